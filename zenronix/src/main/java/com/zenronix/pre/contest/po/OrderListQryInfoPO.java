/*
 * Order row read by the order list query, also used as its query object. When productIds is
 * non-null it restricts the orders, and the service never runs the query with an empty list.
 */
package com.zenronix.pre.contest.po;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
public class OrderListQryInfoPO implements Serializable {
    private static final long serialVersionUID = 2951838472061726317L;

    private Long orderId;

    private Long userId;

    private Long productId;

    private Integer orderStatus;

    private Date orderTime;

    private BigDecimal orderAmount;

    /**
     * 查询条件：商品ID
     */
    private List<Long> productIds;

}

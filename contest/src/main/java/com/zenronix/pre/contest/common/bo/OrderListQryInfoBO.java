/*
 * One order row for the list response and for export files. It joins the order's own fields with
 * the product's name and prices and the user's name, which OrderListQryServiceImpl copies in by
 * matching property names.
 */
package com.zenronix.pre.contest.common.bo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单行，导出时按字段顺序写入（无表头）
 */
@Data
public class OrderListQryInfoBO implements Serializable {
    private static final long serialVersionUID = 8837102756920462811L;

    private Long userId;

    private String productName;

    private Long productId;

    private Long orderId;

    private Integer orderStatus;

    private Date orderTime;

    private BigDecimal orderAmount;

    private String userName;

    private BigDecimal price;

    private BigDecimal promotionPrice;

}

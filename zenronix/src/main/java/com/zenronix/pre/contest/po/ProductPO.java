/*
 * Product row; the order list copies its name and both prices into each order row by property
 * name.
 */
package com.zenronix.pre.contest.po;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class ProductPO implements Serializable {
    private static final long serialVersionUID = -8150263594471830286L;

    private Long productId;

    private String productName;

    private BigDecimal price;

    private BigDecimal promotionPrice;

}

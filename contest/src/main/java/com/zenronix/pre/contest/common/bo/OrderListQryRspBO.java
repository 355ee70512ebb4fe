/*
 * Order list response whose inherited paged base holds OrderListQryInfoBO items.
 */
package com.zenronix.pre.contest.common.bo;

import com.zenronix.dyc.base.bo.BasePageRspBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality skips inherited fields, and there are no instance fields, so any two instances compare
 * equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class OrderListQryRspBO  extends BasePageRspBo<OrderListQryInfoBO> {
    private static final long serialVersionUID = 3179538774579340223L;
}

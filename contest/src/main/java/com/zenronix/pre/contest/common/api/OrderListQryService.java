/*
 * Declares a paged order list query and a separate sendMq operation that takes and returns
 * nothing.
 */
package com.zenronix.pre.contest.common.api;

import com.zenronix.pre.contest.common.bo.OrderListQryReqBO;
import com.zenronix.pre.contest.common.bo.OrderListQryRspBO;

public interface OrderListQryService {


    OrderListQryRspBO orderList(OrderListQryReqBO reqBO);

    void sendMq();
}

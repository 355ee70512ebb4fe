/*
 * Declares one query that turns a task log request, filtered by status and creation time, into a
 * task log list response.
 */
package com.zenronix.pre.contest.common.api;

import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListReqBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListRspBO;

public interface OrderTaskLogQryListService {

    OrderTaskLogQryListRspBO qryTaskLogList(OrderTaskLogQryListReqBO reqBO);
}

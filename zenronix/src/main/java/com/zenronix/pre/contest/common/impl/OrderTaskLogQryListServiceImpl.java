/*
 * Lists export task logs page by page. The request's filter fields are copied onto a task-log PO
 * by name, and the mapper runs the paged query with that PO. The rows are converted to
 * OrderTaskLogBO through a JSON round trip before the paged response is filled.
 */
package com.zenronix.pre.contest.common.impl;

import com.alibaba.fastjson.JSON;
import com.ohaotian.plugin.db.Page;
import com.zenronix.pre.contest.common.api.OrderTaskLogQryListService;
import com.zenronix.pre.contest.common.bo.OrderTaskLogBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListReqBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListRspBO;
import com.zenronix.pre.contest.dao.OrderTaskLogMapper;
import com.zenronix.pre.contest.po.OrderTaskLogPO;
import com.zenronix.pre.contest.utils.RspBoUtils;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderTaskLogQryListServiceImpl implements OrderTaskLogQryListService {

    @Autowired
    private OrderTaskLogMapper orderTaskLogMapper;

    @Override
    public OrderTaskLogQryListRspBO qryTaskLogList(OrderTaskLogQryListReqBO reqBO) {
        // 查询条件：状态、创建时间范围
        OrderTaskLogPO qryPO = new OrderTaskLogPO();
        // Copies status and the createStartTime/createEndTime range by matching names; any of them
        // left null in the request stays null here.
        BeanUtils.copyProperties(reqBO, qryPO);
        Page<OrderTaskLogPO> page = new Page<>(reqBO.getPageNo(), reqBO.getPageSize());
        List<OrderTaskLogPO> taskLogs = orderTaskLogMapper.qryList(qryPO, page);
        // Serializing to JSON and parsing back maps each PO to a BO by field name; query-only
        // fields such as the time range have no BO field and are dropped.
        return RspBoUtils.pageResponse(new OrderTaskLogQryListRspBO(),
                JSON.parseArray(JSON.toJSONString(taskLogs), OrderTaskLogBO.class), page);
    }
}

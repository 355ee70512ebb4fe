/*
 * Exposes the /order endpoints: paged list, message send, task-log list and export. Export first
 * counts the matching orders through the list service and refuses when there are none. It then
 * writes one task-log row and passes ExportService one request per page, all tied to that log's id
 * and to one shared TaskResultBO. The endpoint returns once the requests are passed on; callers
 * follow the work through the task-log list, as the export test does by polling.
 */
package com.zenronix.pre.contest.controller;

import com.zenronix.dyc.base.bo.BaseRspBo;
import com.zenronix.pre.contest.annotation.JsonBusiResponseBody;
import com.zenronix.pre.contest.common.api.ExportService;
import com.zenronix.pre.contest.common.api.OrderListQryService;
import com.zenronix.pre.contest.common.api.OrderTaskLogQryListService;
import com.zenronix.pre.contest.common.bo.ExportReqBO;
import com.zenronix.pre.contest.common.bo.ExportRspBO;
import com.zenronix.pre.contest.common.bo.OrderListQryReqBO;
import com.zenronix.pre.contest.common.bo.OrderListQryRspBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListReqBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListRspBO;
import com.zenronix.pre.contest.common.bo.TaskResultBO;
import com.zenronix.pre.contest.dao.OrderTaskLogMapper;
import com.zenronix.pre.contest.exception.FDSResponseInfoEnum;
import com.zenronix.pre.contest.po.OrderTaskLogPO;
import com.zenronix.pre.contest.utils.Consts;
import com.zenronix.pre.contest.utils.RspBoUtils;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order")
public class OrderController {

    @Autowired
    private OrderListQryService orderListQryService;
    @Autowired
    private OrderTaskLogQryListService orderTaskLogQryListService;
    @Autowired
    private ExportService exportService;
    @Autowired
    private OrderTaskLogMapper orderTaskLogMapper;

    @PostMapping("/list")
    @JsonBusiResponseBody
    public OrderListQryRspBO list(@RequestBody OrderListQryReqBO reqBO) {
        return orderListQryService.orderList(reqBO);
    }

    @PostMapping("/sendMq")
    @JsonBusiResponseBody
    public BaseRspBo sendMq() {
        orderListQryService.sendMq();
        return RspBoUtils.response(new BaseRspBo(), FDSResponseInfoEnum.SUCCESS);
    }

    @PostMapping("/taskLogList")
    @JsonBusiResponseBody
    public OrderTaskLogQryListRspBO taskLogList(@RequestBody OrderTaskLogQryListReqBO reqBO) {
        return orderTaskLogQryListService.qryTaskLogList(reqBO);
    }

    /**
     * 按订单查询条件导出：每 PAGE_SIZE_NUM 条一个子任务，子任务在导出线程池中执行
     */
    @PostMapping("/export")
    @JsonBusiResponseBody
    public ExportRspBO export(@RequestBody ExportReqBO reqBO) {
        // Counting reuses the list query with only the product name and default paging; just
        // getRecordsTotal is read from the result.
        OrderListQryReqBO countReqBO = new OrderListQryReqBO();
        countReqBO.setProductName(reqBO.getProductName());
        int recordsTotal = orderListQryService.orderList(countReqBO).getRecordsTotal();
        // With no matching orders the request is refused before any task-log row exists, so
        // nothing is left in the table.
        if (recordsTotal == 0) {
            return RspBoUtils.response(new ExportRspBO(), FDSResponseInfoEnum.TASK_TOTAL_RECORDS_SHORT_EXCEPTION);
        }
        // Ceiling division: 14500 orders give (14500 + 999) / 1000 = 15 subtasks, 1000 orders give
        // exactly 1, and 1001 give 2.
        int taskNum = (recordsTotal + Consts.PAGE_SIZE_NUM - 1) / Consts.PAGE_SIZE_NUM;
        OrderTaskLogPO orderTaskLogPO = new OrderTaskLogPO();
        // The log starts at status 0, no finished subtasks and 0 progress.
        orderTaskLogPO.setStatus(0);
        orderTaskLogPO.setCompleteNum(0);
        orderTaskLogPO.setProgressRatio(0);
        orderTaskLogPO.setCreateTime(new Date());
        // The loop below reads orderTaskLogPO.getId() after this insert, so it depends on the
        // insert writing the generated id back onto the PO.
        orderTaskLogMapper.batchInsert(Collections.singletonList(orderTaskLogPO));
        // This single instance is passed to every subtask, so all subtasks of this export hold the
        // same object.
        TaskResultBO taskResultBO = new TaskResultBO();
        for (int n = 1; n <= taskNum; n++) {
            ExportReqBO subReqBO = new ExportReqBO();
            subReqBO.setProductName(reqBO.getProductName());
            subReqBO.setTaskId(orderTaskLogPO.getId());
            // Code is the log id plus the 1-based page number, e.g. task 7, page 3 gives "7_3".
            subReqBO.setTaskCode(orderTaskLogPO.getId() + "_" + n);
            subReqBO.setPageNo(n);
            subReqBO.setPageSize(Consts.PAGE_SIZE_NUM);
            // recordsTotal here carries the subtask count (15 for 14500 orders), not the order
            // count.
            subReqBO.setRecordsTotal(taskNum);
            subReqBO.setTaskResultBO(taskResultBO);
            exportService.export(subReqBO);
        }
        // Success means every subtask was passed to ExportService, not that the export file exists
        // yet.
        return RspBoUtils.response(new ExportRspBO(), FDSResponseInfoEnum.SUCCESS);
    }
}

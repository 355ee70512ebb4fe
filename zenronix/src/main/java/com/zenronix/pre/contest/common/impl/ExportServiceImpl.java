/*
 * Writes one slice of an order export to its own .xls file on the exportThreadPool executor
 * through Spring's @Async. Each slice is then counted against a total shared by all slices of the
 * task. The call whose count reaches the request's records total hands the task folder to
 * MergeExcelUtils. Each call that gets that far then stores the count and a percentage in the task
 * log.
 */
package com.zenronix.pre.contest.common.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;
import com.alibaba.fastjson.JSON;
import com.zenronix.pre.contest.common.api.ExportService;
import com.zenronix.pre.contest.common.api.OrderListQryService;
import com.zenronix.pre.contest.common.bo.ExportReqBO;
import com.zenronix.pre.contest.common.bo.OrderListQryInfoBO;
import com.zenronix.pre.contest.common.bo.OrderListQryReqBO;
import com.zenronix.pre.contest.common.bo.OrderListQryRspBO;
import com.zenronix.pre.contest.dao.OrderTaskLogMapper;
import com.zenronix.pre.contest.po.OrderInfoPO;
import com.zenronix.pre.contest.po.OrderTaskLogPO;
import com.zenronix.pre.contest.utils.Consts;
import com.zenronix.pre.contest.utils.MergeExcelUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;

@Service
public class ExportServiceImpl implements ExportService {

    @Autowired
    private OrderListQryService orderListQryService;
    @Autowired
    private OrderTaskLogMapper orderTaskLogMapper;
    @Override
    @Async("exportThreadPool")
    public Future<Integer> export(ExportReqBO reqBO) {
        String fileName = null;
        // 不同线程下载文件到 相同名称的文件夹下、文件名称不同
        try {
            //  不同线程下载文件到 相同/不同名称的文件夹下、文件名称不同  文件名：子任务编码
            File fileMulu = new File(ResourceUtils.getURL("classpath:").getPath() + "files/" + reqBO.getTaskId());
            // mkdir returns false when the folder already exists, as it does for later slices of
            // the same task, and that result is ignored.
            fileMulu.mkdir();
            fileName = fileMulu.getPath() + "/" + reqBO.getTaskCode() + ".xls";
            System.out.println(fileName);
        } catch (FileNotFoundException e) {
            // Wrapped as unchecked so the method need not declare FileNotFoundException.
            throw new RuntimeException(e);
        }
        //数据写入文件
        ExcelWriterBuilder excelWriterBuilder = EasyExcel.write(fileName, OrderListQryInfoBO.class).needHead(Boolean.FALSE);
        // exportReal runs the order query here, on the pool thread, and its rows become the sheet
        // body.
        excelWriterBuilder.excelType(ExcelTypeEnum.XLS).sheet("模板").doWrite(exportReal(reqBO));
        //总任务完成计数
        int completeNum = reqBO.getTaskResultBO().getSuccessTotal().addAndGet(1);
        // 全部子任务完成后合并文件
        if (completeNum == reqBO.getRecordsTotal()) {
            mergeAndUploadFile(reqBO);
        }
        // 任务完成率修改
        List<OrderTaskLogPO> orderTaskLogPOS = new ArrayList<>();
        OrderTaskLogPO orderTaskLogPO = new OrderTaskLogPO();
        orderTaskLogPO.setId(reqBO.getTaskId());
        orderTaskLogPO.setCompleteNum(completeNum);
        //计算进度比
        BigDecimal ratio = new BigDecimal(completeNum).multiply(new BigDecimal(100)).divide(new BigDecimal(reqBO.getRecordsTotal().intValue()), 0, RoundingMode.DOWN);
        orderTaskLogPO.setProgressRatio(ratio.intValue());
        orderTaskLogPOS.add(orderTaskLogPO);
        orderTaskLogMapper.batchUpdate(orderTaskLogPOS);
        // The Integer is always 1, so callers learn of completion from the Future itself.
        return new AsyncResult<>(1);
    }
    private void mergeAndUploadFile(ExportReqBO reqBO){
        // Titles are in display order: user code, product name, product code, order code, order
        // status, order time, order amount, user name, original price and promotional price.
        List<String> headColumnNames = new ArrayList();
        headColumnNames.add("用户编码");
        headColumnNames.add("商品名称");
        headColumnNames.add("商品编码");
        headColumnNames.add("订单编码");
        headColumnNames.add("订单状态");
        headColumnNames.add("订单时间");
        headColumnNames.add("订单金额");
        headColumnNames.add("用户名称");
        headColumnNames.add("商品原价");
        headColumnNames.add("商品促销价");
        String sourcePath = null;
        String targetFilePath = null;
        try {
            sourcePath = ResourceUtils.getURL("classpath:").getPath() + "files/" + reqBO.getTaskId() + "/";
            targetFilePath = ResourceUtils.getURL("classpath:").getPath() + "comfile/" + reqBO.getTaskId() + ".xls";
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        // A separate pool with the same sizing as exportThreadPool, created on each merge and
        // handed to MergeExcelUtils.
        ExecutorService mergeFilePool = new ThreadPoolExecutor(3, 10, 300000000, TimeUnit.DAYS, new ArrayBlockingQueue(4),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
        Long taskId = 1L;
        MergeExcelUtils excelUtil = new MergeExcelUtils(headColumnNames,
                sourcePath, targetFilePath, 50000, Consts.PAGE_SIZE_NUM, String.valueOf(taskId), mergeFilePool);
        excelUtil.merge();
    }
    /**
     * 具体导出流程逻辑
     */
    private List exportReal(ExportReqBO reqBO){
        // 查询条件转换
        OrderListQryReqBO qryReq = JSON.parseObject(JSON.toJSONString(reqBO), OrderListQryReqBO.class);
        // The JSON round trip copies each export-request property whose name also exists in
        // OrderListQryReqBO, so those become the query conditions. Only the response rows are
        // returned.
        OrderListQryRspBO resultRsp = orderListQryService.orderList(qryReq);
        return resultRsp.getRows();
    }
    private List<OrderInfoPO> exportTest(ExportReqBO reqBO){
        List<OrderInfoPO> data = new ArrayList<OrderInfoPO>();
        for (int i = 0; i < 100; i++) {
            OrderInfoPO orderInfoPO = new OrderInfoPO();
            orderInfoPO.setField1(reqBO.getTaskCode() + "内容" + i);
            orderInfoPO.setField2(reqBO.getTaskCode() + "容内" + i);
            data.add(orderInfoPO);
        }
        return data;
    }


}

/*
 * Integration tests that drive the order controller through the Spring context against a real
 * database. Each test starts from emptied orders, product, users and task-log tables, with two
 * users and two products reinserted, then adds its own orders or logs. They cover list paging with
 * product and user fields merged in, the name filter, message delivery seen in captured console
 * output, a full export polled until progress reaches 100, refusal of an empty export, and the
 * task-log filters.
 */
package com.zenronix.pre.contest.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.zenronix.pre.contest.common.bo.ExportReqBO;
import com.zenronix.pre.contest.common.bo.OrderListQryInfoBO;
import com.zenronix.pre.contest.common.bo.OrderListQryReqBO;
import com.zenronix.pre.contest.common.bo.OrderListQryRspBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListReqBO;
import com.zenronix.pre.contest.common.bo.OrderTaskLogQryListRspBO;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.ResourceUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class OrderControllerTest {

    @Autowired
    private OrderController orderController;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void setUp() {
        jdbcTemplate.execute("DELETE FROM orders");
        jdbcTemplate.execute("DELETE FROM product");
        jdbcTemplate.execute("DELETE FROM users");
        jdbcTemplate.execute("DELETE FROM order_task_log");
        // Users 1 and 2 and products 10 and 20 are the fixed reference data; product values are
        // id, name, list price, then promotion price, matching the 3999.00 / 3599.00 asserted for
        // product 20.
        jdbcTemplate.execute("INSERT INTO users VALUES (1, '张三'), (2, '李四')");
        jdbcTemplate.execute("INSERT INTO product VALUES (10, '苹果手机', 5999.00, 5499.00), (20, '华为平板', 3999.00, 3599.00)");
    }

    private void insertThreeOrders() {
        // Orders 100 (user 1, product 10), 101 (user 2, product 20) and 102 (user 1, product 20);
        // 101 has the latest order time, which the message test relies on.
        jdbcTemplate.execute("INSERT INTO orders VALUES (100, 1, 10, 1, '2026-12-01 10:00:00', 5499.00),"
                + " (101, 2, 20, 2, '2026-12-03 10:00:00', 3599.00), (102, 1, 20, 1, '2026-12-02 10:00:00', 3599.00)");
    }

    private OrderListQryRspBO orderList(String productName, int pageSize) {
        OrderListQryReqBO reqBO = new OrderListQryReqBO();
        reqBO.setProductName(productName);
        // Only the page size is set; the page number keeps the request's default.
        reqBO.setPageSize(pageSize);
        return orderController.list(reqBO);
    }

    @Test
    void orderListPagesAndJoinsProductAndUser() {
        insertThreeOrders();
        // No filter, page size 2: 3 orders give 2 rows on the first page, total = ceil(3 / 2) = 2
        // pages and recordsTotal 3.
        OrderListQryRspBO rspBO = orderList(null, 2);
        assertEquals("FDS000000", rspBO.getRespCode());
        assertEquals(2, rspBO.getRows().size());
        assertEquals(2, rspBO.getTotal());
        assertEquals(3, rspBO.getRecordsTotal());
        // The second row is order 101, user 2 buying product 20. Its product 20 name, both prices
        // and the second user's name show that both lookups were merged into the row.
        OrderListQryInfoBO row = rspBO.getRows().get(1);
        assertEquals(101L, row.getOrderId());
        assertEquals(20L, row.getProductId());
        assertEquals("华为平板", row.getProductName());
        assertEquals(new BigDecimal("3999.00"), row.getPrice());
        assertEquals(new BigDecimal("3599.00"), row.getPromotionPrice());
        assertEquals("李四", row.getUserName());
    }

    @Test
    void orderListFiltersByProductName() {
        insertThreeOrders();
        // A fragment of product 20's name selects only product 20, so orders 101 and 102 match.
        OrderListQryRspBO rspBO = orderList("平板", 10);
        assertEquals(2, rspBO.getRecordsTotal());
        assertTrue(rspBO.getRows().stream().allMatch(row -> row.getProductId() == 20L));

        // A name matching no product takes the empty-id-list path: still a success, with no rows
        // and 0 records.
        OrderListQryRspBO none = orderList("电脑", 10);
        assertEquals("FDS000000", none.getRespCode());
        assertTrue(none.getRows().isEmpty());
        assertEquals(0, none.getRecordsTotal());
    }

    @Test
    void sendMqDeliversNewestOrderToConsumer(CapturedOutput output) {
        insertThreeOrders();
        // Delivery is checked in the captured console output, which must contain the consumer's
        // received-message line with order 101's JSON. fastjson writes bean keys alphabetically by
        // default, so orderAmount comes before orderId.
        assertEquals("FDS000000", orderController.sendMq().getRespCode());
        assertTrue(output.getOut().contains("消费者接收消息：{\"orderAmount\":3599.00,\"orderId\":101,"), output.getOut());
    }

    @Test
    void exportReachesFullProgressAndMergesWorkbook() throws Exception {
        // 15 个子任务，多于导出线程池的线程数加队列长度
        jdbcTemplate.execute("INSERT INTO orders SELECT seq, 1 + seq % 2, 10, 1, NOW(), 5499.00 FROM seq_1_to_14500");
        // The insert above uses MariaDB's seq_1_to_14500 sequence table to create orders 1 to
        // 14500 for product 10, with the user alternating through 1 + seq % 2. At 1000 per subtask
        // that makes 15 subtasks.
        assertEquals("FDS000000", orderController.export(new ExportReqBO()).getRespCode());
        OrderTaskLogBO taskLog = null;
        // Polls every 200 ms, up to 300 times (about 60 s), until progress reaches 100. get(0) can
        // take the export's log because setUp emptied the table and the export wrote exactly one
        // log.
        for (int i = 0; i < 300 && (taskLog == null || taskLog.getProgressRatio() < 100); i++) {
            Thread.sleep(200);
            taskLog = orderController.taskLogList(new OrderTaskLogQryListReqBO()).getRows().get(0);
        }
        assertEquals(100, taskLog.getProgressRatio());
        // completeNum must equal the 15 subtasks the controller created.
        assertEquals(15, taskLog.getCompleteNum());
        // The merged file sits under comfile/ in the classpath root and is named after the
        // task-log id.
        File merged = new File(ResourceUtils.getURL("classpath:").getPath() + "comfile/" + taskLog.getId() + ".xls");
        // 合并文件内容为 xlsx
        List<Map<Integer, String>> rows = EasyExcel.read(merged).excelType(ExcelTypeEnum.XLSX).headRowNumber(0).sheet().doReadSync();
        // 14501 rows = 1 header + 14500 orders. Header cells 0 and 9 are the labels of the first
        // and last of the ten OrderListQryInfoBO fields, and row 1, column 1 is product 10's name.
        assertEquals(14501, rows.size());
        assertEquals("用户编码", rows.get(0).get(0));
        assertEquals("商品促销价", rows.get(0).get(9));
        assertEquals("苹果手机", rows.get(1).get(1));
    }

    @Test
    void exportWithoutMatchingOrdersIsRefused() {
        insertThreeOrders();
        ExportReqBO reqBO = new ExportReqBO();
        reqBO.setProductName("电脑");
        // The controller's zero-records response is returned, and the table check proves no
        // task-log row was written.
        assertEquals("FDS100507", orderController.export(reqBO).getRespCode());
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM order_task_log", Integer.class));
    }

    @Test
    void taskLogListFiltersByStatusAndCreateTime() {
        // Three logs with statuses 0, 1, 1 and completeNum 1, 2, 3, created one month apart in
        // that order.
        jdbcTemplate.execute("INSERT INTO order_task_log (status, complete_num, progress_ratio, create_time) VALUES"
                + " (0, 1, 50, '2026-01-01 00:00:00'), (1, 2, 100, '2026-02-01 00:00:00'), (1, 3, 100, '2026-03-01 00:00:00')");
        OrderTaskLogQryListReqBO reqBO = new OrderTaskLogQryListReqBO();
        reqBO.setStatus(1);
        OrderTaskLogQryListRspBO rspBO = orderController.taskLogList(reqBO);
        // Status 1 matches two logs, and the first row has completeNum 3, so rows come newest
        // first.
        assertEquals(2, rspBO.getRecordsTotal());
        assertEquals(3, rspBO.getRows().get(0).getCompleteNum());

        reqBO.setStatus(null);
        // With status cleared, the range from the first to the second creation time matches
        // exactly those two logs, so both ends are inclusive. Rows again come newest first (2,
        // then 1).
        reqBO.setCreateStartTime(Timestamp.valueOf("2026-01-01 00:00:00"));
        reqBO.setCreateEndTime(Timestamp.valueOf("2026-02-01 00:00:00"));
        rspBO = orderController.taskLogList(reqBO);
        assertEquals(2, rspBO.getRecordsTotal());
        assertEquals(2, rspBO.getRows().get(0).getCompleteNum());
        assertEquals(1, rspBO.getRows().get(1).getCompleteNum());
    }
}

/*
 * Shared constants: the order count per export subtask and the subject used both to send order
 * messages and to subscribe the order-task customer.
 */
package com.zenronix.pre.contest.utils;

public class Consts {

    /**
     * 每个导出子任务的条数
     */
    public static final int PAGE_SIZE_NUM = 1000;

    /**
     * 订单任务消息主题
     */
    public static final String ORDER_TASK_SUBJECT = "ORDER_TASK_SUBJECT";
}

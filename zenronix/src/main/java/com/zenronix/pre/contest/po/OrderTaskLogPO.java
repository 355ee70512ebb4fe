/*
 * Task-log row for one export, also used as the query object of the task-log list. There, status
 * and the createStartTime/createEndTime range act as filters.
 */
package com.zenronix.pre.contest.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class OrderTaskLogPO implements Serializable {
    private static final long serialVersionUID = 1735920468301957742L;

    private Long id;

    private Integer status;

    private Integer completeNum;

    private Integer progressRatio;

    private Date createTime;

    /**
     * 查询条件：创建时间范围
     */
    private Date createStartTime;

    private Date createEndTime;

}

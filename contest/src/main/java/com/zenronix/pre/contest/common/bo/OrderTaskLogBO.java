/*
 * One task-log row returned by the task-log list: status, finished subtask count, progress ratio
 * and creation time.
 */
package com.zenronix.pre.contest.common.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class OrderTaskLogBO implements Serializable {
    private static final long serialVersionUID = -6601574215630981562L;

    private Long id;

    private Integer status;

    private Integer completeNum;

    private Integer progressRatio;

    private Date createTime;

}

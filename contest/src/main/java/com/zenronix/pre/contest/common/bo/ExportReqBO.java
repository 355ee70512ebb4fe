/*
 * Request for one export subtask. It carries the product-name filter, the task-log id the subtask
 * reports to, its subtask code and the subtask count. It also carries one result holder that
 * OrderController shares across all subtasks of an export.
 */
package com.zenronix.pre.contest.common.bo;

import com.zenronix.dyc.base.bo.BasePageReqBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ExportReqBO extends BasePageReqBo {
    private static final long serialVersionUID = 5209487361254471873L;

    private String productName;

    private Long taskId;

    /**
     * 子任务编码
     */
    private String taskCode;

    /**
     * 子任务总数
     */
    private Integer recordsTotal;

    private TaskResultBO taskResultBO;

}

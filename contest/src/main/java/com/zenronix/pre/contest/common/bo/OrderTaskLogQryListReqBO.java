/*
 * Task log list request that adds a nullable status and a creation start and end time to the
 * inherited base.
 */
package com.zenronix.pre.contest.common.bo;

import com.zenronix.dyc.base.bo.BasePageReqBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * Equality compares only status and the two times, not the inherited fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class OrderTaskLogQryListReqBO extends BasePageReqBo {
    private static final long serialVersionUID = -5384702505454824222L;

    private Integer status;

    private Date createStartTime;

    private Date createEndTime;

}

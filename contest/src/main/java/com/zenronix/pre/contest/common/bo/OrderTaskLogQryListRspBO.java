/*
 * Task log list response whose inherited paged base holds OrderTaskLogBO entries; it adds no
 * fields of its own.
 */
package com.zenronix.pre.contest.common.bo;

import com.zenronix.dyc.base.bo.BasePageRspBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class OrderTaskLogQryListRspBO extends BasePageRspBo<OrderTaskLogBO> {
    private static final long serialVersionUID = 7128370553048234391L;
}

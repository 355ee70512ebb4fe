/*
 * Order list query with base paging and an optional product-name filter; a null or blank name
 * applies no filter.
 */
package com.zenronix.pre.contest.common.bo;

import com.zenronix.dyc.base.bo.BasePageReqBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class OrderListQryReqBO extends BasePageReqBo {
    private static final long serialVersionUID = -2178410563926351874L;

    private String productName;

}

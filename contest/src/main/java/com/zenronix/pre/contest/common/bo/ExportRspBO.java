/*
 * Export response that adds no fields beyond the inherited base response.
 */
package com.zenronix.pre.contest.common.bo;

import com.zenronix.dyc.base.bo.BaseRspBo;

public class ExportRspBO extends BaseRspBo {
    private static final long serialVersionUID = -7954153098851126062L;
}

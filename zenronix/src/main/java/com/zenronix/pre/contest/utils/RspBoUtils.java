/*
 * Fills response objects. response sets the code and description from a response enum.
 * pageResponse also copies the rows and the page's number, page count and record count, then marks
 * success.
 */
package com.zenronix.pre.contest.utils;

import com.ohaotian.plugin.db.Page;
import com.zenronix.dyc.base.bo.BasePageRspBo;
import com.zenronix.dyc.base.bo.BaseRspBo;
import com.zenronix.pre.contest.exception.FDSResponseInfoEnum;

import java.util.List;

public class RspBoUtils {

    /**
     * 按响应枚举填充响应码和描述
     */
    public static <T extends BaseRspBo> T response(T rspBO, FDSResponseInfoEnum info) {
        rspBO.setRespCode(info.getErrorCode());
        rspBO.setRespDesc(info.getErrorMsg());
        return rspBO;
    }

    /**
     * 填充分页查询结果和成功响应码
     */
    public static <T, R extends BasePageRspBo<T>> R pageResponse(R rspBO, List<T> rows, Page<?> page) {
        rspBO.setRows(rows);
        rspBO.setPageNo(page.getPageNo());
        // total receives the page count and recordsTotal the row count, e.g. 3 orders at page size
        // 2 give total 2 and recordsTotal 3.
        rspBO.setTotal(page.getTotalPages());
        rspBO.setRecordsTotal(page.getTotalCount());
        return response(rspBO, FDSResponseInfoEnum.SUCCESS);
    }
}

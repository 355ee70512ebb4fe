/* 替身：外部包 com.zenronix.dyc.base 无仓库提供，此为本项目所用成员的最小实现 */
package com.zenronix.dyc.base.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class BasePageRspBo<T> extends BaseRspBo {
    private static final long serialVersionUID = 1L;

    private List<T> rows;

    private Integer pageNo;

    /**
     * 总页数
     */
    private Integer total;

    /**
     * 总记录数
     */
    private Integer recordsTotal;
}

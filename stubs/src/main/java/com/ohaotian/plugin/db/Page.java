/* 替身：外部包 com.ohaotian.plugin.db 无仓库提供，此为本项目所用成员的最小实现 */
package com.ohaotian.plugin.db;

import lombok.Data;

import java.io.Serializable;

/**
 * 分页参数，作为 mapper 查询的参数传入时由 PageInterceptor 分页，并回填总条数、总页数
 */
@Data
public class Page<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pageNo;

    private int pageSize;

    private int totalCount;

    private int totalPages;

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}

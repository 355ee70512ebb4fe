/* 替身：外部包 com.ohaotian.plugin.db 无仓库提供，此为本项目所用成员的最小实现 */
package com.ohaotian.plugin.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 分页拦截器：参数中带有 Page 的查询，先统计总条数写入 Page，再以 MariaDB 的 LIMIT 查询该页
 */
@Intercepts(@Signature(type = Executor.class, method = "query",
        args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}))
public class PageInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        Object parameter = args[1];
        Page<?> page = findPage(parameter);
        if (page == null) {
            return invocation.proceed();
        }
        Executor executor = (Executor) invocation.getTarget();
        BoundSql boundSql = ms.getBoundSql(parameter);
        try (PreparedStatement ps = executor.getTransaction().getConnection()
                .prepareStatement("SELECT COUNT(*) FROM (" + boundSql.getSql() + ") page_count")) {
            new DefaultParameterHandler(ms, parameter, boundSql).setParameters(ps);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                page.setTotalCount(rs.getInt(1));
            }
        }
        page.setTotalPages((page.getTotalCount() + page.getPageSize() - 1) / page.getPageSize());
        String pageSql = boundSql.getSql() + " LIMIT " + (page.getPageNo() - 1) * page.getPageSize() + ", " + page.getPageSize();
        BoundSql pageBoundSql = new BoundSql(ms.getConfiguration(), pageSql, boundSql.getParameterMappings(), parameter);
        boundSql.getAdditionalParameters().forEach(pageBoundSql::setAdditionalParameter);
        RowBounds rowBounds = (RowBounds) args[2];
        return executor.query(ms, parameter, rowBounds, (ResultHandler<?>) args[3],
                executor.createCacheKey(ms, parameter, rowBounds, pageBoundSql), pageBoundSql);
    }

    private Page<?> findPage(Object parameter) {
        if (parameter instanceof Map) {
            for (Object value : ((Map<?, ?>) parameter).values()) {
                if (value instanceof Page) {
                    return (Page<?>) value;
                }
            }
        }
        return parameter instanceof Page ? (Page<?>) parameter : null;
    }
}

/*
 * MyBatis mapper for task log rows, offering batch insert, batch update and paged listing.
 */
package com.zenronix.pre.contest.dao;

import com.ohaotian.plugin.db.Page;
import com.zenronix.pre.contest.po.OrderTaskLogPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface OrderTaskLogMapper {

    void batchInsert(@Param("list") List<OrderTaskLogPO> list);

    /**
     * ExportServiceImpl calls this after each slice with one row carrying id, completeNum and
     * progressRatio.
     */
    void batchUpdate(@Param("list") List<OrderTaskLogPO> list);

    List<OrderTaskLogPO> qryList(OrderTaskLogPO orderTaskLogPO, Page<OrderTaskLogPO> page);

}

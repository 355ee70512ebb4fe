/*
 * MyBatis mapper that lists order query rows by a filter object with paging, and fetches a single
 * row with no arguments.
 */
package com.zenronix.pre.contest.dao;

import com.ohaotian.plugin.db.Page;
import com.zenronix.pre.contest.po.OrderListQryInfoPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface OrdersMapper {

    List<OrderListQryInfoPO> qryList(OrderListQryInfoPO orderListQryInfoPO, Page<OrderListQryInfoPO> page);

    OrderListQryInfoPO qry();

}

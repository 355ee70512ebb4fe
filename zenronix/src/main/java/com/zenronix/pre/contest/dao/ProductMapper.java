/*
 * MyBatis mapper that loads products either for a list of ids bound as list or by a name bound as
 * name.
 */
package com.zenronix.pre.contest.dao;

import com.zenronix.pre.contest.po.ProductPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface ProductMapper {

    List<ProductPO> qryProductList(@Param("list") List<Long> ids);

    List<ProductPO> qryByName(@Param("name") String name);
}

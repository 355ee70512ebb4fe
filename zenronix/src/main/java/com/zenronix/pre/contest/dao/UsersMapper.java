/*
 * MyBatis mapper that loads users for a list of user ids bound to the SQL as list.
 */
package com.zenronix.pre.contest.dao;

import com.zenronix.pre.contest.po.UsersPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface UsersMapper {

    List<UsersPO> qryList(@Param("list") List<Long> userId);
}

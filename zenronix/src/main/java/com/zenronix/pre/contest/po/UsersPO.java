/*
 * User row; the order list copies userName into each order row.
 */
package com.zenronix.pre.contest.po;

import lombok.Data;

import java.io.Serializable;

@Data
public class UsersPO implements Serializable {
    private static final long serialVersionUID = 6419028375510927364L;

    private Long userId;

    private String userName;

}

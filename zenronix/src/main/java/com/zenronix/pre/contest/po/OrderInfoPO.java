/*
 * Serializable holder of two string fields with Lombok accessors.
 */
package com.zenronix.pre.contest.po;

import lombok.Data;

import java.io.Serializable;

@Data
public class OrderInfoPO implements Serializable {
    private static final long serialVersionUID = -4087225691379514630L;

    private String field1;

    private String field2;

}

/*
 * Pairs a plain int total with an AtomicInteger success count that threads can increment without
 * extra locking.
 */
package com.zenronix.pre.contest.common.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

@Data
@ToString
@EqualsAndHashCode
public class TaskResultBO implements Serializable {
    private static final long serialVersionUID = 4572380642710967803L;

    private int total = 0;

    /**
     * AtomicInteger does not override equals, so two results with equal counts still compare
     * unequal unless they share this counter object.
     */
    private AtomicInteger successTotal = new AtomicInteger(0);

}

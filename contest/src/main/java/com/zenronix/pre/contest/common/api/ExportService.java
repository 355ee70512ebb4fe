/*
 * Declares one export call whose integer result arrives later through a Future.
 */
package com.zenronix.pre.contest.common.api;

import com.zenronix.pre.contest.common.bo.ExportReqBO;

import java.util.concurrent.Future;

public interface ExportService {
    Future<Integer> export(ExportReqBO param);
}

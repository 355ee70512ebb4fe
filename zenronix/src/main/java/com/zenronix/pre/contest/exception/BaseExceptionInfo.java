/*
 * Contract for objects that expose an error code and an error message.
 */
package com.zenronix.pre.contest.exception;

public interface BaseExceptionInfo {

    /**
     * 获取错误码
     */
    String getErrorCode();

    /**
     * 获取错误信息
     */
    String getErrorMsg();
}

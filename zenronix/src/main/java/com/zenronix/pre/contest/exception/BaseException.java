/*
 * Unchecked exception that can carry a business error code with its message; the message-only and
 * cause-only constructors leave the code null.
 */
package com.zenronix.pre.contest.exception;

public class BaseException extends RuntimeException {
    private static final long serialVersionUID = -3261957328184360155L;

    private String errorCode;

    public BaseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    public String getErrorCode() {
        return errorCode;
    }
}

/*
 * Exception carrying an error code and a message. It is built from explicit strings, a message
 * alone, a cause or a response enum constant.
 */
package com.zenronix.pre.contest.exception;

public class FDSException extends BaseException {

    public FDSException(String errorCode, String message) {
        super(errorCode, message);
    }

    public FDSException(String message) {
        super(message);
    }

    public FDSException(Throwable cause) {
        super(cause);
    }

    /**
     * Copies the constant's code and message into the exception.
     */
    public FDSException(FDSResponseInfoEnum fdsResponseCodeEnum) {
        super(fdsResponseCodeEnum.getErrorCode(), fdsResponseCodeEnum.getErrorMsg());
    }

}

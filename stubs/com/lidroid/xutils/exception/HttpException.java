// Stand-in for xUtils 2 (com.lidroid.xutils, not served): the failure handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    /** HTTP status of the answer, 0 when no answer came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}

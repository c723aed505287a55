// Stand-in for the Sohu Cyan (Changyan) comment SDK: the error of a failed request.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public int error_code;
    public String error_msg;

    public CyanException(int code, String msg) {
        super(msg);
        error_code = code;
        error_msg = msg;
    }
}

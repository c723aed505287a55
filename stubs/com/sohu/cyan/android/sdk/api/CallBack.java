// Stand-in for the Sohu Cyan (Changyan) comment SDK: the result of the SSO login.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {
    void success();

    void error(CyanException e);
}

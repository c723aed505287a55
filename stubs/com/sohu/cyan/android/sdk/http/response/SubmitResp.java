// Stand-in for the Sohu Cyan (Changyan) comment SDK: the id of a posted comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
    public long id;
}

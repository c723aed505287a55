// Stand-in for the Sohu Cyan (Changyan) comment SDK: the poster of a comment.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}

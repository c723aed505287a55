// Stand-in for the Sohu Cyan (Changyan) comment SDK: the app's user handed to its SSO login.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
    /** the user's id in the app */
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}

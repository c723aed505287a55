/*
 * Shows a login prompt whose confirm button closes the dialog and opens the login activity named
 * by a class string; cancel only closes it.
 */
package com.calbedor.bj.zgjyzs.yuedu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 未登录提示框，确定后进入登录界面。
 */
public class HLCZ_YueDu_Login_Dialog {

    public static void showlogin(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还没有登录，请先登录")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity is looked up by name at run time, so renaming or moving
                        // that class fails only when the button is pressed.
                        context.startActivity(new Intent().setClassName(context,
                                "com.calbedor.bj.zgjyzs.activity.UserLoginActivity"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

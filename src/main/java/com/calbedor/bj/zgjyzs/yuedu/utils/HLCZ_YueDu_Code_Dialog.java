/*
 * Shows a one-button alert whose confirm button only closes it; the context must be one that can
 * host a dialog.
 */
package com.calbedor.bj.zgjyzs.yuedu.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 未开通会员（未购买）的提示框：该文章只对智库会员开放。
 */
public class HLCZ_YueDu_Code_Dialog {

    public static void showCode(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还不是智库会员，开通会员后即可阅读全部内容")
                .setPositiveButton("确定", null)
                .show();
    }
}

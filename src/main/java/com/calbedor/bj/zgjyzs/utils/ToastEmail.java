package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * A centred toast that shows only an image (e.g. "collected", "picture saved"). Lazily created
 * single instance, like ToastEmailText.
 */
public class ToastEmail {
    private Toast toast;
    public static ToastEmail mToastEmail;

    private ToastEmail() {
    }

    public static ToastEmail getToastEmail() {
        if (mToastEmail == null) {
            mToastEmail = new ToastEmail();
        }
        return mToastEmail;
    }

    /**
     * @param group  a parent for the image, or null
     * @param imgRes drawable resource id of the image
     */
    public void toastShow(Context context, ViewGroup group, int imgRes) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(imgRes);
        if (group != null) {
            group.addView(iv);
        }
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(group != null ? group : iv);
        toast.show();
    }

    public void toastCancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}

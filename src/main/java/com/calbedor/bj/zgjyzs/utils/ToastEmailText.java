/*
 * Shows a custom centred toast with a text line and an optional hint image, through one shared
 * instance created on the first getToastEmail call. Both show methods inflate the toast_email_text
 * layout, set side margins of a tenth of the screen width, fill the views, then build and show a
 * new short Toast. The Toast is kept in a field so toastCancel can cancel the latest one.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.bj.zgjyzs.R;

public class ToastEmailText {
    private Toast toast;
    public static ToastEmailText mToastEmail;

    private ToastEmailText() {
    }

    /**
     * 获取单例
     */
    public static ToastEmailText getToastEmail() {
        if (mToastEmail == null) {
            mToastEmail = new ToastEmailText();
        }
        return mToastEmail;
    }

    /**
     * 只显示文字
     *
     * @param contentText 显示的文字
     */
    public void toastShowText(Context context, ViewGroup group, String contentText) {
        // With a non-null group, inflate attaches the layout to it and returns the group, so the
        // lookups below search the whole group; with null it returns the inflated layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_email_text, group);
        TextView text = (TextView) view.findViewById(R.id.textToast);
        ImageView iv_hint = (ImageView) view.findViewById(R.id.iv_hint);
        RelativeLayout rl_toast = (RelativeLayout) view.findViewById(R.id.rl_toast);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_toast.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // A 1080 px wide screen gives 108 px on each side.
        params.leftMargin = (int) (screenWidth * 0.1f);
        params.rightMargin = (int) (screenWidth * 0.1f);
        rl_toast.setLayoutParams(params);
        iv_hint.setVisibility(View.GONE);
        text.setText(contentText);
        // Each call replaces the stored toast, so only the most recent one can be cancelled.
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 文字图片都显示
     *
     * @param contentText 显示的文字
     * @param uri         图片资源id
     */
    public void toastShowTextWithImg(Context context, ViewGroup group, String contentText, int uri) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_email_text, group);
        TextView text = (TextView) view.findViewById(R.id.textToast);
        ImageView iv_hint = (ImageView) view.findViewById(R.id.iv_hint);
        RelativeLayout rl_toast = (RelativeLayout) view.findViewById(R.id.rl_toast);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_toast.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        params.leftMargin = (int) (screenWidth * 0.1f);
        params.rightMargin = (int) (screenWidth * 0.1f);
        rl_toast.setLayoutParams(params);
        // Unlike toastShowText, the hint image is shown and set from the drawable resource id uri.
        iv_hint.setVisibility(View.VISIBLE);
        iv_hint.setImageResource(uri);
        text.setText(contentText);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void toastCancel(){
        // Does nothing before any toast has been shown.
        if(toast != null ){
            toast.cancel();
        }
    }

}

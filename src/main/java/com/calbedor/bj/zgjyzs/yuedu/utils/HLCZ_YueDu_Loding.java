/*
 * Sets the four passed-in views for each state code. The panel is made clickable only in states 2
 * and 3, so a retry listener the caller puts on it fires only while a message is shown.
 */
package com.calbedor.bj.zgjyzs.yuedu.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载面板：0 加载中，1 加载完成（隐藏），2 网络错误，3 暂无数据。点击面板的重试由调用方设置。
 */
public class HLCZ_YueDu_Loding {
    private Context context;
    private LinearLayout loading;
    private ImageView image;
    private TextView text;
    private TextView request;

    public HLCZ_YueDu_Loding(Context context, LinearLayout loading, ImageView image, TextView text, TextView request) {
        this.context = context;
        this.loading = loading;
        this.image = image;
        this.text = text;
        this.request = request;
    }

    public void start_loding(int state) {
        switch (state) {
            case 0:
                loading.setVisibility(View.VISIBLE);
                // Turned off so taps during loading do not trigger the caller's retry.
                loading.setClickable(false);
                image.setVisibility(View.VISIBLE);
                text.setText("正在加载...");
                request.setVisibility(View.GONE);
                break;
            case 1:
                // Hides only the outer panel; image, text and prompt keep their last setting until
                // the next state call sets them all again.
                loading.setVisibility(View.GONE);
                break;
            case 2:
                loading.setVisibility(View.VISIBLE);
                loading.setClickable(true);
                image.setVisibility(View.GONE);
                text.setText("网络连接失败");
                request.setText("点击重新加载");
                request.setVisibility(View.VISIBLE);
                break;
            case 3:
                loading.setVisibility(View.VISIBLE);
                loading.setClickable(true);
                image.setVisibility(View.GONE);
                text.setText("暂无数据");
                request.setText("点击刷新");
                request.setVisibility(View.VISIBLE);
                break;
            // Unknown codes leave every view as it was.
            default:
                break;
        }
    }
}

/*
 * Loads the URL from the "url" intent extra into a WebView, with a spinner dialog shown until page
 * progress reaches 100. onCreate sets the layout, wires the back icon, injects views and then
 * configures and loads the WebView. If the URL is empty, nothing loads and the spinner stays until
 * the user cancels it with Back. Links open inside the same WebView, and the cache mode depends on
 * network state. Before KitKat, image loading stays off until a page has finished.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.NetUtil;

/**
 * @ClassName: WeiKeLiveActivity
 */

public class WeiKeLiveActivity extends UmengBaseActivity {

    @ViewInject(R.id.wv_wk_live)
    WebView wv_wk_live;

    private ProgressDialog mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_live);

        ImageView onBack = (ImageView) findViewById(R.id.onback);
        onBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        setNeedBackGesture(true);
        // Must run before initWebData, because workWebView uses the injected wv_wk_live.
        ViewUtils.inject(this);
        initWebData();
    }

    private void initWebData() {
        String url = getIntent().getStringExtra("url");
        mProgressBar = getProgressBar();
        // The spinner is shown before the URL is checked, so it also appears when the URL is
        // empty.
        mProgressBar.show();
        workWebView(url);
    }

    @SuppressLint("NewApi")
    private void workWebView(String webUrl) {

        // A null or empty URL skips all setup, leaving the WebView blank.
        if (!TextUtils.isEmpty(webUrl)) {
            initWebView();
            WebSettings webSettings = wv_wk_live.getSettings();
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);//设置支持缩放
            webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
            webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
            webSettings.setJavaScriptEnabled(true);//启用支持javascript
            int state = NetUtil.getNetworkState(this);
            // When NetUtil reports state 0, cached content is used before the network; any other
            // state uses the default cache policy.
            if (state == 0) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            wv_wk_live.setWebViewClient(new WebViewClient() {
                // Loading the URL here and returning true keeps each followed link inside this
                // WebView.
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //WebView加载web资源
                    view.loadUrl(url);
                    return true;
                }

                @Override public void onPageFinished(WebView view, String url) {
                    // Turns image loading back on once a page finishes, which undoes the
                    // pre-KitKat setting from initWebView.
                    if (!wv_wk_live.getSettings().getLoadsImagesAutomatically()) {
                        wv_wk_live.getSettings().setLoadsImagesAutomatically(true);
                    }
                }
            });
            wv_wk_live.setWebChromeClient(new WebChromeClient() {
                @Override public void onProgressChanged(WebView view, int newProgress) {
                    // The spinner is dismissed only at full progress; the isShowing check makes
                    // repeated reports of 100 harmless.
                    if (newProgress == 100) {
                        if (mProgressBar != null && mProgressBar.isShowing()) {
                            mProgressBar.dismiss();
                        }
                    }
                }
            });

            wv_wk_live.loadUrl(webUrl);
        }
    }

    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(this);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置进度条风格，风格为圆形，旋转的
        mypDialog.setMessage("正在加载。。。");//设置ProgressDialog 提示信息
        mypDialog.setIndeterminate(false);//设置ProgressDialog 的进度条是否不明确
        // Back cancels only the spinner; the page keeps loading.
        mypDialog.setCancelable(true);//设置ProgressDialog 是否可以按退回按键取消
        return mypDialog;
    }

    /**
     * @Description:根据不同的手机系统加载图片
     */
    public void initWebView() {
        // Called before loadUrl: from KitKat on, images load with the page, and on older versions
        // they wait until onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判读版本是否在4.4以上
            wv_wk_live.getSettings().setLoadsImagesAutomatically(true);
        } else {
            wv_wk_live.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Finishes the activity, the same as the back icon's listener.
     */
    public void doBack(View v) {
        finish();
    }
}

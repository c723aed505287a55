/*
 * Shows the web page whose address arrives in the "url" intent extra, loaded into a WebView with
 * JavaScript and zoom controls enabled. Tapping the top layout closes the activity.
 */
package com.calbedor.bj.zgjyzs.yuedu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;

public class HLCZ_YueDu_Home_LunBo_Html extends UmengBaseActivity {
    private LinearLayout hlcz_yuedu_home_lunbo_html_linear;
    private WebView hlcz_yuedu_home_lunbo_html_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlcz_yuedu_home_lunbo_html);

        String url = getIntent().getStringExtra("url");

        getwidget();

        // The close listener is attached before the URL check, so the activity can still be closed
        // when no page is loaded.
        hlcz_yuedu_home_lunbo_html_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a null or empty URL nothing is loaded and the WebView stays blank.
        if (url == null || url.equals("")) {
            return;
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        hlcz_yuedu_home_lunbo_html_webView.setWebViewClient(new WebViewClient());
        final WebSettings webSettings = hlcz_yuedu_home_lunbo_html_webView.getSettings();
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired, and goes to the
        // network only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//加速
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBuiltInZoomControls(true);//显示缩放按钮
        hlcz_yuedu_home_lunbo_html_webView.loadUrl(url);
    }

    public void getwidget() {
        hlcz_yuedu_home_lunbo_html_linear = (LinearLayout) findViewById(R.id.hlcz_yuedu_home_lunbo_html_linear);
        hlcz_yuedu_home_lunbo_html_webView = (WebView) findViewById(R.id.hlcz_yuedu_home_lunbo_html_webView);
    }
}

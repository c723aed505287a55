/*
 * Shows a web page whose address arrives as the "url" intent extra. A spinner dialog stays up
 * until loading reaches 100 percent, the back view walks web history before closing, and a share
 * view shares the address. onCreate binds the views, then initWebView configures the settings
 * (JavaScript on, cache mode chosen by network state) and loads the page. MyWebViewClient keeps
 * http and https navigation inside this view and puts each finished page's title in the header.
 * The dialog field is shared by initWebView, the progress callback and onDestroy.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.netstate.NetWorkUtil;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;

public class WebViewActivity extends UmengBaseActivity {

    @Bind(R.id.onback)
    TextView onback;
    @Bind(R.id.detail_share)
    TextView detailShare;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_tittle)
    LinearLayout llTittle;


    /**
     * Holds the intent's address, which is both the first page loaded and the link passed to
     * sharing, even after the user has navigated elsewhere.
     */
    private String url;
    private String title;

    private ProgressDialog dialog;
    /**
     * JavaScript prefix that creates one empty style element in the document head and keeps its
     * sheet in a global customSheet. The typeof guards skip pages without a head and reuse an
     * existing sheet when run again on the same page.
     */
    private static final String CREATE_CUSTOM_SHEET =
            "if (typeof(document.head) != 'undefined' && typeof(customSheet) == 'undefined') " +
                    "{var customSheet = (function() {" +
                    "var style = document.createElement(\"style\");" +
                    "style.appendChild(document.createTextNode(\"\"));" +
                    "document.head.appendChild(style);" +
                    "return style.sheet;" +
                    "})();" +
                    "}";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");

        tvTitle.setText(title);
        initWebView(url);
    }

    /**
     * 进度条
     */
    private ProgressDialog getProgressBar() {
        // Built on the base class's activity field; cancelable, so the user can dismiss the
        // spinner without stopping the load.
        ProgressDialog mypDialog = new ProgressDialog(activity);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("页面加载中，请稍候..");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    private void initWebView(String url) {
        if (dialog == null) {
            dialog = getProgressBar();
        }
        // Once shown, the dialog closes through the progress callback at 100, a user cancel, or
        // onDestroy.
        dialog.show();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The isShowing check makes any later report of 100 a no-op once the dialog is
                // gone.
                if (newProgress == 100 && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true); // 启用或禁用此WebView 内部使用的文件系统API 访问资源。
        webSettings.setDisplayZoomControls(false);//缩放控制
        // Built-in zoom is on but its on-screen buttons are hidden by the line above.
        webSettings.setBuiltInZoomControls(true);//缩放控制

        boolean netWork = NetWorkUtil.isNetworkAvailable(this);

        // With a network, normal cache rules apply. Offline, LOAD_CACHE_ELSE_NETWORK serves a
        // cached copy even if it has expired, so pages seen before can still open.
        if (netWork) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 没网时缓存
        }
        // setMixedContentMode exists from API 21 on, so the guard keeps older devices from calling
        // it. Here it lets http resources load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
    }

    @OnClick({R.id.onback, R.id.detail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.onback:
                // Back first steps through the WebView's own history and closes the activity only
                // from the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.detail_share:
                // Shares the intent's address with a fixed title and the app description string.
                // The layout id and the share view's id are passed to ShareUtils as given.
                ShareUtils.toShare("精品杂志，优质听书，每日读报，尽在中教之声App", getString(R.string.app_desc), "", url, R.layout.activity_web_view, R.id.detail_share,this);
                break;
            default:
                break;
        }
    }

    private void injectCSS() {
        try {
            // Appends a style rule that sets every img height to auto, so images sized by width
            // keep their aspect ratio.
            webView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    "style.innerHTML = 'img{height: auto!important}';" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Injects the supplied CSS rules to the supplied WebView.
     */

    void injectCssIntoWebView(WebView webView, String... cssRules) {
        // Builds one javascript: URL: the sheet prefix, then one insertRule per rule at indices 0,
        // 1, 2 inside a check that the sheet exists. For rules "a{}" and "b{}" it appends
        // customSheet.insertRule('a{}', 0); and then customSheet.insertRule('b{}', 1);. Each rule
        // is spliced between single quotes exactly as given.
        StringBuilder jsUrl = new StringBuilder("javascript:");
        jsUrl.append(CREATE_CUSTOM_SHEET).append("if (typeof(customSheet) != 'undefined') {");
        int cnt = 0;
        for (String cssRule : cssRules) {
            jsUrl.append("customSheet.insertRule('").append(cssRule).append("', ").append(cnt++).append(");");
        }
        jsUrl.append("}");
        webView.loadUrl(jsUrl.toString());
    }

    protected boolean openWithWevView(String url) {
        // The prefix check is case-sensitive, so only lower-case http: and https: qualify.
        return url.startsWith("http:") || url.startsWith("https:");
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (openWithWevView(url)) {
                view.loadUrl(url);
            }
            // Returning true for every URL means the WebView never navigates on its own. http and
            // https links are reloaded into this view, and other schemes are not loaded at all.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);

            // Replaces the header with the finished page's title, so the header follows
            // navigation.
            tvTitle.setText(webView.getTitle());

            String model = Build.MODEL;
            // The CSS injection runs only when Build.MODEL equals this exact string.
            if ("A0001".equals(model)) {
                injectCSS();
            }

            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            view.getSettings().setJavaScriptEnabled(true);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // System back closes the screen at once, unlike the back view, which walks web history
        // first.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the WebView.
        if(webView!=null){
            webView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(webView!=null){
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the window goes away avoids a leaked-window error when the
        // activity ends mid-load.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        webView.destroy();
    }
}

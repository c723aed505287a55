/*
 * Shows a video's description in a WebView. onCreateView inflates the layout, finds the WebView
 * and passes the description from the static ZBNewsActivity.mBean to setContent. setContent
 * configures the WebView, fills an HTML template read from assets and loads the result.
 * ZBNewsActivity.mBean must be set before this fragment's view is created.
 */
package com.calbedor.bj.zgjyzs.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.utils.ReadFromFile;

@SuppressLint("NewApi")
public class ZBVideoInfoFragment extends BaseFragment{


    private WebView zb_video_info_info;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_video_info_fragment,
                null);

        zb_video_info_info = (WebView) view.findViewById(R.id.zb_video_info);

        // If ZBNewsActivity.mBean is null at this point, the getVideoinfo call throws a
        // NullPointerException while the view is being created.
        setContent(ZBNewsActivity.mBean.getVideoinfo());

        return view;
    }

    /**
     * 将视频简介填入模板并加载到webView
     * @param videoinfo
     */
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void setContent(String videoinfo) {
        // If the layout has no view with this id, nothing is configured or loaded and the fragment
        // shows an empty view.
        if (zb_video_info_info != null) {
            WebSettings webSettings = zb_video_info_info.getSettings();
            zb_video_info_info.getSettings().setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setDisplayZoomControls(false);// 不显示  缩放按钮（API11以后的功能）
            webSettings.setBuiltInZoomControls(true);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//按照缓存打开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            zb_video_info_info.getSettings().setBlockNetworkImage(false);
            String content = ReadFromFile.getFromAssets(getActivity(), "xhwIntroContentView.html");
            // Null, empty and the literal text "null" all clear the #CONTENT# placeholder, so the
            // page renders without a body rather than showing the word null.
            if(videoinfo != null && !"".equals(videoinfo) && !"null".equals(videoinfo)){
                content = content.replace("#CONTENT#", videoinfo);
            }else{
                content = content.replace("#CONTENT#", "");
            }
            // Only a device whose model string is exactly "A0001" gets a wide viewport,
            // narrow-column layout and 130% text; every other device uses the normal layout.
            if ("A0001".equals(Build.MODEL)){
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setTextZoom(130);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            webSettings.setLoadWithOverviewMode(true);
            // With a null base URL, the filled template is loaded directly as UTF-8 HTML.
            zb_video_info_info.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

}

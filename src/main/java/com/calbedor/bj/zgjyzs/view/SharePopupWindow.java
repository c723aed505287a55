/*
 * Builds a bottom share panel whose grid of targets sends the stored content to WeChat, WeChat
 * Moments, QQ, QZone or Weibo through ShareSDK. A caller first stores content with initShareParams
 * and may set a PlatformActionListener. It then calls showShareWindow to inflate and configure the
 * window, and shows the window itself. Tapping grid item n calls share(n), which picks a handler.
 * Each handler copies fields from shareParams into a fresh ShareParams, looks up the platform
 * through getPlatform(n), attaches the listener and shares, and the popup is then dismissed.
 * Cancel and background taps only dismiss.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.graphics.Color;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.ShareAdapter;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;

import java.io.InputStream;
import java.net.URL;

import org.apache.commons.httpclient.util.HttpURLConnection;

/**
 * 该类是分享的弹出窗口类，布局在layout/layout_share_layout.xml
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * Set by the constructor, which does nothing else; used to inflate the layout, build the grid
     * adapter and look up ShareSDK platforms.
     */
    private Context context;
    private GridView gridView;
    private TextView btn_cancel;
    /**
     * Optional result listener; each handler attaches it to the platform only when it is non-null.
     */
    private PlatformActionListener platformActionListener;
    /**
     * Filled by initShareParams and read by every share handler, so it stays null and sharing
     * cannot work until that method has run.
     */
    private Platform.ShareParams shareParams;
    /**
     * A view in the share layout whose click dismisses the popup, the same as the cancel button.
     */
    private View view_bg;

    public SharePopupWindow(Context context) {
        this.context = context;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * Inflates a new layout and adapter on each call and configures this popup in place, but does
     * not display it; the caller must show it afterwards.
     */
    @SuppressWarnings("deprecation")
    public void showShareWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_layout, null);
        gridView = (GridView) view.findViewById(R.id.share_gridview);
        ShareAdapter adapter = new ShareAdapter(context);
        view_bg = view.findViewById(R.id.view_bg);
        gridView.setAdapter(adapter);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        this.setContentView(view);
        // Full width with wrap-content height, so the panel spans the screen and is only as tall
        // as its layout.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus while open, which lets the back key close it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // The background is transparent so only the inflated layout is visible; PopupWindow needs
        // a background drawable to react to touches outside the window.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        // The listener receives this popup so it can dismiss it once the share has been started.
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Starts the share for the tapped position before dismissing the popup it was given.
     */
    private class ShareItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        private PopupWindow pop;

        public ShareItemClickListener(PopupWindow pop) {
            this.pop = pop;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            share(position);
            pop.dismiss();
        }
    }

    /**
     * The grid position is used directly as the platform index. 0 and 1 take the WeChat path, 2
     * and 3 the QQ path, and 4 goes to Weibo. Each handler turns the same number into a platform
     * name, for example 3 becomes QZone.NAME. Any other position is only logged.
     */
    public void share(int position) {
        Log.e("share=position=", position + "");
        if (position == 0) {
            // wei xin
            weiXinOtherShare(position);

        } else if (position == 1) {
            // wei xin quan
            weiXinOtherShare(position);
        } else if (position == 2) {
            // qq
            qqShare(position);
        } else if (position == 3) {
            // qzone
            qqShare(position);
        } else if (position == 4) {
            // sina weibo
            weiBoShare(position);
        }
    }

    /**
     * Each argument that is null or empty (TextUtils.isEmpty covers both) is replaced by a
     * built-in default. For example, initShareParams(null, "news", "", null) keeps the text "news"
     * and takes the default title, image URL and page URL. The result replaces any earlier
     * shareParams.
     */
    public void initShareParams(String shareTitle, String shareText, String imageUrl,
            String shareUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();

        if (TextUtils.isEmpty(shareTitle)) {
            sp.setTitle("精品杂志，优质听书，每日读报，尽在中教之声App");
        } else {
            sp.setTitle(shareTitle);
        }
        if (TextUtils.isEmpty(shareText)) {
            sp.setText("精品杂志，优质听书，每日读报，尽在中教之声App");
        } else {
            sp.setText(shareText);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            sp.setUrl("http://share.example/");
        } else {
            sp.setUrl(shareUrl);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl("http://cdn.example/images/icon2.png");
        } else {
            sp.setImageUrl(imageUrl);
        }

        shareParams = sp;
    }

    /**
     * Maps a grid position to a ShareSDK platform name: 0 Wechat, 1 WechatMoments, 2 QQ, 3 QZone,
     * 4 SinaWeibo. Any other value returns an empty string.
     */
    private String getPlatform(int position) {
        // 根据不同的Position返回平台名
        String platform = "";
        switch (position) {
        case 0:
            platform = Wechat.NAME;
            break;
        case 1:
            platform = WechatMoments.NAME;
            break;
        case 2:
            platform = QQ.NAME;
            break;
        case 3:
            platform = QZone.NAME;
            break;
        case 4:
            platform = SinaWeibo.NAME;
            break;

        default:
            break;
        }
        return platform;
    }

    /**
     * Serves both QQ (flag 2) and QZone (flag 3). The stored page URL doubles as the title link
     * and the site URL, the stored title doubles as the site name, and a fixed comment string is
     * added.
     */
    private void qqShare(int flag) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setComment("我对此分享内容的评论");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());

        Platform platform = ShareSDK.getPlatform(context, getPlatform(flag));
        platform.SSOSetting(false); // 设置false表示使用SSO授权方式
        if (platformActionListener != null) {
            platform.setPlatformActionListener(platformActionListener);
        }
        platform.share(sp);
    }

    /**
     * Shares to Weibo as a webpage-type share built from the stored title, text, page URL and
     * image URL.
     */
    private void weiBoShare(int flag) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setText(shareParams.getText());
        sp.setUrl(shareParams.getUrl());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform plat = ShareSDK.getPlatform(context, getPlatform(flag));
        plat.SSOSetting(false); // SSO授权
        if (platformActionListener != null) {
            plat.setPlatformActionListener(platformActionListener);
        }
        plat.share(sp);
    }

    private void weiXinShare(int flag) {
        // 创建微信API对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // 注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        // 初始化一个WXWebpageObject对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        // 填写网页的url
        wxWebpageObject.webpageUrl = shareParams.getUrl();

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        // 填写标题
        msg.title = shareParams.getTitle();
        // 填写描述
        msg.description = shareParams.getText();

        // ----------------------------------------- 添加缩略图
        // -----------------------------------------start
        try {
            // 设置微信分享图标地址
            URL myFileUrl = new URL(shareParams.getImageUrl());
            // 打开到图标地址的连接
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();

            // 设置可读取服务器信息
            conn.setDoInput(true);
            conn.connect();
            // 获取服务器的资源流
            InputStream is = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(is);
            // 关闭输入流
            is.close();
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.setThumbImage(thumbBmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------- 添加缩略图 -----------------------------------------end
        // 创建一个请求，作为接收message的载体
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 填写唯一标识
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // publish_timeline 朋友圈 session 朋友
        req.scene = flag;// 这一点需要大家注意一下。看情况是分享给好友还是朋友圈
        // 调用api接口发送数据到微信
        iwxapi.sendReq(req);
    }

    /**
     * 微信好友与微信朋友圈分享公用
     * 
     * @param flag
     */
    private void weiXinOtherShare(int flag) {
        // Shares a webpage-typed copy of the stored params, once.
        weiXinWebpageShare(flag);
    }

    /**
     * Shares to WeChat friends (flag 0) or Moments (flag 1) as a webpage-type copy of the stored
     * title, text, image URL and page URL.
     */
    private void weiXinWebpageShare(int flag) {
        Platform.ShareParams wechat = new Platform.ShareParams();
        wechat.setTitle(shareParams.getTitle());
        wechat.setText(shareParams.getText());
        wechat.setImageUrl(shareParams.getImageUrl());
        wechat.setUrl(shareParams.getUrl());
        wechat.setShareType(Platform.SHARE_WEBPAGE);

        Platform weixin = ShareSDK.getPlatform(context, getPlatform(flag));
        weixin.SSOSetting(false); // SSO授权

        // When isClientValid reports no WeChat client, a toast says so, yet the share call below
        // runs in either case.
        if (weixin.isClientValid()) {
            System.out.println("安装了微信");
        } else {
            ToastFactory.getToast(context, "没有安装微信").show();
        }
        if (platformActionListener != null) {
            weixin.setPlatformActionListener(platformActionListener);
        }
        weixin.share(wechat);
    }
}

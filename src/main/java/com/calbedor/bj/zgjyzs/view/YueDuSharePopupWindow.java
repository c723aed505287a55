/*
 * Builds a bottom share panel whose grid of targets sends stored content through ShareSDK, using
 * the content exactly as given with no defaults. A caller stores content with initShareParams, may
 * set a PlatformActionListener, then calls showShareWindow and shows the popup itself. A grid tap
 * calls share(position) and then dismisses the popup. Positions 0 and 1 hand the stored params
 * object straight to WeChat friends or Moments, and 2 and 3 copy it for QQ or QZone. Position 4
 * builds a Weibo webpage share whose text joins the title and the URL.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.ShareAdapter;

/**
 * 该类是分享的弹出窗口类，布局在layout/layout_share_layout.xml
 */
public class YueDuSharePopupWindow extends PopupWindow {

    private Context context;
    private GridView gridView;
    private TextView btn_cancel;
    private PlatformActionListener platformActionListener;
    /**
     * Null until initShareParams runs; every handler reads it, and the WeChat path passes this
     * very object to ShareSDK.
     */
    private Platform.ShareParams shareParams;
    private View view_bg;

    public YueDuSharePopupWindow(Context context) {
        this.context = context;

    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    private Gson gson;
    
    /**
     * Inflates a new layout and adapter on each call and configures full width, wrap-content
     * height, focus, the bottom animation and a transparent background. Showing the popup is left
     * to the caller.
     */
    @SuppressWarnings("deprecation")
    public void showShareWindow() {
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();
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
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Runs share for the tapped position first, then dismisses the popup it was given.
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
    
    private void addFavorite() {
    }

    /**
     * 0 and 1 take the WeChat path, 2 and 3 the QQ path, and 4 goes to Weibo; other positions are
     * only logged.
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
     * Stores the four values unchanged, so nulls or empty strings reach the share handlers as they
     * are. Each call replaces the previous shareParams.
     */
    public void initShareParams(String shareTitle, String shareText, String imageUrl,
            String shareUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setUrl(shareUrl);
        sp.setImageUrl(imageUrl);
        shareParams = sp;
    }
    
    // 收藏状态
    private String mStatus;
    public void initFavoriteStatus(String status){
        mStatus = status;
    }

    /**
     * Position-to-name mapping used by every handler: 0 Wechat, 1 WechatMoments, 2 QQ, 3 QZone, 4
     * SinaWeibo. Any other value returns an empty string.
     */
    private String getPlatform(int position) {
        // 根据不同的Position返回平台名
        Log.e("Platform=position=", position + "");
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
     * Serves both QQ (flag 2) and QZone (flag 3). The stored URL becomes the title link and the
     * site URL, the title becomes the site name, and a fixed comment is added.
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
     * The listener is attached before the params are built; the share itself only happens at the
     * final call.
     */
    private void weiBoShare(int flag) {
        Platform plat = ShareSDK.getPlatform(context, getPlatform(flag));
        plat.SSOSetting(false); // SSO授权
        if (platformActionListener != null) {
            plat.setPlatformActionListener(platformActionListener);
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
        // Title and URL are joined with no separator, so title "News" and URL "u" give "Newsu";
        // the text stored by initShareParams is not used on this path.
        sp.setText(shareParams.getTitle() + shareParams.getUrl());
        sp.setUrl(shareParams.getUrl());
        sp.setImageUrl(shareParams.getImageUrl());
        plat.share(sp);
    }

    private void weiXinShare(int flag) {
        // 创建微信API对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // 注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        // 初始化一个WXWebpageObject对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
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
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_icon);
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
        // Shares the stored params once, through ShareSDK, whose listener hears the result.
        Platform plat = ShareSDK.getPlatform(context, getPlatform(flag));
        plat.SSOSetting(false); // SSO授权
        if (platformActionListener != null) {
            plat.setPlatformActionListener(platformActionListener);
        }
        // The stored object itself is shared, without copying or setting a share type. The flag
        // only selects Wechat (0) or WechatMoments (1).
        plat.share(shareParams);
    }
}

/*
 * Shows a share popup and routes share actions and SDK results through it. toShare stores the
 * title, content, image and link in static fields, builds a new SharePopupWindow, initialises the
 * share SDK and shows the popup at the bottom centre of an anchor view. The instance handlers
 * re-apply the stored values and call share with a fixed index, so toShare has to run first or
 * mShare is null. As PlatformActionListener, errors and cancels are posted through UIHandler to
 * handleMessage on the UI thread, which dismisses the popup.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.mob.tools.utils.UIHandler;
import com.calbedor.bj.zgjyzs.view.SharePopupWindow;

import java.util.HashMap;

public class ShareUtils implements PlatformActionListener, Handler.Callback {

    /**
     * Static, so every instance and the static methods share one popup and one data set; each
     * toShare call replaces them all.
     */
    public static SharePopupWindow mShare;
    public static String mshareTitle;
    public static String mshareContent;
    public static String mshareImag;
    public static String mshareUrl;

    /**
     * 初始化分享数据并展示分享弹窗
     *
     * @param shareTitle   分享的标题
     * @param shareContent 分享的内容
     * @param shareImag    分享的图片
     * @param shareUrl     分享的链接
     */
    public static void toShare(String shareTitle, String shareContent, String shareImag, String shareUrl, int layOut, int id, Context mContext) {
        mshareTitle = shareTitle;
        mshareContent = shareContent;
        mshareImag = shareImag;
        mshareUrl = shareUrl;
        mShare = new SharePopupWindow(mContext);
        ShareSDK.initSDK(mContext);
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.showShareWindow();
        // The layout is inflated afresh without a parent, and the view with the given id inside it
        // becomes the anchor for showAtLocation, with zero offsets.
        View textEntryView = LayoutInflater.from(mContext).inflate(layOut, null);
        mShare.showAtLocation((View) textEntryView.findViewById(id), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 取消页面弹窗
     */
    public static void dissShare() {
        if (mShare != null) {
            mShare.dismiss();
        }
    }

    /**
     * 微信好友分享
     */
    public void onWechatFriends(View view) {
        // Re-applies the values stored by the latest toShare call before sharing.
        mShare.initShareParams(mshareTitle, mshareContent, mshareImag, mshareUrl);
        mShare.share(0);
    }

    /**
     * 朋友圈分享
     */
    public void onFriendsCircle(View view) {
        mShare.initShareParams(mshareTitle, mshareContent, mshareImag, mshareUrl);
        mShare.share(1);
    }

    /**
     * 新浪微博分享
     */
    public void onSinaWeibo(View view) {
        mShare.initShareParams(mshareTitle, mshareContent, mshareImag, mshareUrl);
        mShare.share(4);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                boolean wechatMissing = msg.obj instanceof WechatClientNotExistException;
                if (wechatMissing || msg.obj instanceof QQClientNotExistException) {
                } else if (wechatMissing || msg.obj instanceof WechatClientNotExistException) {
                } else if (msg.obj instanceof Throwable) {
                    if (msg.obj.toString() != null && msg.obj.toString().contains("prevent duplicate publication")) {
                    } else {
                    }
                }
                break;
        }
        // Runs for every message, so an error (what 1) and a cancel (what 0) both end with the
        // popup dismissed.
        if (mShare != null) {
            mShare.dismiss();
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // what 1 marks an error so handleMessage inspects the throwable; arg1 carries the action
        // code from the SDK.
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        // what 0 matches no case in handleMessage, so only the dismiss runs.
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }
}

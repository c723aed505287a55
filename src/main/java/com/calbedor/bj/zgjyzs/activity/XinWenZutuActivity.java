/*
 * Shows a news photo gallery whose JSON address arrives in the intent's "url" extra, and lets the
 * user share it and add or remove it from favourites. onCreate injects the views, wires the share
 * and favourite buttons in initView, then initData fetches the gallery, fills the ViewPager and
 * keeps the share fields and docid. JudgmentBrowse then asks the server for a news id (nid)
 * matching docid; if the answer is "fail" it registers the item through addNews, and either path
 * then calls getCollectStatus and setWrite. The static status field carries the favourite state
 * ("1", "0" or null) from the status and toggle requests to the favourite button. ShareSDK results
 * come back through the PlatformActionListener methods, which forward a Message to handleMessage
 * so the share popup is dismissed.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.ZutuPicPagerAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.zutu.Images;
import com.calbedor.bj.zgjyzs.bean.zutu.ZutuBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.YueDuSharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own ShareSDK listener and as the Handler.Callback that receives the messages those
 * listener methods post.
 */
public class XinWenZutuActivity extends UmengBaseActivity implements
        Handler.Callback, PlatformActionListener {
    @ViewInject(R.id.collect)
    LinearLayout collect;
    @ViewInject(R.id.collect_image)
    ImageView collect_image;
    @ViewInject(R.id.collect_text)
    TextView collect_text;
    @ViewInject(R.id.shared)
    LinearLayout shared;
    @ViewInject(R.id.zutu_viewpager)
    ViewPager pager;
    private String zutuUrl;
    private String docid;
    private YueDuSharePopupWindow mShare;
    /**
     * Filled only when the gallery response arrives, so they stay null until then; cname and cid
     * are also sent by addNews.
     */
    private String shareTitle, shareContent, shareImag, shareUrl, cname, cid;
    /**
     * nid is the server's news id, set by JudgmentBrowse or addNews; until one of them succeeds it
     * is null and the favourite requests send it as null.
     */
    private String token, nid;
    /**
     * Static, so it is shared by every instance of this activity; "1" means favourited, and
     * anything else makes the favourite button add.
     */
    public static String status;
    /**
     * Sent unchanged as the "type" parameter when addNews registers the item.
     */
    private String type = "1333";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinwen_activity_zutu_detail);
        ViewUtils.inject(this);
        ShareSDK.initSDK(this);
        // Cleared because the static value may still hold the state of a previously opened
        // gallery; null makes a first click on the favourite button add.
        status = null;
        // The click handler and getCollectStatus treat the value "token" or an empty string as no
        // logged-in user.
        token = SharePreferences.getToken(activity, "token").toString();
        // initView has to run after ViewUtils.inject, because it sets listeners on the injected
        // views.
        initView();
        initData();
    }

    private void initView() {
        shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Share parameters are reloaded on every click because the fields are only filled
                // after the gallery response arrives.
                mShare.initShareParams(shareTitle, shareContent, shareImag,
                        shareUrl);
                mShare.showShareWindow();
                // A layout is inflated only to take an anchor view; the popup is then placed at
                // bottom centre with zero offsets.
                View view = LayoutInflater.from(activity).inflate(
                        R.layout.xinwen_activity_news_detailes, null);
                mShare.showAtLocation(
                        view.<View>findViewById(R.id.relate_news_detail_layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no usable token the click does nothing, so logged-out users cannot change
                // favourites.
                if (!token.equals("token") && !token.equals("")) {
                    // Any status other than "1", including null before getCollectStatus answers,
                    // leads to an add request.
                    if (!"1".equals(status)) {
                        addFavorite();
                    } else {
                        cancelFavorite();
                    }
                }
            }
        });
    }

    protected void initData() {
        // The same address is later sent as the "url" parameter when addNews registers the item.
        zutuUrl = getIntent().getStringExtra("url");
        XutilsRequestUtil.requestParamsData(zutuUrl,
                new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result)
                            throws Exception {
                        // Expects {"datas":{cid, body, docid, shareimg, shareLink, cname, title,
                        // images:[{auth, desc, src}]}}; getString throws for any missing key,
                        // which ends this callback before the pager and the share fields are set.
                        JSONObject object = new JSONObject(result);
                        object = (JSONObject) object.get("datas");
                        ZutuBean entity = new ZutuBean();
                        entity.setCid(object.getString("cid"));
                        entity.setBody(object.getString("body"));
                        entity.setDocid(object.getString("docid"));
                        entity.setShareimg(object.getString("shareimg"));
                        entity.setShareLink(object.getString("shareLink"));
                        entity.setCname(object.getString("cname"));
                        entity.setCid(object.getString("cid"));
                        entity.setTitle(object.getString("title"));
                        JSONArray array = object.getJSONArray("images");
                        List<Images> iList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            Images images = new Images();
                             // The object variable is reused for each image entry; the entity
                             // fields have all been read from "datas" by this point.
                             object = array.getJSONObject(i);
                            images.setAuth(object.getString("auth"));
                            images.setDesc(object.getString("desc"));
                            images.setSrc(object.getString("src"));
                            iList.add(images);
                        }
                        // The pager is filled before the share fields are copied, so images appear
                        // even if a later step fails.
                        setImages(iList);
                        docid = entity.getDocid();
                        shareTitle = entity.getTitle();
                        shareContent = shareTitle;
                        shareImag = entity.getShareimg();
                        shareUrl = entity.getShareLink();
                        cname = entity.getCname();
                        cid = entity.getCid();
                        // Has to follow the assignment of docid, because JudgmentBrowse posts
                        // docid as "wcmnid".
                        JudgmentBrowse();
                    }

                    @Override
                    public void getFailContent(String result) {
                        ToastFactory.getToast(activity, "请求失败").show();
                    }
                });

        // Created right after the request is started, not when it completes, so the share button
        // and the share callbacks can use mShare at once.
        mShare = new YueDuSharePopupWindow(activity);
        mShare.setPlatformActionListener(this);
    }

    /**
     * Looks up the server news id for docid; the gallery callback calls it only after docid,
     * shareTitle, shareImag, cname and cid are set, since this method and addNews use them.
     */
    private void JudgmentBrowse() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", docid);
        XutilsRequestUtil.requestParamsData(params,
                "http://app.example/appuc/news/getNewId.do", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result)
                            throws Exception {
                        JSONObject obj = new JSONObject(result);
                        // The codes are compared case-insensitively; a code that is neither
                        // "success" nor "fail" leaves nid unset and nothing more happens.
                        if ("success".equalsIgnoreCase(obj.getString("code"))) {
                            // Here "data" holds a JSON object inside a string, so it is parsed a
                            // second time to read "nid".
                            JSONObject object = new JSONObject(obj
                                    .getString("data"));
                            // The token is read again from preferences and cast to String,
                            // replacing the value read in onCreate.
                            token = (String) SharePreferences
                                    .getToken(XinWenZutuActivity.this, "token");
                            nid = object.getString("nid");
                            getCollectStatus();
                            // Reporting a visit always uses source "2", whereas registering a new
                            // item sends a label built from cname, as shown in the "fail" branch
                            // below.
                            String source = "2";
                            setWrite(token, docid, nid, source);
                        }
                        if ("fail".equalsIgnoreCase(obj.getString("code"))) {
                            String source = "示例资讯," + cname;
                            addNews(docid, shareTitle, shareImag, zutuUrl,
                                    source, cid);
                        }
                    }

                    @Override
                    public void getFailContent(String result) {

                    }
                });
    }

    /**
     * Registers the gallery with the server when getNewId reports "fail"; on "success" the
     * response's "data" string is the new nid, and the same status check and visit report follow
     * as in JudgmentBrowse.
     */
    private void addNews(String docid, String shareTitle, String shareImag,
                         String url, String source, String cid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", docid);
        params.addBodyParameter("title", shareTitle);
        params.addBodyParameter("picture", shareImag);
        params.addBodyParameter("url", url);
        params.addBodyParameter("source", source);
        params.addBodyParameter("columnId", cid);
        params.addBodyParameter("type", type);
        XutilsRequestUtil.requestParamsData(params,
                "http://app.example/appuc/news/addNew.do", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result)
                            throws Exception {
                        JSONObject obj = new JSONObject(result);
                        if ("success".equalsIgnoreCase(obj.getString("code"))) {
                            token = (String) SharePreferences
                                    .getToken(XinWenZutuActivity.this, "token");
                            // Unlike the getNewId response, "data" is the nid itself rather than a
                            // nested object.
                            nid = obj.getString("data");
                            getCollectStatus();
                            String source = "2";
                            setWrite(token, docid, nid, source);
                        }

                    }

                    @Override
                    public void getFailContent(String result) {

                    }
                });
    }

    /**
     * Posts the token, docid, nid and source of a visit; the response and any failure are ignored.
     */
    private void setWrite(String token, String docid, String nid, String source) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("docid", docid);
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("source", source);
        XutilsRequestUtil.requestParamsData(params,
                "https://app.example/appuc/news/write.do", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result)
                            throws Exception {
                    }

                    @Override
                    public void getFailContent(String result) {

                    }
                });
    }

    /**
     * Logged-out users get the off icon without any request, and status is left as it was.
     */
    private void getCollectStatus() {
        if (token.equals("token") || token.equals("")) {
            collect_image.setImageResource(R.drawable.detail_collect_off);
            collect_text.setText("收藏");
            collect_text.setTextColor(getResources().getColor(
                    R.color.foot_button_gray));
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("nid", nid);
            params.addBodyParameter("token", token);
            XutilsRequestUtil.requestParamsData(params,
                    "https://app.example/appuc/news/ifCollect.do",
                    new CallBackResponseContent() {
                        @Override
                        public void getResponseContent(String result)
                                throws Exception {
                            JSONObject object = new JSONObject(result);
                            // Only the exact message "已收藏" counts as favourited; any other
                            // message, an error text included, shows the off state and sets status
                            // to "0".
                            if ("已收藏".equals(object.getString("msg"))) {
                                // 已收藏
                                collect_image
                                        .setImageResource(R.drawable.detail_collect_on);
                                collect_text.setText("已收藏");
                                collect_text.setTextColor(getResources()
                                        .getColor(R.color.head_bg));
                                status = "1";
                            } else {
                                // 未收藏
                                collect_image
                                        .setImageResource(R.drawable.detail_collect_off);
                                collect_text.setText("收藏");
                                collect_text.setTextColor(getResources()
                                        .getColor(R.color.foot_button_gray));
                                status = "0";
                            }
                        }

                        @Override
                        public void getFailContent(String result) {

                        }
                    });
        }
    }

    /**
     * Sends nid and token to add a favourite; the server's "msg" is always shown as a toast, and
     * only an exact, case-sensitive "success" code switches the button to the on state and sets
     * status to "1".
     */
    private void addFavorite() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params,
                "https://app.example/appuc/newsCollect/addNewsCollect.do", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result)
                            throws Exception {
                        JSONObject jsonObject = new JSONObject(result);
                        ToastFactory.getToast(activity,
                                jsonObject.getString("msg")).show();
                        if ("success".equals(jsonObject.getString("code"))) {
                            ToastFactory.getToast(activity, "收藏成功").show();
                            collect_image
                                    .setImageResource(R.drawable.detail_collect_on);
                            collect_text.setText("已收藏");
                            collect_text.setTextColor(getResources().getColor(
                                    R.color.head_bg));
                            status = "1";
                        }
                    }

                    @Override
                    public void getFailContent(String result) {
                        ToastFactory.getToast(activity, "请求失败").show();
                    }
                });
    }

    /**
     * Mirror of addFavorite: on an exact "success" code the button returns to the off state and
     * status becomes "0"; any other code leaves the display unchanged.
     */
    private void cancelFavorite() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params,
                "https://app.example/appuc/newsCollect/delNewsCollect.do", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result)
                            throws Exception {
                        JSONObject jsonObject = new JSONObject(result);
                        ToastFactory.getToast(activity,
                                jsonObject.getString("msg")).show();
                        if ("success".equals(jsonObject.getString("code"))) {
                            ToastFactory.getToast(activity, "已取消收藏").show();
                            collect_image
                                    .setImageResource(R.drawable.detail_collect_off);
                            collect_text.setText("收藏");
                            collect_text.setTextColor(getResources().getColor(
                                    R.color.foot_button_gray));
                            status = "0";
                        }
                    }

                    @Override
                    public void getFailContent(String result) {
                        ToastFactory.getToast(activity, "请求失败").show();
                    }
                });
    }

    /**
     * Shows the collect_done layout as a long toast centred on the screen.
     */
    public void getCollectToast(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.collect_done,
                null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.show();
    }

    /**
     * 分享到微信好友
     */
    public void onWechatFriends(View v) {
        // The platform index passed to share is interpreted by YueDuSharePopupWindow; the
        // parameters are reloaded first so the newest share fields are used.
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.share(0);
    }

    /**
     * 分享到微信朋友圈
     */
    public void onFriendsCircle(View v) {
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.share(1);
    }


    /**
     * 分享到新浪微薄
     */
    public void onSinaWeibo(View v) {
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.share(4);
    }

    /**
     * 分享结果的回调，关闭分享窗口
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The listener methods below post what = 0 for cancel, 1 for error and 2 for completion;
        // only errors are examined, and for every message the popup is then dismissed.
        switch (msg.what) {
            case 1: {// 分享失败
                if (msg.obj instanceof WechatClientNotExistException
                        || msg.obj instanceof QQClientNotExistException
                        || msg.obj instanceof WechatClientNotExistException) {
                } else if (msg.obj instanceof Throwable
                        && msg.obj.toString() != null
                        && msg.obj.toString().contains(
                        "prevent duplicate publication")) {
                } else if (msg.obj.toString()
                        .contains("error")) {
                }
                break;
            }
        }
        if (null != mShare) {
            mShare.dismiss();
        }
        // Returning false reports the message as not consumed by this callback.
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The listener methods do no UI work themselves; UIHandler.sendMessage passes the message
        // on to handleMessage.
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        // On completion arg1 is fixed at 1, arg2 holds the share action and obj the platform.
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        // On error the throwable goes in obj, which is what handleMessage inspects.
        msg.what = 1;
        msg.arg1 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    protected void onResume() {
        // Closes a share popup that may still be open when the user comes back to this screen.
        if (null != mShare) {
            mShare.dismiss();
        }
        super.onResume();
    }

    /**
     * Each call builds a new adapter from the list, replacing any pages already shown.
     */
    public void setImages(List<Images> list) {
        ZutuPicPagerAdapter adapter = new ZutuPicPagerAdapter(list, activity);
        pager.setAdapter(adapter);
    }

    /**
     * 返回
     */
    public void doBack(View v) {
        // Click handler for the back button; it closes the activity.
        finish();
    }

}

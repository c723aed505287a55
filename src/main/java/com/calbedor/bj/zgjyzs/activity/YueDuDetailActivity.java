/*
 * Shows one reading item's detail page. onCreate shows a spinner, and getData fetches the detail
 * JSON from the URL passed in the intent and parses it into a YueDuDetailBean. setDatas copies the
 * fields into activity state, then showData fills the views and asks the server whether the item
 * is collected, storing the answer in the static status. collectBook reads that status to choose
 * between posting the raw detail JSON as a new favorite and only showing the collected toast.
 * Share buttons load the stored share fields into the popup, and ShareSDK callbacks reach
 * handleMessage through UIHandler.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.YueDuDetailBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.YueDuSharePopupWindow;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Passes itself to the share popup as both PlatformActionListener and Handler.Callback, so every
 * share result posted by the listener methods is handled in handleMessage.
 */
public class YueDuDetailActivity extends UmengBaseActivity implements Handler.Callback, PlatformActionListener {
    /**
     * Created at the end of getData, before the detail response arrives, so it exists from
     * onCreate onward; its share fields are filled only once setDatas has run.
     */
    private YueDuSharePopupWindow mShare;

    @ViewInject(R.id.iv_detail_reading_book)
    ImageView iv_detail_reading_book;
    private String cover;
    @ViewInject(R.id.tv_reading_item_author)
    TextView tv_reading_item_author;
    @ViewInject(R.id.tv_reading_item_press)
    TextView tv_reading_item_press;
    @ViewInject(R.id.tv_reading_item_title)
    TextView tv_reading_item_title;
    @ViewInject(R.id.tv_reading_item_author_detail)
    TextView tv_reading_item_author_detail;
    @ViewInject(R.id.tv_reading_item_content)
    TextView tv_reading_item_content;
    @ViewInject(R.id.tv_reading_item_author_index)
    TextView tv_reading_item_author_index;
    @ViewInject(R.id.tv_reading_item_author_chapters_free)
    TextView tv_reading_item_author_chapters_free;
    private String title;
    private String author;
    private String press;
    private String authorDetail;
    private String content;
    private String chapter;
    private String chapterFree;
    @ViewInject(R.id.tv_yd_det_title)
    TextView tv_yd_det_title;
    private String shareTitle;
    private String shareContent;
    private String shareImag;
    private String shareUrl;
    private String docid;
    /**
     * Collection state from the server: "1" collected, "2" not collected, null until the ifCollect
     * reply is parsed. Being static it is shared by all instances of this activity, which is why
     * onCreate clears it.
     */
    public static String status;

    @ViewInject(R.id.sc_reading)
    ScrollView sc_reading;
    private PopupWindow fontDialog;
    private SeekBar seek;
    /**
     * The whole "datas" object of the detail response; addFavorite sends it back unchanged as the
     * wcmjson parameter.
     */
    private JSONObject wcmjson;
    private String buyurl;
    private TextView more_pinglun;
    @ViewInject(R.id.tv_yd_collect)
    TextView tv_yd_collect;
    @ViewInject(R.id.iv_yd_collect)
    ImageView iv_yd_collect;
    
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuedu_activity_detail);
        setNeedBackGesture(true);
        ViewUtils.inject(this);
        ShareSDK.initSDK(this);
        // The spinner is dismissed by either callback of the detail request in getData.
        dialog = getProgressBar();
        dialog.show();
        status = null;
        getData();
    }
    
    /**
     * Builds a spinner the user can cancel; cancelling only closes the dialog and leaves the
     * request callbacks to run as usual.
     */
    private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(this);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载。。。");
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		return mypDialog;
	}
    /*
     * 显示数据
     */
    private void showData() {
        ImageView onBack = (ImageView) findViewById(R.id.onback);
        onBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // title holds short_title, so the header and the item title show the same short form.
        tv_yd_det_title.setText(title);
        UniversalImageLoadTool.disPlay(cover, iv_detail_reading_book, activity);
        tv_reading_item_title.setText(title);
        tv_reading_item_author.setText("作者:"+author);
        tv_reading_item_press.setText(press);
        tv_reading_item_author_detail.setText(authorDetail);
        tv_reading_item_content.setText(content);
        tv_reading_item_author_index.setText(chapter);
        tv_reading_item_author_chapters_free.setText(chapterFree);

        //请求是否收藏
        String uid = SharePreferences.getUserId(YueDuDetailActivity.this, "userId").toString();
        String token = SharePreferences.getToken(YueDuDetailActivity.this, "token").toString();

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("token", token);
        // docid is assigned in setDatas, so showData must run after it or the server would receive
        // a null docid.
        params.addBodyParameter("docid", docid);

        XutilsRequestUtil.requestParamsData(params, "https://app.reader.example/uc/news/ifCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String content) throws Exception {

                JSONObject obj = new JSONObject(content);
                // result is compared as the string "true"; data is itself a JSON string, so it is
                // parsed a second time to read status.
                if (obj.getString("result").equals("true")) {
                    JSONObject st = new JSONObject(obj.getString("data"));
                    status = st.getString("status");

                    showCollect(status);
                } else {
                    ToastFactory.getToast(activity, "获取收藏状态失败").show();
                }
            }

            @Override
            public void getFailContent(String content) {

                ToastFactory.getToast(activity, "获取收藏状态失败").show();
            }
        });


    }

    /**
     * Only "1" counts as collected; "2" or any other value shows the uncollected text and icon.
     */
    private void showCollect(String status) {

        if (status.equals("1")) {
            tv_yd_collect.setText("已收藏");
            tv_yd_collect.setTextColor(getResources().getColor(R.color.head_bg));
            iv_yd_collect.setBackgroundResource(R.drawable.detail_collect_on);
        } else {
            tv_yd_collect.setText("收藏");
            iv_yd_collect.setBackgroundResource(R.drawable.detail_collect_off);
        }
    }

    private void getData() {
        /**
         * 获取intent中传来的详情地址
         */
        String ydUrl = getIntent().getStringExtra("url");
        // The request is asynchronous: setDatas and showData run from the success callback, which
        // dismisses the spinner only after the views are filled.
        XutilsRequestUtil.requestParamsData(ydUrl, new CallBackResponseContent() {

            @Override
            public void getResponseContent(String content) throws Exception {

                YueDuDetailBean entity = new YueDuDetailBean();

                // getString throws JSONException when a key is absent, which stops this callback
                // before setDatas runs and leaves the page empty.
                JSONObject object = new JSONObject(content).getJSONObject("datas");
                wcmjson = object;

                entity.setDocid(object.getString("docid"));
                entity.setTitle(object.getString("title"));
                entity.setShort_title(object.getString("short_title"));
                entity.setCid(object.getString("cid"));
                entity.setCname(object.getString("cname"));
                entity.setType(object.getString("type"));
                entity.setAuthor(object.getString("author"));
                entity.setImgurl(object.getString("imgurl"));
                entity.setAuthordesc(object.getString("authordesc"));
                entity.setContent(object.getString("content"));
                entity.setPublisher(object.getString("publisher"));
                entity.setBookdesc(object.getString("bookdesc"));
                entity.setProbation(object.getString("probation"));
                entity.setShareLink(object.getString("shareLink"));
                entity.setShareimg(object.getString("shareimg"));
                entity.setBuyurl(object.getString("buyurl"));
                setDatas(entity);
        	if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
                
            }

            @Override
            public void getFailContent(String content) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastFactory.getToast(activity, "请求失败").show();
            }
        });
        mShare = new YueDuSharePopupWindow(activity);
        mShare.setPlatformActionListener(this);
    }

    /*
     * 解析完json数据后填充数据
     */
    public void setDatas(YueDuDetailBean bean) {

        cover = bean.getImgurl();
        // Displayed text passes through StringUtil.replace, while cover, share fields, docid and
        // buyurl are kept as received.
        title = StringUtil.replace(bean.getShort_title());
        author = StringUtil.replace(bean.getAuthor());
        press = StringUtil.replace(bean.getPublisher());
        authorDetail = StringUtil.replace(bean.getAuthordesc());
        content = StringUtil.replace(bean.getBookdesc());
        chapter = StringUtil.replace(bean.getContent());
        chapterFree = StringUtil.replace(bean.getProbation());
        // Both share title and share content use the full title, whereas the page shows
        // short_title.
        shareTitle = bean.getTitle();
        shareContent = bean.getTitle();
        shareImag = bean.getShareimg();
        shareUrl = bean.getShareLink();
        
        docid = bean.getDocid();
        buyurl = bean.getBuyurl();

        // Called last because showData reads every field set above, including docid for the
        // collection query.
        showData();
    }

    /****************阅读内容页的功能动作**************/


    /**
     * 设置透明度
     */
    public void setAlpha(float alpha) {

        // Sets the alpha of the whole window, from 0 fully transparent to 1 opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 收藏事件
     */
    public void collectBook(View v) {

        // "2" sends a new favorite and "1" only repeats the toast; while status is null, before
        // the ifCollect reply or after it failed, a tap does nothing.
        if (status != null && status.equals("2")) {
            addFavorite();
        } else if (status != null && status.equals("1")) {
            getCollectToast(activity);
        }
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {

        String uid = SharePreferences.getUserId(this, "userId").toString();
        String token = SharePreferences.getToken(this, "token").toString();

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("token", token);
        // wcmjson is assigned before setDatas, and status can be "2" only after showData, so it is
        // already set when this runs.
        params.addBodyParameter("wcmjson", wcmjson.toString());

        XutilsRequestUtil.requestParamsData(params, "https://app.reader.example/uc/newsCollect/addNewsCollect.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String content) throws Exception {

                JSONObject obj = new JSONObject(content);
                String result = obj.getString("result");
                if (result.equals("true")) {

                    getCollectToast(activity);
                    iv_yd_collect.setBackgroundResource(R.drawable.detail_collect_on);
                    tv_yd_collect.setText("已收藏");
                    tv_yd_collect.setTextColor(getResources().getColor(R.color.head_bg));
                    // Setting status to "1" means a second tap shows the toast instead of posting
                    // the favorite again.
                    status="1";
                } else {
                    ToastFactory.getToast(activity, "收藏失败").show();
                }

            }

            @Override
            public void getFailContent(String content) {

                ToastFactory.getToast(YueDuDetailActivity.this, "请求失败").show();
            }
        });
    }

    public void getCollectToast(Context context) {

        // A custom centered toast built from the collect_done layout and shown for the long
        // duration.
        View v = LayoutInflater.from(context).inflate(R.layout.collect_done, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.show();
    }

    /**
     * 分享事件
     */

    public void shareBook(View v) {
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.showShareWindow();
        // A freshly inflated news detail layout only supplies the anchor view for showAtLocation,
        // which places the popup at the bottom center.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.xinwen_activity_news_detailes, null);
        mShare.showAtLocation(contentView.<View>findViewById(R.id.relate_news_detail_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 购买
     */
    public void buyBook(View v) {

        // Opens the purchase link in WeiKeLiveActivity, passing buyurl under the "url" extra.
        Intent intent = new Intent(this, WeiKeLiveActivity.class);
        intent.putExtra("url", buyurl);
        startActivity(intent);

    }

    /**
     * 分享添加
     **/
    public void onWechatFriends(View v) {
        // Each share handler reloads the four share fields first so the popup uses the values from
        // the latest setDatas; the index given to share selects the target inside the popup.
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.share(0);

    }

    public void onFriendsCircle(View v) {
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.share(1);
    }

    public void onSinaWeibo(View v) {
        mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
        mShare.share(4);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // what is 0 from onCancel, 1 from onError and 2 from onComplete.
        switch (msg.what) {
            case 1:
                // share errors are checked but not reported to the user
                if (!(msg.obj instanceof WechatClientNotExistException)
                        && !(msg.obj instanceof QQClientNotExistException)
                        && !(msg.obj instanceof WechatClientNotExistException) && (!(msg.obj instanceof Throwable)
                        || msg.obj.toString() == null || !msg.obj.toString().contains("prevent duplicate publication"))
                        && msg.obj.toString().contains("error")) {
                }
                break;
            default:
                break;
        }

        // Any share result, whether cancel, error or success, closes the popup; returning false
        // reports the message as not consumed.
        if (mShare != null) {
            mShare.dismiss();
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int arg1) {

        // Cancel is posted through UIHandler with what 0 and no payload, so it only leads to the
        // popup being dismissed.
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {

        Message msg = new Message();
        // For success, arg1 is fixed at 1, arg2 carries the action code and obj the platform.
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = arg1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform platform, int arg1, Throwable arg2) {

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = arg1;
        // The Throwable travels as obj so case 1 in handleMessage can test its type and message.
        msg.obj = arg2;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    protected void onResume() {

        // Returning to this screen, for example after another app handled a share, closes any open
        // share popup before the normal resume.
        if (mShare != null) {
            mShare.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Plays the slide-out transition after the default back handling finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}

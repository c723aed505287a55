/*
 * Shows an article's picture set as a swipeable pager, with a caption and a current/total counter
 * for each picture, a comment count, and buttons to share, save the picture and comment. onCreate
 * asks CyanSdk to load the comment topic for the Intent's docid and url. initView binds the views
 * and then calls initData1, which fetches the article JSON from that same url. The topic callback
 * stores topic_id and wires both comment buttons. setCommentCount only asks for the count once
 * topic_id is no longer -1, so each call made after the topic load succeeds refreshes it. The JSON
 * callback fills the picture lists and builds the pager, and the page listener keeps position
 * current for the caption and for saving.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.XinWenDetailImageAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.WinWenDetailsBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.ImageDownloadUtils;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.utils.ToastEmail;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.PingLunDialog;
import com.calbedor.bj.zgjyzs.view.imageshow.ImageShowViewPager;

import java.io.File;
import java.util.ArrayList;

/*
* Description: 看图模式
*/
public class XinWenImageShowActivity1 extends UmengBaseActivity {
    private ImageShowViewPager image_pager;
    private TextView indicator;
    private ScrollView scrollview;
    private ImageView download, place_holder;
    private String id;
    private WinWenDetailsBean detailBean;
    /**
     * Starts at 0 and changes only in onPageSelected, so before any swipe it stays 0 even when
     * nowPosition opened the pager on another page.
     */
    private int position; // 当前显示的位置
    private boolean isClick;
    /**
     * imgsUrl, desc and auth are filled together from the same image records, so index i of each
     * refers to the same picture. imgsUrl stays null until the JSON callback runs.
     */
    private ArrayList<String> imgsUrl;
    private ArrayList<String> desc = new ArrayList<String>();
    private ArrayList<String> auth = new ArrayList<String>();
    private TextView count, count_he; // 当前位置 、图片总数

    private ImageView download_button;
    /**
     * Start page taken from the Intent extra "position" (default 0) and applied once the adapter
     * exists.
     */
    private int nowPosition;
    private XinWenDetailImageAdapter mAdapter;
    private TextView m_title;
    private String nid;

    private ImageView onback, iv_tuji_share;

    private String shareUrl;
    private String cid;
    private String cname;

    private String shareTitle;
    private String shareContent;
    private String shareImag;
    private TextView xw_refesh;
    private AlphaAnimation myAnimation_Alpha; // 提示文字的渐隐动画
    /**
     * -1 means the topic has not loaded yet. setCommentCount skips while it is -1, and the value
     * is handed to the comment screen and the comment dialog.
     */
    public long topic_id = -1;
    private RelativeLayout rl_pinglun, rl_pinglun_num;
    private TextView tv_pinglun_num;
    private String token;
    private String commentCount;
    private String webUrl; // 网页链接
    private String mUrl; // 接口链接
    private WinWenDetailsBean.DatasBean datasBean;
    private String cName;
    private String docid;
    private String Mydocid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinwen_activity_details_imageshow);

        Intent intent = getIntent();
        cName = intent.getStringExtra("cname");
        // Both start from the Intent's docid. initData1 later replaces docid with the server's id,
        // while Mydocid keeps the passed value.
        docid = Mydocid = intent.getStringExtra("docid");
        mUrl = intent.getStringExtra("myUrl");
        // The request is asynchronous and is started before initView, so its listener only reaches
        // views after the layout has been set above.
        CyanSdk.getInstance(activity).loadTopic(docid, mUrl, "", "", 10, 1, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                // Storing topic_id first lets the setCommentCount call that follows pass its -1
                // guard.
                topic_id = topicLoadResp.topic_id;
                setCommentCount();
                // The two comment areas get listeners only here, so they run no handler from this
                // class until the topic load succeeds.
                rl_pinglun_num = (RelativeLayout) findViewById(R.id.rl_pinglun_num);
                rl_pinglun_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // docid, shareUrl and shareTitle are read at click time. They
                                    // hold the server's values once initData1 has finished, and
                                    // shareUrl and shareTitle are null before that.
                                    Intent intent = new Intent(XinWenImageShowActivity1.this, XinWenPingLunActivity.class);
                                    intent.putExtra("id", docid);
                                    intent.putExtra("url", shareUrl);
                                    intent.putExtra("topic_id", topic_id);
                                    intent.putExtra("title", shareTitle);
                                    XinWenImageShowActivity1.this.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
                rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);
                rl_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The token is read with an empty default. An empty token sends the user
                        // to the login prompt instead of the comment dialog.
                        token = SharePreferences.getToken(activity, "").toString();
                        if (token.isEmpty() || "".equals(token)) {
                            showStartDialog("您尚未登录,登录后才可以评论");
                        } else {
                            try {
                                // The dialog is built with the loaded topic_id and then shown and
                                // given the keyboard through static calls. Its refreshPriority
                                // callback asks for the comment count again.
                                new PingLunDialog(activity, topic_id, new PingLunDialog.PriorityListener() {
                                    @Override
                                    public void refreshPriority() {
                                        setCommentCount();
                                    }
                                });
                                PingLunDialog.showChangeDialog();
                                PingLunDialog.popupInputMethodWindow();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onRequestFailed(CyanException e) {
                // On failure topic_id stays -1, so the count is never requested and the comment
                // areas stay unwired.
                Toast.makeText(XinWenImageShowActivity1.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
            }
        });
        initView();
    }


    /**
     * Fetches mUrl, parses the reply with Gson into WinWenDetailsBean, copies out the share
     * fields, builds the picture lists and then the pager.
     */
    private void initData1() {
        XutilsRequestUtil.requestParamsData(mUrl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseContent) throws Exception {
                Gson gson = new Gson();
                detailBean = gson.fromJson(responseContent, WinWenDetailsBean.class);
                datasBean = detailBean.getDatas();
                webUrl = datasBean.getWeburl(); // 网页链接
                shareUrl = datasBean.getShareLink(); // 分享链接
                shareTitle = datasBean.getTitle(); // 标题
                shareContent = datasBean.getAbs(); // 内容
                shareImag = datasBean.getShareimg(); // 分享图片的链接
                // docid is replaced here, so later count queries and the comment screen use the
                // server's id.
                docid = datasBean.getDocid(); // id
                setCommentCount();
                ArrayList<String> imagesList = new ArrayList<String>();
                // Together with the next block: when bodyimgs is non-empty, only bodyimgs supplies
                // pictures, and images is read only when bodyimgs is null or empty. For example, 3
                // bodyimgs and 5 images give 3 pages.
                if (datasBean.getBodyimgs() != null && datasBean.getBodyimgs().size() > 0) {
                } else {
                    if (datasBean.getImages() != null && datasBean.getImages().size() > 0) {
                        for (int i = 0; i < datasBean.getImages().size(); i++) {
                            imagesList.add(datasBean.getImages().get(i).getSrc());
                            auth.add(datasBean.getImages().get(i).getAuth());
                            desc.add(datasBean.getImages().get(i).getDesc());
                        }
                    }
                }
                // Bodyimgs is read only when no picture was taken from images above.
                if (imagesList.size() <= 0) {
                    if (datasBean.getBodyimgs() != null && datasBean.getBodyimgs().size() > 0) {
                        for (int i = 0; i < datasBean.getBodyimgs().size(); i++) {
                            imagesList.add(datasBean.getBodyimgs().get(i).getSrc());
                            auth.add(datasBean.getBodyimgs().get(i).getAuth());
                            desc.add(datasBean.getBodyimgs().get(i).getDesc());
                        }
                    }
                }
                imgsUrl = imagesList;
                // Read just before initViewPager, which is the only place that uses it.
                nowPosition = getIntent().getIntExtra("position", 0); // 获取位置
                // desc is created with the field, so it is never null here. This branch really
                // tests whether any image record was added. With none, the counter shows "1" over
                // "0" and the title is blank.
                if (desc != null && desc.size() > 0) {
                    m_title.setText(shareTitle);
                    indicator.setText(desc.get(0));
                    count.setText("1");
                    count_he.setText("" + imgsUrl.size());
                } else {
                    indicator.setText("");
                    m_title.setText("");
                    count.setText("1");
                    count_he.setText("" + imgsUrl.size());
                }
                // Hidden on any successful reply, even one with no pictures, in which case
                // initViewPager returns without an adapter.
                place_holder.setVisibility(View.GONE); // 隐藏占位图
                initViewPager();
                cname = datasBean.getCname(); // 获取栏目名称
                cid = datasBean.getCid();// 栏目id
            }

            @Override
            public void getFailContent(String string) {
                // On failure the placeholder stays visible and imgsUrl stays null.
                place_holder.setVisibility(View.VISIBLE);
                Toast.makeText(XinWenImageShowActivity1.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
    * @Title:initView
    * @Description: 初始化
    */
    private void initView() {
        // All views are bound before initData1 runs at the end, because its callback writes to the
        // title, caption, counters and placeholder.
        count_he = (TextView) findViewById(R.id.count_he);
        xw_refesh = (TextView) findViewById(R.id.xw_refesh); // 是否是第一张
        place_holder = (ImageView) findViewById(R.id.place_holder);
        tv_pinglun_num = (TextView) findViewById(R.id.tv_pinglun_num);
        download_button = (ImageView) findViewById(R.id.download_button); // 保存图片
        iv_tuji_share = (ImageView) findViewById(R.id.iv_tuji_share); // 分享按钮
        onback = (ImageView) findViewById(R.id.onback); // 返回按钮
        onback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image_pager = (ImageShowViewPager) findViewById(R.id.image_pager);
        indicator = (TextView) findViewById(R.id.indicator); // 图片描述
        scrollview = (ScrollView) findViewById(R.id.scrollview); // describption
        count = (TextView) findViewById(R.id.count); // 当前图片位置
        m_title = (TextView) findViewById(R.id.kantu_title); // 标题

        // 分享
        iv_tuji_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shares the title, abstract, image and link taken from the JSON. Before the
                    // reply arrives, these are null.
                    ShareUtils.toShare(shareTitle, shareContent, shareImag, shareUrl, R.layout.zb_detail_activity, R.id.relate_news_detail_layout, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 保存图片
        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Saves the URL at the selected position to a jpg under /sdcard/zxs/pic named
                    // by the current millisecond time. The callback field below handles the result
                    // and closes the progress dialog stored on the next line.
                    ImageDownloadUtils.getHttpUtils().download(imgsUrl.get(position), "/sdcard/zxs/pic/" + System.currentTimeMillis() + ".jpg", callback);
                    pdialog = showSweetDialogProgress("下载中");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 滑动控件的监听
        image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Records the selected index and, within range, shows the caption at the same
                // index and a 1-based counter. For example, index 2 of 5 shows "3" over "5".
                position = arg0;
                image_pager.setCurrentItem(arg0);
                // For an index past the list, the caption area is hidden instead of being read.
                if (arg0 < imgsUrl.size()) {
                    scrollview.setVisibility(View.VISIBLE);
                    // 当前图片描述
                    indicator.setText(desc.get(position));
                    m_title.setText(shareTitle);
                    count.setText("" + (arg0 + 1));
                    count_he.setText("" + imgsUrl.size());
                } else {
                    scrollview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // A zero offset and zero pixels on the last index while a drag is in progress
                // means the user is pulling past the end. The hint fades from 1 to 0 over 2000 ms,
                // and fill-after keeps it transparent afterwards.
                if (arg0 == imgsUrl.size() - 1 && arg1 == 0 && arg2 == 0 && isScrolling) {
                    xw_refesh.setVisibility(View.VISIBLE);
                    xw_refesh.setText("已经是最后一张了");
                    myAnimation_Alpha = new AlphaAnimation(1, 0);
                    myAnimation_Alpha.setDuration(2000);
                    myAnimation_Alpha.setFillBefore(false);
                    myAnimation_Alpha.setFillAfter(true);
                    xw_refesh.startAnimation(myAnimation_Alpha);
                } else if (arg0 == 0 && arg1 == 0 && arg2 == 0) {
                    // The first zero-offset report at index 0 comes from the pager's first layout.
                    // isFirstTime absorbs it once, so the "first picture" hint only appears on
                    // later drags against the start.
                    if (isFirstTime) {
                        // isFirstTime is true on this branch, so this always sets it to false.
                        isFirstTime = isFirstTime ? false : true;
                    } else if (isScrolling) {
                        xw_refesh.setVisibility(View.VISIBLE);
                        xw_refesh.setText("已经是第一张了");
                        myAnimation_Alpha = new AlphaAnimation(1, 0);
                        myAnimation_Alpha.setDuration(2000);
                        myAnimation_Alpha.setFillBefore(false);
                        myAnimation_Alpha.setFillAfter(true);
                        xw_refesh.startAnimation(myAnimation_Alpha);
                    }
                } else {
                    // Any other scroll state hides the hint text.
                    xw_refesh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // True only while the user drags. The settling and idle states clear it, so the
                // edge hints only react to a drag.
                isScrolling = arg0 == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });

        initData1();
    }

    /**
     * A boxed Boolean starting at false, so the unboxing in onPageScrolled never sees null.
     */
    private Boolean isScrolling = false;
    private boolean isFirstTime = true;

    /*
    * @Title:initViewPager
    * @Description: 加载图集
    */
    private void initViewPager() {
        // With no pictures, the method returns before making an adapter, leaving the pager empty.
        if (imgsUrl == null || imgsUrl.size() == 0) {
            return;
        }
        mAdapter = new XinWenDetailImageAdapter(activity, imgsUrl);
        image_pager.setAdapter(mAdapter);
        // The start page is set after the adapter, because the current item is resolved against
        // the adapter's pages.
        image_pager.setCurrentItem(nowPosition);
    }

    /**
     * 设置评论数目
     */
    private void setCommentCount() {
        // The query uses the current docid and shareUrl. Those are the Intent's id and null until
        // initData1 has replaced them.
        if (topic_id != -1) {
            // 加载评论数
            CyanSdk.getInstance(activity).getCommentCount(docid, shareUrl, topic_id, new CyanRequestListener<TopicCountResp>() {
                @Override
                public void onRequestSucceeded(TopicCountResp topicCountResp) {
                    // The returned count is shown as text. The failure handler does nothing, so
                    // the last shown count remains.
                    commentCount = String.valueOf(topicCountResp.count);
                    tv_pinglun_num.setText(commentCount);
                }

                @Override
                public void onRequestFailed(CyanException e) {

                }
            });
        }
    }

    private SweetAlertDialog pdialog;
    /*
    * @ClassName callback
    * @Description: 保存图片返回
    */
    RequestCallBack<File> callback = new RequestCallBack<File>() {

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            pdialog.dismiss();
            ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.pic_save_toast);// 保存图片成功
            // The media scanner broadcast with the saved file's Uri lets the gallery list the
            // picture without waiting for a full rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(responseInfo.result);
            intent.setData(uri);
            sendBroadcast(intent);// 发送广播
            isClick = false;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // On failure the progress dialog closes with its animation, a "save failed" toast
            // appears and isClick is cleared.
            pdialog.dismissWithAnimation();
            centerToast("保存失败");
            isClick = false;
        }
    };
}

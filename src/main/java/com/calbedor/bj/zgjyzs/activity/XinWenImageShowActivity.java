/*
 * Shows a swipeable gallery of news images passed in by the launching Intent, with a page counter,
 * sharing, saving the current image and a comment entry tied to the Cyan comment SDK. onCreate
 * reads the extras, then initView binds views and registers listeners, including the topic load.
 * initData then fills the image list and counters, and initViewPager attaches the adapter. The
 * field topic_id stays -1 until the topic load succeeds, and setCommentCount does nothing until
 * then. The field position follows the selected page so the download button saves the image being
 * viewed.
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

/**
 * 新闻图集
 */
public class XinWenImageShowActivity extends UmengBaseActivity {

    /**
     * Both arrays start empty and are not reassigned in this class, so the msgs.length > 0 checks
     * below fall to their else branches.
     */
    private String[] msgs = new String[]{};
    private XinWenDetailImageAdapter mAdapter;
    private String[] names = new String[]{};
    private int nowPosition;
    private TextView indicator;
    private TextView m_title;
    private ArrayList<String> imgsUrl;
    private ScrollView scrollview;
    private ImageShowViewPager image_pager;
    private ImageView onback;
    private TextView count;
    private TextView count_he;
    private TextView xw_refesh;
    private TextView tv_pinglun_num;
    private RelativeLayout rl_pinglun_num;
    private RelativeLayout rl_pinglun;
    private String docid;
    private String id;
    private String commentCount;
    /**
     * Holds -1 until loadTopic succeeds. It is then passed to the comment screen and the comment
     * dialog, and it gates the comment count request.
     */
    public long topic_id = -1;
    private String token;
    private String shareUrl;
    private String shareImag;
    private String shareTitle;
    private String shareContent;
    private ImageView iv_tuji_share;
    private String mUrl;
    private String nid;
    private String cName;
    private WinWenDetailsBean detailBean;
    private String webUrl;
    private String cname;
    private String cid;
    private WinWenDetailsBean.DatasBean datasBean;
    private ImageView download_button;
    private AlphaAnimation myAnimation_Alpha;
    private boolean isClick;
    /**
     * Index of the page last reported by onPageSelected. The download button uses it to pick the
     * URL from imgsUrl. It starts at 0.
     */
    private int position;

    private SweetAlertDialog pdialog;
    private ImageView download;
    private Boolean isScrolling = false;
    /**
     * Shared download listener. It runs after the progress dialog has been stored in pdialog by
     * the button handler, and it dismisses that dialog on both outcomes.
     */
    RequestCallBack<File> callback = new RequestCallBack<File>() {
        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            pdialog.dismiss();
            ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.pic_save_toast);
            // A media scanner broadcast for the saved file makes the image appear in the device
            // gallery without a full rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(responseInfo.result);
            intent.setData(uri);
            sendBroadcast(intent);//这个广播的目的就是更新图库
            isClick = false;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // On failure the dialog is dismissed with its animation and a centered toast reports
            // the save error.
            pdialog.dismissWithAnimation();
            centerToast("保存失败");
            isClick = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData and before setting the count text, because both write
        // into views that initView looks up. The count from the extras is shown until the SDK
        // returns a fresher one.
        setContentView(R.layout.xinwen_activity_details_image);
        cName = getIntent().getStringExtra("cname");
        commentCount = getIntent().getStringExtra("commentCount");
        docid = getIntent().getStringExtra("docid");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareImag = getIntent().getStringExtra("shareImag");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        initView();
        tv_pinglun_num.setText(commentCount);
        initData();
        initViewPager();
    }

    /**
     * Alternate loader that fetches the article JSON from the "murl" extra. It overwrites the
     * share fields and docid from the parsed bean, refreshes the count, builds imgsUrl from each
     * image's src and rebuilds the pager.
     */
    private void initData1() {
        mUrl = getIntent().getStringExtra("murl");
        XutilsRequestUtil.requestParamsData(mUrl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String content) throws Exception {
                Gson gson = new Gson();
                detailBean = gson.fromJson(content, WinWenDetailsBean.class);
                datasBean = detailBean.getDatas();
                webUrl = datasBean.getWeburl();
                shareUrl = datasBean.getShareLink();
                shareTitle = datasBean.getTitle();
                shareContent = datasBean.getTitle();
                shareImag = datasBean.getShareimg();
                docid = datasBean.getDocid();
                // This refreshes the count only if the topic load has already set topic_id,
                // otherwise it is a no-op.
                setCommentCount();
                ArrayList<String> url = new ArrayList<>();
                for (int i = 0; i < datasBean.getImages().size(); i++) {
                    url.add(datasBean.getImages().get(i).getSrc());
                }
                imgsUrl = url;
                nowPosition = getIntent().getIntExtra("position", 0);
                if (msgs != null && msgs.length > 0) {
                    m_title.setText(names[0]);
                    indicator.setText(msgs[0]);
                    // Counter text here combines index and total in one view, e.g. 8 images gives
                    // "1/8".
                    count.setText("1/" + imgsUrl.size());
                } else {
                    indicator.setText("");
                    m_title.setText("");
                    count.setText("1/" + imgsUrl.size());
                }
                initViewPager();
                cname = datasBean.getCname();
                cid = datasBean.getCid();
            }

            @Override
            public void getFailContent(String content) {
                // Any request failure ends with a long toast, and the pager stays as it was.
                Toast.makeText(XinWenImageShowActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initData() {
        // The "infos" list is read with no null check, and size() is called on it below, so the
        // launching Intent must supply it.
        imgsUrl = getIntent().getStringArrayListExtra("infos");
        nowPosition = getIntent().getIntExtra("position", 0);
        if (msgs != null && msgs.length > 0) {
            m_title.setText(names[0]);
            indicator.setText(msgs[0]);
            count.setText("1");
            // Index and total go to separate views, e.g. 5 images shows "1" and "5".
            count_he.setText("" + imgsUrl.size());
        } else {
            indicator.setText("");
            m_title.setText("");
            count.setText("1");
            count_he.setText("" + imgsUrl.size());
        }
    }

    private void initView() {
        count_he = (TextView) findViewById(R.id.count_he);
        xw_refesh = (TextView) findViewById(R.id.xw_refesh);
        tv_pinglun_num = (TextView) findViewById(R.id.tv_pinglun_num);
        download_button = (ImageView) findViewById(R.id.download_button);
        rl_pinglun_num = (RelativeLayout) findViewById(R.id.rl_pinglun_num);
        rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);
        iv_tuji_share = (ImageView) findViewById(R.id.iv_tuji_share);
        onback = (ImageView) findViewById(R.id.onback);
        onback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_pager = (ImageShowViewPager) findViewById(R.id.image_pager);
        indicator = (TextView) findViewById(R.id.indicator);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        count = (TextView) findViewById(R.id.count);
        m_title = (TextView) findViewById(R.id.kantu_title);
        iv_tuji_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the title, content, image and link taken from the extras, or from
                // initData1 if that ran.
                ShareUtils.toShare(shareTitle, shareContent, shareImag, shareUrl,
                        R.layout.zb_detail_activity, R.id.relate_news_detail_layout, activity);
            }
        });
        //加载评论话题，取得 topic_id 后绑定评论入口
        CyanSdk.getInstance(activity).loadTopic(docid, mUrl,
                "", "", 10, 1, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        // topic_id is stored first because setCommentCount and both click handlers
                        // below depend on it. The comment areas get no click listeners until this
                        // callback runs.
                        topic_id = data.topic_id;
                        setCommentCount();
                        rl_pinglun_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the comment list with the article id, link, topic and
                                // title.
                                Intent intent = new Intent(XinWenImageShowActivity.this, XinWenPingLunActivity.class);
                                intent.putExtra("id", docid);
                                intent.putExtra("url", shareUrl);
                                intent.putExtra("topic_id", topic_id);
                                intent.putExtra("title", shareTitle);
                                startActivity(intent);
                            }
                        });
                        rl_pinglun.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty stored token, with "" as the default, counts as logged
                                // out and shows the login prompt instead of the input dialog.
                                token = SharePreferences.getToken(activity, "").toString();
                                if (token.isEmpty() || "".equals(token)) {
                                    showStartDialog("您尚未登录,登录后才可以评论");
                                } else {
                                    // The dialog is constructed with the topic and a callback that
                                    // refreshes the count after a post. It is then shown, and the
                                    // keyboard is raised, through its static methods.
                                    new PingLunDialog(activity, topic_id, new PingLunDialog.PriorityListener() {
                                        @Override
                                        public void refreshPriority() {
                                            setCommentCount();
                                        }
                                    });
                                    PingLunDialog.showChangeDialog();
                                    PingLunDialog.popupInputMethodWindow();
                                }
                            }
                        });
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // A topic load failure only toasts, so the comment areas stay without
                        // click handlers.
                        Toast.makeText(XinWenImageShowActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
                    }
                });

        /*下载*/
        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the current page's image under a name made from the current millisecond
                // time, e.g. 1700000000000.jpg, so repeated saves do not overwrite each other.
                ImageDownloadUtils.getHttpUtils().download(imgsUrl.get(position), "/sdcard/zxs/pic/" + System.currentTimeMillis() + ".jpg", callback);
                // The progress dialog is stored only after the download is started, and the shared
                // callback later closes it.
                pdialog = showSweetDialogProgress("下载中");
            }
        });

        image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
                // 记录当前页下标
                position = pageIndex;
                // Pages inside the image list show the caption area and a 1-based counter, e.g.
                // pageIndex 2 of 6 shows "3" and "6". Any other index hides the caption area.
                image_pager.setCurrentItem(pageIndex);
                if (pageIndex < imgsUrl.size()) {
                    scrollview.setVisibility(View.VISIBLE);
                    indicator.setText("我是内容");
                    count.setText("" + (pageIndex + 1));
                    count_he.setText("" + imgsUrl.size());
                } else {
                    scrollview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void initViewPager() {
        // With no images the adapter is not created, so the pager stays empty and nowPosition is
        // ignored.
        if (imgsUrl == null || imgsUrl.size() == 0) {
            return;
        }
        mAdapter = new XinWenDetailImageAdapter(activity, imgsUrl);
        image_pager.setAdapter(mAdapter);
        // Jumps to the image index passed in the "position" extra, with 0 as the default.
        image_pager.setCurrentItem(nowPosition);
    }

    /**
     * Requests the comment count only after topic_id is known. On failure the old text stays,
     * because the error callback is empty.
     */
    private void setCommentCount() {
        if (topic_id != -1) {
            CyanSdk.getInstance(activity).getCommentCount(docid, shareUrl, topic_id, new CyanRequestListener<TopicCountResp>() {
                @Override
                public void onRequestSucceeded(TopicCountResp data) {
                    commentCount = String.valueOf(data.count);
                    tv_pinglun_num.setText(commentCount);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count on every return to this screen, e.g. after posting from the comment
        // list. Before the topic load succeeds it does nothing.
        setCommentCount();
    }
}

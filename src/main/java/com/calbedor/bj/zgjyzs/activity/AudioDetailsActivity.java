/*
 * Shows one audio news article: it downloads the article JSON from the URL passed in the intent,
 * renders the body in a WebView built from an HTML template asset, plays the audio through
 * MusicPlayerService, and shows comments, praise and favourite state. Control runs onStart →
 * bindService → initView → initData, and the initData callback feeds initPlayer, JudgmentBrowse
 * (which resolves nid and then calls setContent) and the comment SDK's loadTopic (which sets
 * topic_id). The playback UI is refreshed by EventBus messages and by a Handler tick that re-posts
 * itself every 500 ms. Fields such as docid, nid, token, topic_id, status and isPraise are shared
 * state: network callbacks write them and the click handlers read them.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.XinWenListPingLunAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.AudioDetailBean;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.EmojiUtil;
import com.calbedor.bj.zgjyzs.utils.NetUtil;
import com.calbedor.bj.zgjyzs.utils.ReadFromFile;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.ToastEmail;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.CustomDialog;
import com.calbedor.bj.zgjyzs.view.MyScrollView;
import com.calbedor.bj.zgjyzs.view.PingLunDialog;
import com.calbedor.bj.zgjyzs.view.ScrollViewListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 新闻稿音频新闻详情
 *
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class AudioDetailsActivity extends UmengBaseActivity implements OnItemClickListener, OnClickListener {
    // Formats each comment's create_time, which new Date reads as milliseconds, into a "yyyy-MM-dd
    // HH:mm:ss" string in getListItemData; pingLun later passes that string through
    // TimeUtil.timeFormat before display.
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private XinWenListPingLunAdapter mAdapter;// 评论列表的适配器

    // Spinner shown while the WebView loads. getProgressBar creates it on the first setContent
    // call and it is reused after that; the WebChromeClient dismisses it when the page reports 100
    // percent progress.
    ProgressDialog dialog = null;
    // Favourite state of this article: "1" when ifCollect.do reports it collected or after a
    // successful addFavorite, "0" otherwise. The favourite click uses it to choose between
    // addFavorite and cancelFavorite.
    private String status = "0";

    // hrefto opens a search only when this list has at least one entry.
    private List<String> keywords = new ArrayList<>();
    private String docId = "";


    // Four fixed comment slots. Slot n uses container rl n, a nickname, a time, a body text, an
    // avatar and an expand toggle, all numbered n; pingLun fills them from the first four
    // comments.
    private TextView expand_view1, expand_view2, expand_view3, expand_view4;
    private TextView description_nickname1, description_nickname2, description_nickname3, description_nickname4;
    private TextView description_time1, description_time2, description_time3, description_time4;
    private TextView description_view1, description_view2, description_view3, description_view4;

    private ImageView description_imageview1, description_imageview2, description_imageview3, description_imageview4;
    private RelativeLayout  rl1, rl2, rl3, rl4;
    private TextView tv_pinglun_num, tv_zanwupinglun;
    private TextView xinwen_pull_list_newset_tv;

    private LinearLayout ll_pinglun, pinglun_layout;
    private RelativeLayout rl_pinglun_layout;

    private ScrollViewListView xinwen_pull_list_newset;// 评论列表



    private TextView detail_share;// 分享
    private TextView tv_thumb_up_notice;
    String json;
    private RelativeLayout rl_pinglun, rl_pinglun_num;//发表评论和评论数目布局

    // Comment-SDK topic id, -1 until loadTopic succeeds in initData. setCommentCount does nothing
    // while it is -1, and the value is passed to PingLunDialog and to XinWenPingLunActivity.
    public long topic_id = -1;

    private TextView onback;// 头部返回按钮

    private MyScrollView myScrollView1;// 整个scrollview布局


    private WebView webView;
    private WebSettings webSettings;


    private String shareTitle;

    private String shareUrl;

    private String commentCount;

    private String shareImag;

    private String shareContent;

    private String cname;
    // Login token, re-read from SharePreferences in onCreate, in onResume, in the browse callbacks
    // and before commenting. An empty string counts as logged out in the favourite, praise and
    // status checks.
    private String token = "token";


    // Makes the status bar translucent and turns off fitsSystemWindows on the first child of the
    // content view, so the layout can draw under the bar. The null check covers a content view
    // with no children yet.
    private void tintStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup viewGroup = (ViewGroup) this.findViewById(android.R.id.content);
        View childView = viewGroup.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
        }
    }

    private String cid;
    private String docid;

    // Praise count string from getNewId.do, shown in tv_audio_thumb_up_num. After that, goToPraise
    // and cancelPraise only change the displayed number locally.
    private String praisenum;
    private TextView tv_audio_thumb_up_num;
    // Server-side news id, taken from getNewId.do or addNew.do. The praise, favourite and write
    // requests send it, and onResume and the praise click skip their praise work while it is null.
    private String nid;
    // Read count written into the template's #YUEDUSHU# placeholder. It stays "0" when getNewId.do
    // fails or answers without "success", because setContent still runs in those cases.
    private String browsenum = "0";

    private ImageView iv_default_play;
    private ImageView iv_loading;
    private ImageView audio_play;
    private TextView tv_audio_running_mins;
    private TextView tv_audio_total_mins;
    private SeekBar sk_audio;
    private ImageView iv_audio_thumb_up;
    private ImageView iv_shoucang;

    private CyanSdk sdk;
    private AudioDetailBean detailBean;
    private String mUrl;

    // Runs on the main thread. What 0 refreshes duration and position when initPlayer finds the
    // service already playing this audio; what 1 is the self-rescheduling progress tick; what 2
    // hides the praise notice one second after a praise change.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0://加载MP3
                    updateMusicInfo();
                    updatePlayedTime();
                    break;

                case 1:
                    updatePlayedTime();
                    break;
                case 2:
                    tv_thumb_up_notice.setVisibility(View.GONE);
                    break;
            }
        }
    };

    // Called from the initData callback once a media URL is known; binds the player views and
    // listeners. updateMusicInfo sets the seek bar maximum to the duration in milliseconds, so
    // seek bar progress values go straight to seekTo.
    private void initPlayer() {
        rl_music_box = (RelativeLayout) findViewById(R.id.rl_music_box);
        ll_thumb_up = (LinearLayout) findViewById(R.id.ll_thumb_up);
        iv_default_play = (ImageView) findViewById(R.id.iv_default_play);//播放按钮
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        rl_music_panel = (RelativeLayout) findViewById(R.id.rl_music_panel);
        tv_audio_running_mins = (TextView) findViewById(R.id.tv_audio_running_mins);//已经播放的时间
        tv_audio_total_mins = (TextView) findViewById(R.id.tv_audio_total_mins);//音频总时长
        sk_audio = (SeekBar) findViewById(R.id.sk_audio);
        audio_play = (ImageView) findViewById(R.id.audio_play);//中间播放按钮
        ImageView audio_pre = (ImageView) findViewById(R.id.audio_pre);//后退5秒
        ImageView audio_next = (ImageView) findViewById(R.id.audio_next);//前进5秒
        iv_audio_thumb_up = (ImageView) findViewById(R.id.iv_audio_thumb_up);//点赞
        iv_audio_thumb_up.setOnClickListener(this);
        tv_audio_thumb_up_num = (TextView) findViewById(R.id.tv_audio_thumb_up_num);//点赞数
        tv_thumb_up_notice = (TextView) findViewById(R.id.tv_thumb_up_notice);//点赞
        tv_thumb_up_notice.setVisibility(View.GONE);


        iv_default_play.setOnClickListener(this);
        audio_pre.setOnClickListener(this);
        audio_next.setOnClickListener(this);


        sk_audio.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags seek. Progress set by updatePlayedTime and by the skip buttons
                // arrives with fromUser false, so it does not feed back into seekTo.
                if(fromUser){
                    musicController.seekTo(progress);
                }


            }
        });
        //播放
        audio_play.setOnClickListener(this);

        // When the bound service is already playing this same URL, the play button is hidden and
        // the UI refresh starts at once instead of waiting for a start event. If the binding has
        // not connected yet, musicController is null and this check is skipped.
        if (musicController != null && musicController.isPlaying() && audioUrl.equals(musicController.getUrl())) {
            iv_default_play.setVisibility(View.GONE);
            handler.sendEmptyMessage(0);
        }

    }

    private MusicPlayerService musicController;
    private String audioUrl = "";

    private RelativeLayout rl_music_box, rl_music_panel;

    // Swaps the play button for the loading indicator and starts the service with the audio URL,
    // the page URL and the title as extras. The player panel appears only when an EventBus message
    // with action com.TRS.musicstart reaches onMessageEvent.
    private void initService() {
        iv_default_play.setVisibility(View.GONE);
        iv_loading.setVisibility(View.VISIBLE);

        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.putExtra("url", audioUrl);
        intent.putExtra("murl", mUrl);
        // The play button gets its listener in initPlayer, which runs after detailBean is
        // assigned, so detailBean is set whenever this code can be reached.
        intent.putExtra("title", detailBean.getDatas().getTitle());
        startService(intent);
    }

    // Set true in onServiceConnected and false in onServiceDisconnected.
    private boolean serviceBound = false;

    // Creates the connection, starts the service so it keeps running after an unbind, binds with
    // BIND_AUTO_CREATE, and then calls initView, which starts the data load. Binding completes
    // asynchronously, so musicController can still be null while initView and the first network
    // callbacks run.
    private void bindService() {
        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceBound = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the service's onBind to return a
                // MusicPlayerService.MusicController; getService on that binder supplies the
                // instance every player control in this class talks to.
                MusicPlayerService.MusicController binder = (MusicPlayerService.MusicController) service;
                musicController = binder.getService();
                serviceBound = true;
            }
        };
        Intent intent = new Intent(this, MusicPlayerService.class);
        startService(intent);
        bindService(intent, conn, BIND_AUTO_CREATE);

        initView();
    }

    // On a mobile data connection the user confirms through a dialog before playback starts; for
    // any other network state initService runs at once. The negative button only dismisses the
    // dialog, so the play button stays visible and can be tapped again.
    private void checkNetState() {
        if (NetUtil.getNetworkState(this) == NetUtil.NETWORK_MOBILE) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    initService();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消播放", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create(R.layout.dialog_net_layout).show();
        } else {
            initService();
        }
    }

    // Shows the pause icon while the service reports playing and the play icon otherwise. The
    // audio_play check guards against the view not being bound yet, but musicController must be
    // non-null.
    private void updatePlayPauseState() {
        if (audio_play == null)
            return;
        if (musicController.isPlaying())
            audio_play.setImageResource(R.mipmap.audio_pause);
        else
            audio_play.setImageResource(R.mipmap.audio_play);
    }

    // Runs when playback starts. It cancels any pending tick, reads the duration in milliseconds,
    // and uses it both as the seek bar maximum and as the formatted total time. It then hides the
    // loading indicator and shows the player panel with the position text reset to 0:00.
    private void updateMusicInfo() {
        if (musicController != null) {
            handler.removeMessages(1);
            int duration = musicController.getDuration();
            String time = StringUtil.formatMediaTime(duration);
            updatePlayPauseState();
            iv_loading.setVisibility(View.GONE);
            rl_music_panel.setVisibility(View.VISIBLE);
            tv_audio_running_mins.setText("0:00");
            tv_audio_total_mins.setText(time);
            sk_audio.setMax(duration);
        }
    }


    // Removes any queued tick before posting the next one 500 ms later. Repeated calls from the
    // handler and from start events therefore keep a single loop instead of stacking several. The
    // loop ends when stopUpdateUI arrives or onDestroy clears the handler.
    private void updatePlayedTime() {
        if (musicController != null) {
            handler.removeMessages(1);
            int currentPosition = musicController.getCurrentPosition();
            String time = StringUtil.formatMediaTime(currentPosition);
            tv_audio_running_mins.setText(time);
            updatePlayPauseState();
            sk_audio.setProgress(currentPosition);
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private ServiceConnection conn;

    // A missing extra becomes "", and initView then skips initData, so no request is made.
    public void getIntentData() {
        mUrl = getIntent().getStringExtra("url");
        if (mUrl == null)
            mUrl = "";
    }

    // Delivered on the main thread only while the activity is registered, from onStart to onStop.
    // msg.obj must be a String: a null obj makes the string switch throw, and actions other than
    // the two below are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        String action = (String) msg.obj;
        switch (action) {
            case "com.TRS.musicstart"://开始播放
                updateMusicInfo();
                updatePlayedTime();
                break;

            // Stops the 500 ms progress loop and refreshes the play/pause icon, leaving the last
            // shown position and seek bar value in place.
            case "com.TRS.stopUpdateUI":
                handler.removeMessages(1);
                updatePlayPauseState();
                break;
        }
    }

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinwen_audio_detail_activity);
        getIntentData();
        sdk = CyanSdk.getInstance(activity);
        //禁止手势返回
        setNeedBackGesture(false);
        token = SharePreferences.getToken(activity, "").toString();
        xinwen_pull_list_newset = (ScrollViewListView) findViewById(R.id.xinwen_pull_list_newset);
        myScrollView1 = (MyScrollView) findViewById(R.id.myScrollView1);
        mAdapter = new XinWenListPingLunAdapter(this, lists);
        xinwen_pull_list_newset.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every queued message stops the progress loop and the delayed notice hide, so no
        // handler callback touches views after destruction. Unbinding does not stop the service,
        // because it was also started with startService.
        handler.removeCallbacksAndMessages(null);
        if (conn != null)
            unbindService(conn);
        musicController = null;

    }

    /**
     * 开始绑定服务
     */
    @Override
    protected void onStart() {
        super.onStart();
        // bindService also calls initView, so the whole data load runs on every start while
        // musicController is still null. That includes a restart that happens before the first
        // connection arrives.
        if (musicController == null) {
            bindService();
        }
        // Paired with the unregister in onStop, so player events reach the activity only while it
        // is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * 注销EventBus
     */
    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 回到界面时刷新评论数、点赞和收藏状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the token because the user may have logged in or out on another screen, then
        // re-queries comment count, praise and favourite state. docid and nid stay null until
        // initData and getNewId.do answer, which the first two guards rely on.
        token = SharePreferences.getToken(activity, "").toString();
        if (docid != null) {
            setCommentCount();
        }
        if (nid != null)
            getPraiseStatus(nid);
        getCollectStatus();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Fetches the article JSON from mUrl and parses it with Gson. In the callback the player
        // is wired only if a media URL exists, the share fields are copied, JudgmentBrowse is
        // started (it later calls setContent), and loadTopic fetches the comments. A response
        // without datas throws inside getResponseContent, which is declared to throw.
        XutilsRequestUtil.requestParamsData(mUrl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {
                Gson gson = new Gson();
                detailBean = gson.fromJson(res, AudioDetailBean.class);
                datasBean = detailBean.getDatas();
                // An empty or null media URL leaves initPlayer uncalled, so the play button has no
                // listener and no audio controls work.
                audioUrl = detailBean.getDatas().getMediaurl();
                if (!TextUtils.isEmpty(audioUrl))
                    initPlayer();

                shareUrl = datasBean.getShareLink();
                shareTitle = datasBean.getTitle();
                shareContent = datasBean.getTitle();
                shareImag = datasBean.getShareimg();
                docid = datasBean.getDocid();
                cname = datasBean.getCname();
                cid = datasBean.getCid();
                // topic_id is still -1 on the first load, so this call does nothing; the count is
                // fetched once loadTopic returns a topic id.
                setCommentCount();
                JudgmentBrowse();
                // bodyImages is what openImage indexes when an image in the page is tapped.
                bodyImages.addAll(datasBean.getBodyimgs());
                // Loads the comment topic for docid and the page URL, passing 5 where
                // getCommentsList passes 30. On success the topic id enables setCommentCount and
                // the comments go to pingLun.
                sdk.loadTopic(docid, mUrl, "", "", 5, 1, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {

                        topic_id = data.topic_id;
                        setCommentCount();
                        List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
                        if (data.comments != null) {
                            for (Comment comment : data.comments) {
                                listData.add(getListItemData(comment));
                            }
                        } else {
                            // Clearing the fresh, empty list lets pingLun show the no-comments
                            // state.
                            listData.clear();
                        }
                        pingLun(listData);
                        // The comment-count and write-comment areas only become clickable here,
                        // after a topic id exists; until then, taps on them do nothing.
                        rl_pinglun_num.setOnClickListener(AudioDetailsActivity.this);
                        rl_pinglun.setOnClickListener(AudioDetailsActivity.this);

                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(AudioDetailsActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void getFailContent(String exception) {
                Toast.makeText(AudioDetailsActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 设置参与过
     *
     * @param token     用户
     * @param docid     id
     */
    private void setWrite(String token, String docid, String nid, String source, String articletype, String listimgtype) {
        // POSTs to write.do to record that this user took part in this article. Both callbacks
        // ignore the outcome. JudgmentBrowse and addNews call it with source "2" once nid is
        // known.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("docid", docid);
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("source", source);
        params.addBodyParameter("articleType", articletype);
        params.addBodyParameter("listImgType", listimgtype);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/uc/news/write.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {
            }

            @Override
            public void getFailContent(String exception) {
            }
        });
    }

    /**
     * 判断是否真正浏览
     */
    private void JudgmentBrowse() {
        // Asks getNewId.do whether the server already knows this docid. On "success" it takes nid,
        // the praise count and the read count, refreshes praise and favourite state, and records
        // the visit with setWrite. On "fail" it registers the article through addNews. After these
        // checks, and also when the request fails, setContent renders the body, so the page loads
        // even without this lookup.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", docid);
        XutilsRequestUtil.requestParamsData(params, "http://app.news-portal.example/uc/news/getNewId.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {
                JSONObject obj = new JSONObject(res);

                // The code is compared case-insensitively here, while the favourite and praise
                // handlers compare "success" exactly.
                if ("success".equalsIgnoreCase(obj.getString("code"))) {
                    JSONObject object = new JSONObject(obj.getString("data"));
                    token = (String) SharePreferences.getToken(AudioDetailsActivity.this, "");
                    nid = object.getString("nid");
                    praisenum = object.getString("praisenum");
                    tv_audio_thumb_up_num.setText(praisenum);
                    getPraiseStatus(nid);
                    browsenum = object.getString("browsenum");
                    getCollectStatus();
                    String source = "2";
                    setWrite(token, docid, nid, source, datasBean.getArticletype(), datasBean.getListimgtype());
                }
                if ("fail".equalsIgnoreCase(obj.getString("code"))) {
                    // The source sent to addNew.do is a fixed label, then a comma, then the column
                    // name cname.
                    String source = "中教之声," + cname;
                    addNews(docid, shareTitle, shareImag, mUrl, source, cid, datasBean.getArticletype(), datasBean.getListimgtype());
                }
                // Runs after both code branches, with the datasBean assigned in initData, so
                // browsenum is already updated on the success path before the template is filled.
                setContent(datasBean);
            }

            @Override
            public void getFailContent(String exception) {
                setContent(datasBean);
            }
        });
    }

    /**
     * 添加浏览记录
     *
     * @param docid      新闻id
     * @param shareTitle 标题
     * @param shareImag  图片
     * @param url        地址
     * @param source     来源
     * @param cid        类别
     */
    private void addNews(String docid, String shareTitle, String shareImag, String url, String source, String cid, String articletype, String listimgtype) {
        // Registers the article with addNew.do as type "3", sending the title, image, URL, source,
        // column and list types. On success the response's data field becomes nid, favourite state
        // is re-queried and setWrite runs. This path does not fetch praise status or count.
        // Failure is ignored and nid stays null, which keeps the praise button inert.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", docid);
        params.addBodyParameter("title", shareTitle);
        params.addBodyParameter("picture", shareImag);
        params.addBodyParameter("url", url);
        params.addBodyParameter("source", source);
        params.addBodyParameter("columnId", cid);
        params.addBodyParameter("articleType", articletype);
        params.addBodyParameter("listImgType", listimgtype);
        params.addBodyParameter("type", "3");
        XutilsRequestUtil.requestParamsData(params, "http://app.news-portal.example/uc/news/addNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {

                JSONObject obj = new JSONObject(res);

                if ("success".equalsIgnoreCase(obj.getString("code"))) {
                    token = (String) SharePreferences.getToken(AudioDetailsActivity.this, "");
                    nid = obj.getString("data");
                    getCollectStatus();
                    String source = "2";
                    setWrite(token, docid, nid, source, datasBean.getArticletype(), datasBean.getListimgtype());
                }
            }

            @Override
            public void getFailContent(String exception) {
            }
        });
    }

    /**
     * 是否被收藏
     */
    private void getCollectStatus() {
        // An empty token means logged out, so only the plain icon is shown; the server is not
        // asked and status keeps its previous value.
        if (token.equals("")) {
            iv_shoucang.setImageResource(R.drawable.iv_shoucang);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("wcmnid", docid);
            params.addBodyParameter("token", token);
            XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/uc/news/ifCollect.do", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String res) throws Exception {
                    JSONObject obj = new JSONObject(res);
                    String msg = obj.getString("msg");
                    // The server marks a collected article through the msg text, compared
                    // literally, and not through the code field. Any other msg resets the icon and
                    // sets status to "0".
                    if ("已收藏".equals(msg)) {
                        iv_shoucang.setImageResource(R.drawable.iv_shoucang_on);
                        status = "1";
                    } else {
                        iv_shoucang.setImageResource(R.drawable.iv_shoucang);
                        status = "0";
                    }
                }

                @Override
                public void getFailContent(String exception) {
                }
            });
        }
    }

    /*
     * 设置WebView显示的内容
     */
    private String str;
    private List<String> lists = new ArrayList<String>();//评论数据
    private AudioDetailBean.DatasBean datasBean;
    private ArrayList<AudioDetailBean.DatasBean.BodyImgsBean> bodyImages = new ArrayList<>();
    private LinearLayout ll_thumb_up;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setContent(AudioDetailBean.DatasBean datasBean) {
        // Does nothing until initView has found the WebView. It turns on JavaScript, which the
        // injected image and link handlers need, sets cache-first loading and allows mixed content
        // from API 21 on. It then fills the asset template's placeholders from the bean and loads
        // the result as HTML with a null base URL.
        if (webView != null) {
            webSettings = webView.getSettings();
            webView.getSettings().setJavaScriptEnabled(true);// 支持JavaScript
            webSettings.setSupportZoom(false);
            webSettings.setAllowFileAccess(true);// 允许访问文件
            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setBlockNetworkImage(false);// 允许加载网络图片
            if (dialog == null)
                dialog = getProgressBar();
            dialog.show();
            // The template is re-read from the asset on every call. Each placeholder below is
            // replaced in all its occurrences, and any field that is null, empty or the literal
            // text "null" is written as an empty string.
            str = ReadFromFile.getFromAssets(this, "xhwAudioDetailedView.html");
            str = str.replace("#YUEDUSHU#", browsenum);
            if (datasBean.getBody() != null && !"".equals(datasBean.getBody()) && !"null".equals(datasBean.getBody())) {
                str = str.replace("#CONTENT#", datasBean.getBody());
            } else {
                str = str.replace("#CONTENT#", "");
            }

            if (datasBean.getTitle() != null && !"".equals(datasBean.getTitle()) && !"null".equals(datasBean.getTitle())) {

                str = str.replace("#TITLE#", datasBean.getTitle());
            } else {
                str = str.replaceAll("#TITLE#", "");
            }
            // Source and time together decide the header. With both present, the source (longer
            // than 10 characters it is cut, so a 14-character source keeps its first 10 plus
            // "...") is followed by a two-space #SHUXIAN# separator and the shortened time. With
            // only one of them present, the separator is removed.
            if (!(datasBean.getSource() == null || "".equals(datasBean.getSource()) || "null".equals(datasBean.getSource()))) {
                if (!(datasBean.getTime() == null || "".equals(datasBean.getTime()) || "null".equals(datasBean.getTime()))) {
                    //来源超过10个字符时截断
                    if (datasBean.getSource().length() > 10) {
                        str = str.replace("#SOURCE#", "来源:" + datasBean.getSource().substring(0, 10) + "...");
                    } else {
                        str = str.replace("#SOURCE#", "来源:" + datasBean.getSource());
                    }
                    str = str.replace("#SHUXIAN#", "  ");
                    // chartFonts expects a date and a time separated by a space and returns the
                    // last five characters of the date part.
                    str = str.replaceAll("#TIME#", chartFonts(datasBean.getTime()));
                } else {
                    //来源超过10个字符时截断
                    if (datasBean.getSource().length() > 10) {
                        str = str.replace("#SOURCE#", "来源:" + datasBean.getSource().substring(0, 10) + "...");
                    } else {
                        str = str.replace("#SOURCE#", "来源:" + datasBean.getSource());
                    }
                    str = str.replace("#SHUXIAN#", "");
                    str = str.replaceAll("#TIME#", "");
                }
            } else {
                if (!(datasBean.getTime() == null || "".equals(datasBean.getTime()) || "null".equals(datasBean.getTime()))) {
                    str = str.replace("#SHUXIAN#", "");
                    str = str.replaceAll("#TIME#", chartFonts(datasBean.getTime()));
                } else {
                    str = str.replace("#SHUXIAN#", "");
                    str = str.replaceAll("#TIME#", "");
                }
                str = str.replaceAll("#SOURCE#", "");
            }
            // At 100 percent the comment count is refreshed and the spinner dismissed, but only if
            // the spinner is still showing. The comment area, comment layout and praise row are
            // set visible every time progress reaches 100.
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        if (dialog != null && dialog.isShowing()) {
                            setCommentCount();
                            dialog.dismiss();
                        }
                        rl_pinglun_layout.setVisibility(View.VISIBLE);
                        pinglun_layout.setVisibility(View.VISIBLE);
                        ll_thumb_up.setVisibility(View.VISIBLE);
                    }
                }
            });
            //针对型号A0001的显示适配
            if ("A0001".equals(Build.MODEL)) {
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setTextZoom(130);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            // 缩小内容以适应屏幕宽度
            webSettings.setLoadWithOverviewMode(true);
            webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
            // Registered under the name "imagelistner", which is the object the script injected by
            // addImageClickListner calls as window.imagelistner.
            webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
            webView.setWebViewClient(new MyWebViewClient());
        }

    }

    // Number of lines a comment body shows while collapsed. setView and the collapse branch of
    // each expand toggle both use it.
    int maxDescripLine = 2;

    // Fills up to four fixed comment slots in list order; a null or empty list shows the
    // no-comments text and hides the comment block. With more than four entries only the first
    // four are shown, and slots past the list size keep whatever visibility they had. Each map
    // needs "nickname", "time", "content" and "user_icon" as built by getListItemData; a null
    // content makes toString throw.
    private void pingLun(List<HashMap<String, Object>> listData) {

        if (listData == null || listData.isEmpty()) {
            xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
            tv_zanwupinglun.setVisibility(View.VISIBLE);
            ll_pinglun.setVisibility(View.GONE);
        } else {
            if (listData.size() == 1) {
                xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
                tv_zanwupinglun.setVisibility(View.GONE);
                ll_pinglun.setVisibility(View.VISIBLE);
                rl1.setVisibility(View.VISIBLE);
                HashMap<String, Object> itemData = listData.get(0);
                description_nickname1.setText(StringUtil.safeString(itemData.get("nickname")));//昵称
                description_time1.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData.get("time"))));//评论时间
                // The content goes through EmojiUtil.decode before display; the time string,
                // already formatted with sdf, is reformatted by TimeUtil.timeFormat.
                String content = EmojiUtil.decode(itemData.get("content").toString());
                description_view1.setText(StringUtil.safeString(content));
                setView(description_view1, expand_view1, description_imageview1, StringUtil.safeString(itemData.get("user_icon")));
            } else if (listData.size() == 2) {
                xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
                tv_zanwupinglun.setVisibility(View.GONE);
                ll_pinglun.setVisibility(View.VISIBLE);
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                HashMap<String, Object> itemData = listData.get(0);
                description_nickname1.setText(StringUtil.safeString(itemData.get("nickname")));
                description_time1.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData.get("time"))));//评论时间
                String content = EmojiUtil.decode(itemData.get("content").toString());
                description_view1.setText(StringUtil.safeString(content));
                setView(description_view1, expand_view1, description_imageview1, StringUtil.safeString(itemData.get("user_icon")));

                HashMap<String, Object> itemData1 = listData.get(1);
                description_nickname2.setText(itemData1.get("nickname").toString());
                description_time2.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData1.get("time"))));//评论时间
                String content1 = EmojiUtil.decode(itemData1.get("content").toString());
                description_view2.setText(content1);
                setView(description_view2, expand_view2, description_imageview2, StringUtil.safeString(itemData1.get("user_icon")));

            } else if (listData.size() == 3) {
                xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
                tv_zanwupinglun.setVisibility(View.GONE);
                ll_pinglun.setVisibility(View.VISIBLE);
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                HashMap<String, Object> itemData = listData.get(0);
                description_nickname1.setText(itemData.get("nickname").toString());
                description_time1.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData.get("time"))));//评论时间
                String content = EmojiUtil.decode(itemData.get("content").toString());
                description_view1.setText(content);
                setView(description_view1, expand_view1, description_imageview1, StringUtil.safeString(itemData.get("user_icon")));

                HashMap<String, Object> itemData1 = listData.get(1);
                description_nickname2.setText(itemData1.get("nickname").toString());
                description_time2.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData1.get("time"))));//评论时间
                String content1 = EmojiUtil.decode(itemData1.get("content").toString());
                description_view2.setText(content1);
                setView(description_view2, expand_view2, description_imageview2, StringUtil.safeString(itemData1.get("user_icon")));

                HashMap<String, Object> itemData2 = listData.get(2);
                description_nickname3.setText(itemData2.get("nickname").toString());
                description_time3.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData2.get("time"))));//评论时间
                String content2 = EmojiUtil.decode(itemData2.get("content").toString());
                description_view3.setText(content2);
                setView(description_view3, expand_view3, description_imageview3, StringUtil.safeString(itemData2.get("user_icon")));

            } else if (listData.size() >= 4) {
                xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
                tv_zanwupinglun.setVisibility(View.GONE);
                ll_pinglun.setVisibility(View.VISIBLE);
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.VISIBLE);
                HashMap<String, Object> itemData = listData.get(0);
                description_nickname1.setText(itemData.get("nickname").toString());
                description_time1.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData.get("time"))));//评论时间
                String content = EmojiUtil.decode(itemData.get("content").toString());
                description_view1.setText(StringUtil.safeString(content));
                setView(description_view1, expand_view1, description_imageview1, StringUtil.safeString(itemData.get("user_icon")));

                HashMap<String, Object> itemData1 = listData.get(1);
                description_nickname2.setText(StringUtil.safeString(itemData1.get("nickname")));
                description_time2.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData1.get("time"))));//评论时间
                String content1 = EmojiUtil.decode(itemData1.get("content").toString());
                description_view2.setText(StringUtil.safeString(content1));
                setView(description_view2, expand_view2, description_imageview2, StringUtil.safeString(itemData1.get("user_icon")));

                HashMap<String, Object> itemData2 = listData.get(2);
                description_nickname3.setText(StringUtil.safeString(itemData2.get("nickname")));
                description_time3.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData2.get("time"))));//评论时间
                String content2 = EmojiUtil.decode(itemData2.get("content").toString());
                description_view3.setText(StringUtil.safeString(content2));
                setView(description_view3, expand_view3, description_imageview3, StringUtil.safeString(itemData2.get("user_icon")));

                HashMap<String, Object> itemData3 = listData.get(3);
                description_nickname4.setText(StringUtil.safeString(itemData3.get("nickname")));
                description_time4.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData3.get("time"))));//评论时间
                String content3 = EmojiUtil.decode(itemData3.get("content").toString());
                description_view4.setText(StringUtil.safeString(content3));
                setView(description_view4, expand_view4, description_imageview4, StringUtil.safeString(itemData3.get("user_icon")));

            } else if (listData.size() == 0) {
                xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
                tv_zanwupinglun.setVisibility(View.VISIBLE);
                ll_pinglun.setVisibility(View.GONE);
            }

        }


    }

    /**
     * 设置值
     */
    private void setView(final TextView view1, final TextView view2, ImageView view3, String user_icon) {
        // Loads the avatar as a circular image and fixes the body height to two line heights, so a
        // 40 px line height gives 80 px. After layout, text longer than two lines is capped at two
        // and the expand toggle is shown; otherwise the toggle is hidden.
        UniversalImageLoadTool.disCirclePlay(user_icon, view3, R.drawable.transparent_img, activity);
        view1.setHeight(view1.getLineHeight() * maxDescripLine);
        // getLineCount is only meaningful after layout, so the check is posted to the view's queue
        // instead of running right away.
        view1.post(new Runnable() {
            @Override
            public void run() {
                if (view1.getLineCount() > maxDescripLine) {
                    view2.setVisibility(View.VISIBLE);
                    view1.setMaxLines(maxDescripLine);
                } else {
                    view2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 查找view、设置View的点击事件
     */
    private void initView() {
        // Called from bindService. It finds every comment, header and WebView view, wires the four
        // expand toggles and the favourite, back and share clicks, and then starts initData when a
        // URL was supplied. The click listeners for the comment-count and write-comment areas are
        // added later, in the loadTopic callback.
        description_time1 = (TextView) findViewById(R.id.description_time1);
        description_time2 = (TextView) findViewById(R.id.description_time2);
        description_time3 = (TextView) findViewById(R.id.description_time3);
        description_time4 = (TextView) findViewById(R.id.description_time4);

        description_nickname1 = (TextView) findViewById(R.id.description_nickname1);
        description_nickname2 = (TextView) findViewById(R.id.description_nickname2);
        description_nickname3 = (TextView) findViewById(R.id.description_nickname3);
        description_nickname4 = (TextView) findViewById(R.id.description_nickname4);

        tv_zanwupinglun = (TextView) findViewById(R.id.tv_zanwupinglun);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl_pinglun_layout = (RelativeLayout) findViewById(R.id.rl_pinglun_layout);
        tv_pinglun_num = (TextView) findViewById(R.id.tv_pinglun_num);
        tv_pinglun_num.setText("");
        xinwen_pull_list_newset_tv = (TextView) findViewById(R.id.xinwen_pull_list_newset_tv);
        ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);

        description_view1 = (TextView) findViewById(R.id.description_view1);
        description_view2 = (TextView) findViewById(R.id.description_view2);
        description_view3 = (TextView) findViewById(R.id.description_view3);
        description_view4 = (TextView) findViewById(R.id.description_view4);

        expand_view1 = (TextView) findViewById(R.id.expand_view1);
        expand_view2 = (TextView) findViewById(R.id.expand_view2);
        expand_view3 = (TextView) findViewById(R.id.expand_view3);
        expand_view4 = (TextView) findViewById(R.id.expand_view4);

        description_imageview1 = (ImageView) findViewById(R.id.description_imageview1);
        description_imageview2 = (ImageView) findViewById(R.id.description_imageview2);
        description_imageview3 = (ImageView) findViewById(R.id.description_imageview3);
        description_imageview4 = (ImageView) findViewById(R.id.description_imageview4);

        expand_view1.setOnClickListener(new OnClickListener() {
            // State held by each listener: true means the next click expands to up to 100 lines
            // and relabels the toggle for collapsing; false means the next click collapses back to
            // maxDescripLine.
            boolean isExpand = true;//isExpand用来判断是展开还是关闭状态

            @Override
            public void onClick(View view) {
                if (isExpand) {
                    description_view1.setMaxLines(100);
                    description_view1.invalidate();
                    expand_view1.setText("收起详情");
                } else {
                    description_view1.setMaxLines(maxDescripLine);
                    expand_view1.setText("展开详情");
                }
                isExpand = !isExpand;
            }
        });


        // Same expand and collapse toggle for slot 2; slots 3 and 4 below follow the same pattern
        // with their own views.
        expand_view2.setOnClickListener(new OnClickListener() {
            boolean isExpand = true;//isExpand用来判断是展开还是关闭状态

            @Override
            public void onClick(View view) {
                if (isExpand) {
                    description_view2.setMaxLines(100);
                    description_view2.invalidate();
                    expand_view2.setText("收起详情");
                } else {
                    description_view2.setMaxLines(maxDescripLine);
                    expand_view2.setText("展开详情");
                }
                isExpand = !isExpand;
            }
        });
        expand_view3.setOnClickListener(new OnClickListener() {
            boolean isExpand = true;//isExpand用来判断是展开还是关闭状态

            @Override
            public void onClick(View view) {
                if (isExpand) {
                    description_view3.setMaxLines(100);
                    description_view3.invalidate();
                    expand_view3.setText("收起详情");
                } else {
                    description_view3.setMaxLines(maxDescripLine);
                    expand_view3.setText("展开详情");
                }
                isExpand = !isExpand;
            }
        });

        expand_view4.setOnClickListener(new OnClickListener() {
            boolean isExpand = true;//isExpand用来判断是展开还是关闭状态

            @Override
            public void onClick(View view) {
                if (isExpand) {
                    description_view4.setMaxLines(100);
                    description_view4.invalidate();
                    expand_view4.setText("收起详情");
                } else {
                    description_view4.setMaxLines(maxDescripLine);
                    expand_view4.setText("展开详情");
                }
                isExpand = !isExpand;
            }
        });


        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        rl_pinglun_num = (RelativeLayout) findViewById(R.id.rl_pinglun_num);
        onback = (TextView) findViewById(R.id.onback);
        onback.setOnClickListener(this);
        detail_share = (TextView) findViewById(R.id.detail_share);
        pinglun_layout = (LinearLayout) findViewById(R.id.pinglun_layout);
        webView = (WebView) findViewById(R.id.webview);
        rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);

        detail_share.setOnClickListener(this);
        // With no URL, no request is made and the page keeps its empty views.
        if (!TextUtils.isEmpty(mUrl))
            initData();
    }

    // Runs only once loadTopic has supplied a topic id. The count arrives asynchronously and is
    // stored both in commentCount, which the image viewer receives, and in the count label. A
    // failed request leaves the label as it was, which initView set to "".
    private void setCommentCount() {

        if (topic_id != -1) {

            CyanSdk.getInstance(activity).getCommentCount(docId, shareUrl, topic_id, new CyanRequestListener<TopicCountResp>() {
                @Override
                public void onRequestSucceeded(TopicCountResp data) {
                    commentCount = String.valueOf(data.count);
                    tv_pinglun_num.setText(String.valueOf(data.count));
                }

                @Override
                public void onRequestFailed(CyanException e) {
                }
            });
        }
    }

    // Bridge object exposed to the page. Page script calls its annotated methods on a WebView
    // background thread, not on the UI thread.
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        //js方法
        @android.webkit.JavascriptInterface
        public void openImage(String img, String j) {

            // Image ids are the tag indexes set by addImageClickListner, starting at 0. A nonzero
            // id k opens bodyImages entry k-1, so the first img tag opens nothing; for example the
            // third image, id "2", shows bodyImages[1]. A non-numeric id throws
            // NumberFormatException, and an id larger than the size of bodyImages throws on get.
            imgList = new ArrayList<>();
            if (bodyImages != null && bodyImages.size() > 0) {
                if (Integer.parseInt(j) != 0) {
                    imgList.add(bodyImages.get(Integer.parseInt(j) - 1).getSrc());
                    if (Integer.parseInt(j) > 0) {
                        Intent intent = new Intent(AudioDetailsActivity.this, XinWenImageShowActivity.class);
                        intent.putExtra("infos", imgList);
                        intent.putExtra("docid", docid);
                        // The viewer receives a one-image list, so the start position is 0; the
                        // share fields go along so the article can be shared from there.
                        int position = 0;
                        intent.putExtra("position", position);
                        intent.putExtra("shareUrl", shareUrl);
                        intent.putExtra("commentCount", commentCount);
                        intent.putExtra("shareImag", shareImag);
                        intent.putExtra("shareTitle", shareTitle);
                        intent.putExtra("shareContent", shareContent);
                        context.startActivity(intent);
                    }
                }

            }
        }

        @android.webkit.JavascriptInterface
        public void hrefto(String keyword, int id) {

            // Drops the first character of the link text and uses the rest as the search word; an
            // empty text would make substring throw. The id argument is not read.
            String key = keyword.substring(1, keyword.length());

            if (keywords != null && keywords.size() > 0) {
                Intent intent = new Intent(AudioDetailsActivity.this, XinWenSearchActivity.class);
                intent.putExtra("searchword", key);
                startActivity(intent);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        // 链接在当前WebView中打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Listeners are injected only after the page has loaded, because the script attaches
            // to img and a elements that must already exist in the DOM.
            addImageClickListner();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String desc, String failingUrl) {
            super.onReceivedError(view, errorCode, desc, failingUrl);
        }
    }

    private void addImageClickListner() {
        // The injected script gives every img its index as id and sends clicks to openImage with
        // the image's src and id. Every anchor's click calls hrefto with the anchor's inner text.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var objs2 = document.getElementsByTagName(\"a\"); " +
                "var objs3 = document.getElementsByTagName(\"iframe\"); " +
                "for(var j=0;j<objs.length;j++) " +
                " {objs[j].setAttribute(\"id\", j);}" +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "    objs[i].onclick=function() " +
                "     { " +
                "         window.imagelistner.openImage(this.src,this.id);  " +
                "    }" +
                "  }" +
                "for(var j=0;j<objs2.length;j++) " +
                " {" +
                "    objs2[j].onclick=function() " +
                "     { " +
                "         window.imagelistner.hrefto(this.innerText,j);  " +
                "    }" +
                "  }" +
                "})()");
    }

    // The spinner is cancelable, so a back press can close it before the page finishes; the
    // progress callback checks isShowing before dismissing it.
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(activity);
        // 设置进度条风格，风格为圆形
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 提示信息
        mypDialog.setMessage("页面加载中，请稍候..");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {

        // Needs nid and the token. On a "success" code the icon and status switch to collected and
        // a confirmation toast image appears. Any other code changes nothing and shows no message;
        // only a failed request shows the error toast.
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("token", token);
        params.addBodyParameter("articleType", datasBean.getArticletype());
        params.addBodyParameter("listImgType", datasBean.getListimgtype());
        XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/uc/newsCollect/addNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {

                JSONObject obj = new JSONObject(res);

                if ("success".equals(obj.getString("code"))) {
                    iv_shoucang.setImageResource(R.drawable.iv_shoucang_on);
                    status = "1";
                    ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.shoucang_ok);
                }
            }

            @Override
            public void getFailContent(String exception) {
                ToastFactory.getToast(activity, "请求失败").show();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelFavorite() {
        // Mirror of addFavorite against delNewsCollect.do. On "success" it shows the removal toast
        // image, resets the icon and sets status back to "0".
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/uc/newsCollect/delNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {

                JSONObject obj = new JSONObject(res);

                if ("success".equals(obj.getString("code"))) {
                    ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.shoucang_no);
                    iv_shoucang.setImageResource(R.drawable.iv_shoucang);
                    status = "0";
                }
            }

            @Override
            public void getFailContent(String exception) {
                ToastFactory.getToast(activity, "请求失败").show();
            }
        });

    }

    // Splits on spaces and returns the last five characters of the first piece, so a value shaped
    // like "yyyy-MM-dd HH:mm:ss" yields its "MM-dd" part. The input must contain a space and a
    // date part of at least five characters; otherwise an array or string index exception is
    // thrown.
    public String chartFonts(String dateStr) {
        //将传入的字符串按空格切割成数组
        String[] arr = dateStr.split(" ");
        //按照空格切割成2部分
        String myDate = arr[0];
        String s = arr[1];
        String date_d = myDate.substring(myDate.length() - 5, myDate.length());
        return date_d;
    }

    /**
     * 获取评论列表
     */
    private void getCommentsList() {
        // Reloads the topic with 30 as the fifth argument instead of 5 and sends the comments to
        // pingLun, which still shows at most four. The topic id read here is a local variable, not
        // the field. When comments is null, pingLun is not called and the slots keep their old
        // contents.
        sdk.loadTopic(docid, shareUrl, "", "", 30, 1, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp data) {
                long topic_id = data.topic_id;
                List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
                if (data.comments != null) {
                    for (Comment comment : data.comments) {
                        listData.add(getListItemData(comment));
                    }
                    pingLun(listData);

                } else {
                    listData.clear();
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
            }
        });
    }

    // 封装评论信息
    private HashMap<String, Object> getListItemData(Comment comment) {

        // Flattens an SDK comment into the map keys that pingLun reads. create_time is formatted
        // with sdf, and passport must be non-null because nickname and img_url are read from it.
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", comment.comment_id);
        item.put("nickname", comment.passport.nickname);
        item.put("time", sdf.format(new Date(comment.create_time)));
        item.put("content", comment.content);
        item.put("ip_location", comment.ip_location);
        item.put("user_icon", comment.passport.img_url);
        return item;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    private ArrayList<String> imgList;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onback:
                finish();
                break;
            case R.id.detail_share:
                ShareUtils.toShare(shareTitle, shareContent, shareImag, shareUrl, R.layout.zb_detail_activity, R.id.relate_news_detail_layout, activity);
                break;
            case R.id.rl_pinglun://评论添加
                // 做评论请求
                token = SharePreferences.getToken(activity, "").toString();
                // The token is re-read so a login made elsewhere counts without reopening the
                // page. When logged in, a PingLunDialog is built for topic_id; its refreshPriority
                // callback refreshes the comment count.
                if (token.isEmpty() || "".equals(token)) {
                    showStartDialog("您尚未登录，登录后才可以评论");
                } else {

                    new PingLunDialog(activity, topic_id, new PingLunDialog.PriorityListener() {
                        @Override
                        public void refreshPriority() {
                            setCommentCount();
                        }
                    });
                    PingLunDialog.showChangeDialog();
                    PingLunDialog.popupInputMethodWindow();

                }
                break;
            case R.id.rl_pinglun_num:
                // Opens the full comment list with docid, topic_id, the share URL and the title.
                // This listener is only attached inside the loadTopic success callback, so
                // topic_id is already set when it runs.
                Intent intent = new Intent(this, XinWenPingLunActivity.class);
                intent.putExtra("id", docid);
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("url", shareUrl);
                intent.putExtra("title", shareTitle);
                startActivity(intent);
                break;
            case R.id.iv_shoucang:
                // Ignored until the article has loaded. After the login check, status chooses
                // between adding and removing the favourite.
                if (datasBean != null)
                    if (token.equals("")) {
                        showStartDialog("您尚未登录，只有登录后才可以收藏哦");
                    } else if (status.equals("0")) {
                        addFavorite();
                    } else {
                        cancelFavorite();
                    }
                break;

            case R.id.iv_default_play:
                checkNetState();
                break;

            case R.id.audio_play:
                // Toggles playback in the service, then reads isPlaying right away to choose the
                // icon.
                musicController.playPause();
                updatePlayPauseState();
                break;
            case R.id.audio_pre:
                // Steps back 5000 ms, clamped at 0: from 3200 ms it goes to 0, and from 12000 ms
                // to 7000. The seek bar and time label are set before seekTo, so the UI does not
                // wait for the next tick.
                int progressPre = musicController.getCurrentPosition() - 5000 < 0 ? 0 : musicController.getCurrentPosition() - 5000;
                sk_audio.setProgress(progressPre);
                String timePre = StringUtil.formatMediaTime(progressPre);
                tv_audio_running_mins.setText(timePre);
                musicController.seekTo(progressPre);
                break;
            case R.id.audio_next:
                // Steps forward 5000 ms, clamped at the duration: at 58000 ms in a 60000 ms track
                // it goes to 60000, and from 10000 ms to 15000.
                int progressNext = musicController.getCurrentPosition() + 5000 > musicController.getDuration() ? musicController.getDuration() : musicController.getCurrentPosition() + 5000;
                sk_audio.setProgress(progressNext);
                String timeNext = StringUtil.formatMediaTime(progressNext);
                tv_audio_running_mins.setText(timeNext);
                musicController.seekTo(progressNext);
                break;
            case R.id.iv_audio_thumb_up:
                // Needs both the loaded article and a nid from getNewId.do or addNew.do. isPraise,
                // set by getPraiseStatus or by an earlier toggle, chooses between praising and
                // cancelling.
                if (datasBean != null && nid != null) {
                    if (token.equals("")) {
                        showStartDialog("您尚未登录，只有登录后才可以点赞哦");
                    } else if (isPraise.equals("0")) {
                        goToPraise();
                    } else {
                        cancelPraise();
                    }
                }
                break;
        }
    }


    /**
     * 点赞
     */
    private void goToPraise() {
        // Sends praisetype "0" for nid. A "请先登录" msg triggers the login prompt before the code is
        // checked. On success the notice shows for one second (handler message 2), the icon
        // switches, and the displayed count goes up by one, so "12" becomes "13"; a label that is
        // not a number is left unchanged.
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("token", token);
        params.addBodyParameter("praisetype", "0");
        XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/uc/news/praiseNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {

                JSONObject obj = new JSONObject(res);
                if ("请先登录".equals(obj.getString("msg"))) {
                    showStartDialog("您尚未登录，请先登录");
                } else if ("success".equals(obj.getString("code"))) {
                    tv_thumb_up_notice.setVisibility(View.VISIBLE);
                    tv_thumb_up_notice.setText("已点赞");
                    handler.sendEmptyMessageDelayed(2, 1000);
                    iv_audio_thumb_up.setImageResource(R.mipmap.thumb_selected);
                    try {
                        int praNum = Integer.parseInt(tv_audio_thumb_up_num.getText().toString().trim());
                        tv_audio_thumb_up_num.setText(praNum + 1 + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    isPraise = "1";
                } else {
                    Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String exception) {
                Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 取消点赞
     */
    private void cancelPraise() {
        // Counterpart of goToPraise against praiseCleNew.do. On success it lowers the displayed
        // count by one, clamped at zero, so "1" becomes "0" and "0" stays "0", then resets the
        // icon and isPraise.
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("token", token);
        params.addBodyParameter("praisetype", "0");
        XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/uc/news/praiseCleNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String res) throws Exception {

                JSONObject obj = new JSONObject(res);
                if ("请先登录".equals(obj.getString("msg"))) {
                    showStartDialog("您尚未登录，请先登录");
                } else if ("success".equals(obj.getString("code"))) {
                    tv_thumb_up_notice.setVisibility(View.VISIBLE);
                    tv_thumb_up_notice.setText("取消点赞");
                    handler.sendEmptyMessageDelayed(2, 1000);
                    try {
                        int praNum = Integer.parseInt(tv_audio_thumb_up_num.getText().toString().trim());
                        if (praNum - 1 >= 0) {
                            tv_audio_thumb_up_num.setText(praNum - 1 + "");
                        } else {
                            tv_audio_thumb_up_num.setText("0");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    iv_audio_thumb_up.setImageResource(R.mipmap.thumb_default);
                    isPraise = "0";
                } else {

                    Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String exception) {
                Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 判断用户是否已经点赞
     */
    String isPraise = "0";

    // When logged out it only resets the icon and leaves isPraise as it was. Otherwise a "success"
    // code from ifPraiseNew.do means this user already praised nid, and isPraise becomes "1"; any
    // other code sets "0". Request failures change nothing.
    private void getPraiseStatus(String nid) {
        if (token.equals("")) {
            iv_audio_thumb_up.setImageResource(R.mipmap.thumb_default);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", token);
            params.addBodyParameter("nid", nid);
            XutilsRequestUtil.requestParamsData(params, "https://app.news-portal.example/uc/news/ifPraiseNew.do", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String res) throws Exception {

                    JSONObject obj = new JSONObject(res);
                    if ("success".equals(obj.getString("code"))) {
                        iv_audio_thumb_up.setImageResource(R.mipmap.thumb_selected);
                        isPraise = "1";
                    } else {
                        iv_audio_thumb_up.setImageResource(R.mipmap.thumb_default);
                        isPraise = "0";
                    }
                }

                @Override
                public void getFailContent(String exception) {
                }
            });
        }
    }
}

/*
 * Shows one album: a header with its cover and title, and three switchable tabs for the track
 * list, a liker list and an HTML introduction. onCreate starts and binds the music service, binds
 * the views, reads the album URL from the intent and calls initView. initView wires listeners and
 * adapters and calls initData, which fetches the album JSON. initData fills the track list and
 * then requests the liker list for the first track's column. A floating bar shows the current
 * track and is refreshed on resume, on service connection and on player events from EventBus,
 * which is subscribed only between onStart and onStop.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.AlbumDetailListAdapter;
import com.calbedor.bj.zgjyzs.adapter.AlbumThumbListAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.AlbumDetailBean;
import com.calbedor.bj.zgjyzs.bean.AudioThumbUpBean;
import com.calbedor.bj.zgjyzs.netstate.NetWorkUtil;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.DataUtil;
import com.calbedor.bj.zgjyzs.utils.ReadFromFile;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.MyScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab state lives only in view colors, sizes and visibilities, which onViewClicked sets as a
 * group.
 */
public class AlbumDetailActivity extends UmengBaseActivity {

    /**
     * Bound fields are filled by ButterKnife.bind in onCreate and must stay non-private for the
     * binder to assign them.
     */
    @Bind(R.id.mback)
    ImageView mback;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.ll_album_list_copy)
    LinearLayout llAlbumListCopy;
    @Bind(R.id.ll_introduction_copy)
    LinearLayout llIntroductionCopy;
    @Bind(R.id.header)
    LinearLayout header;
    @Bind(R.id.iv_album_img)
    ImageView ivAlbumImg;
    @Bind(R.id.ll_album_list)
    LinearLayout llAlbumList;
    @Bind(R.id.lv_album_list)
    ListView lvAlbumList;
    @Bind(R.id.wb_album_introduction)
    WebView wbAlbumIntroduction;
    @Bind(R.id.album_scroll)
    MyScrollView albumScroll;
    @Bind(R.id.tv_introduction_copy)
    TextView tvIntroductionCopy;
    @Bind(R.id.radio_copy)
    LinearLayout radioCopy;
    @Bind(R.id.tv_album_list)
    TextView tvAlbumList;
    @Bind(R.id.tv_introduction)
    TextView tvIntroduction;
    @Bind(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @Bind(R.id.tv_album_list_copy)
    TextView tvAlbumListCopy;
    @Bind(R.id.iv_paly_pause)
    ImageView ivPalyPause;
    @Bind(R.id.tv_playing_music_title)
    TextView tvPlayingMusicTitle;
    @Bind(R.id.iv_close_music_bar)
    ImageView ivCloseMusicBar;
    @Bind(R.id.ll_music_float_bar)
    LinearLayout llMusicFloatBar;
    /**
     * Album detail endpoint read from the intent extra "url". initData requests it as given,
     * including when it is null.
     */
    private String url;
    /**
     * Stays null until the first successful album load, which is why the share click checks it.
     */
    private AlbumDetailBean albumDetailBean;
    /**
     * Binder handed over by the service connection. Kept so initFloatMusicBar can fetch the
     * service again on every refresh.
     */
    private MusicPlayerService.MusicController binder;
    /**
     * Null before the connection callback runs and after onDestroy, so every use either checks it
     * or runs after connection.
     */
    private MusicPlayerService musicController;
    private AlbumDetailListAdapter albumDetailListAdapter;
    private ServiceConnection conn;
    private AlbumThumbListAdapter albumThumbListAdapter;
    @Bind(R.id.tv_thumb_up)
    TextView tvThumbUp;
    @Bind(R.id.ll_thumb_up)
    LinearLayout llThumbUp;
    @Bind(R.id.lv_album_thumb_up)
    ListView lvAlbumThumbUp;
    @Bind(R.id.tv_thumb_up_copy)
    TextView tvThumbUpCopy;
    @Bind(R.id.ll_thumb_up_copy)
    LinearLayout llThumbUpCopy;
    @Bind(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @Bind(R.id.srl_thumb_refresh)
    SwipeRefreshLayout srlThumbRefresh;
    @Bind(R.id.srl_audio_list_refresh)
    SwipeRefreshLayout srlAudioListRefresh;
    /**
     * Becomes false once the user closes the floating bar, and nothing sets it back, so the bar
     * stays hidden for the rest of this activity's life.
     */
    private boolean isShowFloatBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because every lookup there is
        // required and throws on a missing view.
        setContentView(R.layout.activity_album_detail);
        // Called before the views are bound; the connection callback runs later on the main
        // thread, by which time the fields are set.
        bindService();
        ButterKnife.bind(this);
        // url must be read before initView, because initView ends in initData, which requests it.
        getIntentData();
        // At this point musicController is still null, so the track adapter is created without the
        // player; the connection callback runs initView again with it.
        initView();
    }

    private void bindService() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast assumes the service's onBind returns its MusicController binder.
                binder = (MusicPlayerService.MusicController) service;
                musicController = binder.getService();
                if (musicController != null && musicController.isPlaying()) {
                    initFloatMusicBar();
                }
                // Rebuilds both adapters so the track list gets the now-connected player, and
                // refetches the album data.
                initView();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(this, MusicPlayerService.class);
        // Starting the service as well as binding keeps it running after this activity unbinds.
        startService(intent);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback may have changed while another screen was in front, so the bar and the track
        // rows are redrawn here.
        initFloatMusicBar();
        if (albumDetailListAdapter != null) {
            albumDetailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conn != null) {
            unbindService(conn);
        }
        musicController = null;
    }

    /**
     * Returns null before connection and after destroy; callers must handle that.
     */
    public MusicPlayerService getMusicManage() {
        return musicController;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so player events reach onMessageEvent only while
        // the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化底部悬浮条
     */
    private void initFloatMusicBar() {
        // Takes the service from the binder again so the bar reflects the live service, not a
        // reference stored earlier.
        if (binder != null) {
            musicController = binder.getService();
        }
        if (musicController == null) {
            llMusicFloatBar.setVisibility(View.GONE);
        } else if (isShowFloatBar) {
            // When a track is paused, only the icon is switched; the bar keeps whatever visibility
            // it already had.
            if (musicController.isPlaying()) {
                llMusicFloatBar.setVisibility(View.VISIBLE);
                ivPalyPause.setImageResource(R.mipmap.float_pause);
            } else {
                ivPalyPause.setImageResource(R.mipmap.float_play);
            }
            tvPlayingMusicTitle.setText(StringUtil.safeString(musicController.getTitle()));
            // Tapping the title opens the detail screen of the track the service is playing now,
            // read when the tap happens.
            tvPlayingMusicTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AudioDetailsActivity.class);
                    intent.putExtra("url", musicController.getDetailUrl());
                    activity.startActivity(intent);
                }
            });
        } else {
            llMusicFloatBar.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // The event's obj is expected to be an action string; both handled actions redraw the
        // track rows and the floating bar.
        String action = (String) msg.obj;
        switch (action) {
            case "com.TRS.stopUpdateUI":
                albumDetailListAdapter.notifyDataSetChanged();
                initFloatMusicBar();
                break;
            case "com.TRS.musicstart":
                albumDetailListAdapter.notifyDataSetChanged();
                initFloatMusicBar();
                break;
        }
    }


    private void initView() {
        // Clears the title until initData sets it from the loaded album.
        tvAlbumTitle.setText("");
        ivCloseMusicBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMusicFloatBar.setVisibility(View.GONE);
                // Hides the bar and stops later refreshes from showing it again.
                isShowFloatBar = false;
            }
        });
        ivPalyPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the service is connected, and picks pause or resume from the
                // player's live state, not from the icon.
                if (musicController != null) {
                    if (musicController.isPlaying()) {
                        musicController.pauseMedia();
                        ivPalyPause.setImageResource(R.mipmap.float_play);
                    } else {
                        musicController.resumeMedia();
                        ivPalyPause.setImageResource(R.mipmap.float_pause);
                    }
                }
            }
        });
        albumScroll.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Converts 169.7 dp into pixels to match the scroll position on the current screen
                // density.
                int scrollPxY = DataUtil.dp2px(AlbumDetailActivity.this, 169.7f);
                // Three bands: above the threshold the header turns solid and the copied tab strip
                // appears. Below 5 px the header becomes transparent again. In between, only the
                // copy and the bar are reset and the header keeps its last background. For
                // example, scrolling back from far down to the middle band leaves the header solid
                // while the copy hides.
                if (scrollY > scrollPxY) {
                    header.setBackgroundResource(R.color.head_bg);
                    radioCopy.setVisibility(View.VISIBLE);
                    llMusicFloatBar.setBackgroundColor(getResources().getColor(R.color.music_float_bar_bg));
                } else if (scrollY < 5) {
                    header.setBackgroundResource(R.color.transparent);
                    radioCopy.setVisibility(View.GONE);
                    llMusicFloatBar.setBackgroundColor(getResources().getColor(R.color.music_float_bar_trans_bg));
                } else {
                    radioCopy.setVisibility(View.GONE);
                    llMusicFloatBar.setBackgroundColor(getResources().getColor(R.color.music_float_bar_trans_bg));
                }
            }
        });
        // The adapter keeps the controller it is given; on the first call from onCreate that
        // controller is null.
        albumDetailListAdapter = new AlbumDetailListAdapter(AlbumDetailActivity.this, musicController);
        lvAlbumList.setAdapter(albumDetailListAdapter);
        albumThumbListAdapter = new AlbumThumbListAdapter(AlbumDetailActivity.this);
        lvAlbumThumbUp.setAdapter(albumThumbListAdapter);
        srlAudioListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Until an album loads, pulling the liker list just reloads the album; initData replaces
        // this listener once it knows a column id.
        srlThumbRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlThumbRefresh.setRefreshing(false);
                initData();
            }
        });
        initData();
    }

    private void initThumbList(String cid) {
        // Without a network the spinner is stopped and a toast is shown, so the pull gesture never
        // stays stuck.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            if (srlThumbRefresh.isRefreshing()) {
                srlThumbRefresh.setRefreshing(false);
            }
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // Requests the likers of column cid, ordered by praise count.
            XutilsRequestUtil.requestParamsData("http://app.example/uc/readManage/getUsers.do?orderBy=praiseNum&columnId="
                    + cid, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    // The spinner is stopped before parsing, so it also ends when the response
                    // turns out to be unusable.
                    if (srlThumbRefresh.isRefreshing()) {
                        srlThumbRefresh.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    AudioThumbUpBean audioThumbUpBean = gson.fromJson(result, AudioThumbUpBean.class);
                    // The list is replaced only when the response code is "success"; any other
                    // code leaves the previous list on screen.
                    if ("success".equals(audioThumbUpBean.getCode())) {
                        albumThumbListAdapter.setData(audioThumbUpBean.getData());
                        albumThumbListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void getFailContent(String result) {
                    if (srlThumbRefresh.isRefreshing()) {
                        srlThumbRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    private void initData() {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            if (srlAudioListRefresh.isRefreshing()) {
                srlAudioListRefresh.setRefreshing(false);
            }
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // Fetches the album from the intent URL; both callbacks stop the pull-to-refresh
            // spinner.
            XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    if (srlAudioListRefresh.isRefreshing()) {
                        srlAudioListRefresh.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    albumDetailBean = gson.fromJson(result, AlbumDetailBean.class);
                    tvAlbumTitle.setText(StringUtil.safeString(albumDetailBean.getZtname()));
                    loadImg(ivAlbumImg, albumDetailBean.getZtcover());
                    // Only a non-empty track list drives the liker list. For a three-track album,
                    // the likers come from the first track's cid.
                    if (albumDetailBean.getList_datas() != null && albumDetailBean.getList_datas().size() > 0) {
                        initThumbList(albumDetailBean.getList_datas().get(0).getCid());
                        // Replaces the listener set in initView, so pulling the liker list now
                        // reloads only the likers.
                        srlThumbRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                initThumbList(albumDetailBean.getList_datas().get(0).getCid());
                            }
                        });
                        albumDetailListAdapter.setData(albumDetailBean.getList_datas());
                        albumDetailListAdapter.notifyDataSetChanged();
                    }
                    // Runs even when the track list is empty, so the introduction appears for
                    // every album that parses.
                    initIntroduction(albumDetailBean.getZtabs());
                }

                @Override
                public void getFailContent(String result) {
                    if (srlAudioListRefresh.isRefreshing()) {
                        srlAudioListRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    private void initIntroduction(String content) {
        wbAlbumIntroduction.setBackgroundColor(getResources().getColor(R.color.zb_info_color));
        setContent(content);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setContent(String content) {
        if (wbAlbumIntroduction != null) {
            WebSettings webSettings = wbAlbumIntroduction.getSettings();
            // JavaScript is enabled so scripts in the introduction template can run.
            wbAlbumIntroduction.getSettings().setJavaScriptEnabled(true);

            webSettings.setSupportZoom(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(true);
            // 优先从缓存中读取
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // 5.0以上开启混合模式加载
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, HTTP resources are allowed inside the page, so images in
                // the introduction still load.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            wbAlbumIntroduction.getSettings().setBlockNetworkImage(false);

            // Takes the HTML template from assets and puts the album text in place of its
            // #CONTENT# marker.
            String str = ReadFromFile.getFromAssets(this, "xhwIntroContentView.html");

            // Null, the empty string and the literal text "null" all count as no content and leave
            // the marker blank.
            if (content != null && !"".equals(content) && !"null".equals(content)) {
                str = str.replace("#CONTENT#", content);
            } else {
                str = str.replace("#CONTENT#", "");
            }
            // Layout settings depend on the device model string: one listed model gets a wide
            // viewport, narrow columns and 130% text zoom, and every other model gets the normal
            // layout.
            if ("A0001".equals(android.os.Build.MODEL)) {
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setTextZoom(130);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            webSettings.setLoadWithOverviewMode(true);
            // The page is loaded from a string rather than from a URL.
            wbAlbumIntroduction.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
        }
    }

    private void loadImg(ImageView imgView, String imgUrl) {
        // An empty or null URL leaves the image view as it was.
        if (!TextUtils.isEmpty(imgUrl)) {
            UniversalImageLoadTool.disPlay(imgUrl, imgView, activity);
        }
    }

    public void getIntentData() {
        url = getIntent().getStringExtra("url");
    }

    @OnClick({R.id.ll_album_list, R.id.ll_introduction, R.id.mback,R.id.share, R.id.ll_album_list_copy, R.id.ll_introduction_copy, R.id.ll_thumb_up, R.id.ll_thumb_up_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mback:
                finish();
                break;
            case R.id.share:
                if (albumDetailBean != null) {
                // The album name is passed twice, as title and as text, along with the cover, the
                // share link and ids from this layout.
                ShareUtils.toShare(albumDetailBean.getZtname(), albumDetailBean.getZtname(), albumDetailBean.getZtcover(), albumDetailBean.getSharelink(), R.layout.activity_album_detail, R.id.wb_album_introduction, activity);
                }
                break;
            // Each tab case sets all six labels, in both the main strip and its copy: the selected
            // pair gets the highlight color and 16 sp, the rest get the plain color and 14.7 sp.
            // It then shows exactly one of the three content views.
            case R.id.ll_album_list:
            case R.id.ll_album_list_copy:
                tvAlbumList.setTextColor(getResources().getColor(R.color.zb_font_color));
                tvIntroduction.setTextColor(getResources().getColor(R.color.text_color));
                tvThumbUp.setTextColor(getResources().getColor(R.color.text_color));
                tvThumbUpCopy.setTextColor(getResources().getColor(R.color.text_color));
                tvAlbumListCopy.setTextColor(getResources().getColor(R.color.zb_font_color));
                tvIntroductionCopy.setTextColor(getResources().getColor(R.color.text_color));
                tvAlbumList.setTextSize(16);
                tvAlbumListCopy.setTextSize(16);
                tvIntroduction.setTextSize(14.7f);
                tvIntroductionCopy.setTextSize(14.7f);
                tvThumbUp.setTextSize(14.7f);
                tvThumbUpCopy.setTextSize(14.7f);
                srlAudioListRefresh.setVisibility(View.VISIBLE);
                wbAlbumIntroduction.setVisibility(View.GONE);
                srlThumbRefresh.setVisibility(View.GONE);
                break;
            case R.id.ll_thumb_up:
            case R.id.ll_thumb_up_copy:
                tvAlbumList.setTextColor(getResources().getColor(R.color.text_color));
                tvIntroduction.setTextColor(getResources().getColor(R.color.text_color));
                tvThumbUp.setTextColor(getResources().getColor(R.color.zb_font_color));
                tvThumbUpCopy.setTextColor(getResources().getColor(R.color.zb_font_color));
                tvAlbumListCopy.setTextColor(getResources().getColor(R.color.text_color));
                tvIntroductionCopy.setTextColor(getResources().getColor(R.color.text_color));
                tvAlbumList.setTextSize(14.7f);
                tvAlbumListCopy.setTextSize(14.7f);
                tvIntroduction.setTextSize(14.7f);
                tvIntroductionCopy.setTextSize(14.7f);
                tvThumbUp.setTextSize(16);
                tvThumbUpCopy.setTextSize(16);
                srlAudioListRefresh.setVisibility(View.GONE);
                wbAlbumIntroduction.setVisibility(View.GONE);
                srlThumbRefresh.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_introduction:
            case R.id.ll_introduction_copy:
                tvAlbumList.setTextColor(getResources().getColor(R.color.text_color));
                tvIntroduction.setTextColor(getResources().getColor(R.color.zb_font_color));
                tvThumbUp.setTextColor(getResources().getColor(R.color.text_color));
                tvThumbUpCopy.setTextColor(getResources().getColor(R.color.text_color));
                tvAlbumListCopy.setTextColor(getResources().getColor(R.color.text_color));
                tvIntroductionCopy.setTextColor(getResources().getColor(R.color.zb_font_color));
                tvAlbumList.setTextSize(14.7f);
                tvAlbumListCopy.setTextSize(14.7f);
                tvIntroduction.setTextSize(16);
                tvIntroductionCopy.setTextSize(16);
                tvThumbUp.setTextSize(14.7f);
                tvThumbUpCopy.setTextSize(14.7f);
                srlAudioListRefresh.setVisibility(View.GONE);
                wbAlbumIntroduction.setVisibility(View.VISIBLE);
                srlThumbRefresh.setVisibility(View.GONE);
                break;
        }
    }
}

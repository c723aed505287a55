/*
 * Shows a pull-to-refresh list of audio items loaded from the channel URL in the fragment
 * arguments, with a floating bar that controls the player owned by the host MainActivity. onAttach
 * stores the URL, onCreateView wires the views and builds the adapter, and onResume loads the
 * first page only if nothing is loaded yet. A pull-down resets the page counter and reloads, while
 * a pull-up fetches a "next_" page and appends it to the same bean. Between onStart and onStop,
 * EventBus messages refresh the rows and the floating bar when playback changes.
 */
package com.calbedor.bj.zgjyzs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.adapter.XinWenAudioListAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.AudioListBean;
import com.calbedor.bj.zgjyzs.netstate.NetWorkUtil;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XinWenAudioListFragment extends BaseFragment {

    private ImageView iv_loading;
    private LinearLayout ll_no_content;
    private LinearLayout ll_no_net;
    private PullToRefreshListView mPullRefreshListView;
    private AudioListBean audioListBean;
    private XinWenAudioListAdapter mAdapter;
    private CustomDialog customDialog;
    private String murl;
    /**
     * Index of the next page to append. It is reset to 1 on pull-down and raised only after a
     * non-empty page is appended, so after two successful pull-ups it is 3.
     */
    private int count = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        // With no arguments bundle the URL falls back to a single space instead of staying unset.
        murl = args != null ? args.getString("channel_url") : " ";
    }

    private MusicPlayerService mediaController;
    private LinearLayout ll_music_float_bar;
    private ImageView iv_paly_pause;
    private TextView tv_playing_music_title;
    /**
     * Set false when the user closes the bar and back to true on a "com.TRS.musicstart" event;
     * while false, initFloatMusicBar keeps the bar hidden.
     */
    private boolean isShowFloatBar = true;

    /**
     * The cast requires the host activity to be MainActivity. If the player is null nothing
     * changes. When it is not playing, only the icon switches to play and the bar's visibility is
     * left as it was, so an already shown bar stays up while paused.
     */
    private void initFloatMusicBar() {
        mediaController = ((MainActivity) activity).getMusicManage();
        if (mediaController != null) {
            if (isShowFloatBar) {
                if (mediaController.isPlaying()) {
                    ll_music_float_bar.setVisibility(View.VISIBLE);
                    iv_paly_pause.setImageResource(R.mipmap.float_pause);
                }else {
                    iv_paly_pause.setImageResource(R.mipmap.float_play);
                }
                tv_playing_music_title.setText(mediaController.getTitle());
            }else{
                ll_music_float_bar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xinwen_audio_fragment, container, false);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.xw_pull_list);
        //加载动画
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_loading);
        //无内容的页面
        ll_no_content = (LinearLayout) rootView.findViewById(R.id.ll_no_content);
        //无网的页面，点击重新加载
        ll_no_net = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
        // Tapping the no-network view retries the first-page load with the same URL. The page
        // counter is not reset here.
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    initDatas(murl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*************音乐悬浮框*************/
        ll_music_float_bar = (LinearLayout) rootView.findViewById(R.id.ll_music_float_bar);
        iv_paly_pause = (ImageView) rootView.findViewById(R.id.iv_paly_pause);
        tv_playing_music_title = (TextView) rootView.findViewById(R.id.tv_playing_music_title);
        tv_playing_music_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details screen for whatever track the player currently holds, using
                // the player's own detail URL rather than a list row.
                Intent intent = new Intent(activity,AudioDetailsActivity.class);
                intent.putExtra("url",mediaController.getDetailUrl());
                activity.startActivity(intent);
            }
        });
        ImageView iv_close_music_bar = (ImageView) rootView.findViewById(R.id.iv_close_music_bar);
        iv_close_music_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the bar, stops playback and clears the flag, so later calls from onResume
                // or "com.TRS.stopUpdateUI" keep the bar hidden until playback starts again.
                ll_music_float_bar.setVisibility(View.GONE);
                mediaController.stopMedia();
                isShowFloatBar = false;
            }
        });

        iv_paly_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    // The icon always shows the action the next tap will take: pause while
                    // playing, play while paused.
                    if (mediaController.isPlaying()) {
                        mediaController.pauseMedia();
                        iv_paly_pause.setImageResource(R.mipmap.float_play);
                    } else {
                        mediaController.resumeMedia();
                        iv_paly_pause.setImageResource(R.mipmap.float_pause);
                    }
                }
            }
        });
/*************音乐悬浮框*************/

        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Must run before the refresh listener is set and before any load, because it creates
        // mAdapter, which every load callback and onMessageEvent use.
        initIndicaters();
        // The two-callback listener is needed because Mode.BOTH enables both the header and the
        // footer gestures.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //加载最新数据
                count = 1;
                try {
                    initDatas(murl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //获取更多
                getAddMoreDatas();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册UI状态接收器
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //注销UI状态接收器
        EventBus.getDefault().unregister(this);
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread because it touches views. msg.obj is cast to String, and any
     * action other than the two cases is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        String action = (String) msg.obj;
        switch (action) {
            case "com.TRS.stopUpdateUI":
                // A stop only refreshes the rows and resyncs the bar. The close flag is kept, so a
                // bar the user closed stays closed.
                mAdapter.notifyDataSetChanged();
                initFloatMusicBar();
                break;
            case "com.TRS.musicstart":
                mAdapter.notifyDataSetChanged();
                // A new track re-enables the floating bar, even if the user closed it earlier.
                isShowFloatBar = true;
                initFloatMusicBar();
                break;
        }
    }

    private void initIndicaters() {
        setRefreshTime();
        mediaController = ((MainActivity) activity).getMusicManage();
        // The same player instance goes to the adapter, so list rows and the floating bar read one
        // playback state.
        mAdapter = new XinWenAudioListAdapter(getActivity(), mediaController);
        mPullRefreshListView.setAdapter(mAdapter);

        //设置下拉刷新文本
        ILoadingLayout startLabels = mPullRefreshListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新数据");// 下拉达到一定距离时，显示的提示

        //设置上拉刷新文本
        ILoadingLayout endLabels = mPullRefreshListView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Runs only from initIndicaters, so the label keeps the time the view was created. At 14:05:09
     * it reads "上次刷新时间14:05:09" on a 24-hour clock.
     */
    private void setRefreshTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + time);
    }

    /**
     * 加载interface最新文档数据
     */
    private void initDatas(String url) throws Exception {
        // Without a network no request is made and only the retry view is shown.
        if (!NetWorkUtil.isNetworkAvailable(activity)) {
            mPullRefreshListView.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
            iv_loading.setVisibility(View.GONE);   //无网络
        } else {
            // The list is hidden behind the loading image until the callback decides which of the
            // four views to show.
            mPullRefreshListView.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
            iv_loading.setVisibility(View.VISIBLE);

            XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    // An empty body is treated as "no content", not as a failure.
                    if (TextUtils.isEmpty(result)) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        ll_no_content.setVisibility(View.VISIBLE);
                        ll_no_net.setVisibility(View.GONE);
                        iv_loading.setVisibility(View.GONE);
                    } else {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        ll_no_content.setVisibility(View.GONE);
                        ll_no_net.setVisibility(View.GONE);
                        iv_loading.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        // Replaces the whole bean, so a pull-down drops every page appended
                        // earlier. getAddMoreDatas appends to this same object.
                        audioListBean = gson.fromJson(result, AudioListBean.class);

                        if (audioListBean != null) {
                            mAdapter.setData(audioListBean);
                            mAdapter.notifyDataSetChanged();
                        }

                        // Only loads started by the pull gesture leave the list refreshing. Loads
                        // from onResume or the retry tap skip this.
                        if (mPullRefreshListView.isRefreshing()) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }

                @Override
                public void getFailContent(String result) {
                    // A failed request shows the no-network view, so the user can tap it to retry.
                    Log.e("ERROR：", "请求数据不成功");
                    //刷新失败如果listview正在刷新则结束刷新状态
                    if (mPullRefreshListView.isRefreshing()) {
                        mPullRefreshListView.onRefreshComplete();
                    }
                    mPullRefreshListView.setVisibility(View.GONE);
                    ll_no_content.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    iv_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 上拉加载更多
     */
    private void getAddMoreDatas() {
        // Builds the page URL by substituting the text "documents" in the channel URL. With count
        // 1, ".../documents..." becomes ".../next_1...".
        String addurl = murl.replace("documents", "next_" + count);
        Log.e("size", addurl);
        XutilsRequestUtil.requestParamsData(addurl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {

                Gson gson = new Gson();
                AudioListBean addAudioListBean = gson.fromJson(result, AudioListBean.class);
                // Appending relies on audioListBean already holding a first page from initDatas. A
                // null or empty page leaves count unchanged and shows the "没有更多了" toast.
                if (addAudioListBean != null && addAudioListBean.getList_datas().size() > 0) {
                    audioListBean.getList_datas().addAll(addAudioListBean.getList_datas());
                    mAdapter.setData(audioListBean);
                    mAdapter.notifyDataSetChanged();
                    count += 1;
                    // The footer is closed one second later, so the loading label stays visible
                    // briefly even on fast responses.
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }, 1000);
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed page request is shown to the user the same way as running out of pages.
                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                mPullRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when no page has ever loaded, so coming back to the fragment keeps the
        // loaded and appended items instead of reloading.
        if (audioListBean == null) {
            try {
                initDatas(murl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resyncs the bar and the rows, because playback may have changed while the fragment was
        // not resumed.
        initFloatMusicBar();

        // mAdapter is created in onCreateView, so it is normally set by the time onResume runs.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page statistics follow show and hide as well as resume, ending or starting the page
        // under this class's name.
        if (hidden) {
            MobclickAgent.onPageEnd(this.getClass().getName());   //结束页面统计
        } else {
            MobclickAgent.onPageStart(this.getClass().getName()); //开始页面统计
        }
    }
}

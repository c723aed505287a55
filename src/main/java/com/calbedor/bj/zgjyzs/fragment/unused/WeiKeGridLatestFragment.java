/*
 * Shows the latest items as a header carousel above a pull-to-refresh grid, both filled from the
 * same fixed URL by two separate requests. The first request reads top_datas into carousel items
 * whose titles are prefixed with "[正在直播]" and hands them to the header. The second reads
 * list_datas into the grid's adapter. Pull-down and pull-up both rerun the two requests. The
 * refresh indicator is ended by a one-second timer rather than by the callbacks. The fields lbList
 * and mList hold the last parsed results and are replaced per successful response.
 */
package com.calbedor.bj.zgjyzs.fragment.unused;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.WeikeLatestGridAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.LunBoViewBean;
import com.calbedor.bj.zgjyzs.bean.WeiKeListBean;
import com.calbedor.bj.zgjyzs.bean.WeiKeTopLunBoBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.WeikeHeadlinesView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微课最新
 *
 */
public class WeiKeGridLatestFragment extends BaseFragment {
    private PullToRefreshGridView mPullRefreshGridView;
    /**
     * The carousel above the grid; it receives lbList after each top_datas response.
     */
    private WeikeHeadlinesView header;
    private WeikeLatestGridAdapter mAdapter;
    /**
     * Rebuilt only when top_datas has entries, otherwise it keeps the previous load's list, or
     * null before any.
     */
    private List<LunBoViewBean> lbList;
    private List<WeiKeListBean> mList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weike_frangment_latest, null, false);
        header = (WeikeHeadlinesView) view.findViewById(R.id.hv_wk_header);
        mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        // BOTH enables the pull-down header and the pull-up footer that the labels below
        // configure.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        initIndicaters();
        initDatas();
        initRefresh();
        return view;
    }

    private void initIndicaters() {
        // Formatted once at view creation as HH:mm:ss, e.g. 09:30:00; later pulls do not change
        // this label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mPullRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "上次刷新时间" + time);
        ILoadingLayout startLabels = mPullRefreshGridView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新数据");
        ILoadingLayout endLabels = mPullRefreshGridView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开载入更多");
    }

    private void initRefresh() {
        mPullRefreshGridView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        initDatas();
                        // Refresh ends 1000 ms after the pull whether or not either response has
                        // arrived, since neither callback calls onRefreshComplete.
                        mPullRefreshGridView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshGridView.onRefreshComplete();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {

                        // Pull-up repeats the full reload of both requests; there is no paging.
                        initDatas();
                        mPullRefreshGridView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshGridView.onRefreshComplete();
                            }
                        }, 1000);
                    }
                });
    }


    private void initDatas() {
        // The two requests share one URL but parse it independently; each callback only updates
        // its own view.
        XutilsRequestUtil.requestParamsData("http://app.example/zjzsappnew/wk/wkzx/documents.json",
                new CallBackResponseContent() {
                    // Created along with each callback object, so every initDatas call starts
                    // collecting into an empty list.
                    List<WeiKeTopLunBoBean> topList = new ArrayList<WeiKeTopLunBoBean>();
                    @Override
                    public void getResponseContent(String responseData) throws Exception {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A missing key or field throws, skipping header.initData for this
                        // response.
                        JSONArray array = jsonObject.getJSONArray("top_datas");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            WeiKeTopLunBoBean wbean = new WeiKeTopLunBoBean();
                            wbean.setDocid(obj.getString("docid"));
                            wbean.setTitle(obj.getString("title"));
                            wbean.setCid(obj.getString("cid"));
                            wbean.setCname(obj.getString("cname"));
                            wbean.setType(obj.getString("type"));
                            wbean.setImgUrl(obj.getString("imgurl"));
                            wbean.setUrl(obj.getString("url"));
                            wbean.setApplycount(obj.getString("applaycount"));
                            wbean.setDate(obj.getString("date"));
                            wbean.setStart(obj.getString("start"));
                            wbean.setEnd(obj.getString("end"));
                            wbean.setSpeaker(obj.getString("speaker"));
                            topList.add(wbean);
                        }
                        // When top_datas is empty, lbList is not reassigned. The header then gets
                        // the previous list again, or null if none was ever built.
                        if (topList != null && topList.size() > 0) {
                            lbList = new ArrayList<LunBoViewBean>();
                            for (int i = 0; i < topList.size(); i++) {
                                LunBoViewBean bean = new LunBoViewBean();
                                // A top item titled "X" appears in the carousel as "[正在直播]X"; only
                                // title, image URL and link are carried over.
                                bean.setTitle("[正在直播]" + topList.get(i).getTitle());
                                bean.setImgUrl(topList.get(i).getImgUrl());
                                bean.setUrl(topList.get(i).getUrl());
                                lbList.add(bean);
                            }
                        }
                        header.initData(lbList);
                    }

                    // Failure is ignored; the header keeps its content and the timer still ends
                    // the refresh.
                    @Override
                    public void getFailContent(String errorData) {
                    }
                });

        XutilsRequestUtil.requestParamsData("http://app.example/zjzsappnew/wk/wkzx/documents.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                mList = new ArrayList<WeiKeListBean>();
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("list_datas");
                for (int i = 0; i < array.length(); i++) {
                    WeiKeListBean weiKeListBean = new WeiKeListBean();
                    JSONObject obj = (JSONObject) array.get(i);
                    weiKeListBean.setDocid(obj.getString("docid"));
                    weiKeListBean.setTitle(obj.getString("title"));
                    weiKeListBean.setCid(obj.getString("cid"));
                    weiKeListBean.setCname(obj.getString("cname"));
                    weiKeListBean.setType(obj.getString("type"));
                    weiKeListBean.setImgUrl(obj.getString("imgurl"));
                    weiKeListBean.setUrl(obj.getString("url"));
                    weiKeListBean.setApplycount(obj.getString("applaycount"));
                    weiKeListBean.setDate(obj.getString("date"));
                    weiKeListBean.setStart(obj.getString("start"));
                    weiKeListBean.setEnd(obj.getString("end"));
                    weiKeListBean.setSpeaker(obj.getString("speaker"));
                    mList.add(weiKeListBean);
                }
                // An empty list_datas leaves the previously bound adapter in place.
                if (!mList.isEmpty()) {
                    mAdapter = new WeikeLatestGridAdapter(mList, getActivity());
                    mPullRefreshGridView.setAdapter(mAdapter);
                }
            }

            // Failure leaves the grid unchanged; the indicator is still stopped by the delayed
            // runnable.
            @Override
            public void getFailContent(String result) {
            }
        });
    }
}

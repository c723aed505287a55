/*
 * Shows a pull-to-refresh grid of past items built from the list_datas array of one fixed JSON
 * URL. onCreateView enables both pull directions and sets their labels, then starts a first load
 * before installing the refresh listener. Pull-down and pull-up both run the same full reload, so
 * nothing is appended. The success callback ends the refresh state, rebuilds mList and binds a new
 * adapter. The failure callback only ends the refresh state.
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
import com.calbedor.bj.zgjyzs.adapter.WeikeHistoryGridAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.WeiKeListBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微课往期
 *
 */
public class WeiKeGridHistoryFragment extends BaseFragment {
    private PullToRefreshGridView mPullRefreshGridView;
    /**
     * Replaced with a new instance on every successful non-empty response.
     */
    private WeikeHistoryGridAdapter mAdapter;
    /**
     * Rebuilt from scratch on each response, never appended to.
     */
    private List<WeiKeListBean> mList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weike_frangment_history, null, false);
        mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        // BOTH enables the header and the footer loading layouts, which is why both label proxies
        // are configured below.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        initIndicaters();
        initDatas();
        initRefresh();
        return view;
    }

    private void initIndicaters() {
        // Captured once when the view is built, e.g. "上次刷新时间14:05:09"; the shown refresh paths do
        // not update it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mPullRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "上次刷新时间" + time);
        // (true, false) addresses only the start (pull-down) layout; the (false, true) proxy below
        // addresses only the end (pull-up) layout.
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
                        // The refreshing state ends when the response or failure callback runs.
                        initDatas();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {

                        // Pull-up reloads the same first set rather than fetching a further page,
                        // because initDatas takes no offset.
                        initDatas();
                    }
                });
    }

    private void initDatas() {
        XutilsRequestUtil.requestParamsData("http://app.example/zjzsappnew/wk/wkls/documents.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Refresh is ended before parsing, so the indicator stops even if a later
                // getString throws.
                mPullRefreshGridView.onRefreshComplete();
                mList = new ArrayList<WeiKeListBean>();
                JSONObject jsonObject = new JSONObject(result);
                // A missing key or field makes getJSONArray or getString throw, which leaves the
                // method before setAdapter. The grid then keeps its previous adapter.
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
                    // The key is read with the spelling "applaycount", as it appears in the
                    // response.
                    weiKeListBean.setApplycount(obj.getString("applaycount"));
                    weiKeListBean.setDate(obj.getString("date"));
                    weiKeListBean.setStart(obj.getString("start"));
                    weiKeListBean.setEnd(obj.getString("end"));
                    weiKeListBean.setSpeaker(obj.getString("speaker"));
                    mList.add(weiKeListBean);
                }
                // An empty list_datas leaves the previous adapter and its items on screen.
                if (!mList.isEmpty()) {
                    mAdapter = new WeikeHistoryGridAdapter(mList, getActivity());
                    mPullRefreshGridView.setAdapter(mAdapter);
                }
            }

            @Override
            public void getFailContent(String result) {
                // On failure the grid keeps whatever it showed before.
                mPullRefreshGridView.onRefreshComplete();
            }
        });
    }
}

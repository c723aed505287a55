/*
 * Shows a grid of book entries in a pull-to-refresh grid that can be pulled from either end. When
 * the view is created, the pull labels are set and the list at the "url" argument is fetched
 * through XutilsRequestUtil. The callback parses the "list_datas" JSON array into beans and, if
 * any came back, replaces mList and installs a new adapter. Both pull directions run the same
 * fetch again and close the refresh indicator after a fixed one-second delay, not when the
 * response arrives.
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
import com.calbedor.bj.zgjyzs.adapter.YueDuGridAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.YueDuListViewBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 荐书网格类型的Fragment
 */
public class YueDuGridFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView> {
    /**
     * Assigned in onCreateView; initIndicaters and the response callback both use it, so they can
     * only run after the layout is inflated.
     */
    private PullToRefreshGridView mPullRefreshGridView;
    /**
     * Null until the first non-empty response, then replaced as a whole by each later non-empty
     * one.
     */
    private List<YueDuListViewBean> mList = null;
    /**
     * Rebuilt for every non-empty response rather than updated in place.
     */
    private YueDuGridAdapter mAdapter;

    /**
     * Loading starts once the grid exists (onCreateView). It reads the "url" argument, so the fragment
     * must be created with arguments that contain it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yuede_list_frangment, container, false);
        mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        // BOTH enables the header (pull down) and the footer (pull up), each routed to one of the
        // two OnRefreshListener2 callbacks below.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshGridView.setOnRefreshListener(this);

        // Both calls need mPullRefreshGridView, so they must come after its lookup above.
        initIndicaters();
        initDatas();
        return view;
    }

    /**
     * The last-updated label is stamped once, with the time the view was built in HH:mm:ss form
     * (e.g. 14:05:09), and later pulls do not change it. getLoadingLayoutProxy(true, false)
     * addresses only the header and (false, true) only the footer, so each end gets its own pull,
     * refreshing and release texts.
     */
    private void initIndicaters() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String currentTime = format.format(new Date());
        mPullRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + currentTime);
        ILoadingLayout startLabels = mPullRefreshGridView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新数据");
        ILoadingLayout endLabels = mPullRefreshGridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开载入更多");
    }

    /**
     * Each call starts a new request with a fresh local list, so overlapping pulls build separate
     * lists and the last response to arrive wins. Every key is read with getString, so a missing
     * key throws JSONException out of getResponseContent before mList is touched, and that
     * response is not applied.
     */
    private void initDatas() {
        // getArguments() returns null when the fragment was created without arguments, and this
        // line then throws.
        String url = getArguments().getString("url");
        final List<YueDuListViewBean> list = new ArrayList<>();
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray list_data = jsonObject.getJSONArray("list_datas");
                for (int i = 0; i < list_data.length(); i++) {
                    YueDuListViewBean entity = new YueDuListViewBean();
                    JSONObject object = list_data.getJSONObject(i);
                    // Keys map to same-named setters, except short_title goes to title and
                    // list_img to imgUrl.
                    entity.setDocid(object.getString("docid"));
                    entity.setTitle(object.getString("short_title"));
                    entity.setCid(object.getString("cid"));
                    entity.setCname(object.getString("cname"));
                    entity.setType(object.getString("type"));
                    entity.setAuthor(object.getString("author"));
                    entity.setImgUrl(object.getString("list_img"));
                    entity.setPublisher(object.getString("publisher"));
                    entity.setUrl(object.getString("url"));
                    list.add(entity);
                }
                // An empty array leaves the current list and adapter on screen instead of clearing
                // the grid.
                if (!list.isEmpty()) {
                    mList = list;
                    mAdapter = new YueDuGridAdapter(mList, getActivity());
                    mPullRefreshGridView.setAdapter(mAdapter);
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    /**
     * Pulling down re-requests the whole list; the indicator is closed after 1000 ms whether the
     * response has arrived or not.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        initDatas();
        mPullRefreshGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshGridView.onRefreshComplete();
            }
        },1000);
    }

    /**
     * Pulling up sends the same request as pulling down, with the same URL and no page offset, so
     * it reloads the list instead of appending to it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        initDatas();
        mPullRefreshGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshGridView.onRefreshComplete();
            }
        },1000);
    }
}

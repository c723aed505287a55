/*
 * Loads a news list from a URL passed in the fragment arguments under "channel_url". It parses
 * list_datas entries, including their cimgs image lists, into beans. The beans are shown in a
 * pull-to-refresh list, or the not_data view is revealed when the adapter is empty. onCreateView
 * configures mode and labels, reads the URL, then calls initDatas once. No refresh listener is set
 * here, so pulling does not trigger a reload from this code.
 */
package com.calbedor.bj.zgjyzs.fragment.unused;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.XinWenZuTuAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XinWenZuTuFragment extends BaseFragment {
    private PullToRefreshListView mPullRefreshListView;
    private XinWenZuTuAdapter mAdapter;
    private List<XinWenListViewBean> mList;
    private String url;
    /**
     * Kept in a field so the asynchronous success callback can still find not_data after
     * onCreateView has returned.
     */
    private View view;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.xinwen_video_fragment, container, false);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.xw_pull_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        initIndicaters();
        Bundle bundle = getArguments();
        // Without arguments the URL becomes a one-space string.
        url = bundle != null ? bundle.getString("channel_url") : " ";
        /**
         * 配置网络数据
         */

        Log.e("kkkk", url);
        initDatas();
        return view;
    }

    private void initIndicaters() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + time);
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新数据");

        ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开载入更多");
    }

    private void initDatas() {
        // Recreated before each request; the callback only appends to it.
        mList = new ArrayList<XinWenListViewBean>();
        Log.e("FFFF", url);
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {

            @Override
            public void getResponseContent(String responseData) throws Exception {
                Log.e("FFFF", responseData);
                JSONObject jsonobject = new JSONObject(responseData);
                // A missing list_datas, or a missing field in any entry, throws before the adapter
                // is built, so neither the list nor not_data changes.
                JSONArray array = jsonobject.getJSONArray("list_datas");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    XinWenListViewBean bean = new XinWenListViewBean();
                    ArrayList<String> cimgslist = new ArrayList<String>();

                    bean.setDocid(json.getString("docid"));
                    bean.setTitle(json.getString("title"));
                    bean.setCid(json.getString("cid"));
                    bean.setCname(json.getString("cname"));
                    bean.setSource(json.getString("source"));
                    bean.setUrl(json.getString("url"));
                    bean.setSource(json.getString("source"));
                    bean.setType(json.getString("type"));

                    // cimgs is taken as text and reparsed. For example ["a.jpg","b.jpg"] becomes
                    // the string form of that array, then an array of 2 entries, giving a two-item
                    // list.
                    JSONArray arr = new JSONArray(json.getString("cimgs"));

                    for (int j = 0; j < arr.length(); j++) {
                        // Each element is stored via toString, so non-string entries are kept as
                        // their JSON text.
                        cimgslist.add(arr.get(j).toString());
                    }
                    bean.setCimgs(cimgslist);
                    mList.add(bean);
                }

                // Emptiness is judged by the adapter's isEmpty rather than by mList directly.
                mAdapter = new XinWenZuTuAdapter(mList, getActivity());
                if (mAdapter != null && !mAdapter.isEmpty()) {
                    mPullRefreshListView.setAdapter(mAdapter);
                } else {
                    // With no items the list is left unbound and the placeholder view is shown
                    // instead.
                    view.findViewById(R.id.not_data).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getFailContent(String errorData) {
                // Failure is only logged; the list stays unbound and not_data keeps its layout
                // visibility.
                Log.e("ERROR：", "请求数据不成功");
            }

        });

    }

}

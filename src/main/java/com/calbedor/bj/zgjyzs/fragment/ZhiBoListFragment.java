/*
 * Shows a live-broadcast channel list with pull-to-refresh at both ends. initData loads the first
 * page from the "channel_url" argument, starts a fresh list, resets the page counter and builds a
 * new adapter. getAddMoreDatas derives the next page's URL from the counter, appends the results
 * to the same list and advances the counter only when the list grew. initListData turns each
 * "list_datas" entry into a ZhiBoItemBean and appends it to mList. Four views share the screen
 * (list, loading image, no-content panel, no-network panel) and are toggled so that at most one
 * shows.
 */
package com.calbedor.bj.zgjyzs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.adapter.ZhiBoListAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.ZhiBoItemBean;
import com.calbedor.bj.zgjyzs.netstate.NetWorkUtil;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiBoListFragment extends BaseFragment {


    private ZhiBoListAdapter mAdapter;
    /**
     * Shared by the adapter, initListData and the click handler. initData replaces it and
     * getAddMoreDatas grows it.
     */
    private ArrayList<ZhiBoItemBean> mList = null;
    private ImageView iv_loading;
    private LinearLayout ll_no_content;
    private LinearLayout ll_no_net;
    private PullToRefreshListView zb_pull_list;
    private String murl;
    private int lastSize;
    /**
     * Static, so it is shared by every instance. It is written with the list size after each
     * successful load-more response.
     */
    public static int nowSize;

    /**
     * Number of the next page to request. Reset to 1 by initData and incremented only when a
     * load-more response adds items.
     */
    private int  count = 1;




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhibo_list_fragment, container, false);
        initView(view);
        initData();
        return view;
    }



    private void initView(View view) {
        Bundle arguments = getArguments();
        // A single space is used when no arguments bundle is present.
        murl = " ";
        if (arguments != null) {
            murl = arguments.getString("channel_url");
        }
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        ll_no_content = (LinearLayout) view.findViewById(R.id.ll_no_content);
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);

        // Tapping the no-network panel retries the first-page load.
        ll_no_net.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        zb_pull_list = (PullToRefreshListView) view.findViewById(R.id.zb_pull_list);
        zb_pull_list.setMode(PullToRefreshBase.Mode.BOTH);
        initIndicaters();
        zb_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    initData();
                    // The refresh indicator is closed after a fixed one-second delay, whether or
                    // not the request has finished.
                    zb_pull_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zb_pull_list.onRefreshComplete();
                        }
                    }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAddMoreDatas();
                zb_pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zb_pull_list.onRefreshComplete();
                    }
                }, 1000);

            }
        });

        zb_pull_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Position counts the header row the pull-to-refresh list adds, so item i of
                 // mList sits at position i + 1.
                 CySDKUtil.getTopic_id(activity,mList.get(position-1).getDocid(),null);
                 Intent intent = new Intent(activity,ZBNewsActivity.class);
                 intent.putExtra("url" ,mList.get(position-1).getUrl());
                 activity.startActivity(intent);
            }
        });
    }

    private void initData () {
        // When offline, only the no-network panel is shown and no request is made.
        if (!NetWorkUtil.isNetworkAvailable(activity)){
            zb_pull_list.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
            iv_loading.setVisibility(View.GONE);
            return;
        }
        zb_pull_list.setVisibility(View.GONE);
        ll_no_content.setVisibility(View.GONE);
        ll_no_net.setVisibility(View.GONE);
        iv_loading.setVisibility(View.VISIBLE);

        mList = new ArrayList<>();
        // 列表从第一页重新开始，翻页计数也随之复位
        count = 1;
        XutilsRequestUtil.requestParamsData(murl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseInfo) throws Exception {
                // An empty body shows the no-content panel. Otherwise the list is made visible
                // before parsing.
                if (TextUtils.isEmpty(responseInfo)) {
                    zb_pull_list.setVisibility(View.GONE);
                    ll_no_content.setVisibility(View.VISIBLE);
                    ll_no_net.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.GONE);
                    return;
                } else {
                    zb_pull_list.setVisibility(View.VISIBLE);
                    ll_no_content.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.GONE);
                }
                JSONObject jsonObject = new JSONObject(responseInfo);
                JSONArray jsonArray = jsonObject.getJSONArray("list_datas");
                initListData(jsonArray);
                // A fresh adapter is bound on every first-page load, because initData replaced
                // mList with a new list.
                if (mList != null && mList.size() != 0) {
                    zb_pull_list.setVisibility(View.VISIBLE);
                    mAdapter = new ZhiBoListAdapter(activity, mList);
                    zb_pull_list.setAdapter(mAdapter);


                } else {
                    zb_pull_list.setVisibility(View.GONE);

                }

            }

            @Override
            public void getFailContent(String exception) {
                zb_pull_list.setVisibility(View.GONE);
                ll_no_content.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.VISIBLE);
                iv_loading.setVisibility(View.GONE);
            }

        });
    }

    private void getAddMoreDatas() {
        // The size is recorded before the request so the response can be checked for new items.
        lastSize = mList.size();
        // 下一页地址：把 "documents" 换成 "next_页码"
        String addurl = murl.replace("documents", "next_" + count);

        // For example, with count at 1 the first pull-up requests the URL with every "documents"
        // replaced by "next_1". If that page adds items, the next pull-up asks for "next_2".
        XutilsRequestUtil.requestParamsData(addurl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseInfo) throws Exception {

                JSONObject jsonObject = new JSONObject(responseInfo);
                JSONArray jsonArray = jsonObject.getJSONArray("list_datas");
                initListData(jsonArray);

                nowSize = mList.size();
                // When no items were added, count stays the same, so the next pull-up requests the
                // same page again.
                if (nowSize > lastSize) {
                    mAdapter.notifyDataSetChanged();
                    count ++ ;
                    zb_pull_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zb_pull_list.onRefreshComplete();
                        }
                    }, 1000);
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();

                    zb_pull_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zb_pull_list.onRefreshComplete();
                        }
                    }, 100);

                }

            }

            @Override
            public void getFailContent(String exception) {
                Log.e("ERROR：", "请求数据不成功");
                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                zb_pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zb_pull_list.onRefreshComplete();
                    }
                }, 100);
            }
        });
    }

    /**
     * Each field is read in its own try block, so a missing key leaves only that field unset and
     * the bean is still appended. getJSONObject outside those blocks throws if an entry is not an
     * object, which stops the loop and leaves earlier entries in mList.
     */
    private void initListData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ZhiBoItemBean bean = new ZhiBoItemBean();
            ArrayList<String> cimgslist = new ArrayList<String>();
            try {
                bean.setDocid(jsonObject.getString("docid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setTitle(jsonObject.getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setCid(jsonObject.getString("cid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setCname(jsonObject.getString("cname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setSource(jsonObject.getString("source"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setFollowcount(jsonObject.getString("followcount"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The JSON key "videolth" fills the bean's video length.
                bean.setVideolength(jsonObject.getString("videolth"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setStarttime(jsonObject.getString("starttime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setEndtime(jsonObject.getString("endtime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setTime(jsonObject.getString("time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "cimgs" holds a JSON array, possibly encoded as a string. It is parsed only when
            // present and non-empty, and the bean keeps no image list if parsing fails.
            if (!TextUtils.isEmpty(jsonObject.optString("cimgs"))) {
                try {
                    JSONArray cimgs = new JSONArray(jsonObject.getString("cimgs"));
                    for (int j = 0; j < cimgs.length(); j++) {
                        cimgslist.add(cimgs.get(j).toString());
                    }
                    bean.setCimgs(cimgslist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                bean.setUrl(jsonObject.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bean.setType(jsonObject.getString("type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mList.add(bean);
        }
    }

    private void initIndicaters() {
        // The last-updated label is stamped once, when the list is set up, and is not changed by
        // later refreshes.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String label = format.format(new Date());
        zb_pull_list.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + label);

        // Labels for the pull-down (refresh) end. The proxy obtained below holds the labels for
        // the pull-up (load more) end.
        ILoadingLayout startLabels = zb_pull_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新数据");

        ILoadingLayout endLabels = zb_pull_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开载入更多");
    }

    /**
     * Returns a status for the interval from start to end, inclusive at both ends. For example,
     * with a start of 10:00:00 and an end of 12:00:00, a current time of 11:00 gives live, 09:00
     * gives preview and 13:00 gives replay.
     */
    public String compareDate(String startDate, String endDate) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date now = new Date();
        try {
            Date d1 = df.parse(startDate);
            Date d2 = df.parse(endDate);
            if (now.getTime() >= d1.getTime() && d2.getTime() >= now.getTime()) {

                return "正在直播";

            } else if (now.getTime() < d1.getTime()) {

                return "直播预告";

            } else if (now.getTime() > d2.getTime()) {

                return "回看";

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Together the three branches cover every time, so this is reached only when either date
        // fails to parse in the "yyyy-MM-dd HH:mm:ss" format.
        return "other";
    }
}

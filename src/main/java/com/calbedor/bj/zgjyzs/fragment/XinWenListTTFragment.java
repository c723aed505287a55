/*
 * Shows one news channel as a pull-to-refresh list topped by a HeadlinesView carousel, loading
 * JSON from the "channel_url" argument. The first load (initDatas) switches among loading,
 * no-network, no-content and list views, parses top_datas into lbList for the header and
 * list_datas into newsList for the adapter. Pull-down repeats the request and swaps in a fresh
 * header; pull-up builds a next-page URL from the counter count and appends rows. newsList,
 * lbList, docidList, header and count are shared across these callbacks. Tapping a row opens a
 * screen chosen by the row's articletype.
 */
package com.calbedor.bj.zgjyzs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.PromoteActivity;
import com.calbedor.bj.zgjyzs.activity.VideoNewsDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenDetailsActivity1;
import com.calbedor.bj.zgjyzs.activity.XinWenImageShowActivity1;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.activity.ZhuanTiListActivity;
import com.calbedor.bj.zgjyzs.adapter.XinWenListDetailsAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.bean.XinWenTopsLunBoBean;
import com.calbedor.bj.zgjyzs.netstate.NetWorkUtil;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.HeadlinesView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * newsList is only cleared and appended, never reassigned, so the list given to the adapter in
 * initIndicaters stays the one every parser fills.
 */
public class XinWenListTTFragment extends BaseFragment {
    private PullToRefreshListView mPullRefreshListView;
    private XinWenListDetailsAdapter mAdapter;
    /**
     * Rows behind the adapter; all three loaders write here and then call notifyDataSetChanged.
     */
    private ArrayList<XinWenListViewBean> newsList = new ArrayList<>();
    /**
     * Carousel entries fed to HeadlinesView.initData; cleared before each full load or refresh.
     */
    private List <XinWenTopsLunBoBean> lbList = new ArrayList<>();
    private RelativeLayout not_data;
    /**
     * Next page number for load-more, starting at 1; advanced only when a page adds rows and reset
     * to 1 by pull-down.
     */
    private int count = 1;
    /**
     * newsList size captured just before a load-more request, compared with nowSize afterwards.
     */
    private int lastSize;
    private HeadlinesView header;
    private ListView topList;
    public static final int SET_NEWSLIST=0;
    /**
     * Static, so its value is shared by every instance of this fragment.
     */
    public static int nowSize;
    private ArrayList<String> imags = new ArrayList<>();
    private String token;
    /**
     * Collects each parsed docid; must be non-null before initListData runs, which initDatas,
     * getRefreshDatas and getCacheData ensure by assigning a new list first.
     */
    private ArrayList<String> docidList;
    /**
     * Channel list URL from arguments; load-more and requestTime derive other URLs by text
     * replacement on it.
     */
    private String murl;
    private ImageView iv_loading;
    private LinearLayout ll_no_content;
    private LinearLayout ll_no_net;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xinwen_list_fragment, container, false);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.xw_pull_list);
        not_data = (RelativeLayout) rootView.findViewById(R.id.not_data);
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_loading);
        ll_no_content = (LinearLayout) rootView.findViewById(R.id.ll_no_content);
        ll_no_net = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
        // Tapping the no-network panel retries the whole first load with the same URL.
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    initDatas(murl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // BOTH enables pull-down (refresh) and pull-up (load more), which map to the two callbacks
        // of OnRefreshListener2 below.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Runs before the first load so the adapter is attached before any data or header is
        // added.
        initIndicaters();
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions are offset by 2, so position 2 maps to newsList index 0; the
                // HeadlinesView added as a list header is one of the rows ahead of the data. The
                // chain compares articletype with fixed labels and falls back to
                // XinWenDetailsActivity1 when none match.
                if (newsList.get(position - 2).getArticletype().equals("专题")) {
                    Intent intent2 = new Intent(activity, ZhuanTiListActivity.class);
                    intent2.putExtra("url", newsList.get(position - 2).getUrl());
                    intent2.putExtra("docid",newsList.get(position - 2).getDocid());
                    startActivity(intent2);
                }else if (newsList.get(position - 2).getArticletype().equals("推广")){
                    Intent intent2 = new Intent(activity, PromoteActivity.class);
                    intent2.putExtra("url", newsList.get(position - 2).getUrl());
                    intent2.putExtra("docid",newsList.get(position - 2).getDocid());
                    startActivity(intent2);
                }else  if(newsList.get(position - 2).getArticletype().equals("音频专辑")){
                    Intent intent2 = new Intent(activity, AlbumDetailActivity.class);
                    intent2.putExtra("url", newsList.get(position - 2).getUrl());
                    startActivity(intent2);
                }else  if(newsList.get(position - 2).getArticletype().equals("音频")){
                    Intent intent2 = new Intent(activity, AudioDetailsActivity.class);
                    intent2.putExtra("url", newsList.get(position - 2).getUrl());
                    startActivity(intent2);
                }else  if(newsList.get(position - 2).getArticletype().equals("图集")){
                    // imags is refilled from the tapped row's images, though only the URL, docid,
                    // type and a start index of 0 go into the intent.
                    imags.clear();
                    imags.addAll(newsList.get(position - 2).getCimgs());
                    Intent intent2 = new Intent(activity, XinWenImageShowActivity1.class);
                    intent2.putExtra("myUrl", newsList.get(position - 2).getUrl());
                    intent2.putExtra("docid",newsList.get(position - 2).getDocid());
                    intent2.putExtra("cname",newsList.get(position - 2).getArticletype());
                    intent2.putExtra("position",0);
                    startActivity(intent2);
                }else if (newsList.get(position - 2).getArticletype().equals("视频")){
                    Intent intent2 = new Intent(activity, VideoNewsDetailsActivity.class);
                    intent2.putExtra("url", newsList.get(position - 2).getUrl());
                    intent2.putExtra("docid", newsList.get(position - 2).getDocid());
                    // The first image is passed only when the row has a non-empty image list, so
                    // rows without cimgs still open.
                    if (newsList.get(position - 2).getCimgs() != null && !newsList.get(position - 2).getCimgs().isEmpty()) {
                        intent2.putExtra("images", newsList.get(position - 2).getCimgs().get(0));
                    }
                    startActivity(intent2);
                }else if (newsList.get(position - 2).getArticletype().equals("直播")){
                    Intent intent2 = new Intent(activity, ZBNewsActivity.class);
                    intent2.putExtra("url", newsList.get(position - 2).getUrl());
                    startActivity(intent2);
                }else {
                    Intent intent = new Intent(activity, XinWenDetailsActivity1.class);
                    intent.putExtra("url", newsList.get(position - 2).getUrl());
                    intent.putExtra("docid", newsList.get(position - 2).getDocid());
                    startActivity(intent);
                }
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    try {
                        getRefreshDatas();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resetting after refresh makes the next load-more ask for page 1 again,
                    // matching the freshly reloaded first page.
                    count = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    getAddMoreDatas();
            }
        });
        // The first load starts as soon as the view exists; exceptions are printed so view
        // creation still returns rootView.
        try {
            initDatas(murl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化listView指示器
     */
    private void initIndicaters() {

        // Sets the "last updated" label once at setup; getRefreshDatas updates it after each
        // successful refresh.
        setRefreshTime();
        // 设置下拉刷新文本
        ILoadingLayout startLabels = mPullRefreshListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新数据");

        // 设置上拉刷新文本
        ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开载入更多");

        mAdapter = new XinWenListDetailsAdapter(getActivity(),newsList);
        mPullRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments murl becomes a single space rather than null, so the string
        // replacements on murl elsewhere do not hit a null.
        murl = args != null ? args.getString("channel_url") : " ";
    }

    /**
     * 设置刷新的时间
     */
    private void setRefreshTime() {
        // 24-hour time only, for example 14:05:09, giving a label like "上次刷新时间14:05:09".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + time);

    }

    /**
     * Without a network it shows only the no-network panel and sends nothing; otherwise it shows
     * the loading image, prepares a new header and docidList, then fills both lists from the
     * response.
     */
    private void initDatas(String url) throws Exception {
        // Each branch sets all four views explicitly, so exactly one of list, no-content,
        // no-network and loading is visible afterwards.
        if(!NetWorkUtil.isNetworkAvailable(activity)){
            mPullRefreshListView.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
            iv_loading.setVisibility(View.GONE);
        }else {
            mPullRefreshListView.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
            iv_loading.setVisibility(View.VISIBLE);
            docidList = new ArrayList<>();
            // Created before the request so that header is non-null inside the success callback.
            header = new HeadlinesView(activity);
            XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    // An empty body shows the no-content panel instead of the list and leaves the
                    // existing data untouched.
                    if (TextUtils.isEmpty(result)){
                        mPullRefreshListView.setVisibility(View.GONE);
                        ll_no_content.setVisibility(View.VISIBLE);
                        ll_no_net.setVisibility(View.GONE);
                        iv_loading.setVisibility(View.GONE);
                    }else{
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        ll_no_content.setVisibility(View.GONE);
                        ll_no_net.setVisibility(View.GONE);
                        iv_loading.setVisibility(View.GONE);
                        // getRefreshableView gives the inner ListView, which is where header views
                        // are attached.
                        topList = mPullRefreshListView.getRefreshableView();
                        if (header != null) {
                            topList.removeHeaderView(header);
                        }
                        // Both lists are cleared before parsing so a reload replaces rows rather
                        // than appending to them.
                        newsList.clear();
                        lbList.clear();
                        JSONObject obj = new JSONObject(result);
                        JSONArray arrayTop = null;
                        try {
                            // A missing top_datas leaves arrayTop null, which initTopData skips,
                            // giving an empty carousel while the list still loads; a missing
                            // list_datas below throws out of this callback.
                            arrayTop = obj.getJSONArray("top_datas");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //获取轮播图的数据
                        initTopData(arrayTop);
                        // The header gets its data before being added and before auto-scroll
                        // starts, so it never scrolls an empty set.
                        header.initData(lbList);
                        //获取列表的数据
                        JSONArray array = obj.getJSONArray("list_datas");
                        initListData(array);
                        topList.addHeaderView(header);
                        header.startAutoScroll();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void getFailContent(String result) {
                    // A failed request shows the same no-network panel as having no connection, so
                    // tapping it retries.
                    mPullRefreshListView.setVisibility(View.GONE);
                    ll_no_content.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    iv_loading.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 刷新数据
     */
    private void getRefreshDatas() {
        XutilsRequestUtil.requestParamsData(murl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Unlike the first load, this path requires top_datas. A missing key ends the
                // refresh before the old header is replaced, keeping the current rows.
                JSONArray arrayTop;
                JSONArray array;
                try {
                    JSONObject obj = new JSONObject(result);
                    arrayTop = obj.getJSONArray("top_datas");
                    array = obj.getJSONArray("list_datas");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mPullRefreshListView.onRefreshComplete();
                    return;
                }
                topList = mPullRefreshListView.getRefreshableView();
                if (header != null) {
                    // The old header stops scrolling before it is detached, then a new
                    // HeadlinesView replaces it.
                    header.stopAutoScroll();
                    topList.removeHeaderView(header);
                }
                newsList.clear();
                lbList.clear();
                // A fresh docidList keeps ids from the previous load out of this one.
                docidList = new ArrayList<>();
                //获取轮播图的数据
                initTopData(arrayTop);
                //获取列表的数据
                initListData(array);
                header = new HeadlinesView(activity);
                header.initData(lbList);
                topList.addHeaderView(header);
                header.startAutoScroll();
                mAdapter.notifyDataSetChanged();
                // Sets the not_data panel's background to white once a refresh succeeds.
                not_data.setBackgroundResource(R.color.white);
                // onRefreshComplete hides the pull-down indicator; both the success path and the
                // failure path call it so the indicator does not stay up.
                mPullRefreshListView.onRefreshComplete();
                // The label changes only after a successful refresh; the failure path leaves the
                // old time.
                setRefreshTime();
            }

            @Override
            public void getFailContent(String result) {
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 加载更多
     */
    private void getAddMoreDatas() {
        // Captured before the request so the callback can tell whether the page added any rows.
        lastSize = newsList.size();
        // String.replace changes every "documents" in the URL; for example ".../documents.json"
        // with count 3 becomes ".../next_3.json".
        String addurl = murl.replace("documents", "next_" + count);
        XutilsRequestUtil.requestParamsData(addurl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                JSONArray array = null;
                try {
                    // A missing list_datas leaves array null, initListData adds nothing, and the
                    // size check below reports no more rows.
                    array = obj.getJSONArray("list_datas");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initListData(array);
                nowSize = newsList.size();
                // Example: lastSize 20 and a page of 10 rows give nowSize 30, so the adapter
                // refreshes and count goes from 1 to 2; an empty page leaves count unchanged so
                // the same page is asked for next time.
                if (nowSize > lastSize) {
                    mAdapter.notifyDataSetChanged();
                    count++;
                    // The footer is closed after 1000 ms when rows were added and after 100 ms
                    // when none were.
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 设置刷新完成
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }, 1000);
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 设置刷新完成
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }, 100);
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed request shows the same "no more" toast as an empty page.
                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                mPullRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置刷新完成
                        mPullRefreshListView.onRefreshComplete();
                    }
                }, 100);
            }
        });
    }

    /**
     * 解析列表数据
     */
    private void initListData(JSONArray array) throws JSONException {
        // Appends one XinWenListViewBean per element to newsList and one docid per element to
        // docidList; a null array adds nothing.
        if (array != null){
            for (int i = 0; i <array.length(); i++) {
                JSONObject object = null;
                try {
                    object = array.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XinWenListViewBean entity = new XinWenListViewBean();
                ArrayList<String> cimgslist = new ArrayList<>();
                // Each field has its own try, so a missing key leaves only that field unset and
                // the row is still added.
                try {
                    entity.setDocid(object.getString("docid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setTitle(object.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setCid(object.getString("cid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setCname(object.getString("cname"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setSource(object.getString("source"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setUrl(object.getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setVideolth(object.getString("videolth"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setType(object.getString("type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //获取时间
                try {
                    entity.setTime(object.getString("time"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }  //获取docid
                try {
                    // The docid is read a second time here so docidList gets it even though the
                    // entity already holds it.
                    docidList.add(object.getString("docid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //获取listimg
                try {
                    entity.setImgurl(object.getString("imgurl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setArticletype(object.getString("articletype"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setListimgtype(object.getString("listimgtype"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    entity.setAbs(object.getString("abs"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This getString is outside any try, so an element without "type" throws
                // JSONException out of the method and stops the loop, leaving the rows already
                // added in newsList.
                if (object.getString("type").equals("1141")) {
                    // The three event fields share one try, so a missing followcount also leaves
                    // starttime and endtime unset.
                    try {
                        entity.setFollowcount(object.getString("followcount"));
                        entity.setStarttime(object.getString("starttime"));
                        entity.setEndtime(object.getString("endtime"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // optString returns an empty string for a missing key, so images are parsed only
                // when cimgs is present and non-empty; getString then yields the array's JSON
                // text, which is parsed again.
                if (!TextUtils.isEmpty(object.optString("cimgs"))) {
                    try {
                        JSONArray arr = new JSONArray(object.getString("cimgs"));
                        if (arr != null){
                            for (int j = 0; j < arr.length(); j++) {
                                // Each element is stored via toString, so non-string entries are
                                // kept as their text form.
                                cimgslist.add(arr.get(j).toString());
                            }
                            entity.setCimgs(cimgslist);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                newsList.add(entity);
            }
        }
    }

    /**
     * Builds carousel entries in lbList from top_datas; a null array adds nothing.
     */
    private void initTopData(JSONArray arrayTop) throws JSONException {
        if (arrayTop !=null){
            for (int i = 0; i < arrayTop.length(); i++) {
                // Read outside any try, so a non-object element throws out of the method.
                JSONObject object = arrayTop.getJSONObject(i);
                XinWenTopsLunBoBean entity = new XinWenTopsLunBoBean();
                try {
                    entity.setDocid(object.getString("docid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setTitle(object.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setCid(object.getString("cid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setCname(object.getString("cname"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setType(object.getString("type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setSource(object.getString("source"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also outside a try, so an element without "imgurl" throws; an empty imgurl falls
                // back to the first entry of cimgs as the carousel image.
                if (TextUtils.isEmpty(object.getString("imgurl"))){
                    try {
                        entity.setImgUrl(new JSONArray(object.getString("cimgs")).getString(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        entity.setImgUrl(object.getString("imgurl"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    entity.setUrl(object.getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setArticletype(object.getString("articletype"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    entity.setListimgtype(object.getString("listimgtype"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lbList.add(entity);
            }
        }
    }

    /**
     * 网络请求获取评论数
     */
    private void getCommentNum(ArrayList<String> arrayList) {
        // Posts the token and a comma-separated docid list, and shows a toast only when the
        // response's "result" is not "true".
        token = SharePreferences.getToken(activity,"token").toString();
        // List.toString gives "[a, b]", and removing the brackets leaves "a, b", so ids are
        // separated by a comma and a space.
        String docids = arrayList.toString().replace("[", "").replace("]", "");
        RequestParams pComment = new RequestParams();
        pComment.addBodyParameter("token", token);
        pComment.addBodyParameter("docids",docids);
        XutilsRequestUtil.requestParamsData(pComment, "https://app.portal.example/appucs=/Comment/listCount/", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                if (!object.getString("result").equals("true")){
                    ToastFactory.getToast(activity, "获取失败");
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    private void requestTime() {
        // Builds the timestamp file URL from the channel URL; for example ".../documents.json"
        // becomes ".../lmt.txt".
        final String timeUrl=murl.replace("documents.json", "lmt.txt");
        XutilsRequestUtil.requestParamsData(timeUrl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // A non-null result triggers a full reload via initDatas, and a failed request
                // reloads as well.
                if (result != null) {
                    // 重新请求
                    try {
                        initDatas(murl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void getFailContent(String result) {
                try {
                    initDatas(murl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取缓存数据 并解析数据
     */
    private void getCacheData(String json) throws Exception {
        // Unlike initListData and initTopData, every field is read without its own try, so any
        // missing key throws and aborts the rest of the parse.
        docidList = new ArrayList<>();
        JSONObject obj = new JSONObject(json);
        JSONArray arrayTop = obj.getJSONArray("top_datas");
        for (int i = 0; i < arrayTop.length(); i++) {
            JSONObject object = arrayTop.getJSONObject(i);
            XinWenTopsLunBoBean entity = new XinWenTopsLunBoBean();
            entity.setDocid(object.getString("docid"));
            entity.setTitle(object.getString("title"));
            entity.setCid(object.getString("cid"));
            entity.setCname(object.getString("cname"));
            entity.setType(object.getString("type"));
            entity.setSource(object.getString("source"));
            entity.setImgUrl(object.getString("imgurl"));
            entity.setUrl(object.getString("url"));
            // lbList and newsList are appended to, not cleared, so callers must clear them first
            // to avoid duplicate rows.
            lbList.add(entity);
        }
        //获取列表的数据
        JSONArray array = obj.getJSONArray("list_datas");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            XinWenListViewBean entity = new XinWenListViewBean();
            ArrayList<String> cimgslist = new ArrayList<>();
            entity.setDocid(object.getString("docid"));
            entity.setTitle(object.getString("title"));
            entity.setCid(object.getString("cid"));
            entity.setCname(object.getString("cname"));
            entity.setSource(object.getString("source"));
            entity.setUrl(object.getString("url"));
            entity.setSource(object.getString("source"));
            entity.setType(object.getString("type"));
            docidList.add(object.getString("docid"));
            entity.setImgurl(object.getString("imgurl"));
            if (object.getString("type").equals("1141")) {
                entity.setFollowcount(object.getString("followcount"));
                entity.setStarttime(object.getString("starttime"));
                entity.setEndtime(object.getString("endtime"));
            }
            // Unlike initListData, this uses getString, so a missing cimgs key throws instead of
            // being skipped.
            if (object.getString("cimgs") != null && !object.getString("cimgs").isEmpty()) {
                JSONArray arr = new JSONArray(object.getString("cimgs"));
                for (int j = 0; j < arr.length(); j++) {
                    cimgslist.add(arr.get(j).toString());
                }
                entity.setCimgs(cimgslist);
            }
            newsList.add(entity);
        }
        // topList must already be set, since this method only adds the header and never calls
        // getRefreshableView.
        header = new HeadlinesView(activity);
        header.initData(lbList);
        topList.addHeaderView(header);
    }

}

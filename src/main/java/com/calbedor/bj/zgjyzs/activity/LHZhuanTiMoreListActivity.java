/*
 * Shows a pull-to-refresh list of news items from a feed URL and title passed in the launching
 * intent, and opens a matching screen when a row is tapped. initData loads the first page, parsing
 * "list_datas" into beans while collecting their docids, then getUpnum posts those docids to a
 * praise-count service, copies nid and upnum back by index and attaches the adapter. Pulling down
 * runs getRefreshDatas then getUpnumRL to reload the list in place; pulling up runs
 * getAddMoreDatas then getUpnumrADD to fetch the next page and append it. Each docid list must
 * stay in the same order as the beans it describes, because every praise response is matched to
 * items by position.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.LHMoreAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题列表二级页面
 *
 */
public class LHZhuanTiMoreListActivity extends UmengBaseActivity {
    /**
     * Filled by ViewUtils.inject in onCreate; its rows are offset by one header row, which the
     * click handler compensates for.
     */
    @ViewInject(R.id.zt_pull_list)
    PullToRefreshListView zt_pull_list;
    @ViewInject(R.id.zt_title)//获取标题栏
    private TextView zt_title;
    @ViewInject(R.id.mBack)//返回按钮
    private ImageView mBack;

    /**
     * Spinner for the first load only; created lazily in initData and dismissed by getUpnum or by
     * the first load's failure callback.
     */
    ProgressDialog dialog = null;
    /**
     * Page number put into the load-more URL; reset to 1 by pull-down refresh and advanced only
     * after a page and its praise counts both arrive, so an empty or failed page is requested
     * again with the same number.
     */
    private int count = 1;
    /**
     * Docids of newsList in list order, joined into the wcmnids parameter for the first load and
     * for refresh.
     */
    List<String> arrString = new ArrayList<>();
    /**
     * Docids of the most recent load-more page only, emptied before each such request.
     */
    List<String> arrTempString = new ArrayList<>();
    private String murl;
    private LHMoreAdapter mAdapter;
    /**
     * Items behind the list; null until initData creates it, so refresh and load-more rely on
     * initData having run first.
     */
    private ArrayList<XinWenListViewBean> newsList = null;
    /**
     * Holds one load-more page until its praise counts are set, after which it is appended to
     * newsList.
     */
    private ArrayList<XinWenListViewBean> tempList = new ArrayList<>();

    private String cname;
    /**
     * Starts as "100" and is overwritten with "totalUpnum" by every praise-count response, whether
     * or not its code is "success".
     */
    public static String totalUpnum = "100";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lh_zt_more_activity);
        // ViewUtils.inject finds the annotated views in the content view, so it must come after
        // setContentView or the fields stay null.
        ViewUtils.inject(this);

        murl = getIntent().getStringExtra("url");
        cname = getIntent().getStringExtra("cname");
        zt_title.setText(cname);
        // BOTH enables pull-down and pull-up, which OnRefreshListener2 below routes to refresh and
        // load-more respectively.
        zt_pull_list.setMode(PullToRefreshBase.Mode.BOTH);
//添加最顶部的个指示器
        initIndicaters();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zt_pull_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header as row 0, so position - 1 indexes
                // newsList. The first matching branch wins: cname "声音" goes to
                // XinWenAudioActivity, type exactly "1200" to LHZhuanTiListActivity, then
                // "contains" checks, so a type such as "1413" matches the "41" branch before
                // "1333" is tested; anything else opens XinWenDetailsActivity1. Every branch
                // passes url and docid.
                if (newsList.get(position - 1).getCname().equals("声音")) {
                    Intent intent = new Intent(activity, XinWenAudioActivity.class);
                    intent.putExtra("url", newsList.get(position - 1).getUrl());
                    intent.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent);
                } else if (newsList.get(position - 1).getType().equals("1200")) {
                    Intent intent = new Intent(activity, LHZhuanTiListActivity.class);
                    intent.putExtra("url", newsList.get(position - 1).getUrl());
                    intent.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent);
                } else if (newsList.get(position - 1).getType().contains("41")) {  //type="41"直播
                    Intent intent = new Intent(activity, ZBNewsActivity.class);
                    intent.putExtra("url", newsList.get(position - 1).getUrl());
                    intent.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent);
                } else if (newsList.get(position - 1).getType().contains("1333")) { //1333跳转到组图播放activity
                    Intent intent = new Intent(activity, XinWenZutuActivity.class);
                    intent.putExtra("url", newsList.get(position - 1).getUrl());
                    intent.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, XinWenDetailsActivity1.class);
                    intent.putExtra("url", newsList.get(position - 1).getUrl());
                    intent.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent);
                }
            }
        });


        //进行刷新和加载更多的监听
        zt_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRefreshDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAddMoreDatas();
            }
        });

        initData();

    }

    //下拉刷新用的方法
    private void getRefreshDatas() {
        // Refresh restarts paging, so the next pull-up asks for page next_1 again.
        count = 1;
        XutilsRequestUtil.requestParamsData(murl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                // Both lists are emptied together so arrString ends up holding exactly the
                // reloaded docids in newsList order, which getUpnumRL relies on when it maps
                // praise counts by index.
                newsList.clear();
                arrString.clear();

                JSONArray array = obj.getJSONArray("list_datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    XinWenListViewBean entity = new XinWenListViewBean();
                    ArrayList<String> cimgslist = new ArrayList<>();

                    entity.setDocid(object.getString("docid"));
                    arrString.add(object.getString("docid"));

                    entity.setTitle(object.getString("title"));
                    entity.setCid(object.getString("cid"));
                    entity.setCname(object.getString("cname"));
                    entity.setSource(object.getString("source"));
                    entity.setUrl(object.getString("url"));
                    entity.setType(object.getString("type"));
                    JSONArray arr = new JSONArray(object.getString("cimgs"));//获取图片数组
                    for (int j = 0; j < arr.length(); j++) {
                        cimgslist.add(StringUtil.safeString(arr.get(j)));
                    }

                    entity.setCimgs(cimgslist);

                    newsList.add(entity);
                }
                // mAdapter is still null if the first load or its praise lookup failed, since only
                // getUpnum creates it; otherwise rows are redrawn here before getUpnumRL fills
                // their counts.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getUpnumRL(newsList);
            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
            }
        });

    }

    //上拉加载更多的方法
    private void getAddMoreDatas() {
        // Example: a murl "a/documents.json" with count 2 becomes "a/next_2.json"; String.replace
        // swaps every occurrence, and a URL without "documents" is requested unchanged.
        String addurl = murl.replace("documents", "next_"+count);
        // Both buffers are shared fields reused by every load-more, so they are emptied here and
        // filled only from this response.
        tempList.clear();//每次加载之前清除缓存数据
        arrTempString.clear();//每次加载之前清除缓存数据
        XutilsRequestUtil.requestParamsData(addurl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                // getString returns an array's text, so an empty "list_datas" array reads as "[]"
                // and takes the no-more branch; a missing key makes getString throw instead.
                if (obj.getString("list_datas") != null && !obj.getString("list_datas").isEmpty() && !"[]".equals(obj.getString("list_datas"))) {
                    JSONArray array = obj.getJSONArray("list_datas");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        XinWenListViewBean entity = new XinWenListViewBean();
                        ArrayList<String> cimgslist = new ArrayList<>();
                        entity.setDocid(object.getString("docid"));
                        arrTempString.add(object.getString("docid"));

                        entity.setTitle(object.getString("title"));
                        entity.setCid(object.getString("cid"));
                        entity.setCname(object.getString("cname"));
                        entity.setSource(object.getString("source"));
                        entity.setUrl(object.getString("url"));
                        entity.setType(object.getString("type"));
                        JSONArray arr = new JSONArray(object.getString("cimgs"));//获取图片数组
                        for (int j = 0; j < arr.length(); j++) {
                            cimgslist.add(StringUtil.safeString(arr.get(j)));
                        }

                        entity.setCimgs(cimgslist);

                        tempList.add(entity);
                    }
                    // The page is not appended yet; getUpnumrADD appends it after the praise
                    // lookup succeeds and drops it if the lookup fails.
                    getUpnumrADD(tempList);
                } else {
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                    //加载完后停止刷新
                    zt_pull_list.postDelayed(new Runnable() {
                        public void run() {
                            // Runs one second after an empty page; count is not advanced, so the
                            // same page is asked for on the next pull-up.
                            zt_pull_list.onRefreshComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed request shows the same "没有更多了" text as an empty page rather than the
                // returned result.
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                //加载完后停止刷新
                zt_pull_list.postDelayed(new Runnable() {
                    public void run() {
                        zt_pull_list.onRefreshComplete();

                    }
                }, 1000);
            }
        });
    }

    /**
     * setCancelable(true) lets the user close the spinner with Back before loading finishes.
     */
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(this);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("页面加载中，请稍候..");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }


    private void initIndicaters() {
        // 设置上次刷新的label,是listview的头布局指示器的一个部分
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // The label gets the time at creation only; the refresh methods do not change it.
        String time = dateFormat.format(new Date());
        zt_pull_list.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间"
                + time);

        // (true, false) targets the header used by pull-down refresh; (false, true) below targets
        // the footer used by pull-up loading.
        ILoadingLayout startLabels = zt_pull_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新数据");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = zt_pull_list.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示

    }

    /**
     * 初始化相关的数据
     */
    public void initData() {
        // An existing dialog is reused rather than built again.
        if (this.dialog == null) {
            this.dialog = getProgressBar();
        }
        this.dialog.show();
        // arrString is appended to here without being cleared, so this path expects to run once,
        // right after creation.
        newsList = new ArrayList<XinWenListViewBean>();
        //请求数据并解析
        XutilsRequestUtil.requestParamsData(murl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);


                JSONArray array = obj.getJSONArray("list_datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    XinWenListViewBean entity = new XinWenListViewBean();

                    ArrayList<String> cimgslist = new ArrayList<>();
                    entity.setDocid(object.getString("docid"));
                    arrString.add(object.getString("docid"));


                    entity.setTitle(object.getString("title"));
                    entity.setCid(object.getString("cid"));
                    entity.setCname(object.getString("cname"));
                    entity.setSource(object.getString("source"));
                    entity.setUrl(object.getString("url"));
                    entity.setType(object.getString("type"));
                    JSONArray arr = new JSONArray(object.getString("cimgs"));//获取图片数组
                    for (int j = 0; j < arr.length(); j++) {
                        cimgslist.add(arr.get(j).toString());
                    }
                    entity.setCimgs(cimgslist);



                    newsList.add(entity);
                }

                // getUpnum attaches the adapter and closes the dialog; until its request returns,
                // the list has no adapter.
                getUpnum(newsList);

            }

            @Override
            public void getFailContent(String result) {
                // Closed here because getUpnum, which normally dismisses it, is never reached on
                // this path.
                if (LHZhuanTiMoreListActivity.this.dialog != null && LHZhuanTiMoreListActivity.this.dialog.isShowing()) {
                    LHZhuanTiMoreListActivity.this.dialog.dismiss();
                }
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
            }
        });

    }

    // *获取每组id对应的点赞数
    private void getUpnum(final ArrayList<XinWenListViewBean> newsList) {
        // With no items there are no docids to look up, so the empty adapter is attached at once
        // and no request is sent.
        if (newsList.isEmpty()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            mAdapter = new LHMoreAdapter(activity, newsList);
            zt_pull_list.setAdapter(mAdapter);
            return;
        }
        // Turns the list into a comma string: ["a1", "b2"] prints as "[a1, b2]" and becomes
        // "a1,b2"; spaces inside a docid are removed too.
        String temp = arrString.toString().replace("[", "").replace("]", "").replace(" ", "");
        RequestParams params = new RequestParams();
        // Every item is looked up under the column id of the first item.
        params.addBodyParameter("columnid", newsList.get(0).getCid());
        params.addBodyParameter("wcmnids", temp);
        XutilsRequestUtil.requestParamsData(params, "http://app.news.example/uc/readManage/getNewsByWcmnids.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                // Read before the code is checked, so a response without totalUpnum makes
                // getString throw even when its code is not "success".
                totalUpnum = obj.getString("totalUpnum");
                if ("success".equals(obj.getString("code"))) {

                    final JSONArray array = obj.getJSONArray("data");
                    // Matching is by index, not docid: entry j of "data" goes to item j, so the
                    // service must answer in request order with at least one entry per item, or
                    // getJSONObject throws.
                    for (int j = 0; j < newsList.size(); j++) {
                        JSONObject object = array.getJSONObject(j);
                        newsList.get(j).setNid(object.getString("nid"));
                        newsList.get(j).setPraise(object.getString("upnum"));
                    }
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The adapter is attached whether or not the code was "success"; items then carry
                // no nid or praise from this call.
                mAdapter = new LHMoreAdapter(activity, newsList);
                zt_pull_list.setAdapter(mAdapter);

            }

            @Override
            public void getFailContent(String result) {
                // On failure only the dialog is closed; no adapter is attached, so the list stays
                // unbound.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    //* 获取加载更多出来的数据对应的点赞数
    private void getUpnumrADD(final ArrayList<XinWenListViewBean> tempList) {
        // Built from arrTempString, so only the new page's docids are sent.
        String temp = arrTempString.toString().replace("[", "").replace("]", "").replace(" ", "");
        RequestParams params = new RequestParams();
        // Takes the column id from the first item already shown, so this path needs the first load
        // to have produced at least one item.
        params.addBodyParameter("columnid", newsList.get(0).getCid());
        params.addBodyParameter("wcmnids", temp);
        XutilsRequestUtil.requestParamsData(params, "http://app.news.example/uc/readManage/getNewsByWcmnids.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                totalUpnum = obj.getString("totalUpnum");
                if ("success".equals(obj.getString("code"))) {

                    final JSONArray array = obj.getJSONArray("data");
                    // Same index matching as getUpnum, over the new page only.
                    for (int j = 0; j < tempList.size(); j++) {
                        JSONObject object = array.getJSONObject(j);
                        tempList.get(j).setNid(object.getString("nid"));
                        tempList.get(j).setPraise(object.getString("upnum"));
                    }
                }

                // The page is appended even when the code is not "success", just without praise
                // data.
                newsList.addAll(tempList);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Advanced only after the page is merged, so the next pull-up asks for the
                // following page.
                count++;
                //加载完后停止刷新
                zt_pull_list.postDelayed(new Runnable() {
                    public void run() {
                        zt_pull_list.onRefreshComplete();

                    }
                }, 1000);


            }

            @Override
            public void getFailContent(String result) {
                // The fetched page is dropped and count stays the same, so the next pull-up asks
                // for it again.
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                //加载完后停止刷新
                zt_pull_list.postDelayed(new Runnable() {
                    public void run() {
                        zt_pull_list.onRefreshComplete();

                    }
                }, 1000);
            }
        });

    }

    // *获取刷新出来的数据对应的点赞数
    private void getUpnumRL(final ArrayList<XinWenListViewBean> newsList) {
        // An empty reload needs no lookup, so the indicator is stopped at once instead of after a
        // delay.
        if (newsList.isEmpty()) {
            zt_pull_list.onRefreshComplete();
            return;
        }
        // getRefreshDatas rebuilt arrString just before this call, so it lines up with newsList
        // index by index.
        String temp = arrString.toString().replace("[", "").replace("]", "").replace(" ", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("columnid", newsList.get(0).getCid());
        params.addBodyParameter("wcmnids", temp);
        XutilsRequestUtil.requestParamsData(params, "http://app.news.example/uc/readManage/getNewsByWcmnids.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                totalUpnum = obj.getString("totalUpnum");
                if ("success".equals(obj.getString("code"))) {

                    final JSONArray array = obj.getJSONArray("data");
                    // The parameter shadows the field, but getRefreshDatas passes the field
                    // itself, so the counts land on the items being displayed.
                    for (int j = 0; j < newsList.size(); j++) {
                        JSONObject object = array.getJSONObject(j);
                        newsList.get(j).setNid(object.getString("nid"));
                        newsList.get(j).setPraise(object.getString("upnum"));
                    }
                }

                // The data set is refreshed only when items came back. An empty reload is notified
                // before this request.
                if (!newsList.isEmpty() && mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                //加载完后停止刷新
                zt_pull_list.postDelayed(new Runnable() {
                    public void run() {
                        zt_pull_list.onRefreshComplete();

                    }
                }, 1000);


            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                //加载完后停止刷新
                zt_pull_list.postDelayed(new Runnable() {
                    public void run() {
                        // A failed lookup ends the indicator after 100 ms, sooner than the 1000 ms
                        // used on the other paths.
                        zt_pull_list.onRefreshComplete();

                    }
                }, 100);
            }
        });
    }

}

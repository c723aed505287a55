/*
 * Shows the user's browsing history as a pull-to-refresh list loaded from the server with the
 * token kept in shared preferences. onCreate builds the views and then calls initData for the
 * first batch, which fills allList and creates the adapter. Pulling down resets page to 1 and
 * replaces allList with a fresh first batch. Pulling up increments page and appends the next batch
 * to allList. Tapping a row picks a detail screen from the item's article type and passes along
 * its URL.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.MyHistoricalAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.HistoricalBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserHistoricalRecordActivity extends UmengBaseActivity implements AdapterView.OnItemClickListener {

    private TextView tv_usual_activity_head;
    private PullToRefreshListView xw_historical_list;
    private MyHistoricalAdapter adapter;
    private HistoricalBean historicalBean;
    /**
     * Rows are read from this list by onItemClick, so it must hold the items in display order;
     * full loads replace it and load-more appends to it.
     */
    private List<HistoricalBean.DataBean> allList = new ArrayList<HistoricalBean.DataBean>();
    /**
     * One-based page counter: pull-down resets it to 1, and pull-up increments it just before each
     * load-more request, so the first pull-up asks for page 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_mine_historical);
        initView();
        initData();
    }

    private void initView() {
        tv_usual_activity_head = (TextView) findViewById(R.id.tv_usual_activity_head);
        tv_usual_activity_head.setText("历史记录");

        xw_historical_list = (PullToRefreshListView) findViewById(R.id.xw_historical_list);
        // BOTH turns on the header pull and the footer pull, so both callbacks of the
        // OnRefreshListener2 below can fire.
        xw_historical_list.setMode(PullToRefreshBase.Mode.BOTH);
        xw_historical_list.setOnItemClickListener(this);
        //下提标志和下拉标志
        initIndicaters();
        xw_historical_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                downRefreshDate();
                // The refresh indicator is closed after a fixed 1000 ms, whether or not the
                // request started on the line above has returned.
                xw_historical_list.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        xw_historical_list.onRefreshComplete();
                        ToastFactory.getToast(UserHistoricalRecordActivity.this, "刷新数据").show();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike pull-down, the page increment and the request both wait for the 1000 ms
                // delay, and the indicator is closed before the request is sent.
                xw_historical_list.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        xw_historical_list.onRefreshComplete();
                        page ++;
                        //加载更多调用的方法
                        upMoreDate();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Refetches the first batch with only the token, so no page number is sent. If initData never
     * created an adapter, one is created here; otherwise the new list is handed to the existing
     * adapter through setDate.
     */
    private void downRefreshDate() {
        RequestParams params = new RequestParams();
        // The token comes from shared preferences with "" as the default and is cast to String for
        // the request body.
        params.addBodyParameter("token", (String) SharePreferences.getToken(UserHistoricalRecordActivity.this, ""));
        XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/news/getNewsBrowse.do", new CallBackResponseContent() {
            @Override
            public void getFailContent(String result) {

            }

            @Override
            public void getResponseContent(String result) throws Exception {
                Gson gson = new Gson();
                historicalBean = gson.fromJson(result, HistoricalBean.class);
                allList = historicalBean.getData();
                if (adapter == null) xw_historical_list.setAdapter(adapter = new MyHistoricalAdapter(UserHistoricalRecordActivity.this, allList));
                else adapter.setDate(allList);
            }
        });
    }

    /**
     * Sends the token with the current page. A failed request or a response with null data shows
     * the no-more-data toast and leaves the list unchanged; otherwise the batch is appended to
     * allList and the adapter is told to redraw.
     */
    private void upMoreDate() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", (String) SharePreferences.getToken(UserHistoricalRecordActivity.this, ""));
        params.addBodyParameter("page", page + "");
        XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/news/getNewsBrowse.do", new CallBackResponseContent() {
            @Override
            public void getFailContent(String result) {

                    ToastFactory.getToast(UserHistoricalRecordActivity.this, "没有数据了").show();

            }

            @Override
            public void getResponseContent(String result) throws Exception {
                Gson gson = new Gson();
                historicalBean = gson.fromJson(result, HistoricalBean.class);
                    List<HistoricalBean.DataBean> uplist = historicalBean.getData();
                    if (uplist == null) {
                        ToastFactory.getToast(UserHistoricalRecordActivity.this, "没有数据了").show();
                        return;
                    }
                    allList.addAll(uplist);
                    adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * First load at startup. The adapter is created only when the response has non-null data; with
     * null data the list stays without an adapter until a pull-down creates one.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(UserHistoricalRecordActivity.this, "");
        params.addBodyParameter("token",token);
        XutilsRequestUtil.requestParamsData(params , "https://app.example/uc/news/getNewsBrowse.do" , new CallBackResponseContent() {
            @Override
            public void getFailContent(String result) {

            }

            @Override
            public void getResponseContent(String result) throws Exception {
                Gson gson = new Gson();
                historicalBean = gson.fromJson(result, HistoricalBean.class);
                allList = historicalBean.getData();
                if (allList != null) {
                    adapter = new MyHistoricalAdapter(UserHistoricalRecordActivity.this, allList);
                    xw_historical_list.setAdapter(adapter);
                }
            }
        });
    }
    /**
     * The last-updated label is set once with the creation time as HH:mm:ss.
     * getLoadingLayoutProxy(true, false) sets the header labels for pull-down and (false, true)
     * sets the footer labels for pull-up.
     */
    private void initIndicaters() {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("HH:mm:ss");
        String str = dateformat1.format(new Date());
        xw_historical_list.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + str);

        ILoadingLayout startLabels = xw_historical_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新数据");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = xw_historical_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开载入更多");// 下来达到一定距离时，显示的提示
    }

    /**
     * A public method with a single View parameter is the form an android:onClick attribute in a
     * layout can bind to.
     */
    public void backClick(View view){
        super.onBackPressed();
    }

    /**
     * position counts one leading row before the data, so position 1 maps to allList index 0. The
     * article type is compared with fixed strings in order, and any type with no match falls
     * through to the generic news detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (allList.get(position - 1).getArticleType().equals("专题")) {
            Intent intent = new Intent(UserHistoricalRecordActivity.this,ZhuanTiListActivity.class);
            intent.putExtra("url",allList.get(position - 1).getUrl());
            intent.putExtra("docid","");
            startActivity(intent);
        } else if (allList.get(position - 1).getArticleType().equals("推广")) {
            Intent intent = new Intent(UserHistoricalRecordActivity.this,PromoteActivity.class);
            intent.putExtra("url",allList.get(position - 1).getUrl());
            intent.putExtra("docid","");
            startActivity(intent);
        } else if (allList.get(position - 1).getArticleType().equals("音频专辑")) {
            Intent intent = new Intent(UserHistoricalRecordActivity.this,AlbumDetailActivity.class);
            intent.putExtra("url",allList.get(position - 1).getUrl());
            startActivity(intent);
        } else if (allList.get(position - 1).getArticleType().equals("音频")) {
            Intent intent = new Intent(UserHistoricalRecordActivity.this,AudioDetailsActivity.class);
            intent.putExtra("url",allList.get(position - 1).getUrl());
            startActivity(intent);
        } else if (allList.get(position - 1).getArticleType().equals("图集")) {
            // The gallery screen takes the URL under "myUrl" instead of "url", and also gets the
            // type string as "cname" and a starting position of 0.
            Intent intent = new Intent(UserHistoricalRecordActivity.this,XinWenImageShowActivity1.class);
            intent.putExtra("myUrl",allList.get(position - 1).getUrl());
            intent.putExtra("docid","");
            intent.putExtra("cname",allList.get(position - 1).getArticleType());
            intent.putExtra("position",0);
            startActivity(intent);
        } else if (allList.get(position - 1).getArticleType().equals("视频")) {
            Intent intent = new Intent(UserHistoricalRecordActivity.this,VideoNewsDetailsActivity.class);
            intent.putExtra("url",allList.get(position - 1).getUrl());
            intent.putExtra("docid","");
            startActivity(intent);
        } else if (allList.get(position - 1).getArticleType().equals("直播")) {
            Intent intent = new Intent(UserHistoricalRecordActivity.this,ZBNewsActivity.class);
            intent.putExtra("url",allList.get(position - 1).getUrl());
            startActivity(intent);
        } else {
            // In this screen the default branch passes only the URL and no docid.
            Intent intent = new Intent(UserHistoricalRecordActivity.this,XinWenDetailsActivity1.class);
            intent.putExtra("url",allList.get(position - 1).getUrl());
            startActivity(intent);
        }
    }
}

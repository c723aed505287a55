/*
 * Shows an album list in a pull-to-refresh ListView, loaded from the URL passed as the "url"
 * Intent extra. onCreate binds the views, reads the URL, sets up the back button, the list labels
 * and the adapter, and then sends the first request. Each later pull, in either direction, sends
 * the same request again. The response callback stops the refresh animation, parses the JSON with
 * Gson into AlbumListBean and pushes the result to the adapter.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.AlbumListAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.AlbumListBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图集列表界面
 */
public class AlbumListActivity extends UmengBaseActivity  {

    @Bind(R.id.xw_pull_list)
    PullToRefreshListView xwPullList;
    @Bind(R.id.onback)
    TextView onback;

    private String url;

    private AlbumListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        getIntentData();
        // Runs before initData because it creates mAdapter, which the response callback
        // dereferences.
        initIndicaters();
        try {
            initData(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getIntentData(){
        // This is null when the extra is absent, and it is passed on unchecked.
        url=getIntent().getStringExtra("url");
    }

    private void initData( String url) {
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // The refresh animation ends before parsing, so the indicator is dismissed even if
                // fromJson throws.
                xwPullList.onRefreshComplete();
                Gson gson=new Gson();
                AlbumListBean albumListBean=gson.fromJson(result,AlbumListBean.class);
                // Gson returns null for empty input, and in that case the list keeps its current
                // data.
                if(albumListBean!=null){
                    mAdapter.setData(albumListBean);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed request only stops the animation; the list is left as it was.
                xwPullList.onRefreshComplete();
            }
        });

    }

    private void initIndicaters() {
        onback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });
        setRefreshTime();
        // BOTH enables pull-down and pull-up, and both trigger the same initData(url) call below.
        xwPullList.setMode(PullToRefreshBase.Mode.BOTH);
        xwPullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(url);
            }
        });
        // The (true, false) proxy addresses only the pull-down header; the (false, true) proxy
        // below addresses only the pull-up footer.
        ILoadingLayout startLabels = xwPullList
                .getLoadingLayoutProxy(true, false);
        mAdapter = new AlbumListAdapter(this);
        xwPullList.setAdapter(mAdapter);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新数据");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = xwPullList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示
    }

    private void setRefreshTime() {
        // Runs once during setup, so the label shows when the screen was opened, in 24-hour form
        // such as 14:05:09, appended directly after the label text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        xwPullList.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间"+time);
    }
}

/*
 * Shows search results for the "tag" string passed in the intent, in a pull-to-refresh list.
 * initData fetches one page, turns each entry of the response's "data" array into a
 * XinWenListViewBean, appends it to newsList, and then increments mPage. Pulling down resets the
 * page and the list before fetching again; pulling up fetches the next page. newsList is the list
 * the adapter displays, so any change to it must be followed by notifyDataSetChanged. Tapping a
 * row opens a detail screen picked by the row's articletype.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.XinWenListDetailsAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagSearchActivity extends UmengBaseActivity {
    /**
     * These three fields stay null until ButterKnife.bind runs in onCreate; nothing may touch them
     * earlier.
     */
    @Bind(R.id.xw_pull_list)
    PullToRefreshListView xwPullList;
    @Bind(R.id.onback)
    TextView onback;
    @Bind(R.id.head_title)
    TextView headTitle;
    private XinWenListDetailsAdapter mAdapter;
    private ArrayList<XinWenListViewBean> newsList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and rises only after a successful parse.
     */
    private int mPage = 1;
    private String tagContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_album_list);
        ButterKnife.bind(this);
        headTitle.setText("");
        // The order matters: tagContent must be read before initData, and initIndicaters must
        // create mAdapter before the request's callback uses it.
        getIntentData();
        initIndicaters();
        // This catch only sees errors raised while the request is being built. Parsing errors
        // happen later, inside the callback.
        try {
            initData(tagContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // If no "tag" extra was sent, tagContent is null.
        tagContent = intent.getStringExtra("tag");
    }

    private void initData(String tag) {
        // The tag is URL-encoded into the query. mPage is the 1-based page to fetch, and the page
        // size is fixed at 10.
        String url = "http://app.portal.example/search/zjzssearch.action?pageindex=" + mPage + "&pagesize=10&keyword=" + android.net.Uri.encode(tag);
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Every field is read with getString, so a missing key throws. The rest of the
                // loop, the adapter update, the page increment and onRefreshComplete are then
                // skipped.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("data");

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
                    entity.setVideolth(object.getString("videolth"));
                    entity.setType(object.getString("type"));
                    entity.setTime(object.getString("time"));
                    entity.setImgurl(object.getString("imgurl"));
                    entity.setArticletype(object.getString("articletype"));
                    entity.setListimgtype(object.getString("listimgtype"));
                    entity.setAbs(object.getString("abs"));
                    // Only entries with type "1141" also carry followcount, starttime and endtime.
                    if (object.getString("type").equals("1141")) {
                        entity.setFollowcount(object.getString("followcount"));
                        entity.setStarttime(object.getString("starttime"));
                        entity.setEndtime(object.getString("endtime"));
                    }
                    // cimgs arrives as a string holding a JSON array, which is parsed separately
                    // and each element stringified. If the string is empty, setCimgs is not
                    // called.
                    if (object.getString("cimgs") != null && !object.getString("cimgs").isEmpty()) {
                        JSONArray arr = new JSONArray(object.getString("cimgs"));
                        for (int j = 0; j < arr.length(); j++) {
                            cimgslist.add(arr.get(j).toString());
                        }
                        entity.setCimgs(cimgslist);
                    }

                    newsList.add(entity);
                }
                // Results are appended, not replaced. For example, two pages of 10 entries give 20
                // rows and leave mPage at 3.
                mAdapter.setData(newsList);
                mAdapter.notifyDataSetChanged();
                mPage++;
                xwPullList.onRefreshComplete();
            }

            @Override
            public void getFailContent(String result) {
                // mPage stays unchanged on failure, so the next pull up asks for the same page
                // again.
                xwPullList.onRefreshComplete();
            }
        });
    }

    private void initIndicaters() {

        onback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called once during setup, so the label shows the time the screen opened, not the time of
        // the latest refresh.
        setRefreshTime();
        // Mode BOTH turns on both pull down (reload) and pull up (next page).
        xwPullList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = xwPullList.getLoadingLayoutProxy(true, false);
        mAdapter = new XinWenListDetailsAdapter(this, newsList);
        xwPullList.setAdapter(mAdapter);

        xwPullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                // Clearing and notifying before the request empties the visible list at once, so
                // old rows are not shown mixed with page 1.
                newsList.clear();
                mAdapter.notifyDataSetChanged();
                initData(tagContent);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(tagContent);
            }
        });
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新数据");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = xwPullList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示
        xwPullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one higher than list indices, so position 1 reads
                // newsList.get(0). Types are checked in order, and any articletype not listed
                // falls through to XinWenDetailsActivity1.
                if (newsList.get(position - 1).getArticletype().equals("专题")) {
                    Intent intent2 = new Intent(TagSearchActivity.this, ZhuanTiListActivity.class);
                    intent2.putExtra("url", newsList.get(position - 1).getUrl());
                    intent2.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent2);
                } else if (newsList.get(position - 1).getArticletype().equals("推广")) {
                    Intent intent3 = new Intent(TagSearchActivity.this, PromoteActivity.class);
                    intent3.putExtra("url", newsList.get(position - 1).getUrl());
                    intent3.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent3);
                } else if (newsList.get(position - 1).getArticletype().equals("音频专辑")) {
                    Intent albumIntent = new Intent(TagSearchActivity.this, AlbumDetailActivity.class);
                    albumIntent.putExtra("url", newsList.get(position - 1).getUrl());
                    startActivity(albumIntent);
                } else if (newsList.get(position - 1).getArticletype().equals("音频")) {
                    Intent audioIntent = new Intent(TagSearchActivity.this, AudioDetailsActivity.class);
                    audioIntent.putExtra("url", newsList.get(position - 1).getUrl());
                    startActivity(audioIntent);
                } else if (newsList.get(position - 1).getArticletype().equals("图集")) {
                    // Unlike the other branches, this one passes the link under "myUrl", adds the
                    // articletype as "cname", and sets a starting position of 0.
                    Intent intent3 = new Intent(TagSearchActivity.this, XinWenImageShowActivity1.class);
                    intent3.putExtra("myUrl", newsList.get(position - 1).getUrl());
                    intent3.putExtra("docid", newsList.get(position - 1).getDocid());
                    intent3.putExtra("cname", newsList.get(position - 1).getArticletype());
                    intent3.putExtra("position", 0);
                    startActivity(intent3);

                } else if (newsList.get(position - 1).getArticletype().equals("视频")) {
                    Intent intent3 = new Intent(TagSearchActivity.this, VideoNewsDetailsActivity.class);
                    intent3.putExtra("url", newsList.get(position - 1).getUrl());
                    intent3.putExtra("docid", newsList.get(position - 1).getDocid());
                    // The first cimgs entry is passed as the image. If cimgs is unset or empty, no
                    // image is passed.
                    if (newsList.get(position - 1).getCimgs() != null && !newsList.get(position - 1).getCimgs().isEmpty()) {
                        intent3.putExtra("images", (newsList.get(position - 1)).getCimgs().get(0));
                    }
                    startActivity(intent3);
                } else if (newsList.get(position - 1).getArticletype().equals("直播")) {
                    Intent intent3 = new Intent(TagSearchActivity.this, ZBNewsActivity.class);
                    intent3.putExtra("url", newsList.get(position - 1).getUrl());
                    startActivity(intent3);
                } else {
                    Intent intent = new Intent(TagSearchActivity.this, XinWenDetailsActivity1.class);
                    intent.putExtra("url", newsList.get(position - 1).getUrl());
                    intent.putExtra("docid", newsList.get(position - 1).getDocid());
                    startActivity(intent);
                }
            }
        });
    }

    private void setRefreshTime() {
        // The label takes the form "上次刷新时间" followed by the time, for example "上次刷新时间14:05:09".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        xwPullList.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + time);
    }
}

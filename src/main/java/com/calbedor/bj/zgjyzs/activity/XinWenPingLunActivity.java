/*
 * Shows the comment thread for one news item in a pull-to-refresh list, using the Cyan comment
 * SDK. onCreate reads the document id, URL and topic id from the intent, wires the list to
 * MyAdapter and starts the first load. A pull-down reloads page one through loadTopic, and a
 * pull-up appends the next page through getTopicComments. The page counter `count` and the topic
 * id returned by the last successful load are kept between these requests. The write-a-comment bar
 * only becomes clickable after a load has succeeded.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.EmojiUtil;
import com.calbedor.bj.zgjyzs.utils.NetUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.view.CircularImage;
import com.calbedor.bj.zgjyzs.view.PingLunDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class XinWenPingLunActivity extends UmengBaseActivity {
    private PullToRefreshListView pull_list_comments;
    /**
     * SDK singleton used for both the first-page load and the paging requests.
     */
    private  CyanSdk sdk;
    /**
     * Starts as the intent's "topic_id" extra (-1 if absent) and is replaced by each successful
     * loadTopic; paging and the comment dialog both use this current value.
     */
    public long topic_id;
    /**
     * Backing rows for the list, one map per comment as built by getListItemData; the adapter
     * holds this same list.
     */
    private List<HashMap<String,Object>> listData = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private LinearLayout placeHold_lin;
    private int curPageNo=1;
    private String docId="";
    private String docUrl="";
    private TextView tv_back;
    private String title;
    private long topicId;
    private String classify;
    private TextView edt_pinglun;
    private RelativeLayout rl_pinglun_pl;
    private String token;
    private String uid;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinwen_pinglun_activity);
        sdk = CyanSdk.getInstance(activity);
        uid=(String) SharePreferences.getUserId(activity,"");
        docId=getIntent().getStringExtra("id");
        docUrl=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        topic_id=getIntent().getLongExtra("topic_id",-1);
        classify=getIntent().getStringExtra("classify");
        pull_list_comments=(PullToRefreshListView) findViewById(R.id.pull_list_comments);
        // BOTH enables the header pull-down and the footer pull-up; initIndicaters routes them to
        // reload and load-more.
        pull_list_comments.setMode(PullToRefreshBase.Mode.BOTH);
        placeHold_lin=(LinearLayout) findViewById(R.id.placehold);
        rl_pinglun_pl = (RelativeLayout) findViewById(R.id.rl_pinglun_pl);
        tv_back=(TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter must exist before initIndicaters and getCommentsList, because their
        // callbacks call adapter.setData.
        adapter = new MyAdapter(activity, listData);
        pull_list_comments.setAdapter(adapter);
        initIndicaters();
        getCommentsList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every return to the screen, so a login finished in another screen is picked
        // up.
        uid = (String) SharePreferences.getUserId(activity,"");
    }

    private void getCommentsList() {
        // With no network the request is skipped, but an active pull must still be completed or
        // its spinner stays visible.
        if (NetUtil.getNetworkState(this) == NetUtil.NETWORK_NONE) {
            Toast.makeText(this, "无网络连接，请检查网络状态", Toast.LENGTH_SHORT).show();
            if (pull_list_comments.isRefreshing()) {
                pull_list_comments.onRefreshComplete();
            }
        } else {
            // listData is the same list the adapter holds, so it is emptied and refilled in place
            // once the request succeeds. setData then notifies the list view.
            sdk.loadTopic(docId,docUrl,"","",10,1,"","",0,0,new CyanRequestListener<TopicLoadResp>() {
                @Override
                public void onRequestSucceeded(TopicLoadResp data) {
                    listData.clear();
                    adapter.setData(listData);
                    // The topic id from the response is what later load-more requests and the
                    // comment dialog are tied to.
                    topic_id=data.topic_id;
                    if(data.comments!=null&&data.comments.size()>0) {
                        for (Comment comment : data.comments) {
                            listData.add(getListItemData(comment));
                        }
                        pull_list_comments.setVisibility(View.VISIBLE);
                        placeHold_lin.setVisibility(View.GONE);
                        adapter.setData(listData);
                        // After a reload the list returns to the top, since the rows are now page
                        // one again.
                        pull_list_comments.scrollTo(0, 0);
                    }else{
                        pull_list_comments.setVisibility(View.GONE);
                        placeHold_lin.setVisibility(View.VISIBLE);
                    }
					/* 停止刷新 */
                    if (pull_list_comments.isRefreshing()) {
                        pull_list_comments.onRefreshComplete();
                    }

                    // Set only on a successful load and replaced on each one, so tapping the
                    // comment bar before any load succeeds does nothing.
                    rl_pinglun_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            token= SharePreferences.getToken(activity,"").toString();
                            // The stored token is the login check: an empty token means not logged
                            // in, and a login prompt is shown instead of the input dialog.
                            if (token.isEmpty()||"".equals(token)) {
                                showStartDialog("您尚未登录,登录后才可以评论");
                            } else {
                                // When a comment is posted, the callback reloads from page one, so
                                // the new comment shows and paging restarts.
                                new PingLunDialog(activity,topic_id,new  PingLunDialog.PriorityListener(){
                                    @Override
                                    public void refreshPriority() {
                                        //重新加载评论
                                        getRefreshDatas();
                                    }
                                });

                                // These static calls act on the dialog that was just constructed,
                                // so the constructor has to run first.
                                PingLunDialog.showChangeDialog();
                                PingLunDialog.popupInputMethodWindow();

                            }

                        }
                    });
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    Toast.makeText(XinWenPingLunActivity.this, "无法连接服务器，请重试", Toast.LENGTH_SHORT).show();
					/* 停止刷新 */
                    if (pull_list_comments.isRefreshing()) {
                        pull_list_comments.onRefreshComplete();
                    }
                }
            });
        }
    }



    /**
     * Number of the last page shown; page 1 comes from getCommentsList, and getRefreshDatas resets
     * it to 1.
     */
    private int count=1;
    public void getMoreCommentDatas() {
        if (NetUtil.getNetworkState(this) == NetUtil.NETWORK_NONE) {
            Toast.makeText(this, "无网络连接，请检查网络状态", Toast.LENGTH_SHORT).show();
            if (pull_list_comments.isRefreshing()) {
                pull_list_comments.onRefreshComplete();
            }
        } else {
            // The counter is raised before the request: with count 1, page 2 is requested and
            // count becomes 2.
            sdk.getTopicComments(topic_id,10,++count,null,null,0,5,new CyanRequestListener<TopicCommentsResp>() {
                @Override
                public void onRequestSucceeded(TopicCommentsResp data) {
                    if(data.comments!=null&&data.comments.size()>0){
                        for (Comment comment : data.comments) {
                            listData.add(getListItemData(comment));
                        }
                        adapter.setData(listData);
                    }else{
                        // An empty page rolls the counter back, so the next pull-up asks for the
                        // same page again instead of skipping past it.
                        count--;
                        Toast.makeText(XinWenPingLunActivity.this, "暂无更多评论", Toast.LENGTH_SHORT).show();
                    }
					/* 停止刷新 */
                    if (pull_list_comments.isRefreshing()) {
                        pull_list_comments.onRefreshComplete();
                    }
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    // A failed request rolls back in the same way, so a retry asks for the page
                    // that failed.
                    count--;
                    Toast.makeText(XinWenPingLunActivity.this, "无法连接服务器，请重试", Toast.LENGTH_SHORT).show();
					/* 停止刷新 */
                    if (pull_list_comments.isRefreshing()) {
                        pull_list_comments.onRefreshComplete();
                    }
                }
            });
        }
    }

    /**
     * Flattens an SDK comment into the keys the adapter reads: user_icon, nickname, time and
     * content. id and ip_location are stored too but not displayed.
     */
    private HashMap<String, Object> getListItemData(Comment comment){

        HashMap<String, Object>  item=new HashMap<>();
        item.put("id", comment.comment_id);
        item.put("nickname", comment.passport.nickname);
        // create_time is passed to Date, which takes milliseconds since the epoch; the adapter
        // formats this string again with TimeUtil.timeFormat.
        item.put("time", sdf.format(new Date(comment.create_time)));
        item.put("content", comment.content);
        item.put("ip_location", comment.ip_location);
        item.put("user_icon",comment.passport.img_url);
        return item;
    }
    /** 初始化指示数据 */
    private void initIndicaters() {
        // The last-updated label is set once here and is not refreshed after later pulls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        pull_list_comments.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + time);

        // (true, false) selects only the header layout, so these labels apply to pull-down.
        ILoadingLayout startLabels = pull_list_comments.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载");// 刷新时
        startLabels.setReleaseLabel("释放刷新");


        // (false, true) selects only the footer layout, so these labels apply to pull-up.
        ILoadingLayout endLabels = pull_list_comments.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉获取更多");
        endLabels.setRefreshingLabel("正在加载更多");
        endLabels.setReleaseLabel("松开载入更多");
        // OnRefreshListener2 gives separate callbacks for each direction, which is what lets one
        // list both reload and append.
        pull_list_comments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRefreshDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
              getMoreCommentDatas();
            }
        });
    }


    /** 刷新加载新的数据 */
    private void getRefreshDatas() {
        // Resetting the page counter keeps the next pull-up asking for page 2 after the list is
        // rebuilt from page one.
        count=1;
        getCommentsList();
    }


    /**
     * Binds comment maps to rows and collapses long comments to two lines, with a per-row toggle
     * that expands them.
     */
    public class MyAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mInflater;
        // 展开折叠显示行数
        int maxDescripLine = 2;
        List<HashMap<String,Object>> data;
        /**
         * MyAdapter 的构造函数
         *
         * @param context
         *            这个Adapter所使用的Context
         * */
        public MyAdapter(Context context, List<HashMap<String,Object>> data) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.data=data;
        }




        public int getCount() {
            // A null list is treated as empty.
            return data==null?0:data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the row id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Rows are read by key, as written by getListItemData; missing keys go through
            // StringUtil.safeString, except content.
            final HashMap<String,Object> itemData=data.get(position);

            ViewHolder holder = null;
            // Standard holder pattern: an inflated row keeps its child views in a ViewHolder tag,
            // so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.xinwen_pinglun_list_item, null);

                holder.user_icon = (CircularImage)convertView
                        .findViewById(R.id.description_imageview1);
                holder.user_name = (TextView) convertView
                        .findViewById(R.id.description_nickname1);
                holder.creat_time = (TextView) convertView
                        .findViewById(R.id.description_time1);
                holder.desc = (TextView) convertView
                        .findViewById(R.id.description_view1);
                holder.expand_view1 = (TextView) convertView
                        .findViewById(R.id.expand_view1);

                // 设置这个视图与holder关联，相当于为这个视图打上唯一标签
                // 以后我们就可以通过holder来访问到这个视图的内容了
                convertView.setTag(holder);
            } else { // 复用的convertView，直接取出关联的holder
                holder = (ViewHolder) convertView.getTag();
            }


            final ViewHolder finalViewholder = holder;
            // A new listener is set on every bind with isExpand true, so a recycled row always
            // starts in the collapsed state.
            holder.expand_view1.setOnClickListener(new View.OnClickListener() {
                boolean isExpand = true;

                @Override
                public void onClick(View v) {
                    if (isExpand) {
                        finalViewholder.expand_view1
                                .setText("收起详情");
                        finalViewholder.desc
                                .setMaxLines(100);
                        finalViewholder.desc.invalidate();
                    } else {
                        finalViewholder.desc.setMaxLines(maxDescripLine);
                        finalViewholder.expand_view1.setText("展开详情");

                    }

                    isExpand = !isExpand;
                }
            });

            UniversalImageLoadTool.disPlay(StringUtil.safeString(itemData.get("user_icon")), holder.user_icon, context);
            holder.user_name.setText(StringUtil.safeString(itemData.get("nickname")));
            holder.creat_time.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData.get("time"))) );
            String content = EmojiUtil.decode(itemData.get("content").toString());
            holder.desc.setText(content);
            // Reserves exactly two lines of height before layout, so a row does not jump while its
            // line count is still unknown.
            finalViewholder.desc.setHeight(finalViewholder.desc.getLineHeight()*maxDescripLine);

            // Posted so the check runs after the TextView has been laid out; before layout
            // getLineCount can report 0.
            holder.desc.post(new Runnable() {
                @Override
                public void run() {

                    // For example, a 5-line comment gives 5 > 2: the toggle shows "展开详情" and the
                    // text is clipped to two lines. A 2-line comment hides the toggle.
                    if ( finalViewholder.desc.getLineCount() > maxDescripLine) {
                        finalViewholder.expand_view1.setVisibility(View.VISIBLE);
                        finalViewholder.expand_view1.setText("展开详情");
                        finalViewholder.desc.setMaxLines(maxDescripLine);
                    } else {
                        finalViewholder.expand_view1.setVisibility(View.GONE);
                    }
                }
            });
            return convertView;
        }



        /**
         * Swaps the list reference and redraws. Callers pass listData itself, so this mainly
         * triggers the refresh.
         */
        public void setData(List<HashMap<String,Object>> data) {
            this.data = data;
            notifyDataSetChanged();
        }


    }
    MyAdapter adapter;
    /**
     * Caches one row's child views, stored as the row's tag.
     */
    static class ViewHolder {
        public CircularImage user_icon;
        public TextView user_name;
        public TextView desc;
        public TextView expand_view1;
        public TextView creat_time;

    }


}

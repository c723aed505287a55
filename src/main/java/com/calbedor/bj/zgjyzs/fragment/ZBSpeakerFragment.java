/*
 * Shows the live-interaction comment list for a live news item and lets a logged-in user post
 * comments and toggle a favorite. getCommentsList loads the Cyan SDK topic for
 * ZBNewsActivity.docid and shareUrl, rebuilds the shared listData and arms a ten-second handler
 * tick. Each tick calls getCommentCount(TIMING_REFRESH), which reloads the list only when the
 * server count differs from the last one seen. Pull-down forces a count check plus reload, and
 * pull-up appends the next page through getMoreCommentDatas. Favorite state lives in status ("0"
 * or "1"), set by getCollectStatus, addFavorite and cancelFavorite over HTTP posts.
 */
package com.calbedor.bj.zgjyzs.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.EmojiUtil;
import com.calbedor.bj.zgjyzs.utils.NetUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.ToastEmail;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.CircularImage;
import com.calbedor.bj.zgjyzs.view.PingLunDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 直播互动界面
 * 
 */
@SuppressLint("NewApi") public class ZBSpeakerFragment extends BaseFragment {
	/**
	 * Root view inflated in onCreateView; initView looks up every child on it, so it must be
	 * assigned first.
	 */
	private View view;
	// 下拉刷新
	private PullToRefreshListView pull_list_comments;
	MyAdapter adapter;
	/**
	 * The same list instance is handed to MyAdapter and passed again by setData, so it is cleared
	 * on a full reload and appended to on load-more.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * Turns a comment's create_time (milliseconds, via new Date(long)) into the string that
	 * MyAdapter later passes to TimeUtil.timeFormat.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());;
	private CyanSdk sdk;
	/**
	 * Holds 0 until the first successful loadTopic; getMoreCommentDatas and getCommentCount send
	 * whatever value it holds.
	 */
	public long topic_id;
	private String token;// 评论用户的身份标识
	private LinearLayout placeHold_lin;// 占位图片
	private RelativeLayout rl_pinglun;
	/**
	 * Example: after a full load count is 1; pull-up raises it to 2 and requests page 2; if that
	 * page is empty or fails it drops back to 1.
	 */
	private int count = 1;// 评论数据分页处理。默认请求第一页
	
	private ImageView iv_shoucang;// 收藏
	/**
	 * Stays null until getCollectStatus answers, and a click on iv_shoucang does nothing while it
	 * is null; "0" leads to addFavorite, any other value to cancelFavorite.
	 */
	private String status; // 收藏状态
	private String listtimgtype;
	private String articletype;
	/**
	 * Last comment count seen from the server; TIMING_REFRESH compares the new count against it to
	 * decide whether to reload.
	 */
	private int currentCommentNum = 0; // 当前评论数量
	/**
	 * State codes passed to getCommentCount; see its comment for what each does.
	 */
	private static final int FORCE_REFRESH = 0; 
	private static final int TIMING_REFRESH = 1;
	private static final int JUST_NUM = 2;	
	/**
	 * onCreateView runs before the first onStart and already loads the list, so that onStart skips
	 * a duplicate load.
	 */
	private boolean isFirst = true;		// 第一次进入不静默刷新

	// 定时检查评论数量
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			getCommentCount(TIMING_REFRESH);
			handler.sendEmptyMessageDelayed(0, 10 * 1000);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops polling while the fragment is not visible; the next onStart restarts it through
		// getCommentsList.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(isFirst) {
			isFirst = false;
		} else {
			// A later start reloads the list, which also re-arms the timer that onStop cleared.
			getCommentsList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.zb_speaker_fragment, null);
		sdk = CyanSdk.getInstance(activity);
		// An empty token means the user is not logged in; comment and favorite clicks check it.
		token = SharePreferences.getToken(activity, "").toString();
		pull_list_comments = (PullToRefreshListView) view.findViewById(R.id.pull_list_comments);
		// BOTH enables the pull-down refresh header and the pull-up load-more footer.
		pull_list_comments.setMode(PullToRefreshBase.Mode.BOTH);
		// initView must run before getCommentsList and getCollectStatus, because their callbacks
		// use adapter, placeHold_lin, rl_pinglun and iv_shoucang.
		initView();
		initIndicaters();
		getCommentsList();//加载评论
		getCollectStatus();
		return view;
	}
	
	/**
	 * 请求评论数据
	 */
	private void getCommentsList() {
		// With no network the toast shows and any spinner is stopped, but the timer is not
		// re-armed on this path.
		if (NetUtil.getNetworkState(getActivity()) == NetUtil.NETWORK_NONE) {
			Toast.makeText(getActivity(), "无网络连接，请检查网络状态", Toast.LENGTH_SHORT).show();
			if (pull_list_comments.isRefreshing()) {
				pull_list_comments.onRefreshComplete();
			}
		} else {
			sdk.loadTopic(ZBNewsActivity.docid, ZBNewsActivity.shareUrl, "", "", 10, 1, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
				@Override
				public void onRequestSucceeded(final TopicLoadResp data) {
					// Clearing and resetting the page happen only on success, so the old list
					// stays visible if the load fails.
					listData.clear();
					count = 1;
					topic_id = data.topic_id;
					
					// Rebound on every successful load so the dialog gets the current topic_id;
					// before the first success the comment button has no listener.
					rl_pinglun.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							token = SharePreferences.getToken(activity, "").toString();
							if(!token.isEmpty() && !"".equals(token)){
								new PingLunDialog(activity, topic_id, new PingLunDialog.PriorityListener() {
									
									@Override
									public void refreshPriority() {
										// After the dialog reports a new comment, FORCE_REFRESH
										// reloads the list and updates the header count.
										getCommentCount(FORCE_REFRESH);
									}
								});
								PingLunDialog.showChangeDialog();
								PingLunDialog.popupInputMethodWindow();
							}else{
								activity.showStartDialog("您尚未登录,登录后才可以参与直播互动哦");
							}
						}
					});
					// JUST_NUM only stores and shows the count; FORCE_REFRESH or TIMING_REFRESH
					// here would call getCommentsList again and loop.
					getCommentCount(JUST_NUM);
					if (data.comments != null && data.comments.size() > 0) {
						for (Comment comment : data.comments) {
							listData.add(getListItemData(comment));
						}
						pull_list_comments.setVisibility(View.VISIBLE);// 评论信息
						placeHold_lin.setVisibility(View.GONE);// 占位图
						adapter.setData(listData);
						// Returns the list to the top so the newest first page is in view after a
						// reload.
						pull_list_comments.scrollTo(0,0);
					} else {// 当评论数据为空时显示PlaceHold图片
						pull_list_comments.setVisibility(View.GONE);
						placeHold_lin.setVisibility(View.VISIBLE);
					}
					if (pull_list_comments.isRefreshing()) {
						pull_list_comments.onRefreshComplete();
					}
				}

				@Override
				public void onRequestFailed(CyanException e) {
					if (pull_list_comments.isRefreshing()) {
						pull_list_comments.onRefreshComplete();
					}
				}
			});
			//完成首次加载评论后开启定时器监听评论变化
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 10 * 1000);
		}
	}
	
	/**
	 * 加载更多
	 */
	public void getMoreCommentDatas() {

		if (NetUtil.getNetworkState(getActivity()) == NetUtil.NETWORK_NONE) {
			Toast.makeText(getActivity(), "无网络连接，请检查网络状态", Toast.LENGTH_SHORT).show();
			if (pull_list_comments.isRefreshing()) {
				pull_list_comments.onRefreshComplete();
			}
		} else {
			// Raised before the request so the page number sent is the next one; both failure
			// paths undo it.
			count++;
			sdk.getTopicComments(topic_id, 10, count, null, null, 0, 5, new CyanRequestListener<TopicCommentsResp>() {
				@Override
				public void onRequestSucceeded(TopicCommentsResp data) {
					if (data.comments != null && data.comments.size() > 0) {
						for (Comment comment : data.comments) {
							listData.add(getListItemData(comment));
						}
						adapter.setData(listData);
					} else {
						count--;
						Toast.makeText(getActivity(), "暂无更多评论", Toast.LENGTH_SHORT).show();
					}
					if (pull_list_comments.isRefreshing()) {
						pull_list_comments.onRefreshComplete();
					}
				}

				@Override
				public void onRequestFailed(CyanException e) {
					count--;
					Toast.makeText(getActivity(), "暂无更多评论", Toast.LENGTH_SHORT).show();
					if (pull_list_comments.isRefreshing()) {
						pull_list_comments.onRefreshComplete();
					}
				}
			});
		}
	}

	/**
	 * Builds the map whose keys MyAdapter.getView reads; the same key names must be used on both
	 * sides.
	 */
	private HashMap<String, Object> getListItemData(Comment comment) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("id", comment.comment_id);
		item.put("nickname", comment.passport.nickname);
		item.put("time", sdf.format(new Date(comment.create_time)));
		item.put("content", comment.content);
		item.put("ip_location", comment.ip_location);
		item.put("user_icon", comment.passport.img_url);
		return item;
	}
	
	private void initIndicaters() {
		// The last-updated label records only the time this setup ran.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		pull_list_comments.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + time);
		// (true, false) addresses the pull-down header labels, and (false, true) on the next block
		// addresses the pull-up footer.
		ILoadingLayout startLabels = pull_list_comments.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载");// 刷新时
		startLabels.setReleaseLabel("释放刷新");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = pull_list_comments.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉获取更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载更多");// 刷新时
		endLabels.setReleaseLabel("松开载入更多");// 上拉达到一定距离时，显示的提示

		pull_list_comments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Paging restarts; the list reload itself happens in getCommentCount once the
				// count response arrives, and a failed count request ends the spinner.
				count = 1;
				getCommentCount(FORCE_REFRESH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMoreCommentDatas();// 加载更多
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		placeHold_lin = (LinearLayout) view.findViewById(R.id.placehold);
		rl_pinglun = (RelativeLayout) view.findViewById(R.id.rl_pinglun);
		sdk = CyanSdk.getInstance(activity);
		iv_shoucang = (ImageView) view.findViewById(R.id.iv_shoucang);
		iv_shoucang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(token)){//为空：未登录，提示跳转登录页面
					activity.showStartDialog("您尚未登录,只有登录后才可以收藏哦");
				}else{
					if (status != null) {
						if (status.equals("0")) {
							addFavorite();
						} else {
							cancelFavorite();
						}
					}
				}
			}
		});
		// The adapter gets the same listData instance that the load callbacks fill.
		adapter = new MyAdapter(activity, listData);
		pull_list_comments.setAdapter(adapter);
	}
	
	/**
	 * 收藏
	 */
	private void addFavorite() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", ZBNewsActivity.nid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("articleType", articletype);
		params.addBodyParameter("listImgType", listtimgtype);
		// Body carries the item's nid, the user's token and the two type strings that onResume
		// read from the fragment arguments.
		XutilsRequestUtil.requestParamsData(params, "https://app.portal.example/uc/newsCollect/addNewsCollect.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				// Only code "success" changes the icon and status; any other code leaves both
				// unchanged and shows nothing.
				if ("success".equals(code)) {
					ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.shoucang_ok);
					iv_shoucang.setImageResource(R.drawable.iv_shoucang_on);
					status = "1";
				}
			}

			@Override
			public void getFailContent(String result) {
				ToastFactory.getToast(activity, "请求失败").show();
			}
		});
	}
	
	/**
	 * 取消收藏
	 */
	private void cancelFavorite() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", ZBNewsActivity.nid);
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params, "https://app.portal.example/uc/newsCollect/delNewsCollect.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				// On "success", status becomes "0" so the next click adds the favorite again.
				if ("success".equals(code)) {
					ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.shoucang_no);
					iv_shoucang.setImageResource(R.drawable.iv_shoucang);
					status = "0";
				}
			}
			@Override
			public void getFailContent(String result) {
				ToastFactory.getToast(activity, "请求失败").show();
			}
		});
	}
	
	/*
	 * 获取收藏状态
	 */
	private void getCollectStatus() {
		// Without a token the icon shows the not-favorited image and status keeps its value, so
		// clicks stop at the login prompt.
		if (TextUtils.isEmpty(token)) {
			iv_shoucang.setImageResource(R.drawable.iv_shoucang);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("nid", ZBNewsActivity.nid);
			params.addBodyParameter("token", token);
			XutilsRequestUtil.requestParamsData(params, "https://app.portal.example/uc/news/ifCollect.do", new CallBackResponseContent() {
				@Override
				public void getResponseContent(String result) throws Exception {
					JSONObject jsonObject = new JSONObject(result);
					// Decided by exact match on the msg text; any other msg, including error
					// messages, is treated as not favorited and sets status "0".
					if ("已收藏".equals(jsonObject.getString("msg"))) {
						iv_shoucang.setImageResource(R.drawable.iv_shoucang_on);
						status = "1";
					} else {
						iv_shoucang.setImageResource(R.drawable.iv_shoucang);
						status = "0";
					}
				}

				@Override
				public void getFailContent(String result) {
					ToastFactory.getToast(activity, "请求失败").show();
				}
			});
		}
	}
	
	/**
	 * state == FORCE_REFRESH请求一次
	 * state == TIMING_REFRESH表示如果评论数量改变刷新一次,不改变则不刷新
	 * state == JUST_NUM 只获取评论数量,不刷新列表
	 */
	private void getCommentCount(final int state){
		CyanSdk.getInstance(activity).getCommentCount("", "", topic_id, new CyanRequestListener<TopicCountResp>() {

			@Override
			public void onRequestSucceeded(TopicCountResp data) {
				// All three cases store data.count as currentCommentNum; they differ only in when
				// they reload the list.
				switch (state) {
					case FORCE_REFRESH :
						// Reloads unconditionally, which also re-arms the polling timer.
						getCommentsList();
						currentCommentNum = data.count;
						if (data.count > 0) {
							setCommentCount(String.valueOf((data.count)));
						} else {
							setCommentCount("");
						}
						break;
					case TIMING_REFRESH : //只在第一次加载评论后启动
						// Example: currentCommentNum is 5 and the server returns 6, so the list
						// reloads and the header shows "6"; if the next tick returns 6 again,
						// nothing happens.
						if(currentCommentNum != data.count){
							getCommentsList();
							currentCommentNum = data.count;
							// A count of zero sends an empty string, so the header shows nothing
							// instead of "0".
							if(data.count > 0){
								setCommentCount(String.valueOf((data.count)));
							}else{
								setCommentCount("");
							}
						}						
						break;
					case JUST_NUM :
						currentCommentNum = data.count;
						if(data.count > 0){
							setCommentCount(String.valueOf(data.count));
						}else{
							setCommentCount("");
						}
				}
			}

			@Override
			public void onRequestFailed(CyanException e) {
				// The toast appears only when a pull gesture was in progress; failed timer ticks
				// fail silently.
				if (pull_list_comments.isRefreshing()) {
					pull_list_comments.onRefreshComplete();
					Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 通知产品头部显示评论条数
	 * @param commentCount
	 */
	private void setCommentCount(String commentCount){
		// The count reaches the header only when the host is ZBNewsActivity; under any other host
		// it is dropped.
		if(getActivity() instanceof ZBNewsActivity){
			ZBNewsActivity activity = (ZBNewsActivity)getActivity();
			activity.setCommentNum(commentCount);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Bundle bundle = getArguments();
		// These argument values are sent later by addFavorite.
		listtimgtype = bundle.getString("listtimgtype");
		articletype = bundle.getString("articletype");
		// Reading the token again on each resume picks up a login made on another screen, and
		// getCollectStatus then refreshes the favorite icon.
		token = SharePreferences.getToken(activity, "").toString();
		getCollectStatus();
	}

	/**
	 * 评论话内容的适配器
	 * 
	 */
	public class MyAdapter extends BaseAdapter {
		Context context;
		// 初始化显示行数
		int maxDescripLine = 2;

		List<HashMap<String, Object>> data;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<HashMap<String, Object>> data) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HashMap<String, Object> itemData = data.get(position);
			final ViewHolder finalViewholder;

			// New rows inflate the layout and cache their views in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				finalViewholder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.xinwen_pinglun_list_item, null);
				finalViewholder.user_icon = (CircularImage) convertView.findViewById(R.id.description_imageview1);
				finalViewholder.user_name = (TextView) convertView.findViewById(R.id.description_nickname1);
				finalViewholder.creat_time = (TextView) convertView.findViewById(R.id.description_time1);
				finalViewholder.desc = (TextView) convertView.findViewById(R.id.description_view1);
				finalViewholder.expand_view1 = (TextView) convertView.findViewById(R.id.expand_view1);
				convertView.setTag(finalViewholder);
			} else {
				finalViewholder = (ViewHolder) convertView.getTag();
			}
			// The label is reset and a new listener with its own isExpand flag replaces the old
			// one, so a recycled row starts collapsed and does not keep another comment's state.
			finalViewholder.expand_view1.setText("展开详情");
			finalViewholder.expand_view1.setOnClickListener(new View.OnClickListener() {
				// true means the next click expands.
				boolean isExpand = true;
				@Override
				public void onClick(View v) {
					if (isExpand) {
						finalViewholder.expand_view1.setText("收起详情");
						// 100 lines serves as the expanded limit.
						finalViewholder.desc.setMaxLines(100);
						finalViewholder.desc.invalidate();
					} else {
						finalViewholder.desc.setMaxLines(maxDescripLine);
						finalViewholder.expand_view1.setText("展开详情");
					}
					isExpand = !isExpand;
				}
			});
			UniversalImageLoadTool.disPlay(StringUtil.safeString(itemData.get("user_icon")), finalViewholder.user_icon, context);
			finalViewholder.user_name.setText(StringUtil.safeString(itemData.get("nickname")));
			finalViewholder.creat_time.setText(TimeUtil.timeFormat(StringUtil.safeString(itemData.get("time"))));
			
			// Stored text is run through EmojiUtil.decode before display; toString needs a
			// non-null "content" value.
			String content = EmojiUtil.decode(itemData.get("content").toString());
			finalViewholder.desc.setText(StringUtil.safeString(content));
			//强制显示两行评论内容
			finalViewholder.desc.setHeight(finalViewholder.desc.getLineHeight() * maxDescripLine);
			// Posting defers the check until after layout, when getLineCount reflects the new
			// text; more than two lines shows the toggle and clamps the text.
			finalViewholder.desc.post(new Runnable() {
				@Override
				public void run() {
					if (finalViewholder.desc.getLineCount() > maxDescripLine) {
						finalViewholder.expand_view1.setVisibility(View.VISIBLE);
						finalViewholder.desc.setMaxLines(maxDescripLine);
					} else {
						finalViewholder.expand_view1.setVisibility(View.GONE);
					}
				}
			});
			return convertView;
		}

		public final class ViewHolder {
			public CircularImage user_icon;
			public TextView user_name;
			public TextView creat_time;
			public TextView desc;
			public TextView expand_view1;// 展开全部
			public TextView address;
		}

		/**
		 * 刷新数据
		 */
		public void setData(List<HashMap<String, Object>> data) {
			// With listData passed in, this keeps the same list and mainly triggers
			// notifyDataSetChanged so the ListView redraws.
			this.data = data;
			notifyDataSetChanged();
		}
	}
}

/*
 * Shows a pull-to-refresh list of news entries for one channel whose feed URL arrives in the
 * fragment arguments. onCreate reads that URL, and onCreateView builds the views and an adapter
 * over the shared newsList before starting the first load through initDatas. Pulling down reloads
 * the first page and pulling up fetches numbered follow-on pages derived from the same URL. Every
 * response goes through initListData, which appends parsed entries to newsList before the adapter
 * is notified. Tapping a row opens a different detail screen depending on the entry's articletype.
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
import com.calbedor.bj.zgjyzs.bean.XinWenNewsSaveBean;
import com.calbedor.bj.zgjyzs.netstate.NetWorkUtil;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinWenListFragment extends BaseFragment {

	public static final int SET_NEWSLIST = 0;
	private LinearLayout ll_no_content, ll_no_net;
	private ImageView iv_loading;
	/**
	 * Channel feed URL from the arguments; it is also the template for the page and timestamp
	 * URLs, which are built by text replacement on it.
	 */
	private String murl;
	/**
	 * Backing list handed to mAdapter; each change must be followed by notifyDataSetChanged for
	 * the rows to update.
	 */
	private ArrayList<XinWenListViewBean> newsList = new ArrayList<XinWenListViewBean>();

	private PullToRefreshListView mPullRefreshListView;
	private XinWenListDetailsAdapter mAdapter;
	/**
	 * Next follow-on page number; it starts at 1, is reset to 1 on pull-down, and advances only
	 * when a page actually added rows.
	 */
	private int count = 1;
	private RelativeLayout not_data;

	private XinWenNewsSaveBean newsSaveBean = null;
	private String refreshTime = "";
	private String uid;
	private String token;
	private String cname;
	/**
	 * Document ids gathered while parsing; initDatas and getRefreshDatas recreate it but
	 * getAddMoreDatas does not, so load-more pages add to the current list.
	 */
	private ArrayList<String> docidList;
	private ArrayList<String> commentNums;
	private ArrayList<String> imags = new ArrayList<String>();
	private int lastSize;
	/**
	 * Static, so it is shared by every instance of this fragment and holds the size left by
	 * whichever instance loaded more last.
	 */
	public static int nowSize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.xinwen_list_fragment, container, false);
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.xw_pull_list);
		not_data = (RelativeLayout) rootView.findViewById(R.id.not_data);
		iv_loading = (ImageView) rootView.findViewById(R.id.iv_loading);
		ll_no_content = (LinearLayout) rootView.findViewById(R.id.ll_no_content);
		ll_no_net = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
		// The no-network panel doubles as a retry control that reruns the full first load.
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

		// BOTH enables the pull-down header and the pull-up footer, which drive the two callbacks
		// of the OnRefreshListener2 set below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Must run before initDatas, because it creates mAdapter, which the load callbacks notify.
		initIndicaters();//设置下拉刷新的提示语句

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by one because the wrapped ListView reports the
				// pull-to-refresh header as row 0, so row 1 is newsList index 0. Articletype is
				// checked against fixed labels in order, and any unmatched type falls through to
				// the generic detail screen.
				if (newsList.get(position - 1).getArticletype().equals("专题")) {
					Intent zhuantiIntent = new Intent(activity, ZhuanTiListActivity.class);
					zhuantiIntent.putExtra("url", newsList.get(position - 1).getUrl());
					zhuantiIntent.putExtra("docid", newsList.get(position - 1).getDocid());
					startActivity(zhuantiIntent);
				} else if (newsList.get(position - 1).getArticletype().equals("推广")) {
					Intent promoteIntent = new Intent(activity, PromoteActivity.class);
					promoteIntent.putExtra("url", newsList.get(position - 1).getUrl());
					promoteIntent.putExtra("docid", newsList.get(position - 1).getDocid());
					startActivity(promoteIntent);
				} else if (newsList.get(position - 1).getArticletype().equals("音频专辑")) {
					Intent albumIntent = new Intent(activity, AlbumDetailActivity.class);
					albumIntent.putExtra("url", newsList.get(position - 1).getUrl());
					startActivity(albumIntent);
				} else if (newsList.get(position - 1).getArticletype().equals("音频")) {
					Intent audioIntent = new Intent(activity, AudioDetailsActivity.class);
					audioIntent.putExtra("url", newsList.get(position - 1).getUrl());
					startActivity(audioIntent);
				} else if (newsList.get(position - 1).getArticletype().equals("图集")) {
					/***********图集点击查看大图************/
					imags.clear();
					imags.addAll(newsList.get(position - 1).getCimgs());
					CySDKUtil.getTopic_id(activity, newsList.get(position - 1).getDocid(), null);
					Intent imageIntent = new Intent(activity, XinWenImageShowActivity1.class);
					imageIntent.putExtra("myUrl", newsList.get(position - 1).getUrl());
					imageIntent.putExtra("docid", newsList.get(position - 1).getDocid());
					imageIntent.putExtra("cname", newsList.get(position - 1).getArticletype());
					// Index 0 makes the image screen start at the first picture.
					imageIntent.putExtra("position", 0);
					startActivity(imageIntent);

				} else if (newsList.get(position - 1).getArticletype().equals("视频")) {
					Intent videoIntent = new Intent(activity, VideoNewsDetailsActivity.class);
					videoIntent.putExtra("url", newsList.get(position - 1).getUrl());
					videoIntent.putExtra("docid", newsList.get(position - 1).getDocid());
					// Only the first cimgs entry is passed, and only when the list is non-empty,
					// so get(0) cannot run on an empty list.
					if (!newsList.get(position - 1).getCimgs().isEmpty()) {
						videoIntent.putExtra("images", newsList.get(position - 1).getCimgs().get(0));
					}
					startActivity(videoIntent);
				} else if (newsList.get(position - 1).getArticletype().equals("直播")) {
					Intent zbIntent = new Intent(activity, ZBNewsActivity.class);
					zbIntent.putExtra("url", newsList.get(position - 1).getUrl());
					startActivity(zbIntent);
				} else {
					Intent intent = new Intent(activity, XinWenDetailsActivity1.class);
					intent.putExtra("url", newsList.get(position - 1).getUrl());
					intent.putExtra("docid", newsList.get(position - 1).getDocid());
					startActivity(intent);
				}

			}
		});

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting paging here makes the next pull-up request page 1 again.
				count = 1;
				getRefreshDatas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getAddMoreDatas();
			}
		});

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

	private void initIndicaters() {
		setRefreshTime();
		// (true, false) selects only the top header's labels; the (false, true) proxy below
		// selects only the footer's.
		ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		// The adapter holds the same newsList instance, so later additions and clears reach it
		// directly.
		mAdapter = new XinWenListDetailsAdapter(getActivity(), newsList);
		mPullRefreshListView.setAdapter(mAdapter);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载...");// 刷新时
		startLabels.setReleaseLabel("松开刷新数据");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("松开载入更多");
	}

	private void setRefreshTime() {
		// Only the time of day is shown; at 14:05:09 the label ends with 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + time);
	}

	/**
	 * First load: while the request runs only the spinner is visible, and afterwards exactly one
	 * of list, no-content panel or no-network panel is shown. Without a connection it shows the
	 * no-network panel and sends nothing. newsList is not cleared here, so a second call, from the
	 * retry tap or from requestTime's failure path, appends to the rows already present.
	 */
	private void initDatas(String url) throws Exception {
		if (!NetWorkUtil.isNetworkAvailable(activity)) {
			mPullRefreshListView.setVisibility(View.GONE);
			ll_no_content.setVisibility(View.GONE);
			ll_no_net.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
		} else {
			mPullRefreshListView.setVisibility(View.GONE);
			ll_no_content.setVisibility(View.GONE);
			ll_no_net.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			docidList = new ArrayList<>();
			XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {

				@Override
				public void getResponseContent(String result) throws Exception {
					// An empty body shows the no-content panel; a body without list_datas throws
					// from getJSONArray after the list has already been made visible.
					if (TextUtils.isEmpty(result)) {
						mPullRefreshListView.setVisibility(View.GONE);
						ll_no_content.setVisibility(View.VISIBLE);
						ll_no_net.setVisibility(View.GONE);
						iv_loading.setVisibility(View.GONE);
					} else {
						mPullRefreshListView.setVisibility(View.VISIBLE);
						ll_no_content.setVisibility(View.GONE);
						ll_no_net.setVisibility(View.GONE);
						iv_loading.setVisibility(View.GONE);
						JSONObject obj = new JSONObject(result);
						JSONArray array = obj.getJSONArray("list_datas");
						initListData(array);
						mAdapter.notifyDataSetChanged();
					}

				}

				@Override
				public void getFailContent(String result) {
					mPullRefreshListView.setVisibility(View.GONE);
					ll_no_content.setVisibility(View.GONE);
					ll_no_net.setVisibility(View.VISIBLE);
					iv_loading.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Reloads murl as page one. newsList is cleared only after the body parsed and list_datas was
	 * found, so a malformed body keeps the old rows, and the finally block ends the refresh
	 * animation in every outcome.
	 */
	private void getRefreshDatas() {
		docidList = new ArrayList<>();
		XutilsRequestUtil.requestParamsData(murl, new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				try {
					JSONObject obj = new JSONObject(result);
					JSONArray array = obj.getJSONArray("list_datas");
					newsList.clear();
					initListData(array);
					not_data.setBackgroundResource(R.color.white);
					mAdapter.notifyDataSetChanged();
					setRefreshTime();
				} finally {
					mPullRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void getFailContent(String result) {
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}

	/**
	 * Builds the next page URL by replacing every "documents" in murl with next_ plus count; with
	 * count 1, .../documents.json becomes .../next_1.json. Success is judged by growth: if
	 * newsList is larger than lastSize the adapter is notified and count advances, otherwise a
	 * no-more toast appears and count stays, so the next pull-up asks for the same page again.
	 */
	private void getAddMoreDatas() {
		lastSize = newsList.size();
		String addurl = murl.replace("documents", "next_" + count);
		XutilsRequestUtil.requestParamsData(addurl, new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				JSONArray array = obj.getJSONArray("list_datas");
				initListData(array);
				nowSize = newsList.size();
				if (nowSize > lastSize) {
					mAdapter.notifyDataSetChanged();
					count++;
					// In every branch the footer is closed only after a one-second delay.
					mPullRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.onRefreshComplete();
						}
					}, 1000);
				} else {
					Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
					mPullRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.onRefreshComplete();
						}
					}, 1000);
				}
			}

			@Override
			public void getFailContent(String result) {
				Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
				mPullRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPullRefreshListView.onRefreshComplete();
					}
				}, 1000);
			}

		});
	}

	/**
	 * Appends one XinWenListViewBean per array element and never clears newsList; a null array
	 * adds nothing. Each field is read in its own try block, so a missing key only logs and leaves
	 * that one field unset while the rest are still filled.
	 */
	private void initListData(JSONArray array) throws JSONException {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = null;
				try {
					object = array.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				XinWenListViewBean entity = new XinWenListViewBean();
				ArrayList<String> cimgslist = new ArrayList<>();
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
					entity.setTime(object.getString("time"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					entity.setAbs(object.getString("abs"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					entity.setType(object.getString("type"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// Each docid is added to docidList as well as to the entry, so the two stay in
					// the same order for one parse.
					docidList.add(object.getString("docid"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					// The cimgs value is taken as text and parsed again as a JSON array; if it is
					// absent or not an array, the entry keeps an empty image list instead of
					// failing.
					JSONArray arr = new JSONArray(object.getString("cimgs"));
					for (int j = 0; j < arr.length(); j++) {
						cimgslist.add(arr.get(j).toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The entry is added even when some of its fields could not be read.
				entity.setCimgs(cimgslist);
				newsList.add(entity);
			}
		}
	}

	/**
	 * 请求评论的个数
	 */
	private void getCommentNum(ArrayList<String> arrayList) {
		// Reads the stored user id and token; these are sent with the docids as form body
		// parameters.
		uid = SharePreferences.getUserId(activity, "userId").toString();
		token = SharePreferences.getToken(activity, "token").toString();
		commentNums = new ArrayList<String>();
		// ArrayList.toString yields "[a, b]", and stripping the brackets leaves "a, b" as the
		// comma-separated docids value.
		String docids = arrayList.toString().replace("[", "").replace("]", "");
		RequestParams pComment = new RequestParams();
		pComment.addBodyParameter("uid", uid);
		pComment.addBodyParameter("token", token);
		pComment.addBodyParameter("docids", docids);
		XutilsRequestUtil.requestParamsData(pComment, "https://app.news.example/ucs=/Comment/listCount/", new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				String resultS = obj.getString("result");
				// Only a result field other than "true" produces feedback, a toast; a successful
				// body is not read further and a failed request is ignored.
				if (!resultS.equals("true")) {
					ToastFactory.getToast(activity, "获取失败");
				}
			}

			@Override
			public void getFailContent(String result) {

			}
		});

	}

	private void requestTime() {
		// The timestamp file sits beside the feed: .../documents.json becomes .../lmt.txt.
		String timeUrl = murl.replace("documents.json", "lmt.txt");
		XutilsRequestUtil.requestParamsData(timeUrl, new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				if (result != null) {
					// A non-null body is kept in refreshTime; a failed request instead falls back
					// to a full initDatas load.
					refreshTime = result.toString();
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

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments both fields become a single space; with arguments, a missing key gives
		// the null that Bundle.getString returns.
		murl = (args != null ? args.getString("channel_url") : " ");
		cname = (args != null ? args.getString("cname") : " ");
	}
}

/*
 * Shows a special-topic page loaded from the URL in the "url" intent extra: a cover image, a
 * title, an optional live item, a grid of channel buttons and an expandable list with one group
 * per channel. onCreate injects the views, shows a loading dialog and calls initData, whose
 * response fills ZTBean, listZB, channelBeanList and childData and then calls workChannelData. If
 * a channel carries a jybucurl, workChannelData first fetches that channel's ranked items into
 * otherBean, and initTabChannel builds the list and grid after that; otherwise initTabChannel runs
 * at once. Sharing goes through SharePopupWindow, whose cancel and error callbacks reach
 * handleMessage through UIHandler, which closes the popup.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.LHExpandableAdapter;
import com.calbedor.bj.zgjyzs.adapter.MyColumnsAllAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.LHOtherListBean;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiChannelBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiListBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener so share results come back to this activity, and
 * Handler.Callback so UIHandler can deliver them to handleMessage.
 */
public class LHZhuanTiListActivity extends UmengBaseActivity implements
		PlatformActionListener, Handler.Callback {
	private String token;
	private String urlRequest; // 地址

	@ViewInject(R.id.mBack)
	private ImageView mBack;

	@ViewInject(R.id.liner_channel_content)
	private ExpandableListView mExpandableListView; // 显示平道内容
	@ViewInject(R.id.gv_my_zhuanti)
	private GridView mGridView; // 显示专题内容
	// 专题图片
	@ViewInject(R.id.zt_top_image)
	private ImageView zt_top_image;
	private List<XinWenZhuanTiChannelBean> myColumns = new ArrayList<XinWenZhuanTiChannelBean>();
	private BaseAdapter myColumnsAdapter;
	/**
	 * Screen width in pixels, set in initView and used by workChannelData to derive mChannlWidth.
	 */
	private int mScreenWidth = 0;
	private int mChannlWidth = 0;

	private ProgressDialog mProgressBar;
	/**
	 * Child rows of the expandable list keyed by group index: key i holds the list_datas of the
	 * i-th ztlist entry, which is also position i in channelBeanList.
	 */
	private Map<Integer, List<XinWenZhuanTiListBean>> childData; // 子数据集合

	// 专题分享的bean类
	private XinWenZhuanTiBean ZTBean = new XinWenZhuanTiBean();

	// 专题标题
	@ViewInject(R.id.zt_title)
	private TextView zt_title;
	// 专题分享的按钮
	@ViewInject(R.id.zt_share)
	private ImageView zt_share;

	// 新活的按钮
	@ViewInject(R.id.lh_zb_item_goto)
	private ImageView lh_zb_item_goto;
	// 新活的标题
	@ViewInject(R.id.lh_zb_item_title)
	private TextView lh_zb_item_title;
	// 新活的整个布局
	@ViewInject(R.id.lh_zb_item_ly)
	private LinearLayout lh_zb_item_ly;

	private SharePopupWindow mShare;
	private ArrayList<XinWenListViewBean> listZB = new ArrayList<XinWenListViewBean>(); // 新活数据
	// adapter 解析后再赋值
	private ArrayList<XinWenZhuanTiChannelBean> channelBeanList = new ArrayList<XinWenZhuanTiChannelBean>();

	/**
	 * Index of the channel that has a jybucurl, or 999999999 when none has; initData resets it
	 * before its request and workChannelData compares against the same value.
	 */
	public static int jybucChannelIndex = 999999999;
	LHExpandableAdapter myAdpter;
	/**
	 * Second loading dialog, created lazily in initData and dismissed in initTabChannel or on
	 * failure; mProgressBar is the one shown from initView and closed in workChannelData.
	 */
	ProgressDialog dialog = null;
	/**
	 * Ranked items for the jybucurl channel; stays null when no channel has one and is passed to
	 * LHExpandableAdapter as it is.
	 */
	private ArrayList<LHOtherListBean> otherBean=null;
	/**
	 * Static, so the count from the last ranking response stays readable from outside this
	 * instance.
	 */
	public static String totalUpnum;

	/**
	 * Set only while parsing zb_datas and read by initTabChannel to show or hide the live item
	 * layout.
	 */
	private Boolean isShowZB = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwen_activity_zhuan_ti_2);
		// Injection has to come before initView, which uses the injected views, and the url extra
		// has to be read before initData requests it.
		ViewUtils.inject(LHZhuanTiListActivity.this);
		token = SharePreferences.getToken(activity, "token").toString();
		urlRequest = getIntent().getStringExtra("url");
		initView();
		initData();

		ShareSDK.initSDK(this);
	}

	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(this);
		// 实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置进度条风格，风格为圆形，旋转的
		mypDialog.setMessage("页面加载中，请稍候..");
		// 设置ProgressDialog 提示信息
		mypDialog.setIndeterminate(false);
		// 设置ProgressDialog 的进度条是否不明确
		mypDialog.setCancelable(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		return mypDialog;
	}

	private void initView() {
		mProgressBar = getProgressBar();
		mProgressBar.show();
		mScreenWidth = Utils.getWindowsWidth(this);

		mExpandableListView.setGroupIndicator(null); // 去掉默认展开图标
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 进入新活点击事件
		lh_zb_item_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ZBNewsActivity.class);
				// Starts ZBNewsActivity with the url and docid of the first entry in listZB.
				intent.putExtra("url", listZB.get(0).getUrl());
				intent.putExtra("docid", listZB.get(0).getDocid());
				startActivity(intent);

			}
		});
	}

	/**
	 * 获取网络数据
	 */
	private void initData() {
		// Reset to the "no jybucurl channel" value so only this response can set a channel index.
		jybucChannelIndex = 999999999;

		if(dialog == null){

			dialog = getProgressBar();
		} 
		dialog.show(); //显示dialog


		XutilsRequestUtil.requestParamsData(urlRequest,
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {

						// getString throws JSONException for a missing key, so ztname, ztcover,
						// shareimg, shareLink, zb_datas and ztlist must all be present for parsing
						// to get past them.
						JSONObject obj = new JSONObject(result);
						ZTBean.setZtname(obj.getString("ztname"));
						ZTBean.setZtcover(obj.getString("ztcover"));
						ZTBean.setShareimg(obj.getString("shareimg"));
						ZTBean.setSharelink(obj.getString("shareLink"));
						zt_title.setText(ZTBean.getZtname());
						// 判断新活有无内容
						if ((obj.getString("zb_datas") == null)
								|| obj.getString("zb_datas").isEmpty()
								|| obj.getString("zb_datas").equals("[]")) {
							isShowZB = false; // 不显示新活布局
						} else {
							JSONArray array = obj.getJSONArray("zb_datas"); // 新活直播的解析
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								XinWenListViewBean entity = new XinWenListViewBean();
								ArrayList<String> cimgslist = new ArrayList<String>();
								entity.setDocid(object.getString("docid"));
								entity.setTitle(object.getString("title"));
								entity.setCid(object.getString("cid"));
								entity.setCname(object.getString("cname"));
								entity.setSource(object.getString("source"));
								entity.setUrl(object.getString("url"));
								// 视频
								entity.setVideolth(object.getString("videolth"));

								// 直播
								entity.setType(object.getString("type"));

								// 活动
								entity.setImgurl(object.getString("imgurl"));
								// Only items whose type contains "41" also read followcount,
								// starttime and endtime; for other items those fields stay unset.
								if (object.getString("type").contains("41")) {
									entity.setFollowcount(object
											.getString("followcount"));
									entity.setStarttime(object
											.getString("starttime"));
									entity.setEndtime(object
											.getString("endtime"));
								}

								// 读图
								if ((object.getString("cimgs") != null)
										&& !object.getString("cimgs").isEmpty()) {
									JSONArray arr = new JSONArray(object
											.getString("cimgs"));
									for (int j = 0; j < arr.length(); j++) {
										cimgslist.add(arr.get(j)
												.toString());
									}
									entity.setCimgs(cimgslist);

								}

								listZB.add(entity);
							}
							isShowZB = true;
						}
						// childData is rebuilt for this response, while channelBeanList and listZB
						// are only appended to.
						childData = new HashMap<Integer, List<XinWenZhuanTiListBean>>();
						JSONArray array = obj.getJSONArray("ztlist");
						for (int i = 0; i < array.length(); i++) {
							ArrayList<XinWenZhuanTiListBean> mIndexShowDataList = new ArrayList<XinWenZhuanTiListBean>();
							JSONObject object = array.getJSONObject(i);
							XinWenZhuanTiChannelBean entity = new XinWenZhuanTiChannelBean();
							entity.setCid(object.getString("cid"));
							entity.setCname(object.getString("cname"));
							if (!object.isNull("cdesc")) {
								entity.setCdesc(object.getString("cdesc"));
							}
							if (!object.isNull("url")) {
								entity.setUrl(object.getString("url"));
							}
							// When several channels carry jybucurl the last one wins: with ztlist
							// entries 0, 1 and 2 and jybucurl on 1 and 2, jybucChannelIndex ends
							// as 2.
							if (!object.isNull("jybucurl")) {
								// 确定位置
								jybucChannelIndex = i;
								entity.setJybucurl(object.getString("jybucurl"));
							}

							channelBeanList.add(entity);

							// 调取子数据
							JSONArray arrayList = object
									.getJSONArray("list_datas");
							for (int j = 0; j < arrayList.length(); j++) {
								JSONObject objList = arrayList.getJSONObject(j);
								XinWenZhuanTiListBean ztListEntity = new XinWenZhuanTiListBean();
								ArrayList<String> cimgslist = new ArrayList<String>();
								ztListEntity.setDocid(objList.getString("docid"));
								ztListEntity
										.setTitle(objList.getString("title"));
								ztListEntity.setType(objList.getString("type"));
								ztListEntity.setSource(objList
										.getString("source"));
								ztListEntity.setUrl(objList.getString("url"));

								// Here cimgs is parsed without an empty check, so each list_datas
								// item needs cimgs holding JSON array text.
								JSONArray arr = new JSONArray(objList
										.getString("cimgs"));
								for (int k = 0; k < arr.length(); k++) {
									cimgslist.add(arr.get(k)
											.toString());
								}
								ztListEntity.setCimgs(cimgslist);

								mIndexShowDataList.add(ztListEntity);
							}

							// 存入子数据集合
							childData.put(i, mIndexShowDataList);
						}

						// Runs only after every channel and its children are parsed, so the
						// adapters built later see complete data.
						workChannelData(channelBeanList); // 封装按钮

					}

					@Override
					public void getFailContent(String result) {
						// Shows the failure text and closes both loading dialogs, since either may
						// still be showing.
						Toast.makeText(activity, result, Toast.LENGTH_SHORT)
								.show();
						if(dialog == null){
							dialog = getProgressBar();
						} 
						dialog.dismiss();
						if (mProgressBar != null && mProgressBar.isShowing()) {
							mProgressBar.dismiss();
						}

					}
				});

	}

	/**
	 * 封装栏目标题
	 * 
	 * @param arrayList
	 */
	private void workChannelData(final ArrayList<XinWenZhuanTiChannelBean> arrayList) {
		// mShare exists only once a response has been parsed; the null checks in handleMessage and
		// onResume cover the time before that.
		mShare = new SharePopupWindow(activity);
		mShare.setPlatformActionListener(this);
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		int size = arrayList.size();

		// For example, a 1080-pixel-wide screen with 4 channels gives 1080 / 4 + 20 = 290.
		mChannlWidth = mScreenWidth / size + 20;
		// 判断当前加载点是在那个地方
		if (jybucChannelIndex != 999999999) {

			RequestParams params = new RequestParams();

			// Asks the channel's jybucurl endpoint for its items ordered by praiseNum, naming the
			// channel by its cid.
			params.addBodyParameter("orderBy", "praiseNum");
			params.addBodyParameter("columnId", arrayList.get(jybucChannelIndex)
					.getCid());
 			XutilsRequestUtil.requestParamsData(params, arrayList.get(jybucChannelIndex)
					.getJybucurl(), new CallBackResponseContent() {

				@Override
				public void getResponseContent(String result) throws Exception {

					JSONObject obj = new JSONObject(result);
					totalUpnum = obj.getString("totalUpnum");
					otherBean = new ArrayList<LHOtherListBean>();
					JSONArray array = obj.getJSONArray("data");
						for (int j = 0; j < array.length(); j++) {
							LHOtherListBean bean = new LHOtherListBean();
							JSONObject objList = array.getJSONObject(j);
							// Each field is copied only when present and not null, so a missing
							// key leaves that bean field unset instead of throwing.
							if (!objList.isNull("wcmnid")) {
								bean.setWcmnid(objList.getString("wcmnid"));
							}
							if (!objList.isNull("url")) {
								bean.setUrl(objList.getString("url"));
							}
							if (!objList.isNull("nid")) {
								bean.setNid(objList.getString("nid"));
							}
							if (!objList.isNull("title")) {
								bean.setTitle(objList.getString("title"));
							}
							if (!objList.isNull("upnum")) {
								bean.setUpnum(objList.getString("upnum"));

							}
							if (!objList.isNull("source")) {
								bean.setSource(objList.getString("source"));

							}

							otherBean.add(bean);
						}
					// initTabChannel waits for this response so otherBean is filled before the
					// adapter is built; on failure it is not called and the list is not populated.
					initTabChannel(arrayList);
				}

				@Override
				public void getFailContent(String result) {
					Toast.makeText(activity, result, Toast.LENGTH_SHORT)
							.show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

		}else{
			initTabChannel(arrayList);

		}

		// The share listener is attached in both branches, right away, even while the ranking
		// request is still running.
		zt_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShare.initShareParams(ZTBean.getZtname(), ZTBean.getZtname(),
						ZTBean.getShareimg(), ZTBean.getSharelink());
				mShare.showShareWindow();

				// The popup is anchored to a view from a freshly inflated xinwen_activity_zhuan_ti
				// layout, not from this activity's own layout.
				View textEntryView = LayoutInflater.from(activity).inflate(
						R.layout.xinwen_activity_zhuan_ti, null);
				mShare.showAtLocation(
						textEntryView.<View>findViewById(R.id.relate_zt_detail_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	/**
	 * 初始化
	 * 
	 * @param arrayList
	 */
	private void initTabChannel(
			final ArrayList<XinWenZhuanTiChannelBean> arrayList) {

		// myColumns is refilled from the channel list so the grid shows the same channels, in the
		// same order, as the list groups, which lets a grid position double as a group index.
		myColumns.clear();
		myColumns.addAll(arrayList);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The cover image view is made visible before the image load starts; with an empty ztcover
		// it stays visible but nothing is loaded into it.
		zt_top_image.setVisibility(View.VISIBLE);
		if(isShowZB){

			// 将新活数据放入界面中
			lh_zb_item_ly.setVisibility(View.VISIBLE);
			lh_zb_item_title.setText(listZB.get(0).getTitle());
		}else{
			lh_zb_item_ly.setVisibility(View.GONE);
		}
		if ((ZTBean.getZtcover() != null) && !ZTBean.getZtcover().isEmpty()) {
			// 居中显示bitmap
			UniversalImageLoadTool.disPlay(ZTBean.getZtcover(),
					zt_top_image, activity);
		}
		mExpandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(activity, mExpandableListView+"", Toast.LENGTH_SHORT).show();
			}
		});
		// otherBean is still null here when no channel has a jybucurl.
		myAdpter = new LHExpandableAdapter(activity, arrayList, childData,otherBean);
		mExpandableListView.setAdapter(myAdpter);

		// 遍历所有group,将所有项设置成默认展开
		for (int i = 0; i < myAdpter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i); // 关键步骤,初始化时，将ExpandableListView以默认方式展开
		}
		myColumns2View();

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A fresh adapter over the same channels, child data and otherBean is built only
				// to read the group count.
				LHExpandableAdapter adapter = new LHExpandableAdapter(
						activity, arrayList, childData,otherBean);
				// The grid position is taken as the group index: that group is expanded and all
				// others are collapsed. The list then scrolls to show that group.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (i != position) {// 关闭其他分组
						mExpandableListView.collapseGroup(i);
					} else {
						mExpandableListView.expandGroup(i);
					}
				}

				//滚动到指定位置
				mExpandableListView.setSelectedGroup(position);

			}
		});
	}

	/**
	 * 栏目到View
	 */
	private void myColumns2View() {

		// The first call binds a MyColumnsAllAdapter built from myColumns; later calls only call
		// notifyDataSetChanged, so the grid reflects changes to myColumns only if that adapter
		// reads this same list.
		if (myColumnsAdapter == null) {
			myColumnsAdapter = new MyColumnsAllAdapter(myColumns, activity);
			mGridView.setAdapter(myColumnsAdapter);
		} else {
			myColumnsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 微信好友
	 * 
	 * @param v
	 */
	public void onWechatFriends(View v) {
		// Share parameters are set again from ZTBean before each share so title, image and link
		// are current; the integer passed to share picks the target inside SharePopupWindow.
		mShare.initShareParams(ZTBean.getZtname(), ZTBean.getZtname(),
				ZTBean.getShareimg(), ZTBean.getSharelink());
		mShare.share(0);
	}

	/**
	 * 微信朋友圈
	 * 
	 * @param v
	 */
	public void onFriendsCircle(View v) {
		mShare.initShareParams(ZTBean.getZtname(), ZTBean.getZtname(),
				ZTBean.getShareimg(), ZTBean.getSharelink());
		mShare.share(1);

	}

	/**
	 * 新浪微博
	 * 
	 * @param v
	 */
	public void onSinaWeibo(View v) {
		mShare.initShareParams(ZTBean.getZtname(), ZTBean.getZtname(),
				ZTBean.getShareimg(), ZTBean.getSharelink());
		mShare.share(4);
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Both onError (what 1) and onCancel (what 0) end in the dismiss below; returning false
		// tells the caller, per Handler.Callback, that the message was not fully handled.
		switch (msg.what) {
		case 1: {
			// share errors are not reported to the user
			if (msg.obj instanceof WechatClientNotExistException) {
			} else if (msg.obj instanceof QQClientNotExistException) {
			} else if (msg.obj instanceof WechatClientNotExistException) {
			} else if (msg.obj instanceof Throwable
					&& msg.obj.toString() != null
					&& msg.obj.toString().contains("prevent duplicate publication")) {
			}
		}
			break;
		}
		if (mShare != null) {
			mShare.dismiss();
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {

		// Cancel is reported as what 0, which handleMessage only uses to close the popup.
		Message msg = new Message();
		msg.what = 0;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Sends no message, so a successful share does not close the popup through handleMessage.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = new Message();
		msg.what = 1;
		// arg1 carries the action code and obj the error; handleMessage checks only obj.
		msg.arg1 = action;
		msg.obj = throwable;

		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onResume() {
		// Closes the share popup whenever the activity comes back to the foreground, for example
		// after a share client returns.
		if (mShare != null) {
			mShare.dismiss();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both loading dialogs are closed here, since a failed or unfinished request may have left
		// either of them showing.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}

	}

}

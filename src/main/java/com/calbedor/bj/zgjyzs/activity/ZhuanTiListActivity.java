/*
 * Shows one topic page loaded from the URL in the launching intent: a header with title and cover
 * image, a grid of the topic's channels, and an expandable list with one group of articles per
 * channel. onCreate injects the views, reads the stored user id and token, shows a spinner and
 * starts the JSON request. The success callback fills the share fields, ZTBean, channelBeanList
 * and childData. workChannelData then dismisses the spinner, wires the back and share buttons and
 * hands the channels to initTabChannel, which builds the group labels and the list adapter.
 * ShareSDK cancel and error callbacks are posted through UIHandler to handleMessage, which closes
 * the share popup.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.ExpandableAdapter;
import com.calbedor.bj.zgjyzs.adapter.MyColumnsAllAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.ChannelShowBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiChannelBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiListBean;
import com.calbedor.bj.zgjyzs.dao.NewsManage;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.FileUtilCache;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XmlParse;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :专题列表
 */
public class ZhuanTiListActivity extends UmengBaseActivity implements CallBackResponseContent,PlatformActionListener, Handler.Callback {
	/**
	 * Group i of this list is channel i of the response's ztlist and reads its children from
	 * childData under key i.
	 */
	@ViewInject(R.id.liner_channel_content)
	private ExpandableListView mExpandableListView;
	@ViewInject(R.id.mBack)
	private ImageView mBack;//返回
	@ViewInject(R.id.gv_my_zhuanti)
	private GridView mGridView;//所有专题
	@ViewInject(R.id.zt_title)
	private TextView zt_title;//专题标题
	@ViewInject(R.id.zt_top_image)
	private ImageView zt_top_image;//专题头部图片
	@ViewInject(R.id.zt_share)
	private ImageView zt_share;//专题分享
	
	
	/**
	 * Created on the first call to myColumns2View; later calls only notify it of changes.
	 */
	private BaseAdapter myColumnsAdapter;//所有专题adapter
	
	private ProgressDialog mProgressBar;

	private String uid, token;

	private SharePopupWindow mShare;
	private String shareUrl;
	private String shareTitle;
	private String shareContent;//分享内容
	private String shareImag;
	
	/**
	 * Refilled in place by initTabChannel, and this same list object is what myColumns2View hands
	 * to the grid adapter, so grid position p is channel p.
	 */
	private List<XinWenZhuanTiChannelBean> myColumns = new ArrayList<XinWenZhuanTiChannelBean>();//所有专题栏目
	
	private String urlRequest_listView, urlRequest;
	private int mScreenWidth = 0;//屏幕宽度
	/**
	 * Screen width divided by the channel count, plus 20; for example, 1080 px and 4 channels give
	 * 290.
	 */
	private int mChannlWidth = 0;//tab_item宽度
	private boolean isLoadMore = false;//上拉加载更多
	private XinWenZhuanTiBean ZTBean = new XinWenZhuanTiBean();//专题bean
	/**
	 * Channels are appended in response order and never cleared here, so the index of each entry
	 * matches its childData key.
	 */
	private ArrayList<XinWenZhuanTiChannelBean> channelBeanList = new ArrayList<XinWenZhuanTiChannelBean>();//专题频道集合
	private NewsManage mNewsManage;
	private Handler mControlHandler = new Handler();
	private String refreshTime;
	ExpandableAdapter myAdpter;
	private List<String> groupData;
	/**
	 * Maps a channel's position in ztlist to its parsed articles; a channel with an empty
	 * list_datas maps to an empty list.
	 */
	private Map<Integer, List<XinWenZhuanTiListBean>> childData;
	private String par_str;
	private String cacheType;
	private String refreshTiem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwen_activity_zhuan_ti);
		ViewUtils.inject(this);
		uid = SharePreferences.getUserId(activity, "userId").toString();
		token = SharePreferences.getToken(activity, "token").toString();
		// The "url" extra is the address that initData requests.
		urlRequest = getIntent().getStringExtra("url");//接收传递过来的值
		// initView runs first so the spinner exists and mScreenWidth is set before the request
		// starts and workChannelData later reads them.
		initView();
		initData();
		// 初始化ShareSDK框架
		ShareSDK.initSDK(this);
	}

	/**
	 * Builds a new spinner dialog on each call; because it is cancelable, the back key closes only
	 * the dialog, and nothing here stops the request.
	 */
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog=new ProgressDialog(this);
		//实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		//设置进度条风格，风格为圆形，旋转的
		mypDialog.setMessage("正在加载。。。");
		//设置ProgressDialog 提示信息
		mypDialog.setIndeterminate(false);
		//设置ProgressDialog 的进度条是否不明确     
		mypDialog.setCancelable(true);
		//设置ProgressDialog 是否可以按退回按键取消
		return mypDialog;
	}

	private void initView() {
		mProgressBar = getProgressBar();
		mProgressBar.show();
		mScreenWidth = Utils.getWindowsWidth(this);
		// Passing null removes the default expand/collapse arrow from every group row.
		mExpandableListView.setGroupIndicator(null);
	}

	//专题列表数据
	@SuppressLint("UseSparseArrays")
	private void initData() {
		// On success the JSON is parsed into the topic header, channels and articles; on failure
		// the spinner is closed and a network toast is shown.
		XutilsRequestUtil.requestParamsData(urlRequest, new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				// Invalid JSON throws here and leaves getResponseContent through its declared
				// throws Exception.
				JSONObject obj = new JSONObject(result);
				// Each header field has its own try, because getString throws when a key is
				// absent; a missing key leaves that field unset and parsing goes on.
				try {
					//专题分享连接
					shareUrl = obj.getString("shareLink");
					ZTBean.setSharelink(obj.getString("shareLink"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					//专题标题
					shareTitle = obj.getString("ztname");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					shareImag = obj.getString("shareimg");
					ZTBean.setShareimg(obj.getString("shareimg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					shareContent = obj.getString("ztname");
					ZTBean.setZtname(obj.getString("ztname"));
					zt_title.setText(ZTBean.getZtname());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// A missing ztcover shows the no_image_icon drawable instead.
					ZTBean.setZtcover(obj.getString("ztcover"));
					//zt_top_image图片加载
					UniversalImageLoadTool.disPlay(ZTBean.getZtcover(), zt_top_image, activity);
				} catch (JSONException e) {
					zt_top_image.setImageResource(R.drawable.no_image_icon);
					e.printStackTrace();
				}
				
				childData = new HashMap<Integer, List<XinWenZhuanTiListBean>>();
				// Unlike the header fields, ztlist and each list_datas are not wrapped in a try,
				// so a missing one ends the callback with an exception before workChannelData
				// runs.
				JSONArray array = obj.getJSONArray("ztlist");
				for(int i=0; i<array.length(); i++){
					ArrayList<XinWenZhuanTiListBean> mIndexShowDataList = new ArrayList<XinWenZhuanTiListBean>();
					JSONObject object = array.getJSONObject(i);
					XinWenZhuanTiChannelBean entity = new XinWenZhuanTiChannelBean();
					//专题频道数据
					//频道id
					try {
						entity.setCid(object.getString("cid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					//频道名称
					try {
						entity.setCname(object.getString("cname"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The channel is added before its articles are parsed, so its index matches
					// the childData key i used below.
					channelBeanList.add(entity);
					
					JSONArray arrayList = object.getJSONArray("list_datas");
					
					//专题列表数据
					for(int j=0; j<arrayList.length(); j++){
						JSONObject objList = arrayList.getJSONObject(j);
						XinWenZhuanTiListBean ztListEntity = new XinWenZhuanTiListBean();
						
						// A new image list is made for each article, so articles never share one
						// list object.
						ArrayList<String> cimgslist = new ArrayList<String>(); 
						//docid
						try {
							ztListEntity.setDocid(objList.getString("docid"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//title
						try {
							ztListEntity.setTitle(objList.getString("title"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//type
						try {
							ztListEntity.setType(objList.getString("type"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//articletype
						try {
							ztListEntity.setArticletype(objList.getString("articletype"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//listimgtype
						try {
							ztListEntity.setListimgtype(objList.getString("listimgtype"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//abs
						try {
							ztListEntity.setAbs(objList.getString("abs"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//starttime
						try {
							ztListEntity.setStarttime(objList.getString("starttime"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//endtime
						try {
							ztListEntity.setEndtime(objList.getString("endtime"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//time
						try {
							ztListEntity.setTime(objList.getString("time"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//cname
						try {
							ztListEntity.setCname(objList.getString("cname"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//source
						try {
							ztListEntity.setSource(objList.getString("source"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//url
						try {
							ztListEntity.setUrl(objList.getString("url"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							// cimgs is read as text and then re-parsed, which accepts both a real
							// JSON array and a string that holds one; if an element fails, the
							// images already added are kept.
							JSONArray arr = new JSONArray(objList.getString("cimgs"));
							for(int k=0; k<arr.length(); k++){
								cimgslist.add(arr.get(k).toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ztListEntity.setCimgs(cimgslist);
						mIndexShowDataList.add(ztListEntity);
					}
					// The key is the channel's index even when cid or cname could not be read.
					childData.put(i, mIndexShowDataList);
				}
				
				// Passes the accumulated list, the same object that the grid and the labels are
				// built from.
				workChannelData(channelBeanList);
			}
			
			@Override
			public void getFailContent(String result) {
				if (mProgressBar != null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
				ToastFactory.getToast(activity, "加载失败，请检查网络").show();
				
			}
		});
		
	}

	/**
	 * 生成频道导航
	 * @param list
	 */
	private void workChannelData(List<XinWenZhuanTiChannelBean> list) {
		// The popup exists only once data has arrived; handleMessage and onResume check for null
		// before they dismiss it.
		mShare = new SharePopupWindow(activity);
		mShare.setPlatformActionListener(this);
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		int size = list.size();
		//设置每个tab的大小
		if (size > 0) {
			// The guard avoids dividing by zero when the topic has no channels; mChannlWidth then
			// stays 0.
			mChannlWidth = mScreenWidth / size + 20;
		}
		initTabChannel(list);
		
		//点击返回
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//专题分享
		zt_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The parameters are reloaded on every tap, because the share fields are filled
				// only by the response callback.
				mShare.initShareParams(shareTitle,shareContent,shareImag,shareUrl);
				mShare.showShareWindow();
				// The popup is anchored to a view from a newly inflated copy of the page layout
				// and placed at the bottom, centred horizontally.
				View textEntryView = LayoutInflater.from(activity).inflate(
						R.layout.xinwen_activity_zhuan_ti, null);
				mShare.showAtLocation(textEntryView
						.<View>findViewById(R.id.relate_zt_detail_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	/**
	 * 初始化专题频道和可见专题栏目
	 * 
	 * @param list
	 */
	private void initTabChannel(List<XinWenZhuanTiChannelBean> list) {
		// Cleared before refilling, so a repeated call does not duplicate grid items.
		myColumns.clear();
		groupData = new ArrayList<String>();//父数据
		for (int i = 0; i < list.size(); i++) {
			myColumns.add(list.get(i));
			//父数据
			par_str = i+1+"/"+list.size()+"  "+list.get(i).getCname();
			groupData.add(par_str);
		}
		myAdpter = new ExpandableAdapter(activity, groupData, childData);
		mExpandableListView.setAdapter(myAdpter);
		// Every group starts expanded, so all articles are visible before any grid tap.
		for (int i = 0; i < myAdpter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i); // 全部展开
		}
		
		// With zero or one channel there is nothing to switch between, so the grid is hidden.
		if (myColumns.size() <= 1) {
			mGridView.setVisibility(View.GONE);
		} else {
			mGridView.setVisibility(View.VISIBLE);
			myColumns2View();
		}
		
		//父数据点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This adapter is built only to count groups, which equals the size of groupData;
				// the list keeps its own adapter.
				ExpandableAdapter adapter = new ExpandableAdapter(activity,
						groupData, childData);
				for (int i = 0; i < adapter.getGroupCount(); i++) { 
					if (i != position) {
						// After the loop, only the group at the tapped grid position is expanded,
						// which relies on the grid and the groups sharing the same channel order.
						mExpandableListView.collapseGroup(i);
					} else {
						mExpandableListView.expandGroup(i);
					}
				}
				// Every other group has just been collapsed. The list then scrolls to show the
				// tapped group.
				mExpandableListView.setSelectedGroup(position);
			}
			
		});
		
	}

	//加载缓存数据
	private void haveCacheData() {
		// Reads the raw XML that getResponseContent stored under "city.xml" and parses its "c"
		// elements into channels.
		String strIn = FileUtilCache.readSpecifyFile(this, "city.xml");
		if (strIn != null) {
			XmlParse parse = new XmlParse();
			List<XinWenZhuanTiChannelBean> channelList = parse.getXmlList(StringUtil.string2InputStream(strIn),
					ChannelShowBean.class, "c");
			// A null list and an empty list get the same toast as a missing file.
			if (channelList != null && channelList.size() > 0) {
				workChannelData(channelList);
			} else {
				if (mProgressBar != null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
				ToastFactory.getToast(this, "暂无缓存请联网").show();
			}
		} else {
			if (mProgressBar != null && mProgressBar.isShowing()) {
				mProgressBar.dismiss();
			}
			ToastFactory.getToast(this, "暂无缓存请联网").show();
		}
	}

	/**
	 * The activity's own response handler for the XML channel feed; on a non-empty parse it stores
	 * the refresh time and caches the raw XML before building the views.
	 */
	@Override
	public void getResponseContent(String result) {
		if (!TextUtils.isEmpty(result)) {
			XmlParse parse = new XmlParse();
			List<XinWenZhuanTiChannelBean> channelList = parse.getXmlList(StringUtil.string2InputStream(result),
					ChannelShowBean.class, "c");
			if (channelList != null && channelList.size() > 0) {
				SharePreferences.setTimeLimit("city_limit", activity, "cityChannal", refreshTiem);
				FileUtilCache.writeSpecifyFile(activity, "city.xml", result);
				workChannelData(channelList);
			} else {
				if (mProgressBar != null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
			}
		}
	}

	@Override
	public void getFailContent(String result) {
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
	}

	
	
	
	/**
	 * 生成所有专题栏目
	 */
	private void myColumns2View() {
		// The adapter is built once; after that, changes to myColumns only need a notify.
		if (myColumnsAdapter == null) {
			myColumnsAdapter = new MyColumnsAllAdapter(myColumns, activity);
			mGridView.setAdapter(myColumnsAdapter);
		} else {
			myColumnsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 微信朋友
	 * 
	 * @param v
	 */
	public void onWechatFriends(View v) {
		// The share parameters are reset before each platform share, and the share index is passed
		// as given to SharePopupWindow.
		mShare.initShareParams(shareTitle, shareContent,shareImag, shareUrl);
		mShare.share(0);
	}

	/**
	 * 微信朋友圈
	 * 
	 * @param v
	 */
	public void onFriendsCircle(View v) {
		mShare.initShareParams(shareTitle, shareContent,shareImag, shareUrl);
		mShare.share(1);
	}

	/**
	 * 新浪微博
	 * 
	 * @param v
	 */
	public void onSinaWeibo(View v) {
		mShare.initShareParams(shareTitle, shareContent,shareImag, shareUrl);
		mShare.share(4);
	}

	
	/**
	 * Runs on the UI thread through UIHandler; any message, including cancel (what 0), closes the
	 * popup, and returning false marks the message as not consumed.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof WechatClientNotExistException) {
			} else if (msg.obj instanceof QQClientNotExistException) {
			} else if (msg.obj instanceof WechatClientNotExistException) {
			} else if (msg.obj instanceof Throwable) {
				// 已经存在
				String errorMsg = msg.obj.toString();
				if (errorMsg != null && errorMsg.contains("prevent duplicate publication")) {
				}
			}
			break;
		}
		if (mShare != null) {
			mShare.dismiss();
		}
		return false;
	}

	// 分享回调

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancel posts what 0, which no case of handleMessage matches, so the only effect is that
		// the popup is dismissed.
		Message msg = new Message();
		msg.what = 0;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Nothing is posted on completion, so the popup is left as it is here.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The error message carries the action in arg1 and the Throwable in obj, for the
		// instanceof checks in handleMessage.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = action;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onResume() {
		// Closes any share popup still open when the activity comes back to the foreground, for
		// example after a share app returns.
		if (mShare != null) {
			mShare.dismiss();
		}
		super.onResume();
	}
}

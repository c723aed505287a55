/*
 * Keeps the news channels in two groups, selected and unselected, stored in a local cache table
 * through ChannelDao and seeded from a remote JSON feed. One shared instance, created by the first
 * getManage call, holds the default lists that requestChannel fills; requestChannel posts an
 * EventBus message when it is done. getUserChannel reads selected rows and, when there are none,
 * either writes the defaults to the table or starts the download. getOtherChannel depends on the
 * userExist flag that getUserChannel sets, so the two must be called in that order.
 */
package com.calbedor.bj.zgjyzs.bean;

import android.database.SQLException;

import com.calbedor.bj.zgjyzs.dao.ChannelDao;
import com.calbedor.bj.zgjyzs.db.SQLHelper;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

//频道管理类
public class ChannelManage {
	/**
	 * Single shared instance, set once by getManage and never cleared.
	 */
	public static ChannelManage channelManage;
	/**
	 * Both default lists are refilled by the requestChannel callback and returned by reference
	 * from the getters, so callers that modify a returned list change these.
	 */
	public List<XinWenChannelItem> defaultUserChannels_xw = new ArrayList<XinWenChannelItem>();//默认选中的
	public List<XinWenChannelItem> defaultOtherChannels_xw = new ArrayList<XinWenChannelItem>();
	/**
	 * Set to true once getUserChannel finds selected rows and never reset. After that,
	 * getOtherChannel returns an empty list rather than the defaults when no unselected rows are
	 * cached.
	 */
	private boolean userExist = false;
	private ChannelDao channelDao;

	private ChannelManage(SQLHelper paramSQLHelper) throws SQLException {
		if (channelDao == null)
			channelDao = new ChannelDao(paramSQLHelper.getContext());
	}

    public void requestChannel(){
        // The callback clears both lists before parsing. A response missing a key throws a
        // JSONException partway through, which leaves the lists partly filled and posts no
        // message. The failure callback does nothing.
        XutilsRequestUtil.requestParamsData("http://app.newsportal.example/zjzsnew/zx/channels.json",new CallBackResponseContent() {
            @Override
            public void getResponseContent(String respStr) throws Exception {
                JSONObject mJSONObject = new JSONObject(respStr);
                JSONArray mJSONArray = mJSONObject.getJSONArray("ncshows");
                defaultUserChannels_xw.clear();
                defaultOtherChannels_xw.clear();
                // Ids and order ids are the raw array index plus one, so a skipped entry leaves a
                // gap: with three entries and the second skipped, the ids are 1 and 3.
                int temp = 1;
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject object = mJSONArray.getJSONObject(i);
                    String name = object.getString("cname");
                    // Entries whose cname equals this fixed name are left out of both groups.
                    if("\u58f0\u97f3".equals(name)){
                        continue;
                    }
                    XinWenChannelItem item = new XinWenChannelItem();
                    item.setCid(object.getString("cid"));
                    item.setName(object.getString("cname"));
                    item.setType(object.getString("type"));
                    item.setUrl(object.getString("url"));
                    item.setId(i + temp);
                    item.setOrderId(i + temp);
                    item.setSelected(1);
                    defaultUserChannels_xw.add(item);
                }
                JSONArray others = mJSONObject.getJSONArray("ncmore");
                // Unselected ids continue after the full length of the first array, skipped
                // entries included: with ncshows of length 3, the first ncmore entry gets id 4.
                temp = mJSONArray.length() + 1;
                for(int i=0;i<others.length();i++){
                    JSONObject object = others.getJSONObject(i);
                    String name = object.getString("cname");
                    if("\u58f0\u97f3".equals(name)){
                        continue;
                    }
                    XinWenChannelItem item = new XinWenChannelItem();
                    item.setCid(object.getString("cid"));
                    item.setName(object.getString("cname"));
                    item.setType(object.getString("type"));
                    item.setUrl(object.getString("url"));
                    item.setId(i+temp);
                    item.setOrderId(i+temp);
                    item.setSelected(0);
                    defaultOtherChannels_xw.add(item);
                }
                // Signals that both default lists are ready; subscribers recognise it by the
                // string in obj.
                android.os.Message msg = android.os.Message.obtain();
                msg.obj = "com.TRS.getChannel";
                EventBus.getDefault().post(msg);
            }

            @Override
            public void getFailContent(String respStr) {

            }
        });
    }

	/**
	 * Creates the instance lazily on the first call; later calls return it and ignore the helper
	 * argument.
	 */
	public static ChannelManage getManage(SQLHelper paramSQLHelper)
			throws SQLException {
		if (channelManage == null)
			channelManage = new ChannelManage(paramSQLHelper);
		return channelManage;
	}

	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	public List<XinWenChannelItem> getUserChannel() {
		// The Object returned by listCache is treated as a list of string maps keyed by column
		// name.
		Object cacheList = channelDao.listCache("selected= ?", new String[] { "1" });
		List<XinWenChannelItem> list = null;
		if(cacheList!=null && !((List) cacheList).isEmpty()){
			userExist = true;
			@SuppressWarnings("unchecked")
			List<Map<String, String>> maplist = (List<Map<String, String>>) cacheList;
			int count = maplist.size();
			list = new ArrayList<XinWenChannelItem>();
			for (int i = 0; i < count; i++) {
				XinWenChannelItem navigate = new XinWenChannelItem();
				// Integer.valueOf throws NumberFormatException when id, orderId or selected is
				// missing or not numeric.
				navigate.setId(Integer.valueOf(maplist.get(i).get("id")));
				navigate.setName(maplist.get(i).get("name"));
				navigate.setOrderId(Integer.valueOf(maplist.get(i).get("orderId")));
				navigate.setSelected(Integer.valueOf(maplist.get(i).get("selected")));
				navigate.setUrl(maplist.get(i).get("channel_url"));
                navigate.setCid(maplist.get(i).get("channel_cid"));
                navigate.setType(maplist.get(i).get("channel_type"));
				list.add(navigate);
			}
		}else{
            // If the defaults are already downloaded, the table is rewritten from them; otherwise
            // the download starts. In both cases the shared default list is returned, and after a
            // download starts it is filled only when the callback runs.
            if(defaultUserChannels_xw.size()>0){
                initDefaultChannel();
            }else{
                requestChannel();
            }
			list = defaultUserChannels_xw;
		}
		return list;
	}
	public List<XinWenChannelItem> getOtherChannel() {
		Object localObject = channelDao.listCache("selected= ?", new String[] { "0" });
		List<XinWenChannelItem> list = new ArrayList<XinWenChannelItem>();
		if (localObject != null
				&& !((List<?>) localObject).isEmpty()) {
			@SuppressWarnings("unchecked")
			List<Map<String, String>> maplist = (List<Map<String, String>>) localObject;
			int count = maplist.size();
			for (int i = 0; i < count; i++) {
				XinWenChannelItem navigate = new XinWenChannelItem();
				navigate.setId(Integer.valueOf(maplist.get(i).get("id")));
				navigate.setName(maplist.get(i).get("name"));
				navigate.setOrderId(Integer.valueOf(maplist.get(i).get("orderId")));
				navigate.setSelected(Integer.valueOf(maplist.get(i).get("selected")));
				navigate.setUrl(maplist.get(i).get("channel_url"));
                navigate.setCid(maplist.get(i).get("channel_cid"));
                navigate.setType(maplist.get(i).get("channel_type"));
				list.add(navigate);
			}
		} else if(!userExist){
			localObject = defaultOtherChannels_xw;
			list = (List<XinWenChannelItem>) localObject;
		}
		return list;
	}

	/**
	 * 保存用户频道到数据库
	 */
	public void saveUserChannel(List<XinWenChannelItem> userList) {
		// Overwrites each item's orderId with its 0-based position and marks it selected, so the
		// caller's items change: defaults numbered 1, 2, 3 become 0, 1, 2.
		for (int i = 0; i < userList.size(); i++) {
			XinWenChannelItem channelItem = userList.get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(1);
			channelDao.addCache(channelItem);
		}
	}

	/**
	 * 保存其他频道到数据库
	 */

	public void saveOtherChannel(List<XinWenChannelItem> otherList) {
		// Same renumbering as saveUserChannel, but marks items unselected; order ids restart at 0,
		// so they overlap with the selected group's.
		for (int i = 0; i < otherList.size(); i++) {
			XinWenChannelItem channelItem = otherList.get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(0);
			channelDao.addCache(channelItem);
		}
	}

	/**
	 * 初始化数据库内容，当默认频道都不存在的条件下
	 */
	private void initDefaultChannel() {
		// Clears the table first so that afterwards it holds only the default rows.
		deleteAllChannel();
		saveUserChannel(defaultUserChannels_xw);
		saveOtherChannel(defaultOtherChannels_xw);
	}
}

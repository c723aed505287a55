/*
 * Binds news groups and their child rows for an ExpandableListView, reading groups from groupBean
 * and each group's children from childMap under the group's position. A child row shows one of
 * four layouts: a vote row for type "1201", a three-image row, a left-image row or a no-image row.
 * Vote rows read title, upnum and wcmnid from otherListBeans at the same child position, so that
 * list is paired with each group's children by index. Tapping the vote image runs getNews, then
 * addNews if needed, then goToPraise, which raises the local count and rebinds. Tapping a row
 * opens one of three activities chosen by the item's type.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.LHZhuanTiListActivity;
import com.calbedor.bj.zgjyzs.activity.LHZhuanTiMoreListActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenZutuActivity;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenDetailsActivity1;
import com.calbedor.bj.zgjyzs.bean.LHOtherListBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiChannelBean;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiListBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LHExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Indexed by group position; supplies cid, cname, url and jybucurl for headers, clicks and
	 * votes.
	 */
	private ArrayList<XinWenZhuanTiChannelBean> groupBean;
	/**
	 * Keyed by group position; getChildrenCount, getChild and getChildView all read the list under
	 * that key, so each group index needs a list here.
	 */
	private Map<Integer, List<XinWenZhuanTiListBean>> childMap;
	private Context mContext;
	/**
	 * Holds the child bound by the latest getChildView call; it is reassigned on every bind and
	 * only read within that same call.
	 */
	private XinWenZhuanTiListBean ztBean;
	/**
	 * Indexed by child position, not by group; goToPraise changes the upnum of an entry in place.
	 */
	private ArrayList<LHOtherListBean> otherListBeans;

	/**
	 * Keeps the caller's collections by reference, so the caller's later changes show once
	 * notifyDataSetChanged runs.
	 */
	public LHExpandableAdapter(Context context,
			ArrayList<XinWenZhuanTiChannelBean> groupBean,
			Map<Integer, List<XinWenZhuanTiListBean>> dataMap,
			ArrayList<LHOtherListBean> otherLists) {
		this.groupBean = groupBean;
		this.childMap = dataMap;
		this.mContext = context;
		this.otherListBeans = otherLists;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the list element directly; a group with no list under its key throws
		// NullPointerException here.
		return childMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside the group, so the same id appears in different
		// groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The holder is built once per inflated row and reused on recycling, so each view is
		// looked up only once.
		ChildHolder childHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lh_layout_child, null);
			childHolder = new ChildHolder();
			childHolder.lh_zt_item_left_image = (LinearLayout) convertView
					.findViewById(R.id.lh_zt_item_left_image);
			childHolder.left_image = (ImageView) convertView
					.findViewById(R.id.left_image);
			childHolder.zb_icon_play = (ImageView) convertView
					.findViewById(R.id.zb_icon_play);
			// 视频播放图标
			childHolder.left_image_sp_icon = (ImageView) convertView
					.findViewById(R.id.left_image_sp_icon);
			childHolder.left_image_title = (TextView) convertView
					.findViewById(R.id.left_image_title);
			childHolder.lh_zt_item_three_image = (LinearLayout) convertView
					.findViewById(R.id.lh_zt_item_three_image);
			childHolder.three_image_one = (ImageView) convertView
					.findViewById(R.id.three_image_one);
			childHolder.three_image_two = (ImageView) convertView
					.findViewById(R.id.three_image_two);
			childHolder.three_image_three = (ImageView) convertView
					.findViewById(R.id.three_image_three);
			childHolder.three_image_title = (TextView) convertView
					.findViewById(R.id.three_image_title);
			childHolder.lh_zt_item_dz_ly = (LinearLayout) convertView
					.findViewById(R.id.lh_zt_item_dz_ly);
			childHolder.lh_zt_dz_icon = (ImageView) convertView
					.findViewById(R.id.lh_zt_dz_icon);
			childHolder.lh_zt_dz_title = (TextView) convertView
					.findViewById(R.id.lh_zt_dz_title);
			childHolder.lh_zt_dz_progressbar = (ProgressBar) convertView
					.findViewById(R.id.lh_zt_dz_progressbar);
			childHolder.lh_zt_dz_image = (ImageView) convertView
					.findViewById(R.id.lh_zt_dz_image);
			childHolder.lh_zt_dz_num = (TextView) convertView
					.findViewById(R.id.lh_zt_dz_num);
			// 没有图片的新闻
			childHolder.lh_zt_item_no_image_ly = (LinearLayout) convertView
					.findViewById(R.id.lh_zt_item_no_image_ly);
			childHolder.lh_zt_item_no_title = (TextView) convertView
					.findViewById(R.id.lh_zt_no_image_title);
			// Storing the holder as the tag lets a recycled convertView skip all the findViewById
			// calls above.
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// 根据不同条数显示不同效果
		ztBean = childMap.get(groupPosition).get(childPosition);
		// A null child leaves every container as the recycled view last had it; the row click
		// listener below is still attached.
		if (ztBean != null) {
			// Only an exact match on "1201" gives a vote row; every other type is laid out by its
			// image count.
			if ("1201".equals(childMap.get(groupPosition).get(childPosition)
					.getType())) {
				Log.e("uuuuu",
						childMap.get(groupPosition).get(childPosition)
								.getTitle());
				// Every branch sets all four containers, because a recycled view would otherwise
				// keep the previous row's layout visible.
				childHolder.lh_zt_item_left_image.setVisibility(View.GONE);
				childHolder.lh_zt_item_three_image.setVisibility(View.GONE);
				childHolder.lh_zt_item_dz_ly.setVisibility(View.VISIBLE);
				childHolder.lh_zt_item_no_image_ly.setVisibility(View.GONE);
				// Rank icons exist only for positions 0 to 4. A later position has its
				// background cleared.
				if (childPosition == 0) {
					childHolder.lh_zt_dz_icon
							.setBackgroundResource(R.drawable.lh_zt_dz_one);
				} else if (childPosition == 1) {
					childHolder.lh_zt_dz_icon
							.setBackgroundResource(R.drawable.lh_zt_dz_two);
				} else if (childPosition == 2) {
					childHolder.lh_zt_dz_icon
							.setBackgroundResource(R.drawable.lh_zt_dz_three);
				} else if (childPosition == 3) {
					childHolder.lh_zt_dz_icon
							.setBackgroundResource(R.drawable.lh_zt_dz_four);
				} else if (childPosition == 4) {
					childHolder.lh_zt_dz_icon
							.setBackgroundResource(R.drawable.lh_zt_dz_five);
				} else {
					childHolder.lh_zt_dz_icon.setBackgroundResource(0);
				}
				// The vote title comes from otherListBeans, not from ztBean, so both lists must be
				// at least childPosition + 1 long.
				childHolder.lh_zt_dz_title.setText(otherListBeans
						.get(childPosition).getTitle());
				// Percent of all votes, e.g. upnum 37 of totalUpnum 200 gives 3700 / 200 = 18 by
				// integer division. Both strings must parse as integers; a zero total gives 0.
				int total = Integer.parseInt(LHZhuanTiListActivity.totalUpnum);
				int pg = total == 0 ? 0 : Integer.parseInt(otherListBeans.get(childPosition)
						.getUpnum())
						* 100
						/ total;
				// The value passed is a percentage in 0..100 only while upnum does not exceed the
				// total.
				childHolder.lh_zt_dz_progressbar.setProgress(pg);
				// Shows the raw upnum string followed by the character 赞, e.g. "37赞".
				childHolder.lh_zt_dz_num.setText(otherListBeans
						.get(childPosition).getUpnum() + "赞");
				// A new listener is set on every bind, so it always uses the positions of the row
				// now shown in this view.
				childHolder.lh_zt_dz_image
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Starts the vote chain with the paired entry's wcmnid and the
								// group's cid as the column id.
								getNews(
										otherListBeans.get(childPosition)
												.getWcmnid(),
										groupBean.get(groupPosition).getCid(),
										childPosition);
							}
						});
			} else {
				// cimgs holds the image URLs; a null or empty list leads to the no-image layout.
				ArrayList<String> listImages = childMap.get(groupPosition)
						.get(childPosition).getCimgs();
				// 3 images use the three-image layout. Any other non-empty count shows the first
				// image in the left-image layout.
				if (listImages != null && !listImages.isEmpty()) {
					if (listImages.size() != 3) {
						childHolder.lh_zt_item_left_image
								.setVisibility(View.VISIBLE);
						childHolder.lh_zt_item_three_image
								.setVisibility(View.GONE);
						childHolder.lh_zt_item_dz_ly.setVisibility(View.GONE);
						childHolder.lh_zt_item_no_image_ly
								.setVisibility(View.GONE);
						childHolder.left_image_title.setText(ztBean.getTitle());
						// Only the first URL is shown, so with 2 images the second is ignored and
						// with 4 images the three-image layout is not used.
						UniversalImageLoadTool.disPlay(
								StringUtil.safeString(listImages.get(0)),
								childHolder.left_image, mContext);
						// This is a substring test, so a type of "41" or "1410" both show the two
						// play icons.
						if (ztBean.getType().contains("41")) {
							childHolder.zb_icon_play.setVisibility(View.VISIBLE);
							childHolder.left_image_sp_icon
									.setVisibility(View.VISIBLE);
						} else {
							childHolder.zb_icon_play.setVisibility(View.GONE);
							childHolder.left_image_sp_icon
									.setVisibility(View.GONE);
						}
					} else if (listImages.size() == 3) {
						childHolder.lh_zt_item_left_image
								.setVisibility(View.GONE);
						childHolder.lh_zt_item_three_image
								.setVisibility(View.VISIBLE);
						childHolder.lh_zt_item_dz_ly.setVisibility(View.GONE);
						childHolder.lh_zt_item_no_image_ly
								.setVisibility(View.GONE);
						childHolder.three_image_title.setText(ztBean.getTitle());
						childHolder.three_image_one.setVisibility(View.VISIBLE);
						childHolder.three_image_one.setVisibility(View.VISIBLE);
						childHolder.three_image_one.setVisibility(View.VISIBLE);
						// These read the same list as listImages, so indexes 0 to 2 exist because
						// the size is 3.
						UniversalImageLoadTool.disPlay(ztBean.getCimgs().get(0),
								childHolder.three_image_one, mContext);
						UniversalImageLoadTool.disPlay(ztBean.getCimgs().get(1),
								childHolder.three_image_two, mContext);
						UniversalImageLoadTool.disPlay(ztBean.getCimgs().get(2),
								childHolder.three_image_three, mContext);
					}
				} else {
					// With no images only the title is shown, in the no-image container.
					childHolder.lh_zt_item_left_image.setVisibility(View.GONE);
					childHolder.lh_zt_item_three_image.setVisibility(View.GONE);
					childHolder.lh_zt_item_dz_ly.setVisibility(View.GONE);
					childHolder.lh_zt_item_no_image_ly
							.setVisibility(View.VISIBLE);
					childHolder.three_image_one.setVisibility(View.GONE);
					childHolder.three_image_one.setVisibility(View.GONE);
					childHolder.three_image_one.setVisibility(View.GONE);
					childHolder.lh_zt_item_no_title.setText(ztBean.getTitle());
				}
			}

		}
		// Set on the whole row and replaced on every bind, so it uses this bind's group and child
		// positions.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a group with jybucurl, the row is matched by looking for the child whose
				// docid equals otherListBeans[childPosition].wcmnid. The click ends at the first
				// match.
				if (groupBean.get(groupPosition).getJybucurl() != null) {
					// Example: if otherListBeans[2].wcmnid equals the docid of child 4, tapping
					// row 2 opens child 4.
					for (int i = 0; i < childMap.get(groupPosition).size(); i++) {
						if (otherListBeans.get(childPosition).getWcmnid()
								.equals(childMap.get(groupPosition).get(i)
										.getDocid())) {
							// Routing rule used in every branch: a type containing "41" opens
							// ZBNewsActivity, a type equal to "1333" opens XinWenZutuActivity, and
							// anything else opens XinWenDetailsActivity1. Each gets the item's url
							// and docid.
							if (childMap.get(groupPosition).get(i).getType()
									.contains("41")) {
								Intent intent = new Intent(mContext,
										ZBNewsActivity.class);
								intent.putExtra("url", childMap.get(groupPosition)
										.get(i).getUrl());
								intent.putExtra("docid", childMap.get(groupPosition)
										.get(i).getDocid());
								mContext.startActivity(intent);
							} else if (childMap.get(groupPosition).get(i)
									.getType().equals("1333")) {
								Intent intent = new Intent(mContext,
										XinWenZutuActivity.class);
								intent.putExtra("url", childMap.get(groupPosition)
										.get(i).getUrl());
								intent.putExtra("docid", childMap.get(groupPosition)
										.get(i).getDocid());
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										XinWenDetailsActivity1.class);
								intent.putExtra("url", childMap.get(groupPosition)
										.get(i).getUrl());
								intent.putExtra("docid", childMap.get(groupPosition)
										.get(i).getDocid());
								mContext.startActivity(intent);
							}
							// Returning here keeps the position-0 fallback below from also
							// starting an activity.
							return;
						}
					}
					// Position 0 opens its own item when no child matched.
					if (childPosition == 0) {
						if (childMap.get(groupPosition).get(childPosition)
								.getType().contains("41")) {
							Intent intent = new Intent(mContext,
									ZBNewsActivity.class);
							intent.putExtra("url",
									childMap.get(groupPosition)
											.get(childPosition).getUrl());
							intent.putExtra("docid",
									childMap.get(groupPosition)
											.get(childPosition)
											.getDocid());
							mContext.startActivity(intent);
						} else if (childMap.get(groupPosition)
								.get(childPosition).getType()
								.equals("1333")) {
							Intent intent = new Intent(mContext,
									XinWenZutuActivity.class);
							intent.putExtra("url",
									childMap.get(groupPosition)
											.get(childPosition).getUrl());
							intent.putExtra("docid",
									childMap.get(groupPosition)
											.get(childPosition)
											.getDocid());
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext,
									XinWenDetailsActivity1.class);
							intent.putExtra("url",
									childMap.get(groupPosition)
											.get(childPosition).getUrl());
							intent.putExtra("docid",
									childMap.get(groupPosition)
											.get(childPosition)
											.getDocid());
							mContext.startActivity(intent);
						}
					}
				} else {
					// Groups without jybucurl open the tapped child itself with the same type
					// rules.
					if (childMap.get(groupPosition).get(childPosition).getType()
							.contains("41")) {
						Intent intent = new Intent(mContext, ZBNewsActivity.class);
						intent.putExtra("url", childMap.get(groupPosition)
								.get(childPosition).getUrl());
						intent.putExtra("docid", childMap.get(groupPosition)
								.get(childPosition).getDocid());
						mContext.startActivity(intent);
					} else if (childMap.get(groupPosition).get(childPosition)
							.getType().equals("1333")) {
						Intent intent = new Intent(mContext,
								XinWenZutuActivity.class);
						intent.putExtra("url", childMap.get(groupPosition)
								.get(childPosition).getUrl());
						intent.putExtra("docid", childMap.get(groupPosition)
								.get(childPosition).getDocid());
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext,
								XinWenDetailsActivity1.class);
						intent.putExtra("url", childMap.get(groupPosition)
								.get(childPosition).getUrl());
						intent.putExtra("docid", childMap.get(groupPosition)
								.get(childPosition).getDocid());
						mContext.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}

	// 先查询新闻id，不存在则先添加新闻，再点赞
	private void getNews(String wcmnid, String columnId, int position) {
		// Looks up the server's nid for the given wcmnid. A "success" code goes straight to
		// goToPraise, and any other code goes to addNews. The failure callback is empty, so a
		// network error ends the chain with no message. The position is passed along so goToPraise
		// can update the right entry.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("wcmnid", wcmnid);
		XutilsRequestUtil.requestParamsData(requestParams,
				"http://app.newsportal.example/uc/news/getNewId.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String response)
							throws Exception {
						// getString throws JSONException when "code" or "data" is missing; "data"
						// is itself a JSON string and is parsed a second time to read "nid".
						JSONObject object = new JSONObject(response);
						if ("success".equals(object.getString("code"))) {
							JSONObject result_data = new JSONObject(
									object.getString("data"));
							goToPraise(result_data.getString("nid"), position);
						} else {
							addNews(wcmnid, columnId, position);
						}
					}

					@Override
					public void getFailContent(String error) {
					}
				});
	}

	/**
	 * Registers the news item under the given column and, on "success", treats "data" as the new
	 * nid for goToPraise. Any other code or a network failure ends the chain silently.
	 */
	private void addNews(String wcmnid, String columnId, final int position) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("wcmnid", wcmnid);
		requestParams.addBodyParameter("columnId", columnId);
		XutilsRequestUtil.requestParamsData(requestParams,
				"http://app.newsportal.example/uc/news/addNew.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String response)
							throws Exception {
						JSONObject jsonObject = new JSONObject(response);
						if ("success".equals(jsonObject.getString("code"))) {
							goToPraise(jsonObject.getString("data"), position);
						}

					}

					@Override
					public void getFailContent(String error) {

					}
				});
	}

	/**
	 * Sends a praise with praisetype "0" for the nid, and shows the server's msg as a toast
	 * whatever code comes back. On "success" it raises the paired upnum by one, e.g. "37" to "38",
	 * and rebinds the list so the label and progress bar update. LHZhuanTiListActivity.totalUpnum
	 * is not changed here, so the bar still divides by the earlier total.
	 */
	private void goToPraise(String nid, final int position) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("nid", nid);
		requestParams.addBodyParameter("praisetype", "0");
		XutilsRequestUtil.requestParamsData(requestParams,
				"http://app.newsportal.example/uc/news/praiseNewWithoutAuth.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String response)
							throws Exception {
						JSONObject jsonObject = new JSONObject(response);
						Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT)
								.show();
						if ("success".equals(jsonObject.getString("code"))) {
							// position is the child index captured at click time, so it indexes
							// otherListBeans, not childMap.
							otherListBeans.get(position).setUpnum(
									String.valueOf(Integer
											.parseInt(otherListBeans.get(
													position).getUpnum()) + 1));
							// Rebinding runs getChildView again for the visible rows, which reads
							// the new upnum.
							notifyDataSetChanged();
						}
					}

					@Override
					public void getFailContent(String error) {
					}
				});
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The group's list size is the child count; a missing list throws here as in getChild.
		return childMap.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupBean.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// One group per groupBean entry; childMap should hold a list for every index below this
		// count.
		return groupBean.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Inflates the header once and reuses it. The view returned is the one with id
	 * lh_zb_parent_ly, and that view comes back as convertView for the lookups on the next bind.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lh_layout_parent, null);
		}
		final LinearLayout ly = (LinearLayout) convertView
				.findViewById(R.id.lh_zb_parent_ly);
		ImageView more = (ImageView) convertView
				.findViewById(R.id.lh_zt_item_more);
		TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
		// The "more" icon follows the same jybucurl test that decides how child clicks are routed.
		if (groupBean.get(groupPosition).getJybucurl() != null) {
			more.setVisibility(View.VISIBLE);
		} else {
			more.setVisibility(View.GONE);
		}
		// The listener is attached even when the icon is GONE, but a GONE view gets no clicks.
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the full list for this group, passing the group's url and its cname as the
				// title.
				Intent intent = new Intent(mContext,
						LHZhuanTiMoreListActivity.class);
				intent.putExtra("url", groupBean.get(groupPosition).getUrl());
				intent.putExtra("cname", groupBean.get(groupPosition).getCname());
				mContext.startActivity(intent);
			}
		});
		tv.setText(groupBean.get(groupPosition).getCname());

		return ly;
	}

	@Override
	public boolean hasStableIds() {
		// The list is told ids are stable, while the ids are the positions from getGroupId and
		// getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are selectable, so the list's own child-click handling can run as well as the
		// row listener.
		return true;
	}

	/**
	 * Holds the views of all four child layouts, the left-image, three-image, vote and no-image
	 * containers, so each bind can show one and hide the others.
	 */
	private class ChildHolder {
		LinearLayout lh_zt_item_left_image;
		ImageView left_image;
		ImageView zb_icon_play;
		ImageView left_image_sp_icon;
		TextView left_image_title;
		LinearLayout lh_zt_item_three_image;
		TextView three_image_title;
		ImageView three_image_one;
		ImageView three_image_two;
		ImageView three_image_three;
		LinearLayout lh_zt_item_dz_ly;
		ImageView lh_zt_dz_icon;
		TextView lh_zt_dz_title;
		ProgressBar lh_zt_dz_progressbar;
		ImageView lh_zt_dz_image;
		TextView lh_zt_dz_num;
		LinearLayout lh_zt_item_no_image_ly;
		TextView lh_zt_item_no_title;
	}
}

/*
 * Binds a list of XinWenListViewBean news items to list rows by inflating one row layout that
 * holds eight container groups and showing the group that matches each item's article type and
 * list-image type. getView inflates a row once, caches its child views in a ViewHolder kept as the
 * view tag, and on every bind toggles visibility and fills text and images from the bean. Live
 * items get their status icon from compareDate, which compares the current time with the item's
 * start and end strings. The class also implements the scroll-listener and section-indexer
 * interfaces: scrolling forwards the first visible position to a HeadListView, and section lookups
 * binary-search a sorted list of start positions. One PopupWindow is built in the constructor and
 * reused by every PopAction click.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.graphics.Color;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.view.HeadListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as the list's data source, its scroll listener and its section indexer at once, so all
 * three roles read the same myNewsList and mPositions state.
 */
public class XinWenListDetailsAdapter extends BaseAdapter implements
		SectionIndexer, AbsListView.OnScrollListener {
	/**
	 * Replaced wholesale by the constructor and by setData, so it may end up null; getCount and
	 * getItem check for that before touching it.
	 */
	ArrayList<XinWenListViewBean> myNewsList = new ArrayList<XinWenListViewBean>();
	LayoutInflater inflater = null;
	Activity activity;
	/**
	 * Start position of each section, read by the two section lookups; getSectionForPosition
	 * binary-searches it, so it must stay in ascending order.
	 */
	private List<Integer> mPositions = new ArrayList<Integer>();
	/**
	 * Created once in initPopWindow and shared by every showPop call, so at most this one popup is
	 * on screen from this adapter.
	 */
	private PopupWindow popupWindow;
	/**
	 * Close button inside the popup layout; it gets its click listener in showPop, not here.
	 */
	private ImageView btn_pop_close;

	/**
	 * The list passed in is kept by reference, not copied, so later changes to it show up on the
	 * next getView.
	 */
	public XinWenListDetailsAdapter(Activity context,
			ArrayList<XinWenListViewBean> newsList) {
		super();
		this.activity = context;
		this.myNewsList = newsList;
		this.inflater = LayoutInflater.from(context);
		// Must run after the inflater is assigned, because initPopWindow inflates the popup layout
		// with it.
		initPopWindow();
	}

	/**
	 * A null list counts as zero rows, so the list view asks for no views.
	 */
	public int getCount() {
		return (myNewsList == null) ? 0 : myNewsList.size();
	}

	/**
	 * Returns null for a null or empty list; on a non-empty list an out-of-range position throws
	 * from ArrayList.get.
	 */
	public XinWenListViewBean getItem(int position) {
		return (myNewsList == null || myNewsList.size() == 0) ? null
				: myNewsList.get(position);
	}

	/**
	 * The id is the position itself, so ids shift whenever the list contents change.
	 */
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Builds or reuses a row, then picks the visible group from the bean's article type and, for
	 * most types, its list-image type. Because a recycled view keeps the visibility from the row
	 * it last showed, each branch hides the other groups as well as showing its own.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			View view = convertView;
			ViewHolder mHolder;
			// Only a fresh view pays for the inflate and the many findViewById calls; the holder
			// saves them for every later reuse.
			if (view == null) {
				view = inflater.inflate(R.layout.xinwen_item_list, null);
				mHolder = new ViewHolder();
				mHolder.item_left_layout = (LinearLayout) view
						.findViewById(R.id.item_left_image_layout);
				mHolder.left_title = (TextView) view
						.findViewById(R.id.left_title);
				mHolder.left_source = (ImageView) view
						.findViewById(R.id.left_source);
				mHolder.left_time = (TextView) view.findViewById(R.id.left_time);
				mHolder.left_title_liulan = (TextView) view
						.findViewById(R.id.left_title_liulan);
				mHolder.left_image = (ImageView) view
						.findViewById(R.id.left_image);
				mHolder.left_image_bofang = (ImageView) view
						.findViewById(R.id.left_image_bofang);
				mHolder.item_left_image_zhuanji_layout = (LinearLayout) view
						.findViewById(R.id.item_left_image_zhuanji_layout);
				mHolder.left_title_zhuanji = (TextView) view
						.findViewById(R.id.left_title_zhuanji);
				mHolder.left_source_zhuanji = (ImageView) view
						.findViewById(R.id.left_source_zhuanji);
				mHolder.left_time_zhuanji = (TextView) view
						.findViewById(R.id.left_time_zhuanji);
				mHolder.left_zhuanji = (TextView) view
						.findViewById(R.id.left_zhuanji);
				mHolder.left_title_liulan_zhuanji = (TextView) view
						.findViewById(R.id.left_title_liulan_zhuanji);
				mHolder.left_image_zhuanji = (ImageView) view
						.findViewById(R.id.left_image_zhuanji);
				// 默认样式
				mHolder.item_no_image_layout = (LinearLayout) view
						.findViewById(R.id.item_no_image_layout);
				mHolder.item_large__no_image_time = (TextView) view
						.findViewById(R.id.item_large__no_image_time);
				mHolder.large_title_no_image = (TextView) view
						.findViewById(R.id.large_title_no_image);
				mHolder.item_large__no_image_source = (ImageView) view
						.findViewById(R.id.item_large__no_image_source);

				// 二联图布局样式
				mHolder.item_images_two_layout = (LinearLayout) view
						.findViewById(R.id.item_images_two_layout);
				mHolder.images_two_title = (TextView) view
						.findViewById(R.id.images_two_title);
				mHolder.item_images_two_left_time = (TextView) view
						.findViewById(R.id.item_images_two_left_time);
				mHolder.item_images_two_left_source = (ImageView) view
						.findViewById(R.id.item_images_two_left_source);
				mHolder.item_image_two_0 = (ImageView) view
						.findViewById(R.id.item_image_two_0);
				mHolder.item_image_two_1 = (ImageView) view
						.findViewById(R.id.item_image_two_1);
				// 三联图布局样式
				mHolder.item_images_layout = (LinearLayout) view
						.findViewById(R.id.item_images_layout);
				mHolder.images_title = (TextView) view
						.findViewById(R.id.images_title);
				mHolder.item_images_left_time = (TextView) view
						.findViewById(R.id.item_images_left_time);
				mHolder.item_image_0 = (ImageView) view
						.findViewById(R.id.item_image_0);
				mHolder.item_image_1 = (ImageView) view
						.findViewById(R.id.item_image_1);
				mHolder.item_image_2 = (ImageView) view
						.findViewById(R.id.item_image_2);
				mHolder.item_images_left_source = (ImageView) view
						.findViewById(R.id.item_images_left_source);
				// 大图
				mHolder.item_large_layout = (LinearLayout) view
						.findViewById(R.id.item_large_image_layout);
				mHolder.large_title = (TextView) view
						.findViewById(R.id.large_title);
				mHolder.item_large_image_time = (TextView) view
						.findViewById(R.id.item_large_image_time);
				mHolder.large_source = (TextView) view
						.findViewById(R.id.large_source);
				mHolder.large_image = (ImageView) view
						.findViewById(R.id.large_image);
				mHolder.item_large_image_source = (ImageView) view
						.findViewById(R.id.item_large_image_source);
				mHolder.large_image_zhibo_zhuangtai = (ImageView) view
						.findViewById(R.id.large_image_zhibo_zhuangtai);
				mHolder.large_image_bofang = (ImageView) view
						.findViewById(R.id.large_image_bofang);
				mHolder.large_image_bofang_center = (ImageView) view
						.findViewById(R.id.large_image_bofang_center);
				// 推广
				mHolder.item_tuiguang_image_layout = (LinearLayout) view
						.findViewById(R.id.item_tuiguang_image_layout);
				mHolder.item_tuiguang_title = (TextView) view
						.findViewById(R.id.item_tuiguang_title);
				mHolder.item_tuiguang_image_source = (ImageView) view
						.findViewById(R.id.item_tuiguang_image_source);
				mHolder.item_tuiguang_image = (ImageView) view
						.findViewById(R.id.item_tuiguang_image);

				// 直播微件
				mHolder.zb_item = (RelativeLayout) view
						.findViewById(R.id.zb_item);
				mHolder.zb_list_bg = (ImageView) view
						.findViewById(R.id.zb_list_bg);
				mHolder.zb_status = (ImageView) view
						.findViewById(R.id.zb_status);
				mHolder.zb_icon_start = (ImageView) view
						.findViewById(R.id.zb_icon_start);
				mHolder.zb_list_title = (TextView) view
						.findViewById(R.id.zb_list_title);
				mHolder.zb_time = (TextView) view.findViewById(R.id.zb_time);
				mHolder.tv_fenlei = (TextView) view.findViewById(R.id.tv_fenlei);
				// Storing the holder as the tag is what lets the else branch recover these
				// references from a recycled view.
				view.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) view.getTag();
			}
			// The list view asks only for positions below getCount, so the list is non-null and
			// the index is in range here.
			XinWenListViewBean news = myNewsList.get(position);

			// A null element skips all binding, so the view goes back with whatever it showed
			// before. An article type of "默认" or the empty string takes the plain-news styles
			// below; a type that no test matches is likewise returned without new binding.
			if (news != null) {
				// 默认样式
				if ("默认".equals(news.getArticletype())
						|| "".equals(news.getArticletype())) {
					// The list may be null; each image load below calls get inside its try block,
					// so a null or short list ends in the catch and shows the placeholder.
					List<String> imgUrlList = news.getCimgs();
					// "默认", "" and "大图" all enter this block, and the later "二联图", "三联图" and "大图"
					// tests are separate ifs, not else-ifs. For "大图" both this block and the later
					// one run, and the later one wins because it sets visibility last: with one
					// URL, this block shows item_left_layout, then the "大图" block hides it and
					// shows item_large_layout.
					if ("默认".equals(news.getListimgtype())
							|| "".equals(news.getListimgtype())
							|| "大图".equals(news.getListimgtype())) {
						// With at least one URL the row uses the left-image layout; a null or
						// empty list falls to the text-only layout in the else.
						if (imgUrlList != null && imgUrlList.size() != 0) {
							mHolder.item_no_image_layout.setVisibility(View.GONE);
							mHolder.item_tuiguang_image_layout
									.setVisibility(View.GONE);
							mHolder.item_left_layout.setVisibility(View.VISIBLE);
							mHolder.item_left_image_zhuanji_layout
									.setVisibility(View.GONE);
							mHolder.item_images_two_layout
									.setVisibility(View.GONE);
							mHolder.item_large_layout.setVisibility(View.GONE);
							mHolder.item_images_layout.setVisibility(View.GONE);
							mHolder.zb_item.setVisibility(View.GONE);
							// Any exception from the load, including a failed get, is caught so
							// the row shows no_image_icon rather than aborting getView.
							try {
								UniversalImageLoadTool.disPlay(imgUrlList.get(0),
										mHolder.left_image, activity);
							} catch (Exception e) {
								mHolder.left_image
										.setImageResource(R.drawable.no_image_icon);
								e.printStackTrace();
							}
							// setCompoundDrawables draws a drawable only within its bounds, so the
							// bounds are set to its minimum size first; without them the
							// read-count icon would not appear.
							Drawable draws = activity.getResources().getDrawable(
									R.drawable.read_num);

							draws.setBounds(0, 0, draws.getMinimumWidth(),
									draws.getMinimumHeight());
							mHolder.left_title_liulan.setCompoundDrawables(draws, null,
									null, null);
							mHolder.left_title.setText(news.getTitle());
							mHolder.left_time.setText(TimeUtil.timeFormat(news
									.getTime()));
							// Plain news shows no type badge or play overlay, and both are hidden
							// here because a recycled view may have shown them for an audio,
							// gallery or video row.
							mHolder.left_source.setVisibility(View.GONE);
							mHolder.left_image_bofang.setVisibility(View.GONE);
						} else {
							// Text-only layout for plain news with no images; its source badge is
							// hidden, and the title goes through StringUtil.safeString, unlike the
							// other branches.
							mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
							mHolder.item_left_image_zhuanji_layout
									.setVisibility(View.GONE);
							mHolder.item_tuiguang_image_layout
									.setVisibility(View.GONE);
							mHolder.item_images_two_layout
									.setVisibility(View.GONE);
							mHolder.item_left_layout.setVisibility(View.GONE);
							mHolder.item_large_layout.setVisibility(View.GONE);
							mHolder.item_images_layout.setVisibility(View.GONE);
							mHolder.zb_item.setVisibility(View.GONE);
							mHolder.item_large__no_image_source
									.setVisibility(View.GONE);
							mHolder.large_title_no_image.setText(StringUtil
									.safeString(news.getTitle()));
							mHolder.item_large__no_image_time.setText(TimeUtil
									.timeFormat(news.getTime()));
						}
					}

					// Two-image style takes the first two URLs. No size check comes first: a
					// one-URL list makes get(1) throw inside its try, so item_image_two_1 shows
					// the placeholder while item_image_two_0 loads normally.
					if ("二联图".equals(news.getListimgtype())) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.VISIBLE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						Drawable draws = activity.getResources().getDrawable(
								R.drawable.read_num);

						draws.setBounds(0, 0, draws.getMinimumWidth(),
								draws.getMinimumHeight());
						mHolder.left_title_liulan.setCompoundDrawables(draws, null,
								null, null);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.item_images_two_left_source.setVisibility(View.GONE);
						mHolder.item_images_two_left_time.setText(TimeUtil
								.timeFormat(news.getTime()));
						mHolder.images_two_title.setText(news.getTitle());
						// The second image is loaded in its own try so a failure here leaves the
						// first image already displayed.
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_two_0, activity);
						} catch (Exception e) {
							mHolder.item_image_two_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_two_1, activity);
						} catch (Exception e) {
							mHolder.item_image_two_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
					// Three-image style; each of the three loads has its own try, so each missing
					// URL becomes a placeholder on its own.
					if ("三联图".equals(news.getListimgtype())) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						Drawable draws = activity.getResources().getDrawable(
								R.drawable.read_num);

						draws.setBounds(0, 0, draws.getMinimumWidth(),
								draws.getMinimumHeight());
						mHolder.left_title_liulan.setCompoundDrawables(draws, null,
								null, null);
						mHolder.item_images_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_left_source.setVisibility(View.GONE);
						mHolder.item_images_left_time.setText(TimeUtil.timeFormat(news
								.getTime()));
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.images_title.setText(news.getTitle());
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_0, activity);
						} catch (Exception e) {
							mHolder.item_image_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_1, activity);
						} catch (Exception e) {
							mHolder.item_image_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(2),
									mHolder.item_image_2, activity);
						} catch (Exception e) {
							mHolder.item_image_2
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
					// Large-image style for plain news. It hides the source badge, both play
					// overlays and the live-status image, since a recycled view may have shown
					// them for a video or topic row.
					if ("大图".equals(news.getListimgtype())) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.item_large_image_source.setVisibility(View.GONE);
						mHolder.large_image_bofang_center.setVisibility(View.GONE);
						mHolder.item_large_image_time.setText(TimeUtil.timeFormat(news
								.getTime()));
						mHolder.large_image_zhibo_zhuangtai.setVisibility(View.GONE);
						mHolder.large_image_bofang.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.large_image, activity);
						} catch (Exception e) {
							mHolder.large_image.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						mHolder.large_title.setText(news.getTitle());
						// Emptied on every bind so text from the row this view last showed does
						// not remain.
						mHolder.large_source.setText("");
					}

				} else if ("直播".equals(news.getArticletype())) {
					// Live rows use only zb_item; the first URL fills the background, and the
					// status image comes from compareDate.
					List<String> imgUrlList = news.getCimgs();
					mHolder.item_no_image_layout.setVisibility(View.GONE);
					mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
					mHolder.item_images_two_layout.setVisibility(View.GONE);
					mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
					mHolder.item_left_layout.setVisibility(View.GONE);
					mHolder.item_large_layout.setVisibility(View.GONE);
					mHolder.item_images_layout.setVisibility(View.GONE);
					mHolder.zb_item.setVisibility(View.VISIBLE);
					mHolder.zb_list_title.setText(news.getTitle());

					try {
						UniversalImageLoadTool.disPlay(imgUrlList.get(0),
								mHolder.zb_list_bg, activity);
					} catch (Exception e) {
						mHolder.zb_list_bg.setImageResource(R.drawable.no_image_icon);
						e.printStackTrace();
					}
					// compareDate is evaluated here and, if the result is not "直播预告", again in the
					// else-if, parsing both strings each time. Worked: start 10:00 and end 12:00
					// with the clock at 9:00 yields "直播预告", at 11:00 "正在直播", at 13:00 "回看".
					if (compareDate(news.getStarttime(), news.getEndtime()).equals(
							"直播预告")) {
						mHolder.zb_status
								.setBackgroundResource(R.drawable.zb_icon_yugao);
						mHolder.zb_icon_start.setVisibility(View.VISIBLE);
						mHolder.zb_icon_start
								.setBackgroundResource(R.drawable.zb_icon_play);
						mHolder.tv_fenlei.setText(news.getCname());
						mHolder.zb_time.setText(news.getStarttime());
					} else if (compareDate(news.getStarttime(), news.getEndtime())
							.equals("正在直播")) {
						mHolder.zb_status
								.setBackgroundResource(R.drawable.zb_status_now);
						mHolder.zb_icon_start.setVisibility(View.VISIBLE);
						mHolder.zb_icon_start
								.setBackgroundResource(R.drawable.zb_icon_play);
						mHolder.tv_fenlei.setText(news.getCname());
						mHolder.zb_time.setText(news.getStarttime());
					} else {
						// Reached for "回看" and also for "other", which compareDate returns when a
						// time string fails to parse. All three branches set the same play icon,
						// category text and start-time text; only the status background differs.
						mHolder.zb_status
								.setBackgroundResource(R.drawable.zb_icon_hk);
						mHolder.zb_icon_start.setVisibility(View.VISIBLE);
						mHolder.zb_icon_start
								.setBackgroundResource(R.drawable.zb_icon_play);
						mHolder.tv_fenlei.setText(news.getCname());
						mHolder.zb_time.setText(news.getStarttime());
					}

				}

				/**
				 * 推广样式
				 */
				else if ("推广".equals(news.getArticletype())) {
					// Promotion rows show a single image from the first URL with the tuiguang
					// badge, which is set and shown on every bind.
					List<String> imgUrlList = news.getCimgs();
					mHolder.item_no_image_layout.setVisibility(View.GONE);
					mHolder.item_tuiguang_image_layout.setVisibility(View.VISIBLE);
					mHolder.item_images_two_layout.setVisibility(View.GONE);
					mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
					mHolder.item_left_layout.setVisibility(View.GONE);
					mHolder.item_large_layout.setVisibility(View.GONE);
					mHolder.item_images_layout.setVisibility(View.GONE);
					mHolder.item_tuiguang_image_source
							.setImageResource(R.drawable.tuiguang);
					mHolder.item_tuiguang_image_source.setVisibility(View.VISIBLE);
					mHolder.zb_item.setVisibility(View.GONE);

					try {
						UniversalImageLoadTool.disPlay(imgUrlList.get(0),
								mHolder.item_tuiguang_image, activity);
					} catch (Exception e) {
						mHolder.item_tuiguang_image
								.setImageResource(R.drawable.no_image_icon);
						e.printStackTrace();
					}
					mHolder.item_tuiguang_title.setText(news.getTitle());

				}

				/**
				 * 音频样式
				 */
				else if ("音频".equals(news.getArticletype())) {
					// Audio rows choose by URL count alone; the list-image type is not consulted.
					List<String> imgUrlList = news.getCimgs();
					// An empty list gives the text-only layout with the yinpin badge; otherwise
					// the left-image layout carries the same badge and keeps the play overlay
					// hidden.
					if (imgUrlList.size() == 0) {
						mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.item_large__no_image_source
								.setVisibility(View.VISIBLE);
						mHolder.item_large__no_image_source
								.setImageResource(R.drawable.yinpin);
						mHolder.large_title_no_image.setText(news.getTitle());
						mHolder.item_large__no_image_time
								.setText(TimeUtil.timeFormat(news.getTime()));

					} else {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						Drawable draws = activity.getResources().getDrawable(
								R.drawable.read_num);

						draws.setBounds(0, 0, draws.getMinimumWidth(),
								draws.getMinimumHeight());
						mHolder.left_title_liulan.setCompoundDrawables(draws, null, null,
								null);
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.left_image, activity);
						} catch (Exception e) {
							mHolder.left_image.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						mHolder.left_title.setText(news.getTitle());
						mHolder.left_time.setText(TimeUtil.timeFormat(news.getTime()));
						mHolder.left_source.setImageResource(R.drawable.yinpin);
						mHolder.left_source.setVisibility(View.VISIBLE);
						mHolder.left_image_bofang.setVisibility(View.GONE);
					}
				}
				/**
				 * 音频专辑样式
				 */
				else if ("音频专辑".equals(news.getArticletype())) {
					// Audio-album rows also ignore the list-image type.
					List<String> imgUrlList = news.getCimgs();
					// A null or empty list falls to the text-only layout with the yinpinzhuanji
					// badge; otherwise the album layout is used.
					if (imgUrlList != null && imgUrlList.size() > 0) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.VISIBLE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.left_image_zhuanji, activity);
						} catch (Exception e) {
							mHolder.left_image_zhuanji
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						// Same bounds requirement as for read_num above, here for the zhuanjishu
						// icon beside the album count text.
						Drawable draws = activity.getResources().getDrawable(
								R.drawable.zhuanjishu);

						draws.setBounds(0, 0, draws.getMinimumWidth(),
								draws.getMinimumHeight());
						mHolder.left_title_liulan_zhuanji.setCompoundDrawables(draws,
								null, null, null);
						mHolder.left_title_zhuanji.setText(news.getTitle());
						// The album row shows the bean's abstract as a second text line, which no
						// other style does.
						mHolder.left_zhuanji.setText(news.getAbs());
						mHolder.left_time_zhuanji.setText(TimeUtil.timeFormat(news
								.getTime()));
						mHolder.left_source_zhuanji
								.setImageResource(R.drawable.yinpinzhuanji);
						mHolder.left_source_zhuanji.setVisibility(View.VISIBLE);
					} else {
						mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.item_large__no_image_time.setText(TimeUtil
								.timeFormat(news.getTime()));
						mHolder.large_title_no_image.setText(news.getTitle());
						mHolder.item_large__no_image_source.setVisibility(View.VISIBLE);
						mHolder.item_large__no_image_source
								.setImageResource(R.drawable.yinpinzhuanji);
					}

				}
				/**
				 * 图集样式
				 */
				else if ("图集".equals(news.getArticletype())) {
					// Gallery rows: "默认", "" and "大图" all use the left-image layout, since there
					// is no separate large-image block for this type.
					List<String> imgUrlList = news.getCimgs();
					if ("默认".equals(news.getListimgtype())
							|| "".equals(news.getListimgtype())
							|| "大图".equals(news.getListimgtype())) {
						if (imgUrlList != null && imgUrlList.size() > 0) {

							if (imgUrlList.size() >= 1) {
								mHolder.item_no_image_layout.setVisibility(View.GONE);
								mHolder.item_tuiguang_image_layout
										.setVisibility(View.GONE);
								mHolder.item_left_layout.setVisibility(View.VISIBLE);
								mHolder.item_left_image_zhuanji_layout
										.setVisibility(View.GONE);
								mHolder.item_images_two_layout
										.setVisibility(View.GONE);
								mHolder.item_large_layout.setVisibility(View.GONE);
								mHolder.item_images_layout.setVisibility(View.GONE);
								mHolder.zb_item.setVisibility(View.GONE);
								Drawable draws = activity.getResources()
										.getDrawable(R.drawable.read_num);

								draws.setBounds(0, 0, draws.getMinimumWidth(),
										draws.getMinimumHeight());
								mHolder.left_title_liulan.setCompoundDrawables(draws,
										null, null, null);
								try {
									UniversalImageLoadTool.disPlay(imgUrlList.get(0),
											mHolder.left_image, activity);
								} catch (Exception e) {
									mHolder.left_image
											.setImageResource(R.drawable.no_image_icon);
									e.printStackTrace();
								}
								mHolder.left_title.setText(news.getTitle());
								// The tuji badge marks gallery rows in every gallery style below.
								mHolder.left_source.setImageResource(R.drawable.tuji);
								mHolder.left_time.setText(TimeUtil.timeFormat(news
										.getTime()));
								mHolder.left_source.setVisibility(View.VISIBLE);
								mHolder.left_image_bofang.setVisibility(View.GONE);
							}
						} else {
							// Gallery with no images uses the text-only layout, still marked with
							// the tuji badge.
							mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
							mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
							mHolder.item_left_layout.setVisibility(View.GONE);
							mHolder.item_images_two_layout.setVisibility(View.GONE);
							mHolder.item_left_image_zhuanji_layout
									.setVisibility(View.GONE);
							mHolder.item_large_layout.setVisibility(View.GONE);
							mHolder.item_images_layout.setVisibility(View.GONE);
							mHolder.zb_item.setVisibility(View.GONE);
							mHolder.item_large__no_image_time.setText(TimeUtil
									.timeFormat(news.getTime()));
							mHolder.large_title_no_image.setText(news.getTitle());
							mHolder.item_large__no_image_source
									.setVisibility(View.VISIBLE);
							mHolder.item_large__no_image_source
									.setImageResource(R.drawable.tuji);
						}
					}

					// Requires exactly two URLs. The size is read only when the type is "二联图",
					// since && stops first; a "二联图" gallery with three URLs matches no gallery
					// block and keeps the recycled view's previous binding.
					if ("二联图".equals(news.getListimgtype())
							&& imgUrlList.size() == 2) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.VISIBLE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.item_images_two_left_source
								.setImageResource(R.drawable.tuji);
						mHolder.item_images_two_left_source.setVisibility(View.VISIBLE);
						mHolder.item_images_two_left_time.setText(TimeUtil
								.timeFormat(news.getTime()));
						mHolder.images_two_title.setText(news.getTitle());
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_two_0, activity);
						} catch (Exception e) {
							mHolder.item_image_two_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_two_1, activity);
						} catch (Exception e) {
							mHolder.item_image_two_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
					// Requires exactly three URLs, on the same terms as the two-image test above.
					if ("三联图".equals(news.getListimgtype())
							&& imgUrlList.size() == 3) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_left_source.setImageResource(R.drawable.tuji);
						mHolder.item_images_left_time.setText(TimeUtil.timeFormat(news
								.getTime()));
						mHolder.item_images_left_source.setVisibility(View.VISIBLE);
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.images_title.setText(news.getTitle());
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_0, activity);
						} catch (Exception e) {
							mHolder.item_image_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_1, activity);
						} catch (Exception e) {
							mHolder.item_image_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(2),
									mHolder.item_image_2, activity);
						} catch (Exception e) {
							mHolder.item_image_2
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
				}
				/**
				 * 视频样式
				 */
				else if ("视频".equals(news.getArticletype())) {
					// Video rows: the small styles below show the shipin badge and a play overlay
					// over the thumbnail.
					List<String> imgUrlList = news.getCimgs();
					// "二联图" and "三联图" are folded into the single left-image layout for video. This
					// type set and the "大图" block below do not overlap, so at most one of them
					// runs.
					if ("默认".equals(news.getListimgtype())
							|| "".equals(news.getListimgtype())
							|| "二联图".equals(news.getListimgtype())
							|| "三联图".equals(news.getListimgtype())) {
						if (imgUrlList != null && imgUrlList.size() > 0) {
							mHolder.item_no_image_layout.setVisibility(View.GONE);
							mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
							mHolder.item_left_layout.setVisibility(View.VISIBLE);
							mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
							mHolder.item_images_two_layout.setVisibility(View.GONE);
							mHolder.item_large_layout.setVisibility(View.GONE);
							mHolder.item_images_layout.setVisibility(View.GONE);
							mHolder.zb_item.setVisibility(View.GONE);
							try {
								UniversalImageLoadTool.disPlay(imgUrlList.get(0),
										mHolder.left_image, activity);
							} catch (Exception e) {
								mHolder.left_image
										.setImageResource(R.drawable.no_image_icon);
								e.printStackTrace();
							}
							Drawable draws = activity.getResources().getDrawable(
									R.drawable.read_num);

							draws.setBounds(0, 0, draws.getMinimumWidth(),
									draws.getMinimumHeight());
							mHolder.left_title_liulan.setCompoundDrawables(draws, null,
									null, null);

							mHolder.left_title.setText(news.getTitle());

							mHolder.left_time.setText(TimeUtil.timeFormat(news
									.getTime()));
							mHolder.left_source.setImageResource(R.drawable.shipin);
							mHolder.left_source.setVisibility(View.VISIBLE);
							// The play overlay is made visible only in the video left-image
							// layout; the other left-image branches hide it.
							mHolder.left_image_bofang.setVisibility(View.VISIBLE);
						} else {
							// Video with no images uses the text-only layout with the shipin
							// badge.
							mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
							mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
							mHolder.item_left_layout.setVisibility(View.GONE);
							mHolder.item_images_two_layout.setVisibility(View.GONE);
							mHolder.item_left_image_zhuanji_layout
									.setVisibility(View.GONE);
							mHolder.item_large_layout.setVisibility(View.GONE);
							mHolder.item_images_layout.setVisibility(View.GONE);
							mHolder.zb_item.setVisibility(View.GONE);
							mHolder.item_large__no_image_time.setText(TimeUtil
									.timeFormat(news.getTime()));
							mHolder.large_title_no_image.setText(news.getTitle());
							mHolder.item_large__no_image_source
									.setVisibility(View.VISIBLE);
							mHolder.item_large__no_image_source
									.setImageResource(R.drawable.shipin);
						}
					}

					// Large video style: the play icon is centred, so the corner play icon and the
					// live-status image are hidden.
					if ("大图".equals(news.getListimgtype())) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.item_large_image_source.setImageResource(R.drawable.shipin);
						mHolder.item_large_image_source.setVisibility(View.VISIBLE);
						// Centre play icon used only by video large rows; plain news and topic
						// large rows hide it.
						mHolder.large_image_bofang_center.setVisibility(View.VISIBLE);
						mHolder.large_image_bofang.setVisibility(View.GONE);
						mHolder.item_large_image_time.setText(TimeUtil.timeFormat(news
								.getTime()));
						mHolder.large_image_zhibo_zhuangtai.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.large_image, activity);
						} catch (Exception e) {
							mHolder.large_image.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						mHolder.large_title.setText(news.getTitle());
						mHolder.large_source.setText("");
					}
				}
				/**
				 * 专题样式
				 */
				else if ("专题".equals(news.getArticletype())) {
					// Topic rows: only "默认" and "" use the left-image layout; "二联图", "三联图" and
					// "大图" each have their own block below, all marked with the zhuanti badge.
					List<String> imgUrlList = news.getCimgs();
					// Unlike plain news and gallery, "大图" is not in this set, so a topic row goes
					// straight to the large layout without a left-layout pass first.
					if ("默认".equals(news.getListimgtype())
							|| "".equals(news.getListimgtype())) {
						if (imgUrlList != null && imgUrlList.size() > 0) {
							if (imgUrlList.size() >= 1) {
								mHolder.item_no_image_layout.setVisibility(View.GONE);
								mHolder.item_tuiguang_image_layout
										.setVisibility(View.GONE);
								mHolder.item_left_layout.setVisibility(View.VISIBLE);
								mHolder.item_images_two_layout
										.setVisibility(View.GONE);
								mHolder.item_left_image_zhuanji_layout
										.setVisibility(View.GONE);
								mHolder.item_large_layout.setVisibility(View.GONE);
								mHolder.item_images_layout.setVisibility(View.GONE);
								mHolder.zb_item.setVisibility(View.GONE);
								try {
									UniversalImageLoadTool.disPlay(imgUrlList.get(0),
											mHolder.left_image, activity);
								} catch (Exception e) {
									mHolder.left_image
											.setImageResource(R.drawable.no_image_icon);
									e.printStackTrace();
								}

								mHolder.left_title.setText(news.getTitle());
								mHolder.left_time.setText(TimeUtil.timeFormat(news
										.getTime()));
								mHolder.left_source
										.setImageResource(R.drawable.zhuanti);
								mHolder.left_source.setVisibility(View.VISIBLE);
								mHolder.left_image_bofang.setVisibility(View.GONE);
							}
						} else {
							mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
							mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
							mHolder.item_left_layout.setVisibility(View.GONE);
							mHolder.item_images_two_layout.setVisibility(View.GONE);
							mHolder.item_left_image_zhuanji_layout
									.setVisibility(View.GONE);
							mHolder.item_large_layout.setVisibility(View.GONE);
							mHolder.item_images_layout.setVisibility(View.GONE);
							mHolder.zb_item.setVisibility(View.GONE);
							mHolder.item_large__no_image_time.setText(TimeUtil
									.timeFormat(news.getTime()));
							mHolder.large_title_no_image.setText(news.getTitle());
							mHolder.item_large__no_image_source
									.setVisibility(View.VISIBLE);
							mHolder.item_large__no_image_source
									.setImageResource(R.drawable.zhuanti);
						}
					}

					// Topic two-image style, unlike the gallery one, has no size check, so a short
					// list gives placeholders through the catch blocks.
					if ("二联图".equals(news.getListimgtype())) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.VISIBLE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.item_images_two_left_source
								.setImageResource(R.drawable.zhuanti);
						mHolder.item_images_two_left_source.setVisibility(View.VISIBLE);
						mHolder.item_images_two_left_time.setText(TimeUtil
								.timeFormat(news.getTime()));
						mHolder.images_two_title.setText(news.getTitle());
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_two_0, activity);
						} catch (Exception e) {
							mHolder.item_image_two_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_two_1, activity);
						} catch (Exception e) {
							mHolder.item_image_two_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
					// Topic three-image style; missing URLs become placeholders, as in the
					// two-image block.
					if ("三联图".equals(news.getListimgtype())) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.GONE);
						mHolder.item_images_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_left_source
								.setImageResource(R.drawable.zhuanti);
						mHolder.item_images_left_source.setVisibility(View.VISIBLE);
						mHolder.item_images_left_time.setText(TimeUtil.timeFormat(news
								.getTime()));
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.images_title.setText(news.getTitle());
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_0, activity);
						} catch (Exception e) {
							mHolder.item_image_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_1, activity);
						} catch (Exception e) {
							mHolder.item_image_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(2),
									mHolder.item_image_2, activity);
						} catch (Exception e) {
							mHolder.item_image_2
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
					// Topic large style hides both play overlays and the live-status image but
					// shows the zhuanti source badge.
					if ("大图".equals(news.getListimgtype())) {
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						mHolder.item_left_layout.setVisibility(View.GONE);
						mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
						mHolder.large_image_zhibo_zhuangtai.setVisibility(View.GONE);
						mHolder.item_large_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.item_large_image_source
								.setImageResource(R.drawable.zhuanti);
						mHolder.item_large_image_source.setVisibility(View.VISIBLE);
						mHolder.large_image_bofang_center.setVisibility(View.GONE);
						mHolder.item_large_image_time.setText(TimeUtil.timeFormat(news
								.getTime()));
						mHolder.large_image_bofang.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.large_image, activity);
						} catch (Exception e) {
							mHolder.large_image.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						mHolder.large_title.setText(news.getTitle());
						mHolder.large_source.setText("");
					}
				}

			}
			// Every bound or unbound row returns the same view instance that was inflated or
			// recycled.
			return view;
		} catch (Resources.NotFoundException e) {
			// Only a missing resource is caught here; any other exception from the binding code
			// propagates to the list view.
			e.printStackTrace();
		}
		// Reached only after a resource lookup failed, in which case no row view is returned.
		return null;

	}

	// 绑定数据
	public void setData(ArrayList newsList) {

		// Only swaps the reference and does not notify the list view, so rows redraw from the new
		// list only after a notifyDataSetChanged call.
		this.myNewsList = newsList;

	}

	/**
	 * 计算时间差
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public String getTimeDifference(String startTime, String endTime) {

		// 直播时间差计算 -start
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Parses both strings with the pattern "yyyy-MM-dd HH:mm:ss" and formats the elapsed time
		// as H:MM:SS, M:SS or plain seconds, dropping leading zero units; if either string fails
		// to parse, the result is "".
		try {
			Date d1 = df.parse(startTime);

			long diff = 0L;
			long hour = 0L;
			long min = 0L;
			long sec = 0L;

			// getTime is in milliseconds, so dividing by 1000 gives whole seconds between the two
			// instants.
			diff = (df.parse(endTime).getTime() - d1.getTime()) / 1000;

			// The modulo by a day's seconds drops whole days: 25 hours (90000 s) leaves 3600 s, so
			// hour is 1.
			hour = (diff % (24 * 60 * 60)) / (60 * 60);
			min = (diff % (60 * 60)) / 60;
			sec = diff % 60;
			StringBuffer time = new StringBuffer();
			// Hours are written unpadded and only when non-zero.
			if (hour != 0) {
				time.append(hour + ":");
			}
			// Once hours are present, minutes are padded to two digits; without hours they are
			// unpadded and left out when zero.
			if (time.length() != 0) {
				time.append(String.format("%02d:", min));
			} else {
				if (min != 0) {
					time.append(String.format("%d:", min));
				}
			}

			// Seconds are padded only when something precedes them.
			if (time.length() != 0) {
				time.append(String.format("%02d", sec));
			} else {
				time.append(sec);
			}
			// Worked: 3909 s gives 1 h, 5 min, 9 s, so "1:05:09"; 3605 s gives "1:00:05"; 65 s
			// gives "1:05"; 7 s gives "7".
			return time.toString();
		} catch (ParseException e) {
			// A parse failure on either string falls through to the empty-string return below.
			e.printStackTrace();
		}
		// 直播时间差计算 -end
		return "";
	}

	/**
	 * 比较系统时间和开始、结束时间
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public String compareDate(String startTime, String endTime) {

		// A new formatter is built per call; both strings must match this pattern exactly or
		// parsing throws.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// The current time is read once, before parsing, and used for all three comparisons.
		Date now = new Date();
		try {
			Date d1 = df.parse(startTime);
			Date d2 = df.parse(endTime);

			// Both ends are inclusive: a clock reading equal to the start or the end counts as
			// live.
			if (now.getTime() >= d1.getTime() && d2.getTime() >= now.getTime()) {
				return "正在直播";

			} else if (now.getTime() < d1.getTime()) {
				// Before the start time the item is a preview.
				return "直播预告";
			} else if (now.getTime() > d2.getTime()) {
				// After the end time the item is a replay.
				return "回看";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The three tests cover every ordering of now against the two times, since the first fails
		// only when now is before the start or after the end, so "other" is returned only after a
		// ParseException.
		return "other";
	}

	/**
	 * One holder covers the fields of all eight groups, because every style lives in the single
	 * xinwen_item_list layout and getView only toggles which group is visible.
	 */
	static class ViewHolder {
		LinearLayout item_left_layout;
		TextView left_title;
		ImageView left_source;
		TextView left_time;
		TextView left_title_liulan;
		ImageView left_image;
		ImageView left_image_bofang;

		LinearLayout item_large_layout;
		TextView large_title;
		TextView item_large_image_time;
		ImageView large_image;
		TextView large_source;
		ImageView item_large_image_source;

		LinearLayout item_no_image_layout;
		TextView large_title_no_image;
		TextView item_large__no_image_time;
		ImageView item_large__no_image_source;

		LinearLayout item_images_two_layout;
		TextView images_two_title;
		TextView item_images_two_left_time;
		ImageView item_images_two_left_source;
		ImageView item_image_two_0;
		ImageView item_image_two_1;
		LinearLayout item_images_layout;
		TextView images_title;
		TextView item_images_left_time;
		ImageView item_image_0;
		ImageView item_image_1;
		ImageView item_image_2;
		ImageView item_images_left_source;
		ImageView large_image_zhibo_zhuangtai;
		ImageView large_image_bofang;
		ImageView large_image_bofang_center;

		// 推广
		LinearLayout item_tuiguang_image_layout;
		TextView item_tuiguang_title;
		ImageView item_tuiguang_image_source;
		ImageView item_tuiguang_image;

		LinearLayout item_left_image_zhuanji_layout;// 左边专辑布局
		TextView left_title_zhuanji;// 左边新闻标题
		ImageView left_source_zhuanji;// 左边新闻来源
		TextView left_time_zhuanji;// 左边新闻时间
		TextView left_zhuanji;// 左边专辑
		TextView left_title_liulan_zhuanji;// 左边专辑浏览量
		ImageView left_image_zhuanji;// 左边专辑图片

		// 直播
		RelativeLayout zb_item;
		ImageView zb_list_bg;
		ImageView zb_status;
		ImageView zb_icon_start;
		TextView zb_list_title;
		TextView zb_time;
		TextView tv_fenlei;
	}

	/**
	 * Click listener bound to one row position; each click opens the shared popup at the clicked
	 * view's screen location.
	 */
	public class PopAction implements View.OnClickListener {

		int position;

		public PopAction(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// getLocationOnScreen fills index 0 with x and index 1 with y of the view's top-left
			// corner.
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			// The popup's top-left is placed at that same screen point, so it opens over the
			// clicked view.
			showPop(v, x, y, position);
		}

	}

	/**
	 * Builds the single wrap-content popup from xinwen_item_list_pop and applies the
	 * PopMenuAnimation style; the inflater must already be set, which the constructor ensures.
	 */
	private void initPopWindow() {
		// 加载弹出框布局
		View popView = inflater.inflate(R.layout.xinwen_item_list_pop, null);
		// WRAP_CONTENT on both axes sizes the popup to its inflated layout.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(color);
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		// Kept so showPop can attach the dismiss listener each time the popup opens.
		btn_pop_close = (ImageView) popView.findViewById(R.id.btn_pop_close);

	}

	/**
	 * 显示弹出框
	 * 
	 * @param parent
	 */
	public void showPop(View parent, int x, int y, int postion) {
		// 相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等）
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		// Focus and outside-touch are set after showAtLocation; the update() call that follows
		// applies both flags to the window already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Without update(), the flag changes made while the popup is showing would not reach that
		// displayed window.
		popupWindow.update();
		if (popupWindow.isShowing()) {
		}

		// Each call installs a fresh listener that replaces the previous one; tapping the button
		// dismisses the shared popup.
		btn_pop_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
	}

	/**
	 * Read on every scroll callback to decide whether the header index is shifted by one.
	 */
	public boolean isCityChannel = false;

	/**
	 * Changes take effect from the next onScroll call.
	 */
	public void setCityChannel(boolean iscity) {
		this.isCityChannel = iscity;
	}

	/**
	 * Scroll-state changes need no handling; only scroll positions matter here.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Runs on every scroll event and acts only when the scrolling view is a HeadListView.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/**
		 * 列表头部切换
		 */
		 if(view instanceof HeadListView){
		 // Logged under the tag "first" on every scroll event, so it fires often.
		 Log.d("first", "first:" + view.getFirstVisiblePosition());
		
		 // For a city channel the index passed is one less: firstVisibleItem 3 becomes 2, and 0
		 // becomes -1.
		 if (isCityChannel) {
		 ((HeadListView) view).configureHeaderView(firstVisibleItem - 1);
		 } else {
		 ((HeadListView) view).configureHeaderView(firstVisibleItem);
		 
		 }
		 }
	}

	/**
	 * No section labels are offered, so a fast-scroll overlay has no section text to show.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Maps a section index to its start position from mPositions.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		// Out-of-range section indexes, including any index when mPositions is empty, give -1.
		if (sectionIndex < 0 || sectionIndex >= mPositions.size()) {
			return -1;
		}
		return mPositions.get(sectionIndex);
	}

	/**
	 * Maps a row position to the section whose start is the last one at or below that position.
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Positions outside the current row count give -1 without searching.
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		// binarySearch returns the index of an exact match, or minus the insertion point minus one
		// when the position is not a section start; it relies on mPositions being sorted.
		int index = Arrays.binarySearch(mPositions.toArray(), position);
		// For a miss, -index - 2 equals the insertion point minus one. Worked with starts [0, 5,
		// 9]: position 7 gives -3 and so section 1; position 5 matches and gives 1; a position
		// before the first start gives -1.
		return index >= 0 ? index : -index - 2;
	}
	
	

	/**
	 * Parses a date string with a caller-supplied pattern; the pattern itself must be valid, or
	 * the SimpleDateFormat constructor throws IllegalArgumentException.
	 */
	public static Date strToDate(String strDate, String dateFormat) {

		Date date = null;
		// A null or empty string skips parsing and yields null.
		if (!TextUtils.isEmpty(strDate)) {
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			try {
				date = df.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}
		// Null is returned both for empty input and after a ParseException, so callers cannot tell
		// the two cases apart from the result.
		return date;
	}

}

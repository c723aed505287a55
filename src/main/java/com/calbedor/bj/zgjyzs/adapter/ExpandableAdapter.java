/*
 * Feeds a two-level expandable list where each group is a title string and each child is a news
 * bean, drawing every child from one row layout that holds several alternative sections.
 * getChildView reuses recycled rows through a ViewHolder kept in the view tag. It picks which
 * section to show from the item's article type and list image type, fills its text, icons and
 * images, and attaches a click handler that opens the screen matching the article type. Groups and
 * children are paired by index: group title n uses the list stored under key n in childMap.
 * compareDate checks a live item against the current clock and selects the status badge of the
 * live section.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.PromoteActivity;
import com.calbedor.bj.zgjyzs.activity.VideoNewsDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenDetailsActivity1;
import com.calbedor.bj.zgjyzs.activity.XinWenImageShowActivity1;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.activity.ZhuanTiListActivity;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiListBean;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Its only data is the group title list and the child map handed to the constructor, plus the
 * context used for inflating, resources, image loading and starting screens.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Group headers in display order; its size is the group count, and each title's index is the
	 * key of its children in childMap.
	 */
	private List<String> groupTitle;
	// 子类的数据是传进的集合，所以传进一个Map
	private Map<Integer, List<XinWenZhuanTiListBean>> childMap;
	/**
	 * Used for row inflation, drawable lookup, image loading and starting the detail screens from
	 * the click handler.
	 */
	private Context activity;// 上下文对象

    /**
     * Built once from the constructor's context and used for every child row; group rows get their
     * own inflater from the system service instead.
     */
    private final LayoutInflater inflater;

	/**
	 * Stores the list and map references as given, so changes the caller makes to them later are
	 * what the adapter reads on its next bind.
	 */
	public ExpandableAdapter(Context activity, List<String> groupTitle,
			Map<Integer, List<XinWenZhuanTiListBean>> childMap) {
		this.groupTitle = groupTitle;
		this.childMap = childMap;
		this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The group index is boxed to an Integer key; a group index with no entry in childMap
		// yields null, and the second get then fails.
		return childMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only positions inside their group, so children at the same position in
		// different groups share an id.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// The bean is read once here for binding; the click handler below looks the position up
		// again in childMap when it is clicked rather than using this reference.
		final XinWenZhuanTiListBean news = childMap.get(groupPosition).get(
				childPosition);
		// 子View的布局
		if (convertView == null) {
            // Every child row uses this one layout whatever its type; the branches below only
            // toggle which of its sections is visible and fill that section.
            convertView = inflater.inflate(R.layout.xinwen_item_list, null);
			// The holder caches every lookup so recycled rows skip findViewById; it is attached
			// with setTag below and read back in the else branch.
			mHolder = new ViewHolder();
			// 图片在左边

			mHolder.item_left_layout = (LinearLayout) convertView
					.findViewById(R.id.item_left_image_layout);
			// 左边新闻标题
			mHolder.left_title = (TextView) convertView
					.findViewById(R.id.left_title);
			// 左新闻浏览图标
			mHolder.left_source = (ImageView) convertView
					.findViewById(R.id.left_source);
			// 左新闻浏览时间
			mHolder.left_time = (TextView) convertView
					.findViewById(R.id.left_time);
			// 左新闻浏览量
			mHolder.left_title_liulan = (TextView) convertView
					.findViewById(R.id.left_title_liulan);
			// 左边新闻图片
			mHolder.left_image = (ImageView) convertView
					.findViewById(R.id.left_image);
			// Play overlay on the left thumbnail; only video rows turn it on.
			mHolder.left_image_bofang = (ImageView) convertView
					.findViewById(R.id.left_image_bofang);

			// 专辑
			mHolder.item_left_image_zhuanji_layout = (LinearLayout) convertView
					.findViewById(R.id.item_left_image_zhuanji_layout);
			// 左边新闻标题
			mHolder.left_title_zhuanji = (TextView) convertView
					.findViewById(R.id.left_title_zhuanji);
			// Type icon of the album section, set to the audio-album drawable when that section is
			// shown.
			mHolder.left_source_zhuanji = (ImageView) convertView
					.findViewById(R.id.left_source_zhuanji);
			// 左新闻浏览时间
			mHolder.left_time_zhuanji = (TextView) convertView
					.findViewById(R.id.left_time_zhuanji);
			// 专集多少集
			mHolder.left_zhuanji = (TextView) convertView
					.findViewById(R.id.left_zhuanji);
			// 左边的专辑收听量
			mHolder.left_title_liulan_zhuanji = (TextView) convertView
					.findViewById(R.id.left_title_liulan_zhuanji);
			// 左边专辑图片
			mHolder.left_image_zhuanji = (ImageView) convertView
					.findViewById(R.id.left_image_zhuanji);

			// 无图
			mHolder.item_no_image_layout = (LinearLayout) convertView
					.findViewById(R.id.item_no_image_layout);
			// 左新闻浏览时间
			mHolder.item_large__no_image_time = (TextView) convertView
					.findViewById(R.id.item_large__no_image_time);
			// 左边新闻标题
			mHolder.large_title_no_image = (TextView) convertView
					.findViewById(R.id.large_title_no_image);
			// 左新闻浏览图标
			mHolder.item_large__no_image_source = (ImageView) convertView
					.findViewById(R.id.item_large__no_image_source);

			// 二联图
			mHolder.item_images_two_layout = (LinearLayout) convertView
					.findViewById(R.id.item_images_two_layout);
			// 二联图标题
			mHolder.images_two_title = (TextView) convertView
					.findViewById(R.id.images_two_title);
			// 最左时间
			mHolder.item_images_two_left_time = (TextView) convertView
					.findViewById(R.id.item_images_two_left_time);
			// 最左图标
			mHolder.item_images_two_left_source = (ImageView) convertView
					.findViewById(R.id.item_images_two_left_source);
			// 图片一
			mHolder.item_image_two_0 = (ImageView) convertView
					.findViewById(R.id.item_image_two_0);
			// 图片二
			mHolder.item_image_two_1 = (ImageView) convertView
					.findViewById(R.id.item_image_two_1);

			// 三联图
			mHolder.item_images_layout = (LinearLayout) convertView
					.findViewById(R.id.item_images_layout);
			// 三连图标题
			mHolder.images_title = (TextView) convertView
					.findViewById(R.id.images_title);
			// 最左侧时间
			mHolder.item_images_left_time = (TextView) convertView
					.findViewById(R.id.item_images_left_time);
			// 图片一
			mHolder.item_image_0 = (ImageView) convertView
					.findViewById(R.id.item_image_0);
			// 图片二
			mHolder.item_image_1 = (ImageView) convertView
					.findViewById(R.id.item_image_1);
			// 图片三
			mHolder.item_image_2 = (ImageView) convertView
					.findViewById(R.id.item_image_2);
			// 最左侧图标
			mHolder.item_images_left_source = (ImageView) convertView
					.findViewById(R.id.item_images_left_source);

			// 大图
			mHolder.item_large_layout = (LinearLayout) convertView
					.findViewById(R.id.item_large_image_layout);
			// 大图标题
			mHolder.large_title = (TextView) convertView
					.findViewById(R.id.large_title);
			// 大图最左侧下方时间
			mHolder.item_large_image_time = (TextView) convertView
					.findViewById(R.id.item_large_image_time);
			// 大图下方浏览量
			mHolder.large_source = (TextView) convertView
					.findViewById(R.id.large_source);
			// 大图
			mHolder.large_image = (ImageView) convertView
					.findViewById(R.id.large_image);
			// 大图下方图标
			mHolder.item_large_image_source = (ImageView) convertView
					.findViewById(R.id.item_large_image_source);
			// 直播状态
			mHolder.large_image_zhibo_zhuangtai = (ImageView) convertView
					.findViewById(R.id.large_image_zhibo_zhuangtai);
			// Corner play icon of the large-image section; both large-image branches hide it.
			mHolder.large_image_bofang = (ImageView) convertView
					.findViewById(R.id.large_image_bofang);
			// Centered play icon of the large-image section, shown only for video rows with the
			// "大图" list image type.
			mHolder.large_image_bofang_center = (ImageView) convertView
					.findViewById(R.id.large_image_bofang_center);
			// 广告
			mHolder.item_tuiguang_image_layout = (LinearLayout) convertView
					.findViewById(R.id.item_tuiguang_image_layout);
			mHolder.item_tuiguang_title = (TextView) convertView
					.findViewById(R.id.item_tuiguang_title);
			mHolder.item_tuiguang_image_source = (ImageView) convertView
					.findViewById(R.id.item_tuiguang_image_source);
			mHolder.item_tuiguang_image = (ImageView) convertView
					.findViewById(R.id.item_tuiguang_image);
			// Root of the live section, a RelativeLayout kept apart from the LinearLayout sections
			// but toggled the same way.
			mHolder.zb_item = (RelativeLayout) convertView
					.findViewById(R.id.zb_item);
			mHolder.zb_list_bg = (ImageView) convertView
					.findViewById(R.id.zb_list_bg);
			mHolder.zb_status = (ImageView) convertView
					.findViewById(R.id.zb_status);
			mHolder.zb_icon_start = (ImageView) convertView
					.findViewById(R.id.zb_icon_start);
			mHolder.zb_list_title = (TextView) convertView
					.findViewById(R.id.zb_list_title);
			mHolder.zb_time = (TextView) convertView.findViewById(R.id.zb_time);
			// Category text of the live section, filled from getCname.
			mHolder.tv_fenlei = (TextView) convertView
					.findViewById(R.id.tv_fenlei);
			// The tag is the only link from a recycled row back to its holder, so the else branch
			// depends on it.
			convertView.setTag(mHolder);
		} else {
			// A recycled row's holder still carries the visibility and content of whatever item it
			// last showed, which is why the branches below set the visibility of every section
			// they rely on.
			mHolder = (ViewHolder) convertView.getTag();
		}
		// 给子View设置内容
		if (news != null) {

			// 默认的情况
			if (("默认".equals(news.getArticletype()) || "".equals(news
					.getArticletype()))) {
				// Default article type, "默认" or empty. The list image checks that follow are
				// separate ifs, not else-ifs, so for "大图" both the first block and the later "大图"
				// block run, and the later one wins, leaving only the large-image section visible.
				List<String> imgUrlList = news.getCimgs();
				// Layout selection for the default type runs only when getCimgs returns a non-null
				// list.
				if (imgUrlList != null) {
					// 显示左侧图片
					if (("默认".equals(news.getListimgtype()))
							|| ("".equals(news.getListimgtype()))
							|| ("大图".equals(news.getListimgtype()))) {
						// 无图
						if (imgUrlList.size() == 0) {
							// No images: only the text-only section is shown, with its type icon
							// hidden because default articles carry no type badge.
							mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
							mHolder.item_left_image_zhuanji_layout
									.setVisibility(View.GONE);
							mHolder.item_tuiguang_image_layout
									.setVisibility(View.GONE);
							mHolder.item_images_two_layout
									.setVisibility(View.GONE);
							// 左侧图
							mHolder.item_left_layout.setVisibility(View.GONE);
							// 大图
							mHolder.item_large_layout.setVisibility(View.GONE);
							// 三级图
							mHolder.item_images_layout.setVisibility(View.GONE);
							mHolder.zb_item.setVisibility(View.GONE);

							mHolder.item_large__no_image_source.setVisibility(View.GONE);
							// This is the one place a title goes through StringUtil.safeString;
							// the other sections pass getTitle directly.
							mHolder.large_title_no_image
									.setText(StringUtil.safeString(news
																		   .getTitle()));
							mHolder.item_large__no_image_time
									.setText(TimeUtil.timeFormat(news
																		 .getTime()));

						} else {
							// 无图
							mHolder.item_no_image_layout.setVisibility(View.GONE);
							// 专辑
							mHolder.item_left_image_zhuanji_layout
									.setVisibility(View.GONE);
							// 推广
							mHolder.item_tuiguang_image_layout
									.setVisibility(View.GONE);
							// 左侧图
							mHolder.item_left_layout.setVisibility(View.VISIBLE);
							// 二级图
							mHolder.item_images_two_layout
									.setVisibility(View.GONE);
							// 大图
							mHolder.item_large_layout.setVisibility(View.GONE);
							// 三级图
							mHolder.item_images_layout.setVisibility(View.GONE);
							// The live section has to be hidden here too, or a recycled live row
							// would stay visible under this one.
							mHolder.zb_item.setVisibility(View.GONE);
							// The read-count drawable is fetched and sized on every bind;
							// setCompoundDrawables draws a drawable only within bounds already
							// set, which is why setBounds comes first, using the drawable's
							// minimum width and height.
							Drawable left_read = activity.getResources()
									.getDrawable(R.drawable.read_num);
							left_read.setBounds(0, 0, left_read
														  .getMinimumWidth(),
												left_read.getMinimumHeight());
							mHolder.left_title_liulan
									.setCompoundDrawables(left_read,
														  null,
														  null,
														  null);
							// 左侧图片
							try {
								// The list is non-empty here, so get(0) succeeds; any exception
								// from the loader is replaced by the placeholder icon instead of
								// breaking the row.
								UniversalImageLoadTool.disPlay(imgUrlList
																	   .get(0),
															   mHolder.left_image,
															   activity);
							} catch (Exception e) {
								mHolder.left_image
										.setImageResource(R.drawable.no_image_icon);
								e.printStackTrace();
							}
							// 左侧文字
							mHolder.left_title.setText(news.getTitle());
							// 左侧时间
							mHolder.left_time.setText(TimeUtil.timeFormat(news
																				  .getTime()));
							// 图标
							mHolder.left_source
									.setVisibility(View.GONE);
							// Default articles show neither the type icon nor the play overlay;
							// both must be reset because video and gallery rows turn them on.
							mHolder.left_image_bofang
									.setVisibility(View.GONE);

						}
					}
					// 二联图
					if ("二联图".equals(news.getListimgtype())) {
						// 无图
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						// 推广
						mHolder.item_tuiguang_image_layout
								.setVisibility(View.GONE);
						// 专辑
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						// 二级图
						mHolder.item_images_two_layout
								.setVisibility(View.VISIBLE);
						// 左侧图
						mHolder.item_left_layout.setVisibility(View.GONE);
						// 大图
						mHolder.item_large_layout.setVisibility(View.GONE);
						Drawable left_read = activity.getResources()
								.getDrawable(R.drawable.read_num);
						left_read.setBounds(0, 0, left_read.getMinimumWidth(),
								left_read.getMinimumHeight());
						mHolder.left_title_liulan.setCompoundDrawables(
								left_read, null, null, null);
						// 三级图
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						// Default two-image rows hide the type icon; gallery rows show it with the
						// tuji drawable.
						mHolder.item_images_two_left_source
								.setVisibility(View.GONE);
						mHolder.item_images_two_left_time
								.setText(TimeUtil.timeFormat(news.getTime()));
						// 标题
						mHolder.images_two_title.setText(news.getTitle());
						// 图片一
						try {
							// Each image slot has its own try, so one failure leaves the other
							// slot unaffected.
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_two_0, activity);
						} catch (Exception e) {
							mHolder.item_image_two_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}

						// 图片二
						try {
							// With only one URL, get(1) throws IndexOutOfBoundsException and the
							// catch puts the placeholder in the second slot; for example a list of
							// size 1 loads slot 0 and shows the placeholder in slot 1.
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_two_1, activity);
						} catch (Exception e) {
							mHolder.item_image_two_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
					// 三联图
					if ("三联图".equals(news.getListimgtype())) {
						// 无图
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						// 推广
						mHolder.item_tuiguang_image_layout
								.setVisibility(View.GONE);
						// 二级图
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						// 专辑
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						// 左侧图
						mHolder.item_left_layout.setVisibility(View.GONE);
						// 大图
						mHolder.item_large_layout.setVisibility(View.GONE);
						Drawable left_read = activity.getResources()
								.getDrawable(R.drawable.read_num);
						left_read.setBounds(0, 0, left_read.getMinimumWidth(),
								left_read.getMinimumHeight());
						mHolder.left_title_liulan.setCompoundDrawables(
								left_read, null, null, null);
						// 三级图
						mHolder.item_images_layout.setVisibility(View.VISIBLE);
						mHolder.item_images_left_source
								.setVisibility(View.GONE);
						mHolder.item_images_left_time
								.setText(TimeUtil.timeFormat(news.getTime()));
						mHolder.zb_item.setVisibility(View.GONE);
						// 标题
						mHolder.images_title.setText(news.getTitle());
						// 图片一
						try {
							// The three slots load independently: a list of size 2 fills slots 0
							// and 1, and get(2) throws into the catch, giving slot 2 the
							// placeholder.
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.item_image_0, activity);
						} catch (Exception e) {
							mHolder.item_image_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						// 图片二
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(1),
									mHolder.item_image_1, activity);
						} catch (Exception e) {
							mHolder.item_image_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						// 图片三
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(2),
									mHolder.item_image_2, activity);
						} catch (Exception e) {
							mHolder.item_image_2
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						if (imgUrlList.size() >= 3) {

						}
					}
					// 大图
					if ("大图".equals(news.getListimgtype())) {
						// 无图
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						// 推广
						mHolder.item_tuiguang_image_layout
								.setVisibility(View.GONE);
						// 二级图
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						// 左侧图
						mHolder.item_left_layout.setVisibility(View.GONE);
						// 专辑
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						// 大图
						mHolder.item_large_layout.setVisibility(View.VISIBLE);
						// 三级图
						mHolder.item_images_layout.setVisibility(View.GONE);
						// In the default type the large section shows no type icon, no centered
						// play icon and no live badge; the video "大图" branch turns some of these
						// on, so they are reset here.
						mHolder.item_large_image_source.setVisibility(View.GONE);
						mHolder.large_image_bofang_center
								.setVisibility(View.GONE);
						// 时间
						mHolder.item_large_image_time.setText(TimeUtil
								.timeFormat(news.getTime()));
						mHolder.large_image_zhibo_zhuangtai
								.setVisibility(View.GONE);
						mHolder.large_image_bofang.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);
						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
									mHolder.large_image, activity);
						} catch (Exception e) {
							mHolder.large_image
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						mHolder.large_title.setText(news.getTitle());
						// Text under the large image is cleared so a recycled row does not keep
						// text from the item it showed before.
						mHolder.large_source.setText("");
					}
				}

			} else if ("推广".equals(news.getArticletype())) {
				// 推广图
				List<String> imgUrlList = news.getCimgs();
				// 无图
				mHolder.item_no_image_layout.setVisibility(View.GONE);
				// 专辑
				mHolder.item_left_image_zhuanji_layout
						.setVisibility(View.GONE);
				// 推广
				mHolder.item_tuiguang_image_layout
						.setVisibility(View.VISIBLE);
				// 二级图
				mHolder.item_images_two_layout.setVisibility(View.GONE);
				// 左侧图
				mHolder.item_left_layout.setVisibility(View.GONE);
				// 大图
				mHolder.item_large_layout.setVisibility(View.GONE);
				// 三级图
				mHolder.item_images_layout.setVisibility(View.GONE);
				// Promotion rows ignore the list image type and always use the promotion section,
				// marked with the tuiguang icon.
				mHolder.item_tuiguang_image_source
						.setImageResource(R.drawable.tuiguang);
				mHolder.item_tuiguang_image_source
						.setVisibility(View.VISIBLE);
				mHolder.zb_item.setVisibility(View.GONE);
				try {
					// A null or empty image list makes get(0) throw inside this try, so the
					// promotion image falls back to the placeholder.
					UniversalImageLoadTool.disPlay(imgUrlList.get(0),
												   mHolder.item_tuiguang_image,
												   activity);
				} catch (Exception e) {
					mHolder.item_tuiguang_image
							.setImageResource(R.drawable.no_image_icon);
					e.printStackTrace();
				}
				// Promotion rows show a title and image but no time.
				mHolder.item_tuiguang_title.setText(news.getTitle());
			} else if ("图集".equals(news.getArticletype())) {
				// Gallery rows: "默认", "" and "大图" all use the left-image section with the tuji
				// icon, since this branch has no separate large-image block. The two- and
				// three-image sections are used only when the URL count matches exactly, 2 or 3;
				// with any other count those blocks leave the section visibility as it was.
				List<String> imgUrlList = news.getCimgs();
				// 左侧图
				if (("默认".equals(news.getListimgtype()))
						|| ("".equals(news.getListimgtype()))
						|| ("大图".equals(news.getListimgtype()))) {
					// 无图
					mHolder.item_no_image_layout
							.setVisibility(View.GONE);
					// 推广
					mHolder.item_tuiguang_image_layout
							.setVisibility(View.GONE);
					// 左侧图
					mHolder.item_left_layout.setVisibility(View.VISIBLE);
					// 专辑
					mHolder.item_left_image_zhuanji_layout
							.setVisibility(View.GONE);
					// 二级图
					mHolder.item_images_two_layout
							.setVisibility(View.GONE);
					// 大图
					mHolder.item_large_layout.setVisibility(View.GONE);
					// 三级图
					mHolder.item_images_layout.setVisibility(View.GONE);
					mHolder.zb_item.setVisibility(View.GONE);
					Drawable left_read = activity.getResources()
							.getDrawable(R.drawable.read_num);
					left_read.setBounds(0, 0, left_read
												  .getMinimumWidth(),
										left_read.getMinimumHeight());
					mHolder.left_title_liulan
							.setCompoundDrawables(left_read,
												  null,
												  null,
												  null);
					// 左侧图片
					try {
						// Even with an empty list the row still renders, because get(0) throws
						// into the catch and the placeholder is shown.
						UniversalImageLoadTool.disPlay(imgUrlList
															   .get(0),
													   mHolder.left_image,
													   activity);
					} catch (Exception e) {
						mHolder.left_image
								.setImageResource(R.drawable.no_image_icon);
						e.printStackTrace();
					}
					// 左侧文字
					mHolder.left_title.setText(news.getTitle());
					// 左侧图标
					mHolder.left_source
							.setImageResource(R.drawable.tuji);
					// 左侧时间
					mHolder.left_time.setText(TimeUtil.timeFormat(news
																		  .getTime()));
					// Gallery rows show the type icon that default rows hide, and keep the play
					// overlay hidden.
					mHolder.left_source
							.setVisibility(View.VISIBLE);
					mHolder.left_image_bofang
							.setVisibility(View.GONE);
				}
				// 二维图
				if ("二联图".equals(news.getListimgtype())) {
					// 判断二维图列表中的url数量：如果是两个
					if (imgUrlList.size() == 2) {
						// 无图
						mHolder.item_no_image_layout
								.setVisibility(View.GONE);
						// 推广
						mHolder.item_tuiguang_image_layout
								.setVisibility(View.GONE);
						// 二级图
						mHolder.item_images_two_layout
								.setVisibility(View.VISIBLE);
						// 专辑
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						// 左侧图
						mHolder.item_left_layout
								.setVisibility(View.GONE);
						// 大图
						mHolder.item_large_layout
								.setVisibility(View.GONE);
						// 三级图
						mHolder.item_images_layout
								.setVisibility(View.GONE);
						// Gallery two-image rows carry the tuji icon in the same spot where
						// default two-image rows hide the icon.
						mHolder.item_images_two_left_source
								.setImageResource(R.drawable.tuji);
						mHolder.item_images_two_left_source
								.setVisibility(View.VISIBLE);
						mHolder.zb_item.setVisibility(View.GONE);
						mHolder.item_images_two_left_time
								.setText(TimeUtil.timeFormat(news
																	 .getTime()));
						// 标题
						mHolder.images_two_title.setText(news
																	 .getTitle());
						// 图片一
						try {
							UniversalImageLoadTool.disPlay(imgUrlList
																   .get(0),
														   mHolder.item_image_two_0,
														   activity);
						} catch (Exception e) {
							mHolder.item_image_two_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}

						// 图片二
						try {
							UniversalImageLoadTool.disPlay(imgUrlList
																   .get(1),
														   mHolder.item_image_two_1,
														   activity);
						} catch (Exception e) {
							mHolder.item_image_two_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
				}

				// The three-image section is used only when exactly three URLs are present, so
				// every slot below has a URL to load.
				if ("三联图".equals(news.getListimgtype())) {
					// 判断三联图列表中的url数量：如果是三个
					if (imgUrlList.size() == 3) {
						// 无图
						mHolder.item_no_image_layout
								.setVisibility(View.GONE);
						// 推广
						mHolder.item_tuiguang_image_layout
								.setVisibility(View.GONE);
						// 二级图
						mHolder.item_images_two_layout
								.setVisibility(View.GONE);
						// 专辑
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						// 左侧图
						mHolder.item_left_layout
								.setVisibility(View.GONE);
						// 大图
						mHolder.item_large_layout
								.setVisibility(View.GONE);
						// 三级图
						mHolder.item_images_layout
								.setVisibility(View.VISIBLE);
						// 图标
						mHolder.item_images_left_source
								.setImageResource(R.drawable.tuji);
						// Time and type icon go in the left corner of the three-image section,
						// matching the two-image layout.
						mHolder.item_images_left_time
								.setText(TimeUtil.timeFormat(news
																	 .getTime()));
						mHolder.item_images_left_source
								.setVisibility(View.VISIBLE);
						mHolder.zb_item.setVisibility(View.GONE);
						// 标题
						mHolder.images_title.setText(news.getTitle());
						// 图片一
						try {
							UniversalImageLoadTool.disPlay(imgUrlList
																   .get(0),
														   mHolder.item_image_0,
														   activity);
						} catch (Exception e) {
							mHolder.item_image_0
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}

						// 图片二
						try {
							UniversalImageLoadTool.disPlay(imgUrlList
																   .get(1),
														   mHolder.item_image_1,
														   activity);
						} catch (Exception e) {
							mHolder.item_image_1
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						// 图片三
						try {
							UniversalImageLoadTool.disPlay(imgUrlList
																   .get(2),
														   mHolder.item_image_2,
														   activity);
						} catch (Exception e) {
							mHolder.item_image_2
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
					}
				}

			} else if (("视频".equals(news.getArticletype()))) {
				// Video rows: "默认", "", "二联图" and "三联图" all fall to the text-only or left-image
				// section depending on the URL count; only "大图" uses the large section.
				List<String> imgUrlList = news.getCimgs();

				// 视频通用形式列表
				if ("默认".equals(news.getListimgtype())
						|| ("".equals(news.getListimgtype()))
						|| ("二联图".equals(news.getListimgtype()))
						|| ("三联图".equals(news.getListimgtype()))) {
					// 无图
					if (imgUrlList.size() <= 0) {
						// 无图
						mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
						// 推广
						mHolder.item_tuiguang_image_layout
								.setVisibility(View.GONE);
						// 左侧图
						mHolder.item_left_layout.setVisibility(View.GONE);
						// 二级图
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						// 专辑
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						// 大图
						mHolder.item_large_layout.setVisibility(View.GONE);
						// 三级图
						mHolder.item_images_layout.setVisibility(View.GONE);
						// Size at most 0 and at least 1 cover every non-null list, so exactly one
						// of these two sub-branches runs.
						mHolder.zb_item.setVisibility(View.GONE);

						// 下方时间
						mHolder.item_large__no_image_time.setText(TimeUtil
																			  .timeFormat(news
																								  .getTime()));
						mHolder.large_title_no_image.setText(news
																	 .getTitle());
						// The text-only section shows its icon for videos, unlike default
						// articles, where it is hidden.
						mHolder.item_large__no_image_source
								.setVisibility(View.VISIBLE);
						// 图标
						mHolder.item_large__no_image_source
								.setImageResource(R.drawable.shipin);
					} else if (imgUrlList.size() >= 1) {
						// 无图
						mHolder.item_no_image_layout.setVisibility(View.GONE);
						// 推广
						mHolder.item_tuiguang_image_layout
								.setVisibility(View.GONE);
						// 左侧图
						mHolder.item_left_layout.setVisibility(View.VISIBLE);
						// 专辑
						mHolder.item_left_image_zhuanji_layout
								.setVisibility(View.GONE);
						// 二级图
						mHolder.item_images_two_layout.setVisibility(View.GONE);
						// 大图
						mHolder.item_large_layout.setVisibility(View.GONE);
						// 三级图
						mHolder.item_images_layout.setVisibility(View.GONE);
						mHolder.zb_item.setVisibility(View.GONE);

						try {
							UniversalImageLoadTool.disPlay(imgUrlList.get(0),
														   mHolder.left_image,
														   activity);
						} catch (Exception e) {
							mHolder.left_image
									.setImageResource(R.drawable.no_image_icon);
							e.printStackTrace();
						}
						Drawable left_read = activity.getResources()
								.getDrawable(R.drawable.read_num);
						left_read.setBounds(0, 0, left_read
													  .getMinimumWidth(),
											left_read.getMinimumHeight());
						mHolder.left_title_liulan
								.setCompoundDrawables(left_read,
													  null,
													  null,
													  null);
						mHolder.left_title.setText(news.getTitle());
						mHolder.left_time
								.setText(TimeUtil.timeFormat(news.getTime()));
						// 视频图标
						mHolder.left_source.setImageResource(R.drawable.shipin);
						mHolder.left_source.setVisibility(View.VISIBLE);
						// The play overlay on the thumbnail marks a video; default, gallery and
						// audio rows keep it hidden.
						mHolder.left_image_bofang.setVisibility(View.VISIBLE);
					}

				}
				// 大图
				if ("大图".equals(news.getListimgtype())) {
					// 无图
					mHolder.item_no_image_layout.setVisibility(View.GONE);
					// 推广
					mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
					// 二级图
					mHolder.item_images_two_layout.setVisibility(View.GONE);
					// 专辑
					mHolder.item_left_image_zhuanji_layout
							.setVisibility(View.GONE);
					// 左侧图
					mHolder.item_left_layout.setVisibility(View.GONE);
					// 大图
					mHolder.item_large_layout.setVisibility(View.VISIBLE);
					// 三级图
					mHolder.item_images_layout.setVisibility(View.GONE);
					// Video large-image rows show the shipin type icon and the centered play icon,
					// and hide the corner play icon and the live badge.
					mHolder.item_large_image_source
							.setImageResource(R.drawable.shipin);
					mHolder.item_large_image_source.setVisibility(View.VISIBLE);
					mHolder.large_image_bofang_center
							.setVisibility(View.VISIBLE);
					mHolder.large_image_bofang.setVisibility(View.GONE);
					// 时间
					mHolder.item_large_image_time.setText(TimeUtil
																	  .timeFormat(news
																						  .getTime()));
					mHolder.large_image_zhibo_zhuangtai.setVisibility(View.GONE);
					mHolder.zb_item.setVisibility(View.GONE);
					try {
						UniversalImageLoadTool.disPlay(imgUrlList.get(0),
													   mHolder.large_image,
													   activity);
					} catch (Exception e) {
						mHolder.large_image
								.setImageResource(R.drawable.no_image_icon);
						e.printStackTrace();
					}
					mHolder.large_title.setText(news.getTitle());
					// Text under the large image is cleared as in the default large-image case.
					mHolder.large_source.setText("");
				}

			} else if ("专题".equals(news.getArticletype())) {
				// 无图
				mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
				// 推广
				mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
				// 左侧图
				mHolder.item_left_layout.setVisibility(View.GONE);
				// 二级图
				mHolder.item_images_two_layout.setVisibility(View.GONE);
				// 专辑
				mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
				// 大图
				mHolder.item_large_layout.setVisibility(View.GONE);
				// 三级图
				mHolder.item_images_layout.setVisibility(View.GONE);
				// Topic rows always use the text-only section with the zhuanti icon; their image
				// list is never read.
				mHolder.zb_item.setVisibility(View.GONE);

				// 下方时间
				mHolder.item_large__no_image_time.setText(TimeUtil
																	  .timeFormat(news
																						  .getTime()));
				mHolder.large_title_no_image.setText(news.getTitle());
				// 图标
				mHolder.item_large__no_image_source
						.setImageResource(R.drawable.zhuanti);
				mHolder.item_large__no_image_source.setVisibility(View.VISIBLE);

			} else if ("音频".equals(news.getArticletype())) {
				// Audio rows choose between the text-only and left-image sections by image count
				// alone; the list image type is not consulted.
				List<String> imgUrlList = news.getCimgs();
				// 判断有无图片

				if (imgUrlList.size() == 0) {
					mHolder.item_no_image_layout.setVisibility(View.VISIBLE);
					mHolder.item_left_image_zhuanji_layout
							.setVisibility(View.GONE);
					// 推广
					mHolder.item_tuiguang_image_layout
							.setVisibility(View.GONE);
					mHolder.item_images_two_layout.setVisibility(View.GONE);
					// 左侧图
					mHolder.item_left_layout.setVisibility(View.GONE);
					// 大图
					mHolder.item_large_layout.setVisibility(View.GONE);
					// 三级图
					mHolder.item_images_layout.setVisibility(View.GONE);
					mHolder.zb_item.setVisibility(View.GONE);

					// 图标
					mHolder.item_large__no_image_source.setVisibility(View.VISIBLE);
					// Audio rows mark the text-only section with the yinpin icon.
					mHolder.item_large__no_image_source
							.setImageResource(R.drawable.yinpin);
					// 无图文字
					mHolder.large_title_no_image.setText(news.getTitle());
					// 音频时间
					mHolder.item_large__no_image_time
							.setText(TimeUtil.timeFormat(news.getTime()));
				} else {
					// 无图
					mHolder.item_no_image_layout.setVisibility(View.GONE);
					mHolder.item_left_image_zhuanji_layout
							.setVisibility(View.GONE);
					// 推广
					mHolder.item_tuiguang_image_layout
							.setVisibility(View.GONE);
					// 左侧图
					mHolder.item_left_layout.setVisibility(View.VISIBLE);
					mHolder.item_images_two_layout.setVisibility(View.GONE);
					// 大图
					mHolder.item_large_layout.setVisibility(View.GONE);
					// 三级图
					mHolder.item_images_layout.setVisibility(View.GONE);
					mHolder.zb_item.setVisibility(View.GONE);
					Drawable left_read = activity.getResources().getDrawable(
							R.drawable.read_num);
					left_read.setBounds(0, 0, left_read.getMinimumWidth(),
							left_read.getMinimumHeight());
					mHolder.left_title_liulan.setCompoundDrawables(left_read,
							null, null, null);
					// 左侧图片
					try {
						UniversalImageLoadTool.disPlay(imgUrlList.get(0),
								mHolder.left_image, activity);
					} catch (Exception e) {
						mHolder.left_image
								.setImageResource(R.drawable.no_image_icon);
						e.printStackTrace();
					}
					// 左侧文字
					mHolder.left_title.setText(news.getTitle());
					// 左侧时间
					mHolder.left_time
							.setText(TimeUtil.timeFormat(news.getTime()));
					// 图标
					mHolder.left_source.setImageResource(R.drawable.yinpin);
					mHolder.left_source.setVisibility(View.VISIBLE);
					// Audio thumbnails keep the play overlay hidden; only video rows show it.
					mHolder.left_image_bofang.setVisibility(View.GONE);
				}

			} else if ("音频专辑".equals(news.getArticletype())) {
				// Audio album rows always use the album section, whatever the list image type or
				// image count.
				List<String> imgUrlList = news.getCimgs();

				// 无图
				mHolder.item_no_image_layout.setVisibility(View.GONE);
				// 推广
				mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
				// 二级图
				mHolder.item_images_two_layout.setVisibility(View.GONE);
				// 专辑
				mHolder.item_left_image_zhuanji_layout.setVisibility(View.VISIBLE);
				// 左侧图
				mHolder.item_left_layout.setVisibility(View.GONE);
				// 大图
				mHolder.item_large_layout.setVisibility(View.GONE);
				// 三级图
				mHolder.item_images_layout.setVisibility(View.GONE);
				mHolder.zb_item.setVisibility(View.GONE);

				try {
					// A null or empty list throws inside this try, and the album cover falls back
					// to the placeholder.
					UniversalImageLoadTool.disPlay(imgUrlList.get(0),
							mHolder.left_image_zhuanji, activity);
				} catch (Exception e) {
					mHolder.left_image_zhuanji
							.setImageResource(R.drawable.no_image_icon);
					e.printStackTrace();
				}
				// The album section uses the zhuanjishu drawable, sized the same way as read_num,
				// beside its listen-count text.
				Drawable left_read = activity.getResources().getDrawable(
						R.drawable.zhuanjishu);
				left_read.setBounds(0, 0, left_read.getMinimumWidth(),
						left_read.getMinimumHeight());
				mHolder.left_title_liulan_zhuanji.setCompoundDrawables(
						left_read, null, null, null);
				// 左侧文字
				mHolder.left_title_zhuanji.setText(news.getTitle());

				// 专辑集数
				mHolder.left_zhuanji.setText(news.getAbs());
				// 左侧时间
				mHolder.left_time_zhuanji.setText(TimeUtil.timeFormat(news
						.getTime()));
				// 专辑图标
				mHolder.left_source_zhuanji
						.setImageResource(R.drawable.yinpinzhuanji);
				mHolder.left_source_zhuanji.setVisibility(View.VISIBLE);

			} else if ("直播".equals(news.getArticletype())) {
				// Live rows always use the live section; its background image comes from the first
				// URL, with the placeholder as fallback.
				List<String> imgUrlList = news.getCimgs();
				// 无图
				mHolder.item_no_image_layout.setVisibility(View.GONE);
				// 专辑
				mHolder.item_left_image_zhuanji_layout.setVisibility(View.GONE);
				// 推广
				mHolder.item_tuiguang_image_layout.setVisibility(View.GONE);
				// 二级图
				mHolder.item_images_two_layout.setVisibility(View.GONE);
				// 左侧图
				mHolder.item_left_layout.setVisibility(View.GONE);
				// 大图
				mHolder.item_large_layout.setVisibility(View.GONE);
				// 三级图
				mHolder.item_images_layout.setVisibility(View.GONE);
				mHolder.zb_item.setVisibility(View.VISIBLE);

				// 标题
				mHolder.zb_list_title.setText(news.getTitle());
				try {
					UniversalImageLoadTool.disPlay(imgUrlList.get(0),
							mHolder.zb_list_bg, activity);
				} catch (Exception e) {
					mHolder.zb_list_bg
							.setImageResource(R.drawable.no_image_icon);
					e.printStackTrace();
				}

				// compareDate reads the clock on each call, and this chain may call it twice; the
				// first result, "直播预告", selects the preview badge.
				if ((compareDate(news.getStarttime(), news.getEndtime())
						.equals("直播预告"))) {

					mHolder.zb_status.setBackgroundResource(R.drawable.zb_icon_yugao);
					// All three live states show the same play icon, category name and raw start
					// time; only the status badge changes.
					mHolder.zb_icon_start.setVisibility(View.VISIBLE);
					mHolder.zb_icon_start
							.setBackgroundResource(R.drawable.zb_icon_play);
					mHolder.tv_fenlei.setText(news.getCname());
					mHolder.zb_time.setText(news.getStarttime());

				} else if ((compareDate(news.getStarttime(), news.getEndtime())
						.equals("正在直播"))) {
					mHolder.zb_status.setBackgroundResource(R.drawable.zb_status_now);
					mHolder.zb_icon_start.setVisibility(View.VISIBLE);
					mHolder.zb_icon_start
							.setBackgroundResource(R.drawable.zb_icon_play);
					mHolder.tv_fenlei.setText(news.getCname());
					mHolder.zb_time.setText(news.getStarttime());

				} else {
					// The else covers both "回看" and "other", the result compareDate returns when a
					// time fails to parse, so unparseable times show the replay badge.
					mHolder.zb_status.setBackgroundResource(R.drawable.zb_icon_hk);
					mHolder.zb_icon_start.setVisibility(View.VISIBLE);
					mHolder.zb_icon_start
							.setBackgroundResource(R.drawable.zb_icon_play);
					mHolder.tv_fenlei.setText(news.getCname());
					mHolder.zb_time.setText(news.getStarttime());

				}

			}

		}
		// ListView中的子View设置监听器
		convertView.setOnClickListener(new View.OnClickListener() {

			// The handler reads the bean from childMap when clicked, so it acts on whatever is
			// stored at this position then.
			@Override
			public void onClick(View v) {
				// Types are checked in a fixed order: topic, promotion, audio album, audio,
				// gallery, video, live; everything else, including "默认" and "", goes to the last
				// branch.
				if (childMap.get(groupPosition).get(childPosition)
						.getArticletype().equals("专题")) {
					Intent it = new Intent(activity,
										   ZhuanTiListActivity.class);
					// Topic and promotion screens both receive the item's url and docid under the
					// keys "url" and "docid".
					it.putExtra("url",
								childMap.get(groupPosition).get(childPosition)
										.getUrl());
					it.putExtra("docid",
								childMap.get(groupPosition).get(childPosition)
										.getDocid());
					activity.startActivity(it);
				} else if (childMap.get(groupPosition).get(childPosition)
						.getArticletype().equals("推广")) {
					Intent it = new Intent(activity, PromoteActivity.class);
					it.putExtra("url",
								childMap.get(groupPosition).get(childPosition)
										.getUrl());
					it.putExtra("docid",
								childMap.get(groupPosition).get(childPosition)
										.getDocid());
					activity.startActivity(it);
				} else if (childMap.get(groupPosition).get(childPosition)
						.getArticletype().equals("音频专辑")) {
					// Album and audio screens receive only the url.
					Intent it = new Intent(activity, AlbumDetailActivity.class);
					it.putExtra("url",
								childMap.get(groupPosition).get(childPosition)
										.getUrl());
					activity.startActivity(it);
				} else if (childMap.get(groupPosition).get(childPosition)
						.getArticletype().equals("音频")) {
					Intent it = new Intent(activity, AudioDetailsActivity.class);
					it.putExtra("url",
								childMap.get(groupPosition).get(childPosition)
										.getUrl());
					activity.startActivity(it);
				} else if (childMap.get(groupPosition).get(childPosition)
						.getArticletype().equals("图集")) {
					Intent intent = new Intent(activity,
											   XinWenImageShowActivity1.class);
					// The gallery screen takes its URL under "myUrl", takes getType under "cname",
					// and gets position 0 so it opens at the first image.
					intent.putExtra("myUrl",
									childMap.get(groupPosition)
											.get(childPosition).getUrl());
					intent.putExtra("docid",
									childMap.get(groupPosition)
											.get(childPosition).getDocid());
					intent.putExtra("cname",
									childMap.get(groupPosition)
											.get(childPosition).getType());
					intent.putExtra("position", 0);
					activity.startActivity(intent);
				} else if (childMap.get(groupPosition).get(childPosition)
						.getArticletype().equals("视频")) {
					Intent it = new Intent(activity,
							VideoNewsDetailsActivity.class);
					it.putExtra("url",
								childMap.get(groupPosition).get(childPosition)
										.getUrl());
					it.putExtra("docid",
								childMap.get(groupPosition).get(childPosition)
										.getDocid());
					List<String> cimgs = childMap.get(groupPosition)
							.get(childPosition).getCimgs();
					// The first image URL is passed as "images" only when the list has one;
					// otherwise the extra is left out.
					if (!cimgs.isEmpty()) {
						it.putExtra("images", cimgs.get(0));
					}
					activity.startActivity(it);
				} else if (childMap.get(groupPosition).get(childPosition)
						.getArticletype().equals("直播")) {
					// The live screen receives only the url.
					Intent it = new Intent(activity,ZBNewsActivity.class);
					it.putExtra("url",
								childMap.get(groupPosition).get(childPosition)
										.getUrl());
					activity.startActivity(it);
				} else {
					// Fallback for default and any unlisted article type, opening the general
					// article screen with url and docid.
					Intent it = new Intent(activity,XinWenDetailsActivity1.class);
					it.putExtra("url",
								childMap.get(groupPosition).get(childPosition)
										.getUrl());
					it.putExtra("docid",
								childMap.get(groupPosition).get(childPosition)
										.getDocid());

					activity.startActivity(it);

				}
			}
		});
		// A new listener replaces the row's previous one on each bind, so a recycled row never
		// opens the item it showed before.
		return convertView;
	}
	/**
	 * Classifies a live event by comparing now with its start (date1) and end (date2), both in
	 * "yyyy-MM-dd HH:mm:ss". Example with start 10:00:00 and end 12:00:00 on the same day: at
	 * 09:59:59 it returns "直播预告", at 10:00:00 and at 12:00:00 it returns "正在直播", and at 12:00:01
	 * it returns "回看".
	 */
	public String compareDate(String date1, String date2) {
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
		// parsing uses the default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date today = new Date();
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			// Both bounds are inclusive, so now equal to the start or the end counts as live.
			if (today.getTime() >= dt1.getTime()
					&& dt2.getTime() >= today.getTime()) {
				return "正在直播";
			} else if (today.getTime() < dt1.getTime()) {
				return "直播预告";
			} else if (today.getTime() > dt2.getTime()) {
				// After the first two tests fail, now must be at or after the start and past the
				// end, so this test always holds. Even with the end before the start, for example
				// start 12:00 and end 10:00, now 11:00 gives "直播预告" and 13:00 gives "回看".
				return "回看";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only after a ParseException, since the three tests above cover every pair of
		// parsed times.
		return "other";
	}

	// 决定子View的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires an entry in childMap for every group index below getGroupCount, or get returns
		// null and size fails.
		return childMap.get(groupPosition).size();
	}

	// 返回父View的数据
	@Override
	public Object getGroup(int groupPosition) {
		return groupTitle.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitle.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are their positions, matching hasStableIds below only as long as the group
		// order does not change.
		return groupPosition;
	}

	// 父View的view
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows use their own inflater from the system service rather than the field
		// inflater.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_parent, null);
		}
		TextView tv = (TextView) convertView
				.findViewById(R.id.parent_textview);
		tv.setText(groupTitle.get(groupPosition));
		// Returns the TextView found in the row, so that view is what the list may hand back as
		// convertView; findViewById also matches the view it is called on, so looking it up again
		// on that view still finds it.
		return tv;
	}

	@Override
	public boolean hasStableIds() {
		// Reports stable ids even though both id methods return plain positions.
		return true;
	}

	// 子View是否可选
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, though clicks are handled by the listener set on each row in
		// getChildView.
		return true;
	}

	/**
	 * One holder per inflated child row, filled once when the row is inflated; its fields are
	 * grouped by the section of the shared layout they belong to.
	 */
	static class ViewHolder {

		// 无图的大标题
		TextView large_title_no_image;

		// 无图时间
		TextView item_large__no_image_time;

		// 无图时图标
		ImageView item_large__no_image_source;

		// 无图部分
		LinearLayout item_no_image_layout;

		// 三联图左侧时间
		TextView item_images_left_time;

		// 三联图左侧图标
		ImageView item_images_left_source;

		// 左侧时间
		TextView item_images_two_left_time;

		// 左侧图标
		ImageView item_images_two_left_source;

		// 左边文字
		TextView left_title;
		// 左边图标
		ImageView left_source;
		// 左边控制图标
		ImageView left_image_bofang;
		// 左侧浏览次数
		TextView left_title_liulan;
		// 左边图片
		ImageView left_image;
		// 左侧时间
		TextView left_time;
		// 左边部分
		LinearLayout item_left_layout;

		/**
		 * Cover image of the album section, loaded from the first URL of an audio album.
		 */
		ImageView left_image_zhuanji;

		// 左边文字
		TextView left_title_zhuanji;
		// 左边时间
		TextView left_time_zhuanji;
		// 左边多少集
		TextView left_zhuanji;
		// 左边图标
		ImageView left_source_zhuanji;
		// 左侧浏览次数
		TextView left_title_liulan_zhuanji;
		// 专辑部分
		LinearLayout item_left_image_zhuanji_layout;

		// 三级图标题
		TextView images_title;
		// 一级图
		ImageView item_image_0;
		// 二级图
		ImageView item_image_1;
		// 三级图
		ImageView item_image_2;
		// 三级图部分
		LinearLayout item_images_layout;

		// 二级图标题
		TextView images_two_title;
		// 一级图
		ImageView item_image_two_0;
		// 二级图
		ImageView item_image_two_1;
		// 二级图部分
		LinearLayout item_images_two_layout;

		// 大图标题
		TextView large_title;
		// 大图
		ImageView large_image;
		// 大图下方文字
		TextView large_source;
		// 大图图标
		ImageView item_large_image_source;
		// 大图部分时间
		TextView item_large_image_time;
		// 大图部分
		LinearLayout item_large_layout;

		// 大图直播状态
		ImageView large_image_zhibo_zhuangtai;
		// 大图播放按钮
		ImageView large_image_bofang;

		/**
		 * Centered play icon of the large section, made visible only by the video "大图" case.
		 */
		ImageView large_image_bofang_center;
		// 推广图
		ImageView item_tuiguang_image;
		// 推广图标
		ImageView item_tuiguang_image_source;
		// 推广标题
		TextView item_tuiguang_title;
		// 推广部分
		LinearLayout item_tuiguang_image_layout;
		/**
		 * Root of the live section, the only section shown for live rows.
		 */
		RelativeLayout zb_item;
		/**
		 * Background image of a live row, taken from the first image URL.
		 */
		ImageView zb_list_bg;
		/**
		 * Status badge whose background is picked from the compareDate result: preview, live or
		 * replay.
		 */
		ImageView zb_status;
		/**
		 * Play icon, shown with the same drawable in all three live states.
		 */
		ImageView zb_icon_start;
		TextView zb_list_title;
		/**
		 * Category name from getCname, set in every live state.
		 */
		TextView tv_fenlei;
		/**
		 * Start time shown as the raw string, not reformatted like the other rows' times.
		 */
		TextView zb_time;
	}

}

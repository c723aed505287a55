/*
 * Lists photo-gallery news items, choosing per row between a three-thumbnail layout and a
 * large-image layout by how many image URLs the item has. Rows are recycled through a holder
 * filled with findViewById, and every bind sets the visibility of both layouts so a reused row
 * never keeps the previous item's style. Tapping a row opens the gallery activity with that item's
 * url as the "url" extra.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.XinWenZutuActivity;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

public class XinWenZuTuAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context mContext;
	/**
	 * Held by reference, not copied, so changes to the caller's list show up here once the adapter
	 * is notified or the list redraws.
	 */
	List<XinWenListViewBean> list;
	public XinWenZuTuAdapter(List<XinWenListViewBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView and the click handler read items from list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.xinwen_zutu_item_list, null);
			mHolder.item_images_layout = (LinearLayout) convertView.findViewById(R.id.item_images_layout);
			mHolder.images_title = (TextView) convertView.findViewById(R.id.images_title);
			mHolder.images_source = (TextView) convertView.findViewById(R.id.images_source);
			mHolder.item_image_0 = (ImageView) convertView.findViewById(R.id.item_image_0);
			mHolder.item_image_1 = (ImageView) convertView.findViewById(R.id.item_image_1);
			mHolder.item_image_2 = (ImageView) convertView.findViewById(R.id.item_image_2);
			mHolder.item_large_layout = (LinearLayout) convertView.findViewById(R.id.item_large_image_layout);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		XinWenListViewBean news = list.get(position); 
		if (news != null) {
			// With null or empty cimgs, both image layouts are hidden and only the title is
			// shown.
			if (news.getCimgs() != null && !news.getCimgs().isEmpty()) {
				List<String> imgUrlList = news.getCimgs();
				// Exactly three URLs fill the three thumbnails in order; any other non-zero count,
				// such as 1 or 5, shows the large layout instead.
				if (imgUrlList.size() == 3) {
					mHolder.item_large_layout.setVisibility(View.GONE);
					mHolder.item_images_layout.setVisibility(View.VISIBLE);
					mHolder.images_title.setText(news.getTitle());
					// getSource must not be null here, since isEmpty is called on it; both
					// branches clear the source text.
					if (news.getSource().isEmpty()) {
						mHolder.images_source.setText("");
					} else {
						mHolder.images_source.setText("");
					}
					UniversalImageLoadTool.disPlay(imgUrlList.get(0), mHolder.item_image_0, mContext);
					UniversalImageLoadTool.disPlay(imgUrlList.get(1), mHolder.item_image_1, mContext);
					UniversalImageLoadTool.disPlay(imgUrlList.get(2), mHolder.item_image_2, mContext);
				} else {
					mHolder.item_large_layout.setVisibility(View.VISIBLE);
					mHolder.item_images_layout.setVisibility(View.GONE);
					mHolder.images_title.setText(news.getTitle());
					if (news.getSource().isEmpty()) {
						mHolder.images_source.setText("");
					} else {
						mHolder.images_source.setText("");
					}
				}
 			} else {
				mHolder.item_large_layout.setVisibility(View.GONE);
				mHolder.item_images_layout.setVisibility(View.GONE);
				mHolder.images_title.setText(news.getTitle());
				mHolder.images_source.setText("");
			}
		}
		// A new listener is set on each bind so a recycled row opens the item at its current
		// position, and the item is looked up again from list at click time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i2 = new Intent(mContext,XinWenZutuActivity.class);
				i2.putExtra("url", list.get(position).getUrl());
				mContext.startActivity(i2);
			}
		});
		return convertView;
	}
	class ViewHolder {
		LinearLayout item_images_layout; //图集右图样式
		LinearLayout item_large_layout; //图集大图样式
		TextView images_title;
		TextView images_source;
		ImageView item_image_0, item_image_1, item_image_2;
	}
}

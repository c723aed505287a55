/*
 * Book grid: each cell shows title, author and cover. A tap opens YueDuDetailActivity with the
 * book's url as the "url" extra. A cell is inflated once and reused after that.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.YueDuDetailActivity;
import com.calbedor.bj.zgjyzs.bean.YueDuListViewBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * Book grid: cover, title and author; a tap opens the book's detail page.
 */
public class YueDuGridAdapter extends BaseAdapter {
	private List<YueDuListViewBean> list;
	private Context context;

	public YueDuGridAdapter(List<YueDuListViewBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return list == null ? 0 : list.size();
	}

	@Override
	public YueDuListViewBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with the parent for layout params but does not attach; a reused cell skips
			// this.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yuedu_grid, parent, false);
		}
		// Final so the listener set below keeps this book, and a reused cell's new listener opens
		// the book it now shows.
		final YueDuListViewBean item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_yuedu_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_yuedu_author)).setText(item.getAuthor());
		// The cover load starts again on every bind, for the book the cell now holds.
		UniversalImageLoadTool.disPlay(item.getImgUrl(),
				(ImageView) convertView.findViewById(R.id.iv_yuedu_cover), context);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, YueDuDetailActivity.class);
				intent.putExtra("url", item.getUrl());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}

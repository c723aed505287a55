/*
 * Grid adapter over special-topic channel beans. Each cell is inflated from item_my_columns on
 * first use, reused after that, and on every call shows the channel's cname in text_item. A null
 * list gives an empty grid.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiChannelBean;

import java.util.List;

/**
 * Grid of a special topic's channels: one cell with the channel name each.
 */
public class MyColumnsAllAdapter extends BaseAdapter {
	private List<XinWenZhuanTiChannelBean> list;
	private LayoutInflater inflater;

	public MyColumnsAllAdapter(List<XinWenZhuanTiChannelBean> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public XinWenZhuanTiChannelBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the cell it is offered; the name is written on every call, so a reused cell never
		// keeps an old name. Inflating with the parent and false takes its layout params without
		// attaching.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_columns, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).getCname());
		return convertView;
	}
}

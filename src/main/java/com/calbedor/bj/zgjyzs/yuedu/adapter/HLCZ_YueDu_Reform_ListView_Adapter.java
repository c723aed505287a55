/*
 * Backs a ListView with a list of news items, drawing each as a row with its title and content
 * text. Count, items and ids all come from the list given to the constructor, and each id equals
 * its position.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Reform_Bean;

import java.util.ArrayList;

/**
 * 教育详情林跳转之后的适配器
 */
public class HLCZ_YueDu_Reform_ListView_Adapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference, so changes the caller makes to this list appear after the list view
	 * refreshes.
	 */
	ArrayList<HLCZ_YueDu_Reform_Bean.Book1.ColumnList.NewsList> all_list;
	
	
	public HLCZ_YueDu_Reform_ListView_Adapter(Context context,
			ArrayList<HLCZ_YueDu_Reform_Bean.Book1.ColumnList.NewsList> all_list) {
		super();
		this.context = context;
		this.all_list = all_list;
	}

	@Override
	public int getCount() {
		return all_list.size();
	}

	@Override
	public Object getItem(int position) {
		return all_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		// A new row is inflated on every call instead of reusing convertView, then filled from the
		// item at position.
		View view = View.inflate(context, R.layout.hlcz_yuedu_home_jiaoyu_listview_item, null);
		TextView booktitle = (TextView) view.findViewById(R.id.hlzc_yuedu_home_jiaoyu_content);
		TextView booktime = (TextView) view.findViewById(R.id.hlzc_yuedu_home_jiaoyu_ridian);
		
		booktitle.setText(all_list.get(position).title);
		booktime.setText(all_list.get(position).content);
		
		return view;
	}

}

/*
 * Feeds a list view of topic news items, inflating one row layout per item and filling it through
 * an annotation-injected holder. The constructor copies every item given, while setListData keeps
 * only the items from index 3 onward and then refreshes the list. Each row shows the title, hides
 * the image when the docid is null or empty, and otherwise loads the image by that docid.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.XinWenZhuanTiListBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于新闻专题栏目的列表Adapter
 *
 */
public class XinWenZhuanTiChannelAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;
	/**
	 * Holds the adapter's own copy of the items, because callers' lists are copied in with addAll
	 * and never kept, so later changes to a caller's list do not reach the adapter.
	 */
	private List<XinWenZhuanTiListBean> mList = new ArrayList<XinWenZhuanTiListBean>();
	
	public XinWenZhuanTiChannelAdapter(List<XinWenZhuanTiListBean> mList,Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mList.addAll(mList);
	}
	
	@Override
	public int getCount() {
		if (mList != null && !mList.isEmpty()) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the contents with the items after the first three, e.g. 5 items keep indices 3 and
	 * 4; a null list or one of 3 or fewer items leaves the adapter empty.
	 */
	public void setListData(List<XinWenZhuanTiListBean> lbt) {
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		if (lbt != null && lbt.size()>3) {
			for (int i = 3; i < lbt.size(); i++) {
				mList.add(lbt.get(i));
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_index_item,
					parent, false);
			holder = new ViewHolder();
			// Binds the holder's @ViewInject fields to views inside the new row, so the holder's
			// ids must exist in this layout.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XinWenZhuanTiListBean pb = mList.get(position);
		if (pb != null) {
			if (pb.getDocid() == null || "".equals(pb.getDocid())) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
				UniversalImageLoadTool.disPlay(pb.getDocid(), holder.image,context);
			}
			holder.textHeadContent.setText(pb.getTitle());
			// Detail text is cleared on every bind so a recycled row never shows text left from
			// its previous item.
			holder.textContent.setText("");
		}

		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.text_layout_item_index_content_commons)
		private TextView textCommonNum;
		@ViewInject(R.id.image_item_index_content)
		private ImageView image;
		@ViewInject(R.id.text_layout_item_index_content)
		private TextView textHeadContent;
		@ViewInject(R.id.text_layout_item_index_content_detail)
		private TextView textContent;
	}
}

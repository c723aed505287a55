/*
 * Feeds a news list from XinWenZhuanTiListBean entries held in the adapter's own list. The
 * constructor fills that list with every given entry, while setListData refills it with only the
 * entries after the first three. getView reuses rows through a ViewHolder filled by xUtils
 * injection and shows each entry's title, with an image only when its docid is non-empty.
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

public class ChannelContentAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	private List<XinWenZhuanTiListBean> mList = new ArrayList<XinWenZhuanTiListBean>();

	public ChannelContentAdapter(List<XinWenZhuanTiListBean> list, Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// addAll needs a non-null list; unlike setListData, nothing is skipped here.
		mList.addAll(list);
	}

	@Override
	public int getCount() {
		return (mList == null || mList.isEmpty()) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setListData(List<XinWenZhuanTiListBean> list) {

		// Old rows are always dropped, so a null list or one of three or fewer entries leaves the
		// adapter empty.
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		if (mList != null && list != null && list.size() > 3) {
			// Starting at index 3 skips the first three entries, e.g. a five-entry list yields
			// rows for entries 3 and 4.
			for (int i = 3; i < list.size(); i++) {
				mList.add(list.get(i));
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_index_item, parent, false);
			viewholder = new ViewHolder();
			// Fills the holder's @ViewInject fields from the new row.
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		XinWenZhuanTiListBean newsItem = mList.get(position);

		if (newsItem != null) {
			if (newsItem.getDocid() != null && !"".equals(newsItem.getDocid())) {
				viewholder.image.setVisibility(View.VISIBLE);
				// The docid is what gets passed to the image loader as the picture's address.
				UniversalImageLoadTool.disPlay(newsItem.getDocid(), viewholder.image,context);
			} else {
				viewholder.image.setVisibility(View.GONE);
			}
			viewholder.textHeadContent.setText(newsItem.getTitle());
			viewholder.textContent.setText(newsItem.getTitle());
			viewholder.textCommonNum.setText("");
		}

		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.text_layout_item_index_content)
		private TextView textHeadContent;

		@ViewInject(R.id.text_layout_item_index_content_detail)
		private TextView textContent;

		@ViewInject(R.id.image_item_index_content)
		private ImageView image;

		@ViewInject(R.id.text_layout_item_index_content_commons)
		private TextView textCommonNum;
	}

}

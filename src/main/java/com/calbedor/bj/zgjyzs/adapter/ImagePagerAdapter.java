/*
 * Supplies the pages of an image carousel of top stories. getView reuses a page through a
 * ViewHolder kept in its tag, loads the story image, and shows overlay icons chosen by the story's
 * article type. A tap on a page opens XinWenDetailsActivity1 with the story's url and docid.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.XinWenDetailsActivity1;
import com.calbedor.bj.zgjyzs.bean.XinWenTopsLunBoBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	public LayoutInflater inflater;
	private List<XinWenTopsLunBoBean> list;
	
	public ImagePagerAdapter(Context context, List<XinWenTopsLunBoBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Expects a non-null list; its size is the page count.
		return list.size();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_lunbo_view, container, false);
			holder.iv_lunbo = (ImageView) convertView.findViewById(R.id.iv_lunbo);
			holder.iv_zhibo = (ImageView) convertView.findViewById(R.id.iv_zhibo);
			holder.iv_zhibo_icon = (ImageView) convertView.findViewById(R.id.iv_zhibo_icon);
			holder.iv_shengyin = (ImageView) convertView.findViewById(R.id.iv_shengyin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final XinWenTopsLunBoBean item = list.get(position);
		// Every branch below sets all three overlay icons, because a recycled page keeps the
		// visibility left by the story it showed before.
		if(item != null){
			// Type "直播" shows both zhibo icons, "视频" only iv_zhibo, and "音频" or "音频专辑" only
			// iv_shengyin; empty, "默认" and any other type hide all three. A null type also passes
			// this test, matches no branch and ends with all three hidden.
			if(!"".equals(item.getArticletype())&&!"默认".equals(item.getArticletype())){
				if("直播".equals(item.getArticletype())){
					holder.iv_zhibo.setVisibility(View.VISIBLE);
					holder.iv_zhibo_icon.setVisibility(View.VISIBLE);
					holder.iv_shengyin.setVisibility(View.GONE);
				}else if ("视频".equals(item.getArticletype()))  {
					holder.iv_zhibo.setVisibility(View.VISIBLE);
					holder.iv_zhibo_icon.setVisibility(View.GONE);
					holder.iv_shengyin.setVisibility(View.GONE);
				}else if ("音频".equals(item.getArticletype()) ) {
					holder.iv_zhibo.setVisibility(View.GONE);
					holder.iv_zhibo_icon.setVisibility(View.GONE);
					holder.iv_shengyin.setVisibility(View.VISIBLE);
				}
				else if ("音频专辑".equals(item.getArticletype()) ) {
					holder.iv_zhibo.setVisibility(View.GONE);
					holder.iv_zhibo_icon.setVisibility(View.GONE);
					holder.iv_shengyin.setVisibility(View.VISIBLE);
				}
				else {
					holder.iv_zhibo.setVisibility(View.GONE);
					holder.iv_zhibo_icon.setVisibility(View.GONE);
					holder.iv_shengyin.setVisibility(View.GONE);
				}
			}else{
				holder.iv_zhibo.setVisibility(View.GONE);
				holder.iv_zhibo_icon.setVisibility(View.GONE);
				holder.iv_shengyin.setVisibility(View.GONE);
			}
		}
		if(item != null){
			// If the loader throws, the page falls back to a no-image background and the error is
			// only logged.
			try {
				UniversalImageLoadTool.disPlay(item.getImgUrl(), holder.iv_lunbo, context);
			} catch (Exception e) {
				holder.iv_lunbo.setBackgroundResource(R.drawable.no_image_icon);
				e.printStackTrace();
			}
			// The listener is replaced on each bind and captures this page's item, so a recycled
			// page opens its current story.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = item.getUrl();
					String newsId = item.getDocid();
					if(!TextUtils.isEmpty(url) && url.length() > 3 ){
					}
					// Runs on every tap. url and the docid are passed as they are, even
					// when empty.
					Intent intent = new Intent(context, XinWenDetailsActivity1.class);
					intent.putExtra("url", url);
					intent.putExtra("docid", newsId);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Holds the page's four image views, looked up once when the page is inflated.
	 */
	private static class ViewHolder {
		ImageView iv_lunbo;
		ImageView iv_zhibo;
		ImageView iv_zhibo_icon;
		ImageView iv_shengyin;
	}

}

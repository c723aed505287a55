/*
 * Grid adapter for past micro-lessons. Each cell is inflated once, and its views are bound through
 * xUtils annotation injection into a ViewHolder kept in the view's tag. Every getView then writes
 * the cover, the fixed "[往期回顾]" label, the date with start time, and speaker:title. A tap starts
 * WeiKeDetailHistoryActivity with the lesson's url as the "url" extra.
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.WeiKeDetailHistoryActivity;
import com.calbedor.bj.zgjyzs.bean.WeiKeListBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * Grid of past micro-lessons; a tap opens the lesson with its recording.
 */
public class WeikeHistoryGridAdapter extends BaseAdapter {
    List<WeiKeListBean> list;
    Context mContext;
    LayoutInflater inflater;

    public WeikeHistoryGridAdapter(List<WeiKeListBean> mList, Context mContext) {
        this.list = mList;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Calls size directly, so the list must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.weike_item_grid_item, parent, false);
            holder = new ViewHolder();
            // Fills the @ViewInject fields by id from this cell; it runs once per inflated view,
            // because the holder is then cached in the tag.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WeiKeListBean bean = list.get(position);
        UniversalImageLoadTool.disPlay(bean.getImgUrl(), holder.iv_wk_cover, mContext);
        holder.tv_time_state.setText("[往期回顾]");
        // Date and start are joined by a space; Java string concatenation writes a null value as
        // "null".
        holder.tv_wk_time_coming.setText(bean.getDate() + " " + bean.getStart());
        holder.tv_wk_class.setText(bean.getSpeaker() + ":" + bean.getTitle());
        // Each bind sets a new listener over the old one, and it captures the final bean, so a
        // reused cell opens the lesson it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeiKeDetailHistoryActivity.class);
                intent.putExtra("url", bean.getUrl());
                // No new-task flag is added, so mContext needs to be an Activity context for this
                // start.
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_wk_cover)
        ImageView iv_wk_cover;
        @ViewInject(R.id.tv_time_state)
        TextView tv_time_state;
        @ViewInject(R.id.tv_wk_time_coming)
        TextView tv_wk_time_coming;
        @ViewInject(R.id.tv_wk_class)
        TextView tv_wk_class;
    }
}

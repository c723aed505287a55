/*
 * Row adapter for the history and favorites lists, built on AppBaseAdapter. setDate swaps in a new
 * list and refreshes the rows. Each row shows the title, the article type followed by the time,
 * and the picture.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.HistoricalBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * 浏览历史、我的收藏的列表：标题、类型与时间、图片
 */
public class MyHistoricalAdapter extends AppBaseAdapter<HistoricalBean.DataBean> {

    public MyHistoricalAdapter(Context context, List<HistoricalBean.DataBean> list) {
        super(list, context);
    }

    /**
     * Replaces the list reference without copying it; a null list shows as empty through the base
     * getCount.
     */
    public void setDate(List<HistoricalBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_collect, parent, false);
        }
        HistoricalBean.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_collect_title)).setText(bean.getTitle());
        // Two spaces go between type and time only when a time exists; a null time leaves the type
        // alone.
        String time = bean.getTime() == null ? "" : "  " + bean.getTime();
        ((TextView) convertView.findViewById(R.id.tv_collect_content)).setText(bean.getArticleType() + time);
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_collect_pic);
        // Resets to the default square image before loading, so a reused row does not show the
        // previous row's picture while the new one loads.
        pic.setImageResource(R.drawable.image_moren_fang);
        UniversalImageLoadTool.disPlay(bean.getPicture(), pic, context);
        return convertView;
    }
}

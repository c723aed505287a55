/*
 * Row adapter sized by a list of video beans. Rows are inflated from the platform's
 * simple_list_item_1 layout and reused when the list view offers one back.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calbedor.bj.zgjyzs.bean.XinwenVideoBean;

import java.util.List;

/**
 * Rows of the news-video list.
 */
public class XinWenVideoAdapter extends BaseAdapter {
    private final List<XinwenVideoBean> list;
    private final Context context;

    public XinWenVideoAdapter(List<XinwenVideoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            // Inflated with the parent only for layout params; the row is not attached here.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        return convertView;
    }
}

/*
 * Fixed list of five share targets. Each cell is one label with its icon drawn above it, inflated
 * once and reused.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;

/**
 * The targets of the share sheet. The order is the one SharePopupWindow.share(position) uses:
 * 0 WeChat, 1 Moments, 2 QQ, 3 QZone, 4 Weibo.
 */
public class ShareAdapter extends BaseAdapter {
    /**
     * NAMES and ICONS are parallel arrays and the count comes from NAMES, so both must keep the
     * same length and order.
     */
    private static final String[] NAMES = {"微信好友", "朋友圈", "QQ", "QQ空间", "新浪微博"};
    private static final int[] ICONS = {R.drawable.share_wechat, R.drawable.share_moments, R.drawable.share_qq,
            R.drawable.share_qzone, R.drawable.share_weibo};
    private LayoutInflater inflater;

    public ShareAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.share_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_share_name);
        tv.setText(NAMES[position]);
        // The icon takes the top compound drawable slot (left, top, right, bottom) and shows above
        // the label; 0 means no drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
        return convertView;
    }
}

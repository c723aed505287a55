/*
 * Shows a list of comment strings, each clamped to maxDescripLine lines with an ending ellipsis.
 * After layout, a posted check shows the expand toggle only for text that reaches that limit. Each
 * tap on the toggle alternates the text between 100 lines and the limit.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;

import java.util.List;

public class XinWenListPingLunAdapter extends BaseAdapter {

    private List<String> myNewsList;
    LayoutInflater inflater = null;

    public XinWenListPingLunAdapter(Activity activity, List<String> myNewsList) {
        this.myNewsList = myNewsList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return myNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        return myNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        final ViewHolder finalViewholder;


        if (null == convertView) {
            convertView = inflater.inflate(R.layout.xinwen_item_list_pinglun_ceshi, null);
            mHolder = new ViewHolder();
            mHolder.expand_view = (TextView) convertView.findViewById(R.id.expand_view);
            // 将该位置存到展开TextView的TAG中
            mHolder.expand_view.setTag(position);
            mHolder.description_view = (TextView) convertView.findViewById(R.id.description_view);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        finalViewholder = mHolder;

        //测量该位置上的文本行数，决定是否显示展开收起TextView
        mHolder.description_view.post(new Runnable() {
            @Override
            public void run() {
                // With max lines at 2, a text that wraps to 5 lines reports 2 and shows the
                // toggle, while a single-line text reports 1 and hides it.
                finalViewholder.expand_view.setVisibility(finalViewholder.description_view.getLineCount() >= maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });

        // 展开收起TextView的点击事件
        mHolder.expand_view.setOnClickListener(new View.OnClickListener() {
            // Each bind creates a new listener, so the state starts as "collapsed, next tap
            // expands", matching the max-lines reset below.
            boolean isExpand = true;

            @Override
            public void onClick(View v) {

                if (isExpand) {
                    // 100 lines is enough to show the whole text in practice.
                    finalViewholder.description_view.setMaxLines(100);
                    finalViewholder.description_view.invalidate();
                } else {
                    finalViewholder.description_view.setMaxLines(maxDescripLine);
                }
                isExpand = !isExpand;

            }
        });


        // The clamp is reset on every bind, so a recycled row that was expanded shows its new text
        // collapsed.
        finalViewholder.description_view.setMaxLines(maxDescripLine);
        finalViewholder.description_view.setEllipsize(TextUtils.TruncateAt.END);
        mHolder.description_view.setText(myNewsList.get(position));

        return convertView;
    }

    class ViewHolder {
        private TextView expand_view;
        private TextView description_view;

    }

    /**
     * Collapsed line limit, also used as the threshold for showing the toggle.
     */
    int maxDescripLine = 2;


}

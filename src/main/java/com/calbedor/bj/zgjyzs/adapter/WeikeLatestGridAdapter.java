/*
 * Shows upcoming courses in a grid, with a cover image, a status label, the date and start time,
 * and "speaker:title". The label comes from the seconds between now and a start timestamp built
 * from the current year, the bean's date and its start time. A negative difference shows "[正在直播]",
 * up to 10800 seconds (three hours) shows "[即将开始]", and more shows "[敬请期待]". Tapping a cell opens
 * WeiKeDetailLatestActivity with the bean's url.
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
import com.calbedor.bj.zgjyzs.activity.WeiKeDetailLatestActivity;
import com.calbedor.bj.zgjyzs.bean.WeiKeListBean;
import com.calbedor.bj.zgjyzs.utils.SuperDateUtils;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

public class WeikeLatestGridAdapter extends BaseAdapter {
    List<WeiKeListBean> list ;
    Context mContext;
    LayoutInflater inflater;
    public WeikeLatestGridAdapter(List<WeiKeListBean> mList , Context mContext) {
        this.list = mList;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Beans are read straight from list in getView, so getItem and getItemId return no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.weike_item_grid_item,null);
            holder = new ViewHolder();
            // ViewUtils.inject fills each @ViewInject field of the holder from convertView by its
            // id.
            ViewUtils.inject(holder,convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WeiKeListBean bean = list.get(position);
        UniversalImageLoadTool.disPlay(bean.getImgUrl(),holder.iv_wk_corver,mContext);


        // Cleared first so a recycled cell shows no stale label when date or start is empty or the
        // difference is exactly zero.
        holder.tv_time_state.setText("");
        // Both strings must be non-null, because isEmpty is called on them.
        if(!bean.getDate().isEmpty()&& !bean.getStart().isEmpty()) {
            // 距开始的秒数，3小时内为即将开始
            float dateSub = SuperDateUtils.timeSub(SuperDateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss"),SuperDateUtils.getToYear()+"-"+bean.getDate()+" "+bean.getStart()+":00");
            if(dateSub<0) {
                holder.tv_time_state.setText("[正在直播]");
            }else if(dateSub>0&&dateSub<=10800.0F){
                holder.tv_time_state.setText("[即将开始]");
            }else if(dateSub>10800.0F){
                holder.tv_time_state.setText("[敬请期待]");
            }
        }
        holder.tv_wk_time_coming.setText(bean.getDate()+" "+bean.getStart());
        holder.tv_wk_class.setText(bean.getSpeaker()+":"+bean.getTitle());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,WeiKeDetailLatestActivity.class);
                intent.putExtra("url",bean.getUrl());
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }
    class ViewHolder{
        @ViewInject(R.id.iv_wk_cover)
        ImageView iv_wk_corver;
        @ViewInject(R.id.tv_time_state)
        TextView tv_time_state;
        @ViewInject(R.id.tv_wk_time_coming)
        TextView tv_wk_time_coming;
        @ViewInject(R.id.tv_wk_class)
        TextView tv_wk_class;

    }
}

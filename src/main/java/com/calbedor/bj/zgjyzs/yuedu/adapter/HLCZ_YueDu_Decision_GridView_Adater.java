/*
 * Grid adapter over a caller-owned list of BookListBean; getCount, getItem and getView all read
 * that same list, and item ids are simply positions.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Decision_List_Bean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 决策参考往期的网格：封面和期号。列表按引用保存，追加后调用notifyDataSetChanged即可。
 */
public class HLCZ_YueDu_Decision_GridView_Adater extends BaseAdapter {
    Context context;
    /**
     * Shared with the caller, not copied; changes made there show after notifyDataSetChanged.
     */
    ArrayList<HLCZ_YueDu_Decision_List_Bean.BookListBean> all_list;

    public HLCZ_YueDu_Decision_GridView_Adater(Context context, ArrayList<HLCZ_YueDu_Decision_List_Bean.BookListBean> all_list) {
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
        // Every call inflates a new cell, so convertView is ignored and each cell's content comes
        // only from the list.
        View view = View.inflate(context, R.layout.hlcz_yuedu_decision_gridview_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.hlcz_yuedu_decision_gridview_item_image);
        TextView text = (TextView) view.findViewById(R.id.hlcz_yuedu_decision_gridview_item_text);
        ImageLoader.getInstance().displayImage(all_list.get(position).bookimgurl, image, MyApp.initOptions());
        // Year and month are joined with no separator, e.g. "2018年" and "5月" give "2018年5月"; a
        // null part prints as "null".
        text.setText(all_list.get(position).getBookyear() + all_list.get(position).getBookmonth());
        return view;
    }
}

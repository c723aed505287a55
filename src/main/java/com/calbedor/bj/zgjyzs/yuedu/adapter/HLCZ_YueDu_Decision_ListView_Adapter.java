/*
 * Backs a plain ListView with a list of news entries. Each row shows an entry's title and its
 * content in two text views. The list is kept by reference, so the caller owns it and must call
 * notifyDataSetChanged after changing it.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Decision_List_Bean;

import java.util.ArrayList;

public class HLCZ_YueDu_Decision_ListView_Adapter extends BaseAdapter {
    Context context;
    /**
     * Kept as passed, not copied, and read on every getCount and getView call, so it must not be
     * null.
     */
    ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean.ColumnListBean.NewsListBean> all_list;
    public HLCZ_YueDu_Decision_ListView_Adapter(Context context,ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean.ColumnListBean.NewsListBean> all_list) {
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
        // A new row view is inflated on every call and convertView is never reused, so no state
        // carries over between rows.
        View item_view=View.inflate(context, R.layout.hlcz_yuedu_home_jiaoyu_listview_item,null);
        TextView booktitle= (TextView) item_view.findViewById(R.id.hlzc_yuedu_home_jiaoyu_content);
        TextView booktime= (TextView) item_view.findViewById(R.id.hlzc_yuedu_home_jiaoyu_ridian);
        // The title goes into the view with id ..._content and the content into the view with id
        // ..._ridian.
        booktitle.setText(all_list.get(position).title);
        booktime.setText(all_list.get(position).content);
        return item_view;
    }
}

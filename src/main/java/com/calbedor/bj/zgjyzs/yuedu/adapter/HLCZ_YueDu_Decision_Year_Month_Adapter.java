/*
 * Backs a list of year-month entries. Each row shows the entry's label and shows a marker image
 * only when that entry's is_select flag is true. Selection lives in the shared entries, not in
 * this adapter. To move the marker, the caller flips the flags in year_month_list and then calls
 * notifyDataSetChanged.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Decision_Year_Month;

import java.util.ArrayList;

public class HLCZ_YueDu_Decision_Year_Month_Adapter extends BaseAdapter {
    Context context;
    ArrayList<HLCZ_YueDu_Decision_Year_Month> year_month_list;
    public HLCZ_YueDu_Decision_Year_Month_Adapter(Context context, ArrayList<HLCZ_YueDu_Decision_Year_Month> year_month_list) {
        this.context =context;
        this.year_month_list = year_month_list;
    }

    @Override
    public int getCount() {
        return year_month_list.size();
    }

    @Override
    public Object getItem(int position) {
        return year_month_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated fresh and convertView is ignored.
        View view=View.inflate(context, R.layout.hlcz_yuedu_decision_wangqi_listview_item,null);
        TextView text= (TextView) view.findViewById(R.id.hlcz_yuedu_decision_wangqi_listview_item_text);
        ImageView image= (ImageView) view.findViewById(R.id.hlcz_yuedu_decision_wangqi_listview_item_iamge);
        text.setText(year_month_list.get(position).getYear_month());
        // Both branches set visibility, so the result never depends on the layout default. GONE
        // means the image also takes no space on unselected rows.
        boolean select=year_month_list.get(position).is_select();
        if(select){
            image.setVisibility(View.VISIBLE);
        }else{
            image.setVisibility(View.GONE);
        }
        return view;
    }
}

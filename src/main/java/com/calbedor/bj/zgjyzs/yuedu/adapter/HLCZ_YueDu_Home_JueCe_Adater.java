/*
 * Backs a flat list of Book2 NewsList items, showing each item's title and content text in the two
 * TextViews of a shared row layout.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Home_Bean;

import java.util.ArrayList;

public class HLCZ_YueDu_Home_JueCe_Adater extends BaseAdapter {
    Context context;
    ArrayList<HLCZ_YueDu_Home_Bean.Book2.ColumnList.NewsList> all_list;

    public HLCZ_YueDu_Home_JueCe_Adater(Context context, ArrayList<HLCZ_YueDu_Home_Bean.Book2.ColumnList.NewsList> all_list) {
        this.context = context;
        this.all_list = all_list;
    }

    @Override
    public int getCount() {
        // The row count follows the list, and the item id is simply the position.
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
        // convertView is ignored, so a new row is inflated on every call; both title and content
        // are set on each row, and content goes into the view named for the date.
        View view = View.inflate(context, R.layout.hlcz_yuedu_home_jiaoyu_listview_item, null);
        TextView booktitle = (TextView) view.findViewById(R.id.hlzc_yuedu_home_jiaoyu_content);
        TextView booktime = (TextView) view.findViewById(R.id.hlzc_yuedu_home_jiaoyu_ridian);
        booktitle.setText(all_list.get(position).title);
        booktime.setText(all_list.get(position).content);
        return view;
    }
}

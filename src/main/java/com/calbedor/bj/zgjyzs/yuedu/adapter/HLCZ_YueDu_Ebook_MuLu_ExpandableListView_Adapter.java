/*
 * Feeds an expandable list whose groups are the ColumnList entries of book_list and whose children
 * are each group's newsList. Each group and child row is inflated anew on every call. Its title
 * colour and clock icon follow the entry's standby2 value: "1" hides the clock and uses the normal
 * title colour, and anything else shows the clock with the other colour. For children marked "1",
 * the title colour is then chosen from the mulu_status entry whose wcmnid matches the child's.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_MuLu_Status;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Reform_Bean;

import java.util.ArrayList;

public class HLCZ_YueDu_Ebook_MuLu_ExpandableListView_Adapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Group and child data for the list; the constructor keeps the caller's list reference.
     */
    ArrayList<HLCZ_YueDu_Reform_Bean.Book1.ColumnList> book_list;
    /**
     * Per-chapter status flags, looked up by wcmnid when a child row is drawn; an empty list
     * leaves children marked "1" in the layout's own text colour.
     */
    ArrayList<HLCZ_MuLu_Status> mulu_status;

    public HLCZ_YueDu_Ebook_MuLu_ExpandableListView_Adapter(Context context, ArrayList<HLCZ_YueDu_Reform_Bean.Book1.ColumnList> book_list, ArrayList<HLCZ_MuLu_Status> mulu_status) {
        this.context = context;
        this.book_list = book_list;
        this.mulu_status = mulu_status;
    }

    @Override
    public int getGroupCount() {

        return book_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's newsList must be non-null, since its size is read directly.
        return book_list.get(groupPosition).newsList.size();
    }


    @Override
    public Object getGroup(int groupPosition) {

        return book_list.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return book_list.get(groupPosition).newsList.get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: a group's id is its index, and a child's id is its index within
        // its own group.
        return groupPosition;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // convertView is not reused, so every call builds a fresh row from the layout.
        View view = View.inflate(context, R.layout.hlcz_yuedu_ebook_mulu_fragment_group_item, null);
        TextView group_title = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_mulu_fragment_group_title);
        ImageView group_clock = (ImageView) view.findViewById(R.id.hlcz_yuedu_ebook_mulu_fragment_group_clock);
        group_title.setText(book_list.get(groupPosition).name);
        // standby2 must be non-null, because equals is called on it.
        if (book_list.get(groupPosition).standby2.equals("1")) {
            group_title.setTextColor(context.getResources().getColor(R.color.hlcz_yuedu_home_book_title_color));
            group_clock.setVisibility(View.GONE);
        } else {
            group_title.setTextColor(context.getResources().getColor(R.color.hlcz_yuedu_reform_informetion_noread));
            group_clock.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.hlcz_yuedu_ebook_mulu_fragment_child_item, null);
        TextView child_title = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_mulu_fragment_child_title);
        ImageView child_clock = (ImageView) view.findViewById(R.id.hlcz_yuedu_ebook_mulu_fragment_child_image);
        child_title.setText(book_list.get(groupPosition).newsList.get(childPosition).title);
        // The child's standby2 decides between status-based colouring and the greyed, clock-shown
        // style below.
        String mylog = book_list.get(groupPosition).newsList.get(childPosition).standby2;
        Log.e("mulu", "章节名称=" + book_list.get(groupPosition).name + ",章节小标题=" + book_list.get(groupPosition).newsList.get(childPosition).title);
        if (mylog.equals("1")) {
            // The loop has no break, so when several status entries share the child's wcmnid the
            // last one sets the colour, and when none match the title keeps the layout's colour.
            // Example: with entries [A:true, B:false], a child whose wcmnid is B gets
            // hlcz_yuedu_home_book_title_color.
            for (int i = 0; i < mulu_status.size(); i++) {
                if (book_list.get(groupPosition).newsList.get(childPosition).wcmnid.equals(mulu_status.get(i).getWcmnid())) {
                    if (mulu_status.get(i).isStatus()) {
                        child_title.setTextColor(context.getResources().getColor(R.color.hlcz_yudu_zhiku_daohang_down));
                    } else {
                        child_title.setTextColor(context.getResources().getColor(R.color.hlcz_yuedu_home_book_title_color));
                    }
                }

            }
            // The clock is hidden for every child marked "1", whether or not a status entry
            // matched.
            child_clock.setVisibility(View.GONE);
        } else {
            child_title.setTextColor(context.getResources().getColor(R.color.hlcz_yuedu_reform_informetion_noread));
            child_clock.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

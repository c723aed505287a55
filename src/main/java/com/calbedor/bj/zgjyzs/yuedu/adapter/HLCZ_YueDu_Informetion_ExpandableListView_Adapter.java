/*
 * Feeds an expandable list whose groups are the ColumnList entries of all_list and whose children
 * are each group's newsList. Each group and child row is inflated anew on every call, and its
 * title colour and clock icon follow only the entry's own standby2 value: "1" hides the clock and
 * uses the normal title colour, and anything else shows the clock with the other colour.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Informetion_Bean;

import java.util.ArrayList;

public class HLCZ_YueDu_Informetion_ExpandableListView_Adapter extends BaseExpandableListAdapter{

	 Context context;
    /**
     * Group and child data; the constructor keeps the caller's list reference, and each group's
     * newsList must be non-null.
     */
    ArrayList<HLCZ_YueDu_Informetion_Bean.Book1.ColumnList> all_list;
   
    public HLCZ_YueDu_Informetion_ExpandableListView_Adapter(Context context,ArrayList<HLCZ_YueDu_Informetion_Bean.Book1.ColumnList> all_list) {
        this.context=context;
        this.all_list=all_list;
    }
    @Override
    public int getGroupCount() {

        return all_list.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return all_list.get(groupPosition).newsList.size();
    }

 
    @Override
    public Object getGroup(int groupPosition) {

        return all_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return all_list.get(groupPosition).newsList.get(childPosition);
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
    	 // convertView is not reused, so every group row is inflated from its layout anew.
    	 View view = View.inflate(context, R.layout.hlcz_yuedu_reform_informetion_expandablelistview_grounp_item, null);
         TextView group_title = (TextView) view.findViewById(R.id.hlcz_yuedu_reform_informetion_expandable_group_title);
         ImageView group_clock = (ImageView) view.findViewById(R.id.hlcz_yuedu_reform_informetion_expandable_group_clock);
         group_title.setText(all_list.get(groupPosition).name);
         // standby2 must be non-null, since equals is called on it; any value other than "1",
         // including an empty string, gets the clock and the second colour.
         if(all_list.get(groupPosition).standby2.equals("1")){
        	 group_title.setTextColor(context.getResources().getColor(R.color.hlcz_yuedu_home_book_title_color));
             group_clock.setVisibility(View.GONE);
         }else{
        	 group_title.setTextColor(context.getResources().getColor(R.color.hlcz_yuedu_reform_informetion_noread));
             group_clock.setVisibility(View.VISIBLE);
         }
        
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child row is also inflated anew, with no status list consulted, unlike group rows
        // that only look at the group's own flag.
        View view = View.inflate(context, R.layout.hlcz_yuedu_reform_informetion_expandablelistview_child_item, null);
        TextView child_title= (TextView) view.findViewById(R.id.hlcz_yuedu_reform_informetion_expandable_child_title);
        ImageView child_clock=(ImageView)view.findViewById(R.id.hlcz_yuedu_reform_informetion_expandable_child_image);
        child_title.setText(all_list.get(groupPosition).newsList.get(childPosition).title);
        // The child's own standby2 alone decides its colour and clock; a child marked "1" under a
        // group not marked "1" still shows as normal.
        if(all_list.get(groupPosition).newsList.get(childPosition).standby2.equals("1")){
        	child_title.setTextColor(context.getResources().getColor(R.color.hlcz_yuedu_home_book_title_color));
        	child_clock.setVisibility(View.GONE);
        }else{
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

/*
 * Two-level adapter for an e-book's annotations. Each group is a HLCZ_YueDu_Ebook_BookTag_Show
 * whose name is the header, and each child is one article from that group's newsList. Child rows
 * show the article title and the text built by childText, which subclasses override to show
 * another list. Group and child ids are the positions themselves.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_BookTag_Show;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;

import java.util.ArrayList;

/**
 * 电子书批注列表：分组是栏目，子项是文章标题和它的批注内容。
 */
public class HLCZ_YueDu_Ebook_Label_ExpandableListView_Adapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Held by reference; the adapter reads it on every call and never copies it.
     */
    ArrayList<HLCZ_YueDu_Ebook_BookTag_Show> group_list;

    public HLCZ_YueDu_Ebook_Label_ExpandableListView_Adapter(Context context, ArrayList<HLCZ_YueDu_Ebook_BookTag_Show> group_list) {
        this.context = context;
        this.group_list = group_list;
    }

    @Override
    public int getGroupCount() {
        return group_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's newsList must be non-null, since its size is read directly.
        return group_list.get(groupPosition).newsList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the NewsList bean, the same object that getChildView renders.
        return group_list.get(groupPosition).newsList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.hlcz_yuedu_ebook_booktag_fragment_group_item, null);
        TextView title = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_group_title);
        title.setText(group_list.get(groupPosition).name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.hlcz_yuedu_ebook_label_line_child_item, null);
        TextView title = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_label_line_child_title);
        TextView content = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_label_line_child_content);
        HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList news = group_list.get(groupPosition).newsList.get(childPosition);
        title.setText(news.title);
        // trim drops the trailing newline that childText leaves: two annotations "A" and "B" build
        // "A\nB\n" and show as "A\nB"; with no annotations the content is empty.
        content.setText(childText(news).trim());
        return view;
    }

    /** The article's annotations, one a line. */
    protected String childText(HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList news) {
        // Joins the pzcontent of every annotation, each followed by a newline; a null bookPZList
        // yields the empty string, and a null pzcontent adds the text "null".
        String text = "";
        if (news.bookPZList != null) {
            for (HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList.BookPZList item : news.bookPZList) {
                text += item.pzcontent + "\n";
            }
        }
        return text;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

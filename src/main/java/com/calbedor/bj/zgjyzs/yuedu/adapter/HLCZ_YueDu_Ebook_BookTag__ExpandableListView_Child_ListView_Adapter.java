/*
 * Backs the nested bookmark list inside each child row. Each row shows an entry's content with
 * every "trsptag" marker replaced by eight spaces. Each row also has a delete control. The delete
 * control removes nothing itself. It passes the row position to an OnRemoveListener. The
 * listener's owner must update sq_list and call notifyDataSetChanged so the positions stay valid.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;

import java.util.ArrayList;

public class HLCZ_YueDu_Ebook_BookTag__ExpandableListView_Child_ListView_Adapter extends BaseAdapter {

    Context context;
    /**
     * Shared with the caller by reference. Removals made by the remove listener show here after
     * notifyDataSetChanged.
     */
    public ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList.BookSQList> sq_list;
    private int itemtype = 1;
    /**
     * Stays null until setRemoveListener is called, and until then delete taps are ignored.
     */
    private OnRemoveListener mRemoveListener;
    private LayoutInflater layoutInflr;

    //条目的删除回掉
    public void setRemoveListener(OnRemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    public interface OnRemoveListener {
        public void onRemoveItem(int position);
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public HLCZ_YueDu_Ebook_BookTag__ExpandableListView_Child_ListView_Adapter(Context context, ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList.BookSQList> sq_list) {
        this.context = context;
        this.sq_list = sq_list;
        this.layoutInflr = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sq_list.size();
    }

    @Override
    public Object getItem(int position) {
        return sq_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View item_view = View.inflate(context, R.layout.hlcz_yuedu_ebook_booktag_fragment_child_item_listview_item, null);
        TextView text = (TextView) item_view.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_child_item_listview_item_text);
        final TextView delete = (TextView) item_view.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_child_item_listview_item_delete);
        String cont = sq_list.get(position).content;
        Log.e("li", "书签的内容=======================" + cont);
        // Every occurrence of the marker is replaced, not just the first.
        if (cont != null && cont.contains("trsptag")) {
            cont = cont.replace("trsptag", "        ");
        }
       // For null or empty content the text view keeps its layout default, because the row is
       // freshly inflated.
       if(cont!=null&&!cont.equals("")) {
           text.setText(cont);
       }

        // 点击删除时交给回调处理
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRemoveListener != null) {
                    // position is captured when the row is bound. It stays correct only if the
                    // list is refreshed after every removal.
                    mRemoveListener.onRemoveItem(position);
                }
            }
        });
        return item_view;
    }
}

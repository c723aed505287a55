/*
 * Shows a book's bookmarks as a two-level list. Groups are columns and children are news entries,
 * and each child row embeds its own list of bookmark entries through the nested child adapter.
 * bookmark_list is a flat list of BookMarks rows in the same order as every bookmark entry taken
 * group by group and child by child. An entry's index there is therefore the count of entries in
 * all earlier children plus its position. A delete removes the matching local database rows, drops
 * the entry from both lists and refreshes. After a login check it then deletes the bookmark on the
 * server, and the fragment reloads. A click moves the reader to the bookmark's offset and closes
 * the fragment's activity.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list.HLCZ_YueDu_Ebook_BookTag_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Islogin;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;
import com.calbedor.bj.zgjyzs.yuedu.read_book.MarkActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookMarks;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Login_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_MyListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HLCZ_YueDu_Ebook_BookTag_ExpandableListView_Adapter extends BaseExpandableListAdapter {
    Context context;
    String bookid;
    String bookpath;
    HLCZ_YueDu_Ebook_BookTag_Fragment booktag;
    ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList> all_colum;
    /**
     * Must stay aligned with the bookmark entries in all_colum. Every delete removes from both at
     * the same index.
     */
    ArrayList<BookMarks> bookmark_list;
    public HLCZ_YueDu_Ebook_BookTag_ExpandableListView_Adapter(Context context, HLCZ_YueDu_Ebook_BookTag_Fragment booktag, ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList> all_colum, String bookpath, ArrayList<BookMarks> bookmark_list, String bookid, ReadActivity read) {
        this.context = context;
        this.all_colum = all_colum;
        this.booktag=booktag;
        this.bookpath=bookpath;
        this.bookmark_list=bookmark_list;
        this.bookid=bookid;
    }

    @Override
    public int getGroupCount() {
        return all_colum.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each column's newsList must be non-null, or counting its children throws.
        return all_colum.get(groupPosition).newsList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return all_colum.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return all_colum.get(groupPosition).newsList.get(childPosition);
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
        View group_item=View.inflate(context,R.layout.hlcz_yuedu_ebook_booktag_fragment_group_item,null);
        TextView group_title= (TextView) group_item.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_group_title);
        group_item.setVisibility(View.VISIBLE);
        group_title.setText(all_colum.get(groupPosition).name);
        return group_item;
    }
    PageFactory pageFactory=PageFactory.getInstance();

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Set again on every child bind, not only after a delete or a click.
        ReadActivity.reloadBookmarksOnResume=true;
        View child_item=View.inflate(context,R.layout.hlcz_yuedu_ebook_booktag_fragment_child_item,null);
        TextView child_title= (TextView) child_item.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_child_title);
        child_title.setText(all_colum.get(groupPosition).newsList.get(childPosition).title);
        final HLCZ_YueDu_MyListView child_listview= (HLCZ_YueDu_MyListView) child_item.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_child_listview);
        // This is the same list object held inside all_colum, so removing from it also changes
        // what the index counting below reads.
        final ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList.BookSQList> sq_list = all_colum.get(groupPosition).newsList.get(childPosition).bookSQList;
        final HLCZ_YueDu_Ebook_BookTag__ExpandableListView_Child_ListView_Adapter adpter = new HLCZ_YueDu_Ebook_BookTag__ExpandableListView_Child_ListView_Adapter(context, sq_list);
        child_listview.setAdapter(adpter);
        Log.e("li", "书签的列表长度sq_list.size=" + sq_list.size());
        // With no entries, no remove or click listener is attached and the nested list just shows
        // nothing.
        if (sq_list != null && sq_list.size() > 0) {
            adpter.setRemoveListener(new HLCZ_YueDu_Ebook_BookTag__ExpandableListView_Child_ListView_Adapter.OnRemoveListener() {
                @Override
                public void onRemoveItem(final int position) {
                    // Example: group 0 has children holding 2 and 3 entries, groupPosition is 1
                    // and childPosition is 1, and group 1's child 0 holds 4. Then sq_count = 2 + 3
                    // + 4 = 9, so entry position 0 maps to bookmark_list index 9.
                    int sq_count  = 0;
                    for (int g = 0; g <= groupPosition; g++) {
                       // 之前的分组计入全部条目，当前分组只计入前面的条目
                       int child_end = g < groupPosition ? all_colum.get(g).newsList.size() : childPosition;
                       for(int c=0;c<child_end;c++) {
                           sq_count += all_colum.get(g).newsList.get(c).bookSQList.size();
                       }
                    }
                    //查找符合删除条件的书签的索引begin
                    ArrayList<BookMarks>beginList=new ArrayList<>();
                    // The flat-list row at the computed index supplies the book path, and all
                    // database rows for that book are loaded.
                    List<BookMarks>bookMarksList= DataSupport.where("bookpath = ?",bookmark_list.get(sq_count+position).getBookpath()).find(BookMarks.class);
                    for (int m=0;m<bookMarksList.size();m++){
                        Log.e("database","删除书签前=======数据库的书签id=="+bookMarksList.get(m).getId());
                    }
                    // Every row whose begin equals the entry's sqindex is deleted, so duplicates
                    // at the same offset all go.
                    for(int m=0;m<bookMarksList.size();m++){
                        if(bookMarksList.get(m).getBegin()==all_colum.get(groupPosition).newsList.get(childPosition).bookSQList.get(position).sqindex) {

                            DataSupport.delete(BookMarks.class, bookMarksList.get(m).getId());
                            Log.e("database", "删除成功，想要删除的书签的id=" + bookMarksList.get(m).getId());

                        }
                    }

                    List<BookMarks>bookMList= DataSupport.where("bookpath = ?",bookmark_list.get(sq_count+position).getBookpath()).find(BookMarks.class);
                    for (int m=0;m<bookMList.size();m++){
                        Log.e("database","删除书签后---------数据库的书签--id=="+bookMList.get(m).getId());
                    }
                    // Removing at the same flat index as in sq_list keeps the two lists aligned
                    // for later deletes and clicks.
                    bookmark_list.remove(sq_count + position);
                    // sqid is read before sq_list.remove, because after removal the same position
                    // points at the next entry.
                    final String sqid = sq_list.get(position).sqid;
                    sq_list.remove(position);
                    // The inner list is refreshed first. The outer refresh then rebuilds the child
                    // rows, so the prefix counts are recomputed.
                    adpter.notifyDataSetChanged();

                    notifyDataSetChanged();
                    // The local row and the sq_list entry are already gone at this point. The
                    // server copy is changed only if the login check returns "success", and a
                    // network failure leaves it as it was and shows a toast.
                    RequestParams params1 = new RequestParams();
                    // In debug mode a shared token is used, otherwise the token stored for this
                    // context.
                    if (HLCZ_YueDu_Fragment.debug == true) {
                        params1.addBodyParameter("token", MyApp.Token);
                    } else {
                        params1.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(context));
                    }
                    HttpUtils utils = new HttpUtils();
                    utils.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params1, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String json = responseInfo.result;
                            Log.e("li", json);
                            Gson gson = new Gson();
                            HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
                            // Any code other than "success" opens the login dialog, and the server
                            // copy is not deleted.
                            if (is_login.code.equals("success")) {
                                delete(sqid);
                            }else{
                                HLCZ_YueDu_Login_Dialog.showlogin(context);
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(context, "删除书签失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            child_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    Log.e("close", "已经执行关闭ReadActivity");
                    //书签跳转到阅读器
                    int sq_count = 0;
                    // Counts the same prefix as the remove path, but skips children whose
                    // bookSQList is null.
                    for (int g = 0; g < all_colum.size(); g++) {
                        for(int c=0;c<all_colum.get(g).newsList.size();c++) {
                            if (g < groupPosition) {
                                if (all_colum.get(g).newsList.get(c).bookSQList != null && !all_colum.get(g).newsList.get(c).bookSQList.equals("")) {
                                    sq_count += all_colum.get(g).newsList.get(c).bookSQList.size();
                                }
                            }
                            if(g==groupPosition){
                                if(c<childPosition) {
                                    if (all_colum.get(g).newsList.get(c).bookSQList !=null&&!all_colum.get(g).newsList.get(c).bookSQList.equals("")){
                                        sq_count+=all_colum.get(g).newsList.get(c).bookSQList.size();
                                    }
                                }
                            }

                        }
                    }

                    // Loads all database rows for the book of the clicked entry, found through the
                    // flat-list index.
                    List<BookMarks>bookMList= DataSupport.where("bookpath = ?",bookmark_list.get(sq_count+position).getBookpath()).find(BookMarks.class);

                    // Jumping only happens when the child's standby2 is "1". Otherwise a click
                    // does nothing.
                    if(all_colum.get(groupPosition).newsList.get(childPosition).standby2.equals("1")) {
                            // Only the first database row whose begin matches the entry's sqindex
                            // is used, because break stops the scan.
                            for (int q=0;q<bookMList.size();q++)
                                if (bookMList.get(q).getBegin() == all_colum.get(groupPosition).newsList.get(childPosition).bookSQList.get(position).sqindex) {
                                    // 书签条目的初始位置
                                    Log.e("database", "你点击的是书签条目的第" + q + "条====条目的初始位置==" + bookMList.get(q).getBegin());
                                    // ReadActivity.begin is set before read is called, so the
                                    // reader opens at this bookmark's offset. Mode 3 is passed
                                    // along with the child's wcmnid.
                                    ReadActivity.begin = all_colum.get(groupPosition).newsList.get(childPosition).bookSQList.get(position).sqindex;
                                    MarkActivity.getRead().read(all_colum.get(groupPosition).newsList.get(childPosition).wcmnid,3);
                                    Log.e("database", "=========更新进度了================begin=" + bookMList.get(q).getBegin());
                                    // After handing off to the reader, the activity hosting the
                                    // bookmark fragment is closed.
                                    booktag.getActivity().finish();
                                    break;
                                }
                    }
                }
            });
        }
        return child_item;
    }
    /**
     * Deletes a bookmark on the server by sqid. On success the fragment reloads its data, and
     * failures are reported with a toast.
     */
    private void delete(String sqid) {
        // The token is chosen the same way as in the login check that runs before this call.
        RequestParams params=new RequestParams();
        params.addBodyParameter("sqid",sqid);
        if (HLCZ_YueDu_Fragment.debug==true){
            params.addBodyParameter("token", MyApp.Token);
        }else {
            params.addBodyParameter("token",new HLCZ_YueDu_MyUtils().getToken(context));
        }
        HttpUtils htpUtils =new HttpUtils();
        htpUtils.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_EBOOK_DELETE_BOOKMARK, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json=responseInfo.result;
                Log.e("li","删除书签==="+json);
                booktag.requestData();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "删除书签失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children stay selectable so the expandable list delivers clicks and focus to child rows.
        return true;
    }
}

/*
 * Loads the bookmarks of one book issue from the server and shows them in a list whose groups are
 * all expanded. setData must run before onActivityCreated, because that callback at once posts
 * bookname, bookyear, bookmonth, plus bookday for one title. The response callback keeps only the
 * articles that carry bookmark entries. It turns each entry into a BookMarks row in the LitePal
 * database, unless a row with the same begin and bookpath is already there. It then gives the
 * adapter both the filtered column list and the flat bookmark list.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Ebook_BookTag_ExpandableListView_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_CollectBean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1;
import com.calbedor.bj.zgjyzs.yuedu.read_book.MarkActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookMarks;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 书签列表
 */
public class HLCZ_YueDu_Ebook_BookTag_Fragment extends Fragment {

    private ExpandableListView exlistview;
    private TextView textView;
    View view;
    private PageFactory pageFactory;
    private ArrayList<HLCZ_YueDu_Ebook_CollectBean> ebook_list;

    /**
     * Flat list of every bookmark built from the latest response, in column, article, entry order;
     * this same list object is handed to the adapter.
     */
    ArrayList<BookMarks> bookmark_list = new ArrayList<>();
    ArrayList<ArrayList<BookMarks>> all_bookmark_list = new ArrayList<>();

    /**
     * Request values supplied by setData; bookpath is also written into each bookmark and passed
     * to the adapter.
     */
    String bookname, bookpath, bookyear, bookmonth, bookday;
    String wcmnid;

    // 设置参数
    public void setData(String bookpath, String bookname, String bookyear, String bookmonth, String bookday, String wcmnid) {
        // Only stores the values; nothing is requested until onActivityCreated calls requestData,
        // so calling this later does not refresh the list.
        this.bookpath = bookpath;
        this.bookname = bookname;
        this.bookyear = bookyear;
        this.bookmonth = bookmonth;
        this.bookday = bookday;
        this.wcmnid = wcmnid;
        Log.e("li", "===========书签所需要的参数=bookpath=" + bookpath + ",bookname=" + bookname + ",bookyear=" + bookyear +
                ",bookmonth=" + bookmonth + "bookday=" + bookday);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hlcz_yuedu_ebook_booktag_fragment, container, false);
        exlistview = (ExpandableListView) view.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_exlistview);
        textView = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_text);

        pageFactory = PageFactory.getInstance();
        ebook_list = ReadActivity.cllectLists;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Null removes the default expand arrow; the groups are expanded after loading and group
        // clicks are swallowed, so the arrow has no use.
        exlistview.setGroupIndicator(null);
        // Runs once the view exists, since the response callback writes to exlistview and
        // textView.
        requestData();
    }

    ArrayList<HLCZ_YueDu_Ebook_CollectBean> booklist;

    /**
     * 请求书签列表
     */
    public void requestData() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("bookname", bookname);
        params.addBodyParameter("bookyear", bookyear);
        params.addBodyParameter("bookmonth", bookmonth);
        // bookname must already be non-null here; bookday goes into the body only for this one
        // title, while the logged URL below shows it for every title.
        if (bookname.equals("教育改革情报")) {
            params.addBodyParameter("bookday", bookday);
        }
        String token = "";
        // Debug builds read the token through MyApp.getToken_2, other builds through
        // HLCZ_YueDu_MyUtils.getToken.
        if (HLCZ_YueDu_Fragment.debug) {
            token = MyApp.getToken_2(getActivity());
        } else {
            HLCZ_YueDu_MyUtils utils = new HLCZ_YueDu_MyUtils();
            token = utils.getToken(getActivity());
        }
        // The token is left out when it is null or the literal string "token", and the request is
        // then sent without one.
        if (token != null && !token.equals("token"))
            params.addBodyParameter("token", token);

        Log.e("li", "书签的请求接口==" + HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST
                + "?bookname=" + bookname + "&bookyear=" + bookyear + "&bookmonth=" + bookmonth + "&bookday=" + bookday);
        // The callback runs later, after this method has returned; nothing here retries, so one
        // failed call leaves the screen as the layout inflated it.
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String json = responseInfo.result;
                        Log.e("li", "书签目录=======" + json);
                        Gson gson = new Gson();
                        HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean all_list = gson.
                                fromJson(json, HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.class);
                        // A null response, a null book1, or a null or empty columnList ends the
                        // callback without touching the views or bookmark_list.
                        if (all_list != null) {
                            Book1 all_book = all_list.book1;
                            if (all_book != null) {
                                ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList>
                                        all_colum = all_book.columnList;

                                if (all_colum != null && all_colum.size() > 0) {
                                    bookmark_list.clear();
                                    ArrayList<Book1.ColumnList> all_colum_list = new ArrayList<>();
                                    // Number of columns that have at least one article with
                                    // bookmarks; it alone decides whether the list or the empty
                                    // text is shown.
                                    int count = 0;
                                    // One list reused for every column and cleared at the start of
                                    // each pass, which is why its contents are copied into a new
                                    // list before the next column begins.
                                    ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList>
                                            all_new_list = new ArrayList<>();
                                    /* 将所有数据遍历放到对应的集合中 */
                                    for (int i = 0; i < all_colum.size(); i++) {
                                        int num = 0;
                                        all_new_list.clear();
                                        // Example: a column whose three articles hold 2, 0 and 1
                                        // bookmark entries adds the first and third articles to
                                        // all_new_list, ends with num = 2 and appends three
                                        // BookMarks to bookmark_list.
                                        for (int j = 0; j < all_colum.get(i).newsList.size(); j++) {
                                            ArrayList<Book1.ColumnList.NewsList.BookSQList>
                                                    sq_list = all_colum.get(i).newsList.get(j).bookSQList;
                                            if (sq_list != null && sq_list.size() > 0) {
                                                all_new_list.add(all_colum.get(i).newsList.get(j));
                                                num++;
                                                for (int s = 0; s < sq_list.size(); s++) {
                                                    int start = sq_list.get(s).sqindex;
                                                    BookMarks bookMarks = new BookMarks();
                                                    // The time is the device clock at load, formatted as
                                                    // "yyyy-MM-dd HH:mm ss", not a time from the server;
                                                    // begin comes from sqindex and text from content.
                                                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm ss");
                                                    String time = sf.format(new Date());
                                                    bookMarks.setTime(time);
                                                    Log.e("database", "书签的起始位置：：start=" + start);
                                                    bookMarks.setBegin(start);
                                                    bookMarks.setText(sq_list.get(s).content);
                                                    bookMarks.setBookpath(bookpath);
                                                    // 保存到数据库, unless an earlier load or the reader
                                                    // already keeps this bookpath (null from the
                                                    // catalogue screen) and begin
                                                    boolean kept = false;
                                                    for (BookMarks old : DataSupport.where("begin = ?", "" + start).find(BookMarks.class)) {
                                                        kept |= TextUtils.equals(old.getBookpath(), bookpath);
                                                    }
                                                    if (!kept) {
                                                        bookMarks.save();
                                                        Log.e("database", "存入数据库成功");
                                                    }

                                                    // bookmark_list is cleared on each response, so it
                                                    // holds this load's bookmarks in display order.
                                                    bookmark_list.add(bookMarks);
                                                }
                                            }
                                        }
                                        if (all_new_list.size() > 0) {
                                            // A fresh ColumnList copies each field of the server
                                            // column but holds only the articles that have
                                            // bookmarks; the chained inner-class creation builds
                                            // the enclosing instances it needs.
                                            Book1.ColumnList columnList =
                                                    new HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean().new Book1().new ColumnList();
                                            columnList.columnid = all_colum.get(i).columnid;
                                            columnList.createtime = all_colum.get(i).createtime;
                                            columnList.name = all_colum.get(i).name;
                                            columnList.newsList = new ArrayList<>();
                                            // Copied rather than assigned, because all_new_list is
                                            // cleared and refilled for the next column.
                                            columnList.newsList.addAll(all_new_list);
                                            columnList.nid = all_colum.get(i).nid;
                                            columnList.ordernum = all_colum.get(i).ordernum;
                                            columnList.standby2 = all_colum.get(i).standby2;
                                            columnList.standby3 = all_colum.get(i).standby3;
                                            columnList.standby4 = all_colum.get(i).standby4;
                                            columnList.standby5 = all_colum.get(i).standby5;
                                            columnList.status = all_colum.get(i).status;
                                            all_colum_list.add(columnList);
                                        }
                                        if (num > 0) {
                                            count++;
                                        }
                                    }

                                    Log.e("database", "数据库中的书签======" + bookmark_list.toString());
                                    // count is zero when no article in any column has bookmarks;
                                    // then the empty text shows, and the adapter below still gets
                                    // an empty group list.
                                    if (count > 0) {
                                        textView.setVisibility(View.GONE);
                                        exlistview.setVisibility(View.VISIBLE);
                                    } else {
                                        textView.setVisibility(View.VISIBLE);
                                        exlistview.setVisibility(View.GONE);
                                    }
                                    // Besides the filtered columns and the flat bookmark list, the
                                    // adapter gets this fragment, bookid from book1 and
                                    // MarkActivity.getRead().
                                    exlistview.setAdapter(new HLCZ_YueDu_Ebook_BookTag_ExpandableListView_Adapter(
                                            getActivity(), HLCZ_YueDu_Ebook_BookTag_Fragment.this,
                                            all_colum_list, bookpath, bookmark_list, all_book.bookid,
                                            MarkActivity.getRead()));
                                    // Every group is expanded as soon as the adapter is set, so
                                    // all bookmarks are visible without a tap.
                                    for (int i = 0; i < all_colum_list.size(); i++) {
                                        exlistview.expandGroup(i);
                                    }
                                    exlistview.setOnGroupClickListener(new ExpandableListView.
                                            OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView expandableListView,
                                                                    View view, int i, long l) {
                                            // Returning true consumes the group click, so the
                                            // expanded groups cannot be collapsed by the user.
                                            return true;
                                        }
                                    });
                                    exlistview.setOnChildClickListener(new ExpandableListView.
                                            OnChildClickListener() {
                                        @Override
                                        public boolean onChildClick(ExpandableListView expandableListView,
                                                                    View view, int i, int i1, long l) {
                                            // Returning false reports child clicks as not handled
                                            // by this listener.
                                            return false;
                                        }
                                    });
                                }
                            }
                        }
                    }

                    // Errors are ignored: no message is shown and the empty text is not switched
                    // on.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

}

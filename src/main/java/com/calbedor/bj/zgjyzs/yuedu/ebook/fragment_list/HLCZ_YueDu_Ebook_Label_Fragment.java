/*
 * Fetches a book issue's column tree from the same endpoint the bookmark list uses. It shows, in a
 * list whose groups are all expanded, the columns that have articles with notes (bookPZList).
 * setData supplies the request values and must run before onActivityCreated sends the request.
 * Unlike the bookmark list, nothing is saved locally, and each shown column keeps its full article
 * list, including articles without notes.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Ebook_Label_ExpandableListView_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_BookTag_Show;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;

import java.util.ArrayList;

/**
 * 位置标签
 */
public class HLCZ_YueDu_Ebook_Label_Fragment extends Fragment {

    private View view;
    private ExpandableListView exlistview;
    private TextView textView;
    /**
     * Set only through setData; bookname may be null here, since requestData checks it before
     * comparing.
     */
    private String bookname, bookyear, bookmonth, bookday;

    // 设置参数
    public void setData(String bookname, String bookyear, String bookmonth, String bookday) {
        // Only stores the values; the request is sent later from onActivityCreated.
        this.bookname = bookname;
        this.bookmonth = bookmonth;
        this.bookyear = bookyear;
        this.bookday = bookday;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hlcz_yuedu_ebook_label_fragment, container, false);
        exlistview = (ExpandableListView) view.findViewById(R.id.hlcz_yuedu_ebook_label_fragment_exlistview);
        textView = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_label_fragment_text);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arrow is removed because groups are expanded after loading and group clicks are
        // consumed.
        exlistview.setGroupIndicator(null);
        // Called here so that exlistview and textView exist when the response arrives.
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        // bookday is sent only for this name, as in the bookmark list.
        if (bookname != null && bookname.equals("教育改革情报")) {
            params.addBodyParameter("bookday", bookday);
        }
        params.addBodyParameter("bookname", bookname);
        params.addBodyParameter("bookyear", bookyear);
        params.addBodyParameter("bookmonth", bookmonth);
        // 是否登录了获取一个token
        params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Log.e("li", "电子书批注目录===" + json);
                        Gson gson = new Gson();
                        HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean all_list = gson.
                                fromJson(json, HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.class);
                        // A null response or null book1 leaves both views as inflated, as does a
                        // failed request.
                        if (all_list != null) {
                            Book1 book1 = all_list.book1;
                            if (book1 != null) {
                                ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList> col_list =
                                        book1.columnList;
                                ArrayList<HLCZ_YueDu_Ebook_BookTag_Show> group_list = new ArrayList<>();
                                /* 遍历 */
                                for (int i = 0; i < col_list.size(); i++) {
                                    // A new entry per column; it stays without newsList, and so is
                                    // skipped, unless one of the column's articles has a non-empty
                                    // bookPZList.
                                    HLCZ_YueDu_Ebook_BookTag_Show show = new HLCZ_YueDu_Ebook_BookTag_Show();
                                    for (int j = 0; j < col_list.get(i).newsList.size(); j++) {
                                        ArrayList<Book1.ColumnList.NewsList.BookPZList> pz_list = col_list.get(i).newsList
                                                .get(j).bookPZList;
                                        if (pz_list != null && pz_list.size() > 0) {
                                            // Several annotated articles in one column write the
                                            // same values again. The whole newsList is kept, so a
                                            // column of three articles with notes on one gives the
                                            // adapter all three.
                                            show.name = col_list.get(i).name;
                                            show.nid = col_list.get(i).nid;
                                            show.newsList = col_list.get(i).newsList;
                                        }
                                    }
                                    // One entry is added per column with notes. The empty text
                                    // below appears when no column has any.
                                    if (show.newsList != null) group_list.add(show);
                                }
                                // group_list only holds columns with notes, so a non-empty list
                                // means at least one note exists; otherwise the empty text
                                // replaces the list.
                                if (group_list != null && group_list.size() > 0) {
                                    textView.setVisibility(View.GONE);
                                    exlistview.setVisibility(View.VISIBLE);
                                    exlistview.setAdapter(new HLCZ_YueDu_Ebook_Label_ExpandableListView_Adapter(
                                            getActivity(), group_list));
                                    // 自动展开所有
                                    for (int i = 0; i < group_list.size(); i++) {
                                        exlistview.expandGroup(i);
                                    }
                                    // 禁止点击
                                    exlistview.setOnGroupClickListener(new ExpandableListView
                                            .OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView expandableListView,
                                                                    View view, int i, long l) {
                                            // Consuming the group click keeps every group
                                            // expanded.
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
                                } else {
                                    textView.setVisibility(View.VISIBLE);
                                    exlistview.setVisibility(View.GONE);
                                }

                            }
                        }

                    }

                    // Failures are ignored; both views keep the visibility the layout gave them.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

}

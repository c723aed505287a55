/*
 * Shows the underlined passages of one e-book issue as an always-expanded list grouped by column.
 * setData stores the issue's name, year, month and day. onCreateView binds the list and hint
 * views, and onActivityCreated then posts them with the user's token to the
 * HLCZ_REFROM_INFROMATION_LIST endpoint. The JSON reply is parsed with Gson, and only columns
 * holding at least one underlined news item become groups. An empty result shows the hint text
 * instead of the list.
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
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Ebook_Line_ExpandableListView_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_BookTag_Show;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;

import java.util.ArrayList;

public class HLCZ_YueDu_Ebook_Line_Fragment extends Fragment {

    private View view;
    /**
     * Filled only by setData and read by requestData as POST body parameters; bookday is sent only
     * for one specific book name.
     */
    private String bookname, bookmonth, bookyear, bookday;
    private ExpandableListView exlistview;
    private TextView textView;//提示文字

    /**
     * 划线书签的参数
     * <p/>
     * HLCZ_REFROM_INFROMATION_LIST
     * Token
     * bookname
     * bookyear
     * bookmonth
     * bookday
     */
    public void setData(String bookname, String bookyear, String bookmonth, String bookday) {
        // Must be called before the fragment reaches onActivityCreated, otherwise requestData
        // reads fields that are still null.
        this.bookname = bookname;
        this.bookmonth = bookmonth;
        this.bookyear = bookyear;
        this.bookday = bookday;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.hlcz_yuedu_ebook_line_fragment, container, false);
        exlistview = (ExpandableListView) view.findViewById(R.id.hlcz_yuedu_ebook_line_fragment_exlistview);
        textView = (TextView) view.findViewById(R.id.hlcz_yuedu_ebook_line_fragment_text);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the default expand/collapse arrow; groups are forced open below and their clicks
        // are swallowed, so the arrow would have no use.
        exlistview.setGroupIndicator(null);
        // Runs after onCreateView, so exlistview and textView are already bound when the response
        // callback uses them.
        requestData();
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        // The null check comes before equals, so a missing name skips bookday instead of throwing;
        // other books are identified by year and month alone.
        if (bookname != null && bookname.equals("教育改革情报")) {
            params.addBodyParameter("bookday", bookday);
        }
        params.addBodyParameter("bookname", bookname);
        params.addBodyParameter("bookyear", bookyear);
        params.addBodyParameter("bookmonth", bookmonth);
        // A fresh HLCZ_YueDu_MyUtils is created and asked for the token on every request, and the
        // token is always added. The catalogue fragment, by contrast, filters it.
        params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
        Log.e("li", "划线请求参数，bookname=" + bookname + ",bookyear=" + bookyear + ",bookmonth=" + bookmonth + ",bookday=" + bookday);
        HttpUtils httpUtils = new HttpUtils();//网络请求工具
        httpUtils.send(HttpRequest.HttpMethod.POST,
                HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Log.e("li", "电子书划线目录===" + json);
                        Gson gson = new Gson();
                        // Each level of the parsed result (bean, book1) is null-checked, and a
                        // miss at any level leaves both views exactly as the layout inflated them.
                        HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean all_list = gson.fromJson(json, HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.class);
                        if (all_list != null) {
                            HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1 book1 = all_list.book1;
                            if (book1 != null) {
                                ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList> col_list = book1.columnList;
                                ArrayList<HLCZ_YueDu_Ebook_BookTag_Show> group_list = new ArrayList<>();
                                // Each column with underlines adds one entry to group_list,
                                // which the expand loop below walks.
                                for (int i = 0; i < col_list.size(); i++) {
                                    HLCZ_YueDu_Ebook_BookTag_Show show = new HLCZ_YueDu_Ebook_BookTag_Show();
                                    // Example: a column with items [n1 with no underlines, n2 with
                                    // two] matches on n2 and copies the column's name, nid and
                                    // whole newsList. n1 is included too. Rerunning the assignment
                                    // for later matches only copies the same column values again.
                                    for (int j = 0; j < col_list.get(i).newsList.size(); j++) {
                                        ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList.BookHXList>
                                                hx_list = col_list.get(i).newsList.get(j).bookHXList;
                                        if (hx_list != null && hx_list.size() > 0) {
                                            show.name = col_list.get(i).name;
                                            show.nid = col_list.get(i).nid;
                                            show.newsList = col_list.get(i).newsList;
                                        }
                                    }
                                    if (show.newsList != null) group_list.add(show);
                                }
                                // A non-empty group list shows the list and hides the hint;
                                // otherwise the hint replaces the list.
                                if (group_list != null && group_list.size() > 0) {
                                    textView.setVisibility(View.GONE);
                                    exlistview.setVisibility(View.VISIBLE);
                                    exlistview.setAdapter(new HLCZ_YueDu_Ebook_Line_ExpandableListView_Adapter
                                            (getActivity(), group_list));//适配器
                                    // Every group is expanded once here, and because group clicks
                                    // are consumed below, none can be collapsed afterwards.
                                    for (int i = 0; i < group_list.size(); i++) {//展开所有分组
                                        exlistview.expandGroup(i);
                                    }
                                    exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(
                                                ExpandableListView expandableListView,
                                                View view, int i, long l) {
                                            // Returning true consumes the tap, so the
                                            // ExpandableListView never toggles the group.
                                            return true;//禁止点击伸缩
                                        }
                                    });
                                    exlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                        @Override
                                        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                                            // Returning false leaves the child click unconsumed by
                                            // this listener.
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

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

}

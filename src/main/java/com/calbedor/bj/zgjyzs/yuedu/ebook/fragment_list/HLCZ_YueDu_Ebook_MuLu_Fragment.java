/*
 * Shows the table of contents of one e-book issue and sends a tap on a chapter or section to the
 * reader. setData must supply the book path, name, year, month, day and current chapter id
 * (wcmnid) before the view is created. onActivityCreated shows a loading state and posts the
 * request, picking a token source based on HLCZ_YueDu_Fragment.debug. On success it builds a flat
 * status list that marks the current chapter, fills an always-expanded list, and handles taps.
 * Entries whose standby2 is "1" open in MarkActivity's reader and close this activity; any other
 * entry shows a code dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Ebook_MuLu_ExpandableListView_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_MuLu_Status;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Reform_Bean;
import com.calbedor.bj.zgjyzs.yuedu.read_book.MarkActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookCatalogue;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Code_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Loding;

import java.util.ArrayList;
import java.util.List;

public class HLCZ_YueDu_Ebook_MuLu_Fragment extends Fragment {

    private View view;
    private ExpandableListView exlistview;//电子书目录
    /**
     * Created inside the success callback, so it stays null until data arrives; the click handlers
     * only run after it is set.
     */
    private HLCZ_YueDu_Ebook_MuLu_ExpandableListView_Adapter adpter;//目录适配器
    public static final String ARGUMENT = "argument";
    private String bookpath;//书本路径
    String bookname, bookmonth, bookyear, bookday;
    /**
     * Compared with every news item's wcmnid to mark the open chapter; equals is called on it
     * directly, so it must be non-null once a reply with columns arrives.
     */
    String wcmnid;//当前章节的id号
    private List<BookCatalogue> catalogueList;//数据库查询出的目录集合

    private LinearLayout hlcz_yuedu_loading;//加载进度条，目录和书签布局隐藏
    private ImageView hlcz_yuedu_loading_image;//加载的进度条圈
    private TextView hlcz_yuedu_loading_text;//加载出错时候的文字描述
    private TextView hlcz_yuedu_loading_request;
    /**
     * Wraps the four loading views and is built in onCreateView, so onActivityCreated can call
     * start_loding on it right away.
     */
    private HLCZ_YueDu_Loding loding;

    private PageFactory pageFactory;//阅读页面的所有信息

    /**
     * Must run before onActivityCreated, because requestData reads every field set here.
     */
    public void setData(String bookpath, String bookname, String bookyear,
                        String bookmonth, String bookday, String wcmnid) {
        this.bookpath = bookpath;
        this.bookname = bookname;
        this.bookyear = bookyear;
        this.bookmonth = bookmonth;
        this.bookday = bookday;
        this.wcmnid = wcmnid;
        Log.e("mulushuqian", "请求目录，书签所需要的参数=" + "bookpath=" + bookpath + ",bookname=" + bookname + ",bookyear=" + bookyear
                + ",bookmonth=" + bookmonth + "，bookday=" + bookday + ",wcmnid=" + wcmnid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hlcz_yuedu_ebook_mulu_fragment, container, false);
        exlistview = (ExpandableListView) view.findViewById(R.id.hlcz_yuedu_ebook_mulu_fragment_exlistview);
        hlcz_yuedu_loading = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_loading);
        hlcz_yuedu_loading_image = (ImageView) view.findViewById(R.id.hlcz_yuedu_loading_image);
        hlcz_yuedu_loading_text = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_text);
        hlcz_yuedu_loading_request = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_request);

        //从数据库获取目录
        pageFactory = PageFactory.getInstance();
        // The list comes from the shared PageFactory singleton; logging its size assumes
        // getDirectoryList returns a non-null list.
        catalogueList = pageFactory.getDirectoryList();
        Log.e("li", "数据库查询出的目录数==" + catalogueList.size());
        loding = new HLCZ_YueDu_Loding(getActivity(), hlcz_yuedu_loading, hlcz_yuedu_loading_image,
                hlcz_yuedu_loading_text, hlcz_yuedu_loading_request);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exlistview.setGroupIndicator(null);
        // The list stays hidden and the loader is switched to state 0 until the reply picks a
        // visible state.
        exlistview.setVisibility(View.GONE);
        loding.start_loding(0);
        requestData();
    }

    /**
     * token
     * bookday（仅教育改革情报）
     * bookyear
     * bookmonth
     * bookname（电子书的名称）
     */
    private void requestData() {
        //请求电子书目录
        RequestParams params = new RequestParams();
        if (bookname != null && bookname.equals("教育改革情报")) {
            params.addBodyParameter("bookday", bookday);
        }
        params.addBodyParameter("bookname", bookname);
        params.addBodyParameter("bookyear", bookyear);
        params.addBodyParameter("bookmonth", bookmonth);
        String token;
        // The debug flag selects the token source: MyApp.getToken_2 in debug mode,
        // HLCZ_YueDu_MyUtils otherwise.
        if (HLCZ_YueDu_Fragment.debug) {
            token = MyApp.getToken_2(getActivity());
        } else {
            token = new HLCZ_YueDu_MyUtils().getToken(getActivity());
        }
        // The token is added only when it is non-null and not the literal "token"; otherwise the
        // request is posted with no token parameter.
        if (token != null && !token.equals("token")) {
            params.addBodyParameter("token", token);
        }
        // The token is printed as *** so it never lands in the log; the other parameters are shown
        // as a query string for reading only.
        Log.e("mulushuqian", "电子书请求的接口===============" + HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST + "?token=***" + "&bookname=" + bookname + "&bookyear="
                + bookyear + "&bookmonth=" + bookmonth + "&bookday=" + bookday);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Log.e("li", "电子书目录===" + json);
                Gson gson = new Gson();
                final HLCZ_YueDu_Reform_Bean mulu = gson.fromJson(json, HLCZ_YueDu_Reform_Bean.class);
                HLCZ_YueDu_Reform_Bean.Book1 book = mulu.book1;
                // A reply with no book1 reuses loader state 2, the same state as a network
                // failure.
                if (book != null) {
                    Log.e("mulu", "展示目录的bookID=" + mulu.book1.bookid);
                    final ArrayList<HLCZ_YueDu_Reform_Bean.Book1.ColumnList> book_list = mulu.book1.columnList;
                    // Only a non-empty column list shows the list and switches the loader to state
                    // 1.
                    if (book_list != null && book_list.size() > 0) {
                        exlistview.setVisibility(View.VISIBLE);
                        loding.start_loding(1);//关闭进度条
                        // One entry per news item, in column order and then item order. Example:
                        // columns with 3 and 2 items give 5 entries, and only the entry whose
                        // wcmnid equals the current one starts as true. Handlers find entries by
                        // wcmnid, not by position.
                        final ArrayList<HLCZ_MuLu_Status> mulu_status = new ArrayList<>();//记录目录点击状态
                        for (int b = 0; b < book_list.size(); b++) {
                            for (int n = 0; n < book_list.get(b).newsList.size(); n++) {
                                HLCZ_MuLu_Status status = new HLCZ_MuLu_Status();
                                if (wcmnid.equals(book_list.get(b).newsList.get(n).wcmnid)) {
                                    status.setWcmnid(wcmnid);
                                    status.setStatus(true);
                                } else {
                                    status.setStatus(false);
                                    status.setWcmnid(book_list.get(b).newsList.get(n).wcmnid);
                                }
                                mulu_status.add(status);
                            }
                        }
                        // The same mulu_status object is handed to the adapter and later changed
                        // in the click handlers, each change followed by notifyDataSetChanged.
                        adpter = new HLCZ_YueDu_Ebook_MuLu_ExpandableListView_Adapter(getActivity(), book_list, mulu_status);
                        exlistview.setAdapter(adpter);
                        // All groups are expanded up front; the group click handler below consumes
                        // every tap, so they never collapse.
                        for (int i = 0; i < book_list.size(); i++) {//展开所有分组
                            exlistview.expandGroup(i);
                        }
                        exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(
                                    ExpandableListView expandableListView,
                                    View view, int i, long l) {
                                // Tapping a column header acts on the column's first news item,
                                // and the column's own standby2 decides whether it may be read.
                                String group_standby2 = book_list.get(i).standby2;
                                // The debug and non-debug branches here run the same steps.
                                if (HLCZ_YueDu_Fragment.debug) {
                                    //将选中状态写入数据源并刷新
                                    if (group_standby2.equals("1")) {
                                        for (int m = 0; m < mulu_status.size(); m++) {
                                            // The loop does not stop at the first match, so every
                                            // entry sharing this wcmnid is set true, with one
                                            // adapter refresh per match.
                                            if (book_list.get(i).newsList.get(0).wcmnid.equals(mulu_status.get(m).getWcmnid())) {
                                                mulu_status.get(m).setStatus(true);
                                                adpter.notifyDataSetChanged();
                                            }
                                        }
                                        // Calls read on the static MarkActivity.getRead() with the
                                        // chapter id and 0, then closes the hosting activity so
                                        // the reader comes back to the front.
                                        MarkActivity.getRead().read(book_list.get(i).newsList.get(0).wcmnid, 0);//跳转到该章节
                                        getActivity().finish();
                                    } else {
                                        // Any standby2 other than "1" opens the code dialog and
                                        // leaves the list in place.
                                        HLCZ_YueDu_Code_Dialog.showCode(getActivity());
                                    }
                                } else {
                                    if (group_standby2.equals("1")) {
                                        for (int m = 0; m < mulu_status.size(); m++) {
                                            if (book_list.get(i).newsList.get(0).wcmnid.equals(mulu_status.get(m).getWcmnid())) {
                                                mulu_status.get(m).setStatus(true);
                                                adpter.notifyDataSetChanged();
                                            }
                                        }
                                        MarkActivity.getRead().read(book_list.get(i).newsList.get(0).wcmnid, 0);//跳转到该章节
                                        getActivity().finish();
                                    } else {
                                        HLCZ_YueDu_Code_Dialog.showCode(getActivity());
                                    }
                                }
                                Log.e("shuqian", "点击了第" + i + "章");
                                // Consuming the tap keeps the group from collapsing, whichever
                                // branch ran.
                                return true;//禁止点击伸缩
                            }
                        });
                        exlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView expandableListView, View view,
                                                        int i, int i1, long l) {
                                // A section tap uses the section's own standby2, not its column's,
                                // so one column can mix readable and locked sections.
                                String child_standby2 = book_list.get(i).newsList.get(i1).standby2;
                                if (HLCZ_YueDu_Fragment.debug) {
                                    if (child_standby2.equals("1")) {
                                        for (int m = 0; m < mulu_status.size(); m++) {
                                            if (book_list.get(i).newsList.get(i1).wcmnid.equals(mulu_status.get(m).getWcmnid())) {
                                                mulu_status.get(m).setStatus(true);
                                                adpter.notifyDataSetChanged();
                                            }
                                        }
                                        MarkActivity.getRead().read(book_list.get(i).newsList.get(i1).wcmnid, 0);//跳转到该章节
                                        Log.e("mulutiaozhuan", "目录跳转电子书传递的wcmnid=" + book_list.get(i).newsList.get(i1).wcmnid);
                                        getActivity().finish();
                                    } else {
                                        HLCZ_YueDu_Code_Dialog.showCode(getActivity());
                                    }
                                } else {//standby2为1时直接阅读，否则弹出提示
                                    if (child_standby2.equals("1")) {
                                        for (int m = 0; m < mulu_status.size(); m++) {
                                            if (book_list.get(i).newsList.get(i1).wcmnid.equals(mulu_status.get(m).getWcmnid())) {
                                                mulu_status.get(m).setStatus(true);
                                                adpter.notifyDataSetChanged();
                                            }
                                        }
                                        MarkActivity.getRead().read(book_list.get(i).newsList.get(i1).wcmnid, 0);//跳转到该章节
                                        getActivity().finish();
                                    } else {
                                        HLCZ_YueDu_Code_Dialog.showCode(getActivity());
                                    }
                                }
                                Log.e("shuqian", "点击了第" + i + "章的第" + i1 + "节");
                                // The click is consumed whether the reader was opened or the
                                // dialog was shown.
                                return true;
                            }
                        });
                    } else {
                        exlistview.setVisibility(View.GONE);
                        // An empty or missing column list uses loader state 3, which differs from
                        // the state 2 used for a missing book or a failed request.
                        loding.start_loding(3);
                    }
                } else {
                    exlistview.setVisibility(View.GONE);
                    loding.start_loding(2);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the list and uses the same loader state 2 as a reply
                // without book1.
                exlistview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }
}

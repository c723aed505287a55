/*
 * Fragment for the reform-intelligence tab: a poster, the newest issue's articles flattened from
 * all its columns, and a list of earlier issues. The poster request runs once in
 * onActivityCreated. The issue list loads in requestData, started from onResume when a
 * shared-preference flag is set or by a tap on the loading view, and HLCZ_YueDu_Loding is given
 * step numbers 0 to 3 around that request. Tapping an article runs a server login check, then the
 * storage-permission check, and only then opens the reader; the tapped position waits in position_
 * across those asynchronous steps.
 */
package com.calbedor.bj.zgjyzs.yuedu.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.activity.HLCZ_YueDu_Reform_Informetion;
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Reform_ListView_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Islogin;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Reform_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Reform_BookImage;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Code_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_ListView;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Loding;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Login_Dialog;

import java.util.ArrayList;

/**
 * 改革情报：海报、最新一期的文章列表和往期列表。
 */
public class HLCZ_YueDu_Reform_Fragment extends Fragment {
    private View view;
    private LinearLayout hlcz_yuedu_loading;
    private ImageView hlcz_yuedu_loading_image;
    private TextView hlcz_yuedu_loading_text;
    private TextView hlcz_yuedu_loading_request;
    private HLCZ_YueDu_Loding loding;
    private ScrollView hlcz_yuedu_reform_scroll;
    private ImageView hlcz_yuedu_reform_poster;
    private TextView hlcz_yuedu_reform_poster_title;
    private TextView hlcz_yuedu_reform_qikan;
    private LinearLayout hlcz_yuedu_reform_more;
    private HLCZ_YueDu_ListView hlcz_yuedu_reform_listview;
    private HLCZ_YueDu_ListView hlcz_yuedu_reform_wangqi_listview;
    private SharedPreferences zhiku;
    /**
     * Newest issue from the last successful load; it is null until then, so a tap on "more" does
     * nothing before data arrives.
     */
    private HLCZ_YueDu_Reform_Bean.Book1 book1;
    /**
     * Owned by this fragment and shared by reference with the article adapter; it is cleared and
     * refilled in place, so the adapter sees new data on notifyDataSetChanged.
     */
    private ArrayList<HLCZ_YueDu_Reform_Bean.Book1.ColumnList.NewsList> news_list = new ArrayList<>();
    /**
     * Parallel to the rows of the earlier-issues list: index i holds the issue whose label is row
     * i.
     */
    private ArrayList<HLCZ_YueDu_Reform_Bean.BookList> book_list = new ArrayList<>();
    private HLCZ_YueDu_Reform_ListView_Adapter adapter;
    /**
     * The only permission checked before an article opens; index 0 is read in the check.
     */
    private String[] save_bendi = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Article index saved on tap and read later by startActivityToBook, after the login reply or
     * the permission result.
     */
    private int position_;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hlcz_yuedu_reform_fragment, container, false);
        getwidget();
        // The loading view also acts as a retry button: a tap calls requestData again.
        loding = new HLCZ_YueDu_Loding(getActivity(), hlcz_yuedu_loading, hlcz_yuedu_loading_image, hlcz_yuedu_loading_text, hlcz_yuedu_loading_request);
        hlcz_yuedu_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here, before onResume reads it; Android calls onActivityCreated before onResume.
        zhiku = getActivity().getSharedPreferences("zhiku", Context.MODE_PRIVATE);
        addimage();
        hlcz_yuedu_reform_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the asynchronous login check, because the click's position is no
                // longer available when the reply arrives.
                position_ = position;
                isLoginToBook();
            }
        });
        hlcz_yuedu_reform_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book1 != null) {
                    startInformetion(book1.bookname, book1.bookyear, book1.bookmonth, book1.bookday, book1.nid, book1.bookid);
                }
            }
        });
        hlcz_yuedu_reform_wangqi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HLCZ_YueDu_Reform_Bean.BookList book = book_list.get(position);
                startInformetion(book.bookname, book.bookyear, book.bookmonth, book.bookday, book.nid, book.bookid);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only this flag triggers a reload on resume; when it is false, the list is fetched only
        // by tapping the loading view.
        if (zhiku.getBoolean("is_request_zhiku", false)) {
            requestData();
        }
    }

    /**
     * 改革情报的海报
     */
    private void addimage() {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.gaige_image, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HLCZ_YueDu_Reform_BookImage image = new Gson().fromJson(responseInfo.result, HLCZ_YueDu_Reform_BookImage.class);
                // A null parse result leaves the poster unchanged, and a failed request is
                // ignored.
                if (image != null) {
                    ImageLoader.getInstance().displayImage(image.imgurl, hlcz_yuedu_reform_poster, MyApp.initOptions());
                    hlcz_yuedu_reform_poster_title.setText(image.title);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 最新一期和往期（bookname=教育改革情报）
     */
    private void requestData() {
        // Step 0 is passed before the request; the callbacks later pass 1 for success, 2 for a
        // network failure and 3 for missing issue data.
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        String token;
        if (HLCZ_YueDu_Fragment.debug) {
            token = MyApp.getToken_2(getActivity());
        } else {
            token = new HLCZ_YueDu_MyUtils().getToken(getActivity());
        }
        // A null token or the literal "token" means no token parameter is sent.
        if (token != null && !token.equals("token")) {
            params.addBodyParameter("token", token);
        }
        params.addBodyParameter("bookname", "教育改革情报");
        params.addBodyParameter("page", "1");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HLCZ_YueDu_Reform_Bean reform = new Gson().fromJson(responseInfo.result, HLCZ_YueDu_Reform_Bean.class);
                // A missing issue or missing columns count as no data: the content is hidden and
                // step 3 is shown, while book1 and the lists keep their previous values.
                if (reform == null || reform.book1 == null || reform.book1.columnList == null) {
                    hlcz_yuedu_reform_scroll.setVisibility(View.GONE);
                    loding.start_loding(3);
                    return;
                }
                book1 = reform.book1;
                news_list.clear();
                // Columns are flattened in order into one article list; every column's newsList
                // must be non-null, since addAll throws on null.
                for (int i = 0; i < book1.columnList.size(); i++) {
                    news_list.addAll(book1.columnList.get(i).newsList);
                }
                String day = book1.bookday;
                // Keeps the text from the first 第 up to, but not including, the last character,
                // then appends 期: "总第35号" becomes "第35" plus "期", giving "第35期".
                if (day.contains("第")) {
                    day = day.substring(day.indexOf("第"), day.length() - 1) + "期";
                }
                hlcz_yuedu_reform_qikan.setText(book1.bookyear + book1.bookmonth + " " + day);
                // The adapter is created once over news_list; later loads only notify it, since
                // the list object stays the same.
                if (adapter == null) {
                    adapter = new HLCZ_YueDu_Reform_ListView_Adapter(getActivity(), news_list);
                    hlcz_yuedu_reform_listview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // book_list and titles are built in step, so row i of the earlier-issues list maps
                // to book_list[i] in the click handler; each load replaces the old ArrayAdapter
                // with a new one.
                book_list.clear();
                ArrayList<String> titles = new ArrayList<>();
                if (reform.bookList != null) {
                    book_list.addAll(reform.bookList);
                    for (HLCZ_YueDu_Reform_Bean.BookList book : book_list) {
                        // Each row label joins year, month and day with no separator.
                        titles.add(book.bookyear + book.bookmonth + book.bookday);
                    }
                }
                hlcz_yuedu_reform_wangqi_listview.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.hlcz_yuedu_reform_wangqi_item, titles));
                hlcz_yuedu_reform_scroll.setVisibility(View.VISIBLE);
                loding.start_loding(1);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure hides the content and shows step 2; the loading view stays
                // tappable for a retry.
                hlcz_yuedu_reform_scroll.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    /**
     * 先确认已登录，再确认存储权限，然后打开文章
     */
    private void isLoginToBook() {
        RequestParams params = new RequestParams();
        // Unlike in requestData, this token is not filtered before it is added.
        if (HLCZ_YueDu_Fragment.debug) {
            params.addBodyParameter("token", MyApp.getToken_2(getActivity()));
        } else {
            params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HLCZ_YueDu_Islogin is_login = new Gson().fromJson(responseInfo.result, HLCZ_YueDu_Islogin.class);
                // Only the code "success" counts as logged in; any other code opens the login
                // dialog, and a network failure does nothing.
                if (is_login.code.equals("success")) {
                    // Runtime permissions exist from Android 6.0 (M); below that, or when the
                    // permission is already granted, the article opens at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), save_bendi[0]) != PackageManager.PERMISSION_GRANTED) {
                        // Fragment.requestPermissions delivers the answer to this fragment's
                        // onRequestPermissionsResult under code 5555.
                        requestPermissions(save_bendi, 5555);
                    } else {
                        startActivityToBook();
                    }
                } else {
                    HLCZ_YueDu_Login_Dialog.showlogin(getActivity());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the article only for request 5555 when the first result is a grant; a denial, or
        // an empty result from a cancelled dialog, leaves the user where they were.
        if (requestCode == 5555 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityToBook();
        }
    }

    private void startActivityToBook() {
        // position_ indexes news_list, the list behind the article adapter.
        String standby2 = news_list.get(position_).standby2;
        // Only a standby2 of "1" opens the reader; any other value shows HLCZ_YueDu_Code_Dialog
        // instead.
        if (standby2.equals("1")) {
            // The reader receives the article's wcmnid, standby2 as flag, the newest issue's
            // bookid and content_tag 1.
            Intent intent = new Intent(getActivity(), ReadActivity.class);
            intent.putExtra("wcmnid", news_list.get(position_).wcmnid);
            intent.putExtra("flag", standby2);
            intent.putExtra("bookid", book1.bookid);
            intent.putExtra("content_tag", 1);
            getActivity().startActivity(intent);
        } else {
            HLCZ_YueDu_Code_Dialog.showCode(getActivity());
        }
    }

    /**
     * Shared by the "more" button, which passes book1, and the earlier-issues list, which passes
     * the tapped BookList; all six values go through as string extras.
     */
    private void startInformetion(String bookname, String bookyear, String bookmonth, String bookday, String nid, String bookid) {
        Intent intent = new Intent(getActivity(), HLCZ_YueDu_Reform_Informetion.class);
        intent.putExtra("bookname", bookname);
        intent.putExtra("bookyear", bookyear);
        intent.putExtra("bookmonth", bookmonth);
        intent.putExtra("bookday", bookday);
        intent.putExtra("nid", nid);
        intent.putExtra("bookid", bookid);
        getActivity().startActivity(intent);
    }

    /**
     * Must run after view is inflated in onCreateView, since every lookup searches it.
     */
    private void getwidget() {
        hlcz_yuedu_loading = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_loading);
        hlcz_yuedu_loading_image = (ImageView) view.findViewById(R.id.hlcz_yuedu_loading_image);
        hlcz_yuedu_loading_text = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_text);
        hlcz_yuedu_loading_request = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_request);
        hlcz_yuedu_reform_scroll = (ScrollView) view.findViewById(R.id.hlcz_yuedu_reform_scroll);
        hlcz_yuedu_reform_poster = (ImageView) view.findViewById(R.id.hlcz_yuedu_reform_poster);
        hlcz_yuedu_reform_poster_title = (TextView) view.findViewById(R.id.hlcz_yuedu_reform_poster_title);
        hlcz_yuedu_reform_qikan = (TextView) view.findViewById(R.id.hlcz_yuedu_reform_qikan);
        hlcz_yuedu_reform_more = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_reform_more);
        hlcz_yuedu_reform_listview = (HLCZ_YueDu_ListView) view.findViewById(R.id.hlcz_yuedu_reform_listview);
        hlcz_yuedu_reform_wangqi_listview = (HLCZ_YueDu_ListView) view.findViewById(R.id.hlcz_yuedu_reform_wangqi_listview);
    }
}

/*
 * Builds a reading app's home screen from two server calls and opens the reader for chosen
 * entries. addimage posts to the banner endpoint and fills an endlessly paging ViewPager with one
 * dot indicator per banner. requestData posts the page number and an optional token, parses the
 * reply with Gson into book1 and book2, and fills two list sections and a cover block. Every entry
 * tap first re-checks login, then, on Android M and later, asks for storage write permission. Only
 * then does it open ReadActivity, or a code dialog when the entry's standby2 is not "1". The tap
 * handlers, the permission callback and the launch methods share the selected row through
 * position_ and the list fields.
 */
package com.calbedor.bj.zgjyzs.yuedu.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Home_GaiGe_Adater;
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Home_JueCe_Adater;
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Home_ViewPager_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Home_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Home_LunBo_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Islogin;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Code_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_ListView;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Loding;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Login_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_MyTextView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lifecycle order matters here: onCreateView inflates the layout and finds all views before
 * anything else touches them, onActivityCreated opens the preferences and starts both the banner
 * request and the carousel, and onResume relies on the preferences already being opened.
 */
public class HLCZ_YueDu_Home_Fragment extends Fragment {
    /**
     * Root of the inflated layout; getwidget looks every child view up through it, so it must be
     * assigned first.
     */
    private View view;
    private LinearLayout hlcz_yuedu_home_lunbo_linear;
    private TextView hlcz_yuedu_home_lunbo_title;
    /**
     * One dot per banner, in the same order as lunbo_list, so index position % size picks the dot
     * for the shown page.
     */
    ArrayList<ImageView> iv_list = new ArrayList<>();
    private ViewPager hlcz_yudu_home_viewpager;
    private TextView hlcz_yuedu_home_jiaoyu_content_text;
    private LinearLayout hlcz_yuedu_home_gaige_more;
    private HLCZ_YueDu_Home_ViewPager_Adapter viewpager_adapter;
    private HLCZ_YueDu_ListView hlcz_yuedu_home_jiaoyu_listview;
    private LinearLayout hlcz_yuedu_home_juece_bookimage;
    private ImageView hlcz_yuedu_home_gaige_bookimage;
    private TextView hlcz_yuedu_home_gaige_bookname;
    private LinearLayout hlcz_yuedu_home_gaige_jianjie;
    private TextView hlcz_yuedu_home_gaige_time;
    private TextView hlcz_yuedu_home_gaige_title;
    private TextView hlcz_yuedu_home_juece_bookname;
    private LinearLayout hlcz_yuedu_home_juece_more;
    private TextView hlcz_yuedu_home_juece_content_text;
    private ImageView hlcz_yuedu_home_juece_iamge;
    private HLCZ_YueDu_MyTextView hlcz_yuedu_home_juece_image_text;
    private HLCZ_YueDu_ListView hlcz_yuedu_home_juece_listview;
    private HLCZ_YueDu_Home_GaiGe_Adater adapter_gaige;
    private HLCZ_YueDu_Home_JueCe_Adater adapter_juece;
    private TextView hlcz_yuedu_loading_request;
    private TextView hlcz_yuedu_loading_text;
    private ImageView hlcz_yuedu_loading_image;
    private LinearLayout hlcz_yuedu_loading;
    private PullToRefreshScrollView scrollView;
    /**
     * Banner entries from the last successful addimage call; null until that reply arrives, and
     * replaced wholesale on each reply.
     */
    private ArrayList<HLCZ_YueDu_Home_LunBo_Bean> lunbo_list;
    /**
     * Page index used by the carousel handler, read from the pager each time rather than counted
     * on its own.
     */
    private int item;
    /**
     * Latest parsed book1 and book2 sections; the click listeners read these fields when tapped,
     * so they always use the most recent response.
     */
    private HLCZ_YueDu_Home_Bean.Book1 book1_gaige;
    private HLCZ_YueDu_Home_Bean.Book2 book2_juece;
    private TextView hlcz_yuedu_home_fragment_jiaodian_text;
    private LinearLayout hlcz_yuedu_home_about_zhiku;
    private HLCZ_YueDu_Loding loding;
    /**
     * Row index of the last list tap, saved before the asynchronous login check so the launch
     * methods and the permission callback can find the same row later; both lists write it.
     */
    private int position_;
    SharedPreferences hlcz_shared;
    /**
     * Auto-advance loop for the banner pager. The page index is read from the pager's current item
     * on each message. Each message moves one page forward and posts the next message
     * with the new index after 2000 ms, so the single message posted in onActivityCreated keeps
     * the carousel turning.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            item = hlcz_yudu_home_viewpager.getCurrentItem();
            item++;
            hlcz_yudu_home_viewpager.setCurrentItem(item);
            handler.sendEmptyMessageDelayed(item,2000);
        }
    };

    /**
     * Sent as the page body parameter; the refresh and resume paths reset it to 1 before
     * reloading.
     */
    int page = 1;
    /**
     * The single permission checked before opening the reader on Android M and later; index 0 is
     * passed to checkSelfPermission.
     */
    private String[] save_bendi = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * These two lists are handed to their adapters by reference, so they are cleared and refilled
     * in place, never replaced, and the adapters are only notified afterwards.
     */
    private ArrayList<HLCZ_YueDu_Home_Bean.Book1.ColumnList.NewsList> List_gaige = new ArrayList<>();
    private ArrayList<HLCZ_YueDu_Home_Bean.Book2.ColumnList.NewsList> List_juece = new ArrayList<>();
    /**
     * Full copy of the book2 rows taken before the first row is removed from List_juece, so the
     * cover block can still reach that first row at index 0.
     */
    private ArrayList<HLCZ_YueDu_Home_Bean.Book2.ColumnList.NewsList> list_juece_all = new ArrayList<>();
    /**
     * Preferences file opened in onActivityCreated and read in onResume for the reload flag.
     */
    private SharedPreferences zhiku;

    /**
     * Inflates the home layout, binds the views and builds the loading helper from the four
     * loading views, which must already be found by getwidget.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hlcz_yuedu_home_fragmnent, container, false);
        getwidget();
        // The loading helper drives the loading area; requestData passes it 0 before a request, 1
        // when book1 rows arrive, 3 when a list comes back empty and 2 on network failure.
        loding = new HLCZ_YueDu_Loding(getActivity(), hlcz_yuedu_loading, hlcz_yuedu_loading_image, hlcz_yuedu_loading_text, hlcz_yuedu_loading_request);
        // Tapping the loading area retries both requests, banners and page data.
        hlcz_yuedu_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addimage();
                requestData();
            }
        });

//帮组滚动
        hlcz_yudu_home_viewpager.setFocusable(true);
        // Focus is requested after both focusable flags are set, because a view that is not
        // focusable in touch mode cannot take focus there.
        hlcz_yudu_home_viewpager.setFocusableInTouchMode(true);
        hlcz_yudu_home_viewpager.requestFocus();

        return view;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The activity exists from here on, so getActivity() is usable for preferences and for the
        // first banner request.
        super.onActivityCreated(savedInstanceState);

        zhiku = getActivity().getSharedPreferences("zhiku", Context.MODE_PRIVATE);
        // Banner loading runs asynchronously; the pager stays empty until its reply sets the
        // adapter.
        addimage();
        // Only pulling down from the top triggers a refresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Each pull resets to page 1, empties both lists and requests again; the reply then
        // refills the lists and notifies the adapters itself.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //初始化刷新的时间
                initIndicaters();
                page = 1;
                List_juece.clear();
                List_gaige.clear();
                requestData();
                // The indicator is closed after a fixed one-second pause, not when the reply
                // arrives, so the lists may still be empty when the adapters are notified below.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                scrollView.onRefreshComplete();

                // Adapters are null until the first reply with rows creates them, hence the
                // checks.
                if (adapter_juece != null) {
                    adapter_juece.notifyDataSetChanged();
                }
                if (adapter_gaige != null) {
                    adapter_gaige.notifyDataSetChanged();
                }
            }
        });
        // The pager shows a very large range of pages; every callback maps the raw position back
        // to a banner with position % lunbo_list.size().
        hlcz_yudu_home_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example with 3 banners: position 1073741825 gives 1073741825 % 3 = 2, so the
                // third banner's title flag and dot are used.
                String istitle = lunbo_list.get(position % lunbo_list.size()).istitle;
                // A title flag of "否" hides the title, and any other non-empty value shows that
                // banner's title; a null or empty flag leaves the title as it was.
                if (istitle != null) {
                    if (!istitle.equals("")) {
                        if (istitle.equals("否")) {
                            hlcz_yuedu_home_lunbo_title.setVisibility(View.GONE);
                        } else {
                            hlcz_yuedu_home_lunbo_title.setVisibility(View.VISIBLE);
                            hlcz_yuedu_home_lunbo_title.setText(lunbo_list.get(position % lunbo_list.size()).title);
                        }
                    }


                }

                // Exactly one dot gets the selected drawable and all others get the normal one, so
                // the dot row always marks the current banner.
                for (int i = 0; i < lunbo_list.size(); i++) {
                    if (i == position % lunbo_list.size()) {
                        iv_list.get(i).setImageDrawable(getResources().getDrawable(R.drawable.hlcz_yuedu_home_yuandian_select));
                    } else {
                        iv_list.get(i).setImageDrawable(getResources().getDrawable(R.drawable.hlcz_yuedu_home_yuandian_nomarl));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Starts the carousel with one delayed message; the handler then keeps posting, and
        // onDestroyView removes all messages to stop it.
        handler.sendEmptyMessageDelayed(hlcz_yudu_home_viewpager.getCurrentItem(), 2000);
    }

    /**
     * When the stored flag is_request_zhiku is true, every resume clears both lists and reloads
     * page 1; when false or absent, the shown data is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean is_request_zhiku = zhiku.getBoolean("is_request_zhiku", false);
        if (is_request_zhiku) {
            List_juece.clear();
            List_gaige.clear();
            page = 1;
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops any pending carousel message so the handler does not touch the pager after its
        // view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Posts the page request and renders both sections from one reply; the book1 branch runs
     * first, then the book2 branch, whose empty case can hide views the first branch just showed.
     */
    private void requestData() {
        loding.start_loding(0);
        String token;
        RequestParams params = new RequestParams();
        // The debug flag picks which token source is used; both this method and addimage choose
        // the token the same way.
        if (HLCZ_YueDu_Fragment.debug) {
            token = MyApp.getToken_2(getActivity());
        } else {
            token = new HLCZ_YueDu_MyUtils().getToken(getActivity());
        }
        // A null token or the literal "token" is left out of the body, so the request is sent
        // without a token field.
        if (token!=null&&!token.equals("token")) {
            params.addBodyParameter("token", token);
        }

        params.addBodyParameter("page", "" + page);

        Log.e("ling", "首页请求数据的接口=" + HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST + "?page=" + page);
        // The callbacks below run after the reply, so every field they read holds its value at
        // that time, not at send time.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Log.e("home", "首页请求的数据==" + json);
                Gson gson = new Gson();
                // If Gson returns null for the body, nothing is changed and the loading helper
                // stays in state 0.
                HLCZ_YueDu_Home_Bean home = gson.fromJson(json, HLCZ_YueDu_Home_Bean.class);
                if (home != null) {
                    book1_gaige = home.book1;
                    book2_juece = home.book2;
                    // Rows from every column are joined into one flat list in column order, for
                    // example columns of 2 and 3 rows give 5 rows.
                    if (book1_gaige != null) {
                        ArrayList<HLCZ_YueDu_Home_Bean.Book1.ColumnList> columnList = book1_gaige.columnList;
                        if (columnList != null) {
                            if (columnList.size() > 0) {
                                // The list is cleared only when the reply has at least one column,
                                // so a reply with no columns keeps the rows already held.
                                List_gaige.clear();
                                for (int i = 0; i < columnList.size(); i++) {
                                    List_gaige.addAll(columnList.get(i).newsList);
                                }


                            }
                        }
                    }

                    if (book2_juece != null) {
                        ArrayList<HLCZ_YueDu_Home_Bean.Book2.ColumnList> columnList = book2_juece.columnList;
                        if (columnList != null) {
                            if (columnList.size() > 0) {
                                // Same flattening as for book1: clear once, then append each
                                // column's rows in order.
                                List_juece.clear();

                                for (int i = 0; i < columnList.size(); i++) {
                                    List_juece.addAll(columnList.get(i).newsList);
                                }


                            }
                        }
                    }

                    // Scrolls to y = 20 rather than 0 inside the pull-to-refresh wrapper.
                    scrollView.setVisibility(View.VISIBLE);
                    scrollView.getRefreshableView().smoothScrollTo(0, 20);//整个页面跳到最顶部显示

                    // Whether book1 has rows decides if the pager and scroll view show and whether
                    // the loading helper gets 1 or 3.
                    if (List_gaige != null && List_gaige.size() > 0) {
                        hlcz_yudu_home_viewpager.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        loding.start_loding(1);
//改革投跟
                        String day = book1_gaige.bookday;
                        // Example: a bookday of "2019第5号" gives index 4, substring(4, 7) = "第5",
                        // and appending 期 gives "第5期"; the last character is always replaced by 期
                        // and everything before 第 is dropped.
                        if (day.contains("第")){//判断数据里有没有“第”
                            int index = day.indexOf("第");//获取第几期的第
                            day = day.substring(index, day.length() - 1) + "期";//取到第几期
                        }
                        // Opens the column detail screen with the book1 identifiers read from the
                        // field when clicked.
                        hlcz_yuedu_home_gaige_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), HLCZ_YueDu_Reform_Informetion.class);
                                intent.putExtra("bookname", book1_gaige.bookname);
                                intent.putExtra("bookyear", book1_gaige.bookyear);
                                intent.putExtra("bookmonth", book1_gaige.bookmonth);
                                intent.putExtra("bookday", book1_gaige.bookday);
                                intent.putExtra("nid", book1_gaige.nid);
                                intent.putExtra("bookid", book1_gaige.bookid);
                                getContext().startActivity(intent);
                            }
                        });
                        hlcz_yuedu_home_jiaoyu_content_text.setText(day);

                        // The adapter is built once over List_gaige; later replies only notify it,
                        // since the list object stays the same.
                        if (adapter_gaige == null) {
                            adapter_gaige = new HLCZ_YueDu_Home_GaiGe_Adater(getActivity(), List_gaige);
                            hlcz_yuedu_home_jiaoyu_listview.setAdapter(adapter_gaige);
                        } else {
                            adapter_gaige.notifyDataSetChanged();
                        }

                        // Tapping a book1 row first asks the isLogin endpoint; only a code of
                        // "success" goes on to the permission check and the reader.
                        hlcz_yuedu_home_jiaoyu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//改革投跟请求
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position is saved before the request because the reply, and
                                // maybe a permission prompt, arrive later.
                                position_ = position;
                                RequestParams params = new RequestParams();
                                if (HLCZ_YueDu_Fragment.debug) {
                                    params.addBodyParameter("token", MyApp.getToken_2(getActivity()));
                                } else {
                                    params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
                                }
                                // The token is always added here, even when null or the literal
                                // "token", unlike requestData and addimage.
                                new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        String json = responseInfo.result;
                                        Log.e("li", json);
                                        Gson gson = new Gson();
                                        HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
                                        // 成功就是登陆----》跳入对应的阅读页面
                                        //没有成功----》提示登录
                                        if (is_login.code.equals("success")) {
                                            // Below Android M no runtime check is made and the
                                            // reader opens directly; at M and above a missing
                                            // grant asks for it with code 2222 and the launch
                                            // waits for onRequestPermissionsResult.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                int i = ContextCompat.checkSelfPermission(getActivity(), save_bendi[0]);
                                                if (i != PackageManager.PERMISSION_GRANTED) {//未同意权限
                                                    startRequestPermission(save_bendi, 2222);
                                                } else {//开始传参
                                                    startActivityToBook();
                                                }
                                            } else {
                                                startActivityToBook();
                                            }


                                        } else {
                                            // Any code other than "success" shows the login dialog
                                            // instead of opening the reader.
                                            HLCZ_YueDu_Login_Dialog.showlogin(getActivity());
                                        }


                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        // On network failure only a toast is shown; position_
                                        // keeps the tapped row.
                                        Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } else {
                        // An empty book1 list hides the pager and page and passes 3 to the loading
                        // helper.
                        hlcz_yudu_home_viewpager.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        loding.start_loding(3);
                    }


//////////////////////////////////////////////////////绝册//////////////////////////////////////////////////////////////////////////

                    list_juece_all.clear();
                    // The full book2 copy is rebuilt from scratch on every reply before the first
                    // row is removed below.
                    if (List_juece != null && List_juece.size() > 0) {
                        list_juece_all.addAll(List_juece);
                        // The first book2 row is shown through the cover block, not the list, so
                        // list positions are shifted by one against list_juece_all.
                        List_juece.remove(0);//移除第一个
                        // The book2 month text is only rewritten when it contains 总; otherwise the
                        // label keeps its previous text.
                        String month = book2_juece.bookmonth;
                        if (month.contains("总")) {
                            // Example: "3月总第30期" splits into "3月" and "第30期" and is shown as
                            // "第30期3月", the two parts swapped.
                            String[] juece_s = month.split("总");
                            hlcz_yuedu_home_juece_content_text.setText(juece_s[1] + juece_s[0]);
                        }
                        // Same detail screen as the book1 more button, filled from book2.
                        hlcz_yuedu_home_juece_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //对应的书的信息
                                Intent intent = new Intent(getContext(), HLCZ_YueDu_Reform_Informetion.class);
                                intent.putExtra("bookname", book2_juece.bookname);
                                intent.putExtra("bookyear", book2_juece.bookyear);
                                intent.putExtra("bookmonth", book2_juece.bookmonth);
                                intent.putExtra("bookday", book2_juece.bookday);
                                intent.putExtra("nid", book2_juece.nid);
                                intent.putExtra("bookid", book2_juece.bookid);

                                getContext().startActivity(intent);

                            }
                        });
                        // Tapping the cover block runs the same login and permission path as a row
                        // tap but always opens the first book2 row, with request code 7777.
                        hlcz_yuedu_home_juece_bookimage.setOnClickListener(new View.OnClickListener() {//绝对阅读请求
                            @Override
                            public void onClick(View v) {
                                RequestParams params = new RequestParams();
                                if (HLCZ_YueDu_Fragment.debug) {
                                    params.addBodyParameter("token", MyApp.getToken_2(getActivity()));
                                } else {
                                    params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
                                }
                                new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        String json = responseInfo.result;
                                        Log.e("li", json);
                                        Gson gson = new Gson();
                                        HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
                                        // 成功就是登陆----》跳入对应的阅读页面
                                        //没有成功----》提示登录
                                        if (is_login.code.equals("success")) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                int i = ContextCompat.checkSelfPermission(getActivity(), save_bendi[0]);
                                                if (i != PackageManager.PERMISSION_GRANTED) {//未同意权限
                                                    startRequestPermission(save_bendi, 7777);
                                                } else {//开始传参
                                                    startActivityimageToBook2();
                                                }
                                            } else {
                                                startActivityimageToBook2();
                                            }


                                        } else {
                                            HLCZ_YueDu_Login_Dialog.showlogin(getActivity());
                                        }


                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }
                        });

                        // Built once over the trimmed List_juece, so list rows start at the second
                        // book2 row.
                        if (adapter_juece == null) {
                            adapter_juece = new HLCZ_YueDu_Home_JueCe_Adater(getActivity(), List_juece);
                            hlcz_yuedu_home_juece_listview.setAdapter(adapter_juece);
                        } else {
                            adapter_juece.notifyDataSetChanged();
                        }
                        String bookimgurl = book2_juece.bookimgurl;
                        // The cover text comes from the first row of book2's own newsList, not
                        // from List_juece.
                        String digest = book2_juece.newsList.get(0).digest;
                        ImageLoader imageLoader = ImageLoader.getInstance();//加载新闻照片
                        // The cover image is loaded asynchronously from book2's image URL with the
                        // app's shared display options.
                        imageLoader.displayImage(book2_juece.bookimgurl, hlcz_yuedu_home_juece_iamge, MyApp.initOptions());
                        hlcz_yuedu_home_juece_image_text.setText(digest);
                        hlcz_yuedu_home_juece_image_text.setSpacing(1.5f);


                        hlcz_yuedu_home_juece_image_text.setEllipsize(TextUtils.TruncateAt.END);//字数过多后面显示省略号

                        // Row taps in the book2 list use request code 3333 and open the tapped row
                        // of the trimmed list.
                        hlcz_yuedu_home_juece_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //首先发出请求是不是登陆状态
                                position_ = position;
                                RequestParams params = new RequestParams();
                                if (HLCZ_YueDu_Fragment.debug) {
                                    params.addBodyParameter("token", MyApp.getToken_2(getActivity()));
                                } else {
                                    params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
                                }
                                new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        String json = responseInfo.result;
                                        Log.e("li", json);
                                        Gson gson = new Gson();
                                        HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
                                        // 成功就是登陆----》跳入对应的阅读页面
                                        //没有成功----》提示登录
                                        if (is_login.code.equals("success")) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                int i = ContextCompat.checkSelfPermission(getActivity(), save_bendi[0]);
                                                if (i != PackageManager.PERMISSION_GRANTED) {//未同意权限
                                                    // The permission callback maps 3333 back to
                                                    // startActivityToBook2, which reads position_ again
                                                    // at that time.
                                                    startRequestPermission(save_bendi, 3333);
                                                } else {//开始传参
                                                    startActivityToBook2();
                                                }
                                            } else {
                                                startActivityToBook2();
                                            }


                                        } else {
                                            HLCZ_YueDu_Login_Dialog.showlogin(getActivity());
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } else {
                        // An empty book2 list hides both pager and page and passes 3, even if
                        // book1 had rows and just showed them.
                        hlcz_yudu_home_viewpager.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        loding.start_loding(3);
                    }


                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request hides the page and passes 2 to the loading helper; tapping the
                // loading area retries.
                hlcz_yudu_home_viewpager.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                loding.start_loding(2);
            }


        });

    }

    /**
     * Opens the reader for the tapped book2 row; position_ indexes the trimmed List_juece, and
     * content_tag carries that same position.
     */
    public void startActivityToBook2() {//绝对阅读请求
        Intent intent = new Intent(getContext(), ReadActivity.class);
        String standby2_1 = List_juece.get(position_).standby2;//判断是不是已经购买的
        // Only a standby2 of exactly "1" opens the reader; any other value shows the code dialog.
        if (standby2_1.equals("1")) {//已经购买
            intent.putExtra("wcmnid", List_juece.get(position_).wcmnid);
            intent.putExtra("flag", standby2_1);
            intent.putExtra("bookid", book2_juece.bookid);
            intent.putExtra("content_tag", position_);
            getActivity().startActivity(intent);
        } else {
            HLCZ_YueDu_Code_Dialog.showCode(getActivity());
        }


    }

    /**
     * Opens the reader for the first book2 row, the one shown on the cover, taken from the
     * untrimmed copy, with content_tag 0.
     */
    public void startActivityimageToBook2() {//绝册请求
        Intent intent = new Intent(getContext(), ReadActivity.class);
        String standby2_1 = list_juece_all.get(0).standby2;
        if (standby2_1.equals("1")) {//已经购买
            intent.putExtra("wcmnid", list_juece_all.get(0).wcmnid);
            intent.putExtra("flag", standby2_1);
            intent.putExtra("bookid", book2_juece.bookid);
            intent.putExtra("content_tag", 0);
            getActivity().startActivity(intent);
        } else {
            HLCZ_YueDu_Code_Dialog.showCode(getActivity());
        }


    }

    /**
     * Opens the reader for the tapped book1 row at position_ in List_gaige; content_tag is always
     * 1 here.
     */
    public void startActivityToBook() {//改变投跟请求
        Intent intent = new Intent(getContext(), ReadActivity.class);
        String standby2_1 = List_gaige.get(position_).standby2;
        if (standby2_1.equals("1")) {//已经购买
            intent.putExtra("wcmnid", List_gaige.get(position_).wcmnid);
            intent.putExtra("flag", standby2_1);
            intent.putExtra("bookid", book1_gaige.bookid);
            intent.putExtra("content_tag", 1);
            getActivity().startActivity(intent);
        } else {
            HLCZ_YueDu_Code_Dialog.showCode(getActivity());
        }


    }

    /**
     * Uses the fragment's requestPermissions, so the result is delivered to this fragment's
     * onRequestPermissionsResult.
     */
    private void startRequestPermission(String[] permi, int code) {
        requestPermissions(permi, code);
    }

    /**
     * Resumes the launch that was waiting for the grant: 2222 for a book1 row, 7777 for the cover
     * and 3333 for a book2 row.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result array does nothing, so the user stays on the home page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 2222) {
                startActivityToBook();
            } else if (requestCode == 7777) {
                startActivityimageToBook2();
            } else if (requestCode == 3333) {
                startActivityToBook2();
            }
        }
    }

    /**
     * Requests the banner list and, on a non-empty reply, positions the pager, rebuilds the dots
     * and sets a new adapter.
     */
    private void addimage() {
        String token;
        RequestParams params = new RequestParams();
        if (HLCZ_YueDu_Fragment.debug) {
            token = MyApp.getToken_2(getActivity());
        } else {
            token = new HLCZ_YueDu_MyUtils().getToken(getActivity());
        }
        // Same token rule as requestData: a null token or the literal "token" is not sent.
        if (token!=null&&!token.equals("token")) {
            params.addBodyParameter("token", token);
        }

        new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.Image_url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Log.e("li", "轮播图===" + json);
                Gson gson = new Gson();
                // The reply is parsed as a JSON array of banner objects through a TypeToken, since
                // a generic list type cannot be named with a class literal.
                Type type = new TypeToken<ArrayList<HLCZ_YueDu_Home_LunBo_Bean>>() {
                }.getType();
                lunbo_list = gson.fromJson(json, type);
                if (lunbo_list != null) {
                    if (lunbo_list.size() > 0) {
                        // Starts near the middle of the int range at a multiple of the banner
                        // count; with 4 banners, 1073741823 % 4 = 3, so the start is 1073741820
                        // and 1073741820 % 4 = 0 shows the first banner.
                        int item = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % lunbo_list.size();
                        hlcz_yudu_home_viewpager.setCurrentItem(item);
                        // Keeps up to 50 pages on each side of the current page alive in the
                        // pager.
                        hlcz_yudu_home_viewpager.setOffscreenPageLimit(50);
                        // The dots are rebuilt before the adapter is set so onPageScrolled finds
                        // one dot per banner.
                        addLiner();
                        viewpager_adapter = new HLCZ_YueDu_Home_ViewPager_Adapter(getActivity(), lunbo_list);
                        hlcz_yudu_home_viewpager.setAdapter(viewpager_adapter);

                    }
                }


            }

            // A failed banner request leaves the pager, dots and lunbo_list as they were.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });


    }


    /**
     * Forwards to the banner adapter; that adapter is only set after a successful banner reply, so
     * it must not be called before one.
     */
    public void getLunBo() {
        viewpager_adapter.wendangselect();
    }

    /**
     * Looks up every view from the inflated root; the loading views and scroll view must be bound
     * before the loading helper is built.
     */
    public void getwidget() {
        hlcz_yuedu_loading = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_loading);
        hlcz_yuedu_loading_image = (ImageView) view.findViewById(R.id.hlcz_yuedu_loading_image);
        hlcz_yuedu_loading_text = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_text);
        hlcz_yuedu_loading_request = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_request);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.hlcz_yudu_home_scrollview);
        // Resets the scroll view to its top position as soon as it is found.
        scrollView.scrollTo(0, 0);
        hlcz_yuedu_home_lunbo_title = (TextView) view.findViewById(R.id.hlcz_yuedu_home_lunbo_title);
        hlcz_yuedu_home_lunbo_linear = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_home_lunbo_linear);
        hlcz_yudu_home_viewpager = (ViewPager) view.findViewById(R.id.hlcz_yudu_home_viewpager);
        hlcz_yuedu_home_jiaoyu_content_text = (TextView) view.findViewById(R.id.hlcz_yuedu_home_jiaoyu_content_text);
        hlcz_yuedu_home_gaige_more = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_home_gaige_more);
        hlcz_yuedu_home_jiaoyu_listview = ((HLCZ_YueDu_ListView) view.findViewById(R.id.hlcz_yuedu_home_jiaoyu_listview));//学习资料栏Listview
        hlcz_yuedu_home_juece_bookimage = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_home_juece_bookimage);
        hlcz_yuedu_home_gaige_bookname = (TextView) view.findViewById(R.id.hlcz_yuedu_home_gaige_bookname);//第几期学习资料
        hlcz_yuedu_home_juece_bookname = (TextView) view.findViewById(R.id.hlcz_yuedu_home_juece_bookname);//外教改革与绝对第几期
        hlcz_yuedu_home_juece_more = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_home_juece_more);
        hlcz_yuedu_home_juece_content_text = (TextView) view.findViewById(R.id.hlcz_yuedu_home_juece_content_text);//绝对与改革第几期
        hlcz_yuedu_home_juece_iamge = (ImageView) view.findViewById(R.id.hlcz_yuedu_home_juece_iamge);//照片
        hlcz_yuedu_home_juece_image_text = (HLCZ_YueDu_MyTextView) view.findViewById(R.id.hlcz_yuedu_home_juece_image_text);//描述
        hlcz_yuedu_home_juece_listview = (HLCZ_YueDu_ListView) view.findViewById(R.id.hlcz_yuedu_home_juece_listview);//绝对书类
        hlcz_yuedu_home_about_zhiku = ((LinearLayout) view.findViewById(R.id.hlcz_yuedu_home_about_zhiku));
    }

    /**
     * Builds one 20 by 20 pixel dot per banner, with 10 pixel side margins, and marks the first as
     * selected to match the pager's start page.
     */
    private void addLiner() {
        // Clearing both the list and the container first keeps repeated banner loads, such as
        // retries, from adding duplicate dots.
        iv_list.clear();
        hlcz_yuedu_home_lunbo_linear.removeAllViews();
        for (int i = 0; i < lunbo_list.size(); i++) {
            ImageView imageview = new ImageView(getActivity());
            if (i == 0) {
                imageview.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.hlcz_yuedu_home_yuandian_select));
            } else {
                imageview.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.hlcz_yuedu_home_yuandian_nomarl));
            }
            iv_list.add(imageview);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            hlcz_yuedu_home_lunbo_linear.addView(imageview, params);
        }
    }

    /**
     * Runs at the start of each pull so the last-updated label holds the time of that refresh,
     * formatted as hours, minutes and seconds.
     */
    private void initIndicaters() {
        //设置获取数据时间
        //获取当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String str = simpleDateFormat.format(new Date());
        scrollView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + str);
        //设置上拉刷新下载
        ILoadingLayout startLabels = scrollView.getLoadingLayoutProxy(true, false);
        // Labels for the pull-down header, the only direction enabled by the refresh mode set in
        // onActivityCreated.
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新数据");

        // Labels for the pull-up footer are also set, though the refresh mode in use only allows
        // pulling from the start.
        ILoadingLayout endLabels = scrollView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开载入更多");
    }
}

/*
 * Shows one book series as a scrollable page: a header issue (cover, digest and article list) over
 * a grid of issues, loaded page by page from a POST list request and filtered by year and month
 * dropdowns. onCreateView binds the views and builds the dropdown options. onActivityCreated wires
 * the dropdowns and pull-to-refresh. onResume reloads only when a shared preference flag is set.
 * http() sends the page and any filter, then fills book1_list, column_List and column_list_all,
 * and appends to all_list, which the grid adapter reads directly. Opening an article first checks
 * login, then on API 23 and up checks storage permission, and request codes 8888 and 4444 route a
 * grant back to the right launcher.
 */
package com.calbedor.bj.zgjyzs.yuedu.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kaopiz.kprogresshud.KProgressHUD;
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
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Decision_GridView_Adater;
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Decision_ListView_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Decision_Year_Month_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Decision_Year_Month;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Decision_List_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Islogin;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Code_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_InnerListView;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_ListView;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Loding;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Login_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_MyGridView;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HLCZ_YueDu_Decision_Fragment extends Fragment {
	View view;
	private LinearLayout hlcz_yuedu_loading;
	private ImageView hlcz_yuedu_loading_image;
	private TextView hlcz_yuedu_loading_text;
	/**
	 * Drives the loading panel. start_loding gets 0 before an unfiltered request, 1 once results
	 * arrive and 2 on failure.
	 */
	private HLCZ_YueDu_Loding loding;
	private TextView hlcz_yuedu_loading_request;
	private HLCZ_YueDu_MyGridView hlcz_decision_gridview;
	private HLCZ_YueDu_Decision_GridView_Adater adapter;
	private SharedPreferences zhiku;
	private TextView plot_summary;
	private PullToRefreshScrollView hlcz_decision_scroll_view;
	private TextView hlcz_yuedu_decision_juece_content_text;
	private LinearLayout hlcz_yuedu_decision_bookimage;
	private LinearLayout hlcz_yuedu_decision_juece_more;
	private ImageView hlcz_yuedu_decision_juece_iamge;
	private HLCZ_YueDu_MyTextView hlcz_yuedu_decision_image_text;
	private HLCZ_YueDu_ListView hlcz_yuedu_decision_juece_listview;
	private LinearLayout hlcz_yuedu_decision_year;
	private TextView hlcz_yuedu_decision_year_text;
	private ImageView hlcz_yuedu_decision_year_image;
	private LinearLayout hlcz_yuedu_decision_month;
	private TextView hlcz_yuedu_decision_month_text;
	private ImageView hlcz_yuedu_decision_month_image;
	private HLCZ_YueDu_InnerListView hlcz_yuedu_decision_year_month_listview;

	String _name1 = "";
	String _name2 = "";
	String _name3 = "";
	String _name4 = "";
	String _name5 = "";
	String _title1 = "";
	String _title2 = "";
	String _title3 = "";
	String _title4 = "";
	String _title5 = "";

	/**
	 * 1-based page sent as the "page" parameter. Pull-down, a filter pick and the onResume reload
	 * reset it to 1. Pull-up increments it only when all_list already holds items.
	 */
	int page = 1;
	/**
	 * Grid data, passed by reference to the grid adapter. It is cleared and appended in place,
	 * never replaced, so notifyDataSetChanged sees each change. Each successful response appends
	 * its bookList.
	 */
	ArrayList<HLCZ_YueDu_Decision_List_Bean.BookListBean> all_list = new ArrayList<>();
	/**
	 * Snapshot of the last non-empty all_list. An empty response puts it back into all_list, so
	 * the grid does not go blank.
	 */
	ArrayList<HLCZ_YueDu_Decision_List_Bean.BookListBean> all_list_save = new ArrayList<>();
	private HLCZ_YueDu_Decision_List_Bean hlcz_yueDu_decision_list_bean;
	/**
	 * book11 takes the response's book1 object. When it is non-null it becomes the single entry of
	 * book1_list.
	 */
	private HLCZ_YueDu_Decision_List_Bean.Book1Bean book1, book11;
	/**
	 * Ends the pull-to-refresh animation. Both refresh listeners post here with a 2000 ms delay,
	 * so the indicator closes after two seconds whether or not http() has answered.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hlcz_decision_scroll_view.onRefreshComplete();
		}
	};
	private KProgressHUD hud;
	/**
	 * select_year and select_month hold the label texts captured after the last non-empty result.
	 * The empty-result dialog restores them.
	 */
	private String select_year;
	private String select_month;
	/**
	 * Holds at most one item, the header issue. The cover, the "more" link and both reader
	 * launches all read item 0.
	 */
	ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean> book1_list = new ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean>();
	/**
	 * True while that dropdown is hidden. Year and month share one popup list, so opening one
	 * first sets the other's flag back to true.
	 */
	boolean year_closed = true;
	boolean month_closed = true;
	/**
	 * Option rows built once by addYear_Month. is_select marks the row whose text matches the
	 * current label.
	 */
	ArrayList<HLCZ_YueDu_Decision_Year_Month> year_list = new ArrayList<>();
	ArrayList<HLCZ_YueDu_Decision_Year_Month> month_list = new ArrayList<>();
	private HLCZ_YueDu_Decision_Year_Month_Adapter year_month_adapter;
	/**
	 * Filter values. null means nothing picked since the last reset. The all-years or all-months
	 * label also means no filter; otherwise the value is the number part, such as "2018" or "5".
	 * Any non-null, non-empty value makes http() show the HUD instead of the loading panel.
	 */
	String year_last;
	String month_last;
	private HLCZ_YueDu_Decision_ListView_Adapter adapter_newlist;
	/**
	 * Permission checked before opening the reader. Only index 0 is checked, and both request
	 * codes send this array.
	 */
	private String[] save_bendi = {

			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Articles from every column of the header book, flattened in column order. On every fill
	 * the full list is copied to column_list_all and item 0 is then removed here, so list
	 * positions start at the second article.
	 */
	private ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean.ColumnListBean.NewsListBean> column_List = new ArrayList<>();


	/**
	 * Full flattened article list, including the item removed from column_List. Only the cover
	 * click reads it, always at index 0.
	 */
	private ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean.ColumnListBean.NewsListBean> column_list_all=new ArrayList<>();



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.hlcz_yuedu_decision_fragmnent, container, false);
		// info() must run first: the HLCZ_YueDu_Loding built below and the focus calls use the
		// views it binds.
		info();
		addYear_Month();
		loding = new HLCZ_YueDu_Loding(getActivity(), hlcz_yuedu_loading, hlcz_yuedu_loading_image, hlcz_yuedu_loading_text, hlcz_yuedu_loading_request);
		// Tapping the loading panel retries http() with the current page and filters.
		hlcz_yuedu_loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				http();
			}
		});
		hlcz_yuedu_decision_juece_content_text.setFocusable(true);
		hlcz_yuedu_decision_juece_content_text.setFocusableInTouchMode(true);
		hlcz_yuedu_decision_juece_content_text.requestFocus();

		return view;
	}

	/**
	 * Builds both option lists. Years run from next year down to 2016, and the next-year slot
	 * carries the all-years label instead. With a current year of 2024 the loop visits 2025..2016,
	 * giving the label, then "2024年" down to "2016年", which is 10 rows. Months run y = 0..12: row
	 * 0 is the all-months label and rows 1 to 12 are "1月" to "12月", which is 13 rows.
	 */
	private void addYear_Month() {
		//获取当前年份
		String day = HLCZ_YueDu_MyUtils.getTimeSystem();
		// The year is the text before the first '-'. A value without a leading number there makes
		// parseInt throw.
		String[] split = day.split("-");

		int year = Integer.parseInt(split[0]);
		for (int i = year + 1; i >= 2016; i--) {
			HLCZ_YueDu_Decision_Year_Month year_month = new HLCZ_YueDu_Decision_Year_Month();
			if (i == year + 1) {
				year_month.setYear_month("全部年份");
				year_month.setIs_select(false);
			} else {
				year_month.setYear_month(i + "年");
				year_month.setIs_select(false);
			}
			year_list.add(year_month);
		}
		for (int y = 0; y <= 12; y++) {
			HLCZ_YueDu_Decision_Year_Month year_month = new HLCZ_YueDu_Decision_Year_Month();
			if (y == 0) {
				year_month.setYear_month("全部月份");
				year_month.setIs_select(false);
			} else {
				year_month.setYear_month(y + "月");
				year_month.setIs_select(false);
			}
			month_list.add(year_month);
		}
	}

	/**
	 * Reloads from page 1, with filters, labels and both lists reset, only when "is_request_zhiku"
	 * is true. The flag is read here but never cleared. zhiku is opened in onActivityCreated,
	 * which runs before onResume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		boolean is_request_zhiku = zhiku.getBoolean("is_request_zhiku", false);
		if (is_request_zhiku) {
			all_list.clear();
			year_last = null;
			month_last = null;
			hlcz_yuedu_decision_year_text.setText("全部年份");
			hlcz_yuedu_decision_month_text.setText("全部月份");
			page = 1;
			// column_List is cleared in place because adapter_newlist keeps a reference to it.
			column_List.clear();
			http();
		}
	}

	private void info() {
		hlcz_yuedu_loading = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_loading);
		hlcz_yuedu_loading_image = (ImageView) view.findViewById(R.id.hlcz_yuedu_loading_image);
		hlcz_yuedu_loading_text = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_text);
		hlcz_yuedu_loading_request = (TextView) view.findViewById(R.id.hlcz_yuedu_loading_request);
		plot_summary = (TextView) view.findViewById(R.id.plot_summary);
		hlcz_decision_scroll_view = (PullToRefreshScrollView) view.findViewById(R.id.hlcz_decision_scroll_view);
		hlcz_decision_scroll_view.scrollTo(0, 0);
		hlcz_yuedu_decision_juece_content_text = (TextView) view.findViewById(R.id.hlcz_yuedu_decision_juece_content_text);
		hlcz_yuedu_decision_bookimage = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_decision_bookimage);
		hlcz_yuedu_decision_juece_more = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_decision_juece_more);
		hlcz_yuedu_decision_juece_iamge = (ImageView) view.findViewById(R.id.hlcz_yuedu_decision_juece_iamge);//图片
		hlcz_yuedu_decision_image_text = (HLCZ_YueDu_MyTextView) view.findViewById(R.id.hlcz_yuedu_decision_image_text);//内容
		hlcz_yuedu_decision_juece_listview = (HLCZ_YueDu_ListView) view.findViewById(R.id.hlcz_yuedu_decision_juece_listview);
		hlcz_yuedu_decision_year = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_decision_year);
		hlcz_yuedu_decision_year_text = (TextView) view.findViewById(R.id.hlcz_yuedu_decision_year_text);
		hlcz_yuedu_decision_year_image = (ImageView) view.findViewById(R.id.hlcz_yuedu_decision_year_image);
		hlcz_yuedu_decision_month = (LinearLayout) view.findViewById(R.id.hlcz_yuedu_decision_month);
		hlcz_yuedu_decision_month_text = (TextView) view.findViewById(R.id.hlcz_yuedu_decision_month_text);
		hlcz_yuedu_decision_month_image = (ImageView) view.findViewById(R.id.hlcz_yuedu_decision_month_image);
		hlcz_yuedu_decision_year_month_listview = (HLCZ_YueDu_InnerListView) view.findViewById(R.id.hlcz_yuedu_decision_year_month_listview);
		// The inner list gets the ScrollView inside the pull-to-refresh wrapper, not the wrapper
		// itself. bringToFront raises the popup list above its siblings in the parent's drawing
		// order.
		hlcz_yuedu_decision_year_month_listview.setParentScrollView(hlcz_decision_scroll_view.getRefreshableView());
		hlcz_yuedu_decision_year_month_listview.bringToFront();
		hlcz_decision_gridview = (HLCZ_YueDu_MyGridView) view.findViewById(R.id.hlcz_decision_gridview);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Opened here, before any onResume, because onResume reads the reload flag from it.
		zhiku = getActivity().getSharedPreferences("zhiku", Context.MODE_PRIVATE);
		hlcz_yuedu_decision_year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置月份箭头向下
				hlcz_yuedu_decision_month_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
				// Marking month closed first means a tap on year while the month popup is showing
				// opens the year list rather than hiding the shared popup.
				month_closed = true;
				is_open_year();

			}
		});

		hlcz_yuedu_decision_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置年份箭头向下
				hlcz_yuedu_decision_year_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
				// Likewise, a tap on month while the year popup is showing opens the month list.
				year_closed = true;
				is_open_month();

			}
		});
		// BOTH enables pull-down, which does a full reset to page 1 without filters, and pull-up,
		// which loads the next page under the current filters.
		hlcz_decision_scroll_view.setMode(PullToRefreshBase.Mode.BOTH);
		hlcz_decision_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Clears filters, labels, the grid list and the article list before http(). Both
				// filters are null, so the loading panel is used rather than the HUD, and the
				// response rebuilds everything from page 1.
				initIndicaters();
				all_list.clear();
				year_last = null;
				month_last = null;
				column_List.clear();
				hlcz_yuedu_decision_year_text.setText("全部年份");
				hlcz_yuedu_decision_month_text.setText("全部月份");
				page = 1;
				http();
				handler.sendEmptyMessageDelayed(1, 2000);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				initIndicaters();
				// With nothing loaded yet, pull-up asks for page 1 instead of skipping to page 2.
				// Otherwise the next page's bookList is appended, and year_last and month_last
				// stay as they are, so the filter holds.
				if (all_list.size() == 0) {
					page = 1;
					all_list.clear();
				} else {
					page++;
				}
				http();
				handler.sendEmptyMessageDelayed(1, 2000);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});


	}


	/**
	 * Toggles the month popup. When hidden, it marks the row matching the label, shows the shared
	 * list with a fresh adapter over month_list and installs the month click listener. When
	 * showing, it only hides the list.
	 */
	private void is_open_month() {
		if (month_closed) {
			String month_text = hlcz_yuedu_decision_month_text.getText().toString().trim();
			for (int i = 0; i < month_list.size(); i++) {
				if (month_text.equals(month_list.get(i).getYear_month())) {
					month_list.get(i).setIs_select(true);
				} else {
					month_list.get(i).setIs_select(false);
				}
			}
			month_closed = false;
			hlcz_yuedu_decision_year_month_listview.setVisibility(View.VISIBLE);
			hlcz_yuedu_decision_month_image.setImageResource(R.mipmap.hlcz_yuedu_decision_close);
			// A new adapter and listener are set on each open because the same list view also
			// serves the year options.
			year_month_adapter = new HLCZ_YueDu_Decision_Year_Month_Adapter(getActivity(), month_list);
			hlcz_yuedu_decision_year_month_listview.setAdapter(year_month_adapter);
			hlcz_yuedu_decision_year_month_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String year_month = month_list.get(position).getYear_month();
					year_closed = true;
					month_closed = true;
					hlcz_yuedu_decision_year_month_listview.setVisibility(View.GONE);
					String month_select = month_list.get(position).getYear_month();
					hlcz_yuedu_decision_month_text.setText(year_month);
					hlcz_yuedu_decision_year_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
					hlcz_yuedu_decision_month_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);

					// The equals check comes first because the all-months label also contains "月".
					// Example: "5月" gives indexOf = 1, so substring(0, 1) is "5". The all label is
					// stored as is, and http() skips it.
					if (!month_select.equals("全部月份") && month_select.contains("月")) {
						int onth_index = month_select.indexOf("月");
						month_last = month_select.substring(0, onth_index);
					} else {
						month_last = "全部月份";
					}
					for (int i = 0; i < month_list.size(); i++) {
						if (year_month.equals(month_list.get(i).getYear_month())) {
							month_list.get(i).setIs_select(true);
						} else {
							month_list.get(i).setIs_select(false);
						}
					}
					year_month_adapter.notifyDataSetChanged();
					// A new filter starts a fresh grid from page 1. year_last is kept, so year and
					// month filters combine.
					all_list.clear();
					page = 1;
					http();
				}
			});

		} else {
			hlcz_yuedu_decision_year_month_listview.setVisibility(View.GONE);
			hlcz_yuedu_decision_month_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
			month_closed = true;
		}
	}


	/**
	 * Same toggle as is_open_month, over year_list. The picked year combines with any month filter
	 * already set.
	 */
	private void is_open_year() {
		if (year_closed) {
			String year_text = hlcz_yuedu_decision_year_text.getText().toString().trim();
			for (int i = 0; i < year_list.size(); i++) {
				if (year_text.equals(year_list.get(i).getYear_month())) {
					year_list.get(i).setIs_select(true);
				} else {
					year_list.get(i).setIs_select(false);
				}
			}
			hlcz_yuedu_decision_year_month_listview.setVisibility(View.VISIBLE);
			hlcz_yuedu_decision_year_image.setImageResource(R.mipmap.hlcz_yuedu_decision_close);
			year_month_adapter = new HLCZ_YueDu_Decision_Year_Month_Adapter(getActivity(), year_list);
			hlcz_yuedu_decision_year_month_listview.setAdapter(year_month_adapter);
			year_closed = false;
			hlcz_yuedu_decision_year_month_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					year_closed = true;
					month_closed = true;
					String year_month = year_list.get(position).getYear_month();
					hlcz_yuedu_decision_year_month_listview.setVisibility(View.GONE);
					hlcz_yuedu_decision_year_text.setText(year_month);
					hlcz_yuedu_decision_year_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
					hlcz_yuedu_decision_month_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);

					// Example: "2018年" gives indexOf = 4, so year_last becomes "2018".
					if (!year_month.equals("全部年份") && year_month.contains("年")) {
						int year_index = year_month.indexOf("年");
						year_last = year_month.substring(0, year_index);
					} else {
						year_last = "全部年份";
					}
					for (int i = 0; i < year_list.size(); i++) {
						if (year_month.equals(year_list.get(i).getYear_month())) {
							year_list.get(i).setIs_select(true);
						} else {
							year_list.get(i).setIs_select(false);
						}
					}
					year_month_adapter.notifyDataSetChanged();
					all_list.clear();
					page = 1;
					http();
				}
			});
		} else {
			hlcz_yuedu_decision_year_month_listview.setVisibility(View.GONE);
			hlcz_yuedu_decision_year_image.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
			year_closed = true;
		}
	}


	/**
	 * Builds and sends one list request, then updates the header, article list and grid from its
	 * response. year and month go into the body only when set and not the all label. bookname is
	 * fixed, and page is the current page.
	 */
	private void http() {

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Chooses the indicator. Once any filter has been picked, year_last or month_last is
		// non-empty, even when it holds the all label, so the HUD is used from then on until a
		// reset sets both to null.
		if ((year_last != null && year_last.length() != 0) || (month_last != null && month_last.length() != 0)) {
			hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("更新数据中…").setCancellable(false).show();
		} else {
			loding.start_loding(0);
		}
		Log.e("setyearandmonth", "获得的年份=" + year_last + "，获得的月份=" + month_last);
		if (year_last != null && !year_last.equals("全部年份")) {
			params.addBodyParameter("year", year_last);
		}
		if (month_last != null && !month_last.equals("全部月份")) {
			params.addBodyParameter("month", month_last);
		}

		// The token source depends on HLCZ_YueDu_Fragment.debug. The token is left out when it is
		// null or the literal "token".
		String token = null;
		if (HLCZ_YueDu_Fragment.debug) {
			token = MyApp.getToken_2(getActivity());
		} else {
			token = new HLCZ_YueDu_MyUtils().getToken(getActivity());
		}
		if ((token != null) && !token.equals("token")) {
			params.addBodyParameter("token", token);
		}
		// 将变量加入求情参数容器中
		params.addBodyParameter("bookname", "教育决策参考");
		params.addBodyParameter("page", page + "");
		Log.e("wang", HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST + "?" + "bookname=" +"教育决策参考");
		http.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// 数据获取成功的时候回调的方法
				if (hud != null && hud.isShowing()) {
					hud.dismiss();
				}
				Gson gson = new Gson();
				String json = response.result;
				Log.e("wang", "教育决策参考：" + "result:-----"+response.result);
				// The whole body maps to HLCZ_YueDu_Decision_List_Bean. book1 is the header issue
				// and bookList is this page of the grid.
				hlcz_yueDu_decision_list_bean = gson.fromJson(json, HLCZ_YueDu_Decision_List_Bean.class);
				book11 = hlcz_yueDu_decision_list_bean.book1;
				ArrayList<HLCZ_YueDu_Decision_List_Bean.BookListBean> book_list = hlcz_yueDu_decision_list_bean.bookList;
				// A response without book1 leaves the previous header in book1_list.
				if (book11 != null) {
					book1_list.clear();
					book1_list.add(book11);
				}

				if (book1_list != null && book1_list.size() > 0) {
					//第一次请求的时候，要把内容显示
					if (page == 1) {
						hlcz_decision_scroll_view.setVisibility(View.VISIBLE);
						hlcz_decision_scroll_view.getRefreshableView().smoothScrollTo(0, 20);
					}

					String bookmonth = book1_list.get(0).bookmonth;
					// Reorders the issue label around "总": "A总B" is shown as "BA". Without that
					// character the text stays unchanged.
					if (bookmonth.contains("总")) {
						String[] zong = bookmonth.split("总");
						hlcz_yuedu_decision_juece_content_text.setText(zong[1] + zong[0]);
					}
					String bookimgurl = book1_list.get(0).bookimgurl;
					ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean.NewsListBeanX> newsList = book1_list.get(0).newsList;
					String digest = null;
					// The digest is the first news item's digest. With no news items it stays null
					// and the text view gets null.
					if (newsList != null && newsList.size() > 0) {
						digest = newsList.get(0).digest;
					}
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(bookimgurl, hlcz_yuedu_decision_juece_iamge, MyApp.initOptions());
					hlcz_yuedu_decision_image_text.setText(digest);
					hlcz_yuedu_decision_image_text.setSpacing(1.5f);
					hlcz_yuedu_decision_image_text.setEllipsize(TextUtils.TruncateAt.END);

				}
				ArrayList<HLCZ_YueDu_Decision_List_Bean.Book1Bean.ColumnListBean> columnList = null;
				// get(0) throws when no header has ever been stored. The catch leaves columnList
				// null, so the article part below is skipped.
				try {
					columnList = book1_list.get(0).columnList;
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (columnList != null && columnList.size() > 0) {
					column_List.clear();
					// Flattens every column's newsList in column order. Example: columns with 3
					// and 2 articles give 5 items. column_list_all keeps all 5 and column_List
					// keeps 4, so list position 0 is the second article.
					for (int i = 0; i < columnList.size(); i++) {
						column_List.addAll(columnList.get(i).newsList);
					}
					// Refilled on every load. The cover click always opens its item 0, which is
					// the article removed from column_List.
					column_list_all.clear();
					if (column_list_all==null||column_list_all.size()==0){
					column_list_all.addAll(column_List);
					column_List.remove(0);
					}
					// The cover click checks login with a POST to isLogin, then storage
					// permission, then opens the header's first article. The listener is set again
					// on each load.
					hlcz_yuedu_decision_bookimage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//判断是否登录
							RequestParams params5 = new RequestParams();
							if (HLCZ_YueDu_Fragment.debug) {
								params5.addBodyParameter("token", MyApp.getToken_2(getActivity()));
							} else {
								params5.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
							}

							new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params5, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									String json = responseInfo.result;
									Log.e("li", json);
									Gson gson = new Gson();
									HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
									// Only code "success" goes on to open the book; any other code
									// shows the login dialog.
									if (is_login.code.equals("success")) {
										// Runtime permission checks apply from API 23 (M). Request
										// code 8888 sends a later grant back to
										// startActivityImageToBook.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											int i = ContextCompat.checkSelfPermission(getActivity(), save_bendi[0]);
											if (i != PackageManager.PERMISSION_GRANTED) {
												//系统版本升级到23以上
												//请求权限并接收回调
												startRequestPermission(save_bendi,8888);
											} else {
												startActivityImageToBook();
											}
										} else {
											//版本低于23时候
											startActivityImageToBook();
										}

									} else {
										HLCZ_YueDu_Login_Dialog.showlogin(getActivity());
									}
								}

								@Override
								public void onFailure(HttpException e, String s) {
									Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					});


					// Opens the header issue's detail screen. The fields are read from book1_list
					// at click time, so they follow the latest header.
					hlcz_yuedu_decision_juece_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), HLCZ_YueDu_Reform_Informetion.class);
							intent.putExtra("bookname", book1_list.get(0).bookname);
							intent.putExtra("bookyear", book1_list.get(0).bookyear);
							intent.putExtra("bookmonth", book1_list.get(0).bookmonth);
							intent.putExtra("bookday", book1_list.get(0).bookday);
							intent.putExtra("nid", book1_list.get(0).nid);
							intent.putExtra("bookid", book1_list.get(0).bookid);
							getActivity().startActivity(intent);

						}
					});

					// The list adapter is created once over column_List. Later loads change that
					// same list and only notify.
					if (adapter_newlist == null) {
						adapter_newlist = new HLCZ_YueDu_Decision_ListView_Adapter(getActivity(), column_List);
						hlcz_yuedu_decision_juece_listview.setAdapter(adapter_newlist);
					} else {
						adapter_newlist.notifyDataSetChanged();
					}
					hlcz_yuedu_decision_juece_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Saved before the async login check, so either the direct call or the
							// 4444 permission callback opens the tapped article. It indexes
							// column_List, not column_list_all.
							position_=position;
							RequestParams params5 = new RequestParams();
							if (HLCZ_YueDu_Fragment.debug) {
								params5.addBodyParameter("token", MyApp.getToken_2(getActivity()));
							} else {
								params5.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(getActivity()));
							}

							new HttpUtils().send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params5, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									String json = responseInfo.result;
									Log.e("li", json);
									Gson gson = new Gson();
									HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
									if (is_login.code.equals("success")) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											int i = ContextCompat.checkSelfPermission(getActivity(), save_bendi[0]);
											if (i != PackageManager.PERMISSION_GRANTED) {
												//系统版本升级到23以上
												//请求权限并接收回调
												startRequestPermission(save_bendi,4444);
											} else {
												startActivityToBook();
											}
										} else {
											//版本低于23时候
											startActivityToBook();
										}

									} else {
										HLCZ_YueDu_Login_Dialog.showlogin(getActivity());
									}
								}

								@Override
								public void onFailure(HttpException e, String s) {
									Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
								}
							});

						}
					});
				}

				// Pages accumulate: each bookList is appended. Only filter picks, pull-down and
				// the onResume reload clear all_list first.
				if (book_list != null) {
					all_list.addAll(book_list);
				}
				if (all_list != null && all_list.size() > 0) {
					// A copy, so clearing all_list before the next request keeps it.
					all_list_save = new ArrayList<>(all_list);
					select_year = hlcz_yuedu_decision_year_text.getText().toString().trim();
					select_month = hlcz_yuedu_decision_month_text.getText().toString().trim();
					// Once any filter has been set, results scroll back near the top.
					if (year_last != null || month_last != null) {
						hlcz_decision_scroll_view.getRefreshableView().smoothScrollTo(0, 20);
					}
					hlcz_decision_scroll_view.setVisibility(View.VISIBLE);
					loding.start_loding(1);
					// The grid adapter is built once over all_list. Later responses only notify
					// it.
					if (adapter == null) {
						adapter = new HLCZ_YueDu_Decision_GridView_Adater(getActivity(), all_list);
						hlcz_decision_gridview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					hlcz_decision_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							// 跳转到内容界面
							Intent intent = new Intent(getActivity(), HLCZ_YueDu_Reform_Informetion.class);
							intent.putExtra("bookname", all_list.get(i).getBookname());
							intent.putExtra("bookyear", all_list.get(i).getBookyear());
							intent.putExtra("bookmonth", all_list.get(i).getBookmonth());
							intent.putExtra("bookday", all_list.get(i).getBookday());
							intent.putExtra("nid", all_list.get(i).getNid());
							intent.putExtra("bookid", all_list.get(i).bookid);
							getActivity().startActivity(intent);
						}
					});
				} else {
					// An empty result with no filter ever picked restores the snapshot into
					// all_list and refreshes the grid.
					if (year_last == null && month_last == null) {
						if (all_list_save != null && all_list_save.size() > 0) {
							all_list.addAll(all_list_save);
							adapter.notifyDataSetChanged();
						}

					} else {
						// An empty result under a filter shows this dialog. Pressing OK restores
						// the previous labels, filter values and results without making a new
						// request.
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("提示");
						builder.setMessage("没有当前时间段的内容信息，请选择其他时间");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Turns the saved labels back into filter values. "2018年" with "年"
								// removed gives "2018", and an all label is kept as is. This
								// matches the values the dropdown listeners store.
								year_last = select_year.equals("全部年份") ? select_year : select_year.replace("年", "");
								month_last = select_month.equals("全部月份") ? select_month : select_month.replace("月", "");
								all_list.addAll(all_list_save);
								adapter.notifyDataSetChanged();
								hlcz_yuedu_decision_year_text.setText(select_year);
								hlcz_yuedu_decision_month_text.setText(select_month);
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				}

			}

			// On failure the content is hidden and the loading panel shows state 2. Tapping the
			// panel retries with the same page and filters.
			@Override
			public void onFailure(HttpException error, String msg) {
				// 数据获取失败时回调的方法
				if (hud != null && hud.isShowing()) {
					hud.dismiss();
				}
				hlcz_decision_scroll_view.setVisibility(View.GONE);
				loding.start_loding(2);
			}
		});

	}

	/**
	 * Opens the reader for the list article at position_, in column_List. The bookid comes from
	 * the header book1 (book1_list item 0). An article not marked "1" shows the code dialog
	 * instead.
	 */
	public void startActivityToBook(){

			if (column_List.get(position_).standby2.equals("1")) { //判断有无版权
				Intent intent = new Intent(getActivity(), ReadActivity.class);
				// content_tag gets position_, an index into column_List, which is one less than
				// the same article's index in column_list_all.
				String w = String.valueOf(column_List.get(position_).wcmnid);
				intent.putExtra("wcmnid", w);              //Wcmnid码
				String standby2_1 = column_List.get(position_).standby2;
				intent.putExtra("flag", standby2_1);      //版权码判断
				String Bookid = String.valueOf(book1_list.get(0).bookid);
				intent.putExtra("bookid", Bookid);    //bookid码
				intent.putExtra("content_tag", position_);    //条目位置
				getActivity().startActivity(intent);
			} else {
				HLCZ_YueDu_Code_Dialog.showCode(getActivity());
			}
		}
	/**
	 * Opens the cover article, item 0 of column_list_all, which column_List no longer holds. It is
	 * gated by the same standby2 "1" check, with content_tag fixed at 0.
	 */
	public void startActivityImageToBook(){
		if (column_list_all.get(0).standby2.equals("1")) { //判断有无版权
			Intent intent = new Intent(getActivity(), ReadActivity.class);
			String w = String.valueOf(column_list_all.get(0).wcmnid);
			intent.putExtra("wcmnid", w);              //Wcmnid码
			String standby2_1 = column_list_all.get(0).standby2;
			intent.putExtra("flag", standby2_1);      //版权码判断
			String Bookid = String.valueOf(book1_list.get(0).bookid);
			intent.putExtra("bookid", Bookid);    //bookid码
			intent.putExtra("content_tag", 0);    //第一个
			getActivity().startActivity(intent);
		} else {
			HLCZ_YueDu_Code_Dialog.showCode(getActivity());
		}
	}


	/**
	 * Sets the last-updated label to the current time as HH:mm:ss, along with the pull, refreshing
	 * and release texts for both ends. Each refresh calls it first, so the label shows when that
	 * pull began.
	 */
	private void initIndicaters() {

		// 得到当前系统的时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		// 初始化最后刷新的时间
		hlcz_decision_scroll_view.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + time);
		// 初始化下拉文字的显示
		ILoadingLayout startLabels = hlcz_decision_scroll_view.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 初始化下拉刷新的文字
		startLabels.setRefreshingLabel("正在加载...");
		startLabels.setReleaseLabel("松开刷新数据");
		// 初始化上拉文子显示
		ILoadingLayout endLabels = hlcz_decision_scroll_view.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");// 初始化上拉刷新文字
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("松开载入更多");
	}
	/**
	 * 请求指定权限
	 */
	private void startRequestPermission(String[] permi,int code) {

		     // Fragment.requestPermissions delivers the result to this fragment's
		     // onRequestPermissionsResult, with the code passed here.
		     requestPermissions(permi, code);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked. A denial, or an empty result array, opens nothing.
		// 8888 goes back to the cover and 4444 to the list item saved in position_.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (requestCode == 8888) {
				startActivityImageToBook();
			} else if (requestCode == 4444) {
				startActivityToBook();
			}
		}
	}
	/**
	 * Index into column_List of the article waiting to open, kept across the async login check and
	 * the permission request.
	 */
	private int position_;
}

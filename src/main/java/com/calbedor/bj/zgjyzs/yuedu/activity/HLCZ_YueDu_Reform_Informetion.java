/*
 * Shows the introduction screen for one e-book and routes the user from it into ReadActivity. The
 * book's detail is fetched from the server on every resume and fills the title, issue line and an
 * expandable table of contents, whose groups are all expanded. Separate POST requests check
 * whether the user is logged in, whether their account is activated (code_is_true) and whether the
 * book is already saved (issave_book). Those results decide what each click does. Every path that
 * opens a book passes, in order, a login check, a storage-permission check on Android M and above,
 * and a per-article flag check; onRequestPermissionsResult resumes the path through the request
 * code that was used.
 */
package com.calbedor.bj.zgjyzs.yuedu.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_Informetion_ExpandableListView_Adapter;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Informetion_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Informetion_Bean.Book1;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Informetion_IsCode;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Informetion_Issave_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Informetion_SaveBook_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Islogin;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Code_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Loding;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Login_Dialog;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_MyExpandableListView;

import java.util.ArrayList;

/**
 * 电子书的简介界面
 */
public class HLCZ_YueDu_Reform_Informetion extends UmengBaseActivity implements OnClickListener {

	// 加载动画
	private LinearLayout hlcz_yuedu_loading;
	private ImageView hlcz_yuedu_loading_image;
	private TextView hlcz_yuedu_loading_text, hlcz_yuedu_loading_request;
	/**
	 * Hidden while a request is pending or has failed, and shown only once a detail response has
	 * been parsed, so the content and the loading area are never visible together.
	 */
	private ScrollView scrollView;

	// 返回按钮
	private LinearLayout hlcz_yuedu_reform_informetion_back;

	// 保存图标
	private ImageView hlcz_yuedu_reform_informetion_save, hlcz_yuedu_reform_informetion_share;
	// 书标题
	private TextView hlcz_yuedu_reform_informetion_booktitle;
	// 期刊名字
	private TextView hlcz_yuedu_reform_informetion_qikan;
	// 书的出版方
	private TextView hlcz_yuedu_reform_informetion_bookfrom;
	// 是否vip阅读
	private TextView hlcz_yuedu_reform_informetion_isvip;
	// 二级列表的展开
	private HLCZ_YueDu_MyExpandableListView hlcz_yuedu_reform_informetion_expandablelistview;
	// vip阅读
	private Button hlcz_yuedu_reform_informetion_vipread;
	// 免费试读
	private Button hlcz_yuedu_reform_informetion_tryread;

	// 加载动画类
	private HLCZ_YueDu_Loding loding;

	// 书信息的实体类
	private HLCZ_YueDu_Informetion_Bean.Book1 book1;

	/**
	 * Mirrors the server's saved state for this book. issave sets it on load, savebook and
	 * cancelsave flip it on success, and the save click uses it to choose which of the two to
	 * call.
	 */
	private boolean issave_book;
	/**
	 * Sent as the book key to the save, cancel-save and is-saved endpoints; the detail request
	 * uses bookid instead.
	 */
	private String nid;
	/**
	 * Copied from the launching intent. bookname must not be null, because requestData calls
	 * equals on it; it also decides whether bookday is sent and how the issue line is built.
	 */
	private String bookname, bookyear, bookmonth, bookday;

	/**
	 * Stays false until the is_code response reports success, and false on failure. The VIP button
	 * reads it at click time, so a click before that response arrives is handled as not activated.
	 */
	private boolean code_is_true = false;

	/**
	 * One-element array; index 0 is the only permission that is checked, requested and explained.
	 */
	private String[] save_bendi = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Group and child positions stored by the list click listeners. They are fields so
	 * mulu1_ToBook and mulu2_ToBook can read them later, after the async login check or inside the
	 * permission callback.
	 */
	private int position_;
	private int index_i;

	/**
	 * Sent to the detail endpoint; the ReadActivity extras and the share link use book1.bookid
	 * from the response instead.
	 */
	private String bookid;

	/**
	 * Runs after onCreate, so loding already exists. It reloads the detail on every return to this
	 * screen, including the first display.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 1.申请数据
		requestData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hlcz_yuedu_reform_informetion);
		// 获取传递过来的书的信息
		Intent intent = getIntent();
		bookname = intent.getStringExtra("bookname");
		bookyear = intent.getStringExtra("bookyear");
		bookmonth = intent.getStringExtra("bookmonth");
		bookday = intent.getStringExtra("bookday");
		nid = intent.getStringExtra("nid");
		bookid = intent.getStringExtra("bookid");
		// Must run before any view field is used, including the ones touched in the network
		// callbacks started below.
		getwidget();

		RequestParams params = new RequestParams();

		// The debug flag picks the token source; the same choice is repeated before every login
		// check in this class.
		if (HLCZ_YueDu_Fragment.debug) {
			params.addBodyParameter("token", MyApp.getToken_2(HLCZ_YueDu_Reform_Informetion.this));
		} else {
			params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(this));
		}

		// Activation check. Success marks the account activated and labels it for VIP reading; any
		// other code labels it as a free trial. A failed request changes nothing, so code_is_true
		// stays false.
		new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.is_code, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				Log.e("li", json);
				Gson gson = new Gson();
				HLCZ_YueDu_Informetion_IsCode is_code = gson.fromJson(json, HLCZ_YueDu_Informetion_IsCode.class);
				if (is_code.code.equals("success")) {
					code_is_true = true;
					Log.e("informetion", "会员阅读");
					hlcz_yuedu_reform_informetion_isvip.setText("会员阅读");
					hlcz_yuedu_reform_informetion_isvip
							.setTextColor(getResources().getColor(R.color.hlcz_yuedu_reform_informetion_read));
				} else {
					code_is_true = false;
					Log.e("informetion", "免费试读");
					hlcz_yuedu_reform_informetion_isvip.setText("免费试读");
					hlcz_yuedu_reform_informetion_isvip
							.setTextColor(getResources().getColor(R.color.hlcz_yuedu_reform_informetion_tryread));
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});

		// 加载动画的view
		loding = new HLCZ_YueDu_Loding(this, hlcz_yuedu_loading, hlcz_yuedu_loading_image, hlcz_yuedu_loading_text,
				hlcz_yuedu_loading_request);
		// 点击加载无效的再次请求
		hlcz_yuedu_loading.setOnClickListener(new OnClickListener() {
			// Tapping the loading area after a failure or an empty result retries the detail
			// request.
			@Override
			public void onClick(View v) {
				// 1.申请数据
				requestData();
			}
		});
		// Removes the default expand and collapse arrows; the groups are expanded in code instead.
		hlcz_yuedu_reform_informetion_expandablelistview.setGroupIndicator(null);

		/**
		 * 设置属性的值
		 */
		scrollView.setVisibility(View.GONE);
		// 开始加载动画
		loding.start_loding(0);

		// Asks for the saved state only when the user is logged in. Otherwise issave_book stays
		// false and the save icon keeps its layout image.
		RequestParams params15 = new RequestParams();

		if (HLCZ_YueDu_Fragment.debug) {
			params15.addBodyParameter("token", MyApp.getToken_2(HLCZ_YueDu_Reform_Informetion.this));
		} else {
			params15.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(this));
		}

		new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params15, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				Log.e("li", json);
				Gson gson = new Gson();
				HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
				if (is_login.code.equals("success")) {
					issave();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});

		/**
		 * 设置点击事件
		 */
		hlcz_yuedu_reform_informetion_back.setOnClickListener(this);
		// The back, save and share views share this activity's onClick; the two read buttons and
		// the list get their listeners only after a detail response.
		hlcz_yuedu_reform_informetion_save.setOnClickListener(this);
		hlcz_yuedu_reform_informetion_share.setOnClickListener(this);
	}

	/**
	 * 
	 * 申请数据的方法
	 * 
	 */
	private void requestData() {
		// 请求网络加载动画
		loding.start_loding(0);
		// Shows the loading state, posts the book keys and, on success, fills the views and
		// registers the list and button listeners. On failure it hides the content and shows
		// loading state 2.
		RequestParams params = new RequestParams();

		String token;
		if (HLCZ_YueDu_Fragment.debug) {
			token = MyApp.getToken_2(this);
		} else {
			token = new HLCZ_YueDu_MyUtils().getToken(this);
		}
		// The token parameter is left out when the token is null or is the literal "token", so the
		// detail can still be fetched without a login.
		if (token == null || token.equals("token")) {
		} else {
			params.addBodyParameter("token", token);
		}
		params.addBodyParameter("bookid", bookid);
		params.addBodyParameter("bookname", bookname);
		params.addBodyParameter("bookyear", bookyear);
		params.addBodyParameter("bookmonth", bookmonth);
		// Only the "教育改革情报" title is keyed down to the day; other titles are requested by year and
		// month only.
		if (bookname.equals("教育改革情报")) {
			params.addBodyParameter("bookday", bookday);
		}

		new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.e("li", "简介===" + json);

						Gson gson = new Gson();
						HLCZ_YueDu_Informetion_Bean informetion = gson.fromJson(json, HLCZ_YueDu_Informetion_Bean.class);
						// Gson returns null for an empty body, so an empty response hides the
						// content and shows loading state 3 instead of state 1.
						if (informetion != null) {
							scrollView.setVisibility(View.VISIBLE);
							loding.start_loding(1);
							// 保存书的信息
							book1 = informetion.book1;
							hlcz_yuedu_reform_informetion_booktitle.setText(book1.bookname);
							// 处理一下期刊的命名的格式
							if (bookname.equals("教育改革情报")) {
								// The issue part is cut from the first "第" up to, but not
								// including, the last character, and "期" is appended. For
								// "xx日第12期" (7 chars), "第" is at 3, substring(3, 6) = "第12",
								// giving "第12期". The day part ends at "日": substring(0, 3) =
								// "xx日". The line shows year + month + "xx日 | 第12期". Without "第"
								// the whole value is kept; without "日" the day part is empty.
								String subName = book1.bookday;
								if (subName.contains("第")) {
									int index = subName.indexOf("第");
									subName = subName.substring(index, subName.length() - 1) + "期";
								}
								String day = "";
								if (book1.bookday.contains("日")) {
									int index = book1.bookday.indexOf("日");
									day = book1.bookday.substring(0, index + 1);
								}
								hlcz_yuedu_reform_informetion_qikan.setText(book1.bookyear + book1.bookmonth + day
										+ " | " + subName);
							} else {
								// The same cut is applied to bookmonth, with "）" as the end of the
								// prefix. For "ab）第3期" (6 chars), "第" is at 3, substring(3, 5) +
								// "期" = "第3期", and ")" at 2 gives "ab）". The line shows year +
								// "ab） | 第3期".
								String subName2 = book1.bookmonth;
								if (subName2.contains("第")) {
									int index = subName2.indexOf("第");
									subName2 = subName2.substring(index, subName2.length() - 1) + "期";
								}
								String day = "";
								if (book1.bookmonth.contains("）")) {
									int index = book1.bookmonth.indexOf("）");
									day = book1.bookmonth.substring(0, index + 1);
								}
								hlcz_yuedu_reform_informetion_qikan
										.setText(book1.bookyear + day + " | " + subName2);
							}
							// The publisher line is always this fixed text and is not taken from
							// the response.
							hlcz_yuedu_reform_informetion_bookfrom.setText("样例出版机构");

							ArrayList<Book1.ColumnList> col_list = book1.columnList;

							hlcz_yuedu_reform_informetion_expandablelistview
									.setAdapter(new HLCZ_YueDu_Informetion_ExpandableListView_Adapter(
											HLCZ_YueDu_Reform_Informetion.this, col_list));
							// 展开二级列表
							for (int i = 0; i < col_list.size(); i++) {
								hlcz_yuedu_reform_informetion_expandablelistview.expandGroup(i);
							}
						} else {
							scrollView.setVisibility(View.GONE);
							loding.start_loding(3);
						}

						// 对一级列表的每一项子项的点击监听
						hlcz_yuedu_reform_informetion_expandablelistview
								.setOnGroupClickListener(new OnGroupClickListener() {
									@Override
									public boolean onGroupClick(ExpandableListView expandableListView, View view,
											int i, long l) {
										// Stored before the async check so mulu1_ToBook reads the
										// group that was tapped.
										position_ = i;

										RequestParams params15 = new RequestParams();

										if (HLCZ_YueDu_Fragment.debug) {
											params15.addBodyParameter("token",
													MyApp.getToken_2(HLCZ_YueDu_Reform_Informetion.this));
										} else {
											params15.addBodyParameter("token",
													new HLCZ_YueDu_MyUtils().getToken(HLCZ_YueDu_Reform_Informetion.this));
										}

										new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params15,
												new RequestCallBack<String>() {

													@Override
													public void onSuccess(ResponseInfo<String> responseInfo) {
														String json = responseInfo.result;
														Log.e("li", json);
														Gson gson = new Gson();
														HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
														if (is_login.code.equals("success")) {
															// Below M the storage permission is granted at
															// install, so the runtime check is skipped.
															if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
																int i2 = ContextCompat.checkSelfPermission(HLCZ_YueDu_Reform_Informetion.this,
																		save_bendi[0]);
																if (i2 != PackageManager.PERMISSION_GRANTED) {
																	// Request code 5511 makes onRequestPermissionsResult
																	// continue with mulu1_ToBook once the permission is
																	// granted.
																	startRequestPermission(save_bendi, 5511);
																} else {
																	mulu1_ToBook();
																}
															} else {
																mulu1_ToBook();
															}
														} else {
															// Any non-success login code shows the login dialog
															// instead of opening the book.
															HLCZ_YueDu_Login_Dialog.showlogin(HLCZ_YueDu_Reform_Informetion.this);
														}
													}

													@Override
													public void onFailure(HttpException e, String s) {

													}
												});
										// Returning true consumes the click, so tapping a group
										// opens its first article and does not collapse the group.
										return true;
									}
								});
						// 对二级列表的每一项子项的点击监听
						hlcz_yuedu_reform_informetion_expandablelistview
								.setOnChildClickListener(new OnChildClickListener() {
									@Override
									public boolean onChildClick(ExpandableListView expandableListView, View view, int i,
											int i1, long l) {

										// Both indexes are stored so mulu2_ToBook can find the
										// exact article after the async checks.
										position_ = i;
										index_i = i1;

										RequestParams params15 = new RequestParams();

										if (HLCZ_YueDu_Fragment.debug) {
											params15.addBodyParameter("token",
													MyApp.getToken_2(HLCZ_YueDu_Reform_Informetion.this));
										} else {
											params15.addBodyParameter("token",
													new HLCZ_YueDu_MyUtils().getToken(HLCZ_YueDu_Reform_Informetion.this));
										}

										new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params15,
												new RequestCallBack<String>() {

													@Override
													public void onSuccess(ResponseInfo<String> responseInfo) {
														String json = responseInfo.result;
														Log.e("li", json);
														Gson gson = new Gson();
														HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
														if (is_login.code.equals("success")) {
															if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
																int i2 = ContextCompat.checkSelfPermission(HLCZ_YueDu_Reform_Informetion.this,
																		save_bendi[0]);
																if (i2 != PackageManager.PERMISSION_GRANTED) {
																	// Request code 5522 maps back to mulu2_ToBook in the
																	// permission callback.
																	startRequestPermission(save_bendi, 5522);
																} else {
																	mulu2_ToBook();
																}
															} else {
																mulu2_ToBook();
															}
														} else {
															HLCZ_YueDu_Login_Dialog.showlogin(HLCZ_YueDu_Reform_Informetion.this);
														}
													}

													@Override
													public void onFailure(HttpException e, String s) {

													}
												});

										// Returning false leaves the list's default child-click
										// handling in place.
										return false;

									}
								});

						// VIP reading needs both a login and an activated account. A logged-in but
						// unactivated user gets the code dialog, and a logged-out user gets the
						// login dialog.
						hlcz_yuedu_reform_informetion_vipread.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								RequestParams params15 = new RequestParams();

								if (HLCZ_YueDu_Fragment.debug) {
									params15.addBodyParameter("token", MyApp.getToken_2(HLCZ_YueDu_Reform_Informetion.this));
								} else {
									params15.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(HLCZ_YueDu_Reform_Informetion.this));
								}

								new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params15,
										new RequestCallBack<String>() {

											@Override
											public void onSuccess(ResponseInfo<String> responseInfo) {
												String json = responseInfo.result;
												Log.e("li", json);
												Gson gson = new Gson();
												HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
												if (is_login.code.equals("success")) {
													Log.e("informetion", "已登录");
													// Reads the flag set by the activation check in
													// onCreate, not a fresh server answer.
													if (code_is_true) {
														Log.e("informetion", "已激活");
														// 处理权限请求
														if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
															int i2 = ContextCompat.checkSelfPermission(HLCZ_YueDu_Reform_Informetion.this, save_bendi[0]);
															if (i2 != PackageManager.PERMISSION_GRANTED) {
																// Request code 6611 maps back to huiyuan_ToBook.
																startRequestPermission(save_bendi, 6611);
															} else {
																huiyuan_ToBook();
															}
														} else {
															huiyuan_ToBook();
														}
													} else {
														Log.e("informetion", "未激活");
														HLCZ_YueDu_Code_Dialog.showCode(HLCZ_YueDu_Reform_Informetion.this);
													}
												} else {
													Log.e("informetion", "未登录");
													HLCZ_YueDu_Login_Dialog.showlogin(HLCZ_YueDu_Reform_Informetion.this);
												}
											}

											@Override
											public void onFailure(HttpException e, String s) {

											}
										});

							}
						});

						// The trial button only checks login and permission; mianfei_ToBook then
						// decides per article whether it may be opened.
						hlcz_yuedu_reform_informetion_tryread.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								RequestParams params15 = new RequestParams();

								if (HLCZ_YueDu_Fragment.debug) {
									params15.addBodyParameter("token", MyApp.getToken_2(HLCZ_YueDu_Reform_Informetion.this));
								} else {
									params15.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(HLCZ_YueDu_Reform_Informetion.this));
								}

								new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params15,
										new RequestCallBack<String>() {

											@Override
											public void onSuccess(ResponseInfo<String> responseInfo) {
												String json = responseInfo.result;
												Log.e("li", json);
												Gson gson = new Gson();
												HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
												if (is_login.code.equals("success")) {
													if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
														int i2 = ContextCompat.checkSelfPermission(
																HLCZ_YueDu_Reform_Informetion.this, save_bendi[0]);
														if (i2 != PackageManager.PERMISSION_GRANTED) {
															// Request code 6622 maps back to mianfei_ToBook.
															startRequestPermission(save_bendi, 6622);
														} else {
															mianfei_ToBook();
														}
													} else {
														mianfei_ToBook();
													}
												} else {
													HLCZ_YueDu_Login_Dialog.showlogin(HLCZ_YueDu_Reform_Informetion.this);
												}
											}

											@Override
											public void onFailure(HttpException e, String s) {

											}
										});

							}
						});
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure uses loading state 2, which is kept apart from state 3
						// used for an empty body.
						scrollView.setVisibility(View.GONE);
						loding.start_loding(2);
					}
				});

	}

	/**
	 * Opens the first article of the first column only when its standby2 is "1"; otherwise it
	 * shows the code dialog. It needs book1 loaded, with at least one column holding at least one
	 * article.
	 */
	private void mianfei_ToBook() {
		Intent intent_1 = new Intent(HLCZ_YueDu_Reform_Informetion.this, ReadActivity.class);
		String standby2_1 = book1.columnList.get(0).newsList.get(0).standby2;
		if (standby2_1.equals("1")) {
			intent_1.putExtra("wcmnid", book1.columnList.get(0).newsList.get(0).wcmnid);
			intent_1.putExtra("flag", standby2_1);
			intent_1.putExtra("bookid", book1.bookid);
			// The first article always opens with content_tag 0, unlike the list paths, which read
			// standby3.
			intent_1.putExtra("content_tag", 0);
			HLCZ_YueDu_Reform_Informetion.this.startActivity(intent_1);
		} else {
			HLCZ_YueDu_Code_Dialog.showCode(HLCZ_YueDu_Reform_Informetion.this);
		}
	}

	/**
	 * Unlike the trial path, this does not test standby2; the activation check already done by the
	 * caller is the gate, and standby2 is only passed on as the flag.
	 */
	private void huiyuan_ToBook() {
		// 会员阅读，直接打开第一篇文章
		String standby2_1 = book1.columnList.get(0).newsList.get(0).standby2;
		Intent intent = new Intent(HLCZ_YueDu_Reform_Informetion.this, ReadActivity.class);
		intent.putExtra("wcmnid", book1.columnList.get(0).newsList.get(0).wcmnid);
		intent.putExtra("flag", standby2_1);
		intent.putExtra("bookid", book1.bookid);
		intent.putExtra("content_tag", 0);
		HLCZ_YueDu_Reform_Informetion.this.startActivity(intent);
	}

	// 二级列表的点击
	private void mulu2_ToBook() {
		// Looks up the article at the stored group and child indexes, so both must still point
		// into the current book1 lists.
		String child_standby2 = book1.columnList.get(position_).newsList.get(index_i).standby2;
		if (child_standby2.equals("1")) {
			Intent intent = new Intent(HLCZ_YueDu_Reform_Informetion.this, ReadActivity.class);
			intent.putExtra("wcmnid", book1.columnList.get(position_).newsList.get(index_i).wcmnid);
			intent.putExtra("bookid", book1.bookid);
			intent.putExtra("flag", child_standby2);
			// standby3 must be a decimal integer string, because it is parsed here to become
			// content_tag.
			intent.putExtra("content_tag",
					Integer.parseInt(book1.columnList.get(position_).newsList.get(index_i).standby3));
			HLCZ_YueDu_Reform_Informetion.this.startActivity(intent);
		} else {
			HLCZ_YueDu_Code_Dialog.showCode(HLCZ_YueDu_Reform_Informetion.this);
		}
	}

	// 一级列表的点击
	public void mulu1_ToBook() {
		// The gate here is the group's own standby2, not the article's. When it is "1", the
		// group's first article is opened with that article's standby3 as content_tag.
		String group_standby2 = book1.columnList.get(position_).standby2;
		if (group_standby2.equals("1")) {
			// 开始阅读
			Intent intent = new Intent(HLCZ_YueDu_Reform_Informetion.this, ReadActivity.class);
			intent.putExtra("wcmnid", book1.columnList.get(position_).newsList.get(0).wcmnid);
			intent.putExtra("bookid", book1.bookid);
			intent.putExtra("flag", group_standby2);
			intent.putExtra("content_tag",
					Integer.parseInt(book1.columnList.get(position_).newsList.get(0).standby3));
			HLCZ_YueDu_Reform_Informetion.this.startActivity(intent);
		} else {
			HLCZ_YueDu_Code_Dialog.showCode(HLCZ_YueDu_Reform_Informetion.this);
		}
	}

	/**
	 * 加载控件
	 */
	public void getwidget() {
		// Binds every view field by id; the casts assume the layout's view types match the
		// declared field types.
		hlcz_yuedu_loading = (LinearLayout) findViewById(R.id.hlcz_yuedu_loading);
		hlcz_yuedu_loading_image = (ImageView) findViewById(R.id.hlcz_yuedu_loading_image);
		hlcz_yuedu_loading_text = (TextView) findViewById(R.id.hlcz_yuedu_loading_text);
		hlcz_yuedu_loading_request = (TextView) findViewById(R.id.hlcz_yuedu_loading_request);

		scrollView = (ScrollView) findViewById(R.id.hlcz_yuedu_reform_scrlllview);

		hlcz_yuedu_reform_informetion_back = (LinearLayout) findViewById(R.id.hlcz_yuedu_reform_informetion_back);
		hlcz_yuedu_reform_informetion_save = (ImageView) findViewById(R.id.hlcz_yuedu_reform_informetion_save);
		hlcz_yuedu_reform_informetion_share = (ImageView) findViewById(R.id.hlcz_yuedu_reform_informetion_share);
		hlcz_yuedu_reform_informetion_booktitle = (TextView) findViewById(R.id.hlcz_yuedu_reform_informetion_booktitle);
		hlcz_yuedu_reform_informetion_qikan = (TextView) findViewById(R.id.hlcz_yuedu_reform_informetion_qikan);
		hlcz_yuedu_reform_informetion_bookfrom = (TextView) findViewById(R.id.hlcz_yuedu_reform_informetion_bookfrom);
		hlcz_yuedu_reform_informetion_isvip = (TextView) findViewById(R.id.hlcz_yuedu_reform_informetion_isvip);
		hlcz_yuedu_reform_informetion_expandablelistview = (HLCZ_YueDu_MyExpandableListView) findViewById(R.id.hlcz_yuedu_reform_informetion_expandablelistview);

		hlcz_yuedu_reform_informetion_vipread = (Button) findViewById(R.id.hlcz_yuedu_reform_informetion_vipread);
		hlcz_yuedu_reform_informetion_tryread = (Button) findViewById(R.id.hlcz_yuedu_reform_informetion_tryread);
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View view) {
		// Dispatches clicks for the back, save and share views that onCreate registers with this
		// activity.
		switch (view.getId()) {

		// 回退
		case R.id.hlcz_yuedu_reform_informetion_back:
			finish();
			break;
		// 保存
		case R.id.hlcz_yuedu_reform_informetion_save:

			RequestParams params15 = new RequestParams();

			if (HLCZ_YueDu_Fragment.debug) {
				params15.addBodyParameter("token", MyApp.getToken_2(this));
			} else {
				params15.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(this));
			}

			new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params15,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String json = responseInfo.result;
							Log.e("li", json);
							Gson gson = new Gson();
							HLCZ_YueDu_Islogin is_login = gson.fromJson(json, HLCZ_YueDu_Islogin.class);
							// The save action toggles: a saved book is unsaved and an unsaved one
							// is saved. The choice depends on issave_book, so it depends on issave
							// having answered first.
							if (is_login.code.equals("success")) {
								// 没收藏就点即收藏，已收藏就点即非收藏
								if (issave_book) {
									// Save and cancel always get the token from
									// HLCZ_YueDu_MyUtils, whatever the debug flag is.
									cancelsave(new HLCZ_YueDu_MyUtils().getToken(HLCZ_YueDu_Reform_Informetion.this));
								} else {
									savebook(new HLCZ_YueDu_MyUtils().getToken(HLCZ_YueDu_Reform_Informetion.this));
								}
							} else {
								HLCZ_YueDu_Login_Dialog.showlogin(HLCZ_YueDu_Reform_Informetion.this);
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {

						}
					});

			break;
		// 分享
		case R.id.hlcz_yuedu_reform_informetion_share:
			// 1.有数据的时候才能分享
			if (book1 != null && book1 != null) {
				String bookimage = "http://bpic.588ku.com/element_origin_min_pic/17/01/07/edd4d2827b0e1e478b10172ab2b1a676.jpg";
				// The share link is shareurl plus "?bookid=" and the loaded book's id; the title
				// is the book name and the image is a fixed address.
				ShareUtils.toShare(book1.bookname, "分享的内容", bookimage, HLCZ_YueDu_HttpTools.shareurl + "?bookid="
						+ book1.bookid, R.layout.activity_hlcz_yuedu_reform_informetion, R.id.activity_hlcz_yuedu_reform_informetion,
						this);
			}
			break;

		}

	}

	@Override
	protected void onDestroy() {
		// Holds no resources of its own to release; it only defers to the superclass.
		super.onDestroy();
	}

	/**
	 * 取消收藏
	 */
	private void cancelsave(String token) {
		// Posts nid and the token to the cancel endpoint. On success it shows the server message,
		// restores the normal icon and clears issave_book. Any other code shows the login dialog
		// and keeps the selected icon.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.cancel_save, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.e("li", "取消收藏的接口=" + HLCZ_YueDu_HttpTools.cancel_save + "?nid=" + nid);
						Log.e("li", "取消收藏===" + json);
						Gson gson = new Gson();
						HLCZ_YueDu_Informetion_SaveBook_Bean save_book = gson.fromJson(json,
								HLCZ_YueDu_Informetion_SaveBook_Bean.class);
						// 登录判断
						if (save_book != null) {
							// A null parse result leaves both the icon and issave_book unchanged.
							if (save_book.code.equals("success")) {
								Toast.makeText(HLCZ_YueDu_Reform_Informetion.this, save_book.msg, Toast.LENGTH_SHORT)
										.show();
								hlcz_yuedu_reform_informetion_save
										.setImageResource(R.mipmap.hlcz_yuedu_zhiku_ic_collect_normal_3x);
								issave_book = false;
							} else {
								HLCZ_YueDu_Login_Dialog.showlogin(HLCZ_YueDu_Reform_Informetion.this);
								hlcz_yuedu_reform_informetion_save
										.setImageResource(R.mipmap.hlcz_yuedu_zhiku_ic_collect_selected_3x);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	/**
	 * 收藏此书
	 */
	private void savebook(String token) {
		// Mirror of cancelsave. On success it sets the selected icon and issave_book to true; on
		// any other code it shows the login dialog and keeps the normal icon.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.save_book, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.e("li", "收藏的接口=" + HLCZ_YueDu_HttpTools.save_book + "?nid=" + nid);
						Log.e("li", "收藏===" + json);
						Gson gson = new Gson();
						HLCZ_YueDu_Informetion_SaveBook_Bean save_book = gson.fromJson(json,
								HLCZ_YueDu_Informetion_SaveBook_Bean.class);
						// 登录判断，设置图片
						if (save_book != null) {
							if (save_book.code.equals("success")) {
								Toast.makeText(HLCZ_YueDu_Reform_Informetion.this, save_book.msg, Toast.LENGTH_SHORT)
										.show();
								hlcz_yuedu_reform_informetion_save
										.setImageResource(R.mipmap.hlcz_yuedu_zhiku_ic_collect_selected_3x);
								issave_book = true;
							} else {
								HLCZ_YueDu_Login_Dialog.showlogin(HLCZ_YueDu_Reform_Informetion.this);
								hlcz_yuedu_reform_informetion_save
										.setImageResource(R.mipmap.hlcz_yuedu_zhiku_ic_collect_normal_3x);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	/**
	 * 是否收藏过
	 */
	public void issave() {
		// Loads the saved state after login is confirmed in onCreate. A success code means saved;
		// any other code means not saved, and each sets the matching icon.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		String token;
		if (HLCZ_YueDu_Fragment.debug) {
			token = MyApp.getToken_2(this);
		} else {
			token = new HLCZ_YueDu_MyUtils().getToken(this);
		}
		// As in requestData, a null token or the literal "token" is not sent.
		if (token == null || token.equals("token")) {
		} else {
			params.addBodyParameter("token", token);
		}
		new HttpUtils().send(HttpMethod.POST, HLCZ_YueDu_HttpTools.is_save_book, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.e("li", "是否收藏的接口：" + HLCZ_YueDu_HttpTools.is_save_book + "?nid=" + nid);
						Log.e("li", "是否收藏过===" + json);
						Gson gson = new Gson();
						HLCZ_YueDu_Informetion_Issave_Bean issave = gson.fromJson(json,
								HLCZ_YueDu_Informetion_Issave_Bean.class);
						// A null response or a failed request leaves issave_book and the icon as
						// they were.
						if (issave != null) {
							if (issave.code.equals("success")) {
								issave_book = true;
								hlcz_yuedu_reform_informetion_save
										.setImageResource(R.mipmap.hlcz_yuedu_zhiku_ic_collect_selected_3x);
							} else {
								issave_book = false;
								hlcz_yuedu_reform_informetion_save
										.setImageResource(R.mipmap.hlcz_yuedu_zhiku_ic_collect_normal_3x);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
					}
				});
	}

	// 开始请求权限
	private void startRequestPermission(String[] permi, int code) {
		// The result comes back through onRequestPermissionsResult with the same code, which
		// selects the read path to resume.
		ActivityCompat.requestPermissions(HLCZ_YueDu_Reform_Informetion.this, permi, code);
	}

	// 申请权限的回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, which Android delivers when the request is interrupted, is
		// ignored, so nothing is opened.
		if (grantResults.length == 0) {
			return;
		}
		// Each code resumes the path that asked: 5511 to the group, 5522 to the child, 6611 to
		// VIP, and 6622 to the trial. A grant opens the book; a denial with no rationale shows the
		// settings dialog, and a denial with a rationale does nothing.
		switch (requestCode) {
		case 5511:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					// False after a denial happens once the user has chosen not to be asked again,
					// so the only way left is the system settings.
					boolean b = HLCZ_YueDu_Reform_Informetion.this.shouldShowRequestPermissionRationale(save_bendi[0]);
					if (!b) {
						// 提示用户去应用设置界面手动开启权限
						showDialogTipUserGoToAppSettting();
					} else {
					}
				} else {
					// 用户权限已经打开
					// 执行对应的操作
					mulu1_ToBook();
				}
			}
			break;
		case 5522:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					boolean b = HLCZ_YueDu_Reform_Informetion.this.shouldShowRequestPermissionRationale(save_bendi[0]);
					if (!b) {
						// 提示用户去应用设置界面手动开启权限
						showDialogTipUserGoToAppSettting();
					} else {
					}
				} else {
					// 用户权限已经打开
					// 执行对应的操作
					mulu2_ToBook();
				}
			}
			break;
		case 6611:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					boolean b = HLCZ_YueDu_Reform_Informetion.this.shouldShowRequestPermissionRationale(save_bendi[0]);
					if (!b) {
						// 提示用户去应用设置界面手动开启权限
						showDialogTipUserGoToAppSettting();
					} else {
					}
				} else {
					// 用户权限已经打开
					// 执行对应的操作
					huiyuan_ToBook();
				}
			}
			break;
		case 6622:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					boolean b = HLCZ_YueDu_Reform_Informetion.this.shouldShowRequestPermissionRationale(save_bendi[0]);
					if (!b) {
						// 提示用户去应用设置界面手动开启权限
						showDialogTipUserGoToAppSettting();
					} else {
					}
				} else {
					// 用户权限已经打开
					// 执行对应的操作
					mianfei_ToBook();
				}
			}
			break;
		// Codes not issued by this class are ignored.
		default:
			break;
		}

	}

	// 提示内容
	private void showDialogTipUserGoToAppSettting() {
		// Explains that storage access is needed and offers to open this app's system settings
		// page, or to cancel.
		AlertDialog.Builder builder = new AlertDialog.Builder(HLCZ_YueDu_Reform_Informetion.this);
		builder.setTitle("提示");
		builder.setMessage("您已经禁止了存储权限，打开电子书需用到存储的权限，请到“权限管理”中开启");
		builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 跳转到应用设置界面
				Intent intent = new Intent();
				// Lets the settings screen start as its own task, apart from this activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// GINGERBREAD is API 9 and FROYO is API 8, so one of the two branches always
				// applies. Newer systems open the app-details action for this package, and older
				// ones open the settings app's installed-app screen by class name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri.fromParts("package", HLCZ_YueDu_Reform_Informetion.this.getPackageName(), null));
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("com.android.settings.ApplicationPkgName",
							HLCZ_YueDu_Reform_Informetion.this.getPackageName());
				}
				HLCZ_YueDu_Reform_Informetion.this.startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}

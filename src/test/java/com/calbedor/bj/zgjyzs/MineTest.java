/*
 * Drives the Mine tab and the screens it opens under Robolectric, then checks both what the views
 * show and what the server's account and data stores hold afterwards. Most tests first call
 * signIn, which writes a server-issued token and the login fields into SharePreferences. They then
 * build an activity, click views by id through click, which drains the main looper, and follow
 * each started Intent with next, which asserts the target class and builds that activity from the
 * same Intent. Server replies arrive on other threads, so assertions on them go through waitFor or
 * waitToast. Requests recorded from TestSupport.connections are later handed, with the expected
 * paths, to TestSupport.assertOnlyOverHttps.
 */
package com.calbedor.bj.zgjyzs;

import static com.calbedor.bj.zgjyzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.activity.PromoteActivity;
import com.calbedor.bj.zgjyzs.activity.SettingActivity;
import com.calbedor.bj.zgjyzs.activity.UserAboutActivity;
import com.calbedor.bj.zgjyzs.activity.UserActivateActivity;
import com.calbedor.bj.zgjyzs.activity.UserActivateMagzineActivity;
import com.calbedor.bj.zgjyzs.activity.UserChangeNameActivity;
import com.calbedor.bj.zgjyzs.activity.UserChangePsdActivity;
import com.calbedor.bj.zgjyzs.activity.UserChangeTheAddressActivity;
import com.calbedor.bj.zgjyzs.activity.UserChangeTheDutyActivity;
import com.calbedor.bj.zgjyzs.activity.UserChangeTheNameActivity;
import com.calbedor.bj.zgjyzs.activity.UserChangeTheUnitActivity;
import com.calbedor.bj.zgjyzs.activity.UserHistoricalRecordActivity;
import com.calbedor.bj.zgjyzs.activity.UserLoginActivity;
import com.calbedor.bj.zgjyzs.activity.UserMineCollectActivity;
import com.calbedor.bj.zgjyzs.activity.UserSettingActivity;
import com.calbedor.bj.zgjyzs.activity.UserYiJianActivity;
import com.calbedor.bj.zgjyzs.activity.VideoNewsDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenDetailsActivity1;
import com.calbedor.bj.zgjyzs.activity.XinWenImageShowActivity1;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.activity.ZhuanTiListActivity;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import server.Accounts;
import server.Data;

/** The "Mine" tab: profile, password, history, favourites, activation (refused), settings, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * The application context; signIn's writes and the tests' SharePreferences reads both go
	 * through it, so they see the same preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() {
		// Runs once before any test in the class; the app and post both reach this server over
		// HTTP.
		TestSupport.startServer();
	}

	private static String b64(String s) {
		// Base64 of the UTF-8 bytes, the password form that Accounts.register, login and
		// setPassword take, as opposed to the plain text typed into the app's fields.
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** Signs an account of its own in, as the login screen leaves it (SP token, flag, name, account, password). */
	private String signIn(String phone) {
		// Registers only on first use, so signing in twice with one phone is harmless. The
		// password is "pass" followed by the phone's characters from index 7, so 13800000001 gives
		// pass0001.
		if (Accounts.find(phone) == null) Accounts.register(phone, b64("pass" + phone.substring(7)));
		// Gets a real token from the server; if login returned null, this line would throw a
		// NullPointerException.
		String token = Accounts.login(phone, b64("pass" + phone.substring(7))).get("token").getAsString();
		// The token stored here is the session the app's requests carry; tests that set "expired"
		// instead get refused loads.
		SharePreferences.setToken(app, token);
		SharePreferences.setIsLoginApp(app, "isLogin", true);
		// The nickname is kept under the key "nickname" through setPhone; for 13800000002 it is
		// 读者0002, which the profile test expects.
		SharePreferences.setPhone(app, "nickname", "读者" + phone.substring(7));
		SharePreferences.set(app, "current_account", phone);
		// Stores the plain password, not the Base64 form; changePasswordThenLogOut reads it back
		// to see the update.
		SharePreferences.setPassWord(app, "pass" + phone.substring(7));
		return token;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs what the click posted, such as started activities and
		// toasts, before the caller asserts; work done on other threads still needs waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity consumes the Intent, so each call sees the next one. If nothing was
	 * started, the Intent is null and the test fails with a NullPointerException rather than an
	 * assertion.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// Building from the same Intent passes its extras to the new screen, and setup takes it to
		// resumed.
		return Robolectric.buildActivity(type, i).setup().get();
	}

	private static void waitToast(String text) throws InterruptedException {
		// Polls until the newest toast has exactly this text; an earlier toast with the same text
		// satisfies it at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of the latest ToastEmailText (a toast with its own view). */
	private static String viewToast() {
		// Gives null both when no toast was shown and when the latest toast has no custom view, so
		// a plain toast reads as null here.
		Toast t = ShadowToast.getLatestToast();
		return t == null || t.getView() == null ? null
				: ((TextView) t.getView().findViewById(R.id.textToast)).getText().toString();
	}

	/** A form POST as the news and media screens send it (write.do, addNew.do, addNewsCollect.do). */
	private static JsonObject post(String url, String... kv) throws Exception {
		// Pairs alternate key and value arguments and URL-encodes only the values, e.g. ("nid", "a
		// b", "token", "t") gives nid=a+b&token=t. An odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// setDoOutput makes HttpURLConnection send the body below as a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws an IOException on an HTTP error status, so a failing endpoint
		// fails the test here. The reply body must be one JSON object.
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private ActivityController<MainActivity> mineTab() {
		// Each call builds a new MainActivity and switches it to the Mine tab. The controller is
		// returned so a test can pause and resume it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.main_tab_mine);
		return main;
	}

	@Test
	public void mineTabLoggedOutThenLoginFromItAndBack() throws Exception {
		ActivityController<MainActivity> c = mineTab();
		MainActivity main = c.get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.author_name).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.uf_tv_activate).getVisibility());

		click(main, R.id.tv_read_journal); // reading is gated by login
		assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您尚未登录，登录后激活账号，\n开通电子期刊畅读之旅", viewToast());

		// The app performs this login itself. The nickname exists only in the server account, so
		// the header can show it only once it comes from there.
		Accounts.register("13800000006", b64("pass0006"));
		Accounts.find("13800000006").addProperty("nickname", "读者六号");
		click(main, R.id.tv_login);
		Intent open = shadowOf(main).getNextStartedActivity();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, open).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("13800000006");
		((EditText) login.findViewById(R.id.et_psw)).setText("pass0006");
		click(login, R.id.btn_login);
		// Login finishes after the network reply, hence the wait on isFinishing.
		waitFor(login::isFinishing);
		// The login result code and Intent are handed to main as an activity result, then the
		// pause and resume let the tab redraw its header for the signed-in state.
		shadowOf(main).receiveResult(open, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		c.pause().resume();
		assertEquals("读者六号", text(main, R.id.author_name));
		assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
		// no key and no magazine service: the activate label and the magazine row show
		waitFor(() -> main.findViewById(R.id.rl_magzine_outdate).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.uf_tv_activate).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_magzine_activated).getVisibility());
	}

	@Test
	public void zhikuKeyAndMagazineActivationAreRefusedAndReadingStaysGated() throws Exception {
		signIn("13800000001");
		MainActivity main = mineTab().get();
		// Waiting for the magazine row lets the tab's server check finish before anything is
		// clicked.
		waitFor(() -> main.findViewById(R.id.rl_magzine_outdate).getVisibility() == View.VISIBLE);

		click(main, R.id.my_weike); // 智库 only with a key: none, so the activation screen
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The Mine tab stays selected while the key activation screen is opened from it.
		assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
		UserActivateActivity key = next(main, UserActivateActivity.class);
		((EditText) key.findViewById(R.id.et_activate)).setText("ZK-2018-0001");
		click(key, R.id.ig_activate);
		waitToast("激活码错误，重新输入");
		// A refused key starts no further screen.
		assertNull(shadowOf(key).getNextStartedActivity());

		// Signed in without activation, each of the three reading entries leads to magazine
		// activation; each Intent is consumed, so every pass checks a fresh one.
		for (int reading : new int[] {R.id.tv_read_journal, R.id.tv_listen_book, R.id.tv_read_e_newspaper}) {
			click(main, reading);
			assertEquals(UserActivateMagzineActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		click(main, R.id.rl_magzine_outdate);
		UserActivateMagzineActivity mag = next(main, UserActivateMagzineActivity.class);
		click(mag, R.id.ig_activate);
		// An empty code is refused locally with a custom-view toast, which viewToast reads.
		assertEquals("请输入激活码", viewToast());
		((EditText) mag.findViewById(R.id.et_activate)).setText("MAG-0001");
		click(mag, R.id.ig_activate);
		waitFor(() -> "激活码不存在，请重新输入".equals(viewToast()));
		// Advances the looper clock four seconds so any delayed close would already have run;
		// after an unknown code the screen must still be open.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
		assertFalse(mag.isFinishing());
	}

	@Test
	public void profileScreenAndItsFiveEdits() throws Exception {
		signIn("13800000002");
		// Connections recorded from here on are later checked against the two profile endpoints.
		List<URI> seen = TestSupport.connections();
		SharePreferences.setTheName(app, "张三");
		UserSettingActivity profile = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		assertEquals("张三", text(profile, R.id.my_name));
		assertEquals("读者0002", text(profile, R.id.tv_nickname));

		// Each row holds the row to click, its edit screen, the new value, the server account
		// field it must land in, and the profile view that shows it; the real name is stored in
		// standby1.
		Object[][] edits = {
				{R.id.rl_name, UserChangeTheNameActivity.class, "李四", "standby1", R.id.my_name},
				{R.id.rl_address, UserChangeTheAddressActivity.class, "北京市海淀区1号", "address", R.id.dizhi},
				{R.id.rl_duty, UserChangeTheDutyActivity.class, "教师", "duty", R.id.zhiwu},
				{R.id.rl_unit, UserChangeTheUnitActivity.class, "第一中学", "unit", R.id.gongsi}};
		for (Object[] e : edits) {
			click(profile, (Integer) e[0]);
			// The suppression covers the unchecked cast of e[1], which is held as an Object.
			@SuppressWarnings("unchecked")
			Activity edit = next(profile, (Class<Activity>) e[1]);
			((EditText) edit.findViewById(R.id.et_username)).setText((String) e[2]);
			click(edit, R.id.tv_right);
			// Each edit screen finishes after the server accepts the value. The profile is then
			// checked without being rebuilt, so it must refresh itself.
			waitFor(edit::isFinishing);
			assertEquals(e[2], text(profile, (Integer) e[4]));
			assertEquals(e[2], Data.str(Accounts.find("13800000002"), (String) e[3]));
		}

		click(profile, R.id.rl_nickname);
		UserChangeNameActivity nick = next(profile, UserChangeNameActivity.class);
		((EditText) nick.findViewById(R.id.et_username)).setText("体验账号"); // taken by another account
		click(nick, R.id.tv_right);
		// A taken nickname leaves the screen open, and the same screen is then reused with a free
		// name.
		waitToast("该昵称已被使用");
		((EditText) nick.findViewById(R.id.et_username)).setText("新昵称0002");
		click(nick, R.id.tv_right);
		waitFor(nick::isFinishing);
		// A saved nickname is written both to the local "nickname" preference and to the server
		// account.
		assertEquals("新昵称0002", SharePreferences.getPhone(app, "nickname", ""));
		assertEquals("新昵称0002", Data.str(Accounts.find("13800000002"), "nickname"));
		TestSupport.assertOnlyOverHttps(seen, "/updateReader.do", "/ifRepetNickName.do");
	}

	@Test
	public void changePasswordThenLogOut() throws Exception {
		signIn("13800000003");
		List<URI> seen = TestSupport.connections();
		UserSettingActivity profile = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		click(profile, R.id.rl_change_psd);
		UserChangePsdActivity psd = next(profile, UserChangePsdActivity.class);
		((EditText) psd.findViewById(R.id.cet_old_password)).setText("wrongpw1");
		((EditText) psd.findViewById(R.id.cet_new_password)).setText("newpass3");
		((EditText) psd.findViewById(R.id.cet_new_password_angin)).setText("newpass3");
		click(psd, R.id.btn_change_psd);
		// A wrong old password is refused and the screen stays open for a second attempt.
		waitToast("原密码错误");
		((EditText) psd.findViewById(R.id.cet_old_password)).setText("pass0003");
		click(psd, R.id.btn_change_psd);
		waitFor(psd::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// After success, the locally stored plain password holds the new value.
		assertEquals("newpass3", SharePreferences.getPassWord(app, ""));
		TestSupport.assertOnlyOverHttps(seen, "/updatapassword.do");
		// A non-null login with the new Base64 password shows that the server stored the change.
		assertNotNull(Accounts.login("13800000003", b64("newpass3")));
		// Puts the old password back on the server, so signIn for this phone still works with
		// pass0003 later.
		Accounts.setPassword(Accounts.find("13800000003"), b64("pass0003"));

		click(profile, R.id.btn_logout);
		// Logout finishes the profile screen at once, with no network wait.
		assertTrue(profile.isFinishing());
		// The default true makes this fail if the flag were missing rather than set to false.
		assertFalse((Boolean) SharePreferences.getIsLoginApp(app, "isLogin", true));
		MainActivity main = mineTab().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
	}

	@Test
	public void historyAndFavouritesRowsOpenTheirScreens() throws Exception {
		String token = signIn("13800000004");
		String[][] kinds = {{"专题", ZhuanTiListActivity.class.getName(), "url"},
				{"推广", PromoteActivity.class.getName(), "url"},
				{"音频专辑", AlbumDetailActivity.class.getName(), "url"},
				{"音频", AudioDetailsActivity.class.getName(), "url"},
				{"图集", XinWenImageShowActivity1.class.getName(), "myUrl"},
				{"视频", VideoNewsDetailsActivity.class.getName(), "url"},
				{"直播", ZBNewsActivity.class.getName(), "url"},
				{"默认", XinWenDetailsActivity1.class.getName(), "url"}};
		for (int i = kinds.length - 1; i >= 0; i--) { // read last to first: the history lists the newest first
			// addNew.do creates a news record and returns its nid under data. write.do then logs
			// it as read with the given articleType, and that type chooses the screen the history
			// row opens.
			String nid = post("http://app.newsportal.example/uc/news/addNew.do", "wcmnid", "MINE" + i, "title", "稿件" + i,
					"url", "http://app.newsportal.example/zjzsnew/doc/MINE" + i + ".json", "articleType", kinds[i][0],
					"type", "3").get("data").getAsString();
			post("http://app.newsportal.example/uc/news/write.do", "token", token, "docid", "MINE" + i, "nid", nid,
					"source", "2", "articleType", kinds[i][0]);
			// Only index 7, the default kind, is also added to favourites.
			if (i == 7) {
				post("http://app.newsportal.example/uc/newsCollect/addNewsCollect.do", "nid", nid, "token", token);
			}
		}

		UserHistoricalRecordActivity history = Robolectric.buildActivity(UserHistoricalRecordActivity.class).setup().get();
		assertEquals("历史记录", text(history, R.id.tv_usual_activity_head));
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) history.findViewById(R.id.xw_historical_list))
				.getRefreshableView();
		// The load is asynchronous, so the wait lasts until the adapter holds at least the eight
		// written rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= kinds.length);
		for (int i = 0; i < kinds.length; i++) {
			list.performItemClick(null, i + 1, i + 1); // row 0 is the pull header
			Intent open = shadowOf(history).getNextStartedActivity();
			// The article type is the assertion message, so a mismatch names the kind that went
			// wrong.
			assertEquals(kinds[i][0], kinds[i][1], open.getComponent().getClassName());
			// The third column names the extra: picture galleries receive the link under myUrl and
			// the other kinds under url.
			assertEquals("http://app.newsportal.example/zjzsnew/doc/MINE" + i + ".json", open.getStringExtra(kinds[i][2]));
		}

		UserMineCollectActivity collect = Robolectric.buildActivity(UserMineCollectActivity.class).setup().get();
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) collect.findViewById(R.id.xw_historical_list))
				.getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		// Position 1 is the single favourite, just after the pull header.
		rows.performItemClick(null, 1, 1);
		Intent open = shadowOf(collect).getNextStartedActivity();
		assertEquals(XinWenDetailsActivity1.class.getName(), open.getComponent().getClassName());
		// The favourite opens the article screen with an empty docid extra.
		assertEquals("", open.getStringExtra("docid"));
	}

	@Test
	public void pullDownAfterAFirstLoadWithoutListShowsTheRecords() throws Exception {
		String token = signIn("13800000007");
		String url = "http://app.newsportal.example/zjzsnew/doc/MINE9.json";
		String nid = post("http://app.newsportal.example/uc/news/addNew.do", "wcmnid", "MINE9", "title", "稿件9", "url", url,
				"articleType", "默认", "type", "3").get("data").getAsString();
		for (Class<? extends Activity> type : java.util.Arrays.asList(UserHistoricalRecordActivity.class,
				UserMineCollectActivity.class)) {
			SharePreferences.setToken(app, "expired"); // the server knows no such session: the first load gets no list
			Activity a = Robolectric.buildActivity(type).setup().get();
			// historicalBean, read by reflection, becomes non-null when the first load's reply
			// arrives. The real token is restored only after that, so the first load surely ran
			// with the expired one.
			waitFor(() -> ReflectionHelpers.getField(a, "historicalBean") != null);
			SharePreferences.setToken(app, token);
			post("http://app.newsportal.example/uc/news/write.do", "token", token, "docid", "MINE9", "nid", nid);
			post("http://app.newsportal.example/uc/newsCollect/addNewsCollect.do", "nid", nid, "token", token);
			PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.xw_historical_list);
			// Calls the list's pull-down listener directly, as a user's pull would, so the screen
			// reloads with the valid token.
			ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(ptr, "mOnRefreshListener2")
					.onPullDownToRefresh(ptr);
			ListView list = ptr.getRefreshableView();
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header, the record, footer
			list.performItemClick(null, 1, 1);
			// On both screens the record opens with its link under url.
			assertEquals(url, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
		}
	}

	@Test
	public void anExpiredSessionOnTheMineTabActsLoggedOut() throws Exception {
		// Only the login flag and an unknown token are set, so the tab must ask the server whether
		// the session holds.
		SharePreferences.setIsLoginApp(app, "isLogin", true);
		SharePreferences.setToken(app, "expired"); // islogin.do answers "not logged in"
		List<URI> seen = TestSupport.connections();
		MainActivity main = mineTab().get();
		waitFor(() -> main.findViewById(R.id.tv_login).getVisibility() == View.VISIBLE);
		// The session check is the only request made, and it must go over HTTPS.
		TestSupport.assertOnlyOverHttps(seen, "/islogin.do");
		click(main, R.id.tv_login);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsCacheSwitchesAboutAndFeedback() throws Exception {
		signIn("13800000005");
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = c.get();
		assertEquals("v1.3.8", text(settings, R.id.tv_version_num));
		// The cache size text ends in a byte unit; clearing sets it to 0.0KB and shows a toast.
		assertTrue(text(settings, R.id.tv_cache_size).endsWith("B"));
		click(settings, R.id.clear);
		assertEquals("0.0KB", text(settings, R.id.tv_cache_size));
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

		// The Wi-Fi play switch starts off. One click stores isWiFiPlay as true, and a newly built
		// settings screen then shows it on.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_switch_btn_off2).getVisibility());
		click(settings, R.id.iv_switch2);
		assertTrue((Boolean) SharePreferences.get(app, "isWiFiPlay", false));
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_btn_on2).getVisibility());
		click(again, R.id.iv_switch);
		// Clicking the other switch on the new screen shows its off image.
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_btn_off).getVisibility());

		click(settings, R.id.about);
		assertEquals("版本1.3.8", text(next(settings, UserAboutActivity.class), R.id.tv_version));

		click(settings, R.id.yijian);
		UserYiJianActivity fb = next(settings, UserYiJianActivity.class);
		click(fb, R.id.btn_call_back);
		// Empty feedback is refused with a toast before anything is sent.
		assertEquals("输入反馈意见", ShadowToast.getTextOfLatestToast());
		((EditText) fb.findViewById(R.id.et_yijian)).setText("希望增加夜间模式");
		click(fb, R.id.btn_call_back);
		waitToast("提交成功");
		// The newest feedback is the last entry of the server's mine feedback array; it must hold
		// the sent text and the signed-in account's uid.
		JsonObject last = Data.arr(Data.get("mine"), "feedback").get(Data.arr(Data.get("mine"), "feedback").size() - 1)
				.getAsJsonObject();
		assertEquals("希望增加夜间模式", Data.str(last, "fbcontent"));
		assertEquals(Data.str(Accounts.find("13800000005"), "uid"), Data.str(last, "uid"));
	}
}

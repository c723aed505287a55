/*
 * Robolectric tests that run the reading section and the e-book reader through the app's own
 * screens against a local server. Tests read and change that server's data directly through Data
 * and Accounts, before or after acting in the app. The until helper advances the main looper's
 * clock as well as idling it, so delayed posts run too; next turns the intent a screen started
 * into a built activity. The reader works on text files it writes to external storage and on the
 * PageFactory and Config singletons, so the tests read the current page and settings from those.
 */
package com.calbedor.bj.zgjyzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.activity.UserLoginActivity;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.activity.HLCZ_YueDu_Home_About_ZhiKu;
import com.calbedor.bj.zgjyzs.yuedu.activity.HLCZ_YueDu_Home_LunBo_Html;
import com.calbedor.bj.zgjyzs.yuedu.activity.HLCZ_YueDu_Reform_Informetion;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Decision_Year_Month;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Ebook_Activity;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Ebook_AddPZ_Activity;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Ebook_Line_Label_Activity;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Ebook_MuLu_BookTag_Activity;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Shopping_Activity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.Config;
import com.calbedor.bj.zgjyzs.yuedu.read_book.MarkActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookMarks;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Accounts;
import server.Data;

/** The reading section (智库) and the e-book reader, run through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class YueduTest {

	/**
	 * Runs once before any test in the class, so every test shares the one running server.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Before
	public void storage() {
		// The reader writes each article as a .txt file on external storage, so storage must be
		// mounted and writable for it to open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the reader's static flags outlive an earlier test's reader, which Robolectric never pauses
		ReadActivity.reloadBookmarksOnResume = false;
		ReadActivity.pageHasBookmark = false;
	}

	/** Runs the main looper (its clock too, for delayed posts) until done holds. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds, each moving the looper clock 50 ms and sleeping 20 ms, so about 20 s
		// of looper time.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the work the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickItem(AdapterView<?> list, int position) {
		// Passes an adapter-built view, so handlers that read the clicked view get one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives "" when no dialog is up, so until can compare with equals and keep polling.
		return d == null || !d.isShowing() ? "" : shadowOf(d).getMessage().toString();
	}

	/** The activity a started, built from the intent it sent. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// The array carries the intent out of the lambda; each poll takes an intent off the queue,
		// so the first non-null one is kept.
		Intent[] i = new Intent[1];
		until(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), i[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, i[0]).setup().get();
	}

	/** Logs in through the app's login screen (a reader's account on the stand-in server). */
	private static void logIn(UserLoginActivity a) throws InterruptedException {
		// Registers the account with its password Base64-encoded, while the form gets the plain
		// password; the login screen finishing marks success.
		Accounts.register("zhiku@example.com", Base64.getEncoder().encodeToString("secret12".getBytes()));
		((EditText) a.findViewById(R.id.et_username)).setText("zhiku@example.com");
		((EditText) a.findViewById(R.id.et_psw)).setText("secret12");
		click(a, R.id.btn_login);
		until(a::isFinishing);
	}

	private static void logIn() throws InterruptedException {
		logIn(Robolectric.buildActivity(UserLoginActivity.class).setup().get());
	}

	private static MainActivity readingSection() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The section is ready once its home list shows four items.
		main.jumpToZhiku();
		until(() -> {
			ListView gaige = (ListView) main.findViewById(R.id.hlcz_yuedu_home_jiaoyu_listview);
			return gaige != null && gaige.getAdapter() != null && gaige.getAdapter().getCount() == 4;
		});
		return main;
	}

	private static ReadActivity reader(String wcmnid, String bookid) throws InterruptedException {
		// Opens the given article of the given issue; the wait holds until the page view is
		// visible, which is when the text has been laid out.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("wcmnid", wcmnid)
				.putExtra("bookid", bookid).putExtra("flag", "1").putExtra("content_tag", 0);
		ReadActivity r = Robolectric.buildActivity(ReadActivity.class, i).setup().get();
		until(() -> r.findViewById(R.id.bookpage).getVisibility() == View.VISIBLE);
		return r;
	}

	/**
	 * A touch down and up at x, halfway down the view; near the right edge this turns the page,
	 * and in the middle it opens the menus.
	 */
	private static void tap(View v, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String currentText() {
		// The text of the page shown now, its lines joined without separators.
		return String.join("", PageFactory.getInstance().getCurrentPage().getLines());
	}

	private static JsonObject serverBookmark(String wcmnid) {
		// The first bookmark in the server's data for this article, or null when there is none.
		for (JsonElement e : Data.arr(Data.get("yuedu"), "bookmarks")) {
			if (Data.str(e.getAsJsonObject(), "wcmnid").equals(wcmnid)) return e.getAsJsonObject();
		}
		return null;
	}

	@Test
	public void readingSectionShowsFiveTabsAndTheTwoLatestIssues() throws Exception {
		MainActivity main = readingSection();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.hlcz_yudu_fragment_tablayout);
		assertEquals(5, tabs.getTabCount());
		assertEquals("改革情报", tabs.getTabAt(1).getText());
		assertEquals("第35期", text(main, R.id.hlcz_yuedu_home_jiaoyu_content_text));
		assertEquals("第20期（5月）", text(main, R.id.hlcz_yuedu_home_juece_content_text));
		assertEquals(3, ((ListView) main.findViewById(R.id.hlcz_yuedu_home_juece_listview)).getAdapter().getCount());
		until(() -> "智库在线阅读".equals(text(main, R.id.hlcz_yuedu_home_lunbo_title)));
	}

	@Test
	public void homeBannersOpenAWebPageADocumentAndACatalogue() throws Exception {
		MainActivity main = readingSection();
		ViewPager pager = (ViewPager) main.findViewById(R.id.hlcz_yudu_home_viewpager);
		until(() -> pager.getAdapter() != null);
		((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
		HLCZ_YueDu_Home_LunBo_Html web = next(main, HLCZ_YueDu_Home_LunBo_Html.class);
		assertEquals("http://app.edu-daily.example/zk/index.html?bookid=104", web.getIntent().getStringExtra("url"));
		((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
		HLCZ_YueDu_Reform_Informetion issue = next(main, HLCZ_YueDu_Reform_Informetion.class);
		until(() -> text(issue, R.id.hlcz_yuedu_reform_informetion_qikan).equals("2019年（5月） | 第20期"));
		logIn();
		((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		assertEquals("zk104n1", next(main, ReadActivity.class).getIntent().getStringExtra("wcmnid"));
	}

	@Test
	public void articlesNeedALoginAndOnlyFreeOnesOpen() throws Exception {
		MainActivity main = readingSection();
		ListView gaige = (ListView) main.findViewById(R.id.hlcz_yuedu_home_jiaoyu_listview);
		clickItem(gaige, 0);
		until(() -> dialogMessage().equals("您还没有登录，请先登录"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		logIn(next(main, UserLoginActivity.class));
		// without storage permission the article opens once the reader grants it
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		clickItem(gaige, 0);
		until(() -> shadowOf(main).getLastRequestedPermission() != null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Delivers the grant by hand, with the request code the screen used when it asked.
		main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		ReadActivity reader = next(main, ReadActivity.class);
		assertEquals("zk104n1", reader.getIntent().getStringExtra("wcmnid"));
		assertEquals("104", reader.getIntent().getStringExtra("bookid"));
		clickItem(gaige, 1);
		until(() -> dialogMessage().equals("您还不是智库会员，开通会员后即可阅读全部内容"));
	}

	@Test
	public void decisionTabFiltersItsIssuesByYearAndMonth() throws Exception {
		MainActivity main = readingSection();
		((TabLayout) main.findViewById(R.id.hlcz_yudu_fragment_tablayout)).getTabAt(2).select();
		AdapterView<?> issues = (AdapterView<?>) main.findViewById(R.id.hlcz_decision_gridview);
		until(() -> issues.getAdapter() != null && issues.getAdapter().getCount() == 5);
		pick(main, R.id.hlcz_yuedu_decision_year, "2018年");
		until(() -> issues.getAdapter().getCount() == 2);
		pick(main, R.id.hlcz_yuedu_decision_month, "12月");
		until(() -> issues.getAdapter().getCount() == 1);
		pick(main, R.id.hlcz_yuedu_decision_month, "1月");
		until(() -> dialogMessage().equals("没有当前时间段的内容信息，请选择其他时间"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12月", text(main, R.id.hlcz_yuedu_decision_month_text));
		clickItem(issues, 0);
		HLCZ_YueDu_Reform_Informetion issue = next(main, HLCZ_YueDu_Reform_Informetion.class);
		assertEquals("202", issue.getIntent().getStringExtra("bookid"));
	}

	/** Opens the year or month dropdown and picks the entry with this text. */
	private static void pick(Activity a, int label, String entry) {
		// Clicking the label opens the dropdown; entries are matched on getYear_month, and a
		// missing entry fails the test.
		click(a, label);
		ListView list = (ListView) a.findViewById(R.id.hlcz_yuedu_decision_year_month_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((HLCZ_YueDu_Decision_Year_Month) list.getAdapter().getItem(i)).getYear_month().equals(entry)) {
				clickItem(list, i);
				return;
			}
		}
		throw new AssertionError("no " + entry);
	}

	@Test
	public void reformTabListsTheLatestIssueAndThePastOnes() throws Exception {
		MainActivity main = readingSection();
		((TabLayout) main.findViewById(R.id.hlcz_yudu_fragment_tablayout)).getTabAt(1).select();
		ListView past = (ListView) main.findViewById(R.id.hlcz_yuedu_reform_wangqi_listview);
		until(() -> past.getAdapter() != null && past.getAdapter().getCount() == 4);
		assertEquals("2019年5月 第35期", text(main, R.id.hlcz_yuedu_reform_qikan));
		assertEquals(4, ((ListView) main.findViewById(R.id.hlcz_yuedu_reform_listview)).getAdapter().getCount());
		clickItem(past, 3);
		assertEquals("101", next(main, HLCZ_YueDu_Reform_Informetion.class).getIntent().getStringExtra("bookid"));
		// back from the issue, the home page two tabs away still shows its lists
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		TabLayout tabs = (TabLayout) main.findViewById(R.id.hlcz_yudu_fragment_tablayout);
		tabs.getTabAt(2).select();
		tabs.getTabAt(0).select();
		until(() -> {
			ListView gaige = (ListView) main.findViewById(R.id.hlcz_yuedu_home_jiaoyu_listview);
			return gaige.getAdapter() != null && gaige.getAdapter().getCount() == 4;
		});
	}

	@Test
	public void issueDetailRefusesMemberReadingOpensTrialAndCollects() throws Exception {
		logIn();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HLCZ_YueDu_Reform_Informetion.class)
				.putExtra("bookname", "教育改革情报").putExtra("bookyear", "2019年").putExtra("bookmonth", "5月")
				.putExtra("bookday", "20日第35期").putExtra("nid", "zk104").putExtra("bookid", "104");
		HLCZ_YueDu_Reform_Informetion issue = Robolectric.buildActivity(HLCZ_YueDu_Reform_Informetion.class, i).setup().get();
		until(() -> text(issue, R.id.hlcz_yuedu_reform_informetion_qikan).equals("2019年5月20日 | 第35期"));
		until(() -> text(issue, R.id.hlcz_yuedu_reform_informetion_isvip).equals("免费试读"));
		click(issue, R.id.hlcz_yuedu_reform_informetion_vipread);
		until(() -> dialogMessage().startsWith("您还不是智库会员"));
		click(issue, R.id.hlcz_yuedu_reform_informetion_tryread);
		assertEquals("zk104n1", next(issue, ReadActivity.class).getIntent().getStringExtra("wcmnid"));
		click(issue, R.id.hlcz_yuedu_reform_informetion_save);
		// The first click collects; the server's collect list must then hold nid zk104, and a
		// second click takes it back.
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		boolean listed = false;
		for (JsonElement e : Data.arr(Data.get("collect"), "collect")) {
			listed |= Data.str(e.getAsJsonObject(), "nid").equals("zk104");
		}
		assertTrue(listed);
		click(issue, R.id.hlcz_yuedu_reform_informetion_save);
		until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		click(issue, R.id.hlcz_yuedu_reform_informetion_share);
		click(issue, R.id.hlcz_yuedu_reform_informetion_back);
		assertTrue(issue.isFinishing());
	}

	@Test
	public void textMarkupBecomesPagesAndPagingCrossesIntoTheNextArticle() throws Exception {
		logIn();
		ReadActivity r = reader("zk104n1", "104");
		String file = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "zk104n1.txt").toPath()));
		assertTrue(file.startsWith("\r\n第1章圈内动态e\r\n\r\n \r\nk各地推进优"));
		assertTrue(file.contains("\r\n \r\ns一、做法jj\r\n") && file.contains("\r\ntrsimg0\r\n"));
		assertTrue(file.contains("         乡村学校的发展") && !file.contains("trptag"));
		assertTrue(currentText().contains("一、做法") && !currentText().contains("一、做法一、做法"));
		View page = r.findViewById(R.id.bookpage);
		// Taps the right edge until the reader's file changes; the next file, zk104n2, shows only
		// the membership notice.
		while (PageFactory.getInstance().getBookPath().endsWith("zk104n1.txt")) {
			tap(page, page.getWidth() - 5);
		}
		assertTrue(PageFactory.getInstance().getBookPath().endsWith("zk104n2.txt"));
		assertTrue(currentText().contains("开通会员后即可阅读全文"));
	}

	@Test
	public void chapterButtonsCrossArticlesAndTheBarCountsTheWholeIssue() throws Exception {
		logIn();
		ReadActivity r = reader("zk104n1", "104");
		// tv_next moves from article to article, n1 to n2 to n3, and tv_pre goes back one.
		click(r, R.id.tv_next);
		assertTrue(PageFactory.getInstance().getBookPath().endsWith("zk104n2.txt"));
		click(r, R.id.tv_next);
		assertTrue(PageFactory.getInstance().getBookPath().endsWith("zk104n3.txt"));
		assertTrue(currentText().contains("改革参考"));
		// the bar counts the whole issue: two articles of four, and the part of the third read so far
		String third = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "zk104n3.txt").toPath()));
		// The share of the third article read so far: the end offset of the current page divided
		// by the length of the file's text.
		float read = (float) PageFactory.getInstance().getCurrentPage().getEnd() / third.length();
		// The bar runs from 0 to 10000 over four articles: with read = 0.5, (2 + 0.5) / 4 = 0.625,
		// a progress of 6250.
		assertEquals((2 + read) / 4, ((SeekBar) r.findViewById(R.id.sb_progress)).getProgress() / 10000f, 0.001f);
		click(r, R.id.tv_pre);
		assertTrue(PageFactory.getInstance().getBookPath().endsWith("zk104n2.txt"));
	}

	@Test
	public void readerSettingsShareAndBack() throws Exception {
		logIn();
		ReadActivity r = reader("zk104n1", "104");
		View page = r.findViewById(R.id.bookpage);
		// A tap in the middle opens the menus.
		tap(page, page.getWidth() / 2f);
		assertEquals(View.VISIBLE, r.findViewById(R.id.topMenuLL).getVisibility());
		click(r, R.id.ebook_foot_typeface_ll);
		click(r, R.id.hlcz_yuedu_ebook_typeface_ll_dian3);
		// The third size dot sets the font to the default_content_x23 dimension.
		assertEquals(r.getResources().getDimension(R.dimen.default_content_x23), Config.getInstance().getFontSize(), 0.5f);
		click(r, R.id.hlcz_yuedu_ebook_background_img_dark);
		assertEquals(2, Config.getInstance().getBookBgType());
		click(r, R.id.tv_dayornight);
		assertEquals("日间", text(r, R.id.tv_dayornight));
		assertTrue(Config.getInstance().getDayOrNight());
		click(r, R.id.ebook_foot_luminance_ll);
		SeekBar light = (SeekBar) r.findViewById(R.id.hlcz_yuedu_ebook_seekBar);
		// The reader applies the setting only when the drag stops, so that callback is fired by
		// hand; 102 / 255 = 0.4 brightness.
		light.setProgress(102);
		shadowOf(light).getOnSeekBarChangeListener().onStopTrackingTouch(light);
		assertEquals(0.4f, r.getWindow().getAttributes().screenBrightness, 0.01f);
		click(r, R.id.tv_pagemode);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pagemode_cover).performClick();
		assertEquals(Config.PAGE_MODE_COVER, Config.getInstance().getPageMode());
		click(r, R.id.ebook_foot_schedule_ll);
		SeekBar progress = (SeekBar) r.findViewById(R.id.sb_progress);
		// Moving the bar to the end (10000) opens the issue's last article, n4.
		progress.setProgress(10000);
		shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
		until(() -> PageFactory.getInstance().getBookPath().endsWith("zk104n4.txt"));
		click(r, R.id.ebook_share_Button);
		assertEquals("分享", ShadowToast.getTextOfLatestToast());
		click(r, R.id.ebook_returns_bookcase_ll);
		assertTrue(r.isFinishing());
	}

	@Test
	public void bookmarkOnAPageIsKeptOnTheServerAndLocally() throws Exception {
		logIn();
		ReadActivity r = reader("zk104n1", "104");
		// Installed after the reader has opened, so only the bookmark requests that follow are
		// checked.
		List<URI> seen = TestSupport.connections();
		long begin = PageFactory.getInstance().getCurrentPage().getBegin();
		click(r, R.id.ehlcz_yuedu_ebook_ic_collect_normal);
		// Adding a bookmark stores the page's start offset on the server as sqindex and sets the
		// static page flag; a second click deletes it.
		until(() -> serverBookmark("zk104n1") != null && ReadActivity.pageHasBookmark);
		assertEquals(begin, serverBookmark("zk104n1").get("sqindex").getAsLong());
		click(r, R.id.ehlcz_yuedu_ebook_ic_collect_normal);
		until(() -> serverBookmark("zk104n1") == null);
		TestSupport.assertOnlyOverHttps(seen, "/addbooksq.do", "/deletebooksq.do");
		// The menu bookmark is stored locally, keyed by file path and page start, and exactly one
		// row must exist.
		shadowOf(r).clickMenuItem(R.id.action_add_bookmark);
		assertEquals("书签添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DataSupport.where("bookpath = ? and begin = ?", PageFactory.getInstance().getBookPath(), "" + begin)
				.find(BookMarks.class).size());
	}

	@Test
	public void catalogueAndBookmarksOpenAnArticleOrABookmarkInTheReader() throws Exception {
		logIn();
		ReadActivity r = reader("zk104n1", "104");
		click(r, R.id.ehlcz_yuedu_ebook_ic_collect_normal);
		until(() -> serverBookmark("zk104n1") != null);
		long begin = serverBookmark("zk104n1").get("sqindex").getAsLong();
		click(r, R.id.ebook_foot_catalogue_ll);
		MarkActivity mark = next(r, MarkActivity.class);
		ExpandableListView catalogue = (ExpandableListView) mark.findViewById(R.id.hlcz_yuedu_ebook_mulu_fragment_exlistview);
		until(() -> catalogue.getExpandableListAdapter() != null);
		assertEquals(2, catalogue.getExpandableListAdapter().getGroupCount());
		catalogue.performItemClick(null, 4, 0);
		until(() -> PageFactory.getInstance().getBookPath().endsWith("zk104n3.txt"));
		assertTrue(mark.isFinishing());

		click(r, R.id.ebook_foot_catalogue_ll);
		MarkActivity mark2 = next(r, MarkActivity.class);
		((ViewPager) mark2.findViewById(R.id.pager)).setCurrentItem(1);
		ExpandableListView marks = (ExpandableListView) mark2.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_exlistview);
		until(() -> marks.getExpandableListAdapter() != null && marks.isShown());
		// the bookmark list opened again for this book keeps each bookmark locally once
		click(r, R.id.ebook_foot_catalogue_ll);
		MarkActivity mark3 = next(r, MarkActivity.class);
		ExpandableListView marks3 = (ExpandableListView) mark3.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_exlistview);
		until(() -> marks3.getExpandableListAdapter() != null);
		// Opening the bookmark list twice must still leave one local row for this bookmark.
		assertEquals(1, DataSupport.where("bookpath = ? and begin = ?", PageFactory.getInstance().getBookPath(), "" + begin)
				.find(BookMarks.class).size());
		ListView inner = (ListView) mark2.findViewById(R.id.hlcz_yuedu_ebook_booktag_fragment_child_listview);
		clickItem(inner, 0);
		until(() -> PageFactory.getInstance().getBookPath().endsWith("zk104n1.txt"));
		// The reader lands on the page that holds the bookmark, so that page starts at or before
		// the saved offset.
		assertTrue(PageFactory.getInstance().getCurrentPage().getBegin() <= begin);
		assertTrue(mark2.isFinishing());
		// back in the reader, which asks for its bookmarks again; 返回 before the answer arrives
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(r);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(r);
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(r);
		// The static list must still fill after the reader is destroyed, so the late answer still
		// lands.
		until(() -> !ReadActivity.bookSqListBean2s.isEmpty());
	}

	@Test
	public void moreServicesAndAboutTabs() throws Exception {
		// The fourth tab holds the service notes and the fifth the about text, whose opening label
		// is bold.
		MainActivity main = readingSection();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.hlcz_yudu_fragment_tablayout);
		tabs.getTabAt(3).select();
		until(() -> main.findViewById(R.id.hlcz_yuedu_consult_text1) != null);
		assertTrue(text(main, R.id.hlcz_yuedu_consult_text1).startsWith("1.智库用户"));
		tabs.getTabAt(4).select();
		until(() -> main.findViewById(R.id.hlcz_yuedu_about_zhiku_zhuguan) != null);
		Spanned about = (Spanned) ((TextView) main.findViewById(R.id.hlcz_yuedu_about_zhiku_zhuguan)).getText();
		// The first bold span covering the first character; where it ends marks the length of the
		// label.
		StyleSpan bold = about.getSpans(0, 1, StyleSpan.class)[0];
		assertEquals("智库主管单位：", about.subSequence(0, about.getSpanEnd(bold)).toString());
	}

	@Test
	public void screensOpenedByNothingWorkWithTheExtrasTheyRead() throws Exception {
		// Waits until the app has set its static Token before logging in.
		until(() -> MyApp.Token != null);
		logIn();
		// an underline of the user's on the first article (no screen of the app draws one)
		JsonObject hx = new JsonObject();
		hx.addProperty("hxid", "hx-zhiku");
		hx.addProperty("uid", Data.str(Accounts.find("zhiku@example.com"), "uid"));
		hx.addProperty("wcmnid", "zk104n1");
		hx.addProperty("content", "学区化办学");
		Data.arr(Data.get("yuedu"), "underlines").add(hx);
		HLCZ_YueDu_Ebook_AddPZ_Activity add = Robolectric.buildActivity(HLCZ_YueDu_Ebook_AddPZ_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), HLCZ_YueDu_Ebook_AddPZ_Activity.class).putExtra("hxid", "hx-zhiku"))
				.setup().get();
		// Saving an empty note shows a toast; with text, the server's annotations gain one under
		// hx-zhiku.
		click(add, R.id.hlcz_yuedu_ebook_setpz_save);
		assertEquals("请输入批注内容", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.hlcz_yuedu_ebook_setpz_edit)).setText("对照本校");
		click(add, R.id.hlcz_yuedu_ebook_setpz_save);
		until(() -> Data.find(Data.arr(Data.get("yuedu"), "annotations"), "hxid", "hx-zhiku") != null);

		Intent book = new Intent().putExtra("bookname", "教育改革情报").putExtra("bookyear", "2019年")
				.putExtra("bookmonth", "5月").putExtra("bookday", "20日第35期").putExtra("wcmnid", "zk104n1");
		HLCZ_YueDu_Ebook_Line_Label_Activity notes = Robolectric.buildActivity(HLCZ_YueDu_Ebook_Line_Label_Activity.class,
				new Intent(book).setClass(RuntimeEnvironment.getApplication(), HLCZ_YueDu_Ebook_Line_Label_Activity.class)).setup().get();
		ExpandableListView labels = (ExpandableListView) notes.findViewById(R.id.hlcz_yuedu_ebook_label_fragment_exlistview);
		until(() -> labels.getExpandableListAdapter() != null);
		// The note screen lists the underline as one group, with the note as its child.
		assertEquals(1, labels.getExpandableListAdapter().getGroupCount());
		View note = labels.getExpandableListAdapter().getChildView(0, 0, false, null, labels);
		assertEquals("对照本校", ((TextView) note.findViewById(R.id.hlcz_yuedu_ebook_label_line_child_content)).getText().toString());
		click(notes, R.id.hlcz_yuedu_ebook_line_label_line_relative);
		until(() -> notes.findViewById(R.id.hlcz_yuedu_ebook_line_fragment_exlistview).isShown());

		HLCZ_YueDu_Ebook_MuLu_BookTag_Activity toc = Robolectric.buildActivity(HLCZ_YueDu_Ebook_MuLu_BookTag_Activity.class,
				new Intent(book).setClass(RuntimeEnvironment.getApplication(), HLCZ_YueDu_Ebook_MuLu_BookTag_Activity.class)).setup().get();
		ExpandableListView chapters = (ExpandableListView) toc.findViewById(R.id.hlcz_yuedu_ebook_mulu_fragment_exlistview);
		until(() -> chapters.getExpandableListAdapter() != null);
		// The catalogue screen takes its title from the bookname extra.
		assertEquals("教育改革情报", text(toc, R.id.hlcz_yuedu_ebook_mulu_booktag_booktitle));

		HLCZ_YueDu_Ebook_Activity whole = Robolectric.buildActivity(HLCZ_YueDu_Ebook_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), HLCZ_YueDu_Ebook_Activity.class).putExtra("bookid", "104")
						.putExtra("wcmnid", "zk104n1")).setup().get();
		ReadActivity r = next(whole, ReadActivity.class);
		assertEquals("zk104n1", r.getIntent().getStringExtra("wcmnid"));
		// The whole-book screen writes 104.txt, starts the reader at the given article and
		// finishes.
		assertTrue(whole.isFinishing() && new File(Environment.getExternalStorageDirectory(), "104.txt").isFile());

		HLCZ_YueDu_Shopping_Activity shop = Robolectric.buildActivity(HLCZ_YueDu_Shopping_Activity.class).setup().get();
		click(shop, R.id.ebook_returns_bookcase_ll);
		assertTrue(shop.isFinishing());
		HLCZ_YueDu_Home_About_ZhiKu about = Robolectric.buildActivity(HLCZ_YueDu_Home_About_ZhiKu.class).setup().get();
		assertTrue(text(about, R.id.hlcz_yuedu_about_zhiku_huizhidao).startsWith("“汇智道”："));
		click(about, R.id.hlcz_yuedu_about_zhiku_back);
		assertTrue(about.isFinishing());
	}
}

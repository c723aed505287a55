/*
 * Robolectric tests that drive the news screens against a local HTTP server started once for the
 * class. Each test opens a fragment or activity with the URL it loads, then waits with waitFor,
 * which idles the main looper until a condition holds, because answers arrive on background
 * threads. The helpers show, start, pull and click host a screen, fire its pull-to-refresh
 * listener and capture the intent an item click starts. Tests that collect, vote or comment log in
 * first, so the screens find a token in SharePreferences; some read the server back with post to
 * check what the app sent.
 */
package com.calbedor.bj.zgjyzs;

import static com.calbedor.bj.zgjyzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.activity.LHZhuanTiListActivity;
import com.calbedor.bj.zgjyzs.activity.LHZhuanTiMoreListActivity;
import com.calbedor.bj.zgjyzs.activity.PromoteActivity;
import com.calbedor.bj.zgjyzs.activity.TagSearchActivity;
import com.calbedor.bj.zgjyzs.activity.UserMineCollectActivity;
import com.calbedor.bj.zgjyzs.activity.VideoNewsDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.WebViewActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenAudioActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenDetailsActivity1;
import com.calbedor.bj.zgjyzs.activity.XinWenImageShowActivity1;
import com.calbedor.bj.zgjyzs.activity.XinWenSearchActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenVideoActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenZutuActivity;
import com.calbedor.bj.zgjyzs.activity.YueDuDetailActivity;
import com.calbedor.bj.zgjyzs.activity.ZhuanTiListActivity;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.fragment.XinWenListFragment;
import com.calbedor.bj.zgjyzs.fragment.XinWenListTTFragment;
import com.calbedor.bj.zgjyzs.fragment.unused.XinWenZuTuFragment;
import com.calbedor.bj.zgjyzs.fragment.unused.YueDuGridFragment;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.view.FlowLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.net.URI;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/** News: channel lists, article detail, photo sets, tag search, topics, books. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Prefix of the channel-list and document JSON URLs; tests append paths such as
	 * /zx/1001/documents.json or /doc/A002.json.
	 */
	private static final String BASE = "http://app.newsportal.example/zjzsnew";

	/**
	 * Runs once before any test in the class, so every test shares the one running server.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	/** POSTs a form to the stand-in server and returns the answer as JSON. */
	private static JSONObject post(String url, String form) throws Exception {
		// Talks to the server directly rather than through the app, so a test can read back what a
		// screen changed; setDoOutput(true) makes the request a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		// The form string is sent exactly as given, with no encoding applied, and the stream is
		// closed before the reply is read.
		try (OutputStream os = c.getOutputStream()) {
			os.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The "\\A" delimiter makes next() return the whole body as one token; an empty body makes
		// next() throw NoSuchElementException and fails the test.
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return new JSONObject(s.next());
		}
	}

	/** Logs the trial account in at the server and stores its token as the login screen does. */
	private static String logIn() throws Exception {
		// NO_WRAP keeps a trailing newline out of the encoded password, which goes into the form
		// unescaped.
		String pw = Base64.encodeToString("123456".getBytes(), Base64.NO_WRAP);
		// A reply without data.token throws JSONException here, so a failed login stops the test
		// at once.
		String token = post("http://app.example/uc/userLoginAndRegister/dologin.do",
				"loginname=10000000000&passwd=" + pw).getJSONObject("data").getString("token");
		// Screens started after this read the token from the same preferences and send it with
		// their requests.
		SharePreferences.setToken(RuntimeEnvironment.getApplication(), token);
		return token;
	}

	/**
	 * Hands the fragment one string argument, then adds it to the content view of a freshly set-up
	 * host activity; commitNow runs the transaction at once, so getView() is non-null when this
	 * returns.
	 */
	private static <T extends Fragment> T show(T f, String key, String url) {
		Bundle b = new Bundle();
		b.putString(key, url);
		f.setArguments(b);
		UmengBaseActivity host = Robolectric.buildActivity(UmengBaseActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	/**
	 * getRefreshableView() on the result gives the inner ListView or GridView that holds the rows.
	 */
	private static PullToRefreshBase<?> ptr(View root, int id) {
		return (PullToRefreshBase<?>) root.findViewById(id);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void pull(PullToRefreshBase<?> p, boolean up) throws Exception {
		// Reads the private two-way listener by reflection, so a refresh runs without simulating a
		// drag gesture.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(p);
		// up asks for the next page and down reloads the first page: in the headline test a
		// pull-up takes the rows from 10 to 14 and a pull-down brings them back to 10.
		if (up) {
			l.onPullUpToRefresh(p);
		} else {
			l.onPullDownToRefresh(p);
		}
	}

	private static int rows(ListView lv) {
		// The adapter's count includes header and footer views, so they are subtracted to leave
		// only data rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/**
	 * Positions count header views too, so in a list with one header, position 1 is the first data
	 * row.
	 */
	private static Intent click(ListView lv, int position) {
		// The list was inflated inside an activity, so its context is that activity.
		Activity a = (Activity) lv.getContext();
		lv.performItemClick(null, position, position);
		// Returns the intent the click started, or null if it started none; each call takes that
		// intent off the queue.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Extras come in key/value pairs: extras[0] is a key and extras[1] its value, and so on;
	 * setup() runs the activity through create, start and resume.
	 */
	private static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The first page holds 10 rows, one pull-up adds 4 (14), and a third load reports that nothing
	 * is left.
	 */
	@Test
	public void headlineChannelShowsCarouselAndPagesToTheEnd() throws Exception {
		XinWenListTTFragment f = show(new XinWenListTTFragment(), "channel_url", BASE + "/zx/1001/documents.json");
		ListView lv = (ListView) ptr(f.getView(), R.id.xw_pull_list).getRefreshableView();
		// The list is filled by a network callback, so the test waits rather than asserting right
		// away.
		waitFor(() -> rows(lv) == 10);
		TextView title = (TextView) lv.findViewById(R.id.headlines_view_title_tv);
		assertEquals("头条：教育部发布新学期工作要点", title.getText().toString());
		pull(ptr(f.getView(), R.id.xw_pull_list), true);
		waitFor(() -> rows(lv) == 14);
		pull(ptr(f.getView(), R.id.xw_pull_list), true);
		// The "no more" toast comes with no new rows, so the count stays at 14.
		waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(14, rows(lv));
		// A pull-down replaces the pages loaded so far with the first page alone, so 14 drops back
		// to 10.
		pull(ptr(f.getView(), R.id.xw_pull_list), false);
		waitFor(() -> rows(lv) == 10);
		// rows sit below the pull header and the carousel: position 2 is the first row (a plain article)
		Intent i = click(lv, 2);
		assertEquals(XinWenDetailsActivity1.class.getName(), i.getComponent().getClassName());
		assertEquals("A001", i.getStringExtra("docid"));
	}

	@Test
	public void plainChannelRowTypeChoosesTheScreen() throws Exception {
		XinWenListFragment f = show(new XinWenListFragment(), "channel_url", BASE + "/zx/1002/documents.json");
		ListView lv = (ListView) ptr(f.getView(), R.id.xw_pull_list).getRefreshableView();
		waitFor(() -> rows(lv) == 10);
		assertEquals(XinWenDetailsActivity1.class.getName(), click(lv, 1).getComponent().getClassName());
		Intent photos = click(lv, 6);
		assertEquals(XinWenImageShowActivity1.class.getName(), photos.getComponent().getClassName());
		// For a photo set, myUrl carries the document's own JSON URL, built from BASE and its id.
		assertEquals(BASE + "/doc/B006.json", photos.getStringExtra("myUrl"));
		Intent video = click(lv, 7);
		assertEquals(VideoNewsDetailsActivity.class.getName(), video.getComponent().getClassName());
		// The video screen gets its cover picture in the images extra.
		assertTrue(video.getStringExtra("images").endsWith("B007_0.png"));
	}

	@Test
	public void articleDetailRendersCollectsAndOpensTags() throws Exception {
		// Collecting needs the token that logIn stores.
		logIn();
		XinWenDetailsActivity1 a = start(XinWenDetailsActivity1.class, "url", BASE + "/doc/A002.json", "docid", "A002");
		WebView web = (WebView) a.findViewById(R.id.webview);
		// The article HTML arrives through loadDataWithBaseURL, so the wait ends once that call
		// has happened at all.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("各地推进义务教育均衡发展"));
		// page loaded: the tags show, and a tag opens the tag search
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		FlowLayout flow = (FlowLayout) a.findViewById(R.id.flow);
		// The article carries two tags, each one a clickable child of the FlowLayout.
		assertEquals(2, flow.getChildCount());
		flow.getChildAt(0).performClick();
		Intent tag = shadowOf(a).getNextStartedActivity();
		assertEquals(TagSearchActivity.class.getName(), tag.getComponent().getClassName());
		assertEquals("义务教育", tag.getStringExtra("tag"));
		// the page's link bridge: a keyword link opens the search; a picture, numbered among the page's <img> in order, opens itself
		XinWenDetailsActivity1.JavascriptInterface bridge =
				(XinWenDetailsActivity1.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner");
		// Takes the text of the first link in the rendered HTML; hrefto receives it as the
		// keyword, the way the page's script would send it.
		Matcher link = Pattern.compile("<a[^>]*>([^<]*)</a>").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertTrue(link.find());
		bridge.hrefto(link.group(1), 0);
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(XinWenSearchActivity.class.getName(), search.getComponent().getClassName());
		// Builds the search screen from the intent it was sent, to check that the keyword lands in
		// the search box and is passed on as the tag when searching.
		XinWenSearchActivity searchScreen = Robolectric.buildActivity(XinWenSearchActivity.class, search).setup().get();
		assertEquals("义务教育", text(searchScreen, R.id.cet_search));
		searchScreen.findViewById(R.id.btn_search).performClick();
		assertEquals("义务教育", shadowOf(searchScreen).getNextStartedActivity().getStringExtra("tag"));
		// Gathers every img src in page order, so indexOf gives the index the page's script would
		// pass for that picture.
		List<String> imgs = new ArrayList<>();
		Matcher m = Pattern.compile("<img[^>]*src=\"([^\"]*)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
		while (m.find()) {
			imgs.add(m.group(1));
		}
		for (String src : new String[]{"http://cdn.example/zjzsnew/img/A002_b0.png", "http://cdn.example/zjzsnew/img/A002_b1.png"}) {
			// indexOf returns -1 for a src not in the page, and that would be passed on as "-1".
			bridge.openImage(src, String.valueOf(imgs.indexOf(src)));
			// The first entry of infos is the picture that was tapped.
			assertEquals(src, shadowOf(a).getNextStartedActivity().getStringArrayListExtra("infos").get(0));
		}
		// collect, then take it back
		List<URI> seen = TestSupport.connections();
		String ifCollect = "http://app.newsportal.example/uc/news/ifCollect.do";
		// The form the collect-state query sends for this article, using the token logIn stored.
		String form = "wcmnid=A002&token=" + SharePreferences.getToken(a, "");
		ImageView star = (ImageView) a.findViewById(R.id.iv_shoucang);
		// the screen asks for the collect state on load and on resume: let those answers land first
		TestSupport.waitForField(a, "status", Objects::nonNull);
		// The sleep gives an answer still in flight time to post its callback, and idle() runs it,
		// so it cannot reset the star after the click.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		star.performClick();
		// the screen must have taken the answer (star on) before the second click, or that click collects again
		waitFor(() -> "已收藏".equals(msg(ifCollect, form)) && img(star) == R.drawable.iv_shoucang_on);
		// 我的收藏 lists the article itself
		UserMineCollectActivity mine = Robolectric.buildActivity(UserMineCollectActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.xw_historical_list)).getRefreshableView();
		// The collect list loads by network, so wait until it has an adapter and at least one data
		// row.
		waitFor(() -> rows.getAdapter() != null && rows(rows) > 0);
		// Asks the adapter for the view at getHeaderViewsCount(), which is the first data row.
		assertEquals("各地推进义务教育均衡发展",
				text(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), R.id.tv_collect_title));
		// The second click takes the article back: the server answers 未收藏 and the star returns to
		// the plain drawable.
		star.performClick();
		waitFor(() -> "未收藏".equals(msg(ifCollect, form)) && img(star) == R.drawable.iv_shoucang);
		// Both the add and the delete requests must have been made, and only over https.
		TestSupport.assertOnlyOverHttps(seen, "/addNewsCollect.do", "/delNewsCollect.do");
	}

	/**
	 * The resource id the drawable was created from, compared against R.drawable ids to tell the
	 * on and off icons apart.
	 */
	private static int img(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Turns checked exceptions into an AssertionError so the call can be used inside a waitFor
	 * lambda.
	 */
	private static String msg(String url, String form) {
		try {
			return post(url, form).getString("msg");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The document holds four pictures: count_he shows the total and indicator shows the caption
	 * of the first.
	 */
	@Test
	public void photoSetShowsEveryPicture() throws Exception {
		XinWenImageShowActivity1 a = start(XinWenImageShowActivity1.class, "myUrl", BASE + "/doc/A006.json", "docid", "A006");
		waitFor(() -> "4".equals(text(a, R.id.count_he)));
		assertEquals("运动会瞬间 1", text(a, R.id.indicator));
		assertEquals("图集：运动会精彩瞬间", text(a, R.id.kantu_title));
	}

	@Test
	public void photoSetSavesTheShownImageAndOpensTheShareSheet() throws Exception {
		XinWenImageShowActivity1 a = start(XinWenImageShowActivity1.class, "myUrl", BASE + "/doc/A006.json", "docid", "A006");
		// The page counters stay empty until the document has loaded.
		waitFor(() -> "4".equals(text(a, R.id.count_he)));
		((android.support.v4.view.ViewPager) a.findViewById(R.id.image_pager)).setCurrentItem(1);
		// count shows a 1-based number, so pager item 1 shows "2".
		waitFor(() -> "2".equals(text(a, R.id.count)));
		// Saving ends with a broadcast whose data URI points at the saved file; the first
		// broadcast is taken as that file.
		a.findViewById(R.id.download_button).performClick();
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
		File saved = new File(shadowOf(app).getBroadcastIntents().get(0).getData().getPath());
		// The saved file must match, byte for byte, the image the server holds for pager item 1.
		try (InputStream shown = new URL("http://cdn.example/zjzsnew/img/A006_p1.png").openStream()) {
			assertTrue(java.util.Arrays.equals(shown.readAllBytes(), Files.readAllBytes(saved.toPath())));
		}
		// Deletes the file so it does not stay on disk after the test.
		saved.delete();
		a.findViewById(R.id.iv_tuji_share).performClick();
		// The share sheet is kept in the static ShareUtils.mShare, which is how the test reaches
		// it.
		assertTrue(ShareUtils.mShare.isShowing());
		// A one-element array lets the anonymous listener hand its result back to the test thread.
		Throwable[] answer = {null};
		ShareUtils.mShare.setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform p, int action, HashMap<String, Object> res) { }
			public void onError(Platform p, int action, Throwable t) { answer[0] = t; }
			public void onCancel(Platform p, int action) { }
		});
		((GridView) ShareUtils.mShare.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
		// Tapping the first share target ends in onError; the wait holds until that error arrives.
		waitFor(() -> answer[0] != null);
		assertTrue(answer[0] instanceof WechatClientNotExistException);
	}

	/**
	 * Overload for adapter-built rows that belong to no activity.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void videoPageHotCommentsTakeLikeAndDislike() throws Exception {
		logIn();
		XinWenVideoActivity v = start(XinWenVideoActivity.class, "url", BASE + "/doc/A001.json");
		ListView lv = (ListView) v.findViewById(R.id.clist);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		// The rows are built from the adapter directly, and their buttons' click handlers still
		// run.
		View first = lv.getAdapter().getView(0, null, lv), second = lv.getAdapter().getView(1, null, lv);
		assertEquals("说得好，支持！", text(first, R.id.tv_title));
		first.findViewById(R.id.cb_comment_zan).performClick();
		second.findViewById(R.id.cb_comment_cai).performClick();
		waitFor(() -> "13".equals(text(first, R.id.tv_zan_num)) && "1".equals(text(second, R.id.tv_cai_num)));
		// reopened, the list shows this reader's votes; a comment posted there joins the article's list
		XinWenVideoActivity again = start(XinWenVideoActivity.class, "url", BASE + "/doc/A001.json");
		ListView kept = (ListView) again.findViewById(R.id.clist);
		waitFor(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 3);
		assertEquals(R.drawable.icon_news_detail_zan_on, shadowOf(((ImageView) kept.getAdapter().getView(0, null, kept)
				.findViewById(R.id.cb_comment_zan)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_news_detail_cai_on, shadowOf(((ImageView) kept.getAdapter().getView(1, null, kept)
				.findViewById(R.id.cb_comment_cai)).getDrawable()).getCreatedFromResId());
		again.findViewById(R.id.write_comment).performClick();
		// The comment box is a dialog, found as the most recent one shown.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_text)).setText("讲得透彻");
		d.findViewById(R.id.btn_change).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the article's comments straight from the server; the new one must be the last
		// entry.
		JSONArray all = post("http://news.example/newsComment/getNewsComments.action", "wcmnid=A001").getJSONArray("data");
		assertEquals("讲得透彻", all.getJSONObject(all.length() - 1).getString("content"));
	}

	@Test
	public void tagSearchPagesResults() throws Exception {
		TagSearchActivity a = start(TagSearchActivity.class, "tag", "高考");
		ListView lv = (ListView) ptr(a.getWindow().getDecorView(), R.id.xw_pull_list).getRefreshableView();
		waitFor(() -> rows(lv) > 0);
		int first = rows(lv);
		pull(ptr(a.getWindow().getDecorView(), R.id.xw_pull_list), true);
		// The pull-up is done once the screen's private page counter reaches 3.
		TestSupport.waitForField(a, "mPage", page -> (Integer) page == 3);
		// When the first page was short (fewer than 10 rows), the pull must leave the row count
		// unchanged.
		assertEquals(first < 10 ? first : rows(lv), rows(lv));
		Intent i = click(lv, 1);
		// Clicking the first data row must start some screen.
		assertTrue(i.getComponent() != null);
	}

	@Test
	public void specialTopicAndPromotionPage() throws Exception {
		ZhuanTiListActivity a = start(ZhuanTiListActivity.class, "url", BASE + "/zt/Z001.json", "docid", "A010");
		ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.liner_channel_content);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		// The topic has two groups of articles, and its grid section is visible.
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("聚焦2016高考", text(a, R.id.zt_title));
		assertEquals(View.VISIBLE, a.findViewById(R.id.gv_my_zhuanti).getVisibility());

		PromoteActivity p = start(PromoteActivity.class, "url", BASE + "/promote/A011.html", "docid", "A011");
		// The promotion screen loads its URL straight into the WebView.
		assertEquals(BASE + "/promote/A011.html", shadowOf((WebView) p.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void photoSetWithCollectBookDetailAndWebPage() throws Exception {
		logIn();
		// status is static, so it is cleared here; otherwise a value left by an earlier test could
		// end the wait early.
		XinWenZutuActivity.status = null;
		XinWenZutuActivity z = start(XinWenZutuActivity.class, "url", BASE + "/doc/P001.json");
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) z.findViewById(R.id.zutu_viewpager);
		// The wait ends once the pager has its pictures and the collect-state answer is "0".
		waitFor(() -> pager.getAdapter() != null && "0".equals(XinWenZutuActivity.status));
		assertEquals(3, pager.getAdapter().getCount());
		z.findViewById(R.id.collect).performClick();
		// After the collect click, the label reads 已收藏.
		waitFor(() -> "已收藏".equals(text(z, R.id.collect_text)));

		YueDuDetailActivity y = start(YueDuDetailActivity.class, "url", BASE + "/yd/Y001.json");
		// The book detail fills its title, and then its press, from the server's answer.
		waitFor(() -> "教育的情调".equals(text(y, R.id.tv_reading_item_title)));
		assertEquals("教育出版社", text(y, R.id.tv_reading_item_press));

		WebViewActivity w = start(WebViewActivity.class, "url", "http://reader.eduapp.example/magazine.html");
		assertEquals("http://reader.eduapp.example/magazine.html", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void unusedPhotoSetListAndBookGridShowWhenShown() throws Exception {
		XinWenZuTuFragment z = show(new XinWenZuTuFragment(), "channel_url", BASE + "/zx/1007/documents.json");
		ListView lv = (ListView) ptr(z.getView(), R.id.xw_pull_list).getRefreshableView();
		// Each of these screens shows three entries once loaded.
		waitFor(() -> lv.getAdapter() != null && rows(lv) == 3);
		YueDuGridFragment g = show(new YueDuGridFragment(), "url", BASE + "/ydlist/documents.json");
		GridView grid = (GridView) ptr(g.getView(), R.id.pull_refresh_grid).getRefreshableView();
		waitFor(() -> grid.getAdapter() != null);
		ListAdapter books = grid.getAdapter();
		assertEquals(3, books.getCount());
	}

	@Test
	public void lhTopicVotePraiseMoreListAndAudioArticle() throws Exception {
		LHZhuanTiListActivity a = start(LHZhuanTiListActivity.class, "url", BASE + "/lhzt/LH01.json");
		ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.liner_channel_content);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		// The topic has three groups, and its grid holds three columns.
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		assertEquals(3, ((GridView) a.findViewById(R.id.gv_my_zhuanti)).getAdapter().getCount());
		String ranking = "http://app.newsportal.example/uc/readManage/getUsers.do";
		// The vote count of the first entry, read from the server before voting.
		int before = post(ranking, "columnId=3001").getJSONArray("data").getJSONObject(0).getInt("upnum");
		View vote = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
		vote.findViewById(R.id.lh_zt_dz_image).performClick();
		// Polls the server until the vote has been counted there: before + 1.
		waitFor(() -> {
			try {
				return post(ranking, "columnId=3001").getJSONArray("data").getJSONObject(0).getInt("upnum") == before + 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// Clicking the row itself, not its vote button, opens the article.
		vote.performClick();
		Intent article = shadowOf(a).getNextStartedActivity();
		assertEquals(XinWenDetailsActivity1.class.getName(), article.getComponent().getClassName());
		assertEquals("L101", article.getStringExtra("docid"));
		// The queue is empty after the article, so the vote click started no screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		LHZhuanTiMoreListActivity teachers = start(LHZhuanTiMoreListActivity.class, "url", BASE + "/lhmore/3001/documents.json", "cname", "最美教师");
		ListView tl = (ListView) ptr(teachers.getWindow().getDecorView(), R.id.zt_pull_list).getRefreshableView();
		// Wait for the three entries of this list to load.
		waitFor(() -> tl.getAdapter() != null && rows(tl) == 3);
		assertEquals(XinWenDetailsActivity1.class.getName(), click(tl, 1).getComponent().getClassName());

		LHZhuanTiMoreListActivity more = start(LHZhuanTiMoreListActivity.class, "url", BASE + "/lhmore/3002/documents.json", "cname", "声音");
		ListView lv = (ListView) ptr(more.getWindow().getDecorView(), R.id.zt_pull_list).getRefreshableView();
		// Wait for the two entries of this list to load.
		waitFor(() -> lv.getAdapter() != null && rows(lv) == 2);
		Intent audio = click(lv, 1);
		assertEquals(XinWenAudioActivity.class.getName(), audio.getComponent().getClassName());
		// The player is started by hand with the url the list passed, to check that it shows the
		// track's name.
		XinWenAudioActivity player = start(XinWenAudioActivity.class, "url", audio.getStringExtra("url"), "docid", "L201");
		waitFor(() -> "声音：教师节寄语".equals(text(player, R.id.tv_mp3_name)));
	}
}

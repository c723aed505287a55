/*
 * Checks the app's network layer under Robolectric against the locally started server. Application
 * start must initialise the image loader and reader singletons and log in in the background,
 * XutilsRequestUtil must deliver answers and failures to CallBackResponseContent, and MainActivity
 * must build its channel tabs first from the server, then from storage. Results arrive
 * asynchronously, so checks poll with TestSupport.waitFor.
 */
package com.calbedor.bj.zgjyzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import android.support.design.widget.TabLayout;

import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.bean.ChannelManage;
import com.calbedor.bj.zgjyzs.bean.XinWenChannelItem;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.read_book.Config;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The network path: the app's start through MyApp (its background login), XutilsRequestUtil against the
 * stand-in server, and the news channels it lists. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
	/**
	 * The channel list whose first ncshows entry is 头条; the main screen shows four of its channels
	 * as tabs and keeps two more as other channels.
	 */
	private static final String CHANNELS = "http://app.newsportal.example/zjzsnew/zx/channels.json";

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Test
	public void appStartsThroughMyAppAndItsLoginStoresTheTokenTheServerIssued() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApp);
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(Config.getInstance());
		assertNotNull(PageFactory.getInstance());
		// The background login stores its token asynchronously, so getToken_2 is polled until
		// non-empty. The token must then match MyApp.Token and belong to account 10000000000 on
		// the server.
		TestSupport.waitFor(() -> !MyApp.getToken_2(app).isEmpty());
		String token = MyApp.getToken_2(app);
		assertEquals(token, MyApp.Token);
		assertEquals("10000000000", server.Data.str(server.Accounts.byToken(token), "loginname"));
	}

	@Test
	public void answerReachesTheCallbackOnTheMainThreadAndFailuresReachGetFailContent() throws Exception {
		final List<Object> got = new ArrayList<Object>();
		CallBackResponseContent cb = new CallBackResponseContent() {
			@Override
			public void getResponseContent(String response) throws Exception {
				got.add(Thread.currentThread());
				got.add(new JSONObject(response).getJSONArray("ncshows").getJSONObject(0).getString("cname"));
				// The thread and the channel name are recorded before this throw, which checks
				// that a throwing callback does not reach the caller or stop the next request.
				throw new Exception("a callback that throws does not break the app");
			}

			@Override
			public void getFailContent(String message) {
				got.add(message);
			}
		};
		XutilsRequestUtil.requestParamsData(CHANNELS, cb);
		// Two entries are expected: the delivering thread, which must be the main thread, and the
		// first channel name.
		TestSupport.waitFor(() -> got.size() == 2);
		assertSame(Looper.getMainLooper().getThread(), got.get(0));
		assertEquals("头条", got.get(1));

		got.clear();
		// The overload with explicit RequestParams; a missing feed must reach getFailContent with
		// a message that mentions 404.
		XutilsRequestUtil.requestParamsData(new com.lidroid.xutils.http.RequestParams(),
				"http://app.newsportal.example/zjzsnew/zx/no-such-feed.json", cb);
		TestSupport.waitFor(() -> got.size() == 1);
		assertTrue(got.get(0).toString(), got.get(0).toString().contains("404"));
	}

	@Test
	public void mainScreenShowsTheServersChannelsThenTheStoredOnes() throws Exception {
		ChannelManage.channelManage = null; // a first start: nothing stored yet, so the list is asked for
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabLayout tabs = (TabLayout) first.findViewById(R.id.main_channel_tabs);
		TestSupport.waitFor(() -> tabs.getTabCount() == 4);
		assertEquals("[头条, 要闻, 听新闻, 直播]", names(tabs));

		ChannelManage.channelManage = null; // the next start reads them from the database, not asking again
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("[头条, 要闻, 听新闻, 直播]", names((TabLayout) next.findViewById(R.id.main_channel_tabs)));
		// When the channels are read from storage, the default list stays empty and the remaining
		// channels come from getOtherChannel.
		assertTrue(ChannelManage.channelManage.defaultUserChannels_xw.isEmpty());
		assertEquals("[校园, 政策]", ChannelManage.channelManage.getOtherChannel().stream()
				.map(XinWenChannelItem::getName).collect(Collectors.toList()).toString());
	}

	/**
	 * Tab titles as a list string, e.g. [头条, 要闻, 听新闻, 直播] for four tabs.
	 */
	private static String names(TabLayout tabs) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			names.add(tabs.getTabAt(i).getText().toString());
		}
		return names.toString();
	}
}

package com.calbedor.bj.zgjyzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.calbedor.bj.zgjyzs.bean.ChannelManage;
import com.calbedor.bj.zgjyzs.bean.XinWenChannelItem;
import com.calbedor.bj.zgjyzs.db.SQLHelper;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The network path: the app's start through MyApp (its background login), XutilsRequestUtil against the
 * stand-in server, and the news channels it lists. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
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
				throw new Exception("a callback that throws does not break the app");
			}

			@Override
			public void getFailContent(String message) {
				got.add(message);
			}
		};
		XutilsRequestUtil.requestParamsData(CHANNELS, cb);
		TestSupport.waitFor(() -> got.size() == 2);
		assertSame(Looper.getMainLooper().getThread(), got.get(0));
		assertEquals("头条", got.get(1));

		got.clear();
		XutilsRequestUtil.requestParamsData(new com.lidroid.xutils.http.RequestParams(),
				"http://app.newsportal.example/zjzsnew/zx/no-such-feed.json", cb);
		TestSupport.waitFor(() -> got.size() == 1);
		assertTrue(got.get(0).toString(), got.get(0).toString().contains("404"));
	}

	@Test
	public void channelsComeFromTheServerThenFromTheDatabase() throws Exception {
		SQLHelper helper = new SQLHelper(RuntimeEnvironment.getApplication());
		ChannelManage.channelManage = null;
		ChannelManage first = ChannelManage.getManage(helper);
		assertTrue(first.getUserChannel().isEmpty()); // nothing stored yet: asks the server
		TestSupport.waitFor(() -> !first.defaultUserChannels_xw.isEmpty());
		assertEquals("[头条, 要闻, 听新闻, 直播]", names(first.getUserChannel()));

		ChannelManage.channelManage = null; // the next start of the app
		ChannelManage next = ChannelManage.getManage(helper);
		List<XinWenChannelItem> user = next.getUserChannel();
		assertEquals("[头条, 要闻, 听新闻, 直播]", names(user));
		assertTrue(user.get(2).getUrl().endsWith("/1003/documents.json"));
		assertEquals("2", user.get(2).getType());
		assertEquals("[校园, 政策]", names(next.getOtherChannel()));
		assertTrue(next.defaultUserChannels_xw.isEmpty()); // read from the database, not asked again
	}

	private static String names(List<XinWenChannelItem> items) {
		List<String> names = new ArrayList<String>();
		for (XinWenChannelItem item : items) {
			names.add(item.getName());
		}
		return names.toString();
	}
}

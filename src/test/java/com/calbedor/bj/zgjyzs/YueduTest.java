package com.calbedor.bj.zgjyzs;

import static com.calbedor.bj.zgjyzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reading section (智库) and the e-book reader (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class YueduTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id) != null && a.findViewById(id).isShown();
	}

	@Test
	public void readingSectionShowsFiveTabsAndTheTwoLatestIssues() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.jumpToZhiku();
		idle();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.hlcz_yudu_fragment_tablayout);
		assertEquals(5, tabs.getTabCount());
		assertEquals("更多服务", tabs.getTabAt(3).getText());
		ListView gaige = (ListView) main.findViewById(R.id.hlcz_yuedu_home_jiaoyu_listview);
		waitFor(() -> gaige.getAdapter() != null && gaige.getAdapter().getCount() == 4);
		assertEquals("第35期", text(main, R.id.hlcz_yuedu_home_jiaoyu_content_text));
		assertEquals("第20期（5月）", text(main, R.id.hlcz_yuedu_home_juece_content_text));
		assertEquals(3, ((ListView) main.findViewById(R.id.hlcz_yuedu_home_juece_listview)).getAdapter().getCount());
		waitFor(() -> "智库在线阅读".equals(text(main, R.id.hlcz_yuedu_home_lunbo_title)));
		assertTrue(!shown(main, R.id.hlcz_yuedu_loading));
	}
}

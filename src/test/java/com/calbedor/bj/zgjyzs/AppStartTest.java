/*
 * Checks start-up under Robolectric. A first launch shows a four-page guide whose last page opens
 * the main screen. A later launch skips the guide, waits at least 2.5 s, then opens the main
 * screen carrying the launch bundle. Back during the splash must start nothing.
 */
package com.calbedor.bj.zgjyzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.activity.SplashActivity;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Puts an optional bundle under the launchBundle extra; setup() takes the activity through
	 * create, start and resume.
	 */
	private ActivityController<SplashActivity> launch(Bundle launchBundle) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		if (launchBundle != null) {
			intent.putExtra("launchBundle", launchBundle);
		}
		return Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	@Test
	public void firstStartShowsGuideThenLaterStartWaitsForTheSplash() throws Exception {
		SplashActivity first = launch(null).get();
		ViewPager guide = (ViewPager) first.findViewById(R.id.welcome_viewpage);
		assertEquals(4, guide.getAdapter().getCount());
		// Jumps to the last guide page without animation, then idles the main looper so
		// page-change handling runs before the button is clicked.
		guide.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		first.findViewById(R.id.click_to_main_activity).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		Bundle bundle = new Bundle();
		bundle.putString("push", "42");
		SplashActivity later = launch(bundle).get();
		// A null adapter means the guide pager was never filled on this second launch.
		assertEquals(null, ((ViewPager) later.findViewById(R.id.welcome_viewpage)).getAdapter());
		long start = System.currentTimeMillis();
		Intent next = null;
		// Polls every 50 ms for up to 10 s; the elapsed-time check below shows the splash waited
		// at least 2500 ms.
		while (next == null && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(50);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(next);
		assertTrue(System.currentTimeMillis() - start >= 2500);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("42", next.getBundleExtra("launchBundle").getString("push"));

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity main = controller.get();
		assertTrue(main.findViewById(R.id.main_tab_news).isSelected());
		main.jumpToZhiku();
		assertTrue(main.findViewById(R.id.main_tab_reading).isSelected());

		// a rotated screen keeps the one reading section it had
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		main = controller.recreate().get();
		main.findViewById(R.id.main_tab_reading).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int reading = 0;
		// Exactly one reading fragment after recreation and a tab click means no second one was
		// added.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			reading += f instanceof HLCZ_YueDu_Fragment ? 1 : 0;
		}
		assertEquals(1, reading);
	}

	@Test
	public void backDuringTheSplashOpensNothingLater() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("welcome", Context.MODE_PRIVATE).edit()
				.putString("falg", "BBB").commit();
		ActivityController<SplashActivity> splash = launch(null);
		// Back is pressed, then the splash is torn down fully; the 4 s sleep outlasts the 2.5 s
		// wait, so any delayed start would already have been recorded.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		Thread.sleep(4000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}

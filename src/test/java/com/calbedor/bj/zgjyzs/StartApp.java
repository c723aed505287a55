/*
 * Launches the splash screen twice with a launcher intent; on each run it follows the guide pages
 * when their pager has an adapter, and otherwise the timed path. It builds whatever screen the
 * splash started, lets network answers land, prints its visible texts and draws it to
 * target/main-screen.png, which the second run overwrites.
 */
package com.calbedor.bj.zgjyzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start command (README): launches SplashActivity as a launcher does, twice (a first start
 * through the guide pages, then a later start through the timed splash), lets each reach MainActivity,
 * prints what MainActivity shows and saves a PNG of it (target/main-screen.png).
 * It starts the stand-in server first. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		server.StubServer.start();
		for (int run = 1; run <= 2; run++) {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
			Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
			ViewPager guide = (ViewPager) splash.findViewById(R.id.welcome_viewpage);
			// A pager with an adapter means the guide pages are showing; the last page holds the
			// button that moves on.
			if (guide.getAdapter() != null) {
				System.out.println("start " + run + ": guide pages (" + guide.getAdapter().getCount() + ")");
				guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
				shadowOf(Looper.getMainLooper()).idle();
				splash.findViewById(R.id.click_to_main_activity).performClick();
			} else {
				System.out.println("start " + run + ": timed splash");
			}
			Intent next = null;
			// Polls for up to 10 s, idling the looper each time so the splash's posted work runs;
			// next stays null if nothing starts.
			for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				Thread.sleep(50);
			}
			// Builds whichever activity class the splash put in its intent.
			Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(main, next).setup().get();
			View root = screen.getWindow().getDecorView();
			// 60 rounds of 50 ms, about 3 s, for the screen's network answers to fill it.
			for (int i = 0; i < 60; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			System.out.println(screen.getClass().getSimpleName() + " shows:");
			print(root, "  ");
			// The size follows the w360dp-h640dp-xhdpi qualifiers: at xhdpi 360×640 dp is 720×1280
			// px; native graphics mode makes draw() paint real pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("saved target/main-screen.png");
	}

	/**
	 * Walks the tree depth-first, skipping invisible views along with everything below them; the
	 * indent never grows, so the output is flat.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText() + (view.isSelected() ? "   [selected]" : ""));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}

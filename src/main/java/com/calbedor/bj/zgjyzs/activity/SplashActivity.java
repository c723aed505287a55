/*
 * A launch screen that takes one of two paths, based on the string stored under "falg" in the
 * "welcome" preferences (default "AAA"). While flag is still the default, it stores "BBB" and
 * shows a four-page ViewPager of welcome fragments, so the next launch takes the other path.
 * Otherwise a background thread counts to mTotalProgress and then opens MainActivity. The volatile
 * isSkiped flag links that thread to onDestroy. The layout is inflated detached, set up by one
 * branch, and attached last.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.fragment.welcome.Fragment1;
import com.calbedor.bj.zgjyzs.fragment.welcome.Fragment2;
import com.calbedor.bj.zgjyzs.fragment.welcome.Fragment3;
import com.calbedor.bj.zgjyzs.fragment.welcome.Fragment4;
import com.calbedor.bj.zgjyzs.fragment.welcome.ViewPagerAdapter;
import com.calbedor.bj.zgjyzs.view.TasksCompletedView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 启动活动界面
 */
public class SplashActivity extends UmengBaseActivity {
	/**
	 * 进度条当前值
	 */
	private int mCurrentProgress;
	private ImageView imageView;
	private TasksCompletedView mTasksView;
	private Window window;

	private List<Fragment> mListFragment = new ArrayList<Fragment>();
	private Fragment1 mFragment1;
	private Fragment2 mFragment2;
	private Fragment3 mFragment3;
	private Fragment4 mFragment4;
	private AlphaAnimation start_anima;
	public static final String AD_INDEX = "indexAd";
	private int mTotalProgress;
	private ViewPager mVPActivity;
	private PagerAdapter mPgAdapter;
	/**
	 * The field is static, so every instance reads and writes one shared value. onCreate reloads
	 * it from preferences.
	 */
	public static String flag = "AAA";
	View view;
	/**
	 * volatile because onDestroy writes it on the UI thread while the countdown thread reads it.
	 */
	private volatile boolean isSkiped = false;
	SharedPreferences sharedPreferences = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launcher MAIN intent that arrives while the app already has a task makes this activity
		// finish at once, which leaves the existing task's screens showing.
		if (!isTaskRoot()) {
			Intent mainIntent = getIntent();
			String action = mainIntent.getAction();
			if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
					action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.killBackgroundProcesses("com.calbedor.bj.zgjyzs");
		sharedPreferences = getSharedPreferences(
				"welcome",
				MODE_PRIVATE);
		flag = sharedPreferences.getString("falg", "AAA");
		window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The navigation bar is hidden in immersive mode through the window attributes before any
		// content is set.
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE;
		window.setAttributes(params);
		initView();
	}

	private void initView() {
		view = View.inflate(this, R.layout.welcome_activity_splash, null);
		if (flag != "AAA") {
			sharedPreferences = getSharedPreferences(
					"welcome",
					0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// This writes "isFrist" = "no" with commit(). No code in this file reads that key.
			editor.putString("isFrist", "no");
			editor.commit();

			imageView = (ImageView) view.findViewById(R.id.welcome_image);
			mTasksView = (TasksCompletedView) view
					.findViewById(R.id.my_tasks_view);
			// The count goes up by 100 every 100 ms until it reaches 3000: 30 steps, about three
			// seconds before redirectTo runs.
			mTotalProgress = 1 * 3000;
			mCurrentProgress = 0;
			imageView.setVisibility(View.VISIBLE);
			// The progress view stays hidden, but the thread still pushes every step into it.
			mTasksView.setVisibility(View.GONE);
			// 开启线程执行进度条
			new Thread(new Runnable() {
				@Override
				public void run() {
					while ((mCurrentProgress) < mTotalProgress) {
						mCurrentProgress += 1 * 100;
						mTasksView.setProgress(mCurrentProgress);
						try {
							Thread.sleep(100);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// It redirects only if isSkiped is still false when the countdown ends; onDestroy
					// sets it when the user leaves by back first.
					if (!isSkiped) {
						redirectTo();
					}
				}
			}).start();
		} else {
			sharedPreferences = getSharedPreferences("welcome", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Storing "BBB" makes the next launch see a flag other than the default and take the
			// countdown branch.
			editor.putString("falg", "BBB");
			editor.commit();
			mVPActivity = (ViewPager) view.findViewById(R.id.welcome_viewpage);

			mFragment1 = new Fragment1();
			mFragment2 = new Fragment2();
			mFragment3 = new Fragment3();
			mFragment4 = new Fragment4();

			mListFragment.add(mFragment1);
			mListFragment.add(mFragment2);
			mListFragment.add(mFragment3);
			mListFragment.add(mFragment4);
			mPgAdapter = new ViewPagerAdapter(
					getSupportFragmentManager(), mListFragment);
			// This branch starts no countdown thread, so redirectTo is not called from it.
			mVPActivity.setAdapter(mPgAdapter);
		}
		setContentView(view);

	}

	@Override
	protected void onDestroy() {
		// The flag is set before super.onDestroy so that a countdown still running sees it and
		// skips the redirect.
		isSkiped = true;
		super.onDestroy();
	}

	/**
	 * 跳转到...
	 */
	private void redirectTo() {
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		// A "launchBundle" extra on the launching intent is passed on to MainActivity unchanged.
		// Without one, MainActivity starts with no extras.
		if (getIntent().getBundleExtra("launchBundle") != null) {
			intent.putExtra("launchBundle", getIntent().getBundleExtra("launchBundle"));
		}
		startActivity(intent);
		// finish() comes after startActivity so that back from MainActivity does not return to the
		// splash.
		finish();
	}
}

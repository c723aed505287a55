/*
 * Reads the system screen brightness and overrides brightness for one activity's window.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 阅读界面亮度：读取系统亮度（0..255），设置当前窗口的亮度。
 */
public class BrightnessUtil {

	/** 亮度可以是 0..1 的比例，也可以是 0..255 的系统亮度值。 */
	public static void setBrightness(Activity activity, float brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Values above 1 are taken as 0..255 system levels and scaled; for example, 128 becomes
		// about 0.502. Values up to and including 1 pass through as a ratio.
		lp.screenBrightness = brightness > 1 ? brightness / 255f : brightness;
		activity.getWindow().setAttributes(lp);
	}

	public static int getScreenBrightness(Activity activity) {
		// Returns 255 when the setting cannot be found.
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}
}

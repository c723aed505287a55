/*
 * Static helpers that check phone numbers and email addresses against fixed patterns,
 * Base64-encode password bytes on one line, and convert between dp, pixels and screen width.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.util.regex.Pattern;

/**
 * Small helpers: account checks, Base64 of passwords, sizes.
 */
public class Utils {

	/**
	 * Matches exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more. The
	 * anchors reject any extra characters before or after.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/** 是否为手机号（11位，1开头） */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/** 是否为邮箱 */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** 密码在网络上以Base64传输 */
	public static String encryptBASE64(byte[] key) {
		// NO_WRAP keeps the output on one line with no trailing newline, so it can go into a
		// request parameter unchanged.
		return Base64.encodeToString(key, Base64.NO_WRAP);
	}

	public static int dp2px(int dp, Context context) {
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5 rather than the truncated 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}

/*
 * Stores the reader's settings in a private SharedPreferences file named "config", behind one
 * shared instance: background type, night flag, body and chapter-name font sizes, brightness,
 * page-turn mode and typeface. createConfig must run once before getInstance is used. Every setter
 * writes with apply(), so the next getter sees the new value at once while the disk write happens
 * in the background.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

/**
 * 阅读设置（保存在 SharedPreferences "config" 中）
 */
public class Config {
	/** 翻页方式: 无动画 / 覆盖 / 平移 */
	public static final int PAGE_MODE_NONE = 0;
	public static final int PAGE_MODE_COVER = 1;
	public static final int PAGE_MODE_SLIDE = 2;

	private static Config config;
	private final SharedPreferences sp;

	private Config(Context context) {
		// Only the application context is used, because the instance lives in a static field and
		// should not hold an Activity.
		sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Builds the instance on the first call only. Later calls ignore their context and return the
	 * same object. The method is synchronized so two threads cannot create two instances.
	 */
	public static synchronized Config createConfig(Context context) {
		if (config == null) {
			config = new Config(context);
		}
		return config;
	}

	/**
	 * Returns null until createConfig has run.
	 */
	public static Config getInstance() {
		return config;
	}

	/** 背景: 0 亮色, 1 灰色, 其他 暗色 */
	public int getBookBgType() {
		return sp.getInt("bookBg", 0);
	}

	public void setBookBg(int type) {
		sp.edit().putInt("bookBg", type).apply();
	}

	/** true 为夜间模式 */
	public Boolean getDayOrNight() {
		return sp.getBoolean("night", false);
	}

	public void setDayOrNight(Boolean night) {
		sp.edit().putBoolean("night", night).apply();
	}

	/** 正文字号(像素); 0 表示还未设置 */
	public float getFontSize() {
		return sp.getFloat("fontSize", 0);
	}

	public void setFontSize(float fontSize) {
		sp.edit().putFloat("fontSize", fontSize).apply();
	}

	/** 章节名字号(像素); 0 表示还未设置 */
	public float getmFontNameSize() {
		return sp.getFloat("fontNameSize", 0);
	}

	public void setmFontNameSize(float fontNameSize) {
		sp.edit().putFloat("fontNameSize", fontNameSize).apply();
	}

	/** 阅读亮度 0..1 */
	public float getLight() {
		// With nothing saved, the ratio is 0.5 and isSystemLight reports true.
		return sp.getFloat("light", 0.5f);
	}

	public boolean isSystemLight() {
		return sp.getBoolean("systemLight", true);
	}

	public int getPageMode() {
		// Defaults to the slide mode when nothing has been saved.
		return sp.getInt("pageMode", PAGE_MODE_SLIDE);
	}

	public void setPageMode(int pageMode) {
		sp.edit().putInt("pageMode", pageMode).apply();
	}

	/** 字体: 保存的字体族名, 未设置时为系统默认字体 */
	public Typeface getTypeface() {
		String family = sp.getString("typeface", null);
		// A null saved family falls back to Typeface.DEFAULT; any other name is resolved at normal
		// weight.
		return family == null ? Typeface.DEFAULT : Typeface.create(family, Typeface.NORMAL);
	}
}

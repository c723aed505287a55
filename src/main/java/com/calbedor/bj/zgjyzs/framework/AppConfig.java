package com.calbedor.bj.zgjyzs.framework;

/**
 * application config data class
 */
public class AppConfig {
	/**
	 * 运行时状态
	 */
	public static final boolean DEBUG_ENABLE = Boolean.parseBoolean("true");
	
	/**
	 * log tag
	 */
	public static final String DEBUG_TAG = "devtag";
}

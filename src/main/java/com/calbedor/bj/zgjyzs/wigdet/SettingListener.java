package com.calbedor.bj.zgjyzs.wigdet;

/**
 * 设置页 item 的点击 监听
 */
public interface SettingListener {
	/**
	 * 当设置项被点击
	 */
	public void onSetting(String tag);
}

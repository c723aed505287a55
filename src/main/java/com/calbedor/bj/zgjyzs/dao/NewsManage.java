package com.calbedor.bj.zgjyzs.dao;

import com.calbedor.bj.zgjyzs.db.SQLHelper;

/**
 * Access to the news kept in the app's database; one instance for the app.
 */
public class NewsManage {
	private static NewsManage newsManage;
	private SQLHelper helper;

	private NewsManage(SQLHelper helper) {
		this.helper = helper;
	}

	public static NewsManage getManage(SQLHelper helper) {
		if (newsManage == null) {
			newsManage = new NewsManage(helper);
		}
		return newsManage;
	}
}

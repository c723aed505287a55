package com.calbedor.bj.zgjyzs.bean;

import java.util.ArrayList;

/**
 * 我的收藏：{"data":[{"title":..,"imgurl":..,"docid":..,"cname":..,"type":..,"url":..}],"msg":..,"result":true}
 */
public class MineColletBean {

	/**
	 * Fields are public and read directly; only title, imgurl and docid also have getters.
	 */
	public ArrayList<CollectBean> data;
	public String msg;
	public boolean result;

	/**
	 * A non-static inner class, so each CollectBean holds a reference to its MineColletBean and
	 * cannot be built without one.
	 */
	public class CollectBean {
		public String title;
		public String imgurl;
		public String docid;
		public String cname;
		public String type;
		public String url;

		public String getTitle() {
			return title;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getDocid() {
			return docid;
		}
	}
}

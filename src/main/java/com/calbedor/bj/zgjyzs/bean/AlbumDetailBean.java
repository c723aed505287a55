/*
 * Album detail exposed through getters only. Each ListDatasBean entry describes one audio item
 * with its images, length, read count and links.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * 专辑详情：名称、封面、简介与音频列表。
 */
public class AlbumDetailBean {

	private String ztname;
	private String ztcover;
	private String ztabs;
	private String sharelink;
	private List<ListDatasBean> list_datas;

	public String getZtname() {
		return ztname;
	}

	public String getZtcover() {
		return ztcover;
	}

	public String getZtabs() {
		return ztabs;
	}

	public String getSharelink() {
		return sharelink;
	}

	public List<ListDatasBean> getList_datas() {
		return list_datas;
	}
	/**
	 * This is not the same type as AudioListBean.ListDatasBean or AlbumListBean.ListDatasBean
	 * despite the shared simple name, so imports must name the outer class.
	 */
	public static class ListDatasBean {
		private String cid;
		private List<String> cimgs;
		private String title;
		private String time;
		/**
		 * medialth and readcount are text, so callers must parse them before any arithmetic.
		 */
		private String medialth;
		private String readcount;
		private String url;
		private String docid;
		private String mediaurl;

		public String getCid() {
			return cid;
		}

		public List<String> getCimgs() {
			return cimgs;
		}

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}

		public String getMedialth() {
			return medialth;
		}

		public String getReadcount() {
			return readcount;
		}

		public String getUrl() {
			return url;
		}

		public String getDocid() {
			return docid;
		}

		public String getMediaurl() {
			return mediaurl;
		}
	}
}

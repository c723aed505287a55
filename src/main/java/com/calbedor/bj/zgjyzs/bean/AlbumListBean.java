/*
 * Album list read through getters only; each entry has images, title, abstract, time and link. A
 * missing list reads as null rather than empty.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * 专辑列表。
 */
public class AlbumListBean {

	private List<ListDatasBean> list_datas;

	public List<ListDatasBean> getList_datas() {
		return list_datas;
	}
	public static class ListDatasBean {
		private List<String> cimgs;
		private String title;
		private String abs;
		private String time;
		private String url;

		public List<String> getCimgs() {
			return cimgs;
		}

		public String getTitle() {
			return title;
		}

		public String getAbs() {
			return abs;
		}

		public String getTime() {
			return time;
		}

		public String getUrl() {
			return url;
		}
	}
}

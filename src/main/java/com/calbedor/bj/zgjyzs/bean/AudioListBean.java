/*
 * Audio channel page data. top_datas holds album entries, each with images, title and link;
 * list_datas holds the audio rows; top_more is a single string beside them.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * 音频频道列表：专辑条与音频列表。
 */
public class AudioListBean {

	/**
	 * Both lists read as null, not empty, when their key is absent, so guard before iterating.
	 */
	private List<ListDatasBean> list_datas;
	private List<TopDatasBean> top_datas;
	private String top_more;

	public List<ListDatasBean> getList_datas() {
		return list_datas;
	}

	public List<TopDatasBean> getTop_datas() {
		return top_datas;
	}

	public String getTop_more() {
		return top_more;
	}
	/**
	 * Shares only its simple name with AlbumDetailBean.ListDatasBean; the two types are unrelated.
	 * This one also carries article type, list image type and channel fields.
	 */
	public static class ListDatasBean {
		private List<String> cimgs;
		private String title;
		private String time;
		private String medialth;
		private String url;
		private String mediaurl;
		private String docid;
		private String articletype;
		private String listimgtype;
		private String cname;
		private String cid;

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

		public String getUrl() {
			return url;
		}

		public String getMediaurl() {
			return mediaurl;
		}

		public String getDocid() {
			return docid;
		}

		public String getArticletype() {
			return articletype;
		}

		public String getListimgtype() {
			return listimgtype;
		}

		public String getCname() {
			return cname;
		}

		public String getCid() {
			return cid;
		}
	}

	public static class TopDatasBean {
		private List<String> cimgs;
		private String title;
		private String url;

		public List<String> getCimgs() {
			return cimgs;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}
}

/*
 * Thumbs-up ranking answer: a code string and entries with link, title and count. The count
 * (upnum) is text and must be parsed before sorting or adding.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * 音频点赞排行。
 */
public class AudioThumbUpBean {

	private String code;
	private List<DataBean> data;

	public String getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}
	public static class DataBean {
		private String url;
		private String title;
		private String upnum;

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getUpnum() {
			return upnum;
		}
	}
}

/*
 * Article detail held in one nested datas object and read only through getters. Text fields sit
 * beside a keyword list and two picture lists.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * Article detail JSON, read by Gson: field names are the JSON names.
 */
public class WinWenDetailsBean {
	/**
	 * A missing datas key leaves this null, so check getDatas() before reading.
	 */
	private DatasBean datas;

	public DatasBean getDatas() {
		return datas;
	}

	public static class DatasBean {
		private String weburl;
		private String shareLink;
		private String title;
		private String abs;
		private String shareimg;
		private String docid;
		private String cname;
		private String cid;
		private String articletype;
		private String listimgtype;
		private String body;
		private String source;
		private String time;
		private String mediaurl;
		private List<String> keywords;
		/**
		 * bodyimgs and images share the BodyImgsBean type, and each list is null rather than empty
		 * when its key is absent.
		 */
		private List<BodyImgsBean> bodyimgs;
		private List<BodyImgsBean> images;

		public String getWeburl() {
			return weburl;
		}

		public String getShareLink() {
			return shareLink;
		}

		public String getTitle() {
			return title;
		}

		public String getAbs() {
			return abs;
		}

		public String getShareimg() {
			return shareimg;
		}

		public String getDocid() {
			return docid;
		}

		public String getCname() {
			return cname;
		}

		public String getCid() {
			return cid;
		}

		public String getArticletype() {
			return articletype;
		}

		public String getListimgtype() {
			return listimgtype;
		}

		public String getBody() {
			return body;
		}

		public String getSource() {
			return source;
		}

		public String getTime() {
			return time;
		}

		public String getMediaurl() {
			return mediaurl;
		}

		public List<String> getKeywords() {
			return keywords;
		}

		public List<BodyImgsBean> getBodyimgs() {
			return bodyimgs;
		}

		public List<BodyImgsBean> getImages() {
			return images;
		}

		/** One picture: src, author and caption. */
		public static class BodyImgsBean {
			/**
			 * Each of src, auth and desc is null when its key is absent; a picture sent without a
			 * caption has desc null.
			 */
			private String src;
			private String auth;
			private String desc;

			public String getSrc() {
				return src;
			}

			public String getAuth() {
				return auth;
			}

			public String getDesc() {
				return desc;
			}
		}
	}
}

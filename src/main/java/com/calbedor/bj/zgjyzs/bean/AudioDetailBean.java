/*
 * Audio news detail wrapped in one datas object: title, media and share links, channel name and
 * id, body text with its images, and type, source and time strings.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * 音频新闻详情。
 */
public class AudioDetailBean {

	/**
	 * A missing datas key leaves this null, so check getDatas() before reading any field.
	 */
	private DatasBean datas;

	public DatasBean getDatas() {
		return datas;
	}
	public static class DatasBean {
		private String title;
		private String mediaurl;
		private String shareLink;
		private String shareimg;
		private String docid;
		private String cname;
		private String cid;
		private List<BodyImgsBean> bodyimgs;
		private String articletype;
		private String listimgtype;
		private String body;
		private String source;
		private String time;

		public String getTitle() {
			return title;
		}

		public String getMediaurl() {
			return mediaurl;
		}

		public String getShareLink() {
			return shareLink;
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

		public List<BodyImgsBean> getBodyimgs() {
			return bodyimgs;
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

		/**
		 * Only src is kept for each body image. This type is separate from WinWenDetailsBean's
		 * BodyImgsBean, which also has author and caption.
		 */
		public static class BodyImgsBean {
			private String src;

			public String getSrc() {
				return src;
			}
		}
	}
}

/*
 * Holds the result of a comment-list query: a result flag, a message and a list of CommentBean
 * entries. Each entry describes one comment and the article it belongs to. All fields are public
 * and read directly.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.ArrayList;

public class MineCommentBean {
	
	/*
	 * data":[{"status":"0","uid":"21","create_time":"1440144878",
	"comment_id":"138","docid":"F55_250_20150413_477_mg","cid":"F55","cname":"投票测试","type":"2","author":"","publisher":"","title":"(new 多图)大连电机招51个人","imgurl":""}],"msg":"查询成功","result":true}
	 */
	
	public ArrayList<CommentBean> data;
	public String msg;
	public boolean result;
	
	/**
	 * A non-static inner class, so every instance is tied to an enclosing MineCommentBean.
	 */
	public class CommentBean{
		/*
		 * status":"0","uid":"21","create_time":"1440144878",
	"comment_id":"138","docid":"F55_250_20150413_477_mg","cid":"F55","cname":"投票测试","type":"2","author":"","publisher":"","title":"(new 多图)大连电机招51个人","imgurl":""
		 */
		public String publisher;
		/**
		 * Only publisher, title and imgurl have accessors; the other fields are read and written
		 * directly. url is printed by toString but does not appear in the sample.
		 */
		public String title;
		public String imgurl;
		public String comment_id;
		public String docid;
		public String uid;
		public String create_time;
		public String status;
		public String cid;
		public String cname;
		public String type;
		public String author;
		public String url;
		
		public String getPublisher() {
			return publisher;
		}
		public void setPublisher(String publisher) {
			this.publisher = publisher;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getImgurl() {
			return imgurl;
		}
		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
		@Override
		public String toString() {
			return "CollectBean [comment_id=" + comment_id + ", docid=" + docid
					+ ", uid=" + uid + ", create_time=" + create_time
					+ ", status=" + status + ", cid=" + cid + ", cname="
					+ cname + ", type=" + type + ", author=" + author
					+ ", publisher=" + publisher + ", title=" + title
					+ ", imgurl=" + imgurl + ", url=" + url + "]";
		}
	}
}

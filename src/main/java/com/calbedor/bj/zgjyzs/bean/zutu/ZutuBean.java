/*
 * Holds seven strings for one photo set, each stored by its setter and returned unchanged by its
 * getter, null until set; the class holds no Images objects itself.
 */
package com.calbedor.bj.zgjyzs.bean.zutu;

/**
 * A photo set (组图): share fields and column.
 */
public class ZutuBean {
	private String cid;
	/**
	 * body is one opaque string; nothing in this class parses it or derives other fields from it.
	 */
	private String body;
	private String docid;
	private String shareimg;
	private String shareLink;
	private String cname;
	private String title;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getShareimg() {
		return shareimg;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

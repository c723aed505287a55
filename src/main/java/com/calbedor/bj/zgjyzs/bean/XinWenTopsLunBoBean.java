/*
 * Carries one carousel entry as ten string fields, filled through the setters and read back
 * through the getters. Nothing is checked or converted, so an unset field reads as null. Ids, type
 * codes and addresses are all kept as text, so any numeric use or comparison of them needs parsing
 * by the caller.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * One page of the headline carousel (top_datas).
 */
public class XinWenTopsLunBoBean {
	private String docid;
	private String title;
	private String cid;
	private String cname;
	private String type;
	private String source;
	/**
	 * imgUrl and url are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	private String imgUrl;
	private String url;
	private String articletype;
	private String listimgtype;

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getArticletype() {
		return articletype;
	}

	public void setArticletype(String articletype) {
		this.articletype = articletype;
	}

	public String getListimgtype() {
		return listimgtype;
	}

	public void setListimgtype(String listimgtype) {
		this.listimgtype = listimgtype;
	}
}

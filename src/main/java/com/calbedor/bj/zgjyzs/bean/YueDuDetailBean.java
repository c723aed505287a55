/*
 * Holds the sixteen string fields of one book's detail, each written by its setter and returned
 * unchanged by its getter. No field is validated, trimmed or derived from another, and each reads
 * as null until set. Everything is text, including ids and type codes, so numeric comparisons need
 * parsing by the caller.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * Book detail (datas of the book JSON).
 */
public class YueDuDetailBean {
	private String docid;
	private String title;
	/**
	 * short_title is kept apart from title and is reached only through getShort_title and
	 * setShort_title, spelled with the underscore.
	 */
	private String short_title;
	private String cid;
	private String cname;
	private String type;
	private String author;
	private String imgurl;
	private String authordesc;
	/**
	 * content, authordesc and bookdesc are three separate text fields; setting one leaves the
	 * others as they were.
	 */
	private String content;
	private String publisher;
	private String bookdesc;
	private String probation;
	/**
	 * shareLink has a capital L while shareimg and buyurl are all lower case, and each accessor
	 * name follows its field's spelling.
	 */
	private String shareLink;
	private String shareimg;
	private String buyurl;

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

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getAuthordesc() {
		return authordesc;
	}

	public void setAuthordesc(String authordesc) {
		this.authordesc = authordesc;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getBookdesc() {
		return bookdesc;
	}

	public void setBookdesc(String bookdesc) {
		this.bookdesc = bookdesc;
	}

	public String getProbation() {
		return probation;
	}

	public void setProbation(String probation) {
		this.probation = probation;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getShareimg() {
		return shareimg;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public String getBuyurl() {
		return buyurl;
	}

	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}
}

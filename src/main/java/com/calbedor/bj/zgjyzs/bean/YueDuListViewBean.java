/*
 * Holds nine string fields describing one book in the grid, each stored by its setter and returned
 * unchanged by its getter, null until set. It shares several field names with the detail bean, but
 * neither class copies from or refers to the other.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * One book of the book grid.
 */
public class YueDuListViewBean {
	private String docid;
	private String title;
	private String cid;
	private String cname;
	private String type;
	private String author;
	/**
	 * imgUrl here is camel-cased, unlike imgurl in the detail bean, so the accessor names differ
	 * too.
	 */
	private String imgUrl;
	private String publisher;
	private String url;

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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

/*
 * One ranking entry with two ids (wcmnid and nid), a link, title, vote count and source, all
 * Strings behind plain getters and setters.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * One entry of a topic vote ranking.
 */
public class LHOtherListBean {
	private String wcmnid;
	private String url;
	private String nid;
	private String title;
	/**
	 * upnum is text, so ordering by votes needs numeric parsing; compared as strings, "9" sorts
	 * after "10".
	 */
	private String upnum;
	private String source;

	public String getWcmnid() {
		return wcmnid;
	}

	public void setWcmnid(String wcmnid) {
		this.wcmnid = wcmnid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpnum() {
		return upnum;
	}

	public void setUpnum(String upnum) {
		this.upnum = upnum;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}

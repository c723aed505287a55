/*
 * Holds five string fields of one special-topic channel, stored exactly as passed to the setters
 * and returned by the getters, null until set.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * One channel (group) of a special topic.
 */
public class XinWenZhuanTiChannelBean {
	private String cid;
	private String cname;
	private String cdesc;
	/**
	 * url and jybucurl are two distinct string fields; setting one does not fill the other.
	 */
	private String url;
	private String jybucurl;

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

	public String getCdesc() {
		return cdesc;
	}

	public void setCdesc(String cdesc) {
		this.cdesc = cdesc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJybucurl() {
		return jybucurl;
	}

	public void setJybucurl(String jybucurl) {
		this.jybucurl = jybucurl;
	}
}

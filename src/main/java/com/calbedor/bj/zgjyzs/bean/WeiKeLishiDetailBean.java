/*
 * Past microclass detail built on the list item fields. host, shareimg and shareLink have setters
 * but no getters here, so only the course and speaker descriptions can be read back.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 往期微课详情：列表项的字段，加上主持人、介绍和分享信息。
 */
public class WeiKeLishiDetailBean extends WeiKeListBean {

	private String host;
	private String coursedesc;
	private String speakerdesc;
	private String shareimg;
	private String shareLink;

	public void setHost(String host) {
		this.host = host;
	}

	public String getCoursedesc() {
		return coursedesc;
	}

	public void setCoursedesc(String coursedesc) {
		this.coursedesc = coursedesc;
	}

	public String getSpeakerdesc() {
		return speakerdesc;
	}

	public void setSpeakerdesc(String speakerdesc) {
		this.speakerdesc = speakerdesc;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
}

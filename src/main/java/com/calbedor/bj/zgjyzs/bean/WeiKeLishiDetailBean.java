package com.calbedor.bj.zgjyzs.bean;

/**
 * 往期微课详情。
 */
public class WeiKeLishiDetailBean {

	private String docid;
	private String title;
	private String cid;
	private String cname;
	private String type;
	private String imgUrl;
	private String url;
	private String speaker;
	private String host;
	private String coursedesc;
	private String speakerdesc;
	private String shareimg;
	private String shareLink;

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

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

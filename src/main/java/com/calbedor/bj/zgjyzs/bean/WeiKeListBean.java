/*
 * Microclass list item filled through setters, with detail fields added by subclasses. docid, cid,
 * cname, type and end can be written but not read back here. Title, image, link, apply count,
 * date, start and speaker have getters.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 微课列表项（最新、往期网格）。
 */
public class WeiKeListBean {

	private String docid;
	private String title;
	private String cid;
	private String cname;
	private String type;
	private String imgUrl;
	private String url;
	private String applycount;
	/**
	 * date, start and end are plain strings; nothing here parses them or checks end against start.
	 */
	private String date;
	private String start;
	private String end;
	private String speaker;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getApplycount() {
		return applycount;
	}

	public void setApplycount(String applycount) {
		this.applycount = applycount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}
}

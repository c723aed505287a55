/*
 * Holds one live list entry as twelve string fields plus the cimgs list of strings, each set
 * through its setter. Getters, where present, return the stored value unchanged, null until set.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.ArrayList;

/**
 * 直播列表项。
 */
public class ZhiBoItemBean {

	private String docid;
	private String title;
	private String cid;
	private String cname;
	private String source;
	private String followcount;
	private String videolength;
	private String starttime;
	private String endtime;
	/**
	 * time is stored apart from starttime and endtime and is not derived from them.
	 */
	private String time;
	/**
	 * cimgs keeps the very list passed to setCimgs, and getCimgs hands out that same object, so
	 * adding to or clearing the returned list changes the bean's contents; it stays null until
	 * set.
	 */
	private ArrayList<String> cimgs;
	private String url;
	private String type;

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

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFollowcount() {
		return followcount;
	}

	public void setFollowcount(String followcount) {
		this.followcount = followcount;
	}

	public void setVideolength(String videolength) {
		this.videolength = videolength;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<String> getCimgs() {
		return cimgs;
	}

	public void setCimgs(ArrayList<String> cimgs) {
		this.cimgs = cimgs;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(String type) {
		this.type = type;
	}
}

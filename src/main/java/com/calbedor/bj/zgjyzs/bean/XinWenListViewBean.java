/*
 * News list row holding every field any row kind may need, all Strings except the image list. The
 * caller copies values in one setter at a time, so any field it skips stays null.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.ArrayList;

/**
 * One news row of a channel list, filled by hand from the list JSON (list_datas / data).
 */
public class XinWenListViewBean {
	/**
	 * docid and nid are separate ids with separate setters; setting one does not fill the other.
	 */
	private String docid;
	private String title;
	private String cid;
	private String cname;
	private String source;
	private String url;
	private String articletype;
	private String listimgtype;
	private String time;
	private String abs;
	private String type;
	/**
	 * videolth, followcount, starttime, endtime and praise are kept as text with no parsing, so
	 * numeric or time comparisons need a conversion first.
	 */
	private String videolth;
	private String imgurl;
	private String followcount;
	private String starttime;
	private String endtime;
	private String nid;
	private String praise;
	/**
	 * A concrete ArrayList; setCimgs stores the caller's list itself, so later changes to that
	 * list show through getCimgs.
	 */
	private ArrayList<String> cimgs;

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	/**
	 * articletype and listimgtype are stored as given; nothing here checks them against any set of
	 * values.
	 */
	public String getListimgtype() {
		return listimgtype;
	}

	public void setListimgtype(String listimgtype) {
		this.listimgtype = listimgtype;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAbs() {
		return abs;
	}

	public void setAbs(String abs) {
		this.abs = abs;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVideolth() {
		return videolth;
	}

	public void setVideolth(String videolth) {
		this.videolth = videolth;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getFollowcount() {
		return followcount;
	}

	public void setFollowcount(String followcount) {
		this.followcount = followcount;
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

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	/**
	 * Returns null until setCimgs has been called.
	 */
	public ArrayList<String> getCimgs() {
		return cimgs;
	}

	public void setCimgs(ArrayList<String> cimgs) {
		this.cimgs = cimgs;
	}
}

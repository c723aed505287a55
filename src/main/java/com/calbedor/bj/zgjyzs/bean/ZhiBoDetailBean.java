/*
 * Holds the details of one live session as twenty string fields set one by one. Where a getter
 * exists, it returns the stored value unchanged, null until set. Counts and times such as
 * followcount, starttime and endtime are text too, so ordering or arithmetic on them needs parsing
 * by the caller.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 直播详情。
 */
public class ZhiBoDetailBean {

	private String docid;
	private String title;
	private String cid;
	private String cname;
	private String source;
	/**
	 * followcount has both a getter and a setter and holds the value as text, for example "120"
	 * rather than 120.
	 */
	private String followcount;
	private String supportcount;
	private String starttime;
	private String endtime;
	private String articletype;
	/**
	 * The field is spelled listtimgtype, with two t's, and its accessors getListtimgtype and
	 * setListtimgtype keep that spelling.
	 */
	private String listtimgtype;
	private String videocoverimg;
	/**
	 * liveurl and recorderurl are separate fields; nothing here falls back from one to the other
	 * when one is null.
	 */
	private String liveurl;
	private String recorderurl;
	private String type;
	private String shareLink;
	private String shareimg;
	/**
	 * videoinfo and abs are plain strings; any structure inside them is left to the caller to
	 * parse.
	 */
	private String videoinfo;
	private String abs;
	private String speakerinfo;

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

	public void setSource(String source) {
		this.source = source;
	}

	public String getFollowcount() {
		return followcount;
	}

	public void setFollowcount(String followcount) {
		this.followcount = followcount;
	}

	public void setSupportcount(String supportcount) {
		this.supportcount = supportcount;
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

	public String getArticletype() {
		return articletype;
	}

	public void setArticletype(String articletype) {
		this.articletype = articletype;
	}

	public String getListtimgtype() {
		return listtimgtype;
	}

	public void setListtimgtype(String listtimgtype) {
		this.listtimgtype = listtimgtype;
	}

	public String getVideocoverimg() {
		return videocoverimg;
	}

	public void setVideocoverimg(String videocoverimg) {
		this.videocoverimg = videocoverimg;
	}

	public String getLiveurl() {
		return liveurl;
	}

	public void setLiveurl(String liveurl) {
		this.liveurl = liveurl;
	}

	public String getRecorderurl() {
		return recorderurl;
	}

	public void setRecorderurl(String recorderurl) {
		this.recorderurl = recorderurl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public String getVideoinfo() {
		return videoinfo;
	}

	public void setVideoinfo(String videoinfo) {
		this.videoinfo = videoinfo;
	}

	public String getAbs() {
		return abs;
	}

	public void setAbs(String abs) {
		this.abs = abs;
	}

	public void setSpeakerinfo(String speakerinfo) {
		this.speakerinfo = speakerinfo;
	}
}

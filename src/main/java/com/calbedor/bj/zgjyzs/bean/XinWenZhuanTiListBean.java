package com.calbedor.bj.zgjyzs.bean;

import java.util.ArrayList;

/**
 * One article of a special topic channel.
 */
public class XinWenZhuanTiListBean {
	private String docid;
	private String title;
	private String type;
	private String articletype;
	private String listimgtype;
	private String abs;
	private String starttime;
	private String endtime;
	private String time;
	private String cname;
	private String source;
	private String url;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArticletype() {
		return articletype;
	}

	public void setArticletype(String articletype) {
		this.articletype = articletype;
	}

	public String getListimgtype() {
		return listimgtype;
	}

	public void setListimgtype(String listimgtype) {
		this.listimgtype = listimgtype;
	}

	public String getAbs() {
		return abs;
	}

	public void setAbs(String abs) {
		this.abs = abs;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public ArrayList<String> getCimgs() {
		return cimgs;
	}

	public void setCimgs(ArrayList<String> cimgs) {
		this.cimgs = cimgs;
	}
}

/*
 * One hot comment: text, age, author name and picture, praise and tread counts, praise type and
 * two ids. Every field is a String with a plain getter and setter.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * One hot comment, read by Gson.
 */
public class HotCommentDataBean {
	private String content;
	private String howLong;
	private String nickName;
	/**
	 * Counts are text, so changing one means parse, adjust and store back with the setter, e.g.
	 * "12" → 13 → "13".
	 */
	private String praiseNum;
	private String treadNum;
	private String headPortrait;
	private String praiseType;
	private String nid;
	private String newsId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHowLong() {
		return howLong;
	}

	public void setHowLong(String howLong) {
		this.howLong = howLong;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getTreadNum() {
		return treadNum;
	}

	public void setTreadNum(String treadNum) {
		this.treadNum = treadNum;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getPraiseType() {
		return praiseType;
	}

	public void setPraiseType(String praiseType) {
		this.praiseType = praiseType;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
}

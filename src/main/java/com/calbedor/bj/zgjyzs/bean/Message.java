/*
 * Holds one message: int ids, a long creation time, a title and content, each with a plain getter
 * and setter.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

public class Message implements Serializable {

	/**
	 * Primitive fields default to 0 when never set, so a 0 cannot be told apart from an unset
	 * value.
	 */
	private int mid;
	private long createTime;
	private int messageSystemId;
	private String title;
	private String content;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getMessageSystemId() {
		return messageSystemId;
	}

	public void setMessageSystemId(int messageSystemId) {
		this.messageSystemId = messageSystemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

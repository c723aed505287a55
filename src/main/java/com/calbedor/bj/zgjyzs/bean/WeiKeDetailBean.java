/*
 * Adds one chatUrl string to the inherited past-class detail and list fields.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 即将开始的微课详情：往期详情的字段，加上聊天室地址。
 */
public class WeiKeDetailBean extends WeiKeLishiDetailBean {

	private String chatUrl;

	public String getChatUrl() {
		return chatUrl;
	}

	public void setChatUrl(String chatUrl) {
		this.chatUrl = chatUrl;
	}
}

/*
 * One carousel slide: a title, an image URL and a link URL, each a String with a plain getter and
 * setter.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 轮播图一项：标题、图片、链接。
 */
public class LunBoViewBean {

	private String title;
	private String imgUrl;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
}

/*
 * Holds the three strings of one picture, auth, desc and src, each stored by its setter and
 * returned unchanged by its getter, null until set.
 */
package com.calbedor.bj.zgjyzs.bean.zutu;

/**
 * One picture of a photo set.
 */
public class Images {
	private String auth;
	private String desc;
	private String src;

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}

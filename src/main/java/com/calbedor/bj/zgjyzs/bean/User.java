/*
 * Immutable row of the local account table: the constructor sets all four strings once and only
 * getters follow. The password is kept exactly as passed in, with no processing here.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 本地 user 表的一行：登录过的账号
 */
public class User {
	private String phonenum;
	private String nickname;
	private String headimage;
	private String password;

	public User(String phonenum, String nickname, String headimage, String password) {
		this.phonenum = phonenum;
		this.nickname = nickname;
		this.headimage = headimage;
		this.password = password;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getPassword() {
		return password;
	}
}

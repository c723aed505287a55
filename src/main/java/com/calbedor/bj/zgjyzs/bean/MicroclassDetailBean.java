/*
 * Microclass detail with getters only. It is Serializable and holds only String fields, so it can
 * travel as an Intent extra, but nothing in it can change the values.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

/**
 * 微课详情（经 Intent 传递）。
 */
public class MicroclassDetailBean implements Serializable {

	private String imgUrl;
	private String title;
	private String speaker;
	private String speakerdesc;
	private String start;
	private String applycount;
	private String coursedesc;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSpeaker() {
		return speaker;
	}

	public String getSpeakerdesc() {
		return speakerdesc;
	}

	public String getStart() {
		return start;
	}

	public String getApplycount() {
		return applycount;
	}

	public String getCoursedesc() {
		return coursedesc;
	}
}

/*
 * Hot comment list answer: a code string plus the comments. getData() returns the stored list
 * itself, so changes to it show in this bean.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * Hot comment list answer, read by Gson.
 */
public class HotCommentItemBean {
	private String code;
	private List<HotCommentDataBean> data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<HotCommentDataBean> getData() {
		return data;
	}

	public void setData(List<HotCommentDataBean> data) {
		this.data = data;
	}
}

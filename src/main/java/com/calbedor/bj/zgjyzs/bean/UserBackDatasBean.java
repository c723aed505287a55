package com.calbedor.bj.zgjyzs.bean;

/**
 * Plain answer of the user centre, read by Gson: result "true" means done.
 */
public class UserBackDatasBean {
	private String result;
	private String msg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

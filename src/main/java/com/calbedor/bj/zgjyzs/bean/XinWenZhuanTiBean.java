/*
 * Holds the four header strings of a special topic; each setter stores its argument unchanged and
 * each getter returns it, null until set.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * Header of a special topic: name, cover and share fields.
 */
public class XinWenZhuanTiBean {
	/**
	 * The two share fields and the two zt fields are independent; none is derived from another.
	 */
	private String sharelink;
	private String shareimg;
	private String ztname;
	private String ztcover;

	public String getSharelink() {
		return sharelink;
	}

	public void setSharelink(String sharelink) {
		this.sharelink = sharelink;
	}

	public String getShareimg() {
		return shareimg;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public String getZtname() {
		return ztname;
	}

	public void setZtname(String ztname) {
		this.ztname = ztname;
	}

	public String getZtcover() {
		return ztcover;
	}

	public void setZtcover(String ztcover) {
		this.ztcover = ztcover;
	}
}

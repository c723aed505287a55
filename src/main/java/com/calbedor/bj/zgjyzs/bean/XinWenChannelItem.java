/*
 * Channel record with plain getters and setters. id, orderId and selected are ints that read 0
 * when never set, while name, url, cid and type are Strings that read null.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 新闻频道：id、名称、排序、是否选中（1 显示在首页，0 其他频道）、列表地址、cid、类型
 */
public class XinWenChannelItem {
	private int id;
	private String name;
	/**
	 * orderId holds the position for ordering; nothing here sorts by it, so any ordering happens
	 * in the caller.
	 */
	private int orderId;
	private int selected;
	private String url;
	private String cid;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

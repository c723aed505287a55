/*
 * Profile and token of the logged-in user. Contact, status, role and date fields have setters but
 * no getters, so once set they cannot be read back through this class. Token, uid, nickname, head
 * picture, region, address and work details can be read back.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * dologin.do 返回的 data：登录用户的信息与 token
 */
public class LoginData {
	/**
	 * createtime and continuousdate are kept as text, unlike birthday, so nothing here can compare
	 * or order them as dates.
	 */
	private String createtime;
	private String continuousdate;
	private String roleId;
	private String contactsmail;
	private String loginstatus;
	/**
	 * token and uid have both getter and setter and stay null until set, so read them only after
	 * the login data has been filled.
	 */
	private String token;
	private String uid;
	private String contactsphone;
	private String headportrait;
	private String nickname;
	private String contactsname;
	private String status;
	private String county;
	private String city;
	private String province;
	private String standby1;
	private String address;
	private String duty;
	/**
	 * The only non-text field: birthday is a long that reads 0 when never set, so an unset value
	 * cannot be told from 0.
	 */
	private long birthday;
	private String unit;

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setContinuousdate(String continuousdate) {
		this.continuousdate = continuousdate;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setContactsmail(String contactsmail) {
		this.contactsmail = contactsmail;
	}

	public void setLoginstatus(String loginstatus) {
		this.loginstatus = loginstatus;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setContactsphone(String contactsphone) {
		this.contactsphone = contactsphone;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setContactsname(String contactsname) {
		this.contactsname = contactsname;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getStandby1() {
		return standby1;
	}

	public void setStandby1(String standby1) {
		this.standby1 = standby1;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}

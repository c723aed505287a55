package com.calbedor.bj.zgjyzs.bean;

public class LoginBean {
	/**
	 * {
	 * 	"result":true,
	 * 	"msg":"登录成功",
	 * 	"data":{
	 * 	"userinfo":{
	 * 	[
	 * 	"uid":"", //主键
	 * 	"username":"", //登录名
	 * 	"fans":"", //粉丝数
	 * 	"nickname":"", //昵称
	 * 	"real_nickname":"", //真实姓名
	 * 	"mobile":"", //手机
	 *     "email":"", //邮箱地址
	 *     "title":"", //头衔
	 *     "avatar":null, //头像
	 *     "avatar32":"", //不同尺寸的头像
	 *     "avatar64":"", //不同尺寸的头像
	 *     "avatar128":"", //不同尺寸的头像
	 *     "avatar256":"", //不同尺寸的头像
	 *     "avatar512":"", //不同尺寸的头像
	 *   ]
	 *    },
	 *   "auth": "" //登录认证
	 *  }
	 * }
	 */
	public boolean result;
	public String msg;
	public DataBean data;
	
	@Override
	public String toString() {
		return "LoginBean [result=" + result + ", msg=" + msg + ", data="
				+ data + "]";
	}



	public class DataBean{
		public String auth;
		public InfoBean userinfo;
		@Override
		public String toString() {
			return "DataBean [auth=" + auth + ", userinfo=" + userinfo + "]";
		}
		
		public class InfoBean{

			public String avatar;
			public String avatar128;
			public String avatar256;
			public String avatar32;
			public String avatar512;
			public String avatar64;
			public String email;
			public String fans;
			public String mobile;
			public String nickname;
			public String real_nickname;
			public String title;
			public String uid;
			public String username;
			@Override
			public String toString() {
				return "InfoBean [avatar=" + avatar + ", avatar128=" + avatar128
						+ ", avatar256=" + avatar256 + ", avatar32=" + avatar32
						+ ", avatar512=" + avatar512 + ", avatar64=" + avatar64
						+ ", email=" + email + ", fans=" + fans + ", mobile="
						+ mobile + ", nickname=" + nickname
						+ ", real_nickname=" + real_nickname + ", title="
						+ title + ", uid=" + uid + ", username=" + username
						+ "]";
			}
		}
	}

}

/*
 * Lets a logged-in user change their password. onCreate must run first: it reads phonenum and
 * nickname from the launching Intent, loads stored credentials, and attaches one shared length
 * watcher to all three fields. onChangePsdClick then checks the entries in a fixed order and posts
 * the old and new passwords with the stored token. On a success code the new password is saved
 * locally and the screen closes. The static instance points at the live screen so changePDSucceed
 * can finish it, and onDestroy clears it.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.dao.UserDB;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

import org.json.JSONObject;

public class UserChangePsdActivity extends UmengBaseActivity {
	/**
	 * Cleared in onDestroy only while it still refers to the object being destroyed, so destroying
	 * an older screen never wipes a newer screen's reference.
	 */
	public static  UserChangePsdActivity instance;
	private ClearEditText cet_old_password,cet_new_password,cet_new_password_angin;
	String phonenum="";
	private TextView m_title;
	private ImageView m_back;
	private String oldPassword,newPassword,newPasswordagin;
	private String auth;
	private String uid ;
	 private String userPassword;
	 private String nickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_change_psd);
		instance=this;
		
		Intent intent = getIntent();
		phonenum = intent.getStringExtra("phonenum");
		// nickname is later the key passed to UserDB.updatePsd, so a launch without this extra
		// passes null there, since getStringExtra returns null for a missing key.
		nickname = intent.getStringExtra("nickname");
		auth = SharePreferences.getToken(this, "token").toString();
		uid = SharePreferences.getUserId(this, "userId").toString();
		userPassword= SharePreferences.getPassWord(this, "password").toString();
		
		cet_old_password = (ClearEditText) findViewById(R.id.cet_old_password);
		cet_new_password = (ClearEditText) findViewById(R.id.cet_new_password);
		cet_new_password_angin=(ClearEditText) findViewById(R.id.cet_new_password_angin);
		
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("修改密码");
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		
		cet_new_password.addTextChangedListener(watcher);
		cet_old_password.addTextChangedListener(watcher);
		cet_new_password_angin.addTextChangedListener(watcher);
	}
	
	public void  onChangePsdClick(View v){
		// Entries are trimmed before any check, so " 12345 " counts as 5 characters and fails the
		// 6-character minimum.
		oldPassword = cet_old_password.getText().toString().trim();
		newPassword = cet_new_password.getText().toString().trim();
		newPasswordagin=cet_new_password_angin.getText().toString().trim();
		if(TextUtils.isEmpty(oldPassword)){
			Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(newPassword)){
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
		}
		else {
			// This check has no else branch. An empty confirmation shows this message and then
			// also falls through to the length test below, which shows a second message.
			if(!TextUtils.isEmpty(newPassword)&&TextUtils.isEmpty(newPasswordagin)){
				Toast.makeText(this, "请再次输入新密码 ", Toast.LENGTH_SHORT).show();
			}
		
			if(newPassword.length()<6||newPasswordagin.length()<6){
				Toast.makeText(this, "密码最少6位", Toast.LENGTH_SHORT).show();
			}else if(newPassword.length()>16||newPasswordagin.length()>16 ){
				Toast.makeText(this, "密码最多16位", Toast.LENGTH_SHORT).show();
			}else if(newPassword.equals(oldPassword)||newPasswordagin.equals(oldPassword)){
				Toast.makeText(this, "新密码不能跟旧密码相同", Toast.LENGTH_SHORT).show();
			}else if(!TextUtils.isEmpty(newPassword)&&!TextUtils.isEmpty(newPasswordagin)&&!newPassword.equals(newPasswordagin)){
				Toast.makeText(this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
			}else{

				// Reached only when both new entries are 6 to 16 characters, differ from the old
				// password and equal each other.
				RequestParams params = new RequestParams();
				String token = (String) SharePreferences.getToken(this, "");
				
				byte[] base64oldpad = oldPassword.getBytes();
				byte[] base64newpad = newPassword.getBytes();
				byte[] base64newagainpassword = newPasswordagin.getBytes();


				// If encoding throws, the stack trace is printed and the request still goes out
				// without whichever password fields were not yet added.
				try {
					params.addBodyParameter("base64oldpad", Utils.encryptBASE64(base64oldpad));
					params.addBodyParameter("base64newpad", Utils.encryptBASE64(base64newpad));
					params.addBodyParameter("base64newagainpassword", Utils.encryptBASE64(base64newagainpassword));
				} catch (Exception e) {
					e.printStackTrace();
				}
				params.addBodyParameter("token", token);
				
				XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/userLoginAndRegister/updatapassword.do", new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) throws Exception {
						JSONObject obj = new JSONObject(result);
						String msg = obj.getString("msg");
						Toast.makeText(UserChangePsdActivity.this, msg, Toast.LENGTH_SHORT).show();
						if("success".equals(obj.getString("code"))){
						changePDSucceed();
						finish();
					}
					}

					@Override
					public void getFailContent(String result) {

						Toast.makeText(getBaseContext(), "修改失败，请重试！",
								Toast.LENGTH_LONG).show();
					}
				});
			
			}
		}

	}
	
	/**
	 * Shared by all three password fields. It only warns once text passes 16 characters and never
	 * shortens it, so onChangePsdClick's own length checks still decide.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
				if(s.length()>16){

				Toast.makeText(UserChangePsdActivity.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();
				}
		}
	};
	
	/**
	 * 修改密码成功
	 */
	
	private void changePDSucceed(){
		// Writes newPassword to preferences and to the local user table under nickname, then
		// finishes the screen through the static instance.
		SharePreferences.setPassWord(this, newPassword);
		UserDB.updatePsd(this, "user", nickname, newPassword);
		instance.finish();
		
	}
	
	private void onBackClick() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}

/*
 * Edits the user's name. initView fills the field from preferences and caps it at 10 characters
 * while typing. The confirm button posts a non-empty name under the standby1 parameter, together
 * with the stored token and encoded password. On a success code the name goes to preferences and
 * UserSettingActivity's static my_name view, and the screen closes.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

import org.json.JSONObject;

public class UserChangeTheNameActivity extends Activity {
	private ClearEditText etName;
	private TextView m_title,m_cancel,m_ok;
	private String token;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_activity_change_username);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void initView() {
		etName = (ClearEditText) this.findViewById(R.id.et_username);
		TextView m_title = (TextView)findViewById(R.id.tv_usual_activity_head);
		m_title.setText("修改姓名");
		// Prefilled from preferences, so an unedited confirm resends the stored name.
		etName.setText(SharePreferences.getTheName(this,"").toString());
		m_cancel = (TextView)findViewById(R.id.main_title_back);
		m_ok = (TextView)findViewById(R.id.tv_right);
		m_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an empty string is refused; untrimmed spaces pass.
				if(TextUtils.isEmpty(etName.getText().toString())){
					Toast.makeText(UserChangeTheNameActivity.this, "姓名不能为空", Toast.LENGTH_LONG).show();
				}else
					submitName();
				
			}
		});
		m_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		etName.addTextChangedListener( new TextWatcher( ) {
				public void beforeTextChanged( CharSequence s , int start , int count , int after) {

				}

				public void onTextChanged( CharSequence s , int start , int before , int count ) {


				}

				public void afterTextChanged( Editable s ) {

					// Trims at a cap of 10. Example: 11 characters with the caret collapsed at 4
					// removes index 3; a caret at the end or a selected range drops the last
					// character.
					if ( etName.length( ) > 10 ) {
						String str = s.toString( );
						int selectionStart = etName.getSelectionStart( );
						int selectionEnd = etName.getSelectionEnd( );
					//没有输入文字的时候删除字数多于字数限制.
						if ( selectionStart == selectionEnd && selectionStart < str.length( ) && selectionStart >= 1) {
							str = str.substring( 0 , selectionStart - 1 ) + str.substring( selectionStart );
						} else {
							str = str.substring( 0 , s.length( ) - 1 );
						}
						// setText fires this watcher again, removing one character per pass until
						// 10 remain; the caret then moves to the end.
						etName.setText( str );
						etName.setSelection( etName.getText( ).length( ) );
					}
				}
			} );
	}
	

	private void submitName() {
		
		// Captured before the request so the settings view shows the name that was sent, even if
		// the field changes while waiting.
		final String name = etName.getText().toString();
		String passWord = (String) SharePreferences.getPassWord(this,"");
		String token = (String) SharePreferences.getToken(this, "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		byte[] bty = passWord.getBytes();
		try {
			// If encoding throws, the trace is printed and the request goes without passwd.
			params.addBodyParameter("passwd", Utils.encryptBASE64(bty));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The name travels as standby1 to the same update endpoint the duty and address screens
		// use.
		params.addBodyParameter("standby1", etName.getText().toString());
		XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/comUserManage/updateReader.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) throws Exception {
						JSONObject obj = new JSONObject(result);
								Toast.makeText(UserChangeTheNameActivity.this,
										obj.getString("msg"), Toast.LENGTH_SHORT).show();
								// Case-insensitive success check. Preferences take the field's
								// current text, while my_name gets the captured name.
								if ("success".equalsIgnoreCase(obj.getString("code"))) {
								     SharePreferences.setTheName(UserChangeTheNameActivity.this, etName.getText().toString());
								     // my_name is static on UserSettingActivity and must already
								     // be assigned there, or this throws.
								     UserSettingActivity.my_name.setText(name);
								     finish();
									    }
					}

					@Override
					public void getFailContent(String result) {
						// Failure leaves the typed name in place for another attempt.
						Toast.makeText(UserChangeTheNameActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
					}
				});
		}
	private void onBackClick() {
		finish();
	}

}

/*
 * Edits the user's detailed address. initView fills a wrapping, multi-line field from preferences
 * and caps it at 40 characters while typing. The confirm button sends the field's text to the
 * server when it is non-empty. On a success code the value is saved to preferences, shown in
 * UserSettingActivity's static dizhi view, and the screen closes. Any other code only shows the
 * server's message.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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

public class UserChangeTheAddressActivity extends Activity {
	private ClearEditText etAddress;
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
		etAddress = (ClearEditText) this.findViewById(R.id.et_username);
		etAddress.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		etAddress.setGravity(Gravity.TOP);
		etAddress.setSingleLine(false);//设置是单行输入还是多行输入
		etAddress.setHorizontallyScrolling(false); //设置是水平滚动还是自动增加高度
		etAddress.setText(SharePreferences.getTheAddress(this,"").toString());
		
		
		TextView m_title = (TextView)findViewById(R.id.tv_usual_activity_head);
		m_title.setText("详细地址");
		m_cancel = (TextView)findViewById(R.id.main_title_back);
		m_ok = (TextView)findViewById(R.id.tv_right);

		m_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an empty string is refused. The text is not trimmed, so spaces alone are
				// sent.
				if(TextUtils.isEmpty(etAddress.getText().toString())){
					Toast.makeText(UserChangeTheAddressActivity.this, "详细地址不能为空", Toast.LENGTH_LONG).show();
				}else
					submitAddress();
				
			}
		});
		m_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		etAddress.addTextChangedListener( new TextWatcher( ) {
				public void beforeTextChanged( CharSequence s , int start , int count , int after) {

				}

				public void onTextChanged( CharSequence s , int start , int before , int count ) {


				}

				public void afterTextChanged( Editable s ) {

					// Runs after every edit, with 40 as the cap. Example: with 41 characters and
					// the caret collapsed at position 5, the character at index 4, just before the
					// caret, is removed. When the caret is at the end or a range is selected, the
					// last character is dropped instead.
					if ( etAddress.length( ) > 40 ) {
						String str = s.toString( );
						int selectionStart = etAddress.getSelectionStart( );
						int selectionEnd = etAddress.getSelectionEnd( );
					//没有输入文字的时候删除字数多于字数限制.
						if ( selectionStart == selectionEnd && selectionStart < str.length( ) && selectionStart >= 1) {
							str = str.substring( 0 , selectionStart - 1 ) + str.substring( selectionStart );
						} else {
							str = str.substring( 0 , s.length( ) - 1 );
						}
						// setText fires this watcher again. Each pass removes exactly one
						// character, so a paste that goes several characters over the cap is
						// trimmed pass by pass until 40 remain. The caret is then put at the end.
						etAddress.setText( str );
						etAddress.setSelection( etAddress.getText( ).length( ) );
					}
				}
			} );
	}
	

	/**
	 * Sends three values: the stored token, the stored password passed through
	 * Utils.encryptBASE64, and the address. The address is captured in a final local, so the
	 * settings view shows exactly what was sent.
	 */
	private void submitAddress() {
		
		final String address = etAddress.getText().toString();
		String passWord = (String) SharePreferences.getPassWord(this,"");
		String token = (String) SharePreferences.getToken(this, "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		byte[] bty = passWord.getBytes();
		// If encoding throws, the trace is printed and the request goes without passwd.
		try {
			params.addBodyParameter("passwd", Utils.encryptBASE64(bty));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("address", etAddress.getText().toString());
		XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/comUserManage/updateReader.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) throws Exception {
						JSONObject obj = new JSONObject(result);
								Toast.makeText(UserChangeTheAddressActivity.this,
										obj.getString("msg"), Toast.LENGTH_SHORT).show();
								// The code is compared ignoring case. The preference is written
								// from the field's current text, while the settings view gets the
								// captured address.
								if ("success".equalsIgnoreCase(obj.getString("code"))) {
								     SharePreferences.setTheAddress(UserChangeTheAddressActivity.this, etAddress.getText().toString());
								     // dizhi is a static view on UserSettingActivity. That screen
								     // must have assigned it before this runs, or this line
								     // throws.
								     UserSettingActivity.dizhi.setText(address);
								     finish();
									    }
					}

					@Override
					public void getFailContent(String result) {
						// A failed request leaves the field and the stored address unchanged, so
						// confirming again resends the same text.
						Toast.makeText(UserChangeTheAddressActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
					}
				});
		}
	private void onBackClick() {
		finish();
	}

}

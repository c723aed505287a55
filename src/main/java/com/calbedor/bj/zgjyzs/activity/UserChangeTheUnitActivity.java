/*
 * Lets the user edit the stored company name. It reuses the username-editing layout and prefills
 * the field from SharePreferences. On confirm it posts the new name along with the saved token and
 * the Base64-encoded saved password. Only a reply whose code is "success" writes the value back to
 * preferences, pushes it into UserSettingActivity's static gongsi view and closes the screen; any
 * other reply just shows the server's msg.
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

public class UserChangeTheUnitActivity extends Activity {

	private String token;
	private ClearEditText etUnit;
	private TextView m_ok;
	private TextView m_cancel;
	private TextView m_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is shared with username editing, so initView overwrites the header text with
		// the company-name title.
		setContentView(R.layout.user_activity_change_username);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initView() {

		etUnit = (ClearEditText) findViewById(R.id.et_username);
		TextView title = (TextView) findViewById(R.id.tv_usual_activity_head);
		title.setText("公司名称");
		
		// The default "" makes the field start empty when no unit has been saved yet.
		etUnit.setText(SharePreferences.getTheUnit(this, "").toString() + "");

		m_cancel = (TextView) this.findViewById(R.id.main_title_back);
		m_ok = (TextView) this.findViewById(R.id.tv_right);

		m_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a truly empty field is rejected; text made only of spaces passes and is
				// sent unchanged.
				if (TextUtils.isEmpty(etUnit.getText().toString())) {
					Toast.makeText(UserChangeTheUnitActivity.this, "公司名称不能为空",
							Toast.LENGTH_LONG).show();
				} else {
					submitUnit();
				}

			}
		});

		m_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});

		etUnit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 提交修改后的公司名称
	 */
	private void submitUnit() {
		String passWord = (String) SharePreferences.getPassWord(this, "");
		String token = (String) SharePreferences.getToken(this, "");
		RequestParams params = new RequestParams();
		String url = "https://app.newsportal.example/uc/comUserManage/updateReader.do";
		params.addBodyParameter("token", token);
		// getBytes() with no argument uses the platform default charset.
		byte[] bytes = passWord.getBytes();
		try {
			// If encoding throws, the trace is printed and the request still goes out, just
			// without a passwd parameter.
			params.addBodyParameter("passwd",
					Utils.encryptBASE64(bytes) );
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		params.addBodyParameter("unit", etUnit.getText().toString());
		XutilsRequestUtil.requestParamsData(params, url,
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						Toast.makeText(UserChangeTheUnitActivity.this,
								obj.getString("msg"), Toast.LENGTH_SHORT).show();
						// equalsIgnoreCase means "SUCCESS" or "Success" also count as success.
						if ("success".equalsIgnoreCase(obj.getString("code"))) {
							SharePreferences.setTheUnit(
									UserChangeTheUnitActivity.this,
									etUnit.getText().toString());
							// Updates the settings screen's static text view directly, so it shows
							// the new name on return; this relies on that screen having already
							// set gongsi.
							UserSettingActivity.gongsi.setText(etUnit.getText().toString());
							finish();
						}
					}

					@Override
					public void getFailContent(String result) {
						Toast.makeText(UserChangeTheUnitActivity.this,
								"网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void onBackClick() {
		finish();
	}

}

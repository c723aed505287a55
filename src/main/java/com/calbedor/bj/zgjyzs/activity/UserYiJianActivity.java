/*
 * Collects feedback text and posts it with the stored token and an "os" value of "1" to the
 * feedback endpoint. A toast reports either success or a network error. The back arrow and the
 * submit button share one click handler that dispatches on view id.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import org.json.JSONObject;

public class UserYiJianActivity extends UmengBaseActivity implements
		View.OnClickListener {
	private EditText yijian;
	private ImageView m_back;
	private TextView m_title;
	private Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_yi_jian);
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("意见反馈");
		yijian = (EditText) findViewById(R.id.et_yijian);
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(this);

		back = (Button) findViewById(R.id.btn_call_back);
		back.setOnClickListener(this);
	}

	/**
	 * Any other view id falls through and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_title_back:
			onBackClick();
			break;
		case R.id.btn_call_back:
			call();
			break;
		default:
			break;
		}
	}

	private void onBackClick() {
		super.onBackPressed();
	}

	/**
	 * The emptiness test uses trimmed text, but the untrimmed text is sent. For example, "   " is
	 * rejected, while " ok " is sent as " ok ".
	 */
	private void call() {
		if (TextUtils.isEmpty(yijian.getText().toString().trim())) {
			Toast.makeText(this, "输入反馈意见", Toast.LENGTH_SHORT).show();
		} else {
				// An empty string is the fallback when no token is stored, and it is still sent.
				String token = (String)SharePreferences.getToken(this, "");
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", token);
				params.addBodyParameter("os", "1");
				params.addBodyParameter("fbcontent", yijian.getText().toString());

				XutilsRequestUtil.requestParamsData(params, "https://app.service.example/uc/feedback/saveFeedback.do", new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) throws Exception {
						JSONObject resultJSON = new JSONObject(result);
						String code = resultJSON.getString("code");
						// The code is compared ignoring case. Any other code produces no message
						// at all, and a response without "code" throws from getString.
						if ("success".equalsIgnoreCase(code)) {
							Toast.makeText(UserYiJianActivity.this, "提交成功",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void getFailContent(String result) {
						// Only transport failures reach this callback. Server-side rejections are
						// handled above.
						Toast.makeText(UserYiJianActivity.this, "网络异常,请稍候重试",
								Toast.LENGTH_SHORT).show();
					}
				});
		}
	}
}

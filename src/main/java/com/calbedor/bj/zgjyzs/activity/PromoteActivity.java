/*
 * Shows the page named by the "url" extra in a WebView with JavaScript enabled. Each loaded page's
 * title goes into the header. Back moves through the web history before it closes the screen. The
 * "docid" extra is read and stored as well.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;

/**
 * Promotion (推广) page opened from a news row: shows the row's url in a web view, titled by the
 * page.
 */
public class PromoteActivity extends UmengBaseActivity {
	private WebView webView;
	private TextView tv_title;
	private String url;
	private String docid;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_activity);
		url = getIntent().getStringExtra("url");
		docid = getIntent().getStringExtra("docid");
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.onback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Fires as each page reports its title, so the header follows navigation.
				tv_title.setText(title);
			}
		});
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back first steps through pages visited in the WebView and closes the screen only from
		// the first one.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

/*
 * Two static calls into the CyanSdk singleton. One sets the app user's id, nickname and avatar URL
 * as the SDK account. The other asks the SDK to load an article's comment topic by docid and URL.
 * Both work asynchronously and return nothing to the caller.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * 畅言评论：单点登录（评论以登录用户的昵称、头像发出）与文章话题的预取
 */
public class CySDKUtil {

	/** 畅言单点登录 */
	public static void ssLogin(Context context, String uid, String nickname, String headUrl) {
		AccountInfo info = new AccountInfo();
		info.isv_refer_id = uid;
		info.nickname = nickname;
		info.img_url = headUrl;
		CyanSdk.getInstance(context).setAccountInfo(info, new CallBack() {
			@Override
			public void success() {
			}

			@Override
			public void error(CyanException e) {
				e.printStackTrace();
			}
		});
	}

	/** 打开文章前先取（或建立）它的评论话题 */
	public static void getTopic_id(Context context, String docid, String url) {
		// Both callbacks are empty, so the topic is only loaded into the SDK and nothing here
		// reads the response.
		CyanSdk.getInstance(context).loadTopic(docid, url, "", "", 1, 0, "", "", 0, 0,
				new CyanRequestListener<TopicLoadResp>() {
					@Override
					public void onRequestSucceeded(TopicLoadResp resp) {
					}

					@Override
					public void onRequestFailed(CyanException e) {
					}
				});
	}
}

/*
 * Sends GET and POST requests through a new xUtils HttpUtils for each call and routes the string
 * answer to the caller's CallBackResponseContent. The shared callBack wrapper passes the response
 * body to getResponseContent and logs any exception that handler throws instead of passing it on.
 * On a network failure it logs the message and hands getFailContent the message behind a fixed
 * Chinese prefix. getRequestData is the same as the GET overload.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Static HTTP helpers over xUtils HttpUtils. The callback runs on the main thread.
 */
public class XutilsRequestUtil {
    private static final String TAG = "XutilsRequestUtil";

    /**
     * GET of url.
     */
    public static void requestParamsData(String url, CallBackResponseContent callBack) {
        // Each call builds a fresh HttpUtils, so no settings or state carry over between requests.
        new HttpUtils().send(HttpMethod.GET, url, callBack(url, callBack));
    }

    /**
     * POST of url with params as the form body.
     */
    public static void requestParamsData(RequestParams params, String url, CallBackResponseContent callBack) {
        new HttpUtils().send(HttpMethod.POST, url, params, callBack(url, callBack));
    }

    /**
     * GET of url.
     */
    public static void getRequestData(String url, CallBackResponseContent callBack) {
        requestParamsData(url, callBack);
    }

    private static RequestCallBack<String> callBack(final String url, final CallBackResponseContent callBack) {
        return new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    callBack.getResponseContent(responseInfo.result);
                } catch (Exception e) {
                    Log.e(TAG, "handling the answer of " + url + " failed", e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.w(TAG, url + ": " + msg);
                // The text handed on is the fixed prefix followed by the message xUtils gave for
                // the failure.
                callBack.getFailContent("网络请求失败：" + msg);
            }
        };
    }
}

/*
 * Builds the GET URLs for the magazine service by appending an endpoint and its query parameters
 * to the shared host. Every value first goes through encode, so characters such as & or non-ASCII
 * text cannot break the query string.
 */
package com.calbedor.bj.zgjyzs.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 电子期刊（期刊、听书、电子报）开通服务的接口地址
 */
public class AppConstant {

    private static final String MAGZINE_HOST = "http://magazine.eduapp.example/service/";

    /**
     * 激活：账号 + 激活码 + 手机IMEI
     */
    public static String goToActivateMagzine(String account, String code, String imei) {
        return MAGZINE_HOST + "activate.do?account=" + encode(account) + "&code=" + encode(code)
                + "&imei=" + encode(imei);
    }

    /**
     * 查询账号的开通状态
     */
    public static String getMagzineActivateStatus(String account) {
        return MAGZINE_HOST + "status.do?account=" + encode(account);
    }

    /**
     * A null value becomes an empty parameter: with imei null, the URL ends in "&imei=". The catch
     * branch also yields an empty value.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}

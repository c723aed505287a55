package com.calbedor.bj.zgjyzs.utils;

import com.lidroid.xutils.HttpUtils;

/** The one HttpUtils the picture savers download through. */
public class ImageDownloadUtils {
    private static HttpUtils httpUtils;

    public static HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }
}

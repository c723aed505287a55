/*
 * News item built in one constructor call; timeMs keeps milliseconds as a String, so comparing
 * times needs parsing first. No accessors exist, and nothing can change the fields afterwards.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

/**
 * 新闻子项，时间为毫秒数（由 NewsItemBean 转换而来）
 */
public class NewsItemBeanN implements Serializable {

    private String n;
    private String id;
    private String timeMs;
    private String ab;
    private String au;
    private String ic;
    private String url;

    public NewsItemBeanN(String n, String id, String timeMs, String ab, String au, String ic, String url) {
        this.n = n;
        this.id = id;
        this.timeMs = timeMs;
        this.ab = ab;
        this.au = au;
        this.ic = ic;
        this.url = url;
    }
}

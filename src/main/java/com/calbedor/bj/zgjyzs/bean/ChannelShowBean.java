/*
 * Holds one channel entry from the channels feed, using short field names that match the feed
 * keys. All fields are plain text with getters, setters and toString, and only toMyColunm
 * interprets a value.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

/**
 * channels.json   这个接口里的
 *  hws: {
     *       hw: [{
     *           id: 245,
     *           n: "头条",
     *           t: "",
     *           lmt: "",
     *           ic: "",
     *           url: ""
     *       }]
     *   },
 */

public class ChannelShowBean implements Serializable{

    /**
     * id : 245
     * n : 头条
     * t : 1，2，3  1图片，2视频，3共用
            首页中图片，视频，共用3个不同类别的样式，此字段是判断哪些频道属于图片类别，哪些频道属于视频类别的字段。
     * lmt : 1,2,3    1列表，2个列表，3个列表。用来控制显示几个list。
     * ic : 图片地址
     */

    private String id;
    private String n;
    private String t;
    private String lmt;
    private String ic;
    private String url;

    public ChannelShowBean() {
    }

    /**
     * Arguments follow the field order id, n, t, lmt, ic, url.
     */
    public ChannelShowBean(String id, String n, String t, String lmt, String ic, String url) {
        this.id = id;
        this.n = n;
        this.t = t;
        this.lmt = lmt;
        this.ic = ic;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getLmt() {
        return lmt;
    }

    public void setLmt(String lmt) {
        this.lmt = lmt;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ChannelShowBean{" +
                "id='" + id + '\'' +
                ", n='" + n + '\'' +
                ", t='" + t + '\'' +
                ", lmt='" + lmt + '\'' +
                ", ic='" + ic + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    // 转换成我的栏目的格式
    public MyColumn toMyColunm(){
        // Parses id with Integer.parseInt, so a null, non-numeric or out-of-int-range id throws
        // NumberFormatException. For id "245" the third argument is 245. n goes in fifth position,
        // and every other argument is -1 (the second one as a long).
        return new MyColumn(-1,-1L,Integer.parseInt(id),-1,n,-1);
    }
}

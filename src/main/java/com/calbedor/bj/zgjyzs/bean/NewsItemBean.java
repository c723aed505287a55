/*
 * Holds one news item, using short fields that match the feed keys. toNewsItemBeanN converts it
 * into a NewsItemBeanN by turning the rt text time into milliseconds and passing the other fields
 * through. It is the only method with logic.
 */
package com.calbedor.bj.zgjyzs.bean;

import com.calbedor.bj.zgjyzs.utils.TimeUtil;

import java.io.Serializable;
import java.text.ParseException;

/**
 * 新闻子项
 */

public class NewsItemBean implements Serializable{
    /**
     * id : 10257102336
     * n :
     * ab :
     * au :
     * rt : 2017-03-07 14:11:00
     * ic :
     * url :
     */

    private String id;
    private String n;
    private String ab;
    private String au;
    private String rt;
    private String ic;
    private String url;
    /**
     * top is stored and printed but not passed on by toNewsItemBeanN.
     */
    private String top;

    /**
     * rt is parsed with the pattern yyyy-MM-dd, which covers only the date part of a value like
     * 2017-03-07 14:11:00. On ParseException the stack trace is printed and ms stays 0.
     */
    public NewsItemBeanN toNewsItemBeanN(){
        long ms = 0;
        try {
            ms = TimeUtil.toMS(this.rt, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Arguments go in the order n, id, time, ab, au, ic, url. The millisecond count is passed
        // as text, so a failed parse gives "0".
        return new NewsItemBeanN(n,id,ms+"",ab,au,ic,url);
    }

    public NewsItemBean() {
    }

    /**
     * Arguments follow the field order, ending with top.
     */
    public NewsItemBean(String id, String n, String ab, String au, String rt, String ic, String url, String top) {
        this.id = id;
        this.n = n;
        this.ab = ab;
        this.au = au;
        this.rt = rt;
        this.ic = ic;
        this.url = url;
        this.top = top;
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

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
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

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    @Override
    public String toString() {
        return "IndexDataBean{" +
                "id='" + id + '\'' +
                ", n='" + n + '\'' +
                ", ab='" + ab + '\'' +
                ", au='" + au + '\'' +
                ", rt='" + rt + '\'' +
                ", ic='" + ic + '\'' +
                ", url='" + url + '\'' +
                ", top='" + top + '\'' +
                '}';
    }
}

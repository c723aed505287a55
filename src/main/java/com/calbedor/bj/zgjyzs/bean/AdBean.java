/*
 * Holds one advertisement record as nine text fields. They are set all at once through the
 * nine-argument constructor or one at a time through setters, read back through matching getters,
 * and printed together by toString. No value is checked or converted, so null or empty strings
 * pass through unchanged.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

/**
 * 广告
 */

public class AdBean implements Serializable {
    /**
     * Every field is stored as a String exactly as given, including the order, status and creation
     * time.
     */
    private String aid;
    private String adlocation;
    private String adname;
    /**
     * adorder is text, so any sorting on it must parse it first: compared as strings, "10" comes
     * before "9".
     */
    private String adorder;
    private String pictureurl;
    private String url;
    private String manageid;
    private String status;
    private String createtime;


    /**
     * Leaves all nine fields null until setters fill them.
     */
    public AdBean() {
    }

    /**
     * Arguments follow the field order aid, adlocation, adname, adorder, pictureurl, url,
     * manageid, status, createtime. All of them are Strings, so swapping two still compiles.
     */
    public AdBean(String aid, String adlocation, String adname, String adorder, String pictureurl, String url, String manageid, String status, String createtime) {
        this.aid = aid;
        this.adlocation = adlocation;
        this.adname = adname;
        this.adorder = adorder;
        this.pictureurl = pictureurl;
        this.url = url;
        this.manageid = manageid;
        this.status = status;
        this.createtime = createtime;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAdlocation() {
        return adlocation;
    }

    public void setAdlocation(String adlocation) {
        this.adlocation = adlocation;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getAdorder() {
        return adorder;
    }

    public void setAdorder(String adorder) {
        this.adorder = adorder;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getManageid() {
        return manageid;
    }

    public void setManageid(String manageid) {
        this.manageid = manageid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, each in quotes, so an unset field shows as
        // 'null'.
        return "AdBean{" +
                "aid='" + aid + '\'' +
                ", adlocation='" + adlocation + '\'' +
                ", adname='" + adname + '\'' +
                ", adorder='" + adorder + '\'' +
                ", pictureurl='" + pictureurl + '\'' +
                ", url='" + url + '\'' +
                ", manageid='" + manageid + '\'' +
                ", status='" + status + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}

/*
 * Extends MineCollectDataBean with five text fields for a returned collected or liked item: a read
 * flag, a column id, a user id, a share URL and a take-creation time. The constructor fills only
 * these five, leaving inherited state to the superclass no-argument constructor. toString prints
 * only these five fields.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

/**
 * 服务端返回的收藏夹，点赞 的数据
 */

public class NewsItemBeanNReturn extends MineCollectDataBean implements Serializable {


    /**
     * n : 中招早点:早读 07.21
     * id : F96_2_20170719_1186
     * ifread : 0
     * columnid : 5885827586855513794
     * uid : 5885827586855513794
     * takecreatetime : 1501547001837
     */

    private String ifread;
    /**
     * Every value is kept as text, even those the sample shows as numbers, so comparing or
     * counting with them needs parsing first.
     */
    private String columnid;
    private String uid;
    private String shareurl;
    private String takecreatetime;

    public NewsItemBeanNReturn() {
    }

    public NewsItemBeanNReturn(String ifread, String columnid, String uid, String shareurl, String takecreatetime) {
        this.ifread = ifread;
        this.columnid = columnid;
        this.uid = uid;
        this.shareurl = shareurl;
        this.takecreatetime = takecreatetime;
    }

    public String getIfread() {
        return ifread;
    }

    public void setIfread(String ifread) {
        this.ifread = ifread;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTakecreatetime() {
        return takecreatetime;
    }

    public void setTakecreatetime(String takecreatetime) {
        this.takecreatetime = takecreatetime;
    }

    @Override
    public String toString() {
        return "NewsItemBeanNReturn{" +
                "ifread='" + ifread + '\'' +
                ", columnid='" + columnid + '\'' +
                ", uid='" + uid + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", takecreatetime='" + takecreatetime + '\'' +
                '}';
    }
}

/*
 * Mutable bookmark record with a getter and setter for every field; sqindex is a primitive int, so
 * an unset index reads as 0, while the string ids start as null.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

/**
 * 阅读器里的一条服务器书签：所在文章、书签位置（sqindex）和删除用的sqid。
 */
public class BookSqListBean2 {
    private String wcmnid;
    private int sqindex;
    private String sqid;
    private String bookid;
    private String newsid;

    public String getWcmnid() {
        return wcmnid;
    }

    public void setWcmnid(String wcmnid) {
        this.wcmnid = wcmnid;
    }

    public int getSqindex() {
        return sqindex;
    }

    public void setSqindex(int sqindex) {
        this.sqindex = sqindex;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }
}

/*
 * Holds one saved reading position behind a getter and setter per field: three id strings (newsid,
 * bookid, wcmnid), an int slot with its chapter text, length and location, plus sqindex and id
 * strings. It implements Serializable but declares no serialVersionUID, so the JVM derives one
 * from the class shape. Adding, removing or retyping fields changes that value, and previously
 * serialized copies then fail to load.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.io.Serializable;

/**
 * @category 收藏实体类
 */
public class HLCZ_YueDu_Ebook_CollectBean implements Serializable {


    private String newsid;//wcm网站id
    private String bookid;//bookid
    private String wcmnid;//wcm
    /**
     * The int fields default to 0 when never set, so an unset slot, length or location cannot be
     * told apart from a real 0.
     */
    private int nums;//段落位置ID
    private String zhang_DATA;//章节名字
    private int zhang_DATA_length;//段落的长度
    private int zhang_DATA_location;//段落的位置
    /**
     * This is text here but a primitive int in the label bean's BookSQList, so a value moves
     * across with String.valueOf one way and Integer.parseInt the other.
     */
    private String sqindex;//收藏索引
    private String id;//账号


    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getZhang_DATA() {
        return zhang_DATA;
    }

    public void setZhang_DATA(String zhang_DATA) {
        this.zhang_DATA = zhang_DATA;
    }

    public int getZhang_DATA_length() {
        return zhang_DATA_length;
    }

    public void setZhang_DATA_length(int zhang_DATA_length) {
        this.zhang_DATA_length = zhang_DATA_length;
    }

    public int getZhang_DATA_location() {
        return zhang_DATA_location;
    }

    public void setZhang_DATA_location(int zhang_DATA_location) {
        this.zhang_DATA_location = zhang_DATA_location;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getWcmnid() {
        return wcmnid;
    }

    public void setWcmnid(String wcmnid) {
        this.wcmnid = wcmnid;
    }

    public String getSqindex() {
        return sqindex;
    }

    public void setSqindex(String sqindex) {
        this.sqindex = sqindex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Prints every field in declaration order and wraps strings in single quotes; a null string
     * prints as the word null, giving for example newsid='null'.
     */
    @Override
    public String toString() {
        return "HLCZ_YueDu_Ebook_CollectBean{" +
                "newsid='" + newsid + '\'' +
                ", bookid='" + bookid + '\'' +
                ", wcmnid='" + wcmnid + '\'' +
                ", nums=" + nums +
                ", zhang_DATA='" + zhang_DATA + '\'' +
                ", zhang_DATA_length=" + zhang_DATA_length +
                ", zhang_DATA_location=" + zhang_DATA_location +
                ", sqindex='" + sqindex + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}

/*
 * Groups three lists of tag records, btag, imgtag and tabletag, each with a getter and a setter.
 * BtagBean and ImgtagBean have identical String fields. TabletagBean holds its ids as ints and has
 * two Object fields whose sample values are null. All three nested classes are static, so each can
 * be created with new and no outer instance, unlike the inner classes in the other beans here.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;

public class HLCZ_YueDu_Ebook_TagList_bean {

    /**
     * In the samples, btag records carry tagname "autho" with a free-text value, and imgtag
     * records carry "keyword" with a comma-joined value; neither type splits that text.
     */
    public ArrayList<BtagBean> btag;
    public ArrayList<ImgtagBean> imgtag;
    /**
     * TabletagBean ids are ints, so they cannot be compared directly with the String ids of the
     * other two lists: String.valueOf(bookid).equals(other.bookid) is true for 35 and "35".
     */
    public ArrayList<TabletagBean> tabletag;

    /**
     * Returns the stored reference itself, not a copy, so a caller adding to the result changes
     * this bean; it is null until setBtag runs.
     */
    public ArrayList<BtagBean> getBtag() {
        return btag;
    }

    public void setBtag(ArrayList<BtagBean> btag) {
        this.btag = btag;
    }

    public ArrayList<ImgtagBean> getImgtag() {
        return imgtag;
    }

    public void setImgtag(ArrayList<ImgtagBean> imgtag) {
        this.imgtag = imgtag;
    }

    public ArrayList<TabletagBean> getTabletag() {
        return tabletag;
    }

    public void setTabletag(ArrayList<TabletagBean> tabletag) {
        this.tabletag = tabletag;
    }

    public static class BtagBean {
        /**
         * tagname : autho
         * newsid : 1
         * tagvalue : 北辰中国
         * tagindex :
         * tagurl :
         * bookid : 35
         */

        public String tagname;
        public String newsid;
        public String tagvalue;
        /**
         * This is text here but an int in TabletagBean. The sample is empty text, which
         * Integer.parseInt rejects with NumberFormatException, while an unset int field reads as
         * 0.
         */
        public String tagindex;
        public String tagurl;
        public String bookid;

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getTagvalue() {
            return tagvalue;
        }

        public void setTagvalue(String tagvalue) {
            this.tagvalue = tagvalue;
        }

        public String getTagindex() {
            return tagindex;
        }

        public void setTagindex(String tagindex) {
            this.tagindex = tagindex;
        }

        public String getTagurl() {
            return tagurl;
        }

        public void setTagurl(String tagurl) {
            this.tagurl = tagurl;
        }

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }
    }

    public static class ImgtagBean {
        /**
         * tagname : keyword
         * newsid : 1
         * tagvalue : 北辰区,宝坻区,宁河区,静海区
         * tagindex :
         * tagurl :
         * bookid : 35
         */

        public String tagname;
        public String newsid;
        /**
         * The sample holds several names joined by commas; split(",") yields one element per name,
         * and on empty text it yields a single empty element.
         */
        public String tagvalue;
        public String tagindex;
        public String tagurl;
        public String bookid;

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getTagvalue() {
            return tagvalue;
        }

        public void setTagvalue(String tagvalue) {
            this.tagvalue = tagvalue;
        }

        public String getTagindex() {
            return tagindex;
        }

        public void setTagindex(String tagindex) {
            this.tagindex = tagindex;
        }

        public String getTagurl() {
            return tagurl;
        }

        public void setTagurl(String tagurl) {
            this.tagurl = tagurl;
        }

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }
    }

    public static class TabletagBean {

        /**
         * tablename : null
         * newsid : 1
         * bookid : 35
         * tagindex : 0
         * trlist : null
         */

        public Object tablename;
        /**
         * Because this is a primitive int, a missing value reads as 0 rather than null, so 0 and
         * absent look the same.
         */
        public int newsid;
        public int bookid;
        public int tagindex;
        /**
         * This is declared as Object with a null sample value, so a reader must test the runtime
         * type with instanceof before casting.
         */
        public Object trlist;

        public Object getTablename() {
            return tablename;
        }

        public void setTablename(Object tablename) {
            this.tablename = tablename;
        }

        public int getNewsid() {
            return newsid;
        }

        public void setNewsid(int newsid) {
            this.newsid = newsid;
        }

        public int getBookid() {
            return bookid;
        }

        public void setBookid(int bookid) {
            this.bookid = bookid;
        }

        public int getTagindex() {
            return tagindex;
        }

        public void setTagindex(int tagindex) {
            this.tagindex = tagindex;
        }

        public Object getTrlist() {
            return trlist;
        }

        public void setTrlist(Object trlist) {
            this.trlist = trlist;
        }
    }


}

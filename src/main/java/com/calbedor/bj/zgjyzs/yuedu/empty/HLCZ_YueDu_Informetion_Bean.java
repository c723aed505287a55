/*
 * Models a paged response whose book1 holds a columnList, in which each column holds NewsList
 * article records with text counters such as collectnum and praisenum. Year, month, day and name
 * appear both at the top level and inside Book1, and nothing here keeps the two copies in step.
 * Book1, ColumnList and NewsList are non-static inner classes, so a hand-built NewsList needs a
 * column instance, as in column.new NewsList().
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;

/**
 * @category 通知公告
 */
public class HLCZ_YueDu_Informetion_Bean {


    /**
     * page : 1
     * bookyear : 2018
     * bookmonth : 4
     * total : 2
     * code : 0
     * book1 : {"status":"1","booktype":"1","createtime":"2018-05-18 15:31:54","bookyear":"2018","bookmonth":"4","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","bookname":"1","nid":"2","bookid":"1","booknum":"1","bookday":"1","columnList":[{"nid":"3","createtime":"2018-05-18 15:00:59","status":"1","ordernum":"1","name":"1","columnid":"1","newsList":[{"status":"1","nid":"2460","columnid":"1","pmkid":"565","url":"我在","title":"我在","wcmnid":"528b0af917bee37c96b9ade6aba0d7d5","tablename":"4","createtime":"2018-05-17 15:38:16","sort":"1","digest":"我在","type":"4","content":"我在额我饿饿饿"}]}]}
     * bookList : []
     */

    public String page;
    public String bookyear;
    /**
     * The top-level sample "4" matches book1.bookmonth. Both are text, so "4" and "04" differ
     * under equals and only match after parsing.
     */
    public String bookmonth;
    public String total;
    public String code;
    public String msg;
    public String bookday;
    public String bookname;
    public Book1 book1;
    public ArrayList<BookList> bookList;


    public class Book1 {
        /**
         * status : 1
         * booktype : 1
         * createtime : 2018-05-18 15:31:54
         * bookyear : 2018
         * bookmonth : 4
         * bookimgurl : /bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png
         * bookname : 1
         * nid : 2
         * bookid : 1
         * booknum : 1
         * bookday : 1
         * columnList : [{"nid":"3","createtime":"2018-05-18 15:00:59","status":"1","ordernum":"1","name":"1","columnid":"1","newsList":[{"status":"1","nid":"2460","columnid":"1","pmkid":"565","url":"我在","title":"我在","wcmnid":"528b0af917bee37c96b9ade6aba0d7d5","tablename":"4","createtime":"2018-05-17 15:38:16","sort":"1","digest":"我在","type":"4","content":"我在额我饿饿饿"}]}]
         */

        public String status;
        public String booktype;
        public String createtime;
        public String bookyear;
        public String bookmonth;
        public String bookimgurl;
        public String bookname;
        public String nid;
        public String bookid;
        public String booknum;
        public String bookday;
        /**
         * The sample has one column with one article, so book1.columnList.get(0).newsList.get(0)
         * reaches it; get(0) on an empty list throws IndexOutOfBoundsException.
         */
        public ArrayList<ColumnList> columnList;


        //columnList
        public class ColumnList {
            /**
             * nid : 3
             * createtime : 2018-05-18 15:00:59
             * status : 1
             * ordernum : 1
             * name : 1
             * columnid : 1
             * newsList : [{"status":"1","nid":"2460","columnid":"1","pmkid":"565","url":"我在","title":"我在","wcmnid":"528b0af917bee37c96b9ade6aba0d7d5","tablename":"4","createtime":"2018-05-17 15:38:16","sort":"1","digest":"我在","type":"4","content":"我在额我饿饿饿"}]
             */

            public String nid;
            public String createtime;
            public String status;
            public String ordernum;
            public String name;
            public String columnid;
            public String standby2;
            public String standby3;
            public String standby4;
            public String standby5;
            /**
             * This NewsList has the same field names as the NewsList classes in the other beans
             * but is a distinct type. It cannot go into their lists, so converting means copying
             * field by field.
             */
            public ArrayList<NewsList> newsList;

            //newsList
            public class NewsList {
                /**
                 * status : 1
                 * nid : 2460
                 * columnid : 1
                 * pmkid : 565
                 * url : 我在
                 * title : 我在
                 * wcmnid : 528b0af917bee37c96b9ade6aba0d7d5
                 * tablename : 4
                 * createtime : 2018-05-17 15:38:16
                 * sort : 1
                 * digest : 我在
                 * type : 4
                 */

                public String status;
                public String nid;
                public String columnid;
                public String pmkid;
                /**
                 * In the sample, url holds the same text as title and digest rather than an
                 * address, so do not assume it parses as a URL.
                 */
                public String url;
                public String title;
                public String wcmnid;
                public String tablename;
                public String createtime;
                public String sort;
                public String digest;
                public String type;
                /**
                 * Counters such as collectnum, sharenum and browsenum are text. An unset one stays
                 * null, and Integer.parseInt throws NumberFormatException on null.
                 */
                public String collectnum;
                public String shareurl;
                public String sharenum;
                public String pmkidname;
                public String browsenum;
                public String commentnum;
                public String praisenum;
                public String downnum;
                public String upnum;
                public String standby2;
                public String standby3;
            }
        }
    }

    public class BookList {

    }

}

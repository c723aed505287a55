/*
 * Models a paged response with a featured book1, an author string and a bookList of books. Book1
 * carries both a flat newsList of MyNewsList and a columnList whose columns nest their own
 * NewsList, while BookList carries only a columnList. Every class is a non-static inner class, so
 * hand construction goes through an outer instance, as in reform.new Book1(). Every field is a
 * reference with default null, so missing keys leave nulls behind.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;

/**
 * @category 二号书房书籍
 */

public class HLCZ_YueDu_Reform_Bean {

    /**
     * page : 1
     * total : 10
     * code : 0
     * msg : success
     * book1 : {"status":"1","booktype":"another type","createtime":"2018-05-17 15:37:01","bookyear":"another year","bookmonth":"another year","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"another type","content":"","createtime":"2018-05-17 15:37:01","sort":"1","digest":"","nid":"2457","title":"another title 令你快樂","wcmnid":"7a04901799bd6ba9604fff9bc91ae421","tablename":"1","standby3":""}],"bookname":"another name 令你快乐","bookid":"26","bookday":"another day"}
     * bookauth : author book
     * bookList : [{"status":"2","booktype":"2","createtime":"2018-05-17 13:24:09","bookyear":"2018","bookmonth":"4","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:29:11","sort":"1","digest":"","nid":"2451","title":"2","wcmnid":"aaa8d01b098661ffb35e74439b0de953","tablename":"1","standby3":""}],"bookname":"2","bookid":"2","bookday":"3"},{"status":"1","booktype":"7","createtime":"2018-05-21 10:39:04","bookyear":"2","bookmonth":"3","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"7","content":"","createtime":"2018-05-17 15:37:33","sort":"1","digest":"","nid":"2458","title":"7","wcmnid":"88c0da095e5d57e8e42ac35d13909e2f","tablename":"1","standby3":""}],"bookname":"7","bookid":"7","bookday":"7"}]
     */

    public String page;
    public String total;
    public String code;
    public String msg;
    /**
     * Its nid and booknum fields are not in the sample, so they stay null for responses shaped
     * like it.
     */
    public Book1 book1;
    public String bookauth;
    /**
     * The sample holds books with bookid "2" and "7". Ids are text, so look them up with equals,
     * not numeric comparison.
     */
    public ArrayList<BookList> bookList;

    /**
     * Has the same header fields as Book1 but is a distinct type, so a BookList entry cannot be
     * assigned to book1; promoting one means copying field by field.
     */
    public class BookList {
        /**
         * status : 2
         * booktype : 2
         * createtime : 2018-05-17 13:24:09
         * bookyear : 2018
         * bookmonth : 4
         * bookimgurl : /bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png
         * newsList : [{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:29:11","sort":"1","digest":"","nid":"2451","title":"2","wcmnid":"aaa8d01b098661ffb35e74439b0de953","tablename":"1","standby3":""}]
         * bookname : 2
         * bookid : 2
         * bookday : 3
         */

        public String status;
        public String booktype;
        public String createtime;
        public String nid;
        /**
         * The samples mix digits ("2018", "2") with text ("another year"), so parse only after
         * checking that the text is numeric.
         */
        public String bookyear;
        public String bookmonth;
        public String bookimgurl;
        public String bookname;
        public String bookid;
        public String bookday;
        public String booknum;
        public ArrayList<ColumnList> columnList;

        public class ColumnList {

        }
    }

    public class Book1 {
        /**
         * status : 1
         * booktype : another type
         * createtime : 2018-05-17 15:37:01
         * bookyear : another year
         * bookmonth : another year
         * bookimgurl : /bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png
         * newsList : [{"status":"1","columnid":"1","type":"another type","content":"","createtime":"2018-05-17 15:37:01","sort":"1","digest":"","nid":"2457","title":"another title 令你快樂","wcmnid":"7a04901799bd6ba9604fff9bc91ae421","tablename":"1","standby3":""}]
         * bookname : another name 令你快乐
         * bookid : 26
         * bookday : another day
         */

        public String status;
        public String booktype;
        public String createtime;
        public String nid;
        public String bookyear;
        public String bookmonth;
        public String bookimgurl;
        public String bookname;
        public String bookid;
        public String bookday;
        public String booknum;
        /**
         * Each element is Book1.ColumnList, which is unrelated to BookList.ColumnList despite the
         * shared simple name.
         */
        public ArrayList<ColumnList> columnList;

        /**
         * A flat article list, separate from the articles nested under columnList; the sample
         * fills only this one.
         */
        public ArrayList<MyNewsList> newsList;

        //newsList
        public class MyNewsList {

            /**
             * The article fields match ColumnList.NewsList except that this class has no source
             * field.
             */
            public String status;
            public String columnid;
            public String type;
            public String content;
            public String createtime;
            public String sort;
            public String digest;
            public String nid;
            public String title;
            public String wcmnid;
            public String tablename;
            public String standby1;
            public String standby2;
            public String standby3;
            public String url;
            public String sharenum;
            public String pmkidname;
            public String pmkid;
            public String upnum;
            /**
             * The counters upnum and downnum are text: Integer.parseInt("0") gives 0, while null
             * or empty text throws NumberFormatException.
             */
            public String downnum;
        }

        //columnList
        public class ColumnList {

            public String nid;
            public String createtime;
            public String standby4;
            public String status;
            public String standby2;
            /**
             * Numeric order needs parsing: for "2" and "10", string order puts "10" first and
             * integer order puts 2 first.
             */
            public String ordernum;
            public String standby3;
            public String name;
            public String columnid;
            public String standby5;

            /**
             * Holds one column's articles and is null unless assigned, so nested loops over
             * columnList and newsList need checks at both levels.
             */
            public ArrayList<NewsList> newsList;

            //newsList
            public class NewsList {

                public String status;
                public String columnid;
                public String type;
                public String content;
                public String createtime;
                public String sort;
                public String digest;
                public String nid;
                public String title;
                public String wcmnid;
                public String tablename;
                public String standby1;
                public String standby2;
                public String standby3;
                public String url;
                /**
                 * Only this article type in the file has source, so copying an article into
                 * MyNewsList drops this value.
                 */
                public String source;
                public String sharenum;
                public String pmkidname;
                public String pmkid;
                public String upnum;
                public String downnum;
            }
        }
    }
}

/*
 * Models a paged response: page, total, code and msg text, a featured book1, a second book2, an
 * author string and two lists of book entries. Each book class declares its own newsList and
 * columnList element types as non-static inner classes. Building one by hand therefore needs an
 * enclosing instance, as in home.new Book1() or book2.new My_NewsList(). Every field is a
 * reference type with default null, so a key missing from the response leaves its field null, not
 * empty. BookList borrows Book2.My_NewsList for its newsList, which ties those two shapes
 * together.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;

/**
 * @category 首页
 */

public class HLCZ_YueDu_Home_Bean {

    /**
     * page : 1
     * total : 10
     * code : 0
     * bookList2 : [{"status":"2","booktype":"2","createtime":"2018-05-17 13:24:09","bookyear":"2018","bookmonth":"4","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:29:11","sort":"1","digest":"","nid":"2451","title":"2","wcmnid":"aaa8d01b098661ffb35e74439b0de953","tablename":"1","standby3":""}],"bookname":"2","bookid":"2","bookday":"3"},{"status":"1","booktype":"7","createtime":"2018-05-21 10:39:04","bookyear":"2","bookmonth":"3","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"7","content":"","createtime":"2018-05-17 15:37:33","sort":"1","digest":"","nid":"2458","title":"7","wcmnid":"88c0da095e5d57e8e42ac35d13909e2f","tablename":"1","standby3":""}],"bookname":"7","bookid":"7","bookday":"7"},{"status":"1","booktype":"5","createtime":"2018-05-22 16:22:27","bookyear":"5","bookmonth":"5","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:31:57","sort":"2","digest":"","nid":"2453","title":"5","wcmnid":"e99ba0f63af8d678c143aa44889d5f6b","tablename":"1","standby3":""}],"bookname":"5","bookid":"5","bookday":"5"},{"status":"1","booktype":"3","createtime":"2018-05-25 10:11:13","bookyear":"3","bookmonth":"3","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-25 10:11:13","sort":"2","digest":"","nid":"2487","title":"33","wcmnid":"d0bb5a348ecaf0ad0a8247008a0baf24","tablename":"1","standby3":""}],"bookname":"3","bookid":"3","bookday":"33"},{"status":"1","booktype":"another book","createtime":"2018-05-23 16:11:09","bookyear":"another year","bookmonth":"another month","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"another type","content":"","createtime":"2018-05-23 16:11:09","sort":"1","digest":"","nid":"2476","title":"another title 令你快樂","wcmnid":"589bddf9c6de8a3f187631205452f554","tablename":"1","standby3":""}],"bookname":"another name","bookid":"27","bookday":"another day"},{"status":"1","booktype":"b4","createtime":"2018-05-23 17:01:33","bookyear":"b4","bookmonth":"b4","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"b4","content":"","createtime":"2018-05-23 17:01:33","sort":"3","digest":"","nid":"2473","title":"b22","wcmnid":"e3ff9fa24ee364d2fd079ea279d60f2c","tablename":"1","standby3":""}],"bookname":"b4","bookid":"b4","bookday":"b4"},{"status":"1","booktype":"another type","createtime":"2018-05-21 10:19:42","bookyear":"another year","bookmonth":"another year","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"another type","content":"","createtime":"2018-05-17 15:37:01","sort":"1","digest":"","nid":"2457","title":"another title 令你快樂","wcmnid":"7a04901799bd6ba9604fff9bc91ae421","tablename":"1","standby3":""}],"bookname":"another name 令你快乐","bookid":"26","bookday":"another day"},{"status":"1","booktype":"Domestic_book","createtime":"2018-05-23 16:11:09","bookyear":"another year","bookmonth":"data","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"435","type":"Domestic_book","content":"","createtime":"2018-05-21 13:36:10","sort":"1","digest":"","nid":"2463","title":"巴黎","wcmnid":"80fc31803bb630167fd3d99279ca7cf2","tablename":"1","standby3":""}],"bookname":"Domestic_book","bookid":"28","bookday":"another day"},{"status":"1","booktype":"shujie","createtime":"2018-05-22 15:50:41","bookyear":"book","bookmonth":"book","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"shujie","content":"","createtime":"2018-05-22 15:50:41","sort":"1","digest":"","nid":"2471","title":"qq","wcmnid":"c0d97e9d5ae1c991ba782a7dbaac5b5f","tablename":"1","standby3":""}],"bookname":"一念永恒","bookid":"35","bookday":"book"}]
     * bookList1 : [{"status":"1","booktype":"4","createtime":"2018-05-23 16:24:35","bookyear":"2018","bookmonth":"06","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162921C3merS9.png","newsList":[{"status":"1","columnid":"1","type":"4","content":"","createtime":"2018-05-23 16:24:35","sort":"1","digest":"","nid":"2478","title":"我的读书笔记","wcmnid":"4e7de9c269fadc75d42a29f482053ec2","tablename":"4","standby3":""}],"bookname":"华商韬略","bookid":"20","bookday":"22"},{"status":"1","booktype":"2","createtime":"2018-05-24 11:11:47","bookyear":"2016","bookmonth":"178","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162907fQCSFZ.png","newsList":[{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:28:20","sort":"1","digest":"","nid":"2450","title":"1","wcmnid":"e3a96b31c0f7b1652f1281e2bca6acf7","tablename":"1","standby3":""},{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:29:11","sort":"1","digest":"","nid":"2451","title":"2","wcmnid":"aaa8d01b098661ffb35e74439b0de953","tablename":"1","standby3":""},{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:30:08","sort":"2","digest":"","nid":"2452","title":"3","wcmnid":"e4ee5fb7783f6376dece5cd5b3e4b884","tablename":"1","standby3":""},{"status":"1","columnid":"1","type":"another type","content":"","createtime":"2018-05-17 15:37:01","sort":"1","digest":"","nid":"2457","title":"another title 令你快樂","wcmnid":"7a04901799bd6ba9604fff9bc91ae421","tablename":"4","standby3":""},{"status":"1","columnid":"1","type":"group_membership","content":"","createtime":"2018-05-24 10:45:25","sort":"1","digest":"","nid":"2482","title":"16","wcmnid":"7d31ec0dd318f5554e4f4d0ff3b695d3","tablename":"4","standby3":""}],"bookname":"二号藏书","bookid":"21","bookday":"12"},{"status":"1","booktype":"5","createtime":"2018-05-22 16:22:27","bookyear":"5","bookmonth":"5","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-17 15:31:57","sort":"2","digest":"","nid":"2453","title":"5","wcmnid":"e99ba0f63af8d678c143aa44889d5f6b","tablename":"1","standby3":""}],"bookname":"5","bookid":"5","bookday":"5"},{"status":"1","booktype":"7","createtime":"2018-05-21 10:39:04","bookyear":"2","bookmonth":"3","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"7","content":"","createtime":"2018-05-17 15:37:33","sort":"1","digest":"","nid":"2458","title":"7","wcmnid":"88c0da095e5d57e8e42ac35d13909e2f","tablename":"1","standby3":""}],"bookname":"7","bookid":"7","bookday":"7"},{"status":"1","booktype":"3","createtime":"2018-05-25 10:11:13","bookyear":"3","bookmonth":"3","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"3","content":"","createtime":"2018-05-25 10:11:13","sort":"2","digest":"","nid":"2487","title":"33","wcmnid":"d0bb5a348ecaf0ad0a8247008a0baf24","tablename":"1","standby3":""}],"bookname":"3","bookid":"3","bookday":"33"},{"status":"1","booktype":"another book","createtime":"2018-05-23 16:11:09","bookyear":"another year","bookmonth":"another month","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"1","type":"another type","content":"","createtime":"2018-05-23 16:11:09","sort":"1","digest":"","nid":"2476","title":"another title 令你快樂","wcmnid":"589bddf9c6de8a3f187631205452f554","tablename":"1","standby3":""}],"bookname":"another name","bookid":"27","bookday":"another day"},{"status":"1","booktype":"Domestic_book","createtime":"2018-05-23 16:11:09","bookyear":"another year","bookmonth":"data","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","newsList":[{"status":"1","columnid":"435","type":"Domestic_book","content":"","createtime":"2018-05-21 13:36:10","sort":"1","digest":"","nid":"2463","title":"巴黎","wcmnid":"80fc31803bb630167fd3d99279ca7cf2","tablename":"1","standby3":""}],"bookname":"Domestic_book","bookid":"28","bookday":"another day"}]
     * msg : success
     * book1 : {"status":"1","booktype":"4","createtime":"2018-05-23 16:24:35","bookyear":"2018","bookmonth":"06","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162921C3merS9.png","newsList":[{"status":"1","columnid":"1176","type":"4","content":"","createtime":"2018-05-23 16:24:34","sort":"1","digest":"","nid":"2484","title":"我的","wcmnid":"ad42bcbc3cd652cf99dce66720e67c48","tablename":"4","standby3":""},{"status":"1","columnid":"1176","type":"4","content":"","createtime":"2018-05-24 11:16:54","sort":"2","digest":"","nid":"2483","title":"笔记","wcmnid":"12c939412ed0177a4215f9c756255e25","tablename":"4","standby3":""},{"status":"1","columnid":"1176","type":"4","content":"","createtime":"2018-05-23 16:24:35","sort":"1","digest":"","nid":"2480","title":"图片","wcmnid":"1fab673956a9f6c508dfe6c52ae1f3d8","tablename":"4","standby3":""}],"bookname":"华商韬略","bookid":"20","bookday":"22"}
     * bookauth : author book
     */

    public String page;
    /**
     * Like page, this is held as text. Paging math needs Integer.parseInt, which turns "10" into
     * 10 but throws NumberFormatException for null, empty or non-digit text.
     */
    public String total;
    /**
     * Test the code with "0".equals(code): that gives false when code is null, while
     * code.equals("0") would throw NullPointerException.
     */
    public String code;
    public String msg;
    /**
     * Its newsList uses Book1.MyNewsList, which has the same field names as Book2.My_NewsList but
     * is a separate type, so Java will not assign one to the other.
     */
    public Book1 book1;
    /**
     * Holds both a flat newsList of My_NewsList and a columnList of nested columns; it is null if
     * never assigned.
     */
    public Book2 book2;
    /**
     * The sample carries a single author value for the whole response, not one per book.
     */
    public String bookauth;
    /**
     * It shares the BookList type with bookList1, so one method taking ArrayList<BookList> can
     * process either list.
     */
    public ArrayList<BookList> bookList2;
    /**
     * The same books can appear in both lists: the sample has bookid 5, 7, 3, 27 and 28 in each.
     * Merging the lists without duplicates needs a key such as bookid.
     */
    public ArrayList<BookList> bookList1;

    //bookList1, bookList2
    public class BookList {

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
        /**
         * The samples are not all numeric ("another type", "Domestic_book"), so treat this as
         * opaque text, not a number.
         */
        public String booktype;
        public String createtime;
        public String bookyear;
        /**
         * Month text is not normalized: the samples hold "06", "4", "178" and "another month".
         * "06".equals("6") is false, and Integer.parseInt fails on the last value, so check for
         * digits before parsing.
         */
        public String bookmonth;
        /**
         * In the samples this is a path starting with a slash, with no scheme or host, so a full
         * address needs a base prepended.
         */
        public String bookimgurl;
        public String bookname;
        public String bookid;
        public String bookday;
        /**
         * None of the sample entries has this key, so the field stays null unless the response
         * includes it.
         */
        public String booknum;
        public String nid;

        /**
         * The element type is Book2.My_NewsList, an inner class of an inner class; a hand-built
         * element needs a Book2 instance, as in book2.new My_NewsList().
         */
        public ArrayList<Book2.My_NewsList> newsList;

        public ArrayList<ColumnList> columnList;

        public class ColumnList {

        }
    }


    /**
     * A book with a flat newsList and a columnList whose entries each nest their own NewsList,
     * which gives two separate paths to article records. The two article types differ only by the
     * source field on ColumnList.NewsList.
     */
    public class Book2 {
        /**
         * status : 1
         * columnList : [{"status":"1","nid":"1170","name":"推荐图书","createtime":"2018-04-11 16:40:25","columnid":"1176","ordernum":"1","newsList":[{"status":"1","columnid":"1176","type":"6","content":"我是一个直播测试","createtime":"2018-04-18 13:53:38","sort":"1","digest":"我是一个直播测试","nid":"1588","title":"直播","wcmnid":"48091c923b6b50f30400938bbd72eefc","tablename":"1","standby3":""}]},{"status":"1","nid":"1170","name":"推荐图书","createtime":"2018-04-11 16:40:25","columnid":"1176","ordernum":"1","newsList":[{"status":"1","columnid":"1176","type":"6","content":"我是一个直播测试","createtime":"2018-04-18 13:53:38","sort":"1","digest":"我是一个直播测试","nid":"1588","title":"直播","wcmnid":"48091c923b6b50f30400938bbd72eefc","tablename":"1","standby3":""}]}]
         * booktype : 2
         * createtime : 2018-05-17 13:24:09
         * newsList : [{}]
         * bookyear : 2018
         * bookmonth : 4
         * bookimgurl : /bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png
         * bookname : 2
         * bookid : 2
         * bookday : 3
         */
        public String status;
        public String booktype;
        public String createtime;
        public String bookyear;
        public String bookmonth;
        public String bookimgurl;
        public String bookname;
        public String bookid;
        public String booknum;
        public String bookday;
        public String nid;

        public ArrayList<My_NewsList> newsList;

        public ArrayList<ColumnList> columnList;

        //columnList
        public class ColumnList {

            public String nid;
            public String createtime;
            public String standby4;
            public String status;
            public String standby2;
            /**
             * String order misplaces multi-digit values: "10".compareTo("2") is negative, so sort
             * by Integer.parseInt(ordernum) when columns need numeric order.
             */
            public String ordernum;
            public String standby3;
            public String name;
            public String columnid;
            public String standby5;

            /**
             * This is null when absent. Check it before iterating, because a for-each over a null
             * list throws NullPointerException.
             */
            public ArrayList<NewsList> newsList;

            //newsList
            public class NewsList {

                public String status;
                public String columnid;
                public String type;
                public String content;
                /**
                 * The samples use a zero-padded year-month-day hour:minute:second layout, in which
                 * String.compareTo orders values by time; any other layout breaks that ordering.
                 */
                public String createtime;
                /**
                 * The samples hold "1" or "2". Like ordernum, numeric ordering needs parsing
                 * first.
                 */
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
                public String source;
                public String sharenum;
                public String pmkidname;
                public String pmkid;
                /**
                 * The counters upnum and downnum are text, so summing them needs parsing, and
                 * Integer.parseInt("") throws NumberFormatException.
                 */
                public String upnum;
                public String downnum;
            }
        }

        // [ { "status": "1", "columnid": "1", "type": "3", "content": "", "createtime": "2018-05-17 15:03:20", "sort": "2", "digest": "", "nid": "2448", "title": "123", "wcmnid": "7103c6a1bb9b7c4554956c13dc606a7d", "tablename": "1", "standby3": "" } ]
        public class My_NewsList {
            /**
             * Declared inside Book2 but also used by the outer BookList.newsList. A field stays
             * null for any key the data lacks, such as url, which no sample here contains.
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
            /**
             * Hex-like id text. Match it with equals, because == compares references and equal
             * strings from separate parses are usually different objects.
             */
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
            public String downnum;
        }


    }


    /**
     * Follows Book2's layout but with its own inner types, so a Book2.ColumnList cannot be stored
     * in Book1.columnList, and the same holds for the article types.
     */
    public class Book1 {
        /**
         * status : 1
         * booktype : 4
         * createtime : 2018-05-23 16:24:35
         * bookyear : 2018
         * bookmonth : 06
         * bookimgurl : /bj/zgjyzs/upload/app/newspic20180424/20180424162921C3merS9.png
         * newsList : [{"status":"1","columnid":"1176","type":"4","content":"","createtime":"2018-05-23 16:24:34","sort":"1","digest":"","nid":"2484","title":"我的","wcmnid":"ad42bcbc3cd652cf99dce66720e67c48","tablename":"4","standby3":""},{"status":"1","columnid":"1176","type":"4","content":"","createtime":"2018-05-24 11:16:54","sort":"2","digest":"","nid":"2483","title":"笔记","wcmnid":"12c939412ed0177a4215f9c756255e25","tablename":"4","standby3":""},{"status":"1","columnid":"1176","type":"4","content":"","createtime":"2018-05-23 16:24:35","sort":"1","digest":"","nid":"2480","title":"图片","wcmnid":"1fab673956a9f6c508dfe6c52ae1f3d8","tablename":"4","standby3":""}]
         * bookname : 华商韬略
         * bookid : 20
         * bookday : 22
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
         * In the sample, three entries share one columnid, and their sort values repeat (1, 2, 1),
         * so sort alone does not give a strict order.
         */
        public ArrayList<MyNewsList> newsList;

        //newsList

        public class MyNewsList {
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
            public String downnum;
        }

        /**
         * Independent of newsList: each list is null or filled on its own, so readers must check
         * both.
         */
        public ArrayList<ColumnList> columnList;

        //columnList
        public class ColumnList {

            public String nid;
            public String createtime;
            public String standby4;
            public String status;
            public String standby2;
            public String ordernum;
            public String standby3;
            public String name;
            public String columnid;
            public String standby5;

            /**
             * Each column owns its article list. Walking all articles means looping over
             * columnList and then over newsList, with a null check at each level.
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
                 * MyNewsList has no such field, so copying an article between the two types must
                 * drop or handle it separately.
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

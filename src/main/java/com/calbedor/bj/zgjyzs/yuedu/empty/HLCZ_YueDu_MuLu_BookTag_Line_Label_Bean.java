/*
 * Models a label response as a chain: book1 holds columns, each column holds NewsList articles,
 * and each article holds three lists of user marks, bookSQList, bookHXList and bookPZList. Every
 * level is a non-static inner class. HLCZ_YueDu_Ebook_BookTag_Show can therefore name
 * Book1.ColumnList.NewsList as a type, but creating one needs an enclosing ColumnList, as in
 * column.new NewsList(). No level holds a reference to its parent, so code that needs the book or
 * column of an article must carry them along while walking down.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;

/**
 * @category 获取标签
 */

public class HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean {

    /**
     * msg : success
     * total : 2
     * code : 0
     * book1 : {"status":"1","booktype":"1","createtime":"2018-05-18 15:31:54","bookyear":"2018","bookmonth":"4","bookimgurl":"/bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png","bookname":"我的图书街 ","nid":"2","bookid":"1","booknum":"1","bookday":"1","columnList":[{"name":"微电影","createtime":"2017-01-01 01:01:01","ordernum":"1","nid":"76aa7fe0a1d549fcad9c3c547f60535b","columnid":"3755e8400d5540348be453a7234b7c2e","status":"1","newsList":[{"tablename":"1","title":"姿态优雅","status":"1","shareurl":"","standby3":"","standby2":"","createtime":"2017-01-03 03:09:51","sort":"1","digest":"公交，车厢","columnid":"76aa7fe0a1d549fcad9c3c547f60535b","type":"3","upnum":"0","url":"","nid":"7f60535b-098c-4634-857a-076e106b2fca","pmkid":"0","downnum":"0","wcmnid":""}]}]}
     * bookList : []
     * bookname : --
     * userid : 10012
     * bookmonth : 04
     */

    public String msg;
    public String total;
    public String code;
    /**
     * book1.columnList.get(i).newsList.get(j).bookSQList reaches one article's marks, and each
     * step needs a null check.
     */
    public Book1 book1;
    public ArrayList<BookList> bookList;
    public String bookname;
    /**
     * This is text even though the sample value is digits; the mark classes each carry their own
     * userid, which is empty text in their samples.
     */
    public String userid;
    public String bookmonth;


    /**
     * Unlike the Book1 classes in the home and reform beans, this one has no newsList, so articles
     * are reached only through columnList.
     */
    public class Book1 {
        /**
         * status : 1
         * booktype : 1
         * createtime : 2018-05-18 15:31:54
         * bookyear : 2018
         * bookmonth : 4
         * bookimgurl : /bj/zgjyzs/upload/app/newspic20180424/20180424162731O6780.png
         * bookname : 我的图书街
         * nid : 2
         * bookid : 1
         * booknum : 1
         * bookday : 1
         * columnList : [{"name":"微电影","createtime":"2017-01-01 01:01:01","ordernum":"1","nid":"76aa7fe0a1d549fcad9c3c547f60535b","columnid":"3755e8400d5540348be453a7234b7c2e","status":"1","newsList":[{"tablename":"1","title":"姿态优雅","status":"1","shareurl":"","standby3":"","standby2":"","createtime":"2017-01-03 03:09:51","sort":"1","digest":"公交，车厢","columnid":"76aa7fe0a1d549fcad9c3c547f60535b","type":"3","upnum":"0","url":"","nid":"7f60535b-098c-4634-857a-076e106b2fca","pmkid":"0","downnum":"0","wcmnid":""}]}]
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
        //目录标签
        public ArrayList<ColumnList> columnList;


        /**
         * 目录标签和目录
         */
        public class ColumnList {
            /**
             * name : 微电影
             * createtime : 2017-01-01 01:01:01
             * ordernum : 1
             * nid : 76aa7fe0a1d549fcad9c3c547f60535b
             * columnid : 3755e8400d5540348be453a7234b7c2e
             * status : 1
             * newsList : [{"tablename":"1","title":"姿态优雅","status":"1","shareurl":"","standby3":"","standby2":"","createtime":"2017-01-03 03:09:51","sort":"1","digest":"公交，车厢","columnid":"76aa7fe0a1d549fcad9c3c547f60535b","type":"3","upnum":"0","url":"","nid":"7f60535b-098c-4634-857a-076e106b2fca","pmkid":"0","downnum":"0","wcmnid":""}]
             */

            public String name;
            public String createtime;
            public String ordernum;
            /**
             * Here nid and columnid are long hex-like text, not the short digit strings of the
             * other beans' samples, so Integer.parseInt on them throws NumberFormatException.
             */
            public String nid;
            public String columnid;
            public String status;
            public String standby2;
            public String standby3;
            public String standby4;
            public String standby5;
            /**
             * Each article carries its own mark lists, so a column with n articles holds n
             * independent sets of marks.
             */
            public ArrayList<NewsList> newsList;



            //书签 book tag
            public class NewsList {

                public String status;
                public String shareurl;
                public String sharenum;
                public String pmkidname;
                public String digest;
                public String downnum;
                public String pmkid;
                public String tablename;
                public String commentnum;
                public String collectnum;
                public String createtime;
                public String standby2;
                public String upnum;
                public String standby3;
                public String title;
                public String url;
                public String columnid;
                /**
                 * This is empty text in the sample article, so test isEmpty before using it as a
                 * lookup key.
                 */
                public String wcmnid;
                public String nid;
                public String sort;
                public String type;
                public String browsenum;
                public String praisenum;

                /**
                 * Holds the first kind of mark for this article. It is null when absent, and each
                 * element's sqindex is a primitive int.
                 */
                public ArrayList<BookSQList> bookSQList;

                //书签
                public class BookSQList {

                    /**
                     * newsid : 72630486c147b45ab92ede94dbce5bbb
                     * bookid : 10
                     * wcmnid : 2816d0df9d6bef60e00feb7daaa7c0ad
                     * sqid : webyuedu-dbc6d5eae448a9d51b856fc9761d5794-
                     * userid :
                     * content : 测试3
                     * createtime : 2018-06-04 09:37:42
                     * status : 1
                     * sqindex : 2204098
                     */

                    public String newsid;
                    public String bookid;
                    public String wcmnid;
                    public String sqid;
                    public String userid;
                    public String content;
                    public String createtime;
                    public String status;
                    /**
                     * A primitive int, unlike the String sqindex in HLCZ_YueDu_Ebook_CollectBean:
                     * String.valueOf(2204098) gives "2204098" one way and Integer.parseInt
                     * reverses it. An absent key leaves 0.
                     */
                    public int sqindex;
                }

                /**
                 * Span marks: each one records startindex and endindex as text, together with the
                 * covered content.
                 */
                public ArrayList<BookHXList> bookHXList;

                // 画线
                public class BookHXList {

                    /**
                     * newsid : 8e9f7831f11d1e81dfc707598ecbfb23
                     * bookid : 10
                     * wcmnid : ab8843ac3ba4c452b3b33b2d02826244
                     * hxid : webyuedu-5a6f5e9dd5a92920a2ff20bda7f6ee5f-
                     * userid :
                     * content : <br />您如果不从宗教的神学的教条出发，而只单纯从历史和自然的角度去咀嚼这部书，您就会承认，撇开人的信仰、习俗和想象中的形象不说，人们是
                     * startindex : 20125
                     * endindex : 20165
                     * createtime : 2018-06-01 16:04:03
                     * status : 1
                     */

                    public String newsid;
                    public String bookid;
                    public String wcmnid;
                    public String hxid;
                    public String userid;
                    /**
                     * The sample content begins with an HTML <br /> tag, so showing it as plain
                     * text displays the tag literally.
                     */
                    public String content;
                    /**
                     * Both bounds are text. Integer.parseInt on the sample values 20125 and 20165
                     * gives a difference of 40, while string comparison would put "9" after
                     * "20125".
                     */
                    public String startindex;
                    public String endindex;
                    public String createtime;
                    public String status;
                }

                /**
                 * Each annotation names an hxid string instead of holding a BookHXList object, so
                 * pairing them means searching bookHXList for an entry whose hxid equals it.
                 */
                public ArrayList<BookPZList> bookPZList;

                // 批注
                public class BookPZList {

                    /**
                     * pzid : 98e1cec92f47d68551d505b63a6f7b73
                     * hxid : 8e9f7831f11d1e81dfc707598ecbfb23
                     * userid :
                     * pzcontent : 我不明白
                     * createtime : 2018-06-02 14:47:27
                     * status : 1
                     */

                    public String pzid;
                    public String hxid;
                    public String userid;
                    public String pzcontent;
                    public String createtime;
                    public String status;



                }
            }
        }
    }

    public class BookList {

    }



}

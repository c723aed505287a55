/*
 * Response shape for the decision-reference issue list: a status code and message, paging values
 * kept as strings, the newest issue in book1 with its columns and articles, and earlier issues in
 * bookList. Fields are public and mutable; only BookListBean adds getters, which the grid adapter
 * reads together with its public bookimgurl field.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;

/**
 * 教育决策参考列表（bookdir.do，bookname=教育决策参考）：最新一期（book1）和往期分页（bookList）。
 */
public class HLCZ_YueDu_Decision_List_Bean {
    public String code;
    public String msg;
    public String page;
    public String total;
    public Book1Bean book1;
    public ArrayList<BookListBean> bookList;

    public static class Book1Bean {
        public String bookname;
        public String bookyear;
        public String bookmonth;
        public String bookday;
        public String bookimgurl;
        public String nid;
        public String bookid;
        /**
         * There are two separate article lists: newsList carries only digests, while the articles
         * grouped under columnList carry title, content, standby2 and wcmnid.
         */
        public ArrayList<NewsListBeanX> newsList;
        public ArrayList<ColumnListBean> columnList;

        public static class NewsListBeanX {
            public String digest;
        }

        public static class ColumnListBean {
            public String name;
            public ArrayList<NewsListBean> newsList;

            public static class NewsListBean {
                public String title;
                public String content;
                public String standby2;
                public String wcmnid;
            }
        }
    }

    public static class BookListBean {
        public String bookname;
        public String bookyear;
        public String bookmonth;
        public String bookday;
        public String bookimgurl;
        public String nid;
        public String bookid;

        public String getBookname() {
            return bookname;
        }

        public String getBookyear() {
            return bookyear;
        }

        public String getBookmonth() {
            return bookmonth;
        }

        public String getBookday() {
            return bookday;
        }

        public String getNid() {
            return nid;
        }
    }
}

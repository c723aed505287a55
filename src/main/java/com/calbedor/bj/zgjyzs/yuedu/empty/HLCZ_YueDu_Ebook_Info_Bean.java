/*
 * Describes one whole e-book. book holds the issue's name and date parts, its ids and a list of
 * columns; each column lists articles, and each article's hybasenews carries its flag, tag
 * strings, ids and server bookmarks in bookSqList. Apart from BookSqListBean's public sqindex,
 * sqid and bookid, fields are private with getters only, so other code can read the tree but not
 * edit it.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;
import java.util.List;

/**
 * 整本电子书的内容（downloadbook.do）：栏目、文章和每篇文章的正文（hybasenews）。
 */
public class HLCZ_YueDu_Ebook_Info_Bean {
    private BookBean book;

    public BookBean getBook() {
        return book;
    }

    public static class BookBean {
        private String bookname;
        private String bookyear;
        private String bookmonth;
        private String bookday;
        private String nid;
        private String bookid;
        /**
         * Declared as an ArrayList, while each column's newsList is a List; callers of getNewsList
         * get only the List interface.
         */
        private ArrayList<ColumnListBean> columnList;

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

        public String getBookid() {
            return bookid;
        }

        public ArrayList<ColumnListBean> getColumnList() {
            return columnList;
        }

        public static class ColumnListBean {
            private String name;
            private List<NewsListBean> newsList;

            public String getName() {
                return name;
            }

            public List<NewsListBean> getNewsList() {
                return newsList;
            }

            public static class NewsListBean {
                private String title;
                private String wcmnid;
                /**
                 * Article body data nested one level below the article; its wcmnid is a separate
                 * field from the article's own wcmnid, and this class does not link the two.
                 */
                private HybasenewsBean hybasenews;

                public String getTitle() {
                    return title;
                }

                public String getWcmnid() {
                    return wcmnid;
                }

                public HybasenewsBean getHybasenews() {
                    return hybasenews;
                }

                public static class HybasenewsBean {
                    private String flag;
                    private String taglist;
                    private String contenttag;
                    private String bookid;
                    private String newsid;
                    private String wcmnid;
                    /**
                     * Each entry carries the same five values as BookSqListBean2 (wcmnid, newsid,
                     * sqindex, sqid, bookid) but offers no setters.
                     */
                    private ArrayList<BookSqListBean> bookSqList;

                    public String getFlag() {
                        return flag;
                    }

                    public String getTaglist() {
                        return taglist;
                    }

                    public String getContenttag() {
                        return contenttag;
                    }

                    public String getBookid() {
                        return bookid;
                    }

                    public String getNewsid() {
                        return newsid;
                    }

                    public String getWcmnid() {
                        return wcmnid;
                    }

                    public ArrayList<BookSqListBean> getBookSqList() {
                        return bookSqList;
                    }

                    public static class BookSqListBean {
                        private String wcmnid;
                        private String newsid;
                        /**
                         * sqindex, sqid and bookid are public and can be written directly, unlike
                         * wcmnid and newsid, which have only getters.
                         */
                        public int sqindex;
                        public String sqid;
                        public String bookid;

                        public String getWcmnid() {
                            return wcmnid;
                        }

                        public String getNewsid() {
                            return newsid;
                        }
                    }
                }
            }
        }
    }
}

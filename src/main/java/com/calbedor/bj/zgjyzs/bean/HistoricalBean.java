/*
 * Read-only response holder: code and msg describe the outcome and data holds the rows. Nothing
 * here sets a field, so missing keys read as null.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

/**
 * 浏览历史（getNewsBrowse.do）与收藏列表（getNewsCollect.do）的返回
 * {"code":"success","msg":"...","data":[{"nid":..,"title":..,"picture":..,"url":..,"articleType":..,"time":..}]}
 */
public class HistoricalBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nid;
        private String title;
        private String picture;
        private String url;
        /**
         * Follows the camel-case key articleType shown in the class comment, unlike the lower-case
         * articletype used by the other beans; a differently spelled key would leave it null.
         */
        private String articleType;
        private String time;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getUrl() {
            return url;
        }

        public String getArticleType() {
            return articleType;
        }

        public String getTime() {
            return time;
        }
    }
}

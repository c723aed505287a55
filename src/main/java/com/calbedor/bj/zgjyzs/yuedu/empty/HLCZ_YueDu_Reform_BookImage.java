package com.calbedor.bj.zgjyzs.yuedu.empty;

/**
 * @category 改版时的背景黑色海报
 */

public class HLCZ_YueDu_Reform_BookImage {

    /**
     * imgurl : /bj/zgjyzs/upload/app/newspic2017/2017082416423723690.png
     * title : 巴黎
     * flag : 1
     * istitle : istitle
     * url : 6593c706443a4c28873d3b279bc73cd0
     * pubtype : pubtype
     */

    public String imgurl;
    /**
     * In the sample, imgurl is a relative path starting with /, so it needs a base address before
     * it can be loaded.
     */
    public String title;
    public String flag;
    public String istitle;
    public String url;
    public String pubtype;
}

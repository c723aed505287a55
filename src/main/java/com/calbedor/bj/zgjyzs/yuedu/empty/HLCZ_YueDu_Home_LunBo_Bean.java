package com.calbedor.bj.zgjyzs.yuedu.empty;

/**
 * All fields are strings. The sample leaves url empty, so check it before use.
 */
public class HLCZ_YueDu_Home_LunBo_Bean {


    /**
     * url :
     * title : test
     * istitle : istitle
     * pubtype : pubtype
     * flag : 1
     * imgurl : 1233
     */

    public String url;
    public String title;
    public String istitle;
    public String pubtype;
    public String flag;
    public String imgurl;
}

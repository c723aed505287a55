/*
 * Holds the server addresses the reading module calls: login check, e-book chapter list, content
 * and download, underline, annotation and bookmark edits, news collection state, key activation,
 * and JSON image indexes. Most book endpoints are a path appended to one private base, so changing
 * that base moves them together. The rest use full literal addresses on other hosts.
 */
package com.calbedor.bj.zgjyzs.yuedu.tool;

/**
 * 描述：这个类用来存放有用的http地址
 */
public class HLCZ_YueDu_HttpTools {
    //用户注册
    public static final String BASEUSERSERVICEURL = "https://app.edu-daily.example/usercenter";
    /**
     * Both bases are static final literals, so they are compile-time constants and the
     * concatenations below resolve no matter where the fields are declared.
     */
    private static final String HLCZ_YUEDU_HTTP_PUBLIC = "https://new.edu-daily.example/usercenter";
    //判断用户是否登录
    public static String isLogin = BASEUSERSERVICEURL + "/userLoginAndRegister/islogin.do";

    //图片地址
    public static String Image_url = "http://app.edu-daily.example/zk/lbt/index.json";

    //书的介绍列表（需要传递电子书id）
    public static String HLCZ_REFROM_INFROMATION_LIST = HLCZ_YUEDU_HTTP_PUBLIC + "/ebook/bookdir.do";
    /**
     * Same bookdir.do path as the list URL above, but on a fixed local-network host and port
     * instead of the shared base.
     */
    public static String HLCZ_REFROM_INFROMATION_LIST_2 = "http://192.168.1.105:8080/usercenter" + "/ebook/bookdir.do";

    //阅读书的内容（需要传递书id与文章id）
    public static String HLCZ_REFROM_INFROMATION_PERUSE = HLCZ_YUEDU_HTTP_PUBLIC + "/ebook/bookcon.do";

    //下载阅读书的内容
    public static String HLCZ_REFROM_INFROMATION_PERUSE2 = HLCZ_YUEDU_HTTP_PUBLIC + "/ebook/downloadbook.do";

    //增加划线
    public static String HLCZ_EBOOK_ADD_LINE = HLCZ_YUEDU_HTTP_PUBLIC + "/bookhx/addBookHX.do";

    //删除划线
    public static String HLCZ_EBOOK_DELETE_LINE = HLCZ_YUEDU_HTTP_PUBLIC + "/ebookhx/deletebookhx.do";

    //增加批注
    public static String HLCZ_EBOOK_ADD_ANNOTATE = HLCZ_YUEDU_HTTP_PUBLIC + "/ebookpz/addbookpz.do";

    //修改批注
    public static String HLCZ_EBOOK_UPDATE_ANNOTATE = HLCZ_YUEDU_HTTP_PUBLIC + "/bookpz/updateBookPz.do";

    //删除批注
    public static String HLCZ_EBOOK_DELETE_ANNOTATE = HLCZ_YUEDU_HTTP_PUBLIC + "/ebookpz/deletebookpz.do";

    //根据文章id返回批注和划线
    public static String HLCZ_EBOOK_INFORMATION_ON_LINE = HLCZ_YUEDU_HTTP_PUBLIC + "/bookpz/getBookPZWithHx.do";

    //增加书签
    public static String HLCZ_EBOOK_ADD_BOOKMARK = HLCZ_YUEDU_HTTP_PUBLIC + "/ebooksq/addbooksq.do";

    //删除书签
    public static String HLCZ_EBOOK_DELETE_BOOKMARK = HLCZ_YUEDU_HTTP_PUBLIC + "/ebooksq/deletebooksq.do";

    //根据文章id返回书签列表
    public static String HLCZ_EBOOK_INFORMATION_BOOKMARK = HLCZ_YUEDU_HTTP_PUBLIC + "/ebooksq/getbooksq.do";

    //激活序列号
    public static String HLCZ_EBOOK_ACTIVATION_CODE_GENERATED = "http://uc.edu-daily.example/api/1.0/zjzs/zk/addkeys/index";

    //新闻或专题是否已收藏
    public static String is_save_book = HLCZ_YUEDU_HTTP_PUBLIC + "/news/ifCollect.do";

    //新闻或者专题收藏
    public static String save_book = HLCZ_YUEDU_HTTP_PUBLIC + "/newsCollect/addNewsCollect.do";

    //新闻或者专题取消收藏
    public static String cancel_save = HLCZ_YUEDU_HTTP_PUBLIC + "/newsCollect/delNewsCollect.do";

    //在线版阅读地址
    public static String shareurl = "http://app.edu-daily.example/zk/index.html";


    //判断用户是否被激活
    public static String is_code = "http://app.edu-daily.example/usercenter/keyCol/getUserKey.do";


    //咨询图片地址
    public static String gaige_image = "http://app.edu-daily.example/zk/qb/index.json";
    /**
     * Another JSON image index on the same host and folder scheme as gaige_image and Image_url.
     */
    public static String juece_image = "http://app.edu-daily.example/zk/jccktjt/index.json";


}

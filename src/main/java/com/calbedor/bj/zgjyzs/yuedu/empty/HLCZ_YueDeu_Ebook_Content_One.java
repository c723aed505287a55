package com.calbedor.bj.zgjyzs.yuedu.empty;

public class HLCZ_YueDeu_Ebook_Content_One {

    /**
     * msg : success
     * clde : 200
     * book1 : {"wcmnid":"0d5e09a9c456249880dfa16a402b1295","newsid":"18201","bookid":"36","title":"《菜谱》","source":"货郎车：","wcmcid":"桃源集","chnlname":" 作者：","taglist":"《关于加强教材建设和管理的意见》","docorder":"h1","keyword":"运河之路，晋元故道，梁唐石桥，渊岗盛冠，飞龙锁钥，重门不开","contenttag":"①龙胜寺②昙乘寺","docstatus":"1","chnlorder":"p1","bookname":"南皮文史——桃源集","bookyear":"2018","bookmonth":"5","bookday":"17"}
     */

    public String msg;
    /**
     * Spelled clde to match the key in the sample payload above, not code.
     */
    public String clde;
    /**
     * Not in the sample payload, so it stays null unless something assigns it.
     */
    public String wcmnid;
    public Book1 book1;

    /**
     * Non-static inner class, so every instance needs an enclosing HLCZ_YueDeu_Ebook_Content_One
     * and is built as outer.new Book1().
     */
    public  class Book1 {
        /**
         * wcmnid : 0d5e09a9c456249880dfa16a402b1295
         * newsid : 18201
         * bookid : 36
         * title : 《菜谱》
         * source : 货郎车：
         * wcmcid : 桃源集
         * chnlname :  作者：
         * taglist : 《关于加强教材建设和管理的意见》
         * docorder : h1
         * keyword : 运河之路，晋元故道，梁唐石桥，渊岗盛冠，飞龙锁钥，重门不开
         * contenttag : ①龙胜寺②昙乘寺
         * docstatus : 1
         * chnlorder : p1
         * bookname : 南皮文史——桃源集
         * bookyear : 2018
         * bookmonth : 5
         * bookday : 17
         */

        public String wcmnid;
        public String newsid;
        public String bookid;
        public String title;
        public String source;
        public String wcmcid;
        public String chnlname;
        public String taglist;
        public String docorder;
        public String keyword;
        public String contenttag;
        public String docstatus;
        public String chnlorder;
        public String bookname;
        public String bookyear;
        public String bookmonth;
        public String bookday;
        /**
         * Not in the sample payload, so it stays null unless assigned.
         */
        public String author;
    }

}

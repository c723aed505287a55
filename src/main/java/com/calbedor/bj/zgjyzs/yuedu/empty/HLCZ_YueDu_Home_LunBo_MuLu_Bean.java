package com.calbedor.bj.zgjyzs.yuedu.empty;

public class HLCZ_YueDu_Home_LunBo_MuLu_Bean {

    /**
     * bookname : 也许是个传说
     * booktype : 3 --- 类型   【1 绩效   2 明源】
     * bookmonth : 04
     * bookday : 05
     * bookyear : 2018
     */

    public String bookname;
    public String booktype;
    /**
     * Zero-padded in the sample ("04"); the String type keeps the padding.
     */
    public String bookmonth;
    public String bookday;
    public String bookyear;
}

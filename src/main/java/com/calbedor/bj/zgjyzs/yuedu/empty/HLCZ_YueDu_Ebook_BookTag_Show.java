/*
 * Pairs name and nid strings with a list of the label bean's NewsList entries.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

import java.util.ArrayList;

public class HLCZ_YueDu_Ebook_BookTag_Show {
    public String name;
// 目录加标签  即书法目录也书法签信息
    public ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList> newsList;

    public String nid;

}

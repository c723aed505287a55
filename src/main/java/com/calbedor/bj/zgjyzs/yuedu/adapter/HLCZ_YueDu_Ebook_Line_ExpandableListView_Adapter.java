/*
 * Reuses the annotation adapter's groups, headers and rows, and changes only the child text, which
 * comes from each article's underlined passages instead of its annotations.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.content.Context;

import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_BookTag_Show;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;

import java.util.ArrayList;

/**
 * 电子书划线列表：分组是栏目，子项是文章标题和它的划线内容。
 */
public class HLCZ_YueDu_Ebook_Line_ExpandableListView_Adapter extends HLCZ_YueDu_Ebook_Label_ExpandableListView_Adapter {

    public HLCZ_YueDu_Ebook_Line_ExpandableListView_Adapter(Context context, ArrayList<HLCZ_YueDu_Ebook_BookTag_Show> group_list) {
        super(context, group_list);
    }

    /** The article's underlined passages, one a line. */
    @Override
    protected String childText(HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList news) {
        // Same shape as the parent's childText: each content is followed by a newline, and the
        // result is empty when bookHXList is null; getChildView then trims the last newline.
        String text = "";
        if (news.bookHXList != null) {
            for (HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList.BookHXList item : news.bookHXList) {
                text += item.content + "\n";
            }
        }
        return text;
    }
}

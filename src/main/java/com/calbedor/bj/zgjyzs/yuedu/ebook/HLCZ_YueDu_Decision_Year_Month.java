/*
 * Mutable two-field holder with only getters and setters; a new instance has a null label and is
 * unselected.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook;

/**
 * 决策参考年份/月份筛选列表的条目：显示文字和是否选中。
 */
public class HLCZ_YueDu_Decision_Year_Month {
    private String year_month;
    private boolean is_select;

    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}

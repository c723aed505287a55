/*
 * Fragment pager over two parallel lists: page i is frag_list[i], titled tabtitle[i], and the page
 * count follows frag_list alone.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 阅读首页的五个页面，标题与页面按位置一一对应。
 */
public class HLCZ_YueDu_ViewPager_Adater extends FragmentPagerAdapter {
    ArrayList<Fragment> frag_list;
    ArrayList<String> tabtitle;

    public HLCZ_YueDu_ViewPager_Adater(FragmentManager fm, ArrayList<Fragment> frag_list, ArrayList<String> tabtitle) {
        super(fm);
        this.frag_list = frag_list;
        this.tabtitle = tabtitle;
    }

    @Override
    public Fragment getItem(int position) {
        return frag_list.get(position);
    }

    @Override
    public int getCount() {
        return frag_list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabtitle must have at least as many entries as frag_list, or a title lookup throws
        // IndexOutOfBoundsException.
        return tabtitle.get(position);
    }
}

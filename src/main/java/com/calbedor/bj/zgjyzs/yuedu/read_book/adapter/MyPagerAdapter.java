/*
 * Supplies a two-tab pager. Position 0 is the table-of-contents fragment and every other position
 * is the bookmark fragment, with titles taken from a fixed two-entry array. Both fragments are
 * created together with the adapter and receive the same book path, name, date parts and wcmnid in
 * the constructor.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list.HLCZ_YueDu_Ebook_BookTag_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list.HLCZ_YueDu_Ebook_MuLu_Fragment;

/**
 * 目录和书签两个页面，都拿到当前书的信息。
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
	private final String[] titles = {"目录", "书签"};
	private final HLCZ_YueDu_Ebook_MuLu_Fragment mulu = new HLCZ_YueDu_Ebook_MuLu_Fragment();
	private final HLCZ_YueDu_Ebook_BookTag_Fragment booktag = new HLCZ_YueDu_Ebook_BookTag_Fragment();

	public MyPagerAdapter(FragmentManager fm, String bookpath, String bookname, String bookyear,
			String bookmonth, String bookday, String wcmnid) {
		super(fm);
		mulu.setData(bookpath, bookname, bookyear, bookmonth, bookday, wcmnid);
		booktag.setData(bookpath, bookname, bookyear, bookmonth, bookday, wcmnid);
	}

	@Override
	public Fragment getItem(int position) {
		// Only 0 maps to the catalogue; getCount limits positions to 0 and 1, so 1 is the
		// bookmarks tab.
		return position == 0 ? mulu : booktag;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// position must be below titles.length, or the array access throws.
		return titles[position];
	}
}

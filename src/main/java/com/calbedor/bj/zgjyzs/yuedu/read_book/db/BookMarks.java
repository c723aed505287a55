/*
 * A persisted local bookmark: the file it belongs to, the character offset it points at, a text
 * excerpt and the time it was added. id has no setter here; LitePal assigns it when the row is
 * saved.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.db;

import org.litepal.crud.DataSupport;

/**
 * 本地书签: 所在文件, 起始位置, 摘要文字, 添加时间
 */
public class BookMarks extends DataSupport {
	private int id;
	private long begin;
	private String text;
	private String time;
	private String bookpath;

	public int getId() {
		return id;
	}

	public long getBegin() {
		return begin;
	}

	public void setBegin(long begin) {
		this.begin = begin;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBookpath() {
		return bookpath;
	}

	public void setBookpath(String bookpath) {
		this.bookpath = bookpath;
	}
}

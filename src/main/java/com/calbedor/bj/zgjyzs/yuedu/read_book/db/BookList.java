/*
 * A persisted book record holding the book's name, file path and reading start offset. Its charset
 * field is used by callers to carry the text itself: PageFactory.openBook takes that field as the
 * text and reads the file only when it is empty.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.db;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 书籍: 名称, 文件路径, 阅读起始位置; charset 由调用方用来携带书本文字
 */
public class BookList extends DataSupport implements Serializable {
	private int id;
	private String bookname;
	private String bookpath;
	/**
	 * Character offset where reading starts when openBook is called with a tag other than 2 or 3.
	 */
	private long begin;
	private String charset;

	public void setId(int id) {
		this.id = id;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getBookpath() {
		return bookpath;
	}

	public void setBookpath(String bookpath) {
		this.bookpath = bookpath;
	}

	public long getBegin() {
		return begin;
	}

	public void setBegin(long begin) {
		this.begin = begin;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}
}

/*
 * A persisted catalogue entry that pairs a chapter or title name with the character offset in the
 * article text where it starts.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.db;

import org.litepal.crud.DataSupport;

/**
 * 目录项: 章节名/标题 及其在书本文字中的起始位置
 */
public class BookCatalogue extends DataSupport {
	private String bookCatalogue;
	private long bookCatalogueStartPos;

	/**
	 * The empty constructor lets LitePal build instances when it loads rows.
	 */
	public BookCatalogue() {
	}

	public BookCatalogue(String bookCatalogue, long bookCatalogueStartPos) {
		this.bookCatalogue = bookCatalogue;
		this.bookCatalogueStartPos = bookCatalogueStartPos;
	}

	public String getBookCatalogue() {
		return bookCatalogue;
	}

	public long getBookCatalogueStartPos() {
		return bookCatalogueStartPos;
	}
}

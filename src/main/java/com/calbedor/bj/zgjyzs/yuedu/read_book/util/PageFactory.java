/*
 * Lays out one article's text into pages and draws them into the PageWidget's two bitmaps.
 * openBook loads the text; layout splits it into paragraphs, turns markers into chapter, title,
 * subtitle and image rows, wraps them and cuts them greedily into pages while building the
 * catalogue. drawPage renders a page with header and footer. Turning past either end calls the
 * host activity's read method by reflection to open the neighbouring article from its wcmnid_list,
 * and cancelPage undoes either kind of turn. One shared instance holds all this state.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.calbedor.bj.zgjyzs.yuedu.read_book.Config;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookCatalogue;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookList;
import com.calbedor.bj.zgjyzs.yuedu.read_book.view.PageWidget;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面工厂: 把一篇文章的文字按控件大小和字号分页, 画出当前页, 翻页、跳章、进度。
 * 文字中的标记(由 ReadActivity 写入): "第N章…e" 章名; "k…e…e" 标题(e 处换行);
 * "s…j…j" 小标题(j 处换行); 单独一行的 "trsimgN" 为第 N 张图片(imagesave/trimgN.png)。
 */
public class PageFactory {
	private static final String TAG = "PageFactory";
	private static final Pattern IMG = Pattern.compile("trsimg(\\d+)");
	private static final Pattern CHAPTER_NAME = Pattern.compile("第\\d+章.*e");
	/**
	 * Row kinds: BLANK and IMAGE rows take height but are left out by TRPage.getLines. CHAPTER and
	 * TITLE rows are centred in mTitlePaint, while TEXT and SUB rows are left-aligned.
	 */
	private static final int TEXT = 0, BLANK = 1, CHAPTER = 2, TITLE = 3, SUB = 4, IMAGE = 5;

	/** 进度(0..1)改变时通知 */
	public interface PageEvent {
		void changeProgress(float progress);
	}

	/** 一页: 在文字中的起止位置和各行文字 */
	public static class TRPage {
		private long begin;
		private long end;
		private final List<Row> rows = new ArrayList<>();

		public long getBegin() {
			return begin;
		}

		public long getEnd() {
			return end;
		}

		/**
		 * Returns only the visible text lines, leaving out blank spacers and image rows.
		 */
		public List<String> getLines() {
			List<String> lines = new ArrayList<>();
			for (Row r : rows) {
				if (r.kind != BLANK && r.kind != IMAGE) {
					lines.add(r.str);
				}
			}
			return lines;
		}
	}

	/** 排版后的一行 */
	private static class Row {
		final int kind;
		final String str;
		final int begin;
		final float h;

		Row(int kind, String str, int begin, float h) {
			this.kind = kind;
			this.str = str;
			this.begin = begin;
			this.h = h;
		}
	}

	private static PageFactory pageFactory;

	/** 改变字号前当前页的起始位置, openBook(..., 2) 从这里打开 */
	public long bigen_zt;

	private final Config config;
	private final DisplayMetrics dm;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mSubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mMarginW, mMarginH;
	private int mWidth, mHeight;
	private PageWidget mPageWidget;
	private PageEvent mPageEvent;
	private List<String> mPictureList = new ArrayList<>();
	private final Map<String, Bitmap> mImages = new HashMap<>();
	private String mText = "";
	private String mBookPath;
	private String mBookName = "";
	private final List<TRPage> mPages = new ArrayList<>();
	private final List<BookCatalogue> mDirectoryList = new ArrayList<>();
	/**
	 * Index of the shown page in mPages; -1 until a book is opened, which getCurrentPage treats as
	 * no page.
	 */
	private int mCurrent = -1;
	/**
	 * Page to return to if a turn is cancelled, or -1 when there is none.
	 */
	private int mCancelTo = -1;
	/**
	 * mTurning and mOpenAtEnd are true only during cross's reflective read call. mFirstPage and
	 * mLastPage report that the last turn hit an end with nowhere to go.
	 */
	private boolean mFirstPage, mLastPage, mTurning, mOpenAtEnd;
	/** 翻页跨到另一篇文章时, 原文章和原位置(取消翻页时回去) */
	private String mCrossedFrom;
	private long mCrossedBegin;
	private Activity mCrossActivity;
	private int mBookBg;
	private boolean mNight;
	/**
	 * Battery percentage drawn in the footer; 100 until updateBattery is called.
	 */
	private int mLevel = 100;

	private PageFactory(Context context) {
		// Creating the factory also creates Config, so Config.getInstance works afterwards.
		config = Config.createConfig(context);
		dm = context.getResources().getDisplayMetrics();
		// Margins are 15dp left and right and 28dp top and bottom; the top and bottom margins also
		// hold the header and footer lines.
		mMarginW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
		mMarginH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, dm);
		mInfoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
		mTitlePaint.setFakeBoldText(true);
		mSubPaint.setFakeBoldText(true);
		mBookBg = config.getBookBgType();
		mNight = config.getDayOrNight();
		// A saved size of 0 means unset, and setFontSize then uses 18sp for body text and 22sp for
		// chapter names.
		setFontSize(config.getFontSize(), config.getmFontNameSize());
		setTypeface(config.getTypeface());
	}

	public static synchronized PageFactory createPageFactory(Context context) {
		if (pageFactory == null) {
			// Only the application context is passed on, so the static instance does not hold the
			// first caller's activity.
			pageFactory = new PageFactory(context.getApplicationContext());
		}
		return pageFactory;
	}

	public static PageFactory getInstance() {
		return pageFactory;
	}

	public void setPageWidget(PageWidget pageWidget) {
		mPageWidget = pageWidget;
		// Before the widget is measured its size is 0, so the screen size stands in until
		// onWidgetSize reports the real size.
		int w = pageWidget.getWidth() > 0 ? pageWidget.getWidth() : dm.widthPixels;
		int h = pageWidget.getHeight() > 0 ? pageWidget.getHeight() : dm.heightPixels;
		setSize(w, h);
	}

	/** 控件大小改变时由 PageWidget 调用 */
	public void onWidgetSize(PageWidget pageWidget, int w, int h) {
		// Ignores reports from any widget other than the attached one, and zero sizes.
		if (pageWidget == mPageWidget && w > 0 && h > 0) {
			setSize(w, h);
		}
	}

	private void setSize(int w, int h) {
		Bitmap cur = mPageWidget.getCurPage();
		// Both page bitmaps are replaced only when missing or of the wrong size. A change of
		// dimensions re-lays out the text; otherwise the current page is just redrawn.
		if (cur == null || cur.getWidth() != w || cur.getHeight() != h) {
			mPageWidget.setBitmaps(Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565),
					Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565));
		}
		if (w != mWidth || h != mHeight) {
			mWidth = w;
			mHeight = h;
			relayout();
		} else {
			drawCurrent();
		}
	}

	public void setPageEvent(PageEvent pageEvent) {
		mPageEvent = pageEvent;
	}

	/** 图片地址; 第 N 个对应文字中的 trsimgN 和文件 imagesave/trimgN.png */
	public void setPictureList(ArrayList<String> pictureList) {
		// A null list becomes an empty one, and layout then drops every trsimg marker.
		mPictureList = pictureList == null ? new ArrayList<String>() : pictureList;
	}

	/**
	 * 打开书: 文字取 bookList.getCharset() (为空时读 bookpath 文件)。
	 * mytag 2 从 bigen_zt 打开(改字号), 3 从 ReadActivity.begin 打开(书签), 其他从 bookList.getBegin()。
	 */
	public void openBook(BookList bookList, int contentTag, int length, int mytag) throws IOException {
		mBookPath = bookList.getBookpath();
		mBookName = bookList.getBookname() == null ? "" : bookList.getBookname();
		String text = bookList.getCharset();
		// A non-empty text in the charset field wins. Otherwise the whole file is read and decoded
		// with the platform default charset.
		if ((text == null || text.length() == 0) && mBookPath != null && new File(mBookPath).isFile()) {
			File file = new File(mBookPath);
			byte[] bytes = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(bytes);
			} finally {
				in.close();
			}
			text = new String(bytes);
		}
		mText = text == null ? "" : text;
		// Example: mytag 2 after a font change starts from bigen_zt; 3 starts from the bookmark
		// offset; 0 starts from bookList.getBegin().
		long start = mytag == 2 ? bigen_zt : mytag == 3 ? bookmarkBegin() : bookList.getBegin();
		// The image cache is emptied, so images are decoded again from their files for the new
		// text.
		mImages.clear();
		layout();
		// During a backward cross the new article opens on its last page; otherwise it opens on
		// the page that contains start.
		mCurrent = mOpenAtEnd ? mPages.size() - 1 : pageAt(start);
		mCancelTo = -1;
		mFirstPage = false;
		mLastPage = false;
		// During a cross the page is drawn on the next-page bitmap, leaving the outgoing page on
		// the current bitmap. drawCurrent would skip drawing anyway while mTurning is set.
		if (mTurning) {
			drawPage(mPageWidget == null ? null : mPageWidget.getNextPage(), mCurrent);
		} else {
			drawCurrent();
		}
		changed();
	}

	/** 书签位置: ReadActivity 的静态 begin (这里不直接引用 ReadActivity) */
	private long bookmarkBegin() {
		try {
			// Reads ReadActivity's public static field begin as an int. Any failure, including a
			// missing class or field, yields 0.
			return Class.forName("com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity").getField("begin").getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public TRPage getCurrentPage() {
		// null when no page is selected or the index is out of range.
		return mCurrent < 0 || mCurrent >= mPages.size() ? null : mPages.get(mCurrent);
	}

	public String getBookPath() {
		return mBookPath;
	}

	public List<BookCatalogue> getDirectoryList() {
		return mDirectoryList;
	}

	/** 上一页; 在文章第一页时打开 wcmnidList 中的上一篇(从最后一页) */
	public void prePage(Activity activity, String wcmnid, ArrayList<String> wcmnidList, String bookid) {
		// Clears the end flag and any earlier cross, and remembers the current page so cancelPage
		// can return to it.
		mFirstPage = false;
		mCrossedFrom = null;
		mCancelTo = mCurrent;
		if (mCurrent > 0) {
			turnTo(mCurrent - 1);
			return;
		}
		int i = wcmnidList == null ? -1 : wcmnidList.indexOf(wcmnid);
		// At the first page, mFirstPage becomes true when no page is open, the article is missing
		// from the list or is its first entry, or opening the previous article fails. Example:
		// with list [a,b,c] and wcmnid b, the activity is asked to read a, which opens at its last
		// page.
		mFirstPage = mCurrent < 0 || i <= 0 || !cross(activity, wcmnid, wcmnidList.get(i - 1), true);
	}

	/** 下一页; 在文章最后一页时打开 wcmnidList 中的下一篇 */
	public void nextPage(Activity activity, String wcmnid, ArrayList<String> wcmnidList, String bookid) {
		mLastPage = false;
		mCrossedFrom = null;
		mCancelTo = mCurrent;
		// Moves to the next page within the article when there is one; mCurrent -1 goes straight
		// to the end-of-article path.
		if (mCurrent >= 0 && mCurrent + 1 < mPages.size()) {
			turnTo(mCurrent + 1);
			return;
		}
		int i = wcmnidList == null ? -1 : wcmnidList.indexOf(wcmnid);
		// Mirrors prePage toward the next article. With list [a,b,c] and wcmnid c, i + 1 equals
		// the size, so mLastPage is set and nothing opens.
		mLastPage = mCurrent < 0 || i < 0 || i + 1 >= wcmnidList.size()
				|| !cross(activity, wcmnid, wcmnidList.get(i + 1), false);
	}

	public boolean isfirstPage() {
		return mFirstPage;
	}

	public boolean islastPage() {
		return mLastPage;
	}

	/** 翻页手势取消: 回到翻页前的页 */
	public void cancelPage() {
		// After a cross, the original article is reopened through read with tag 2, the tag
		// openBook uses to start from bigen_zt. bigen_zt has just been set to where the turn
		// started.
		if (mCrossedFrom != null) {
			bigen_zt = mCrossedBegin;
			String wcmnid = mCrossedFrom;
			mCrossedFrom = null;
			invokeRead(mCrossActivity, wcmnid, 2);
		} else if (mCancelTo >= 0 && mCancelTo < mPages.size()) {
			mCurrent = mCancelTo;
			changed();
		}
		// The cancel target is used once.
		mCancelTo = -1;
	}

	private void turnTo(int index) {
		// The outgoing page is drawn on the current bitmap and the incoming page on the next
		// bitmap, so both bitmaps hold the two pages of the turn.
		drawPage(mPageWidget == null ? null : mPageWidget.getCurPage(), mCurrent);
		mCurrent = index;
		drawPage(mPageWidget == null ? null : mPageWidget.getNextPage(), mCurrent);
		changed();
	}

	/** 通过 activity 的 read(wcmnid, 0) 打开另一篇文章; 新页画在 getNextPage() 上 */
	private boolean cross(Activity activity, String from, String to, boolean atEnd) {
		// The outgoing page is drawn and its begin remembered before read replaces the text and
		// pages. prePage and nextPage call this only when mCurrent is not negative, so
		// getCurrentPage returns a page.
		drawPage(mPageWidget == null ? null : mPageWidget.getCurPage(), mCurrent);
		long begin = getCurrentPage().getBegin();
		// These flags are set only for the duration of the read call. An openBook reached within
		// that call therefore draws on the next bitmap and, when atEnd is true, opens at the last
		// page.
		mTurning = true;
		mOpenAtEnd = atEnd;
		boolean ok = invokeRead(activity, to, 0);
		mTurning = false;
		mOpenAtEnd = false;
		// On success the origin is remembered for cancelPage, and the page-index cancel target is
		// dropped because the old indexes refer to the previous article.
		if (ok) {
			mCrossedFrom = from;
			mCrossedBegin = begin;
			mCrossActivity = activity;
			mCancelTo = -1;
		}
		return ok;
	}

	private static boolean invokeRead(Activity activity, String wcmnid, int mytag) {
		try {
			// Looks up a public read(String, int) on the activity's runtime class. Any lookup or
			// invocation failure is logged and reported as false.
			activity.getClass().getMethod("read", String.class, int.class).invoke(activity, wcmnid, mytag);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "read " + wcmnid, e);
			return false;
		}
	}

	/** 到上一章/标题的开头; 文中前面没有时打开 wcmnid_list 中的上一篇 */
	public void preChapter() {
		TRPage page = getCurrentPage();
		if (page == null) {
			return;
		}
		// Catalogue entries are added in text order, so the loop ends on the last one that starts
		// before this page. Example: with starts 0, 500 and 1200 and a page begin of 900, the
		// target is 500. With a page begin of 0 there is none, so the previous article is opened.
		long target = -1;
		for (BookCatalogue c : mDirectoryList) {
			if (c.getBookCatalogueStartPos() < page.begin) {
				target = c.getBookCatalogueStartPos();
			}
		}
		if (target >= 0) {
			jump(pageAt(target));
		} else {
			openArticle(-1);
		}
	}

	/** 到下一章/标题的开头; 文中后面没有时打开 wcmnid_list 中的下一篇 */
	public void nextChapter() {
		TRPage page = getCurrentPage();
		if (page == null) {
			return;
		}
		for (BookCatalogue c : mDirectoryList) {
			// Takes the first entry at or after this page's end, which is one that begins on a
			// later page.
			if (c.getBookCatalogueStartPos() >= page.end) {
				jump(pageAt(c.getBookCatalogueStartPos()));
				return;
			}
		}
		openArticle(1);
	}

	/** 通过 ReadActivity 的 read(wcmnid, 0) 打开 wcmnid_list 中隔 step 篇的文章(从头) */
	private void openArticle(int step) {
		List<String> list = articles();
		int i = articleIndex(list);
		// Does nothing when the current article is not in the list or the neighbour would fall
		// outside it.
		if (i >= 0 && i + step >= 0 && i + step < list.size()) {
			invokeRead((Activity) mPageWidget.getContext(), list.get(i + step), 0);
		}
	}

	/** ReadActivity 的 wcmnid_list (也交给 prePage/nextPage); 页面控件不在 ReadActivity 里时为 null */
	@SuppressWarnings("unchecked")
	private List<String> articles() {
		try {
			// Reads the declared field on the widget context's exact class. Any failure yields
			// null, and callers then treat progress and chapter moves as confined to the current
			// article.
			Field f = mPageWidget.getContext().getClass().getDeclaredField("wcmnid_list");
			f.setAccessible(true);
			return (List<String>) f.get(mPageWidget.getContext());
		} catch (Exception e) {
			return null;
		}
	}

	/** 打开的文章(文件 wcmnid.txt)在 list 中的位置, 不在时为 -1 */
	private int articleIndex(List<String> list) {
		// Example: a bookpath of /x/123.txt gives 123; only a trailing .txt is removed.
		return list == null || mBookPath == null ? -1 : list.indexOf(new File(mBookPath).getName().replaceAll("\\.txt$", ""));
	}

	/** 跳到 "第chapter章" */
	public void assignChapter(int chapter) {
		for (BookCatalogue c : mDirectoryList) {
			// The 章 after the number keeps 第1章 from matching 第12章. When no entry matches, nothing
			// happens.
			if (c.getBookCatalogue().startsWith("第" + chapter + "章")) {
				jump(pageAt(c.getBookCatalogueStartPos()));
				return;
			}
		}
	}

	/** 跳到全书(wcmnid_list 的各篇)的 progress/10000 处在本篇中的位置 */
	public void changeProgress(int progress) {
		if (!mPages.isEmpty()) {
			List<String> list = articles();
			int i = articleIndex(list);
			// Without a list, the value is a fraction of this article; with one, it is rescaled to
			// this article's share. Example: progress 5000 with 4 articles and i = 1 gives
			// 5000*4/10000 - 1 = 1.0, the article's end. A negative result lands on the first page
			// through pageAt.
			float at = i < 0 ? progress / 10000f : progress * list.size() / 10000f - i;
			jump(pageAt((long) (mText.length() * at)));
		}
	}

	public void changeFontSize(int fontSize, int fontNameSize) {
		setFontSize(fontSize, fontNameSize);
		relayout();
	}

	public void changeTypeface(Typeface typeface) {
		setTypeface(typeface);
		relayout();
	}

	/** 背景: 0 亮色, 1 灰色, 其他 暗色 */
	public void changeBookBg(int type) {
		mBookBg = type;
		// Only the current bitmap is redrawn; other pages take the new colours when they are next
		// drawn.
		drawCurrent();
	}

	public void setDayOrNight(Boolean night) {
		mNight = night;
		drawCurrent();
	}

	public void updateBattery(int level) {
		mLevel = level;
		drawCurrent();
	}

	public void updateTime() {
		drawCurrent();
	}

	public void clear() {
		// Drops the widget, activity and listener along with the text, catalogue and image cache.
		// mWidth and mHeight go to 0, so the next setSize re-lays out.
		mPageWidget = null;
		mCrossActivity = null;
		mPageEvent = null;
		// 当前页留着: 阅读界面关闭后才到的回答(bookdir.do)还要读它
		mDirectoryList.clear();
		mImages.clear();
		mText = "";
		mBookPath = null;
		mWidth = 0;
		mHeight = 0;
	}

	private void setFontSize(float size, float nameSize) {
		// Subtitles always share the body size. Sizes of 0 or below fall back to 18sp for body
		// text and 22sp for titles.
		mPaint.setTextSize(size > 0 ? size : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm));
		mSubPaint.setTextSize(mPaint.getTextSize());
		mTitlePaint.setTextSize(nameSize > 0 ? nameSize : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, dm));
	}

	private void setTypeface(Typeface typeface) {
		mPaint.setTypeface(typeface);
		mSubPaint.setTypeface(typeface);
		mTitlePaint.setTypeface(typeface);
	}

	private void jump(int index) {
		mCurrent = index;
		drawCurrent();
		changed();
	}

	/** 重新排版, 保持当前页的起始位置 */
	private void relayout() {
		TRPage page = getCurrentPage();
		// Position is kept by the current page's first character, so after a layout change the
		// reader lands on the page that now contains it.
		long pos = page == null ? 0 : page.begin;
		layout();
		// If no book has been opened (mCurrent is -1), only the layout is redone.
		if (mCurrent >= 0) {
			jump(pageAt(pos));
		}
	}

	/**
	 * Returns the last page whose begin is not after pos, scanning from the start. Negative
	 * positions and positions before page 1 give 0; positions past the end give the last page.
	 */
	private int pageAt(long pos) {
		int i = 0;
		while (i + 1 < mPages.size() && mPages.get(i + 1).begin <= pos) {
			i++;
		}
		return i;
	}

	/** 把文字排成行, 识别标记, 再分页 */
	private void layout() {
		mPages.clear();
		mDirectoryList.clear();
		// Without a known size the screen size is used, so wrapping never works against a zero
		// width.
		if (mWidth <= 0 || mHeight <= 0) {
			mWidth = dm.widthPixels;
			mHeight = dm.heightPixels;
		}
		// Example: a 1920px view with 84px margins leaves 1752px; with 54px text, rows are 81px
		// high, so 21 of them fit on a page.
		float avail = mHeight - 2 * mMarginH;
		List<Row> rows = new ArrayList<>();
		int off = 0;
		// The -1 limit keeps trailing empty paragraphs. off advances by the paragraph's length
		// plus one for the removed newline, so offsets match mText, and a trailing \r is dropped
		// only from the displayed text.
		for (String para : mText.split("\n", -1)) {
			int start = off;
			off += para.length() + 1;
			String p = para.endsWith("\r") ? para.substring(0, para.length() - 1) : para;
			String t = p.trim();
			Matcher img = IMG.matcher(t);
			if (t.length() == 0) {
				// Blank lines become spacer rows 0.6 times the body text size high.
				rows.add(new Row(BLANK, "", start, mPaint.getTextSize() * 0.6f));
			} else if (img.matches()) {
				// An image marker whose index is not below mPictureList's size produces no row at
				// all.
				if (Integer.parseInt(img.group(1)) < mPictureList.size()) {
					// Image height is 60% of the content width, but at most half the usable page
					// height.
					rows.add(new Row(IMAGE, img.group(1), start, Math.min((mWidth - 2 * mMarginW) * 0.6f, avail / 2)));
				}
			} else if (CHAPTER_NAME.matcher(t).matches()) {
				// Trailing e markers are removed. The catalogue entry points at the paragraph
				// start, while the rows point at the trimmed text.
				String name = t.replaceAll("e+$", "");
				mDirectoryList.add(new BookCatalogue(name, start));
				wrap(rows, CHAPTER, name, start + p.indexOf(t), mTitlePaint);
			} else if (t.charAt(0) == 'k' || t.charAt(0) == 's' && t.endsWith("j")) {
				boolean title = t.charAt(0) == 'k';
				// The marker letter is dropped and the rest is split at e for titles or j for
				// subtitles. Each non-empty part becomes its own wrapped line.
				String[] parts = t.substring(1).split(title ? "e" : "j");
				int at = 0, first = -1;
				for (String part : parts) {
					if (part.trim().length() > 0) {
						// at searches forward in p so that repeated parts get distinct offsets;
						// first keeps the offset of the first non-empty part.
						at = p.indexOf(part, at);
						if (first < 0) {
							first = start + at;
						}
						wrap(rows, title ? TITLE : SUB, part.trim(), start + at, title ? mTitlePaint : mSubPaint);
						at += part.length();
					}
				}
				if (title) {
					// Only titles enter the catalogue, named by all their parts joined after
					// trimming.
					mDirectoryList.add(new BookCatalogue(join(parts), first < 0 ? start : first));
				}
			} else {
				wrap(rows, TEXT, p, start, mPaint);
			}
		}
		TRPage page = null;
		float used = 0;
		for (Row r : rows) {
			// A row that does not fit closes the page. A row taller than a whole page still starts
			// a new page and sits alone on it.
			if (page != null && used + r.h > avail) {
				page = null;
			}
			if (page == null) {
				// A blank row that would open a page is dropped, including one that overflowed the
				// previous page.
				if (r.kind == BLANK) {
					continue; // 页首不留空行
				}
				page = new TRPage();
				page.begin = r.begin;
				mPages.add(page);
				used = 0;
			}
			page.rows.add(r);
			used += r.h;
		}
		if (mPages.isEmpty()) {
			mPages.add(new TRPage());
		}
		// The first page always starts at 0, so text before its first row, such as skipped blanks,
		// stays reachable. An empty text gives one empty page covering 0 to the text length.
		mPages.get(0).begin = 0;
		for (int i = 0; i < mPages.size(); i++) {
			// Consecutive pages share a boundary, and the last page ends at the text length.
			mPages.get(i).end = i + 1 < mPages.size() ? mPages.get(i + 1).begin : mText.length();
		}
	}

	private static String join(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (String s : parts) {
			sb.append(s.trim());
		}
		return sb.toString();
	}

	/** 按宽度折行 */
	private void wrap(List<Row> rows, int kind, String s, int start, Paint paint) {
		// Line height is 1.5 times the text size for body text and subtitles, and 1.7 times for
		// chapter names and titles.
		float h = paint.getTextSize() * (kind == TEXT || kind == SUB ? 1.5f : 1.7f);
		float width = mWidth - 2 * mMarginW;
		int i = 0;
		while (i < s.length()) {
			// Takes at least one character per row, so a width too narrow for any character still
			// advances.
			int n = Math.max(1, paint.breakText(s, i, s.length(), true, width, null));
			rows.add(new Row(kind, s.substring(i, i + n), start + i, h));
			i += n;
		}
	}

	private void changed() {
		TRPage page = getCurrentPage();
		// Notifies only when there is a listener and a selected page.
		if (mPageEvent != null && page != null) {
			mPageEvent.changeProgress(progress(page));
		}
	}

	/** 在全书中的位置: (文章序号 + 在本篇中的位置) / 篇数 */
	private float progress(TRPage page) {
		// The fraction uses the page's end, so the last page reads 100%, and an empty text counts
		// as complete. Example: end 3000 of 6000 in article i = 1 of 4 gives (1 + 0.5) / 4 =
		// 0.375.
		float inText = mText.length() == 0 ? 1f : (float) page.end / mText.length();
		List<String> list = articles();
		int i = articleIndex(list);
		return i < 0 ? inText : (i + inText) / list.size();
	}

	private void drawCurrent() {
		// Skipped during a cross so that openBook does not paint the new article over the outgoing
		// page on the current bitmap.
		if (mPageWidget != null && !mTurning) {
			drawPage(mPageWidget.getCurPage(), mCurrent);
			mPageWidget.postInvalidate();
		}
	}

	private void drawPage(Bitmap bitmap, int index) {
		if (bitmap == null || index < 0 || index >= mPages.size()) {
			return;
		}
		// Night mode overrides the background choice. Otherwise 0 is light, 1 is gray and any
		// other value is dark, each with a matching text colour.
		int bg = mNight ? 0xFF111111 : mBookBg == 0 ? 0xFFFBF8F0 : mBookBg == 1 ? 0xFFD9D9D9 : 0xFF3A3A3A;
		int fg = mNight ? 0xFF7A7A7A : mBookBg == 0 || mBookBg == 1 ? 0xFF2B2B2B : 0xFFD0D0D0;
		mPaint.setColor(fg);
		mSubPaint.setColor(fg);
		mTitlePaint.setColor(fg);
		mInfoPaint.setColor(fg);
		Canvas c = new Canvas(bitmap);
		c.drawColor(bg);
		TRPage page = mPages.get(index);
		float y = mMarginH;
		for (Row r : page.rows) {
			if (r.kind == IMAGE) {
				drawImage(c, r, y);
			} else if (r.kind != BLANK) {
				Paint p = r.kind == TEXT ? mPaint : r.kind == SUB ? mSubPaint : mTitlePaint;
				// Body text and subtitles start at the left margin, while chapter names and titles
				// are centred by their measured width. The baseline sits one text size below the
				// row top.
				float x = r.kind == TEXT || r.kind == SUB ? mMarginW : (mWidth - p.measureText(r.str)) / 2;
				c.drawText(r.str, x, y + p.getTextSize(), p);
			}
			y += r.h;
		}
		// 页眉: 书名; 页脚: 电量, 时间, 进度
		float info = mInfoPaint.getTextSize();
		// The baseline (mMarginH + info) / 2 centres the 12sp header vertically in the top margin.
		c.drawText(mBookName, mMarginW, (mMarginH + info) / 2, mInfoPaint);
		// Likewise centres the footer vertically in the bottom margin.
		float base = mHeight - (mMarginH - info) / 2;
		mInfoPaint.setStyle(Paint.Style.STROKE);
		RectF battery = new RectF(mMarginW, base - info, mMarginW + info * 2, base);
		c.drawRect(battery, mInfoPaint);
		mInfoPaint.setStyle(Paint.Style.FILL);
		// The battery outline is two text heights wide and is filled in proportion to mLevel; for
		// example, 50 fills half.
		c.drawRect(battery.left, battery.top, battery.left + battery.width() * mLevel / 100, battery.bottom, mInfoPaint);
		String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
		c.drawText(time, battery.right + info, base, mInfoPaint);
		// Locale.US keeps a dot as the decimal separator, as in 37.5%. The figure is the same
		// whole-book progress that is reported to the listener.
		String percent = String.format(Locale.US, "%.1f%%", progress(page) * 100);
		c.drawText(percent, mWidth - mMarginW - mInfoPaint.measureText(percent), base, mInfoPaint);
	}

	private void drawImage(Canvas c, Row r, float y) {
		float w = mWidth - 2 * mMarginW;
		// Decoded bitmaps are cached by index until the next openBook or clear. A missing file is
		// not cached, so it is tried again on every draw.
		Bitmap b = mImages.get(r.str);
		if (b == null) {
			b = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
					"imagesave/trimg" + r.str + ".png").getPath());
			if (b != null) {
				mImages.put(r.str, b);
			}
		}
		if (b == null) {
			// 图片还没下载好: 画一个框占位
			mInfoPaint.setStyle(Paint.Style.STROKE);
			c.drawRect(mMarginW, y, mMarginW + w, y + r.h, mInfoPaint);
			// Switched back to FILL because mInfoPaint also draws the header and footer text.
			mInfoPaint.setStyle(Paint.Style.FILL);
			return;
		}
		// Scales the image to fit inside the content width and row height while keeping its aspect
		// ratio, then centres it horizontally and aligns it to the top of the row.
		float scale = Math.min(w / b.getWidth(), r.h / b.getHeight());
		float bw = b.getWidth() * scale, bh = b.getHeight() * scale;
		float left = mMarginW + (w - bw) / 2;
		c.drawBitmap(b, null, new RectF(left, y, left + bw, y + bh), null);
	}
}

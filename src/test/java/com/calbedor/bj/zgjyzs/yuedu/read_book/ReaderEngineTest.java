/*
 * Robolectric test of the reader engine: it builds a three-chapter book in the reader's markup,
 * opens it in a PageFactory tied to a 480 by 800 PageWidget, and checks the results. The shared
 * text field gives the expected character offsets that page begins and ends are compared against.
 * It covers turning pages one by one in both directions and by touch, chapter jumps, keeping the
 * reading offset across a font change, and saving, querying and deleting a LitePal bookmark under
 * the book's path.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookList;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookMarks;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;
import com.calbedor.bj.zgjyzs.yuedu.read_book.view.PageWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The reader's engine: paging of the text markup ReadActivity writes, chapter jumps, local bookmarks. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = LitePalApplication.class)
public class ReaderEngineTest {
	/**
	 * The bookmark test later queries by this path, which proves that getBookPath returns it.
	 */
	private static final String PATH = "/sdcard/w1.txt";
	private static final ArrayList<String> ONE_ARTICLE = new ArrayList<>(Arrays.asList("w1"));

	/**
	 * Full book text, kept so tests can find expected offsets with indexOf and compare them with
	 * page bounds.
	 */
	private String text;
	private PageFactory factory;
	private PageWidget widget;

	/** Three chapters in ReadActivity's markup: "第N章…e" chapter, "k…e" title, "s…j" subtitle. */
	@Before
	public void openBook() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int c = 1; c <= 3; c++) {
			sb.append("\r\n第").append(c).append("章栏目").append(c).append("e\r\n");
			sb.append("\r\n \r\nk教育改革e第").append(c).append("篇文章ee\r\n \r\n");
			sb.append("\r\n \r\ns小标题j\r\n \r\n");
			// Twelve paragraphs of six repeated sentences per chapter give enough text that the
			// book spans more than four pages.
			for (int p = 0; p < 12; p++) {
				sb.append("         第").append(c).append("章第").append(p).append("段。");
				for (int r = 0; r < 6; r++) {
					sb.append("深化教育改革，推进教育现代化。");
				}
				sb.append("\r\n");
			}
		}
		text = sb.toString();
		// Config is created before the PageFactory and the widget, and the factory gets the widget
		// only after it is sized.
		Application app = RuntimeEnvironment.getApplication();
		Config.createConfig(app);
		factory = PageFactory.createPageFactory(app);
		widget = new PageWidget(app);
		// The touch x values below are chosen against this 480 width: 450 is near the right edge
		// and 240 is the centre.
		widget.layout(0, 0, 480, 800);
		factory.setPageWidget(widget);
		BookList book = new BookList();
		book.setBookname("《测试》");
		book.setBookpath(PATH);
		book.setCharset(text);
		// The book is opened over the whole text, so the last page's end must equal text.length().
		factory.openBook(book, 0, text.length(), 0);
	}

	@Test
	public void textSplitIntoPagesTurnedForwardAndBack() {
		PageFactory.TRPage first = factory.getCurrentPage();
		assertEquals(0, first.getBegin());
		// The markup markers are stripped from displayed lines: "k教育改革e第1篇文章ee" becomes the two
		// lines "教育改革" and "第1篇文章", and "s小标题j" becomes "小标题".
		assertEquals(Arrays.asList("第1章栏目1", "教育改革", "第1篇文章", "小标题"), first.getLines().subList(0, 4));

		List<Long> begins = new ArrayList<>();
		begins.add(first.getBegin());
		long end = first.getEnd();
		// On the last page nextPage sets islastPage without moving, so the loop records each page
		// once and the current page stays on the final one.
		while (true) {
			factory.nextPage(null, "w1", ONE_ARTICLE, "1");
			if (factory.islastPage()) {
				break;
			}
			// Each page starts exactly where the previous one ended, so no text is skipped or
			// repeated.
			assertEquals("pages follow each other", end, factory.getCurrentPage().getBegin());
			begins.add(factory.getCurrentPage().getBegin());
			end = factory.getCurrentPage().getEnd();
		}
		assertTrue("several pages: " + begins.size(), begins.size() > 4);
		assertEquals(text.length(), end);
		assertEquals(begins.get(begins.size() - 1).longValue(), factory.getCurrentPage().getBegin());

		// Walking back from the second-to-last page revisits every recorded begin in reverse, and
		// one more prePage then flags the first page.
		for (int i = begins.size() - 2; i >= 0; i--) {
			factory.prePage(null, "w1", ONE_ARTICLE, "1");
			assertFalse(factory.isfirstPage());
			assertEquals(begins.get(i).longValue(), factory.getCurrentPage().getBegin());
		}
		factory.prePage(null, "w1", ONE_ARTICLE, "1");
		assertTrue(factory.isfirstPage());

		// Through the view: a tap on the right turns forward, a drag given up goes back, a tap in the centre opens the menu.
		final boolean[] center = {false};
		// The view turns pages through this listener, and its return values tell the widget
		// whether a turn actually happened.
		widget.setTouchListener(new PageWidget.TouchListener() {
			public void center() {
				center[0] = true;
			}

			public Boolean prePage() {
				factory.prePage(null, "w1", ONE_ARTICLE, "1");
				return !factory.isfirstPage();
			}

			public Boolean nextPage() {
				factory.nextPage(null, "w1", ONE_ARTICLE, "1");
				return !factory.islastPage();
			}

			public void cancel() {
				factory.cancelPage();
			}
		});
		// The factory is on the first page here, so one tap on the right should land on begins[1].
		touch(MotionEvent.ACTION_DOWN, 450);
		touch(MotionEvent.ACTION_UP, 450);
		assertEquals(begins.get(1).longValue(), factory.getCurrentPage().getBegin());
		// A drag left and then back to the start is given up, cancelPage runs, and the page stays
		// at begins[1].
		touch(MotionEvent.ACTION_DOWN, 400);
		touch(MotionEvent.ACTION_MOVE, 300);
		touch(MotionEvent.ACTION_MOVE, 400);
		touch(MotionEvent.ACTION_UP, 400);
		assertEquals(begins.get(1).longValue(), factory.getCurrentPage().getBegin());
		touch(MotionEvent.ACTION_DOWN, 240);
		touch(MotionEvent.ACTION_UP, 240);
		assertTrue(center[0]);
	}

	@Test
	public void chapterJumpAndFontChangeKeepPlace() {
		int third = text.indexOf("第3章");
		factory.assignChapter(3);
		PageFactory.TRPage page = factory.getCurrentPage();
		// The jump lands on the page whose range contains the start of "第3章".
		assertTrue(page.getBegin() <= third && third < page.getEnd());
		assertTrue(page.getLines().contains("第3章栏目3"));

		factory.preChapter();
		int title2 = text.indexOf("k教育改革e第2篇");
		page = factory.getCurrentPage();
		assertTrue(page.getBegin() <= title2 && title2 < page.getEnd());
		factory.nextChapter();
		assertTrue(factory.getCurrentPage().getLines().contains("第3章栏目3"));

		// After reflowing at the new size, the page shown must still contain the old page's first
		// character.
		long before = factory.getCurrentPage().getBegin();
		factory.changeFontSize(40, 50);
		page = factory.getCurrentPage();
		assertTrue(page.getBegin() <= before && before < page.getEnd());
	}

	@Test
	public void bookmarkSavedThenFoundByTheReadersQueryAndDeleted() {
		// The test moves to the second page so the bookmark's begin is a non-zero offset.
		factory.nextPage(null, "w1", ONE_ARTICLE, "1");
		long begin = factory.getCurrentPage().getBegin();
		String query = "bookpath = ? and begin = ?";
		// The query matches on both book path and begin, so marks of other books or pages are not
		// found.
		assertTrue(DataSupport.where(query, factory.getBookPath(), "" + begin).find(BookMarks.class).isEmpty());

		BookMarks mark = new BookMarks();
		mark.setBegin(begin);
		mark.setText(factory.getCurrentPage().getLines().get(0));
		mark.setTime("2024-01-01 10:00 00");
		mark.setBookpath(factory.getBookPath());
		assertTrue(mark.save());

		List<BookMarks> found = DataSupport.where(query, PATH, "" + begin).find(BookMarks.class);
		assertEquals(1, found.size());
		assertEquals(begin, found.get(0).getBegin());
		assertTrue(DataSupport.where(query, "/sdcard/other.txt", "" + begin).find(BookMarks.class).isEmpty());

		// delete returns the number of removed rows.
		assertEquals(1, DataSupport.delete(BookMarks.class, found.get(0).getId()));
		assertTrue(DataSupport.where("bookpath = ?", PATH).find(BookMarks.class).isEmpty());
	}

	/**
	 * The event's y is fixed at 400, mid-height of the view, and each event is recycled after
	 * dispatch.
	 */
	private void touch(int action, float x) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, 400, 0);
		widget.onTouchEvent(e);
		e.recycle();
	}
}

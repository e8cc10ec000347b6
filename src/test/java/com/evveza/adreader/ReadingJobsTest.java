package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.core.mark.MarkEngine;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.common.database.DefaultKV;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J20-J32: the reader and what hangs off it, against the server stand-in. */
public class ReadingJobsTest extends JobTestBase {

  /** Opens a shelf book in the reader with the extras BookDetailActivity passes to ReadActivity. */
  private AppDriver openBook(int bookId) {
    AppDriver app = launch();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
    intent.putExtra("keyBookId", String.valueOf(bookId));
    intent.putExtra("keyIsTmpBookTrace", "");
    return app.start(intent).idle(1500);
  }

  private static PagingController pager(AppDriver app) throws Exception {
    Field f = ReadActivity.class.getDeclaredField("pageController");
    f.setAccessible(true);
    return (PagingController) f.get(app.activity());
  }

  /** Turns a page as a tap in the page's edge zone does, then runs the frames of the turn animation to its end. */
  private static void turn(AppDriver app, PagingController pc, boolean next) {
    if (next) pc.nextPage(); else pc.prevPage();
    View page = app.find("read_view");
    Canvas frame = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      page.draw(frame);
      page.computeScroll();
    }
    app.idle(300);
  }

  @Test
  public void j20_readerOpensFirstChapterAndPagesAcrossChapterEnd() throws Exception {
    AppDriver app = openBook(10001);
    assertEquals(ReadActivity.class, app.activity().getClass());
    PagingController pc = pager(app);
    assertEquals("Chapter 1 The Ferry", pc.getCurrentChapterName());
    assertTrue(pc.getCurPageContent().startsWith("Fog lay on the marsh"));
    assertTrue("a short chapter fits one page", pc.isLastPageOfChapter());

    turn(app, pc, true);
    assertEquals("next page crosses into chapter 2", 10003, pc.getCurChapterId());
    assertTrue(pc.getCurPageContent().startsWith("The keeper of the lantern"));

    turn(app, pc, false);
    assertEquals("previous page returns to chapter 1", 10002, pc.getCurChapterId());
    assertTrue(pc.getCurPageContent().startsWith("Fog lay on the marsh"));
  }

  @Test
  public void j25_paidChapterStaysLockedUntilBoughtWithCoins() throws Exception {
    AppDriver app = openBook(10001);
    PagingController pc = pager(app);
    for (int i = 0; i < 3; i++) turn(app, pc, true);
    assertEquals("Chapter 4 The Bell", pc.getCurrentChapterName());
    assertEquals("a paid chapter shows no text", "", pc.getCurPageContent());
    assertEquals("the unlock view offers to recharge and buy", "充值并订阅本章", ((TextView) app.find("tv_buy_btn")).getText().toString());

    app.tap("tv_buy_btn").idle(1000);
    List<Map<String, Object>> orders = server.orders();
    assertEquals("a recharge order is placed", 1, orders.size());
    assertEquals("unpaid", orders.get(0).get("status"));
    assertEquals("still locked while the order is unpaid", "", pc.getCurPageContent());

    server.markPaid((String) orders.get(0).get("orderId"));
    pc.reloadCurrentChapter();
    app.idle(1000);
    assertEquals("订阅本章", ((TextView) app.find("tv_buy_btn")).getText().toString());
    app.tap("tv_buy_btn").idle(1500);
    assertTrue(pc.getCurPageContent().startsWith("The bell rang back"));
    int coins = (Integer) server.user(AppPrefs.getUserId()).get("amount");
    assertTrue("the server took the chapter's price from 550 coins: " + coins, coins <= 540);
  }

  @Test
  public void j21_fontSizeAndSkinChangeRelayPageAndPersist() throws Exception {
    AppDriver app = openBook(10003);
    PagingController pc = pager(app);
    Field cp = PagingController.class.getDeclaredField("curPage");
    cp.setAccessible(true);
    Object pageBefore = cp.get(pc);
    int size = ReadSettingManager.getInstance().getReadSettingInfo().getFontSize();

    app.activity().findViewById(R.id.font_size_add).performClick();
    app.idle(300);
    assertEquals("the larger size is stored", size + 1, AppPrefs.getReadSetting().getFontSize());
    assertNotSame("the page is laid out again", pageBefore, cp.get(pc));
    assertTrue(pc.getCurPageContent().startsWith("The bakery opened"));

    app.activity().findViewById(R.id.skin_parchment).performClick();
    app.idle(300);
    assertEquals("the parchment skin is stored", 2, AppPrefs.getReadSetting().getSkin());
  }

  @Test
  public void j22_bookmarkIsStoredAndCatalogJumpsToChapter() throws Exception {
    AppDriver app = openBook(10003);
    PagingController pc = pager(app);
    pc.toggleBookmark();
    app.idle(300);
    assertTrue(pc.isBookmarked());
    List<BookMarkItem> marks = new MarkEngine(app.activity(), 10003).getMarks();
    assertEquals("the bookmark is stored for the book", 1, marks.size());

    ListView catalog = (ListView) app.find("lv_chapter_list");
    View item = app.find("Chapter 3 The Regular");
    int pos = catalog.getPositionForView(item);
    catalog.performItemClick(item, pos, catalog.getItemIdAtPosition(pos));
    app.idle(1000);
    assertEquals("Chapter 3 The Regular", pc.getCurrentChapterName());
    assertTrue(pc.getCurPageContent().startsWith("A night-shift nurse"));
  }

  @Test
  public void j23_autoPageIsRefusedWithoutVipOrCoins() throws Exception {
    AppDriver app = openBook(10003);
    app.activity().findViewById(R.id.tv_auto_page).performClick();
    app.idle(500);
    AutoPageView auto = app.activity().findViewById(R.id.view_auto_page);
    assertEquals("auto paging does not start for a user without VIP or a coin unlock", 0, auto.getState());
  }

  @Test
  public void j27_downloadNeedsVipOrCoinExchangedQuota() throws Exception {
    // The system binds the reader to the download service; Robolectric needs to be told which binder to hand out.
    Application ctx = RuntimeEnvironment.getApplication();
    DLBookService service = Robolectric.setupService(DLBookService.class);
    shadowOf(ctx).setComponentNameAndServiceForBindService(new ComponentName(ctx, DLBookService.class),
        service.onBind(new Intent(ctx, DLBookService.class)));
    AppDriver app = openBook(10003);
    Field df = ReadActivity.class.getDeclaredField("downloadService");
    df.setAccessible(true);
    DLBookService.DownloadBinder dl = (DLBookService.DownloadBinder) df.get(app.activity());
    assertNotNull("the reader is bound to the download service", dl);

    app.activity().findViewById(R.id.download_all_book).performClick();
    app.idle(500);
    assertEquals("no download without VIP or quota", 0, dl.getTaskStatus(10003));
    assertEquals("the VIP page is offered instead", "WebViewActivity", app.describe());
    app.back();

    DefaultKV.getInstance(ctx).putValue("key_coin_exc_download_num", 1);
    app.activity().findViewById(R.id.download_all_book).performClick();
    app.idle(1500);
    assertEquals("the exchanged download is used up", 0, (int) DefaultKV.getInstance(ctx).getValue("key_coin_exc_download_num", 0));
    assertEquals("the whole book is stored", 5, dl.getDownloadedCount(10003));
  }

  @Test
  public void adUnlocksCountFromStartSkipRecordedKeepPerBookAndExpire() throws Exception {
    launch();
    ChapterUnlockManager unlocks = ChapterUnlockManager.getInstance();
    List<ChapterInfo> chapters = new ArrayList<>();
    for (int id = 10006; id >= 10002; id--) chapters.add(new ChapterInfo(id, "c" + id, id + 1, 5));
    unlocks.init(10001);
    unlocks.recordUnlockChapters(chapters, 10001, 10003, 2, true);
    assertFalse(unlocks.isChapterUnlocked(10001, 10002));
    assertTrue(unlocks.isChapterUnlocked(10001, 10003));
    assertTrue(unlocks.isChapterUnlocked(10001, 10004));
    assertFalse("only two chapters are unlocked", unlocks.isChapterUnlocked(10001, 10005));

    unlocks.recordUnlockChapters(chapters, 10001, 10003, 1, true);
    assertTrue("recorded chapters do not use up the count", unlocks.isChapterUnlocked(10001, 10005));

    unlocks.init(10003);
    assertFalse("unlocks belong to their book", unlocks.isChapterUnlocked(10003, 10003));
    unlocks.init(10001);
    assertTrue("unlocks are kept on the device", unlocks.isChapterUnlocked(10001, 10004));

    Field expire = ChapterUnlockManager.class.getDeclaredField("expireMillis");
    expire.setAccessible(true);
    expire.setLong(unlocks, -1);
    try {
      assertFalse("an unlock older than its lifetime has lapsed", unlocks.isChapterUnlocked(10001, 10004));
    } finally {
      expire.setLong(unlocks, 24 * 60 * 60 * 1000L);
    }
  }

  @Test
  public void j30_exitFromTemporaryBookOffersAddToShelf() throws Exception {
    AppDriver app = launch();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
    intent.putExtra("keyBookId", "10003");
    intent.putExtra("keyIsTmpBookTrace", "");
    intent.putExtra("keyIsTmpBook", "true");
    app.start(intent).idle(1500);
    app.back().idle(500);
    assertEquals("Starlight Bakery", ((TextView) app.find("frag_new_quit_book_name")).getText().toString());
    assertNotNull("the exit dialog offers to add the book", app.find("frag_new_quit_add_book_tv"));
    app.tap("frag_new_quit_add_book_tv").idle(500);
    assertNull("the offer goes once the book is added", app.find("frag_new_quit_add_book_tv"));
    assertTrue(BookShelfManager.getInstance().isInShelf(10003));
  }
}

/*
 * Drives the reader through AppDriver and reads its state from the private PagingController,
 * fetched by reflection: chapter ids, chapter names, page content and the current page object.
 * Chapter ids follow the book id, the first chapter of book N being N + 1, which toFirstPage
 * relies on to put a book at its start whatever earlier tests left. turn repeats a page turn and
 * pumps animation frames until the current page object changes. Tests in native graphics mode draw
 * views into bitmaps and compare pixels to check colours, margins and what covers what. Results on
 * the server side are read from the inherited server object's users, orders and phone codes.
 */
package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.core.mark.MarkEngine;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.bookshelf.LocalBookHelper;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.MarkView;
import com.evveza.adreader.ui.read.readPage.Skin;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.ui.read.readPage.paging.TextLine;
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CommonParams;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J20-J32: the reader and what hangs off it, against the server stand-in. */
public class ReadingJobsTest extends JobTestBase {

  /** Opens a shelf book in the reader with the extras BookDetailActivity passes to ReadActivity. */
  private AppDriver openBook(int bookId) {
    // The reader is started over the freshly launched main screen; the caller gets the driver only
    // once a chapter is shown.
    AppDriver app = launch().start(openIntent(bookId)).idle(1500);
    return app.waitFor(() -> chapterShown(app));
  }

  /** The book's detail page, opened from the main screen by the app's link to it. */
  private AppDriver detailPage(int bookId) {
    AppDriver app = launch();
    // The detail page is reached through the app's own link handler and counts as ready once the
    // book name is non-empty; the describe check fails at once if the link opened another screen.
    AppUtils.jump(app.activity(), "evveza://bookStore/bookDetail?bookId=" + bookId, "", "");
    app.idle(1500).waitFor(() -> text(app, "tv_book_name") != null && !text(app, "tv_book_name").isEmpty());
    assertEquals("BookDetailActivity", app.describe());
    return app;
  }

  /** Opens the book and puts it at its first page, wherever earlier tests (listening, paging) left it. */
  private AppDriver openAtFirstPage(int bookId) {
    return toFirstPage(openBook(bookId), bookId);
  }

  private static AppDriver toFirstPage(AppDriver app, int bookId) {
    app.waitFor(() -> chapterShown(app));
    try {
      // The first chapter id is bookId + 1 (book 10001 opens at 10002); checked exceptions from
      // jumpTo are rethrown as AssertionError so the test fails with the cause.
      pager(app).jumpTo(bookId + 1, 0);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    // The jump is done once the current chapter id matches and the page has text; reflection
    // errors while the reader changes count as not yet.
    return app.idle(500).waitFor(() -> {
      try {
        return pager(app).getCurChapterId() == bookId + 1 && !pager(app).getCurPageContent().isEmpty();
      } catch (Exception e) {
        return false;
      }
    });
  }

  private static PagingController pager(AppDriver app) throws Exception {
    // The field is read from whatever activity is in front, so after the reader is restarted this
    // returns the new reader's controller.
    Field f = ReadActivity.class.getDeclaredField("pageController");
    f.setAccessible(true);
    return (PagingController) f.get(app.activity());
  }

  /** Turns a page as a tap in the page's edge zone does, then runs the frames of the turn animation to its end. */
  private static void turn(AppDriver app, PagingController pc, boolean next) {
    // The page object from before the turn is compared by identity; the loop ends when another
    // object is current, when the reader has closed, or after 20 s of wall-clock time.
    Object before = pc.getCurPage();
    // the page stays while the neighbouring chapter is still on its way: the reader taps again, for at most 20 s
    long end = System.currentTimeMillis() + 20_000;
    do {
      if (next) pc.nextPage(); else pc.prevPage();
      View page = app.find("read_view");
      // Each attempt draws 20 frames with 50 ms of main-looper time between them, one second of
      // animation, calling computeScroll after each draw so the view's scroll moves on.
      Canvas frame = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
      for (int i = 0; i < 20; i++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        page.draw(frame);
        page.computeScroll();
      }
      app.idle(300);
    } while (pc.getCurPage() == before && app.activity() instanceof ReadActivity && System.currentTimeMillis() < end);
  }

  @Test
  public void j20_readerOpensFirstChapterAndPagesAcrossChapterEnd() throws Exception {
    AppDriver app = openBook(10001);
    assertEquals(ReadActivity.class, app.activity().getClass());
    PagingController pc = pager(app);
    assertEquals("Chapter 1 The Ferry", pc.getCurrentChapterName());
    assertTrue(pc.getCurPageContent().startsWith("Fog lay on the marsh"));
    assertTrue("a short chapter fits one page", pc.isLastPageOfChapter());

    // Book 10001's first chapter fits one page, so one turn forward must cross into chapter id
    // 10003 and one back return to 10002.
    turn(app, pc, true);
    assertEquals("next page crosses into chapter 2", 10003, pc.getCurChapterId());
    assertTrue(pc.getCurPageContent().startsWith("The keeper of the lantern"));

    turn(app, pc, false);
    assertEquals("previous page returns to chapter 1", 10002, pc.getCurChapterId());
    assertTrue(pc.getCurPageContent().startsWith("Fog lay on the marsh"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the windows are drawn as on a device: a recycled bitmap throws
  public void j20_bookPagedLeftAndOpenedAgainDrawsItsPage() throws Exception {
    AppDriver app = launch();
    app.tap("Starlight Bakery").idle(3000).waitFor(() -> chapterShown(app));
    // The shelf title opens book 10003; touches at the right side of the page turn three pages
    // forward before back leaves the reader.
    for (int i = 0; i < 3; i++) app.touch(650, 640).idle(1000);
    app.back().idle(2000);
    if (app.activity() instanceof ReadActivity && app.find("dialog_cancel") != null) app.tap("dialog_cancel");   // 退出
    // drawn after each command: a page bitmap recycled under a view that still shows it throws here
    app.tap("Starlight Bakery").idle(2000).waitFor(() -> chapterShown(app));
    assertTrue(chapterShown(app));
  }

  /** The page as drawn on screen. */
  private static Bitmap frame(AppDriver app) {
    View page = app.find("read_view");
    // The bitmap has the view's own size, so pixel (1, 1) is the page's top-left corner as drawn,
    // which the skin test reads.
    Bitmap frame = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
    page.draw(new Canvas(frame));
    return frame;
  }

  /** True when the page's right margin holds nothing but its background: no text runs past the right edge. */
  private static boolean rightMarginClear(AppDriver app) {
    Bitmap f = frame(app);
    // The background colour is sampled one pixel in from the left edge at half height.
    int bg = f.getPixel(1, f.getHeight() / 2);
    // The checked strip is the rightmost fortieth of the width over the middle 80% of the height:
    // for a 720 × 1280 page, x 702 to 719 and y 128 to 1151.
    for (int x = f.getWidth() - f.getWidth() / 40; x < f.getWidth(); x++)
      for (int y = f.getHeight() / 10; y < f.getHeight() * 9 / 10; y++)
        if (f.getPixel(x, y) != bg) return false;
    return true;
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is drawn, so text running past the page's edge shows
  public void j20_importedTxtDrawsItsChaptersWithinThePageForwardAndBack() throws Exception {
    // Import reads the Download folder of external storage, so both storage permissions are
    // granted before the file is written there.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    AppDriver app = launch();
    File dir = new File(Environment.getExternalStorageDirectory(), "Download");
    dir.mkdirs();
    StringBuilder txt = new StringBuilder();
    for (String chapter : new String[] {"第一章 渡口", "第二章 守灯人", "第三章 大风"}) {
      txt.append(chapter).append('\n');
      // Three chapters, each a title line followed by three identical lines of text, written as
      // UTF-8.
      for (int i = 0; i < 3; i++) txt.append("　　阿玉站在船头，看着对岸那盏灯一点点变大，心里想着父亲临走时说过的话。\n");
    }
    Files.write(new File(dir, "marsh.txt").toPath(), txt.toString().getBytes(StandardCharsets.UTF_8));
    // The shelf's more menu leads to local import; tapping the file and then tv_title imports it.
    app.tap("top_bar_r_more").tap("import_local_book");
    app.waitFor(() -> app.find("marsh.txt") != null);
    app.tap("marsh.txt").tap("tv_title");
    int bookId = 0;
    // The imported book reaches the shelf asynchronously, so the shelf is polled up to 30 times,
    // 100 ms apart, for an id LocalBookHelper treats as local; if none turns up, bookId stays 0.
    for (int i = 0; i < 30 && bookId == 0; i++) {
      app.idle(100);
      for (int id : BookShelfManager.getInstance().getBookIds()) if (LocalBookHelper.isLocalBook(id)) bookId = id;
    }
    PagingController pc = pager(app.start(openIntent(bookId)));   // as the shelf opens it
    app.waitFor(() -> "第一章 渡口".equals(pc.getCurrentChapterName()));
    List<String> drawn = new ArrayList<>();
    boolean back = false;
    // Turns forward until the third chapter's title is current, then backward until the first one
    // is current again, 16 turns at most; each page's right margin is checked before it is turned.
    for (int i = 0; i < 16 && !(back && "第一章 渡口".equals(pc.getCurrentChapterName())); i++) {
      String name = pc.getCurrentChapterName();
      assertTrue(name + (back ? ", paged back to," : "") + " is drawn within the page's width", rightMarginClear(app));
      drawn.add(name);
      // back stays true once the third chapter was reached, so every later turn goes backward.
      back |= "第三章 大风".equals(name);
      turn(app, pc, !back);
    }
    // The record must hold chapter two both before the third chapter's first entry and after it,
    // and the walk must end on chapter one.
    int third = drawn.indexOf("第三章 大风");
    assertTrue("chapter 2 is drawn forward and back: " + drawn, third > 0 && drawn.subList(0, third).contains("第二章 守灯人")
        && drawn.subList(third, drawn.size()).contains("第二章 守灯人") && "第一章 渡口".equals(pc.getCurrentChapterName()));
  }

  @Test
  public void j20_touchOpensTheMenuWhileTheMainScreensBannerScrolls() throws Exception {
    AppDriver app = launch().tap("main_tab_4").idle(1500);   // 我的: its banner plays on by itself, behind the reader too
    RecyclerView banner = app.activity().findViewById(R.id.person_banner_pager);
    app.start(openIntent(10003)).idle(1500).waitFor(() -> chapterShown(app));
    PagingController pc = pager(app);
    pc.jumpTo(10005, 0);   // chapter 2, a page full of text
    app.idle(500).waitFor(() -> pc.getCurChapterId() == 10005 && !pc.getCurPageContent().isEmpty());
    if (app.find("read_gold_task_close_img") != null) app.tap("read_gold_task_close_img");   // the offer for the coins j32 earned
    float middle = app.find("read_view").getHeight() / 2f, y = 0;
    // Picks the non-title line whose y is nearest the page's vertical middle; y starts at 0, so on
    // a 1280-pixel page any line nearer than 640 pixels replaces it.
    for (TextLine l : pc.getCurPage().lines) if (!l.title && Math.abs(l.y - middle) < Math.abs(y - middle)) y = l.y;
    banner.smoothScrollToPosition(((LinearLayoutManager) banner.getLayoutManager()).findFirstVisibleItemPosition() + 1);   // as its auto play turns it
    // The touch lands while the banner's scroll is still running; it must neither count as a long
    // press nor be lost, so the menu opens.
    app.touch(360, y);
    assertNull("a touch on a line is not a long press", app.find("tv_copy_copy"));
    assertTrue("a touch in the middle opens the menu", app.activity().findViewById(R.id.read_menu).isShown());
  }

  @Test
  public void j20_bookTriedFromItsDetailPageOpensAtChapterOneAndPagesOn() throws Exception {
    AppDriver app = detailPage(10004);   // Iron Wind Pass
    BookShelfManager.getInstance().deleteBook(10004, true);   // as one not on the shelf (an earlier test may have shelved it)
    ViewGroup content = app.activity().findViewById(R.id.fragment_book_detail_content_root);
    // The detail content's first child becomes a RecyclerView once recommendations arrive; the
    // wait needs it to hold items before the count is asserted.
    app.waitFor(() -> content.getChildAt(0) instanceof RecyclerView && ((RecyclerView) content.getChildAt(0)).getAdapter().getItemCount() > 0);
    View recommended = ((ViewGroup) app.activity().findViewById(R.id.fragment_book_detail_content_root)).getChildAt(0);
    assertTrue("the detail page lists the books #28 recommends",
        recommended instanceof RecyclerView && ((RecyclerView) recommended).getAdapter().getItemCount() > 0);
    // The try-reading button opens the reader; the menu icon is tapped twice, opening the menu and
    // closing it again before paging.
    app.tap("免费试读");
    app.tap("tv_menu_icon");
    assertTrue("the menu opens", app.activity().findViewById(R.id.read_menu).isShown());
    app.tap("tv_menu_icon");
    PagingController pc = pager(app);
    // the first chapter comes over the network, behind the reader's other start-up requests
    app.waitFor(() -> "Chapter 1 The Caravan".equals(pc.getCurrentChapterName()));
    assertEquals("Chapter 1 The Caravan", pc.getCurrentChapterName());
    assertTrue(pc.getCurPageContent().startsWith("Forty camels"));
    turn(app, pc, true);
    assertFalse("the next page", pc.getCurPageContent().startsWith("Forty camels"));
  }

  @Test
  public void j20_pagesTurnOnBothWaysAfterTheVipPageWasOnTop() throws Exception {
    AppDriver app = openAtFirstPage(10001);
    PagingController pc = pager(app);
    // The download button opens the VIP web page for this user, as j27 checks; coming back must
    // leave paging working in both directions.
    app.activity().findViewById(R.id.download_all_book).performClick();
    app.idle(500).waitFor(() -> "WebViewActivity".equals(app.describe()));
    app.back().waitFor(() -> app.activity() instanceof ReadActivity);
    if (app.find("read_gold_task_close_img") != null) app.tap("read_gold_task_close_img");   // the offer for the coins j32 earned
    app.touch(650, 640).waitFor(() -> pc.getCurChapterId() == 10003);
    assertEquals("a touch on the right turns on into chapter 2", 10003, pc.getCurChapterId());
    // A swipe from x 100 to x 650 moves right, which pages back, while a touch on the right side
    // pages forward.
    app.swipe(100, 640, 650, 640).waitFor(() -> pc.getCurChapterId() == 10002);
    assertEquals("a swipe to the right turns back into chapter 1", 10002, pc.getCurChapterId());
  }

  /** The middle of the shown view, in pixels of its window. */
  private static int[] middle(AppDriver app, String id) {
    View v = app.find(id);
    int[] at = new int[2];
    // getLocationInWindow gives the view's top-left in window pixels; for a view at (600, 40) of
    // 80 × 60 the middle is (640, 70).
    v.getLocationInWindow(at);
    return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
  }

  /** Whether the paywall shows over the shown view: the window drawn with and without it differs at the view's middle. */
  private static boolean paywallOver(AppDriver app, String id) {
    View window = app.activity().getWindow().getDecorView();
    View paywall = app.activity().findViewById(R.id.chapter_paying);
    int[] p = middle(app, id);
    int[] drawn = new int[2];
    // The whole decor view is drawn twice, first with the paywall visible, then invisible, and the
    // pixel at the view's middle is compared; an unchanged pixel means something drawn above the
    // paywall covers that point.
    for (int i = 0; i < 2; i++) {
      paywall.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
      Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(frame));
      drawn[i] = frame.getPixel(p[0], p[1]);
    }
    // The paywall is left visible afterwards, whatever it was before the check.
    paywall.setVisibility(View.VISIBLE);
    return drawn[0] != drawn[1];
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window is drawn, so what covers what shows
  public void j25_menuOpensOverALockedChapterAndGoesToThePreviousOne() throws Exception {
    AppDriver app = openAtFirstPage(10001);
    PagingController pc = pager(app);
    // Three turns from chapter id 10002 reach 10005, the locked fourth chapter, whose buy button
    // offers to recharge.
    for (int i = 0; i < 3; i++) turn(app, pc, true);
    app.waitFor(() -> app.find("充值并订阅本章") != null);
    // False here means the menu icon is drawn above the paywall, so a touch at its middle reaches
    // the icon.
    assertFalse("菜单 is drawn over the paywall", paywallOver(app, "tv_menu_icon"));
    int[] menu = middle(app, "tv_menu_icon");
    app.touch(menu[0], menu[1]);
    assertTrue("a finger on 菜单 opens the menu", app.activity().findViewById(R.id.read_menu).isShown());
    assertFalse("the menu is drawn over the paywall", paywallOver(app, "pre_chapter"));
    int[] previous = middle(app, "pre_chapter");
    // The previous-chapter button goes from 10005 back to 10004, the third chapter.
    app.touch(previous[0], previous[1]).idle(500).waitFor(() -> pc.getCurChapterId() == 10004);
    assertEquals("the menu's 上一章 opens chapter 3", 10004, pc.getCurChapterId());
  }

  @Test
  public void j22_addedBookmarksAreListedAndAnOngoingBookOffersItsUpdatePush() throws Exception {
    AppDriver app = toFirstPage(detailPage(10004).tap("免费试读").idle(1500), 10004);   // Iron Wind Pass: five chapters, ongoing
    PagingController pc = pager(app);
    // One bookmark on the first page and one on the next, so the mark list must show exactly two.
    app.activity().findViewById(R.id.book_mark).performClick();
    turn(app, pc, true);
    app.activity().findViewById(R.id.book_mark).performClick();
    app.idle(300);
    app.activity().findViewById(R.id.chapter).performClick();
    // The catalog button opens the drawer; after 400 ms of looper time the mark tab is chosen and
    // its MarkView is found anywhere under the decor view by byClass.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    app.tap("mark_tab").idle(300);
    View marks = byClass(app.activity().getWindow().getDecorView(), MarkView.class);
    // The list and the ongoing-state text fill in asynchronously, so the wait needs both before
    // they are asserted.
    app.waitFor(() -> ((RecyclerView) marks.findViewById(R.id.mark_list_rv)).getAdapter().getItemCount() == 2
        && "连载至  Chapter 5 Third Day".equals(((TextView) marks.findViewById(R.id.book_state_tv)).getText().toString()));
    assertEquals("both bookmarks are listed", 2,
        ((RecyclerView) marks.findViewById(R.id.mark_list_rv)).getAdapter().getItemCount());
    assertEquals("连载至  Chapter 5 Third Day", ((TextView) marks.findViewById(R.id.book_state_tv)).getText().toString());
    assertEquals("the update-push switch shows", View.VISIBLE, marks.findViewById(R.id.chapter_view_push_tv_group).getVisibility());
  }

  @Test
  public void j32_fiveMinutesOfReadingClaimTheFirstReadTimeTier() throws Exception {
    AppDriver app = openAtFirstPage(10003);
    String uid = AppPrefs.getUserId();
    int before = coins(uid);
    // the reader's read-time tiers come over the network; their reply sets the day's reading time
    Field task = ReadActivity.class.getDeclaredField("currentReadTaskIndex");
    task.setAccessible(true);
    app.waitFor(() -> {
      try {
        return task.getInt(app.activity()) >= 0;
      } catch (Exception e) {
        return false;
      }
    });
    // as a user reads: the book shown, a page turned every 100 s (within the reader's 2-minute idle limit), 5.5 minutes
    for (int i = 0; i < 4; i++) {
      if (i > 0) app.touch(650, 640);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i < 3 ? 100 : 30));
    }
    String next = "阅读满30分钟，再得30金币";
    // The claim must add exactly 10 coins on the server and toast the next tier's text.
    app.waitFor(() -> next.equals(lastToast()) && coins(uid) == before + 10);
    assertEquals("the claim's toast (+10) offers the next tier", next, lastToast());
    assertEquals("the 5-minute tier's 10 coins are claimed (the 10-minute successive-read task not yet)", before + 10, coins(uid));
  }

  @Test
  public void j37_withdrawnBookLinkAndDetailShowTheOffShelfNotice() {
    AppDriver app = launch();
    BookShelfManager.getInstance().deleteBook(10006, true);   // not on the shelf (the reader shows a shelved one's notice itself)
    // The reader link and the detail link for book 10006 must each end on the off-shelf screen;
    // back in between returns to a screen that can handle the next link.
    AppUtils.jump(app.activity(), "evveza://read?bookId=10006", "", "");
    app.idle(1000).waitFor(() -> "BookOffShelfActivity".equals(app.describe()));
    assertEquals("BookOffShelfActivity", app.describe());
    assertEquals("该书已下架", text(app, "title_tv"));
    app.back();
    AppUtils.jump(app.activity(), "evveza://bookStore/bookDetail?bookId=10006", "", "");
    app.idle(1000).waitFor(() -> "BookOffShelfActivity".equals(app.describe()));
    assertEquals("BookOffShelfActivity", app.describe());
  }

  @Test
  public void j25_paidChapterStaysLockedUntilBoughtWithCoins() throws Exception {
    AppDriver app = openBook(10001);
    PagingController pc = pager(app);
    // Three turns from chapter 1 land on chapter 4, id 10005, which has no text while locked.
    for (int i = 0; i < 3; i++) turn(app, pc, true);
    assertEquals("Chapter 4 The Bell", pc.getCurrentChapterName());
    assertEquals("a paid chapter shows no text", "", pc.getCurPageContent());
    app.waitFor(() -> app.find("充值并订阅本章") != null);
    assertEquals("the unlock view offers to recharge and buy", "充值并订阅本章", ((TextView) app.find("tv_buy_btn")).getText().toString());

    // Tapping buy places one recharge order on the server, which starts unpaid and leaves the page
    // empty.
    app.tap("tv_buy_btn").idle(1000).waitFor(() -> !server.orders().isEmpty());
    List<Map<String, Object>> orders = server.orders();
    assertEquals("a recharge order is placed", 1, orders.size());
    assertEquals("unpaid", orders.get(0).get("status"));
    assertEquals("still locked while the order is unpaid", "", pc.getCurPageContent());

    // markPaid settles the order on the server; reloading makes the reader fetch the chapter
    // again, now offering the plain subscribe button.
    server.markPaid((String) orders.get(0).get("orderId"));
    pc.reloadCurrentChapter();
    app.idle(1000).waitFor(() -> app.find("订阅本章") != null);
    assertEquals("订阅本章", ((TextView) app.find("tv_buy_btn")).getText().toString());
    app.tap("tv_buy_btn").idle(1500).waitFor(() -> pc.getCurPageContent().startsWith("The bell rang back"));
    assertTrue(pc.getCurPageContent().startsWith("The bell rang back"));
    // amount is read as an Integer; the assert only requires at least 10 of the 550 coins to be
    // gone.
    int coins = (Integer) server.user(AppPrefs.getUserId()).get("amount");
    assertTrue("the server took the chapter's price from 550 coins: " + coins, coins <= 540);

    // the last chapter, fetched ahead locked, is fetched again now that 自动订阅下一章 (ticked) buys it: it shows its text
    turn(app, pc, true);
    app.idle(1000).waitFor(() -> pc.getCurPageContent().startsWith("Two lanterns"));
    assertEquals("Chapter 5 Home Water", pc.getCurrentChapterName());
    assertTrue("the bought last chapter shows its text: " + pc.getCurPageContent(), pc.getCurPageContent().startsWith("Two lanterns"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page is drawn, so its colour can be read
  public void j21_fontSizeAndSkinChangeRelayPageAndPersist() throws Exception {
    AppDriver app = openAtFirstPage(10003);
    PagingController pc = pager(app);
    // curPage is read by reflection to keep the page object from before the change; a different
    // object afterwards proves the page was laid out again.
    Field cp = PagingController.class.getDeclaredField("curPage");
    cp.setAccessible(true);
    Object pageBefore = cp.get(pc);
    int size = ReadSettingManager.getInstance().getReadSettingInfo().getFontSize();

    // One step up in font size must be stored as size + 1 and re-lay the page, which still starts
    // at the chapter's first words.
    app.activity().findViewById(R.id.font_size_add).performClick();
    app.idle(300).waitFor(() -> pc.getCurPage() != pageBefore && pc.getCurPageContent().startsWith("The bakery opened"));
    assertEquals("the larger size is stored", size + 1, AppPrefs.getReadSetting().getFontSize());
    assertNotSame("the page is laid out again", pageBefore, cp.get(pc));
    assertTrue(pc.getCurPageContent().startsWith("The bakery opened"));

    Skin green = app.activity().findViewById(R.id.skin_green);
    green.performClick();
    // Polls up to 20 times, 100 ms apart, until pixel (1, 1) of the drawn page equals the skin's
    // background colour; the assert below then reports the last colour seen.
    for (int i = 0; i < 20 && frame(app).getPixel(1, 1) != green.getBgColor(); i++) app.idle(100);
    assertEquals("the page in front is drawn in the green skin at once", green.getBgColor(), frame(app).getPixel(1, 1));

    // Finishing the reader and starting it again for the same book checks that the stored skin,
    // not just the live view, carries the colour.
    app.activity().finish();
    app.idle(300).start(openIntent(10003));
    for (int i = 0; i < 20 && frame(app).getPixel(1, 1) != green.getBgColor(); i++) app.idle(100);
    assertEquals("the reopened book draws its first page in the kept skin", green.getBgColor(), frame(app).getPixel(1, 1));

    Skin parchment = app.activity().findViewById(R.id.skin_parchment);
    parchment.performClick();
    for (int i = 0; i < 20 && frame(app).getPixel(1, 1) != parchment.getBgColor(); i++) app.idle(100);
    // The stored value for the parchment skin is 2; the green skin's stored value is not checked.
    assertEquals("the parchment skin is stored", 2, AppPrefs.getReadSetting().getSkin());
    assertEquals("and drawn at once", parchment.getBgColor(), frame(app).getPixel(1, 1));
  }

  @Test
  public void j22_bookmarkIsStoredAndCatalogJumpsToChapter() throws Exception {
    AppDriver app = openAtFirstPage(10003);
    PagingController pc = pager(app);
    // toggleBookmark marks the current page; MarkEngine then reads the marks stored for book
    // 10003, which must hold exactly one.
    pc.toggleBookmark();
    app.idle(300);
    assertTrue(pc.isBookmarked());
    List<BookMarkItem> marks = new MarkEngine(app.activity(), 10003).getMarks();
    assertEquals("the bookmark is stored for the book", 1, marks.size());

    assertNull("the catalog drawer starts closed", app.find("lv_chapter_list"));
    app.activity().findViewById(R.id.chapter).performClick();
    // 400 ms of looper time lets the drawer run before the chapter titles are looked for.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    app.waitFor(() -> app.find("Chapter 3 The Regular") != null);
    ListView catalog = (ListView) app.find("lv_chapter_list");
    assertNotNull("the menu's catalog button opens the drawer with the chapter list", catalog);
    View item = app.find("Chapter 3 The Regular");
    // performItemClick needs the row's position and id, so both are taken from the row view found
    // by its title text.
    int pos = catalog.getPositionForView(item);
    catalog.performItemClick(item, pos, catalog.getItemIdAtPosition(pos));
    app.idle(1000).waitFor(() -> pc.getCurPageContent().startsWith("A night-shift nurse"));
    assertEquals("Chapter 3 The Regular", pc.getCurrentChapterName());
    assertTrue(pc.getCurPageContent().startsWith("A night-shift nurse"));
  }

  @Test
  public void j23_autoPageIsRefusedWithoutVipOrCoins() throws Exception {
    AppDriver app = openAtFirstPage(10003);
    // For a user with neither VIP nor coins the auto-page button brings the unlock dialog; state 0
    // means auto paging is not running.
    app.activity().findViewById(R.id.tv_auto_page).performClick();
    app.idle(500).waitFor(() -> app.find("tv_exc_auto_page") != null);
    AutoPageView auto = app.activity().findViewById(R.id.view_auto_page);
    assertEquals("auto paging does not start for a user without VIP or a coin unlock", 0, auto.getState());
    assertEquals("the unlock dialog offers the coin exchange", "消耗50金币解锁自动翻页",
        ((TextView) app.find("tv_exc_auto_page")).getText().toString());
    // The exchange fails with the insufficient-balance toast and auto paging stays off.
    app.tap("tv_exc_auto_page").idle(500).waitFor(() -> "账号不足".equals(lastToast()));
    assertEquals("账号不足", lastToast());
    assertEquals("no coins, no auto paging", 0, auto.getState());

    // with coins earned, the reader (opened again, as it loads the balance on opening) exchanges them for auto paging
    server.setCoins(AppPrefs.getUserId(), 80);
    app.activity().finish();
    app.idle(300).start(openIntent(10003)).idle(1500)
        .waitFor(() -> (int) DefaultKV.getInstance(RuntimeEnvironment.getApplication()).getValue("key_user_coin_num", 0) == 80);
    app.activity().findViewById(R.id.tv_auto_page).performClick();
    app.idle(500).waitFor(() -> app.find("tv_exc_auto_page") != null).tap("tv_exc_auto_page").idle(1000)
        .waitFor(() -> ((Number) server.user(AppPrefs.getUserId()).get("coins")).intValue() == 30);
    assertEquals("the server took the coins", 30, ((Number) server.user(AppPrefs.getUserId()).get("coins")).intValue());
    // The view is looked up again before checking that its state is no longer 0.
    auto = app.activity().findViewById(R.id.view_auto_page);
    assertTrue("auto paging runs after the exchange", auto.getState() != 0);
  }

  @Test
  public void j27_downloadNeedsVipOrCoinExchangedQuota() throws Exception {
    Application ctx = RuntimeEnvironment.getApplication();
    AppDriver app = openAtFirstPage(10003);
    Field df = ReadActivity.class.getDeclaredField("downloadService");
    df.setAccessible(true);
    // The download service binder is a private field of the reader; it reports each book's stored
    // chapter count and task status.
    DLBookService.DownloadBinder dl = (DLBookService.DownloadBinder) df.get(app.activity());
    assertNotNull("the reader is bound to the download service", dl);
    app.waitFor(() -> dl.getDownloadedCount(10003) == 2);   // the chapter read and the next, stored as the reader fetched them
    app.tap("tv_menu_icon");
    // The menu counts stored chapters out of five when it opens, so it is opened, read and closed
    // each time.
    assertEquals("the menu counts the chapters stored when it opens", "已下载2/5章", text(app, "download_all_book"));
    app.tap("tv_menu_icon");
    pager(app).jumpTo(10008, 0);   // the catalog's jump to the last chapter: it and the one before it are stored
    // Jumping to 10008 stores it and 10007, taking the count from 2 to 4.
    app.idle(500).waitFor(() -> dl.getDownloadedCount(10003) == 4);
    app.tap("tv_menu_icon");
    assertEquals("chapters stored apart count too", "已下载4/5章", text(app, "download_all_book"));
    app.tap("tv_menu_icon");

    app.activity().findViewById(R.id.download_all_book).performClick();
    app.idle(500).waitFor(() -> "WebViewActivity".equals(app.describe()));
    // Task status 0: no download task was started, and the VIP page opened instead.
    assertEquals("no download without VIP or quota", 0, dl.getTaskStatus(10003));
    assertEquals("the VIP page is offered instead", "WebViewActivity", app.describe());
    app.back();

    // One exchanged download in the local store is enough: the click must start a full download,
    // bring the count to 5 and use the quota up, leaving 0.
    DefaultKV.getInstance(ctx).putValue("key_coin_exc_download_num", 1);
    app.activity().findViewById(R.id.download_all_book).performClick();
    app.idle(1500).waitFor(() -> dl.getDownloadedCount(10003) == 5);
    assertEquals("the exchanged download is used up", 0, (int) DefaultKV.getInstance(ctx).getValue("key_coin_exc_download_num", 0));
    assertEquals("the whole book is stored", 5, dl.getDownloadedCount(10003));
    app.tap("tv_menu_icon");
    assertEquals("已下载5/5章", text(app, "download_all_book"));
    // The detail page's centre button reads the same stored state.
    AppUtils.jump(app.activity(), "evveza://bookStore/bookDetail?bookId=10003", "", "");
    app.idle(1500).waitFor(() -> "已下载".equals(text(app, "btn_center")));
    assertEquals("the book's page says so too", "已下载", text(app, "btn_center"));
  }

  @Test
  public void adUnlocksCountFromStartSkipRecordedKeepPerBookAndExpire() throws Exception {
    launch();
    ChapterUnlockManager unlocks = ChapterUnlockManager.getInstance();
    List<ChapterInfo> chapters = new ArrayList<>();
    // Five chapters, built with ids from 10006 down to 10002.
    for (int id = 10006; id >= 10002; id--) chapters.add(new ChapterInfo(id, "c" + id, id + 1, 5));
    unlocks.init(10001);
    // Unlocking 2 chapters from 10003 covers 10003 and 10004; 10002 lies before the start and
    // 10005 past the count.
    unlocks.recordUnlockChapters(chapters, 10001, 10003, 2, true);
    assertFalse(unlocks.isChapterUnlocked(10001, 10002));
    assertTrue(unlocks.isChapterUnlocked(10001, 10003));
    assertTrue(unlocks.isChapterUnlocked(10001, 10004));
    assertFalse("only two chapters are unlocked", unlocks.isChapterUnlocked(10001, 10005));

    // Unlocking 1 from 10003 again skips the two already recorded and lands on 10005.
    unlocks.recordUnlockChapters(chapters, 10001, 10003, 1, true);
    assertTrue("recorded chapters do not use up the count", unlocks.isChapterUnlocked(10001, 10005));

    // init switches the manager to another book: nothing unlocked for 10001 applies to 10003, and
    // switching back finds the 10001 unlocks again.
    unlocks.init(10003);
    assertFalse("unlocks belong to their book", unlocks.isChapterUnlocked(10003, 10003));
    unlocks.init(10001);
    assertTrue("unlocks are kept on the device", unlocks.isChapterUnlocked(10001, 10004));

    Field expire = ChapterUnlockManager.class.getDeclaredField("expireMillis");
    expire.setAccessible(true);
    // expireMillis is set to -1 so every unlock is already past its lifetime; the finally block
    // restores 86,400,000 ms (24 hours) for later users of the same instance.
    expire.setLong(unlocks, -1);
    try {
      assertFalse("an unlock older than its lifetime has lapsed", unlocks.isChapterUnlocked(10001, 10004));
    } finally {
      expire.setLong(unlocks, 24 * 60 * 60 * 1000L);
    }
  }

  @Test
  public void j30_newUserLeavingATemporaryBookGetsTheExitPopupThatShelvesIt() throws Exception {
    AppDriver app = exitPopupOfTemporaryBook();
    // The shelve-and-exit button must close the reader and leave book 10003 on the shelf.
    app.tap("加入书架并退出").idle(500).waitFor(() -> !(app.activity() instanceof ReadActivity));
    assertFalse("the reader closed", app.activity() instanceof ReadActivity);
    assertTrue(BookShelfManager.getInstance().isInShelf(10003));
  }

  @Test
  public void j30_exitPopupsRecommendedBookOpensThatBook() throws Exception {
    AppDriver app = exitPopupOfTemporaryBook();
    // The popup's offers are the reader's private exitBookList; the first one's name builds the
    // exact link text that is tapped.
    Field offers = ReadActivity.class.getDeclaredField("exitBookList");
    offers.setAccessible(true);
    String name = ((List<NewUserExitCfg.ListBeanX.ListBean>) offers.get(app.activity())).get(0).getBookName();
    app.tap("推荐阅读：《" + name + "》 >").idle(1000).waitFor(() -> app.activity() instanceof BookDetailActivity);
    assertEquals(app.screen(), BookDetailActivity.class, app.activity().getClass());
    app.waitFor(() -> name.equals(text(app, "tv_book_name")));
    assertEquals("the recommended book's detail", name, text(app, "tv_book_name"));
  }

  /** A new user's temporary book 10003 in the reader, left by back: the exit popup is shown. */
  private AppDriver exitPopupOfTemporaryBook() throws Exception {
    AppDriver app = launch();
    AppPrefs.saveNewUserExitRecord("");   // the exit recommendations not offered yet
    AppPrefs.saveActiveData(true, 0);     // activated today, its activation reported: a new user
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
    intent.putExtra("keyBookId", "10003");
    intent.putExtra("keyIsTmpBookTrace", "");
    // keyIsTmpBook is the string true, marking the book temporary, which with the two prefs above
    // brings the exit popup on back.
    intent.putExtra("keyIsTmpBook", "true");
    toFirstPage(app.start(intent).idle(1500), 10003);
    app.back().idle(500).waitFor(() -> app.find("退出阅读") != null);
    assertNotNull("a new user gets the exit popup: " + app.screen(), app.find("退出阅读"));
    return app;
  }

  @Test
  public void j24_longPressSelectsALineAndCopyPutsItOnTheClipboard() throws Exception {
    AppDriver app = openAtFirstPage(10003);
    PagingController pc = pager(app);
    assertNull("no copy bar before a selection", app.find("tv_copy_copy"));
    TextLine line = null;
    // Takes the first line that is not a title; if the page held only titles, line would stay null
    // and the press below would fail with a NullPointerException.
    for (TextLine l : pc.getCurPage().lines) if (!l.title) { line = l; break; }
    View page = app.find("read_view");
    long down = SystemClock.uptimeMillis();
    float x = page.getWidth() / 2f;
    // The press is made of raw events: down at the page's middle width on the line's y, looper
    // time past the long-press timeout by 200 ms, then up at the same spot.
    page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, line.y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
    page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, line.y, 0));
    app.idle(200);
    assertNotNull("the long press shows the copy bar", app.find("tv_copy_copy"));

    app.tap("tv_copy_copy");
    ClipboardManager cm = (ClipboardManager) app.activity().getSystemService(Context.CLIPBOARD_SERVICE);
    // The clipboard must hold exactly the pressed line's text.
    assertEquals("the pressed line is copied", line.text, cm.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("复制成功", lastToast());
    assertNull("the bar goes after copying", app.find("tv_copy_copy"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so a longer chapter takes pages and ends on its chapter-end page
  public void j26_pagingPastTheLastPageOpensTheEndOfBookPage() throws Exception {
    AppDriver app = openAtFirstPage(10003);
    PagingController pc = pager(app);
    View recommended = null;
    // Up to four turns forward, stopping at the first page that shows a recommended book, whose
    // title must start with 《.
    for (int i = 0; i < 4 && recommended == null; i++) {
      turn(app, pc, true);
      recommended = app.find("read_recommend_book_name");
    }
    assertTrue("a chapter end shows a recommended book", recommended != null && ((TextView) recommended).getText().toString().startsWith("《"));
    // Jumps to 10008, the last chapter, then turns at most five times while the reader stays in
    // front; paging past the end must open the web end page with book_id=10003 in its URL.
    pc.jumpToChapter(10008, true);
    app.idle(1000).waitFor(() -> pc.getCurChapterId() == 10008);
    assertEquals("the last chapter is open", 10008, pc.getCurChapterId());
    for (int i = 0; i < 5 && app.activity() instanceof ReadActivity; i++) turn(app, pc, true);
    assertEquals("WebViewActivity", app.describe());
    String url = app.activity().getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
    assertTrue(url, url.contains("/endpage?") && url.contains("book_id=10003"));
  }

  /** Signs in by phone code, as the cloud shelf is tied to an account. */
  private static void signIn(AppDriver app, String phone) {
    app.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).idle(500);
    // The phone is sent encrypted by CommonParams.encrypt, so the server's code is looked up under
    // the same encrypted value.
    app.type("ed_phone", phone).tap("tv_code").idle(1000)
        .waitFor(() -> server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone)) != null);
    String code = server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone));
    // The code is typed, cb_check ticked and login tapped; isBound turning true marks the account
    // as signed in.
    app.type("ed_code", code).tap("cb_check").tap("tv_login").idle(1500).waitFor(AppPrefs::isBound);
    assertTrue("signed in", AppPrefs.isBound());
  }

  /** The chapter of the cloud progress the server holds for a book, read as the reader reads it (0: none). */
  private static int cloudChapter(AppDriver app, int bookId) {
    // One-element arrays let the anonymous listener hand back data and code; -1 means not answered
    // yet, so the wait ends on either callback.
    Object[] data = {null};
    int[] code = {-1};
    CloudyBookShelfApi.instance().getCloudyBookProgress(bookId, new ApiListener() {
      @Override public void onResponse(ApiResponse r) { data[0] = r.getData(); code[0] = r.getCode(); }
      @Override public void onFailure(int c, String m) { code[0] = c; }
    });
    app.waitFor(() -> code[0] >= 0);
    // Code 0 is required; a null progress counts as chapter 0.
    assertEquals(0, code[0]);
    CloudyBookProgress progress = AppUtils.convertObject(data[0], CloudyBookProgress.class);
    return progress == null ? 0 : progress.getChapterId();
  }

  /**
   * A book shelved from its detail page goes to the cloud shelf, and leaving the reader saves the chapter reached; shelved
   * and opened afresh (as on another device), the reader offers that chapter, and reading saves the new one back.
   */
  @Test
  public void j29_cloudProgressAheadIsOfferedAndReadingSavesItBack() throws Exception {
    signIn(launch(), "13800002929");
    AppPrefs.saveNewUserExitRecord("1");   // the exit recommendations were offered before
    BookShelfManager.getInstance().deleteBook(10003, true);
    AppDriver first = detailPage(10003).tap("btn_left").idle(500).tap("btn_right").idle(1500);   // 加入书架, 免费试读
    first.waitFor(() -> chapterShown(first));
    PagingController reading = pager(first);
    reading.jumpTo(10006, 0);   // the catalog's jump to chapter 3
    first.idle(500).waitFor(() -> chapterShown(first) && reading.getCurChapterId() == 10006);
    // Leaving the reader is what saves the progress, so the cloud is read only after the reader
    // has closed.
    first.back().idle(1000).waitFor(() -> !(first.activity() instanceof ReadActivity));
    assertEquals("leaving the reader saved chapter 3 to the cloud", 10006, cloudChapter(first, 10003));

    BookShelfManager.getInstance().deleteBook(10003, true);   // shelved and opened afresh, as on another device
    AppDriver app = detailPage(10003).tap("btn_left").idle(500).tap("btn_right").idle(1500);
    // This time the reader opens at chapter 1 and shows a notice naming the cloud's chapter 3;
    // bt_jump moves there.
    app.waitFor(() -> app.find("tv_notice") != null);
    PagingController pc = pager(app);
    assertEquals("Chapter 1 Closing Time", pc.getCurrentChapterName());
    TextView notice = (TextView) app.find("tv_notice");
    assertNotNull("the reader offers the cloud progress", notice);
    assertTrue(notice.getText().toString(), notice.getText().toString().contains("Chapter 3 The Regular"));
    app.tap("bt_jump").idle(1000).waitFor(() -> "Chapter 3 The Regular".equals(pc.getCurrentChapterName()));
    assertEquals("Chapter 3 The Regular", pc.getCurrentChapterName());

    // One turn from chapter 3, id 10006, reaches 10007, which leaving must save back to the
    // server.
    turn(app, pc, true);
    assertEquals(10007, pc.getCurChapterId());
    app.back().idle(1000).waitFor(() -> !(app.activity() instanceof ReadActivity));
    assertFalse("the reader closed", app.activity() instanceof ReadActivity);
    assertEquals("leaving the reader saved the new progress to the server", 10007, cloudChapter(app, 10003));
  }

  @Test
  public void readerOpenedWithoutItsBookClosesCleanly() {
    AppDriver app = launch();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
    // A non-numeric book id for a temporary book: the reader must close itself rather than stay
    // open.
    intent.putExtra("keyBookId", "not-a-book");
    intent.putExtra("keyIsTmpBook", "true");
    app.start(intent).idle(300).waitFor(() -> !(app.activity() instanceof ReadActivity));
    assertFalse("the reader closes itself", app.activity() instanceof ReadActivity);
  }

  @Test
  public void exitOnceTheRecommendationsWereSeenAsksToShelveATemporaryBookAndLeavesAShelfBook() throws Exception {
    AppDriver app = launch();
    AppPrefs.saveNewUserExitRecord("1");   // the exit recommendations were offered before
    // With the recommendations marked as seen, back on a temporary book asks whether to shelve it;
    // declining closes the reader and removes the book from the shelf.
    toFirstPage(app.start(openIntent(10003).putExtra("keyIsTmpBook", "true")).idle(1500), 10003);
    app.back().idle(500).waitFor(() -> app.find("是否将《Starlight Bakery》加入书架？") != null);
    assertNotNull("a temporary book asks to be shelved", app.find("是否将《Starlight Bakery》加入书架？"));
    app.tap("取消").idle(500).waitFor(() -> !(app.activity() instanceof ReadActivity));
    assertFalse("declining leaves the reader", app.activity() instanceof ReadActivity);
    assertFalse("and takes the temporary book off the shelf", BookShelfManager.getInstance().isInShelf(10003));

    // A shelf book opened the same way leaves on back without any question and stays on the shelf.
    app.start(openIntent(10001)).idle(1500).waitFor(() -> chapterShown(app));
    app.back().idle(500).waitFor(() -> !(app.activity() instanceof ReadActivity));
    assertFalse("a shelf book leaves without asking", app.activity() instanceof ReadActivity);
    assertTrue(BookShelfManager.getInstance().isInShelf(10001));
  }

  /** The extras BookDetailActivity passes to ReadActivity for a shelf book. */
  private static Intent openIntent(int bookId) {
    // keyBookId is passed as a String with an empty keyIsTmpBookTrace; callers that want a
    // temporary book add keyIsTmpBook themselves.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
    intent.putExtra("keyBookId", String.valueOf(bookId));
    intent.putExtra("keyIsTmpBookTrace", "");
    return intent;
  }
}

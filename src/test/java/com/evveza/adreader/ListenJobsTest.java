/*
 * Drives listening to a book and the app's download services end to end against the test server,
 * through AppDriver and Robolectric's main looper. A listen test opens a book in ReadActivity,
 * waits for its chapter, then taps the reader's listen entry. Since the listen page loads its
 * chapter 300 ms after starting the service, each test advances the looper clock with later before
 * it expects the permission gate or reading. Engine progress comes from SpeechManager's shared
 * progress counter and the engine's settings from SpeechSynthesizer's private params map, so a
 * test that starts reading also stops it before returning.
 */
package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.baidu.tts.client.SpeechSynthesizer;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.SpeechManager;
import com.evveza.adreader.view.FloatingView.FloatingView;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J31 listening to a book and J8 the background services, against the server stand-in. */
public class ListenJobsTest extends JobTestBase {
  /**
   * Polls the condition for up to 30 s of real time, letting the app run 50 ms between checks; on
   * timeout it fails with the description and a dump of the screen, so a stuck step shows what was
   * on screen.
   */
  private void until(AppDriver app, String what, BooleanSupplier done) {
    long end = System.currentTimeMillis() + 30000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail(what + "\n" + app.screen());
      app.idle(50);
    }
  }

  /** Runs delayed posts on the main looper (the page opens the chapter 300 ms after starting the service). */
  private void later(AppDriver app, Duration d) {
    // idleFor moves the paused main looper's clock forward and runs every post due within that
    // span, which plain idling would not reach; the 15-minute sleep timer in j31 is reached the
    // same way without waiting in real time.
    shadowOf(Looper.getMainLooper()).idleFor(d);
    // Lets the driver settle whatever the delayed posts just queued.
    app.idle(0);
  }

  /**
   * The params field is a raw map taken by reflection, hence the unchecked cast to String keys and
   * values.
   */
  @SuppressWarnings("unchecked")
  private static String engineParam(String key) throws Exception {
    Field f = SpeechSynthesizer.class.getDeclaredField("params");
    f.setAccessible(true);
    return ((Map<String, String>) f.get(SpeechSynthesizer.getInstance())).get(key);
  }

  /** The engine moves on: what has been read of the chapter grows within a short while (2 s). */
  private static boolean speaks(AppDriver app) {
    // Compares against the progress at the start, so a reading that was already under way counts
    // only if it keeps moving.
    int before = SpeechManager.getInstance().progress;
    long end = System.currentTimeMillis() + 2000;
    // Checks in 100 ms steps until progress changes or 2 s pass; a paused or stopped engine
    // therefore costs the full 2 s before false comes back.
    do app.idle(100); while (SpeechManager.getInstance().progress == before && System.currentTimeMillis() < end);
    return SpeechManager.getInstance().progress != before;
  }

  @Test
  public void readerListenPermissionDialogHasItsCloseMarkInTheCornerAndOpensTheVipPageForTheBook() throws Exception {
    AppDriver app = launch();
    // keyIsTmpBookTrace is passed empty, as in the other reader starts here; the extra 1500 ms of
    // idling lets the reader's requests go out before the chapter check starts polling.
    app.start(new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("keyBookId", "10003").putExtra("keyIsTmpBookTrace", ""))
        .idle(1500).waitFor(() -> chapterShown(app));
    app.activity().findViewById(R.id.listen_book_iv).performClick();
    until(app, "the listen page opens", () -> app.activity() instanceof SpeechActivity2);
    // Without this, the listen page's delayed chapter load never runs, and the permission gate is
    // not shown.
    later(app, Duration.ofMillis(300));
    until(app, "the listen page asks for permission", () -> app.find("获取听书权限") != null);
    // Closing the gate and going back leaves the listen page, so the reader shows its own
    // permission dialog, which is the one measured below.
    app.tap("iv_close").back();   // the gate's close, then back to the reader
    until(app, "back in the reader, it asks for listening permission", () -> app.activity() instanceof ReadActivity && app.find("听书权限") != null);

    // The card is taken as the title's parent view, so the geometry below holds only while the
    // title sits directly in the card.
    View close = app.find("dialog_close"), title = app.find("dialog_title"), card = (View) title.getParent();
    int[] at = new int[2], cardAt = new int[2], titleAt = new int[2];
    close.getLocationInWindow(at);
    card.getLocationInWindow(cardAt);
    title.getLocationInWindow(titleAt);
    // The close mark must end inside the card's right edge, start past the card's middle and not
    // sit above its top; for a card at x 0 with width 600, the mark's left must be over 300 and
    // its right at most 600.
    assertTrue("× at the card's top right", at[0] + close.getWidth() <= cardAt[0] + card.getWidth() && at[0] > cardAt[0] + card.getWidth() / 2 && at[1] >= cardAt[1]);
    // The mark's bottom must not pass the title's top, so the two never overlap vertically.
    assertTrue("× clear of the title", at[1] + close.getHeight() <= titleAt[1]);

    app.tap("dialog_confirm");   // 开通会员
    until(app, "the VIP page opens", () -> app.activity() instanceof WebViewActivity);
    String vipPage = app.activity().getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
    // The URL must carry the full-screen flag, the tts trace and the book id, so the VIP page can
    // tell the visit came from listening to book 10003.
    assertTrue(vipPage, vipPage.contains("/h5/vip?YYFullScreen=1&trace=tts&book_id=10003"));
  }

  @Test
  public void j31_listenRefusedWithoutPermissionThenReadsChapterToItsEndAndOn() throws Exception {
    Application ctx = RuntimeEnvironment.getApplication();
    AppDriver app = launch();
    Intent read = new Intent(ctx, ReadActivity.class);
    read.putExtra("keyBookId", "10003");
    read.putExtra("keyIsTmpBookTrace", "");
    app.start(read).idle(1500).waitFor(() -> chapterShown(app));

    // The reader menu's listen entry: the voice package comes from the server first, then the listen page opens.
    app.activity().findViewById(R.id.listen_book_iv).performClick();
    until(app, "the listen page opens", () -> app.activity() instanceof SpeechActivity2);
    // The voice package must be unpacked under files/tts before the listen page opens, so this is
    // checked as soon as the page is in front.
    assertTrue("the voice package is unpacked", new File(ctx.getFilesDir(), "tts/voice_package.dat").exists());
    later(app, Duration.ofMillis(300));
    until(app, "a fresh user is asked for listening permission", () -> app.find("获取听书权限") != null);
    // A fresh user without VIP or listening minutes must get the gate and not speech; speaks
    // returns false only after its full 2 s window.
    assertFalse("nothing is read without VIP or listening minutes", speaks(app));

    // 开通会员 opens the VIP page the app info names (#35), marked as asked for by listening.
    app.tap("button");
    until(app, "the VIP page opens", () -> app.activity() instanceof WebViewActivity);
    String vipPage = app.activity().getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
    assertTrue(vipPage, vipPage.contains("/h5/vip?YYFullScreen=1&trace=tts&book_id=10003"));
    app.back();
    until(app, "back on the listen page", () -> app.activity() instanceof SpeechActivity2);

    // Listening minutes, as the coin exchange grants them (WebViewJsBridge.onCoinExcCallBack type 4).
    AppPrefs.setListenBookEndTime(System.currentTimeMillis() + 30 * 60_000L);
    app.tap("iv_close");
    // The speed menu's 3x entry is what the engine should receive as its speed parameter "15".
    app.tap("speech_speed_tv").tap("3x");
    assertEquals("the engine is told the chosen speed", "15", engineParam(SpeechSynthesizer.PARAM_SPEED));
    assertTrue("reading starts", speaks(app));
    // Waits, for up to 30 s, until the playing-chapter label moves on to the next chapter, which
    // shows the end of chapter 1 passed on to chapter 2 without a tap.
    until(app, "chapter 1 is read to its end and chapter 2 follows",
        () -> "Chapter 2 Sourdough".equals(text(app, "speech_chapter_playing_tv")));
    // The shelf book keeps the chapter being listened to; 10005 is the value expected once the
    // second chapter plays.
    assertEquals("the listening position is kept on the shelf book", 10005,
        BookShelfManager.getInstance().getBook(10003).getListenChapterIndex());
    assertTrue(speaks(app));

    // Back in the reader the floating player shows the book and pauses and resumes the engine.
    app.tap("speech_back_img");
    assertTrue(app.activity() instanceof ReadActivity);
    ((ReadActivity) app.activity()).showReadMenu();
    app.idle(0);
    FloatingView floating = ((ReadActivity) app.activity()).floatingView;
    assertNotNull(floating);
    assertEquals("the floating player is shown while listening", View.VISIBLE, floating.getVisibility());
    floating.findViewById(R.id.play_iv).performClick();
    app.idle(100);
    // The app's shared play state must read paused after the first tap, and the engine's progress
    // must stop.
    assertEquals("iflyPause", EvveZaApplication.playState);
    assertFalse("pausing in the floating player pauses the engine", speaks(app));
    floating.findViewById(R.id.play_iv).performClick();
    assertTrue("and play goes on", speaks(app));

    // The floating player's cover opens the listen page again; the sleep timer ends the reading.
    floating.findViewById(R.id.book_cover_iv).performClick();
    until(app, "the cover opens the listen page", () -> app.activity() instanceof SpeechActivity2);
    app.tap("speech_timing_tv").tap("15分钟");
    // The 15-minute choice is kept in the service's static timingType as 15.
    assertEquals(15, SpeechService.timingType);
    assertTrue(speaks(app));
    // Advances the looper clock by the full 15 minutes, so the timer's post fires at once; then
    // the service must be gone and the play state must read stopped.
    later(app, Duration.ofMinutes(15));
    assertNull("the service is stopped when the timer ends", app.service(SpeechService.class));
    assertEquals("iflyStop", EvveZaApplication.playState);
    assertFalse("the engine is silent after the timer", speaks(app));
  }

  @Test
  public void j52_theWidgetsHourOfVipListensAtOnce() throws Exception {
    AppDriver app = launch();
    // Adding the widget grants an hour of VIP, shown as a toast; that VIP is expected to let
    // listening start without the gate.
    app.widget();
    app.waitFor(() -> "恭喜获得1小时VIP".equals(lastToast()));
    Intent read = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
    read.putExtra("keyBookId", "10001");
    read.putExtra("keyIsTmpBookTrace", "");
    app.start(read).idle(1500).waitFor(() -> chapterShown(app));
    app.activity().findViewById(R.id.listen_book_iv).performClick();
    until(app, "the listen page opens", () -> app.activity() instanceof SpeechActivity2);
    later(app, Duration.ofMillis(300));
    until(app, "the award's VIP reads chapter 1 without asking for permission",
        () -> "Chapter 1 The Ferry".equals(text(app, "speech_chapter_playing_tv")));
    assertNull(app.find("获取听书权限"));
    assertTrue("reading goes on", speaks(app));
    // Tapping close stops listening, so the shared play state and service do not carry into later
    // tests.
    app.tap("speech_close_tv");   // listening ends, as j31's timer ends it: the app's listening state would outlast the class
  }

  @Test
  public void j8_downloadServicesFetchFromTheServerAsTheAppStartsThem() throws Exception {
    Application ctx = RuntimeEnvironment.getApplication();
    AppDriver app = launch();

    // DownloadService: an H5 page asks the JS bridge for an APK; it is fetched and handed to the installer.
    WebViewJsBridge bridge = new WebViewJsBridge(new YYCustomWebView(app.activity()));
    bridge.downloadAndInstallApk(ActionUrl.DL_URL_BASE + "/apk/companion.apk", "Companion");
    File apk = new File(ctx.getFilesDir(), "apk/companion.apk");
    Intent install = null;
    // The download runs off the main thread and posts the installer start back, so each pass
    // sleeps 20 ms, drains the main looper and checks for a started activity; 1000 passes cap the
    // wait at about 20 s.
    for (int i = 0; i < 1000 && install == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      install = shadowOf(ctx).getNextStartedActivity();
    }
    assertNotNull("the installer is asked to open the APK", install);
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The saved file's bytes must equal what the server serves for that path, which proves the APK
    // was fetched and not only asked for.
    assertEquals("stand-in package companion.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

    // DLBookService: the book detail page binds it; without VIP its download caches the free chapters (all, here).
    app.start(new Intent(ctx, BookDetailActivity.class).putExtra(BookDetailActivity.KEY_BOOK_ID_RAW, 10003)).idle(1500);
    // Tapping the download button and confirming with OK starts the chapter download for the book.
    app.tap("btn_center").tap("OK");
    // Waits for one stored chapter file and then checks a second; the book's free chapters are
    // expected to be all of its chapters here, so both must exist.
    until(app, "the book's chapters are stored", () -> ChapterApi.chapterFile(ctx, 10003, 10008).exists());
    assertTrue(ChapterApi.chapterFile(ctx, 10003, 10007).exists());
  }
}

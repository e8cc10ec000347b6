package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.listlevelpage.AssembleLevelPageActivity;
import com.evveza.adreader.ui.localTxt.LocalTxtActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookshelf.LocalBookHelper;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerListActivity;
import com.evveza.adreader.ui.main.rankList.BookRankListActivity;
import com.evveza.adreader.ui.user.login.NewLoginActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.data.AppState;
import com.evveza.data.UserInfoCache;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen's tabs: bookshelf (J10, J11), bookstore (J12, J13, J14), classify (J15, J16), rank lists (J17) and personal (J19). */
public class TabsJobsTest extends JobTestBase {

  /**
   * Statics and the key-value files live on from test to test: the shelf and its store start again as in a new
   * process, on a first start with an empty shelf.
   */
  @Before
  public void freshProcess() throws Exception {
    newProcess();
    BookShelfManager.getInstance().clearShelf();
    AppUtils.putBoolean("obtain_builtin_book", false);
  }

  /** The shelf and its store as a new process has them: loaded from the store by the application's onCreate. */
  private static void newProcess() throws Exception {
    for (Class<?> c : new Class<?>[]{BookShelfManager.class, BookShelfDao.class}) {
      Field f = c.getDeclaredField("instance");
      f.setAccessible(true);
      f.set(null, null);
    }
    BookShelfManager.getInstance().init(RuntimeEnvironment.getApplication());
  }

  private static List<String> shelfNames(AppDriver app) {
    return shownTexts(app.activity(), "book_name");
  }

  /** The texts of the shown views with that id, top to bottom. */
  private static List<String> shownTexts(Activity screen, String idName) {
    List<String> names = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), screen.getResources().getIdentifier(idName, "id", screen.getPackageName()), names);
    return names;
  }

  private static void collect(View v, int id, List<String> out) {
    if (!v.isShown()) return;
    if (v instanceof TextView && v.getId() == id) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
  }

  /** A view with that text drawn on the screen: shown, not 0 px, and inside the window. */
  private static View drawn(View v, String text) {
    if (!v.isShown()) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      Rect r = new Rect();
      return v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r) ? v : null;
    }
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = drawn(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    return null;
  }

  private static void assertDrawn(AppDriver app, String text) {
    assertNotNull("drawn: " + text + "\n" + app.screen(), drawn(app.activity().getWindow().getDecorView(), text));
  }

  /** Lets the views' delayed posts (the pages show their content 500 ms after it arrives) run. */
  private static AppDriver settle(AppDriver app) {
    return settle(app, null);
  }

  /** As settle(app), laying out screen (an activity the driver does not follow) or else the driver's top one. */
  private static AppDriver settle(AppDriver app, Activity screen) {
    for (int i = 0; i < 3; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
      app.idle(300);
      View decor = (screen != null ? screen : app.activity()).getWindow().getDecorView();   // a frame: the screen lays out what changed
      decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, 720, 1280);
    }
    return app;
  }

  /** Settles again until what the test checks has arrived (at most 20 s): the pages' content comes over the network. */
  private static AppDriver settleUntil(AppDriver app, BooleanSupplier shown) {
    for (long end = System.currentTimeMillis() + 20_000; !shown.getAsBoolean() && System.currentTimeMillis() < end; ) settle(app);
    return app;
  }

  private static void assertShown(AppDriver app, String text) {
    assertNotNull("shown: " + text + "\n" + app.screen(), app.find(text));
  }

  @Test
  public void j10_shelfShowsServerBooksAndDeletesOne() {
    AppDriver app = settle(launch());
    settleUntil(app, () -> shelfNames(app).size() == 2);
    assertEquals(MainActivity.class, app.activity().getClass());
    assertShown(app, "Starlight Bakery");
    assertEquals("the server's shelf books", Arrays.asList("Starlight Bakery", "Lantern over the Salt Marsh"), shelfNames(app));
    assertTrue(BookShelfManager.getInstance().containsBook(10003));
    assertOnScreen(app, "book_shelf_floating_icon");   // the server's chest icon
    AppPrefs.saveNewUserExitRecord("1");   // the exit recommendations were offered before
    app.tap("Lantern over the Salt Marsh").idle(1000).waitFor(() -> app.activity() instanceof ReadActivity);
    assertEquals("a tap on a shelf book opens it", ReadActivity.class, app.activity().getClass());
    settle(app.back());

    assertOnScreen(app, "编辑");
    settle(app.tap("编辑").tap("Starlight Bakery").tap("edit_menu_delete").tap("dialog_confirm"));
    assertFalse("deleted from the shelf", BookShelfManager.getInstance().containsBook(10003));
    assertEquals(Arrays.asList("Lantern over the Salt Marsh"), shelfNames(app));
    assertTrue(BookShelfManager.getInstance().containsBook(10001));
  }

  @Test
  public void j11_localTxtImportBecomesShelfBookSplitIntoChapters() throws Exception {
    android.app.Application ctx = RuntimeEnvironment.getApplication();
    shadowOf(ctx).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    AppDriver app = launch();
    File dir = new File(Environment.getExternalStorageDirectory(), "Download");
    dir.mkdirs();
    File txt = new File(dir, "river.txt");
    try (FileOutputStream out = new FileOutputStream(txt)) {
      out.write("第一章 出发\n船离开了码头。\n第二章 到达\n船靠了岸。\n".getBytes(StandardCharsets.UTF_8));
    }
    assertOnScreen(app, "top_bar_r_more");
    app.tap("top_bar_r_more").tap("导入本地书").idle(500);
    assertEquals(app.screen(), LocalTxtActivity.class, app.activity().getClass());
    Activity picker = app.activity();
    app.tap("river.txt").tap("导入(1)").idle(0);
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    settleUntil(app.idle(800), () -> shelfNames(app).contains("river"));

    BookShelfItem book = null;
    for (int id : BookShelfManager.getInstance().getBookIds())
      if (LocalBookHelper.isLocalBook(id)) book = BookShelfManager.getInstance().findBook(id);
    assertNotNull("imported onto the shelf", book);
    assertEquals("river", book.getBookName());
    assertEquals("split at the two headings", 2, book.getChapterCount());
    assertTrue(app.screen(), shelfNames(app).contains("river"));
  }

  /** The store tab from the main screen, behind the login a guest who got the built-in book is asked for. */
  private AppDriver store() {
    AppDriver app = launch().tap("main_tab_1").idle(1500);
    if (app.activity() instanceof NewLoginActivity) app.back().idle(300);
    return settleUntil(settle(app), () -> drawn(app.activity().getWindow().getDecorView(), "Editor's Picks") != null);
  }

  /** A finger drawn up over the shown view with that id, from its bottom, by 600 px. */
  private static AppDriver swipeUp(AppDriver app, String id) {
    View target = app.find(id);
    int[] at = new int[2];
    target.getLocationInWindow(at);
    float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() - 10;
    View window = app.activity().getWindow().getDecorView();
    long down = SystemClock.uptimeMillis();
    for (int i = 0; i <= 10; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent e = MotionEvent.obtain(down, down + i * 20, action, x, y - i * 60, 0);
      window.dispatchTouchEvent(e);
      e.recycle();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    return app.idle(0);
  }

  @Test
  public void j12_storeChannelShowsBannerAndRankSectionAndEachBookOpensItsDetail() {
    AppDriver app = store();
    assertDrawn(app, "Boys");
    assertNotNull("the channel's banner\n" + app.screen(), app.find("view_holder_banner_pg"));
    assertDrawn(app, "Top Ranks");
    assertDrawn(app, "Editor's Picks");
    // a book of the rank section's card (a book of the channel's, in no section of it), then one of the section's rows
    settle(app.tap("North of the Reed Sea"));
    assertEquals(app.screen(), BookDetailActivity.class, app.activity().getClass());
    assertEquals(10007, app.activity().getIntent().getIntExtra("bookId", 0));
    settle(app.back());
    settle(app.tap("tv_left_book_name"));
    assertEquals(app.screen(), BookDetailActivity.class, app.activity().getClass());
    assertEquals(10001, app.activity().getIntent().getIntExtra("bookId", 0));
  }

  /** The book page's download button gives the chapters stored: back from the reader, and when a guest's download ends at the free ones. */
  @Test
  public void j33_bookPageDownloadButtonCountsTheChaptersStored() {
    AppDriver app = launch();
    app.start(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", 10001)).idle(1500)
        .waitFor(() -> "离线缓存".equals(text(app, "btn_center")));
    app.tap("btn_right").idle(1500).waitFor(() -> app.activity() instanceof ReadActivity);
    app.back().idle(1000);
    if (app.find("退出阅读") != null) app.tap("退出");   // the reader's exit prompt for a book being read
    app.idle(1000).waitFor(() -> "已下载2/5章".equals(text(app, "btn_center")));
    assertEquals("back from the reader: the chapters it stored\n" + app.screen(), "已下载2/5章", text(app, "btn_center"));
    app.tap("btn_center").idle(500).tap("OK").idle(1500).waitFor(() -> "已下载3/5章".equals(text(app, "btn_center")));
    assertEquals("the download of the free chapters ends\n" + app.screen(), "已下载3/5章", text(app, "btn_center"));
  }

  @Test
  public void j13_assembledChannelShowsSectionsAndOneOpensItsLevelPage() {
    AppDriver app = settle(store().tap("Lists"));
    settleUntil(app, () -> shownTexts(app.activity(), "tv_rank_name").size() == 3);
    assertEquals(Arrays.asList("Editor's\nPicks", "Trending", "Charts"), shownTexts(app.activity(), "tv_rank_name"));
    settleUntil(settle(app.tap("Trending")), () -> app.find("The Ninth Courtyard") != null);
    assertEquals(app.screen(), AssembleLevelPageActivity.class, app.activity().getClass());
    assertShown(app, "The Ninth Courtyard");
    assertOnScreen(app, "tv_title");
    assertEquals("the section's name as the title", "Trending", text(app, "tv_title"));
    // the level page lists the block's own sections: one leads on to its banner list, whose book opens its detail
    settleUntil(settle(app.tap("Top\nRanks")), () -> app.find("3  Paper Cranes of Harbor Street") != null);
    assertEquals(app.screen(), RankBannerListActivity.class, app.activity().getClass());
    settleUntil(settle(app.tap("3  Paper Cranes of Harbor Street")), () -> app.activity() instanceof BookDetailActivity);
    assertEquals(app.screen(), BookDetailActivity.class, app.activity().getClass());
  }

  @Test
  public void j14_bannerSectionOpensRankBannerListThatPagesOn() {
    AppDriver lists = settle(store().tap("Lists"));
    AppDriver app = settle(settleUntil(lists, () -> lists.find("Charts") != null).tap("Charts"));
    settleUntil(app, () -> drawn(app.activity().getWindow().getDecorView(), "1  Lantern over the Salt Marsh") != null);
    assertEquals(app.screen(), RankBannerListActivity.class, app.activity().getClass());
    assertEquals(Arrays.asList("Most Read"), shownTexts(app.activity(), "header_only_t_title"));
    // the Charts section's own rank, of its channel's books
    assertDrawn(app, "1  Lantern over the Salt Marsh");
    int[] title = new int[2], list = new int[2];
    drawn(app.activity().getWindow().getDecorView(), "Top Ranks").getLocationInWindow(title);
    app.find("rank_banner_list_recycler").getLocationInWindow(list);
    assertTrue("the title above the list", title[1] < list[1]);
    // pulled up, the list loads its next page: the next rank
    settleUntil(settle(swipeUp(app, "rank_banner_list_recycler")), () -> shownTexts(app.activity(), "header_only_t_title").size() == 2);
    assertEquals(Arrays.asList("Most Read", "Top Rated"), shownTexts(app.activity(), "header_only_t_title"));
    // and pulled up again, the page after it: the load-more of the page before has ended
    settleUntil(settle(swipeUp(app, "rank_banner_list_recycler")), () -> shownTexts(app.activity(), "header_only_t_title").size() == 3);
    assertEquals(Arrays.asList("Most Read", "Top Rated", "Recently Updated"), shownTexts(app.activity(), "header_only_t_title"));
  }

  @Test
  public void j15_classifyTabShowsServerChannels() {
    AppDriver app = launch().tap("main_tab_2").idle(1500);
    // a guest who got the built-in book is asked to log in; the tab is behind it
    if (app.activity() instanceof NewLoginActivity) app.back().idle(300);
    settleUntil(settle(app), () -> drawn(app.activity().getWindow().getDecorView(), "Adventure") != null);
    assertDrawn(app, "Boys");
    assertDrawn(app, "Girls");
    // the first channel's category grid with the server's category of that channel
    assertDrawn(app, "Adventure");
  }

  @Test
  public void j17_rankSectionMoreOpensRankTabsWhosePopupChoosesTheChannel() {
    AppDriver app = settle(store().tap("查看更多"));
    assertEquals(app.screen(), BookRankListActivity.class, app.activity().getClass());
    View screen = app.activity().getWindow().getDecorView();
    settleUntil(app, () -> drawn(screen, "没有更多了") != null);
    assertNotNull("the Boys channel's first rank, to its end", drawn(screen, "Lantern over the Salt Marsh"));
    assertNull(drawn(screen, "Starlight Bakery"));
    // the rank's screening popup offers the channels
    settle(app.tap("Boys·Most Read"));
    settle(app.tap("Girls"));
    settleUntil(app, () -> drawn(screen, "Starlight Bakery") != null);
    assertNotNull("the Girls channel's first rank\n" + app.screen(), drawn(screen, "Starlight Bakery"));
    assertNull(drawn(screen, "Lantern over the Salt Marsh"));
    assertDrawn(app, "Girls·Most Read");
  }

  @Test
  public void j16_classifyBookListShowsTheClassifysBooks() {
    AppDriver app = launch();
    // a theme cell of the classify tab opens its book list this way
    ClassifyActivity.startForClassify(app.activity(), 1, "Boys", 1, "Adventure", 1, "Adventure", null, "");
    settleUntil(settle(app.idle(1500)), () -> app.find("Lantern over the Salt Marsh") != null);
    assertEquals(app.screen(), ClassifyActivity.class, app.activity().getClass());
    assertShown(app, "Lantern over the Salt Marsh");
    assertNotEquals("the 全部 tab drawn in a colour", 0, ((TextView) app.find("全部")).getCurrentTextColor() >>> 24);
  }

  @Test
  public void classifyTabWithoutBooksSaysThereAreNone() {
    AppDriver app = launch();
    // Adventure with a Mystery tab, as a rank's 查看更多 opens a classify with its category tabs
    BookClassifyBean.ClassifyBean bean = new BookClassifyBean.ClassifyBean();
    BookClassifyBean.BookClassifyLabel mystery = new BookClassifyBean.BookClassifyLabel();
    mystery.id = 2;
    mystery.name = "Mystery";
    bean.secondTabConfigs = Collections.singletonList(mystery);
    ClassifyActivity.startForClassify(app.activity(), 1, "Boys", 1, "Adventure", 1, "Adventure", bean, "");
    settleUntil(settle(app.idle(1500)), () -> app.find("Lantern over the Salt Marsh") != null);
    settleUntil(settle(app.tap("Mystery")), () -> app.find("暂无相关书籍") != null);
    assertShown(app, "暂无相关书籍");
  }

  @Test
  public void j19_personalShowsProfileAndCoinsModeFourHidesCoins() {
    AppDriver app = settle(launch().tap("main_tab_4"));
    if (app.activity() instanceof NewLoginActivity) settle(app.back());
    String userId = UserInfoCache.INSTANCE.getUserInfo().userId;
    settleUntil(app, () -> app.find("游客" + userId) != null && app.find("person_user_gold") != null);
    assertShown(app, "游客" + userId);
    View gold = app.find("person_user_gold");
    assertNotNull(app.screen(), gold);
    assertEquals("0", ((TextView) gold).getText().toString());

    app.tap("帮助与反馈").waitFor(() -> app.activity() instanceof WebViewActivity);
    String help = app.activity().getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
    assertTrue("帮助与反馈 opens the help page the server names: " + help, help.contains("/h5/help?"));

    AppState.instance.setRunningMode(4);
    try {
      AppDriver again = settle(launch().tap("main_tab_4"));
      if (again.activity() instanceof NewLoginActivity) settle(again.back());
      View hidden = again.activity().findViewById(R.id.person_user_gold);
      assertNotNull(again.screen(), hidden);
      assertEquals("mode 4 hides the coins", View.INVISIBLE, hidden.getVisibility());
    } finally {
      AppState.instance.setRunningMode(1);
    }
  }

  @Test
  public void j19_clearCacheConfirmClearsAndTheRowShowsTheNewSize() throws Exception {
    File chapter = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chapters/10002/1");
    chapter.getParentFile().mkdirs();
    Files.write(chapter.toPath(), new byte[2048]);   // a chapter the reader kept
    AppDriver app = settle(launch().tap("main_tab_4"));
    if (app.activity() instanceof NewLoginActivity) settle(app.back());
    assertFalse(app.screen(), "已清理".equals(text(app, "cache_size_tv")));
    app.tap("清理缓存").idle(300);
    assertNotNull(app.screen(), app.find("确定清理缓存吗？"));
    assertNotNull("the confirm offers a cancel", app.find("取消"));
    app.tap("确定");
    app.waitFor(() -> "已清理".equals(text(app, "cache_size_tv")));
    assertEquals("已清理", text(app, "cache_size_tv"));
    assertFalse(chapter.exists());
  }

  @Test
  public void shelfAddAndDeleteLastAcrossRestart() throws Exception {
    AppDriver app = settle(launch());
    BookInfo info = new BookInfo();
    info.setSiteBookID(10002);
    info.setName("The Ninth Courtyard");
    BookShelfManager.getInstance().addBook(info, 10004, true, true, true);
    BookShelfManager.getInstance().deleteBook(10003, true);
    app.activity().finish();
    app.idle(0);

    newProcess();
    AppDriver again = settle(launch());
    settleUntil(again, () -> shelfNames(again).size() == 2);
    assertEquals("added book first, deleted one not fetched again", Arrays.asList("The Ninth Courtyard", "Lantern over the Salt Marsh"),
        shelfNames(again));
    assertEquals("reading position kept", 10004, BookShelfManager.getInstance().findBook(10002).getChapterIndex());
  }
}

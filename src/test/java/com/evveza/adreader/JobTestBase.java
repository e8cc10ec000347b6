package com.evveza.adreader;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.session.LauncherWidgets;
import com.evveza.adreader.session.WebPages;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.util.Util;
import com.tencent.mmkv.MMKV;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.Server;

/**
 * Base of the job tests: the server stand-in runs on a free loopback port for each test class and the app's hosts
 * point at it through the evveza.server setting, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {LauncherWidgets.class, WebPages.class})
public abstract class JobTestBase {
  protected static Server server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = Server.start(0);
    System.setProperty("evveza.server", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
    System.clearProperty("evveza.server");
  }

  /**
   * Today's pull-back campaign counts as shown (J50's test shows it) and no new-book award is pending from an earlier
   * test's campaign: its award (a minute of VIP) would make the class's user VIP for the later tests.
   */
  @Before
  public void campaignShownToday() {
    DefaultKV kv = DefaultKV.getInstance(RuntimeEnvironment.getApplication());
    kv.putValue("key_last_date_show_pull_act", Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd"));
    kv.putValue("key_pull_act_config", "");
    kv.putValue("key_pull_act_new_book_dlg_time", 0L);
  }

  /**
   * The app's requests still running when a test ends are answered before the next test starts: an answer that came
   * later would post its work to the next test's main looper, before that test's application is up.
   */
  @After
  public void requestsAnswered() throws Exception {
    Field f = HttpEngine.class.getDeclaredField("client");
    f.setAccessible(true);
    Dispatcher d = ((OkHttpClient) f.get(HttpEngine.getInstance())).dispatcher();
    long end = System.currentTimeMillis() + 20_000;
    while (d.runningCallsCount() + d.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
  }

  /**
   * The next test's application opens its own key-value store, as a new process does: MMKV's root, once set, would keep
   * it on this test's files, and the store the next app opens at start-up would drop what was put before it.
   */
  @After
  public void keyValueStoreClosed() throws Exception {
    Field root = MMKV.class.getDeclaredField("rootDir");
    root.setAccessible(true);
    root.set(null, null);
  }

  /** No billing flow of an earlier test counts as running, as in a new process (a test may end while one runs). */
  @Before
  public void noPaymentRunning() throws Exception {
    payingFlag().setBoolean(null, false);
  }

  /** GooglePay's flag of a running billing flow (a purchase or a check for pending ones): a new flow is refused meanwhile. */
  private static Field payingFlag() throws Exception {
    Field f = Class.forName("com.evveza.adreader.service.pay.GooglePay").getDeclaredField("isPaying");
    f.setAccessible(true);
    return f;
  }

  protected static boolean paying() {
    try {
      return payingFlag().getBoolean(null);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The recharge screen is ready for a tap: its products have arrived and its check for pending purchases has ended. */
  protected static AppDriver rechargeReady(AppDriver app) {
    return app.waitFor(() -> app.find("ll_loading") == null && !paying());
  }

  /** Starts the app from its launcher and lets the start-up requests finish (the splash leaves once they have). */
  protected AppDriver launch() {
    AppDriver app = AppDriver.launch().idle(1500);
    return app.waitFor(() -> !(app.activity() instanceof SplashActivity));
  }

  /** Whether the reader in front shows its chapter (which comes over the network). */
  protected static boolean chapterShown(AppDriver app) {
    try {
      Field f = ReadActivity.class.getDeclaredField("pageController");
      f.setAccessible(true);
      return !((PagingController) f.get(app.activity())).getCurrentChapterName().isEmpty();
    } catch (Exception e) {
      return false;
    }
  }

  /** The text of the shown view with that id, or null. */
  protected static String text(AppDriver app, String id) {
    View v = app.find(id);
    return v instanceof TextView ? ((TextView) v).getText().toString() : null;
  }

  /** Fails unless the shown view with that id or text is drawn with a size inside the screen. */
  protected static void assertOnScreen(AppDriver app, String idOrText) {
    View v = app.find(idOrText);
    if (v == null || !v.getGlobalVisibleRect(new Rect())) throw new AssertionError("not on screen: " + idOrText + "\n" + app.screen());
  }

  /** The first non-empty text in the view or its children, depth first. */
  protected static String firstText(View v) {
    return AppDriver.firstText(v);
  }

  /** The first view of that class in the view or its children, depth first. */
  protected static View byClass(View v, Class<?> cls) {
    if (cls.isInstance(v)) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View r = byClass(((ViewGroup) v).getChildAt(i), cls);
        if (r != null) return r;
      }
    return null;
  }

  /** Text of the latest toast, plain or drawn in a custom view (the app's toasts carry their text in a view). */
  protected static String lastToast() {
    return AppDriver.lastToast();
  }

  /** The user's earned coins as the server holds them. */
  protected static int coins(String uid) {
    return ((Number) server.user(uid).get("coins")).intValue();
  }

  /** The server's orders of that user. */
  protected static List<Map<String, Object>> ordersOf(String uid) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> o : server.orders()) if (uid.equals(o.get("userId"))) list.add(o);
    return list;
  }

  /** GooglePay's seam for the billing client: a test's own fake client goes in here, null restores the real one. */
  protected static Field billingFactory() throws Exception {
    Field f = Class.forName("com.evveza.adreader.service.pay.GooglePay").getDeclaredField("testClientFactory");
    f.setAccessible(true);
    return f;
  }
}

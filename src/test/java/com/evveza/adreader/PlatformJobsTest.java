/*
 * Drives the whole app under Robolectric through the AppDriver that launch() returns, then checks
 * both what the screen shows and what the inherited server object recorded: events per API path,
 * users with their coins, tokens and account state, and orders. Deep links, tab links and
 * shortcuts are judged by the book id the reader is opened with. The HTTP layer is judged by its
 * signed URLs and by how it handles the reply codes 6 and 256. Billing must leave its order
 * unpaid, and the popup queue by which dialog fragment gets added. Tests that change a user's
 * account state on the server put it back in a finally block.
 */
package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.read.readPage.paging.PagingController;
import com.evveza.adreader.activity.ShortcutActivity;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.DeeplinkManager;
import com.evveza.adreader.deeplink.DeeplinkParser;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.common.http.base.ApiResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J3-J9: deep links, router and shortcuts, the HTTP layer, BI reports, billing and the popup queue. */
public class PlatformJobsTest extends JobTestBase {

  /**
   * The Robolectric application, used as the context for system services, intents and the API
   * helpers below.
   */
  private static Context ctx() {
    return RuntimeEnvironment.getApplication();
  }

  /** Idles until an activity of the class is in front (at most 20 s). */
  private static AppDriver until(AppDriver app, Class<?> cls) {
    app.waitFor(() -> app.activity().getClass() == cls);
    // waitFor only polls; this assert fails the test with the expected and actual class when the
    // wait ended without the activity in front.
    assertEquals(cls, app.activity().getClass());
    return app;
  }

  /**
   * Most tests start here: the app is launched and the main screen must be in front before they go
   * on.
   */
  private AppDriver launchMain() {
    return until(launch(), MainActivity.class);
  }

  private static int readBookId(AppDriver app) {
    until(app, ReadActivity.class);
    // The reader receives its book id as a String extra, so it is parsed here; a non-numeric extra
    // would throw NumberFormatException and fail the test.
    return Integer.parseInt(app.activity().getIntent().getStringExtra("keyBookId"));
  }

  @Test
  public void j3_deferredAndDirectLinksOpenTheirBooks() throws Exception {
    // a fresh install (the key-value store outlives the tests of one JVM)
    AppUtils.putBoolean("app_is_first_start", true);
    AppDriver app = launchMain();
    // the attribution callback of the first start brings the campaign's link
    DeeplinkManager.getInstance().setAppsFlyerData("yueyoureader://open?channelId=cv300fb-ad_x_10005");
    assertEquals("deferred link's book", 10005, readBookId(app));
    // the reader shows its book's first chapter before the next link is tapped
    java.lang.reflect.Field pager = ReadActivity.class.getDeclaredField("pageController");
    pager.setAccessible(true);
    // pageController is private to ReadActivity, so it is read by reflection; any exception while
    // the reader is still being set up counts as not ready and the wait goes on.
    app.waitFor(() -> {
      try {
        return !((PagingController) pager.get(app.activity())).getCurrentChapterName().isEmpty();
      } catch (Exception e) {
        return false;
      }
    });

    // The same link shape for book 10002, this time delivered as an ACTION_VIEW intent to the
    // running app.
    app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yueyoureader://open?channelId=cv300fb-ad_x_10002")));
    assertEquals("tapped link's book", 10002, readBookId(app));
    // Both reports are sent asynchronously, so the wait covers both paths before the asserts below
    // read them again.
    app.idle(1000).waitFor(() -> !server.events("/api/reactLogin/create.do").isEmpty() && !server.events("/app/evt/deeplink/create").isEmpty());
    assertFalse("the link is reported", server.events("/api/reactLogin/create.do").isEmpty());
    assertFalse("the reader reports the link it opened", server.events("/app/evt/deeplink/create").isEmpty());
  }

  @Test
  public void j3_shelfBookOpenedByLinkStaysOnTheShelfWhenTheReaderIsLeft() {
    // Waiting for book 10001 to be on the shelf makes the link open a shelf book, not a temporary
    // one.
    AppDriver app = launchMain().waitFor(() -> BookShelfManager.getInstance().isInShelf(10001));
    AppPrefs.saveNewUserExitRecord("");   // a new user, who gets the exit popup
    AppPrefs.saveActiveData(true, 0);
    app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yueyoureader://open?channelId=cv300fb-ad_x_10001")));
    assertEquals(10001, readBookId(app));
    // Back from the reader brings the exit popup; tapping its button with that label must leave
    // the reader without removing the book from the shelf.
    app.idle(1500).back().idle(500).waitFor(() -> app.find("退出") != null);
    app.tap("退出").idle(500).waitFor(() -> !(app.activity() instanceof ReadActivity));
    assertTrue("the shelf keeps its book", BookShelfManager.getInstance().isInShelf(10001));
  }

  @Test
  public void j4_tabLinkAndShortcutRoute() {
    // The dynamic shortcuts are set from a server reply after start-up, so the test waits until
    // the one with id bookStore is registered.
    AppDriver app = launchMain().waitFor(() -> ctx().getSystemService(android.content.pm.ShortcutManager.class)
        .getDynamicShortcuts().stream().anyMatch(s -> "bookStore".equals(s.getId())));
    assertTrue("the server's shortcuts are on the launcher", ctx().getSystemService(android.content.pm.ShortcutManager.class)
        .getDynamicShortcuts().stream().anyMatch(s -> "bookStore".equals(s.getId())));
    AppUtils.handleEvvezaScheme(app.activity(), "evveza://tab/welfare", "", "", 0);
    app.idle(300);
    assertEquals(MainActivity.class, app.activity().getClass());
    // The welfare tab is expected as the fragment tagged main_tab_3 of the main activity, visible
    // after 300 ms of idling.
    Fragment welfare = ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentByTag("main_tab_3");
    assertTrue("welfare tab shown", welfare != null && welfare.isVisible());

    // With shortcut_bundle_type 9, the shortcut activity is expected to forward key_book_id,
    // passed as a String, to the reader.
    app.start(new Intent(ctx(), ShortcutActivity.class).putExtra("shortcut_bundle_type", 9).putExtra("key_book_id", "10004"));
    assertEquals("the widget's book opens", 10004, readBookId(app));
  }

  @Test
  public void j5_requestReachesServerAndCancelledAccountGetsDialog() {
    AppDriver app = launchMain();
    String uid = AppPrefs.getUserId();
    assertNotNull("auto-login reached the server", server.user(uid));
    // Account state 2 makes the server answer as for a cancelled account; the finally block sets
    // it back to 0 even if the wait fails, so the state does not outlast this test.
    server.setAccountState(uid, 2);
    AtomicInteger answered = new AtomicInteger();
    try {
      // The listener only counts calls: the last assert requires it never ran, since the
      // cancelled-account reply ends in the dialog instead.
      UserApi.instance().getUserVipInfo(app.activity(), 0, (code, data) -> answered.incrementAndGet());
      app.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
      app.idle(300);
    } finally {
      server.setAccountState(uid, 0);
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue("account-cancelled dialog shown", dialog != null && dialog.isShowing());
    assertEquals("该账号已申请注销", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertEquals("the caller hears nothing", 0, answered.get());
  }

  @Test
  public void j6_biReportReachesServer() {
    // Counted before launch because the JVM's earlier tests may already have sent login reports;
    // only a larger count proves this launch sent one.
    int before = server.events("/api/login/create.do").size();
    launchMain().waitFor(() -> server.events("/api/login/create.do").size() > before);
    List<Map<String, Object>> events = server.events("/api/login/create.do");
    assertTrue("the login report reached the server", events.size() > before);
    // The newest login event must carry the user id the app saved locally.
    assertEquals(AppPrefs.getUserId(), events.get(events.size() - 1).get("userId"));
  }

  /** The install's attribution data (AppsFlyer) brings the after-login report (LoginAf), once the login report went through. */
  @Test
  public void j6_conversionDataBringsAfterLoginReport() throws Exception {
    AppDriver app = launchMain();
    AppsFlyerConversionListener conversion = null;
    // The listener is found by scanning AppsFlyerLib's public fields for one of the listener type;
    // if none matches, conversion stays null and the call below fails the test with a
    // NullPointerException.
    for (java.lang.reflect.Field f : AppsFlyerLib.getInstance().getClass().getFields())
      if (f.getType() == AppsFlyerConversionListener.class) conversion = (AppsFlyerConversionListener) f.get(AppsFlyerLib.getInstance());
    Map<String, Object> data = new HashMap<>();
    data.put("af_status", "Non-organic");
    conversion.onConversionDataSuccess(data);
    app.waitFor(() -> !server.events("/api/mediaSrcChan/create.do").isEmpty());
    assertFalse("the after-login report reached the server", server.events("/api/mediaSrcChan/create.do").isEmpty());
  }

  @Test
  public void j7_purchaseWithoutPlayStoreEndsUnpaid() {
    AppDriver app = launchMain();
    String uid = AppPrefs.getUserId();
    Object goldBefore = server.user(uid).get("coins");
    Map<String, String> params = new HashMap<>();
    params.put("charge_way", "7");
    params.put("product", "{\"id\":1,\"productId\":\"coins_100\",\"productType\":1}");
    // The prepay request goes out synchronously with action 120 and the product as JSON; it must
    // answer code 0, and its data carries both the prepay string handed to billing and the orderId
    // looked up at the end.
    ApiResponse prepay = ApiEngine.postFormSync(ctx(), ActionUrl.getUrl(ctx(), 120, params), params, null, false);
    assertEquals(0, prepay.getCode());
    String payData = String.valueOf(((Map<?, ?>) prepay.getData()).get("prepay"));

    AtomicReference<String> result = new AtomicReference<>();
    // Every callback stores a string, so the wait below ends on any outcome; both success paths
    // store the same value.
    GooglePay.create(app.activity()).setCallback(new GooglePay.PaymentCallback() {
      @Override public void onSuccess() { result.set("success"); }
      @Override public void onSuccessData(Map<String, String> data) { result.set("success"); }
      @Override public void onCancel() { result.set("cancel"); }
      @Override public void onError(int code, String msg) { result.set("error " + code); }
    }).pay(payData, "inapp");
    app.waitFor(() -> result.get() != null);
    assertNotNull("the purchase ended", result.get());
    // Passes only for an error whose text is not exactly error -105 to error -108; matches needs
    // the whole string, so error -1050 would still pass.
    assertTrue(result.get(), result.get().startsWith("error") && !result.get().matches("error -10[5-8]"));
    Object orderId = ((Map<?, ?>) prepay.getData()).get("orderId");
    Map<String, Object> order = null;
    // Scans every order for the prepay's orderId; when several match, the last wins, and none
    // leaves order null so the next assert fails.
    for (Map<String, Object> o : server.orders()) if (o.get("orderId").equals(orderId)) order = o;
    assertNotNull(order);
    assertNotEquals("paid", order.get("status"));
    // The coins are compared as the raw objects in the server's user map, so a change of value or
    // of type fails.
    assertEquals("nothing credited", goldBefore, server.user(uid).get("coins"));
  }

  @Test
  public void j9_popupQueueShowsHighestPriorityOnly() {
    AppDriver app = launchMain();
    FragmentManager fm = ((FragmentActivity) app.activity()).getSupportFragmentManager();
    DialogManager dm = DialogManager.getInstance();
    // Called first so that only the two requests below compete for the queue.
    dm.clearCurrent();
    dm.showPushCloseTips(fm);
    dm.showWelfareLoginTip(fm, evt -> { });
    // The push tips are asked for before the welfare tip, yet after 200 ms of main-looper time
    // only the welfare tip, the higher priority per the messages, may be added; app.idle(0) then
    // runs whatever is due now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    app.idle(0);
    assertNotNull("welfare login tip (21) shown", fm.findFragmentByTag("tag_welfare_login_tip"));
    assertNull("push tips (19) not shown with it", fm.findFragmentByTag("tag_push_close_tips"));
    // A further request while the welfare tip is up must not add the push tips either.
    dm.showPushCloseTips(fm);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertNull("nothing else while one is up", fm.findFragmentByTag("tag_push_close_tips"));
  }

  @Test
  public void actionUrl_signsParamsAndCarriesUser() {
    launchMain();
    Map<String, String> a = new HashMap<>();
    a.put("bookId", "1");
    Map<String, String> b = new HashMap<>();
    b.put("bookId", "2");
    // Action 14 maps to the getVipInfo path; two URLs that differ only in bookId must carry
    // different signs, proving the params enter the signature.
    Uri ua = Uri.parse(ActionUrl.getUrl(ctx(), 14, a));
    Uri ub = Uri.parse(ActionUrl.getUrl(ctx(), 14, b));
    assertEquals("/assemble/app/read/getVipInfo", ua.getPath());
    assertNotEquals("sign covers the params", ua.getQueryParameter("sign"), ub.getQueryParameter("sign"));
    assertFalse(AppPrefs.getToken().isEmpty());
    assertEquals(AppPrefs.getToken(), ua.getQueryParameter("token"));
    assertEquals(AppPrefs.getUserId(), ua.getQueryParameter("userId"));
    // signRiskUrl builds the login URL with userId and token present but empty, unlike getUrl,
    // which fills both from AppPrefs.
    Uri risk = Uri.parse(ActionUrl.signRiskUrl(ctx(), ActionUrl.URL_LOGIN, a));
    assertEquals("risk url carries no user", "", risk.getQueryParameter("userId"));
    assertEquals("", risk.getQueryParameter("token"));
    // An action number with no mapping gives an empty string instead of a URL.
    assertEquals("unknown action", "", ActionUrl.getUrl(ctx(), 112, a));
  }

  @Test
  public void apiEngine_code6SavesUserAndCode256StillAnswersSyncCaller() {
    AppDriver app = launchMain();
    String oldUid = AppPrefs.getUserId();
    Map<String, String> params = new HashMap<>();
    // A different device id makes the server answer the login with code 6 and a user other than
    // the current one.
    params.put("deviceId", "t1-other-device");
    ApiResponse r = ApiEngine.postFormSync(ctx(), ActionUrl.signRiskUrl(ctx(), ActionUrl.URL_LOGIN, params), params, null, false);
    assertEquals(6, r.getCode());
    String newUid = String.valueOf(((Map<?, ?>) r.getData()).get("userId"));
    assertNotEquals(oldUid, newUid);
    // On code 6 ApiEngine stores the issued userId and its token before returning, which the next
    // two asserts read back.
    assertEquals("code 6 saved the issued user", newUid, AppPrefs.getUserId());
    assertEquals(server.user(newUid).get("token"), AppPrefs.getToken());

    server.setAccountState(newUid, 2);
    ApiResponse cancelled;
    try {
      // Even with the account cancelled, the synchronous caller still gets the response, code 256,
      // while the dialog is shown as well.
      cancelled = ApiEngine.postFormSync(ctx(), ActionUrl.getUrl(ctx(), 14, params), params, null, false);
      app.idle(0);
    } finally {
      server.setAccountState(newUid, 0);
    }
    assertEquals(256, cancelled.getCode());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog != null && dialog.isShowing());
    dialog.dismiss();   // the user closes the notice: another request may show its own
  }

  @Test
  public void deeplinkParser_cases() {
    // channelId is split on underscores and its third part is the numeric book id; _src_ gives the
    // source.
    AttributionData d = DeeplinkParser.parseFromUri(Uri.parse("yueyoureader://open?channelId=cv300fb-ad_x_10002&_src_=ads"));
    assertEquals("10002", d.getBookId());
    assertEquals("010002", d.getWrapBookId());
    assertEquals("ads", d.getSource());
    // Only the app's own scheme is parsed; another scheme or a null Uri gives null.
    assertNull("other schemes", DeeplinkParser.parseFromUri(Uri.parse("https://h5.example/open?channelId=a_b_1")));
    assertNull(DeeplinkParser.parseFromUri(null));
    // A non-numeric third part still gives an object, only without a book id.
    AttributionData noBook = DeeplinkParser.parseFromUri(Uri.parse("yueyoureader://open?channelId=a_b_c"));
    assertNotNull(noBook);
    assertNull("non-numeric third segment", noBook.getBookId());

    AttributionData c = DeeplinkParser.parseFromChannel("cv300fb-x_y_10004");
    assertEquals("10004", c.getBookId());
    assertEquals("fb", c.getSource());
    // parseFromChannel needs three parts; 99999999999 is above Integer.MAX_VALUE (2147483647), so
    // it gives null rather than overflowing.
    assertNull(DeeplinkParser.parseFromChannel("a_b"));
    assertNull(DeeplinkParser.parseFromChannel(""));
    assertNull("too large for int", DeeplinkParser.parseFromChannel("a_b_99999999999"));
  }
}

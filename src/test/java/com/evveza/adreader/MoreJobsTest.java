/*
 * Covers sign-in, campaign and widget awards, teen and base modes, Traditional Chinese, web-page
 * bridge calls, login and logout, settings screens and raffles, each against the test server
 * through AppDriver. Most tests go to the Me tab with meTab, which backs out of a login page shown
 * to a guest, and many read server-side state (coins, orders, teen mode, login state) through the
 * base class to check that a tap reached the server. freshGuest signs in by phone code with signIn
 * and then logs out, leaving a new guest id; tests that award VIP or sign in call it or log out at
 * their end, so later tests in the class do not start as that user. restoreModes runs after each
 * test and puts back the normal running mode and simplified text, because both are shared state
 * that a test here can change. Bridge tests open a WebViewActivity on the server's page and call
 * the JS interface object found on its YYCustomWebView directly.
 */
package com.evveza.adreader;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.NewUserRaffleActivity;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.ui.read.SignRewardDialog;
import com.evveza.adreader.ui.user.login.NewLoginActivity;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.ui.splash.BaseModeDetailActivity;
import com.evveza.adreader.ui.teenager.TeenagerActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.user.login.NewLoginActivity;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CommonParams;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.widget.desktop.AppBenefitWidget;
import com.evveza.common.database.DefaultKV;
import com.evveza.adreader.R;
import com.evveza.common.ui.LanguageTextView;
import com.evveza.common.util.LanguageUtil;
import com.evveza.data.AppState;
import com.evveza.data.conf.SignManager;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import lang.chinese.text.convert.util.ChineseConverter;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** J49 sign-in, J50 campaign award, J52 widget award, J56 teen mode, J57 base mode, J58 Traditional Chinese. */
public class MoreJobsTest extends JobTestBase {
  /**
   * Running mode and language are app-wide and survive a test; without the reset a test ending in
   * teen, base or traditional mode would make every later test start in it.
   */
  @After
  public void restoreModes() {
    AppState.INSTANCE.setRunningMode(1);
    // choseDefaultLanguage is used here as the switch back from traditional text, so it is called
    // only when traditional is on; calling it otherwise would turn traditional on.
    if (LanguageUtil.isTraditional()) LanguageUtil.choseDefaultLanguage(RuntimeEnvironment.getApplication());
  }

  /** The main screen's Me tab; the login page the main screen may offer a guest is left with back. */
  private static AppDriver meTab(AppDriver app) {
    // After tapping the fourth tab, a guest may get the login page first; going back lands on the
    // Me tab, so callers can tap its cells directly.
    app.tap("main_tab_4").idle(500);
    return app.activity() instanceof NewLoginActivity ? app.back().idle(500) : app;
  }

  private static void showSign(AppDriver app) {
    // A prize with id 1 worth 10 coins, so the sign tests expect a gain of exactly 10 coins.
    SignData.Prize prize = new SignData.Prize();
    prize.id = 1;
    prize.coins = 10;
    // The dialog is shown by itself with the reader's fragment tag, so sign-in is tested without
    // the flow that would normally open it.
    SignRewardDialog.newInstance(prize, "签到", "1", "明日再来")
        .show(((FragmentActivity) app.activity()).getSupportFragmentManager(), "read_sign_tag");
    app.idle(0);
  }

  @Test
  public void j49_signInOncePerDayThroughServer() {
    AppDriver app = launch();
    // A fresh guest starts unsigned today, so the first sign is not refused for an earlier test's
    // sign.
    String uid = freshGuest(app, "13800004901");
    int before = coins(uid);
    assertFalse(SignManager.isSignedToday(uid));

    showSign(app);
    // The extra 1500 ms lets the request go out before polling for both the server's credit and
    // the device's signed-today mark.
    app.tap("tv_btn").idle(1500).waitFor(() -> coins(uid) == before + 10 && SignManager.isSignedToday(uid));
    assertEquals("day 1 prize credited", before + 10, coins(uid));
    assertTrue("signed today is kept on the device", SignManager.isSignedToday(uid));

    showSign(app);
    app.tap("tv_btn").idle(1500);
    // The same dialog shown again the same day must leave the server's coins unchanged.
    assertEquals("a second sign the same day is refused", before + 10, coins(uid));
  }

  /** Adding the widget grants its award once; after reading, the widget shows the book read. */
  @Test
  public void j52_widgetGrantsItsAwardOnceAndShowsTheBookJustRead() throws Exception {
    AppDriver app = launch();
    // Taken before the widget is added, so the award's end can be measured from it.
    long start = System.currentTimeMillis();
    app.widget();
    app.waitFor(() -> {
      try {
        // vipEnd throws an AssertionError while nothing is saved yet, and that is treated as not
        // yet; the wait ends once the saved end is at least 3,500,000 ms (about 58 minutes) minus
        // 1 s after the start.
        return vipEnd() >= start + 3_500_000L - 1000;
      } catch (Exception | AssertionError e) {
        return false;
      }
    });
    long end = vipEnd();
    // The end must lie between about 58 minutes after the start and one hour after now, so one
    // hour is accepted, allowing for the time the request took.
    assertTrue("one hour added on the device", end >= start + 3_500_000L - 1000 && end <= System.currentTimeMillis() + 3_600_000L);

    // A second enable broadcast must not grant again: the saved end has to be unchanged after it.
    new AppBenefitWidget().onReceive(RuntimeEnvironment.getApplication(), new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
    app.idle(1500);
    assertEquals("the award is given once", end, vipEnd());
    meTab(app);
    app.waitFor(() -> String.valueOf(text(app, "vip_detail_tv")).endsWith("会员到期"));
    assertNotNull("the Me tab shows the VIP the server recorded", app.find("vip_label_iv"));
    // The awarded VIP would otherwise stay the device's user for the rest of the class.
    freshGuest(app, "13800005201");   // the later tests' device user is not the awarded VIP
    app.tap("main_tab_0").idle(500);

    // The shelf book is opened by its title; reading it must lead the widget to show the chapter
    // reached.
    app.tap("Lantern over the Salt Marsh").idle(1500).waitFor(() -> chapterShown(app));
    assertTrue(app.screen(), app.activity() instanceof ReadActivity);
    app.back().idle(500);
    // Leaving the reader can raise an exit popup first; cancelling it is needed before the widget
    // is read.
    if (app.activity() instanceof ReadActivity && app.find("dialog_cancel") != null) app.tap("dialog_cancel").idle(500);   // the reader's exit popup
    // app.widget() here returns the widget's current text, and polling it waits until the reading
    // has reached the widget.
    String shown = app.waitFor(() -> app.widget().contains("已读到第1章")).widget();
    assertTrue("the widget shows the chapter read: " + shown, shown.contains("已读到第1章"));
  }

  private static long vipEnd() throws Exception {
    // The server's reply is saved as JSON under user_vip_info; an empty value fails the assertion,
    // and this is why the widget test's wait catches AssertionError.
    String json = AppUtils.getString2("user_vip_info", "");
    assertFalse("vip end saved", json.isEmpty());
    // The end time is parsed as local wall-clock text in the default time zone, giving epoch
    // millis to compare with currentTimeMillis.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new JSONObject(json).getString("vipEndTime")).getTime();
  }

  @Test
  public void j56_teenModeOpensWithPasswordAndClosesOnlyWithIt() {
    AppDriver app = meTab(launch());
    String uid = AppPrefs.getUserId();
    app.tap("设置").tap("青少年模式");
    assertEquals(app.screen(), TeenagerActivity.class, app.activity().getClass());
    // The first tap opens password entry and the second confirms 1234; the wait ends only once the
    // mode is 3 and the teen page has closed.
    app.tap("bt_adolescent").type("edit_password", "1234").tap("bt_adolescent").idle(2000)
        .waitFor(() -> AppState.INSTANCE.getRunningMode() == 3 && !(app.activity() instanceof TeenagerActivity));
    // Turning teen mode on must reach the server for this user, and not only the device's mode.
    assertEquals(1, ((Number) server.user(uid).get("teenMode")).intValue());
    assertEquals("running mode 3", 3, AppState.INSTANCE.getRunningMode());
    assertFalse(app.screen(), app.activity() instanceof TeenagerActivity);

    app.start(new Intent(app.activity(), TeenagerActivity.class));
    assertNotNull(app.screen(), app.find("青少年模式已开启"));
    // A wrong password must leave both the device mode at 3 and the server's teen flag at 1.
    app.tap("bt_adolescent").type("edit_password", "0000").tap("bt_adolescent").idle(1500);
    assertEquals("a wrong password keeps teen mode", 3, AppState.INSTANCE.getRunningMode());
    assertEquals(1, ((Number) server.user(uid).get("teenMode")).intValue());
    // The right password closes teen mode: the device goes back to mode 1 and the server's flag to
    // 0.
    app.type("edit_password", "1234").tap("bt_adolescent").idle(2000).waitFor(() -> AppState.INSTANCE.getRunningMode() == 1);
    assertEquals(1, AppState.INSTANCE.getRunningMode());
    assertEquals(0, ((Number) server.user(uid).get("teenMode")).intValue());
  }

  @Test
  public void j57_baseModeSwitchRestartsInModeTwo() {
    AppDriver app = meTab(launch());
    app.tap("设置").tap("基本功能模式");
    app.tap("cb_base_mode");
    // Confirming restarts the app into mode 2, so the wait needs both the mode and the detail page
    // gone.
    app.tap("我知道了").idle(2500)
        .waitFor(() -> AppState.INSTANCE.getRunningMode() == 2 && !(app.activity() instanceof BaseModeDetailActivity));
    assertEquals(2, AppState.INSTANCE.getRunningMode());
    assertFalse(app.screen(), app.activity() instanceof BaseModeDetailActivity);
    // In base mode setting a device source id must not keep it: reading it back gives an empty
    // string.
    AppPrefs.setBiSourceUdid("udid-1");
    assertEquals("mode 2 keeps no device source id", "", AppPrefs.getBiSourceUdid());
  }

  @Test
  public void j58_traditionalSwitchConvertsShownText() {
    AppDriver app = launch();
    List<String> simplified = new ArrayList<>();
    // Collects the shown texts of every window, dialogs included, so a convertible sample is found
    // wherever it appears.
    for (View w : app.windows()) collect(w, simplified);
    String sample = null;
    // Takes the first shown text that conversion changes; a text that stays the same in both
    // scripts could not show the switch.
    for (String s : simplified) if (!ChineseConverter.toTraditional(s).equals(s)) { sample = s; break; }
    assertNotNull("a convertible text is shown: " + simplified, sample);

    // Turns traditional on, then launches again, so the screen is built afresh in the new
    // language.
    LanguageUtil.choseDefaultLanguage(app.activity());
    app = launch();
    String traditional = ChineseConverter.toTraditional(sample);
    assertNotNull(app.screen(), app.find(traditional));
    // The simplified form must be gone, not only joined by the traditional form.
    assertEquals(app.screen(), null, app.find(sample));
  }

  /** The Me tab's 繁体 switch image takes the tap, as its label does. */
  @Test
  public void j58_traditionalSwitchImageTogglesIt() {
    AppDriver app = meTab(launch());
    assertFalse(LanguageUtil.isTraditional());
    // The tap goes to the switch image and not its label, so the image must carry the same toggle.
    app.tap("read_default_language_close").waitFor(LanguageUtil::isTraditional);
    assertTrue(app.screen(), LanguageUtil.isTraditional());
  }

  private static void collect(View v, List<String> out) {
    // Hidden views and their children are skipped, so only text a user could see counts.
    if (!v.isShown()) return;
    // Only LanguageTextView instances are taken, the views the app converts when the language
    // changes.
    if (v instanceof LanguageTextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
  }

  @Test
  public void j18_welfareTabLoadsSignedPage() {
    AppDriver app = launch();
    // The welfare tab loads its page asynchronously, so the wait polls the view tree until a
    // YYWebViewGroup with a URL is found.
    app.tap("main_tab_3").idle(500).waitFor(() -> {
      YYWebViewGroup group = (YYWebViewGroup) byClass(app.activity().getWindow().getDecorView(), YYWebViewGroup.class);
      return group != null && group.getUrl() != null;
    });
    YYWebViewGroup web = (YYWebViewGroup) byClass(app.activity().getWindow().getDecorView(), YYWebViewGroup.class);
    assertNotNull(app.screen(), web);
    String url = web.getUrl();
    // The URL must be http(s), name the current user and carry a sign parameter.
    assertTrue(url, url != null && url.startsWith("http") && url.contains("userId=" + AppPrefs.getUserId()) && url.contains("sign="));
    assertOnScreen(app, "福利说明");
    app.tap("福利说明").idle(300);
    assertEquals("the explain page", WebViewActivity.class, app.activity().getClass());
  }

  @Test
  public void j48_benefitCentreLoadsSignedPage() {
    AppDriver app = launch();
    // The from extra is a fixed origin code passed as the screen would get it; the page must be
    // the coin-exchange one, signed for this user.
    app.start(new Intent(app.activity(), BenefitActivity.class).putExtra("from", "63-1-2"));
    YYWebViewGroup web = (YYWebViewGroup) byClass(app.activity().getWindow().getDecorView(), YYWebViewGroup.class);
    assertNotNull(app.screen(), web);
    String url = web.getUrl();
    assertTrue(url, url.startsWith("http") && url.contains("refName=coinExchange")
        && url.contains("userId=" + AppPrefs.getUserId()) && url.contains("sign="));
  }

  @Test
  public void j53_pageCallsBridgeForUserSignedUrlAndShelf() throws Exception {
    AppDriver app = launch();
    app.start(new Intent(app.activity(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, server.baseUrl() + "/h5/page"));
    YYCustomWebView web = (YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class);
    // The bridge object the page would call is taken from Robolectric's shadow of the web view by
    // the interface name the view registers.
    WebViewJsBridge js = (WebViewJsBridge) shadowOf(web).getJavascriptInterface(YYCustomWebView.JS_NAME);
    assertEquals(AppPrefs.getUserId(), js.getUserId());

    // Signing through the bridge and fetching the URL directly checks that the server accepts the
    // signature as this user: code 0.
    String signed = js.signUrl(server.baseUrl() + "/goway/act/app/signin/getSignInState");
    try (InputStream in = new URL(signed).openStream()) {
      JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      assertEquals("the signed url identifies the user: " + reply, 0, reply.getInt("code"));
    }

    int book = 10002;
    while (js.isShelfContainBookId(book) == 1) book++;
    js.addToBookShelf("{\"siteBookID\":" + book + ",\"name\":\"A book\",\"author\":\"An author\"}", 0, "h5");
    int added = book;
    // The add runs asynchronously; the wait ends once the bridge reports the book as on the shelf.
    app.idle(500).waitFor(() -> js.isShelfContainBookId(added) == 1);
    assertEquals(1, js.isShelfContainBookId(book));
    assertTrue(js.getBookIdsInBookshelf(), js.getBookIdsInBookshelf().contains(String.valueOf(book)));
  }

  /** J53: an H5 page's APK download is handed to the installer as a content URI (a file URI is refused from SDK 24). */
  @Test
  public void j53_downloadedApkGoesToInstallerAsContentUri() throws Exception {
    AppDriver app = launch();
    app.start(new Intent(app.activity(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, server.baseUrl() + "/h5/page"));
    YYCustomWebView web = (YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class);
    ((WebViewJsBridge) shadowOf(web).getJavascriptInterface(YYCustomWebView.JS_NAME)).downloadAndInstallApk(server.baseUrl() + "/apk/game.apk", "game");
    Intent install = null;
    // The loop waits up to 200 × 100 ms, about 20 s, without draining the main looper, for the
    // installer intent the background download starts.
    for (int i = 0; i < 200 && install == null; i++) {   // the download runs in the background, which starts the installer
      Thread.sleep(100);
      install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertNotNull("the installer is asked", install);
    // The data URI must use the content scheme and not file, and the MIME type must be the package
    // archive type.
    assertEquals(String.valueOf(install.getData()), "content", install.getData().getScheme());
    assertEquals("application/vnd.android.package-archive", install.getType());
    app.idle(0);
  }

  /** Signs in by phone code and logs out in settings, leaving a fresh guest (a user the other tests did not touch). */
  private static String freshGuest(AppDriver app, String phone) {
    signIn(app, phone);
    meTab(app).tap("设置");
    // A zero width would mean the button is not laid out, so the tap below would not reach it.
    assertTrue("the logout button has a width", app.find("退出登录").getWidth() > 0);
    // Logging out must leave the user signed out and close settings; the id read after it is the
    // new guest's.
    app.tap("退出登录").idle(1500)
        .waitFor(() -> !AppPrefs.isLogin() && !(app.activity() instanceof PersonalSettingActivity));
    assertFalse(app.screen(), app.activity() instanceof PersonalSettingActivity);
    return AppPrefs.getUserId();
  }

  @Test
  public void j54_updateCheckOffersTheServersNewerVersion() {
    // The server offers version 1.1.0, and the update check must show that number.
    AppDriver app = meTab(launch()).tap("设置").tap("版本更新").idle(1000);
    app.waitFor(() -> app.find("1.1.0") != null);
    assertNotNull(app.screen(), app.find("1.1.0"));
  }

  @Test
  public void j54_logoutReturnsToFreshGuest() {
    AppDriver app = launch();
    String before = AppPrefs.getUserId();
    String guest = freshGuest(app, "13800005678");
    assertFalse("signed out", AppPrefs.isLogin());
    // Logout must not reuse the earlier id; the server must also record the new guest as logged
    // out (login state 0).
    assertFalse("a new user id", before.equals(guest));
    assertEquals(0, ((Number) server.user(guest).get("loginState")).intValue());
    // The Me tab's name is the tourist label followed by the guest id.
    String name = RuntimeEnvironment.getApplication().getString(R.string.tourist) + guest;
    app.waitFor(() -> name.equals(((TextView) app.find("person_login_u_name")).getText().toString()));
    assertEquals("the Me tab shows the new guest", name, ((TextView) app.find("person_login_u_name")).getText().toString());
  }

  @Test
  public void j51_pushSwitchOpensNotificationSettingsAndTellsWhenTurnedOff() {
    android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
    // Notifications start off so the push switch shows unselected and the cell opens the system
    // settings.
    shadowOf(notifications).setNotificationsEnabled(false);
    AppDriver app = meTab(launch());
    assertFalse(app.find("person_cell_user_push_switch").isSelected());
    app.find("person_cell_user_push").performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(next);
    // The settings intent must name this app's package, so the system opens this app's
    // notification page.
    assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
    assertEquals(RuntimeEnvironment.getApplication().getPackageName(), next.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));

    shadowOf(notifications).setNotificationsEnabled(true);   // turned on there; back on the Me tab
    // Going to settings and back returns to the Me tab, after which the switch must reflect the
    // notifications now enabled.
    app.tap("设置").back().idle(600);
    assertTrue(app.find("person_cell_user_push_switch").isSelected());
    app.tap("消息推送");
    // The tap's dialog is posted 160 ms late, so the looper clock is moved 200 ms forward before
    // looking for it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // the dialog queue shows its pick after 160 ms
    assertNotNull(app.screen(), app.find("消息推送需在系统的通知设置中关闭，关闭后将无法及时收到更新和福利提醒"));
  }

  @Test
  public void j55_privacyShowsPermissionsAndRevokeRestarts() {
    AppDriver app = meTab(launch());
    ShadowEnvironment.addExternalDir("sdcard");
    // Only the calendar permission is granted, so the calendar row must read enabled and the phone
    // row must offer to go to settings.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR);
    app.tap("设置").tap("隐私设置");
    assertEquals("已开启", ((TextView) app.find("tv_calendar_set")).getText().toString());
    assertEquals("去设置", ((TextView) app.find("tv_phone_set")).getText().toString());

    app.start(new Intent(app.activity(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, server.baseUrl() + "/h5/privacy"));
    YYCustomWebView web = (YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class);
    ((WebViewJsBridge) shadowOf(web).getJavascriptInterface(YYCustomWebView.JS_NAME)).revokePrivacyPolicy();
    // peek leaves the intent queued; the restart must target the splash screen with CLEAR_TASK and
    // the stored agreement flag must now be false.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    assertFalse(AppUtils.getBoolean("user_agreement", false));
  }

  @Test
  public void j55_recommendSwitchReadsBackAsShown() {
    AppDriver app = launch().tap("main_tab_4").idle(500);
    if (app.activity() instanceof NewLoginActivity) app.back().idle(500);
    ImageView shown = (ImageView) app.find("person_cell_user_recom");
    app.tap("person_cell_user_recom");
    // The switch's state is read from the drawable it shows, so the check is against what the user
    // sees and not a stored flag.
    boolean on = shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.vector_switch_sel;
    // The bridge's value is read on a new web page opened after the tap, so it reflects the saved
    // switch and not the Me tab's view.
    assertEquals("the page reads the switch as shown", on, js(app).getPersonRecommendOpen());
  }

  private static WebViewJsBridge js(AppDriver app) {
    app.start(new Intent(app.activity(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, server.baseUrl() + "/h5/page"));
    YYCustomWebView web = (YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class);
    return (WebViewJsBridge) shadowOf(web).getJavascriptInterface(YYCustomWebView.JS_NAME);
  }

  @Test
  public void signStateSignedElsewhereIsBroughtToTheDevice() throws Exception {
    String uid = freshGuest(launch(), "13800004902");
    // The award URL is signed outside the app and fetched directly, as a web page signing in
    // would, so the device has not seen the sign yet.
    String signed = ActionUrl.signUrl(server.baseUrl() + "/goway/act/app/sevenSignin/award");
    try (InputStream in = new URL(signed).openStream()) {
      JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      assertEquals("the page signed: " + reply, 0, reply.getInt("code"));
      assertFalse(SignManager.isSignedToday(uid));
      // A new launch must pull the server's sign state onto the device for this user.
      launch().waitFor(() -> SignManager.isSignedToday(uid));
      assertTrue("the main screen takes the server's sign state", SignManager.isSignedToday(uid));
      // The day count kept on the device must equal the level id the server returned for this
      // sign.
      assertEquals(reply.getJSONObject("data").getInt("levelId"), SignManager.getUserSign(uid).signCount);
    }
  }

  /**
   * J50: a reader back on a later day gets the pull-back prize (#107; the stand-in gives 30 minutes ad-free once) over the
   * shelf; in its new-book mode (rewardMode 2) a book opened within 24 h asks for the reader-new award (#111) at its first
   * page turn and is then uploaded as the new book.
   */
  @Test
  public void j50_pullActPrizePopsUpForReturningReaderAndANewBookIsAwarded() throws Exception {
    AppDriver app = launch();
    freshGuest(app, "13800005001");
    // the next start is a new process on a later day
    AppState.INSTANCE.setShowPullActDlg(false);
    AppGlobals.defaultBookOpened = false;
    FeatureGate.open(null, 1);
    // The base class set the last shown date to today; an old date makes this start count as a
    // later day.
    DefaultKV.getInstance(app.activity()).putValue("key_last_date_show_pull_act", "20000101");
    app = launch();
    // Moves the looper 200 ms forward so the delayed prize dialog is shown before it is looked
    // for.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertNotNull(app.idle(0).screen(), app.find("恭喜获得30分钟免广告"));

    // Upload events are counted before the book opens, so exactly one new upload can be expected.
    int uploads = server.events("/newBookUpload").size();
    AppDriver reader = app.tap("tv_close").tap("Starlight Bakery").idle(1500);
    reader.waitFor(() -> chapterShown(reader));
    assertTrue(app.screen(), app.activity() instanceof ReadActivity);
    // On a 360 × 640 dp screen at xhdpi (720 × 1280 px), the touch at (650, 640) is at the right
    // edge, half way down, which turns the page; the wait needs both the upload and the award's
    // toast.
    app.touch(650, 640).idle(1500).waitFor(() -> server.events("/newBookUpload").size() == uploads + 1 && "恭喜获得1分钟VIP".equals(lastToast()));
    assertEquals("the new book is uploaded after the award check", uploads + 1, server.events("/newBookUpload").size());
    assertEquals("恭喜获得1分钟VIP", lastToast());
    long end = vipEnd();
    assertTrue("the award's minute extends the VIP end on the device",
        end > System.currentTimeMillis() + 50_000L && end <= System.currentTimeMillis() + 60_000L);
    app.back().idle(500);
    freshGuest(app, "13800005002");   // the later tests' device user is not the awarded VIP
  }

  /** Signs in by phone code; back on the main screen. */
  private static void signIn(AppDriver app, String phone) {
    // Tapping the guest's name opens phone login; the tests start from a guest for whom that is
    // true.
    meTab(app).tap("person_login_u_name").idle(500).waitFor(() -> app.activity() instanceof PhoneLoginActivity);   // a guest's name asks for phone login
    assertTrue(app.screen(), app.activity() instanceof PhoneLoginActivity);
    // The server keeps each code under the phone value the app sends, so the lookup uses the same
    // CommonParams encryption; polling waits until the code request has reached it.
    app.type("ed_phone", phone).tap("tv_code").idle(1000)
        .waitFor(() -> server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone)) != null);
    String code = server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone));
    // The box is ticked before login, and the wait ends once the device is logged in and the login
    // page is gone.
    app.type("ed_code", code).tap("cb_check").tap("tv_login").idle(1500)
        .waitFor(() -> AppPrefs.isLogin() && !(app.activity() instanceof PhoneLoginActivity));
    assertTrue("signed in", AppPrefs.isLogin());
    while (!(app.activity() instanceof MainActivity)) app.back().idle(300);   // the cloud shelf opened after the login
  }

  /** J50: the new-user raffle (#52) pops up for a signed-in reader at a page turn; its draw (#51) stops on the prize the server drew. */
  @Test
  public void j50_newUserRaffleStopsOnTheServersDraw() throws Exception {
    AppDriver app = launch();
    signIn(app, "13800005003");
    String uid = AppPrefs.getUserId();
    app.tap("main_tab_0").tap("Lantern over the Salt Marsh").idle(1500);
    // The same right-edge touch as the pull-back test turns the page, which offers the raffle to a
    // signed-in reader.
    app.touch(650, 640);   // a page turned to in the reader offers the raffle to the signed-in user
    app.waitFor(() -> app.find("btn_action") != null);
    drawsTheServersPrize(app, uid);
    // Going back may reach the main screen or stop on the reader's exit popup; both are waited
    // for.
    app.back().waitFor(() -> app.activity() instanceof MainActivity || app.find("dialog_cancel") != null);
    // the reader's exit popup; on the main screen the teen prompt's dialog_cancel (进入青少年模式) is not it
    if (app.activity() instanceof ReadActivity && app.find("dialog_cancel") != null) app.tap("dialog_cancel").waitFor(() -> app.activity() instanceof MainActivity);
    // Signing out at the end keeps this user from being the signed-in user of later tests.
    meTab(app).tap("设置").tap("tv_setting_logout").idle(1500);
  }

  /** J50: the raffle an H5 page opens (jumpToRaffleActivity) stops, as the popup's does, on the prize the server drew. */
  @Test
  public void j50_pageRaffleStopsOnTheServersDraw() throws Exception {
    AppDriver app = launch();
    signIn(app, "13800005004");
    String uid = AppPrefs.getUserId();
    app.start(new Intent(app.activity(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, server.baseUrl() + "/h5/page"));
    // The raffle needs the app's raffle config, so the test waits for it before calling the
    // bridge.
    app.waitFor(() -> AppConfigManager.getInstance().getRaffleConfig() != null);
    YYCustomWebView web = (YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class);
    ((WebViewJsBridge) shadowOf(web).getJavascriptInterface(YYCustomWebView.JS_NAME)).jumpToRaffleActivity();
    app.idle(0).waitFor(() -> app.activity() instanceof NewUserRaffleActivity && app.find("btn_action") != null);
    drawsTheServersPrize(app, uid);
    while (!(app.activity() instanceof MainActivity)) app.back().idle(300);
    meTab(app).tap("设置").tap("tv_setting_logout").idle(1500);
  }

  /** Draws on the raffle shown: the board stops and closes, on the coins the server drew and credited. */
  private static void drawsTheServersPrize(AppDriver app, String uid) throws Exception {
    // The board view is kept before the draw, since after the draw it is read by field even though
    // it has left the screen.
    View board = app.find("raffle_view");
    int before = coins(uid);
    app.tap("btn_action");
    // Each pass moves the looper clock 100 ms so the board's spin runs, up to 100 passes, about 10
    // s of looper time, and stops once the board is gone.
    for (int i = 0; i < 100 && app.find("raffle_view") != null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      app.idle(20);
    }
    assertEquals("the board stopped and the raffle closed", null, app.find("raffle_view"));
    int drawn = coins(uid) - before;
    // The difference in the server's coins is the amount drawn; the board's private lit field must
    // be 0, the coin cell, and its coins field must equal that amount.
    assertTrue("the server drew coins", drawn > 0);
    assertEquals("the board stops on a coin cell", 0, field(board, "lit"));
    assertEquals("showing the coins drawn", drawn, field(board, "coins"));
  }

  private static Object field(Object o, String name) throws Exception {
    // getDeclaredField looks only at the object's own class, so a field declared in a superclass
    // would not be found.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  @Test
  public void j49_pageOpensSignRewardDialog() {
    AppDriver app = launch();
    app.start(new Intent(app.activity(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, server.baseUrl() + "/h5/page"));
    YYCustomWebView web = (YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class);
    ((WebViewJsBridge) shadowOf(web).getJavascriptInterface(YYCustomWebView.JS_NAME)).openWelfareSignDialog("30", "50", "1", "cb()");
    app.idle(0);
    assertNotNull(app.screen(), app.find("+30"));
    assertNotNull(app.screen(), app.find("看小视频再领50"));
  }
}

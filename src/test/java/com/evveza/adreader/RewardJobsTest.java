/*
 * Drives the reader app under Robolectric against a test server through four reward flows: paying
 * coins for ad-free time, signing in daily from the reader, buying the one-off recharge welfare
 * pack, and exchanging coins for a VIP day. It also checks the daily show limiter, the sign record
 * and the coin bubble directly. Tests start the app with launch(), open a book through openBook,
 * then act on views found by id or text. They wait on the server's ledger (coins, orders, user
 * records) and on toasts. freshGuest and signIn go through the real phone login and logout
 * screens. The welfare test swaps the static billing factory for a fake, and clearBillingSeam
 * resets it.
 */
package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.GoldExchangeDialogFragment;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.adreader.util.CommonParams;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AdFloatCoin;
import com.evveza.data.conf.RechargeWealCache;
import com.evveza.data.conf.ShowNumLimiter;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import com.lrz.multi.MultiProcessStore;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J28, J32, J45, J46: ad removal with coins, reader sign-in, the recharge welfare offer, coins to VIP. */
public class RewardJobsTest extends JobTestBase {

  /**
   * Sets the static billing factory field back to null after each test, so the fake client
   * installed by the welfare test does not reach later tests in the same process.
   */
  @After
  public void clearBillingSeam() throws Exception {
    billingFactory().set(null, null);
  }

  // ---------------------------------------------------------------- J28 ad removal and reading coins

  @Test
  public void j28_chapterEndAdSheetOpensCoinPageAndCoinsBuyAdFreeTime() {
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    server.setCoins(uid, 30);   // under a VIP day (40), which the reader would offer first
    openBook(app, 10003);
    FragmentActivity reader = (FragmentActivity) app.activity();
    // The coin exchange config comes from the server after the reader opens; the free-ads levels
    // read below are null until then.
    app.waitFor(() -> ReadSettingManager.getInstance().getCoinExchange() != null
        && ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds() != null);

    // the sheet a chapter end's "no ads" link opens
    IgnoreAdDialog.newInstance(3, 3).show(reader.getSupportFragmentManager(), "goldignoread");
    app.idle(300);
    // The sheet is a dialog in its own window, so the web page is searched in the newest window,
    // not the activity's view tree.
    YYWebViewGroup page = (YYWebViewGroup) byClass(app.windows().get(app.windows().size() - 1), YYWebViewGroup.class);
    assertNotNull(app.screen(), page);
    String url = page.getUrl();
    // The page must be absolute, carry the read page and source 26 for this entry point, and be
    // signed.
    assertTrue(url, url.startsWith("http") && url.contains("page=read") && url.contains("source=26") && url.contains("sign="));
    assertNull("a chapter-end sheet has no plain close-ad button", app.find("tv_close_ad"));
    app.tap("iv_close_view").idle(300);

    // the chapter end's "coins for ad-free time" link opens the coin exchange page
    CoinExchangeWebDialog exchangePage = CoinExchangeWebDialog.newInstanceByType(1, "12-51-1");
    exchangePage.show(reader.getSupportFragmentManager(), "dlg_coin_exc");
    app.idle(300);
    page = (YYWebViewGroup) byClass(app.windows().get(app.windows().size() - 1), YYWebViewGroup.class);
    url = page.getUrl();
    // Source 24 tells this entry apart from the ad sheet's 26.
    assertTrue(url, url.startsWith("http") && url.contains("source=24") && url.contains("sign="));
    exchangePage.dismiss();
    app.idle(300);

    // reading on, the reader offers its ad-free exchange sheet, built from the server's free-ads levels
    CoinExcChangeBean.LevelListBean level = ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getLevelList().get(0);
    // Touches the page once per step, for up to 20 s of real time, until the balance view appears;
    // each step also moves the main looper's clock on by a second through advance.
    for (long end = System.currentTimeMillis() + 20_000; app.find("read_gold_task_balance_tv") == null && System.currentTimeMillis() < end; )
      advance(app.touch(650, 640), 1000);
    app.waitFor(() -> "余额: 30".equals(text(app, "read_gold_task_balance_tv")));
    assertEquals("余额: 30", text(app, "read_gold_task_balance_tv"));
    assertOnScreen(app, "立即兑换");
    // Waits for both the toast and the server-side deduction, since the toast alone does not show
    // that the server ledger changed.
    app.tap("立即兑换").idle(1500).waitFor(() -> "兑换成功".equals(lastToast()) && coins(uid) == 30 - level.getCoins());
    assertEquals("兑换成功", lastToast());
    assertEquals("the server took the level's coins", 30 - level.getCoins(), coins(uid));
    // key_user_coin_num is the locally cached balance; it reads 0 if the key is absent.
    assertEquals("the reader's balance follows", 30 - level.getCoins(),
        (int) DefaultKV.getInstance(reader).getValue("key_user_coin_num", 0));
  }

  /** The reader's coin bubble (AdFloatCoinView, config from #15): shown to a reader without VIP up to the day's count. */
  @Test
  public void floatCoinBubbleShowsUpToTheDailyCount() {
    AppDriver app = launch();
    freshGuest(app, "13800002801");   // a reader without VIP
    // The bubble's exposure record sits in the multi-process store; clearing both fields makes
    // today look unshown.
    AdFloatCoin exposures = MultiProcessStore.INSTANCE.get(AdFloatCoin.class);
    exposures.setExposedCount("");
    exposures.setLastExposedReadTime("");
    openBook(app, 10003);
    // Steps the looper 100 ms at a time, for up to 20 s of real time, until the bubble records its
    // first showing.
    for (long end = System.currentTimeMillis() + 20_000; exposures.getExposedCount().isEmpty() && System.currentTimeMillis() < end; )
      advance(app, 100);
    String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    // The record is the day and the count joined by an underscore, so a first showing today reads
    // as today's yyyy-MM-dd followed by _1.
    assertEquals("the showing is counted for today", today + "_1", exposures.getExposedCount());
    assertNotNull("the coin bubble shows", app.find("img_float_coin"));

    for (int i = 0; i < 8; i++) advance(app, 1000);   // open 3 s, collapsed 3 s, then it drops and checks again
    // The extra idle and half second carry the clock past the bubble's last timer before the check
    // that it is gone.
    app.idle(1300);
    advance(app, 500);
    assertNull("one showing a day, as configured", app.find("img_float_coin"));
  }

  // ---------------------------------------------------------------- J32 reader sign-in

  @Test
  public void j32_signFromReaderReachesServerAndShowsReward() {
    AppDriver app = launch();
    // A fresh guest has not signed today, so the reader offers the sign icon.
    String uid = freshGuest(app, "13800003201");
    openBook(app, 10003);
    int before = coins(uid);
    app.waitFor(() -> app.find("image_sign") != null);
    assertNotNull("the reader offers sign-in to a user not signed today", app.find("image_sign"));

    // the reader's sign icon: the day's prize (#116), signed on the server (#115), then the result
    app.tap("image_sign");
    advance(app, 200);
    // Passes only once the server has credited 10 coins and the +10 label is on screen.
    app.idle(1500).waitFor(() -> coins(uid) == before + 10 && app.find("+10金币") != null);
    assertEquals("the day's prize is credited (#115)", before + 10, coins(uid));
    assertNotNull("the sign's day and coins", app.find("已连续签到1天"));
    assertNotNull(app.screen(), app.find("+10金币"));
    assertNull("today's sign is no watched video", app.find("观看成功"));
    // The local sign record for this user is updated as well as the server's.
    assertTrue(SignManager.isSignedToday(uid));
    assertNull("the sign-in offer goes", app.find("image_sign"));
  }

  // ---------------------------------------------------------------- J45 recharge welfare offer

  @Test
  public void j45_welfareOfferIsBoughtOnceAndNotOfferedAgain() throws Exception {
    // A one-slot array, so the lambda can hand back the fake client it builds; the test reads it
    // to check the launch and to call the captured purchase listener.
    AccountJobsTest.FakeBilling[] client = new AccountJobsTest.FakeBilling[1];
    billingFactory().set(null, (BiFunction<Activity, PurchasesUpdatedListener, BillingClient>) (a, l) ->
        client[0] = new AccountJobsTest.FakeBilling(l));
    AppDriver app = launch();
    // The welfare state lives in the multi-process store across tests, so it is reset to not
    // bought, with no shows counted and the dialog pending.
    resetWelfare();
    String uid = AppPrefs.getUserId();
    openBook(app, 10001);
    ReadActivity reader = (ReadActivity) app.activity();

    app.waitFor(() -> ReadSettingManager.getInstance().getWealRechargeItem() != null);
    reader.showRechargeWealDlg();   // as the pager calls it when the balance falls short again
    // Waits until the pack's name and price have loaded and paying() is false.
    app.idle(500).waitFor(() -> "100 coins".equals(text(app, "tv_coin_name1")) && "US$0.99".equals(text(app, "tv_cost2")) && !paying());
    assertEquals(app.screen(), "100 coins", text(app, "tv_coin_name1"));
    assertEquals("US$0.99", text(app, "tv_cost2"));
    assertEquals("the struck bonus is the plain pack's tenth", "+10", text(app, "tv_give1"));
    assertEquals("the welfare item's own bonus beside it", "+50", text(app, "tv_give2"));
    assertOnScreen(app, "iv_close");
    app.pressBack();
    assertOnScreen(app, "立即充值");   // the back key leaves the offer open
    // Cleared so that the wait below passes only for a client created by this tap.
    client[0] = null;
    app.tap("立即充值");
    app.waitFor(() -> client[0] != null && client[0].launched);
    assertTrue("the purchase sheet was opened", client[0] != null && client[0].launched);
    // The newest server order is the one this tap created; it must be for the welfare product and
    // still unpaid.
    List<Map<String, Object>> orders = ordersOf(uid);
    Map<String, Object> order = orders.get(orders.size() - 1);
    assertEquals("coins_100_weal", order.get("productId"));
    assertEquals("unpaid", order.get("status"));
    assertFalse(MultiProcessStore.INSTANCE.get(RechargeWealCache.class).isWealDone());

    // Marks the order paid on the server, then feeds the app a successful purchase through the
    // listener the fake captured. Response code 0 is OK in the billing library.
    assertTrue(server.markPaid((String) order.get("orderId")));
    client[0].listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.45\",\"productId\":\"coins_100_weal\",\"purchaseToken\":\"tok45\",\"purchaseState\":0,\"purchaseTime\":1}", "sig")));
    app.waitFor(() -> "支付成功".equals(lastToast()));
    assertEquals("支付成功", lastToast());
    // The done flag and the closed offer are waited for together.
    app.idle(1000).waitFor(() -> MultiProcessStore.INSTANCE.get(RechargeWealCache.class).isWealDone() && app.find("tv_weal_btn") == null);
    assertTrue("the offer is marked done", MultiProcessStore.INSTANCE.get(RechargeWealCache.class).isWealDone());
    assertNull("the offer closes", app.find("tv_weal_btn"));

    ReadSettingManager.getInstance().onUserChanged();   // a new session: the offer would be pending again
    // Supplies an empty recharge item, so the check below turns on the stored done flag rather
    // than on missing data.
    ReadSettingManager.getInstance().setGoogleRechargeItem(new com.evveza.adreader.bean.app.RechargeItemBean.ItemBean());
    reader.showRechargeWealDlg();
    app.idle(300);
    assertNull("a bought offer is not shown again", app.find("tv_weal_btn"));
  }

  /** ShowNumLimiter: at most three welfare offers a day, counted per day, none once the offer is bought. */
  @Test
  public void welfareOfferShowsThreeTimesADayAndNeverWhenDone() {
    launch();
    resetWelfare();
    RechargeWealCache cache = MultiProcessStore.INSTANCE.get(RechargeWealCache.class);
    // Show counts are keyed by yyyyMMdd. Yesterday is filled to the limit to show that another
    // day's count does not block today.
    String yesterday = Util.Time.millis2String(System.currentTimeMillis() - 86_400_000L, "yyyyMMdd");
    cache.getShowNum().put(yesterday, 3);
    for (int i = 0; i < 3; i++) assertTrue("show " + (i + 1) + " today", ShowNumLimiter.tryAcquireDailyShow());
    assertFalse("a fourth show the same day is refused", ShowNumLimiter.tryAcquireDailyShow());
    String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
    // Each accepted show increments today's entry, so three calls leave 3.
    assertEquals(3, (int) cache.getShowNum().get(today));

    // With the counts cleared and the offer marked bought, the limiter refuses and records
    // nothing, so the map stays empty.
    cache.getShowNum().clear();
    cache.setWealDone(true);
    assertFalse("a bought offer is never shown", ShowNumLimiter.tryAcquireDailyShow());
    assertTrue(cache.getShowNum().isEmpty());
    // Resets so the done flag does not carry into other tests.
    resetWelfare();
  }

  /** SignManager: signed today only with today's date, per user; marking keeps the streak; dialog counts per cycle. */
  @Test
  public void signRecordIsPerUserAndPerDay() {
    launch();
    // Ids no other test uses, so their records start untouched.
    String a = "sign-rule-a", b = "sign-rule-b";
    SignConf.UserSign sign = SignManager.getUserSign(a);
    sign.signDate = Util.Time.millis2String(System.currentTimeMillis() - 86_400_000L, "yyyy-MM-dd");
    sign.signCount = 3;
    SignManager.putUserSign(a, sign);
    assertFalse("signed yesterday is not signed today", SignManager.isSignedToday(a));

    // Marking sets today's date but, as asserted next, leaves signCount at 3.
    SignManager.markSignedToday(a);
    assertTrue(SignManager.isSignedToday(a));
    assertEquals("the day in the cycle is kept", 3, SignManager.getUserSign(a).signCount);
    assertFalse("another user's record is their own", SignManager.isSignedToday(b));

    SignConf conf = MultiProcessStore.INSTANCE.get(SignConf.class);
    // The dialog count is kept apart for the first cycle and for later cycles; the test reads the
    // one in use and checks that only it moves.
    boolean first = conf.isInFirstCycle();
    int shown = SignManager.getSignDlgCount();
    int other = first ? conf.getShowSignDlgCount() : conf.getShowCycleSignDlgCount();
    SignManager.incrementSignDlgCount();
    assertEquals(shown + 1, SignManager.getSignDlgCount());
    assertEquals("the other cycle's count stays", other, first ? conf.getShowSignDlgCount() : conf.getShowCycleSignDlgCount());
  }

  // ---------------------------------------------------------------- J46 coins to VIP

  @Test
  public void j46_coinsBuyVipOnlySignedInAndWithEnoughCoins() {
    AppDriver app = launch();
    String uid = freshGuest(app, "13800004601");
    openBook(app, 10003);
    // Built directly the way the reader builds it, so the test does not depend on when the reader
    // would show it.
    showVipExchange(app);
    // A guest tapping confirm is sent to the login prompt; nothing is charged, as the zero coins
    // and vipStatus show.
    app.tap("read_award_btn_confirm").idle(1000).waitFor(() -> app.find("dialog_benefit_login") != null);
    assertNotNull("a guest is asked to sign in", app.find("dialog_benefit_login"));
    assertEquals(0, coins(uid));
    assertEquals(0, ((Number) server.user(uid).get("vipStatus")).intValue());
    app.tap("dialog_benefit_close");

    // freshGuest signed in with the last digit changed to 9, so this number is unbound, and
    // binding it keeps the guest's id.
    signIn(app, "13800004601");
    assertEquals("the guest became the signed-in user", uid, AppPrefs.getUserId());
    assertTrue(app.describe(), app.activity() instanceof ReadActivity);
    // The pending exchange resumes after login; with 0 coins against a 40-coin day the server
    // refuses it.
    app.idle(1000).waitFor(() -> "金币不足".equals(lastToast()));
    assertEquals("the exchange resumes after sign-in and the server refuses it", "金币不足", lastToast());
    assertNull("the sheet closes", app.find("read_award_btn_confirm"));
    assertEquals(0, ((Number) server.user(uid).get("vipStatus")).intValue());

    server.setCoins(uid, 55);   // about what a session's sign-in and reading tiers earn
    showVipExchange(app);
    // With 55 coins against a 40-coin VIP day the exchange goes through and leaves 15.
    app.idle(600).tap("read_award_btn_confirm").idle(1500).waitFor(() -> "兑换成功".equals(lastToast()) && AppPrefs.isVip());
    assertEquals("兑换成功", lastToast());
    Map<String, Object> user = server.user(uid);
    assertEquals("one VIP day costs 40 coins", 15, ((Number) user.get("coins")).intValue());
    assertEquals(1, ((Number) user.get("vipStatus")).intValue());
    assertTrue("the reader knows the user is VIP", AppPrefs.isVip());
    assertNull("the sheet closes", app.find("read_award_btn_confirm"));
  }

  // ---------------------------------------------------------------- helpers

  /** Lets background work run, then moves the main looper's clock on by ms (the bubble's timers run there). */
  private static void advance(AppDriver app, long ms) {
    // idle is called before and after the clock step, so work posted on either side of it gets to
    // run.
    app.idle(150);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    app.idle(0);
  }

  /** The VIP exchange sheet as the reader builds it (showGoldVipDialogIfNeeded) from the server's first VIP level. */
  private static void showVipExchange(AppDriver app) {
    app.waitFor(() -> ReadSettingManager.getInstance().getCoinExchange() != null
        && ReadSettingManager.getInstance().getCoinExchange().getExchangeVip() != null);
    CoinExcChangeBean.ExchangeVipBean vip = ReadSettingManager.getInstance().getCoinExchange().getExchangeVip();
    CoinExcChangeBean.LevelListBean level = vip.getLevelList().get(0);
    GoldExchangeDialogFragment.newInstance(level.getName(), vip.getId(), level.getId(), level.getCoins(), level.getAmount(), 2)
        .show(((FragmentActivity) app.activity()).getSupportFragmentManager(), "read_gold_vip_tag");
    app.idle(300);
  }

  /**
   * Starts the reader with the book id as a string extra and keyIsTmpBookTrace empty, then waits
   * until chapterShown reports a chapter.
   */
  private static void openBook(AppDriver app, int bookId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
    intent.putExtra("keyBookId", String.valueOf(bookId));
    intent.putExtra("keyIsTmpBookTrace", "");
    app.start(intent).idle(1500).waitFor(() -> chapterShown(app));
  }

  /**
   * Requests a code, reads it back from the server, enters it, ticks cb_check and submits, then
   * waits for the logged-in flag.
   */
  private static void signIn(AppDriver app, String phone) {
    app.start(new Intent(app.activity(), PhoneLoginActivity.class)).idle(500);
    app.type("ed_phone", phone).tap("tv_code").idle(1000)
        .waitFor(() -> server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone)) != null);
    String code = server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone));
    app.type("ed_code", code).tap("cb_check").tap("tv_login").idle(1500).waitFor(AppPrefs::isLogin);
    assertTrue("signed in", AppPrefs.isLogin());
  }

  /** Signs in by phone code and logs out in settings, leaving a fresh guest (a user the other tests did not touch). */
  private static String freshGuest(AppDriver app, String phone) {
    // Changes the last digit to 9 so that this login number differs from the one passed in, which
    // a caller can still bind later.
    signIn(app, phone.substring(0, 10) + "9");
    app.start(new Intent(app.activity(), PersonalSettingActivity.class));
    app.tap("tv_setting_logout").idle(1500).waitFor(() -> !AppPrefs.isLogin() && !(app.activity() instanceof PersonalSettingActivity));
    assertFalse(app.screen(), app.activity() instanceof PersonalSettingActivity);
    // After logout the app holds a new guest id, which is returned.
    return AppPrefs.getUserId();
  }

  /**
   * Puts the welfare offer back to its start: not bought, no daily shows counted, and the reader's
   * dialog pending.
   */
  private static void resetWelfare() {
    RechargeWealCache cache = MultiProcessStore.INSTANCE.get(RechargeWealCache.class);
    cache.setWealDone(false);
    cache.getShowNum().clear();
    ReadSettingManager.getInstance().setWealDialogPending(true);
  }
}

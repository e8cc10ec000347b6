package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.activity.BookOffShelfActivity;
import com.evveza.adreader.activity.CloudyBookShelfActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.share.ShareDetailActivity;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.recharge.RechargeActivity;
import com.evveza.adreader.ui.record.RecordListActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;
import com.evveza.adreader.ui.user.login.NewLoginActivity;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.adreader.util.CommonParams;
import com.evveza.data.conf.VipConf;
import com.lrz.multi.MultiProcessStore;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J33-J47: book detail, search, history and cloud shelf, login, account, wallet, recharge, VIP, share. */
public class AccountJobsTest extends JobTestBase {

  @After
  public void clearBillingSeam() throws Exception {
    billingFactory().set(null, null);
  }

  // ---------------------------------------------------------------- J43 recharge coins

  @Test
  public void j43_rechargeWithoutBillingStaysUnpaid() {
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    int before = ordersOf(uid).size();
    int coins = ((Number) server.user(uid).get("amount")).intValue();
    app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500);
    app.tap("tv_recharge_btn").idle(3000);
    List<Map<String, Object>> orders = ordersOf(uid);
    assertEquals("one prepay order was made", before + 1, orders.size());
    assertEquals("unpaid", orders.get(orders.size() - 1).get("status"));
    assertEquals("支付失败，请重试", lastToast());
    assertEquals(coins, ((Number) server.user(uid).get("amount")).intValue());
  }

  @Test
  public void j43_rechargePurchaseGoesThroughToNewBalance() throws Exception {
    FakeBilling[] client = new FakeBilling[1];
    billingFactory().set(null, (BiFunction<Activity, PurchasesUpdatedListener, BillingClient>) (a, l) -> {
      FakeBilling f = new FakeBilling(l);
      client[0] = f;
      return f;
    });
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500);
    app.tap("tv_recharge_btn");
    for (int i = 0; i < 100 && (client[0] == null || !client[0].launched); i++) app.idle(50);
    assertTrue("the purchase sheet was opened", client[0].launched);
    List<Map<String, Object>> orders = ordersOf(uid);
    Map<String, Object> order = orders.get(orders.size() - 1);
    String orderId = (String) order.get("orderId");
    String productId = (String) order.get("productId");
    int coins = ((Number) server.user(uid).get("amount")).intValue();
    assertTrue(server.markPaid(orderId));
    client[0].listener.onPurchasesUpdated(result(0), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"tok1\",\"purchaseState\":0,"
            + "\"acknowledged\":false,\"purchaseTime\":1}", "sig")));
    app.idle(3000);
    assertEquals("the purchase was consumed", "tok1", client[0].consumed);
    assertEquals("支付成功", lastToast());
    assertEquals("余额：" + (coins + 550) + "阅币", ((RechargeActivity) app.activity()).coinNumText.getText().toString());
  }



  /** The store sheet's outcome decides: a cancel tells the user and pays nothing; a pending purchase only shows "processing". */
  @Test
  public void j43_cancelledOrPendingPurchaseCreditsNothing() throws Exception {
    FakeBilling[] client = new FakeBilling[1];
    billingFactory().set(null, (BiFunction<Activity, PurchasesUpdatedListener, BillingClient>) (a, l) -> client[0] = new FakeBilling(l));
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    int coins = ((Number) server.user(uid).get("amount")).intValue();
    app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500);
    RechargeActivity screen = (RechargeActivity) app.activity();

    app.tap("tv_recharge_btn");
    for (int i = 0; i < 100 && (client[0] == null || !client[0].launched); i++) app.idle(50);
    client[0].listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
    app.idle(1000);
    assertEquals("用户取消", lastToast());
    assertNull("nothing was consumed", client[0].consumed);

    client[0] = null;
    app.idle(1000).tap("tv_recharge_btn");
    for (int i = 0; i < 100 && (client[0] == null || !client[0].launched); i++) app.idle(50);
    client[0].listener.onPurchasesUpdated(result(0), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.2\",\"productId\":\"coins_500\",\"purchaseToken\":\"tok2\",\"purchaseState\":4,\"purchaseTime\":1}", "sig")));
    app.idle(1000);
    assertEquals("处理中…", screen.findViewById(R.id.tv_recharge_btn) instanceof TextView
        ? ((TextView) screen.findViewById(R.id.tv_recharge_btn)).getText().toString() : null);
    assertNull("a pending purchase is not consumed", client[0].consumed);
    for (Map<String, Object> o : ordersOf(uid)) assertEquals("unpaid", o.get("status"));
    assertEquals(coins, ((Number) server.user(uid).get("amount")).intValue());
  }


  /** A purchase the server could not confirm yet is kept and sent again when the recharge screen next opens. */
  @Test
  public void j43_unconfirmedPurchaseIsReplayedLater() throws Exception {
    FakeBilling[] client = new FakeBilling[1];
    billingFactory().set(null, (BiFunction<Activity, PurchasesUpdatedListener, BillingClient>) (a, l) -> client[0] = new FakeBilling(l));
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500);
    app.tap("tv_recharge_btn");
    for (int i = 0; i < 100 && (client[0] == null || !client[0].launched); i++) app.idle(50);
    List<Map<String, Object>> orders = ordersOf(uid);
    String orderId = (String) orders.get(orders.size() - 1).get("orderId");
    client[0].listener.onPurchasesUpdated(result(0), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.3\",\"productId\":\"coins_500\",\"purchaseToken\":\"tok3\",\"purchaseState\":0,\"purchaseTime\":1}", "sig")));
    for (int i = 0; i < 200 && !"支付失败，请重试".equals(lastToast()); i++) app.idle(50);
    assertEquals("the server did not confirm: failure shown", "支付失败，请重试", lastToast());
    assertTrue("the purchase is kept to send again", keptPurchases().containsKey(orderId));

    assertTrue(server.markPaid(orderId));
    app.back().start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
    for (int i = 0; i < 100 && keptPurchases().containsKey(orderId); i++) app.idle(50);
    assertFalse("sent again and accepted", keptPurchases().containsKey(orderId));
  }

  // ---------------------------------------------------------------- J36 cloud shelf

  @Test
  public void j36_cloudShelfListsTheUsersCloudBooks() {
    AppDriver app = launch();
    saveCloudProgress(app, 10004, "Iron Wind Pass");
    app.start(new Intent(RuntimeEnvironment.getApplication(), CloudyBookShelfActivity.class)).idle(1500);
    assertNotNull("the cloud book is listed", app.find("Iron Wind Pass"));
  }

  // ---------------------------------------------------------------- J37 book removed notice

  @Test
  public void j37_bookOffShelfScreenSaysRemoved() {
    AppDriver app = launch();
    app.start(new Intent(RuntimeEnvironment.getApplication(), BookOffShelfActivity.class)).idle(200);
    assertEquals("该书已下架", text(app, "title_tv"));
    app.tap("back_btn");
    assertFalse(app.activity() instanceof BookOffShelfActivity);
  }

  // ---------------------------------------------------------------- J47 share poster

  @Test
  public void j47_sharePosterShowsBookAndQrCode() throws Exception {
    AppDriver app = launch();
    java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover10002.png");
    android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
    bmp.eraseColor(0xFF336699);
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
      bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
    }
    app.start(new Intent(RuntimeEnvironment.getApplication(), ShareDetailActivity.class)
        .putExtra("key_from", 1).putExtra("key_book_id", 10002).putExtra("key_book_name", "The Ninth Courtyard")
        .putExtra("key_book_chapter", "Chapter 1").putExtra("key_book_desc", "desc").putExtra("key_book_author", "author")
        .putExtra("key_book_pic", cover.getAbsolutePath()).putExtra("key_book_web_url", "https://hw-h5.bookapp.example/share")
        .putExtra("key_trace", "")).idle(2000);
    assertEquals("The Ninth Courtyard", text(app, "tv_book_name"));
    android.widget.ImageView qr = (android.widget.ImageView) app.find("iv_qr");
    assertNotNull("the QR code was drawn", qr == null ? null : qr.getDrawable());
  }

  // ---------------------------------------------------------------- J33 book detail

  @Test
  public void j33_bookDetailShowsServerBookAndAddsToShelf() {
    AppDriver app = launch();
    app.start(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", 10005)).idle(1500);
    assertEquals("Paper Cranes of Harbor Street", text(app, "detail_title"));
    assertEquals("Paper Cranes of Harbor Street", text(app, "tv_book_name"));
    assertEquals("加入书架", text(app, "btn_left"));
    app.tap("btn_left").idle(500);
    assertEquals("已在书架", text(app, "btn_left"));
    assertTrue(BookShelfManager.getInstance().isInShelf(10005));
  }

  // ---------------------------------------------------------------- J34 search

  @Test
  public void j34_keywordSearchListsMatchingServerBooks() {
    AppDriver app = launch();
    app.start(new Intent(RuntimeEnvironment.getApplication(), SearchPageActivity.class)).idle(1000);
    app.type("search_et", "Bakery").tap("search_tv").idle(2000);
    assertNotNull("the matching book is listed", app.find("Starlight Bakery"));
  }

  // ---------------------------------------------------------------- J38 Google / Facebook login

  @Test
  public void j38_socialLoginWithoutSignInServiceStaysSignedOut() {
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    boolean bound = AppPrefs.isBound();
    int loginState = ((Number) server.user(uid).get("loginState")).intValue();
    app.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).idle(500);
    Activity login = app.activity();
    app.tap("ll_login_facebook").idle(500);
    assertEquals(login.getString(R.string.install_facebook_tips), lastToast());
    app.tap("ll_login_google").idle(500);
    ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
    assertNotNull("the Google sign-in screen was asked for", signIn);
    if (app.activity() != login) app.activity().finish();   // no sign-in service: it closes without an account
    app.idle(500);
    shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
    app.idle(1000);
    assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
    assertEquals("no login was made", bound, AppPrefs.isBound());
    assertEquals(uid, AppPrefs.getUserId());
    assertEquals(loginState, ((Number) server.user(uid).get("loginState")).intValue());
  }

  // ---------------------------------------------------------------- J39 phone login

  @Test
  public void j39_phoneCodeLoginSignsIn() {
    AppDriver app = launch();
    String phone = "13800001234";
    app.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).idle(500);
    app.type("ed_phone", phone).tap("tv_code").idle(1000);
    String sent = CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone);
    String code = server.phoneCode(sent);
    assertNotNull("the code service was asked", code);
    app.type("ed_code", code).tap("cb_check").tap("tv_login").idle(1500);
    assertFalse("the login screen closed", app.activity() instanceof PhoneLoginActivity);
    assertTrue("the app holds a signed-in user", AppPrefs.isBound());
    Map<String, Object> user = server.user(AppPrefs.getUserId());
    assertEquals(sent, user.get("phone"));
    assertEquals(1, ((Number) user.get("loginState")).intValue());
  }

  // ---------------------------------------------------------------- J41 account cancellation

  @Test
  public void j41_cancelledAccountGetsCancelDialog() {
    AppDriver app = launch();
    server.setAccountState(AppPrefs.getUserId(), 2);
    try {
      app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500);
      assertNotNull("the cancel dialog is shown", app.find("该账号已申请注销"));
    } finally {
      server.setAccountState(AppPrefs.getUserId(), 0);
    }
  }

  // ---------------------------------------------------------------- J42 wallet records

  @Test
  public void j42_rechargeRecordsListPaidOrder() {
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500);
    app.tap("tv_recharge_btn").idle(1500);
    List<Map<String, Object>> orders = ordersOf(uid);
    assertTrue(server.markPaid((String) orders.get(orders.size() - 1).get("orderId")));
    app.start(new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class).putExtra("key_type", 1)).idle(1500);
    assertNotNull("the paid recharge is listed", app.find("550阅币"));
  }

  // ---------------------------------------------------------------- helpers

  private static Map<String, String> keptPurchases() {
    return MultiProcessStore.INSTANCE.get(VipConf.class).getGooglePaySucData();
  }

  /** Saves reading progress to the cloud shelf as the reader does (#36). */
  private static void saveCloudProgress(AppDriver app, int bookId, String name) {
    BookInfo info = new BookInfo();
    info.setSiteBookID(bookId);
    info.setName(name);
    int[] code = {-1};
    CloudyBookShelfApi.instance().updateCloudyShelf(RuntimeEnvironment.getApplication(), new CloudyBookReportBean(info), bookId, bookId + 2, 0,
        "2026-01-01 10:00:00", "", new ApiListener() {
          @Override public void onResponse(ApiResponse r) { code[0] = r.getCode(); }
          @Override public void onFailure(int c, String m) { code[0] = c; }
        });
    for (int i = 0; i < 100 && code[0] < 0; i++) app.idle(20);
    assertEquals("the reading progress was saved", 0, code[0]);
  }

  private static String text(AppDriver app, String id) {
    View v = app.find(id);
    return v instanceof TextView ? ((TextView) v).getText().toString() : null;
  }


  private static Field billingFactory() throws Exception {
    Field f = Class.forName("com.evveza.adreader.service.pay.GooglePay").getDeclaredField("testClientFactory");
    f.setAccessible(true);
    return f;
  }

  private static List<Map<String, Object>> ordersOf(String uid) {
    List<Map<String, Object>> list = new java.util.ArrayList<>();
    for (Map<String, Object> o : server.orders()) if (uid.equals(o.get("userId"))) list.add(o);
    return list;
  }

  private static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  /** Text of the latest toast, plain or drawn in a custom view. */
  private static String lastToast() {
    Toast t = ShadowToast.getLatestToast();
    if (t == null) return null;
    String s = ShadowToast.getTextOfLatestToast();
    if (s != null && !s.isEmpty()) return s;
    return t.getView() == null ? null : firstText(t.getView());
  }

  private static String firstText(View v) {
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        String s = firstText(((ViewGroup) v).getChildAt(i));
        if (s != null) return s;
      }
    return null;
  }

  /** A billing client whose store sheet opens and whose purchase the test hands back through the listener. */
  static final class FakeBilling extends BillingClient {
    final PurchasesUpdatedListener listener;
    volatile boolean launched;
    volatile String consumed;
    private boolean ready;

    FakeBilling(PurchasesUpdatedListener listener) {
      this.listener = listener;
    }

    @Override public boolean isReady() { return ready; }
    @Override public int getConnectionState() { return ready ? 2 : 0; }
    @Override public void startConnection(BillingClientStateListener l) {
      ready = true;
      l.onBillingSetupFinished(result(0));
    }
    @Override public void endConnection() { ready = false; }
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
      try {
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        ProductDetails d = c.newInstance("{\"productId\":\"coins_500\",\"type\":\"inapp\",\"title\":\"500 coins\",\"name\":\"500 coins\","
            + "\"description\":\"\",\"packageName\":\"com.evveza.adreader\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":4990000,"
            + "\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$4.99\",\"offerIdToken\":\"offer\"}}");
        l.onProductDetailsResponse(result(0), Collections.singletonList(d));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
      launched = true;
      return result(0);
    }
    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
      l.onQueryPurchasesResponse(result(0), Collections.emptyList());
    }
    @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) {
      l.onQueryPurchasesResponse(result(0), Collections.emptyList());
    }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
      consumed = p.getPurchaseToken();
      l.onConsumeResponse(result(0), consumed);
    }
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
      l.onAcknowledgePurchaseResponse(result(0));
    }
    @Override public BillingResult isFeatureSupported(String f) { return result(0); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return result(3); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return result(3); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return result(3); }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
    @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
    @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
  }
}

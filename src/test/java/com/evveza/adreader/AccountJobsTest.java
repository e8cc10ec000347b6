/*
 * End-to-end checks of book detail, search, read history and cloud shelf, login, account
 * cancellation, wallet records, coin and VIP purchases and the share poster, each run through an
 * AppDriver from launch(). Tests act on views by id or text, then check both the screen and what
 * server records: orders, balance, login state, cloud progress. Purchases go through FakeBilling,
 * installed via billingFactory() and cleared after each test, so the test decides when a store
 * purchase succeeds, is cancelled or stays pending. Login and shelf state outlast a test, so
 * signing-in tests end with logOut.
 */
package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.CloudyBookShelfActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.recharge.RechargeActivity;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.readhistory.cloudy.CloudyBookShelfFragment;
import com.evveza.adreader.ui.readhistory.cloudy.ReadHistoryFragment;
import com.evveza.adreader.ui.record.RecordListActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;
import com.evveza.adreader.ui.user.login.NewLoginActivity;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.adreader.util.CommonParams;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.data.conf.VipConf;
import com.lrz.multi.MultiProcessStore;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J33-J47: book detail, search, history and cloud shelf, login, account, wallet, recharge, VIP, share. */
public class AccountJobsTest extends JobTestBase {

  @After
  public void clearBillingSeam() throws Exception {
    // Resets the static billing factory to null after every test, so a FakeBilling installed by
    // one test never reaches the next; the tests that install none expect the purchase to fail.
    billingFactory().set(null, null);
  }

  // ---------------------------------------------------------------- J43 recharge coins

  @Test
  public void j43_rechargeWithoutBillingStaysUnpaid() {
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    // Orders are counted first because earlier tests may already have made some for this user, so
    // the check below is relative.
    int before = ordersOf(uid).size();
    int coins = ((Number) server.user(uid).get("amount")).intValue();
    // Reaches the recharge screen the way a user does, through the Me tab and its account page,
    // rather than starting the activity.
    tab(app, "main_tab_4").tap("我的账户").idle(500).tap("充值").idle(500).waitFor(() -> app.activity() instanceof RechargeActivity);
    assertTrue("充值 opens the app's recharge screen: " + app.describe(), app.activity() instanceof RechargeActivity);
    RecyclerView packages = (RecyclerView) app.find("recyclerview");
    rechargeReady(app.waitFor(() -> packages.getAdapter().getItemCount() > 0));
    // The package list comes from the server, which offers exactly three packages.
    assertEquals("the server's coin packages (#119)", 3, packages.getAdapter().getItemCount());
    // With no billing factory set, tapping the pay button must end in the failure toast.
    app.tap("tv_recharge_btn").waitFor(() -> toastShown("支付失败，请重试"));
    List<Map<String, Object>> orders = ordersOf(uid);
    // The prepay order is created before billing is tried, so a failed payment still leaves
    // exactly one new order, marked unpaid.
    assertEquals("one prepay order was made", before + 1, orders.size());
    assertEquals("unpaid", orders.get(orders.size() - 1).get("status"));
    assertTrue(toastShown("支付失败，请重试"));
    // The balance must equal the value read before the tap: nothing is credited without a payment.
    assertEquals(coins, ((Number) server.user(uid).get("amount")).intValue());
  }

  @Test
  public void j43_rechargePurchaseGoesThroughToNewBalance() throws Exception {
    // A one-slot array, because the lambda may only capture effectively final variables; it stays
    // null until the app builds its billing client through the factory.
    FakeBilling[] client = new FakeBilling[1];
    // The cast fixes the lambda's type to the two-argument factory the app calls with its activity
    // and purchase listener.
    billingFactory().set(null, (BiFunction<Activity, PurchasesUpdatedListener, BillingClient>) (a, l) -> {
      FakeBilling f = new FakeBilling(l);
      client[0] = f;
      return f;
    });
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    // Opens the recharge screen directly; rechargeReady waits on the result before the pay button
    // is tapped.
    rechargeReady(app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500));
    app.tap("tv_recharge_btn");
    app.waitFor(() -> client[0] != null && client[0].launched);
    assertTrue("the purchase sheet was opened", client[0].launched);
    List<Map<String, Object>> orders = ordersOf(uid);
    // The last order in the list is the one the tap just created; its orderId and productId are
    // put into the purchase handed back below.
    Map<String, Object> order = orders.get(orders.size() - 1);
    String orderId = (String) order.get("orderId");
    String productId = (String) order.get("productId");
    int coins = ((Number) server.user(uid).get("amount")).intValue();
    // The order is marked paid before the purchase arrives, so the app's confirmation call
    // succeeds.
    assertTrue(server.markPaid(orderId));
    // Hands the app a store purchase through the listener FakeBilling was built with;
    // purchaseState 0 is read by Purchase as purchased.
    client[0].listener.onPurchasesUpdated(result(0), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"tok1\",\"purchaseState\":0,"
            + "\"acknowledged\":false,\"purchaseTime\":1}", "sig")));
    // The 500-coin package credits 550 coins: a balance of 1000 before the purchase must read
    // "余额：1550阅币" afterwards.
    app.waitFor(() -> toastShown("支付成功")
        && ("余额：" + (coins + 550) + "阅币").equals(((RechargeActivity) app.activity()).coinNumText.getText().toString()));
    // The purchase token must be consumed once the server has confirmed, so the same product can
    // be bought again.
    assertEquals("the purchase was consumed", "tok1", client[0].consumed);
    assertTrue(toastShown("支付成功"));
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
    rechargeReady(app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500));
    RechargeActivity screen = (RechargeActivity) app.activity();

    app.tap("tv_recharge_btn");
    app.waitFor(() -> client[0] != null && client[0].launched);
    // USER_CANCELED comes with no purchase list at all, just as the store sheet reports a cancel.
    client[0].listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
    // Waits both for the toast and for paying() to turn false, so the next tap is not swallowed by
    // a purchase still in progress.
    app.waitFor(() -> toastShown("用户取消") && !paying());
    assertTrue(toastShown("用户取消"));
    assertNull("nothing was consumed", client[0].consumed);

    // Cleared so that the wait below passes only after the second tap has built a new client
    // through the factory.
    client[0] = null;
    app.idle(1000).tap("tv_recharge_btn");
    app.waitFor(() -> client[0] != null && client[0].launched);
    // purchaseState 4 is read by Purchase as pending; the app must show that it is processing and
    // neither consume nor credit.
    client[0].listener.onPurchasesUpdated(result(0), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.2\",\"productId\":\"coins_500\",\"purchaseToken\":\"tok2\",\"purchaseState\":4,\"purchaseTime\":1}", "sig")));
    app.waitFor(() -> "处理中…".equals(((TextView) screen.findViewById(R.id.tv_recharge_btn)).getText().toString()));
    assertEquals("处理中…", screen.findViewById(R.id.tv_recharge_btn) instanceof TextView
        ? ((TextView) screen.findViewById(R.id.tv_recharge_btn)).getText().toString() : null);
    assertNull("a pending purchase is not consumed", client[0].consumed);
    // Every order this user has must still be unpaid, including the one made by the cancelled
    // attempt.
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
    rechargeReady(app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500));
    app.tap("tv_recharge_btn");
    app.waitFor(() -> client[0] != null && client[0].launched);
    List<Map<String, Object>> orders = ordersOf(uid);
    String orderId = (String) orders.get(orders.size() - 1).get("orderId");
    // The order is not marked paid first, so the server cannot confirm this purchase and the app
    // shows the failure toast.
    client[0].listener.onPurchasesUpdated(result(0), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.3\",\"productId\":\"coins_500\",\"purchaseToken\":\"tok3\",\"purchaseState\":0,\"purchaseTime\":1}", "sig")));
    app.waitFor(() -> toastShown("支付失败，请重试"));
    assertTrue("the server did not confirm: failure shown", toastShown("支付失败，请重试"));
    // The unconfirmed purchase is kept in VipConf, keyed by the server's orderId rather than the
    // store's "GPA.3".
    assertTrue("the purchase is kept to send again", keptPurchases().containsKey(orderId));

    // Now the server accepts the order, so the replay on the next opening of the screen can
    // succeed.
    assertTrue(server.markPaid(orderId));
    app.back().start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
    // The kept entry disappears only after the replay has been accepted, so waiting for the key to
    // go proves both steps.
    app.waitFor(() -> !keptPurchases().containsKey(orderId));
    assertFalse("sent again and accepted", keptPurchases().containsKey(orderId));
  }

  // ---------------------------------------------------------------- J36 cloud shelf

  @Test
  public void j36_cloudShelfOpensAfterALoginAndListsTheUsersCloudBooks() {
    AppDriver app = tab(launch(), "main_tab_4");
    // Starts with the book off this device's shelf, so the import below has something to add.
    BookShelfManager.getInstance().deleteBook(10004, true);
    // Saves progress while still a guest; after the phone login the same book must appear on the
    // account's cloud shelf.
    saveCloudProgress(app, 10004, "Iron Wind Pass");
    app.tap("person_login_u_photo").idle(500);   // a guest's photo asks for phone login
    enterPhoneCode(app, "13800003601");
    // A login leads to the cloud shelf, and the book name shows only after the list has loaded,
    // hence both conditions.
    settle(app.idle(1500)).waitFor(() -> app.activity() instanceof CloudyBookShelfActivity && app.find("Iron Wind Pass") != null);
    assertEquals(app.screen(), CloudyBookShelfActivity.class, app.activity().getClass());
    assertNotNull("the cloud book is listed", app.find("Iron Wind Pass"));
    app.tap("加入书架").idle(300);   // the row's import
    assertTrue("the cloud book is imported to this device's shelf", BookShelfManager.getInstance().isInShelf(10004));
    assertNotNull("and its row offers reading", app.find("去阅读"));
    // Logs out so that the next test starts as a guest.
    logOut(app);
  }

  /** After 删除 the cloud shelf draws only the books left, and a row's 加入书架 adds that row's book (#37). */
  @Test
  public void j36_cloudShelfDeleteLeavesTheRemainingRowsEachAddingItsOwnBook() {
    AppDriver app = launch().account("rows37@example.com");
    app.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).idle(500);
    app.tap("ll_login_google").idle(1500).waitFor(() -> AppPrefs.isBound() && "CloudyBookShelfActivity".equals(app.describe()));
    // Clears all three books from the local shelf so each row's 加入书架 has something to add.
    for (int id : new int[]{10004, 10005, 10002}) BookShelfManager.getInstance().deleteBook(id, true);
    saveCloudProgress(app, 10004, "Iron Wind Pass");
    saveCloudProgress(app, 10005, "Paper Cranes of Harbor Street");
    saveCloudProgress(app, 10002, "The Ninth Courtyard");
    app.back().start(new Intent(RuntimeEnvironment.getApplication(), CloudyBookShelfActivity.class))
        .waitFor(() -> app.find("Paper Cranes of Harbor Street") != null);
    // Enters edit mode, selects one row, deletes it and confirms in the dialog.
    app.tap("管理").tap("Paper Cranes of Harbor Street").tap("删除").idle(0).tap("确定");
    // The selected count drops back to "0" once the delete has gone through, which is the cue that
    // the list has been redrawn.
    app.waitFor(() -> "0".equals(text(app, "tv_selected_count")));
    assertNull("the deleted book's row is gone: " + app.screen(), app.find("Paper Cranes of Harbor Street"));
    app.pressBack();   // leaves edit mode
    // Climbs from the book's title to the view whose parent is the list, so the button clicked
    // belongs to that row and not to whichever row reused its position.
    View row = app.find("Iron Wind Pass");
    while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
    row.findViewById(R.id.button).performClick();
    app.idle(300);
    assertTrue("the row's 加入书架 adds its own book", BookShelfManager.getInstance().isInShelf(10004));
    // The deleted book must not come back through another row's button.
    assertFalse(BookShelfManager.getInstance().isInShelf(10005));
    logOut(app);
  }

  /**
   * A second device's login learns of the account's cloud books: its shelf offers them, 同步 puts them on the shelf and
   * the device's own shelf book reaches the cloud (#37).
   */
  @Test
  public void j36_loginOnASecondDeviceOffersTheCloudBooksOnTheShelf() {
    AppDriver app = launch().account("sync37@example.com");   // the first device keeps two books in the cloud
    app.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).idle(500);
    app.tap("ll_login_google").idle(1500).waitFor(() -> AppPrefs.isBound() && "CloudyBookShelfActivity".equals(app.describe()));
    saveCloudProgress(app, 10004, "Iron Wind Pass");
    saveCloudProgress(app, 10005, "Paper Cranes of Harbor Street");
    // Logging out ends the first device's part; the same account signs in again below as if on a
    // second device.
    logOut(app);

    AppDriver device = launch().account("sync37@example.com");   // the second device: a guest whose shelf has a book of its own
    // The second device starts with none of these books on its shelf.
    for (int id : new int[]{10004, 10005, 10002}) BookShelfManager.getInstance().deleteBook(id, true);
    device.start(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", 10002)).idle(1500)
        .waitFor(() -> "加入书架".equals(text(device, "btn_left")));
    // Shelves 10002 as a guest so this device has a book of its own to send to the cloud after
    // logging in.
    device.tap("btn_left").idle(500).back();
    device.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).idle(500);
    device.tap("ll_login_google").idle(1500)
        .waitFor(() -> "CloudyBookShelfActivity".equals(device.describe()) && device.find("Iron Wind Pass") != null);
    // Leaving the cloud shelf returns to the main shelf, which offers the two cloud books (10004
    // and 10005) in its prompt.
    settle(device.back()).waitFor(() -> device.find("云书架中有2本书，是否同步到书架？") != null);
    assertNotNull("the shelf offers the cloud books: " + device.screen(), device.find("云书架中有2本书，是否同步到书架？"));
    device.tap("同步").waitFor(() -> BookShelfManager.getInstance().isInShelf(10004) && BookShelfManager.getInstance().isInShelf(10005));
    assertTrue(BookShelfManager.getInstance().isInShelf(10004));
    assertTrue(BookShelfManager.getInstance().isInShelf(10005));
    // The upload of the device's own book may finish after the sync, so the test waits for it
    // separately.
    device.waitFor(() -> cloudProgress(device, 10002) != null);
    assertNotNull("the device's own shelf book reached the cloud", cloudProgress(device, 10002));
    logOut(device);
  }

  // ---------------------------------------------------------------- J37 book removed notice

  @Test
  public void j37_bookOffShelfScreenSaysRemoved() {
    AppDriver app = launch();
    app.start(new Intent(RuntimeEnvironment.getApplication(), BookOffShelfActivity.class)).idle(200);
    assertEquals("该书已下架", text(app, "title_tv"));
    app.tap("back_btn");
    // Back must close the notice screen.
    assertFalse(app.activity() instanceof BookOffShelfActivity);
  }

  // ---------------------------------------------------------------- J47 share poster

  @Test
  public void j47_sharePosterShowsBookAndQrCode() throws Exception {
    AppDriver app = launch();
    // The reader takes the book id as a string and also expects the tmp-trace extra, here empty.
    app.start(new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("keyBookId", "10003").putExtra("keyIsTmpBookTrace", ""))
        .idle(1500).waitFor(() -> chapterShown(app));
    ((ReadActivity) app.activity()).showShareWithQr("desc", "Chapter 1");   // as the selected text's 分享 calls it
    // the QR code is asked for once the cover (the book's own, from the stand-in) has given its colour
    app.idle(2000).waitFor(() -> app.find("iv_qr") != null && ((android.widget.ImageView) app.find("iv_qr")).getDrawable() != null);
    assertEquals("Starlight Bakery", text(app, "tv_book_name"));
    android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) app.find("iv_qr")).getDrawable()).getBitmap();
    int w = qr.getWidth(), h = qr.getHeight();
    int[] pixels = new int[w * h];
    qr.getPixels(pixels, 0, w, 0, 0, w, h);
    for (int i = 0; i < pixels.length; i++) if (pixels[i] == 0) pixels[i] = 0xffffffff;   // the card's white shows through
    // PURE_BARCODE tells the reader that the bitmap holds only the code with no surroundings, so
    // it skips searching for it.
    String scanned = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
        new com.google.zxing.RGBLuminanceSource(w, h, pixels))), java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    // The pattern accepts only the share page with a unique value of "s" followed by digits.
    assertTrue("a scan opens the share page with the poster's id: " + scanned, scanned.matches("https://hw-h5\\.bookapp\\.example/h5/share\\?unique=s\\d+"));
  }

  // ---------------------------------------------------------------- J33 book detail

  @Test
  public void j33_bookDetailShowsServerBookAndAddsToShelf() {
    AppDriver app = launch();
    app.start(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", 10005)).idle(1500)
        .waitFor(() -> "Paper Cranes of Harbor Street".equals(text(app, "tv_book_name")));
    assertEquals("Paper Cranes of Harbor Street", text(app, "detail_title"));
    assertEquals("Paper Cranes of Harbor Street", text(app, "tv_book_name"));
    assertEquals("加入书架", text(app, "btn_left"));
    // The button's text changes to 已在书架 once the book is on the shelf, which is what the wait
    // watches for.
    app.tap("btn_left").idle(500).waitFor(() -> "已在书架".equals(text(app, "btn_left")));
    assertEquals("已在书架", text(app, "btn_left"));
    assertTrue(BookShelfManager.getInstance().isInShelf(10005));
  }

  // ---------------------------------------------------------------- J34 search

  @Test
  public void j34_keywordSearchListsMatchingServerBooks() {
    AppDriver app = launch();
    app.start(new Intent(RuntimeEnvironment.getApplication(), SearchPageActivity.class)).idle(1000);
    app.type("search_et", "Bakery").tap("search_tv").idle(2000).waitFor(() -> app.find("Starlight Bakery") != null);
    assertNotNull("the matching book is listed", app.find("Starlight Bakery"));

    // "a" matches several books; the Completed filter must then drop the ongoing Iron Wind Pass
    // and keep Paper Cranes of Harbor Street.
    app.type("search_et", "a").tap("search_tv").idle(2000).waitFor(() -> app.find("Iron Wind Pass") != null)
        .tap("search_filtrate_1").tap("Completed").idle(2000)
        .waitFor(() -> app.find("Paper Cranes of Harbor Street") != null && app.find("Iron Wind Pass") == null);
    assertNotNull(app.screen(), app.find("Paper Cranes of Harbor Street"));
    assertNull("the Completed filter leaves out the ongoing books", app.find("Iron Wind Pass"));

    // A keyword that matches nothing must show the empty-result text instead of the previous list.
    app.type("search_et", "qqqq").tap("search_tv").idle(2000).waitFor(() -> app.find("没有找到相关书籍") != null);
    assertNotNull("a search without matches says so", app.find("没有找到相关书籍"));
  }

  // ---------------------------------------------------------------- J38 Google / Facebook login

  @Test
  public void j38_socialLoginWithoutSignInServiceStaysSignedOut() {
    AppDriver app = launch();
    // Records the user id, bound flag and server login state first, so the asserts below can show
    // nothing changed.
    String uid = AppPrefs.getUserId();
    boolean bound = AppPrefs.isBound();
    int loginState = ((Number) server.user(uid).get("loginState")).intValue();
    app.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).idle(500);
    Activity login = app.activity();
    // The first social button shows the install tip from R.string.install_facebook_tips when it
    // cannot sign in.
    app.tap("ll_login_facebook").idle(500).waitFor(() -> toastShown(login.getString(R.string.install_facebook_tips)));
    assertTrue(toastShown(login.getString(R.string.install_facebook_tips)));
    app.tap("ll_login_google").idle(1000)   // no account given: the sign-in answers cancelled
        .waitFor(() -> login.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
    // The loading view must be hidden again after the cancelled sign-in, or the screen would stay
    // blocked.
    assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
    assertEquals("no login was made", bound, AppPrefs.isBound());
    assertEquals(uid, AppPrefs.getUserId());
    assertEquals(loginState, ((Number) server.user(uid).get("loginState")).intValue());
  }

  @Test
  public void j38_googleSignInLogsInAsTheAccountTheUserChose() {
    AppDriver app = launch().account("ada@example.com");
    app.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).idle(500);
    app.tap("ll_login_google").idle(1500).waitFor(() -> AppPrefs.isBound() && "CloudyBookShelfActivity".equals(app.describe()));
    assertTrue("signed in through the server's Google login", AppPrefs.isBound());
    assertEquals("a login opens the cloud shelf (J36)", "CloudyBookShelfActivity", app.describe());
    // After leaving the cloud shelf, the Me tab must show the signed-in account's name.
    app.back().tap("main_tab_4").idle(500).waitFor(() -> "ada".equals(text(app, "person_login_u_name")));
    assertEquals("ada", text(app, "person_login_u_name"));
  }

  // ---------------------------------------------------------------- J39 phone login

  @Test
  public void j39_phoneCodeLoginSignsInAndBinds() {
    AppDriver app = tab(launch(), "main_tab_4");
    String phone = "13800001234";
    app.tap("person_login_u_name").idle(500);   // a guest's name asks for phone login
    // The server keeps codes under the encrypted phone, so the lookup has to use the same
    // CommonParams.encrypt value the app sends.
    String sent = CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone);
    app.type("ed_phone", phone).tap("tv_code").idle(1000).waitFor(() -> server.phoneCode(sent) != null);
    String code = server.phoneCode(sent);
    assertNotNull("the code service was asked", code);
    // Ticks cb_check before the login tap; the wait needs both the phone screen closed and the
    // bound flag set.
    app.type("ed_code", code).tap("cb_check").tap("tv_login").idle(1500)
        .waitFor(() -> !(app.activity() instanceof PhoneLoginActivity) && AppPrefs.isBound());
    assertFalse("the login screen closed", app.activity() instanceof PhoneLoginActivity);
    assertTrue("the app holds a signed-in user", AppPrefs.isBound());
    Map<String, Object> user = server.user(AppPrefs.getUserId());
    // The server stores the phone in encrypted form, as sent.
    assertEquals(sent, user.get("phone"));
    assertEquals(1, ((Number) user.get("loginState")).intValue());

    // Closes all screens and launches again, so the second half starts on a fresh main screen as a
    // signed-in user.
    closeAll(app);
    AppDriver again = tab(launch(), "main_tab_4").tap("person_login_u_name").idle(500);   // signed in: the name binds a phone
    enterPhoneCode(again, "13800001235");
    String bound = CommonParams.encrypt(RuntimeEnvironment.getApplication(), "13800001235");
    // Binding changes the stored phone of the same user, so the wait compares it with the
    // encrypted new number.
    again.waitFor(() -> bound.equals(server.user(AppPrefs.getUserId()).get("phone")));
    assertEquals(CommonParams.encrypt(RuntimeEnvironment.getApplication(), "13800001235"), server.user(AppPrefs.getUserId()).get("phone"));
    logOut(again);
  }

  // ---------------------------------------------------------------- J41 account cancellation

  /** The Me tab's page data names the account page; a pending account's requests show one notice, its login the abandon dialog. */
  @Test
  public void j41_cancelledAccountGetsOneNoticeAndItsLoginTheAbandonDialog() {
    AppDriver app = tab(launch(), "main_tab_4");
    // State 2 puts the account into cancellation; the finally block sets it back to 0 so later
    // tests are not left with a pending account.
    server.setAccountState(AppPrefs.getUserId(), 2);
    try {
      // Leaving the Me tab and coming back reloads its page data, which is what shows the notice.
      tab(tab(app, "main_tab_0"), "main_tab_4").waitFor(() -> app.find("该账号已申请注销") != null);
      int notices = 0;
      // Every window is searched, so a second dialog or toast with the same text would be counted
      // and fail the check.
      for (View w : app.windows()) if (byText(w, "该账号已申请注销") != null) notices++;
      assertEquals(app.screen(), 1, notices);
      enterPhoneCode(app.tap("person_login_u_name").idle(500), "13800004101");
      app.waitFor(() -> app.find("账号注销中") != null);
      assertNotNull(app.screen(), app.find("账号注销中"));
      // Read after the phone login, so the expected id is the one of the account that logged in.
      String uid = AppPrefs.getUserId();
      app.tap("放弃注销").idle(500).waitFor(() -> app.activity() instanceof WebViewActivity);
      String page = ((YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class)).getUrl();
      // The account page URL must end with abandonUserId set to this user's id.
      assertTrue("the account page takes the user to keep: " + page, page.endsWith("/h5/account?abandonUserId=" + uid));
    } finally {
      server.setAccountState(AppPrefs.getUserId(), 0);
    }
  }

  // ---------------------------------------------------------------- J42 wallet records

  @Test
  public void j42_rechargeRecordsListPaidOrder() {
    AppDriver app = launch();
    String uid = AppPrefs.getUserId();
    rechargeReady(app.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).idle(1500));
    // No billing factory is set, so the tap only creates the order; the test then marks it paid on
    // the server itself.
    app.tap("tv_recharge_btn").idle(1500).waitFor(() -> !ordersOf(uid).isEmpty());
    List<Map<String, Object>> orders = ordersOf(uid);
    assertTrue(server.markPaid((String) orders.get(orders.size() - 1).get("orderId")));
    // key_type 1 opens the recharge records; the paid 500-coin package shows as 550 coins.
    app.start(new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class).putExtra("key_type", 1)).idle(1500)
        .waitFor(() -> app.find("550阅币") != null);
    assertNotNull("the paid recharge is listed", app.find("550阅币"));
  }

  // ---------------------------------------------------------------- J35 read history and cloud shelf

  /**
   * The history tab lists the book just read (local database). The cloud tab is tied to the account: a guest gets the
   * login page; a signed-in user sees the account's cloud shelf, and deleting a book there removes it on the server (#37).
   */
  @Test
  public void j35_historyListsReadBookAndCloudTabIsTheAccountsCloudShelf() throws Exception {
    AppDriver app = launch();
    AppPrefs.saveNewUserExitRecord("1");   // the exit recommendations were offered before
    BookShelfManager.getInstance().deleteBook(10004, true);
    // Opened as a guest, so the shelving below happens before any login.
    app.start(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", 10004)).idle(1500);
    app.tap("btn_left").idle(500);   // a guest shelves a book from its detail page: it goes to the cloud shelf as well
    app.start(new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("keyBookId", "10001")
        .putExtra("keyIsTmpBookTrace", "")).idle(1500);
    // Leaving the reader must record the book in the local history before the history screen
    // opens.
    app.back().idle(1000).waitFor(() -> !(app.activity() instanceof ReadActivity));
    app.start(new Intent(RuntimeEnvironment.getApplication(), ReadHistoryActivity.class)).idle(1000)
        .waitFor(() -> byText(page(app, ReadHistoryFragment.class), "Lantern over the Salt Marsh") != null);
    assertNotNull("the book read is in the history", byText(page(app, ReadHistoryFragment.class), "Lantern over the Salt Marsh"));

    // The guest sees the login layout and no list; its button must open the login screen.
    View cloud = cloudTab(app);
    assertEquals("a guest is asked to log in", View.VISIBLE, cloud.findViewById(R.id.view_no_login_layout).getVisibility());
    assertEquals("and gets no list", View.GONE, cloud.findViewById(R.id.rl_book_list).getVisibility());
    cloud.findViewById(R.id.no_login_btn).performClick();
    app.idle(300);
    assertTrue(app.screen(), app.activity() instanceof NewLoginActivity);

    // Signs in by phone; the cloud shelf is then tied to this account.
    signInByPhone(app, "13800003501");
    app.start(new Intent(RuntimeEnvironment.getApplication(), ReadHistoryActivity.class)).idle(1000);
    // Looked up again because a new history screen was started and the old page view belongs to
    // the previous one.
    cloud = cloudTab(app);
    app.waitFor(() -> byText(page(app, CloudyBookShelfFragment.class), "Iron Wind Pass") != null);
    assertNotNull("the book shelved before the login is on the account's cloud shelf", byText(cloud, "Iron Wind Pass"));
    app.tap("管理").tap("Iron Wind Pass");
    cloud.findViewById(R.id.tv_book_delete).performClick();
    app.idle(0).tap("确定");
    // cloudProgress returns null once the server no longer holds the book, which shows the delete
    // reached it.
    app.waitFor(() -> cloudProgress(app, 10004) == null);
    assertNull("the delete reached the server", cloudProgress(app, 10004));
    closeAll(app);
  }

  // ---------------------------------------------------------------- J40 login prompt

  @Test
  public void j40_welfareTabAsksAGuestToLogInAndItsButtonOpensLogin() {
    AppDriver app = tab(launch(), "main_tab_3");
    bridge(app).updateBenefitInfo(false, "", 100, "");   // the welfare page's call for a guest
    // settle runs the delayed posts and a layout pass so the login prompt dialog is present to be
    // found.
    settle(app);
    assertNotNull("the login prompt is shown", app.find("dialog_benefit_login"));
    app.tap("dialog_benefit_login").idle(500);
    assertTrue(app.screen(), app.activity() instanceof NewLoginActivity);
    closeAll(app);
  }

  // ---------------------------------------------------------------- J44 VIP purchase

  /** The VIP page's purchase stays unpaid while the store answers unpaid; paid by the store and confirmed by the server, VIP shows. */
  @Test
  public void j44_vipPageSellsVipOnlyWhenThePurchaseIsPaid() throws Exception {
    AppDriver app = tab(launch(), "main_tab_4");
    String uid = AppPrefs.getUserId();
    // The Me tab's VIP area leads to the purchase button, which must open the VIP web page.
    app.tap("account_bg_v").idle(500).waitFor(() -> app.find("开通会员") != null).tap("开通会员").idle(500);
    assertTrue(app.screen(), app.activity() instanceof WebViewActivity);
    String page = ((YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class)).getUrl();
    assertTrue("the VIP page opened: " + page, page.contains("/h5/vip"));
    WebViewJsBridge js = bridge(app);

    String[] order = vipOrder();   // the page orders the VIP plan, then hands it to the app
    // The bridge call takes the pay type, then the prepay JSON, then the orderId; no billing
    // factory is set yet, so it must fail.
    js.monthlyPayment("7", order[1], order[0]);
    app.waitFor(() -> toastShown("支付失败") && !paying());
    assertTrue(toastShown("支付失败"));
    assertEquals("unpaid", orderOf(uid, order[0]).get("status"));
    // The failed attempt gives no VIP: the order stays unpaid and vipStatus stays 0.
    assertEquals(0, ((Number) server.user(uid).get("vipStatus")).intValue());

    FakeBilling[] client = new FakeBilling[1];
    billingFactory().set(null, (BiFunction<Activity, PurchasesUpdatedListener, BillingClient>) (a, l) -> client[0] = new FakeBilling(l));
    order = vipOrder();
    app.idle(600);
    js.monthlyPayment("7", order[1], order[0]);
    app.waitFor(() -> client[0] != null && client[0].launched);
    // Marks the order paid before the purchase arrives, so the server confirms it.
    assertTrue(server.markPaid(order[0]));
    client[0].listener.onPurchasesUpdated(result(0), Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.44\",\"productId\":\"vip_month\",\"purchaseToken\":\"tok44\",\"purchaseState\":0,"
            + "\"acknowledged\":false,\"purchaseTime\":1}", "sig")));
    app.waitFor(() -> toastShown("支付成功"));
    assertTrue(toastShown("支付成功"));
    // Goes back at most three times until the main tabs are visible again.
    for (int i = 0; i < 3 && app.find("main_tab_1") == null; i++) app.back();
    // Switching tabs away and back reloads the Me tab, which then shows the renew text and the
    // expiry line.
    tab(app, "main_tab_1");
    tab(app, "main_tab_4").waitFor(() -> "续费会员".equals(text(app, "vip_opt_tv")));
    assertEquals(app.screen(), "续费会员", text(app, "vip_opt_tv"));
    assertTrue(text(app, "vip_detail_tv"), text(app, "vip_detail_tv").endsWith("会员到期"));
    closeAll(app);
  }

  // ---------------------------------------------------------------- helpers
  /** Lets delayed posts run (advancing the looper clock) and lays the screen out, as frames would. */
  private static AppDriver settle(AppDriver app) {
    // Three rounds advance the main looper by at least 1800 ms in total, so posts delayed by up to
    // that long get to run before the layout pass.
    for (int i = 0; i < 3; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
      app.idle(300);
      View decor = app.activity().getWindow().getDecorView();
      // A fixed 720x1280 size gives every view real bounds, so views found by the tests have been
      // measured and laid out.
      decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, 720, 1280);
    }
    return app;
  }

  /** Closes the screens the test opened, so those that registered with app-wide dispatchers let go before the next test. */
  private static void closeAll(AppDriver app) {
    // "(none)" from describe means no activity is left; the cap of ten rounds stops the loop if
    // finishing does not take.
    for (int i = 0; i < 10 && !"(none)".equals(app.describe()); i++) {
      app.activity().finish();
      app.idle(0);
    }
  }

  /** Opens a main-screen tab; the login page the main screen may offer a guest is left with back. */
  private static AppDriver tab(AppDriver app, String id) {
    settle(app.tap(id));
    // When the main screen offers a guest the login page, back closes it, so callers always land
    // on the tab.
    return app.activity() instanceof NewLoginActivity ? settle(app.back()) : app;
  }

  /** Opens the cloud-shelf tab of the read-history screen and returns its page. */
  private static View cloudTab(AppDriver app) {
    settle(app).tap("云书架");
    settle(app);
    return page(app, CloudyBookShelfFragment.class);
  }

  private static View page(AppDriver app, Class<? extends Fragment> cls) {
    // Returns the view of the first attached fragment of the class, or null when none is attached
    // yet.
    for (Fragment f : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments())
      if (cls.isInstance(f)) return f.getView();
    return null;
  }

  private static View byText(View v, String text) {
    // Depth-first search; contentEquals compares text held as any CharSequence, spanned text
    // included.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View r = byText(((ViewGroup) v).getChildAt(i), text);
        if (r != null) return r;
      }
    return null;
  }

  private static void signInByPhone(AppDriver app, String phone) {
    app.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).idle(500);
    enterPhoneCode(app, phone);
    // Waits until the app holds a bound user before returning.
    app.waitFor(AppPrefs::isBound);
    assertTrue("signed in", AppPrefs.isBound());
  }

  /** Logs out in settings, so the next test starts with a guest. */
  private void logOut(AppDriver app) {
    closeAll(app);
    // Starts a fresh main screen, because closeAll has just finished every activity, then logs out
    // from the settings page.
    app = tab(launch(), "main_tab_4").tap("设置").tap("tv_setting_logout").idle(1500).waitFor(() -> !AppPrefs.isLogin());
    assertFalse(AppPrefs.isLogin());
    closeAll(app);
  }

  /** On the phone screen: asks the stand-in for a code for the phone and sends it back. */
  private static void enterPhoneCode(AppDriver app, String phone) {
    app.waitFor(() -> app.activity() instanceof PhoneLoginActivity);
    assertTrue(app.screen(), app.activity() instanceof PhoneLoginActivity);
    // Waits until the server holds a code for the encrypted number before reading it.
    app.type("ed_phone", phone).tap("tv_code").idle(1000)
        .waitFor(() -> server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone)) != null);
    String code = server.phoneCode(CommonParams.encrypt(RuntimeEnvironment.getApplication(), phone));
    // Ticks cb_check and logs in; callers wait on the outcome they expect, since it differs
    // between login and binding.
    app.type("ed_code", code).tap("cb_check").tap("tv_login").idle(1500);
  }

  /** The progress the cloud shelf keeps for a book (null when the book is not on it). */
  private static Object cloudProgress(AppDriver app, int bookId) {
    Object[] out = {null};
    boolean[] done = {false};
    // Both callbacks set done, so a failed request also ends the wait, and then null is returned.
    CloudyBookShelfApi.instance().getCloudyBookProgress(bookId, new ApiListener() {
      @Override public void onResponse(ApiResponse r) { out[0] = r.getData(); done[0] = true; }
      @Override public void onFailure(int c, String m) { done[0] = true; }
    });
    app.waitFor(() -> done[0]);
    return out[0];
  }

  /** The VIP page's order (#120) for the 30-day plan: {orderId, prepay json}. */
  private static String[] vipOrder() {
    Map<String, String> params = new HashMap<>();
    params.put("charge_way", "7");
    params.put("pay_type", "7");
    params.put("product", "{\"id\":11,\"productId\":\"vip_month\",\"productType\":2}");
    // Posts the order form to action 120 synchronously, without the web page, and requires code 0.
    ApiResponse r = ApiEngine.postFormSync(RuntimeEnvironment.getApplication(),
        ActionUrl.getUrl(RuntimeEnvironment.getApplication(), 120, params), params, null, false);
    assertEquals(0, r.getCode());
    Map<?, ?> data = (Map<?, ?>) r.getData();
    return new String[]{(String) data.get("orderId"), (String) data.get("prepay")};
  }

  private static Map<String, Object> orderOf(String uid, String orderId) {
    // Returns null when the user has no order with this id.
    for (Map<String, Object> o : ordersOf(uid)) if (orderId.equals(o.get("orderId"))) return o;
    return null;
  }

  private static WebViewJsBridge bridge(AppDriver app) {
    YYCustomWebView web = (YYCustomWebView) byClass(app.activity().getWindow().getDecorView(), YYCustomWebView.class);
    assertNotNull(app.screen(), web);
    // Takes the object the web view registered under JS_NAME, so tests call the same methods the
    // page's script would.
    return (WebViewJsBridge) shadowOf(web).getJavascriptInterface(YYCustomWebView.JS_NAME);
  }

  private static Map<String, String> keptPurchases() {
    // The purchases kept for replay, keyed by orderId.
    return MultiProcessStore.INSTANCE.get(VipConf.class).getGooglePaySucData();
  }

  /** Saves reading progress to the cloud shelf as the reader does (#36). */
  private static void saveCloudProgress(AppDriver app, int bookId, String name) {
    BookInfo info = new BookInfo();
    info.setSiteBookID(bookId);
    info.setName(name);
    // Starts at -1 so the wait ends once either callback has set a code of 0 or more.
    int[] code = {-1};
    // Sends the progress as the reader would; any code other than 0 fails the assert.
    CloudyBookShelfApi.instance().updateCloudyShelf(RuntimeEnvironment.getApplication(), new CloudyBookReportBean(info), bookId, bookId + 2, 0,
        "2026-01-01 10:00:00", "", new ApiListener() {
          @Override public void onResponse(ApiResponse r) { code[0] = r.getCode(); }
          @Override public void onFailure(int c, String m) { code[0] = c; }
        });
    app.waitFor(() -> code[0] >= 0);
    assertEquals("the reading progress was saved", 0, code[0]);
  }

  private static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  /** Whether a toast with this text was shown in the test, plain or drawn in a custom view (others, e.g. the shelf tip, may come later). */
  private static boolean toastShown(String text) {
    // Plain toasts are matched by text; the loop below covers toasts drawn in a custom view.
    if (ShadowToast.showedToast(text)) return true;
    for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
      if (t.getView() != null && text.equals(firstText(t.getView()))) return true;
    return false;
  }

  /** A billing client whose store sheet opens and whose purchase the test hands back through the listener. */
  static final class FakeBilling extends BillingClient {
    final PurchasesUpdatedListener listener;
    /**
     * volatile, because the waitFor conditions read these flags while the app writes them through
     * the client.
     */
    volatile boolean launched;
    volatile String consumed;
    private boolean ready;

    FakeBilling(PurchasesUpdatedListener listener) {
      this.listener = listener;
    }

    @Override public boolean isReady() { return ready; }
    /**
     * 2 and 0 are the connected and disconnected values of BillingClient's connection states.
     */
    @Override public int getConnectionState() { return ready ? 2 : 0; }
    @Override public void startConnection(BillingClientStateListener l) {
      // Reports setup as finished at once, in the same call, so the app can query products
      // straight away.
      ready = true;
      l.onBillingSetupFinished(result(0));
    }
    @Override public void endConnection() { ready = false; }
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
      try {
        // ProductDetails has no public constructor, so its JSON constructor is reached through
        // reflection.
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        // Every product query gets the same 500-coin product; 4990000 micros / 1,000,000 = 4.99
        // USD.
        ProductDetails d = c.newInstance("{\"productId\":\"coins_500\",\"type\":\"inapp\",\"title\":\"500 coins\",\"name\":\"500 coins\","
            + "\"description\":\"\",\"packageName\":\"com.evveza.adreader\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":4990000,"
            + "\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$4.99\",\"offerIdToken\":\"offer\"}}");
        l.onProductDetailsResponse(result(0), Collections.singletonList(d));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
      // Only records that the sheet was opened; the purchase arrives when the test calls the
      // listener itself.
      launched = true;
      return result(0);
    }
    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
      // Reports no earlier purchases, so nothing left over from another test is replayed.
      l.onQueryPurchasesResponse(result(0), Collections.emptyList());
    }
    @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) {
      l.onQueryPurchasesResponse(result(0), Collections.emptyList());
    }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
      // The token is stored so tests can check which purchase, if any, was consumed.
      consumed = p.getPurchaseToken();
      l.onConsumeResponse(result(0), consumed);
    }
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
      l.onAcknowledgePurchaseResponse(result(0));
    }
    @Override public BillingResult isFeatureSupported(String f) { return result(0); }
    /**
     * 3 is BILLING_UNAVAILABLE, so these dialogs and messages are never shown.
     */
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return result(3); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return result(3); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return result(3); }
    /**
     * These calls never answer their listeners.
     */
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

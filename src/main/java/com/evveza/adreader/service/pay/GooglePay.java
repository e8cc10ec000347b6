/*
 * Runs Google Play Billing purchases as a chain of step observers. Each entry method (pay,
 * checkPendingOrder, autoCheckPendingOrder) builds a flow on a PayEmitter, subscribes the steps it
 * needs, and starts the flow by emitting a PayResponse whose state picks the first step. Every
 * step ignores responses in other states, and either emits the next state or fails the flow with a
 * GooglePayError. handleError then either retries from CREATE_CLIENT or ends the flow in
 * finishWithError. The steps share billingClient, payParam and the static isPaying flag. Notify
 * requests are kept in the store until the server accepts them, and checkPaySucceedOrders resends
 * any that are left.
 */
package com.evveza.adreader.service.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.reflect.TypeToken;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.PayApi;
import com.evveza.adreader.util.CommonParams;
import com.evveza.common.YYLog;
import com.evveza.common.util.LoadingDialogUtil;
import com.evveza.common.util.Util;
import com.evveza.data.conf.VipConf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GooglePay implements LifecycleObserver {
    public static final String TAG = "GooglePay";
    /**
     * Caps both the reconnect retries in retryConnect and the notify retries in the notify step;
     * with a value of 3, the fourth failure ends the flow.
     */
    public static final int MAX_RETRY_COUNT = 3;

    /**
     * Static, so it is shared by every GooglePay instance. Each entry method returns at once while
     * it is true and sets it otherwise; only the finish step and handleError clear it.
     */
    static boolean isPaying = false;

    private final Activity activity;
    private PaymentCallback callback;
    BillingClient billingClient;
    /**
     * Filled by the param check step from payData or by the auto query step from stored data. The
     * connect routing, product detail, purchase check and notify steps all read it.
     */
    GooglePayParam payParam; // 收到支付成功后向服务器验证是否支付成功的参数
    /**
     * The running flow; each entry method replaces it and resetState cancels it.
     */
    com.lrz.coroutine.flow.Observable<PayResponse> payFlow;
    private AutoCheckCallback autoCheckCallback;
    private StateCallback stateCallback;

    /**
     * Test seam only, null in the app: a test may set it to build the BillingClient itself (a fake
     * that hands the given listener a Purchase the test made). The app never sets it.
     */
    @androidx.annotation.VisibleForTesting
    static java.util.function.BiFunction<Activity, PurchasesUpdatedListener, BillingClient> testClientFactory;

    /**
     * Reconnect attempts made by retryConnect. resetState does not clear it, so the
     * MAX_RETRY_COUNT limit is counted over every flow run by this instance.
     */
    private int retryCount = 0;
    /**
     * Notify attempts repeated by the notify step; like retryCount, it is kept across flows of
     * this instance.
     */
    private int notifyRetryCount = 0;
    /**
     * Gates both showLoadingAsync and dismissLoadingSafely; the two order-check entry methods turn
     * it off.
     */
    private boolean showLoading = true;

    public static GooglePay create(Activity activity) {
        return new GooglePay(activity);
    }

    private GooglePay(Activity activity) {
        this.activity = activity;
    }

    // 错误完成流程
    @SuppressLint("DefaultLocale")
    private void finishWithError(int errorCode) {
        // Ends a flow that will not be retried. Code 1 goes to onCancel; -104 gets the "payment
        // not finished yet, try later" message; any other code gets the generic failure text. The
        // server only hears of the failure through reportFailure when a PaymentCallback is set.
        YYLog.logE(TAG, String.format("【流程结束：失败，错误码%d】********************************************", errorCode));
        // 调用回调并清理
        if (callback != null) {
            reportFailure(errorCode); // 上报服务器支付状态
            if (errorCode == 1) { // 用户取消
                callback.onCancel(); // 取消回调
            } else {
                callback.onError(errorCode, errorCode == -104 ? "支付暂未完成，请稍后再试" : "支付失败"); // 失败回调
            }
        }
        // A state callback receives null on every failure.
        if (stateCallback != null) {
            stateCallback.onResult(null);
        }
        // Tears down the client and the flow so the next entry method starts fresh. isPaying has
        // already been cleared by handleError before this point.
        resetState();
    }

    private void reportFailure(final int code) {
        // Codes -104 and -109 (the one the notify step raises after its retries) send no failure
        // report. Every other code, for example 1 after a cancel, posts notifyFailureToServer on a
        // background dispatcher.
        if ((code != -109) && (code != -104)) {
            CoroutineLauncher.execute(Dispatcher.BACKGROUND, () -> notifyFailureToServer(code));
        }
    }

    // 储存核销成功数据
    private void saveSucceedData(String purchaseToken, String googleOrderId, GooglePayParam payData) {
        // Without order data there is no orderId to key the record by, so nothing is stored.
        if (payData == null) return;
        try {
            MultiProcessStore store = MultiProcessStore.INSTANCE;
            Map<String, String> paySucData = store.get(VipConf.class).getGooglePaySucData();
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("charge_way", "7");
            dataMap.put("trade_no", payData.tradeNo);
            dataMap.put("order_id", payData.orderId);
            dataMap.put("amount", payData.amount + "");
            dataMap.put("return_code", "1");
            dataMap.put("return_data", "支付成功");
            dataMap.put("purchase_token", purchaseToken);
            dataMap.put("google_order_id", googleOrderId == null ? "" : googleOrderId);
            // The record is keyed by orderId, so a notify retry for the same order overwrites its
            // record instead of adding another. The value holds the same fields notifyPayResult
            // sends with return code 1, as JSON passed through CommonParams.encode, which
            // checkPaySucceedOrders decodes and resends.
            paySucData.put(payData.orderId, CommonParams.encode(Util.getApp(), Util.Gson.toJson(dataMap)));

            YYLog.logE(TAG, "savePaySucceedData: " + store.get(VipConf.class).getGooglePaySucData());
        } catch (Exception e) {
            YYLog.logE(TAG, "保存核销成功数据异常", e);
        }
    }

    /**
     * Called once the server accepts the notify, so checkPaySucceedOrders will not resend the
     * order. As in saveSucceedData, store errors are logged and ignored.
     */
    private void removeSucceedData(String orderId) {
        try {
            final MultiProcessStore store = MultiProcessStore.INSTANCE;
            store.get(VipConf.class).getGooglePaySucData().remove(orderId);
            YYLog.logE(TAG, "removePaySucceedData: " + store.get(VipConf.class).getGooglePaySucData());
        } catch (Exception e) {
            YYLog.logE(TAG, "移除核销成功数据异常", e);
        }
    }

    // 创建并初始化 BillingClient
    private com.lrz.coroutine.flow.Observer<PayResponse> createClientStep(final PayEmitter emitter) {
        // Step for CREATE_CLIENT: builds the BillingClient together with the listener that
        // receives purchase results, then moves on to START_CONNECT.
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.CREATE_CLIENT) {
                    return;
                }
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                // A client from an earlier round in the same flow is reused. retryConnect emits
                // CREATE_CLIENT without clearing billingClient, so a retry skips building and only
                // reconnects.
                if (billingClient == null) {
                    PurchasesUpdatedListener listener = new PurchasesUpdatedListener() {
                                // Receives the outcome of launchBillingFlow and looks only at the
                                // first purchase in the list. A purchased (state 1),
                                // unacknowledged purchase goes to CONFIRM_PURCHASE_STATE to be
                                // consumed; a purchased, acknowledged one skips to NOTIFY_SERVER.
                                // Any other state ends the flow as COMPLETE with that purchase's
                                // first product id and its token.
                                @Override
                                public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> list) {
                                    YYLog.logD(TAG, "onPurchasesUpdated 购买状态更新 --- list.size : " + (list == null ? "null" : list.size()));
                                    reportEvent("1", "result code: " + result.getResponseCode());
                                    int resultCode = result.getResponseCode();
                                    if (resultCode == 0) {
                                        if (list != null && list.size() > 0) {
                                            Purchase mPurchase = list.get(0);
                                            YYLog.logD(TAG, "购买状态更新 --- 商品状态 ：" + ((mPurchase.getPurchaseState() == 1) ? "已购买" : "待支付"));
                                            reportEvent("1", "state: " + mPurchase.getPurchaseState());
                                            if (mPurchase.getPurchaseState() == 1) {
                                                if (!mPurchase.isAcknowledged()) {
                                                    emitter.next(new PayResponse(PayState.CONFIRM_PURCHASE_STATE, mPurchase.getPurchaseToken())
                                                            .setGoogleOrderId(mPurchase.getOrderId()));
                                                } else {
                                                    emitter.next(new PayResponse(PayState.NOTIFY_SERVER, mPurchase.getPurchaseToken()).setGoogleOrderId(mPurchase.getOrderId()));
                                                }
                                            } else {
                                                YYLog.logD(TAG, "购买状态更新 --- 待支付状态 token ：" + mPurchase.getPurchaseToken());
                                                Map<String, String> data = buildPurchaseMap(mPurchase.getProducts().get(0), mPurchase.getPurchaseToken());
                                                emitter.next(new PayResponse(PayState.COMPLETE, data));
                                            }
                                        } else {
                                            // A success code that comes with no purchases is
                                            // turned into error -103.
                                            emitter.error(new GooglePayError(value.state, -103));
                                        }
                                    } else {
                                        // Any other billing code, such as 1 after the user
                                        // cancels, fails the flow with that code. finishWithError
                                        // maps code 1 to onCancel unless handleError retries it.
                                        emitter.error(new GooglePayError(value.state, resultCode));
                                    }
                                }
                            };
                    // enablePendingPurchases lets the listener receive purchases that are not paid
                    // yet; these take the pending branch above.
                    billingClient = testClientFactory != null ? testClientFactory.apply(activity, listener)
                            : BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build();
                }
                YYLog.logD(TAG, "创建成功");
                emitter.next(new PayResponse(PayState.START_CONNECT));
            }
        };
    }

    /**
     * Result map for a pending or found purchase, for example {product_id=X, token=T}. It is built
     * both by the purchase listener and by QueryPurchasesListener.
     */
    final Map<String, String> buildPurchaseMap(String mProductId, String mToken) {
        Map<String, String> data = new HashMap<>();
        data.put("product_id", mProductId);
        data.put("token", mToken);
        return data;
    }

    private com.lrz.coroutine.flow.Observer<PayResponse> createConnectStep(PayEmitter emitter, PayState nextState) {
        return new ConnectStep(this, nextState, emitter);
    }

    private String buildPurchaseJson(String productId, String token) {
        Map<String, String> data = new HashMap<>();
        data.put("product_id", productId);
        data.put("token", token);
        return Util.Gson.toJson(data);
    }

    // 启动支付流程
    private com.lrz.coroutine.flow.Observer<PayResponse> createLaunchBillingStep(PayEmitter emitter) {
        // Step for LAUNCH_BILL_FLOW: opens the purchase sheet for the details found by the product
        // detail step. The purchase result does not come back here but through the listener built
        // in createClientStep.
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.LAUNCH_BILL_FLOW) {
                    return;
                }
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                if (value.productDetails != null) {
                    builder.setProductDetails(value.productDetails);
                    // Subscriptions need an offer token, so the first offer's token is used. For
                    // in-app products this list is null and no token is set.
                    List<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails> offerDetails = value.productDetails.getSubscriptionOfferDetails();
                    if (offerDetails != null && offerDetails.size() > 0) {
                        String offerToken = offerDetails.get(0).getOfferToken();
                        if (!TextUtils.isEmpty(offerToken)) {
                            YYLog.logD(TAG, "offerToken : " + offerToken);
                            builder.setOfferToken(offerToken);
                        }
                    }
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(new ArrayList<>(Collections.singleton(builder.build())))
                        .build();
// 使用构建器启动支付流程
                BillingResult result = billingClient.launchBillingFlow(
                        activity,
                        flowParams);
                // Only a launch failure is handled here; code 0 leaves the flow waiting for
                // onPurchasesUpdated.
                if (result.getResponseCode() != 0) {
                    emitter.error(new GooglePayError(value.state, result.getResponseCode()));
                }
            }
        };
    }

    /**
     * Returns the first purchase that lists productId, passing over any purchase that also lists
     * the product ceshi0.2. For example, with [A{ceshi0.2, X}, B{X}] and X it returns B; it
     * returns null when nothing matches. The purchase state is not checked.
     */
    final Purchase findPurchase(String productId, @NonNull List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains("ceshi0.2")) {
                continue;
            }
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    // 完成支付流程
    private com.lrz.coroutine.flow.Observer<PayResponse> createFinishStep() {
        // Step for COMPLETE, subscribed with Dispatcher.MAIN in every flow. It calls every
        // callback that is set, then resets the state.
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.COMPLETE) {
                    return;
                }
                isPaying = false;
                reportEvent("5", "cb is null " + (value.resultData == null));
                if (callback != null) {
                    YYLog.logE(TAG, "【支付流程结束：成功】********************************************");
                    // A non-null resultData carries a result map, such as a pending purchase;
                    // without one, onSuccess fires with no data.
                    if (value.resultData != null) {
                        callback.onSuccessData(value.resultData);
                    } else {
                        callback.onSuccess();
                    }
                }
                if (stateCallback != null) {
                    YYLog.logE(TAG, "【检测待支付订单结束：成功】********************************************");
                    stateCallback.onResult(value.resultData);
                }
                if (autoCheckCallback != null) {
                    YYLog.logE(TAG, "【自动检测待支付订单结束：成功】********************************************");
                    autoCheckCallback.onAutoCheckFinished();
                }
                resetState();
            }
        };
    }

    /**
     * Posts the hide to Dispatcher.MAIN regardless of the calling thread, and does nothing when
     * loading is turned off.
     */
    private void dismissLoadingSafely() {
        if (!showLoading) return;
        CoroutineLauncher.execute(Dispatcher.MAIN, () -> hideLoading());
    }

    /**
     * Shared by every flow's error handler. GooglePayError codes that GooglePayError marks as
     * retryable restart from CREATE_CLIENT through retryConnect. All other codes end the flow, and
     * any throwable that is not a GooglePayError ends it as -100.
     */
    private void handleError(Throwable throwable, PayEmitter emitter) {
        isPaying = false;
        if (throwable instanceof GooglePayError) {
            GooglePayError payError = (GooglePayError) throwable;
            YYLog.logE(TAG, "【支付流程异常】" + GooglePayError.convertStateCodeDesc(payError.errorCode));
            if (GooglePayError.isRetryableErrorCode(payError.errorCode)) {
                retryConnect(payError.errorCode, emitter);
            } else {
                finishWithError(payError.errorCode);
            }
        } else {
            YYLog.logE(TAG, "【支付流程异常】" + throwable.getMessage());
            finishWithError(-100);
        }
    }

    /**
     * The pay, auto check and query flows each wire their own handler, and all three delegate
     * unchanged to handleError.
     */
    private void handlePayError(PayEmitter emitter, Throwable throwable) {
        handleError(throwable, emitter);
    }

    /**
     * Restarts from CREATE_CLIENT while retryCount is below MAX_RETRY_COUNT. With a limit of 3,
     * the first three retryable failures each retry and the fourth ends with its own code. The
     * counter is raised after emitting, so the log shows the number of the retry just started.
     */
    @SuppressLint("DefaultLocale")
    private void retryConnect(int mCode, PayEmitter emitter) {
        if (retryCount < MAX_RETRY_COUNT) {
            emitter.next(new PayResponse(PayState.CREATE_CLIENT)); // 触发下一轮循环
            YYLog.logE(TAG, String.format("【支付流程异常】第%d次重试", ++retryCount));
        } else {
            YYLog.logE(TAG, String.format("【支付流程异常】%d次重试后依然失败，回调失败", retryCount));
            // 超过最大重试次数，回调失败并清理
            finishWithError(mCode);
        }
    }

    private void handleAutoCheckError(PayEmitter emitter, Throwable throwable) {
        handleError(throwable, emitter);
    }

    private void handleQueryError(PayEmitter emitter, Throwable throwable) {
        handleError(throwable, emitter);
    }

    // 结束连接并取消流程
    private void resetState() {
        // Hides the dialog, ends and drops the client so the next flow builds one with a listener
        // bound to its own emitter, then cancels the flow.
        dismissLoadingSafely(); // 隐藏加载提示框
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        if (payFlow != null) {
            payFlow.cancel();
        }
    }

    // 显示加载提示框
    private void showLoadingDialog(String msg) {
        LoadingDialogUtil.showPayLoading(activity, msg);
    }

    private void hideLoading() {
        LoadingDialogUtil.hidePayLoading(activity);
    }

    /**
     * Reports a failure with return code 2 and the error code's description, with an empty token
     * and an empty Google order id.
     */
    private void notifyFailureToServer(int code) {
        boolean result = notifyPayResult("2", GooglePayError.convertStateCodeDesc(code), "", "");
        YYLog.logE(TAG, "【通知后端支付结果】 -> " + (result ? "成功" : "失败"));
    }

    /**
     * Step for PARAM_CHECK, used only by pay. It parses payData into payParam and checks fields in
     * order, and the first gap decides the code: blank payData or a null parse gives -105, no
     * productId gives -107, no orderId gives -106, no tradeNo gives -108. For example, JSON with a
     * productId but no orderId fails with -106 without tradeNo being checked.
     */
    private com.lrz.coroutine.flow.Observer<PayResponse> createParamCheckStep(PayEmitter emitter) {
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.PARAM_CHECK) {
                    return;
                }
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                YYLog.logD(TAG, "支付数据 payData: " + value.payData);
                String payData = value.payData;
                if (TextUtils.isEmpty(payData)) {
                    emitter.error(new GooglePayError(value.state, -105));
                    return;
                }
                payParam = Util.Gson.fromJson(payData, GooglePayParam.class);
                if (payParam == null) {
                    emitter.error(new GooglePayError(value.state, -105));
                    return;
                }
                if (TextUtils.isEmpty(payParam.productId)) {
                    emitter.error(new GooglePayError(value.state, -107));
                    return;
                }
                if (TextUtils.isEmpty(payParam.orderId)) {
                    emitter.error(new GooglePayError(value.state, -106));
                    return;
                }
                if (TextUtils.isEmpty(payParam.tradeNo)) {
                    emitter.error(new GooglePayError(value.state, -108));
                    return;
                }
                // The raw JSON is stored under productId before billing starts, so
                // autoCheckPendingOrder can later find the order for a purchase of that product.
                savePayData(payData);
                emitter.next(new PayResponse(PayState.CREATE_CLIENT));
            }
        };
    }

    /**
     * Step for GET_PRODUCT_DETAIL: looks up payParam.productId with the given type and passes the
     * first details found to LAUNCH_BILL_FLOW. An empty result fails with -102; a billing error
     * fails with its own code.
     */
    private com.lrz.coroutine.flow.Observer<PayResponse> createProductDetailStep(PayEmitter emitter, String productType) {
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.GET_PRODUCT_DETAIL) {
                    return;
                }
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                YYLog.logD(TAG, "商品id：" + payParam.productId + " 商品类型：" + productType);
                com.android.billingclient.api.QueryProductDetailsParams queryParams = com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
                        .setProductList(java.util.Arrays.asList(new com.android.billingclient.api.QueryProductDetailsParams.Product[]{
                                com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(payParam.productId)
                                        .setProductType(productType)
                                        .build(),
                        }))
                        .build();
                billingClient.queryProductDetailsAsync(queryParams, (detailResult, detailsList) -> {
                    if (detailResult.getResponseCode() == 0) {
                        YYLog.logD(TAG, "获取商品详情状态成功");
                        if (detailsList.size() > 0) {
                            com.android.billingclient.api.ProductDetails productDetails = (com.android.billingclient.api.ProductDetails) detailsList.get(0);
                            emitter.next(new PayResponse(PayState.LAUNCH_BILL_FLOW, productDetails));
                            // The loading dialog is hidden once details arrive, as the purchase
                            // sheet is about to open.
                            dismissLoadingSafely();
                        } else {
                            emitter.error(new GooglePayError(value.state, -102));
                        }
                    } else {
                        emitter.error(new GooglePayError(value.state, detailResult.getResponseCode()));
                    }
                });
            }
        };
    }

    /**
     * Used by checkPendingOrder; that step reports what it finds without consuming anything.
     */
    private com.lrz.coroutine.flow.Observer<PayResponse> createProductQueryStep(PayEmitter emitter, String productType, String productId) {
        return new QueryPurchasesStep(this, productType, emitter, productId);
    }

    /**
     * Logs a statistics event in which process names the stage: 1 purchase update, 2 purchase
     * check, 3 consume, 4 notify, 5 finish, 11 resend of stored orders.
     */
    private static void reportEvent(String type, String extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("process", type);
        map.put("extra", extra);
        StatisticsManager.getInstance().addEvent("80-2-3", "show", StatisticsManager.getInstance().buildParams(0, "", map));
    }

    /**
     * Keyed by productId, so a later pay for the same product replaces the stored order. Nothing
     * is saved when payParam is null.
     */
    private void savePayData(String payData) {
        Map<String, String> googlePayData = MultiProcessStore.INSTANCE.get(VipConf.class).getGooglePayData();
        if (payParam != null) {
            googlePayData.put(payParam.productId, payData);
            YYLog.logD(TAG, "保存待支付数据成功 json : " + payData);
        }
    }

    /**
     * Step for QUERY_PURCHASES in autoCheckPendingOrder. It finds a paid purchase of the given
     * type, restores its order from the data savePayData stored under the purchase's first product
     * id, checks that order again and sends it on to be consumed.
     */
    private com.lrz.coroutine.flow.Observer<PayResponse> createAutoQueryStep(PayEmitter emitter, String productType) {
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.QUERY_PURCHASES) {
                    return;
                }
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build();
                billingClient.queryPurchasesAsync(queryParams, new PurchasesResponseListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult merchantResult, @NonNull List<Purchase> list) {
                        if (merchantResult.getResponseCode() == 0) {
                            YYLog.logD(TAG, "查询待处理交易状态正常");
                            // An empty purchase list is raised as error -103 rather than
                            // completing, so the auto check ends through handleError.
                            if (list.isEmpty()) {
                                YYLog.logD(TAG, "没有待处理的交易，直接进行下一步");
                                emitter.error(new GooglePayError(value.state, -103));
                            } else {
                                Purchase mPurchase = null;
                                // Keeps the last purchase in state 1 that does not list ceshi0.2;
                                // each later match overwrites an earlier one.
                                for (Purchase purchase : list) {
                                    if (purchase.getProducts().contains("ceshi0.2")) {
                                        continue;
                                    }
                                    if (purchase.getPurchaseState() == 1) {
                                        mPurchase = purchase;
                                    }
                                }
                                final Map<String, String> googlePayData = MultiProcessStore.INSTANCE.get(VipConf.class).getGooglePayData();
                                // No paid purchase, no stored map, or a purchase without products
                                // all end the flow with -100.
                                if (mPurchase == null || googlePayData == null || mPurchase.getProducts().size() <= 0) {
                                    YYLog.logD(TAG, "没有已支付的订单，或本地没有保存的待支付订单");
                                    emitter.error(new GooglePayError(value.state, -100));
                                    return;
                                }
                                String token = mPurchase.getPurchaseToken();
                                // Looks up the stored JSON by the purchase's first product. A
                                // missing entry makes Gson return null, which also ends the flow
                                // with -100.
                                String json = googlePayData.get(mPurchase.getProducts().get(0));
                                payParam = Util.Gson.fromJson(json, GooglePayParam.class);
                                if (payParam != null) {
                                    YYLog.logD(TAG, "获取到该token下的本地存储的订单数据：" + json);
                                    // These are the same field checks and codes as in the param
                                    // check step.
                                    if (TextUtils.isEmpty(payParam.productId)) {
                                        emitter.error(new GooglePayError(value.state, -107));
                                        return;
                                    }
                                    if (TextUtils.isEmpty(payParam.orderId)) {
                                        emitter.error(new GooglePayError(value.state, -106));
                                        return;
                                    }
                                    if (TextUtils.isEmpty(payParam.tradeNo)) {
                                        emitter.error(new GooglePayError(value.state, -108));
                                        return;
                                    }
                                    emitter.next(new PayResponse(PayState.CONFIRM_PURCHASE_STATE, token));
                                } else {
                                    YYLog.logD(TAG, "没有获取到该token下的本地存储的订单数据：" + json);
                                    emitter.error(new GooglePayError(value.state, -100));
                                }
                            }
                        } else {
                            YYLog.logD(TAG, "查询待处理交易状态异常，回调空结果，异常码：" + merchantResult.getResponseCode());
                            emitter.error(new GooglePayError(PayState.COMPLETE, merchantResult.getResponseCode()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Step for QUERY_PURCHASES in pay. It is reached only when the connect routing finds a
     * gOrderId in payParam; it looks up the purchase for payParam.productId and consumes it if it
     * is purchased.
     */
    private com.lrz.coroutine.flow.Observer<PayResponse> createPurchaseCheckStep(PayEmitter emitter, String productType) {
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {

            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.QUERY_PURCHASES) {
                    return;
                }
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build();
                billingClient.queryPurchasesAsync(queryParams, new PurchasesResponseListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult merchantResult, @NonNull List<Purchase> list) {
                        reportEvent("2", "result code: " + merchantResult.getResponseCode());
                        if (merchantResult.getResponseCode() == 0) {
                            if (list.isEmpty()) {
                                YYLog.logD(TAG, "没有待处理的交易，直接进行下一步");
                                // An empty list completes with no error and no data, unlike the
                                // auto check, which raises -103.
                                emitter.next(new PayResponse(PayState.COMPLETE, ""));
                            } else {
                                Purchase mPurchase = null;
                                // Takes the first matching purchase whatever its state; the state
                                // is checked below.
                                mPurchase = findPurchase(payParam.productId, list);
                                if (mPurchase == null) {
                                    YYLog.logD(TAG, "没有获取到支付成功状态的订单");
                                    // -104 covers both a missing purchase and a pending one. It is
                                    // the code that gets the "not finished yet" message and sends
                                    // no failure report.
                                    emitter.error(new GooglePayError(value.state, -104));
                                    return;
                                }
                                int state = mPurchase.getPurchaseState();
                                YYLog.logD(TAG, String.format("获取到产品id：%s 下的待处理交易，状态为：%s %s",
                                        payParam.productId, state == 1 ? "已购买" : "待支付",
                                        state == 1 ? "发起核销步骤" : "终止，提示待支付"));
                                reportEvent("2", "state: " + state);
                                if (state == 1) {
                                    emitter.next(new PayResponse(PayState.CONFIRM_PURCHASE_STATE, mPurchase.getPurchaseToken()).setGoogleOrderId(mPurchase.getOrderId()));
                                } else {
                                    emitter.error(new GooglePayError(value.state, -104));
                                }
                            }
                        } else {
                            YYLog.logD(TAG, "查询待处理交易状态异常，异常码：" + merchantResult.getResponseCode());
                            emitter.error(new GooglePayError(value.state, merchantResult.getResponseCode()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Step for CONFIRM_PURCHASE_STATE: consumes the purchase by its token so the product can be
     * bought again. It then passes the token returned by the library to NOTIFY_SERVER, along with
     * the incoming Google order id.
     */
    private com.lrz.coroutine.flow.Observer<PayResponse> consumePurchase(PayEmitter emitter) {
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.CONFIRM_PURCHASE_STATE) {
                    return;
                }
                // Shows the processing dialog even in pay, where the dialog was hidden after
                // product details; nothing is shown when loading is off.
                showLoadingAsync("支付处理中，请稍后");
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                // A purchase that arrives without a token fails with -101 and a message.
                if (TextUtils.isEmpty(value.purchaseToken)) {
                    emitter.error(new GooglePayError(value.state, -101, "token is null or empty"));
                } else {
                    YYLog.logD(TAG, "去核销的purchaseToken : " + value.purchaseToken + " google订单id：" + value.googleOrderId);
                    reportEvent("3", "id: " + value.googleOrderId);
                    com.android.billingclient.api.ConsumeParams consumeParams =
                            com.android.billingclient.api.ConsumeParams.newBuilder()
                                    .setPurchaseToken(value.purchaseToken)
                                    .build();
                    com.android.billingclient.api.ConsumeResponseListener listener = new com.android.billingclient.api.ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(@NonNull BillingResult consumeResultCode, @NonNull String outToken) {
                            reportEvent("3", "result code: " + consumeResultCode.getResponseCode());
                            if (consumeResultCode.getResponseCode() == 0) {
                                YYLog.logD(TAG, "订单核销成功，去通知服务端");
                                emitter.next(new PayResponse(PayState.NOTIFY_SERVER, outToken).setGoogleOrderId(value.googleOrderId));
                            } else {
                                YYLog.logD(TAG, "订单核销失败");
                                emitter.error(new GooglePayError(value.state, consumeResultCode.getResponseCode()));
                            }
                        }
                    };
                    billingClient.consumeAsync(consumeParams, listener);
                }
            }
        };
    }

    /**
     * Step for NOTIFY_SERVER: records the request locally and calls the server. On success it
     * drops the record and completes the flow.
     */
    private com.lrz.coroutine.flow.Observer<PayResponse> createNotifyServerStep(PayEmitter emitter) {
        return new com.lrz.coroutine.flow.Observer<PayResponse>() {
            @Override
            public void onNext(PayResponse value) {
                if (value.state != PayState.NOTIFY_SERVER) {
                    return;
                }
                YYLog.logE(TAG, value.state.getStep() + "---------- start");
                // The record is saved before the call, so if the call fails it stays in place for
                // checkPaySucceedOrders to resend.
                saveSucceedData(value.purchaseToken, value.googleOrderId, payParam);
                boolean result = notifyPayResult("1", "支付成功", value.purchaseToken, value.googleOrderId);
                YYLog.logD(TAG, "通知后端支付结果：" + (result ? "成功" : "失败"));
                reportEvent("4", "server succeed: " + result);
                if (result) {
                    removeSucceedData(payParam.orderId);
                    emitter.next(new PayResponse(PayState.COMPLETE));
                } else {
                    // A failed call re-emits the same response after notifyRetryCount seconds (1
                    // s, 2 s, then 3 s), and each run saves the record again. The fourth failure
                    // raises -109: reportFailure sends no report for it, and the saved record is
                    // not removed.
                    if (notifyRetryCount < MAX_RETRY_COUNT) {
                        notifyRetryCount += 1;
                        YYLog.logD(TAG, "通知后端支付失败：重试 -- ");
                        // 延迟1到3s
                        CoroutineLauncher.executeDelay(Dispatcher.IO, () -> {
                            emitter.next(value);
                        }, notifyRetryCount * 1000L);
                    } else {
                        emitter.error(new GooglePayError(value.state, -109));
                    }
                }
            }
        };
    }

    /**
     * Builds the server request from payParam and returns false without sending anything when
     * payParam is null. code is the return code: 1 from the notify step, 2 from
     * notifyFailureToServer.
     */
    private boolean notifyPayResult(String code, String msg, String mToken, String mGId) {
        if (payParam == null) return false;
        Map<String, String> requestData = new HashMap<>();
        requestData.put("charge_way", "7");
        requestData.put("trade_no", payParam.tradeNo);
        requestData.put("order_id", payParam.orderId);
        requestData.put("amount", payParam.amount + "");
        requestData.put("return_code", code);
        requestData.put("return_data", msg);
        requestData.put("purchase_token", mToken);
        requestData.put("google_order_id", mGId == null ? "" : mGId);
        YYLog.logD(TAG, "【去通知后端支付结果】 -> " + requestData.toString());
        // Returns the server's answer directly. Callers reach it from the IO flow or from a
        // background dispatcher.
        boolean result = PayApi.instance().googlePayResultNotify(activity, requestData);
        return result;
    }

    /**
     * Checks whether productId of productType already has a purchase and reports it without
     * consuming it. The flow runs create client, connect, QueryPurchasesStep, then finish.
     */
    public void checkPendingOrder(String productId, String productType) {
        if (isPaying) {
            YYLog.logE(TAG, "待支付订单检测中。。。");
            return;
        }
        isPaying = true;
        YYLog.logE(TAG, "【检测待支付订单开始】********************************************");
        // Turns loading off for this instance and for any later flow on it, so the dialog calls
        // that follow do nothing.
        this.setShowLoading(false);
        showLoadingAsync("加载中");
        PayEmitter emitter = new PayEmitter();
        // The connect step is given QUERY_PURCHASES as its next state, so this flow goes straight
        // from connecting to the purchase query.
        payFlow = CoroutineLauncher.create(emitter)
                .thread(Dispatcher.IO)// 指定后续步骤在IO线程执行
                .subscribe(createClientStep(emitter))// 创建并初始化 BillingClient
                .subscribe(createConnectStep(emitter, PayState.QUERY_PURCHASES))// 连接支付服务
                .subscribe(createProductQueryStep(emitter, productType, productId))// 查询将要支付的商品是否已经支付
                .subscribe(Dispatcher.MAIN, createFinishStep())
                .error(Dispatcher.MAIN, throwable -> handleQueryError(emitter, throwable));
        // 开始支付流程
        emitter.next(new PayResponse(PayState.CREATE_CLIENT));
    }

    private void showLoadingAsync(String msg) {
        if (!showLoading) return;
        CoroutineLauncher.execute(Dispatcher.MAIN, () -> showLoadingDialog(msg));
    }

    /**
     * Full purchase: param check, create client, connect, product details and launch, then consume
     * and notify once the purchase listener reports, finishing on Dispatcher.MAIN. A call made
     * while any flow is running is dropped, not queued.
     */
    public void pay(String payData, String productType) {
        if (isPaying) {
            YYLog.logE(TAG, "支付流程中，待流程结束后发起新的流程。。。");
            return;
        }

        isPaying = true;
        YYLog.logE(TAG, "【支付流程开始】********************************************");
        showLoadingAsync("加载中");
        PayEmitter emitter = new PayEmitter();
        // The purchase check step is only reached when payParam carries a gOrderId; otherwise the
        // flow continues through the purchase listener.
        payFlow = CoroutineLauncher.create(emitter)
                .thread(Dispatcher.IO)// 指定后续步骤在IO线程执行
                .subscribe(createParamCheckStep(emitter))
                // 参数校验
                .subscribe(createClientStep(emitter))// 创建并初始化 BillingClient
                .subscribe(createConnectStep(emitter, PayState.GET_PRODUCT_DETAIL))// 连接支付服务
                .subscribe(createProductDetailStep(emitter, productType))// 获取商品详情
                .subscribe(createLaunchBillingStep(emitter))// 启动支付流程
                .subscribe(createPurchaseCheckStep(emitter, productType))// 检查订单是否待处理
                .subscribe(consumePurchase(emitter))// 核销订单
                .subscribe(createNotifyServerStep(emitter))// 通知服务端支付结果
                .subscribe(Dispatcher.MAIN, createFinishStep())// 处理结果
                .error(Dispatcher.MAIN, throwable -> handlePayError(emitter, throwable));
        // 开始支付流程
        emitter.next(new PayResponse(PayState.PARAM_CHECK, payData));
    }

    /**
     * Resumes an in-app purchase that was paid but not finished. It queries purchases, then
     * consumes and notifies using the order stored by savePayData, with loading turned off so no
     * dialog appears.
     */
    public void autoCheckPendingOrder() {
        if (isPaying) {
            YYLog.logE(TAG, "待支付订单检测中。。。");
            return;
        }
        isPaying = true;
        YYLog.logE(TAG, "【自动检测待支付订单开始】********************************************");
        this.setShowLoading(false);
        PayEmitter emitter = new PayEmitter();
        payFlow = CoroutineLauncher.create(emitter)
                .thread(Dispatcher.IO)// 指定后续步骤在IO线程执行
                .subscribe(createClientStep(emitter))// 创建并初始化 BillingClient
                .subscribe(createConnectStep(emitter, PayState.QUERY_PURCHASES))// 连接支付服务
                .subscribe(createAutoQueryStep(emitter, "inapp"))// 查询已支付的订单
                .subscribe(consumePurchase(emitter))// 核销订单
                .subscribe(createNotifyServerStep(emitter))
                .subscribe(Dispatcher.MAIN, createFinishStep())// 处理结果
                .error(Dispatcher.MAIN, throwable -> handleAutoCheckError(emitter, throwable));
        // 开始支付流程
        emitter.next(new PayResponse(PayState.CREATE_CLIENT));
    }

    /**
     * Resends every stored notify record on IO and removes each one the server accepts; rejected
     * records stay for the next call. The callback runs only when at least one record existed,
     * whatever the results. For example, with two records of which one is accepted, one record is
     * left and the callback still runs.
     */
    public static void checkPaySucceedOrders(final Runnable callback) {
        CoroutineLauncher.create(new com.lrz.coroutine.flow.Emitter())
                .thread(Dispatcher.IO).subscribe(value -> {
                    Map<String, String> googlePayData = MultiProcessStore.INSTANCE.get(VipConf.class).getGooglePaySucData();
                    if (googlePayData != null && !googlePayData.isEmpty()) {
                        YYLog.logE(TAG, "checkPaySucceedOrder: googlePayData -- " + googlePayData.toString());
                        Iterator<Map.Entry<String, String>> iterator = googlePayData.entrySet().iterator();
                        while (iterator.hasNext()) {
                            String item = iterator.next().getValue();
                            String decodeJson = CommonParams.decode(Util.getApp(), item);
                            YYLog.logE(TAG, "checkPaySucceedOrder: googlePayData item -- " + decodeJson);
                            Map<String, String> data = Util.Gson.fromJson(decodeJson, new TypeToken<Map<String, String>>() {
                            }.getType());
                            boolean result = PayApi.instance().googlePayResultNotify(Util.getApp(), data);
                            reportEvent("11", "succeed: " + result + " id: " + data.get("order_id"));

                            if (result) {
                                // Entries are removed through the iterator so the map can change
                                // while it is being walked.
                                iterator.remove();
                                YYLog.logE(TAG, "checkPaySucceedOrder: googlePayData 成功 -- " + googlePayData);
                            }
                        }
                        if (callback != null) callback.run();
                        YYLog.logE(TAG, "checkPaySucceedOrder: googlePayData 处理后的数据-- " + MultiProcessStore.INSTANCE.get(VipConf.class).getGooglePaySucData());
                    }
                }).execute();
    }

    /**
     * Fluent setters. Set them before starting a flow, because the steps read these fields when
     * they run.
     */
    public GooglePay setAutoCheckCallback(AutoCheckCallback callback) {
        this.autoCheckCallback = callback;
        return this;
    }

    public GooglePay setCallback(PaymentCallback callback) {
        this.callback = callback;
        return this;
    }

    public GooglePay setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public GooglePay setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
        return this;
    }

    /**
     * Outcome of pay: onSuccessData when the flow ends with result data, onSuccess when it ends
     * without, onCancel for code 1, and onError for any other final code.
     */
    public interface PaymentCallback {
        void onSuccess();

        void onSuccessData(Map<String, String> data);

        void onCancel();

        void onError(int code, String msg);
    }

    /**
     * Receives the result data of a check, or null when the check failed.
     */
    public interface StateCallback {
        void onResult(Map<String, String> data);
    }

    /**
     * Called whenever any flow completes, not only an auto check.
     */
    public interface AutoCheckCallback {
        void onAutoCheckFinished();
    }
}

/*
 * Drives the recharge flow between RechargeActivity and RechargeModel. initData loads the product
 * list, picks a default item and checks for a pending purchase of it; a tap on another item does
 * the same check for that item. A recharge tap first asks the server for prepay data, then merges
 * in the product id, amount and any stored token, and starts the GooglePay payment. Success marks
 * the recharge reward flag, reloads the balance and reports the purchase to analytics. The product
 * list, the token map and the selected index live in the model and are shared by all these paths.
 */
package com.evveza.adreader.ui.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lrz.coroutine.CoroutineLog;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.flow.CoroutineFlowException;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.common.util.Util;
import com.evveza.data.conf.RechargeWealCache;
import com.evveza.data.conf.UserAccountCache;
import com.evveza.data.conf.UserSetting;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargePresenter extends YLPresenter<RechargeActivity, RechargeModel> {

    public List<RechargeItemBean.ItemBean> getItems() {
        return model.items;
    }

    public Map<String, String> getTokens() {
        return model.tokens;
    }

    /**
     * The balance arrives asynchronously through onUserInfoResult; 31 is passed through to UserApi
     * unchanged.
     */
    public void loadUserAccount() {
        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(),
                (status, data) -> onUserInfoResult(status, data), 31);
    }


    /**
     * A tap on the position that is already selected returns early, so no pending-order check runs
     * again. Otherwise every item's isDft is rewritten: 1 for the item whose id matches, 2 for
     * every other item.
     */
    public void selectItem(int position, RechargeItemBean.ItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        if (model.selectedIndex == position) {
            return;
        }
        model.selectedIndex = position;
        for (RechargeItemBean.ItemBean item : model.items) {
            if (itemBean.id == item.id) {
                item.isDft = 1;
            } else {
                item.isDft = 2;
            }
        }
        ui.adapter.notifyDataSetChange();

        ui.setRechargeButtonText(getContext().getResources().getString(R.string.recharge));

        // Checks for a pending purchase of the newly selected product, which may switch the button
        // to its "in process" text.
        startPurchase(itemBean);

        HashMap<String, String> params = new HashMap<>();
        params.put("ids", String.valueOf(itemBean.id));
        StatisticsManager.getInstance().reportEvent("80-2-1", "click",
                StatisticsManager.getInstance().createParams(0, "", params));
    }

    /**
     * Guards against an empty list or a stale index before the prepay request. The analytics event
     * with type 1 is sent as soon as the request is started, before any answer comes back.
     */
    public void startRecharge() {
        if (model.items.size() <= 0) {
            return;
        }
        if (model.selectedIndex >= model.items.size()) {
            return;
        }
        RechargeItemBean.ItemBean itemBean = model.items.get(model.selectedIndex);
        if (itemBean == null) {
            return;
        }
        model.requestPrepay(ui, itemBean, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                    ToastUtil.showToast(Util.getApp(), "支付失败，请重试", Toast.LENGTH_SHORT);
                });
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    // The response data is expected to be a Gson LinkedTreeMap holding a "prepay"
                    // string, which is itself JSON and is parsed into a map.
                    JSONObject json = new JSONObject((LinkedTreeMap) response.getData());
                    String prepay = json.getString("prepay");
                    Map<String, Object> prepayMap = Util.Gson.fromJson(prepay, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // Product id, amount and any stored token are merged into the server's prepay
                    // map. If no token is stored for this product, token is null.
                    prepayMap.put("product_id", itemBean.productId);
                    prepayMap.put("amount", itemBean.amount);
                    prepayMap.put("token", getTokens().get(itemBean.productId));
                    launchPayment(ui, Util.Gson.toJson(prepayMap), new GooglePay.PaymentCallback() {

                        private void setDealingText() {
                            ui.setRechargeButtonText(getContext().getString(R.string.deal_in_process));
                        }

                        private void setDealingTextOnMain() {
                            doUI(() -> {
                                setDealingText();
                            });
                        }

                        private void finishPayUi() {
                            ui.finishWithSuccess();
                            ui.setRechargeButtonText(getContext().getResources().getString(R.string.recharge));
                        }

                        private void finishPayUiOnMain() {
                            doUI(() -> {
                                finishPayUi();
                            });
                        }

                        @Override
                        public void onSuccess() {
                            CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                                finishPayUiOnMain();
                            });
                            MultiProcessStore.INSTANCE.get(RechargeWealCache.class).setWealDone(true);
                            loadUserAccount();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("type", "2");
                            StatisticsManager.getInstance().reportEvent("80-2-2", "click",
                                    StatisticsManager.getInstance().createParams(0, "", params));
                            logPurchaseEvent(String.valueOf(prepayMap.get("order_id")));
                        }

                        @Override
                        public void onSuccessData(Map<String, String> data) {
                            getTokens().clear();
                            getTokens().put(data.get("product_id"), data.get("token"));
                            CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                                setDealingTextOnMain();
                            });
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.showToast(Util.getApp(), "用户取消", Toast.LENGTH_SHORT);

                            HashMap<String, String> params = new HashMap<>();
                            params.put("type", "4");
                            StatisticsManager.getInstance().reportEvent("80-2-2", "click",
                                    StatisticsManager.getInstance().createParams(0, "", params));
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            ToastUtil.showToast(Util.getApp(), "支付失败，请重试", Toast.LENGTH_SHORT);

                            HashMap<String, String> params = new HashMap<>();
                            params.put("type", "3");
                            StatisticsManager.getInstance().reportEvent("80-2-2", "click",
                                    StatisticsManager.getInstance().createParams(0, "", params));
                        }
                    });
                } catch (JSONException e) {
                    // A malformed prepay payload is rethrown as CoroutineFlowException, so the
                    // payment never starts.
                    throw new CoroutineFlowException("google支付失败，请重试", e);
                }
            }
        });


        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        StatisticsManager.getInstance().reportEvent("80-2-2", "click",
                StatisticsManager.getInstance().createParams(0, "", params));
    }

    /**
     * Clears the tokens first, so a token stored for the previously selected product cannot be
     * sent with this one. The callback stores the token, which may be null, under this product,
     * and only a non-empty token changes the button text.
     */
    private void startPurchase(RechargeItemBean.ItemBean itemBean) {
        getTokens().clear();
        launchInAppPurchase(ui, itemBean.productId, (params) -> {
            String token = null;
            if (params != null) {
                token = (String) params.get("token");
            }
            getTokens().put(itemBean.productId, token);
            if (!TextUtils.isEmpty(token)) {
                CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                    doUI(() -> {
                        showDealing();
                    });
                });
            }
        });
    }

    private void showDealing() {
        ui.setRechargeButtonText(getContext().getString(R.string.deal_in_process));
    }

    /**
     * Selects the first item with isDft 1. If none has it, the first item is marked and selected.
     * Example: isDft values [2, 1, 1] give selectedIndex 1. The list must not be empty, and the
     * guard at the top returns early when it is null or empty.
     */
    private void ensureDefaultSelection(List<RechargeItemBean.ItemBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        boolean hasDft = false;
        for (int i = 0; i < list.size(); ++i) {
            RechargeItemBean.ItemBean it = list.get(i);
            if (it != null && it.isDft == 1) {
                model.selectedIndex = i;
                hasDft = true;
                break;
            }
        }
        if (!hasDft) {
            list.get(0).isDft = 1;
            model.selectedIndex = 0;
        }
    }

    /**
     * Divides by 200.0 and drops the last character of the decimal string. Example: 999 gives
     * 4.995, shown as "4.99".
     */
    private String formatPrice(int price) {
        String str = String.valueOf(price / 200.0);
        return str.substring(0, str.length() - 1);
    }

    /**
     * context must be an Activity because of the cast. A failure to start the payment shows a
     * toast with the exception message instead of calling the callback.
     */
    private void launchPayment(Context context, String prepayInfo, GooglePay.PaymentCallback callback) {
        try {
            GooglePay.create((Activity) context)
                    .setCallback(callback)
                    .pay(prepayInfo, "inapp");
        } catch (Exception e) {
            ToastUtil.showToast(Util.getApp(), "支付失败：" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * context must be an Activity because of the cast. Exceptions are only logged, so the
     * selection flow continues without a token.
     */
    private void launchInAppPurchase(Context context, String productId, GooglePay.StateCallback callback) {
        try {
            GooglePay.create((Activity) context)
                    .setStateCallback(callback)
                    .checkPendingOrder(productId, "inapp");
        } catch (Exception e) {
            CoroutineLog.d("GooglePay", "", e);
        }
    }

    /**
     * Builds the Facebook purchase bundle from the item at selectedIndex. Only the first call
     * while isReportRecharge is false reports to Facebook, either through the conversion endpoint
     * for install-referrer users or through the SDK otherwise, and then sets the flag.
     * AdSdkStarter.trackPurchase runs on every call.
     */
    private void logPurchaseEvent(String orderId) {
        if (model.items.size() <= 0) {
            return;
        }
        if (model.selectedIndex >= model.items.size()) {
            return;
        }
        RechargeItemBean.ItemBean itemBean = model.items.get(model.selectedIndex);
        if (itemBean == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("fb_currency", "USD");
        b.putString("fb_content_type", "product");
        JSONObject productJson = new JSONObject();
        try {
            productJson.put("userId", AppPrefs.getUserId());
            productJson.put("oaid", AdIdManager.getInstance().getIds().getOaid());
            productJson.put("rechargeType", "googlePay");
            productJson.put("orderId", orderId);
            productJson.put("levelId", itemBean.id);
            productJson.put("cost", formatPrice(itemBean.cost));
            productJson.put("amount", itemBean.amount);
            productJson.put("give", itemBean.give);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b.putString("fb_content", productJson.toString());
        Currency currency = Currency.getInstance("USD");
        if (!MultiProcessStore.INSTANCE.get(UserSetting.class).isReportRecharge()) {
            if (MultiProcessStore.INSTANCE.get(UserSetting.class).isFromInstallReferrer()) {
                //通过转化事件接口上报
                doUI(() -> {
                    reportPurchase(itemBean);
                });
            } else {
                //通过SDK上报
                model.logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(formatPrice(itemBean.cost))), currency, b);
            }
            MultiProcessStore.INSTANCE.get(UserSetting.class).setReportRecharge(true);
        }
        AdSdkStarter.trackPurchase("USD", Double.parseDouble(formatPrice(itemBean.cost)), productJson.toString());
    }

    /**
     * UI线程调用该函数
     *
     * @param itemBean 商品
     */
    private void reportPurchase(RechargeItemBean.ItemBean itemBean) {
        //充值计费上报
        FacebookReporter.reportFacebookEvent(ui, FacebookReporter.EVENT_PURCHASE, formatPrice(itemBean.cost));
    }

    /**
     * The product request is sent first, and the logger is created right after it. Its result
     * arrives asynchronously, and logPurchaseEvent later depends on that logger being set.
     */
    @Override
    protected void initData() {
        //请求充值商品
        model.requestProductList(ui.getContext(), new ApiListener() {

            private void hideLoading() {
                ui.loadingView.setVisibility(View.GONE);
            }

            private void hideLoadingOnMain() {
                doUI(() -> hideLoading());
            }

            private void hideLoadingNow() {
                ui.loadingView.setVisibility(View.GONE);
            }

            private void hideLoadingOnMainNow() {
                doUI(() -> hideLoadingNow());
            }

            private void refreshAdapter() {
                ui.adapter.notifyDataSetChange();
            }

            private void refreshAdapterOnMain() {
                CoroutineLauncher.launch(Dispatcher.MAIN, () -> refreshAdapter());
            }

            @Override
            public void onFailure(int code, String msg) {
                CoroutineLauncher.launch(Dispatcher.MAIN, () -> hideLoadingOnMain());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The loading overlay is hidden on every response, including responses with a
                // non-zero code.
                CoroutineLauncher.launch(Dispatcher.MAIN, () -> hideLoadingOnMainNow());
                // 商品列表
                if (response.getCode() == 0) {
                    RechargeItemBean itemsBean = (RechargeItemBean) AppUtils.convertObject(response.getData(), RechargeItemBean.class);
                    // An empty or missing product list leaves the current items unchanged, and no
                    // default selection or pending-order check is made.
                    if (itemsBean != null && itemsBean.googleList != null && itemsBean.googleList.size() > 0) {
                        model.items.clear();
                        model.items.addAll(itemsBean.googleList);
                        ensureDefaultSelection(getItems());
                        doUI(() -> {
                            refreshAdapterOnMain();
                        });
                        // ensureDefaultSelection has just run on a non-empty list, so
                        // selectedIndex is in range here.
                        RechargeItemBean.ItemBean itemBean = model.items.get(model.selectedIndex);
                        startPurchase(itemBean);
                        reportProductsShown();
                    }
                }
            }
        });
        model.logger = AppEventsLogger.newLogger(getContext());
        // 请求用户信息
        loadUserAccount();
    }

    /**
     * Joins the item ids with commas; for example, ids 3, 5 and 8 give "3,5,8". An empty list
     * sends an empty string.
     */
    private void reportProductsShown() {
        String pids = "";
        for (RechargeItemBean.ItemBean itemBean : model.items) {
            if (TextUtils.isEmpty(pids)) {
                pids = String.valueOf(itemBean.id);
            } else {
                pids = pids + "," + itemBean.id;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", pids);
        StatisticsManager.getInstance().reportEvent("80-2-1", "show",
                StatisticsManager.getInstance().createParams(0, "", params));
    }

    @Override
    protected void initIntentData() {
    }

    private void updateBalanceText() {
        ui.coinNumText.setText("余额：" + MultiProcessStore.INSTANCE.get(UserAccountCache.class).getUserAmount() + "阅币");
    }

    /**
     * The balance text is updated through doUI. The same cached amount is posted as a string on
     * the bus with id 2100.
     */
    private void notifyBalanceChanged() {
        doUI(() -> {
            updateBalanceText();
        });
        EventBus.getDefault().post(new BusStringEvent(2100, "" + MultiProcessStore.INSTANCE.get(UserAccountCache.class).getUserAmount()));
    }

    /**
     * Only status 0 updates the balance. Other statuses leave the text and the cache as they were.
     */
    private void onUserInfoResult(int status, Object data) {
        if (status == 0) {
            CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                notifyBalanceChanged();
            });
        }
    }
}

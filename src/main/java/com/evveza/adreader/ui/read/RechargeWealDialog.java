/*
 * Shows a one-off recharge offer dialog for a single item and runs its Google Play purchase.
 * initView takes the item from ReadSettingManager, or closes at once with a false result if there
 * is none. bindRechargeItem stores the item in selectedItem and asks GooglePay for a pending-order
 * token, which later lands in tokenMap. The pay button posts a prepay request, merges the item and
 * token into the returned prepay map and hands it to GooglePay. On success the account is
 * refreshed, the offer is marked done in RechargeWealCache and the purchase is reported; the
 * dialog closes with a true result once the refresh returns code 0.
 */
package com.evveza.adreader.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.CoroutineLog;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.coroutine.flow.CoroutineFlowException;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.ui.recharge.FacebookReporter;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.base.BaseDialogFragment;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.conf.RechargeWealCache;
import com.evveza.data.conf.UserSetting;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeWealDialog extends BaseDialogFragment<Boolean> {

    /**
     * Item being offered. It is set by bindRechargeItem and read by the payment callbacks and
     * reportPurchase, so it must be bound before the pay button is used.
     */
    private RechargeItemBean.ItemBean selectedItem;
    private LinearLayout loadingLayout;

    private TextView coinName1View;
    private TextView coinName2View;
    private TextView give1View;
    private TextView give2View;
    private TextView cost1View;
    private TextView cost2View;
    /**
     * Filled asynchronously by storeProductToken. startGooglePayment looks up the token for
     * selectedItem here, and gets null if the pending-order check has not answered yet or gave no
     * token.
     */
    public Map<String, String> tokenMap = new HashMap<>();// 商品id，与 token

    /**
     * Shows the dialog under the tag "RechargeWealDialog". Its views are only built later in the
     * fragment lifecycle, through initView.
     */
    public static RechargeWealDialog showWealDialog(FragmentManager fg) {
        RechargeWealDialog rechargeWealDialog = new RechargeWealDialog();
        rechargeWealDialog.show(fg, "RechargeWealDialog");
        return rechargeWealDialog;
    }


    @Override
    protected int height() {
        // Height is fixed at 352 dp, and the width below is the screen width minus 100 dp.
        return com.evveza.common.util.Util.Size.dp2px(352);
    }

    @Override
    protected int width() {
        return Util.Size.getScreenWidth() - Util.Size.dp2px(100);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_recharge_weal, null);
    }

    @Override
    public void initView(View rootView) {
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        // The loading overlay starts hidden, and nothing in this class shows it again.
        loadingLayout.setVisibility(View.GONE);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                // Closing dismisses with a false result, the same outcome as a missing item, and
                // then reports event 80-5-3.
                dismissAllowingStateLoss(false);
                StatisticsManager.getInstance().reportEvent("80-5-3"
                        , "show", StatisticsManager.getInstance().buildExtra(0, "", new HashMap<String,String>()));

            }
        });

        rootView.findViewById(R.id.tv_weal_btn).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                // Offline taps only show a toast, so no prepay request or click event is sent.
                if (!Util.Network.isConnected()) {
                    ToastUtil.showToastRes(getActivity(), R.string.no_network_current,
                            Toast.LENGTH_SHORT);
                    return;
                }

                startGooglePayment();

            }
        });

        coinName1View = rootView.findViewById(R.id.tv_coin_name1);
        coinName2View = rootView.findViewById(R.id.tv_coin_name2);
        give1View = rootView.findViewById(R.id.tv_give1);
        // give1View is drawn with a strike-through; its text is set later in bindRechargeItem.
        give1View.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        give2View = rootView.findViewById(R.id.tv_give2);
        cost1View = rootView.findViewById(R.id.tv_cost1);
        cost2View = rootView.findViewById(R.id.tv_cost2);
        // With no offer configured, the dialog dismisses itself right away instead of showing
        // empty views.
        RechargeItemBean.ItemBean itemBean = ReadSettingManager.getInstance().getWealRechargeItem();
        if(itemBean != null){
            bindRechargeItem(itemBean);
        }else{
            dismissAllowingStateLoss(false);
        }
    }

    /**
     * Event 80-5-2 is reported with type 1 here. The success, error and cancel callbacks later
     * report it again with type 2, 3 or 4.
     */
    private void startGooglePayment() {
        requestPrepay(getContext(), selectedItem,

                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        try {
                            // The response data arrives as Gson's LinkedTreeMap, so it is wrapped
                            // in a JSONObject to read "prepay" as a string. A missing field throws
                            // JSONException, which is rethrown as CoroutineFlowException.
                            JSONObject jsonData = new JSONObject((LinkedTreeMap) response.getData());
                            Map prepayMap = Util.Gson.fromJson(jsonData.getString("prepay"), new TypeToken<Map<String, Object>>() {
                            }.getType());

                            prepayMap.put("product_id", selectedItem.productId);
                            prepayMap.put("amount", selectedItem.amount);
                            // The token can be null when the pending-order check has not reported
                            // one for this product.
                            prepayMap.put("token", tokenMap.get(selectedItem.productId));

                            startGooglePay(getContext(), Util.Gson.toJson(prepayMap), new GooglePay.PaymentCallback() {
                                @Override
                                public void onSuccessData(Map<String, String> map) {

                                }

                                @Override
                                public void onSuccess() {
                                    // The success toast goes through Dispatcher.MAIN, while the
                                    // cancel and error toasts are shown directly from the
                                    // callback.
                                    CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                                        ToastUtil.showToast(Util.getApp(), "支付成功", Toast.LENGTH_SHORT);
                                    });
                                    // The dialog only closes after this account refresh answers
                                    // with code 0; see onAccountRefreshed.
                                    refreshAccountInfo();
                                    HashMap<String, String> extMap = new HashMap<>();
                                    extMap.put("type", "2");
                                    StatisticsManager.getInstance().reportEvent("80-5-2", "click", StatisticsManager.getInstance().buildExtra(0, "", extMap));

                                    // Marks the offer as taken in the multi-process store, so
                                    // other readers of RechargeWealCache see it.
                                    MultiProcessStore.INSTANCE.get(RechargeWealCache.class).setWealDone(true);

                                    // order_id comes from the server's prepay map, and
                                    // String.valueOf turns an absent value into "null".
                                    reportPurchase(String.valueOf(prepayMap.get("order_id")));
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtil.showToast(Util.getApp(), "用户取消", Toast.LENGTH_SHORT);

                                    HashMap<String, String> extMap = new HashMap<>();
                                    extMap.put("type", "4");
                                    StatisticsManager.getInstance().reportEvent("80-5-2", "click", StatisticsManager.getInstance().buildExtra(0, "", extMap));

                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    ToastUtil.showToast(Util.getApp(), "支付失败，请重试", Toast.LENGTH_SHORT);

                                    HashMap<String, String> extMap = new HashMap<>();
                                    extMap.put("type", "3");
                                    StatisticsManager.getInstance().reportEvent("80-5-2", "click", StatisticsManager.getInstance().buildExtra(0, "", extMap));


                                }
                            });

                        } catch (JSONException e) {
                            throw new CoroutineFlowException("google支付失败，请重试", e);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Request failures only show a toast, and the dialog stays open for
                        // another try.
                        CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                            ToastUtil.showToast(Util.getApp(), "支付失败，请重试", Toast.LENGTH_SHORT);
                        });
                    }
                });

        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("type", "1");
        // Type 1 is reported right after the prepay request is handed to ApiEngine, before any
        // reply arrives.
        StatisticsManager.getInstance().reportEvent("80-5-2", "click", StatisticsManager.getInstance().buildExtra(0, "", extMap));

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Neither back nor outside taps close the dialog; only the close icon and a successful
        // payment do. The fragment's own flag, which it applies over the dialog's.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void refreshAccountInfo() {
        // Refreshes the account from the server. onAccountRefreshed closes the dialog with a true
        // result on code 0, and any other code leaves it open.
        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), (code, data) -> {
            onAccountRefreshed(code, data);
        }, 31);
    }


    private void onAccountRefreshed(int code, Object data) {
        if (code == 0) {
            // Dismissal is switched to the main dispatcher because fragment transactions must run
            // on the main thread.
            CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
                dismissWithSuccess();
            });

        }
    }

    private void startGooglePay(Context context, String prepay, GooglePay.PaymentCallback paymentCallback) {
        try {
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException. The catch turns that, like any exception thrown by GooglePay
            // here, into a failure toast.
            GooglePay googlePay = GooglePay.create((Activity) context);
            googlePay.setCallback(paymentCallback).pay(prepay, "inapp");
        } catch (Exception e) {
            ToastUtil.showToast(Util.getApp(), "支付失败：" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    private void launchGooglePurchase(Context context, String productId, GooglePay.StateCallback stateCallback) {
        try {
            // Asks GooglePay for an unfinished "inapp" order for the product and passes its data
            // to the state callback. Any exception is only logged.
            GooglePay googlePay = GooglePay.create((Activity) context);
            googlePay
                    .setStateCallback(stateCallback)
                    .checkPendingOrder(productId, "inapp");
        } catch (Exception e) {
            CoroutineLog.logError("GooglePay", "", e);
        }
    }

    private void dismissWithSuccess() {
        // True marks a completed purchase, unlike the false used by the close button and the
        // missing-item case.
        dismissAllowingStateLoss(true);
    }

    public void requestPrepay(Context context, RechargeItemBean.ItemBean rechargeItemRsp, ApiListener listener) {
        // Sends channel 7 as both charge_way and pay_type, with an empty trace. The product fields
        // are serialised into one JSON string under "product", with productType fixed at 1.
        Map<String, String> params = new HashMap<>();
        // 支付渠道，7--googleplay
        params.put("charge_way", "7");
        params.put("pay_type", "7");
        params.put("trace", "");

        Map<String, Object> productParam = new HashMap<>();
        productParam.put("id", rechargeItemRsp.id);
        productParam.put("productId", rechargeItemRsp.productId);
        productParam.put("productName", rechargeItemRsp.productName);
        productParam.put("productType", 1);
        productParam.put("cost", rechargeItemRsp.cost);
        productParam.put("discount", rechargeItemRsp.discount);
        productParam.put("amount", rechargeItemRsp.amount);
        productParam.put("give", rechargeItemRsp.give);

        params.put("product", Util.Gson.toJson(productParam));

        // The same params map goes into both the action-120 URL and the form body.
        String url = ActionUrl.getUrl(context, 120, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    @SuppressLint("SetTextI18n")
    public void bindRechargeItem(RechargeItemBean.ItemBean itemBean) {
        selectedItem = itemBean;
        // tokenMap is cleared so a token from an earlier item is not reused. The new token arrives
        // later through storeProductToken.
        tokenMap.clear();
        launchGooglePurchase(getContext(), itemBean.productId, productToken -> {
            storeProductToken(itemBean, productToken);
        });
        coinName1View.setText(itemBean.productName);
        coinName2View.setText(itemBean.productName);
        // This uses integer division, so amount 1000 shows "+100" and 55 shows "+5".
        give1View.setText("+" + itemBean.amount / 10);
        give2View.setText("+" + itemBean.give);
        // Both cost labels use formatPrice, so cost 999 shows "US$9.99".
        cost1View.setText("US$" + formatPrice(itemBean.cost));
        cost2View.setText("US$" + formatPrice(itemBean.cost));
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("id", itemBean.productId);
        StatisticsManager.getInstance().reportEvent("80-5-1", "show", StatisticsManager.getInstance().buildExtra(0, "", extMap));
    }

    private String formatPrice(int cost) {
        // The # digits drop trailing zeros and keep up to four decimals, so 1000 gives "10" and
        // 1250 gives "12.5".
        DecimalFormat df = new DecimalFormat("#.####");
        return df.format(cost / 100.0);
    }

    private void storeProductToken(RechargeItemBean.ItemBean itemBean, Map map) {
        // A null map or a missing "token" key stores null for the product, which still replaces
        // any earlier entry.
        String token = null;
        if (map != null) {
            token = (String) map.get("token");
        }

        tokenMap.put(itemBean.productId, token);
    }


    private void reportPurchase(String order) {

        // Nothing is reported when no item is bound.
        if (selectedItem == null) return;
        /** 订单信息 */
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");

        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", AppPrefs.getUserId());
            jo.put("oaid", AdIdManager.getInstance().getIdInfo().getOaid());
            jo.put("rechargeType", "googlePay");
            jo.put("orderId", order);
            jo.put("levelId", selectedItem.id); // 充值档次的id
            jo.put("cost", formatCostYuan(selectedItem.cost));
            jo.put("amount", selectedItem.amount); // 金币数量
            jo.put("give", selectedItem.give); // 赠送金币数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, jo.toString());

        Currency currency = Currency.getInstance("USD");

        // The Facebook purchase is sent only while the isReportRecharge flag is unset, and the
        // flag is then set. Install-referrer users go through FacebookReporter, and everyone else
        // goes through AppEventsLogger with the bundle.
        if(!MultiProcessStore.INSTANCE.get(UserSetting.class).isReportRecharge() && getContext() != null) {
            if (MultiProcessStore.INSTANCE.get(UserSetting.class).isFromInstallReferrer()) {
                FacebookReporter.reportFacebookEvent(getContext(), "Purchase", formatCostYuan(selectedItem.cost));
            } else {
                AppEventsLogger.newLogger(getContext()).logPurchase(BigDecimal.valueOf(Double.parseDouble(formatCostYuan(selectedItem.cost))), currency, bundle);
            }
            MultiProcessStore.INSTANCE.get(UserSetting.class).setReportRecharge(true);
        }
        // AdSdkStarter gets every reported purchase, whatever the state of the one-time flag.
        AdSdkStarter.onPurchase("USD", Double.parseDouble(formatCostYuan(selectedItem.cost)), jo.toString());
    }

    // 按 cost / 200 换算后去掉最后一位字符
    private String formatCostYuan(int cost) {
        // For example, 999 gives "4.995" and then "4.99". The string is parsed back to a double
        // for the logging calls above.
        String costStr = String.valueOf(cost / 200.0);
        costStr = costStr.substring(0, costStr.length() - 1);
        return costStr;
    }
}

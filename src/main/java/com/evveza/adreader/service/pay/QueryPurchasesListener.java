/*
 * Reports the result of checkPendingOrder's purchase query. Every outcome ends the flow as
 * COMPLETE: with a product id and token map when findPurchase matches the step's product, and with
 * an empty result otherwise, so this query never raises an error.
 */
package com.evveza.adreader.service.pay;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.lrz.coroutine.CoroutineLog;
import com.evveza.common.YYLog;

import java.util.List;
import java.util.Map;

final class QueryPurchasesListener implements PurchasesResponseListener {

    final QueryPurchasesStep queryStep;

    QueryPurchasesListener(QueryPurchasesStep queryPurchasesStep) {
        this.queryStep = queryPurchasesStep;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        if (billingResult.getResponseCode() == 0) {
            YYLog.logD("GooglePay", "查询待处理交易状态正常");
            if (list.isEmpty()) {
                YYLog.logD("GooglePay", "没有待处理的交易，直接进行下一步");
                queryStep.emitter.next(new PayResponse(PayState.COMPLETE, ""));
            } else {
                Purchase purchase = queryStep.googlePay.findPurchase(queryStep.productId, list);
                // The purchase state is only logged; a pending purchase is returned just like a
                // paid one.
                if (purchase != null) {
                    int state = purchase.getPurchaseState();
                    CoroutineLog.log("GooglePay",
                            String.format("获取到产品id：%s 下的待处理交易，状态为：%s %s",
                                    queryStep.productId, state == 1 ? "已购买" : "待支付",
                                    "回调通知结果"));
                    // The map uses the requested productId, not one read from the purchase, for
                    // example {product_id=X, token=T}.
                    Map<String, String> data = queryStep.googlePay.buildPurchaseMap(queryStep.productId, purchase.getPurchaseToken());
                    queryStep.emitter.next(new PayResponse(PayState.COMPLETE, data));
                } else {
                    CoroutineLog.log("GooglePay", "没有获取到支付成功状态的订单，回调空结果");
                    queryStep.emitter.next(new PayResponse(PayState.COMPLETE, ""));
                }
            }
        } else {
            // A billing error is treated the same as finding nothing, so the checker sees an empty
            // result rather than a failure.
            YYLog.logD("GooglePay", "查询待处理交易状态异常，回调空结果，异常码：" + billingResult.getResponseCode());
            queryStep.emitter.next(new PayResponse(PayState.COMPLETE, ""));
        }
    }
}

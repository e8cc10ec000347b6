/*
 * Step for QUERY_PURCHASES in checkPendingOrder. It queries purchases of productType on the shared
 * BillingClient and leaves the outcome to QueryPurchasesListener, which reads productId and
 * emitter from this step.
 */
package com.evveza.adreader.service.pay;

import com.android.billingclient.api.QueryPurchasesParams;
import com.evveza.common.YYLog;

final class QueryPurchasesStep implements com.lrz.coroutine.flow.Observer<PayResponse> {
    final GooglePay googlePay;
    final String productType;
    final PayEmitter emitter;
    final String productId;

    QueryPurchasesStep(GooglePay googlePay, String productType, PayEmitter emitter, String productId) {
        this.googlePay = googlePay;
        this.productType = productType;
        this.emitter = emitter;
        this.productId = productId;
    }

    @Override
    public void onNext(PayResponse value) {
        if (value.state != PayState.QUERY_PURCHASES) {
            return;
        }
        YYLog.logE("GooglePay", value.state.getStep() + "---------- start");
        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build();
        // billingClient is read from GooglePay when the step runs, so the earlier steps must
        // already have built and connected it.
        googlePay.billingClient.queryPurchasesAsync(queryParams, new QueryPurchasesListener(this));
    }
}

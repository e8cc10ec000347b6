/*
 * Handles the end of BillingClient.startConnection for ConnectStep. On success it emits the next
 * state, chosen the same way ConnectStep chooses it for a ready client, and on failure it fails
 * the flow.
 */
package com.evveza.adreader.service.pay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.evveza.common.YYLog;

class ConnectListener implements BillingClientStateListener {
    final ConnectStep connectStep;
    final PayResponse response;

    ConnectListener(ConnectStep connectStep, PayResponse response) {
        this.connectStep = connectStep;
        this.response = response;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        PayState nextStateTemp = connectStep.nextState;
        String gOrderId = null;
        // A non-empty gOrderId in payParam replaces the configured next state with
        // QUERY_PURCHASES, so the flow checks existing purchases instead of, for example, fetching
        // product details.
        if (connectStep.googlePay.payParam != null && !TextUtils.isEmpty(connectStep.googlePay.payParam.gOrderId)) {
            nextStateTemp = PayState.QUERY_PURCHASES;
            gOrderId = connectStep.googlePay.payParam.gOrderId;
        }
        if (billingResult.getResponseCode() == 0) {
            YYLog.logD("GooglePay", "连接支付服务成功");
            connectStep.emitter.next(new PayResponse(nextStateTemp, gOrderId));
        } else {
            // The error carries the state of the response that started the connection
            // (START_CONNECT) together with the billing code.
            connectStep.emitter.error(new GooglePayError(response.state, billingResult.getResponseCode()));
        }
    }
}

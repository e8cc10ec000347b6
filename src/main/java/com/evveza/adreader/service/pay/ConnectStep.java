/*
 * Step for START_CONNECT. When the shared BillingClient is not ready, it starts a connection and
 * leaves the next move to ConnectListener. When the client is ready, it emits the next state at
 * once.
 */
package com.evveza.adreader.service.pay;

import android.text.TextUtils;

import com.evveza.common.YYLog;

class ConnectStep implements com.lrz.coroutine.flow.Observer<PayResponse> {
    final GooglePay googlePay;
    final PayState nextState;
    final PayEmitter emitter;

    ConnectStep(GooglePay googlePay, PayState nextState, PayEmitter emitter) {
        this.googlePay = googlePay;
        this.nextState = nextState;
        this.emitter = emitter;
    }

    @Override
    public void onNext(PayResponse value) {
        if (value.state != PayState.START_CONNECT) {
            return;
        }
        YYLog.logE("GooglePay", value.state.getStep() + " ---------- start");
        YYLog.logD("GooglePay", "是否连接支付服务：" + (googlePay.billingClient.isReady() ? "已连接" : "未连接"));
        if (!googlePay.billingClient.isReady()) {
            googlePay.billingClient.startConnection(new ConnectListener(this, value));
        } else {
            PayState nextStateTemp = nextState;
            String gOrderId = null;
            // Same routing as ConnectListener: in pay, nextState is GET_PRODUCT_DETAIL, but a
            // payParam with a gOrderId sends the flow to QUERY_PURCHASES instead.
            if (googlePay.payParam != null && !TextUtils.isEmpty(googlePay.payParam.gOrderId)) {
                nextStateTemp = PayState.QUERY_PURCHASES;
                gOrderId = googlePay.payParam.gOrderId;
            }
            emitter.next(new PayResponse(nextStateTemp, gOrderId));
        }
    }
}

package com.evveza.adreader.service.pay;

import com.android.billingclient.api.ProductDetails;

import java.util.Map;

/**
 * The value passed from one pay step to the next. The string a step passes on is the pay JSON at
 * PARAM_CHECK and the purchase token from CONFIRM_PURCHASE_STATE on.
 */
final class PayResponse {
    final PayState state;
    String payData;
    String purchaseToken;
    String googleOrderId;
    ProductDetails productDetails;
    Map<String, String> resultData;

    PayResponse(PayState state) {
        this.state = state;
    }

    PayResponse(PayState state, String data) {
        this.state = state;
        this.payData = data;
        this.purchaseToken = data;
    }

    PayResponse(PayState state, ProductDetails productDetails) {
        this.state = state;
        this.productDetails = productDetails;
    }

    PayResponse(PayState state, Map<String, String> resultData) {
        this.state = state;
        this.resultData = resultData;
    }

    PayResponse setGoogleOrderId(String googleOrderId) {
        this.googleOrderId = googleOrderId;
        return this;
    }
}

package com.evveza.adreader.service.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The prepay JSON the server's order call returns (wap_pay "prepay", extended by the screens with
 * product_id, amount and token); sent back when notifying the pay result.
 */
final class GooglePayParam {
    @SerializedName("order_id")
    String orderId;
    @SerializedName("trade_no")
    String tradeNo;
    @SerializedName("product_id")
    String productId;
    @SerializedName("amount")
    int amount;
    /**
     * The token of a pending purchase of this product that the screen found (the callers add it as
     * "token"); when set, the flow finishes that purchase instead of buying again.
     */
    @SerializedName("token")
    String gOrderId;
}

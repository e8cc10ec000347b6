package com.evveza.adreader.service.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The prepay JSON the server's order call returns (wap_pay "prepay"); sent back when notifying
 * the pay result.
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
    @SerializedName("productType")
    int productType;
    /** The Google order id of an earlier purchase to finish instead of buying again. */
    @SerializedName("g_order_id")
    String gOrderId;
}

package com.evveza.adreader.service.pay;

/**
 * Told when a pay flow the caller started ends paid; fromBuy: it was started to buy chapters
 * (autoBuy: with auto-buy on), which then go on to be bought.
 */
public interface PaySuccessListener {
    void onPaySuccess(boolean fromBuy, boolean autoBuy);
}

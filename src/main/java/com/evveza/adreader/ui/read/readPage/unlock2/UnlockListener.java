/*
 * Callbacks an unlock view raises for recharge, for an unlock click and for buy with the chosen
 * auto-buy flag.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

public interface UnlockListener {
    void onRecharge();

    void onUnlockClicked();

    void onBuy(boolean isBuy);
}

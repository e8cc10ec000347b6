/*
 * Holds a shared static hook that FreeUnlockView.onBuy calls with the auto-buy choice.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

public final class UnlockActions {
    public static void applyAutoBuy(UnlockListener listener,boolean isAutoBuy) {

    }
}

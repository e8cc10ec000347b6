/*
 * Plain holder pairing an unlock timestamp with a flag for showing an ad.
 */
package com.evveza.adreader.ui.read.readPage.unlock.model;

public class UnlockInfo {

    public long unlockTime;
    public boolean showAd;

    public UnlockInfo(long unlockTime, boolean showAd) {
        this.unlockTime = unlockTime;
        this.showAd = showAd;
    }
}

package com.evveza.adreader.bean.read;

/**
 * The chapter unlock for low-value users: chapters unlocked per unlock, whether an ad is shown, and how
 * many ad requests may fail in a row (noAdCount; 0 turns the rule off).
 */
public class LowValueUnlockChapterBean {
    public int noAdCount;
    public int unLockCount;
    public int showAd;

    @Override
    public String toString() {
        return "LowValueUnlockChapterBean{" +
                "noAdCount=" + noAdCount +
                ", unLockCount=" + unLockCount +
                ", showAd=" + showAd +
                '}';
    }
}

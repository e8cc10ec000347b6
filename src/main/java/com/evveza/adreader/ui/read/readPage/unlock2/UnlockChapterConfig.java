/*
 * Per-chapter unlock settings read by the unlock panels. The template selects stat codes and
 * preload handling, and the count is how many chapters one unlock covers, used for counting and
 * saved ranges. The ad flag reaches saveSuperUnlockRange.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

public class UnlockChapterConfig {
    private int showAd = 1;
    private final int unlockTemplate;
    private final int unlockCount;

    public UnlockChapterConfig(int unlockTemplate, int unLockCount, int showAd) {
        this.unlockTemplate = unlockTemplate;
        this.unlockCount = unLockCount;
        this.showAd = showAd;
    }

    public int getUnlockCount() {
        return unlockCount;
    }

    public int getUnlockTemplate() {
        return unlockTemplate;
    }

    /**
     * Only the value 1 means ads are shown, and any other value means they are not.
     */
    public boolean isShowAd() {
        return showAd == 1;
    }

    @Override
    public String toString() {
        // Only the count appears in this text.
        return "UnlockChapterCfgBean{" +
                ", unLockCount=" + unlockCount +
                '}';
    }
}

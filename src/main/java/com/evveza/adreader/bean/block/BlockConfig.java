package com.evveza.adreader.bean.block;

/**
 * Features the server holds back, the app's switch config. A normal...Vip value of 1 keeps that feature
 * (scroll page flip, the reader's VIP entry, downloads, the personal page VIP card, the raffle) for VIP
 * users only; a switch of 2 turns its feature off (recharge, the coin group, earning coins, the ignore-ad
 * dialog, the shelf read time). Absent keys leave every feature on, as when there is no config.
 */
public class BlockConfig {
    private int normalSlideVip;
    private int normalReadVip;
    private int normalDownloadVip;
    private int normalMyPageVip;
    private int normalRaffleVip;
    private int normalRecharge;
    private int coinGroupShow;
    private int earnCoinEnable;
    private int showIgnoreAdDlg;
    private int readTimeShow;
    public VipInfoBean vipInfo;

    public boolean isNormalSlideVip(boolean isVip) {
        return normalSlideVip != 1 || isVip;
    }

    public boolean isNormalReadVip(boolean isVip) {
        return normalReadVip != 1 || isVip;
    }

    public boolean isNormalDownloadVip(boolean isVip) {
        return normalDownloadVip != 1 || isVip;
    }

    public boolean isNormalMyPageVip(boolean isVip) {
        return normalMyPageVip != 1 || isVip;
    }

    public boolean isNormalRaffleVip(boolean isVip) {
        return normalRaffleVip != 1 || isVip;
    }

    public boolean isNormalRecharge() {
        return normalRecharge != 2;
    }

    public boolean isCoinGroupShow() {
        return coinGroupShow != 2;
    }

    public boolean isEarnCoinEnable() {
        return earnCoinEnable != 2;
    }

    public boolean isShowIgnoreAdDlg() {
        return showIgnoreAdDlg != 2;
    }

    public boolean isReadTimeShow() {
        return readTimeShow != 2;
    }

    /**
     * Reader features opened for VIP users: autoRead 1, auto page turning.
     */
    public static class VipInfoBean {
        public int autoRead;
    }

    private int ignoreAdVipShow;

    /**
     * The VIP offer of the ignore-ad dialog: off when its switch is 2 or paid features are
     * disabled.
     */
    public boolean isIgnoreAdVipShow(boolean featureDisabled) {
        return ignoreAdVipShow != 2 && !featureDisabled;
    }
}

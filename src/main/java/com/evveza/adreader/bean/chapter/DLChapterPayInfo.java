package com.evveza.adreader.bean.chapter;

/**
 * The pay state of a locked chapter: its price and the user's balance (coins), whether it is free for VIP
 * (isVipFree 1), whether the super unlock applies (isSuperUnlock 1), and the video unlock: chapters per video
 * (unlockPer), videos allowed and used today, and whether it is open (isOpenVideo 1).
 */
public class DLChapterPayInfo {
    private int chapterId;
    private int price;
    private int balance;
    private int isVipFree;
    private int isSuperUnlock;
    private int unlockPer;
    private int unlockTotal;
    private int unlockUsed;
    private int isOpenVideo;
    private String vipUrl;

    public int getChapterId() {
        return chapterId;
    }

    public int getPrice() {
        return price;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public int getIsSuperUnlock() {
        return isSuperUnlock;
    }

    public int getUnlockPer() {
        return unlockPer;
    }

    public int getUnlockTotal() {
        return unlockTotal;
    }

    public int getUnlockUsed() {
        return unlockUsed;
    }

    public int getIsOpenVideo() {
        return isOpenVideo;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    /** The recharge page of the paywall (super unlock), from the chapter reply. */
    private String rechargeUrl;

    public String getRechargeUrl() {
        return rechargeUrl;
    }
}

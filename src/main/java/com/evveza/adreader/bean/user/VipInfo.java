package com.evveza.adreader.bean.user;

/**
 * The VIP state of a book for the user: bookIsFee 0 free, 1 paid; bookVipFree 1 free for VIP users.
 */
public class VipInfo {
    private int bookIsFee;
    private int bookVipFree;

    public int getBookIsFee() {
        return bookIsFee;
    }

    public int getBookVipFree() {
        return bookVipFree;
    }
}

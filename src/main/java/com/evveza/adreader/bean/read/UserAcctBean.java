package com.evveza.adreader.bean.read;

/**
 * The user's account: the coin balance.
 */
public class UserAcctBean {
    private int coins;

    public int getCoins() {
        return coins;
    }
}

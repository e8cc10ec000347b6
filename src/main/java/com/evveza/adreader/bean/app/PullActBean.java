package com.evveza.adreader.bean.app;

import java.io.Serializable;

/**
 * A reward campaign pulled from the server: what is given (prizeType 1 VIP, 2 no ads), how much
 * and in which unit (1 day, 2 minute, 3 hour), and the dialog's picture, button and jump target.
 * It is passed to PullActDialog through its arguments, hence Serializable.
 */
public class PullActBean implements Serializable {
    private int id;
    private int prizeType;
    private int amount;
    private int unit;
    private String imageUrl;
    private String jumpText;
    private String jumpUrl;
    private int jumpButtonLoc;
    private int rewardMode;

    public int getId() {
        return id;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getAmount() {
        return amount;
    }

    public int getUnit() {
        return unit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpText() {
        return jumpText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpButtonLoc() {
        return jumpButtonLoc;
    }

    public int getRewardMode() {
        return rewardMode;
    }
}

package com.evveza.adreader.bean.sign;

import java.io.Serializable;
import java.util.List;

/**
 * The seven-day sign state: the sign level reached (levelId, 1-based, picks the prize), whether today is
 * signed and the video watched, and the prize of each level. source tells which entry asked for it.
 */
public class SignData implements Serializable {
    private int id;
    private int levelId;
    private int isTodaySign;
    private int isTodayWatchTV;
    private int isCloseShade;
    private List<Prize> prizes;
    public int source;

    public int getId() {
        return id;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getIsTodaySign() {
        return isTodaySign;
    }

    public int getIsTodayWatchTV() {
        return isTodayWatchTV;
    }

    public int getIsCloseShade() {
        return isCloseShade;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }

    /**
     * A sign prize: type 1 VIP, 2 no ads, for amount units (1 day, 2 minute, 3 hour), plus coins. signWay 2
     * marks a sign shown by force.
     */
    public static class Prize implements Serializable {
        public int id;
        public int type;
        public int amount;
        public int unit;
        public int coins;
        private int signWay;

        public int getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }

        public int getUnit() {
            return unit;
        }

        public int getCoins() {
            return coins;
        }

        public int getSignWay() {
            return signWay;
        }

        public void setSignWay(int signWay) {
            this.signWay = signWay;
        }
    }
}

package com.evveza.adreader.bean.read;

import java.util.List;

/**
 * What coins can be exchanged for: VIP time, ad-free time, listening, auto page turning and offline
 * downloads, each with its levels and switches, plus the coin payment rule and the chapter-end text links.
 * offLineDlPopupSw 1: offline downloads go through the exchange popup.
 */
public class CoinExcChangeBean {
    private ExchangeVipBean exchangeVip;
    private ExchangeFreeAdsBean exchangeFreeAds;
    private ExchangePayBean exchangePay;
    private ExchangeListenBkBean exchangeListenBk;
    private ExchangeVolPagingBean exchangeVolPaging;
    private ExchangeOffLineDlBean exchangeOffLineDl;
    private List<TextLinkBean> textLinkList;
    private int offLineDlPopupSw;

    public ExchangeVipBean getExchangeVip() {
        return exchangeVip;
    }

    public ExchangeFreeAdsBean getExchangeFreeAds() {
        return exchangeFreeAds;
    }

    public ExchangePayBean getExchangePay() {
        return exchangePay;
    }

    public ExchangeListenBkBean getExchangeListenBk() {
        return exchangeListenBk;
    }

    public ExchangeVolPagingBean getExchangeVolPaging() {
        return exchangeVolPaging;
    }

    public ExchangeOffLineDlBean getExchangeOffLineDl() {
        return exchangeOffLineDl;
    }

    public List<TextLinkBean> getTextLinkList() {
        return textLinkList;
    }

    public int getOffLineDlPopupSw() {
        return offLineDlPopupSw;
    }

    /**
     * An exchange level: what it gives (amount in unit, 1 day, otherwise hours) and what it costs; a first
     * exchange (isFirst 1) costs firstCoins instead of coins.
     */
    public static class LevelListBean {
        private int id;
        private String name;
        private int isFirst;
        private int firstCoins;
        private int coins;
        private int amount;
        private int unit;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public int getFirstCoins() {
            return firstCoins;
        }

        public int getCoins() {
            return coins;
        }

        public int getAmount() {
            return amount;
        }

        public int getUnit() {
            return unit;
        }
    }

    /**
     * A chapter-end text link: its type, text and exposure weight.
     */
    public static class TextLinkBean {
        private int type;
        private String description;
        private int exposeRatio;

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public int getExposeRatio() {
            return exposeRatio;
        }

        public void setExposeRatio(int exposeRatio) {
            this.exposeRatio = exposeRatio;
        }
    }

    /**
     * Coins for VIP time.
     */
    public static class ExchangeVipBean {
        private int id;
        private int needLogin;
        private int freeAdsPopupSw;
        private List<LevelListBean> levelList;
        private ReadPopupSwBean readPopupSw;
        private ExchangeFreeAdsBean.TipsHungUpSwBean menuTipsHungUpSw;

        public int getId() {
            return id;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public int getFreeAdsPopupSw() {
            return freeAdsPopupSw;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public ReadPopupSwBean getReadPopupSw() {
            return readPopupSw;
        }

        public ExchangeFreeAdsBean.TipsHungUpSwBean getMenuTipsHungUpSw() {
            return menuTipsHungUpSw;
        }

        /**
         * The reader popup switch: status 1 on, after readAge minutes of reading, at most count times a day
         * (-1: no limit), interval apart.
         */
        public static class ReadPopupSwBean {
            private int status;
            private int readAge;
            private int count;
            private int interval;

            public int getStatus() {
                return status;
            }

            public int getReadAge() {
                return readAge;
            }

            public int getCount() {
                return count;
            }

            public int getInterval() {
                return interval;
            }
        }
    }

    /**
     * Coins for ad-free time. dailyExchangeCnt -1: no daily limit.
     */
    public static class ExchangeFreeAdsBean {
        private int id;
        private int needLogin;
        private int freeAdsPopupSw;
        private int dailyExchangeCnt;
        private int userDailyExchangeCnt;
        private List<LevelListBean> levelList;
        private ExchangeVipBean.ReadPopupSwBean readPopupSw;
        private TipsHungUpSwBean tipsHungUpSw;

        public int getId() {
            return id;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public int getFreeAdsPopupSw() {
            return freeAdsPopupSw;
        }

        public int getDailyExchangeCnt() {
            return dailyExchangeCnt;
        }

        public int getUserDailyExchangeCnt() {
            return userDailyExchangeCnt;
        }

        public void setUserDailyExchangeCnt(int userDailyExchangeCnt) {
            this.userDailyExchangeCnt = userDailyExchangeCnt;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public ExchangeVipBean.ReadPopupSwBean getReadPopupSw() {
            return readPopupSw;
        }

        public TipsHungUpSwBean getTipsHungUpSw() {
            return tipsHungUpSw;
        }

        /**
         * A hanging tip switch: status 2 off; shown after readAge minutes of reading, at most once per interval hours.
         */
        public static class TipsHungUpSwBean {
            private int status;
            private int readAge;
            private int interval;

            public int getStatus() {
                return status;
            }

            public int getReadAge() {
                return readAge;
            }

            public int getInterval() {
                return interval;
            }
        }
    }

    /**
     * Paying with coins: the least balance it needs and the benefit switch.
     */
    public static class ExchangePayBean {
        private int minCoin;
        private BenefitSwBean benefitSw;

        public int getMinCoin() {
            return minCoin;
        }

        public BenefitSwBean getBenefitSw() {
            return benefitSw;
        }

        /**
         * status 1: on.
         */
        public static class BenefitSwBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }

    /**
     * Coins for listening time.
     */
    public static class ExchangeListenBkBean {
        private int listenBkPopupSw;
        private int userDailyExchangeCnt;
        private List<LevelListBean> levelList;

        public int getListenBkPopupSw() {
            return listenBkPopupSw;
        }

        public int getUserDailyExchangeCnt() {
            return userDailyExchangeCnt;
        }

        public void setUserDailyExchangeCnt(int userDailyExchangeCnt) {
            this.userDailyExchangeCnt = userDailyExchangeCnt;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }
    }

    /**
     * Coins for auto page turning.
     */
    public static class ExchangeVolPagingBean {
        private int id;
        private int coins;
        private Integer needLogin;

        public int getId() {
            return id;
        }

        public int getCoins() {
            return coins;
        }

        public Integer getNeedLogin() {
            return needLogin;
        }
    }

    /**
     * Coins for offline downloads.
     */
    public static class ExchangeOffLineDlBean {
        private int userDailyExchangeCnt;

        public int getUserDailyExchangeCnt() {
            return userDailyExchangeCnt;
        }

        public void setUserDailyExchangeCnt(int userDailyExchangeCnt) {
            this.userDailyExchangeCnt = userDailyExchangeCnt;
        }
    }
}

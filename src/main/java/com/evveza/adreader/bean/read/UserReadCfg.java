package com.evveza.adreader.bean.read;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.bean.user.VipInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's read config for a book: today's read time (minutes), the read tasks and sign layer, the coin
 * exchanges and balance, the book's VIP state, the listen config, the unlock rules and the reader's
 * switches (ads closed, auto buy, flip duration, relocate mode).
 */
public class UserReadCfg {
    private int dailyReadAge;
    private int turnPageCnt;
    private boolean adClosed;
    private int isAutoBuy;
    private int flipDuration;
    private int relocateMode;
    private String firstLoginButtonDesc;
    private String sevenSignAdFeePopText;
    private int sevenSignCfgId;
    private TaskTimerBean taskTimer;
    private ReadTaskBean taskReadAge;
    private ReadTaskBean.ReadAgeBean readAge;
    private ReadTaskNewBookBean taskNewBook;
    private GoingReadConfigBean onGoingRead;
    private SevenSignLayer sevenSignLayer;
    private AutoPagingLevelBean autoPagingLevelBean;
    private CoinExcChangeBean coinExchange;
    private UserAcctBean acct;
    private VipInfo vipInfo;
    private TtsConfigBean ttsCfg;
    private SuperUnlockCfg superUnlockCfg;
    public String sevenSignText;
    public IntervalCfgBean intervalCfg;
    public BlockConfig blockCfg;
    public UnlockChapterBean unlockChapterCfg;
    public LowValueUnlockChapterBean lowValueUnlockChapter;
    public AppBasicInfo.BookRedPacketBean bookRedPacketCfg;
    public AdFloatCoinCfg adFloatCoinCfg;
    public List<ReadShowVipBean> readShowVipList;

    public int getDailyReadAge() {
        return dailyReadAge;
    }

    public int getTurnPageCnt() {
        return turnPageCnt;
    }

    public int getIsAutoBuy() {
        return isAutoBuy;
    }

    public int getFlipDuration() {
        return flipDuration;
    }

    public int getRelocateMode() {
        return relocateMode;
    }

    public String getFirstLoginButtonDesc() {
        return firstLoginButtonDesc;
    }

    public String getSevenSignAdFeePopText() {
        return sevenSignAdFeePopText;
    }

    public int getSevenSignCfgId() {
        return sevenSignCfgId;
    }

    public TaskTimerBean getTaskTimer() {
        return taskTimer;
    }

    public ReadTaskBean getTaskReadAge() {
        return taskReadAge;
    }

    public ReadTaskBean.ReadAgeBean getReadAge() {
        return readAge;
    }

    public ReadTaskNewBookBean getTaskNewBook() {
        return taskNewBook;
    }

    public GoingReadConfigBean getOnGoingRead() {
        return onGoingRead;
    }

    public SevenSignLayer getSevenSignLayer() {
        return sevenSignLayer;
    }

    public AutoPagingLevelBean getAutoPagingLevelBean() {
        return autoPagingLevelBean;
    }

    public CoinExcChangeBean getCoinExchange() {
        return coinExchange;
    }

    public UserAcctBean getAcct() {
        return acct;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public TtsConfigBean getTtsCfg() {
        return ttsCfg;
    }

    public SuperUnlockCfg getSuperUnlockCfg() {
        return superUnlockCfg;
    }

    public boolean isAdClosed() {
        return adClosed;
    }

    /**
     * How often (pullInterval) the reader pulls its config again.
     */
    public static class IntervalCfgBean {
        public int pullInterval;
    }

    /**
     * The timer task run by the reader page helper.
     */
    public static class TaskTimerBean {
        /** Seconds of reading the coin task needs, and the coins it gives. */
        public int duration;
        public int coins;
    }

    /**
     * The successive-read task: the level reached (1-based; -1 once claimed), the minutes to read and
     * the levels.
     */
    public static class GoingReadConfigBean {
        private int levelId;
        private int duration;
        private List<ReadTaskLevelBean> list;

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public int getDuration() {
            return duration;
        }

        public List<ReadTaskLevelBean> getList() {
            return list;
        }
    }

    /**
     * A successive-read level: its coins and whether it was rewarded (isRewared 2) or claimed (status 2).
     */
    public static class ReadTaskLevelBean {
        private int coins;
        private int isRewared;
        private int status;

        public int getCoins() {
            return coins;
        }

        public int getIsRewared() {
            return isRewared;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * The seven-day sign layer of the reader: shown after readeAge minutes of reading, at most curDayShowCnt
     * times a day and showTotalCnt times in all (-1: no limit), interval minutes apart, with its prize and
     * button texts.
     */
    public static class SevenSignLayer {
        public int id;
        private String btnText;
        private String nextDrawBntText;
        private int readeAge;
        private int showTotalCnt;
        private int curDayShowCnt;
        private int interval;
        private SignData.Prize prize;

        public String getBtnText() {
            return btnText;
        }

        public String getNextDrawBntText() {
            return nextDrawBntText;
        }

        public int getReadeAge() {
            return readeAge;
        }

        public int getShowTotalCnt() {
            return showTotalCnt;
        }

        public int getCurDayShowCnt() {
            return curDayShowCnt;
        }

        public int getInterval() {
            return interval;
        }

        public SignData.Prize getPrize() {
            return prize;
        }
    }

    /**
     * The auto page speeds offered (seconds per page) and the index of the default one.
     */
    public static class AutoPagingLevelBean {
        private int index;
        private ArrayList<Integer> autoPagingLevelList;

        public int getIndex() {
            return index;
        }

        public ArrayList<Integer> getAutoPagingLevelList() {
            return autoPagingLevelList;
        }
    }
}

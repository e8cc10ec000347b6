package com.evveza.adreader.ui.main.welfare;

/**
 * The activity config of the app (action 114): how often the seven-day sign popup shows. In the
 * first sign cycle (cycleDays days from the last sign) firstCycleCfg applies.
 */
public class AppCfgData {
    private SevenSignPopUpCfg sevenSignPopUpCfg;

    public SevenSignPopUpCfg getSevenSignPopUpCfg() {
        return sevenSignPopUpCfg;
    }

    public static class SevenSignPopUpCfg {
        private int popCount;
        private int interval;
        private FirstCycleCfg firstCycleCfg;

        public int getPopCount() {
            return popCount;
        }

        public int getInterval() {
            return interval;
        }

        public FirstCycleCfg getFirstCycleCfg() {
            return firstCycleCfg;
        }
    }

    public static class FirstCycleCfg {
        private int cycleDays;
        private int popCount;
        private int interval;
        /** 1: sign in without asking. */
        private int autoSign;

        public int getCycleDays() {
            return cycleDays;
        }

        public int getPopCount() {
            return popCount;
        }

        public int getInterval() {
            return interval;
        }

        public boolean getAutoSign() {
            return autoSign == 1;
        }
    }
}

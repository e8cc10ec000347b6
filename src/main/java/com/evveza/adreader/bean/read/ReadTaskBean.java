package com.evveza.adreader.bean.read;

import java.util.List;

/**
 * The daily read-time task.
 */
public class ReadTaskBean {
    /**
     * Today's read time (minutes) and the reward tiers.
     */
    public static class ReadAgeBean {
        private int dailyReadAge;
        private List<ListBean> list;

        public int getDailyReadAge() {
            return dailyReadAge;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A reward tier: minutes to read, the reward (type 1 coins, otherwise cash in hundredths) and its
         * status (2 claimed).
         */
        public static class ListBean {
            private int duration;
            private int type;
            private int amount;
            private int coins;
            private int status;

            public int getDuration() {
                return duration;
            }

            public int getType() {
                return type;
            }

            public int getAmount() {
                return amount;
            }

            public int getCoins() {
                return coins;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

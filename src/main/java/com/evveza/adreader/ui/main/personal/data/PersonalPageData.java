package com.evveza.adreader.ui.main.personal.data;

import java.util.List;

/**
 * The personal page: the user (account, wallet, read time), the VIP state, the page links, and the
 * recommendation blocks (banner, other, list). links is the name the older personal page reads the
 * links under.
 */
public class PersonalPageData {
    public User user;
    public VipInfo vipInfo;
    public Urls urls;
    public Urls links;
    public Base base;
    public RecommendBlock recommend;

    /**
     * The user: the account (info, or detail on the older page) and today's and the total read time.
     */
    public static class User {
        public String userId;
        public String readTime;
        public String totalReadTime;
        public Info info;
        public Detail detail;

        /**
         * The account: loginState 1 logged in, otherwise a tourist shown by its id.
         */
        public static class Info {
            public String userId;
            public String nickName;
            public String avatar;
            public int loginState;
            public Wallet wallet;

            /**
             * The coin balances.
             */
            public static class Wallet {
                public int gold;
                public int yyGold;
            }
        }

        /**
         * The account as the older page reads it: userType 1 logged in, otherwise a tourist shown by its code.
         */
        public static class Detail {
            public int userType;
            public String nickName;
            public String avatarUrl;
            public String guestCode;
            public Coin coin;

            /**
             * The coin balance and its text.
             */
            public static class Coin {
                public String text;
                public int num;
            }
        }
    }

    /**
     * vipState 2: VIP until expireTime ("yyyy-MM-dd HH:mm:ss").
     */
    public static class VipInfo {
        public int vipState;
        public String expireTime;
    }

    /**
     * The links of the personal page and the account entries. Also the "urls" of the app info.
     */
    public static class Urls {
        public String personalUrl;
        public String aboutUrl;
        public String helpUrl;
        public String helpUrlFallback;
        public String feedbackUrl;
        public String bindUrl;
        public String coinUrl;
        public String yyCoinUrl;
        public String vipUrl;
        public String rechargeUrl;
        public String accountUrl;
        public String logoutUrl;
        public String readPrefUrl;
        public String hobbyKey;
        public String managerId;
        public String managerName;
        public String accountNick;
        public String accountIcon;
        public String accountPhone;
        public String accountLevel;
    }

    /**
     * The token and extra passed to the account page by the older page.
     */
    public static class Base {
        public String token;
        public String extra;
    }

    /**
     * The recommendation blocks of the page.
     */
    public static class RecommendBlock {
        public BannerBlock banner;
        public OtherBlock other;
        public RecListBlock recList;

        /**
         * The banner.
         */
        public static class BannerBlock {
            public List<BannerItem> items;

            /**
             * A banner picture and its link.
             */
            public static class BannerItem {
                public int id;
                public String title;
                public String image;
                public String url;
            }
        }

        /**
         * A block of more entries; showMore opens the whole list (listId).
         */
        public static class OtherBlock {
            public String title;
            public int listId;
            /** 1: a "more" entry opens the whole list. */
            public int showMore;
            public List<RecListBlock.RecItem> items;
        }

        /**
         * The list of entries under the account.
         */
        public static class RecListBlock {
            public List<RecItem> items;

            /**
             * An entry; a redDotTag not yet seen shows a red dot.
             */
            public static class RecItem {
                public int id;
                public String title;
                public String subTitle;
                public String url;
                public String link;
                public String redDotTag;
            }
        }
    }

    /**
     * A page of the personal config, e.g. the account cancellation page.
     */
    public static class Entry {
        public String url;
    }
}

package com.evveza.adreader.bean.shelf;

/**
 * The sign benefit shown on the shelf: today's reading.
 */
public class UserSignBenefit {
    public DaliReadAgeInfoBean daliReadAgeInfo;

    /**
     * Minutes read today and the page that details them.
     */
    public static class DaliReadAgeInfoBean {
        public int dailyReadAge;
        public String jumpUrl;
    }
}

/*
 * Chapter unlock rule filled by Gson: a minimum read time, an unlock count, a price read from the
 * JSON key value, and a showAd flag.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class UnlockChapterBean {
    /**
     * readTime : 最低阅读时长，单位分钟
     * unLockCount : 解锁数
     * price : 章节对应价格
     */

    @SerializedName("readTime")
    public int readTime;
    @SerializedName("unLockCount")
    public int unLockCount;
    @SerializedName("value")
    public int price;
    /**
     * Starts at 1, and Gson builds the object through its implicit no-arg constructor, so a
     * response without showAd keeps 1 rather than 0.
     */
    @SerializedName("showAd")
    public int showAd = 1;

    /**
     * Returns readTime times 60; readTime 5 gives 300. toString prints the raw field, not this
     * scaled value.
     */
    public int getReadTime () {
        return readTime * 60;
    }

    @Override
    public String toString() {
        return "UnlockChapterBean{" +
                "readTime=" + readTime +
                ", unLockCount=" + unLockCount +
                ", price=" + price +
                ", showAd=" + showAd +
                '}';
    }
}

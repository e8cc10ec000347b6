/*
 * Describes one coin VIP reward filled by Gson: a name, a flag for showing it on the read page, a
 * daily claim count, a read time, an amount and an interval between activations.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class CoinVipBean {
    /**
     * 名称
     */
    @SerializedName(value = "name")
    public String name;
    /**
     * true 阅读页展示。false不展示
     */
    @SerializedName(value = "showInRead")
    public Boolean showInRead;
    /**
     * 每天领取次数
     */
    @SerializedName(value = "count")
    public int count;
    /**
     * 阅读时长
     */
    @SerializedName(value = "readTime")
    public Integer readTime;
    /**
     * 激活赠送金额
     */
    @SerializedName(value = "amount")
    public Integer amount;
    /**
     * 每次激活间隔时间
     */
    @SerializedName(value = "interval")
    public int interval;
}

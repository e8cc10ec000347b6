/*
 * Configuration for a floating coin reward shown while reading, filled from JSON by Gson. The
 * getters turn raw server values into ready-to-use units and defaults: read intervals come back
 * multiplied by 60, the request limit is multiplied by 1000, and the popup timings and bottom
 * margin fall back to fixed values when unset.
 */
package com.evveza.adreader.bean.read;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdFloatCoinCfg {
    /**
     * 每天曝光次数
     */
    @SerializedName(value = "exCount")
    public int exCount;
    /**
     * 每次阅读时间间隔
     */
    @SerializedName(value = "exReadTime")
    public List<Integer> exReadTime;
    /**
     * 赠送书币数
     */
    @SerializedName(value = "coins")
    public List<Integer> coins;
    /**
     * 弹窗展示后伸展开时长
     */
    @SerializedName(value = "popOpenTime")
    public int popOpenTime;
    /**
     * 弹窗伸展开后 多久自动收起
     */
    @SerializedName(value = "popDismissTime")
    public int popDismissTime;
    /**
     * 最大请求时长
     */
    @SerializedName(value = "reqTime")
    public int reqTimeLimit;
    /**
     * 阅读页帮助浮窗距离底部距离
     */
    @SerializedName(value = "bottomMargin")
    public int bottomMargin;

    /**
     * The parameter shadows the field exCount and serves as an index into exReadTime. A missing
     * list or an index out of range gives 0 instead of an exception. Example: with exReadTime [3,
     * 5], index 1 returns 5 * 60 = 300.
     */
    public int getIntervalReadTime (int exCount) {
        if (exReadTime == null || exReadTime.isEmpty() || exCount < 0 || exCount >= exReadTime.size()) {
            return 0;
        }

        return exReadTime.get(exCount) * 60;
    }

    /**
     * Same bounds rule as getIntervalReadTime: with coins [10, 20], index 1 returns 20 and index 2
     * returns 0.
     */
    public int getCoinByIndex (int index) {
        if (coins == null || coins.isEmpty() || index < 0 || index >= coins.size()) {
            return 0;
        }
        return coins.get(index);
    }

    /**
     * 阅读页帮助浮窗距离底部距离
     */
    public int getBottomMargin(){
        // Any value of 0 or below, including a missing key, becomes 80.
        return bottomMargin <= 0 ? 80 : bottomMargin;
    }

    /**
     * 弹窗展示后伸展开时长
     */
    public int getPopOpenTime(){
        // A missing key reads as 0, so it also takes the default of 5.
        if (popOpenTime <= 0) {
            return 5;
        }
        return popOpenTime;
    }

    /**
     * 弹窗伸展开后多久自动收起
     */
    public int getPopDismissTime() {
        if (popDismissTime <= 0) {
            return 5;
        }
        return popDismissTime;
    }

    public int getReqTimeLimit() {
        // Has no default, so a missing reqTime gives 0. Example: 3 becomes 3000.
        return reqTimeLimit * 1000;
    }

    @NonNull
    @Override
    public String toString() {
        return "看广告领配置{" +
                "每天曝光次数：" + exCount +
                ", 阅读时长间隔：" + (exReadTime == null ? "null" : exReadTime.toString()) +
                ", 赠送数：" + (coins == null ? "null" : coins.toString()) +
                ", 弹窗最大请求时长：" + reqTimeLimit +
                '}';
    }
}

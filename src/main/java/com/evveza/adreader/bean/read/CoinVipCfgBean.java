/*
 * Holds a Gson-filled activation gift setting, with one amount for an initial period, another for
 * later, and a conversion status flag.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class CoinVipCfgBean {
    @SerializedName(value = "id")
    public int id;
    /**
     * firstDay and normalDay have no logic here; callers read them next to firstAmount and
     * normalAmount.
     */
    @SerializedName(value = "firstDay")
    public int firstDay ;
    @SerializedName(value = "normalDay")
    public int normalDay ;
    /**
     * x天内激活赠送
     */
    @SerializedName(value = "firstAmount")
    public int firstAmount ;
    /**
     * x天后激活赠送
     */
    @SerializedName(value = "normalAmount")
    public int normalAmount ;
    /**
     * 0 不兑现，1 兑现
     */
    @SerializedName(value = "convertStatus")
    public int convertStatus ;

}

/*
 * Holds recharge products parsed from JSON, one list per payment channel under the keys
 * googleList, aliList and wxList, each made of ItemBean entries. The class has no logic: Gson
 * fills the public fields by their @SerializedName keys, and callers read them directly. A key
 * missing from the JSON leaves its list null, so each list needs a null check before iterating.
 */
package com.evveza.adreader.bean.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeItemBean {

    /**
     * Gson fills each of the three lists on its own, so one can be null or empty while the others
     * hold items.
     */
    @SerializedName("googleList")
    public List<ItemBean> googleList;
    @SerializedName("aliList")
    public List<ItemBean> aliList;
    @SerializedName("wxList")
    public List<ItemBean> wxList;


    /**
     * One purchasable entry. The numeric fields are primitive ints, so a missing key reads as 0
     * and a missing string as null, and callers cannot tell these from values the server sent.
     */
    public static class ItemBean {

        @SerializedName("isDft")
        public int isDft;
        @SerializedName("productName")
        public String productName;
        @SerializedName("discount")
        public int discount;
        @SerializedName("platId")
        public int platId;
        @SerializedName("cost")
        public int cost;
        @SerializedName("chargeWay")
        public int chargeWay;
        @SerializedName("version")
        public String version;
        @SerializedName("firstCost")
        public int firstCost;
        @SerializedName("description")
        public String description;
        @SerializedName("updateTime")
        public String updateTime;
        @SerializedName("productId")
        public String productId;
        @SerializedName("productType")
        public int productType;
        @SerializedName("updateUid")
        public int updateUid;
        @SerializedName("days")
        public int days;
        /**
         * Kept as a raw string, so any structure inside it must be decoded by the caller.
         */
        @SerializedName("jsonStr")
        public String jsonStr;
        @SerializedName("id")
        public int id;
        @SerializedName("status")
        public int status;
        @SerializedName("giveVip")
        public int giveVip;
        @SerializedName("createUid")
        public int createUid;
        /**
         * A single string rather than a list; any splitting into separate ids happens outside this
         * class.
         */
        @SerializedName("channelIds")
        public String channelIds;
        @SerializedName("firstLogo")
        public String firstLogo;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("give")
        public int give;
        @SerializedName("appId")
        public String appId;
        @SerializedName("orderNum")
        public int orderNum;
        @SerializedName("type")
        public int type;
        @SerializedName("amount")
        public int amount;
        @SerializedName("firstLogoStyle")
        public String firstLogoStyle;
        @SerializedName("logo")
        public String logo;
        @SerializedName("logoStyle")
        public String logoStyle;
        @SerializedName("thirdProductId")
        public String thirdProductId;
    }
}

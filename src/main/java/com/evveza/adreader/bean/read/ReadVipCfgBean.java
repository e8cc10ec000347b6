/*
 * Gson-filled id, name and int rate; no calculation uses rate here, so callers apply it.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class ReadVipCfgBean {

    @SerializedName(value = "id")
    public int id;

    @SerializedName(value = "name")
    public String name;

    /**
     * 比例
     */
    @SerializedName(value = "rate")
    public int rate;
}

/*
 * Pairs a picture string with an int mode, both filled by Gson, and prints both in toString; a
 * missing mode reads as 0.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class ReadShowVipBean {
    @SerializedName(value = "picture")
    public String picture;

    @SerializedName(value = "mode")
    public int mode;

    @Override
    public String toString() {
        return "ReadShowVipBean{" +
                "picture='" + picture + '\'' +
                ", mode=" + mode +
                '}';
    }
}

/*
 * Carries the raw input for one provider: each constructor fills one field and leaves the other
 * null. GoogleProvider reads the preferences, and AppsFlyerProvider reads the string.
 */
package com.evveza.adreader.deeplink.provider;

import android.content.SharedPreferences;

/**
 * 各种方式获取到的深链数据：原始数据
 */
public class DeeplinkParams {
    private SharedPreferences sharedPreferences;
    private String deeplinkData;

    public String getDeeplinkData() {
        return deeplinkData;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public DeeplinkParams(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public DeeplinkParams(String data) {
        this.deeplinkData = data;
    }
}

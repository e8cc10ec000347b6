package com.evveza.adreader.bi;

import android.text.TextUtils;

import java.util.List;

/**
 * The reply to a BI login report: the user's profile as the BI service knows it and the active
 * tags (hotTag) the app sends along with later requests.
 */
public class LoginResponse {
    public String profile;
    public String wxOpenId;
    public int age;
    public int sex;
    public List<String> hotTag;

    /** The active tags, comma separated; "" for none. */
    public String getActiveTags() {
        return hotTag == null ? "" : TextUtils.join(",", hotTag);
    }
}

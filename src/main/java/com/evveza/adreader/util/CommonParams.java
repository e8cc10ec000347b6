package com.evveza.adreader.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wraps values the app sends or keeps (a phone number, a share source, a stored payment result)
 * in url-safe Base64, and unwraps what it wrapped.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static String encode(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The text encode wrapped; "" when it is not such a value. */
    public static String decode(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String encrypt(Context context, String text) {
        return encode(context, text);
    }

    /** The share source: the channel and user of whoever shares, wrapped. */
    public static String addCommonParams(Context context, String params) {
        return encode(context, params);
    }
}

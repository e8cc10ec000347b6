package com.evveza.adreader.util;

import android.content.Context;

/**
 * Encodes the payload of a BI report for its "data" field.
 */
public final class DataEncoder {

    private DataEncoder() {
    }

    public static String encode(Context context, String data) {
        return CommonParams.encode(context, data);
    }
}

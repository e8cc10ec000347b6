package com.evveza.adreader.util;

import android.content.Context;

/**
 * Obtains the device's oaid. No identifier service answers on this build's devices, so the id is
 * the one an earlier fetch kept, or "".
 */
public final class OaidFetcher {

    /** Told the oaid ("" when there is none). */
    public interface Callback {
        void onResult(String id);
    }

    private OaidFetcher() {
    }

    /** The result arrives on a background thread. */
    public static void fetch(Context context, final Callback callback) {
        new Thread(() -> {
            String id = AdIdManager.getInstance(context).getIdInfo().getOaid();
            if (callback != null) {
                callback.onResult(id == null ? "" : id);
            }
        }, "oaid").start();
    }
}

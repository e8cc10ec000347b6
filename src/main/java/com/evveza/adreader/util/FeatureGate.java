package com.evveza.adreader.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets each kind of automatic popup (1 the shelf ad popup, 2 the login prompt, 3 the reader's
 * sign-in popup) show at most once per process, and only on a live screen while no web dialog is
 * up. open and refresh let a kind show once more.
 */
public final class FeatureGate {

    /** A web dialog is on screen; no automatic popup shows over it. */
    public static volatile boolean webDialogShowing;

    private static final Set<Integer> shown = new HashSet<>();

    private FeatureGate() {
    }

    /**
     * True when the popup may show now; it then counts as shown.
     */
    public static boolean isEnabled(Activity activity, int type) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || webDialogShowing) {
            return false;
        }
        synchronized (shown) {
            return shown.add(type);
        }
    }

    public static boolean isAllowed(Activity activity, int type) {
        return isEnabled(activity, type);
    }

    /** The popup of this kind may show once more. */
    public static void open(Activity activity, int type) {
        synchronized (shown) {
            shown.remove(type);
        }
    }

    public static void refresh(Activity activity, int type) {
        open(activity, type);
    }
}

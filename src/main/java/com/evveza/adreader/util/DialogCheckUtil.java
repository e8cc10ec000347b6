package com.evveza.adreader.util;

import com.evveza.adreader.activity.base.BaseActivity;

/**
 * Whether a popup may show on a screen; see {@link FeatureGate}.
 */
public final class DialogCheckUtil {

    private DialogCheckUtil() {
    }

    public static boolean canShow(BaseActivity activity, int type) {
        return FeatureGate.isEnabled(activity, type);
    }
}

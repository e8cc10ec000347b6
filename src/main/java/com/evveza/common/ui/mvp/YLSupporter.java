package com.evveza.common.ui.mvp;

import android.content.Context;

/**
 * What a presenter or helper may ask of the screen it serves.
 */
public interface YLSupporter {

    /**
     * The screen's context, or null when it is gone.
     */
    Context getContext();
}

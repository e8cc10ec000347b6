package com.evveza.adreader.ui.main.welfare;

import android.content.Context;

import com.evveza.common.Result;

/**
 * The host of the seven-day sign config load: gives the context and starts the load with the
 * result callback.
 */
public interface WelfareCallback {
    Context getContext();

    void onSignConfigResult(Result result);
}

/*
 * Connects the welfare module to the main activity. It gives the activity as the Context, and it
 * passes each sign-config result, together with this callback, to SignConfigLoader.loadSignConfig.
 */
package com.evveza.adreader.ui.main;

import android.content.Context;

import com.evveza.adreader.ui.main.welfare.SignConfigLoader;
import com.evveza.adreader.ui.main.welfare.WelfareCallback;
import com.evveza.common.Result;

public final class MainWelfareCallback implements WelfareCallback {
    public final MainActivity activity;

    public MainWelfareCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Context getContext() {
        MainActivity activity = this.activity;
        // The value this call returns is not used; the activity itself is what gets returned.
        activity.getActivityContext();
        return activity;
    }

    @Override
    public void onSignConfigResult(Result result) {
        SignConfigLoader.loadSignConfig(this, result);
    }
}

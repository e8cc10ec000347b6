/*
 * Base for the unlock panels: inflate keeps the context and hands the building to createView,
 * setParams stores the shared UnlockParams, and setTopMargin does nothing unless a subclass
 * overrides it.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

public abstract class BaseUnlockView implements UnlockComponent {
    protected Context context;
    protected UnlockParams params;

    protected Context getContext() {
        return context;
    }

    @Override
    public View inflate(Context context, ViewStub viewStub) {
        this.context = context;
        return createView(context,viewStub);
    }

    @Override
    public void setParams(UnlockParams params) {
        this.params = params;
    }

    @Override
    public void setTopMargin(int topMargin) {

    }

    /**
     * Implementations set their layout on the stub, inflate it and return the inflated root.
     */
    protected abstract View createView(Context context, ViewStub viewStub);
}

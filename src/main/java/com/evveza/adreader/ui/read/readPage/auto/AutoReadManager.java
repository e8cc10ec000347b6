package com.evveza.adreader.ui.read.readPage.auto;

import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.AutoPageView;

import java.lang.ref.WeakReference;

/**
 * Auto page turning of the reading screen. Auto paging is for VIP users, or for the day the user
 * exchanged coins for it (AppUtils.isAutoPageUnlocked); the reading screen attaches its
 * AutoPageView so that dialogs can pause a running auto paging.
 */
public final class AutoReadManager {
    private static final AutoReadManager INSTANCE = new AutoReadManager();

    private WeakReference<AutoPageView> autoPageView = new WeakReference<>(null);

    private AutoReadManager() {
    }

    public static AutoReadManager getInstance() {
        return INSTANCE;
    }

    public void attach(AutoPageView view) {
        autoPageView = new WeakReference<>(view);
    }

    /** The VIP or coin gate of auto paging. */
    public boolean canAutoRead(boolean isVip) {
        return isVip || AppUtils.isAutoPageUnlocked();
    }

    /** Pauses a running auto paging (it goes on when the view is resumed). */
    public void pause() {
        AutoPageView view = autoPageView.get();
        if (view != null && view.getState() == AutoPageView.STATE_RUNNING) {
            view.pause();
        }
    }
}

package com.evveza.common.ui.mvp;

/**
 * The data side of a screen: requests data for its presenter, which YLPresenter sets.
 */
public class YLModel<P> {

    protected P presenter;

    void attach(P presenter) {
        this.presenter = presenter;
    }

    /**
     * Called when the screen is destroyed; subclasses cancel their requests here.
     */
    public void onDestroy() {
    }
}

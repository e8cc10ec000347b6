package com.evveza.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A lazily loaded page whose view is inflated from getResId once and kept in mRootView; later
 * onCreateView calls reuse it.
 */
public abstract class YYBasePageFragment extends BasePageFragment {

    protected View mRootView;

    /**
     * Trace prefix of the page for statistics; subclasses set it.
     */
    protected String mTrace = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = inflater.inflate(getResId(), container, false);
        return mRootView;
    }

    /**
     * The layout resource of the page.
     */
    protected abstract int getResId();
}

package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.ui.read.readPage.recommend.ChapterEndConfig;
import com.evveza.adreader.ui.read.readPage.recommend.RecommendProcessManager;

/**
 * One block of the chapter-end area (text link, read-time tasks, recommended book, banner). The
 * manager hands it the chapter's config, asks whether it shows (canShow), adds its view once
 * (createView) and binds it (bindData); the block reports the height it takes so that the blocks
 * after it see the space left.
 */
public abstract class RecommendItemView {
    /** The block's view once created; null before. */
    public View view;
    /** The view the block lives in, for its context. */
    protected View hostView;
    protected ChapterEndConfig config;
    protected RecommendProcessManager manager;
    private boolean shown;

    public abstract View createView(LayoutInflater layoutInflater, ViewGroup recommendRoot);

    /** Whether the block shows for the current config. */
    public abstract boolean canShow();

    /** Fills the view from the current config. */
    public abstract void bindData();

    public boolean isViewCreated() {
        return view != null;
    }

    public void onViewAdded() {
        hostView = view;
    }

    public void setConfig(ChapterEndConfig config) {
        this.config = config;
    }

    public void setManager(RecommendProcessManager manager) {
        this.manager = manager;
    }

    /** Called before canShow on each pass; blocks load what they need here. */
    public void prepare() {
    }

    public boolean shouldShow() {
        return config != null && canShow();
    }

    public void updateView() {
        if (view != null) {
            bindData();
        }
    }

    public int getTopPadding() {
        return 0;
    }

    public int getBottomPadding() {
        return 0;
    }

    public int getTopMargin() {
        return getTopPadding();
    }

    public int getBottomMargin() {
        return getBottomPadding();
    }

    /** The height the block takes, 0 when unknown. */
    public int getViewHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public void applyTheme(int skin, int bgColor, int textColor, boolean isNight) {
        onSkinChanged(skin, bgColor, textColor, isNight);
    }

    public void onSkinChanged(int skin, int bgColor, int textColor, boolean isNight) {
    }

    /** Whether the block shows on this chapter end; its view follows. */
    public void setShown(boolean shown) {
        this.shown = shown;
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isAttached() {
        return view != null && view.getParent() != null;
    }

    /** The chapter-end page stops (RecomView.stopRecommend once its turn ends); whether the view shows is setShown's. */
    public void hide() {
        onHide();
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onHide() {
    }

    /** The config changed: a shown block binds again. */
    public void update() {
        if (shown && view != null) {
            bindData();
        }
    }

    public void reload() {
        update();
    }

    public void refresh() {
        update();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}

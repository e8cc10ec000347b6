package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.recommend.view.ChapterEndBannerView;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

/**
 * The banner block of the chapter end: the picture, title and text configured by the server
 * (banner task), shown when the chapter end has room for it, outside scroll mode.
 */
public class BannerProcessor extends RecommendItemView {
    private final int viewHeight = (int) ScreenUtils.dpToPx(Util.getApp(), 90);
    private final int padding = (int) ScreenUtils.dpToPx(Util.getApp(), 10);
    private ChapterEndBannerView bannerView;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup recommendRoot) {
        View root = layoutInflater.inflate(R.layout.read_chapter_end_banner_view, recommendRoot, false);
        bannerView = (ChapterEndBannerView) root;
        return root;
    }

    @Override
    public int getTopPadding() {
        return padding;
    }

    @Override
    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public boolean canShow() {
        if (config.bannerCfg == null || config.flipMode == 4) {
            return false;
        }
        return config.remainHeight >= getTopPadding() + getViewHeight() + getBottomPadding();
    }

    @Override
    public void bindData() {
        bannerView.setBookId(config.bookId);
        bannerView.setTrace(config.trace);
        bannerView.bindBanner(config.bannerCfg);
    }

    @Override
    public void onSkinChanged(int skin, int bgColor, int textColor, boolean isNight) {
        if (bannerView != null) {
            bannerView.applyTheme(skin, textColor, isNight);
        }
    }
}

package com.evveza.adreader.ui.main.rankList.contract.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that shows the selected tab at full size and the others shrunk to minScale, besides
 * the selected and normal colors of its base.
 */
public class SelectableTitleView extends SimplePagerTitleView {

    private final float minScale;

    public SelectableTitleView(Context context, float minScale) {
        super(context);
        this.minScale = minScale;
        setScaleX(minScale);
        setScaleY(minScale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(minScale);
        setScaleY(minScale);
    }
}

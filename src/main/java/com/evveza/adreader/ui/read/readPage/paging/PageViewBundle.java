package com.evveza.adreader.ui.read.readPage.paging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The views of the reading screen the paging controller draws into, gathered by ReadActivity and
 * handed to PageView.createPresenter (which fills in pageView). headerBg/tailBg are the header and
 * tail images of scroll mode; bottomView and statusLayout are optional.
 */
public class PageViewBundle {
    public PageView pageView;
    public ViewGroup container;
    public View coverView;
    public View bookDetailView;
    public View payingView;
    public View recomView;
    public FloatCoinView floatCoinView;
    public ImageView headerBg;
    public ImageView tailBg;
    public ViewGroup rootLayout;
    public View bannerContainer;
    public View bottomView;
    public ViewGroup statusLayout;
}

/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * ViewPager and returns that same view as the page key. destroyItem removes it again, and
 * isViewFromObject matches by identity.
 */
package com.evveza.adreader.view.ViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = null;
    public ViewListPagerAdapter(final ArrayList<View> mViews) {
        this.views = mViews;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object) {
        ((ViewPager)container).removeView(this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ((ViewPager)container).addView(this.views.get(position));
        return this.views.get(position);
    }

    public View getView(final int position) {
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // This identity check works only because instantiateItem returns the view itself as its
        // key.
        return (view == object);
    }
}

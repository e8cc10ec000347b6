/*
 * Supplies a MagicIndicator pager title that swaps between two icon urls as its tab gains and
 * loses the selection. The navigator calls onSelected and onDeselected, and each reloads the
 * single centred ImageView through ImageLoader.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evveza.adreader.util.ImageLoader;
import com.evveza.common.util.Util;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title drawn as an icon: the normal icon url while not selected, the selected one while
 * selected.
 */
public class ClassifyIconTitleView extends FrameLayout implements IPagerTitleView {
    private final ImageView icon;
    private final String normalUrl;
    private final String selectedUrl;

    public ClassifyIconTitleView(Context context, String normalUrl, String selectedUrl) {
        super(context);
        this.normalUrl = normalUrl;
        this.selectedUrl = selectedUrl;
        int padding = Util.Size.dp2px(8);
        setPadding(padding, 0, padding, 0);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fixed 64 x 28 dp icon box centred between 8 dp side paddings; FIT_CENTER scales the
        // image to fit inside it without cropping.
        LayoutParams params = new LayoutParams(Util.Size.dp2px(64), Util.Size.dp2px(28));
        params.gravity = android.view.Gravity.CENTER;
        addView(icon, params);
        // The view starts out unselected, so the normal icon is loaded first.
        ImageLoader.loadIcon(icon, normalUrl);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        ImageLoader.loadIcon(icon, selectedUrl);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        ImageLoader.loadIcon(icon, normalUrl);
    }

    /**
     * Left empty, so the icon does not change while a swipe is in progress, only when the
     * selection settles.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}

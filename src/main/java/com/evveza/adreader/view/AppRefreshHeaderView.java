/*
 * Pull-to-refresh header for SmartRefreshLayout that inflates a layout holding a RefreshHeard view
 * and drives that view from the layout's callbacks. While the header moves, onMoving passes the
 * drag percent to it. Entering the Refreshing state starts its animation, and onFinish stops it.
 * The theme given at construction or through setHeaderStyle picks the loading image, and most
 * other callbacks are left empty.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.evveza.adreader.R;

public class AppRefreshHeaderView extends RelativeLayout implements RefreshHeader {
    /**
     * Taken from the inflated layout; the animation and drag methods check it for null before use.
     */
    private RefreshHeard headerView;

    public AppRefreshHeaderView(Context context) {
        super(context);
        // Theme 0 selects the white loading image.
        initView(context, 0);
    }

    public AppRefreshHeaderView(Context context, int theme) {
        super(context);
        initView(context, theme);
    }

    public AppRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 0);
    }

    public AppRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, 0);
    }

    private void initView(Context context, int theme) {
        // Passing this as the root attaches the layout's children to this header, so the search
        // below runs inside it.
        View view = inflate(context, R.layout.module_app_refresh_header, this);
        headerView = view.findViewById(R.id.refresh_heard_view);
        // setHeaderStyle uses headerView without a null check, so the layout has to contain
        // refresh_heard_view.
        setHeaderStyle(theme);
    }

    void startAnimation() {
        if (headerView != null) {
            headerView.startAnimation();
        }
    }
    void stopAnimation() {
        if (headerView != null) {
            headerView.stopAnimation();
        }
    }
    @Override
    public void setPrimaryColors(int... colors) {
    }
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if(headerView != null){
            // Forwarded on every move, both while the user drags and while the header springs
            // back.
            headerView.setPercent(percent);
        }
    }
    @NonNull
    @Override
    public View getView() {
        return this;
    }
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//不能null
    }
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopAnimation();
        // Returning 0 asks for no delay before the layout closes the header.
        return 0;
    }
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height,
                  int maxDragHeight) {
    }
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                  @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only Refreshing starts the animation; every other state leaves it as it is until
        // onFinish stops it.
        switch (newState) {
            case Refreshing:
                startAnimation();
                break;
            default:
                break;
        }
    }

    public void setHeaderStyle(int theme) {
        // Theme 1 uses the theme-coloured loading image; any other value, including 0, falls back
        // to the white one.
        if (theme == 1) {
            headerView.setBitmap(R.drawable.loading_with_theme_color);
        } else {
            headerView.setBitmap(R.drawable.loading_white);
        }
    }
}

/*
 * Shows a centered "加载失败，点击重试" label at the end of a list whose next page failed to load. A tap
 * passes the render object and an empty trace to the listener.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The last row of a list whose next page failed to load: "加载失败，点击重试". A tap tells the
 * listener, which loads the page again.
 */
public class LoadErrorViewHolder extends BaseViewHolder {

    public LoadErrorViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        // The label is added only when the view is a ViewGroup with no children, so an inflated
        // layout that has its own content is left unchanged.
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() > 0) {
            return;
        }
        TextView text = new TextView(view.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xff999999);
        text.setText("加载失败，点击重试");
        // 20 dp of top and bottom padding in pixels, for example 40 px at density 2.
        int padding = (int) (20 * view.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        ((ViewGroup) view).addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        // The handler is set on every bind so that it reports the render object bound now.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(renderObject, "");
            }
        });
    }
}

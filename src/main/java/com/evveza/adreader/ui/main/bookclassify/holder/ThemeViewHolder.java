/*
 * Renders one second-level classify as a rounded label on the row's background colour and passes
 * taps to the row listener.
 */
package com.evveza.adreader.ui.main.bookclassify.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.util.Util;

/**
 * A theme (second-level classify) cell: its name on the row's colour. A tap reports the classify
 * to the row listener.
 */
public class ThemeViewHolder extends BaseViewHolder {
    private TextView nameView;

    public ThemeViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        nameView = view.findViewById(R.id.classify_content_theme_title);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        ContentItem item = (ContentItem) renderObject;
        // Falls back to the row's own name when no classify is attached.
        nameView.setText(item.classifyBean == null ? item.name : item.classifyBean.name);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Util.Size.dp2px(4.0F));
        // A new rounded background is built on each render. An empty bgColor gives gray; otherwise
        // the text must be in a form Color.parseColor accepts, such as "#RRGGBB".
        background.setColor(TextUtils.isEmpty(item.bgColor) ? Color.GRAY : Color.parseColor(item.bgColor));
        nameView.setBackground(background);
        // Copies the navigation's mark on the row into the view's selected state.
        itemView.setSelected(item.selected);
        itemView.setOnClickListener(v -> {
            if (viewHolderListener != null) {
                // Reports the classify itself, which is null when the row carries only a name.
                viewHolderListener.onClickListener(item.classifyBean, "");
            }
        });
    }
}

package com.evveza.adreader.ui.main.rankList.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The tips row at the end of a list. Its layout carries the text; a tap reports the bound object
 * to the row listener.
 */
public class TipsViewHolder extends BaseViewHolder {

    public TipsViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        itemView.setOnClickListener(v -> {
            if (viewHolderListener != null) {
                viewHolderListener.onClickListener(viewRenderObject, "");
            }
        });
    }
}

package com.evveza.adreader.ui.main.rankList.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The "show more" row at the end of a rank list; a tap reports the bound object to the row
 * listener.
 */
public class ShowMoreViewHolder extends BaseViewHolder {

    public ShowMoreViewHolder(@NonNull View itemView, Activity activity) {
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

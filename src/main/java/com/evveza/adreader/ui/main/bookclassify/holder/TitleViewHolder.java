/*
 * Shows the title of a classify-page item: the base holder binds the row view, instantiateUI finds
 * the title text view, and renderView writes the item's title into it.
 */
package com.evveza.adreader.ui.main.bookclassify.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * A group title row of the classify page.
 */
public class TitleViewHolder extends BaseViewHolder {
    private TextView titleView;

    public TitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        titleView = view.findViewById(R.id.classify_item_title);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        // The render object must be a ContentItem; any other type fails here with a
        // ClassCastException.
        ContentItem item = (ContentItem) renderObject;
        titleView.setText(item.title);
    }
}

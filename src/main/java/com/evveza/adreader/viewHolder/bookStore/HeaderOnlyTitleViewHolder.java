/*
 * Binds a book store title row. The first item in the render object's item list supplies the title
 * text, but only when it is a BookStoreHeaderOnlyText.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.binding.BookStoreItemTypeHeaderBinding;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

/**
 * A title row of a book store list: the display name of its BookStoreHeaderOnlyText.
 */
public class HeaderOnlyTitleViewHolder extends BaseViewHolder {
    private BookStoreItemTypeHeaderBinding binding;

    public HeaderOnlyTitleViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        binding = BookStoreItemTypeHeaderBinding.bind(view);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        List<Object> items = ((BookStoreRenderObject) renderObject).getItems();
        // An empty list, or a first item of another type, sets an empty title. This clears any
        // text left from an earlier row bound to this holder.
        Object first = items.isEmpty() ? null : items.get(0);
        binding.headerTitle.setText(first instanceof BookStoreHeaderOnlyText
                ? ((BookStoreHeaderOnlyText) first).getDisplayName() : "");
    }
}

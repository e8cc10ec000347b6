/*
 * Binds the title row of a recommended shelf section, putting the render object's title into the
 * binding's sectionRightMore view.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.BookShelfSectionHeaderBinding;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The header of a recommended section under the shelf (style 1): the section's title.
 */
public class BookShelfSectionHeader1 extends BaseViewHolder {
    /**
     * Protected so that BookShelfSectionHeader2 can hide sectionImg in the same binding after this
     * constructor has bound it.
     */
    protected final BookShelfSectionHeaderBinding binding;

    public BookShelfSectionHeader1(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_header1, parent, false), activity);
        binding = BookShelfSectionHeaderBinding.bind(itemView);
    }

    @Override
    public void renderView(Object data, boolean isEditState, boolean checked, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookShelfRenderObject renderObject = (BookShelfRenderObject) data;
        // A null or empty title falls back to "猜你喜欢". The fallback is set on each bind, so a
        // reused holder never keeps an earlier section's title.
        binding.sectionRightMore.setText(TextUtils.isEmpty(renderObject.title) ? "猜你喜欢" : renderObject.title);
    }
}

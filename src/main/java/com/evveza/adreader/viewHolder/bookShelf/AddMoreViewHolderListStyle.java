package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.BookShelfItemAddMoreBinding;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The "add books" entry at the end of the shelf list; a tap tells the listener with the entry's
 * shelf item. It is dimmed while the shelf is edited.
 */
public class AddMoreViewHolderListStyle extends BaseViewHolder {
    private final BookShelfItemAddMoreBinding binding;

    public AddMoreViewHolderListStyle(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.fragment_book_shelf_item_add_more_ll_new, parent, false), activity);
        binding = BookShelfItemAddMoreBinding.bind(itemView);
    }

    @Override
    public void renderView(Object data, boolean isEditState, boolean checked, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookShelfRenderObject renderObject = (BookShelfRenderObject) data;
        binding.introView.setText("添加书籍");
        binding.getRoot().setAlpha(isEditState ? 0.4f : 1f);
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(renderObject.bookShelfItem, "");
            }
        });
    }
}

/*
 * Gives typed access to the fragment_book_store_item layout, whose RelativeLayout root holds a
 * RecyclerView, a SmartRefreshLayout and a text view. The inflate overloads build the layout and
 * pass the root to bind. bind finds the three children by id in that order and throws a
 * NullPointerException naming the first one it cannot find. The private constructor sets all
 * references once.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class BookStoreItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView itemRecycler;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView changeModeButton;

    private BookStoreItemBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView bookStoreItemRecyclerview, @NonNull SmartRefreshLayout bookStoreRefreshLayout, @NonNull AppCompatTextView tvChangeModeBtn) {
        this.rootView = rootView;
        this.itemRecycler = bookStoreItemRecyclerview;
        this.refreshLayout = bookStoreRefreshLayout;
        this.changeModeButton = tvChangeModeBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookup order decides which id the error reports when several views are absent: with
            // both the recycler and the refresh layout missing, only book_store_item_recyclerview
            // is named.
            id = R.id.book_store_item_recyclerview;
            RecyclerView bookStoreItemRecyclerview = rootView.findViewById(id);
            if (bookStoreItemRecyclerview == null) {
                break missingId;
            }

            id = R.id.book_store_refreshLayout;
            SmartRefreshLayout bookStoreRefreshLayout = rootView.findViewById(id);
            if (bookStoreRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_change_mode_btn;
            AppCompatTextView tvChangeModeBtn = rootView.findViewById(id);
            if (tvChangeModeBtn == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException once all
            // three lookups have passed.
            return new BookStoreItemBinding((RelativeLayout) rootView, bookStoreItemRecyclerview,
                    bookStoreRefreshLayout, tvChangeModeBtn);
        }
        // id still holds the value from the failed lookup, because each break directly follows
        // that lookup's own assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BookStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the addView below needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_book_store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

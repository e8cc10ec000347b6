/*
 * Binds the fragment_book_store_rkl_item_type_rank_four layout: a RelativeLayout root with a
 * LinearLayout, a FrameLayout, two image views and a text view held in final fields. The inflate
 * overloads inflate the layout, optionally add it to a parent, and hand it to bind. bind looks up
 * all five ids and either returns a complete binding or throws naming the first missing one.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class RankFourItemBinding implements ViewBinding {
    /**
     * This is the same object passed to bind, cast to RelativeLayout, and is returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bookCoverContainer;

    @NonNull
    public final FrameLayout itemSpecialContain;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final AppCompatImageView ivTag;

    @NonNull
    public final AppCompatTextView tvBookName;

    /**
     * The constructor is private, so only bind creates instances, after confirming each view is
     * non-null.
     */
    private RankFourItemBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bookCoverContainer, @NonNull FrameLayout itemSpecialContain,
            @NonNull ImageView ivCover, @NonNull AppCompatImageView ivTag,
            @NonNull AppCompatTextView tvBookName) {
        this.rootView = rootView;
        this.bookCoverContainer = bookCoverContainer;
        this.itemSpecialContain = itemSpecialContain;
        this.ivCover = ivCover;
        this.ivTag = ivTag;
        this.tvBookName = tvBookName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankFourItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false, so the inflater returns this layout's root and parent only
     * provides layout params. With attachToParent true, parent must not be null or addView throws.
     */
    @NonNull
    public static RankFourItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankFourItemBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first one missing is reported by its id.
        int id;
        // A break jumps to the throw with id left at the failed lookup. For example, if iv_tag is
        // absent, book_cover_container, item_special_contain and iv_cover resolve, and the message
        // names iv_tag.
        missingId: {
            id = R.id.book_cover_container;
            LinearLayout bookCoverContainer = rootView.findViewById(id);
            if (bookCoverContainer == null) {
                break missingId;
            }

            id = R.id.item_special_contain;
            FrameLayout itemSpecialContain = rootView.findViewById(id);
            if (itemSpecialContain == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            AppCompatImageView ivTag = rootView.findViewById(id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            // The root cast happens after all five lookups and throws ClassCastException if the
            // layout root is not a RelativeLayout.
            return new RankFourItemBinding((RelativeLayout) rootView, bookCoverContainer,
                    itemSpecialContain, ivCover, ivTag, tvBookName);
        }
        // The numeric id is converted to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

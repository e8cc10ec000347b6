/*
 * Gives typed access to six views in the fragment_book_store_rkl_item_type_rank_three layout,
 * whose root must be a RelativeLayout. Both inflate methods inflate the layout and hand the root
 * to bind. Bind looks up each child id in a fixed order and calls the private constructor only
 * once all six are found. If any id finds nothing, bind stops there and throws a
 * NullPointerException carrying that id's resource name; later ids are not checked.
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

public final class BookStoreRankItemBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bookCoverContainer;

    @NonNull
    public final FrameLayout itemSpecialContain;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final AppCompatImageView ivTag;

    @NonNull
    public final AppCompatTextView tvBookName;

    /**
     * Reachable only from bind, so every argument has already been null-checked. The root is
     * stored as given and is what getRoot returns.
     */
    private BookStoreRankItemBinding2(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bookCoverContainer,
            @NonNull FrameLayout itemSpecialContain,
            @NonNull ImageView ivCover,
            @NonNull ImageView ivMark,
            @NonNull AppCompatImageView ivTag,
            @NonNull AppCompatTextView tvBookName) {
        this.rootView = rootView;
        this.bookCoverContainer = bookCoverContainer;
        this.itemSpecialContain = itemSpecialContain;
        this.ivCover = ivCover;
        this.ivMark = ivMark;
        this.ivTag = ivTag;
        this.tvBookName = tvBookName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreRankItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so this call returns the inflated root
        // itself. The optional addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreRankItemBinding2 bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // The order of lookups decides which id is reported when several views are missing. For
        // example, if both iv_mark and tv_book_name are absent, the break happens at iv_mark, and
        // that is the name in the message.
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
            id = R.id.iv_mark;
            ImageView ivMark = rootView.findViewById(id);
            if (ivMark == null) {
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

            // The cast comes after the lookups, so a root of the wrong type fails with
            // ClassCastException rather than the missing-id message.
            return new BookStoreRankItemBinding2((RelativeLayout) rootView, bookCoverContainer,
                itemSpecialContain, ivCover, ivMark, ivTag, tvBookName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

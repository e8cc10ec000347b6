/*
 * Gives typed access to the four children of the book recommendation item layout, all under a
 * ConstraintLayout root: a RatioImageView cover, a shadow ImageView and two text views. inflate
 * creates the tree from book_detail_recommend_item and hands its root to bind. bind resolves the
 * ids in a fixed order and stores the views in final fields. The field names drop the iv and tv
 * prefixes of the layout ids, so bookPic comes from iv_book_pic and bookName comes from
 * tv_book_name.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.RatioImageView;

public final class BookDetailRecommendItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RatioImageView bookPic;

    @NonNull
    public final ImageView bottomShadow;

    @NonNull
    public final AppCompatTextView bookDesc;

    @NonNull
    public final AppCompatTextView bookName;

    /**
     * The constructor is private, so instances come only from bind, after every child has been
     * found non-null.
     */
    private BookDetailRecommendItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RatioImageView ivBookPic, @NonNull ImageView ivBottomShadow,
            @NonNull AppCompatTextView tvBookDesc, @NonNull AppCompatTextView tvBookName) {
        this.rootView = rootView;
        this.bookPic = ivBookPic;
        this.bottomShadow = ivBottomShadow;
        this.bookDesc = tvBookDesc;
        this.bookName = tvBookName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets its layout parameters apply to the item root.
        // Attaching is done separately, so bind always receives the item's own root.
        View root = inflater.inflate(R.layout.book_detail_recommend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailRecommendItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.iv_book_pic;
            // Lookups run in the order cover, shadow, description, name. When several views are
            // missing, the error names the first one in this order, for example iv_book_pic even
            // if tv_book_name is also absent.
            RatioImageView ivBookPic = rootView.findViewById(id);
            if (ivBookPic == null) {
                break missingId;
            }

            id = R.id.iv_bottom_shadow;
            ImageView ivBottomShadow = rootView.findViewById(id);
            if (ivBottomShadow == null) {
                break missingId;
            }

            id = R.id.tv_book_desc;
            AppCompatTextView tvBookDesc = rootView.findViewById(id);
            if (tvBookDesc == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout. A different root type throws a
            // ClassCastException here after all four lookups have succeeded.
            return new BookDetailRecommendItemBinding((ConstraintLayout) rootView, ivBookPic,
                    ivBottomShadow, tvBookDesc, tvBookName);
        }
        // id still holds the lookup that returned null, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the ten child views of a ranking item layout whose root is a LinearLayout: four image
 * views, a RelativeLayout and five text views. inflate creates the tree from the layout resource
 * and passes its root to bind. bind fetches each child by ID in a fixed order and constructs the
 * binding only once all ten exist. A failure at any step throws before construction, so a returned
 * binding never has null fields.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class FragmentBookStoreRklItemTypeRankSingle2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAuthor;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivCover;

    /**
     * Declared as AppCompatImageView, unlike the three plain ImageView fields, so the view under
     * iv_tag must be that class or a subclass for bind to succeed.
     */
    @NonNull
    public final AppCompatImageView ivTag;

    /**
     * A container inside the root, found by ID; it is not the root itself.
     */
    @NonNull
    public final RelativeLayout rlBg;

    @NonNull
    public final AppCompatTextView tvBookAuthor;

    @NonNull
    public final AppCompatTextView tvBookInfo;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvBookType;

    @NonNull
    public final AppCompatTextView tvHot;

    /**
     * Private; only bind calls it, with all eleven arguments already checked non-null.
     */
    private FragmentBookStoreRklItemTypeRankSingle2Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivAuthor, @NonNull ImageView ivBackground, @NonNull ImageView ivCover,
            @NonNull AppCompatImageView ivTag, @NonNull RelativeLayout rlBg,
            @NonNull AppCompatTextView tvBookAuthor, @NonNull AppCompatTextView tvBookInfo,
            @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvBookType,
            @NonNull AppCompatTextView tvHot) {
        this.rootView = rootView;
        this.ivAuthor = ivAuthor;
        this.ivBackground = ivBackground;
        this.ivCover = ivCover;
        this.ivTag = ivTag;
        this.rlBg = rlBg;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookInfo = tvBookInfo;
        this.tvBookName = tvBookName;
        this.tvBookType = tvBookType;
        this.tvHot = tvHot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreRklItemTypeRankSingle2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Convenience overload for callers with no container; the caller attaches getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreRklItemTypeRankSingle2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent, which is what bind must receive. The optional attach follows and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_single_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreRklItemTypeRankSingle2Binding bind(@NonNull View rootView) {
        // Resolve each required child; on the first missing one, break out and report its ID.
        int id;
        // The lookup order decides which ID is reported when several are absent. If both iv_cover
        // and tv_hot are missing, the break fires at iv_cover, tv_hot is never looked up, and the
        // message names only iv_cover.
        missingId: {
            id = R.id.iv_author;
            ImageView ivAuthor = rootView.findViewById(id);
            if (ivAuthor == null) {
                break missingId;
            }

            id = R.id.iv_background;
            ImageView ivBackground = rootView.findViewById(id);
            if (ivBackground == null) {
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

            id = R.id.rl_bg;
            RelativeLayout rlBg = rootView.findViewById(id);
            if (rlBg == null) {
                break missingId;
            }

            id = R.id.tv_book_author;
            AppCompatTextView tvBookAuthor = rootView.findViewById(id);
            if (tvBookAuthor == null) {
                break missingId;
            }

            id = R.id.tv_book_info;
            AppCompatTextView tvBookInfo = rootView.findViewById(id);
            if (tvBookInfo == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_book_type;
            AppCompatTextView tvBookType = rootView.findViewById(id);
            if (tvBookType == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            AppCompatTextView tvHot = rootView.findViewById(id);
            if (tvHot == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null. The root cast can still throw
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentBookStoreRklItemTypeRankSingle2Binding((LinearLayout) rootView,
                    ivAuthor, ivBackground, ivCover, ivTag, rlBg, tvBookAuthor, tvBookInfo,
                    tvBookName, tvBookType, tvHot);
        }
        // id still holds the ID whose lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

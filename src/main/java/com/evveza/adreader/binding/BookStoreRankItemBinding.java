/*
 * Binds the views of the R.layout.fragment_book_store_rkl_item_type_rank_single_1 layout to typed
 * final fields, so callers reach each child view without repeated lookups. A caller either
 * inflates the layout through inflate or inflateInto, both of which end in bind, or passes an
 * already inflated root straight to bind. bind looks up ten child views by id in a fixed order and
 * creates an instance only when all of them are found; otherwise it throws. An instance holds only
 * these references, and getRoot hands back the LinearLayout that was bound.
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

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class BookStoreRankItemBinding implements ViewBinding {

    /**
     * Root that bind received, kept private and exposed through getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.button_read_book; each other public field is bound from the id whose
     * snake_case name matches its own name.
     */
    @NonNull
    public final AppCompatTextView buttonReadBook;

    @NonNull
    public final ImageView ivAuthor;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final AppCompatImageView ivTag;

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

    private BookStoreRankItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView buttonReadBook, @NonNull ImageView ivAuthor, @NonNull ImageView ivBackground, @NonNull ImageView ivCover, @NonNull AppCompatImageView ivTag, @NonNull RelativeLayout rlBg, @NonNull AppCompatTextView tvBookAuthor, @NonNull AppCompatTextView tvBookInfo, @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvBookType) {
        this.rootView = rootView;
        this.buttonReadBook = buttonReadBook;
        this.ivAuthor = ivAuthor;
        this.ivBackground = ivBackground;
        this.ivCover = ivCover;
        this.ivTag = ivTag;
        this.rlBg = rlBg;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookInfo = tvBookInfo;
        this.tvBookName = tvBookName;
        this.tvBookType = tvBookType;
    }

    @NonNull
    public static BookStoreRankItemBinding bind(@NonNull View view) {
        // id always holds the id about to be looked up, so the throw at the end names the first
        // missing view. For example, if iv_cover is absent, id is R.id.iv_cover at that point and
        // the later ids are never checked.
        int id = R.id.button_read_book;
        // findViewById searches the given view and its descendants; the cast throws
        // ClassCastException if the layout declares a different view class under this id.
        AppCompatTextView buttonReadBook = (AppCompatTextView) view.findViewById(R.id.button_read_book);
        if (buttonReadBook != null) {
            id = R.id.iv_author;
            ImageView ivAuthor = (ImageView) view.findViewById(R.id.iv_author);
            if (ivAuthor != null) {
                id = R.id.iv_background;
                ImageView ivBackground = (ImageView) view.findViewById(R.id.iv_background);
                if (ivBackground != null) {
                    id = R.id.iv_cover;
                    ImageView ivCover = (ImageView) view.findViewById(R.id.iv_cover);
                    if (ivCover != null) {
                        id = R.id.iv_tag;
                        AppCompatImageView ivTag = (AppCompatImageView) view.findViewById(R.id.iv_tag);
                        if (ivTag != null) {
                            id = R.id.rl_bg;
                            RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
                            if (rlBg != null) {
                                id = R.id.tv_book_author;
                                AppCompatTextView tvBookAuthor = (AppCompatTextView) view.findViewById(R.id.tv_book_author);
                                if (tvBookAuthor != null) {
                                    id = R.id.tv_book_info;
                                    AppCompatTextView tvBookInfo = (AppCompatTextView) view.findViewById(R.id.tv_book_info);
                                    if (tvBookInfo != null) {
                                        id = R.id.tv_book_name;
                                        AppCompatTextView tvBookName = (AppCompatTextView) view.findViewById(R.id.tv_book_name);
                                        if (tvBookName != null) {
                                            id = R.id.tv_book_type;
                                            AppCompatTextView tvBookType = (AppCompatTextView) view.findViewById(R.id.tv_book_type);
                                            if (tvBookType != null) {
                                                // Casting view to LinearLayout requires the bound
                                                // root to be a LinearLayout; binding any other root
                                                // type fails here.
                                                return new BookStoreRankItemBinding((LinearLayout) view, buttonReadBook, ivAuthor, ivBackground, ivCover, ivTag, rlBg, tvBookAuthor, tvBookInfo, tvBookName, tvBookType);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BookStoreRankItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root is neither attached to a container nor given layout params
        // from one.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static BookStoreRankItemBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed to LayoutInflater so the root's layout params are generated from
        // viewGroup, but attaching is left to the code below, so the call returns the root rather
        // than the parent.
        View root = layoutInflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_single_1, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that bind received, typed as LinearLayout instead of View.
        return this.rootView;
    }
}

/*
 * Binds one cloudy bookshelf list row. Its RelativeLayout root holds a YYButton, cover, select and
 * tag images, and three text views for the already-on-bookshelf note, the author and the book
 * name. The class name does not match its layout, since inflate loads
 * R.layout.cloudy_bookshelf_list_item. Both inflate forms end in bind, which resolves the seven
 * children in a fixed order and throws on the first one missing, so a returned binding has all
 * seven set.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class ItemCloudyBookshelfBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field, parameter and local names match each other but mostly not the layout ids, which carry
     * iv_ and tv_ prefixes; for example, cover comes from R.id.iv_cover.
     */
    @NonNull
    public final YYButton button;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView selectIcon;

    @NonNull
    public final ImageView tagIcon;

    @NonNull
    public final AppCompatTextView alreadyOnBookshelfText;

    @NonNull
    public final AppCompatTextView bookAuthorText;

    @NonNull
    public final AppCompatTextView bookNameText;

    /**
     * The constructor is private, so callers get instances only through inflate or bind.
     */
    private ItemCloudyBookshelfBinding(@NonNull RelativeLayout rootView, @NonNull YYButton button,
            @NonNull ImageView cover, @NonNull ImageView selectIcon, @NonNull ImageView tagIcon,
            @NonNull AppCompatTextView alreadyOnBookshelfText, @NonNull AppCompatTextView bookAuthorText,
            @NonNull AppCompatTextView bookNameText) {
        this.rootView = rootView;
        this.button = button;
        this.cover = cover;
        this.selectIcon = selectIcon;
        this.tagIcon = tagIcon;
        this.alreadyOnBookshelfText = alreadyOnBookshelfText;
        this.bookAuthorText = bookAuthorText;
        this.bookNameText = bookNameText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCloudyBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCloudyBookshelfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cloudy_bookshelf_list_item, parent, false);
        // The root is attached after inflation, with the parent's layout params already applied. A
        // null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCloudyBookshelfBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run button, iv_cover, iv_select_icon, iv_tag, then the three tv_ ids. If both
        // iv_tag and tv_book_name are missing, the message names only iv_tag; once iv_tag is
        // added, the next run reports tv_book_name.
        missingId: {
            id = R.id.button;
            YYButton button = rootView.findViewById(R.id.button);
            if (button == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView cover = rootView.findViewById(R.id.iv_cover);
            if (cover == null) {
                break missingId;
            }

            id = R.id.iv_select_icon;
            ImageView selectIcon = rootView.findViewById(R.id.iv_select_icon);
            if (selectIcon == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView tagIcon = rootView.findViewById(R.id.iv_tag);
            if (tagIcon == null) {
                break missingId;
            }

            id = R.id.tv_already_on_bookshelf;
            AppCompatTextView alreadyOnBookshelfText = rootView.findViewById(R.id.tv_already_on_bookshelf);
            if (alreadyOnBookshelfText == null) {
                break missingId;
            }

            id = R.id.tv_book_author;
            AppCompatTextView bookAuthorText = rootView.findViewById(R.id.tv_book_author);
            if (bookAuthorText == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView bookNameText = rootView.findViewById(R.id.tv_book_name);
            if (bookNameText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which also matches the field
            // order. The cast assumes the row's root is a RelativeLayout.
            return new ItemCloudyBookshelfBinding((RelativeLayout) rootView, button, cover, selectIcon,
                    tagIcon, alreadyOnBookshelfText, bookAuthorText, bookNameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

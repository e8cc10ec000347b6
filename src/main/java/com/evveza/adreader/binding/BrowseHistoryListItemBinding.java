/*
 * Holds typed references to the views of the browse_history_list_item layout. Either inflate
 * overload inflates that layout and hands its root to bind. bind looks up each required child by
 * id and throws NullPointerException naming the first id it cannot find; otherwise it builds an
 * instance through the private constructor. Since no instance exists until every lookup succeeds,
 * every public view field is non-null for the life of the object.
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

public final class BrowseHistoryListItemBinding implements ViewBinding {
    /**
     * bind casts the view it receives to ConstraintLayout, so a layout with another root class
     * fails with ClassCastException before any field is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView button;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivSelectIcon;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final AppCompatTextView tvAlreadyOnBookshelf;

    @NonNull
    public final AppCompatTextView tvBookAuthor;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvBookReadState;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after every
     * lookup returned a view.
     */
    private BrowseHistoryListItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView button, @NonNull final ImageView ivCover,
            @NonNull final ImageView ivSelectIcon, @NonNull final ImageView ivTag,
            @NonNull final AppCompatTextView tvAlreadyOnBookshelf,
            @NonNull final AppCompatTextView tvBookAuthor,
            @NonNull final AppCompatTextView tvBookName,
            @NonNull final AppCompatTextView tvBookReadState) {
        this.rootView = rootView;
        this.button = button;
        this.ivCover = ivCover;
        this.ivSelectIcon = ivSelectIcon;
        this.ivTag = ivTag;
        this.tvAlreadyOnBookshelf = tvAlreadyOnBookshelf;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookName = tvBookName;
        this.tvBookReadState = tvBookReadState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrowseHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrowseHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the item root itself rather than
        // the parent, while a non-null parent still supplies its LayoutParams; attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.browse_history_list_item, parent, false);
        // Passing true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrowseHistoryListItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding that lookup's id;
        // lookups run in field order, so when several views are missing only the first is
        // reported.
        missingId: {
            id = R.id.button;
            // findViewById searches rootView and all its descendants; a view with this id but
            // another class fails at this assignment with ClassCastException instead of reaching
            // the null check.
            AppCompatTextView button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_select_icon;
            ImageView ivSelectIcon = rootView.findViewById(id);
            if (ivSelectIcon == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView ivTag = rootView.findViewById(id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tv_already_on_bookshelf;
            AppCompatTextView tvAlreadyOnBookshelf = rootView.findViewById(id);
            if (tvAlreadyOnBookshelf == null) {
                break missingId;
            }

            id = R.id.tv_book_author;
            AppCompatTextView tvBookAuthor = rootView.findViewById(id);
            if (tvBookAuthor == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_book_read_state;
            AppCompatTextView tvBookReadState = rootView.findViewById(id);
            if (tvBookReadState == null) {
                break missingId;
            }

            return new BrowseHistoryListItemBinding((ConstraintLayout) rootView, button, ivCover,
                    ivSelectIcon, ivTag, tvAlreadyOnBookshelf, tvBookAuthor, tvBookName,
                    tvBookReadState);
        }
        // Example: if iv_cover is absent but button exists, id holds R.id.iv_cover here and the
        // message ends with its full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

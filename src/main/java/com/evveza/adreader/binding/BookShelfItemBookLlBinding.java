/*
 * Holds typed references to the nine child views of the fragment_book_shelf_item_book_ll layout,
 * whose root is a YYConstraintLayout. inflate creates the tree and hands it to bind, while bind
 * alone accepts a tree built elsewhere. bind resolves every id under the root in a fixed order and
 * returns a binding only when none is missing. The first absent id ends the search and is named in
 * the thrown exception.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYConstraintLayout;

public final class BookShelfItemBookLlBinding implements ViewBinding {
    @NonNull
    private final YYConstraintLayout root;

    @NonNull
    public final ImageView bookCheck;

    @NonNull
    public final ImageView bookDesPoint1;

    @NonNull
    public final AppCompatTextView bookName;

    @NonNull
    public final TextView bookState;

    @NonNull
    public final AppCompatTextView bottomLabelTv;

    @NonNull
    public final AppCompatTextView itemBookScore;

    @NonNull
    public final AppCompatTextView itemBookState;

    @NonNull
    public final AppCompatTextView itemBookType;

    @NonNull
    public final ImageView ivCover;

    private BookShelfItemBookLlBinding(@NonNull YYConstraintLayout rootView, @NonNull ImageView bookCheck,
            @NonNull ImageView bookDesPoint1, @NonNull AppCompatTextView bookName, @NonNull TextView bookState,
            @NonNull AppCompatTextView bottomLabelTv, @NonNull AppCompatTextView itemBookScore,
            @NonNull AppCompatTextView itemBookState, @NonNull AppCompatTextView itemBookType,
            @NonNull ImageView ivCover) {
        this.root = rootView;
        this.bookCheck = bookCheck;
        this.bookDesPoint1 = bookDesPoint1;
        this.bookName = bookName;
        this.bookState = bookState;
        this.bottomLabelTv = bottomLabelTv;
        this.itemBookScore = itemBookScore;
        this.itemBookState = itemBookState;
        this.itemBookType = itemBookType;
        this.ivCover = ivCover;
    }

    /**
     * Returns the root with its concrete YYConstraintLayout type rather than plain View.
     */
    @Override
    @NonNull
    public YYConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false): nothing is attached, and no parent supplies layout
     * parameters.
     */
    @NonNull
    public static BookShelfItemBookLlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookShelfItemBookLlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return this layout's root, not parent.
        // When attachToParent is true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_book_shelf_item_book_ll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookShelfItemBookLlBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // findViewById searches rootView and its descendants; a null result breaks out with id
        // still naming the view that was not found.
        missingId: {
            id = R.id.book_check;
            ImageView bookCheck = rootView.findViewById(id);
            if (bookCheck == null) {
                break missingId;
            }

            id = R.id.book_des_point1;
            ImageView bookDesPoint1 = rootView.findViewById(id);
            if (bookDesPoint1 == null) {
                break missingId;
            }

            id = R.id.book_name;
            AppCompatTextView bookName = rootView.findViewById(id);
            if (bookName == null) {
                break missingId;
            }

            // This one is typed as TextView while its neighbours are AppCompatTextView. The result
            // of findViewById is cast on assignment, so a view of an unrelated type here throws
            // ClassCastException instead of the missing-view exception.
            id = R.id.book_state;
            TextView bookState = rootView.findViewById(id);
            if (bookState == null) {
                break missingId;
            }

            id = R.id.bottom_label_tv;
            AppCompatTextView bottomLabelTv = rootView.findViewById(id);
            if (bottomLabelTv == null) {
                break missingId;
            }

            id = R.id.item_book_score;
            AppCompatTextView itemBookScore = rootView.findViewById(id);
            if (itemBookScore == null) {
                break missingId;
            }

            id = R.id.item_book_state;
            AppCompatTextView itemBookState = rootView.findViewById(id);
            if (itemBookState == null) {
                break missingId;
            }

            id = R.id.item_book_type;
            AppCompatTextView itemBookType = rootView.findViewById(id);
            if (itemBookType == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            // Every lookup has succeeded here; the root cast fails with ClassCastException if
            // rootView is not a YYConstraintLayout.
            return new BookShelfItemBookLlBinding((YYConstraintLayout) rootView, bookCheck, bookDesPoint1, bookName,
                    bookState, bottomLabelTv, itemBookScore, itemBookState, itemBookType, ivCover);
        }
        // Example: if only iv_cover is absent, eight lookups succeed, the ninth returns null, and
        // the message carries the resource name of R.id.iv_cover.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

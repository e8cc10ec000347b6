/*
 * Holds typed references to the views of the book_shelf_menu_layout layout, whose root is a
 * CardView. Either inflate overload builds the view tree from that layout and hands it to bind,
 * which looks up eight child views by id and stores them in final fields. Callers may also call
 * bind directly on a tree they already inflated. The private constructor sets every field once, so
 * one instance stays tied to one view tree. bind throws if any child is absent, so an instance
 * never holds a null view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYLinearLayout;

public final class BookShelfMenuBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final YYLinearLayout importLocalBookLayout;

    @NonNull
    public final ImageView managerImage;

    @NonNull
    public final AppCompatTextView managerBookShelfText;

    @NonNull
    public final YYLinearLayout menuStyleLayout;

    @NonNull
    public final ImageView menuStyleImage;

    @NonNull
    public final AppCompatTextView menuStyleTitle;

    @NonNull
    public final YYLinearLayout menuManagerLayout;

    @NonNull
    public final View switchModeLine;

    /**
     * Takes the views in the order bind found them and stores each under its public field name,
     * e.g. menuPopBsStyle becomes menuStyleLayout and ivManager becomes managerImage.
     */
    private BookShelfMenuBinding(@NonNull CardView rootView, @NonNull YYLinearLayout importLocalBook, @NonNull ImageView ivManager, @NonNull AppCompatTextView managerBookShelfTv, @NonNull YYLinearLayout menuPopBsStyle, @NonNull ImageView menuPopBsStyleImg, @NonNull AppCompatTextView menuPopBsStyleTitle, @NonNull YYLinearLayout menuPopManager, @NonNull View switchModeLine) {
        this.rootView = rootView;
        this.importLocalBookLayout = importLocalBook;
        this.managerImage = ivManager;
        this.managerBookShelfText = managerBookShelfTv;
        this.menuStyleLayout = menuPopBsStyle;
        this.menuStyleImage = menuPopBsStyleImg;
        this.menuStyleTitle = menuPopBsStyleTitle;
        this.menuManagerLayout = menuPopManager;
        this.switchModeLine = switchModeLine;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the same CardView that bind received, which is the layout root when the instance
        // came from inflate.
        return rootView;
    }

    /**
     * Expects rootView to be the CardView at the top of this layout; each findViewById call
     * searches rootView and all of its descendants.
     */
    @NonNull
    public static BookShelfMenuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // id is reassigned before each lookup so that after a break it still names the view
            // that failed; e.g. if only iv_manager is absent, id holds R.id.iv_manager and the
            // message names that resource.
            id = R.id.import_local_book;
            YYLinearLayout importLocalBook = rootView.findViewById(id);
            if (importLocalBook == null) {
                break missingId;
            }

            id = R.id.iv_manager;
            ImageView ivManager = rootView.findViewById(id);
            if (ivManager == null) {
                break missingId;
            }

            id = R.id.manager_book_shelf_tv;
            AppCompatTextView managerBookShelfTv = rootView.findViewById(id);
            if (managerBookShelfTv == null) {
                break missingId;
            }

            id = R.id.menu_pop_bs_style;
            YYLinearLayout menuPopBsStyle = rootView.findViewById(id);
            if (menuPopBsStyle == null) {
                break missingId;
            }

            id = R.id.menu_pop_bs_style_img;
            ImageView menuPopBsStyleImg = rootView.findViewById(id);
            if (menuPopBsStyleImg == null) {
                break missingId;
            }

            id = R.id.menu_pop_bs_style_title;
            AppCompatTextView menuPopBsStyleTitle = rootView.findViewById(id);
            if (menuPopBsStyleTitle == null) {
                break missingId;
            }

            id = R.id.menu_pop_manager;
            YYLinearLayout menuPopManager = rootView.findViewById(id);
            if (menuPopManager == null) {
                break missingId;
            }

            id = R.id.switch_mode_line;
            View switchModeLine = rootView.findViewById(id);
            if (switchModeLine == null) {
                break missingId;
            }

            // The cast runs only after all eight lookups succeed, so a root of another type throws
            // ClassCastException here rather than the missing-view error.
            return new BookShelfMenuBinding((CardView) rootView, importLocalBook, ivManager,
                    managerBookShelfTv, menuPopBsStyle, menuPopBsStyleImg, menuPopBsStyleTitle,
                    menuPopManager, switchModeLine);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BookShelfMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookShelfMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for parent
        // while still returning this layout's root, which bind then casts. Attaching is done by
        // hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.book_shelf_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing it throws even though the root has
        // already been added to parent.
        return bind(root);
    }
}

/*
 * Binds the four-slot rank layout fragment_book_store_item_type_rank_four to typed fields. inflate
 * loads the layout and optionally adds it to a parent, then hands it to bind. bind looks up all
 * twenty child views in a fixed order, stopping at the first id that is absent and throwing with
 * that id's resource name. Only after every lookup succeeds does it call the private constructor,
 * so an instance never holds a null view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.RatioImageView;

public final class BookStoreRankFourBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Fields for the left slot are read from ids starting with book_left_: a LinearLayout
     * container, a RatioImageView cover, AppCompatTextViews for des and name, and an ImageView
     * tag. The midl, midr and right groups below repeat these five types in the same order.
     */
    @NonNull
    public final LinearLayout bookLeftContainer;

    @NonNull
    public final RatioImageView bookLeftCover;

    @NonNull
    public final AppCompatTextView bookLeftDes;

    @NonNull
    public final AppCompatTextView bookLeftName;

    @NonNull
    public final ImageView bookLeftTag;

    /**
     * The midl group is read from the book_midl_ ids.
     */
    @NonNull
    public final LinearLayout bookMidlContainer;

    @NonNull
    public final RatioImageView bookMidlCover;

    @NonNull
    public final AppCompatTextView bookMidlDes;

    @NonNull
    public final AppCompatTextView bookMidlName;

    @NonNull
    public final ImageView bookMidlTag;

    /**
     * The midr group is read from the book_midr_ ids.
     */
    @NonNull
    public final LinearLayout bookMidrContainer;

    @NonNull
    public final RatioImageView bookMidrCover;

    @NonNull
    public final AppCompatTextView bookMidrDes;

    @NonNull
    public final AppCompatTextView bookMidrName;

    @NonNull
    public final ImageView bookMidrTag;

    /**
     * The right group is read from the book_right_ ids.
     */
    @NonNull
    public final LinearLayout bookRightContainer;

    @NonNull
    public final RatioImageView bookRightCover;

    @NonNull
    public final AppCompatTextView bookRightDes;

    @NonNull
    public final AppCompatTextView bookRightName;

    @NonNull
    public final ImageView bookRightTag;

    /**
     * This field is not looked up by id. bind fills it with the cast root, so callers can reach
     * the root as a field as well as through getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    private BookStoreRankFourBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout bookLeftContainer,
            @NonNull RatioImageView bookLeftCover,
            @NonNull AppCompatTextView bookLeftDes,
            @NonNull AppCompatTextView bookLeftName,
            @NonNull ImageView bookLeftTag,
            @NonNull LinearLayout bookMidlContainer,
            @NonNull RatioImageView bookMidlCover,
            @NonNull AppCompatTextView bookMidlDes,
            @NonNull AppCompatTextView bookMidlName,
            @NonNull ImageView bookMidlTag,
            @NonNull LinearLayout bookMidrContainer,
            @NonNull RatioImageView bookMidrCover,
            @NonNull AppCompatTextView bookMidrDes,
            @NonNull AppCompatTextView bookMidrName,
            @NonNull ImageView bookMidrTag,
            @NonNull LinearLayout bookRightContainer,
            @NonNull RatioImageView bookRightCover,
            @NonNull AppCompatTextView bookRightDes,
            @NonNull AppCompatTextView bookRightName, @NonNull ImageView bookRightTag,
            @NonNull LinearLayout rootView) {
        this.rootLayout = rootLayout;
        this.bookLeftContainer = bookLeftContainer;
        this.bookLeftCover = bookLeftCover;
        this.bookLeftDes = bookLeftDes;
        this.bookLeftName = bookLeftName;
        this.bookLeftTag = bookLeftTag;
        this.bookMidlContainer = bookMidlContainer;
        this.bookMidlCover = bookMidlCover;
        this.bookMidlDes = bookMidlDes;
        this.bookMidlName = bookMidlName;
        this.bookMidlTag = bookMidlTag;
        this.bookMidrContainer = bookMidrContainer;
        this.bookMidrCover = bookMidrCover;
        this.bookMidrDes = bookMidrDes;
        this.bookMidrName = bookMidrName;
        this.bookMidrTag = bookMidrTag;
        this.bookRightContainer = bookRightContainer;
        this.bookRightCover = bookRightCover;
        this.bookRightDes = bookRightDes;
        this.bookRightName = bookRightName;
        this.bookRightTag = bookRightTag;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Satisfies ViewBinding by handing out the root, which is the view to place into a
        // hierarchy.
        return rootLayout;
    }

    @NonNull
    public static BookStoreRankFourBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root is left detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankFourBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout params. The
        // manual addView below then attaches the view only when asked, and a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreRankFourBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error below.
        int id;
        // Each step records the id it is about to look up before calling findViewById, so a break
        // leaves id pointing at the view that was not found. Only the first missing view in this
        // order is reported; later ones are never checked.
        missingId: {
            id = R.id.book_left_container;
            // findViewById searches rootView and all its descendants and returns null when no view
            // carries the id.
            LinearLayout bookLeftContainer = rootView.findViewById(R.id.book_left_container);
            if (bookLeftContainer == null) {
                break missingId;
            }

            id = R.id.book_left_cover;
            RatioImageView bookLeftCover = rootView.findViewById(R.id.book_left_cover);
            if (bookLeftCover == null) {
                break missingId;
            }

            id = R.id.book_left_des;
            AppCompatTextView bookLeftDes = rootView.findViewById(R.id.book_left_des);
            if (bookLeftDes == null) {
                break missingId;
            }

            id = R.id.book_left_name;
            AppCompatTextView bookLeftName = rootView.findViewById(R.id.book_left_name);
            if (bookLeftName == null) {
                break missingId;
            }

            id = R.id.book_left_tag;
            ImageView bookLeftTag = rootView.findViewById(R.id.book_left_tag);
            if (bookLeftTag == null) {
                break missingId;
            }

            id = R.id.book_midl_container;
            LinearLayout bookMidlContainer = rootView.findViewById(R.id.book_midl_container);
            if (bookMidlContainer == null) {
                break missingId;
            }

            id = R.id.book_midl_cover;
            RatioImageView bookMidlCover = rootView.findViewById(R.id.book_midl_cover);
            if (bookMidlCover == null) {
                break missingId;
            }

            id = R.id.book_midl_des;
            AppCompatTextView bookMidlDes = rootView.findViewById(R.id.book_midl_des);
            if (bookMidlDes == null) {
                break missingId;
            }

            id = R.id.book_midl_name;
            AppCompatTextView bookMidlName = rootView.findViewById(R.id.book_midl_name);
            if (bookMidlName == null) {
                break missingId;
            }

            id = R.id.book_midl_tag;
            ImageView bookMidlTag = rootView.findViewById(R.id.book_midl_tag);
            if (bookMidlTag == null) {
                break missingId;
            }

            id = R.id.book_midr_container;
            LinearLayout bookMidrContainer = rootView.findViewById(R.id.book_midr_container);
            if (bookMidrContainer == null) {
                break missingId;
            }

            id = R.id.book_midr_cover;
            RatioImageView bookMidrCover = rootView.findViewById(R.id.book_midr_cover);
            if (bookMidrCover == null) {
                break missingId;
            }

            id = R.id.book_midr_des;
            AppCompatTextView bookMidrDes = rootView.findViewById(R.id.book_midr_des);
            if (bookMidrDes == null) {
                break missingId;
            }

            id = R.id.book_midr_name;
            AppCompatTextView bookMidrName = rootView.findViewById(R.id.book_midr_name);
            if (bookMidrName == null) {
                break missingId;
            }

            id = R.id.book_midr_tag;
            ImageView bookMidrTag = rootView.findViewById(R.id.book_midr_tag);
            if (bookMidrTag == null) {
                break missingId;
            }

            id = R.id.book_right_container;
            LinearLayout bookRightContainer = rootView.findViewById(R.id.book_right_container);
            if (bookRightContainer == null) {
                break missingId;
            }

            id = R.id.book_right_cover;
            RatioImageView bookRightCover = rootView.findViewById(R.id.book_right_cover);
            if (bookRightCover == null) {
                break missingId;
            }

            id = R.id.book_right_des;
            AppCompatTextView bookRightDes = rootView.findViewById(R.id.book_right_des);
            if (bookRightDes == null) {
                break missingId;
            }

            id = R.id.book_right_name;
            AppCompatTextView bookRightName = rootView.findViewById(R.id.book_right_name);
            if (bookRightName == null) {
                break missingId;
            }

            id = R.id.book_right_tag;
            ImageView bookRightTag = rootView.findViewById(R.id.book_right_tag);
            if (bookRightTag == null) {
                break missingId;
            }

            // This cast refers to the same object as the first constructor argument and fills the
            // public rootView field.
            LinearLayout rootView0 = (LinearLayout) rootView;

            // The casts throw ClassCastException when the layout's root is not a LinearLayout,
            // which surfaces only after all twenty child lookups have passed.
            return new BookStoreRankFourBinding((LinearLayout) rootView, bookLeftContainer, bookLeftCover,
                    bookLeftDes, bookLeftName, bookLeftTag, bookMidlContainer, bookMidlCover, bookMidlDes,
                    bookMidlName, bookMidlTag, bookMidrContainer, bookMidrCover, bookMidrDes, bookMidrName,
                    bookMidrTag, bookRightContainer, bookRightCover, bookRightDes, bookRightName, bookRightTag,
                    rootView0);
        }
        // Reached only through a break. For example, if book_right_tag alone is absent, every
        // earlier lookup succeeds, id holds R.id.book_right_tag, and the message ends with that
        // entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

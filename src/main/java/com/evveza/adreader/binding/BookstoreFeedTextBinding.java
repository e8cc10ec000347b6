/*
 * Holds typed references to the background image and three text views of the
 * fragment_book_store_feed_text layout, whose root is a ConstraintLayout. Callers either inflate
 * the layout through one of the two inflate overloads, both of which end in bind, or call bind on
 * a tree that is already inflated. bind checks that all four children exist before it builds the
 * object, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookstoreFeedTextBinding implements ViewBinding {
    /**
     * The root is private; getRoot exposes it with its ConstraintLayout type, and the four public
     * fields point to its descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookstoreFeedTextBgImg;

    @NonNull
    public final AppCompatTextView bookstoreFeedTextBookName;

    @NonNull
    public final AppCompatTextView bookstoreFeedTextBtn;

    @NonNull
    public final AppCompatTextView bookstoreFeedTextContent;

    /**
     * Only reachable from bind, after every lookup has returned non-null.
     */
    private BookstoreFeedTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bookstoreFeedTextBgImg,
            @NonNull AppCompatTextView bookstoreFeedTextBookName,
            @NonNull AppCompatTextView bookstoreFeedTextBtn,
            @NonNull AppCompatTextView bookstoreFeedTextContent) {
        this.rootView = rootView;
        this.bookstoreFeedTextBgImg = bookstoreFeedTextBgImg;
        this.bookstoreFeedTextBookName = bookstoreFeedTextBookName;
        this.bookstoreFeedTextBtn = bookstoreFeedTextBtn;
        this.bookstoreFeedTextContent = bookstoreFeedTextContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookstoreFeedTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A shorthand for inflating with no parent and no attachment; the caller must add the
        // returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookstoreFeedTextBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false here; attachment is then decided by attachToParent,
        // so the return value is the inflated root whichever choice is made. A true attachToParent
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_book_store_feed_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookstoreFeedTextBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives the break and names
        // the view that was not found.
        int id;
        missingId: {
            id = R.id.bookstore_feed_text_bg_img;
            // findViewById searches rootView and its descendants; the result is cast to the
            // declared type, so a view with this id that is not an ImageView throws
            // ClassCastException instead of breaking out.
            ImageView bookstoreFeedTextBgImg = rootView.findViewById(id);
            if (bookstoreFeedTextBgImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_text_book_name;
            AppCompatTextView bookstoreFeedTextBookName = rootView.findViewById(id);
            if (bookstoreFeedTextBookName == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_text_btn;
            AppCompatTextView bookstoreFeedTextBtn = rootView.findViewById(id);
            if (bookstoreFeedTextBtn == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_text_content;
            AppCompatTextView bookstoreFeedTextContent = rootView.findViewById(id);
            if (bookstoreFeedTextContent == null) {
                break missingId;
            }

            // The root is cast only after all four lookups pass; a root of any other type throws
            // ClassCastException.
            return new BookstoreFeedTextBinding((ConstraintLayout) rootView, bookstoreFeedTextBgImg,
                    bookstoreFeedTextBookName, bookstoreFeedTextBtn, bookstoreFeedTextContent);
        }
        // Reached only through a break, so id holds the first lookup that returned null; a missing
        // bookstore_feed_text_btn is reported even if bookstore_feed_text_content is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

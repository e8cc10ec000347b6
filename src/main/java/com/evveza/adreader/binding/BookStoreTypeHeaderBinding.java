/*
 * Binds the four rank text views of the fragment_book_store_item_type_header_4 layout, which have
 * a LinearLayout root. inflate produces the tree and bind resolves each id. bind returns a binding
 * only when all four views exist; otherwise it throws with the name of the first missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookStoreTypeHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView rankFour;

    @NonNull
    public final AppCompatTextView rankOne;

    @NonNull
    public final AppCompatTextView rankThree;

    @NonNull
    public final AppCompatTextView rankTwo;

    /**
     * Parameters follow the alphabetical order of the ids (four, one, three, two) rather than rank
     * order, which matches the order bind passes them.
     */
    private BookStoreTypeHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView rankFour,
            @NonNull AppCompatTextView rankOne, @NonNull AppCompatTextView rankThree,
            @NonNull AppCompatTextView rankTwo) {
        this.root = rootView;
        this.rankFour = rankFour;
        this.rankOne = rankOne;
        this.rankThree = rankThree;
        this.rankTwo = rankTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreTypeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false so that the call returns this layout's
        // root. A true attachToParent then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreTypeHeaderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups run in that same alphabetical order, so if both rank_one and rank_four are
        // absent, the exception names rank_four, the first one checked.
        missingId: {
            id = R.id.rank_four;
            AppCompatTextView rankFour = rootView.findViewById(id);
            if (rankFour == null) {
                break missingId;
            }

            id = R.id.rank_one;
            AppCompatTextView rankOne = rootView.findViewById(id);
            if (rankOne == null) {
                break missingId;
            }

            id = R.id.rank_three;
            AppCompatTextView rankThree = rootView.findViewById(id);
            if (rankThree == null) {
                break missingId;
            }

            id = R.id.rank_two;
            AppCompatTextView rankTwo = rootView.findViewById(id);
            if (rankTwo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new BookStoreTypeHeaderBinding((LinearLayout) rootView, rankFour, rankOne, rankThree, rankTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

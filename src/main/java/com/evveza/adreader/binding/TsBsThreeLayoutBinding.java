/*
 * Binds the layout_ts_bs_three_layout layout: a ConstraintLayout root holding a single
 * TSThreeBooksView, exposed as a final field. Both inflate overloads end in bind, which finds that
 * view under the root and builds the binding, or throws naming its id when it is missing.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.widget.BookStoreTSViews.TSThreeBooksView;

public final class TsBsThreeLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the only bound child. bind never passes null here.
     */
    @NonNull
    public final TSThreeBooksView bsTsThreeViewId;

    private TsBsThreeLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TSThreeBooksView bsTsThreeViewId) {
        this.rootView = rootView;
        this.bsTsThreeViewId = bsTsThreeViewId;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TsBsThreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false, so the inflater returns this layout's root while parent supplies
     * layout params. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static TsBsThreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ts_bs_three_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TsBsThreeLayoutBinding bind(@NonNull View rootView) {
        // Look up the required view; if it is missing, it is reported by its id.
        int id;
        // With a single lookup, a break always reports bs_ts_three_view_id. A match of another
        // class throws ClassCastException at the assignment instead.
        missingId: {
            id = R.id.bs_ts_three_view_id;
            TSThreeBooksView bsTsThreeViewId = rootView.findViewById(id);
            if (bsTsThreeViewId == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new TsBsThreeLayoutBinding((ConstraintLayout) rootView, bsTsThreeViewId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

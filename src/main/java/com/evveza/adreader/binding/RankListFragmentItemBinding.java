/*
 * Binds the rank_list_fragment_item layout. inflate builds the tree from that resource and passes
 * its root to bind, which looks up five required children by ID. The children are stored together
 * with the root, which is cast to RelativeLayout. A missing child makes bind throw rather than
 * return, so each instance holds a complete set of views from a single tree.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class RankListFragmentItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final View markTopLine;

    @NonNull
    public final View redLine;

    @NonNull
    public final RadioGroup rgLeft;

    @NonNull
    public final NestedScrollView scrollLeft;

    private RankListFragmentItemBinding(@NonNull RelativeLayout rootView,
                                        @NonNull FrameLayout flContainer,
                                        @NonNull View markTopLine,
                                        @NonNull View redLine,
                                        @NonNull RadioGroup rgLeft,
                                        @NonNull NestedScrollView scrollLeft) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.markTopLine = markTopLine;
        this.redLine = redLine;
        this.rgLeft = rgLeft;
        this.scrollLeft = scrollLeft;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankListFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankListFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Attach is off so the inflater returns the new root; a given parent only shapes its
        // layout params. Attaching follows only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.rank_list_fragment_item, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankListFragmentItemBinding bind(@NonNull View rootView) {
        // Tracks the ID under lookup; the order of the lookups below decides which ID is reported
        // when several are absent.
        int id;
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.mark_top_line;
            View markTopLine = rootView.findViewById(id);
            if (markTopLine == null) {
                break missingId;
            }

            id = R.id.red_line;
            View redLine = rootView.findViewById(id);
            if (redLine == null) {
                break missingId;
            }

            id = R.id.rg_left;
            // A view with this ID that is not a RadioGroup throws ClassCastException at this
            // assignment, not the missing-view error.
            RadioGroup rgLeft = rootView.findViewById(id);
            if (rgLeft == null) {
                break missingId;
            }

            id = R.id.scroll_left;
            NestedScrollView scrollLeft = rootView.findViewById(id);
            if (scrollLeft == null) {
                break missingId;
            }

            // The root is cast only here, after all five lookups succeed.
            return new RankListFragmentItemBinding((RelativeLayout) rootView, flContainer,
                    markTopLine, redLine, rgLeft, scrollLeft);
        }
        // Example: with fl_container and mark_top_line present and red_line absent, id holds
        // R.id.red_line, and getResourceName gives the package:id/red_line form used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the search_filtrate_view_group layout. inflate builds the tree, bind finds four required
 * children by ID under the root, and the private constructor keeps them together with the root
 * cast to RelativeLayout. Every inflate path ends in bind, and bind throws if a child is absent,
 * so the public fields are never null.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYBiTextView;

public final class SearchFiltrateViewGroupBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object that bind received.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Set once from the lookups in bind; all four children come from the tree under rootView.
     */
    @NonNull
    public final LinearLayout filtrateViewGroup;

    @NonNull
    public final LinearLayout filtrateViewGroupBottom;

    @NonNull
    public final YYBiTextView filtrateViewGroupReset;

    @NonNull
    public final YYBiTextView filtrateViewGroupSure;

    private SearchFiltrateViewGroupBinding(@NonNull RelativeLayout rootView,
                                           @NonNull LinearLayout filtrateViewGroup,
                                           @NonNull LinearLayout filtrateViewGroupBottom,
                                           @NonNull YYBiTextView filtrateViewGroupReset,
                                           @NonNull YYBiTextView filtrateViewGroupSure) {
        this.rootView = rootView;
        this.filtrateViewGroup = filtrateViewGroup;
        this.filtrateViewGroupBottom = filtrateViewGroupBottom;
        this.filtrateViewGroupReset = filtrateViewGroupReset;
        this.filtrateViewGroupSure = filtrateViewGroupSure;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFiltrateViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with attach off, so nothing is attached and addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFiltrateViewGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Passes false so the inflater returns the new root rather than parent; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.search_filtrate_view_group, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFiltrateViewGroupBinding bind(@NonNull View rootView) {
        // Records the ID being looked up so the throw after the block can name the first one
        // missing.
        int id;
        missingId: {
            id = R.id.filtrate_view_group;
            LinearLayout filtrateViewGroup = rootView.findViewById(id);
            if (filtrateViewGroup == null) {
                break missingId;
            }

            id = R.id.filtrate_view_group_bottom;
            LinearLayout filtrateViewGroupBottom = rootView.findViewById(id);
            if (filtrateViewGroupBottom == null) {
                break missingId;
            }

            id = R.id.filtrate_view_group_reset;
            // A view under filtrate_view_group_reset that is not a YYBiTextView throws
            // ClassCastException on this assignment.
            YYBiTextView filtrateViewGroupReset = rootView.findViewById(id);
            if (filtrateViewGroupReset == null) {
                break missingId;
            }

            id = R.id.filtrate_view_group_sure;
            YYBiTextView filtrateViewGroupSure = rootView.findViewById(id);
            if (filtrateViewGroupSure == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all four lookups succeed.
            return new SearchFiltrateViewGroupBinding((RelativeLayout) rootView,
                    filtrateViewGroup, filtrateViewGroupBottom, filtrateViewGroupReset,
                    filtrateViewGroupSure);
        }
        // Example: with filtrate_view_group found but filtrate_view_group_bottom missing, id holds
        // R.id.filtrate_view_group_bottom, and the message ends with its
        // package:id/filtrate_view_group_bottom name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

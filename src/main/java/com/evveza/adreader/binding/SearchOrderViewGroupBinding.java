/*
 * Binds the search_order_view_group layout: a FrameLayout root with one required LinearLayout
 * child. inflate creates the tree and calls bind. bind returns the binding if
 * order_view_group_layout is found and otherwise throws with its resource name.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SearchOrderViewGroupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout orderViewGroupLayout;

    private SearchOrderViewGroupBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout orderViewGroupLayout) {
        this.rootView = rootView;
        this.orderViewGroupLayout = orderViewGroupLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchOrderViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchOrderViewGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached by the inflater; the returned layout root is what bind receives.
        View root = inflater.inflate(R.layout.search_order_view_group, parent, false);
        // A null parent with attachToParent true throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchOrderViewGroupBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.order_view_group_layout;
            LinearLayout orderViewGroupLayout = rootView.findViewById(id);
            if (orderViewGroupLayout == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a FrameLayout.
            return new SearchOrderViewGroupBinding((FrameLayout) rootView,
                    orderViewGroupLayout);
        }
        // The only id that can reach here is order_view_group_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the seven required children of the module_search_fragment_result layout,
 * whose root must be a RelativeLayout. inflate builds the tree, optionally adds it to a parent,
 * and hands the root to bind. bind finds each child by id in a fixed order and calls the private
 * constructor only after all lookups succeed, so a returned binding never holds a null field. The
 * fields are final and public, so callers read the views straight from the binding for as long as
 * they keep it.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.search.result.SearchFiltrateGroup;
import com.evveza.adreader.ui.search.result.SearchOrderViewGroup;
import com.evveza.adreader.view.YYBiTextView;

public final class SearchResultFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout searchFiltrate;

    @NonNull
    public final YYBiTextView searchFiltrate0;

    @NonNull
    public final YYBiTextView searchFiltrate1;

    @NonNull
    public final SearchFiltrateGroup searchFiltrateGroup;

    @NonNull
    public final SearchOrderViewGroup searchOrderView;

    @NonNull
    public final RecyclerView searchRecyclerview;

    @NonNull
    public final SmartRefreshLayout searchRefreshLayout;

    /**
     * This is reached only from bind once all seven lookups have succeeded; it stores the
     * references without further checks.
     */
    private SearchResultFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout searchFiltrate, @NonNull YYBiTextView searchFiltrate0,
            @NonNull YYBiTextView searchFiltrate1, @NonNull SearchFiltrateGroup searchFiltrateGroup,
            @NonNull SearchOrderViewGroup searchOrderView, @NonNull RecyclerView searchRecyclerview,
            @NonNull SmartRefreshLayout searchRefreshLayout) {
        this.rootView = rootView;
        this.searchFiltrate = searchFiltrate;
        this.searchFiltrate0 = searchFiltrate0;
        this.searchFiltrate1 = searchFiltrate1;
        this.searchFiltrateGroup = searchFiltrateGroup;
        this.searchOrderView = searchOrderView;
        this.searchRecyclerview = searchRecyclerview;
        this.searchRefreshLayout = searchRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the returned root is detached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards keeps the returned
        // view the inflated root itself rather than the parent, which bind needs for its
        // RelativeLayout cast; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.module_search_fragment_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultFragmentBinding bind(@NonNull View rootView) {
        // Looks up every required child; the id of the first one missing is reported.
        int id;
        // Lookups run in the order listed, so if both search_filtrate_0 and search_order_view are
        // absent, the exception names only search_filtrate_0, the earlier one.
        missingId: {
            id = R.id.search_filtrate;
            // findViewById checks the root and searches all its descendants, so a child nested at
            // any depth is found, and a duplicated id yields the first match in the traversal.
            RelativeLayout searchFiltrate = rootView.findViewById(id);
            if (searchFiltrate == null) {
                break missingId;
            }

            id = R.id.search_filtrate_0;
            YYBiTextView searchFiltrate0 = rootView.findViewById(id);
            if (searchFiltrate0 == null) {
                break missingId;
            }

            id = R.id.search_filtrate_1;
            YYBiTextView searchFiltrate1 = rootView.findViewById(id);
            if (searchFiltrate1 == null) {
                break missingId;
            }

            id = R.id.search_filtrate_group;
            SearchFiltrateGroup searchFiltrateGroup = rootView.findViewById(id);
            if (searchFiltrateGroup == null) {
                break missingId;
            }

            id = R.id.search_order_view;
            SearchOrderViewGroup searchOrderView = rootView.findViewById(id);
            if (searchOrderView == null) {
                break missingId;
            }

            id = R.id.search_recyclerview;
            RecyclerView searchRecyclerview = rootView.findViewById(id);
            if (searchRecyclerview == null) {
                break missingId;
            }

            id = R.id.search_refreshLayout;
            SmartRefreshLayout searchRefreshLayout = rootView.findViewById(id);
            if (searchRefreshLayout == null) {
                break missingId;
            }

            // ClassCastException results if the root is not a RelativeLayout, even when every
            // child was found.
            return new SearchResultFragmentBinding((RelativeLayout) rootView, searchFiltrate,
                    searchFiltrate0, searchFiltrate1, searchFiltrateGroup, searchOrderView,
                    searchRecyclerview, searchRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the two-line search-associate item layout to typed fields. inflate or inflateWithParent
 * builds the item, then bind finds both text views by id and wraps them with the root. Binding
 * throws naming the first id not found.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYRelativeLayout;

public final class SearchAssociateViewHolderBinding implements ViewBinding {
    /**
     * Typed YYRelativeLayout because bind casts the root to that class. getRoot therefore returns
     * it with that type, not as a plain View.
     */
    @NonNull
    private final YYRelativeLayout rootView;

    @NonNull
    public final AppCompatTextView vhSearchAssociateText1;

    @NonNull
    public final AppCompatTextView vhSearchAssociateText2;

    private SearchAssociateViewHolderBinding(@NonNull YYRelativeLayout rootView,
            @NonNull AppCompatTextView vhSearchAssociateText1,
            @NonNull AppCompatTextView vhSearchAssociateText2) {
        this.rootView = rootView;
        this.vhSearchAssociateText1 = vhSearchAssociateText1;
        this.vhSearchAssociateText2 = vhSearchAssociateText2;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchAssociateViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SearchAssociateViewHolderBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the parent, when given, only contributes layout
        // params. With attachToParent true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.module_view_holder_search_associate_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchAssociateViewHolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.vh_search_associate_text1;
            AppCompatTextView vhSearchAssociateText1 = (AppCompatTextView) rootView.findViewById(id);
            if (vhSearchAssociateText1 != null) {
                id = R.id.vh_search_associate_text2;
                AppCompatTextView vhSearchAssociateText2 = (AppCompatTextView) rootView.findViewById(id);
                if (vhSearchAssociateText2 != null) {
                    // Both text views were found. The root cast to YYRelativeLayout throws
                    // ClassCastException if the bound view is of another class.
                    return new SearchAssociateViewHolderBinding((YYRelativeLayout) rootView, vhSearchAssociateText1, vhSearchAssociateText2);
                }
            }
        }
        // id is vh_search_associate_text1 if the first lookup failed, otherwise
        // vh_search_associate_text2. For example, a tree lacking only the second line reports a
        // resource name ending in id/vh_search_associate_text2.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

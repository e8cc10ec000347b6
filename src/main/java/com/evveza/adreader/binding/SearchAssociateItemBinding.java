/*
 * Gives typed access to the module_view_holder_search_associate layout, whose root must be a
 * YYRelativeLayout. inflate builds the tree and passes its root to bind. bind finds
 * image_type_icon, tv_search_go_read, tv_search_style and vh_search_associate_text0 in that order,
 * then casts the root. A missing child makes bind throw a NullPointerException naming its id, so a
 * returned binding always has all four fields set.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYRelativeLayout;

public final class SearchAssociateItemBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a YYRelativeLayout. If the layout's root has another
     * class, bind fails at the cast with a ClassCastException after the children are found.
     */
    @NonNull
    private final YYRelativeLayout rootView;

    @NonNull
    public final ImageView imageTypeIcon;

    @NonNull
    public final AppCompatTextView goReadText;

    @NonNull
    public final AppCompatTextView styleText;

    @NonNull
    public final AppCompatTextView associateText;

    /**
     * Three of the parameters are AppCompatTextView, so their order here must match the call in
     * bind, or the text views would be silently swapped.
     */
    private SearchAssociateItemBinding(@NonNull YYRelativeLayout rootView, @NonNull ImageView imageTypeIcon,
            @NonNull AppCompatTextView goReadText, @NonNull AppCompatTextView styleText,
            @NonNull AppCompatTextView associateText) {
        this.rootView = rootView;
        this.imageTypeIcon = imageTypeIcon;
        this.goReadText = goReadText;
        this.styleText = styleText;
        this.associateText = associateText;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchAssociateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate always returns the item's own root because the attach flag passed to the inflater is
     * false, and that root is what bind needs. A true attachToParent requires a non-null parent,
     * since addView is called on it.
     */
    @NonNull
    public static SearchAssociateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_view_holder_search_associate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchAssociateItemBinding bind(@NonNull View rootView) {
        // Holds the id last looked up. For example, if only tv_search_style is missing, the lookup
        // loop stops there and the message names tv_search_style.
        int id;
        // Any missing view leaves this block and reports its id below.
        missingId: {
            id = R.id.image_type_icon;
            ImageView imageTypeIcon = rootView.findViewById(id);
            if (imageTypeIcon == null) {
                break missingId;
            }

            id = R.id.tv_search_go_read;
            AppCompatTextView goReadText = rootView.findViewById(id);
            if (goReadText == null) {
                break missingId;
            }

            id = R.id.tv_search_style;
            AppCompatTextView styleText = rootView.findViewById(id);
            if (styleText == null) {
                break missingId;
            }

            id = R.id.vh_search_associate_text0;
            AppCompatTextView associateText = rootView.findViewById(id);
            if (associateText == null) {
                break missingId;
            }

            return new SearchAssociateItemBinding((YYRelativeLayout) rootView, imageTypeIcon, goReadText, styleText,
                    associateText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

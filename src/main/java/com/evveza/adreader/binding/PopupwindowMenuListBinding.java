/*
 * Inflates the popupwindow_menu_list layout and exposes its LinearLayout root plus one child found
 * by ID. popupwindowBackground is not looked up: bind assigns it the root itself. As a result,
 * popupwindowBackground and getRoot return the same object, and a change made through either one
 * shows in both.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class PopupwindowMenuListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout menuGroup;

    @NonNull
    public final LinearLayout popupwindowBackground;

    /**
     * popupwindowBg is stored as popupwindowBackground. bind passes the root here, so it is the
     * same instance as rootView.
     */
    private PopupwindowMenuListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuGroup,
            @NonNull LinearLayout popupwindowBg) {
        this.rootView = rootView;
        this.menuGroup = menuGroup;
        this.popupwindowBackground = popupwindowBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupwindowMenuListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupwindowMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.popupwindow_menu_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupwindowMenuListBinding bind(@NonNull View rootView) {
        int id;
        // menu_group is the only lookup, so it is the only ID the exception below can name.
        missingId: {
            id = R.id.menu_group;
            LinearLayout menuGroup = (LinearLayout) rootView.findViewById(id);
            if (menuGroup == null) {
                break missingId;
            }

            // The background container is the root view itself
            LinearLayout popupwindowBackground = (LinearLayout) rootView;

            // The root argument and popupwindowBackground come from the same view. A root that is
            // not a LinearLayout throws ClassCastException before the constructor runs.
            return new PopupwindowMenuListBinding((LinearLayout) rootView, menuGroup, popupwindowBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

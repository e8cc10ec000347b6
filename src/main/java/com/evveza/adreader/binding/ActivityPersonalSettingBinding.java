/*
 * Holds typed references to the personal setting layout, whose NestedScrollView root contains a
 * RecyclerView and a logout text view. Both inflate methods build the view tree and pass its root
 * to bind. bind looks up each child by id and returns an immutable binding, or throws an error
 * naming the first id it could not find.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ActivityPersonalSettingBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView settingRecyclerview;

    @NonNull
    public final AppCompatTextView tvSettingLogout;

    private ActivityPersonalSettingBinding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView settingRecyclerview, @NonNull AppCompatTextView tvSettingLogout) {
        // Only bind calls this private constructor, and only after both lookups returned non-null
        // views.
        this.rootView = rootView;
        this.settingRecyclerview = settingRecyclerview;
        this.tvSettingLogout = tvSettingLogout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the parent only supplies layout parameters.
        // Attaching here would make the inflater return the parent, and bind would then search and
        // cast the wrong view.
        View root = inflater.inflate(R.layout.activity_personal_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalSettingBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.setting_recyclerview;
            RecyclerView settingRecyclerview = rootView.findViewById(id);
            if (settingRecyclerview == null) {
                break missingId;
            }

            id = R.id.tv_setting_logout;
            AppCompatTextView tvSettingLogout = rootView.findViewById(id);
            if (tvSettingLogout == null) {
                break missingId;
            }

            // The cast requires the layout root to be a NestedScrollView. Any other root type
            // fails here with a ClassCastException, not with the missing-view error.
            return new ActivityPersonalSettingBinding((NestedScrollView) rootView,
                    settingRecyclerview, tvSettingLogout);
        }
        // This is reached only through a break, with id holding the lookup that returned null. For
        // example, a missing logout view gives a message ending in the package-qualified name of
        // tv_setting_logout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

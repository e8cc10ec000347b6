/*
 * Holds typed references to the views of the activity_adolescent_password layout. Both inflate
 * overloads end in bind, which looks up each required child by id. It then either passes all of
 * them to the private constructor or throws with the resource name of the first id it cannot find.
 * Fields are final, so an instance never changes after bind returns.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.PasswordEdit;
import com.evveza.common.ui.textview.YYButton;

public final class AdolescentPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final YYButton btAdolescent;

    @NonNull
    public final PasswordEdit editPassword;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final LinearLayout llAppeal;

    @NonNull
    public final AppCompatTextView textAdolescent;

    @NonNull
    public final AppCompatTextView textAppeal;

    @NonNull
    public final AppCompatTextView textContent;

    /**
     * Private so that instances come only from bind, after every lookup has returned a non-null
     * view.
     */
    private AdolescentPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull YYButton btAdolescent, @NonNull PasswordEdit editPassword,
            @NonNull ImageView imageBack, @NonNull LinearLayout llAppeal,
            @NonNull AppCompatTextView textAdolescent, @NonNull AppCompatTextView textAppeal,
            @NonNull AppCompatTextView textContent) {
        this.rootView = rootView;
        this.btAdolescent = btAdolescent;
        this.editPassword = editPassword;
        this.imageBack = imageBack;
        this.llAppeal = llAppeal;
        this.textAdolescent = textAdolescent;
        this.textAppeal = textAppeal;
        this.textContent = textContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself; a given
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_adolescent_password, parent, false);
        // Attaching is done here instead; parent must be non-null when attachToParent is true, or
        // addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdolescentPasswordBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in this fixed order, and findViewById also matches rootView itself. When
            // several ids are absent, only the first one reached is reported, so bt_adolescent is
            // named before edit_password and so on.
            id = R.id.bt_adolescent;
            YYButton btAdolescent = rootView.findViewById(id);
            if (btAdolescent == null) {
                break missingId;
            }

            id = R.id.edit_password;
            PasswordEdit editPassword = rootView.findViewById(id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.image_back;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.ll_appeal;
            LinearLayout llAppeal = rootView.findViewById(id);
            if (llAppeal == null) {
                break missingId;
            }

            id = R.id.text_adolescent;
            AppCompatTextView textAdolescent = rootView.findViewById(id);
            if (textAdolescent == null) {
                break missingId;
            }

            id = R.id.text_appeal;
            AppCompatTextView textAppeal = rootView.findViewById(id);
            if (textAppeal == null) {
                break missingId;
            }

            id = R.id.text_content;
            AppCompatTextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is handed a view that is not a
            // RelativeLayout, such as a child of the layout.
            return new AdolescentPasswordBinding((RelativeLayout) rootView, btAdolescent,
                    editPassword, imageBack, llAppeal, textAdolescent, textAppeal, textContent);
        }
        // Reached only through a break, so id holds the lookup that returned null; getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

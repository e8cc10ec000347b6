/*
 * Provides typed references to the button, images, list and tip text of the view_book_sign_style2
 * layout, whose root is a NightFrameLayout. The inflate overloads inflate that layout and pass its
 * root to bind. bind resolves the six children in a fixed order. It either builds an instance
 * holding all of them or throws, naming the first missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.nightview.NightFrameLayout;
import com.evveza.common.ui.textview.YYButton;

public final class ViewBookSignStyle2Binding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the view given to bind, cast to NightFrameLayout.
     */
    @NonNull
    private final NightFrameLayout rootView;

    @NonNull
    public final YYButton buttonGet;

    @NonNull
    public final ImageView imageSignSwitch;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final ImageView ivTopText;

    /**
     * Filled from id sign_recyclerview_style2, not from an id matching the field name, so renaming
     * that id in the layout makes bind throw.
     */
    @NonNull
    public final RecyclerView signRecyclerview;

    @NonNull
    public final AppCompatTextView tvSignTip;

    /**
     * Private so that instances come only from bind; the list parameter is named
     * signRecyclerviewStyle2, while the field drops the suffix.
     */
    private ViewBookSignStyle2Binding(@NonNull NightFrameLayout rootView,
            @NonNull YYButton buttonGet, @NonNull ImageView imageSignSwitch,
            @NonNull ImageView ivTop, @NonNull ImageView ivTopText,
            @NonNull RecyclerView signRecyclerviewStyle2, @NonNull AppCompatTextView tvSignTip) {
        this.rootView = rootView;
        this.buttonGet = buttonGet;
        this.imageSignSwitch = imageSignSwitch;
        this.ivTop = ivTop;
        this.ivTopText = ivTopText;
        this.signRecyclerview = signRecyclerviewStyle2;
        this.tvSignTip = tvSignTip;
    }

    @Override
    @NonNull
    public NightFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookSignStyle2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookSignStyle2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done here with addView rather than by the inflater, so the parent only
        // provides layout parameters; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_book_sign_style2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root was added to the parent, so a failed bind leaves the inflated
        // root attached.
        return bind(root);
    }

    @NonNull
    public static ViewBookSignStyle2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Order decides which id is reported: if button_get and tv_sign_tip were both missing,
            // only button_get would be named.
            id = R.id.button_get;
            // The view under button_get must be a YYButton, or the generic findViewById assignment
            // throws ClassCastException instead of reaching the null check.
            YYButton buttonGet = rootView.findViewById(id);
            if (buttonGet == null) {
                break missingId;
            }

            id = R.id.image_sign_switch;
            ImageView imageSignSwitch = rootView.findViewById(id);
            if (imageSignSwitch == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.iv_top_text;
            ImageView ivTopText = rootView.findViewById(id);
            if (ivTopText == null) {
                break missingId;
            }

            id = R.id.sign_recyclerview_style2;
            RecyclerView signRecyclerview = rootView.findViewById(id);
            if (signRecyclerview == null) {
                break missingId;
            }

            id = R.id.tv_sign_tip;
            AppCompatTextView tvSignTip = rootView.findViewById(id);
            if (tvSignTip == null) {
                break missingId;
            }

            // The root must be a NightFrameLayout; any other root type fails this cast after all
            // six children were found.
            return new ViewBookSignStyle2Binding((NightFrameLayout) rootView, buttonGet,
                    imageSignSwitch, ivTop, ivTopText, signRecyclerview, tvSignTip);
        }
        // Turns the id left by the failed lookup into its package:type/entry resource name, so the
        // exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

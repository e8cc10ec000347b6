/*
 * Holds typed references to the views of R.layout.more_option_menu so callers can reach them
 * without their own findViewById calls. inflate builds the layout and hands its root to bind. bind
 * looks up fifteen child views by id in a fixed order and builds the binding only when all of them
 * are found, so every instance has every field set. A layout that lacks any of those views fails
 * inside bind, and the error names the first id that was not found.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

/**
 * Binding for the reading menu's "more options" panel (full screen, subscribe and screen-off
 * time), included in R.layout.read_menu as more_option_menu. The root must be a ConstraintLayout.
 */
public final class MoreOptionMenuBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same view that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and holds the view bind found under the matching id. The
     * fields stay valid for as long as the inflated layout does.
     */
    @NonNull
    public final FrameLayout flMoreMenu;

    @NonNull
    public final ImageView ivFullscreenControl;

    @NonNull
    public final ImageView ivMenuBack;

    @NonNull
    public final ImageView ivSubscribeControl;

    /**
     * line4 and line5 are held as plain View, so only View methods can be used on them without a
     * cast.
     */
    @NonNull
    public final View line4;

    @NonNull
    public final View line5;

    @NonNull
    public final AppCompatTextView tvCloseScreen;

    @NonNull
    public final AppCompatTextView tvCloseTime15;

    @NonNull
    public final AppCompatTextView tvCloseTime30;

    @NonNull
    public final AppCompatTextView tvCloseTime5;

    @NonNull
    public final AppCompatTextView tvCloseTimeAlways;

    @NonNull
    public final AppCompatTextView tvCloseTimeSystem;

    @NonNull
    public final AppCompatTextView tvFullScreen;

    @NonNull
    public final AppCompatTextView tvSubscribe;

    @NonNull
    public final AppCompatTextView tvTitle;

    private MoreOptionMenuBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMoreMenu,
            @NonNull ImageView ivFullscreenControl, @NonNull ImageView ivMenuBack,
            @NonNull ImageView ivSubscribeControl, @NonNull View line4, @NonNull View line5,
            @NonNull AppCompatTextView tvCloseScreen, @NonNull AppCompatTextView tvCloseTime15,
            @NonNull AppCompatTextView tvCloseTime30, @NonNull AppCompatTextView tvCloseTime5,
            @NonNull AppCompatTextView tvCloseTimeAlways, @NonNull AppCompatTextView tvCloseTimeSystem,
            @NonNull AppCompatTextView tvFullScreen, @NonNull AppCompatTextView tvSubscribe,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.flMoreMenu = flMoreMenu;
        this.ivFullscreenControl = ivFullscreenControl;
        this.ivMenuBack = ivMenuBack;
        this.ivSubscribeControl = ivSubscribeControl;
        this.line4 = line4;
        this.line5 = line5;
        this.tvCloseScreen = tvCloseScreen;
        this.tvCloseTime15 = tvCloseTime15;
        this.tvCloseTime30 = tvCloseTime30;
        this.tvCloseTime5 = tvCloseTime5;
        this.tvCloseTimeAlways = tvCloseTimeAlways;
        this.tvCloseTimeSystem = tvCloseTimeSystem;
        this.tvFullScreen = tvFullScreen;
        this.tvSubscribe = tvSubscribe;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root as a ConstraintLayout, the type bind cast it to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater ignores the root's layout_* attributes, so the caller must
     * give the root its layout params when adding it somewhere.
     */
    @NonNull
    public static MoreOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreOptionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent but never attaching here lets the parent resolve the root's
        // layout params, while the attachToParent flag alone decides whether it is added.
        View root = inflater.inflate(R.layout.more_option_menu, parent, false);
        // A null parent with attachToParent true throws on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Shares the lookup and the missing-view check with callers that inflated the layout
        // themselves.
        return bind(root);
    }

    @NonNull
    public static MoreOptionMenuBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when the block is left early it still names the lookup that
        // failed.
        int id;
        // break missingId skips the return and falls through to the throw after the block; only a
        // run with no break reaches the return.
        missingId: {
            id = R.id.fl_more_menu;
            FrameLayout flMoreMenu = rootView.findViewById(id);
            if (flMoreMenu == null) {
                break missingId;
            }

            id = R.id.iv_fullscreen_control;
            ImageView ivFullscreenControl = rootView.findViewById(id);
            if (ivFullscreenControl == null) {
                break missingId;
            }

            id = R.id.iv_menu_back;
            ImageView ivMenuBack = rootView.findViewById(id);
            if (ivMenuBack == null) {
                break missingId;
            }

            id = R.id.iv_subscribe_control;
            ImageView ivSubscribeControl = rootView.findViewById(id);
            if (ivSubscribeControl == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = rootView.findViewById(id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.line5;
            View line5 = rootView.findViewById(id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.tv_close_screen;
            AppCompatTextView tvCloseScreen = rootView.findViewById(id);
            if (tvCloseScreen == null) {
                break missingId;
            }

            id = R.id.tv_close_time_15;
            AppCompatTextView tvCloseTime15 = rootView.findViewById(id);
            if (tvCloseTime15 == null) {
                break missingId;
            }

            id = R.id.tv_close_time_30;
            AppCompatTextView tvCloseTime30 = rootView.findViewById(id);
            if (tvCloseTime30 == null) {
                break missingId;
            }

            id = R.id.tv_close_time_5;
            AppCompatTextView tvCloseTime5 = rootView.findViewById(id);
            if (tvCloseTime5 == null) {
                break missingId;
            }

            id = R.id.tv_close_time_always;
            AppCompatTextView tvCloseTimeAlways = rootView.findViewById(id);
            if (tvCloseTimeAlways == null) {
                break missingId;
            }

            id = R.id.tv_close_time_system;
            AppCompatTextView tvCloseTimeSystem = rootView.findViewById(id);
            if (tvCloseTimeSystem == null) {
                break missingId;
            }

            id = R.id.tv_full_screen;
            AppCompatTextView tvFullScreen = rootView.findViewById(id);
            if (tvFullScreen == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            AppCompatTextView tvSubscribe = rootView.findViewById(id);
            if (tvSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast runs only after all fifteen lookups succeed, so a root of another type
            // fails here with a ClassCastException rather than the missing-view error.
            return new MoreOptionMenuBinding((ConstraintLayout) rootView, flMoreMenu, ivFullscreenControl,
                    ivMenuBack, ivSubscribeControl, line4, line5, tvCloseScreen, tvCloseTime15,
                    tvCloseTime30, tvCloseTime5, tvCloseTimeAlways, tvCloseTimeSystem, tvFullScreen,
                    tvSubscribe, tvTitle);
        }
        // id holds the lookup that failed, so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if the layout has no tv_subscribe, the message ends with that resource's
        // full name, such as its package, type and entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

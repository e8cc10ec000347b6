/*
 * Binds the tool bar layout, whose root is a YYRelativeLayout. The holder exposes a tab image
 * container, an animated tab view, small and large images, notice and title text, and a red-dot
 * image. inflate builds the layout and passes the root to bind. bind resolves the seven children
 * in a fixed order and fails on the first one absent, naming it in a NullPointerException.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.widget.AnimationTabView;
import com.evveza.adreader.view.YYRelativeLayout;

public final class ToolBarBinding implements ViewBinding {
    @NonNull
    private final YYRelativeLayout rootView;
    @NonNull
    public final RelativeLayout tabImg;
    @NonNull
    public final AnimationTabView toolBarAnimaImg;
    @NonNull
    public final ImageView toolBarImg;
    @NonNull
    public final ImageView toolBarImgBig;
    @NonNull
    public final AppCompatTextView toolBarNotice;
    @NonNull
    public final ImageView toolBarReddot;
    @NonNull
    public final AppCompatTextView toolBarTitle;
    /**
     * The three ImageView and three AppCompatTextView-or-layout parameters are told apart only by
     * position, so bind must pass them in this exact order for each view to reach the intended
     * field.
     */
    private ToolBarBinding(@NonNull YYRelativeLayout rootView,
            @NonNull RelativeLayout tabImg, @NonNull AnimationTabView toolBarAnimaImg,
            @NonNull ImageView toolBarImg, @NonNull ImageView toolBarImgBig,
            @NonNull AppCompatTextView toolBarNotice, @NonNull ImageView toolBarReddot,
            @NonNull AppCompatTextView toolBarTitle) {
        this.rootView = rootView;
        this.tabImg = tabImg;
        this.toolBarAnimaImg = toolBarAnimaImg;
        this.toolBarImg = toolBarImg;
        this.toolBarImgBig = toolBarImgBig;
        this.toolBarNotice = toolBarNotice;
        this.toolBarReddot = toolBarReddot;
        this.toolBarTitle = toolBarTitle;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params during inflation; the addView below does the
        // attaching and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolBarBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The ids are checked in the order tab image, animated image, image, big image, notice,
        // red dot, title; if the notice and the title are both absent, the exception names
        // tool_bar_notice.
        missingId: {
            id = R.id.rl_tab_img;
            RelativeLayout tabImg = rootView.findViewById(id);
            if (tabImg == null) {
                break missingId;
            }

            id = R.id.tool_bar_anima_img;
            // findViewById is generic, so the cast to AnimationTabView happens at this assignment;
            // a view of another type under tool_bar_anima_img throws ClassCastException here, not
            // a missing-view error.
            AnimationTabView toolBarAnimaImg = rootView.findViewById(id);
            if (toolBarAnimaImg == null) {
                break missingId;
            }

            id = R.id.tool_bar_img;
            ImageView toolBarImg = rootView.findViewById(id);
            if (toolBarImg == null) {
                break missingId;
            }

            id = R.id.tool_bar_img_big;
            ImageView toolBarImgBig = rootView.findViewById(id);
            if (toolBarImgBig == null) {
                break missingId;
            }

            id = R.id.tool_bar_notice;
            AppCompatTextView toolBarNotice = rootView.findViewById(id);
            if (toolBarNotice == null) {
                break missingId;
            }

            id = R.id.tool_bar_reddot;
            ImageView toolBarReddot = rootView.findViewById(id);
            if (toolBarReddot == null) {
                break missingId;
            }

            id = R.id.tool_bar_title;
            AppCompatTextView toolBarTitle = rootView.findViewById(id);
            if (toolBarTitle == null) {
                break missingId;
            }

            // The root must be a YYRelativeLayout, matching getRoot's declared type; any other
            // root throws ClassCastException.
            return new ToolBarBinding((YYRelativeLayout) rootView, tabImg, toolBarAnimaImg,
                    toolBarImg, toolBarImgBig, toolBarNotice, toolBarReddot, toolBarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

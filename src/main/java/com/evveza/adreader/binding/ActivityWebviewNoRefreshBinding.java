/*
 * Holds typed references to the views of the activity_webview_no_refresh layout, so callers can
 * reach them without doing their own lookups. Every instance comes from bind, and both inflate
 * methods end in bind. Inflation builds the view tree, bind looks up twelve child ids under the
 * root, and the private constructor stores them together with the root. The lookups run in a fixed
 * order and stop at the first id that finds nothing, so a binding never holds a null view. The
 * root must be a RelativeLayout, because bind casts it before calling the constructor.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class ActivityWebviewNoRefreshBinding implements ViewBinding {

    /** 
     * The root view for this binding.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout gameLoadingCover;

    @NonNull
    public final ImageView gameLoadingIcon;

    @NonNull
    public final AppCompatTextView gameLoadingName;

    @NonNull
    public final AppCompatTextView gameLoadingProgress;

    @NonNull
    public final ProgressBar gameLoadingProgressBar;

    @NonNull
    public final AppCompatTextView gameLoadingTip;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final FrameLayout loadingRoot;

    @NonNull
    public final View vHeadLine;

    @NonNull
    public final YYWebViewGroup webview;

    @NonNull
    public final View webviewMask;

    /**
     * The constructor is private, so every instance passes through bind, which has already checked
     * each argument for null. All fields are final and are never reassigned.
     */
    private ActivityWebviewNoRefreshBinding(
        @NonNull RelativeLayout rootView,
        @NonNull RelativeLayout gameLoadingCover,
        @NonNull ImageView gameLoadingIcon,
        @NonNull AppCompatTextView gameLoadingName,
        @NonNull AppCompatTextView gameLoadingProgress,
        @NonNull ProgressBar gameLoadingProgressBar,
        @NonNull AppCompatTextView gameLoadingTip,
        @NonNull LinearLayout llMain,
        @NonNull ImageView loadingImg,
        @NonNull FrameLayout loadingRoot,
        @NonNull View vHeadLine,
        @NonNull YYWebViewGroup webview,
        @NonNull View webviewMask) {
        this.rootView = rootView;
        this.gameLoadingCover = gameLoadingCover;
        this.gameLoadingIcon = gameLoadingIcon;
        this.gameLoadingName = gameLoadingName;
        this.gameLoadingProgress = gameLoadingProgress;
        this.gameLoadingProgressBar = gameLoadingProgressBar;
        this.gameLoadingTip = gameLoadingTip;
        this.llMain = llMain;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.vHeadLine = vHeadLine;
        this.webview = webview;
        this.webviewMask = webviewMask;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityWebviewNoRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewNoRefreshBinding inflateWithParent(
        @NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, 
        boolean attachToParent
    ) {
        // The parent is passed only so the root's layout attributes are resolved against it.
        // Because attaching is done separately below, this call returns the inflated root rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_webview_no_refresh, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly. The view is added before bind runs, so a failed lookup leaves it attached to
        // the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewNoRefreshBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Each failed check breaks out of this labelled block while id still holds the id just
        // tried. Success returns from inside the block, so the code after it runs only on failure.
        // For example, if both webview and webview_mask are missing, id is webview when the break
        // happens, and only that name is reported.
        missingId: {
            id = R.id.game_loading_cover;
            RelativeLayout gameLoadingCover = rootView.findViewById(id);
            if (gameLoadingCover == null) {
                break missingId;
            }
            id = R.id.game_loading_icon;
            ImageView gameLoadingIcon = rootView.findViewById(id);
            if (gameLoadingIcon == null) {
                break missingId;
            }
            id = R.id.game_loading_name;
            AppCompatTextView gameLoadingName = rootView.findViewById(id);
            if (gameLoadingName == null) {
                break missingId;
            }
            id = R.id.game_loading_progress;
            AppCompatTextView gameLoadingProgress = rootView.findViewById(id);
            if (gameLoadingProgress == null) {
                break missingId;
            }
            id = R.id.game_loading_progress_bar;
            ProgressBar gameLoadingProgressBar = rootView.findViewById(id);
            if (gameLoadingProgressBar == null) {
                break missingId;
            }
            id = R.id.game_loading_tip;
            AppCompatTextView gameLoadingTip = rootView.findViewById(id);
            if (gameLoadingTip == null) {
                break missingId;
            }
            id = R.id.ll_main;
            LinearLayout llMain = rootView.findViewById(id);
            if (llMain == null) {
                break missingId;
            }
            id = R.id.loading_img;
            ImageView loadingImg = rootView.findViewById(id);
            if (loadingImg == null) {
                break missingId;
            }
            id = R.id.loading_root;
            FrameLayout loadingRoot = rootView.findViewById(id);
            if (loadingRoot == null) {
                break missingId;
            }
            id = R.id.v_head_line;
            View vHeadLine = rootView.findViewById(id);
            if (vHeadLine == null) {
                break missingId;
            }
            id = R.id.webview;
            YYWebViewGroup webview = rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }
            id = R.id.webview_mask;
            View webviewMask = rootView.findViewById(id);
            if (webviewMask == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a RelativeLayout, even when
            // every child was found.
            return new ActivityWebviewNoRefreshBinding((RelativeLayout) rootView, gameLoadingCover,
                gameLoadingIcon, gameLoadingName, gameLoadingProgress, gameLoadingProgressBar,
                gameLoadingTip, llMain, loadingImg, loadingRoot, vHeadLine, webview, webviewMask);
        }
        // This runs only on the failure path. The error is an unchecked NullPointerException, so
        // callers are not forced to catch it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_webview layout. The inflate methods build the tree, and bind resolves seven
 * required children by id in a fixed order. The private constructor then stores them with the
 * root, cast to RelativeLayout. Every lookup is null-checked before construction, so callers can
 * use each public field without null checks. A layout that lacks any of these views fails at bind
 * time instead.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout llMain;
    @NonNull
    public final ImageView loadingImg;
    @NonNull
    public final FrameLayout loadingRoot;
    @NonNull
    public final SwipeRefreshLayout rllSj;
    @NonNull
    public final View vHeadLine;
    /**
     * Typed as YYWebViewGroup. If the view with id webview has another class, the cast in bind
     * throws ClassCastException.
     */
    @NonNull
    public final YYWebViewGroup webview;
    @NonNull
    public final View webviewMask;


    private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llMain, @NonNull ImageView loadingImg, @NonNull FrameLayout loadingRoot, @NonNull SwipeRefreshLayout rllSj, @NonNull View vHeadLine, @NonNull YYWebViewGroup webview, @NonNull View webviewMask) {
        this.rootView = rootView;
        this.llMain = llMain;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.rllSj = rllSj;
        this.vHeadLine = vHeadLine;
        this.webview = webview;
        this.webviewMask = webviewMask;
    }

    /**
     * Each findViewById result is checked before the next lookup, nesting one level per view. The
     * else branch at each level records the id that failed, so missingId ends as the first absent
     * id in the order ll_main, loading_img, loading_root, rll_sj, v_head_line, webview,
     * webview_mask. For example, if loading_root and webview are both missing, the message names
     * loading_root and nothing after it is searched.
     */
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        int missingId;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        if (linearLayout != null) {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.loading_img);
            if (imageView != null) {
                FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.loading_root);
                if (frameLayout != null) {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.rll_sj);
                    if (swipeRefreshLayout != null) {
                        View vHeadLine = rootView.findViewById(R.id.v_head_line);
                        if (vHeadLine != null) {
                            YYWebViewGroup yYWebViewGroup = (YYWebViewGroup) rootView.findViewById(R.id.webview);
                            if (yYWebViewGroup != null) {
                                View webviewMask = rootView.findViewById(R.id.webview_mask);
                                if (webviewMask != null) {
                                    return new ActivityWebviewBinding((RelativeLayout) rootView, linearLayout, imageView, frameLayout, swipeRefreshLayout, vHeadLine, yYWebViewGroup, webviewMask);
                                }
                                missingId = R.id.webview_mask;
                            } else {
                                missingId = R.id.webview;
                            }
                        } else {
                            missingId = R.id.v_head_line;
                        }
                    } else {
                        missingId = R.id.rll_sj;
                    }
                } else {
                    missingId = R.id.loading_root;
                }
            } else {
                missingId = R.id.loading_img;
            }
        } else {
            missingId = R.id.ll_main;
        }
        // getResourceName yields the qualified package:id/name form. The message therefore reads
        // like "Missing required view with ID:" followed by something ending in :id/webview_mask.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's own layout params are not resolved against any
        // parent and nothing is attached.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        // parent is nullable in the signature but must be non-null whenever attachToParent is
        // true, because addView is called on it before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Inflates the module_fragment_bottom_sheet_privacy layout and keeps typed references to its
 * RelativeLayout root and five children, one of them a YYWebViewGroup. Both inflate overloads
 * reach bind, which finds the children in a fixed order. bind stops at the first missing child and
 * throws a NullPointerException with that ID's resource name.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class PrivacyBottomSheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView privacyClose;

    @NonNull
    public final FrameLayout privacyLine;

    /**
     * Typed as plain View, so privacy_mask is accepted whatever class the layout gives it. The
     * other children are cast and must match their declared class.
     */
    @NonNull
    public final View privacyMask;

    @NonNull
    public final AppCompatTextView privacyTitle;

    @NonNull
    public final YYWebViewGroup privacyWebview;

    private PrivacyBottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView privacyClose,
            @NonNull FrameLayout privacyLine, @NonNull View privacyMask, @NonNull AppCompatTextView privacyTitle,
            @NonNull YYWebViewGroup privacyWebview) {
        this.rootView = rootView;
        this.privacyClose = privacyClose;
        this.privacyLine = privacyLine;
        this.privacyMask = privacyMask;
        this.privacyTitle = privacyTitle;
        this.privacyWebview = privacyWebview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the RelativeLayout itself. When attachToParent is
        // true, it is added with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.module_fragment_bottom_sheet_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is close, line, mask, title, webview. id holds the ID of the lookup last
        // attempted, so the exception after the block names the first absent view in that order.
        missingId: {
            id = R.id.privacy_close;
            ImageView privacyClose = (ImageView) rootView.findViewById(id);
            if (privacyClose == null) {
                break missingId;
            }

            id = R.id.privacy_line;
            FrameLayout privacyLine = (FrameLayout) rootView.findViewById(id);
            if (privacyLine == null) {
                break missingId;
            }

            // findViewById already returns a View, so this result needs no cast and cannot fail
            // with ClassCastException.
            id = R.id.privacy_mask;
            View privacyMask = rootView.findViewById(id);
            if (privacyMask == null) {
                break missingId;
            }

            id = R.id.privacy_title;
            AppCompatTextView privacyTitle = (AppCompatTextView) rootView.findViewById(id);
            if (privacyTitle == null) {
                break missingId;
            }

            id = R.id.privacy_webview;
            YYWebViewGroup privacyWebview = (YYWebViewGroup) rootView.findViewById(id);
            if (privacyWebview == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout root; a different class throws
            // ClassCastException.
            return new PrivacyBottomSheetBinding((RelativeLayout) rootView, privacyClose, privacyLine, privacyMask,
                    privacyTitle, privacyWebview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

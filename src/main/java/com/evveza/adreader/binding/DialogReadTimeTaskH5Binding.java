/*
 * Wraps the read-time task dialog layout in one object: a RelativeLayout root that holds a close
 * image, a plain mask view and a YYWebViewGroup. Both inflate methods build the view tree and hand
 * it to bind, and callers that already have a root can call bind directly. bind looks up each
 * child by id and throws if any is missing, so a binding it returns has no null field.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class DialogReadTimeTaskH5Binding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final View mask;

    @NonNull
    public final YYWebViewGroup webView;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * checked. The parameters keep the layout ids' names while the fields use shorter ones; for
     * example, read_time_close is stored as closeButton.
     */
    private DialogReadTimeTaskH5Binding(@NonNull RelativeLayout rootView, @NonNull ImageView readTimeClose,
            @NonNull View readTimeMask, @NonNull YYWebViewGroup readTimeWebview) {
        this.rootView = rootView;
        this.closeButton = readTimeClose;
        this.mask = readTimeMask;
        this.webView = readTimeWebview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReadTimeTaskH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadTimeTaskH5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so the inflater takes layout params from it without
        // attaching the view. Attaching is then done by hand, so attachToParent true with a null
        // parent ends in a NullPointerException from addView.
        View root = inflater.inflate(R.layout.dialog_read_time_task_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReadTimeTaskH5Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.read_time_close;
            ImageView readTimeClose = rootView.findViewById(R.id.read_time_close);
            if (readTimeClose == null) {
                break missingId;
            }

            id = R.id.read_time_mask;
            View readTimeMask = rootView.findViewById(R.id.read_time_mask);
            if (readTimeMask == null) {
                break missingId;
            }

            id = R.id.read_time_webview;
            YYWebViewGroup readTimeWebview = rootView.findViewById(R.id.read_time_webview);
            if (readTimeWebview == null) {
                break missingId;
            }

            return new DialogReadTimeTaskH5Binding((RelativeLayout) rootView, readTimeClose,
                    readTimeMask, readTimeWebview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the activity_message_list layout and keeps typed references to its ConstraintLayout
 * root, an ImageView and a RecyclerView. bind looks up the two children in order and fails with a
 * NullPointerException naming the first missing ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class MessageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final RecyclerView recycleView;

    /**
     * The parameter loadingImg is stored in the field loadingImage. bind passes in the view found
     * under R.id.loading_img.
     */
    private MessageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loadingImg,
            @NonNull RecyclerView recycleView) {
        this.rootView = rootView;
        this.loadingImage = loadingImg;
        this.recycleView = recycleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false, so the returned view is the layout root itself. addView then
        // attaches it when requested, which requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.activity_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageListBinding bind(@NonNull View rootView) {
        int id;
        // If loading_img is missing, recycle_view is never looked up and the exception names
        // loading_img.
        missingId: {
            id = R.id.loading_img;
            ImageView loadingImage = (ImageView) rootView.findViewById(id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
            if (recycleView == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout root; any other class throws
            // ClassCastException.
            return new MessageListBinding((ConstraintLayout) rootView, loadingImage, recycleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

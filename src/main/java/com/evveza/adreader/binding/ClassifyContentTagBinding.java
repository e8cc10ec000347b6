/*
 * Inflates the module_view_holder_classify_content_tag layout and keeps typed references to its
 * YYRelativeLayout root and two AppCompatTextView children. The inflate overloads delegate to
 * bind, which finds both children by ID in order. If either is missing, bind throws a
 * NullPointerException naming the first one it could not find.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYRelativeLayout;

public final class ClassifyContentTagBinding implements ViewBinding {
    @NonNull
    private final YYRelativeLayout rootView;

    @NonNull
    public final AppCompatTextView classifyContentTagLeftTag;

    @NonNull
    public final AppCompatTextView classifyContentTagLeftTitle;

    /**
     * Only bind calls this, after both lookups have returned non-null.
     */
    private ClassifyContentTagBinding(@NonNull YYRelativeLayout rootView,
            @NonNull AppCompatTextView classifyContentTagLeftTag,
            @NonNull AppCompatTextView classifyContentTagLeftTitle) {
        this.rootView = rootView;
        this.classifyContentTagLeftTag = classifyContentTagLeftTag;
        this.classifyContentTagLeftTitle = classifyContentTagLeftTitle;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClassifyContentTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassifyContentTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so a given parent only supplies LayoutParams. Attaching is
        // done with addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.module_view_holder_classify_content_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassifyContentTagBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out of this block with id still set to that view's ID. If
        // both views are missing, only classify_content_tag_left_tag is reported, because it is
        // checked first.
        missingId: {
            id = R.id.classify_content_tag_left_tag;
            AppCompatTextView classifyContentTagLeftTag = (AppCompatTextView) rootView.findViewById(id);
            if (classifyContentTagLeftTag == null) {
                break missingId;
            }

            id = R.id.classify_content_tag_left_title;
            AppCompatTextView classifyContentTagLeftTitle = (AppCompatTextView) rootView.findViewById(id);
            if (classifyContentTagLeftTitle == null) {
                break missingId;
            }

            // The root must be a YYRelativeLayout; any other root class throws ClassCastException.
            return new ClassifyContentTagBinding((YYRelativeLayout) rootView, classifyContentTagLeftTag,
                    classifyContentTagLeftTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

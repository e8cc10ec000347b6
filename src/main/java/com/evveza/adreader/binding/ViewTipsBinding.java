/*
 * Gives typed access to the view_tips layout, whose only exposed view is its ConstraintLayout
 * root. That root is stored twice, as the private root and as the public tips field. inflate
 * creates the tree and passes its root to bind, and bind can also wrap an existing view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ViewTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout tips;

    private ViewTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout tips) {
    this.rootView=rootView;
    this.tips=tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static ViewTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout root and uses the parent only for the layout params
    // type. attachToParent true with a null parent throws a NullPointerException at addView.
    View root=inflater.inflate(R.layout.view_tips, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static ViewTipsBinding bind(@NonNull View rootView) {
    // With no findViewById call in this bind, this explicit check is what rejects a null view,
    // because the NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tips is the root itself, so tips and getRoot() return the same object. The cast throws a
    // ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout tips = (ConstraintLayout) rootView;

    return new ViewTipsBinding((ConstraintLayout) rootView, tips);
    }
}

/*
 * Gives typed access to the views of the module_view_toast_two_line layout: two message text views
 * and a bottom holder view under a LinearLayout root. The root is also exposed a second time as
 * toastRoot. inflate creates the tree and passes its root to bind, and bind can also be called on
 * an existing tree. bind requires all three looked-up children and then builds the binding, so
 * every field is non-null. A missing child stops the lookup and is reported as a
 * NullPointerException naming its id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ModuleViewToastTwoLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView message1;

    @NonNull
    public final AppCompatTextView message2;

    /**
     * Holds the same object as rootView, so toastRoot and getRoot() always return the same layout.
     */
    @NonNull
    public final LinearLayout toastRoot;

    @NonNull
    public final View bottomHolder;

    private ModuleViewToastTwoLineBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView message1, @NonNull AppCompatTextView message2,
            @NonNull LinearLayout toastRoot, @NonNull View bottomHolder) {
    this.rootView=rootView;
    this.message1=message1;
    this.message2=message2;
    this.toastRoot=toastRoot;
    this.bottomHolder=bottomHolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static ModuleViewToastTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleViewToastTwoLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout root that bind needs, while the parent sets its layout
    // params type. attachToParent true requires a non-null parent, or addView throws a
    // NullPointerException.
    View root=inflater.inflate(R.layout.module_view_toast_two_line, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static ModuleViewToastTwoLineBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.module_view_toast_message1;
      AppCompatTextView message1 = rootView.findViewById(id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.module_view_toast_message2;
      AppCompatTextView message2 = rootView.findViewById(id);
      if (message2 == null) {
        break missingId;
      }

      // The root is taken as toastRoot directly, with no lookup, so id is left unchanged. The cast
      // requires a LinearLayout root and throws a ClassCastException otherwise.
      LinearLayout toastRoot = (LinearLayout) rootView;

      // Because toastRoot needs no id, a failure after this point can only name
      // view_bottom_holder. For example, if both messages exist but the holder does not, the error
      // names view_bottom_holder.
      id = R.id.view_bottom_holder;
      View bottomHolder = rootView.findViewById(id);
      if (bottomHolder == null) {
        break missingId;
      }

      return new ModuleViewToastTwoLineBinding((LinearLayout) rootView, message1, message2,
          toastRoot, bottomHolder);
    }
    // Only reached through a break. getResourceName gives the readable package:type/entry name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the search_single_order_view layout: an ImageView and an
 * AppCompatTextView under a YYFrameLayout root. inflate creates the tree and hands its root to
 * bind, and bind can also wrap a tree built elsewhere. bind requires both children before it
 * builds the binding, so both fields are non-null. A missing child stops the lookup and surfaces
 * as a NullPointerException naming its id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYFrameLayout;

public final class SearchSingleOrderViewBinding implements ViewBinding {
    @NonNull
    private final YYFrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final AppCompatTextView title;

    private SearchSingleOrderViewBinding(@NonNull YYFrameLayout rootView, @NonNull ImageView image,
            @NonNull AppCompatTextView title) {
    this.rootView=rootView;
    this.image=image;
    this.title=title;
    }

    @Override
    @NonNull
    public YYFrameLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static SearchSingleOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent; the caller must add the root to a container itself.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchSingleOrderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root and uses the parent only for the layout params
    // type; addView attaches it afterwards. attachToParent true with a null parent throws a
    // NullPointerException.
    View root=inflater.inflate(R.layout.search_single_order_view, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static SearchSingleOrderViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // If the image is found but the title is not, id is R.id.single_order_view_title at the break,
    // and that id is named in the error.
    missingId: {
      id = R.id.single_order_view_img;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.single_order_view_title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a YYFrameLayout, or a ClassCastException is
      // thrown.
      return new SearchSingleOrderViewBinding((YYFrameLayout) rootView, image, title);
    }
    // Reached only through a break. getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

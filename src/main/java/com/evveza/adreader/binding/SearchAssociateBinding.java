/*
 * Binds the module_search_fragment_associate layout, a FrameLayout root holding one RecyclerView.
 * The inflate overloads inflate without attaching, optionally add the result to a parent, and hand
 * it to bind. bind finds the RecyclerView by R.id.search_associate_recyclerview beneath the root,
 * or throws a NullPointerException naming that id if it is absent.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SearchAssociateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView searchAssociateRecyclerview;

  private SearchAssociateBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView searchAssociateRecyclerview) {
    this.root = rootView;
    this.searchAssociateRecyclerview = searchAssociateRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchAssociateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. Attachment is left to the
    // addView call, so the root is bound the same way either way.
    View root = inflater.inflate(R.layout.module_search_fragment_associate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAssociateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.search_associate_recyclerview;
      RecyclerView searchAssociateRecyclerview = rootView.findViewById(id);
      if (searchAssociateRecyclerview == null) {
        break missingId;
      }

      // This line is reached only when the RecyclerView was found. The root must be a FrameLayout,
      // or the cast throws ClassCastException.
      return new SearchAssociateBinding((FrameLayout) rootView, searchAssociateRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of one inflated layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_classify_other and hands its root to bind. bind looks up three required
 * children by id and stores them, with the root, in a new instance. A missing child stops bind
 * with a NullPointerException naming that id, so a returned instance always has every field set.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class ClassifyOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlBookList;

  private ClassifyOtherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUp,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlBookList) {
    this.root = rootView;
    this.ivUp = ivUp;
    this.refreshLayout = refreshLayout;
    this.rlBookList = rlBookList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClassifyOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassifyOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is wanted, so the returned view is
    // the layout's own root rather than parent. A given parent still supplies the root's layout
    // params. With attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_classify_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassifyOtherBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_up;
      ImageView ivUp = rootView.findViewById(id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_book_list;
      RecyclerView rlBookList = rootView.findViewById(id);
      if (rlBookList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ClassifyOtherBinding((ConstraintLayout) rootView, ivUp, refreshLayout,
          rlBookList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

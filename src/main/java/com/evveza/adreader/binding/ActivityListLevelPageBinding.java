/*
 * Wraps the list-page layout and keeps typed references to its six required child views. Both
 * inflate methods inflate the layout and hand the root to bind. bind looks up every child by id in
 * a fixed order. It then either builds the object through the private constructor or throws. The
 * references are final, so they never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class ActivityListLevelPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView slideToTopIcon;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final View nightMaskView;

  private ActivityListLevelPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bookStoreItemRecyclerview,
      @NonNull SmartRefreshLayout bookStoreRefreshLayout, @NonNull ImageView ivSlideToTop,
      @NonNull ImageView loadingImg, @NonNull FrameLayout loadingRoot, @NonNull View nightMask) {
    this.rootView = rootView;
    this.recyclerView = bookStoreItemRecyclerview;
    this.refreshLayout = bookStoreRefreshLayout;
    this.slideToTopIcon = ivSlideToTop;
    this.loadingIcon = loadingImg;
    this.loadingLayout = loadingRoot;
    this.nightMaskView = nightMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListLevelPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent. The inflater therefore has no parent to build the root's layout params
    // from, so the root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListLevelPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attaching is requested. The parent only shapes the
    // layout params, and attaching happens through addView. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_list_level_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListLevelPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.book_store_item_recyclerview;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.book_store_refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.iv_slide_to_top;
      ImageView slideToTopIcon = (ImageView) rootView.findViewById(id);
      if (slideToTopIcon == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingIcon = (ImageView) rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_root;
      FrameLayout loadingLayout = (FrameLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMaskView = rootView.findViewById(id);
      if (nightMaskView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast still throws ClassCastException if
      // the view given to bind is not a RelativeLayout.
      return new ActivityListLevelPageBinding((RelativeLayout) rootView, recyclerView, refreshLayout,
          slideToTopIcon, loadingIcon, loadingLayout, nightMaskView);
    }
    // Reached only through a break, so id holds the value from the lookup that returned null.
    // getResourceName turns it into a readable package:type/name string for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

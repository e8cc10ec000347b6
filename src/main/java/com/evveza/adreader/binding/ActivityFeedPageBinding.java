/*
 * Binds the views of the module_activity_feed_page layout to typed fields so callers avoid
 * repeated findViewById calls. Either inflate overload builds the view tree and hands it to bind,
 * which looks up the three required children by ID and fails with the resource name of the first
 * one absent. The root must itself be a FrameLayout, because bind casts it directly.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class ActivityFeedPageBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which fixes the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout topGroup;

  private ActivityFeedPageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView activityFeedPageItemRecyclerview,
      @NonNull SmartRefreshLayout activityFeedPageRefreshLayout,
      @NonNull FrameLayout activityFeedPageTopGroup) {
    this.rootView = rootView;
    this.itemRecyclerview = activityFeedPageItemRecyclerview;
    this.refreshLayout = activityFeedPageRefreshLayout;
    this.topGroup = activityFeedPageTopGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout parameters for the root, while
    // attachment is decided below; with attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.module_activity_feed_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the view that was absent; lookups run in a fixed order and only the first missing
    // view is reported.
    missingId: {
      id = R.id.activity_feed_page_item_recyclerview;
      RecyclerView activityFeedPageItemRecyclerview = rootView.findViewById(id);
      if (activityFeedPageItemRecyclerview == null) {
        break missingId;
      }

      id = R.id.activity_feed_page_refreshLayout;
      SmartRefreshLayout activityFeedPageRefreshLayout = rootView.findViewById(id);
      if (activityFeedPageRefreshLayout == null) {
        break missingId;
      }

      id = R.id.activity_feed_page_top_group;
      FrameLayout activityFeedPageTopGroup = rootView.findViewById(id);
      if (activityFeedPageTopGroup == null) {
        break missingId;
      }

      return new ActivityFeedPageBinding((FrameLayout) rootView, activityFeedPageItemRecyclerview,
          activityFeedPageRefreshLayout, activityFeedPageTopGroup);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

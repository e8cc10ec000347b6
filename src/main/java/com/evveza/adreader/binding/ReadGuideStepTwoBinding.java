/*
 * Binds the read_guide_step_two layout, a RelativeLayout holding two YYButton instances, a bottom
 * arrow image, a reminder text and a view under view_step_two. Callers either build a fresh tree
 * through inflate, which then calls bind, or pass an existing root straight to bind. bind resolves
 * the five children in a fixed order and throws a NullPointerException naming the first absent ID,
 * so a returned binding has all fields set.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class ReadGuideStepTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The found view is assigned to this type, so the view under bt_step_two_next must be a YYButton
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final YYButton btStepTwoNext;

  @NonNull
  public final YYButton btStepTwoSkip;

  @NonNull
  public final ImageView ivBottomArrow;

  @NonNull
  public final AppCompatTextView tvReminder;

  @NonNull
  public final View viewStepTwo;

  private ReadGuideStepTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull YYButton btStepTwoNext, @NonNull YYButton btStepTwoSkip,
      @NonNull ImageView ivBottomArrow, @NonNull AppCompatTextView tvReminder,
      @NonNull View viewStepTwo) {
    this.rootView = rootView;
    this.btStepTwoNext = btStepTwoNext;
    this.btStepTwoSkip = btStepTwoSkip;
    this.ivBottomArrow = ivBottomArrow;
    this.tvReminder = tvReminder;
    this.viewStepTwo = viewStepTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadGuideStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadGuideStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_guide_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadGuideStepTwoBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its search, which lets the error path after the block name
    // the missing view. The buttons are checked before the arrow, the text and view_step_two.
    missingId: {
      id = R.id.bt_step_two_next;
      YYButton btStepTwoNext = rootView.findViewById(id);
      if (btStepTwoNext == null) {
        break missingId;
      }

      id = R.id.bt_step_two_skip;
      YYButton btStepTwoSkip = rootView.findViewById(id);
      if (btStepTwoSkip == null) {
        break missingId;
      }

      id = R.id.iv_bottom_arrow;
      ImageView ivBottomArrow = rootView.findViewById(id);
      if (ivBottomArrow == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      AppCompatTextView tvReminder = rootView.findViewById(id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.view_step_two;
      View viewStepTwo = rootView.findViewById(id);
      if (viewStepTwo == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root is cast to RelativeLayout
      // here.
      return new ReadGuideStepTwoBinding((RelativeLayout) rootView, btStepTwoNext, btStepTwoSkip,
          ivBottomArrow, tvReminder, viewStepTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the read_guide_step_four layout, which has a RelativeLayout root with eight children:
 * three ToolBars, a YYButton, an ImageView, an AppCompatTextView and two plain Views. Both inflate
 * methods end in bind. bind looks the children up by ID in a fixed order and throws on the first
 * one that is absent, so every public field is set once an instance exists.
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
import com.evveza.adreader.view.ToolBar;
import com.evveza.common.ui.textview.YYButton;

/**
 * Use the static factory methods to create instances.
 */
public final class ReadGuideStepFourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * This field is filled from the view with ID bt_step_four, which the constructor receives as
   * btStepFour.
   */
  @NonNull
  public final YYButton stepFourButton;

  @NonNull
  public final ToolBar chapter;

  @NonNull
  public final ImageView ivBottomArrow;

  /**
   * Only the View type is required, so a widget of any type carrying the navigation_bar_height ID
   * satisfies bind.
   */
  @NonNull
  public final View navigationBarHeight;

  @NonNull
  public final ToolBar night;

  @NonNull
  public final ToolBar option;

  @NonNull
  public final AppCompatTextView tvReminder;

  @NonNull
  public final View viewStepFour;

  private ReadGuideStepFourBinding(@NonNull RelativeLayout rootView,
      @NonNull YYButton btStepFour, @NonNull ToolBar chapter, @NonNull ImageView ivBottomArrow,
      @NonNull View navigationBarHeight, @NonNull ToolBar night, @NonNull ToolBar option,
      @NonNull AppCompatTextView tvReminder, @NonNull View viewStepFour) {
    this.root = rootView;
    this.stepFourButton = btStepFour;
    this.chapter = chapter;
    this.ivBottomArrow = ivBottomArrow;
    this.navigationBarHeight = navigationBarHeight;
    this.night = night;
    this.option = option;
    this.tvReminder = tvReminder;
    this.viewStepFour = viewStepFour;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadGuideStepFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadGuideStepFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false so that it returns this layout's RelativeLayout
    // root rather than the parent. Attaching is done by addView instead, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.read_guide_step_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadGuideStepFourBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If chapter is missing, the bt_step_four lookup succeeds, id
    // becomes R.id.chapter, the check breaks out, and the message ends in id/chapter, while
    // iv_bottom_arrow and later IDs are never searched.
    missingId: {
      id = R.id.bt_step_four;
      YYButton stepFourButton = rootView.findViewById(id);
      if (stepFourButton == null) {
        break missingId;
      }

      id = R.id.chapter;
      ToolBar chapter = rootView.findViewById(id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.iv_bottom_arrow;
      ImageView ivBottomArrow = rootView.findViewById(id);
      if (ivBottomArrow == null) {
        break missingId;
      }

      id = R.id.navigation_bar_height;
      View navigationBarHeight = rootView.findViewById(id);
      if (navigationBarHeight == null) {
        break missingId;
      }

      id = R.id.night;
      ToolBar night = rootView.findViewById(id);
      if (night == null) {
        break missingId;
      }

      id = R.id.option;
      ToolBar option = rootView.findViewById(id);
      if (option == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      AppCompatTextView tvReminder = rootView.findViewById(id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.view_step_four;
      View viewStepFour = rootView.findViewById(id);
      if (viewStepFour == null) {
        break missingId;
      }

      return new ReadGuideStepFourBinding((RelativeLayout) rootView, stepFourButton, chapter,
          ivBottomArrow, navigationBarHeight, night, option, tvReminder, viewStepFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

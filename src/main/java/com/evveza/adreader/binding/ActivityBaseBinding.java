/*
 * Holds typed references to the views of the activity_base layout: a ConstraintLayout root with a
 * title bar, back and right controls, a content frame, a mask and two plain views. Both inflate
 * overloads inflate that layout and pass the new root to bind. bind looks up each required child
 * by id and builds the holder through the private constructor. bind can also be called on a view
 * inflated elsewhere, but it throws if any of the nine ids is absent, so a returned holder never
 * carries a null view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ImageView right;

  @NonNull
  public final View mask;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View headLine;

  @NonNull
  public final View tempView;

  /**
   * Each argument is a view that bind has already found, and the field names differ from the ids:
   * back comes from R.id.iv_back, contentFrame from R.id.fl_content, and tempView from
   * R.id.view_temp.
   */
  private ActivityBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivRight, @NonNull View mainMask, @NonNull RelativeLayout rlTitle,
      @NonNull AppCompatTextView tvRight, @NonNull AppCompatTextView tvTitle,
      @NonNull View vHeadLine, @NonNull View viewTemp) {
    this.root = rootView;
    this.contentFrame = flContent;
    this.back = ivBack;
    this.right = ivRight;
    this.mask = mainMask;
    this.titleBar = rlTitle;
    this.rightText = tvRight;
    this.title = tvTitle;
    this.headLine = vHeadLine;
    this.tempView = viewTemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The ids are checked in a fixed order, so when several views are missing the error names the
   * earliest one in this sequence. findViewById searches the root and its descendants and casts
   * the match to the declared local type, so a view of the wrong class fails with
   * ClassCastException rather than null.
   */
  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.main_mask;
      View mainMask = rootView.findViewById(id);
      if (mainMask == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppCompatTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_head_line;
      View vHeadLine = rootView.findViewById(id);
      if (vHeadLine == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = rootView.findViewById(id);
      if (viewTemp == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, which fails if the layout's top element is a
      // different type.
      return new ActivityBaseBinding((ConstraintLayout) rootView, flContent, ivBack, ivRight,
          mainMask, rlTitle, tvRight, tvTitle, vHeadLine, viewTemp);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only supplies layout params; attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps one inflated auto-read layout and hands out typed references to its twelve id-tagged child
 * views plus the ConstraintLayout root. Both inflate overloads funnel into bind. bind looks each
 * id up under the root once, in a fixed order, and then either builds the instance through the
 * private constructor or throws naming the first id not found. Callers read the public final
 * fields directly and nothing is looked up again, so a view swapped in after binding is not seen
 * by this object.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.AutoPageSpeedView;

/**
 * Inflates, binds and provides access to the {@code layout_auto_read.xml} layout.
 */
public final class AutoReadLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RelativeLayout autoSetContainer;

  @NonNull
  public final AutoPageSpeedView autoSpeedView;

  @NonNull
  public final ImageView imageAutoLine;

  @NonNull
  public final ImageView imageAutoRead;

  @NonNull
  public final ImageView ivAutoPageQuit;

  @NonNull
  public final ImageView ivAutoToolArrow;

  @NonNull
  public final RelativeLayout llAutoPageSet;

  @NonNull
  public final LinearLayout llAutoQuit;

  @NonNull
  public final RelativeLayout rlAutoRead;

  /**
   * Typed as LinearLayout, so the view under R.id.rl_auto_tools must be one; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlAutoTools;

  @NonNull
  public final AppCompatTextView tvAutoPageQuit;

  @NonNull
  public final AppCompatTextView tvAutoTools;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   */
  private AutoReadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout autoSetContainer, @NonNull AutoPageSpeedView autoSpeedView,
      @NonNull ImageView imageAutoLine, @NonNull ImageView imageAutoRead,
      @NonNull ImageView ivAutoPageQuit, @NonNull ImageView ivAutoToolArrow,
      @NonNull RelativeLayout llAutoPageSet, @NonNull LinearLayout llAutoQuit,
      @NonNull RelativeLayout rlAutoRead, @NonNull LinearLayout rlAutoTools,
      @NonNull AppCompatTextView tvAutoPageQuit, @NonNull AppCompatTextView tvAutoTools) {
    this.root = rootView;
    this.autoSetContainer = autoSetContainer;
    this.autoSpeedView = autoSpeedView;
    this.imageAutoLine = imageAutoLine;
    this.imageAutoRead = imageAutoRead;
    this.ivAutoPageQuit = ivAutoPageQuit;
    this.ivAutoToolArrow = ivAutoToolArrow;
    this.llAutoPageSet = llAutoPageSet;
    this.llAutoQuit = llAutoQuit;
    this.rlAutoRead = rlAutoRead;
    this.rlAutoTools = rlAutoTools;
    this.tvAutoPageQuit = tvAutoPageQuit;
    this.tvAutoTools = tvAutoTools;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AutoReadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view: with no parent, the root's layout_ attributes produce no
    // LayoutParams, so whoever adds it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build LayoutParams for the
    // root from the parent. It still returns the inflated root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.layout_auto_read, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The view is added before bind
      // runs, so a missing id throws with the view already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoReadLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Assigning id ahead of each findViewById is what lets the code after the block name the
      // failing view; each lookup searches rootView and all its descendants.
      id = R.id.auto_set_container;
      RelativeLayout autoSetContainer = rootView.findViewById(id);
      if (autoSetContainer == null) {
        break missingId;
      }

      id = R.id.auto_speed_view;
      AutoPageSpeedView autoSpeedView = rootView.findViewById(id);
      if (autoSpeedView == null) {
        break missingId;
      }

      id = R.id.image_auto_line;
      ImageView imageAutoLine = rootView.findViewById(id);
      if (imageAutoLine == null) {
        break missingId;
      }

      id = R.id.image_auto_read;
      ImageView imageAutoRead = rootView.findViewById(id);
      if (imageAutoRead == null) {
        break missingId;
      }

      id = R.id.iv_auto_page_quit;
      ImageView ivAutoPageQuit = rootView.findViewById(id);
      if (ivAutoPageQuit == null) {
        break missingId;
      }

      id = R.id.iv_auto_tool_arrow;
      ImageView ivAutoToolArrow = rootView.findViewById(id);
      if (ivAutoToolArrow == null) {
        break missingId;
      }

      id = R.id.ll_auto_page_set;
      RelativeLayout llAutoPageSet = rootView.findViewById(id);
      if (llAutoPageSet == null) {
        break missingId;
      }

      id = R.id.ll_auto_quit;
      LinearLayout llAutoQuit = rootView.findViewById(id);
      if (llAutoQuit == null) {
        break missingId;
      }

      id = R.id.rl_auto_read;
      RelativeLayout rlAutoRead = rootView.findViewById(id);
      if (rlAutoRead == null) {
        break missingId;
      }

      id = R.id.rl_auto_tools;
      LinearLayout rlAutoTools = rootView.findViewById(id);
      if (rlAutoTools == null) {
        break missingId;
      }

      id = R.id.tv_auto_page_quit;
      AppCompatTextView tvAutoPageQuit = rootView.findViewById(id);
      if (tvAutoPageQuit == null) {
        break missingId;
      }

      id = R.id.tv_auto_tools;
      AppCompatTextView tvAutoTools = rootView.findViewById(id);
      if (tvAutoTools == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AutoReadLayoutBinding((ConstraintLayout) rootView, autoSetContainer, autoSpeedView,
          imageAutoLine, imageAutoRead, ivAutoPageQuit, ivAutoToolArrow, llAutoPageSet, llAutoQuit,
          rlAutoRead, rlAutoTools, tvAutoPageQuit, tvAutoTools);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a
    // missing tv_auto_tools gives a name ending in id/tv_auto_tools.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a view the layout lacks, not a null argument; no instance
    // has been created yet, so nothing is left partly bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

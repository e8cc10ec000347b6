/*
 * Binds the first step of a reading guide layout, rooted in a RelativeLayout, to six required
 * children. These are a YYButton, three image views, a nested RelativeLayout and a plain View.
 * inflate hands the inflated root to bind, which finds each child by id in a fixed order. bind
 * then either builds the instance through the private constructor or throws NullPointerException
 * naming the first absent id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class ReadGuideStepOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as YYButton, so bind casts the view under bt_step_one to that class. The cast throws
   * ClassCastException if the layout holds another type there.
   */
  @NonNull
  public final YYButton stepOneButton;

  @NonNull
  public final ImageView clickIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView preIcon;

  @NonNull
  public final RelativeLayout stepOneLayout;

  @NonNull
  public final View stepOneView;

  private ReadGuideStepOneBinding(@NonNull RelativeLayout rootView,
      @NonNull YYButton btStepOne, @NonNull ImageView ivClick, @NonNull ImageView ivNext,
      @NonNull ImageView ivPre, @NonNull RelativeLayout rlStepOne, @NonNull View viewStepOne) {
    this.rootView = rootView;
    this.stepOneButton = btStepOne;
    this.clickIcon = ivClick;
    this.nextIcon = ivNext;
    this.preIcon = ivPre;
    this.stepOneLayout = rlStepOne;
    this.stepOneView = viewStepOne;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadGuideStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadGuideStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens through addView after inflation. With attachToParent
    // true, a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.read_guide_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadGuideStepOneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bt_step_one;
      YYButton stepOneButton = (YYButton) rootView.findViewById(id);
      if (stepOneButton == null) {
        break missingId;
      }

      id = R.id.iv_click;
      ImageView clickIcon = (ImageView) rootView.findViewById(id);
      if (clickIcon == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView nextIcon = (ImageView) rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView preIcon = (ImageView) rootView.findViewById(id);
      if (preIcon == null) {
        break missingId;
      }

      // Looked up by id like the other children. The root's own type is checked only by the cast
      // when the binding is constructed.
      id = R.id.rl_step_one;
      RelativeLayout stepOneLayout = (RelativeLayout) rootView.findViewById(id);
      if (stepOneLayout == null) {
        break missingId;
      }

      id = R.id.view_step_one;
      View stepOneView = rootView.findViewById(id);
      if (stepOneView == null) {
        break missingId;
      }

      return new ReadGuideStepOneBinding((RelativeLayout) rootView, stepOneButton, clickIcon,
          nextIcon, preIcon, stepOneLayout, stepOneView);
    }
    // Reached only through a break, so id holds the first failed lookup. For example, it is
    // iv_next when bt_step_one and iv_click were found but iv_next was not.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

/*
 * Holds typed references to the seven required child views of the benefit widget layout, rooted in
 * a RelativeLayout. Both inflate methods inflate the layout and pass its root to bind. bind finds
 * the children by id and builds the instance through the private constructor, or throws if any
 * child is absent. The fields are final and set once.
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
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class AppWidgetBenefitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView benefitIcon;

  @NonNull
  public final ImageView bookPicIcon;

  @NonNull
  public final LinearLayout benefitContainer;

  @NonNull
  public final LinearLayout bookContainer;

  @NonNull
  public final AppCompatTextView benefitText;

  @NonNull
  public final AppCompatTextView readHistoryText;

  @NonNull
  public final ImageView separatorIcon;

  /**
   * Private, so bind is the only way to create an instance. Every view passed in has already
   * passed bind's null check.
   */
  private AppWidgetBenefitBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBenefit,
      @NonNull ImageView ivBookPic, @NonNull LinearLayout llBenefitContainer,
      @NonNull LinearLayout llBookContainer, @NonNull AppCompatTextView tvBenefit,
      @NonNull AppCompatTextView tvReadHistory, @NonNull ImageView viewSeparate) {
    this.rootView = rootView;
    this.benefitIcon = ivBenefit;
    this.bookPicIcon = ivBookPic;
    this.benefitContainer = llBenefitContainer;
    this.bookContainer = llBookContainer;
    this.benefitText = tvBenefit;
    this.readHistoryText = tvReadHistory;
    this.separatorIcon = viewSeparate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching. The root therefore gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_widget_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetBenefitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing the message names the
      // earliest one. For example, with both iv_book_pic and tv_benefit absent, id is left at
      // iv_book_pic.
      id = R.id.iv_benefit;
      ImageView benefitIcon = (ImageView) rootView.findViewById(id);
      if (benefitIcon == null) {
        break missingId;
      }

      id = R.id.iv_book_pic;
      ImageView bookPicIcon = (ImageView) rootView.findViewById(id);
      if (bookPicIcon == null) {
        break missingId;
      }

      id = R.id.ll_benefit_container;
      LinearLayout benefitContainer = (LinearLayout) rootView.findViewById(id);
      if (benefitContainer == null) {
        break missingId;
      }

      id = R.id.ll_book_container;
      LinearLayout bookContainer = (LinearLayout) rootView.findViewById(id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.tv_benefit;
      // If the view under this id is not an AppCompatTextView, the cast throws ClassCastException
      // rather than the missing-view error below.
      AppCompatTextView benefitText = (AppCompatTextView) rootView.findViewById(id);
      if (benefitText == null) {
        break missingId;
      }

      id = R.id.tv_read_history;
      AppCompatTextView readHistoryText = (AppCompatTextView) rootView.findViewById(id);
      if (readHistoryText == null) {
        break missingId;
      }

      id = R.id.view_separate;
      ImageView separatorIcon = (ImageView) rootView.findViewById(id);
      if (separatorIcon == null) {
        break missingId;
      }

      return new AppWidgetBenefitBinding((RelativeLayout) rootView, benefitIcon, bookPicIcon,
          benefitContainer, bookContainer, benefitText, readHistoryText, separatorIcon);
    }
    // id still holds the value from the failed lookup, which getResourceName converts for the
    // exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

/*
 * Binds the module_fragment_personal_banner_item layout, a ConstraintLayout root holding one image
 * view. inflate produces that view tree and bind finds the image by R.id.personal_banner_item_img,
 * throwing if it is not there.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class PersonalBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView bannerItemImg;

  private PersonalBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView personalBannerItemImg) {
    this.root = rootView;
    this.bannerItemImg = personalBannerItemImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only one child is required. Its resource name is reported when the lookup returns null, and
   * the root is then cast to ConstraintLayout.
   */
  @NonNull
  public static PersonalBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.personal_banner_item_img;
      ImageView personalBannerItemImg = rootView.findViewById(id);
      if (personalBannerItemImg == null) {
        break missingId;
      }

      return new PersonalBannerItemBinding((ConstraintLayout) rootView, personalBannerItemImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added to the parent separately when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.module_fragment_personal_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

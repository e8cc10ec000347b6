/*
 * Holds typed references to the views of the activity_login_new layout, whose root is a
 * FrameLayout. The inflate methods inflate that layout and pass its root to bind. bind looks up
 * seven children by id in a fixed order, throws at the first one missing, and otherwise builds the
 * binding through the private constructor, so every public field is non-null once an instance
 * exists.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.adreader.R;

public final class LoginNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llLoginFacebook;

  @NonNull
  public final LinearLayout llLoginGoogle;

  /**
   * Typed as the Lottie library's LottieAnimationView. The loading_anim id must resolve to that
   * class or a subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView loadingAnim;

  /**
   * Typed as plain View, so a view of any class with the main_mask id is accepted.
   */
  @NonNull
  public final View mainMask;

  @NonNull
  public final TextView tvLoadingText;

  private LoginNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llLoginFacebook,
      @NonNull LinearLayout llLoginGoogle, @NonNull LottieAnimationView loadingAnim,
      @NonNull View mainMask, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llLoading = llLoading;
    this.llLoginFacebook = llLoginFacebook;
    this.llLoginGoogle = llLoginGoogle;
    this.loadingAnim = loadingAnim;
    this.mainMask = mainMask;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root while attachment is left to addView, so bind gets
    // the layout's own root, not parent. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNewBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_login_facebook;
      LinearLayout llLoginFacebook = rootView.findViewById(id);
      if (llLoginFacebook == null) {
        break missingId;
      }

      id = R.id.ll_login_google;
      LinearLayout llLoginGoogle = rootView.findViewById(id);
      if (llLoginGoogle == null) {
        break missingId;
      }

      id = R.id.loading_anim;
      LottieAnimationView loadingAnim = rootView.findViewById(id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.main_mask;
      View mainMask = rootView.findViewById(id);
      if (mainMask == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = rootView.findViewById(id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout. Otherwise this cast throws ClassCastException even though
      // all seven views were found.
      return new LoginNewBinding((FrameLayout) rootView, ivBack, llLoading, llLoginFacebook,
          llLoginGoogle, loadingAnim, mainMask, tvLoadingText);
    }
    // id holds the first unresolved id at the break. For example, if only main_mask is absent, the
    // five lookups before it succeed and the message names main_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gold-exchange dialog layout to typed final fields. Its ConstraintLayout root carries a
 * confirm text, a mask view, balance, gold and VIP texts, and close and gold images. Both inflate
 * methods funnel into bind, which looks the children up once and builds the instance only if all
 * of them are present. readAwardRoot is not found by id: it is the root itself, so that field and
 * getRoot return the same object.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class DialogGoldExchangeFreeAdBinding implements ViewBinding {
  /**
   * Same object as the public readAwardRoot field; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView readAwardBtnConfirm;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull public final View readAwardMask;

  @NonNull public final ConstraintLayout readAwardRoot;

  @NonNull public final AppCompatTextView readGoldTaskBalanceTv;

  @NonNull public final ImageView readGoldTaskCloseImg;

  @NonNull public final ImageView readGoldTaskGoldImg;

  @NonNull public final AppCompatTextView readGoldTaskGoldTv;

  @NonNull public final AppCompatTextView readGoldTaskVipTitleTv;

  @NonNull public final AppCompatTextView readGoldTaskVipTv;

  /**
   * Private and reached only from bind once every child is resolved; rootView and readAwardRoot
   * receive the same reference.
   */
  private DialogGoldExchangeFreeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView readAwardBtnConfirm, @NonNull View readAwardMask,
      @NonNull ConstraintLayout readAwardRoot, @NonNull AppCompatTextView readGoldTaskBalanceTv,
      @NonNull ImageView readGoldTaskCloseImg, @NonNull ImageView readGoldTaskGoldImg,
      @NonNull AppCompatTextView readGoldTaskGoldTv,
      @NonNull AppCompatTextView readGoldTaskVipTitleTv,
      @NonNull AppCompatTextView readGoldTaskVipTv) {
    this.rootView = rootView;
    this.readAwardBtnConfirm = readAwardBtnConfirm;
    this.readAwardMask = readAwardMask;
    this.readAwardRoot = readAwardRoot;
    this.readGoldTaskBalanceTv = readGoldTaskBalanceTv;
    this.readGoldTaskCloseImg = readGoldTaskCloseImg;
    this.readGoldTaskGoldImg = readGoldTaskGoldImg;
    this.readGoldTaskGoldTv = readGoldTaskGoldTv;
    this.readGoldTaskVipTitleTv = readGoldTaskVipTitleTv;
    this.readGoldTaskVipTv = readGoldTaskVipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoldExchangeFreeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoldExchangeFreeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; whether the root is added to it is decided
    // by the flag below.
    View root = inflater.inflate(R.layout.dialog_gold_exchange_free_ad, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoldExchangeFreeAdBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.read_award_btn_confirm;
      AppCompatTextView readAwardBtnConfirm = rootView.findViewById(id);
      if (readAwardBtnConfirm == null) {
        break missingId;
      }

      id = R.id.read_award_mask;
      View readAwardMask = rootView.findViewById(id);
      if (readAwardMask == null) {
        break missingId;
      }

      // The root itself fills the readAwardRoot role, so no lookup or null check is needed. The
      // cast throws ClassCastException before the remaining lookups run if the layout root is not
      // a ConstraintLayout.
      ConstraintLayout readAwardRoot = (ConstraintLayout) rootView;

      id = R.id.read_gold_task_balance_tv;
      AppCompatTextView readGoldTaskBalanceTv = rootView.findViewById(id);
      if (readGoldTaskBalanceTv == null) {
        break missingId;
      }

      id = R.id.read_gold_task_close_img;
      ImageView readGoldTaskCloseImg = rootView.findViewById(id);
      if (readGoldTaskCloseImg == null) {
        break missingId;
      }

      id = R.id.read_gold_task_gold_img;
      ImageView readGoldTaskGoldImg = rootView.findViewById(id);
      if (readGoldTaskGoldImg == null) {
        break missingId;
      }

      id = R.id.read_gold_task_gold_tv;
      AppCompatTextView readGoldTaskGoldTv = rootView.findViewById(id);
      if (readGoldTaskGoldTv == null) {
        break missingId;
      }

      id = R.id.read_gold_task_vip_title_tv;
      AppCompatTextView readGoldTaskVipTitleTv = rootView.findViewById(id);
      if (readGoldTaskVipTitleTv == null) {
        break missingId;
      }

      id = R.id.read_gold_task_vip_tv;
      AppCompatTextView readGoldTaskVipTv = rootView.findViewById(id);
      if (readGoldTaskVipTv == null) {
        break missingId;
      }

      return new DialogGoldExchangeFreeAdBinding((ConstraintLayout) rootView, readAwardBtnConfirm,
          readAwardMask, readAwardRoot, readGoldTaskBalanceTv, readGoldTaskCloseImg,
          readGoldTaskGoldImg, readGoldTaskGoldTv, readGoldTaskVipTitleTv, readGoldTaskVipTv);
    }
    // id still holds the lookup that failed. For example, if only read_gold_task_close_img is
    // absent, its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

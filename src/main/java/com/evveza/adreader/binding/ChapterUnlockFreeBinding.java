/*
 * Binds the chapter_unlock_free layout, whose views are a pay tip image, reward and text labels
 * with left and right images, and a VIP label. bind checks the six child ids in order and aborts
 * with a NullPointerException naming the first missing one; otherwise it builds the binding around
 * a RelativeLayout root. The root is exposed twice, as getRoot() and as payingGroup, so both refer
 * to the same view object, and changing visibility or layout through one changes the other.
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

public final class ChapterUnlockFreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView payTipImage;

  @NonNull
  public final AppCompatTextView payTipReward;

  @NonNull
  public final AppCompatTextView payTipText;

  @NonNull
  public final ImageView payTipTextLeft;

  @NonNull
  public final ImageView payTipTextRight;

  /**
   * Not looked up by id: bind stores the root view itself here.
   */
  @NonNull
  public final RelativeLayout payingGroup;

  @NonNull
  public final AppCompatTextView vipLabel;

  private ChapterUnlockFreeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView freeBookPayTipImg, @NonNull AppCompatTextView freeBookPayTipReward,
      @NonNull AppCompatTextView freeBookPayTipText, @NonNull ImageView freeBookPayTipTextLeft,
      @NonNull ImageView freeBookPayTipTextRight, @NonNull RelativeLayout freeBookPayingGroup,
      @NonNull AppCompatTextView freeBookVip) {
    this.rootView = rootView;
    this.payTipImage = freeBookPayTipImg;
    this.payTipReward = freeBookPayTipReward;
    this.payTipText = freeBookPayTipText;
    this.payTipTextLeft = freeBookPayTipTextLeft;
    this.payTipTextRight = freeBookPayTipTextRight;
    this.payingGroup = freeBookPayingGroup;
    this.vipLabel = freeBookVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterUnlockFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterUnlockFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.chapter_unlock_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterUnlockFreeBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id holding the last id tried, which is the one that came back null.
    // getResourceName turns it into a readable package:type/name string for the message.
    missingId: {
      id = R.id.free_book_pay_tip_img;
      ImageView freeBookPayTipImg = rootView.findViewById(id);
      if (freeBookPayTipImg == null) {
        break missingId;
      }

      id = R.id.free_book_pay_tip_reward;
      AppCompatTextView freeBookPayTipReward = rootView.findViewById(id);
      if (freeBookPayTipReward == null) {
        break missingId;
      }

      id = R.id.free_book_pay_tip_text;
      AppCompatTextView freeBookPayTipText = rootView.findViewById(id);
      if (freeBookPayTipText == null) {
        break missingId;
      }

      id = R.id.free_book_pay_tip_text_left;
      ImageView freeBookPayTipTextLeft = rootView.findViewById(id);
      if (freeBookPayTipTextLeft == null) {
        break missingId;
      }

      id = R.id.free_book_pay_tip_text_right;
      ImageView freeBookPayTipTextRight = rootView.findViewById(id);
      if (freeBookPayTipTextRight == null) {
        break missingId;
      }

      // The root is cast before free_book_vip is checked, so a root that is not a RelativeLayout
      // fails with ClassCastException even if that view is also missing.
      RelativeLayout freeBookPayingGroup = (RelativeLayout) rootView;

      id = R.id.free_book_vip;
      AppCompatTextView freeBookVip = rootView.findViewById(id);
      if (freeBookVip == null) {
        break missingId;
      }

      return new ChapterUnlockFreeBinding((RelativeLayout) rootView, freeBookPayTipImg,
          freeBookPayTipReward, freeBookPayTipText, freeBookPayTipTextLeft, freeBookPayTipTextRight,
          freeBookPayingGroup, freeBookVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

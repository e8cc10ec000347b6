/*
 * Binds the message holder layout. inflate builds the view tree from holder_message_item, and bind
 * collects two image views and five text views from it by id. It then builds the binding around
 * the ConstraintLayout root. Lookups stop at the first absent view and throw with its resource
 * name, so an instance exists only when all seven children were found.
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

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageMsgBanner;

  @NonNull
  public final ImageView imageMsgIcon;

  @NonNull
  public final AppCompatTextView tvMsgContent;

  @NonNull
  public final AppCompatTextView tvMsgDetail;

  @NonNull
  public final AppCompatTextView tvMsgName;

  @NonNull
  public final AppCompatTextView tvMsgTime;

  @NonNull
  public final AppCompatTextView tvMsgTitle;

  /**
   * Only bind calls this. Five AppCompatTextView parameters come in a row, so the arguments must
   * follow the declared order exactly; a swap would compile but bind the wrong views.
   */
  private MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageMsgBanner,
      @NonNull ImageView imageMsgIcon, @NonNull AppCompatTextView tvMsgContent,
      @NonNull AppCompatTextView tvMsgDetail, @NonNull AppCompatTextView tvMsgName,
      @NonNull AppCompatTextView tvMsgTime, @NonNull AppCompatTextView tvMsgTitle) {
    this.rootView = rootView;
    this.imageMsgBanner = imageMsgBanner;
    this.imageMsgIcon = imageMsgIcon;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgDetail = tvMsgDetail;
    this.tvMsgName = tvMsgName;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. attachToParent is handled by the explicit
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.holder_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all seven ids, but the root itself must be a
   * ConstraintLayout for the cast on return.
   */
  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Breaking out leaves id on the failed lookup. E.g. a missing tv_msg_time means the first five
    // lookups passed and the sixth failed, so tv_msg_title is never checked.
    missingId: {
      id = R.id.image_msg_banner;
      ImageView imageMsgBanner = rootView.findViewById(id);
      if (imageMsgBanner == null) {
        break missingId;
      }

      id = R.id.image_msg_icon;
      ImageView imageMsgIcon = rootView.findViewById(id);
      if (imageMsgIcon == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      AppCompatTextView tvMsgContent = rootView.findViewById(id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_detail;
      AppCompatTextView tvMsgDetail = rootView.findViewById(id);
      if (tvMsgDetail == null) {
        break missingId;
      }

      id = R.id.tv_msg_name;
      AppCompatTextView tvMsgName = rootView.findViewById(id);
      if (tvMsgName == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      AppCompatTextView tvMsgTime = rootView.findViewById(id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      AppCompatTextView tvMsgTitle = rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new MessageItemBinding((ConstraintLayout) rootView, imageMsgBanner, imageMsgIcon,
          tvMsgContent, tvMsgDetail, tvMsgName, tvMsgTime, tvMsgTitle);
    }
    // Resolving the name here means the exception reports the layout id, e.g. ending in
    // id/tv_msg_detail, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_vip_dialog layout, rooted at a RelativeLayout, to seven typed view fields.
 * The inflate overloads inflate without attaching, add the root to the given parent when asked,
 * and then call bind. bind looks up each required id beneath the root in a fixed order and builds
 * the binding only when all seven are found. The first missing id ends the lookup and is reported
 * by resource name in a NullPointerException.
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
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class ActivityVipDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View privacyLine;

  @NonNull
  public final RelativeLayout rlTopMain;

  @NonNull
  public final ImageView topBarCloseButton;

  @NonNull
  public final ImageView topBarLButton;

  @NonNull
  public final AppCompatTextView topBarTitle;

  /**
   * This field is looked up as a YYWebViewGroup. If the view under R.id.webview is of another
   * class, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final YYWebViewGroup webview;

  @NonNull
  public final View webviewMask;

  private ActivityVipDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View privacyLine, @NonNull RelativeLayout rlTopMain,
      @NonNull ImageView topBarCloseButton, @NonNull ImageView topBarLButton,
      @NonNull AppCompatTextView topBarTitle, @NonNull YYWebViewGroup webview,
      @NonNull View webviewMask) {
    this.root = rootView;
    this.privacyLine = privacyLine;
    this.rlTopMain = rlTopMain;
    this.topBarCloseButton = topBarCloseButton;
    this.topBarLButton = topBarLButton;
    this.topBarTitle = topBarTitle;
    this.webview = webview;
    this.webviewMask = webviewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent can still supply matching layout params. Attaching is done
    // separately, so the new root is bound the same way either way.
    View root = inflater.inflate(R.layout.activity_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Lookups run in this order and stop at the first null. So a layout lacking both privacy_line
    // and webview reports only privacy_line.
    missingId: {
      id = R.id.privacy_line;
      View privacyLine = rootView.findViewById(id);
      if (privacyLine == null) {
        break missingId;
      }

      id = R.id.rl_top_main;
      RelativeLayout rlTopMain = rootView.findViewById(id);
      if (rlTopMain == null) {
        break missingId;
      }

      id = R.id.top_bar_close_button;
      ImageView topBarCloseButton = rootView.findViewById(id);
      if (topBarCloseButton == null) {
        break missingId;
      }

      id = R.id.top_bar_l_button;
      ImageView topBarLButton = rootView.findViewById(id);
      if (topBarLButton == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView topBarTitle = rootView.findViewById(id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      YYWebViewGroup webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_mask;
      View webviewMask = rootView.findViewById(id);
      if (webviewMask == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded. The root itself must be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new ActivityVipDialogBinding((RelativeLayout) rootView, privacyLine, rlTopMain,
          topBarCloseButton, topBarLButton, topBarTitle, webview, webviewMask);
    }
    // getResourceName yields the package:type/entry name, so the message names the id rather than
    // its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

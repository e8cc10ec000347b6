/*
 * Wraps the module_view_tts_download_error_toast layout: a RelativeLayout root holding a mask, a
 * close image and a re-download text. inflate creates the layout and bind resolves the children.
 * The root is exposed twice, through getRoot and through toastRoot.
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

public final class TtsDownloadErrorToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View mask;

  @NonNull
  public final ImageView close;

  /**
   * Always the same object as root, because bind passes rootView for both.
   */
  @NonNull
  public final RelativeLayout toastRoot;

  @NonNull
  public final AppCompatTextView reDownload;

  private TtsDownloadErrorToastBinding(@NonNull RelativeLayout rootView, @NonNull View dialogMask,
      @NonNull ImageView ivClose, @NonNull RelativeLayout moduleViewToastRoot,
      @NonNull AppCompatTextView rvReDownload) {
    this.root = rootView;
    this.mask = dialogMask;
    this.close = ivClose;
    this.toastRoot = moduleViewToastRoot;
    this.reDownload = rvReDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Only the mask, close and re-download views can fail here. The toast root is the root view
   * itself and is never looked up, so it cannot cause a missing-id error.
   */
  @NonNull
  public static TtsDownloadErrorToastBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.dialog_mask;
      View dialogMask = rootView.findViewById(id);
      if (dialogMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout, before the re-download lookup runs.
      RelativeLayout moduleViewToastRoot = (RelativeLayout) rootView;

      id = R.id.rv_re_download;
      AppCompatTextView rvReDownload = rootView.findViewById(id);
      if (rvReDownload == null) {
        break missingId;
      }

      return new TtsDownloadErrorToastBinding((RelativeLayout) rootView, dialogMask, ivClose,
          moduleViewToastRoot, rvReDownload);
    }
    // id still holds the lookup that returned null, for example R.id.rv_re_download when only that
    // text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TtsDownloadErrorToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtsDownloadErrorToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.module_view_tts_download_error_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

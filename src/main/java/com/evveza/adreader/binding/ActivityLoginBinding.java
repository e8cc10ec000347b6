/*
 * Holds typed references to seventeen child views of the activity_login layout: the phone and code
 * inputs, the check box, the loading bar and several image and text views. inflate creates the
 * tree without attaching it, optionally adds it to a parent, and then delegates to bind. bind
 * resolves every view by ID in a fixed order and throws on the first one not found. The root is
 * cast to ConstraintLayout, so a layout with a different root type fails with a ClassCastException
 * rather than the missing-view message.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so this field shows or hides those views as one.
   */
  @NonNull
  public final Group gQqWxLogin;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Typed as plain View because only the base class is needed; any widget type under this ID
   * satisfies the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ImageView phoneClean;

  @NonNull
  public final AppCompatTextView tvChange;

  @NonNull
  public final AppCompatTextView tvGetCode;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvQqLogin;

  @NonNull
  public final AppCompatTextView tvTip1;

  @NonNull
  public final AppCompatTextView tvWxLogin;

  /**
   * Stores each reference unchanged; only bind calls it, after confirming that no lookup returned
   * null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull Group gQqWxLogin,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivCode, @NonNull ImageView ivPhone,
      @NonNull View line1, @NonNull View line2, @NonNull ProgressBar pbLoading,
      @NonNull ImageView phoneClean, @NonNull AppCompatTextView tvChange,
      @NonNull AppCompatTextView tvGetCode, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvQqLogin, @NonNull AppCompatTextView tvTip1,
      @NonNull AppCompatTextView tvWxLogin) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.gQqWxLogin = gQqWxLogin;
    this.ivAppIcon = ivAppIcon;
    this.ivCode = ivCode;
    this.ivPhone = ivPhone;
    this.line1 = line1;
    this.line2 = line2;
    this.pbLoading = pbLoading;
    this.phoneClean = phoneClean;
    this.tvChange = tvChange;
    this.tvGetCode = tvGetCode;
    this.tvOk = tvOk;
    this.tvQqLogin = tvQqLogin;
    this.tvTip1 = tvTip1;
    this.tvWxLogin = tvWxLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place getRoot into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches; when a parent is given
    // it still supplies layout parameters for the root. Attachment happens only through addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup: a break skips the constructor
    // call and falls to the error path. Because id is reassigned before each search, after a break
    // it holds the ID of the view that was not found. For example, it holds R.id.et_code when
    // cbCheck was present but etCode was not.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.g_qq_wx_login;
      Group gQqWxLogin = rootView.findViewById(id);
      if (gQqWxLogin == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.phone_clean;
      ImageView phoneClean = rootView.findViewById(id);
      if (phoneClean == null) {
        break missingId;
      }

      id = R.id.tv_change;
      AppCompatTextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      AppCompatTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_qq_login;
      AppCompatTextView tvQqLogin = rootView.findViewById(id);
      if (tvQqLogin == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AppCompatTextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_wx_login;
      AppCompatTextView tvWxLogin = rootView.findViewById(id);
      if (tvWxLogin == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, cbCheck, etCode, etPhone,
          gQqWxLogin, ivAppIcon, ivCode, ivPhone, line1, line2, pbLoading, phoneClean, tvChange,
          tvGetCode, tvOk, tvQqLogin, tvTip1, tvWxLogin);
    }
    // Converts the integer ID to its full resource name, so the exception message identifies the
    // missing view, for instance ending in id/et_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

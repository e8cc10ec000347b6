/*
 * Wraps the module_dialog_cancel_with_draw layout, whose RelativeLayout root holds a title, a
 * notice, cancel and sure texts, a mask and two inner RelativeLayouts. inflate creates the layout
 * and defers to bind. bind resolves all seven children by id before building the holder, so
 * callers get either every view or an exception.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class CancelWithDrawDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final View mask;

  @NonNull
  public final AppCompatTextView notice;

  @NonNull
  public final AppCompatTextView sure;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout top;

  /**
   * Arguments arrive in the order bind resolves them; each cancelWithDraw* view is stored under
   * the short field name after that prefix, for example cancelWithDrawSure becomes sure.
   */
  private CancelWithDrawDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView cancelWithDrawCancel, @NonNull RelativeLayout cancelWithDrawLine,
      @NonNull View cancelWithDrawMask, @NonNull AppCompatTextView cancelWithDrawNotice,
      @NonNull AppCompatTextView cancelWithDrawSure,
      @NonNull AppCompatTextView cancelWithDrawTitle,
      @NonNull RelativeLayout cancelWithDrawTop) {
    this.root = rootView;
    this.cancel = cancelWithDrawCancel;
    this.line = cancelWithDrawLine;
    this.mask = cancelWithDrawMask;
    this.notice = cancelWithDrawNotice;
    this.sure = cancelWithDrawSure;
    this.title = cancelWithDrawTitle;
    this.top = cancelWithDrawTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Views are looked up in the order cancel, line, mask, notice, sure, title, top. If both the
   * notice and title views are absent, the exception names cancel_with_draw_notice because it is
   * checked first.
   */
  @NonNull
  public static CancelWithDrawDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.cancel_with_draw_cancel;
      AppCompatTextView cancelWithDrawCancel = rootView.findViewById(id);
      if (cancelWithDrawCancel == null) {
        break missingId;
      }

      id = R.id.cancel_with_draw_line;
      RelativeLayout cancelWithDrawLine = rootView.findViewById(id);
      if (cancelWithDrawLine == null) {
        break missingId;
      }

      id = R.id.cancel_with_draw_mask;
      View cancelWithDrawMask = rootView.findViewById(id);
      if (cancelWithDrawMask == null) {
        break missingId;
      }

      id = R.id.cancel_with_draw_notice;
      AppCompatTextView cancelWithDrawNotice = rootView.findViewById(id);
      if (cancelWithDrawNotice == null) {
        break missingId;
      }

      id = R.id.cancel_with_draw_sure;
      AppCompatTextView cancelWithDrawSure = rootView.findViewById(id);
      if (cancelWithDrawSure == null) {
        break missingId;
      }

      id = R.id.cancel_with_draw_title;
      AppCompatTextView cancelWithDrawTitle = rootView.findViewById(id);
      if (cancelWithDrawTitle == null) {
        break missingId;
      }

      id = R.id.cancel_with_draw_top;
      RelativeLayout cancelWithDrawTop = rootView.findViewById(id);
      if (cancelWithDrawTop == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; any other root type throws
      // ClassCastException after all seven lookups succeed.
      return new CancelWithDrawDialogBinding((RelativeLayout) rootView, cancelWithDrawCancel,
          cancelWithDrawLine, cancelWithDrawMask, cancelWithDrawNotice, cancelWithDrawSure,
          cancelWithDrawTitle, cancelWithDrawTop);
    }
    // The id left in place by the break is the one whose lookup returned null, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CancelWithDrawDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelWithDrawDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent provide layout params; attachToParent then adds
    // the view, so a null parent with true fails there.
    View root = inflater.inflate(R.layout.module_dialog_cancel_with_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the inflated act_base_mode_detail layout and hands out typed references to its checkbox,
 * its nested top bar and its tips text. Either inflate method inflates the layout and passes the
 * result to bind. bind looks up each required child by id and builds the binding, and it can also
 * be called on a view inflated elsewhere. Callers then read the public fields and use getRoot as
 * the screen's view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BaseModeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox baseModeBox;

  @NonNull
  public final TopBarBinding topBarContainer;

  @NonNull
  public final AppCompatTextView tipsContent;

  private BaseModeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbBaseMode,
      @NonNull TopBarBinding topBarContainer, @NonNull AppCompatTextView tvTipsContent) {
    this.root = rootView;
    this.baseModeBox = cbBaseMode;
    this.topBarContainer = topBarContainer;
    this.tipsContent = tvTipsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaseModeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // view is never added twice. Adding is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_base_mode_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseModeDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Lookups run in field order, so the first missing id is the one reported. For example, with
    // the checkbox present but top_bar_container absent, id holds R.id.top_bar_container when the
    // block is left.
    missingId: {
      id = R.id.cb_base_mode;
      CheckBox baseModeBox = rootView.findViewById(R.id.cb_base_mode);
      if (baseModeBox == null) {
        break missingId;
      }

      id = R.id.top_bar_container;
      View topBarContainer = rootView.findViewById(R.id.top_bar_container);
      if (topBarContainer == null) {
        break missingId;
      }
      // The container is a nested layout, so it is stored as a TopBarBinding built from that view
      // rather than as a raw View.
      TopBarBinding binding_topBarContainer = TopBarBinding.bind(topBarContainer);

      id = R.id.tv_tips_content;
      AppCompatTextView tipsContent = rootView.findViewById(R.id.tv_tips_content);
      if (tipsContent == null) {
        break missingId;
      }

      return new BaseModeDetailBinding((ConstraintLayout) rootView, baseModeBox,
          binding_topBarContainer, tipsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

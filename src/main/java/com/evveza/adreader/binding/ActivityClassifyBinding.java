/*
 * Binds the views of the activity_classify layout. inflate creates the view tree and bind looks up
 * the tab indicator, tab line and pager by id, then wraps them with the ConstraintLayout root in
 * one object whose fields are all final. Callers either inflate through this class or pass an
 * already inflated root to bind. The root must be a ConstraintLayout, or the cast in bind fails.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.AutoViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final View tabLine;

  @NonNull
  public final AutoViewPager pager;

  private ActivityClassifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator mcTop, @NonNull View vTabLine, @NonNull AutoViewPager vpPage) {
    this.rootView = rootView;
    this.indicator = mcTop;
    this.tabLine = vTabLine;
    this.pager = vpPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToParent false, so the parent only supplies layout params.
    // Attaching is done by hand in the next step, which is why parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view it was
    // searching for, so the throw below names the first missing view in lookup order.
    missingId: {
      id = R.id.mc_top;
      MagicIndicator mcTop = rootView.findViewById(id);
      if (mcTop == null) {
        break missingId;
      }

      id = R.id.v_tab_line;
      View vTabLine = rootView.findViewById(id);
      if (vTabLine == null) {
        break missingId;
      }

      id = R.id.vp_page;
      AutoViewPager vpPage = rootView.findViewById(id);
      if (vpPage == null) {
        break missingId;
      }

      return new ActivityClassifyBinding((ConstraintLayout) rootView, mcTop, vTabLine, vpPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the rank_list_fragment_tag layout under a RelativeLayout
 * root: an AutoViewPager, a MagicIndicator and an inner RelativeLayout. inflate creates the tree
 * and forwards its root to bind, and bind can also wrap an existing tree. bind looks up the three
 * children in order and builds the binding only when all exist, so the fields are never null. The
 * first missing child ends the lookup with a NullPointerException naming its id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.AutoViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class RankListFragmentTagBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoViewPager viewPager;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Only bind calls this constructor, and its argument order must match that call.
     */
    private RankListFragmentTagBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoViewPager viewPager, @NonNull MagicIndicator magicIndicator,
            @NonNull RelativeLayout topLayout) {
    this.rootView=rootView;
    this.viewPager=viewPager;
    this.magicIndicator=magicIndicator;
    this.topLayout=topLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static RankListFragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the returned root is detached.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static RankListFragmentTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, and the parent still
    // provides the layout params type; the root is attached separately below. A null parent with
    // attachToParent true fails with a NullPointerException at addView.
    View root=inflater.inflate(R.layout.rank_list_fragment_tag, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static RankListFragmentTagBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // id is updated before each lookup. For example, if rl_top is missing, the pager and indicator
    // are found, id is R.id.rl_top at the break, and the error names it.
    missingId: {
      id = R.id.book_store_view_pager_tag;
      AutoViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.magic_indicator_tag;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Both the root and topLayout are RelativeLayouts. The root is cast here, which throws a
      // ClassCastException if the layout's root is of another type.
      return new RankListFragmentTagBinding((RelativeLayout) rootView, viewPager, magicIndicator,
          topLayout);
    }
    // Runs only after a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

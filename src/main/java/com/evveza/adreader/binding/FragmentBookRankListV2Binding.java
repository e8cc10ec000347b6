/*
 * Maps the fragment_book_rank_list_v2 layout, whose root is a RelativeLayout, onto nine typed,
 * non-null fields. inflate builds the view tree and hands its root to bind, which looks up each
 * required ID in turn. A binding is created only when every lookup succeeds; the first absent ID
 * ends the call with a NullPointerException that carries its resource name. Afterwards callers use
 * the fields and getRoot directly, with no further lookups.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.ui.YYImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentBookRankListV2Binding implements ViewBinding {
  /**
   * Private and returned by getRoot with the RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as YYImageView, so bind requires the view under this ID to be of that class.
   */
  @NonNull
  public final YYImageView bookRankFloatingClose;

  @NonNull
  public final YYImageView bookRankFloatingIcon;

  @NonNull
  public final FrameLayout bookRankFloatingIconGroup;

  @NonNull
  public final ImageView bookRankListNewBack;

  @NonNull
  public final YYImageView bookRankListNewSearch;

  /**
   * Declared as AutoViewPager; bind fails with ClassCastException if the view under this ID is of
   * some other class.
   */
  @NonNull
  public final AutoViewPager bookRankListNewViewPager;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Reached only from bind, so every field is set to a view already found and checked for null.
   */
  private FragmentBookRankListV2Binding(@NonNull RelativeLayout rootView,
      @NonNull YYImageView bookRankFloatingClose, @NonNull YYImageView bookRankFloatingIcon,
      @NonNull FrameLayout bookRankFloatingIconGroup, @NonNull ImageView bookRankListNewBack,
      @NonNull YYImageView bookRankListNewSearch, @NonNull AutoViewPager bookRankListNewViewPager,
      @NonNull ImageView ivTopBg, @NonNull ImageView loadingImg,
      @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.bookRankFloatingClose = bookRankFloatingClose;
    this.bookRankFloatingIcon = bookRankFloatingIcon;
    this.bookRankFloatingIconGroup = bookRankFloatingIconGroup;
    this.bookRankListNewBack = bookRankListNewBack;
    this.bookRankListNewSearch = bookRankListNewSearch;
    this.bookRankListNewViewPager = bookRankListNewViewPager;
    this.ivTopBg = ivTopBg;
    this.loadingImg = loadingImg;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookRankListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookRankListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout's RelativeLayout comes back as root and not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_book_rank_list_v2, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; if attachToParent is true and parent is null, this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookRankListV2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Any failed lookup breaks out of this block to the error path, carrying the ID it tried.
    missingId: {
      id = R.id.book_rank_floating_close;
      // findViewById searches rootView and every view below it, and casts the result to the
      // declared type.
      YYImageView bookRankFloatingClose = rootView.findViewById(id);
      if (bookRankFloatingClose == null) {
        break missingId;
      }

      id = R.id.book_rank_floating_icon;
      YYImageView bookRankFloatingIcon = rootView.findViewById(id);
      if (bookRankFloatingIcon == null) {
        break missingId;
      }

      id = R.id.book_rank_floating_icon_group;
      FrameLayout bookRankFloatingIconGroup = rootView.findViewById(id);
      if (bookRankFloatingIconGroup == null) {
        break missingId;
      }

      id = R.id.book_rank_list_new_back;
      ImageView bookRankListNewBack = rootView.findViewById(id);
      if (bookRankListNewBack == null) {
        break missingId;
      }

      id = R.id.book_rank_list_new_search;
      YYImageView bookRankListNewSearch = rootView.findViewById(id);
      if (bookRankListNewSearch == null) {
        break missingId;
      }

      id = R.id.book_rank_list_new_view_pager;
      AutoViewPager bookRankListNewViewPager = rootView.findViewById(id);
      if (bookRankListNewViewPager == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new FragmentBookRankListV2Binding((RelativeLayout) rootView, bookRankFloatingClose,
          bookRankFloatingIcon, bookRankFloatingIconGroup, bookRankListNewBack,
          bookRankListNewSearch, bookRankListNewViewPager, ivTopBg, loadingImg, magicIndicator);
    }
    // Example: if magic_indicator alone is absent, id still equals R.id.magic_indicator and the
    // message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

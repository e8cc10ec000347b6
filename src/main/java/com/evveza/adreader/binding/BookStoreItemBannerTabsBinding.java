/*
 * Wraps an inflated book-store banner layout and exposes each child as a typed final field. The
 * layout has a CardView root holding a rank banner with three rank-number images, five book-name
 * texts, two number texts and a rank-name text. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind resolves every child once by id, so later field reads cost no lookup. It throws
 * before any instance exists if a child is absent, so every public field of a returned binding is
 * non-null.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookStoreItemBannerTabsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * CardView.
   */
  @NonNull private final CardView rootView;

  @NonNull public final ImageView ivTopBg;

  @NonNull public final ConstraintLayout rankBannerVhRoot;

  @NonNull public final AppCompatImageView rankNum0Iv;

  @NonNull public final AppCompatImageView rankNum1Iv;

  @NonNull public final AppCompatImageView rankNum2Iv;

  @NonNull public final AppCompatTextView tvBookName0;

  @NonNull public final AppCompatTextView tvBookName1;

  @NonNull public final AppCompatTextView tvBookName2;

  @NonNull public final AppCompatTextView tvBookName3;

  @NonNull public final AppCompatTextView tvBookName4;

  @NonNull public final AppCompatTextView tvNum4;

  @NonNull public final AppCompatTextView tvNum5;

  @NonNull public final AppCompatTextView tvRankName;

  /**
   * Private, so instances come only from bind after every view has been found; the constructor
   * just stores references and checks nothing itself.
   */
  private BookStoreItemBannerTabsBinding(@NonNull CardView rootView, @NonNull ImageView ivTopBg,
      @NonNull ConstraintLayout rankBannerVhRoot, @NonNull AppCompatImageView rankNum0Iv,
      @NonNull AppCompatImageView rankNum1Iv, @NonNull AppCompatImageView rankNum2Iv,
      @NonNull AppCompatTextView tvBookName0, @NonNull AppCompatTextView tvBookName1,
      @NonNull AppCompatTextView tvBookName2, @NonNull AppCompatTextView tvBookName3,
      @NonNull AppCompatTextView tvBookName4, @NonNull AppCompatTextView tvNum4,
      @NonNull AppCompatTextView tvNum5, @NonNull AppCompatTextView tvRankName) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.rankBannerVhRoot = rankBannerVhRoot;
    this.rankNum0Iv = rankNum0Iv;
    this.rankNum1Iv = rankNum1Iv;
    this.rankNum2Iv = rankNum2Iv;
    this.tvBookName0 = tvBookName0;
    this.tvBookName1 = tvBookName1;
    this.tvBookName2 = tvBookName2;
    this.tvBookName3 = tvBookName3;
    this.tvBookName4 = tvBookName4;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvRankName = tvRankName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreItemBannerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params
    // and is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreItemBannerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent's type, while actual attachment stays under the flag below.
    View root = inflater.inflate(R.layout.book_store_item_banner_tabs, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreItemBannerTabsBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found; only the return at the end of the block skips the throw below.
    missingId: {
      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_root;
      ConstraintLayout rankBannerVhRoot = rootView.findViewById(id);
      if (rankBannerVhRoot == null) {
        break missingId;
      }

      id = R.id.rank_num0_iv;
      AppCompatImageView rankNum0Iv = rootView.findViewById(id);
      if (rankNum0Iv == null) {
        break missingId;
      }

      id = R.id.rank_num1_iv;
      AppCompatImageView rankNum1Iv = rootView.findViewById(id);
      if (rankNum1Iv == null) {
        break missingId;
      }

      id = R.id.rank_num2_iv;
      AppCompatImageView rankNum2Iv = rootView.findViewById(id);
      if (rankNum2Iv == null) {
        break missingId;
      }

      id = R.id.tv_book_name0;
      AppCompatTextView tvBookName0 = rootView.findViewById(id);
      if (tvBookName0 == null) {
        break missingId;
      }

      id = R.id.tv_book_name1;
      AppCompatTextView tvBookName1 = rootView.findViewById(id);
      if (tvBookName1 == null) {
        break missingId;
      }

      id = R.id.tv_book_name2;
      AppCompatTextView tvBookName2 = rootView.findViewById(id);
      if (tvBookName2 == null) {
        break missingId;
      }

      id = R.id.tv_book_name3;
      AppCompatTextView tvBookName3 = rootView.findViewById(id);
      if (tvBookName3 == null) {
        break missingId;
      }

      id = R.id.tv_book_name4;
      AppCompatTextView tvBookName4 = rootView.findViewById(id);
      if (tvBookName4 == null) {
        break missingId;
      }

      id = R.id.tv_num4;
      AppCompatTextView tvNum4 = rootView.findViewById(id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tv_num5;
      AppCompatTextView tvNum5 = rootView.findViewById(id);
      if (tvNum5 == null) {
        break missingId;
      }

      id = R.id.tv_rank_name;
      AppCompatTextView tvRankName = rootView.findViewById(id);
      if (tvRankName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new BookStoreItemBannerTabsBinding((CardView) rootView, ivTopBg, rankBannerVhRoot,
          rankNum0Iv, rankNum1Iv, rankNum2Iv, tvBookName0, tvBookName1, tvBookName2, tvBookName3,
          tvBookName4, tvNum4, tvNum5, tvRankName);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so that a
    // missing tv_rank_name, for example, is named in the message instead of shown as a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

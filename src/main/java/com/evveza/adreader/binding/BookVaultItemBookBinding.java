/*
 * Holds typed references to the eleven child views of the book vault book item layout, rooted in a
 * LinearLayout. The inflate overloads build the tree and pass it to bind. bind finds each child by
 * id in field order and constructs the binding only once all of them are found. The first absent
 * id ends the lookups with an exception that names it.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookVaultItemBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivSortBg;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final AppCompatTextView tvBookName;

  @NonNull
  public final AppCompatTextView tvBookType;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final AppCompatTextView tvNewIntoList;

  @NonNull
  public final AppCompatTextView tvRaiseFast;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvSortNormal;

  /**
   * Reached only from bind, with every view already checked non-null. The argument order must
   * match this list, as most parameters share ImageView or AppCompatTextView and a swap would
   * still compile.
   */
  private BookVaultItemBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivMark, @NonNull ImageView ivSortBg, @NonNull RelativeLayout rlBg,
      @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvBookType,
      @NonNull AppCompatTextView tvHot, @NonNull AppCompatTextView tvNewIntoList,
      @NonNull AppCompatTextView tvRaiseFast, @NonNull AppCompatTextView tvSort,
      @NonNull AppCompatTextView tvSortNormal) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMark = ivMark;
    this.ivSortBg = ivSortBg;
    this.rlBg = rlBg;
    this.tvBookName = tvBookName;
    this.tvBookType = tvBookType;
    this.tvHot = tvHot;
    this.tvNewIntoList = tvNewIntoList;
    this.tvRaiseFast = tvRaiseFast;
    this.tvSort = tvSort;
    this.tvSortNormal = tvSortNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookVaultItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookVaultItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the returned view is the
    // item root itself. Attaching, if requested, happens on the next lines and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_book_vault_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since the constructor call casts it; the lookups search its
   * whole subtree.
   */
  @NonNull
  public static BookVaultItemBookBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id on the missing
    // view. E.g. a tree lacking tv_hot stops at the seventh lookup, and later ids such as tv_sort
    // are never checked.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_sort_bg;
      ImageView ivSortBg = rootView.findViewById(id);
      if (ivSortBg == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = rootView.findViewById(id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_book_type;
      AppCompatTextView tvBookType = rootView.findViewById(id);
      if (tvBookType == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      AppCompatTextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_new_into_list;
      AppCompatTextView tvNewIntoList = rootView.findViewById(id);
      if (tvNewIntoList == null) {
        break missingId;
      }

      id = R.id.tv_raise_fast;
      AppCompatTextView tvRaiseFast = rootView.findViewById(id);
      if (tvRaiseFast == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      AppCompatTextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_sort_normal;
      AppCompatTextView tvSortNormal = rootView.findViewById(id);
      if (tvSortNormal == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a root of the wrong type
      // shows up as ClassCastException rather than the missing-view message.
      return new BookVaultItemBookBinding((LinearLayout) rootView, ivCover, ivMark, ivSortBg,
          rlBg, tvBookName, tvBookType, tvHot, tvNewIntoList, tvRaiseFast, tvSort, tvSortNormal);
    }
    // Turns the numeric id into its resource name, so the message shows the layout id rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_book_store_item_type_classify_tag layout: a ConstraintLayout root plus
 * sixteen required child views, among them two RecyclerViews and a MagicIndicator. The inflate
 * overloads create the view tree and pass its root to bind. Callers with an existing tree can call
 * bind directly. bind checks the IDs one by one, from g_top_book to v_dis2, and calls the private
 * constructor only when none is null. A missing ID stops the process with a NullPointerException
 * naming the first one absent, so all public fields of a finished binding are set.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentBookStoreItemTypeClassifyTagBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout of its own, separate from the root; bind requires the view under g_top_book
   * to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout gTopBook;

  @NonNull
  public final AppCompatTextView headerWithSubMore;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTopBookCover;

  /**
   * Its ID, mc_headGroup, uses mixed case, unlike the other IDs in this layout.
   */
  @NonNull
  public final MagicIndicator mcHeadGroup;

  /**
   * rcTags and rvBooks are both RecyclerViews looked up under their own IDs, so each needs its own
   * adapter and layout manager set elsewhere.
   */
  @NonNull
  public final RecyclerView rcTags;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final AppCompatTextView tvBookInfo;

  @NonNull
  public final AppCompatTextView tvClassifyTag;

  @NonNull
  public final AppCompatTextView tvEndBottom;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final AppCompatTextView tvSingleName;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final View vDis;

  /**
   * Checked separately from vDis, and typed only as View, so any view class under v_dis2 is
   * accepted.
   */
  @NonNull
  public final View vDis2;

  /**
   * Only bind calls this, and only after all sixteen lookups have returned non-null views.
   */
  private FragmentBookStoreItemTypeClassifyTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gTopBook, @NonNull AppCompatTextView headerWithSubMore,
      @NonNull ImageView ivBookCover, @NonNull ImageView ivTag, @NonNull ImageView ivTopBookCover,
      @NonNull MagicIndicator mcHeadGroup, @NonNull RecyclerView rcTags,
      @NonNull RecyclerView rvBooks, @NonNull AppCompatTextView tvBookInfo,
      @NonNull AppCompatTextView tvClassifyTag, @NonNull AppCompatTextView tvEndBottom,
      @NonNull AppCompatTextView tvScore, @NonNull AppCompatTextView tvSingleName,
      @NonNull AppCompatTextView tvState, @NonNull View vDis, @NonNull View vDis2) {
    this.rootView = rootView;
    this.gTopBook = gTopBook;
    this.headerWithSubMore = headerWithSubMore;
    this.ivBookCover = ivBookCover;
    this.ivTag = ivTag;
    this.ivTopBookCover = ivTopBookCover;
    this.mcHeadGroup = mcHeadGroup;
    this.rcTags = rcTags;
    this.rvBooks = rvBooks;
    this.tvBookInfo = tvBookInfo;
    this.tvClassifyTag = tvClassifyTag;
    this.tvEndBottom = tvEndBottom;
    this.tvScore = tvScore;
    this.tvSingleName = tvSingleName;
    this.tvState = tvState;
    this.vDis = vDis;
    this.vDis2 = vDis2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreItemTypeClassifyTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreItemTypeClassifyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the result is the layout's own root, and the parent is used only
    // for its layout params.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_classify_tag, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to the parent when attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreItemTypeClassifyTagBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Breaking out of this block skips the constructor call, with id holding the ID that was not
    // found.
    missingId: {
      id = R.id.g_top_book;
      // findViewById searches rootView and its whole subtree, so a view nested in another
      // container is found the same way as a direct child.
      ConstraintLayout gTopBook = rootView.findViewById(id);
      if (gTopBook == null) {
        break missingId;
      }

      id = R.id.header_with_sub_more;
      AppCompatTextView headerWithSubMore = rootView.findViewById(id);
      if (headerWithSubMore == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView ivBookCover = rootView.findViewById(id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_top_book_cover;
      ImageView ivTopBookCover = rootView.findViewById(id);
      if (ivTopBookCover == null) {
        break missingId;
      }

      // Example: if the first five lookups succeed and mc_headGroup is absent, id becomes
      // R.id.mc_headGroup, and no later ID is checked.
      id = R.id.mc_headGroup;
      MagicIndicator mcHeadGroup = rootView.findViewById(id);
      if (mcHeadGroup == null) {
        break missingId;
      }

      id = R.id.rc_tags;
      RecyclerView rcTags = rootView.findViewById(id);
      if (rcTags == null) {
        break missingId;
      }

      id = R.id.rv_books;
      RecyclerView rvBooks = rootView.findViewById(id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.tv_book_info;
      AppCompatTextView tvBookInfo = rootView.findViewById(id);
      if (tvBookInfo == null) {
        break missingId;
      }

      id = R.id.tv_classify_tag;
      AppCompatTextView tvClassifyTag = rootView.findViewById(id);
      if (tvClassifyTag == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom;
      AppCompatTextView tvEndBottom = rootView.findViewById(id);
      if (tvEndBottom == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_single_name;
      AppCompatTextView tvSingleName = rootView.findViewById(id);
      if (tvSingleName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.v_dis;
      View vDis = rootView.findViewById(id);
      if (vDis == null) {
        break missingId;
      }

      id = R.id.v_dis2;
      View vDis2 = rootView.findViewById(id);
      if (vDis2 == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless bind was given a ConstraintLayout.
      return new FragmentBookStoreItemTypeClassifyTagBinding((ConstraintLayout) rootView, gTopBook,
          headerWithSubMore, ivBookCover, ivTag, ivTopBookCover, mcHeadGroup, rcTags, rvBooks,
          tvBookInfo, tvClassifyTag, tvEndBottom, tvScore, tvSingleName, tvState, vDis, vDis2);
    }
    // This line is reached only through a break, and getResourceName turns the last tried ID into
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

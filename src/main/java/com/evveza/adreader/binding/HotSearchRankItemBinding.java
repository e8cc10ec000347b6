/*
 * Ties one inflated hot-search rank row to typed fields for its ten id-tagged views and its
 * ConstraintLayout root. inflate creates the view tree, optionally adds it to a parent, and passes
 * it to bind; bind also accepts a view inflated elsewhere. bind resolves every id in declaration
 * order, and the first id that resolves to null aborts with an exception naming it. A successful
 * return therefore means every public field is non-null.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

/**
 * Inflates, binds and provides access to the {@code item_hot_search_rank.xml} layout.
 */
public final class HotSearchRankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView bookDesTv;

  @NonNull
  public final AppCompatTextView bookNameTv;

  /**
   * Typed as ImageFilterView, so the layout must use that class or a subclass for
   * R.id.book_pic_iv.
   */
  @NonNull
  public final ImageFilterView bookPicIv;

  /**
   * Held only as a plain View, so any view class may carry R.id.classify_line; the same holds for
   * stateLine.
   */
  @NonNull
  public final View classifyLine;

  @NonNull
  public final AppCompatTextView classifyOrTagTv;

  @NonNull
  public final AppCompatImageView rankNumIv;

  @NonNull
  public final AppCompatTextView rankNumTv;

  @NonNull
  public final View stateLine;

  @NonNull
  public final AppCompatTextView stateTv;

  @NonNull
  public final AppCompatTextView wordsNumTv;

  /**
   * Fields are final and set only here, so a binding keeps the same view references for its whole
   * life.
   */
  private HotSearchRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookDesTv, @NonNull AppCompatTextView bookNameTv,
      @NonNull ImageFilterView bookPicIv, @NonNull View classifyLine,
      @NonNull AppCompatTextView classifyOrTagTv, @NonNull AppCompatImageView rankNumIv,
      @NonNull AppCompatTextView rankNumTv, @NonNull View stateLine,
      @NonNull AppCompatTextView stateTv, @NonNull AppCompatTextView wordsNumTv) {
    this.root = rootView;
    this.bookDesTv = bookDesTv;
    this.bookNameTv = bookNameTv;
    this.bookPicIv = bookPicIv;
    this.classifyLine = classifyLine;
    this.classifyOrTagTv = classifyOrTagTv;
    this.rankNumIv = rankNumIv;
    this.rankNumTv = rankNumTv;
    this.stateLine = stateLine;
    this.stateTv = stateTv;
    this.wordsNumTv = wordsNumTv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HotSearchRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from the inflater, and attachToParent false
    // keeps the absent parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotSearchRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's own root, which is what bind
    // and the constructor expect; parent only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.item_hot_search_rank, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws before any binding
      // happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotSearchRankItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.book_des_tv;
      // findViewById searches rootView itself and its whole subtree, so a nested view carrying
      // this id is found as well.
      AppCompatTextView bookDesTv = rootView.findViewById(id);
      if (bookDesTv == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      AppCompatTextView bookNameTv = rootView.findViewById(id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.book_pic_iv;
      ImageFilterView bookPicIv = rootView.findViewById(id);
      if (bookPicIv == null) {
        break missingId;
      }

      id = R.id.classify_line;
      View classifyLine = rootView.findViewById(id);
      if (classifyLine == null) {
        break missingId;
      }

      id = R.id.classify_or_tag_tv;
      AppCompatTextView classifyOrTagTv = rootView.findViewById(id);
      if (classifyOrTagTv == null) {
        break missingId;
      }

      id = R.id.rank_num_iv;
      AppCompatImageView rankNumIv = rootView.findViewById(id);
      if (rankNumIv == null) {
        break missingId;
      }

      id = R.id.rank_num_tv;
      AppCompatTextView rankNumTv = rootView.findViewById(id);
      if (rankNumTv == null) {
        break missingId;
      }

      id = R.id.state_line;
      View stateLine = rootView.findViewById(id);
      if (stateLine == null) {
        break missingId;
      }

      id = R.id.state_tv;
      AppCompatTextView stateTv = rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.words_num_tv;
      AppCompatTextView wordsNumTv = rootView.findViewById(id);
      if (wordsNumTv == null) {
        break missingId;
      }

      // The ten locals reach the constructor in the same order as the fields it assigns.
      return new HotSearchRankItemBinding((ConstraintLayout) rootView, bookDesTv, bookNameTv,
          bookPicIv, classifyLine, classifyOrTagTv, rankNumIv, rankNumTv, stateLine, stateTv,
          wordsNumTv);
    }
    // If, say, book_pic_iv were absent, id still holds R.id.book_pic_iv from its lookup, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

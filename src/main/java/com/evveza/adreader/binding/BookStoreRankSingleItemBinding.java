/*
 * Binds the views of fragment_book_store_item_type_rank_single_2, a FrameLayout whose children are
 * cover and tag images, a background RelativeLayout, a bottom LinearLayout, text views for name,
 * author, info, score, state and end text, and two plain views. inflate inflates the layout
 * unattached, optionally adds it to the parent, then calls bind. bind checks twelve child ids in
 * order and throws on the first one absent; otherwise it returns a binding whose fields callers
 * use directly. The root is exposed twice, through getRoot and through the public rootView field.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookStoreRankSingleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final RelativeLayout rlBg;

  /**
   * Holds the same FrameLayout object as root. bind passes the root view in both positions, so
   * this field and getRoot return one instance.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvBookInfo;

  @NonNull
  public final AppCompatTextView tvBookName;

  /**
   * Unlike the other text fields, the score is typed as a plain TextView, so any TextView found
   * under tv_book_score fits here.
   */
  @NonNull
  public final TextView tvBookScore;

  @NonNull
  public final AppCompatTextView tvEndBottom;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final View vDis;

  @NonNull
  public final View vDis2;

  private BookStoreRankSingleItemBinding(@NonNull FrameLayout rootView_, @NonNull LinearLayout bottom,
      @NonNull ImageView ivCover, @NonNull ImageView ivTag, @NonNull RelativeLayout rlBg,
      @NonNull FrameLayout rootView, @NonNull AppCompatTextView tvAuthor,
      @NonNull AppCompatTextView tvBookInfo, @NonNull AppCompatTextView tvBookName,
      @NonNull TextView tvBookScore, @NonNull AppCompatTextView tvEndBottom,
      @NonNull AppCompatTextView tvState, @NonNull View vDis, @NonNull View vDis2) {
    this.root = rootView_;
    this.bottom = bottom;
    this.ivCover = ivCover;
    this.ivTag = ivTag;
    this.rlBg = rlBg;
    this.rootView = rootView;
    this.tvAuthor = tvAuthor;
    this.tvBookInfo = tvBookInfo;
    this.tvBookName = tvBookName;
    this.tvBookScore = tvBookScore;
    this.tvEndBottom = tvEndBottom;
    this.tvState = tvState;
    this.vDis = vDis;
    this.vDis2 = vDis2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookStoreRankSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreRankSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it derive layout params without
    // adding the item. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_single_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreRankSingleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(R.id.bottom);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(R.id.iv_tag);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(R.id.rl_bg);
      if (rlBg == null) {
        break missingId;
      }

      // The root is cast here, between the rl_bg and tv_author lookups. A root that is not a
      // FrameLayout therefore throws ClassCastException before the remaining ids are checked. id
      // is not updated because nothing is searched.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = rootView.findViewById(R.id.tv_author);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_info;
      AppCompatTextView tvBookInfo = rootView.findViewById(R.id.tv_book_info);
      if (tvBookInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = rootView.findViewById(R.id.tv_book_name);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_book_score;
      TextView tvBookScore = rootView.findViewById(R.id.tv_book_score);
      if (tvBookScore == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom;
      AppCompatTextView tvEndBottom = rootView.findViewById(R.id.tv_end_bottom);
      if (tvEndBottom == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = rootView.findViewById(R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.v_dis;
      View vDis = rootView.findViewById(R.id.v_dis);
      if (vDis == null) {
        break missingId;
      }

      id = R.id.v_dis2;
      View vDis2 = rootView.findViewById(R.id.v_dis2);
      if (vDis2 == null) {
        break missingId;
      }

      // Both the first and the sixth arguments are the root: one is cast again here, the other is
      // rootView_ from above.
      return new BookStoreRankSingleItemBinding((FrameLayout) rootView, bottom, ivCover, ivTag,
              rlBg, rootView_, tvAuthor, tvBookInfo, tvBookName, tvBookScore, tvEndBottom, tvState,
              vDis, vDis2);
    }
    // id holds the last id assigned before the break. If only v_dis2 is missing it is R.id.v_dis2,
    // and getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

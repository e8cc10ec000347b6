/*
 * Holds typed references to the root and twenty-one child views of the
 * R.layout.fragment_book_store_item_type_rank_with_background layout. inflate builds the tree
 * without letting the inflater attach it, optionally adds it to parent, then hands the root to
 * bind. bind looks up each child by id in a fixed order. It passes all of them, with the root cast
 * to RelativeLayout, to the private constructor, which only copies them into public final fields.
 * If any lookup returns null, no instance is built and a NullPointerException names the first
 * missing id, so every field of a returned instance is set.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class RankWithBgItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the RelativeLayout type, so callers get the root
   * without a cast.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Three FrameLayouts are bound from ids that differ only by a trailing 1 or 2. Each is looked up
   * separately, and all three must exist.
   */
  @NonNull
  public final FrameLayout itemSpecialContain;

  @NonNull
  public final FrameLayout itemSpecialContain1;

  @NonNull
  public final FrameLayout itemSpecialContain2;

  @NonNull
  public final ImageView ivArrow;

  /**
   * ivTag1 to ivTag3 come from ids iv_tag_1 to iv_tag_3; the field names drop the underscore
   * before the digit.
   */
  @NonNull
  public final ImageView ivTag1;

  @NonNull
  public final ImageView ivTag2;

  @NonNull
  public final ImageView ivTag3;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ImageView rankWithBgBackground;

  /**
   * The left, center and right groups each bind a RelativeLayout container, an ImageView cover and
   * an AppCompatTextView author, nine fields in all, and each is checked separately in bind.
   */
  @NonNull
  public final AppCompatTextView rankWithBgCenterAuthor;

  @NonNull
  public final RelativeLayout rankWithBgCenterContainer;

  @NonNull
  public final ImageView rankWithBgCenterCover;

  @NonNull
  public final AppCompatTextView rankWithBgLeftAuthor;

  @NonNull
  public final RelativeLayout rankWithBgLeftContainer;

  @NonNull
  public final ImageView rankWithBgLeftCover;

  /**
   * rankWithBgMore, rankWithBgSubtitle and rankWithBgTitle are AppCompatTextViews. findViewById's
   * result is cast to the declared type on assignment, so a different widget class under that id
   * fails with ClassCastException rather than null.
   */
  @NonNull
  public final AppCompatTextView rankWithBgMore;

  @NonNull
  public final AppCompatTextView rankWithBgRightAuthor;

  @NonNull
  public final RelativeLayout rankWithBgRightContainer;

  @NonNull
  public final ImageView rankWithBgRightCover;

  @NonNull
  public final AppCompatTextView rankWithBgSubtitle;

  @NonNull
  public final AppCompatTextView rankWithBgTitle;

  /**
   * Arguments are positional and many share a type, so an ImageView or AppCompatTextView put in
   * the wrong slot still compiles. The order here must match the call in bind. Only bind calls
   * this constructor, after every argument has been checked non-null.
   */
  private RankWithBgItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout itemSpecialContain, @NonNull FrameLayout itemSpecialContain1,
      @NonNull FrameLayout itemSpecialContain2, @NonNull ImageView ivArrow,
      @NonNull ImageView ivTag1, @NonNull ImageView ivTag2, @NonNull ImageView ivTag3,
      @NonNull LinearLayout llInfo, @NonNull ImageView rankWithBgBackground,
      @NonNull AppCompatTextView rankWithBgCenterAuthor,
      @NonNull RelativeLayout rankWithBgCenterContainer, @NonNull ImageView rankWithBgCenterCover,
      @NonNull AppCompatTextView rankWithBgLeftAuthor,
      @NonNull RelativeLayout rankWithBgLeftContainer, @NonNull ImageView rankWithBgLeftCover,
      @NonNull AppCompatTextView rankWithBgMore, @NonNull AppCompatTextView rankWithBgRightAuthor,
      @NonNull RelativeLayout rankWithBgRightContainer, @NonNull ImageView rankWithBgRightCover,
      @NonNull AppCompatTextView rankWithBgSubtitle, @NonNull AppCompatTextView rankWithBgTitle) {
    this.root = rootView;
    this.itemSpecialContain = itemSpecialContain;
    this.itemSpecialContain1 = itemSpecialContain1;
    this.itemSpecialContain2 = itemSpecialContain2;
    this.ivArrow = ivArrow;
    this.ivTag1 = ivTag1;
    this.ivTag2 = ivTag2;
    this.ivTag3 = ivTag3;
    this.llInfo = llInfo;
    this.rankWithBgBackground = rankWithBgBackground;
    this.rankWithBgCenterAuthor = rankWithBgCenterAuthor;
    this.rankWithBgCenterContainer = rankWithBgCenterContainer;
    this.rankWithBgCenterCover = rankWithBgCenterCover;
    this.rankWithBgLeftAuthor = rankWithBgLeftAuthor;
    this.rankWithBgLeftContainer = rankWithBgLeftContainer;
    this.rankWithBgLeftCover = rankWithBgLeftCover;
    this.rankWithBgMore = rankWithBgMore;
    this.rankWithBgRightAuthor = rankWithBgRightAuthor;
    this.rankWithBgRightContainer = rankWithBgRightContainer;
    this.rankWithBgRightCover = rankWithBgRightCover;
    this.rankWithBgSubtitle = rankWithBgSubtitle;
    this.rankWithBgTitle = rankWithBgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RankWithBgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankWithBgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout root itself; a non-null
    // parent still shapes its layout params. Attaching then happens through addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_with_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankWithBgItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups run in the order below and stop at the first failure. For example, if both
      // iv_tag_2 and rank_with_bg_title are absent, id holds R.id.iv_tag_2 at the break, and only
      // that name appears in the exception.
      id = R.id.item_special_contain;
      FrameLayout itemSpecialContain = rootView.findViewById(id);
      if (itemSpecialContain == null) {
        break missingId;
      }

      id = R.id.item_special_contain1;
      FrameLayout itemSpecialContain1 = rootView.findViewById(id);
      if (itemSpecialContain1 == null) {
        break missingId;
      }

      id = R.id.item_special_contain2;
      FrameLayout itemSpecialContain2 = rootView.findViewById(id);
      if (itemSpecialContain2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_tag_1;
      ImageView ivTag1 = rootView.findViewById(id);
      if (ivTag1 == null) {
        break missingId;
      }

      id = R.id.iv_tag_2;
      ImageView ivTag2 = rootView.findViewById(id);
      if (ivTag2 == null) {
        break missingId;
      }

      id = R.id.iv_tag_3;
      ImageView ivTag3 = rootView.findViewById(id);
      if (ivTag3 == null) {
        break missingId;
      }

      // findViewById searches rootView and all of its descendants, so these ids need not be direct
      // children of the root.
      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_background;
      ImageView rankWithBgBackground = rootView.findViewById(id);
      if (rankWithBgBackground == null) {
        break missingId;
      }

      // From here the rank_with_bg ids are checked in name order: center, left, more, right,
      // subtitle, title. This is not the left, center, right order of the groups.
      id = R.id.rank_with_bg_center_author;
      AppCompatTextView rankWithBgCenterAuthor = rootView.findViewById(id);
      if (rankWithBgCenterAuthor == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_center_container;
      RelativeLayout rankWithBgCenterContainer = rootView.findViewById(id);
      if (rankWithBgCenterContainer == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_center_cover;
      ImageView rankWithBgCenterCover = rootView.findViewById(id);
      if (rankWithBgCenterCover == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_left_author;
      AppCompatTextView rankWithBgLeftAuthor = rootView.findViewById(id);
      if (rankWithBgLeftAuthor == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_left_container;
      RelativeLayout rankWithBgLeftContainer = rootView.findViewById(id);
      if (rankWithBgLeftContainer == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_left_cover;
      ImageView rankWithBgLeftCover = rootView.findViewById(id);
      if (rankWithBgLeftCover == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_more;
      AppCompatTextView rankWithBgMore = rootView.findViewById(id);
      if (rankWithBgMore == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_right_author;
      AppCompatTextView rankWithBgRightAuthor = rootView.findViewById(id);
      if (rankWithBgRightAuthor == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_right_container;
      RelativeLayout rankWithBgRightContainer = rootView.findViewById(id);
      if (rankWithBgRightContainer == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_right_cover;
      ImageView rankWithBgRightCover = rootView.findViewById(id);
      if (rankWithBgRightCover == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_subtitle;
      AppCompatTextView rankWithBgSubtitle = rootView.findViewById(id);
      if (rankWithBgSubtitle == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_title;
      AppCompatTextView rankWithBgTitle = rootView.findViewById(id);
      if (rankWithBgTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a RelativeLayout. A different root type
      // throws ClassCastException only after every child lookup has succeeded.
      return new RankWithBgItemBinding((RelativeLayout) rootView, itemSpecialContain,
          itemSpecialContain1, itemSpecialContain2, ivArrow, ivTag1, ivTag2, ivTag3, llInfo,
          rankWithBgBackground, rankWithBgCenterAuthor, rankWithBgCenterContainer,
          rankWithBgCenterCover, rankWithBgLeftAuthor, rankWithBgLeftContainer, rankWithBgLeftCover,
          rankWithBgMore, rankWithBgRightAuthor, rankWithBgRightContainer, rankWithBgRightCover,
          rankWithBgSubtitle, rankWithBgTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the chapter_list layout, so callers never have to look them
 * up by hand. Callers can inflate the layout through either inflate method, both of which end in
 * bind, or they can pass an already inflated root straight to bind. bind looks up each of the
 * thirteen child views once. Only when all of them are present does it pass them, with the root
 * cast to ConstraintLayout, to the private constructor; otherwise it throws, naming the first
 * absent ID. The finished object holds only final references and does no further work.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ChapterListBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIv;

  @NonNull
  public final ImageFilterView bookCoverIv;

  @NonNull
  public final AppCompatTextView bookNameTv;

  @NonNull
  public final AppCompatTextView bookStateTv;

  @NonNull
  public final ImageView chapterViewPushImg;

  @NonNull
  public final AppCompatTextView chapterViewPushTv;

  /**
   * Group is a ConstraintLayout helper, not a container, but bind still requires it like any other
   * view.
   */
  @NonNull
  public final Group chapterViewPushTvGroup;

  @NonNull
  public final View headBgV;

  @NonNull
  public final View lineV;

  @NonNull
  public final ListView lvChapterList;

  @NonNull
  public final AppCompatImageView shadowIv;

  @NonNull
  public final AppCompatImageView sortIv;

  @NonNull
  public final AppCompatTextView sortTv;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself checks nothing and only stores the references.
   */
  private ChapterListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView arrowIv,
      @NonNull ImageFilterView bookCoverIv, @NonNull AppCompatTextView bookNameTv,
      @NonNull AppCompatTextView bookStateTv, @NonNull ImageView chapterViewPushImg,
      @NonNull AppCompatTextView chapterViewPushTv, @NonNull Group chapterViewPushTvGroup,
      @NonNull View headBgV, @NonNull View lineV, @NonNull ListView lvChapterList,
      @NonNull AppCompatImageView shadowIv, @NonNull AppCompatImageView sortIv,
      @NonNull AppCompatTextView sortTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.bookCoverIv = bookCoverIv;
    this.bookNameTv = bookNameTv;
    this.bookStateTv = bookStateTv;
    this.chapterViewPushImg = chapterViewPushImg;
    this.chapterViewPushTv = chapterViewPushTv;
    this.chapterViewPushTvGroup = chapterViewPushTvGroup;
    this.headBgV = headBgV;
    this.lineV = lineV;
    this.lvChapterList = lvChapterList;
    this.shadowIv = shadowIv;
    this.sortIv = sortIv;
    this.sortTv = sortTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the inflater applies no layout params from a container, and the
    // root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent; the parent, when given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.chapter_list, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ChapterListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // The labelled block lets any failed lookup skip the return and jump straight to the error
    // path, with id still holding the ID it just tried.
    missingId: {
      id = R.id.arrow_iv;
      // findViewById is generic, so a view found under this ID but of another class fails with
      // ClassCastException here, before the null check.
      AppCompatImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      // Example: if arrow_iv is found but book_cover_iv is not, the break leaves id equal to
      // R.id.book_cover_iv, and the message ends with that ID's resource name.
      id = R.id.book_cover_iv;
      ImageFilterView bookCoverIv = rootView.findViewById(id);
      if (bookCoverIv == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      AppCompatTextView bookNameTv = rootView.findViewById(id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.book_state_tv;
      AppCompatTextView bookStateTv = rootView.findViewById(id);
      if (bookStateTv == null) {
        break missingId;
      }

      id = R.id.chapter_view_push_img;
      ImageView chapterViewPushImg = rootView.findViewById(id);
      if (chapterViewPushImg == null) {
        break missingId;
      }

      id = R.id.chapter_view_push_tv;
      AppCompatTextView chapterViewPushTv = rootView.findViewById(id);
      if (chapterViewPushTv == null) {
        break missingId;
      }

      id = R.id.chapter_view_push_tv_group;
      Group chapterViewPushTvGroup = rootView.findViewById(id);
      if (chapterViewPushTvGroup == null) {
        break missingId;
      }

      id = R.id.head_bg_v;
      View headBgV = rootView.findViewById(id);
      if (headBgV == null) {
        break missingId;
      }

      id = R.id.line_v;
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.lv_chapter_list;
      ListView lvChapterList = rootView.findViewById(id);
      if (lvChapterList == null) {
        break missingId;
      }

      id = R.id.shadow_iv;
      AppCompatImageView shadowIv = rootView.findViewById(id);
      if (shadowIv == null) {
        break missingId;
      }

      id = R.id.sort_iv;
      AppCompatImageView sortIv = rootView.findViewById(id);
      if (sortIv == null) {
        break missingId;
      }

      id = R.id.sort_tv;
      AppCompatTextView sortTv = rootView.findViewById(id);
      if (sortTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ChapterListBinding((ConstraintLayout) rootView, arrowIv, bookCoverIv, bookNameTv,
          bookStateTv, chapterViewPushImg, chapterViewPushTv, chapterViewPushTvGroup, headBgV,
          lineV, lvChapterList, shadowIv, sortIv, sortTv);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

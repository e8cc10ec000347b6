/*
 * Wraps the read_chapter_end_banner_view layout, whose root is a ChapterEndBannerView, exposing
 * that root under both getRoot and readChapterEndBanner. Both inflate overloads go through bind,
 * which performs no lookups and only casts the root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.recommend.view.ChapterEndBannerView;

public final class ReadChapterEndBannerBinding implements ViewBinding {
  @NonNull
  private final ChapterEndBannerView root;

  /**
   * This is the same instance as root, because bind passes rootView for both arguments.
   */
  @NonNull
  public final ChapterEndBannerView readChapterEndBanner;

  private ReadChapterEndBannerBinding(@NonNull ChapterEndBannerView rootView,
      @NonNull ChapterEndBannerView readChapterEndBanner) {
    this.root = rootView;
    this.readChapterEndBanner = readChapterEndBanner;
  }

  @NonNull
  @Override
  public ChapterEndBannerView getRoot() {
    return root;
  }

  @NonNull
  public static ReadChapterEndBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadChapterEndBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a supplied parent only shapes the layout params. Attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.read_chapter_end_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadChapterEndBannerBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView, before either cast runs. A root of
    // another class fails in the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the banner view.
    ChapterEndBannerView readChapterEndBanner = (ChapterEndBannerView) rootView;

    return new ReadChapterEndBannerBinding((ChapterEndBannerView) rootView, readChapterEndBanner);
  }
}

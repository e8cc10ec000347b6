/*
 * Turns the activity_read layout into a typed handle to its views. inflate builds the view tree
 * from R.layout.activity_read and hands the root to bind. bind looks up each required child by id
 * and passes the results to the private constructor, and it can also be called on its own for a
 * tree inflated elsewhere. Each public field is final and set once, so once a binding exists every
 * reference is non-null and points into the one tree under rootView. The first id that cannot be
 * found stops the lookups and becomes a NullPointerException naming that resource, so a partly
 * filled binding is never returned.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.FloatCoinView;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PayingView;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ReadCopySelectView;
import com.evveza.adreader.view.ViewPager.YYViewPager;

/**
 * Implements ViewBinding through getRoot, whose root has the static type ContainerView, so the
 * layout's top element must be that class or the casts in bind fail.
 */
public final class ActivityReadBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and handed out through getRoot with the narrower
   * ContainerView type.
   */
  @NonNull
  private final ContainerView rootView;

  @NonNull
  public final AdFloatCoinView adFloatCoinView;

  @NonNull
  public final AppCompatImageView addedMarkIv;

  @NonNull
  public final CoverView bookCover;

  @NonNull
  public final BookDetailView bookDetail;

  @NonNull
  public final LinearLayout catalogLayout;

  @NonNull
  public final CatalogGestureLayout catalogRoot;

  @NonNull
  public final RecomView chapterEndRecommend;

  @NonNull
  public final PayingView chapterPaying;

  @NonNull
  public final AppCompatTextView chapterTab;

  @NonNull
  public final YYViewPager chapterViewPager;

  @NonNull
  public final AppCompatTextView coinsPrompt;

  @NonNull
  public final FloatCoinView coinsView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout flLoadErrorContainer;

  @NonNull
  public final LinearLayout footerBgV;

  @NonNull
  public final ImageView headerBg;

  /**
   * Declared as plain View, so any view class carrying this id is accepted, and callers must cast
   * to reach more than View methods.
   */
  @NonNull
  public final View ignoreAdWidgetBg;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageSign;

  @NonNull
  public final ImageView ivIgnoreAdClose;

  @NonNull
  public final ImageView ivLoadErrorBack;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final AppCompatTextView markTab;

  @NonNull
  public final FrameLayout readContainer;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than by
   * an id search; a change through one is seen through the other.
   */
  @NonNull
  public final ContainerView readDlSlide;

  @NonNull
  public final GuideView readGuide;

  @NonNull
  public final ReadMenu readMenu;

  @NonNull
  public final PageView readView;

  @NonNull
  public final ImageView tailBg;

  @NonNull
  public final ConstraintLayout tipsLayout;

  @NonNull
  public final AppCompatTextView tvIgnoreAdWidgetContent;

  @NonNull
  public final AppCompatTextView tvIgnoreAdWidgetTitle;

  @NonNull
  public final AppCompatTextView tvLoadError;

  @NonNull
  public final AppCompatTextView tvMenuIcon;

  @NonNull
  public final AutoPageView viewAutoPage;

  @NonNull
  public final FrameLayout viewBanner;

  @NonNull
  public final View viewChapterHolder;

  @NonNull
  public final ReadCopySelectView viewReadCopySelect;

  /**
   * Private, so instances come only from bind. It stores each argument without checks and relies
   * on bind having rejected nulls first. Argument order at the call in bind must match this list
   * exactly, since many neighbours share a type (runs of AppCompatTextView or ImageView) and a
   * swap would still compile.
   */
  private ActivityReadBinding(@NonNull ContainerView rootView,
      @NonNull AdFloatCoinView adFloatCoinView, @NonNull AppCompatImageView addedMarkIv,
      @NonNull CoverView bookCover, @NonNull BookDetailView bookDetail,
      @NonNull LinearLayout catalogLayout, @NonNull CatalogGestureLayout catalogRoot,
      @NonNull RecomView chapterEndRecommend, @NonNull PayingView chapterPaying,
      @NonNull AppCompatTextView chapterTab, @NonNull YYViewPager chapterViewPager,
      @NonNull AppCompatTextView coinsPrompt, @NonNull FloatCoinView coinsView,
      @NonNull RelativeLayout contentLayout, @NonNull FrameLayout flLoadErrorContainer,
      @NonNull LinearLayout footerBgV, @NonNull ImageView headerBg,
      @NonNull View ignoreAdWidgetBg, @NonNull ImageView imageBack, @NonNull ImageView imageSign,
      @NonNull ImageView ivIgnoreAdClose, @NonNull ImageView ivLoadErrorBack,
      @NonNull LinearLayout llMenu, @NonNull ImageView loadingImg,
      @NonNull AppCompatTextView markTab, @NonNull FrameLayout readContainer,
      @NonNull ContainerView readDlSlide, @NonNull GuideView readGuide, @NonNull ReadMenu readMenu,
      @NonNull PageView readView, @NonNull ImageView tailBg, @NonNull ConstraintLayout tipsLayout,
      @NonNull AppCompatTextView tvIgnoreAdWidgetContent,
      @NonNull AppCompatTextView tvIgnoreAdWidgetTitle, @NonNull AppCompatTextView tvLoadError,
      @NonNull AppCompatTextView tvMenuIcon, @NonNull AutoPageView viewAutoPage,
      @NonNull FrameLayout viewBanner, @NonNull View viewChapterHolder,
      @NonNull ReadCopySelectView viewReadCopySelect) {
    this.rootView = rootView;
    this.adFloatCoinView = adFloatCoinView;
    this.addedMarkIv = addedMarkIv;
    this.bookCover = bookCover;
    this.bookDetail = bookDetail;
    this.catalogLayout = catalogLayout;
    this.catalogRoot = catalogRoot;
    this.chapterEndRecommend = chapterEndRecommend;
    this.chapterPaying = chapterPaying;
    this.chapterTab = chapterTab;
    this.chapterViewPager = chapterViewPager;
    this.coinsPrompt = coinsPrompt;
    this.coinsView = coinsView;
    this.contentLayout = contentLayout;
    this.flLoadErrorContainer = flLoadErrorContainer;
    this.footerBgV = footerBgV;
    this.headerBg = headerBg;
    this.ignoreAdWidgetBg = ignoreAdWidgetBg;
    this.imageBack = imageBack;
    this.imageSign = imageSign;
    this.ivIgnoreAdClose = ivIgnoreAdClose;
    this.ivLoadErrorBack = ivLoadErrorBack;
    this.llMenu = llMenu;
    this.loadingImg = loadingImg;
    this.markTab = markTab;
    this.readContainer = readContainer;
    this.readDlSlide = readDlSlide;
    this.readGuide = readGuide;
    this.readMenu = readMenu;
    this.readView = readView;
    this.tailBg = tailBg;
    this.tipsLayout = tipsLayout;
    this.tvIgnoreAdWidgetContent = tvIgnoreAdWidgetContent;
    this.tvIgnoreAdWidgetTitle = tvIgnoreAdWidgetTitle;
    this.tvLoadError = tvLoadError;
    this.tvMenuIcon = tvMenuIcon;
    this.viewAutoPage = viewAutoPage;
    this.viewBanner = viewBanner;
    this.viewChapterHolder = viewChapterHolder;
    this.viewReadCopySelect = viewReadCopySelect;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns ContainerView rather than View, so
   * callers need no cast; the object is identical to readDlSlide.
   */
  @Override
  @NonNull
  public ContainerView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters for the root, so
   * the root's own layout_ attributes are not applied; use the three-argument form when a parent
   * is known.
   */
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout parameters, and
   * adds the root itself when attachToParent is true. The returned root is therefore always the
   * layout's top view, whereas inflating with attachment would return the parent.
   */
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Searches rootView's subtree for each id in a fixed sequence and keeps the current id in a
   * shared local so the failure path can name it. findViewById also matches rootView itself.
   * Example: if every view up to read_container is present but read_guide is absent, id still
   * holds R.id.read_guide when the block is left, and the message ends with that resource's full
   * name in package:type/entry form.
   */
  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each check uses a plain break rather than throwing at once, so the single error path after
    // the block can read id.
    missingId: {
      // When several ids are missing, only the first one in this sequence is reported.
      id = R.id.ad_float_coin_view;
      // findViewById is generic, so the assignment inserts a cast to the target type; a view with
      // this id but a different class throws ClassCastException here, not the missing-view
      // exception.
      AdFloatCoinView adFloatCoinView = rootView.findViewById(id);
      if (adFloatCoinView == null) {
        break missingId;
      }

      id = R.id.added_mark_iv;
      AppCompatImageView addedMarkIv = rootView.findViewById(id);
      if (addedMarkIv == null) {
        break missingId;
      }

      id = R.id.book_cover;
      CoverView bookCover = rootView.findViewById(id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_detail;
      BookDetailView bookDetail = rootView.findViewById(id);
      if (bookDetail == null) {
        break missingId;
      }

      id = R.id.catalog_layout;
      LinearLayout catalogLayout = rootView.findViewById(id);
      if (catalogLayout == null) {
        break missingId;
      }

      id = R.id.catalog_root;
      CatalogGestureLayout catalogRoot = rootView.findViewById(id);
      if (catalogRoot == null) {
        break missingId;
      }

      id = R.id.chapter_end_recommend;
      RecomView chapterEndRecommend = rootView.findViewById(id);
      if (chapterEndRecommend == null) {
        break missingId;
      }

      id = R.id.chapter_paying;
      PayingView chapterPaying = rootView.findViewById(id);
      if (chapterPaying == null) {
        break missingId;
      }

      id = R.id.chapter_tab;
      AppCompatTextView chapterTab = rootView.findViewById(id);
      if (chapterTab == null) {
        break missingId;
      }

      id = R.id.chapter_view_pager;
      YYViewPager chapterViewPager = rootView.findViewById(id);
      if (chapterViewPager == null) {
        break missingId;
      }

      id = R.id.coins_prompt;
      AppCompatTextView coinsPrompt = rootView.findViewById(id);
      if (coinsPrompt == null) {
        break missingId;
      }

      id = R.id.coins_view;
      FloatCoinView coinsView = rootView.findViewById(id);
      if (coinsView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_load_error_container;
      FrameLayout flLoadErrorContainer = rootView.findViewById(id);
      if (flLoadErrorContainer == null) {
        break missingId;
      }

      id = R.id.footer_bg_v;
      LinearLayout footerBgV = rootView.findViewById(id);
      if (footerBgV == null) {
        break missingId;
      }

      id = R.id.header_bg;
      ImageView headerBg = rootView.findViewById(id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.ignore_ad_widget_bg;
      View ignoreAdWidgetBg = rootView.findViewById(id);
      if (ignoreAdWidgetBg == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_sign;
      ImageView imageSign = rootView.findViewById(id);
      if (imageSign == null) {
        break missingId;
      }

      id = R.id.iv_ignore_ad_close;
      ImageView ivIgnoreAdClose = rootView.findViewById(id);
      if (ivIgnoreAdClose == null) {
        break missingId;
      }

      id = R.id.iv_load_error_back;
      ImageView ivLoadErrorBack = rootView.findViewById(id);
      if (ivLoadErrorBack == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.mark_tab;
      AppCompatTextView markTab = rootView.findViewById(id);
      if (markTab == null) {
        break missingId;
      }

      id = R.id.read_container;
      FrameLayout readContainer = rootView.findViewById(id);
      if (readContainer == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as this view. The cast throws ClassCastException if
      // the root is not a ContainerView, and id is left unchanged because this step cannot leave
      // the block.
      ContainerView readDlSlide = (ContainerView) rootView;

      id = R.id.read_guide;
      GuideView readGuide = rootView.findViewById(id);
      if (readGuide == null) {
        break missingId;
      }

      id = R.id.read_menu;
      ReadMenu readMenu = rootView.findViewById(id);
      if (readMenu == null) {
        break missingId;
      }

      id = R.id.read_view;
      PageView readView = rootView.findViewById(id);
      if (readView == null) {
        break missingId;
      }

      id = R.id.tail_bg;
      ImageView tailBg = rootView.findViewById(id);
      if (tailBg == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      ConstraintLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tv_ignore_ad_widget_content;
      AppCompatTextView tvIgnoreAdWidgetContent = rootView.findViewById(id);
      if (tvIgnoreAdWidgetContent == null) {
        break missingId;
      }

      id = R.id.tv_ignore_ad_widget_title;
      AppCompatTextView tvIgnoreAdWidgetTitle = rootView.findViewById(id);
      if (tvIgnoreAdWidgetTitle == null) {
        break missingId;
      }

      id = R.id.tv_load_error;
      AppCompatTextView tvLoadError = rootView.findViewById(id);
      if (tvLoadError == null) {
        break missingId;
      }

      id = R.id.tv_menu_icon;
      AppCompatTextView tvMenuIcon = rootView.findViewById(id);
      if (tvMenuIcon == null) {
        break missingId;
      }

      id = R.id.view_auto_page;
      AutoPageView viewAutoPage = rootView.findViewById(id);
      if (viewAutoPage == null) {
        break missingId;
      }

      id = R.id.view_banner;
      FrameLayout viewBanner = rootView.findViewById(id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.view_chapter_holder;
      View viewChapterHolder = rootView.findViewById(id);
      if (viewChapterHolder == null) {
        break missingId;
      }

      id = R.id.view_read_copy_select;
      ReadCopySelectView viewReadCopySelect = rootView.findViewById(id);
      if (viewReadCopySelect == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again with the same result as
      // readDlSlide, so getRoot and readDlSlide refer to one object.
      return new ActivityReadBinding((ContainerView) rootView, adFloatCoinView, addedMarkIv,
          bookCover, bookDetail, catalogLayout, catalogRoot, chapterEndRecommend, chapterPaying,
          chapterTab, chapterViewPager, coinsPrompt, coinsView, contentLayout, flLoadErrorContainer,
          footerBgV, headerBg, ignoreAdWidgetBg, imageBack, imageSign, ivIgnoreAdClose,
          ivLoadErrorBack, llMenu, loadingImg, markTab, readContainer, readDlSlide, readGuide,
          readMenu, readView, tailBg, tipsLayout, tvIgnoreAdWidgetContent, tvIgnoreAdWidgetTitle,
          tvLoadError, tvMenuIcon, viewAutoPage, viewBanner, viewChapterHolder, viewReadCopySelect);
    }
    // getResourceName turns the integer id into its full resource name for the message; if the id
    // cannot be resolved it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout missing a required id fails here rather than at a later use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

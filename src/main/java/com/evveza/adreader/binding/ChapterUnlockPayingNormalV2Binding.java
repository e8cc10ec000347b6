/*
 * Binds the chapter-unlock payment layout, a RelativeLayout with twenty required child views.
 * These are containers, icons, a checkbox, text views, a list, and plain background or divider
 * views. Callers get an instance through inflate, which inflates the layout and passes its root to
 * bind, or by calling bind on a view they already have. bind looks up each child by id in one
 * fixed order and stops at the first absent one, throwing NullPointerException that names it. Only
 * when all twenty are present does it call the private constructor, and the final public fields
 * then keep pointing at the same views.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ChapterUnlockPayingNormalV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout payWayContainer;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView payWayIcon;

  /**
   * Held as a CheckBox, so callers can use its checked state as well as its appearance.
   */
  @NonNull
  public final CheckBox selectIcon;

  /**
   * Stored as a plain View, so only View methods are available without a cast. The same holds for
   * rightLine and for the bottom, content-background and top-background views at the end of the
   * list.
   */
  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final LinearLayout subscribeContainer;

  @NonNull
  public final AppCompatTextView payingBalanceText;

  @NonNull
  public final RelativeLayout payingPriceContainer;

  /**
   * Only the reference is held here; nothing in this class sets an adapter or layout manager on
   * the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView buyButton;

  @NonNull
  public final AppCompatTextView itemTitleText;

  @NonNull
  public final AppCompatTextView lineTipText;

  @NonNull
  public final AppCompatTextView payWayTitleText;

  @NonNull
  public final AppCompatTextView subscribeText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View contentBgView;

  @NonNull
  public final View topBgView;

  /**
   * The argument order follows the order in which bind finds the views. Many parameters share a
   * type, so swapping two of them in bind's call would still compile but would store views in the
   * wrong fields.
   */
  private ChapterUnlockPayingNormalV2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPayWayContainer, @NonNull ImageView ivLock,
      @NonNull ImageView ivPayWay, @NonNull CheckBox ivSelectIcon, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull LinearLayout llLineContainer,
      @NonNull LinearLayout llSubscribe, @NonNull AppCompatTextView payingBalance,
      @NonNull RelativeLayout payingPriceContainer, @NonNull RecyclerView recyclerview,
      @NonNull AppCompatTextView tvBuyBtn, @NonNull AppCompatTextView tvItemTitle,
      @NonNull AppCompatTextView tvLineTip, @NonNull AppCompatTextView tvPayWayTitle,
      @NonNull AppCompatTextView tvSubscribe, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewBottom, @NonNull View viewContentBg, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.payWayContainer = flPayWayContainer;
    this.lockIcon = ivLock;
    this.payWayIcon = ivPayWay;
    this.selectIcon = ivSelectIcon;
    this.leftLine = lineLeft;
    this.rightLine = lineRight;
    this.lineContainer = llLineContainer;
    this.subscribeContainer = llSubscribe;
    this.payingBalanceText = payingBalance;
    this.payingPriceContainer = payingPriceContainer;
    this.recyclerView = recyclerview;
    this.buyButton = tvBuyBtn;
    this.itemTitleText = tvItemTitle;
    this.lineTipText = tvLineTip;
    this.payWayTitleText = tvPayWayTitle;
    this.subscribeText = tvSubscribe;
    this.titleText = tvTitle;
    this.bottomView = viewBottom;
    this.contentBgView = viewContentBg;
    this.topBgView = viewTopBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterUnlockPayingNormalV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the root's layout attributes
    // from the XML are not turned into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterUnlockPayingNormalV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added with addView after
    // inflating, and a null parent then throws NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.chapter_unlock_paying_normal_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterUnlockPayingNormalV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported. Suppose fl_pay_way_container is present but
      // both iv_lock and tv_title are absent. The block then breaks at iv_lock, and tv_title is
      // never looked up.
      id = R.id.fl_pay_way_container;
      FrameLayout payWayContainer = (FrameLayout) rootView.findViewById(id);
      if (payWayContainer == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView lockIcon = (ImageView) rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.iv_pay_way;
      ImageView payWayIcon = (ImageView) rootView.findViewById(id);
      if (payWayIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      // If the view under iv_select_icon is not a CheckBox, this cast throws ClassCastException
      // rather than the missing-view exception.
      CheckBox selectIcon = (CheckBox) rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.line_left;
      View leftLine = rootView.findViewById(id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.line_right;
      View rightLine = rootView.findViewById(id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.ll_line_container;
      LinearLayout lineContainer = (LinearLayout) rootView.findViewById(id);
      if (lineContainer == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      LinearLayout subscribeContainer = (LinearLayout) rootView.findViewById(id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = R.id.paying_balance;
      AppCompatTextView payingBalanceText = (AppCompatTextView) rootView.findViewById(id);
      if (payingBalanceText == null) {
        break missingId;
      }

      id = R.id.paying_price_container;
      RelativeLayout payingPriceContainer = (RelativeLayout) rootView.findViewById(id);
      if (payingPriceContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_buy_btn;
      AppCompatTextView buyButton = (AppCompatTextView) rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      AppCompatTextView itemTitleText = (AppCompatTextView) rootView.findViewById(id);
      if (itemTitleText == null) {
        break missingId;
      }

      id = R.id.tv_line_tip;
      AppCompatTextView lineTipText = (AppCompatTextView) rootView.findViewById(id);
      if (lineTipText == null) {
        break missingId;
      }

      id = R.id.tv_pay_way_title;
      AppCompatTextView payWayTitleText = (AppCompatTextView) rootView.findViewById(id);
      if (payWayTitleText == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      AppCompatTextView subscribeText = (AppCompatTextView) rootView.findViewById(id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.view_content_bg;
      View contentBgView = rootView.findViewById(id);
      if (contentBgView == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View topBgView = rootView.findViewById(id);
      if (topBgView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root itself is cast to
      // RelativeLayout here, so bind on a view with a different root type throws
      // ClassCastException.
      return new ChapterUnlockPayingNormalV2Binding((RelativeLayout) rootView, payWayContainer,
          lockIcon, payWayIcon, selectIcon, leftLine, rightLine, lineContainer, subscribeContainer,
          payingBalanceText, payingPriceContainer, recyclerView, buyButton, itemTitleText,
          lineTipText, payWayTitleText, subscribeText, titleText, bottomView, contentBgView,
          topBgView);
    }
    // A break leaves id at the value from the failed lookup. getResourceName converts it into a
    // readable package:type/name string for the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

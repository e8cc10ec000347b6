/*
 * Binds the webview_game_center layout, rooted at a RelativeLayout, to twenty-one typed child
 * views exposed as public final fields. The inflate overloads inflate without attaching, add the
 * root to the parent only when attachToParent is true, and then call bind. bind resolves each id
 * beneath the root in a fixed order and constructs the binding only when all twenty-one resolve,
 * so a caller holding a binding can use any field without null checks. The first absent id stops
 * the lookup and is reported by resource name in a NullPointerException.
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
import com.evveza.adreader.view.webview.GameFloatCoinView;
import com.evveza.common.ui.textview.YYButton;

public final class WebviewGameCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * The four gameBanner fields are separate LinearLayouts, each found by its own id. bind checks
   * all four before any of the game_center_dlg views.
   */
  @NonNull
  public final LinearLayout gameBannerBottom;

  @NonNull
  public final LinearLayout gameBannerLeft;

  @NonNull
  public final LinearLayout gameBannerRight;

  @NonNull
  public final LinearLayout gameBannerTop;

  @NonNull
  public final RelativeLayout gameCenterDlg;

  @NonNull
  public final LinearLayout gameCenterDlgBanner;

  /**
   * This field is declared as YYButton rather than a framework widget. The layout must hold that
   * class under game_center_dlg_close, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final YYButton gameCenterDlgClose;

  @NonNull
  public final RelativeLayout gameCenterDlgInsertScreen;

  @NonNull
  public final ImageView gameCenterDlgKvideo;

  @NonNull
  public final AppCompatTextView gameCenterDlgMeCount;

  /**
   * This field is distinct from gameCenterDlgMeCount: each comes from its own id,
   * game_center_dlg_me_count and game_center_dlg_me_count1.
   */
  @NonNull
  public final AppCompatTextView gameCenterDlgMeCount1;

  @NonNull
  public final LinearLayout gameCenterDlgTitle;

  /**
   * gameCenterDlgTitle, gameCenterDlgTitle1 and gameCenterDlgTitle2 are three separate
   * LinearLayouts, and bind requires each of them.
   */
  @NonNull
  public final LinearLayout gameCenterDlgTitle1;

  @NonNull
  public final LinearLayout gameCenterDlgTitle2;

  @NonNull
  public final AppCompatTextView gameCenterDlgZsCount;

  @NonNull
  public final GameFloatCoinView gameCoinsView;

  @NonNull
  public final RelativeLayout gameInsertScreenLayout;

  @NonNull
  public final YYButton gameInsertScreenLayoutBtn;

  @NonNull
  public final RelativeLayout gameInsertScreenLayoutLay;

  @NonNull
  public final LinearLayout gameInsertScreenParentLayout;

  @NonNull
  public final LinearLayout noRewardVideoTitleLay;

  /**
   * The constructor is private, so the only route to an instance is bind, which has already
   * verified all twenty-one arguments. The parameter order must match the call at the end of bind.
   * Many parameters share a type, so a swapped pair there would still compile.
   */
  private WebviewGameCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout gameBannerBottom, @NonNull LinearLayout gameBannerLeft,
      @NonNull LinearLayout gameBannerRight, @NonNull LinearLayout gameBannerTop,
      @NonNull RelativeLayout gameCenterDlg, @NonNull LinearLayout gameCenterDlgBanner,
      @NonNull YYButton gameCenterDlgClose,
      @NonNull RelativeLayout gameCenterDlgInsertScreen,
      @NonNull ImageView gameCenterDlgKvideo,
      @NonNull AppCompatTextView gameCenterDlgMeCount,
      @NonNull AppCompatTextView gameCenterDlgMeCount1,
      @NonNull LinearLayout gameCenterDlgTitle, @NonNull LinearLayout gameCenterDlgTitle1,
      @NonNull LinearLayout gameCenterDlgTitle2,
      @NonNull AppCompatTextView gameCenterDlgZsCount,
      @NonNull GameFloatCoinView gameCoinsView,
      @NonNull RelativeLayout gameInsertScreenLayout,
      @NonNull YYButton gameInsertScreenLayoutBtn,
      @NonNull RelativeLayout gameInsertScreenLayoutLay,
      @NonNull LinearLayout gameInsertScreenParentLayout,
      @NonNull LinearLayout noRewardVideoTitleLay) {
    this.root = rootView;
    this.gameBannerBottom = gameBannerBottom;
    this.gameBannerLeft = gameBannerLeft;
    this.gameBannerRight = gameBannerRight;
    this.gameBannerTop = gameBannerTop;
    this.gameCenterDlg = gameCenterDlg;
    this.gameCenterDlgBanner = gameCenterDlgBanner;
    this.gameCenterDlgClose = gameCenterDlgClose;
    this.gameCenterDlgInsertScreen = gameCenterDlgInsertScreen;
    this.gameCenterDlgKvideo = gameCenterDlgKvideo;
    this.gameCenterDlgMeCount = gameCenterDlgMeCount;
    this.gameCenterDlgMeCount1 = gameCenterDlgMeCount1;
    this.gameCenterDlgTitle = gameCenterDlgTitle;
    this.gameCenterDlgTitle1 = gameCenterDlgTitle1;
    this.gameCenterDlgTitle2 = gameCenterDlgTitle2;
    this.gameCenterDlgZsCount = gameCenterDlgZsCount;
    this.gameCoinsView = gameCoinsView;
    this.gameInsertScreenLayout = gameInsertScreenLayout;
    this.gameInsertScreenLayoutBtn = gameInsertScreenLayoutBtn;
    this.gameInsertScreenLayoutLay = gameInsertScreenLayoutLay;
    this.gameInsertScreenParentLayout = gameInsertScreenParentLayout;
    this.noRewardVideoTitleLay = noRewardVideoTitleLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebviewGameCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewGameCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the view. A given parent only supplies
    // layout params, and the addView below attaches it.
    View root = inflater.inflate(R.layout.webview_game_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewGameCenterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Lookups run from game_banner_bottom to no_reward_video_title_lay in this order and stop at
    // the first null. If game_center_dlg and game_coins_view were both absent, only
    // game_center_dlg, the fifth lookup, would be reported, and the remaining sixteen lookups
    // would be skipped.
    missingId: {
      id = R.id.game_banner_bottom;
      LinearLayout gameBannerBottom = rootView.findViewById(id);
      if (gameBannerBottom == null) {
        break missingId;
      }

      id = R.id.game_banner_left;
      LinearLayout gameBannerLeft = rootView.findViewById(id);
      if (gameBannerLeft == null) {
        break missingId;
      }

      id = R.id.game_banner_right;
      LinearLayout gameBannerRight = rootView.findViewById(id);
      if (gameBannerRight == null) {
        break missingId;
      }

      id = R.id.game_banner_top;
      LinearLayout gameBannerTop = rootView.findViewById(id);
      if (gameBannerTop == null) {
        break missingId;
      }

      id = R.id.game_center_dlg;
      RelativeLayout gameCenterDlg = rootView.findViewById(id);
      if (gameCenterDlg == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_banner;
      LinearLayout gameCenterDlgBanner = rootView.findViewById(id);
      if (gameCenterDlgBanner == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_close;
      YYButton gameCenterDlgClose = rootView.findViewById(id);
      if (gameCenterDlgClose == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_insert_screen;
      RelativeLayout gameCenterDlgInsertScreen = rootView.findViewById(id);
      if (gameCenterDlgInsertScreen == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_kvideo;
      ImageView gameCenterDlgKvideo = rootView.findViewById(id);
      if (gameCenterDlgKvideo == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_me_count;
      AppCompatTextView gameCenterDlgMeCount = rootView.findViewById(id);
      if (gameCenterDlgMeCount == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_me_count1;
      AppCompatTextView gameCenterDlgMeCount1 = rootView.findViewById(id);
      if (gameCenterDlgMeCount1 == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_title;
      LinearLayout gameCenterDlgTitle = rootView.findViewById(id);
      if (gameCenterDlgTitle == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_title1;
      LinearLayout gameCenterDlgTitle1 = rootView.findViewById(id);
      if (gameCenterDlgTitle1 == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_title2;
      LinearLayout gameCenterDlgTitle2 = rootView.findViewById(id);
      if (gameCenterDlgTitle2 == null) {
        break missingId;
      }

      id = R.id.game_center_dlg_zs_count;
      AppCompatTextView gameCenterDlgZsCount = rootView.findViewById(id);
      if (gameCenterDlgZsCount == null) {
        break missingId;
      }

      // The coin view lookup assigns to GameFloatCoinView. Presence alone is not enough: the
      // layout must declare that class under this id, or the assignment throws ClassCastException.
      id = R.id.game_coins_view;
      GameFloatCoinView gameCoinsView = rootView.findViewById(id);
      if (gameCoinsView == null) {
        break missingId;
      }

      id = R.id.game_insert_screen_layout;
      RelativeLayout gameInsertScreenLayout = rootView.findViewById(id);
      if (gameInsertScreenLayout == null) {
        break missingId;
      }

      // Like the close button, the insert-screen button must be a YYButton. These two are the only
      // YYButton fields in the binding.
      id = R.id.game_insert_screen_layout_btn;
      YYButton gameInsertScreenLayoutBtn = rootView.findViewById(id);
      if (gameInsertScreenLayoutBtn == null) {
        break missingId;
      }

      id = R.id.game_insert_screen_layout_lay;
      RelativeLayout gameInsertScreenLayoutLay = rootView.findViewById(id);
      if (gameInsertScreenLayoutLay == null) {
        break missingId;
      }

      id = R.id.game_insert_screen_parent_layout;
      LinearLayout gameInsertScreenParentLayout = rootView.findViewById(id);
      if (gameInsertScreenParentLayout == null) {
        break missingId;
      }

      // This is the last of the twenty-one lookups; passing it means every required view exists.
      id = R.id.no_reward_video_title_lay;
      LinearLayout noRewardVideoTitleLay = rootView.findViewById(id);
      if (noRewardVideoTitleLay == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's. The root is cast to RelativeLayout only
      // here, after every child resolved, so a wrong root type shows up as ClassCastException
      // rather than as the missing-view message.
      return new WebviewGameCenterBinding((RelativeLayout) rootView, gameBannerBottom,
          gameBannerLeft, gameBannerRight, gameBannerTop, gameCenterDlg, gameCenterDlgBanner,
          gameCenterDlgClose, gameCenterDlgInsertScreen, gameCenterDlgKvideo, gameCenterDlgMeCount,
          gameCenterDlgMeCount1, gameCenterDlgTitle, gameCenterDlgTitle1, gameCenterDlgTitle2,
          gameCenterDlgZsCount, gameCoinsView, gameInsertScreenLayout, gameInsertScreenLayoutBtn,
          gameInsertScreenLayoutLay, gameInsertScreenParentLayout, noRewardVideoTitleLay);
    }
    // id still holds the id of the lookup that broke out, and getResourceName expands it to
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though the cause is an absent view. Callers that want
    // to catch an incomplete layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the view_book_sign_style1 layout, so callers need no id
 * lookups of their own. Both inflate methods inflate that layout and hand its root to bind. bind
 * finds each required child by id and throws at the first one it cannot find; otherwise it passes
 * every view to the private constructor. Since only bind builds instances, each public field is
 * set once and is non-null for the object's lifetime. The root is a NightConstraintLayout: getRoot
 * returns it, and the binding also exposes it as signContainer.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.welfare.SignLineView;
import com.evveza.adreader.view.nightview.NightConstraintLayout;
import com.evveza.common.ui.textview.YYButton;

/**
 * Implementing ViewBinding lets generic screen code reach the inflated tree through getRoot
 * without knowing this class.
 */
public final class BookSignStyle1Binding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type from
   * View to NightConstraintLayout.
   */
  @NonNull
  private final NightConstraintLayout rootView;

  /**
   * Bound to R.id.button_get. Its declared type is YYButton, so the view with that id must be that
   * class or a subclass.
   */
  @NonNull
  public final YYButton buttonGet;

  @NonNull
  public final ImageView imageBackToday;

  @NonNull
  public final ImageView imageBackTodayAndNext;

  @NonNull
  public final ImageView imageBackTomorrow;

  @NonNull
  public final FrameLayout imageBackground;

  @NonNull
  public final ImageView imageHead;

  /**
   * The imageSignDay, imageSignStatus, llSign and tvSignDay fields form four groups numbered 1 to
   * 7. Each field is bound to the id with the same group prefix and number suffix, from
   * image_sign_day1 through tv_sign_day7.
   */
  @NonNull
  public final ImageView imageSignDay1;

  @NonNull
  public final ImageView imageSignDay2;

  @NonNull
  public final ImageView imageSignDay3;

  @NonNull
  public final ImageView imageSignDay4;

  @NonNull
  public final ImageView imageSignDay5;

  @NonNull
  public final ImageView imageSignDay6;

  @NonNull
  public final ImageView imageSignDay7;

  /**
   * Typed as the project's SignLineView rather than ImageView despite the image prefix. The
   * image_sign_line id must resolve to that class.
   */
  @NonNull
  public final SignLineView imageSignLine;

  @NonNull
  public final ImageView imageSignStatus1;

  @NonNull
  public final ImageView imageSignStatus2;

  @NonNull
  public final ImageView imageSignStatus3;

  @NonNull
  public final ImageView imageSignStatus4;

  @NonNull
  public final ImageView imageSignStatus5;

  @NonNull
  public final ImageView imageSignStatus6;

  @NonNull
  public final ImageView imageSignStatus7;

  @NonNull
  public final ImageView imageSignSwitch;

  @NonNull
  public final ImageView imageTodayAwardType;

  @NonNull
  public final ImageView imageTomorrowAwardType;

  @NonNull
  public final LinearLayout llSign1;

  @NonNull
  public final LinearLayout llSign2;

  @NonNull
  public final LinearLayout llSign3;

  @NonNull
  public final LinearLayout llSign4;

  @NonNull
  public final LinearLayout llSign5;

  @NonNull
  public final LinearLayout llSign6;

  @NonNull
  public final LinearLayout llSign7;

  /**
   * Never looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final NightConstraintLayout signContainer;

  @NonNull
  public final AppCompatTextView textNextTip;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textTodayAward;

  @NonNull
  public final AppCompatTextView textTodayCoin;

  @NonNull
  public final AppCompatTextView textTodayTitle;

  @NonNull
  public final AppCompatTextView textTomorrowAward;

  @NonNull
  public final AppCompatTextView textTomorrowCoin;

  @NonNull
  public final AppCompatTextView tvSignDay1;

  @NonNull
  public final AppCompatTextView tvSignDay2;

  @NonNull
  public final AppCompatTextView tvSignDay3;

  @NonNull
  public final AppCompatTextView tvSignDay4;

  @NonNull
  public final AppCompatTextView tvSignDay5;

  @NonNull
  public final AppCompatTextView tvSignDay6;

  @NonNull
  public final AppCompatTextView tvSignDay7;

  @NonNull
  public final AppCompatTextView tvSignTip;

  /**
   * Private, so bind is the only way to get an instance. The call in bind must list arguments in
   * exactly this order. Many neighbouring parameters share a type, such as the ImageView runs, so
   * a swap would still compile and silently bind the wrong view to a field.
   */
  private BookSignStyle1Binding(@NonNull NightConstraintLayout rootView,
      @NonNull YYButton buttonGet, @NonNull ImageView imageBackToday,
      @NonNull ImageView imageBackTodayAndNext, @NonNull ImageView imageBackTomorrow,
      @NonNull FrameLayout imageBackground, @NonNull ImageView imageHead,
      @NonNull ImageView imageSignDay1, @NonNull ImageView imageSignDay2,
      @NonNull ImageView imageSignDay3, @NonNull ImageView imageSignDay4,
      @NonNull ImageView imageSignDay5, @NonNull ImageView imageSignDay6,
      @NonNull ImageView imageSignDay7, @NonNull SignLineView imageSignLine,
      @NonNull ImageView imageSignStatus1, @NonNull ImageView imageSignStatus2,
      @NonNull ImageView imageSignStatus3, @NonNull ImageView imageSignStatus4,
      @NonNull ImageView imageSignStatus5, @NonNull ImageView imageSignStatus6,
      @NonNull ImageView imageSignStatus7, @NonNull ImageView imageSignSwitch,
      @NonNull ImageView imageTodayAwardType, @NonNull ImageView imageTomorrowAwardType,
      @NonNull LinearLayout llSign1, @NonNull LinearLayout llSign2, @NonNull LinearLayout llSign3,
      @NonNull LinearLayout llSign4, @NonNull LinearLayout llSign5, @NonNull LinearLayout llSign6,
      @NonNull LinearLayout llSign7, @NonNull NightConstraintLayout signContainer,
      @NonNull AppCompatTextView textNextTip, @NonNull AppCompatTextView textTitle,
      @NonNull AppCompatTextView textTodayAward, @NonNull AppCompatTextView textTodayCoin,
      @NonNull AppCompatTextView textTodayTitle, @NonNull AppCompatTextView textTomorrowAward,
      @NonNull AppCompatTextView textTomorrowCoin, @NonNull AppCompatTextView tvSignDay1,
      @NonNull AppCompatTextView tvSignDay2, @NonNull AppCompatTextView tvSignDay3,
      @NonNull AppCompatTextView tvSignDay4, @NonNull AppCompatTextView tvSignDay5,
      @NonNull AppCompatTextView tvSignDay6, @NonNull AppCompatTextView tvSignDay7,
      @NonNull AppCompatTextView tvSignTip) {
    this.rootView = rootView;
    this.buttonGet = buttonGet;
    this.imageBackToday = imageBackToday;
    this.imageBackTodayAndNext = imageBackTodayAndNext;
    this.imageBackTomorrow = imageBackTomorrow;
    this.imageBackground = imageBackground;
    this.imageHead = imageHead;
    this.imageSignDay1 = imageSignDay1;
    this.imageSignDay2 = imageSignDay2;
    this.imageSignDay3 = imageSignDay3;
    this.imageSignDay4 = imageSignDay4;
    this.imageSignDay5 = imageSignDay5;
    this.imageSignDay6 = imageSignDay6;
    this.imageSignDay7 = imageSignDay7;
    this.imageSignLine = imageSignLine;
    this.imageSignStatus1 = imageSignStatus1;
    this.imageSignStatus2 = imageSignStatus2;
    this.imageSignStatus3 = imageSignStatus3;
    this.imageSignStatus4 = imageSignStatus4;
    this.imageSignStatus5 = imageSignStatus5;
    this.imageSignStatus6 = imageSignStatus6;
    this.imageSignStatus7 = imageSignStatus7;
    this.imageSignSwitch = imageSignSwitch;
    this.imageTodayAwardType = imageTodayAwardType;
    this.imageTomorrowAwardType = imageTomorrowAwardType;
    this.llSign1 = llSign1;
    this.llSign2 = llSign2;
    this.llSign3 = llSign3;
    this.llSign4 = llSign4;
    this.llSign5 = llSign5;
    this.llSign6 = llSign6;
    this.llSign7 = llSign7;
    this.signContainer = signContainer;
    this.textNextTip = textNextTip;
    this.textTitle = textTitle;
    this.textTodayAward = textTodayAward;
    this.textTodayCoin = textTodayCoin;
    this.textTodayTitle = textTodayTitle;
    this.textTomorrowAward = textTomorrowAward;
    this.textTomorrowCoin = textTomorrowCoin;
    this.tvSignDay1 = tvSignDay1;
    this.tvSignDay2 = tvSignDay2;
    this.tvSignDay3 = tvSignDay3;
    this.tvSignDay4 = tvSignDay4;
    this.tvSignDay5 = tvSignDay5;
    this.tvSignDay6 = tvSignDay6;
    this.tvSignDay7 = tvSignDay7;
    this.tvSignTip = tvSignTip;
  }

  /**
   * Returns the very view bind received, typed as NightConstraintLayout instead of View.
   */
  @Override
  @NonNull
  public NightConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_* attributes on the layout's root are not turned into
   * LayoutParams. The returned tree is detached, and the caller must add it to a parent itself.
   */
  @NonNull
  public static BookSignStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams from
   * parent while returning the layout's own root. Passing true to inflate would make it return
   * parent instead, and bind would then search the wrong view. When attachToParent is true, parent
   * must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static BookSignStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_book_sign_style1, parent, false);
    // The view is attached before bind runs, so if bind then throws, the inflated tree stays in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all required ids. rootView itself must be a
   * NightConstraintLayout: if it is not, a ClassCastException is thrown at the signContainer step,
   * after the earlier lookups, instead of the missing-view exception.
   */
  @NonNull
  public static BookSignStyle1Binding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception below.
    int id;
    // findViewById checks rootView and its descendants and returns null when nothing matches. Each
    // null check turns that into a break, and id still holds the value just assigned. Example: if
    // button_get through image_background resolve but image_head is absent, the block exits with
    // id equal to R.id.image_head, and the lookups after it never run. When several views are
    // missing, only the first in this order is reported.
    missingId: {
      id = R.id.button_get;
      // Assigning to YYButton inserts a cast. A view with this id of an unrelated class throws
      // ClassCastException here rather than taking the missing-id path.
      YYButton buttonGet = rootView.findViewById(id);
      if (buttonGet == null) {
        break missingId;
      }

      id = R.id.image_back_today;
      ImageView imageBackToday = rootView.findViewById(id);
      if (imageBackToday == null) {
        break missingId;
      }

      id = R.id.image_back_today_and_next;
      ImageView imageBackTodayAndNext = rootView.findViewById(id);
      if (imageBackTodayAndNext == null) {
        break missingId;
      }

      id = R.id.image_back_tomorrow;
      ImageView imageBackTomorrow = rootView.findViewById(id);
      if (imageBackTomorrow == null) {
        break missingId;
      }

      id = R.id.image_background;
      FrameLayout imageBackground = rootView.findViewById(id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_head;
      ImageView imageHead = rootView.findViewById(id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.image_sign_day1;
      ImageView imageSignDay1 = rootView.findViewById(id);
      if (imageSignDay1 == null) {
        break missingId;
      }

      id = R.id.image_sign_day2;
      ImageView imageSignDay2 = rootView.findViewById(id);
      if (imageSignDay2 == null) {
        break missingId;
      }

      id = R.id.image_sign_day3;
      ImageView imageSignDay3 = rootView.findViewById(id);
      if (imageSignDay3 == null) {
        break missingId;
      }

      id = R.id.image_sign_day4;
      ImageView imageSignDay4 = rootView.findViewById(id);
      if (imageSignDay4 == null) {
        break missingId;
      }

      id = R.id.image_sign_day5;
      ImageView imageSignDay5 = rootView.findViewById(id);
      if (imageSignDay5 == null) {
        break missingId;
      }

      id = R.id.image_sign_day6;
      ImageView imageSignDay6 = rootView.findViewById(id);
      if (imageSignDay6 == null) {
        break missingId;
      }

      id = R.id.image_sign_day7;
      ImageView imageSignDay7 = rootView.findViewById(id);
      if (imageSignDay7 == null) {
        break missingId;
      }

      id = R.id.image_sign_line;
      // Like the other lookups, the assignment casts to the declared type, here SignLineView. A
      // plain ImageView under image_sign_line would throw ClassCastException, not report a missing
      // id.
      SignLineView imageSignLine = rootView.findViewById(id);
      if (imageSignLine == null) {
        break missingId;
      }

      id = R.id.image_sign_status1;
      ImageView imageSignStatus1 = rootView.findViewById(id);
      if (imageSignStatus1 == null) {
        break missingId;
      }

      id = R.id.image_sign_status2;
      ImageView imageSignStatus2 = rootView.findViewById(id);
      if (imageSignStatus2 == null) {
        break missingId;
      }

      id = R.id.image_sign_status3;
      ImageView imageSignStatus3 = rootView.findViewById(id);
      if (imageSignStatus3 == null) {
        break missingId;
      }

      id = R.id.image_sign_status4;
      ImageView imageSignStatus4 = rootView.findViewById(id);
      if (imageSignStatus4 == null) {
        break missingId;
      }

      id = R.id.image_sign_status5;
      ImageView imageSignStatus5 = rootView.findViewById(id);
      if (imageSignStatus5 == null) {
        break missingId;
      }

      id = R.id.image_sign_status6;
      ImageView imageSignStatus6 = rootView.findViewById(id);
      if (imageSignStatus6 == null) {
        break missingId;
      }

      id = R.id.image_sign_status7;
      ImageView imageSignStatus7 = rootView.findViewById(id);
      if (imageSignStatus7 == null) {
        break missingId;
      }

      id = R.id.image_sign_switch;
      ImageView imageSignSwitch = rootView.findViewById(id);
      if (imageSignSwitch == null) {
        break missingId;
      }

      id = R.id.image_today_award_type;
      ImageView imageTodayAwardType = rootView.findViewById(id);
      if (imageTodayAwardType == null) {
        break missingId;
      }

      id = R.id.image_tomorrow_award_type;
      ImageView imageTomorrowAwardType = rootView.findViewById(id);
      if (imageTomorrowAwardType == null) {
        break missingId;
      }

      // The seven ll_sign lookups run in number order, so with several absent, the lowest-numbered
      // one is the one named.
      id = R.id.ll_sign1;
      LinearLayout llSign1 = rootView.findViewById(id);
      if (llSign1 == null) {
        break missingId;
      }

      id = R.id.ll_sign2;
      LinearLayout llSign2 = rootView.findViewById(id);
      if (llSign2 == null) {
        break missingId;
      }

      id = R.id.ll_sign3;
      LinearLayout llSign3 = rootView.findViewById(id);
      if (llSign3 == null) {
        break missingId;
      }

      id = R.id.ll_sign4;
      LinearLayout llSign4 = rootView.findViewById(id);
      if (llSign4 == null) {
        break missingId;
      }

      id = R.id.ll_sign5;
      LinearLayout llSign5 = rootView.findViewById(id);
      if (llSign5 == null) {
        break missingId;
      }

      id = R.id.ll_sign6;
      LinearLayout llSign6 = rootView.findViewById(id);
      if (llSign6 == null) {
        break missingId;
      }

      id = R.id.ll_sign7;
      LinearLayout llSign7 = rootView.findViewById(id);
      if (llSign7 == null) {
        break missingId;
      }

      // No id check is possible at this step, because the root is reused rather than found. A root
      // of any other class throws ClassCastException here.
      NightConstraintLayout signContainer = (NightConstraintLayout) rootView;

      // The lookups resume after the container, so a missing text_next_tip is reported only when
      // every id before the container step was found.
      id = R.id.text_next_tip;
      AppCompatTextView textNextTip = rootView.findViewById(id);
      if (textNextTip == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_today_award;
      AppCompatTextView textTodayAward = rootView.findViewById(id);
      if (textTodayAward == null) {
        break missingId;
      }

      id = R.id.text_today_coin;
      AppCompatTextView textTodayCoin = rootView.findViewById(id);
      if (textTodayCoin == null) {
        break missingId;
      }

      id = R.id.text_today_title;
      AppCompatTextView textTodayTitle = rootView.findViewById(id);
      if (textTodayTitle == null) {
        break missingId;
      }

      id = R.id.text_tomorrow_award;
      AppCompatTextView textTomorrowAward = rootView.findViewById(id);
      if (textTomorrowAward == null) {
        break missingId;
      }

      id = R.id.text_tomorrow_coin;
      AppCompatTextView textTomorrowCoin = rootView.findViewById(id);
      if (textTomorrowCoin == null) {
        break missingId;
      }

      id = R.id.tv_sign_day1;
      AppCompatTextView tvSignDay1 = rootView.findViewById(id);
      if (tvSignDay1 == null) {
        break missingId;
      }

      id = R.id.tv_sign_day2;
      AppCompatTextView tvSignDay2 = rootView.findViewById(id);
      if (tvSignDay2 == null) {
        break missingId;
      }

      id = R.id.tv_sign_day3;
      AppCompatTextView tvSignDay3 = rootView.findViewById(id);
      if (tvSignDay3 == null) {
        break missingId;
      }

      id = R.id.tv_sign_day4;
      AppCompatTextView tvSignDay4 = rootView.findViewById(id);
      if (tvSignDay4 == null) {
        break missingId;
      }

      id = R.id.tv_sign_day5;
      AppCompatTextView tvSignDay5 = rootView.findViewById(id);
      if (tvSignDay5 == null) {
        break missingId;
      }

      id = R.id.tv_sign_day6;
      AppCompatTextView tvSignDay6 = rootView.findViewById(id);
      if (tvSignDay6 == null) {
        break missingId;
      }

      id = R.id.tv_sign_day7;
      AppCompatTextView tvSignDay7 = rootView.findViewById(id);
      if (tvSignDay7 == null) {
        break missingId;
      }

      id = R.id.tv_sign_tip;
      AppCompatTextView tvSignTip = rootView.findViewById(id);
      if (tvSignTip == null) {
        break missingId;
      }

      // Reached only when every check passed. rootView is cast again for the private field, so
      // rootView and signContainer hold the same reference.
      return new BookSignStyle1Binding((NightConstraintLayout) rootView, buttonGet, imageBackToday,
          imageBackTodayAndNext, imageBackTomorrow, imageBackground, imageHead, imageSignDay1,
          imageSignDay2, imageSignDay3, imageSignDay4, imageSignDay5, imageSignDay6, imageSignDay7,
          imageSignLine, imageSignStatus1, imageSignStatus2, imageSignStatus3, imageSignStatus4,
          imageSignStatus5, imageSignStatus6, imageSignStatus7, imageSignSwitch, imageTodayAwardType,
          imageTomorrowAwardType, llSign1, llSign2, llSign3, llSign4, llSign5, llSign6, llSign7,
          signContainer, textNextTip, textTitle, textTodayAward, textTodayCoin, textTodayTitle,
          textTomorrowAward, textTomorrowCoin, tvSignDay1, tvSignDay2, tvSignDay3, tvSignDay4,
          tvSignDay5, tvSignDay6, tvSignDay7, tvSignTip);
    }
    // Runs only after a break. getResourceName turns the first unresolved id into a
    // package:type/entry string, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that name, not a resource or inflation
    // exception. Code that wants to handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

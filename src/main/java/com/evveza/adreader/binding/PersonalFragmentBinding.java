/*
 * Collects typed references to the child views of the module_fragment_main_personal layout, so
 * callers can use fields instead of repeating ID lookups. Both inflate overloads turn that layout
 * resource into a view tree and pass its root to bind. bind finds 92 child views by ID in a fixed
 * order and calls the private constructor only after all of them are found. If any ID is missing
 * under the root, bind throws a NullPointerException that names that resource, so no built
 * instance ever holds a null field. getRoot returns the root ConstraintLayout, which is the view
 * the caller puts on screen.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.view.PersonListCellView;
import com.evveza.adreader.view.PersonListLineView;
import com.evveza.adreader.view.PersonalMatrixCellView;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.common.ui.YYImageView;

/**
 * Implements the androidx ViewBinding contract, whose single method getRoot must return the
 * outermost view of the bound layout. The class is final and its constructor is private. The
 * static bind method, called directly or through inflate, is therefore the only way to get an
 * instance, and every instance has passed the ID checks there. All fields are final and set once,
 * and the binding keeps no state beyond these view references, so it stays tied to the one view
 * tree it was built from.
 */
public final class PersonalFragmentBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed only through getRoot. It is the
   * same object bind received as rootView, cast to ConstraintLayout. Unlike every other field it
   * is not found by ID, so it goes through no ID check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is a descendant of rootView that bind finds through the
   * matching R.id entry. The field name is the ID name in camel case, so account_bg_v becomes
   * accountBgV and person_rec_0 becomes personRec0. Fields are ordered alphabetically by ID name,
   * and the constructor parameters and bind lookups use that same order.
   */
  @NonNull
  public final View accountBgV;

  /**
   * A ConstraintLayout Group draws nothing itself. It references sibling views by ID, and setting
   * its visibility or elevation applies the change to every view it references, so this one field
   * switches the whole set together.
   */
  @NonNull
  public final Group accountGroup;

  @NonNull
  public final ImageView adBottomClosePerson;

  /**
   * Some fields, such as this RelativeLayout and the nearby ImageView fields, use plain framework
   * classes, while most text and image fields use the AppCompat subclasses. If a view's tag
   * changes in the layout XML, the field type, the constructor parameter and the local variable in
   * bind must all change together.
   */
  @NonNull
  public final RelativeLayout adBottomGroupPerson;

  @NonNull
  public final ImageView adBottomIconPerson;

  @NonNull
  public final ImageView adBottomShadowPerson;

  /**
   * FrameLayout containers like this one are captured by ID only when bind runs. Children added to
   * them later at run time are not part of the binding and need their own lookups.
   */
  @NonNull
  public final FrameLayout adContainerBookshelfFloatingIconPerson;

  @NonNull
  public final View bannerLineV;

  @NonNull
  public final View bottomV;

  @NonNull
  public final AppCompatTextView cacheSizeTv;

  @NonNull
  public final AppCompatTextView clearCacheTv;

  @NonNull
  public final View gameLineV;

  @NonNull
  public final View headBgV;

  @NonNull
  public final ImageView ivBoxClose;

  @NonNull
  public final ImageView ivTreasureBox;

  @NonNull
  public final AppCompatTextView line1;

  @NonNull
  public final AppCompatTextView line2;

  @NonNull
  public final AppCompatTextView nightModeTv;

  @NonNull
  public final RelativeLayout personBanner;

  /**
   * BannerPager and BannerIndicator are classes from this app's view.banner package. The binding
   * only stores them and does not connect the pager to its indicator, so any link between the two
   * is made by whatever code uses this binding.
   */
  @NonNull
  public final BannerPager personBannerPager;

  @NonNull
  public final BannerIndicator personBannerPagerBi;

  /**
   * PersonListCellView, PersonListLineView and PersonalMatrixCellView come from the app's own view
   * package. findViewById returns them already typed, so their own methods can be called on these
   * fields without a further cast.
   */
  @NonNull
  public final PersonListCellView personCellAbout;

  @NonNull
  public final PersonListCellView personCellFeedBack;

  @NonNull
  public final AppCompatImageView personCellOpenClose;

  @NonNull
  public final RelativeLayout personCellUserPush;

  @NonNull
  public final AppCompatTextView personCellUserPushDes;

  @NonNull
  public final AppCompatTextView personCellUserPushTip;

  @NonNull
  public final AppCompatTextView personCellUserPushTitle;

  @NonNull
  public final AppCompatImageView personCellUserRecom;

  @NonNull
  public final AppCompatTextView personGotoLoginTv;

  /**
   * The personList fields run Five, Four, One, Six, Three, Two, Zero, which is alphabetical by ID
   * name rather than numeric. The constructor parameters and the bind lookups follow the same
   * order, so a new field goes in the same position in all three places.
   */
  @NonNull
  public final PersonListLineView personListFiveV;

  @NonNull
  public final PersonListLineView personListFourV;

  @NonNull
  public final PersonListLineView personListOneV;

  @NonNull
  public final PersonListLineView personListSixV;

  @NonNull
  public final PersonListLineView personListThreeV;

  @NonNull
  public final PersonListLineView personListTwoV;

  @NonNull
  public final PersonListLineView personListZeroV;

  @NonNull
  public final AppCompatTextView personLoginUName;

  @NonNull
  public final AppCompatImageView personLoginUPhoto;

  @NonNull
  public final AppCompatTextView personLoginUReadAllTime;

  @NonNull
  public final AppCompatTextView personLoginUReadTime;

  @NonNull
  public final CardView personRec;

  @NonNull
  public final LinearLayout personRec0;

  @NonNull
  public final LinearLayout personRec1;

  /**
   * Eight PersonalMatrixCellView fields, personRecAd0 through personRecAd7, are kept as separate
   * fields rather than an array. Code that loops over them must build its own collection, for
   * example new PersonalMatrixCellView[] {personRecAd0, personRecAd1, ..., personRecAd7}.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd0;

  @NonNull
  public final PersonalMatrixCellView personRecAd1;

  @NonNull
  public final PersonalMatrixCellView personRecAd2;

  @NonNull
  public final PersonalMatrixCellView personRecAd3;

  @NonNull
  public final PersonalMatrixCellView personRecAd4;

  @NonNull
  public final PersonalMatrixCellView personRecAd5;

  @NonNull
  public final PersonalMatrixCellView personRecAd6;

  @NonNull
  public final PersonalMatrixCellView personRecAd7;

  @NonNull
  public final AppCompatTextView personRecMore;

  @NonNull
  public final CardView personRecOther;

  @NonNull
  public final LinearLayout personRecOtherLayout;

  @NonNull
  public final AppCompatTextView personRecTitle;

  @NonNull
  public final AppCompatTextView personUserAccount;

  @NonNull
  public final AppCompatTextView personUserGold;

  @NonNull
  public final AppCompatTextView personUserGoldUnit;

  @NonNull
  public final AppCompatTextView personUserHistory;

  @NonNull
  public final AppCompatTextView personUserInfo;

  @NonNull
  public final AppCompatTextView personUserPrefTvRight;

  @NonNull
  public final AppCompatTextView personUserTx;

  @NonNull
  public final AppCompatTextView personUserWelfare;

  @NonNull
  public final AppCompatTextView personUserYyGold;

  @NonNull
  public final AppCompatTextView personUserYyGoldUnit;

  @NonNull
  public final YYImageView personalFloatingClose;

  @NonNull
  public final YYImageView personalFloatingIcon;

  @NonNull
  public final FrameLayout personalFloatingIconGroup;

  /**
   * SmartRefreshLayout comes from the com.scwang.smart.refresh library. The binding only looks it
   * up, so any listener, header or footer is attached by the code that owns this binding.
   */
  @NonNull
  public final SmartRefreshLayout personalScrollviewRefreshLayout;

  @NonNull
  public final FrameLayout personalTopView;

  @NonNull
  public final AppCompatTextView personalityCustomTv;

  @NonNull
  public final AppCompatTextView readDefaultLanguage;

  @NonNull
  public final AppCompatImageView readDefaultLanguageClose;

  /**
   * readDefaultLanguageV has the same PersonListLineView type as the personList fields but is
   * declared far from them. That follows from the alphabetical ID order: read_default_language_v
   * sorts after all the person and personal entries.
   */
  @NonNull
  public final PersonListLineView readDefaultLanguageV;

  @NonNull
  public final AppCompatTextView readPreferenceTv;

  /**
   * Like accountGroup and vipGroup, this is a ConstraintLayout Group with its own ID, found like
   * any other view. It only affects the views it references while it sits inside a
   * ConstraintLayout.
   */
  @NonNull
  public final Group readTimeGroup;

  @NonNull
  public final View recOtherLineV;

  @NonNull
  public final RelativeLayout rlTreasureBox;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final AppCompatTextView tvTreasureBoxNotice;

  @NonNull
  public final AppCompatTextView tvVipTagAd;

  @NonNull
  public final AppCompatTextView tvVipTagListen;

  @NonNull
  public final View userOptLineV;

  @NonNull
  public final View vipBgV;

  @NonNull
  public final AppCompatImageView vipCardBgIv;

  @NonNull
  public final AppCompatTextView vipDetailTv;

  @NonNull
  public final Group vipGroup;

  @NonNull
  public final AppCompatImageView vipLabelIv;

  @NonNull
  public final AppCompatTextView vipOptTv;

  @NonNull
  public final AppCompatImageView vipStateIv;

  /**
   * This field is spelled with its full package because a different YYImageView, from
   * com.evveza.adreader.view, is already imported for the floating icon views. The two types are
   * not interchangeable.
   */
  @NonNull
  public final com.evveza.common.ui.YYImageView vipTagIv;

  private PersonalFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View accountBgV,
      @NonNull Group accountGroup, @NonNull ImageView adBottomClosePerson,
      @NonNull RelativeLayout adBottomGroupPerson, @NonNull ImageView adBottomIconPerson,
      @NonNull ImageView adBottomShadowPerson,
      @NonNull FrameLayout adContainerBookshelfFloatingIconPerson, @NonNull View bannerLineV,
      @NonNull View bottomV, @NonNull AppCompatTextView cacheSizeTv,
      @NonNull AppCompatTextView clearCacheTv, @NonNull View gameLineV, @NonNull View headBgV,
      @NonNull ImageView ivBoxClose, @NonNull ImageView ivTreasureBox, @NonNull AppCompatTextView line1,
      @NonNull AppCompatTextView line2, @NonNull AppCompatTextView nightModeTv,
      @NonNull RelativeLayout personBanner, @NonNull BannerPager personBannerPager,
      @NonNull BannerIndicator personBannerPagerBi, @NonNull PersonListCellView personCellAbout,
      @NonNull PersonListCellView personCellFeedBack, @NonNull AppCompatImageView personCellOpenClose,
      @NonNull RelativeLayout personCellUserPush, @NonNull AppCompatTextView personCellUserPushDes,
      @NonNull AppCompatTextView personCellUserPushTip,
      @NonNull AppCompatTextView personCellUserPushTitle,
      @NonNull AppCompatImageView personCellUserRecom, @NonNull AppCompatTextView personGotoLoginTv,
      @NonNull PersonListLineView personListFiveV, @NonNull PersonListLineView personListFourV,
      @NonNull PersonListLineView personListOneV, @NonNull PersonListLineView personListSixV,
      @NonNull PersonListLineView personListThreeV, @NonNull PersonListLineView personListTwoV,
      @NonNull PersonListLineView personListZeroV, @NonNull AppCompatTextView personLoginUName,
      @NonNull AppCompatImageView personLoginUPhoto,
      @NonNull AppCompatTextView personLoginUReadAllTime,
      @NonNull AppCompatTextView personLoginUReadTime, @NonNull CardView personRec,
      @NonNull LinearLayout personRec0, @NonNull LinearLayout personRec1,
      @NonNull PersonalMatrixCellView personRecAd0, @NonNull PersonalMatrixCellView personRecAd1,
      @NonNull PersonalMatrixCellView personRecAd2, @NonNull PersonalMatrixCellView personRecAd3,
      @NonNull PersonalMatrixCellView personRecAd4, @NonNull PersonalMatrixCellView personRecAd5,
      @NonNull PersonalMatrixCellView personRecAd6, @NonNull PersonalMatrixCellView personRecAd7,
      @NonNull AppCompatTextView personRecMore, @NonNull CardView personRecOther,
      @NonNull LinearLayout personRecOtherLayout, @NonNull AppCompatTextView personRecTitle,
      @NonNull AppCompatTextView personUserAccount, @NonNull AppCompatTextView personUserGold,
      @NonNull AppCompatTextView personUserGoldUnit, @NonNull AppCompatTextView personUserHistory,
      @NonNull AppCompatTextView personUserInfo, @NonNull AppCompatTextView personUserPrefTvRight,
      @NonNull AppCompatTextView personUserTx, @NonNull AppCompatTextView personUserWelfare,
      @NonNull AppCompatTextView personUserYyGold,
      @NonNull AppCompatTextView personUserYyGoldUnit, @NonNull YYImageView personalFloatingClose,
      @NonNull YYImageView personalFloatingIcon, @NonNull FrameLayout personalFloatingIconGroup,
      @NonNull SmartRefreshLayout personalScrollviewRefreshLayout,
      @NonNull FrameLayout personalTopView, @NonNull AppCompatTextView personalityCustomTv,
      @NonNull AppCompatTextView readDefaultLanguage,
      @NonNull AppCompatImageView readDefaultLanguageClose,
      @NonNull PersonListLineView readDefaultLanguageV,
      @NonNull AppCompatTextView readPreferenceTv, @NonNull Group readTimeGroup,
      @NonNull View recOtherLineV, @NonNull RelativeLayout rlTreasureBox,
      @NonNull ConstraintLayout rootCl, @NonNull AppCompatTextView tvTreasureBoxNotice,
      @NonNull AppCompatTextView tvVipTagAd, @NonNull AppCompatTextView tvVipTagListen,
      @NonNull View userOptLineV, @NonNull View vipBgV, @NonNull AppCompatImageView vipCardBgIv,
      @NonNull AppCompatTextView vipDetailTv, @NonNull Group vipGroup,
      @NonNull AppCompatImageView vipLabelIv, @NonNull AppCompatTextView vipOptTv,
      @NonNull AppCompatImageView vipStateIv, @NonNull com.evveza.common.ui.YYImageView vipTagIv) {
    // These are plain assignments with no checks. @NonNull only guides tools and the compiler; it
    // does not reject null at run time, so the non-null guarantee comes from bind alone.
    this.rootView = rootView;
    this.accountBgV = accountBgV;
    this.accountGroup = accountGroup;
    this.adBottomClosePerson = adBottomClosePerson;
    this.adBottomGroupPerson = adBottomGroupPerson;
    this.adBottomIconPerson = adBottomIconPerson;
    this.adBottomShadowPerson = adBottomShadowPerson;
    this.adContainerBookshelfFloatingIconPerson = adContainerBookshelfFloatingIconPerson;
    this.bannerLineV = bannerLineV;
    this.bottomV = bottomV;
    this.cacheSizeTv = cacheSizeTv;
    this.clearCacheTv = clearCacheTv;
    this.gameLineV = gameLineV;
    this.headBgV = headBgV;
    this.ivBoxClose = ivBoxClose;
    this.ivTreasureBox = ivTreasureBox;
    this.line1 = line1;
    this.line2 = line2;
    this.nightModeTv = nightModeTv;
    this.personBanner = personBanner;
    this.personBannerPager = personBannerPager;
    this.personBannerPagerBi = personBannerPagerBi;
    this.personCellAbout = personCellAbout;
    this.personCellFeedBack = personCellFeedBack;
    this.personCellOpenClose = personCellOpenClose;
    this.personCellUserPush = personCellUserPush;
    this.personCellUserPushDes = personCellUserPushDes;
    this.personCellUserPushTip = personCellUserPushTip;
    this.personCellUserPushTitle = personCellUserPushTitle;
    this.personCellUserRecom = personCellUserRecom;
    this.personGotoLoginTv = personGotoLoginTv;
    this.personListFiveV = personListFiveV;
    this.personListFourV = personListFourV;
    this.personListOneV = personListOneV;
    this.personListSixV = personListSixV;
    this.personListThreeV = personListThreeV;
    this.personListTwoV = personListTwoV;
    this.personListZeroV = personListZeroV;
    this.personLoginUName = personLoginUName;
    this.personLoginUPhoto = personLoginUPhoto;
    this.personLoginUReadAllTime = personLoginUReadAllTime;
    this.personLoginUReadTime = personLoginUReadTime;
    this.personRec = personRec;
    this.personRec0 = personRec0;
    this.personRec1 = personRec1;
    this.personRecAd0 = personRecAd0;
    this.personRecAd1 = personRecAd1;
    this.personRecAd2 = personRecAd2;
    this.personRecAd3 = personRecAd3;
    this.personRecAd4 = personRecAd4;
    this.personRecAd5 = personRecAd5;
    this.personRecAd6 = personRecAd6;
    this.personRecAd7 = personRecAd7;
    this.personRecMore = personRecMore;
    this.personRecOther = personRecOther;
    this.personRecOtherLayout = personRecOtherLayout;
    this.personRecTitle = personRecTitle;
    this.personUserAccount = personUserAccount;
    this.personUserGold = personUserGold;
    this.personUserGoldUnit = personUserGoldUnit;
    this.personUserHistory = personUserHistory;
    this.personUserInfo = personUserInfo;
    this.personUserPrefTvRight = personUserPrefTvRight;
    this.personUserTx = personUserTx;
    this.personUserWelfare = personUserWelfare;
    this.personUserYyGold = personUserYyGold;
    this.personUserYyGoldUnit = personUserYyGoldUnit;
    this.personalFloatingClose = personalFloatingClose;
    this.personalFloatingIcon = personalFloatingIcon;
    this.personalFloatingIconGroup = personalFloatingIconGroup;
    this.personalScrollviewRefreshLayout = personalScrollviewRefreshLayout;
    this.personalTopView = personalTopView;
    this.personalityCustomTv = personalityCustomTv;
    this.readDefaultLanguage = readDefaultLanguage;
    this.readDefaultLanguageClose = readDefaultLanguageClose;
    this.readDefaultLanguageV = readDefaultLanguageV;
    this.readPreferenceTv = readPreferenceTv;
    this.readTimeGroup = readTimeGroup;
    this.recOtherLineV = recOtherLineV;
    this.rlTreasureBox = rlTreasureBox;
    this.rootCl = rootCl;
    this.tvTreasureBoxNotice = tvTreasureBoxNotice;
    this.tvVipTagAd = tvVipTagAd;
    this.tvVipTagListen = tvVipTagListen;
    this.userOptLineV = userOptLineV;
    this.vipBgV = vipBgV;
    this.vipCardBgIv = vipCardBgIv;
    this.vipDetailTv = vipDetailTv;
    this.vipGroup = vipGroup;
    this.vipLabelIv = vipLabelIv;
    this.vipOptTv = vipOptTv;
    this.vipStateIv = vipStateIv;
    // This is the last field set. Because every field is final, no reference can later point to a
    // different view; to change what is shown, callers change the views themselves.
    this.vipTagIv = vipTagIv;
  }

  /**
   * Required by ViewBinding. It returns the root that bind received, which is the view to pass to
   * setContentView or to return from a fragment's onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root element's layout_width and
   * layout_height and the root gets no LayoutParams. Params are supplied later by whichever
   * container the view is added to.
   */
  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the only combination that works without a
    // parent. A true flag with a null parent would reach parent.addView and throw
    // NullPointerException.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to turn the root's layout_ attributes into
   * LayoutParams of the parent's type. Attaching is done separately below and needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the root of the inflated layout
    // itself. With true it would return parent instead, and bind would then search and cast the
    // container rather than this layout's root.
    View root = inflater.inflate(R.layout.module_fragment_main_personal, parent, false);
    // Attaching happens after inflation and before bind. The lookups in bind search only within
    // root, so their result is the same whether or not root has been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every ID lookup, so inflate fails the same way bind does: with a
    // NullPointerException naming the first missing ID.
    return bind(root);
  }

  /**
   * Builds a binding from a view that is already inflated. rootView must be a ConstraintLayout,
   * because the final constructor call casts it and throws ClassCastException otherwise. It must
   * also contain a view of the declared type for each of the 92 IDs.
   */
  @NonNull
  public static PersonalFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is declared outside the labeled block so that
    // after a break it still names the lookup that failed, which the error message below reads.
    int id;
    // missingId is a statement label: breaking out of it skips the return at the end of the block
    // and falls through to the exception. Java keeps labels and local variables in separate
    // namespaces, so the String local of the same name after the block does not clash with it.
    missingId: {
      // Every lookup takes the same three steps: store the ID in id, search for it, and break if
      // nothing was found. Setting id first is what makes the error exact; a lookup added without
      // updating id would report the previous ID when it fails.
      id = R.id.account_bg_v;
      // findViewById checks rootView itself and then its descendants, returning the first view in
      // the tree with that ID, or null if there is none. If the layout repeats an ID, the first
      // match is the one bound.
      View accountBgV = rootView.findViewById(id);
      // Only null is tested. A view that is GONE, has zero size or is not yet attached to a window
      // still binds, because the check depends only on the view being present in the tree.
      if (accountBgV == null) {
        break missingId;
      }

      id = R.id.account_group;
      // findViewById is generic, so the cast to Group happens at this assignment. If the layout
      // held some other class under account_group, this line would throw ClassCastException
      // instead of breaking to the NullPointerException below.
      Group accountGroup = rootView.findViewById(id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.ad_bottom_close_person;
      ImageView adBottomClosePerson = rootView.findViewById(id);
      if (adBottomClosePerson == null) {
        break missingId;
      }

      id = R.id.ad_bottom_group_person;
      RelativeLayout adBottomGroupPerson = rootView.findViewById(id);
      if (adBottomGroupPerson == null) {
        break missingId;
      }

      id = R.id.ad_bottom_icon_person;
      ImageView adBottomIconPerson = rootView.findViewById(id);
      if (adBottomIconPerson == null) {
        break missingId;
      }

      id = R.id.ad_bottom_shadow_person;
      ImageView adBottomShadowPerson = rootView.findViewById(id);
      if (adBottomShadowPerson == null) {
        break missingId;
      }

      id = R.id.ad_container_bookshelf_floating_icon_person;
      FrameLayout adContainerBookshelfFloatingIconPerson = rootView.findViewById(id);
      if (adContainerBookshelfFloatingIconPerson == null) {
        break missingId;
      }

      id = R.id.banner_line_v;
      View bannerLineV = rootView.findViewById(id);
      if (bannerLineV == null) {
        break missingId;
      }

      id = R.id.bottom_v;
      View bottomV = rootView.findViewById(id);
      if (bottomV == null) {
        break missingId;
      }

      id = R.id.cache_size_tv;
      AppCompatTextView cacheSizeTv = rootView.findViewById(id);
      if (cacheSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_cache_tv;
      AppCompatTextView clearCacheTv = rootView.findViewById(id);
      if (clearCacheTv == null) {
        break missingId;
      }

      id = R.id.game_line_v;
      View gameLineV = rootView.findViewById(id);
      if (gameLineV == null) {
        break missingId;
      }

      id = R.id.head_bg_v;
      View headBgV = rootView.findViewById(id);
      if (headBgV == null) {
        break missingId;
      }

      id = R.id.iv_box_close;
      ImageView ivBoxClose = rootView.findViewById(id);
      if (ivBoxClose == null) {
        break missingId;
      }

      id = R.id.iv_treasure_box;
      ImageView ivTreasureBox = rootView.findViewById(id);
      if (ivTreasureBox == null) {
        break missingId;
      }

      id = R.id.line1;
      AppCompatTextView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      AppCompatTextView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.night_mode_tv;
      AppCompatTextView nightModeTv = rootView.findViewById(id);
      if (nightModeTv == null) {
        break missingId;
      }

      id = R.id.person_banner;
      RelativeLayout personBanner = rootView.findViewById(id);
      if (personBanner == null) {
        break missingId;
      }

      id = R.id.person_banner_pager;
      BannerPager personBannerPager = rootView.findViewById(id);
      if (personBannerPager == null) {
        break missingId;
      }

      id = R.id.person_banner_pager_bi;
      BannerIndicator personBannerPagerBi = rootView.findViewById(id);
      if (personBannerPagerBi == null) {
        break missingId;
      }

      id = R.id.person_cell_about;
      PersonListCellView personCellAbout = rootView.findViewById(id);
      if (personCellAbout == null) {
        break missingId;
      }

      id = R.id.person_cell_feed_back;
      PersonListCellView personCellFeedBack = rootView.findViewById(id);
      if (personCellFeedBack == null) {
        break missingId;
      }

      id = R.id.person_cell_open_close;
      AppCompatImageView personCellOpenClose = rootView.findViewById(id);
      if (personCellOpenClose == null) {
        break missingId;
      }

      id = R.id.person_cell_user_push;
      RelativeLayout personCellUserPush = rootView.findViewById(id);
      if (personCellUserPush == null) {
        break missingId;
      }

      id = R.id.person_cell_user_push_des;
      AppCompatTextView personCellUserPushDes = rootView.findViewById(id);
      if (personCellUserPushDes == null) {
        break missingId;
      }

      id = R.id.person_cell_user_push_tip;
      AppCompatTextView personCellUserPushTip = rootView.findViewById(id);
      if (personCellUserPushTip == null) {
        break missingId;
      }

      id = R.id.person_cell_user_push_title;
      AppCompatTextView personCellUserPushTitle = rootView.findViewById(id);
      if (personCellUserPushTitle == null) {
        break missingId;
      }

      id = R.id.person_cell_user_recom;
      AppCompatImageView personCellUserRecom = rootView.findViewById(id);
      if (personCellUserRecom == null) {
        break missingId;
      }

      id = R.id.person_goto_login_tv;
      AppCompatTextView personGotoLoginTv = rootView.findViewById(id);
      if (personGotoLoginTv == null) {
        break missingId;
      }

      id = R.id.person_list_five_v;
      // Lookups follow alphabetical ID order, so person_list_five_v is checked before
      // person_list_one_v. When several IDs are missing, only the first in this order appears in
      // the exception.
      PersonListLineView personListFiveV = rootView.findViewById(id);
      if (personListFiveV == null) {
        break missingId;
      }

      id = R.id.person_list_four_v;
      PersonListLineView personListFourV = rootView.findViewById(id);
      if (personListFourV == null) {
        break missingId;
      }

      id = R.id.person_list_one_v;
      PersonListLineView personListOneV = rootView.findViewById(id);
      if (personListOneV == null) {
        break missingId;
      }

      id = R.id.person_list_six_v;
      PersonListLineView personListSixV = rootView.findViewById(id);
      if (personListSixV == null) {
        break missingId;
      }

      id = R.id.person_list_three_v;
      PersonListLineView personListThreeV = rootView.findViewById(id);
      if (personListThreeV == null) {
        break missingId;
      }

      id = R.id.person_list_two_v;
      PersonListLineView personListTwoV = rootView.findViewById(id);
      if (personListTwoV == null) {
        break missingId;
      }

      id = R.id.person_list_zero_v;
      PersonListLineView personListZeroV = rootView.findViewById(id);
      if (personListZeroV == null) {
        break missingId;
      }

      id = R.id.person_login_u_name;
      AppCompatTextView personLoginUName = rootView.findViewById(id);
      if (personLoginUName == null) {
        break missingId;
      }

      id = R.id.person_login_u_photo;
      AppCompatImageView personLoginUPhoto = rootView.findViewById(id);
      if (personLoginUPhoto == null) {
        break missingId;
      }

      id = R.id.person_login_u_read_all_time;
      AppCompatTextView personLoginUReadAllTime = rootView.findViewById(id);
      if (personLoginUReadAllTime == null) {
        break missingId;
      }

      id = R.id.person_login_u_read_time;
      AppCompatTextView personLoginUReadTime = rootView.findViewById(id);
      if (personLoginUReadTime == null) {
        break missingId;
      }

      id = R.id.person_rec;
      CardView personRec = rootView.findViewById(id);
      if (personRec == null) {
        break missingId;
      }

      id = R.id.person_rec_0;
      LinearLayout personRec0 = rootView.findViewById(id);
      if (personRec0 == null) {
        break missingId;
      }

      id = R.id.person_rec_1;
      LinearLayout personRec1 = rootView.findViewById(id);
      if (personRec1 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad0;
      // The eight matrix cells are checked one by one like every other view. If person_rec_ad5
      // were missing, ad0 to ad4 would already have been found, then dropped: no binding is
      // created, and the error names person_rec_ad5.
      PersonalMatrixCellView personRecAd0 = rootView.findViewById(id);
      if (personRecAd0 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad1;
      PersonalMatrixCellView personRecAd1 = rootView.findViewById(id);
      if (personRecAd1 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad2;
      PersonalMatrixCellView personRecAd2 = rootView.findViewById(id);
      if (personRecAd2 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad3;
      PersonalMatrixCellView personRecAd3 = rootView.findViewById(id);
      if (personRecAd3 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad4;
      PersonalMatrixCellView personRecAd4 = rootView.findViewById(id);
      if (personRecAd4 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad5;
      PersonalMatrixCellView personRecAd5 = rootView.findViewById(id);
      if (personRecAd5 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad6;
      PersonalMatrixCellView personRecAd6 = rootView.findViewById(id);
      if (personRecAd6 == null) {
        break missingId;
      }

      id = R.id.person_rec_ad7;
      PersonalMatrixCellView personRecAd7 = rootView.findViewById(id);
      if (personRecAd7 == null) {
        break missingId;
      }

      id = R.id.person_rec_more;
      AppCompatTextView personRecMore = rootView.findViewById(id);
      if (personRecMore == null) {
        break missingId;
      }

      id = R.id.person_rec_other;
      CardView personRecOther = rootView.findViewById(id);
      if (personRecOther == null) {
        break missingId;
      }

      id = R.id.person_rec_other_layout;
      LinearLayout personRecOtherLayout = rootView.findViewById(id);
      if (personRecOtherLayout == null) {
        break missingId;
      }

      id = R.id.person_rec_title;
      AppCompatTextView personRecTitle = rootView.findViewById(id);
      if (personRecTitle == null) {
        break missingId;
      }

      id = R.id.person_user_account;
      AppCompatTextView personUserAccount = rootView.findViewById(id);
      if (personUserAccount == null) {
        break missingId;
      }

      id = R.id.person_user_gold;
      AppCompatTextView personUserGold = rootView.findViewById(id);
      if (personUserGold == null) {
        break missingId;
      }

      id = R.id.person_user_gold_unit;
      AppCompatTextView personUserGoldUnit = rootView.findViewById(id);
      if (personUserGoldUnit == null) {
        break missingId;
      }

      id = R.id.person_user_history;
      AppCompatTextView personUserHistory = rootView.findViewById(id);
      if (personUserHistory == null) {
        break missingId;
      }

      id = R.id.person_user_info;
      AppCompatTextView personUserInfo = rootView.findViewById(id);
      if (personUserInfo == null) {
        break missingId;
      }

      id = R.id.person_user_pref_tv_right;
      AppCompatTextView personUserPrefTvRight = rootView.findViewById(id);
      if (personUserPrefTvRight == null) {
        break missingId;
      }

      id = R.id.person_user_tx;
      AppCompatTextView personUserTx = rootView.findViewById(id);
      if (personUserTx == null) {
        break missingId;
      }

      id = R.id.person_user_welfare;
      AppCompatTextView personUserWelfare = rootView.findViewById(id);
      if (personUserWelfare == null) {
        break missingId;
      }

      id = R.id.person_user_yy_gold;
      AppCompatTextView personUserYyGold = rootView.findViewById(id);
      if (personUserYyGold == null) {
        break missingId;
      }

      id = R.id.person_user_yy_gold_unit;
      AppCompatTextView personUserYyGoldUnit = rootView.findViewById(id);
      if (personUserYyGoldUnit == null) {
        break missingId;
      }

      id = R.id.personal_floating_close;
      YYImageView personalFloatingClose = rootView.findViewById(id);
      if (personalFloatingClose == null) {
        break missingId;
      }

      id = R.id.personal_floating_icon;
      YYImageView personalFloatingIcon = rootView.findViewById(id);
      if (personalFloatingIcon == null) {
        break missingId;
      }

      id = R.id.personal_floating_icon_group;
      FrameLayout personalFloatingIconGroup = rootView.findViewById(id);
      if (personalFloatingIconGroup == null) {
        break missingId;
      }

      id = R.id.personal_scrollview_refreshLayout;
      // The field name personalScrollviewRefreshLayout is derived from the mixed ID name
      // personal_scrollview_refreshLayout. Renaming the ID in the layout means renaming this R.id
      // reference too, or this line no longer compiles.
      SmartRefreshLayout personalScrollviewRefreshLayout = rootView.findViewById(id);
      if (personalScrollviewRefreshLayout == null) {
        break missingId;
      }

      id = R.id.personal_top_view;
      FrameLayout personalTopView = rootView.findViewById(id);
      if (personalTopView == null) {
        break missingId;
      }

      id = R.id.personality_custom_tv;
      AppCompatTextView personalityCustomTv = rootView.findViewById(id);
      if (personalityCustomTv == null) {
        break missingId;
      }

      id = R.id.read_default_language;
      AppCompatTextView readDefaultLanguage = rootView.findViewById(id);
      if (readDefaultLanguage == null) {
        break missingId;
      }

      id = R.id.read_default_language_close;
      AppCompatImageView readDefaultLanguageClose = rootView.findViewById(id);
      if (readDefaultLanguageClose == null) {
        break missingId;
      }

      id = R.id.read_default_language_v;
      PersonListLineView readDefaultLanguageV = rootView.findViewById(id);
      if (readDefaultLanguageV == null) {
        break missingId;
      }

      id = R.id.read_preference_tv;
      AppCompatTextView readPreferenceTv = rootView.findViewById(id);
      if (readPreferenceTv == null) {
        break missingId;
      }

      id = R.id.read_time_group;
      Group readTimeGroup = rootView.findViewById(id);
      if (readTimeGroup == null) {
        break missingId;
      }

      id = R.id.rec_other_line_v;
      View recOtherLineV = rootView.findViewById(id);
      if (recOtherLineV == null) {
        break missingId;
      }

      id = R.id.rl_treasure_box;
      RelativeLayout rlTreasureBox = rootView.findViewById(id);
      if (rlTreasureBox == null) {
        break missingId;
      }

      id = R.id.root_cl;
      // root_cl is searched for under rootView like any other child. Because findViewById also
      // compares the view it is called on, this lookup would return rootView itself if the root
      // element carried that ID.
      ConstraintLayout rootCl = rootView.findViewById(id);
      if (rootCl == null) {
        break missingId;
      }

      id = R.id.tv_treasure_box_notice;
      AppCompatTextView tvTreasureBoxNotice = rootView.findViewById(id);
      if (tvTreasureBoxNotice == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag_ad;
      AppCompatTextView tvVipTagAd = rootView.findViewById(id);
      if (tvVipTagAd == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag_listen;
      AppCompatTextView tvVipTagListen = rootView.findViewById(id);
      if (tvVipTagListen == null) {
        break missingId;
      }

      id = R.id.user_opt_line_v;
      View userOptLineV = rootView.findViewById(id);
      if (userOptLineV == null) {
        break missingId;
      }

      id = R.id.vip_bg_v;
      View vipBgV = rootView.findViewById(id);
      if (vipBgV == null) {
        break missingId;
      }

      id = R.id.vip_card_bg_iv;
      AppCompatImageView vipCardBgIv = rootView.findViewById(id);
      if (vipCardBgIv == null) {
        break missingId;
      }

      id = R.id.vip_detail_tv;
      AppCompatTextView vipDetailTv = rootView.findViewById(id);
      if (vipDetailTv == null) {
        break missingId;
      }

      id = R.id.vip_group;
      Group vipGroup = rootView.findViewById(id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_label_iv;
      AppCompatImageView vipLabelIv = rootView.findViewById(id);
      if (vipLabelIv == null) {
        break missingId;
      }

      id = R.id.vip_opt_tv;
      AppCompatTextView vipOptTv = rootView.findViewById(id);
      if (vipOptTv == null) {
        break missingId;
      }

      id = R.id.vip_state_iv;
      AppCompatImageView vipStateIv = rootView.findViewById(id);
      if (vipStateIv == null) {
        break missingId;
      }

      id = R.id.vip_tag_iv;
      // vipTagIv is typed with its fully qualified class name, matching its field and its
      // constructor parameter. The lookup and null check work exactly as for the other views.
      com.evveza.common.ui.YYImageView vipTagIv = rootView.findViewById(id);
      if (vipTagIv == null) {
        break missingId;
      }

      // Reached only when no break happened, so every local here is non-null. rootView is cast to
      // ConstraintLayout only at this point, so a root of the wrong class surfaces as
      // ClassCastException only after all 92 IDs have been found.
      return new PersonalFragmentBinding((ConstraintLayout) rootView, accountBgV, accountGroup,
          adBottomClosePerson, adBottomGroupPerson, adBottomIconPerson, adBottomShadowPerson,
          adContainerBookshelfFloatingIconPerson, bannerLineV, bottomV, cacheSizeTv, clearCacheTv,
          gameLineV, headBgV, ivBoxClose, ivTreasureBox, line1, line2, nightModeTv, personBanner,
          personBannerPager, personBannerPagerBi, personCellAbout, personCellFeedBack,
          personCellOpenClose, personCellUserPush, personCellUserPushDes, personCellUserPushTip,
          personCellUserPushTitle, personCellUserRecom, personGotoLoginTv, personListFiveV,
          personListFourV, personListOneV, personListSixV, personListThreeV, personListTwoV,
          personListZeroV, personLoginUName, personLoginUPhoto, personLoginUReadAllTime,
          personLoginUReadTime, personRec, personRec0, personRec1, personRecAd0, personRecAd1,
          personRecAd2, personRecAd3, personRecAd4, personRecAd5, personRecAd6, personRecAd7,
          personRecMore, personRecOther, personRecOtherLayout, personRecTitle, personUserAccount,
          personUserGold, personUserGoldUnit, personUserHistory, personUserInfo,
          personUserPrefTvRight, personUserTx, personUserWelfare, personUserYyGold,
          personUserYyGoldUnit, personalFloatingClose, personalFloatingIcon, personalFloatingIconGroup,
          personalScrollviewRefreshLayout, personalTopView, personalityCustomTv, readDefaultLanguage,
          readDefaultLanguageClose, readDefaultLanguageV, readPreferenceTv, readTimeGroup,
          recOtherLineV, rlTreasureBox, rootCl, tvTreasureBoxNotice, tvVipTagAd, tvVipTagListen,
          userOptLineV, vipBgV, vipCardBgIv, vipDetailTv, vipGroup, vipLabelIv, vipOptTv,
          vipStateIv, vipTagIv);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so the message shows the XML ID rather than a number. If the
    // resources could not resolve the ID, Resources.NotFoundException would be thrown here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block. The
    // message holds only the first missing ID, because the labeled block stops at the first failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

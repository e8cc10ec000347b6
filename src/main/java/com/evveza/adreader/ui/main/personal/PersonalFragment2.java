/*
 * Drives the personal page. It shows the user's profile, coin balances, VIP card, banner,
 * recommendation lists, cache size, floating icon, and the switches for night mode,
 * recommendations, push and traditional script. onViewCreated looks up the views, wires the clicks
 * and builds a PersonalPresenterImpl with this view, then asks the presenter for page data. The
 * presenter field is read right after that, so setPresenter must have filled it by then. Results
 * come back through onPersonalDataLoaded or loadError, and setData binds the stored pageData into
 * each section. Click handlers read that same pageData for their URLs. EventBus and AdDispatcher
 * registrations are made in onViewCreated and released in onDetach.
 */
package com.evveza.adreader.ui.main.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MatrixListActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.JsActionEvent;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.channel.ReadTimeTaskSheet;
import com.evveza.adreader.ui.main.personal.data.PersonalPageData;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.splash.bean.AdTabTypeBean;
import com.evveza.adreader.ui.user.account.AccountActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.ui.user.user.UserReadPrefActivity;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.CacheUtils;
import com.evveza.adreader.util.AppConfigHolder;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.util.TimeUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.PersonListCellView;
import com.evveza.adreader.view.PersonListLineView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ui.YYImageView;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.view.dlg.AppRestartDialog;
import com.evveza.adreader.view.dlg.TeenModeDialog;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.crashtool.CrashToolUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.FILE;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment2 extends YYBasePageFragment implements PersonalContract.PersonalView, AuthListener.AuthCallback {
    /**
     * Static, so every instance shares it. updateLaunchUrl overwrites it with the page's personal
     * URL each time data binds, and it keeps its last value after the fragment is gone.
     */
    public static String pageUrl = "";
    FrameLayout floatingAdContainer;
    /**
     * Stays null until onViewCreated looks it up. setData and loadError both call finishRefresh on
     * it, so data must not arrive before the view exists.
     */
    private SmartRefreshLayout refreshLayout = null;
    private ConstraintLayout rootLayout;
    private PersonalContract.PersonalPresenter presenter;

    private AppCompatImageView avatarIv;
    private TextView userNameTv;
    private TextView readTimeTv;
    private TextView readAllTimeTv;
    private View divider1View;

    private TextView userGoldTv;
    private TextView userYyGoldTv;
    private Group accountGroup;
    private Group readTimeGroup;

    private RelativeLayout treasureBoxLayout;
    private TextView treasureNoticeTv;

    private View gameLineView;

    /**
     * Set by checkTreasureBox once the box is made visible. It is not cleared when the box is
     * closed.
     */
    private boolean treasureShown;

    /**
     * True when the chest can be opened, meaning the countdown has ended or no saved chest was
     * pending. onTreasureBoxClick uses it to pick the statistics trace and to decide between
     * opening the box and showing a toast.
     */
    private boolean chestReady = false;
    /**
     * Timestamp in milliseconds of the last accepted floating-ad tap. maybeShowFloatingAd compares
     * it with the current time to drop taps that come within 3000 ms.
     */
    long lastAdShowTime = 0;
    private AppCompatTextView cacheSizeTv;
    private Group vipGroup;
    private View accountBgView;
    private View headBgView;
    private AppCompatTextView clearCacheTv;

    /**
     * Read once from AppConfigManager in onViewCreated. checkTreasureBox only shows the box when
     * this task exists with a positive coin count.
     */
    private AppBasicInfo.ChestTaskBean chestTask;
    /**
     * At most one timer per fragment. Once it is created, startChestCountdown returns before
     * building another, so a later call cannot restart or shorten the running countdown.
     */
    private CountDownTimer chestTimer;
    private ViewGroup recContainer ;
    private View recMoreView ;
    private TextView prefRightTv;
    private AppCompatTextView vipDetailTv;
    private AppCompatImageView vipStateIv;
    private TextView vipOptTv;
    private View vipBgView;
    private AppCompatImageView vipCardBgIv;
    private AppCompatImageView vipLabelIv;
    private AppCompatImageView nightModeSwitchIv ;
    private AppCompatImageView pushSwitchIv;
    private TextView pushTipTv ;
    private TextView readTimeTitleTv ;
    private TextView recdTitleTv ;
    private TextView clearMsgTitleTv ;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIconIv;
    /**
     * Makes sure the animated floating icon image is fetched only on the first showFloatingIcon
     * call of this instance. Later calls just make the group visible again.
     */
    private boolean floatingIconLoaded;
    /**
     * Set when the user taps the floating close button. refreshFloatingIcon reads it to keep the
     * icon hidden, except for the saas-ad case outside onResume.
     */
    private boolean floatingIconClosed;
    private ImageView bottomAdIconIv ;
    private ViewGroup bottomAdGroup ;
    private ImageView bottomAdCloseIv ;
    private FrameLayout bookshelfAdContainer;
    private boolean bottomAdLoaded;
    private boolean bottomAdShown;
    /**
     * True when the chest config has an empty jump URL. Floating icon taps then go to
     * maybeShowFloatingAd instead of a sheet or link, and the icon's trace conditions carry saasAd
     * "1" instead of "0".
     */
    boolean saasAdFlag = false;

    /**
     * Raised by onEventResult after a login or logout event and consumed by the next visible
     * onResume. That onResume resets it before reloading, so one event causes one reload.
     */
    private boolean needRefresh = false;

    @Override
    public void onPersonalDataLoaded(PersonalPageData bean) {
        pageData = bean;
        if(getActivity() == null){
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            setData();
        });
    }

    @Override
    public void loadError(int code, String msg) {
        if(getActivity() == null){
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            refreshLayout.finishRefresh(false);
            if (pageData == null) {
                if(!TextUtils.isEmpty(msg)){
                    ToastUtil.show(getActivity(), msg, 0);
                }else{
                    ToastUtil.show(getActivity(), "获取配置失败，请稍后重试", 0);
                }
            }
        });

    }

    /**
     * Adapter for the banner pager. It keeps its own copy of the banner items, and bindBanner
     * builds a fresh instance on each bind instead of updating the old one.
     */
    private class PersonalBannerAdapter extends BannerPager.Adapter<BannerPager.ViewHolder> {
        Activity context;
        /**
         * Filled only through setAdapterData, which clears it first. getItemCount is the size of
         * this list.
         */
        List<PersonalPageData.RecommendBlock.BannerBlock.BannerItem> bannerBeans = new ArrayList<>();

        public PersonalBannerAdapter(Activity context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return bannerBeans.size();
        }

        @Override
        public void onBindViewHolder(BannerPager.ViewHolder holder, int position) {
            // The item is stored in the holder so the scroll listener in onViewCreated can read it
            // back through getData when scrolling settles.
            PersonalPageData.RecommendBlock.BannerBlock.BannerItem item = bannerBeans.get(position);
            holder.setData(item);
            ImageView itemImg = (ImageView) holder.getView(R.id.personal_banner_item_img);

            ImageLoader.loadRoundImage(itemImg, item.image, 5);
            // Only the first page reports its show event at bind time, and only while the fragment
            // is resumed. Later pages are reported by the scroll listener when the pager comes to
            // rest.
            if (position == 0 && PersonalFragment2.this.isResumed()) {
                StatisticsManager.getInstance().event("2-1-11", "show", StatisticsManager.getInstance().buildMap(item.id, "", ""));
            }
            // Each click reports the item id, builds a trace from the same event id and item id,
            // and opens the item's URL with its title through AppUtils.openLink.
            itemImg.setOnClickListener(v -> {
                StatisticsManager.getInstance().event("2-1-11", "click", StatisticsManager.getInstance().buildMap(item.id, "", ""));
                String trace = StatisticsManager.getInstance().buildTrace("", "2-1-11", String.valueOf(item.id));
                AppUtils.openLink(context, item.url, item.title, trace);
            });
        }

        @Override
        public BannerPager.ViewHolder onCreateView(ViewGroup parent, int parentType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.module_fragment_personal_banner_item, parent, false);
            return new BannerPager.ViewHolder(itemView);
        }

        /**
         * Clearing first means a null or empty list leaves the adapter empty rather than holding
         * the previous banner items.
         */
        public void setAdapterData(List<PersonalPageData.RecommendBlock.BannerBlock.BannerItem> rec) {
            bannerBeans.clear();
            if (rec == null || rec.isEmpty()) {
                return;
            }
            bannerBeans.addAll(rec);
        }
    }

    private ViewGroup otherRecContainer;
    private BannerPager bannerPager;
    private PersonalBannerAdapter bannerAdapter;
    private BannerIndicator bannerIndicator;
    private View bannerLineView;
    private ViewGroup bannerContainer;

    private TextView recTitleTv;

    private ViewGroup recFirstContainer ;
    private View recOtherLineView ;
    private ViewGroup recOtherContainer ;
    private PersonalPageData pageData;
    /**
     * Queued through the activity's IDialogManager with level 128 by checkTreasureBox's sibling
     * checkTeenDialog, and withdrawn again in onHiddenChanged when the page is hidden. When the
     * queue runs it, onLevelSuccess shows the teen mode dialog and counts the showing.
     */
    DialogTask levelDialogTask = new DialogTask() {
        @Override
        public int getLevel() {
            return 128;
        }

        @Override
        public void onLevelSuccess() {
            new TeenModeDialog().show(getChildFragmentManager(), TeenModeDialog.class.getName());
            int teenNum = AppPrefs.getAppTeenNum();
            String teenDay = AppPrefs.getAppTeenDay();
            // The day is kept as a yyyyMMdd string. If it matches the stored day, the count goes
            // up, e.g. from 2 to 3. On any other day, the day is replaced and the count restarts
            // at 1. checkTeenDialog compares against this count.
            String date = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");

            if (date.equals(teenDay)) {
                AppPrefs.setAppTeenNum(teenNum + 1);
            } else {
                AppPrefs.setAppTeenDay(date);
                AppPrefs.setAppTeenNum(1);
            }
        }
    };

    /**
     * Arguments are set to an empty Bundle. No values are passed in; all data comes from the
     * presenter later.
     */
    public static PersonalFragment2 newInstance() {
        PersonalFragment2 fragment = new PersonalFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        if(presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        AdDispatcher.getInstance().unregister(PersonalFragment2.this);
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_personal;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateNightIcon(isNightMode());
            presenter.loadPageData();
            presenter.loadExtraData();
            setLightStatusBar();

            refreshFloatingAd();
            refreshFloatingIcon(false);

            updateCacheSize();
        } else {
            Activity activity = getActivity();
            if (activity instanceof IDialogManager) {
                ((IDialogManager) activity).removeDialog(levelDialogTask);
            }
        }
    }

    /**
     * Binds every section from pageData in a fixed order, but only while an activity exists and
     * the base class reports the fragment as attached. finishRefresh comes first so the refresh
     * header closes even if a later bind returns early.
     */
    private void setData() {
        if(getActivity() != null && isAttached){
            refreshLayout.finishRefresh();
            bindUserProfile();
            updateUserCoins();
            bindBanner();
            bindRecommend();
            bindRecOther();
            updateLaunchUrl();
            reportPageShow();
        }
    }

    @Override
    public void setPresenter(PersonalContract.PersonalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateVipViews(boolean vipTag) {
        if(vipDetailTv == null || pageData == null || pageData.vipInfo == null){
            return;
        }

        boolean showVip = true;//默认展示vip信息
        boolean isVip = false;
        if(pageData.vipInfo != null) {
            isVip = pageData.vipInfo.vipState == 2; //值为2时是vip
        }
        if(AppConfigManager.getInstance().getSwitchConfig() != null){
            showVip = AppConfigManager.getInstance().getSwitchConfig().isNormalMyPageVip(isVip);
        }

        vipGroup.setVisibility(!showVip ? View.GONE : View.VISIBLE);
        if(!showVip){
            vipGroup.setVisibility(View.GONE);
        }else{
            vipGroup.setVisibility(View.VISIBLE);

            // An expiry time with no space yields empty text. With a space, only the part before
            // the first space is kept and the expiry suffix is added, so "A B" becomes "A" plus
            // the suffix.
            boolean valid = pageData != null && pageData.vipInfo != null && pageData.vipInfo.expireTime != null && pageData.vipInfo.expireTime.contains(" ");
            String vipDesc = valid ? pageData.vipInfo.expireTime.split(" ")[0].concat(" 会员到期") : "";
            vipDetailTv.setText(isVip ? vipDesc : "");
        }
    }

    private void updateNightIcon(boolean night) {
        // The exception handler also covers a call made before onViewCreated has looked up the
        // switch, when nightModeSwitchIv is still null.
        try {
            nightModeSwitchIv.setImageResource(night ? R.drawable.vector_switch_sel : R.drawable.vector_switch_nor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new PersonalPresenterImpl(this);

        Activity activity = getActivity();
        if (activity == null) return;
        initViews();
        // EventBus rejects registering the same subscriber twice. The check keeps a recreated view
        // from failing while the fragment is still registered from an earlier onViewCreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Load-more is turned off and its callback left empty. A pull only reloads the page data
        // and asks UserApi for fresh VIP info; its result reaches this page by other paths.
        refreshLayout = mRootView.findViewById(R.id.personal_scrollview_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(), 1));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadPageData();
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
            }
        });

        rootLayout = mRootView.findViewById(R.id.root_cl);

        avatarIv = mRootView.findViewById(R.id.person_login_u_photo);
        userNameTv = mRootView.findViewById(R.id.person_login_u_name);
        readTimeTv = mRootView.findViewById(R.id.person_login_u_read_time);
        readAllTimeTv = mRootView.findViewById(R.id.person_login_u_read_all_time);
        divider1View = mRootView.findViewById(R.id.line1);
        // bindClickListeners later sets a new listener on this same name view (userNameTv), so the
        // tap ends in onNameClick. Both paths post the same bind-phone event.
        mRootView.findViewById(R.id.person_login_u_name).setOnClickListener(v -> onTaskEntryTap(v));

        treasureBoxLayout = mRootView.findViewById(R.id.rl_treasure_box);
        // The activity captured here is the one seen at view creation. onTreasureBoxClick uses it
        // for the toast and for the MainActivity check.
        treasureBoxLayout.setOnClickListener(v -> onTreasureBoxClick(activity, v));
        treasureNoticeTv = mRootView.findViewById(R.id.tv_treasure_box_notice);
        chestTask = AppConfigManager.getInstance().getChestTask();

        vipBgView = mRootView.findViewById(R.id.vip_bg_v);
        vipOptTv = mRootView.findViewById(R.id.vip_opt_tv);

        bottomAdIconIv = mRootView.findViewById(R.id.ad_bottom_icon_person);
        bottomAdGroup = mRootView.findViewById(R.id.ad_bottom_group_person);
        bottomAdCloseIv = mRootView.findViewById(R.id.ad_bottom_close_person);
        bottomAdCloseIv.setOnClickListener(this::onBottomAdCloseClick);

        bookshelfAdContainer = (FrameLayout) mRootView.findViewById(R.id.ad_container_bookshelf_floating_icon_person);

        mRootView.findViewById(R.id.person_user_info).setOnClickListener(this::onUserInfoClick);

        userGoldTv = mRootView.findViewById(R.id.person_user_gold);
        userYyGoldTv = mRootView.findViewById(R.id.person_user_yy_gold);

        bannerLineView = mRootView.findViewById(R.id.banner_line_v);
        bannerContainer = mRootView.findViewById(R.id.person_banner);
        bannerPager = view.findViewById(R.id.person_banner_pager);
        bannerPager.setDelayTime(3000);
        bannerIndicator = view.findViewById(R.id.person_banner_pager_bi);
        BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(getActivity());
        bannerPager.setLayoutManager(bannerLayoutManager);
        // This first adapter keeps the pager valid before any data arrives. bindBanner replaces it
        // on every bind.
        bannerAdapter = new PersonalBannerAdapter(getActivity());

        accountGroup.setVisibility(View.GONE);
        // Coin views are shown unless the switch config turns them off or the running mode is 4.
        // INVISIBLE rather than GONE keeps their space, so the header layout does not shift.
        boolean coinGroupShow = true;
        if(AppConfigManager.getInstance().getSwitchConfig() != null){
            coinGroupShow = AppConfigManager.getInstance().getSwitchConfig().isCoinGroupShow();
        }
        if(AppState.instance.getRunningMode() == 4){
            coinGroupShow = false;
        }
        userGoldTv.setVisibility(coinGroupShow ? View.VISIBLE : View.INVISIBLE);
        userYyGoldTv.setVisibility(coinGroupShow ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.person_user_gold_unit).setVisibility(coinGroupShow ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.line2).setVisibility(coinGroupShow ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.person_user_yy_gold_unit).setVisibility(coinGroupShow ? View.VISIBLE : View.INVISIBLE);

        bannerPager.setBannerAdapter(bannerAdapter);
        // Keeps the dot indicator in step with the page the pager has moved to.
        bannerPager.setOnPageChangeListener(position -> {
            onBannerPageSelected(position);
        });

        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // State 0 is RecyclerView's idle state, so this runs once per settled swipe. It
            // reports a show event for the first visible banner only when the pager's own x
            // position on screen is strictly between 0 and 100 pixels, a holder exists for that
            // position, and the fragment is resumed.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    int first = bannerLayoutManager.findFirstVisibleItemPosition();
                    int[] position = new int[2];
                    recyclerView.getLocationOnScreen(position);

                    BannerPager.ViewHolder holder = (BannerPager.ViewHolder) recyclerView.findViewHolderForAdapterPosition(first);

                    if (holder != null && position[0] > 0 && position[0] < 100) {
                        PersonalPageData.RecommendBlock.BannerBlock.BannerItem bannerBean = (PersonalPageData.RecommendBlock.BannerBlock.BannerItem) holder.getData();
                        if (bannerBean != null && PersonalFragment2.this.isResumed()) {
                            StatisticsManager.getInstance().event("2-1-11", "show", StatisticsManager.getInstance().buildMap(bannerBean.id, "", ""));
                        }
                    }
                }
            }
        });

        mRootView.findViewById(R.id.person_user_history).setOnClickListener(v -> onHistoryClick(v));
        // The history entry's visibility comes from the layout here, so its show event fires once
        // per view creation and only if the layout leaves it visible.
        if(mRootView.findViewById(R.id.person_user_history).getVisibility() == View.VISIBLE){
            StatisticsManager.getInstance().event("2-1-14", "show", new HashMap<>());
        }

        StatisticsManager.getInstance().event("2-1-24", "show", new HashMap<>());

        // Captured once. onFeedbackClick uses it as the fallback source of the help URL for the
        // whole life of this view.
        AppBasicInfo deviceInfoConfig = AppConfigManager.getInstance().getAppBasicInfo();

        mRootView.findViewById(R.id.person_user_account).setOnClickListener(v -> onAccountManagerClick(v));
        mRootView.findViewById(R.id.person_user_setting).setOnClickListener(v -> onSettingClick(v));

        gameLineView = mRootView.findViewById(R.id.game_line_v);

        recContainer = mRootView.findViewById(R.id.person_rec);
        recTitleTv = mRootView.findViewById(R.id.person_rec_title);
        recMoreView = mRootView.findViewById(R.id.person_rec_more);
        recMoreView.setOnClickListener(v -> onRecMoreClick(v));
        recFirstContainer = mRootView.findViewById(R.id.person_rec_1);
        recOtherLineView = mRootView.findViewById(R.id.rec_other_line_v);
        recOtherContainer = mRootView.findViewById(R.id.person_rec_other);
        otherRecContainer = mRootView.findViewById(R.id.person_rec_other_layout);

        nightModeSwitchIv = mRootView.findViewById(R.id.person_cell_open_close);

        // updateNightIcon below sets the icon for both states anyway, so the switch always
        // reflects the saved reading setting after this block.
        if(isNightMode()){
            nightModeSwitchIv.setImageResource(R.drawable.vector_switch_sel);
        }
        updateNightIcon(isNightMode());

        nightModeSwitchIv.setOnClickListener(v -> onNightSwitchClick(v));
        mRootView.findViewById(R.id.night_mode_tv).setOnClickListener(v -> onNightTextClick(v));

        ImageView recommendSwitchIv = mRootView.findViewById(R.id.person_cell_user_recom);
        // The switch starts as selected from the layout and is set to the off drawable only when
        // the preference is off.
        if(!AppPrefs.isPersonRecommendTag()){
            recommendSwitchIv.setImageResource(R.drawable.vector_switch_nor);
        }
        // Toggles the stored flag, then reads it back: it sets the off drawable first and switches
        // to the on drawable only if the flag is now set. The icon follows the stored value, not a
        // local copy.
        recommendSwitchIv.setOnClickListener(v -> {
            AppPrefs.togglePersonRecommendTag();
            recommendSwitchIv.setImageResource(R.drawable.vector_switch_nor);
            if (AppPrefs.isPersonRecommendTag()) {
                recommendSwitchIv.setImageResource(R.drawable.vector_switch_sel);
            }
        });

        ViewGroup pushGroup = mRootView.findViewById(R.id.person_cell_user_push);
        pushTipTv = mRootView.findViewById(R.id.person_cell_user_push_tip);
        pushSwitchIv = mRootView.findViewById(R.id.person_cell_user_push_switch);

        // The whole push row handles the click; the switch image's selected state is refreshed
        // from the system notification setting in onResume.
        pushGroup.setOnClickListener(v -> onPushSwitchClick(activity, v));

        PersonListCellView feedBackView = mRootView.findViewById(R.id.person_cell_feed_back);

        feedBackView.setDrawableStart(R.drawable.vector_feedback);
        feedBackView.setContent("帮助与反馈", "");

        feedBackView.setOnClickListener(v -> onFeedbackClick(deviceInfoConfig, v));

        PersonListCellView aboutView = mRootView.findViewById(R.id.person_cell_about);
        aboutView.setDrawableStart(R.drawable.vector_about_us);
        aboutView.setContent("关于我们", "");
        aboutView.setRedDotVisibility(View.GONE);
        // The red dot appears when the about version seen last (stored in AppPrefs) differs from
        // the config's current one. onAboutClick stores the current version so the dot stays off
        // afterward.
        if(!AppConfigManager.getInstance().getAboutVersion().equals(AppPrefs.getPersonAboutRedDot())){
            aboutView.setRedDotVisibility(View.VISIBLE);
        }
        aboutView.setOnClickListener(v -> onAboutClick(aboutView, v));

        ImageView languageSwitchIv = mRootView.findViewById(R.id.read_default_language_close);
        // Only the on state is set here; the off drawable is left to the layout. Both the row and
        // the switch image call onLanguageClick.
        if(LanguageUtil.isTraditional()){
            languageSwitchIv.setImageResource(R.drawable.vector_switch_sel);
        }
        mRootView.findViewById(R.id.read_default_language).setOnClickListener(v -> onLanguageClick(languageSwitchIv, v));
        languageSwitchIv.setOnClickListener(v -> onLanguageClick(languageSwitchIv, v));

        mRootView.findViewById(R.id.read_preference_tv).setOnClickListener(v -> onReadPrefClick(v));
        prefRightTv = mRootView.findViewById(R.id.person_user_pref_tv_right);

        //悬浮组件
        floatingIconGroup = mRootView.findViewById(R.id.personal_floating_icon_group);
        floatingIconIv = mRootView.findViewById(R.id.personal_floating_icon);
        // saasAdFlag and the icon image depend on the chest config existing at view creation.
        // Without it, the flag stays false and the trace condition below is "0".
        if(AppConfigHolder.getInstance().adTabConfig != null && AppConfigHolder.getInstance().adTabConfig.chestConfig != null) {
            saasAdFlag = TextUtils.isEmpty(AppConfigHolder.getInstance().adTabConfig.chestConfig.jumpUrl);
            ImageLoader.loadImage(getActivity(), AppConfigHolder.getInstance().adTabConfig.chestConfig.iconUrl, floatingIconIv);
        }
        HashMap<String,String> bkConditionsFloat = new HashMap<>();
        if(saasAdFlag){
            bkConditionsFloat.put("saasAd", "1");
        }else{
            bkConditionsFloat.put("saasAd", "0");
        }

        // The icon and its close button share the same saasAd condition map, so their click and
        // show reports carry the same flag.
        floatingIconIv.setTraceInfo("30-7-1", 4, "", bkConditionsFloat);
        floatingIconIv.setOnClickListener(v -> onFloatingIconClick(v));
        YYImageView floatingIconCloseIv = mRootView.findViewById(R.id.personal_floating_close);
        floatingIconCloseIv.setTraceInfo("30-7-2", 4, "", bkConditionsFloat);
        floatingIconCloseIv.setOnClickListener(v -> onFloatingCloseClick(floatingIconCloseIv, v));

        // Paired with the unregister in onDetach.
        AdDispatcher.getInstance().register(this);

        // The first page load runs here rather than in onLazyLoad. checkTeenDialog is last, after
        // all views and listeners are ready.
        presenter.loadPageData();
        presenter.loadExtraData();
        bindClickListeners();
        checkTeenDialog();
    }

    /**
     * Runs only when the page data carries a bind URL. It reports the click and posts a
     * BusStringEvent with code 10 and the same trace id for another part of the app to act on.
     */
    private void onTaskEntryTap(View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getActivity() == null){
            return;
        }

        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.bindUrl)) {
            StatisticsManager.getInstance().event("2-1-19", "click", new HashMap<>());
            EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
        }
    }

    /**
     * Same guards and event as onTaskEntryTap. It is reached from name and avatar taps through
     * onProfileClick.
     */
    private void openBindPhone() {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getActivity() == null){
            return;
        }

        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.bindUrl)) {
            StatisticsManager.getInstance().event("2-1-19", "click", new HashMap<>());
            EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
        }
    }

    private void onNightSwitchClick(View view) {
        toggleNightMode();
    }

    /**
     * The double-click guard is keyed by this view's id. The selected state comes from onResume,
     * so it mirrors whether system notifications are on. If on, a close-tips dialog is shown. If
     * off, the system app notification settings are opened, but only when notifications are really
     * disabled. Each branch reports its own event.
     */
    private void onPushSwitchClick(Activity activity, View view) {
        if(ClickUtil.isFastDoubleClick(view.getId())){
            return;
        }

        if(!Util.Network.isConnected()){
            ToastUtil.show(activity, "网络异常，请稍后再试", 0);
        }

        if (pushSwitchIv.isSelected()) {
            StatisticsManager.getInstance().event("2-1-21", "click", new HashMap<>());
            DialogManager.getInstance().showPushCloseTips(getChildFragmentManager());
        } else {
            StatisticsManager.getInstance().event("2-1-22", "click", new HashMap<>());
            if(!AppUtils.isNotificationEnabled(getActivity())){
                AppUtils.openSystemSettings(getActivity(), Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
        }
    }

    private void onNightTextClick(View view) {
        toggleNightMode();
    }

    /**
     * Reported only while resumed, so binds that happen while the page is in the background do not
     * count as a page show.
     */
    private void reportPageShow() {
        if (isResumed()) {
            StatisticsManager.getInstance().event("2-12-1", "show", new HashMap<>());
        }
    }

    /**
     * The cache size is measured on a high-priority background task and the result is posted back
     * through YYHandler.runOnUi. A size above 0 is shown formatted with the clear button enabled;
     * 0 or below shows the cleared text and disables the button.
     */
    private void updateCacheSize() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            private void showCacheSize(long num) {
                if (num > 0) {
                    cacheSizeTv.setText(FILE.FormatFileSize(num));
                    clearCacheTv.setEnabled(true);
                } else {
                    cacheSizeTv.setText("已清理");
                    clearCacheTv.setEnabled(false);
                }
            }

            @Override
            public void run() {
                long num = CacheUtils.getCacheSize(EvveZaApplication.getContext());
                YYHandler.getInstance().runOnUi(() -> showCacheSize(num));
            }
        });
    }


    /**
     * Publishes the current personal URL into the static pageUrl; if no URLs loaded, the old value
     * stays.
     */
    private void updateLaunchUrl() {
        if (pageData != null && pageData.urls != null) {
            PersonalFragment2.pageUrl = pageData.urls.personalUrl;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateUserCoins() {
        if (pageData != null && pageData.user != null && pageData.user.info != null && pageData.user.info.wallet != null) {
            userGoldTv.setText(pageData.user.info.wallet.gold + "");
            userYyGoldTv.setText(pageData.user.info.wallet.yyGold + "");
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", pageData.user.info.wallet.gold);
            EventBus.getDefault().post(new BusStringEvent(2100, pageData.user.info.wallet.yyGold + ""));

        }
    }

    @SuppressLint("SetTextI18n")
    private void bindUserProfile() {
        if(pageData != null && pageData.user != null && pageData.user.info != null){

            if(getActivity() == null){
                return;
            }

            if (pageData.user.info.loginState == 1) {
                readTimeGroup.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(pageData.user.info.avatar)) {
                    Glide.with(getActivity())
                            .load(pageData.user.info.avatar)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_default_photo)
                            .placeholder(R.drawable.person_default_photo)
                            .into(avatarIv);
                } else {
                    Glide.with(getActivity())
                            .load(R.drawable.person_default_photo)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_default_photo)
                            .placeholder(R.drawable.person_default_photo)
                            .into(avatarIv);
                }
                userNameTv.setText(pageData.user.info.nickName);
                readTimeTv.setText(pageData.user.readTime);

                // An empty total read time hides both the divider and the total label, so no stray
                // separator remains beside the daily read time.
                if (TextUtils.isEmpty(pageData.user.totalReadTime)) {
                    divider1View.setVisibility(View.GONE);
                    readAllTimeTv.setVisibility(View.GONE);
                } else {
                    divider1View.setVisibility(View.VISIBLE);
                    readAllTimeTv.setVisibility(View.VISIBLE);
                    readAllTimeTv.setText(pageData.user.totalReadTime);
                }

            } else {
                avatarIv.setImageResource(R.drawable.person_default_photo);
                userNameTv.setText(userNameTv.getContext().getString(R.string.tourist).concat(pageData.user.info.userId));
                readTimeGroup.setVisibility(View.GONE);
            }
            // The VIP label shows only for VIP state 2; missing VIP info hides it.
            vipLabelIv.setVisibility(pageData.vipInfo == null || pageData.vipInfo.vipState != 2 ? View.GONE : View.VISIBLE);
            updateVipState();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateVipState(){

        boolean showVip = true;//默认展示vip信息
        boolean isVip = false;
        if(pageData.vipInfo != null) {
             isVip = pageData.vipInfo.vipState == 2; //值为2时是vip
        }
        if(AppConfigManager.getInstance().getSwitchConfig() != null){
            showVip = AppConfigManager.getInstance().getSwitchConfig().isNormalMyPageVip(isVip);
        }

        if(!showVip){
            vipGroup.setVisibility(View.GONE);
        }else{
            vipGroup.setVisibility(View.VISIBLE);

            if (isVip) {
                // Unlike updateVipViews, this split does not check that expireTime holds a space;
                // a null expireTime for a VIP leaves the text empty.
                vipDetailTv.setText(pageData.vipInfo.expireTime == null ? "" : pageData.vipInfo.expireTime.split(" ")[0] + " 会员到期");
                vipOptTv.setText(R.string.vip_renew);
            } else {
                vipDetailTv.setText("");
                vipOptTv.setText(R.string.vip_open);
            }
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) headBgView.getLayoutParams();
    }

    /**
     * Looks up the header and VIP views that later binds and bindClickListeners use. It must run
     * before any of them. For two specific application ids, the VIP card background is drawn at
     * 0.2 alpha.
     */
    private void initViews() {
        headBgView = mRootView.findViewById(R.id.head_bg_v);
        vipLabelIv = mRootView.findViewById(R.id.vip_label_iv);
        accountGroup = mRootView.findViewById(R.id.account_group);
        accountBgView = mRootView.findViewById(R.id.account_bg_v);
        vipStateIv = mRootView.findViewById(R.id.vip_state_iv);
        vipCardBgIv = mRootView.findViewById(R.id.vip_card_bg_iv);
        readTimeGroup = mRootView.findViewById(R.id.read_time_group);
        vipDetailTv = mRootView.findViewById(R.id.vip_detail_tv);
        clearCacheTv = mRootView.findViewById(R.id.clear_cache_tv);
        cacheSizeTv = mRootView.findViewById(R.id.cache_size_tv);
        vipGroup = mRootView.findViewById(R.id.vip_group);

        if(AppUtils.getAppPackageName().equals("com.evveza.fast")
                || AppUtils.getAppPackageName().equals("com.miaozhua.adreader")){
            vipCardBgIv.setAlpha(0.2f);
        }
    }

    /**
     * Guarded against fast double taps and a missing activity. The help page opens only when a
     * help URL exists after the fallback fill-in.
     */
    private void onFeedbackClick(AppBasicInfo deviceInfoConfig, View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getActivity() == null){
            return;
        }

        // When the page has no help URL, the one from the app basic info fills it in. The check
        // below tests helpUrl, which is also the page opened.
        if (pageData != null && pageData.urls != null && TextUtils.isEmpty(pageData.urls.helpUrl)
                && deviceInfoConfig != null && deviceInfoConfig.urLs != null) {
            // The fallback is written into pageData itself, so it stays until the next page load
            // replaces pageData.
            pageData.urls.helpUrl = deviceInfoConfig.urLs.helpUrl;
        }

        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.helpUrl)) {
            StatisticsManager.getInstance().event("2-1-8", "click", new HashMap<>());
            AppUtils.openWebActivity(getActivity(), pageData.urls.helpUrl, "帮助与反馈", "noRefresh","", "2-1-8");
        }
    }

    /**
     * The dot is cleared and the current about version stored only when an about URL exists, so a
     * tap that opens nothing leaves the dot as it was. An empty config version is never stored.
     */
    private void onAboutClick(PersonListCellView aboutView, View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getActivity() == null){
            return;
        }

        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.aboutUrl)) {
            aboutView.setRedDotVisibility(View.GONE);
            if (!TextUtils.isEmpty(AppConfigManager.getInstance().getAboutVersion())
                    && !AppConfigManager.getInstance().getAboutVersion().equals(AppPrefs.getPersonAboutRedDot())) {
                AppPrefs.setPersonAboutRedDot(AppConfigManager.getInstance().getAboutVersion());
            }
            StatisticsManager.getInstance().event("2-1-10", "click", new HashMap<>());
            AppUtils.openWebPage(getActivity(), pageData.urls.aboutUrl, "关于我们", "", "2-1-10");
        }
    }

    private void onProfileClick() {
        openBindPhone();
    }

    /**
     * Opens the account screen with yyGold first and gold second as text, the expiry time as the
     * VIP title, four URLs, and the VIP state. onAccountInfoClick does the same for the account
     * background.
     */
    private void onUserInfoClick(View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        // pageData.vipInfo is in this null check because its vipState is read below.
        if (pageData == null || pageData.user == null || pageData.user.info == null || pageData.user.info.wallet == null || pageData.urls == null || pageData.vipInfo == null) return;

        String vipTitle = "";
        if (pageData.vipInfo !=null ) {
            vipTitle = pageData.vipInfo.expireTime;
        }
        StatisticsManager.getInstance().event("2-1-4", "click", new HashMap<>());
        AccountActivity.start(getContext(), "" + pageData.user.info.wallet.yyGold, pageData.user.info.wallet.gold + "", vipTitle, pageData.urls.coinUrl, pageData.urls.yyCoinUrl, pageData.urls.vipUrl, pageData.urls.rechargeUrl,pageData.vipInfo.vipState);
    }

    /**
     * Decides whether to show the teen mode dialog. It shows on a new day, while today's count is
     * below the configured times, or always when times is negative. Example: times 2 with today
     * already at 2 does not show; times -1 always does. With an IDialogManager activity, the
     * dialog is queued and levelDialogTask counts it when run. Otherwise it is shown and counted
     * at once.
     */
    void checkTeenDialog() {
        AppBasicInfo deviceInfoConfig = AppConfigManager.getInstance().getAppBasicInfo();
        if (deviceInfoConfig != null) {
            AppBasicInfo.TeenCfg teenCfg = deviceInfoConfig.teenCfg;
            if (teenCfg != null) {
                int times = teenCfg.times;

                int teenNum = AppPrefs.getAppTeenNum();
                String teenDay = AppPrefs.getAppTeenDay();
                String date = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
                boolean canShow = !date.equals(teenDay) || teenNum < times || times < 0;
                if (canShow && AppState.instance.getRunningMode() != 4) {
                    Activity activity = getActivity();
                    if (activity instanceof IDialogManager) {
                        ((IDialogManager) activity).postDialog(levelDialogTask);
                    } else {
                        new TeenModeDialog().show(getChildFragmentManager(), TeenModeDialog.class.getName());

                        // Same daily counting as levelDialogTask, for activities that have no
                        // dialog queue.
                        if (date.equals(teenDay)) {
                            AppPrefs.setAppTeenNum(teenNum + 1);
                        } else {
                            AppPrefs.setAppTeenDay(date);
                            AppPrefs.setAppTeenNum(1);
                        }

                    }
                }
            }
        }
    }

    /**
     * Reports the click, then opens the reading history with tabIsHide set and the same event id
     * as its trace.
     */
    private void onHistoryClick(View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getActivity() == null){
            return;
        }

        StatisticsManager.getInstance().event("2-1-14", "click", new HashMap<>());
        Intent intent = new Intent(getActivity(), ReadHistoryActivity.class);
        intent.putExtra("tabIsHide", true);
        intent.putExtra("trace", "2-1-14");
        getActivity().startActivity(intent);
    }

    /**
     * Needs page URLs; it passes the account and logout URLs to AccountManagerActivity.
     */
    private void onAccountManagerClick(View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getActivity() == null){
            return;
        }

        if (pageData != null && pageData.urls != null) {
            StatisticsManager.getInstance().event("2-1-17", "click", new HashMap<>());
            AccountManagerActivity.start(getActivity(), pageData.urls.accountUrl, pageData.urls.logoutUrl);
        }
    }

    /**
     * Passes the account, bind and about URLs plus the activity's hashCode. Nothing opens before
     * the page data has loaded.
     */
    private void onSettingClick(View view) {
        if (getActivity() != null && pageData != null && pageData.urls != null) {
            PersonalSettingActivity.launch(getActivity(), pageData.urls.accountUrl, pageData.urls.bindUrl, pageData.urls.aboutUrl, getActivity().hashCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshPersonalEvent event) {
        if (presenter != null) {
            presenter.loadPageData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        // After a logout (106) or a login (100, 102, 104, 105) the page shows the account on its next resume.
        if (event.code == 106 || event.success && (event.code == 100 || event.code == 102 || event.code == 104 || event.code == 105)) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshFloatingIcon(true);
        if (!isHidden()) {
            setLightStatusBar();
            refreshFloatingAd();
            updateCacheSize();
            pushSwitchIv.setSelected(AppUtils.isNotificationEnabled(getActivity()));

            if (needRefresh) {
                needRefresh = false;
                presenter.loadPageData();
            }
        }

        if (TextUtils.isEmpty(AppConfigManager.getInstance().getAboutVersion()) || AppConfigManager.getInstance().getAboutVersion().equals(AppPrefs.getPersonAboutRedDot())) {
            AppConstants.V1.equals(AppPrefs.getJsRedDot());
        }

        // Only the stored value "girl" gives the female label; any other value, including none,
        // shows the male label.
        if ("girl".equals(AppPrefs.getSexName())) {
            prefRightTv.setText("女");
        } else {
            prefRightTv.setText("男");
        }
    }

    /**
     * Returns the text currently shown, which can be a formatted size or the cleared text, and an
     * empty string before the view is bound.
     */
    public String getCacheSizeText() {
        if (cacheSizeTv != null) {
            return cacheSizeTv.getText().toString();
        }
        return "";
    }

    /**
     * Called at the end of onViewCreated. The name listener set here replaces the one set earlier
     * on the same view.
     */
    private void bindClickListeners() {

        userNameTv.setOnClickListener(v -> onNameClick(v));

        avatarIv.setOnClickListener(v -> onAvatarClick(v));

        vipBgView.setOnClickListener(v -> onVipBgClick(v));

        accountBgView.setOnClickListener(v -> onAccountBgClick(v));

        clearCacheTv.setOnClickListener(v -> onClearCacheClick(v));
    }

    private void onNameClick(View v) {
        onProfileClick();
    }

    private void onAvatarClick(View v) {
        onProfileClick();
    }

    private void onVipBgClick(View v) {
        onVipClick();
    }

    /**
     * Opens the VIP page only when a VIP URL has loaded.
     */
    private void onVipClick() {
        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.vipUrl)) {
            AppUtils.openWebPage(getActivity(), pageData.urls.vipUrl, "会员", "", "");
        }
    }

    private void onAccountBgClick(View v) {
        onAccountInfoClick();
    }


    /**
     * Always reloads the page data; only the "personal" key also posts a JsActionEvent asking web
     * views to reload.
     */
    public void onWebviewReload(String url) {
        presenter.loadPageData();
        if("personal".equals(url)){
            EventBus.getDefault().post(new JsActionEvent("event_reload_webview"));
        }
    }

    /**
     * Opens the matrix list with the block's title and list id; nothing happens before the
     * recommendation block exists.
     */
    private void onRecMoreClick(View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getContext() == null){
            return;
        }

        if (pageData != null && pageData.recommend != null && pageData.recommend.other!= null) {
            StatisticsManager.getInstance().event("2-1-18", "click", new HashMap<>());
            MatrixListActivity.startMatrixListActivity(getContext(), pageData.recommend.other.title,pageData.recommend.other.listId);
        }
    }

    /**
     * Hides the banner first, so missing data, an empty list or running mode 4 leave it hidden.
     * When shown, a new adapter takes the items, the indicator gets one dot per item, and auto
     * play starts.
     */
    private void bindBanner() {
        bannerContainer.setVisibility(View.GONE);
        bannerLineView.setVisibility(View.GONE);

        if(pageData == null || pageData.recommend == null || pageData.recommend.banner == null){
            return;
        }

        PersonalPageData.RecommendBlock.BannerBlock banner = pageData.recommend.banner;
        if(banner.items == null || banner.items.size() <= 0){
            return;
        }

        if(AppState.instance.getRunningMode() == 4){
            return;
        }

        bannerLineView.setVisibility(View.VISIBLE);
        bannerContainer.setVisibility(View.VISIBLE);

        bannerAdapter = new PersonalBannerAdapter(getActivity());
        bannerAdapter.setAdapterData(pageData.recommend.banner.items);
        bannerPager.setBannerAdapter(bannerAdapter);

        bannerIndicator.setIndicatorCount(pageData.recommend.banner.items.size());
        bannerPager.startAutoPlay();

    }

    private void onBannerPageSelected(int page) {
        bannerIndicator.setCurrentIndicator(page);
    }

    /**
     * Hides the block first, so no data or an empty item list keeps it hidden. The title is
     * replaced only by a non-empty one. The more link shows only when showMore is 1. The first
     * container shows only for more than 4 items: 5 shows it, 4 does not.
     */
    private void bindRecommend() {

        if(getActivity() == null){
            return;
        }

        gameLineView.setVisibility(View.GONE);
        recContainer.setVisibility(View.GONE);

        if(pageData == null || pageData.recommend == null || pageData.recommend.other == null){
            return;
        }

        PersonalPageData.RecommendBlock.OtherBlock otherBlock = pageData.recommend.other;
        if(otherBlock.items == null || otherBlock.items.size() <= 0){
            return;
        }

        gameLineView.setVisibility(View.VISIBLE);
        recContainer.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(pageData.recommend.other.title)){
            recTitleTv.setText(pageData.recommend.other.title);
        }

        recMoreView.setVisibility(View.GONE);
        if(pageData.recommend.other.showMore == 1) {
            recMoreView.setVisibility(View.VISIBLE);
            if (isResumed()) {
                StatisticsManager.getInstance().event("2-1-18", "show", new HashMap<>());
            }
        }

        recFirstContainer.setVisibility(View.GONE);
        if(pageData.recommend.other.items.size() > 4){
            recFirstContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the extra list from scratch. removeAllViews runs before the activity check, so
     * repeated binds never duplicate rows. A divider follows each row except the last: with 3
     * items, row goes 1, 2, 3 and dividers are added after rows 1 and 2.
     */
    private void bindRecOther() {
        recOtherLineView.setVisibility(View.GONE);
        recOtherContainer.setVisibility(View.GONE);

        if(pageData == null || pageData.recommend == null || pageData.recommend.recList == null){
            return;
        }

        PersonalPageData.RecommendBlock.RecListBlock recommendation = pageData.recommend.recList;

        if(recommendation.items == null || recommendation.items.size() <= 0){
            return;
        }

        recOtherLineView.setVisibility(View.VISIBLE);
        recOtherContainer.setVisibility(View.VISIBLE);

        int size = pageData.recommend.recList.items.size();
        otherRecContainer.removeAllViews();
        if(getActivity() == null){
            return;
        }
        int row = 0;
        for (PersonalPageData.RecommendBlock.RecListBlock.RecItem item : pageData.recommend.recList.items) {
            PersonListCellView personListSegmentCellView = new PersonListCellView(getActivity());
            personListSegmentCellView.setContent(item.title, item.subTitle);

            personListSegmentCellView.setRedDotVisibility(View.GONE);
            // A row shows a red dot when its tag differs from the tag stored for its id. Rows
            // without a tag never show one.
            if(item.redDotTag != null){
                if(!item.redDotTag.equals(AppPrefs.getPersonTextChain(item.id))){
                    personListSegmentCellView.setRedDotVisibility(View.VISIBLE);
                }
            }

            if (isResumed()) {
                StatisticsManager.getInstance().event("2-1-13", "show", StatisticsManager.getInstance().buildMap(item.id, "", ""));
            }

            personListSegmentCellView.bindItem(item, () -> onRecItemClick(item, personListSegmentCellView));

            otherRecContainer.addView(personListSegmentCellView);
            row ++;
            if (row > 0 && row < size) {
                otherRecContainer.addView(new PersonListLineView(getContext()));
            }
        }
    }

    /**
     * Stores the item's tag under its id so the dot stays off on later binds, hides it right away,
     * reports the click, then opens the item's URL with its title.
     */
    private void onRecItemClick(PersonalPageData.RecommendBlock.RecListBlock.RecItem item, PersonListCellView personListSegmentCellView) {
        if(item.redDotTag != null){
            AppPrefs.setPersonTextChain(item.id, item.redDotTag);
        }
        personListSegmentCellView.setRedDotVisibility(View.GONE);
        StatisticsManager.getInstance().event("2-1-13", "click", StatisticsManager.getInstance().buildMap(item.id, "", ""));
        TextUtils.isEmpty(item.link);
        AppUtils.openPage(getActivity(), item.url, item.title, "", "" );
    }

    /**
     * The event is reported when the dialog is asked for, before the user confirms.
     */
    private void onClearCacheClick(View view) {
        showClearCacheDialog();
        StatisticsManager.getInstance().event("2-9-1", "click", new HashMap<>());
    }

    /**
     * Sets the same cleared state that updateCacheSize shows for size 0, without measuring.
     */
    public void resetCacheText() {
        if (cacheSizeTv != null) {
            cacheSizeTv.setText("已清理");
            clearCacheTv.setEnabled(false);
        }
    }

    /**
     * The title depends on the current script. On confirm, the default language is switched, the
     * task moves to the back, and the app is relaunched after 1000 ms through CrashToolUtils.
     */
    private void showRestartDialog() {
        AppRestartDialog dlg = AppRestartDialog.newInstance(LanguageUtil.isTraditional() ? "重启App切换简体？" : "重启App切换繁体");
        dlg.setListener(new AppRestartDialog.Listener() {
            @Override
            public void onConfirm() {
                LanguageUtil.choseDefaultLanguage(getContext());

                getActivity().moveTaskToBack(false);
                YYHandler.getInstance().runOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CrashToolUtils.relaunchApp(EvveZaApplication.getContext(), false);
                    }
                }, 1000);

            }

            @Override
            public void onCancel() {

            }
        });
        dlg.show(getChildFragmentManager(), "AppReStartDialog");
    }

    private void showClearCacheDialog() {
        // The lookup tag is the one the dialog is shown with, so a showing dialog is not stacked.
        AuthListener confirmDialogFragment = (AuthListener) getChildFragmentManager().findFragmentByTag("tag_clear_data");
        if (confirmDialogFragment == null) {
            AuthListener.newInstance("tag_clear_data", "清理缓存", "确定清理缓存吗？", true).show(getChildFragmentManager(), "tag_clear_data");
        }
    }

    @Override
    public void confirmDialogResult(String userTag, boolean leftBtn) {
        if ("tag_clear_data".equals(userTag) && leftBtn) {
            CacheUtils.clearCache(EvveZaApplication.getContext());
            updateCacheSize();
        }
    }

    /**
     * Switches the default script, then sets the icon from the new state rather than flipping it.
     * The page is not restarted here.
     */
    private void onLanguageClick(ImageView view, View v) {
        if(getContext() == null){
            return;
        }
        LanguageUtil.choseDefaultLanguage(getContext());
        if(LanguageUtil.isTraditional()){
            view.setImageResource(R.drawable.vector_switch_sel);
        }else{
            view.setImageResource(R.drawable.vector_switch_nor);
        }
    }

    /**
     * A read preference URL must exist for the tap to work, but the opened activity receives only
     * the stored sex name.
     */
    private void onReadPrefClick(View v) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(getActivity() == null){
            return;
        }

        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.readPrefUrl)) {
            StatisticsManager.getInstance().event("2-1-15", "click", new HashMap<>());
            String userSex = AppPrefs.getSexName();
            UserReadPrefActivity.start(getActivity(), userSex);
        }
    }

    /**
     * Same checks and arguments as onUserInfoClick; it is reached from the account background
     * view.
     */
    private void onAccountInfoClick() {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if(pageData == null || pageData.user == null || pageData.user.info == null || pageData.user.info.wallet == null || pageData.urls == null || pageData.vipInfo == null){
            return;
        }

        String vipTitle = "";
        if(pageData.vipInfo != null){
            vipTitle = pageData.vipInfo.expireTime;
        }
        StatisticsManager.getInstance().event("2-1-4", "click", new HashMap<>());
        AccountActivity.start(getContext(),  pageData.user.info.wallet.yyGold + "", pageData.user.info.wallet.gold + "",vipTitle, pageData.urls.coinUrl, pageData.urls.yyCoinUrl, pageData.urls.vipUrl, pageData.urls.rechargeUrl, pageData.vipInfo.vipState);
    }

    public void refreshData() {
        presenter.loadPageData();
    }

    /**
     * Hides the bottom ad group only; nothing records it, so other code can show it again.
     */
    private void onBottomAdCloseClick(View view) {
        bottomAdGroup.setVisibility(View.GONE);
    }

    /**
     * reportClick returns the key passed as trace when opening the jump link. For a saas icon, the
     * tap goes to the ad throttle. Otherwise openType 1 opens the reading-time task sheet and any
     * other type opens the configured URL.
     */
    private void onFloatingIconClick(View view) {
        if(getActivity() == null || AppConfigHolder.getInstance().adTabConfig == null || AppConfigHolder.getInstance().adTabConfig.chestConfig == null){
            return;
        }
        String targetKey = floatingIconIv.reportClick();
        if(saasAdFlag) {
            maybeShowFloatingAd();
        }else{
            AdTabTypeBean.ChestConfig chestConfig = AppConfigHolder.getInstance().adTabConfig.chestConfig;
            if( chestConfig.openType == 1){
                ReadTimeTaskSheet read = ReadTimeTaskSheet.newInstance("");
                read.show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
            }else {
                AppUtils.openLink(getActivity(), chestConfig.jumpUrl, "", targetKey);
            }
        }
    }

    /**
     * Reports the close, records it in floatingIconClosed, and hides the group.
     */
    private void onFloatingCloseClick(YYImageView floatingIconCloseIv, View view) {
        floatingIconClosed = true;
        floatingIconCloseIv.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * With the icon not closed, it is always shown. Once closed, it is shown again only when
     * saasAdFlag is set and the call is not from onResume. For example, a closed saas icon comes
     * back on onHiddenChanged but not on onResume. The page must be visible and the chest config
     * present.
     */
    private void refreshFloatingIcon(boolean isResume) {
        if (!isHidden() && AppConfigHolder.getInstance().adTabConfig != null
                && AppConfigHolder.getInstance().adTabConfig.chestConfig != null && getActivity() != null) {
            boolean closed = floatingIconClosed;
            // a closed icon comes back only for the saas ad and not on resume
            if ((!closed || saasAdFlag) && (!closed || !isResume)) {
                getActivity().runOnUiThread(() -> showFloatingIcon());
            }
        }
    }

    /**
     * A show is reported on every call, even when the group was already visible. The animated
     * image is fetched only the first time.
     */
    private void showFloatingIcon() {
        floatingIconIv.reportShow();
        floatingIconGroup.setVisibility(View.VISIBLE);
        if (!floatingIconLoaded) {
            ImageLoader.loadAnimatedImage(getActivity(), AppConfigHolder.getInstance().adTabConfig.chestConfig.iconUrl, floatingIconIv);
            floatingIconLoaded = true;
        }
    }

    private void onTreasureCloseClick(View view) {
        treasureBoxLayout.setVisibility(View.GONE);
    }

    /**
     * Shown only for non-VIP users with a chest task of positive coins and a running mode other
     * than 4. It returns false when hidden or when the saved chest's end time has passed, which
     * marks the chest ready. A saved chest with time left starts a countdown; with no saved chest,
     * the config text shows and the chest is ready. Text over 6 characters is cut to 6: "ABCDEFGH"
     * shows "ABCDEF".
     */
    private boolean checkTreasureBox() {
        if (!AppConfigManager.getInstance().isVip()) {
            if (chestTask != null && chestTask.coins > 0 && AppState.instance.getRunningMode() != 4) {
                treasureBoxLayout.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.iv_box_close).setOnClickListener(v -> onTreasureCloseClick(v));
                StatisticsManager.getInstance().event("33-12-1", "show", new HashMap<>());
                treasureShown = true;
                AppBasicInfo.ChestTaskBean bean = AppPrefs.getChestTask();
                if (bean != null && bean.coins > 0) {
                    long leftTime = bean.endTime - System.currentTimeMillis();
                    if (leftTime <= 0) {
                        String desc = bean.desc;
                        if (!TextUtils.isEmpty(desc)) {
                            if (desc.length() > 6) {
                                treasureNoticeTv.setText(desc.substring(0, 6));
                            } else {
                                treasureNoticeTv.setText(desc);
                            }
                        }
                        treasureNoticeTv.setTextSize(10.0F);
                        chestReady = true;
                        return false;
                    }
                    // Example: a saved end time 5000 ms ahead gives a 5000 ms countdown with ticks
                    // every 1000 ms.
                    startChestCountdown(leftTime, 1000L);
                } else {
                    String desc = chestTask.desc;
                    if (!TextUtils.isEmpty(desc)) {
                        if (desc.length() > 6) {
                            treasureNoticeTv.setText(desc.substring(0, 6));
                        } else {
                            treasureNoticeTv.setText(desc);
                        }
                    }
                    treasureNoticeTv.setTextSize(10.0F);
                    chestReady = true;
                }
                return true;
            }
        }
        treasureBoxLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * Readiness and the larger 12 text size are reset on every call, even when an existing timer
     * makes it return early. On finish, the text comes from the config's chest task rather than
     * the saved one, and the size goes back to 10.
     */
    public void startChestCountdown(long totalTime, long onceTime) {
        chestReady = false;
        treasureNoticeTv.setTextSize(12.0F);
        if (chestTimer != null) {
            return;
        }
        chestTimer = new CountDownTimer(totalTime, onceTime) {
            @Override
            public void onFinish() {
                AppBasicInfo.ChestTaskBean bean = AppConfigManager.getInstance().getChestTask();
                treasureNoticeTv.setText(bean == null ? "" : bean.desc);
                chestReady = true;
                treasureNoticeTv.setTextSize(10.0F);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks only write the remaining time while a context exists and the account is
                // bound.
                if (getContext() != null && AppPrefs.isBound()) {
                    treasureNoticeTv.setText(TimeUtils.formatCountdown(millisUntilFinished));
                }
            }
        };
        chestTimer.start();
    }

    /**
     * The trace depends on readiness: "33-12-2" when ready, "33-12-3" otherwise. An unbound user
     * gets a BusStringEvent with code 10 and that trace. A bound user opens the box through
     * MainActivity when ready, or sees a countdown toast.
     */
    private void onTreasureBoxClick(Activity v, View view) {
        String trace = this.chestReady ? "33-12-2" : "33-12-3";
        if (this.chestReady) {
            StatisticsManager.getInstance().event("33-12-2", "click", new HashMap<>());
        } else {
            StatisticsManager.getInstance().event("33-12-3", "click", new HashMap<>());
        }
        if (!AppPrefs.isBound()) {
            EventBus.getDefault().post(new BusStringEvent(10, trace));
        } else {
            if (chestReady) {
                if (v instanceof MainActivity) {
                    ((MainActivity) v).showTreasureBox();
                }
            } else {
                ToastUtil.show(v, "倒计时结束才能开启宝箱", 0);
            }
        }
    }

    /**
     * Asks CacheManager to preload with 50, then makes the ad container visible and empties it, so
     * earlier ad views do not stay.
     */
    private void refreshFloatingAd() {
        if(getActivity() == null){
            return;
        }
        CacheManager.getInstance().preload(getActivity(), 50L);
        bookshelfAdContainer.setVisibility(View.VISIBLE);
        bookshelfAdContainer.removeAllViews();
    }

    /**
     * Reads the shared reading setting. With no context or no saved setting it reports day mode.
     */
    public boolean isNightMode() {
        Context context = getContext();

        if(context == null){
            return false;
        }
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();

        return readSettingInfo != null && readSettingInfo.isNight();
    }

    /**
     * Light status bar mode is applied only while the page is visible, so a hidden tab does not
     * change the bar.
     */
    private void setLightStatusBar() {

        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        if(!isHidden()){
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
    }

    /**
     * Returns without a context, for VIP users, in running mode 4, or within 3000 ms of the last
     * accepted tap. Example: accepted at t, a tap at t+2000 is ignored and one at t+3500 is
     * accepted. Accepting only records the time.
     */
    private void maybeShowFloatingAd() {
        //更新上次展示悬浮广告位的时间
        FragmentActivity context = getActivity();

        long cTime = System.currentTimeMillis();
        if(context == null || AppConfigManager.getInstance().isVip() || cTime - lastAdShowTime < 3000){
            return;
        }

        if(AppState.instance.getRunningMode() == 4){
            return;
        }

        lastAdShowTime = cTime;
    }

    /**
     * Without a switch config, the account group is shown. With one, its recharge switch decides.
     */
    private void updateAccountGroup() {
        boolean show = AppConfigManager.getInstance().getSwitchConfig() == null ? true
                : AppConfigManager.getInstance().getSwitchConfig().isNormalRecharge();
        accountGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refreshUserData() {
        presenter.loadPageData();
    }


    public void reloadPersonal() {
        presenter.loadPageData();
    }

    /**
     * Shared by the switch and its label, behind one fast-click guard. With no saved setting, it
     * builds defaults and copies the system brightness; if that setting is missing, brightness is
     * left unset. It then flips night mode, saves, updates the icon, reports an event for the new
     * state, and sets the floating view theme to 6 or 3.
     */
    public void toggleNightMode() {
        if(getContext() == null){
            return;
        }

        if (ClickUtil.isFastDoubleClick()) {
            return;
        }


        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo == null) {
            readSettingInfo = new ReadSettingInfo();
            readSettingInfo.setVersion(AppUtils.getAppVersion(getContext()));
            readSettingInfo.setFontSize(20);
            readSettingInfo.setLineSpace(40);
            readSettingInfo.setNight(false);
            readSettingInfo.setFlipPageMode(1);
            readSettingInfo.setSkin(3);
            readSettingInfo.setCloseScreenTime(1);
            try {
                int bright = Settings.System.getInt(getContext()
                        .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                readSettingInfo.setBrightness(bright);
                readSettingInfo.setSystemBrightness(true);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        readSettingInfo.setNight(!readSettingInfo.isNight());
        readSettingInfo.save();
        updateNightIcon(readSettingInfo.isNight());
        HashMap<String, String> value = new HashMap<>();
        StatisticsManager.getInstance().event(readSettingInfo.isNight() ? "2-1-7" : "2-1-20", "click", value);
        if(getActivity() != null && getActivity() instanceof MainActivity) {
            BaseActivity baseActivity = (MainActivity) getActivity();
            if (baseActivity.getFloatingView() != null) {
                baseActivity.getFloatingView().setFloatViewTheme(readSettingInfo.isNight() ? 6 : 3);
            }
        }

        //发布夜间模式变化的event
        JSMessageEvent event = new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE);
        // Lets other listeners, such as web pages, follow the new night mode.
        EventBus.getDefault().post(event);

    }

    /**
     * Same pair of requests as a pull-to-refresh: page data from the presenter and fresh VIP info
     * from UserApi.
     */
    public void refreshVipInfo() {
        presenter.loadPageData();
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }
}

/*
 * Drives the personal-centre tab: it shows the user's profile and coin balance, app settings
 * switches, cache size, a configurable floating chest icon, a looping recharge animation and a
 * once-per-day-limited teen-mode dialog. Data flows from the presenter, which is only assigned
 * through setPresenter, into setPersonalData or loadError, which hop to the UI thread before
 * touching views. onViewCreated must run first, because it creates the presenter and calls
 * initViews and bindClickListeners, which assign every view field that later callbacks use.
 * Visibility changes in onResume, onHiddenChanged and onPause reload data, refresh switches and
 * cache size, and start or stop the recharge animation.
 */
package com.evveza.adreader.ui.main.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.coroutine.task.CoroutineJob;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.dialog.AuthListener;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.JsActionEvent;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.channel.ReadTimeTaskSheet;
import com.evveza.adreader.ui.main.personal.data.PersonalPageData;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.recharge.RechargeActivity;
import com.evveza.adreader.ui.splash.bean.AdTabTypeBean.ChestConfig;
import com.evveza.adreader.ui.user.account.AccountActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.ui.user.login.NewLoginActivity;
import com.evveza.adreader.ui.user.user.UserReadPrefActivity;
import com.evveza.adreader.util.CacheUtils;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.AppConfigHolder;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.common.ui.YYImageView;
import com.evveza.adreader.view.dlg.TeenModeDialog;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.FILE;
import com.evveza.common.ui.LanguageTextView;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are looked up once in initViews. personalBean keeps the last successful page data, so
 * click handlers can act on it and error toasts are skipped once data exists.
 */
public class PersonalFragment extends YYBasePageFragment implements PersonalContract.PersonalView {
    private PersonalContract.PersonalPresenter presenter;

    private TextView cleanSizeText;
    private SmartRefreshLayout refreshLayout = null;
    private RelativeLayout cleanContainer;
    private ImageView lightSwitchButton;
    private ImageView textSwitchButton;
    private ImageView userPicView;
    private TextView userNameText;
    private TextView userCoinText;
    private TextView userIdText;
    private PersonalPageData personalBean;

    private ViewGroup floatingIconGroup;
    /**
     * floatingIconLoaded keeps the icon image from being reloaded each time the icon is shown.
     * floatingClosed records that the user tapped the close button, which suppresses later
     * automatic showing.
     */
    private boolean floatingIconLoaded;
    private boolean floatingClosed;
    private YYImageView floatingIcon;
    /**
     * True when the chest config has an empty jumpUrl. Clicks then go through updateLastClickTime
     * instead of opening a sheet or URL, and the icon may reappear after being closed.
     */
    boolean isSaasAd = false;

    private LottieAnimationView rechargeAnimView;
    /**
     * Handle to the delayed replay scheduled in startRechargeAnim, kept so stopRechargeAnim can
     * cancel it.
     */
    private CoroutineJob rechargeAnimTask;

    private View rootView;

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_personal_new;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void setTtsContentVisible(boolean showTtsContent) {

    }

    @Override
    public void setPresenter(PersonalContract.PersonalPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each of the reload entry points simply asks the presenter for page data. The result arrives
     * asynchronously in setPersonalData or loadError.
     */
    public void refreshPersonalData() {
        presenter.loadPageData();
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment personalCenterFragment = new PersonalFragment();
        Bundle bundle = new Bundle();
        personalCenterFragment.setArguments(bundle);
        return personalCenterFragment;
    }

    /**
     * The icon needs a chest config, a visible page and an attached activity. Once closed, it is
     * shown again only when it is a SaaS icon and the call is not from onResume. For example,
     * closed with isSaasAd true and onResume false gives (false||true)&&(false||true), so it
     * shows. Closed with onResume true blocks it, and closed with isSaasAd false blocks it.
     */
    private void tryShowFloatingIcon(boolean onResume) {
        // 页面隐藏或配置缺失时不显示
        if (isHidden() ||
                AppConfigHolder.getInstance().tabConfig == null ||
                AppConfigHolder.getInstance().tabConfig.chestConfig == null ||
                getActivity() == null) {
            return;
        }
        // 关闭后只有 SaaS 图标会在页面重新显示（非 onResume）时再出现
        if ((!floatingClosed || isSaasAd) && (!floatingClosed || !onResume)) {
            getActivity().runOnUiThread(this::showFloatingIcon);
        }
    }

    private void initViews() {
        // Only pull-to-refresh is used. Auto load-more is disabled and onLoadMore is empty. A
        // refresh reloads page data and requests VIP info, and the refresh is ended later by
        // onPersonalDataLoaded or showLoadError.
        refreshLayout = rootView.findViewById(R.id.personal_scrollview_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(), 0));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadPageData();
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        cleanSizeText = rootView.findViewById(R.id.tv_clean_size);
        cleanContainer = rootView.findViewById(R.id.rl_clean_container);
        lightSwitchButton = rootView.findViewById(R.id.iv_light_switch_btn);
        textSwitchButton = rootView.findViewById(R.id.iv_text_switch_btn);
        userPicView = rootView.findViewById(R.id.iv_personal_user_pic);
        userNameText = rootView.findViewById(R.id.tv_personal_user_name);
        userIdText = rootView.findViewById(R.id.tv_personal_user_id);
        userCoinText = rootView.findViewById(R.id.tv_personal_user_coin);

        rechargeAnimView = rootView.findViewById(R.id.view_lottie_btn);
        rechargeAnimView.setAnimation("lottie/lottie_recharge_btn.json");
        // The text switch starts as selected when the current language is traditional Chinese. Its
        // click handler keeps it in sync after that.
        if (LanguageUtil.isTraditional()) {
            textSwitchButton.setImageResource(R.drawable.vector_switch_sel);
        }

        floatingIconGroup = rootView.findViewById(R.id.personal_floating_icon_group);
        floatingIcon = rootView.findViewById(R.id.personal_floating_icon);
        // isSaasAd is decided once here from the config, and the icon image is preloaded. Without
        // a chest config, isSaasAd stays false.
        if (AppConfigHolder.getInstance().tabConfig != null && AppConfigHolder.getInstance().tabConfig.chestConfig != null) {
            isSaasAd = TextUtils.isEmpty(AppConfigHolder.getInstance().tabConfig.chestConfig.jumpUrl);
            ImageLoader.preloadImage(getActivity(), AppConfigHolder.getInstance().tabConfig.chestConfig.iconUrl, floatingIcon);
        }
        // The same saasAd flag ("1" or "0") is attached to the trace info of both the icon and its
        // close button, so their show and click reports carry it.
        HashMap<String, String> infoMap = new HashMap<>();
        if (isSaasAd) {
            infoMap.put("saasAd", "1");
        } else {
            infoMap.put("saasAd", "0");
        }
        floatingIcon.setTraceInfo("30-7-1", 4, "",infoMap);
        floatingIcon.setOnClickListener(v -> onFloatingIconClick(v));
        YYImageView floatingClose = rootView.findViewById(R.id.personal_floating_close);
        floatingClose.setTraceInfo("30-7-2", 4, "", infoMap);
        floatingClose.setOnClickListener(v -> onFloatingCloseClick(floatingClose, v));

        // Registered here and unregistered in onDetach.
        AdDispatcher.getInstance().register(this);

        // The first data load happens as soon as the views exist, before the teen-mode dialog
        // check.
        presenter.loadPageData();
        presenter.loadExtraData();

        showTeenDialogIfNeeded();
    }

    /**
     * reportClick is called before branching so every click is recorded, and its returned block id
     * is forwarded to the opened URL. Non-SaaS configs with jumpType 1 open the read-time task
     * sheet, and any other jumpType opens config.jumpUrl.
     */
    private void onFloatingIconClick(View view) {
        if (getActivity() == null || AppConfigHolder.getInstance().tabConfig == null
                || AppConfigHolder.getInstance().tabConfig.chestConfig == null) {
            return;
        }

        String blockId = floatingIcon.reportClick();
        if (isSaasAd) {
            updateLastClickTime();
        } else {
            ChestConfig config = AppConfigHolder.getInstance().tabConfig.chestConfig;
            if (config.jumpType == 1) {
                ReadTimeTaskSheet.newInstance("").show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
            } else {
                AppUtils.openUrlWithTrace(getActivity(),
                        config.jumpUrl, "", blockId);
            }
        }
    }

    /**
     * Hiding the group and setting floatingClosed keeps tryShowFloatingIcon from reshowing it,
     * except for the SaaS case described there.
     */
    private void onFloatingCloseClick(YYImageView floatingClose, View view) {
        floatingClosed = true;
        floatingClose.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    private void showClearDataDialog() {
        // The lookup by tag prevents a second clear-data dialog from stacking if the row is tapped
        // while one is already showing.
        AuthListener currentDialog = (AuthListener) getChildFragmentManager().findFragmentByTag("tag_clear_data");
        if (currentDialog == null) {
            currentDialog = AuthListener.newInstance(
                    "tag_clear_data",
                    "", "",
                    true
            );
            currentDialog.show(getChildFragmentManager(), "tag_clear_data");
        }
    }

    @Override
    public void setPersonalData(PersonalPageData personalBean) {
        // The bean is stored before the activity check, so it is kept even when the fragment is
        // detached. View updates are posted to the main dispatcher because this callback may
        // arrive off the UI thread.
        this.personalBean = personalBean;
        if (getActivity() == null) {
            return;
        }
        CoroutineLauncher.launch(Dispatcher.MAIN, this::onPersonalDataLoaded);
    }

    @Override
    public void loadError(int errorCode, String msg) {
        if (getActivity() == null) {
            return;
        }
        // Errors are also moved to the UI thread before refreshLayout and toasts are touched.
        YYHandler.getInstance().runOnUi(() -> showLoadError(msg));
    }

    public void reloadPersonalData() {
        presenter.loadPageData();
    }

    public void reloadUserData() {
        presenter.loadPageData();
    }

    @Override
    public void onDetach() {
        // The presenter is cancelled and cleared here, which is why onRefreshEvent checks it for
        // null before use.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        AdDispatcher.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the page does the same refresh work as onResume and also loads
        // extra data, passing false so a closed SaaS icon may reappear. On hiding, a queued teen
        // dialog is withdrawn from the activity's dialog manager and the animation stops.
        if (!hidden) {
            updateNightSwitch();
            presenter.loadPageData();
            presenter.loadExtraData();
            updateStatusBar();
            tryShowFloatingIcon(false);
            refreshCacheSize();
            startRechargeAnim();
        } else {
            if (getActivity() instanceof IDialogManager) {
                ((IDialogManager) getActivity()).removeDialog(teenDialogTask);
            }
            stopRechargeAnim();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRechargeAnim();
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshPersonalEvent event) {
        if (presenter != null) {
            presenter.loadPageData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called even while hidden, but tryShowFloatingIcon returns early when isHidden() is true.
        // Passing true keeps a closed icon hidden on resume.
        tryShowFloatingIcon(true);
        if (!isHidden()) {
            updateStatusBar();
            refreshCacheSize();
            updateNightSwitch();
            presenter.loadPageData();
            startRechargeAnim();
            final TextView readHobbyText = rootView.findViewById(R.id.tv_read_hobby);
            // The hobby label shows "女" only when the stored hobby is exactly "girl". Any other
            // value, including null, shows "男".
            readHobbyText.setText("girl".equals(AppPrefs.getReadHobby()) ? "女" : "男");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter instance is not stored here. The presenter field is filled only through
        // setPresenter, which must have happened before initViews calls presenter.loadPageData.
        new PersonalPresenterImpl(PersonalFragment.this);
        if (getActivity() == null) {
            return;
        }
        rootView = view;
        initViews();
        bindClickListeners();
    }

    /**
     * Timestamp in milliseconds of the last accepted SaaS icon click, used for a 3000 ms throttle.
     */
    long lastClickTime = 0;
    private void updateLastClickTime(){
        FragmentActivity activity=getActivity();
        long thisClickTime=System.currentTimeMillis();
        // A click is ignored when there is no activity, when AppConfigManager reports clicks as
        // limited, when fewer than 3000 ms have passed, or when the running mode is 4. For
        // example, clicks at 10000 and 12000 ms keep lastClickTime at 10000; a click at 13500 ms
        // updates it.
        if (activity==null||AppConfigManager.getInstance().isClickLimited()||thisClickTime-lastClickTime<3000|| AppState.instance.getRunningMode()==4) return;
        lastClickTime=thisClickTime;

    }

    /**
     * Used after clearing. Disabling the container stops another clear until refreshCacheSize
     * finds a non-zero size.
     */
    public void showCacheCleared() {
        if (cleanSizeText != null) {
            cleanSizeText.setText("已清理");
            cleanContainer.setEnabled(false);
        }
    }

    /**
     * Returns "" before initViews has run.
     */
    public String getCleanSizeText() {
        if (cleanSizeText != null) {
            return cleanSizeText.getText().toString();
        }

        return "";
    }

    /**
     * 刷新个人数据和VIP信息
     */
    public void refreshVipInfo() {
        presenter.loadPageData();
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }

    /**
     * The extra JS event is posted only for the action "personal". Every action reloads page data.
     */
    public void onPersonalAction(String action) {
        presenter.loadPageData();

        if ("personal".equals(action)) {
            EventBus.getDefault().post(new JsActionEvent("event_reload_webview"));
        }
    }

    /**
     * OnTimeClickListener wraps every handler below. Each one delegates to a helper that checks
     * its own preconditions, such as personalBean being loaded.
     */
    private void bindClickListeners() {
        // 功能点击
        rootView.findViewById(R.id.rl_account_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openAccount();
            }
        });

        rootView.findViewById(R.id.rl_account_manager_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openAccountManager();
            }
        });

        rootView.findViewById(R.id.rl_read_hobby_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openReadHobby();
            }
        });

        rootView.findViewById(R.id.rl_text_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                // Switching language re-reads the state afterwards to set the switch icon. It then
                // walks the whole window view tree so existing texts and images are set again.
                if (getContext() == null) {
                    return;
                }
                LanguageUtil.choseDefaultLanguage(getContext());
                textSwitchButton.setImageResource(LanguageUtil.isTraditional() ? R.drawable.vector_switch_sel : R.drawable.vector_switch_nor);
                refreshThemeViews((ViewGroup) getActivity().getWindow().getDecorView());
            }
        });

        lightSwitchButton.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                toggleNightMode();
            }
        });

        cleanContainer.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                onClearDataClicked();
            }
        });

        rootView.findViewById(R.id.rl_help_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openHelpPage();
            }
        });

        rootView.findViewById(R.id.rl_about_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openAboutPage();
            }
        });

        // The avatar, name and id views all lead to the same login check, so tapping any of them
        // while logged out opens login.
        userPicView.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openLoginIfNeeded();
            }
        });

        userNameText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openLoginIfNeeded();
            }
        });
        userIdText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                openLoginIfNeeded();
            }
        });
        rootView.findViewById(R.id.ll_recharge_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                RechargeActivity.start(getActivity());
            }
        });
    }

    private void showLoadError(String msg) {
        // The refresh is ended as failed. The toast shows the server message, or a generic one
        // when it is empty, and only when no page data has been loaded yet, so a failed refresh
        // over existing data stays silent.
        refreshLayout.finishRefresh(false);
        if (personalBean == null) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.show(getActivity(), "获取配置失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Runs on the main dispatcher from setPersonalData. It rechecks the activity because the
     * fragment may have detached while the task was queued.
     */
    private void onPersonalDataLoaded() {
        if (getActivity() == null) {
            return;
        }
        refreshLayout.finishRefresh();
        updateUserInfo();
        updateUserCoin();
    }

    private void showFloatingIcon() {
        // Every call reports a show, but the image is loaded only on the first call, guarded by
        // floatingIconLoaded.
        floatingIcon.reportShow();
        floatingIconGroup.setVisibility(View.VISIBLE);
        if (!floatingIconLoaded) {
            ImageLoader.loadImage(getActivity(), AppConfigHolder.getInstance().tabConfig.chestConfig.iconUrl, floatingIcon);
            floatingIconLoaded = true;
        }
    }

    private void openAboutPage() {
        if (getActivity() == null) {
            return;
        }
        // Nothing happens until page data with a non-empty aboutUrl exists. Before opening, the
        // current about parameter is persisted if it is non-empty and differs from the saved one.
        if (personalBean != null && personalBean.links != null && !TextUtils.isEmpty(personalBean.links.aboutUrl)) {
            if (!TextUtils.isEmpty(AppConfigManager.getInstance().getAboutParam()) && !AppConfigManager.getInstance().getAboutParam().equals(AppPrefs.getSavedAboutParam())) {
                AppPrefs.setSavedAboutParam(AppConfigManager.getInstance().getAboutParam());
            }
            StatisticsManager.getInstance().report("2-1-10", "click", new HashMap());
            AppUtils.openWebPage(getActivity(), personalBean.links.aboutUrl, "关于我们", "", "2-1-10");
        }
    }

    private void openReadHobby() {
        if (getActivity() == null) {
            return;
        }
        // The hobby key only gates the action; the activity is started with the locally stored
        // hobby value, not with hobbyKey.
        if (personalBean != null && personalBean.links != null && !TextUtils.isEmpty(personalBean.links.hobbyKey)) {
            StatisticsManager.getInstance().report("2-1-15", "click", new HashMap());
            String hobby = AppPrefs.getReadHobby();
            UserReadPrefActivity.start(getActivity(), hobby);
        }
    }

    private void openAccountManager() {
        if (getActivity() == null) {
            return;
        }
        // Any loaded links object is enough, even if managerId or managerName are null.
        if (personalBean != null && personalBean.links != null) {
            StatisticsManager.getInstance().report("2-1-17", "click", new HashMap());
            AccountManagerActivity.start(getActivity(), personalBean.links.managerId, personalBean.links.managerName);
        }
    }

    private void onClearDataClicked() {
        showClearDataDialog();
        StatisticsManager.getInstance().report("2-9-1", "click", new HashMap());
    }

    private void openHelpPage() {
        if (getActivity() == null) {
            return;
        }
        AppBasicInfo basicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        // An empty help fallback URL in the page data is filled in from the app basic info, which
        // changes personalBean.links in place. The page then opens helpUrl when it is non-empty
        // and the fallback otherwise, but only when a fallback exists.
        if (personalBean != null && personalBean.links != null && TextUtils.isEmpty(personalBean.links.helpUrlFallback)) {
            if (basicInfo != null && basicInfo.urLs != null) {
                personalBean.links.helpUrlFallback = basicInfo.urLs.helpUrlFallback;
            }
        }

        if (personalBean != null && personalBean.links != null && !TextUtils.isEmpty(personalBean.links.helpUrlFallback)) {
            StatisticsManager.getInstance().report("2-1-8", "click", new HashMap());
            AppUtils.openWebPageWithMode(getActivity(),
                    TextUtils.isEmpty(personalBean.links.helpUrl) ? personalBean.links.helpUrlFallback : personalBean.links.helpUrl,
                    "帮助与反馈", "noRefresh", "", "2-1-8");
        }
    }

    private void openAccount() {
        // The whole chain down to coin and links must be present. The token defaults to "" and the
        // extra to null when base is missing. Coin text and number are converted to strings by
        // concatenating with "".
        if (personalBean != null && personalBean.user != null && personalBean.user.detail != null
                && personalBean.user.detail.coin != null && personalBean.links != null) {
            String token = "";
            if (personalBean.base != null) {
                token = personalBean.base.token;
            }
            StatisticsManager.getInstance().report("2-1-4", "click", new HashMap());
            AccountActivity.start(
                    getContext(),
                    personalBean.user.detail.coin.text + "",
                    personalBean.user.detail.coin.num + "",
                    token,
                    personalBean.links.accountNick,
                    personalBean.links.accountIcon,
                    personalBean.links.accountPhone,
                    personalBean.links.accountLevel,
                    personalBean.base != null ? personalBean.base.extra : null);
        }
    }

    /**
     * Logged-in users get no action from these taps.
     */
    private void openLoginIfNeeded() {
        if (!AppPrefs.isLoggedIn()) {
            NewLoginActivity.start(getActivity());
            return;
        }
    }

    /**
     * Plays once now and schedules a single replay 3000 ms later on the main dispatcher. A new
     * call overwrites rechargeAnimTask, so only the latest scheduled replay can be cancelled by
     * stopRechargeAnim.
     */
    private void startRechargeAnim() {
        if (rechargeAnimView != null) {
            rechargeAnimView.playAnimation();
        }
        rechargeAnimTask = CoroutineLauncher.launchDelayed(Dispatcher.MAIN, this::replayRechargeAnim, 3000);
    }

    private void replayRechargeAnim() {
        if (rechargeAnimView != null) {
            rechargeAnimView.playAnimation();
        }
    }

    /**
     * Both the running animation and the pending replay are cancelled, so nothing replays after
     * pause or hide.
     */
    private void stopRechargeAnim() {
        if (rechargeAnimView != null) {
            rechargeAnimView.cancelAnimation();
        }
        if (rechargeAnimTask != null) {
            rechargeAnimTask.cancel();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateUserCoin() {
        // Besides showing the text, the numeric coin value is stored under "key_user_coin_num" and
        // the text is broadcast as a BusStringEvent with code 2100.
        if (personalBean != null && personalBean.user != null &&
                personalBean.user.detail != null && personalBean.user.detail.coin != null) {
            userCoinText.setText(personalBean.user.detail.coin.text + "");
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", personalBean.user.detail.coin.num);
            EventBus.getDefault().post(new BusStringEvent(2100, personalBean.user.detail.coin.text + ""));
        }
    }

    /**
     * Returns false when detached or when no reading settings exist yet, which matches the
     * defaults toggleNightMode creates.
     */
    public boolean isNightMode() {
        if (getContext() == null) {
            return false;
        }
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            return true;
        }
        return false;
    }

    /**
     * Path used when the activity manages dialogs: the dialog is shown, and the daily counter is
     * updated only when the manager grants this task, at level 128. The counter keeps the same-day
     * and new-day rules as the direct path in showTeenDialogIfNeeded.
     */
    DialogTask teenDialogTask = new DialogTask() {
        @Override
        public void onLevelSuccess() {
            new TeenModeDialog().show(getChildFragmentManager(), TeenModeDialog.class.getName());
            int show = AppPrefs.getTeenDialogShowCount();
            String dateStr = AppPrefs.getTeenDialogShowDate();
            String nowStr = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
            if (nowStr.equals(dateStr)) {
                AppPrefs.setTeenDialogShowCount(show + 1);
            } else {
                AppPrefs.setTeenDialogShowDate(nowStr);
                AppPrefs.setTeenDialogShowCount(1);
            }
        }

        @Override
        public int getLevel() {
            return 128;
        }
    };

    void showTeenDialogIfNeeded() {
        AppBasicInfo basicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        if (basicInfo == null || basicInfo.teenCfg == null) {
            return;
        }
        // The dialog is skipped only when it is today's date, the count has reached the configured
        // times, and times is not negative. For example, with times = 2, a count of 1 today shows
        // it; a count of 2 today does not; a saved date from another day always shows it; times =
        // -1 always shows it.
        int showTimeConfig = basicInfo.teenCfg.times;
        int show = AppPrefs.getTeenDialogShowCount();
        String dateStr = AppPrefs.getTeenDialogShowDate();
        String nowStr = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        boolean hasShow = true;
        if (!nowStr.equals(dateStr) || show < showTimeConfig || showTimeConfig < 0) {
            hasShow = false;
        }
        if (!hasShow) {
            // Running mode 4 suppresses the dialog entirely, with no counter change.
            if (AppState.instance.getRunningMode() == 4) {
                return;
            }
            // When the activity queues dialogs, counting is deferred to
            // teenDialogTask.onLevelSuccess. Otherwise the dialog is shown directly and counted
            // here: the count is incremented on the same day, or reset to 1 with today's date.
            if (getActivity() instanceof IDialogManager) {
                ((IDialogManager) getActivity()).postDialog(teenDialogTask);
                return;
            }
            new TeenModeDialog().show(getChildFragmentManager(), TeenModeDialog.class.getName());
            if (nowStr.equals(dateStr)) {
                AppPrefs.setTeenDialogShowCount(show + 1);
            } else {
                AppPrefs.setTeenDialogShowDate(nowStr);
                AppPrefs.setTeenDialogShowCount(1);
            }
        }
    }

    public void toggleNightMode() {
        // Fast double clicks are dropped. ClickUtil's check also applies on top of the
        // OnTimeClickListener that calls this.
        if (getContext() == null || ClickUtil.isFastDoubleClick()) {
            return;
        }
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        // With no saved reading settings, a default set is built before toggling. Brightness is
        // copied from the system setting when it is readable; otherwise the brightness fields keep
        // their defaults.
        if (readSettingInfo == null) {
            readSettingInfo = new ReadSettingInfo();
            readSettingInfo.setVersion(AppUtils.getVersion(getContext()));
            readSettingInfo.setFontSize(20);
            readSettingInfo.setLineSpace(40);
            readSettingInfo.setNight(false);
            readSettingInfo.setFlipPageMode(1);
            readSettingInfo.setSkin(3);
            readSettingInfo.setCloseScreenTime(1);
            try {
                int lightValue = Settings.System.getInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                readSettingInfo.setBrightness(lightValue);
                readSettingInfo.setSystemBrightness(true);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The flipped value is saved before the switch icon is refreshed, because
        // updateNightSwitch reads it back through ReadSettingManager.
        readSettingInfo.setNight(!readSettingInfo.isNight());
        readSettingInfo.save();
        updateNightSwitch();

        // Separate report ids record whether the toggle turned night mode on or off.
        if (readSettingInfo.isNight()) {
            StatisticsManager.getInstance().report("2-1-7", "click", new HashMap());
        } else {
            StatisticsManager.getInstance().report("2-1-20", "click", new HashMap());
        }

        // The main activity's floating view theme value is chosen by the new night state.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            BaseActivity activity = ((MainActivity) getActivity());
            if (activity.getFloatingView() != null) {
                activity.getFloatingView().setFloatViewTheme(readSettingInfo.isNight() ? 6 : 3);
            }
        }
        //发送夜间模式变化消息给h5
        EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));

    }

    private void updateNightSwitch() {
        lightSwitchButton.setImageResource(isNightMode() ? R.drawable.vector_switch_sel : R.drawable.vector_switch_nor);
    }

    /**
     * A userType of 1 shows the avatar (or the default image) with a circle crop, plus the
     * nickname and user id. Any other type shows the default image, the tourist label followed by
     * guestCode, and a login prompt in place of the id.
     */
    @SuppressLint("SetTextI18n")
    private void updateUserInfo() {
        if (personalBean != null && personalBean.user != null && personalBean.user.detail != null) {
            if (getActivity() == null) return;
            if (personalBean.user.detail.userType == 1) {
                if (!TextUtils.isEmpty(personalBean.user.detail.avatarUrl)) {
                    Glide.with(getActivity()).load(personalBean.user.detail.avatarUrl)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_default_photo)
                            .placeholder(R.drawable.person_default_photo)
                            .into(userPicView);
                } else {
                    Glide.with(getActivity()).load(R.drawable.person_default_photo)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_default_photo)
                            .placeholder(R.drawable.person_default_photo)
                            .into(userPicView);
                }
                userNameText.setText(personalBean.user.detail.nickName);
                userIdText.setText(personalBean.user.userId);
            } else {
                userPicView.setImageResource(R.drawable.person_default_photo);
                userNameText.setText(userNameText.getContext().getString(R.string.tourist).concat(personalBean.user.detail.guestCode));
                userIdText.setText("点击登录");
            }
        }
    }

    /**
     * The light status-bar mode is set only while the page is visible, so a hidden tab does not
     * change the bar.
     */
    private void updateStatusBar() {
        if (getActivity() == null) {
            return;
        }
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
    }

    /**
     * 递归重新设置view的文字和图片资源
     *
     * @param parent viewGroup
     */
    private void refreshThemeViews(ViewGroup parent) {
        // Setting each text to its own value makes views refresh their display after the language
        // change. YYImageView resources are applied again from their recorded ids, where -1 means
        // no id was recorded. Other ViewGroups are walked recursively, so the whole window tree is
        // covered.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int bgId, resId;
            if (view instanceof LanguageTextView) {
                LanguageTextView textView = (LanguageTextView) view;
                textView.setText(textView.getText());
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(textView.getText());
            } else if (view instanceof com.evveza.common.ui.YYImageView) {
                com.evveza.common.ui.YYImageView imageView = (com.evveza.common.ui.YYImageView) view;
                resId = imageView.getImageResId();
                if (resId != -1) {
                    imageView.setImageResource(resId);
                }
                bgId = imageView.getBackgroundId();
                if (bgId != -1) {
                    imageView.setBackgroundResource(bgId);
                }
            } else if (view instanceof ViewGroup) {
                refreshThemeViews((ViewGroup) view);
            }
        }
    }

    private void refreshCacheSize() {
        // The cache size is computed at HIGH priority on a background executor, and only the view
        // update is posted back to the UI thread.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                long size = CacheUtils.getCacheSize(EvveZaApplication.getContext());
                YYHandler.getInstance().runOnUi(() -> showCacheSize(size));
            }
        });
    }

    private void showCacheSize(long size) {
        // Any positive size is formatted and enables the clear row. A size of zero or less shows
        // the cleared text and disables it, the same state as showCacheCleared.
        if (size > 0) {
            cleanSizeText.setText(FILE.FormatFileSize(size));
            cleanContainer.setEnabled(true);
        } else {
            cleanSizeText.setText("已清理");
            cleanContainer.setEnabled(false);
        }

    }
}

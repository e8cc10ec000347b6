/*
 * Builds the reading screen's overlay menu as one custom LinearLayout. It has a main bar with
 * chapter stepping and a chapter seek bar, an option panel for brightness, font, line spacing,
 * skins and flip mode, a further panel for full screen, auto subscribe and screen timeout, and a
 * floating card for listen-book playback. The two-argument constructor inflates the layout, wires
 * one shared click listener and both seek bar callbacks, and casts the host context to CallBack,
 * through which reader changes and queries go. initWithBookType has to run before the menu is
 * first shown: it migrates and applies the stored ReadSettingInfo and, through setNight, fills the
 * skin resource fields that later selection and icon updates read. User changes are written to
 * ReadSettingInfo, saved at once, pushed to the CallBack and reported to StatisticsManager.
 */
package com.evveza.adreader.ui.read.readPage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.tts.client.SpeechSynthesizer;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.ReadShowVipBean;
import com.evveza.adreader.bi.AdSdkHelper;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.SpeechResumeEvent;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.main.HintRotationStore;
import com.evveza.adreader.ui.read.ExchangeHelper;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.font.FontNameFormatter;
import com.evveza.adreader.ui.read.font.FontSizeDialog;
import com.evveza.adreader.ui.read.readPage.auto.AutoReadManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.SpeechManager;
import com.evveza.adreader.view.CircularImageView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ToolBar;
import com.evveza.adreader.view.dlg.UnlockAutoPageDialog;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.conf.ReadSettingConf;

import org.greenrobot.eventbus.EventBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 阅读页菜单：一级菜单、选项菜单、更多选项菜单以及听书悬浮窗。
 */
public class ReadMenu extends LinearLayout implements SeekBar.OnSeekBarChangeListener, ReadViewListener.BottomDialogListener {
    private static final String TAG = "ReadMenu";
    /**
     * Message code handled by hideHandler to hide the chapter progress popup. Senders remove any
     * pending copy before posting a new one with a 2000 ms delay, so only the latest chapter step
     * or seek decides when the popup closes.
     */
    private static final int HIDE_POP_MSG = 11;

    /**
     * Shared settings object from ReadSettingManager. Click handlers change it and call save()
     * straight away, and every skin method reads its skin index and night flag, so it must be
     * loaded before any skin pass runs.
     */
    private ReadSettingInfo readSetting;
    /**
     * Last download status passed to updateDownloadStatus. It is cached together with the two
     * fields below so refreshDownloadStatus can redraw the button after a skin change swaps its
     * icons and colors.
     */
    private int chapterStatus;
    private String trace;
    private boolean hasNewChapter;
    private String statusDesc;
    /**
     * Entries that refreshVipView rotates through, one per menu opening; null or empty hides the
     * VIP entry.
     */
    private List<ReadShowVipBean> readShowVipList;
    /**
     * Held only while the font dialog is open; the dismiss listener sets it back to null.
     */
    private FontSizeDialog fontDialog;
    /**
     * Whether showMenu offers the auto page entry. disableAutoPage clears it, and enableAutoRead
     * sets it again except in app modes 2 and 3.
     */
    private boolean isLdReadModes = true;
    /**
     * Once set by hideTtsEntry, showTtsButton and updateTtsButton no longer change the listening
     * entry's visibility.
     */
    private boolean ttsEntryHidden;
    /**
     * Once set by hideRewardEntry, refreshVipView and refreshExcVipView keep the VIP and coin
     * exchange entries hidden.
     */
    private boolean rewardEntryHidden;

    // 延时隐藏章节进度弹窗
    private Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_POP_MSG) {
                hideProgressPop();
            }
        }
    };

    /**
     * Position of the VIP entry currently shown. It is picked in refreshVipView and sent along
     * with launchOpenVip and the VIP click and show reports.
     */
    private int index = 0;
    /**
     * Set when a purchase of biz type 4 succeeds; onVipStatusChanged then turns auto page on once
     * and clears it.
     */
    private boolean waitOpenAutoPage = false;

    /**
     * Top bar icons and colors written by setTopMenuSkin for the active skin. They stay 0 until
     * the first skin pass and are read later by updateBmBookView and updateDownloadStatus.
     */
    int bookMarkInactiveIcon = 0;
    int bookMarkActiveIcon = 0;
    int downloadIcon = 0;
    int downloadingIcon = 0;
    int downloadedIcon = 0;
    int menuTextColor = 0;
    int downloadedTextColor = 0;
    /**
     * Chapter seek bar colors written by setMainMenuSkin. thumbColor is also reused for the
     * brightness thumb in setOptionMenuSkin, so the main menu pass must run first.
     */
    int progressBgColor = 0;
    int progressColor = 0;
    int thumbColor = 0;
    /**
     * Option panel backgrounds written by setOptionMenuSkin. setFlipMode, setCloseTime and
     * setLineSpaceViewSkin read these to draw normal and selected states.
     */
    int itemBgRes = 0;
    int itemSelectedBgRes = 0;
    int strokeBgRes = 0;
    int strokeSelectedBgRes = 0;
    int checkboxBgRes = 0;
    int vipTipRes = 0;
    /**
     * Switch icons written by setMoreOptionSkin and picked by getSwitchIcon for the full screen
     * and auto subscribe toggles.
     */
    int switchOffRes = 0;
    int switchOnRes = 0;
    /**
     * Endless cover rotation for the listening card, built in loadRotationAnimation and driven by
     * updatePlayButton and onSpeechPlayClick.
     */
    public ObjectAnimator coverAnimator = null;
    /**
     * Listening card resources for the current theme. They start with the default set and are
     * replaced by setFloatViewTheme when a skin is applied.
     */
    private int floatBgRes = R.drawable.bg_555555_22dp;
    private int floatPlayRes = R.drawable.vector_float_play_white;
    private int floatPauseRes = R.drawable.vector_float_pause_white;
    private int floatCloseRes = R.drawable.vector_float_close_white;

    /**
     * The host context cast to CallBack in the two-argument constructor; it is the only channel to
     * the reader.
     */
    private CallBack callBack;
    /**
     * Null when the host context is not a FragmentActivity. Dialogs, the speech screen and service
     * stop all go through it.
     */
    private FragmentActivity activity;
    private ConstraintLayout mConstraintLayout;
    private ImageView back;
    private TextView downloadStatus;
    private TextView bookOption;
    private TextView bookMark;
    private ToolBar chapter;
    private ToolBar night;
    private ToolBar option;
    private TextView intervalSystem;
    private TextView interval5Min;
    private TextView interval15Min;
    private TextView interval30Min;
    private TextView intervalNever;
    private ImageView fullScreenState;
    private ImageView subscribeIcon;
    private View statusBarBackground;
    private View menuTopBackground;
    private View menuBottom;
    private LinearLayout optionMenu;
    private FrameLayout moreOptionMenu;
    private View navigationBackground;
    private LinearLayout brightnessMenu;
    private TextView preChapter;
    private TextView nextChapter;
    private SeekBar readProgress;
    private SeekBar brightnessProgress;
    private AppCompatImageView voiceToText;
    private ConstraintLayout constraintLayout;
    private View listenBookLine;
    private ImageFilterView openVipIcon;
    private FrameLayout layoutFd;
    private ImageFilterView openVipCover;
    private TextView bookCart;
    private ImageView iss_widget_exc_vip;
    private TextView textAutoLayout;
    private TextView eyeshieldView;
    private TextView moreOptionView;
    private LinearLayout layoutFont;
    private TextView tvFont;
    private CircularImageView circularImageView;
    private AppCompatImageView playButton;
    private View coverNightMask;
    private AppCompatImageView closePop;
    private View progressPop;
    private TextView progressTitle;
    private TextView progressPercent;
    /**
     * Whether the device shows software navigation keys; adjustNavBarHeight uses it to size the
     * bottom spacer.
     */
    boolean mHasNavigationBar;
    /**
     * Shelf item of the book being listened to, loaded by refreshBookState from the stored TTS
     * book id. The listening card actions read it.
     */
    private BookShelfItem bookItem;

    /**
     * One listener shared by every clickable view in the menu. It branches on the view id, applies
     * the change through readSetting or the CallBack, and reports a StatisticsManager event in
     * most branches.
     */
    private final View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.back) {
            callBack.onClickBack();
        } else if (id == R.id.book_mark) {
            callBack.onClickMark();
            StatisticsManager.getInstance().report("12-21-15", "click", new HashMap<>());
        } else if (id == R.id.book_option) {
            // A second tap on the share button within the ClickUtil window is dropped.
            if (!ClickUtil.isFastDoubleClick(view.getId())) {
                // When checkAndShowBaseModeDilog returns true the host has shown its own dialog,
                // so the action stops here. The same check guards most actions below.
                if (callBack != null && callBack.checkAndShowBaseModeDilog())
                    return;
                if (callBack == null)
                    return;
                callBack.share();
                StatisticsManager.getInstance().report("12-21-28", "click", new HashMap<>());
            }
        } else if (id == R.id.cb_sys_brightness || id == R.id.system_brightness) {
            // Flipping the system brightness flag and then calling setBrightness switches between
            // the system value and the stored menu value. For example, turning the flag off
            // reapplies the stored brightness to the window.
            readSetting.setSystemBrightness(!readSetting.isSystemBrightness());
            setBrightness(readSetting.getBrightness());
            readSetting.save();
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("status", readSetting.isSystemBrightness() ? "1" : "0");
            StatisticsManager.getInstance().report("12-21-23", "click",
                    StatisticsManager.getInstance().buildParams(0, "", extMap));
        } else if (id == R.id.chapter) {
            // The menu hides itself before the host opens the chapter list.
            setVisibility(GONE);
            callBack.onClickChapter();
            StatisticsManager.getInstance().report("12-21-20", "click", new HashMap<>());
        } else if (id == R.id.download_all_book) {
            // When offline only a toast is shown and no download starts, but the report below
            // still runs.
            if (Util.Network.isConnected()) {
                if (!callBack.checkAndShowBaseModeDilog()) {
                    callBack.onClickDownloadBook(isVip());
                }
            } else {
                ToastUtil.showRes(getContext(), R.string.http_error, Toast.LENGTH_SHORT);
            }
            HashMap<String, String> extMap = new HashMap<>();
            // The click is reported only while the download status is not 5, the value showMenu
            // reports as fully cached.
            if (callBack != null && callBack.getDownloadTaskStatus() != 5) {
                if (callBack.getReadBook() != null) {
                    extMap.put("bookId", String.valueOf(callBack.getReadBook().getBookId()));
                }
                StatisticsManager.getInstance().report("12-21-14", "click",
                        StatisticsManager.getInstance().buildParams(0, trace, extMap));
            }
        } else if (id == R.id.flip_cover) {
            // Flip mode numbers used across the class: 1 cover, 2 simulation, 3 slide, 4 scroll.
            // setFlipMode highlights the button and, with save set to true, stores the mode and
            // informs the host.
            setFlipMode(1, true);
            reportMenuSetting(true);
        } else if (id == R.id.flip_scroll) {
            // Of the four flip modes, only scroll goes through the base-mode check.
            if (callBack != null && callBack.checkAndShowBaseModeDilog())
                return;
            setFlipMode(4, true);
            reportFlipScroll("click");
            reportMenuSetting(true);
        } else if (id == R.id.flip_simulation) {
            setFlipMode(2, true);
            reportMenuSetting(true);
        } else if (id == R.id.flip_slide) {
            setFlipMode(3, true);
            reportMenuSetting(true);
        } else if (id == R.id.font_size_add) {
            setFontSize(true);
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("type", "1");
            StatisticsManager.getInstance().report("12-21-24", "click",
                    StatisticsManager.getInstance().buildParams(0, trace, extMap));
        } else if (id == R.id.font_size_dec) {
            setFontSize(false);
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("type", "0");
            StatisticsManager.getInstance().report("12-21-24", "click",
                    StatisticsManager.getInstance().buildParams(0, trace, extMap));
        } else if (id == R.id.font_size_typeface) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // A new dialog is created on each tap; the fast-double-click guard above keeps two
            // from opening at once.
            fontDialog = new FontSizeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("font_trace", trace);
            fontDialog.setArguments(bundle);
            fontDialog.setOnDismissListener(integer -> {
                fontDialog = null;
            }).show(activity.getSupportFragmentManager(), "");
            // The font type is read from the multi-process store and sent both as the numeric
            // report parameter and in the ext map.
            int type = com.lrz.multi.MultiProcessStore.INSTANCE.get(ReadSettingConf.class).getFontType();
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("type", "" + type);
            StatisticsManager.getInstance().report("12-69-1", "click",
                    StatisticsManager.getInstance().buildParams(type, trace, extMap));
        } else if (id == R.id.iv_fullscreen_control) {
            // The full screen flag lives in AppPrefs rather than readSetting. Each tap flips it,
            // tells the host, and redraws the switch with the skin's on or off icon.
            if (AppPrefs.isFullScreenRead()) {
                AppPrefs.setFullScreenRead(false);
                callBack.changeFullScreenReadState(false);
                fullScreenState.setImageResource(getSwitchIcon(false));
                StatisticsManager.getInstance().report("12-21-11", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            } else {
                AppPrefs.setFullScreenRead(true);
                callBack.changeFullScreenReadState(true);
                fullScreenState.setImageResource(getSwitchIcon(true));
                StatisticsManager.getInstance().report("12-21-10", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            }
        } else if (id == R.id.iv_menu_back) {
            // Leaving the more-options panel resets the main bar as the visible panel and hides
            // the whole menu, so the next showMenu starts from the main bar.
            findViewById(R.id.main_menu).setVisibility(View.VISIBLE);
            findViewById(R.id.option_menu).setVisibility(View.GONE);
            findViewById(R.id.more_option_menu).setVisibility(View.GONE);
            setVisibility(GONE);
            callBack.closeMoreOption();
            callBack.onMenuHeightChange(false, false, false);
        } else if (id == R.id.iv_subscribe_control) {
            if (callBack != null && callBack.checkAndShowBaseModeDilog()) {
                return;
            }
            // Auto subscribe is only handled when the host is ReadActivity. The icon changes
            // before setIsAutoBuy is called, and the report id differs for turning it off and
            // turning it on.
            if (activity instanceof ReadActivity) {
                if (((ReadActivity) activity).isAutoBuy() == 1) {
                    // 关闭自动订阅
                    subscribeIcon.setImageResource(getSwitchIcon(false));
                    ((ReadActivity) activity).setIsAutoBuy(0, true);
                    StatisticsManager.getInstance().report("12-21-13", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
                } else {
                    // 开启自动订阅
                    subscribeIcon.setImageResource(getSwitchIcon(true));
                    ((ReadActivity) activity).setIsAutoBuy(1, true);
                    StatisticsManager.getInstance().report("12-21-12", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
                }
            }
        } else if (id == R.id.iv_widget_exc_vip) {
            // The report and hideMenu run whether or not the base-mode dialog blocked the exchange
            // action.
            if (callBack != null && !callBack.checkAndShowBaseModeDilog()) {
                callBack.onClickExcVip();
            }
            StatisticsManager.getInstance().report("12-56-1", "click", new HashMap<>());
            hideMenu();
        } else if (id == R.id.line_space_large) {
            // Line spacing values are 60 large, 40 normal and 20 small. setLineSpaceViewSkin maps
            // 20 and 40 to their buttons and any other value to the large one.
            setLineSpace(60);
            setLineSpaceViewSkin(60);
        } else if (id == R.id.line_space_normal) {
            setLineSpace(40);
            setLineSpaceViewSkin(40);
        } else if (id == R.id.line_space_small) {
            setLineSpace(20);
            setLineSpaceViewSkin(20);
        } else if (id == R.id.listen_book_iv) {
            if (callBack != null && !callBack.checkAndShowBaseModeDilog()) {
                callBack.onClickListenBook();
            }
            StatisticsManager.getInstance().report("12-20-1", "click", new HashMap<>());
        } else if (id == R.id.next_chapter) {
            // Chapter stepping ignores fast repeated taps on the same button, so one tap moves one
            // chapter.
            if (!ClickUtil.isFastDoubleClick(view.getId())) {
                switchChapter(true);
            }
        } else if (id == R.id.night) {
            // The night flag is saved before repainting. setNight recolors every panel,
            // updateSkinSelection redraws the skin circles with the new night flag, and the
            // bookmark and download buttons then pick up the icon fields setTopMenuSkin just
            // replaced.
            readSetting.setNight(!readSetting.isNight());
            readSetting.save();
            setNight();
            updateSkinSelection();
            updateBmBookView();
            refreshDownloadStatus();
            // 日夜间模式切换，通知js
            EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("night", readSetting.isNight() ? "1" : "0");
            extMap.put("skin", String.valueOf(getSkinIndex(readSetting)));
            StatisticsManager.getInstance().report("12-21-21", "click",
                    StatisticsManager.getInstance().buildParams(0, trace, extMap));
        } else if (id == R.id.option) {
            // Opening the option panel swaps out the main bar, hides the chapter popup and top
            // bar, anchors the listening entry above the option panel, and recomputes whether the
            // scroll flip entry may show.
            if (callBack != null)
                callBack.showMoreOption();
            hideProgressPop();
            findViewById(R.id.option_menu).setVisibility(VISIBLE);
            findViewById(R.id.main_menu).setVisibility(GONE);
            callBack.onMenuHeightChange(false, true, false);
            setConstraintBottomToTop(R.id.option_menu);
            setTopMenuVisibility(false);
            updateFlipScrollVisibility();
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("fontSize", "" + readSetting.getFontSize());
            StatisticsManager.getInstance().report("12-21-1", "click",
                    StatisticsManager.getInstance().buildParams(0, trace, extMap));
            StatisticsManager.getInstance().report("12-21-2", "show",
                    StatisticsManager.getInstance().buildParams(0, trace, ""));
            int type = com.lrz.multi.MultiProcessStore.INSTANCE.get(ReadSettingConf.class).getFontType();
            HashMap<String, String> typeMap = new HashMap<>();
            typeMap.put("type", "" + type);
            StatisticsManager.getInstance().report("12-69-1", "show",
                    StatisticsManager.getInstance().buildParams(type, trace, typeMap));
        } else if (id == R.id.pre_chapter) {
            if (!ClickUtil.isFastDoubleClick(view.getId())) {
                switchChapter(false);
            }
        } else if (id == R.id.tv_auto_page) {
            if (callBack == null)
                return;
            // showMenu stores in this tag whether auto reading was already running when the menu
            // opened. When it is true, the tap turns auto page off instead of on.
            Object obj = textAutoLayout.getTag();
            if (obj != null && obj instanceof Boolean && (Boolean) obj) {
                callBack.onAutoPageOff();
                hideMenu();
                return;
            }
            HashMap<String, String> extMap = new HashMap<>();
            if (callBack.getReadBook() != null) {
                extMap.put("bookId", String.valueOf(callBack.getReadBook().getBookId()));
            }
            StatisticsManager.getInstance().report("12-53-1", "click",
                    StatisticsManager.getInstance().buildParams(callBack.getReadBook().getBookId(), trace, extMap));
            // The click report above is sent before the base-mode check, so blocked taps are still
            // counted.
            if (callBack.checkAndShowBaseModeDilog())
                return;
            // Auto page needs VIP or today's coin unlock; otherwise the unlock dialog offers both.
            if (!AutoReadManager.getInstance().canAutoRead(isVip())) {
                // The coin exchange offer may be missing; showUnlockAutoPageDialog then returns
                // without showing anything.
                CoinExcChangeBean exchange = ReadSettingManager.getInstance().getCoinExchange();
                showUnlockAutoPageDialog(exchange == null ? null : exchange.getExchangeVolPaging());
                return;
            }
            // Reached only when auto reading is allowed for this user.
            if (callBack != null) {
                callBack.onAutoPageOn();
                hideMenu();
            }
        } else if (id == R.id.tv_bookshelf) {
            // The add-to-shelf click is reported even when the base-mode dialog blocked it.
            if (callBack != null && !callBack.checkAndShowBaseModeDilog()) {
                callBack.onClickAddBookShelf();
            }
            StatisticsManager.getInstance().report("12-21-16", "click", new HashMap<>());
        } else if (id == R.id.tv_close_time_15) {
            // The five timeout buttons store index 0 to 4 through setCloseTime, while
            // reportCloseTime sends index plus 1. For example, the 15 minute button stores 2 and
            // reports 3.
            StatisticsManager.getInstance().report("12-21-5", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            setCloseTime(2, true);
            reportCloseTime(3);
        } else if (id == R.id.tv_close_time_30) {
            StatisticsManager.getInstance().report("12-21-6", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            setCloseTime(3, true);
            reportCloseTime(4);
        } else if (id == R.id.tv_close_time_5) {
            StatisticsManager.getInstance().report("12-21-4", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            setCloseTime(1, true);
            reportCloseTime(2);
        } else if (id == R.id.tv_close_time_always) {
            StatisticsManager.getInstance().report("12-21-7", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            setCloseTime(4, true);
            reportCloseTime(5);
        } else if (id == R.id.tv_close_time_system) {
            StatisticsManager.getInstance().report("12-21-3", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            setCloseTime(0, true);
            reportCloseTime(1);
        } else if (id == R.id.tv_eyeshield) {
            // The host receives the new eye shield state, the negation of the stored one, before
            // the stored flag flips. The icon is then redrawn and the report sends 2 for on and 1
            // for off.
            if (callBack != null && readSetting != null) {
                callBack.onClickEyeshield(!readSetting.isOpenEye());
                readSetting.setOpenEye(!readSetting.isOpenEye());
                setEyeView();
                readSetting.save();
                HashMap<String, String> extMap = new HashMap<>();
                extMap.put("isopen", readSetting.isOpenEye() ? "2" : "1");
                StatisticsManager.getInstance().report("12-21-30", "click", StatisticsManager.getInstance().buildParams(0, trace, extMap));
            }
        } else if (id == R.id.tv_more_option) {
            // The more-options panel replaces both other panels, and the listening entry is
            // anchored above it.
            StatisticsManager.getInstance().report("12-21-2", "click", StatisticsManager.getInstance().buildParams(0, trace, ""));
            findViewById(R.id.main_menu).setVisibility(View.GONE);
            findViewById(R.id.option_menu).setVisibility(View.GONE);
            ConstraintLayout moreOption = findViewById(R.id.more_option_menu);
            moreOption.setVisibility(View.VISIBLE);
            callBack.showMoreOption();
            callBack.onMenuHeightChange(false, false, true);
            setConstraintBottomToTop(R.id.more_option_menu);
            StatisticsManager.getInstance().report("9-1-1", "show", StatisticsManager.getInstance().buildParams(1, "", ""));
            // Passing false refreshes the switch icons without telling the host the full screen
            // state again.
            setSwitchSkin(false);
        }
    };

    /**
     * This constructor only calls super. The inflating, view lookup and listener wiring below
     * happen only in the two-argument constructor.
     */
    public ReadMenu(final Context context) {
        super(context);
    }

    /**
     * Precondition: the context must implement CallBack, or the cast throws ClassCastException. A
     * context that is not a FragmentActivity leaves activity null.
     */
    public ReadMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.read_menu, this);
        readSetting = ReadSettingManager.getInstance().getReadSettingInfo();
        callBack = (CallBack) context;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        mConstraintLayout = findViewById(R.id.read_menu_cl);
        back = findViewById(R.id.back);
        downloadStatus = findViewById(R.id.download_all_book);
        bookOption = findViewById(R.id.book_option);
        bookMark = findViewById(R.id.book_mark);
        chapter = findViewById(R.id.chapter);
        night = findViewById(R.id.night);
        option = findViewById(R.id.option);
        intervalSystem = findViewById(R.id.tv_close_time_system);
        interval5Min = findViewById(R.id.tv_close_time_5);
        interval15Min = findViewById(R.id.tv_close_time_15);
        interval30Min = findViewById(R.id.tv_close_time_30);
        intervalNever = findViewById(R.id.tv_close_time_always);
        fullScreenState = findViewById(R.id.iv_fullscreen_control);
        subscribeIcon = findViewById(R.id.iv_subscribe_control);
        statusBarBackground = findViewById(R.id.rl_status_bar);
        menuTopBackground = findViewById(R.id.menu_top_bg);
        menuBottom = findViewById(R.id.ll_menu_bottom);
        optionMenu = findViewById(R.id.ll_menu_option);
        moreOptionMenu = findViewById(R.id.fl_more_menu);
        navigationBackground = findViewById(R.id.navigation_bar_height);
        brightnessMenu = findViewById(R.id.ll_menu_bright);
        preChapter = findViewById(R.id.pre_chapter);
        nextChapter = findViewById(R.id.next_chapter);
        readProgress = findViewById(R.id.read_progress);
        // The chapter seek bar stays disabled until updateChapterMax knows the chapter count.
        readProgress.setEnabled(false);
        brightnessProgress = findViewById(R.id.brightness_progress);
        voiceToText = findViewById(R.id.listen_book_iv);
        constraintLayout = findViewById(R.id.listener_book_cl);
        listenBookLine = findViewById(R.id.listener_book_line);
        openVipIcon = findViewById(R.id.open_vip_iv);
        layoutFd = findViewById(R.id.open_vip_container);
        openVipCover = findViewById(R.id.open_vip_cover);
        bookCart = findViewById(R.id.tv_bookshelf);
        // The bookshelf button and the coin exchange entry start hidden; showMenu decides each
        // time whether one of them shows.
        bookCart.setVisibility(GONE);
        iss_widget_exc_vip = findViewById(R.id.iv_widget_exc_vip);
        iss_widget_exc_vip.setVisibility(GONE);
        textAutoLayout = findViewById(R.id.tv_auto_page);
        eyeshieldView = findViewById(R.id.tv_eyeshield);
        moreOptionView = findViewById(R.id.tv_more_option);
        layoutFont = findViewById(R.id.font_size_typeface);
        tvFont = layoutFont.findViewById(R.id.font_size_typeface_tv);
        layoutFont.setOnClickListener(onClickListener);
        bookCart.setOnClickListener(onClickListener);
        iss_widget_exc_vip.setOnClickListener(onClickListener);
        voiceToText.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        downloadStatus.setOnClickListener(onClickListener);
        bookMark.setOnClickListener(onClickListener);
        bookOption.setOnClickListener(onClickListener);
        chapter.setOnClickListener(onClickListener);
        night.setOnClickListener(onClickListener);
        option.setOnClickListener(onClickListener);
        preChapter.setOnClickListener(onClickListener);
        nextChapter.setOnClickListener(onClickListener);
        findViewById(R.id.flip_cover).setOnClickListener(onClickListener);
        findViewById(R.id.flip_simulation).setOnClickListener(onClickListener);
        findViewById(R.id.flip_slide).setOnClickListener(onClickListener);
        findViewById(R.id.flip_scroll).setOnClickListener(onClickListener);
        findViewById(R.id.font_size_dec).setOnClickListener(onClickListener);
        findViewById(R.id.font_size_add).setOnClickListener(onClickListener);
        findViewById(R.id.line_space_small).setOnClickListener(onClickListener);
        findViewById(R.id.line_space_normal).setOnClickListener(onClickListener);
        findViewById(R.id.line_space_large).setOnClickListener(onClickListener);
        findViewById(R.id.iv_menu_back).setOnClickListener(onClickListener);
        findViewById(R.id.more_option_menu).setOnClickListener(onClickListener);
        eyeshieldView.setOnClickListener(onClickListener);
        moreOptionView.setOnClickListener(onClickListener);
        textAutoLayout.setOnClickListener(onClickListener);
        intervalSystem.setOnClickListener(onClickListener);
        interval5Min.setOnClickListener(onClickListener);
        interval15Min.setOnClickListener(onClickListener);
        interval30Min.setOnClickListener(onClickListener);
        intervalNever.setOnClickListener(onClickListener);
        fullScreenState.setOnClickListener(onClickListener);
        subscribeIcon.setOnClickListener(onClickListener);

        // Shared by all seven day skin circles. Picking any of them turns night off, stores the
        // skin's three colors, saves, and repaints the menu.
        Skin.SkinListener skinListener = (skin, bgColor, textColor, barBgColor) -> {
            readSetting.setSkin(skin);
            readSetting.setNight(false);
            readSetting.setBgColor(bgColor);
            readSetting.setTextColor(textColor);
            readSetting.setBarBgColor(barBgColor);
            readSetting.save();
            setNight();
            updateSkinSelection();
            reportMenuSetting(false);
        };

        ((Skin) findViewById(R.id.skin_green)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_parchment)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_gray)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_pink)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_brown)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_angle)).setSkinListener(skinListener);
        ((Skin) findViewById(R.id.skin_plum_blossom)).setSkinListener(skinListener);
        // This view handles both seek bars; onProgressChanged and the tracking callbacks branch on
        // the seek bar id.
        readProgress.setOnSeekBarChangeListener(this);
        brightnessProgress.setOnSeekBarChangeListener(this);
        findViewById(R.id.system_brightness).setOnClickListener(onClickListener);
        findViewById(R.id.cb_sys_brightness).setOnClickListener(onClickListener);

        circularImageView = findViewById(R.id.book_cover_iv);
        playButton = findViewById(R.id.play_iv);
        coverNightMask = findViewById(R.id.book_cover_night_mode);
        closePop = findViewById(R.id.close_iv);
        progressPop = findViewById(R.id.cl_progress_pop);
        progressTitle = progressPop.findViewById(R.id.tv_progress_chapter_name);
        progressPercent = progressPop.findViewById(R.id.tv_progress_chapter);
        // On the listening card, the cover opens the speech screen, the play button toggles
        // playback, and the close icon stops listening.
        circularImageView.setOnClickListener(v -> startSpeech());
        playButton.setOnClickListener(v -> onSpeechPlayClick());
        closePop.setOnClickListener(v -> stopSpeech());
        // 封面转圈动画
        loadRotationAnimation(circularImageView);
        // 是否有虚拟按键
        mHasNavigationBar = ImmersionBar.hasNavigationBar(activity);

        // App mode 3 hides the listen-book VIP area. App mode 2 hides download, share, listening,
        // auto page and scroll flip.
        findViewById(R.id.listener_book_vip_root).setVisibility(AppState.INSTANCE.getAppMode() == 3 ? GONE : VISIBLE);
        if (AppState.INSTANCE.getAppMode() == 2) {
            downloadStatus.setVisibility(GONE);
            bookOption.setVisibility(GONE);
            voiceToText.setVisibility(GONE);
            textAutoLayout.setVisibility(GONE);
            findViewById(R.id.flip_scroll_fl).setVisibility(GONE);
        }

        // 当前字体类型
        int font = com.lrz.multi.MultiProcessStore.INSTANCE.get(ReadSettingConf.class).getFontType();
        // The font entry always shows, labelled with the current font type's name.
        layoutFont.setVisibility(VISIBLE);
        tvFont.setText(FontNameFormatter.getFontName(font));
    }

    /**
     * Loads the shared read settings and upgrades older stored values. It saves once if anything
     * changed, then applies every setting to the reader and the menu.
     */
    public void initWithBookType(int bookType) {
        readSetting = ReadSettingManager.getInstance().getReadSettingInfo();
        boolean isNeedUpdate = false;
        // A zero bar color means no skin colors were stored yet. The parchment Skin view's three
        // colors are copied in and the skin index is set to 3.
        if (readSetting.getBarBgColor() == 0) {
            readSetting.setBgColor(((Skin) findViewById(R.id.skin_parchment)).getBgColor());
            readSetting.setTextColor(((Skin) findViewById(R.id.skin_parchment)).getTextColor());
            readSetting.setBarBgColor(((Skin) findViewById(R.id.skin_parchment)).getBarBgColor());
            readSetting.setSkin(3);
            isNeedUpdate = true;
        }
        // A skin index of 0 is derived from the stored background color through getSkinIndex.
        if (readSetting.getSkin() == 0) {
            readSetting.setSkin(getSkinIndex(readSetting));
            isNeedUpdate = true;
        }
        // Settings stored before version 35 get 15 added to the font size and line spacing 40. The
        // version then becomes the app's version code, so this step runs only once; for example, a
        // font size of 18 becomes 33.
        if (readSetting.getVersion() < 35) {
            readSetting.setFontSize(readSetting.getFontSize() + 15);
            readSetting.setLineSpace(40);
            readSetting.setVersion(AppUtils.getVersionCode(getContext()));
            isNeedUpdate = true;
        }
        // When newFontSize has never been set, a font size of 22 becomes 20 and the result is
        // copied into newFontSize, so this also runs only once.
        if (readSetting.getNewFontSize() <= 0) {
            if (readSetting.getFontSize() == 22) {
                readSetting.setFontSize(20);
            }
            readSetting.setNewFontSize(readSetting.getFontSize());
            isNeedUpdate = true;
        }
        int bgColor = ((Skin) findViewById(R.id.skin_parchment)).getBgColor();
        int textColor = ((Skin) findViewById(R.id.skin_parchment)).getTextColor();
        // When the background matches the parchment skin but the text color does not, the text
        // color is reset to the parchment one.
        if (readSetting.getBgColor() == bgColor && readSetting.getTextColor() != textColor) {
            readSetting.setTextColor(textColor);
            isNeedUpdate = true;
        }
        // Scroll mode 4 stored for a user who is not VIP falls back to cover mode 1.
        if (readSetting.getFlipPageMode() == 4 && !isVip()) {
            readSetting.setFlipPageMode(1);
            isNeedUpdate = true;
        }

        // Every migration above only sets the flag, so settings are written once at most.
        if (isNeedUpdate) {
            readSetting.save();
        }
        // Stored values are applied in order: brightness, font, line spacing, flip mode and screen
        // timeout. setNight then paints every panel and fills the resource fields, and
        // setSwitchSkin(true) pushes the full screen state to the host.
        setBrightness(readSetting.getBrightness());
        callBack.onClickFont(readSetting.getFontSize());
        setLineSpace(readSetting.getLineSpace());
        setFontSize(readSetting.getFontSize());
        setFlipMode(readSetting.getFlipPageMode(), true);
        setCloseTime(readSetting.getCloseScreenTime(), true);
        setNight();
        setSwitchSkin(true);
        setEyeView();
        // Book type 1 hides the auto subscribe row, the same rule as setFeeState.
        if (bookType == 1) {
            findViewById(R.id.line4).setVisibility(GONE);
            findViewById(R.id.tv_subscribe).setVisibility(GONE);
            subscribeIcon.setVisibility(GONE);
        }
        // The ad helper is told the final flip mode, after the VIP fallback above.
        AdSdkHelper.updateFlipMode(getContext(), readSetting.getFlipPageMode());

        // Sends the full setting snapshot as a show event; reportMenuSetting sends the same keys
        // as a click event after a change.
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("fontSize", String.valueOf(readSetting.getFontSize()));
        extMap.put("lineSpace", String.valueOf(readSetting.getLineSpace()));
        extMap.put("fullStatus", AppPrefs.isFullScreenRead() ? "1" : "0");
        extMap.put("closeTime", String.valueOf(readSetting.getCloseScreenTime()));
        extMap.put("skin", String.valueOf(getSkinIndex(readSetting)));
        extMap.put("flipMode", String.valueOf(readSetting.getFlipPageMode()));
        StatisticsManager.getInstance().report("12-21-25", "show",
                StatisticsManager.getInstance().buildParams(0, trace, extMap));
    }

    /**
     * 设置字体名称
     */
    public void setFont(int type) {
        if (tvFont != null) {
            tvFont.setText(FontNameFormatter.getFontName(type));
        }
    }

    /**
     * Only forwards the size to the host; callers store and save it.
     */
    private void setFontSize(int fontSize) {
        callBack.onClickFont(fontSize);
    }

    /**
     * Reports the current font size, line spacing, full screen flag, timeout, skin and flip mode
     * as a click event after a flip mode or skin change.
     */
    void reportMenuSetting(boolean isFlipMode) {
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("fontSize", String.valueOf(readSetting.getFontSize()));
        extMap.put("lineSpace", String.valueOf(readSetting.getLineSpace()));
        extMap.put("fullStatus", AppPrefs.isFullScreenRead() ? "1" : "0");
        extMap.put("closeTime", String.valueOf(readSetting.getCloseScreenTime()));
        extMap.put("skin", String.valueOf(getSkinIndex(readSetting)));
        extMap.put("flipMode", String.valueOf(readSetting.getFlipPageMode()));
        StatisticsManager.getInstance().report("12-21-25", "click",
                StatisticsManager.getInstance().buildParams(0, trace, extMap));
    }

    // 由背景色推断皮肤序号
    private int getSkinIndex(ReadSettingInfo readSettingInfo) {
        // A stored nonzero index always wins; the color checks below only run for settings without
        // one.
        if (readSettingInfo.getSkin() != 0) {
            return readSettingInfo.getSkin();
        }
        // An unset background color gives index 3.
        if (readSettingInfo.getBgColor() == 0) {
            return 3;
        }
        // Backgrounds are matched exactly against five fixed colors to give indexes 1 to 5.
        if (readSettingInfo.getBgColor() == -3216685) {
            return 1;
        }
        if (readSettingInfo.getBgColor() == -2899292) {
            return 2;
        }
        if (readSettingInfo.getBgColor() == -657931) {
            return 3;
        }
        if (readSettingInfo.getBgColor() == -728601) {
            return 4;
        }
        if (readSettingInfo.getBgColor() == -13028303) {
            return 5;
        }
        // Any other background gives 6, the index setNight and setTopMenuSkin use for night.
        return 6;
    }

    private void setEyeView() {
        if (readSetting == null) {
            return;
        }
        int icon;
        // Uses the stored skin index without the night override. Skins 7 and 8 reuse the parchment
        // and pink icons, and any unknown index gives 0, which clears the icon.
        switch (readSetting.getSkin()) {
            case 1:
                icon = readSetting.isOpenEye() ? R.drawable.icon_eyeshield_open_green : R.drawable.icon_eyeshield_close_green;
                break;
            case 2:
            case 7:
                icon = readSetting.isOpenEye() ? R.drawable.icon_eyeshield_open_parchment
                        : R.drawable.icon_eyeshield_close_parchment;
                break;
            case 3:
                icon = readSetting.isOpenEye() ? R.drawable.icon_eyeshield_open_gray : R.drawable.icon_eyeshield_close_gray;
                break;
            case 4:
            case 8:
                icon = readSetting.isOpenEye() ? R.drawable.icon_eyeshield_open_pink : R.drawable.icon_eyeshield_close_pink;
                break;
            case 5:
                icon = readSetting.isOpenEye() ? R.drawable.icon_eyeshield_open_brown : R.drawable.icon_eyeshield_close_brown;
                break;
            case 6:
                icon = readSetting.isOpenEye() ? R.drawable.icon_eyeshield_open_night : R.drawable.icon_eyeshield_close_night;
                break;
            default:
                icon = 0;
                break;
        }
        // The icon goes in the end slot of the text view.
        eyeshieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);
    }

    /**
     * Redraws both switch icons with the current skin's resources. isInitCallBack is true only
     * from initWithBookType, where the stored full screen state must also reach the host.
     */
    private void setSwitchSkin(boolean isInitCallBack) {
        if (activity instanceof ReadActivity) {
            boolean isAutoBuy = ((ReadActivity) activity).isAutoBuy() == 1;
            subscribeIcon.setImageResource(getSwitchIcon(isAutoBuy));
        }

        if (AppPrefs.isFullScreenRead()) {
            fullScreenState.setImageResource(getSwitchIcon(true));
            if (isInitCallBack)
                callBack.changeFullScreenReadState(true);
        } else {
            fullScreenState.setImageResource(getSwitchIcon(false));
            if (isInitCallBack)
                callBack.changeFullScreenReadState(false);
        }
    }

    /**
     * Returns 0 until setMoreOptionSkin has run for a known skin.
     */
    private int getSwitchIcon(boolean switchValue) {
        return switchValue ? switchOnRes : switchOffRes;
    }

    /**
     * The check box follows the system flag. Manual values below 15 are raised to 15 and divided
     * by 255 for the window: 10 becomes 15, about 0.059, and 255 gives 1.0.
     */
    private void setBrightness(int brightness) {
        setBrightnessChecked(readSetting.isSystemBrightness());
        if (readSetting.isSystemBrightness()) {
            AppUtils.restoreSystemBrightness(getContext());
        } else {
            if (brightness < 15) {
                brightness = 15;
            }
            AppUtils.setWindowBrightness(getContext(), brightness / 255.0f);
        }
    }

    /**
     * The bottom spacer is 60 dp when the device has navigation keys and open is true, and 20 dp
     * in every other case.
     */
    public void adjustNavBarHeight(boolean open) {
        if (navigationBackground != null) {
            ViewGroup.LayoutParams params = navigationBackground.getLayoutParams();
            if (mHasNavigationBar) {
                if (open) {
                    params.height = YYUtils.dip2px(EvveZaApplication.getContext(), 60.0f);
                } else {
                    params.height = YYUtils.dip2px(EvveZaApplication.getContext(), 20.0f);
                }
            } else {
                params.height = YYUtils.dip2px(EvveZaApplication.getContext(), 20.0f);
            }
            navigationBackground.setLayoutParams(params);
        }
    }

    private void hideProgressPop() {
        if (progressPop != null) {
            progressPop.setVisibility(GONE);
        }
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void onMenuReset() {
    }

    public void onMenuRecycled() {
    }

    private void refreshOptionVipTip() {
    }

    /**
     * Marks the circle whose index matches the stored skin as selected and passes the night flag
     * to every circle. The night skin itself has no circle here.
     */
    private void updateSkinSelection() {
        ((Skin) findViewById(R.id.skin_green)).updateState(readSetting.getSkin() == 1, readSetting.isNight());
        ((Skin) findViewById(R.id.skin_parchment)).updateState(readSetting.getSkin() == 2, readSetting.isNight());
        ((Skin) findViewById(R.id.skin_gray)).updateState(readSetting.getSkin() == 3, readSetting.isNight());
        ((Skin) findViewById(R.id.skin_pink)).updateState(readSetting.getSkin() == 4, readSetting.isNight());
        ((Skin) findViewById(R.id.skin_brown)).updateState(readSetting.getSkin() == 5, readSetting.isNight());
        ((Skin) findViewById(R.id.skin_angle)).updateState(readSetting.getSkin() == 7, readSetting.isNight());
        ((Skin) findViewById(R.id.skin_plum_blossom)).updateState(readSetting.getSkin() == 8, readSetting.isNight());
    }

    /**
     * Order matters: setMainMenuSkin sets thumbColor, which setOptionMenuSkin reads.
     * setOptionMenuSkin sets the stroke resources, which setMoreOptionSkin uses through
     * setCloseTime.
     */
    private void setSkin() {
        setMainMenuSkin();
        setOptionMenuSkin();
        setMoreOptionSkin();
    }

    // 一级菜单底部的皮肤颜色
    private void setMainMenuSkin() {
        int skin = readSetting.getSkin();
        // The night branch never sets tips, so it keeps this starting value.
        int tips = -9408400;
        int chapterIcon;
        int iconTintColor;
        int disable;
        int nightIcon;
        int optionIcon;
        int bottomBgColor;
        if (skin == 1) {
            chapterIcon = R.drawable.vector_toolbar_chapter_green;
            progressBgColor = -3155005;
            progressColor = -9932449;
            iconTintColor = -14275553;
            disable = -6905205;
            thumbColor = -11577273;
            tips = -11643068;
            nightIcon = R.drawable.vector_toolbar_night_green;
            optionIcon = R.drawable.vector_toolbar_option_green;
            bottomBgColor = -2036269;
        } else if (skin != 2 && skin != 7) {
            if (skin == 3) {
                nightIcon = R.drawable.vector_toolbar_night_gray;
                progressBgColor = -2434342;
                progressColor = -11184811;
                disable = -5592406;
                thumbColor = -11184811;
                chapterIcon = R.drawable.vector_toolbar_chapter_gray;
                tips = -11184811;
                optionIcon = R.drawable.vector_toolbar_option_gray;
                iconTintColor = -14540254;
                bottomBgColor = -1;
            } else if (skin != 4 && skin != 8) {
                if (skin == 5) {
                    chapterIcon = R.drawable.vector_toolbar_chapter_brown;
                    progressBgColor = -13028562;
                    progressColor = -5793134;
                    disable = -9871526;
                    thumbColor = -5793134;
                    tips = -5793134;
                    nightIcon = R.drawable.vector_toolbar_night_brown;
                    optionIcon = R.drawable.vector_toolbar_option_brown;
                    iconTintColor = -4937825;
                    bottomBgColor = -13949405;
                } else if (skin == 6) {
                    chapterIcon = R.drawable.vector_toolbar_chapter_night;
                    nightIcon = R.drawable.vector_toolbar_night_night;
                    progressBgColor = -14013910;
                    progressColor = -12040120;
                    disable = -12895429;
                    thumbColor = -12040120;
                    optionIcon = R.drawable.vector_toolbar_option_night;
                    iconTintColor = -9408400;
                    bottomBgColor = -14540254;
                } else {
                    // An unknown skin zeroes the icons and colors here but leaves the progress and
                    // thumb fields with their previous values.
                    chapterIcon = 0;
                    tips = 0;
                    nightIcon = 0;
                    optionIcon = 0;
                    iconTintColor = 0;
                    bottomBgColor = 0;
                    disable = 0;
                }
            } else {
                chapterIcon = R.drawable.vector_toolbar_chapter_pink;
                progressBgColor = -992810;
                progressColor = -5085348;
                disable = -3363414;
                thumbColor = -5085348;
                tips = -11724253;
                nightIcon = R.drawable.vector_toolbar_night_pink;
                optionIcon = R.drawable.vector_toolbar_option_pink;
                iconTintColor = -11724253;
                bottomBgColor = -4115;
            }
        } else {
            chapterIcon = R.drawable.vector_toolbar_chapter_parchment;
            progressBgColor = -1449782;
            progressColor = -9347520;
            iconTintColor = -12177908;
            thumbColor = -9347520;
            tips = -9347520;
            nightIcon = R.drawable.vector_toolbar_night_parchment;
            optionIcon = R.drawable.vector_toolbar_option_parchment;
            bottomBgColor = -200232;
            disable = -4806773;
        }
        // 上一章、下一章不可用时的颜色
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disable, tips});
        // The negated state_enabled entry matches the disabled state, so a disabled button uses
        // the disable color. Every other state falls to the empty set and uses tips.
        preChapter.setTextColor(colorStateList);
        nextChapter.setTextColor(colorStateList);
        // Layer 0 is the track and layer 1 the progress; SRC mode replaces each layer's color
        // outright.
        LayerDrawable spdLayerDrawable = (LayerDrawable) readProgress.getProgressDrawable();
        spdLayerDrawable.getDrawable(0).setColorFilter(progressBgColor, PorterDuff.Mode.SRC);
        spdLayerDrawable.getDrawable(1).setColorFilter(progressColor, PorterDuff.Mode.SRC);
        readProgress.getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        readProgress.invalidate();
        menuBottom.setBackgroundColor(bottomBgColor);
        chapter.withColor(iconTintColor).withIcon(chapterIcon);
        // In night mode the button shows the day icon and the daytime title, offering a switch
        // back. Otherwise it shows the skin's night icon.
        int nightText = readSetting.isNight() ? R.string.read_menu_style_daytime : R.string.read_menu_style_night;
        night.withColor(iconTintColor).withIcon(readSetting.isNight() ? R.drawable.vector_toolbar_day_night : nightIcon).withTitle(nightText);
        option.withColor(iconTintColor).withIcon(optionIcon);
    }

    // 更多选项菜单的皮肤颜色
    private void setMoreOptionSkin() {
        int skin = readSetting.getSkin();
        // The night branch sets no background, so it keeps this starting value.
        int bgColor = -14540254;
        int textColor;
        int lineColor;
        int backIcon;
        if (skin == 1) {
            bgColor = -2036269;
            textColor = -14275553;
            lineColor = -3088956;
            backIcon = R.drawable.vector_arrow_down_green;
            // The switch resources are fields, so getSwitchIcon returns the new skin's icons from
            // here on.
            switchOffRes = R.drawable.vector_switch_off_green;
            switchOnRes = R.drawable.vector_switch_on_green;
        } else if (skin != 2 && skin != 7) {
            if (skin == 3) {
                lineColor = -1184275;
                backIcon = R.drawable.vector_arrow_down_gray;
                switchOffRes = R.drawable.vector_switch_off_gray;
                switchOnRes = R.drawable.vector_switch_on_gray;
                textColor = -14540254;
                bgColor = -1;
            } else if (skin != 4 && skin != 8) {
                if (skin == 5) {
                    bgColor = -13949405;
                    textColor = -4937825;
                    lineColor = -12897492;
                    backIcon = R.drawable.vector_arrow_down_brown;
                    switchOffRes = R.drawable.vector_switch_off_brown;
                    switchOnRes = R.drawable.vector_switch_on_brown;
                } else if (skin == 6) {
                    textColor = -9408400;
                    lineColor = -14013910;
                    backIcon = R.drawable.vector_arrow_down_night;
                    switchOffRes = R.drawable.vector_switch_off_night;
                    switchOnRes = R.drawable.vector_switch_on_night;
                } else {
                    textColor = 0;
                    bgColor = 0;
                    lineColor = 0;
                    backIcon = 0;
                }
            } else {
                bgColor = -4115;
                textColor = -11724253;
                lineColor = -597795;
                backIcon = R.drawable.vector_arrow_down_pink;
                switchOffRes = R.drawable.vector_switch_off_pink;
                switchOnRes = R.drawable.vector_switch_on_pink;
            }
        } else {
            bgColor = -200232;
            textColor = -12177908;
            lineColor = -1056308;
            backIcon = R.drawable.vector_arrow_down_parchment;
            switchOffRes = R.drawable.vector_switch_off_parchment;
            switchOnRes = R.drawable.vector_switch_on_parchment;
        }
        moreOptionMenu.setBackgroundColor(bgColor);
        View moreOption = findViewById(R.id.more_option_menu);
        ((ImageView) moreOption.findViewById(R.id.iv_menu_back)).setImageResource(backIcon);
        ((TextView) moreOption.findViewById(R.id.tv_title)).setTextColor(textColor);
        ((TextView) moreOption.findViewById(R.id.tv_full_screen)).setTextColor(textColor);
        ((TextView) moreOption.findViewById(R.id.tv_subscribe)).setTextColor(textColor);
        ((TextView) moreOption.findViewById(R.id.tv_close_screen)).setTextColor(textColor);
        intervalSystem.setTextColor(textColor);
        interval5Min.setTextColor(textColor);
        interval15Min.setTextColor(textColor);
        interval30Min.setTextColor(textColor);
        intervalNever.setTextColor(textColor);
        moreOption.findViewById(R.id.line4).setBackgroundColor(lineColor);
        moreOption.findViewById(R.id.line5).setBackgroundColor(lineColor);
        // Redraws the timeout selection with the new stroke resources without calling the host
        // back; the current value is saved again.
        setCloseTime(readSetting.getCloseScreenTime(), false);
        setEyeView();
    }

    // 选项菜单的皮肤颜色
    private void setOptionMenuSkin() {
        int skin = readSetting.getSkin();
        // The brown branch sets no popup background and the pink branch no option background, so
        // each keeps its starting value here.
        int popBgColor = -13949405;
        int optionBgColor = -4115;
        int mediumIcon;
        int smallIcon;
        int moreIcon;
        int lineColor;
        int popTextColor;
        int addIcon;
        int decIcon;
        int textColor;
        int largeIcon;
        if (skin == 1) {
            // These four backgrounds outlive this call and are used by the flip, timeout and line
            // spacing selection methods.
            itemBgRes = R.drawable.shape_rect_15_solid_green;
            strokeBgRes = R.drawable.shape_rect_15_stroke_green;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_green;
            itemSelectedBgRes = R.drawable.shape_rect_15_stroke_solid_green;
            largeIcon = R.drawable.vector_line_space_large_green;
            mediumIcon = R.drawable.vector_line_space_medium_green;
            smallIcon = R.drawable.vector_line_space_small_green;
            moreIcon = R.drawable.icon_read_menu_more_green;
            checkboxBgRes = R.drawable.setting_checkbox_selector_green;
            vipTipRes = R.drawable.icon_read_menu_vip_tip_normal;
            popBgColor = -2036269;
            optionBgColor = -2036269;
            lineColor = -3155005;
            popTextColor = -11577273;
            addIcon = R.drawable.vector_size_add_green;
            decIcon = R.drawable.vector_size_dec_green;
            textColor = -14275553;
        } else if (skin != 2 && skin != 7) {
            if (skin == 3) {
                itemBgRes = R.drawable.shape_rect_15_solid_gray;
                strokeBgRes = R.drawable.shape_rect_15_stroke_gray;
                strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_gray;
                itemSelectedBgRes = R.drawable.shape_rect_15_stroke_solid_gray;
                largeIcon = R.drawable.vector_line_space_large_gray;
                mediumIcon = R.drawable.vector_line_space_medium_gray;
                smallIcon = R.drawable.vector_line_space_small_gray;
                moreIcon = R.drawable.icon_read_menu_more_gray;
                checkboxBgRes = R.drawable.setting_checkbox_selector_gray;
                vipTipRes = R.drawable.icon_read_menu_vip_tip_normal;
                popBgColor = -1;
                optionBgColor = -1;
                lineColor = -1710619;
                popTextColor = -11184811;
                addIcon = R.drawable.vector_size_add_gray;
                decIcon = R.drawable.vector_size_dec_gray;
                textColor = -14540254;
            } else if (skin != 4 && skin != 8) {
                if (skin == 5) {
                    itemBgRes = R.drawable.shape_rect_15_solid_brown;
                    strokeBgRes = R.drawable.shape_rect_15_stroke_brown;
                    strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_brown;
                    itemSelectedBgRes = R.drawable.shape_rect_15_stroke_solid_brown;
                    largeIcon = R.drawable.vector_line_space_large_brown;
                    mediumIcon = R.drawable.vector_line_space_medium_brown;
                    smallIcon = R.drawable.vector_line_space_small_brown;
                    moreIcon = R.drawable.icon_read_menu_more_brown;
                    checkboxBgRes = R.drawable.setting_checkbox_selector_brown;
                    vipTipRes = R.drawable.icon_read_menu_vip_tip_brown;
                    optionBgColor = -13949405;
                    lineColor = -12897492;
                    popTextColor = -5793134;
                    addIcon = R.drawable.vector_size_add_brown;
                    decIcon = R.drawable.vector_size_dec_brown;
                    textColor = -4937825;
                } else if (skin == 6) {
                    itemBgRes = R.drawable.shape_rect_15_solid_night;
                    strokeBgRes = R.drawable.shape_rect_15_stroke_night;
                    strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_night;
                    itemSelectedBgRes = R.drawable.shape_rect_15_stroke_solid_night;
                    largeIcon = R.drawable.vector_line_space_large_night;
                    mediumIcon = R.drawable.vector_line_space_medium_night;
                    smallIcon = R.drawable.vector_line_space_small_night;
                    moreIcon = R.drawable.icon_read_menu_more_night;
                    checkboxBgRes = R.drawable.setting_checkbox_selector_night;
                    vipTipRes = R.drawable.icon_read_menu_vip_tip_night;
                    popBgColor = -14540254;
                    optionBgColor = -14540254;
                    lineColor = -14013910;
                    popTextColor = -12040120;
                    addIcon = R.drawable.vector_size_add_night;
                    decIcon = R.drawable.vector_size_dec_night;
                    textColor = -9408400;
                } else {
                    popBgColor = 0;
                    optionBgColor = 0;
                    lineColor = 0;
                    popTextColor = 0;
                    addIcon = 0;
                    decIcon = 0;
                    textColor = 0;
                    largeIcon = 0;
                    mediumIcon = 0;
                    smallIcon = 0;
                    moreIcon = 0;
                }
            } else {
                itemBgRes = R.drawable.shape_rect_15_solid_pink;
                strokeBgRes = R.drawable.shape_rect_15_stroke_pink;
                strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_pink;
                itemSelectedBgRes = R.drawable.shape_rect_15_stroke_solid_pink;
                largeIcon = R.drawable.vector_line_space_large_pink;
                mediumIcon = R.drawable.vector_line_space_medium_pink;
                smallIcon = R.drawable.vector_line_space_small_pink;
                moreIcon = R.drawable.icon_read_menu_more_pink;
                checkboxBgRes = R.drawable.setting_checkbox_selector_pink;
                vipTipRes = R.drawable.icon_read_menu_vip_tip_normal;
                popBgColor = -4115;
                lineColor = -992810;
                popTextColor = -5085348;
                addIcon = R.drawable.vector_size_add_pink;
                decIcon = R.drawable.vector_size_dec_pink;
                textColor = -11724253;
            }
        } else {
            itemBgRes = R.drawable.shape_rect_15_solid_parchment;
            strokeBgRes = R.drawable.shape_rect_15_stroke_parchment;
            strokeSelectedBgRes = R.drawable.shape_rect_15_stroke_selected_parchment;
            itemSelectedBgRes = R.drawable.shape_rect_15_stroke_solid_parchment;
            largeIcon = R.drawable.vector_line_space_large_parchment;
            mediumIcon = R.drawable.vector_line_space_medium_parchment;
            smallIcon = R.drawable.vector_line_space_small_parchment;
            moreIcon = R.drawable.icon_read_menu_more_parchment;
            checkboxBgRes = R.drawable.setting_checkbox_selector_parchment;
            vipTipRes = R.drawable.icon_read_menu_vip_tip_normal;
            popBgColor = -200232;
            optionBgColor = -200232;
            lineColor = -1449782;
            popTextColor = -9347520;
            addIcon = R.drawable.vector_size_add_parchment;
            decIcon = R.drawable.vector_size_dec_parchment;
            textColor = -12177908;
        }
        Skin skinAngle = findViewById(R.id.skin_angle);
        Skin skinPlumBlossom = findViewById(R.id.skin_plum_blossom);
        YYLog.logE("skin", " skin=" + skin);
        // Only the two picture skins swap their circle icons for night versions.
        if (skin == 6) {
            skinAngle.setIcon(R.mipmap.skin_angle_menu_circle_logo_night);
            skinPlumBlossom.setIcon(R.mipmap.skin_plum_blossom_menu_circle_logo_night);
        } else {
            skinAngle.setIcon(R.mipmap.skin_angle_menu_circle_logo);
            skinPlumBlossom.setIcon(R.mipmap.skin_plum_blossom_menu_circle_logo);
        }
        ((GradientDrawable) progressPop.getBackground()).setColor(popBgColor);
        progressTitle.setTextColor(popTextColor);
        progressPercent.setTextColor(popTextColor);
        optionMenu.setBackgroundColor(optionBgColor);
        // 亮度拖动条
        LayerDrawable progressDrawable = (LayerDrawable) brightnessProgress.getProgressDrawable();
        progressDrawable.getDrawable(0).setColorFilter(lineColor, PorterDuff.Mode.SRC);
        progressDrawable.getDrawable(1).setColorFilter(textColor, PorterDuff.Mode.SRC);
        // thumbColor was set by setMainMenuSkin, which setSkin calls before this method.
        brightnessProgress.getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP);
        brightnessProgress.invalidate();
        ((TextView) optionMenu.findViewById(R.id.tv_brightness)).setTextColor(textColor);
        optionMenu.findViewById(R.id.brightness_line).setBackgroundColor(lineColor);
        ((TextView) optionMenu.findViewById(R.id.system_brightness)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.font_size_title)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.font_size)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.line_space_title)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.tv_theme)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.tv_flip_type)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.flip_cover)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.flip_simulation)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.flip_slide)).setTextColor(textColor);
        ((TextView) optionMenu.findViewById(R.id.flip_scroll)).setTextColor(textColor);
        TextView moreOption = optionMenu.findViewById(R.id.tv_more_option);
        moreOption.setTextColor(textColor);
        moreOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, moreIcon, 0);
        textAutoLayout.setTextColor(textColor);
        eyeshieldView.setTextColor(textColor);
        optionMenu.findViewById(R.id.v_bottom_line).setBackgroundColor(lineColor);
        // 增减字体
        View fontAdd = optionMenu.findViewById(R.id.font_size_add);
        ((ImageView) fontAdd.findViewById(R.id.iv_size_add)).setImageResource(addIcon);
        fontAdd.setBackgroundResource(itemBgRes);
        View fontDec = optionMenu.findViewById(R.id.font_size_dec);
        ((ImageView) fontDec.findViewById(R.id.iv_size_dec)).setImageResource(decIcon);
        fontDec.setBackgroundResource(itemBgRes);
        tvFont.setTextColor(textColor);
        tvFont.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, moreIcon, 0);
        layoutFont.setBackgroundResource(itemBgRes);
        ((ImageView) optionMenu.findViewById(R.id.line_space_small).findViewById(R.id.iv_space_small)).setImageResource(smallIcon);
        ((ImageView) optionMenu.findViewById(R.id.line_space_normal).findViewById(R.id.iv_space_medium)).setImageResource(mediumIcon);
        ((ImageView) optionMenu.findViewById(R.id.line_space_large).findViewById(R.id.iv_space_large)).setImageResource(largeIcon);
        optionMenu.findViewById(R.id.cb_sys_brightness).setBackgroundResource(checkboxBgRes);
        // Line spacing and flip selection are redrawn with the new resources. setFlipMode is
        // called with save set to false, so nothing is stored and the host is not told.
        setLineSpaceViewSkin(readSetting.getLineSpace());
        setFlipMode(readSetting.getFlipPageMode(), false);
        refreshOptionVipTip();
    }

    // 一级菜单顶部的皮肤颜色
    private void setTopMenuSkin() {
        int skin = readSetting.getSkin();
        // Night forces index 6 for the top bar, whatever skin is stored.
        if (readSetting.isNight()) {
            skin = 6;
        }
        int bgColor = -14540254;
        int backIcon;
        int optionIcon;
        if (skin == 1) {
            bgColor = -2036269;
            backIcon = R.drawable.vector_back_green;
            bookMarkInactiveIcon = R.drawable.vector_bookmark_add_green;
            bookMarkActiveIcon = R.drawable.vector_bookmark_remove_green;
            downloadIcon = R.drawable.vector_download_green;
            downloadingIcon = R.drawable.vector_downloading_green;
            downloadedIcon = R.drawable.vector_downloaded_green;
            optionIcon = R.drawable.vector_book_option_green;
            menuTextColor = -14275553;
            downloadedTextColor = -8221575;
        } else if (skin != 2 && skin != 7) {
            if (skin == 3) {
                bookMarkInactiveIcon = R.drawable.vector_bookmark_add_gray;
                bookMarkActiveIcon = R.drawable.vector_bookmark_remove_gray;
                downloadIcon = R.drawable.vector_download_gray;
                downloadingIcon = R.drawable.vector_downloading_gray;
                downloadedIcon = R.drawable.vector_downloaded_gray;
                menuTextColor = -14540254;
                downloadedTextColor = -7303024;
                backIcon = R.drawable.vector_back_gray;
                optionIcon = R.drawable.vector_book_option_gray;
                bgColor = -1;
            } else if (skin != 4 && skin != 8) {
                if (skin == 5) {
                    bgColor = -13949405;
                    backIcon = R.drawable.vector_back_brown;
                    bookMarkInactiveIcon = R.drawable.vector_bookmark_add_brown;
                    bookMarkActiveIcon = R.drawable.vector_bookmark_remove_brown;
                    downloadIcon = R.drawable.vector_download_brown;
                    downloadingIcon = R.drawable.vector_downloading_brown;
                    downloadedIcon = R.drawable.vector_downloaded_brown;
                    optionIcon = R.drawable.vector_book_option_brown;
                    menuTextColor = -5793134;
                    downloadedTextColor = -9871526;
                } else {
                    backIcon = R.drawable.vector_back_night;
                    bookMarkInactiveIcon = R.drawable.vector_bookmark_add_night;
                    bookMarkActiveIcon = R.drawable.vector_bookmark_remove_night;
                    downloadIcon = R.drawable.vector_download_night;
                    downloadingIcon = R.drawable.vector_downloading_night;
                    downloadedIcon = R.drawable.vector_downloaded_night;
                    optionIcon = R.drawable.vector_book_option_night;
                    menuTextColor = -9408400;
                    downloadedTextColor = -12040120;
                }
            } else {
                bgColor = -4115;
                backIcon = R.drawable.vector_back_pink;
                bookMarkInactiveIcon = R.drawable.vector_bookmark_add_pink;
                bookMarkActiveIcon = R.drawable.vector_bookmark_remove_pink;
                downloadIcon = R.drawable.vector_download_pink;
                downloadingIcon = R.drawable.vector_downloading_pink;
                downloadedIcon = R.drawable.vector_downloaded_pink;
                optionIcon = R.drawable.vector_book_option_pink;
                menuTextColor = -11724253;
                downloadedTextColor = -5864312;
            }
        } else {
            bgColor = -200232;
            backIcon = R.drawable.vector_back_parchment;
            bookMarkInactiveIcon = R.drawable.vector_bookmark_add_yellow;
            bookMarkActiveIcon = R.drawable.vector_bookmark_remove_yellow;
            downloadIcon = R.drawable.vector_download_yellow;
            downloadingIcon = R.drawable.vector_downloading_yellow;
            downloadedIcon = R.drawable.vector_downloaded_yellow;
            optionIcon = R.drawable.vector_book_option_parchment;
            menuTextColor = -12177908;
            downloadedTextColor = -4806773;
        }
        // The navigation spacer, top bar and status bar strip all share the top bar color.
        navigationBackground.setBackgroundColor(bgColor);
        back.setImageResource(backIcon);
        bookOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, optionIcon, 0, 0);
        bookOption.setTextColor(menuTextColor);
        bookMark.setTextColor(menuTextColor);
        menuTopBackground.setBackgroundColor(bgColor);
        statusBarBackground.setBackgroundColor(bgColor);
    }

    /**
     * 根据皮肤颜色，切换加入书架按钮的背景色
     */
    private void setBookshelfColor() {
        int skin = readSetting.getSkin();
        if (readSetting.isNight()) {
            skin = 6;
        }
        // Recolors the existing background drawable. An index outside the known skins leaves the
        // previous colors.
        GradientDrawable gd = (GradientDrawable) bookCart.getBackground();
        if (skin == 1) {
            gd.setColor(getResources().getColor(R.color.color_4f5847));
            bookCart.setTextColor(getResources().getColor(R.color.color_E0EDD3));
        } else if (skin != 2 && skin != 7) {
            if (skin == 3) {
                gd.setColor(getResources().getColor(R.color.color_555555));
                bookCart.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            } else if (skin != 4 && skin != 8) {
                if (skin == 5) {
                    gd.setColor(getResources().getColor(R.color.color_A79A92));
                    bookCart.setTextColor(getResources().getColor(R.color.color_47413e));
                } else if (skin == 6) {
                    gd.setColor(getResources().getColor(R.color.color_484848));
                    bookCart.setTextColor(getResources().getColor(R.color.color_222222));
                }
            } else {
                gd.setColor(getResources().getColor(R.color.color_b2675c));
                bookCart.setTextColor(getResources().getColor(R.color.color_FFEFED));
            }
        } else {
            gd.setColor(getResources().getColor(R.color.color_715E40));
            bookCart.setTextColor(getResources().getColor(R.color.color_f7ebca));
        }
        bookCart.setBackground(gd);
    }

    private void setNight() {
        // Night takes its colors from the night Skin view and sends index 6 to the host, but
        // leaves the stored skin untouched so the day skin returns when night ends.
        if (readSetting.isNight()) {
            Skin skin = findViewById(R.id.skin_night);
            callBack.onClickSkin(skin.getBgColor(), skin.getTextColor(), skin.getBarBgColor(), false, 6);
            setFloatViewTheme(6);
            openVipCover.setVisibility(VISIBLE);
            iss_widget_exc_vip.setImageResource(R.drawable.icon_widget_exc_vip_night);
        } else {
            // In day mode the skin index is derived and written back without saving; the callers
            // that changed the setting save it. The parchment flag is true for skins 2 and 7.
            int skin = getSkinIndex(readSetting);
            readSetting.setSkin(skin);
            callBack.onClickSkin(readSetting.getBgColor(), readSetting.getTextColor(), readSetting.getBarBgColor(), skin == 2 || skin == 7, skin);
            setFloatViewTheme(skin);
            openVipCover.setVisibility(GONE);
            if (skin == 5) {
                iss_widget_exc_vip.setImageResource(R.drawable.icon_widget_exc_vip_brown);
            } else {
                iss_widget_exc_vip.setImageResource(R.drawable.icon_widget_exc_vip_normal);
            }
        }
        // The top bar runs after the theme is chosen, and it refills the icon fields that later
        // calls read.
        setTopMenuSkin();
        // 切换皮肤，更新听书图标
        updateVoiceButtonState();
        setSkin();
        setBookshelfColor();
    }

    public boolean isNight() {
        // Returns false before settings are loaded.
        if (readSetting == null) {
            return false;
        }
        return readSetting.isNight();
    }

    public boolean isVip() {
        return AppPrefs.isVip();
    }

    /**
     * 当前为滚动翻页且无权使用时返回 true
     */
    public boolean needResetScrollMode() {
        // True only in scroll mode when a block config exists and it denies scrolling for this
        // user's VIP state. Without a config, scroll mode is kept.
        if (readSetting != null && readSetting.getFlipPageMode() == 4) {
            if (AppConfigManager.getInstance().getBlockConfig() == null) {
                return false;
            }
            return !AppConfigManager.getInstance().getBlockConfig().isNormalSlideVip(isVip());
        }
        return false;
    }

    /**
     * The host applies the spacing first; the value is then stored and saved.
     */
    private void setLineSpace(int space) {
        callBack.onClickLine(space);
        readSetting.setLineSpace(space);
        readSetting.save();
    }

    /**
     * 更新翻页方式的选中状态
     */
    public void setFlipMode(int mode, boolean save) {
        View flipCover = findViewById(R.id.flip_cover);
        flipCover.setBackgroundResource(strokeBgRes);
        View flipSimulation = findViewById(R.id.flip_simulation);
        flipSimulation.setBackgroundResource(strokeBgRes);
        View flipSlide = findViewById(R.id.flip_slide);
        flipSlide.setBackgroundResource(strokeBgRes);
        View flipScroll = findViewById(R.id.flip_scroll);
        flipScroll.setBackgroundResource(strokeBgRes);

        if (mode == 1) {
            flipCover.setBackgroundResource(strokeSelectedBgRes);
        } else if (mode == 2) {
            flipSimulation.setBackgroundResource(strokeSelectedBgRes);
        } else if (mode == 3) {
            flipSlide.setBackgroundResource(strokeSelectedBgRes);
        } else if (mode == 4) {
            flipScroll.setBackgroundResource(strokeSelectedBgRes);
        }
        if (save)
            setFlipPageMode(mode);
    }

    /**
     * A missing block config counts as allowed. INVISIBLE rather than GONE keeps the entry's space
     * in the row, and a show event is reported only when it is visible.
     */
    private void updateFlipScrollVisibility() {
        BlockConfig config = AppConfigManager.getInstance().getBlockConfig();
        boolean normalSlideVip = config == null ? true : AppConfigManager.getInstance().getBlockConfig().isNormalSlideVip(isVip());
        boolean show = true;
        if (!normalSlideVip || AppState.INSTANCE.getAppMode() == 3 || AppState.INSTANCE.getAppMode() == 2) {
            show = false;
        }
        findViewById(R.id.flip_scroll_fl).setVisibility(show ? VISIBLE : INVISIBLE);
        if (show) {
            reportFlipScroll("show");
        }
    }

    public void showMenu(boolean autoReadStart) {
        // Opening an already visible menu does nothing, so reports and panel resets are not
        // repeated.
        if (isShown()) {
            return;
        }
        if (AppState.INSTANCE.getAppMode() != 2) {
            // Without auto page, the eye shield and more-options entries get 50 dp margins; with
            // it they get 10 dp, to fit the third entry between them.
            if (!isLdReadModes) {
                textAutoLayout.setVisibility(GONE);
                ((RelativeLayout.LayoutParams) eyeshieldView.getLayoutParams()).leftMargin = DensityUtil.dp2px(50.0f);
                ((RelativeLayout.LayoutParams) moreOptionView.getLayoutParams()).rightMargin = DensityUtil.dp2px(50.0f);
            } else {
                textAutoLayout.setVisibility(VISIBLE);
                // The label and the Boolean tag both record whether auto reading is running. The
                // click handler reads the tag to choose between turning it off and turning it on.
                textAutoLayout.setText(autoReadStart ? "退出自动翻页" : "自动翻页");
                textAutoLayout.setTag(Boolean.valueOf(autoReadStart));
                ((RelativeLayout.LayoutParams) eyeshieldView.getLayoutParams()).leftMargin = DensityUtil.dp2px(10.0f);
                ((RelativeLayout.LayoutParams) moreOptionView.getLayoutParams()).rightMargin = DensityUtil.dp2px(10.0f);
                StatisticsManager.getInstance().report("12-21-31", "show",
                        StatisticsManager.getInstance().buildParams(callBack.getReadBook().getBookId(), trace, ""));
            }
        }
        setVisibility(VISIBLE);
        // The listening entry is anchored above the main bar, and the top bar is shown again after
        // the option panel hid it.
        setConstraintBottomToTop(R.id.ll_menu_bottom);
        setTopMenuVisibility(true);
        if (activity instanceof ReadActivity) {
            StatisticsManager.getInstance().report("12-2-1", "show",
                    StatisticsManager.getInstance().buildParams(callBack.getReadBook().getBookId(), trace, ""));
            HashMap<String, String> buildParams = new HashMap<>();
            buildParams.put("fontSize", "" + readSetting.getFontSize());
            StatisticsManager.getInstance().report("12-21-1", "show",
                    StatisticsManager.getInstance().buildParams(callBack.getReadBook().getBookId(), trace, buildParams));
        }
        if (callBack != null) {
            // The bookshelf button shows only outside app modes 2 and 3, for books not on the
            // shelf with fewer than 5 valid chapters. Otherwise the coin exchange entry may show
            // instead.
            if (AppState.INSTANCE.getAppMode() != 3 && AppState.INSTANCE.getAppMode() != 2 && !callBack.isInBookShelf()
                    && callBack.getValidChapterNum() < 5) {
                bookCart.setVisibility(VISIBLE);
                StatisticsManager.getInstance().report("12-21-16", "show", new HashMap<>());
            } else {
                bookCart.setVisibility(GONE);
                refreshExcVipView();
            }
        }
        callBack.showReadMenu();
        findViewById(R.id.main_menu).setVisibility(VISIBLE);
        findViewById(R.id.brightness_menu).setVisibility(GONE);
        findViewById(R.id.option_menu).setVisibility(GONE);
        callBack.onMenuHeightChange(true, false, false);
        updateSkinSelection();
        // The seek bar is zero-based: a book with 120 chapters gets max 119, and the host's read
        // progress is used as the chapter index.
        readProgress.setMax(callBack.getReadBookChapterCount() - 1);
        readProgress.setProgress(callBack.getReadProgress());
        if (readSetting != null) {
            ((SeekBar) findViewById(R.id.brightness_progress)).setProgress(readSetting.getBrightness());
            setLineSpaceViewSkin(readSetting.getLineSpace());
            ((TextView) findViewById(R.id.font_size)).setText("" + readSetting.getFontSize());
        }
        updateBmBookView();
        if (!callBack.isMark()) {
            StatisticsManager.getInstance().report("12-21-15", "show", new HashMap<>());
        }

        // Download status is reported as 0 when not started, 2 when the task status is 5
        // (complete), and 1 for anything else.
        if (downloadStatus.getVisibility() == VISIBLE) {
            HashMap<String, String> extMap = new HashMap<>();
            if (callBack != null) {
                if (callBack.getReadBook() != null) {
                    extMap.put("bookId", String.valueOf(callBack.getReadBook().getBookId()));
                }
                if (callBack.getDownloadTaskStatus() == 0) {
                    extMap.put("status", "0");           // 缓存未进行
                } else if (callBack.getDownloadTaskStatus() == 5) {
                    extMap.put("status", "2");           // 缓存全部完成
                } else {
                    extMap.put("status", "1");           // 缓存进行中
                }
            }
            StatisticsManager.getInstance().report("12-21-14", "show",
                    StatisticsManager.getInstance().buildParams(0, trace, extMap));
        }
        // Each opening may rotate to the next VIP entry.
        refreshVipView();
    }

    public void showTtsButton() {
        // A hidden entry stays hidden, and no show event is reported.
        if (ttsEntryHidden) {
            return;
        }
        voiceToText.setVisibility(VISIBLE);
        StatisticsManager.getInstance().report("12-20-1", "show", new HashMap<>());
    }

    public void hideMenu() {
        // Only a visible menu is closed. It resets to the main bar, hides both entries that
        // showMenu decides on, and tells the host that the menu and the more-options panel are
        // closed.
        if (isShown()) {
            findViewById(R.id.main_menu).setVisibility(View.VISIBLE);
            findViewById(R.id.option_menu).setVisibility(View.GONE);
            findViewById(R.id.more_option_menu).setVisibility(View.GONE);
            bookCart.setVisibility(GONE);
            iss_widget_exc_vip.setVisibility(GONE);
            setVisibility(View.GONE);
            if (callBack != null) {
                callBack.closeReadMenu();
                callBack.closeMoreOption();
                callBack.onMenuHeightChange(false, false, false);
            }
        }
    }

    /**
     * Like hideMenu, but it runs even when the menu is not shown, does not call closeReadMenu and
     * leaves the bookshelf and exchange entries as they are.
     */
    public void closeMoreOption() {
        findViewById(R.id.main_menu).setVisibility(View.VISIBLE);
        findViewById(R.id.option_menu).setVisibility(View.GONE);
        findViewById(R.id.more_option_menu).setVisibility(View.GONE);
        setVisibility(View.GONE);
        callBack.closeMoreOption();
        callBack.onMenuHeightChange(false, false, false);
    }

    /**
     * Indexes: 0 system, 1 five minutes, 2 fifteen, 3 thirty, 4 never. Any other value leaves no
     * button selected. The value is stored and saved on every call, even when isCallBack is false
     * and the host is not told.
     */
    private void setCloseTime(int closeScreenTime, boolean isCallBack) {
        intervalSystem.setBackgroundResource(strokeBgRes);
        interval5Min.setBackgroundResource(strokeBgRes);
        interval15Min.setBackgroundResource(strokeBgRes);
        interval30Min.setBackgroundResource(strokeBgRes);
        intervalNever.setBackgroundResource(strokeBgRes);
        if (closeScreenTime == 0) {
            intervalSystem.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 1) {
            interval5Min.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 2) {
            interval15Min.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 3) {
            interval30Min.setBackgroundResource(strokeSelectedBgRes);
        } else if (closeScreenTime == 4) {
            intervalNever.setBackgroundResource(strokeSelectedBgRes);
        }
        readSetting.setCloseScreenTime(closeScreenTime);
        readSetting.save();
        if (isCallBack) {
            callBack.onCloseScreenTime(closeScreenTime);
        }
    }

    private void reportCloseTime(int buttonId) {
        // Sent as the numeric parameter of the more-options event; the click handler passes the
        // timeout index plus 1.
        StatisticsManager.getInstance().report("9-1-1", "click", StatisticsManager.getInstance().buildParams(buttonId, "", ""));
    }

    public void updateChapterMax() {
        if (readProgress != null) {
            // Sets the last valid index to count minus 1 and unlocks the seek bar, which the
            // constructor disabled.
            readProgress.setMax(callBack.getReadBookChapterCount() - 1);
            readProgress.setEnabled(true);
        }
    }

    private void refreshDownloadStatus() {
        updateDownloadStatus(chapterStatus, hasNewChapter, statusDesc);
    }

    /**
     * The arguments are cached so skin changes can redraw the button. Each call first resets to
     * the default text color and icon, then adjusts: status 5 gets the downloaded color, plus the
     * downloaded icon only when there is no new chapter; status 1 or 2 gets the downloading icon.
     */
    public void updateDownloadStatus(int status, boolean hasNewChapter, String statusDesc) {
        chapterStatus = status;
        this.hasNewChapter = hasNewChapter;
        this.statusDesc = statusDesc;
        downloadStatus.setTextColor(menuTextColor);
        downloadStatus.setText(statusDesc);
        downloadStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadIcon, 0, 0);

        if (status == 5) {
            if (!hasNewChapter) {
                downloadStatus.setTextColor(downloadedTextColor);
                downloadStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadedIcon, 0, 0);
            } else {
                downloadStatus.setTextColor(downloadedTextColor);
            }
        } else if (status == 2 || status == 1) {
            downloadStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadingIcon, 0, 0);
        }
    }

    @Override
    public void buySucceed(int bizType) {
        callBack.onBuyVipSucceed();
        if (bizType == 4) {
            waitOpenAutoPage = true;
        }
    }

    private void setFlipPageMode(int mode) {
        readSetting.setFlipPageMode(mode);
        readSetting.save();
        // The host receives the stored skin index along with the new mode.
        callBack.onFlipPageMode(mode, readSetting.getSkin());
    }

    private void setBrightnessChecked(boolean enable) {
        ((CheckBox) findViewById(R.id.cb_sys_brightness)).setChecked(enable);
    }

    /**
     * All three buttons are reset, then one is highlighted: 20 selects small, 40 normal, and any
     * other value such as 60 selects large.
     */
    private void setLineSpaceViewSkin(int space) {
        findViewById(R.id.line_space_small).setBackgroundResource(itemBgRes);
        findViewById(R.id.line_space_normal).setBackgroundResource(itemBgRes);
        findViewById(R.id.line_space_large).setBackgroundResource(itemBgRes);

        if (space == 20) {
            findViewById(R.id.line_space_small).setBackgroundResource(itemSelectedBgRes);
        } else if (space == 40) {
            findViewById(R.id.line_space_normal).setBackgroundResource(itemSelectedBgRes);
        } else {
            findViewById(R.id.line_space_large).setBackgroundResource(itemSelectedBgRes);
        }
    }

    /**
     * Font size moves one step within 12 to 40. At 40 a further increase keeps 40 and still saves
     * and notifies the host; 20 increased becomes 21.
     */
    private void setFontSize(boolean add) {
        int fontSize = readSetting.getFontSize();
        if (add && fontSize < 40) {
            fontSize++;
        }
        if (!add && fontSize > 12) {
            fontSize--;
        }
        readSetting.setFontSize(fontSize);
        readSetting.save();
        ((TextView) findViewById(R.id.font_size)).setText("" + fontSize);
        setFontSize(fontSize);
    }

    private void setTopMenuVisibility(boolean isShow) {
        if (menuTopBackground != null) {
            menuTopBackground.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    private void onVipItemClick(ReadShowVipBean vipTips, View view) {
        // When offline the user gets a toast and no purchase page opens. Otherwise the entry's
        // mode and the current rotation index go to the host.
        if (!callBack.checkAndShowBaseModeDilog()) {
            if (!Util.Network.isConnected()) {
                ToastUtil.show(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
            callBack.launchOpenVip(vipTips.mode, index);
            reportVipClick();
        }
    }

    private void reportVipClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        StatisticsManager.getInstance().report("12-21-27", "click",
                StatisticsManager.getInstance().buildParams(0, trace, params));
    }

    private void reportVipShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        StatisticsManager.getInstance().report("12-21-27", "show",
                StatisticsManager.getInstance().buildParams(0, trace, params));
    }

    private void reportVipEntranceShow() {
        StatisticsManager.getInstance().report("12-21-26", "show",
                StatisticsManager.getInstance().buildParams(0, trace, ""));
    }

    /**
     * A closed button is INVISIBLE rather than GONE, which lets stopSpeech bring it back. The play
     * button is refreshed even when the entry is left alone.
     */
    public void updateTtsButton(boolean ttsBtnOpen) {
        if (voiceToText != null && AppState.INSTANCE.getAppMode() != 2 && !ttsEntryHidden) {
            voiceToText.setVisibility(ttsBtnOpen ? VISIBLE : INVISIBLE);
            if (ttsBtnOpen) {
                StatisticsManager.getInstance().report("12-20-1", "show", new HashMap<>());
            }
        }
        updatePlayButton();
    }

    private void showUnlockAutoPageDialog(CoinExcChangeBean.ExchangeVolPagingBean bean) {
        // Without an exchange offer no dialog appears.
        if (bean == null) {
            return;
        }
        // The dialog shows the coin price, and needLogin equal to 1 tells it a login is required
        // first.
        UnlockAutoPageDialog dialog = UnlockAutoPageDialog.newInstance(String.valueOf(bean.getCoins()), bean.getNeedLogin().intValue() == 1);
        dialog.setListener(new UnlockAutoPageDialog.UnlockListener() {
            @Override
            public void onConfirm() {
                // Starts the recharge page with biz type 4 and this view as listener, so
                // buySucceed queues auto page once the purchase completes.
                ChapterApi.instance().startRechargeWebView(ReadMenu.this.getContext(), 4, "购买会员",
                        ActionUrl.URL_AD_VIP_WITH_CALLBACK, ReadMenu.this, "12-1-7");
            }

            @Override
            public void onClickCoinExc() {
                new ExchangeHelper(new ExchangeHelper.ExchangeListener() {
                    @Override
                    public void onExchangeSuccess(@NonNull String data, int coinNum) {
                        // On success the dialog closes, the exchange is recorded through AppUtils,
                        // auto page starts, the menu hides, and the account info is refreshed.
                        ToastUtil.show(EvveZaApplication.getContext(), "兑换成功", Toast.LENGTH_SHORT);
                        dialog.dismissDialog();
                        AppUtils.markAutoPageExchanged();
                        if (callBack != null) {
                            callBack.onAutoPageOn();
                            hideMenu();
                        }
                        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 35);
                        StatisticsManager.getInstance().report("12-64-4", "click", new HashMap<>());
                    }

                    @Override
                    public void onExchangeFailure(@NonNull String msg) {
                        // The failure message is posted to the UI thread before showing the toast.
                        YYHandler.getInstance()
                                .runOnUi(() -> ToastUtil.show(EvveZaApplication.getContext(), msg, Toast.LENGTH_SHORT));
                    }
                }).exchange(ReadMenu.this.getContext(), String.valueOf(bean.getId()), "", bean.getCoins(), 7);
            }

            @Override
            public void onLogin(String trace) {
                if (callBack != null) {
                    callBack.onLogin(trace);
                }
            }
        });
        // Needs a FragmentActivity host; activity must not be null here.
        dialog.show(activity.getSupportFragmentManager(), "UnlockAutoPageDlg");
    }

    /**
     * 隐藏听书悬浮窗
     */
    public void hideListenCard() {
        // Only hides the card; playback and the speech service keep running, unlike stopSpeech.
        if (constraintLayout != null) {
            constraintLayout.setVisibility(GONE);
            new StringBuilder().append("点击播放按钮 == ReadMenu 关闭菜单听书悬浮窗 == ").append(constraintLayout.getVisibility() == GONE).toString();
        }
    }

    private void startSpeech() {
        try {
            // Opens the speech screen for the listened book at its listen chapter with the stored
            // TTS config and a slide-in animation, then closes the menu. Any exception is printed
            // and swallowed.
            if (bookItem != null && activity instanceof ReadActivity) {
                TtsConfigBean ttsConfigBean = AppPrefs.getTtsConfig();
                SpeechActivity2.start(activity, bookItem.getBookId(), bookItem.getListenChapterIndex(), bookItem.getBookName(),
                        "FloatingView", ((ReadActivity) activity).isInBookShelf(), ttsConfigBean);
                activity.overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
                hideMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭听书
     */
    public void stopSpeech() {
        // Stopping releases the synthesizer, hides the card, marks the play state as stopped,
        // stops SpeechService and clears the stored wish to show the card.
        StatisticsManager.getInstance().report("12-24-2", "click", new HashMap<>());
        if (bookItem != null) {
            BiReporter.sendTtsButton(activity, bookItem.getBookId(), bookItem.getBookType(), 13, "close", "", bookItem.getSource());
        }
        SpeechSynthesizer.getInstance().release();
        constraintLayout.setVisibility(GONE);
        EvveZaApplication.playState = "iflyStop";
        Intent serviceIntent = new Intent(activity, SpeechService.class);
        activity.stopService(serviceIntent);
        AppPrefs.setTtsShowFloatView(false);
        // 停止听书后恢复听书入口
        if (voiceToText.getVisibility() == INVISIBLE) {
            voiceToText.setVisibility(VISIBLE);
            StatisticsManager.getInstance().report("12-20-1", "show", new HashMap<>());
        }
    }

    /**
     * 刷新听书悬浮窗的书籍与播放状态
     */
    public void refreshBookState() {
        int ttsBookId = AppPrefs.getTtsBookId();
        // A non-positive stored book id means nothing is being listened to, and the card is left
        // as it is.
        if (ttsBookId <= 0) return;
        bookItem = BookShelfManager.getInstance().getBookItem(ttsBookId);
        // The card shows only when the book is still on the shelf and the stored preference asks
        // for the card.
        boolean showFloatView = bookItem != null && AppPrefs.isTtsShowFloatView();
        constraintLayout.setVisibility(showFloatView ? VISIBLE : GONE);
        if (showFloatView) {
            ImageLoader.loadCover(circularImageView, bookItem.getBookCover());
        }
        updatePlayButton();
    }

    /**
     * 更新听书入口图标
     */
    private void updateVoiceButtonState() {
        int mSkin = readSetting.getSkin();
        // Night forces the night icon; an unknown skin gives 0 and clears the image.
        if (readSetting.isNight()) mSkin = 6;
        int imageLeftId = 0;
        if (mSkin == 1) imageLeftId = R.drawable.vector_tts_icon_green;
        else if (mSkin == 2 || mSkin == 7) imageLeftId = R.drawable.vector_tts_icon_parchment;
        else if (mSkin == 3) imageLeftId = R.drawable.vector_tts_icon_gray;
        else if (mSkin == 4 || mSkin == 8) imageLeftId = R.drawable.vector_tts_icon_pink;
        else if (mSkin == 5) imageLeftId = R.drawable.vector_tts_icon_brown;
        else if (mSkin == 6) imageLeftId = R.drawable.vector_tts_icon_night;
        voiceToText.setImageResource(imageLeftId);
    }

    private void setFloatViewTheme(int theme) {
        // Theme 5 gets the brown card, 6 the night card with the cover mask, and every other value
        // the default card. The play icon follows the current play state.
        if (theme == 5) {
            floatBgRes = R.drawable.bg_a79a92_22dp;
            floatPlayRes = R.drawable.vector_float_play_brown;
            floatPauseRes = R.drawable.vector_float_pause_brown;
            floatCloseRes = R.drawable.vector_float_close_brown;
        } else if (theme == 6) {
            floatBgRes = R.drawable.bg_484848_22dp;
            floatPlayRes = R.drawable.vector_float_play_night;
            floatPauseRes = R.drawable.vector_float_pause_night;
            floatCloseRes = R.drawable.vector_float_close_night;
        } else {
            floatBgRes = R.drawable.bg_555555_22dp;
            floatPlayRes = R.drawable.vector_float_play_white;
            floatPauseRes = R.drawable.vector_float_pause_white;
            floatCloseRes = R.drawable.vector_float_close_white;
        }
        constraintLayout.setBackground(ContextCompat.getDrawable(activity, floatBgRes));
        playButton.setImageResource(EvveZaApplication.playState.equals("iflyPlaying") ? floatPauseRes : floatPlayRes);
        coverNightMask.setVisibility(theme == 6 ? VISIBLE : GONE);
        closePop.setImageResource(floatCloseRes);
    }

    private void updatePlayButton() {
        // Pause icon and spinning cover only while the play state is playing and the speech
        // manager is not interrupted; anything else shows play and pauses the spin.
        if (EvveZaApplication.playState.equals("iflyPlaying") && !SpeechManager.getInstance().interrupted) {
            playButton.setImageResource(floatPauseRes);
            resumeAnimator();
        } else {
            playButton.setImageResource(floatPlayRes);
            pauseAnimator();
        }
    }

    private void onSpeechPlayClick() {
        BiReporter.sendTtsButton(activity, bookItem.getBookId(), bookItem.getBookType(), 13, "click", "", bookItem.getSource());
        // When the speech service is not running, the tap opens the speech screen just as the
        // cover tap does.
        if (!SignUtils.isServiceRunning(activity)) {
            try {
                if (bookItem != null && activity instanceof ReadActivity) {
                    TtsConfigBean ttsConfigBean = AppPrefs.getTtsConfig();
                    SpeechActivity2.start(activity, bookItem.getBookId(), bookItem.getListenChapterIndex(), bookItem.getBookName(),
                            "FloatingView", ((ReadActivity) activity).isInBookShelf(), ttsConfigBean);
                    activity.overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
                    hideMenu();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // With an active, uninterrupted session the tap toggles pause and resume, updates the
        // stored play state, icon and spin, and posts a matching ChapterOpenEvent.
        if (SpeechManager.getInstance().isActive() && !SpeechManager.getInstance().interrupted) {
            if (EvveZaApplication.playState.equals("iflyPlaying")) {
                StatisticsManager.getInstance().report("12-24-4", "click", new HashMap<>());
                SpeechSynthesizer.getInstance().pause();
                EvveZaApplication.playState = "iflyPause";
                playButton.setImageResource(floatPlayRes);
                pauseAnimator();
                StatisticsManager.getInstance().report("12-24-3", "show", new HashMap<>());
                EventBus.getDefault().post(new ChapterOpenEvent("pause", 0));
            } else {
                StatisticsManager.getInstance().report("12-24-3", "click", new HashMap<>());
                try {
                    SpeechSynthesizer.getInstance().resume();
                    EventBus.getDefault().post(new SpeechResumeEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EvveZaApplication.playState = "iflyPlaying";
                playButton.setImageResource(floatPauseRes);
                resumeAnimator();
                StatisticsManager.getInstance().report("12-24-4", "show", new HashMap<>());
                EventBus.getDefault().post(new ChapterOpenEvent("play", 0));
            }
        } else {
            // Otherwise the play icon is kept and an openChapter event is posted for playback to
            // be started elsewhere.
            StatisticsManager.getInstance().report("12-24-3", "click", new HashMap<>());
            playButton.setImageResource(floatPlayRes);
            EventBus.getDefault().post(new ChapterOpenEvent("openChapter", 0));
        }
    }

    private void switchChapter(boolean jumpToNext) {
        if (callBack != null && readProgress != null) {
            int target = 0;
            // On the first cover page the target stays 0. Otherwise the target is the seek
            // position plus or minus 1: from 3 of 10 chapters, next gives 4. Stepping back to 0 or
            // below disables the previous button and leaves the target at 0.
            if (!callBack.isFistCoverPage()) {
                int chapterMax = getChapterCount();
                int cur = readProgress.getProgress();
                cur = jumpToNext ? cur + 1 : cur - 1;
                if (cur <= 0) {
                    preChapter.setEnabled(false);
                } else {
                    target = cur;
                }
                // The target is capped at the last chapter index (count - 1).
                if (target >= chapterMax) target = chapterMax - 1;
            }
            // The seek bar and popup move before the host changes chapter, so the popup shows the
            // target at once.
            readProgress.setProgress(target);
            showChapterProgress(target);
            if (jumpToNext) {
                callBack.onClickNextChapter();
            } else {
                callBack.onClickPreChapter();
            }

            // Each step restarts the 2000 ms timer that hides the popup.
            hideHandler.removeMessages(HIDE_POP_MSG);
            hideHandler.sendEmptyMessageDelayed(HIDE_POP_MSG, 2000L);
            StatisticsManager.getInstance().report(jumpToNext ? "12-21-18" : "12-21-17", "click", new HashMap<>());
        }
    }

    private int getChapterCount() {
        if (callBack != null) {
            // Returns 0 when no host is attached.
            return callBack.getReadBookChapterCount();
        }
        return 0;
    }

    private boolean isBookFinished() {
        boolean finished = false;
        if (callBack != null) {
            BookShelfItem readBook = callBack.getReadBook();
            // A book counts as finished only when its full flag is 1; only then does the seek bar
            // end disable the next button.
            if (readBook != null && readBook.getFullFlag() == 1) {
                finished = true;
            }
        }
        return finished;
    }

    private void showChapterProgress(int cur) {
        if (callBack != null) {
            ChapterInfo info = callBack.getChapterProgress(cur);
            if (null != info) {
                if (progressPop != null) {
                    progressPop.setVisibility(VISIBLE);
                    // The chapter id is stored in the popup's tag so onStopTrackingTouch can open
                    // that chapter when the drag ends.
                    progressPop.setTag(String.valueOf(info.getChapterID()));
                    progressTitle.setText(info.getChapterName());
                    DecimalFormat df = new DecimalFormat("0.00");
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    // The percent is (cur + 1) * 100 / chapter count, rounded half-up to two
                    // decimals. For cur 4 of 10 it is 50.00; for cur 2 of 7 it is 42.86.
                    String percent = df.format((cur + 1) * 100.0f / info.getChapterCount());
                    // The first index always shows 0% and the last 100%. Otherwise one trailing
                    // zero is cut, so 50.00 shows as 50.0%, while 42.86 shows as 42.86%.
                    if (cur == 0) {
                        progressPercent.setText("0%");
                    } else if (cur == info.getChapterCount() - 1) {
                        progressPercent.setText("100%");
                    } else if (percent.endsWith("0")) {
                        String trimmed = percent.substring(0, percent.length() - 1);
                        progressPercent.setText(trimmed + "%");
                    } else {
                        progressPercent.setText(percent + "%");
                    }
                }
            }
        }
    }

    private void setConstraintBottomToTop(int viewId) {
        ConstraintSet mConstraintSet = new ConstraintSet();
        // The current constraints are cloned, so only the listening entry's bottom edge moves,
        // onto the top of whichever panel is shown.
        mConstraintSet.clone(mConstraintLayout);
        mConstraintSet.connect(R.id.listen_book_iv, ConstraintSet.BOTTOM, viewId, ConstraintSet.TOP);
        mConstraintSet.applyTo(mConstraintLayout);
    }

    private void loadRotationAnimation(View view) {
        // A full turn every 5000 ms, linear and endless, restarting at 0 degrees. It is built once
        // and started lazily by resumeAnimator.
        coverAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        coverAnimator.setDuration(5000L);
        coverAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
        coverAnimator.setInterpolator(new LinearInterpolator());
    }

    void pauseAnimator() {
        if (coverAnimator != null) {
            coverAnimator.pause();
        }
    }

    void resumeAnimator() {
        if (coverAnimator != null) {
            // The first call starts the animation; later calls resume it from where pauseAnimator
            // left it.
            if (!coverAnimator.isStarted()) {
                coverAnimator.start();
            } else {
                coverAnimator.resume();
            }
        }
    }

    private void reportFlipScroll(String action) {
        HashMap<String, String> params = new HashMap<>();
        // Reports the scroll flip entry's show or click with an empty ext map.
        StatisticsManager.getInstance().report("12-1-7", action,
                StatisticsManager.getInstance().buildParams(0, "", params));
    }

    /**
     * 刷新菜单中的开通会员入口
     */
    private void refreshVipView() {
        // A missing block config counts as allowed. The entry shows only for users who are not
        // VIP, outside app mode 2, with a non-empty list and reward entries not hidden.
        boolean normalReadVip = AppConfigManager.getInstance().getBlockConfig() == null ? true
                : AppConfigManager.getInstance().getBlockConfig().isNormalReadVip(isVip());
        if (!isVip() && normalReadVip && !rewardEntryHidden) {
            if (readShowVipList != null && readShowVipList.size() != 0 && AppState.INSTANCE.getAppMode() != 2) {
                listenBookLine.setVisibility(VISIBLE);
                layoutFd.setVisibility(VISIBLE);
                // 轮换展示的会员入口
                index = HintRotationStore.getInstance().getIndex();
                if (index < 0 || index >= readShowVipList.size()) {
                    index = 0;
                }
                final ReadShowVipBean mReadShowVipBean = readShowVipList.get(index);
                ImageLoader.load(openVipIcon, mReadShowVipBean.picture);
                layoutFd.setOnClickListener(v -> onVipItemClick(mReadShowVipBean, v));
                HintRotationStore.getInstance().setIndex((index + 1) % readShowVipList.size());
                reportVipEntranceShow();
                reportVipShow();
                return;
            }
        }
        listenBookLine.setVisibility(GONE);
        layoutFd.setVisibility(GONE);
    }

    private void refreshExcVipView() {
        // The exchange entry needs the host's approval, an app mode other than 2, and reward
        // entries not hidden; each show is reported.
        if (callBack != null && callBack.canShowMenuExcVip() && AppState.INSTANCE.getAppMode() != 2 && !rewardEntryHidden) {
            iss_widget_exc_vip.setVisibility(VISIBLE);
            StatisticsManager.getInstance().report("12-56-1", "show", new HashMap<>());
        } else {
            iss_widget_exc_vip.setVisibility(GONE);
        }
    }

    public void setReadShowVipList(List<ReadShowVipBean> readShowVipList) {
        this.readShowVipList = readShowVipList;
        // A visible entry is not refreshed, so a new list does not rotate it while it is showing.
        if (layoutFd != null && layoutFd.getVisibility() != VISIBLE) {
            refreshVipView();
        }
    }

    public void hideBookshelfButton() {
        if (bookCart != null) {
            bookCart.setVisibility(GONE);
        }
    }

    public void hideDownloadStatus() {
        downloadStatus.setVisibility(GONE);
    }

    public void hideShareEntry() {
        bookOption.setVisibility(GONE);
    }

    public void onVipStatusChanged() {
        // Runs when either VIP or the coin unlock grants access. A queued auto page start runs
        // once and the flag is cleared.
        if (isVip() || AppUtils.isAutoPageUnlocked()) {
            refreshOptionVipTip();
            if (waitOpenAutoPage) {
                if (callBack != null) {
                    callBack.onAutoPageOn();
                    hideMenu();
                    waitOpenAutoPage = false;
                }
            }
        }
    }

    public void disableAutoPage() {
        // Takes effect at once and also tells showMenu to leave the entry out and widen the
        // neighbours' margins.
        isLdReadModes = false;
        textAutoLayout.setVisibility(GONE);
    }

    /**
     * Shows the auto page entry again, except in the base and teen modes.
     */
    public void enableAutoRead() {
        // Only sets the flag; the entry reappears at the next showMenu.
        if (AppState.INSTANCE.getAppMode() != 2 && AppState.INSTANCE.getAppMode() != 3) {
            isLdReadModes = true;
        }
    }

    /**
     * Whether the menu offers auto page turning.
     */
    public boolean isAutoReading() {
        return isLdReadModes;
    }

    /**
     * Hides the listening entry for good (teen mode, limited books).
     */
    public void hideTtsEntry() {
        // GONE together with the flag keeps the entry hidden even through updateTtsButton and
        // stopSpeech.
        ttsEntryHidden = true;
        voiceToText.setVisibility(GONE);
    }

    /**
     * Hides the VIP and coin exchange entries for good (teen mode, limited books).
     */
    public void hideRewardEntry() {
        rewardEntryHidden = true;
        // Hides the exchange entry and the VIP entry with its divider at once, and the flag stops
        // later refreshes from showing them.
        iss_widget_exc_vip.setVisibility(GONE);
        listenBookLine.setVisibility(GONE);
        layoutFd.setVisibility(GONE);
    }

    /**
     * Teen mode: no listening, VIP or coin entries, share, download or auto page.
     */
    public void applyYouthMode() {
        // The five hide steps are independent of each other, so their order does not matter.
        hideTtsEntry();
        hideRewardEntry();
        hideShareEntry();
        hideDownloadStatus();
        disableAutoPage();
    }

    /**
     * A page turn while the menu is open updates its bookmark state and chapter progress.
     */
    public void onPageChanged() {
        // Only a visible menu is refreshed; the seek bar takes the host's current chapter index.
        if (isShown() && callBack != null) {
            updateBmBookView();
            readProgress.setProgress(callBack.getReadProgress());
        }
    }

    /**
     * Shows the whole-book download on the menu button: done, running with its percent, or the
     * downloaded range before it starts.
     */
    public void updateDownloadState(int percent, boolean isFinished, String downloadRange) {
        // Finished maps to status 5, a positive percent to status 2 with text such as 37%, and
        // anything else to status 0 with the range or the plain download label.
        if (isFinished) {
            updateDownloadStatus(5, false, "已下载");
        } else if (percent > 0) {
            updateDownloadStatus(2, false, percent + "%");
        } else {
            updateDownloadStatus(0, false, TextUtils.isEmpty(downloadRange) ? "下载" : downloadRange);
        }
    }

    public void hideBookMark() {
        bookMark.setVisibility(View.GONE);
    }

    public void setCurChapterIndex(int chapterIndex) {
        if (readProgress != null) {
            // The index uses the zero-based scale set by showMenu and updateChapterMax.
            readProgress.setProgress(chapterIndex);
        }
    }

    public void setFeeState(int bookType) {
        // Book type 1 hides the auto subscribe row with its divider.
        if (bookType == 1) {
            findViewById(R.id.line4).setVisibility(GONE);
            findViewById(R.id.tv_subscribe).setVisibility(GONE);
            subscribeIcon.setVisibility(GONE);
        }
    }

    void updateBmBookView() {
        // The bookmark icons come from the fields filled by setTopMenuSkin, so this must run after
        // a skin pass.
        if (callBack.isMark()) {
            bookMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, bookMarkActiveIcon, 0, 0);
            bookMark.setText("取消书签");
        } else {
            bookMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, bookMarkInactiveIcon, 0, 0);
            bookMark.setText("添加书签");
        }
        // A null description means no status has arrived yet, so only the default color and icon
        // are set.
        if (statusDesc != null) {
            refreshDownloadStatus();
        } else {
            downloadStatus.setTextColor(menuTextColor);
            downloadStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, downloadIcon, 0, 0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.read_progress) {
            // The popup follows only drags by the user; setProgress calls from code do not open
            // it.
            if (fromUser) {
                showChapterProgress(progress);
            }
            // Previous is enabled away from index 0. Next is changed only for finished books,
            // where the last index disables it.
            preChapter.setEnabled(seekBar.getProgress() != 0);
            if (isBookFinished()) {
                nextChapter.setEnabled(seekBar.getProgress() != getChapterCount() - 1);
            }
        } else if (seekBar.getId() == R.id.brightness_progress) {
            // Programmatic moves, such as showMenu restoring the stored value, are ignored. A drag
            // turns system brightness off, applies the value with the minimum of 15, and stores
            // the raw progress.
            if (!fromUser) {
                return;
            }
            readSetting.setSystemBrightness(false);
            setBrightness(progress);
            readSetting.setBrightness(progress);
            readSetting.save();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.read_progress) {
            // The popup opens at the current index when a drag begins.
            showChapterProgress(seekBar.getProgress());
            StatisticsManager.getInstance().report("12-21-19", "click", new HashMap<>());
        } else if (seekBar.getId() == R.id.brightness_progress) {
            StatisticsManager.getInstance().report("12-21-22", "click", new HashMap<>());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.read_progress) {
            // The tag holds the chapter id written by showChapterProgress. A missing tag or an id
            // that does not parse opens nothing, since the exception is swallowed.
            Object tag = progressPop.getTag();
            if (tag != null && callBack != null) {
                String chapterId = tag.toString();
                try {
                    if (seekBar.getId() == R.id.read_progress) {
                        preChapter.setEnabled(seekBar.getProgress() != 0);
                        if (isBookFinished()) {
                            nextChapter.setEnabled(seekBar.getProgress() != getChapterCount() - 1);
                        }
                    }
                    callBack.onOpenChapter(Integer.parseInt(chapterId));
                } catch (Exception e) {}
            }
            // The popup hides 2000 ms after the drag ends, and any earlier pending hide is
            // replaced.
            hideHandler.removeMessages(HIDE_POP_MSG);
            hideHandler.sendEmptyMessageDelayed(HIDE_POP_MSG, 2000L);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Contract the host context must implement. Menu actions and the data the menu displays, such
     * as read book, chapter count, progress and bookmark state, come through these methods.
     */
    public interface CallBack {
        boolean canShowMenuExcVip();

        void changeFullScreenReadState(boolean isFullScreenRead);

        /**
         * Returns true when the host has shown its base-mode dialog; the menu then abandons the
         * action it was about to take.
         */
        boolean checkAndShowBaseModeDilog();

        void closeMoreOption();

        void closeReadMenu();

        /**
         * Returns the chapter shown at seek position cur, or null, in which case the popup is not
         * updated.
         */
        ChapterInfo getChapterProgress(int cur);

        /**
         * The menu treats 0 as not started and 5 as fully cached.
         */
        int getDownloadTaskStatus();

        BookShelfItem getReadBook();

        int getReadBookChapterCount();

        /**
         * Zero-based chapter index, used directly as the chapter seek bar position.
         */
        int getReadProgress();

        int getValidChapterNum();

        boolean isDLBookMenuCanShow();

        boolean isFistCoverPage();

        boolean isInBookShelf();

        boolean isMark();

        void isVoiceButtonEffect(boolean effect);

        void launchOpenVip(int mode, int bookIndex);

        void onAutoPageOff();

        void onAutoPageOn();

        void onBuyVipSucceed();

        void onClickAddBookShelf();

        void onClickBack();

        void onClickBookDetail();

        void onClickChapter();

        void onClickDownloadBook(boolean isVip);

        void onClickExcVip();

        void onClickEyeshield(boolean open);

        void onClickFont(int size);

        void onClickGoto(float chapterRatio);

        void onClickLine(int line);

        void onClickListenBook();

        void onClickMark();

        void onClickNextChapter();

        void onClickPreChapter();

        /**
         * The parchment flag is true for skins 2 and 7, and skin is 6 while night mode is on.
         */
        void onClickSkin(int bgColor, int textColor, int barBgColor, boolean isParchment, int skin);

        void onCloseScreenTime(int type);

        void onFlipPageMode(int flipPageMode, int skin);

        void onLogin(String trace);

        /**
         * The three flags tell which of the main bar, option panel and more-options panel is
         * showing, and all false when the menu closes.
         */
        void onMenuHeightChange(boolean menuShown, boolean optionMenuShown, boolean moreOptionMenuShown);

        void onOpenChapter(int chapter);

        void onShowOptionMenu();

        void share();

        void showMoreOption();

        void showReadMenu();

        int txtPageType();
    }
}

/*
 * Drives the full-screen listening page for one book. It reads the book id, chapter id, TTS config
 * and origin from the launching intent and looks the book up on the shelf. It then binds the
 * views, starts or resumes playback and fills a recommendation grid. Playback runs in
 * SpeechService: this activity sends it ChapterOpenEvent commands over the event bus and mirrors
 * its state through the shared playState string and SpeechManager fields. It receives
 * SpeechStateEvent2, SpeechTxtChapterEvent and SpeechRequestPermissionEvent back on the main
 * thread. The chapter, speed, timing, tone and payment sheets report back through the listener
 * interfaces the class implements, and onCreate must run findViews before bindListeners and
 * initPlayback, which use the views.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.module.speech.chapter.SpeechChapterDialog;
import com.evveza.adreader.module.speech.speed.SpeechSpeedDialog;
import com.evveza.adreader.module.speech.timing.SpeechTimingDialog;
import com.evveza.adreader.module.speech.tone.SpeechToneDialog;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.service.event.ReadBookEvent;
import com.evveza.adreader.service.event.SpeechRequestPermissionEvent;
import com.evveza.adreader.service.event.SpeechResumeEvent;
import com.evveza.adreader.service.event.SpeechStateEvent2;
import com.evveza.adreader.service.event.SpeechTxtChapterEvent;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailRecommend;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.ui.read.readPage.paging.SpeechPayingDialog;
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.DeviceInfoHelper.AppConfigManager;
import com.evveza.adreader.util.DeviceInfoHelper.SearchStatCache;
import com.evveza.adreader.util.DeviceInfoHelper.SpeechManager;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.prompt.ReadPromptManager;
import com.evveza.adreader.view.GridSpacingItemDecoration;
import com.evveza.adreader.view.ObservableScrollView;
import com.evveza.adreader.view.SpeechProgressBar;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.adreader.view.dlg.GetListenBookPermissionDlg;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeechActivity2 extends FragmentActivity implements
        ReadViewListener.BottomDialogListener,
        View.OnClickListener,
        SpeechTimingDialog.OnTimingListener,
        SpeechPayingDialog.PayCallback,
        SpeechSpeedDialog.OnSpeedListener,
        SpeechToneDialog.OnToneListener,
        SpeechChapterDialog.OnChapterListener {
    private static final String LOG_TAG = "SpeechLog";
    /**
     * Key under which the progress callback is registered with ReadPromptManager. Being static, it
     * lets a newly bound instance unregister an older instance's callback before registering its
     * own hash code, and onDestroy clears it only while it still holds this instance's key.
     */
    public static String CALL_SPEECH_BAR = "";
    public static final String KEY_BOOK_NAME = "keyBookName";
    public static final String KEY_TTS_CONFIG = "keyTtsConfig";
    public static final String KEY_FROM = "keyFrom";
    /**
     * Fragment tag of the payment sheet; checkListenPermission, buySucceed, onResume and the
     * permission event use it to find out whether the sheet is showing, or to dismiss it.
     */
    private static final String PAY_DIALOG_TAG = "tag_pay_view_dialog";

    // ---- UI Views ----
    private ObservableScrollView scrollView;

    private AppCompatImageView backImg;
    private ConstraintLayout readRoot;
    private ImageView coverImg;
    private TextView bookNameTv;
    private TextView chapterPlayingTv;
    private WaveLineView playingAnimation;
    private AppCompatImageView previousImg;    private AppCompatImageView playImg;
    private AppCompatImageView nextImg;
    private AppCompatImageView bookShelfImg;
    private TextView bookShelfTv;
    private AppCompatImageView timingImg;
    private TextView timingTv;
    private AppCompatImageView speedImg;
    private TextView speedTv;
    private AppCompatImageView chapterImg;    private TextView chapterTv;
    private ConstraintLayout toneRoot;
    private TextView toneTv;

    private TextView closeTv;
    private ConstraintLayout changeRoot;
    private View maskView;
    private SpeechProgressBar progressBar;

    /**
     * Read from the intent in readIntentExtras, defaulting to 0; used for every service event,
     * statistic and availability check on this page.
     */
    private int bookId;
    /**
     * Current chapter. gotoChapter updates it and every SpeechTxtChapterEvent updates it again;
     * the previous and next buttons check chapterId - 1 and chapterId + 1 and compare it with
     * SpeechManager's first and last ids.
     */
    private int chapterId;
    private String bookName;
    private TtsConfigBean ttsConfig;
    /**
     * Shelf record for bookId. onCreate finishes the page when it is null, so the rest of the
     * class reads it without null checks.
     */
    private BookShelfItem bookItem;
    /**
     * Starts from the keyIsTmpBook extra and becomes true after addToBookshelf; once it is true,
     * further shelf-button taps are ignored.
     */
    public boolean bookInShelf;
    /**
     * Only the value ReadActivity makes initPlayback restart the speech service; any other value
     * keeps the playback that is already running.
     */
    private String fromPage;
    private String speedCode;
    /**
     * Multiplier text set by speedResult and sent with statistics; it stays null if speedResult
     * returned early because the voice plugin was not ready.
     */
    private String speedLabel;
    /**
     * True between onResume and onPause.
     */
    public boolean isRunning;
    private String toneName;
    /**
     * Created once and reused for each chapter that carries pay info or an unlock config.
     */
    private SpeechPayingDialog payingDialog;
    private GetListenBookPermissionDlg permissionDialog;
    private SpeechSynthesizer synthesizer;
    /**
     * Sleep timer. At most one runs because startCountDown cancels the previous one, and onDestroy
     * cancels it when the page goes away.
     */
    private CountDownTimer countDownTimer;
    private BookDetailRecommend.BookAdapter bookAdapter;
    private RecyclerView changeList;
    /**
     * Comma-separated ids sent with each recommendation request. It is seeded from the shelf book
     * ids and grows with every batch received, so the request carries every id already listed or
     * shelved.
     */
    private String recBookIds;
    private GridLayoutManager layoutManager;
    /**
     * Set when the permission dialog opens the VIP page; onResume clears it and asks the server
     * for the VIP state again.
     */
    private boolean needVipRefresh = false;
    /**
     * Set by buyVideoCompleted; onResume clears it, resumes playback and closes the payment sheet.
     */
    private boolean buyVideoDone = false;
    private boolean rewardDone = false;
    /**
     * Last parsed recommendation batch. The adapter is built with the initial list, and onResponse
     * replaces this field, so new batches reach the adapter through setBooks.
     */
    private List<Book> recBooks = new ArrayList<>();
    /**
     * Chapter list handed to the chapter sheet through getChapterList. initPlayback either refills
     * it from ReadSettingManager and publishes it to SpeechManager, or replaces it with
     * SpeechManager's list.
     */
    private List<ChapterInfo> chapters = new ArrayList<>();
    /**
     * Sort direction reported to the chapter sheet, flipped by setPositiveOrder.
     */
    private boolean positiveOrder = true;
    /**
     * Set by onNewIntent so that finish skips the slide-down exit animation while the page
     * relaunches itself.
     */
    private boolean isReopening = false;
    private boolean readRootClicked = false;
    /**
     * Reused buffer for getLocalVisibleRect in reportVisibleRecBooks.
     */
    Rect visibleRect = new Rect();
    /**
     * Ids counted as visible at the previous scroll stop. An id is reported as shown only if it is
     * missing here, so a book that stays on screen across stops is counted once.
     */
    List<String> lastShownIds = new ArrayList<>();
    List<String> currentShownIds = new ArrayList<>();

    /**
     * Routes every clickable view. Most branches drop taps that
     * ClickUtil.isFastDoubleClickOneSecond flags; play, previous and next pass their own view id
     * to ClickUtil.isFastDoubleClick instead.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speech_back_img:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                StatisticsManager.getInstance().report("12-54-2", "click",
                        new HashMap<String, String>());
                finish();
                break;
            case R.id.speech_read_root:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                readRootClicked = true;
                StatisticsManager.getInstance().report("12-54-3", "click",
                        new HashMap<String, String>());
                // Clears the stored timer unless a speech reward is active. The service is then
                // asked to save listening progress before the reader is opened with ReadBookEvent,
                // which carries the fee state as a string.
                resetTiming();
                EventBus.getDefault().post(new ChapterOpenEvent("saveListenProgress", 0));
                EventBus.getDefault().post(
                        new ReadBookEvent(bookId, "speech",
                                "" + bookItem.getFeeState()));
                finish();
                break;
            case R.id.speech_cover_img:
            case R.id.speech_book_name_tv:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                // Book detail takes one query-like string: the raw book id and a URL-encoded trace
                // built for event 12-54-1.
                Intent intent = new Intent(this, BookDetailActivity.class);
                String biStr = StatisticsManager.getInstance().buildTrace("", "12-54-1",
                        bookId + "");
                intent.putExtra(BookDetailActivity.KEY_BOOK_INFO,
                        BookDetailActivity.KEY_BOOK_ID_RAW + "=" + bookId + "&" +
                                BookDetailActivity.KEY_TRACE + "=" + AppUtils.encode(biStr));

                startActivity(intent);
                break;
            case R.id.speech_chapter_img:
            case R.id.speech_chapter_tv:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                // The chapter sheet needs a loaded chapter list; with none (null or empty) only a
                // toast is shown.
                if (chapters == null || chapters.size() == 0) {
                    ToastUtil.show(this, "\u672a\u83b7\u53d6\u5230\u7ae0\u8282\u4fe1\u606f", 0);
                    return;
                }
                FragmentManager fm = getSupportFragmentManager();
                SpeechChapterDialog sheet =
                        SpeechChapterDialog.newInstance(bookId, chapterId);
                sheet.show(fm, "speech_chapter_tag");
                StatisticsManager.getInstance().report("12-54-18", "click",
                        new HashMap<String, String>());
                break;
            case R.id.speech_speed_img:
            case R.id.speech_speed_tv:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                FragmentManager fmSpeed = getSupportFragmentManager();
                SpeechSpeedDialog sheetSpeed =
                        SpeechSpeedDialog.newInstance();
                sheetSpeed.show(fmSpeed, "speech_speed_tag");
                StatisticsManager.getInstance().report("12-54-12", "click",
                        new HashMap<String, String>());
                break;
            case R.id.speech_timing_img:
            case R.id.speech_timing_tv:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                FragmentManager fmTiming = getSupportFragmentManager();
                SpeechTimingDialog sheetTiming =
                        SpeechTimingDialog.newInstance();
                sheetTiming.show(fmTiming, "speech_timing_tag");
                StatisticsManager.getInstance().report("12-54-9", "click",
                        new HashMap<String, String>());
                break;
            case R.id.speech_tone_root:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                FragmentManager fmTone = getSupportFragmentManager();
                SpeechToneDialog sheetTone =
                        SpeechToneDialog.newInstance();
                sheetTone.show(fmTone, "speech_tone_tag");
                StatisticsManager.getInstance().report("12-54-15", "click",
                        new HashMap<String, String>());
                break;
            case R.id.speech_play_img:
                if (ClickUtil.isFastDoubleClick(R.id.speech_play_img)) {
                    return;
                }
                // When rights are missing, checkListenPermission has already paused the UI and
                // shown the permission dialog, so the tap ends here.
                if (!checkListenPermission()) {
                    return;
                }
                resetTiming();
                // Three cases: the service is not started or is stopped, it is playing, or it is
                // paused. In the first case the service is restarted, and the icon stays on play
                // until later state events change it.
                if (!SpeechManager.getInstance().isStarted() || SpeechManager.getInstance().stopped) {
                    playImg.setImageResource(R.drawable.vector_speech_play);
                    playingAnimation.stopAnim();
                    // The service may not be running (opened from the float or the menu); as in
                    // initPlayback it is started and the open waits for it to subscribe.
                    SpeechService.start(this, bookId, ttsConfig);
                    YYHandler.getInstance().weakHandler
                            .postDelayed(() -> EventBus.getDefault().post(
                                    new ChapterOpenEvent("openChapter", 0)), 300);
                } else if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                    try {
                        SpeechSynthesizer.getInstance().pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    playImg.setImageResource(R.drawable.vector_speech_play);
                    EvveZaApplication.playState = "iflyPause";
                    playingAnimation.stopAnim();
                    EventBus.getDefault().post(new ChapterOpenEvent("pause", 0));
                } else {
                    try {
                        SpeechSynthesizer.getInstance().resume();
                        EventBus.getDefault().post(
                                new SpeechResumeEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    playImg.setImageResource(R.drawable.vector_speech_stop);
                    EvveZaApplication.playState = "iflyPlaying";
                    playingAnimation.startAnim();
                    EventBus.getDefault().post(new ChapterOpenEvent("play", 0));
                }
                StatisticsManager.getInstance().report("12-54-4", "click",
                        new HashMap<String, String>());
                break;
            case R.id.speech_previous_img:
                if (ClickUtil.isFastDoubleClick(R.id.speech_previous_img)) {
                    return;
                }
                // Checks the neighbouring chapter id chapterId - 1 before asking the service to go
                // back; if it is unavailable, only a toast is shown.
                if (SpeechManager.getInstance().isChapterUnavailable(
                        bookId, chapterId - 1)) {
                    ToastUtil.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
                    return;
                }
                resetTiming();
                // The UI switches to playing at once, without waiting for the service to confirm
                // the chapter change.
                EventBus.getDefault().post(new ChapterOpenEvent("gotoPreChapter", 0));
                playImg.setImageResource(R.drawable.vector_speech_stop);
                EvveZaApplication.playState = "iflyPlaying";
                playingAnimation.startAnim();
                StatisticsManager.getInstance().report("12-54-5", "click",
                        new HashMap<String, String>());
                break;
            case R.id.speech_next_img:
                if (ClickUtil.isFastDoubleClick(R.id.speech_next_img)) {
                    return;
                }
                // lastChapterId comes from loadChapterRange; when it equals the current chapter
                // there is no next chapter and only a toast is shown.
                if (SpeechManager.getInstance().lastChapterId == chapterId) {
                    ToastUtil.show(this, "\u5df2\u5230\u6700\u65b0\u7ae0\u8282", 0);
                    return;
                }
                if (SpeechManager.getInstance().isChapterUnavailable(
                        bookId, chapterId + 1)) {
                    ToastUtil.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
                    return;
                }
                resetTiming();
                EventBus.getDefault().post(new ChapterOpenEvent("gotoNextChapter", 0));
                playImg.setImageResource(R.drawable.vector_speech_stop);
                EvveZaApplication.playState = "iflyPlaying";
                playingAnimation.startAnim();
                StatisticsManager.getInstance().report("12-54-6", "click",
                        new HashMap<String, String>());
                break;
            case R.id.speech_book_shelf_img:
            case R.id.speech_book_shelf_tv:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                // Already on the shelf: the tap does nothing.
                if (bookInShelf) return;
                addToBookshelf();
                HashMap<String, String> shelfParam = new HashMap<>();
                shelfParam.put("bookId", bookId + "");
                StatisticsManager.getInstance().report("12-54-7", "click",
                        StatisticsManager.getInstance()
                                .buildParams(bookId, "", shelfParam));
                break;
            case R.id.speech_close_tv:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                StatisticsManager.getInstance().report("12-54-8", "click",
                        new HashMap<String, String>());
                resetTiming();
                // Close: releases the synthesizer if this activity holds one, marks playback
                // stopped, hides the floating view and stops the service before leaving. The
                // countdown's onFinish does the same steps but keeps the page open.
                if (synthesizer != null) {
                    synthesizer.release();
                }
                playImg.setImageResource(R.drawable.vector_speech_play);
                EvveZaApplication.playState = "iflyStop";
                AppPrefs.setTtsShowFloatView(false);
                Intent intentSpeech = new Intent(this,
                        SpeechService.class);
                stopService(intentSpeech);
                finish();
                break;
            case R.id.speech_change_root:
                if (ClickUtil.isFastDoubleClickOneSecond()) return;
                // Requests another batch; recBookIds carries every id already shown.
                loadRecommendList();
                StatisticsManager.getInstance().report("12-54-21", "click",
                        new HashMap<String, String>());
                break;
        }
    }

    /**
     * Reports a recommended book as shown or clicked under event 12-54-22, using the current
     * book's params. Clicks also go to the search stat cache for position 3002 here; shows reach
     * that cache from reportVisibleRecBooks and onResume.
     */
    private void reportRecBook(String id, boolean isClick) {
        HashMap<String, String> objParams = new HashMap<>();
        objParams.put("bookId", id);
        StatisticsManager.getInstance()
                .report("12-54-22",
                        isClick ? "click" : "show",
                        StatisticsManager.getInstance().buildParams(bookId, "", objParams));
        if (isClick) {
            SearchStatCache.INSTANCE
                    .get("3002")
                    .reportClick(id);
        }
    }

    /**
     * Builds a BookInfo from the shelf record and adds it to the shelf. It updates the button,
     * posts BookshelfAddEvent for other screens, then syncs the cloud shelf with the chapter
     * index, offset and current time. Only a response with code 0 marks the book as synced; a
     * failure is ignored, so the book stays unsynced.
     */
    private void addToBookshelf() {
        BookInfo book = new BookInfo();
        book.setName(bookItem.getBookName());
        book.setSiteBookID(bookItem.getBookId());
        book.setImageUrl(bookItem.getBookCover());
        book.setCopyrightName(bookItem.getCopyrightName());
        book.setAuthor(bookItem.getAuthor());
        book.setSource(bookItem.getSource());
        int lastChapter = bookItem.getBookId() + 1;
        BookShelfManager.getInstance().addBook(book, lastChapter, true, false, true);
        ToastUtil.show(this, "\u5df2\u52a0\u5165\u4e66\u67b6", 1);
        // Set before the cloud call, so the button shows in-shelf even when the sync later fails.
        bookInShelf = true;
        bookShelfImg.setImageResource(R.drawable.vector_speech_bookshelf_in);
        bookShelfTv.setText("\u5728\u4e66\u67b6");
        CloudyBookReportBean reportBean =
                new CloudyBookReportBean(bookItem);
        EventBus.getDefault().post(
                new BookshelfAddEvent(
                        bookItem.getBookId()));
        CloudyBookShelfApi.instance()
                .updateCloudyShelf(this, reportBean,
                        bookItem.getBookId(),
                        bookItem.getChapterIndex(),
                        bookItem.getDisplayOffset(),
                        Util.Time.millis2String(System.currentTimeMillis()),
                        bookItem.getSource(),
                        new ApiListener() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                if (response.getCode() != 0) return;
                                AppPrefs.markCloudySynced(
                                        reportBean.getBookId());
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        });
    }

    /**
     * Runs after each scroll stop, 500 ms after each list refresh, and not at all while the
     * adapter is empty. Exposure is estimated by rows rather than per item, from how far down the
     * grid is visible.
     */
    private void reportVisibleRecBooks() {
        if (bookAdapter == null || YYUtils.isEmptyOrNull(bookAdapter.books))
            return;
        lastShownIds.clear();
        lastShownIds.addAll(currentShownIds);
        currentShownIds.clear();

        // getLocalVisibleRect returns false when the grid is fully off screen. In that case, and
        // when the visible bottom exceeds the grid height, currentShownIds stays empty, so every
        // book counts as new at the next stop.
        int scrollViewHeight = changeList.getHeight();
        boolean hasGlobalRect = changeList.getLocalVisibleRect(visibleRect);
        if (!hasGlobalRect || visibleRect.bottom > scrollViewHeight) return;
        List<Book> recBookList = bookAdapter.books;

        int colsPerRow = layoutManager.getSpanCount();
        // Example with 3 columns and a 600 px grid: a visible bottom of 400 px is above 300, so 2
        // rows give 6 books; a visible bottom of 200 px gives 3 books. showSize also caps the
        // count at the list size.
        int showRowCount = visibleRect.bottom > scrollViewHeight / 2
                ? colsPerRow * 2
                : colsPerRow;
        int showSize = Math.min(recBookList.size(), showRowCount);
        for (int i = 0; i < showSize; i++) {
            String id = recBookList.get(i).getId() + "";
            currentShownIds.add(id);
            if (!lastShownIds.contains(id)) {
                reportRecBook(id, false);
                SearchStatCache.INSTANCE
                        .get("3002")
                        .reportShow(recBookList.get(i).getId() + "");
            }
        }
    }

    /**
     * Fetches the offline voice plugin on a background thread when SpeechManager reports it is not
     * ready. speedResult and toneResult call this each time they find the plugin missing, and
     * calls that ClickUtil.isFastDoubleClick(1) flags are dropped, which keeps repeated calls from
     * starting parallel downloads.
     */
    private void downloadVoicePackage() {
        if (SpeechManager.getInstance().isPluginReady(this)) {
            return;
        }
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }
        DefaultExecutorSupplier
                .getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {

                    // Failure callback of the download: reloads the plugin, then reports event
                    // 12-32-1 with result 1, unless ClickUtil's key-2 check drops the report.
                    private void ShowVoiceLoseEffDlg(String chengeID,
                                                     String eventID) {
                        SpeechManager.getInstance().reloadPlugin();
                        if (ClickUtil.isFastDoubleClick(2)) return;
                        HashMap<String, String> map = new HashMap<String, String>() {
                            {
                                put("result", "1");
                            }
                        };
                        StatisticsManager.getInstance().report("12-32-1", "show",
                                StatisticsManager.getInstance().buildParams(0, "", map));
                    }

                    // Posted through runOnUi by run(), because run() executes on the background
                    // executor and the toast needs the UI thread.
                    private void ShowVoiceLoadEffDlg() {
                        ToastUtil.show(
                                        SpeechActivity2.this,
                                        "\u63d2\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff0c" +
                                                "\u70b9\u51fb\u79bb\u7ebf\u8bed\u97f3\u53ef\u91cd\u65b0\u4e0b\u8f7d",
                                        0)
                                ;
                    }

                    @Override
                    public void run() {
                        // 从服务端获取插件地址
                        AppBasicInfo mBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
                        // Uses the server-configured download URL when it is present, otherwise
                        // SpeechManager's default.
                        String updateUrl =
                                mBasicInfo != null && !TextUtils.isEmpty(mBasicInfo.voicePkgDlUrl)
                                        ? AppConfigManager.getInstance().getAppBasicInfo().voicePkgDlUrl
                                        : SpeechManager.getInstance().getDefaultPluginUrl();

                        // A non-zero result code ends the task silently; only code 0 goes on to
                        // the result-2 report and the toast below.
                        if (ChapterApi.instance()
                                .downloadBdTtsGzip(
                                        SpeechActivity2.this, updateUrl,
                                        (eventId, changeId) -> {
                                            ShowVoiceLoseEffDlg(eventId, changeId);
                                        }).code != 0) return;

                        HashMap<String, String> map = new HashMap<String, String>() {
                            {
                                put("result", "2");
                            }
                        };
                        StatisticsManager.getInstance().report("12-32-1", "show",
                                StatisticsManager.getInstance().buildParams(0, "", map));
                        YYHandler.getInstance().runOnUi(
                                () -> ShowVoiceLoadEffDlg());
                    }
                });
    }

    /**
     * Replaces any running timer. A duration of zero or less only resets the timing label. A
     * positive duration ticks once a second with the time left and, when it finishes, stops
     * playback and the speech service while the page stays open.
     */
    private void startCountDown(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (millisInFuture <= 0) {
            TextView tvView = timingTv;
            if (tvView != null) {
                tvView.setText("\u5b9a\u65f6");
            }
            return;
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onFinish() {
                if (synthesizer != null) {
                    synthesizer.release();
                }
                playImg.setImageResource(R.drawable.vector_speech_play);
                EvveZaApplication.playState = "iflyStop";
                AppPrefs.setTtsShowFloatView(false);
                Intent intentSpeech = new Intent(
                        SpeechActivity2.this,
                        SpeechService.class);
                stopService(intentSpeech);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (timingTv != null) {
                    String res = Util.Time
                            .millis2String(millisUntilFinished, "mm:ss");
                    // The mm:ss pattern only covers minutes and seconds, so "01:" is prefixed
                    // above 60 minutes. Example: 4,500,000 ms left formats as 15:00 and is shown
                    // as 01:15:00.
                    if (millisUntilFinished > 60 * 60 * 1000) {
                        res = "01:" + res;
                    }
                    timingTv.setText(res);
                }
            }
        }.start();
    }

    /**
     * Shows at most one toast: no network and no offline voice gives an error, otherwise a mobile
     * connection gives a data-usage warning.
     */
    private void checkNetworkTip() {
        if (!Util.Network.isConnected()
                && !SpeechManager.getInstance().isOfflineAvailable()) {
            ToastUtil.show(this,
                    "\u65e0\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", 0);
            return;
        }
        if (Util.Network.isMobile()) {
            ToastUtil.show(this,
                    "\u5728\u7ebf\u6717\u8bfb\u6d88\u8017\u6d41\u91cf\uff0c\u8bf7" +
                            "\u6ce8\u610f\u6d41\u91cf\u4f7f\u7528\u60c5\u51b5\uff01", 1);
        }
    }

    /**
     * With listening rights it dismisses any permission dialog and returns true. Otherwise it
     * returns false; when a TTS config exists it also pauses the UI and may show the permission
     * dialog. Callers rely on the false result to stop playback actions.
     */
    private boolean checkListenPermission() {
        if (SignUtils.hasSpeechPermission(this)) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            return true;
        }
        // 充值VIP链接
        String vipUrl = ActionUrl.URL_AD_VIP;
        if (ttsConfig != null && ttsConfig.getVipJumpUrl() != null
                && ttsConfig.getVipJumpUrl().length() > 0) {
            vipUrl = ttsConfig.getVipJumpUrl().contains("http")
                    ? ttsConfig.getVipJumpUrl()
                    : "https://hw-h5.tjshuchen.com"
                    + ttsConfig.getVipJumpUrl();
            vipUrl = vipUrl.contains("?")
                    ? vipUrl + "&trace=tts&book_id="
                    + bookItem.getBookId()
                    : vipUrl + "?trace=tts&book_id="
                    + bookItem.getBookId();
        }
        if (ttsConfig == null) {
            return false;
        }
        // 暂停播放
        playImg.setImageResource(R.drawable.vector_speech_play);
        EvveZaApplication.playState = "iflyPause";
        playingAnimation.stopAnim();
        // When the payment sheet is open, no permission dialog is stacked over it.
        Fragment f = getSupportFragmentManager()
                .findFragmentByTag(PAY_DIALOG_TAG);
        boolean showPay = f instanceof SpeechPayingDialog
                && f.isAdded();
        // A new dialog is shown when none exists, or when the previous one is hidden and the
        // payment sheet is closed; a dialog that is already visible is left alone.
        if (permissionDialog == null
                || (!permissionDialog.isShowing()
                && !showPay)) {
            if (ttsConfig != null)
                permissionDialog = GetListenBookPermissionDlg.showDialog(
                        this, bookItem,
                        ttsConfig
                                .getUnlockMinute(),
                        System.currentTimeMillis(),
                        new GetListenBookPermissionDlg.PermissionListener() {
                            @Override
                            public void clickOpenVipButton() {
                                // The VIP page opened; back here the VIP state is read again.
                                needVipRefresh = true;
                            }

                            @Override
                            public void clickRewardVideo(GetListenBookPermissionDlg getListenBookPermissionDlg) {
                            }

                            @Override
                            public void onClose() {
                            }
                        });
        }
        return false;
    }

    /**
     * Clears the stored timer end and timingType unless a speech reward is still active.
     * initPlayback starts the countdown from that stored value, so after a clear the duration is
     * zero or less and no timer runs.
     */
    private void resetTiming() {
        if (!SignUtils.isSpeechRewardActive(this)) {
            AppPrefs.setTtsRewardSetViewTime(0L);
            SpeechService.timingType = 0;
        }
    }

    /**
     * Uses reflection on Activity's private mActivityInfo field to set screenOrientation to -1
     * (unspecified), and returns whether this worked. onCreate calls it only on Android 8.0 with a
     * translucent window, where that platform rejects a fixed orientation.
     */
    private boolean unlockOrientation() {
        boolean ret = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Requests a recommendation batch for position 3002 and shows it in the grid; without a
     * network connection only a toast is shown. recBookIds is seeded from the shelf ids on first
     * use.
     */
    private void loadRecommendList() {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
            return;
        }
        if (TextUtils.isEmpty(recBookIds)) {
            recBookIds = TextUtils.join(",", BookShelfManager.getInstance().getBookIds());
        }
        int queryBookId = bookId;
        // 书籍ID不小于60000000时，优先使用配置中的书籍ID请求推荐
        if (queryBookId >= 60000000) {
            // Read from the multi-process store on every call; a config value of 0 keeps the
            // current book id.
            int configBookId = com.lrz.multi.MultiProcessStore.INSTANCE.get(ReadConfig.class).getRecommendBookId();
            if (configBookId != 0) {
                queryBookId = configBookId;
            }
        }
        BookApi.instance().getBookRecommendList(this, "" + queryBookId, "0", recBookIds, "3002",
                new ApiListener() {
                    private void onListShown() {
                        reportVisibleRecBooks();
                    }

                    private void refreshList(List<Book> list) {
                        BookDetailRecommend.BookAdapter adapter =
                                (BookDetailRecommend.BookAdapter) changeList.getAdapter();
                        // The grid keeps its old books when there is no adapter or the parsed list
                        // is null, but exposure is still measured afterwards.
                        if (adapter != null && list != null) {
                            adapter.setBooks(list);
                            adapter.notifyDataSetChanged();
                        }
                        // The 500 ms delay gives the grid time to lay out the new items before
                        // visibility is measured.
                        changeList.postDelayed(() -> onListShown(), 500L);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        // A non-zero code leaves the grid and recBookIds as they are.
                        if (response != null && response.getCode() != 0) {
                            return;
                        }
                        // If parsing fails, the error is printed and the previous recBooks is
                        // kept, so the grid is refreshed with that list.
                        try {
                            recBooks = (List<Book>) AppUtils.fromJson(response.getData(),
                                    new TypeToken<List<Book>>() {
                                    }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<Book> list = recBooks;
                        if (list != null) {
                            // Appends each received id, adding a comma only when the string is not
                            // empty. Example: "5,9" with books 12 and 14 becomes "5,9,12,14"; an
                            // empty string with book 12 becomes "12".
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(recBookIds)) {
                                    recBookIds = recBookIds + ",";
                                }
                                recBookIds = recBookIds + String.valueOf(list.get(i).getId());
                            }
                        }
                        // Adapter updates go through runOnUi so that they run on the UI thread.
                        YYHandler.getInstance().runOnUi(() -> refreshList(list));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    /**
     * Three-column grid. Its adapter reports exposures and clicks through reportRecBook and opens
     * book detail when a book is tapped.
     */
    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(this, 3);
        changeList.setLayoutManager(layoutManager);
        changeList.setHasFixedSize(true);
        bookAdapter = new BookDetailRecommend.BookAdapter(
                recBooks, new BookDetailRecommend.BookListener() {
            @Override
            public void addBiRec(int bookId, boolean isClick) {
                reportRecBook(bookId + "", isClick);
            }

            @Override
            public void onBookClick(int index, Book book) {
                if (book == null) {
                    ToastUtil.show(SpeechActivity2.this,
                                    "\u4e66\u7c4d\u4fe1\u606f\u9519\u8bef",
                                    0);
                    return;
                }
                reportRecBook(
                        book.getId() + "", true);
                if (SpeechManager.getInstance().isChapterUnavailable(
                        book.getId(),
                        book.getId() + 1)) {
                    ToastUtil.show(SpeechActivity2.this,
                                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc",
                                    0);
                    return;
                }
                // Opens book detail in the same query-like form as the cover click, with the trace
                // built for the tapped book.
                String biStr = StatisticsManager
                        .getInstance()
                        .buildTrace("", "12-54-1",
                                book.getId() + "");
                Intent intent = new Intent(
                        SpeechActivity2.this,
                        BookDetailActivity.class);
                intent.putExtra(
                        BookDetailActivity.KEY_BOOK_INFO,
                        BookDetailActivity.KEY_BOOK_ID_RAW
                                + "=" + book.getId()
                                + "&"
                                + BookDetailActivity.KEY_TRACE
                                + "="
                                + AppUtils.encode(biStr));
                startActivity(intent);
            }
        });

        // The screen width minus 40 dp of margin and three 88 dp items leaves the gap, and half of
        // it is passed as the decoration's third argument (20 dp is the second). Example: 1080 px
        // at density 3 gives 1080 - 120 - 792 = 168, so 84 px.
        int totalWidth = Util.Size.getScreenWidth()
                - Util.Size.dp2px(40);
        int itemSize = Util.Size.dp2px(88);
        int dividerSize = totalWidth - itemSize * 3;
        changeList.addItemDecoration(
                new GridSpacingItemDecoration(3,
                        Util.Size.dp2px(20),
                        dividerSize / 2));
        changeList.setAdapter(bookAdapter);
    }

    /**
     * Needs findViews first. It also wires exposure reporting to scroll stops, connects the
     * progress slider, and registers for progress callbacks with ReadPromptManager.
     */
    private void bindListeners() {
        backImg.setOnClickListener(this);
        readRoot.setOnClickListener(this);
        coverImg.setOnClickListener(this);
        bookNameTv.setOnClickListener(this);
        previousImg.setOnClickListener(this);
        playImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
        bookShelfImg.setOnClickListener(this);
        bookShelfTv.setOnClickListener(this);
        timingImg.setOnClickListener(this);
        timingTv.setOnClickListener(this);
        speedImg.setOnClickListener(this);
        speedTv.setOnClickListener(this);
        chapterImg.setOnClickListener(this);
        chapterTv.setOnClickListener(this);
        toneRoot.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        changeRoot.setOnClickListener(this);
        scrollView.setOnScrollStatusListener(
                new ObservableScrollView.OnScrollStatusListener() {
                    @Override
                    public void onScrollStop() {
                        reportVisibleRecBooks();
                    }

                    @Override
                    public void onScrolling() {
                    }
                });
        // Dragging the bar stores the value in SpeechManager and sends progress_slide to the
        // service, with the value as the last argument.
        progressBar.setOnProgressChanged(
                value -> {
                    SpeechManager.getInstance().progress = value;
                    StatisticsManager.getInstance().report("12-54-23", "click",
                            new HashMap<>());
                    EventBus.getDefault().post(
                            new ChapterOpenEvent(
                                    "progress_slide",
                                    0, 0, 0, value));
                });

        // Only the newest instance keeps the progress callback: the old key is unregistered and
        // this instance's hash code becomes the key.
        if (!TextUtils.isEmpty(CALL_SPEECH_BAR)) {
            ReadPromptManager.getInstance()
                    .unregister(CALL_SPEECH_BAR);
        }
        CALL_SPEECH_BAR = hashCode() + "";
        ReadPromptManager.getInstance()
                .register(CALL_SPEECH_BAR,
                        value -> onProgressCallback(value));
    }

    /**
     * Must run before bindListeners, setupRecyclerView and initPlayback, which all use these
     * fields.
     */
    private void findViews() {
        scrollView = findViewById(R.id.speech_nested_scroll_view);

        FrameLayout topView = findViewById(R.id.speech_top_view);
        backImg = findViewById(R.id.speech_back_img);
        readRoot = findViewById(R.id.speech_read_root);
        coverImg = findViewById(R.id.speech_cover_img);
        bookNameTv = findViewById(R.id.speech_book_name_tv);
        chapterPlayingTv = findViewById(
                R.id.speech_chapter_playing_tv);
        playingAnimation = findViewById(
                R.id.speech_playing_animation);
        previousImg = findViewById(R.id.speech_previous_img);
        playImg = findViewById(R.id.speech_play_img);
        nextImg = findViewById(R.id.speech_next_img);
        bookShelfImg = findViewById(R.id.speech_book_shelf_img);
        bookShelfTv = findViewById(R.id.speech_book_shelf_tv);
        timingImg = findViewById(R.id.speech_timing_img);
        timingTv = findViewById(R.id.speech_timing_tv);
        speedImg = findViewById(R.id.speech_speed_img);
        speedTv = findViewById(R.id.speech_speed_tv);
        chapterImg = findViewById(R.id.speech_chapter_img);
        chapterTv = findViewById(R.id.speech_chapter_tv);
        toneRoot = findViewById(R.id.speech_tone_root);
        toneTv = findViewById(R.id.speech_tone_tv);

        closeTv = findViewById(R.id.speech_close_tv);
        changeRoot = findViewById(R.id.speech_change_root);
        changeList = findViewById(R.id.speech_change_list);
        maskView = findViewById(R.id.speech_mask);
        progressBar = findViewById(R.id.speech_progress_bar);
    }

    /**
     * Reads the window style attributes through the hidden R$styleable.Window array and calls
     * ActivityInfo.isTranslucentOrFloating by reflection; any reflection error leaves the result
     * false.
     */
    private boolean isTranslucentWindow() {
        boolean result = false;
        try {
            Class<?> clazz = Class.forName(
                    "com.android.internal.R$styleable");
            Field styleField = clazz.getField("Window");
            TypedArray ta = obtainStyledAttributes(
                    (int[]) styleField.get(null));
            Method method = ActivityInfo.class
                    .getMethod("isTranslucentOrFloating",
                            TypedArray.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(null, ta);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void refreshProgress() {
        progressBar.setProgress(SpeechManager.getInstance().progress);
    }

    /**
     * Ignores the value it is given and posts to the bar, so the bar reads SpeechManager.progress
     * on the UI thread.
     */
    private void onProgressCallback(Object value) {
        View v = progressBar;
        if (v != null) {
            progressBar.post(() -> refreshProgress());
        }
    }

    /**
     * Handles the VIP reply requested after the user returns from the VIP page. Only code 0 with
     * data that parses to a VipInfo gets further; then a visible permission dialog is dismissed
     * when AppPrefs.isFeatureDisabled() is true.
     */
    private void onUserVipInfo(int code, Object data) {
        if (code != 0) return;
        try {
            VipInfo info = (VipInfo) AppUtils.fromJson(
                    data, new TypeToken<VipInfo>() {
                    }.getType());
            if (info == null) return;
            if (AppPrefs.isFeatureDisabled()) {
                if (permissionDialog != null
                        && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestUserVipInfo() {
        UserApi.instance().getUserVipInfo(this,
                bookItem.getBookId(),
                (code, data) -> onUserVipInfo(code, data));
    }

    /**
     * Copies the first list entry's id to SpeechManager.firstChapterId and the last entry's id to
     * lastChapterId; a null or empty list leaves both unchanged.
     */
    private void loadChapterRange() {
        if (chapters == null || chapters.size() <= 0) return;
        int maxChapterId = chapters.get(0).getChapterID();
        int minChapterId = chapters.get(
                chapters.size() - 1).getChapterID();
        SpeechManager.getInstance().firstChapterId = maxChapterId;
        SpeechManager.getInstance().lastChapterId = minChapterId;
    }

    /**
     * Handles two entry modes. From the reader it releases the synthesizer, starts the service,
     * marks playback as playing, asks for openChapter 300 ms later, and publishes the reader's
     * chapter list. From anywhere else it mirrors the current playback state and adopts
     * SpeechManager's list. Both modes then fill the header, shelf button, tone, arrows, timer,
     * speed, recommendations and progress.
     */
    private void initPlayback() {
        if ("ReadActivity".equals(fromPage)) {
            try {
                synthesizer = SpeechSynthesizer.getInstance();
                if (synthesizer != null) {
                    synthesizer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SpeechService.start(this, bookId, ttsConfig);
            EvveZaApplication.playState = "iflyPlaying";
            YYHandler.getInstance().weakHandler
                    .postDelayed(() -> EventBus.getDefault().post(
                            new ChapterOpenEvent("openChapter", 0)),
                            300);
            chapters.clear();
            chapters.addAll(
                    ReadSettingManager.getInstance().getChapterList());

            // Shares the same list object, so later changes to chapters are also seen through
            // SpeechManager.
            SpeechManager.getInstance().chapterList = chapters;
            BiReporter.report(this, bookItem.getBookId(),
                    bookItem.getBookType(),
                    13, "show", "",
                    bookItem.getSource());
            StatisticsManager.getInstance().report("12-24-1", "show",
                    new HashMap<String, String>());
        } else {
            if ("iflyPlaying".equals(EvveZaApplication.playState)
                    && !SpeechManager.getInstance().stopped) {
                try {
                    if (synthesizer != null) {
                        synthesizer.resume();
                        EventBus.getDefault().post(
                                new SpeechResumeEvent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.playImg.setImageResource(R.drawable.vector_speech_stop);
                this.playingAnimation.startAnim();
            } else {
                if (synthesizer != null) {
                    synthesizer.pause();
                }
                this.playImg.setImageResource(R.drawable.vector_speech_play);
                this.playingAnimation.stopAnim();
            }
            // chapters now refers to SpeechManager's list; if that list is null, the chapter
            // button and loadChapterRange treat it as empty.
            chapters = SpeechManager.getInstance().chapterList;
        }
        this.bookNameTv.setText(bookName);
        // The chapter label keeps its layout text until the service has stored a chapter name.
        if (!TextUtils.isEmpty(SpeechService.mCurrentChapterName)) {
            chapterPlayingTv.setText(SpeechService.mCurrentChapterName);
        }
        ImageLoaderUtils.ImageLoader.loadImage(coverImg,
                bookItem
                        .getBookCover(), 2);
        // 书架状态
        bookShelfImg.setImageResource(bookInShelf
                ? R.drawable.vector_speech_bookshelf_in
                : R.drawable.vector_speech_bookshelf);
        bookShelfTv.setText(bookInShelf ? "\u5728\u4e66\u67b6" : "\u52a0\u4e66\u67b6");
        // 音调
        applyTone();
        // 章节范围与箭头状态
        loadChapterRange();
        updateChapterArrows();

        // Saves the book for the floating player and turns that view on; the close button and the
        // timer's finish turn it off again.
        AppPrefs.setTtsBookId(bookId);
        AppPrefs.setTtsShowFloatView(true);
        checkNetworkTip();
        resetTiming();
        // Time left is the stored value minus now; after resetTiming this is zero or less, which
        // only shows the plain timing label.
        startCountDown(AppPrefs.getTtsRewardSetViewTime()
                - System.currentTimeMillis());
        applySpeed();
        loadRecommendList();
        syncProgressBar();
    }

    /**
     * Shows the disabled previous icon at firstChapterId and the disabled next icon at
     * lastChapterId; the views stay clickable and onClick handles those edges itself.
     */
    private void updateChapterArrows() {
        previousImg.setImageResource(
                SpeechManager.getInstance().firstChapterId == chapterId
                        ? R.drawable.vector_speech_previous_inoperable
                        : R.drawable.vector_speech_previous);
        nextImg.setImageResource(
                SpeechManager.getInstance().lastChapterId == chapterId
                        ? R.drawable.vector_speech_next_inoperable
                        : R.drawable.vector_speech_next);
    }

    /**
     * Copies max and progress from SpeechManager; skipped while maxProgress is 0 or the bar is
     * missing.
     */
    private void syncProgressBar() {
        if (SpeechManager.getInstance().maxProgress != 0
                && progressBar != null) {
            progressBar.setMax(
                    SpeechManager.getInstance().maxProgress);
            progressBar.setProgress(
                    SpeechManager.getInstance().progress);
        }
    }

    /**
     * Restores the saved speed code through speedResult in init mode, which updates the label
     * without saving anything or notifying the service.
     */
    private void applySpeed() {
        speedCode = AppPrefs.getTtsSpeed();
        speedResult(speedCode, true);
    }

    /**
     * Restores the tone label and voice index. Without offline voice, the saved online voice name
     * is mapped to index 0–3 (unknown names map to 0) and saved back. toneResult then applies the
     * result in init mode.
     */
    private void applyTone() {
        toneName = AppPrefs.getTtsToneName();
        int bdVoiceNameIndex = AppPrefs.getTtsBdVoiceNameIndex();
        if (TextUtils.isEmpty(toneName)) {
            toneName = getToneName(bdVoiceNameIndex);
        }
        if (!SpeechManager.getInstance().isOfflineAvailable()) {
            String iflyVoiceName = AppPrefs.getTtsVoiceName();
            switch (iflyVoiceName) {
                case "x2_qianxue2":
                    bdVoiceNameIndex = 1;
                    break;
                case "x2_xiaohou":
                    bdVoiceNameIndex = 2;
                    break;
                case "x2_xiaofang":
                    bdVoiceNameIndex = 3;
                    break;
                case "x2_mingge":
                default:
                    bdVoiceNameIndex = 0;
                    break;
            }
            AppPrefs.setTtsBdVoiceName(bdVoiceNameIndex);
        }
        toneResult(toneName, bdVoiceNameIndex, true);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward, and that instance gets onNewIntent,
     * which relaunches the page with these extras. isInShelf is stored under keyIsTmpBook.
     */
    public static void start(Context context, int bookId, int chapterId,
                             String bookName, String from, boolean isInShelf,
                             TtsConfigBean ttsConfigBean) {
        Intent intent = new Intent(context, SpeechActivity2.class);
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyChapterId", chapterId);
        intent.putExtra("keyBookName", bookName);
        intent.putExtra("keyTtsConfig", ttsConfigBean);
        intent.putExtra("keyIsTmpBook", isInShelf);
        intent.putExtra("keyFrom", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * When the plugin is missing it starts a download and changes nothing else. Otherwise it sets
     * the voice index, flags the change, saves the name and updates the label. A user change
     * (isInit false) also posts changeSet 1, shows playing and reports event 12-54-17.
     */
    @Override
    public void toneResult(String tone, int index, boolean isInit) {
        if (!SpeechManager.getInstance().isPluginReady(this)) {
            downloadVoicePackage();
            return;
        }
        SpeechManager.getInstance().setVoiceIndex(index);
        SpeechManager.getInstance().setVoiceChanged(true);
        AppPrefs.setTtsToneName(tone);
        toneTv.setText("AI\u6717\u8bfb\u97f3\uff1a"
                + tone);
        if (!isInit) {
            EventBus.getDefault().post(new ChapterOpenEvent("changeSet", 1));
            startBDSpeech();
            HashMap<String, String> map = new HashMap<>();
            map.put("tone", tone);
            StatisticsManager.getInstance().report("12-54-17", "click",
                    StatisticsManager.getInstance()
                            .buildParams(bookId, "", map));
        }
    }

    /**
     * The resume itself happens in onResume, which consumes buyVideoDone.
     */
    @Override
    public void buyVideoCompleted() {
        buyVideoDone = true;
        EventBus.getDefault().post(
                new BookshelfAddEvent(
                        bookItem.getBookId()));
    }

    /**
     * Tells the service the purchase succeeded, notifies shelf listeners, and closes the payment
     * sheet with state loss allowed, so the dismissal does not throw if the activity state is
     * already saved.
     */
    @Override
    public void buySucceed(int bizType) {
        EventBus.getDefault().post(
                new ChapterOpenEvent("buyBookSucceed", 0));
        EventBus.getDefault().post(
                new BookshelfAddEvent(
                        bookItem.getBookId()));
        Fragment f = getSupportFragmentManager()
                .findFragmentByTag(PAY_DIALOG_TAG);
        if (f instanceof SpeechPayingDialog
                && f.isAdded()) {
            ((SpeechPayingDialog) f).dismissAllowingStateLoss();
        }
    }

    @Override
    public void timingResult() {
        // timingType holds the chosen minutes; for example, 30 gives 1,800,000 ms. A value of 0
        // cancels the timer and restores the label.
        long millis = SpeechService.timingType * 60 * 1000L;
        startCountDown(millis);
        HashMap<String, String> map = new HashMap<>();
        map.put("timing", SpeechService.timingType + "");
        StatisticsManager.getInstance().report("12-54-11", "click",
                StatisticsManager.getInstance()
                        .buildParams(0, "", map));
    }

    /**
     * Maps a speed code to a label, a statistics multiplier and a synthesizer level; for example,
     * code 90 shows 2x with speedLabel 2 and level 10. Unknown codes keep the current label and
     * speedLabel and use level 5, and a missing plugin triggers a download instead.
     */
    @Override
    public void speedResult(String speed, boolean isInit) {
        if (!SpeechManager.getInstance().isPluginReady(this)) {
            downloadVoicePackage();
            return;
        }
        int chooseInt;
        switch (speed) {
            case "150":
                speedTv.setText("\u8bed\u901f3x");
                speedLabel = "3";
                chooseInt = 15;
                break;
            case "125":
                speedTv.setText("\u8bed\u901f2.5x");
                speedLabel = "2.5";
                chooseInt = 12;
                break;
            case "90":
                speedTv.setText("\u8bed\u901f2x");
                speedLabel = "2";
                chooseInt = 10;
                break;
            case "70":
                speedTv.setText("\u8bed\u901f1.5x");
                speedLabel = "1.5";
                chooseInt = 8;
                break;
            case "50":
                speedTv.setText("\u8bed\u901f1x");
                speedLabel = "1";
                chooseInt = 5;
                break;
            case "37":
                speedTv.setText("\u8bed\u901f0.75x");
                speedLabel = "0.75";
                chooseInt = 3;
                break;
            case "25":
                speedTv.setText("\u8bed\u901f0.5x");
                speedLabel = "0.5";
                chooseInt = 2;
                break;
            default:
                chooseInt = 5;
        }
        // Only user changes save the level and code and notify the service with changeSet 4; init
        // calls from applySpeed just set the label.
        if (!isInit) {
            AppPrefs.setTtsBfSpeed(chooseInt + "");
            AppPrefs.setTtsSpeed(speed);
            EventBus.getDefault().post(new ChapterOpenEvent("changeSet", 4));
            startBDSpeech();
            HashMap<String, String> map = new HashMap<>();
            map.put("speed", speedLabel);
            StatisticsManager.getInstance().report("12-54-14", "click", StatisticsManager.getInstance().buildParams(bookId, "", map));
        }
    }

    /**
     * Sets the icon, playState and animation to playing; it does not touch the synthesizer.
     */
    public void startBDSpeech() {
        playImg.setImageResource(R.drawable.vector_speech_stop);
        EvveZaApplication.playState = "iflyPlaying";
        playingAnimation.startAnim();
    }

    /**
     * Payment sheet callback: a super unlock is sent to the service with the start chapter and the
     * count; otherwise the unlocked range is recorded locally against the chapter list.
     */
    @Override
    public void saveSuperUnlockRange(int chapterId,
                                     int chapterCount,
                                     boolean superUnlock,
                                     boolean showAd) {
        if (superUnlock) {
            EventBus.getDefault().post(
                    new ChapterOpenEvent("superUnlock",
                            chapterId, 0, chapterCount));
        } else {
            ChapterUnlockManager.getInstance()
                    .recordUnlockChapters(
                            chapters,
                            bookItem.getBookId(), chapterId,
                            chapterCount, showAd);
        }
    }

    @Override
    public boolean isPositiveOrder() {
        return positiveOrder;
    }

    @Override
    public void setPositiveOrder() {
        positiveOrder = !positiveOrder;
    }

    /**
     * Availability is checked against the target chapter before switching to it.
     */
    @Override
    public void gotoChapter(int chapterId) {
        if (SpeechManager.getInstance().isChapterUnavailable(
                bookId, chapterId)) {
            ToastUtil.show(this, "\u65e0\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", 0);
            return;
        }
        this.chapterId = chapterId;
        EventBus.getDefault().post(new ChapterOpenEvent("gotoChapter", chapterId));
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        // Returns the live list, not a copy.
        return chapters;
    }

    @Override
    public void chapterName(String chapterName) {
        chapterPlayingTv.setText(chapterName);
    }

    /**
     * Order matters here. The orientation workaround and FLAG_SECURE run before super.onCreate,
     * and the views are found before listeners and playback are set up. When no shelf record
     * exists, the page finishes before anything registers on the bus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 解决androidO版本透明主题的BUG，如果有复写setRequestedOrientation方法的需要跳过设置
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentWindow()) {
            unlockOrientation();
        }

        // 是否需要录屏检测
        AppBasicInfo conf = AppConfigManager.getInstance().getAppBasicInfo();
        // Screen capture is blocked only when the server config enables it and its positions list
        // contains listen or all.
        if (conf != null
                && conf.behaviorConf != null
                && conf.behaviorConf.recordScreen == 1
                && !TextUtils.isEmpty(conf.behaviorConf.positions)
                && (conf.behaviorConf.positions.contains("listen")
                || conf.behaviorConf.positions.contains("all"))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech2);

        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarView(R.id.speech_top_view)
                .init();

        readIntentExtras();
        try {
            bookItem = BookShelfManager.getInstance().getBook(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookItem == null) {
            finish();
            return;
        }

        // Setup errors are printed rather than rethrown, so a partly set up page can stay open.
        try {
            findViews();
            bindListeners();
            setupRecyclerView();
            initPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whatever the setup above produced, and starts the plugin download only if it is
        // still needed.
        downloadVoicePackage();
        EventBus.getDefault().register(this);
    }

    private void readIntentExtras() {
        bookId = getIntent().getIntExtra("keyBookId", 0);
        chapterId = getIntent().getIntExtra("keyChapterId", 0);
        bookName = getIntent().getStringExtra("keyBookName");
        ttsConfig = (TtsConfigBean) getIntent()
                .getSerializableExtra("keyTtsConfig");
        fromPage = getIntent().getStringExtra("keyFrom");
        // The extra key keyIsTmpBook carries the on-shelf flag, matching what start writes.
        bookInShelf = getIntent().getBooleanExtra("keyIsTmpBook", false);
    }

    /**
     * Cancels the sleep timer, so a timer set here stops with the page. It releases the progress
     * callback only when no newer instance has taken the key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if ((hashCode() + "").equals(CALL_SPEECH_BAR)) {
            ReadPromptManager.getInstance()
                    .unregister(CALL_SPEECH_BAR);
            CALL_SPEECH_BAR = "";
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the slide-down exit animation, except during the self-relaunch started in onNewIntent.
     */
    @Override
    public void finish() {
        super.finish();
        if (!isReopening) {
            overridePendingTransition(0, R.anim.anim_activity_out_to_down);
        }
    }

    @Override
    public void onPause() {
        isRunning = false;
        super.onPause();
    }

    /**
     * Copies the six extras into a fresh intent, starts a new instance and finishes this one, so
     * onCreate runs again with the new book instead of updating this page in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            isReopening = true;
            int bookId = intent.getIntExtra("keyBookId", 0);
            int chapterId = intent.getIntExtra("keyChapterId", 0);
            String bookName = intent.getStringExtra("keyBookName");
            TtsConfigBean ttsConfig = (TtsConfigBean) intent
                    .getSerializableExtra("keyTtsConfig");
            String fromPage = intent.getStringExtra("keyFrom");
            boolean bookInShelf = intent.getBooleanExtra("keyIsTmpBook", false);
            Intent it = new Intent(this, SpeechActivity2.class);
            it.putExtra("keyBookId", bookId);
            it.putExtra("keyChapterId", chapterId);
            it.putExtra("keyBookName", bookName);
            it.putExtra("keyTtsConfig", ttsConfig);
            it.putExtra("keyIsTmpBook", bookInShelf);
            it.putExtra("keyFrom", fromPage);
            startActivity(it);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reports books that are still visible to the stat cache, and applies the night mask from
     * the reader settings. It consumes the VIP and purchase flags and rechecks listening rights.
     * It restores the playing icon, then reports the page show with timing, speed and tone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        if (currentShownIds != null
                && currentShownIds.size() != 0) {
            SearchStatCache.INSTANCE
                    .get("3002")
                    .reportShow(currentShownIds.toArray(new String[0]));
        }
        ReadSettingInfo set = ReadSettingManager
                .getInstance()
                .getReadSettingInfo();
        if (set != null && set.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
        if (needVipRefresh) {
            needVipRefresh = false;
            requestUserVipInfo();
        }
        // After a purchase video, playback is marked as playing, the service gets buyBookSucceed,
        // and the payment sheet is dismissed.
        if (buyVideoDone) {
            EvveZaApplication.playState = "iflyPlaying";
            buyVideoDone = false;
            EventBus.getDefault().post(new ChapterOpenEvent("buyBookSucceed", 0));
            Fragment f = getSupportFragmentManager().findFragmentByTag(PAY_DIALOG_TAG);
            if (f instanceof SpeechPayingDialog && f.isAdded()) {
                ((SpeechPayingDialog) f).dismissAllowingStateLoss();
            }
        }
        if (rewardDone) {
            rewardDone = false;
            EventBus.getDefault().post(new ChapterOpenEvent("rewardSuccess", 0));
        }
        // Runs on every resume, so coming back without rights shows the permission dialog again.
        checkListenPermission();
        if (EvveZaApplication.playState.equals("iflyPlaying")
                && !SpeechManager.getInstance().stopped) {
            playImg.setImageResource(R.drawable.vector_speech_stop);
            playingAnimation.startAnim();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("bookId", bookId + "");
        map.put("timing", SpeechService.timingType + "");
        map.put("speed", speedLabel);
        map.put("tone", toneName);
        StatisticsManager.getInstance().report("12-54-1", "show",
                StatisticsManager.getInstance().buildParams(bookId, "", map));
    }

    /**
     * On Android 8.0 with a translucent window, orientation requests are dropped; on every other
     * setup they are passed on unchanged.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentWindow()) {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Forces font scale 1.0 so that the layout ignores the system font size; the configuration is
     * updated only when the scale differs.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (null != resources) {
            Configuration config = resources.getConfiguration();
            if (null != config) {
                if (config.fontScale != 1.0f) {
                    config.fontScale = 1.0f;
                    resources.updateConfiguration(config,
                            resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }

    /**
     * Mirrors the service state. notification_click_play sets the icon from playState and
     * SpeechManager.suspended, close_speech finishes the page, and the end-of-book actions show
     * toasts. onSpeakBegin starts the animation when it is not already running and syncs the bar;
     * any exception is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(SpeechStateEvent2 speechStateEvent) {
        try {
            String action = speechStateEvent.getAction();
            if (action.equals("notification_click_play")) {
                if ("iflyPlaying".equals(EvveZaApplication.playState)
                        && !SpeechManager.getInstance().suspended) {
                    playImg.setImageResource(R.drawable.vector_speech_stop);
                    playingAnimation.startAnim();
                } else {
                    playImg.setImageResource(R.drawable.vector_speech_play);
                    playingAnimation.stopAnim();
                }
            } else if (action.equals("close_speech")) {
                finish();
            } else if (action.equals("no_pre_chapter")) {
                ToastUtil.show(this, "\u5df2\u5230\u7b2c\u4e00\u7ae0", 0);
            } else if (action.equals("no_next_chapter")) {
                ToastUtil.show(this, "\u5df2\u5230\u6700\u65b0\u7ae0\u8282", 0);
            } else if (action.equals("onSpeakBegin")) {
                if (EvveZaApplication.playState.equals("iflyPlaying") && !playingAnimation.animating
                        && !SpeechManager.getInstance().suspended) {
                    playImg.setImageResource(R.drawable.vector_speech_stop);
                    playingAnimation.startAnim();
                }
                // Each sentence begins here, so the bar follows the reading.
                syncProgressBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the service moves to a chapter; without rights it stops once the permission
     * dialog is handled. If no permission dialog is visible, a chapter with pay info or an unlock
     * config opens the reused payment sheet and locks the bar, and saveChapterId is posted. After
     * that, the chapter, its name, the arrows, the icon and the bar are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechTxtChapter(SpeechTxtChapterEvent speechTxtChapterEvent) {
        try {
            if (!checkListenPermission()) {
                return;
            }
            ChapterItem chapterItem = speechTxtChapterEvent.getChapter();
            if (chapterItem == null) return;
            if (permissionDialog == null
                    || (!permissionDialog.isShowing())) {
                if (payingDialog == null) {
                    payingDialog = new SpeechPayingDialog();
                }
                if (!payingDialog.isAdded()
                        && (chapterItem.getPayInfo() != null || chapterItem.unlockConfig != null)) {
                    payingDialog.setChapterData(
                            bookItem.getBookId(), chapterItem, chapters);
                    payingDialog.show(getSupportFragmentManager(),
                            PAY_DIALOG_TAG);
                    if (progressBar != null) {
                        progressBar.lockProgress(SpeechManager.getInstance().progress);
                    }
                }
                // Posted whether or not the payment sheet opened, as long as no permission dialog
                // is visible.
                EventBus.getDefault().post(new ChapterOpenEvent("saveChapterId",
                        chapterItem.getChapterId()));
            }
            // 更新当前章节
            chapterId = chapterItem.getChapterId();
            SpeechService.mCurrentChapterName = chapterItem.getChapterName();
            chapterPlayingTv.setText(SpeechService.mCurrentChapterName);
            updateChapterArrows();

            if (EvveZaApplication.playState.equals("iflyPlaying")) {
                playImg.setImageResource(R.drawable.vector_speech_stop);
                playingAnimation.startAnim();
            }
            // A chapter that needs payment or unlocking always ends on the play icon, overriding
            // the playing icon set just above.
            if (chapterItem.getPayInfo() != null || chapterItem.unlockConfig != null) {
                playImg.setImageResource(R.drawable.vector_speech_play);
                playingAnimation.stopAnim();
            }
            syncProgressBar();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Service request to show the permission dialog. It pauses the UI and shows the dialog with
     * the config's unlock minutes (30 when the config is absent or its value is not positive) and
     * the event's time. Nothing is shown while a dialog is visible or the payment sheet is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechGetPermissionEvent(SpeechRequestPermissionEvent speechRequestPermissionEvent) {
        if (!speechRequestPermissionEvent.getAction().equals("requestPermission")) {
            return;
        }
        // 充值VIP链接
        String vipUrl = ActionUrl.URL_AD_VIP;
        int unlockMinute = 30;
        if (ttsConfig != null) {
            if (ttsConfig.getUnlockMinute() > 0) {
                unlockMinute = ttsConfig.getUnlockMinute();
            }
            if (ttsConfig.getVipJumpUrl() != null && ttsConfig.getVipJumpUrl().length() > 0) {
                vipUrl = ttsConfig.getVipJumpUrl().contains("http") ? ttsConfig
                        .getVipJumpUrl() : "https://hw-h5.tjshuchen.com"
                        + ttsConfig
                        .getVipJumpUrl();
                vipUrl = vipUrl.contains("?") ? vipUrl
                        + "&trace=tts&book_id=" + bookItem.getBookId()
                        : vipUrl + "?trace=tts&book_id="
                        + bookItem.getBookId();
            }
        }

        // 暂停播放
        playImg.setImageResource(R.drawable.vector_speech_play);
        EvveZaApplication.playState = "iflyPause";
        playingAnimation.stopAnim();

        Fragment f = getSupportFragmentManager()
                .findFragmentByTag(PAY_DIALOG_TAG);
        boolean showPay = f instanceof SpeechPayingDialog
                && f.isAdded();
        if (permissionDialog == null
                || (!permissionDialog.isShowing()
                && !showPay)) {
            permissionDialog = GetListenBookPermissionDlg.showDialog(this, bookItem,
                    unlockMinute, speechRequestPermissionEvent.getTime(),
                    new GetListenBookPermissionDlg.PermissionListener() {
                        @Override
                        public void clickRewardVideo(GetListenBookPermissionDlg getListenBookPermissionDlg) {
                        }

                        @Override
                        public void clickOpenVipButton() {
                            // The VIP page opened; back here the VIP state is read again.
                            needVipRefresh = true;
                        }

                        @Override
                        public void onClose() {
                        }
                    });
        }
    }

    /**
     * Maps a voice index to its display name; 0 and any value outside 1–7 fall back to the default
     * name.
     */
    private String getToneName(int index) {
        switch (index) {
            case 1:
                return "\u60c5\u611f\u5973";
            case 2:
                return "\u6807\u51c6\u7537";
            case 3:
                return "\u751c\u7f8e\u5973";
            case 4:
                return "\u77e5\u6027\u5973";
            case 5:
                return "\u6807\u51c6\u5973";
            case 6:
                return "\u8f6f\u840c\u5973";
            case 7:
                return "\u5e74\u8f7b\u5973";
            default:
                return "\u6b66\u4fa0\u7537";
        }
    }
}

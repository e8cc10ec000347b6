/*
 * Drives the three-button bar at the bottom of a book detail screen: add-to-shelf on the left,
 * download in the centre and try-read on the right. The host activity calls bindBook after the
 * view exists, because the button fields are only assigned in onCreateView. bindBook stores the
 * book, picks the paid or free layout and wires click handlers that call back into
 * BookDetailActivity to add, read or download the book. Show and click reports go to the attached
 * BottomCallBack, download progress text comes back through setDownloadStatus, and shelf additions
 * are posted as a BookshelfAddEvent on the default EventBus.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.prompt.ReadPromptItem;
import com.evveza.adreader.util.prompt.ReadPromptManager;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class BookDetailBottomFragment extends Fragment {
    private static final String TAG = "BookDetailBottom";
    /**
     * Implemented by the host activity; onAttach throws if it is missing, and reportAction
     * forwards every show and click report through it.
     */
    public interface BottomCallBack {
        /**
         * Called when a bottom button is shown or clicked.
         * @param stateCode code of the button
         * @param action show or click
         */
        void onBottomAction(int stateCode, String action);
    }

    private TextView leftButton;
    private TextView rightButton;
    private TextView centerButton;
    private BookInfo bookInfo;
    private int chapterId;
    BottomCallBack callback;
    /**
     * Both start at -1 and are overwritten only by bindBook, so refreshShelfState can tell whether
     * a book has been bound yet.
     */
    private int feeState = -1;
    private int vipFreeState = -1;
    /**
     * Stored by bindBook and notified once a book is added to the shelf through the left button.
     */
    private RecomView.ChapterEndListener recomListener;
    /**
     * Set by setUserVip and read only when the download button is clicked, so changing it does not
     * redraw anything.
     */
    private boolean isUserVip;

    /**
     * Reports are silently dropped while no callback is attached, for example after onDetach.
     */
    private void reportAction(int stateCode, String action) {
        if (callback != null) {
            callback.onBottomAction(stateCode, action);
        }
    }

    /**
     * When offline it shows a short no-network toast and returns false, so callers can return
     * before any request or shelf change.
     */
    private boolean checkNetwork() {
        if (!Util.Network.isConnected()) {
            ToastUtil.show(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * These touch listeners only dim a button while it is pressed; they return false so the view's
     * normal click handling still runs afterwards.
     */
    private void bindTouchListeners() {
        leftButton.setOnTouchListener((v, event) -> onLeftTouch(v, event));
        centerButton.setOnTouchListener((v, event) -> onCenterTouch(v, event));
        rightButton.setOnTouchListener((v, event) -> onRightTouch(v, event));
    }

    /**
     * Returning true while the button already shows the in-shelf label consumes the touch, so
     * neither the dimming nor any click listener left on the view fires.
     */
    private boolean onLeftTouch(View v, MotionEvent event) {
        if (leftButton.getText().equals(getString(R.string.book_detail_already_in_bookshelf))) {
            return true;
        }
        // Down and move dim the button to 70% opacity; up, cancel and any other action restore
        // full opacity.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                leftButton.setAlpha(0.7f);
                break;
            default:
                leftButton.setAlpha(1f);
                break;
        }
        return false;
    }

    private boolean onCenterTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                centerButton.setAlpha(0.7f);
                break;
            default:
                centerButton.setAlpha(1f);
                break;
        }
        return false;
    }

    private boolean onRightTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                rightButton.setAlpha(0.7f);
                break;
            default:
                rightButton.setAlpha(1f);
                break;
        }
        return false;
    }


    /**
     * Used when the book is paid and not VIP-free; it differs from onTryReadFreeClick only in the
     * statistics code and the state code it reports.
     */
    private void onTryReadFeeClick(BookDetailActivity activity, BookInfo bookInfo, int chapterId, View view) {
        activity.addOrReadBook(bookInfo, chapterId, false, true, "11-1-9", false);
        reportAction(BookDetailActivity.STATE_CODE_BACK, BookDetailActivity.ACTION_CLICK);
    }

    private void onTryReadFreeClick(BookDetailActivity activity, BookInfo bookInfo, int chapterId, View view) {
        activity.addOrReadBook(bookInfo, chapterId, false, true, "11-1-10", false);
        reportAction(BookDetailActivity.STATE_CODE_10, BookDetailActivity.ACTION_CLICK);
    }

    /**
     * The checks run in a fixed order: network, then a stored count of downloads already paid for
     * with coins, then the config's VIP rule, then the download dialog for non-VIP users.
     */
    private void onDownloadClick(BookInfo bookInfo, BookDetailActivity activity, View view) {
        if (!checkNetwork()) {
            return;
        }
        // Each stored credit is spent on one click: a count of 3 adds and downloads the book and
        // leaves 2, skipping the config check, the statistics and the dialog.
        int coinDownloadNum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0);
        if (coinDownloadNum > 0) {
            addToBookshelf();
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", coinDownloadNum - 1);
            return;
        }
        // Without a loaded config the default of true keeps the full path below, with statistics
        // and the possible dialog.
        boolean isNormalDownloadVip = true;
        if (AppConfigManager.getInstance().getConfig() != null) {
            isNormalDownloadVip = AppConfigManager.getInstance().getConfig().isNormalDownloadVip(isUserVip);
        }
        if (!isNormalDownloadVip) {
            addToBookshelf();
            return;
        }
        StatisticsManager.getInstance().reportEvent("11-3-1", "click",
                StatisticsManager.getInstance().buildParams(bookInfo.getSiteBookID(), "", ""));
        reportCloudyProgress(activity.getApplicationContext(), bookInfo);
        // For a non-VIP user, AppPrefs decides per book whether the dialog is due; when it is
        // shown the method returns without calling addToBookshelf.
        if (!isUserVip) {
            if (AppPrefs.needDownloadDialog(bookInfo.getSiteBookID())) {
                activity.showDownloadDialog(); //show dialog
                return;
            }
        }
        addToBookshelf();
    }

    /**
     * Unlike addToBookshelf, this path clears the activity's temporary-book flag, marks the book
     * as added, passes true as the third addOrReadBook argument and starts no download. It returns
     * early when the activity is null or the device is offline.
     */
    private void addToShelf(BookDetailActivity activity, BookInfo bookInfo, int chapterId, View view) {
        if (activity == null) {
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        reportCloudyProgress(activity.getApplicationContext(), bookInfo);
        activity.setTmpBook(false);
        activity.addOrReadBook(bookInfo, chapterId, true, false, "", false);
        activity.setAddedToShelf(true);
        // The label set here is the one onLeftTouch checks, so from now on touches on the left
        // button are consumed.
        leftButton.setText(R.string.book_detail_already_in_bookshelf);
        leftButton.setTextColor(getResources().getColor(R.color.black999));
        leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);
        reportAction(BookDetailActivity.ACTION_CLOSE, BookDetailActivity.ACTION_CLICK);

        EventBus.getDefault().post(new BookshelfAddEvent(bookInfo.getSiteBookID()));

        if (recomListener != null) {
            recomListener.onFinished();
        }

        // Each prompt item that exists is told about the added book; the banner item uses a fixed
        // key, while the other three keys end with the book id.
        WebViewJsBridge.bookShelfAndReadPending = true;
        ReadPromptItem item = ReadPromptManager.getInstance().getItem("read_banner");
        if (item != null) {
            item.onBookAdded(bookInfo.getSiteBookID());
        }
        ReadPromptItem item_1 = ReadPromptManager.getInstance().getItem("read_screen" + bookInfo.getSiteBookID());
        if (item_1 != null) {
            item_1.onBookAdded(bookInfo.getSiteBookID());
        }
        ReadPromptItem item_0 = ReadPromptManager.getInstance().getItem("read_chapter" + bookInfo.getSiteBookID());
        if (item_0 != null) {
            item_0.onBookAdded(bookInfo.getSiteBookID());
        }
        ReadPromptItem readNewQuitItem = ReadPromptManager.getInstance().getItem("read_new_quit_item" + bookInfo.getSiteBookID());
        if (readNewQuitItem != null) {
            readNewQuitItem.onBookAdded(bookInfo.getSiteBookID());
        }
    }

    /**
     * The button counts as in-shelf only when the activity has the book and it is not a temporary
     * book. Only the not-in-shelf branch installs the add handler, and both branches report a show
     * event with isShelf 1 or 0.
     */
    private void updateShelfButton(BookInfo bookInfo, int chapterId) {
        if (getActivity() == null) {
            return;
        }
        BookDetailActivity activity = (BookDetailActivity) getActivity();
        HashMap<String, String> maps = new HashMap<>();
        if (activity.isBookInShelf(bookInfo.getSiteBookID()) && !activity.isTmpBook()) {
            maps.put("isShelf", "1");
            leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);
            leftButton.setText(R.string.book_detail_already_in_bookshelf);
            leftButton.setTextColor(getResources().getColor(R.color.black999));
        } else {
            maps.put("isShelf", "0");
            leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_add, 0, 0, 0);
            leftButton.setText(R.string.book_detail_add_to_bookshelf);
            leftButton.setTextColor(getResources().getColor(R.color.color_222222));
            leftButton.setOnClickListener(v -> addToShelf(activity, bookInfo, chapterId, v));
        }
        StatisticsManager.getInstance().reportEvent("11-1-8", "show",
                StatisticsManager.getInstance().buildMapParams(bookInfo.getSiteBookID(), "", maps));
    }

    /**
     * Asks the cloud shelf service for this book's progress and uploads a report only when none is
     * found: on a non-zero code, on a failed request, or when the data converts to null. A
     * successful response carrying real progress sends nothing.
     */
    private void reportCloudyProgress(Context context, BookInfo info) {
        CloudyBookShelfApi.instance().getCloudyBookProgress(info.getSiteBookID(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() == 0) {
                        CloudyBookProgress progress = AppUtils.convertObject(response.getData(), CloudyBookProgress.class);
                        if (progress == null) {
                            // AppPrefs gates the upload per book, and the book is marked reported
                            // only when the upload answers with code 0; a failed upload is not
                            // marked, so a later click may try again if the gate still allows it.
                            if (AppPrefs.needCloudyShelfReport(info.getSiteBookID())) {
                                CloudyBookReportBean bean = new CloudyBookReportBean(info);
                                CloudyBookShelfApi.instance().updateCloudyShelf(context, bean, info.getSiteBookID(),
                                        info.getSiteBookID() + 1, 0, Util.Time.millis2String(System.currentTimeMillis()),
                                        info.getSource(), new ApiListener() {
                                            @Override
                                            public void onResponse(ApiResponse response) {
                                                if (response.getCode() == 0) {
                                                    AppPrefs.markCloudyShelfReported(bean.getBookId());
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String message) {

                                            }
                                        });
                            }
                        }
                    } else {
                        if (AppPrefs.needCloudyShelfReport(info.getSiteBookID())) {
                            CloudyBookReportBean bean = new CloudyBookReportBean(info);
                            CloudyBookShelfApi.instance().updateCloudyShelf(context, bean, info.getSiteBookID(),
                                    info.getSiteBookID() + 1, 0, Util.Time.millis2String(System.currentTimeMillis()),
                                    info.getSource(), new ApiListener() {
                                        @Override
                                        public void onResponse(ApiResponse response) {
                                            if (response.getCode() == 0) {
                                                AppPrefs.markCloudyShelfReported(bean.getBookId());
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String message) {

                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown while reading the response, such as from the conversion,
                    // is printed and swallowed; if it happens before the upload call, no report is
                    // sent for this click.
                    e.printStackTrace();
                }
            }

            // A failed progress request is treated like missing progress and falls back to the
            // same gated upload.
            @Override
            public void onFailure(int code, String message) {
                if (AppPrefs.needCloudyShelfReport(info.getSiteBookID())) {
                    CloudyBookReportBean bean = new CloudyBookReportBean(info);
                    CloudyBookShelfApi.instance().updateCloudyShelf(context, bean, info.getSiteBookID(),
                            info.getSiteBookID() + 1, 0, Util.Time.millis2String(System.currentTimeMillis()),
                            info.getSource(), new ApiListener() {
                                @Override
                                public void onResponse(ApiResponse response) {
                                    if (response.getCode() == 0) {
                                        AppPrefs.markCloudyShelfReported(bean.getBookId());
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                }
            }
        });
    }

    /**
     * Public entry for the download path. It also starts the download and posts the shelf event,
     * but leaves the temporary-book flag, the added-to-shelf mark and the prompt items untouched.
     * It does nothing before bindBook has stored a book or once the activity is gone.
     */
    public void addToBookshelf() {
        if (bookInfo == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        BookDetailActivity activity = (BookDetailActivity) getActivity();
        activity.addOrReadBook(bookInfo, chapterId, false, false, "", false);
        leftButton.setText(R.string.book_detail_already_in_bookshelf);
        leftButton.setTextColor(getResources().getColor(R.color.black999));
        leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);
        activity.startDownloadBook(bookInfo);
        EventBus.getDefault().post(new BookshelfAddEvent(bookInfo.getSiteBookID()));
    }


    /**
     * The buttons are made visible and the arguments stored before the activity check, so a call
     * without an activity still records the book for later addToBookshelf calls.
     */
    public void bindBook(BookInfo bookInfo, int chapterId, int isFee, int isVipFree, RecomView.ChapterEndListener mkListener) {
        leftButton.setVisibility(View.VISIBLE);
        centerButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        this.bookInfo = bookInfo;
        this.chapterId = chapterId;
        this.recomListener = mkListener;
        if (getActivity() == null) {
            return;
        }
        BookDetailActivity activity = (BookDetailActivity) getActivity();
        // Download text from the activity is routed to setDownloadStatus; the numeric state
        // callback does nothing.
        activity.addDownloadListener(new BookDetailActivity.DownloadStateListener() {
            @Override
            public void setDownloadText(String text) {
                BookDetailBottomFragment.this.setDownloadStatus(text);
            }

            @Override
            public void setDownloadStatus(int downloadState) {

            }
        });
        feeState = isFee;
        vipFreeState = isVipFree;
        // Paid books that are not VIP-free, such as isFee 1 with isVipFree 0, hide the download
        // button and report the back state code. Every other combination, such as isFee 0 or
        // isVipFree 1, takes the free layout below.
        if (isFee == 1 && isVipFree != 1) {
            centerButton.setVisibility(View.GONE);
            updateShelfButton(bookInfo, chapterId);
            rightButton.setText(R.string.book_detail_try_read);
            reportAction(BookDetailActivity.STATE_CODE_BACK, BookDetailActivity.ACTION_SHOW);
            rightButton.setOnClickListener(v -> onTryReadFeeClick(activity, bookInfo, chapterId, v));
            return;
        }


        rightButton.setText(R.string.book_detail_try_read);
        reportAction(BookDetailActivity.STATE_CODE_10, BookDetailActivity.ACTION_SHOW);
        rightButton.setOnClickListener(v -> onTryReadFreeClick(activity, bookInfo, chapterId, v));
        updateShelfButton(bookInfo, chapterId);

        centerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_download, 0, 0, 0);
        centerButton.setTextColor(getResources().getColor(R.color.color_222222));
        HashMap<String, String> maps = new HashMap<>();
        // The status field reads the label already on the button, left there by an earlier
        // setDownloadStatus call, because this call sets the new text only at the end; it is 1
        // only for the two downloaded spellings.
        if ("已下载".equals(centerButton.getText()) || "已下載".equals(centerButton.getText())) {
            maps.put("status", "1");
        } else {
            maps.put("status", "0");
        }
        StatisticsManager.getInstance().reportEvent("11-3-1", "show",
                StatisticsManager.getInstance().buildMapParams(bookInfo.getSiteBookID(), "", maps));

        centerButton.setOnClickListener(v -> onDownloadClick(bookInfo, activity, v));
        String downloadChapterStatus = activity.getDownloadedChapterInfo(bookInfo.getSiteBookID(), bookInfo.getChapterCount());
        // An empty string from the activity falls back to the default label literal.
        final String downText = TextUtils.isEmpty(downloadChapterStatus) ? "离线缓存" : downloadChapterStatus;
        setDownloadStatus(downText);
    }

    /**
     * Does nothing until bindBook has stored both states. After that it shows the in-shelf look
     * and removes the add handler, so a second add cannot be started.
     */
    public void refreshShelfState() {
        if (feeState != -1 & vipFreeState != -1) {
            leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_bookshelf_added, 0, 0, 0);
            leftButton.setTextColor(getResources().getColor(R.color.black999));
            leftButton.setText(R.string.book_detail_already_in_bookshelf);
            leftButton.setOnClickListener(null);
        }
    }

    public void setDownloadStatus(String text) {
        // A label containing a percent sign, such as 45%, or the waiting text shows the
        // in-progress icon. An exact match of the downloaded text greys the button and drops its
        // click handler.
        if (!TextUtils.isEmpty(text) && (text.contains("%") || text.contains("等待中"))) {
            centerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_downloading, 0, 0, 0);
            centerButton.setTextColor(getResources().getColor(R.color.color_222222));
        } else if ("已下载".equals(text)) {
            centerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_downloaded, 0, 0, 0);
            centerButton.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            centerButton.setOnClickListener(null);
        } else {
            // part of the book is stored (a download ended early): the button downloads the rest
            centerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_download, 0, 0, 0);
        }
        // The text is set last in every case, including null or empty values, which fall into the
        // last branch.
        centerButton.setText(text);
    }

    public void setUserVip(boolean userVip) {
        isUserVip = userVip;
    }

    /**
     * The host context must implement BottomCallBack; any other host fails fast with a
     * RuntimeException at attach time.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null && context instanceof BottomCallBack) {
            this.callback = (BottomCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement BottomCallBack");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_bottom, container, false);
        // These lookups are the only place the button fields are assigned, so every method that
        // touches the buttons needs this to have run first.
        this.leftButton = (TextView) view.findViewById(R.id.btn_left);
        this.rightButton = (TextView) view.findViewById(R.id.btn_right);
        this.centerButton = (TextView) view.findViewById(R.id.btn_center);
        // Must follow the lookups above, since the listeners read the button fields.
        bindTouchListeners();
        return view;
    }


    @Override
    public void onDetach() {
        // Clearing the callback turns later reportAction calls into no-ops.
        super.onDetach();
        if (this.callback != null) {
            this.callback = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}

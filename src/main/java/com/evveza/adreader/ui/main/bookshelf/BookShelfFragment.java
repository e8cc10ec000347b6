/*
 * Shows the bookshelf in a RecyclerView whose positions run through header render objects, the
 * books held by BookShelfManager, then presenter-fed section objects, as a three-span grid or a
 * one-per-row list. onViewCreated wires the views, then either fetches builtin books and a default
 * book or pulls the existing shelf and asks the presenter for sections. Recommendations load in
 * stages: recommend request, database id query on an IO coroutine, banner toggle request, each
 * handing back to the UI thread. Adapter refreshes are coalesced through one Handler message; edit
 * mode keeps selected books by id, and a cover animation can wrap opening a book.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.flow.Task;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.AppGlobals;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.CloudyBookShelfActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.ad.AdBannerToggle;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.bean.shelf.UserSignBenefit;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.stat.DataCacheManager;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.core.manager.ReaderManager;
import com.evveza.adreader.bi.AdSdkHelper;
import com.evveza.adreader.bi.BiEventReporter;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.model.LocalBookItem;
import com.evveza.adreader.dialog.PushGuideDialog;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.event.BookChangeEvent;
import com.evveza.adreader.service.event.CloudyShelfEvent;
import com.evveza.adreader.service.event.ShelfUpdateEvent;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.localTxt.LocalFileEntity;
import com.evveza.adreader.ui.localTxt.LocalTxtActivity;
import com.evveza.adreader.ui.main.LoginStateListener;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.channel.ReadTimeTaskSheet;
import com.evveza.adreader.ui.permission.MultiSDCardTemp;
import com.evveza.adreader.ui.permission.PermissionDialogFragment;
import com.evveza.adreader.ui.permission.SDCardTemp;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.splash.bean.AdTabTypeBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.DialogCheckUtil;
import com.evveza.adreader.util.GlobalState;
import com.evveza.adreader.util.LaunchTaskManager;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.util.AppConfigHolder;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.OnPrefixClickListener;
import com.evveza.adreader.view.OpenBookAnimView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.adreader.view.YYGridLayoutManager;
import com.evveza.common.ui.YYImageView;
import com.evveza.adreader.view.YYLinearLayout;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfEmptyViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfHeaderViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionBook;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionError;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader2;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionJump;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfYYTTViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.database.dao.FileEntity;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.manager.dialog.DialogDataTask;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.database.AppDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the shelf contract. The presenter arrives through setPresenter, and
 * onViewCreated constructs a BookShelfPresenter with this fragment. loadShelfData and the
 * load-more callback dereference presenter without a null check, so it has to be set before either
 * runs.
 */
public class BookShelfFragment extends YYBasePageFragment implements BookShelfContract.View2, View.OnClickListener {
    public static final String TAG = "BookShelfFragment";
    /**
     * Request code given to startActivityForResult when opening LocalTxtActivity. onActivityResult
     * imports files only when this code comes back together with RESULT_OK and a non-null intent.
     */
    public static final int REQUEST_IMPORT_LOCAL = 31;
    public static final int REQUEST_CODE_ALT = 32;
    private BookShelfContract.Presenter presenter;
    private View noBooksView;
    private View noNetView;
    private TextView readTimeText;
    private TextView topBarLeftText;
    private TextView topBarRightText;
    /**
     * Read and written only by checkAdPopup. The first visible check that finds the listener
     * ready, or finds no listener, sets this to true without showing anything; later visible
     * checks then take the show branch.
     */
    private boolean adPopupShown = false;
    /**
     * Filled from the daily read-age part of the sign-benefit response in updateSignBenefit; stays
     * empty until that response arrives.
     */
    String dailyReadJumpUrl = "";
    private SmartRefreshLayout refreshLayout = null;
    private RecommendListener recommendListener;
    private LoginStateListener adListener;
    /**
     * Taken from the first render object of each fresh section list in updateShelfItems. It is
     * sent with every load-more request and included in the pull-to-refresh report.
     */
    private int rankId = 0;
    private int recommendId;
    /**
     * Number of failed default-book requests so far. openDefaultBook passes it to the API and to
     * recordOpenRetry, and retries while it is at most 3, so one first request plus three retries,
     * four in all, can be made.
     */
    private int openBookFailCount = 0;
    private BookShelfAdapter adapter = null;
    /**
     * Adapter positions come first from this list, then from the shelf books in BookShelfManager,
     * then from bottomRenderObjects. toggleSignView flips a flag on its first element and rebinds
     * position 0.
     */
    private final List<BookShelfRenderObject> topRenderObjects = new ArrayList<>();
    /**
     * Section objects from the presenter, plus error (type 13) and empty (type 15) markers.
     * updateShelfItems replaces the list, appendBottomItems extends it, and the helper methods add
     * or remove the markers.
     */
    private final List<BookShelfRenderObject> bottomRenderObjects = new ArrayList<>();
    /**
     * Ids of section books not yet loaded. updateShelfItems replaces them, and each load-more
     * drains at most 20 of them through buildPendingIdsString.
     */
    private final List<Integer> pendingBookIds = new ArrayList<>();
    /**
     * Holds the time before which a book tap is ignored, not the time of the last tap.
     * onBookItemClick sets it to now plus 2000 ms.
     */
    private long lastClickTime = 0L;
    private String builtinChapterId;
    /**
     * Page sent with the recommend request. loadShelfData increments it after each
     * refresh-triggered request, so the first refresh sends page 0 and the second sends page 1.
     */
    private int recommendPage = 0;

    private boolean isLoading = false;
    public boolean needOpenCloudyShelf = false;
    private String builtinBookName;
    /**
     * lastIndex, isLastPage and sectionId form the paging cursor for section books. loadShelfData
     * resets the first two to 1 and false, showSections and appendBooks overwrite them from
     * presenter results, and onLoadMore sends all three back.
     */
    private int lastIndex;
    private boolean isLastPage;
    private int sectionId;
    private ImageView loadingImage;
    private boolean floatingIconShown;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    private boolean floatingIconClosed;
    private OpenBookAnimView openBookAnimView;
    /**
     * True from the start of the cover animation until the close animation ends in
     * closeOpenBookAnim. While set, scheduleAdapterRefresh waits 600 ms instead of 100 ms, and
     * handleReadResult plays the close animation only when it is true.
     */
    private boolean openBookAnimating;
    private String builtinBookId;
    /**
     * Set in showRecommendBooks once the banner-toggle stage has finished. After that, a
     * loadRecommendBooks call with an empty needRefresh skips the network and only runs its
     * callback.
     */
    private boolean recommendLoaded = false;
    /**
     * Holder whose cover image anchors the open animation. playCloseBookAnim replaces it with the
     * first book holder among the current children before playing the close animation.
     */
    private BaseViewHolder clickedHolder;
    private RecyclerView recyclerView;

    private ViewGroup topMainLayout;
    private View shelfLine;
    private YYImageView moreButton;
    private ImageView slideToTopButton;
    private YYImageView cloudyIcon;
    private TextView shelfStyleText;
    private TextView editText;
    private TextView editTextButton;
    /**
     * 1 selects the grid holders, in which each book takes one of three spans; any other value
     * selects the list holders. It is read from AppPrefs in onViewCreated and after each toggle,
     * before the adapter is rebuilt.
     */
    private int shelfStyle = 1;
    private RelativeLayout topBarRightLayout;

    // 编辑 菜单
    private View editMenu;
    private YYBiTextView editMenuCancel;
    private YYBiTextView editMenuChose;
    private YYImageView editMenuDelete;
    private YYBiTextView editMenuDeleteText;

    /**
     * Selected books keyed by book id. initShelfListeners creates the map during onViewCreated;
     * onBindViewHolder, the edit-menu handlers and refreshEditMenuState read it without null
     * checks.
     */
    private Map<Integer, BookShelfItem> selectedBooks;
    private YYImageView topBarRButton;

    /**
     * Set to 1.5 times the screen height in onViewCreated; for example a 1600 px screen gives 2400
     * px. The slide-to-top button shows once scrollOffset reaches it.
     */
    private int scrollThreshold;
    /**
     * Running sum of vertical scroll deltas. Every place that calls scrollToPosition(0) also
     * resets it to 0, so the slide-to-top check restarts from the top.
     */
    private int scrollOffset = 0;
    /**
     * Pending runnable that hides the animation view 1000 ms after ReadActivity is started.
     * handleReadResult and playCloseBookAnim remove it from the handler so the view is not hidden
     * in the middle of the close animation.
     */
    private Runnable hideAnimTask;

    private boolean isFloatingShown;
    private boolean isPopupShowing;

    /**
     * Merged recommend model. handleRecommendResponse stores the first parsed response whole;
     * later responses fill only its null parts, and replace _$1 when ads are reloaded.
     */
    public BookShelfRecommend recommend;
    /**
     * Hint popup shown 300 ms after the storage permission dialog opens. dismissPopup cancels the
     * pending show and dismisses a popup already on screen.
     */
    private PopupWindow permissionPopup;

    /**
     * Ignores rapid repeat taps, then jumps to the search route with the click prefix as trace.
     * The search-click report goes out after the jump is started.
     */
    private void onSearchClick(Activity activity, View v, String prefix) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        AppUtils.jump(getActivity(), "evveza://bookStore/search/", "", prefix);
        AdSdkHelper.reportSearchClick(activity, "0");
    }

    /**
     * Registered in onViewCreated as the click listener of the read-time text and both top-bar
     * texts; taps on those views end in this empty body.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
    }

    /**
     * 收集在书架中的书籍ids
     */
    public List<Integer> collectBookIds() {
        // Returns one id per render object, in BookShelfManager's order, without filtering by item
        // type. loadPullBooks sends this list to the pull request.
        List<Integer> ids = new ArrayList<>();
        for (BookShelfRenderObject renderObject : BookShelfManager.getInstance().getRenderObjects()) {
            ids.add(renderObject.bookShelfItem.getBookId());
        }
        return ids;
    }

    /**
     * 加载推荐栏目
     */
    public void loadRecommendBooks(boolean needReloadAd, String needRefresh, OnRecommendSuccessListener onRecommendSuccess) {
        // With an empty needRefresh and recommendations already loaded, only the callback runs, on
        // the UI thread, and no request is made. Any other call requests recommendations for the
        // current page. A failure just ends the refresh header and drops the callback. A response
        // goes to handleRecommendResponse on the UI thread, which continues through the database
        // and banner stages before the callback fires.
        if (getActivity() == null) {
            return;
        }
        if ("".equals(needRefresh) && recommendLoaded) {
            YYHandler.getInstance().runOnUi(() -> {
                if (onRecommendSuccess != null) {
                    onRecommendSuccess.onSuccess();
                }
            });
            return;
        }
        ShelfApi.instance().getRecommendBook(getActivity(), builtinBookId, 15,
                getActivity().getPackageName(), AppUtils.getAppVersion(), AppUtils.getChannel(), needRefresh, recommendPage, new ApiListener() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        finishRecommendRefresh();
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        YYHandler.getInstance().runOnUi(() -> handleRecommendResponse(needReloadAd, response, onRecommendSuccess));
                    }
                });
    }

    @Override
    public void setPresenter(BookShelfContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Changes the alpha of the whole activity window, not just this fragment; with no activity
     * attached it does nothing.
     */
    public void setWindowAlpha(float bgAlpha) {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The three strings are stored under fixed keys that onViewCreated reads back into
     * builtinBookName, builtinBookId and builtinChapterId.
     */
    public static BookShelfFragment newInstance(String builtinBookName, String builtinBookId, String builtinChapterId) {
        BookShelfFragment fragment = new BookShelfFragment();
        Bundle args = new Bundle();
        args.putString("intent_builtin_book_name", builtinBookName);
        args.putString("intent_builtin_book_id", builtinBookId);
        args.putString("intent_builtin_chapter_id", builtinChapterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and missing data are ignored.
        if (requestCode == REQUEST_IMPORT_LOCAL && resultCode == Activity.RESULT_OK && data != null) {
            importLocalBooks(data);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the EventBus registration in onViewCreated, so the event subscriber methods
        // stop receiving events once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the shared BookShelfManager state and cancels the presenter's work when the
        // fragment leaves its activity.
        BookShelfManager.getInstance().release();
        if (presenter != null) presenter.cancel();
    }

    private boolean shouldShowPermissionDialog() {
        // Returns true when the app config asks for the shelf permission popup and no request has
        // been recorded yet, posting the permission task to the activity's dialog queue if it has
        // not already succeeded. Returns false before Android M and while the open-book animation
        // is on screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // 动画显示时不弹权限弹窗
        if (openBookAnimView != null && openBookAnimView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (AppConfigManager.getInstance().getAppBasicInfo() != null
                && AppConfigManager.getInstance().getAppBasicInfo().isShowShelfAuthPopup == 1) {
            // The flag is stored by permissionDialogTask when it shows the dialog, so the popup is
            // offered once per stored state.
            if (DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_request_permission", Boolean.FALSE).booleanValue()) {
                return false;
            }
            if (!permissionDialogTask.isSuccess() && getActivity() instanceof IDialogManager) {
                ((IDialogManager) getActivity()).postDialog(permissionDialogTask);
            }
            return true;
        }
        return false;
    }

    /**
     * Queued dialog that records the permission request before showing the SD card permission
     * dialog, which keeps shouldShowPermissionDialog from posting it again. A confirmed dismissal
     * refreshes AdIdManager.
     */
    DialogTask permissionDialogTask = new DialogTask() {
        @Override
        public void onLevelSuccess() {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_request_permission", Boolean.TRUE);
            PermissionDialogFragment.show(new SDCardTemp(), getChildFragmentManager()).setOnDismissListener((confirm) -> {
                if (confirm) {
                    AdIdManager.getInstance().refresh();
                }
            });
        }

        // The two dialog tasks in this class report different levels, 2 here and 1 for the push
        // guide, to the activity's dialog manager.
        @Override
        public int getLevel() {
            return 2;
        }
    };

    /**
     * Queued dialog that stores the current time in milliseconds before showing PushGuideDialog;
     * shouldShowPushGuide compares against that time.
     */
    DialogTask pushGuideDialogTask = new DialogTask() {
        @Override
        public void onLevelSuccess() {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_push_guide_show_date", System.currentTimeMillis());
            PushGuideDialog guideDialog = new PushGuideDialog();
            guideDialog.show(getChildFragmentManager(), PushGuideDialog.class.getName());
        }

        @Override
        public int getLevel() {
            return 1;
        }
    };

    private boolean shouldShowPushGuide() {
        // Skipped while the open-book animation is visible.
        if (openBookAnimView != null && openBookAnimView.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Also skipped when system notifications are enabled and the user has already agreed to
        // push.
        if (AppUtils.isNotificationEnabled(EvveZaApplication.getContext()) && DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_user_agree_push", Boolean.FALSE).booleanValue()) {
            return false;
        }
        // Needs a login type other than 2 or 3 and a push config with a non-zero guide interval;
        // without those the method returns false.
        if (AppState.instance.getLoginType() != 3 && AppState.instance.getLoginType() != 2
                && AppConfigManager.getInstance().getAppBasicInfo() != null
                && AppConfigManager.getInstance().getAppBasicInfo().getPushConf() != null
                && AppConfigManager.getInstance().getAppBasicInfo().getPushConf().getGuideInterval() != 0) {
            long lastShowTime = DefaultKV.getInstance(EvveZaApplication.getContext())
                    .getValue("key_push_guide_show_date", 0L).longValue();
            // 间隔配置以天为单位
            long interval = AppConfigManager.getInstance().getAppBasicInfo().getPushConf().getGuideInterval() * 60L * 60L * 24L * 1000L;
            // The configured interval is in days and is converted to milliseconds; for example 3
            // days gives 3 × 86,400,000 = 259,200,000 ms. A guide shown less than that long ago
            // blocks the dialog, while a stored time of 0, meaning never shown, lets it through.
            if (lastShowTime != 0L && System.currentTimeMillis() - lastShowTime <= interval) {
                return false;
            }
            // Posts the task only if it has not already succeeded; true is returned either way
            // once the time check passes.
            if (!pushGuideDialogTask.isSuccess() && getActivity() instanceof IDialogManager) {
                ((IDialogManager) getActivity()).postDialog(pushGuideDialogTask);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both calls run on hide as well, but each returns early when the fragment is hidden.
        checkAdPopup();
        showFloatingIcon();
        // When the tab becomes visible the shelf is reloaded, the list is scrolled back to the top
        // with the scroll offset reset, sections are refreshed, and exposure and recommend reports
        // run again.
        if (!hidden) {
            if (AppState.instance.isLoginDayChanged()) {
                BiEventReporter.reportActive(1);
            }
            triggerExposure();
            onResumeShelf();
            if (BookShelfManager.getInstance().getCount() > 0) {
                noBooksView.setVisibility(View.GONE);
                noNetView.setVisibility(View.GONE);
            }
            checkSignBenefit();
            scrollOffset = 0;
            slideToTopButton.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
            loadShelfData(true);
            delayReportRecommend(false);
            shouldShowPushGuide();
        } else {
            // Clearing the exposure map on hide makes every item count as newly exposed the next
            // time the tab is shown.
            exposedItems.clear();
            toggleSignView();
            // Removes both queued dialogs so neither appears while another tab is showing.
            if (getActivity() instanceof IDialogManager) {
                ((IDialogManager) getActivity()).removeDialog(permissionDialogTask);
                ((IDialogManager) getActivity()).removeDialog(pushGuideDialogTask);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports activity when the login day has changed; this runs before the activity check.
        if (AppState.instance.isLoginDayChanged()) {
            BiEventReporter.reportActive(1);
        }
        if (getActivity() == null) {
            return;
        }
        if (!isHidden()) {
            if (BookShelfManager.getInstance().getCount() > 0) {
                noBooksView.setVisibility(View.GONE);
                noNetView.setVisibility(View.GONE);
            }
        }

        triggerExposure();
        checkAdPopup();
        // The shelf is reloaded here only once builtin books have been obtained, so a first launch
        // relies on the loads started in onViewCreated.
        if (!isHidden() && AppPrefs.isObtainBuiltinBook()) {
            onResumeShelf();
        }
        // One-shot flag set from outside. It is cleared before the enable check, so a disabled
        // cloudy shelf drops the request instead of keeping it for a later resume.
        if (needOpenCloudyShelf) {
            needOpenCloudyShelf = false;
            if (AppPrefs.isCloudyShelfEnabled()) {
                Intent intent = new Intent(getActivity(), CloudyBookShelfActivity.class);
                getActivity().startActivity(intent);
            }
        }
        if (!isHidden()) {
            checkSignBenefit();
        }
        showFloatingIcon();
        // Runs on every resume, hidden or not, and starts a forced recommend request as well as a
        // section reload.
        loadShelfData(true);
        delayReportRecommend(false);
    }

    private void maybeShowShelfGuide() {
        // Asks BookShelfManager to show the shelf guide only while the config says it has not been
        // shown.
        if (!AppConfigManager.getInstance().isGuideShown()) {
            if (getActivity() == null) {
                return;
            }
            BookShelfManager.getInstance().showGuide(getActivity(), this);
        }
    }

    private void addRecommendBooksToShelf(String showType, boolean needReloadAd, OnRecommendSuccessListener onRecommendSuccess, List bookIds) {
        try {
            // Adds recommended books only when builtin books were obtained, nothing was
            // recommended today, the stored show type is "n" and _$3 has at least one entry. The
            // banner-toggle stage runs whether or not books are added.
            if (AppPrefs.isObtainBuiltinBook() && !AppPrefs.isTodayRecommended() && "n".equals(showType)
                    && recommend.get_$3() != null && recommend.get_$3().getList().size() > 0) {
                // One BookInfo instance is refilled on each pass and handed to addBook.
                BookInfo item = new BookInfo();
                for (int i = 0; i < recommend.get_$3().getList().size(); i++) {
                    BookShelfRecommend._$3Bean.ListBeanX beanX = (BookShelfRecommend._$3Bean.ListBeanX) recommend.get_$3().getList().get(i);
                    item.setName(beanX.getBookName());
                    item.setSiteBookID(beanX.getBookId());
                    item.setImageUrl(beanX.getBookCover());
                    item.setCopyrightName(beanX.getCopyrightName());
                    item.setAuthor(beanX.getAuthor());
                    item.setSource(beanX.getSource());
                    item.setTips(beanX.getTips());
                    item.setChapterCount(beanX.getChapterCount());
                    item.setClassifyTag(beanX.getClassifyTag());
                    item.setScoreReaders(beanX.getScoreReaders());
                    item.setUnit(beanX.getUnit());
                    item.setBottomColour(beanX.getBottomColour());
                    item.setBottomText(beanX.getBottomText());
                    item.setId(beanX.getId());
                    item.setSectionId(beanX.getRecomId());
                    // Books whose site id is already in the database id list, or already on the
                    // shelf, are skipped.
                    if (!bookIds.contains(item.getSiteBookID())) {
                        // Integer.parseInt throws on a non-numeric first chapter id; the catch
                        // below then ends the loop and skips the banner stage.
                        int chapterId = Integer.parseInt(beanX.getFirstChapterId());
                        if (!BookShelfManager.getInstance().containsBook(item.getSiteBookID())) {
                            // Marks today as recommended before adding, so the next response on
                            // the same day skips this block. The id is also kept in the
                            // recommend-book set that uploadCloudyShelf reads.
                            AppPrefs.markTodayRecommended();
                            item.setIsRead(0);
                            BookShelfManager.getInstance().addBook(item, chapterId, true, true, true);
                            refreshShelfAndUi();
                            Set<String> endIds = AppPrefs.getRecommendBooks();
                            if (endIds == null) endIds = new HashSet<>();
                            if (endIds.add("" + item.getSiteBookID())) {
                                AppPrefs.setRecommendBooks(endIds);
                            }
                            BiReporter.reportBookEvent(getActivity(), "103", "show", item.getSiteBookID(), "0");
                            AppPrefs.saveIconUrl("" + beanX.getBookId(), "1", beanX.getIconUrl());
                        }
                    }
                }
            }
            // Continues to the banner-toggle request, which ends with showRecommendBooks and the
            // caller's callback.
            loadBannerToggle(needReloadAd, onRecommendSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the refresh header is stopped and the callback is not called.
            finishRecommendRefresh();
        }
    }

    private void closeFloatingIcon(YYImageView btn, View group) {
        // The closed flag stops showFloatingIcon from showing the icon again for this fragment
        // instance.
        floatingIconClosed = true;
        btn.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    private void handleCloudyShelfEvent(CloudyShelfEvent messageEvent) {
        // Ignored once the fragment is detached.
        if (getActivity() == null || !isAttached) {
            return;
        }
        QueryCloudyShelfBean bean = messageEvent.getData();
        // On a successful sync the whole shelf is uploaded. Otherwise a non-empty list marks the
        // pull state, so loadCloudyShelf fetches it on the next pass, and an empty list saves the
        // current shelf ids into the recommend-book set.
        if (messageEvent.isSyncSuccess()) {
            uploadCloudyShelf();
        } else {
            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                AppPrefs.setShowPullCloudyState(true);
            } else {
                saveShelfBookIds();
            }
        }
    }


    /**
     * 无网情况 点击重新获取
     */
    private void onNoNetClick(View v) {
        // Before builtin books are obtained, retries the builtin and recommend requests.
        // Afterwards, just hides the no-network view and re-evaluates the empty state.
        if (getActivity() == null) {
            return;
        }
        if (!AppPrefs.isObtainBuiltinBook()) {
            reloadNoNetShelf();
        } else {
            noNetView.setVisibility(View.GONE);
            updateEmptyStateOnUi();
        }
    }

    private void reloadNoNetShelf() {
        // Recommend is requested with an empty needRefresh, so it is skipped when recommendations
        // have already loaded.
        loadBuiltinBooks();
        loadRecommendBooks(true, "", null);
    }

    private void reportRecommendBooksNow(boolean isOnlyTop) {
        reportVisibleRecommend(isOnlyTop);
    }

    /**
     * 悬浮按钮点击事件
     */
    private void onFloatingIconClick(View v) {
        // Needs a chest config. A jump type of 1 opens the read-time task sheet; any other value
        // jumps to the configured URL, using the trace returned by reportClick.
        if (getActivity() != null && AppConfigHolder.getInstance().tabTypeBean != null
                && AppConfigHolder.getInstance().tabTypeBean.chestConfig != null) {
            String ext = floatingIcon.reportClick();
            AdTabTypeBean.ChestConfig config = AppConfigHolder.getInstance().tabTypeBean.chestConfig;
            if (config.jumpType == 1) {
                ReadTimeTaskSheet.newInstance("").show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
            } else {
                AppUtils.jump(getActivity(), config.jumpUrl, "", ext);
            }
        }
    }

    private void initShelfListeners() {
        // Any change reported by BookShelfManager ends in refreshShelfView on the UI thread.
        BookShelfManager.getInstance().setOnChangeListener(() -> refreshShelfOnUi());
        // The selection map is created here, so this has to run before any binding or edit-menu
        // use.
        selectedBooks = new HashMap<>();
    }

    @SuppressLint("SetTextI18n")
    private synchronized void updateSignBenefit(final UserSignBenefit signBenefit) {
        // A null benefit, for example from a failed parse, changes nothing.
        if (signBenefit == null) {
            return;
        }
        UserSignBenefit.DaliReadAgeInfoBean daliReadAgeInfoBean = signBenefit.daliReadAgeInfo;
        if (daliReadAgeInfoBean != null) {
            dailyReadJumpUrl = daliReadAgeInfoBean.jumpUrl;
            if (readTimeText != null)
                readTimeText.setText(String.valueOf(daliReadAgeInfoBean.dailyReadAge));
        }
        // Refreshes the list and re-runs exposure 50 ms later, after the rebind.
        scheduleAdapterRefresh();
        if (recyclerView != null) {
            recyclerView.postDelayed(this::onExposureTick, 50L);
        }
    }

    private void closeOpenBookAnim() {
        // Nulling the view makes showOpenBookAnimView look it up again in the decor view and make
        // it visible on the next open.
        openBookAnimating = false;
        if (openBookAnimView != null) {
            openBookAnimView.release();
            openBookAnimView = null;
        }
    }

    private void reportBookClick(BookShelfItem item) {
        // Only local books are reported, with the book id as a parameter.
        if (item != null && LocalBookHelper.isLocalBook(item.getBookId())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bookid", String.valueOf(item.getBookId()));
            StatisticsManager.getInstance().report("60-3-2", "click", StatisticsManager.getInstance().buildMapParams(0, mTrace, params));
        }
    }

    public void deleteLocalBooks() {
        // Deletes each stored LocalBookItem row by its book id; the shelf itself in
        // BookShelfManager is not touched here.
        List items = new ArrayList<>();
        BookShelfDao.getInstance(getContext()).queryAll(items, LocalBookItem.class);
        if (items.size() > 0) {
            for (LocalBookItem item : (List<LocalBookItem>) items) {
                if (item != null) {
                    BookShelfDao.getInstance().delete(LocalBookItem.class.getSimpleName(), "bookId=?", new String[]{String.valueOf(item.getBookId())});
                }
            }
        }
    }

    private void loadShelfData(boolean refresh) {
        // A refresh forces a recommend request with "1", ignoring recommendLoaded, and then moves
        // to the next page. Every call clears error markers, resets the paging cursor to index 1
        // and asks the presenter for sections.
        if (refresh) {
            loadRecommendBooks(true, "1", null);
            recommendPage++;
        }
        removeErrorSections();
        lastIndex = 1;
        isLastPage = false;
        presenter.loadSections(refresh);
    }

    private void addErrorSection() {
        // Error markers are appended to the end of the bottom list. Their view type 13 creates
        // BookShelfSectionError, and tapping it removes the markers and triggers load-more.
        BookShelfRenderObject error = new BookShelfRenderObject();
        error.renderType = 13;
        bottomRenderObjects.add(error);
    }

    private void addEmptyRenderObject() {
        // Keeps at most one empty marker (type 15) and inserts it at the front of the bottom list.
        boolean exist = false;
        for (BookShelfRenderObject object : bottomRenderObjects) {
            if (object.renderType == 15) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            BookShelfRenderObject renderObject = new BookShelfRenderObject();
            renderObject.renderType = 15;
            bottomRenderObjects.add(0, renderObject);
        }
    }

    private void removeEmptyRenderObjects() {
        // Removing through the iterator allows removal while walking the list.
        Iterator<BookShelfRenderObject> iterator = bottomRenderObjects.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().renderType == 15) {
                iterator.remove();
            }
        }
    }

    @Override
    public void showBooksError(int errorCode, String errorMsg) {
        // Called from the presenter; the stop and the error marker are applied on the UI thread.
        if (getActivity() != null) {
            YYHandler.getInstance().runOnUi(this::stopRefreshOnShelfError);
        }
    }

    public void setAdListener(LoginStateListener listener) {
        this.adListener = listener;
    }

    // 每次最多取出 20 个待加载的书籍 id
    private String buildPendingIdsString() {
        // The iterator removes each id as it is taken, so repeated calls walk through the pending
        // list.
        Iterator<Integer> iterator = pendingBookIds.iterator();
        StringBuilder builder = new StringBuilder();
        int count = 0;
        while (iterator.hasNext()) {
            int id = iterator.next();
            builder.append(",");
            builder.append(id);
            iterator.remove();
            if (++count >= 20) {
                break;
            }
        }
        // Every id is written with a leading comma, which is dropped here; for example pending [5,
        // 8, 9] builds ",5,8,9", returns "5,8,9" and leaves the list empty, so isLastPage becomes
        // true. With 25 ids the first 20 are returned, 5 remain and isLastPage stays false. An
        // empty list returns "" with isLastPage true.
        String ids = !TextUtils.isEmpty(builder.toString()) ? builder.substring(1) : "";
        isLastPage = pendingBookIds.size() <= 0;
        return ids;
    }

    public void setRecommendListener(RecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void showMoreMenu(View v) {
        // Shows the shelf menu as a drop-down anchored under the more button, themed for day or
        // night, with entries for edit mode, style switch and local import.
        if (ClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        StatisticsManager.getInstance().report("20-1-14", "click",
                StatisticsManager.getInstance().buildParams(0, "20", ""));
        CardView view = (CardView) getLayoutInflater().inflate(R.layout.book_shelf_menu_layout, null);
        final TextView menuTxt = view.findViewById(R.id.menu_pop_bs_style_title);
        View menuLine = view.findViewById(R.id.switch_mode_line);
        View gameLine = view.findViewById(R.id.game_core_line);
        ImageView iconSys = view.findViewById(R.id.iv_manager);
        iconSys.setImageResource(R.drawable.vector_manager);

        // A failure while reading the night setting or colors is printed, and the menu still shows
        // with the layout's own colors.
        try {
            ReadSettingInfo mReadSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
            boolean isNight = mReadSettingInfo != null && mReadSettingInfo.isNight();
            int colorId = isNight ? R.color.color_6B6B6B : R.color.color_FFFFFF;
            view.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), colorId));
            colorId = isNight ? R.color.color_656565 : R.color.grayLine;
            menuLine.setBackgroundColor(ContextCompat.getColor(menuLine.getContext(), colorId));
            colorId = isNight ? R.color.color_656565 : R.color.grayLine;
            gameLine.setBackgroundColor(ContextCompat.getColor(gameLine.getContext(), colorId));
            setWindowAlpha(1.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A focusable window with a transparent background and outside touch enabled is dismissed
        // by tapping outside it.
        PopupWindow winPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        winPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        winPop.setAnimationStyle(R.style.PopupWindowAnimStyle);
        winPop.setFocusable(true);
        winPop.setOutsideTouchable(true);

        winPop.showAsDropDown(moreButton, 0, 0, Gravity.END);
        // Dismissing the menu restores the window alpha to 1.
        winPop.setOnDismissListener(this::resetWindowAlpha);
        YYLinearLayout menuSysSetting = view.findViewById(R.id.menu_pop_manager);
        menuSysSetting.setOnClickListener((sView, prefixId) -> {
            onPopupManagerClick(winPop, sView, prefixId);
        });
        View styleIcon = view.findViewById(R.id.menu_pop_bs_style_img);
        YYLinearLayout bookStyleSetting = view.findViewById(R.id.menu_pop_bs_style);
        // The entry names the mode it switches to, so in grid style (1) it offers list mode and
        // gets the list tracking info, and the reverse otherwise.
        if (shelfStyle == 1) {
            styleIcon.setBackgroundResource(R.drawable.vector_menu_list);
            menuTxt.setText("切换列表模式");
            bookStyleSetting.bindBiInfo("20-1-17", 0, mTrace, new HashMap<>());
        } else {
            styleIcon.setBackgroundResource(R.drawable.vector_menu_gg);
            menuTxt.setText("切换宫格模式");
            bookStyleSetting.bindBiInfo("20-1-16", 0, mTrace, new HashMap<>());
        }

        bookStyleSetting.setOnClickListener((sView, prefixId) -> {
            onSwitchStyleClick(winPop, sView, prefixId);
        });
        // 本地导入
        View localImport = view.findViewById(R.id.import_local_book);
        localImport.setOnClickListener(new View.OnClickListener() {
            // Runs when the permission dialog is dismissed: it cancels or closes the hint popup
            // and, when access was granted, opens the local file picker.
            private void afterPermissionDialog(Boolean granted) {
                if (getActivity() == null) {
                    return;
                }
                dismissPopup();
                if (Boolean.TRUE.equals(granted)) {
                    startActivityForResult(new Intent(getActivity(), LocalTxtActivity.class), REQUEST_IMPORT_LOCAL);
                    StatisticsManager.getInstance().report("60-4-3", "click", new HashMap<>());
                }
            }

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().report("60-1-1", "click", new HashMap<>());
                int sdkInt = Build.VERSION.SDK_INT;
                boolean isGranted;
                // From Android R, all-files access decides; before that, the READ_EXTERNAL_STORAGE
                // runtime permission does.
                if (sdkInt >= Build.VERSION_CODES.R) {
                    isGranted = Environment.isExternalStorageManager();
                } else {
                    int checkPer = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    isGranted = checkPer == PackageManager.PERMISSION_GRANTED;
                }
                if (isGranted) {
                    Intent intent = new Intent(v.getContext(), LocalTxtActivity.class);
                    startActivityForResult(intent, REQUEST_IMPORT_LOCAL);
                } else {
                    // The hint popup is scheduled 300 ms ahead and is removed again by
                    // dismissPopup in afterPermissionDialog.
                    recyclerView.postDelayed(showPermissionTask, 300L);
                    PermissionDialogFragment.show(new MultiSDCardTemp() {
                        @Override
                        public void onCancelClick() {
                            StatisticsManager.getInstance().report("60-4-6", "click", new HashMap<>());
                        }

                        @Override
                        public void onConfirmShow() {
                            StatisticsManager.getInstance().report("60-4-4", "show", new HashMap<>());
                            // The extra report goes out before Android M or when the system says a
                            // rationale should be shown. The refusal flag stored afterwards feeds
                            // the report check below.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || shouldShowRequestPermissionRationale(
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                StatisticsManager.getInstance().report("60-4-2", "click", new HashMap<>());
                            }
                            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_click_permission_refuse", Boolean.TRUE);
                        }

                        @Override
                        public void onSetClick() {
                            StatisticsManager.getInstance().report("60-4-5", "click", new HashMap<>());
                        }
                    }, getChildFragmentManager()).setOnDismissListener(this::afterPermissionDialog);
                    // From Android M, the show report is skipped when the user refused before and
                    // the system no longer offers a rationale; before M it is always sent.
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        boolean clicked = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_click_permission_refuse", Boolean.FALSE).booleanValue() && !shouldShowRequestPermissionRationale(
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!clicked) {
                            StatisticsManager.getInstance().report("60-4-1", "show", new HashMap<>());
                        }
                    } else {
                        StatisticsManager.getInstance().report("60-4-1", "show", new HashMap<>());
                    }
                }
                // The menu closes in both branches, while the picker or the permission dialog
                // takes over.
                winPop.dismiss();
            }

        });
    }

    /**
     * Kept as a field so that dismissPopup can remove the same Runnable instance that was posted.
     */
    private final Runnable showPermissionTask = () -> showPermissionPopup();

    private void onReadHistoryClick(View v, String ext) {
        openReadHistory(ext);
    }

    private void openReadHistory(String trace) {
        // When no trace is passed, one is built from the fragment trace and a fixed event code.
        // Rapid repeat taps are ignored.
        if (getActivity() != null && !ClickUtil.isFastDoubleClick()) {
            String traceId = TextUtils.isEmpty(trace) ? StatisticsManager.getInstance().buildTrace(mTrace, "20-1-13", "0") : trace;
            BiReporter.reportPageEvent(getActivity(), "home", "click", 0, "");
            Intent intent = new Intent(getActivity(), ReadHistoryActivity.class);
            intent.putExtra("tabIsHide", false);
            intent.putExtra("trace", traceId);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 点击滑动到首部
     */
    private void onSlideToTopClick(View v) {
        // The button is hidden at once, and the offset reset keeps the scroll check in step with
        // the new top position.
        recyclerView.scrollToPosition(0);
        scrollOffset = 0;
        slideToTopButton.setVisibility(View.GONE);
    }

    private void onEditTextClick(View v) {
        // Leaves edit mode and restores the slide button's 32 dp bottom margin, which edit mode
        // raises to 80 dp.
        StatisticsManager.getInstance().report("20-16-1", "click", new HashMap<>());
        exitEditMenu();
        setSlideButtonMargin(32);
    }

    private void onMoreClick(View v, String prefix) {
        showMoreMenu(moreButton);
    }


    DialogDataTask<QueryCloudyShelfBean> cloudyDialogTask = new CloudyShelfDialogTask(this);

    /**
     * The widget-prompt flag is read and then cleared, so one prompt request is handled per set.
     * When a pull is pending, a non-empty cloud list posts the cloudy dialog with that data; an
     * empty list, a non-zero code or a failure shows the desktop widget prompt with the saved flag
     * instead.
     */
    private void loadCloudyShelf() {
        if (getActivity() == null) {
            return;
        }
        boolean showPrompt = GlobalState.getInstance().isShowWidgetPrompt();
        GlobalState.getInstance().setShowWidgetPrompt(false);
        if (AppPrefs.isShowPullCloudyState()) {
            CloudyBookShelfApi.instance().getPullCloudyShelf(new ApiListener() {
                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (getActivity() == null) {
                        return;
                    }
                    AppPrefs.setShowPullCloudyState(false);
                    ((MainActivity) getActivity()).showDesktopWidgetPrompt(showPrompt);
                }

                @Override
                public void onResponse(ApiResponse response) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Each outcome of the response, including a parse exception, clears the
                    // pending pull state afterwards.
                    if (response.getCode() == 0) {
                        try {
                            QueryCloudyShelfBean bean = (QueryCloudyShelfBean) AppUtils.parseJson(response.getData(), QueryCloudyShelfBean.class);
                            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                                YYHandler.getInstance().runOnUi(() -> {
                                    if (getActivity() instanceof IDialogManager) {
                                        cloudyDialogTask.setData(bean);
                                        ((IDialogManager) getActivity()).postDialog(cloudyDialogTask);
                                    }
                                });
                            } else {
                                ((MainActivity) getActivity()).showDesktopWidgetPrompt(showPrompt);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((MainActivity) getActivity()).showDesktopWidgetPrompt(showPrompt);
                    }
                    AppPrefs.setShowPullCloudyState(false);
                }
            });
        } else {
            ((MainActivity) getActivity()).showDesktopWidgetPrompt(showPrompt);
        }
    }

    public void importCloudyBooks(QueryCloudyShelfBean bean) {
        // The global flag is set before the import starts and is not reset in this method.
        EvveZaApplication.isLoadingBookFromCloudy = true;
        try {
            List<QueryCloudyShelfBean.ListBean> listBeans = bean.getList();
            // Each cloud book is marked as read and put without moving to top or add operation.
            // Uploads are requested, and happen for books putBook reports as changed.
            for (int i = 0; i < listBeans.size(); i++) {
                BookInfo book = new BookInfo();
                QueryCloudyShelfBean.ListBean beanX = listBeans.get(i);
                book.setName(beanX.getBookName());
                book.setSiteBookID(beanX.getBookId());
                book.setImageUrl(beanX.getBookCover());
                book.setAuthor(beanX.getAuthorName());
                book.setCopyrightName(beanX.getCopyrightName());
                book.setChapterCount(beanX.getChapterCount());
                book.setFullFlag(beanX.getFullFlag());
                book.setIsRead(1);
                book.setReadTimer(AppUtils.toReadTimer(Util.Time.string2Millis(beanX.getUpdateTime())));
                addBookToShelf(book, beanX.getChapterId(), false, false, true);
            }
            // Saves once after the loop, then refreshes and posts the shelf-update and cloudy
            // events. An exception during the loop skips all of these.
            BookShelfManager.getInstance().save();
            scheduleRefresh();
            EventBus.getDefault().post(new ShelfUpdateEvent(Boolean.TRUE));
            EventBus.getDefault().post(new CloudyShelfEvent(true, bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshShelfOnUi() {
        // Posts refreshShelfView to the UI thread; nothing is posted when the activity is gone.
        try {
            if (getActivity() == null) {
                return;
            }
            YYHandler.getInstance().runOnUi(this::refreshShelfView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideNoNetView() {
        noNetView.setVisibility(View.GONE);
    }

    private void onExposureTick() {
        triggerExposure();
    }

    private void bindRecommendBookToView() {
        // Callback of the first recommend load in onViewCreated. It takes the first entry of the
        // _$6 list, reports its show and passes it to the recommend listener; a missing or empty
        // list, or a null first entry, does nothing.
        try {
            BookShelfRecommend shelfRecommend = recommend;
            if (shelfRecommend != null && shelfRecommend.get_$6() != null) {
                List<BookShelfRecommend._$6Bean.ListBeanXXXX> list = recommend.get_$6().getList();
                if (list != null && list.size() > 0) {
                    BookShelfRecommend._$6Bean.ListBeanXXXX book = list.get(0);
                    if (book == null) {
                        return;
                    }
                    BiReporter.reportBookEvent(getActivity(), "105", "show", book.getBookId(), "0");
                    if (recommendListener != null) recommendListener.showRecommendBook(book);
                    return;
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleRefresh() {
        // Posts the coalesced adapter refresh to the UI thread; an exception is printed and
        // reported through AdSdkHelper.
        try {
            if (getActivity() == null) {
                return;
            }
            YYHandler.getInstance().runOnUi(this::scheduleAdapterRefresh);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdSdkHelper.reportError(getActivity(), ex);
        }
    }

    public void openBook(int bookId, String traceId, boolean autoOpen) {
        // autoOpen is passed on as the isTmpBook argument, which adds the auto-open flag to the
        // reader extras.
        openReadActivity(bookId, traceId, autoOpen, false, false);
    }

    private void showPermissionPopup() {
        // The popup is the screen width minus 40 dp and is drawn 20 dp above the bottom of the
        // more button. Outside touches do not dismiss it, so it stays until dismissPopup runs.
        if (getActivity() != null) {
            permissionPopup = new PopupWindow(View.inflate(getActivity(), R.layout.pop_layput_permission, null),
                    Util.Size.getScreenWidth() - Util.Size.dp2px(40.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            permissionPopup.setBackgroundDrawable(new ColorDrawable(0));
            permissionPopup.setAnimationStyle(R.style.PopupWindowAnimStyle);
            permissionPopup.setFocusable(true);
            permissionPopup.setOutsideTouchable(false);
            permissionPopup.showAsDropDown(moreButton, 0, Util.Size.dp2px(-20.0F), Gravity.END);
        }
    }

    private void dismissPopup() {
        recyclerView.removeCallbacks(showPermissionTask);
        if (permissionPopup != null) {
            permissionPopup.dismiss();
            permissionPopup = null;
        }
    }

    public void addBookToShelf(BookInfo bookInfo, int chapterId, boolean moveToTop, boolean addOpt, boolean refreshToUi) {
        // putBook's result decides whether the shelf is uploaded: only a change with refreshToUi
        // set triggers it. The empty state is re-evaluated in every case.
        boolean result = BookShelfManager.getInstance().putBook(bookInfo, chapterId, moveToTop, addOpt);
        updateEmptyStateOnUi();
        if (result && refreshToUi) {
            BookShelfManager.getInstance().uploadShelf();
        }
    }

    public BookShelfItem getShelfItem(int index) {
        return BookShelfManager.getInstance().getItem(index);
    }

    private void resetShelfAdapter() {
        // A new adapter is needed because onCreateViewHolder picks grid or list holder classes
        // when a holder is created, and the span lookup is installed on attach; the old holders
        // would keep the previous style.
        recyclerView.stopScroll();
        adapter = new BookShelfAdapter();
        recyclerView.setAdapter(adapter);
        scheduleRefresh();
        BookShelfManager.getInstance().refresh();
        maybeShowShelfGuide();
    }

    public void refreshShelfAndUi() {
        updateEmptyStateOnUi();
        scheduleRefresh();
    }

    @Override
    public void showSectionsError(int errorCode, String errorMsg, boolean refresh) {
        if (getActivity() != null) {
            YYHandler.getInstance().runOnUi(this::onShelfRequestFailed);
        }
    }

    private void onShelfRequestFailed() {
        // Stops both refresh indicators and turns off load-more until a later section result
        // enables it again.
        finishRecommendRefresh();
        stopRefreshOnUi();
        refreshLayout.setEnableLoadMore(false);
    }

    public void openReadActivity(int bookId, String traceId, boolean isTmpBook, boolean isReadDirect, boolean openAnim) {
        // Ignored while SignUtils reports an opening in progress. The flags become string extras:
        // isTmpBook sets the auto-open key, isReadDirect sets the temporary-book key, and openAnim
        // sets the animation key, which the cover-animation path passes.
        if (SignUtils.isOpening()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Map<String, Object> value = new HashMap<>();
        value.put("keyBookId", bookId);
        value.put("keyIsTmpBookTrace", traceId);
        if (openAnim) {
            value.put("keyOpenBookAnim", "true");
        }
        if (isReadDirect) {
            value.put("keyIsTmpBook", "true");
        }
        if (isTmpBook) {
            value.put("keyAutoOpenBook", "TRUE");
        }
        AppUtils.startActivity(getActivity(), ReadActivity.class, value);
    }

    private void importLocalBooks(Intent intent) {
        // Reads the picked files from the "list" extra and the page from "page", which defaults to
        // "1" in the report. An empty or missing list does nothing.
        List files = intent.getParcelableArrayListExtra("list");
        String page = intent.getStringExtra("page");
        if (files != null && files.size() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", TextUtils.isEmpty(page) ? "1" : page);
            params.put("num", String.valueOf(files.size()));
            StatisticsManager.getInstance().report("60-2-3", "click", StatisticsManager.getInstance().buildMapParams(0, mTrace, params));
            loadingImage.setVisibility(View.VISIBLE);
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
                // Runs on the UI thread after the import. A result of 60000000 or more shows the
                // success toast, -1 shows the file-not-found toast, and any other value only hides
                // the loading image.
                private void onImportFinished(int result) {
                    if (getActivity() != null) {
                        loadingImage.setVisibility(View.GONE);
                        if (result >= 60000000) {
                            ToastUtil.show(getActivity(), "书籍导入成功", 0);
                        } else if (result == -1) {
                            ToastUtil.show(getActivity(), "文件不存在", 0);
                        }
                    }
                }

                @Override
                public void run() {
                    // Files are imported one by one on a background thread, and only the result of
                    // the last one reaches the toast. An IOException ends the loop and keeps the
                    // last result reached.
                    int result = 0;
                    try {
                        Iterator iterator = files.iterator();
                        result = 0;
                        while (iterator.hasNext()) {
                            FileEntity entity = (LocalFileEntity) iterator.next();
                            result = LocalBookHelper.importer.importFile(entity.getPath(), entity.getCreateTime(), false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int finalResult = result;
                    YYHandler.getInstance().runOnUi(() -> onImportFinished(finalResult));
                }
            });
        }
    }

    public void enterEditMenu() {
        // Menu-driven entry into edit mode; unlike enterEditMode it starts with nothing selected.
        // A second call while the menu is visible does nothing.
        if (editMenu.getVisibility() == View.VISIBLE) {
            return;
        }
        selectedBooks.clear();
        editMenu.setVisibility(View.VISIBLE);
        setEditPadding(true);
        EvveZaApplication.isEditMenuShow = true;
        hideNormalTopBar();
        scheduleAdapterRefresh();
        refreshEditMenuState();
    }

    public void applyBannerToggle(AdBannerToggle item, BookShelfRecommend model, boolean reloadAd) {
        if (getContext() == null) {
            return;
        }
    }

    public void clearSelectedIds() {
        // Deletes the ids BookShelfManager reports as selected, which is the manager's own
        // selection and not this fragment's selectedBooks map.
        for (Integer id : BookShelfManager.getInstance().getSelectedBookIds()) {
            int bookId = id;
            BookShelfManager.getInstance().deleteBook(bookId, true);
        }
    }

    @Override
    public void showSections(List<BookShelfRenderObject> bookList, List<Integer> bookIdList, boolean refresh, int maxId, int sectionNew) {
        // The paging fields are set on the calling thread, while the list swap is posted to the UI
        // thread.
        finishRecommendRefresh();
        stopRefreshOnUi();
        lastIndex = maxId;
        sectionId = sectionNew;
        if (getActivity() != null) {
            YYHandler.getInstance().runOnUi(() -> {
                updateShelfItems(bookList, bookIdList);
            });
        }
    }

    @Override
    public void appendBooks(List<BookShelfRenderObject> bookList, boolean lastPage, int lastOneId) {
        // isLastPage and lastIndex are taken from the presenter before the rows are appended on
        // the UI thread.
        stopRefreshOnUi();
        isLastPage = lastPage;
        lastIndex = lastOneId;
        if (getActivity() != null) {
            YYHandler.getInstance().runOnUi(() -> {
                appendBottomItems(bookList, lastPage);
            });
        }
    }

    private void updateShelfItems(List<BookShelfRenderObject> bookList, List<Integer> bookIdList) {
        // Replaces the bottom objects and pending ids together. Load-more is enabled only when
        // pending ids remain. The first object's rankId becomes the current rank and its show is
        // reported.
        bottomRenderObjects.clear();
        bottomRenderObjects.addAll(bookList);
        pendingBookIds.clear();
        pendingBookIds.addAll(bookIdList);
        refreshLayout.setEnableLoadMore(pendingBookIds.size() > 0);
        if (bookList.size() > 0) {
            rankId = bookList.get(0).rankId;
            StatisticsManager.getInstance().report("20-18-1", "show", StatisticsManager.getInstance().buildParams(rankId, "20", ""));
        }
        scheduleAdapterRefresh();
    }

    private void appendBottomItems(List<BookShelfRenderObject> bookList, boolean lastPage) {
        // Appends a page of section rows and turns load-more off once the presenter reports the
        // last page.
        bottomRenderObjects.addAll(bookList);
        scheduleAdapterRefresh();
        if (lastPage) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    public void loadPullBooks() {
        // Marks the shelf as pulling and sends the ids of all current render objects. A failure
        // reports its code and message. A book to open is opened only while
        // AppGlobals.defaultBookOpened is false, which the callback then sets, with a trace built
        // from the book id. VIP info is requested every time, unlike fetchUserVipInfo.
        if (getActivity() == null) {
            return;
        }
        BookShelfManager.getInstance().markPulling();
        ShelfApi.instance().getPullBook(getActivity(), collectBookIds(), new ShelfApi.OnBookListener() {
            @Override
            public void onOpenFail(int errorCode, String errMsg) {
                HashMap<String, String> params = new HashMap<>();
                params.put("errorCode", String.valueOf(errorCode));
                params.put("errorMsg", errMsg);
                StatisticsManager.getInstance().report("20-3-1", "show",
                        StatisticsManager.getInstance().buildMapParams(0, "", params));
            }

            @Override
            public void openBook(int bookId) {
                if (!AppGlobals.defaultBookOpened) {
                    AppGlobals.defaultBookOpened = true;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("errorCode", String.valueOf(0));
                    params.put("errorMsg", "");
                    StatisticsManager.getInstance().report("20-3-1", "show",
                            StatisticsManager.getInstance().buildMapParams(bookId, "", params));
                    String mUuid = StatisticsManager.getInstance().buildTrace("20",
                            "20-3-1",
                            "" + bookId);
                    BookShelfFragment.this.openBook(bookId, mUuid, true);
                }
            }
        });
        UserApi.instance().getUserVipInfo(getActivity(), 0, null);
    }

    /**
     * Inner adapter that reads the fragment's lists and BookShelfManager directly. Positions are
     * laid out as top objects, shelf books, then bottom objects; for example 1 top, 4 books and 2
     * bottom give 7 items, where position 0 is the top object, 1 to 4 are books 0 to 3, and 5 and
     * 6 are bottom objects 0 and 1.
     */
    public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Given to the header holder as its state check. It is false with no activity, while the
         * fragment is hidden, or while MainActivity is not running; the cast assumes the host is a
         * MainActivity.
         */
        private boolean isPageActive() {
            if (getActivity() == null) {
                return false;
            }
            boolean unSelected = isHidden() || !((MainActivity) getActivity()).isRunning;
            return !unSelected;
        }

        /**
         * The count is recomputed from all three sources on each call, so edits to any of them
         * take effect at the next notify.
         */
        @Override
        public int getItemCount() {
            return BookShelfManager.getInstance().getCount() + topRenderObjects.size() + bottomRenderObjects.size();
        }

        /**
         * Header and footer rows use their renderType, and shelf books use their book type. A
         * position past all three sections returns -1.
         */
        @Override
        public int getItemViewType(int position) {
            int headerCount = topRenderObjects.size();
            int booksCount = BookShelfManager.getInstance().getCount();
            int footerCount = bottomRenderObjects.size();
            if (position < headerCount) {
                return topRenderObjects.get(position).renderType;
            }
            position = position - headerCount;
            if (position < booksCount) {
                return BookShelfManager.getInstance().getItem(position).getBookType();
            }
            position = position - booksCount;
            if (position < footerCount) {
                return bottomRenderObjects.get(position).renderType;
            }
            return -1;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // In list style every position takes all 3 spans, giving one row per item.
                        // In grid style, book types take 1 of the 3 spans set in onViewCreated, so
                        // three books share a row.
                        int itemType = getItemViewType(position);
                        // 宫格模式下只有书籍条目占一列，其余整行显示
                        if (shelfStyle == 1 && itemType != 7 && itemType != 8 && itemType != 10
                                && itemType != 11 && itemType != 12 && itemType != 13 && itemType != 14
                                && itemType != 15) {
                            return 1;
                        }
                        return 3;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Binding needs the fragment's RecyclerView field; before it is set nothing is bound.
            if (recyclerView == null) {
                return;
            }

            // Resolves the render object the same way as getItemViewType, except that shelf books
            // come from getRenderObject. A position outside all three sections binds nothing.
            BookShelfRenderObject bookShelfItem = null;
            int headerCount = topRenderObjects.size();
            int booksCount = BookShelfManager.getInstance().getCount();
            int footerCount = bottomRenderObjects.size();
            if (position < headerCount) {
                bookShelfItem = topRenderObjects.get(position);
            } else if (position - headerCount < booksCount) {
                int index = position - headerCount;
                bookShelfItem = BookShelfManager.getInstance().getRenderObject(index);
            } else if (position - headerCount - booksCount < footerCount) {
                bookShelfItem = bottomRenderObjects.get(position - headerCount - booksCount);
            }
            if (bookShelfItem == null) {
                return;
            }
            // The selected state is looked up by book id. Non-book rows carry no bookShelfItem and
            // are never shown as selected.
            boolean isChose = false;
            if (bookShelfItem.bookShelfItem != null) {
                isChose = selectedBooks.containsKey(bookShelfItem.bookShelfItem.getBookId());
            }
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.renderView(bookShelfItem, EvveZaApplication.isEditMenuShow, isChose, new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object obj, String prefixId, Object... args) {
                    // Taps on book and add-more holders go to onBookItemClick. A tap on the error
                    // section removes the error markers and starts load-more, which reaches
                    // onLoadMore.
                    if (holder instanceof BookViewHolder || holder instanceof AddMoreViewHolder || holder instanceof BookViewHolderListStyle || holder instanceof AddMoreViewHolderListStyle) {
                        onBookItemClick((BookShelfItem) obj, holder, prefixId);
                    } else if (holder instanceof BookShelfSectionError) { // 点击刷新
                        removeErrorSections();
                        refreshLayout.autoLoadMore();
                    }
                }

                @Override
                public void onLongClick(Object obj, String prefixId, Object... args) {
                    // Only book holders start edit mode on long press; add-more and section
                    // holders ignore it.
                    if (holder instanceof BookViewHolder || holder instanceof BookViewHolderListStyle) {
                        enterEditMode((BookShelfItem) obj);
                    }
                }


                @Override
                public void onReadBtnClickListener(Object obj, String prefixId, Object... args) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types 7, 8 and 10 to 15 map to fixed holders whatever the shelf style. For 1, 2 and
            // 5 the style decides the class: grid holders when shelfStyle is 1, list holders
            // otherwise.
            FragmentActivity context = getActivity();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (viewType == 7) {
                BookShelfHeaderViewHolder headerHolder = new BookShelfHeaderViewHolder(inflater, parent, context);
                headerHolder.setFragmentStateListener(this::isPageActive);
                return headerHolder;
            }
            if (viewType == 8) {
                return new BookShelfYYTTViewHolder(inflater, parent, context);
            }
            if (viewType == 10) {
                return new BookShelfSectionHeader1(inflater, parent, context);
            }
            if (viewType == 11) {
                return new BookShelfSectionHeader2(inflater, parent, context);
            }
            if (viewType == 12) {
                return new BookShelfSectionBook(inflater, parent, context);
            }
            if (viewType == 13) {
                return new BookShelfSectionError(inflater, parent, context);
            }
            if (viewType == 14) {
                return new BookShelfSectionJump(inflater, parent, context);
            }
            if (viewType == 15) {
                return new BookShelfEmptyViewHolder(inflater, parent, context);
            }
            // Types 1 and 2 share the book holder, and 5 is the add-to-shelf holder.
            BaseViewHolder baseViewHolder = null;
            if (shelfStyle == 1) {
                if (viewType == 1 || viewType == 2) {
                    baseViewHolder = new BookViewHolder(inflater, parent, context);
                }
                // 添加到书架按钮
                else if (viewType == 5) {
                    baseViewHolder = new AddMoreViewHolder(inflater, parent, context);
                }
                return baseViewHolder;
            }
            if (viewType == 1 || viewType == 2) {
                baseViewHolder = new BookViewHolderListStyle(inflater, parent, context);
            }
            // 添加到书架按钮
            else if (viewType == 5) {
                baseViewHolder = new AddMoreViewHolderListStyle(inflater, parent, context);
            }
            return baseViewHolder;
        }
    }

    public void exitEditMenu() {
        // Leaves edit mode without clearing selectedBooks; both entry methods clear it.
        editMenu.setVisibility(View.GONE);
        setEditPadding(false);
        EvveZaApplication.isEditMenuShow = false;
        scheduleAdapterRefresh();
        showNormalTopBar();
    }

    public void setEditPadding(boolean isEditMode) {
        // Adds 48 dp of bottom padding while the edit menu is visible and removes it on exit.
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, isEditMode ? Util.Size.dp2px(48.0F) : 0);
        }
    }

    private void hideNormalTopBar() {
        // hideNormalTopBar and showNormalTopBar toggle the same views in opposite directions and
        // must stay paired.
        if (recommendListener != null) recommendListener.setStyleVisibility(View.GONE);
        topBarRightLayout.setVisibility(View.GONE);
        editTextButton.setVisibility(View.VISIBLE);
        shelfStyleText.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        shelfLine.setVisibility(View.GONE);
    }

    private void showNormalTopBar() {
        if (recommendListener != null) recommendListener.setStyleVisibility(View.VISIBLE);
        topBarRightLayout.setVisibility(View.VISIBLE);
        editTextButton.setVisibility(View.GONE);
        shelfStyleText.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        shelfLine.setVisibility(View.VISIBLE);
    }

    private void onEditMenuClick(View v, String ext) {
        // Select-all takes only net-type or local items, the same rule refreshEditMenuState counts
        // with, so after it the cancel entry shows.
        if (v.getId() == R.id.edit_menu_chose) {
            selectedBooks.clear();
            for (BookShelfRenderObject object : BookShelfManager.getInstance().getRenderObjects()) {
                if (!object.bookShelfItem.isNetType() && !object.bookShelfItem.isLocal()) {
                    continue;
                }
                selectedBooks.put(object.bookShelfItem.getBookId(), object.bookShelfItem);
            }
            refreshEditMenuState();
            scheduleAdapterRefresh();
        } else if (v.getId() == R.id.edit_menu_cancel) {
            selectedBooks.clear();
            refreshEditMenuState();
            scheduleAdapterRefresh();
        } else if (v.getId() == R.id.edit_menu_delete || v.getId() == R.id.tv_edit_menu_delete) {
            // Deletion needs at least one selected book; otherwise only a toast is shown.
            if (selectedBooks.size() > 0) {
                StatisticsManager.getInstance().report("20-15-1", "show", new HashMap<>());
                if (getActivity() == null) {
                    return;
                }
                // After confirmation each selected book is deleted from the manager, local books
                // also lose their database row, and a delete event is posted. The fragment then
                // refreshes and leaves edit mode inline.
                ConfirmDialog.create(getActivity(), new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        StatisticsManager.getInstance().report("20-15-2", "click", new HashMap<>());
                        for (Map.Entry<Integer, BookShelfItem> entry : selectedBooks.entrySet()) {
                            int bookId = entry.getKey();
                            BookShelfManager.getInstance().deleteBook(bookId, true);
                            if (LocalBookHelper.isLocalBook(bookId)) {
                                BookShelfDao.getInstance().delete(LocalBookItem.class.getSimpleName(), "bookId=?",
                                        new String[]{String.valueOf(bookId)});
                            }
                            // A failure while posting the event is printed, so the remaining books
                            // are still deleted.
                            try {
                                EventBus.getDefault().post(new BookChangeEvent("deleteBook", 0, bookId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        updateEmptyStateOnUi();
                        BookShelfManager.getInstance().refresh();
                        editMenu.setVisibility(View.GONE);
                        setEditPadding(false);
                        EvveZaApplication.isEditMenuShow = false;
                        showNormalTopBar();
                        scheduleAdapterRefresh();
                        maybeShowShelfGuide();
                    }
                }).show();
            } else {
                ToastUtil.show(EvveZaApplication.getContext(), "请选择书籍", 1);
            }
        }
    }

    /**
     * One listener is shared by the select-all, cancel, delete icon and delete text views;
     * onEditMenuClick tells them apart by view id.
     */
    private final OnPrefixClickListener editMenuClickListener = this::onEditMenuClick;

    private void checkSignBenefit() {
        // Non-zero response codes and failures leave the display as it is. Updates are applied
        // only while the fragment is still attached, and on the UI thread.
        if (getActivity() == null) {
            return;
        }
        ShelfApi.instance().checkUserSignBenefit(getActivity(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (getActivity() != null && isAttached) {
                    if (response.getCode() != 0) {
                        return;
                    }
                    YYHandler.getInstance().runOnUi(() ->
                            updateSignBenefit((UserSignBenefit) AppUtils.parseJson(response.getData(), UserSignBenefit.class)));
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private void toggleSignView() {
        // The XOR flips the header's sign-view flag and rebinds only position 0. With no header
        // objects nothing changes.
        if (getActivity() == null) {
            return;
        }
        if (topRenderObjects.size() > 0) {
            topRenderObjects.get(0).isShowSignView ^= true;
            adapter.notifyItemChanged(0);
        }
    }

    private void showFloatingIcon() {
        // Needs a visible fragment, a chest config, an activity and an icon the user has not
        // closed. A show is reported on each such call, while the image is loaded and the group
        // revealed only the first time.
        if (!isHidden() && AppConfigHolder.getInstance().tabTypeBean != null
                && AppConfigHolder.getInstance().tabTypeBean.chestConfig != null && getActivity() != null
                && !floatingIconClosed) {
            floatingIcon.reportShow();
            if (!floatingIconShown) {
                ImageLoaderUtils.loadImage(getActivity(), AppConfigHolder.getInstance().tabTypeBean.chestConfig.iconUrl, floatingIcon);
                floatingIconGroup.setVisibility(View.VISIBLE);
                floatingIconShown = true;
            }
        }
    }

    private void initFloatingIcon() {
        // Binds tracking info to the icon and its close button and routes their taps to the click
        // and close handlers.
        floatingIconGroup = mRootView.findViewById(R.id.book_shelf_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_shelf_floating_icon);
        floatingIcon.bindBiInfo("30-7-1", 0, "", new HashMap<>());
        floatingIcon.setOnClickListener(v -> onFloatingIconClick(v));
        YYImageView closeButton = mRootView.findViewById(R.id.book_shelf_floating_close);
        closeButton.bindBiInfo("30-7-2", 0, "", new HashMap<>());
        closeButton.setOnClickListener(v -> closeFloatingIcon(closeButton, v));
    }

    /**
     * 书架条目点击，编辑状态下切换选中
     */
    private void onBookItemClick(BookShelfItem bookShelfItem, RecyclerView.ViewHolder holder, String viewCode) {
        // In edit mode a tap toggles selection, and add-more holders are ignored. Outside edit
        // mode ads do nothing and add-more jumps to the configured bottom URL or the book store.
        // Other books open, through the cover animation when the holder's cover holds a bitmap.
        if (bookShelfItem == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (editMenu.getVisibility() == View.VISIBLE) {
            if (holder instanceof AddMoreViewHolder) {
                return;
            }
            toggleBookSelection(bookShelfItem);
        } else if (bookShelfItem.isAd()) {
        } else if (bookShelfItem.isAddMore()) {
            AppBasicInfo infoBean = AppConfigManager.getInstance().getAppBasicInfo();
            if (infoBean != null && infoBean.shelfBottomJump != null && !TextUtils.isEmpty(infoBean.shelfBottomJump.jumpUrl)) {
                AppUtils.jump(getActivity(), infoBean.shelfBottomJump.jumpUrl, "", viewCode);
            } else {
                AppUtils.jump(getActivity(), "evveza://tab/bookStore", "", viewCode);
            }
        } else {
            // Tap debounce: a tap at 10,000 ms sets the block until 12,000 ms, so a tap at 11,500
            // ms is ignored and one at 12,001 ms goes through.
            if (System.currentTimeMillis() <= lastClickTime) {
                return;
            }
            lastClickTime = System.currentTimeMillis() + 2000L;
            int bookId = bookShelfItem.getBookId();
            int index = bookShelfItem.getChapterIndex();
            // The block is already set, so after this offline toast another tap within 2 seconds
            // is also ignored.
            if (DataCacheManager.needDownload(getContext(), bookId, index) && !Util.Network.isConnected()) {
                String noNetStr = getText(R.string.no_network_current).toString();
                ToastUtil.show(getContext(), noNetStr, 0);
                return;
            }

            String traceId = "";
            if (holder instanceof BookViewHolder) {
                traceId = ((BookViewHolder) holder).onViewHolderClick();
                clickedHolder = ((BookViewHolder) holder);
            } else if (holder instanceof BookViewHolderListStyle) {
                traceId = ((BookViewHolderListStyle) holder).onViewHolderClick();
                clickedHolder = ((BookViewHolderListStyle) holder);
            }
            reportBookClick(bookShelfItem);
            // The animation needs a BitmapDrawable cover because its bitmap, size and screen
            // position seed the open animation.
            if (clickedHolder != null && clickedHolder.getBookCover() != null
                    && clickedHolder.getBookCover().getDrawable() instanceof BitmapDrawable) {
                showOpenBookAnimView();
                ImageView image = clickedHolder.getBookCover();
                int[] location = new int[2];
                image.getLocationOnScreen(location);
                openBookAnimating = true;
                // Both queued dialogs are removed so neither appears over the animation.
                if (getActivity() instanceof IDialogManager) {
                    ((IDialogManager) getActivity()).removeDialog(permissionDialogTask);
                    ((IDialogManager) getActivity()).removeDialog(pushGuideDialogTask);
                }
                String finalTraceId = traceId;
                // When the animation ends the reader opens without a transition, the list returns
                // to the top, and the animation view is hidden 1000 ms later through hideAnimTask.
                openBookAnimView.startOpenAnim(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (getActivity() != null) {
                            openReadActivity(bookId, finalTraceId, false, false, true);
                            getActivity().overridePendingTransition(0, 0);
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                                scrollOffset = 0;
                                slideToTopButton.setVisibility(View.GONE);
                            }
                            hideAnimTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (openBookAnimView != null) {
                                        openBookAnimView.setVisibility(View.GONE);
                                    }
                                    hideAnimTask = null;
                                }
                            };
                            YYHandler.getInstance().runOnUiDelayed(hideAnimTask, 1000L);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }, ((BitmapDrawable) image.getDrawable()).getBitmap(), image.getWidth(), image.getHeight(), location[0], location[1]);
            } else {
                openBook(bookId, traceId, false);
            }
        }
    }

    private void triggerExposure() {
        exposeVisibleItems();
    }

    private void toggleBookSelection(BookShelfItem bookShelfItem) {
        // Ads cannot be selected; other books toggle in the map, and the menu and list refresh.
        if (bookShelfItem.isAd()) {
            return;
        }
        int bookId = bookShelfItem.getBookId();
        if (isBookSelected(bookId)) {
            selectedBooks.remove(Integer.valueOf(bookShelfItem.getBookId()));
        } else {
            selectedBooks.put(bookId, bookShelfItem);
        }
        refreshEditMenuState();
        scheduleAdapterRefresh();
    }

    private boolean isBookSelected(int bookId) {
        // Same result as containsKey on the selection map.
        for (Map.Entry<Integer, BookShelfItem> entry : selectedBooks.entrySet()) {
            if (entry.getKey().intValue() == bookId) {
                return true;
            }
        }
        return false;
    }

    public void enterEditMode(BookShelfItem item) {
        // Long-press entry into edit mode. The pressed book starts selected, and the more button
        // is rebound to the edit event and reports a click.
        if (editMenu.getVisibility() == View.VISIBLE) {
            return;
        }
        moreButton.bindBiInfo("20-1-18", 0, mTrace, new HashMap<>());
        moreButton.reportClick();
        selectedBooks.clear();
        selectedBooks.put(item.getBookId(), item);
        editMenu.setVisibility(View.VISIBLE);
        setEditPadding(true);
        EvveZaApplication.isEditMenuShow = true;
        scheduleAdapterRefresh();
        hideNormalTopBar();
        refreshEditMenuState();
    }

    private void reportVisibleRecommend(boolean isOnlyTop) {
        // The visible range comes from LinearLayoutManager, which includes the grid manager. Other
        // managers leave the range at position 0. Each visible header holder reports its
        // recommendation, and so do book holders unless isOnlyTop is set.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int startPos = 0;
        int lastPos = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            startPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Any exception, for example a cast failure, is logged and ends the walk early.
        while (startPos <= lastPos) {
            try {
                BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(startPos);
                if (holder instanceof BookShelfHeaderViewHolder) {
                    ((BookShelfHeaderViewHolder) holder).reportRecommendBook();
                }
                if (!isOnlyTop) {
                    if (holder instanceof BookViewHolder) {
                        ((BookViewHolder) holder).reportRecommendBook();
                    } else if (holder instanceof BookViewHolderListStyle) {
                        ((BookViewHolderListStyle) holder).reportRecommendBook();
                    }
                }
                startPos++;
            } catch (Exception e) {
                YYLog.logD("shelf exposed", e.getMessage());
                return;
            }
        }
    }

    private void delayReportRecommend(boolean isOnlyTop) {
        // The report runs 300 ms after the call, and only while the fragment is not hidden.
        if (recyclerView != null && !isHidden()) {
            recyclerView.postDelayed(() -> reportRecommendBooksNow(isOnlyTop), 300L);
        }
    }

    private void exposeVisibleItems() {
        // The previous round's map is copied into subItems and exposedItems is cleared. Each
        // visible header or book holder then receives the previous map and the one being rebuilt,
        // so the map holds only items seen in the latest pass.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int startPos = 0;
        int lastPos = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            startPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        try {
            HashMap subItems = new HashMap<>();
            subItems.putAll(exposedItems);
            exposedItems.clear();
            for (int i = startPos; i <= lastPos; i++) {
                BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof BookShelfHeaderViewHolder) {
                    ((BookShelfHeaderViewHolder) holder).viewExpose(subItems, exposedItems);
                } else if (holder instanceof BookViewHolder) {
                    ((BookViewHolder) holder).viewExpose(subItems, exposedItems);
                } else if (holder instanceof BookViewHolderListStyle) {
                    ((BookViewHolderListStyle) holder).viewExpose(subItems, exposedItems);
                }
            }
        } catch (Exception e) {
            YYLog.logD("shelf exposed", e.getMessage());
        }
    }

    /**
     * Exposure state kept across passes by exposeVisibleItems and cleared when the tab is hidden.
     */
    private final HashMap exposedItems = new HashMap<>();

    /**
     * Implemented by the host. showRecommendBook receives the first recommended book, and
     * setStyleVisibility follows the top bar when edit mode starts or ends.
     */
    public interface RecommendListener {

        void showRecommendBook(BookShelfRecommend._$6Bean.ListBeanXXXX book);

        void setStyleVisibility(int visibility);
    }

    private void refreshShelfView() {
        // Re-evaluates the empty state, refreshes the list and runs exposure 50 ms later; does
        // nothing once detached.
        if (getActivity() == null || !isAttached) {
            return;
        }
        updateEmptyStateOnUi();
        scheduleAdapterRefresh();
        if (recyclerView != null) {
            recyclerView.postDelayed(this::onExposureDelay, 50L);
        }
    }

    private void onExposureDelay() {
        triggerExposure();
    }

    public interface OnRecommendSuccessListener {

        void onSuccess();
    }

    /**
     * Ends the pull-to-refresh header; finishRefreshing ends the load-more footer.
     */
    private void finishRecommendRefresh() {
        YYHandler.getInstance().runOnUi(this::finishRefreshingSafely);
    }

    private void removeErrorSections() {
        // After a removal i steps back, so the element that shifted into the same slot is checked
        // too; for example [13, 13, x] loses both error markers.
        for (int i = 0; i < bottomRenderObjects.size(); i++) {
            BookShelfRenderObject errorItem = bottomRenderObjects.get(i);
            if (errorItem.renderType == 13) {
                bottomRenderObjects.remove(errorItem);
                i--;
            }
        }
    }

    private void loadBannerToggle(boolean reloadAd, OnRecommendSuccessListener onRecommendSuccess) {
        // Both failure and a non-zero code continue with a null toggle, so showRecommendBooks and
        // the caller's callback still run.
        if (getActivity() == null) {
            return;
        }
        ShelfApi.instance().getShelfBannerToggle(getActivity(), 15, getActivity().getPackageName(),
                AppUtils.getAppVersion(), AppUtils.getChannel(), new ApiListener() {
                    @Override
                    public void onFailure(int code, String message) {
                        finishRecommendRefresh();
                        onBannerToggleLoaded(null, reloadAd, onRecommendSuccess);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        finishRecommendRefresh();
                        if (response.getCode() != 0) {
                            onBannerToggleLoaded(null, reloadAd, onRecommendSuccess);
                            return;
                        }
                        AdBannerToggle toggle = (AdBannerToggle) AppUtils.parseJson(response.getData(), AdBannerToggle.class);
                        onBannerToggleLoaded(toggle, reloadAd, onRecommendSuccess);
                    }
                });
    }

    private void onBannerToggleLoaded(AdBannerToggle toggle, boolean needReloadAd, OnRecommendSuccessListener onRecommendSuccess) {
        // Hands the toggle to the UI thread; nothing happens after the activity is gone.
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showRecommendBooks(toggle, needReloadAd, onRecommendSuccess));
    }

    private void showRecommendBooks(AdBannerToggle toggle, boolean needReloadAd, OnRecommendSuccessListener onRecommendSuccess) {
        // Marks recommendations as loaded, which lets later cached loadRecommendBooks calls skip
        // the request, and then runs the callback.
        if (getActivity() != null && isAttached) {
            recommendLoaded = true;
            applyBannerToggle(toggle, recommend, needReloadAd);
            if (onRecommendSuccess != null) {
                onRecommendSuccess.onSuccess();
            }
        }
    }

    private void handleRecommendResponse(boolean needReloadAd, ApiResponse response, OnRecommendSuccessListener onRecommendSuccess) {
        // A non-zero code, a failed parse or a missing activity ends the refresh header without a
        // callback.
        if (response.getCode() != 0) {
            finishRecommendRefresh();
            return;
        }
        BookShelfRecommend result = (BookShelfRecommend) AppUtils.parseJson(response.getData(), BookShelfRecommend.class);
        if (result == null) {
            finishRecommendRefresh();
            return;
        }
        if (getActivity() == null) {
            finishRecommendRefresh();
            return;
        }
        // Merge rules: _$6, _$3 and _$2 are filled only while still null, so the first non-null
        // value stays. _$1 is replaced only when ads are reloaded and the new list is non-empty.
        if (recommend == null) {
            recommend = result;
        } else {
            if (needReloadAd && result.get_$1() != null && result.get_$1().getList() != null
                    && result.get_$1().getList().size() > 0) {
                recommend.set_$1(result.get_$1());
            }
            if (recommend.get_$6() == null) {
                recommend.set_$6(result.get_$6());
            }
            if (recommend.get_$3() == null) {
                recommend.set_$3(result.get_$3());
            }
            if (recommend.get_$2() == null) {
                recommend.set_$2(result.get_$2());
            }
        }
        if (recommend.get_$1() != null) {
            recommendId = recommend.get_$1().getId();
        }
        String showType = AppPrefs.getRecommendShowType();
        // All shelf book ids are read from the database on the IO dispatcher, and the list is
        // delivered on the main dispatcher to addRecommendBooksToShelf.
        com.lrz.coroutine.task.CoroutineLauncher.create(new Task<List<Integer>>() {
            @Override
            public List<Integer> submit() {
                return Arrays.asList(AppDatabase.getInstance().shelfBookDao().getAllBookIds());
            }
        }).subscribe(Dispatcher.MAIN, list -> addRecommendBooksToShelf(showType, needReloadAd, onRecommendSuccess, list))
                .execute(Dispatcher.IO);
    }

    private void onBookShelfFetched(boolean reloadAll) {
        // Builtin books count as obtained on every call. Only reloadAll goes on to upload the
        // shelf, hide the no-network view, notify the ad listener and reload shelf and sections.
        AppPrefs.markBuiltinBookObtained();
        if (!reloadAll) {
            return;
        }
        BookShelfManager.getInstance().uploadShelf();
        YYHandler.getInstance().runOnUi(this::hideNoNetView);
        notifyAdPageShow();
        scheduleRefresh();
        reloadShelfData();
        loadShelfData(false);
    }

    private void notifyAdPageShow() {
        // The ad listener hears about the ready shelf only while no default book has been opened.
        if (adListener != null && !AppGlobals.defaultBookOpened) {
            adListener.onShelfReady();
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void reloadShelfData() {
        // Reloads recommendations from cache, refreshes and reloads BookShelfManager, fetches VIP
        // info if missing, and re-evaluates the empty state and the guide.
        loadRecommendBooks(true, "", null);
        BookShelfManager.getInstance().refresh();
        BookShelfManager.getInstance().reload();
        fetchUserVipInfo();
        refreshShelfAndUi();
        maybeShowShelfGuide();
    }

    private void fetchUserVipInfo() {
        // Requests VIP info only while AppPrefs says it has not been loaded.
        if (getActivity() == null) {
            return;
        }
        if (!AppPrefs.isVipInfoLoaded()) {
            UserApi.instance().getUserVipInfo(getActivity(), 0, null);
        }
    }

    private void onResumeShelf() {
        // Reloads the shelf and cloudy state, then runs launch tasks 50 ms later through
        // LaunchTaskManager.
        reloadShelfData();
        loadCloudyShelf();
        if (getActivity() == null) {
            return;
        }
        LaunchTaskManager.getInstance().run(getActivity(), 50L);
    }

    private void updateEmptyStateOnUi() {
        // Posts updateEmptyState to the UI thread; nothing happens once the activity is gone.
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::updateEmptyState);
    }

    private void updateEmptyState() {
        // A shelf holding only an add-more item, or only an ad followed by add-more, is cleared
        // and then treated as empty. An empty shelf shows the no-network view when offline and the
        // no-books view otherwise.
        noBooksView.setVisibility(View.GONE);
        if (BookShelfManager.getInstance().getCount() == 1) {
            if (BookShelfManager.getInstance().getItem(0).isAddMore()) {
                BookShelfManager.getInstance().clearShelf();
            }
        } else if (BookShelfManager.getInstance().getCount() == 2) {
            BookShelfItem sps = BookShelfManager.getInstance().getItem(0);
            BookShelfItem ssp = BookShelfManager.getInstance().getItem(1);
            if (sps.isAd() && ssp.isAddMore()) {
                BookShelfManager.getInstance().clearShelf();
            }
        }
        if (BookShelfManager.getInstance().getCount() <= 0) {
            if (!Util.Network.isConnected()) {
                showNoNetView();
            } else {
                noBooksView.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.GONE);
            }
        }
    }


    private void showNoNetView() {
        // The click listener is set again on each call, so taps retry through onNoNetClick.
        noNetView.setVisibility(View.VISIBLE);
        noNetView.setOnClickListener(view -> onNoNetClick(view));
    }

    private void scheduleAdapterRefresh() {
        if (BookShelfManager.getInstance().getCount() <= 0) {
            Util.Network.isConnected();
        }
        // Each call replaces the pending message. For example calls at 0, 50 and 120 ms give a
        // single notify at 220 ms, and while the open animation runs the wait grows to 600 ms.
        refreshHandler.removeMessages(1001);
        // 开书动画进行中时延后刷新
        refreshHandler.sendEmptyMessageDelayed(1001, openBookAnimating ? 600L : 100L);
    }

    private void finishRefreshing() {
        // Ends the load-more footer; stopRefreshOnUi posts this to the UI thread.
        refreshLayout.finishLoadMore();
    }

    private void stopRefreshOnShelfError() {
        // Stops loading and appends an error marker. addErrorSection does not check for
        // duplicates, so loadShelfData and onLoadMore clear markers before requesting again.
        stopRefreshOnUi();
        addErrorSection();
        scheduleAdapterRefresh();
    }

    private void finishRefreshingSafely() {
        // Ends the refresh header only while an activity and the layout exist.
        if (getActivity() != null) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    private synchronized void loadBuiltinBooks() {
        // A shelf that already holds a local book marks builtin books as obtained without a
        // request. Otherwise builtin books are requested for the builtin id and source, and
        // onBookShelfFetched handles the result.
        boolean hasLocal = false;
        for (BookShelfRenderObject object : BookShelfManager.getInstance().getRenderObjects()) {
            if (object.bookShelfItem.isLocal()) {
                hasLocal = true;
                break;
            }
        }
        if (getActivity() == null) {
            return;
        }
        if (BookShelfManager.getInstance().getCount() > 0 && hasLocal) {
            AppPrefs.markBuiltinBookObtained();
            return;
        }
        ShelfApi.instance().getBuiltinBookNew(getActivity(), builtinBookId, AppPrefs.getSourceId(), this::onBookShelfFetched);
    }

    private void openDefaultBook() {
        // Records the retry count, then requests the default book. Each failure increments the
        // count and retries 1000 ms later while it is at most 3.
        if (getActivity() == null) {
            return;
        }
        StatisticsManager.getInstance().recordOpenRetry(openBookFailCount);
        ShelfApi.instance().getDefaultOpenBook(getActivity(), builtinBookId, builtinChapterId, AppPrefs.getSourceId(), openBookFailCount,
                new ShelfApi.OnBookListener() {
                    @Override
                    public void onOpenFail(int code, String message) {
                        openBookFailCount++;
                        if (openBookFailCount <= 3) {
                            YYHandler.getInstance().runOnUiDelayed(() -> openDefaultBook(), 1000L);
                        }
                    }

                    @Override
                    public void openBook(int bookId) {
                        // The first successful open clears the builtin arguments, tells the ad
                        // listener and opens the book with auto-open. Later successes only notify
                        // that the shelf page is ready.
                        if (!AppGlobals.defaultBookOpened) {
                            AppGlobals.defaultBookOpened = true;
                            builtinBookName = "";
                            builtinBookId = "";
                            builtinChapterId = "";
                            if (adListener != null) {
                                adListener.onDefaultBookOpened();
                            }
                            BookShelfFragment.this.openBook(bookId, mTrace, true);
                        } else {
                            notifyAdPageShow();
                        }
                    }
                });
    }

    private void checkAdPopup() {
        // When visible with a listener, the popup shows if the listener is not ready or a popup
        // was already marked shown, subject to DialogCheckUtil; otherwise the shown flag is set.
        // The cast assumes the host is a BaseActivity.
        if (!isHidden()) {
            if (adListener != null && (!adListener.isReady() || adPopupShown)) {
                if (DialogCheckUtil.canShow((BaseActivity) getActivity(), 1)) {
                    adListener.show();
                }
            } else {
                adPopupShown = true;
            }
        }
    }

    private void onPopupManagerClick(PopupWindow window, View view, String prefix) {
        // Ignores rapid repeat taps. Starts edit mode, closes the menu and raises the slide button
        // to 80 dp.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        StatisticsManager.getInstance().report("20-1-18", "click", StatisticsManager.getInstance().buildParams(0, "20", ""));
        enterEditMenu();
        window.dismiss();
        setSlideButtonMargin(80);
    }

    private void onSwitchStyleClick(PopupWindow window, View view, String prefix) {
        // Same steps as the style text listener: toggle the stored mode, read it back, rebuild the
        // adapter, relabel, then close the menu.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        AppPrefs.toggleBookShelfShowMode();
        shelfStyle = AppPrefs.getBookShelfShowMode();
        resetShelfAdapter();
        shelfStyleText.setText(shelfStyle == 1 ? "列表" : "宫格");
        window.dismiss();
    }

    private void resetWindowAlpha() {
        setWindowAlpha(1.0F);
    }

    @SuppressLint("SetTextI18n")
    private void refreshEditMenuState() {
        // Counts net-type or local items, the set select-all picks from. When the selection size
        // equals that count the cancel entry replaces select-all; for example 5 of 5 shows cancel,
        // and 0 of 0 does too. The delete label shows the selection size.
        int count = 0;
        for (BookShelfRenderObject object : BookShelfManager.getInstance().getRenderObjects()) {
            if (!object.bookShelfItem.isNetType() && !object.bookShelfItem.isLocal()) {
                continue;
            }
            count++;
        }
        if (selectedBooks.size() == count) {
            editMenuChose.setVisibility(View.GONE);
            editMenuCancel.setVisibility(View.VISIBLE);
        } else {
            editMenuChose.setVisibility(View.VISIBLE);
            editMenuCancel.setVisibility(View.GONE);
        }
        if (selectedBooks.size() > 0) {
            editMenuDelete.setBackgroundResource(R.drawable.vector_edit_menu_yixuan);
            editMenuDeleteText.setTextColor(getResources().getColor(R.color.black444));
            editMenuDeleteText.setText("删除（" + selectedBooks.size() + "）");
        } else {
            editMenuDelete.setBackgroundResource(R.drawable.vector_edit_menu_weixuan);
            editMenuDeleteText.setTextColor(getResources().getColor(R.color.color_66444444));
            editMenuDeleteText.setText("删除（0）");
        }
    }

    private void setSlideButtonMargin(int dp) {
        // Assumes the button sits in a RelativeLayout, since its layout params are cast to that
        // type.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideToTopButton.getLayoutParams();
        params.bottomMargin = Util.Size.dp2px(dp);
        slideToTopButton.setLayoutParams(params);
    }

    private void showOpenBookAnimView() {
        // The animation view lives in the activity's decor view, is looked up when needed and is
        // made visible before use.
        if (getActivity() == null) {
            return;
        }
        if (openBookAnimView == null) {
            openBookAnimView = getActivity().getWindow().getDecorView().findViewById(R.id.open_book_anim_view);
            openBookAnimView.setVisibility(View.VISIBLE);
        } else if (openBookAnimView.getVisibility() != View.VISIBLE) {
            openBookAnimView.setVisibility(View.VISIBLE);
        }
    }

    private void playCloseBookAnim() {
        // Anchors the close animation to the cover of the first book holder among the current
        // children, list or grid, since the list was scrolled to the top on open. The pending hide
        // task is cancelled, and when the animation ends closeOpenBookAnim clears the animating
        // flag.
        if (openBookAnimView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
            if (holder instanceof BookViewHolderListStyle) {
                clickedHolder = (BookViewHolderListStyle) holder;
                break;
            }
            if (holder instanceof BookViewHolder) {
                clickedHolder = (BookViewHolder) holder;
                break;
            }
        }
        if (clickedHolder != null) {
            ImageView bookCover = clickedHolder.getBookCover();
            if (bookCover != null) {
                int[] location = new int[2];
                bookCover.getLocationOnScreen(location);
                openBookAnimView.setFirstPoint(new Point(location[0], location[1]));
            }
        }
        if (hideAnimTask != null && YYHandler.getInstance().weakHandler != null) {
            YYHandler.getInstance().weakHandler.removeCallbacks(hideAnimTask);
        }
        openBookAnimView.startCloseAnim(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeOpenBookAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    public void handleReadResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the open animation ran. It shows the view, prepares the close animation,
        // refreshes the list, cancels the pending hide and plays the close animation 100 ms later.
        if (openBookAnimating) {
            if (openBookAnimView != null) {
                openBookAnimView.setVisibility(View.VISIBLE);
                openBookAnimView.prepareCloseAnim();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (hideAnimTask != null && YYHandler.getInstance().weakHandler != null) {
                    YYHandler.getInstance().weakHandler.removeCallbacks(hideAnimTask);
                }
                YYHandler.getInstance().runOnUiDelayed(() -> playCloseBookAnim(), 100L);
            }
        }
    }

    public void uploadCloudyShelf() {
        // Sends each qualifying shelf item to the cloud shelf in its own request. readTimer is
        // multiplied by 1000 before formatting, so it is taken as seconds.
        try {
            if (getActivity() == null) {
                return;
            }
            Set<String> recommendIds = AppPrefs.getRecommendBooks();
            for (BookShelfRenderObject object : BookShelfManager.getInstance().getRenderObjects()) {
                BookShelfItem item = object.bookShelfItem;
                // Any book with id 0 or less is skipped, and so is a recommended book whose
                // chapter index minus id is under 5. Later items are still sent.
                if (item.getBookId() <= 0) {
                    continue;
                }
                // Worked case for the recommended-book skip: book id 100 with chapter index 103
                // gives 3, which is under 5, so it is skipped; index 110 gives 10, which is sent.
                if (recommendIds != null && recommendIds.contains("" + item.getBookId())
                        && item.getChapterIndex() - item.getBookId() < 5) {
                    continue;
                }
                CloudyBookShelfApi.instance().updateCloudyShelf(getActivity(), null, item.getBookId(),
                        item.getChapterIndex(), item.getDisplayOffset(),
                        Util.Time.millis2String(item.getReadTimer() * 1000L), item.getSource(), true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void stopSpeechIfBookRemoved() {
        // A negative stored id means no speech book, so nothing happens.
        int speechBookId = AppPrefs.getSpeechBookId();
        if (speechBookId < 0) {
            return;
        }
        // When the speech book has left the shelf, speech is stopped: the floating view is hidden,
        // the play state set, the service stopped and the stored id reset to 0. A BaseActivity
        // without a floating view returns before stopping anything.
        if (BookShelfManager.getInstance().findBook(speechBookId) == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                if (((BaseActivity) activity).floatingView == null) {
                    return;
                }
                ((BaseActivity) getActivity()).floatingView.hide();
            }
            EvveZaApplication.playState = "iflyStop";
            Intent intent = new Intent(EvveZaApplication.getContext(), SpeechService.class);
            EvveZaApplication.getContext().stopService(intent);
            AppPrefs.setSpeechBookId(0);
        }
    }

    final void saveShelfBookIds() {
        // Stores the ids of all books other than ads and add-more items as the recommend-book set;
        // an empty result leaves the stored set unchanged.
        Set<String> ids = new HashSet<>();
        for (BookShelfRenderObject object : BookShelfManager.getInstance().getRenderObjects()) {
            if (!object.bookShelfItem.isAd() && !object.bookShelfItem.isAddMore()) {
                ids.add("" + object.bookShelfItem.getBookId());
            }
        }
        if (!ids.isEmpty()) {
            if (getActivity() == null) {
                return;
            }
            AppPrefs.setRecommendBooks(ids);
        }
    }

    @Subscribe
    public void onCloudyShelfEvent(CloudyShelfEvent event) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> handleCloudyShelfEvent(event));
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_shelf;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The presenter is created before the activity check, so the setPresenter path runs even
        // when the method returns early.
        new BookShelfPresenter(this);
        mTrace = "20";
        Activity activity = getActivity();
        // With no activity the rest of the setup, including EventBus registration, is skipped.
        if (getActivity() == null) {
            return;
        }
        EventBus.getDefault().register(this);
        Bundle params = getArguments();
        if (params != null) {
            builtinBookName = params.getString("intent_builtin_book_name");
            builtinBookId = params.getString("intent_builtin_book_id");
            builtinChapterId = params.getString("intent_builtin_chapter_id");
        }
        // Screen-height based threshold for the slide-to-top button.
        scrollThreshold = (int) (ScreenUtils.getScreenHeight(getActivity()) * 1.5f);
        slideToTopButton = mRootView.findViewById(R.id.book_shelf_slide_to_top);
        cloudyIcon = mRootView.findViewById(R.id.iv_top_yun_bookshelf);
        cloudyIcon.bindBiInfo("20-1-13", 0, mTrace, new HashMap<>());
        cloudyIcon.setOnClickListener(this::onReadHistoryClick);
        topBarRightLayout = mRootView.findViewById(R.id.top_bar_right_layout);
        editTextButton = mRootView.findViewById(R.id.top_bar_right_edittext);
        editTextButton.setVisibility(View.GONE);
        mRootView.findViewById(R.id.top_bar_right_edittext).setOnClickListener(this::onEditTextClick);
        topBarRButton = mRootView.findViewById(R.id.top_bar_r_button);
        topBarRButton.bindBiInfo("20-2-1", 0, mTrace, new HashMap<>());
        topBarRButton.setOnClickListener((view, prefixId) -> onSearchClick(activity, view, prefixId));
        // The style is read before the adapter is created, so the first holders match the stored
        // mode.
        shelfStyle = AppPrefs.getBookShelfShowMode();
        moreButton = mRootView.findViewById(R.id.top_bar_r_more);
        moreButton.setOnClickListener(this::onMoreClick);
        shelfStyleText = mRootView.findViewById(R.id.tv_shelf_style);
        shelfStyleText.setText(shelfStyle == 1 ? "列表" : "宫格");
        shelfStyleText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                AppPrefs.toggleBookShelfShowMode();
                shelfStyle = AppPrefs.getBookShelfShowMode();
                resetShelfAdapter();
                shelfStyleText.setText(shelfStyle == 1 ? "列表" : "宫格");
            }
        });
        editText = mRootView.findViewById(R.id.tv_shelf_edit);
        editText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                enterEditMenu();
                setSlideButtonMargin(80);
            }
        });
        shelfLine = mRootView.findViewById(R.id.view_shelf_line);
        readTimeText = mRootView.findViewById(R.id.top_bar_book_shelf_read_time);
        topBarLeftText = mRootView.findViewById(R.id.top_bar_book_shelf_left);
        topBarRightText = mRootView.findViewById(R.id.top_bar_book_shelf_right);
        readTimeText.setOnClickListener(this);
        topBarLeftText.setOnClickListener(this);
        topBarRightText.setOnClickListener(this);
        // The read-time views show when there is no read-time config or the config enables them.
        boolean flag = AppConfigManager.getInstance().getReadTimeConfig() == null || AppConfigManager.getInstance().getReadTimeConfig().isReadTimeShow();
        readTimeText.setVisibility(flag ? View.VISIBLE : View.GONE);
        topBarLeftText.setVisibility(flag ? View.VISIBLE : View.GONE);
        topBarRightText.setVisibility(flag ? View.VISIBLE : View.GONE);
        topMainLayout = mRootView.findViewById(R.id.rl_top_main);
        recyclerView = mRootView.findViewById(R.id.book_shelf_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Three spans per row. The adapter's span lookup gives books one span in grid style and
        // everything else all three.
        final YYGridLayoutManager layoutManager = new YYGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration receives a supplier for the current header count instead of a fixed
        // number.
        recyclerView.addItemDecoration(new BookShelfItemDecoration(topRenderObjects::size));
        adapter = new BookShelfAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        // Zero durations and no change animations make each notifyDataSetChanged rebind in place
        // without fades or moves.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setAddDuration(0L);
            recyclerView.getItemAnimator().setChangeDuration(0L);
            recyclerView.getItemAnimator().setMoveDuration(0L);
            recyclerView.getItemAnimator().setRemoveDuration(0L);
            ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, exposure runs and recommend reports are scheduled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    triggerExposure();
                    delayReportRecommend(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset sums scroll deltas; for example on a 1600 px screen the button
                // appears at 2400 px and hides again below it.
                scrollOffset += dy;
                if (scrollOffset >= scrollThreshold) {
                    if (slideToTopButton.getVisibility() == View.GONE) {
                        slideToTopButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (slideToTopButton.getVisibility() == View.VISIBLE) {
                        slideToTopButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        slideToTopButton.setOnClickListener(this::onSlideToTopClick);

        refreshLayout = mRootView.findViewById(R.id.book_shelf_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(), 0));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Auto load-more is off, so loading starts from an explicit pull or from autoLoadMore
        // after tapping an error row.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Offline, a toast is shown and the footer ends. With no bottom rows a full
                // section load runs; otherwise the next page is requested with up to 20 pending
                // ids.
                if (Util.Network.isConnected()) {
                    if (bottomRenderObjects.size() <= 0) {
                        loadShelfData(false);
                    } else {
                        removeErrorSections();
                        presenter.loadSectionBooks(sectionId, buildPendingIdsString(), lastIndex, isLastPage, rankId);
                    }
                } else {
                    if (getActivity() != null) {
                        YYHandler.getInstance().runOnUi(() -> {
                            ToastUtil.show(getActivity(), "当前无网络，请检查网络配置", 0);
                            refreshLayout.finishLoadMore();
                        });
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Online, the refresh is reported with the current recommend and rank ids before
                // sections, guide, sign benefit and top recommendations are refreshed; offline, a
                // toast is shown and the header ends.
                if (Util.Network.isConnected()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("recommendId", "" + recommendId);
                    params.put("rankId", "" + rankId);
                    StatisticsManager.getInstance().report("20-1-12", "show",
                            StatisticsManager.getInstance().buildMapParams(0, "20", params));
                    loadShelfData(true);
                    maybeShowShelfGuide();
                    checkSignBenefit();
                    delayReportRecommend(true);
                } else {
                    if (getActivity() != null) {
                        YYHandler.getInstance().runOnUi(() -> {
                            ToastUtil.show(getActivity(), "网络异常，请检查网络", 0);
                            refreshLayout.finishRefresh();
                        });
                    }
                }
            }
        });

        editMenu = mRootView.findViewById(R.id.edit_menu);
        // The empty listener makes the menu consume taps so they do not reach the list underneath.
        editMenu.setOnClickListener(v -> {
        });
        editMenuChose = mRootView.findViewById(R.id.edit_menu_chose);
        editMenuChose.bindBiInfo("20-12-1", 0, mTrace, new HashMap<>());
        editMenuChose.setOnClickListener(editMenuClickListener);
        editMenuCancel = mRootView.findViewById(R.id.edit_menu_cancel);
        editMenuCancel.bindBiInfo("20-13-1", 0, mTrace, new HashMap<>());
        editMenuCancel.setOnClickListener(editMenuClickListener);
        editMenuDelete = mRootView.findViewById(R.id.edit_menu_delete);
        editMenuDelete.bindBiInfo("20-14-1", 0, mTrace, new HashMap<>());
        editMenuDelete.setOnClickListener(editMenuClickListener);
        editMenuDeleteText = mRootView.findViewById(R.id.tv_edit_menu_delete);
        editMenuDeleteText.bindBiInfo("20-14-1", 0, mTrace, new HashMap<>());
        editMenuDeleteText.setOnClickListener(editMenuClickListener);
        editMenuChose.setVisibility(View.VISIBLE);
        editMenuCancel.setVisibility(View.GONE);
        // Creates selectedBooks and hooks BookShelfManager changes to UI refreshes.
        initShelfListeners();
        ReaderManager.getInstance().init(activity);
        noBooksView = mRootView.findViewById(R.id.rl_no_books);
        noNetView = mRootView.findViewById(R.id.view_no_net_layout);
        ImageView noBooksImgView = mRootView.findViewById(R.id.iv_no_books_img);
        noBooksImgView.setImageResource(R.drawable.error_no_content);
        mRootView.findViewById(R.id.rl_no_books_tips_btn).setOnClickListener(v -> AppUtils.jump(activity, "evveza://tab/bookStore", "", ""));

        // An empty shelf shows the no-network view only before builtin books are obtained and
        // while offline; once they are obtained, the regular empty-state check runs.
        if (BookShelfManager.getInstance().getCount() <= 0) {
            if (!AppPrefs.isObtainBuiltinBook()) {
                if (!Util.Network.isConnected()) {
                    showNoNetView();
                }
            } else {
                updateEmptyStateOnUi();
            }
        }
        // Before builtin books are obtained they are requested together with the default book;
        // afterwards the shelf is pulled, sections are loaded and the ad listener is told the
        // shelf is ready.
        if (!AppPrefs.isObtainBuiltinBook()) {
            loadBuiltinBooks();
            openDefaultBook();
        } else {
            loadPullBooks();
            loadShelfData(false);
            notifyAdPageShow();
        }
        // The first recommend load uses the cached path and binds the first recommended book when
        // done.
        loadRecommendBooks(false, "", this::bindRecommendBookToView);
        loadingImage = mRootView.findViewById(R.id.iv_loading);
        ImageLoaderUtils.loadGif(getActivity(), R.drawable.page_loading, loadingImage);
        initFloatingIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSignSuccessEvent(SignSuccessEvent event) {
        if (event != null && !isHidden()) {
            checkSignBenefit();
        }
    }

    private void stopRefreshOnUi() {
        // Posts the footer stop to the UI thread while an activity and the layout exist.
        if (getActivity() != null && refreshLayout != null) {
            YYHandler.getInstance().runOnUi(this::finishRefreshing);
        }
    }
}

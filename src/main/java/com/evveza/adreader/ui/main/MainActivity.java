package com.evveza.adreader.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.PullActBean;
import com.evveza.adreader.binding.ActivityMainBinding;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.service.event.GoWelfareEvent;
import com.evveza.adreader.service.event.LoginEvent;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.main.bookclassify.BookClassifyFragment;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.ui.main.channel.BookStoreFragment;
import com.evveza.adreader.ui.main.personal.PersonalFragment2;
import com.evveza.adreader.ui.main.welfare.BookWelfareFragment;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five bottom tabs (bookshelf, bookstore, classify, welfare, personal), each
 * page created on its first selection and then shown or hidden. An evveza://tab/&lt;name&gt;
 * link given as the intent's data selects a tab.
 */
public class MainActivity extends BaseActivity {

    /**
     * Book id of a deep link the splash received.
     */
    public static final String EXTRA_DEEPLINK_BOOK_ID = "deeplink_book_id";

    public static final int TAB_BOOKSHELF = 0;
    public static final int TAB_BOOKSTORE = 1;
    public static final int TAB_CLASSIFY = 2;
    public static final int TAB_WELFARE = 3;
    public static final int TAB_PERSONAL = 4;

    /**
     * The tab names of evveza://tab/ links, by tab index.
     */
    private static final String[] TAB_NAMES = {"bookShelf", "bookStore", "bookClassify", "welfare", "personal"};

    private static final String KEY_CURRENT_TAB = "main_current_tab";

    private ActivityMainBinding binding;
    private View[] tabViews;
    private final Fragment[] fragments = new Fragment[TAB_NAMES.length];
    private int currentTab = -1;

    /**
     * On a first start the deep-link book goes to the bookshelf, whose default-book request opens
     * it.
     */
    private String builtinBookId = "";

    private boolean shelfReady;
    private boolean defaultBookOpened;
    private boolean startPopupHandled;

    /**
     * Given to the pages: login prompts for the store and classify tabs, and the start-up popup
     * for the bookshelf (shown once the shelf is loaded, unless the default book was opened).
     */
    private final LoginStateListener loginStateListener = new LoginStateListener() {
        @Override
        public void onLoginSuccess() {
            handleReAccess();
        }

        @Override
        public void onLoginFailed() {
            showToast("登录失败");
        }

        @Override
        public void goLogin() {
            userLoginEvent("main");
        }

        @Override
        public boolean isLoggedIn() {
            return AppPrefs.isLoggedIn();
        }

        @Override
        public void onShelfReady() {
            shelfReady = true;
            if (isRunning && currentTab == TAB_BOOKSHELF) {
                show();
            }
        }

        @Override
        public void onDefaultBookOpened() {
            defaultBookOpened = true;
        }

        @Override
        public boolean isReady() {
            return startPopupHandled;
        }

        @Override
        public void show() {
            if (startPopupHandled || defaultBookOpened || !shelfReady) {
                return;
            }
            startPopupHandled = true;
            showPullActDialogIfNeeded();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tabViews = new View[]{binding.mainTab0, binding.mainTab1, binding.mainTab2, binding.mainTab3, binding.mainTab4};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> switchTab(index));
        }

        // Pages the system restored keep their tags; they are picked up instead of added again.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = fm.findFragmentByTag(tagOf(i));
            if (restored != null) {
                fragments[i] = restored;
                bindPage(i, restored);
            }
        }

        handleDeeplinkBook(getIntent());

        int tab = savedInstanceState == null ? TAB_BOOKSHELF : savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_BOOKSHELF);
        int linkTab = savedInstanceState != null || getIntent() == null ? -1 : tabOf(getIntent().getData());
        switchTab(linkTab >= 0 ? linkTab : tab);

        // Brings the local seven-day sign state in line with the server.
        new MainWelfareCallback(this).onSignConfigResult(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int linkTab = tabOf(intent == null ? null : intent.getData());
        if (linkTab >= 0) {
            switchTab(linkTab);
        }
        handleDeeplinkBook(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    public void onBackPressed() {
        BookWelfareFragment welfare = welfareFragment();
        if (welfare != null && welfare.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Selects the tab: its page is created on first use, shown, and every other page hidden.
     */
    public void switchTab(int index) {
        if (index < 0 || index >= fragments.length || isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = createPage(index);
            bindPage(index, fragments[index]);
        }
        Fragment target = fragments[index];
        if (!target.isAdded() && fm.findFragmentByTag(tagOf(index)) == null) {
            transaction.add(R.id.fragment_container, target, tagOf(index));
        }
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.show(target);
        transaction.commitAllowingStateLoss();

        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        currentTab = index;
    }

    private Fragment createPage(int index) {
        switch (index) {
            case TAB_BOOKSHELF:
                return BookShelfFragment.newInstance("", builtinBookId, "");
            case TAB_BOOKSTORE:
                return BookStoreFragment.newInstance();
            case TAB_CLASSIFY:
                return BookClassifyFragment.newInstance("", "", false);
            case TAB_WELFARE:
                return BookWelfareFragment.newInstance();
            default:
                return PersonalFragment2.newInstance();
        }
    }

    private void bindPage(int index, Fragment page) {
        if (index == TAB_BOOKSHELF && page instanceof BookShelfFragment) {
            ((BookShelfFragment) page).setAdListener(loginStateListener);
        } else if (index == TAB_BOOKSTORE && page instanceof BookStoreFragment) {
            ((BookStoreFragment) page).setTaskListener(loginStateListener);
        } else if (index == TAB_CLASSIFY && page instanceof BookClassifyFragment) {
            ((BookClassifyFragment) page).setLoginListener(loginStateListener);
        }
    }

    private static String tagOf(int index) {
        return "main_tab_" + index;
    }

    /**
     * The tab an evveza://tab/&lt;name&gt; link names, or -1.
     */
    private static int tabOf(Uri uri) {
        if (uri == null || !"tab".equals(uri.getHost()) || uri.getPathSegments().isEmpty()) {
            return -1;
        }
        String name = uri.getPathSegments().get(0);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            if (TAB_NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Before the built-in books were fetched the book goes to the shelf as its built-in book;
     * afterwards it opens in the reader at once.
     */
    private void handleDeeplinkBook(Intent intent) {
        String bookId = intent == null ? null : intent.getStringExtra(EXTRA_DEEPLINK_BOOK_ID);
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        intent.removeExtra(EXTRA_DEEPLINK_BOOK_ID);
        if (!AppPrefs.isObtainBuiltinBook() && fragments[TAB_BOOKSHELF] == null) {
            builtinBookId = bookId;
            return;
        }
        int id = 0;
        try {
            id = Integer.parseInt(bookId.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (id > 0) {
            // only a book that isn't on the shelf yet is a temporary book, which the reader's exit removes again
            AppUtils.startReadBook(this, BookShelfManager.getInstance().getBookById(id) == null, id, 0, "");
        }
    }

    /**
     * The pull-back campaign popup the splash fetched, at most once a day and once a run.
     */
    private void showPullActDialogIfNeeded() {
        if (AppState.instance.isShowPullActDlg() || AppState.instance.getRunningMode() != 1) {
            return;
        }
        DefaultKV kv = DefaultKV.getInstance(this);
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        if (today.equals(kv.getValue("key_last_date_show_pull_act", ""))) {
            return;
        }
        String config = kv.getValue("key_pull_act_config", "");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        PullActBean bean;
        try {
            bean = Util.Gson.fromJson(config, PullActBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (bean == null || bean.getPrizeType() == 0) {
            return;
        }
        pullActDialogTask.setData(bean);
        postDialog(pullActDialogTask);
    }

    private BookWelfareFragment welfareFragment() {
        Fragment page = fragments[TAB_WELFARE];
        return page instanceof BookWelfareFragment && page.isAdded() ? (BookWelfareFragment) page : null;
    }

    /**
     * The welfare page's sign dialog may show while this screen is in front on the welfare tab.
     */
    public boolean isCanShowSignDialog() {
        return isRunning && currentTab == TAB_WELFARE;
    }

    /**
     * A page registered its ad-state script; the welfare page runs it.
     */
    public void notifyAdLoading() {
        BookWelfareFragment welfare = welfareFragment();
        if (welfare != null) {
            welfare.runPendingJs();
        }
    }

    /**
     * After the shelf loaded, the welfare page may offer its home-screen widget.
     */
    public void showDesktopWidgetPrompt(boolean showPrompt) {
        BookWelfareFragment welfare = welfareFragment();
        if (showPrompt && welfare != null) {
            welfare.showDesktopWidgetPrompt();
        }
    }

    /**
     * Opens the treasure chest whose countdown ended: the chest starts its next round from its
     * configured interval, which the welfare and personal pages count down.
     */
    public void showTreasureBox() {
        AppBasicInfo.ChestTaskBean chest = AppConfigManager.getInstance().getChestTask();
        if (chest == null || chest.coins <= 0) {
            return;
        }
        AppPrefs.saveTreasureBox(chest);
    }

    /**
     * Hides (hidden) or shows the bottom bar for a page that scrolls; returns the height the bar
     * now takes.
     */
    public int updateNavHeight(boolean hidden) {
        binding.mainBottomRoot.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return hidden ? 0 : binding.mainBottomRoot.getHeight();
    }

    /**
     * Type 1 light status-bar text, type 2 dark; other values change nothing.
     */
    public void setStatusBarTextColor(int colorType) {
        if (colorType == 1) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        } else if (colorType == 2) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        }
    }

    public Context getActivityContext() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoWelfareEvent(GoWelfareEvent event) {
        switchTab(TAB_WELFARE);
    }

    /**
     * 10: a page asks for phone login (a guest) or phone binding (a signed-in user), its trace
     * carried on; 1003: a login finished, the bookshelf opens the cloud shelf when it resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(BusStringEvent event) {
        if (event.code == 10) {
            PhoneLoginActivity.start(this, event.event, AppPrefs.isLogin() ? 1 : 0);
        } else if (event.code == 1003 && fragments[TAB_BOOKSHELF] instanceof BookShelfFragment) {
            ((BookShelfFragment) fragments[TAB_BOOKSHELF]).needOpenCloudyShelf = true;
        }
    }

    /**
     * The welfare tab's page asks a guest to log in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareLoginDialogEvent(LoginEvent loginEvent) {
        if (!isCanShowSignDialog()) {
            return;
        }
        AppPrefs.markLoginDialogShown();
        DialogManager.getInstance().showWelfareLoginTip(getSupportFragmentManager(), from -> userLoginEvent(from));
    }
}

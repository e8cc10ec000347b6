/*
 * Shows a pull-to-refresh, paged list of records, where the integer type from the intent picks the
 * title and the presenter call; type 3 lists records for a single book given by id. onCreate
 * builds the presenter, reads the extras and then calls initViews, which starts the first load.
 * Refresh and load-more requests go to the presenter, whose showRecords and showError callbacks
 * are posted through YYHandler into onRecordsLoaded and onLoadFailed. Sentinel adapter items with
 * id "-1" (retry after a failed page) and "-2" (end of list) are appended at the tail and removed
 * before each new request.
 */
package com.evveza.adreader.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.record.bean.BookRecordBean;
import com.evveza.adreader.ui.record.bean.ChapterRecordBean;
import com.evveza.adreader.ui.record.bean.RecordBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;

import java.util.HashMap;
import java.util.List;

public class RecordListActivity extends BaseActivity implements RecordContract.View2, RecordAdapter.RecordClickListener {

    private int bookId;
    private String bookName;
    private int bookState;

    private View noContentView;
    private View noNetView;
    private TextView tvTitle;

    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    private RecordAdapter adapter;

    private SmartRefreshLayout refreshLayout = null;

    private int recordType = 0;

    private RecyclerView recyclerView;

    RecordContract.Presenter presenter;

    private LoadingDialog loadingDialog;

    private void hideLoading() {
        getLoadingDialog().hide();
    }

    private void addMoreFooter() {
        // Adds the retry footer only when the list has items and the last item is not already one,
        // so repeated failures do not stack footers.
        if (adapter.getItemCount() > 0 && !"-1".equals(adapter.getLastId())) {
            RecordBean footer = new RecordBean();
            footer.id = "-1";
            adapter.addItem(footer);
        }
    }

    private void addEndFooter() {
        // Adds the end footer under the same rule, so a second end signal adds nothing.
        if (adapter.getItemCount() > 0 && !"-2".equals(adapter.getLastId())) {
            RecordBean footer = new RecordBean();
            footer.id = "-2";
            adapter.addItem(footer);
        }
    }

    /**
     * Both footers are removed first so that fresh data does not keep a stale sentinel. Once
     * onDestroy has cleared the presenter, this does nothing.
     */
    private void refreshRecords() {
        if (presenter != null) {
            removeMoreFooter();
            removeEndFooter();
            if (recordType == 3) {
                presenter.refreshBookRecords(String.valueOf(bookId));
            } else {
                presenter.refreshRecords(recordType);
            }
        }
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        // recordType must already be read from the intent here, because the title, the book-name
        // row, the adapter and the load call all depend on it.
        if (recordType == 0) {
            tvTitle.setText("会员开通记录");
        } else if (recordType == 1) {
            tvTitle.setText("阅币获得记录");
        } else if (recordType == 2) {
            tvTitle.setText("消费记录");
        } else if (recordType == 4) {
            tvTitle.setText("记录");
        } else if (recordType == 3) {
            tvTitle.setText("消费详情");
            findViewById(R.id.g_bookname).setVisibility(View.VISIBLE);
            TextView bookNameView = findViewById(R.id.tv_bookName);
            bookNameView.setText(bookName);
            bookNameView.setOnClickListener(v -> onBookNameClick(v));
        }
        noContentView = findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(v -> onNoContentRetry(v));
        noNetView = findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(v -> onNoNetRetry(v));
        adapter = new RecordAdapter(recordType, this);
        recyclerView = findViewById(R.id.rc_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.rank_list_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Only the per-book list (type 3) turns off automatic load-more at the bottom of the list;
        // every other type turns it on.
        if (recordType == 3) {
            refreshLayout.setEnableAutoLoadMore(false);
        } else {
            refreshLayout.setEnableAutoLoadMore(true);
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreRecords();
            }
            // 下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshRecords();
            }
        });
        // Starts the first page as soon as the views exist.
        refreshRecords();
    }

    private void onBackClick(View v) {
        // Ignores a second tap that comes right after the first, so finish is not called twice.
        if (ClickUtil.isFastDoubleClick()) return;
        finish();
    }

    private void showLoading() {
        getLoadingDialog().showLoading();
    }

    private void onBookNameClick(View v) {
        openBookDetail(bookId, bookState, false);
    }

    private void onNoContentRetry(final View view) {
        noContentView.setVisibility(View.GONE);//隐藏无内容提示
        refreshRecords();
        showLoading();
    }
    private void onNoNetRetry(final View view) {
        showLoading();
        noNetView.setVisibility(View.GONE);//隐藏无网络提示
        refreshRecords();
    }

    /**
     * isFirst chooses which refresh indicator to stop and whether the page replaces or extends the
     * list. For example, a later page of 20 items with noMoreData set is appended, then load-more
     * is turned off and the "-2" footer is added.
     */
    private void onRecordsLoaded(boolean isFirst, List<? extends RecordBean> list, boolean noMoreData) {
        hideLoading();
        if (isFirst)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

        // An empty page disables load-more; the first shows the empty-state view, a later one
        // marks the end.
        if (list == null || list.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            if (isFirst) {
                showNoContentView();
            } else {
                addEndFooter();
            }
            return;
        }

        // A non-empty page always clears the empty-state and no-network views, even if they were
        // showing before.
        showListView();
        if (isFirst) {
            adapter.setData(list);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.appendData(list);
        }
        if (noMoreData) {
            refreshLayout.setEnableLoadMore(false);
            // A first page that is also the last page gets no end footer; only pages loaded after
            // it add one.
            if (!isFirst) addEndFooter();
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * With nothing on screen, a failure shows the no-network view. With data already showing, a
     * failed refresh keeps the old list and shows a toast, while a failed load-more adds the "-1"
     * retry footer.
     */
    private void onLoadFailed(boolean isFirst) {
        hideLoading();
        if (isFirst)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

        if (adapter == null || adapter.getItemCount() <= 0) {
            showNoNetView();
        } else {
            if (isFirst) {
                ToastUtil.show(RecordListActivity.this, getString(R.string.http_error), Toast.LENGTH_SHORT);
            } else {
                addMoreFooter();
            }
        }
    }

    /**
     * Removes the retry footer before asking for the next page, so it never stays above newly
     * appended items.
     */
    private void loadMoreRecords() {
        if (presenter != null) {
            removeMoreFooter();
            if (recordType == 3) {
                presenter.loadBookRecords(String.valueOf(bookId));
            } else {
                presenter.loadRecords(recordType);
            }
        }
    }

    private void removeMoreFooter() {
        if (adapter.getItemCount() > 0 && "-1".equals(adapter.getLastId())) {
            adapter.removeLastItem();
        }
    }

    private void removeEndFooter() {
        if (adapter.getItemCount() > 0 && "-2".equals(adapter.getLastId())) {
            adapter.removeLastItem();
        }
    }

    /**
     * Night mode shows the full-screen mask and switches the status-bar color; a missing settings
     * object counts as day mode.
     */
    private void applyNightMode() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppUtils.setStatusBarColor(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            AppUtils.setStatusBarColor(R.color.color_white, this);            
        }
    }

    private void showListView() {
        noContentView.setVisibility(View.GONE);//隐藏无内容提示
        noNetView.setVisibility(View.GONE);//隐藏无网络提示
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoContentView() {
        noContentView.setVisibility(View.VISIBLE);//显示无内容提示
        noNetView.setVisibility(View.GONE);//隐藏无网络提示
        recyclerView.setVisibility(View.GONE);
    }

    private void showNoNetView() {
        noNetView.setVisibility(View.VISIBLE);//显示无网络提示
        noContentView.setVisibility(View.GONE);//隐藏无内容提示
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Opens the per-book list (type 3) and records a show event. The book id, name and state
     * travel as extras, which onCreate reads back.
     */
    public static void startFromBook(Context context, int bookId, String bookName, int bookState ) {
        StatisticsManager.getInstance().addEvent("2-6-1", "show", new HashMap<>());
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra("key_type", 3);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_book_name", bookName);
        intent.putExtra("key_book_state", bookState);
        context.startActivity(intent);
    }

    /**
     * Any bookState other than 0 shows a toast instead of opening the detail page. hasHistory only
     * chooses which trace tag is passed to BookDetailActivity.
     */
    private void openBookDetail(int bookId, int bookState, boolean hasHistory) {
        if (bookState == 0) {
            if (hasHistory) {
                BookDetailActivity.start(this, bookId, StatisticsManager.getInstance().getTrace("2", "2-6-1", bookId + ""));
            } else {
                BookDetailActivity.start(this, bookId, StatisticsManager.getInstance().getTrace("2", "2-5-1", bookId + ""));
            }
        } else {
            showToast("该书已下架！");
        }
    }

    /**
     * Opens the list for the given record type and records a show event for it.
     */
    public static void start(Context context, int type) {
        StatisticsManager.getInstance().addEvent("2-5-1", "show", new HashMap<>());
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    @Override
    public void showError(int code, String errMsg, int type, final boolean isFirst) {
        // Returns early when a callback arrives before initViews has bound the empty-state views.
        // Otherwise it hands off to onLoadFailed through YYHandler.runOnUi.
        if (noContentView == null || noNetView == null)
            return;
        YYHandler.getInstance().runOnUi(() -> onLoadFailed(isFirst));
    }

    @Override
    public void onLoadRetry() {
        removeMoreFooter();
        refreshLayout.autoLoadMore();
    }

    @Override
    public void showRecords(final List<? extends RecordBean> books, final boolean isRefresh, final boolean noMoreData) {
        // Only noContentView is checked here, before the page is handed to onRecordsLoaded on the
        // UI thread.
        if (noContentView == null)
            return;
        YYHandler.getInstance().runOnUi(() -> onRecordsLoaded(isRefresh, books, noMoreData));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        applyNightMode();
        // the presenter registers itself through setPresenter
        new RecordHistoryPresenter(this);
        // Every extra defaults when it is missing: the type to 0, the book id and state to 0, and
        // the book name to null.
        recordType = getIntent().getIntExtra("key_type", 0);
        bookId = getIntent().getIntExtra("key_book_id", 0);
        bookName = getIntent().getStringExtra("key_book_name");
        bookState = getIntent().getIntExtra("key_book_state", 0);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only hides the dialog; the same instance is reused when the activity resumes.
        if (loadingDialog != null) loadingDialog.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When needRefresh is set, the list reloads once with the loading dialog shown, and the
        // flag is then cleared so the next resume does not reload.
        if (needRefresh) {
            showLoading();
            refreshRecords();
            needRefresh = false;
        }
    }

    /**
     * Creates the dialog lazily on first use, so showLoading and hideLoading never see a null
     * dialog.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.setOwnerActivity(this);
        }
        return loadingDialog;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        loadingDialog = new LoadingDialog(this, 0);
        loadingDialog.setOwnerActivity(this);
    }

    @Override
    public void setPresenter(RecordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoverClicked(RecordBean item) {
        if(item instanceof ChapterRecordBean) {
            ChapterRecordBean chapterRecordBean = (ChapterRecordBean) item;
            openBookDetail(chapterRecordBean.bookId, chapterRecordBean.bookState, true);
        }
    }

    @Override
    public void onItemClicked(RecordBean item) {
        // A chapter record with status 1 is ignored. Any other chapter record opens this screen
        // again as the per-book list for its book.
        if(item instanceof ChapterRecordBean) {
            ChapterRecordBean chapterRecordBean = (ChapterRecordBean) item;
            if (chapterRecordBean.status == 1) {
                return;
            }
            startFromBook(this, chapterRecordBean.bookId, chapterRecordBean.bookName, chapterRecordBean.bookState);
        } else if(item instanceof BookRecordBean) {
            BookRecordBean bookRecordBean = (BookRecordBean) item;
            // A book record uses this screen's own bookId and bookState, and only the chapter id
            // from the record, to start reading.
            if (bookState == 0) {
                String traceId = StatisticsManager.getInstance().getTrace("2", "2-3-2", String.valueOf(bookId));
                AppUtils.startReadBook(this, false, bookId, bookRecordBean.chapterId, traceId);
            } else {
                showToast("该书已下架！");
            }
        }
    }
}

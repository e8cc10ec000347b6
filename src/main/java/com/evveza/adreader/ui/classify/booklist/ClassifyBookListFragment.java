/*
 * Shows one classify category's books as a lazily loaded, pull-to-refresh, paged list, with empty
 * and no-network placeholders and a back-to-top button. Arguments stored by newInstance are read
 * back in onCreate, and the host activity, checked in onAttach, supplies the filter values for
 * every load. Loads go through the presenter, which answers through onLoadSuccess or onLoadFailed.
 * Those hop to the UI thread, close the loading dialog and refresh indicator, then pick which view
 * to show. Book show and click events and back-to-top events go to StatisticsManager, and a click
 * hands the built trace to the host's book detail.
 */
package com.evveza.adreader.ui.classify.booklist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.classify.ClassifyBookListContract;
import com.evveza.adreader.ui.classify.ClassifyBookPresenter;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.ui.classify.adapter.ClassifyBookAdapter;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyBookListFragment extends YYBasePageFragment implements ClassifyBookListContract.View2 {
    private View scrollTopView, noContentLayout, noNetLayout;
    private String classifyId, orderBy, headTips, trace;
    /**
     * Running total of vertical scroll in pixels, summed from onScrolled deltas; it is reset to 0
     * whenever the list jumps back to the top.
     */
    private int scrollY = 0;
    /**
     * Passed both to the adapter and to every loadBooks call, so one fragment instance always
     * queries with the same value.
     */
    private boolean finishFlag;
    private Map<String, BiInfo> biInfoMap = new HashMap<>();

    ClassifyBookAdapter adapter;
    private ClassifyBookListContract.Presenter presenter;
    private LinearLayoutManager layoutManager;
    private LoadingDialog loadingDialog;

    RecyclerView bookList;
    SmartRefreshLayout refreshLayout;
    ClassifyContract.ClassifyFragmentInterface callback;

    /**
     * The isShowing check keeps a second load request from calling showLoading on a dialog that is
     * already up.
     */
    private void showLoading() {
        if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
            this.loadingDialog.showLoading();
        }
    }

    private void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_classify_other;
    }

    /**
     * The bundle keys must match the ones read in onCreate; the arguments are kept with the
     * fragment rather than passed to a constructor.
     */
    public static ClassifyBookListFragment newInstance(String trace, String id, String headTips, String orderBy, boolean finishFlag) {
        ClassifyBookListFragment classifyBookListFragment = new ClassifyBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putString("key_order", orderBy);
        bundle.putBoolean("key_finish", finishFlag);
        bundle.putString("key_head", headTips);
        bundle.putString("key_trace", trace);
        classifyBookListFragment.setArguments(bundle);
        return classifyBookListFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is the only source of the filter values and book-detail navigation, so
        // attaching to any other context fails immediately.
        if (context instanceof ClassifyContract.ClassifyFragmentInterface) {
            this.callback = (ClassifyContract.ClassifyFragmentInterface) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ClassifyFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            classifyId = args.getString("key_id");
            orderBy = args.getString("key_order");
            // A missing flag falls back to false.
            finishFlag = args.getBoolean("key_finish", false);
            headTips = args.getString("key_head");
            trace = args.getString("key_trace");
        }
        loadingDialog = new LoadingDialog(getActivity(), 0);
        presenter = new ClassifyBookPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissLoading();
        if (presenter != null) {
            presenter.release();
        }
        releaseCallback();
    }

    @Override
    protected void onLazyLoad() {
        // The adapter is built with a head-tips layout, and a count above one is taken to mean
        // books were already loaded, so showing the page again does not reload it.
        if (adapter != null && adapter.getItemCount() > 1) return;
        showLoading();
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the list was already found, every listener is already wired; returning here keeps a
        // second call from adding another scroll listener or replacing the adapter that holds the
        // loaded books.
        if (bookList != null) return;
        bookList = mRootView.findViewById(R.id.rl_book_list);
        layoutManager = (LinearLayoutManager) bookList.getLayoutManager();
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        noContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        ((TextView) noContentLayout.findViewById(R.id.tv_action_intro)).setText(R.string.classify_no_content);
        noContentLayout.setOnClickListener(this::onNoContentRetry);
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(this::onNoNetRetry);

        adapter = new ClassifyBookAdapter(R.layout.item_classify_recycler_head_tips,
                R.id.headTV, finishFlag, headTips, new ClassifyContract.BookItemListener() {
            @Override
            public void onRetryClick() {
                retryLoad();
            }

            @Override
            public void onBookClick(BookVaultConditionSearchDataBean bean) {
                // The trace returned by the click report is passed on, so the detail page can link
                // back to this list position.
                String referBi = reportBookItem(bean, true);
                if (callback != null) {
                    callback.openBookDetail(bean.getId(),referBi);
                }
            }

            @Override
            public void onBookShow(BookVaultConditionSearchDataBean bean) {
                reportBookItem(bean, false);
            }
        });
        bookList.setLayoutManager(new LinearLayoutManager(getContext()));
        bookList.setAdapter(adapter);
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // the back-to-top button appears once the list has scrolled past one screen height
                scrollY += dy;
                if (scrollY >= AdIdManager.getInstance().getDisplayMetrics().heightPixels) {
                    // The show event is reported only when the button changes from GONE to
                    // visible, not on every scroll step past the threshold.
                    if (scrollTopView.getVisibility() == View.GONE) {
                        reportScrollTopEvent(scrollTopView.getId(), false);
                    }
                    scrollTopView.setVisibility(View.VISIBLE);
                } else {
                    scrollTopView.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayoutParam) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayoutParam) {
                refreshData();
            }
        });
        // The scroll listener above reads this view, which is safe only because no scroll can
        // happen before this method finishes.
        scrollTopView = mRootView.findViewById(R.id.iv_up);
        scrollTopView.setOnClickListener(this::onScrollTopClick);
    }

    private void releaseCallback() {
        callback = null;
    }

    /**
     * The three load methods make the same request and differ only in the last two flags passed to
     * the presenter: retry passes false,true, refresh true,false and load-more false,false.
     */
    private void retryLoad() {
        if (callback == null) return;
        presenter.loadBooks(this.callback.getTagTypeId(), this.callback.getClassify(), this.callback.getClassifySecondList(),
                this.callback.getPageType(), this.orderBy, this.finishFlag, false,true);
    }

    private void refreshData() {
        if (callback == null) return;
        presenter.loadBooks(this.callback.getTagTypeId(), this.callback.getClassify(), this.callback.getClassifySecondList(),
                this.callback.getPageType(), this.orderBy, this.finishFlag, true,false);
    }

    private void loadMore() {
        if (callback == null) return;
        presenter.loadBooks(this.callback.getTagTypeId(), this.callback.getClassify(), this.callback.getClassifySecondList(),
                this.callback.getPageType(), this.orderBy, this.finishFlag, false,false);
    }

    /**
     * Show and click share one event id and differ only in the action string. The filter values
     * come from the callback at the moment of the report, so they describe the current filter, not
     * the one the book was loaded under.
     */
    private String reportBookItem(BookVaultConditionSearchDataBean bean, boolean isClick) {
        HashMap<String, String> param = new HashMap<>();
        param.put("pageType", String.valueOf(callback.getPageType()));
        param.put("tagTypeId", String.valueOf(callback.getTagTypeId()));
        param.put("classify", String.valueOf(callback.getClassify()));
        param.put("classifySecondList", String.valueOf(callback.getClassifySecondList()));
        param.put("orderBy", String.valueOf(orderBy));
        Map<String, Object> map = StatisticsManager.getInstance().buildBookParams(bean.getId(), trace, param);
        StatisticsManager.getInstance().reportEvent("43-2-6", isClick ? "click" : "show", map);
        return StatisticsManager.getInstance().buildTrace(trace, "43-2-6", String.valueOf(bean.getId()));
    }

    private void reportScrollTopEvent(int id, boolean isClick) {
        // The event is sent only when the id is the back-to-top button's, so callers passing any
        // other view's id report nothing.
        Map<String, Object> map = StatisticsManager.getInstance().buildParams(0, trace, "");
        if (id == scrollTopView.getId()) {
            StatisticsManager.getInstance().reportEvent("43-2-5", isClick ? "click" : "show", map);
        }
    }

    private void showContentView() {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        bookList.setVisibility(View.VISIBLE);
    }

    private void showNoNetView() {
        noNetLayout.setVisibility(View.VISIBLE);
        noContentLayout.setVisibility(View.GONE);
        // The list stays visible under the no-network layout, unlike the no-content case, which
        // hides it.
        bookList.setVisibility(View.VISIBLE);
    }

    private void showNoContentView() {
        noNetLayout.setVisibility(View.GONE);
        bookList.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadSuccess(List<BookVaultConditionSearchDataBean> datas, boolean isRefresh,
                              boolean isEnd) {
        // A response can arrive after the view is gone or the fragment is detached, and the posted
        // block would then touch views that no longer exist.
        if (noContentLayout == null || getActivity() == null || noNetLayout == null) return;
        YYHandler.getInstance().runOnUi(() -> {
            dismissLoading();
            // The indicator to stop follows the request type, so a pull-to-refresh and a load-more
            // each end their own spinner.
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (datas != null && datas.size() > 0) {
                showContentView();
                // Example: a refresh returning 20 books with isEnd false replaces the list, jumps
                // to the top, resets scrollY so the back-to-top logic starts from zero, and keeps
                // load-more on.
                if (isRefresh) {
                    adapter.setData(datas);
                    bookList.scrollToPosition(0);
                    scrollY = 0;
                } else {
                    adapter.addData(datas);
                }
                // On the last page load-more is switched off, and the no-more footer is shown so
                // the user sees why pulling up does nothing.
                if(isEnd) {
                    this.refreshLayout.setEnableLoadMore(false);
                    if (adapter != null && adapter.getItemCount() > 0) {
                        adapter.showFooter(getString(R.string.item_no_load_text), false);
                    }
                }else{
                    this.refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty refresh means the filter matches nothing, while an empty load-more only
                // means the list is finished, so the earlier books stay.
                if (isRefresh) {
                    showNoContentView();
                } else {
                    this.refreshLayout.setEnableLoadMore(false);
                    adapter.showFooter(getString(R.string.item_no_load_text), false);
                }
            }
        });
    }

    @Override
    public void onLoadFailed(int code, String msg, boolean isRefresh) {
        if (noContentLayout == null || getActivity() == null || noNetLayout == null) return;
        YYHandler.getInstance().runOnUi(() -> {
            dismissLoading();
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // With books already on screen, a failure keeps them: a failed refresh only shows a
            // toast, and a failed load-more shows the error footer, passing true where the no-more
            // footer passes false.
            if (adapter != null && adapter.getItemCount() > 1) {
                if (isRefresh) {
                    if (callback != null) {
                        callback.showToast("当前无网络，请重试！");
                    }
                } else {
                    if (adapter != null) {
                        adapter.showFooter(getString(R.string.item_load_error_text), true);
                    }
                }
            } else {
                // With nothing loaded, any failure swaps to the no-network layout, whose click
                // handler triggers a fresh refresh.
                showNoNetView();
            }
        });
    }

    private void onNoContentRetry(View view) {
        // Both retry handlers hide their placeholder and show the loading dialog before
        // refreshing, so the dialog covers the time until onLoadSuccess or onLoadFailed picks the
        // next view.
        noContentLayout.setVisibility(View.GONE);
        showLoading();
        refreshData();
    }

    private void onNoNetRetry(View view) {
        noNetLayout.setVisibility(View.GONE);
        showLoading();
        refreshData();
    }

    private void onScrollTopClick(View view) {
        // hidden here, not in onScrolled: that runs inside the list's layout, where the hide's
        // layout request is dropped and the button's word would keep its place
        scrollTopView.setVisibility(View.GONE);
        bookList.scrollToPosition(0);
        // Resetting the total keeps the next scroll from bringing the button back at once from the
        // old offset.
        scrollY = 0;
        reportScrollTopEvent(view.getId(), true);
    }
}

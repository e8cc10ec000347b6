/*
 * Shows the signed-in user's cloud bookshelf as a paged grid, where each book can be opened,
 * imported into the local shelf, or deleted from the cloud in a batch edit mode. loadBooks starts
 * each load: it rebuilds the local-shelf map, then asks the presenter for 50 books. onShelfLoaded
 * or onLoadFailed moves the result to the UI thread, and handleLoadedBooks merges it into the
 * adapter and into cloudyBooksById. The edit selection lives in selectedIds and is changed by the
 * host, by taps and by isCloudyItemChecked; delete and import resolve it through cloudyBooksById
 * and shelfBooksById. The empty, no-network, no-login and list views are swapped only after the
 * loading image has been up for at least 500 ms, and item exposures are reported once per visible
 * stretch.
 */
package com.evveza.adreader.ui.readhistory.cloudy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.readhistory.CloudyShelfContract;
import com.evveza.adreader.ui.readhistory.CloudyShelfPresenterImpl;
import com.evveza.adreader.ui.readhistory.ReadHistoryContract;
import com.evveza.adreader.ui.readhistory.adapter.ReadHistoryAdapter;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.DeleteConfirmDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hosting activity must implement ReadHistoryContract.ReadHistoryView, because onAttach throws
 * otherwise. Once onDetach clears host, the reload and load-more entry points return without doing
 * anything.
 */
public class CloudyBookShelfFragment extends YYBasePageFragment implements CloudyShelfContract.CloudyShelfView, View.OnClickListener, DeleteConfirmDialog.ConfirmListener, ReadHistoryContract.CloudyItemListener {


    /**
     * Set in onAttach and cleared in onDetach. A null value here is how reload, refreshIfEmpty and
     * loadMoreBooks tell that the fragment is detached.
     */
    ReadHistoryContract.ReadHistoryView host;

    RecyclerView recyclerView;
    ReadHistoryAdapter adapter;
    SmartRefreshLayout refreshLayout;
    private TextView addButton;
    private RelativeLayout bottomLayout;
    private TextView selectedCountText;
    private TextView deleteButton;
    /**
     * Holds the book ids chosen in edit mode, in the order they were picked. The delete request
     * string and the import loop both follow this order.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private View noContentLayout;
    private View noNetLayout;
    private View noLoginLayout;
    private TextView loginButton;
    /**
     * Elapsed-realtime stamp taken when a forced loading display starts. The delayed view swaps
     * subtract it from the current time so the loading image stays up for at least 500 ms.
     */
    private long loadStartTime;
    /**
     * Stamped when the user pulls to refresh, so that finishRefreshWithDelay can keep the refresh
     * header up for at least 1000 ms.
     */
    private long lastRefreshTime;
    private ImageView loadingImage;
    /**
     * Local shelf keyed by book id. It decides whether a cloud book opens the reader or the detail
     * page, and whether it still counts as importable. It is rebuilt on every shelf load.
     */
    private Map<Integer, BookShelfItem> shelfBooksById;
    private GridLayoutManager layoutManager;
    /**
     * Every cloud book received since the fragment was created, keyed by id. handleLoadedBooks
     * only ever adds to it, so entries outlive refreshes and deletes. Delete and import look up
     * selected ids here.
     */
    private Map<Integer, QueryCloudyShelfBean.ListBean> cloudyBooksById;
    private List<BookShelfItem> shelfItems;
    /**
     * The cloud books currently shown, taken from adapter.getBooks() after each load. Select-all
     * and the all-selected check compare against its size.
     */
    private List<QueryCloudyShelfBean.ListBean> cloudyBooks;
    /**
     * A copy of cloudyBooks without the books being deleted. It is built before the delete request
     * so refreshAfterDelete can swap it in once the server reports success.
     */
    private List<QueryCloudyShelfBean.ListBean> editBooks;
    /**
     * Makes sure the page-show event in handleLoadedBooks is reported only on the first load that
     * returns a non-null list.
     */
    private boolean firstImpression = true;
    /**
     * Passed to the activity's startActivityForResult when the detail page is opened, so the
     * result arrives at the activity rather than at this fragment.
     */
    public static int requestCode = 5114;
    /**
     * Default trace string. onViewCreated replaces it with a trace built from the "key_trace"
     * argument when that argument is non-empty, and every statistics event on this page uses it.
     */
    private String pageTrace = "51-1-3";
    /**
     * Filled with "type"="2" in onViewCreated. It is the shared parameter map for the edit,
     * delete-dialog and import events.
     */
    private final HashMap<String, String> traceParams;

    @Override
    protected int getResId() {
        return R.layout.fragment_cloudy_book_shelf;
    }

    private CloudyShelfContract.CloudyShelfPresenter presenter;

    /**
     * Allocates the shared collections eagerly, so callbacks that arrive before onViewCreated find
     * empty, non-null maps and lists.
     */
    public CloudyBookShelfFragment() {
        selectedIds = new ArrayList<>();
        cloudyBooksById = new HashMap<>();
        shelfBooksById = new HashMap<>();
        cloudyBooks = new ArrayList<>();
        editBooks = new ArrayList<>();
        traceParams = new HashMap<>();
    }

    /**
     * The trace is stored under "key_trace" and read back in onViewCreated through getArguments(),
     * so instances must carry arguments; this factory provides them.
     */
    public static CloudyBookShelfFragment newInstance(String imp) {
        CloudyBookShelfFragment fragment = new CloudyBookShelfFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_trace", imp);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onVaultFilterChanged(BookVaultConditionSearchDataBean bookVaultConditionSearchDataBean) {

    }

    @Override
    public void onVaultSearchResult(BookVaultConditionSearchDataBean data) {

    }

    /**
     * Reloads with the loading image shown. Does nothing while the fragment is detached or has no
     * activity.
     */
    public void refreshOnLazyLoad() {
        if (host == null)
            return;
        if (getActivity() == null)
            return;
        reload(true);
    }

    /**
     * Shows the loading image only when there is nothing on screen yet and the user is logged in,
     * so refreshing over existing content stays quiet. The load itself runs in every case.
     */
    public void refreshIfEmpty() {
        if (host == null)
            return;
        if (getActivity() == null)
            return;
        boolean needShowLoading = adapter == null || (adapter.getItemCount() == 0);
        final boolean isLoggedIn = AppPrefs.isLoggedIn();
        if (needShowLoading && isLoggedIn) {
            showLoading(true);
        }
        loadBooks();
    }

    /**
     * Builds a fresh list from the local database on every call, then rebuilds
     * shelfBooksById from it. An empty shelf leaves the map empty.
     */
    private void loadShelfBooks() {
        shelfItems = new ArrayList<>();
        BookShelfDao.getInstance(getActivity()).queryAll(shelfItems, BookShelfItem.class);
        shelfBooksById.clear();
        if (shelfItems.size() > 0) {
            for (int i = 0; i < shelfItems.size(); i++) {
                BookShelfItem shelfItem = shelfItems.get(i);
                shelfBooksById.put(shelfItem.getBookId(), shelfItem);
            }
        }
    }

    /**
     * When logged in, the local-shelf map is rebuilt first so the page that arrives next is
     * matched against it, then the first 50 books are requested as a refresh. When logged out, the
     * loading image is dismissed and either the no-login page (online) or the no-network page
     * (offline) is shown once the minimum loading time has passed.
     */
    private void loadBooks() {
        if (AppPrefs.isLoggedIn()) {
            loadShelfBooks();
            if (presenter != null)
                presenter.loadShelf(getActivity(), 50, true);
        } else {
            showLoading(false);
            if (Util.Network.isConnected()) {
                showNoLoginDelayed();
            } else {
                showNoNetDelayed();
            }
        }
    }

    /**
     * Requests 50 more books with the refresh flag false. Unlike loadBooks, it neither checks
     * login nor rebuilds the local-shelf map.
     */
    private void loadMoreBooks() {
        if (host == null)
            return;
        if (getActivity() == null)
            return;
        presenter.loadShelf(getActivity(), 50, false);
    }

    private void detachHost() {
        host = null;
    }

    /**
     * Binds host to the activity, failing fast with a RuntimeException if the activity does not
     * implement the view contract.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ReadHistoryContract.ReadHistoryView)
            host = (ReadHistoryContract.ReadHistoryView) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement ReadHistoryFragmentInterface");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here and released in onDetach, so load calls are only valid
        // between those two points.
        presenter = new CloudyShelfPresenterImpl(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null)
            presenter.release();
        detachHost();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips setup when views are already bound (recyclerView is non-null) or there is no
        // activity, so listeners and the adapter are never attached twice.
        if (recyclerView != null || getActivity() == null)
            return;
        // "type" is put in before the trace is built so it becomes part of pageTrace.
        traceParams.put("type", "2");
        String fromImp = getArguments().getString("key_trace");
        if (!TextUtils.isEmpty(fromImp)) {
            pageTrace = StatisticsManager.getInstance().buildTraceWithParams(fromImp, pageTrace, "0", traceParams);
        }
        recyclerView = mRootView.findViewById(R.id.rl_book_list);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        bottomLayout = mRootView.findViewById(R.id.rl_bottom_root);
        selectedCountText = mRootView.findViewById(R.id.tv_book_selectd);
        deleteButton = mRootView.findViewById(R.id.tv_book_delete);
        addButton = mRootView.findViewById(R.id.tv_book_add);
        loginButton = mRootView.findViewById(R.id.no_login_btn);
        noContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        ((TextView) noContentLayout.findViewById(R.id.tv_action_intro)).setText(R.string.cloudy_shelf_no_content);
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        noLoginLayout = mRootView.findViewById(R.id.view_no_login_layout);
        loadingImage = mRootView.findViewById(R.id.loading_img);
        ImageLoader.loadImage(getActivity(), R.drawable.page_loading, loadingImage);
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        noContentLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
        // A 12-span vertical grid. findVisibleItem reads its first and last visible positions to
        // scan for exposures.
        layoutManager = new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Exposures are scanned each time scrolling comes to rest, and once on the very first
        // scroll movement, which hasScrolled latches.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    findVisibleItem();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!hasScrolled) {
                    hasScrolled = true;
                    findVisibleItem();
                }
            }
        });
        adapter = new ReadHistoryAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stamping the time here lets finishRefreshWithDelay hold the header for at least
                // 1000 ms after the pull.
                lastRefreshTime = SystemClock.elapsedRealtime();
                // Passes false so the pull header, not the centre loading image, shows the
                // progress.
                reload(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreBooks();
            }
        });
    }

    /**
     * Used by the retry pages and the lazy-load path. Detached fragments are ignored, and
     * showLoading is only true when the centre loading image should appear.
     */
    public void reload(boolean showLoading) {
        if (host == null) return;
        if (getActivity() == null) return;
        if (showLoading) {
            showLoading(true);
        }
        loadBooks();
    }

    /**
     * Same request as the logged-in branch of loadBooks, but with no host, activity or login
     * check.
     */
    public void forceRefresh() {
        loadShelfBooks();
        presenter.loadShelf(getActivity(), 50, true);
    }

    /**
     * Hides the bottom bar and clears the selection. resetRes goes straight to the adapter's
     * setEditState, then the adapter is rebound with fresh local-shelf data. Before the view
     * exists (bottomLayout is null) it does nothing.
     */
    public void exitEditState(boolean resetRes) {
        if (bottomLayout == null) return;
        bottomLayout.setVisibility(View.GONE);
        selectedIds.clear();
        if (adapter != null) {
            adapter.setEditState(selectedIds, resetRes);
            refreshShelfAdapter();
        }
    }

    /**
     * Re-reads the local shelf before rebinding, so the adapter sees which cloud books are now on
     * the local shelf after an import or a delete.
     */
    public void refreshShelfAdapter() {
        if (adapter != null) {
            loadShelfBooks();
            adapter.setData(shelfItems, cloudyBooks);
        }
    }

    /**
     * Driven by the host's edit controls. The selection is cleared first for every actionType: 1
     * shows the bottom bar, 2 then selects every cloud book, and 3 or any other value leaves
     * nothing selected. The new selection is then pushed to the adapter and the count and button
     * states are refreshed. Exceptions are caught and printed.
     */
    public void onEditStateChanged(boolean inEditState, int actionType) {
        try {
            selectedIds.clear();
            switch (actionType) {
                case 1://显示编辑框时
                    bottomLayout.setVisibility(View.VISIBLE);
                    StatisticsManager.getInstance().reportEvent("51-1-1",
                            "click",
                            StatisticsManager.getInstance().buildParams(0,
                                    pageTrace, traceParams));
                    break;
                case 2://全选点击时
                    // For example, a cloud list of three books with ids 4, 7 and 9 gives
                    // selectedIds [4, 7, 9].
                    if (cloudyBooks != null && cloudyBooks.size() > 0) {
                        for (int i = 0; i < cloudyBooks.size(); i++) {
                            selectedIds.add(cloudyBooks.get(i).getBookId());
                        }
                    }
                    StatisticsManager.getInstance().reportEvent("51-1-8",
                            "click",
                            StatisticsManager.getInstance().buildParams(0,
                                    pageTrace, traceParams));
                    break;
                case 3://编辑直接取消
                    StatisticsManager.getInstance().reportEvent("51-1-9",
                            "click",
                            StatisticsManager.getInstance().buildParams(0,
                                    pageTrace, traceParams));
                    break;
            }
            adapter.setEditState(selectedIds, inEditState);
            refreshShelfAdapter();
            selectedCountText.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the host's right-hand label when the selection size equals the cloud list size.
     * With an empty list and an empty selection, 0 equals 0 and the deselect label is shown.
     */
    public void updateSelectAllButton() {
        if (host == null) return;
        if (selectedIds.size() == cloudyBooks.size()) {
            host.setRightText("取消全选");
            StatisticsManager.getInstance().reportEvent("51-1-8",
                    "click",
                    StatisticsManager.getInstance().buildParams(0,
                            pageTrace, traceParams));
        } else {
            host.setRightText("全选");
        }
    }

    /**
     * Counts the selected ids that resolve to a known cloud book which is not on the local shelf.
     * For example, with selection {1, 2, 3}, where 2 is on the shelf and 3 is missing from
     * cloudyBooksById, the result is 1. The add button's look and the import toast depend on it.
     */
    private int countNewSelectedBooks() {
        int total = 0;
        if (selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                QueryCloudyShelfBean.ListBean bean = cloudyBooksById.get(selectedIds.get(i));
                if (bean != null) {
                    if (shelfBooksById != null && !shelfBooksById.containsKey(bean.getBookId())) {
                        total += 1;
                    }
                }
            }
        }
        return total;
    }

    /**
     * Draws the delete button greyed out when nothing is selected and active otherwise.
     */
    private void updateDeleteButton() {
        if (selectedIds.size() == 0) {
            deleteButton.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            deleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_delete_no, 0, 0, 0);
        } else {
            deleteButton.setTextColor(getResources().getColor(R.color.color_ff444444));
            deleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_delete, 0, 0, 0);
        }
    }

    /**
     * Draws the add button active only when at least one selected book can still be imported.
     */
    private void updateAddButton() {
        if (countNewSelectedBooks() == 0) {
            addButton.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            addButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_add_no, 0, 0, 0);
        } else {
            addButton.setTextColor(getResources().getColor(R.color.color_ff444444));
            addButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_add, 0, 0, 0);
        }
    }

    /**
     * On becoming visible, exposures are scanned at once. On hiding, the exposed set is cleared so
     * every item counts as new the next time the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            findVisibleItem();
        } else {
            exposedEvents.clear();
        }
    }

    private final int pageSize = 50;
    /**
     * Latched by the first onScrolled call so that the extra exposure scan on first movement runs
     * only once.
     */
    private boolean hasScrolled = false;

    /**
     * Handles a tap on a cloud book. In edit mode it toggles the book's selection and refreshes
     * the counters. Otherwise it opens the reader when the book is on the local shelf, or the
     * detail page when it is not.
     */
    @Override
    public void onCloudyItemChecked(QueryCloudyShelfBean.ListBean book) {
        if (book != null && getActivity() != null) {
            BiReporter.report(getActivity(), "bookDetail", "click", book.getBookId(), book.getSource());
        }
        if (host != null ? host.isEditing() : false) {
            if (selectedIds.contains(book.getBookId())) {
                // Integer.valueOf makes List.remove remove by value. A plain int would be taken as
                // an index, so with ids [5, 9], removing 9 as an int would be out of range.
                selectedIds.remove(Integer.valueOf(book.getBookId()));
            } else {
                selectedIds.add(book.getBookId());
            }
            adapter.setEditState(selectedIds, true);
            refreshShelfAdapter();
            updateSelectAllButton();
            selectedCountText.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("bookId", book.getBookId() + "");
            StatisticsManager.getInstance().reportEvent("51-1-5",
                    "click",
                    StatisticsManager.getInstance().buildParams(0,
                            pageTrace, map));
            // This trace goes with the book into the reader or the detail page.
            String recordPid = StatisticsManager.getInstance().buildTrace(pageTrace, "51-1-5", book.getBookId() + "");

            if (shelfBooksById != null && shelfBooksById.containsKey(book.getBookId())) {
                Map<String, Object> image = new HashMap<>();
                image.put("keyBookId", book.getBookId());
                image.put("keyIsTmpBook", false);
                image.put("keyIsTmpBookTrace", recordPid);
                AppUtils.startActivityWithExtras(getActivity(), ReadActivity.class, image);
                BiReporter.report(requireActivity(), "look", "click", book.getBookId(), book.getSource());
            } else {
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                // The detail page receives a query-style string of the raw book id and the trace
                // joined with "&", with the trace passed through AppUtils.encodeParam.
                intent.putExtra(BookDetailActivity.KEY_BOOK_INFO,
                        BookDetailActivity.KEY_BOOK_ID_RAW + "=" + book.getBookId() + "&" + BookDetailActivity.KEY_TRACE + "=" + AppUtils.encodeParam(recordPid));
                getActivity().startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Enters edit mode with only this book selected: it sets the host's title and labels, shows
     * the bottom bar and refreshes the counters. When edit mode is already on, it returns at once
     * without changing the selection. It returns true on every path.
     */
    @Override
    public boolean isCloudyItemChecked(QueryCloudyShelfBean.ListBean book) {
        if (host != null ? host.isEditing() : false)
            return true;
        try {
            if (host != null) {
                host.onEditStateChanged(true);
                host.setTitleText("批量管理");
                host.setRightText("全选");
            }

            selectedIds.clear();
            selectedIds.add(book.getBookId());
            adapter.setEditState(selectedIds, true);
            refreshShelfAdapter();
            bottomLayout.setVisibility(View.VISIBLE);
            updateSelectAllButton();
            selectedCountText.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
            StatisticsManager.getInstance().reportEvent("51-1-1",
                    "click",
                    StatisticsManager.getInstance().buildParams(0,
                            pageTrace, traceParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * When the book is already on the local shelf, addBook is called with the cloud chapter id and
     * the reader is opened. Otherwise the book is added to the local shelf, the adapter is rebound
     * and a success toast is shown. Any exception is caught and printed.
     */
    @Override
    public void onCloudyItemDeleted(QueryCloudyShelfBean.ListBean book) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("bookId", book.getBookId() + "");
            if (shelfBooksById != null && shelfBooksById.containsKey(book.getBookId())) {
                StatisticsManager.getInstance().reportEvent("51-1-6",
                        "click",
                        StatisticsManager.getInstance().buildParams(0,
                                pageTrace, map));
                String recordTmpPid = StatisticsManager.getInstance().buildTraceWithParams(pageTrace, "51-1-6", book.getBookId() + "", map);
                BookInfo info = toBookInfo(book);
                BookShelfManager.getInstance().addBook(info, book.getChapterId(), true, false, true);
                Map<String, Object> image = new HashMap<>();
                image.put("keyBookId", book.getBookId());
                image.put("keyIsTmpBook", false);
                image.put("keyIsTmpBookTrace", recordTmpPid);
                AppUtils.startActivityWithExtras(getActivity(), ReadActivity.class, image);
                BiReporter.report(requireActivity(), "look", "click", book.getBookId(), book.getSource());
            } else {
                //加入书架埋点
                BiReporter.report(requireActivity(), "addShelf", "click", book.getBookId(), book.getSource());
                BookInfo info = toBookInfo(book);
                // A cloud chapter id of 0 means a start chapter of siteBookID + 1. For example,
                // book 1200 with chapter 0 starts at 1201, and the same book with chapter 35
                // starts at 35.
                int startChapterId = book.getChapterId() == 0 ? info.getSiteBookID() + 1 : book.getChapterId();
                // The read time is set to now, replacing the update time that toBookInfo copied
                // from the cloud record.
                info.setReadTimer(AppUtils.formatMillis(System.currentTimeMillis()));
                BookShelfManager.getInstance().addBook(info, startChapterId, true, false, true);
                refreshShelfAdapter();
                ToastUtil.show(getActivity(), "书籍导入成功", Toast.LENGTH_SHORT);
                StatisticsManager.getInstance().reportEvent("51-1-7",
                        "click",
                        StatisticsManager.getInstance().buildParams(0,
                                pageTrace, map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloudyDataChanged() {

    }

    /**
     * Keys of the book exposures reported in the previous scan. It is used to report each book
     * once per continuous stretch on screen.
     */
    private final Map<String, BiInfo> exposedEvents = new HashMap<>();

    /**
     * Collects a BiInfo for each book id in the visible holders and reports only the keys that
     * were absent from the previous scan, then replaces the previous set. For example, if {A, B}
     * were visible before and {B, C} are visible now, only C is reported. If A scrolls back into
     * view later, it is reported again.
     */
    public void findVisibleItem() {
        if (layoutManager == null)
            return;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> inVisibleItems = new HashMap<>();
        for (int i = firstVisibleItem; i <= lastItem; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof ReadHistoryAdapter.BookItemViewHolder) {
                // One holder can carry several book ids, and each id gets its own exposure entry.
                for (Integer id : ((ReadHistoryAdapter.BookItemViewHolder) holder).ids) {
                    BiInfo biInfo = new BiInfo(id, "", "51-1-5", "show", "");
                    inVisibleItems.put(biInfo.key, biInfo);
                }
            }
        }
        for (Map.Entry<String, BiInfo> biInfoEntry : inVisibleItems.entrySet()) {
            if (!exposedEvents.containsKey(biInfoEntry.getKey())) {
                BiInfo biInfo = biInfoEntry.getValue();
                HashMap<String, String> map = new HashMap<>();
                map.put("bookId", biInfo.sid + "");
                StatisticsManager.getInstance().reportEvent(biInfo.eventId,
                        biInfo.action,
                        StatisticsManager.getInstance().buildParams(0,
                                pageTrace, map));
            }
        }
        exposedEvents.clear();
        exposedEvents.putAll(inVisibleItems);
    }


    /**
     * Confirm button of the delete dialog: it sends the delete request, then reports the click if
     * an activity is present.
     */
    @Override
    public void okClick() {
        deleteSelectedBooks();
        if (getActivity() != null) {
            BiReporter.report(getActivity(), "alertOk", "click", 0, "");
            StatisticsManager.getInstance().reportEvent("51-1-12",
                    "click",
                    StatisticsManager.getInstance().buildParams(0,
                            pageTrace, traceParams));
        }
    }

    @Override
    public void cancelClick() {
        if (getActivity() != null) {
            BiReporter.report(getActivity(), "alertCancel", "click", 0, "");
            StatisticsManager.getInstance().reportEvent("51-1-13",
                    "click",
                    StatisticsManager.getInstance().buildParams(0,
                            pageTrace, traceParams));
        }
    }

    @Override
    public void onClose() {
        if (getActivity() != null) {
            BiReporter.report(getActivity(), "alertClose", "click", 0, "");
        }
    }

    /**
     * Copies the cloud record's fields into a new BookInfo. If the update time cannot be parsed,
     * the read time stays unset and the exception is only printed.
     */
    public BookInfo toBookInfo(QueryCloudyShelfBean.ListBean historyItem) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setSiteBookID(historyItem.getBookId());
        bookInfo.setName(historyItem.getBookName());
        bookInfo.setAuthor(historyItem.getAuthorName());
        bookInfo.setCopyrightName(historyItem.getCopyrightName());
        bookInfo.setChapterCount(historyItem.getChapterCount());
        bookInfo.setImageUrl(historyItem.getBookCover());
        bookInfo.setSource(historyItem.getSource());
        try {
            bookInfo.setReadTimer(AppUtils.formatMillis(Util.Time.string2Millis(historyItem.getUpdateTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * Returns early until every state view is bound. A forced call hides the state pages, stamps
     * loadStartTime and shows the loading image. Any other call hides the image at once only when
     * online, logged in and more than 500 ms have passed; otherwise it hides it after the
     * remainder. For example, 200 ms in, the image is hidden 300 ms later.
     */
    public void showLoading(boolean forceReload) {
        if (noNetLayout == null || noLoginLayout == null || noContentLayout == null || recyclerView == null || refreshLayout == null)
            return;//防止View未初始化
        // While the no-login page is showing, a forced reload does not bring the loading image
        // back over it.
        if (forceReload && noLoginLayout.getVisibility() == View.GONE) {
            noContentLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.GONE);
            loadStartTime = SystemClock.elapsedRealtime();
            loadingImage.setVisibility(View.VISIBLE);
        } else {
            long ellapsed = SystemClock.elapsedRealtime() - loadStartTime;
            if (Util.Network.isConnected() && AppPrefs.isLoggedIn() && ellapsed > 500) {
                loadingImage.setVisibility(View.GONE);
            } else {
                // 保证 loading 至少显示 500ms
                loadingImage.postDelayed(() -> hideLoading(), 500 - ellapsed);
            }
        }
    }

    /**
     * Routes clicks for the login button, the two retry pages and the bottom delete and add
     * buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_login_btn:///前往登录
                if (host != null)
                    host.userLoginEvent("51-1-2");
                break;
            case R.id.view_no_net_layout:
                if (getActivity() == null) {
                    return;
                }
                noNetLayout.setVisibility(View.GONE);
                reload(true);
                break;
            case R.id.view_no_content_layout:
                if (getActivity() == null) {
                    return;
                }
                noContentLayout.setVisibility(View.GONE);
                reload(true);
                break;
            case R.id.tv_book_delete:
                // The confirm dialog only opens when something is selected. The delete itself runs
                // in okClick.
                if (selectedIds.size() > 0) {
                    StatisticsManager.getInstance().reportEvent("51-1-11",
                            "click",
                            StatisticsManager.getInstance().buildParams(0,
                                    pageTrace, traceParams));
                    DeleteConfirmDialog.create(getActivity(), this, getString(R.string.book_shelf_delete_dialog_content)).show();
                } else {
                    ToastUtil.show(getActivity(), "请选择记录", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_book_add:
                if (getActivity() != null) {
                    BiReporter.report(getActivity(), "import", "click", 0, "");
                }
                // When nothing can be imported, the toast tells apart an empty selection from a
                // selection that is entirely on the shelf already.
                if (countNewSelectedBooks() == 0) {
                    if (selectedIds != null && selectedIds.size() > 0) {
                        ToastUtil.show(getActivity(), "书籍已在书架", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(getActivity(), "请选择记录", Toast.LENGTH_SHORT);
                    }
                } else {
                    importSelectedBooks();
                }
                break;
        }
    }

    /**
     * Joins the selected ids with commas, so [5, 9, 12] becomes "5,9,12". At the same time it
     * builds editBooks as the current list minus those books. The visible list only changes later,
     * in refreshAfterDelete, after the presenter reports success.
     */
    private void deleteSelectedBooks() {
        if (this.selectedIds != null && this.selectedIds.size() > 0) {
            StringBuilder ids = new StringBuilder();
            editBooks = new ArrayList<>(cloudyBooks);
            for (int i = 0; i < this.selectedIds.size(); i++) {
                if (i == 0) {
                    ids.append("");
                    ids.append(this.selectedIds.get(i));
                } else {
                    ids.append(",");
                    ids.append(this.selectedIds.get(i));
                }
                QueryCloudyShelfBean.ListBean listBean = cloudyBooksById.get(this.selectedIds.get(i));
                editBooks.remove(listBean);
            }
            this.presenter.deleteBooks(getActivity(), ids.toString());
        }
    }

    /**
     * The presenter's callback is moved to the UI thread before the views are touched, and only
     * while an activity is present.
     */
    @Override
    public void onDeleteSucceeded() {
        try {
            if (getActivity() != null) {
                YYHandler.getInstance().runOnUi(() -> refreshAfterDelete());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored once the views are gone or the fragment is detached. Otherwise the error display
     * runs on the UI thread.
     */
    @Override
    public void onLoadFailed(int code, String message, boolean isRefresh) {
        if (noContentLayout == null || getActivity() == null || noNetLayout == null)
            return;
        YYHandler.getInstance().runOnUi(() -> showLoadError(isRefresh));
    }

    /**
     * Same guard as onLoadFailed. The list is handed on to handleLoadedBooks on the UI thread.
     */
    @Override
    public void onShelfLoaded(List<QueryCloudyShelfBean.ListBean> books, boolean isRefresh, boolean isReachEnd) {
        if (noContentLayout == null || getActivity() == null || noNetLayout == null)
            return;
        YYHandler.getInstance().runOnUi(() -> handleLoadedBooks(isRefresh, books, isReachEnd));
    }

    /**
     * Ends the matching refresh or load-more animation. An adapter holding one item or fewer is
     * treated as empty and gets the no-network page. With more content, a failed refresh shows a
     * host message and a failed load-more shows an error footer.
     */
    private void showLoadError(boolean isRefresh) {
        showLoading(false);
        if (host != null) {
            host.onItemCheckedChanged(1, true);
        }
        if (isRefresh) {
            finishRefreshWithDelay();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (adapter == null || adapter.getItemCount() <= 1) {
            //展现失败页
            showNoNetDelayed();
        } else {
            if (isRefresh) {
                if (host == null) return;
                host.showMessage(getString(R.string.http_error));
            } else {
                ReadHistoryAdapter temp = adapter;
                if (temp == null) return;
                temp.showFooter(getString(R.string.item_load_error_text), true);
            }
        }
    }

    /**
     * Keeps the refresh header up for at least 1000 ms. For example, a refresh that finishes 400
     * ms after the pull calls finishRefresh(600).
     */
    private void finishRefreshWithDelay() {
        if (refreshLayout == null) return;
        long elapsedRefreshTime = SystemClock.elapsedRealtime() - lastRefreshTime;
        if (elapsedRefreshTime > 1000) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (1000 - elapsedRefreshTime));
        }
    }

    /**
     * Shows the empty page only once the loading image has been up for 500 ms. For example, 120 ms
     * in, the page appears 380 ms later.
     */
    private void showNoContentDelayed() {
        long elapsedTime = SystemClock.elapsedRealtime() - loadStartTime;
        noContentLayout.postDelayed(() -> showNoContent(), elapsedTime < 500 ? 500 - elapsedTime : 0);
    }

    /**
     * A null list means there is no data: load-more is disabled, a refresh shows the empty page,
     * and an end-of-list load-more shows the end footer or, if the adapter is empty, the empty
     * page. A non-null list shows the grid, indexes the books by id, replaces or appends them, and
     * turns load-more on or off from isReachEnd.
     */
    private void handleLoadedBooks(boolean isRefresh, List books, boolean isReachEnd) {
        showLoading(false);
        if (isRefresh) {
            finishRefreshWithDelay();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (books == null) {
            refreshLayout.setEnableLoadMore(false);
            if (isRefresh) {
                if (host != null) {
                    host.onItemCheckedChanged(1, true);
                }
                showNoContentDelayed();
            } else if (isReachEnd) {
                if (adapter != null && (adapter.getItemCount() > 0)) {
                    adapter.showFooter(this.getString(R.string.item_no_load_text), false);
                } else {
                    if (host != null) {
                        host.onItemCheckedChanged(1, true);
                        host.setRightText("管理");
                    }
                    bottomLayout.setVisibility(View.GONE);
                    showNoContentDelayed();
                }
            }
        } else {
            if (host != null) {
                host.onItemCheckedChanged(1, false);
            }
            showBookListDelayed();
            for (int i = 0; i < books.size(); i++) {
                QueryCloudyShelfBean.ListBean result = (QueryCloudyShelfBean.ListBean) books.get(i);
                // Every received book is indexed by id, because selection lookups, delete and
                // import all resolve ids through this map.
                cloudyBooksById.put(result.getBookId(), result);
            }
            if (isRefresh) {
                cloudyBooks.clear();
                // A refresh replaces the adapter's data and scrolls back to the top. A load-more
                // appends to the existing data instead.
                adapter.setData(shelfItems, books);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.addData(shelfItems, books);
            }
            // Taken from the adapter so that select-all and the delete copy work on the books the
            // adapter currently holds.
            cloudyBooks = adapter.getBooks();
            if (isReachEnd) {
                refreshLayout.setEnableLoadMore(false);
                if (adapter != null && adapter.getItemCount() > 0) {
                    adapter.showFooter(this.getString(R.string.item_no_load_text), false);
                }
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            if (firstImpression) {
                firstImpression = false;
                StatisticsManager.getInstance().reportEvent("51-1-1",
                        "show",
                        StatisticsManager.getInstance().buildParams(0,
                                pageTrace, traceParams));
            }
        }
    }

    /**
     * Resets the selection and the button states, makes the pre-built editBooks the current list
     * and rebinds the adapter. If nothing is left, it shows the no-network page with a toast when
     * offline, or requests more books when online.
     */
    private void refreshAfterDelete() {
        ToastUtil.show(getActivity(), "删除成功", Toast.LENGTH_SHORT);
        selectedIds.clear();
        selectedCountText.setText("已选" + selectedIds.size() + "项");
        updateDeleteButton();
        updateAddButton();
        cloudyBooks = editBooks;
        refreshShelfAdapter();
        if (cloudyBooks == null || cloudyBooks.size() <= 0) {
            if (!Util.Network.isConnected()) {
                showNoNetDelayed();
                ToastUtil.show(getActivity(), "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
            } else {
                loadMoreBooks();
            }
        }
    }

    /**
     * Adds each selected, known book that is not yet on the local shelf, then saves the shelf
     * once. An exception is printed, and the rebind, add-button update, toast and event that
     * follow still run.
     */
    private void importSelectedBooks() {
        try {
            if (this.selectedIds != null && this.selectedIds.size() > 0) {
                for (int i = 0; i < this.selectedIds.size(); i++) {
                    QueryCloudyShelfBean.ListBean remoteBook = cloudyBooksById.get(this.selectedIds.get(i));
                    if (remoteBook != null) {
                        if (shelfBooksById != null && !shelfBooksById.containsKey(remoteBook.getBookId())) {
                            BookInfo bookInfo = toBookInfo(remoteBook);
                            // 依次减去序号，使导入的书籍阅读时间各不相同
                            bookInfo.setReadTimer(AppUtils.formatMillis(System.currentTimeMillis() - i));
                            BookShelfManager.getInstance().addBook(bookInfo, remoteBook.getChapterId(), false, false, true);
                        }
                    }
                }
                // The shelf is saved once, after the whole loop, and only when the selection was
                // non-empty.
                BookShelfManager.getInstance().saveShelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshShelfAdapter();
        updateAddButton();
        ToastUtil.show(getActivity(), "书籍导入成功", Toast.LENGTH_SHORT);
        StatisticsManager.getInstance().reportEvent("51-1-10",
                "click",
                StatisticsManager.getInstance().buildParams(0,
                        pageTrace, traceParams));
    }

    /**
     * Loads only when the adapter has nothing to show, so switching back to a filled page does not
     * trigger another load.
     */
    @Override
    protected void onLazyLoad() {
        if (adapter == null || adapter.getItemCount() <= 0) {
            refreshOnLazyLoad();
        }
    }

    private void showNoNet() {
        showNoNetView();
    }

    /**
     * Pull-to-refresh and load-more are both switched off on the no-login page, so the only way
     * forward is the login button.
     */
    private void showNoLoginView() {
        noLoginLayout.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Shows the grid and turns pull-to-refresh and load-more back on. handleLoadedBooks then sets
     * load-more again from isReachEnd.
     */
    private void showBookListView() {
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Shows the no-network page once the loading image has been up for 500 ms. For example, 150 ms
     * after loading starts, the page appears 350 ms later; past 500 ms it appears at once.
     */
    private void showNoNetDelayed() {
        if (noNetLayout == null) return;
        long elapsedTime = SystemClock.elapsedRealtime() - loadStartTime;
        noNetLayout.postDelayed(() -> showNoNet(), elapsedTime < 500 ? 500 - elapsedTime : 0);
    }

    /**
     * Returns early until every state view is bound, then applies the same 500 ms minimum before
     * switching to the no-login page.
     */
    private void showNoLoginDelayed() {
        if (noLoginLayout == null
                || noNetLayout == null
                || noContentLayout == null
                || recyclerView == null
                || refreshLayout == null)
            return;
        long elapsedTime = SystemClock.elapsedRealtime() - loadStartTime;
        noLoginLayout.postDelayed(() -> showNoLoginView(), elapsedTime < 500 ? 500 - elapsedTime : 0);
    }

    /**
     * The empty page keeps pull-to-refresh on so the user can retry, and turns load-more off.
     */
    private void showNoContentView() {
        if (noNetLayout == null || noLoginLayout == null || noContentLayout == null || recyclerView == null || refreshLayout == null)
            return;
        noContentLayout.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
    }

    private void showNoContent() {
        showNoContentView();
    }

    /**
     * The grid appears after the same 500 ms minimum, measured from loadStartTime.
     */
    private void showBookListDelayed() {
        if (noNetLayout == null || noContentLayout == null || noLoginLayout == null || recyclerView == null || refreshLayout == null)
            return;
        long elapsedTime = SystemClock.elapsedRealtime() - loadStartTime;
        recyclerView.postDelayed(() -> showBookListView(), elapsedTime < 500 ? 500 - elapsedTime : 0);
    }

    /**
     * The no-network page hides the grid but keeps pull-to-refresh on. Tapping the page reloads
     * with the loading image shown.
     */
    private void showNoNetView() {
        if (noNetLayout == null || noLoginLayout == null || noContentLayout == null || recyclerView == null || refreshLayout == null)
            return;
        noNetLayout.setVisibility(View.VISIBLE);
        noLoginLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
    }

}

/*
 * Shows the user's cloud bookshelf, fetched page by page through CloudyBookShelfApi, and lets the
 * user open a book's detail page, read it, import it into the local shelf, or batch-delete it from
 * the cloud. onCreate reads the local shelf into bookShelfItems and shelfBookMap, then requests
 * page 1. Each network callback parses or checks its response and posts the view work to the UI
 * thread through YYHandler, where cloudyBooks, cloudyBookMap and the adapter are updated. Edit
 * mode, held in inEditMode and selectedIds, is entered by a long press or the manage label; the
 * selection drives the count text, the delete colour and the import button. Pull-to-refresh
 * reloads page 1, load-more asks for currentPage, and onResume and PullCloudyBooksEvent re-read
 * the local shelf so that rows show which books are already on it.
 */
package com.evveza.adreader.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.event.PullCloudyBooksEvent;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.adapter.CloudyShelfAdapter;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for list row taps and long presses, for the plain view clicks, for the
 * row buttons raised through CloudyShelfAdapter and for the delete ConfirmDialog, so all user
 * input arrives at the methods below.
 */
public class CloudyBookShelfActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
        , View.OnClickListener, CloudyShelfAdapter.OnButtonClickListener, ConfirmDialog.OnConfirmListener {
    private static final String TAG = "CloudyBookShelfActivity";
    private ListView listView;
    private RelativeLayout defaultLayout;
    private TextView manageText;
    private CloudyShelfAdapter adapter;
    private View maskView;

    private SmartRefreshLayout refreshLayout;
    /**
     * Wall-clock milliseconds set 100 ms ahead after a refresh or load-more attempt; a new attempt
     * starts only once the current time is past it.
     */
    private long lastRequestTime;
    /**
     * Rows in the order the list shows them; positions passed to the row, button and long-press
     * callbacks index into this list.
     */
    private List<QueryCloudyShelfBean.ListBean> cloudyBooks;
    private boolean inEditMode = false;
    /**
     * Holds book ids, not list positions, so a selection still points at the same books when rows
     * are added.
     */
    private List<Integer> selectedIds;
    private RelativeLayout noNetLayout;
    private RelativeLayout editMenuLayout;
    private TextView selectedCountText;
    private TextView deleteText;
    private Button addButton;
    /**
     * Book id to cloud row across every loaded page; entries are added on load and looked up when
     * counting, importing or deleting the selection, and delete does not remove them.
     */
    private Map<Integer, QueryCloudyShelfBean.ListBean> cloudyBookMap;
    private List<BookShelfItem> bookShelfItems;
    /**
     * Book id to local shelf item, rebuilt by loadLocalShelf; a cloud book counts as new only when
     * its id is missing here.
     */
    private Map<Integer, BookShelfItem> shelfBookMap;
    private TextView titleText;
    /**
     * Rows asked for per request; currentPage is the 1-based page the next load-more requests, and
     * it moves up by one after each non-empty page, so after a first load of 10 books it is 2.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    /**
     * Last parsed query result, written in the network callback and read by the UI-thread step
     * that applies it.
     */
    private QueryCloudyShelfBean queryResult;
    /**
     * Set when a load-more page comes back empty, which makes onLoadMore stop at once; a refresh
     * that returns rows clears it.
     */
    private boolean noMoreData;

    /**
     * The label carries the number of selected books that are not yet on the local shelf; with 3
     * selected and 1 of them already on it, the label shows 2.
     */
    private void updateAddButton() {
        addButton.setText("导入书架（" + countNewSelected() + ")");
        if (countNewSelected() == 0) {
            // 155 of 255 alpha dims the button when none of the selected books would be new on the
            // shelf; its own copy of the colour, which the rows' buttons share.
            addButton.getBackground().mutate().setAlpha(155);
        } else {
            addButton.getBackground().setAlpha(255);
        }
    }

    /**
     * Sends the selected ids as one comma-joined string, so ids 5, 8 and 13 become "5,8,13", and
     * updates the shown rows only after a successful response.
     */
    private void deleteSelected() {
        if (selectedIds != null && selectedIds.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            List<QueryCloudyShelfBean.ListBean> listBeans = new ArrayList<>(cloudyBooks);
            for (int i = 0; i < selectedIds.size(); i++) {
                if (i == 0) {
                    stringBuilder.append("");
                    stringBuilder.append(selectedIds.get(i));
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(selectedIds.get(i));
                }
                // listBeans is a copy of cloudyBooks, so selected rows leave the shown data only
                // once the server accepts the delete. Each row is found through
                // cloudyBookMap by book id.
                listBeans.remove(cloudyBookMap.get(selectedIds.get(i)));
            }

            String bookIds = stringBuilder.toString();
            // The manage label is reset to its select-all text as soon as the request goes out,
            // before any answer.
            manageText.setText("全选");

            // The callbacks below do no view work themselves; each outcome is posted through
            // YYHandler to run on the UI thread.
            CloudyBookShelfApi.instance().deleteCloudyShelf(this, bookIds, new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {
                    YYHandler.getInstance().runOnUi(() -> showDeleteFailed());
                }

                @Override
                public void onResponse(ApiResponse response) {
                    // A non-zero response code counts as a failure: a toast is shown and the rows
                    // and selection stay as they were.
                    if (response.getCode() != 0) {
                        YYHandler.getInstance().runOnUi(() -> showDeleteFailedRetry());
                        return;
                    }
                    YYHandler.getInstance().runOnUi(() -> applyDeleteResult(listBeans));
                }

                private void showDeleteFailed() {
                    ToastUtil.show(getApplicationContext(), "删除失败，请重试", Toast.LENGTH_SHORT);
                }

                private void showDeleteFailedRetry() {
                    ToastUtil.show(getApplicationContext(), "删除失败，请重试", Toast.LENGTH_SHORT);
                }

                // On success the selection and its count are cleared first, so that
                // updateAddButton and the adapter see an empty selection, and then the remaining
                // rows replace cloudyBooks.
                private void applyDeleteResult(List<QueryCloudyShelfBean.ListBean> remainingBooks) {
                    selectedCountText.setText(0 + "");
                    selectedIds.clear();
                    updateAddButton();
                    deleteText.setTextColor(getResources().getColor(R.color.black999));
                    cloudyBooks = remainingBooks;
                    adapter.setData(bookShelfItems, cloudyBooks);
                    adapter.setSelectState(selectedIds, inEditMode);
                    adapter.notifyDataSetChanged();
                    // When the delete leaves no rows, edit mode ends and, if online and the
                    // request spacing allows, page 1 is fetched again so that books beyond the
                    // loaded pages can show up.
                    if (cloudyBooks == null || cloudyBooks.size() <= 0) {
                        defaultLayout.setVisibility(View.VISIBLE);
                        manageText.setVisibility(View.GONE);
                        editMenuLayout.setVisibility(View.GONE);
                        inEditMode = false;
                        titleText.setText("云书架");
                        if (!Util.Network.isConnected()) {
                            ToastUtil.show(CloudyBookShelfActivity.this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                        } else if (System.currentTimeMillis() > lastRequestTime) {
                            refreshCloudyShelf();
                            lastRequestTime = System.currentTimeMillis() + 100L;
                        }
                    } else {
                        defaultLayout.setVisibility(View.GONE);
                        manageText.setVisibility(View.VISIBLE);
                    }
                    // Any success hides the no-network layout, whether or not rows remain.
                    noNetLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /** A new adapter over the local shelf and these cloud books, shown by the list with its item listeners. */
    private void setUpAdapter(List<QueryCloudyShelfBean.ListBean> books) {
        adapter = new CloudyShelfAdapter(this, bookShelfItems, books, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * First load of the cloud shelf. When offline it shows the no-network layout and sends
     * nothing; a tap on that layout calls this again with page 1.
     */
    private void loadCloudyShelf(int pageIndex) {
        if (!Util.Network.isConnected()) {
            noNetLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            manageText.setVisibility(View.GONE);
            return;
        }
        CloudyBookShelfApi.instance().queryCloudyShelf(pageIndex, pageSize, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // An exception thrown while handling the response is only printed, and the views
                // are then left as they were.
                try {
                    if (response.getCode() != 0) {
                        YYHandler.getInstance().runOnUi(() -> showLoadFailed());
                        return;
                    }
                    YYHandler.getInstance().runOnUi(() -> applyCloudyShelf(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> showLoadFailed());
            }

            private void showLoadFailed() {
                noNetLayout.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
                manageText.setVisibility(View.GONE);
            }

            private void applyCloudyShelf(ApiResponse response) {
                // The response data is converted into QueryCloudyShelfBean; a null result or a
                // count of 0 shows the empty layout in place of the list.
                queryResult = (QueryCloudyShelfBean) AppUtils.convertObject(response.getData(), QueryCloudyShelfBean.class);
                if (queryResult != null && queryResult.getCount() > 0) {
                    cloudyBooks = queryResult.getList();
                    if (cloudyBooks.size() > 0) {
                        // Moves currentPage past the page just shown, so the first load-more asks
                        // for the next one.
                        currentPage++;
                        for (int i = 0; i < cloudyBooks.size(); i++) {
                            QueryCloudyShelfBean.ListBean listBean = cloudyBooks.get(i);
                            cloudyBookMap.put(listBean.getBookId(), listBean);
                        }
                        // A new adapter is built here because this is the first point where list
                        // data exists; load-more reuses it and does nothing while it is still
                        // null, and refresh builds it when it is still null.
                        setUpAdapter(cloudyBooks);
                        defaultLayout.setVisibility(View.GONE);
                        manageText.setVisibility(View.VISIBLE);
                    } else {
                        defaultLayout.setVisibility(View.VISIBLE);
                        manageText.setVisibility(View.GONE);
                    }
                } else {
                    defaultLayout.setVisibility(View.VISIBLE);
                    manageText.setVisibility(View.GONE);
                }
                // Reaching this point means the server answered, so the no-network layout is
                // hidden in each branch.
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends the page pageIndex to the list. The response is parsed on the callback thread and
     * applied on the UI thread, and every path ends the footer's loading state.
     */
    private void loadMore(int pageIndex) {
        CloudyBookShelfApi.instance().queryCloudyShelf(pageIndex, pageSize, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() != 0) {
                        YYHandler.getInstance().runOnUi(() -> finishLoadMoreError());
                        return;
                    }
                    // queryResult is set before the UI step is posted, so applyLoadMoreResult
                    // reads this page's result.
                    queryResult = (QueryCloudyShelfBean) AppUtils.convertObject(response.getData(), QueryCloudyShelfBean.class);
                    YYHandler.getInstance().runOnUi(() -> applyLoadMoreResult());
                } catch (Exception e) {
                    e.printStackTrace();
                    YYHandler.getInstance().runOnUi(() -> finishLoadMoreException());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> finishLoadMore());
            }

            private void finishLoadMore() {
                refreshLayout.finishLoadMore();
            }

            private void finishLoadMoreError() {
                refreshLayout.finishLoadMore();
            }

            private void applyLoadMoreResult() {
                // Without an adapter there are no rows to add to, so only the no-network layout
                // and the footer spinner are updated.
                if (queryResult != null && adapter != null) {
                    List<QueryCloudyShelfBean.ListBean> newCloudyBooks = queryResult.getList();
                    if (newCloudyBooks.size() > 0) {
                        for (int i = 0; i < newCloudyBooks.size(); i++) {
                            QueryCloudyShelfBean.ListBean listBean = newCloudyBooks.get(i);
                            // A book id already in the map keeps the row stored first, so a book
                            // repeated across pages does not replace its earlier entry.
                            if (!cloudyBookMap.containsKey(listBean.getBookId())) {
                                cloudyBookMap.put(listBean.getBookId(), listBean);
                            }
                        }
                        currentPage++;
                        // cloudyBooks takes the list returned by the adapter, so the positions the
                        // list callbacks use match the rows on screen.
                        cloudyBooks = adapter.addData(newCloudyBooks);
                        defaultLayout.setVisibility(View.GONE);
                        manageText.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page marks the end both in the adapter and in noMoreData, and
                        // later load-more gestures end at once.
                        adapter.setNoMoreData(true);
                        noMoreData = true;
                    }
                }
                noNetLayout.setVisibility(View.GONE);
                refreshLayout.finishLoadMore();
            }

            private void finishLoadMoreException() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Counts the selected ids whose cloud row is known and whose book is not on the local shelf;
     * ids missing from cloudyBookMap are skipped. With selectedIds 5 and 8 and book 8 on the
     * shelf, the result is 1.
     */
    private int countNewSelected() {
        if (selectedIds != null && selectedIds.size() > 0) {
            int count = 0;
            for (int i = 0; i < selectedIds.size(); i++) {
                QueryCloudyShelfBean.ListBean listBean = cloudyBookMap.get(selectedIds.get(i));
                if (listBean != null && this.shelfBookMap != null) {
                    if (!this.shelfBookMap.containsKey(listBean.getBookId())) {
                        count++;
                    }
                }
            }

            return count;
        } else {
            return 0;
        }
    }

    /**
     * Rebuilds the local shelf view of the data from BookShelfDao. A new list object is created on
     * each call, and shelfBookMap is cleared and refilled from it.
     */
    private void loadLocalShelf() {
        bookShelfItems = new ArrayList();
        shelfBookMap.clear();
        BookShelfDao.getInstance(this).queryAll(bookShelfItems, BookShelfItem.class);
        if (bookShelfItems.size() > 0) {
            for (int i = 0; i < bookShelfItems.size(); i++) {
                BookShelfItem bookShelfItem = bookShelfItems.get(i);
                shelfBookMap.put(bookShelfItem.getBookId(), bookShelfItem);
            }
        }
    }

    /**
     * Reloads from page 1. On success currentPage is set to 1 here and then moved to 2 when the
     * result is applied, so load-more goes on after the fresh first page.
     */
    private void refreshCloudyShelf() {
        CloudyBookShelfApi.instance().queryCloudyShelf(1, pageSize, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() != 0) {
                        YYHandler.getInstance().runOnUi(() -> onRefreshError());
                        return;
                    }

                    currentPage = 1;
                    queryResult = (QueryCloudyShelfBean) AppUtils.convertObject(response.getData(), QueryCloudyShelfBean.class);
                    YYHandler.getInstance().runOnUi(() -> applyRefreshResult());
                } catch (Exception e) {
                    e.printStackTrace();
                    YYHandler.getInstance().runOnUi(() -> onRefreshException());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> onRefreshFinished());
            }

            private void onRefreshFinished() {
                refreshLayout.finishRefresh();
            }

            private void onRefreshError() {
                refreshLayout.finishRefresh();
            }

            private void applyRefreshResult() {
                // Refresh builds the adapter when the first load left none. On an empty
                // result, only the spinner is stopped and the current rows stay.
                if (queryResult != null && queryResult.getCount() > 0) {
                    List<QueryCloudyShelfBean.ListBean> newCloudyBooks = queryResult.getList();
                    cloudyBooks = newCloudyBooks;
                    if (newCloudyBooks.size() > 0) {
                        for (int i = 0; i < newCloudyBooks.size(); i++) {
                            QueryCloudyShelfBean.ListBean listBean = newCloudyBooks.get(i);
                            // Ids already in the map keep their stored row; new ids are added.
                            if (!cloudyBookMap.containsKey(listBean.getBookId())) {
                                cloudyBookMap.put(listBean.getBookId(), listBean);
                            }
                        }
                        currentPage++;
                        defaultLayout.setVisibility(View.GONE);
                        manageText.setVisibility(View.VISIBLE);
                        // The adapter is built here only if the first load never created one.
                        if (adapter == null) {
                            setUpAdapter(newCloudyBooks);
                        }
                        // A refresh that returns rows re-enables load-more, both in noMoreData and
                        // in the adapter.
                        noMoreData = false;
                        adapter.setNoMoreData(false);
                        adapter.setData(bookShelfItems, newCloudyBooks);
                        adapter.notifyDataSetChanged();
                        // The rows have just been replaced, so any selection is dropped along with
                        // edit mode.
                        exitEditMode();
                    }
                }
                refreshLayout.finishRefresh();
                noNetLayout.setVisibility(View.GONE);
            }

            private void onRefreshException() {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Window.setNavigationBarColor exists only from API 21, so older devices keep their default
     * navigation bar colour.
     */
    private void setNavBarColor(int res) {//动态设置底部navbar颜色
        if (Build.VERSION.SDK_INT >= 21){
            getWindow().setNavigationBarColor(getResources().getColor(res));
        }
    }

    /**
     * Leaves edit mode: the menu is hidden, the manage label goes back to its normal text and the
     * selection is cleared. The title is not changed here; callers that need it reset it
     * themselves. The adapter may not exist before the first load, so it is checked.
     */
    private void exitEditMode() {
        editMenuLayout.setVisibility(View.GONE);
        manageText.setText("管理");
        inEditMode = false;
        selectedIds.clear();
        if (adapter != null) {
            adapter.setSelectState(selectedIds, inEditMode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds each selected book that is known and not yet on the local shelf, using the row's
     * chapter id, and saves the shelf once after the loop rather than after each book.
     */
    private void addSelectedToShelf() {
        try {
            if (selectedIds != null && selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    QueryCloudyShelfBean.ListBean listBean = cloudyBookMap.get(selectedIds.get(i));
                    if (listBean != null && this.shelfBookMap != null) {
                        if (!this.shelfBookMap.containsKey(listBean.getBookId())) {
                            BookInfo bookInfo = getBookInfo(listBean);
                            // offset by the index so each imported book gets a distinct read time
                            bookInfo.setReadTimer(AppUtils.millisToSeconds(System.currentTimeMillis()) - i);
                            BookShelfManager.getInstance().addBook(bookInfo, listBean.getChapterId(),
                                    false, false, true);
                        }
                    }
                }
                BookShelfManager.getInstance().save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-reading the shelf lets updateAddButton and the rows count the books just imported as
        // no longer new.
        loadLocalShelf();
        adapter.notifyDataSetChanged();
        updateAddButton();
        ToastUtil.show(this, "书籍已加入书架", Toast.LENGTH_SHORT);
    }

    /**
     * Cancelling the delete dialog only reports the tap; the selection is kept.
     */
    @Override
    public void cancelClick() {
        BiReporter.reportCloudyBookshelf(this, "alertCancel", "click", 0, "");
    }

    /**
     * Handles a row's button. The view's tag is the row position in cloudyBooks, and the button's
     * text decides between reading the book and adding it to the shelf.
     */
    @Override
    public void click(View view) {
        try {
            if (view.getTag() instanceof Integer) {
                int position = (int) view.getTag();
                QueryCloudyShelfBean.ListBean listBean = cloudyBooks.get(position);
                // The read label adds the book with the flag set and opens ReadActivity with its
                // id, marked as not a temporary book, together with a trace id.
                if ("去阅读".equals(((Button) view).getText().toString())) {
                    StatisticsManager.getInstance().reportEvent("13-3-2", "click", new HashMap<>());
                    BookInfo bookInfo = getBookInfo(listBean);
                    BookShelfManager.getInstance().addBook(bookInfo, listBean.getChapterId(), true, false, true);

                    Map<String, Object> params = new HashMap<>();
                    params.put("keyBookId", listBean.getBookId());
                    params.put("keyIsTmpBook", false);
                    params.put("keyIsTmpBookTrace",
                            StatisticsManager.getInstance().buildTraceId("13", "13-1-1", listBean.getBookId() + ""));
                    AppUtils.startActivityWithParams(CloudyBookShelfActivity.this, ReadActivity.class, params);

                    BiReporter.reportCloudyBookshelf(this, "look", "click", listBean.getBookId(), listBean.getSource());
                } else {
                    BiReporter.reportCloudyBookshelf(this, "addShelf", "click", listBean.getBookId(), listBean.getSource());
                    BookInfo bookInfo = getBookInfo(listBean);
                    // A chapter id of 0 from the server is replaced by the book id plus one, so
                    // book 1000 with chapter 0 is added at chapter 1001.
                    int chapterId = listBean.getChapterId() == 0 ? bookInfo.getSiteBookID()+1:listBean.getChapterId();
                    bookInfo.setReadTimer(AppUtils.millisToSeconds(System.currentTimeMillis()));
                    BookShelfManager.getInstance().addBook(bookInfo, chapterId, true, false, true);
                    // Reloading the shelf and handing the new list to the adapter lets this row
                    // show the book as already on the shelf.
                    loadLocalShelf();
                    adapter.setData(bookShelfItems, cloudyBooks);
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(getApplicationContext(), "书籍已加入书架", Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the cloud row's fields into a new BookInfo. The row's update time string becomes the
     * read time in seconds; if it fails to parse, the read time is left as BookInfo sets it.
     */
    public BookInfo getBookInfo(QueryCloudyShelfBean.ListBean historyItem) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setSiteBookID(historyItem.getBookId());
        bookInfo.setName(historyItem.getBookName());
        bookInfo.setAuthor(historyItem.getAuthorName());
        bookInfo.setCopyrightName(historyItem.getCopyrightName());
        bookInfo.setChapterCount(historyItem.getChapterCount());
        bookInfo.setImageUrl(historyItem.getBookCover());
        bookInfo.setSource(historyItem.getSource());
        try {
            bookInfo.setReadTimer(AppUtils.millisToSeconds(Util.Time.string2Millis(historyItem.getUpdateTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    /**
     * Runs the delete when the dialog is confirmed, then reports the tap.
     */
    @Override
    public void okClick() {
        deleteSelected();
        BiReporter.reportCloudyBookshelf(this, "alertOk", "click", 0, "");
    }

    /**
     * Dispatches the taps on the import button, the back icon, the no-network layout, the delete
     * text and the manage label.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add_bookshelf:
                BiReporter.reportCloudyBookshelf(this, "import", "click", 0, "");
                // A count of 0 is split in two: books that are selected but all on the shelf
                // already get one toast, and an empty selection gets the other.
                int count = countNewSelected();
                if (count == 0) {
                    if (selectedIds != null && selectedIds.size() > 0) {
                        ToastUtil.show(getApplicationContext(), "该书已在书架", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(getApplicationContext(), "当前未选中", Toast.LENGTH_SHORT);
                    }
                } else {
                    // addSelectedToShelf already reloads the shelf; this passes the fresh list to
                    // the adapter as well so that the rows redraw from it.
                    addSelectedToShelf();
                    loadLocalShelf();
                    adapter.setData(bookShelfItems, cloudyBooks);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_back:
                // In edit mode the back icon only leaves edit mode and restores the title;
                // otherwise it closes the screen.
                if (inEditMode) {
                    exitEditMode();
                    titleText.setText("云书架");
                } else {
                    finish();
                }
                break;
            // A tap on the no-network layout retries page 1 only when a connection is present.
            case R.id.rl_no_net:
                if (Util.Network.isConnected()) {
                    loadCloudyShelf(1);
                }
                break;
            case R.id.tv_delete:
                // The confirm dialog opens only when at least one book is selected.
                if (selectedIds.size() > 0) {
                    ConfirmDialog.show(CloudyBookShelfActivity.this, this);
                }
                break;
            case R.id.tv_manage:
                // The title changes before the adapter check, so with no rows loaded the title
                // changes and nothing else happens.
                titleText.setText("批量管理");
                if (adapter == null) {
                    return;
                }
                // The first tap on the manage label enters edit mode with an empty selection, the
                // count at 0 and delete greyed.
                if (!inEditMode) {
                    editMenuLayout.setVisibility(View.VISIBLE);
                    manageText.setText("全选");
                    BiReporter.reportCloudyBookshelf(this, "manager", "click", 0, "");
                    try {
                        inEditMode = true;
                        selectedIds.clear();
                        adapter.setSelectState(selectedIds, inEditMode);
                        adapter.notifyDataSetChanged();
                        editMenuLayout.setVisibility(View.VISIBLE);
                        selectedCountText.setText(selectedIds.size() + "");
                        if (selectedIds.size() == 0) {
                            deleteText.setTextColor(getResources().getColor(R.color.black999));
                        } else {
                            deleteText.setTextColor(getResources().getColor(R.color.black333));
                        }
                        updateAddButton();
                        manageText.setText("全选");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // In edit mode the label toggles select-all and deselect-all, and either of
                    // two spellings of each label is accepted.
                    if ("全选".equals(manageText.getText().toString()) || "全選".equals(manageText.getText().toString())) {
                        manageText.setText("取消全选");
                        selectedIds.clear();
                        BiReporter.reportCloudyBookshelf(this, "selected", "click", 0, "");
                        // Select-all takes the ids of every loaded row, which are only the pages
                        // fetched so far.
                        if (cloudyBooks != null && cloudyBooks.size() > 0) {
                            for (int i = 0; i < cloudyBooks.size(); i++) {
                                selectedIds.add(cloudyBooks.get(i).getBookId());
                            }
                            adapter.setSelectState(selectedIds, inEditMode);
                            adapter.notifyDataSetChanged();
                            selectedCountText.setText(selectedIds.size() + "");
                            if (selectedIds.size() == 0) {
                                deleteText.setTextColor(getResources().getColor(R.color.black999));
                            } else {
                                deleteText.setTextColor(getResources().getColor(R.color.black333));
                            }
                            updateAddButton();
                        }
                    } else if ("取消全选".equals(manageText.getText().toString()) || "取消全選".equals(manageText.getText().toString())) {
                        BiReporter.reportCloudyBookshelf(this, "reSelected", "click", 0, "");
                        manageText.setText("全选");
                        selectedIds.clear();
                        adapter.setSelectState(selectedIds, inEditMode);
                        adapter.notifyDataSetChanged();
                        selectedCountText.setText(selectedIds.size() + "");
                        if (selectedIds.size() == 0) {
                            deleteText.setTextColor(getResources().getColor(R.color.black999));
                        } else {
                            deleteText.setTextColor(getResources().getColor(R.color.black333));
                        }
                        updateAddButton();
                    }
                }
                break;
        }
    }

    /**
     * Closing the dialog only reports the event.
     */
    @Override
    public void onClose() {
        BiReporter.reportCloudyBookshelf(this, "alertClose", "click", 0, "");
    }

    /**
     * Finds the views and wires the refresh and load-more gestures before any data is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudy_bookshelf);
        StatisticsManager.getInstance().reportEvent("13-1-1", "show", new HashMap<>());

        listView = findViewById(R.id.lv_cloudy_bookshelf_list);
        ImageView fh = findViewById(R.id.iv_back);
        manageText = findViewById(R.id.tv_manage);
        defaultLayout = findViewById(R.id.rl_default);
        noNetLayout = findViewById(R.id.rl_no_net);
        editMenuLayout = findViewById(R.id.rl_edit_menu);
        selectedCountText = findViewById(R.id.tv_selected_count);
        deleteText = findViewById(R.id.tv_delete);
        addButton = findViewById(R.id.button_add_bookshelf);
        refreshLayout = findViewById(R.id.rank_list_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Both gestures end their spinner on every path, either directly here or in the request's
        // callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // lastRequestTime throttles requests to one per 100 ms
                if (System.currentTimeMillis() > lastRequestTime && !noMoreData) {
                    if (!Util.Network.isConnected()) {
                        ToastUtil.show(CloudyBookShelfActivity.this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                        CloudyBookShelfActivity.this.refreshLayout.finishLoadMore();
                    } else {
                        loadMore(currentPage);
                    }
                    // The spacing timestamp moves forward even when the attempt stopped because
                    // the device was offline.
                    lastRequestTime = System.currentTimeMillis() + 100L;
                } else {
                    CloudyBookShelfActivity.this.refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh is refused while offline or in edit mode, so rows cannot be swapped
                // under an open selection.
                if (!Util.Network.isConnected()) {
                    ToastUtil.show(CloudyBookShelfActivity.this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                    CloudyBookShelfActivity.this.refreshLayout.finishRefresh();
                } else if (inEditMode) {
                    CloudyBookShelfActivity.this.refreshLayout.finishRefresh();
                } else if (System.currentTimeMillis() > lastRequestTime) {
                    refreshCloudyShelf();
                    lastRequestTime = System.currentTimeMillis() + 100L;
                } else {
                    CloudyBookShelfActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        maskView = findViewById(R.id.list_mask);
        titleText = findViewById(R.id.tv_title);

        deleteText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        fh.setOnClickListener(this);
        manageText.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
        editMenuLayout.setOnClickListener(this);

        // These collections must exist before loadLocalShelf, which clears shelfBookMap, and
        // before the first load fills cloudyBookMap.
        selectedIds = new ArrayList<>();
        cloudyBookMap = new HashMap<>();
        shelfBookMap = new HashMap<>();
        loadLocalShelf();
        // currentPage is still 1 here, so the first request is page 1.
        loadCloudyShelf(currentPage);

        ImmersionBar.with(this).
                transparentStatusBar().
                statusBarDarkFont(true).
                autoDarkModeEnable(true).
                init();

        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops PullCloudyBooksEvent from reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A position at or beyond the data size, such as a footer row, is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= cloudyBooks.size()) {
            return;
        }
        QueryCloudyShelfBean.ListBean qsb = cloudyBooks.get(position);
        BiReporter.reportCloudyBookshelf(this, "bookDetail", "click", qsb.getBookId(), qsb.getSource());
        //判断是多选状态还是普通状态
        if (inEditMode) {
            // Removing by Integer.valueOf matches the id as a value; a plain int would be taken as
            // an index by List.remove.
            if (selectedIds.contains(qsb.getBookId())) {
                selectedIds.remove(Integer.valueOf(qsb.getBookId()));
            } else {
                selectedIds.add(qsb.getBookId());
            }
            adapter.setSelectState(selectedIds, inEditMode);
            adapter.notifyDataSetChanged();
            selectedCountText.setText(selectedIds.size() + "");
            if (selectedIds.size() == 0) {
                deleteText.setTextColor(getResources().getColor(R.color.black999));
            } else {
                deleteText.setTextColor(getResources().getColor(R.color.black333));
            }
            // The count text, delete colour and import label are refreshed after every toggle so
            // they stay in step with selectedIds.
            updateAddButton();
        } else {
            StatisticsManager.getInstance().reportEvent("13-3-1", "click", new HashMap<>());
            String bookTraceId = StatisticsManager.getInstance().buildTraceId("13", "13-1-1", qsb.getBookId() + "");
            Intent intent = new Intent(this, BookDetailActivity.class);
            // The extra is one query-style string holding the book id and the URL-encoded trace
            // id, joined by an ampersand.
            intent.putExtra(BookDetailActivity.KEY_BOOK_INFO, BookDetailActivity.KEY_BOOK_ID_RAW + "=" + qsb.getBookId() + "&" + BookDetailActivity.KEY_TRACE + "=" + AppUtils.urlEncode(bookTraceId));
            startActivity(intent);
        }
    }

    /**
     * A long press enters edit mode with the pressed row as the only selection. Returning true
     * consumes the press, so onItemClick does not also fire; in edit mode the press is consumed
     * and nothing else happens.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (inEditMode) {
            return true;
        }
        try {
            inEditMode = true;
            selectedIds.clear();
            QueryCloudyShelfBean.ListBean queryShelfBean = cloudyBooks.get(position);
            selectedIds.add(queryShelfBean.getBookId());
            adapter.setSelectState(selectedIds, inEditMode);
            adapter.notifyDataSetChanged();
            editMenuLayout.setVisibility(View.VISIBLE);
            selectedCountText.setText(selectedIds.size() + "");
            updateAddButton();
            manageText.setText("全选");
            if (selectedIds.size() == 0) {
                deleteText.setTextColor(getResources().getColor(R.color.black999));
            } else {
                deleteText.setTextColor(getResources().getColor(R.color.black333));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Delivered on the main thread; only an event asking for a refresh re-reads the local shelf
     * and redraws the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJSMessageEvent(PullCloudyBooksEvent pullCloudyBooksEvent) {
        try {
            if (pullCloudyBooksEvent.needRefresh()) {
                try {
                    loadLocalShelf();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key acts like the back icon: it leaves edit mode first and closes the screen only
     * from normal mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //实现按返回键逻辑
            if (inEditMode) {
                exitEditMode();
                titleText.setText("云书架");
            } else {
                CloudyBookShelfActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The night mask and navigation bar colour follow the current read setting each time the
     * screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ReadSettingInfo rs = ReadSettingManager.getInstance().getSettingInfo();
        if (rs != null && rs.isNight()) {
            CloudyBookShelfActivity.this.maskView.setVisibility(View.VISIBLE);
            setNavBarColor(R.color.maskNightColor);
        } else {
            CloudyBookShelfActivity.this.maskView.setVisibility(View.GONE);
            setNavBarColor(R.color.color_white);
        }
        // The shelf is re-read when an adapter exists so that books added elsewhere, such as from
        // the reader, show as on the shelf.
        if (adapter != null) {
            loadLocalShelf();
            adapter.setData(bookShelfItems, cloudyBooks);
            adapter.notifyDataSetChanged();
        }
    }
}

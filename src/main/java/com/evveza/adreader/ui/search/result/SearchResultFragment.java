/*
 * Shows paged book search results with sort and filter controls, while a presenter makes the
 * network calls and answers through the View2 callbacks. onViewCreated builds the views and
 * creates the presenter, which installs itself through setPresenter. It then requests the filter
 * conditions and runs the first refresh. Refresh, sort changes and filter changes all restart at
 * page 1, and pulling the footer asks for the next page. Results are posted to the UI thread,
 * where showResults flattens them into renderObjects (result rows, a four-book recommendation row,
 * a bottom-tips footer or a retry row), which the inner adapter draws by type.
 */
package com.evveza.adreader.ui.search.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.service.event.BookshelfAddEvent;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.search.SearchResultListener;
import com.evveza.adreader.ui.search.history.SearchConditionBean;
import com.evveza.adreader.ui.search.history.SearchResultBean;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BottomTipsViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRecommendLineFourViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRenderObject;
import com.evveza.adreader.viewHolder.search.SearchResultViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBaseFragment;
import com.evveza.common.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends YYBaseFragment implements SearchResultContract.View2 {
    public static final String SEARCH_RESULT_TAG = "SearchResultFragment";
    private static final String TRACE_KEY_ARG = "trace_key";
    /**
     * Read from the fragment arguments in onViewCreated, then copied into every row built in
     * showResults, into the order and filter views, and into the BI params of both buttons.
     */
    private String traceKey = "";// 搜索会话Id

    private SearchResultContract.Presenter presenter;

    /**
     * These values are stored in SearchRenderObject.type, returned by getItemViewType and matched
     * in onCreateViewHolder, so each must stay distinct.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_RECOMMEND = 2;
    private final int TYPE_FOOTER = 100;//脚布局：底部提示
    private final int TYPE_ERROR = 101;//脚布局：加载失败点击重试


    /**
     * One-based page counter. Refresh, sort and filter reset it to 1, and loadNextPage raises it
     * before requesting. onSearchResultError lowers it again, so if a request for page 3 fails the
     * counter returns to 2 and the retry row asks for 3 again.
     */
    private int page = 1;
    /**
     * A response with fewer items than this is taken as the last page, for example 12 of 20, which
     * turns off load-more and appends the footer.
     */
    private int pageSize = 20;
    private String searchContent;
    private KeywordProvider keywordProvider;

    private ViewGroup filtrateLayout;
    private YYBiTextView orderTextView;
    private YYBiTextView filtrateTextView;
    private ViewGroup noNetLayout;
    private ViewGroup noContentLayout;
    //搜索筛选view
    private SearchOrderViewGroup orderView;
    private SearchFiltrateGroup filtrateGroup;
    private SearchResultListener resultListener;

    private SmartRefreshLayout refreshLayout = null;
    private RecyclerView recyclerView;
    private SearchResultAdapter adapter;
    /**
     * Shared by showResults and the adapter. The adapter reads the list directly, so each change
     * here is followed by a notify call.
     */
    private List<SearchRenderObject> renderObjects = new ArrayList<>();

    /**
     * Set by refresh and setSourceInfo. Only rows built after the change carry the new value.
     */
    private int source;

    private String preCfgId = ""; //上一个页面的模块Id
    private String preId = ""; //上一个页面的来源Id

    public SearchResultFragment() {
    }

    /**
     * Builds a fresh map with the order choices first and the filter choices second, so on a
     * duplicate key the filter value wins. Load-more is switched back on here, and showResults
     * turns it off again when the page is short.
     */
    private void requestPage(int withRecommend) {
        refreshLayout.setEnableLoadMore(true);
        HashMap<String, String> choiceMap = new HashMap<>();
        for (Map.Entry<String, String> entry : orderView.orderChoiceMap.entrySet()) {
            choiceMap.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : filtrateGroup.getChoiceMap().entrySet()) {
            choiceMap.put(entry.getKey(), entry.getValue());
        }
        presenter.requestSearchResult(page, pageSize, getSearchText(),
                withRecommend, choiceMap);
    }

    /**
     * Recommendations are requested only when no sort value is set and no filter is chosen. For
     * example, an empty sortValue and an empty choice map send 1, while any chosen filter sends 0.
     * Later pages always send 0 through loadNextPage.
     */
    private void requestFirstPage() {
        int withRecommend = 1;
        if (!TextUtils.isEmpty(orderView.sortValue)
                || filtrateGroup.getChoiceMap().size() > 0) {
            withRecommend = 0;
        }
        requestPage(withRecommend);
    }

    /**
     * Linear scan that returns the first row whose listBean has this book id, or -1 when the list
     * is empty or nothing matches.
     */
    private int findPositionByBookId(int bookId) {
        if (renderObjects != null && renderObjects.size() > 0) {
            for (int i = 0; i < renderObjects.size(); i++) {
                SearchRenderObject object = renderObjects.get(i);
                if (object != null && object.listBean != null && object.listBean.bookId == bookId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns an empty string when no provider is set. Otherwise every '&' is removed and
     * surrounding whitespace is trimmed.
     */
    private String getKeyword() {
        if (keywordProvider == null) return "";
        return keywordProvider.provideKeyword().replaceAll("&", "").trim();
    }

    // 隐藏排序、过滤窗口
    private void hideOrderPopup() {
        if (resultListener != null) {
            resultListener.hidePopup();
        }
    }

    /**
     * Load-more listener. Pull-to-refresh is disabled in onViewCreated, so pulling the footer only
     * ever asks for the next page.
     */
    private void onRefresh(RefreshLayout refreshLayoutParam) {
        loadNextPage();
    }

    /**
     * Opening the order panel closes the filter panel, clears its highlight and hides the popup,
     * so at most one panel is open. The click is reported only when opening.
     */
    private void toggleOrderView(View view) {
        if (orderView.getVisibility() == View.GONE) {
            orderTextView.reportClick();
            orderView.setVisibility(View.VISIBLE);
            orderView.onShow();
            updateOrderColor(true);
            hideOrderPopup();
            filtrateGroup.setVisibility(View.GONE);
            updateFiltrateColor(false);
        } else {
            orderView.setVisibility(View.GONE);
            updateOrderColor(false);
        }
    }

    /**
     * Mirror of toggleOrderView. Opening the filter panel closes the order panel and resets its
     * highlight.
     */
    private void toggleFiltrateView(View view) {
        if (filtrateGroup.getVisibility() == View.GONE) {
            filtrateTextView.reportClick();
            filtrateGroup.setVisibility(View.VISIBLE);
            updateFiltrateColor(true);
            hideOrderPopup();
            orderView.setVisibility(View.GONE);
            updateOrderColor(false);
        } else {
            filtrateGroup.setVisibility(View.GONE);
            updateFiltrateColor(false);
        }
    }

    /**
     * Passing false recomputes the highlight from whether any filter is still chosen. Setting page
     * to 1 makes showResults clear the old rows.
     */
    private void onFiltrateChanged() {
        updateFiltrateColor(false);
        //执行筛选
        page = 1;
        requestFirstPage();
    }

    /**
     * The filter bar stays hidden until showSearchConditions runs, so the conditions are
     * re-requested only if they never arrived. refresh(false) keeps the current sort and filter
     * choices.
     */
    private void onNoNetClick(View view) {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        if (filtrateLayout.getVisibility() == View.GONE) { //还没有请求过筛选条件
            presenter.requestConditions();
        }
        refresh(false, source);
    }

    /**
     * Same recovery path as onNoNetClick, used for the empty-result layout.
     */
    private void onNoContentClick(View view) {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        if (filtrateLayout.getVisibility() == View.GONE) { //还没有请求过筛选条件
            presenter.requestConditions();
        }
        refresh(false, source);
    }

    /**
     * Requires orderCondition with at least one option, because the first option's name becomes
     * the order button label.
     */
    private void showSearchConditions(SearchConditionBean conditionBean) {
        filtrateLayout.setVisibility(View.VISIBLE);
        orderTextView.setText(conditionBean.orderCondition.options.get(0).name);
        orderView.setData(conditionBean.orderCondition, traceKey);
        filtrateGroup.setData(conditionBean.filtrateConditions, traceKey);
    }

    /**
     * Runs after a failed request. With no rows yet, the full-screen no-network layout is shown.
     * Otherwise the load-more is closed as failed and one retry row is appended, with any earlier
     * retry row removed first so the list ends with a single one.
     */
    private void showNoContent() {
        if (renderObjects.size() <= 0) {
            noContentLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore(false);
            removeErrorItems();//把失败项移除
            SearchRenderObject renderObject = new SearchRenderObject();
            renderObject.type = TYPE_ERROR;
            renderObjects.add(renderObject);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The page argument is the page the request was made for, and it shadows the field. Page 1
     * replaces the list and scrolls to the top, while later pages append.
     */
    private void showResults(int page, SearchResultBean resultBean, String inputText) {
        refreshLayout.finishLoadMore();
        if (page == 1) {
            renderObjects.clear();
            recyclerView.scrollToPosition(0);
        }
        if (resultBean.resultList != null) {
            int index = 0;
            for (SearchResultBean.ResultItem item : resultBean.resultList) {//显示搜索结果及中间的推荐列表
                // A recommendation row goes before the fifth result of each page when the page has
                // at least four recommendations. Example: 10 results and 6 recommendations give
                // results 0–3, then the recommendation row with resultIndex 4, then results 4–9.
                // The index restarts on every page.
                if (index == 4 && resultBean.recommendList != null && resultBean.recommendList.size() >= 4
                ) {
                    SearchRenderObject renderObject = new SearchRenderObject();
                    renderObject.type = TYPE_RECOMMEND;
                    renderObject.associateWord = inputText;
                    renderObject.trace = traceKey;
                    renderObject.recommendList = resultBean.recommendList;
                    renderObject.resultIndex = index;
                    renderObject.sortValue = orderView.sortValue;
                    renderObject.source = source;
                    renderObject.preCfgId = preCfgId;
                    renderObject.preId = preId;
                    renderObjects.add(renderObject);
                }

                SearchRenderObject bookItem = new SearchRenderObject();
                bookItem.type = TYPE_ITEM;
                bookItem.trace = traceKey;
                bookItem.associateWord = inputText;
                bookItem.resultIndex = index;
                bookItem.sortValue = orderView.sortValue;
                bookItem.listBean = item;
                bookItem.source = source;
                bookItem.preCfgId = preCfgId;
                bookItem.preId = preId;
                renderObjects.add(bookItem);

                index++;
            }
            // The loop checks index 4 only before adding a fifth item, so a page of exactly 4
            // results never inserts inside the loop. In that case the row is appended here with
            // resultIndex 4. With 3 results it follows them with resultIndex 3, and with an empty
            // list it stands alone with resultIndex 0.
            if (index <= 4) {
                if (resultBean.recommendList != null && resultBean.recommendList.size() >= 4) {
                    SearchRenderObject renderObject = new SearchRenderObject();
                    renderObject.trace = traceKey;
                    renderObject.type = TYPE_RECOMMEND;
                    renderObject.associateWord = inputText;
                    renderObject.recommendList = resultBean.recommendList;
                    renderObject.resultIndex = index;
                    renderObject.sortValue = orderView.sortValue;
                    renderObject.source = source;
                    renderObject.preCfgId = preCfgId;
                    renderObject.preId = preId;
                    renderObjects.add(renderObject);
                }
            }
            // A short page ends paging. The footer is added only when there are rows, so an empty
            // first page falls through to the no-content layout below.
            if (resultBean.resultList.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                SearchRenderObject footer = new SearchRenderObject();
                footer.trace = traceKey;
                footer.type = TYPE_FOOTER;
                footer.source = source;
                footer.preCfgId = preCfgId;
                footer.preId = preId;
                if (renderObjects.size() > 0) renderObjects.add(footer);
            }
        } else {
            // A missing result list also ends paging, but adds a footer only after earlier rows.
            if (renderObjects.size() > 0) {
                refreshLayout.setEnableLoadMore(false);
                SearchRenderObject footer = new SearchRenderObject();
                footer.trace = traceKey;
                footer.type = TYPE_FOOTER;
                footer.source = source;
                footer.preCfgId = preCfgId;
                footer.preId = preId;
                renderObjects.add(footer);

            }
        }
        // An empty list shows the no-content layout. Otherwise any retry row left by an earlier
        // failure is removed, even though it now sits before the new rows.
        if (renderObjects.size() <= 0) {
            noNetLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noNetLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.GONE);
            removeErrorItems();//把失败项移除
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Also triggered by the retry row. The counter is raised before the request, and a failure
     * undoes it.
     */
    private void loadNextPage() {
        page++;
        requestPage(0);
    }

    /**
     * The trace key travels in the fragment arguments so it survives recreation. onViewCreated
     * reads it back.
     */
    public static SearchResultFragment newInstance(String traceKey) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRACE_KEY_ARG, traceKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empties only the rows. The page counter, paging state and empty-state layouts are left
     * unchanged. Requires the adapter, which onViewCreated creates.
     */
    public void clearResults() {
        renderObjects.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Removing through the iterator avoids the ConcurrentModificationException that removing
     * inside a for-each loop would throw.
     */
    private void removeErrorItems() {
        Iterator<SearchRenderObject> iterator = renderObjects.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().type == TYPE_ERROR) {
                iterator.remove();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateFiltrateColor(boolean choice) {
        if (choice) {
            filtrateTextView.setTextColor(getResources().getColor(R.color.color_theme));
            filtrateTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_shaixuan_dianji), null, null, null);
        } else {
            if (filtrateGroup.getChoiceMap().size() > 0) {
                filtrateTextView.setTextColor(getResources().getColor(R.color.color_theme));
                filtrateTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_shaixuan_dianji), null, null, null);
            } else {
                filtrateTextView.setTextColor(getResources().getColor(R.color.black999));
                filtrateTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_shaixuan), null, null, null);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateOrderColor(boolean choice) {
        if (choice) {
            orderTextView.setTextColor(getResources().getColor(R.color.color_theme));
            orderTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_filtrate_zonghe_dianji), null);
        } else {
            if (!TextUtils.isEmpty(orderView.sortValue)) {
                orderTextView.setTextColor(getResources().getColor(R.color.color_theme));
                orderTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_filtrate_zonghe_dao), null);
            } else {
                orderTextView.setTextColor(getResources().getColor(R.color.black999));
                orderTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_filtrate_zonghe), null);
            }
        }

    }

    @Override
    public void showLoading() {
        getActivity();
    }

    @Override
    public void onSearchResultError(int error, String msg) {
        page--;
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::showNoContent);
    }

    @Override
    public void onSearchResultSuccess(SearchResultBean bean, String inputText, int page) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showResults(page, bean, inputText));
    }

    @Override
    public void onConditionError(int error, String msg) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
        });
    }

    @Override
    public void onConditionSuccess(SearchConditionBean bean) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showSearchConditions(bean));
    }

    /**
     * The stored search content passed through LanguageUtil.getCNStr. This is the keyword sent
     * with every results request.
     */
    public String getSearchText() {
        return LanguageUtil.getCNStr(searchContent);
    }

    /**
     * The source is stored before the null check, so a call made before onViewCreated still
     * reaches the refresh(true, source) made there. isFirstRefresh clears the sort and filter
     * choices and restores the default label. Every call closes both panels and requests page 1.
     */
    public void refresh(boolean isFirstRefresh, int source) {
        this.source = source;
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setEnableLoadMore(true);
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        hideOrderPopup();
        getSearchText();
        if (isFirstRefresh) {
            orderView.reset();
            filtrateGroup.reset();
            orderTextView.setText(orderView.defaultText);
        }
        orderView.setVisibility(View.GONE);
        updateOrderColor(false);
        filtrateGroup.setVisibility(View.GONE);
        updateFiltrateColor(false);
        page = 1;
        requestFirstPage();
    }

    /**
     * Only rows built later carry these values. Existing rows keep the old ones.
     */
    public void setSourceInfo(int source, String preCfgId, String preId){
        this.source = source;
        this.preCfgId = preCfgId;
        this.preId = preId;
    }

    /**
     * Read only through getKeyword.
     */
    public interface KeywordProvider {
        String provideKeyword();
    }

    @Override
    protected int getResId() {
        return R.layout.module_search_fragment_result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)    //在ui线程执行
    public void onAddBookshelf(BookshelfAddEvent event) {
        if (event != null) {
            int position = findPositionByBookId(event.getBookId());
            if (position >= 0 && position < renderObjects.size()) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // Cancels both tagged requests. The View2 callbacks also return early once
            // getActivity() is null.
            presenter.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            traceKey = bundle.getString(TRACE_KEY_ARG);
        }
        //setPresenter
        new SearchResultPresenter(this);
        refreshLayout = view.findViewById(R.id.search_refreshLayout);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Only load-more is active, and auto load-more is off, so the next page loads only on an
        // explicit pull.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshLayoutParam -> {
            onRefresh(refreshLayoutParam);
        });
        recyclerView = view.findViewById(R.id.search_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change closes the sort and filter popup.
                hideOrderPopup();
            }
        });
        adapter = new SearchResultAdapter();
        recyclerView.setAdapter(adapter);


        filtrateLayout = view.findViewById(R.id.search_filtrate);
        // The empty listener consumes taps so they don't fall through to views beneath the bar.
        filtrateLayout.setOnClickListener(v -> {
            //点击阴影时不响应
        });
        //排序按钮
        orderTextView = view.findViewById(R.id.search_filtrate_0);
        orderTextView.setBiParams("40-4-5", 0, traceKey, new HashMap<>());
        orderTextView.setOnClickListener(this::toggleOrderView);
        //筛选按钮
        filtrateTextView = view.findViewById(R.id.search_filtrate_1);
        filtrateTextView.setBiParams("40-4-7", 0, traceKey, new HashMap<>());
        filtrateTextView.setOnClickListener(this::toggleFiltrateView);


        //展开的排序或筛选view
        orderView = view.findViewById(R.id.search_order_view);
        orderView.setOrderViewStateListener(new SearchOrderViewGroup.OrderViewStateListener() {
            @Override
            public void onOrderSelected(String keyName) {
                orderTextView.setText(keyName);
                updateOrderColor(false);
                //执行排序
                page = 1;
                requestFirstPage();
            }

            @Override
            public void onDismiss() {
                updateOrderColor(false);
            }
        });

        filtrateGroup = view.findViewById(R.id.search_filtrate_group);
        filtrateGroup.setFiltrateListener(this::onFiltrateChanged);

        noNetLayout = view.findViewById(R.id.view_no_net_layout);
        view.findViewById(R.id.view_no_content_error).setVisibility(View.GONE);
        TextView actionIntroTxt = view.findViewById(R.id.tv_action_intro);
        actionIntroTxt.setText(R.string.search_result_no_content);
        noNetLayout.setOnClickListener(this::onNoNetClick);
        noContentLayout = view.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(this::onNoContentClick);

        // Conditions are fetched once here. refresh(true) then resets sort and filter and loads
        // page 1.
        presenter.requestConditions();

        refresh(true, source);

        // The fragment registers here once and unregisters in onDestroy. A view rebuilt after
        // onDestroyView finds it already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }


    /**
     * Inner class that reads the fragment's renderObjects directly, so the adapter and the list
     * share one source of truth.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return renderObjects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns -1 for an out-of-range position.
            if (renderObjects == null || position >= renderObjects.size()) return -1;
            return renderObjects.get(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ((BaseViewHolder) holder).renderView(renderObjects.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object refObject, String itemName, Object... args) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (holder instanceof SearchResultViewHolder) {
                        int bookId = (int) args[0];
                        BookDetailActivity.start(getActivity(), bookId, itemName);
                        SearchRenderObject item = (SearchRenderObject) refObject;
                        SearchResultBean.ResultItem book = item.listBean;
                        if (book != null) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tipsStyle", String.valueOf(book.tipsStyle));
                            map.put("bookId", String.valueOf(book.bookId));
                            map.put("source", String.valueOf(book.source));
                            // "1" when getOri() is empty, "2" otherwise.
                            map.put("ori", TextUtils.isEmpty(book.getOri()) ? "1" : "2");
                            StatisticsManager.getInstance().reportEvent("15-4-2", "click", StatisticsManager.getInstance().buildExtra(0, item.trace, map));
                        }
                    } else if (holder instanceof SearchRecommendLineFourViewHolder) {
                        int bookId = (int) args[0];
                        BookDetailActivity.start(getActivity(), bookId, itemName);
                    } else if (holder instanceof LoadErrorViewHolder) {
                        loadNextPage();
                    }
                }

                @Override
                public void onLongClick(Object refObject, String itemName, Object... args) {
                }

                @Override
                public void onReadBtnClickListener(Object refObject, String itemName, Object... args) {

                }

            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The inflater comes from the host activity, which is also passed to each holder.
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_ITEM:
                    holder = new SearchResultViewHolder(inflater.inflate(R.layout.module_view_holder_search_result, viewGroup, false), activity);
                    break;
                case TYPE_RECOMMEND:
                    holder = new SearchRecommendLineFourViewHolder(inflater.inflate(R.layout.module_view_holder_search_recom_four, viewGroup, false), activity);
                    break;
                case TYPE_FOOTER:
                    holder = new BottomTipsViewHolder(inflater.inflate(R.layout.fragment_book_store_item_tips, viewGroup, false), activity);
                    break;
                case TYPE_ERROR:
                    holder = new LoadErrorViewHolder(inflater.inflate(R.layout.fragment_book_store_item_load_error, viewGroup, false), activity);
                    break;
            }
            return holder;
        }

        /**
         * Forwards recycling to the holder's viewRecycled hook. The cast requires every holder to
         * be a BaseViewHolder.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }

    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setResultListener(SearchResultListener listener) {
        this.resultListener = listener;
    }

    public void setKeywordProvider(KeywordProvider provider) {
        this.keywordProvider = provider;
    }
}

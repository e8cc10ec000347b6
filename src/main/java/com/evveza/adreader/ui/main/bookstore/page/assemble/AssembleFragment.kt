/*
 * Shows one block of a bookstore channel as a paged list: it reads channel, block, level and trace
 * from its arguments, asks the presenter in listener to load pages through loadBlock, and gets
 * results back through onDataLoaded or onPageFailed. The page field is reset to 1 by loadData and
 * advanced only after a non-empty page, so a first page replaces the list and later pages are
 * appended. Items are reported as shown when they newly enter the visible range after scrolling
 * stops. A click builds a trace that is passed to the opened screen. The empty view is both the
 * loading and error container and, when tapped, a retry button.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.ui.listlevelpage.AssembleLevelPageActivity
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DrawableUtil
import com.evveza.adreader.util.ImageLoaderUtils
import com.evveza.adreader.view.AppRefreshHeaderView
import com.evveza.adreader.view.ToastUtil
import com.evveza.common.ClickUtil
import com.evveza.common.base.BasePageFragment
import com.evveza.common.util.Util

class AssembleFragment : BasePageFragment() {

    companion object {
        /**
         * The argument keys written here must match the ones read back in onCreate.
         */
        fun newInstance(
            channelId: Int,
            trace: String,
            level: Int,
            blockId: Int
        ): AssembleFragment =
            AssembleFragment().apply {
                val args = Bundle()
                args.putString("PAGE_TRACE", trace)
                args.putInt("PAGE_CHANNEL_ID", channelId)
                args.putInt("PAGE_LEVEL", level)
                args.putInt("PAGE_BLOCK_ID", blockId)
                arguments = args
            }
    }

    var channelId = 0
    var level = 0
    var blockId = 0
    /**
     * Built in onCreate from the passed trace and used as the base for click traces.
     */
    private var biTrace: String? = null

    private var rootView: View? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var lastRefreshTime: Long = 0
    private var recyclerView: RecyclerView? = null
    /**
     * Lets a non-forced loadData run only once.
     */
    private var firstLoad = true

    private val adapterLazy by lazy {
        AssembleAdapter()
    }

    /**
     * Set from outside; while it is null, loadBlock calls are skipped by the safe call and nothing
     * loads.
     */
    var listener: AssembleContract.AssemblePresenterContract? = null
    private var emptyView: View? = null
    private var errorText: TextView? = null
    private var loadingImage: ImageView? = null

    /**
     * Number of the next page to request; 1 means a fresh load whose result replaces the list.
     */
    private var page = 1

    fun onScrollIdle() {
        // 滑动空闲，检查列表是否有曝光
        findVisibleItem()
    }

    private fun getLevelForReport(): Int {
        return level
    }

    /**
     * Always sends a 33-15-2 event marked click or show. Only for clicks does it also build and
     * return a trace string; for shows it returns an empty string.
     */
    private fun reportItem(clickOrShow: Boolean, item: AssembleModule): String {
        val map = HashMap<String, String>()
        map["plv"] = getLevelForReport().toString()// 表示栏目的层级
        map["channelId"] = channelId.toString() //频道id
        map["blockId"] = blockId.toString()// 模块id
        map["rankId"] = item.id.toString()// id

        var biInfo = ""
        StatisticsManager.getInstance().reportEvent(
            "33-15-2",
            if (clickOrShow) "click" else "show",
            StatisticsManager.getInstance()
                .buildEventParams(item.id, "33", map)
        )
        if (clickOrShow) {
            biInfo = StatisticsManager.getInstance().buildTraceWithParams(
                biTrace, "33-15-2", item.id.toString(),
                map
            )
        }
        return biInfo
    }

    private fun openItem(item: AssembleModule, biInfo: String) {
        // Repeated taps inside the window that ClickUtil checks are dropped, so a double tap opens
        // one screen.
        if (ClickUtil.isFastDoubleClick(99)) {
            return
        }
        // Types 10 and 12 open a banner list through an app scheme URL. All other types open the
        // level page for the item id.
        if (item.type == 10 || item.type == 12) {
            // banner 跳转
            val url = "evveza://bookStore/v4/section/bannerList/" + item.id
            // 跳转
            AppUtils.handleEvvezaScheme(activity, url, item.disName, biInfo, getLevelForReport())
        } else {
            AssembleLevelPageActivity.start(activity, item.id, item.disName, biInfo, "")
        }
    }

    /**
     * Ids from the previous visibility pass, used as both key and value, so an item is reported
     * once per stay on screen.
     */
    private val visibleItems = HashMap<String, Any>()

    /**
     * Set from outside; gates the block exposure report in onLazyLoad.
     */
    var shouldReportShow = false

    /**
     * Snapshots the last pass, rebuilds the set from the current range and reports only new ids.
     * Example: before {5,6}, now 6 and 7 are visible, so only 7 is reported; 5 drops out and is
     * reported again if it scrolls back into view.
     */
    private fun findVisibleItem() {
        val recycler = recyclerView ?: return
        if (recycler.layoutManager == null || adapterLazy.data.size <= 0) {
            return
        }
        var firstVisibleItem = 0
        var lastVisibleItem = 0
        val layoutManager = recycler.layoutManager
        if (layoutManager is LinearLayoutManager) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        }
        // -1 means nothing is laid out yet.
        if (firstVisibleItem == -1 || lastVisibleItem == -1) {
            return
        }
        val visible = HashMap<String, Any>()
        visible.putAll(visibleItems)
        visibleItems.clear()
        // Clamped to the last data index because the visible range can include rows past the data,
        // such as the load-more footer.
        for (i in firstVisibleItem..minOf(lastVisibleItem, adapterLazy.data.size - 1)) {
            val item = adapterLazy.getItem(i)
            visibleItems[item.id.toString()] = item.id.toString()
            if (!visible.containsKey(item.id.toString())) {
                // 新曝光资源
                reportItem(false, item)
            }
        }
    }

    private fun onScrollCheck() {
        findVisibleItem()
    }

    /**
     * The click is reported first so its trace can be handed to openItem.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapterLazy.data[position]
        val biInfo = reportItem(true, item)
        openItem(adapterLazy.data[position], biInfo)
    }

    /**
     * Tapping the empty or error view shows the spinner and forces a reload from page 1.
     */
    private fun onEmptyClick(view: View) {
        loadingImage?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        loadData(true)
    }

    /**
     * Loads the next page automatically when two or fewer items remain, even if the first page
     * does not fill the screen. retryRequest asks again for the current page.
     */
    fun setupLoadMore() {
        adapterLazy.loadMoreModule.loadMoreView = AssembleLoadMoreView()
        adapterLazy.loadMoreModule.setOnLoadMoreListener { retryRequest() }
        adapterLazy.loadMoreModule.isAutoLoadMore = true
        adapterLazy.loadMoreModule.preLoadNumber = 2
        adapterLazy.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
    }

    private fun retryRequest() {
        requestData()
    }

    /**
     * Requests the current page. When offline it only marks the load-more footer as failed after
     * 800 ms.
     */
    fun requestData() {
        if (!Util.Network.isConnected) {
            recyclerView?.postDelayed({
                finishLoadMore()
            }, 800 )
            return
        }
        listener?.loadBlock(channelId, blockId, page)
    }

    private fun finishLoadMore() {
        adapterLazy.loadMoreModule.loadMoreFail()
    }

    private fun onRefreshTriggered(layout: RefreshLayout) {
        val now = SystemClock.currentThreadTimeMillis()
        lastRefreshTime = now
        loadData(true)
    }

    /**
     * Without force this runs only on the first call. When offline it shows a toast and, for an
     * empty list, the error view after 400 ms. Otherwise it resets to page 1 and shows the empty
     * view with the spinner, with the error text hidden.
     */
    fun loadData(force: Boolean) {
        if (!force && !firstLoad) {
            return
        }
        firstLoad = false
        if (!Util.Network.isConnected) {
            recyclerView?.postDelayed({
                onLoadFailed()
            }, 400)
            return
        }
        page = 1
        emptyView?.visibility = View.VISIBLE
        errorText?.visibility = View.GONE
        loadingImage?.visibility = View.VISIBLE
        adapterLazy.loadMoreModule.isEnableLoadMore = true
        listener?.loadBlock(channelId, blockId, page)
    }

    private fun getAdapter(): AssembleAdapter {
        return adapterLazy
    }

    /**
     * The error view is shown only when nothing is listed; existing content stays on screen.
     */
    private fun onLoadFailed() {
        ToastUtil.show(context, R.string.http_error, 0)
        refreshLayout?.finishRefresh()
        if (adapterLazy.data.size == 0) {
            // no content
            showError(false)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_book_store_assemble, null)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            val baseTrace = getString("PAGE_TRACE", "")
            channelId = getInt("PAGE_CHANNEL_ID")
            // A missing level defaults to 1, and a missing block or channel to 0; a 0 id
            // suppresses the block report in onLazyLoad.
            level = getInt("PAGE_LEVEL", 1)
            blockId = getInt("PAGE_BLOCK_ID", 0)

            biTrace = StatisticsManager.getInstance().buildTrace(baseTrace, "33-15-1", "" + channelId)
        }
    }

    /**
     * Reports block exposure (33-15-1) only when both ids are non-zero and shouldReportShow is
     * set.
     */
    override fun onLazyLoad() {
        if (blockId != 0 && channelId != 0 && shouldReportShow) {
            // 上报资源曝光
            val map = HashMap<String, String>()
            map["plv"] = getLevelForReport().toString()// 表示栏目的层级
            map["channelId"] = channelId.toString() //频道id
            map["blockId"] = blockId.toString()// 模块id
            StatisticsManager.getInstance().reportEvent(
                "33-15-1",
                "show",
                StatisticsManager.getInstance()
                    .buildEventParams(blockId, "33", map)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.apply {
            val refresh = findViewById<SmartRefreshLayout>(R.id.book_store_refreshLayout)
            val header = AppRefreshHeaderView(activity, 0)
            refresh.setRefreshHeader(header)
            refresh.setOnRefreshListener {
                onRefreshTriggered(it)
            }
            refreshLayout = refresh

            errorText = findViewById(R.id.loading_tv)
            loadingImage = findViewById(R.id.loading_img)
            ImageLoaderUtils.ImageLoader.loadImage(this@AssembleFragment.context, R.drawable.page_loading, loadingImage)
            // The spinner image is loaded now but hidden until loadData shows it.
            loadingImage?.visibility = View.GONE

            val emptyView = findViewById<View>(R.id.tips_v)
            emptyView.setOnClickListener {
                onEmptyClick(it)
            }
            emptyView.setBackgroundColor(Color.TRANSPARENT)
            this@AssembleFragment.emptyView = emptyView

            val recycler = findViewById<RecyclerView>(R.id.book_store_item_recyclerview)
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.setHasFixedSize(true)
            // Turning off change animations stops the crossfade when an item is updated.
            recycler.itemAnimator?.let {
                (it as DefaultItemAnimator).supportsChangeAnimations = false
            }

            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is checked only when scrolling comes to rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onScrollIdle()
                    }
                }
            })

            adapterLazy.setOnItemClickListener { adapter, view, position ->
                onItemClick(
                    adapter,
                    view,
                    position
                )
            }
            recycler.adapter = getAdapter()
            setupLoadMore()
            // Assigned last, so findVisibleItem returns early until setup is complete.
            recyclerView = recycler
        }
    }

    /**
     * 上游数据变化
     */
    fun onDataLoaded(requestedBlockId: Int, rsp: List<AssembleModule>) {
        // The loading UI is reset and the refresh is finished before the block check, so a stale
        // response still stops the spinner.
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        recyclerView?.visibility = View.VISIBLE
        refreshLayout?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        errorText?.visibility = View.GONE

        adapterLazy.loadMoreModule.isEnableLoadMore = true
        refreshLayout?.finishRefresh()
        // Responses for another block are ignored.
        if (blockId != requestedBlockId) {
            return
        }
        if (rsp.isEmpty()) {
            // An empty first page shows the no-content error. An empty later page ends load more
            // without the end footer.
            if (page == 1) {
                refreshLayout?.visibility = View.GONE
                showError(true)
            } else {
                // 加载更多的时候，数据为空
                adapterLazy.loadMoreModule.loadMoreEnd(false)
            }
        } else {
            if (page == 1) {
                adapterLazy.setList(rsp)
                // No scroll event follows setList, so exposure for the first page is checked 150
                // ms later, after layout.
                recyclerView?.postDelayed({onScrollCheck()}, 150)
            } else {
                adapterLazy.addData(rsp)
            }
            // Advanced only on a non-empty page. Example: once page 1 arrives, page becomes 2 and
            // the next load more requests 2.
            page++
            adapterLazy.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * With an empty list it shows the error view, as no-content or reload depending on
     * isNoContent. Otherwise it keeps the list and marks load more as failed so the footer can
     * retry.
     */
    fun onPageFailed(requestedBlockId: Int, isNoContent: Boolean) {
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        refreshLayout?.finishRefresh()
        if (blockId != requestedBlockId) {
            return
        }
        if (adapterLazy.data.size == 0) {
            // no content
            refreshLayout?.visibility = View.GONE
            showError(isNoContent)
        } else {
            emptyView?.visibility = View.GONE
            adapterLazy.loadMoreModule.isEnableLoadMore = true
            adapterLazy.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * noContent picks both the message and the icon above it; the list is hidden while the error
     * shows.
     */
    private fun showError(noContent: Boolean) {
        emptyView?.visibility = View.VISIBLE
        loadingImage?.visibility = View.GONE
        errorText?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        errorText?.setText(if (noContent) R.string.error_no_content else R.string.error_reload)
        DrawableUtil.getDrawable(
            EvveZaApplication.getContext(),
            if (noContent) R.drawable.error_no_content else R.drawable.error_no_network
        )?.apply {
            errorText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, this, null, null)
        }
    }

}

/*
 * Shows a bottom-sheet dialog that asks the reader to pay for, or unlock, the chapter being
 * listened to. The host must call setChapterData before the view is built. onCreateView inflates
 * the layout into rootView, and onViewCreated then shows one of two panels: a free-book panel when
 * the chapter carries an unlock config, or a paid panel driven by the chapter's pay info, which
 * splits into super-unlock and normal purchase. Purchases go through ReadViewListener with the
 * host activity as listener, and recharges come back through onActivityResult. onStart then
 * stretches the night-mode mask over whichever panel is visible.
 */
package com.evveza.adreader.ui.read.readPage.paging

import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.bean.chapter.ChapterInfo
import com.evveza.adreader.bean.chapter.DLChapterPayInfo
import com.evveza.adreader.stat.AppPrefs
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.service.api.BookApi
import com.evveza.adreader.service.api.ChapterApi
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockChapterConfig
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager
import com.evveza.adreader.ui.recharge.RechargeActivity
import com.evveza.adreader.util.AppConfigManager
import com.evveza.adreader.view.listener.ReadViewListener
import com.evveza.common.ClickUtil
import com.evveza.common.YYHandler
import com.evveza.common.YYLog
import com.evveza.common.base.YYBottomSheetDialogFragment
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import java.util.Collections
import java.util.HashMap

class SpeechPayingDialog : YYBottomSheetDialogFragment() {
    /**
     * Set once in onCreateView. Every view lookup in this class goes through it, so the lookups
     * only work after inflation.
     */
    private var rootView: View? = null
    /**
     * Holds the host only when the host implements PayCallback; it is set in onAttach and cleared
     * in onDetach.
     */
    private var listener: PayCallback? = null

    private var titleView: TextView? = null
    private var promptView: TextView? = null
    private var payInfo: DLChapterPayInfo? = null
    private var priceContainer: View? = null

    private var subscribeView: View? = null // 订阅按钮
    private var normalPayWrapper: View? = null
    private var superUnlockWrapper: View? = null
    private var freeBookGroup: View? = null
    private var rewardTipView: TextView? = null
    /**
     * Copied from the current chapter only on the free-book path; it stays null on the paid path.
     */
    private var unlockQuota: UnlockChapterConfig? = null
    private var chapterId = 0
    private var bookId = 0
    /**
     * Chapter ids whose show events were already reported by this dialog instance, so re-rendering
     * a chapter does not report them twice.
     */
    private val reportedChapterIds = HashSet<Int>()
    /**
     * The book id used for the statistics map and the auto-buy update. It is passed in from
     * outside and not derived from currentChapter.
     */
    private var buyBookId = 0
    /**
     * Both lateinit fields must be filled by setChapterData before onViewCreated runs; otherwise
     * reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var currentChapter: ChapterItem
    private lateinit var chapterList: List<ChapterInfo>
    /**
     * The auto-subscribe choice. It is reset to true each time the paid panel is built and is
     * flipped by the subscribe row.
     */
    private var autoBuy = true

    /**
     * Template 2 turns the global preload flag off and returns, so later calls skip the preload
     * while that flag stays false. For other templates, the flag is cleared before preloadChapter
     * is called, so at most one preload starts per time the flag is set.
     */
    private fun handleChapterUnlock(bodId: Int, chapterId: Int, unlockTemplate: Int) {
        if (unlockTemplate == 2) {
            YYLog.logD("chapter_unlock","低价值用户，曝光的时候不再次发起预请求")
            ChapterUnlockManager.getInstance().setNeedPreload(false)
            return
        }
        if (ChapterUnlockManager.getInstance().isNeedPreload()) {
            if (!ChapterUnlockManager.getInstance().isChapterPreloaded(bodId, chapterId)) {
                // 显示时预请求
                ChapterUnlockManager.getInstance().setNeedPreload(false)
                ChapterUnlockManager.getInstance().preloadChapter(bodId, chapterId) // 触发预请求
                YYLog.logD("chapter_unlock","章节曝光，再次发起激励视频预请求")
            }
        }
    }

    /**
     * Returns the configured unlock count for a null or empty list. Otherwise it returns how many
     * chapters one full video would unlock, starting at the current chapter.
     */
    private fun countUnlockableChapters(chapter: ChapterItem, list: List<ChapterInfo>?): Int {
        // With no list to walk, the configured count is shown unchanged, for example "unlock 3
        // chapters" when the config says 3.
        if (list == null || list.isEmpty()) {
            return chapter.unlockConfig.getUnlockCount()
        }

        var effectiveCount: Int = chapter.unlockConfig.getUnlockCount()
        // Sorts a copy, so the caller's list order is left as it is.
        val sorted: List<ChapterInfo> = ArrayList(list)
        Collections.sort(sorted) { o1: ChapterInfo, o2: ChapterInfo ->
            compareChapters(
                o1,
                o2
            )
        }
        if (sorted.isEmpty()) {
            return effectiveCount
        }
        // Turns the chapter id into a list index by its offset from the lowest id. This matches
        // the real position only when ids run without gaps, for example ids 10..15 with current id
        // 12 give index 2.
        val startIndex: Int = chapter.getChapterId() - sorted[0].getChapterID()
        val i: Int = startIndex
        val endIndex = sorted.size
        // When the index falls outside the list, the configured count is returned unchanged.
        if (startIndex >= 0 && startIndex < endIndex) {
            var count = effectiveCount
            var i2 = i
            // Walks forward. Chapters that are already unlocked are skipped, and each locked one
            // uses up one slot of the count. The loop stops once no slots are left or the list
            // ends.
            while (i2 < endIndex) {
                val chapterId = sorted[i2].getChapterID()
                if (ChapterUnlockManager.getInstance().isChapterUnlocked(chapter.getBookId(), chapterId)) {
                    // 已经解锁的不考虑
                } else if (--count <= 0) {
                    break
                }
                i2++
            }
            // The result is the number of locked chapters found, capped at the configured count.
            // With a count of 3 and chapters 12, 14 and 15 locked but 13 unlocked, count goes
            // 3→2→1→0, so the result is 3. If 15 were also unlocked, count would end at 1 and the
            // result would be 2.
            effectiveCount = chapter.unlockConfig.getUnlockCount() - count
        }

        return effectiveCount
    }

    /**
     * Must be called before the dialog's view is created, because onViewCreated and the free-book
     * path read all three values.
     */
    fun setChapterData(buyBookId: Int, chapter: ChapterItem, list: List<ChapterInfo>) {
        this.buyBookId = buyBookId
        currentChapter = chapter
        chapterList = list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Status-bar and navigation-bar styling follows the reader's theme: night mode first,
            // then skin 5, then the light default. Any failure here is only logged, so the rest of
            // the setup still runs.
            val info = ReadSettingManager.getInstance().getReadSettingInfo()
            if (info != null && info.isNight()) {
                ImmersionBar.with(this).statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_night).init()
            } else if (info != null && info.getSkin() == 5) {
                ImmersionBar.with(this).statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_brown).init()
            } else {
                ImmersionBar.with(this).statusBarDarkFont(true)
                    .navigationBarColor(R.color.color_white).init()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        titleView = rootView?.findViewById(R.id.tv_title)
        promptView = rootView?.findViewById(R.id.paying_prompt)
        priceContainer = rootView?.findViewById(R.id.paying_price_container)
        subscribeView = rootView?.findViewById(R.id.ll_subscribe)
        normalPayWrapper = rootView?.findViewById(R.id.rl_normal_pay_wrapper)
        superUnlockWrapper = rootView?.findViewById(R.id.rl_super_unlock_wrapper)
        // 免费书的弹窗样式
        freeBookGroup = rootView?.findViewById(R.id.speech_free_book_paying_group)
        rewardTipView = rootView?.findViewById(R.id.speech_free_book_pay_tip_reward)
        // The VIP entry on the free-book panel uses only the global VIP URL and does nothing if
        // that URL is empty.
        rootView?.findViewById<View>(R.id.speech_free_book_vip)?.setOnClickListener {
            // 开通VIP
            var url = AppConfigManager.getInstance().getVipUrl()
            if (url.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Makes sure a query part exists before the flag is appended. For example, "/vip"
            // becomes "/vip?&recharge_and_buy=1", and "/vip?a=1" becomes
            // "/vip?a=1&recharge_and_buy=1". A URL that already carries the flag is left alone.
            if (!url.contains("?")) {
                url += "?"
            }
            if (!url.contains("recharge_and_buy=1")) {
                url += "&recharge_and_buy=1"
            }
            StatisticsManager.getInstance().report("12-15-16", "click", HashMap())
            ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", url, "12-15-16")
        }
        titleView?.setText(currentChapter.getChapterName())
        // A non-null unlock config selects the free-book panel, and all four paid-panel sections
        // are hidden. Otherwise the paid panel is built from pay info.
        if (currentChapter.unlockConfig != null) {
            // 免费书的弹窗样式
            freeBookGroup?.visibility = View.VISIBLE
            priceContainer?.visibility = View.GONE
            subscribeView?.visibility = View.GONE
            normalPayWrapper?.visibility = View.GONE
            superUnlockWrapper?.visibility = View.GONE
            unlockQuota = currentChapter.unlockConfig
            chapterId = currentChapter.getChapterId()
            bookId = currentChapter.getBookId()
            updateRewardTip(currentChapter, chapterList)
        } else {
            freeBookGroup?.visibility = View.GONE
            val context = context
            showSuperUnlockView(context, buyBookId, currentChapter)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateRewardTip(chapter: ChapterItem, list: List<ChapterInfo>?) {
        // Show events for this chapter are sent only once per dialog instance.
        if (!reportedChapterIds.contains(chapter.getChapterId())) {
            reportedChapterIds.add(chapter.getChapterId())
            StatisticsManager.getInstance().report("12-15-15", "show", HashMap())
            StatisticsManager.getInstance().report("12-15-16", "show", HashMap())
        }

        // Gives the rewarded-video preload a chance to start when the tip is shown.
        handleChapterUnlock(chapter.getBookId(), chapter.getChapterId(), chapter.unlockConfig.getUnlockTemplate())

        val unlockCount = countUnlockableChapters(chapter, list)
        rewardTipView?.text = "观看完整视频解锁" + unlockCount + "章节"

        // Tapping the tip only records a click, and rapid double taps are ignored.
        rewardTipView?.setOnClickListener {
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            StatisticsManager.getInstance().report("12-15-15", "click", HashMap())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSuperUnlockView(context: Context?, bid: Int, chapter: ChapterItem) {
        // Stores the pay info in a field so the click handlers below can read it later. Null pay
        // info closes the dialog right away, because the whole panel needs it.
        payInfo = chapter.getPayInfo()
        // One statistics map, carrying the book and chapter id, is built here and shared by every
        // report the handlers below send.
        val data: Map<String, Any> =
            StatisticsManager.getInstance().buildBiData(bid, "", object : HashMap<String?, String?>() {
                init {
                    put("chapterId", "" + chapter.getChapterId())
                }
            })
        if (payInfo == null) {
            dismissAllowingStateLoss()
            return
        }
        if (payInfo!!.getIsSuperUnlock() == 1) {
            StatisticsManager.getInstance().report("12-15-2", "show", data)
        } else {
            StatisticsManager.getInstance().report("12-15-5", "show", data)
        }

        val price = "本章价格:" + payInfo!!.getPrice() + "阅币"
        val balance = "余额:" + payInfo!!.getBalance() + "阅币"
        rootView?.findViewById<TextView>(R.id.paying_price)?.setText(price)
        rootView?.findViewById<TextView>(R.id.paying_balance)?.setText(balance)
        // A price of zero or less hides both the price line and the auto-subscribe row, since
        // there is nothing to subscribe to.
        if (payInfo!!.getPrice() <= 0) {
            priceContainer?.visibility = View.GONE
        } else {
            priceContainer?.visibility = View.VISIBLE
        }

        val imageView = rootView?.findViewById<ImageView>(R.id.iv_select_icon)
        imageView?.setImageResource(R.drawable.vector_checkbox_sel)
        // Each build starts with auto-subscribe checked, matching the selected icon set just
        // above.
        autoBuy = true
        if (payInfo!!.getPrice() <= 0) {
            subscribeView!!.visibility = View.GONE
        } else {
            subscribeView!!.visibility = View.VISIBLE
        }
        // Each tap flips autoBuy and swaps the checkbox icon. The event key it reports depends on
        // the new state and on whether the panel is super-unlock.
        subscribeView!!.setOnClickListener(View.OnClickListener {
            autoBuy = !autoBuy
            if (autoBuy) {
                if (payInfo!!.getIsSuperUnlock() == 1) {
                    StatisticsManager.getInstance().report("12-15-1", "click", data)
                } else {
                    StatisticsManager.getInstance().report("12-15-11", "click", data)
                }
                imageView?.setImageResource(R.drawable.vector_checkbox_sel)
            } else {
                if (payInfo!!.getIsSuperUnlock() == 1) {
                    StatisticsManager.getInstance().report("12-15-4", "click", data)
                } else {
                    StatisticsManager.getInstance().report("12-15-10", "click", data)
                }
                imageView?.setImageResource(R.drawable.vector_checkbox_nor)
            }
        })
        // Super-unlock layout: the video unlock button, an optional VIP row and an optional
        // per-chapter purchase link.
        if (payInfo!!.getIsSuperUnlock() == 1) {
            StatisticsManager.getInstance().report("12-12-1", "show", data)
            superUnlockWrapper!!.visibility = View.VISIBLE
            normalPayWrapper!!.visibility = View.GONE
            promptView!!.text = "解锁章节"
            val tvSuperWatchVideo =
                rootView?.findViewById<TextView>(R.id.bt_super_watch_video)
            tvSuperWatchVideo?.setText(
                "完整观看视频，免费解锁" + payInfo!!.getUnlockPer() + "章节"
            )
            val unlockView: View? = rootView?.findViewById(R.id.bt_super_watch_video)
            // The video button only records a click here.
            unlockView?.setOnClickListener { v: View? ->
                StatisticsManager.getInstance().report("12-12-1", "click", data)
            }
            // The VIP row is shown when VIP reads this book free or the chapter costs nothing. Its
            // click handler is attached in either case.
            if (payInfo!!.getIsVipFree() == 1 || payInfo!!.getPrice() <= 0) {
                StatisticsManager.getInstance().report("12-13-1", "show", data)
                rootView?.findViewById<View>(R.id.ll_super_buying_vip)?.visibility = View.VISIBLE
            } else {
                rootView?.findViewById<View>(R.id.ll_super_buying_vip)?.visibility = View.GONE
            }
            rootView?.findViewById<View>(R.id.ll_super_buying_vip)?.setOnClickListener(
                View.OnClickListener click@{ v: View? ->
                    if (ClickUtil.isFastDoubleClick()) {
                        return@click
                    }
                    StatisticsManager.getInstance().report("12-13-1", "click", data)
                    try {
                        // The chapter's own VIP URL comes first. If it is empty, the global one is
                        // used, and if both are empty the click does nothing.
                        var url: String = payInfo!!.getVipUrl() ?: ""
                        if (url.isNullOrEmpty()) {
                            // 如果章节信息中没有url,通过全局配置获取
                            url = AppConfigManager.getInstance().getVipUrl()
                        }
                        if (url.isNullOrEmpty()) {
                            return@click
                        }
                        if (!url.contains("?")) {
                            url += "?"
                        }
                        if (!url.contains("recharge_and_buy=1")) {
                            url += "&recharge_and_buy=1"
                        }
                        ChapterApi.instance().startRechargeWebView(
                            context,
                            3,
                            "购买会员",
                            url,
                            "12-13-1"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            if (payInfo!!.getPrice() > 0) {
                rootView?.findViewById<View>(R.id.ll_buying_chapter)?.visibility = View.VISIBLE
                val buyingTextView =
                    rootView?.findViewById<TextView>(R.id.tv_buying_chapter)
                // The link text and the event key are chosen by comparing balance with price. The
                // same comparison is made again at click time, so the action matches the text.
                if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()) {
                    buyingTextView?.setText("订阅本章 >")
                    StatisticsManager.getInstance().report("12-15-3", "show", data)
                } else {
                    buyingTextView?.setText("充值订阅本章 >")
                    StatisticsManager.getInstance().report("12-14-1", "show", data)
                }
                buyingTextView?.setOnClickListener(View.OnClickListener click@{ v: View? ->
                    if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()) {
                        ChapterApi.instance().setInBuyView(true)
                        // The context is cast to BottomDialogListener, so the host activity must
                        // implement it; otherwise the cast throws. The auto-buy choice is saved
                        // locally and sent to the server after the purchase request.
                        ReadViewListener.buyChapter(2, context as ReadViewListener.BottomDialogListener)
                        ReadViewListener.saveAutoBuy(context, autoBuy)
                        updateAutoBuy(autoBuy)

                        StatisticsManager.getInstance().report("12-15-3", "click", data)
                    } else {
                        if (context is Activity) {
                            // Recharge is started with request code 41. onActivityResult finishes
                            // the purchase when the recharge screen returns.
                            RechargeActivity.startForResult(this, 41)
                        }
                        StatisticsManager.getInstance().report("12-14-1", "click", data)
                    }
                })
            } else {
                rootView?.findViewById<View>(R.id.ll_buying_chapter)?.visibility = View.GONE
            }
        } else {
            superUnlockWrapper!!.visibility = View.GONE
            normalPayWrapper!!.visibility = View.VISIBLE
            promptView!!.text = "购买本章"

            //判断剩余资格
            val upload =
                payInfo!!.getUnlockTotal() - payInfo!!.getUnlockUsed()
            val text = "观看视频兑换2章（ 剩余" + upload + "次 ）"
            val tv_video = rootView?.findViewById<TextView>(R.id.paying_tv_video)
            if (payInfo!!.getIsOpenVideo() == 1 && upload > 0) {
                rootView?.findViewById<View>(R.id.paying_ll_video)?.visibility = View.VISIBLE
                tv_video?.text = text
                StatisticsManager.getInstance().report("12-15-6", "show", data)
            } else {
                rootView?.findViewById<View>(R.id.paying_ll_video)?.visibility = View.GONE
            }
            val tv_Button = rootView?.findViewById<TextView>(R.id.paying_button)

            if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()) {
                tv_Button?.text = "订阅本章"
                StatisticsManager.getInstance().report("12-15-9", "show", data)
            } else {
                tv_Button?.text = "充值订阅本章"
                StatisticsManager.getInstance().report("12-15-8", "show", data)
            }
            // When the VIP row is visible, the video row gets an outlined background; otherwise
            // its background is removed.
            if (payInfo!!.getIsVipFree() == 1) {
                rootView?.findViewById<View>(R.id.paying_ll_vip)?.visibility = View.VISIBLE
                StatisticsManager.getInstance().report("12-15-7", "show", data)

                tv_video?.setBackgroundResource(R.drawable.shape_theme_stroke_20dp)
            } else {
                rootView?.findViewById<View>(R.id.paying_ll_vip)?.visibility = View.GONE

                tv_video?.background = null
            }

            // Same choice as the super-unlock link: buy directly when the balance covers the
            // price, otherwise open recharge with request code 41.
            tv_Button?.setOnClickListener(View.OnClickListener click@{ v: View? ->
                if (chapter.getPayInfo().getBalance() >= chapter.getPayInfo().getPrice()) {
                    ChapterApi.instance().setInBuyView(true)
                    ReadViewListener.buyChapter(2, context as ReadViewListener.BottomDialogListener)
                    ReadViewListener.saveAutoBuy(context, autoBuy)
                    updateAutoBuy(autoBuy)

                    StatisticsManager.getInstance().report("12-15-9", "click", data)
                } else {
                    if (context is Activity) {
                        RechargeActivity.startForResult(this, 41)
                    }
                    StatisticsManager.getInstance().report("12-15-8", "click", data)
                }
            })


            rootView?.findViewById<View>(R.id.paying_ll_video)
                ?.setOnClickListener(View.OnClickListener { v: View? ->
                    StatisticsManager.getInstance().report("12-15-6", "click", data)
                })


            // The VIP action is posted to the UI thread through YYHandler. It builds the URL the
            // same way as above, using the chapter URL first and the global one as a fallback,
            // before opening the recharge web view.
            rootView?.findViewById<View>(R.id.paying_ll_vip)?.setOnClickListener(
                View.OnClickListener click@{ v: View? ->
                    YYHandler.getInstance().runOnUi(Runnable {
                        try {
                            var url: String = payInfo!!.getVipUrl() ?: ""
                            if (url.isNullOrEmpty()) {
                                // 如果章节信息中没有url,通过全局配置获取
                                url = AppConfigManager.getInstance().getVipUrl()
                            }
                            if (!url.contains("?")) {
                                url += "?"
                            }
                            if (!url.contains("recharge_and_buy=1")) {
                                url += "&recharge_and_buy=1"
                            }
                            ChapterApi.instance().startRechargeWebView(
                                context,
                                3,
                                "购买会员",
                                url,
                                "12-15-7"
                            )
                            StatisticsManager.getInstance().report("12-15-7", "click", data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the recharge started above (code 41) comes back with result 11. It then
        // repeats the direct-purchase steps, using the autoBuy value that was current when the
        // dialog opened recharge.
        if (requestCode == 41 && resultCode == 11) {
            //充值返回
            ChapterApi.instance().setInBuyView(true)
            ReadViewListener.buyChapter(2, context as ReadViewListener.BottomDialogListener)
            ReadViewListener.saveAutoBuy(context, autoBuy)

            updateAutoBuy(autoBuy)
        }
    }

    /**
     * Sends 1 or 0 for the book in buyBookId. The response is passed to AutoBuyCallback, which
     * does nothing with it.
     */
    private fun updateAutoBuy(autoBuy: Boolean) {
        BookApi.instance().updateAutoBuyState(
            context,
            AppPrefs.getUserId(), buyBookId, if (autoBuy) 1 else 0,
            AutoBuyCallback()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent and kept in rootView, which onViewCreated and onStart search
        // for their views.
        rootView = View.inflate(context, R.layout.dialog_speech_paying, null)
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PayCallback) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog exists. Without a BottomSheetDialog there is nothing to adjust.
        val dialog: BottomSheetDialog = this.dialog as BottomSheetDialog? ?: return
        val bottomSheetFrameLayout = dialog.delegate
            .findViewById<View>(R.id.design_bottom_sheet)

        if (bottomSheetFrameLayout != null && activity != null) {
            try {
                // A missing mask view throws here. The catch below then skips the constraint and
                // mask changes, but the background is still made transparent.
                val viewMask: View =
                    bottomSheetFrameLayout.findViewById<View>(R.id.pay_view_mask)!!
                // Ties the mask's bottom edge to the first visible section, checked in this order:
                // free-book panel, normal purchase, super-unlock. The mask then covers exactly the
                // panel being shown.
                if (freeBookGroup != null) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(bottomSheetFrameLayout.findViewById<ConstraintLayout>(R.id.root_cl))
                    if (freeBookGroup!!.visibility == View.VISIBLE) {
                        constraintSet.connect(
                            viewMask.id, ConstraintSet.BOTTOM,
                            freeBookGroup!!.id, ConstraintSet.BOTTOM
                        )
                    } else if (normalPayWrapper!!.visibility == View.VISIBLE) {
                        constraintSet.connect(
                            viewMask.id, ConstraintSet.BOTTOM,
                            normalPayWrapper!!.id, ConstraintSet.BOTTOM
                        )
                    } else if (superUnlockWrapper!!.visibility == View.VISIBLE) {
                        constraintSet.connect(
                            viewMask.id, ConstraintSet.BOTTOM,
                            superUnlockWrapper!!.id, ConstraintSet.BOTTOM
                        )
                    }
                    constraintSet.applyTo(bottomSheetFrameLayout.findViewById<ConstraintLayout>(R.id.root_cl))
                }

                val info = ReadSettingManager.getInstance().getReadSettingInfo()
                // The mask is shown only in night mode, so it darkens the sheet only in that mode.
                if (info != null && info.isNight()) {
                    viewMask.visibility = View.VISIBLE // 夜间模式显示遮罩
                } else {
                    viewMask.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Makes the sheet container transparent, so that only the inflated layout's own
            // background shows.
            bottomSheetFrameLayout.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, because the dialog is built from this style after onCreate
        // returns.
        setStyle(STYLE_NORMAL, R.style.YYDialog2)
    }


    /**
     * Receives the result of the auto-buy update and does nothing with success or failure.
     */
    internal class AutoBuyCallback : ApiListener {
        override fun onResponse(response: ApiResponse) {
        }

        override fun onFailure(code: Int, msg: String) {
        }
    }

    /**
     * A host activity that implements this interface is picked up in onAttach.
     */
    interface PayCallback {
        fun buyVideoCompleted()

        fun saveSuperUnlockRange(
            chapterId: Int,
            chapterCount: Int,
            superUnlock: Boolean,
            showAd: Boolean
        )
    }

    companion object {
        private fun compareChapters(o1: ChapterInfo, o2: ChapterInfo): Int {
            // Orders chapters by ascending id. Integer.compare avoids the overflow that
            // subtracting two ids could cause.
            return Integer.compare(o1.getChapterID(), o2.getChapterID())
        }
    }
}

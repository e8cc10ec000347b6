/*
 * Drives a home-screen widget that shows the last-read book with a cover thumbnail and opens the
 * app from either the book area or a benefit area. updateWidgetViews chooses the book, builds one
 * RemoteViews with both click intents and pushes it to every instance. It runs on system updates,
 * on the custom ACTION_UPDATE broadcast and from fetchAward. When the first instance is placed,
 * fetchAward also claims a VIP time award from the server, extends the stored VIP end date and
 * shows a toast, and a multi-process flag stops further claims after one success. Placement and
 * removal of the widget are reported as statistics events.
 */
package com.evveza.adreader.widget.desktop

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.AppWidgetTarget
import com.google.gson.reflect.TypeToken
import com.lrz.multi.MultiProcessStore
import com.evveza.adreader.R
import com.evveza.adreader.activity.ShortcutActivity
import com.evveza.adreader.bean.app.WidgetAwardBean
import com.evveza.adreader.stat.AppPrefs
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.core.shelf.BookShelfManager
import com.evveza.adreader.model.BookShelfItem
import com.evveza.adreader.model.UserVipInfo
import com.evveza.adreader.service.api.DeskTopAwardApi
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.util.GlobalState
import com.evveza.adreader.view.ToastUtil
import com.evveza.common.YYHandler
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.evveza.common.util.Util
import com.evveza.data.conf.AppWidget2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class AppBenefitWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The ids are not used, because the rebuilt views are applied to the whole widget
        // component.
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        updateWidgetViews(context)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Runs when the last instance is removed.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        val paramMap = HashMap<String, String>()
        paramMap.put("type", "2")
        StatisticsManager.getInstance().reportEvent("56-1-5", "show",
            StatisticsManager.getInstance().buildParams(0, "", paramMap))
    }

    /**
     * Runs when the first instance is added; fetchAward is posted to the UI thread, and its first
     * step refreshes the views.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        YYHandler.getInstance().runOnUi { fetchAward(this, context) }

        val paramMap = HashMap<String, String>()
        paramMap.put("type", "2")
        StatisticsManager.getInstance().reportEvent("56-1-6", "show",
            StatisticsManager.getInstance().buildParams(0, "", paramMap))
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled and the rest;
        // only the custom action is handled here.
        super.onReceive(context, intent)
        if (TextUtils.equals(intent.action, ACTION_UPDATE)) {
            updateWidgetViews(context)
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag", "RemoteViewLayout")
    private fun updateWidgetViews(context: Context) {
        // Prefers the book held in GlobalState when its id is all digits and the book is on the
        // shelf. Otherwise it falls back to the JSON saved under shortcut_last_book, and to null
        // when that is empty, which selects the default branch below.
        val id = GlobalState.getInstance().getBookId()
        val bookShelfItem: BookShelfItem? = if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(
                id
            ) && GlobalState.getInstance().isBookOnShelf()
        ) {
            BookShelfManager.getInstance().getBookById(id.toInt())
        } else {
            val lastBookInfo =
                AppUtils.getString2("shortcut_last_book", "")
            if (!TextUtils.isEmpty(lastBookInfo)) {
                Util.Gson.fromJson(lastBookInfo, BookShelfItem::class.java)
            } else {
                null
            }
        }

        val viewContext =
            RemoteViews(context.packageName, R.layout.app_widget_benefit)
        val lastReadIntent = Intent(context, ShortcutActivity::class.java)
        if (bookShelfItem != null) {
            val chapterNum = bookShelfItem.chapterIndex - bookShelfItem.bookId
            viewContext.setTextViewText(
                R.id.tv_read_history,
                context.getString(R.string.widget_benefit_history_desc, chapterNum.toString())
            )
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (appWidgetManager != null) {
                val appWidgetIds =
                    appWidgetManager.getAppWidgetIds(
                        ComponentName(
                            context,
                            AppBenefitWidget::class.java
                        )
                    )
                // With no placed instance, no cover load starts. Glide loads the cover
                // asynchronously, scaled to 30x40dp with 2dp rounded corners and decoded as
                // RGB_565. The AppWidgetTarget then updates only the first widget id, and the
                // placeholder shows until the bitmap arrives.
                if (appWidgetIds != null && appWidgetIds.size > 0) {
                    Glide.with(context).asBitmap().load(bookShelfItem.bookCover)
                        .transform(RoundedCorners(DensityUtil.dp2px(2.0f)))
                        .override(DensityUtil.dp2px(30.0f), DensityUtil.dp2px(40.0f))
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ic_widget_book_cover).into(
                            AppWidgetTarget(
                                context,
                                R.id.iv_book_pic,
                                viewContext,
                                appWidgetIds[0]
                            )
                        )
                }
            }
            // Type 9 makes ShortcutActivity open this book at the saved chapter; type 8, which has
            // no book extras, is used when no book was found.
            lastReadIntent.putExtra("shortcut_bundle_type", 9)
            lastReadIntent.putExtra("key_book_id", bookShelfItem?.bookId.toString())
            lastReadIntent.putExtra(
                "key_chapter_id",
                bookShelfItem?.chapterIndex.toString()
            )
        } else {
            viewContext.setImageViewResource(R.id.iv_book_pic, R.drawable.ic_widget_book_cover)
            viewContext.setTextViewText(
                R.id.tv_read_history,
                context.getString(R.string.widget_benefit_default_history_desc)
            )
            lastReadIntent.putExtra("shortcut_bundle_type", 8)
        }
        // REORDER_TO_FRONT brings an existing ShortcutActivity forward instead of starting another
        // copy.
        lastReadIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // The version split exists because PendingIntent.FLAG_IMMUTABLE is only available from API
        // 23.
        viewContext.setOnClickPendingIntent(
            R.id.ll_book_container, if (Build.VERSION.SDK_INT >= 23) {
                // Request codes 11 and 12 keep the two click intents distinct; both share the same
                // component, so with equal codes FLAG_UPDATE_CURRENT would make one overwrite the
                // other's extras. Below API 23 codes 11 and 0 are used.
                PendingIntent.getActivity(
                    context,
                    11,
                    lastReadIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    11,
                    lastReadIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        )

        // Type 7 routes a click on the benefit area.
        val gotoTakeoutActivity = Intent(context, ShortcutActivity::class.java);
        gotoTakeoutActivity.putExtra("shortcut_bundle_type", 7);
        gotoTakeoutActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        viewContext.setOnClickPendingIntent(
            R.id.ll_benefit_container, if (Build.VERSION.SDK_INT >= 23) {
                PendingIntent.getActivity(
                    context,
                    12,
                    gotoTakeoutActivity,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    0,
                    gotoTakeoutActivity,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        )

        // Pushes text, images and click intents to every instance at once; the cover can still
        // arrive later through the Glide target.
        val componentName = ComponentName(context, AppBenefitWidget::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager?.updateAppWidget(componentName, viewContext)
    }

    companion object {
        const val TAG = "AppBenefitWidget"

        const val ACTION_UPDATE: String = "action_benefit_update"

        /**
         * Lives in the companion so onEnabled can post it while it still calls the widget's
         * private updateWidgetViews.
         */
        private fun fetchAward(widget: AppBenefitWidget, context: Context) {

            widget.updateWidgetViews(context)
            val appWidgetLocal: AppWidget2 =
                MultiProcessStore.INSTANCE.get(AppWidget2::class.java)
            // Once a claim has succeeded, the flag stays set across processes and no request is
            // sent. A failed, empty or non-positive response leaves the flag clear, so a later
            // onEnabled tries again.
            if (appWidgetLocal.isGetWidgetAward){
                return
            }
            DeskTopAwardApi().getDeskTopAward(
                context,
                "2",
                object : ApiListener {
                    @SuppressLint("SimpleDateFormat")
                    override fun onResponse(apiResponse: ApiResponse?) {
                        if (apiResponse == null) {
                            return
                        }
                        // Any non-zero code is treated as no award.
                        val code: Int = apiResponse.getCode()
                        if (code != 0) {
                            return
                        }
                        val dataBean = AppUtils.convertObjectWithType(
                            apiResponse.getData(),
                            object : TypeToken<WidgetAwardBean?>() {}.getType()) as WidgetAwardBean
                        // Only a positive amount is applied.
                        if (dataBean.getAmount() <= 0) {
                            return
                        }
                        // The extension starts from the cached VIP end time, parsed as yyyy-MM-dd
                        // HH:mm:ss, when VIP info is stored, and from the current time when none
                        // is.
                        val userVipInfoInString =
                            AppUtils.getString2("user_vip_info", "")
                        val vipEndDate = Date()
                        if (TextUtils.isEmpty(userVipInfoInString)) {
                            vipEndDate.setTime(System.currentTimeMillis())
                        } else {
                            val userVipInfo =
                                AppUtils.parseJson(userVipInfoInString, UserVipInfo::class.java) as UserVipInfo
                            val sdf =
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            vipEndDate.setTime(sdf.parse(userVipInfo.vipEndTime).getTime())
                        }

                        // unit: 1 = days, 2 = minutes, 3 = hours
                        var additional = 0L
                        // For example, amount 2 with unit 1 adds 172,800,000 ms, amount 30 with
                        // unit 2 adds 1,800,000 ms, and amount 3 with unit 3 adds 10,800,000 ms.
                        // Any other unit adds 0, and the unchanged date is still saved.
                        when (dataBean.getUnit()) {
                            1 -> {
                                additional = dataBean.getAmount() * 1000L * 60L * 60L * 24L
                            }

                            2 -> additional = dataBean.getAmount() * 60 * 1000L
                            3 -> additional = dataBean.getAmount() * 60 * 60 * 1000L
                        }

                        vipEndDate.setTime(vipEndDate.getTime() + additional)
                        AppPrefs.saveVipEndDate(vipEndDate)
                        // Reads the store again and marks the award as claimed only after the new
                        // end date is saved.
                        val appWidgetLocal: AppWidget2 =
                            MultiProcessStore.INSTANCE.get(AppWidget2::class.java)
                        appWidgetLocal.setGetWidgetAward(true)
                        // The toast is shown on the UI thread.
                        YYHandler.getInstance().runOnUi { showAward(dataBean, context) }
                    }

                    // Failures are dropped silently, and the claimed flag stays clear for a later
                    // attempt.
                    override fun onFailure(code: Int, msg: String?) {
                        return
                    }

                    // Maps the unit to a label for the toast text. An unknown unit shows no toast
                    // and reports no event, even though the award was already saved.
                    private fun showAward(dataBean: WidgetAwardBean, context: Context) {
                        var unitStr = ""
                        when (dataBean.getUnit()) {
                            1 -> {
                                unitStr = "天"
                            }

                            2 -> unitStr = "分钟"
                            3 -> unitStr = "小时"
                            else -> {
                                unitStr = ""
                            }
                        }

                        if (!TextUtils.isEmpty(unitStr)) {
                            val showToastTxt = context.getString(
                                R.string.dialog_new_award_content,
                                dataBean.getAmount().toString(),
                                unitStr,
                                "VIP"
                            )
                            ToastUtil.showTypedToast(context, 1, showToastTxt)
                            val map = HashMap<String, String>()
                            map.put("type", "3")
                            StatisticsManager.getInstance().reportEvent("30-10-4", "show",
                                StatisticsManager.getInstance().buildParams(0, "",
                                    map))
                        }
                    }
                })
        }
    }
}

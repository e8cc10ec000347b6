/*
 * Shows a non-cancelable promotion dialog whose content comes from a PullActBean handed over
 * through the fragment arguments by newInstance. onCreateDialog makes the window transparent and
 * blocks back-press and outside-touch dismissal, and onStart sizes the window from the screen
 * width. onViewCreated fills the image, text and button, records in DefaultKV that the dialog was
 * shown, and logs a show event. Both buttons log a click event and then dismiss. onDismiss then
 * calls the optional listener and clears DialogManager's current dialog.
 */
package com.evveza.adreader.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.bean.app.PullActBean
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.util.ImageLoaderUtils
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2
import com.evveza.adreader.view.dlg.m3.DialogManager
import com.evveza.common.database.DefaultKV
import com.evveza.common.util.ScreenUtils
import com.evveza.common.util.Util
import java.util.HashMap

class PullActDialog : BaseDialogFragment2() {

    /**
     * Set through setDismissListener rather than the arguments Bundle; when null, dismissal simply
     * skips the callback.
     */
    private var dismissListener: DismissListener? = null

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    companion object {
        @JvmStatic
        fun newInstance(bean: PullActBean): PullActDialog {
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            val dialog = PullActDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // With both flags off, only the two buttons in onViewCreated close the dialog, so every
        // user-driven close is logged as a click.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pull_act, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs before DialogManager is cleared, and this happens on every dismissal
        // path, including the immediate dismissal when the bean is missing.
        dismissListener?.onDismiss()
        DialogManager.getInstance().clearCurrent()
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        dialog?.window?.let { window ->
            val attributes = window.attributes
            // dialog keeps a 288:380 width-to-height ratio
            attributes.width = (ScreenUtils.getScreenWidth(context)) - DensityUtil.dpToPx(72f)
            // Integer arithmetic; on a 1080 px screen where 72 dp is 216 px, the width is 864 and
            // the height is 864*380/288 = 1140.
            attributes.height = attributes.width * 380 / 288
            window.attributes = attributes
        }
    }

    @SuppressLint("InlinedApi", "StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bean dismisses right away, so nothing is written to DefaultKV and no show
        // event is logged.
        val bean = (arguments?.getSerializable("bean") as PullActBean?)
        if (bean == null) {
            dismissAllowingStateLoss()
            return
        }
        // Only prizeType 1 and 2 have labels; any other value yields an empty label in the content
        // text.
        val prizeName = when (bean.prizeType) {
            1 -> "VIP"
            2 -> "免广告"
            else -> ""
        }
        // Units 1, 2 and 3 map to day, minute and hour labels; an unknown unit leaves the time
        // label empty.
        val time = when (bean.unit) {
            1 -> "天"
            2 -> "分钟"
            3 -> "小时"
            else -> ""
        }
        val bgImg = view.findViewById<ImageView>(R.id.iv_bg)
        val bgParams = bgImg.layoutParams
        // Uses the same width as the window in onStart; with the 864 px example, the image height
        // is 864*325/288 = 975.
        bgParams.width = (ScreenUtils.getScreenWidth(context)) - DensityUtil.dpToPx(72f)
        bgParams.height = bgParams.width * 325 / 288
        bgImg.layoutParams = bgParams
        // A null or empty imageUrl falls back to the bundled drawable instead of a network load.
        if (bean.imageUrl.isNullOrEmpty()) {
            bgImg.setImageResource(R.drawable.icon_pull_act_dlg_bg)
        } else {
            ImageLoaderUtils.ImageLoader.load(bgImg, bean.imageUrl)
        }
        val content = view.findViewById<TextView>(R.id.tv_content)
        // The format arguments are the amount, the time-unit label and the prize label, in that
        // order.
        content.text =  resources.getString(R.string.dialog_pull_act_content, bean.amount.toString(), time, prizeName)
        val cp = content.layoutParams as RelativeLayout.LayoutParams
        // The margin scales with the image width so the text stays at the same spot on the
        // background; for 864 px, 864*159/288 = 477.
        cp.bottomMargin = bgParams.width * 159 / 288
        content.layoutParams=cp
        val btn = view.findViewById<TextView>(R.id.tv_btn)
        // Without a jumpText, the button shows a fixed acknowledgement label.
        btn.text=if (bean.jumpText.isNullOrEmpty()) "我知道了" else bean.jumpText
        val bp=btn.layoutParams as RelativeLayout.LayoutParams
        // Only jumpButtonLoc 1 centers the button; every other value right-aligns it with a 36 dp
        // margin.
        if(bean.jumpButtonLoc==1) {
            bp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE)
        }else{
            bp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            bp.rightMargin=Util.Size.dp2px(36f)
        }
        // Logs type "1" with the rewardMode, opens jumpUrl only when it is non-empty, and
        // dismisses either way.
        btn.setOnClickListener {
            val exParams = HashMap<String, String>()
            exParams["type"] = "1"
            exParams["rewardMode"] = bean.rewardMode.toString()
            StatisticsManager.getInstance()
                .trackEvent("30-10-3", "click", StatisticsManager.getInstance().buildParams(0, "", exParams))
            if (!bean.jumpUrl.isNullOrEmpty()) {
                AppUtils.openJumpUrl(activity, bean.jumpUrl, "", "")
            }
            dismissAllowingStateLoss()
        }
        // The close control logs the same event with type "2" and never opens a URL.
        view.findViewById<View>(R.id.tv_close).setOnClickListener {
            val exParams = HashMap<String, String>()
            exParams["type"] = "2"
            exParams["rewardMode"] = bean.rewardMode.toString()
            StatisticsManager.getInstance()
                .trackEvent("30-10-3", "click", StatisticsManager.getInstance().buildParams(0, "", exParams))
            dismissAllowingStateLoss()
        }

        // remember that the activity dialog was shown
        if (bean.rewardMode == 2) {
            DefaultKV.getInstance(EvveZaApplication.getContext())
                .putValue("key_pull_act_new_book_dlg_time", System.currentTimeMillis())
        } else {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_pull_act_config", "")
        }
        // The day is stored as a yyyyMMdd string whatever the rewardMode.
        DefaultKV.getInstance(EvveZaApplication.getContext())
            .putValue("key_last_date_show_pull_act", Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd"))
        // Runs on each onViewCreated, so if the view is recreated, the KV writes and this show
        // event repeat.
        val exParams = HashMap<String, String>()
        exParams["rewardMode"] = bean.rewardMode.toString()
        StatisticsManager.getInstance()
            .trackEvent("30-10-2", "show", StatisticsManager.getInstance().buildParams(0, "", exParams))
    }

    /**
     * Implemented by callers that need to know when the dialog goes away.
     */
    interface DismissListener {
        fun onDismiss()
    }
}

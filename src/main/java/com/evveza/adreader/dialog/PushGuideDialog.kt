/*
 * Shows a non-cancelable dialog asking the user to turn on push notifications. onViewCreated binds
 * the top image and the two buttons and logs a show event. onStart, which the fragment lifecycle
 * calls after onViewCreated, then sizes the window and scales the top image to match. The confirm
 * button records the user's agreement in DefaultKV. It then either confirms with a toast or sends
 * the user to the system notification settings.
 */
package com.evveza.adreader.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.ToastUtil
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2
import com.evveza.adreader.view.dlg.m3.DialogManager
import com.evveza.common.ClickUtil
import com.evveza.common.database.DefaultKV
import com.evveza.common.util.ScreenUtils
import java.util.HashMap

class PushGuideDialog : BaseDialogFragment2() {

    /**
     * Assigned in onViewCreated and read in onStart; the lifecycle order guarantees it is set
     * before onStart uses it.
     */
    private lateinit var guideTopImage: ImageView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back press and outside taps are ignored, so the dialog closes only through the two
        // buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_push_guide, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Unlike PullActDialog, there is no dismiss callback; only DialogManager's current dialog
        // is cleared.
        DialogManager.getInstance().clearCurrent()
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        dialog?.window?.let { window ->
            val attributes = window.attributes
            // On a 1080 px screen where 100 dp is 300 px, the width becomes 780.
            attributes.width = (ScreenUtils.getScreenWidth(context)) - DensityUtil.dpToPx(100f)
            window.attributes = attributes
            // top image spans the dialog width with a 260:106 ratio
            val lp: ViewGroup.LayoutParams = guideTopImage.layoutParams
            lp.width = attributes.width
            // For a 780 px width, the height is 780*106/260 = 318 (integer division).
            lp.height = lp.width * 106 / 260
            guideTopImage.layoutParams = lp
        }
    }

    @SuppressLint("InlinedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideTopImage = view.findViewById(R.id.push_guide_iv_top)
        // Cancel only logs its event and dismisses, without touching key_user_agree_push.
        view.findViewById<TextView>(R.id.push_guide_cacle_btn).setOnClickListener {
            StatisticsManager.getInstance().trackEvent("30-9-2", "click", HashMap())
            dismissAllowingStateLoss()
        }

        view.findViewById<TextView>(R.id.push_guide_ok_btn).setOnClickListener {
            // Rapid repeat taps are ignored, so the event, KV write and settings launch happen at
            // most once per burst.
            if (ClickUtil.isFastDoubleClick()) return@setOnClickListener
            // Skips everything when the fragment is detached or the activity is finishing, since
            // the toast and the settings launch both need the activity.
            if (activity == null || requireActivity().isFinishing) {
                return@setOnClickListener
            }
            StatisticsManager.getInstance().trackEvent("30-9-3", "click", HashMap())
            // Agreement is stored before the permission check, so it is recorded even if the user
            // then leaves notifications off in settings.
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", true)
            // If notifications are already enabled, only a confirmation toast is shown; otherwise
            // the app's notification settings screen opens.
            if (AppUtils.isNotificationEnabled(context)) {
                ToastUtil.show(activity, "成功开启推送", 0)
            } else {
                AppUtils.openNotificationSettings(activity, Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            }

            // Dismisses in both branches, after the toast or the settings launch.
            dismissAllowingStateLoss()
        }

        // Logged once per onViewCreated, after the click listeners are attached.
        StatisticsManager.getInstance().trackEvent("30-9-1", "show", HashMap())
    }
}

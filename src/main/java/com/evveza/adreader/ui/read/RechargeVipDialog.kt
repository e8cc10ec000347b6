/*
 * Dialog fragment that asks the user to recharge VIP and hands the recharge action to its host
 * activity. The host must implement RechargeVipListener: it is taken in onAttach and dropped in
 * onDetach. onViewCreated binds the close button and checks the network, then binds recharge,
 * applies night mode and reports a show event. onCreateDialog makes the background transparent and
 * blocks cancel by back press or outside touch. onStart sizes the window to a fixed aspect ratio,
 * and onDismiss clears the DialogManager's current entry.
 */
package com.evveza.adreader.ui.read

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evveza.adreader.R
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.ToastUtil
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2
import com.evveza.adreader.view.dlg.m3.DialogManager
import com.evveza.adreader.view.nightview.NightRelativeLayout
import com.evveza.common.ClickUtil
import com.evveza.common.util.ScreenUtils
import com.evveza.common.util.Util
import java.util.HashMap

class RechargeVipDialog : BaseDialogFragment2() {

    var rechargeListener: RechargeVipListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any context that does not implement RechargeVipListener throws a
        // RuntimeException.
        if (context is RechargeVipListener) {
            rechargeListener = context
        } else {
            throw RuntimeException("$context must implement listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once detached, a late recharge tap reaches no listener, because onRechargeClick uses ?.
        // on this null field.
        rechargeListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_guide_recharge_vip, container, false)
    }

    @SuppressLint("InlinedApi", "StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Offline, only the close button is bound, so the recharge button does nothing and the
        // show event is not reported.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
        if (!Util.Network.isConnected()) {
            ToastUtil.show(activity, "当前无网络，请稍后再试", Toast.LENGTH_SHORT)
            return
        }
        view.findViewById<TextView>(R.id.tv_btn).setOnClickListener { onRechargeClick(it) }

        // Night mode is applied only online, since the offline branch returns before this point.
        if (ReadSettingManager.getInstance().getSettingInfo().isNight) {
            view.findViewById<NightRelativeLayout>(R.id.root_view).applyNightMode()
        }

        //统计
        val params: Map<String?, String?> = HashMap()
        StatisticsManager.getInstance().reportEvent("30-10-5", "show", params)
    }

    private fun onRechargeClick(view: View?) {
        // Taps on the same view id that ClickUtil judges too fast are ignored, so a burst of taps
        // gives one goRechargeVip call; a null view would throw here.
        if (ClickUtil.isFastDoubleClick(view!!.id)) return
        rechargeListener?.goRechargeVip()
    }

    private fun onCloseClick(view: View?) {
        if (ClickUtil.isFastDoubleClick(view!!.id)) return
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Neither back press nor an outside touch closes the dialog, so within this class only the
        // close button dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        if (activity != null && activity!!.windowManager != null && activity!!.windowManager.defaultDisplay != null) {
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
        }
        val dialog = dialog
        if (null != dialog) {
            val window = dialog.window
            if (window != null) {
                val lp = window.attributes
                // Width is the screen width less 100dp, and height keeps a 260:317 ratio. For a
                // 1080px screen where 100dp is 300px, that gives 780 wide and 780*317/260 = 951
                // high, using integer division.
                lp.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(100f)
                lp.height = lp.width * 317 / 260
                window.attributes = lp
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including the close button and any dismiss by the host, so
        // DialogManager is told each time.
        DialogManager.getInstance().clearCurrent()
    }

    interface RechargeVipListener {
        fun goRechargeVip()
    }

    companion object {
        @JvmStatic
        fun newInstance(): RechargeVipDialog {
            return RechargeVipDialog()
        }
    }
}

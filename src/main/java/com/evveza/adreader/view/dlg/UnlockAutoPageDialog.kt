/*
 * Shows a dialog that offers to unlock auto page turning in one of two ways: a VIP purchase, or an
 * exchange of coins for the price passed in. newInstance packs the coin price and a login
 * requirement into a Bundle, and onViewCreated reads them back and wires the close, VIP and
 * exchange clicks. onStart sizes the window. Results go to the host through UnlockListener, which
 * must be set with setListener before the user taps; onDestroy drops it. Show and click events are
 * reported to StatisticsManager.
 */
package com.evveza.adreader.view.dlg

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2
import com.evveza.adreader.bean.app.ReadSettingInfo
import com.evveza.adreader.stat.AppPrefs
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.ToastUtil
import com.evveza.common.database.DefaultKV
import com.evveza.common.ui.recycle.inter.OnTimeClickListener
import com.evveza.common.util.ScreenUtils
import com.evveza.common.util.Util
import java.util.HashMap

class UnlockAutoPageDialog : BaseDialogFragment2() {

    /**
     * Nullable because the host may never set it and onDestroy clears it; every call site checks
     * for null first.
     */
    private var listener: UnlockListener? = null

    fun setListener(listener: UnlockListener) {
        this.listener = listener
    }

    override fun getResId(): Int {
        return R.layout.dialog_unlock_auto_page
    }

    private fun onCloseClick(view: View?) {
        dismissDialog()
    }

    /**
     * Without a connection only an error toast is shown; neither the callback nor the click event
     * fires.
     */
    private fun onOpenVipClick(view: View?) {
        if (!Util.Network.isConnected()) {
            ToastUtil.showToast(EvveZaApplication.getContext(), R.string.http_error, 0)
        } else {
            if (listener != null) {
                listener!!.onConfirm()
            }
            StatisticsManager.getInstance().reportEvent("12-64-2", "click", HashMap())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the app's dialog theme.
        setStyle(1, R.style.dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the host so a destroyed dialog keeps no reference to it.
        listener = null
    }

    /**
     * The width is set here because the Dialog window exists only once the fragment has started.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                val layoutParams = window.getAttributes()
                // Leaves a 100dp gap split across both sides, so on a 360dp-wide screen the dialog
                // is 260dp wide; the height stays as the layout gives it.
                layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dp2px(100.0f)
                window.setAttributes(layoutParams)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(true)
        getDialog()?.setCanceledOnTouchOutside(true)
        // Defaults for missing arguments: an empty price, which turns the exchange click into a
        // no-op past the network and login checks, and no login requirement.
        var coinNum = ""
        var isNeedLogin = false
        val arguments = getArguments()
        if (arguments != null) {
            coinNum = arguments.getString("coinNum") ?: ""
            isNeedLogin = arguments.getBoolean("isNeedLogin")
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener { v -> onCloseClick(v) })
        view.findViewById<View>(R.id.open_vip_bg).setOnClickListener(View.OnClickListener { v -> onOpenVipClick(v) })
        val tvExcAutoPage = view.findViewById<TextView>(R.id.tv_exc_auto_page)
        tvExcAutoPage.setText(getResources().getString(R.string.coin_exc_auto_page_content, coinNum))
        val finalCoinNum = coinNum
        val finalIsNeedLogin = isNeedLogin
        tvExcAutoPage.setOnClickListener(object : OnTimeClickListener() {
            override fun onTimeClick(v: View?) {
                if (!Util.Network.isConnected()) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), R.string.http_error, 0)
                    return
                }
                // A user who must log in first is sent to onLogin with the exchange event's trace
                // id, and no coin check is made.
                if (finalIsNeedLogin && !AppPrefs.isLogin()) {
                    if (listener != null) {
                        listener!!.onLogin("12-64-3")
                    }
                    return
                }
                // The exchange only proceeds for a non-empty, all-digit price; otherwise nothing
                // happens and no event is reported.
                if (!TextUtils.isEmpty(finalCoinNum) && TextUtils.isDigitsOnly(finalCoinNum)) {
                    // The balance comes from the locally cached coin count, which is 0 when none
                    // is stored.
                    val userCoinNum: Int = DefaultKV.getInstance(
                        EvveZaApplication.getContext()
                    )
                        .getValue("key_user_coin_num", 0)
                    // For example, price "30" with 30 cached coins calls onClickCoinExc, while 25
                    // cached coins shows a text toast instead; the click event is reported in both
                    // cases.
                    if (userCoinNum >= finalCoinNum.toInt()) {
                        if (listener != null) {
                            listener!!.onClickCoinExc()
                        }
                    } else {
                        ToastUtil.showTextToast(EvveZaApplication.getContext(), "账号不足", 0)
                    }
                    StatisticsManager.getInstance().reportEvent("12-64-3", "click", HashMap())
                }
            }
        })
        val viewNightMask: View = view.findViewById(R.id.view_night_mask)
        // The mask dims the dialog to match the reader's night mode and stays hidden when no
        // settings exist.
        val info: ReadSettingInfo? = ReadSettingManager.getInstance().getReadSettingInfo()
        if (info != null && info.isNight()) {
            viewNightMask.setVisibility(View.VISIBLE)
        } else {
            viewNightMask.setVisibility(View.GONE)
        }
        StatisticsManager.getInstance().reportEvent("12-64-1", "show", HashMap())
    }

    /**
     * Host callbacks: onConfirm for the VIP button, onClickCoinExc when the cached balance covers
     * the price, and onLogin with a statistics trace id when login is required first.
     */
    interface UnlockListener {
        fun onConfirm()
        fun onClickCoinExc()
        fun onLogin(trace: String)
    }

    companion object {
        const val TAG = "UnlockAutoPageDlg"
        @JvmStatic
        fun newInstance(coinNum: String, isNeedLogin: Boolean): UnlockAutoPageDialog {
            val dialog = UnlockAutoPageDialog()
            val bundle = Bundle()
            bundle.putString("coinNum", coinNum)
            bundle.putBoolean("isNeedLogin", isNeedLogin)
            dialog.setArguments(bundle)
            return dialog
        }
    }
}

/*
 * Base activity whose onCreate sets the subclass layout, applies the reading night-mode overlay,
 * makes the status bar transparent with dark icons, records a host context, and then lets the
 * subclass build its views. Subclasses supply the layout ID and initViews, and a context set
 * through setHostContext before onCreate is kept.
 */
package com.evveza.adreader.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.bean.app.ReadSettingInfo
import com.evveza.adreader.ui.read.ReadSettingManager

/**
 * Activity基类
 * 所有的Activity基类,控制所有子Activity的共性操作
 */
abstract class BaseActivityKt : BaseActivity() {

    /**
     * Set to the activity itself in onCreate unless a caller has already set another context.
     */
    private var hostContext: Context? = null

    @SuppressLint("InflateParams")
    fun initModeNight() {
        val info: ReadSettingInfo? = ReadSettingManager.getInstance().getReadSettingInfo()
        if (info != null) {
            // A new overlay is added only while no view with the ID v_night is found, so later
            // calls toggle the found view instead.
            val backVew = findViewById<View>(R.id.v_night)
            if (info.isNight()) {
                if (backVew != null) {
                    backVew.visibility = View.VISIBLE
                } else {
                    // -1 is MATCH_PARENT, so the inflated overlay covers the whole content area
                    // above the existing layout.
                    val lp = ConstraintLayout.LayoutParams(-1, -1)
                    val view: View = LayoutInflater.from(this)
                        .inflate(R.layout.layout_night_mode_bg, null)
                    addContentView(view, lp)
                }
            } else {
                // In day mode, a missing overlay needs no action. A null settings info leaves the
                // screen unchanged.
                if (backVew != null) {
                    backVew.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // Runs after setContentView so findViewById can see the subclass layout.
        initModeNight()
        initImmersionBar()

        if (hostContext == null) {
            hostContext = this
        }
        // Runs last, after the host context is set, so subclasses can use getHostContext here.
        initViews()
    }

    protected fun getHostContext(): Context? {
        return hostContext
    }

    protected fun setHostContext(hostContext: Context?) {
        this.hostContext = hostContext
    }

    /**
     * 初始化ImmersionBar
     */
    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * 绑定布局
     */
    protected abstract fun getLayoutResId(): Int

    /**
     * 初始化View
     */
    protected abstract fun initViews()
}

/*
 * Shows an explanation screen for the basic-function mode, with a checkbox that opens a
 * confirmation dialog when it is ticked. The dialog's arguments travel in a Bundle, and its answer
 * comes back through confirmDialogResult, the AuthCallback method. That method sets the running
 * mode to 2, stores 2 as the enter mode only when no value was stored before, and relaunches
 * SplashActivity in a cleared task. The back button just finishes the activity.
 */
package com.evveza.adreader.ui.splash

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import com.evveza.adreader.R
import com.evveza.adreader.activity.SplashActivity
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.dialog.AuthListener
import com.evveza.common.database.DefaultKV
import com.evveza.data.AppState

class BaseModeDetailActivity : BaseActivity(), AuthListener.AuthCallback {

    private lateinit var mCheckBox: CheckBox


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_base_mode_detail)
        initViews()

        // This runs on every onCreate, so recreating the activity logs the "show" event again.
        StatisticsManager.getInstance()
            .onEvent("59-3-1", "show", HashMap())
    }

    private fun initViews() {

        findViewById<TextView>(R.id.top_bar_title).text = "关于基本功能模式"
        findViewById<TextView>(R.id.tv_tips_content).text = HtmlCompat.fromHtml(
            resources.getString(R.string.base_mode_detail_content),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        mCheckBox = findViewById(R.id.cb_base_mode)
        // Only a tick opens the dialog. Unticking does nothing, and nothing here unticks the box
        // again.
        mCheckBox.setOnClickListener {
            if (mCheckBox.isChecked) {
                val bundle = Bundle().apply {
                    putString("title", "温馨提示")
                    putString("content", "已切换为基本功能模式，请您重新启动应用")
                    putString("okbtn", "我知道了")
                    putString("tag", "tag_change_mode_base")
                }
                val authListener = AuthListener.newInstance(bundle)
                authListener.show(supportFragmentManager, "ConfirmDialogFragment")
            }
        }

        val l_backBtn = findViewById<AppCompatImageView>(R.id.top_bar_l_button)
        l_backBtn.setOnClickListener {
            finish()
        }
    }

    /**
     * Neither userTag nor leftBtn is read, so any result reported to this callback switches to
     * mode 2.
     */
    override fun confirmDialogResult(userTag: String?, leftBtn: Boolean) {
        AppState.instance.runningMode = 2
        val v: Int? = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(
            "key_enter_mode",
            -1
        )
        // A -1 result means nothing was stored, so 2 is saved. An earlier choice, such as 1, is
        // left unchanged, and only the in-memory runningMode becomes 2.
        if (v != null && v == -1) {
            DefaultKV.getInstance(EvveZaApplication.getContext())
                .putValue("key_enter_mode", 2)
        }
        val intent = Intent(this@BaseModeDetailActivity, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, including this
        // one, so the app restarts from the splash screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}

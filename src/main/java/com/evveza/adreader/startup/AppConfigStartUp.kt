/*
 * Runs as a background startup task ordered after MMKvInitStartUp, and only when both consent
 * flags are stored as true, it copies the saved red-dot link value from DefaultKV into
 * AppConfigManager.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DeviceInfoHelper.AppConfigManager
import com.evveza.common.database.DefaultKV

/**
 * Define：App 配置信息需要使用的信息
 */
class AppConfigStartUp : AndroidStartup<Void?>() {
    /**
     * Named by class so the startup library runs this task only after MMKvInitStartUp has
     * finished.
     */
    override fun dependenciesByName(): List<String>? {
        return listOf<String>(MMKvInitStartUp::class.java.name)
    }
    override fun create(context: Context): Void? {
        // Both flags default to false, so on a fresh install nothing is loaded.
        if (AppUtils.getBooleanValue(context, "user_agreement", false) && AppUtils.getBooleanValue(
                context,
                "user_privacy_next",
                false
            )
        ) {
            initAppConfig(context)
        }
        return null
    }

    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    /** 初始化App 配置信息 */
    private fun initAppConfig(context: Context) {
        // 加载应用保存的是否需要显示小红点
        AppConfigManager.getInstance()
            .setNeedShowRedDotLink(DefaultKV.getInstance(context).getValue("app_need_show_red_dot_link", ""))
    }
}

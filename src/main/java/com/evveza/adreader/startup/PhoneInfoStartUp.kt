/*
 * Requests the ad ID through AdIdManager on a background thread, ordered after MMKvInitStartUp,
 * and only when both user_agreement and user_privacy_next are stored as true. Otherwise it does
 * nothing.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DeviceInfoHelper.AdIdManager

// 用户同意协议后获取手机信息
class PhoneInfoStartUp : AndroidStartup<Void?>() {
    override fun dependenciesByName(): List<String>? {
        return listOf<String>(MMKvInitStartUp::class.java.name)
    }
    override fun create(context: Context): Void? {
        if (AppUtils.getBooleanValue(
                context, "user_agreement", false
            ) && AppUtils.getBooleanValue(
                context, "user_privacy_next", false
            )
        ) {
            AdIdManager.getInstance(context).requestAdId(context)
        }
        return null
    }
    override fun callCreateOnMainThread(): Boolean {
        return false
    }
    /**
     * The main thread does not wait for this task.
     */
    override fun waitOnMainThread(): Boolean {
        return false
    }
}

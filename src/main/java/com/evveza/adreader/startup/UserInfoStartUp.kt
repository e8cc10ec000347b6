/*
 * Loads the cached user info through UserInfoCache on a background thread, ordered after
 * MMKvInitStartUp, and only when both consent flags are true.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.adreader.util.AppUtils
import com.evveza.data.UserInfoCache

// 加载用户信息缓存
class UserInfoStartUp : AndroidStartup<Void?>() {
    override fun dependenciesByName(): List<String>? {
        return listOf<String>(MMKvInitStartUp::class.java.name)
    }
    override fun create(context: Context): Void? {
        if (AppUtils.getBooleanValue(context, "user_agreement", false)
            && AppUtils.getBooleanValue(context, "user_privacy_next", false)
        ) {
            UserInfoCache.INSTANCE.loadUserInfo(context)
        }
        return null
    }
    override fun callCreateOnMainThread(): Boolean {
        return false
    }
    /**
     * The main thread does not wait, so code running at launch cannot assume the user info is
     * already loaded.
     */
    override fun waitOnMainThread(): Boolean {
        return false
    }
}

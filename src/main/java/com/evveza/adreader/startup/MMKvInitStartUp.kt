/*
 * Initializes MMKV, DefaultKV, the multi-process store and the device IDs on the main thread, and
 * the main thread waits for it, so the tasks that depend on it can read stored values. It then
 * decides whether this launch counts as a builtin-book install and stores the answer in
 * AppGlobals.isBuiltinBook. That decision uses the obtain_builtin_book flag, the channel ID, the
 * device IDs and the saved sex value.
 */
package com.evveza.adreader.startup

import android.content.Context
import android.text.TextUtils
import com.lrz.multi.MultiProcessStore
import com.rousetime.android_startup.AndroidStartup
import com.tencent.mmkv.MMKV
import com.evveza.adreader.AppGlobals
import com.evveza.adreader.stat.AppPrefs
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DeviceInfoHelper.DeviceIdManager
import com.evveza.adreader.util.Gender
import com.evveza.common.database.DefaultKV
import com.evveza.data.StorageBridge
import java.util.regex.Pattern

/*
    Define：做MMKv 及相关存储组件的初始化工作
*/
class MMKvInitStartUp : AndroidStartup<Void?>() {
    override fun create(context: Context):Void? {
        // MMKV.initialize must run before any MMKV instance is opened, so it comes first.
        MMKV.initialize(context)
        DefaultKV.getInstance(context)

        // 初始化 multi 存储组件
        MultiProcessStore.INSTANCE.setStorage(StorageBridge())
        MultiProcessStore.init(context)
        // 提前获取设备Id
        DeviceIdManager.getInstance().init(context)

        AppGlobals.isBuiltinBook = parseBuiltinBookInfo(context)
        return null
    }
    override fun callCreateOnMainThread(): Boolean {
        return true
    }
    override fun waitOnMainThread(): Boolean {
        return true
    }

    /**
     * 判断是否是预装App, 解析内置書籍信息
     */
    private fun parseBuiltinBookInfo(context: Context): Boolean {
        val sex: String? = AppPrefs.getSexNameIn(context)
        val result: Boolean =
            AppUtils.getBooleanValue(context, "obtain_builtin_book", false)
        // Once obtain_builtin_book is true, the result is always false.
        return if (result) {
            false
        } else {
            val channelId: String = AppUtils.readChannelId(context)
            // 渠道号形如 名称_0_数字 或 名称_1_数字
            val channelId9022Regex = "([a-zA-Z0-9-]+)[_][0|1][_]([0-9]+)"
            val channelIs9022 = Pattern.matches(channelId9022Regex, channelId)
            // && binds tighter than ||, so this reads as (all three IDs non-empty and no saved
            // sex) or a matching channel. A matching channel returns true whatever the IDs and sex
            // are.
            if (!TextUtils.isEmpty(DeviceIdManager.getInstance().getImei())
                && !TextUtils.isEmpty(DeviceIdManager.getInstance().getDeviceId())
                && !TextUtils.isEmpty(DeviceIdManager.getInstance().getAndroidId())
                && sex == null || channelIs9022 ) {
                DefaultKV.getInstance(context).putValue("noSex", 0)
                // sex_type_name is filled only when it is unset, so a matching channel never
                // overwrites a saved choice.
                if (sex == null) {
                    DefaultKV.getInstance(context).putValue("sex_type_name", Gender.UNKNOWN.getName())
                }
                true
            } else {
                false
            }
        }
    }
}

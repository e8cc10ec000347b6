/*
 * Supplies the global configuration for the startup library: logging is off, the await timeout is
 * 400, and a listener receives the per-task cost times when startup completes.
 */
package com.evveza.adreader.startup

import com.rousetime.android_startup.StartupListener
import com.rousetime.android_startup.model.CostTimesModel
import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.model.StartupConfig
import com.rousetime.android_startup.provider.StartupProviderConfig

class EvvezaStartupConfig : StartupProviderConfig {
    override fun getConfig(): StartupConfig {
        return StartupConfig.Builder()
            .setLoggerLevel(LoggerLevel.NONE) //关闭打印
            .setAwaitTimeout(400) //设置超时检测
            .setListener(CostTimeCallback()) //设置耗时回调
            .build()
    }

    internal class CostTimeCallback : StartupListener {
        /**
         * Receives the total main-thread cost and one cost model per startup task.
         */
        override fun onCompleted(totalMainThreadCostTime: Long, costTimesModels: List<CostTimesModel>) {
            for (model in costTimesModels) {
            }
        }
    }

}

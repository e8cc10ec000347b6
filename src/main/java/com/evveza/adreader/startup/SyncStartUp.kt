/*
 * Calls Glide.with on the main thread, ordered after MMKvInitStartUp and with the main thread
 * waiting, so the Glide singleton is created during startup instead of at the first image load.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.bumptech.glide.Glide
import com.rousetime.android_startup.AndroidStartup

// glide 初始化
class SyncStartUp : AndroidStartup<Void?>() {
    override fun dependenciesByName(): List<String>? {
        return listOf<String>(MMKvInitStartUp::class.java.name)
    }
    override fun create(context: Context): Void? {
        Glide.with(context)
        return null
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}

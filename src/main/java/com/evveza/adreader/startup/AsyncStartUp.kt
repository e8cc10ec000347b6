/*
 * Declares a startup task that does no work and returns null, running off the main thread without
 * the main thread waiting for it.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup

class AsyncStartUp : AndroidStartup<Void?>() {
    override fun create(context: Context): Void? {
        return null
    }

    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

}

package com.evveza.adreader.service.event

/**
 * Books were pulled from the cloud shelf; the shelf list reloads when needRefresh.
 */
class PullCloudyBooksEvent(private val refresh: Boolean) {
    fun needRefresh(): Boolean {
        return refresh
    }
}

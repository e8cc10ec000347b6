package com.evveza.adreader.service.event

/**
 * The VIP info was loaded again.
 */
class YYVipInfoEvent(val success: Boolean)

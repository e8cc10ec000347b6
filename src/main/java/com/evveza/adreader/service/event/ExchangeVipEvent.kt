package com.evveza.adreader.service.event

/**
 * A coin exchange for VIP time finished.
 */
class ExchangeVipEvent(val success: Boolean)

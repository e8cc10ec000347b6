package com.evveza.adreader.service.event

/**
 * The VIP state changed.
 */
class VipStateEvent(val isVip: Boolean)

package com.evveza.adreader.service.event

/**
 * Asks the reader to open the VIP purchase page (when isBuy), with the trace of the entry.
 */
class BuyVipEvent(val isBuy: Boolean, val trace: String)

package com.evveza.adreader.service.event

/**
 * A coin exchange finished in a web page: its type, how the dialog was closed and the value won.
 */
class CoinExchangeEvent(val type: Int, val dismissType: Int, val value: Int)

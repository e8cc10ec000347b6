package com.evveza.adreader.service.event

/**
 * The state of a coin exchange run in a web page (state 3: finished), by exchange type.
 */
class CoinExcResultEvent(val type: Int, val state: Int)

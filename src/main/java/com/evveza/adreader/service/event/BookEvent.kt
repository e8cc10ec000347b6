package com.evveza.adreader.service.event

/**
 * Carries a value the reader's chapter list updates itself with.
 */
class BookEvent(val value: Int)

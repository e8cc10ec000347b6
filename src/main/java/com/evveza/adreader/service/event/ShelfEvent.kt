package com.evveza.adreader.service.event

/**
 * The fee state of a shelf book changed.
 */
class ShelfEvent(val bookId: Int, val feeState: Int)

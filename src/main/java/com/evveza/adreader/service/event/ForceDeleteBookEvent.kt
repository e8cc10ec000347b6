package com.evveza.adreader.service.event

/**
 * A book must leave the shelf, even while it is open.
 */
class ForceDeleteBookEvent(val bookId: Int)

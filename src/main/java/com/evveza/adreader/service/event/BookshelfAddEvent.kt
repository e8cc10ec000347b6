package com.evveza.adreader.service.event

/**
 * A book was added to the shelf.
 */
class BookshelfAddEvent(val bookId: Int)

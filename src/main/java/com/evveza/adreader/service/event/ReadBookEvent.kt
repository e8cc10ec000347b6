package com.evveza.adreader.service.event

/**
 * Asks to open a book in the reader, from a page (e.g. "speech"), with the book's fee state.
 */
class ReadBookEvent(val bookId: Int, val from: String, val feeState: String)

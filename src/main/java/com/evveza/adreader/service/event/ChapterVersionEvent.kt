package com.evveza.adreader.service.event

/**
 * A book's chapters changed version; carries the position to read from.
 */
class ChapterVersionEvent(val bookId: Int, val chapterIndex: Int, val displayOffset: Int)

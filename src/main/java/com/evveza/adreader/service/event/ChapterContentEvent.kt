package com.evveza.adreader.service.event

/**
 * The stored chapter contents of a book were deleted.
 */
class ChapterContentEvent(val bookId: Int)

package com.evveza.adreader.service.event

/**
 * A shelf change for a book, e.g. action "deleteBook".
 */
class BookChangeEvent(val action: String, val chapterId: Int, val bookId: Int)

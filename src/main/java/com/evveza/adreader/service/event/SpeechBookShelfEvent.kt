package com.evveza.adreader.service.event

import com.evveza.adreader.model.BookShelfItem

/**
 * Asks the reader to read a shelf book aloud from its listen position.
 */
class SpeechBookShelfEvent(val bookShelfItem: BookShelfItem, val startMode: Int, val from: String)

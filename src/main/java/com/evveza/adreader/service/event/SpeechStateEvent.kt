package com.evveza.adreader.service.event

/**
 * Whether speech is running (isSpeaking) for a book; isManual when the user paused or played it.
 */
class SpeechStateEvent(val isManual: Boolean, val isSpeaking: Boolean, val bookId: Int)

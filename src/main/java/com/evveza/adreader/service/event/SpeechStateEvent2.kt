package com.evveza.adreader.service.event

/**
 * A state of the speech engine (e.g. "onSpeakBegin") or a notification action.
 */
class SpeechStateEvent2(val state: String, val action: String)

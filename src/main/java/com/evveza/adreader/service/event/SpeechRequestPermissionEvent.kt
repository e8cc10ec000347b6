package com.evveza.adreader.service.event

/**
 * The speech service asks the listen page for listen permission (action "requestPermission"), with
 * the listening time used.
 */
class SpeechRequestPermissionEvent(val action: String, val time: Long)

package com.evveza.adreader.service.event

/**
 * The speech service asks for listen permission (action "requestPermission") for a chapter (code).
 */
class SpeechPermissionEvent(val action: String, val code: Long)

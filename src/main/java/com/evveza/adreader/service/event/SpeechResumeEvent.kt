package com.evveza.adreader.service.event

/**
 * Asks the speech service to resume reading aloud.
 */
class SpeechResumeEvent

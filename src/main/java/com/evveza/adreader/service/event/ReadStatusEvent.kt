package com.evveza.adreader.service.event

/**
 * Asks the reader to download the font of this type.
 */
class ReadStatusEvent(val type: Int)

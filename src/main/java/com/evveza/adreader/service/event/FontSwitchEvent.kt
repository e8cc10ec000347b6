package com.evveza.adreader.service.event

/**
 * Switches the reader to the font at this position.
 */
class FontSwitchEvent(val font: Int)

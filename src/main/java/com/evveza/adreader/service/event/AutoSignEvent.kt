package com.evveza.adreader.service.event

/**
 * Asks the reader to sign in: type 1 from the chapter-end link, 2 from the ignore-ad dialog.
 */
class AutoSignEvent(val type: Int)

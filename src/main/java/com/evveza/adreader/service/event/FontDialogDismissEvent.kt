package com.evveza.adreader.service.event

/**
 * The font dialog of the reader was closed.
 */
class FontDialogDismissEvent

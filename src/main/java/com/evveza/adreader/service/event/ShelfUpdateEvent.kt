package com.evveza.adreader.service.event

/**
 * The shelf changed and its list should refresh.
 */
class ShelfUpdateEvent(val update: Boolean)

package com.evveza.adreader.service.event

/**
 * Carries the hash of the screen an adolescent-mode close is meant for.
 */
class ActivityEvent(val hash: Int)

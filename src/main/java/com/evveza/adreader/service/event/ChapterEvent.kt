package com.evveza.adreader.service.event

/**
 * A chapter failed to load; the reader shows its no-network page.
 */
class ChapterEvent

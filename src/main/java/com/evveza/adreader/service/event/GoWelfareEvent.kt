package com.evveza.adreader.service.event

/**
 * Asks the main screen to show the welfare tab.
 */
class GoWelfareEvent

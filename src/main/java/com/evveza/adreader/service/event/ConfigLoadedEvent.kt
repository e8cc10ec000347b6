package com.evveza.adreader.service.event

/**
 * Posted once the app config has been loaded and saved.
 */
class ConfigLoadedEvent

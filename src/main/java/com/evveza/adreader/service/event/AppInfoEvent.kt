package com.evveza.adreader.service.event

/**
 * Posted once the app info (AppBasicInfo) has been loaded and saved.
 */
class AppInfoEvent

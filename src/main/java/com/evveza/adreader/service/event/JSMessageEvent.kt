package com.evveza.adreader.service.event

/**
 * A message for the web pages, e.g. that night mode changed.
 */
class JSMessageEvent(val event: JSEvent) {
    enum class JSEvent {
        UPDATE_NIGHT_MODE
    }
}

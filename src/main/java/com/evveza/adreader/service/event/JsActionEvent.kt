package com.evveza.adreader.service.event

/**
 * An action asked for by a web page, e.g. "event_finish" or "event_reload_webview".
 */
class JsActionEvent(@JvmField val action: String)

package com.evveza.adreader.service.event

/**
 * A reward earned on the welfare pages: its type (or book id), amount and texts.
 */
class BookRewardEvent(val type: String, val amount: Int, val title: String, val content: String)

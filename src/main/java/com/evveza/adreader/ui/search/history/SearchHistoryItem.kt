/*
 * One search history entry, with fixed content text, integer type and book id.
 */
package com.evveza.adreader.ui.search.history

class SearchHistoryItem(
    val content: String,
    val type: Int,
    val bookId: Int
)

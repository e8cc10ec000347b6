/*
 * Holds a mutable list of search history entries given at construction.
 */
package com.evveza.adreader.ui.search.history

class SearchHistoryStore {

    var historyList: MutableList<SearchHistoryItem> = mutableListOf()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    constructor(initialList: MutableList<SearchHistoryItem>) {
        // Stores the caller's own list rather than a copy, so both sides see later changes.
        historyList = initialList
    }

}

package com.evveza.adreader.ui.read.nextpage

data class NextPageContentBean(
    var content: String,
    var title: String,
    var bookId: String,
    var curChapterId: String,
    var nextChapterId: String,
    var curPagePercent: Int,
    var pushState: Int
) {
    /**
     * No-arg constructor with empty strings and zero numbers, for callers that fill fields
     * afterwards.
     */
    constructor() : this(
        "", "",
        "", "", "", 0, 0
    )
}

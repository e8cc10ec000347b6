/*
 * Data holder for one next-page item: its text, title, book and chapter ids, a page percent and a
 * push state, with get…Value accessors that return the fields unchanged.
 */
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
     * Defaults are empty strings and zeros.
     */
    constructor() : this(
        "", "",
        "", "", "", 0, 0
    )

    fun getContentValue(): String = content

    fun getCurChapterIdValue(): String = curChapterId

    fun getNextChapterIdValue(): String = nextChapterId

    fun getBookIdValue(): String = bookId

    fun getPushStateValue(): Int = pushState

    fun getCurPagePercentValue(): Int = curPagePercent
}

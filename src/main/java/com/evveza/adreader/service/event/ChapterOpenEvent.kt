package com.evveza.adreader.service.event

/**
 * A command or state change of the listening (speech) service, by action: "openChapter", "play",
 * "pause", "gotoChapter", "superUnlock", "progress_slide", "deleteBook" and others. The numbers that
 * follow are filled as far as the action needs them.
 */
class ChapterOpenEvent @JvmOverloads constructor(
    val action: String,
    val chapterId: Int,
    val bookId: Int = 0,
    val chapterCount: Int = 0,
    val progress: Int = 0
)

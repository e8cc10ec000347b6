package com.evveza.adreader.service.event

import com.evveza.adreader.ui.read.readPage.paging.ChapterItem

/**
 * The speech service reached a chapter; the listen page shows its pay state.
 */
class SpeechTxtChapterEvent(val chapter: ChapterItem?)

package com.evveza.adreader.ui.read.readPage.paging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One laid-out page of a chapter. type is one of PagingController's PAGE_TYPE_* values (1 text,
 * 2 ad, 3 cover, 4 paying, 5 recommendation/last page, 7 book detail); index is the position in
 * the chapter's page list. startOffset/endOffset are character offsets into the chapter content,
 * wordOffset the index of the first word of the page; startLine the first text line (after the
 * title). bitmapKey identifies the page's rendered bitmap for reuse.
 */
public class ChapterInfo2 {
    private static final AtomicInteger KEYS = new AtomicInteger(1);

    public int type = PagingController.PAGE_TYPE_1;
    public int index;
    public boolean consumed;
    public List<TextLine> lines = new ArrayList<>();
    public int startOffset;
    public int endOffset;
    public int startLine;
    public int wordOffset;
    public boolean hasUnlock;
    public int bitmapKey = KEYS.getAndIncrement();
    public int adPosition;
    public int adOffset;
}

package com.evveza.adreader.ui.read.readPage.paging;

/**
 * One line of a laid-out page: its text, the character offset of its first character in the
 * chapter content, its baseline y on the page, and whether it starts a paragraph or belongs to the
 * chapter title.
 */
public class TextLine {
    public String text;
    public int offset;
    public float y;
    public boolean paragraphStart;
    public boolean title;

    public TextLine(String text, int offset, float y, boolean paragraphStart, boolean title) {
        this.text = text;
        this.offset = offset;
        this.y = y;
        this.paragraphStart = paragraphStart;
        this.title = title;
    }

    public boolean isParagraphStart() {
        return paragraphStart;
    }
}

/*
 * Turns a ChapterItem's text into ChapterInfo2 pages of TextLine entries and paints those pages
 * into bitmaps for the paging controller. The size and font setters must run before layoutChapter,
 * because each line's break and its baseline y are measured with the current paints and insets.
 * After any change to size, font or spacing the chapter has to be laid out again. Drawing, the
 * speech highlight, hit testing and the copy selection all read the stored TextLine offsets and y
 * values rather than measuring the content again. The selection belongs to one page at a time:
 * hitTestCopy starts it, a handle hit picks which end moves, updateSelection drags that end, and
 * getSelectedText reads the result.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.ui.read.readPage.animation.PageBitmap;
import com.evveza.data.AppState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lays a chapter's text out into pages for the current size, font and spacing, draws pages into
 * bitmaps (title, text, chapter name, page number, battery and time), and keeps the copy selection of
 * the page on screen.
 */
public class TxtEngine {
    private final Context context;
    private final float density;
    /**
     * textPaint draws the body, titlePaint draws the bold title at 1.3 times the body size,
     * tipPaint draws the header and footer, and the two plain paints are translucent fills for the
     * selection and speech highlights.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint();
    private final Paint speechPaint = new Paint();

    private int width;
    private int height;
    /**
     * These defaults are in force until the screen calls the setters, so a layout done before then
     * uses 18sp text and spacing 10.
     */
    private int fontSizeSp = 18;
    private int lineSpacing = 10;
    private int bgColor = 0xFFCEC29C;
    private int textColor = 0xFF333333;
    private int tintColor = 0xFF8A8A8A;
    private boolean nightMode;
    private boolean parchment;
    private int chapterTotal;
    /**
     * The battery level is shown as a percent in the footer. The value is stored as given, with no
     * range check.
     */
    private int batteryLevel = 100;

    /** Copy selection on the current page: line and character of its start and end. */
    private int selStartLine = -1;
    private int selStartChar;
    private int selEndLine = -1;
    private int selEndChar;
    /**
     * Set by isStartHandleHit (true) or isEndHandleHit (false); it tells updateSelection which end
     * of the selection to move.
     */
    private boolean draggingStart;

    public TxtEngine(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        titlePaint.setFakeBoldText(true);
        selectPaint.setColor(0x553D9BFF);
        speechPaint.setColor(0x40FF8A00);
        // Sizes are applied in the constructor so that layout measures work even if setFontSize is
        // never called.
        applyPaints();
    }

    private void applyPaints() {
        // scaledDensity makes the text follow the system font scale. For example, 18sp at
        // scaledDensity 3 gives 54px for the body and 70.2px for the title.
        float px = fontSizeSp * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(px);
        textPaint.setColor(textColor);
        titlePaint.setTextSize(px * 1.3f);
        titlePaint.setColor(textColor);
        tipPaint.setTextSize(12 * density);
        // the header and footer in the text's own colour: the tint is the menu bar's background
        tipPaint.setColor(textColor);
    }

    // ------------------------------------------------------------------ settings

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFontSize(int fontSizeSp) {
        // A size of zero or less keeps the old size, but the paints are still refreshed.
        if (fontSizeSp > 0) {
            this.fontSizeSp = fontSizeSp;
        }
        applyPaints();
    }

    public void setLineSpacing(int lineSpacing) {
        // Negative spacing is clamped to 0, so lines never overlap through the spacing term.
        this.lineSpacing = Math.max(0, lineSpacing);
    }

    /** A null file goes back to the system font. */
    public void setFontFile(File font) {
        // If the file is missing or fails to load, the system default typeface is used. Only the
        // text and title paints change, and since breaks depend on glyph widths the chapter needs
        // a new layout.
        Typeface typeface = Typeface.DEFAULT;
        if (font != null && font.exists()) {
            try {
                typeface = Typeface.createFromFile(font);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        textPaint.setTypeface(typeface);
        titlePaint.setTypeface(typeface);
    }

    public void setThemeColors(int toolbarTintColor, int backgroundColor, int textColor, boolean isNightMode, boolean isParchment) {
        this.tintColor = toolbarTintColor;
        this.bgColor = backgroundColor;
        this.textColor = textColor;
        this.nightMode = isNightMode;
        this.parchment = isParchment;
        // The colours reach the paints at once, so the next renderPage uses them without a new
        // layout.
        applyPaints();
    }

    public int getBgColor() {
        return bgColor;
    }

    public boolean isParchment() {
        return parchment;
    }

    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    public void setBatteryLevel(int level) {
        this.batteryLevel = level;
    }

    /** Height of the header strip (chapter name) above the text. */
    public int getTopInset() {
        // The insets are in dp. At density 3 this gives 108px on top, 96px at the bottom and 54px
        // on each side.
        return (int) (36 * density);
    }

    private int getBottomInset() {
        return (int) (32 * density);
    }

    private int getSideInset() {
        return (int) (18 * density);
    }

    public int getPageHeight() {
        return height;
    }

    /** The text area of scroll mode, between the header and the tail strips. */
    public int getScrollHeight() {
        // Clamped so a view shorter than both strips gives 0 instead of a negative height.
        return Math.max(0, height - getTopInset() - getBottomInset());
    }

    public boolean isInNextZone(float x, float y) {
        // Only x counts: the screen is split into thirds. At width 1080, x above 720 turns
        // forward, x below 360 turns back, and the middle third matches neither zone.
        return x > width * 2f / 3f;
    }

    public boolean isInPrevZone(float x, float y) {
        return x < width / 3f;
    }

    public void release() {
        // Release only drops the copy selection; the paints and settings stay as they are.
        clearSelection();
    }

    // ------------------------------------------------------------------ layout

    private float lineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line height is the font's ascent-to-descent height plus half the spacing in dp. With
        // lineSpacing 10 at density 3 that adds 15px to every line.
        return fm.descent - fm.ascent + lineSpacing * density / 2f;
    }

    /**
     * Lays the chapter out. displayOffset is a character offset into the content: the page holding
     * it is returned as pageIndex; -1 asks for the last page. A chapter without text (locked) gets
     * one page with its title.
     */
    public PageLayoutResult layoutChapter(ChapterItem chapter, int displayOffset) {
        List<ChapterInfo2> pages = new ArrayList<>();
        // With no chapter or no size there are zero pages and pageIndex 0, so callers must handle
        // an empty list.
        if (chapter == null || width <= 0 || height <= 0) {
            return new PageLayoutResult(pages, 0);
        }
        int sideInset = getSideInset();
        float textWidth = width - sideInset * 2f;
        float top = getTopInset();
        float bottom = height - getBottomInset();
        float textLineHeight = lineHeight(textPaint);
        float titleLineHeight = lineHeight(titlePaint);
        // The gap after a paragraph equals the extra height a line gets from the spacing.
        float paragraphGap = lineSpacing * density / 2f;

        // The first page starts at content offset 0; any title lines go on it before the body.
        ChapterInfo2 page = newPage(pages, 0);
        float y = top;
        String title = chapter.getTitle();
        if (!TextUtils.isEmpty(title)) {
            int start = 0;
            while (start < title.length()) {
                // breakText's count is clamped to at least 1, so a glyph wider than textWidth
                // still moves the loop forward instead of hanging. Title lines are never moved to
                // a new page.
                int count = Math.max(1, Math.min(title.length() - start, titlePaint.breakText(title, start, title.length(), true, textWidth, null)));
                y += titleLineHeight;
                page.lines.add(new TextLine(title.substring(start, start + count), 0, y, false, true));
                start += count;
            }
            // Half a title line of space separates the title from the body, and startLine records
            // the index of the first body line.
            y += titleLineHeight / 2f;
            page.startLine = page.lines.size();
        }
        String content = chapter.getContent() == null ? "" : chapter.getContent();
        // The indent is two ideographic spaces. Its width is taken only from the first line of
        // each paragraph, and drawLines adds the same offset when drawing.
        String indent = "\u3000\u3000";
        float indentWidth = textPaint.measureText(indent);
        int pos = 0;
        int length = content.length();
        while (pos < length) {
            // Every '\n' ends a paragraph; setting pos to lineEnd + 1 skips the newline itself.
            int lineEnd = content.indexOf('\n', pos);
            if (lineEnd < 0) {
                lineEnd = length;
            }
            // Leading blanks of a paragraph are dropped; the paragraph is drawn indented instead.
            int start = pos;
            // A paragraph that is all blanks adds no line, and because first stays true it adds no
            // gap either.
            while (start < lineEnd && (Character.isWhitespace(content.charAt(start)) || content.charAt(start) == '\u3000')) {
                start++;
            }
            boolean first = true;
            while (start < lineEnd) {
                float avail = first ? textWidth - indentWidth : textWidth;
                int count = Math.max(1, Math.min(lineEnd - start, textPaint.breakText(content, start, lineEnd, true, avail, null)));
                // A page is closed before a line that would pass the bottom edge, and the next
                // page starts at that line's offset. The isEmpty check means a view too short for
                // even one line still places one line per page, so the loop always ends.
                if (y + textLineHeight > bottom && !page.lines.isEmpty()) {
                    page.endOffset = start;
                    page = newPage(pages, start);
                    y = top;
                }
                y += textLineHeight;
                // Carriage returns from CRLF text are removed from the drawn string, while offset
                // and count still refer to positions in the raw content.
                String text = content.substring(start, start + count).replace("\r", "");
                page.lines.add(new TextLine(text, start, y, first, false));
                first = false;
                start += count;
            }
            if (!first) {
                y += paragraphGap;
            }
            pos = lineEnd + 1;
        }
        // The last page always ends at the content length; earlier pages got their end offset when
        // they were closed.
        page.endOffset = length;
        // adPosition is where the text of a page ends (the bottom of its last line), below which
        // the chapter-end area of the last page starts.
        float descent = textPaint.getFontMetrics().descent;
        for (ChapterInfo2 p : pages) {
            // A page with no lines puts adPosition at the top inset.
            p.adPosition = p.lines.isEmpty() ? (int) top : (int) (p.lines.get(p.lines.size() - 1).y + descent);
        }
        int pageIndex = 0;
        // The page whose range holds the offset is chosen. If no range holds it, the last page
        // starting at or before it is used. For example, with pages [0,500) and [500,980), offset
        // 700 gives page 1 and offset 5000 also gives page 1. A locked chapter has one page, so it
        // always gets index 0.
        if (displayOffset < 0) {
            pageIndex = pages.size() - 1;
        } else {
            for (ChapterInfo2 p : pages) {
                if (displayOffset >= p.startOffset && displayOffset < Math.max(p.endOffset, p.startOffset + 1)) {
                    pageIndex = p.index;
                    break;
                }
                if (displayOffset >= p.startOffset) {
                    pageIndex = p.index;
                }
            }
        }
        return new PageLayoutResult(pages, pageIndex);
    }

    /**
     * wordOffset starts equal to startOffset, and endOffset stays equal to it until the page is
     * closed.
     */
    private ChapterInfo2 newPage(List<ChapterInfo2> pages, int startOffset) {
        ChapterInfo2 page = new ChapterInfo2();
        page.index = pages.size();
        page.startOffset = startOffset;
        page.wordOffset = startOffset;
        page.endOffset = startOffset;
        pages.add(page);
        return page;
    }

    // ------------------------------------------------------------------ drawing

    /**
     * Draws the page. In scroll mode (flip mode 4) the text goes into bg and the header and tail
     * strips into their own bitmaps; otherwise everything is drawn into bg.
     */
    public void renderPage(ChapterInfo2 page, ChapterItem chapter, int loadState, int wordCount, int flipMode, Bitmap bg, Bitmap header, Bitmap tail, boolean drawSelection, boolean isAdVip) {
        if (bg == null || page == null) {
            return;
        }
        // The whole bitmap is filled with bgColor first, so nothing from the page drawn before
        // shows through.
        Canvas canvas = new Canvas(bg);
        canvas.drawColor(bgColor);
        float offsetY = 0;
        String chapterName = chapter != null ? chapter.getChapterName() : "";
        // Text and selection are drawn only for page types 1, 4 and 5; any other type gets just
        // the background, header and footer.
        if (page.type == PagingController.PAGE_TYPE_1 || page.type == PagingController.PAGE_TYPE_4 || page.type == PagingController.PAGE_TYPE_5) {
            drawLines(canvas, page, offsetY);
            // The selection shows only in copy mode (app state mode 2-4).
            if (page == selectionPage && selStartLine >= 0 && AppState.instance.getMode() != 1) {
                drawSelection(canvas, page, offsetY);
            }
        }
        // In scroll mode the header and tail bitmaps are cleared and drawn on their own. The
        // footer is then placed by the tail bitmap's height rather than the page's height.
        if (flipMode == 4) {
            if (header != null) {
                Canvas headerCanvas = new Canvas(header);
                headerCanvas.drawColor(bgColor);
                drawHeader(headerCanvas, chapterName);
            }
            if (tail != null) {
                Canvas tailCanvas = new Canvas(tail);
                tailCanvas.drawColor(bgColor);
                drawFooter(tailCanvas, page, chapter, tail.getHeight());
            }
        } else {
            drawHeader(canvas, chapterName);
            drawFooter(canvas, page, chapter, bg.getHeight());
        }
    }

    private void drawLines(Canvas canvas, ChapterInfo2 page, float offsetY) {
        int sideInset = getSideInset();
        float indentWidth = textPaint.measureText("\u3000\u3000");
        for (TextLine line : page.lines) {
            if (line.title) {
                // Title lines start at the side inset with no indent; body lines get the indent
                // only when they start a paragraph.
                canvas.drawText(line.text, sideInset, line.y + offsetY, titlePaint);
            } else {
                canvas.drawText(line.text, sideInset + (line.paragraphStart ? indentWidth : 0), line.y + offsetY, textPaint);
            }
        }
    }

    private void drawHeader(Canvas canvas, String chapterName) {
        if (!TextUtils.isEmpty(chapterName)) {
            // The baseline sits at 60% of the top inset, for example 64.8px at density 3.
            canvas.drawText(chapterName, getSideInset(), getTopInset() * 0.6f, tipPaint);
        }
    }

    private void drawFooter(Canvas canvas, ChapterInfo2 page, ChapterItem chapter, int canvasHeight) {
        // The footer baseline is 40% of the bottom inset above the canvas bottom. On a 2000px
        // canvas at density 3 that is 2000 - 38.4 = 1961.6.
        float y = canvasHeight - getBottomInset() * 0.4f;
        int sideInset = getSideInset();
        // The clock is read on every draw, so a page shows the time at which it was last rendered.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time + "  " + batteryLevel + "%", sideInset, y, tipPaint);
        int pageCount = chapter != null ? chapter.getPageCount() : 0;
        // The page number is drawn only once the controller has set a page count, and it is
        // right-aligned to the side inset.
        if (pageCount > 0) {
            String pageText = (page.index + 1) + "/" + pageCount;
            canvas.drawText(pageText, width - sideInset - tipPaint.measureText(pageText), y, tipPaint);
        }
    }

    /**
     * Marks the part of the page being spoken (speechState 2 follows the speech) over the drawn
     * page.
     */
    public void renderAdPage(ChapterInfo2 page, ChapterItem chapter, int loadState, int wordCount, int flipMode, PageBitmap pageBitmap, int speechState, int speechNaturalOffset, int speechEndOffset, int speechChapterId) {
        if (page == null || chapter == null || pageBitmap == null || pageBitmap.getBitmap() == null) {
            return;
        }
        // Nothing is highlighted when speech is on another chapter or the spoken range is empty.
        if (speechChapterId != chapter.getChapterId() || speechEndOffset <= speechNaturalOffset) {
            return;
        }
        Canvas canvas = new Canvas(pageBitmap.getBitmap());
        float offsetY = 0;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int sideInset = getSideInset();
        float indentWidth = textPaint.measureText("\u3000\u3000");
        for (TextLine line : page.lines) {
            if (line.title) {
                continue;
            }
            int lineStart = line.offset;
            int lineEnd = line.offset + line.text.length();
            // Each line's offset range is intersected with the spoken range. For a line covering
            // 100-120 and speech covering 110-150, characters 10 to 20 of the line are marked.
            int from = Math.max(lineStart, speechNaturalOffset);
            int to = Math.min(lineEnd, speechEndOffset);
            if (from >= to) {
                continue;
            }
            float x0 = sideInset + (line.paragraphStart ? indentWidth : 0);
            // The edges of the highlight come from measuring the line's prefixes, so they match
            // how drawLines placed the glyphs.
            float left = x0 + textPaint.measureText(line.text, 0, from - lineStart);
            float right = x0 + textPaint.measureText(line.text, 0, to - lineStart);
            canvas.drawRect(left, line.y + fm.ascent + offsetY, right, line.y + fm.descent + offsetY, speechPaint);
        }
    }

    // ------------------------------------------------------------------ copy selection

    private ChapterInfo2 selectionPage;

    private int lineAt(ChapterInfo2 page, float y) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < page.lines.size(); i++) {
            TextLine line = page.lines.get(i);
            // A line's hit band runs from its ascent down to its descent plus half the spacing.
            // Title lines are skipped, so a press on the title finds no text.
            if (!line.title && y >= line.y + fm.ascent && y <= line.y + fm.descent + lineSpacing * density / 2f) {
                return i;
            }
        }
        return -1;
    }

    private int charAt(TextLine line, float x) {
        float x0 = getSideInset() + (line.paragraphStart ? textPaint.measureText("\u3000\u3000") : 0);
        // A point left of the line's start maps to character 0; otherwise breakText counts how
        // many characters fit before x.
        if (x <= x0) {
            return 0;
        }
        int count = textPaint.breakText(line.text, true, x - x0, null);
        return Math.min(count, line.text.length());
    }

    private void clearSelection() {
        // Only the line indexes are reset; the character fields become meaningless once a line
        // index is -1.
        selectionPage = null;
        selStartLine = -1;
        selEndLine = -1;
    }

    /**
     * A long press on a text line selects that line. Returns false when the press is not on text.
     */
    public boolean hitTestCopy(float x, float y, ChapterInfo2 page) {
        int lineIndex = lineAt(page, y);
        if (lineIndex < 0) {
            clearSelection();
            return false;
        }
        selectionPage = page;
        selStartLine = lineIndex;
        selStartChar = 0;
        selEndLine = lineIndex;
        // A new selection always covers the whole pressed line.
        selEndChar = page.lines.get(lineIndex).text.length();
        return true;
    }

    /** True when (x, y) is on the start handle of the selection. */
    public boolean isStartHandleHit(float x, float y, ChapterInfo2 page) {
        ReadCopyCoordBean coord = getCopyCoord(page);
        // The start handle is matched against the first line's left selection edge and its bottom,
        // within 30dp across and 40dp up or down. The topStartY check rejects the coord returned
        // when there is no selection.
        boolean hit = coord.getTopStartY() >= 0 && Math.abs(x - coord.getTopStartX()) < 30 * density
                && Math.abs(y - coord.getTopEndY()) < 40 * density;
        if (hit) {
            draggingStart = true;
        }
        return hit;
    }

    /** True when (x, y) is on the end handle of the selection. */
    public boolean isEndHandleHit(float x, float y, ChapterInfo2 page) {
        ReadCopyCoordBean coord = getCopyCoord(page);
        // The end handle is matched against the last line's right selection edge and its bottom,
        // with the same tolerance.
        boolean hit = coord.getTopStartY() >= 0 && Math.abs(x - coord.getBottomEndX()) < 30 * density
                && Math.abs(y - coord.getBottomEndY()) < 40 * density;
        if (hit) {
            draggingStart = false;
        }
        return hit;
    }

    /** Moves the handle being dragged to (x, y); the selection never becomes empty. */
    public void updateSelection(float x, float y, ChapterInfo2 page) {
        // Drags apply only on the page that owns the selection.
        if (page != selectionPage || selStartLine < 0) {
            return;
        }
        int lineIndex = lineAt(page, y);
        if (lineIndex < 0) {
            return;
        }
        int charIndex = charAt(page.lines.get(lineIndex), x);
        if (draggingStart) {
            // A move that would put the start at or after the end is ignored, so the start always
            // stays before the end.
            if (lineIndex < selEndLine || (lineIndex == selEndLine && charIndex < selEndChar)) {
                selStartLine = lineIndex;
                selStartChar = charIndex;
            }
        } else if (lineIndex > selStartLine || (lineIndex == selStartLine && charIndex > selStartChar)) {
            selEndLine = lineIndex;
            // The end is kept at 1 or more, so dropping it at a line's start still selects that
            // line's first character.
            selEndChar = Math.max(charIndex, 1);
        }
    }

    private void drawSelection(Canvas canvas, ChapterInfo2 page, float offsetY) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The loop is also bounded by the line count, so a selection kept across a shorter layout
        // cannot index past the end.
        for (int i = selStartLine; i <= selEndLine && i < page.lines.size(); i++) {
            TextLine line = page.lines.get(i);
            float x0 = getSideInset() + (line.paragraphStart ? textPaint.measureText("\u3000\u3000") : 0);
            int from = i == selStartLine ? selStartChar : 0;
            int to = i == selEndLine ? Math.min(selEndChar, line.text.length()) : line.text.length();
            float left = x0 + textPaint.measureText(line.text, 0, from);
            float right = x0 + textPaint.measureText(line.text, 0, to);
            canvas.drawRect(left, line.y + fm.ascent + offsetY, right, line.y + fm.descent + offsetY, selectPaint);
        }
    }

    /** The corners of the selection's first and last lines; topStartY -1 when there is none. */
    public ReadCopyCoordBean getCopyCoord(ChapterInfo2 page) {
        ReadCopyCoordBean coord = new ReadCopyCoordBean();
        // If the selection's end line is outside the page, an empty coord is returned instead of
        // throwing.
        if (page == null || page != selectionPage || selStartLine < 0 || selEndLine >= page.lines.size()) {
            return coord;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        TextLine first = page.lines.get(selStartLine);
        TextLine last = page.lines.get(selEndLine);
        float firstX0 = getSideInset() + (first.paragraphStart ? textPaint.measureText("\u3000\u3000") : 0);
        float lastX0 = getSideInset() + (last.paragraphStart ? textPaint.measureText("\u3000\u3000") : 0);
        // The top edge runs from the selected start character to the end of the first line; the
        // bottom edge runs from the last line's start to the selected end character.
        coord.setTopStartX(firstX0 + textPaint.measureText(first.text, 0, selStartChar));
        coord.setTopStartY(first.y + fm.ascent);
        coord.setTopEndX(firstX0 + textPaint.measureText(first.text));
        coord.setTopEndY(first.y + fm.descent);
        coord.setBottomStartX(lastX0);
        coord.setBottomStartY(last.y + fm.ascent);
        coord.setBottomEndX(lastX0 + textPaint.measureText(last.text, 0, Math.min(selEndChar, last.text.length())));
        coord.setBottomEndY(last.y + fm.descent);
        return coord;
    }

    /** The selected text, or "" when nothing is selected. */
    public String getSelectedText(ChapterInfo2 page) {
        if (page == null || page != selectionPage || selStartLine < 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = selStartLine; i <= selEndLine && i < page.lines.size(); i++) {
            String text = page.lines.get(i).text;
            // The character bounds are clamped to each line, and lines are joined with no
            // separator, so a line break inside a paragraph adds nothing to the copied text.
            int from = i == selStartLine ? Math.min(selStartChar, text.length()) : 0;
            int to = i == selEndLine ? Math.min(selEndChar, text.length()) : text.length();
            if (from < to) {
                builder.append(text, from, to);
            }
        }
        return builder.toString();
    }

    /** The text of a page (its lines joined, without the title). */
    public String getPageContent(ChapterInfo2 page, List<ChapterInfo2> pages) {
        if (page == null) {
            return "";
        }
        // Lines are joined with no separators, so text from separate paragraphs runs together.
        StringBuilder builder = new StringBuilder();
        for (TextLine line : page.lines) {
            if (!line.title) {
                builder.append(line.text);
            }
        }
        return builder.toString();
    }
}

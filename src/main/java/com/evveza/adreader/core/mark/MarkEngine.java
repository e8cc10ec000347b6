package com.evveza.adreader.core.mark;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.model.BookMarkItem;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The bookmarks of one book. They are kept in DefaultKV as a JSON list under "book_marks_" plus
 * the book id and written back after every change. A mark sits at the offset of the first line
 * of the page it was made on, so a page is marked when a mark of its chapter falls between the
 * page's start and end offsets.
 */
public class MarkEngine {

    private static final String KEY_PREFIX = "book_marks_";

    private final int bookId;
    private final List<BookMarkItem> marks = new ArrayList<>();
    private boolean reverse;

    public MarkEngine(Context context, int bookId) {
        this.bookId = bookId;
        String json = DefaultKV.getInstance(context).getValue(KEY_PREFIX + bookId, "");
        if (!TextUtils.isEmpty(json)) {
            List<BookMarkItem> stored = Util.Gson.fromJson(json, new TypeToken<List<BookMarkItem>>() {
            }.getType());
            if (stored != null) {
                marks.addAll(stored);
            }
        }
    }

    public List<BookMarkItem> getMarks() {
        return marks;
    }

    /**
     * The marks in reading order (chapter, then offset), or the other way round after
     * toggleOrder.
     */
    public List<BookMarkItem> getSortedMarks() {
        List<BookMarkItem> sorted = new ArrayList<>(marks);
        Collections.sort(sorted, (a, b) -> {
            if (a.getChapterIndex() != b.getChapterIndex()) {
                return Integer.compare(a.getChapterIndex(), b.getChapterIndex());
            }
            return Integer.compare(a.getDisplayOffset(), b.getDisplayOffset());
        });
        if (reverse) {
            Collections.reverse(sorted);
        }
        return sorted;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void toggleOrder() {
        reverse = !reverse;
    }

    public boolean isMarked(int chapterIndex, int startOffset, int endOffset) {
        for (BookMarkItem mark : marks) {
            if (inPage(mark, chapterIndex, startOffset, endOffset)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param percent    reading progress of the page in hundredths of a percent; not kept
     * @param lineOffset offset of the page's first line, where the mark sits
     */
    public void addMark(Context context, String chapterName, String markName, int chapterIndex, int percent,
                        int startOffset, int endOffset, int lineOffset) {
        BookMarkItem mark = new BookMarkItem();
        mark.setBookId(bookId);
        mark.setChapterIndex(chapterIndex);
        mark.setChapterName(chapterName);
        mark.setMarkName(markName);
        mark.setDisplayOffset(lineOffset);
        mark.setCreateTime(new Date());
        marks.add(mark);
        save(context);
    }

    public void removeMark(Context context, int chapterIndex, int startOffset, int endOffset) {
        for (int i = marks.size() - 1; i >= 0; i--) {
            if (inPage(marks.get(i), chapterIndex, startOffset, endOffset)) {
                marks.remove(i);
            }
        }
        save(context);
    }

    public void deleteMark(Context context, BookMarkItem mark) {
        marks.remove(mark);
        save(context);
    }

    public void clearAll(Context context) {
        marks.clear();
        save(context);
    }

    /**
     * Writes the marks of the book to the store.
     */
    public void flushMarks(Context context, int bookId) {
        if (bookId == this.bookId) {
            save(context);
        }
    }

    private boolean inPage(BookMarkItem mark, int chapterIndex, int startOffset, int endOffset) {
        return mark.getChapterIndex() == chapterIndex
                && (mark.getDisplayOffset() == startOffset
                || mark.getDisplayOffset() > startOffset && mark.getDisplayOffset() < endOffset);
    }

    private void save(Context context) {
        DefaultKV kv = DefaultKV.getInstance(context);
        if (marks.isEmpty()) {
            kv.remove(KEY_PREFIX + bookId);
        } else {
            kv.putValue(KEY_PREFIX + bookId, Util.Gson.toJson(marks));
        }
    }
}

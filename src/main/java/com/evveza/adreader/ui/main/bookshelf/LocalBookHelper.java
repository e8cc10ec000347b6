/*
 * Imports a text file as a shelf book. importFile assigns a stable id per file path, decodes the
 * bytes, splits the text into chapters and writes each chapter and the catalog as JSON files. It
 * then adds the book to the shelf manager and the shelf database. The per-path id and the running
 * sequence live in DefaultKV, so importing the same path again reuses its id and rewrites its
 * files. importFile is synchronized on the shared importer, so two imports cannot take the same
 * sequence number.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.model.LocalBookItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.common.database.DefaultKV;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Books imported from TXT files. They get ids above LOCAL_BOOK_ID_BASE; their chapters
 * (bookId + 1, bookId + 2, ...) are kept where downloaded chapters are kept
 * (ChapterApi.chapterFile), in the form of a chapter reply, and the chapter list next to them
 * as catalog.json in the form of a chapter-list reply.
 */
public final class LocalBookHelper {
    /**
     * Ids are the base plus a sequence starting at 1, so the first import gets 60000001; the base
     * itself is not a local id, because isLocalBook uses a strict greater-than.
     */
    public static final int LOCAL_BOOK_ID_BASE = 60000000;
    private static final String KEY_SEQUENCE = "key_local_book_sequence";
    private static final String KEY_PATH_PREFIX = "key_local_book_path_";

    public static final Importer importer = new Importer();

    private LocalBookHelper() {
    }

    public static boolean isLocalBook(int bookId) {
        return bookId > LOCAL_BOOK_ID_BASE;
    }

    /**
     * Turns TXT files into shelf books.
     */
    public static final class Importer {
        /** A chapter heading such as "第十二章 ..." on a line of its own. */
        private static final Pattern HEADING = Pattern.compile(
                "^[ \\t\\u3000]*(第[0-9零一二三四五六七八九十百千万两]+[章节回卷集部篇].{0,30})[ \\t\\u3000]*$",
                Pattern.MULTILINE);
        /** Text without headings is cut into parts of about this many characters. */
        private static final int PART_SIZE = 5000;

        /**
         * Imports the file at path onto the shelf (moveToTop puts it first) and returns its book id;
         * a file imported before keeps its id. Returns -1 when the file does not exist.
         */
        public synchronized int importFile(String path, long createTime, boolean moveToTop) throws IOException {
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                return -1;
            }
            Context context = EvveZaApplication.getContext();
            DefaultKV kv = DefaultKV.getInstance(context);
            // The value is 0 when the path was never imported; any stored value at or below the
            // base is also treated as new.
            int bookId = kv.getValue(KEY_PATH_PREFIX + path, 0);
            if (bookId <= LOCAL_BOOK_ID_BASE) {
                // Example: a stored sequence of 4 becomes 5, giving id 60000005. Both the sequence
                // and the path mapping are saved before the file is read, so an import that then
                // throws IOException still keeps that id for the path.
                int sequence = kv.getValue(KEY_SEQUENCE, 0) + 1;
                kv.putValue(KEY_SEQUENCE, sequence);
                bookId = LOCAL_BOOK_ID_BASE + sequence;
                kv.putValue(KEY_PATH_PREFIX + path, bookId);
            }
            String text = decode(readAll(file));
            List<String[]> chapters = split(text);
            writeChapters(context, bookId, chapters);

            String name = file.getName();
            int dot = name.lastIndexOf('.');
            BookInfo info = new BookInfo();
            info.setSiteBookID(bookId);
            // The name is the file name without its last extension, so "notes.v2.txt" gives
            // "notes.v2"; a name starting with its only dot, such as ".txt", is kept whole.
            info.setName(dot > 0 ? name.substring(0, dot) : name);
            info.setAuthor("");
            info.setSource("local");
            info.setChapterCount(chapters.size());
            // createTime is divided by 1000, so 1500 gives 1; zero or a negative value gives 0.
            info.setReadTimer(createTime > 0 ? createTime / 1000 : 0);
            BookShelfManager manager = BookShelfManager.getInstance();
            // Passes bookId + 1, the id of the first chapter written above.
            manager.addBook(info, bookId + 1, moveToTop, false, false);
            BookShelfItem item = manager.findBook(bookId);
            // After adding, the shelf entry is marked local, given the chapter count and saved
            // back to the shelf database.
            if (item != null) {
                item.setItemType(BookShelfItem.TYPE_LOCAL);
                item.setChapterCount(chapters.size());
                BookShelfDao.getInstance(context).update(item);
            }
            List<LocalBookItem> known = new ArrayList<>();
            BookShelfDao.getInstance(context).query(known, LocalBookItem.class, "bookId=?",
                    new String[]{String.valueOf(bookId)}, null);
            // The LocalBookItem record is inserted only on the first import of this id.
            if (known.isEmpty()) {
                LocalBookItem local = new LocalBookItem();
                local.setBookId(bookId);
                BookShelfDao.getInstance(context).insert(local);
            }
            manager.refresh();
            return bookId;
        }

        private static byte[] readAll(File file) throws IOException {
            try (InputStream in = new FileInputStream(file)) {
                // read may return fewer bytes than asked, so it loops until the array is full or
                // the stream ends.
                byte[] data = new byte[(int) file.length()];
                int offset = 0;
                while (offset < data.length) {
                    int read = in.read(data, offset, data.length - offset);
                    if (read < 0) {
                        break;
                    }
                    offset += read;
                }
                return data;
            }
        }

        /** UTF-8 (with or without BOM) when the bytes are valid UTF-8, else GBK. */
        private static String decode(byte[] data) {
            // start is 3 only when the bytes begin with the UTF-8 byte order mark, so the mark is
            // left out of the UTF-8 text.
            int start = data.length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf ? 3 : 0;
            try {
                // REPORT makes the decoder throw on invalid bytes instead of replacing them, and
                // that exception is what sends non-UTF-8 files to the GBK branch.
                return StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(data, start, data.length - start)).toString();
            } catch (CharacterCodingException e) {
                return new String(data, Charset.forName("GBK"));
            }
        }

        /** Pairs of chapter name and text. */
        private static List<String[]> split(String text) {
            List<String[]> chapters = new ArrayList<>();
            Matcher matcher = HEADING.matcher(text);
            int lastStart = -1;
            String lastName = null;
            // Example: the lines "intro", "第一章 A", "x", "第二章 B", "y" give three chapters: the
            // leading one with "intro", then "第一章 A" with "x" and "第二章 B" with "y".
            while (matcher.find()) {
                // Text before the first heading becomes its own leading chapter, under a fixed
                // name, only when it is not blank.
                if (lastStart < 0 && matcher.start() > 0 && !text.substring(0, matcher.start()).trim().isEmpty()) {
                    chapters.add(new String[]{"前言", text.substring(0, matcher.start()).trim()});
                }
                if (lastStart >= 0) {
                    // Each chapter runs from the end of its heading match to the start of the next
                    // heading, so a chapter is added only once the next heading is found; the
                    // check after the loop adds the last one.
                    chapters.add(new String[]{lastName, text.substring(lastStart, matcher.start()).trim()});
                }
                lastName = matcher.group(1).trim();
                lastStart = matcher.end();
            }
            if (lastStart >= 0) {
                chapters.add(new String[]{lastName, text.substring(lastStart).trim()});
                return chapters;
            }
            int part = 1;
            // Without headings the text is cut into fixed slices: 12000 characters give parts 1 to
            // 3 of 5000, 5000 and 2000 characters, each trimmed.
            for (int from = 0; from < text.length(); from += PART_SIZE, part++) {
                int to = Math.min(text.length(), from + PART_SIZE);
                chapters.add(new String[]{"第" + part + "节", text.substring(from, to).trim()});
            }
            // Empty text yields no slices, so one empty chapter is added, and every book has at
            // least one chapter.
            if (chapters.isEmpty()) {
                chapters.add(new String[]{"第1节", ""});
            }
            return chapters;
        }

        private static void writeChapters(Context context, int bookId, List<String[]> chapters) throws IOException {
            Gson gson = new Gson();
            int count = chapters.size();
            List<Object> catalog = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Chapter ids follow the book id: for book b with 3 chapters they are b+1, b+2 and
                // b+3, the first has prevChapterId 0 and the last has nextChapterId 0.
                int chapterId = bookId + i + 1;
                String[] chapter = chapters.get(i);
                Map<String, Object> json = new HashMap<>();
                json.put("bookId", bookId);
                json.put("chapterId", chapterId);
                json.put("chapterIndex", i + 1);
                json.put("chapterName", chapter[0]);
                json.put("name", chapter[0]);
                json.put("content", chapter[1]);
                json.put("wordCount", chapter[1].length());
                json.put("prevChapterId", i > 0 ? chapterId - 1 : 0);
                json.put("nextChapterId", i < count - 1 ? chapterId + 1 : 0);
                json.put("chapterCount", count);
                json.put("isFee", 0);
                json.put("isLocked", 0);
                write(ChapterApi.chapterFile(context, bookId, chapterId), gson.toJson(json));
                Map<String, Object> entry = new HashMap<>();
                entry.put("chapterId", chapterId);
                entry.put("chapterName", chapter[0]);
                entry.put("name", chapter[0]);
                entry.put("isFee", 0);
                entry.put("wordCount", chapter[1].length());
                catalog.add(entry);
            }
            Map<String, Object> list = new HashMap<>();
            list.put("bookId", bookId);
            list.put("chapterCount", count);
            list.put("list", catalog);
            // The catalog goes into the directory holding the first chapter's file.
            File dir = ChapterApi.chapterFile(context, bookId, bookId + 1).getParentFile();
            write(new File(dir, "catalog.json"), gson.toJson(list));
        }

        private static void write(File file, String text) throws IOException {
            File dir = file.getParentFile();
            // Missing parent directories are created, and a failure to create them throws
            // IOException, which importFile passes on; an existing file is overwritten.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}

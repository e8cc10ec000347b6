package com.evveza.adreader.service.download.book;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.common.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads whole books for offline reading, one chapter after the other through
 * ChapterApi's chapter download, following each chapter's next link from the first chapter.
 * Chapters already stored with their text are skipped; a paid chapter the user has not bought is
 * stored locked, without its text, and does not count as downloaded. Who may download (VIP, or a
 * download exchanged for coins) is decided by the reading screen before it queues a book.
 * Screens bind to the service and hear of the progress through DownloadListener.
 */
public class DLBookService extends Service {

    public interface DownloadListener {
        void onDownloadChange(int bookId, int finishedCount, int totalCount, int percent);

        void onDownloadResponse(int bookId, int finishedCount, int totalCount, int percent, String retMsg);
    }

    /** A queued or running book download. */
    private static class Task {
        final int bookId;
        final String bookName;
        final int chapterCount;
        volatile boolean running;
        volatile boolean cancelled;
        volatile int currentChapterId;

        Task(int bookId, String bookName, int chapterCount) {
            this.bookId = bookId;
            this.bookName = bookName;
            this.chapterCount = chapterCount;
        }
    }

    private static class ListenerEntry {
        final Object owner;
        final int bookId;
        final DownloadListener listener;

        ListenerEntry(Object owner, int bookId, DownloadListener listener) {
            this.owner = owner;
            this.bookId = bookId;
            this.listener = listener;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final List<ListenerEntry> listeners = new ArrayList<>();
    private final Gson gson = new Gson();
    /** Chapter files as last read, by scan. */
    private final Map<File, long[]> scanned = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        synchronized (tasks) {
            for (Task task : tasks.values()) {
                task.cancelled = true;
            }
        }
        executor.shutdownNow();
        super.onDestroy();
    }

    /** The stored chapter reply, or null. */
    private JsonObject readChapter(int bookId, int chapterId) {
        File file = ChapterApi.chapterFile(this, bookId, chapterId);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasText(JsonObject chapter) {
        return chapter != null && chapter.has("content") && !chapter.get("content").isJsonNull()
                && !chapter.get("content").getAsString().isEmpty();
    }

    private static int nextOf(JsonObject chapter) {
        return chapter != null && chapter.has("nextChapterId") ? chapter.get("nextChapterId").getAsInt() : 0;
    }

    /**
     * Chapters of the book stored with their text when asked, wherever they stand (the reader stores
     * those it opens and fetches ahead too), and the last one's id.
     */
    private int[] countDownloaded(int bookId) {
        int count = 0;
        int lastId = 0;
        String[] names = ChapterApi.chapterFile(this, bookId, 0).getParentFile().list();
        for (String name : names == null ? new String[0] : names) {
            if (!name.matches("\\d+\\.json")) {
                // a local book's catalog.json lies beside its chapters
                continue;
            }
            int chapterId = Integer.parseInt(name.substring(0, name.indexOf('.')));
            long[] chapter = scan(bookId, chapterId);
            if (chapter != null && chapter[2] == 1) {
                count++;
                lastId = Math.max(lastId, chapterId);
            }
        }
        return new int[]{count, lastId};
    }

    /**
     * A stored chapter as {time, size, 1 when it holds text}, or null; the file is
     * read again only when its time or size changed since it was last read (the menu and the
     * download's progress ask for the count often).
     */
    private long[] scan(int bookId, int chapterId) {
        File file = ChapterApi.chapterFile(this, bookId, chapterId);
        long time = file.lastModified();
        long size = file.length();
        synchronized (scanned) {
            long[] known = scanned.get(file);
            if (known != null && known[0] == time && known[1] == size) {
                return known;
            }
        }
        JsonObject chapter = readChapter(bookId, chapterId);
        if (chapter == null) {
            return null;
        }
        long[] read = new long[]{time, size, hasText(chapter) ? 1 : 0};
        synchronized (scanned) {
            scanned.put(file, read);
        }
        return read;
    }

    private void runTask(Task task) {
        task.running = true;
        int total = Math.max(task.chapterCount, 1);
        int finished = 0;
        // chapter ids run on from the book id: the first chapter is bookId + 1
        int chapterId = task.bookId + 1;
        String message = "下载完成";
        while (chapterId > 0 && !task.cancelled) {
            task.currentChapterId = chapterId;
            JsonObject chapter = readChapter(task.bookId, chapterId);
            if (!hasText(chapter)) {
                if (!Util.Network.isConnected()) {
                    message = "网络异常，下载已暂停";
                    break;
                }
                ChapterApi.instance().downloadChapter(this, task.bookId, "download", chapterId, false, true);
                chapter = readChapter(task.bookId, chapterId);
                if (chapter == null) {
                    message = "下载失败，请稍后再试";
                    break;
                }
            }
            if (hasText(chapter)) {
                finished++;
            }
            int percent = Math.min(100, finished * 100 / total);
            notifyChange(task.bookId, finished, total, percent);
            chapterId = nextOf(chapter);
        }
        task.running = false;
        synchronized (tasks) {
            if (tasks.get(task.bookId) == task) tasks.remove(task.bookId);
        }
        if (!task.cancelled) {
            int percent = Math.min(100, finished * 100 / total);
            String retMsg = message;
            int done = finished;
            handler.post(() -> {
                for (ListenerEntry entry : new ArrayList<>(listeners)) {
                    if (entry.bookId == task.bookId) {
                        entry.listener.onDownloadResponse(task.bookId, done, total, percent, retMsg);
                    }
                }
            });
        }
    }

    private void notifyChange(int bookId, int finished, int total, int percent) {
        handler.post(() -> {
            for (ListenerEntry entry : new ArrayList<>(listeners)) {
                if (entry.bookId == bookId) {
                    entry.listener.onDownloadChange(bookId, finished, total, percent);
                }
            }
        });
    }

    public class DownloadBinder extends Binder {

        public void addListener(Object owner, int bookId, DownloadListener listener) {
            listeners.add(new ListenerEntry(owner, bookId, listener));
        }

        public void removeListener(Object owner) {
            for (ListenerEntry entry : new ArrayList<>(listeners)) {
                if (entry.owner == owner) {
                    listeners.remove(entry);
                }
            }
        }

        /** Queues the book; a book already queued is left as it is. pageType is the reader's page type. */
        public void addTask(int bookId, String bookName, int chapterCount, int pageType) {
            Task task;
            synchronized (tasks) {
                if (tasks.containsKey(bookId)) {
                    return;
                }
                task = new Task(bookId, bookName, chapterCount);
                tasks.put(bookId, task);
            }
            executor.execute(() -> runTask(task));
        }

        public void startDownload(int bookId, String bookName, int chapterCount, int pageType) {
            addTask(bookId, bookName, chapterCount, pageType);
        }

        public void removeTask(int bookId) {
            synchronized (tasks) {
                Task task = tasks.remove(bookId);
                if (task != null) {
                    task.cancelled = true;
                }
            }
        }

        /** 0: no task, 1: queued, 2: downloading. */
        public int getTaskStatus(int bookId) {
            synchronized (tasks) {
                Task task = tasks.get(bookId);
                return task == null ? 0 : task.running ? 2 : 1;
            }
        }

        /** The percent of the book downloaded. */
        public int getStatus(int bookId) {
            int total;
            synchronized (tasks) {
                Task task = tasks.get(bookId);
                total = task == null ? 0 : task.chapterCount;
            }
            int count = countDownloaded(bookId)[0];
            return total <= 0 ? (count > 0 ? 100 : 0) : Math.min(100, count * 100 / total);
        }

        /** The chapter being downloaded, 0 when none. */
        public int getCurrentChapterId(int bookId) {
            synchronized (tasks) {
                Task task = tasks.get(bookId);
                return task == null ? 0 : task.currentChapterId;
            }
        }

        public int getDownloadedChapterId(int bookId) {
            return countDownloaded(bookId)[1];
        }

        public int getDownloadedCount(int bookId) {
            return countDownloaded(bookId)[0];
        }

        public boolean isAllDownloaded(int bookId, int chapterCount) {
            return chapterCount > 0 && countDownloaded(bookId)[0] >= chapterCount;
        }

        public boolean isFinished(int bookId, int chapterCount) {
            return isAllDownloaded(bookId, chapterCount);
        }

        /** "Downloaded n/m chapters", for the menu; empty while nothing of the book is downloaded. */
        public String getDownloadRange(int bookId, int chapterCount) {
            int count = countDownloaded(bookId)[0];
            return count == 0 ? "" : "已下载" + count + "/" + chapterCount + "章";
        }

        /** The menu button's word: the downloaded range, or 下载 while nothing is downloaded. */
        public String getDownloadInfo(int bookId, int chapterCount) {
            String range = getDownloadRange(bookId, chapterCount);
            return range.isEmpty() ? "下载" : range;
        }
    }
}

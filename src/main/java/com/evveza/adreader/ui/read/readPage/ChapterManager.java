/*
 * Keeps the book's chapter list and shows it in a list whose rows mark the chapter being read, dim
 * chapters read before and lock paid chapters not bought. setBookData stores the book, reads the
 * ids of read chapters from the chapter cache and calls refresh. For a local book refresh loads
 * the list on a background thread, otherwise by an async post. Both paths hand the result to
 * onChaptersLoaded on the UI thread, which replaces chapters and chapterMap together and reports
 * the count and last chapter to the CatalogListener. The sort toggle only flips how the adapter
 * maps positions, never the stored order.
 */
package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.binding.ChapterListBinding;
import com.evveza.adreader.core.mark.MarkEngine;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.ChapterCache;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The catalog page of the reader (beside the bookmarks): the book's chapters, loaded from the
 * chapter list (action 3) or, for a local book, from its stored chapters. The chapter being read
 * is marked, chapters read before are dimmed and paid chapters not bought carry a lock. A tap
 * opens the chapter through CatalogListener.
 */
public class ChapterManager extends ConstraintLayout {

    public interface CatalogListener {
        void toBookDetailPage();

        void gotoChapter(int chapterId);

        void gotoMark(BookMarkItem item);

        /** The chapter the book download has reached, 0 when none runs. */
        int getDLCurrentChapterId();

        void setChapterCount(int bookChapterNum);

        boolean isFinished();

        void setMarkState(String chapterName, int chapterCount, int fullFlag);

        MarkEngine getMarkEngine();

        void changePushState();

        void checkTopMark();
    }

    private final ChapterListBinding binding;
    /**
     * Chapters in book order; reverse never reorders this list, it only changes the adapter's
     * mapping of positions.
     */
    private final List<ChapterInfo> chapters = new ArrayList<>();
    /**
     * The same chapters keyed by chapter id for findChapterInfo; it is rebuilt together with
     * chapters in onChaptersLoaded, so the two hold the same entries.
     */
    private final Map<Integer, ChapterInfo> chapterMap = new HashMap<>();
    /**
     * Ids of chapters read before, filled from the chapter cache and by markChapterRead; rows with
     * these ids are dimmed.
     */
    private final Set<Integer> readChapters = new HashSet<>();
    private final ChapterAdapter adapter = new ChapterAdapter();
    private CatalogListener catalogListener;
    private BookShelfItem book;
    private int bookId;
    /**
     * Starts as the chapterIndex given to the constructor and is compared with chapter ids in
     * getView and scrollToCurrent, so it must hold a chapter id.
     */
    private int currentChapterId;
    private int fullState;
    private boolean reverse;
    private boolean night;
    private int textColor = 0xFF222222;
    private int currentColor = 0xFFF0A23A;
    private String trace = "";
    /**
     * True while a load is in flight; refresh returns at once while it is set, so overlapping
     * calls never start a second load.
     */
    private boolean loading;

    public ChapterManager(@NonNull Context context, int bookId, int chapterIndex) {
        super(context);
        this.bookId = bookId;
        this.currentChapterId = chapterIndex;
        binding = ChapterListBinding.inflate(LayoutInflater.from(context), this, true);
        binding.lvChapterList.setAdapter(adapter);
        // position is a list position, so getItem maps it through reverse: with 10 chapters in
        // reverse order, tapping row 0 opens the chapter at index 9.
        binding.lvChapterList.setOnItemClickListener((parent, view, position, id) -> {
            ChapterInfo info = (ChapterInfo) adapter.getItem(position);
            if (info != null && catalogListener != null) {
                catalogListener.gotoChapter(info.getChapterID());
            }
        });
        // One handler serves both the sort text and the icon; it flips the order and redraws,
        // leaving the scroll position as it is.
        View.OnClickListener sortClick = v -> {
            reverse = !reverse;
            binding.sortTv.setText(reverse ? "倒序" : "正序");
            adapter.notifyDataSetChanged();
        };
        binding.sortTv.setOnClickListener(sortClick);
        binding.sortIv.setOnClickListener(sortClick);
        binding.bookNameTv.setOnClickListener(v -> {
            if (catalogListener != null) {
                catalogListener.toBookDetailPage();
            }
        });
        binding.sortTv.setText("正序");
    }

    public void setTrace(String trace) {
        this.trace = trace == null ? "" : trace;
    }

    public void setCatalogListener(CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
    }

    public void setBookData(BookShelfItem book) {
        this.book = book;
        // A null book is stored and nothing else is done, so the previous bookId and list stay.
        if (book == null) {
            return;
        }
        bookId = book.getBookId();
        binding.bookNameTv.setText(book.getBookName());
        fullState = book.getFullFlag();
        updateBookState();
        // Read ids are loaded before refresh, so the rows drawn after the load already show them
        // dimmed.
        loadReadChapters();
        refresh();
    }

    public void setBookState(int fullState) {
        this.fullState = fullState;
        updateBookState();
    }

    private void updateBookState() {
        String state = fullState == 1 ? "已完结" : "连载中";
        // Before any list has loaded only the state label shows; after a load the count is
        // appended, e.g. 120 chapters gives the label followed by " 共120章".
        binding.bookStateTv.setText(chapters.isEmpty() ? state : state + " 共" + chapters.size() + "章");
    }

    public void setTheme(int colorMode, boolean isNight) {
        this.night = isNight;
        textColor = isNight ? 0xFF6B6B6B : 0xFF222222;
        binding.bookNameTv.setTextColor(textColor);
        binding.bookStateTv.setTextColor(textColor);
        binding.sortTv.setTextColor(textColor);
        setBackgroundColor(isNight ? 0xFF1C1C1C : Color.WHITE);
        adapter.notifyDataSetChanged();
    }

    /** The chapter being read; scrollTo moves the list to it. */
    public void setCurrentChapter(int chapterId, boolean scrollTo) {
        currentChapterId = chapterId;
        adapter.notifyDataSetChanged();
        if (scrollTo) {
            scrollToCurrent();
        }
    }

    public void setChapterIndex(int chapterId, boolean scrollTo) {
        setCurrentChapter(chapterId, scrollTo);
    }

    public void selectChapter(int chapterId, boolean scrollTo) {
        setCurrentChapter(chapterId, scrollTo);
    }

    /**
     * Searches in adapter order, so it works in either sort order, and selects three rows above
     * the match: a match at row 5 selects row 2, and matches at rows 0 to 2 select row 0. Nothing
     * moves if the chapter is not in the list.
     */
    private void scrollToCurrent() {
        for (int i = 0; i < adapter.getCount(); i++) {
            ChapterInfo info = (ChapterInfo) adapter.getItem(i);
            if (info.getChapterID() == currentChapterId) {
                binding.lvChapterList.setSelection(Math.max(0, i - 3));
                return;
            }
        }
    }

    public void markChapterRead(int chapterId) {
        readChapters.add(chapterId);
        // The chapter marked read also becomes the current one, and the current color outranks the
        // read color in getView.
        currentChapterId = chapterId;
        adapter.notifyDataSetChanged();
    }

    private void loadReadChapters() {
        // The cache holds chapter ids joined by "-", kept per user and book.
        String cache = ChapterCache.INSTANCE.readChapterCache(getContext(), AppPrefs.getUserId(), String.valueOf(bookId));
        for (String id : cache.split("-")) {
            // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty check is
            // what drops the empty pieces a leading, trailing or doubled dash leaves.
            if (TextUtils.isDigitsOnly(id) && !id.isEmpty()) {
                readChapters.add(Integer.parseInt(id));
            }
        }
    }

    /** A book whose chapter list changed: its list is loaded again. */
    public void update(int value) {
        // A value of zero or below refreshes whatever book is shown; the id of another book is
        // ignored.
        if (value == bookId || value <= 0) {
            refresh();
        }
    }

    public int getChapterCount() {
        return chapters.size();
    }

    /** The chapter at a position of the list (0 is the first chapter), or null. */
    public ChapterInfo getChapterAt(int index) {
        if (index < 0 || index >= chapters.size()) {
            return null;
        }
        return chapters.get(index);
    }

    public List<ChapterInfo> getChapterList() {
        // A copy, so callers can change it without touching the list the adapter reads.
        return new ArrayList<>(chapters);
    }

    public ChapterInfo findChapterInfo(int bookId, int chapterId) {
        if (bookId != this.bookId) {
            return null;
        }
        return chapterMap.get(chapterId);
    }

    /** Loads the chapter list again: from the stored chapters of a local book, else from the server. */
    public void refresh() {
        // No load for a book without an id, and none while one runs; the call is dropped, not
        // queued.
        if (bookId <= 0 || loading) {
            return;
        }
        loading = true;
        // The local path needs the book object from setBookData; with only the id from the
        // constructor the server path is taken.
        if (book != null && book.isLocal()) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                @Override
                public void run() {
                    List<ChapterInfo> list = readLocalChapters();
                    // Both paths post the result to the UI thread, since chapters and the adapter
                    // are only touched there.
                    YYHandler.getInstance().runOnUi(() -> onChaptersLoaded(list));
                }
            });
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        String url = ActionUrl.getUrl(getContext(), 3, params);
        ApiEngine.postFormASync(getContext(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code or a parse failure gives null, which onChaptersLoaded treats as
                // keeping the old list.
                List<ChapterInfo> list = response.getCode() == 0 ? parseCatalog(response.getData()) : null;
                YYHandler.getInstance().runOnUi(() -> onChaptersLoaded(list));
            }

            @Override
            public void onFailure(int code, String message) {
                YYHandler.getInstance().runOnUi(() -> onChaptersLoaded(null));
            }
        }, null, false);
    }

    /** The catalog reply: {chapterCount, isAutoBuy, list:[{chapterId, chapterName, isFee, isBuy...}]}. */
    private List<ChapterInfo> parseCatalog(Object data) {
        try {
            Gson gson = new Gson();
            JsonElement tree = gson.toJsonTree(data);
            JsonArray array;
            // The reply may be a bare array of chapters or an object holding it under list; an
            // object without list yields an empty list, not null.
            if (tree.isJsonArray()) {
                array = tree.getAsJsonArray();
            } else {
                JsonObject object = tree.getAsJsonObject();
                if (object.has("isAutoBuy")) {
                    // Parsing also stores the book's auto-buy flag in ChapterApi.
                    ChapterApi.instance().setAutoBuy(object.get("isAutoBuy").getAsInt() == 1);
                }
                array = object.getAsJsonArray("list");
            }
            List<ChapterInfo> list = new ArrayList<>();
            if (array != null) {
                for (JsonElement element : array) {
                    list.add(gson.fromJson(element, ChapterInfo.class));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The chapters of a local book, following the next links from its first chapter. */
    private List<ChapterInfo> readLocalChapters() {
        List<ChapterInfo> list = new ArrayList<>();
        // The first chapter of a local book has the id bookId + 1; each stored chapter names the
        // next, and 0 or an absent nextChapterId ends the walk.
        int chapterId = bookId + 1;
        Gson gson = new Gson();
        while (chapterId > 0) {
            File file = ChapterApi.chapterFile(getContext(), bookId, chapterId);
            // A missing or unreadable file ends the walk, and the chapters read so far are
            // returned.
            if (!file.exists()) {
                break;
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                JsonObject object = gson.fromJson(reader, JsonObject.class);
                int next = object.has("nextChapterId") ? object.get("nextChapterId").getAsInt() : 0;
                String name = object.has("chapterName") ? object.get("chapterName").getAsString() : "";
                int count = object.has("chapterCount") ? object.get("chapterCount").getAsInt() : 0;
                list.add(new ChapterInfo(chapterId, name, next, count));
                chapterId = next;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return list;
    }

    private void onChaptersLoaded(List<ChapterInfo> list) {
        loading = false;
        // On failure the loading flag is cleared but the shown list stays, so a later refresh can
        // try again.
        if (list == null) {
            return;
        }
        chapters.clear();
        chapterMap.clear();
        chapters.addAll(list);
        for (ChapterInfo info : list) {
            chapterMap.put(info.getChapterID(), info);
        }
        updateBookState();
        adapter.notifyDataSetChanged();
        // Every successful load scrolls back to the current chapter.
        scrollToCurrent();
        if (catalogListener != null) {
            catalogListener.setChapterCount(chapters.size());
            if (!chapters.isEmpty()) {
                ChapterInfo last = chapters.get(chapters.size() - 1);
                // The last chapter's name, with the count and the finished flag, goes to the host
                // for its mark state.
                catalogListener.setMarkState(last.getChapterName(), chapters.size(), fullState);
            }
        }
    }

    private class ChapterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            // Maps a list position to an index: in reverse order, position p reads chapters[size -
            // 1 - p].
            return chapters.get(reverse ? chapters.size() - 1 - position : position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change meaning when the order flips.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews made by createRow; a recycled row is reused, and its text
            // and color are both reset below.
            TextView row = convertView instanceof TextView ? (TextView) convertView : createRow(parent.getContext());
            ChapterInfo info = (ChapterInfo) getItem(position);
            // Locked means a fee chapter (isFee 1) that is not bought (isBuy other than 1).
            boolean locked = info.getIsFee() == 1 && info.getIsBuy() != 1;
            row.setText(info.getChapterName() + (locked ? "  \uD83D\uDD12" : ""));
            int color = textColor;
            // The current chapter takes the accent color even when it is also in readChapters.
            if (info.getChapterID() == currentChapterId) {
                color = currentColor;
            } else if (readChapters.contains(info.getChapterID())) {
                color = night ? 0xFF444444 : 0xFF999999;
            }
            row.setTextColor(color);
            return row;
        }

        private TextView createRow(Context context) {
            TextView row = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (14 * density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setSingleLine(true);
            return row;
        }
    }
}

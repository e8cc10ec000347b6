/*
 * Fetches the shelf's first recommended section and then that section's books, and turns them into
 * shelf rows for the view. loadSections asks for the section list and passes only its first entry
 * to loadFirstPage. Later pages come through loadSectionBooks, which the view calls with the ids
 * it got from showSections. Both book requests share requestBooks, and every request is posted
 * under TAG so cancel can stop them. cancel also drops the view, after which replies are ignored
 * by the null checks before each view call.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the shelf's recommended section (action 88) and its books (action 89). The first
 * PAGE_SIZE books of the section come with the header row; the ids of the others are handed to
 * the view, which asks for them 20 at a time through loadSectionBooks.
 */
public class BookShelfPresenter implements BookShelfContract.Presenter {
    /**
     * Rows per page: the first page shows up to this many books, and the rest become ids for later
     * pages.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TAG = "book_shelf_section";

    /**
     * Null after cancel; every callback checks it before reaching the view.
     */
    private BookShelfContract.View2 view;

    public BookShelfPresenter(BookShelfContract.View2 view) {
        this.view = view;
        // Wires the view to this presenter, so constructing it is enough to connect both.
        view.setPresenter(this);
    }

    /** A section as the server sends it. */
    static class Section {
        /**
         * id takes precedence; sectionId is used only when id is 0 or negative (see
         * loadFirstPage).
         */
        int id;
        int sectionId;
        String title;
        String name;
        int style;
        int rankId;
    }

    @Override
    public void loadSections(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 88, params);
        ApiEngine.postFormASyncWithTag(TAG, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    sectionsError(response.getCode(), response.getMsg(), refresh);
                    return;
                }
                List<Section> sections = AppUtils.convertObjectWithType(response.getData(),
                        new TypeToken<List<Section>>() {
                        }.getType());
                // A successful reply with no sections is still an error to the view, reported with
                // code 0 and an empty message.
                if (sections == null || sections.isEmpty()) {
                    sectionsError(response.getCode(), "", refresh);
                    return;
                }
                // Only the first section is loaded; any further sections in the reply are dropped.
                loadFirstPage(sections.get(0), refresh);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                sectionsError(errCode, errMsg, refresh);
            }
        }, false);
    }

    private void loadFirstPage(final Section section, final boolean refresh) {
        final int sectionId = section.id > 0 ? section.id : section.sectionId;
        requestBooks(sectionId, "", new BooksListener() {
            @Override
            public void onBooks(List<BookInfo> books) {
                List<BookShelfRenderObject> rows = new ArrayList<>();
                BookShelfRenderObject header = new BookShelfRenderObject();
                // The header row type is 11 for style 2 and 10 for any other style; its title
                // falls back to the name when the title is empty.
                header.renderType = section.style == 2 ? 11 : 10;
                header.sectionId = sectionId;
                header.rankId = section.rankId;
                header.title = TextUtils.isEmpty(section.title) ? section.name : section.title;
                rows.add(header);
                List<Integer> pending = new ArrayList<>();
                int count = 0;
                // Example: 35 books give the header plus 20 book rows, 15 pending ids and a
                // continue index of 20; 8 books give 8 rows, no pending ids and index 8.
                for (BookInfo book : books) {
                    if (count < PAGE_SIZE) {
                        rows.add(bookRow(book, sectionId, section.rankId));
                    } else {
                        pending.add(book.getSiteBookID());
                    }
                    count++;
                }
                if (view != null) {
                    view.showSections(rows, pending, refresh, Math.min(count, PAGE_SIZE), sectionId);
                }
            }

            @Override
            public void onError(int code, String message) {
                sectionsError(code, message, refresh);
            }
        });
    }

    @Override
    public void loadSectionBooks(final int sectionId, String ids, final int lastIndex, final boolean isLastPage, final int rankId) {
        // The requested ids are parsed from the comma list, and non-numeric entries are skipped,
        // so "1, x,3" gives {1, 3}.
        final Set<Integer> wanted = new HashSet<>();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                try {
                    wanted.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        requestBooks(sectionId, ids == null ? "" : ids, new BooksListener() {
            @Override
            public void onBooks(List<BookInfo> books) {
                List<BookShelfRenderObject> rows = new ArrayList<>();
                for (BookInfo book : books) {
                    // With an empty set every returned book is kept; otherwise only books whose id
                    // was asked for are kept, so extra books in the reply are filtered out.
                    if (wanted.isEmpty() || wanted.contains(book.getSiteBookID())) {
                        rows.add(bookRow(book, sectionId, rankId));
                    }
                }
                // On the last page, a closing row of type 14 carrying the section and rank ids
                // follows the books.
                if (isLastPage) {
                    BookShelfRenderObject jump = new BookShelfRenderObject();
                    jump.renderType = 14;
                    jump.sectionId = sectionId;
                    jump.rankId = rankId;
                    rows.add(jump);
                }
                if (view != null) {
                    // The continue index grows by the rows appended: for example, lastIndex 20 and
                    // 20 matching books on a page that is not the last give 40.
                    view.appendBooks(rows, isLastPage, lastIndex + rows.size());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.showBooksError(code, message);
                }
            }
        });
    }

    private interface BooksListener {
        void onBooks(List<BookInfo> books);

        void onError(int code, String message);
    }

    private void requestBooks(int sectionId, String ids, final BooksListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sectionId", String.valueOf(sectionId));
        params.put("bookIds", ids);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 89, params);
        ApiEngine.postFormASyncWithTag(TAG, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    listener.onError(response.getCode(), response.getMsg());
                    return;
                }
                Object data = response.getData();
                // The book list may come wrapped in a map under "list" or as the data itself; both
                // are converted the same way.
                if (data instanceof Map && ((Map<?, ?>) data).get("list") != null) {
                    data = ((Map<?, ?>) data).get("list");
                }
                List<BookInfo> books = AppUtils.convertObjectWithType(data, new TypeToken<List<BookInfo>>() {
                }.getType());
                // A null conversion becomes an empty list, so onBooks never receives null; an
                // empty first page still shows the header row.
                listener.onBooks(books == null ? new ArrayList<BookInfo>() : books);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                listener.onError(errCode, errMsg);
            }
        }, false);
    }

    /**
     * A book row of type 12 carrying the book with its section and rank ids.
     */
    private static BookShelfRenderObject bookRow(BookInfo book, int sectionId, int rankId) {
        BookShelfRenderObject row = new BookShelfRenderObject();
        row.renderType = 12;
        row.sectionId = sectionId;
        row.rankId = rankId;
        row.bookInfo = book;
        return row;
    }

    private void sectionsError(int code, String message, boolean refresh) {
        if (view != null) {
            view.showSectionsError(code, message, refresh);
        }
    }

    @Override
    public void cancel() {
        // Cancels by TAG, which every request of this presenter uses, then clears the view so late
        // replies are ignored.
        HttpEngine.getInstance().cancel(TAG);
        view = null;
    }
}

package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.main.bookshelf.LocalBookHelper;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local shelf's server side: built-in and pulled books, the default book, recommendations,
 * the shelf banner and the sign-in benefit bar.
 * <p>
 * A reply that brings books has them in data.list (or data itself as a list, or one book as
 * data.book / data): each is a book with its fields plus "chapterId", the chapter to start at;
 * without one the book starts at its first chapter (book id + 1). data.openBookId, or the one
 * book, is the book to open.
 */
public class ShelfApi {
    private static final ShelfApi INSTANCE = new ShelfApi();

    public static ShelfApi instance() {
        return INSTANCE;
    }

    /** Told the outcome of a request for a book to open. */
    public interface OnBookListener {
        void onOpenFail(int code, String message);

        void openBook(int bookId);
    }

    /** Told whether books were added to the shelf, so it must be reloaded. */
    public interface OnShelfFetchedListener {
        void onShelfFetched(boolean reloadAll);
    }

    /** Told the result: code 0 with the reply's data, else the code. */
    public interface ResultListener {
        void onResult(int code, Object data);
    }

    private static void post(Context context, int action, Map<String, String> params, ApiListener listener) {
        String url = ActionUrl.getUrl(context, action, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }

    private static JsonElement tree(Object data) {
        if (data == null) {
            return null;
        }
        return data instanceof String ? new Gson().fromJson((String) data, JsonElement.class) : new Gson().toJsonTree(data);
    }

    /**
     * Adds the books of a reply to the shelf; returns the id of the book to open, 0 for none, or
     * -1 when the reply held no book.
     */
    private static int addBooks(Object data) {
        JsonElement root = tree(data);
        if (root == null || root.isJsonNull()) {
            return -1;
        }
        JsonArray list = null;
        JsonObject single = null;
        int openBookId = 0;
        if (root.isJsonArray()) {
            list = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has("list") && object.get("list").isJsonArray()) {
                list = object.getAsJsonArray("list");
            } else if (object.has("book") && object.get("book").isJsonObject()) {
                single = object.getAsJsonObject("book");
            } else if (object.has("siteBookID") || object.has("bookId")) {
                single = object;
            }
            if (object.has("openBookId") && object.get("openBookId").isJsonPrimitive()) {
                openBookId = object.get("openBookId").getAsInt();
            }
        }
        int added = 0;
        if (list != null) {
            for (JsonElement element : list) {
                if (element.isJsonObject() && addBook(element.getAsJsonObject()) > 0) {
                    added++;
                }
            }
        }
        if (single != null) {
            int bookId = addBook(single);
            if (bookId > 0) {
                added++;
                if (openBookId == 0) {
                    openBookId = bookId;
                }
            }
        }
        return added == 0 && openBookId == 0 ? -1 : openBookId;
    }

    private static int addBook(JsonObject object) {
        BookInfo info = AppUtils.convertObject(object, BookInfo.class);
        if (info == null) {
            return 0;
        }
        if (info.getSiteBookID() <= 0 && object.has("bookId") && object.get("bookId").isJsonPrimitive()) {
            info.setSiteBookID(object.get("bookId").getAsInt());
        }
        int bookId = info.getSiteBookID();
        if (bookId <= 0) {
            return 0;
        }
        int chapterId = object.has("chapterId") && object.get("chapterId").isJsonPrimitive()
                ? object.get("chapterId").getAsInt() : 0;
        if (chapterId <= 0) {
            chapterId = bookId + 1;
        }
        BookShelfManager.getInstance().addBook(info, chapterId, true, false, true);
        return bookId;
    }

    private static ApiListener openBookListener(final OnBookListener listener) {
        return new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    if (listener != null) {
                        listener.onOpenFail(response.getCode(), response.getMsg());
                    }
                    return;
                }
                int openBookId = addBooks(response.getData());
                if (listener == null) {
                    return;
                }
                if (openBookId > 0) {
                    listener.openBook(openBookId);
                } else if (openBookId < 0) {
                    listener.onOpenFail(-1, "no book");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onOpenFail(code, msg);
                }
            }
        };
    }

    /**
     * The built-in books of the install (action 5), added to the shelf.
     */
    public void getBuiltinBookNew(Context context, String builtinBookId, String sourceId, final OnShelfFetchedListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", builtinBookId == null ? "" : builtinBookId);
        params.put("sourceId", sourceId == null ? "" : sourceId);
        post(context, 5, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                boolean added = addBooks(response.getData()) >= 0;
                if (listener != null) {
                    listener.onShelfFetched(added);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * The user's shelf on the server (action 6): books not in ids are added; the reply may name a
     * book to open.
     */
    public void getPullBook(Context context, List<Integer> ids, OnBookListener listener) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("bookIds", sb.toString());
        post(context, 6, params, openBookListener(listener));
    }

    /**
     * The book to open on the first start (action 100). failCount is how many attempts failed.
     */
    public void getDefaultOpenBook(Context context, String bookId, String chapterId, String sourceId, int failCount,
                                   OnBookListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId == null ? "" : bookId);
        params.put("chapterId", chapterId == null ? "" : chapterId);
        params.put("sourceId", sourceId == null ? "" : sourceId);
        params.put("failCount", String.valueOf(failCount));
        post(context, 100, params, openBookListener(listener));
    }

    /**
     * A shelf book's details and chapter count (action 22): code 0 with the BookInfo, else the code
     * and null. A local book has none on the server and is answered at once.
     */
    public void getBookDetail(Context context, int bookId, int chapterId, final ResultListener listener) {
        if (LocalBookHelper.isLocalBook(bookId)) {
            if (listener != null) {
                listener.onResult(-1, null);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("chapterId", String.valueOf(chapterId));
        post(context, 22, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    listener.onResult(response.getCode(), response.getCode() == 0
                            ? AppUtils.convertObject(response.getData(), BookInfo.class) : null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onResult(code == 0 ? -1 : code, null);
                }
            }
        });
    }

    /**
     * The recommendation rows of the shelf (action 19). needRefresh "1" asks for new ones; page
     * counts the refreshes.
     */
    public void getRecommendBook(Context context, String bookId, int platId, String appId, String appVersion,
                                 String channelId, String needRefresh, int page, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId == null ? "" : bookId);
        params.put("platId", String.valueOf(platId));
        params.put("appId", appId == null ? "" : appId);
        params.put("appVersion", appVersion == null ? "" : appVersion);
        params.put("channelId", channelId == null ? "" : channelId);
        params.put("needRefresh", needRefresh == null ? "" : needRefresh);
        params.put("page", String.valueOf(page));
        post(context, 19, params, listener);
    }

    /**
     * Whether the shelf shows its ad banner (action 21).
     */
    public void getShelfBannerToggle(Context context, int platId, String appId, String appVersion, String channelId,
                                     ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("platId", String.valueOf(platId));
        params.put("appId", appId == null ? "" : appId);
        params.put("appVersion", appVersion == null ? "" : appVersion);
        params.put("channelId", channelId == null ? "" : channelId);
        post(context, 21, params, listener);
    }

    /**
     * The sign-in benefit bar of the shelf (action 81).
     */
    public void checkUserSignBenefit(Context context, ApiListener listener) {
        post(context, 81, new HashMap<String, String>(), listener);
    }
}

package com.evveza.adreader.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The books shown and clicked per scene (a scene code such as "1002" shelf, "3002" speech
 * recommendations, "5004" a web page, "8002" hot search) during this process. Search and book
 * store requests send them along so the server can skip or weigh them; web pages read them
 * through the JS bridge.
 */
public class SearchStatCache {
    public static final SearchStatCache INSTANCE = new SearchStatCache();
    public static final SearchStatCache instance = INSTANCE;

    /** The scene whose data the book store requests send. */
    private static final String SCENE_BOOK_STORE = "1002";
    /** The scene of the search page's own books. */
    private static final String SCENE_SEARCH = "8001";
    /** At most this many ids are kept per list. */
    private static final int MAX_IDS = 100;

    private final Map<String, Scene> scenes = new LinkedHashMap<>();

    private SearchStatCache() {
    }

    /** The shown and clicked books of one scene. */
    public static class Scene {
        final Set<String> shown = new LinkedHashSet<>();
        final Set<String> clicked = new LinkedHashSet<>();

        private static void add(Set<String> set, String id) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            synchronized (set) {
                set.remove(id);
                set.add(id);
                while (set.size() > MAX_IDS) {
                    set.remove(set.iterator().next());
                }
            }
        }

        public void onBookShow(String bookId) {
            add(shown, bookId);
        }

        public void reportShow(String... bookIds) {
            if (bookIds != null) {
                for (String id : bookIds) {
                    add(shown, id);
                }
            }
        }

        public void onBooksShow(String... bookIds) {
            reportShow(bookIds);
        }

        public void add(String bookId) {
            add(shown, bookId);
        }

        public void addParam(String bookId) {
            add(shown, bookId);
        }

        public void addBookId(String bookId) {
            add(shown, bookId);
        }

        public void onBookClick(String bookId) {
            add(clicked, bookId);
        }

        public void reportClick(String bookId) {
            add(clicked, bookId);
        }

        public void report(String bookId) {
            add(clicked, bookId);
        }

        List<String> shownIds() {
            synchronized (shown) {
                return new ArrayList<>(shown);
            }
        }

        List<String> clickedIds() {
            synchronized (clicked) {
                return new ArrayList<>(clicked);
            }
        }
    }

    /** The scene of a code, made on first use. */
    public synchronized Scene get(String sceneCode) {
        String key = sceneCode == null ? "" : sceneCode;
        Scene scene = scenes.get(key);
        if (scene == null) {
            scene = new Scene();
            scenes.put(key, scene);
        }
        return scene;
    }

    public Scene forScene(String sceneCode) {
        return get(sceneCode);
    }

    public Scene event(String sceneCode) {
        return get(sceneCode);
    }

    public Scene getRecord(String sceneCode) {
        return get(sceneCode);
    }

    private static Map<String, List<String>> toMap(Scene scene) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        map.put("show", scene.shownIds());
        map.put("click", scene.clickedIds());
        return map;
    }

    /** One scene as {"show":[ids],"click":[ids]}. */
    public String getStatData(String sceneCode) {
        return new Gson().toJson(toMap(get(sceneCode)));
    }

    /** Every scene, keyed by its code. */
    public synchronized String getBookCacheData() {
        Map<String, Map<String, List<String>>> all = new LinkedHashMap<>();
        for (Map.Entry<String, Scene> entry : scenes.entrySet()) {
            all.put(entry.getKey(), toMap(entry.getValue()));
        }
        return new Gson().toJson(all);
    }

    /** The search page's scene. */
    public String getSceneBooks() {
        return getStatData(SCENE_SEARCH);
    }

    /** The book store's scene, sent with the book store requests. */
    public String getBookStoreData() {
        return getStatData(SCENE_BOOK_STORE);
    }
}

// Stand-in for the backend's data: the shipped book data set (data.json) plus users, shelves, coins, orders and reports.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

/** The data set (read-only) and the state (users, orders, events) that one server instance holds. */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- data set (data.json) ----
    static final class Chapter { String name; String text; int price; }
    static final class Book {
        int id; String name; String author; int classifyId; String intro; int fullFlag; String score; int readers; int words;
        int vipFree; int offShelf; String updateTime; List<Chapter> chapters = new ArrayList<>();
    }
    static final class Category { int id; String name; int channel; }
    /** A rank; type 2 ranks screen their books by labels (their channel's tags), type 1 by channel only. */
    static final class Rank { int id; String title; String sortBy; int type; }
    static final class Section { int id; String title; int style; List<Integer> books = new ArrayList<>(); }
    static final class Channel { int id; String name; List<Section> sections = new ArrayList<>(); }
    static final class Banner { int id; String title; int bookId; String imageUrl; }
    /** type: the list a product is offered in, 1 (or none) the recharge page's, 2 the reader's recharge welfare. */
    static final class Product { int id; String productId; String productName; int type; int productType; int cost; int amount; int give; int days; int isDft; }
    static final class Level { int levelId; int coins; int minutes; int count; int days; }
    static final class Exchange { int id; List<Level> levels = new ArrayList<>(); int dailyLimit; int needLogin; JsonObject readPopupSw; int listenBkPopupSw; }
    static final class Task { int index; int minutes; int coins; }
    /** A one-time award: prizeType 1 VIP, 2 no ads, for amount units (1 day, 2 minute, 3 hour). */
    static final class Award { int prizeType; int amount; int unit; int rewardMode; }
    /** A classify tag (#96 tag pages) and the books it lists; a module groups a channel's tags (#74 navTab). */
    static final class Tag { int id; String name; List<Integer> books = new ArrayList<>(); }
    static final class ClassifyModule { int id; String name; int channel; int style; List<Integer> tags = new ArrayList<>(); }
    /** The version the server offers (#8): newer than the request's versionName when its parts compare greater. */
    static final class AppUpdate { String versionName; String content; String url; }
    static final class Data {
        List<Book> books; List<Category> categories; List<Rank> ranks; List<Channel> channels; List<Banner> banners;
        List<Integer> builtinBooks; List<Product> products; List<Integer> signPrizes; int signVideoBonus; JsonObject signPopUp; JsonObject adFloatCoinCfg;
        Map<String, Exchange> coinExchange; List<Task> readTimeTasks; int successiveReadCoins; int adRewardCoins;
        Map<String, Award> awards; List<Integer> raffle; JsonObject appInfo;
        List<JsonObject> chapterEnd; List<JsonObject> textLinkList; JsonObject onGoingRead; JsonObject ttsCfg; List<JsonObject> readShowVipList;
        JsonObject adTabType; int dynamicToggleMode; int bookStoreToggle; int shelfAdBanner; AppUpdate appUpdate; List<String> fonts;
        List<Tag> tags; List<ClassifyModule> classifyModules; List<Integer> shelfRecommendBlocks;
    }

    // ---- state ----
    static final class Progress { int bookId; int chapterId; int offset; String time; int source; }
    static final class Spend { int bookId; int chapterId; int coins; String time; }
    static final class User {
        String userId; String token; String deviceKey; String phone; String google; String facebook; String nickName; String avatar;
        int gender; int state; String teenPwd; int teenOn; String created;
        int yyGold;   // bought coins, spent on chapters
        int gold;     // earned coins (sign-in, tasks), spent in exchanges
        long vipEnd; long adFreeEnd; long listenEnd; int dlCount;
        List<Integer> shelf = new ArrayList<>();
        Map<Integer, Progress> cloudy = new LinkedHashMap<>();
        Set<String> unlocked = new HashSet<>();          // "bookId:chapterId"
        Set<Integer> autoBuy = new HashSet<>();
        String lastSignDate = ""; int signDays; String videoDate = "";
        Map<String, Integer> daily = new HashMap<>();      // "yyyy-MM-dd|what" -> count or seconds
        Set<String> awards = new HashSet<>();
        List<Spend> spends = new ArrayList<>();
        List<Map<String, Object>> vipRecords = new ArrayList<>();
        List<Map<String, Object>> withdrawals = new ArrayList<>();   // cash prizes paid out to the user's account
    }
    static final class Order {
        String orderId; String tradeNo; String userId; String productId; int productType; int amount; int give; int days; int cost;
        int bookId; int chapterId; String status = "unpaid"; String created; String paidTime;
    }
    static final class State {
        Map<String, User> users = new LinkedHashMap<>();
        Map<String, Order> orders = new LinkedHashMap<>();
        List<Map<String, Object>> events = new ArrayList<>();
        Map<String, Integer> keywords = new HashMap<>();
        Map<String, String> phoneCodes = new HashMap<>();
        Map<String, String> shares = new HashMap<>();
        int nextUser = 100001; int nextOrder = 1;
    }

    final Data data;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    State st = new State();
    private final Path stateFile;

    Store(Path stateDir) throws IOException {
        try (InputStream in = openData("data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (Book b : data.books) books.put(b.id, b);
        stateFile = stateDir == null ? null : stateDir.resolve("server-state.json");
        if (stateFile != null && Files.exists(stateFile)) {
            st = GSON.fromJson(Files.readString(stateFile), State.class);
        }
    }

    /** data.json and the served files sit beside this source file (stubs/server/stubs/server/); the class path is tried first. */
    static InputStream openData(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in != null) return in;
        List<Path> roots = new ArrayList<>();
        roots.add(Paths.get("").toAbsolutePath());
        try {
            roots.add(Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path root : roots) {
            for (Path p = root; p != null; p = p.getParent()) {
                Path f = p.resolve("stubs/server/stubs/server/" + name);
                if (Files.exists(f)) return Files.newInputStream(f);
            }
        }
        throw new IOException(name + " of the server stand-in not found");
    }

    void save() {
        if (stateFile == null) return;
        try {
            Files.createDirectories(stateFile.getParent());
            Files.writeString(stateFile, GSON.toJson(st));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- time ----
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String today() { return day(0); }
    static String day(int offset) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L)); }
    static String time(long millis) { return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    // ---- users ----
    User newUser(String deviceKey) {
        User u = new User();
        u.userId = String.valueOf(st.nextUser++);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.deviceKey = deviceKey;
        u.nickName = "Reader" + u.userId;
        u.created = now();
        st.users.put(u.userId, u);
        return u;
    }

    User byToken(String token) {
        for (User u : st.users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User byDevice(String key) {
        User found = null;   // the newest user of the device (a logout leaves a fresh guest behind)
        for (User u : st.users.values()) if (key.equals(u.deviceKey)) found = u;
        return found;
    }

    User by(String field, String value) {
        for (User u : st.users.values()) {
            String v = field.equals("phone") ? u.phone : field.equals("google") ? u.google : u.facebook;
            if (value.equals(v)) return u;
        }
        return null;
    }

    static boolean isVip(User u) { return u != null && u.vipEnd > System.currentTimeMillis(); }

    static int loginState(User u) { return u.phone != null || u.google != null || u.facebook != null ? 1 : 0; }

    int dailyGet(User u, String what) { return u.daily.getOrDefault(today() + "|" + what, 0); }

    void dailyAdd(User u, String what, int n) { u.daily.merge(today() + "|" + what, n, Integer::sum); }

    void addVip(User u, int days, String source, String amount) {
        u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + days * 86400000L;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("days", days);
        r.put("buyTime", now());
        r.put("source", source);
        r.put("amount", amount);
        u.vipRecords.add(0, r);
    }

    // ---- books ----
    Book book(int id) { return books.get(id); }

    List<Book> onSale() {
        List<Book> list = new ArrayList<>();
        for (Book b : data.books) if (b.offShelf == 0) list.add(b);
        return list;
    }

    String categoryName(int id) {
        for (Category c : data.categories) if (c.id == id) return c.name;
        return "";
    }

    /** Books of a rank, ordered by the rank's measure. */
    List<Book> ranked(Rank r) {
        List<Book> list = onSale();
        Comparator<Book> c = "score".equals(r.sortBy) ? Comparator.comparing((Book b) -> Double.parseDouble(b.score))
                : "updateTime".equals(r.sortBy) ? Comparator.comparing((Book b) -> b.updateTime)
                : Comparator.comparingInt((Book b) -> b.readers);
        list.sort(c.reversed());
        return list;
    }

    static boolean isFee(Book b) {
        for (Chapter c : b.chapters) if (c.price > 0) return true;
        return false;
    }

    /** Chapter ids of a book run from bookId + 1 (the first chapter) to bookId + chapter count, as the app counts them. */
    static int firstId(Book b) { return b.id + 1; }

    static int lastId(Book b) { return b.id + b.chapters.size(); }

    /** The chapter of a chapter id; null when the id is not one of the book's. */
    static Chapter chapter(Book b, int chapterId) {
        int i = chapterId - b.id - 1;
        return i < 0 || i >= b.chapters.size() ? null : b.chapters.get(i);
    }

    /** Whether the user may read the chapter without paying now. */
    boolean open(User u, Book b, int chapterId) {
        Chapter c = chapter(b, chapterId);
        if (c.price == 0) return true;
        if (u == null) return false;
        return u.unlocked.contains(b.id + ":" + chapterId) || (b.vipFree == 1 && isVip(u));
    }

    /** Pays a chapter with bought coins; false when the balance is short. */
    boolean buy(User u, Book b, int chapterId) {
        Chapter c = chapter(b, chapterId);
        if (u == null || u.yyGold < c.price) return false;
        u.yyGold -= c.price;
        u.unlocked.add(b.id + ":" + chapterId);
        Spend s = new Spend();
        s.bookId = b.id;
        s.chapterId = chapterId;
        s.coins = c.price;
        s.time = now();
        u.spends.add(0, s);
        return true;
    }

    // ---- orders ----
    Order newOrder(User u, Product p, int bookId, int chapterId) {
        Order o = new Order();
        o.orderId = "GO" + (st.nextOrder++);
        o.tradeNo = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        o.userId = u.userId;
        o.productId = p.productId;
        o.productType = p.productType;
        o.amount = p.amount;
        o.give = p.give;
        o.days = p.days;
        o.cost = p.cost;
        o.bookId = bookId;
        o.chapterId = chapterId;
        o.created = now();
        st.orders.put(o.orderId, o);
        return o;
    }

    /** Credits a paid order to its user once: coins for a coin pack, VIP days for a VIP product. */
    boolean markPaid(String orderId) {
        Order o = st.orders.get(orderId);
        if (o == null) return false;
        if ("paid".equals(o.status)) return true;
        User u = st.users.get(o.userId);
        if (u == null) return false;
        o.status = "paid";
        o.paidTime = now();
        if (o.productType == 2) {
            addVip(u, o.days, "recharge", String.format("$%.2f", o.cost / 100f));
        } else {
            u.yyGold += o.amount + o.give;
        }
        return true;
    }

    Product product(String productId, int id) {
        for (Product p : data.products) if (p.productId.equals(productId) || (productId == null && p.id == id)) return p;
        return null;
    }

    Exchange exchange(int id) {
        for (Exchange e : data.coinExchange.values()) if (e.id == id) return e;
        return null;
    }

    String exchangeKind(Exchange e) {
        for (Map.Entry<String, Exchange> en : data.coinExchange.entrySet()) if (en.getValue() == e) return en.getKey();
        return "";
    }
}

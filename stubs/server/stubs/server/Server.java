// Stand-in for the app's backend (hw-goway API, hw-dl chapters, hw-h5 checks, hw-bi/hw-ads reports, api.example search) and for the phone-code, Google and Facebook sign-in services.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.zip.GZIPInputStream;

import stubs.server.Store.*;

/**
 * Routes by path (the app keeps path and query and sends the original host in X-Original-Host). Replies use the app's
 * envelope {"code", "msg", "data"} ("message" repeats msg for the search bean); code 0 is success, 3 = not logged in,
 * 6 = a new user was issued (the app saves it), 256 = account cancelled, 113008 = book off shelf, 404 = unknown path.
 */
@SuppressWarnings("unchecked")
public final class Server {
    interface Route { Object handle(Req r); }

    static final class Fail extends RuntimeException {
        final int code; final Object data;
        Fail(int code, String msg) { this(code, msg, null); }
        Fail(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    private static final Set<String> LOGIN_PATHS = new HashSet<>(Arrays.asList("/assemble/app/auth/autoLogin",
            "/goway/uc/app/user/login/loginByGoogle", "/goway/uc/app/user/login/loginByFacebook",
            "/goway/uc/app/user/login/loginByPhone", "/goway/uc/app/user/pcode/send", "/goway/uc/app/user/login/logout"));
    private static final String H5 = "https://hw-h5.bookapp.example";
    private static final String DL = "https://hw-dl.bookapp.example";

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private Server(int port, Path stateDir) throws IOException {
        store = new Store(stateDir);
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/tts/", this::file);
        http.createContext("/apk/", this::file);
        http.createContext("/fonts/", this::file);
        http.createContext("/img/cover/", this::file);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static Server start(int port) throws IOException { return new Server(port, null); }

    /** As start(port), keeping the state in stateDir/server-state.json so it outlives this server instance. */
    public static Server start(int port, Path stateDir) throws IOException { return new Server(port, stateDir); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The only way an order becomes paid (a test's own call): credits its coins or VIP days once. */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            boolean ok = store.markPaid(orderId);
            store.save();
            return ok;
        }
    }

    /** Orders as maps (orderId, tradeNo, userId, productId, productType, amount, give, days, cost, status, ...). */
    public List<Map<String, Object>> orders() {
        synchronized (store) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : store.st.orders.values()) {
                list.add(m("orderId", o.orderId, "tradeNo", o.tradeNo, "userId", o.userId, "productId", o.productId,
                        "productType", o.productType, "amount", o.amount, "give", o.give, "days", o.days, "cost", o.cost,
                        "bookId", o.bookId, "chapterId", o.chapterId, "status", o.status, "created", o.created, "paidTime", o.paidTime));
            }
            return list;
        }
    }

    /** Reports kept so far (host, path, userId, time, params), whose path contains pathPart ("" = all). */
    public List<Map<String, Object>> events(String pathPart) {
        synchronized (store) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : store.st.events) if (String.valueOf(e.get("path")).contains(pathPart)) list.add(new LinkedHashMap<>(e));
            return list;
        }
    }

    /** The last code the phone-code service issued for a phone (as the app sent it). */
    public String phoneCode(String phone) {
        synchronized (store) { return store.st.phoneCodes.get(phone); }
    }

    /** Account state of a user: 0 normal, 2 cancellation pending (logins report it, other calls answer code 256). */
    public void setAccountState(String userId, int state) {
        synchronized (store) {
            store.st.users.get(userId).state = state;
            store.save();
        }
    }

    /** Earned coins of a user (what sign-in and tasks pay, and coin exchanges spend), as a test sets them up. */
    public void setCoins(String userId, int coins) {
        synchronized (store) {
            store.st.users.get(userId).gold = coins;
            store.save();
        }
    }

    /** A user as the app sees it in login replies (userId, token, balances, VIP end, ...); null when unknown. */
    public Map<String, Object> user(String userId) {
        synchronized (store) {
            User u = store.st.users.get(userId);
            return u == null ? null : userJson(u);
        }
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Path.of(args[1]) : null);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    final class Req {
        final String host, path, method, body, remote;
        final Map<String, String> p = new HashMap<>();
        private User user; private boolean looked;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            path = ex.getRequestURI().getPath();
            String h = ex.getRequestHeaders().getFirst("X-Original-Host");
            host = h != null ? h : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            form(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            byte[] raw = in.readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart")) {
                body = "(multipart, " + raw.length + " bytes)";
            } else {
                body = new String(raw, StandardCharsets.UTF_8);
                if (body.trim().startsWith("{")) {
                    try {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    } catch (RuntimeException ignored) {
                        // not JSON after all
                    }
                } else {
                    form(body);
                }
            }
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String s(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
            }
            return "";
        }

        int i(String... names) {
            String v = s(names);
            try {
                return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean flag(String... names) {
            String v = s(names);
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }

        List<Integer> ids(String... names) {
            List<Integer> list = new ArrayList<>();
            for (String part : s(names).replaceAll("[\\[\\]\"\\s]", "").split("[,;]")) {
                try {
                    if (!part.isEmpty()) list.add((int) Double.parseDouble(part));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
            return list;
        }

        String device() { return s("deviceId", "device_id", "did", "imei", "oaid", "androidId"); }

        /** The caller: by token, else by user id, else the newest user of the device; null when none. */
        User user() {
            if (!looked) {
                looked = true;
                String token = s("token", "userToken");
                String uid = s("userId", "user_id", "uid", "userid");
                if (!token.isEmpty()) user = store.byToken(token);
                else if (!uid.isEmpty()) user = store.st.users.get(uid);
                if (user == null && !device().isEmpty()) user = store.byDevice(device());
            }
            return user;
        }

        User need() {
            User u = user();
            if (u == null) throw new Fail(3, "请先登录");
            return u;
        }

        Book book() {
            Book b = store.book(i("bookId", "book_id", "bid", "wapId", "siteBookID"));
            if (b == null) throw new Fail(1, "书籍不存在");
            if (b.offShelf == 1) throw new Fail(113008, "该书已下架");
            return b;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> out;
        try {
            Req r = new Req(ex);
            synchronized (store) {
                Route route = routes.get(r.path);
                if (route == null && isReport(r)) route = this::report;
                User u = route == null ? null : r.user();
                if (route == null) {
                    status = 404;
                    out = envelope(404, "no such path: " + r.path, null);
                } else if (u != null && u.state == 2 && !LOGIN_PATHS.contains(r.path) && !isReport(r)) {
                    out = envelope(256, "账号已注销", m("title", "账号注销", "content", "该账号已申请注销",
                            "url", "/h5/account/abandon?abandonUserId=" + u.userId));
                } else {
                    try {
                        out = envelope(0, "ok", route.handle(r));
                    } catch (Fail f) {
                        out = envelope(f.code, f.getMessage(), f.data);
                    }
                }
                store.save();
            }
        } catch (RuntimeException e) {
            status = 500;
            out = envelope(500, String.valueOf(e), null);
        }
        byte[] bytes = Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "message", msg, "data", data);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> copy(Object o) {
        return Store.GSON.fromJson(Store.GSON.toJson(o), Map.class);
    }

    // ---------------------------------------------------------------- routing table

    private void on(String path, Route r) { routes.put(path, r); }

    private void routes() {
        // account and sign-in services (#7, #121, #122, #63, #64, #65, #10, #60, #33, #11-13)
        on("/assemble/app/auth/autoLogin", this::autoLogin);
        on("/goway/uc/app/user/login/loginByGoogle", r -> social(r, "google", r.s("googleUserId", "idToken", "token"), r.s("googleUserName"), r.s("googleUserHeadImgUrl")));
        on("/goway/uc/app/user/login/loginByFacebook", r -> social(r, "facebook", r.s("facebookUserId", "accessToken", "token"), r.s("facebookUserName"), r.s("facebookUserHeadImgUrl")));
        on("/goway/uc/app/user/pcode/send", this::sendCode);
        on("/goway/uc/app/user/login/loginByPhone", r -> phone(r, false));
        on("/goway/uc/app/user/bind/bindPhone", r -> phone(r, true));
        on("/goway/uc/app/user/bind/checkBind", r -> {
            User u = r.need();
            return m("phone", u.phone != null ? 1 : 0, "google", u.google != null ? 1 : 0, "facebook", u.facebook != null ? 1 : 0, "bindState", Store.loginState(u));
        });
        on("/goway/uc/app/user/login/logout", this::logout);
        on("/goway/uc/app/user/updateSex", r -> {
            User u = r.need();
            u.gender = r.i("sex", "sexType", "gender");
            return userJson(u);
        });
        on("/goway/uc/app/user/teen/open", r -> teen(r, 1));
        on("/goway/uc/app/user/teen/close", r -> teen(r, 0));
        on("/goway/uc/app/user/teen/unlock", r -> teen(r, -1));
        for (String p : new String[]{"/goway/uc/app/user/login/loginByWechatCode", "/goway/uc/app/user/login/loginByYM",
                "/goway/uc/app/user/bind/bindWechatByCode", "/goway/uc/app/user/login/loginByQQ", "/goway/uc/app/user/bind/bindAli",
                "/goway/uc/app/user/login/getAliLoginUrl"}) {
            on(p, r -> { throw new Fail(1, "该登录方式不可用"); });
        }

        // user state, wallet and records (#14, #98, #58, #53-57)
        on("/assemble/app/read/getVipInfo", this::vipInfo);
        on("/goway/uc/app/account/getAccount", r -> account(r.need()));
        on("/assemble/app/ucenter/home", this::home);
        on("/goway/ads/app/vip/getUserRcdList", r -> page(r, r.need().vipRecords));
        on("/goway/uc/app/account/getYBRechargeList", this::rechargeRecords);
        on("/assemble/app/asset/getBookList", this::spendByBook);
        on("/assemble/app/asset/getBookDetailList", this::spendByChapter);
        on("/goway/uc/app/withdraw/order/list", r -> page(r, r.need().withdrawals));

        // billing (#119, #120, #118, #25): never pays by itself
        on("/goway/goinfra/app/product/getValidList", this::products);
        on("/goway/reader/goway/h5/recharge/android/wap_pay", this::prepay);
        on("/goway/reader/goway/h5/recharge/android/google_pay_notify", r -> orderState(r, true));
        on("/api/recharge/checking", r -> orderState(r, false));

        // chapters (#0-3 and #72 on hw-dl)
        on("/userCenter/v310/downloadChapter", r -> {
            Book b = r.book();
            int cid = chapterOf(r, b);
            return chapterJson(r.user(), b, cid, r.flag("buy", "isBuy", "isPay") || r.flag("autoBuy", "isAutoBuy"));
        });
        on("/userCenter/batchDLChapter", this::batch);
        on("/userCenter/v342/batchDLChapter", this::batch);
        on("/userCenter/downloadChapterList", this::catalog);
        on("/asset/updateAuto", r -> {
            User u = r.need();
            Book b = r.book();
            if (r.flag("state", "isAuto", "autoBuy", "isAutoBuy", "status")) u.autoBuy.add(b.id); else u.autoBuy.remove(b.id);
            return m("bookId", b.id, "isAutoBuy", u.autoBuy.contains(b.id) ? 1 : 0);
        });

        // shelf (#5, #6, #18, #19, #21, #22, #26, #4, #34, #100, #88, #89)
        on("/goway/goread/app/shelf/v4/getBookList", r -> {
            List<Integer> ids = new ArrayList<>(store.data.builtinBooks);
            int extra = r.i("bookId", "builtinBookId");
            if (store.book(extra) != null && !ids.contains(extra)) ids.add(0, extra);
            return books(ids);
        });
        on("/goway/goread/app/shelf/v4/pullBook", r -> {
            // the user's server shelf, less the books the app already has, each at its last read chapter
            List<Integer> have = r.ids("bookIds", "ids", "bookId");
            User u = r.user();
            List<Object> list = new ArrayList<>();
            if (u != null) {
                for (int id : u.shelf) {
                    Book b = store.book(id);
                    if (have.contains(id) || b == null || b.offShelf == 1) continue;
                    Map<String, Object> j = bookJson(b);
                    Progress p = u.cloudy.get(id);
                    j.put("chapterId", p != null ? p.chapterId : Store.firstId(b));
                    list.add(j);
                }
            }
            return m("list", list);
        });
        on("/goway/goread/app/shelf/idsPush", r -> {
            User u = r.need();
            u.shelf = r.ids("bookIds", "ids", "bookId");
            return m("count", u.shelf.size());
        });
        on("/goway/retent/app/shelf/getShelfRecommend", this::shelfRecommend);
        on("/goway/retent/app/shelf/toggleAdBanner", r -> m("isShow", store.data.shelfAdBanner, "show", store.data.shelfAdBanner));
        on("/goway/goread/app/shelf/getBookDetail", r -> {
            Book b = r.book();
            int cid = chapterOf(r, b);
            Map<String, Object> j = bookJson(b);
            j.put("chapterId", cid);
            j.put("chapterName", Store.chapter(b, cid).name);
            return j;
        });
        on("/goway/goread/app/shelf/getBookByWapId", r -> bookJson(r.book()));
        on("/goway/goread/app/book/checkState", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : r.ids("bookIds", "ids", "bookId")) {
                Book b = store.book(id);
                list.add(m("bookId", id, "state", b == null || b.offShelf == 1 ? 1 : 0));
            }
            return list;
        });
        on("/goway/goread/app/shelf/v4/getDftOpen", r -> {
            Book b = store.book(r.i("bookId", "builtinBookId"));
            if (b == null || b.offShelf == 1) throw new Fail(1, "无默认打开书籍");
            Map<String, Object> j = bookJson(b);
            int cid = r.i("chapterId", "builtinChapterId");
            j.put("chapterId", Store.chapter(b, cid) != null ? cid : Store.firstId(b));
            return m("book", j, "openBookId", b.id);
        });
        on("/goway/goread/app/shelf/getSection", r -> {
            List<Object> list = new ArrayList<>();
            for (Channel c : store.data.channels) for (Section s : c.sections) list.add(sectionJson(s, false));
            return list;
        });
        on("/goway/goread/app/shelf/getSecBookList", r -> books(section(r.i("sectionId", "secId", "id")).books));

        // cloud shelf and reading progress
        on("/goway/uland/app/cloudyShelf/save", this::cloudySave);
        on("/goway/uland/app/cloudyShelf/query", r -> page(r, cloudyList(r.need(), false)));
        on("/goway/uland/app/cloudyShelf/pull", r -> {
            List<Object> list = cloudyList(r.need(), true);
            return m("list", list, "count", list.size());
        });
        on("/goway/uland/app/cloudyShelf/get", r -> {
            User u = r.need();
            Progress pr = u.cloudy.get(r.i("bookId", "book_id"));
            if (pr == null) return null; // no progress kept for this book: no data
            Book b = store.book(pr.bookId);
            return m("bookId", pr.bookId, "chapterId", pr.chapterId, "chapterIndex", b == null ? 0 : pr.chapterId - b.id, "offset", pr.offset,
                    "displayOffset", pr.offset, "chapterName", b == null ? "" : Store.chapter(b, pr.chapterId).name, "updateTime", pr.time);
        });
        on("/goway/uland/app/cloudyShelf/delete", r -> {
            User u = r.need();
            for (int id : r.ids("bookIds", "bookId", "ids")) u.cloudy.remove(id);
            return m("count", u.cloudy.size());
        });

        // book detail, share
        on("/goway/goread/app/book/detail", this::detail);
        on("/goway/goread/app/book/getDetailRecomList", r -> others(r, r.user()));
        on("/goway/goread/app/book/getShareInfo", r -> {
            Book b = r.book();
            return m("bookId", b.id, "title", b.name, "desc", b.intro, "description", b.intro, "imageUrl", cover(b), "shareUrl", H5 + "/share?bookId=" + b.id);
        });
        on("/goway/goread/app/book/setShareData", r -> {
            String unique = "s" + (store.st.shares.size() + 1);
            store.st.shares.put(unique, r.s("bookId", "data"));
            return unique;
        });

        // book store, classify, ranks, banners
        on("/goway/goread/app/bookStore/v4/getMain", this::storeMain);
        on("/goway/goread/app/bookStore/v4/getMainByMode", this::storeMain);
        on("/goway/goread/app/bookStore/v4/getSecondMain", this::storeMain);
        on("/goway/goread/app/bookStore/v4/toggle", r -> m("isOpen", store.data.bookStoreToggle));
        on("/goway/goread/app/bookStore/getSingle", r -> sectionJson(section(r.i("sectionId", "id", "blockId")), true));
        on("/goway/goread/app/section/v4/getSectionSet", this::sectionSet);
        on("/goway/goread/app/section/v4/book/list", r -> page(r, books(section(r.i("sectionId", "id")).books)));
        on("/goway/goread/app/section/v4/recommend/list", r -> others(r, r.user()));
        on("/goway/goread/app/feed/getFeedModuleInfo", r -> page(r, books(idsOf(store.ranked(store.data.ranks.get(0))))));
        on("/goway/goread/app/feed/getRecFeedList", r -> page(r, books(idsOf(store.ranked(store.data.ranks.get(0))))));
        on("/goway/goread/app/section/bannerList", this::rankBanners);
        on("/goway/goread/app/classify/v4/index", r -> {
            // the classify page's channels; type 1 marks the one opened first: the asked one, else the first
            int asked = r.i("classifyId");
            int opened = store.data.channels.stream().anyMatch(c -> c.id == asked) ? asked : store.data.channels.get(0).id;
            List<Object> list = new ArrayList<>();
            for (Channel c : store.data.channels) list.add(m("id", c.id, "title", c.name, "type", c.id == opened ? 1 : 0));
            return m("list", list);
        });
        on("/goway/goread/app/classify/index", r -> m("list", categories()));
        on("/goway/goread/app/classify/getNavTab", this::navTab);
        on("/goway/goread/app/classify/getCondition", r -> conditions());
        on("/goway/goread/app/classify/search", r -> page(r, filter(r)));
        on("/goway/goread/app/classify/v352/search", r -> page(r, filter(r)));
        on("/goway/goread/app/clsTag/getBookList", r -> page(r, tagBooks(r)));
        on("/goway/goread/app/rank/v4/index", this::rankConfig);
        on("/goway/goread/app/rank/index", this::rankConfig);
        on("/goway/goread/app/rank/v4/searchBook", this::rankBooks);
        on("/goway/goread/app/rank/searchBook", this::rankBooks);
        on("/goway/goread/app/rank/bookList", this::rankBooks);
        on("/goway/goread/app/rank/getTreeWithBookByRankId", r -> {
            Rank k = rank(r);
            Tag t = tag(r.i("tagId"));
            List<Object> tags = new ArrayList<>();
            for (Category c : store.data.categories) tags.add(m("id", c.id, "name", c.name));
            return m("rankId", k.id, "title", k.title, "tagId", r.i("tagId"), "tagName", t != null ? t.name : store.categoryName(r.i("tagId")),
                    "classifyId", 0, "classifyName", k.title, "secondTabConfigs", tags, "list", rankBooks(r));
        });

        // search (#68, #69, #70, #73, #93 and the Retrofit search on api.example)
        on("/goway/goread/app/search/v4/getBookByAssociateWord", r -> {
            List<Object> list = new ArrayList<>();
            for (Book b : match(r.s("keyword", "word", "key"))) list.add(m("bookId", b.id, "bookName", b.name, "author", b.author, "keyword", b.name));
            return list;
        });
        on("/goway/goread/app/search/getCondition", r -> conditions());
        on("/goway/goread/app/search/v4/getBookByKeyword", this::search);
        on("/goway/goread/app/search/v4/index", r -> searchIndex());
        on("/goway/goread/app/search/index", r -> searchIndex());
        on("/goread/app/search/v4/index", r -> searchIndex());

        // app config (#35, #114, #87, #101, #8, #92, #15, #16, #48, #49, #85, #20, #86, #109, #59, #50, #23, #24)
        on("/assemble/app/basic/getAppInfo", this::appInfo);
        on("/goway/act/app/assemble/getAppCfg", r -> m("sevenSignPopUpCfg", store.data.signPopUp));
        on("/goway/retent/app/ads/getAdTabType", r -> {
            Map<String, Object> j = copy(store.data.adTabType);
            for (Object o : j.values()) {
                Map<String, Object> item = (Map<String, Object>) o;
                for (String k : new String[]{"iconUrl", "imageUrl"}) if (item.get(k) != null) item.put(k, H5 + item.get(k));
            }
            return j;
        });
        on("/goway/goinfra/app/config/commonSw/getDynamicToggleMode", r -> m("mode", store.data.dynamicToggleMode));
        on("/goway/goinfra/app/pkg/checkAppUpdate", this::appUpdate);
        on("/goway/goinfra/app/config/ads/getConfig", r -> m());
        on("/assemble/app/read/getInitCfg", r -> {
            List<Object> vip = new ArrayList<>();
            for (Object o : store.data.readShowVipList) {
                Map<String, Object> item = copy(o);
                item.put("picture", H5 + item.get("picture"));
                vip.add(item);
            }
            return m("adFloatCoinCfg", store.data.adFloatCoinCfg, "ttsCfg", store.data.ttsCfg, "readShowVipList", vip);
        });
        on("/goway/act/app/assemble/getReadCfg", this::readCfg);
        on("/goway/goread/app/config/newbPop/getCfgInfo", r -> m());
        on("/goway/goread/app/config/rpExitPopup/getConf", r -> {
            List<Object> list = others(r, r.user());
            for (Object o : list) {
                Map<String, Object> b = (Map<String, Object>) o;
                b.put("firstChapterId", String.valueOf(b.get("firstChapterId")));
                b.put("jumpUrl", detailUrl(b.get("bookId")));
            }
            return m("list", Collections.singletonList(m("id", 1, "readTime", 0, "list", list)));
        });
        on("/goway/retent/app/chapterEndRec/getConf", this::chapterEndConf);
        on("/goway/retent/app/chapter/getEndRecommend", r -> others(r, r.user()));
        on("/goway/retent/app/chapterEndRec/getBookList", r -> others(r, r.user()));
        on("/goway/goread/app/message/getList", r -> m("list", new ArrayList<>()));
        on("/goway/retent/app/ads/item/getList", r -> {
            // the whole "other" list of the personal page (listId 1): book entries
            List<Object> list = new ArrayList<>();
            if (r.i("listId") == 1) {
                for (Object o : others(r, r.user())) {
                    Map<String, Object> b = (Map<String, Object>) o;
                    list.add(m("id", b.get("bookId"), "title", b.get("bookName"), "iconUrl", b.get("bookPic"),
                            "url", detailUrl(b.get("bookId"))));
                }
            }
            return m("list", list);
        });
        on("/noway/app/ip", r -> m("ip", r.remote));
        on("/goway/open/app/user/getAuthCode", r -> m("authCode", Integer.toHexString((r.s("openAppId") + r.s("openTs") + r.need().userId).hashCode())));
        on("/goway/tui/app/user/v2/register", r -> m("userId", r.need().userId));

        // sign-in days, read time, coins and awards
        on("/goway/act/app/sevenSignin/getConf", r -> signData(r.need()));
        on("/goway/act/app/sevenSignin/award", this::sign);
        on("/goway/act/app/sevenSignin/checkVideoCB", this::signVideo);
        on("/goway/act/app/signin/getSignInState", r -> {
            Map<String, Object> d = signData(r.need());
            return m("isSignIn", d.get("isTodaySign"), "isTodaySign", d.get("isTodaySign"), "signDays", d.get("signDays"));
        });
        on("/goway/act/app/assemble/getShelfBenefit", r -> {
            int min = store.dailyGet(r.need(), "readSec") / 60;
            return m("jumpUrl", "", "dailyReadAge", min, "daliReadAgeInfo", m("dailyReadAge", min, "jumpUrl", ""));
        });
        on("/goway/act/app/task/getReadTask", r -> readTasks(r.need()));
        on("/goway/act/app/task/getReadAgeTask", r -> readTasks(r.need()));
        on("/goway/act/app/task/firstLogin", r -> readTasks(r.need()));
        on("/goway/act/app/task/addBatchTimerRcd", this::readTime);
        on("/goway/act/app/task/readAgeReqReward", this::readReward);
        on("/goway/act/app/task/onGoingReadReward", r -> once(r.need(), "ongoing", store.data.successiveReadCoins, true));
        on("/goway/act/app/task/readAgeCheckVideoCB", r -> once(r.need(), "readAgeVideo", store.data.adRewardCoins, true));
        on("/goway/act/app/task/updateFullScreenStatus", r -> adCoins(r.need()));
        on("/goway/act/app/task/finishEasyGrowAd", r -> adCoins(r.need()));
        on("/assemble/app/video/getSign", r -> m("sign", Integer.toHexString((r.need().userId + Store.today()).hashCode())));
        on("/goway/act/app/task/newBookReward", r -> once(r.need(), "newBook:" + r.i("bookId"), store.data.adRewardCoins, true));
        on("/goway/goread/app/shelf/reportFirstBookEvent", this::report);
        on("/goway/act/app/task/newBookUpload", this::report);
        on("/goway/goread/app/feed/click", this::report);
        on("/goway/goread/h5/share/report", this::report);
        on("/goway/act/app/coinsExc/exchange", r -> exchange(r.need(), store.exchange(r.i("id")), r.i("levelId")));
        on("/goway/act/app/coinVip/exchange", this::coinVip);
        on("/goway/act/app/coinsExc/getOffLineDLConf", r -> exchangeJson(r.need(), store.data.coinExchange.get("offLineDl")));
        on("/goway/act/app/comnSw/pullActAward", r -> award(r.need(), "pullAct"));
        on("/goway/act/app/comnSw/readerNewAward", r -> award(r.need(), "readerNew"));
        on("/goway/act/app/desktopCompAward", r -> award(r.need(), "desktop"));
        on("/goway/act/app/cashRaffle/getConfInfo", r -> m("drawCount", r.need().awards.contains("raffle") ? 0 : 1, "prizes", store.data.raffle));
        on("/goway/act/app/cashRaffle/draw", this::raffle);
    }

    // ---------------------------------------------------------------- account

    private Map<String, Object> userJson(User u) {
        boolean vip = Store.isVip(u);
        return m("userId", u.userId, "uid", u.userId, "token", u.token, "nickName", u.nickName, "avatar", u.avatar,
                "gender", u.gender, "sex", u.gender, "sexType", u.gender, "phone", u.phone, "loginState", Store.loginState(u),
                "bindState", Store.loginState(u), "bindStatus", Store.loginState(u), "state", u.state, "needBookStore", false,
                "vipStatus", vip ? 1 : 0, "vipState", vip ? 2 : 1, "vipEndTime", Store.time(u.vipEnd), "teenMode", u.teenOn, "switchMode", u.teenOn == 1,
                "amount", u.yyGold, "coins", u.gold, "wallet", m("gold", u.gold, "yyGold", u.yyGold), "createTime", u.created);
    }

    private Object autoLogin(Req r) {
        User u = r.user();
        if (u == null) {
            u = store.newUser(r.device());
            throw new Fail(6, "ok", userJson(u));   // a new user: the app saves it
        }
        if (u.deviceKey == null || u.deviceKey.isEmpty()) u.deviceKey = r.device();
        return userJson(u);
    }

    /** Google/Facebook sign-in stand-in: any non-empty id is accepted; a new id binds to the calling guest or makes a user. */
    private Object social(Req r, String kind, String id, String name, String avatar) {
        if (id.isEmpty()) throw new Fail(1, "登录失败");
        User u = store.by(kind, id);
        if (u == null) {
            User cur = r.user();
            u = cur != null && Store.loginState(cur) == 0 ? cur : store.newUser(r.device());
            if (kind.equals("google")) u.google = id; else u.facebook = id;
        }
        if (!name.isEmpty()) u.nickName = name;
        if (!avatar.isEmpty()) u.avatar = avatar;
        return userJson(u);
    }

    /** Phone-code service stand-in: issues a 6-digit code, logs it and returns it in the reply. */
    private Object sendCode(Req r) {
        String phone = r.s("phone", "mobile");
        if (phone.isEmpty()) throw new Fail(1, "手机号不能为空");
        String code = String.format("%06d", new Random().nextInt(1000000));
        store.st.phoneCodes.put(phone, code);
        System.out.println("[server stand-in] phone code for " + phone + ": " + code);
        return m("phone", phone, "smsCode", code);
    }

    private Object phone(Req r, boolean bind) {
        String phone = r.s("phone", "mobile");
        String code = r.s("code", "pcode", "smsCode", "verifyCode", "vcode");
        if (phone.isEmpty() || !code.equals(store.st.phoneCodes.get(phone))) throw new Fail(1, "验证码错误");
        store.st.phoneCodes.remove(phone);
        User owner = store.by("phone", phone);
        if (bind) {
            User u = r.need();
            if (owner != null && owner != u) throw new Fail(1, "该手机号已绑定其他账号");
            u.phone = phone;
            return userJson(u);
        }
        if (owner == null) {
            User cur = r.user();
            owner = cur != null && Store.loginState(cur) == 0 ? cur : store.newUser(r.device());
            owner.phone = phone;
        }
        return userJson(owner);
    }

    private Object logout(Req r) {
        User u = r.need();
        u.token = UUID.randomUUID().toString().replace("-", "");   // old sessions end
        User guest = store.newUser(u.deviceKey == null ? r.device() : u.deviceKey);
        throw new Fail(6, "ok", userJson(guest));   // the app saves the new guest (code 6)
    }

    private Object teen(Req r, int open) {
        User u = r.need();
        String pwd = r.s("pwd", "password", "passwd");
        if (open == 1) {
            if (pwd.isEmpty()) throw new Fail(1, "请输入密码");
            u.teenPwd = pwd;
            u.teenOn = 1;
        } else {
            if (!pwd.equals(u.teenPwd)) throw new Fail(1, "密码错误");
            if (open == 0) u.teenOn = 0;
        }
        return m("teenMode", u.teenOn);
    }

    private Object vipInfo(Req r) {
        User u = r.need();
        Map<String, Object> j = userJson(u);
        j.put("expireTime", Store.time(u.vipEnd));
        Book b = store.book(r.i("bookId", "book_id"));
        j.put("bookIsFee", b != null && Store.isFee(b) ? 1 : 0);
        j.put("bookVipFree", b != null ? b.vipFree : 0);
        j.put("adFreeEndTime", Store.time(u.adFreeEnd));
        j.put("listenEndTime", Store.time(u.listenEnd));
        return j;
    }

    private Object account(User u) {
        return m("userId", u.userId, "amount", u.yyGold, "yyGold", u.yyGold, "coins", u.gold, "gold", u.gold,
                "vipStatus", Store.isVip(u) ? 1 : 0, "vipState", Store.isVip(u) ? 2 : 1, "vipEndTime", Store.time(u.vipEnd), "dlCount", u.dlCount);
    }

    private Object home(Req r) {
        User u = r.need();
        boolean vip = Store.isVip(u);
        int readMin = store.dailyGet(u, "readSec") / 60;
        Map<String, Object> urls = new LinkedHashMap<>();
        for (String k : new String[]{"coinUrl", "yyCoinUrl", "vipUrl", "helpUrl", "aboutUrl", "bindUrl",
                "accountUrl", "logoutUrl", "feedbackUrl", "personalUrl", "readPrefUrl"}) {
            urls.put(k, H5 + "/h5/" + k.replace("Url", "") + "?YYFullScreen=1");
        }
        // the app adds its own query to the account page's address (?abandonUserId=)
        urls.put("accountUrl", H5 + "/h5/account");
        // no H5 recharge page (as in a chapter's payInfo): coins are bought on the app's own recharge screen
        urls.put("rechargeUrl", "");
        List<Object> rec = new ArrayList<>();
        for (Object o : others(r, u)) {
            Map<String, Object> b = (Map<String, Object>) o;
            rec.add(m("id", b.get("bookId"), "title", b.get("bookName"), "subTitle", b.get("authorName"),
                    "url", detailUrl(b.get("bookId")), "image", b.get("bookPic")));
        }
        List<Object> banner = new ArrayList<>();
        for (Object o : banners()) {
            Map<String, Object> b = (Map<String, Object>) o;
            banner.add(m("id", b.get("id"), "title", b.get("title"), "image", b.get("imageUrl"), "url", b.get("jumpUrl")));
        }
        return m("user", m("userId", u.userId, "info", userJson(u), "readTime", readMin, "totalReadTime", readMin),
                "vipInfo", m("vipState", vip ? 2 : 1, "expireTime", vip ? Store.time(u.vipEnd) : "", "endTime", Store.time(u.vipEnd)),
                "urls", urls,
                "recommend", m("recList", m("items", rec), "banner", m("items", banner),
                        "other", m("title", "You may like", "listId", 1, "showMore", 0, "items", rec)));
    }

    private Object rechargeRecords(Req r) {
        User u = r.need();
        List<Object> list = new ArrayList<>();
        for (Order o : store.st.orders.values()) {
            if (o.userId.equals(u.userId) && "paid".equals(o.status) && o.productType != 2) {
                list.add(0, m("coins", o.amount + o.give, "rechargeTime", o.paidTime, "source", "Google Play",
                        "money", String.format("%.2f", o.cost / 100f), "orderId", o.orderId));
            }
        }
        return page(r, list);
    }

    private Object spendByBook(Req r) {
        User u = r.need();
        Map<Integer, Map<String, Object>> byBook = new LinkedHashMap<>();
        for (Spend s : u.spends) {
            Book b = store.book(s.bookId);
            Map<String, Object> row = byBook.computeIfAbsent(s.bookId, k -> m("bookId", b.id, "bookName", b.name,
                    "title", b.name, "bookState", b.offShelf, "coins", 0, "lastTime", s.time, "coverUrl", cover(b), "hideArrow", 0, "status", 0));
            row.put("coins", (int) row.get("coins") + s.coins);
        }
        return page(r, new ArrayList<>(byBook.values()));
    }

    private Object spendByChapter(Req r) {
        User u = r.need();
        int bookId = r.i("bookId");
        List<Object> list = new ArrayList<>();
        for (Spend s : u.spends) {
            if (s.bookId != bookId) continue;
            list.add(m("chapterId", s.chapterId, "title", Store.chapter(store.book(s.bookId), s.chapterId).name,
                    "time", s.time, "source", "-" + s.coins, "coins", s.coins));
        }
        return page(r, list);
    }

    // ---------------------------------------------------------------- billing

    private Object products(Req r) {
        int type = r.i("productType");
        int offer = Math.max(1, r.i("type"));
        List<Object> list = new ArrayList<>();
        for (Product p : store.data.products) {
            if ((type != 0 && p.productType != type) || Math.max(1, p.type) != offer) continue;
            list.add(m("id", p.id, "productId", p.productId, "thirdProductId", p.productId, "productName", p.productName,
                    "type", offer, "productType", p.productType, "cost", p.cost, "amount", p.amount, "give", p.give, "days", p.days,
                    "isDft", p.isDft, "discount", 0, "chargeWay", 7, "status", 1, "logo", ""));
        }
        return m("googleList", list);
    }

    /** wap_pay: creates an unpaid order; the app then goes to Google Play, which this server never reaches. */
    private Object prepay(Req r) {
        User u = r.need();
        Map<String, String> prod = new HashMap<>();
        String json = r.s("product");
        if (!json.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                prod.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        String pid = prod.getOrDefault("productId", r.s("productId", "product_id"));
        Product p = store.product(pid.isEmpty() ? null : pid, (int) Double.parseDouble(prod.getOrDefault("id", "0")));
        if (p == null) throw new Fail(1, "商品不存在");
        Order o = store.newOrder(u, p, r.i("bookId"), r.i("chapterId"));
        String prepay = Store.GSON.toJson(m("order_id", o.orderId, "trade_no", o.tradeNo, "product_id", p.productId,
                "amount", p.amount, "productType", p.productType));
        return m("prepay", prepay, "orderId", o.orderId);
    }

    /** google_pay_notify / recharge checking: answers the order's state; only markPaid makes it paid. */
    private Object orderState(Req r, boolean notify) {
        Order o = store.st.orders.get(r.s("order_id", "orderId"));
        if (o == null) throw new Fail(1, "订单不存在");
        Map<String, Object> j = m("orderId", o.orderId, "status", o.status, "amount", o.amount + o.give, "productId", o.productId);
        if (notify && !"paid".equals(o.status)) throw new Fail(1, "订单未支付", j);
        return j;
    }

    // ---------------------------------------------------------------- chapters

    private int chapterOf(Req r, Book b) {
        int cid = r.i("chapterId", "chapter_id", "cid");
        if (cid <= 0) cid = Store.firstId(b);
        if (Store.chapter(b, cid) == null) throw new Fail(1, "章节不存在");
        return cid;
    }

    /** A chapter as the reader gets it: the text when open (free, bought, VIP-free book) or bought now; else payInfo. */
    private Map<String, Object> chapterJson(User u, Book b, int cid, boolean buy) {
        Chapter c = Store.chapter(b, cid);
        boolean open = store.open(u, b, cid);
        if (!open && u != null && (buy || u.autoBuy.contains(b.id))) open = store.buy(u, b, cid);
        int balance = u == null ? 0 : u.yyGold;
        int n = b.chapters.size();
        return m("bookId", b.id, "chapterId", cid, "chapterIndex", cid - b.id, "chapterName", c.name, "name", c.name,
                "content", open ? c.text : "", "wordCount", c.text.length(), "prevChapterId", cid > Store.firstId(b) ? cid - 1 : 0,
                "nextChapterId", cid < Store.lastId(b) ? cid + 1 : 0,
                "chapterCount", n, "isFee", c.price > 0 ? 1 : 0, "price", c.price, "isBuy", open && c.price > 0 ? 1 : 0,
                "isLocked", open ? 0 : 1, "balance", balance,
                "payInfo", open ? null : m("bookId", b.id, "chapterId", cid, "price", c.price, "balance", balance, "isVipFree", b.vipFree,
                        "isSuperUnlock", 0, "vipUrl", "", "rechargeUrl", ""));
    }

    private Object batch(Req r) {
        Book b = r.book();
        List<Integer> ids = r.ids("chapterIds", "chapterIdList", "ids");
        if (ids.isEmpty()) {
            int from = Math.max(Store.firstId(b), r.i("startChapterId", "chapterId", "start"));
            int count = r.i("count", "num", "size");
            for (int c = from; c <= Store.lastId(b) && (count <= 0 || c < from + count); c++) ids.add(c);
        }
        List<Object> list = new ArrayList<>();
        for (int cid : ids) if (Store.chapter(b, cid) != null) list.add(chapterJson(r.user(), b, cid, false));
        return list;
    }

    private Object catalog(Req r) {
        Book b = r.book();
        User u = r.user();
        List<Object> list = new ArrayList<>();
        for (int cid = Store.firstId(b); cid <= Store.lastId(b); cid++) {
            Chapter c = Store.chapter(b, cid);
            list.add(m("chapterId", cid, "chapterName", c.name, "name", c.name, "isFee", c.price > 0 ? 1 : 0, "price", c.price,
                    "isBuy", c.price > 0 && store.open(u, b, cid) ? 1 : 0, "wordCount", c.text.length(),
                    "nextChapterId", cid < Store.lastId(b) ? cid + 1 : 0, "chapterCount", b.chapters.size()));
        }
        return m("bookId", b.id, "chapterCount", b.chapters.size(), "isAutoBuy", u != null && u.autoBuy.contains(b.id) ? 1 : 0, "list", list);
    }

    // ---------------------------------------------------------------- books and lists

    private static String cover(Book b) { return H5 + "/img/cover/" + b.id + ".png"; }

    /** The app's in-app route to a book's detail page. */
    private static String detailUrl(Object bookId) { return "evveza://bookStore/bookDetail?bookId=" + bookId; }

    private Map<String, Object> bookJson(Book b) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        String cls = store.categoryName(b.classifyId);
        int unit = 0;
        for (Chapter c : b.chapters) unit = Math.max(unit, c.price);
        List<String> tags = new ArrayList<>();
        for (Tag t : store.data.tags) if (t.books.contains(b.id)) tags.add(t.name);
        return m("id", b.id, "bookId", b.id, "siteBookID", b.id, "bookName", b.name, "name", b.name,
                "author", b.author, "authorName", b.author, "copyrightName", b.author,
                "bookCover", cover(b), "bookPic", cover(b), "imageUrl", cover(b), "iconUrl", cover(b), "coverUrl", cover(b),
                "intro", b.intro, "bookDes", b.intro, "description", b.intro, "desc", b.intro,
                "classifyId", b.classifyId, "classifyName", cls, "classifySecondName", cls, "classifyTag", cls, "classifyOrTag", cls,
                "fullFlag", b.fullFlag, "status", b.fullFlag, "words", b.words, "wordsNum", b.words + " words",
                "chapterCount", b.chapters.size(), "firstChapterId", Store.firstId(b), "latestChapterId", Store.lastId(b), "latestChapterName", last.name,
                "score", b.score, "readCount", b.readers, "scoreReaders", b.readers, "isFee", Store.isFee(b) ? 1 : 0,
                "feeState", Store.isFee(b) ? 1 : 0, "isVipFree", b.vipFree, "unitCprice", unit, "bookState", b.offShelf,
                "updateTime", b.updateTime, "tips", "", "source", 0,
                "bookIntro", b.intro, "category", cls, "readers", String.valueOf(b.readers), "tags", String.join(",", tags),
                "wordCount", b.words + " words", "finishState", b.fullFlag);
    }

    private List<Object> books(Collection<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Book b = store.book(id);
            if (b != null && b.offShelf == 0) list.add(bookJson(b));
        }
        return list;
    }

    private static List<Integer> idsOf(List<Book> list) {
        List<Integer> ids = new ArrayList<>();
        for (Book b : list) ids.add(b.id);
        return ids;
    }

    /** Books the user has neither open in the request nor on the shelf, most read first. */
    private List<Object> others(Req r, User u) {
        Set<Integer> skip = new HashSet<>(r.ids("bookId", "bookIds", "ignoreRecBIds", "recBookIds"));
        if (u != null) skip.addAll(u.shelf);
        List<Integer> ids = new ArrayList<>();
        for (Book b : store.ranked(store.data.ranks.get(0))) if (!skip.contains(b.id)) ids.add(b.id);
        return books(ids);
    }

    /** Paging over page/psize (1-based); the list object the app's PageResult reads. */
    private static Map<String, Object> page(Req r, List<?> all) {
        int page = Math.max(1, r.i("page", "pageIndex", "currentPage"));
        int size = r.i("psize", "pageSize", "size", "limit");
        if (size <= 0) size = 20;
        int from = Math.min(all.size(), (page - 1) * size);
        return m("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "page", page, "psize", size,
                "total", all.size(), "count", all.size());
    }

    private Object detail(Req r) {
        Book b = r.book();
        List<Book> hot = store.ranked(store.data.ranks.get(0));
        int pos = hot.indexOf(b) + 1;
        Map<String, Object> rank = m("rankName", store.data.ranks.get(0).title, "rankNum", pos, "cornerFlag", pos <= 3 ? 1 : 0,
                "cornerText", "No." + pos, "jumpUrl", "");
        return m("book", bookJson(b), "score", b.score, "style", 1, "jumpVipUrl", "", "rank", rank, "bookRank", rank);
    }

    private Section section(int id) {
        for (Channel c : store.data.channels) for (Section s : c.sections) if (s.id == id) return s;
        throw new Fail(1, "栏目不存在");
    }

    private Map<String, Object> sectionJson(Section s, boolean withBooks) {
        return m("id", s.id, "sectionId", s.id, "title", s.title, "name", s.title, "style", s.style,
                "bookList", withBooks ? books(s.books) : null);
    }

    private List<Object> banners() {
        List<Object> list = new ArrayList<>();
        for (Banner b : store.data.banners) {
            list.add(m("id", b.id, "title", b.title, "bookId", b.bookId, "imageUrl", H5 + b.imageUrl, "imgUrl", H5 + b.imageUrl,
                    "jumpUrl", detailUrl(b.bookId)));
        }
        return list;
    }

    private Channel channel(Req r) {
        int id = r.i("channelId", "channel", "tabId", "sex");
        for (Channel c : store.data.channels) if (c.id == id) return c;
        return store.data.channels.get(0);
    }

    private Object storeMain(Req r) {
        Channel c = channel(r);
        List<Object> channels = new ArrayList<>();
        for (Channel x : store.data.channels) channels.add(m("id", x.id, "channelId", x.id, "name", x.name));
        List<Object> sections = new ArrayList<>();
        for (Section s : c.sections) sections.add(sectionJson(s, true));
        storePage(c, channels, sections);
        return m("channelId", c.id, "channels", channels, "bannerList", banners(), "sections", sections);
    }

    // ---------------------------------------------------------------- book store page (data.json: storeRankSections,
    // storeAssembledChannels)

    static final class RankSection { int channel; int id; String title; String subtitle; int style; int type; int rankId; String imageUrl; }
    static final class AssembledChannel { int id; String name; List<Block> blocks = new ArrayList<>(); }
    static final class Block { int id; String title; List<BlockModule> modules = new ArrayList<>(); }
    /** A block's module; a module of type 1 opens a level page that lists its sections. */
    static final class BlockModule { int id; int type; String title; List<BlockModule> sections = new ArrayList<>(); }
    static final class StorePageData { List<RankSection> storeRankSections = new ArrayList<>(); List<AssembledChannel> storeAssembledChannels = new ArrayList<>(); }

    private StorePageData storePageData;

    private StorePageData storePageData() {
        if (storePageData == null) {
            try (InputStream in = Server.class.getResourceAsStream("data.json")) {
                storePageData = Store.GSON.fromJson(new java.io.InputStreamReader(in, StandardCharsets.UTF_8), StorePageData.class);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return storePageData;
    }

    /** getMain of channel c: the assembled channels (type 2) after the plain ones, and c's rank sections before its sections. */
    private void storePage(Channel c, List<Object> channels, List<Object> sections) {
        for (AssembledChannel a : storePageData().storeAssembledChannels) channels.add(m("id", a.id, "channelId", a.id, "name", a.name, "type", 2));
        int at = 0;
        for (RankSection s : storePageData().storeRankSections) {
            if (s.channel != c.id) continue;
            sections.add(at++, m("id", s.id, "sectionId", s.id, "title", s.title, "name", s.title, "subtitle", s.subtitle, "coverUrl", H5 + s.imageUrl,
                    "style", s.style, "type", s.type, "bookList", books(idsOf(ranked(rankOf(s.rankId), s.channel)))));
        }
    }

    /** A rank's books of one channel (their category's channel). */
    private List<Book> ranked(Rank k, int channel) {
        List<Book> ranked = store.ranked(k);
        ranked.removeIf(b -> { for (Category c : store.data.categories) if (c.id == b.classifyId) return c.channel != channel; return true; });
        return ranked;
    }

    private Rank rankOf(int id) {
        for (Rank k : store.data.ranks) if (k.id == id) return k;
        return store.data.ranks.get(0);
    }

    /** A data section or rank section by id as an assembled module of that type ({id, listType, displayName, type, list}); a block's
     * module may give its own title. */
    private Map<String, Object> storeModule(int id, int type) {
        String title = null;
        List<Object> books = null;
        for (Channel c : store.data.channels) for (Section s : c.sections) if (s.id == id) { title = s.title; books = books(s.books); }
        for (RankSection s : storePageData().storeRankSections) if (s.id == id) { title = s.title; books = books(idsOf(ranked(rankOf(s.rankId), s.channel))); }
        if (title == null) return null;
        for (Object b : books) ((Map<String, Object>) b).put("selectItemId", ((Map<String, Object>) b).get("bookId"));
        return m("id", id, "listType", 1, "displayName", title, "type", type, "imageUrl", "", "list", books);
    }

    /** The modules (as storeModule gives them) of a block or of a module's sections. */
    private List<Object> storeModules(List<BlockModule> xs) {
        List<Object> modules = new ArrayList<>();
        for (BlockModule x : xs) {
            Map<String, Object> module = storeModule(x.id, x.type);
            if (module == null) continue;
            if (x.title != null) module.put("displayName", x.title);
            modules.add(module);
        }
        return modules;
    }

    /** The module with that id among these and their sections that has sections of its own (a level page), or null. */
    private static BlockModule levelModule(List<BlockModule> xs, int id) {
        for (BlockModule x : xs) {
            if (x.id == id && !x.sections.isEmpty()) return x;
            BlockModule in = levelModule(x.sections, id);
            if (in != null) return in;
        }
        return null;
    }

    /**
     * getSectionSet of an assembled channel (chanId): its blocks, each with its modules; of a module's level page
     * (blockId): that module as one block whose modules are its sections. null for the plain channels.
     */
    private Object storeSectionSet(Req r) {
        for (AssembledChannel a : storePageData().storeAssembledChannels) {
            if (a.id != r.i("chanId")) continue;
            List<Object> list = new ArrayList<>();
            for (Block b : a.blocks) list.add(m("id", b.id, "type", 1, "displayName", b.title, "choice", list.isEmpty() ? 1 : 0, "list", storeModules(b.modules)));
            return list;
        }
        BlockModule level = null;
        for (AssembledChannel a : storePageData().storeAssembledChannels)
            for (Block b : a.blocks) if (level == null) level = levelModule(b.modules, r.i("blockId"));
        if (level == null) return null;
        Map<String, Object> module = storeModule(level.id, level.type);
        return Collections.singletonList(m("id", level.id, "type", 1, "displayName", level.title != null ? level.title : module.get("displayName"),
                "choice", 0, "list", storeModules(level.sections)));
    }

    /**
     * getSectionSet: the configs of a channel (chanId), one per section, each holding one module with the section's
     * books ({id, type, displayName, choice, list:[{id, listType, displayName, type, imageUrl, list:[book]}]});
     * code 11 = nothing more (the app's empty result).
     */
    private Object sectionSet(Req r) {
        if (r.i("page") > 1) throw new Fail(11, "no more");
        Object assembled = storeSectionSet(r);
        if (assembled != null) return assembled;
        if (r.i("chanId") > 0) r.p.put("channelId", r.s("chanId"));
        List<Object> list = new ArrayList<>();
        for (Section s : channel(r).sections) {
            List<Object> books = books(s.books);
            for (Object b : books) ((Map<String, Object>) b).put("selectItemId", ((Map<String, Object>) b).get("bookId"));
            Map<String, Object> module = m("id", s.id, "listType", s.style, "displayName", s.title, "type", s.style, "imageUrl", "", "list", books);
            list.add(m("id", s.id, "type", s.style, "displayName", s.title, "choice", 0, "list", Collections.singletonList(module)));
        }
        return list;
    }

    private List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (Category c : store.data.categories) {
            int n = 0;
            for (Book b : store.onSale()) if (b.classifyId == c.id) n++;
            list.add(m("id", c.id, "classifyId", c.id, "name", c.name, "classifyName", c.name, "channel", c.channel, "bookCount", n));
        }
        return list;
    }

    /** A classify channel's page: its classifies, each with its one tag (the classify itself), and their books. */
    private Object navTab(Req r) {
        Channel ch = channel(r);
        List<Object> classifies = new ArrayList<>();
        List<Object> books = new ArrayList<>();
        for (Category c : store.data.categories) {
            if (c.channel != ch.id) continue;
            List<Object> tags = Collections.singletonList(m("id", c.id, "name", c.name, "tagId", c.id, "tagName", c.name));
            classifies.add(m("id", c.id, "name", c.name, "secondTabConfigs", tags));
            for (Book b : store.onSale()) if (b.classifyId == c.id) books.add(bookJson(b));
        }
        List<Object> modules = new ArrayList<>();
        for (ClassifyModule md : store.data.classifyModules) {
            if (md.channel != ch.id) continue;
            List<Object> tags = new ArrayList<>();
            for (int id : md.tags) {
                Tag t = tag(id);
                if (t != null) tags.add(m("id", t.id, "name", t.name, "style", md.style, "secondTabConfigs", Collections.singletonList(m("id", t.id, "name", t.name))));
            }
            modules.add(m("id", md.id, "name", md.name, "tagList", tags));
        }
        List<Object> ads = new ArrayList<>();
        for (Object o : banners()) {
            Map<String, Object> b = (Map<String, Object>) o;
            ads.add(m("title", b.get("title"), "imageUrl", b.get("imageUrl"), "jumpUrl", b.get("jumpUrl")));
        }
        return m("classifyId", ch.id, "name", ch.name, "classifyName", ch.name, "classifyList", classifies, "bookList", books,
                "moduleList", modules, "adList", ads);
    }

    private Object conditions() {
        List<Object> order = new ArrayList<>();
        for (Rank k : store.data.ranks) order.add(m("name", k.title, "value", k.sortBy, "key", "order"));
        List<Object> cls = new ArrayList<>();
        for (Category c : store.data.categories) cls.add(m("name", c.name, "value", String.valueOf(c.id), "key", "classifyId"));
        List<Object> full = Arrays.asList(m("name", "Ongoing", "value", "0", "key", "fullFlag"), m("name", "Completed", "value", "1", "key", "fullFlag"));
        return m("orderCondition", m("name", "Sort", "key", "order", "options", order),
                "filtrateConditions", Arrays.asList(m("name", "Category", "key", "classifyId", "options", cls),
                        m("name", "Status", "key", "fullFlag", "options", full)));
    }

    /** Books filtered by classifyId/tagId, a tab (classifySecondList: a category, or a tag's own) and fullFlag, ordered by "order" (a rank measure). */
    private List<Object> filter(Req r) {
        int cls = r.i("classifyId"), second = r.i("classifySecondList");
        Tag tab = tag(second);
        if (cls == 0) cls = r.i("tagId", "tagTypeId", "clsId", "id");
        String full = r.s("fullFlag", "status");
        String order = r.s("order", "sort");
        Rank k = store.data.ranks.get(0);
        for (Rank x : store.data.ranks) if (x.sortBy.equals(order)) k = x;
        List<Integer> ids = new ArrayList<>();
        for (Book b : store.ranked(k)) {
            if ((cls == 0 || b.classifyId == cls) && (second == 0 || (tab != null ? tab.books.contains(b.id) : b.classifyId == second)) && (full.isEmpty() || full.equals(String.valueOf(b.fullFlag)))) ids.add(b.id);
        }
        return books(ids);
    }

    private Rank rank(Req r) {
        return rankOf(rankId(r) % 100);
    }

    /** The rank asked for; a rank of a channel's rank tab is channel * 100 + rank. */
    private static int rankId(Req r) {
        int id = r.i("channelId");   // the rank pages send their rank as channelId (#76), their label's key as params
        if (id == 0) id = r.i("params", "rankId");
        return id;
    }

    /**
     * Rank banner list (#91) of a section: {id, title, type 10 (flat rows), sections:[{name, items:[a rank: {id,
     * displayName, subTitle, type, list:[{dateNumDesc, list:[book]}]}]}]}. A rank section's page n holds the n-th of the
     * ranks, its own rank first, with its channel's books; a data section's one page its books; after the last page
     * no data (the list's end).
     */
    private Object rankBanners(Req r) {
        int sid = r.i("sectionId");
        String title = null;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Channel c : store.data.channels) for (Section x : c.sections) {
            if (x.id != sid) continue;
            title = x.title;
            List<Book> books = new ArrayList<>();
            for (int id : x.books) books.add(store.book(id));
            items.add(bannerItem(x.id, x.title, books));
        }
        for (RankSection x : storePageData().storeRankSections) {
            if (x.id != sid) continue;
            title = x.title;
            items.add(bannerItem(x.rankId, rankOf(x.rankId).title, ranked(rankOf(x.rankId), x.channel)));
            for (Rank k : store.data.ranks) if (k.id != x.rankId) items.add(bannerItem(k.id, k.title, ranked(k, x.channel)));
        }
        if (title == null) throw new Fail(1, "栏目不存在");
        int page = Math.max(1, r.i("page"));
        if (page > items.size()) return null;
        Map<String, Object> item = items.get(page - 1);
        return m("id", sid, "title", title, "type", 10,
                "sections", Collections.singletonList(m("name", item.get("displayName"), "items", Collections.singletonList(item))));
    }

    /** A banner list's item: a list of books under a name. */
    private Map<String, Object> bannerItem(int id, String name, List<Book> ranked) {
        List<Object> books = new ArrayList<>();
        for (Book b : ranked) {
            books.add(m("id", b.id, "bookId", b.id, "bookName", b.name, "author", b.author, "bookIntro", b.intro,
                    "coverUrl", cover(b), "category", store.categoryName(b.classifyId), "score", b.score,
                    "readers", String.valueOf(b.readers)));
        }
        return m("id", id, "displayName", name, "subTitle", "", "type", 10,
                "list", Collections.singletonList(m("dateNumDesc", Store.today(), "list", books)));
    }

    /**
     * The rank screen (#75): one top tab per channel (navId), each listing the ranks (id, name, selected, type: 2 screens
     * by labels, the rank's tags of the channel's classify modules), and the books of the asked tab's (topNavId) first rank.
     */
    private Object rankConfig(Req r) {
        List<Object> nav = new ArrayList<>();
        Channel asked = channel(r);
        for (Channel c : store.data.channels) {
            if (c.id == r.i("topNavId")) asked = c;
            List<Object> items = new ArrayList<>();
            for (Rank k : store.data.ranks) {
                List<Object> labels = new ArrayList<>();
                for (ClassifyModule md : store.data.classifyModules) {
                    if (k.type != 2 || md.channel != c.id) continue;
                    for (int id : md.tags) {
                        Tag t = tag(id);
                        if (t != null) labels.add(m("id", id, "key", String.valueOf(id), "name", t.name, "style", 2));
                    }
                }
                items.add(m("id", c.id * 100 + k.id, "name", k.title, "selected", items.isEmpty() ? 1 : 0, "type", k.type, "labelList", labels));
            }
            nav.add(m("navId", c.id, "title", c.name, "tag", "", "type", 1, "bookList", items));
        }
        r.p.put("channelId", String.valueOf(asked.id * 100 + store.data.ranks.get(0).id));
        return m("topNavList", nav, "bookList", rankBooks(r));
    }

    /** A rank's books in order, one page, each with its place ("sort"); a label's key other than the rank's own names a tag of its books. */
    private List<Object> rankBooks(Req r) {
        int channel = rankId(r) / 100;
        List<Book> ranked = channel > 0 ? ranked(rank(r), channel) : store.ranked(rank(r));
        Tag label = r.i("params") == rankId(r) ? null : tag(r.i("params"));
        if (label != null) ranked.removeIf(b -> !label.books.contains(b.id));
        List<Object> all = books(idsOf(ranked));
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> j = (Map<String, Object>) all.get(i);
            j.put("sort", i + 1);
            j.put("cover", j.get("bookPic"));
            j.put("categoryName", j.get("classifyName"));
            j.put("hot", j.get("readCount") + " readers");
            j.put("jumpUrl", detailUrl(j.get("bookId")));
        }
        return (List<Object>) page(r, all).get("list");
    }

    // ---------------------------------------------------------------- search

    private List<Book> match(String keyword) {
        List<Book> found = new ArrayList<>();
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return found;
        for (Book b : store.onSale()) {
            String hay = (b.name + " " + b.author + " " + store.categoryName(b.classifyId) + " " + b.intro).toLowerCase(Locale.ROOT);
            if (hay.contains(k)) found.add(b);
        }
        return found;
    }

    private Object search(Req r) {
        String keyword = r.s("keyword", "word", "key");
        if (!keyword.isEmpty()) store.st.keywords.merge(keyword, 1, Integer::sum);
        Set<Integer> found = new HashSet<>(idsOf(match(keyword)));
        List<Integer> ids = new ArrayList<>();   // the matches the filters keep (fullFlag, classifyId), in the "order" asked
        for (Object o : filter(r)) if (found.contains((Integer) ((Map<String, Object>) o).get("bookId"))) ids.add((Integer) ((Map<String, Object>) o).get("bookId"));
        Map<String, Object> pg = page(r, books(ids));
        List<Object> rec = new ArrayList<>();
        if (r.i("withRecommend") == 1) {
            Set<Integer> skip = new HashSet<>(ids);
            skip.addAll(r.ids("ignoreRecBIds"));
            for (Book b : store.ranked(store.data.ranks.get(0))) if (!skip.contains(b.id) && rec.size() < 3) rec.add(bookJson(b));
        }
        return m("resultList", pg.get("list"), "recommendList", rec, "total", ids.size(), "page", pg.get("page"));
    }

    /** Hot searches from the keywords searched so far (then the most read titles), and the most-read rank. */
    private Object searchIndex() {
        List<Map.Entry<String, Integer>> kw = new ArrayList<>(store.st.keywords.entrySet());
        kw.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> hot = new ArrayList<>();
        for (Map.Entry<String, Integer> e : kw) if (hot.size() < 6) hot.add(m("displayName", e.getKey(), "keyword", e.getKey(), "style", hot.size() < 3 ? 1 : 0, "bookId", 0));
        List<Book> top = store.ranked(store.data.ranks.get(0));
        for (Book b : top) if (hot.size() < 6) hot.add(m("displayName", b.name, "keyword", b.name, "style", 0, "bookId", b.id));
        List<Object> rank = new ArrayList<>();
        Rank k = store.data.ranks.get(0);
        for (Book b : top) {
            rank.add(m("type", 1, "bookId", b.id, "bookName", b.name, "bookPic", cover(b), "bookDes", b.intro,
                    "classifyOrTag", store.categoryName(b.classifyId), "status", b.fullFlag, "wordsNum", b.words + " words",
                    "itemKey", "rank" + k.id + "_", "rankId", k.id));
        }
        return m("hotSearch", m("title", "Hot searches", "list", hot), "rank", m("rankId", k.id, "title", k.title, "list", rank));
    }

    // ---------------------------------------------------------------- progress

    private Object cloudySave(Req r) {
        User u = r.need();
        Book b = store.book(r.i("bookId", "book_id"));
        if (b == null) throw new Fail(1, "书籍不存在");
        Progress p = new Progress();
        p.bookId = b.id;
        p.chapterId = r.i("chapterId", "chapter_id");
        if (Store.chapter(b, p.chapterId) == null) p.chapterId = Store.firstId(b);
        p.offset = r.i("offset", "displayOffset", "dataOffset");
        p.time = r.s("readTime", "time", "updateTime", "lastReadTime");
        if (p.time.isEmpty()) p.time = Store.now();
        p.source = r.i("source");
        Progress kept = u.cloudy.get(b.id);
        if (kept != null && kept.time != null && kept.time.length() == p.time.length() && kept.time.compareTo(p.time) > 0) {
            return m("bookId", b.id, "chapterId", kept.chapterId);   // an older reading: the newer progress stays
        }
        u.cloudy.remove(b.id);
        u.cloudy.put(b.id, p);
        return m("bookId", b.id, "chapterId", p.chapterId);
    }

    /** Cloud shelf rows, latest read first; notOnShelf = those not on the user's shelf (what a pull offers). */
    private List<Object> cloudyList(User u, boolean notOnShelf) {
        List<Object> list = new ArrayList<>();
        for (Progress p : u.cloudy.values()) {
            Book b = store.book(p.bookId);
            if (b == null || (notOnShelf && u.shelf.contains(b.id))) continue;
            Map<String, Object> j = bookJson(b);
            j.put("chapterId", p.chapterId);
            j.put("chapterIndex", p.chapterId - b.id);
            j.put("chapterName", Store.chapter(b, p.chapterId).name);
            j.put("offset", p.offset);
            j.put("displayOffset", p.offset);
            j.put("updateTime", p.time);
            j.put("source", p.source);
            list.add(0, j);
        }
        return list;
    }

    // ---------------------------------------------------------------- sign-in, tasks, coins

    private Map<String, Object> signData(User u) {
        boolean signed = Store.today().equals(u.lastSignDate);
        int streak = signed || Store.day(-1).equals(u.lastSignDate) ? u.signDays : 0;
        int level = signed ? streak : streak % 7 + 1;
        List<Object> prizes = new ArrayList<>();
        for (int i = 0; i < store.data.signPrizes.size(); i++) {
            int c = store.data.signPrizes.get(i);
            prizes.add(m("id", i + 1, "type", 0, "amount", 0, "unit", 0, "coins", c, "signWay", 0));
        }
        return m("id", 1, "source", 1, "levelId", level, "signDays", streak, "isTodaySign", signed ? 1 : 0,
                "isTodayWatchTV", Store.today().equals(u.videoDate) ? 1 : 0, "isCloseShade", 0, "signWay", 0,
                "coins", store.data.signPrizes.get(level - 1), "prizes", prizes);
    }

    private Object sign(Req r) {
        User u = r.need();
        Map<String, Object> d = signData(u);
        if ((int) d.get("isTodaySign") == 1) throw new Fail(1, "今日已签到");
        int level = (int) d.get("levelId");
        u.signDays = level;
        u.lastSignDate = Store.today();
        u.gold += store.data.signPrizes.get(level - 1);
        return signData(u);
    }

    private Object signVideo(Req r) {
        User u = r.need();
        if (!Store.today().equals(u.lastSignDate)) throw new Fail(1, "今日未签到");
        if (Store.today().equals(u.videoDate)) throw new Fail(1, "今日已领取");
        u.videoDate = Store.today();
        u.gold += store.data.signVideoBonus;
        return signData(u);
    }

    private Map<String, Object> readTasks(User u) {
        int min = store.dailyGet(u, "readSec") / 60;
        List<Object> list = new ArrayList<>();
        for (Task t : store.data.readTimeTasks) {
            int status = store.dailyGet(u, "readTask" + t.index) > 0 ? 2 : min >= t.minutes ? 1 : 0;
            list.add(m("index", t.index, "id", t.index, "duration", t.minutes, "type", 1, "coins", t.coins, "amount", t.coins, "status", status));
        }
        // today's read seconds (the reader counts on from them) and the reward tiers (type 1 coins; status 2 claimed, 1 claimable)
        return m("dailyReadAge", store.dailyGet(u, "readSec"), "list", list, "acct", m("coins", u.gold, "amount", u.yyGold));
    }

    /** Read time reports: a seconds figure, or a JSON list of records with one. */
    private Object readTime(Req r) {
        User u = r.need();
        int secs = r.i("duration", "readTime", "seconds", "time", "timer");
        String list = r.s("data", "list", "records");
        if (secs == 0 && list.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(list).getAsJsonArray()) {
                for (String k : new String[]{"duration", "readTime", "seconds", "time", "timer"}) {
                    if (e.isJsonObject() && e.getAsJsonObject().has(k)) {
                        secs += e.getAsJsonObject().get(k).getAsInt();
                        break;
                    }
                }
            }
        }
        store.dailyAdd(u, "readSec", Math.max(0, secs));
        return m("readAge", store.dailyGet(u, "readSec") / 60, "todaySeconds", store.dailyGet(u, "readSec"));
    }

    /** Daily read-time reward of task index: the coins (a number, as the reader expects). */
    private Object readReward(Req r) {
        User u = r.need();
        int index = r.i("index", "taskIndex", "id", "level");
        for (Task t : store.data.readTimeTasks) {
            if (t.index != index) continue;
            if (store.dailyGet(u, "readTask" + index) > 0) throw new Fail(1, "今日已领取");
            // to the nearest minute: the reader counts its own seconds from a timer a moment apart from the reports
            if ((store.dailyGet(u, "readSec") + 30) / 60 < t.minutes) throw new Fail(1, "阅读时长不足");
            store.dailyAdd(u, "readTask" + index, 1);
            u.gold += t.coins;
            return t.coins;
        }
        throw new Fail(1, "任务不存在");
    }

    /** A reward that pays once a day (daily) or once ever. */
    private Object once(User u, String what, int coins, boolean daily) {
        if (daily ? store.dailyGet(u, what) > 0 : u.awards.contains(what)) throw new Fail(1, "已领取");
        if (daily) store.dailyAdd(u, what, 1); else u.awards.add(what);
        u.gold += coins;
        return coins;
    }

    private Object adCoins(User u) {
        store.dailyAdd(u, "ad", 1);
        u.gold += store.data.adRewardCoins;
        return store.data.adRewardCoins;
    }

    /**
     * One-time awards (#107, #111, #113): VIP or ad-free time once per user, as {id, prizeType, amount, unit};
     * once given, prizeType and amount are 0 (nothing to show).
     */
    private Object award(User u, String what) {
        Award a = store.data.awards.get(what);
        int id = what.hashCode() & 0xffff;
        if (u.awards.contains(what)) return m("id", id, "prizeType", 0, "amount", 0, "unit", 0);
        u.awards.add(what);
        long ms = a.amount * (a.unit == 1 ? 86400000L : a.unit == 3 ? 3600000L : 60000L);
        long now = System.currentTimeMillis();
        if (a.prizeType == 1) u.vipEnd = Math.max(u.vipEnd, now) + ms;
        else u.adFreeEnd = Math.max(u.adFreeEnd, now) + ms;
        return m("id", id, "prizeType", a.prizeType, "amount", a.amount, "unit", a.unit, "imageUrl", "", "jumpText", "",
                "jumpUrl", "", "rewardMode", a.rewardMode, "vipEndTime", Store.time(u.vipEnd), "adFreeEndTime", Store.time(u.adFreeEnd));
    }

    private Object raffle(Req r) {
        User u = r.need();
        List<Integer> prizes = store.data.raffle;
        int coins = prizes.get(Integer.parseInt(u.userId) % prizes.size());
        once(u, "raffle", coins, false);
        u.withdrawals.add(0, m("title", "新人抽奖", "time", Store.now(), "amount", coins));
        return m("amount", coins, "coins", coins, "prizeType", 0, "unit", 0);
    }

    /** An exchange item: its levels ({id, coins, amount, unit 1 day / 2 minute / 0 a count}), today's use and limit. */
    private Map<String, Object> exchangeJson(User u, Exchange e) {
        List<Object> levels = new ArrayList<>();
        for (Level l : e.levels) {
            int value = l.minutes > 0 ? l.minutes : l.count > 0 ? l.count : l.days;
            int unit = l.minutes > 0 ? 2 : l.count > 0 ? 0 : 1;
            String name = value + (unit == 2 ? " minutes" : unit == 1 ? " days" : "");
            levels.add(m("id", l.levelId, "levelId", l.levelId, "name", name, "isFirst", 0, "firstCoins", 0, "coins", l.coins,
                    "amount", value, "unit", unit));
        }
        Object off = e.readPopupSw != null ? e.readPopupSw : m("status", 0, "readAge", 0, "count", 0, "interval", 0);
        return m("id", e.id, "needLogin", e.needLogin, "freeAdsPopupSw", 0, "listenBkPopupSw", e.listenBkPopupSw, "dailyExchangeCnt", e.dailyLimit,
                "userDailyExchangeCnt", store.dailyGet(u, "exc" + e.id), "dailyLimit", e.dailyLimit, "levelList", levels,
                "readPopupSw", off, "tipsHungUpSw", m("status", 0, "readAge", 0, "interval", 0), "dlCount", u.dlCount,
                "coins", e.levels.isEmpty() ? 0 : e.levels.get(0).coins);
    }

    private Object readCfg(Req r) {
        User u = r.need();
        Map<String, Object> exc = new LinkedHashMap<>();
        for (Map.Entry<String, Exchange> e : store.data.coinExchange.entrySet()) {
            String k = e.getKey();
            exc.put("exchange" + Character.toUpperCase(k.charAt(0)) + k.substring(1), exchangeJson(u, e.getValue()));
        }
        exc.put("textLinkList", store.data.textLinkList);
        Map<String, Object> tasks = readTasks(u);
        Book b = store.book(r.i("bookId"));
        Map<String, Object> j = m("acct", m("coins", u.gold, "amount", u.yyGold), "coinExchange", exc, "readAge", tasks,
                "vipInfo", m("bookIsFee", b != null && Store.isFee(b) ? 1 : 0, "bookVipFree", b != null ? b.vipFree : 0));
        j.putAll(tasks);
        j.put("sevenSignText", "签到领金币");   // the reader offers its sign-in icon with this text
        j.put("onGoingRead", onGoingRead(u));
        return j;
    }

    /** Coins exchange: checks the daily limit and the coin balance, takes the coins, grants the benefit. */
    private Object exchange(User u, Exchange e, int levelId) {
        if (e == null) throw new Fail(1, "兑换项不存在");
        Level l = null;
        for (Level x : e.levels) if (x.levelId == levelId || (levelId == 0 && l == null)) l = x;
        if (l == null) throw new Fail(1, "兑换项不存在");
        if (store.dailyGet(u, "exc" + e.id) >= e.dailyLimit) throw new Fail(1, "今日兑换次数已用完");
        if (u.gold < l.coins) throw new Fail(1, "金币不足");
        u.gold -= l.coins;
        store.dailyAdd(u, "exc" + e.id, 1);
        long now = System.currentTimeMillis();
        String kind = store.exchangeKind(e);
        String end = "";
        if (kind.equals("freeAds")) end = Store.time(u.adFreeEnd = Math.max(u.adFreeEnd, now) + l.minutes * 60000L);
        else if (kind.equals("listenBk")) end = Store.time(u.listenEnd = Math.max(u.listenEnd, now) + l.minutes * 60000L);
        else if (kind.equals("offLineDl")) u.dlCount += l.count;
        else if (kind.equals("volPaging")) end = Store.time(now + l.days * 86400000L); // auto page turning: the app keeps the unlock
        else {
            store.addVip(u, l.days, "coins", l.coins + " coins");
            end = Store.time(u.vipEnd);
        }
        return m("coins", u.gold, "value", l.minutes > 0 ? l.minutes : l.count > 0 ? l.count : l.days, "endTime", end, "dlCount", u.dlCount);
    }

    private Object coinVip(Req r) {
        User u = r.need();
        Exchange e = store.data.coinExchange.get("vip");
        int id = r.i("id", "levelId");
        int gold = r.i("needGold", "gold", "coins");
        for (Level l : e.levels) if (l.levelId == id || (gold > 0 && l.coins == gold)) return exchange(u, e, l.levelId);
        throw new Fail(1, "兑换项不存在");
    }

    // ---------------------------------------------------------------- app config, shelf recommendations, chapter end, tag pages

    /**
     * #35: the app config of data.json, its fonts as download urls (/fonts/NAME.gz); the raffle is offered to a signed-in
     * user who has not drawn (a draw is an account's: NewUserRaffleDlg sends a guest to log in, and one draw a user).
     */
    private Object appInfo(Req r) {
        Map<String, Object> j = copy(store.data.appInfo);
        List<Object> fonts = new ArrayList<>();
        for (String f : store.data.fonts) fonts.add(DL + "/fonts/" + f + ".gz");
        j.put("FontLibrary", fonts);
        User u = r.user();
        if (u == null || Store.loginState(u) == 0 || u.awards.contains("raffle")) j.remove("cashRaffleCfg");
        return j;
    }

    /** #8: data.json's version when it is newer than the request's versionName; else no url (no update). */
    private Object appUpdate(Req r) {
        AppUpdate up = store.data.appUpdate;
        String have = r.s("versionName");
        if (up == null || compareVersions(up.versionName, have) <= 0) return m("versionName", have, "content", "", "url", "");
        return m("versionName", up.versionName, "content", up.content, "url", up.url);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "", q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            int c = Integer.compare(p.isEmpty() ? 0 : Integer.parseInt(p), q.isEmpty() ? 0 : Integer.parseInt(q));
            if (c != 0) return c;
        }
        return 0;
    }

    /** #85: data.json's chapter-end tasks; the book recommendation only while a book is left to recommend (not the one read, shelved or in bookIds). */
    private Object chapterEndConf(Req r) {
        boolean left = !others(r, r.user()).isEmpty();
        List<Object> list = new ArrayList<>();
        for (JsonObject c : store.data.chapterEnd) {
            if (c.get("type").getAsInt() == 2 && !left) continue;
            Map<String, Object> j = copy(c);
            if (j.get("bannerImageUrl") != null) j.put("bannerImageUrl", H5 + j.get("bannerImageUrl"));
            list.add(j);
        }
        return list;
    }

    /**
     * #19: each block of data.json's shelfRecommendBlocks from the books the user has not shelved: "1" the list over the
     * shelf, "3" the book the app adds to the shelf, "5" the entries, "6" the one recommended book ("2" carries nothing).
     */
    private Object shelfRecommend(Req r) {
        List<Object> books = others(r, r.user());
        Map<String, Object> out = new LinkedHashMap<>();
        for (int block : store.data.shelfRecommendBlocks) {
            List<Object> list = new ArrayList<>();
            for (Object o : books) {
                Map<String, Object> b = new LinkedHashMap<>((Map<String, Object>) o);
                b.put("bookIntro", b.get("intro"));
                b.put("unit", "readers");
                b.put("jumpUrl", detailUrl(b.get("bookId")));
                b.put("firstChapterId", String.valueOf(b.get("firstChapterId")));   // the app reads it as a String
                b.put("recomId", block);
                b.put("type", 1);
                b.put("style", 1);
                list.add(b);
                if (block == 3 || block == 6) break;
            }
            out.put(String.valueOf(block), block == 2 ? m() : m("id", block, "list", list));
        }
        return out;
    }

    private Tag tag(int id) {
        for (Tag t : store.data.tags) if (t.id == id) return t;
        return null;
    }

    /** #96: a tag's books (data.json tags), filtered by fullFlag and ordered as filter() does; an unknown tag pages as a classify. */
    private List<Object> tagBooks(Req r) {
        Tag t = tag(r.i("tagId", "tagTypeId"));
        if (t == null) return filter(r);
        for (String k : new String[]{"classifyId", "tagId", "tagTypeId", "clsId", "id"}) r.p.remove(k);
        List<Object> list = new ArrayList<>();
        for (Object o : filter(r)) if (t.books.contains((Integer) ((Map<String, Object>) o).get("bookId"))) list.add(o);
        return list;
    }

    /** The successive-read task: its levels (data.json's coins), level 1 claimable once today's reading reaches the duration. */
    private Map<String, Object> onGoingRead(User u) {
        JsonObject g = store.data.onGoingRead;
        boolean claimed = store.dailyGet(u, "ongoing") > 0;
        int min = store.dailyGet(u, "readSec") / 60;
        int duration = g.get("duration").getAsInt();
        List<Object> list = new ArrayList<>();
        for (JsonElement c : g.getAsJsonArray("coins")) {
            list.add(m("coins", c.getAsInt(), "isRewared", claimed ? 2 : 0, "status", claimed ? 2 : min >= duration ? 1 : 0));
        }
        // the reader compares the duration with its read seconds
        return m("levelId", 1, "duration", duration * 60, "list", list);
    }

    // ---------------------------------------------------------------- reports

    private static boolean isReport(Req r) {
        String h = r.host;
        return h.contains("-bi.") || h.contains("-ads.") || h.contains("notify.") || h.contains("facebook")
                || (r.path.startsWith("/api/") && !r.path.equals("/api/recharge/checking"))
                || r.path.startsWith("/app/evt/") || r.path.startsWith("/app/redPacket/");
    }

    /** Keeps a report (BI, ads, first-book, share, feed click) with its parameters; the login report returns a profile. */
    private Object report(Req r) {
        User u = r.user();
        Map<String, Object> e = m("host", r.host, "path", r.path, "userId", u == null ? "" : u.userId, "time", Store.now(),
                "params", new TreeMap<>(r.p));
        store.st.events.add(e);
        if (r.path.equals("/api/login/create.do")) {
            return m("profile", "", "wxOpenId", "", "age", 0, "sex", u == null ? 0 : u.gender);
        }
        return null;
    }

    // ---------------------------------------------------------------- files (hw-dl downloads)

    /**
     * Plain files the app downloads: the speech engine's offline voice package (/tts/voice_package.zip, a zip
     * holding one small data file, no real voice), APKs an H5 page asks for (/apk/NAME.apk, a few bytes naming
     * the file) and the reading fonts of data.json (/fonts/NAME.gz: the font file beside data.json, gzipped, as the
     * app gunzips it) and the books' covers (/img/cover/ID.png: a plain block of the book's own colour). Anything
     * else is 404.
     */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes = null;
        if (path.equals("/tts/voice_package.zip")) {
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(buf)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("voice_package.dat"));
                zip.write("stand-in voice package: plain data, no voice".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            bytes = buf.toByteArray();
        } else if (path.startsWith("/apk/") && path.endsWith(".apk") && path.length() > 9) {
            bytes = ("stand-in package " + path.substring(5)).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/fonts/") && path.endsWith(".gz") && store.data.fonts.contains(path.substring(7, path.length() - 3))) {
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            try (InputStream in = Store.openData("fonts/" + path.substring(7, path.length() - 3));
                 java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(buf)) {
                in.transferTo(gz);
            }
            bytes = buf.toByteArray();
        } else if (path.matches("/img/cover/\\d+\\.png")) {
            int id = Integer.parseInt(path.replaceAll("\\D", ""));
            if (store.book(id) != null) {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(java.awt.Color.getHSBColor(id * 0.13f % 1, 0.45f, 0.7f));
                g.fillRect(0, 0, 120, 160);
                g.dispose();
                java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", buf);
                bytes = buf.toByteArray();
            }
        }
        ex.getRequestBody().readAllBytes();
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

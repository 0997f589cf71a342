package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the app's backend: keeps users, tokens, posts, comments, votes, scraps and the
 * rest in memory and computes the reply of every /api/v2/ endpoint the app calls from that state.
 * Only operator data (version, notices, categories, pages, blocks, rules) comes from the data file.
 * Every reply is {"status": code, ...}; the app reads the code from the body.
 */
final class Backend {
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    interface Uploads {
        String store(String host, String name, byte[] content);
    }

    static final class Req {
        final Map<String, String> q;
        final JsonObject body;
        final Map<String, byte[]> files;
        final String token, remote, host;
        User me;

        Req(Map<String, String> q, JsonObject body, Map<String, byte[]> files, String token, String remote, String host) {
            this.q = q;
            this.body = body;
            this.files = files;
            this.token = token;
            this.remote = remote;
            this.host = host;
        }

        String s(String key) {
            if (q.containsKey(key)) {
                return q.get(key);
            }
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String opt(String key) {
            return s(key) == null ? "" : s(key);
        }

        String need(String key) {
            String v = s(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(400);
            }
            return v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (!x.isJsonNull() && !x.getAsString().trim().isEmpty()) {
                        out.add(x.getAsString().trim());
                    }
                }
            }
            return out;
        }
    }

    static final class User {
        int id, tickets, bestRank;
        String type, login, password, nick, drip = "", image = "";
        long created;
        boolean deleted;
        final List<Long> attendance = new ArrayList<>();
        final List<JsonObject> trophies = new ArrayList<>();
    }

    /** kind: "post" (award/contest post), "opening" (factory image), "comm" or "humor" (board post). */
    static final class Item {
        int id, author, opening, sourceUser, reads;
        String kind, category, title = "", content = "", image = "", source = "";
        List<String> tags = new ArrayList<>(), images = new ArrayList<>();
        long date;
        boolean deleted;
        final Map<Integer, Vote> votes = new HashMap<>();
    }

    /** A title or reply on a post (kind "post", votes are stars) or a board comment (votes are hearts). */
    static final class Note {
        int id, post, parent, author;
        String kind, content;
        long date;
        boolean deleted;
        final Map<Integer, Vote> votes = new HashMap<>();
    }

    static final class Vote {
        final int value;
        final long date;

        Vote(int value, long date) {
            this.value = value;
            this.date = date;
        }
    }

    private static final Set<String> WRITES = Set.of("updateUserInfo", "startAwardWithImage", "startAwardWithFactory",
            "deleteAwardContent", "addAwardComment", "editAwardComment", "deleteAwardComment", "setStarToComment",
            "uploadImage", "factory/addHeartToContent", "addContent", "editContent", "deleteContent", "addHeartToContent",
            "addComment", "editComment", "deleteComment", "addHeartToComment", "humor/addContent", "humor/editContent",
            "humor/deleteContent", "humor/addHeartToContent", "humor/addComment", "humor/editComment",
            "humor/deleteComment", "humor/addHeartToComment", "addScrap", "removeScrap", "sendReport",
            "setAttendanceInfo", "getTicketStatus");
    private static final Set<String> SIGNED = Set.of("signdrop", "getMyTrophyList", "getScrapList",
            "getAttendanceInfo", "getBlockStatus");
    private static final Set<String> TYPES = Set.of("email", "kakao", "facebook", "google", "naver");
    private static final String NICK = "^[\\w가-힣]{2,10}$";

    final JsonObject data;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<Integer, Note> notes = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Map<Integer, Long>> scraps = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, List<Long>> signups = new HashMap<>();
    private final Map<String, Integer> noticeReads = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> opinions = new ArrayList<>();
    private int lastId;
    /** How far BackendServer.advance has moved the stand-in's clock ahead of the machine's. */
    long ahead;

    Backend(JsonObject data) {
        this.data = data;
    }

    int nextId() {
        return ++lastId;
    }

    void block(String loginId, String reason, int days) {
        data.getAsJsonArray("blocks").add(obj("login_id", loginId, "type_number", "1", "type", "block",
                "duration", days + "일", "reason", reason, "active_date", date(now() + days * 86400000L)));
    }

    JsonObject call(String path, Req r, Uploads uploads) {
        JsonObject reply;
        try {
            Integer uid = r.token == null ? null : tokens.get(r.token);
            r.me = uid == null ? null : users.get(uid);
            if ((WRITES.contains(path) || SIGNED.contains(path)) && r.me == null) {
                throw new Fail(403);
            }
            if (WRITES.contains(path) && restriction(r.me) != null) {
                throw new Fail(4030);
            }
            reply = route(path, r, uploads);
        } catch (Fail f) {
            return obj("status", f.status);
        }
        reply.addProperty("status", 200);
        return reply;
    }

    private JsonObject route(String path, Req r, Uploads uploads) {
        User me = r.me;
        String board = path.startsWith("humor/") ? "humor" : "comm";
        switch (path.startsWith("humor/") ? path.substring(6) : path) {
            // accounts
            case "signup": return signup(r);
            case "login": return login(r);
            case "updateUserInfo": {
                String nick = r.need("nickname");
                if (!nick.matches(NICK) || reserved(nick)) {
                    throw new Fail(550);
                }
                if (active().anyMatch(u -> u.nick.equals(nick) && u != me)) {
                    throw new Fail(409);
                }
                me.nick = nick;
                me.drip = r.opt("drip");
                me.image = r.opt("image_path");
                return profile(me);
            }
            case "getMyProfileInfo": return profile(user(r.s("user_id")));
            case "logout": {
                User u = me != null ? me : user(String.valueOf(r.s("user_id")));
                tokens.values().removeIf(id -> id == u.id && me != null);
                return obj();
            }
            case "signdrop":
                me.deleted = true;
                me.nick = "";
                me.login = null;
                tokens.values().removeIf(id -> id == me.id);
                return obj();
            case "findPassword": {
                String mail = r.need("user_mail");
                active().filter(u -> u.type.equals("email") && mail.equals(u.login)).findAny().orElseThrow(() -> new Fail(404));
                return obj();
            }
            case "getMyTrophyList":
                grant(me);
                return obj("data", array(me.trophies));
            case "getLinkedContentList":
            case "getLinkedContentHistoryList": {
                User u = user(r.s("user_id"));
                return obj("data", jsons(page(linked(u, r.need("type"), path.equals("getLinkedContentList")), r), me));
            }
            // operator data
            case "version": return obj("data", data.get("version"));
            case "getNoticeRecent": {
                List<JsonObject> list = notices();
                if (list.isEmpty()) {
                    throw new Fail(404);
                }
                return obj("data", array(list.subList(0, 1)));
            }
            case "getNoticeList": return obj("data", array(page(notices(), r)));
            case "getNoticeDetail": {
                JsonObject n = notices().stream().filter(x -> x.get("notice_id").getAsString().equals(r.s("notice_id")))
                        .findAny().orElseThrow(() -> new Fail(404));
                noticeReads.merge(r.s("notice_id"), 1, Integer::sum);
                n.addProperty("read_count", noticeReads.get(r.s("notice_id")));
                return obj("data", n);
            }
            case "getContentCategoryList": return obj("data", data.get("content_categories"));
            case "getCommunityCategoryList": return obj("data", data.get(board + "_categories"));
            case "getAdRankList": return obj("data", data.has("ad_rank") ? data.get("ad_rank") : new JsonObject());
            // award and contest posts
            case "getAwardList": return obj("posts", jsons(page(awards(r), r), me));
            case "getCompateList": {
                String category = categoryAt(r.s("category"));
                return obj("posts", jsons(page(list("post", p -> p.category.equals(category) && !closed(p)), r), me));
            }
            case "getAwardInfo": return obj("data", postJson(item(r.s("post_id"), "post"), me));
            case "searchAwardList": {
                String word = r.opt("search_word").trim().replaceFirst("^#", "").toLowerCase(Locale.ROOT);
                return obj("posts", jsons(page(list("post", p -> !word.isEmpty() && matches(p, word)), r), me));
            }
            case "getScrapList": {
                Map<Integer, Long> mine = scraps.getOrDefault(me.id, Collections.emptyMap());
                List<Item> list = mine.keySet().stream().map(items::get).filter(p -> !p.deleted)
                        .sorted(Comparator.comparing((Item p) -> mine.get(p.id)).reversed()).collect(Collectors.toList());
                return obj("data", jsons(page(list, r), me));
            }
            case "addScrap": {
                Item p = item(r.s("post_id"), "post");
                if (scraps.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).putIfAbsent(p.id, now()) != null) {
                    throw new Fail(409);
                }
                return obj();
            }
            case "removeScrap": {
                Item p = item(r.s("post_id"), "post");
                if (scraps.getOrDefault(me.id, new HashMap<>()).remove(p.id) == null) {
                    throw new Fail(404);
                }
                return obj();
            }
            case "startAwardWithImage": {
                String image = r.need("image_path");
                uploadCategory(r.s("category"));
                spendTicket(me);
                Item p = add("post", me, r.s("category"));
                p.image = image;
                p.source = r.opt("source");
                p.tags = r.list("tags");
                p.sourceUser = me.id;
                return obj();
            }
            case "startAwardWithFactory": {
                Item o = item(r.s("opening_id"), "opening");
                spendTicket(me);
                Item p = add("post", me, o.category);
                p.image = o.image;
                p.source = o.source;
                p.tags = o.tags;
                p.opening = o.id;
                p.sourceUser = o.author;
                return obj();
            }
            case "deleteAwardContent": own(item(r.s("post_id"), "post"), me).deleted = true; return obj();
            case "getAwardCommentList": {
                List<Note> titles = page(titles(item(r.s("post_id"), "post")), r);
                List<Note> starred = titles.stream().filter(n -> stars(n, 0) > 0).collect(Collectors.toList());
                List<Note> rest = titles.stream().filter(n -> stars(n, 0) == 0).collect(Collectors.toList());
                return obj("data", array(List.of(notesJson(starred, me), notesJson(rest, me))));
            }
            case "getAwardSubCommentList":
            case "getSubCommentList": {
                Note parent = note(r.s("comment_id"), path.equals("getAwardSubCommentList") ? "post" : board);
                return obj("data", notesJson(page(replies(parent), r), me));
            }
            case "addAwardComment": {
                Item p = item(r.s("post_id"), "post");
                Note parent = r.s("comment_id") == null ? null : note(r.s("comment_id"), "post");
                if (parent == null && notesOf(p, 0).stream().anyMatch(n -> n.author == me.id)) {
                    throw new Fail(600);
                }
                return obj("data", noteJson(comment(p, parent, me, r.need("content")), me));
            }
            case "editAwardComment":
            case "editComment": {
                Note n = note(r.s("comment_id"), path.equals("editAwardComment") ? "post" : board);
                if (n.author != me.id) {
                    throw new Fail(403);
                }
                n.content = r.need("content");
                return obj("data", noteJson(n, me));
            }
            case "deleteAwardComment":
            case "deleteComment": {
                Note n = note(r.s("comment_id"), path.equals("deleteAwardComment") ? "post" : board);
                if (n.author != me.id) {
                    throw new Fail(403);
                }
                n.deleted = true;
                replies(n).forEach(x -> x.deleted = true);
                return obj();
            }
            case "setStarToComment": {
                Note n = note(r.s("comment_id"), "post");
                int star = r.i("star", -1);
                if (star < 0 || star > 3) {
                    throw new Fail(400);
                }
                if (n.author == me.id) {
                    throw new Fail(410);
                }
                if (star == 0) {
                    n.votes.remove(me.id);
                } else {
                    n.votes.put(me.id, new Vote(star, now()));
                }
                return obj("data", noteJson(n, me));
            }
            case "getLockViewList": {
                List<Item> list = list("post", p -> !closed(p) && !notesOf(p, 0).isEmpty());
                JsonArray out = new JsonArray();
                for (Item p : page(list, r)) {
                    out.add(obj("post_id", p.id, "category", Integer.parseInt(p.category), "post_image", p.image,
                            "post_author_id", p.author, "post_date", date(p.date), "post_source_user_id", p.sourceUser,
                            "post_status", "contest", "comments", notesJson(titles(p), me)));
                }
                return obj("post_info", out);
            }
            // factory
            case "getFactoryList": {
                String category = categoryAt(r.s("category"));
                return obj("data", jsons(page(list("opening", o -> o.category.equals(category)), r), me));
            }
            case "getFactoryDetail": {
                User viewer = me;
                try {
                    viewer = viewer != null ? viewer : user(r.s("user_id"));
                } catch (Fail anonymous) {
                    // no such user: counts without "by me"
                }
                return obj("data", openingJson(item(r.s("opening_id"), "opening"), viewer));
            }
            case "getAwardListWithFactory": {
                Item o = item(r.s("opening_id"), "opening");
                return obj("data", jsons(page(list("post", p -> p.opening == o.id), r), me));
            }
            case "uploadImage": {
                String image = r.need("image_path");
                Item o = add("opening", me, uploadCategory(r.s("category")));
                o.image = image;
                o.source = r.opt("source");
                o.tags = r.list("tags");
                return obj();
            }
            case "factory/addHeartToContent": return obj("data", openingJson(react(item(r.s("post_id"), "opening"), r), me));
            // community and humor boards
            case "getContentList": {
                int category = r.i("category", -1);
                List<Item> list = list(board, b -> (board.equals("humor") && category <= 2) || b.category.equals(String.valueOf(category)));
                if (board.equals("humor") && category == 2) {
                    list = popular(list);
                }
                JsonObject reply = obj("data", jsons(page(list, r), me));
                if (board.equals("comm") && r.i("start_num", 0) == 0) {
                    reply.add("hot", jsons(popular(list).stream().limit(3).collect(Collectors.toList()), me));
                }
                return reply;
            }
            case "getContentInfo": {
                Item b = item(r.s("post_id"), board);
                b.reads++;
                return obj("data", feedJson(b, me));
            }
            case "addContent":
            case "editContent": {
                Item b = path.endsWith("addContent") ? null : own(item(r.s("post_id"), board), me);
                String category = r.need("category");
                if (category(board, category) == null) {
                    throw new Fail(404);
                }
                if (board.equals("humor") && (category.equals("1") || category.equals("2"))) {
                    throw new Fail(400);
                }
                String title = r.need("title");
                b = b != null ? b : add(board, me, category);
                b.category = category;
                b.title = title;
                b.content = r.opt("content");
                b.images = r.list("image_path");
                return obj("data", feedJson(b, me));
            }
            case "deleteContent": own(item(r.s("post_id"), board), me).deleted = true; return obj();
            case "addHeartToContent": return obj("data", feedJson(react(item(r.s("post_id"), board), r), me));
            case "getCommentList": {
                Item b = item(r.s("post_id"), board);
                List<Note> top = notesOf(b, 0);
                List<Note> best = r.i("start_num", 0) > 0 ? List.of() : top.stream().filter(this::best)
                        .sorted(Comparator.comparing((Note n) -> n.votes.size()).reversed()).limit(3).collect(Collectors.toList());
                return obj("data", array(List.of(notesJson(best, me), notesJson(page(top, r), me))));
            }
            case "addComment": {
                Item b = item(r.s("post_id"), board);
                Note parent = r.s("comment_id") == null ? null : note(r.s("comment_id"), board);
                return obj("data", noteJson(comment(b, parent, me, r.need("content")), me));
            }
            case "addHeartToComment": {
                // the comment id may come under post_id (ContentApi.addHeartToComment's argument order)
                Note n = notes.get(r.i("comment_id", -1));
                n = n != null && !n.deleted && n.kind.equals(board) ? n : note(r.s("post_id"), board);
                if (n.author == me.id) {
                    throw new Fail(403);
                }
                if (r.i("heart_count", 1) > 0) {
                    n.votes.put(me.id, new Vote(1, now()));
                } else {
                    n.votes.remove(me.id);
                }
                return obj("data", noteJson(n, me));
            }
            // ranking, attendance, tickets, block
            case "getRankingList": return obj("data", ranking(r));
            case "getAttendanceInfo": return obj("data", stamps(me));
            case "setAttendanceInfo": {
                long today = day(now());
                if (me.attendance.isEmpty() || me.attendance.get(me.attendance.size() - 1) != today) {
                    me.attendance.add(today);
                    me.tickets = Math.min(num("max_tickets"), me.tickets + 1);
                }
                return obj("data", stamps(me));
            }
            case "getTicketStatus": return obj("data", me.tickets);
            case "getBlockStatus": {
                JsonObject block = restriction(me);
                if (block == null) {
                    throw new Fail(404);
                }
                return obj("data", block);
            }
            // files, reports, opinions
            case "upload": {
                if (!"opinion".equals(r.s("target"))) {
                    if (me == null) {
                        throw new Fail(403);
                    }
                    if (restriction(me) != null) {
                        throw new Fail(4030);
                    }
                }
                byte[] file = r.files.get("uploaded_file");
                if (file == null || file.length == 0) {
                    throw new Fail(400);
                }
                return obj("data", uploads.store(r.host, r.s("uploaded_file"), file));
            }
            case "sendReport": {
                String id = r.need("post_id");
                if (!items.containsKey(r.i("post_id", -1)) && !notes.containsKey(r.i("post_id", -1))) {
                    throw new Fail(404);
                }
                reports.add(obj("user_id", me.id, "post_id", id, "report_type", r.s("report_type"),
                        "content", r.s("content"), "image_path", r.s("image_path"), "date", date(now())));
                return obj();
            }
            case "sendOpinion":
                opinions.add(obj("user_id", me == null ? "" : me.id, "email", r.s("email"), "content", r.need("content"),
                        "image_path", r.s("image_path"), "date", date(now())));
                return obj();
            default:
                throw new Fail(404);
        }
    }

    // ---- accounts

    private JsonObject signup(Req r) {
        String type = r.need("type");
        String login = r.need("email");
        String nick = r.need("nickname");
        String password = r.need("password");
        if (!TYPES.contains(type) || !nick.matches(NICK)) {
            throw new Fail(400);
        }
        List<Long> recent = signups.computeIfAbsent(r.remote, k -> new ArrayList<>());
        recent.removeIf(t -> t < now() - 86400000L);
        if (recent.size() >= num("signups_per_day")) {
            throw new Fail(429);
        }
        if (active().anyMatch(u -> u.type.equals(type) && login.equals(u.login))) {
            throw new Fail(4092);
        }
        if (reserved(nick) || active().anyMatch(u -> u.nick.equals(nick))) {
            throw new Fail(4091);
        }
        recent.add(now());
        User u = new User();
        u.id = nextId();
        u.type = type;
        u.login = login;
        u.password = password;
        u.nick = nick;
        u.created = now();
        u.tickets = num("start_tickets");
        users.put(u.id, u);
        return session(u);
    }

    private JsonObject login(Req r) {
        String key = r.need("login_type") + ":" + r.need("email");
        if (failures.getOrDefault(key, 0) >= num("login_failures")) {
            throw new Fail(429);
        }
        User u = active().filter(x -> key.equals(x.type + ":" + x.login)).findAny().orElseThrow(() -> new Fail(404));
        if (!u.password.equals(r.s("password"))) {
            failures.merge(key, 1, Integer::sum);
            throw new Fail(403);
        }
        failures.remove(key);
        return session(u);
    }

    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return obj("token", token, "user", userJson(u));
    }

    private JsonObject profile(User u) {
        JsonObject info = userJson(u);
        return obj("userinfo", info, "counts", info.get("counts"), "trophy", info.get("trophy"));
    }

    private JsonObject userJson(User u) {
        grant(u);
        JsonObject ranking = new JsonObject();
        for (String period : new String[]{"total", "season", "daily", "weekly", "monthly"}) {
            ranking.add(period, obj("rank", rank(u, period), "score", scores(since(period)).getOrDefault(u.id, 0)));
        }
        JsonObject counts = new JsonObject();
        for (String type : new String[]{"write", "award", "compate", "factory", "star"}) {
            counts.addProperty(type, linked(u, type, true).size());
        }
        return obj("user_id", u.id, "login_type", u.type, "user_name", u.nick, "user_nickname", u.nick,
                "user_email", "email".equals(u.type) ? u.login : "", "user_class", userClass(u), "user_drip", u.drip,
                "user_img_url", u.image, "user_img_url_sns", "", "user_best_rank", u.bestRank,
                "ranking", ranking, "counts", counts, "trophy", array(u.trophies));
    }

    private java.util.stream.Stream<User> active() {
        return users.values().stream().filter(u -> !u.deleted);
    }

    private User user(String id) {
        User u = users.get(parse(id));
        if (u == null || u.deleted) {
            throw new Fail(404);
        }
        return u;
    }

    private boolean reserved(String nick) {
        for (JsonElement e : data.getAsJsonArray("reserved_nicknames")) {
            if (e.getAsString().equals(nick)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject restriction(User u) {
        for (JsonElement e : data.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (u != null && b.get("login_id").getAsString().equals(u.login) && b.get("active_date").getAsString().compareTo(date(now())) > 0) {
                return b;
            }
        }
        return null;
    }

    private int stamps(User u) {
        return u.attendance.isEmpty() ? 0 : (u.attendance.size() - 1) % 7 + 1;
    }

    private void spendTicket(User u) {
        if (u.tickets <= 0) {
            throw new Fail(406);
        }
        u.tickets--;
    }

    /** Trophies follow from the stored state; each is kept from the first time it is seen. */
    private void grant(User u) {
        trophy(u, 1, 0);
        for (int c = 2; c <= userClass(u); c++) {
            trophy(u, 2, c);
        }
        if (u.attendance.size() >= 7) {
            trophy(u, 3, 0);
        }
        List<Item> awards = all(u, "award");
        tiers(u, 4, awards.size());
        tiers(u, 7, all(u, "factory").size());
        if (awards.stream().anyMatch(p -> stars(bestTitle(p), 0) >= num("legend_stars"))) {
            trophy(u, 10, 0);
        }
        tiers(u, 11, (int) notes.values().stream().filter(n -> n.author == u.id && !n.kind.equals("post") && best(n)).count());
        if (!all(u, "write").isEmpty()) {
            trophy(u, 14, 0);
        }
    }

    private void tiers(User u, int first, int count) {
        for (int i = 0; i < 3; i++) {
            if (count >= new int[]{1, 10, 50}[i]) {
                trophy(u, first + i, 0);
            }
        }
    }

    private void trophy(User u, int id, int sub) {
        for (JsonObject t : u.trophies) {
            if (t.get("trophy_id").getAsInt() == id && t.get("trophy_sub_id").getAsInt() == sub) {
                return;
            }
        }
        u.trophies.add(obj("id", nextId(), "user_id", u.id, "trophy_id", id, "trophy_sub_id", sub, "created_at", date(now())));
    }

    // ---- ranking: stars received on one's titles

    private Map<Integer, Integer> scores(long from) {
        Map<Integer, Integer> scores = new HashMap<>();
        for (Note n : notes.values()) {
            if (n.kind.equals("post") && !n.deleted && !items.get(n.post).deleted) {
                scores.merge(n.author, stars(n, from), Integer::sum);
            }
        }
        return scores;
    }

    private int userClass(User u) {
        int score = scores(0).getOrDefault(u.id, 0);
        int c = 0;
        for (JsonElement min : data.getAsJsonArray("class_scores")) {
            c += score >= min.getAsInt() ? 1 : 0;
        }
        return c;
    }

    /** Users with stars in the period, best first; the season board is per class. */
    private List<User> ranked(String period, int userClass) {
        Map<Integer, Integer> scores = scores(since(period));
        return users.values().stream().filter(u -> scores.getOrDefault(u.id, 0) > 0)
                .filter(u -> !period.equals("season") || userClass(u) == userClass)
                .sorted(Comparator.comparing((User u) -> scores.get(u.id)).reversed()).collect(Collectors.toList());
    }

    private int rank(User u, String period) {
        Map<Integer, Integer> scores = scores(since(period));
        List<User> list = ranked(period, userClass(u));
        int rank = list.contains(u) ? (int) list.stream().filter(o -> scores.get(o.id) > scores.get(u.id)).count() + 1 : 0;
        if (period.equals("total") && rank > 0 && (u.bestRank == 0 || rank < u.bestRank)) {
            u.bestRank = rank;
        }
        return rank;
    }

    private JsonArray ranking(Req r) {
        String period = r.need("type");
        Map<Integer, Integer> scores = scores(since(period));
        JsonArray out = new JsonArray();
        for (User u : page(ranked(period, r.i("user_class", 1)), r)) {
            int rank = rank(u, period);
            out.add(obj("user_id", u.id, "user_login_type", u.type, "user_name", u.nick, "user_nick", u.nick,
                    "user_email", "", "user_class", userClass(u), "user_drip", u.drip, "user_star", scores.get(u.id),
                    "user_img_url", u.image, "user_img_url_sns", "", "user_chanel", "", "user_best_rank", u.bestRank,
                    "rank", rank, "score", scores.get(u.id)));
        }
        return out;
    }

    private long since(String period) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        switch (period) {
            case "daily": break;
            case "weekly": c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()); break;
            case "monthly": c.set(Calendar.DAY_OF_MONTH, 1); break;
            case "season":
                if (data.has("season_start")) {
                    return data.get("season_start").getAsLong();
                }
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) - c.get(Calendar.MONTH) % num("season_months"));
                break;
            case "total": return 0;
            default: throw new Fail(400);
        }
        return c.getTimeInMillis();
    }

    // ---- posts, openings, board posts

    private Item add(String kind, User author, String category) {
        Item it = new Item();
        it.id = nextId();
        it.kind = kind;
        it.author = author.id;
        it.category = category;
        it.date = now();
        items.put(it.id, it);
        return it;
    }

    private Item item(String id, String kind) {
        Item it = items.get(parse(id));
        if (it == null || it.deleted || !it.kind.equals(kind)) {
            throw new Fail(404);
        }
        return it;
    }

    private Item own(Item it, User me) {
        if (it.author != me.id) {
            throw new Fail(403);
        }
        return it;
    }

    /** Items of a kind, newest first. */
    private List<Item> list(String kind, Predicate<Item> filter) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) {
            if (!it.deleted && it.kind.equals(kind) && filter.test(it)) {
                out.add(0, it);
            }
        }
        return out;
    }

    private List<Item> popular(List<Item> list) {
        return list.stream().filter(b -> count(b.votes, 1) >= num("hot_hearts"))
                .sorted(Comparator.comparing((Item b) -> count(b.votes, 1)).reversed()).collect(Collectors.toList());
    }

    private Item react(Item it, Req r) {
        if (it.author == r.me.id) {
            throw new Fail(403);
        }
        // a heart and a hate are kept apart (the hate under the negative user id): the app takes the other back
        int value = "hate".equals(r.s("addType")) ? -1 : 1;
        if (r.i("heart_count", 1) > 0) {
            it.votes.put(value * r.me.id, new Vote(value, now()));
        } else {
            it.votes.remove(value * r.me.id);
        }
        return it;
    }

    /** A user's own items by profile tab: award, compate, star, factory, write; this season or before. */
    private List<Item> linked(User u, String type, boolean current) {
        long season = since("season");
        return all(u, type).stream().filter(it -> (it.date >= season) == current).collect(Collectors.toList());
    }

    private List<Item> all(User u, String type) {
        switch (type) {
            case "award": return list("post", p -> winner(p) && bestTitle(p).author == u.id);
            case "compate": return list("post", p -> p.author == u.id);
            case "star": return list("post", p -> notesOf(p, -1).stream().anyMatch(n -> n.votes.containsKey(u.id)));
            case "factory": return list("opening", o -> o.author == u.id);
            case "write":
                List<Item> out = list("comm", b -> b.author == u.id);
                out.addAll(list("humor", b -> b.author == u.id));
                return out;
            default: throw new Fail(400);
        }
    }

    private boolean closed(Item p) {
        return now() >= p.date + num("contest_hours") * 3600000L;
    }

    /** A contest post whose time is over and whose best title has stars: an award post. */
    private boolean winner(Item p) {
        return closed(p) && bestTitle(p) != null;
    }

    private List<Item> awards(Req r) {
        List<Item> list = list("post", this::winner);
        Calendar c = Calendar.getInstance();
        switch (String.valueOf(r.s("type"))) {
            case "new": return list;
            case "weekly":
            case "monthly":
                return list.stream().filter(p -> {
                    c.setTimeInMillis(p.date + num("contest_hours") * 3600000L);
                    return String.valueOf(c.get(Calendar.YEAR)).equals(r.s("target_year"))
                            && String.valueOf(c.get(Calendar.MONTH) + 1).equals(r.s("target_month"))
                            && (r.s("target_week") == null || String.valueOf(c.get(Calendar.WEEK_OF_MONTH)).equals(r.s("target_week")));
                }).collect(Collectors.toList());
            case "legend":
                return list.stream().filter(p -> stars(bestTitle(p), 0) >= num("legend_stars"))
                        .sorted(Comparator.comparing((Item p) -> stars(bestTitle(p), 0)).reversed()).collect(Collectors.toList());
            case "random":
                Collections.shuffle(list, new Random(day(now())));
                return list;
            case "my":
                if (r.me == null) {
                    throw new Fail(403);
                }
                return list.stream().filter(p -> p.author == r.me.id || bestTitle(p).author == r.me.id).collect(Collectors.toList());
            default: throw new Fail(400);
        }
    }

    private boolean matches(Item p, String word) {
        StringBuilder text = new StringBuilder(p.source).append(' ').append(String.join(" ", p.tags)).append(' ')
                .append(categoryTitle(p.category));
        notesOf(p, 0).forEach(n -> text.append(' ').append(n.content));
        return text.toString().toLowerCase(Locale.ROOT).contains(word);
    }

    // ---- comments

    private Note note(String id, String kind) {
        Note n = notes.get(parse(id));
        if (n == null || n.deleted || !n.kind.equals(kind)) {
            throw new Fail(404);
        }
        return n;
    }

    private Note comment(Item on, Note parent, User me, String content) {
        if (parent != null && (parent.post != on.id || parent.parent != 0)) {
            throw new Fail(404);
        }
        Note n = new Note();
        n.id = nextId();
        n.kind = on.kind;
        n.post = on.id;
        n.parent = parent == null ? 0 : parent.id;
        n.author = me.id;
        n.content = content;
        n.date = now();
        notes.put(n.id, n);
        return n;
    }

    /** Comments on an item, oldest first: parent 0 = top level, -1 = all. */
    private List<Note> notesOf(Item it, int parent) {
        return notes.values().stream().filter(n -> !n.deleted && n.post == it.id && (parent < 0 || n.parent == parent))
                .collect(Collectors.toList());
    }

    private List<Note> replies(Note parent) {
        return notes.values().stream().filter(n -> !n.deleted && n.parent == parent.id).collect(Collectors.toList());
    }

    /** Titles of a post: most stars first, then newest. */
    private List<Note> titles(Item p) {
        List<Note> list = notesOf(p, 0);
        Collections.reverse(list);
        list.sort(Comparator.comparing((Note n) -> stars(n, 0)).reversed());
        return list;
    }

    private Note bestTitle(Item p) {
        List<Note> titles = titles(p);
        return titles.isEmpty() || stars(titles.get(0), 0) == 0 ? null : titles.get(0);
    }

    private boolean best(Note n) {
        return n.parent == 0 && n.votes.size() >= num("best_hearts");
    }

    private static int stars(Note n, long from) {
        return n.votes.values().stream().filter(v -> v.date >= from).mapToInt(v -> v.value).sum();
    }

    private static int count(Map<Integer, Vote> votes, int value) {
        return (int) votes.values().stream().filter(v -> v.value == value).count();
    }

    private static int mine(Map<Integer, Vote> votes, User me, int value) {
        Vote v = me == null ? null : votes.get(value < 0 ? -me.id : me.id);
        return v == null || (value != 0 && v.value != value) ? 0 : value != 0 ? 1 : v.value;
    }

    // ---- categories and notices (operator data)

    private JsonObject category(String kind, String id) {
        for (JsonElement c : data.getAsJsonArray(kind + "_categories")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private String categoryTitle(String id) {
        JsonObject c = category("content", id);
        return c == null ? "" : c.get("title").getAsString();
    }

    /** Contest and factory lists name a category by its place in the list. */
    private String categoryAt(String index) {
        JsonArray list = data.getAsJsonArray("content_categories");
        int i = parse(index);
        if (i < 0 || i >= list.size()) {
            throw new Fail(404);
        }
        return list.get(i).getAsJsonObject().get("id").getAsString();
    }

    private String uploadCategory(String id) {
        JsonObject c = category("content", String.valueOf(id));
        if (c == null || !"1".equals(c.get("user_upload").getAsString()) || !"1".equals(c.get("is_valid").getAsString())) {
            throw new Fail(404);
        }
        return id;
    }

    private List<JsonObject> notices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("read_count", noticeReads.getOrDefault(n.get("notice_id").getAsString(), 0));
            list.add(n);
        }
        list.sort(Comparator.comparing((JsonObject n) -> n.get("notice_date").getAsString()).reversed());
        return list;
    }

    // ---- replies as the app's model classes read them

    private JsonArray jsons(List<Item> list, User me) {
        JsonArray out = new JsonArray();
        for (Item it : list) {
            out.add(it.kind.equals("post") ? postJson(it, me) : it.kind.equals("opening") ? openingJson(it, me) : feedJson(it, me));
        }
        return out;
    }

    private JsonObject postJson(Item p, User me) {
        User author = users.get(p.author);
        User source = users.get(p.sourceUser);
        List<Note> titles = titles(p);
        return obj("id", p.id, "author_id", p.author, "author_nickname", author.nick, "user_class", userClass(author),
                "post_date", date(p.date), "post_update_date", date(p.date), "post_comment_count", notesOf(p, -1).size(),
                "comments", notesJson(titles.subList(0, Math.min(3, titles.size())), me), "post_image", p.image,
                "is_hot", titles.stream().mapToInt(n -> stars(n, 0)).sum() >= num("hot_stars") ? "1" : "0",
                "post_status", winner(p) ? "winner" : "contest", "post_source", p.source,
                "post_source_user_id", source == null ? "" : source.id, "post_source_user_nickname", source == null ? "" : source.nick,
                "post_star_count", titles.stream().mapToInt(n -> stars(n, 0)).sum(), "category_id", p.category,
                "category_title", categoryTitle(p.category), "opening_id", p.opening == 0 ? "" : p.opening,
                "tags", new Gson().toJson(p.tags));
    }

    private JsonObject openingJson(Item o, User me) {
        return obj("opening_id", o.id, "author_id", o.author, "author_nickname", users.get(o.author).nick,
                "category", o.category, "category_title", categoryTitle(o.category),
                "comment_award_count", list("post", p -> p.opening == o.id).size(),
                "heart_count", count(o.votes, 1), "hate_count", count(o.votes, -1),
                "voting_by_me", mine(o.votes, me, 1), "voting_hate_by_me", mine(o.votes, me, -1),
                "opening_date", date(o.date), "post_source", o.source, "tags", new Gson().toJson(o.tags), "post_image", o.image);
    }

    private JsonObject feedJson(Item b, User me) {
        User author = users.get(b.author);
        JsonObject category = category(b.kind, b.category);
        List<Note> all = notesOf(b, -1);
        return obj("post_id", b.id, "content_id", b.id, "post_title", b.title, "post_content", b.content,
                "category", b.category, "category_title", category == null ? "" : category.get("title").getAsString(),
                "author_id", b.author, "author_nickname", author.nick, "author_img_url", author.image,
                "user_class", userClass(author), "total_comment_count", all.size(),
                "total_comment_heart", all.stream().mapToInt(n -> n.votes.size()).sum(),
                "heart_count", count(b.votes, 1), "hate_count", count(b.votes, -1),
                "voting_by_me", mine(b.votes, me, 1), "voting_hate_by_me", mine(b.votes, me, -1), "is_notice", "0",
                "image", b.images.isEmpty() ? "" : new Gson().toJson(b.images), "read_count", b.reads, "post_date", date(b.date));
    }

    private JsonArray notesJson(List<Note> list, User me) {
        JsonArray out = new JsonArray();
        list.forEach(n -> out.add(noteJson(n, me)));
        return out;
    }

    private JsonObject noteJson(Note n, User me) {
        User author = users.get(n.author);
        List<Note> replies = replies(n);
        JsonArray sub = new JsonArray();
        if (n.parent == 0) {
            replies.forEach(x -> sub.add(noteJson(x, me)));
        }
        return obj("post_id", n.post, "comment_id", n.id, "content", n.content, "comment_date", date(n.date),
                "author_id", n.author, "author_nickname", author.nick, "author_image", author.image,
                "comment_star", stars(n, 0), "heart_count", n.votes.size(), "voting_by_me", mine(n.votes, me, 0),
                "subcomment_count", replies.size(), "subcomments", sub, "is_best", !n.kind.equals("post") && best(n));
    }

    // ---- small helpers

    private int num(String key) {
        return data.get(key).getAsInt();
    }

    private long now() {
        return System.currentTimeMillis() + ahead;
    }

    private static long day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA).format(new Date(time));
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(String.valueOf(id).trim());
        } catch (NumberFormatException e) {
            throw new Fail(404);
        }
    }

    private static <T> List<T> page(List<T> list, Req r) {
        int from = Math.max(0, r.i("start_num", 0));
        long to = Math.min(list.size(), (long) from + Math.max(0, r.i("page_size", 20)));
        return from >= to ? new ArrayList<>() : new ArrayList<>(list.subList(from, (int) to));
    }

    private static JsonArray array(List<? extends JsonElement> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** {key: value, ...}: numbers stay numbers, JSON stays JSON, anything else becomes its text. */
    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else {
                o.addProperty((String) keyValues[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }
}

package com.galdafen.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * StubServer: a stand-in of the app's backend (Urls.host, "http://app.learning-service.example/index.php?g=App&m=..&a=..")
 * for the tests and the start command. It is not the product's server: it listens on 127.0.0.1:80 (stubs/hosts points the
 * app's host name there), routes on the query's g/m/a, reads parameters from the query or a form body, and answers the
 * ResultConsel wrapper {flag, msg, errcode, data} that shared/gaps/endpoints.md specifies, computed from an in-memory store
 * seeded from seed.json (paging, filters, per-user flags, toggles, comments, history, orders, coupons, accounts).
 * Per-user calls with a missing or wrong uid/access_token answer errcode 10086; other g/m/a answer flag "Error".
 * SMS codes are printed to stdout and kept for {@link #lastCode(String)}. Image paths answer a small solid-colour PNG;
 * Course/h5, Index/getH5 (the "pages" of the seed), Index/newsH5App (an article's body, a video's HTML5 player) and
 * Topic/issueH5App (a shared question) answer a small HTML page. Payment calls answer a stand-in pay string; nothing
 * marks an order paid.
 *
 * Seeded accounts (the app sends the password as md5("123456") = e10adc3949ba59abbe56e057f20f883e):
 *   13800000000 / 123456  uid 11, token tk11-test, ordinary user (not VIP)
 *   13800000012 / 123456  uid 12, token tk12-wang, tutor (user_type 2)
 * The seed holds no paid state: no member (every vip_days is "0") and no paid order. Tests that show a paid path
 * set it themselves through {@link #row(String, String, String)}.
 *
 * Tests: StubServer.ensureStarted() once, StubServer.reset() between tests, StubServer.stop() after the test class.
 * Standalone: run main.
 */
public final class StubServer {
    private static final String SEED = "/com/galdafen/stubserver/seed.json";
    private static HttpServer server;
    private static Store db;
    private static final Map<Integer, byte[]> pngs = new HashMap<Integer, byte[]>();
    private static final Random random = new Random();

    private StubServer() { }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("StubServer listening on http://127.0.0.1:80");
    }

    public static synchronized void ensureStarted() {
        if (server != null) return;
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException e) {
            throw new IllegalStateException("StubServer cannot listen on 127.0.0.1:80", e);
        }
        server.createContext("/", new HttpHandler() {
            @Override public void handle(HttpExchange ex) throws IOException { serve(ex); }
        });
        server.start();
    }

    /** Frees the port: each Robolectric sandbox loads its own copy of this class, so each test class stops its server. */
    public static void stop() {
        HttpServer running;
        synchronized (StubServer.class) { // not held while waiting: a request in flight may need the lock
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    public static synchronized void reset() {
        try {
            InputStream in = StubServer.class.getResourceAsStream(SEED);
            if (in == null) throw new IllegalStateException("missing class-path resource " + SEED);
            db = new Store(new String(readAll(in), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String lastCode(String phone) {
        return db == null ? null : db.lastCodes.get(phone);
    }

    /** The stored row whose key has the value (live: a change to it changes the store), or null. */
    public static synchronized JSONObject row(String table, String key, String value) {
        return db == null ? null : db.find(table, key, value);
    }

    /** Whether the store holds a relation such as "read_verbal|uid|id", for calls whose effect no answer shows. */
    public static synchronized boolean has(String kind, String uid, String target) {
        return db != null && db.has(kind, uid, target);
    }

    // ================= HTTP =================

    private static void serve(HttpExchange ex) throws IOException {
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (!"/index.php".equals(ex.getRequestURI().getPath())) {
                type = "image/png";
                body = png(ex.getRequestURI().getPath());
            } else {
                Req r = new Req();
                parseForm(ex.getRequestURI().getRawQuery(), r.p);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] in = readAll(ex.getRequestBody());
                if (in.length > 0 && (ct == null || ct.contains("urlencoded"))) parseForm(new String(in, "UTF-8"), r.p);
                String ma = r.s("m") + "/" + r.s("a");
                if ("Course/h5".equals(ma) || "Index/getH5".equals(ma) || "Index/newsH5App".equals(ma) || "Topic/issueH5App".equals(ma)) {
                    synchronized (StubServer.class) {
                        try {
                            body = html(ma, r).getBytes("UTF-8");
                            type = "text/html; charset=utf-8";
                        } catch (Fail f) {
                            body = wrap("Error", f.getMessage(), f.errcode, "").getBytes("UTF-8");
                        }
                    }
                } else {
                    body = answer(ma, r).getBytes("UTF-8");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = wrap("Error", "服务器错误", "", "").getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String answer(String ma, Req r) {
        synchronized (StubServer.class) {
            try {
                if (!"App".equals(r.s("g"))) throw new Fail("未知接口", "");
                Object data = call(ma, r);
                return wrap("Success", r.msg, "", data);
            } catch (Fail f) {
                return wrap("Error", f.getMessage(), f.errcode, "");
            }
        }
    }

    private static String wrap(String flag, String msg, String errcode, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("flag", flag);
        o.put("msg", msg);
        o.put("errcode", errcode);
        o.put("data", data);
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static final int[] COLOURS = {0x4A90D9, 0xE86E5A, 0x5CB85C, 0xF0AD4E, 0x9B59B6, 0x1ABC9C, 0x95A5A6};

    private static synchronized byte[] png(String path) throws IOException {
        int rgb = COLOURS[(path.hashCode() & 0x7fffffff) % COLOURS.length];
        byte[] b = pngs.get(rgb);
        if (b == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pngs.put(rgb, b = out.toByteArray());
        }
        return b;
    }

    private static String html(String ma, Req r) {
        String title, text;
        if ("Course/h5".equals(ma)) {
            JSONObject c = db.find("courses", "aid", r.s("aid"));
            title = c == null ? "课程不存在" : c.getString("title");
            text = c == null ? "" : c.getString("content") + "<p>价格：￥" + c.getString("prices") + "，已有" + c.getString("salenum") + "人学过</p>";
        } else if ("Index/newsH5App".equals(ma)) { // 文章: 正文; 视频: 网页播放器
            JSONObject it = item(r.s("aid"));
            title = it.getString("title");
            text = "1".equals(it.getString("type")) ? "<p>" + it.getString("content") + "</p>"
                    : "<video controls width=\"100%\" src=\"" + it.getString("videos") + "\"></video>";
        } else if ("Topic/issueH5App".equals(ma)) { // 分享的问题
            JSONObject is = must("issues", "issue_id", r.s("id"), "问题不存在");
            title = is.getString("title");
            text = "<p>" + is.getString("topic_content") + "</p>";
        } else {
            JSONObject p = must("pages", "id", r.s("id"), "页面不存在");
            title = p.getString("title");
            text = p.getString("content");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body onload=\"if(window.mobile)window.mobile.onGetWebContentHeight()\">"
                + "<h3>" + title + "</h3>" + text + "</body></html>";
    }

    // ================= request =================

    private static final class Fail extends RuntimeException {
        final String errcode;
        Fail(String msg, String errcode) { super(msg); this.errcode = errcode; }
    }

    private static Fail fail(String msg) { return new Fail(msg, ""); }

    private static final class Req {
        final Map<String, String> p = new HashMap<String, String>();
        String msg = "成功";

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }

        /** The signed-in user, null when uid or access_token is empty; a wrong pair fails with 10086. */
        JSONObject viewer() {
            String uid = s("uid"), token = s("access_token");
            if (uid.isEmpty() || token.isEmpty()) return null;
            JSONObject u = db.find("users", "uid", uid);
            if (u == null || !token.equals(u.getString("access_token"))) throw new Fail("登录已失效，请重新登录", "10086");
            return u;
        }

        String vid() { JSONObject v = viewer(); return v == null ? "" : v.getString("uid"); }

        JSONObject me() {
            JSONObject v = viewer();
            if (v == null) throw new Fail("请先登录您的账号", "10086");
            return v;
        }

        /** userid, defaulting to the viewer. */
        String userid() { String u = s("userid"); return u.isEmpty() ? vid() : u; }

        <T> List<T> page(List<T> all) {
            int size = Math.max(1, i("pagesize", 10)), from = (Math.max(1, i("page", 1)) - 1) * size;
            return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    // ================= helpers =================

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.put((String) kv[i], v == null ? "" : v instanceof List || v instanceof Map ? v : String.valueOf(v));
        }
        return o;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    private static String st(boolean on) { return on ? "1" : "2"; }

    private static int num(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
    }

    private static JSONObject user(String uid) { return db.find("users", "uid", uid); }

    private static String nick(String uid) { JSONObject u = user(uid); return u == null ? "" : u.getString("nickname"); }

    private static String head(String uid) { JSONObject u = user(uid); return u == null ? "/data/upload/avatar/default.png" : u.getString("headimgurl"); }

    private static boolean isVip(JSONObject u) {
        String d = u == null ? "" : u.getString("vip_days");
        return d != null && !d.isEmpty() && !"0".equals(d);
    }

    private static JSONObject must(String table, String key, String value, String msg) {
        JSONObject o = db.find(table, key, value);
        if (o == null) throw fail(msg);
        return o;
    }

    private static String need(Req r, String k, String msg) {
        String v = r.s(k);
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    private static String toggle(Req r, String kind, String uid, String target) {
        boolean on = db.toggle(kind, uid, target, now());
        r.msg = on ? "操作成功" : "已取消";
        return "";
    }

    /** Newest first by a string field (dates compare as text), ties by numeric id descending. */
    private static List<JSONObject> newest(List<JSONObject> rows, final String dateKey, final String idKey) {
        List<JSONObject> out = new ArrayList<JSONObject>(rows);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override public int compare(JSONObject a, JSONObject b) {
                int c = b.getString(dateKey).compareTo(a.getString(dateKey));
                return c != 0 ? c : num(b.getString(idKey)) - num(a.getString(idKey));
            }
        });
        return out;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- content items (articles type 1, videos type 2) ----

    private static List<JSONObject> items(String type, String catid, String title, String uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject it : db.all("items")) {
            if (!type.isEmpty() && !type.equals(it.getString("type"))) continue;
            if (!uid.isEmpty() && !uid.equals(it.getString("uid"))) continue;
            if (!title.isEmpty() && !it.getString("title").contains(title)) continue;
            if (!catid.isEmpty()) {
                JSONObject c = db.find("cates", "id", it.getString("catid"));
                if (!catid.equals(it.getString("catid")) && (c == null || !catid.equals(c.getString("pid")))) continue;
            }
            out.add(it);
        }
        return newest(out, "adddate", "aid");
    }

    private static String zans(JSONObject it) { return String.valueOf(num(it.getString("zans")) + db.countTo("zan_item", it.getString("aid"))); }

    private static String thumb(JSONObject it, String k) { String t = it.getString(k); return t == null ? it.getString("thumb1") : t; }

    private static JSONObject newsRow(JSONObject it) {
        return obj("aid", it.get("aid"), "type", it.get("type"), "styles", it.get("styles"), "title", it.get("title"),
                "thumb1", it.get("thumb1"), "thumb2", thumb(it, "thumb2"), "thumb3", thumb(it, "thumb3"),
                "nickname", nick(it.getString("uid")), "views", it.get("views"), "zans", zans(it),
                "istop", it.get("istop"), "ishot", it.get("ishot"), "adddate", it.get("adddate"));
    }

    /** Date groups {adddate, child[]}, paged by group. */
    private static List<JSONObject> groups(Req r, List<JSONObject> items) {
        LinkedHashMap<String, List<JSONObject>> byDate = new LinkedHashMap<String, List<JSONObject>>();
        for (JSONObject it : items) {
            List<JSONObject> l = byDate.get(it.getString("adddate"));
            if (l == null) byDate.put(it.getString("adddate"), l = new ArrayList<JSONObject>());
            l.add(newsRow(it));
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Map.Entry<String, List<JSONObject>> e : byDate.entrySet()) out.add(obj("adddate", e.getKey(), "child", e.getValue()));
        return r.page(out);
    }

    private static JSONObject videoRow(JSONObject it, String viewer) {
        String author = it.getString("uid");
        return obj("aid", it.get("aid"), "thumb1", it.get("thumb1"), "title", it.get("title"), "views", it.get("views"),
                "zans", zans(it), "video_duration", it.get("video_duration"), "uid", author, "headimgurl", head(author),
                "nickname", nick(author), "comment_count", db.count("ncomments", "aid", it.getString("aid")),
                "follow_status", st(db.has("follow_user", viewer, author)));
    }

    private static JSONObject item(String aid) { return must("items", "aid", aid, "内容不存在"); }

    // ---- courses ----

    private static JSONObject courseRow(JSONObject c) {
        return obj("aid", c.get("aid"), "thumb", c.get("thumb"), "title", c.get("title"), "prices", c.get("prices"),
                "oldprices", c.get("oldprices"), "salenum", c.get("salenum"), "isvideo", c.get("isvideo"));
    }

    private static boolean paid(String uid, String aid) {
        for (JSONObject o : db.where("orders", "uid", uid)) {
            if ("course".equals(o.getString("kind")) && aid.equals(o.getString("aid")) && "1".equals(o.getString("status"))) return true;
        }
        return false;
    }

    private static JSONObject history(String uid, String aid) {
        for (JSONObject h : db.where("history", "uid", uid)) if (aid.equals(h.getString("aid"))) return h;
        return null;
    }

    // ---- topics / issues ----

    private static JSONObject issueRow(JSONObject is, String viewer) {
        String id = is.getString("issue_id"), q = is.getString("uid");
        JSONObject cate = db.find("tcates", "id", is.getString("topic_cate_id"));
        boolean anonymous = "0".equals(is.getString("is_anonymous")); // 1实名 0匿名: 匿名时不给提问者昵称和头像
        return obj("issue_id", id, "questioner_uid", q, "title", is.get("title"), "topic_content", is.get("topic_content"),
                "views", is.get("views"), "zan_num", is.get("zan_num"), "replay_num", db.count("solutions", "issue_id", id),
                "is_anonymous", is.get("is_anonymous"), "nickname", anonymous ? "匿名用户" : nick(q), "headimgurl", anonymous ? "" : head(q),
                "topic_name", cate == null ? "" : cate.get("topic_name"), "topic_cate_id", is.get("topic_cate_id"),
                "issue_follow_status", st(db.has("follow_issue", viewer, id)), "follow_num", db.countTo("follow_issue", id),
                "addtime", is.get("addtime"), "images", is.getJSONArray("images"));
    }

    private static List<JSONObject> issueRows(Req r, List<JSONObject> issues) {
        String v = r.vid();
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject is : r.page(issues)) out.add(issueRow(is, v));
        return out;
    }

    private static List<JSONObject> issuesBy(String key, String value) { return newest(db.where("issues", key, value), "addtime", "issue_id"); }

    private static JSONObject topicRow(JSONObject t, String viewer) {
        String id = t.getString("id");
        return obj("id", id, "topic_name", t.get("topic_name"), "topic_icon", t.get("topic_icon"), "topic_desc", t.get("topic_desc"),
                "issue_num", db.count("issues", "topic_cate_id", id), "is_hot", t.get("is_hot"),
                "topic_follow_status", st(db.has("follow_topic", viewer, id)));
    }

    private static int solutionsOf(String uid) { return db.count("solutions", "uid", uid); }

    private static int zansReceived(String uid) {
        int n = 0;
        for (JSONObject it : db.where("items", "uid", uid)) n += num(zans(it));
        for (JSONObject s : db.where("solutions", "uid", uid)) n += num(s.getString("zan_nums")) + db.countTo("zan_solution", s.getString("id"));
        for (JSONObject c : db.where("ncomments", "uid", uid)) n += num(c.getString("zans")) + db.countTo("zan_ncomment", c.getString("cid"));
        return n;
    }

    // ---- tips ----

    private static JSONObject tipCard(JSONObject t, String viewer) {
        String cate = t.getString("cate_id");
        JSONObject c = db.find("tipcates", "id", cate);
        int total = 0, read = 0;
        for (JSONObject x : db.where("tips", "cate_id", cate)) {
            total++;
            if (db.has("read_tip", viewer, x.getString("tips_id"))) read++;
        }
        String author = t.getString("uid");
        return obj("tips_id", t.get("tips_id"), "cate_id", cate, "cate_name", c == null ? "" : c.get("title"),
                "cate_subhead", c == null ? "" : c.get("cate_subhead"), "cate_total_num", total, "cate_last_num", total - read,
                "cate_read_num", read, "collect_status", st(db.has("collect4", viewer, t.getString("tips_id"))),
                "collections", db.targets("collect4", viewer).size(), "headimgurl", head(author), "nickname", nick(author),
                "tips_content", t.get("tips_content"), "views", t.get("views"));
    }

    // ---- verbal trick / practice ----

    /** Keeps a keyword search (type 1 话术, 2 聊天实战, 3 展示面) in the viewer's history, newest first. */
    private static void searched(Req r, String type, String q) {
        String v = r.vid();
        if (q.isEmpty() || v.isEmpty()) return;
        db.unlink("search" + type, v, q);
        db.link("search" + type, v, q, now());
    }

    /** A practice item; is_limit "1" for a free item or a VIP, otherwise the content is cut to its first third. */
    private static JSONObject teachDetail(Req r) {
        boolean vip = isVip(r.viewer());
        JSONObject x = must("teach", "content_id", r.s("c_id"), "内容不存在");
        x.put("views", String.valueOf(num(x.getString("views")) + 1));
        boolean open = vip || "1".equals(x.getString("free"));
        String text = x.getString("content");
        String uid = x.getString("uid");
        return obj("content_id", x.get("content_id"), "c_type", x.get("c_type"), "title", x.get("title"), "thumb", x.get("thumb"),
                "uid", uid, "nickname", nick(uid), "headimgurl", head(uid), "views", x.get("views"), "add_date", x.get("add_date"),
                "is_limit", open ? "1" : "0", "content", open ? text : text.substring(0, text.length() / 3) + "……");
    }

    // ---- accounts ----

    private static JSONObject loginBean(JSONObject u) {
        return obj("uid", u.get("uid"), "access_token", u.get("access_token"), "realname", u.get("realname"),
                "nickname", u.get("nickname"), "user_type", u.get("user_type"), "headimgurl", u.get("headimgurl"),
                "points", u.get("points"), "im_token", u.get("im_token"), "im_kf", "10", "vip_type", u.get("vip_type"),
                "vip_days", u.get("vip_days"), "limit_vesion", "");
    }

    private static void checkCode(String phone, String type, String code) {
        String want = db.codes.get(phone + "|" + type);
        if (code.isEmpty()) throw fail("请输入验证码");
        if (want == null || !want.equals(code)) throw fail("验证码错误");
        db.codes.remove(phone + "|" + type);
    }

    private static Object sendCode(Req r) {
        String phone = need(r, "telephone", "请输入手机号");
        JSONObject u = db.find("users", "telephone", phone);
        if (!r.s("telephonecode").isEmpty() || !r.s("password").isEmpty()) { // 找回密码: 重置
            if (u == null) throw fail("该手机号未注册");
            checkCode(phone, "2", r.s("telephonecode"));
            u.put("password", need(r, "password", "请输入新密码"));
            r.msg = "密码已重置，请登录";
            return "";
        }
        String type = "2".equals(r.s("type")) ? "2" : "1";
        if ("1".equals(type) && u != null) throw fail("该手机号已注册");
        if ("2".equals(type) && u == null) throw fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        db.codes.put(phone + "|" + type, code);
        db.lastCodes.put(phone, code);
        System.out.println("[StubServer] SMS code for " + phone + " (type " + type + "): " + code);
        r.msg = "验证码已发送";
        return "";
    }

    private static Object register(Req r) {
        String phone = need(r, "telephone", "请输入手机号");
        if (db.find("users", "telephone", phone) != null) throw fail("该手机号已注册");
        String code = r.s("telephonecode");
        String pw = need(r, "password", "请输入密码");
        checkCode(phone, "1", code);
        String uid = db.nextId("users", "uid");
        JSONObject u = db.add("users", obj("uid", uid, "telephone", phone, "password", pw,
                "access_token", md5(phone + System.nanoTime()), "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "realname", "", "headimgurl", "/data/upload/avatar/default.png", "user_type", "1", "points", "0",
                "vip_type", "", "vip_days", "0", "im_token", "im-" + uid, "intro_desc", "", "student_num", "0", "wxopenid", r.s("wxopenid")));
        r.msg = "注册成功";
        return loginBean(u);
    }

    private static Object login(Req r) {
        String phone = r.s("telephone").isEmpty() ? r.s("phone") : r.s("telephone");
        if (phone.isEmpty()) throw fail("请输入手机号");
        String pw = need(r, "password", "请输入密码");
        JSONObject u = db.find("users", "telephone", phone);
        if (u == null) throw fail("该手机号未注册");
        if (!pw.equalsIgnoreCase(u.getString("password"))) throw fail("密码错误");
        r.msg = "登录成功";
        return loginBean(u);
    }

    // ---- payment ----

    private static Object pay(Req r, String kind, boolean wx) {
        JSONObject u = r.me();
        JSONObject o = db.find("orders", "osn", r.s("osn"));
        if (o == null || !u.getString("uid").equals(o.getString("uid")) || !kind.equals(o.getString("kind"))) throw fail("订单不存在");
        if ("1".equals(o.getString("status"))) throw fail("订单已支付");
        String osn = o.getString("osn"), fee = o.getString("payprice");
        if (wx) {
            // In this stub the WeChat Pay fields are fixed or derived only from the order:
            // prepayid is "wx" plus the order number, and sign is the upper-case MD5 of order
            // number, nonce and timestamp. WeChat Pay issues the prepay id itself and checks a
            // signature computed over the sorted parameters and the merchant key, so this answer
            // cannot complete a real payment.
            String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = md5(osn + ts).substring(0, 16);
            return obj("appid", "wxstubappid0000", "partnerid", "1900000000", "prepayid", "wx" + osn, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", md5(osn + nonce + ts).toUpperCase());
        }
        String subject = "course".equals(kind) ? must("courses", "aid", o.getString("aid"), "课程不存在").getString("title")
                : must("vips", "vip_type", o.getString("vip_type"), "会员类型不存在").getString("vip_name");
        // The sign here is the fixed text "stub", unlike a real Alipay mobile pay string, whose
        // sign field carries an RSA signature of the other fields. Partner, seller and notify URL
        // are fixed values too.
        return "partner=\"2088000000000000\"&seller_id=\"pay@learning-service.example\"&out_trade_no=\"" + osn
                + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + fee
                + "\"&notify_url=\"http://app.learning-service.example/notify\"&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\"&_input_charset=\"utf-8\"&sign=\"stub\"&sign_type=\"RSA\"";
    }

    // ================= routes =================

    private static Object call(String ma, Req r) {
        String v;
        JSONObject u;
        List<JSONObject> out = new ArrayList<JSONObject>();
        switch (ma) {
        // ---- 账号 ----
        case "Login/appSendcode": return sendCode(r);
        case "Login/register": return register(r);
        case "Login/login": return login(r);
        case "User/userIndex":
            u = r.me();
            return obj("uid", u.get("uid"), "nickname", u.get("nickname"), "headimgurl", u.get("headimgurl"),
                    "telephone", u.get("telephone"), "wechatid", u.get("wechatid"),
                    "user_type", u.get("user_type"), "points", u.get("points"), "vip_type", u.get("vip_type"), "vip_days", u.get("vip_days"));
        case "User/editUserInfo":
            u = r.me();
            u.put("nickname", need(r, "nickname", "请输入昵称"));
            u.put("wechatid", r.s("wechatid"));
            r.msg = "保存成功";
            return "";
        case "User/getMemberInfo":
            r.viewer();
            u = must("users", "uid", r.s("userid"), "用户不存在");
            return obj("uid", u.get("uid"), "nickname", u.get("nickname"), "headimgurl", u.get("headimgurl"));
        case "User/checkWechatId":
            r.me();
            if (db.find("wechats", "wechatid", need(r, "wechatid", "请输入微信号")) == null) throw fail("非官方微信，请谨慎添加");
            r.msg = "是官方微信";
            return "";

        // ---- 首页 / 文章 / 视频 ----
        case "Index/news_cate": {
            r.viewer();
            JSONObject root = db.find("cates", "id", r.s("catid"));
            if (root != null) out.add(obj("id", root.get("id"), "name", root.get("name")));
            for (JSONObject c : db.where("cates", "pid", r.s("catid"))) out.add(obj("id", c.get("id"), "name", c.get("name")));
            return out;
        }
        case "Index/newsList":
            r.viewer();
            return groups(r, items("1", r.s("catid"), r.s("title"), ""));
        case "Indexnew/recommends":
            r.viewer();
            return groups(r, items("", "", "", r.s("userid")));
        case "Indexnew/getNotice": { // the newest notice
            r.viewer();
            List<JSONObject> all = db.all("notices");
            JSONObject n = all.get(all.size() - 1);
            return obj("title", n.get("title"), "contents", n.get("contents"));
        }
        case "Index/getIndexAd": {
            r.viewer();
            List<JSONObject> all = db.all("banners");
            for (JSONObject b : all.subList(0, Math.min(all.size(), r.i("num", all.size()))))
                out.add(obj("ad_file", b.get("ad_file"), "app_type", b.get("app_type"), "app_id", b.get("app_id"), "ad_link", b.get("ad_link")));
            return out;
        }
        case "Index/getNewsComment": {
            v = r.vid();
            List<JSONObject> tops = new ArrayList<JSONObject>();
            for (JSONObject c : db.where("ncomments", "aid", r.s("aid"))) if ("0".equals(c.getString("pid"))) tops.add(c);
            for (JSONObject c : r.page(newest(tops, "addtime", "cid"))) {
                String cid = c.getString("cid");
                List<JSONObject> kids = new ArrayList<JSONObject>();
                for (JSONObject k : db.where("ncomments", "pid", cid))
                    kids.add(obj("cid", k.get("cid"), "uid", k.get("uid"), "nickname", nick(k.getString("uid")), "contents", k.get("contents"),
                            "b_uid", k.get("b_uid"), "b_nickname", nick(k.getString("b_uid")), "addtime", k.get("addtime")));
                out.add(obj("cid", cid, "uid", c.get("uid"), "headimgurl", head(c.getString("uid")), "nickname", nick(c.getString("uid")),
                        "zans", num(c.getString("zans")) + db.countTo("zan_ncomment", cid), "addtime", c.get("addtime"),
                        "contents", c.get("contents"), "zan_status", st(db.has("zan_ncomment", v, cid)), "child_data", kids));
            }
            return out;
        }
        case "Index/addComment": {
            u = r.me();
            String aid = item(r.s("aid")).getString("aid"), pid = r.s("pid").isEmpty() ? "0" : r.s("pid");
            String text = need(r, "contents", "请输入评论内容");
            if (!"0".equals(pid)) {
                JSONObject parent = must("ncomments", "cid", pid, "评论不存在");
                if (!"0".equals(parent.getString("pid"))) pid = parent.getString("pid");
            }
            db.add("ncomments", obj("cid", db.nextId("ncomments", "cid"), "aid", aid, "uid", u.get("uid"), "pid", pid,
                    "b_uid", r.s("b_uid"), "contents", text, "addtime", now(), "zans", "0"));
            r.msg = "评论成功";
            return "";
        }
        case "Index/zanNewsComment":
            u = r.me();
            return toggle(r, "zan_ncomment", u.getString("uid"), must("ncomments", "cid", r.s("cid"), "评论不存在").getString("cid"));
        case "Index/zanNews":
            u = r.me();
            return toggle(r, "zan_item", u.getString("uid"), item(r.s("aid")).getString("aid"));
        case "Index/collectNews":
            u = r.me();
            return toggle(r, "collect3", u.getString("uid"), item(r.s("aid")).getString("aid"));
        case "Index/videoList":
            r.viewer();
            for (JSONObject it : r.page(items("2", r.s("catid"), r.s("title"), "")))
                out.add(obj("aid", it.get("aid"), "title", it.get("title"), "thumb1", it.get("thumb1"), "views", it.get("views"),
                        "zans", zans(it), "video_duration", it.get("video_duration")));
            return out;
        case "Indexnew/videoIndexList":
            v = r.vid();
            for (JSONObject it : r.page(items("2", "", "", ""))) out.add(videoRow(it, v));
            return out;
        case "Indexnew/recommendNews":
        case "Indexnew/recommendVideo": {
            r.viewer();
            JSONObject it = item(r.s("aid"));
            List<JSONObject> same = new ArrayList<JSONObject>();
            for (JSONObject o : items(it.getString("type"), it.getString("catid"), "", "")) if (o != it) same.add(o);
            for (JSONObject o : r.page(same)) {
                out.add(ma.endsWith("News") ? newsRow(o) : obj("aid", o.get("aid"), "title", o.get("title"), "nickname", nick(o.getString("uid")),
                        "views", o.get("views"), "thumb1", o.get("thumb1"), "video_duration", o.get("video_duration")));
            }
            return out;
        }
        case "Index/newsDetail":
        case "Index/videoDetail": {
            v = r.vid();
            JSONObject it = item(r.s("aid"));
            String aid = it.getString("aid"), author = it.getString("uid");
            it.put("views", String.valueOf(num(it.getString("views")) + 1));
            return obj("aid", aid, "catid", it.get("catid"), "thumb1", it.get("thumb1"), "title", it.get("title"),
                    "views", it.get("views"), "zans", zans(it), "collect_status", st(db.has("1".equals(it.getString("type")) ? "collect3" : "collect2", v, aid)),
                    "zan_status", st(db.has("zan_item", v, aid)), "videos", it.get("videos"), "share_url", "/index.php?g=App&m=Index&a=newsH5App&aid=" + aid,
                    "uid", author, "nickname", nick(author), "headimgurl", head(author), "adddate", it.get("adddate"),
                    "follow_status", st(db.has("follow_user", v, author)), "comment_count", db.count("ncomments", "aid", aid),
                    "fans_num", db.countTo("follow_user", author), "info_desc", it.get("info_desc"), "wechatid", user(author).get("wechatid"));
        }
        case "Index/gerMasterList": {
            v = r.vid();
            String q = r.s("nickname");
            List<JSONObject> tutors = new ArrayList<JSONObject>();
            for (JSONObject t : db.where("users", "user_type", "2")) if (t.getString("nickname").contains(q)) tutors.add(t);
            for (JSONObject t : r.page(tutors)) {
                String id = t.getString("uid");
                out.add(obj("uid", id, "headimgurl", t.get("headimgurl"), "nickname", t.get("nickname"),
                        "follow_num", db.countTo("follow_user", id), "solution_num", solutionsOf(id), "follow_status", st(db.has("follow_user", v, id))));
            }
            return out;
        }
        case "Index/followMaster":
            u = r.me();
            return toggle(r, "follow_user", u.getString("uid"), must("users", "uid", r.s("master_uid"), "用户不存在").getString("uid"));

        // ---- 课程 ----
        case "Course/recommends":
            r.viewer();
            for (JSONObject c : r.page(db.all("ccates"))) {
                List<JSONObject> kids = new ArrayList<JSONObject>();
                for (JSONObject x : db.where("courses", "catid", c.getString("catid"))) kids.add(courseRow(x));
                out.add(obj("catid", c.get("catid"), "catname", c.get("catname"), "catdesc", c.get("catdesc"), "child", kids));
            }
            return out;
        case "Course/course_list":
            r.viewer();
            for (JSONObject x : r.page(r.s("catid").isEmpty() ? db.all("courses") : db.where("courses", "catid", r.s("catid")))) out.add(courseRow(x));
            return out;
        case "Course/course_detail": {
            v = r.vid();
            JSONObject c = must("courses", "aid", r.s("aid"), "课程不存在");
            String aid = c.getString("aid");
            JSONObject h = history(v, aid);
            List<JSONObject> tutors = new ArrayList<JSONObject>(), related = new ArrayList<JSONObject>();
            for (Object o : c.getJSONArray("tutors")) {
                JSONObject t = (JSONObject) o;
                tutors.add(obj("uid", t.get("uid"), "headimgurl", head(t.getString("uid")), "nickname", nick(t.getString("uid")), "txt", t.get("txt")));
            }
            for (JSONObject x : db.where("courses", "catid", c.getString("catid"))) {
                if (!aid.equals(x.getString("aid"))) related.add(obj("aid", x.get("aid"), "thumb", x.get("thumb"), "title", x.get("title"),
                        "salenum", x.get("salenum"), "prices", x.get("prices"), "isvideo", x.get("isvideo")));
            }
            return obj("aid", aid, "title", c.get("title"), "prices", c.get("prices"), "oldprices", c.get("oldprices"), "salenum", c.get("salenum"),
                    "vids", h != null && paid(v, aid) ? h.get("vids") : c.getJSONArray("lessons").getJSONObject(0).get("vids"), // 续播: 上次看的那一讲
                    "thumb", c.get("thumb"), "iscollect", st(db.has("collect1", v, aid)), "paystatus", st(paid(v, aid)),
                    "nowminutes", h == null ? 0 : num(h.getString("seconds")) / 60, "tutors", tutors, "courses", related);
        }
        case "Course/course_comments": {
            v = r.vid();
            List<JSONObject> tops = new ArrayList<JSONObject>();
            String parent = r.s("pid").isEmpty() ? "0" : r.s("pid"); // pid: 一条评论下的回复 (TotalReplyActivity)
            for (JSONObject c : db.where("ccomments", "aid", r.s("aid"))) if (parent.equals(c.getString("pid"))) tops.add(c);
            for (JSONObject c : r.page(newest(tops, "adddate", "cid"))) {
                String cid = c.getString("cid");
                out.add(obj("cid", cid, "uid", c.get("uid"), "headimgurl", head(c.getString("uid")), "nickname", nick(c.getString("uid")),
                        "contents", c.get("contents"), "adddate", c.get("adddate"), "cmtnum", db.count("ccomments", "pid", cid),
                        "passzan", st(db.has("zan_ccomment", v, cid)), "zans", num(c.getString("zans")) + db.countTo("zan_ccomment", cid)));
            }
            return out;
        }
        case "Course/course_culums": {
            v = r.vid();
            JSONObject c = must("courses", "aid", r.s("aid"), "课程不存在");
            boolean bought = paid(v, c.getString("aid"));
            for (Object o : c.getJSONArray("lessons")) {
                JSONObject l = (JSONObject) o;
                out.add(obj("name", l.get("name"), "vids", bought || "1".equals(l.getString("free")) ? l.get("vids") : "0000", "minutes", l.get("minutes")));
            }
            return out;
        }
        case "Course/post_comment":
            u = r.me();
            db.add("ccomments", obj("cid", db.nextId("ccomments", "cid"), "aid", must("courses", "aid", r.s("aid"), "课程不存在").get("aid"),
                    "uid", u.get("uid"), "pid", r.s("pid").isEmpty() ? "0" : r.s("pid"), "contents", need(r, "contents", "请输入评论内容"),
                    "adddate", now(), "zans", "0"));
            r.msg = "评论成功";
            return "";
        case "Course/post_comment_zan":
            u = r.me();
            return toggle(r, "zan_ccomment", u.getString("uid"), must("ccomments", "cid", r.s("cid"), "评论不存在").getString("cid"));
        case "Course/comment_report":
            u = r.me();
            db.add("reports", obj("uid", u.get("uid"), "cid", must("ccomments", "cid", r.s("cid"), "评论不存在").get("cid"), "addtime", now()));
            r.msg = "举报成功";
            return "";
        case "Course/post_order": { // 下单: 同一课程未支付的订单沿用其订单号; 优惠券只在支付后才算使用
            u = r.me();
            JSONObject c = must("courses", "aid", r.s("aid"), "课程不存在");
            String aid = c.getString("aid");
            if (paid(u.getString("uid"), aid)) throw fail("您已购买该课程");
            if (!"1".equals(r.s("paytype")) && !"2".equals(r.s("paytype"))) throw fail("请选择支付方式");
            int price = num(c.getString("prices"));
            String code = r.s("code");
            if (!code.isEmpty()) {
                JSONObject cp = db.find("coupons", "code", code);
                if (cp == null || !u.getString("uid").equals(cp.getString("uid")) || "1".equals(cp.getString("used"))
                        || cp.getString("dates").compareTo(today()) < 0) throw fail("优惠券不可用");
                price = Math.max(0, price - num(cp.getString("prices")));
            }
            JSONObject o = null;
            for (JSONObject x : db.where("orders", "uid", u.getString("uid")))
                if ("course".equals(x.getString("kind")) && aid.equals(x.getString("aid"))) o = x;
            if (o == null) {
                String seq = db.nextId("orders", "seq");
                o = db.add("orders", obj("osn", "C" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + u.getString("uid") + seq, "seq", seq,
                        "uid", u.get("uid"), "kind", "course", "aid", aid, "vip_type", "", "payprice", "", "status", "0", "addtime", now()));
            }
            o.put("payprice", String.valueOf(price));
            o.put("paytype", r.s("paytype"));
            o.put("coupon", code);
            r.msg = "下单成功";
            return o.getString("osn");
        }

        // ---- 话题 / 问答 ----
        case "Topic/tipsCate":
            v = r.vid();
            for (JSONObject t : r.page(db.all("tcates"))) out.add(topicRow(t, v));
            return out;
        case "Topic/issueList": {
            String q = r.s("title"), cate = r.s("topic_cate_id");
            for (JSONObject is : db.all("issues")) {
                if (!cate.isEmpty() && !cate.equals(is.getString("topic_cate_id"))) continue;
                if (!q.isEmpty() && !is.getString("title").contains(q) && !is.getString("topic_content").contains(q)) continue;
                out.add(is);
            }
            out = newest(out, "addtime", "issue_id");
            if ("1".equals(r.s("orderby"))) {
                Collections.sort(out, new Comparator<JSONObject>() {
                    @Override public int compare(JSONObject a, JSONObject b) { return num(b.getString("views")) - num(a.getString("views")); }
                });
            }
            return issueRows(r, out);
        }
        case "Topic/issueIndexList":
            return issueRows(r, newest(db.all("issues"), "addtime", "issue_id"));
        case "Topic/waitAnswerList":
            for (JSONObject is : db.all("issues")) if (db.count("solutions", "issue_id", is.getString("issue_id")) == 0) out.add(is);
            return issueRows(r, newest(out, "addtime", "issue_id"));
        case "Topic/issueListbytopic": {
            v = r.vid();
            JSONObject t = must("tcates", "id", r.s("topic_cate_id"), "话题不存在");
            String id = t.getString("id");
            List<JSONObject> issues = issuesBy("topic_cate_id", id);
            int solutions = 0;
            for (JSONObject is : issues) solutions += db.count("solutions", "issue_id", is.getString("issue_id"));
            JSONObject row = topicRow(t, v);
            row.put("solution_num", String.valueOf(solutions));
            row.put("follow_num", String.valueOf(db.countTo("follow_topic", id)));
            row.put("issue_data", issueRows(r, issues));
            return row;
        }
        case "Topic/getIssueDetail": {
            v = r.vid();
            JSONObject is = must("issues", "issue_id", r.s("id"), "问题不存在");
            is.put("views", String.valueOf(num(is.getString("views")) + 1));
            JSONObject row = issueRow(is, v);
            row.put("follow_status", row.getString("issue_follow_status"));
            row.put("zan_status", st(db.has("zan_issue", v, is.getString("issue_id"))));
            row.put("share_url", "/index.php?g=App&m=Topic&a=issueH5App&id=" + is.getString("issue_id"));
            return row;
        }
        case "Topic/getSolutionList": {
            v = r.vid();
            for (JSONObject s : r.page(db.where("solutions", "issue_id", r.s("issue_id")))) {
                String id = s.getString("id"), a = s.getString("uid");
                out.add(obj("id", id, "uid", a, "headimg", head(a), "nickname", nick(a), "addtime", s.get("addtime"), "content", s.get("content"),
                        "zan_nums", num(s.getString("zan_nums")) + db.countTo("zan_solution", id), "zan_status", st(db.has("zan_solution", v, id)),
                        "comment_num", db.count("scomments", "solution_id", id), "member_follow_status", st(db.has("follow_user", v, a))));
            }
            return out;
        }
        case "Topic/followIssue": {
            u = r.me();
            String type = r.s("type");
            if ("1".equals(type)) return toggle(r, "follow_topic", u.getString("uid"), must("tcates", "id", r.s("other_id"), "话题不存在").getString("id"));
            if ("2".equals(type)) return toggle(r, "follow_issue", u.getString("uid"), must("issues", "issue_id", r.s("other_id"), "问题不存在").getString("issue_id"));
            throw fail("参数错误");
        }
        case "Topic/inviteMaster": {
            u = r.me();
            String issue = must("issues", "issue_id", r.s("topic_issue_id"), "问题不存在").getString("issue_id");
            JSONObject m = must("users", "uid", r.s("masteruid"), "导师不存在");
            db.add("invites", obj("uid", u.get("uid"), "issue_id", issue, "masteruid", m.get("uid"), "addtime", now()));
            r.msg = "邀请成功";
            return "";
        }
        case "Topic/getCommentList": {
            v = r.vid();
            List<JSONObject> tops = new ArrayList<JSONObject>();
            for (JSONObject c : db.where("scomments", "solution_id", r.s("solution_id"))) if ("0".equals(c.getString("pid"))) tops.add(c);
            for (JSONObject c : r.page(newest(tops, "addtime", "id"))) {
                String id = c.getString("id"), a = c.getString("uid");
                List<JSONObject> kids = new ArrayList<JSONObject>();
                for (JSONObject k : db.where("scomments", "pid", id))
                    kids.add(obj("id", k.get("id"), "c_uid", k.get("uid"), "nickname", nick(k.getString("uid")), "c_content", k.get("c_content"),
                            "bc_uid", k.get("bc_uid"), "bc_nickname", nick(k.getString("bc_uid")), "addtime", k.get("addtime")));
                out.add(obj("id", id, "c_uid", a, "nickname", nick(a), "headimg", head(a), "c_zan_nums", num(c.getString("zans")) + db.countTo("zan_scomment", id),
                        "addtime", c.get("addtime"), "c_content", c.get("c_content"), "zan_status", st(db.has("zan_scomment", v, id)), "child_data", kids));
            }
            return out;
        }
        case "Topic/commentSolution":
            u = r.me();
            db.add("scomments", obj("id", db.nextId("scomments", "id"), "solution_id", must("solutions", "id", r.s("solution_id"), "解答不存在").get("id"),
                    "uid", u.get("uid"), "pid", "0", "bc_uid", "", "c_content", need(r, "c_content", "请输入评论内容"), "addtime", now(), "zans", "0"));
            r.msg = "评论成功";
            return "";
        case "Topic/replyComment": {
            u = r.me();
            JSONObject parent = must("scomments", "id", r.s("id"), "评论不存在");
            if (!"0".equals(parent.getString("pid"))) parent = must("scomments", "id", parent.getString("pid"), "评论不存在");
            db.add("scomments", obj("id", db.nextId("scomments", "id"), "solution_id", parent.get("solution_id"), "uid", u.get("uid"),
                    "pid", parent.get("id"), "bc_uid", r.s("bc_uid"), "c_content", need(r, "c_content", "请输入回复内容"), "addtime", now(), "zans", "0"));
            r.msg = "回复成功";
            return "";
        }
        case "Topic/zanSolution":
            u = r.me();
            return toggle(r, "zan_solution", u.getString("uid"), must("solutions", "id", r.s("id"), "解答不存在").getString("id"));
        case "Topic/zanComment":
            u = r.me();
            return toggle(r, "zan_scomment", u.getString("uid"), must("scomments", "id", r.s("id"), "评论不存在").getString("id"));
        case "Topic/zanIssue": {
            u = r.me();
            JSONObject is = must("issues", "issue_id", r.s("id"), "问题不存在");
            toggle(r, "zan_issue", u.getString("uid"), is.getString("issue_id"));
            boolean on = db.has("zan_issue", u.getString("uid"), is.getString("issue_id"));
            is.put("zan_num", String.valueOf(Math.max(0, num(is.getString("zan_num")) + (on ? 1 : -1))));
            return "";
        }
        case "Topic/addIssue": {
            u = r.me();
            String title = need(r, "title", "请输入问题标题");
            String cate = must("tcates", "id", r.s("topic_cate_id"), "请选择话题").getString("id");
            com.alibaba.fastjson.JSONArray images = new com.alibaba.fastjson.JSONArray();
            for (String img : r.s("images").split(",")) if (!img.trim().isEmpty()) images.add(img.trim());
            String id = db.nextId("issues", "issue_id");
            db.add("issues", obj("issue_id", id, "topic_cate_id", cate, "uid", u.get("uid"), "title", title,
                    "topic_content", r.s("topic_content"), "views", "0", "zan_num", "0",
                    "is_anonymous", "0".equals(r.s("is_anonymous")) ? "0" : "1", "addtime", now(), "images", images));
            r.msg = "发布成功";
            return id;
        }
        case "Topic/addSolution": {
            u = r.me();
            String issue = must("issues", "issue_id", r.s("issue_id"), "问题不存在").getString("issue_id");
            String id = db.nextId("solutions", "id");
            db.add("solutions", obj("id", id, "issue_id", issue, "uid", u.get("uid"), "content", need(r, "content", "请输入回答内容"),
                    "addtime", now(), "zan_nums", "0"));
            r.msg = "回答成功";
            return id;
        }
        case "Topic/getSolutionDetail": {
            v = r.vid();
            JSONObject s = must("solutions", "id", r.s("id"), "解答不存在");
            JSONObject is = db.find("issues", "issue_id", s.getString("issue_id"));
            String id = s.getString("id"), a = s.getString("uid");
            return obj("id", id, "issue_id", s.get("issue_id"), "title", is == null ? "" : is.get("title"), "uid", a, "headimg", head(a),
                    "nickname", nick(a), "addtime", s.get("addtime"), "content", s.get("content"),
                    "zan_nums", num(s.getString("zan_nums")) + db.countTo("zan_solution", id), "zan_status", st(db.has("zan_solution", v, id)),
                    "comment_num", db.count("scomments", "solution_id", id));
        }

        // ---- 导师 / 用户主页 ----
        case "MasterCenter/index": {
            v = r.vid();
            u = must("users", "uid", r.userid(), "用户不存在");
            String id = u.getString("uid");
            return obj("uid", id, "nickname", u.get("nickname"), "headimgurl", u.get("headimgurl"), "intro_desc", u.get("intro_desc"),
                    "fans_nums", db.countTo("follow_user", id), "student_num", u.get("student_num"), "user_type", u.get("user_type"),
                    "follow_status", st(db.has("follow_user", v, id)));
        }
        case "MasterCenter/getNewslist":
        case "MasterCenter/myNewsList":
            r.viewer();
            for (JSONObject it : r.page(items(ma.endsWith("myNewsList") ? "1" : "", "", "", r.userid()))) out.add(newsRow(it));
            return out;
        case "MasterCenter/myVideoList":
            v = r.vid();
            for (JSONObject it : r.page(items("2", "", "", r.userid()))) out.add(videoRow(it, v));
            return out;
        case "MasterCenter/issueList":
            return issueRows(r, issuesBy("uid", r.userid()));
        case "MasterCenter/getQaList": {
            String who = r.userid();
            for (JSONObject is : newest(db.all("issues"), "addtime", "issue_id")) {
                for (JSONObject s : db.where("solutions", "issue_id", is.getString("issue_id"))) {
                    if (who.equals(s.getString("uid"))) { out.add(is); break; }
                }
            }
            return issueRows(r, out);
        }
        case "TopicManage/index": {
            v = r.vid();
            u = must("users", "uid", r.userid(), "用户不存在");
            String id = u.getString("uid");
            return obj("uid", id, "headimgurl", u.get("headimgurl"), "nickname", u.get("nickname"), "user_type", u.get("user_type"),
                    "follow_status", st(db.has("follow_user", v, id)), "b_zan_nums", zansReceived(id), "student_num", u.get("student_num"),
                    "fans_nums", db.countTo("follow_user", id), "follow_nums", db.targets("follow_user", id).size(),
                    "topic_issue_num", db.count("issues", "uid", id), "solution_num", solutionsOf(id));
        }
        case "TopicManage/fansList": {
            v = r.vid();
            List<String> fans = new ArrayList<String>();
            for (String id : db.sources("follow_user", r.userid())) if (nick(id).contains(r.s("nickname"))) fans.add(id);
            for (String id : r.page(fans)) {
                u = user(id);
                if (u != null) out.add(obj("uid", id, "headimgurl", u.get("headimgurl"), "nickname", u.get("nickname"),
                        "fans_nums", db.countTo("follow_user", id), "follow_status", st(db.has("follow_user", v, id)), "user_type", u.get("user_type")));
            }
            return out;
        }
        case "TopicManage/userList":
            v = r.vid();
            for (String id : r.page(db.targets("follow_user", r.userid()))) {
                u = user(id);
                if (u != null) out.add(obj("uid", id, "headimgurl", u.get("headimgurl"), "nickname", u.get("nickname"), "user_type", u.get("user_type"),
                        "follow_nums", db.targets("follow_user", id).size(), "solution_nums", solutionsOf(id), "follow_status", st(db.has("follow_user", v, id))));
            }
            return out;
        case "TopicManage/topicIssueList":
        case "TopicManage/myTopicIssue": {
            v = r.vid();
            List<JSONObject> issues = new ArrayList<JSONObject>();
            if (ma.endsWith("myTopicIssue")) issues = issuesBy("uid", r.userid());
            else for (String id : db.targets("follow_issue", r.userid())) { JSONObject is = db.find("issues", "issue_id", id); if (is != null) issues.add(is); }
            for (JSONObject is : r.page(issues)) {
                String id = is.getString("issue_id");
                out.add(obj("issue_id", id, "nickname", "0".equals(is.getString("is_anonymous")) ? "匿名用户" : nick(is.getString("uid")), "title", is.get("title"),
                        "follow_num", db.countTo("follow_issue", id), "replay_num", db.count("solutions", "issue_id", id)));
            }
            return out;
        }
        case "TopicManage/mySolutionList":
            v = r.vid();
            for (JSONObject s : r.page(newest(db.where("solutions", "uid", r.userid()), "addtime", "id"))) {
                String id = s.getString("id"), a = s.getString("uid");
                JSONObject is = db.find("issues", "issue_id", s.getString("issue_id"));
                out.add(obj("id", id, "issue_id", s.get("issue_id"), "title", is == null ? "" : is.get("title"), "uid", a, "headimg", head(a),
                        "nickname", nick(a), "addtime", s.get("addtime"), "content", s.get("content"),
                        "zan_nums", num(s.getString("zan_nums")) + db.countTo("zan_solution", id), "zan_status", st(db.has("zan_solution", v, id)),
                        "comment_num", db.count("scomments", "solution_id", id)));
            }
            return out;
        case "TopicManage/topicList":
            v = r.vid();
            for (String id : r.page(db.targets("follow_topic", r.userid()))) {
                JSONObject t = db.find("tcates", "id", id);
                if (t != null) out.add(topicRow(t, v));
            }
            return out;

        // ---- 锦囊 ----
        case "Tips/tipsCate":
            r.viewer();
            for (JSONObject c : db.all("tipcates"))
                out.add(obj("id", c.get("id"), "title", c.get("title"), "cate_subhead", c.get("cate_subhead"), "cate_icon_new", c.get("cate_icon_new")));
            return out;
        case "Tips/tipsRoundRec": {
            v = r.vid();
            List<JSONObject> unread = new ArrayList<JSONObject>(), read = new ArrayList<JSONObject>();
            for (JSONObject t : db.all("tips")) (db.has("read_tip", v, t.getString("tips_id")) ? read : unread).add(t);
            unread.addAll(read);
            for (JSONObject t : unread) out.add(tipCard(t, v));
            return out;
        }
        case "Tips/tipsList": {
            v = r.vid();
            String cate = r.s("cate_id"), first = r.s("tips_id");
            for (JSONObject t : db.all("tips")) {
                if (!cate.isEmpty() && !cate.equals(t.getString("cate_id"))) continue;
                if (first.equals(t.getString("tips_id"))) out.add(0, tipCard(t, v)); else out.add(tipCard(t, v));
            }
            return out;
        }
        case "Tips/addreadLog": {
            v = r.vid();
            JSONObject t = must("tips", "tips_id", r.s("tips_id"), "锦囊不存在");
            t.put("views", String.valueOf(num(t.getString("views")) + 1));
            if (!v.isEmpty()) db.link("read_tip", v, t.getString("tips_id"), now());
            return "";
        }

        // ---- 口才 / 实战 / 会员 ----
        case "VerbalTrick/verbalCate":
            r.viewer();
            return db.all("vcates");
        case "VerbalTrick/getVervalListbycate":
        case "VerbalTrick/getVervalListbywords": {
            boolean vip = isVip(r.viewer());
            String cat = r.s("cat_id"), q = ma.endsWith("bywords") ? r.s("keywords") : "";
            searched(r, "1", q);
            for (JSONObject x : db.all("verbals")) {
                if (!cat.isEmpty() && !cat.equals(x.getString("cat_id"))) continue;
                if (!q.isEmpty() && !x.getString("content").contains(q)) continue;
                out.add(x);
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject x : r.page(out))
                rows.add(obj("id", x.get("id"), "cat_id", x.get("cat_id"), "content", x.get("content"),
                        "is_limit", vip || "1".equals(x.getString("free")) ? "1" : "0"));
            return rows;
        }
        case "VerbalTrick/addreadLog":
            u = r.me();
            db.link("read_verbal", u.getString("uid"), must("verbals", "id", r.s("verbal_id"), "话术不存在").getString("id"), now());
            return "";
        case "VerbalTrick/getSearchHotwords":
            r.viewer();
            for (JSONObject x : db.where("hotwords", "type", r.s("type"))) out.add(obj("keywords", x.get("keywords")));
            return out;
        case "VerbalTrick/getSearchHistory":
            u = r.me();
            for (String k : db.targets("search" + r.s("type"), u.getString("uid"))) out.add(obj("keywords", k));
            return r.page(out);
        case "Practicalteach/getTeachList": {
            boolean vip = isVip(r.viewer());
            String q = "1".equals(r.s("search_status")) ? r.s("keywords") : "";
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject x : db.where("teach", "c_type", r.s("c_type"))) if (x.getString("title").contains(q)) all.add(x);
            searched(r, "1".equals(r.s("c_type")) ? "2" : "3", q);
            for (JSONObject x : r.page(newest(all, "add_date", "content_id")))
                out.add(obj("content_id", x.get("content_id"), "thumb", x.get("thumb"), "title", x.get("title"), "nickname", nick(x.getString("uid")),
                        "views", x.get("views"), "add_date", x.get("add_date"), "is_limit", vip || "1".equals(x.getString("free")) ? "1" : "0"));
            return out;
        }
        case "Practicalteach/getDetail":
            return teachDetail(r);
        case "Practicalteach/getMasterHotcourse": {
            r.viewer();
            String master = must("teach", "content_id", r.s("c_id"), "内容不存在").getString("uid");
            for (JSONObject c : db.all("courses"))
                for (Object t : c.getJSONArray("tutors")) if (master.equals(((JSONObject) t).getString("uid"))) { out.add(courseRow(c)); break; }
            return out;
        }
        case "VipRecharge/vipInfo":
            r.viewer();
            for (JSONObject p : db.all("vips"))
                out.add(obj("vip_type", p.get("vip_type"), "vip_name", p.get("vip_name"), "vip_money", p.get("vip_money"), "vip_desc", p.getJSONArray("vip_desc")));
            return out;
        case "VipRecharge/buyVipService": {
            u = r.me();
            JSONObject plan = must("vips", "vip_type", r.s("vip_type"), "请选择会员类型");
            if (!"1".equals(r.s("paytype")) && !"2".equals(r.s("paytype"))) throw fail("请选择支付方式");
            String osn = "V" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + u.getString("uid") + db.nextId("orders", "seq");
            db.add("orders", obj("osn", osn, "seq", db.nextId("orders", "seq"), "uid", u.get("uid"), "kind", "vip", "aid", "", "vip_type", plan.get("vip_type"),
                    "payprice", plan.get("vip_money"), "status", "0", "paytype", r.s("paytype"), "addtime", now()));
            r.msg = "下单成功";
            return osn;
        }

        // ---- 支付 ----
        case "Alipay/alipay": return pay(r, "course", false);
        case "Wxpay/wxpay": return pay(r, "course", true);
        case "AlipayVip/alipay": return pay(r, "vip", false);
        case "WxpayVip/wxpay": return pay(r, "vip", true);

        // ---- 我的 ----
        case "User/uploadsImg": { // 单张图片上传: multipart 的表单不在这里解析, 只登记一个新路径
            String path = "/data/upload/issue/up" + db.nextId("uploads", "id") + ".png";
            db.add("uploads", obj("id", db.nextId("uploads", "id"), "path", path, "addtime", now()));
            r.msg = "上传成功";
            return path;
        }
        case "User/collectInfo":
        case "User/collectInfodel": {
            u = r.me();
            String type = r.s("type"), aid = r.s("aid");
            if ("1".equals(type)) must("courses", "aid", aid, "课程不存在");
            else if ("2".equals(type) || "3".equals(type)) item(aid);
            else if ("4".equals(type)) must("tips", "tips_id", aid, "锦囊不存在");
            else throw fail("参数错误");
            if (ma.endsWith("del")) { db.unlink("collect" + type, u.getString("uid"), aid); r.msg = "已取消收藏"; }
            else { db.link("collect" + type, u.getString("uid"), aid, now()); r.msg = "收藏成功"; }
            return "";
        }
        case "User/myCollectList": {
            u = r.me();
            String type = r.s("type");
            for (String id : r.page(db.targets("collect" + type, u.getString("uid")))) {
                if ("1".equals(type)) {
                    JSONObject c = db.find("courses", "aid", id);
                    JSONObject cat = c == null ? null : db.find("ccates", "catid", c.getString("catid"));
                    if (c != null) out.add(obj("aid", id, "thumb", c.get("thumb"), "title", c.get("title"), "cat_name", cat == null ? "" : cat.get("catname")));
                } else if ("4".equals(type)) {
                    JSONObject t = db.find("tips", "tips_id", id);
                    if (t != null) out.add(obj("tips_id", id, "nickname", nick(t.getString("uid")), "tips_content", t.get("tips_content")));
                } else {
                    JSONObject it = db.find("items", "aid", id);
                    if (it != null) out.add(obj("aid", id, "thumb1", it.get("thumb1"), "title", it.get("title"), "views", it.get("views"),
                            "nickname", nick(it.getString("uid")), "zans", zans(it)));
                }
            }
            return out;
        }
        case "User/myhistory": {
            u = r.me();
            List<JSONObject> hs = db.where("history", "uid", u.getString("uid"));
            Collections.reverse(hs);
            for (JSONObject h : r.page(hs)) {
                JSONObject c = db.find("courses", "aid", h.getString("aid"));
                if (c == null) continue;
                JSONObject lesson = c.getJSONArray("lessons").getJSONObject(0);
                for (Object o : c.getJSONArray("lessons")) if (h.getString("vids").equals(((JSONObject) o).getString("vids"))) lesson = (JSONObject) o;
                int total = num(lesson.getString("minutes")) * 60;
                float part = total <= 0 ? 0f : Math.min(1f, num(h.getString("seconds")) / (float) total);
                out.add(obj("aid", c.get("aid"), "thumb", c.get("thumb"), "title", c.get("title"), "name", lesson.get("name"), "vids", lesson.get("vids"),
                        "programs", String.format(java.util.Locale.US, "%.2f", part), "nowminutes", num(h.getString("seconds")) / 60, "addtime", h.get("addtime")));
            }
            return out;
        }
        case "User/myhistory_post": {
            u = r.me();
            String aid = must("courses", "aid", r.s("aid"), "课程不存在").getString("aid");
            JSONObject h = history(u.getString("uid"), aid);
            if (h != null) db.all("history").remove(h);
            db.add("history", obj("uid", u.get("uid"), "aid", aid, "vids", r.s("vids"), "seconds", num(r.s("minutes")) * 60, "addtime", now()));
            return "";
        }
        case "User/mycoupons":
        case "User/mycoupons_num": {
            u = r.me();
            int[] n = new int[4];
            String want = r.s("type").isEmpty() ? "1" : r.s("type");
            for (JSONObject c : db.where("coupons", "uid", u.getString("uid"))) {
                int s = "1".equals(c.getString("used")) ? 2 : c.getString("dates").compareTo(today()) < 0 ? 3 : 1;
                n[s]++;
                if (want.equals(String.valueOf(s))) out.add(obj("code", c.get("code"), "prices", c.get("prices"), "name", c.get("name"), "dates", c.get("dates")));
            }
            return ma.endsWith("_num") ? obj("nouse", n[1], "hasuse", n[2], "pastdue", n[3]) : r.page(out);
        }
        case "User/mycoupons_post": {
            u = r.me();
            JSONObject c = db.find("coupons", "code", need(r, "codenum", "请输入兑换码"));
            if (c == null) throw fail("兑换码无效");
            if (!c.getString("uid").isEmpty()) throw fail("兑换码已被使用");
            if (c.getString("dates").compareTo(today()) < 0) throw fail("兑换码已过期");
            c.put("uid", u.getString("uid"));
            r.msg = "兑换成功";
            return "";
        }
        case "User/myorders": {
            u = r.me();
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject o : db.where("orders", "uid", u.getString("uid"))) if ("course".equals(o.getString("kind"))) mine.add(o);
            for (JSONObject o : r.page(newest(mine, "addtime", "osn"))) {
                JSONObject c = db.find("courses", "aid", o.getString("aid"));
                out.add(obj("osn", o.get("osn"), "aid", o.get("aid"), "thumb", c == null ? "" : c.get("thumb"), "title", c == null ? "" : c.get("title"),
                        "payprice", o.get("payprice"), "status_name", "1".equals(o.getString("status")) ? "已支付" : "待支付",
                        "isvideo", c == null ? "" : c.get("isvideo"), "addtime", o.get("addtime")));
            }
            return out;
        }

        // ---- 消息 ----
        case "Message/replyList": {
            String me = r.me().getString("uid");
            for (JSONObject c : db.all("ncomments")) { // 文章/视频评论里回复我的
                if (!me.equals(c.getString("b_uid")) || me.equals(c.getString("uid"))) continue;
                JSONObject it = db.find("items", "aid", c.getString("aid")), parent = db.find("ncomments", "cid", c.getString("pid"));
                out.add(reply(c.getString("uid"), c.getString("addtime"), c.getString("contents"), it == null ? "" : it.getString("title"),
                        parent == null ? "" : parent.getString("contents"), it != null && "1".equals(it.getString("type")) ? "4" : "5", c.getString("aid")));
            }
            for (JSONObject c : db.all("scomments")) { // 解答评论: 回复我的, 或评论我的解答
                JSONObject s = db.find("solutions", "id", c.getString("solution_id")), parent = db.find("scomments", "id", c.getString("pid"));
                boolean toMe = me.equals(c.getString("bc_uid")) || ("0".equals(c.getString("pid")) && s != null && me.equals(s.getString("uid")));
                if (!toMe || me.equals(c.getString("uid"))) continue;
                out.add(reply(c.getString("uid"), c.getString("addtime"), c.getString("c_content"), "评论了解答",
                        parent != null ? parent.getString("c_content") : s == null ? "" : s.getString("content"), "3", c.getString("solution_id")));
            }
            for (JSONObject s : db.all("solutions")) { // 回答了我的问题
                JSONObject is = db.find("issues", "issue_id", s.getString("issue_id"));
                if (is == null || !me.equals(is.getString("uid")) || me.equals(s.getString("uid"))) continue;
                out.add(reply(s.getString("uid"), s.getString("addtime"), s.getString("content"), "回答了你的问题",
                        is.getString("title"), "2", is.getString("issue_id")));
            }
            return r.page(newest(out, "addtime", "pid"));
        }
        case "Message/followList": {
            String me = r.me().getString("uid");
            for (String[] rel : r.page(db.rels("follow_user", null, me)))
                out.add(obj("uid", rel[1], "headimgurl", head(rel[1]), "nickname", nick(rel[1]), "addtime", rel[3], "contents", "关注了你"));
            return out;
        }
        case "Message/zansList": {
            String me = r.me().getString("uid");
            String[][] kinds = {{"zan_item", "items", "aid", "uid", "title", "赞了你的内容："}, {"zan_ncomment", "ncomments", "cid", "uid", "contents", "赞了你的评论："},
                    {"zan_solution", "solutions", "id", "uid", "content", "赞了你的解答："}, {"zan_scomment", "scomments", "id", "uid", "c_content", "赞了你的评论："}};
            for (String[] k : kinds) {
                for (JSONObject x : db.where(k[1], k[3], me)) {
                    for (String[] rel : db.rels(k[0], null, x.getString(k[2]))) {
                        if (me.equals(rel[1])) continue;
                        out.add(obj("uid", rel[1], "headimgurl", head(rel[1]), "nickname", nick(rel[1]), "addtime", rel[3], "contents", k[5] + x.getString(k[4])));
                    }
                }
            }
            return r.page(newest(out, "addtime", "uid"));
        }
        default:
            throw fail("未知接口");
        }
    }

    private static JSONObject reply(String from, String time, String text, String desc, String mine, String type, String pid) {
        return obj("uid", from, "headimgurl", head(from), "nickname", nick(from), "addtime", time, "contents", text,
                "desc", desc, "b_content", mine, "type", type, "pid", pid);
    }
}

/*
 * OfferWallServer: a small working replacement for the WelmeTo offer-wall server, which can't be
 * had here. It serves every endpoint of kr/welmeto/sdk/data/remote/ApiService.kt from
 * offerwall-data.json (class-path resource /replacement/offerwall-data.json): config, campaign
 * lists, joins, point balances, history and inquiries, kept in memory and changed by the requests.
 * All API calls are POSTs that carry only (percent-encoded) query parameters. Answers are HTTP 200
 * with {data, message, result}; result 0 = ok, 400 = missing/bad parameter, 601 = already
 * completed, 603 = news join past news_timeout, 604 = unknown join q, 605 = unknown campaign,
 * 701 = not enough points. Unknown paths get HTTP 404.
 * Besides the API it serves GET pages: privacy, news/<id>, landing/<id>, img/<name>.png and the
 * tracker URLs t/... (counted per path, see trackerCount).
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class OfferWallServer extends ReplacementServer {
    private static final String RES = "/replacement/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int MOVE_TO_NEWS = 3; // client MoveScreen: NOTHING=0, DETAIL=1, BROWSER=2, NEWS=3
    private static final Set<String> API = Set.of("ofw/v2/c", "ofw/v2/r", "ofw/v2/b", "ofw/v2/s",
            "ofw/v2/ck", "ofw/v2/e", "ofw/v2/el", "ofw/v2/vpr", "ofw/v2/vps", "cs/v2/r", "cs/v2/s");

    /** One participation of a user in a campaign; q identifies it towards the client. */
    private static final class Join {
        final long txId, campaignId, startedAt;
        final String q, uid;
        long completedAt; // 0 while in progress

        Join(long txId, String uid, long campaignId, long startedAt) {
            this.txId = txId;
            this.q = "j" + txId;
            this.uid = uid;
            this.campaignId = campaignId;
            this.startedAt = startedAt;
        }
    }

    private final JsonObject data;
    private final Map<Long, JsonObject> campaigns = new LinkedHashMap<>();
    private final Map<String, Long> campaignByQ = new HashMap<>();
    private final Map<String, Long> balances = new HashMap<>();
    private final List<Join> joins = new ArrayList<>();
    private final Map<String, Join> joinByQ = new HashMap<>();
    private final Map<String, Integer> trackers = new HashMap<>();
    private final List<Map<String, String>> inquiries = new ArrayList<>();
    private long nextTxId = 100001;

    public OfferWallServer(int port) {
        super(port);
        try (InputStream in = OfferWallServer.class.getResourceAsStream(RES + "offerwall-data.json")) {
            if (in == null) throw new IllegalStateException("missing resource " + RES + "offerwall-data.json");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject();
            campaigns.put(c.get("id").getAsLong(), c);
            campaignByQ.put(c.get("q").getAsString(), c.get("id").getAsLong());
        }
        for (Map.Entry<String, JsonElement> b : data.getAsJsonObject("balances").entrySet()) {
            balances.put(b.getKey(), b.getValue().getAsLong());
        }
        for (JsonElement e : data.getAsJsonArray("participations")) {
            JsonObject p = e.getAsJsonObject();
            long at = LocalDateTime.parse(p.get("created_at").getAsString(), TIME)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Join j = addJoin(p.get("u_id").getAsString(), p.get("campaign_id").getAsLong(), at);
            if (p.get("completed").getAsBoolean()) j.completedAt = at;
        }
    }

    /** How often a tracker path (e.g. "t/imp/1001", leading '/' optional) was requested. */
    public synchronized int trackerCount(String path) {
        return trackers.getOrDefault(path.startsWith("/") ? path.substring(1) : path, 0);
    }

    /** Copies of the stored inquiries, oldest first (keys: the query parameter names plus id, created_at). */
    public synchronized List<Map<String, String>> inquiries() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : inquiries) out.add(new LinkedHashMap<>(m));
        return out;
    }

    public synchronized int inquiryCount() {
        return inquiries.size();
    }

    public synchronized long balance(String uid) {
        return balances.getOrDefault(uid, 0L);
    }

    public static void main(String[] args) throws InterruptedException {
        OfferWallServer s = new OfferWallServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("offer-wall replacement listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            Map<String, String> p = parseQuery(ex.getRequestURI().getRawQuery());
            if (API.contains(path)) {
                if (!method.equals("POST")) {
                    send(ex, 405, "application/json", bytes(error(405, "POST only").toString()));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", bytes(api(path, p).toString()));
                }
            } else if (path.startsWith("t/")) {
                countTracker(path);
                send(ex, 200, null, new byte[0]);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                page(ex, path, p);
            } else {
                send(ex, 404, "application/json", bytes(error(404, "not found").toString()));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", bytes("server error: " + e));
        } finally {
            ex.close();
        }
    }

    private void page(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String[] parts = path.split("/", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        byte[] img = parts[0].equals("img") ? image(rest) : null;
        if (path.equals("privacy")) {
            sendHtml(ex, html("개인정보 처리방침", "<p>" + esc(data.get("privacy_text").getAsString()) + "</p>"));
        } else if (img != null) {
            send(ex, 200, "image/png", img);
        } else if (parts[0].equals("news") && campaign(rest) != null) {
            JsonObject c = campaign(rest);
            StringBuilder body = new StringBuilder("<p><b>" + esc(c.get("description").getAsString()) + "</b></p>");
            for (int i = 1; i <= 60; i++) {
                body.append("<p>").append(i).append(". 이 문단은 스크롤할 수 있도록 채운 기사 본문입니다. ")
                        .append("끝까지 읽으면 포인트가 적립됩니다.</p>");
            }
            sendHtml(ex, html(c.get("title").getAsString(), body.toString()));
        } else if (parts[0].equals("landing") && !rest.isEmpty()) {
            sendHtml(ex, html("참여 페이지", landing(rest, p.get("q"))));
        } else {
            send(ex, 404, "text/plain", bytes("not found"));
        }
    }

    static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", bytes(html));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD") || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Query string to map; only %XX is decoded ('+' stays '+', as the client sends text unencoded). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.putIfAbsent(percentDecode(k), percentDecode(v));
        }
        return m;
    }

    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
                i += 3;
            } else {
                int cp = s.codePointAt(i);
                out.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private byte[] image(String name) {
        try (InputStream in = OfferWallServer.class.getResourceAsStream(RES + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- API

    private synchronized JsonObject api(String path, Map<String, String> p) {
        String uid = p.get("u_id");
        // the config call answers without an app id: the SDK's own check for it runs after this answer
        if ((blank(p.get("app_id")) && !path.equals("ofw/v2/c")) || blank(uid)) {
            JsonObject e = error(400, "app_id and u_id are required");
            if (path.equals("cs/v2/r")) e.add("data", serviceData(new JsonArray())); // ServiceResponse needs data
            return e;
        }
        Long category = number(p.get("category"));
        return switch (path) {
            case "ofw/v2/c" -> ok(withBase(data.get("config")));
            case "ofw/v2/r" -> category == null ? error(400, "category is required")
                    : ok(campaignList(uid, c -> inCategory(c, category.intValue())));
            case "ofw/v2/b" -> ok(campaignList(uid, c -> data.getAsJsonArray("banners").contains(c.get("id"))));
            case "ofw/v2/s" -> startJoin(uid, p.get("q"));
            case "ofw/v2/ck" -> checkCampaign(uid, p.get("campaign_id"));
            case "ofw/v2/e" -> endJoin(uid, p.get("q"));
            case "ofw/v2/el" -> ok(participations(uid));
            case "cs/v2/r" -> ok(serviceData(history(uid)));
            case "cs/v2/s" -> inquiry(p);
            case "ofw/v2/vpr" -> ok(point(uid));
            default -> spend(uid, p.get("point")); // ofw/v2/vps
        };
    }

    private JsonArray campaignList(String uid, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonObject c : campaigns.values()) {
            if (!filter.test(c)) continue;
            JsonObject o = withBase(c).getAsJsonObject();
            // client TopCampaignAdapter: empty list = completed label, [false] = can join
            JsonArray ended = new JsonArray();
            if (findJoin(uid, c.get("id").getAsLong(), true) == null) ended.add(false);
            o.add("isJoinEnded", ended);
            out.add(o);
        }
        return out;
    }

    /** A campaign belongs to tab `code` when its category is that code or one of its sub-category codes. */
    private boolean inCategory(JsonObject c, int code) {
        int cat = c.get("category").getAsInt();
        if (cat == code) return true;
        for (JsonElement e : data.getAsJsonObject("config").getAsJsonArray("category")) {
            JsonObject tab = e.getAsJsonObject();
            if (tab.get("code").getAsInt() != code) continue;
            for (JsonElement s : tab.getAsJsonArray("sub_category")) {
                if (s.getAsJsonObject().get("code").getAsInt() == cat) return true;
            }
        }
        return false;
    }

    private JsonObject startJoin(String uid, String q) {
        if (blank(q)) return error(400, "q is required");
        Long id = campaignByQ.get(q);
        if (id == null) return error(605, "종료되었거나 없는 캠페인입니다.");
        if (findJoin(uid, id, true) != null) return error(601, "이미 참여한 캠페인입니다.");
        Join j = findJoin(uid, id, false);
        if (j == null) j = addJoin(uid, id, System.currentTimeMillis());
        JsonObject c = campaigns.get(id);
        String link = c.get("move_to").getAsInt() == MOVE_TO_NEWS
                ? baseUrl() + "news/" + id
                : baseUrl() + "landing/" + id + "?q=" + j.q;
        return ok(obj("link", link, "q", j.q));
    }

    private JsonObject checkCampaign(String uid, String campaignId) {
        Long id = number(campaignId);
        if (id == null) return error(400, "campaign_id is required");
        if (!campaigns.containsKey(id)) return error(605, "종료되었거나 없는 캠페인입니다.");
        int state = findJoin(uid, id, true) != null ? 0 : findJoin(uid, id, false) != null ? 1 : -1;
        return ok(new JsonPrimitive(state));
    }

    private JsonObject endJoin(String uid, String q) {
        if (blank(q)) return error(400, "q is required");
        Join j = joinByQ.get(q);
        if (j == null || !j.uid.equals(uid)) return error(604, "참여 정보를 찾을 수 없습니다.");
        if (j.completedAt != 0) return error(601, "이미 적립된 캠페인입니다.");
        JsonObject c = campaigns.get(j.campaignId);
        long now = System.currentTimeMillis();
        long timeoutMs = data.getAsJsonObject("config").get("news_timeout").getAsLong() * 60_000L;
        if (c.get("move_to").getAsInt() == MOVE_TO_NEWS && now - j.startedAt > timeoutMs) {
            return error(603, "적립 가능 시간이 지났습니다.");
        }
        complete(j, now);
        return ok(new JsonPrimitive(j.q));
    }

    private void complete(Join j, long now) {
        j.completedAt = now;
        long reward = Math.round(campaigns.get(j.campaignId).get("u_price").getAsDouble());
        balances.merge(j.uid, reward, Long::sum);
    }

    /** Landing page of a campaign; visiting it completes the join for types in landing_completes_types (CPC). */
    private synchronized String landing(String idText, String q) {
        JsonObject c = campaign(idText);
        if (c == null) return "<p>" + esc(data.getAsJsonObject("config").get("notice").getAsString()) + "</p>";
        Join j = q == null ? null : joinByQ.get(q);
        boolean done = false;
        if (j != null && j.campaignId == c.get("id").getAsLong() && j.completedAt == 0
                && data.getAsJsonArray("landing_completes_types").contains(c.get("type"))) {
            complete(j, System.currentTimeMillis());
            done = true;
        }
        return "<h2>" + esc(c.get("title").getAsString()) + "</h2><p>" + esc(c.get("description").getAsString())
                + "</p>" + (done ? "<p>참여가 완료되었습니다.</p>" : "");
    }

    private JsonArray participations(String uid) {
        JsonArray out = new JsonArray();
        for (Join j : userJoins(uid)) {
            if (j.completedAt == 0) continue;
            JsonObject c = campaigns.get(j.campaignId);
            out.add(obj("ad_id", j.campaignId, "created_at", format(j.completedAt), "ad_name", c.get("title").getAsString(),
                    "tx_id", j.txId, "u_pnt", c.get("u_price").getAsDouble()));
        }
        return out;
    }

    /** All joins of the user as Product rows: status 0 = credited (accumulation), 1 = in progress (participation). */
    private JsonArray history(String uid) {
        JsonArray out = new JsonArray();
        for (Join j : userJoins(uid)) {
            JsonObject c = campaigns.get(j.campaignId);
            out.add(obj("created_at", format(j.completedAt != 0 ? j.completedAt : j.startedAt), "event_id", j.txId,
                    "campaign_id", j.campaignId, "tx_id", j.txId, "u_price", c.get("u_price").getAsDouble(),
                    "title", c.get("title").getAsString(), "type", c.get("type").getAsInt(),
                    "status", j.completedAt != 0 ? 0 : 1, "description", c.get("description").getAsString()));
        }
        return out;
    }

    private JsonObject serviceData(JsonArray products) {
        return obj("information", data.get("service_information").getAsString(), "campaigns", products);
    }

    private JsonObject inquiry(Map<String, String> p) {
        for (String k : new String[]{"title", "contents", "name", "email", "mdn"}) {
            if (blank(p.get(k))) return error(400, k + " is required");
        }
        for (String k : new String[]{"event_id", "campaign_id", "tx_id"}) {
            if (p.containsKey(k) && number(p.get(k)) == null) return error(400, k + " must be a number");
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(inquiries.size() + 1));
        m.put("created_at", format(System.currentTimeMillis()));
        for (String k : new String[]{"app_id", "u_id", "title", "contents", "name", "email", "mdn",
                "event_id", "campaign_id", "tx_id"}) {
            if (p.containsKey(k)) m.put(k, p.get(k));
        }
        inquiries.add(m);
        return ok(new JsonPrimitive(m.get("id")));
    }

    private JsonObject point(String uid) {
        return obj("point_name", data.getAsJsonObject("config").get("pnt_unit").getAsString(),
                "point", balances.getOrDefault(uid, 0L));
    }

    private JsonObject spend(String uid, String pointText) {
        Long amount = number(pointText);
        if (amount == null || amount <= 0) return error(400, "point must be a positive number");
        long have = balances.getOrDefault(uid, 0L);
        if (have < amount) return error(701, "포인트가 부족합니다. (잔액 " + have + ")");
        balances.put(uid, have - amount);
        return ok(point(uid));
    }

    // ---------------------------------------------------------------- state helpers

    private Join addJoin(String uid, long campaignId, long at) {
        Join j = new Join(nextTxId++, uid, campaignId, at);
        joins.add(j);
        joinByQ.put(j.q, j);
        return j;
    }

    /** The user's completed (done = true) or in-progress join of a campaign, or null. */
    private Join findJoin(String uid, long campaignId, boolean done) {
        for (Join j : joins) if (j.uid.equals(uid) && j.campaignId == campaignId && (j.completedAt != 0) == done) return j;
        return null;
    }

    /** The user's joins, newest first. */
    private List<Join> userJoins(String uid) {
        List<Join> out = new ArrayList<>();
        for (Join j : joins) if (j.uid.equals(uid)) out.add(0, j);
        return out;
    }

    private JsonObject campaign(String idText) {
        Long id = number(idText);
        return id == null ? null : campaigns.get(id);
    }

    /** Deep copy with every "{base}" in a string replaced by this server's base URL. */
    private JsonElement withBase(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), withBase(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withBase(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{base}", baseUrl()));
        }
        return e.deepCopy();
    }

    private synchronized void countTracker(String path) {
        trackers.merge(path, 1, Integer::sum);
    }

    private static JsonObject ok(JsonElement d) {
        return obj("data", d, "message", "success", "result", 0);
    }

    private static JsonObject error(int result, String message) {
        return obj("message", message, "result", result);
    }

    /** JSON object from key, value pairs (values: JsonElement, Number or anything else as a string). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String format(long epochMs) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMs), ZoneId.systemDefault()).format(TIME);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static Long number(String s) {
        try {
            return s == null ? null : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

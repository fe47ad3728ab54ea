/*
 * LoungeServer: a small working replacement for the lounge API and web servers of the NNG lounge SDK,
 * which can't be had here. It serves the endpoints of com/navercorp/nng/android/sdk/api/service/nng
 * from lounge-data.json (class-path resource /replacement/lounge-data.json): lounges, board groups and
 * boards, feeds (paged by ?offset=), temporary feed ids, board authority, home banners and the downtime
 * notice; posting, joining a lounge, game ids and photo uploads are kept in memory.
 * API answers are JSON {"content": ..., "paging": ...} (paging only on feed lists: {"next": {"offset":
 * "n"}} or {"next": null}); errors are HTTP 4xx with {errorCode, errorMessage}: 1000 bad request,
 * 1001 not a member of the lounge, 1004 not found, 401 without a valid sign-in.
 * Paths under /nng_main_sdk/nng_naver_sdk/ need "Authorization: Bearer nid-local-..." (the token of the
 * Naver sign-in stand-in, stubs/naveridlogin/NaverIdLogin.kt); the token is the user.
 * Web pages (the NNG_WEB host): /sdk_lounge/{lounge}/board/detail/{feed}, /inapp_lounge/{lounge}/now/{feed},
 * /sdkDetail; /nng_main/nng_main/sdk/web/auth?redirectUrl=/... redirects; uploaded photos at /photos/{n}, the
 * banner image at /img/banner.png ("{base}/" in the data file stands for this server's base URL).
 */
package replacement;

import static replacement.OfferWallServer.bytes;
import static replacement.OfferWallServer.esc;
import static replacement.OfferWallServer.html;
import static replacement.OfferWallServer.send;
import static replacement.OfferWallServer.sendHtml;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class LoungeServer extends ReplacementServer {
    private static final String TOKEN_PREFIX = "nid-local-";
    private static final Pattern API = Pattern.compile(
            "/nng_main_sdk/(nng_main_sdk|nng_naver_sdk)/(?:sdk/v[12]/(?:member/)?lounges|nng_main/v1/community/lounge)/([^/]+)(/.*)?");
    private static final Pattern PHOTO = Pattern.compile("/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/(uploadToken|upload)");

    /** A request's answer: HTTP status and JSON body. */
    private static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private final JsonObject data;
    private final int pageSize;
    private final List<JsonObject> feeds = new ArrayList<>();
    private final Map<String, Set<String>> members = new HashMap<>();   // lounge id -> tokens
    private final Map<String, String> gameIds = new HashMap<>();        // lounge id + " " + token -> game id
    private final List<byte[]> photos = new ArrayList<>();
    private long nextFeedId;

    public LoungeServer(int port) {
        super(port);
        try (InputStream in = LoungeServer.class.getResourceAsStream("/replacement/lounge-data.json")) {
            if (in == null) throw new IllegalStateException("missing resource /replacement/lounge-data.json");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pageSize = data.get("pageSize").getAsInt();
        for (JsonElement e : data.getAsJsonArray("feeds")) {
            feeds.add(e.getAsJsonObject());
            nextFeedId = Math.max(nextFeedId, e.getAsJsonObject().getAsJsonObject("feed").get("feedId").getAsLong() + 1);
        }
    }

    /** The game id stored for the user of [token] in [loungeId], or null. */
    public synchronized String gameId(String loungeId, String token) {
        return gameIds.get(loungeId + " " + token);
    }

    public static void main(String[] args) throws InterruptedException {
        LoungeServer s = new LoungeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("lounge replacement listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- usage logs

    /** Log bodies (JackpotBody: common fields, logs) received, by endpoint: "jackpot" or "analytics". */
    private final Map<String, List<JsonObject>> logs = new HashMap<>();

    private int nextLogCode = 1;

    public synchronized List<JsonObject> logs(String endpoint) {
        return new ArrayList<>(logs.getOrDefault(endpoint, List.of()));
    }

    /** The code of the next jackpot answer (2 = send again); later ones are 1 again. */
    public synchronized void answerNextLog(int code) {
        nextLogCode = code;
    }

    /** POST /jackpotlog{apiMode}/v1/logs answers {"code": 1 (or as set), "message": "ok"}; POST /g/v1/nng, an empty 200. */
    private boolean log(HttpExchange ex, String path, String method) throws IOException {
        String endpoint = !method.equals("POST") ? null
                : path.matches("/jackpotlog[^/]*/v1/logs") ? "jackpot" : path.equals("/g/v1/nng") ? "analytics" : null;
        if (endpoint == null) return false;
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        int code;
        synchronized (this) {
            logs.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(body);
            code = endpoint.equals("jackpot") ? nextLogCode : 0;
            if (code != 0) nextLogCode = 1;
        }
        send(ex, 200, "application/json; charset=utf-8", bytes(code != 0 ? "{\"code\":" + code + ",\"message\":\"ok\"}" : ""));
        return true;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = OfferWallServer.parseQuery(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer " + TOKEN_PREFIX) ? auth.substring(7) : null;
            if (log(ex, path, method)) return;
            Matcher api = API.matcher(path);
            Matcher photo = PHOTO.matcher(path);
            Answer a;
            if (api.matches() || photo.matches()) {
                boolean signedIn = path.startsWith("/nng_main_sdk/nng_naver_sdk/");
                if (signedIn && token == null) {
                    a = error(401, 401, "로그인이 필요합니다.");
                } else if (photo.matches()) {
                    a = photo(photo.group(1), method, ex);
                } else {
                    byte[] body = ex.getRequestBody().readAllBytes();
                    a = api(method, api.group(2), api.group(3) == null ? "" : api.group(3), query,
                            signedIn ? token : null, new String(body, StandardCharsets.UTF_8));
                }
                send(ex, a.status, "application/json; charset=utf-8", bytes(a.body.toString().replace("{base}/", baseUrl())));
            } else {
                page(ex, path, query);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", bytes("server error: " + e));
        } finally {
            ex.close();
        }
    }

    private synchronized Answer api(String method, String loungeId, String rest, Map<String, String> q,
                                    String token, String body) {
        JsonObject lounge = lounge(loungeId);
        if (lounge == null) return error(404, 1004, "라운지를 찾을 수 없습니다.");
        boolean member = token != null && members.getOrDefault(loungeId, Set.of()).contains(token);
        if (rest.equals("/feeds") && method.equals("GET")) return feedList(loungeId, q, member);
        if (rest.equals("/feeds") && method.equals("POST") && token != null) return post(loungeId, body, member);
        if (rest.equals("/boards") && method.equals("GET")) return boards(loungeId, token != null);
        if (rest.equals("/me") && method.equals("GET") && token != null) return content(user(member));
        if (rest.equals("/me") && method.equals("POST") && token != null) {
            members.computeIfAbsent(loungeId, k -> new HashSet<>()).add(token);
            JsonObject l = new JsonObject();
            l.addProperty("loungeId", loungeId);
            l.add("loungeName", lounge.get("loungeName"));
            return content(l);
        }
        if (rest.equals("/gameUsers") && method.equals("POST") && token != null) {
            JsonElement gameId = JsonParser.parseString(body).getAsJsonObject().get("gameId");
            if (gameId == null || gameId.getAsString().isEmpty()) return error(400, 1000, "게임 아이디가 없습니다.");
            gameIds.put(loungeId + " " + token, gameId.getAsString());
            return content(JsonNull.INSTANCE);
        }
        if (rest.equals("/banners") || rest.equals("/downtime")) {
            return content(data.getAsJsonObject(rest.equals("/banners") ? "banners" : "downtime").get(loungeId));
        }
        Matcher temp = Pattern.compile("/tempFeed/(\\d+)/feedId").matcher(rest);
        if (temp.matches()) {
            JsonElement feedId = data.getAsJsonObject("tempFeeds").get(temp.group(1));
            if (feedId == null) return error(404, 1004, "글이 삭제되었거나 찾을 수 없습니다.");
            JsonObject o = new JsonObject();
            o.add("feedId", feedId);
            return content(o);
        }
        Matcher authority = Pattern.compile("/feeds/(\\d+)/board-authority").matcher(rest);
        if (authority.matches()) {
            JsonObject feed = feed(loungeId, Long.parseLong(authority.group(1)));
            if (feed == null) return error(404, 1004, "글이 삭제되었거나 찾을 수 없습니다.");
            JsonObject board = board(loungeId, feed.getAsJsonObject("board").get("boardId").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("accessAuthorityType", board.get("memberAccessBoard").getAsBoolean() ? "MEMBER" : "ALL");
            return content(o);
        }
        return error(404, 1004, "없는 요청입니다.");
    }

    /** boardId 0 = every board the user may read; ?offset= pages by pageSize, newest first. */
    private Answer feedList(String loungeId, Map<String, String> q, boolean member) {
        int boardId = Integer.parseInt(q.getOrDefault("boardId", "0"));
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        if (boardId != 0) {
            JsonObject board = board(loungeId, boardId);
            if (board == null) return error(404, 1004, "게시판을 찾을 수 없습니다.");
            if (board.get("memberAccessBoard").getAsBoolean() && !member) return error(403, 1001, "라운지 회원만 볼 수 있습니다.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JsonObject f = feeds.get(i);
            int b = f.getAsJsonObject("board").get("boardId").getAsInt();
            if (!f.getAsJsonObject("lounge").get("loungeId").getAsString().equals(loungeId)) continue;
            if (boardId != 0 ? b != boardId : board(loungeId, b).get("memberAccessBoard").getAsBoolean() && !member) continue;
            list.add(f);
        }
        JsonArray content = new JsonArray();
        list.stream().skip(offset).limit(pageSize).forEach(content::add);
        JsonObject paging = new JsonObject();
        if (offset + pageSize < list.size()) {
            JsonObject next = new JsonObject();
            next.addProperty("offset", String.valueOf(offset + pageSize));
            paging.add("next", next);
        } else {
            paging.add("next", JsonNull.INSTANCE);
        }
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.add("paging", paging);
        return new Answer(200, o);
    }

    private Answer boards(String loungeId, boolean signedIn) {
        JsonArray accessible = new JsonArray();
        JsonArray writable = new JsonArray();
        for (JsonElement g : data.getAsJsonObject("boardGroups").getAsJsonArray(loungeId)) {
            JsonObject group = new JsonObject();
            group.addProperty("viewType", "BOARD_GROUP");
            group.add("groupName", g.getAsJsonObject().get("groupName"));
            accessible.add(group);
            for (JsonElement b : g.getAsJsonObject().getAsJsonArray("boards")) {
                JsonObject view = new JsonObject();
                view.addProperty("viewType", "BOARD");
                view.add("board", b);
                // members-only boards are listed with their flags; the SDK asks a visitor to join
                accessible.add(view);
                if (signedIn) writable.add(view);
            }
        }
        JsonObject o = new JsonObject();
        o.add("accessibleBoardViews", accessible);
        o.add("writableBoardViews", writable);
        return content(o);
    }

    private Answer post(String loungeId, String body, boolean member) {
        JsonObject p = JsonParser.parseString(body).getAsJsonObject();
        JsonObject board = p.has("boardId") ? board(loungeId, p.get("boardId").getAsInt()) : null;
        if (board == null) return error(400, 1000, "게시판을 선택해 주세요.");
        if (board.get("memberWriteBoard").getAsBoolean() && !member) return error(403, 1001, "라운지 회원만 글을 쓸 수 있습니다.");
        if (!p.has("title") || p.get("title").getAsString().isBlank()) return error(400, 1000, "제목을 입력해 주세요.");
        long feedId = nextFeedId++;
        JsonObject feed = new JsonObject();
        feed.addProperty("feedId", feedId);
        feed.addProperty("loungeId", loungeId);
        feed.add("title", p.get("title"));
        feed.addProperty("buff", 0);
        feed.addProperty("commentCount", 0);
        feed.addProperty("readCount", 0);
        feed.addProperty("createdDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        if (p.has("imageUrl")) {
            JsonObject rep = new JsonObject();
            rep.addProperty("contentType", "IMAGE");
            rep.add("imageUrl", p.get("imageUrl"));
            rep.addProperty("count", 1);
            feed.add("representContent", rep);
        }
        JsonObject entry = new JsonObject();
        JsonObject l = new JsonObject();
        l.addProperty("loungeId", loungeId);
        l.add("loungeName", lounge(loungeId).get("loungeName"));
        entry.add("lounge", l);
        entry.add("feed", feed);
        entry.add("user", user(member));
        JsonObject b = new JsonObject();
        b.add("boardId", board.get("boardId"));
        b.add("boardName", board.get("boardName"));
        entry.add("board", b);
        entry.add("text", p.get("text"));
        feeds.add(entry);
        JsonObject o = new JsonObject();
        o.addProperty("feedId", feedId);
        return content(o);
    }

    /** Photos: an upload token, and uploads of PNG/JPEG/GIF up to maxPhotoBytes (20301/20304 otherwise). */
    private synchronized Answer photo(String what, String method, HttpExchange ex) throws IOException {
        if (what.equals("uploadToken")) {
            JsonObject o = new JsonObject();
            o.addProperty("sessionKey", "upload-" + photos.size());
            return content(o);
        }
        if (!method.equals("POST")) return error(405, 1000, "POST only");
        byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
        if (file == null) return error(400, 1000, "파일이 없습니다.");
        JsonObject r = new JsonObject();
        boolean png = file.length > 24 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
        boolean jpegOrGif = file.length > 3 && ((file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8 || file[0] == 'G' && file[1] == 'I');
        if (!png && !jpegOrGif) {
            r.addProperty("resultCode", 20301);
        } else if (file.length > data.get("maxPhotoBytes").getAsInt()) {
            r.addProperty("resultCode", 20304);
        } else {
            photos.add(file);
            r.addProperty("resultCode", 0);
            r.addProperty("url", baseUrl() + "photos/" + (photos.size() - 1));
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            r.addProperty("width", image == null ? 0 : image.getWidth());
            r.addProperty("height", image == null ? 0 : image.getHeight());
            r.addProperty("fileSize", file.length);
        }
        JsonArray list = new JsonArray();
        list.add(r);
        return content(list);
    }

    private void page(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Matcher detail = Pattern.compile("/(?:sdk_lounge/([^/]+)/board/detail|inapp_lounge/([^/]+)/now)/(\\d+)").matcher(path);
        Matcher photo = Pattern.compile("/photos/(\\d+)").matcher(path);
        JsonObject feed = null;
        synchronized (this) {
            if (detail.matches()) {
                feed = feed(detail.group(1) != null ? detail.group(1) : detail.group(2), Long.parseLong(detail.group(3)));
            }
        }
        if (feed != null) {
            String text = feed.has("text") && !feed.get("text").isJsonNull() ? feed.get("text").getAsString() : "";
            sendHtml(ex, html(feed.getAsJsonObject("feed").get("title").getAsString(),
                    "<p>" + esc(text) + "</p><p><a href=\"glink://close\">닫기</a></p>"));
        } else if (path.equals("/sdkDetail")) {
            sendHtml(ex, html("라운지", "<p><a href=\"navergamesdk://login\">로그인</a></p>"));
        } else if (path.equals("/nng_main/nng_main/sdk/web/auth") && q.getOrDefault("redirectUrl", "").startsWith("/")) {
            ex.getResponseHeaders().set("Location", q.get("redirectUrl"));
            send(ex, 302, null, new byte[0]);
        } else if (path.equals("/img/banner.png")) {
            try (InputStream in = LoungeServer.class.getResourceAsStream("/replacement/banner.png")) {
                send(ex, 200, "image/png", in.readAllBytes());
            }
        } else if (photo.matches() && Integer.parseInt(photo.group(1)) < photos.size()) {
            send(ex, 200, "image/png", photos.get(Integer.parseInt(photo.group(1))));
        } else {
            send(ex, 404, "text/plain", bytes("not found"));
        }
    }

    // ---------------------------------------------------------------- data

    private JsonObject lounge(String loungeId) {
        JsonElement l = data.getAsJsonObject("lounges").get(loungeId);
        return l == null ? null : l.getAsJsonObject();
    }

    private JsonObject board(String loungeId, int boardId) {
        JsonArray groups = data.getAsJsonObject("boardGroups").getAsJsonArray(loungeId);
        for (JsonElement g : groups) {
            for (JsonElement b : g.getAsJsonObject().getAsJsonArray("boards")) {
                if (b.getAsJsonObject().get("boardId").getAsInt() == boardId) return b.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject feed(String loungeId, long feedId) {
        for (JsonObject f : feeds) {
            if (f.getAsJsonObject("feed").get("feedId").getAsLong() == feedId
                    && f.getAsJsonObject("lounge").get("loungeId").getAsString().equals(loungeId)) return f;
        }
        return null;
    }

    private JsonObject user(boolean member) {
        JsonObject u = data.getAsJsonObject("user").deepCopy();
        u.addProperty("joinStatus", member ? "JOIN" : "NOT_JOIN");
        return u;
    }

    private static Answer content(JsonElement content) {
        JsonObject o = new JsonObject();
        o.add("content", content);
        return new Answer(200, o);
    }

    private static Answer error(int status, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        return new Answer(status, o);
    }

    /** The bytes of the first part named "file" of a multipart/form-data body. */
    static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        byte[] boundary = bytes("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headEnd = indexOf(body, bytes("\r\n\r\n"), at);
            int next = indexOf(body, boundary, at + boundary.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) return Arrays.copyOfRange(body, headEnd + 4, next - 2);
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

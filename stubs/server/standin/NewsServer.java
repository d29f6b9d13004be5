/*
 * A stand-in for the app's server, for runs and tests here. It answers every path of the app's
 * Network/RestApi under any prefix (the app uses .../live/ and .../demo/), checks the Basic login
 * and decrypts the EasyAES form values with the key in its data file (stubs/server/data.json),
 * computes each answer from the data it holds, and keeps what the app adds in memory while it runs.
 * It also serves the pictures its answers name (/img/...): those the app uploaded, else a plain
 * coloured square.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class NewsServer {
    static final int NEWS_PAGE = 10, REVIEW_PAGE = 5;

    final JsonObject settings;
    final JsonArray categories, states, languages, media, news, debates, users, reviews;
    final JsonArray pushIds = new JsonArray();
    final Map<String, byte[]> uploads = new HashMap<>();
    HttpServer server;
    String host;

    /** A request that can't be served; its message goes back with status "false". */
    @SuppressWarnings("serial")
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    public NewsServer(Path dataFile) {
        JsonObject d;
        try {
            d = JsonParser.parseString(new String(Files.readAllBytes(dataFile), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + dataFile, e);
        }
        settings = d.getAsJsonObject("settings");
        categories = d.getAsJsonArray("categories");
        states = d.getAsJsonArray("states");
        languages = d.getAsJsonArray("languages");
        media = d.getAsJsonArray("media");
        news = d.getAsJsonArray("news");
        debates = d.getAsJsonArray("debates");
        users = d.getAsJsonArray("users");
        reviews = d.getAsJsonArray("reviews");
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        server.createContext("/", this::handle); // no executor: one request at a time
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setSetting(String key, String value) {
        settings.addProperty(key, value);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        port = new NewsServer(data).start(port);
        System.out.println("NewsServer (data " + data + ") serves http://127.0.0.1:" + port
                + "/live/ and http://127.0.0.1:" + port + "/demo/");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).trim();
            host = ex.getRequestHeaders().getFirst("Host");
            if (ex.getRequestMethod().equals("GET") && path.contains("/img/")) {
                if (uploads.containsKey(name)) send(ex, 200, "image/jpeg", uploads.get(name));
                else if (name.endsWith(".png")) send(ex, 200, "image/png", square(name));
                else send(ex, 404, fail("No such image"));
                return;
            }
            String login = str(settings, "username") + ":" + str(settings, "password");
            if (!("Basic " + Base64.getEncoder().encodeToString(login.getBytes(UTF_8)))
                    .equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, fail("Unauthorized"));
                return;
            }
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            JsonObject answer;
            try {
                answer = answer(name, f);
            } catch (Refused r) {
                answer = fail(r.getMessage());
            }
            if (answer == null) send(ex, 404, fail("No such page: " + name));
            else send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    /** The answer to one RestApi call, or null for a path it doesn't have. */
    JsonObject answer(String name, Map<String, String> f) {
        switch (name) {
            case "get_category.php": {
                if (!need(f, "package_name").equals(str(settings, "package")))
                    throw new Refused("This app is not registered");
                JsonObject detail = copy(settings, "app_id", "state_id", "app_name", "unit1", "unit2", "unit3",
                        "more1", "more2", "more3", "other", "declaration", "email");
                JsonObject data = new JsonObject();
                data.add("app_detail", detail);
                data.add("category", categories);
                return ok("Success", data);
            }
            case "news.php": {
                String cat = need(f, "category_id");
                List<JsonObject> list = filter(news, n -> str(n, "category_id").equals(cat));
                if (list.isEmpty()) throw new Refused("No News Found");
                return page(list, need(f, "page"), NEWS_PAGE, this::newsItem, "No More News");
            }
            case "search-news.php": {
                String q = need(f, "search").toLowerCase(Locale.ROOT);
                List<JsonObject> list = filter(news, n -> !filter(n.getAsJsonArray("versions"),
                        v -> str(v, "headline").toLowerCase(Locale.ROOT).contains(q)).isEmpty());
                if (list.isEmpty()) throw new Refused("No News Found");
                return page(list, "1", list.size(), this::newsItem, "");
            }
            case "news-detail.php": {
                JsonObject n = find(news, "news_id", need(f, "news_id"), "News not found");
                JsonArray data = new JsonArray();
                for (JsonObject v : filter(n.getAsJsonArray("versions"), v -> true))
                    data.add(stats(version(n, v), "news", str(v, "news_detail_id")::equals, "avg_rating"));
                return ok("Success", data);
            }
            case "add_news_review.php":
                newsVersion(need(f, "news_detail_id"));
                return addReview(f, "news", "news_detail_id");
            case "add_media_review.php":
                find(media, "media_id", need(f, "media_id"), "Media not found");
                return addReview(f, "media", "media_id");
            case "add-debate-review.php":
                find(debates, "debate_id", need(f, "debate_id"), "Debate not found");
                return addReview(f, "debate", "debate_id");
            case "news-review-list.php":
                return reviewPage("news", need(f, "news_detail_id"), need(f, "page"));
            case "review_list.php":
                return reviewPage("media", need(f, "media_id"), need(f, "page"));
            case "debate-review-list.php":
                return reviewPage("debate", need(f, "debate_id"), need(f, "page"));
            case "media.php": {
                String type = need(f, "media_type");
                return mediaList(filter(media, m -> str(m, "media_type").equals(type)));
            }
            case "media-by-langauage.php": {
                String type = need(f, "media_type"), lang = need(f, "language_id"), state = need(f, "state_id");
                return mediaList(filter(media, m -> str(m, "media_type").equals(type)
                        && str(m, "language_id").equals(lang) && str(m, "state_id").equals(state)));
            }
            case "media-language.php": {
                String type = need(f, "media_type"), state = need(f, "state_id");
                List<String> used = new ArrayList<>();
                for (JsonObject m : filter(media, m -> str(m, "media_type").equals(type)
                        && str(m, "state_id").equals(state))) used.add(str(m, "language_id"));
                JsonArray langs = new JsonArray();
                filter(languages, l -> used.contains(str(l, "language_id"))).forEach(langs::add);
                if (langs.size() == 0) throw new Refused("No Language Found");
                JsonObject data = new JsonObject();
                data.add("language", langs);
                return ok("Success", data);
            }
            case "media_detail.php": {
                JsonObject m = find(media, "media_id", need(f, "media_id"), "Media not found");
                JsonObject o = mediaItem(m);
                o.add("avg_rating", o.get("rating"));
                o.add("description", m.get("description"));
                o.add("state", find(states, "state_id", str(m, "state_id"), "State not found").get("state_name"));
                o.add("language", find(languages, "language_id", str(m, "language_id"), "Language not found")
                        .get("language"));
                o.add("media_detail", m.get("links"));
                return ok("Success", list(o));
            }
            case "debate.php": {
                JsonArray data = new JsonArray();
                for (JsonObject l : filter(languages, l -> true)) {
                    JsonArray group = new JsonArray();
                    for (JsonObject d : filter(debates, d -> str(d, "language_id").equals(str(l, "language_id"))))
                        group.add(debateItem(d));
                    if (group.size() == 0) continue;
                    JsonObject g = copy(l, "language_id");
                    g.add("value", l.get("language"));
                    g.add("debate", group);
                    data.add(g);
                }
                if (data.size() == 0) throw new Refused("No Debate Found");
                return ok("Success", data);
            }
            case "signup.php": {
                String email = need(f, "email");
                List<JsonObject> known = filter(users, u -> str(u, "email").equalsIgnoreCase(email));
                if (!known.isEmpty()) return ok("Login Success", list(copy(known.get(0), "user_id", "name", "email")));
                JsonObject u = copy(null, "user_id", nextId(users, "user_id"), "name", need(f, "name"), "email", email,
                        "signup", f.getOrDefault("signup", ""), "image", f.getOrDefault("image", ""));
                users.add(u);
                return ok("Signup Success", list(copy(u, "user_id", "name", "email")));
            }
            case "one-signal.php": {
                String user = need(f, "onesignal_user_id");
                filter(pushIds, p -> str(p, "onesignal_user_id").equals(user)).forEach(pushIds::remove);
                pushIds.add(copy(null, "onesignal_user_id", user, "onesignal_player_id", need(f, "onesignal_player_id"),
                        "state_id", f.getOrDefault("state_id", "")));
                return ok("Notification Subscribed", null);
            }
            case "news-media-list.php": {
                String state = need(f, "state_id");
                JsonArray data = new JsonArray();
                for (JsonObject m : filter(media, m -> str(m, "state_id").equals(state)))
                    data.add(copy(null, "news_media_id", str(m, "media_id"), "news_media_name", str(m, "name")));
                if (data.size() == 0) throw new Refused("No Media Found");
                return ok("Success", data);
            }
            case "add-news.php":
                return addNews(f);
            case "state-language.php": {
                JsonObject data = new JsonObject();
                data.add("state", states);
                data.add("language", languages);
                return ok("Success", data);
            }
            case "add-media.php":
                return addMedia(f);
            default:
                return null;
        }
    }

    JsonObject addReview(Map<String, String> f, String on, String idField) {
        user(need(f, "user_id"));
        String rating = need(f, "rating");
        if (!rating.matches("[1-5]")) throw new Refused("Rating must be 1 to 5 stars");
        reviews.add(copy(null, "on", on, "id", f.get(idField), "user_id", f.get("user_id"), "rating", rating,
                "review", f.getOrDefault("review", ""), "created_at", now()));
        return ok("Thank you, your review is added.", null);
    }

    JsonObject reviewPage(String on, String id, String page) {
        List<JsonObject> list = filter(reviews, r -> str(r, "on").equals(on) && str(r, "id").equals(id));
        if (list.isEmpty()) throw new Refused("No Review Found");
        Collections.reverse(list); // newest first
        JsonObject o = page(list, page, REVIEW_PAGE, r -> {
            JsonObject u = user(str(r, "user_id")), item = copy(r, "rating", "review", "created_at");
            item.add("name", u.get("name"));
            item.addProperty("user_profile", img(str(u, "image")));
            return item;
        }, "No More Review");
        JsonObject group = new JsonObject();
        group.add("review", o.remove("data"));
        o.add("data", list(stats(group, on, id::equals, "avg_rating")));
        return o;
    }

    JsonObject addNews(Map<String, String> f) {
        user(need(f, "user_id"));
        String cat = need(f, "category_id");
        find(categories, "category_id", cat, "Please Select News Category");
        JsonArray items = jsonList(need(f, "news_detail"));
        if (items.size() == 0) throw new Refused("No news in the list");
        int detail = 0;
        for (JsonObject n : filter(news, n -> true))
            for (JsonObject v : filter(n.getAsJsonArray("versions"), v -> true))
                detail = Math.max(detail, Integer.parseInt(str(v, "news_detail_id")));
        JsonArray versions = new JsonArray();
        for (JsonObject it : filter(items, it -> true)) {
            String value = str(it, "news_media_value");
            if (str(it, "url").isEmpty() || str(it, "title").isEmpty() || str(it, "decription").isEmpty()
                    || value.isEmpty())
                throw new Refused("Link, title, description and media are needed for each news");
            JsonObject v = copy(null, "news_detail_id", String.valueOf(++detail), "uploded_at", now(),
                    "url", str(it, "url"), "headline", str(it, "title"), "description", str(it, "decription"));
            if (str(it, "news_media_type").equals("default")) find(media, "media_id", value, "Media not found");
            v.addProperty(str(it, "news_media_type").equals("default") ? "media_id" : "media_name", value);
            if (!str(it, "image").isEmpty()) {
                uploads.put("news" + detail + ".jpg", Base64.getMimeDecoder().decode(str(it, "image")));
                v.addProperty("image", "/img/news" + detail + ".jpg");
            }
            versions.add(v);
        }
        JsonObject n = copy(null, "news_id", nextId(news, "news_id"), "category_id", cat, "image", "");
        n.add("versions", versions);
        news.add(n); // then moved to the front: newest first
        for (int i = news.size() - 1; i > 0; i--) news.set(i, news.get(i - 1));
        news.set(0, n);
        return ok("News Added Successfully. Thank you.", null);
    }

    JsonObject addMedia(Map<String, String> f) {
        user(need(f, "user_id"));
        String name = need(f, "name").trim(), description = need(f, "description").trim(), type = need(f, "media_type");
        JsonObject state = find(states, "state_name", need(f, "state"), "Please select a state");
        JsonObject lang = find(languages, "language", need(f, "language"), "Please select a language");
        JsonArray links = jsonList(need(f, "media_detail"));
        if (links.size() == 0) throw new Refused("Add at least one link");
        for (JsonObject l : filter(links, l -> true))
            if (str(l, "name").isEmpty() || str(l, "url").isEmpty())
                throw new Refused("Each link needs a name and a URL");
        String id = nextId(media, "media_id"), logo = f.getOrDefault("logo", "");
        if (!logo.isEmpty()) uploads.put("media" + id + ".jpg", Base64.getMimeDecoder().decode(logo));
        JsonObject m = copy(null, "media_id", id, "name", name, "media_type", type, "state_id", str(state, "state_id"),
                "language_id", str(lang, "language_id"), "logo", logo.isEmpty() ? "" : "/img/media" + id + ".jpg",
                "description", description);
        m.add("links", links);
        media.add(m);
        return ok("Media Added Successfully. Thank you.", null);
    }

    // ---- items as the app reads them

    /** A news item in a list: its first version, with the reviews of all its versions. */
    JsonObject newsItem(JsonObject n) {
        List<String> ids = new ArrayList<>();
        for (JsonObject v : filter(n.getAsJsonArray("versions"), v -> true)) ids.add(str(v, "news_detail_id"));
        JsonObject first = n.getAsJsonArray("versions").get(0).getAsJsonObject();
        return stats(version(n, first), "news", ids::contains, "avg_rating");
    }

    JsonObject version(JsonObject n, JsonObject v) {
        JsonObject o = copy(v, "news_detail_id", "headline", "description", "url", "uploded_at");
        o.add("news_id", n.get("news_id"));
        o.addProperty("image", img(v.has("image") ? str(v, "image") : str(n, "image")));
        o.addProperty("media_name", v.has("media_id")
                ? str(find(media, "media_id", str(v, "media_id"), "Media not found"), "name") : str(v, "media_name"));
        return o;
    }

    JsonObject mediaItem(JsonObject m) {
        JsonObject o = copy(m, "media_id", "name", "media_type");
        o.addProperty("logo", img(str(m, "logo")));
        return stats(o, "media", str(m, "media_id")::equals, "rating");
    }

    JsonObject mediaList(List<JsonObject> list) {
        if (list.isEmpty()) throw new Refused("No Media Found");
        JsonArray data = new JsonArray();
        for (JsonObject m : list) data.add(mediaItem(m));
        return ok("Success", data);
    }

    JsonObject debateItem(JsonObject d) {
        JsonObject o = copy(d, "debate_id", "debate_name", "debate_url", "media_id", "language_id");
        o.addProperty("image", img(str(d, "image")));
        o.add("media_name", find(media, "media_id", str(d, "media_id"), "Media not found").get("name"));
        o.add("language", find(languages, "language_id", str(d, "language_id"), "Language not found").get("language"));
        return stats(o, "debate", str(d, "debate_id")::equals, "rating");
    }

    // ---- helpers

    /** Adds the count and the average stars ("0.0" when none) of the reviews on `on` items whose id passes. */
    JsonObject stats(JsonObject o, String on, Predicate<String> id, String ratingKey) {
        List<JsonObject> rs = filter(reviews, r -> str(r, "on").equals(on) && id.test(str(r, "id")));
        double sum = 0;
        for (JsonObject r : rs) sum += Integer.parseInt(str(r, "rating"));
        o.addProperty("total_review", String.valueOf(rs.size()));
        o.addProperty(ratingKey, String.format(Locale.US, "%.1f", rs.isEmpty() ? 0 : sum / rs.size()));
        return o;
    }

    /** One page of items, with "page" = the number of pages. */
    JsonObject page(List<JsonObject> all, String page, int size, Function<JsonObject, JsonObject> item, String beyond) {
        int p, pages = Math.max(1, (all.size() + size - 1) / size);
        try {
            p = Integer.parseInt(page.trim());
        } catch (NumberFormatException e) {
            throw new Refused("Bad page: " + page);
        }
        if (p < 1 || p > pages) throw new Refused(beyond);
        JsonArray data = new JsonArray();
        for (JsonObject o : all.subList((p - 1) * size, Math.min(all.size(), p * size))) data.add(item.apply(o));
        JsonObject o = ok("Success", data);
        o.addProperty("page", String.valueOf(pages));
        return o;
    }

    JsonObject newsVersion(String id) {
        for (JsonObject n : filter(news, n -> true))
            for (JsonObject v : filter(n.getAsJsonArray("versions"), v -> str(v, "news_detail_id").equals(id)))
                return v;
        throw new Refused("News not found");
    }

    JsonObject user(String id) {
        return find(users, "user_id", id, "Please Login First");
    }

    static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value, String none) {
        List<JsonObject> l = filter(a, o -> str(o, key).equals(value));
        if (l.isEmpty()) throw new Refused(none);
        return l.get(0);
    }

    /** from == null: an object of the given key, value pairs; else a copy of the given keys of from. */
    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i += from == null ? 2 : 1) {
            if (from == null) o.addProperty(keys[i], keys[i + 1]);
            else o.add(keys[i], from.get(keys[i]));
        }
        return o;
    }

    static JsonArray list(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static JsonArray jsonList(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused("Not a list: " + text);
        }
    }

    static String nextId(JsonArray a, String key) {
        int max = 0;
        for (JsonObject o : filter(a, o -> true)) max = Math.max(max, Integer.parseInt(str(o, key)));
        return String.valueOf(max + 1);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) throw new Refused("Missing " + key);
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Paths in the data ("/img/...") become URLs on this server, as the client reached it. */
    String img(String s) {
        return s.startsWith("/") ? "http://" + host + s : s;
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = copy(null, "status", "true", "msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        return copy(null, "status", "false", "msg", msg);
    }

    /** Form fields, each decrypted; a value that does not decrypt is taken as plain text. */
    Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            f.put(k, decrypt(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8)));
        }
        return f;
    }

    /** EasyAES: Base64 of IV || AES/CBC/PKCS5Padding cipher text, key = SHA-256 of the key text. */
    String decrypt(String v) {
        try {
            byte[] b = Base64.getDecoder().decode(v);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(str(settings, "key").getBytes(UTF_8));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(b, 0, 16));
            return new String(c.doFinal(b, 16, b.length - 16), UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    /** A 64x64 square in a colour picked from the name. */
    static byte[] square(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

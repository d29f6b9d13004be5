/*
 * A stand-in for the app's server, for runs and tests here. It answers every path of the app's
 * Network/RestApi under any prefix (the app uses .../live/ and .../demo/), checks the Basic login
 * and decrypts the EasyAES form values with the key in its data file (stubs/server/data.json),
 * computes each answer from the data it holds, and keeps what the app adds in memory while it runs.
 * It also serves the images its answers name (/img/...): pictures the app uploaded, else a plain
 * colour square.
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
import java.nio.charset.StandardCharsets;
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

public class NewsServer {
    static final int NEWS_PAGE = 10, REVIEW_PAGE = 5;
    static final String[] APP_DETAIL = {"app_id", "state_id", "app_name", "unit1", "unit2", "unit3",
            "more1", "more2", "more3", "other", "declaration", "email"};

    final JsonObject settings;
    final JsonArray categories, states, languages, media, news, debates, users, reviews;
    final JsonArray pushIds = new JsonArray();
    final Map<String, byte[]> uploads = new HashMap<>();
    HttpServer server;
    String host;

    /** A request that can't be served; its message goes back with status "false". */
    static class Refused extends RuntimeException {
        Refused(String msg) { super(msg); }
    }

    public NewsServer(Path dataFile) {
        JsonObject d;
        try {
            d = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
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
                byte[] img = uploads.containsKey(name) ? uploads.get(name) : square(name);
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", img);
                return;
            }
            String basic = "Basic " + Base64.getEncoder().encodeToString(
                    (str(settings, "username") + ":" + str(settings, "password")).getBytes(StandardCharsets.UTF_8));
            if (!basic.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, fail("Unauthorized"));
                return;
            }
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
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

    JsonObject answer(String name, Map<String, String> f) {
        switch (name) {
            case "get_category.php": {
                if (!need(f, "package_name").equals(str(settings, "package"))) throw new Refused("This app is not registered");
                JsonObject detail = new JsonObject();
                for (String k : APP_DETAIL) detail.add(k, settings.get(k));
                JsonObject data = new JsonObject();
                data.add("app_detail", detail);
                data.add("category", categories);
                return ok("Success", data);
            }
            case "news.php": {
                String cat = need(f, "category_id");
                JsonObject o = page(filter(news, n -> str(n, "category_id").equals(cat)), need(f, "page"), NEWS_PAGE, this::newsItem, "No News Found");
                if (o.getAsJsonArray("data").size() == 0) throw new Refused("No News Found");
                return o;
            }
            case "search-news.php": {
                String q = need(f, "search").toLowerCase(Locale.ROOT);
                JsonArray data = new JsonArray();
                for (JsonObject n : filter(news, n -> filter(n.getAsJsonArray("versions"),
                        v -> str(v, "headline").toLowerCase(Locale.ROOT).contains(q)).size() > 0)) data.add(newsItem(n));
                if (data.size() == 0) throw new Refused("No News Found");
                JsonObject o = ok("Success", data);
                o.addProperty("page", "1");
                return o;
            }
            case "news-detail.php": {
                JsonObject n = find(news, "news_id", need(f, "news_id"), "News not found");
                JsonArray data = new JsonArray();
                for (JsonElement v : n.getAsJsonArray("versions")) data.add(version(n, v.getAsJsonObject(), false));
                return ok("Success", data);
            }
            case "add_news_review.php": return addReview(f, "news", "news_detail_id", newsVersion(need(f, "news_detail_id")) != null);
            case "add_media_review.php": return addReview(f, "media", "media_id", has(media, "media_id", need(f, "media_id")));
            case "add-debate-review.php": return addReview(f, "debate", "debate_id", has(debates, "debate_id", need(f, "debate_id")));
            case "news-review-list.php": return reviewPage("news", need(f, "news_detail_id"), need(f, "page"));
            case "review_list.php": return reviewPage("media", need(f, "media_id"), need(f, "page"));
            case "debate-review-list.php": return reviewPage("debate", need(f, "debate_id"), need(f, "page"));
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
                List<JsonObject> ofType = filter(media, m -> str(m, "media_type").equals(type) && str(m, "state_id").equals(state));
                JsonArray langs = new JsonArray();
                for (JsonObject l : filter(languages, l -> ofType.stream().anyMatch(m -> str(m, "language_id").equals(str(l, "language_id"))))) langs.add(l);
                if (langs.size() == 0) throw new Refused("No Language Found");
                JsonObject data = new JsonObject();
                data.add("language", langs);
                return ok("Success", data);
            }
            case "media_detail.php": {
                JsonObject m = find(media, "media_id", need(f, "media_id"), "Media not found");
                JsonObject o = mediaItem(m);
                o.addProperty("description", str(m, "description"));
                o.addProperty("state", str(find(states, "state_id", str(m, "state_id"), "State not found"), "state_name"));
                o.addProperty("language", str(find(languages, "language_id", str(m, "language_id"), "Language not found"), "language"));
                o.add("avg_rating", o.get("rating"));
                o.add("media_detail", m.get("links"));
                JsonArray data = new JsonArray();
                data.add(o);
                return ok("Success", data);
            }
            case "debate.php": {
                JsonArray data = new JsonArray();
                for (JsonElement l : languages) {
                    String id = str(l.getAsJsonObject(), "language_id");
                    JsonArray group = new JsonArray();
                    for (JsonObject d : filter(debates, d -> str(d, "language_id").equals(id))) group.add(debateItem(d));
                    if (group.size() == 0) continue;
                    JsonObject g = new JsonObject();
                    g.add("value", l.getAsJsonObject().get("language"));
                    g.addProperty("language_id", id);
                    g.add("debate", group);
                    data.add(g);
                }
                if (data.size() == 0) throw new Refused("No Debate Found");
                return ok("Success", data);
            }
            case "signup.php": {
                String email = need(f, "email");
                List<JsonObject> known = filter(users, u -> str(u, "email").equalsIgnoreCase(email));
                JsonObject u;
                if (known.isEmpty()) {
                    u = new JsonObject();
                    u.addProperty("user_id", nextId(users, "user_id"));
                    u.addProperty("name", need(f, "name"));
                    u.addProperty("email", email);
                    u.addProperty("signup", f.getOrDefault("signup", ""));
                    u.addProperty("image", f.getOrDefault("image", ""));
                    users.add(u);
                } else {
                    u = known.get(0);
                }
                JsonArray data = new JsonArray();
                data.add(u);
                return ok(known.isEmpty() ? "Signup Success" : "Login Success", data);
            }
            case "one-signal.php": {
                JsonObject p = new JsonObject();
                p.addProperty("onesignal_user_id", need(f, "onesignal_user_id"));
                p.addProperty("onesignal_player_id", need(f, "onesignal_player_id"));
                p.addProperty("state_id", f.getOrDefault("state_id", ""));
                for (JsonObject old : filter(pushIds, o -> str(o, "onesignal_user_id").equals(str(p, "onesignal_user_id")))) pushIds.remove(old);
                pushIds.add(p);
                return ok("Notification Subscribed", null);
            }
            case "news-media-list.php": {
                String state = need(f, "state_id");
                JsonArray data = new JsonArray();
                for (JsonObject m : filter(media, m -> str(m, "state_id").equals(state))) {
                    JsonObject o = new JsonObject();
                    o.add("news_media_id", m.get("media_id"));
                    o.add("news_media_name", m.get("name"));
                    data.add(o);
                }
                if (data.size() == 0) throw new Refused("No Media Found");
                return ok("Success", data);
            }
            case "add-news.php": return addNews(f);
            case "state-language.php": {
                JsonObject data = new JsonObject();
                data.add("state", states);
                data.add("language", languages);
                return ok("Success", data);
            }
            case "add-media.php": return addMedia(f);
            default: return null;
        }
    }

    JsonObject addReview(Map<String, String> f, String on, String idField, boolean exists) {
        if (!exists) throw new Refused("Item not found");
        user(need(f, "user_id"));
        String rating = need(f, "rating");
        if (!rating.matches("[1-5]")) throw new Refused("Rating must be 1 to 5 stars");
        JsonObject r = new JsonObject();
        r.addProperty("on", on);
        r.addProperty("id", need(f, idField));
        r.addProperty("user_id", f.get("user_id"));
        r.addProperty("rating", rating);
        r.addProperty("review", f.getOrDefault("review", ""));
        r.addProperty("created_at", now());
        reviews.add(r);
        return ok("Thank you, your review is added.", null);
    }

    JsonObject reviewPage(String on, String id, String page) {
        List<JsonObject> list = filter(reviews, r -> str(r, "on").equals(on) && str(r, "id").equals(id));
        Collections.reverse(list); // newest first
        if (list.isEmpty()) throw new Refused("No Review Found");
        JsonObject o = page(list, page, REVIEW_PAGE, r -> {
            JsonObject u = user(str(r, "user_id")), item = new JsonObject();
            item.add("name", u.get("name"));
            item.addProperty("user_profile", img(str(u, "image")));
            for (String k : new String[]{"rating", "review", "created_at"}) item.add(k, r.get(k));
            return item;
        }, "No Review Found");
        JsonObject group = new JsonObject();
        group.add("review", o.remove("data"));
        group.addProperty("total_review", String.valueOf(list.size()));
        group.addProperty("avg_rating", rating(on, id::equals));
        JsonArray data = new JsonArray();
        data.add(group);
        o.add("data", data);
        return o;
    }

    JsonObject addNews(Map<String, String> f) {
        user(need(f, "user_id"));
        String cat = need(f, "category_id");
        find(categories, "category_id", cat, "Please Select News Category");
        JsonArray items;
        try {
            items = JsonParser.parseString(need(f, "news_detail")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused("news_detail is not a list");
        }
        if (items.size() == 0) throw new Refused("No news in the list");
        JsonObject n = new JsonObject();
        n.addProperty("news_id", nextId(news, "news_id"));
        n.addProperty("category_id", cat);
        n.addProperty("image", "");
        JsonArray versions = new JsonArray();
        int detail = 0;
        for (JsonElement e : news) for (JsonElement v : e.getAsJsonObject().getAsJsonArray("versions")) detail = Math.max(detail, Integer.parseInt(str(v.getAsJsonObject(), "news_detail_id")));
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), v = new JsonObject();
            String value = str(it, "news_media_value");
            if (str(it, "url").isEmpty() || str(it, "title").isEmpty() || str(it, "decription").isEmpty() || value.isEmpty())
                throw new Refused("Link, title, description and media are needed for each news");
            v.addProperty("news_detail_id", String.valueOf(++detail));
            if (str(it, "news_media_type").equals("default")) v.add("media_id", find(media, "media_id", value, "Media not found").get("media_id"));
            else v.addProperty("media_name", value);
            v.addProperty("uploded_at", now());
            v.add("url", it.get("url"));
            v.add("headline", it.get("title"));
            v.add("description", it.get("decription"));
            if (!str(it, "image").isEmpty()) {
                uploads.put("news" + detail + ".jpg", Base64.getMimeDecoder().decode(str(it, "image")));
                v.addProperty("image", "/img/news" + detail + ".jpg");
            }
            versions.add(v);
        }
        n.add("versions", versions);
        news.add(n); // then moved to the front: newest first
        for (int i = news.size() - 1; i > 0; i--) news.set(i, news.get(i - 1));
        news.set(0, n);
        return ok("News Added Successfully. Thank you.", null);
    }

    JsonObject addMedia(Map<String, String> f) {
        user(need(f, "user_id"));
        String name = need(f, "name").trim(), description = need(f, "description").trim();
        if (name.isEmpty() || description.isEmpty()) throw new Refused("Name and description can not be blank");
        JsonObject state = find(states, "state_name", need(f, "state"), "Please select a state");
        JsonObject lang = find(languages, "language", need(f, "language"), "Please select a language");
        JsonArray links;
        try {
            links = JsonParser.parseString(need(f, "media_detail")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused("media_detail is not a list");
        }
        if (links.size() == 0) throw new Refused("Add at least one link");
        for (JsonElement l : links) if (str(l.getAsJsonObject(), "name").isEmpty() || str(l.getAsJsonObject(), "url").isEmpty()) throw new Refused("Each link needs a name and a URL");
        JsonObject m = new JsonObject();
        String id = nextId(media, "media_id");
        m.addProperty("media_id", id);
        m.addProperty("name", name);
        m.addProperty("media_type", need(f, "media_type"));
        m.add("state_id", state.get("state_id"));
        m.add("language_id", lang.get("language_id"));
        m.addProperty("logo", "");
        if (!f.getOrDefault("logo", "").isEmpty()) {
            uploads.put("media" + id + ".jpg", Base64.getMimeDecoder().decode(f.get("logo")));
            m.addProperty("logo", "/img/media" + id + ".jpg");
        }
        m.addProperty("description", description);
        m.add("links", links);
        media.add(m);
        return ok("Media Added Successfully. Thank you.", null);
    }

    // ---- items as the app reads them

    JsonObject newsItem(JsonObject n) {
        List<String> ids = new ArrayList<>();
        for (JsonElement v : n.getAsJsonArray("versions")) ids.add(str(v.getAsJsonObject(), "news_detail_id"));
        JsonObject o = version(n, n.getAsJsonArray("versions").get(0).getAsJsonObject(), true);
        o.addProperty("total_review", String.valueOf(filter(reviews, r -> str(r, "on").equals("news") && ids.contains(str(r, "id"))).size()));
        o.addProperty("avg_rating", rating("news", ids::contains));
        return o;
    }

    JsonObject version(JsonObject n, JsonObject v, boolean wholeNews) {
        JsonObject o = new JsonObject();
        o.add("news_id", n.get("news_id"));
        for (String k : new String[]{"news_detail_id", "headline", "description", "url", "uploded_at"}) o.add(k, v.get(k));
        o.addProperty("image", img(v.has("image") ? str(v, "image") : str(n, "image")));
        o.addProperty("media_name", v.has("media_id") ? str(find(media, "media_id", str(v, "media_id"), "Media not found"), "name") : str(v, "media_name"));
        if (!wholeNews) {
            String id = str(v, "news_detail_id");
            o.addProperty("total_review", String.valueOf(filter(reviews, r -> str(r, "on").equals("news") && str(r, "id").equals(id)).size()));
            o.addProperty("avg_rating", rating("news", id::equals));
        }
        return o;
    }

    JsonObject mediaItem(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"media_id", "name", "media_type", "state_id", "language_id"}) o.add(k, m.get(k));
        o.addProperty("logo", img(str(m, "logo")));
        o.addProperty("rating", rating("media", str(m, "media_id")::equals));
        o.addProperty("total_review", String.valueOf(filter(reviews, r -> str(r, "on").equals("media") && str(r, "id").equals(str(m, "media_id"))).size()));
        return o;
    }

    JsonObject mediaList(List<JsonObject> list) {
        if (list.isEmpty()) throw new Refused("No Media Found");
        JsonArray data = new JsonArray();
        for (JsonObject m : list) data.add(mediaItem(m));
        return ok("Success", data);
    }

    JsonObject debateItem(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"debate_id", "debate_name", "debate_url", "media_id", "language_id"}) o.add(k, d.get(k));
        o.addProperty("image", img(str(d, "image")));
        o.add("media_name", find(media, "media_id", str(d, "media_id"), "Media not found").get("name"));
        o.add("language", find(languages, "language_id", str(d, "language_id"), "Language not found").get("language"));
        o.addProperty("rating", rating("debate", str(d, "debate_id")::equals));
        return o;
    }

    // ---- helpers

    /** The average star rating of the reviews on `on` items whose id passes, "0.0" when none. */
    String rating(String on, Predicate<String> id) {
        List<JsonObject> rs = filter(reviews, r -> str(r, "on").equals(on) && id.test(str(r, "id")));
        double sum = 0;
        for (JsonObject r : rs) sum += Integer.parseInt(str(r, "rating"));
        return String.format(Locale.US, "%.1f", rs.isEmpty() ? 0 : sum / rs.size());
    }

    /** One page of items with "page" = the number of pages. */
    JsonObject page(List<JsonObject> all, String page, int size, Function<JsonObject, JsonObject> item, String none) {
        int p, pages = Math.max(1, (all.size() + size - 1) / size);
        try {
            p = Integer.parseInt(page.trim());
        } catch (NumberFormatException e) {
            throw new Refused("Bad page: " + page);
        }
        if (p < 1 || p > pages) throw new Refused(none);
        JsonArray data = new JsonArray();
        for (JsonObject o : all.subList((p - 1) * size, Math.min(all.size(), p * size))) data.add(item.apply(o));
        JsonObject o = ok("Success", data);
        o.addProperty("page", String.valueOf(pages));
        return o;
    }

    JsonObject newsVersion(String id) {
        for (JsonElement n : news) for (JsonElement v : n.getAsJsonObject().getAsJsonArray("versions")) if (str(v.getAsJsonObject(), "news_detail_id").equals(id)) return v.getAsJsonObject();
        return null;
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

    static boolean has(JsonArray a, String key, String value) {
        return !filter(a, o -> str(o, key).equals(value)).isEmpty();
    }

    static String nextId(JsonArray a, String key) {
        int max = 0;
        for (JsonElement e : a) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key)));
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
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "false");
        o.addProperty("msg", msg);
        return o;
    }

    /** Form fields, each decrypted; a value that does not decrypt is taken as plain text. */
    Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            f.put(k, decrypt(v));
        }
        return f;
    }

    /** EasyAES: Base64 of IV||AES/CBC/PKCS5Padding, key = SHA-256 of the key text. */
    String decrypt(String v) {
        try {
            byte[] b = Base64.getDecoder().decode(v);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(str(settings, "key").getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(b, 0, 16));
            return new String(c.doFinal(b, 16, b.length - 16), StandardCharsets.UTF_8);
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
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

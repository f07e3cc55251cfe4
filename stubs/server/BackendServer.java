/*
 * Stand-in for the app's backend server (the wedding-services API), which can't be had here.
 * A small local HTTP server (JDK com.sun.net.httpserver + fastjson) that answers every path the
 * app's network layer (unnamed.ApiClient, unnamed.ChannelSearchApi, unnamed.HttpClient) calls,
 * computed from the data file stubs/server/data.json loaded at start, and keeps in memory what the
 * app sends (evaluations, appointments, favourites, messages, events, logins).
 *
 * Start: java -cp <classes>:<fastjson.jar> server.BackendServer [port] [data.json]
 * (port 0 or none: a free port, printed). Point the app at it with the "severHost" setting
 * (module/user/ServerSetActivity): http://127.0.0.1:PORT
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;

public class BackendServer {

    /** Error answer: the app treats every retcode but 0 as an error (-2: login expired). */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its path, its merged parameters (query, form or JSON body) and the user's token. */
    static class Req {
        String path;
        JSONObject p = new JSONObject();
        String token;
        /** The answer's message when the call succeeds (null: "ok"). */
        String msg;

        long num(String key, long def) {
            Object v = p.get(key);
            if (v == null || "".equals(v)) {
                return def;
            }
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            try {
                return (long) Double.parseDouble(String.valueOf(v));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String key, double def) {
            Object v = p.get(key);
            try {
                return v == null ? def : Double.parseDouble(String.valueOf(v));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String str(String key) {
            Object v = p.get(key);
            return v == null ? null : String.valueOf(v);
        }

        int page() {
            long n = num("pageNum", num("pageIndex", num("page", 1)));
            return (int) Math.max(1, n);
        }

        int pageSize() {
            return (int) Math.max(1, num("pageSize", 10));
        }
    }

    interface Route {
        Object handle(Req r);
    }

    private static HttpServer server;
    private static JSONObject data;
    private static final Map<String, Route> routes = new TreeMap<>();
    /** token -> userId of logged-in users. */
    private static final Map<String, Long> sessions = new HashMap<>();
    /** phone -> SMS code last issued. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();
    private static long nextId = 900000;
    /** The call being answered: favourites are shown as its user's. */
    private static Req viewer;
    /** stubs/server/img/: the placeholder pictures the data's "/img/..." paths name. */
    private static File images = new File("stubs/server/img");

    /** Starts on 127.0.0.1 with the data file stubs/server/data.json; returns the port (0: a free one). */
    public static synchronized int start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized int start(int port, String dataPath) throws IOException {
        stop();
        data = loadData(dataPath);
        sessions.clear();
        codes.clear();
        defineRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int actual = start(port, args.length > 1 ? args[1] : null);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + actual
                + "  (set the app's \"severHost\" to this)");
    }

    private static JSONObject loadData(String path) throws IOException {
        String[] candidates = path != null ? new String[]{path}
                : new String[]{System.getProperty("backend.data", ""), "stubs/server/data.json", "../stubs/server/data.json"};
        for (String candidate : candidates) {
            if (!candidate.isEmpty() && new File(candidate).isFile()) {
                images = new File(new File(candidate).getAbsoluteFile().getParentFile(), "img");
                JSONObject all = JSON.parseObject(new String(Files.readAllBytes(new File(candidate).toPath()), StandardCharsets.UTF_8));
                // data-<area>.json beside it add to the same lists and sections
                File[] parts = new File(candidate).getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.startsWith("data-") && name.endsWith(".json"));
                for (File part : parts == null ? new File[0] : parts) {
                    JSONObject more = JSON.parseObject(new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8));
                    for (String key : more.keySet()) {
                        Object value = more.get(key);
                        if (value instanceof JSONArray && all.get(key) instanceof JSONArray) {
                            all.getJSONArray(key).addAll((JSONArray) value);
                        } else if (value instanceof JSONObject && all.get(key) instanceof JSONObject) {
                            all.getJSONObject(key).putAll((JSONObject) value);
                        } else {
                            all.put(key, value);
                        }
                    }
                }
                return all;
            }
        }
        InputStream in = BackendServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new IOException("data.json not found (give its path as the second argument)");
        }
        return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
    }

    /* ---------------- HTTP ---------------- */

    private static void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            File file = new File(images, new File(ex.getRequestURI().getPath()).getName());
            byte[] png = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(png.length > 0 ? 200 : 404, png.length > 0 ? png.length : -1);
            ex.getResponseBody().write(png);
            ex.close();
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/h5/")) {
            // an activity's H5 page: the name of the banner activity whose link is this path, and links
            // calling the app's JS bridge (JsBridge) to open the first product, combo and place of the
            // banner's city and to dial that place
            String path = ex.getRequestURI().getPath();
            StringBuilder body = new StringBuilder();
            for (JSONObject banner : all("banners")) {
                JSONObject activity = banner.getJSONObject("activity");
                if (activity != null && path.equals(activity.getString("activityUrl"))) {
                    Req city = new Req();
                    city.p.put("locationId", banner.get("locationId"));
                    List<String[]> links = new ArrayList<>(); // text, bridge method, its JSON argument
                    for (String kind : new String[]{"product", "combo"}) {
                        for (JSONObject item : eq(inCity(all("products"), city), "isCombo", "combo".equals(kind) ? 1 : 0)) {
                            links.add(new String[]{item.getString("title"), "jsOpenAppPage",
                                    "{\"schemeUrl\":\"" + kind + "?" + kind + "Id=" + item.get("productId") + "\",\"url\":\"" + path + "\"}"});
                            break;
                        }
                    }
                    for (JSONObject place : eq(inCity(all("sellers"), city), "sellerCategoryFirstId", 2)) {
                        links.add(new String[]{place.getString("sellerName"), "jsOpenAppPage",
                                "{\"schemeUrl\":\"place?sellerId=" + place.get("sellerId") + "\",\"url\":\"" + path + "\"}"});
                        links.add(new String[]{place.getString("phone"), "jsCallPhone", "{\"phone\":\"" + place.getString("phone") + "\"}"});
                        break;
                    }
                    body.append("<h1>").append(activity.getString("name")).append("</h1>");
                    for (String[] link : links) {
                        body.append("<p><a href=\"javascript:JsBridge.").append(link[1]).append("('")
                                .append(link[2].replace("\"", "&quot;")).append("')\">").append(link[0]).append("</a></p>");
                    }
                }
            }
            byte[] page = ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(body.length() == 0 ? 404 : 200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
            return;
        }
        if (SellerRoutes.serveObject(ex)) {
            return;
        }
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("json") || text.trim().startsWith("{")) {
                try {
                    JSONObject json = JSON.parseObject(text);
                    if (json != null) {
                        r.p.putAll(json);
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: taken as a form below
                }
            } else {
                parseForm(text, r.p);
            }
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        String oldHeader = ex.getRequestHeaders().getFirst("wedding_header");
        if (r.token == null && oldHeader != null) {
            // the old request stack sends its token inside the JSON header "wedding_header"
            r.token = JSON.parseObject(oldHeader).getString("token");
        }
        if (r.token == null) {
            r.token = r.str("token");
        }
        JSONObject answer = new JSONObject(true);
        int status = 200;
        Route route = routes.get(r.path);
        if (route == null) {
            status = 404;
            answer.put("retcode", 404);
            answer.put("msg", "no such path: " + r.path);
        } else {
            try {
                Object resp;
                // Not the class lock: stop() holds it while it waits for the request in hand to end.
                synchronized (routes) {
                    viewer = r;
                    resp = route.handle(r);
                }
                answer.put("retcode", 0);
                answer.put("msg", r.msg == null ? "ok" : r.msg);
                answer.put("resp", resp);
            } catch (ApiError e) {
                answer.put("retcode", e.code);
                answer.put("msg", e.getMessage());
            }
        }
        // the data names its pictures and H5 pages by path: they are served here, at the address the app reached
        byte[] out = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).replaceAll("\"/(img|h5)/",
                "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/$1/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseForm(String text, JSONObject into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /* ---------------- data helpers ---------------- */

    static JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    static JSONObject config(String name) {
        return data.getJSONObject("config").getJSONObject(name);
    }

    static JSONObject find(String name, String idField, Object id) {
        for (Object o : list(name)) {
            JSONObject item = (JSONObject) o;
            if (String.valueOf(item.get(idField)).equals(String.valueOf(id))) {
                return item;
            }
        }
        return null;
    }

    static JSONObject require(String name, String idField, Object id, String what) {
        JSONObject item = find(name, idField, id);
        if (item == null) {
            throw new ApiError(1, what + "不存在: " + id);
        }
        return item;
    }

    static long id(JSONObject item, String field) {
        return item.getLongValue(field);
    }

    /** Items whose {@code field} equals the request's {@code param} when that is > 0 (else all). */
    static List<JSONObject> where(List<JSONObject> items, Req r, String param, String field) {
        long want = r.num(param, 0);
        if (want <= 0) {
            return items;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.getLongValue(field) == want) {
                out.add(item);
            }
        }
        return out;
    }

    static List<JSONObject> eq(List<JSONObject> items, String field, long value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.getLongValue(field) == value) {
                out.add(item);
            }
        }
        return out;
    }

    static List<JSONObject> all(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(name)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    /** Items with the request's keyword in one of {@code fields}; all when there is no keyword. */
    static List<JSONObject> search(List<JSONObject> items, Req r, String... fields) {
        String keyword = r.str("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return items;
        }
        keyword = keyword.trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            for (String field : fields) {
                String value = item.getString(field);
                if (value != null && value.contains(keyword)) {
                    out.add(item);
                    break;
                }
            }
        }
        return out;
    }

    /** Items in the request's city ("locationId" or "cityId", when > 1; 1 is the whole country). */
    static List<JSONObject> inCity(List<JSONObject> items, Req r) {
        long city = r.num("locationId", r.num("cityId", 0));
        if (city <= 1) {
            return items;
        }
        return eq(items, "cityId", city);
    }

    /** The request's page (pageNum from 1, pageSize default 10). */
    static List<JSONObject> page(List<JSONObject> items, Req r) {
        int size = r.pageSize();
        int from = (r.page() - 1) * size;
        List<JSONObject> out = new ArrayList<>();
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /**
     * Sort by the request's "sort": 2 price up, 3 price down, 4 newest, 6 most appointed (by seller),
     * 7 best rated; else as stored.
     */
    static List<JSONObject> sorted(List<JSONObject> items, Req r, String priceField) {
        List<JSONObject> out = new ArrayList<>(items);
        long sort = r.num("sort", 0);
        if (sort == 2) {
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue(priceField)));
        } else if (sort == 3) {
            out.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue(priceField)).reversed());
        } else if (sort == 4) {
            out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        } else if (sort == 6) {
            out.sort(Comparator.comparingInt((JSONObject o) -> PlaceRoutes.appointments(o.getLongValue("sellerId"))).reversed());
        } else if (sort == 7) {
            out.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("appraiseScore")).reversed());
        }
        return out;
    }

    static JSONObject copy(JSONObject item) {
        return item == null ? null : item.clone();
    }

    static JSONObject seller(long sellerId) {
        return copy(find("sellers", "sellerId", sellerId));
    }

    static JSONObject user(long userId) {
        JSONObject user = copy(find("users", "userId", userId));
        if (user != null) {
            user.remove("token");
        }
        return user;
    }

    /** A product as the app's ProductBase: with its seller. */
    static JSONObject product(JSONObject item) {
        JSONObject out = copy(item);
        out.put("seller", seller(item.getLongValue("sellerId")));
        // The app's ProductBase holds the cover as a Picture and the seller's account as user.
        if (item.get("coverImage") instanceof String) {
            JSONObject cover = new JSONObject();
            cover.put("url", item.getString("coverImage"));
            out.put("coverImage", cover);
            // the rows read the cover list: a square cover, then a 3:4 one
            JSONArray covers = new JSONArray();
            for (int width : new int[]{800, 600}) {
                JSONObject picture = new JSONObject();
                picture.put("url", item.getString("coverImage"));
                picture.put("width", width);
                picture.put("height", 800);
                covers.add(picture);
            }
            out.putIfAbsent("coverImageListNew", covers);
        }
        if (!out.containsKey("user")) {
            JSONObject account = new JSONObject();
            account.put("sellerId", item.getLongValue("sellerId"));
            out.put("user", account);
        }
        out.put("isCollected", isFavourite("product", item.getLongValue("productId")) ? 1 : 0);
        // the detail reads the content: its summary groups (none unless stored), work info and the prices
        JSONObject content = out.containsKey("content") ? out.getJSONObject("content").clone() : new JSONObject();
        content.putIfAbsent("workInfo", new JSONObject());
        content.putIfAbsent("setParam", new JSONArray());
        JSONObject price = new JSONObject();
        price.put("priceSale", item.getIntValue("price"));
        price.put("priceRent", item.getIntValue("rentPrice"));
        content.putIfAbsent("workPrice", price);
        out.put("content", content);
        // a single product's row shows its sale price as buyingPrice
        out.putIfAbsent("buyingPrice", item.getIntValue("price"));
        return out;
    }

    static JSONArray products(List<JSONObject> items) {
        JSONArray out = new JSONArray();
        for (JSONObject item : items) {
            out.add(product(item));
        }
        return out;
    }

    /** An article (or evaluation) as the app's ArticleBase: with its author and seller. */
    static JSONObject article(JSONObject item) {
        JSONObject out = copy(item);
        JSONObject author = user(item.getLongValue("userId"));
        out.put("user", author);
        if (author != null) {
            out.put("nickName", author.getString("nickName"));
            out.put("headImage", author.getString("headImage"));
        }
        JSONObject seller = seller(item.getLongValue("sellerId"));
        JSONArray sellers = new JSONArray();
        if (seller != null) {
            sellers.add(seller);
        }
        out.put("sellerList", sellers);
        JSONArray pictures = item.getJSONArray("pictures");
        out.put("pictureCount", pictures == null ? 0 : pictures.size());
        if (pictures != null) {
            out.put("diaryCoverImageList", pictures);
        }
        out.put("isCollected", isFavourite("article", item.getLongValue("articleId")) ? 1 : 0);
        JSONObject related = find("products", "productId", item.getLongValue("productId"));
        if (related != null) {
            out.put("articleProduct", product(related));
        }
        return out;
    }

    static JSONArray articles(List<JSONObject> items) {
        JSONArray out = new JSONArray();
        for (JSONObject item : items) {
            out.add(article(item));
        }
        return out;
    }

    static JSONObject recItem(String title, String image) {
        JSONObject item = new JSONObject();
        item.put("title", title);
        item.put("image", image);
        return item;
    }

    static JSONArray banners(String place, long locationId) {
        JSONArray out = new JSONArray();
        for (JSONObject banner : all("banners")) {
            long at = banner.getLongValue("locationId");
            if (place.equals(banner.getString("place")) && (at == 0 || locationId <= 1 || at == locationId)) {
                out.add(banner);
            }
        }
        return out;
    }

    /** The logged-in user of the request, or null. */
    static JSONObject currentUser(Req r) {
        Long userId = r.token == null ? null : sessions.get(r.token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** Whether the user of the call being answered keeps the object of that type as a favourite. */
    static boolean isFavourite(String type, long objectId) {
        JSONObject user = viewer == null ? null : currentUser(viewer);
        for (JSONObject fav : all("favourites")) {
            if (user != null && fav.getLongValue("userId") == user.getLongValue("userId")
                    && type.equals(fav.getString("type")) && fav.getLongValue("objectId") == objectId) {
                return true;
            }
        }
        return false;
    }

    /** Keeps a record of what the app sent under {@code name}, with an id and the time. */
    static JSONObject record(String name, Req r) {
        JSONObject item = new JSONObject(true);
        item.put("id", ++nextId);
        item.put("createTime", System.currentTimeMillis());
        JSONObject user = currentUser(r);
        if (user != null) {
            item.put("userId", user.getLongValue("userId"));
        }
        item.putAll(r.p);
        item.remove("token");
        list(name).add(item);
        System.out.println("[backend] " + name + " <- " + JSON.toJSONString(item));
        return item;
    }

    static JSONObject nearestCity(double longitude, double latitude) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JSONObject city : all("cities")) {
            if (city.getIntValue("level") != 2) {
                continue;
            }
            double dx = city.getDoubleValue("longitude") - longitude;
            double dy = city.getDoubleValue("latitude") - latitude;
            double distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return copy(best);
    }

    static JSONObject login(JSONObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(token, user.getLongValue("userId"));
        JSONObject u = copy(user);
        u.put("token", token);
        JSONObject resp = new JSONObject();
        resp.put("token", token);
        resp.put("user", u);
        return resp;
    }

    /** Checks the SMS code issued to the phone and returns (or makes) that phone's user. */
    static JSONObject userByCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            throw new ApiError(1, "验证码错误");
        }
        codes.remove(phone);
        JSONObject user = find("users", "phone", phone);
        if (user == null) {
            user = new JSONObject(true);
            user.put("userId", ++nextId);
            user.put("phone", phone);
            user.put("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.put("userType", 0);
            list("users").add(user);
        }
        return user;
    }

    /** Lunch and dinner bookings of a month, as the app's PlaceCalendarData. */
    static JSONObject calendar(long sellerId, long guid, int year, int month) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        JSONArray lunch = new JSONArray();
        JSONArray dinner = new JSONArray();
        Map<String, JSONObject> days = new TreeMap<>();
        for (JSONObject booking : all("calendar")) {
            if (booking.getLongValue("sellerId") != sellerId || guid > 0 && booking.getLongValue("guid") != guid) {
                continue;
            }
            cal.setTimeInMillis(booking.getLongValue("dayTime"));
            if (year > 0 && (cal.get(Calendar.YEAR) != year || cal.get(Calendar.MONTH) + 1 != month)) {
                continue;
            }
            int type = booking.getIntValue("orderType");
            String key = type + ":" + booking.getLongValue("dayTime");
            JSONObject day = days.get(key);
            if (day == null) {
                day = new JSONObject();
                day.put("dayTime", booking.getLongValue("dayTime"));
                day.put("orderType", type);
                day.put("itemIds", new JSONArray());
                days.put(key, day);
                (type == 2 ? dinner : lunch).add(day);
            }
            day.getJSONArray("itemIds").add(booking.getLongValue("guid"));
        }
        JSONObject out = new JSONObject();
        out.put("lunch", lunch);
        out.put("dinner", dinner);
        return out;
    }

    static JSONObject dataObject() {
        return data;
    }

    static Map<String, Long> sessionMap() {
        return sessions;
    }

    static long newId() {
        return ++nextId;
    }

    /** A new 6-digit SMS code for the phone (the one before it stops counting). */
    static String issueCode(String phone) {
        // Six digits without a leading zero: the old login API carries the code as an int.
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    /* ---------------- routes ---------------- */

    private static void defineRoutes() {
        routes.clear();
        ServerRoutes.define(routes);
        ContentRoutes.define(routes);
        TabsRoutes.define(routes);
        PlaceRoutes.define(routes);
        SellerRoutes.define(routes);
        ProductRoutes.define(routes);
        CandyRoutes.define(routes);
        LoginRoutes.define(routes);
        OldSpaceRoutes.define(routes);
    }
}

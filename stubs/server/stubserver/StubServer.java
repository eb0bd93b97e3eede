// Stand-in replacement of the shop backend (the real one cannot be had here): serves the endpoints
// the app calls, computed from the request and stubs/server/data.json, with the JDK's HttpServer and Gson.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    /** SMS codes per mobile number, shared so tests can read them through codeFor. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern COLOUR = Pattern.compile("_([0-9a-fA-F]{6})$");

    private final HttpServer server;
    private final JsonObject data;
    private final String baseUrl;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();   // mobile -> user
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();  // token -> user
    private final Map<String, int[]> popupStats = new ConcurrentHashMap<>();  // popupId -> {shown, clicked}
    private final AtomicInteger nextUserId = new AtomicInteger(10001);

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this mobile number and not yet used, or null. */
    public static String codeFor(String mobile) {
        return CODES.get(mobile);
    }

    /** {shown, clicked} counts the app reported for this popup (for tests). */
    public int[] popupStats(String popupId) {
        return popupStats.getOrDefault(popupId, new int[2]);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8808);
        System.out.println("stub shop server at " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("static/")) {
                sendStatic(ex, path.substring(7));
            } else if (path.startsWith("h5/") || path.startsWith("client/")) {
                sendPage(ex, path);
            } else {
                JsonObject reply = new JsonObject();
                try {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                    JsonElement result = route(path, q, body, tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token"))));
                    reply.addProperty("code", 200);
                    reply.addProperty("message", "ok");
                    reply.add("data", absolute(result == null ? JsonNull.INSTANCE : result));
                } catch (Fail f) {
                    reply.addProperty("code", f.code);
                    reply.addProperty("message", f.getMessage());
                    reply.add("data", JsonNull.INSTANCE);
                }
                send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> q, JsonObject body, JsonObject user) {
        switch (path) {
            case "account/sendCode": {
                String mobile = q.get("mobileNumber");
                if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                CODES.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return new JsonPrimitive("验证码已发送");
            }
            case "account/login/code": {
                String mobile = q.get("mobileNumber"), code = q.get("code");
                if (code == null || !CODES.remove(mobile == null ? "" : mobile, code)) throw new Fail(400, "验证码错误");
                return login(mobile);
            }
            case "account/login": {
                JsonElement mobile = data.getAsJsonObject("cids").get(String.valueOf(q.get("cid")));
                if (mobile == null) throw new Fail(400, "一键登录失败");
                return login(mobile.getAsString());
            }
            case "app/config": {
                JsonArray tabs = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("tabs")) {
                    JsonObject tab = e.getAsJsonObject().deepCopy();
                    JsonArray icons = new JsonArray();
                    JsonArray names = tab.getAsJsonArray("icons");
                    for (int i = 0; i < names.size(); i++) {
                        JsonObject icon = new JsonObject();
                        icon.add("url", names.get(i));
                        icon.addProperty("type", i);
                        icons.add(icon);
                    }
                    tab.add("icons", icons);
                    tabs.add(tab);
                }
                JsonObject config = new JsonObject();
                config.add("tabs", tabs);
                return config;
            }
            case "app/upgrade":
                return data.get("version");
            case "page/home": {
                JsonObject home = data.getAsJsonObject("home").deepCopy();
                for (JsonElement e : home.getAsJsonArray("modelList")) {
                    JsonObject module = e.getAsJsonObject();
                    JsonElement ids = module.remove("productIds");
                    if (ids != null) {
                        JsonArray list = new JsonArray();
                        for (JsonElement id : ids.getAsJsonArray()) list.add(product(find(id.getAsString()), false));
                        module.add("productList", list);
                    }
                }
                return home;
            }
            case "adgg/zone/items/list": {
                JsonElement zone = data.getAsJsonObject("zones").get(String.valueOf(q.get("code")));
                return zone == null ? new JsonArray() : zone;
            }
            case "popup/list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("popups")) {
                    if (e.getAsJsonObject().get("page").getAsString().equals(q.get("page"))) list.add(e);
                }
                return list;
            }
            case "popup/statistics": {
                String id = q.get("popupId"), type = q.get("type");
                boolean known = false;
                for (JsonElement e : data.getAsJsonArray("popups")) known |= e.getAsJsonObject().get("popupId").getAsString().equals(id);
                if (!known || !("1".equals(type) || "2".equals(type))) throw new Fail(400, "弹窗不存在");
                int[] counts = popupStats.computeIfAbsent(id, k -> new int[2]);
                synchronized (counts) {
                    counts[Integer.parseInt(type) - 1]++;
                    JsonObject o = new JsonObject();
                    o.addProperty("popupId", id);
                    o.addProperty("shown", counts[0]);
                    o.addProperty("clicked", counts[1]);
                    return o;
                }
            }
            case "tk/product/channel/list": {
                JsonArray list = new JsonArray();
                list.add(channel(0, "全部"));
                for (JsonElement e : data.getAsJsonArray("platforms")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("parentId").isJsonNull()) list.add(channel(p.get("externalType").getAsInt(), p.get("desc").getAsString()));
                }
                return list;
            }
            case "tk/product/search": {
                JsonObject params = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
                String keyword = str(params, "keyword").trim().toLowerCase(Locale.ROOT);
                if (keyword.isEmpty()) throw new Fail(400, "请输入搜索关键词");
                int channel = params.has("externalType") ? params.get("externalType").getAsInt() : 0;
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("products")) {
                    JsonObject p = e.getAsJsonObject();
                    String text = (str(p, "name") + " " + str(p, "shopName")).toLowerCase(Locale.ROOT);
                    boolean all = true;
                    for (String term : keyword.split("\\s+")) all &= text.contains(term);
                    int type = p.get("externalType").getAsInt();
                    JsonElement parent = platform(type).get("parentId");
                    boolean inChannel = channel == 0 || type == channel || (!parent.isJsonNull() && parent.getAsInt() == channel);
                    if ((all || keyword.equals(str(p, "productId"))) && inChannel) found.add(p);
                }
                Comparator<JsonObject> byPrice = Comparator.comparing(this::couponPrice);
                Comparator<JsonObject> byVolume = Comparator.comparingInt(p -> p.get("volume").getAsInt());
                int sort = params.has("sortType") ? params.get("sortType").getAsInt() : 0;
                if (sort == 1) found.sort(byPrice.reversed());
                if (sort == 2) found.sort(byPrice);
                if (sort == 3) found.sort(byVolume.reversed());
                if (sort == 4) found.sort(byVolume);
                return page(found, body, keyword);
            }
            case "tk/product/like": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("products")) all.add(e.getAsJsonObject());
                all.sort(Comparator.comparingInt((JsonObject p) -> p.get("volume").getAsInt()).reversed());
                return page(all, body, null);
            }
            case "tk/product/match": {
                String content = String.valueOf(q.get("content"));
                for (JsonElement e : data.getAsJsonArray("products")) {
                    JsonObject p = e.getAsJsonObject();
                    if (content.contains(str(p, "name")) || content.contains("h5/item/" + str(p, "productId")) || content.contains(tkl(p))) {
                        return product(p, true);
                    }
                }
                return null;
            }
            case "account/info": {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"userId", "mobileNumber", "nickName", "image"}) o.add(k, need(user).get(k));
                return o;
            }
            case "coin/info": {
                int amount = 0;
                for (Map.Entry<String, JsonElement> e : need(user).getAsJsonObject("coins").entrySet()) amount += e.getValue().getAsInt();
                JsonElement today = user.getAsJsonObject("coins").get(today());
                JsonObject o = new JsonObject();
                o.addProperty("amount", amount);
                o.addProperty("todayAmount", today == null ? 0 : today.getAsInt());
                o.addProperty("accAmount", amount);
                return o;
            }
            case "wealth/info": {
                Map<String, BigDecimal> sums = new HashMap<>();
                BigDecimal unconditional = BigDecimal.ZERO;
                for (JsonElement e : need(user).getAsJsonArray("rebates")) {
                    JsonObject r = e.getAsJsonObject();
                    BigDecimal amount = new BigDecimal(str(r, "amount"));
                    sums.merge(str(r, "status"), amount, BigDecimal::add);
                    if (r.has("unconditional") && r.get("unconditional").getAsBoolean()) unconditional = unconditional.add(amount);
                }
                JsonObject o = new JsonObject();
                o.addProperty("outStandAmount", money(sums.getOrDefault("pending", BigDecimal.ZERO)));
                o.addProperty("balance", money(sums.getOrDefault("settled", BigDecimal.ZERO)));
                o.addProperty("extractingAmount", money(sums.getOrDefault("withdrawing", BigDecimal.ZERO)));
                o.addProperty("extractAmount", money(sums.getOrDefault("withdrawn", BigDecimal.ZERO)));
                o.addProperty("unconditionalBalance", money(unconditional));
                return o;
            }
            case "saas/order/list": {
                int[] counts = new int[5];
                for (JsonElement e : need(user).getAsJsonArray("brandOrders")) counts[e.getAsInt() / 1000]++;
                JsonObject o = data.getAsJsonObject("saasOrder").deepCopy();
                o.addProperty("createdOrderNum", counts[1]);
                o.addProperty("reviewOrderNum", counts[2]);
                o.addProperty("sendGoodsOrderNum", counts[3]);
                o.addProperty("refundNum", counts[4]);
                return o;
            }
            case "saas/home":
                need(user);
                return data.get("saasHomeUrl");
            case "special/config/detail": {
                JsonElement special = data.getAsJsonObject("specials").get(String.valueOf(q.get("specialActivityId")));
                if (special == null) throw new Fail(404, "专题不存在");
                return special;
            }
            case "rebate/brand/list":
                return data.get("brands");
            case "rebate/platform/list":
                return data.get("rebatePlatforms");
            case "chain": {
                need(user);
                JsonObject p = find(str(body, "displayId"));
                JsonObject link = new JsonObject();
                if (p != null) {
                    JsonElement scheme = platform(p.get("externalType").getAsInt()).get("scheme");
                    link.add("externalType", p.get("externalType"));
                    link.addProperty("link", "h5/item/" + str(p, "productId") + "?uid=" + str(user, "userId"));
                    link.addProperty("schemeUrl", scheme.isJsonNull() ? null : scheme.getAsString() + str(p, "productId"));
                    link.addProperty("tkl", tkl(p));
                } else if (!str(body, "displayUrl").isEmpty()) {
                    link.addProperty("externalType", body.has("externalType") ? body.get("externalType").getAsInt() : 0);
                    link.addProperty("link", str(body, "displayUrl"));
                } else {
                    throw new Fail(404, "商品不存在");
                }
                return link;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonObject login(String mobile) {
        JsonObject user = users.computeIfAbsent(mobile, m -> {
            JsonObject u = data.getAsJsonObject("newUser").deepCopy();
            u.addProperty("userId", String.valueOf(nextUserId.getAndIncrement()));
            u.addProperty("mobileNumber", m);
            u.addProperty("nickName", "用户" + m.substring(m.length() - 4));
            u.addProperty("kefuPassword", UUID.randomUUID().toString());
            u.add("coins", new JsonObject());
            return u;
        });
        synchronized (user) {
            // 每天首次登录送金币
            if (!user.getAsJsonObject("coins").has(today())) user.getAsJsonObject("coins").add(today(), user.get("loginCoins"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        for (String k : new String[]{"mobileNumber", "userId", "nickName", "image", "kefuPassword"}) info.add(k, user.get(k));
        return info;
    }

    private static JsonObject need(JsonObject user) {
        if (user == null) throw new Fail(401, "请先登录");
        return user;
    }

    private JsonArray page(List<JsonObject> list, JsonObject body, String keyword) {
        int index = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (index - 1) * size); i < Math.min(list.size(), index * size); i++) {
            JsonObject p = list.get(i);
            out.add(product(p, keyword != null && (keyword.equals(str(p, "productId")) || keyword.equalsIgnoreCase(str(p, "name")))));
        }
        return out;
    }

    /** The ProductModel the app reads, with the prices computed from price, coupon and commission. */
    private JsonObject product(JsonObject p, boolean matched) {
        if (p == null) throw new Fail(500, "商品数据有误");
        JsonObject platform = platform(p.get("externalType").getAsInt());
        BigDecimal couponPrice = couponPrice(p);
        BigDecimal rebate = couponPrice.multiply(p.get("commissionRate").getAsBigDecimal())
                .multiply(data.get("rebateShare").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        JsonObject o = new JsonObject();
        o.add("productId", p.get("productId"));
        o.add("productName", p.get("name"));
        o.add("image", p.get("image"));
        o.add("externalType", p.get("externalType"));
        o.add("externalTypeDesc", platform.get("desc"));
        o.add("externalTextIcon", platform.get("icon"));
        o.add("shopName", p.get("shopName"));
        o.addProperty("couponAmount", money(new BigDecimal(str(p, "couponAmount"))));
        o.addProperty("couponPrice", money(couponPrice));
        o.addProperty("underlinePrice", money(new BigDecimal(str(p, "price"))));
        o.addProperty("rebateAmount", money(rebate));
        o.add("volume", p.get("volume"));
        o.addProperty("isMatched", matched);
        o.addProperty("matched", matched);
        return o;
    }

    private BigDecimal couponPrice(JsonObject p) {
        return new BigDecimal(str(p, "price")).subtract(new BigDecimal(str(p, "couponAmount"))).max(BigDecimal.ZERO);
    }

    private static String money(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static String tkl(JsonObject p) {
        return "￥" + str(p, "productId").toUpperCase(Locale.ROOT) + "￥";
    }

    private JsonObject find(String productId) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "productId").equals(productId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject platform(int externalType) {
        for (JsonElement e : data.getAsJsonArray("platforms")) {
            if (e.getAsJsonObject().get("externalType").getAsInt() == externalType) return e.getAsJsonObject();
        }
        throw new Fail(500, "平台数据有误");
    }

    private static JsonObject channel(int externalType, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("externalType", externalType);
        o.addProperty("externalTypeDesc", desc);
        o.add("parentId", JsonNull.INSTANCE);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
    }

    /** Copies the element, turning the server-relative names static/... and h5/... into absolute URLs. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("static/") || s.startsWith("h5/") ? new JsonPrimitive(baseUrl + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), absolute(x.getValue()));
            return o;
        }
        return e;
    }

    /** A solid-colour PNG (colour from a trailing _rrggbb in the name, else from its hash), or a tiny fake APK. */
    private void sendStatic(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".apk")) {
            byte[] apk = new byte[22];  // an empty zip archive
            apk[0] = 'P';
            apk[1] = 'K';
            apk[2] = 5;
            apk[3] = 6;
            send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher m = COLOUR.matcher(name.substring(0, name.length() - 4));
        int rgb = m.find() ? Integer.parseInt(m.group(1), 16) : name.hashCode() & 0xFFFFFF;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** Tiny H5 page for the URLs the data points here; a product page shows the product name. */
    private void sendPage(HttpExchange ex, String path) throws IOException {
        JsonObject p = path.startsWith("h5/item/") ? find(path.substring(8)) : null;
        String title = (p != null ? str(p, "name") : path).replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}

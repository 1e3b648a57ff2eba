/*
 * A small working stand-in for the app's own API server, which is not available here. It answers
 * the endpoints of net/ApiService under /api/v1/ in BaseResponse's envelope
 * ({"code":200,"msg":"ok","data":...}; failures carry code 400/401 and a Chinese msg), from the
 * plain data file stubs/data/api.json, and serves the placeholder files of stubs/files/ under
 * /files/. The SMS gateway is not here either: codes are logged instead of sent. Payment is a
 * billing service: pay only records orders, and a user becomes VIP only through setVip.
 */
package com.rallalio.stubapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Hands the app payment orders that only look like WeChat Pay and Alipay ones. The app id, partner
 * id and product fields are fixed values. Each sign is an unkeyed SHA-256 hex of the other fields,
 * not the merchant-keyed signature those payment services check.
 */
public class StubApiServer {

    static final int PAGE_SIZE = 4;
    /** stubs/ of the repository; the server runs from the repository root (mvn exec:java, tests). */
    private static final Path DIR = Paths.get(System.getProperty("user.dir"), "stubs");
    private static final Map<String, String> CONTENT_TYPES = Map.of("png", "image/png", "mp4", "video/mp4",
            "mp3", "audio/mpeg", "html", "text/html; charset=utf-8");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final int port;
    private final JsonObject data;
    /** Codes issued by sms and not yet used, by mobile. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<String> orders = new ArrayList<>();
    private int nextUserId = 1;
    private int clicks;
    /** List pages after this one answer with a server error, as a failing connection would. */
    private volatile int failAfterPage = Integer.MAX_VALUE;
    private HttpServer server;
    private ExecutorService executor;
    /** http://127.0.0.1:<bound port>, the base of every URL handed out. */
    private String root;

    private static class User {
        int id;
        String mobile;
        String token;
        /** Epoch seconds; 0 when never VIP. */
        long vipDue;
    }

    /** A failure answer: envelope code and message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public StubApiServer(int port) {
        this.port = port;
        try (Reader reader = Files.newBufferedReader(DIR.resolve("data/api.json"), UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/v1/", this::api);
        server.createContext("/files/", this::file);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The code sms issued for this mobile and login has not used yet; null when none. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized int clickCount() {
        return clicks;
    }

    /** Orders recorded by pay, each "uid:vip:pay_type:amount". */
    public synchronized List<String> orders() {
        return new ArrayList<>(orders);
    }

    /**
     * Makes the user with this mobile (or access token) VIP until one year from now, or not VIP.
     * A mobile nobody has logged in with yet gets its user created.
     */
    public synchronized void setVip(String mobileOrToken, boolean vip) {
        User user = usersByToken.containsKey(mobileOrToken) ? usersByToken.get(mobileOrToken) : user(mobileOrToken);
        user.vipDue = vip ? ZonedDateTime.now().plusYears(1).toEpochSecond() : 0;
    }

    /** List pages after this one fail from now on; Integer.MAX_VALUE serves them all again. */
    public void failPagesAfter(int page) {
        failAfterPage = page;
    }

    /** Serves the ad as this type from now on: 1 links to a page here, 2 names an app package. */
    public synchronized void setAdType(int type) {
        data.getAsJsonObject("ad").addProperty("type", type);
    }

    private void api(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring("/api/v1/".length());
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object answer = answer(endpoint, form(ex), ex.getRequestHeaders().getFirst("token"));
            if (answer == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            reply.putAll(map("code", 200, "msg", "ok", "data", answer));
        } catch (Fail fail) {
            // No data on failures: an empty array would not parse as the endpoint's object type.
            reply.putAll(map("code", fail.code, "msg", fail.getMessage()));
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
    }

    private Object answer(String endpoint, Map<String, String> form, String token) {
        switch (endpoint) {
            case "video-footage-class": return map("info", data.getAsJsonObject("video").get("categories"));
            case "yinping-class": return map("info", data.getAsJsonObject("audio").get("categories"));
            case "wenan-class": return map("info", data.getAsJsonObject("text").get("categories"));
            case "video-footage-list": return page("video", form, "class_id");
            case "yinping-list": return page("audio", form, "class_id");
            case "wenan-list": return map("info", page("text", form, "pid"));
            case "sms": return sms(form.get("mobile"));
            case "mobile-login": return login(form.get("mobile"), form.get("code"));
            case "user-info": return userInfo(loggedIn(token));
            case "get-agreement":
                return map("user_agreement", url(text("user_agreement")), "privacy_policy", url(text("privacy_policy")));
            case "get-customer-service": return map("info", text("customer_service"));
            case "advertising": return ad();
            case "advertising-statistical":
                synchronized (this) {
                    clicks++;
                }
                return new ArrayList<>();
            case "get-pay-config": return map("info", data.get("pay_plans"));
            case "pay": return pay(loggedIn(token), form);
            default: return null;
        }
    }

    /** One page of a section's items in one category: current_page, last_page, data. */
    private Map<String, Object> page(String section, Map<String, String> form, String categoryField) {
        int page = number(form, "page");
        int category = number(form, categoryField);
        JsonObject sectionData = data.getAsJsonObject(section);
        boolean known = false;
        for (JsonElement c : sectionData.getAsJsonArray("categories")) {
            known |= c.getAsJsonObject().get("id").getAsInt() == category;
        }
        if (!known) throw new Fail(400, "分类不存在");
        if (page < 1) throw new Fail(400, "参数错误");
        if (page > failAfterPage) throw new Fail(500, "服务器异常");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : sectionData.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("category").getAsInt() != category) continue;
            Map<String, Object> m = map("id", item.get("id").getAsInt(), "title", item.get("title").getAsString(),
                    "url", url(item.get("file").getAsString()));
            if (item.has("image")) m.put("image", url(item.get("image").getAsString()));
            items.add(m);
        }
        int lastPage = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = (int) Math.min(items.size(), (page - 1L) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        return map("current_page", page, "last_page", lastPage, "data", new ArrayList<>(items.subList(from, to)));
    }

    private synchronized Object sms(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail(400, "请输入正确手机号");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println("[StubApiServer] SMS code for " + mobile + ": " + code);
        return new ArrayList<>();
    }

    private synchronized Object login(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) throw new Fail(400, "验证码错误");
        codes.remove(mobile);
        User user = user(mobile);
        return map("access_token", user.token, "client", map("id", user.id, "is_vip", isVip(user) ? 1 : 0));
    }

    /** Finds or creates the user of this mobile. */
    private User user(String mobile) {
        return usersByMobile.computeIfAbsent(mobile, m -> {
            User user = new User();
            user.id = nextUserId++;
            user.mobile = m;
            user.token = UUID.randomUUID().toString();
            usersByToken.put(user.token, user);
            return user;
        });
    }

    private synchronized User loggedIn(String token) {
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) throw new Fail(401, "请先登录");
        return user;
    }

    private boolean isVip(User user) {
        return user.vipDue > Instant.now().getEpochSecond();
    }

    private synchronized Object userInfo(User user) {
        boolean vip = isVip(user);
        String dueText = vip ? DateTimeFormatter.ofPattern("yyyy-MM-dd")
                .format(Instant.ofEpochSecond(user.vipDue).atZone(ZoneId.systemDefault())) : "";
        return map("id", user.id, "username", "用户" + user.mobile.substring(Math.max(0, user.mobile.length() - 4)),
                "avatar", url(text("avatar")), "is_vip", vip ? 1 : 0, "vip_due_time", vip ? user.vipDue : 0L,
                "vip_due_time_text", dueText, "customer_service", text("customer_service"));
    }

    private synchronized Object ad() {
        JsonObject ad = data.getAsJsonObject("ad");
        int type = ad.get("type").getAsInt();
        // Type 1 links to a page this server serves; type 2's url is an app package id.
        String url = type == 1 ? url(ad.get("url").getAsString()) : ad.get("url").getAsString();
        return map("info", map("type", type, "url", url, "image", url(ad.get("image").getAsString()),
                "image_banner", url(ad.get("image_banner").getAsString()),
                "image_home", url(ad.get("image_home").getAsString())));
    }

    private synchronized Object pay(User user, Map<String, String> form) {
        String payType = form.get("pay_type");
        String amount = form.get("amount");
        if (!"wechat".equals(payType) && !"alipay".equals(payType)) throw new Fail(400, "不支持的支付方式");
        int vip = number(form, "vip");
        JsonObject plan = null;
        for (JsonElement e : data.getAsJsonArray("pay_plans")) {
            if (e.getAsJsonObject().get("vip").getAsInt() == vip) plan = e.getAsJsonObject();
        }
        if (plan == null) throw new Fail(400, "会员套餐不存在");
        if (!plan.get(payType + "_amount").getAsString().equals(amount)) throw new Fail(400, "订单金额错误");
        orders.add(user.id + ":" + vip + ":" + payType + ":" + amount);
        String orderNo = System.currentTimeMillis() + String.format("%06d", random.nextInt(1000000));
        String timestamp = String.valueOf(Instant.now().getEpochSecond());
        if (payType.equals("wechat")) {
            // WeChat Pay's APP parameters are signed with the merchant key (MD5 or HMAC-SHA256,
            // uppercase hex) over the keys in ASCII order. This stub hashes the fields in
            // insertion order, with no key, as lowercase hex.
            Map<String, Object> order = map("appid", "wx00000000stub0001", "partnerid", "1900000001",
                    "prepayid", "wx" + orderNo, "package", "Sign=WXPay",
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", timestamp);
            StringBuilder signed = new StringBuilder();
            order.forEach((k, v) -> signed.append(signed.length() == 0 ? "" : "&").append(k).append('=').append(v));
            order.put("sign", sha256(signed.toString()));
            return order;
        }
        String bizContent = gson.toJson(map("out_trade_no", orderNo, "total_amount", amount,
                "subject", plan.get("title").getAsString(), "product_code", "QUICK_MSECURITY_PAY"));
        // With sign_type=RSA2, Alipay expects a base64 RSA signature made with the merchant's
        // private key. The sign appended below is only a SHA-256 hex of this string.
        String orderString = "app_id=2021000000000001&biz_content=" + URLEncoder.encode(bizContent, UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + timestamp + "&version=1.0";
        return map("order_string", orderString + "&sign=" + sha256(orderString));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path path = DIR.resolve("files").resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = Files.readAllBytes(path);
        String type = CONTENT_TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        send(ex, 200, type, body);
    }

    /** Query and form-urlencoded body fields together. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String part : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    private static int number(Map<String, String> form, String field) {
        try {
            return Integer.parseInt(form.get(field).trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "参数错误");
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String text(String key) {
        return data.get(key).getAsString();
    }

    private String url(String fileName) {
        return root + "/files/" + fileName;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubApiServer server = new StubApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Stub API server (stand-in for the app's API server) listening on " + server.root
                + "/api/v1/ and " + server.root + "/files/, data from " + DIR);
        Thread.currentThread().join();
    }
}

// Stand-in for the app's server (cloudservice/api/app) and, through the same address, the WeChat
// sign-in endpoints: a small HTTP server on 127.0.0.1 that keeps its users, verification codes,
// tokens, devices, data points and daily records in memory and answers every endpoint the app calls
// in the app's reply wrapper. No device is commanded. Start it with `new AppServerStub(0).start()`
// and point the app at it with the system property phnix.server=<baseUrl()>.
package stubs.server;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AppServerStub {

    static final String API = "/cloudservice/api/app/";
    static final String FILES = "/cloudservice/files/";

    /** Error codes the app knows: 100010 unregistered, 100011 exists. The others are the stand-in's. */
    static final int UNREGISTERED = 100010, EXISTS = 100011, WRONG_PASSWORD = 100012, BAD_CODE = 100013,
            NOT_LOGGED_IN = 100014, NO_DEVICE = 100015, BAD_REQUEST = 100016;

    public static class User {
        public String id, phone, email, thirdId, password, nickName = "", sex = "", birthday = "", address = "", img = "";
    }

    public static class Device {
        public String code, name, nickName, type, online = "1";
    }

    private final Random random = new Random();
    private final HttpServer server;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Map<String, Device>> devices = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> dataPoints = new ConcurrentHashMap<>();
    public final Map<String, Map<String, TreeMap<String, String>>> dailyRecords = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<String> adverts = new ArrayList<>();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    /** Every request path the stand-in answered, in order, with its body. */
    public final List<String> log = new ArrayList<>();

    public AppServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        for (int i = 0; i < 3; i++) {
            String name = "advert" + (i + 1) + ".png";
            files.put(name, solidPng(new Color[]{Color.ORANGE, Color.CYAN, Color.PINK}[i]));
            adverts.add(FILES + name);
        }
    }

    public AppServerStub start() {
        server.start();
        return this;
    }

    /** The address to give the app as phnix.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A day's record of a data point (energy, COP...), as the device side would report it. */
    public void recordDaily(String deviceCode, String protocolCode, String date, String value) {
        dailyRecords.computeIfAbsent(deviceCode, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(protocolCode, k -> new TreeMap<>()).put(date, value);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        synchronized (log) {
            log.add(path + " " + new String(body, StandardCharsets.UTF_8));
        }
        try {
            if (path.startsWith(FILES)) {
                byte[] file = files.get(path.substring(FILES.length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
            } else if (path.startsWith("/sns/")) {
                send(ex, 200, wechat(path, query(ex.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (path.startsWith(API)) {
                JsonElement reply;
                try {
                    reply = ok(api(path.substring(API.length()), ex, body));
                } catch (Failure f) {
                    reply = f instanceof Raw ? ((Raw) f).reply : fail(f.code, f.getMessage());
                }
                send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(ex, 404, new byte[0], "text/plain");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonElement api(String endpoint, HttpExchange ex, byte[] body) {
        JsonObject req = body.length > 0 && endpoint.endsWith(".json") && !endpoint.equals("user/uploadImg.json")
                ? new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (endpoint) {
            case "user/checkUserIsHad.json": {
                // The app reads error_code: "0" when the account is free, "-1" when it exists.
                User u = userByAccount(account(req));
                JsonObject r = fail(u == null ? 0 : -1, u == null ? "free" : "exists");
                r.addProperty("is_reuslt_suc", true);
                throw new Raw(r);
            }
            case "user/getCode.json": {
                String account = account(req);
                if (account == null) throw new Failure(BAD_REQUEST, "no account");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(account, code);
                System.out.println("AppServerStub: verification code for " + account + " is " + code);
                return message("code sent");
            }
            case "user/createUser.json": {
                JsonObject u = req.getAsJsonObject("user");
                String account = account(u);
                checkCode(account, str(u, "code"));
                User user = userByAccount(account);
                if (user != null && !"3".equals(str(u, "type"))) throw new Failure(EXISTS, "account exists");
                if (user == null) {
                    user = new User();
                    user.id = String.valueOf(users.size() + 1);
                    user.phone = str(u, "phone");
                    user.email = str(u, "email");
                    users.put(user.id, user);
                }
                if (str(u, "password") != null) user.password = str(u, "password");
                if (str(u, "third_id") != null) user.thirdId = str(u, "third_id");
                codes.remove(account);
                return null;
            }
            case "user/findPassword.json": {
                String account = account(req);
                User user = userByAccount(account);
                if (user == null) throw new Failure(UNREGISTERED, "account unregistered");
                checkCode(account, str(req, "code"));
                user.password = str(req, "new_password");
                codes.remove(account);
                return null;
            }
            case "user/login.json": {
                String name = str(req, "user_name");
                User user = "3".equals(str(req, "type")) ? userByThirdId(name) : userByAccount(name);
                if (user == null) throw new Failure(UNREGISTERED, "account unregistered");
                if (!"3".equals(str(req, "type")) && (user.password == null || !user.password.equals(str(req, "password")))) {
                    throw new Failure(WRONG_PASSWORD, "wrong password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.id);
                JsonObject r = new JsonObject();
                r.addProperty("user_id", user.id);
                r.addProperty("x-token", token);
                return r;
            }
            case "user/checkThirdId.json": {
                // Succeeds when the third id is free.
                if (userByThirdId(str(req, "third_id")) != null) throw new Failure(EXISTS, "third id bound");
                return null;
            }
            case "other/advertising.json": {
                JsonArray list = new JsonArray();
                for (String path : adverts) {
                    list.add(object("path", "http://127.0.0.1:" + server.getAddress().getPort() + path));
                }
                return list;
            }
            default:
                break;
        }
        User user = loggedIn(ex);
        switch (endpoint) {
            case "user/getUserInfo.json": {
                JsonObject r = new JsonObject();
                r.addProperty("user_name", user.phone != null ? user.phone : user.email);
                r.addProperty("nick_name", user.nickName);
                r.addProperty("sex", user.sex);
                r.addProperty("birthday", user.birthday);
                r.addProperty("address", user.address);
                r.addProperty("phone", user.phone);
                r.addProperty("email", user.email);
                r.addProperty("img", user.img);
                return r;
            }
            case "user/updateUser.json": {
                JsonObject u = req.getAsJsonObject("user");
                if (u == null) throw new Failure(BAD_REQUEST, "no user");
                if (str(u, "nick_name") != null) user.nickName = str(u, "nick_name");
                if (str(u, "sex") != null) user.sex = str(u, "sex");
                if (str(u, "birthday") != null) user.birthday = str(u, "birthday");
                if (str(u, "address") != null) user.address = str(u, "address");
                if (str(u, "img") != null) user.img = str(u, "img");
                return null;
            }
            case "user/updatePassword.json": {
                if (user.password == null || !user.password.equals(str(req, "old_password"))) {
                    throw new Failure(WRONG_PASSWORD, "wrong password");
                }
                user.password = str(req, "new_password");
                return message("password changed");
            }
            case "user/uploadImg.json": {
                byte[] image = multipartPart(ex, body, "head_icon");
                if (image == null) throw new Failure(BAD_REQUEST, "no head_icon");
                String name = "avatar-" + user.id + "-" + UUID.randomUUID() + ".jpg";
                files.put(name, image);
                // The upload is the user's new head icon: getUserInfo.json returns it from now on.
                user.img = "http://127.0.0.1:" + server.getAddress().getPort() + FILES + name;
                JsonObject r = new JsonObject();
                r.addProperty("url", user.img);
                return r;
            }
            case "device/deviceList.json": {
                JsonArray list = new JsonArray();
                for (Device d : userDevices(user).values()) {
                    list.add(object("device_code", d.code, "device_name", d.name,
                            "device_nick_name", d.nickName, "device_type", d.type, "is_online", d.online));
                }
                return list;
            }
            case "device/bound.json": {
                Device d = new Device();
                d.code = str(req, "device_code");
                if (d.code == null) throw new Failure(BAD_REQUEST, "no device_code");
                d.type = str(req, "device_type");
                d.nickName = str(req, "device_nick_name");
                d.name = d.nickName;
                userDevices(user).put(d.code, d);
                return null;
            }
            case "device/unbound.json":
                if (userDevices(user).remove(str(req, "device_code")) == null) throw new Failure(NO_DEVICE, "no such device");
                return null;
            case "device/updateDevice.json":
                device(user, str(req, "device_code")).nickName = str(req, "device_nick_name");
                return null;
            case "device/control.json":
                for (JsonElement e : req.getAsJsonArray("param")) {
                    JsonObject p = e.getAsJsonObject();
                    device(user, str(p, "device_code"));
                    dataPoints.computeIfAbsent(str(p, "device_code"), k -> new ConcurrentHashMap<>())
                            .put(str(p, "protocol_code"), str(p, "value"));
                }
                return null;
            case "device/getDataByCode.json": {
                String code = str(req, "device_code");
                device(user, code);
                Map<String, String> points = dataPoints.getOrDefault(code, new HashMap<>());
                JsonArray list = new JsonArray();
                for (JsonElement e : req.getAsJsonArray("protocal_codes")) {
                    String value = points.get(e.getAsString());
                    if (value != null) {
                        list.add(object("code", e.getAsString(), "value", value));
                    }
                }
                return list;
            }
            case "device/analysis.json": {
                String code = str(req, "device_code");
                device(user, code);
                TreeMap<String, String> records = dailyRecords.getOrDefault(code, new HashMap<>())
                        .getOrDefault(str(req, "protocol_code"), new TreeMap<>());
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : records.subMap(str(req, "start_date"), true, str(req, "end_date"), true).entrySet()) {
                    list.add(object("date", e.getKey(), "value", e.getValue()));
                }
                return list;
            }
            default:
                throw new Failure(BAD_REQUEST, "unknown endpoint " + endpoint);
        }
    }

    /** /sns/oauth2/access_token exchanges a code for a token and an openid; /sns/userinfo answers for that token. */
    private JsonObject wechat(String path, Map<String, String> q) {
        JsonObject r = new JsonObject();
        if (path.equals("/sns/oauth2/access_token") && q.get("code") != null && !q.get("code").isEmpty()) {
            String openid = "openid-" + q.get("code");
            String token = UUID.randomUUID().toString();
            wxTokens.put(token, openid);
            r.addProperty("access_token", token);
            r.addProperty("openid", openid);
            r.addProperty("unionid", "union-" + q.get("code"));
            return r;
        }
        if (path.equals("/sns/userinfo") && q.get("openid") != null && q.get("openid").equals(wxTokens.get(q.get("access_token")))) {
            r.addProperty("openid", q.get("openid"));
            r.addProperty("nickname", "WeChat " + q.get("openid").substring(7));
            r.addProperty("sex", 1);
            r.addProperty("headimgurl", "http://127.0.0.1:" + server.getAddress().getPort() + adverts.get(0));
            return r;
        }
        r.addProperty("errcode", 40029);
        r.addProperty("errmsg", "invalid code");
        return r;
    }

    private User loggedIn(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("x-token");
        User user = token == null ? null : users.get(tokens.getOrDefault(token, ""));
        if (user == null) throw new Failure(NOT_LOGGED_IN, "not logged in");
        return user;
    }

    private Map<String, Device> userDevices(User user) {
        return devices.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
    }

    private Device device(User user, String code) {
        Device d = code == null ? null : userDevices(user).get(code);
        if (d == null) throw new Failure(NO_DEVICE, "no such device");
        return d;
    }

    private void checkCode(String account, String code) {
        if (account == null || code == null || !code.equals(codes.get(account))) throw new Failure(BAD_CODE, "wrong verification code");
    }

    private User userByAccount(String account) {
        for (User u : users.values()) {
            if (account != null && (account.equals(u.phone) || account.equals(u.email))) return u;
        }
        return null;
    }

    private User userByThirdId(String thirdId) {
        for (User u : users.values()) {
            if (thirdId != null && thirdId.equals(u.thirdId)) return u;
        }
        return null;
    }

    private static String account(JsonObject o) {
        return str(o, "phone") != null ? str(o, "phone") : str(o, "email");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject object(String... keysAndValues) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) r.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    private static JsonObject message(String msg) {
        return object("message", msg);
    }

    private JsonObject ok(JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", "0");
        r.addProperty("error_msg", result instanceof JsonObject && ((JsonObject) result).has("message")
                ? ((JsonObject) result).get("message").getAsString() : "success");
        r.addProperty("is_reuslt_suc", true);
        if (result != null) r.add("object_result", result);
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", String.valueOf(code));
        r.addProperty("error_msg", msg);
        r.addProperty("is_reuslt_suc", false);
        return r;
    }

    private static byte[] multipartPart(HttpExchange ex, byte[] body, String name) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                String content = part.substring(head + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] solidPng(Color color) {
        try {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (data.length > 0) out.write(data);
        }
    }

    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is, outside the ok/fail shapes. */
    static class Raw extends Failure {
        final JsonObject reply;

        Raw(JsonObject reply) {
            super(0, "");
            this.reply = reply;
        }
    }
}

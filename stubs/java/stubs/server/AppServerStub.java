// Stand-in for the app's server (cloudservice/api/app) and, through the same address, the WeChat
// sign-in endpoints: a small HTTP server on 127.0.0.1 that keeps its users, verification codes,
// tokens, devices, data points and daily records in memory and answers every endpoint the app calls
// in the app's reply wrapper. No device is commanded. Start it with `new AppServerStub(0).start()`
// and point the app at it with the system property phnix.server=<baseUrl()>.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (log) {
            log.add(path + " " + new String(body, StandardCharsets.UTF_8));
        }
        try {
            if (path.startsWith(FILES)) {
                byte[] file = files.get(path.substring(FILES.length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
            } else if (path.startsWith("/sns/")) {
                send(exchange, 200, wechat(path, query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (path.startsWith(API)) {
                JsonElement reply;
                try {
                    reply = ok(api(path.substring(API.length()), exchange, body));
                } catch (Failure failure) {
                    reply = failure instanceof Raw ? ((Raw) failure).reply : fail(failure.code, failure.getMessage());
                }
                send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        } catch (RuntimeException error) {
            send(exchange, 500, String.valueOf(error).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonElement api(String endpoint, HttpExchange exchange, byte[] body) {
        JsonObject req = body.length > 0 && endpoint.endsWith(".json") && !endpoint.equals("user/uploadImg.json")
                ? new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (endpoint) {
            case "user/checkUserIsHad.json": {
                // The app reads error_code: "0" when the account is free, "-1" when it exists.
                User existing = userByAccount(account(req));
                JsonObject reply = fail(existing == null ? 0 : -1, existing == null ? "free" : "exists");
                reply.addProperty("is_reuslt_suc", true);
                throw new Raw(reply);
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
                JsonObject fields = req.getAsJsonObject("user");
                String account = account(fields);
                checkCode(account, str(fields, "code"));
                User user = userByAccount(account);
                if (user != null && !"3".equals(str(fields, "type"))) throw new Failure(EXISTS, "account exists");
                if (user == null) {
                    user = new User();
                    user.id = String.valueOf(users.size() + 1);
                    user.phone = str(fields, "phone");
                    user.email = str(fields, "email");
                    users.put(user.id, user);
                }
                if (str(fields, "password") != null) user.password = str(fields, "password");
                if (str(fields, "third_id") != null) user.thirdId = str(fields, "third_id");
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
                JsonObject reply = new JsonObject();
                reply.addProperty("user_id", user.id);
                reply.addProperty("x-token", token);
                return reply;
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
                // The list travels as a quoted JSON string, written as Gson writes by default.
                return new JsonPrimitive(new Gson().toJson(list));
            }
            default:
                break;
        }
        User user = loggedIn(exchange);
        switch (endpoint) {
            case "user/getUserInfo.json": {
                JsonObject reply = new JsonObject();
                reply.addProperty("user_name", user.phone != null ? user.phone : user.email);
                reply.addProperty("nick_name", user.nickName);
                reply.addProperty("sex", user.sex);
                reply.addProperty("birthday", user.birthday);
                reply.addProperty("address", user.address);
                reply.addProperty("phone", user.phone);
                reply.addProperty("email", user.email);
                reply.addProperty("img", user.img);
                return reply;
            }
            case "user/updateUser.json": {
                JsonObject fields = req.getAsJsonObject("user");
                if (fields == null) throw new Failure(BAD_REQUEST, "no user");
                if (str(fields, "nick_name") != null) user.nickName = str(fields, "nick_name");
                if (str(fields, "sex") != null) user.sex = str(fields, "sex");
                if (str(fields, "birthday") != null) user.birthday = str(fields, "birthday");
                if (str(fields, "address") != null) user.address = str(fields, "address");
                if (str(fields, "img") != null) user.img = str(fields, "img");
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
                byte[] image = multipartPart(exchange, body, "head_icon");
                if (image == null) throw new Failure(BAD_REQUEST, "no head_icon");
                String name = "avatar-" + user.id + "-" + UUID.randomUUID() + ".jpg";
                files.put(name, image);
                // The upload is the user's new head icon: getUserInfo.json returns it from now on.
                user.img = "http://127.0.0.1:" + server.getAddress().getPort() + FILES + name;
                JsonObject reply = new JsonObject();
                reply.addProperty("url", user.img);
                return reply;
            }
            case "device/deviceList.json": {
                JsonArray list = new JsonArray();
                for (Device device : userDevices(user).values()) {
                    list.add(object("device_code", device.code, "device_name", device.name,
                            "device_nick_name", device.nickName, "device_type", device.type, "is_online", device.online));
                }
                return list;
            }
            case "device/bound.json": {
                Device device = new Device();
                device.code = str(req, "device_code");
                if (device.code == null) throw new Failure(BAD_REQUEST, "no device_code");
                device.type = str(req, "device_type");
                device.nickName = str(req, "device_nick_name");
                device.name = device.nickName;
                userDevices(user).put(device.code, device);
                return null;
            }
            case "device/unbound.json":
                if (userDevices(user).remove(str(req, "device_code")) == null) throw new Failure(NO_DEVICE, "no such device");
                return null;
            case "device/updateDevice.json":
                device(user, str(req, "device_code")).nickName = str(req, "device_nick_name");
                return null;
            case "device/control.json":
                for (JsonElement element : req.getAsJsonArray("param")) {
                    JsonObject param = element.getAsJsonObject();
                    device(user, str(param, "device_code"));
                    dataPoints.computeIfAbsent(str(param, "device_code"), k -> new ConcurrentHashMap<>())
                            .put(str(param, "protocol_code"), str(param, "value"));
                }
                return null;
            case "device/getDataByCode.json": {
                String code = str(req, "device_code");
                device(user, code);
                Map<String, String> points = dataPoints.getOrDefault(code, new HashMap<>());
                JsonArray list = new JsonArray();
                for (JsonElement element : req.getAsJsonArray("protocal_codes")) {
                    String value = points.get(element.getAsString());
                    if (value != null) {
                        list.add(object("code", element.getAsString(), "value", value));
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
                for (Map.Entry<String, String> entry : records.subMap(str(req, "start_date"), true, str(req, "end_date"), true).entrySet()) {
                    list.add(object("date", entry.getKey(), "value", entry.getValue()));
                }
                return list;
            }
            default:
                throw new Failure(BAD_REQUEST, "unknown endpoint " + endpoint);
        }
    }

    /** /sns/oauth2/access_token exchanges a code for a token and an openid; /sns/userinfo answers for that token. */
    private JsonObject wechat(String path, Map<String, String> query) {
        JsonObject reply = new JsonObject();
        if (path.equals("/sns/oauth2/access_token") && query.get("code") != null && !query.get("code").isEmpty()) {
            String openid = "openid-" + query.get("code");
            String token = UUID.randomUUID().toString();
            wxTokens.put(token, openid);
            reply.addProperty("access_token", token);
            reply.addProperty("openid", openid);
            reply.addProperty("unionid", "union-" + query.get("code"));
            return reply;
        }
        if (path.equals("/sns/userinfo") && query.get("openid") != null && query.get("openid").equals(wxTokens.get(query.get("access_token")))) {
            reply.addProperty("openid", query.get("openid"));
            reply.addProperty("nickname", "WeChat " + query.get("openid").substring(7));
            reply.addProperty("sex", 1);
            reply.addProperty("headimgurl", "http://127.0.0.1:" + server.getAddress().getPort() + adverts.get(0));
            return reply;
        }
        reply.addProperty("errcode", 40029);
        reply.addProperty("errmsg", "invalid code");
        return reply;
    }

    private User loggedIn(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("x-token");
        User user = token == null ? null : users.get(tokens.getOrDefault(token, ""));
        if (user == null) throw new Failure(NOT_LOGGED_IN, "not logged in");
        return user;
    }

    private Map<String, Device> userDevices(User user) {
        return devices.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
    }

    private Device device(User user, String code) {
        Device device = code == null ? null : userDevices(user).get(code);
        if (device == null) throw new Failure(NO_DEVICE, "no such device");
        return device;
    }

    private void checkCode(String account, String code) {
        if (account == null || code == null || !code.equals(codes.get(account))) throw new Failure(BAD_CODE, "wrong verification code");
    }

    private User userByAccount(String account) {
        for (User candidate : users.values()) {
            if (account != null && (account.equals(candidate.phone) || account.equals(candidate.email))) return candidate;
        }
        return null;
    }

    private User userByThirdId(String thirdId) {
        for (User candidate : users.values()) {
            if (thirdId != null && thirdId.equals(candidate.thirdId)) return candidate;
        }
        return null;
    }

    private static String account(JsonObject json) {
        return str(json, "phone") != null ? str(json, "phone") : str(json, "email");
    }

    private static String str(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        return element == null || element.isJsonNull() || element.getAsString().isEmpty() ? null : element.getAsString();
    }

    private static JsonObject object(String... keysAndValues) {
        JsonObject reply = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) reply.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return reply;
    }

    private static JsonObject message(String msg) {
        return object("message", msg);
    }

    private JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", "0");
        reply.addProperty("error_msg", result instanceof JsonObject && ((JsonObject) result).has("message")
                ? ((JsonObject) result).get("message").getAsString() : "success");
        reply.addProperty("is_reuslt_suc", true);
        if (result != null) reply.add("object_result", result);
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", String.valueOf(code));
        reply.addProperty("error_msg", msg);
        reply.addProperty("is_reuslt_suc", false);
        return reply;
    }

    private static byte[] multipartPart(HttpExchange exchange, byte[] body, String name) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int boundaryAt = type == null ? -1 : type.indexOf("boundary=");
        if (boundaryAt < 0) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(boundaryAt + 9);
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
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) values.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static byte[] solidPng(Color color) {
        try {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException error) {
            throw new IllegalStateException(error);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] data, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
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

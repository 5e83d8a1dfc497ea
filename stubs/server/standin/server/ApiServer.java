// Stand-in for the app's API server (it cannot be had here): state in memory, seeded from stubs/server/seed.json,
// answering the paths the app calls with the envelope {code, message, data, error}.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {
    /** a business answer: code and message, with data */
    static final class Answer extends RuntimeException {
        final int code;

        Answer(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** one call: its path parameters, query and form parameters, headers, body, and the signed-in user */
    public static final class Call {
        final Matcher path;
        final Map<String, String> params;
        final String token;
        final String body;
        final JSONObject user;

        Call(Matcher path, Map<String, String> params, String token, String body, JSONObject user) {
            this.path = path;
            this.token = token;
            this.params = params;
            this.body = body;
            this.user = user;
        }

        String param(String name) {
            return params.get(name);
        }

        String path(int group) {
            return path.group(group);
        }

        JSONObject user() {
            if (user == null) throw new Answer(401, "请先登录");
            return user;
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    final JSONObject state;
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** uploaded files by name, served back under files/ */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    /** the last SMS code sent to each phone, as the SMS gateway would deliver it */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private final File seed;
    /** the IM cloud, which holds a team for each circle, study team and meeting this server has (team id, name) */
    private java.util.function.BiConsumer<String, String> teams = (id, name) -> { };

    public ApiServer(int port, File seed) throws IOException {
        this.seed = seed;
        state = new JSONObject();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::serve);
        // object storage (the OSS endpoint of the tests): PUT /{bucket}/{key} keeps the object, served under files/{key}
        server.createContext("/", this::putObject);
        Endpoints.register(this);
        MeetingEndpoints.register(this);
        PersonalEndpoints.register(this);
        ContentEndpoints.register(this);
        CardEndpoints.register(this);
        IndexEndpoints.register(this);
        // the preset card backgrounds
        files.put("card-blue.png", solidPng(0x1565C0));
        files.put("card-gold.png", solidPng(0xC9A227));
        files.put("card-black.png", solidPng(0x212121));
    }

    /** starts on a free port of this machine, seeded from stubs/server/seed.json */
    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer(0, new File("stubs/server/seed.json"));
        api.server.start();
        return api;
    }

    /** back to the seed: the data of the last test is gone (sign-ins stay) */
    public void reset() throws IOException {
        requests.clear();
        smsCodes.clear();
        state.clear();
        state.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
        handTeams();
    }

    /** the IM cloud that gets the teams, the seeded ones now and each new one when it is made */
    public void teams(java.util.function.BiConsumer<String, String> cloud) {
        teams = cloud;
        handTeams();
    }

    void team(String id, String name) {
        teams.accept(id, name);
    }

    private void handTeams() {
        for (String list : new String[]{"circles", "studyTeams", "meetings"}) {
            for (Object item : state.getJSONArray(list)) {
                JSONObject team = (JSONObject) item;
                if (!team.getString("groupId").isEmpty()) team(team.getString("groupId"), team.getString("name"));
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return objectStorageUrl() + "/api/";
    }

    /** signs the user with this phone in, as a login would, and gives the token */
    public String tokenOf(String phone) {
        return signIn(userBy("phone", phone));
    }

    /** the user with this phone, as the server holds it */
    public JSONObject user(String phone) {
        return userBy("phone", phone);
    }

    /** the state the server holds now */
    public JSONObject state() {
        return state;
    }

    /** each call answered since the last reset, as "METHOD path" */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** publishes a new release: apps older than versionStart get its prompt (type 1 closable, 2 forced) */
    public void release(int versionStart, int type, String remark) {
        JSONObject latest = state.getJSONObject("appVersion");
        latest.put("versionStart", versionStart);
        latest.put("type", type);
        latest.put("remark", remark);
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    void sendSms(String phone) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(phone, code);
        System.out.println("[api] SMS to " + phone + ": " + code);
    }

    boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    void signOut(String token) {
        tokens.remove(token);
    }

    /** keeps a file as an upload would, and gives the URL it is served at */
    String store(String name, byte[] bytes) {
        String stored = UUID.randomUUID() + "-" + name.replaceAll("[^\\w.]", "_");
        files.put(stored, bytes);
        return baseUrl() + "files/" + stored;
    }

    /** the object storage's base address, for the app's OSS endpoint setting */
    public String objectStorageUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void putObject(HttpExchange exchange) throws IOException {
        String[] bucketAndKey = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        boolean put = "PUT".equals(exchange.getRequestMethod()) && bucketAndKey.length == 2;
        // The object is kept by its key alone, without the bucket, so here the same key in two
        // buckets is one object, unlike OSS.
        if (put) files.put(bucketAndKey[1], read(exchange.getRequestBody()).getBytes(StandardCharsets.ISO_8859_1));
        System.out.println("[oss] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + (put ? 200 : 404));
        // The ETag is random here, while OSS gives the MD5 of the content, so it matches no digest
        // that a client works out.
        exchange.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID() + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        // Any call other than a PUT with both a bucket and a key gets an empty 404, so an object
        // cannot be fetched back from this address as it could from OSS; it is served under
        // /api/files/ instead.
        exchange.sendResponseHeaders(put ? 200 : 404, -1);
        exchange.close();
        if (put) requests.add("PUT oss/" + bucketAndKey[1]);
    }

    /** the next free id of a list of the state */
    int nextId(String list) {
        int max = 0;
        JSONArray items = state.getJSONArray(list);
        for (int i = 0; i < items.size(); i++) max = Math.max(max, items.getJSONObject(i).getIntValue("id"));
        return max + 1;
    }

    JSONArray users() {
        return state.getJSONArray("users");
    }

    JSONObject userBy(String key, Object value) {
        for (int i = 0; i < users().size(); i++) {
            JSONObject user = users().getJSONObject(i);
            if (String.valueOf(value).equals(user.getString(key))) return user;
        }
        return null;
    }

    /** whether a call is being answered now */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            byte[] file = files.get(path.substring(6));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JSONObject user = token == null ? null : tokens.get(token);
        JSONObject envelope = new JSONObject(new LinkedHashMap<>());
        int status = 200;
        Route found = null;
        Matcher matcher = null;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (m.matches() && route.method.equals(exchange.getRequestMethod())) {
                found = route;
                matcher = m;
                break;
            }
        }
        if (found == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("message", "no such path: " + exchange.getRequestMethod() + " " + path);
        } else {
            try {
                String text = new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Object data = found.handler.handle(new Call(matcher, params, token, text, user));
                envelope.put("code", 200);
                envelope.put("message", null);
                envelope.put("data", data == null ? new JSONObject() : data);
            } catch (Answer answer) {
                envelope.put("code", answer.code);
                envelope.put("message", answer.getMessage());
                envelope.put("data", new JSONObject());
            } catch (RuntimeException fault) {
                // a fault of the stand-in itself: answered as a server error, and shown
                fault.printStackTrace();
                envelope.put("code", 500);
                envelope.put("message", "服务器错误");
                envelope.put("data", new JSONObject());
            }
        }
        envelope.put("error", null);
        byte[] bytes = JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("[api] " + exchange.getRequestMethod() + " " + path + " " + params + " -> " + envelope.get("code"));
        requests.add(exchange.getRequestMethod() + " " + path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toString(StandardCharsets.ISO_8859_1.name());
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        String text = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** text parts become parameters; a file part is stored, and its parameter is the URL it is served at */
    private void parseMultipart(String body, String type, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (file.find()) {
                into.put(name.group(1), store(file.group(1), value.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** runs alone: java ... standin.server.ApiServer [port] */
    public static void main(String[] args) throws Exception {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/server/seed.json"));
        api.server.start();
        System.out.println("[api] listening on " + api.baseUrl());
    }

    /** a QR code of the text, as a PNG */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a plain picture of one colour, as a PNG */
    static byte[] solidPng(int rgb) {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** one page (pageNo from 1, pageSize 10) of the items, as {data, pageData} */
    static Map<String, Object> page(List<?> items, String pageNo) {
        int size = 10;
        int no = pageNo == null ? 1 : Integer.parseInt(pageNo);
        int sumPage = (items.size() + size - 1) / size;
        List<?> data = items.subList(Math.min(items.size(), (no - 1) * size), Math.min(items.size(), no * size));
        return map("data", data, "pageData", map("pageNo", no, "pageSize", size, "sumNum", items.size(), "sumPage", sumPage));
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }
}

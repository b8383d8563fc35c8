// Stand-in for the app's shop API and parcel API: a small HTTP server on the JDK's com.sun.net.httpserver, on a free
// port of 127.0.0.1, serving every path the app calls from in-memory state loaded from the JSON files in
// stubs/server/data (merged: arrays under one key are joined). Operations change that state.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One request: its query, form or multipart fields in params, a JSON body in json. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, List<byte[]>> files = new HashMap<>();
        public JSONObject json;
        public JSONObject user;
        /** The envelope's message on success. */
        public String message = "";

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            return json != null ? json.getString(name) : null;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    /** Thrown by a handler to answer with an error envelope. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String error) {
            super(error);
            this.code = code;
        }
    }

    private static final Pattern RELATIVE_TIME = Pattern.compile("^@(\\d+)d (\\d\\d):(\\d\\d)$");

    public final JSONObject world = new JSONObject(true);
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> transfers = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private HttpServer http;

    private final Path dataDir;

    public StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        route("/shops/v1/siteCode/request_transfer", req -> {
            Handler handler = transfers.get(req.param("re_method"));
            if (handler == null) {
                throw new Refused(404, "Unknown method " + req.param("re_method"));
            }
            String data = req.param("data");
            req.json = data == null || data.isEmpty() ? new JSONObject() : JSON.parseObject(data);
            return handler.handle(req);
        });
        new HomeRoutes(this).register();
        new ShopRoutes(this).register();
        new MoneyRoutes(this).register();
        new ListRoutes(this).register();
        new WaybillRoutes(this).register();
        new PackRoutes(this).register();
        new ReturnRoutes(this).register();
        new AfterSaleRoutes(this).register();
        new FeedbackRoutes(this).register();
    }

    /** Back to the state of the data files: logins and sent codes are forgotten. */
    public synchronized void reset() throws IOException {
        world.clear();
        tokens.clear();
        sentCodes.clear();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            List<Path> sorted = new ArrayList<>();
            files.forEach(sorted::add);
            sorted.sort(null);
            for (Path file : sorted) {
                merge(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
            }
        }
        resolveTimes(world);
    }

    public static StubServer startDefault() throws IOException {
        StubServer server = new StubServer(Paths.get("stubs/server/data"));
        server.start();
        return server;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void transfer(String reMethod, Handler handler) {
        transfers.put(reMethod, handler);
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public JSONArray list(String key) {
        JSONArray array = world.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            world.put(key, array);
        }
        return array;
    }

    public JSONObject find(String key, String field, Object value) {
        for (Object item : list(key)) {
            JSONObject object = (JSONObject) item;
            if (value != null && String.valueOf(value).equals(object.getString(field))) {
                return object;
            }
        }
        return null;
    }

    /** The items of list key whose field equals value (each item must have that field). */
    public List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : list(key)) {
            if (((JSONObject) item).getString(field).equals(value)) {
                result.add((JSONObject) item);
            }
        }
        return result;
    }

    /** The logged-in user, or the token-invalid envelope. */
    public static JSONObject loggedIn(Req req) {
        if (req.user == null) {
            throw new Refused(-1001, "Please log in again");
        }
        return req.user;
    }

    /** The "page" asked, 1 if none. */
    static int pageNumber(Req req) {
        return empty(req.param("page")) ? 1 : Integer.parseInt(req.param("page"));
    }

    /** Page pageNum (from 1) of the items, size items a page. */
    static <T> List<T> page(List<T> items, int pageNum, int size) {
        int from = Math.min(items.size(), (pageNum - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    static String time(Long millis) {
        return time(millis, "yyyy-MM-dd HH:mm");
    }

    static String time(Long millis, String pattern) {
        return millis == null ? "" : new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Adds a step, now, to the waybill's history. */
    static void history(JSONObject waybill, String text) {
        waybill.getJSONArray("history").add(new JSONArray().fluentAdd(System.currentTimeMillis()).fluentAdd(text));
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The code last sent to a phone by send_captcha (the server also prints it). */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    synchronized void sendCode(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        sentCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
    }

    /** The code send_captcha sent to the request's country_code and phone, else Refused. */
    void checkCode(Req req) {
        String sent = sentCode(req.param("country_code") + req.param("phone"));
        if (sent == null || !sent.equals(req.param("captcha"))) {
            throw new Refused(444, "Invalid verification code");
        }
    }

    synchronized String issueToken(JSONObject user) {
        String token = "t" + Long.toHexString(new java.util.Random().nextLong());
        tokens.put(token, user);
        return token;
    }

    private void merge(JSONObject part) {
        for (Map.Entry<String, Object> entry : part.entrySet()) {
            Object old = world.get(entry.getKey());
            if (old instanceof JSONArray && entry.getValue() instanceof JSONArray) {
                ((JSONArray) old).addAll((JSONArray) entry.getValue());
            } else {
                world.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** "@Nd HH:MM" in a data file is that time N days before today, as epoch milliseconds. */
    private static void resolveTimes(Object node) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) node).entrySet()) {
                Object time = relativeTime(entry.getValue());
                if (time != null) {
                    entry.setValue(time);
                } else {
                    resolveTimes(entry.getValue());
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.size(); i++) {
                Object time = relativeTime(array.get(i));
                if (time != null) {
                    array.set(i, time);
                } else {
                    resolveTimes(array.get(i));
                }
            }
        }
    }

    private static Object relativeTime(Object value) {
        if (!(value instanceof String)) {
            return null;
        }
        Matcher m = RELATIVE_TIME.matcher((String) value);
        if (!m.matches()) {
            return null;
        }
        return LocalDate.now().minusDays(Integer.parseInt(m.group(1)))
                .atTime(LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject(true);
        Req req;
        try {
            req = parse(exchange);
            Handler handler = routes.get(req.path);
            if (handler == null) {
                for (Map.Entry<String, Handler> entry : routes.entrySet()) {
                    if (entry.getKey().endsWith("/") && req.path.startsWith(entry.getKey())) {
                        handler = entry.getValue();
                    }
                }
            }
            Object data;
            synchronized (this) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                req.user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                if (handler == null) {
                    throw new Refused(404, "No such path " + req.path);
                }
                data = handler.handle(req);
            }
            reply.put("code", 200);
            reply.put("message", req.message);
            reply.put("error", "");
            reply.put("data", data);
        } catch (Refused e) {
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
            reply.put("error", e.getMessage());
            reply.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("message", String.valueOf(e));
            reply.put("error", String.valueOf(e));
        }
        byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return req;
        }
        if (type.startsWith("application/json")) {
            req.json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                req.files.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                        .add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

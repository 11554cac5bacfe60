package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the real servers can't be had): a small HTTP server on
 * 127.0.0.1 that answers the app's calls from stubs/server/data.json, keeping changes in memory.
 * <p>
 * It routes by path only (any host, any case, repeated slashes folded, absolute request targets
 * too), reads query, form and JSON parameters alike and answers with the envelope the app reads:
 * {"Type":1,"Message":"...","Data":...}. ValidateUser hands out a session token in the response
 * header ASPXAUTH; a call that sends an unknown token gets Type 401.
 */
public class StandInServer {
    private static final Gson gson = new Gson();

    private final HttpServer http;
    final JsonObject data;
    private final File dataDir;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, java.util.function.Supplier<byte[]>> files = new HashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** A web page of the sites: its HTML for the query, or null for none. */
    interface Page {
        String html(Map<String, String> query);
    }

    /** One endpoint: the answer (an envelope) to a call. */
    interface Endpoint {
        JsonObject answer(Call call) throws Exception;
    }

    /** A received request: its parameters (names in any case), headers and session. */
    static class Call {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> responseHeaders = new HashMap<>();
        String token;
        JsonObject user;
        String body;
        byte[] raw;
        /** The files of a multipart request, by part name. */
        final Map<String, byte[]> files = new HashMap<>();

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    private StandInServer(int port, JsonObject data, File dataDir) throws IOException {
        this.data = data;
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        Accounts.register(this);
        Home.register(this);
        Courses.register(this);
        Player.register(this);
        Exams.register(this);
        Me.register(this);
        Articles.register(this);
        Training.register(this);
        Live.register(this);
    }

    public static StandInServer start(int port, File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        StandInServer server = new StandInServer(port, data, dataFile.getAbsoluteFile().getParentFile());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code of the last text message sent to a mobile number. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The live data; changes made here show in the next answers. */
    public JsonObject data() {
        return data;
    }

    /** The captcha code last drawn for a client (the ASPXAUTH it sends, "" for none). */
    public String captcha(String client) {
        return captchas.get(client);
    }

    /** Adds a web page. */
    void page(String path, Page page) {
        pages.put(normalize(path), page);
    }

    /** Adds a plain file, made from the data when asked for. */
    void file(String path, java.util.function.Supplier<byte[]> file) {
        files.put(normalize(path), file);
    }

    /** Adds an endpoint; open endpoints answer whatever session the call names. */
    void route(String path, boolean open, Endpoint endpoint) {
        routes.put(normalize(path), open ? endpoint : (Endpoint) call -> call.user == null && call.token != null
                ? envelope(401, "登录已失效，请重新登录", null) : endpoint.answer(call));
    }

    static String normalize(String path) {
        return path.replaceAll("/{2,}", "/").toLowerCase();
    }

    static JsonObject envelope(int type, String message, JsonElement dataValue) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Type", type);
        answer.addProperty("Message", message);
        answer.add("Data", dataValue);
        return answer;
    }

    /** The answer to a call that needs a login and has none. */
    static JsonObject loginFirst() {
        return envelope(401, "请先登录", null);
    }

    /** A user of the data by account, or null. */
    JsonObject user(String account) {
        for (JsonElement user : data.getAsJsonArray("Users")) {
            if (user.getAsJsonObject().get("UserAccount").getAsString().equalsIgnoreCase(account)) return user.getAsJsonObject();
        }
        return null;
    }

    /** The items as {"List": [...]}. */
    static JsonObject list(List<JsonObject> items) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        data.add("List", list);
        return data;
    }

    /** The items of the page the call asks for (Page from 1, Rows), as {"List": [...], "Total": n}. */
    static JsonObject page(List<JsonObject> items, Call call) {
        int rows = call.param("Rows").isEmpty() ? 10 : Integer.parseInt(call.param("Rows"));
        int page = call.param("Page").isEmpty() ? 1 : Integer.parseInt(call.param("Page"));
        JsonObject answer = list(items.subList(Math.min(items.size(), (page - 1) * rows), Math.min(items.size(), page * rows)));
        answer.addProperty("Total", items.size());
        return answer;
    }

    /** The objects of a top-level array of the data. */
    List<JsonObject> all(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(name)) items.add(item.getAsJsonObject());
        return items;
    }

    /** Whether the item of the array with this id is the ancestor or lies under it (by ParentId, ten levels at most). */
    boolean under(String array, String idName, int id, int ancestor) {
        for (int hops = 0; id != 0 && hops < 10; hops++) {
            if (id == ancestor) return true;
            int parent = 0;
            for (JsonObject item : all(array)) if (item.get(idName).getAsInt() == id) parent = item.get("ParentId").getAsInt();
            id = parent;
        }
        return false;
    }

    /** The item of a top-level array whose field idName is the id, or null. */
    JsonObject find(String array, String idName, String id) {
        for (JsonObject item : all(array)) {
            if (item.get(idName).getAsString().equals(id)) return item;
        }
        return null;
    }

    /** A course of the data by id, or null. */
    JsonObject course(String courseId) {
        return find("Courses", "CourseId", courseId);
    }

    /** The user's progress record of a course, or null (no user or not studied). */
    JsonObject progress(JsonObject user, String courseId) {
        if (user == null) return null;
        for (JsonObject progress : all("Progress")) {
            if (progress.get("UserAccount").getAsString().equals(user.get("UserAccount").getAsString())
                    && progress.get("CourseId").getAsString().equals(courseId)) return progress;
        }
        return null;
    }

    /** Ends the session of the token. */
    void logout(String token) {
        if (token != null) sessions.remove(token);
    }

    /** Starts a session for the user and returns its token. */
    String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(token, user);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getRawPath());
            Endpoint endpoint = routes.get(path);
            if (endpoint == null && path.startsWith("/course/")) {
                byte[] media = Player.media(this, path, dataDir);
                if (media != null) {
                    send(exchange, 200, mediaType(path), media);
                    return;
                }
            }
            if (endpoint == null && files.containsKey(path)) {
                send(exchange, 200, mediaType(path), files.get(path).get());
                return;
            }
            if (endpoint == null && pages.containsKey(path)) {
                Map<String, String> query = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), query);
                String html = pages.get(path).html(query);
                if (html != null) {
                    send(exchange, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
                            + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            if (endpoint == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = read(exchange);
            JsonObject answer = endpoint.answer(call);
            for (Map.Entry<String, String> header : call.responseHeaders.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String mediaType(String path) {
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".ini")) return "text/plain; charset=utf-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return path.endsWith(".mp3") ? "audio/mpeg" : "video/mp4";
    }

    private Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        call.raw = readAll(exchange.getRequestBody());
        call.body = new String(call.raw, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(call, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.contains("json") || call.body.trim().startsWith("{")) {
            JsonElement json = JsonParser.parseString(call.body.isEmpty() ? "{}" : call.body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    call.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } else {
            parseForm(call.body, call.params);
        }
        List<String> tokens = exchange.getRequestHeaders().get("ASPXAUTH");
        call.token = tokens == null || tokens.isEmpty() ? null : tokens.get(0);
        call.user = call.token == null ? null : sessions.get(call.token);
        return call;
    }

    /** Text parts go to the parameters, file parts (those with a filename) to the files. */
    private static void parseMultipart(Call call, String boundary) {
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String content = part.substring(split + 4, part.length() - 2);
            if (head.contains("filename=")) {
                call.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs by itself: [port (0 = free, default 8080)] [data file (default stubs/server/data.json)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        StandInServer server = start(port, dataFile);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
    }
}

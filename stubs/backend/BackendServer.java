/*
 * Stands in for the dealer's backend: the web service at http://ws1.backend.example:20080/ws-api
 * (form-encoded POSTs answered with JSON), its images under /img/, and the car version detail
 * pages at http://www.dealer.example/mob/detalji/<id>.html. Answers are built from data.json and
 * the PNGs in img/ of the folder named by the system property "backend.dir" (default
 * "stubs/backend"). Both listeners run on 127.0.0.1 (ports 20080 and 80); the hosts file beside
 * this class maps the backend names there. Inquiry and usage forms are kept so tests can read them.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    public static final int API_PORT = 20080;
    public static final int WEB_PORT = 80;

    /** Fields each form tag must carry, non-empty, as the app's param builders send them. */
    private static final Map<String, List<String>> REQUIRED = Map.of(
            "app_usage", List.of("user_code", "platform", "version", "usage"),
            "inquiry-sched_test_drive", List.of("user_code", "platform", "version", "name", "phone",
                    "email", "which_car", "current_car"),
            "inquiry-sched_car_evaluation", List.of("user_code", "platform", "version", "name",
                    "phone", "email", "model", "prod_year", "km", "comments", "photo_url"),
            "inquiry-sched_service", List.of("user_code", "platform", "version", "name", "phone",
                    "email", "vehicle_type", "motor_type", "model", "model_kind", "payment_kind",
                    "prod_year", "km", "malfunction_desc"));

    private static final Pattern DETAIL_PATH = Pattern.compile("/mob/detalji/([^/]+)\\.html");
    private static final Pattern IMAGE_PATH = Pattern.compile("/img/([A-Za-z0-9_-]+\\.png)");
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String TEXT = "text/plain; charset=UTF-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, List<Map<String, String>>> RECEIVED = new HashMap<>();
    private static boolean started;
    private static volatile Path dir;
    private static volatile JsonObject data;

    private BackendServer() {
    }

    /** Reads the data and starts both listeners; later calls do nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        Path folder = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
        Path file = folder.resolve("data.json");
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
            dir = folder;

            InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            ExecutorService workers = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "backend-worker");
                thread.setDaemon(true);
                return thread;
            });
            HttpServer api = HttpServer.create(new InetSocketAddress(loopback, API_PORT), 0);
            api.createContext("/ws-api", BackendServer::handleApi);
            api.createContext("/img/", BackendServer::handleImage);
            api.setExecutor(workers);
            HttpServer web;
            try {
                web = HttpServer.create(new InetSocketAddress(loopback, WEB_PORT), 0);
            } catch (IOException e) {
                api.stop(0);
                throw e;
            }
            web.createContext("/mob/detalji/", BackendServer::handleDetails);
            web.setExecutor(workers);

            // The servers' dispatcher threads take the daemon flag of the thread that starts them.
            Thread starter = new Thread(() -> {
                api.start();
                web.start();
            }, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Copies of the forms received for the tag, oldest first. */
    public static List<Map<String, String>> received(String tag) {
        List<Map<String, String>> copies = new ArrayList<>();
        synchronized (RECEIVED) {
            for (Map<String, String> form : RECEIVED.getOrDefault(tag, List.of())) {
                copies.add(new LinkedHashMap<>(form));
            }
        }
        return copies;
    }

    public static void clearReceived() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }

    private static void handleApi(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, TEXT, "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form;
            try {
                form = parseForm(body);
            } catch (IllegalArgumentException e) {
                sendJson(exchange, 400, retcode(1));
                return;
            }
            sendJson(exchange, 200, answer(form));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject answer(Map<String, String> form) {
        String tag = form.getOrDefault("tag", "");
        String id = form.get("id");
        switch (tag) {
            case "special_offers-1":
                return reply(pickAll(list(data, "offers"),
                        "id", "title", "img_small", "offer_date", "offer_type"));
            case "special_offers-2":
                return reply(pickOne(list(data, "offers"), id,
                        "id", "title", "offer_date", "long_desc", "url", "img"));
            case "cars-1":
                return reply(pickAll(list(data, "cars"), "id", "model", "img_small"));
            case "cars-2":
                return reply(pickOne(list(data, "cars"), id,
                        "id", "model", "description", "img", "packs"));
            case "motorcycles-1":
                return reply(pickAll(list(data, "motorcycle_kinds"), "id", "kind", "img_small"));
            case "motorcycles-2": {
                JsonObject kind = find(list(data, "motorcycle_kinds"), id);
                JsonArray models = kind == null ? new JsonArray()
                        : pickAll(list(kind, "models"), "id", "model", "description", "price", "img1");
                return reply(models);
            }
            case "tweet-latest":
                return reply(data.get("tweet"));
            default:
                List<String> required = REQUIRED.get(tag);
                if (required == null) {
                    return retcode(1);
                }
                synchronized (RECEIVED) {
                    RECEIVED.computeIfAbsent(tag, t -> new ArrayList<>()).add(form);
                }
                for (String field : required) {
                    String value = form.get(field);
                    if (value == null || value.isEmpty()) {
                        return retcode(1);
                    }
                }
                return retcode(0);
        }
    }

    private static void handleDetails(HttpExchange exchange) throws IOException {
        try {
            Matcher matcher = DETAIL_PATH.matcher(exchange.getRequestURI().getPath());
            if (!"GET".equals(exchange.getRequestMethod()) || !matcher.matches()) {
                send(exchange, 404, TEXT, "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject engine = findEngine(matcher.group(1));
            JsonObject reply;
            if (engine == null) {
                reply = retcode(1);
            } else {
                reply = new JsonObject();
                reply.addProperty("str", detailHtml(engine));
            }
            sendJson(exchange, 200, reply);
        } finally {
            exchange.close();
        }
    }

    private static void handleImage(HttpExchange exchange) throws IOException {
        try {
            Matcher matcher = IMAGE_PATH.matcher(exchange.getRequestURI().getPath());
            Path file = matcher.matches() ? dir.resolve("img").resolve(matcher.group(1)) : null;
            if (file == null || !Files.isRegularFile(file)) {
                send(exchange, 404, TEXT, "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } finally {
            exchange.close();
        }
    }

    /** Finds the engine variant with this model_version_id in any car's packs. */
    private static JsonObject findEngine(String versionId) {
        for (JsonElement car : list(data, "cars")) {
            for (JsonElement pack : list(car.getAsJsonObject(), "packs")) {
                for (JsonElement engine : list(pack.getAsJsonObject(), "engines")) {
                    JsonElement id = engine.getAsJsonObject().get("model_version_id");
                    if (id != null && id.getAsString().equals(versionId)) {
                        return engine.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** One bold heading per attribute group, then its members, present ones ticked. */
    private static String detailHtml(JsonObject engine) {
        StringBuilder html = new StringBuilder();
        for (JsonElement element : list(engine, "attributes")) {
            JsonObject group = element.getAsJsonObject();
            html.append("<b>").append(escape(group.get("group").getAsString())).append("</b><br/>");
            for (JsonElement m : list(group, "members")) {
                JsonObject member = m.getAsJsonObject();
                boolean present = "Y".equals(member.get("present").getAsString());
                html.append(present ? "&#10003; " : "&#10007; ")
                        .append(escape(member.get("value").getAsString())).append("<br/>");
            }
        }
        return html.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static JsonArray list(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject find(JsonArray items, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement item : items) {
            JsonElement itemId = item.getAsJsonObject().get("id");
            if (itemId != null && itemId.getAsString().equals(id.trim())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) {
                copy.add(key, source.get(key).deepCopy());
            }
        }
        return copy;
    }

    private static JsonArray pickAll(JsonArray items, String... keys) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            result.add(pick(item.getAsJsonObject(), keys));
        }
        return result;
    }

    /** A one-element list with the item of that id, or an empty list. */
    private static JsonArray pickOne(JsonArray items, String id, String... keys) {
        JsonArray result = new JsonArray();
        JsonObject item = find(items, id);
        if (item != null) {
            result.add(pick(item, keys));
        }
        return result;
    }

    private static JsonObject reply(JsonElement payload) {
        JsonObject reply = retcode(0);
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject retcode(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", code);
        return reply;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        send(exchange, status, JSON, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

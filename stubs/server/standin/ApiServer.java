/*
 * Answers HTTP calls by method and path from hotel, category, notification and item JSON that the
 * constructor loads from stubs/data. handle serves /files/ paths straight from disk. For other
 * paths it merges the query and the form-encoded body, with the body winning on a repeated key,
 * and passes "METHOD path" to the synchronized reply. reply gives a map that is written as JSON,
 * or null, which is sent as a 404 with success "false". Each hotel reply is rebuilt from the kept
 * template and from signups, so guests who sign up appear in later replies.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stand-in for the hotel's API server (Constants.BASE_URL, HotelService), which can't be had
 * here. It runs in-process on a free port of 127.0.0.1, serves the hotel, its categories and
 * items and their files from stubs/data (run from the project folder; "{base}" in the data
 * becomes baseUrl()), and keeps the users, emails, sign-ups, postcards and tokens it is sent.
 */
public class ApiServer {

    static final String SLUG = "margaritaville";

    static final String[] USER_FIELDS = {"email_address", "guest_name", "text_info", "notify_always",
            "notify_checked_in", "notify_never", "notify_within_fence"};

    /** Registered users: "id" and the seven registration fields, as strings. */
    public final List<Map<String, String>> users = new CopyOnWriteArrayList<>();

    /** The form fields of each email, postcard and token sent, as received. */
    public final List<Map<String, String>> emails = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> postcards = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> tokens = new CopyOnWriteArrayList<>();

    /** Guest names of each sign-up form by form id: the data's names, then the sign-ups kept. */
    public final Map<String, List<String>> signups = new ConcurrentHashMap<>();

    private final File data = new File("stubs/data");
    private final HttpServer server;
    private final Map<String, Object> hotel;
    private final Object categories;
    private final Object notifications;
    private final Map<String, Object> items = new LinkedHashMap<>();
    private final List<Object> top = new ArrayList<>();
    private volatile int template;

    @SuppressWarnings("unchecked")
    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hotel = (Map<String, Object>) load("hotel.json");
        categories = load("categories.json");
        notifications = load("notifications.json");
        Map<String, Object> all = (Map<String, Object>) load("items.json");
        for (Object item : (List<?>) all.get("items")) {
            items.put(String.valueOf(((Map<?, ?>) item).get("id")), item);
        }
        for (Object id : (List<?>) all.get("top")) {
            top.add(items.get(String.valueOf(id)));
        }
        for (Object form : (List<?>) hotel.get("sign_up_forms")) {
            List<String> names = new CopyOnWriteArrayList<>();
            for (Object name : (List<?>) Json.parse((String) ((Map<?, ?>) form).get("guest_list"))) {
                names.add((String) name);
            }
            signups.put(String.valueOf(((Map<?, ?>) form).get("id")), names);
        }
        template = Integer.getInteger("template", ((Number) hotel.get("template")).intValue());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free local port. */
    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The template the hotel names (1 to 8); by default the "template" property or the data's. */
    public void setTemplate(int template) {
        this.template = template;
    }

    public void stop() {
        server.stop(0);
    }

    private Object load(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return Json.parse(text.replace("{base}", baseUrl()));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(data, path);
            if (file.isFile()) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8",
                        Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        params.putAll(form(read(ex.getRequestBody())));
        Object reply = reply(ex.getRequestMethod() + " " + path, params);
        send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                Json.write(reply == null ? error("Not found: " + path) : reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to a call such as "GET /hotel/margaritaville", or null when there is no such call. */
    private synchronized Object reply(String call, Map<String, String> p) {
        String hotelPath = "/hotel/" + SLUG;
        if (call.equals("GET " + hotelPath)) {
            return data("data", hotel());
        } else if (call.equals("GET " + hotelPath + "/categories")) {
            return data("data", categories);
        } else if (call.equals("GET " + hotelPath + "/items")) {
            return data("data", data("results", top));
        } else if (call.startsWith("GET /item/")) {
            Object item = items.get(call.substring("GET /item/".length()));
            return item == null ? null : data("data", item);
        } else if (call.equals("GET " + hotelPath + "/allnotifications")) {
            return ok(notifications);
        } else if (call.equals("POST " + hotelPath + "/addmobile")) {
            // MyFirebaseInstanceIDService sends "mobile token", FirebaseIDService "token"
            if (p.getOrDefault("mobile token", p.getOrDefault("token", "")).isEmpty()) {
                return error("A mobile token is required.");
            }
            tokens.add(p);
            return ok(null);
        } else if (call.equals("GET /registration")) {
            String email = p.getOrDefault("search_email", "").trim();
            Map<String, String> user = user("email_address", email);
            return user == null ? error("No guest is registered with the email address " + email + ".") : ok(user);
        } else if (call.equals("POST /registration/" + SLUG)) {
            String email = p.getOrDefault("email_address", "").trim();
            if (email.isEmpty()) {
                return error("An email address is required.");
            } else if (user("email_address", email) != null) {
                return error("A guest with the email address " + email + " is already registered.");
            }
            Map<String, String> user = new LinkedHashMap<>();
            user.put("id", String.valueOf(users.size() + 1));
            fill(user, p);
            users.add(user);
            return ok(user);
        } else if (call.startsWith("PUT /registration/")) {
            Map<String, String> user = user("id", call.substring("PUT /registration/".length()));
            Map<String, String> other = user("email_address", p.getOrDefault("email_address", "").trim());
            if (user == null) {
                return error("No guest has that id.");
            } else if (other != null && other != user) {
                return error("A guest with the email address " + other.get("email_address") + " is already registered.");
            }
            Map<String, String> updated = new LinkedHashMap<>(user);
            fill(updated, p);
            users.set(users.indexOf(user), updated);
            return ok(updated);
        } else if (call.equals("POST /sendemail")) {
            if (p.getOrDefault("email_address", "").isEmpty()) {
                return error("The email has no address to go to.");
            }
            emails.add(p);
            return ok(null);
        } else if (call.equals("POST /signup")) {
            return signup(p.getOrDefault("form_id", ""), p.getOrDefault("form_guest", "").trim());
        } else if (call.equals("POST /postcard")) {
            postcards.add(p);
            return ok(null);
        }
        return null;
    }

    /** The hotel as kept: the template set and each form's guest list with its sign-ups. */
    private Map<String, Object> hotel() {
        Map<String, Object> h = new LinkedHashMap<>(hotel);
        h.put("template", template);
        List<Object> forms = new ArrayList<>();
        for (Object form : (List<?>) hotel.get("sign_up_forms")) {
            forms.add(form((Map<?, ?>) form));
        }
        h.put("sign_up_forms", forms);
        return h;
    }

    /** A copy of the form whose guest_list is the JSON text of its names, e.g. ["Ann Lee","Bob Ray"]. */
    private Map<Object, Object> form(Map<?, ?> form) {
        Map<Object, Object> f = new LinkedHashMap<>(form);
        f.put("guest_list", Json.write(signups.get(String.valueOf(form.get("id")))));
        return f;
    }

    private Object signup(String formId, String guest) {
        for (Object form : (List<?>) hotel.get("sign_up_forms")) {
            if (String.valueOf(((Map<?, ?>) form).get("id")).equals(formId)) {
                if (guest.isEmpty()) {
                    return error("A guest name is required.");
                }
                signups.get(formId).add(guest);
                return ok(form((Map<?, ?>) form));
            }
        }
        return error("There is no sign-up form " + formId + ".");
    }

    private Map<String, String> user(String key, String value) {
        for (Map<String, String> user : users) {
            if (user.get(key).equalsIgnoreCase(value)) {
                return user;
            }
        }
        return null;
    }

    /** Takes each registration field that p holds; a field never given is "" ("false" for notify_*). */
    private static void fill(Map<String, String> user, Map<String, String> p) {
        for (String field : USER_FIELDS) {
            String given = p.get(field);
            if (given != null) {
                user.put(field, field.equals("email_address") ? given.trim() : given);
            } else if (!user.containsKey(field)) {
                user.put(field, field.startsWith("notify_") ? "false" : "");
            }
        }
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = data("success", "true");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = data("success", "false");
        m.put("errors", message);
        return m;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

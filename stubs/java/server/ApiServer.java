// Stand-in for the app's real API server, which we don't have: a small
// in-memory HTTP server for tests and local runs. State is lost on stop.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    static final String CODE_KEY = "com.ixvevex.remittance";
    private static final Set<String> BEARER = Set.of("/data", "/currency", "/drives", "/drivePurchase", "/chat", "/groupChat");

    private static final class User {
        final int id;
        final String name, email, phone, password, currency, token;
        double balance;

        User(int id, String name, String email, String phone, String password, double balance, String currency) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.password = password;
            this.balance = balance;
            this.currency = currency;
            this.token = UUID.randomUUID().toString();
        }
    }

    private record Rate(int id, String name, String from, double rate, String to) {}

    private record Drive(int id, int price, int discount, String title, String subtitle) {}

    /** Thrown by handlers and helpers; turned into {"success":false,"message":...} with the status. */
    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final List<Rate> rates = new ArrayList<>();
    private final List<Drive> drives = new ArrayList<>();
    private final byte[] profilePng;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private ApiServer(int port) throws IOException {
        for (String[] r : csv("rates.csv")) {
            rates.add(new Rate(Integer.parseInt(r[0]), r[1], r[2], Double.parseDouble(r[3]), r[4]));
        }
        for (String[] d : csv("drives.csv")) {
            drives.add(new Drive(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), d[3], d[4]));
        }
        addUser("Demo User", "demo@example.com", "8801712345678", "123456", 30.00, "SAR");
        profilePng = solidPng(16, 0x2E7D32);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) {
        ApiServer server = start(Integer.getInteger("port", 8080));
        System.out.println("http://127.0.0.1:" + server.port() + "/");
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/profile.png")) {
                send(ex, 200, "image/png", profilePng);
                return;
            }
            if (!CODE_KEY.equals(ex.getRequestHeaders().getFirst("code-key"))) {
                throw new ApiError(403, "Missing or wrong code-key header");
            }
            String route = ex.getRequestMethod() + " " + path;
            JSONObject reply;
            synchronized (this) {
                User u = BEARER.contains(path) ? user(ex) : null;
                reply = switch (route) {
                    case "POST /login" -> login(body(ex));
                    case "POST /register" -> register(body(ex));
                    case "POST /checkEmail" -> taken(findByEmail(field(body(ex), "email")) != null,
                            "This email is already registered", "Email is available");
                    case "POST /checkNumber" -> taken(findByPhone(field(body(ex), "number")) != null,
                            "This phone number is already registered", "Number is available");
                    case "GET /data" -> data(u, ex);
                    case "GET /currency" -> currency();
                    case "GET /drives" -> drives();
                    case "POST /drivePurchase" -> drivePurchase(u, body(ex));
                    case "POST /chat" -> chat(u, body(ex), false);
                    case "POST /groupChat" -> chat(u, body(ex), true);
                    default -> throw new ApiError(404, "No route: " + route);
                };
            }
            sendJson(ex, 200, reply);
        } catch (ApiError e) {
            sendJson(ex, e.status, result(false, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, result(false, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    // ---- routes ----

    private JSONObject login(JSONObject b) {
        User u = findByPhone(field(b, "username"));
        String password = field(b, "password");
        if (u == null) {
            return result(false, json("phone", "No account with this number"));
        }
        if (!u.password.equals(password)) {
            return result(false, json("password", "Wrong PIN"));
        }
        return json("success", true, "data", json("token", u.token));
    }

    private JSONObject register(JSONObject b) {
        String name = field(b, "name"), email = field(b, "email"), phone = field(b, "phone");
        String type = field(b, "documentType").toLowerCase(Locale.ROOT), password = field(b, "password");
        field(b, "country"); // required but not kept, like the optional address and the images
        String[][] images = switch (type) {
            case "nid" -> new String[][] {{"nidFront", "NID front"}, {"nidBack", "NID back"}};
            case "passport" -> new String[][] {{"passportImage", "passport"}};
            case "akama" -> new String[][] {{"akamaImage", "akama"}};
            default -> throw new ApiError(400, "Unknown documentType: " + type + " (nid, passport or akama)");
        };
        for (String[] image : images) {
            if (b.optString(image[0], "").isBlank()) {
                throw new ApiError(422, "The " + image[1] + " image is required.");
            }
        }
        if (digits(phone).isEmpty()) {
            throw new ApiError(400, "phone must contain digits");
        }
        if (findByPhone(phone) != null) {
            return result(false, "This phone number is already registered");
        }
        if (findByEmail(email) != null) {
            return result(false, "This email is already registered");
        }
        User u = addUser(name, email, digits(phone), password, 1000.00, "BDT");
        return json("success", true, "message", "Registration successful", "data", json("token", u.token));
    }

    private JSONObject data(User u, HttpExchange ex) {
        String host = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + port());
        return json("success", true, "data", json("balance", money(u.balance), "currency_code", u.currency,
                "name", u.name, "profile", "http://" + host + "/profile.png", "user_id", u.id));
    }

    private JSONObject currency() {
        JSONArray rows = new JSONArray();
        rates.forEach(r -> rows.put(new JSONArray(List.of(r.id, r.name, r.from, r.rate, r.to))));
        return json("success", true, "data", rows);
    }

    private JSONObject drives() {
        JSONArray rows = new JSONArray();
        drives.forEach(d -> rows.put(json("id", d.id, "price", d.price, "discount", d.discount,
                "title", d.title, "subtitle", d.subtitle)));
        return json("success", true, "data", rows);
    }

    private JSONObject drivePurchase(User u, JSONObject b) {
        int id;
        try {
            id = b.getInt("drive_id");
        } catch (JSONException e) {
            throw new ApiError(400, "Missing or non-integer field: drive_id");
        }
        Drive d = drives.stream().filter(x -> x.id == id).findFirst()
                .orElseThrow(() -> new ApiError(404, "Unknown drive"));
        Double rate = bdtRate(u.currency);
        if (rate == null) {
            return result(false, "No conversion rate for " + u.currency);
        }
        double cost = Math.round((d.price - d.discount) * rate * 100) / 100.0;
        if (u.balance < cost) {
            return result(false, "Insufficient balance");
        }
        u.balance = Math.round((u.balance - cost) * 100) / 100.0;
        return result(true, "Purchase successful: " + d.title + ", " + money(cost) + " " + u.currency + " deducted");
    }

    private JSONObject chat(User u, JSONObject b, boolean group) {
        String text = field(b, "message");
        String reply = group
                ? u.name + ": got \"" + text + "\""
                : "Support: we received \"" + text + "\" (" + text.split("\\s+").length + " words)";
        return result(true, reply);
    }

    // ---- helpers ----

    private User addUser(String name, String email, String phone, String password, double balance, String currency) {
        User u = new User(users.size() + 1, name, email, phone, password, balance, currency);
        users.add(u);
        byToken.put(u.token, u);
        return u;
    }

    private User user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User u = auth != null && auth.startsWith("Bearer ") ? byToken.get(auth.substring(7).trim()) : null;
        if (u == null) {
            throw new ApiError(401, "Missing or unknown bearer token");
        }
        return u;
    }

    private User findByPhone(String phone) {
        return users.stream().filter(u -> samePhone(u.phone, phone)).findFirst().orElse(null);
    }

    private User findByEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    /** Digits only; equal, or the longer ends with the shorter of at least 6 digits (country code optional). */
    static boolean samePhone(String a, String b) {
        a = digits(a);
        b = digits(b);
        String shorter = a.length() <= b.length() ? a : b, longer = shorter == a ? b : a;
        return shorter.length() >= 6 ? longer.endsWith(shorter) : !a.isEmpty() && a.equals(b);
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    /** How many units of the currency one BDT buys, from the rate table ("1 from = rate to"); null if unknown. */
    private Double bdtRate(String currency) {
        if (currency.equalsIgnoreCase("BDT")) {
            return 1.0;
        }
        for (Rate r : rates) {
            if (r.rate != 0 && r.from.equalsIgnoreCase("BDT") && r.to.equalsIgnoreCase(currency)) {
                return r.rate;
            }
            if (r.rate != 0 && r.from.equalsIgnoreCase(currency) && r.to.equalsIgnoreCase("BDT")) {
                return 1 / r.rate;
            }
        }
        return null;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new ApiError(400, "Request body must be a JSON object");
        }
    }

    /** A required, non-blank field, as a trimmed string. */
    private static String field(JSONObject b, String key) {
        Object value = b.opt(key);
        if (value == null || value == JSONObject.NULL || value.toString().isBlank()) {
            throw new ApiError(400, "Missing field: " + key);
        }
        return value.toString().trim();
    }

    private static JSONObject taken(boolean taken, String yes, String no) {
        return result(taken, taken ? yes : no);
    }

    private static JSONObject result(boolean success, Object message) {
        return json("success", success, "message", message);
    }

    /** A JSON object from alternating keys and values, in order. */
    private static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static List<String[]> csv(String name) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " not found on the classpath next to ApiServer.class");
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, UTF_8))) {
            return r.lines().skip(1).filter(line -> !line.isBlank())
                    .map(line -> line.trim().split("\\s*,\\s*", -1)).toList();
        }
    }

    private static byte[] solidPng(int size, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

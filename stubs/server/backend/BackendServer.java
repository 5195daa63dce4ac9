/*
 * Stand-in for the booking app's backend server (the real one can't be had here): a small HTTPS
 * server on 127.0.0.1:443 that answers the app's form-encoded POSTs to /admin/api/<name> with JSON
 * and serves images under /admin/uploads/. All state is in memory, seeded from the plain
 * tab-separated files in <backend.dir>/data (default "stubs/data"); images come from
 * <backend.dir>/uploads. No SMS is sent: an OTP is printed to stdout ("OTP for <mobile>: <otp>")
 * and tests can read it with otpFor(mobile). Run alone: java stubs/server/backend/BackendServer.java
 * Its certificate, self-signed for the app's host names, is in <backend.dir>/backend.p12 (password
 * "stand-in"); the client trusts it through -Djavax.net.ssl.trustStore=stubs/backend.p12.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] IMAGE_FOLDERS = {"offers", "services", "profile"};
    private static final Random RANDOM = new SecureRandom();

    private static HttpsServer server;
    private static Path dir;
    private static List<Map<String, String>> users, services, subServices, addons, banners, bookings, cart, reviews;
    private static final Map<String, String> otps = new HashMap<>();       // mobile -> last OTP sent
    private static final Set<String> verified = new HashSet<>();           // mobiles allowed one password reset
    private static final Map<String, byte[]> uploads = new HashMap<>();    // "<mobile>.jpg" -> bytes
    private static long nextBookingId, nextCartId;
    /** When not 0, every API request gets this HTTP status, as a failing backend would give. */
    public static volatile int errorStatus;

    public static void main(String[] args) {
        start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:443/ (files from " + dir.toAbsolutePath() + ")");
    }

    /** Loads the seed files and starts listening on 127.0.0.1:443; does nothing when already running. */
    public static synchronized void start() {
        if (server != null) return;
        reset();
        try (InputStream in = Files.newInputStream(dir.resolve("backend.p12"))) {
            char[] password = "stand-in".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.createContext("/", BackendServer::handle);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:443", e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot load the certificate in " + dir.resolve("backend.p12"), e);
        }
    }

    /** Stops listening, as a backend that is down; start() listens again. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Throws away all state (also OTPs and uploaded pictures) and reloads the seed files. */
    public static synchronized void reset() {
        dir = Paths.get(System.getProperty("backend.dir", "stubs"));
        try {
            users = tsv("users.tsv");
            services = tsv("services.tsv");
            subServices = tsv("sub_services.tsv");
            addons = tsv("addons.tsv");
            banners = tsv("banners.tsv");
            bookings = tsv("bookings.tsv");
            cart = tsv("cart.tsv");
            reviews = tsv("reviews.tsv");
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed data in " + dir.resolve("data").toAbsolutePath(), e);
        }
        errorStatus = 0;
        otps.clear();
        verified.clear();
        uploads.clear();
        nextBookingId = maxId(bookings) + 1;
        nextCartId = maxId(cart) + 1;
    }

    /** The last OTP sent to that mobile, or null. */
    public static synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = JSON;
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            synchronized (BackendServer.class) {
                if (path.startsWith("/admin/api/")) {
                    String name = path.substring("/admin/api/".length());
                    String json;
                    int error = errorStatus;
                    try {
                        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                        p.putAll(form(new String(in, StandardCharsets.UTF_8)));
                        json = error != 0 ? fail("Server error") : api(name, p);
                    } catch (Bad e) {
                        json = fail(e.getMessage());
                    } catch (IllegalArgumentException e) {
                        json = fail("Malformed form data");
                    }
                    if (json == null) {
                        code = 404;
                        json = fail("Unknown API: " + name);
                    }
                    if (error != 0) code = error;
                    body = json.getBytes(StandardCharsets.UTF_8);
                } else {
                    body = image(path);
                    if (body == null) {
                        code = 404;
                        type = "text/plain; charset=utf-8";
                        body = "Not Found".getBytes(StandardCharsets.UTF_8);
                    } else {
                        type = path.endsWith(".png") ? "image/png"
                                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                    }
                }
            }
        } catch (Exception e) {
            body = fail("Server error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** GET /admin/uploads/<folder>/<file>: an uploaded profile picture first, else the file; null when missing. */
    private static byte[] image(String path) throws IOException {
        for (String folder : IMAGE_FOLDERS) {
            String prefix = "/admin/uploads/" + folder + "/";
            if (!path.startsWith(prefix)) continue;
            String name = path.substring(prefix.length());
            if (folder.equals("profile") && uploads.containsKey(name)) return uploads.get(name);
            Path file = dir.resolve("uploads").resolve(folder).resolve(name);
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        }
        return null;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- API

    /** A wrong or missing input: becomes {"status":false,"message":...}. */
    static class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Bad(String message) { super(message); }
    }

    /** The JSON reply for /admin/api/<name>, or null for an unknown name. */
    private static String api(String name, Map<String, String> p) {
        switch (name) {
            case "login": {
                String id = f(p, "username").isEmpty() ? f(p, "mobile") : f(p, "username");
                String password = f(p, "password");
                for (Map<String, String> u : users)
                    if (!id.isEmpty() && !password.isEmpty() && u.get("password").equals(password)
                            && (u.get("mobile").equals(id) || u.get("email").equalsIgnoreCase(id)))
                        return obj("status", true, "message", "Login Successful",
                                "name", u.get("name"), "mobile", u.get("mobile"), "email", u.get("email"));
                return fail("Invalid User Name or Password");
            }
            case "register": {
                String uname = req(p, "name"), email = req(p, "email"), mobile = req(p, "mobile"), password = req(p, "password");
                for (Map<String, String> u : users) {
                    if (u.get("mobile").equals(mobile)) return fail("Mobile number already registered");
                    if (u.get("email").equalsIgnoreCase(email)) return fail("Email already registered");
                }
                users.add(row("name", uname, "mobile", mobile, "email", email, "password", password,
                        "address", "", "city", "", "pincode", ""));
                return ok("Registered Successfully");
            }
            case "send_otp": {
                String mobile = f(p, "mobile");
                if (user(mobile) == null) return obj("status", "false", "message", "Mobile number not registered");
                String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
                otps.put(mobile, otp);
                System.out.println("OTP for " + mobile + ": " + otp);
                System.out.flush();
                return obj("status", "true", "message", "OTP sent to " + mobile);
            }
            case "verify_otp": {
                String mobile = f(p, "mobile"), otp = f(p, "otp").replaceAll("\\s+", "");
                if (!otp.isEmpty() && otp.equals(otps.get(mobile))) {
                    verified.add(mobile);
                    return ok("OTP Verified");
                }
                return fail("Invalid OTP");
            }
            case "reset_password": {
                String mobile = f(p, "mobile"), password = f(p, "password");
                if (!verified.contains(mobile) || user(mobile) == null) return fail("Please verify the OTP first");
                if (password.isEmpty()) return fail("Missing password");
                verified.remove(mobile);
                user(mobile).put("password", password);
                return ok("Password Changed Successfully");
            }
            case "profile": {
                Map<String, String> u = registered(p);
                return obj("status", true, "name", u.get("name"), "mobile", u.get("mobile"), "email", u.get("email"),
                        "address", u.get("address"), "city", u.get("city"), "pincode", u.get("pincode"));
            }
            case "update_profile": {
                Map<String, String> u = registered(p);
                String uname = req(p, "name"), email = req(p, "email"), password = req(p, "password");
                u.putAll(row("name", uname, "email", email, "password", password,
                        "address", f(p, "address"), "city", f(p, "city"), "pincode", f(p, "pincode")));
                return ok("Profile Updated Successfully");
            }
            case "banners":
                return obj("status", true, "data", list(banners, "photo"));
            case "services": {
                String mobile = f(p, "mobile");
                long count = cart.stream().filter(c -> c.get("mobile").equals(mobile)).count();
                return obj("status", true, "count", String.valueOf(count), "data", list(services, "id_service#", "name", "icon", "image"));
            }
            case "search_services": {
                String q = f(p, "name").toLowerCase();
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> s : services) if (!q.isEmpty() && s.get("name").toLowerCase().contains(q)) found.add(s);
                if (found.isEmpty()) return obj("status", false, "message", "Service not Available", "data", new Raw("[]"));
                return obj("status", true, "data", list(found, "id_service#", "name", "icon", "image"));
            }
            case "sub_services": {
                String service = knownService(p);
                return obj("status", true, "data", list(where(subServices, "service", service), "a_id#", "bhk", "service", "subheading", "prize", "des"));
            }
            case "addons": {
                String service = knownService(p);
                return obj("status", true, "data", list(where(addons, "service", service), "ao_id#", "addon", "prize"));
            }
            case "add_booking":
                bookings.add(booking(order(p)));
                return ok("Service Booked Successfully");
            case "add_to_cart": {
                Map<String, String> item = order(p);
                item.put("id", String.valueOf(nextCartId++));
                cart.add(item);
                return ok("Service Added to Cart");
            }
            case "cart":
                return obj("status", true, "data", list(where(cart, "mobile", req(p, "mobile")),
                        "id#", "ser_name", "ser_type", "price", "booking_date", "date", "addon", "addon_price", "qty", "service_price"));
            case "remove_cart_item": {
                Map<String, String> item = cartItem(p, "id");
                cart.remove(item);
                return ok("Item Removed");
            }
            case "checkout": {
                List<Map<String, String>> items = where(cart, "mobile", req(p, "mobile"));
                if (items.isEmpty()) return fail("Cart is Empty");
                for (Map<String, String> item : items) {
                    Map<String, String> b = new LinkedHashMap<>(item);
                    b.put("booking_date", today());
                    bookings.add(booking(b));
                    cart.remove(item);
                }
                return ok("Booking Confirmed");
            }
            case "place_booking": {
                Map<String, String> item = cartItem(p, "cart_id");
                Map<String, String> b = booking(order(p));
                cart.remove(item);
                bookings.add(b);
                return ok("Service Booked Successfully");
            }
            case "bookings":
                return obj("status", true, "data", list(where(bookings, "mobile", req(p, "mobile")), "id#", "ser_name", "ser_type",
                        "price", "date", "booking_status", "final_status", "booking_date", "addon", "addon_price", "qty", "service_price"));
            case "reviews": {
                String service = f(p, "service");
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> r : reviews) if (service.isEmpty() || r.get("service").equalsIgnoreCase(service)) found.add(r);
                if (found.isEmpty()) return obj("status", false, "data", new Raw("[]"), "message", "No Reviews Yet");
                return obj("status", true, "data", list(found, "name", "date", "message", "rating"), "message", "Reviews");
            }
            case "add_review": {
                String service = req(p, "service"), message = req(p, "message"), rating = req(p, "rating");
                String uname = f(p, "name");
                if (uname.isEmpty()) uname = user(f(p, "mobile")) != null ? user(f(p, "mobile")).get("name") : "Guest";
                reviews.add(row("name", uname, "mobile", f(p, "mobile"), "service", service, "date", today(), "message", message, "rating", rating));
                return ok("Thanks for your Feedback");
            }
            case "upload_image": {
                String mobile = registered(p).get("mobile");
                byte[] bytes;
                try {   // '+' sent unencoded arrives as ' ': put it back; line breaks are skipped by the MIME decoder
                    bytes = Base64.getMimeDecoder().decode(req(p, "image").replace(' ', '+'));
                } catch (IllegalArgumentException e) {
                    throw new Bad("Invalid image data");
                }
                uploads.put(mobile + ".jpg", bytes);
                return ok("Image Uploaded");
            }
            default:
                return null;
        }
    }

    /** The checked fields of add_booking / add_to_cart / place_booking, plus booking_date today. */
    private static Map<String, String> order(Map<String, String> p) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("mobile", registered(p).get("mobile"));
        o.put("ser_name", req(p, "ser_name"));
        o.put("ser_type", req(p, "ser_type"));
        o.put("addon", f(p, "addon"));
        o.put("date", req(p, "date"));
        o.put("service_price", whole(p, "service_price", 0));
        o.put("addon_price", f(p, "addon_price").isEmpty() ? "0" : whole(p, "addon_price", 0));
        o.put("price", whole(p, "price", 0));
        o.put("qty", whole(p, "qty", 1));
        o.put("booking_date", today());
        return o;
    }

    private static Map<String, String> booking(Map<String, String> o) {
        Map<String, String> b = new LinkedHashMap<>(o);
        b.put("id", String.valueOf(nextBookingId++));
        b.put("booking_status", "false");
        b.put("final_status", "false");
        return b;
    }

    private static Map<String, String> cartItem(Map<String, String> p, String key) {
        String id = req(p, key);
        for (Map<String, String> c : cart) if (c.get("id").equals(id)) return c;
        throw new Bad("Cart item not found: " + id);
    }

    private static String knownService(Map<String, String> p) {
        String service = req(p, "service");
        if (where(services, "name", service).isEmpty()) throw new Bad("Service not Available");
        return service;
    }

    private static Map<String, String> user(String mobile) {
        for (Map<String, String> u : users) if (u.get("mobile").equals(mobile)) return u;
        return null;
    }

    private static Map<String, String> registered(Map<String, String> p) {
        Map<String, String> u = user(req(p, "mobile"));
        if (u == null) throw new Bad("Mobile number not registered");
        return u;
    }

    private static String f(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String req(Map<String, String> p, String key) {
        String v = f(p, key);
        if (v.isEmpty()) throw new Bad("Missing " + key);
        return v;
    }

    private static String whole(Map<String, String> p, String key, long min) {
        String v = req(p, key);
        if (!v.matches("\\d{1,9}") || Long.parseLong(v) < min) throw new Bad(key + " must be a whole number" + (min > 0 ? " of at least " + min : ""));
        return String.valueOf(Long.parseLong(v));
    }

    private static List<Map<String, String>> where(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) if (value.equals(r.get(key))) out.add(r);
        return out;
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    // ---------------------------------------------------------------- data files

    /** A .tsv file: a header line of column names, then one record a line, cells separated by tabs. */
    private static List<Map<String, String>> tsv(String name) throws IOException {
        List<String> lines = Files.readAllLines(dir.resolve("data").resolve(name), StandardCharsets.UTF_8);
        List<Map<String, String>> rows = new ArrayList<>();
        if (lines.isEmpty()) return rows;
        String[] head = lines.get(0).split("\t", -1);
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) r.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
            rows.add(r);
        }
        return rows;
    }

    private static long maxId(List<Map<String, String>> rows) {
        long max = 0;
        for (Map<String, String> r : rows) if (r.get("id").matches("\\d{1,18}")) max = Math.max(max, Long.parseLong(r.get("id")));
        return max;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    // ---------------------------------------------------------------- JSON

    /** Already-built JSON, put in as it is. */
    record Raw(String json) {
        @Override public String toString() { return json; }
    }

    private static String ok(String message) { return obj("status", true, "message", message); }

    private static String fail(String message) { return obj("status", false, "message", message); }

    /** A JSON object from key, value pairs: a String value becomes a JSON string, anything else goes in as it prints. */
    private static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(quote((String) kv[i])).append(':');
            b.append(kv[i + 1] instanceof String ? quote((String) kv[i + 1]) : String.valueOf(kv[i + 1]));
        }
        return b.append('}').toString();
    }

    /** A JSON array of objects with the given columns of each row; a column named "x#" is put out as the number x. */
    private static Raw list(List<Map<String, String>> rows, String... columns) {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, String> r : rows) {
            Object[] kv = new Object[columns.length * 2];
            for (int i = 0; i < columns.length; i++) {
                boolean number = columns[i].endsWith("#");
                String key = number ? columns[i].substring(0, columns[i].length() - 1) : columns[i];
                String v = r.getOrDefault(key, "");
                kv[2 * i] = key;
                kv[2 * i + 1] = number && v.matches("-?\\d{1,18}") ? new Raw(v) : v;
            }
            b.append(b.length() > 1 ? "," : "").append(obj(kv));
        }
        return new Raw(b.append(']').toString());
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                case '\b': b.append("\\b"); break;
                case '\f': b.append("\\f"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }
}

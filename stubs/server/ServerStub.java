// Stand-in for the cabinet's HTTPS back end: the server at the app's "ServerUri" setting
// (get_device_info, authenticate_badge, get_asset_by_device_serial, create_cim_events), the
// client-certificate download (gencertp12, at the "CaUri" setting) and a plain file download
// (files/<name>, for the app update). Its state starts from the seed and follows what the app
// posts: an inventory batch checks the scanned assets in or out of the posting cabinet and answers
// them with their statuses, fill-status events set an asset's fill status. A request that names no
// device serial is refused.
// Run:  java -cp <gson-2.10.1.jar> stubs/server/ServerStub.java [--port 8443]
//         [--seed stubs/server/seed.json] [--data target/stubs/server] [--reset] [--files <dir>]
// Binds 127.0.0.1 only, prints "READY <port>" once listening. Clients trust it with
//   -Djavax.net.ssl.trustStore=<data>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
// (curl: --cacert <data>/server.pem). State: <data>/state.json (from the seed when missing or
// with --reset), posted events: <data>/events.jsonl, issued client certificates: <data>/clients/.
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public class ServerStub {
    static final String PASS = "changeit";
    static final Set<String> LOCATED = Set.of("OK", "CHECKED_IN", "CHECKED_OUT", "EXPIRED_IN", "EXPIRED_OUT", "ALERT_WRONG_DEVICE");
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    static final Gson LINE = new GsonBuilder().disableHtmlEscaping().create();

    static Path data, seed, files;
    static JsonObject state;
    static final Object lock = new Object();
    static final List<X509Certificate> clients = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = 8443;
        boolean reset = false;
        seed = Path.of("stubs/server/seed.json");
        data = Path.of("target/stubs/server");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--seed": seed = Path.of(args[++i]); break;
                case "--data": data = Path.of(args[++i]); break;
                case "--files": files = Path.of(args[++i]); break;
                case "--reset": reset = true; break;
                default: throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        if (files == null) files = data.resolve("files");
        Files.createDirectories(data.resolve("clients"));
        Path stateFile = data.resolve("state.json");
        if (reset || !Files.exists(stateFile)) {
            state = seedState();
            Files.write(data.resolve("events.jsonl"), new byte[0]);
            save();
        } else {
            state = JsonParser.parseString(Files.readString(stateFile)).getAsJsonObject();
        }
        loadClientCertificates();

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SSLContext ssl = serverContext();
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = ssl.getDefaultSSLParameters();
                p.setWantClientAuth(true);
                params.setSSLParameters(p);
            }
        });
        server.createContext("/", ServerStub::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("READY " + server.getAddress().getPort());
    }

    // ---- TLS: the server's own key pair, the truststore for clients, issued client certificates

    static SSLContext serverContext() throws Exception {
        Path p12 = data.resolve("server.p12");
        if (!Files.exists(p12)) {
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost, OU=Cabinet server stand-in", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-keystore", p12.toString(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            Files.deleteIfExists(data.resolve("truststore.p12"));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) { ks.load(in, PASS.toCharArray()); }
        X509Certificate cert = (X509Certificate) ks.getCertificate("server");
        if (!Files.exists(data.resolve("truststore.p12"))) {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("server", cert);
            try (OutputStream out = Files.newOutputStream(data.resolve("truststore.p12"))) { ts.store(out, PASS.toCharArray()); }
            Files.writeString(data.resolve("server.pem"), "-----BEGIN CERTIFICATE-----\n"
                    + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(cert.getEncoded()) + "\n-----END CERTIFICATE-----\n");
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), new X509TrustManager[] { new ClientTrust() }, null);
        return ctx;
    }

    /** Trusts exactly the client certificates this stand-in issued (kept in <data>/clients). */
    static class ClientTrust implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0 || !clients.contains(chain[0]))
                throw new CertificateException("client certificate not issued by this server");
            chain[0].checkValidity();
        }
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("server certificates are not checked here");
        }
        public X509Certificate[] getAcceptedIssuers() {   // one per subject: the list goes into each handshake
            Map<Object, X509Certificate> bySubject = new HashMap<>();
            for (X509Certificate c : clients) bySubject.put(c.getSubjectX500Principal(), c);
            return bySubject.values().toArray(new X509Certificate[0]);
        }
    }

    static void loadClientCertificates() throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        File[] list = data.resolve("clients").toFile().listFiles((d, n) -> n.endsWith(".cer"));
        if (list == null) return;
        for (File f : list) {
            try (InputStream in = new FileInputStream(f)) { clients.add((X509Certificate) cf.generateCertificate(in)); }
        }
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out.trim());
    }

    // ---- HTTP

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
        int status = 500;
        try {
            String[] segs = path.split("/");
            String last = segs.length == 0 ? "" : URLDecoder.decode(segs[segs.length - 1], StandardCharsets.UTF_8);
            Map<String, String> q = query(query);
            String method = ex.getRequestMethod();
            if (segs.length >= 2 && segs[segs.length - 2].equals("files")) {
                status = !method.equals("GET") ? json(ex, 405, detail("Method not allowed")) : file(ex, last);
            } else {
                boolean post = last.equals("create_cim_events");
                if (!List.of("get_device_info", "authenticate_badge", "get_asset_by_device_serial", "gencertp12", "create_cim_events").contains(last))
                    status = json(ex, 404, detail("Not found"));
                else if (!method.equals(post ? "POST" : "GET"))
                    status = json(ex, 405, detail("Method not allowed"));
                else if (last.equals("gencertp12"))
                    status = issueCertificate(ex, q);
                else if (!post && q.getOrDefault("device_serial_number", "").isBlank())
                    status = json(ex, 400, detail("device_serial_number is required"));
                else synchronized (lock) {
                    switch (last) {
                        case "get_device_info": status = deviceInfo(ex, q); break;
                        case "authenticate_badge": status = authenticate(ex, q); break;
                        case "get_asset_by_device_serial": status = assets(ex, q); break;
                        default: status = events(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { status = json(ex, 500, detail(e.toString())); } catch (IOException ignored) { }
        } finally {
            System.out.println(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + status + " client=" + clientSubject(ex));
            ex.close();
        }
    }

    static String clientSubject(HttpExchange ex) {
        try {
            return ((X509Certificate) ((HttpsExchange) ex).getSSLSession().getPeerCertificates()[0]).getSubjectX500Principal().getName();
        } catch (SSLPeerUnverifiedException e) {
            return "none";
        } catch (Exception e) {
            return "?";
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) m.put(URLDecoder.decode(kv, StandardCharsets.UTF_8), "");
            else m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static int json(HttpExchange ex, int code, JsonElement body) throws IOException {
        return send(ex, code, "application/json; charset=utf-8", LINE.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static int send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        return code;
    }

    static JsonObject detail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", text);
        return o;
    }

    // ---- endpoints

    static int deviceInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        String serial = q.get("device_serial_number").trim();
        JsonObject dev = device(serial);
        if (dev == null) return json(ex, 404, detail("Device " + serial + " not registered"));
        JsonObject answer = new JsonObject();
        answer.addProperty("name", s(dev, "name"));
        return json(ex, 200, answer);
    }

    static int authenticate(HttpExchange ex, Map<String, String> q) throws IOException {
        String serial = q.get("device_serial_number").trim();
        if (device(serial) == null) return json(ex, 404, detail("Device " + serial + " not registered"));
        String badge = q.getOrDefault("badge", "").trim();
        JsonObject answer = new JsonObject();
        answer.addProperty("isAuth", false);
        for (JsonElement e : state.getAsJsonArray("badges")) {
            JsonObject b = e.getAsJsonObject();
            boolean enabled = !b.has("enabled") || b.get("enabled").getAsBoolean();
            if (!badge.isEmpty() && s(b, "badge").trim().equalsIgnoreCase(badge) && enabled) {
                answer.addProperty("isAuth", true);
                answer.addProperty("role", s(b, "role"));
            }
        }
        return json(ex, 200, answer);
    }

    static int assets(HttpExchange ex, Map<String, String> q) throws IOException {
        String serial = q.get("device_serial_number").trim();
        if (device(serial) == null) return json(ex, 404, detail("Device " + serial + " not registered"));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("assets")) {
            JsonObject a = e.getAsJsonObject();
            if (same(s(a, "parent_device_vrserial"), serial) || same(s(a, "current_device_vrserial"), serial))
                list.add(view(a, serial));
        }
        return json(ex, 200, list);
    }

    static int issueCertificate(HttpExchange ex, Map<String, String> q) throws Exception {
        String host = q.getOrDefault("host", ""), mac = q.getOrDefault("mac", "");
        if (mac.length() < 6) return json(ex, 400, detail("mac must have at least 6 characters"));
        Path tmp = Files.createTempFile(data, "client", ".p12");
        Files.delete(tmp);
        try {
            String name = (host.replaceAll("[^A-Za-z0-9._-]", "") + "-" + mac.replaceAll("[^A-Za-z0-9._-]", "")).replaceAll("^-|-$", "");
            keytool("-genkeypair", "-alias", "client", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + (name.isEmpty() ? "device" : name) + ", OU=Cabinet device",
                    "-keystore", tmp.toString(), "-storetype", "PKCS12", "-storepass", mac, "-keypass", mac);
            byte[] p12 = Files.readAllBytes(tmp);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new ByteArrayInputStream(p12), mac.toCharArray());
            X509Certificate cert = (X509Certificate) ks.getCertificate("client");
            Files.write(data.resolve("clients").resolve(name + "-" + cert.getSerialNumber().toString(16) + ".cer"), cert.getEncoded());
            clients.add(cert);
            return send(ex, 200, "application/x-pkcs12", p12);
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    static int file(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name).normalize();
        if (name.isEmpty() || name.contains("..") || !f.startsWith(files.normalize()) || !Files.isRegularFile(f))
            return json(ex, 404, detail("File " + name + " not found"));
        return send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", Files.readAllBytes(f));
    }

    static int events(HttpExchange ex, String body) throws IOException {
        JsonArray events = null;
        try {
            JsonElement req = JsonParser.parseString(body);
            if (req.isJsonObject() && req.getAsJsonObject().get("Events") instanceof JsonArray) events = req.getAsJsonObject().getAsJsonArray("Events");
        } catch (Exception ignored) { }
        if (events == null) return json(ex, 400, detail("Events is required"));
        for (JsonElement e : events)
            if (!e.isJsonObject() || s(e.getAsJsonObject(), "DEVICE_SERIALNO").isBlank()) return json(ex, 400, detail("DEVICE_SERIALNO is required"));

        StringBuilder lines = new StringBuilder();
        for (JsonElement e : events) {
            JsonObject line = new JsonObject();
            line.addProperty("received", now());
            line.addProperty("remote", ex.getRemoteAddress().getAddress().getHostAddress());
            line.add("event", e);
            lines.append(LINE.toJson(line)).append('\n');
        }
        Files.writeString(data.resolve("events.jsonl"), lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);

        JsonArray answer = new JsonArray();
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject();
            String type = s(ev, "EVENT_TYPE"), dev = s(ev, "DEVICE_SERIALNO").trim(), user = s(ev, "SCAN"), tag = s(ev, "TAG");
            JsonObject rec = new JsonObject();
            rec.addProperty("time", now());
            rec.addProperty("device", dev);
            rec.addProperty("user", user);
            rec.addProperty("type", type);
            switch (type) {
                case "USER_LOGIN": case "USER_DENIED": case "USER_LOGOUT":
                    state.getAsJsonArray("logins").add(rec);
                    break;
                case "DEVICE_ALERT": case "DEVICE_ALERT_DOOR_OPEN": case "DEVICE_ALERT_LOCK_MALFUNCTION":
                    rec.addProperty("custom", s(ev, "CUSTOM"));
                    state.getAsJsonArray("alerts").add(rec);
                    break;
                case "INVENTORY_START": case "INVENTORY_STARTUP":
                    batch(dev, s(ev, "BATCH")).addProperty("open", true);
                    break;
                case "INVENTORY_RESTOCK": case "INVENTORY_REMOVE":
                    batch(dev, s(ev, "BATCH")).addProperty("mode", type.equals("INVENTORY_RESTOCK") ? "restock" : "remove");
                    break;
                case "INVENTORY": {
                    JsonArray scanned = batch(dev, s(ev, "BATCH")).getAsJsonArray("scanned");
                    if (!tag.isEmpty() && !scanned.contains(new JsonPrimitive(tag))) scanned.add(tag);
                    break;
                }
                case "INVENTORY_END":
                    answer.addAll(evaluate(dev, batch(dev, s(ev, "BATCH")), user));
                    break;
                case "INVENTORY_ASSET_STATUS_EMPTY": case "INVENTORY_ASSET_STATUS_HALF_FULL": case "INVENTORY_ASSET_STATUS_DAMAGED": {
                    String fill = type.substring("INVENTORY_ASSET_STATUS_".length());
                    JsonObject a = assetBySerial(tag);
                    rec.addProperty("tag", tag);
                    rec.addProperty("request", fill.equals("DAMAGED") ? "damage" : "restock");
                    if (a == null) rec.addProperty("asset_id", 0);
                    else {
                        a.addProperty("fill_status", fill);
                        a.addProperty("device_user", user);
                        a.addProperty("asset_event_timestamp", now());
                        rec.addProperty("asset_id", a.get("id").getAsInt());
                    }
                    state.getAsJsonArray("requests").add(rec);
                    break;
                }
                default:
                    break;
            }
        }
        save();
        JsonObject out = new JsonObject();
        out.add("assets", answer);
        return json(ex, 200, out);
    }

    // ---- inventory batches

    static JsonObject batch(String dev, String id) {
        JsonObject batches = state.getAsJsonObject("batches");
        String key = dev + "|" + id;
        if (!batches.has(key)) {
            JsonObject b = new JsonObject();
            b.addProperty("device", dev);
            b.addProperty("batch", id);
            b.addProperty("mode", "inventory");
            b.addProperty("open", true);
            b.add("scanned", new JsonArray());
            batches.add(key, b);
        }
        return batches.getAsJsonObject(key);
    }

    /** Closes the batch and applies what was scanned to the assets; answers the assets evaluated, as the device sees them. */
    static JsonArray evaluate(String dev, JsonObject batch, String user) {
        batch.addProperty("open", false);
        Set<String> scanned = new LinkedHashSet<>();
        for (JsonElement t : batch.getAsJsonArray("scanned")) scanned.add(t.getAsString().trim().toUpperCase());
        boolean restock = s(batch, "mode").equals("restock"), remove = s(batch, "mode").equals("remove");
        JsonArray result = new JsonArray();
        Set<String> known = new LinkedHashSet<>();
        for (JsonElement e : state.getAsJsonArray("assets")) {
            JsonObject a = e.getAsJsonObject();
            boolean seen = false;
            for (JsonElement sr : a.getAsJsonArray("serials")) {
                known.add(sr.getAsString().toUpperCase());
                seen |= scanned.contains(sr.getAsString().toUpperCase());
            }
            String parent = s(a, "parent_device_vrserial"), cur = s(a, "current_device_vrserial");
            boolean owned = same(parent, dev);
            String st = s(a, "asset_status"), newParent = parent, newCur = cur, newSt = st;
            if (seen && owned) { newCur = dev; newSt = expired(a) ? "EXPIRED_IN" : "CHECKED_IN"; }
            else if (seen && !parent.isEmpty()) { newCur = dev; newSt = "ALERT_WRONG_DEVICE"; }
            else if (seen) { newCur = dev; newSt = "CHECKED_IN"; if (restock) newParent = dev; }
            else if (owned && remove) { newParent = ""; newCur = ""; newSt = "REMOVED"; }
            else if (owned && (cur.isEmpty() || same(cur, dev))) { newCur = ""; newSt = expired(a) ? "EXPIRED_OUT" : "CHECKED_OUT"; }
            else if (same(cur, dev)) { newCur = ""; newSt = "CHECKED_OUT"; }   // someone else's asset left this cabinet
            else continue;
            if (!newSt.equals(st) || !newCur.equals(cur) || !newParent.equals(parent)) {
                if (!newSt.equals(st)) a.addProperty("last_asset_status", st);
                a.addProperty("asset_status", newSt);
                a.addProperty("parent_device_vrserial", newParent);
                a.addProperty("current_device_vrserial", newCur);
                a.addProperty("device_user", user);
                a.addProperty("asset_event_timestamp", now());
            }
            if (owned || seen) result.add(view(a, dev));
        }
        JsonArray foreign = state.getAsJsonArray("foreign_tags");
        for (String tag : scanned) {
            boolean logged = false;
            for (JsonElement f : foreign)
                logged |= s(f.getAsJsonObject(), "device").equals(dev) && s(f.getAsJsonObject(), "batch").equals(s(batch, "batch")) && s(f.getAsJsonObject(), "tag").equals(tag);
            if (known.contains(tag) || logged) continue;
            JsonObject f = new JsonObject();
            f.addProperty("time", now());
            f.addProperty("device", dev);
            f.addProperty("batch", s(batch, "batch"));
            f.addProperty("tag", tag);
            foreign.add(f);
        }
        return result;
    }

    // ---- state and views

    static JsonObject seedState() throws IOException {
        JsonObject s = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        for (String k : List.of("devices", "badges", "products", "assets", "logins", "alerts", "requests", "foreign_tags"))
            if (!s.has(k)) s.add(k, new JsonArray());
        s.add("batches", new JsonObject());
        for (JsonElement e : s.getAsJsonArray("assets")) {
            JsonObject a = e.getAsJsonObject();
            String st = a.has("asset_status") ? s(a, "asset_status") : "CHECKED_IN";
            a.addProperty("asset_status", st);
            if (!a.has("serials")) a.add("serials", new JsonArray());
            if (!a.has("last_asset_status")) a.addProperty("last_asset_status", "OK");
            if (!a.has("fill_status")) a.addProperty("fill_status", "NONE");
            if (!a.has("current_device_vrserial"))
                a.addProperty("current_device_vrserial", st.equals("CHECKED_IN") || st.equals("EXPIRED_IN") ? s(a, "parent_device_vrserial") : "");
            if (!a.has("device_user")) a.addProperty("device_user", "");
            if (!a.has("asset_event_timestamp")) a.addProperty("asset_event_timestamp", "");
        }
        return s;
    }

    static void save() throws IOException {
        Path tmp = data.resolve("state.json.tmp");
        Files.writeString(tmp, GSON.toJson(state));
        Files.move(tmp, data.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** The asset as the app reads it, its product's fields merged in, its status as device dev sees it now. */
    static JsonObject view(JsonObject a, String dev) {
        JsonObject v = new JsonObject();
        JsonObject product = find("products", "id", s(a, "product_id"));
        if (product != null) product.entrySet().forEach(en -> { if (!en.getKey().equals("id")) v.add(en.getKey(), en.getValue()); });
        for (String k : List.of("name", "expiration_date", "parent_device_vrserial", "last_asset_status", "fill_status"))
            v.addProperty(k, s(a, k));
        String parent = s(a, "parent_device_vrserial"), cur = s(a, "current_device_vrserial"), st = s(a, "asset_status");
        if (!cur.isEmpty() && same(cur, dev) && !parent.isEmpty() && !same(parent, dev)) st = "ALERT_WRONG_DEVICE";
        else if (LOCATED.contains(st)) st = same(cur, dev) ? (expired(a) ? "EXPIRED_IN" : "CHECKED_IN") : (expired(a) ? "EXPIRED_OUT" : "CHECKED_OUT");
        v.addProperty("asset_status", st);
        JsonObject pd = device(parent);
        v.addProperty("parent_device_name", pd == null ? "" : s(pd, "name"));
        JsonArray serials = new JsonArray();
        for (JsonElement sr : a.getAsJsonArray("serials")) {
            JsonObject o = new JsonObject();
            o.addProperty("encoded_value", sr.getAsString());
            serials.add(o);
        }
        v.add("asset_serials", serials);
        return v;
    }

    static boolean expired(JsonObject a) {
        String d = s(a, "expiration_date");
        try {
            return d.length() >= 10 && !LocalDate.parse(d.substring(0, 10)).isAfter(LocalDate.now());
        } catch (Exception e) {
            return false;
        }
    }

    static JsonObject device(String serial) {
        for (JsonElement e : state.getAsJsonArray("devices"))
            if (same(s(e.getAsJsonObject(), "vrserial"), serial)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject assetBySerial(String tag) {
        for (JsonElement e : state.getAsJsonArray("assets"))
            for (JsonElement sr : e.getAsJsonObject().getAsJsonArray("serials"))
                if (sr.getAsString().equalsIgnoreCase(tag.trim())) return e.getAsJsonObject();
        return null;
    }

    static JsonObject find(String table, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(table))
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static boolean same(String a, String b) {
        return !a.isEmpty() && a.equalsIgnoreCase(b);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(OffsetDateTime.now());
    }
}

/*
 * Stand-in for the WSAPI server of an HPE 3PAR storage array, which cannot be had here.
 * It serves the REST calls that this repository's client (APIAccessor) and example programs make,
 * over HTTP and HTTPS (self-signed certificate made with keytool at start), keeps in memory what
 * they create, and computes every answer from that state and from the fixed inventory in its
 * settings file (stubs/standin.json). It is written from those callers; it is not the array's software.
 *
 * Start: WsapiStandIn [settings=<file>] [<setting>=<value> ...], e.g. address=127.0.0.2 for a second array.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WsapiStandIn implements HttpHandler {
    static final Gson GSON = new Gson();
    private static final String KEY_PASS = "standin";
    private static SSLContext sslContext;

    final JsonObject settings;
    public final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    final BlockStorage block;
    final FileServices files;
    final SystemReporter reporter;
    private HttpServer http;
    private HttpsServer https;

    WsapiStandIn(JsonObject settings) {
        this.settings = settings;
        block = new BlockStorage(settings);
        files = new FileServices(block);
        reporter = new SystemReporter(block);
    }

    /** Starts an instance: args are settings=<file> and <setting>=<value> overrides. */
    public static WsapiStandIn start(String... args) throws Exception {
        String file = "stubs/standin.json";
        for (String a : args) if (a.startsWith("settings=")) file = a.substring(9);
        JsonObject settings = JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
        for (String a : args) {
            String[] kv = a.split("=", 2);
            if (!kv[0].equals("settings")) settings.add(kv[0], JsonParser.parseString(kv[1].matches("-?\\d+") ? kv[1] : GSON.toJson(kv[1])));
        }
        WsapiStandIn s = new WsapiStandIn(settings);
        String address = str(settings, "address");
        s.http = HttpServer.create(new InetSocketAddress(address, num(settings, "httpPort")), 0);
        s.https = HttpsServer.create(new InetSocketAddress(address, num(settings, "httpsPort")), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        s.http.createContext("/", s);
        s.https.createContext("/", s);
        s.http.start();
        s.https.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        WsapiStandIn s = start(args);
        System.out.printf("WSAPI stand-in for array %s listening on http://%s:%d and https://%s:%d%n",
                str(s.settings.getAsJsonObject("system"), "name"), str(s.settings, "address"), num(s.settings, "httpPort"),
                str(s.settings, "address"), num(s.settings, "httpsPort"));
    }

    // a self-signed certificate, made once per JVM with the JDK's keytool
    private static synchronized SSLContext ssl() throws Exception {
        if (sslContext == null) {
            Path store = Files.createTempDirectory("standin").resolve("standin.p12");
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", store.toString(),
                    "-storepass", KEY_PASS, "-keypass", KEY_PASS).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool could not make the certificate");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                ks.load(in, KEY_PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEY_PASS.toCharArray());
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);
        }
        return sslContext;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.query = ex.getRequestURI().getQuery();
            r.origin = (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r.body = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                if (path.equals("/api") || path.equals("/api/")) {
                    String[] v = str(settings, "wsapiVersion").split("\\.");
                    reply = ok(json("major", Integer.valueOf(v[0]), "minor", Integer.valueOf(v[1]), "build", Integer.valueOf(v[2])));
                } else if (path.startsWith("/api/v1")) {
                    r.path = path.substring(path.length() > 7 ? 8 : 7).split("/");
                    reply = route(r, ex.getRequestHeaders().getFirst("X-HP3PAR-WSAPI-SessionKey"));
                } else {
                    throw missing(APIErrorCode.URI_RES_NOT_FOUND, "resource " + path);
                }
            }
        } catch (ApiError e) {
            reply = new Reply(e.status, null, json("code", e.code.integerValue(), "desc", e.getMessage()));
        } catch (RuntimeException e) {
            reply = new Reply(400, null, json("code", APIErrorCode.INV_INPUT.integerValue(), "desc", "invalid request: " + e));
        }
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(reply.status, bytes.length);
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private Reply route(Req r, String key) {
        String what = r.seg(0) == null ? "" : r.seg(0);
        if (what.equals("credentials")) return credentials(r);
        JsonObject session = key == null ? null : sessions.get(key);
        if (session == null) throw new ApiError(403, APIErrorCode.INV_SESS_KEY, "invalid session key");
        r.user = str(session, "user");
        switch (what) {
            case "users":
                if (!str(settings, "user").equals(r.seg(1))) throw missing(APIErrorCode.NON_EXISTENT_USER, "user " + r.seg(1));
                return ok(json("name", r.seg(1), "privileges", array(json("domain", "all", "role", str(settings, "role")))));
            case "system":
                JsonObject sys = settings.getAsJsonObject("system").deepCopy();
                int total = block.totalMiB(null), allocated = block.allocatedMiB(null);
                return ok(merge(sys, json("IPv4Addr", str(settings, "address"), "totalCapacityMiB", total,
                        "allocatedCapacityMiB", allocated, "freeCapacityMiB", total - allocated, "failedCapacityMiB", 0)));
            case "wsapiconfiguration":
                return ok(json("httpState", "Enabled", "httpPort", num(settings, "httpPort"), "httpsState", "Enabled",
                        "httpsPort", num(settings, "httpsPort"), "version", str(settings, "wsapiVersion"),
                        "sessionsInUse", sessions.size(), "systemResourceUsage", 100 * sessions.size() / num(settings, "maxSessions")));
            case "capacity":
                return ok(block.capacity());
            case "spacereporter":
                return ok(block.spaceReport(r.body));
            case "cpgs":
                return block.cpgs(r);
            case "volumes":
                return block.volumes(r);
            case "vluns":
                return block.vluns(r);
            case "hosts":
                return block.hosts(r);
            case "volumesets":
            case "hostsets":
                return block.sets(r);
            case "qos":
                return block.qos(r);
            case "ports":
            case "portdevices":
            case "fcswitches":
                return block.ports(r);
            case "":
            case "flashcache":
                return block.flashCache(r);
            case "remotecopygroups":
                return block.remoteCopyGroups(r, settings.getAsJsonArray("remoteCopyTargets"));
            case "fpgs":
            case "virtualfileservers":
            case "filestores":
            case "fileshares":
            case "tasks":
                return files.handle(r);
            case "systemreporter":
                return ok(reporter.report(r));
            default:
                throw missing(APIErrorCode.URI_RES_NOT_FOUND, "resource " + what);
        }
    }

    private Reply credentials(Req r) {
        if (r.method.equals("POST")) {
            if (!str(settings, "user").equals(str(r.body, "user")) || !str(settings, "password").equals(str(r.body, "password")))
                throw new ApiError(403, APIErrorCode.INV_USER_PASS, "invalid username or password");
            String key = UUID.randomUUID().toString().replace("-", "");
            sessions.put(key, json("user", str(r.body, "user"), "sessionType", num(r.body, "sessionType"), "created", now8601()));
            return new Reply(201, "/api/v1/credentials/" + key, json("key", key));
        }
        if (r.method.equals("DELETE") && sessions.remove(r.seg(1)) != null) return ok(null);
        throw new ApiError(403, APIErrorCode.INV_SESS_KEY, "invalid session key");
    }

    /* ---------------- request, reply and errors ---------------- */

    static final class Req {
        String method, query, origin, user;
        String[] path;
        JsonObject body;

        String seg(int i) {
            return i < path.length && !path[i].isEmpty() ? path[i] : null;
        }
    }

    static final class Reply {
        final int status;
        final String location;
        final JsonElement body;

        Reply(int status, String location, JsonElement body) {
            this.status = status;
            this.location = location;
            this.body = body;
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final APIErrorCode code;

        ApiError(int status, APIErrorCode code, String desc) {
            super(desc);
            this.status = status;
            this.code = code;
        }
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, null, body);
    }

    static ApiError missing(APIErrorCode code, String what) {
        return new ApiError(404, code, what + " does not exist");
    }

    static ApiError exists(APIErrorCode code, String what) {
        return new ApiError(409, code, what + " already exists");
    }

    static ApiError invalid(APIErrorCode code, String desc) {
        return new ApiError(400, code, desc);
    }

    static ApiError unsupported(Req r) {
        return new ApiError(405, APIErrorCode.UNSUP_OP, r.method + " is not supported on " + String.join("/", r.path));
    }

    /* ---------------- JSON helpers ---------------- */

    static JsonElement val(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = val(o, k);
        return e == null ? null : e.getAsString();
    }

    static Integer num(JsonObject o, String k) {
        JsonElement e = val(o, k);
        return e == null ? null : e.getAsInt();
    }

    /** An int field that the client always sends: 0 stands for "not given". */
    static Integer positive(JsonObject o, String k) {
        Integer n = num(o, k);
        return n == null || n <= 0 ? null : n;
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement e = val(o, k);
        return e != null && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = val(o, k);
        return e == null ? null : e.getAsJsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = val(o, k);
        return e == null ? null : e.getAsJsonObject();
    }

    static String need(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null) throw invalid(APIErrorCode.INV_INPUT_MISSING_REQUIRED, "missing required parameter " + k);
        return s;
    }

    /** The keys that carry a value: not null, not 0, not false (the client sends unset ints as 0). */
    static List<String> given(JsonObject o) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            boolean unset = v.isJsonNull() || v.isJsonPrimitive() && (v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == 0
                    || v.getAsJsonPrimitive().isBoolean() && !v.getAsBoolean());
            if (!unset) keys.add(e.getKey());
        }
        return keys;
    }

    /** Builds an object from key, value pairs, leaving out null values. */
    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray array(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : GSON.toJsonTree(i));
        return a;
    }

    /** Copies the non-null fields of from, if any, into into. */
    static JsonObject merge(JsonObject into, JsonObject from) {
        if (from != null) for (Map.Entry<String, JsonElement> e : from.entrySet()) if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue().deepCopy());
        return into;
    }

    static JsonObject collection(Collection<JsonObject> members, String origin, String path) {
        JsonArray a = new JsonArray();
        members.forEach(a::add);
        return json("total", a.size(), "members", a, "links", array(json("rel", "self", "href", origin + "/api/v1/" + path)));
    }

    static <T> T find(Map<String, T> m, String key, APIErrorCode code, String what) {
        T t = key == null ? null : m.get(key);
        if (t == null) throw missing(code, what + " " + key);
        return t;
    }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    /** Text of a value for comparisons: a port position reads n:s:p. */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return nsp(e.getAsJsonObject());
        return e.getAsString();
    }

    static String nsp(JsonObject pos) {
        return pos == null ? null : num(pos, "node") + ":" + num(pos, "slot") + ":" + num(pos, "cardPort");
    }

    private static final Pattern TERM = Pattern.compile("(\\w+)\\s*(?:\\[\\s*(\\w+)\\s*)?==\\s*([^\\]\\s]+)\\s*\\]?");

    /** The WSAPI query filter: terms field==value or arrayField [field==value] joined by OR. */
    static boolean matches(JsonObject o, String query) {
        if (query == null) return true;
        for (String term : query.replaceFirst("^query=", "").replace("\"", "").split(" OR ")) {
            Matcher m = TERM.matcher(term.trim());
            if (!m.matches()) throw invalid(APIErrorCode.INV_INPUT, "unsupported query " + query);
            JsonElement e = val(o, m.group(1));
            if (m.group(2) == null && m.group(3).equalsIgnoreCase(text(e))) return true;
            if (m.group(2) != null && e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) if (m.group(3).equalsIgnoreCase(text(val(x.getAsJsonObject(), m.group(2))))) return true;
            }
        }
        return false;
    }

    static String now8601() {
        return later(0);
    }

    static String later(int hours) {
        return at8601(System.currentTimeMillis() / 1000 + hours * 3600L);
    }

    static String at8601(long sec) {
        return OffsetDateTime.ofInstant(Instant.ofEpochSecond(sec), ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    static JsonPrimitive nowSec() {
        return new JsonPrimitive(System.currentTimeMillis() / 1000);
    }
}

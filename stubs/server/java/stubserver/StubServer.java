// A stand-in for the app's back-end server (sync web service, file store, forward and project API, BIM session,
// rescue store, version check), which can't be had here. It keeps in memory what the app sends and serves it
// back, starting from stubs/server/seed.json. Test and start-command support only: not part of the app.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** Password of the PKCS12 keystore made by keytool (see README / stubs/server/hosts). */
    public static final String KEYSTORE_PASSWORD = "stubserver";
    /** Created/Updated given to seed rows that have none, fixed so restarts do not look like changes. */
    private static final long SEED_TIME = 1704067200000L;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern DATE = Pattern.compile("Date\\((-?\\d+)");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final List<String> STATUS =
            Arrays.asList("Published", "Completed", "NotApproved", "Rejected", "Done", "Neutral", "None", "Bad");
    /** Enum fields the app reads as numbers (its custom deserializers) but writes as names: index = value. */
    private static final Map<String, List<String>> ENUMS = new HashMap<>();

    static {
        ENUMS.put("RegistrationType", Arrays.asList("Unknown", "Maintenance", "Assignment", "PhotoLog", "QA",
                "Supervisory", "Project", "PreRegistration", "Defect"));
        ENUMS.put("RegistrationHistoryType", Arrays.asList("", "SenderCancelled", "SenderApproved", "SenderRejected",
                "ReceiverCancelled", "ReceiverCompleted", "ReceiverRejected", "Published"));
        ENUMS.put("TaskStatus", Arrays.asList("Empty", "Activated", "CompletedInTime", "CompletedLate", "Rejected"));
        ENUMS.put("TaskType", Arrays.asList("MAINTEANCE_TASK"));
        ENUMS.put("Status", STATUS);
        ENUMS.put("CurrentStatus", STATUS);
        ENUMS.put("OverruledStatus", STATUS);
    }

    private final List<HttpServer> _servers = new ArrayList<>();
    private final ExecutorService _executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    /** Entity class name (as in the URL) → "CustomerPropertyId|Id" → item as the app's DTO JSON. */
    private final Map<String, Map<String, JsonObject>> _entities = new HashMap<>();
    /** File id (Clean / any preview) or "id/original" → bytes. */
    private final Map<String, byte[]> _content = new HashMap<>();
    /** RegistrationId → forward (reply shape of the forward API, statuses as names). */
    private final Map<String, JsonObject> _forwards = new HashMap<>();
    private final Map<String, Integer> _revisions = new HashMap<>();
    private int _serialNumber;
    /** "userId|filetype|filename" → bytes uploaded to Rescue. */
    private final Map<String, byte[]> _rescue = new LinkedHashMap<>();
    private final List<String> _paths = new ArrayList<>();
    private JsonObject _system;
    private String _modal;
    /** PropertyIds of the last Sync/Settings call; null = all properties. */
    private Set<String> _propertyIds;

    /**
     * Starts the server on the address the hosts file gives stub.vendortest (127.0.0.1): plain http on httpPort, https on httpsPort when keystore (PKCS12, password
     * KEYSTORE_PASSWORD) is given. Seed file: system property stubserver.seed, default stubs/server/seed.json.
     */
    public static StubServer start(int httpPort, int httpsPort, Path keystore) throws Exception {
        StubServer stub = new StubServer();
        stub.load(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
        InetAddress loopback = InetAddress.getByName("stub.vendortest");
        stub.serve(HttpServer.create(new InetSocketAddress(loopback, httpPort), 0));
        if (keystore != null && httpsPort > 0) {
            char[] password = KEYSTORE_PASSWORD.toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keystore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            stub.serve(https);
        }
        return stub;
    }

    /** Args: [httpPort=80] [httpsPort=443] [keystore.p12]; without a keystore only http runs. */
    public static void main(String[] args) throws Exception {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int https = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        Path keystore = args.length > 2 ? Paths.get(args[2]) : null;
        start(http, https, keystore);
        System.out.println("stub server on 127.0.0.1:" + http + (keystore != null ? " and https :" + https : ""));
    }

    public void stop() {
        for (HttpServer server : _servers) {
            server.stop(0);
        }
        _executor.shutdownNow();
    }

    /** What the app sent or the seed holds for one entity class, e.g. "Registration". */
    public synchronized List<JsonObject> items(String entity) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store(entity).values()) {
            list.add(o.deepCopy());
        }
        return list;
    }

    /** Stored content of a file (Clean / seed), or its Original upload. */
    public synchronized byte[] content(String fileId) {
        byte[] b = _content.get(fileId);
        return b != null ? b : _content.get(fileId + "/original");
    }

    /** Request paths in the order received. */
    public synchronized List<String> paths() {
        return new ArrayList<>(_paths);
    }

    private void serve(HttpServer server) {
        server.createContext("/", this::handle);
        server.setExecutor(_executor);
        server.start();
        _servers.add(server);
    }

    private void load(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                for (String k : new String[]{"Created", "Updated"}) {
                    if (!o.has(k)) {
                        o.addProperty(k, date(SEED_TIME));
                    }
                }
                if (!o.has("Deleted")) {
                    o.addProperty("Deleted", false);
                }
                store(e.getKey()).put(key(e.getKey(), o), o);
            }
        }
        _system = seed.getAsJsonObject("System");
        _modal = seed.get("Modal").getAsString();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("Content").entrySet()) {
            _content.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        for (JsonObject f : store("File").values()) {
            byte[] b = _content.get(id(f.get("Id")));
            if (b != null) {
                f.addProperty("Length", b.length);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Absolute-form (proxy) requests give the same path; a "/<host>.vendortest" prefix is dropped.
            String path = ex.getRequestURI().getPath().replaceFirst("^/[^/]*\\.vendortest(?=/)", "");
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            JsonObject json = new JsonObject();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), parts, params);
            } else if (type.contains("json") && body.length > 0) {
                json = readJson(body);
            }
            Object reply;
            synchronized (this) {
                _paths.add(path);
                reply = route(path, ex, params, parts, json);
            }
            if (reply instanceof JsonElement) {
                send(ex, 200, GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8),
                        "application/json; charset=utf-8");
            } else if (reply instanceof byte[]) {
                send(ex, 200, (byte[]) reply, "application/octet-stream");
            } else {
                send(ex, reply == null ? 404 : (Integer) reply, new byte[0], null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private Object route(String path, HttpExchange ex, Map<String, String> p, Map<String, byte[]> parts,
                         JsonObject json) {
        String s = path.toLowerCase(Locale.ROOT);
        if (s.startsWith("/webservice/sync/v10/")) {
            String[] call = path.substring(21).split("/");
            return call.length == 2 ? sync(call[0], call[1].toLowerCase(Locale.ROOT), ex, p, parts, json) : null;
        }
        switch (s) {
            case "/api/sync/v1/registrations/plan":
                return plan(json.get("CustomerPropertyId").getAsInt());
            case "/api/sync/v1/registrations/synchronize":
                return synchronize(json.getAsJsonArray("ItemsToSync"));
            case "/webservice/api/v1/property/exists":
                return object("Success", propertyNamed(p.get("property.name")) != null);
            case "/webservice/api/v1/property/create":
                return createProperty(p.get("property.name"));
            case "/rescue/uploadfile":
                _rescue.put(p.get("userid") + "|" + p.get("filetype") + "|" + p.get("filename"), parts.get("content"));
                return new JsonObject();
            case "/rescue/getupdatedfiles":
                return rescueInfo(p.get("userid"));
            case "/rescue/getfile":
                return _rescue.get(p.get("userid") + "|" + p.get("filetype") + "|" + p.get("filename"));
            case "/app/checkversion":
                return object("Modal", _modal);
            default:
                if (s.startsWith("/api/ajourbox/v1/bimviewer/preparebimviewermobilesession/")) {
                    JsonObject user = user(token(ex, p, json));
                    String id = path.substring(path.lastIndexOf('/') + 1);
                    JsonObject property = store("Property").get(id + "|" + id);
                    JsonObject r = object("ProjectId", property == null ? JsonNull.INSTANCE : property.get("ProjectId"));
                    r.addProperty("BimviewerPath", "http://" + ex.getRequestHeaders().getFirst("Host"));
                    r.add("UserId", user == null ? JsonNull.INSTANCE : user.get("Id"));
                    r.addProperty("Secret", "stub-secret-" + id);
                    return r;
                }
                return null;
        }
    }

    private Object sync(String entity, String call, HttpExchange ex, Map<String, String> p,
                        Map<String, byte[]> parts, JsonObject json) {
        switch (entity.toLowerCase(Locale.ROOT) + "/" + call) {
            case "system/getsystem":
                return _system.deepCopy();
            case "system/updatesystem": {
                JsonArray items = new JsonArray();
                JsonArray existing = json.has("Existing") ? json.getAsJsonArray("Existing") : new JsonArray();
                if (existing.size() == 0 || millis(_system.get("Updated"))
                        > millis(existing.get(0).getAsJsonObject().get("Updated"))) {
                    items.add(_system.deepCopy());
                }
                return object("Items", items);
            }
            case "user/getauthenticateduser": {
                JsonObject user = login(p.get("username"), p.get("password"));
                if (user == null) {
                    JsonObject r = object("Error", true);
                    r.addProperty("ErrorMessage", "Wrong username or password");
                    return r;
                }
                JsonObject r = object("Id", user.get("Id"));
                r.add("Username", user.get("Username"));
                r.addProperty("Password", md5(p.get("password")));
                r.addProperty("LastLogin", date(System.currentTimeMillis()));
                return r;
            }
            case "login/login": {
                JsonObject user = login(p.get("username"), p.get("password"));
                String id = user == null ? null : id(user.get("Id"));
                JsonObject r = object("_authenticationToken", id == null ? "" : "token-" + id);
                r.addProperty("_sessionId", id == null ? "" : "session-" + id);
                r.addProperty("_userId", id);
                return r;
            }
            case "sync/settings":
                _propertyIds = null;
                if (json.has("PropertyIds") && json.get("PropertyIds").isJsonArray()) {
                    _propertyIds = new HashSet<>();
                    for (JsonElement e : json.getAsJsonArray("PropertyIds")) {
                        _propertyIds.add(id(e));
                    }
                }
                return new JsonObject();
            case "sync/statistic":
                return new JsonObject();
            case "file/updatefilecontent":
                _content.put(p.get("id") + ("original".equalsIgnoreCase(p.get("previewname")) ? "/original" : ""),
                        parts.get("content"));
                return new JsonObject();
            case "file/downloadfile": {
                if (user(token(ex, p, json)) == null) {
                    return 401;
                }
                byte[] clean = _content.get(p.get("id"));
                byte[] original = _content.get(p.get("id") + "/original");
                return "original".equals(p.get("preview")) && original != null || clean == null ? original : clean;
            }
            default:
                return call.equals("getupdates") || call.equals("sendupdates") ? updates(entity, json) : null;
        }
    }

    /** GetUpdates / SendUpdates: stores sent Items (→ Accepted), returns items newer than the client's Existing. */
    private JsonObject updates(String entity, JsonObject req) {
        Map<String, JsonObject> store = store(entity);
        JsonArray accepted = new JsonArray();
        if (req.has("Items") && req.get("Items").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("Items")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("_id");
                o.remove("_syncState");
                if (entity.equals("Registration") && (!o.has("SerialNumber") || o.get("SerialNumber").isJsonNull())) {
                    // The server numbers new registrations; the changed row goes back with this reply.
                    o.addProperty("SerialNumber", ++_serialNumber);
                    o.addProperty("Updated", date(millis(o.get("Updated")) + 1));
                }
                store.put(key(entity, o), o);
                JsonObject fullId = object("CustomerPropertyId", o.get("CustomerPropertyId"));
                fullId.add("Id", o.get("Id"));
                accepted.add(fullId);
            }
        }
        Map<String, Long> existing = new HashMap<>();
        if (req.has("Existing") && req.get("Existing").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("Existing")) {
                JsonObject x = e.getAsJsonObject();
                existing.put(id(x.get("CustomerPropertyId")) + "|" + id(x.get("Id")), millis(x.get("Updated")));
            }
        }
        boolean all = _propertyIds == null || entity.equals("Permission") || entity.equals("Property");
        JsonArray items = new JsonArray();
        for (JsonObject o : store.values()) {
            if (!all && !_propertyIds.contains(id(o.get("CustomerPropertyId")))) {
                continue;
            }
            Long known = existing.get(key(entity, o));
            boolean deleted = o.has("Deleted") && !o.get("Deleted").isJsonNull() && o.get("Deleted").getAsBoolean();
            if (known == null ? !deleted : millis(o.get("Updated")) > known) {
                items.add(out(o));
            }
        }
        JsonObject r = object("Items", items);
        if (accepted.size() > 0) {
            r.add("Accepted", accepted);
        }
        return r;
    }

    private JsonObject plan(int propertyId) {
        JsonArray ids = new JsonArray();
        for (JsonObject r : store("Registration").values()) {
            if (id(r.get("CustomerPropertyId")).equals(String.valueOf(propertyId))) {
                ids.add(r.get("Id"));
            }
        }
        JsonObject property = store("Property").get(propertyId + "|" + propertyId);
        JsonObject r = object("ProjectId", property == null ? JsonNull.INSTANCE : property.get("ProjectId"));
        r.add("RegistrationsToSync", ids);
        return r;
    }

    /**
     * Applies the client's forward commands in order (like the app's ForwardHandler, without its checks). A
     * registration with a command that can't apply (a forward when one exists, any other command when none does
     * or it names another forward, a reassign that leaves no assignees) is rejected whole: its forward stays as it was and comes back as LatestState.
     */
    private JsonObject synchronize(JsonArray itemsToSync) {
        JsonArray synced = new JsonArray();
        JsonArray rejected = new JsonArray();
        for (JsonElement e : itemsToSync) {
            JsonObject item = e.getAsJsonObject();
            String reg = id(item.get("AggregateId"));
            JsonArray commands = item.has("CommandsFromClient") && item.get("CommandsFromClient").isJsonArray()
                    ? item.getAsJsonArray("CommandsFromClient") : new JsonArray();
            JsonObject before = _forwards.containsKey(reg) ? _forwards.get(reg).deepCopy() : null;
            boolean applied = true;
            for (JsonElement c : commands) {
                applied = applied && apply(reg, c.getAsJsonObject().get("CommandType").getAsString(),
                        c.getAsJsonObject().getAsJsonObject("CommandBody"));
            }
            if (!applied) {
                if (before == null) {
                    _forwards.remove(reg);
                } else {
                    _forwards.put(reg, before);
                }
            }
            int last = item.has("LastSyncedRevision") ? item.get("LastSyncedRevision").getAsInt() : 0;
            int revision = Math.max(_revisions.getOrDefault(reg, 0), last) + (applied ? commands.size() : 0);
            _revisions.put(reg, revision);
            JsonObject s = object("AggregateId", reg);
            s.addProperty("AggregateRevision", revision);
            s.add("Forward", _forwards.containsKey(reg) ? out(_forwards.get(reg)) : JsonNull.INSTANCE);
            if (applied) {
                synced.add(s);
            } else {
                JsonObject x = object("AggregateId", reg);
                x.addProperty("RejectionType", "CommandNotApplicable");
                x.addProperty("LocalizableRejectionDescription", "Domain.ConstraintViolation.CommandNotApplicable");
                x.add("RejectionDescriptionVariables", new JsonArray());
                x.add("LatestState", s);
                rejected.add(x);
            }
        }
        JsonObject r = object("SyncedRegistrations", synced);
        r.add("RejectedRegistrations", rejected);
        r.add("ConflictedRegistrations", new JsonArray());
        r.add("FailedRegistrations", new JsonArray());
        return r;
    }

    /** False when the command can't apply to the registration's forward. */
    private boolean apply(String reg, String type, JsonObject body) {
        JsonObject f = _forwards.get(reg);
        JsonElement user = field(body, "UserId");
        if (type.equals("ForwardRegistration")) {
            if (f != null) {
                return false;
            }
            JsonArray receivers = field(body, "ForwardReceiverIds").getAsJsonArray();
            user = field(body, "SenderId");
            f = object("ForwardId", field(body, "NewForwardId"));
            f.addProperty("RegistrationId", reg);
            f.addProperty("CurrentStatus", "None");
            f.addProperty("OverruledStatus", "None");
            f.add("SenderUserId", user);
            f.add("SenderCompanyId", companyOf(user));
            f.add("ReceivingCompanyId", receivers.size() > 0 ? companyOf(receivers.get(0)) : JsonNull.INSTANCE);
            f.add("Assignees", assignees(f.get("ForwardId"), receivers));
        } else if (f == null || !id(field(body, "ForwardId")).equals(id(f.get("ForwardId")))) {
            return false;
        } else if (type.equals("DeleteForward")) {
            _forwards.remove(reg);
            return true;
        } else if (type.startsWith("ChangeForward")) {
            String desired = status(field(body, "DesiredState"));
            String current = status(f.get("CurrentStatus"));
            if (!role(desired).equals(role(current))) {
                f.addProperty("OverruledStatus", current);
            }
            f.addProperty("CurrentStatus", desired);
        } else if (type.startsWith("CancelForward")) {
            f.add("CurrentStatus", f.get("OverruledStatus"));
            f.addProperty("OverruledStatus", "None");
        } else if (type.equals("ReassignForwardedUsersOnRegistration")) {
            List<JsonElement> ids = new ArrayList<>();
            for (JsonElement a : f.getAsJsonArray("Assignees")) {
                ids.add(a.getAsJsonObject().get("UserId"));
            }
            field(body, "NewUserIds").getAsJsonArray().forEach(ids::add);
            for (JsonElement removed : field(body, "RemoveUserIds").getAsJsonArray()) {
                ids.removeIf(x -> id(x).equals(id(removed)));
            }
            if (ids.isEmpty()) {
                return false;
            }
            JsonArray list = new JsonArray();
            ids.forEach(list::add);
            f.add("Assignees", assignees(f.get("ForwardId"), list));
        }
        f.add("LatestStatusChangeBy", user);
        f.addProperty("LatestStatusChangeAt", Instant.ofEpochMilli(System.currentTimeMillis()).toString());
        _forwards.put(reg, f);
        return true;
    }

    private JsonObject createProperty(String name) {
        JsonObject template = first("Property");
        int id = 1;
        for (JsonObject o : store("Property").values()) {
            id = Math.max(id, o.get("Id").getAsInt() + 1);
        }
        JsonObject property = object("Id", id);
        property.addProperty("CustomerPropertyId", id);
        property.addProperty("Name", name);
        property.addProperty("BimsyncEnabled", false);
        property.addProperty("ProjectId", java.util.UUID.randomUUID().toString());
        property.addProperty("Created", date(System.currentTimeMillis()));
        property.add("Updated", property.get("Created"));
        property.addProperty("Deleted", false);
        store("Property").put(key("Property", property), property);
        // The new project gets the first project's permissions, users and companies.
        for (String entity : new String[]{"Permission", "User", "Company"}) {
            for (JsonObject o : new ArrayList<>(store(entity).values())) {
                if (id(o.get("CustomerPropertyId")).equals(id(template.get("Id")))) {
                    JsonObject copy = o.deepCopy();
                    copy.addProperty("CustomerPropertyId", id);
                    store(entity).put(key(entity, copy), copy);
                }
            }
        }
        JsonObject r = object("Success", true);
        r.addProperty("PropertyId", id);
        return r;
    }

    private JsonObject rescueInfo(String userId) {
        JsonObject r = object("Databases", new JsonArray());
        r.add("Files", new JsonArray());
        r.add("SystemPreferences", JsonNull.INSTANCE);
        r.add("GlobalPreferences", JsonNull.INSTANCE);
        for (String k : _rescue.keySet()) {
            String[] f = k.split("\\|", 3);
            if (!f[0].equals(userId)) {
                continue;
            }
            switch (f[1]) {
                case "0": r.getAsJsonArray("Databases").add(f[2]); break;
                case "1": r.getAsJsonArray("Files").add(f[2]); break;
                case "2": r.addProperty("SystemPreferences", f[2]); break;
                case "3": r.addProperty("GlobalPreferences", f[2]); break;
                default: break;
            }
        }
        return r;
    }

    // --- helpers ---

    private Map<String, JsonObject> store(String entity) {
        return _entities.computeIfAbsent(entity, k -> new LinkedHashMap<>());
    }

    private JsonObject first(String entity) {
        return store(entity).values().iterator().next();
    }

    private JsonObject propertyNamed(String name) {
        for (JsonObject o : store("Property").values()) {
            if (o.get("Name").getAsString().equalsIgnoreCase(String.valueOf(name))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject login(String username, String password) {
        for (JsonObject u : store("User").values()) {
            if (u.has("Username") && u.get("Username").getAsString().equalsIgnoreCase(String.valueOf(username))
                    && u.get("Password").getAsString().equals(password)) {
                return u;
            }
        }
        return null;
    }

    /** The token of Login/Login ("token-<user id>") from header, form/query or JSON body. */
    private static String token(HttpExchange ex, Map<String, String> p, JsonObject json) {
        String t = ex.getRequestHeaders().getFirst("AuthenticationToken");
        if (t == null) {
            t = p.get("authenticationtoken");
        }
        if (t == null && json.has("AuthenticationToken") && !json.get("AuthenticationToken").isJsonNull()) {
            t = json.get("AuthenticationToken").getAsString();
        }
        return t;
    }

    private JsonObject user(String token) {
        if (token != null && token.startsWith("token-")) {
            for (JsonObject u : store("User").values()) {
                if (id(u.get("Id")).equals(token.substring(6))) {
                    return u;
                }
            }
        }
        return null;
    }

    private JsonElement companyOf(JsonElement userId) {
        for (JsonObject u : store("User").values()) {
            if (id(u.get("Id")).equals(id(userId))) {
                return u.get("CompanyId");
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonArray assignees(JsonElement forwardId, JsonArray userIds) {
        JsonArray list = new JsonArray();
        for (JsonElement u : userIds) {
            JsonObject a = object("UserId", u);
            a.add("ForwardId", forwardId);
            list.add(a);
        }
        return list;
    }

    /** Reads a command body field as the app's Kotlin class names it, or with a lower-case first letter. */
    private static JsonElement field(JsonObject body, String name) {
        JsonElement e = body.get(name);
        if (e == null) {
            e = body.get(Character.toLowerCase(name.charAt(0)) + name.substring(1));
        }
        return e == null ? JsonNull.INSTANCE : e;
    }

    private static String status(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "None";
        }
        return e.getAsJsonPrimitive().isNumber() ? STATUS.get(e.getAsInt()) : e.getAsString();
    }

    /** RegistrationStatus.role(): receiver verdicts, sender verdicts, none. */
    private static String role(String status) {
        return status.equals("Completed") || status.equals("Rejected") ? "R"
                : status.equals("Done") || status.equals("NotApproved") ? "S" : "";
    }

    /** A copy as the app reads it: no local _id / _syncState / password, the number-read enums as numbers. */
    private static JsonObject out(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("_id");
        c.remove("_syncState");
        c.remove("Password");
        for (Map.Entry<String, List<String>> e : ENUMS.entrySet()) {
            JsonElement v = c.get(e.getKey());
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                    && e.getValue().contains(v.getAsString())) {
                c.addProperty(e.getKey(), e.getValue().indexOf(v.getAsString()));
            }
        }
        return c;
    }

    private static String key(String entity, JsonObject o) {
        return id(o.get("CustomerPropertyId")) + "|" + id(o.get(entity.equals("TaskGroup") ? "TaskId" : "Id"));
    }

    /** Id text: integers without ".0", UUIDs lower-case, null as "". */
    private static String id(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            return String.valueOf(e.getAsLong());
        }
        return e.getAsString().toLowerCase(Locale.ROOT);
    }

    private static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    private static long millis(JsonElement e) {
        Matcher m = DATE.matcher(e == null || e.isJsonNull() ? "" : e.getAsString());
        return m.find() ? Long.parseLong(m.group(1)) : Long.MIN_VALUE;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON request object; a key given twice with arrays (RegistrationCategoryCheck "Items") is joined. */
    private static JsonObject readJson(byte[] body) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(body), StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            JsonElement value = GSON.fromJson(reader, JsonElement.class);
            if (o.has(name) && o.get(name).isJsonArray() && value.isJsonArray()) {
                o.getAsJsonArray(name).addAll(value.getAsJsonArray());
            } else {
                o.add(name, value);
            }
        }
        return o;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                    URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits multipart/form-data: the file part "content" goes to parts, other fields to params. */
    private static void multipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> params) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 > body.length || body[start] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1));
            if (m.find()) {
                byte[] value = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = m.group(1).toLowerCase(Locale.ROOT);
                if (name.equals("content")) {
                    parts.put(name, value);
                } else {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

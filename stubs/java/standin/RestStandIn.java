// Stand-in for the app's REST server, written from the app's calls (APIInterface and its models), not the real server.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory REST server for the NHA app. State (users, allocations, hospitals, questionnaire,
 * schemes, vendors, families, applications) is loaded from a JSON data file; answers, camps and
 * application stages change in memory until {@link #reset()} reloads the file.
 */
public class RestStandIn {

    private static final String[] STAGES = {"", "Eligible", "Applied", "Sanctioned", "Rejected"};
    private static final Gson GSON = new Gson();

    /** An HTTP error answered as {"message": ...}. */
    private static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private final HttpServer server;
    private final String dataFile;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>();   // token -> email; kept across reset()
    private JsonObject data;
    private Map<Integer, Map<Integer, JsonObject>> answers;         // assessment_id -> ques_id -> question
    private List<JsonObject> camps;

    private RestStandIn(int port, String dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static RestStandIn start(int port, String dataFile) {
        try {
            return new RestStandIn(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start stand-in: " + e, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Reloads the data file; answers, camps and application changes are dropped. */
    public synchronized void reset() {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + dataFile + ": " + e, e);
        }
        answers = new HashMap<>();
        camps = new ArrayList<>();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/data.json";
        RestStandIn s = start(port, file);
        System.out.println("REST stand-in listening on http://localhost:" + s.port() + "/ (data: " + file + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String method = ex.getRequestMethod();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String body = readBody(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            out = route(method, path, q, body, auth);
        } catch (Fail f) {
            code = f.code;
            out = message(f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = message("Internal error: " + e);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement route(String method, String path, Map<String, String> q, String body, String auth) {
        switch (path) {
            case "/api/login":              need(method, "POST"); return login(parseForm(body));
            case "/api/allocation":         need(method, "GET");  return allocation(assessor(auth), q);
            case "/api/hospital":           need(method, "GET");  assessor(auth); return hospital(q);
            case "/api/questionnaire":      need(method, "GET");  assessor(auth); return data.get("questionnaire").deepCopy();
            case "/api/section/sync":       need(method, "POST"); assessor(auth); return sync(jsonBody(body));
            case "/api/assessment/submit":  need(method, "POST"); return submit(assessor(auth), q);
            case "/api/camp":               need(method, "POST"); assessor(auth); return camp(parseForm(body));
            case "/api/nodal/scheme":       need(method, "GET");  return schemes(ministry(auth));
            case "/api/nodal/vendor":       need(method, "GET");  return vendors(ministry(auth), q);
            case "/api/nodal/reference":    need(method, "POST"); return reference(ministry(auth), jsonBody(body));
            case "/api/nodal/action":       need(method, "POST"); return action(ministry(auth), jsonBody(body));
            case "/api/nodal/vendor/detail": need(method, "GET"); ministry(auth); return vendorDetail(q);
            case "/api/nodal/vendor/family": need(method, "GET"); ministry(auth); return family(q);
            default: throw new Fail(404, "Unknown path " + path);
        }
    }

    // ---------------------------------------------------------------- auth

    private JsonElement login(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim();
        String password = form.getOrDefault("password", "");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "email").equalsIgnoreCase(email) && !email.isEmpty() && str(u, "password").equals(password)) {
                byte[] b = new byte[24];
                random.nextBytes(b);
                StringBuilder token = new StringBuilder();
                for (byte x : b) token.append(String.format("%02x", x));
                tokens.put(token.toString(), str(u, "email"));
                JsonObject r = new JsonObject();
                r.addProperty("isSuccess", true);
                r.addProperty("message", "Login successful");
                r.addProperty("access_token", token.toString());
                r.addProperty("email", str(u, "email"));
                if (!isNull(u, "ministry_id")) r.addProperty("ministry_id", u.get("ministry_id").getAsInt());
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("isSuccess", false);
        r.addProperty("message", "Invalid email or password");
        return r;
    }

    private JsonObject user(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) throw new Fail(401, "Unauthorized");
        String email = tokens.get(auth.substring(7).trim());
        for (JsonElement e : data.getAsJsonArray("users"))
            if (email != null && str(e.getAsJsonObject(), "email").equals(email)) return e.getAsJsonObject();
        throw new Fail(401, "Unauthorized");
    }

    private JsonObject assessor(String auth) {
        JsonObject u = user(auth);
        if (!isNull(u, "ministry_id")) throw new Fail(403, "Only an assessor may use this endpoint");
        return u;
    }

    private int ministry(String auth) {
        JsonObject u = user(auth);
        if (isNull(u, "ministry_id")) throw new Fail(403, "Only a nodal officer may use this endpoint");
        return u.get("ministry_id").getAsInt();
    }

    // ---------------------------------------------------------------- assessor endpoints

    private JsonElement allocation(JsonObject user, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("allocations")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("oa_userid").getAsInt() != user.get("id").getAsInt()) continue;
            JsonObject v = vendor(a.get("vendor_id").getAsInt());
            if (!matches(q.get("name"), str(v, "name")) || !matches(q.get("activity"), str(v, "vender_activity"))
                    || !matches(q.get("mobile_no"), str(v, "mobile")) || !matches(q.get("pms_app_no"), str(v, "application_no")))
                continue;
            JsonObject row = a.deepCopy();
            row.remove("vendor_id");
            JsonArray show = new JsonArray();
            show.add(label("Name", str(v, "name")));
            show.add(label("PMS App No.", str(v, "application_no")));
            show.add(label("Activity", str(v, "vender_activity")));
            show.add(label("Mobile No.", str(v, "mobile")));
            show.add(label("Assessment Date", str(a, "assessment_date_str")));
            row.add("showitem", show);
            rows.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("isSuccess", true);
        r.addProperty("message", rows.size() == 0 ? "No allocation found for the given filters" : rows.size() + " allocation(s) found");
        r.add("row", rows);
        return r;
    }

    private JsonElement hospital(Map<String, String> q) {
        JsonArray all = data.getAsJsonArray("hospitals");
        int offset = Math.max(0, intParam(q, "offset", 0));
        int limit = intParam(q, "limit", all.size());
        if (limit <= 0) limit = all.size();
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) page.add(all.get(i).deepCopy());
        return page;
    }

    private JsonElement sync(JsonObject body) {
        int assessmentId = intField(body, "assessment_id", 0);
        if (assessmentId == 0) throw new Fail(400, "assessment_id is required");
        if (isNull(body, "questions") || !body.get("questions").isJsonArray()) throw new Fail(400, "questions are required");
        Map<Integer, JsonObject> stored = answers.computeIfAbsent(assessmentId, k -> new LinkedHashMap<>());
        for (JsonElement e : body.getAsJsonArray("questions")) {
            if (e.isJsonObject() && !isNull(e.getAsJsonObject(), "ques_id"))
                stored.put(e.getAsJsonObject().get("ques_id").getAsInt(), e.getAsJsonObject().deepCopy());
        }
        return message("Section synced successfully");
    }

    private JsonElement submit(JsonObject user, Map<String, String> q) {
        int pkid = intParam(q, "hospital_id", -1);
        for (JsonElement e : data.getAsJsonArray("allocations")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("pkid").getAsInt() != pkid || a.get("oa_userid").getAsInt() != user.get("id").getAsInt()) continue;
            a.addProperty("status", 3);
            // The family is eligible for every scheme its vendor has an application under.
            JsonArray names = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("schemes")) {
                int sid = s.getAsJsonObject().get("scheme_id").getAsInt();
                if (findApplication(a.get("vendor_id").getAsInt(), sid) != null) names.add(str(s.getAsJsonObject(), "scheme_name"));
            }
            JsonObject r = message("Assessment submitted successfully");
            r.add("schemeList", names);
            return r;
        }
        throw new Fail(404, "Allocation not found");
    }

    private JsonElement camp(Map<String, String> form) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"camp_name", "camp_place", "camp_date"}) {
            String v = form.getOrDefault(k, "").trim();
            if (v.isEmpty()) throw new Fail(400, k + " is required");
            c.addProperty(k, v);
        }
        camps.add(c);
        return message("Camp detail saved successfully");
    }

    // ---------------------------------------------------------------- nodal endpoints

    private JsonElement schemes(int ministry) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("schemes")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("ministry_id").getAsInt() != ministry) continue;
            int eligible = 0, applied = 0;
            for (JsonElement ae : data.getAsJsonArray("applications")) {
                JsonObject app = ae.getAsJsonObject();
                if (app.get("scheme_id").getAsInt() != s.get("scheme_id").getAsInt()) continue;
                if (app.get("stage_id").getAsInt() == 1) eligible++;
                if (app.get("stage_id").getAsInt() == 2) applied++;
            }
            JsonObject r = new JsonObject();
            r.add("scheme_id", s.get("scheme_id"));
            r.add("scheme_name", s.get("scheme_name"));
            r.addProperty("no_of_elegible", eligible);
            r.addProperty("no_of_applied", applied);
            out.add(r);
        }
        return out;
    }

    private JsonElement vendors(int ministry, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonElement ae : data.getAsJsonArray("applications")) {
            JsonObject app = ae.getAsJsonObject();
            JsonObject scheme = scheme(app.get("scheme_id").getAsInt());
            if (scheme == null || scheme.get("ministry_id").getAsInt() != ministry) continue;
            JsonObject v = vendor(app.get("vendor_id").getAsInt());
            if (v == null) continue;
            JsonObject addr = v.has("current_address") ? v.getAsJsonObject("current_address") : new JsonObject();
            if (!matches(q.get("name"), str(v, "name")) || !matches(q.get("pms_no"), str(v, "application_no"))
                    || !matches(q.get("mobile_no"), str(v, "mobile")) || !matches(q.get("activity"), str(v, "vender_activity"))
                    || !(matches(q.get("address"), str(addr, "house_no")) || matches(q.get("address"), str(addr, "village"))
                        || matches(q.get("address"), str(addr, "district"))) || !matches(q.get("bank_account_no"), str(v, "account_no"))
                    || !matches(q.get("ifsc"), str(v, "ifsc_code")) || !matches(q.get("village"), str(v, "village"))
                    || !matches(q.get("post_office"), str(v, "pincode")) || !matches(q.get("state"), str(v, "state")))
                continue;
            JsonObject row = v.deepCopy();
            int stage = app.get("stage_id").getAsInt();
            row.add("schemeid", scheme.get("scheme_id"));
            row.add("schemename", scheme.get("scheme_name"));
            row.addProperty("scheme_stage", STAGES[stage]);
            row.addProperty("scheme_stageid", stage);
            row.add("reference_no", app.get("reference_no"));
            row.add("reject_remark", app.get("reject_remark"));
            rows.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", rows.size());
        r.add("rows", rows);
        return r;
    }

    private JsonElement reference(int ministry, JsonObject body) {
        String ref = str(body, "reference_no").trim();
        if (ref.isEmpty()) throw new Fail(422, "reference_no is required");
        JsonObject app = ministryApplication(ministry, body);
        app.addProperty("stage_id", 2);
        app.addProperty("reference_no", ref);
        return message("Reference no. updated successfully");
    }

    private JsonElement action(int ministry, JsonObject body) {
        int type = intField(body, "action_type", -1);
        if (type != 3 && type != 4) throw new Fail(422, "action_type must be 3 (sanction) or 4 (reject)");
        String remark = str(body, "remark").trim();
        if (type == 4 && remark.isEmpty()) throw new Fail(422, "remark is required to reject");
        JsonObject app = ministryApplication(ministry, body);
        app.addProperty("stage_id", type);
        if (type == 4) app.addProperty("reject_remark", remark);
        String ref = str(body, "reference_no").trim();
        if (!ref.isEmpty()) app.addProperty("reference_no", ref);
        return message("Application marked as " + STAGES[type]);
    }

    private JsonElement vendorDetail(Map<String, String> q) {
        JsonObject v = vendor(intParam(q, "vendor_id", -1));
        if (v == null) throw new Fail(404, "Vendor not found");
        return v.deepCopy();
    }

    private JsonElement family(Map<String, String> q) {
        int id = intParam(q, "vendor_id", -1);
        JsonObject families = data.getAsJsonObject("families");
        if (vendor(id) == null || !families.has(String.valueOf(id))) throw new Fail(404, "Family not found");
        return families.get(String.valueOf(id)).deepCopy();
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject vendor(int id) {
        for (JsonElement e : data.getAsJsonArray("vendors"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject scheme(int id) {
        for (JsonElement e : data.getAsJsonArray("schemes"))
            if (e.getAsJsonObject().get("scheme_id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject findApplication(int vendorId, int schemeId) {
        for (JsonElement e : data.getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("vendor_id").getAsInt() == vendorId && a.get("scheme_id").getAsInt() == schemeId) return a;
        }
        return null;
    }

    /** The application named by vendor_id/scheme_id in a request body, if its scheme is this ministry's; else 404. */
    private JsonObject ministryApplication(int ministry, JsonObject body) {
        JsonObject scheme = scheme(intField(body, "scheme_id", -1));
        JsonObject app = findApplication(intField(body, "vendor_id", -1), intField(body, "scheme_id", -1));
        if (app != null && scheme != null && scheme.get("ministry_id").getAsInt() == ministry) return app;
        throw new Fail(404, "Application not found");
    }

    // ---------------------------------------------------------------- helpers

    private static void need(String method, String expected) {
        if (!expected.equals(method)) throw new Fail(405, "Method " + method + " not allowed");
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject label(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    /** A blank filter matches anything; otherwise case-insensitive "contains". */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.trim().isEmpty() || value.toLowerCase().contains(filter.trim().toLowerCase());
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return isNull(o, key) ? "" : o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
    }

    private static int intField(JsonObject o, String key, int dflt) {
        try {
            return isNull(o, key) ? dflt : o.get(key).getAsInt();
        } catch (RuntimeException e) {
            throw new Fail(400, key + " must be a number");
        }
    }

    private static int intParam(Map<String, String> q, String key, int dflt) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JsonObject jsonBody(String body) {
        try {
            JsonElement e = new JsonParser().parse(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to 400
        }
        throw new Fail(400, "Body must be a JSON object");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                m.putIfAbsent(k, v);
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Fail(400, "Malformed form or query string");
            }
        }
        return m;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}

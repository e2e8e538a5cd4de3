/*
 * Stand-in for the app's REST backend, which cannot be had here. A small HTTP server on a loopback
 * port that does the work in memory (users, sessions, companies, jobs, applications, chats,
 * counters, files), written from the app's Retrofit interfaces and the JSON models they read.
 * It owns only what the seed file backend/seed.json holds: job categories, system settings, feature
 * and subscription settings, and a small place table for the geocoder.
 *
 * Answers use the app's envelope {"meta":{"code":200,"errors":[]},"data":...}; paged lists add
 * pageIndex, pageSize and totalRecords. Errors come with HTTP 200 and meta.code = errors[0].code,
 * as the app reads them. Paths are served with or without their leading version segments (v1/v2/v3),
 * so the old base URL (url() + "v1/"), the file-manager one (url()) and the current one (url()) all work.
 *
 * Start: Backend.start(0) (free port) or main(port); Backend.url() is the base to point the app at.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class Backend {
    public static final int OK = 200;
    public static final int INTERNAL_ERROR = -10;
    public static final int SESSION_EXPIRED = -107;
    public static final int MASTER_TOKEN_INVALID = -109;
    public static final int PURCHASE_NOT_VERIFIED = -164;
    public static final int BAD_REQUEST = -400;
    public static final int WRONG_CREDENTIALS = -401;
    public static final int FORBIDDEN = -403;
    public static final int NOT_FOUND = -404;
    public static final int ALREADY_REGISTERED = -409;

    private static final String PRODUCT_PREFIX = "com.jobtodayapp.";
    private static final long DAY = 24L * 3600 * 1000;
    private static volatile PurchaseVerifier verifier = PurchaseVerifier.UNPAID;

    /** Lets a billing stand-in tell the server which purchases are paid; null restores the default. */
    public static void setPurchaseVerifier(PurchaseVerifier v) {
        verifier = v == null ? PurchaseVerifier.UNPAID : v;
    }

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final JsonNode seed;
    private final HttpServer http;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Long, Job> jobs = new LinkedHashMap<>();
    private final List<Appl> applications = new ArrayList<>();
    private final List<ObjectNode> messages = new ArrayList<>();
    private final Map<String, List<JsonNode>> records = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> usedPurchases = new HashSet<>();
    private final Map<String, String> sms = new HashMap<>();
    private long nextId = 1;

    private static final class User {
        long id;
        ObjectNode p;
        String password, masterToken, facebookToken, googleToken, phone, phoneCode;
        boolean pushOn = true, showInSearch = true;
        ObjectNode company, subscription;
        final Map<Long, Long> hidden = new HashMap<>();
        final Set<Long> blocked = new HashSet<>();

        int role() {
            return p.path("userType").asInt();
        }
    }

    private static final class Session {
        long user, created, expires;
    }

    private static final class Job {
        ObjectNode n;
        long owner;
        final Set<Long> viewers = new HashSet<>();
    }

    private static final class Appl {
        long id, job, applicant, created, changed, interview;
        int status;
        boolean readByOwner;
    }

    private static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Page {
        final List<? extends JsonNode> items;
        final int index, size, total;

        Page(List<? extends JsonNode> items, int index, int size, int total) {
            this.items = items;
            this.index = index;
            this.size = size;
            this.total = total;
        }

        /** Page index (from 0) of size items out of all. */
        Page(List<? extends JsonNode> all, int index, int size) {
            this(all.subList((int) Math.min(all.size(), (long) Math.max(index, 0) * size),
                    (int) Math.min(all.size(), ((long) Math.max(index, 0) + 1) * size)), Math.max(index, 0), size, all.size());
        }
    }

    private final class Req {
        String method, base, newToken;
        List<String> seg = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        Map<String, String> q = new HashMap<>();
        byte[] raw;
        JsonNode body;
        HttpExchange ex;
        User user;

        String q(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        Double dq(String k) {
            return q(k) == null ? null : Double.valueOf(q(k));
        }

        int iq(String k, int def) {
            return q(k) == null ? def : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(q(k)));
        }

        String s(String field) {
            JsonNode v = body.get(field);
            return v == null || v.isNull() ? null : v.asText();
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            seed = json.readTree(in);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        addRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1:port; port 0 picks a free one. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.http.start();
        return b;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL, ending in "/"; the app's old base URL is url() + "v1/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Ends every session, so the next user call gets -107 (session expired). */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** The last verification code "texted" to this phone number, as the SMS gateway would. */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + b.url() + " (old API base: " + b.url() + "v1/)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            URI uri = ex.getRequestURI();
            for (String s : uri.getRawPath().split("/")) {
                if (s.isEmpty() || r.seg.isEmpty() && s.matches("v\\d+")) continue;
                s = URLDecoder.decode(s, StandardCharsets.UTF_8);
                if (s.matches("-?\\d+")) {
                    r.ids.add(Long.parseLong(s));
                    s = "#";
                }
                r.seg.add(s);
            }
            if (uri.getRawQuery() != null) for (String kv : uri.getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            r.raw = ex.getRequestBody().readAllBytes();
            String path = String.join("/", r.seg);
            if (r.method.equals("GET") && path.startsWith("files/")) {
                serveFile(ex, r.seg.size() > 1 ? r.seg.get(1) : "");
                return;
            }
            ObjectNode env = json.createObjectNode();
            ObjectNode meta = env.putObject("meta");
            ArrayNode errors = json.createArrayNode();
            int status = 200;
            synchronized (this) {
                try {
                    r.body = r.raw.length == 0 || path.equals("file/upload") ? json.createObjectNode() : json.readTree(r.raw);
                    Handler h = routes.get(r.method + " " + path);
                    if (h == null) throw new ApiError(NOT_FOUND, "No endpoint " + r.method + " " + path);
                    r.user = auth(r, !isPublic(path));
                    if (r.user != null) r.user.p.put("lastOnline", now());
                    Object data = h.handle(r);
                    meta.put("code", OK);
                    if (data instanceof Page) {
                        Page pg = (Page) data;
                        meta.put("pageIndex", pg.index).put("pageSize", pg.size).put("totalRecords", pg.total);
                        env.putArray("data").addAll(pg.items);
                    } else if (data != null) {
                        env.set("data", (JsonNode) data);
                    }
                } catch (ApiError e) {
                    meta.put("code", e.code);
                    errors.addObject().put("code", e.code).put("message", e.getMessage()).put("subCode", 0);
                    if (e.code == NOT_FOUND && e.getMessage().startsWith("No endpoint")) status = 404;
                } catch (IOException | RuntimeException e) {
                    meta.put("code", e instanceof IOException ? BAD_REQUEST : INTERNAL_ERROR);
                    errors.addObject().put("code", meta.get("code").asInt()).put("message", String.valueOf(e)).put("subCode", 0);
                }
            }
            meta.set("errors", errors);
            if (r.newToken != null) ex.getResponseHeaders().set("X-Session-Token", r.newToken);
            byte[] out = json.writeValueAsBytes(env);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (this) {
            data = files.get(name);
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static boolean isPublic(String path) {
        return path.startsWith("auth/plain/") || path.startsWith("auth/facebook/") || path.startsWith("auth/google/")
                || path.startsWith("check/") || path.startsWith("system/") || path.equals("jobs") || path.startsWith("jobs/")
                || path.startsWith("owners/") || path.startsWith("deeplinking/") || path.startsWith("device/")
                || path.equals("user-activity-event") || path.startsWith("file/");
    }

    /**
     * A valid X-Session-Token signs the user in (a fresh token is handed out in the response header
     * once half its life is gone); an unknown or expired one gives -107. Without a session token,
     * X-Master-Token + X-Master-Type sign in and start a new session; a wrong master token gives -109.
     */
    private User auth(Req r, boolean required) throws ApiError {
        long now = now();
        String st = r.header("X-Session-Token");
        if (st != null) {
            Session s = sessions.get(st);
            if (s != null && s.expires > now && users.containsKey(s.user)) {
                if (now - s.created > (s.expires - s.created) / 2) r.newToken = newSession(users.get(s.user));
                return users.get(s.user);
            }
            sessions.remove(st);
            if (required) throw new ApiError(SESSION_EXPIRED, "Session expired");
        }
        String mt = r.header("X-Master-Token");
        if (mt != null) {
            String type = r.header("X-Master-Type");
            for (User u : users.values()) {
                if (mt.equals(u.masterToken) && (type == null || type.equals(String.valueOf(u.role())))) {
                    r.newToken = newSession(u);
                    return u;
                }
            }
        }
        if (required) throw new ApiError(MASTER_TOKEN_INVALID, "Not signed in");
        return null;
    }

    private String newSession(User u) {
        Session s = new Session();
        s.user = u.id;
        s.created = now();
        s.expires = s.created + seed.path("sessionMinutes").asLong(60) * 60_000;
        String token = token();
        sessions.put(token, s);
        return token;
    }

    private interface Handler {
        Object handle(Req r) throws ApiError, IOException;
    }

    private final Map<String, Handler> routes = new HashMap<>();

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    private void addRoutes() {
        on("POST auth/plain/login", this::login);
        on("POST auth/plain/register", this::register);
        on("POST auth/facebook/login", r -> external(r, "facebook"));
        on("POST auth/google/login", r -> external(r, "google"));
        on("POST auth/plain/resetPassword", this::resetPassword);
        on("POST auth/logout", this::logout);
        on("GET check/credentials", this::checkCredentials);
        on("GET system/settings", r -> seed.get("systemSettings"));
        on("GET system/address", this::address);
        on("POST complaints", r -> record("complaints", r));
        on("POST device/track", r -> record("device/track", r));
        on("POST user/track", r -> record("user/track", r));
        on("POST user/device", r -> record("user/device", r));
        on("POST user-activity-event", r -> record("user-activity-event", r));
        on("POST deeplinking/universal/parse", this::parseLink);
        on("POST file/upload", this::upload);
        on("GET user/profile", r -> profile(r.user, true));
        on("POST user/profile", this::updateProfile);
        on("GET user/settings", r -> settings(r.user));
        on("POST user/settings", this::updateSettings);
        on("POST user/phone", this::phone);
        on("POST user/phone/verification", this::verifyPhone);
        on("GET seekers", this::seekers);
        on("GET seekers/#", r -> seeker(r, r.ids.get(0)));
        on("GET jobs", this::searchJobs);
        on("GET jobs/#", r -> jobNode(job(r.ids.get(0))));
        on("GET jobs/tags", r -> seed.get("jobCategories"));
        on("GET jobs/tags/recommended", this::recommendedTags);
        on("POST jobs/#/view", r -> viewJob(r, r.ids.get(0)));
        on("GET user/jobs", this::employerJobs);
        on("POST user/jobs", this::postJob);
        on("POST user/jobs/check", r -> { validateJob(r.body); return null; });
        on("POST user/jobs/#", r -> updateJob(r, r.ids.get(0)));
        on("POST user/jobs/#/status", r -> jobStatus(r, r.ids.get(0)));
        on("POST user/jobs/#/applicants/#/read", r -> readApplicant(r, r.ids.get(0), r.ids.get(1)));
        on("GET user/jobs/applicants", this::applicants);
        on("GET user/jobs/applicants/#", r -> applicantsOf(r, r.ids.get(0)));
        on("GET user/applications", this::myApplications);
        on("GET user/applications/history/all", this::history);
        on("GET user/applications/status/#", r -> myApplication(r, r.ids.get(0)));
        on("POST user/applications/status/#", r -> changeApplication(r, r.ids.get(0)));
        on("GET user/company", r -> company(r.user, true));
        on("POST user/company", this::updateCompany);
        on("GET owners/#", r -> company(user(r.ids.get(0)), false));
        on("GET chat/inbox", this::inbox);
        on("GET chat/inbox/#", r -> chatMessages(r, r.ids.get(0)));
        on("POST chat/send", this::send);
        on("POST chat/block/#", r -> block(r, r.ids.get(0)));
        on("POST chat/hide/#", r -> { r.user.hidden.put(user(r.ids.get(0)).id, now()); return null; });
        on("GET stats/user/updates/applications", this::applicationUpdates);
        on("GET stats/user/updates/chats", this::chatUpdates);
        on("POST subscribe", this::subscribe);
        on("POST pay/job", this::payJob);
    }

    // ---------------------------------------------------------------- sign-in

    private ObjectNode login(Req r) throws ApiError {
        String email = r.s("email");
        User u = byEmail(email);
        if (u == null || u.password == null || !u.password.equals(r.s("password")))
            throw new ApiError(WRONG_CREDENTIALS, "Wrong email or password");
        checkRole(u, r.body.path("userType").asInt());
        return signIn(r, u);
    }

    private ObjectNode register(Req r) throws ApiError {
        String email = r.s("email"), password = r.s("password");
        if (email == null || !validEmail(email)) throw new ApiError(BAD_REQUEST, "Invalid email");
        if (password == null || !password.matches(seed.path("passwordRegex").asText(".*")))
            throw new ApiError(BAD_REQUEST, "Password is too short");
        if (byEmail(email) != null) throw new ApiError(ALREADY_REGISTERED, "This email is already registered");
        int role = r.body.path("userType").asInt();
        if (role != 1 && role != 2) role = r.body.has("companyName") ? 2 : 1;
        User u = newUser(role, r.body);
        u.p.put("email", email);
        u.password = password;
        return signIn(r, u);
    }

    /** Facebook / Google: the token from the sign-in service is the account's key; a new one registers. */
    private ObjectNode external(Req r, String provider) throws ApiError {
        String token = r.s("accessToken");
        if (token == null) throw new ApiError(BAD_REQUEST, "No access token");
        User u = users.values().stream()
                .filter(x -> token.equals(provider.equals("facebook") ? x.facebookToken : x.googleToken))
                .findFirst().orElse(null);
        if (u == null) {
            u = newUser(r.body.path("userType").asInt(1) == 2 ? 2 : 1, r.body);
            if (provider.equals("facebook")) u.facebookToken = token;
            else u.googleToken = token;
        } else {
            checkRole(u, r.body.path("userType").asInt());
        }
        return signIn(r, u);
    }

    private void checkRole(User u, int role) throws ApiError {
        if (role != 0 && role != u.role())
            throw new ApiError(WRONG_CREDENTIALS, "This account is registered as " + (u.role() == 2 ? "an employer" : "a jobseeker"));
    }

    private User newUser(int role, JsonNode b) {
        User u = new User();
        u.id = nextId++;
        u.masterToken = token();
        u.p = json.createObjectNode();
        u.p.put("id", u.id).put("userType", role).put("experienceLength", -1).put("createDate", now()).put("lastOnline", now())
                .put("hasPhone", false).put("isPhoneVerified", false).put("onBoardingCompleted", false);
        copyText(b, u.p, "firstName", "lastName");
        for (String f : new String[]{"firstname", "lastname"}) if (u.p.has(f.replace("name", "Name"))) u.p.set(f, u.p.remove(f.replace("name", "Name")));
        copyText(b, u.p, "firstname", "lastname");
        if (b.hasNonNull("avatar")) setAvatar(u.p, b.get("avatar").asText());
        if (role == 2) {
            ObjectNode c = json.createObjectNode();
            c.put("id", nextId++);
            c.put("name", b.path("companyName").asText(""));
            copyText(b, c, "address", "city", "countryCode");
            if (b.has("location")) c.set("location", b.get("location"));
            u.company = c;
            u.p.put("companyName", c.get("name").asText());
        }
        users.put(u.id, u);
        return u;
    }

    private ObjectNode signIn(Req r, User u) {
        r.newToken = newSession(u);
        u.p.put("lastOnline", now());
        return profile(u, true).put("sessionToken", r.newToken).put("masterToken", u.masterToken);
    }

    private Object resetPassword(Req r) throws ApiError {
        User u = byEmail(r.s("email"));
        if (u == null || u.password == null) throw new ApiError(NOT_FOUND, "No account with this email");
        return record("resetPassword", r);
    }

    private Object logout(Req r) {
        sessions.values().removeIf(s -> s.user == r.user.id);
        r.user.masterToken = token();
        r.newToken = null;
        return null;
    }

    private ObjectNode checkCredentials(Req r) {
        String email = r.q("email"), fb = r.q("facebookToken"), google = r.q("googleToken");
        boolean known = users.values().stream().anyMatch(u -> (email != null && email.equalsIgnoreCase(u.p.path("email").asText())
                || fb != null && fb.equals(u.facebookToken) || google != null && google.equals(u.googleToken)));
        return json.createObjectNode().put("alreadyRegistered", known)
                .put("emailValid", email == null || validEmail(email))
                .put("passwordRegex", seed.path("passwordRegex").asText());
    }

    // ---------------------------------------------------------------- profile and settings

    private ObjectNode profile(User u, boolean self) {
        ObjectNode p = u.p.deepCopy();
        if (!self) p.remove("email");
        return p;
    }

    private Object updateProfile(Req r) {
        ObjectNode p = r.user.p;
        JsonNode b = r.body;
        copyText(b, p, "firstname", "lastname", "about", "education", "languages", "address", "city", "countryCode");
        for (String f : new String[]{"location", "previousExperience", "profileImagesUrls"}) if (b.has(f)) p.set(f, b.get(f));
        if (b.has("experienceLength")) p.put("experienceLength", b.get("experienceLength").asInt());
        if (b.has("isOnboardingCompleted")) p.put("onBoardingCompleted", b.get("isOnboardingCompleted").asBoolean());
        if (b.hasNonNull("avatarImageUrl")) setAvatar(p, b.get("avatarImageUrl").asText());
        return null;
    }

    private ObjectNode settings(User u) {
        ObjectNode s = json.createObjectNode();
        s.put("isPushOn", u.pushOn).put("showInSearch", u.showInSearch)
                .put("systemChannelName", "system_" + u.id).put("chatChannelName", "chat_" + u.id);
        s.putObject("featuresSettings").set("featuresAvailable", seed.get("featuresAvailable"));
        ArrayNode subs = s.putArray("subscriptions");
        if (u.role() == 2) {
            subs.add(subscription(u));
            s.set("subscriptionsAvailable", seed.get("subscriptionsAvailable"));
        }
        return s;
    }

    private Object updateSettings(Req r) {
        r.user.pushOn = r.body.path("isPushOn").asBoolean(r.user.pushOn);
        r.user.showInSearch = r.body.path("showInSearch").asBoolean(r.user.showInSearch);
        return null;
    }

    private Object phone(Req r) throws ApiError {
        String phone = r.s("phoneNumber");
        if (phone == null || !phone.replaceAll("[\\s()-]", "").matches("\\+?\\d{6,15}"))
            throw new ApiError(BAD_REQUEST, "Invalid phone number");
        r.user.phone = phone;
        r.user.phoneCode = String.format("%06d", random.nextInt(1_000_000));
        r.user.p.put("hasPhone", true).put("isPhoneVerified", false);
        sms.put(phone, r.user.phoneCode);
        System.out.println("Backend stand-in SMS to " + phone + ": verification code " + r.user.phoneCode);
        return null;
    }

    private Object verifyPhone(Req r) throws ApiError {
        if (r.user.phoneCode == null || !r.user.phoneCode.equals(r.s("phoneVerificationCode")))
            throw new ApiError(BAD_REQUEST, "Wrong verification code");
        r.user.phoneCode = null;
        r.user.p.put("isPhoneVerified", true);
        return null;
    }

    private Object record(String kind, Req r) {
        ObjectNode rec = r.body.isObject() ? ((ObjectNode) r.body).deepCopy() : json.createObjectNode();
        rec.put("#user", r.user == null ? 0 : r.user.id).put("#time", now());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
        return null;
    }

    private Page seekers(Req r) {
        Double lat = r.dq("lat"), lng = r.dq("lng");
        String kw = lower(r.q("keyword"));
        Integer exp = r.q("experienceLength") == null ? null : r.iq("experienceLength", 0);
        List<ObjectNode> found = users.values().stream()
                .filter(u -> u.role() == 1 && u.showInSearch && u.id != r.user.id && !u.blocked.contains(r.user.id))
                .filter(u -> inRadius(u.p, lat, lng, r.iq("fromRadius", 0), r.iq("toRadius", Integer.MAX_VALUE)))
                .filter(u -> kw == null || lower(u.p.toString()).contains(kw))
                .filter(u -> exp == null || exp < 0 || (exp == 0 ? u.p.path("experienceLength").asInt() <= 0
                        : u.p.path("experienceLength").asInt() >= exp))
                .sorted(Comparator.comparingLong((User u) -> -u.p.path("lastOnline").asLong()))
                .map(u -> profile(u, false)).collect(Collectors.toList());
        return new Page(found, r.iq("pageIndex", 0), r.iq("pageSize", 32));
    }

    private ObjectNode seeker(Req r, long id) throws ApiError {
        User u = user(id);
        if (u.role() != 1) throw new ApiError(NOT_FOUND, "No jobseeker " + id);
        return profile(u, u.id == r.user.id);
    }

    // ---------------------------------------------------------------- company

    private ObjectNode ownerNode(User u) {
        ObjectNode o = json.createObjectNode();
        for (String f : new String[]{"id", "firstname", "lastname", "companyName", "avatarUrl", "avatarUrl640",
                "avatarUrl160", "hasPhone", "isPhoneVerified", "lastOnline"}) {
            if (u.p.has(f)) o.set(f, u.p.get(f));
        }
        return o;
    }

    private ObjectNode company(User u, boolean own) throws ApiError {
        if (u.company == null) throw new ApiError(NOT_FOUND, "No company");
        ObjectNode c = json.createObjectNode();
        c.set("owner", ownerNode(u));
        c.set("info", u.company);
        ArrayNode list = c.putArray("jobs");
        jobs.values().stream().filter(j -> j.owner == u.id && (own || j.n.path("isActive").asBoolean()))
                .sorted(Comparator.comparingLong(j -> -j.n.path("createDate").asLong()))
                .forEach(j -> list.add(jobNode(j)));
        return c;
    }

    private Object updateCompany(Req r) throws ApiError {
        if (r.user.role() != 2) throw new ApiError(FORBIDDEN, "Only employers have a company");
        if (r.user.company == null) r.user.company = json.createObjectNode().put("id", nextId++);
        ObjectNode c = r.user.company;
        copyText(r.body, c, "name", "aboutUsInfo", "address", "city", "countryCode");
        if (r.body.has("location")) c.set("location", r.body.get("location"));
        r.user.p.put("companyName", c.path("name").asText());
        return null;
    }

    // ---------------------------------------------------------------- jobs

    private Job job(long id) throws ApiError {
        Job j = jobs.get(id);
        if (j == null) throw new ApiError(NOT_FOUND, "No job " + id);
        return j;
    }

    private ObjectNode jobNode(Job j) {
        ObjectNode n = j.n.deepCopy();
        n.set("owner", ownerNode(users.get(j.owner)));
        List<Appl> apps = applications.stream().filter(a -> a.job == j.n.get("id").asLong()).collect(Collectors.toList());
        n.put("applicantsCount", apps.size())
                .put("shortlistedApplicantsCount", apps.stream().filter(a -> a.status == 2).count())
                .put("newApplicantsCount", apps.stream().filter(a -> a.status == 1 && !a.readByOwner).count())
                .put("viewsCount", j.viewers.size())
                .put("sharingUrl", "http://127.0.0.1:" + port() + "/jobs/" + j.n.get("id").asLong());
        return n;
    }

    private boolean active(JsonNode features, String type) {
        return features.path(type).path("expires").asLong() > now();
    }

    private Page searchJobs(Req r) {
        Double lat = r.dq("lat"), lng = r.dq("lng");
        String kw = lower(r.q("keyword")), tags = r.q("tags");
        List<ObjectNode> found = jobs.values().stream()
                .filter(j -> j.n.path("isActive").asBoolean())
                .filter(j -> r.user == null || !users.get(j.owner).blocked.contains(r.user.id))
                .filter(j -> inRadius(j.n, lat, lng, r.iq("fromRadius", 0), r.iq("toRadius", Integer.MAX_VALUE)))
                .filter(j -> kw == null || lower(j.n.path("description").asText() + " " + j.n.path("companyName").asText()
                        + " " + j.n.path("city").asText()).contains(kw))
                .filter(j -> tags == null || hasTag(j.n, tags))
                .sorted(Comparator.comparing((Job j) -> !active(j.n.path("features"), "promoteJob"))
                        .thenComparingLong(j -> -Math.max(j.n.path("createDate").asLong(),
                                j.n.path("features").path("bumpUpJob").path("created").asLong())))
                .map(this::jobNode).collect(Collectors.toList());
        return new Page(found, r.iq("pageIndex", 0), r.iq("pageSize", 32));
    }

    private boolean hasTag(JsonNode job, String tags) {
        for (JsonNode t : job.path("tags")) for (String want : tags.split(",")) if (t.asText().equals(want.trim())) return true;
        return false;
    }

    /** Categories ordered by how many open jobs near the point use them; all of them when nothing is near. */
    private ArrayNode recommendedTags(Req r) {
        Double lat = r.dq("lat"), lng = r.dq("lng");
        int radius = seed.path("systemSettings").path("defaultFilterRadius").asInt(50_000);
        Map<String, Integer> count = new HashMap<>();
        jobs.values().stream().filter(j -> j.n.path("isActive").asBoolean() && inRadius(j.n, lat, lng, 0, radius))
                .forEach(j -> j.n.path("tags").forEach(t -> count.merge(t.asText(), 1, Integer::sum)));
        List<JsonNode> cats = new ArrayList<>();
        seed.get("jobCategories").forEach(cats::add);
        cats.sort(Comparator.comparingInt(c -> -count.getOrDefault(c.path("code").asText(), 0)));
        return json.createArrayNode().addAll(cats);
    }

    private Object viewJob(Req r, long id) throws ApiError {
        job(id).viewers.add(r.user == null ? -nextId++ : r.user.id);
        return null;
    }

    private User employer(Req r) throws ApiError {
        if (r.user.role() != 2) throw new ApiError(FORBIDDEN, "Only employers can do this");
        return r.user;
    }

    private Job ownJob(Req r, long id) throws ApiError {
        Job j = job(id);
        if (j.owner != employer(r).id) throw new ApiError(FORBIDDEN, "Not your job");
        return j;
    }

    private Page employerJobs(Req r) throws ApiError {
        long me = employer(r).id;
        List<ObjectNode> list = jobs.values().stream().filter(j -> j.owner == me)
                .sorted(Comparator.comparingLong(j -> -j.n.path("createDate").asLong()))
                .map(this::jobNode).collect(Collectors.toList());
        return new Page(list, r.iq("pageIndex", 0), r.iq("pageSize", Integer.MAX_VALUE));
    }

    private void validateJob(JsonNode b) throws ApiError {
        if (b.path("description").asText("").isBlank()) throw new ApiError(BAD_REQUEST, "The job needs a description");
        JsonNode loc = b.path("location");
        if (!loc.has("lat") || !loc.has("lng") || loc.path("lat").asDouble() + loc.path("lng").asDouble() == 0)
            throw new ApiError(BAD_REQUEST, "The job needs a location");
        for (JsonNode t : b.path("tags")) {
            boolean known = false;
            for (JsonNode c : seed.get("jobCategories")) known |= c.path("code").asText().equals(t.asText());
            if (!known) throw new ApiError(BAD_REQUEST, "Unknown job category " + t.asText());
        }
    }

    private void applyJobBody(ObjectNode n, JsonNode b) {
        copyText(b, n, "description", "address", "companyName", "countryCode", "city");
        for (String f : new String[]{"location", "tags", "byCompany"}) if (b.has(f)) n.set(f, b.get(f));
        if (b.hasNonNull("imageUrl"))
            n.put("imageUrl", b.get("imageUrl").asText()).put("imageUrl640", b.get("imageUrl").asText())
                    .put("imageUrl160", b.get("imageUrl").asText());
    }

    private ObjectNode postJob(Req r) throws ApiError {
        User u = employer(r);
        validateJob(r.body);
        String productId = r.s("purchaseId");
        if (productId != null) {
            JsonNode option = featureOption(productId);
            if (option == null || !option.path("#type").asText().equals("paidPostJob"))
                throw new ApiError(PURCHASE_NOT_VERIFIED, "Unknown product " + productId);
            verify(productId, r.s("receipt"));
        } else if (activeJobs(u) >= subscription(u).path("resources").path("jobs").path("limit").asInt()) {
            throw new ApiError(PURCHASE_NOT_VERIFIED, "Your plan's job limit is reached; posting another job needs a purchase");
        }
        Job j = new Job();
        j.owner = u.id;
        j.n = json.createObjectNode();
        j.n.put("id", nextId++).put("isActive", true).put("createDate", now()).put("updateDate", now());
        j.n.putObject("features");
        applyJobBody(j.n, r.body);
        if (!j.n.hasNonNull("companyName") && u.company != null) j.n.set("companyName", u.company.get("name"));
        jobs.put(j.n.get("id").asLong(), j);
        return json.createObjectNode().put("jobId", j.n.get("id").asLong());
    }

    private long activeJobs(User u) {
        return jobs.values().stream().filter(j -> j.owner == u.id && j.n.path("isActive").asBoolean()).count();
    }

    private Object updateJob(Req r, long id) throws ApiError {
        Job j = ownJob(r, id);
        ObjectNode merged = j.n.deepCopy();
        applyJobBody(merged, r.body);
        validateJob(merged);
        applyJobBody(j.n, r.body);
        j.n.put("updateDate", now());
        return null;
    }

    /** jobStatus 1 opens the job again, 2 closes it (with jobClosingReason). */
    private Object jobStatus(Req r, long id) throws ApiError {
        Job j = ownJob(r, id);
        int status = r.body.path("jobStatus").asInt();
        if (status != 1 && status != 2) throw new ApiError(BAD_REQUEST, "Unknown job status " + status);
        if (status == 1 && !j.n.path("isActive").asBoolean()
                && activeJobs(r.user) >= subscription(r.user).path("resources").path("jobs").path("limit").asInt())
            throw new ApiError(PURCHASE_NOT_VERIFIED, "Your plan's job limit is reached");
        j.n.put("isActive", status == 1).put("jobClosingReason", r.body.path("jobClosingReason").asInt()).put("updateDate", now());
        return null;
    }

    // ---------------------------------------------------------------- applications

    private int status(Appl a) {
        JsonNode j = jobs.get(a.job).n;
        if (!j.path("isActive").asBoolean() && a.status != 9) return 105;
        if (a.status == 1 && now() > expires(a)) return 103;
        return a.status;
    }

    private long expires(Appl a) {
        return a.created + seed.path("applicationDays").asLong(30) * DAY;
    }

    private ObjectNode applicationInfo(Appl a) {
        Job j = jobs.get(a.job);
        ObjectNode i = json.createObjectNode();
        i.put("jobId", a.job).put("jobDescription", j.n.path("description").asText())
                .put("expirationDate", expires(a)).put("jobIsActive", j.n.path("isActive").asBoolean())
                .put("status", status(a)).put("statusChangedDate", a.changed).put("isRead", a.readByOwner)
                .put("companyName", j.n.path("companyName").asText()).put("companyOwnerId", j.owner);
        if (a.interview != 0) i.put("interviewDate", a.interview);
        if (j.n.has("imageUrl")) i.put("jobImageUrl640", j.n.get("imageUrl640").asText()).put("jobImageUrl160", j.n.get("imageUrl160").asText());
        ObjectNode last = lastMessage(a.applicant, j.owner);
        if (last != null) i.set("lastChatMessage", last);
        return i;
    }

    private ObjectNode applicantNode(Appl a) {
        ObjectNode n = profile(users.get(a.applicant), false);
        n.set("applicationInfo", applicationInfo(a));
        n.put("unreadMessages", messages.stream().filter(m -> m.get("senderId").asLong() == a.applicant
                && m.get("recipientId").asLong() == jobs.get(a.job).owner && m.get("isUnread").asBoolean()).count());
        return n;
    }

    private Page applicants(Req r) throws ApiError {
        long me = employer(r).id;
        int want = r.iq("applicationStatus", 0);
        String jobId = r.q("jobId");
        boolean expired = Boolean.parseBoolean(r.q("includeExpiredApplications"));
        List<ObjectNode> list = applications.stream()
                .filter(a -> jobs.get(a.job).owner == me && (jobId == null || a.job == Long.parseLong(jobId)))
                .filter(a -> want == 0 || a.status == want)
                .filter(a -> expired || status(a) != 103)
                .sorted(Comparator.comparingLong(a -> -a.changed))
                .map(this::applicantNode).collect(Collectors.toList());
        return new Page(list, r.iq("pageIndex", 0), r.iq("pageSize", 200));
    }

    private ArrayNode applicantsOf(Req r, long userId) throws ApiError {
        long me = employer(r).id;
        return json.createArrayNode().addAll(applications.stream()
                .filter(a -> a.applicant == userId && jobs.get(a.job).owner == me)
                .map(this::applicantNode).collect(Collectors.toList()));
    }

    private List<Appl> mine(Req r) {
        return applications.stream().filter(a -> a.applicant == r.user.id)
                .sorted(Comparator.comparingLong(a -> -a.changed)).collect(Collectors.toList());
    }

    private ArrayNode myApplications(Req r) {
        ArrayNode list = json.createArrayNode();
        for (Appl a : mine(r)) {
            ObjectNode n = list.addObject();
            n.set("job", jobNode(jobs.get(a.job)));
            n.set("applicationInfo", applicationInfo(a));
        }
        return list;
    }

    private Page history(Req r) {
        return new Page(mine(r).stream().map(this::applicationInfo).collect(Collectors.toList()),
                r.iq("pageIndex", 0), r.iq("pageSize", 32));
    }

    private ObjectNode myApplication(Req r, long jobId) throws ApiError {
        job(jobId);
        return applications.stream().filter(a -> a.job == jobId && a.applicant == r.user.id)
                .findFirst().map(this::applicationInfo).orElse(null);
    }

    /**
     * A jobseeker applies (status 1 for themselves); the job's owner shortlists (2) or rejects (9)
     * an applicant, optionally with an interview date.
     */
    private ObjectNode changeApplication(Req r, long jobId) throws ApiError {
        Job j = job(jobId);
        long applicant = r.body.path("jobApplicantId").asLong();
        int status = r.body.path("applicationStatus").asInt();
        Appl a = applications.stream().filter(x -> x.job == jobId && x.applicant == applicant).findFirst().orElse(null);
        if (r.user.role() == 1) {
            if (applicant != r.user.id || status != 1) throw new ApiError(FORBIDDEN, "A jobseeker can only apply");
            if (!j.n.path("isActive").asBoolean()) throw new ApiError(BAD_REQUEST, "This job is closed");
            if (users.get(j.owner).blocked.contains(r.user.id)) throw new ApiError(FORBIDDEN, "You can't apply to this job");
            if (a == null) {
                a = new Appl();
                a.id = nextId++;
                a.job = jobId;
                a.applicant = applicant;
                applications.add(a);
            }
            a.created = now();
            a.readByOwner = false;
        } else {
            if (j.owner != r.user.id) throw new ApiError(FORBIDDEN, "Not your job");
            if (a == null) throw new ApiError(NOT_FOUND, "No such application");
            if (status != 2 && status != 9) throw new ApiError(BAD_REQUEST, "Unknown application status " + status);
            if (r.body.hasNonNull("interviewDate")) a.interview = r.body.get("interviewDate").asLong();
        }
        a.status = status;
        a.changed = now();
        return json.createObjectNode().put("jobApplicationId", a.id).put("jobId", jobId)
                .put("jobApplicantId", applicant).put("jobOwnerId", j.owner);
    }

    private Object readApplicant(Req r, long jobId, long applicantId) throws ApiError {
        ownJob(r, jobId);
        applications.stream().filter(a -> a.job == jobId && a.applicant == applicantId).forEach(a -> a.readByOwner = true);
        return null;
    }

    // ---------------------------------------------------------------- chat

    private static String chatId(long a, long b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    private List<ObjectNode> conversation(long me, long other) {
        String chat = chatId(me, other);
        return messages.stream().filter(m -> m.get("chatId").asText().equals(chat)).collect(Collectors.toList());
    }

    private ObjectNode lastMessage(long a, long b) {
        List<ObjectNode> c = conversation(a, b);
        return c.isEmpty() ? null : c.get(c.size() - 1);
    }

    private ObjectNode companion(User me, User other) {
        ObjectNode c = ownerNode(other);
        for (String f : new String[]{"address", "userType", "location", "profileImagesUrls", "createDate", "experienceLength"})
            if (other.p.has(f)) c.set(f, other.p.get(f));
        ArrayNode infos = c.putArray("applicationsInfo");
        applications.stream().filter(a -> a.applicant == other.id && jobs.get(a.job).owner == me.id
                || a.applicant == me.id && jobs.get(a.job).owner == other.id).forEach(a -> infos.add(applicationInfo(a)));
        return c;
    }

    private Page inbox(Req r) {
        User me = r.user;
        Map<Long, List<ObjectNode>> byCompanion = new LinkedHashMap<>();
        for (ObjectNode m : messages) {
            long s = m.get("senderId").asLong(), t = m.get("recipientId").asLong();
            if (s == me.id || t == me.id) byCompanion.computeIfAbsent(s == me.id ? t : s, k -> new ArrayList<>()).add(m);
        }
        List<ObjectNode> rooms = new ArrayList<>();
        byCompanion.forEach((other, list) -> {
            ObjectNode last = list.get(list.size() - 1);
            if (me.blocked.contains(other) || last.get("sendDate").asLong() <= me.hidden.getOrDefault(other, -1L)) return;
            ObjectNode room = json.createObjectNode();
            room.set("companion", companion(me, users.get(other)));
            room.set("lastMessage", last);
            room.put("createDate", list.get(0).get("sendDate").asLong());
            room.put("unreadMessagesCount", list.stream().filter(m -> m.get("recipientId").asLong() == me.id
                    && m.get("isUnread").asBoolean()).count());
            rooms.add(room);
        });
        rooms.sort(Comparator.comparingLong(n -> -n.get("lastMessage").get("sendDate").asLong()));
        return new Page(rooms, r.iq("pageIndex", 0), r.iq("pageSize", 32));
    }

    /** Page 0 holds the newest messages; each page is in time order. Reading marks them read. */
    private Page chatMessages(Req r, long other) throws ApiError {
        user(other);
        List<ObjectNode> all = conversation(r.user.id, other);
        int size = r.iq("pageSize", 250), index = r.iq("pageIndex", 0);
        int to = Math.max(0, all.size() - index * size), from = Math.max(0, to - size);
        List<ObjectNode> page = new ArrayList<>();
        for (ObjectNode m : all.subList(from, to)) {
            page.add(m.deepCopy());
            if (m.get("recipientId").asLong() == r.user.id) m.put("isUnread", false);
        }
        return new Page(page, index, size, all.size());
    }

    private ObjectNode send(Req r) throws ApiError {
        User to = user(r.body.path("recipientId").asLong());
        if (to.id == r.user.id) throw new ApiError(BAD_REQUEST, "You can't message yourself");
        if (to.blocked.contains(r.user.id) || r.user.blocked.contains(to.id))
            throw new ApiError(FORBIDDEN, "This conversation is blocked");
        JsonNode text = r.body.path("text");
        if (!text.has("type") || text.path("data").path("text").asText("").isBlank()) throw new ApiError(BAD_REQUEST, "Empty message");
        long id = nextId++, now = now();
        ObjectNode m = json.createObjectNode();
        m.put("id", id).put("messageId", id).put("senderId", r.user.id).put("recipientId", to.id)
                .put("chatId", chatId(r.user.id, to.id)).put("sendDate", now).put("isUnread", true);
        m.set("text", text);
        if (r.body.hasNonNull("fromDevice")) m.set("fromDevice", r.body.get("fromDevice"));
        messages.add(m);
        return json.createObjectNode().put("messageId", id).put("status", 1)
                .put("chatId", m.get("chatId").asText()).put("sendDate", now);
    }

    private Object block(Req r, long other) throws ApiError {
        r.user.blocked.add(user(other).id);
        return record("chat/block", r);
    }

    private ObjectNode applicationUpdates(Req r) {
        long from = Long.parseLong(r.q.getOrDefault("from", "0"));
        long n = applications.stream().filter(a -> r.user.role() == 2
                ? jobs.get(a.job).owner == r.user.id && a.created > from
                : a.applicant == r.user.id && a.status != 1 && a.changed > from).count();
        return json.createObjectNode().put("userId", r.user.id).put("fromDate", from).put("updatedApplicationsCount", n);
    }

    private ObjectNode chatUpdates(Req r) {
        long from = Long.parseLong(r.q.getOrDefault("from", "0"));
        long n = messages.stream().filter(m -> m.get("recipientId").asLong() == r.user.id && m.get("isUnread").asBoolean()
                && m.get("sendDate").asLong() > from && !r.user.blocked.contains(m.get("senderId").asLong()))
                .map(m -> m.get("chatId").asText()).distinct().count();
        return json.createObjectNode().put("userId", r.user.id).put("fromDate", from).put("updatedChatsCount", n);
    }

    // ---------------------------------------------------------------- purchases

    private void verify(String productId, String purchaseToken) throws ApiError {
        if (purchaseToken == null || usedPurchases.contains(purchaseToken) || !verifier.isPaid(productId, purchaseToken))
            throw new ApiError(PURCHASE_NOT_VERIFIED, "The purchase could not be verified");
        usedPurchases.add(purchaseToken);
    }

    /** The seed option whose featureId is productId without the store prefix, tagged with its feature type. */
    private JsonNode featureOption(String productId) {
        String id = productId.startsWith(PRODUCT_PREFIX) ? productId.substring(PRODUCT_PREFIX.length()) : productId;
        for (Map.Entry<String, JsonNode> type : seed.get("featuresAvailable").properties()) {
            for (JsonNode o : type.getValue().path("options")) {
                if (o.path("featureId").asText().equals(id)) return ((ObjectNode) o.deepCopy()).put("#type", type.getKey());
            }
        }
        return null;
    }

    /** The employer's plan: a paid one while it runs, else the seed's free one; resources carry use and the chats' reset. */
    private ObjectNode subscription(User u) {
        if (u.subscription == null || u.subscription.path("expires").asLong() <= now()) {
            u.subscription = seed.get("subscriptionsAvailable").get(0).deepCopy();
            u.subscription.remove("days");
            // The free plan runs in monthly periods, like a paid one.
            u.subscription.put("expires", now() + 30 * DAY);
        }
        ObjectNode s = u.subscription.deepCopy();
        ObjectNode res = (ObjectNode) s.path("resources");
        res.with("jobs").put("used", activeJobs(u));
        // The chats started count per day (UTC) and reset at the next midnight.
        long today = now() / DAY * DAY;
        res.with("chats").put("resetDate", today + DAY).put("used", messages.stream()
                .filter(m -> m.get("senderId").asLong() == u.id && m.get("sendDate").asLong() >= today)
                .map(m -> m.get("recipientId").asLong()).distinct().count());
        return s;
    }

    private ObjectNode subscribe(Req r) throws ApiError {
        User u = employer(r);
        JsonNode plan = null;
        for (JsonNode s : seed.get("subscriptionsAvailable")) if (s.path("name").asText().equals(r.s("subscriptionName"))) plan = s;
        if (plan == null || plan.path("days").asInt() <= 0) throw new ApiError(INTERNAL_ERROR, "Unknown subscription " + r.s("subscriptionName"));
        try {
            verify(plan.path("googlePlayProductId").asText(), r.s("receipt"));
        } catch (ApiError e) {
            throw new ApiError(INTERNAL_ERROR, e.getMessage());
        }
        u.subscription = plan.deepCopy();
        u.subscription.remove("days");
        u.subscription.put("expires", now() + plan.path("days").asLong() * DAY);
        return subscription(u);
    }

    private JsonNode payJob(Req r) throws ApiError {
        Job j = ownJob(r, r.body.path("jobId").asLong());
        String productId = r.s("purchaseId");
        JsonNode option = productId == null ? null : featureOption(productId);
        if (option == null || option.path("#type").asText().equals("paidPostJob"))
            throw new ApiError(PURCHASE_NOT_VERIFIED, "Unknown product " + productId);
        verify(productId, r.s("receipt"));
        long now = now();
        ((ObjectNode) j.n.with("features")).putObject(option.path("#type").asText())
                .put("created", now).put("expires", now + option.path("days").asLong(1) * DAY);
        return j.n.get("features");
    }

    // ---------------------------------------------------------------- geocoder, deep links, files

    /** Reverse geocoding from the seed's place table: the nearest place, or by language when no point is given. */
    private ObjectNode address(Req r) {
        Double lat = r.dq("lat"), lng = r.dq("lng");
        JsonNode best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonNode p : seed.get("places")) {
            double d = lat == null || lng == null ? (p.path("language").asText().equals(r.q.getOrDefault("lg", "")) ? 0 : 1)
                    : distance(lat, lng, p.get("lat").asDouble(), p.get("lng").asDouble());
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        ObjectNode pos = json.createObjectNode();
        pos.putObject("location").put("lat", lat != null && lng != null ? lat : best.get("lat").asDouble())
                .put("lng", lat != null && lng != null ? lng : best.get("lng").asDouble());
        return pos.put("countryCode", best.get("countryCode").asText()).put("city", best.get("city").asText())
                .put("address", best.get("address").asText());
    }

    /** A universal link's first path segment names the screen; the rest of the path and the query make its state. */
    private ObjectNode parseLink(Req r) throws ApiError {
        URI uri;
        try {
            uri = URI.create(r.body.path("url").asText(""));
        } catch (IllegalArgumentException e) {
            throw new ApiError(BAD_REQUEST, "Bad link");
        }
        List<String> parts = new ArrayList<>();
        for (String s : String.valueOf(uri.getPath()).split("/")) if (!s.isEmpty()) parts.add(s);
        if (parts.isEmpty()) throw new ApiError(NOT_FOUND, "The link names no screen");
        ObjectNode out = json.createObjectNode().put("screenId", parts.get(0)).put("transition", "push");
        ObjectNode state = out.putObject("state");
        if (parts.size() > 1) state.put("id", String.join("/", parts.subList(1, parts.size())));
        if (uri.getQuery() != null) for (String kv : uri.getQuery().split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) state.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return out;
    }

    private ObjectNode upload(Req r) throws ApiError {
        if (r.raw.length == 0) throw new ApiError(BAD_REQUEST, "Empty file");
        boolean png = r.raw.length > 3 && r.raw[1] == 'P' && r.raw[2] == 'N' && r.raw[3] == 'G';
        boolean jpg = r.raw.length > 2 && (r.raw[0] & 0xff) == 0xff && (r.raw[1] & 0xff) == 0xd8;
        String name = "t" + r.q.getOrDefault("type", "0") + "_" + token() + (png ? ".png" : jpg ? ".jpg" : "");
        files.put(name, r.raw);
        return json.createObjectNode().put("imageUrl", r.base + "files/" + name);
    }

    // ---------------------------------------------------------------- helpers

    private User user(long id) throws ApiError {
        User u = users.get(id);
        if (u == null) throw new ApiError(NOT_FOUND, "No user " + id);
        return u;
    }

    private User byEmail(String email) {
        if (email == null) return null;
        return users.values().stream().filter(u -> email.equalsIgnoreCase(u.p.path("email").asText())).findFirst().orElse(null);
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static void copyText(JsonNode from, ObjectNode to, String... fields) {
        for (String f : fields) if (from.hasNonNull(f)) to.put(f, from.get(f).asText());
    }

    private static void setAvatar(ObjectNode p, String url) {
        p.put("avatarUrl", url).put("avatarUrl640", url).put("avatarUrl160", url);
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase();
    }

    private boolean inRadius(JsonNode n, Double lat, Double lng, int from, int to) {
        if (lat == null || lng == null) return true;
        JsonNode loc = n.path("location");
        if (!loc.has("lat")) return false;
        double d = distance(lat, lng, loc.get("lat").asDouble(), loc.get("lng").asDouble());
        return d >= from && d < to;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}

// Stand-in for BrataNo's backend and its Supabase project, which can't be had here. One small HTTP server
// (JDK com.sun.net.httpserver) on localhost serves:
//  - the mobile API the app's HttpMobileApiClient calls (/api/mobile/v1/..., /api/moment/...; see MobileApiStub),
//  - Supabase auth (/auth/v1/...): a plain sign-in stand-in. E-mail codes are not mailed: the server keeps the
//    codes it issues, so a test reads them with lastEmailCode(email) and a run with GET /stub/v1/email-codes?email=.
//    /auth/v1/authorize stands in for Google's consent page: it signs in login_hint (or google.user@example.test)
//    and redirects to redirect_to?code=... for the PKCE exchange,
//  - Supabase storage (/storage/v1/...): single uploads, resumable (TUS 1.0.0) uploads, deletes and signed downloads.
// All state is in memory (StubState). Start: `java ... com.bratano.stubs.backend.BackendStubServer [port]`
// (0 or nothing = any free port; prints the URL), or BackendStubServer.start(port) / stop() in-process.
package com.bratano.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStubServer {
    public static final String DEFAULT_ANON_KEY = "stub-anon-key";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String ORIGINALS = "family-media-originals";
    static final String DERIVED = "family-media-derived";

    final StubState state = new StubState();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String anonKey;
    private final MobileApiStub api = new MobileApiStub(this);
    private final SecureRandom random = new SecureRandom();
    private Duration accessTokenLifetime = Duration.ofHours(1);
    /** Where minted share links (/s/<token>) and album invites (/a/<token>) point: the app's link host, set by -Dstub.linkBase. */
    final String linkBase = System.getProperty("stub.linkBase", "https://albums.example");

    private BackendStubServer(HttpServer server, String anonKey) {
        this.server = server;
        this.anonKey = anonKey;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static BackendStubServer start(int port) throws IOException {
        return start(port, DEFAULT_ANON_KEY);
    }

    public static BackendStubServer start(int port, String anonKey) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStubServer stub = new BackendStubServer(http, anonKey);
        http.createContext("/", stub::handle);
        http.setExecutor(stub.executor);
        http.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        BackendStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.url());
        System.out.println("anon key: " + stub.anonKey());
    }

    /** Base URL of the mobile API and of Supabase (both are served here). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String anonKey() {
        return anonKey;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The newest e-mail code issued to [email] that is still unused, or null. */
    public String lastEmailCode(String email) {
        synchronized (state) {
            List<String> codes = state.emailCodes.get(email.trim().toLowerCase());
            return codes == null || codes.isEmpty() ? null : codes.get(codes.size() - 1);
        }
    }

    /** Makes every access token issued so far expired, as if their hour had passed. */
    public void expireAccessTokens() {
        synchronized (state) {
            state.accessTokens.values().forEach(session -> session.expiresAt = Instant.now().minusSeconds(1));
        }
    }

    public void setAccessTokenLifetime(Duration lifetime) {
        synchronized (state) {
            accessTokenLifetime = lifetime;
        }
    }

    /** Publishes the Android release that GET /api/mobile/v1/releases/android answers. */
    public void setAndroidRelease(long versionCode, String versionName, List<String> notes, long minimumVersionCode) {
        synchronized (state) {
            state.androidRelease = obj("versionCode", versionCode, "versionName", versionName, "notes", notes, "minimumVersionCode", minimumVersionCode);
        }
    }

    /** Analytics events received at /api/mobile/v1/events, as JSON, oldest first. */
    public List<String> analyticsEvents() {
        synchronized (state) {
            return new ArrayList<>(state.analyticsEvents);
        }
    }

    // ---- HTTP plumbing ----

    static final class StubError extends RuntimeException {
        final int status;
        final String code;

        StubError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            if (contentType != null) headers.put("Content-Type", contentType);
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        static Reply empty(int status) {
            return new Reply(status, null, null);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange exchange;
        private JsonObject json;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
            this.path = exchange.getRequestURI().getRawPath();
            String override = exchange.getRequestHeaders().getFirst("X-BrataNo-Method");
            this.method = path.startsWith("/api/") && override != null ? override.toUpperCase() : exchange.getRequestMethod();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    String[] parts = pair.split("=", 2);
                    query.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            String value = query.get(name);
            return value == null || value.isBlank() ? null : value;
        }

        JsonObject json() {
            if (json == null) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException error) {
                    throw new StubError(400, "invalid_request", "The request body is not a JSON object.");
                }
            }
            return json;
        }
    }

    static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    /** A JSON object of name/value pairs; null values are left out. */
    static JsonObject obj(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value == null) continue;
            object.add((String) namesAndValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Reply reply;
            try (InputStream input = exchange.getRequestBody()) {
                Call call = new Call(exchange, input.readAllBytes());
                synchronized (state) {
                    reply = route(call);
                }
            } catch (RuntimeException error) {
                reply = Reply.json(500, obj("message", "Internal server error: " + error));
            }
            reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            boolean noBody = reply.body == null || exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) exchange.getResponseBody().write(reply.body);
        } finally {
            exchange.close();
        }
    }

    private Reply route(Call call) {
        if (call.path.startsWith("/auth/v1/")) return auth(call);
        if (call.path.startsWith("/storage/v1/")) return storage(call);
        if (call.path.startsWith("/api/")) return api.handle(call);
        if (call.path.equals("/stub/v1/email-codes") && call.query("email") != null) {
            String code = lastEmailCode(call.query("email"));
            return code == null ? Reply.json(404, obj("message", "No code was sent to this address."))
                : Reply.json(200, obj("email", call.query("email"), "code", code));
        }
        return Reply.json(404, obj("message", "Not found"));
    }

    private void requireApiKey(Call call) {
        if (!anonKey.equals(call.header("apikey"))) throw new StubError(401, "no_api_key", "Invalid API key");
    }

    /** The signed-in user of the bearer token, or null without one; a bad or expired token is refused. */
    StubState.User bearerUser(Call call) {
        String authorization = call.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        StubState.Session session = state.accessTokens.get(authorization.substring("Bearer ".length()));
        if (session == null) throw new StubError(401, "token_invalid", "The access token is not valid.");
        if (!session.expiresAt.isAfter(Instant.now())) throw new StubError(401, "token_invalid", "The access token has expired.");
        StubState.User user = state.users.get(session.userId);
        if (user == null) throw new StubError(401, "unauthorized", "The account no longer exists.");
        return user;
    }

    private String randomToken(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    // ---- Supabase auth ----

    private Reply auth(Call call) {
        try {
            if (call.method.equals("GET") && call.path.equals("/auth/v1/authorize")) return authorize(call);
            requireApiKey(call);
            String route = call.method + " " + call.path;
            switch (route) {
                case "POST /auth/v1/otp":
                    return sendEmailCode(call);
                case "POST /auth/v1/verify":
                    return verifyEmailCode(call);
                case "POST /auth/v1/token":
                    return "pkce".equals(call.query("grant_type")) ? exchangePkce(call)
                        : "refresh_token".equals(call.query("grant_type")) ? refresh(call)
                        : fail(400, "unsupported_grant_type", "Unsupported grant type.");
                default:
                    return fail(404, "not_found", "No such auth endpoint.");
            }
        } catch (StubError error) {
            return Reply.json(error.status, obj("code", error.status, "error_code", error.code, "msg", error.getMessage()));
        }
    }

    private static Reply fail(int status, String code, String message) {
        throw new StubError(status, code, message);
    }

    private Reply sendEmailCode(Call call) {
        String email = MobileApiStub.text(call.json(), "email");
        if (email == null || !email.contains("@")) return fail(400, "validation_failed", "A valid e-mail address is required.");
        email = email.trim().toLowerCase();
        boolean createUser = !call.json().has("create_user") || call.json().get("create_user").getAsBoolean();
        if (state.userByEmail(email) == null && !createUser) return fail(422, "otp_disabled", "Signups not allowed for otp");
        // A new code is issued on every request with no wait between sends, unlike Supabase Auth,
        // which refuses another e-mail code to the same address within its send interval (60
        // seconds by default).
        String code = String.format("%06d", random.nextInt(1_000_000));
        // Earlier codes stay usable until one is verified, whereas in Supabase Auth a newly sent
        // code replaces the previous one.
        state.emailCodes.computeIfAbsent(email, key -> new ArrayList<>()).add(code);
        state.codeExpiry.put(email + ":" + code, Instant.now().plus(Duration.ofHours(1)));
        return Reply.json(200, new JsonObject());
    }

    private Reply verifyEmailCode(Call call) {
        JsonObject body = call.json();
        String type = body.has("type") ? MobileApiStub.text(body, "type") : "email";
        String email = MobileApiStub.text(body, "email");
        String token = MobileApiStub.text(body, "token");
        // Only the email type is verified here, while Supabase Auth also accepts types such as
        // signup, magiclink and recovery at this endpoint.
        if (!"email".equals(type) || email == null || token == null) return fail(400, "validation_failed", "E-mail and code are required.");
        email = email.trim().toLowerCase();
        List<String> codes = state.emailCodes.get(email);
        Instant expiry = state.codeExpiry.get(email + ":" + token.trim());
        if (codes == null || !codes.contains(token.trim()) || expiry == null || expiry.isBefore(Instant.now())) {
            return fail(403, "otp_expired", "Token has expired or is invalid");
        }
        for (String used : codes) state.codeExpiry.remove(email + ":" + used);
        codes.clear();
        return session(signUpOrIn(email));
    }

    private StubState.User signUpOrIn(String email) {
        StubState.User user = state.userByEmail(email);
        if (user == null) {
            user = new StubState.User(email);
            state.users.put(user.id, user);
        }
        return user;
    }

    private Reply authorize(Call call) {
        try {
            String redirectTo = call.query("redirect_to");
            String challenge = call.query("code_challenge");
            if (!"google".equals(call.query("provider"))) return fail(400, "validation_failed", "Unsupported provider.");
            if (redirectTo == null || challenge == null || !"s256".equalsIgnoreCase(call.query("code_challenge_method"))) {
                return fail(400, "validation_failed", "redirect_to and an S256 code_challenge are required.");
            }
            String email = call.query("login_hint") != null ? call.query("login_hint").toLowerCase() : "google.user@example.test";
            StubState.User user = signUpOrIn(email);
            String code = StubState.newId();
            state.pkceGrants.put(code, new StubState.PkceGrant(challenge, user.id, Instant.now().plus(Duration.ofMinutes(5))));
            String location = redirectTo + (redirectTo.contains("?") ? "&" : "?") + "code=" + code;
            return Reply.empty(302).header("Location", location);
        } catch (StubError error) {
            return Reply.json(error.status, obj("code", error.status, "error_code", error.code, "msg", error.getMessage()));
        }
    }

    private Reply exchangePkce(Call call) {
        String authCode = MobileApiStub.text(call.json(), "auth_code");
        String verifier = MobileApiStub.text(call.json(), "code_verifier");
        StubState.PkceGrant grant = authCode == null ? null : state.pkceGrants.remove(authCode);
        if (grant == null) return fail(404, "flow_state_not_found", "Invalid flow state, no valid flow state found.");
        if (grant.expiresAt.isBefore(Instant.now())) return fail(400, "flow_state_expired", "Flow state has expired.");
        if (verifier == null || !grant.codeChallenge.equals(s256(verifier))) {
            return fail(400, "bad_code_verifier", "Code challenge does not match previously saved code verifier.");
        }
        return session(state.users.get(grant.userId));
    }

    private Reply refresh(Call call) {
        String refreshToken = MobileApiStub.text(call.json(), "refresh_token");
        String userId = refreshToken == null ? null : state.refreshTokens.remove(refreshToken);
        if (userId == null) return fail(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found");
        StubState.User user = state.users.get(userId);
        if (user == null) return fail(403, "user_not_found", "User from sub claim in JWT does not exist");
        return session(user);
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException error) {
            throw new IllegalStateException(error);
        }
    }

    private Reply session(StubState.User user) {
        // Tokens are random strings looked up in memory, not the signed JWTs that Supabase issues.
        // Their claims cannot be decoded, and they stop working when this server stops.
        String accessToken = "at-" + randomToken(24);
        String refreshToken = "rt-" + randomToken(24);
        Instant expiresAt = Instant.now().plus(accessTokenLifetime);
        state.accessTokens.put(accessToken, new StubState.Session(user.id, expiresAt));
        state.refreshTokens.put(refreshToken, user.id);
        return Reply.json(200, obj(
            "access_token", accessToken,
            "token_type", "bearer",
            "expires_in", accessTokenLifetime.getSeconds(),
            "expires_at", expiresAt.getEpochSecond(),
            "refresh_token", refreshToken,
            "user", obj("id", user.id, "email", user.email, "aud", "authenticated", "role", "authenticated")));
    }

    // ---- Supabase storage ----

    private Reply storage(Call call) {
        try {
            String rest = call.path.substring("/storage/v1/".length());
            if (call.method.equals("GET") && rest.startsWith("object/sign/")) return signedDownload(call, rest.substring("object/sign/".length()));
            requireApiKey(call);
            StubState.User user = bearerUser(call);
            if (user == null) throw new StubError(401, "Unauthorized", "Sign in first.");
            if (rest.equals("upload/resumable") && call.method.equals("POST")) return createUpload(call, user);
            if (rest.startsWith("upload/resumable/")) return resumeUpload(call, user, rest.substring("upload/resumable/".length()));
            if (rest.startsWith("object/") && (call.method.equals("POST") || call.method.equals("PUT"))) {
                return putObject(user, decode(rest.substring("object/".length())), call.body,
                    call.method.equals("PUT") || "true".equals(call.header("x-upsert")));
            }
            if (rest.startsWith("object/") && call.method.equals("DELETE")) return deleteObjects(call, user, rest.substring("object/".length()));
            throw new StubError(404, "not_found", "No such storage endpoint.");
        } catch (StubError error) {
            return Reply.json(error.status, obj("statusCode", String.valueOf(error.status), "error", error.code, "message", error.getMessage()));
        }
    }

    /** Checks that [user] may write [objectKey] ("bucket/families/<familyId>/..."). */
    private void requireWritable(StubState.User user, String objectKey) {
        String[] parts = objectKey.split("/");
        if (parts.length < 4 || !(parts[0].equals(ORIGINALS) || parts[0].equals(DERIVED))) {
            throw new StubError(400, "InvalidKey", "Unknown bucket or object path: " + objectKey);
        }
        if (!parts[1].equals("families") || !api.canWriteFamily(user, parts[2])) {
            throw new StubError(403, "Unauthorized", "new row violates row-level security policy");
        }
    }

    private Reply putObject(StubState.User user, String objectKey, byte[] bytes, boolean upsert) {
        requireWritable(user, objectKey);
        if (state.objects.containsKey(objectKey) && !upsert) throw new StubError(409, "Duplicate", "The resource already exists");
        state.objects.put(objectKey, bytes);
        return Reply.json(200, obj("Key", objectKey, "Id", StubState.newId()));
    }

    private Reply deleteObjects(Call call, StubState.User user, String bucket) {
        List<JsonElement> deleted = new ArrayList<>();
        for (String prefix : MobileApiStub.texts(call.json(), "prefixes")) {
            String objectKey = bucket + "/" + prefix;
            requireWritable(user, objectKey);
            if (state.objects.remove(objectKey) != null) deleted.add(obj("name", prefix, "bucket_id", bucket));
        }
        return Reply.json(200, array(deleted));
    }

    private Reply createUpload(Call call, StubState.User user) {
        String lengthHeader = call.header("Upload-Length");
        Map<String, String> metadata = new LinkedHashMap<>();
        String rawMetadata = call.header("Upload-Metadata");
        if (rawMetadata != null) {
            for (String pair : rawMetadata.split(",")) {
                String[] parts = pair.trim().split(" ", 2);
                metadata.put(parts[0], parts.length > 1 ? new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8) : "");
            }
        }
        if (lengthHeader == null || metadata.get("bucketName") == null || metadata.get("objectName") == null) {
            throw new StubError(400, "InvalidRequest", "Upload-Length and the bucketName/objectName metadata are required.");
        }
        String objectKey = metadata.get("bucketName") + "/" + metadata.get("objectName");
        requireWritable(user, objectKey);
        if (state.objects.containsKey(objectKey) && !"true".equals(call.header("x-upsert"))) {
            throw new StubError(409, "Duplicate", "The resource already exists");
        }
        StubState.Upload upload = new StubState.Upload(objectKey, Long.parseLong(lengthHeader));
        state.uploads.put(upload.id, upload);
        return Reply.empty(201)
            .header("Location", url() + "/storage/v1/upload/resumable/" + upload.id)
            .header("Tus-Resumable", "1.0.0")
            .header("Upload-Offset", "0");
    }

    private Reply resumeUpload(Call call, StubState.User user, String uploadId) {
        StubState.Upload upload = state.uploads.get(uploadId);
        if (upload == null) throw new StubError(404, "not_found", "Upload not found.");
        requireWritable(user, upload.objectKey);
        switch (call.method) {
            case "HEAD":
                return Reply.empty(200).header("Upload-Offset", String.valueOf(upload.bytes.size()))
                    .header("Upload-Length", String.valueOf(upload.length))
                    .header("Tus-Resumable", "1.0.0").header("Cache-Control", "no-store");
            case "PATCH": {
                String offset = call.header("Upload-Offset");
                if (!"application/offset+octet-stream".equals(call.header("Content-Type"))) {
                    throw new StubError(415, "InvalidContentType", "PATCH needs Content-Type application/offset+octet-stream.");
                }
                if (offset == null || Long.parseLong(offset) != upload.bytes.size()) {
                    throw new StubError(409, "OffsetMismatch", "Upload-Offset does not match the stored offset " + upload.bytes.size() + ".");
                }
                if (upload.bytes.size() + call.body.length > upload.length) throw new StubError(400, "TooLarge", "More bytes than Upload-Length.");
                upload.bytes.writeBytes(call.body);
                if (upload.bytes.size() == upload.length) state.objects.put(upload.objectKey, upload.bytes.toByteArray());
                return Reply.empty(204).header("Upload-Offset", String.valueOf(upload.bytes.size())).header("Tus-Resumable", "1.0.0");
            }
            case "DELETE":
                state.uploads.remove(uploadId);
                return Reply.empty(204).header("Tus-Resumable", "1.0.0");
            default:
                throw new StubError(405, "MethodNotAllowed", "Not allowed on an upload.");
        }
    }

    /** A signed download address for [objectKey] ("bucket/key"), valid for an hour. */
    String signedUrl(String objectKey) {
        if (objectKey == null) return null;
        // The token is a random key into memory, not the JWT that Supabase storage puts in signed
        // URLs, so the link lasts exactly an hour and only while this server runs.
        String token = randomToken(18);
        state.signedTokens.put(token, new StubState.SignedToken(objectKey, Instant.now().plus(Duration.ofHours(1))));
        return url() + "/storage/v1/object/sign/" + objectKey + "?token=" + token;
    }

    private Reply signedDownload(Call call, String objectKey) {
        StubState.SignedToken token = call.query("token") == null ? null : state.signedTokens.get(call.query("token"));
        if (token == null || !token.objectKey.equals(decode(objectKey)) || token.expiresAt.isBefore(Instant.now())) {
            throw new StubError(400, "InvalidJWT", "The signed URL is invalid or has expired.");
        }
        byte[] bytes = state.objects.get(token.objectKey);
        if (bytes == null) throw new StubError(404, "not_found", "Object not found");
        // The type is guessed from the file extension, defaulting to JPEG, whereas Supabase
        // storage returns the content type saved with the object.
        String type = objectKey.endsWith(".mp4") ? "video/mp4" : objectKey.endsWith(".webp") ? "image/webp"
            : objectKey.endsWith(".png") ? "image/png" : "image/jpeg";
        return new Reply(200, bytes, type);
    }
}

package standin;

import static standin.Store.array;
import static standin.Store.longs;
import static standin.Store.now;
import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.Handler;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in for the app's backend: the endpoint lookup, the pre-login and sign-in calls, the
 * sign-in page, the REST calls of the app's jobs and the realtime socket, all on one port of
 * 127.0.0.1. Usage: StandInServer DATA_FILE [PORT]
 */
public final class StandInServer {
    static final Set<String> NO_AUTH = Set.of("/api/v1/zones/default/endpoint", "/api/info", "/api/update_info",
            "/api/access_token", "/api/identity_verification/init", "/api/identity_verification/load_gather",
            "/api/identity_verification/confirm_gather", "/api/magic_link/verify",
            "/api/v1/scrap"); // the link scrapper takes no account

    final Store store;
    final String base;
    final Realtime realtime;
    final Meeting meeting;
    final FlashSyncStandIn flashSync = new FlashSyncStandIn();
    final ConnectLiveStandIn connectLive = new ConnectLiveStandIn(this);

    StandInServer(Store store, String base) {
        this.store = store;
        this.base = base;
        this.realtime = new Realtime(this);
        this.meeting = new Meeting(this);
    }

    public static void main(String[] args) throws Exception {
        Store store = new Store(Path.of(args.length > 0 ? args[0] : "data.json"));
        String base = start(store, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stand-in server for workspace '" + str(store.space, "name") + "' on " + base
                + " (lab setting work-util-endpoint = " + base + ")");
    }

    private static Javalin running;

    /**
     * Serves the data file's workspace on 127.0.0.1:port (0: a free port) in this JVM, in place of the one this
     * method started before, and returns its base URL; the app's job tests start it so.
     */
    public static synchronized String start(String data, int port) throws Exception {
        if (running != null) running.stop();
        if (port == 0) try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        return start(new Store(Path.of(data)), port);
    }

    private static String start(Store store, int port) {
        StandInServer server = new StandInServer(store, "http://127.0.0.1:" + port);
        Store.later = java.time.Duration.ZERO; // a server started anew reads the real time
        Javalin app = Javalin.create(config -> {
            config.showJavalinBanner = false;
            // the client sends a heartbeat every 30 s
            config.jetty.modifyWebSocketServletFactory(f -> f.setIdleTimeout(java.time.Duration.ofSeconds(90)));
        });
        server.routes(app);
        app.start("127.0.0.1", port);
        running = app;
        return server.base;
    }

    // ---- helpers ----

    /** The request's JSON object; the app's mapper writes absent values as null, so those keys are dropped. */
    static JsonObject body(Context ctx) {
        String b = ctx.body();
        return b.isBlank() ? new JsonObject() : withoutNulls(JsonParser.parseString(b).getAsJsonObject());
    }

    static JsonObject withoutNulls(JsonObject o) {
        o.entrySet().removeIf(e -> e.getValue().isJsonNull());
        return o;
    }

    static void json(Context ctx, JsonElement value) {
        ctx.contentType("application/json").result(value.toString());
    }

    static void fail(Context ctx, int status, String code) {
        ctx.status(status);
        json(ctx, obj("error", obj("code", code, "message", code)));
    }

    static long me(Context ctx) {
        return ctx.attribute("user");
    }

    static long pathId(Context ctx, String name) {
        return Long.parseLong(ctx.pathParam(name));
    }

    static List<Long> idList(String commaSeparated) {
        List<Long> out = new ArrayList<>();
        if (commaSeparated != null)
            for (String s : commaSeparated.split(",")) if (!s.isBlank()) out.add(Long.parseLong(s.trim()));
        return out;
    }

    /** Runs the handler under the store's lock, so requests and socket events see one state at a time. */
    Handler locked(Handler h) {
        return ctx -> {
            synchronized (store) {
                h.handle(ctx);
            }
        };
    }

    JsonObject endpoints() {
        String ws = base.replace("http://", "ws://");
        return obj("kakaowork_http", base, "kagecdn", base + "/cdn", "kakaowork_cdn", base + "/cdn",
                "kakaowork_wss", ws + "/socket/websocket", "kakaowork_meeting", base, "iam", base,
                "workboard", base, "voice_chat_media", base + "/connectlive/api/rpc");
    }

    /** An identification for the sign-in page: by e-mail the page knows the member, by org id it asks. */
    JsonObject identification(String type, String value, Long userId) {
        JsonObject u = userId == null ? null : store.users.get(userId);
        long spaceId = userId == null ? store.spaceId() : store.spaceOf(userId);
        return obj("type", type, "value", value, "space", store.spaceDto(spaceId),
                "authorize_url", base + "/iam/authorize?space_id=" + spaceId + (type.equals("email") ? "&login=" + value : ""),
                "user_role_type", u == null ? null : u.has("role_type") ? str(u, "role_type") : "normal");
    }

    Store.Conversation conversationOf(Context ctx, String param) {
        Store.Conversation c = store.conversations.get(pathId(ctx, param));
        if (c == null || !c.members.contains(me(ctx))) {
            fail(ctx, 404, "conversation_not_found");
            return null;
        }
        return c;
    }

    /** A new conversation of the host with the users, as the request body b sets it up; its members are told they joined. */
    Store.Conversation newConversation(long host, List<Long> userIds, JsonObject b) {
        Store.Conversation c = new Store.Conversation();
        c.id = store.ids.incrementAndGet();
        c.members.add(host);
        for (long id : userIds) if (!c.members.contains(id) && store.users.containsKey(id)) c.members.add(id);
        c.type = c.members.size() == 1 ? "im" : c.members.size() == 2 && !b.has("name") && !b.has("retention_period") ? "dm" : "group";
        // with a member of another workspace of the grid it is a grid conversation (xdm, xgroup)
        if (!c.type.equals("im") && c.members.stream().anyMatch(m -> store.users.get(m).has("space_id"))) c.type = "x" + c.type;
        c.name = str(b, "name");
        c.hostUserId = host;
        // the host's phone made its secret; one made with none (a bot's) is initialized by the first member's phone (init_secrets)
        if (b.has("user_conversation_secrets")) c.initUserId = host;
        if (b.has("allow_invite")) c.allowInvite = b.get("allow_invite").getAsBoolean();
        c.updatedTime = now();
        Store.settings(c, b);
        store.keepSecrets(c, b);
        store.conversations.put(c.id, c);
        for (long member : c.members) realtime.pushToUser(member, "joined", obj("conversation_id", c.id));
        return c;
    }

    static final java.util.regex.Pattern REST_V2 = java.util.regex.Pattern.compile("/api/v2/(emergency_keys|recovery|admin/emergency_keys|file)/.*"
            + "|/api/v2/conversations/(duplicate|\\d+/collections/links|\\d+/messages/\\d+/reactions)|/api/proxy/tasks-v2/count");

    void routes(Javalin app) {
        app.after(ctx -> {
            // the app's @UseV2 services read every answer inside the {"code": "ok", "data": …} envelope
            if (REST_V2.matcher(ctx.path()).matches() && ctx.statusCode() < 400) {
                String body = ctx.result();
                JsonObject envelope = obj("code", "ok");
                if (body != null && !body.isEmpty()) envelope.add("data", JsonParser.parseString(body));
                ctx.status(200);
                json(ctx, envelope);
            } else if (ctx.path().startsWith("/api/v2/recovery/") && ctx.statusCode() >= 400
                    && ctx.statusCode() != 401 && ctx.result() != null && ctx.result().contains("\"error\"")) {
                // a level-2 request's result answers an error inside the same envelope, its code in place of "ok" (the
                // RestV2Exception on which E3V2ViewModel makes a new request). The emergency-key calls would too, but at
                // level 1 the sign-in's own upload then asks the socket for the user's public key before the socket has
                // its session secret (RTSocket's proxy sends at once), and the sign-in fails; they keep the plain error.
                JsonObject error = JsonParser.parseString(ctx.result()).getAsJsonObject().getAsJsonObject("error");
                ctx.status(200);
                json(ctx, obj("code", str(error, "code"), "error_message", str(error, "message")));
            }
            System.out.println(ctx.method() + " " + ctx.path() + " " + ctx.statusCode());
        });
        app.before(ctx -> {
            String path = ctx.path();
            if (!(path.startsWith("/api/") || path.startsWith("/file/")) || NO_AUTH.contains(path) || path.matches("/api/v1/spaces/\\d+/endpoint")
                    || path.matches("/api/(v1/meeting|v1\\.[12]/auth|v1/intake)(/.*)?")) return; // the meeting host has its own tokens
            String auth = ctx.header("Authorization");
            Long user;
            synchronized (store) {
                user = auth == null ? null : store.userOf(auth.replaceFirst("^Bearer ", ""));
            }
            if (user == null) {
                fail(ctx, 401, "unauthorized");
                ctx.skipRemainingHandlers();
            } else ctx.attribute("user", user);
        });
        // a call the stand-in does not serve gets the app's error shape too
        app.error(404, ctx -> {
            if (!"application/json".equals(ctx.res().getContentType())) fail(ctx, 404, "not_found");
        });
        app.exception(Exception.class, (e, ctx) -> {
            e.printStackTrace();
            fail(ctx, 400, "invalid_parameter");
        });

        // endpoint lookup and app info
        app.get("/api/v1/zones/default/endpoint", ctx -> json(ctx, endpoints()));
        app.get("/api/v1/spaces/{id}/endpoint", ctx -> json(ctx, endpoints()));
        app.get("/api/info", ctx -> json(ctx, obj("current_time", now())));
        // the phone's `later` (the device tells its server): time passes here as on the phone, answered with the server's time
        app.get("/stand-in/later", ctx -> {
            Store.later = Store.later.plusSeconds(Long.parseLong(String.valueOf(ctx.queryParam("seconds"))));
            json(ctx, obj("current_time", now()));
        });
        // the workspace's "minimum_version" in the data file gates older apps (SplashActivity's version check)
        app.get("/api/update_info", ctx -> json(ctx, obj("latest_version", "1.39.1", "minimum_version",
                store.space.has("minimum_version") ? str(store.space, "minimum_version") : "1.0.0")));

        prelogin(app);
        signIn(app);
        account(app);
        organization(app);
        conversations(app);
        messages(app);
        voice(app);
        others(app);
        profiles(app);
        search(app);
        conversationExtras(app);
        files(app);
        new Workboard(this).routes(app);
        new ConversationApps(this).routes(app);
        meeting.routes(app);
        connectLive.routes(app);
        flashSync.routes(app);
        realtime.routes(app);
    }

    // ---- find workspace: e-mail code or org id ----

    void prelogin(Javalin app) {
        app.post("/api/identity_verification/init", locked(ctx -> {
            JsonObject b = body(ctx);
            String value = str(b, "value");
            // Four digits: the app's code screen takes at most four characters and sends them at the fourth.
            String code = String.format("%04d", new SecureRandom().nextInt(10_000));
            store.verificationCodes.put(value.toLowerCase(), code);
            System.out.println("verification code for " + value + ": " + code);
            json(ctx, obj("type", str(b, "type"), "value", value));
        }));
        app.post("/api/identity_verification/confirm_gather", locked(ctx -> {
            JsonObject b = body(ctx);
            String value = str(b, "value").toLowerCase();
            if (!str(b, "code").equals(store.verificationCodes.get(value))) {
                fail(ctx, 400, "verification_failed");
                return;
            }
            String token = UUID.randomUUID().toString();
            store.verificationTokens.put(token, value);
            json(ctx, gathered(value, token));
        }));
        app.get("/api/identity_verification/load_gather", locked(ctx -> {
            String token = ctx.queryParam("identity_verification_token");
            String value = store.verificationTokens.get(token);
            if (value == null) fail(ctx, 400, "invalid_token");
            else json(ctx, gathered(value, token));
        }));
        app.post("/teltevio_accounts/check_url_gather", locked(ctx -> {
            String orgId = str(body(ctx), "url");
            if (!orgId.equalsIgnoreCase(str(store.space, "space_key"))) {
                fail(ctx, 404, "space_not_found");
                return;
            }
            json(ctx, obj("identification", identification("url", orgId, null)));
        }));
        // a stand-in inspection call: the last code "mailed" to an address (tests read it here)
        app.get("/stand-in/verification_code", locked(ctx ->
                json(ctx, obj("code", store.verificationCodes.get(ctx.queryParam("value").toLowerCase())))));
    }

    JsonObject gathered(String email, String token) {
        List<JsonObject> ids = new ArrayList<>();
        store.users.forEach((id, u) -> {
            if (email.equalsIgnoreCase(str(u, "email"))) ids.add(identification("email", str(u, "email"), id));
        });
        return obj("identifications", ids, "identity_verification_token", token);
    }

    // ---- the IAM sign-in page and tokens ----

    void signIn(Javalin app) {
        app.get("/iam/authorize", ctx -> {
            String login = ctx.queryParam("login") == null ? "" : ctx.queryParam("login");
            ctx.html("<!doctype html><html><head><meta name=viewport content='width=device-width'><title>Sign in</title></head>"
                    + "<body><h3>Sign in (stand-in)</h3><form method=post action='/iam/authorize'>"
                    + "<input type=hidden name=space_id value='" + ctx.queryParam("space_id") + "'>"
                    + "<p><input name=login placeholder='E-mail' value='" + login.replace("'", "") + "'></p>"
                    + "<p><input name=password type=password placeholder='Password'></p>"
                    + "<p><button type=submit>Sign in</button></p></form></body></html>");
        });
        app.post("/iam/authorize", locked(ctx -> {
            String login = String.valueOf(ctx.formParam("login"));
            // a member of several workspaces signs in to the one whose page this is
            JsonObject u = store.users.entrySet().stream().filter(e -> login.equalsIgnoreCase(str(e.getValue(), "email"))
                    && String.valueOf(store.spaceOf(e.getKey())).equals(ctx.formParam("space_id"))).map(Map.Entry::getValue)
                    .findFirst().orElse(store.userByLogin(login));
            if (u == null || !String.valueOf(ctx.formParam("password")).equals(str(u, "password"))) {
                ctx.status(401).html("<html><body><p>Wrong e-mail or password.</p><a href='/iam/authorize?space_id=" + ctx.formParam("space_id")
                        + "&login=" + java.net.URLEncoder.encode(login, java.nio.charset.StandardCharsets.UTF_8) + "'>Back</a></body></html>");
                return;
            }
            long id = u.get("id").getAsLong();
            String[] tokens = store.issuePair(id, null);
            ctx.redirect("kakaowork://token?user_id=" + id + "&space_id=" + store.spaceOf(id)
                    + "&access_token=" + tokens[0] + "&refresh_token=" + tokens[1]
                    + "&user_status=" + (u.has("status") ? str(u, "status") : "activated"));
        }));
        // the stand-in's "mail" of a sign-in link to a member (printed, and answered here for tests)
        app.get("/stand-in/magic_link", locked(ctx -> {
            JsonObject u = store.userByLogin(String.valueOf(ctx.queryParam("value")));
            if (u == null) {
                fail(ctx, 404, "user_not_found");
                return;
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            store.magicLinks.put(code, u.get("id").getAsLong());
            String link = "kakaowork://magic_link?code=" + code + "&user_id=" + u.get("id") + "&space_id=" + store.spaceId();
            System.out.println("sign-in link for " + str(u, "email") + ": " + link);
            json(ctx, obj("link", link));
        }));
        app.post("/api/magic_link/verify", locked(ctx -> {
            Long id = store.magicLinks.remove(str(body(ctx), "code"));
            if (id == null) {
                fail(ctx, 400, "invalid_magic_link");
                return;
            }
            JsonObject u = store.users.get(id);
            String token = UUID.randomUUID().toString();
            store.verificationTokens.put(token, str(u, "email").toLowerCase());
            String[] tokens = store.issuePair(id, null);
            json(ctx, obj("auth_token", obj("access_token", tokens[0],
                    "refresh_token", tokens[1], "access_token_expire_time", now() + 86400,
                    "refresh_token_expire_time", now() + 30 * 86400), "user", store.userDto(id),
                    "identifications", List.of(identification("email", str(u, "email"), id)), "identity_verification_token", token));
        }));
        app.post("/api/access_token", locked(ctx -> {
            String refresh = str(body(ctx), "refresh_token");
            Long id = store.refreshTokens.remove(refresh);
            if (id == null) {
                fail(ctx, 401, "invalid_refresh_token");
                return;
            }
            String[] tokens = store.issuePair(id, store.signInOf.remove(refresh));
            json(ctx, obj("access_token", tokens[0], "refresh_token", tokens[1]));
        }));
    }

    // ---- the signed-in account ----

    void account(Javalin app) {
        app.get("/api/accounts/identifications", locked(ctx -> {
            JsonObject u = store.users.get(me(ctx));
            json(ctx, obj("identifications", List.of(obj("type", "email", "value", str(u, "email"), "is_main", true))));
        }));
        app.get("/api/accounts/info", locked(ctx -> json(ctx, obj("user", store.userDto(me(ctx)), "space", store.spaceDto()))));
        app.post("/api/signout", locked(ctx -> {
            // signing out ends this device's sign-in only
            store.revoke(String.valueOf(ctx.header("Authorization")).replaceFirst("^Bearer ", ""));
            ctx.status(204);
        }));
        // the member's Kakao account link; the SDK stand-in's refresh token names its Kakao user ("stand-in-kakao-refresh-ID",
        // read here as the real service reads it from Kakao), and the code handed back names it to the SDK stand-in
        app.get("/api/accountlink/kakao/get", locked(ctx -> {
            JsonObject link = store.kakaoAccounts.get(me(ctx));
            if (link == null) {
                fail(ctx, 404, "not_found_user");
                return;
            }
            json(ctx, obj("org_user_id", me(ctx), "account_link_provider_id", 1, "data", obj("kakao_account", obj("app_user_id", link.get("app_user_id"))),
                    "sns_id", link.get("app_user_id").getAsString(), "status", "NORMAL", "expired_at", 0, "created_at", link.get("created_at"),
                    "_code", 200, "_message", "ok"));
        }));
        app.post("/api/accountlink/kakao/set", locked(ctx -> {
            String token = str(body(ctx), "refresh_token");
            if (token == null || !token.matches("stand-in-kakao-refresh-\\d+")) {
                fail(ctx, 400, "bad_request");
                return;
            }
            store.kakaoAccounts.put(me(ctx), obj("app_user_id", Long.parseLong(token.substring("stand-in-kakao-refresh-".length())), "created_at", now()));
            json(ctx, obj("_code", 200, "_message", "ok"));
        }));
        app.post("/api/accountlink/kakao/generateCode", locked(ctx -> {
            JsonObject link = store.kakaoAccounts.get(me(ctx));
            if (link == null) fail(ctx, 404, "not_found_user");
            else json(ctx, obj("_code", 200, "_message", "ok", "code", "stand-in-kakao-code-" + link.get("app_user_id").getAsLong()));
        }));
        app.post("/api/accountlink/kakao/remove", locked(ctx -> {
            if (store.kakaoAccounts.remove(me(ctx)) == null) fail(ctx, 404, "not_found_user");
            else json(ctx, obj("_code", 200, "_message", "ok"));
        }));
        // the emoticon service's stand-in: the data file's "emoticon_sets" for a Kakao account the SDK stand-in signed in
        // (its token names it), and each emoticon of a set (1 to its count) as a plain solid shape drawn here
        app.get("/emoticon/v1/items", locked(ctx -> {
            if (!String.valueOf(ctx.header("Authorization")).matches("Bearer stand-in-kakao-refresh-\\d+")) {
                fail(ctx, 401, "unauthorized");
                return;
            }
            json(ctx, obj("items", store.emoticonSets));
        }));
        app.get("/emoticon/{item_id}/{item_ver}/{name}", locked(ctx -> {
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(thumbnail|emoticon)_(\\d+)\\.(png|gif)").matcher(ctx.pathParam("name"));
            JsonObject set = null;
            for (JsonElement e : store.emoticonSets)
                if (str(e.getAsJsonObject(), "item_id").equals(ctx.pathParam("item_id"))) set = e.getAsJsonObject();
            int res = name.matches() ? Integer.parseInt(name.group(2)) : 0;
            if (set == null || res < 1 || res > set.get("count").getAsInt()) {
                ctx.status(404);
                return;
            }
            int size = name.group(1).equals("thumbnail") ? 96 : 240;
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, size, size);
            java.awt.Color[] colors = {java.awt.Color.RED, java.awt.Color.BLUE, java.awt.Color.GREEN, java.awt.Color.ORANGE};
            g.setColor(colors[(res - 1) % colors.length]);
            int pad = size / 8, side = size - 2 * pad;
            switch ((res - 1) % 3) {
                case 0 -> g.fillOval(pad, pad, side, side);
                case 1 -> g.fillRect(pad, pad, side, side);
                default -> g.fillPolygon(new int[]{size / 2, size - pad, pad}, new int[]{pad, size - pad, size - pad}, 3);
            }
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, name.group(3), out);
            ctx.contentType("image/" + name.group(3)).result(out.toByteArray());
        }));
        app.post("/api/update_token", locked(ctx -> {
            String push = str(body(ctx), "push_token");
            store.pushTokens.put(push, me(ctx));
            String signIn = store.signInOf.get(String.valueOf(ctx.header("Authorization")).replaceFirst("^Bearer ", ""));
            if (signIn != null) store.signInOf.put(push, signIn);
            ctx.status(204);
        }));
        // the stand-in's push service: a device stand-in fetches what FCM would deliver to its token
        app.get("/stand-in/pushes", locked(ctx -> {
            // Unlike FCM, which delivers a push to the device itself, pushes here wait in the
            // store until a caller polls for them with the token, and each fetch removes that
            // token's whole queue, so a second fetch gives an empty array.
            List<JsonObject> queued = store.pushes.remove(String.valueOf(ctx.queryParam("token")));
            json(ctx, array(queued == null ? List.of() : queued));
        }));
        // a stand-in for another member's phone: FROM sends TEXT to its 1:1 conversation with TO (made if none), or into
        // the conversation ID (&conversation=ID) both belong to, as its app would; answers the FCM data pushed to TO's
        // devices (a device with no push token is handed it by hand)
        app.get("/stand-in/send", locked(ctx -> {
            JsonObject from = store.userByLogin(String.valueOf(ctx.queryParam("from"))), to = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            if (from == null || to == null) {
                fail(ctx, 404, "user_not_found");
                return;
            }
            long sender = from.get("id").getAsLong(), receiver = to.get("id").getAsLong();
            Store.Conversation c = null;
            String conversation = ctx.queryParam("conversation");
            if (conversation != null) {
                // into that conversation (a secret one too), when both belong to it
                c = store.conversations.get(Long.parseLong(conversation));
                if (c == null || !c.members.contains(sender) || !c.members.contains(receiver)) {
                    fail(ctx, 404, "conversation_not_found");
                    return;
                }
            } else for (Store.Conversation o : store.conversationsOf(sender)) if (o.type.endsWith("dm") && o.members.contains(receiver)) c = o;
            if (c == null) {
                // the sender's phone makes the conversation's secret and wraps it for each member's key and the space key
                byte[] secret = new byte[16];
                store.keys.random.nextBytes(secret);
                List<JsonObject> userSecrets = new ArrayList<>();
                for (long member : List.of(sender, receiver))
                    userSecrets.add(obj("user_id", member, "user_conversation_secret", Keys.B64.encodeToString(Keys.rsaOaep(store.keys.user(member).getPublic(), secret))));
                JsonObject body = obj("user_conversation_secrets", userSecrets, "space_conversation_secrets", List.of(obj("space_id", store.spaceId(),
                        "space_conversation_secret", Keys.B64.encodeToString(Keys.rsaOaep(store.keys.spaceKeys.getPublic(), secret)))));
                c = newConversation(sender, List.of(receiver), body);
            }
            Store.Message m = new Store.Message();
            m.id = store.ids.incrementAndGet();
            m.requestId = UUID.randomUUID().toString();
            m.conversationId = c.id;
            m.userId = sender;
            String fileName = ctx.queryParam("file"), text = String.valueOf(ctx.queryParam("text"));
            // a text over 1,000 characters goes as the phone sends a long text: in full, and uploaded as a file too
            boolean longText = fileName == null && text.length() > 1000;
            if (longText) fileName = "long_text.txt";
            if (fileName == null || longText) m.plainText = text;
            // the sender's app enciphers the text with the conversation's secret (SendMessageReq: AES-CBC, IV from the request id)
            if (conversation != null && m.plainText != null && c.userSecrets.get(sender) != null)
                m.cipherText = Keys.B64.encodeToString(Keys.aesCbc(store.keys.openSecret(sender, c.userSecrets.get(sender)),
                        java.util.Arrays.copyOf(Keys.digest("SHA-1", m.requestId), 16), m.plainText.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            if (fileName != null) {
                // the phone uploads a file holding TEXT and sends it as a file message
                Store.Attachment a = new Store.Attachment();
                a.id = store.ids.incrementAndGet();
                a.conversationId = c.id;
                a.type = "file";
                a.name = fileName;
                a.contentType = java.net.URLConnection.guessContentTypeFromName(fileName);
                a.bytes = String.valueOf(ctx.queryParam("text")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                a.size = a.bytes.length;
                a.accessKey = UUID.randomUUID().toString().replace("-", "");
                store.attachments.put(a.id, a);
                m.attachments = new com.google.gson.JsonArray();
                m.attachments.add(attachmentMeta(a));
                if (longText) m.originalText = a.id;
            }
            realtime.deliver(c, m);
            JsonObject push = obj("type", "message", "payload", realtime.pushPayload(c, m, receiver).toString());
            System.out.println("push to " + str(to, "email") + ": message " + push.get("payload").getAsString());
            json(ctx, push);
        }));
        // stands in for another member's phone reading the 1:1 conversation of the two up to its last message
        app.get("/stand-in/read", locked(ctx -> {
            JsonObject reader = store.userByLogin(String.valueOf(ctx.queryParam("from"))), other = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            Store.Conversation c = null;
            if (reader != null && other != null)
                for (Store.Conversation o : store.conversationsOf(reader.get("id").getAsLong()))
                    if (o.type.endsWith("dm") && o.members.contains(other.get("id").getAsLong())) c = o;
            if (c == null || c.messages.isEmpty()) {
                fail(ctx, 404, "conversation_not_found");
                return;
            }
            long last = c.messages.get(c.messages.size() - 1).id, readerId = reader.get("id").getAsLong();
            realtime.markRead(c, readerId, last);
            // the reader's other devices hear it as a push too (FcmInfoPayloadDto), which takes their notification away
            JsonObject read = obj("service", "conversation", "sent_time", now(), "event_name", "message_read",
                    "custom_data", obj("message_id", last, "conversation_id", c.id));
            JsonObject payload = obj("is_notification", false, "receive_user_id", readerId, "zone", "default", "event", read);
            store.push(readerId, "info", payload);
            json(ctx, obj("conversation_id", c.id, "message_id", last, "type", "info", "payload", payload.toString()));
        }));
        app.get("/api/accounts/preferences", locked(ctx -> json(ctx, store.devicePreferences.computeIfAbsent(me(ctx),
                k -> obj("allow_push", true, "enable_do_not_disturb", false, "disallow_push_events", List.of())))));
        app.patch("/api/accounts/preferences", locked(ctx -> {
            store.devicePreferences.put(me(ctx), body(ctx));
            ctx.status(204);
        }));
        app.get("/api/accounts/user_settings", locked(ctx ->
                json(ctx, obj("favorite_order_type", store.favoriteOrder.getOrDefault(me(ctx), "name")))));
        // literal paths before the {id} one: the first route that matches answers
        app.get("/api/spaces/grid_spaces", locked(ctx -> {
            // this workspace and the others of its grid (the data file's grid_spaces)
            List<JsonObject> spaces = new ArrayList<>(List.of(store.spaceDto()));
            for (JsonObject grid : store.gridSpaces) spaces.add(store.spaceDto(grid.get("id").getAsLong()));
            json(ctx, obj("spaces", spaces));
        }));
        app.get("/api/spaces/department_grid_spaces", locked(ctx -> json(ctx, obj("spaces", List.of(store.spaceDto())))));
        app.get("/api/spaces/downloadable_grid_spaces", locked(ctx -> json(ctx, obj("spaces", List.of(store.spaceDto())))));
        app.get("/api/spaces/{id}", locked(ctx -> json(ctx, obj("space", store.spaceDto(pathId(ctx, "id"))))));
        app.get("/api/environments", locked(ctx -> {
            // the workspace's settings: these defaults, then the data file's "properties"
            JsonObject properties = obj("space.features.file_upload_mode", "v2", "space.features.work_status_enable", true,
                    "space.features.custom_work_status_enable", true, "space.features.user_invitation_enable", true,
                    // the DLP patterns a message is checked against before it is sent, as JSON text: none set
                    "space.security.common.dlp_android",
                    "{\"bank_account\":\"\",\"passport\":\"\",\"driver\":\"\",\"email\":\"\",\"regist\":\"\",\"phone\":\"\"}");
            // each workspace asked for (this one by default): the defaults, then its "properties" in the data file
            JsonObject spaces = new JsonObject();
            for (long id : ctx.queryParam("space_ids") == null ? List.of(store.spaceId()) : idList(ctx.queryParam("space_ids"))) {
                JsonObject space = id == store.spaceId() ? store.space : null;
                for (JsonObject other : store.gridSpaces) if (other.get("id").getAsLong() == id) space = other;
                for (JsonObject other : store.externalSpaces) if (other.get("id").getAsLong() == id) space = other;
                if (space == null) continue;
                JsonObject own = properties.deepCopy();
                if (space.has("properties")) space.getAsJsonObject("properties").entrySet().forEach(e -> own.add(e.getKey(), e.getValue()));
                spaces.add(String.valueOf(id), own);
            }
            json(ctx, obj("spaces_properties", spaces));
        }));
        app.get("/api/ip/validate", ctx -> ctx.status(204));
        e3(app);
    }

    // ---- E3 at level 1: the device gets the user's key from the workspace (Keys) ----

    void e3(Javalin app) {
        app.get("/api/device_approval_requests/{id}", locked(ctx -> {
            JsonObject a = store.deviceApprovals.get(pathId(ctx, "id"));
            if (a == null || a.get("user_id").getAsLong() != me(ctx)) {
                fail(ctx, 404, "not_found");
                return;
            }
            json(ctx, obj("device_approval_request", obj("id", a.get("id"), "status", a.get("status"), "exchange_key", a.get("exchange_key"),
                    "cipher_private_key", a.get("cipher_private_key"), "iv", a.get("iv"), "inserted_time", a.get("inserted_time"),
                    "device", obj("id", a.get("id"), "user_id", me(ctx), "uuid", str(a, "device_name"), "platform", "android"))));
        }));
        // a device's request to the admins for the user's key (request_recovery on the socket)
        app.get("/api/user_key/device_recovery_requests/{id}", locked(ctx -> {
            JsonObject a = store.deviceApprovals.get(pathId(ctx, "id"));
            if (a == null || a.get("user_id").getAsLong() != me(ctx) || !str(a, "kind").equals("request_recovery")) {
                fail(ctx, 404, "not_found");
                return;
            }
            json(ctx, obj("device_recovery_request", obj("id", a.get("id"), "space_id", store.spaceId(), "user_id", me(ctx), "device_id", a.get("id"),
                    "action_user_id", null, "status", a.get("status"), "exchange_key", a.get("exchange_key"), "cipher_user_key", "",
                    "recovered_cipher_user_key", a.get("recovered_cipher_user_key"), "device_name", a.get("device_name"),
                    "inserted_time", a.get("inserted_time"), "updated_time", a.get("inserted_time"), "device_platform", "ANDROID")));
        }));
        app.post("/api/user_key", locked(ctx -> {
            JsonObject b = body(ctx);
            store.uploadedUserKeys.computeIfAbsent(me(ctx), k -> new java.util.HashMap<>()).put(str(b, "hashed_public_key"), str(b, "user_key"));
            ctx.status(204);
        }));
        // at level 1 a device holding the key the server made for the user is approved, as is one whose key was uploaded
        app.post("/api/check_approved", locked(ctx -> json(ctx, obj("is_approved",
                store.uploadedUserKeys.getOrDefault(me(ctx), Map.of()).containsKey(str(body(ctx), "hashed_public_key"))
                        || store.keys.userPublicKeyHash(me(ctx)).equals(str(body(ctx), "hashed_public_key"))))));
        // stands in for a member's phone reading the requests of admins' new devices that picked the member (request_recovery_by_emergency_key)
        app.get("/stand-in/emergency_recovery", locked(ctx -> {
            JsonObject user = store.userByLogin(String.valueOf(ctx.queryParam("user")));
            List<JsonObject> asked = new ArrayList<>();
            for (JsonObject r : store.emergencyRecoveryRequests.values())
                for (JsonElement k : r.getAsJsonArray("exchange_keys"))
                    if (user != null && k.getAsJsonObject().get("user_id").equals(user.get("id"))) asked.add(r);
            json(ctx, obj("requests", asked));
        }));
        // stands in for a member's other phone holding the user's key, answering the newest open request of a new phone
        // as the app's approval does: at level V1 (register_device) approve (the user's key for the request's exchange
        // key) or action=reject; at level 2 (the request for the space master secret) answer as restoreOtherUser does
        app.get("/stand-in/approve_device", locked(ctx -> {
            JsonObject user = store.userByLogin(String.valueOf(ctx.queryParam("user")));
            long open = 0;
            for (Map.Entry<Long, JsonObject> r : store.recoveryRequests.entrySet())
                if (user != null && r.getValue().get("user_id").equals(user.get("id")) && str(r.getValue(), "status").equals("created")) open = r.getKey();
            if (open != 0) {
                javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
                rsa.init(javax.crypto.Cipher.DECRYPT_MODE, store.keys.spaceKeys.getPrivate(), new javax.crypto.spec.OAEPParameterSpec("SHA-1", "MGF1",
                        java.security.spec.MGF1ParameterSpec.SHA1, javax.crypto.spec.PSource.PSpecified.DEFAULT));
                byte[] exchangeKey = rsa.doFinal(java.util.Base64.getDecoder().decode(str(store.recoveryRequests.get(open), "encrypted_exchange_key")));
                javax.crypto.Cipher gcm = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
                gcm.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(exchangeKey, "AES"),
                        new javax.crypto.spec.GCMParameterSpec(128, Keys.digest("SHA-256", String.valueOf(store.spaceId()))));
                realtime.answerRecovery(open, user.get("id").getAsLong(), Keys.B64.encodeToString(gcm.doFinal(store.keys.spaceMasterSecret)));
                json(ctx, obj("request_id", open, "status", "answered"));
                return;
            }
            JsonObject a = null;
            for (JsonObject r : store.deviceApprovals.values())
                if (user != null && r.get("user_id").equals(user.get("id")) && str(r, "status").equals("CREATED")
                        && (a == null || r.get("id").getAsLong() > a.get("id").getAsLong())) a = r;
            if (a == null) {
                fail(ctx, 404, "not_found");
                return;
            }
            long userId = user.get("id").getAsLong();
            if ("reject".equals(ctx.queryParam("action"))) {
                a.addProperty("status", "REJECTED");
                realtime.pushToUser(userId, "rejected", new JsonObject());
            } else if (str(a, "kind").equals("request_recovery")) {
                // a request to the admins (request_recovery): the admin's device opens the request's secret with the
                // space key and hands back the user's key in AES-CBC with it, IV = first 16 bytes of SHA-1 of "user_id:ID"
                javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
                rsa.init(javax.crypto.Cipher.DECRYPT_MODE, store.keys.spaceKeys.getPrivate(), new javax.crypto.spec.OAEPParameterSpec("SHA-1", "MGF1",
                        java.security.spec.MGF1ParameterSpec.SHA1, javax.crypto.spec.PSource.PSpecified.DEFAULT));
                byte[] secret = rsa.doFinal(java.util.Base64.getDecoder().decode(str(a, "exchange_key")));
                a.addProperty("status", "APPROVED");
                a.addProperty("recovered_cipher_user_key", Keys.B64.encodeToString(Keys.aesCbc(secret,
                        java.util.Arrays.copyOf(Keys.digest("SHA-1", "user_id:" + userId), 16),
                        Keys.pem("PRIVATE KEY", store.keys.user(userId).getPrivate().getEncoded()).getBytes(java.nio.charset.StandardCharsets.UTF_8))));
            } else {
                javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
                rsa.init(javax.crypto.Cipher.DECRYPT_MODE, store.keys.user(userId).getPrivate(), new javax.crypto.spec.OAEPParameterSpec("SHA-1", "MGF1",
                        java.security.spec.MGF1ParameterSpec.SHA1, javax.crypto.spec.PSource.PSpecified.DEFAULT));
                byte[] seed = rsa.doFinal(java.util.Base64.getDecoder().decode(str(a, "exchange_key"))), iv = new byte[16];
                store.keys.random.nextBytes(iv);
                a.addProperty("status", "APPROVED");
                a.addProperty("cipher_private_key", Keys.B64.encodeToString(Keys.aesCbc(seed, iv,
                        Keys.pem("PRIVATE KEY", store.keys.user(userId).getPrivate().getEncoded()).getBytes(java.nio.charset.StandardCharsets.UTF_8))));
                a.addProperty("iv", Keys.B64.encodeToString(iv));
                realtime.pushToUser(userId, "approved", obj("cipher_private_key", str(a, "cipher_private_key"), "iv", str(a, "iv")));
            }
            json(ctx, obj("request_id", a.get("id"), "status", str(a, "status")));
        }));
        // the E3 level: the member's "e3_level" in the data file, else the workspace's, else level 1
        app.get("/api/v2/emergency_keys/v2/status", locked(ctx -> {
            JsonObject user = store.users.get(me(ctx));
            json(ctx, obj("status", user != null && user.has("e3_level") ? str(user, "e3_level")
                    : store.space.has("e3_level") ? str(store.space, "e3_level") : "V2_LEVEL1"));
        }));
        app.get("/api/v2/emergency_keys/v2/space_master_secret", locked(ctx ->
                json(ctx, obj("space_master_secret", Keys.B64.encodeToString(store.keys.spaceMasterSecret)))));
        app.get("/api/v2/emergency_keys/v2/cipher_space_key", locked(ctx ->
                json(ctx, obj("key", store.keys.cipherSpaceKey(), "space_id", store.spaceId()))));
        app.get("/api/v2/emergency_keys/v2/cipher_user_key", locked(ctx ->
                json(ctx, obj("cipher_user_key", store.keys.cipherUserKey(me(ctx))))));
        app.get("/api/v2/emergency_keys/v2", locked(ctx -> {
            String key = store.userKeys.get(me(ctx));
            if (key == null) fail(ctx, 404, "not_found_emergency_key");
            else json(ctx, obj("key", key, "user_id", me(ctx)));
        }));
        app.post("/api/v2/emergency_keys/v2", locked(ctx -> {
            for (JsonElement e : body(ctx).getAsJsonArray("emergency_keys"))
                if (e.getAsJsonObject().get("user_id").getAsLong() == me(ctx)) store.userKeys.put(me(ctx), str(e.getAsJsonObject(), "key"));
            ctx.status(204);
        }));
        app.post("/api/v2/recovery/emergency_recovery/v2", locked(ctx ->
                json(ctx, obj("request_id", recoveryRequest(me(ctx), str(body(ctx), "encrypted_exchange_key"))))));
        // stands in for a member's other phone asking for the space master secret as the app's E3V2 request does (a fresh
        // exchange key wrapped for the space key); with request_id: that request's status, and whether its answer opens
        // with the phone's exchange key to the workspace's master secret
        app.get("/stand-in/new_device", locked(ctx -> {
            if (ctx.queryParam("request_id") != null) {
                long id = Long.parseLong(ctx.queryParam("request_id"));
                JsonObject r = store.recoveryRequests.get(id);
                boolean opens = false;
                if (r != null && r.has("encrypted_space_master_secret")) {
                    javax.crypto.Cipher gcm = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
                    gcm.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(newDeviceKeys.get(id), "AES"),
                            new javax.crypto.spec.GCMParameterSpec(128, Keys.digest("SHA-256", String.valueOf(store.spaceId()))));
                    opens = java.util.Arrays.equals(gcm.doFinal(java.util.Base64.getDecoder().decode(str(r, "encrypted_space_master_secret"))),
                            store.keys.spaceMasterSecret);
                }
                json(ctx, obj("request_id", id, "status", r == null ? null : str(r, "status"), "action_user_id", r == null ? null : r.get("action_user_id"),
                        "space_master_secret_received", opens));
                return;
            }
            JsonObject user = store.userByLogin(String.valueOf(ctx.queryParam("user")));
            if (user == null) {
                fail(ctx, 404, "user_not_found");
                return;
            }
            byte[] exchangeKey = new byte[32];
            store.keys.random.nextBytes(exchangeKey);
            long id = recoveryRequest(user.get("id").getAsLong(), Keys.B64.encodeToString(Keys.rsaOaep(store.keys.spaceKeys.getPublic(), exchangeKey)));
            newDeviceKeys.put(id, exchangeKey);
            // with the push the member's devices get for it (`type`, `payload`), for a phone with no push token
            json(ctx, obj("request_id", id, "type", "info", "payload", lastRecoveryPush.toString()));
        }));
        // an admin's view of the members' device recovery requests (made on the socket: request_recovery)
        app.get("/api/admin/device_recovery_requests/count", locked(ctx -> {
            int request = 0, done = 0;
            for (JsonObject a : store.deviceApprovals.values())
                if (str(a, "kind").equals("request_recovery") && !str(a, "status").equals("CANCELED")) {
                    if (str(a, "status").equals("CREATED")) request++;
                    else done++;
                }
            json(ctx, obj("request_count", request, "done_count", done));
        }));
        app.get("/api/admin/device_recovery_requests", locked(ctx -> {
            boolean pending = "request".equals(ctx.queryParam("type"));
            List<JsonObject> requests = new ArrayList<>();
            for (JsonObject a : store.deviceApprovals.values()) {
                if (!str(a, "kind").equals("request_recovery") || str(a, "status").equals("CANCELED") || str(a, "status").equals("CREATED") != pending) continue;
                requests.add(deviceRecoveryRequest(a));
            }
            json(ctx, obj("cursor", null, "device_recovery_requests", requests));
        }));
        // one of them, and an admin's approval: the user's key under the request's secret (an admin's own new device at
        // level V1 approves its own request once it holds the space key, AdminRepositoryImpl.recoveryAdminUserKey)
        app.get("/api/admin/device_recovery_requests/{id}", locked(ctx -> json(ctx, deviceRecoveryRequest(recoveryRequestOf(ctx)))));
        app.post("/api/admin/device_recovery_requests/{id}/approve", locked(ctx -> {
            JsonObject a = recoveryRequestOf(ctx);
            a.addProperty("status", "APPROVED");
            a.addProperty("action_user_id", me(ctx));
            a.addProperty("recovered_cipher_user_key", str(body(ctx), "recovered_cipher_user_key"));
            ctx.status(204);
        }));
        app.get("/api/v2/recovery/emergency_recovery/v2/suspend", locked(ctx -> {
            List<JsonObject> open = new ArrayList<>();
            store.recoveryRequests.forEach((id, r) -> {
                if (str(r, "status").equals("created") && r.get("user_id").getAsLong() != me(ctx))
                    open.add(obj("encrypted_exchange_key", r.get("encrypted_exchange_key"), "space_id", store.spaceId(),
                            "request_id", id, "user_id", r.get("user_id")));
            });
            json(ctx, obj("requests", open));
        }));
        app.get("/api/v2/recovery/emergency_recovery/v2/{request_id}", locked(ctx -> {
            JsonObject r = store.recoveryRequests.get(pathId(ctx, "request_id"));
            if (r == null || r.get("user_id").getAsLong() != me(ctx)) {
                fail(ctx, 404, "not_found");
                return;
            }
            JsonObject out = r.deepCopy();
            out.remove("encrypted_exchange_key");
            json(ctx, out);
        }));
        app.post("/api/v2/admin/emergency_keys/v2", locked(ctx -> {
            JsonObject b = body(ctx);
            store.masterSecretBackup = obj("master_secret_backup", str(b, "smsb"), "key", str(b, "smsb_key"));
            store.userKeys.put(me(ctx), str(b, "user_space_secret"));
            // the workspace is activated at the level the upload gives: its master secret with it (level 1) or not (2)
            store.space.addProperty("e3_level", str(b, "space_master_secret").isEmpty() ? "V2_LEVEL2" : "V2_LEVEL1");
            ctx.status(204);
        }));
        app.get("/api/v2/admin/emergency_keys/v2/smsb", locked(ctx -> {
            if (store.masterSecretBackup == null) fail(ctx, 404, "not_found");
            else json(ctx, obj("master_secret_backup", str(store.masterSecretBackup, "master_secret_backup")));
        }));
        // an admin's level change (SetE3Level): level 2 takes the space master secret off the server, level 1 hands it
        // back (it must be the workspace's own)
        app.delete("/api/v2/admin/emergency_keys/v2/space_master_secret", locked(ctx -> {
            store.space.addProperty("e3_level", "V2_LEVEL2");
            ctx.status(204);
        }));
        app.post("/api/v2/admin/emergency_keys/v2/space_master_secret", locked(ctx -> {
            if (!java.util.Arrays.equals(java.util.Base64.getDecoder().decode(str(body(ctx), "space_master_secret")), store.keys.spaceMasterSecret)) {
                fail(ctx, 400, "invalid_space_master_secret");
                return;
            }
            store.space.addProperty("e3_level", "V2_LEVEL1");
            ctx.status(204);
        }));
        // the space key backup at level V1: made at first from the data file workspace's "recovery_key" (as the
        // workspace's sign-up would have left it); an admin's new recovery key (ReplaceSpkb) replaces it
        app.get("/api/admin/spkb", locked(ctx -> {
            if (!store.space.has("spkb") && store.space.has("recovery_key"))
                store.space.addProperty("spkb", store.keys.spkb(str(store.space, "recovery_key")));
            if (store.space.has("spkb")) json(ctx, obj("spkb", str(store.space, "spkb")));
            else fail(ctx, 404, "not_found");
        }));
        app.post("/api/admin/spkb", locked(ctx -> {
            store.space.addProperty("spkb", str(body(ctx), "private_key_backup"));
            ctx.status(204);
        }));
        // which of the asked members (ids comma-joined) hold an emergency key their device uploaded
        app.get("/api/admin/check_emergency_keys", locked(ctx -> {
            List<JsonObject> checks = new ArrayList<>();
            for (String s : String.valueOf(ctx.queryParam("ids")).split(",")) {
                long id = Long.parseLong(s.trim());
                if (store.users.containsKey(id)) checks.add(obj("user_id", id, "has_emergency_key", store.userKeys.containsKey(id)));
            }
            json(ctx, obj("check_emergency_keys", checks));
        }));
        // the admin's own request to the members it picked (request_recovery_by_emergency_key), polled while it waits
        app.get("/api/admin/recovery/emergency_recovery/request/{request_id}", locked(ctx ->
                json(ctx, obj("emergency_recovery_request", emergencyRecovery(ownEmergencyRecovery(ctx))))));
        app.post("/api/admin/recovery/emergency_recovery/request/{request_id}/cancel", locked(ctx -> {
            JsonObject r = ownEmergencyRecovery(ctx);
            r.addProperty("status", "CANCELED");
            r.addProperty("updated_time", now());
            ctx.status(204);
        }));
        // a member that request picked reads it and approves it (the bot's button, emergency_recovery_approval): the
        // member's own user key under the admin's exchange key
        app.get("/api/emergency_recovery_requests/{request_id}", locked(ctx ->
                json(ctx, obj("emergency_recovery_request", emergencyRecovery(pickedEmergencyRecovery(ctx))))));
        app.post("/api/emergency_recovery_requests/{request_id}/approve", locked(ctx -> {
            JsonObject r = pickedEmergencyRecovery(ctx);
            r.addProperty("status", "APPROVED");
            r.addProperty("action_user_id", me(ctx));
            r.addProperty("recovered_cipher_user_key", str(body(ctx), "recovered_cipher_user_key"));
            r.addProperty("updated_time", now());
            ctx.status(204);
        }));
        // the approving member's emergency key (the space key under the member's key), for the admin it approved
        app.get("/api/admin/recovery/emergency_recovery/users/{user_id}/info", locked(ctx -> {
            long user = pathId(ctx, "user_id");
            for (JsonObject r : store.emergencyRecoveryRequests.values())
                if (r.get("user_id").getAsLong() == me(ctx) && r.has("action_user_id") && r.get("action_user_id").getAsLong() == user) {
                    json(ctx, obj("emergency_key", store.keys.emergencyKey(user)));
                    return;
                }
            fail(ctx, 404, "not_found_emergency_key");
        }));
        app.get("/api/v2/emergency_keys/v2/absent_user_ids", locked(ctx -> {
            List<Long> absent = new ArrayList<>();
            for (long id : store.users.keySet()) if (!store.userKeys.containsKey(id) && absent.size() < Integer.parseInt(ctx.queryParam("limit"))) absent.add(id);
            json(ctx, obj("user_ids", absent));
        }));
        app.delete("/api/v2/emergency_keys/v2", locked(ctx -> {
            store.userKeys.remove(me(ctx));
            ctx.status(204);
        }));
    }

    JsonObject ownEmergencyRecovery(Context ctx) {
        JsonObject r = store.emergencyRecoveryRequests.get(Long.parseLong(ctx.pathParam("request_id")));
        if (r == null || r.get("user_id").getAsLong() != me(ctx)) throw new IllegalArgumentException("no such request");
        return r;
    }

    JsonObject recoveryRequestOf(Context ctx) {
        JsonObject a = store.deviceApprovals.get(pathId(ctx, "id"));
        if (a == null || !str(a, "kind").equals("request_recovery")) throw new IllegalArgumentException("no such request");
        return a;
    }

    JsonObject deviceRecoveryRequest(JsonObject a) throws Exception {
        long user = a.get("user_id").getAsLong();
        return obj("id", a.get("id"), "space_id", store.spaceId(), "user_id", user, "device_id", a.get("id"), "action_user_id", a.get("action_user_id"),
                "status", str(a, "status"), "exchange_key", str(a, "exchange_key"), "cipher_user_key", store.keys.cipherUserKey(user),
                "recovered_cipher_user_key", a.get("recovered_cipher_user_key"), "device_name", str(a, "device_name"),
                "inserted_time", a.get("inserted_time"), "updated_time", a.get("inserted_time"), "device_platform", "ANDROID");
    }

    /** A kept request as the app reads it (EmergencyKeyRecoveryRequestDto, which takes no other field). */
    JsonObject emergencyRecovery(JsonObject r) {
        return obj("id", r.get("id"), "space_id", r.get("space_id"), "user_id", r.get("user_id"), "action_user_id", r.get("action_user_id"),
                "status", r.get("status"), "exchange_keys", r.get("exchange_keys"), "recovered_cipher_user_key", r.get("recovered_cipher_user_key"),
                "inserted_time", r.get("inserted_time"), "updated_time", r.get("updated_time"));
    }

    JsonObject pickedEmergencyRecovery(Context ctx) {
        JsonObject r = store.emergencyRecoveryRequests.get(Long.parseLong(ctx.pathParam("request_id")));
        if (r != null) for (JsonElement k : r.getAsJsonArray("exchange_keys")) if (k.getAsJsonObject().get("user_id").getAsLong() == me(ctx)) return r;
        throw new IllegalArgumentException("no such request");
    }

    /**
     * Each member an admin's request newly picked hears of it from the workspace's bot (the data file's first member
     * with "bot_id"), in their 1:1 conversation: a message whose button approves it (MessageItemClickHandler's
     * emergency_recovery_approval, the request id as its value).
     */
    void askEmergencyApproval(JsonObject r, com.google.gson.JsonArray picked) {
        JsonObject bot = null;
        for (JsonObject u : store.users.values()) if (bot == null && u.has("bot_id")) bot = u;
        if (bot == null) return;
        long botId = bot.get("id").getAsLong();
        for (JsonElement k : picked) {
            long member = k.getAsJsonObject().get("user_id").getAsLong();
            Store.Conversation c = null;
            for (Store.Conversation o : store.conversationsOf(botId)) if (o.type.equals("dm") && o.members.contains(member)) c = o;
            if (c == null) c = newConversation(botId, List.of(member), new JsonObject());
            Store.Message m = new Store.Message();
            m.id = store.ids.incrementAndGet();
            m.requestId = UUID.randomUUID().toString();
            m.conversationId = c.id;
            m.userId = botId;
            m.type = "custom";
            m.plainText = str(r, "admin_name") + " asks you to approve a new device (" + str(r, "device_name") + ").";
            m.custom = array(List.of(obj("type", "text", "text", m.plainText), obj("type", "button", "text", "Approve", "style", "primary",
                    "action", obj("type", "emergency_recovery_approval", "name", "approve", "value", r.get("id").getAsString()))));
            realtime.deliver(c, m);
        }
    }

    /** the exchange keys of the stand-in's other phones, by their request */
    final Map<Long, byte[]> newDeviceKeys = new java.util.HashMap<>();

    /**
     * Records a device's request for the space master secret and tells the devices that can answer it: the user's own
     * (an info event, over the socket and as a push, as InfoPushManager reads it) and the other members' (the space
     * channel's event).
     */
    /** The push of the newest request for the space master secret. */
    JsonObject lastRecoveryPush;

    long recoveryRequest(long userId, String key) {
        long id = store.ids.incrementAndGet();
        store.recoveryRequests.put(id, obj("user_id", userId, "device_id", id, "inserted_at", now(), "updated_at", now(),
                "status", "created", "encrypted_exchange_key", key));
        realtime.pushToSpace(userId, "request_encrypted_space_master_secret",
                obj("encrypted_exchange_key", key, "space_id", store.spaceId(), "request_id", id));
        JsonObject event = obj("service", "e3", "sent_time", now(), "event_name", "request_encrypted_space_master_secret",
                "custom_data", obj("encrypted_exchange_key", key, "space_id", store.spaceId(), "request_id", id, "user_id", userId));
        realtime.pushToUser(userId, "info", obj("event", event, "is_notification", false));
        lastRecoveryPush = obj("is_notification", false, "receive_user_id", userId, "zone", "default", "event", event);
        store.push(userId, "info", lastRecoveryPush);
        return id;
    }

    // ---- members, departments, favourites ----

    void organization(Javalin app) {
        app.get("/api/users/find_id_by_identifier", locked(ctx -> {
            JsonObject u = store.userByLogin(String.valueOf(ctx.queryParam("value")));
            if (u == null) fail(ctx, 404, "user_not_found");
            else json(ctx, obj("user_id", u.get("id")));
        }));
        app.get("/api/users/{id}", locked(ctx -> {
            long id = pathId(ctx, "id");
            if (store.users.containsKey(id)) json(ctx, obj("user", store.userDto(id)));
            else fail(ctx, 404, "user_not_found");
        }));
        app.get("/api/users", locked(ctx -> {
            List<JsonObject> users = new ArrayList<>();
            for (long id : idList(ctx.queryParam("ids"))) if (store.users.containsKey(id)) users.add(store.userDto(id));
            json(ctx, obj("users", users));
        }));
        app.get("/api/spaces/{id}/users", locked(ctx -> {
            String q = ctx.queryParam("q");
            List<JsonObject> users = new ArrayList<>();
            store.users.forEach((id, u) -> {
                if (store.spaceOf(id) != pathId(ctx, "id")) return;
                if (q == null || str(u, "name").toLowerCase().contains(q.toLowerCase())) users.add(store.userDto(id));
            });
            json(ctx, obj("users", users));
        }));
        // an external member is a friend once added ("none" before); members of the workspace and the grid are none's friends
        app.get("/api/users/{id}/profile", locked(ctx -> json(ctx, obj("profile", store.profileDto(pathId(ctx, "id")),
                "friend_status", store.friends.getOrDefault(me(ctx), Map.of()).getOrDefault(pathId(ctx, "id"),
                        store.isExternal(pathId(ctx, "id")) ? "none" : null)))));
        app.patch("/api/users/{id}", locked(ctx -> {
            long id = pathId(ctx, "id");
            if (id != me(ctx)) {
                fail(ctx, 403, "forbidden");
                return;
            }
            JsonObject u = store.users.get(id);
            if (String.valueOf(ctx.contentType()).startsWith("multipart/")) { // the v1 avatar change
                u.addProperty("avatar_url", avatar(ctx.uploadedFiles().get(0)));
                json(ctx, obj("profile", store.profileDto(id)));
                return;
            }
            Map<String, String> renamed = Map.of("display_position", "position", "display_responsibility", "responsibility");
            for (Map.Entry<String, JsonElement> e : body(ctx).entrySet()) {
                if (e.getKey().equals("fields_to_reset")) e.getValue().getAsJsonArray().forEach(f -> u.remove(renamed.getOrDefault(f.getAsString(), f.getAsString())));
                else if (!e.getKey().equals("display_department")) u.add(renamed.getOrDefault(e.getKey(), e.getKey()), e.getValue());
            }
            json(ctx, obj("profile", store.profileDto(id)));
        }));
        app.get("/api/departments/my", locked(ctx -> {
            List<JsonObject> out = new ArrayList<>();
            for (long d : longs(store.users.get(me(ctx)), "department_ids"))
                if (store.departments.containsKey(d)) out.add(store.departmentDto(d));
            json(ctx, array(out));
        }));
        app.get("/api/departments/{id}", locked(ctx -> {
            long id = pathId(ctx, "id");
            if (store.departments.containsKey(id)) json(ctx, obj("department", store.departmentDto(id)));
            else fail(ctx, 404, "department_not_found");
        }));
        app.get("/api/departments/{id}/belong_user_ids", locked(ctx ->
                json(ctx, obj("user_ids", store.departmentUsers(pathId(ctx, "id"))))));
        app.get("/api/spaces/{id}/departments/top", locked(ctx ->
                json(ctx, obj("department", store.departmentDto(store.topDepartment())))));

        app.get("/api/favorites/user_ids", locked(ctx -> json(ctx, favoriteUsers(me(ctx)))));
        app.get("/api/favorites/departments", locked(ctx -> json(ctx, obj("departments", favoriteDepartments(me(ctx))))));
        app.post("/api/users/{id}/add_favorites", locked(ctx -> changeFavorite(ctx, store.favoriteUsers, true)));
        app.post("/api/users/{id}/remove_favorites", locked(ctx -> changeFavorite(ctx, store.favoriteUsers, false)));
        app.post("/api/departments/{id}/add_favorites", locked(ctx -> changeFavorite(ctx, store.favoriteDepartments, true)));
        app.post("/api/departments/{id}/remove_favorites", locked(ctx -> changeFavorite(ctx, store.favoriteDepartments, false)));
        app.post("/api/favorites/edit", locked(ctx -> {
            JsonObject b = body(ctx);
            long me = me(ctx);
            store.favoriteUsers.put(me, idList(str(b, "user_ids")));
            store.favoriteDepartments.put(me, idList(str(b, "department_ids")));
            if (b.has("favorite_order_type")) store.favoriteOrder.put(me, str(b, "favorite_order_type"));
            JsonObject out = favoriteUsers(me);
            out.add("departments", array(favoriteDepartments(me)));
            json(ctx, out);
            realtime.pushToUser(me, "favorite_users", favoriteUsers(me));
            realtime.pushToUser(me, "favorite_departments", obj("departments", favoriteDepartments(me)));
        }));
    }

    JsonObject favoriteUsers(long me) {
        return obj("favorite_order_type", store.favoriteOrder.getOrDefault(me, "name"),
                "user_ids", store.favoriteUsers.getOrDefault(me, List.of()));
    }

    List<JsonObject> favoriteDepartments(long me) {
        List<JsonObject> out = new ArrayList<>();
        for (long d : store.favoriteDepartments.getOrDefault(me, List.of()))
            if (store.departments.containsKey(d)) out.add(store.linkedDepartment(d));
        return out;
    }

    void changeFavorite(Context ctx, Map<Long, List<Long>> favorites, boolean add) {
        long me = me(ctx), id = pathId(ctx, "id");
        List<Long> list = favorites.computeIfAbsent(me, k -> new ArrayList<>());
        list.remove(id);
        if (add) list.add(id);
        ctx.status(204);
        if (favorites == store.favoriteUsers) realtime.pushToUser(me, "favorite_users", favoriteUsers(me));
        else realtime.pushToUser(me, "favorite_departments", obj("departments", favoriteDepartments(me)));
    }

    // ---- conversations ----

    JsonObject conversationResp(Store.Conversation c, long viewer) {
        return obj("conversation", store.conversationDto(c, viewer));
    }

    void conversations(Javalin app) {
        app.get("/api/conversations", locked(ctx -> {
            long me = me(ctx);
            List<JsonObject> list = new ArrayList<>(), badges = new ArrayList<>();
            for (Store.Conversation c : store.conversationsOf(me)) {
                list.add(store.conversationDto(c, me));
                badges.add(obj("id", c.id, "count", store.unread(c, me)));
            }
            json(ctx, obj("badges", badges, "conversations", list, "last_sync_time", now()));
        }));
        app.get("/api/conversations/sync", locked(ctx -> {
            long me = me(ctx);
            int since = Integer.parseInt(ctx.queryParam("last_sync_time"));
            List<JsonObject> list = new ArrayList<>(), badges = new ArrayList<>();
            for (Store.Conversation c : store.conversationsOf(me)) {
                if (c.updatedTime >= since) list.add(store.conversationDto(c, me));
                badges.add(obj("id", c.id, "count", store.unread(c, me)));
            }
            List<Long> gone = new ArrayList<>();
            for (Store.Conversation c : store.conversations.values())
                if (!c.members.contains(me) && c.leftTime.getOrDefault(me, -1) >= since) gone.add(c.id);
            json(ctx, obj("code", "ok", "badges", badges, "deleted_ids", gone, "last_sync_time", now(), "updated", list));
        }));
        app.get("/api/conversations/common", locked(ctx -> {
            long other = Long.parseLong(ctx.queryParam("user_id"));
            List<Long> ids = new ArrayList<>();
            for (Store.Conversation c : store.conversationsOf(me(ctx))) if (c.members.contains(other)) ids.add(c.id);
            json(ctx, obj("conversation_ids", ids));
        }));
        app.get("/api/v2/conversations/duplicate", locked(ctx -> {
            List<Long> wanted = idList(ctx.queryParam("user_ids"));
            if (!wanted.contains(me(ctx))) wanted.add(me(ctx));
            List<Long> ids = new ArrayList<>();
            for (Store.Conversation c : store.conversationsOf(me(ctx)))
                if (c.members.size() == wanted.size() && c.members.containsAll(wanted)
                        && (ctx.queryParam("type") == null || ctx.queryParam("type").equals(c.type))) ids.add(c.id);
            json(ctx, obj("conversation_ids", ids));
        }));
        app.post("/api/conversations", locked(ctx -> {
            JsonObject b = body(ctx);
            json(ctx, conversationResp(newConversation(me(ctx), idList(str(b, "user_ids")), b), me(ctx)));
        }));
        app.get("/api/conversations/{id}", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c != null) json(ctx, conversationResp(c, me(ctx)));
        }));
        app.patch("/api/conversations/{id}", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            JsonObject b = body(ctx);
            if (b.has("name")) c.name = str(b, "name");
            if (b.has("allow_invite")) c.allowInvite = b.get("allow_invite").getAsBoolean();
            if (b.has("host_user_id")) c.hostUserId = b.get("host_user_id").getAsLong();
            Store.settings(c, b);
            c.updatedTime = now();
            json(ctx, conversationResp(c, me(ctx)));
            if (b.has("name")) announce(c, store.feed(c, me(ctx), "conversation_name_changed", List.of()));
            if (b.has("host_user_id")) announce(c, store.feed(c, me(ctx), "conversation_host_changed", List.of(c.hostUserId)));
        }));
        app.patch("/api/conversations/{id}/read", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            realtime.markRead(c, me(ctx), body(ctx).get("message_id").getAsLong());
            ctx.status(204);
        }));
        app.patch("/api/conversations/{id}/preferences", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            c.allowPush.put(me(ctx), body(ctx).get("allow_push").getAsBoolean());
            ctx.status(204);
        }));
        app.get("/api/conversations/{id}/user_ids", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c != null) json(ctx, obj("user_ids", c.members));
        }));
        app.post("/api/conversations/{id}/invite", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            JsonObject b = body(ctx);
            List<Long> added = new ArrayList<>();
            for (long id : idList(str(b, "user_ids")))
                if (!c.members.contains(id) && store.users.containsKey(id)) { c.members.add(id); added.add(id); }
            if (c.type.endsWith("dm") && !added.isEmpty()) c.type = c.type.replace("dm", "group");
            if (c.type.equals("group") && added.stream().anyMatch(m -> store.users.get(m).has("space_id"))) c.type = "xgroup";
            store.keepSecrets(c, b);
            c.updatedTime = now();
            json(ctx, conversationResp(c, me(ctx)));
            for (long id : added) realtime.pushToUser(id, "joined", obj("conversation_id", c.id));
            realtime.pushToConversation(c.id, "joined", obj("user_ids", added));
            if (!added.isEmpty()) announce(c, store.feed(c, me(ctx), "users_invited", added));
        }));
        app.post("/api/conversations/{id}/kick", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            if (c.hostUserId != me(ctx)) {
                fail(ctx, 403, "forbidden");
                return;
            }
            List<Long> kicked = idList(str(body(ctx), "user_ids"));
            removeMembers(c, kicked);
            announce(c, store.feed(c, me(ctx), "users_kicked", kicked));
            json(ctx, conversationResp(c, me(ctx)));
        }));
        app.post("/api/conversations/{id}/leave", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            removeMembers(c, List.of(me(ctx)));
            JsonObject b = body(ctx);
            if (!b.has("send_feed_message") || b.get("send_feed_message").getAsBoolean())
                announce(c, store.feed(c, me(ctx), "users_left", List.of(me(ctx))));
            ctx.status(204);
        }));
        app.post("/api/conversations/{id}/pin", locked(ctx -> pin(ctx, true)));
        app.post("/api/conversations/{id}/unpin", locked(ctx -> pin(ctx, false)));
        app.post("/api/conversations/{conversation_id}/add_secrets", locked(ctx -> keepSecrets(ctx)));
        app.post("/api/conversations/{conversation_id}/init_secrets", locked(ctx -> keepSecrets(ctx)));
        app.get("/api/conversations/{conversation_id}/joined_spaces", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            // the workspaces of its members: this one, and those of the grid its members belong to
            List<JsonObject> spaces = new ArrayList<>(List.of(store.spaceDto()));
            for (JsonObject grid : store.gridSpaces)
                if (c.members.stream().anyMatch(m -> grid.get("id").equals(store.users.get(m).get("space_id")))) {
                    JsonObject space = store.spaceDto();
                    grid.entrySet().forEach(e -> space.add(e.getKey(), e.getValue()));
                    spaces.add(space);
                }
            json(ctx, obj("spaces", spaces));
        }));
    }

    void keepSecrets(Context ctx) {
        Store.Conversation c = conversationOf(ctx, "conversation_id");
        if (c == null) return;
        if (c.initUserId == 0 && ctx.path().endsWith("/init_secrets")) c.initUserId = me(ctx);
        store.keepSecrets(c, body(ctx));
        json(ctx, conversationResp(c, me(ctx)));
    }

    void pin(Context ctx, boolean pinned) {
        Store.Conversation c = conversationOf(ctx, "id");
        if (c == null) return;
        if (pinned) c.pinnedTime.put(me(ctx), now());
        else c.pinnedTime.remove(me(ctx));
        json(ctx, conversationResp(c, me(ctx)));
    }

    /** Sends a new message to every member's user channel, as a sent message goes. */
    void announce(Store.Conversation c, Store.Message m) {
        for (long member : c.members)
            realtime.pushToUser(member, "message", obj("is_notification", false, "message", store.messageDto(m, member)));
    }

    void removeMembers(Store.Conversation c, List<Long> gone) {
        c.members.removeAll(gone);
        for (long id : gone) c.leftTime.put(id, now());
        c.updatedTime = now();
        for (long id : gone) realtime.pushToUser(id, "left", obj("conversation_id", c.id));
        realtime.pushToConversation(c.id, "left", obj("user_ids", gone));
    }

    // ---- messages, reactions, notices ----

    void messages(Javalin app) {
        app.get("/api/conversations/{id}/messages", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            // newest first, a page at a time; the cursor is the id below which the next page starts.
            // id_lt / id_gt bound the ids; with only id_gt the page is the messages right after it.
            int limit = ctx.queryParam("limit") == null ? 30 : Integer.parseInt(ctx.queryParam("limit"));
            long below = Long.MAX_VALUE, above = Long.MIN_VALUE;
            if (ctx.queryParam("cursor") != null) below = Long.parseLong(ctx.queryParam("cursor"));
            if (ctx.queryParam("id_lt") != null) below = Math.min(below, Long.parseLong(ctx.queryParam("id_lt")));
            if (ctx.queryParam("id_gt") != null) above = Long.parseLong(ctx.queryParam("id_gt"));
            List<Store.Message> in = new ArrayList<>();
            for (Store.Message m : c.messages) if (m.id < below && m.id > above) in.add(m);
            List<Store.Message> chosen = ctx.queryParam("id_gt") != null && ctx.queryParam("id_lt") == null
                    ? in.subList(0, Math.min(limit, in.size())) : in.subList(Math.max(0, in.size() - limit), in.size());
            List<JsonObject> page = new ArrayList<>();
            for (int i = chosen.size() - 1; i >= 0; i--) page.add(store.messageDto(chosen.get(i), me(ctx)));
            boolean more = chosen.size() < in.size() && !chosen.isEmpty();
            json(ctx, obj("messages", page, "cursor", more ? String.valueOf(chosen.get(0).id) : null));
        }));
        app.get("/api/conversations/{id}/messages/surround", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            long around = Long.parseLong(ctx.queryParam("id"));
            int limit = ctx.queryParam("limit") == null ? 30 : Integer.parseInt(ctx.queryParam("limit"));
            int at = 0;
            while (at < c.messages.size() && c.messages.get(at).id < around) at++;
            List<JsonObject> out = new ArrayList<>();
            for (int i = Math.max(0, at - limit / 2); i < Math.min(c.messages.size(), at + limit / 2 + 1); i++)
                out.add(store.messageDto(c.messages.get(i), me(ctx)));
            json(ctx, obj("messages", out));
        }));
        app.get("/api/conversations/{conversation_id}/messages/sync", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            int since = Integer.parseInt(ctx.queryParam("sync_time"));
            List<JsonObject> out = new ArrayList<>();
            for (Store.Message m : c.messages) if (m.updatedTime >= since) out.add(store.messageDto(m, me(ctx)));
            json(ctx, obj("code", out.isEmpty() ? "ok" : "need_sync", "messages", out));
        }));
        app.get("/api/conversations/{conversation_id}/messages/notices", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            List<JsonObject> out = new ArrayList<>();
            for (int i = c.messages.size() - 1; i >= 0; i--)
                if (c.messages.get(i).notice) out.add(store.messageDto(c.messages.get(i), me(ctx)));
            json(ctx, obj("messages", out));
        }));
        app.get("/api/conversations/{conversation_id}/messages/{message_id}", locked(ctx -> {
            Store.Message m = messageOf(ctx);
            if (m != null) json(ctx, obj("code", "ok", "message", store.messageDto(m, me(ctx))));
        }));
        app.post("/api/conversations/{conversation_id}/messages/{message_id}/add_reaction", locked(ctx -> react(ctx, true)));
        app.post("/api/conversations/{conversation_id}/messages/{message_id}/remove_reaction", locked(ctx -> react(ctx, false)));
        app.get("/api/v2/conversations/{conversation_id}/messages/{message_id}/reactions", locked(ctx -> {
            Store.Message m = messageOf(ctx);
            if (m == null) return;
            JsonObject out = new JsonObject();
            m.reactions.forEach((emoji, who) -> { if (!who.isEmpty()) out.add(emoji, array(who)); });
            json(ctx, out);
        }));
        app.post("/api/conversations/{conversation_id}/messages/{message_id}/notice", locked(ctx -> notice(ctx, true)));
        app.post("/api/conversations/{conversation_id}/messages/{message_id}/cancel_notice", locked(ctx -> notice(ctx, false)));
        app.delete("/api/conversations/{conversation_id}/messages/{message_id}", locked(ctx -> {
            Store.Message m = messageOf(ctx);
            if (m == null) return;
            if (m.userId != me(ctx)) {
                fail(ctx, 403, "forbidden");
                return;
            }
            m.deletedTime = m.updatedTime = now();
            JsonObject dto = store.messageDto(m, me(ctx));
            json(ctx, obj("code", "ok", "message", dto));
            Store.Conversation c = store.conversations.get(m.conversationId);
            for (long member : c.members)
                realtime.pushToUser(member, "message_deleted", obj("is_notification", false, "message", store.messageDto(m, member)));
            realtime.pushToConversation(c.id, "message_deleted", obj("message", dto));
        }));
        app.post("/api/conversations/{conversation_id}/messages/delete", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            int time = now();
            List<Long> deleted = new ArrayList<>();
            for (JsonElement e : body(ctx).getAsJsonArray("message_ids")) {
                Store.Message m = store.findMessage(c.id, e.getAsLong());
                if (m != null && m.userId == me(ctx)) { m.deletedTime = m.updatedTime = time; deleted.add(m.id); }
            }
            json(ctx, obj("message_ids", deleted, "deleted_time", time));
            for (long member : c.members)
                realtime.pushToUser(member, "messages_deleted", obj("conversation_id", c.id, "deleted_time", time, "message_ids", deleted));
        }));
    }

    Store.Message messageOf(Context ctx) {
        Store.Conversation c = conversationOf(ctx, "conversation_id");
        if (c == null) return null;
        Store.Message m = store.findMessage(c.id, pathId(ctx, "message_id"));
        if (m == null) fail(ctx, 404, "message_not_found");
        return m;
    }

    void react(Context ctx, boolean add) {
        Store.Message m = messageOf(ctx);
        if (m == null) return;
        String emoji = str(body(ctx), "type");
        if (add) m.reactions.computeIfAbsent(emoji, k -> new java.util.LinkedHashSet<>()).add(me(ctx));
        else if (m.reactions.containsKey(emoji)) m.reactions.get(emoji).remove(me(ctx));
        m.updatedTime = now();
        json(ctx, obj("code", "ok", "message", store.messageDto(m, me(ctx))));
        List<JsonObject> counts = new ArrayList<>();
        m.reactions.forEach((e, who) -> { if (!who.isEmpty()) counts.add(obj("emoji", e, "count", who.size())); });
        realtime.pushToConversation(m.conversationId, "message_reaction_counts_updated",
                obj("message_id", m.id, "reaction_counts", counts));
    }

    void notice(Context ctx, boolean on) {
        Store.Conversation c = conversationOf(ctx, "conversation_id");
        if (c == null) return;
        long id = Long.parseLong(ctx.pathParamMap().getOrDefault("message_id", "0"));
        Store.Message m = store.findMessage(c.id, id);
        if (m == null) {
            fail(ctx, 404, "message_not_found");
            return;
        }
        if (on) {
            // a notice is a new message of the registering member that quotes the source message
            Store.Message n = new Store.Message();
            n.id = store.ids.incrementAndGet();
            n.requestId = m.requestId; // the text is the source's cipher text, which the app deciphers with the request id
            n.conversationId = c.id;
            n.userId = me(ctx);
            n.plainText = m.plainText;
            n.cipherText = m.cipherText;
            n.emoticon = m.emoticon;
            n.attachments = m.attachments;
            n.links = m.links;
            n.sourceMessageId = m.id;
            n.notice = true;
            realtime.deliver(c, n);
            m = n;
            json(ctx, obj("code", "ok", "message", store.messageDto(m, me(ctx))));
        } else {
            m.notice = false;
            m.updatedTime = now();
            ctx.status(204);
        }
        realtime.pushToConversation(c.id, "recent_notice", on ? obj("message", store.messageDto(m, me(ctx))) : new JsonObject());
    }

    // ---- voice rooms (the media itself is the connectlive stand-in's) ----

    void voice(Javalin app) {
        app.get("/api/voicechat/list/conversations", locked(ctx -> {
            List<Long> open = new ArrayList<>();
            for (long id : idList(ctx.queryParam("ids")))
                if (!store.voiceChats.getOrDefault(id, Map.of()).isEmpty()) open.add(id);
            json(ctx, obj("conversation_ids", open));
        }));
        app.get("/api/voicechat/{conversation_id}/users", locked(ctx -> {
            if (conversationOf(ctx, "conversation_id") != null) json(ctx, voiceUsers(pathId(ctx, "conversation_id")));
        }));
        app.post("/api/voicechat/join_user", locked(ctx -> {
            JsonObject b = body(ctx);
            long c = b.get("conversation_id").getAsLong();
            Store.Conversation convo = store.conversations.get(c);
            if (convo == null || !convo.members.contains(me(ctx))) {
                fail(ctx, 404, "conversation_not_found");
                return;
            }
            json(ctx, voiceJoin(convo, me(ctx), b.get("mike_status").getAsInt(), str(b, "voice_chat_user_id")));
        }));
        app.post("/api/voicechat/leave_user", locked(ctx -> {
            JsonObject b = body(ctx);
            long c = b.get("conversation_id").getAsLong();
            ctx.status(204);
            voiceLeave(c, str(b, "voice_chat_user_id"));
        }));
        app.post("/api/voicechat/change_mike_status", locked(ctx -> {
            JsonObject b = body(ctx);
            long c = b.get("conversation_id").getAsLong();
            JsonObject user = store.voiceChats.getOrDefault(c, Map.of()).get(str(b, "voice_chat_user_id"));
            ctx.status(204);
            if (user == null) return;
            user.addProperty("mike_status", b.get("mike_status").getAsInt());
            voiceEvent(store.conversations.get(c), null, "voice_chat_mike_status_changed", user);
        }));
        // stands in for another member's phone (from) in the voice chat of its 1:1 conversation with a
        // member (to): it enters the voice room (the app's room id, prod-ID) on connectlive and joins
        // the voice chat with its participant id, or (&action=leave) leaves both
        app.get("/stand-in/voice_chat", locked(ctx -> {
            JsonObject from = store.userByLogin(String.valueOf(ctx.queryParam("from"))), to = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            Store.Conversation convo = null;
            if (from != null && to != null)
                for (Store.Conversation o : store.conversationsOf(from.get("id").getAsLong()))
                    if (o.type.endsWith("dm") && o.members.contains(to.get("id").getAsLong())) convo = o;
            if (convo == null) {
                fail(ctx, 404, "conversation_not_found");
                return;
            }
            long user = from.get("id").getAsLong();
            String roomId = "prod-" + convo.id;
            if ("leave".equals(ctx.queryParam("action"))) {
                for (JsonObject u : new ArrayList<>(store.voiceChats.getOrDefault(convo.id, Map.of()).values()))
                    if (u.get("user_id").getAsLong() == user) {
                        connectLive.leave(roomId, str(u, "voice_chat_user_id"));
                        voiceLeave(convo.id, str(u, "voice_chat_user_id"));
                    }
                json(ctx, voiceUsers(convo.id));
            } else json(ctx, voiceJoin(convo, user, 0, connectLive.enter(roomId, "stand-in-" + user)));
        }));
    }

    JsonObject voiceJoin(Store.Conversation convo, long userId, int mikeStatus, String voiceChatUserId) {
        Map<String, JsonObject> room = store.voiceChats.computeIfAbsent(convo.id, k -> new java.util.LinkedHashMap<>());
        boolean opened = room.isEmpty();
        JsonObject user = obj("user_id", userId, "platform", "android", "mike_status", mikeStatus,
                "voice_chat_user_id", voiceChatUserId);
        room.put(voiceChatUserId, user);
        voiceEvent(convo, opened ? "open" : null, "voice_chat_joined", user);
        return voiceUsers(convo.id);
    }

    void voiceLeave(long c, String voiceChatUserId) {
        JsonObject user = store.voiceChats.getOrDefault(c, new java.util.HashMap<>()).remove(voiceChatUserId);
        if (user == null) return;
        JsonObject left = user.deepCopy();
        left.remove("mike_status");
        left.addProperty("reason", "leave");
        voiceEvent(store.conversations.get(c), store.voiceChats.get(c).isEmpty() ? "close" : null, "voice_chat_left", left);
    }

    JsonObject voiceUsers(long conversationId) {
        return obj("voice_chat_users", new ArrayList<>(store.voiceChats.getOrDefault(conversationId, Map.of()).values()));
    }

    void voiceEvent(Store.Conversation c, String status, String event, JsonObject user) {
        JsonObject payload = user.deepCopy();
        payload.addProperty("conversation_id", c.id);
        for (long member : c.members) {
            if (status != null) realtime.pushToUser(member, "voice_chat_status_changed", obj("conversation_id", c.id, "status", status));
            realtime.pushToUser(member, event, payload);
        }
        realtime.pushToConversation(c.id, "voice_chat_user_count_changed",
                obj("user_count", store.voiceChats.getOrDefault(c.id, Map.of()).size()));
    }

    // ---- suggestions, devices, and the lists this workspace has none of ----

    void others(Javalin app) {
        app.get("/api/v2/suggest/members_with_kwchatbots", locked(ctx -> json(ctx, suggestUsers(ctx))));
        app.get("/api/suggest/conversations", locked(ctx -> {
            String q = ctx.queryParam("q") == null ? "" : ctx.queryParam("q").toLowerCase();
            List<JsonObject> items = new ArrayList<>();
            for (Store.Conversation c : store.conversationsOf(me(ctx))) {
                JsonObject dto = store.conversationDto(c, me(ctx));
                if (str(dto, "display_name").toLowerCase().contains(q))
                    items.add(obj("doc_type", "conversation", "item", obj("id", c.id, "type", c.type, "users_count", c.members.size(),
                            "display_name", str(dto, "display_name"), "display_user_ids", dto.get("display_user_ids"), "status", "activated")));
            }
            json(ctx, obj("keyword", q, "items", items));
        }));
        app.get("/api/v2/suggest/kwchatbots", ctx -> json(ctx, obj("keyword", String.valueOf(ctx.queryParam("q")), "items", List.of())));
        app.get("/api/device/activity", locked(ctx ->
                json(ctx, obj("devices", new ArrayList<>(store.devices.getOrDefault(me(ctx), Map.of()).values())))));
        app.post("/api/device/activity", locked(ctx -> {
            JsonObject b = body(ctx);
            Map<String, JsonObject> mine = store.devices.computeIfAbsent(me(ctx), k -> new java.util.LinkedHashMap<>());
            String uuid = String.valueOf(ctx.header("x-kw-device"));
            store.deviceTokens.put(uuid, String.valueOf(ctx.header("Authorization")).replaceFirst("^Bearer ", ""));
            if (b.has("is_login") && !b.get("is_login").getAsBoolean()) mine.remove(uuid);
            else mine.put(uuid, obj("country", "KR", "id", mine.containsKey(uuid) ? mine.get(uuid).get("id") : store.ids.incrementAndGet(),
                    "ip", ctx.ip(), "last_action_at", now(), "name", str(b, "device_name"),
                    "os_version", str(b, "os_version"), "platform", "android", "uuid", uuid));
            json(ctx, new JsonObject());
        }));
        app.get("/press_release/release_notes", ctx -> json(ctx, obj("data", List.of())));
        app.get("/press_release/notices", ctx -> json(ctx, obj("data", List.of())));
        // the apps tab: each bot's and web shortcut's link is the stand-in's own page for it, under the name localhost
        // (a host of its own: a link to the meeting host, this server's 127.0.0.1, is a meeting room's)
        String apps = base.replace("127.0.0.1", "localhost");
        app.get("/api/bots", locked(ctx -> {
            List<JsonObject> bots = new ArrayList<>();
            for (JsonElement e : store.bots) {
                JsonObject b = e.getAsJsonObject();
                bots.add(obj("id", b.get("id").getAsLong(), "title", str(b, "title"), "description", str(b, "description"),
                        "installed", b.has("installed") && b.get("installed").getAsBoolean(), "link", apps + "/bots/" + b.get("id").getAsLong(),
                        "avatar_url", "", "status", "activated"));
            }
            json(ctx, obj("bots", bots, "categories", store.botCategories));
        }));
        app.get("/api/app_shortcuts", locked(ctx -> {
            List<JsonObject> shortcuts = new ArrayList<>();
            for (JsonElement e : store.appShortcuts) {
                JsonObject a = e.getAsJsonObject();
                shortcuts.add(obj("id", a.get("id").getAsLong(), "name", str(a, "name"), "android_install_url", null, "android_url_scheme", null,
                        "inapp_scheme", null, "web_url", apps + "/app_shortcuts/" + a.get("id").getAsLong(), "types", List.of("web"), "icon_url", ""));
            }
            json(ctx, obj("shortcuts", shortcuts));
        }));
        for (String kind : List.of("bots", "app_shortcuts"))
            app.get("/" + kind + "/{id}", locked(ctx -> {
                for (JsonElement e : kind.equals("bots") ? store.bots : store.appShortcuts) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("id").getAsLong() != pathId(ctx, "id")) continue;
                    String title = kind.equals("bots") ? str(a, "title") : str(a, "name");
                    ctx.html("<!doctype html><html><head><meta name=viewport content='width=device-width'><title>" + title + "</title></head><body><h3>"
                            + title + "</h3><p>" + (a.has("description") ? str(a, "description") : "") + "</p></body></html>");
                    return;
                }
                fail(ctx, 404, "not_found");
            }));
        app.get("/api/friends", locked(ctx -> {
            List<JsonObject> out = new ArrayList<>();
            String type = ctx.queryParam("type");
            store.friends.getOrDefault(me(ctx), Map.of()).forEach((id, status) -> {
                if (type == null || type.equals(status)) out.add(obj("user", store.userDto(id), "friend_status", status));
            });
            json(ctx, obj("friends", out));
        }));
        app.post("/api/friends/add", locked(ctx -> {
            long id = body(ctx).get("user_id").getAsLong();
            if (!store.users.containsKey(id)) fail(ctx, 404, "user_not_found");
            else {
                store.friends.computeIfAbsent(me(ctx), k -> new java.util.LinkedHashMap<>()).put(id, "normal");
                ctx.status(204);
            }
        }));
        app.post("/api/friends/{id}/block", locked(ctx -> {
            store.friends.computeIfAbsent(me(ctx), k -> new java.util.LinkedHashMap<>()).put(pathId(ctx, "id"), "blocking");
            ctx.status(204);
        }));
        app.post("/api/friends/{id}/unblock", locked(ctx -> {
            store.friends.computeIfAbsent(me(ctx), k -> new java.util.LinkedHashMap<>()).put(pathId(ctx, "id"), "normal");
            ctx.status(204);
        }));
        app.delete("/api/friends/{id}", locked(ctx -> {
            store.friends.getOrDefault(me(ctx), new java.util.HashMap<>()).remove(pathId(ctx, "id"));
            ctx.status(204);
        }));
        // a member's calendar: the events starting within `days`, each reminded 10 minutes before (the calendar's setting)
        app.get("/api/proxy/calendar/api/trust/v1/reminders", locked(ctx -> {
            JsonObject user = store.users.get(me(ctx));
            String days = ctx.queryParam("days");
            java.time.OffsetDateTime until = java.time.OffsetDateTime.now(Store.clock()).plusDays(days == null ? 7 : Long.parseLong(days));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : store.events.getOrDefault(me(ctx), List.of()))
                if (java.time.OffsetDateTime.parse(str(e.getAsJsonObject("start"), "date_time")).isBefore(until)) items.add(e);
            json(ctx, obj("_code", 200, "_message", "ok", "reminders", List.of(obj("calendar", obj("summary", str(user, "name"), "uuid", "calendar-" + me(ctx)),
                    "config", List.of(obj("method", "alarm", "minutes", 10)), "items", items, "use", true))));
        }));
        // stands in for another member's calendar: FROM invites TO to SUMMARY, starting in MINUTES, for an hour
        app.get("/stand-in/event", locked(ctx -> {
            JsonObject from = store.userByLogin(String.valueOf(ctx.queryParam("from"))), to = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            if (from == null || to == null) {
                fail(ctx, 404, "user_not_found");
                return;
            }
            java.time.OffsetDateTime start = java.time.OffsetDateTime.now(Store.clock()).withNano(0).plusMinutes(Long.parseLong(String.valueOf(ctx.queryParam("in"))));
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
            long id = store.ids.incrementAndGet();
            JsonObject event = obj("id", "event-" + id, "coll_uuid", null, "status", "confirmed", "summary", String.valueOf(ctx.queryParam("summary")),
                    "organizer", obj("display_name", str(from, "name"), "email", str(from, "email"), "kakaowork_user_id", from.get("id").getAsLong()),
                    "start", obj("date_time", start.format(format), "time_zone", java.time.ZoneId.systemDefault().getId()),
                    "end", obj("date_time", start.plusHours(1).format(format), "time_zone", java.time.ZoneId.systemDefault().getId()),
                    // the event's page on the calendar's web, under the name localhost: a link on the meeting host (127.0.0.1) is a meeting room
                    "event_url", base.replace("127.0.0.1", "localhost") + "/calendar/events/" + id);
            JsonObject push = null;
            for (JsonObject member : List.of(from, to)) {
                long memberId = member.get("id").getAsLong();
                store.events.computeIfAbsent(memberId, k -> new ArrayList<>()).add(event);
                // the members' devices hear that their calendar changed: over the socket, and as a push (FcmInfoPayloadDto)
                JsonObject changed = obj("service", "calendar", "sent_time", now(), "event_name", "calendar_changed",
                        "custom_data", obj("uuid", "calendar-" + memberId));
                realtime.pushToUser(memberId, "info", obj("event", changed, "is_notification", false));
                JsonObject payload = obj("is_notification", false, "receive_user_id", memberId, "zone", "default", "event", changed);
                store.push(memberId, "info", payload);
                push = obj("type", "info", "payload", payload.toString());
            }
            // the event, and the push the invited member's devices get (for a phone with no push token)
            push.add("event", event);
            json(ctx, push);
        }));
        // an event's page on the calendar's web (its event_url): a plain one with its summary, organizer and times
        app.get("/calendar/events/{id}", locked(ctx -> {
            JsonObject found = null;
            for (List<JsonObject> events : store.events.values())
                for (JsonObject e : events) if (str(e, "id").equals("event-" + ctx.pathParam("id"))) found = e;
            if (found == null) {
                ctx.status(404).html("<!doctype html><html><head><title>Not found</title></head><body><p>No such event</p></body></html>");
                return;
            }
            ctx.html("<!doctype html><html><head><meta name=viewport content='width=device-width'><title>" + ConversationApps.escape(str(found, "summary"))
                    + "</title></head><body><h3>" + ConversationApps.escape(str(found, "summary")) + "</h3><p>"
                    + ConversationApps.escape(str(found.getAsJsonObject("organizer"), "display_name"))
                    + "</p><p>" + str(found.getAsJsonObject("start"), "date_time") + " - " + str(found.getAsJsonObject("end"), "date_time") + "</p></body></html>");
        }));
        // the web host's own page, where the sign-up screen (IAMSignUpFragment) starts: the stand-in serves one workspace,
        // so it is made here only when the data file gives it no members yet (its first member becomes its super admin)
        app.get("/", locked(ctx -> ctx.html("<!doctype html><html><head><meta name=viewport content='width=device-width'>"
                + "<title>Sign up</title></head><body><h3>Sign up (stand-in page)</h3>" + (store.users.isEmpty()
                ? "<form method=post action='/signup'><p><input name=name placeholder='Name'></p>"
                + "<p><input name=email placeholder='E-mail'></p><p><input name=password type=password placeholder='Password'></p>"
                + "<p><input name=space_name placeholder='Workspace name'></p><p><button type=submit>Create workspace</button></p></form>"
                : "<p>The stand-in server serves one workspace, and it is already made.</p>") + "</body></html>")));
        app.post("/signup", locked(ctx -> {
            String name = String.valueOf(ctx.formParam("name")).trim(), email = String.valueOf(ctx.formParam("email")).trim();
            String password = String.valueOf(ctx.formParam("password")), spaceName = String.valueOf(ctx.formParam("space_name")).trim();
            if (!store.users.isEmpty() || name.isEmpty() || !email.contains("@") || password.isEmpty() || spaceName.isEmpty()) {
                ctx.status(400).html("<html><body><p>" + (store.users.isEmpty() ? "Name, e-mail, password and workspace name are needed."
                        : "The workspace is already made.") + "</p><a href='/'>Back</a></body></html>");
                return;
            }
            long id = 1, root = 1;
            JsonObject u = obj("id", id, "name", name, "email", email, "password", password, "role_type", "super_admin");
            u.add("department_ids", new com.google.gson.JsonArray());
            u.getAsJsonArray("department_ids").add(root);
            store.users.put(id, u);
            JsonObject department = obj("id", root, "name", spaceName);
            department.add("parent_id", com.google.gson.JsonNull.INSTANCE);
            department.add("leader_ids", new com.google.gson.JsonArray());
            department.getAsJsonArray("leader_ids").add(id);
            store.departments.putIfAbsent(root, department);
            String[] tokens = store.issuePair(id, null);
            ctx.redirect("kakaowork://space/new?user_id=" + id + "&space_id=" + store.spaceId()
                    + "&space_name=" + java.net.URLEncoder.encode(spaceName, java.nio.charset.StandardCharsets.UTF_8)
                    + "&access_token=" + tokens[0] + "&refresh_token=" + tokens[1]);
        }));
        // the new workspace's member names it (the app's InitSpaceUseCase): the workspace and its top department
        app.post("/api/spaces/{space_id}/init", locked(ctx -> {
            String spaceName = str(body(ctx), "name");
            JsonObject u = store.users.get(me(ctx));
            if (pathId(ctx, "space_id") != store.spaceId() || !"super_admin".equals(str(u, "role_type"))) fail(ctx, 403, "forbidden");
            else if (store.space.has("name")) fail(ctx, 400, "already_activated");
            else if (spaceName == null || spaceName.isBlank()) fail(ctx, 400, "invalid_parameter");
            else {
                store.space.addProperty("name", spaceName.trim());
                for (JsonObject d : store.departments.values()) if (!d.has("parent_id") || d.get("parent_id").isJsonNull()) d.addProperty("name", spaceName.trim());
                String token = UUID.randomUUID().toString();
                store.verificationTokens.put(token, str(u, "email").toLowerCase());
                json(ctx, obj("user", store.userDto(me(ctx)), "space", store.spaceDto(), "identity_verification_token", token,
                        "identifications", List.of(identification("email", str(u, "email"), me(ctx)))));
            }
        }));
        // the My tab is a web page of the real service; the stand-in's is a plain one, whose status link opens the app's
        // work status sheet with the status the server holds for the member of the page's device (X-Work-Path)
        app.get("/workweb/mytab/index.html", ctx -> ctx.html("<!doctype html><html><head><meta name=viewport content='width=device-width'>"
                + "<title>My</title></head><body><h3>My (stand-in page)</h3><p>" + str(store.space, "name") + "</p>"
                + "<form method=post action='/workweb/mytab/status'><input type=hidden name=device value='" + ctx.header("X-Work-Path")
                + "'><button>My status</button></form></body></html>"));
        app.post("/workweb/mytab/status", locked(ctx -> {
            String token = store.deviceTokens.get(String.valueOf(ctx.formParam("device")));
            Long user = token == null ? null : store.userOf(token);
            if (user == null) {
                ctx.status(404).html("<p>Not found</p>");
                return;
            }
            JsonObject status = store.workStatuses.getOrDefault(user, obj("user_id", user, "check_in", false));
            StringBuilder link = new StringBuilder("kakaowork://status?user_id=" + user);
            for (String key : new String[]{"check_in", "location", "status", "check_in_expire_time", "status_expire_time"})
                if (status.has(key) && !status.get(key).isJsonNull()) link.append('&').append(key).append('=').append(status.get(key).getAsString());
            ctx.redirect(link.toString());
        }));
    }

    JsonObject suggestUsers(Context ctx) {
        String q = ctx.queryParam("q") == null ? "" : ctx.queryParam("q").toLowerCase();
        int limit = ctx.queryParam("limit") == null ? 20 : Integer.parseInt(ctx.queryParam("limit"));
        List<Long> only = null;
        if (ctx.queryParam("conversation_id") != null && store.conversations.containsKey(Long.parseLong(ctx.queryParam("conversation_id"))))
            only = store.conversations.get(Long.parseLong(ctx.queryParam("conversation_id"))).members;
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : store.users.entrySet()) {
            if (items.size() >= limit || (only != null && !only.contains(e.getKey()))) continue;
            if (!store.found(e.getKey(), q)) continue;
            JsonObject u = store.userDto(e.getKey());
            items.add(obj("doc_type", "user", "item", obj("id", e.getKey(), "space_id", store.spaceOf(e.getKey()), "space_name", str(store.spaceDto(store.spaceOf(e.getKey())), "name"),
                    "image_url", str(u, "avatar_url"), "title", str(u, "name"), "subtitle", str(u, "display_department"), "status", str(u, "status"))));
        }
        return obj("keyword", q, "items", items);
    }

    // ---- conversation files: upload tokens, uploads, copies, the CDN, and the conversation's file lists ----

    void files(Javalin app) {
        // the file API at v2 and, for a workspace whose file_upload_mode is v1, at its first path
        for (String files : new String[]{"/api/v2/file/conversations", "/api/conversations"}) {
            app.post(files + "/{conversation_id}/attachments/upload_tokens", locked(ctx -> {
                Store.Conversation c = conversationOf(ctx, "conversation_id");
                if (c == null) return;
                List<JsonObject> tokens = new ArrayList<>();
                for (JsonElement e : body(ctx).getAsJsonArray("files")) {
                    String token = UUID.randomUUID().toString();
                    store.uploadTokens.put(token, c.id);
                    tokens.add(obj("file_name", str(e.getAsJsonObject(), "file_name"), "can_upload", true, "upload_token", token,
                            "upload_endpoint", base));
                }
                json(ctx, obj("upload_tokens", tokens));
            }));
            app.post(files + "/{conversation_id}/attachments/copy", locked(ctx -> {
                Store.Conversation c = conversationOf(ctx, "conversation_id");
                if (c == null) return;
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : body(ctx).getAsJsonArray("attachments")) {
                    JsonObject copied = copy(e.getAsJsonObject().get("id").getAsLong(), str(e.getAsJsonObject(), "access_key"), c.id);
                    if (copied != null) out.add(copied);
                }
                json(ctx, obj("attachments", out));
            }));
            app.post(files + "/{conversation_id}/attachments/{type}", locked(ctx -> {
                Store.Conversation c = conversationOf(ctx, "conversation_id");
                if (c == null) return;
                String type = ctx.pathParam("type");
                String token = String.valueOf(ctx.formParam("upload_token")).replace("\"", "");
                if (!Long.valueOf(c.id).equals(store.uploadTokens.remove(token)) || ctx.uploadedFiles().isEmpty()) {
                    fail(ctx, 400, "invalid_upload_token");
                    return;
                }
                io.javalin.http.UploadedFile file = ctx.uploadedFiles().get(0);
                Store.Attachment a = new Store.Attachment();
                a.id = store.ids.incrementAndGet();
                a.conversationId = c.id;
                a.type = type.replaceAll("s$", ""); // the path names images, videos, files; a block is one image, video, file
                a.name = java.net.URLDecoder.decode(file.filename(), java.nio.charset.StandardCharsets.UTF_8);
                a.contentType = file.contentType();
                a.bytes = file.content().readAllBytes();
                a.size = a.bytes.length;
                a.accessKey = UUID.randomUUID().toString().replace("-", "");
                String meta = ctx.formParam("meta");
                if (meta != null && !meta.isBlank()) {
                    JsonObject m = JsonParser.parseString(meta).getAsJsonObject();
                    a.width = m.has("width") ? m.get("width").getAsInt() : 0;
                    a.height = m.has("height") ? m.get("height").getAsInt() : 0;
                    a.duration = m.has("duration") ? m.get("duration").getAsInt() : 0;
                    a.rotation = m.has("rotation") ? m.get("rotation").getAsInt() : 0;
                }
                store.attachments.put(a.id, a);
                json(ctx, obj("attachment_meta", attachmentMeta(a)));
            }));
            app.post(files + "/{conversation_id}/attachments/{attachment_id}/copy", locked(ctx -> {
                Store.Conversation c = conversationOf(ctx, "conversation_id");
                if (c == null) return;
                JsonObject copied = copy(pathId(ctx, "attachment_id"), str(body(ctx), "access_key"), c.id);
                if (copied == null) fail(ctx, 404, "attachment_not_found");
                else json(ctx, copied);
            }));
        }
        // an image's thumbnail is asked for beside it (img_s/m/l/xl.jpg, with the member's token) or with its
        // access key and ?convert=resize&w=…: the image scaled down to fit that many pixels, as a JPEG
        app.get("/cdn/attachments/{id}/{name}", locked(ctx -> {
            Store.Attachment a = store.attachments.get(pathId(ctx, "id"));
            java.util.regex.Matcher thumbnail = java.util.regex.Pattern.compile("img_(s|m|l|xl)\\.jpg").matcher(ctx.pathParam("name"));
            String auth = ctx.header("Authorization");
            Long user = auth == null ? null : store.userOf(auth.replaceFirst("^Bearer ", ""));
            Store.Conversation c = a == null ? null : store.conversations.get(a.conversationId);
            if (a == null || !(a.accessKey.equals(ctx.queryParam("access_key")) || thumbnail.matches() && c != null && c.members.contains(user))) {
                fail(ctx, 404, "attachment_not_found");
                return;
            }
            int size = thumbnail.matches() ? Map.of("s", 200, "m", 600, "l", 1200, "xl", 1800).get(thumbnail.group(1))
                    : "resize".equals(ctx.queryParam("convert")) ? Integer.parseInt(ctx.queryParam("w")) : 0;
            java.awt.image.BufferedImage image = size == 0 ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(a.bytes));
            if (image != null) {
                double scale = Math.min(1, (double) size / Math.max(image.getWidth(), image.getHeight()));
                java.awt.image.BufferedImage scaled = new java.awt.image.BufferedImage(Math.max(1, (int) (image.getWidth() * scale)),
                        Math.max(1, (int) (image.getHeight() * scale)), java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = scaled.createGraphics();
                g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
                g.dispose();
                java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(scaled, "jpg", jpeg);
                ctx.contentType("image/jpeg").result(jpeg.toByteArray());
            } else if (size > 0) fail(ctx, 404, "thumbnail_not_found");
            else ctx.contentType(a.contentType == null ? "application/octet-stream" : a.contentType).result(a.bytes);
        }));
        // a document's pages as images: an image is its own page, a text is drawn on pages of 40 lines;
        // the stand-in converts no other documents, so their preview reports it failed
        app.get("/api/conversations/{conversation_id}/attachments/{attachment_id}/preview", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            Store.Attachment a = store.attachments.get(pathId(ctx, "attachment_id"));
            if (a == null || a.conversationId != c.id || !a.accessKey.equals(ctx.queryParam("access_key"))) {
                fail(ctx, 404, "attachment_not_found");
                return;
            }
            List<String> pages = new ArrayList<>();
            String original = str(attachmentMeta(a), "original");
            if (a.contentType != null && a.contentType.startsWith("image/")) pages.add(original);
            else if (a.contentType != null && a.contentType.startsWith("text/"))
                for (int page = 0; page < textPages(a).size(); page++)
                    pages.add(base + "/cdn/attachments/" + a.id + "/pages/" + page + ".png?access_key=" + a.accessKey);
            if (pages.isEmpty()) {
                json(ctx, obj("attachment_id", a.id, "status", "fail", "urls", List.of(), "total_count", 0, "expire_time", 0));
                return;
            }
            int from = ctx.queryParam("cursor") == null ? 0 : Math.min(pages.size(), Integer.parseInt(ctx.queryParam("cursor")));
            int to = ctx.queryParam("limit") == null ? pages.size() : Math.min(pages.size(), from + Integer.parseInt(ctx.queryParam("limit")));
            json(ctx, obj("attachment_id", a.id, "status", "done", "urls", pages.subList(from, to), "total_count", pages.size(),
                    "expire_time", now() + 3600, "cursor", to < pages.size() ? String.valueOf(to) : null));
        }));
        app.get("/cdn/attachments/{id}/pages/{page}", locked(ctx -> {
            Store.Attachment a = store.attachments.get(pathId(ctx, "id"));
            int page = Integer.parseInt(ctx.pathParam("page").replaceFirst("\\.png$", ""));
            List<List<String>> pages = a == null ? List.of() : textPages(a);
            if (a == null || !a.accessKey.equals(ctx.queryParam("access_key")) || page >= pages.size()) {
                fail(ctx, 404, "attachment_not_found");
                return;
            }
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(840, 1188, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(java.awt.Color.BLACK);
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 20));
            int y = 60;
            for (String line : pages.get(page)) {
                g.drawString(line, 48, y);
                y += 27;
            }
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            ctx.contentType("image/png").result(png.toByteArray());
        }));
        app.get("/api/conversations/{conversation_id}/files", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            List<JsonObject> files = new ArrayList<>();
            for (Store.Message m : c.messages)
                for (JsonObject b : nonNull(store.blocks(m)))
                    if (str(b, "type").equals("file")) files.add(0, obj("id", b.get("id"), "user_id", m.userId, "message_id", m.id,
                            "inserted_time", m.sentTime, "size", b.get("file_size"), "name", str(b, "file_name"), "url", str(b, "file_url"),
                            "message_request_id", m.requestId, "secret_version", m.cipherText != null ? 1 : 0));
            json(ctx, obj("files", files));
        }));
        app.get("/api/conversations/{conversation_id}/media", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            List<JsonObject> media = new ArrayList<>();
            for (Store.Message m : c.messages) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject b : nonNull(store.blocks(m)))
                    if (!str(b, "type").equals("file")) items.add(obj("id", b.get("id"), "height", b.get("height"), "width", b.get("width"),
                            "original", str(b, "file_url"), "size", b.get("file_size"), "name", str(b, "file_name"), "type", str(b, "type"),
                            "secret_version", m.cipherText != null ? 1 : 0));
                if (!items.isEmpty()) media.add(0, obj("user_id", m.userId, "message_id", m.id, "inserted_time", m.sentTime,
                        "is_bundled", items.size() > 1, "items", items, "message_request_id", m.requestId));
            }
            json(ctx, obj("media", media));
        }));
    }

    /** A text file's lines, wrapped at 64 characters, 40 to a page. */
    static List<List<String>> textPages(Store.Attachment a) {
        List<String> lines = new ArrayList<>();
        for (String line : new String(a.bytes, java.nio.charset.StandardCharsets.UTF_8).split("\\r?\\n", -1))
            for (int at = 0; at == 0 || at < line.length(); at += 64) lines.add(line.substring(at, Math.min(line.length(), at + 64)));
        List<List<String>> pages = new ArrayList<>();
        for (int at = 0; at < lines.size(); at += 40) pages.add(lines.subList(at, Math.min(lines.size(), at + 40)));
        return pages;
    }

    static List<JsonObject> nonNull(List<JsonObject> list) {
        return list == null ? List.of() : list;
    }

    JsonObject attachmentMeta(Store.Attachment a) {
        return obj("id", a.id, "original", base + "/cdn/attachments/" + a.id + "/"
                        + java.net.URLEncoder.encode(a.name, java.nio.charset.StandardCharsets.UTF_8) + "?access_key=" + a.accessKey,
                "access_key", a.accessKey, "size", a.size, "width", a.width, "height", a.height, "duration", a.duration,
                "rotation", a.rotation);
    }

    /** A copy of an attachment the caller can read (its access key), into another conversation. */
    JsonObject copy(long attachmentId, String accessKey, long conversationId) {
        Store.Attachment source = store.attachments.get(attachmentId);
        if (source == null || !source.accessKey.equals(accessKey)) return null;
        Store.Attachment a = new Store.Attachment();
        a.id = store.ids.incrementAndGet();
        a.conversationId = conversationId;
        a.type = source.type;
        a.name = source.name;
        a.contentType = source.contentType;
        a.bytes = source.bytes;
        a.size = source.size;
        a.width = source.width;
        a.height = source.height;
        a.duration = source.duration;
        a.rotation = source.rotation;
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        store.attachments.put(a.id, a);
        return obj("attachment_meta", attachmentMeta(a));
    }

    // ---- profiles, work status, links, hand-over ----

    void profiles(Javalin app) {
        app.get("/api/users/{id}/profile_editable", locked(ctx -> {
            boolean mine = pathId(ctx, "id") == me(ctx);
            json(ctx, obj("profile_editable", obj("name", mine, "nickname", mine, "avatar", mine, "birthday", mine, "tel", mine, "ipt", mine, "mobile", mine, "email", mine)));
        }));
        app.post("/api/v2/file/users/{user_id}/avatar", locked(ctx -> {
            if (pathId(ctx, "user_id") != me(ctx) || ctx.uploadedFiles().isEmpty()) {
                fail(ctx, 403, "forbidden");
                return;
            }
            String url = avatar(ctx.uploadedFiles().get(0));
            store.users.get(me(ctx)).addProperty("avatar_url", url);
            json(ctx, obj("avatar_url", url));
        }));
        app.post("/api/work_statuses/my", locked(ctx -> {
            // the request names only the fields it changes (WorkStatusRequest's nulls stay out); the others are kept
            JsonObject status = store.workStatuses.getOrDefault(me(ctx), obj("user_id", me(ctx), "check_in", false)).deepCopy();
            body(ctx).entrySet().forEach(field -> status.add(field.getKey(), field.getValue()));
            store.workStatuses.put(me(ctx), status);
            json(ctx, obj("success", true));
            for (Realtime.Session s : realtime.sessions.values())
                if (s.subscribedUsers.contains(me(ctx)))
                    Realtime.send(s, "user:" + s.userId, "user_status_changed", obj("changed", List.of(status)), null, null);
        }));
        app.get("/api/work_statuses", locked(ctx -> {
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (long id : idList(ctx.queryParam("user_ids")))
                if (store.users.containsKey(id)) out.add(store.workStatuses.getOrDefault(id, obj("user_id", id, "check_in", false)));
            json(ctx, out);
        }));
        for (String kind : new String[]{"link", "permanent_link"}) {
            app.post("/api/users/{user_id}/profile/" + kind, locked(ctx -> json(ctx, link(store.profileLinks, me(ctx), "profile", kind.equals("link")))));
            app.delete("/api/users/{user_id}/profile/" + kind, locked(ctx -> {
                store.profileLinks.remove(me(ctx));
                ctx.status(204);
            }));
        }
        app.post("/api/user_invitation_links/my", locked(ctx -> json(ctx, obj("user_invitation_link", link(store.invitationLinks, me(ctx), "invite", true)))));
        app.get("/api/user_invitation_links/my", locked(ctx -> {
            JsonObject l = store.invitationLinks.get(me(ctx));
            if (l == null) fail(ctx, 404, "not_found");
            else json(ctx, obj("user_invitation_link", l));
        }));
        app.delete("/api/user_invitation_links/my", locked(ctx -> {
            store.invitationLinks.remove(me(ctx));
            ctx.status(204);
        }));
        // a profile link's QR code as a PNG; size is s, m or l
        app.get("/api/qr_code", ctx -> {
            int px = switch (String.valueOf(ctx.queryParam("size"))) { case "s" -> 150; case "m" -> 300; default -> 500; };
            com.google.zxing.common.BitMatrix bits = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(String.valueOf(ctx.queryParam("url")), com.google.zxing.BarcodeFormat.QR_CODE, px, px);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(px, px, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < px; x++) for (int y = 0; y < px; y++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            ctx.contentType("image/png").result(out.toByteArray());
        });
        app.post("/api/auth_handover/issue", locked(ctx -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            store.handoverCodes.put(code, me(ctx));
            json(ctx, obj("code", code, "authorize_url", str(body(ctx), "domain") + "?code=" + code));
        }));
    }

    JsonObject link(Map<Long, JsonObject> links, long user, String kind, boolean expires) {
        String code = UUID.randomUUID().toString().substring(0, 8);
        JsonObject l = obj("id", (int) store.ids.incrementAndGet(), "url", base + "/" + kind + "/" + code, "invitation_code", code,
                "expired_time", expires ? now() + 7 * 24 * 3600 : 0);
        links.put(user, l);
        return l;
    }

    // ---- search: members, conversations, messages (by their plain text) and files ----

    void search(Javalin app) {
        app.get("/api/search", locked(ctx -> {
            String q = String.valueOf(ctx.queryParam("q"));
            remember(me(ctx), q);
            List<JsonObject> collections = new ArrayList<>();
            for (String scope : new String[]{"members", "conversations", "messages", "attachments"})
                collections.add(collection(me(ctx), scope, q, List.of(), List.of(), null));
            json(ctx, obj("collections", collections));
        }));
        app.get("/api/search/recent_keywords", locked(ctx ->
                json(ctx, obj("keywords", store.recentKeywords.getOrDefault(me(ctx), List.of())))));
        app.delete("/api/search/recent_keywords", locked(ctx -> {
            List<String> gone = new ArrayList<>();
            body(ctx).getAsJsonArray("keywords").forEach(k -> gone.add(k.getAsString()));
            store.recentKeywords.getOrDefault(me(ctx), new ArrayList<>()).removeAll(gone);
            ctx.status(204);
        }));
        app.get("/api/search/{scope}", locked(ctx -> {
            String q = String.valueOf(ctx.queryParam("q"));
            remember(me(ctx), q);
            json(ctx, collection(me(ctx), ctx.pathParam("scope"), q, idList(ctx.queryParam("user_ids")),
                    idList(ctx.queryParam("conversation_ids")), ctx.queryParam("group_counts")));
        }));
        app.get("/api/suggest", locked(ctx -> {
            JsonObject users = suggestUsers(ctx);
            List<JsonObject> conversations = new ArrayList<>();
            for (Store.Conversation c : store.conversationsOf(me(ctx))) {
                JsonObject dto = store.conversationDto(c, me(ctx));
                if (str(dto, "display_name").toLowerCase().contains(users.get("keyword").getAsString()))
                    conversations.add(obj("doc_type", "conversation", "item", obj("id", c.id, "type", c.type, "avatar_url", c.avatarUrl,
                            "users_count", c.members.size(), "display_name", str(dto, "display_name"),
                            "display_user_ids", dto.get("display_user_ids"), "status", "activated")));
            }
            json(ctx, obj("keyword", users.get("keyword"), "collections", List.of(obj("name", "members", "items", users.get("items")),
                    obj("name", "conversations", "items", conversations))));
        }));
    }

    void remember(long me, String q) {
        if (q.isBlank() || q.equals("null")) return;
        List<String> keywords = store.recentKeywords.computeIfAbsent(me, k -> new ArrayList<>());
        keywords.remove(q);
        keywords.add(0, q);
    }

    JsonObject collection(long me, String scope, String q, List<Long> users, List<Long> conversations, String groupCounts) {
        String needle = q.toLowerCase();
        List<JsonObject> items = new ArrayList<>();
        Map<Long, Integer> byUser = new java.util.LinkedHashMap<>(), byConversation = new java.util.LinkedHashMap<>();
        if (scope.equals("members")) {
            store.users.forEach((id, u) -> {
                if (!store.found(id, needle)) return;
                JsonObject dto = store.userDto(id);
                items.add(obj("doc_type", "user", "item", obj("id", id, "space_id", store.spaceOf(id), "image_url", str(dto, "avatar_url"),
                        "title", str(dto, "name"), "subtitle", str(dto, "display_department"), "status", str(dto, "status"), "sub_orgs_count", 0)));
            });
        }
        for (Store.Conversation c : store.conversationsOf(me)) {
            if (!conversations.isEmpty() && !conversations.contains(c.id)) continue;
            JsonObject dto = store.conversationDto(c, me);
            if (scope.equals("conversations") && str(dto, "display_name").toLowerCase().contains(needle))
                items.add(obj("doc_type", "conversation", "item", obj("id", c.id, "type", c.type, "avatar_url", c.avatarUrl,
                        "users_count", c.members.size(), "display_name", str(dto, "display_name"), "display_user_ids", dto.get("display_user_ids"),
                        "message_preview", dto.get("message_preview"), "space_conversation_secret", c.spaceSecret,
                        "user_conversation_secret", c.userSecrets.get(me), "status", "activated")));
            for (Store.Message m : c.messages) {
                if (m.deletedTime != null || (!users.isEmpty() && !users.contains(m.userId))) continue;
                if (scope.equals("messages") && m.plainText != null && m.plainText.toLowerCase().contains(needle)) {
                    items.add(0, obj("doc_type", "message", "item", obj("id", m.id, "conversation_id", c.id,
                            "conversation_display_name", str(dto, "display_name"), "inserted_time", m.sentTime, "text", m.plainText,
                            "type", m.type, "user_id", m.userId, "user_display_name", str(store.users.get(m.userId), "name"),
                            "conversation_type", c.type, "request_id", m.requestId, "secret_version", 0)));
                    byUser.merge(m.userId, 1, Integer::sum);
                    byConversation.merge(c.id, 1, Integer::sum);
                }
                if (scope.equals("attachments")) for (JsonObject b : nonNull(store.blocks(m))) {
                    if (!str(b, "file_name").toLowerCase().contains(needle)) continue;
                    items.add(0, obj("doc_type", "attachment", "item", obj("id", b.get("id"), "name", str(b, "file_name"),
                            "mime_type", String.valueOf(store.attachments.get(b.get("id").getAsLong()).contentType), "type", str(b, "type"),
                            "size", b.get("file_size"), "message_id", m.id, "conversation_id", c.id,
                            "conversation_display_name", str(dto, "display_name"), "user_id", m.userId,
                            "user_display_name", str(store.users.get(m.userId), "name"), "inserted_time", m.sentTime)));
                    byUser.merge(m.userId, 1, Integer::sum);
                    byConversation.merge(c.id, 1, Integer::sum);
                }
            }
        }
        List<JsonObject> groups = new ArrayList<>();
        if (groupCounts != null && groupCounts.startsWith("user_id")) {
            List<JsonObject> counts = new ArrayList<>();
            byUser.forEach((id, n) -> {
                JsonObject u = store.userDto(id);
                counts.add(obj("user", obj("id", id, "name", str(u, "name"), "nickname", str(u, "nickname"),
                        "display_name", str(u, "display_name"), "avatar_url", str(u, "avatar_url"), "status", str(u, "status"))));
            });
            groups.add(obj("field", "user_id", "counts", counts));
        }
        if (groupCounts != null && groupCounts.startsWith("conversation_id")) {
            List<JsonObject> counts = new ArrayList<>();
            byConversation.forEach((id, n) -> {
                JsonObject dto = store.conversationDto(store.conversations.get(id), me);
                counts.add(obj("conversation", obj("id", id, "type", str(dto, "type"), "display_name", str(dto, "display_name"),
                        "display_user_id", dto.getAsJsonArray("display_user_ids").get(0), "users_count", dto.get("users_count"),
                        "status", "activated")));
            });
            groups.add(obj("field", "conversation_id", "counts", counts));
        }
        return obj("collection_type", scope, "count", items.size(), "keyword", q, "items", items,
                "highlights", List.of(obj("hint", scope.equals("messages") ? "text" : "title", "keywords", List.of(q))), "group_counts", groups);
    }

    // ---- a conversation's recent contents, links, surrounding media; members' leftovers ----

    void conversationExtras(Javalin app) {
        app.get("/api/conversations/{conversation_id}/recent_contents", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            boolean withVideo = Boolean.parseBoolean(ctx.queryParam("include_video"));
            List<JsonObject> media = new ArrayList<>(), files = new ArrayList<>();
            for (int i = c.messages.size() - 1; i >= 0; i--) {
                Store.Message m = c.messages.get(i);
                List<JsonObject> blocks = nonNull(store.blocks(m));
                for (JsonObject b : blocks) {
                    String type = str(b, "type");
                    if (type.equals("file") && files.size() < 10)
                        files.add(obj("id", b.get("id"), "name", str(b, "file_name"), "message_id", m.id, "size", b.get("file_size"),
                                "url", str(b, "file_url"), "secret_version", m.cipherText != null ? 1 : 0, "message_request_id", m.requestId,
                                "inserted_time", m.sentTime));
                    else if ((type.equals("image") || (withVideo && type.equals("video"))) && media.size() < 10)
                        media.add(obj("id", b.get("id"), "name", str(b, "file_name"), "message_id", m.id, "url", str(b, "file_url"),
                                "is_bundled", blocks.size() > 1, "type", type, "secret_version", m.cipherText != null ? 1 : 0,
                                "message_request_id", m.requestId, "duration", b.get("duration"), "rotation", b.get("rotation"),
                                "inserted_time", m.sentTime));
                }
            }
            json(ctx, obj("recent_contents", obj("media", media, "files", files)));
        }));
        app.get("/api/v2/conversations/{conversation_id}/collections/links", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            int limit = Integer.parseInt(String.valueOf(ctx.queryParamMap().getOrDefault("limit", List.of("30")).get(0)));
            long below = ctx.queryParam("id_lt") == null ? Long.MAX_VALUE : Long.parseLong(ctx.queryParam("id_lt"));
            List<JsonObject> links = new ArrayList<>();
            for (int i = c.messages.size() - 1; i >= 0 && links.size() < limit; i--) {
                Store.Message m = c.messages.get(i);
                // a message that names no links of its own has those of its text, when the server can read it
                List<String> named = m.links != null || m.plainText == null ? m.links : urls(m.plainText);
                if (named == null || m.deletedTime != null || m.id >= below) continue;
                for (String link : named) links.add(obj("id", m.id, "conversation_id", c.id, "message_id", m.id,
                        "message_request_id", m.requestId, "secret_version", m.cipherText != null ? 1 : 0, "inserted_time", m.sentTime, "link", link));
            }
            json(ctx, obj("links", links));
        }));
        app.get("/api/conversations/{conversation_id}/surrounding_media", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "conversation_id");
            if (c == null) return;
            long around = Long.parseLong(ctx.queryParam("message_id"));
            int offset = Math.abs(Integer.parseInt(String.valueOf(ctx.queryParam("offset"))));
            List<JsonObject> all = new ArrayList<>();
            int at = 0;
            for (Store.Message m : c.messages) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject b : nonNull(store.blocks(m)))
                    if (!str(b, "type").equals("file")) items.add(obj("id", b.get("id"), "height", b.get("height"), "width", b.get("width"),
                            "original", str(b, "file_url"), "size", b.get("file_size"), "name", str(b, "file_name"), "type", str(b, "type")));
                if (items.isEmpty()) continue;
                if (m.id <= around) at = all.size();
                all.add(obj("user_id", m.userId, "message_id", m.id, "inserted_time", m.sentTime,
                        "is_bundled", items.size() > 1, "items", items, "message_request_id", m.requestId));
            }
            List<JsonObject> media = all.subList(Math.max(0, at - offset), Math.min(all.size(), at + offset + 1));
            json(ctx, obj("media", media));
        }));
        app.get("/api/conversations/{id}/kwchatbot_user_ids", locked(ctx -> {
            if (conversationOf(ctx, "id") != null) json(ctx, obj("user_ids", List.of()));
        }));
        app.post("/api/conversations/{id}/kick_all", locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null) return;
            if (c.hostUserId != me(ctx)) {
                fail(ctx, 403, "forbidden");
                return;
            }
            List<Long> others = new ArrayList<>(c.members);
            others.remove(me(ctx));
            removeMembers(c, others);
            ctx.status(204);
        }));
        for (String path : new String[]{"/api/v2/file/conversations/{id}/avatar", "/api/conversations/{id}/avatar"})
        app.post(path, locked(ctx -> {
            Store.Conversation c = conversationOf(ctx, "id");
            if (c == null || ctx.uploadedFiles().isEmpty()) {
                if (c != null) fail(ctx, 400, "no_file");
                return;
            }
            c.avatarUrl = avatar(ctx.uploadedFiles().get(0));
            c.updatedTime = now();
            // the v1 path answers with the conversation, v2 with the new avatar's URL
            json(ctx, path.startsWith("/api/v2") ? obj("avatar_url", c.avatarUrl) : conversationResp(c, me(ctx)));
            announce(c, store.feed(c, me(ctx), "conversation_avatar_changed", List.of()));
        }));
        app.post("/api/expire_tokens_by_device", locked(ctx -> {
            List<Long> ids = new ArrayList<>();
            body(ctx).getAsJsonArray("device_ids").forEach(e -> ids.add(e.getAsLong()));
            store.devices.getOrDefault(me(ctx), new java.util.HashMap<>()).values().removeIf(d -> {
                if (!ids.contains(d.get("id").getAsLong())) return false;
                // the device's token stops working and its open sockets hear why
                String token = store.deviceTokens.remove(str(d, "uuid"));
                if (token != null) for (String revoked : store.revoke(token)) realtime.disconnect(revoked, "expired_by_other_device");
                return true;
            });
            json(ctx, new JsonObject());
        }));
        app.post("/api/sso/generate_entry_url", locked(ctx -> json(ctx, obj("entry_url", String.valueOf(str(body(ctx), "target_url"))))));
        // a link on this machine (a page the stand-in serves, or another local server) is fetched and read as a scrapper
        // reads a page; links outside it cannot be fetched here, answered with the app's code for a link it must not scrap
        app.post("/api/v1/scrap", ctx -> {
            String url = String.valueOf(str(body(ctx), "url"));
            java.net.URI uri = local(url);
            if (uri == null) {
                System.out.println("not scrapped (not on this machine): " + url);
                fail(ctx, 400, "40001000");
                return;
            }
            java.net.http.HttpResponse<String> page = java.net.http.HttpClient.newBuilder().followRedirects(java.net.http.HttpClient.Redirect.NORMAL)
                    .connectTimeout(java.time.Duration.ofSeconds(5)).build()
                    .send(java.net.http.HttpRequest.newBuilder(uri).timeout(java.time.Duration.ofSeconds(5)).build(),
                            java.net.http.HttpResponse.BodyHandlers.ofString());
            if (page.statusCode() >= 400) {
                fail(ctx, 404, "not_found");
                return;
            }
            String html = page.body(), image = pageMeta(html, "og:image");
            String title = pageMeta(html, "og:title"), description = pageMeta(html, "og:description");
            java.util.regex.Matcher titleTag = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
            if (title.isEmpty() && titleTag.find()) title = titleTag.group(1).trim();
            if (description.isEmpty()) description = pageMeta(html, "description");
            json(ctx, obj("requested_url", url, "image", image.isEmpty() ? "" : uri.resolve(image).toString(), "title", title,
                    "description", description, "host", uri.getHost(), "suspected", 0));
        });
        // a link's web meta: the stand-in offers no single sign-on, so a page opens at its own address, the way its link asks
        app.get("/api/v1/url/meta", ctx -> {
            String url = ctx.queryParam("url");
            if (url == null || url.isBlank()) {
                fail(ctx, 400, "invalid_parameter");
                return;
            }
            json(ctx, obj("sso_meta", obj("is_available", false), "handover_meta", obj("code", null, "authorize_url", url),
                    "view_type_meta", obj("viewer_type", "", "display_title", true, "display_url", true)));
        });
    }

    /** The web addresses in a text. */
    static List<String> urls(String text) {
        List<String> out = new ArrayList<>();
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("https?://[^\\s<>\"]+").matcher(text);
        while (url.find()) out.add(url.group());
        return out;
    }

    /** The link's address when it is an http(s) page on this machine; else null. */
    static java.net.URI local(String url) {
        try {
            java.net.URI uri = new java.net.URI(url);
            boolean web = "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
            return web && uri.getHost() != null && java.net.InetAddress.getByName(uri.getHost()).isLoopbackAddress() ? uri : null;
        } catch (java.net.URISyntaxException | java.io.IOException e) {
            return null;
        }
    }

    /** The content of a page's <meta property|name=NAME content=…>, or "". */
    static String pageMeta(String html, String name) {
        java.util.regex.Matcher tag = java.util.regex.Pattern.compile("(?is)<meta\\s[^>]*>").matcher(html);
        while (tag.find()) {
            String t = tag.group();
            if (!t.matches("(?is).*\\b(property|name)\\s*=\\s*[\"']?" + java.util.regex.Pattern.quote(name) + "[\"'\\s/>].*")) continue;
            java.util.regex.Matcher content = java.util.regex.Pattern.compile("(?is)\\bcontent\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(t);
            if (content.find()) return (content.group(2) != null ? content.group(2) : content.group(3) != null ? content.group(3) : content.group(4)).trim();
        }
        return "";
    }

    /** Keeps an uploaded avatar image and gives its URL. */
    String avatar(io.javalin.http.UploadedFile file) throws java.io.IOException {
        Store.Attachment a = new Store.Attachment();
        a.id = store.ids.incrementAndGet();
        a.type = "image";
        a.name = "avatar";
        a.contentType = file.contentType();
        a.bytes = file.content().readAllBytes();
        a.size = a.bytes.length;
        a.accessKey = "avatar";
        store.attachments.put(a.id, a);
        return base + "/cdn/attachments/" + a.id + "/avatar?access_key=avatar";
    }
}

package standin;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonObject;
import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.Handler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The video meeting host (the meeting URL): meeting tokens from hand-over codes, the lobby,
 * participants, hands, emoji, screen share, title, password and the waiting room. The media
 * servers it names (connectlive, flashsync) are MediaServers.
 */
final class Meeting {
    static final long TOKEN_LIFETIME_MILLIS = 3_600_000L;
    /** how many may be in a meeting of this workspace's plan (the lobby's capaMaxParticipants; -1 would be no limit) */
    static final int MAX_PARTICIPANTS = 50;
    /** the meetings' time limit (the lobby's capaTimeLimit): -1, none; a meeting ends a day after it starts */
    static final int TIME_LIMIT = -1;

    static final class Room {
        String id, title, password;
        long hostUserId, createdAt, startedAt;
        final Map<String, JsonObject> participants = new LinkedHashMap<>();
        final Map<String, JsonObject> waitings = new LinkedHashMap<>();

        long expiredAt() {
            return (startedAt == 0 ? Store.clock().millis() : startedAt) + 24 * 3_600_000L;
        }
    }

    /** meeting access token -> [meeting id, participant uuid, user id] */
    final Map<String, String[]> tokens = new HashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
    final StandInServer server;
    final Store store;

    Meeting(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static String sha256Hex(String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    String issue(String meetingId, String uuid, long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{meetingId, uuid, String.valueOf(userId)});
        return token;
    }

    JsonObject result() {
        return obj("ok", true);
    }

    /** The caller's [meeting id, uuid, user id] from its bearer token, checked against the path's meeting. */
    String[] caller(Context ctx) {
        String[] t = tokens.get(String.valueOf(ctx.header("Authorization")).replaceFirst("^Bearer ", ""));
        String meetingId = ctx.pathParamMap().getOrDefault("meeting-id", ctx.pathParamMap().get("meeting_id"));
        if (t == null || (meetingId != null && !meetingId.equals(t[0]))) {
            StandInServer.fail(ctx, 401, "invalid_meeting_token");
            return null;
        }
        return t;
    }

    /** A handler for a caller with a valid token, under the store's lock. */
    Handler call(java.util.function.BiConsumer<Context, String[]> h) {
        return server.locked(ctx -> {
            String[] t = caller(ctx);
            if (t != null) h.accept(ctx, t);
        });
    }

    JsonObject user(long userId) {
        JsonObject u = store.userDto(userId);
        return obj("avatarUrl", str(u, "avatar_url"), "dnrName", str(u, "name"), "organization", str(u, "display_department"),
                "spaceId", store.spaceId(), "displayName", str(u, "name"), "nickname", str(u, "nickname") == null ? "" : str(u, "nickname"),
                "privacyScope", "ALL");
    }

    JsonObject tokenResponse(String[] t) {
        JsonObject u = store.userDto(Long.parseLong(t[2]));
        String base = server.base;
        return obj("meeting_access_token", issue(t[0], t[1], Long.parseLong(t[2])), "meeting_access_token_expires", TOKEN_LIFETIME_MILLIS,
                "meeting_id", t[0], "uuid", t[1],
                "user", obj("id", u.get("id"), "space_id", store.spaceId(), "display_name", str(u, "name"), "avatar_url", str(u, "avatar_url"),
                        "display_department", str(u, "display_department"), "display_responsibility", str(u, "display_responsibility")),
                "space", obj("id", store.spaceId(), "name", str(store.space, "name")),
                "resources", obj("kakao_work_api_url", base, "icl_provisioning_url", base + "/connectlive/api/rpc",
                        "icl_service_id", "stand-in", "vsc_api_url", base + "/flashsync", "aos_version", "1.0.0",
                        "approval_permission", "all", "screen_share_permission", "all",
                        "required_password", rooms.get(t[0]).password == null ? "N" : "Y"));
    }

    void routes(Javalin app) {
        String m = "/api/v1/meeting/{meeting-id}";
        app.post("/api/v1.2/auth/access_token", server.locked(ctx -> {
            JsonObject b = body(ctx);
            Long user = store.handoverCodes.remove(str(b, "handover_code"));
            if (user == null) {
                StandInServer.fail(ctx, 401, "invalid_handover_code");
                return;
            }
            String meetingId = str(b, "meeting_id");
            if (meetingId == null || !rooms.containsKey(meetingId)) {
                Room r = new Room();
                r.id = meetingId != null ? meetingId : UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                r.title = str(store.users.get(user), "name") + "'s meeting";
                r.hostUserId = user;
                r.createdAt = Store.clock().millis();
                rooms.put(r.id, r);
                meetingId = r.id;
            }
            json(ctx, tokenResponse(new String[]{meetingId, UUID.randomUUID().toString(), String.valueOf(user)}));
        }));
        app.post("/api/v1.1/auth/refresh_token", server.locked(ctx -> {
            String[] t = tokens.remove(str(body(ctx), "meeting_access_token"));
            if (t == null) StandInServer.fail(ctx, 401, "invalid_meeting_token");
            else json(ctx, obj("meeting_access_token", issue(t[0], t[1], Long.parseLong(t[2])),
                    "meeting_access_token_expires", TOKEN_LIFETIME_MILLIS));
        }));
        app.get("/api/v1/meeting/time", ctx -> json(ctx, obj("time", Store.clock().millis())));
        app.post("/api/v1/intake", ctx -> json(ctx, result()));
        app.get(m + "/lobby", call((ctx, t) -> {
            Room r = rooms.get(t[0]);
            json(ctx, obj("title", r.title, "spaceId", store.spaceId(), "uid", r.hostUserId, "createdBy", str(store.users.get(r.hostUserId), "name"),
                    "createdAt", r.createdAt, "startedAt", r.startedAt, "expiredAt", r.expiredAt(),
                    "capaTimeLimit", TIME_LIMIT, "capaMaxParticipants", MAX_PARTICIPANTS, "capaShare", true, "ableToApproval", r.hostUserId == Long.parseLong(t[2]),
                    "hasPassword", r.password != null, "countOfParticipants", r.participants.size()));
        }));
        app.post(m + "/participants", call((ctx, t) -> {
            Room r = rooms.get(t[0]);
            JsonObject b = body(ctx);
            if (r.participants.size() >= MAX_PARTICIPANTS && !r.participants.containsKey(t[1])) {
                StandInServer.fail(ctx, 403, "meeting_full");
                return;
            }
            if (r.startedAt == 0) {
                r.startedAt = Store.clock().millis();
                meta(r);
            }
            JsonObject p = user(Long.parseLong(t[2]));
            p.addProperty("uid", Long.parseLong(t[2]));
            p.addProperty("pid", str(b, "pid"));
            p.add("audio", b.get("audio"));
            p.add("video", b.get("video"));
            r.participants.put(t[1], p);
            server.flashSync.write(participantPath(t[0], t[1]), obj("pid", str(b, "pid"), "uid", Long.parseLong(t[2]), "spaceId", store.spaceId(),
                    "audio", b.get("audio"), "video", b.get("video")));
            json(ctx, obj("ok", true, "meeting_access_token", issue(t[0], t[1], Long.parseLong(t[2])),
                    "meeting_access_token_expires", TOKEN_LIFETIME_MILLIS));
        }));
        app.post(m + "/participants/{uuid}", call((ctx, t) -> {
            JsonObject p = rooms.get(t[0]).participants.get(ctx.pathParam("uuid"));
            if (p == null) {
                StandInServer.fail(ctx, 404, "participant_not_found");
                return;
            }
            JsonObject b = body(ctx);
            b.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            server.flashSync.write(participantPath(t[0], ctx.pathParam("uuid")), b);
            json(ctx, obj("ok", true));
        }));
        app.get(m + "/users", call((ctx, t) -> {
            JsonObject users = new JsonObject();
            rooms.get(t[0]).participants.forEach(users::add);
            json(ctx, obj("users", users));
        }));
        app.get(m + "/users/{uuid}", call((ctx, t) -> {
            // a participant, else anyone holding a token of this meeting (the waiting room's users)
            JsonObject p = rooms.get(t[0]).participants.get(ctx.pathParam("uuid"));
            if (p == null) p = tokens.values().stream().filter(x -> x[0].equals(t[0]) && x[1].equals(ctx.pathParam("uuid")))
                    .findFirst().map(x -> user(Long.parseLong(x[2]))).orElse(null);
            if (p == null) StandInServer.fail(ctx, 404, "participant_not_found");
            else json(ctx, obj("user", p));
        }));
        app.post(m + "/hands/up", call((ctx, t) -> hand(ctx, t, true)));
        app.post(m + "/hands/down", call((ctx, t) -> hand(ctx, t, false)));
        app.post(m + "/emoji", call((ctx, t) -> json(ctx, result())));
        app.post(m + "/share", call((ctx, t) -> json(ctx, result())));
        app.post(m + "/title", call((ctx, t) -> {
            rooms.get(t[0]).title = str(body(ctx), "meeting_title");
            meta(rooms.get(t[0]));
            json(ctx, result());
        }));
        String mm = "/api/v1/meeting/{meeting_id}";
        app.get(mm + "/quit", call((ctx, t) -> {
            rooms.get(t[0]).participants.remove(t[1]);
            server.flashSync.delete(participantPath(t[0], t[1]));
            json(ctx, result());
        }));
        app.post(mm + "/password", call((ctx, t) -> {
            rooms.get(t[0]).password = str(body(ctx), "meeting_password");
            meta(rooms.get(t[0]));
            json(ctx, result());
        }));
        app.post(mm + "/password/reset", call((ctx, t) -> {
            rooms.get(t[0]).password = null;
            meta(rooms.get(t[0]));
            json(ctx, result());
        }));
        app.get(mm + "/password", call((ctx, t) -> json(ctx, obj("password", rooms.get(t[0]).password))));
        app.post(mm + "/password/auth", call((ctx, t) -> {
            JsonObject b = body(ctx);
            String password = rooms.get(t[0]).password;
            try {
                boolean match = sha256Hex(str(b, "nonce") + (password == null ? "" : password)).equals(str(b, "hash"));
                json(ctx, obj("result", match ? sha256Hex(str(b, "nonce")) : ""));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        app.post(mm + "/order/{target_uuid}", call((ctx, t) -> {
            Room r = rooms.get(t[0]);
            if (r.hostUserId != Long.parseLong(t[2])) {
                StandInServer.fail(ctx, 403, "forbidden");
                return;
            }
            if ("kick".equals(str(body(ctx), "action"))) {
                r.participants.remove(ctx.pathParam("target_uuid"));
                server.flashSync.delete(participantPath(t[0], ctx.pathParam("target_uuid")));
            }
            json(ctx, result());
        }));
        // stands in for another member's phone (from) in the meeting a member (to) is in: it enters the
        // meeting's room on connectlive and checks in (its audio and video on; once), or (&action=leave) quits
        // both; it answers the meeting's participants
        app.get("/stand-in/meeting", server.locked(ctx -> {
            JsonObject from = store.userByLogin(String.valueOf(ctx.queryParam("from"))), to = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            Room r = from == null || to == null ? null : rooms.values().stream()
                    .filter(x -> x.participants.values().stream().anyMatch(p -> p.get("uid").getAsLong() == to.get("id").getAsLong())).findFirst().orElse(null);
            if (r == null) {
                StandInServer.fail(ctx, 404, "meeting_not_found");
                return;
            }
            long user = from.get("id").getAsLong();
            if ("leave".equals(ctx.queryParam("action"))) {
                for (Map.Entry<String, JsonObject> e : new java.util.ArrayList<>(r.participants.entrySet()))
                    if (e.getValue().get("uid").getAsLong() == user) {
                        server.connectLive.leave(r.id, str(e.getValue(), "pid"));
                        r.participants.remove(e.getKey());
                        server.flashSync.delete(participantPath(r.id, e.getKey()));
                    }
            } else if (r.participants.values().stream().noneMatch(p -> p.get("uid").getAsLong() == user)) {
                String uuid = UUID.randomUUID().toString(), pid = server.connectLive.enter(r.id, "stand-in-" + user);
                JsonObject p = user(user);
                p.addProperty("uid", user);
                p.addProperty("pid", pid);
                p.addProperty("audio", true);
                p.addProperty("video", true);
                r.participants.put(uuid, p);
                server.flashSync.write(participantPath(r.id, uuid), obj("pid", pid, "uid", user, "spaceId", store.spaceId(), "audio", true, "video", true));
            }
            JsonObject users = new JsonObject();
            r.participants.forEach(users::add);
            json(ctx, obj("meeting_id", r.id, "users", users));
        }));
        app.post(m + "/waitings", call((ctx, t) -> {
            rooms.get(t[0]).waitings.put(t[1], obj("display_name", str(body(ctx), "display_name"), "status", "waiting"));
            json(ctx, result());
        }));
        app.post(m + "/waitings/{uuid}", call((ctx, t) -> {
            JsonObject w = rooms.get(t[0]).waitings.get(ctx.pathParam("uuid"));
            if (w == null) {
                StandInServer.fail(ctx, 404, "waiting_not_found");
                return;
            }
            w.addProperty("status", str(body(ctx), "status"));
            json(ctx, result());
        }));
    }

    /** Puts the meeting's meta into flashsync beside its participants (/ID/meta), the fields the app reads into its VideoRoom.Meta. */
    void meta(Room r) {
        server.flashSync.write("/" + r.id + "/meta", obj("uid", r.hostUserId, "spaceId", store.spaceId(), "createdAt", r.createdAt,
                "startedAt", r.startedAt, "expiredAt", r.expiredAt(), "title", r.title, "capaTimeLimit", TIME_LIMIT,
                "capaMaxParticipants", MAX_PARTICIPANTS, "capaShare", true, "password", r.password == null ? "" : r.password));
    }

    /** where flashsync keeps a participant of a meeting, as the app's participants channel reads it */
    static String participantPath(String meetingId, String uuid) {
        return "/" + meetingId + "/participants/" + uuid;
    }

    void hand(Context ctx, String[] t, boolean up) {
        JsonObject p = rooms.get(t[0]).participants.get(t[1]);
        if (p != null) p.addProperty("hand", up);
        json(ctx, result());
    }
}

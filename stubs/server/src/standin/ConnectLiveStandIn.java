package standin;

import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.javalin.Javalin;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The connectlive stand-in: JSON-RPC provisioning (Provision, ExtendTTL) on
 * /connectlive/api/rpc, the provisioned room calls on /connectlive/api/room, and the CnL log
 * socket on /connectlive/cnl. Rooms keep who entered and left; no media flows, so the session and
 * stream calls answer with an error saying so.
 */
final class ConnectLiveStandIn {
    static final int TOKEN_TTL_SECONDS = 3600;

    final StandInServer server;
    /** provision token -> the provisioned client's uuid */
    final Map<String, String> tokens = new HashMap<>();
    /** room id -> participant id -> uuid */
    final Map<String, Map<String, String>> rooms = new HashMap<>();

    ConnectLiveStandIn(StandInServer server) {
        this.server = server;
    }

    static JsonObject answer(JsonElement id, Object result) {
        JsonObject o = obj("jsonrpc", "2.0", "result", result == null ? new JsonObject() : result);
        o.add("id", id);
        return o;
    }

    static JsonObject error(JsonElement id, int code, String message) {
        JsonObject o = obj("jsonrpc", "2.0", "error", obj("code", code, "message", message));
        o.add("id", id);
        return o;
    }

    JsonObject provision(JsonObject request) {
        JsonObject params = request.getAsJsonObject("params");
        JsonElement id = request.get("id");
        switch (str(request, "method")) {
            case "Provision": {
                // the voice room signs in with a hand-over code, the meeting with its meeting token
                String code = params.has("auth") ? str(params.getAsJsonObject("auth"), "value") : null;
                synchronized (server.store) {
                    if (code == null || (server.store.handoverCodes.remove(code) == null && !server.meeting.tokens.containsKey(code)))
                        return error(id, 401, "invalid token");
                }
                String uuid = UUID.randomUUID().toString();
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, uuid);
                String ws = server.base.replace("http://", "ws://");
                return answer(id, obj("version", "2.0", "uuid", uuid, "token", token, "ttl", TOKEN_TTL_SECONDS,
                        "fingerprint", uuid, "api", server.base + "/connectlive/api/room", "cnl", ws + "/connectlive/cnl",
                        "iceServers", List.of()));
            }
            case "ExtendTTL": {
                String uuid = tokens.remove(str(params, "token"));
                if (uuid == null) return error(id, 401, "invalid token");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, uuid);
                return answer(id, obj("token", token, "ttl", TOKEN_TTL_SECONDS));
            }
            default:
                return error(id, -32601, "method not found");
        }
    }

    JsonObject room(String uuid, JsonObject request) {
        JsonObject params = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
        JsonElement id = request.get("id");
        String method = str(request, "method");
        switch (method) {
            case "Room.EnterRoom": {
                String roomId = str(params, "roomId");
                String participantId = UUID.randomUUID().toString();
                rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(participantId, uuid);
                return answer(id, obj("roomId", roomId, "participantId", participantId, "sign", uuid));
            }
            case "Room.ExitRoom":
            case "Room.DestroySession":
            case "Message.ExitRoom":
                rooms.values().forEach(r -> r.values().removeIf(uuid::equals));
                return answer(id, null);
            default:
                if (method.startsWith("CnL.")) return answer(id, method.equals("CnL.Registration") ? obj("config", new JsonObject()) : null);
                return error(id, -32000, "the stand-in server carries no media (" + method + ")");
        }
    }

    void routes(Javalin app) {
        app.post("/connectlive/api/rpc", ctx -> StandInServer.json(ctx, provision(JsonParser.parseString(ctx.body()).getAsJsonObject())));
        app.post("/connectlive/api/room", ctx -> {
            String uuid = tokens.get(String.valueOf(ctx.header("Authorization")).replaceFirst("^Bearer ", ""));
            JsonObject request = JsonParser.parseString(ctx.body()).getAsJsonObject();
            StandInServer.json(ctx, uuid == null ? error(request.get("id"), 401, "not provisioned") : room(uuid, request));
        });
        app.ws("/connectlive/cnl", ws -> ws.onMessage(ctx -> {
            JsonObject request = JsonParser.parseString(ctx.message()).getAsJsonObject();
            if (request.has("id") && !request.get("id").isJsonNull()) ctx.send(room("cnl", request).toString());
        }));
    }
}

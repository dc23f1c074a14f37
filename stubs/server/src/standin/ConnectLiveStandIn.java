/*
 * Serves JSON-RPC over HTTP and WebSocket routes on a Javalin app and keeps four maps on the
 * instance. A provision token maps to a client uuid, which the room route reads from the Bearer
 * header. Rooms record the participants added by Room.EnterRoom. Sessions are keyed by the fresh
 * ufrag that Room.CreateSession returns, and they are looked up when a socket connects on the
 * media path. Downs hold the down-direction sockets that notifyRoom writes to. A client must
 * therefore provision, enter a room and create a session before its media socket is accepted;
 * otherwise the socket is closed with 4004. leave is reached from the exit calls and when a down
 * socket closes.
 */
package standin;

import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.javalin.Javalin;
import io.javalin.websocket.WsContext;
import io.javalin.websocket.WsMessageContext;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The connectlive stand-in: JSON-RPC provisioning (Provision, ExtendTTL) on
 * /connectlive/api/rpc, the provisioned room calls on /connectlive/api/room, and the CnL log
 * socket on /connectlive/cnl. Rooms keep who entered and left. A session (Room.CreateSession)
 * answers with a description whose host candidate and ICE ufrag name its media socket,
 * /connectlive/media/UFRAG, which carries the session's data channel (the app's WebRTC stand-in
 * connects there): it tells the session is created and, on down sessions, who is in the room and
 * who enters and leaves; closing a down session leaves the room. No media flows, so the stream
 * calls answer with an error saying so.
 */
final class ConnectLiveStandIn {
    static final int TOKEN_TTL_SECONDS = 3600;

    final StandInServer server;
    /** provision token -> the provisioned client's uuid */
    final Map<String, String> tokens = new HashMap<>();
    /** room id -> participant id -> uuid */
    final Map<String, Map<String, String>> rooms = new HashMap<>();
    /** ICE ufrag of a created session -> roomId, participantId, direction */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** room id -> participant id -> its down session's media socket */
    final Map<String, Map<String, WsContext>> downs = new HashMap<>();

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

    static String notification(String method, JsonObject params) {
        return obj("jsonrpc", "2.0", "method", method, "params", params).toString();
    }

    /** Tells the down sessions of the room's other participants about a change. */
    void notifyRoom(String roomId, String participantId, JsonObject change) {
        downs.getOrDefault(roomId, Map.of()).forEach((other, ws) -> {
            if (!other.equals(participantId)) ws.send(notification("Room.OnParticipantsInfo", obj("change", change)));
        });
    }

    /** A client enters the room: its new participant id. */
    synchronized String enter(String roomId, String uuid) {
        String participantId = UUID.randomUUID().toString();
        rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(participantId, uuid);
        notifyRoom(roomId, participantId, obj("participantsEnter", List.of(participantId)));
        return participantId;
    }

    synchronized void leave(String roomId, String participantId) {
        Map<String, String> room = rooms.getOrDefault(roomId, Map.of());
        if (room.remove(participantId) == null) return;
        downs.getOrDefault(roomId, new HashMap<>()).remove(participantId);
        notifyRoom(roomId, participantId, obj("participantsLeave", List.of(participantId)));
    }

    synchronized void mediaConnected(WsContext ws) {
        JsonObject session = sessions.get(ws.pathParam("ufrag"));
        if (session == null) { ws.closeSession(4004, "no such session"); return; }
        ws.send(notification("Room.OnMessage", obj("type", "SessionCreated")));
        if (!str(session, "direction").equals("down")) return;
        String roomId = str(session, "roomId");
        downs.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(str(session, "participantId"), ws);
        List<JsonObject> participants = new java.util.ArrayList<>();
        for (String participantId : rooms.getOrDefault(roomId, Map.of()).keySet())
            participants.add(obj("participantId", participantId, "streams", List.of()));
        ws.send(notification("Room.OnParticipantsInfo", obj("change", obj("fullData", participants))));
        // the down session's first receivers: one for the room's audio
        ws.send(offer(session, "(system)", List.of("audio")));
    }

    synchronized void mediaClosed(WsContext ws) {
        JsonObject session = sessions.remove(ws.pathParam("ufrag"));
        System.out.println("CLOSE /connectlive/media/" + ws.pathParam("ufrag") + (session == null ? "" : " (" + str(session, "direction") + ")"));
        if (session != null && str(session, "direction").equals("down")) leave(str(session, "roomId"), str(session, "participantId"));
    }

    /**
     * A request over a session's data channel. Video receivers (Room.AddReceiver) are offered as
     * the session's next media lines (Room.OnOffer), whose answer (Room.SetAnswer) is taken; the
     * rest go to the room calls.
     */
    /** An offer of receivers of the given types, as the session's next media lines. */
    static String offer(JsonObject session, String negotiationId, List<String> types) {
        List<JsonObject> receivers = new java.util.ArrayList<>();
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String type : types) {
            int mid = session.has("mids") ? session.get("mids").getAsInt() + 1 : 1;
            session.addProperty("mids", mid);
            receivers.add(obj("receiverId", String.valueOf(mid), "type", type, "mid", String.valueOf(mid)));
            sdp.append("m=").append(type).append(" 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(mid)
                    .append("\r\na=sendonly\r\na=rtpmap:96 ").append(type.equals("video") ? "VP8/90000" : "opus/48000/2").append("\r\n");
        }
        return notification("Room.OnOffer", obj("negotiationId", negotiationId,
                "desc", obj("type", "offer", "sdp", sdp.toString()), "receivers", receivers));
    }

    synchronized void mediaMessage(WsMessageContext ctx) {
        JsonObject request = JsonParser.parseString(ctx.message()).getAsJsonObject();
        JsonObject session = sessions.get(ctx.pathParam("ufrag"));
        if (session == null || !request.has("id") || request.get("id").isJsonNull()) return;
        JsonObject params = request.getAsJsonObject("params");
        String uuid = rooms.getOrDefault(str(session, "roomId"), Map.of()).get(str(session, "participantId"));
        switch (str(request, "method")) {
            case "Room.AddReceiver": {
                ctx.send(answer(request.get("id"), null).toString());
                List<String> types = new java.util.ArrayList<>();
                for (JsonElement receiver : params.getAsJsonArray("receivers")) types.add(str(receiver.getAsJsonObject(), "type"));
                ctx.send(offer(session, str(params, "negotiationId"), types));
                return;
            }
            case "Room.SetAnswer":
                ctx.send(answer(request.get("id"), null).toString());
                return;
            default:
                if (uuid != null) ctx.send(room(uuid, request).toString());
        }
    }

    synchronized JsonObject room(String uuid, JsonObject request) {
        JsonObject params = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
        JsonElement id = request.get("id");
        String method = str(request, "method");
        switch (method) {
            case "Room.EnterRoom": {
                String roomId = str(params, "roomId");
                return answer(id, obj("roomId", roomId, "participantId", enter(roomId, uuid), "sign", uuid));
            }
            case "Room.CreateSession": {
                String roomId = str(params, "roomId");
                if (!uuid.equals(rooms.getOrDefault(roomId, Map.of()).get(str(params, "participantId"))))
                    return error(id, 404, "not in the room");
                String ufrag = UUID.randomUUID().toString().replace("-", "");
                sessions.put(ufrag, obj("roomId", roomId, "participantId", str(params, "participantId"), "direction", str(params, "direction")));
                URI base = URI.create(server.base);
                String sdp = "v=0\r\no=- " + Math.abs(ufrag.hashCode()) + " 2 IN IP4 " + base.getHost() + "\r\ns=-\r\nt=0 0\r\n"
                        + "a=group:BUNDLE 0\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 0.0.0.0\r\n"
                        + "a=ice-ufrag:" + ufrag + "\r\na=mid:0\r\na=sctp-port:5000\r\n"
                        + "a=candidate:1 1 tcp 2130706431 " + base.getHost() + " " + base.getPort() + " typ host\r\n";
                return answer(id, obj("desc", obj("type", "answer", "sdp", sdp)));
            }
            case "Room.ExitRoom":
            case "Room.DestroySession":
            case "Message.ExitRoom":
                rooms.forEach((roomId, r) -> new java.util.ArrayList<>(r.keySet()).forEach(p -> { if (uuid.equals(r.get(p))) leave(roomId, p); }));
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
        app.ws("/connectlive/media/{ufrag}", ws -> {
            ws.onConnect(this::mediaConnected);
            ws.onClose(this::mediaClosed);
            ws.onMessage(this::mediaMessage);
        });
        app.ws("/connectlive/cnl", ws -> ws.onMessage(ctx -> {
            JsonObject request = JsonParser.parseString(ctx.message()).getAsJsonObject();
            if (request.has("id") && !request.get("id").isJsonNull()) ctx.send(room("cnl", request).toString());
        }));
    }
}

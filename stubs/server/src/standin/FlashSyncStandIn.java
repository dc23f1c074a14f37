package standin;

import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.javalin.Javalin;
import io.javalin.http.Context;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The flashsync stand-in on the meeting's vsc URL (/flashsync): a shared store of values by path
 * with subscriptions, and topics that pass "babble" messages on. Events come as multipart posts
 * to /flashsync/v1/events and are answered with an ApplyEvent; what subscribers must hear goes
 * down each connection's long multipart/mixed stream on /flashsync/v1/instructions. A connection
 * (a client; every client of the service names the service's sid) is known by the AIID of its agent header (its
 * meeting uuid), which stays while its token is renewed; what it subscribes to reaches its down channel.
 */
final class FlashSyncStandIn {
    static final String BOUNDARY = "flashsync-stand-in";
    static final String PREFIX = "Vendor.Teltevio.FlashSync.";

    final Map<String, JsonObject> values = new HashMap<>();
    /** connection -> its open down channels (each gets all of its instructions) */
    final Map<String, Set<BlockingQueue<String>>> channels = new ConcurrentHashMap<>();
    final Map<String, Set<String>> subscribers = new HashMap<>();
    final Map<String, Set<String>> topics = new HashMap<>();

    static JsonObject instruction(String type, Object data) {
        return obj("instruction", obj("header", obj("type", type, "messageId", UUID.randomUUID().toString()),
                "body", obj("token", "kep/_/" + UUID.randomUUID(), "data", data)));
    }

    /** a request's connection: the AIID its agent header names, else its Authorization */
    static String connection(Context ctx) {
        java.util.regex.Matcher aiid = java.util.regex.Pattern.compile("AIID ([^)]+)\\)").matcher(String.valueOf(ctx.header("TelteVio-Agent")));
        return aiid.find() ? aiid.group(1) : String.valueOf(ctx.header("Authorization"));
    }

    void send(String connection, JsonObject instruction) {
        for (BlockingQueue<String> q : channels.getOrDefault(connection, Set.of())) q.add(instruction.toString());
    }

    /** An update of the value at path AT by BY (a connection, or the meeting host's "meeting_api_server") to the subscribers of PATH. */
    JsonObject updateData(String by, String path, String event, String at, JsonObject value) {
        return obj("sid", by, "path", path, "event", event, "code", 200, "from", by, "description", "ok",
                "object", obj("on", "DataDeleted".equals(event) ? "deleted" : "changed", "by", by, "at", at),
                "object2", value == null ? new JsonObject() : value);
    }

    /** A subscribed path matches a value's path segment by segment; "*" stands for any one segment. */
    static boolean matches(String pattern, String path) {
        String[] p = pattern.split("/"), v = path.split("/");
        if (p.length != v.length) return false;
        for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(v[i])) return false;
        return true;
    }

    void changed(String by, String path, String event, JsonObject change) {
        subscribers.forEach((pattern, sids) -> {
            if (!matches(pattern, path)) return;
            JsonObject update = instruction(PREFIX + "UpdateData", updateData(by, pattern, event, path, change));
            for (String s : sids) send(s, update);
        });
    }

    /** The meeting host's own writes (a participant checks in, changes, leaves). */
    synchronized void write(String path, JsonObject change) {
        JsonObject current = values.computeIfAbsent(path, k -> new JsonObject());
        change.entrySet().forEach(e -> current.add(e.getKey(), e.getValue()));
        changed("meeting_api_server", path, "AttributeChanged", change);
    }

    synchronized void delete(String path) {
        if (values.remove(path) != null) changed("meeting_api_server", path, "DataDeleted", null);
    }

    /** Applies one event and gives the ApplyEvent's code and value. */
    synchronized JsonObject apply(String type, JsonObject data, String connection) {
        String sid = str(data, "sid"), path = str(data, "path");
        JsonObject value = null;
        switch (type) {
            case "RegistrationRequested":
            case "RegistrationRefreshed":
                break;
            case "RegistrationCanceled":
                subscribers.values().forEach(s -> s.remove(connection));
                topics.values().forEach(s -> s.remove(connection));
                break;
            case "AttributeChanged":
                JsonObject current = values.computeIfAbsent(path, k -> new JsonObject());
                if (data.has("object") && data.get("object").isJsonObject())
                    for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("object").entrySet()) current.add(e.getKey(), e.getValue());
                changed(connection, path, type, current);
                break;
            case "DataRequested":
                value = values.get(path);
                if (path.contains("*")) {
                    value = new JsonObject();
                    for (Map.Entry<String, JsonObject> e : values.entrySet()) if (matches(path, e.getKey())) value.add(e.getKey(), e.getValue());
                }
                break;
            case "DataDeleted":
                values.remove(path);
                changed(connection, path, type, null);
                break;
            case "SubscriptionRequested":
                subscribers.computeIfAbsent(path, k -> new HashSet<>()).add(connection);
                break;
            case "SubscriptionCanceled":
                subscribers.getOrDefault(path, new HashSet<>()).remove(connection);
                break;
            case "TopicEntered":
                topics.computeIfAbsent(path, k -> new HashSet<>()).add(connection);
                break;
            case "TopicLeft":
                topics.getOrDefault(path, new HashSet<>()).remove(connection);
                break;
            case "TopicBabbled":
                JsonObject listen = instruction(PREFIX + "ListenTopic", obj("sid", sid, "path", path, "from", connection, "object", data.get("object")));
                for (String s : topics.getOrDefault(path, Set.of())) send(s, listen);
                break;
            default:
                return obj("sid", sid, "path", path, "event", type, "code", 400, "description", "unknown event", "expire", 0);
        }
        return obj("sid", sid, "path", path, "event", type, "code", 200, "description", "ok", "expire", 0, "object", value);
    }

    static void part(OutputStream out, String json, boolean last) throws java.io.IOException {
        out.write(("\r\nContent-Type: application/json\r\n\r\n" + json + "\r\n--" + BOUNDARY + (last ? "--\r\n" : ""))
                .getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    void routes(Javalin app) {
        app.post("/flashsync/v1/events", ctx -> {
            ctx.uploadedFiles();
            String metadata = ctx.formParam("metadata");
            if (metadata == null) metadata = new String(ctx.req().getPart("metadata").getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject event = JsonParser.parseString(metadata).getAsJsonObject().getAsJsonObject("event");
            String type = str(event.getAsJsonObject("header"), "type").replace(PREFIX, "");
            JsonObject applied = apply(type, event.getAsJsonObject("body").getAsJsonObject("data"), connection(ctx));
            ctx.contentType("multipart/mixed; boundary=" + BOUNDARY);
            OutputStream out = ctx.res().getOutputStream();
            out.write(("--" + BOUNDARY).getBytes(StandardCharsets.UTF_8));
            part(out, instruction(PREFIX + "ApplyEvent", applied).toString(), true);
        });
        app.get("/flashsync/v1/instructions", this::downChannel);
    }

    /** Streams this connection's instructions until the client goes away; a heartbeat every 20 s keeps it open. */
    void downChannel(Context ctx) throws Exception {
        BlockingQueue<String> q = new LinkedBlockingQueue<>();
        Set<BlockingQueue<String>> open = channels.computeIfAbsent(connection(ctx), k -> ConcurrentHashMap.newKeySet());
        open.add(q);
        ctx.contentType("multipart/mixed; boundary=" + BOUNDARY);
        OutputStream out = ctx.res().getOutputStream();
        out.write(("--" + BOUNDARY).getBytes(StandardCharsets.UTF_8));
        out.flush();
        try {
            while (true) {
                String next = q.poll(20, TimeUnit.SECONDS);
                JsonObject heartbeat = updateData("", "", "Heartbeat", "", null);
                heartbeat.addProperty("token", "kep/_/" + UUID.randomUUID());
                part(out, next != null ? next : obj("instruction", obj("header", obj("type", "System.Heartbeat",
                        "messageId", UUID.randomUUID().toString()), "body", heartbeat)).toString(), false);
            }
        } finally {
            open.remove(q);
        }
    }
}

/*
 * Serves the app's realtime channel over a WebSocket in the Phoenix frame shape. onConnect maps
 * the token query parameter to a user and opens the RSA-OAEP-wrapped secret in s, closes the
 * socket with 4001 when either step fails, and otherwise keeps one Session per socket id. Each
 * later frame is handled under the store's monitor: answer() gives the response or throws, and
 * handle() turns that into an ok or error phx_reply. The push helpers send events to every session
 * that joined the matching user:, conversation: or space: topic, and keys and texts sent back are
 * ciphered with the session's secret.
 */
package standin;

import static standin.Store.longs;
import static standin.Store.now;
import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.javalin.Javalin;
import io.javalin.websocket.WsContext;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * The realtime socket: Phoenix-protocol frames (JSON objects with topic, event, payload, ref,
 * join_ref) on /socket/websocket. The client sends its session secret wrapped with this server's
 * RSA key (RSA-OAEP, SHA-1); the public half is the app's asset pub_key_android_1.pem (and is
 * served on /socket/public_key.pem). Texts the client encrypts with the session secret (AES-CBC,
 * IV = first 16 bytes of SHA-1 of the request id) are decrypted here. No translating service can be
 * had: "translate" answers each text as it came, marked with the language asked for ("[en] Bonjour").
 */
final class Realtime {
    static final class Session {
        final WsContext ws;
        final long userId;
        final byte[] secret;
        String token;
        final Set<String> topics = new HashSet<>();
        final Set<Long> subscribedUsers = new HashSet<>();

        Session(WsContext ws, long userId, byte[] secret) {
            this.ws = ws;
            this.userId = userId;
            this.secret = secret;
        }
    }

    final StandInServer server;
    final Store store;
    final PrivateKey privateKey;
    final String publicKeyPem;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    Realtime(StandInServer server) {
        this.server = server;
        this.store = server.store;
        try (InputStream in = Realtime.class.getResourceAsStream("/rt-private-key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
            KeyFactory rsa = KeyFactory.getInstance("RSA");
            privateKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            java.security.interfaces.RSAPrivateCrtKey crt = (java.security.interfaces.RSAPrivateCrtKey) privateKey;
            publicKeyPem = Keys.pem("PUBLIC KEY", rsa.generatePublic(
                    new java.security.spec.RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent())).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException("rt-private-key.pem", e);
        }
    }

    byte[] unwrapSecret(String wrapped) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey,
                new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        return rsa.doFinal(Base64.getDecoder().decode(wrapped));
    }

    static String decrypt(String base64, byte[] key, String requestId) {
        if (base64 == null) return null;
        try {
            byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(requestId.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(aes.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt with the session secret", e);
        }
    }

    static byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void routes(Javalin app) {
        // the public half, as the app carries it in its asset pub_key_android_1.pem
        app.get("/socket/public_key.pem", ctx -> ctx.contentType("application/x-pem-file").result(publicKeyPem));
        app.ws("/socket/websocket", ws -> {
            ws.onConnect(ctx -> {
                synchronized (store) {
                    Long user = store.userOf(String.valueOf(ctx.queryParam("token")));
                    byte[] secret = null;
                    try {
                        secret = unwrapSecret(String.valueOf(ctx.queryParam("s")));
                    } catch (Exception e) {
                        System.out.println("socket: bad session secret: " + e);
                    }
                    if (user == null || secret == null) ctx.closeSession(4001, "unauthorized");
                    else {
                        Session session = new Session(ctx, user, secret);
                        session.token = String.valueOf(ctx.queryParam("token"));
                        sessions.put(ctx.sessionId(), session);
                    }
                }
            });
            ws.onClose(ctx -> sessions.remove(ctx.sessionId()));
            ws.onMessage(ctx -> {
                Session session = sessions.get(ctx.sessionId());
                if (session == null) return;
                JsonObject frame = JsonParser.parseString(ctx.message()).getAsJsonObject();
                // Frames reach handle() whether or not their topic was joined. A Phoenix server
                // answers an event on a topic the socket has not joined with an error reply whose
                // reason is "unmatched topic". This stub instead serves send_message, read and the
                // other events on any topic; only phx_join goes through mayJoin.
                synchronized (store) {
                    handle(session, frame);
                }
            });
        });
    }

    static void send(Session s, String topic, String event, JsonObject payload, JsonElement ref, JsonElement joinRef) {
        JsonObject frame = obj("topic", topic, "event", event, "payload", payload);
        frame.add("ref", ref == null ? com.google.gson.JsonNull.INSTANCE : ref);
        frame.add("join_ref", joinRef == null ? com.google.gson.JsonNull.INSTANCE : joinRef);
        try {
            s.ws.send(frame.toString());
        } catch (Exception e) {
            System.out.println("socket: send failed: " + e);
        }
    }

    void handle(Session s, JsonObject frame) {
        String topic = str(frame, "topic"), event = str(frame, "event");
        JsonObject payload = frame.has("payload") && frame.get("payload").isJsonObject()
                ? StandInServer.withoutNulls(frame.getAsJsonObject("payload")) : new JsonObject();
        JsonElement ref = frame.get("ref"), joinRef = frame.get("join_ref");
        JsonObject response;
        try {
            response = answer(s, topic, event, payload);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(s, topic, "phx_reply", obj("status", "error", "response",
                    obj("error", obj("code", e instanceof SecurityException ? "forbidden" : "invalid_parameter", "message", String.valueOf(e.getMessage())))), ref, joinRef);
            return;
        }
        send(s, topic, "phx_reply", obj("status", "ok", "response", response), ref, joinRef);
        if (event.equals("phx_leave")) send(s, topic, "phx_close", new JsonObject(), joinRef, joinRef);
        // a device joining a conversation hears where every member has read up to (a member who read nothing has no message)
        if (event.equals("phx_join") && topic.startsWith("conversation:")) {
            Store.Conversation c = store.conversations.get(Long.parseLong(topic.substring("conversation:".length())));
            List<JsonObject> changed = new ArrayList<>();
            for (long member : c.members) changed.add(obj("user_id", member, "message_id", c.lastSeen.get(member)));
            send(s, topic, "last_seen_changed", obj("changed", changed), null, null);
        }
    }

    /** The response of one request, or an exception for an error reply. */
    JsonObject answer(Session s, String topic, String event, JsonObject p) {
        switch (event) {
            case "heartbeat":
                return new JsonObject();
            case "phx_join":
                if (!mayJoin(s.userId, topic)) throw new SecurityException("cannot join " + topic);
                s.topics.add(topic);
                return new JsonObject();
            case "phx_leave":
                s.topics.remove(topic);
                return new JsonObject();
            case "send_message":
                return sendMessage(s, p);
            case "read": {
                Store.Conversation c = store.conversations.get(Long.parseLong(topic.substring("conversation:".length())));
                markRead(c, s.userId, p.get("message_id").getAsLong());
                return new JsonObject();
            }
            case "message_ack":
                if (p.has("read") && p.get("read").getAsBoolean())
                    markRead(store.conversations.get(p.get("conversation_id").getAsLong()), s.userId, p.get("message_id").getAsLong());
                return new JsonObject();
            case "subscribe_users":
                if (p.has("overwrite") && p.get("overwrite").getAsBoolean()) s.subscribedUsers.clear();
                s.subscribedUsers.addAll(longs(p, "user_ids"));
                return new JsonObject();
            case "unsubscribe_users":
                s.subscribedUsers.removeAll(longs(p, "user_ids"));
                return new JsonObject();
            case "get_public_keys":
                return topic.startsWith("space:") ? spacePublicKeys(s, longs(p, "space_ids")) : userPublicKeys(s, longs(p, "user_ids"));
            case "get_public_key": {
                byte[] iv = newIv();
                return obj("space_public_key", Keys.forSession(s.secret, iv, store.keys.spacePublicPem()), "iv", Keys.B64.encodeToString(iv));
            }
            case "register_device":
            case "request_recovery": {
                long id = store.ids.incrementAndGet();
                store.deviceApprovals.put(id, obj("id", id, "user_id", s.userId, "status", "CREATED", "exchange_key", str(p, "exchange_key"),
                        "device_name", str(p, "device_name"), "inserted_time", now(), "kind", event));
                // the user's other devices hear of it as an alert that opens the approval screen
                for (Session other : sessions.values())
                    if (other != s && other.userId == s.userId && other.topics.contains("user:" + s.userId))
                        send(other, "user:" + s.userId, "alert", obj("event", obj("service", "e3", "sent_time", now(),
                                "event_name", "device_approval", "title", str(p, "device_name"), "preview", str(p, "device_name"),
                                "link", "kakaowork://e3/device_approval"), "is_notification", true), null, null);
                return obj("request_id", id);
            }
            case "request_recovery_by_emergency_key": {
                // an admin's new device asks the members it picked (its exchange key under each one's public key) to approve
                // it; with request_id the members picked later join the admin's earlier request
                JsonObject r = p.has("request_id") ? store.emergencyRecoveryRequests.get(p.get("request_id").getAsLong())
                        : obj("id", store.ids.incrementAndGet(), "space_id", store.spaceId(), "user_id", s.userId, "status", "CREATED",
                                "exchange_keys", new JsonArray(), "inserted_time", now());
                if (r == null || r.get("user_id").getAsLong() != s.userId) throw new SecurityException("no such request");
                store.emergencyRecoveryRequests.put(r.get("id").getAsLong(), r);
                r.getAsJsonArray("exchange_keys").addAll(p.getAsJsonArray("exchange_keys"));
                r.addProperty("admin_name", str(p, "admin_name"));
                r.addProperty("device_name", str(p, "device_name"));
                r.addProperty("updated_time", now());
                server.askEmergencyApproval(r, p.getAsJsonArray("exchange_keys"));
                return obj("request_id", r.get("id"));
            }
            case "cancel_register":
            case "cancel_recovery":
                approval(s, p).addProperty("status", "CANCELED");
                return new JsonObject();
            case "approve_device": {
                JsonObject a = approval(s, p);
                a.addProperty("status", "APPROVED");
                a.addProperty("cipher_private_key", str(p, "cipher_private_key"));
                a.addProperty("iv", str(p, "iv"));
                pushToUser(s.userId, "approved", obj("cipher_private_key", str(p, "cipher_private_key"), "iv", str(p, "iv")));
                return new JsonObject();
            }
            case "reject_device":
                approval(s, p).addProperty("status", "REJECTED");
                pushToUser(s.userId, "rejected", new JsonObject());
                return new JsonObject();
            case "activate_space_v2":
                try {
                    return obj("space_master_secret", Keys.B64.encodeToString(store.keys.spaceMasterSecret),
                            "cipher_space_key", store.keys.cipherSpaceKey(), "cipher_user_key", store.keys.cipherUserKey(s.userId));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            case "update_master_secret_backup":
                store.masterSecretBackup = p;
                return new JsonObject();
            case "submit_encrypted_space_master_secret":
                answerRecovery(p.get("request_id").getAsLong(), s.userId, str(p, "encrypted_space_master_secret"));
                return new JsonObject();
            case "approved_ack":
            case "request_reset":
            case "update_user_key":
                return new JsonObject();
            case "translate": {
                // no translation service can be had here: a plain stand-in answers each text as it came, marked with the
                // language asked for ("[en] Bonjour"), ciphered for the session as the client deciphers it
                List<JsonObject> translated = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    String requestId = str(m, "request_id"), text = "[" + str(p, "target_lang") + "] " + decrypt(str(m, "text"), s.secret, requestId);
                    byte[] iv = Arrays.copyOf(sha1(requestId), 16);
                    translated.add(obj("message_id", m.get("message_id").getAsLong(), "request_id", requestId,
                            "translated_text", Keys.forSession(s.secret, iv, text)));
                }
                return obj("messages", translated);
            }
            case "get_subscribe_users":
                return obj("user_ids", new ArrayList<>(s.subscribedUsers));
            default:
                throw new IllegalArgumentException("the stand-in does not serve " + event);
        }
    }

    JsonObject approval(Session s, JsonObject p) {
        JsonObject a = store.deviceApprovals.get(p.get("request_id").getAsLong());
        if (a == null || a.get("user_id").getAsLong() != s.userId) throw new SecurityException("no such request");
        return a;
    }

    byte[] newIv() {
        byte[] iv = new byte[16];
        store.keys.random.nextBytes(iv);
        return iv;
    }

    JsonObject userPublicKeys(Session s, List<Long> ids) {
        byte[] iv = newIv();
        List<JsonObject> keys = new ArrayList<>();
        for (long id : ids)
            if (store.users.containsKey(id))
                keys.add(obj("user_id", id, "public_key", Keys.forSession(s.secret, iv, store.keys.userPublicPem(id))));
        return obj("user_public_keys", keys, "iv", Keys.B64.encodeToString(iv));
    }

    JsonObject spacePublicKeys(Session s, List<Long> ids) {
        byte[] iv = newIv();
        List<JsonObject> keys = new ArrayList<>();
        for (long id : ids)
            if (id == store.spaceId())
                keys.add(obj("space_id", id, "public_key", Keys.forSession(s.secret, iv, store.keys.spacePublicPem())));
        return obj("space_public_keys", keys, "iv", Keys.B64.encodeToString(iv));
    }

    boolean mayJoin(long userId, String topic) {
        if (topic.equals("user:" + userId) || topic.equals("space:" + store.spaceId())) return true;
        if (!topic.startsWith("conversation:")) return false;
        Store.Conversation c = store.conversations.get(Long.parseLong(topic.substring("conversation:".length())));
        return c != null && c.members.contains(userId);
    }

    JsonObject sendMessage(Session s, JsonObject p) {
        Store.Conversation c = store.conversations.get(p.get("conversation_id").getAsLong());
        if (c == null || !c.members.contains(s.userId)) throw new SecurityException("not a member");
        String requestId = str(p, "request_id");
        for (Store.Message old : c.messages)
            if (requestId.equals(old.requestId)) return obj("message", store.messageDto(old, s.userId));
        Store.Message m = new Store.Message();
        m.id = store.ids.incrementAndGet();
        m.requestId = requestId;
        m.conversationId = c.id;
        m.userId = s.userId;
        m.plainText = decrypt(str(p, "text"), s.secret, requestId);
        m.cipherText = str(p, "cipher_text");
        m.emoticon = decrypt(str(p, "emoticon"), s.secret, requestId);
        m.attachments = p.has("attachment_metas") ? p.getAsJsonArray("attachment_metas") : null;
        if (p.has("original_text")) m.originalText = p.get("original_text").getAsLong();
        if (p.has("links")) {
            m.links = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("links")) m.links.add(e.getAsString());
        }
        if (p.has("source_message_id")) {
            m.sourceMessageId = p.get("source_message_id").getAsLong();
            m.type = "reply";
        }
        deliver(c, m);
        return obj("message", store.messageDto(m, s.userId));
    }

    /** Adds a new message to its conversation and sends it on: socket events to the members, pushes to the others' devices. */
    void deliver(Store.Conversation c, Store.Message m) {
        m.sentTime = m.updatedTime = c.updatedTime = now();
        c.messages.add(m);
        c.lastSeen.put(m.userId, m.id);
        for (long member : c.members)
            pushToUser(member, "message", obj("is_notification", member != m.userId, "message", store.messageDto(m, member)));
        // the sender has read up to the message
        pushToConversation(c.id, "last_seen_changed", obj("changed", List.of(obj("user_id", m.userId, "message_id", m.id))));
        for (long member : c.members) {
            if (member == m.userId || !c.allowPush.getOrDefault(member, true)) continue;
            store.push(member, "message", pushPayload(c, m, member));
        }
    }

    /** The FCM data payload of a new message for one member, as the app's FcmMessagePayloadDto reads it. */
    JsonObject pushPayload(Store.Conversation c, Store.Message m, long member) {
        int badge = 0;
        for (Store.Conversation other : store.conversationsOf(member)) badge += store.unread(other, member);
        return obj("badge", badge, "conversation_badge", store.unread(c, member), "is_notification", true,
                "message_preview", store.withMention(store.preview(m), m, member), "message_id", m.id, "conversation_id", c.id, "user_id", m.userId,
                "privacy_scope", "all", "space_id", store.spaceId(), "nickname", str(store.users.get(m.userId), "nickname"), "zone", "default",
                "receive_user_id", member, "is_hidden", false);
    }

    void markRead(Store.Conversation c, long userId, long messageId) {
        if (c == null || !c.members.contains(userId)) throw new SecurityException("not a member");
        if (messageId <= c.lastSeen.getOrDefault(userId, 0L)) return;
        c.lastSeen.put(userId, messageId);
        pushToUser(userId, "message_read", obj("conversation_id", c.id, "message_id", messageId));
        pushToConversation(c.id, "last_seen_changed", obj("changed", List.of(obj("user_id", userId, "message_id", messageId))));
    }

    void pushToUser(long userId, String event, JsonObject payload) {
        String topic = "user:" + userId;
        for (Session s : sessions.values()) if (s.topics.contains(topic)) send(s, topic, event, payload, null, null);
    }

    /** A device's answer to a request for the space master secret, told to the asking member's devices. */
    void answerRecovery(long requestId, long actorUserId, String encryptedSpaceMasterSecret) {
        JsonObject r = store.recoveryRequests.get(requestId);
        if (r == null || !str(r, "status").equals("created")) throw new IllegalArgumentException("no open request");
        r.addProperty("status", "answered");
        r.addProperty("action_user_id", actorUserId);
        r.addProperty("encrypted_space_master_secret", encryptedSpaceMasterSecret);
        r.addProperty("updated_at", now());
        pushToUser(r.get("user_id").getAsLong(), "emergency_recovery_status_changed",
                obj("encrypted_space_master_secret", encryptedSpaceMasterSecret, "status", "answered", "request_id", requestId));
    }

    /** To every other member's devices joined to the space channel. */
    void pushToSpace(long exceptUserId, String event, JsonObject payload) {
        String topic = "space:" + store.spaceId();
        for (Session s : sessions.values())
            if (s.userId != exceptUserId && s.topics.contains(topic)) send(s, topic, event, payload, null, null);
    }

    /** Tells the sockets signed in with a revoked token that their session ended, and closes them. */
    void disconnect(String token, String reason) {
        for (Session s : sessions.values())
            if (token.equals(s.token)) {
                send(s, "user:" + s.userId, "disconnect_sessions", obj("reason", reason), null, null);
                s.ws.closeSession();
            }
    }

    void pushToConversation(long conversationId, String event, JsonObject payload) {
        String topic = "conversation:" + conversationId;
        for (Session s : sessions.values()) if (s.topics.contains(topic)) send(s, topic, event, payload, null, null);
    }
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the stand-in knows, in memory. The first data (the workspace, its members and
 * departments) comes from the data file; what clients create or change lives here until the
 * server stops. Callers hold the store's lock while they read or change it.
 */
final class Store {
    final JsonObject space;
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, JsonObject> departments = new LinkedHashMap<>();
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    /** e-mail or org id being verified -> the code the stand-in "sent" (printed to the console) */
    final Map<String, String> verificationCodes = new HashMap<>();
    final Map<String, String> verificationTokens = new HashMap<>();
    /** magic link code -> user id */
    final Map<String, Long> magicLinks = new HashMap<>();
    final Map<Long, Conversation> conversations = new LinkedHashMap<>();
    final Map<Long, List<Long>> favoriteUsers = new HashMap<>();
    final Map<Long, List<Long>> favoriteDepartments = new HashMap<>();
    final Map<Long, String> favoriteOrder = new HashMap<>();
    /** conversation id -> voice chat user id -> the member in the voice room */
    final Map<Long, Map<String, JsonObject>> voiceChats = new HashMap<>();
    /** user id -> device uuid -> the device's last activity */
    final Map<Long, Map<String, JsonObject>> devices = new HashMap<>();
    final Map<Long, List<String>> recentKeywords = new HashMap<>();
    /** device uuid -> the access token it last reported its activity with */
    final Map<String, String> deviceTokens = new HashMap<>();
    /** upload token -> conversation id it was issued for */
    final Map<String, Long> uploadTokens = new HashMap<>();
    final Map<Long, Attachment> attachments = new HashMap<>();
    /** one-time hand-over codes for the meeting and voice servers -> user id */
    final Map<String, Long> handoverCodes = new HashMap<>();
    final Map<Long, JsonObject> workStatuses = new HashMap<>();
    final Map<Long, JsonObject> invitationLinks = new HashMap<>();
    final Map<Long, JsonObject> profileLinks = new HashMap<>();
    /** user id -> the member's linked Kakao account (app_user_id, created_at), from the data file's "kakao_account" */
    final Map<Long, JsonObject> kakaoAccounts = new HashMap<>();
    /** E3 v1: a new device's request for the user's key, approved from another of the user's devices */
    final Map<Long, JsonObject> deviceApprovals = new HashMap<>();
    /** E3 v2: a new device's request for the space master secret, answered by another member's device */
    final Map<Long, JsonObject> recoveryRequests = new LinkedHashMap<>();
    /** E3 v1: an admin's new device's request to the members it picked, each with the device's exchange key for them */
    final Map<Long, JsonObject> emergencyRecoveryRequests = new HashMap<>();
    /** push token -> user id, from /api/update_token */
    final Map<String, Long> pushTokens = new HashMap<>();
    /** push token -> the data messages a push service would deliver to that device, in order */
    final Map<String, List<JsonObject>> pushes = new HashMap<>();
    /** user id -> friend's user id -> "normal" or "blocking" */
    final Map<Long, Map<Long, String>> friends = new HashMap<>();
    /** E3 v1: user id -> hashed public key -> the user key the device uploaded */
    final Map<Long, Map<String, String>> uploadedUserKeys = new HashMap<>();
    /** the space master secret backup an admin's device uploaded (master_secret_backup, key, iv) */
    JsonObject masterSecretBackup;

    static final class Attachment {
        long id, conversationId, size;
        String type, name, accessKey, contentType;
        int width, height, duration, rotation;
        byte[] bytes;
    }
    final Map<Long, JsonObject> devicePreferences = new HashMap<>();
    /** user id -> the calendar events the user takes part in, as the calendar's reminders API gives its items */
    final Map<Long, List<JsonObject>> events = new HashMap<>();
    /** user id -> the space master secret the user's device uploaded, wrapped for the user's key */
    final Map<Long, String> userKeys = new HashMap<>();
    /** the apps tab: the workspace's bots, their categories and the app shortcuts, from the data file */
    final JsonArray bots = new JsonArray(), botCategories = new JsonArray(), appShortcuts = new JsonArray();
    /** the emoticon sets the Kakao accounts hold (item_id, title, item_sub_type, item_ver, count) */
    final JsonArray emoticonSets = new JsonArray();
    final Keys keys;
    final AtomicLong ids = new AtomicLong(1000);

    static final class Conversation {
        long id;
        String type;
        String name;
        long hostUserId;
        long initUserId;
        boolean allowInvite = true;
        final List<Long> members = new ArrayList<>();
        final Map<Long, Long> lastSeen = new HashMap<>();
        final Map<Long, Boolean> allowPush = new HashMap<>();
        final Map<Long, Integer> pinnedTime = new HashMap<>();
        /** user id -> when the user left or was kicked */
        final Map<Long, Integer> leftTime = new HashMap<>();
        final Map<Long, String> userSecrets = new HashMap<>();
        String spaceSecret;
        String avatarUrl;
        /** message retention of a secret conversation, in seconds */
        Long retentionPeriod, retentionMaxPeriod;
        int updatedTime;
        final List<Message> messages = new ArrayList<>();
    }

    static final class Message {
        long id;
        String requestId;
        long conversationId;
        long userId;
        String type = "normal";
        String plainText;
        String cipherText;
        String emoticon;
        JsonArray attachments;
        /** a feed block (members invited, kicked, left), for messages of type "feed" */
        JsonObject feed;
        /** a bot's blocks (text, buttons), for messages of type "custom" */
        JsonArray custom;
        List<String> links;
        /** the id of the attachment that holds a long text's whole text */
        Long originalText;
        Long sourceMessageId;
        boolean notice;
        int sentTime;
        int updatedTime;
        Integer deletedTime;
        final Map<String, LinkedHashSet<Long>> reactions = new LinkedHashMap<>();
    }

    Store(Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        space = data.getAsJsonObject("space");
        for (JsonElement e : data.getAsJsonArray("departments")) {
            JsonObject d = e.getAsJsonObject();
            departments.put(d.get("id").getAsLong(), d);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("id").getAsLong(), u);
            if (u.has("kakao_account")) kakaoAccounts.put(u.get("id").getAsLong(), obj("app_user_id", u.getAsJsonObject("kakao_account").get("app_user_id"), "created_at", now()));
        }
        if (data.has("grid_spaces")) data.getAsJsonArray("grid_spaces").forEach(e -> gridSpaces.add(e.getAsJsonObject()));
        if (data.has("external_spaces")) data.getAsJsonArray("external_spaces").forEach(e -> externalSpaces.add(e.getAsJsonObject()));
        if (data.has("bots")) bots.addAll(data.getAsJsonArray("bots"));
        if (data.has("bot_categories")) botCategories.addAll(data.getAsJsonArray("bot_categories"));
        if (data.has("app_shortcuts")) appShortcuts.addAll(data.getAsJsonArray("app_shortcuts"));
        if (data.has("emoticon_sets")) emoticonSets.addAll(data.getAsJsonArray("emoticon_sets"));
        keys = new Keys(spaceId());
    }

    /** other workspaces of the grid (id, name, space_key): a member with their "space_id" belongs to one */
    final List<JsonObject> gridSpaces = new ArrayList<>();
    /** workspaces outside the grid (id, name, space_key): their members are external, found by e-mail and added as friends */
    final List<JsonObject> externalSpaces = new ArrayList<>();

    /** what the phone's `later` added to the real time (GET /stand-in/later): the server's clock moves on with the phone's */
    static volatile java.time.Duration later = java.time.Duration.ZERO;

    /** the server's clock: the real time, and what `later` added */
    static java.time.Clock clock() {
        return java.time.Clock.offset(java.time.Clock.systemDefaultZone(), later);
    }

    static int now() {
        return (int) (clock().millis() / 1000);
    }

    long spaceId() {
        return space.get("id").getAsLong();
    }

    static final long ACCESS_TOKEN_SECONDS = 24 * 3600;
    final byte[] tokenKey = UUID.randomUUID().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);

    /** token (access, refresh or push) -> the sign-in it belongs to; refreshing keeps the sign-in */
    final Map<String, String> signInOf = new HashMap<>();

    /** A new access and refresh token for the user, within a sign-in (null: a new one). */
    String[] issuePair(long userId, String signIn) {
        String sid = signIn != null ? signIn : UUID.randomUUID().toString();
        String[] pair = {issueToken(accessTokens, userId), issueToken(refreshTokens, userId)};
        signInOf.put(pair[0], sid);
        signInOf.put(pair[1], sid);
        return pair;
    }

    /** Ends the sign-in an access token belongs to: none of its tokens work any more. Gives its access tokens. */
    List<String> revoke(String accessToken) {
        String sid = signInOf.get(accessToken);
        List<String> revoked = new ArrayList<>();
        if (sid == null) return revoked;
        signInOf.entrySet().removeIf(e -> {
            if (!e.getValue().equals(sid)) return false;
            if (accessTokens.remove(e.getKey()) != null) revoked.add(e.getKey());
            refreshTokens.remove(e.getKey());
            pushTokens.remove(e.getKey());
            return true;
        });
        return revoked;
    }

    /** The user a still valid access token was issued to, or null. */
    Long userOf(String accessToken) {
        Long user = accessTokens.get(accessToken);
        if (user == null) return null;
        String payload = new String(java.util.Base64.getUrlDecoder().decode(accessToken.split("\\.")[1]), java.nio.charset.StandardCharsets.UTF_8);
        if (JsonParser.parseString(payload).getAsJsonObject().get("exp").getAsLong() >= now()) return user;
        accessTokens.remove(accessToken);
        return null;
    }

    /**
     * Refresh tokens are opaque; access tokens are JWTs (HS256, signed with this run's key) with the
     * iat and exp the app's socket reads to decide whether to refresh first.
     */
    String issueToken(Map<String, Long> tokens, long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        if (tokens == accessTokens) {
            java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
            String body = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    + "." + b64.encodeToString(obj("sub", String.valueOf(userId), "jti", token, "iat", now(),
                    "exp", now() + ACCESS_TOKEN_SECONDS).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try {
                javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
                mac.init(new javax.crypto.spec.SecretKeySpec(tokenKey, "HmacSHA256"));
                token = body + "." + b64.encodeToString(mac.doFinal(body.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        tokens.put(token, userId);
        return token;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<Long> longs(JsonObject o, String key) {
        List<Long> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsLong()));
        return out;
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            if (i instanceof JsonElement) a.add((JsonElement) i);
            else if (i instanceof Number) a.add((Number) i);
            else a.add(String.valueOf(i));
        }
        return a;
    }

    /** Builds an object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof Iterable) o.add(k, array((Iterable<?>) v));
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    // ---- workspace, users, departments in the shapes the app's models read ----

    JsonObject spaceDto() {
        JsonObject visibility = new JsonObject();
        for (String k : new String[]{"avatar_url", "display_department", "display_position", "display_responsibility",
                "emails", "introduction", "location", "mobiles", "name", "nickname", "tels", "work_start_time",
                "work_end_time", "vacation_start_time", "vacation_end_time"}) visibility.addProperty(k, true);
        JsonObject permission = new JsonObject();
        for (String k : new String[]{"name", "nickname", "avatar_url", "work_start_time", "vacation_start_time", "tels",
                "mobiles", "emails", "display_department", "display_position", "display_responsibility", "location",
                "birthday_month", "introduction"}) permission.addProperty(k, "ANY");
        return obj("id", spaceId(), "name", str(space, "name"), "space_key", str(space, "space_key"),
                "logo_url", str(space, "logo_url"),
                "color_set", obj("a", "#EFF1F2", "b", "#81909C", "c", "#C6D0D9", "d", "#22262F", "font", "#000000"),
                "enable_department_chart", true, "profile_visibility", visibility,
                "profile_edit_permission", permission, "theme", "normal");
    }

    /** a workspace of the grid or an external one as spaceDto() gives this one, with its id, name and key */
    JsonObject spaceDto(long id) {
        JsonObject space = spaceDto();
        for (List<JsonObject> spaces : List.of(gridSpaces, externalSpaces))
            for (JsonObject other : spaces)
                if (other.get("id").getAsLong() == id)
                    other.entrySet().forEach(e -> { if (!e.getKey().equals("properties")) space.add(e.getKey(), e.getValue()); });
        return space;
    }

    long spaceOf(long userId) {
        JsonObject u = users.get(userId);
        return u.has("space_id") ? u.get("space_id").getAsLong() : spaceId();
    }

    boolean isExternal(long userId) {
        return externalSpaces.stream().anyMatch(s -> s.get("id").getAsLong() == spaceOf(userId));
    }

    /** whether a search for q finds member id: by name or e-mail, an external member only by the whole e-mail */
    boolean found(long id, String q) {
        JsonObject u = users.get(id);
        String email = String.valueOf(str(u, "email")).toLowerCase();
        return isExternal(id) ? email.equals(q) : str(u, "name").toLowerCase().contains(q) || email.contains(q);
    }

    String displayDepartment(JsonObject u) {
        List<Long> ids = longs(u, "department_ids");
        return ids.isEmpty() || !departments.containsKey(ids.get(0)) ? null : str(departments.get(ids.get(0)), "name");
    }

    JsonObject userDto(long id) {
        JsonObject u = users.get(id);
        return obj("id", id, "space_id", spaceOf(id), "name", str(u, "name"), "nickname", str(u, "nickname"),
                "avatar_url", str(u, "avatar_url"), "display_name", str(u, "name"),
                "display_department", displayDepartment(u), "display_position", str(u, "position"),
                "display_responsibility", str(u, "responsibility"),
                "work_start_time", u.get("work_start_time"), "work_end_time", u.get("work_end_time"),
                "vacation_start_time", u.get("vacation_start_time"), "vacation_end_time", u.get("vacation_end_time"),
                "department_count", longs(u, "department_ids").size(), "is_bot", u.has("bot_id"), "bot_id", u.has("bot_id") ? u.get("bot_id") : 0,
                "status", u.has("status") ? str(u, "status") : "activated",
                "role_type", u.has("role_type") ? str(u, "role_type") : "normal",
                "working_type", u.has("working_type") ? str(u, "working_type") : "office");
    }

    JsonObject profileDto(long id) {
        JsonObject u = users.get(id);
        JsonObject p = userDto(id);
        p.remove("bot_id");
        p.add("emails", u.has("emails") ? u.get("emails") : array(List.of(str(u, "email"))));
        for (String k : new String[]{"tels", "mobiles", "ipts"}) p.add(k, u.has(k) ? u.get(k) : new JsonArray());
        for (String k : new String[]{"location", "introduction", "birthday_month", "birthday_day"})
            if (u.has(k)) p.add(k, u.get(k));
        JsonArray deps = new JsonArray();
        for (long d : longs(u, "department_ids")) {
            JsonObject dep = departments.get(d);
            if (dep == null) continue;
            deps.add(obj("department_id", d, "is_leader", longs(dep, "leader_ids").contains(id),
                    "is_main", deps.isEmpty(), "name", str(dep, "name"),
                    "responsibility_name", str(u, "responsibility")));
        }
        p.add("departments", deps);
        return p;
    }

    List<Long> departmentUsers(long departmentId) {
        List<Long> out = new ArrayList<>();
        users.forEach((id, u) -> {
            if (longs(u, "department_ids").contains(departmentId)) out.add(id);
        });
        return out;
    }

    List<Long> childDepartments(long departmentId) {
        List<Long> out = new ArrayList<>();
        departments.forEach((id, d) -> {
            JsonElement parent = d.get("parent_id");
            if (parent != null && !parent.isJsonNull() && parent.getAsLong() == departmentId) out.add(id);
        });
        return out;
    }

    JsonObject linkedDepartment(long id) {
        JsonObject d = departments.get(id);
        return obj("id", id, "space_id", spaceId(), "name", str(d, "name"), "user_count", departmentUsers(id).size());
    }

    JsonObject departmentDto(long id) {
        JsonObject d = departments.get(id);
        List<JsonObject> ancestors = new ArrayList<>();
        JsonElement parent = d.get("parent_id");
        while (parent != null && !parent.isJsonNull() && departments.containsKey(parent.getAsLong())) {
            ancestors.add(0, linkedDepartment(parent.getAsLong()));
            parent = departments.get(parent.getAsLong()).get("parent_id");
        }
        List<JsonObject> children = new ArrayList<>();
        for (long c : childDepartments(id)) children.add(linkedDepartment(c));
        JsonElement parentId = d.get("parent_id");
        String parentName = parentId == null || parentId.isJsonNull() || !departments.containsKey(parentId.getAsLong())
                ? null : str(departments.get(parentId.getAsLong()), "name");
        return obj("id", id, "name", str(d, "name"), "user_count", departmentUsers(id).size(), "space_id", spaceId(),
                "user_ids", departmentUsers(id), "leader_ids", longs(d, "leader_ids"), "ancestors", ancestors,
                "children", children, "has_child", !children.isEmpty(), "depth", ancestors.size(),
                "can_invite_users", true, "parent_name", parentName);
    }

    long topDepartment() {
        for (Map.Entry<Long, JsonObject> e : departments.entrySet()) {
            JsonElement parent = e.getValue().get("parent_id");
            if (parent == null || parent.isJsonNull()) return e.getKey();
        }
        return departments.keySet().iterator().next();
    }

    JsonObject userByLogin(String login) {
        for (Map.Entry<Long, JsonObject> e : users.entrySet()) {
            if (login.equalsIgnoreCase(str(e.getValue(), "email")) || login.equalsIgnoreCase(str(e.getValue(), "login_id")))
                return e.getValue();
        }
        return null;
    }

    // ---- conversations and messages ----

    JsonObject messageDto(Message m, long viewerId) {
        boolean ciphered = m.cipherText != null;
        JsonObject counts = new JsonObject();
        JsonArray reactionCounts = new JsonArray();
        m.reactions.forEach((emoji, who) -> {
            if (who.isEmpty()) return;
            counts.add(emoji, array(who));
            reactionCounts.add(obj("emoji", emoji, "count", who.size(), "is_reacted", who.contains(viewerId)));
        });
        Message source = m.sourceMessageId == null ? null : findMessage(m.conversationId, m.sourceMessageId);
        return obj("id", m.id, "request_id", m.requestId, "conversation_id", m.conversationId,
                "text", m.deletedTime != null ? null : ciphered ? m.cipherText : m.plainText,
                "sent_time", m.sentTime, "updated_time", m.updatedTime, "user_id", m.userId,
                "reactions", counts, "reaction_counts", reactionCounts,
                "source_message_id", m.sourceMessageId, "source_message_user_id", source == null ? null : source.userId,
                "source_message_preview", source == null ? null : preview(source),
                "source_message_deleted", source == null ? null : source.deletedTime != null,
                "alt_text", m.plainText, "type", m.notice ? "notice" : m.type,
                "secret_version", ciphered ? 1 : 0, "deleted_time", m.deletedTime,
                "version", m.links != null ? 2 : 1, "links", m.links, "blocks", m.feed != null ? List.of(m.feed) : m.custom != null ? m.custom : blocks(m),
                "original_text", originalText(m), "mention", mention(m, viewerId));
    }

    /** "me" for a member whose mention the message's text holds (the app's markdown [NAME](USER_ID:ID)), else none */
    static String mention(Message m, long viewerId) {
        return m.userId != viewerId && m.plainText != null && m.plainText.contains("](USER_ID:" + viewerId + ")") ? "me" : null;
    }

    /** A long text's file, from the uploaded attachment its meta names, as the app's LongTextDto reads it. */
    JsonObject originalText(Message m) {
        if (m.originalText == null || m.attachments == null || m.deletedTime != null) return null;
        Attachment a = attachments.get(m.originalText);
        for (JsonElement e : m.attachments) {
            JsonObject meta = e.getAsJsonObject();
            if (a != null && meta.get("id").getAsLong() == a.id)
                return obj("type", "text", "id", a.id, "file_name", a.name, "file_size", a.size, "file_url", str(meta, "original"),
                        "secret_version", m.cipherText != null ? 1 : 0, "access_key", str(meta, "access_key"), "version", 1);
        }
        return null;
    }

    /** The message's file, image and video blocks, from the uploaded attachments its metas name. */
    List<JsonObject> blocks(Message m) {
        if (m.emoticon != null && m.deletedTime == null) {
            // the emoticon the app sent (its item_id, item_sub_type, item_ver, resource_id), as an emoticon block
            JsonObject block = com.google.gson.JsonParser.parseString(m.emoticon).getAsJsonObject();
            block.addProperty("type", "emoticon");
            return List.of(block);
        }
        if (m.attachments == null || m.deletedTime != null) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : m.attachments) {
            JsonObject meta = e.getAsJsonObject();
            Attachment a = attachments.get(meta.get("id").getAsLong());
            if (a == null || Long.valueOf(a.id).equals(m.originalText)) continue; // a long text's file is no block
            JsonObject block = obj("type", a.type.equals("images") ? "image" : a.type, "file_name", a.name, "file_size", a.size,
                    "file_url", str(meta, "original"), "id", a.id, "access_key", str(meta, "access_key"), "version", meta.has("version") ? meta.get("version") : 1,
                    "secret_version", meta.has("secret_version") ? meta.get("secret_version") : 0);
            if (!a.type.equals("file")) { block.addProperty("width", a.width); block.addProperty("height", a.height); }
            if (a.type.equals("video")) {
                block.addProperty("duration", a.duration);
                block.addProperty("rotation", a.rotation);
                block.add("thumbnail", obj("type", "image", "file_name", a.name, "file_size", 0, "file_url", str(meta, "original"),
                        "id", a.id, "access_key", str(meta, "access_key"), "width", a.width, "height", a.height,
                        "secret_version", meta.has("secret_version") ? meta.get("secret_version") : 0));
            }
            out.add(block);
        }
        return out;
    }

    JsonObject preview(Message m) {
        JsonObject u = users.get(m.userId);
        return obj("type", m.feed != null ? "feed" : m.attachments != null && m.originalText == null ? "file" : m.emoticon != null ? "emoticon" : "text",
                "text", m.deletedTime != null ? null : m.cipherText != null ? m.cipherText : m.plainText,
                "sent_time", m.sentTime, "user_avatar_url", u == null ? null : str(u, "avatar_url"),
                "user_display_name", u == null ? "" : str(u, "name"), "secret_version", m.cipherText != null ? 1 : 0,
                "request_id", m.requestId, "message_type", m.notice ? "notice" : m.type, "deleted_time", m.deletedTime);
    }

    JsonObject withMention(JsonObject preview, Message m, long viewerId) {
        preview.addProperty("mention", mention(m, viewerId));
        return preview;
    }

    Message findMessage(long conversationId, long messageId) {
        Conversation c = conversations.get(conversationId);
        if (c == null) return null;
        for (Message m : c.messages) if (m.id == messageId) return m;
        return null;
    }

    Message lastMessage(Conversation c) {
        return c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
    }

    int unread(Conversation c, long userId) {
        long seen = c.lastSeen.getOrDefault(userId, 0L);
        int n = 0;
        for (Message m : c.messages) if (m.id > seen && m.userId != userId && m.deletedTime == null) n++;
        return n;
    }

    /** A feed message by the actor about the users, added to the conversation. */
    Message feed(Conversation c, long actor, String feedType, List<Long> about) {
        List<JsonObject> named = new ArrayList<>();
        for (long id : about) named.add(obj("id", id, "name", str(users.get(id), "name")));
        Message m = new Message();
        m.id = ids.incrementAndGet();
        m.conversationId = c.id;
        m.userId = actor;
        m.type = "feed";
        m.feed = obj("type", "feed", "feed_type", feedType,
                "feed_data", obj("user", obj("id", actor, "name", str(users.get(actor), "name")), "users", named));
        m.sentTime = m.updatedTime = c.updatedTime = now();
        c.messages.add(m);
        return m;
    }

    /** Queues a push (FCM data: type and payload as JSON text) for every device of the user. */
    void push(long userId, String type, JsonObject payload) {
        pushTokens.forEach((token, user) -> {
            if (user == userId) pushes.computeIfAbsent(token, k -> new ArrayList<>()).add(obj("type", type, "payload", payload.toString()));
        });
    }

    JsonObject conversationDto(Conversation c, long viewerId) {
        Message last = lastMessage(c);
        List<Long> display = new ArrayList<>();
        for (long m : c.members) if (m != viewerId && display.size() < 4) display.add(m);
        if (display.isEmpty()) display.add(viewerId);
        String displayName = c.name;
        if (displayName == null) {
            StringBuilder b = new StringBuilder();
            for (long m : display) b.append(b.length() == 0 ? "" : ", ").append(str(users.get(m), "name"));
            displayName = b.toString();
        }
        return obj("id", c.id, "name", c.name, "type", c.type, "avatar_url", c.avatarUrl, "host_user_id", c.hostUserId,
                "allow_invite", c.allowInvite, "allow_push", c.allowPush.getOrDefault(viewerId, true),
                "last_message_id", last == null ? null : last.id, "last_display_message_id", last == null ? null : last.id,
                "users_count", c.members.size(), "display_user_ids", display, "display_name", displayName,
                "pinned_time", c.pinnedTime.get(viewerId), "updated_time", c.updatedTime,
                "message_preview", last == null ? null : withMention(preview(last), last, viewerId), "space_id", spaceId(),
                "last_seen_message_id", c.lastSeen.get(viewerId), "init_user_id", c.initUserId,
                "last_mention_message_id", c.messages.stream().filter(m -> mention(m, viewerId) != null).map(m -> m.id).reduce((a, b) -> b).orElse(null),
                "space_conversation_secret", c.spaceSecret, "user_conversation_secret", c.userSecrets.get(viewerId),
                "status", "activated", "configs", c.retentionPeriod == null && c.retentionMaxPeriod == null ? null
                        : obj("secure", obj("retention_period", c.retentionPeriod, "retention_max_period", c.retentionMaxPeriod)));
    }

    /** Takes a request's type and retention settings; a retention period makes a secret group. */
    static void settings(Conversation c, JsonObject b) {
        if (b.has("retention_period") && !b.get("retention_period").isJsonNull()) {
            c.retentionPeriod = b.get("retention_period").getAsLong();
            if (c.type.equals("group")) c.type = "sgroup";
        }
        if (b.has("retention_max_period") && !b.get("retention_max_period").isJsonNull()) c.retentionMaxPeriod = b.get("retention_max_period").getAsLong();
        if (b.has("type") && !b.get("type").isJsonNull()) c.type = b.get("type").getAsString();
    }

    List<Conversation> conversationsOf(long userId) {
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : conversations.values()) if (c.members.contains(userId)) out.add(c);
        out.sort((a, b) -> Integer.compare(b.updatedTime, a.updatedTime));
        return out;
    }

    void keepSecrets(Conversation c, JsonObject body) {
        JsonElement users = body.get("user_conversation_secrets");
        if (users != null && users.isJsonArray()) for (JsonElement e : users.getAsJsonArray())
            c.userSecrets.put(e.getAsJsonObject().get("user_id").getAsLong(), str(e.getAsJsonObject(), "user_conversation_secret"));
        JsonElement spaces = body.get("space_conversation_secrets");
        if (spaces != null && spaces.isJsonArray()) for (JsonElement e : spaces.getAsJsonArray())
            if (e.getAsJsonObject().get("space_id").getAsLong() == spaceId())
                c.spaceSecret = str(e.getAsJsonObject(), "space_conversation_secret");
    }
}

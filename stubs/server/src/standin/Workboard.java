/*
 * Imitates the HTTP API of a workboard service on Javalin, holding boards, posts, attachment
 * records, invitations and notifications in this object's maps and lists. Its list endpoints read
 * no paging parameters: paged returns every matching top-level, undeleted post, newest first, with
 * total_count equal to the number returned. Board-scoped handlers resolve the board through
 * board(ctx), which fails with 404 alike for a missing board and for a private one the caller has
 * not joined.
 */
package standin;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.StandInServer.me;
import static standin.StandInServer.pathId;
import static standin.Store.longs;
import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.javalin.Javalin;
import io.javalin.http.Context;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

/** The workboard host: boards, members, posts, comments, reactions, bookmarks, notices and notifications. */
final class Workboard {
    static final String[] COLORS = {"#4A90D9", "#50B37A", "#E0A030", "#C05050", "#8A6BC8", "#5A6470"};

    static final class Board {
        long id, masterId;
        String title, description;
        boolean isPublic, sharedByGrid;
        /** the workspaces of the grid whose members may join a board shared by grid (its own among them) */
        final Set<Long> sharingSpaces = new LinkedHashSet<>();
        int thumbnail = 1, background = 1, invitationLevel;
        long createdAt, updatedAt;
        final Set<Long> members = new LinkedHashSet<>();
        final Map<Long, Long> inviters = new HashMap<>();
        final List<Long> notices = new ArrayList<>();
    }

    static final class Post {
        long id, boardId, userId, createdAt, updatedAt;
        Long parentId, modifiedAt, deletedAt;
        JsonElement content;
        List<Long> attachmentIds = new ArrayList<>();
        final Set<Long> like = new LinkedHashSet<>(), dislike = new LinkedHashSet<>(), bookmarkedBy = new LinkedHashSet<>();
    }

    final StandInServer server;
    final Store store;
    final Map<Long, Board> boards = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, List<Long>> pinned = new HashMap<>();
    final List<JsonObject> notifications = new ArrayList<>();
    /** board invitations: inviter, board, status (pending, accept, reject), user_id, created_at */
    final List<JsonObject> invitations = new ArrayList<>();
    /** attachment id -> its dto; the file itself is among the store's attachments */
    final Map<Long, JsonObject> attachments = new LinkedHashMap<>();

    Workboard(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static long millis() {
        return Store.clock().millis();
    }

    static JsonObject ok(Object data) {
        return obj("code", 200, "message", "ok", "data", data, "isFiltered", false);
    }

    String image(String kind, int id) {
        return server.base + "/cdn/workboard/" + kind + "/" + id + ".png";
    }

    JsonObject boardDto(Board b) {
        return obj("id", b.id, "title", b.title, "description", b.description, "background_image_url", image("background", b.background),
                "thumbnail_url", image("thumbnail", b.thumbnail), "members_count", b.members.size(), "is_public", b.isPublic,
                "board_type", b.isPublic ? "OPEN" : "PRIVATE", "master_id", b.masterId, "created_at", b.createdAt,
                "updated_at", b.updatedAt, "is_shared_by_grid", b.sharedByGrid);
    }

    JsonObject postBoard(Board b) {
        return obj("id", b.id, "title", b.title, "board_type", b.isPublic ? "OPEN" : "PRIVATE", "is_shared_by_grid", b.sharedByGrid);
    }

    JsonObject postUser(long id) {
        JsonObject u = store.users.get(id);
        return obj("id", id, "display_name", str(u, "name"), "image_url", str(u, "avatar_url"));
    }

    JsonObject postDto(Post p, long viewer, boolean withChildren) {
        List<JsonObject> children = new ArrayList<>();
        int count = 0;
        for (Post c : posts.values())
            if (c.parentId != null && c.parentId == p.id && c.deletedAt == null) {
                count++;
                if (withChildren) children.add(postDto(c, viewer, false));
            }
        return obj("id", p.id, "board", postBoard(boards.get(p.boardId)), "user", postUser(p.userId), "parent_id", p.parentId,
                "is_notice", boards.get(p.boardId).notices.contains(p.id), "is_parent", p.parentId == null, "type", "plain",
                "content", p.deletedAt == null ? p.content : null, "attachments", attachmentsOf(p),
                "reactions", obj("like", p.like, "dislike", p.dislike), "children_count", count,
                "children", withChildren ? children : null, "created_at", p.createdAt, "updated_at", p.updatedAt,
                "modified_at", p.modifiedAt, "deleted_at", p.deletedAt, "is_bookmarked", p.bookmarkedBy.contains(viewer));
    }

    List<JsonObject> attachmentsOf(Post p) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : p.attachmentIds) if (attachments.containsKey(id)) out.add(attachments.get(id));
        return out;
    }

    JsonObject paged(List<Post> list, long viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) out.add(postDto(list.get(i), viewer, false));
        return obj("contents", out, "total_count", out.size());
    }

    List<Post> postsWhere(Predicate<Post> p) {
        List<Post> out = new ArrayList<>();
        for (Post post : posts.values()) if (post.parentId == null && post.deletedAt == null && p.test(post)) out.add(post);
        return out;
    }

    boolean canSee(Board b, long user) {
        return b.isPublic || b.members.contains(user);
    }

    Board board(Context ctx) {
        Board b = boards.get(pathId(ctx, "board_id"));
        if (b == null || !canSee(b, me(ctx))) {
            StandInServer.fail(ctx, 404, "board_not_found");
            return null;
        }
        return b;
    }

    Post post(Context ctx) {
        Board b = board(ctx);
        Post p = b == null ? null : posts.get(pathId(ctx, "post_id"));
        if (b != null && (p == null || p.boardId != b.id)) StandInServer.fail(ctx, 404, "post_not_found");
        return p == null || b == null || p.boardId != b.id ? null : p;
    }

    JsonObject member(Board b, long user) {
        return obj("space_id", store.spaceOf(user), "board_id", b.id, "user_id", user, "sort_type", 0, "has_feed_display", true,
                "has_display_banner", false, "inviter_id", b.inviters.getOrDefault(user, b.masterId), "post_notification_flag", 1,
                "reply_notification_flag", 1, "board_notification_flag", 1, "accepted_at", b.createdAt, "created_at", b.createdAt);
    }

    List<JsonObject> userBoards(long user) {
        List<JsonObject> out = new ArrayList<>();
        for (Board b : boards.values())
            if (b.members.contains(user)) out.add(obj("board", boardDto(b), "member_id", user, "updated", false));
        return out;
    }

    void notify(long receiver, long sender, String type, Post p, String reaction) {
        if (receiver == sender) return;
        notifications.add(obj("id", store.ids.incrementAndGet(), "type", type, "space_id", store.spaceId(), "sender_count", 1,
                "receiver_id", receiver, "created_at", millis(), "reaction", reaction, "board", postBoard(boards.get(p.boardId)),
                "post", obj("id", p.id, "parent_id", p.parentId, "content", text(p.content)),
                "sender", postUser(sender), "read", false));
    }

    /** A post's text as a notification shows it: the text nodes of its document, a line for each paragraph. */
    static String text(JsonElement node) {
        if (node == null || !node.isJsonObject()) return "";
        JsonObject o = node.getAsJsonObject();
        if (o.has("text")) return o.get("text").getAsString();
        StringBuilder out = new StringBuilder();
        if (o.has("content") && o.get("content").isJsonArray())
            for (JsonElement child : o.getAsJsonArray("content")) {
                if (out.length() > 0 && child.isJsonObject() && "paragraph".equals(str(child.getAsJsonObject(), "type"))) out.append('\n');
                out.append(text(child));
            }
        return out.toString();
    }

    List<JsonObject> invitationsOf(long user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : invitations)
            if (i.get("user_id").getAsLong() == user && str(i, "status").equals("pending")) out.add(0, i);
        return out;
    }

    List<JsonObject> notificationsOf(long user, boolean unreadOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            JsonObject n = notifications.get(i);
            if (n.get("receiver_id").getAsLong() == user && (!unreadOnly || !n.get("read").getAsBoolean())) out.add(n);
        }
        return out;
    }

    void routes(Javalin app) {
        String space = "/api/auth/v0/spaces/{space_id}";
        String oneBoard = space + "/boards/{board_id}";
        String onePost = oneBoard + "/posts/{post_id}";
        app.get("/cdn/workboard/{kind}/{file}", ctx -> {
            int id = Integer.parseInt(ctx.pathParam("file").replace(".png", ""));
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.decode(COLORS[Math.floorMod(id, COLORS.length)]));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            ctx.contentType("image/png").result(out.toByteArray());
        });
        app.get("/api/auth/v0/predefined/board/backgrounds", ctx -> json(ctx, ok(predefined("background"))));
        app.get("/api/auth/v0/predefined/board/thumbnails", ctx -> json(ctx, ok(predefined("thumbnail"))));
        app.get("/api/auth/v0/client_version", ctx -> json(ctx, ok(obj("id", 1, "platform", String.valueOf(ctx.queryParam("platform")),
                "phase", "real", "minimum_version", "1.0.0", "created_at", 0, "updated_at", 0))));
        // a workspace in a grid (the data file's grid_spaces) may share boards with the grid's other workspaces
        app.get("/api/auth/v0/spaces/my/use_grid_board", ctx -> json(ctx, ok(!store.gridSpaces.isEmpty())));
        app.get(space + "/users/{user_id}/admins", server.locked(ctx -> {
            JsonObject u = store.users.get(pathId(ctx, "user_id"));
            String role = u == null ? "normal" : String.valueOf(str(u, "role_type"));
            json(ctx, ok(role.contains("admin") ? obj("id", pathId(ctx, "user_id"), "space_id", store.spaceId(),
                    "user_id", pathId(ctx, "user_id"), "role_type", role, "enabled", true) : null));
        }));
        app.get("/api/auth/v0/polling/all", server.locked(ctx -> json(ctx, ok(obj(
                "notification_new_count", obj("new_count", notificationsOf(me(ctx), true).size()),
                "invitation_notification_new_count", obj("new_count", invitationsOf(me(ctx)).size(),
                        "last_invitation_notification_created_at", invitationsOf(me(ctx)).stream().map(i -> i.get("created_at").getAsLong()).max(Long::compare).orElse(null)),
                "feed_updated_badge", obj("feed_updated", false))))));

        // boards
        app.get(space + "/boards", server.locked(ctx -> {
            boolean joined = Boolean.parseBoolean(ctx.queryParam("joined"));
            List<JsonObject> out = new ArrayList<>();
            for (Board b : boards.values())
                if (canSee(b, me(ctx)) && b.members.contains(me(ctx)) == joined) out.add(boardDto(b));
            json(ctx, ok(obj("contents", out)));
        }));
        app.post(space + "/boards", server.locked(ctx -> {
            JsonObject r = body(ctx);
            Board b = new Board();
            b.id = store.ids.incrementAndGet();
            b.masterId = me(ctx);
            b.members.add(me(ctx));
            b.createdAt = b.updatedAt = millis();
            b.sharedByGrid = r.has("is_shared_by_grid") && r.get("is_shared_by_grid").getAsBoolean();
            update(b, r);
            boards.put(b.id, b);
            json(ctx, ok(boardDto(b)));
        }));
        app.get(oneBoard, server.locked(ctx -> {
            Board b = board(ctx);
            if (b != null) json(ctx, ok(boardDto(b)));
        }));
        app.patch(oneBoard, server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            if (b.masterId != me(ctx)) {
                StandInServer.fail(ctx, 403, "forbidden");
                return;
            }
            update(b, body(ctx));
            b.updatedAt = millis();
            json(ctx, ok(boardDto(b)));
        }));
        app.get(oneBoard + "/detail", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            JsonObject master = store.users.get(b.masterId);
            List<JsonObject> notices = new ArrayList<>();
            for (long id : b.notices) notices.add(obj("post_id", id, "title", String.valueOf(posts.get(id).content), "has_read", true));
            json(ctx, ok(obj("id", b.id, "title", b.title, "description", b.description, "background_image_url", image("background", b.background),
                    "predefined_background_id", b.background, "thumbnail_url", image("thumbnail", b.thumbnail),
                    "predefined_thumbnail_id", b.thumbnail, "members_count", b.members.size(),
                    "master_user", obj("user_id", b.masterId, "space_id", store.spaceId(), "name", str(master, "name"),
                            "display_name", str(master, "name"), "role_type", str(master, "role_type"), "board_count", userBoards(b.masterId).size(),
                            "feed_sort_type", 0, "enable_receive_feed", true, "enable_event_stream", false, "created_at", b.createdAt),
                    "notices", notices, "is_public", b.isPublic, "board_type", b.isPublic ? "OPEN" : "PRIVATE",
                    "invitation_permission_level", b.invitationLevel, "is_master", b.masterId == me(ctx), "created_at", b.createdAt,
                    "updated_at", b.updatedAt, "is_shared_by_grid", b.sharedByGrid, "sharing_spaces", !b.sharedByGrid ? null : b.sharingSpaces.stream()
                            .map(id -> obj("name", str(store.spaceDto(id), "name"), "space_id", id)).toList())));
        }));
        app.get("/api/auth/v0/categories/boards", server.locked(ctx -> json(ctx, ok(List.of(obj("id", store.spaceId(),
                "name", str(store.space, "name"), "type", "space", "boards", userBoards(me(ctx))))))));
        app.get(space + "/users/{user_id}/boards", server.locked(ctx -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject category = obj("id", store.spaceId(), "name", str(store.space, "name"), "type", "space");
            for (JsonObject ub : userBoards(pathId(ctx, "user_id"))) {
                ub.add("category", category);
                out.add(ub);
            }
            json(ctx, ok(out));
        }));
        app.get("/api/auth/v0/boards/pinned", server.locked(ctx -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : pinned.getOrDefault(me(ctx), List.of()))
                if (boards.containsKey(id)) out.add(obj("board", boardDto(boards.get(id)), "member_id", me(ctx), "updated", false));
            json(ctx, ok(out));
        }));
        app.put("/api/auth/v0/boards/pinned", server.locked(ctx -> {
            List<Long> ids = new ArrayList<>();
            com.google.gson.JsonParser.parseString(ctx.body()).getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
            pinned.put(me(ctx), ids);
            json(ctx, ok(null));
        }));
        app.get(oneBoard + "/members/all", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            List<JsonObject> out = new ArrayList<>();
            List<Long> spaces = ctx.queryParams("space_ids").stream().map(Long::parseLong).toList();
            for (long u : b.members) if (spaces.isEmpty() || spaces.contains(store.spaceOf(u))) out.add(member(b, u));
            json(ctx, ok(obj("contents", out, "total_count", out.size())));
        }));
        app.get(oneBoard + "/users/{user_id}/members", server.locked(ctx -> {
            Board b = board(ctx);
            if (b != null) json(ctx, ok(b.members.contains(pathId(ctx, "user_id")) ? member(b, pathId(ctx, "user_id")) : null));
        }));
        app.post(oneBoard + "/users/{user_id}/members/join", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            b.members.add(me(ctx));
            json(ctx, ok(null));
        }));
        app.delete(oneBoard + "/users/{user_id}/members/unjoin", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            b.members.remove(pathId(ctx, "user_id") == me(ctx) || b.masterId == me(ctx) ? pathId(ctx, "user_id") : -1);
            json(ctx, ok(null));
        }));
        app.get("/api/auth/v0/notifications/invitations/new", server.locked(ctx -> json(ctx, ok(invitationsOf(me(ctx))))));
        // stands in for another member inviting one to their board (the service's web page does it)
        app.get("/stand-in/board_invitation", server.locked(ctx -> {
            JsonObject from = store.userByLogin(String.valueOf(ctx.queryParam("from"))), to = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            Board b = boards.get(Long.parseLong(String.valueOf(ctx.queryParam("board_id"))));
            if (from == null || to == null || b == null || !b.members.contains(from.get("id").getAsLong())) {
                StandInServer.fail(ctx, 404, "not_found");
                return;
            }
            JsonObject invitation = obj("inviter", postUser(from.get("id").getAsLong()), "board", postBoard(b), "status", "pending",
                    "user_id", to.get("id").getAsLong(), "created_at", millis());
            invitations.add(invitation);
            json(ctx, invitation);
        }));
        app.get("/api/auth/v0/search/boards", server.locked(ctx -> {
            String q = String.valueOf(ctx.queryParam("q")).toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (Board b : boards.values()) if (canSee(b, me(ctx)) && b.title.toLowerCase().contains(q)) out.add(boardDto(b));
            json(ctx, ok(obj("contents", out, "total_count", out.size())));
        }));
        app.post(oneBoard + "/notices", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            long id = body(ctx).get("post_id").getAsLong();
            if (!b.notices.contains(id)) b.notices.add(id);
            json(ctx, ok(null));
        }));
        app.delete(oneBoard + "/notices/{post_id}", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            b.notices.remove(pathId(ctx, "post_id"));
            json(ctx, ok(null));
        }));

        // posts
        app.get("/api/auth/v0/feeds", server.locked(ctx -> json(ctx, ok(paged(postsWhere(p -> boards.get(p.boardId).members.contains(me(ctx))), me(ctx))))));
        app.get("/api/auth/v0/my_posts", server.locked(ctx -> json(ctx, ok(paged(postsWhere(p -> p.userId == me(ctx)), me(ctx))))));
        app.get("/api/auth/v0/bookmarks", server.locked(ctx -> json(ctx, ok(paged(postsWhere(p -> p.bookmarkedBy.contains(me(ctx))), me(ctx))))));
        app.get("/api/auth/v0/search/posts", server.locked(ctx -> {
            String q = String.valueOf(ctx.queryParam("q")).toLowerCase();
            String board = ctx.queryParam("board_id");
            json(ctx, ok(paged(postsWhere(p -> canSee(boards.get(p.boardId), me(ctx)) && String.valueOf(p.content).toLowerCase().contains(q)
                    && (board == null || p.boardId == Long.parseLong(board))), me(ctx))));
        }));
        app.get(space + "/users/{user_id}/posts", server.locked(ctx -> json(ctx, ok(paged(postsWhere(p ->
                p.userId == pathId(ctx, "user_id") && canSee(boards.get(p.boardId), me(ctx))), me(ctx))))));
        app.get(oneBoard + "/posts", server.locked(ctx -> {
            Board b = board(ctx);
            if (b != null) json(ctx, ok(paged(postsWhere(p -> p.boardId == b.id), me(ctx))));
        }));
        app.post(oneBoard + "/posts", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            JsonObject r = body(ctx);
            Post p = new Post();
            p.id = store.ids.incrementAndGet();
            p.boardId = b.id;
            p.userId = me(ctx);
            p.parentId = r.has("parent_id") && !r.get("parent_id").isJsonNull() ? r.get("parent_id").getAsLong() : null;
            p.content = r.get("content");
            p.attachmentIds = longs(r, "attachment_ids");
            for (long id : p.attachmentIds) if (attachments.containsKey(id)) attachments.get(id).addProperty("post_id", p.id);
            p.createdAt = p.updatedAt = millis();
            posts.put(p.id, p);
            if (p.parentId != null && posts.containsKey(p.parentId)) {
                posts.get(p.parentId).updatedAt = p.createdAt;
                notify(posts.get(p.parentId).userId, p.userId, "post_child", p, null);
            }
            json(ctx, ok(postDto(p, me(ctx), false)));
        }));
        app.get(onePost, server.locked(ctx -> {
            Post p = post(ctx);
            if (p != null) json(ctx, ok(postDto(p, me(ctx), true)));
        }));
        app.get(onePost + "/thread", server.locked(ctx -> {
            Post p = post(ctx);
            if (p != null) json(ctx, ok(postDto(p.parentId != null && posts.containsKey(p.parentId) ? posts.get(p.parentId) : p, me(ctx), true)));
        }));
        app.get(onePost + "/recent_children_only", server.locked(ctx -> {
            Post p = post(ctx);
            if (p != null) json(ctx, ok(postDto(p, me(ctx), true)));
        }));
        app.put(onePost, server.locked(ctx -> {
            Post p = post(ctx);
            if (p == null) return;
            if (p.userId != me(ctx)) {
                StandInServer.fail(ctx, 403, "forbidden");
                return;
            }
            JsonObject r = body(ctx);
            p.content = r.get("content");
            p.attachmentIds = longs(r, "attachment_ids");
            for (long id : p.attachmentIds) if (attachments.containsKey(id)) attachments.get(id).addProperty("post_id", p.id);
            p.modifiedAt = p.updatedAt = millis();
            json(ctx, ok(null));
        }));
        app.delete(onePost, server.locked(ctx -> {
            Post p = post(ctx);
            if (p == null) return;
            if (p.userId != me(ctx) && boards.get(p.boardId).masterId != me(ctx)) {
                StandInServer.fail(ctx, 403, "forbidden");
                return;
            }
            p.deletedAt = p.updatedAt = millis();
            json(ctx, ok(null));
        }));
        app.post(onePost + "/reactions", server.locked(ctx -> {
            Post p = post(ctx);
            if (p == null) return;
            String reaction = str(body(ctx), "reaction");
            (reaction.equals("dislike") ? p.dislike : p.like).add(me(ctx));
            notify(p.userId, me(ctx), "reaction", p, reaction);
            json(ctx, ok(obj("post_id", p.id, "reactions", obj("like", p.like, "dislike", p.dislike))));
        }));
        app.delete(onePost + "/reactions", server.locked(ctx -> {
            Post p = post(ctx);
            if (p == null) return;
            ("dislike".equals(ctx.queryParam("reaction")) ? p.dislike : p.like).remove(me(ctx));
            json(ctx, ok(obj("post_id", p.id, "reactions", obj("like", p.like, "dislike", p.dislike))));
        }));
        app.post(onePost + "/bookmark", server.locked(ctx -> {
            Post p = post(ctx);
            if (p != null) { p.bookmarkedBy.add(me(ctx)); ctx.status(204); }
        }));
        app.delete(onePost + "/bookmark", server.locked(ctx -> {
            Post p = post(ctx);
            if (p != null) { p.bookmarkedBy.remove(me(ctx)); ctx.status(204); }
        }));
        app.get(oneBoard + "/attachments/media/images", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            List<JsonObject> images = new ArrayList<>();
            for (JsonObject a : attachments.values())
                if (a.get("board_id").getAsLong() == b.id && str(a, "file_type").equals("img") && a.has("post_id")
                        && posts.get(a.get("post_id").getAsLong()).deletedAt == null) images.add(0, a);
            json(ctx, ok(obj("contents", images, "total_count", images.size())));
        }));
        app.post("/file/auth/v0/spaces/{space_id}/boards/{board_id}/attachments", server.locked(ctx -> {
            Board b = board(ctx);
            if (b == null) return;
            if (ctx.uploadedFiles().isEmpty()) {
                StandInServer.fail(ctx, 400, "no_file");
                return;
            }
            io.javalin.http.UploadedFile file = ctx.uploadedFiles().get(0);
            Store.Attachment a = new Store.Attachment();
            a.id = store.ids.incrementAndGet();
            a.type = "file";
            a.name = java.net.URLDecoder.decode(file.filename(), java.nio.charset.StandardCharsets.UTF_8);
            a.contentType = file.contentType();
            a.bytes = file.content().readAllBytes();
            a.size = a.bytes.length;
            a.accessKey = java.util.UUID.randomUUID().toString().replace("-", "");
            store.attachments.put(a.id, a);
            String url = server.base + "/cdn/attachments/" + a.id + "/" + java.net.URLEncoder.encode(a.name, java.nio.charset.StandardCharsets.UTF_8)
                    + "?access_key=" + a.accessKey;
            String contentType = a.contentType == null ? "application/octet-stream" : a.contentType;
            String fileType = contentType.startsWith("image/") ? "img" : contentType.startsWith("video/") ? "video" : "file";
            JsonObject dto = obj("id", a.id, "board_id", b.id, "user", postUser(me(ctx)), "file_name", a.name,
                    "ext_name", a.name.contains(".") ? a.name.substring(a.name.lastIndexOf('.') + 1) : "", "content_type", contentType,
                    "file_type", fileType, "url", url, "thumb_url", fileType.equals("file") ? null : url, "file_size", a.size,
                    "created_at", millis(), "viewer_status", "none");
            attachments.put(a.id, dto);
            json(ctx, ok(dto));
        }));
        app.delete("/file/auth/v0/spaces/{space_id}/boards/{board_id}/attachments/{attachment_id}", server.locked(ctx -> {
            JsonObject a = attachments.get(pathId(ctx, "attachment_id"));
            if (a != null && a.getAsJsonObject("user").get("id").getAsLong() == me(ctx)) attachments.remove(pathId(ctx, "attachment_id"));
            ctx.status(204);
        }));
        for (String answer : new String[]{"accept", "reject"})
            app.put(oneBoard + "/users/{user_id}/invitations/" + answer, server.locked(ctx -> {
                Board b = boards.get(pathId(ctx, "board_id"));
                long inviter = Long.parseLong(String.valueOf(ctx.queryParam("inviter_id")));
                JsonObject invitation = invitationsOf(me(ctx)).stream().filter(i -> i.getAsJsonObject("board").get("id").getAsLong() == pathId(ctx, "board_id")
                        && i.getAsJsonObject("inviter").get("id").getAsLong() == inviter).findFirst().orElse(null);
                // the app reads a refusal from the answer's "error"
                String error = b == null ? "error_not_found_board" : invitation == null ? "error_not_found_invitation"
                        : answer.equals("accept") && b.members.contains(me(ctx)) ? "error_already_exist_member" : null;
                if (invitation != null) invitation.addProperty("status", answer);
                if (error != null) {
                    json(ctx, obj("code", 404, "message", error, "isFiltered", false, "error", obj("code", error, "message", error)));
                    return;
                }
                if (answer.equals("accept")) {
                    b.members.add(me(ctx));
                    b.inviters.put(me(ctx), inviter);
                }
                json(ctx, ok(null));
            }));
        app.get("/api/auth/v0/suggest/members", server.locked(ctx -> {
            String q = String.valueOf(ctx.queryParam("query")).toLowerCase();
            Board b = ctx.queryParam("board_id") == null ? null : boards.get(Long.parseLong(ctx.queryParam("board_id")));
            int limit = ctx.queryParam("limit") == null ? 20 : Integer.parseInt(ctx.queryParam("limit"));
            List<JsonObject> items = new ArrayList<>();
            store.users.forEach((id, u) -> {
                if (items.size() < limit && str(u, "name").toLowerCase().contains(q) && (b == null || b.members.contains(id)))
                    items.add(obj("item", obj("id", id)));
            });
            json(ctx, obj("items", items));
        }));
        app.get("/api/auth/v0/suggest/boards", server.locked(ctx -> {
            String q = String.valueOf(ctx.queryParam("q")).toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (Board b : boards.values())
                if (canSee(b, me(ctx)) && b.title.toLowerCase().contains(q)) out.add(obj("id", b.id, "title", b.title,
                        "thumbnailUrl", image("thumbnail", b.thumbnail), "backgroundImageUrl", image("background", b.background)));
            json(ctx, ok(out));
        }));
        // the workspaces a board is shared with, each with its members on the board; those whose name holds q
        for (String path : new String[]{oneBoard + "/sharing_spaces", oneBoard + "/sharing_spaces/search"})
            app.get(path, server.locked(ctx -> {
                Board b = board(ctx);
                if (b == null) return;
                String q = String.valueOf(ctx.queryParam("q")).toLowerCase();
                List<JsonObject> out = new ArrayList<>();
                for (long id : b.sharingSpaces) {
                    JsonObject shared = store.spaceDto(id);
                    if (ctx.queryParam("q") != null && !str(shared, "name").toLowerCase().contains(q)) continue;
                    out.add(obj("space", obj("id", id, "name", str(shared, "name"), "color_code", "#4A90D9", "color_set", shared.get("color_set"),
                            "color_tone", "light", "teltevio_org_id", id, "logo_url", shared.has("logo_url") ? str(shared, "logo_url") : ""),
                            "members_count", b.members.stream().filter(u -> store.spaceOf(u) == id).count()));
                }
                json(ctx, ok(out));
            }));
        // the workspaces of the grid a board may be shared with: this one and the data file's grid_spaces (by name with q)
        for (String path : new String[]{"/api/auth/v0/grid_spaces/for_share", "/api/auth/v1/search/grid_spaces/for_share"})
            app.get(path, ctx -> {
                List<JsonObject> out = new ArrayList<>();
                List<JsonObject> grid = new ArrayList<>(List.of(store.space));
                grid.addAll(store.gridSpaces);
                for (JsonObject shareable : grid)
                    if (ctx.queryParam("q") == null || str(shareable, "name").toLowerCase().contains(ctx.queryParam("q").toLowerCase()))
                        out.add(obj("space", obj("name", str(shareable, "name"), "space_id", shareable.get("id")), "shareable", true));
                json(ctx, ok(out));
            });

        // notifications
        for (String path : new String[]{"/api/auth/v0/notifications", "/api/auth/v0/notifications/personal", "/api/auth/v0/notifications/new"})
            app.get(path, server.locked(ctx -> {
                List<JsonObject> list = notificationsOf(me(ctx), path.endsWith("/new"));
                // the member's own: the posts that mention them
                if (path.endsWith("/personal")) list.removeIf(n -> !str(n, "type").startsWith("mention"));
                json(ctx, ok(obj("contents", list, "total_count", list.size())));
            }));
        app.post("/api/auth/v0/notifications/{notification_id}/read", server.locked(ctx -> {
            for (JsonObject n : notifications)
                if (n.get("id").getAsLong() == pathId(ctx, "notification_id") && n.get("receiver_id").getAsLong() == me(ctx)) {
                    n.addProperty("read", true);
                    JsonObject post = n.getAsJsonObject("post");
                    json(ctx, ok(obj("notification_id", n.get("id"), "type", n.get("type"), "post_id", post.get("id"),
                            "post_parent_id", post.get("parent_id"))));
                    return;
                }
            StandInServer.fail(ctx, 404, "notification_not_found");
        }));
        app.post("/api/auth/v0/notifications/read_all", server.locked(ctx -> {
            for (JsonObject n : notificationsOf(me(ctx), true)) n.addProperty("read", true);
            json(ctx, ok(null));
        }));
    }

    List<JsonObject> predefined(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 1; i <= COLORS.length; i++) out.add(obj("id", i, "url", image(kind, i)));
        return out;
    }

    static void update(Board b, JsonObject r) {
        b.title = str(r, "title");
        b.description = str(r, "description");
        b.isPublic = r.get("is_public").getAsBoolean();
        if (r.has("predefined_thumbnail_id") && !r.get("predefined_thumbnail_id").isJsonNull()) b.thumbnail = r.get("predefined_thumbnail_id").getAsInt();
        if (r.has("predefined_background_id") && !r.get("predefined_background_id").isJsonNull()) b.background = r.get("predefined_background_id").getAsInt();
        if (r.has("invitation_permission_level")) b.invitationLevel = r.get("invitation_permission_level").getAsInt();
        if (r.has("sharing_space_ids") && b.sharedByGrid) {
            b.sharingSpaces.clear();
            r.getAsJsonArray("sharing_space_ids").forEach(e -> b.sharingSpaces.add(e.getAsLong()));
        }
    }
}

package standin;

import static standin.StandInServer.body;
import static standin.StandInServer.fail;
import static standin.StandInServer.json;
import static standin.StandInServer.me;
import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonObject;
import io.javalin.Javalin;
import io.javalin.http.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** What a conversation opens besides its messages: bots' buttons and modals, polls and to-dos (web pages on the http host). */
final class ConversationApps {
    static final class Poll {
        long id, conversationId, creatorId;
        String question;
        final List<String> options = new ArrayList<>();
        /** member -> the option chosen (0-based) */
        final Map<Long, Integer> votes = new LinkedHashMap<>();
    }

    static final class Todo {
        long id, userId;
        String title;
        boolean done;
        int updatedTime;
    }

    final StandInServer server;
    final Store store;
    final Map<Long, Poll> polls = new LinkedHashMap<>();
    final Map<Long, Todo> todos = new LinkedHashMap<>();
    /** member -> when the member last saw the to-do page */
    final Map<Long, Integer> todosSeen = new LinkedHashMap<>();
    /** what the bots received from members (actions, modal submits), as they received it, with "bot_id" and "user_id" */
    final List<JsonObject> botInbox = new ArrayList<>();

    ConversationApps(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void routes(Javalin app) {
        bots(app);
        polls(app);
        todos(app);
    }

    // ---- the web pages: plain forms; the member is the one whose device the app's WebView names (X-Work-Path) ----

    /** The signed-in member of the page's device (the header on a load, the form's "device" on a submit), else null. */
    Long webUser(Context ctx) {
        String device = ctx.header("X-Work-Path") != null ? ctx.header("X-Work-Path") : ctx.formParam("device");
        String token = device == null ? null : store.deviceTokens.get(device);
        return token == null ? null : store.userOf(token);
    }

    String page(Context ctx, String title, String body) {
        String device = ctx.header("X-Work-Path") != null ? ctx.header("X-Work-Path") : ctx.formParam("device");
        return "<!doctype html><html><head><meta name=viewport content='width=device-width'><title>" + title + "</title></head><body>"
                + body.replace("</form>", "<input type=hidden name=device value='" + device + "'></form>") + "</body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /** The page's conversation, when the page's member is in it; else the request fails. */
    Store.Conversation webConversation(Context ctx, Long user) {
        Store.Conversation c = store.conversations.get(Long.parseLong(ctx.pathParam("conversation_id")));
        if (user == null || c == null || !c.members.contains(user)) {
            ctx.status(404).html(page(ctx, "Not found", "<p>Not found</p>"));
            return null;
        }
        return c;
    }

    // ---- polls (/polls/CONVERSATION[/create|/POLL]) ----

    void polls(Javalin app) {
        app.get("/polls/{conversation_id}/create", server.locked(ctx -> {
            if (webConversation(ctx, webUser(ctx)) == null) return;
            ctx.html(page(ctx, "New poll", "<h3>New poll</h3>" + pollForm(ctx)));
        }));
        app.post("/polls/{conversation_id}", server.locked(ctx -> {
            Long user = webUser(ctx);
            Store.Conversation c = webConversation(ctx, user);
            if (c == null) return;
            Poll p = new Poll();
            p.question = String.valueOf(ctx.formParam("question")).trim();
            for (String k : new String[]{"option1", "option2", "option3"})
                if (ctx.formParam(k) != null && !ctx.formParam(k).isBlank()) p.options.add(ctx.formParam(k).trim());
            if (p.question.isEmpty() || p.options.size() < 2) {
                ctx.html(page(ctx, "New poll", "<p>A poll needs a question and two options.</p>" + pollForm(ctx)));
                return;
            }
            p.id = store.ids.incrementAndGet();
            p.conversationId = c.id;
            p.creatorId = user;
            polls.put(p.id, p);
            // the poll goes into the conversation as its creator's message, with a button to the poll
            Store.Message m = new Store.Message();
            m.id = store.ids.incrementAndGet();
            m.requestId = UUID.randomUUID().toString();
            m.conversationId = c.id;
            m.userId = user;
            m.type = "custom";
            m.plainText = "Poll: " + p.question;
            m.custom = Store.array(List.of(obj("type", "text", "text", m.plainText), obj("type", "button", "text", "Vote", "style", "primary",
                    "action", obj("type", "open_url", "url", "kakaowork-internal://polls/" + c.id + "/" + p.id))));
            server.realtime.deliver(c, m);
            ctx.redirect("/polls/" + c.id + "/" + p.id, io.javalin.http.HttpStatus.SEE_OTHER);
        }));
        app.get("/polls/{conversation_id}", server.locked(ctx -> {
            Store.Conversation c = webConversation(ctx, webUser(ctx));
            if (c == null) return;
            StringBuilder list = new StringBuilder("<h3>Polls</h3>");
            for (Poll p : polls.values())
                if (p.conversationId == c.id) list.append("<p>").append(escape(p.question)).append(" (").append(p.votes.size()).append(" voted)</p>");
            ctx.html(page(ctx, "Polls", list.toString()));
        }));
        app.get("/polls/{conversation_id}/{poll_id}", server.locked(ctx -> pollPage(ctx, webUser(ctx))));
        app.post("/polls/{conversation_id}/{poll_id}", server.locked(ctx -> {
            Long user = webUser(ctx);
            Poll p = polls.get(Long.parseLong(ctx.pathParam("poll_id")));
            String choice = String.valueOf(ctx.formParam("option")).trim();
            if (p != null && user != null && choice.matches("\\d+") && Integer.parseInt(choice) >= 1 && Integer.parseInt(choice) <= p.options.size())
                p.votes.put(user, Integer.parseInt(choice) - 1);
            pollPage(ctx, user);
        }));
        // the conversation's poll count, in the {"code", "data"} shape the app reads
        app.get("/api/proxy/polls/conversation/{conversation_id}/count", server.locked(ctx -> {
            if (server.conversationOf(ctx, "conversation_id") == null) return;
            int count = 0;
            for (Poll p : polls.values()) if (p.conversationId == Long.parseLong(ctx.pathParam("conversation_id"))) count++;
            json(ctx, obj("code", "ok", "data", obj("count", count)));
        }));
    }

    static String pollForm(Context ctx) {
        return "<form method=post action='/polls/" + ctx.pathParam("conversation_id") + "'><input name=question placeholder='Question'>"
                + "<input name=option1 placeholder='Option 1'><input name=option2 placeholder='Option 2'>"
                + "<input name=option3 placeholder='Option 3'><button>Create poll</button></form>";
    }

    void pollPage(Context ctx, Long user) {
        Store.Conversation c = webConversation(ctx, user);
        Poll p = c == null ? null : polls.get(Long.parseLong(ctx.pathParam("poll_id")));
        if (c == null) return;
        if (p == null || p.conversationId != c.id) {
            ctx.status(404).html(page(ctx, "Not found", "<p>Not found</p>"));
            return;
        }
        StringBuilder body = new StringBuilder("<h3>" + escape(p.question) + "</h3>");
        for (int i = 0; i < p.options.size(); i++) {
            int votes = 0;
            for (int v : p.votes.values()) if (v == i) votes++;
            body.append("<p>").append(i + 1).append(". ").append(escape(p.options.get(i))).append(": ").append(votes)
                    .append(votes == 1 ? " vote" : " votes").append(Integer.valueOf(i).equals(p.votes.get(user)) ? " (your vote)" : "").append("</p>");
        }
        body.append("<form method=post action='/polls/").append(c.id).append("/").append(p.id).append("'>")
                .append("<input name=option placeholder='Option number'><button>Vote</button></form>");
        ctx.html(page(ctx, "Poll", body.toString()));
    }

    // ---- to-dos (/todo/index.html) ----

    void todos(Javalin app) {
        app.get("/todo/index.html", server.locked(ctx -> todoPage(ctx, webUser(ctx))));
        app.post("/todo/index.html", server.locked(ctx -> {
            Long user = webUser(ctx);
            String title = ctx.formParam("title") == null ? "" : ctx.formParam("title").trim();
            String done = ctx.formParam("done") == null ? "" : ctx.formParam("done").trim();
            if (user != null && !title.isEmpty()) {
                Todo t = new Todo();
                t.id = store.ids.incrementAndGet();
                t.userId = user;
                t.title = title;
                t.updatedTime = Store.now();
                todos.put(t.id, t);
            }
            for (Todo t : todos.values())
                if (user != null && t.userId == user && t.title.equalsIgnoreCase(done)) { t.done = true; t.updatedTime = Store.now(); }
            todoPage(ctx, user);
        }));
        // the Task service: the member's open to-dos, and those updated since the member last saw the page
        app.get("/api/proxy/tasks-v2/count", server.locked(ctx -> {
            int open = 0, updated = 0;
            for (Todo t : todos.values()) {
                if (t.userId != me(ctx)) continue;
                if (!t.done) open++;
                if (t.updatedTime > todosSeen.getOrDefault(me(ctx), 0)) updated++;
            }
            json(ctx, obj("newCount", updated, "todayCount", 0, "myCount", open, "receivedCount", 0, "sendCount", 0));
        }));
        // stands in for another member's phone giving a member a to-do: it lands on TO's list, and TO's devices hear
        // that their to-dos changed (socket `alert`, and the push that notifies, FcmAlertPayloadDto); answers the push (`type`, `payload`)
        app.get("/stand-in/task", server.locked(ctx -> {
            JsonObject from = store.userByLogin(String.valueOf(ctx.queryParam("from"))), to = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            if (from == null || to == null) {
                fail(ctx, 404, "user_not_found");
                return;
            }
            Todo t = new Todo();
            t.id = store.ids.incrementAndGet();
            t.userId = to.get("id").getAsLong();
            t.title = String.valueOf(ctx.queryParam("title"));
            t.updatedTime = Store.now();
            todos.put(t.id, t);
            String title = str(from, "name") + " gave you a to-do";
            JsonObject event = obj("service", "tasks", "sent_time", Store.now(), "event_name", "tasks_changed", "event_group_id", String.valueOf(t.id),
                    "send_user_avatar_url", null, "send_user_id", from.get("id").getAsLong(), "send_user_space_id", store.spaceId(),
                    "send_user_display_name", str(from, "name"), "title", title, "preview", t.title, "link", "kakaowork://tasks/" + t.id,
                    "custom_data", obj("title", obj("ko", title, "en", title), "preview", obj("ko", t.title, "en", t.title)));
            server.realtime.pushToUser(t.userId, "alert", obj("event", event, "is_notification", false));
            JsonObject payload = obj("is_notification", true, "receive_user_id", t.userId, "zone", "default", "event", event);
            store.push(t.userId, "alert", payload);
            json(ctx, obj("type", "alert", "payload", payload.toString()));
        }));
    }

    void todoPage(Context ctx, Long user) {
        if (user == null) {
            ctx.status(401).html(page(ctx, "To-dos", "<p>Not signed in</p>"));
            return;
        }
        todosSeen.put(user, Store.now());
        StringBuilder body = new StringBuilder("<h3>To-dos</h3>");
        for (Todo t : todos.values())
            if (t.userId == user) body.append("<p>").append(escape(t.title)).append(t.done ? " (done)" : "").append("</p>");
        body.append("<form method=post action='/todo/index.html'><input name=title placeholder='New to-do'>"
                + "<input name=done placeholder='To-do done'><button>Save</button></form>");
        ctx.html(page(ctx, "To-dos", body.toString()));
    }

    // ---- bots (a member of the data file with "bot_id": its "message" with buttons, its "modals" by value) ----

    void bots(Javalin app) {
        // stands in for a bot's own server sending its message to its 1:1 conversation with a member (made if none)
        app.get("/stand-in/bot_message", server.locked(ctx -> {
            JsonObject bot = store.userByLogin(String.valueOf(ctx.queryParam("bot"))), to = store.userByLogin(String.valueOf(ctx.queryParam("to")));
            if (bot == null || !bot.has("bot_id") || to == null) {
                fail(ctx, 404, "user_not_found");
                return;
            }
            long botId = bot.get("id").getAsLong(), receiver = to.get("id").getAsLong();
            Store.Conversation c = null;
            for (Store.Conversation o : store.conversationsOf(botId)) if (o.type.equals("dm") && o.members.contains(receiver)) c = o;
            if (c == null) c = server.newConversation(botId, List.of(receiver), new JsonObject());
            JsonObject message = bot.getAsJsonObject("message");
            json(ctx, store.messageDto(botSays(c, botId, str(message, "text"), message), receiver));
        }));
        app.post("/api/bots/action", server.locked(ctx -> received(ctx, "action", body(ctx))));
        app.post("/api/bots/action/submit_action", server.locked(ctx -> received(ctx, "submit_action", body(ctx))));
        app.post("/api/bots/action/submit_modal", server.locked(ctx -> received(ctx, "submit_modal", body(ctx))));
        app.get("/api/bots/action/request_modal", server.locked(ctx -> {
            JsonObject request = obj("conversation_id", Long.parseLong(ctx.queryParam("conversation_id")),
                    "message_id", Long.parseLong(ctx.queryParam("message_id")), "value", ctx.queryParam("value"));
            JsonObject bot = botOf(ctx, request);
            if (bot == null) return;
            JsonObject modal = bot.has("modals") ? bot.getAsJsonObject("modals").getAsJsonObject(str(request, "value")) : null;
            if (modal == null) {
                fail(ctx, 404, "modal_not_found");
                return;
            }
            JsonObject out = modal.deepCopy();
            out.addProperty("value", str(request, "value"));
            json(ctx, obj("modal", out));
        }));
        // what a bot received, for a look from outside (the bot's own log)
        app.get("/stand-in/bot_inbox", server.locked(ctx -> json(ctx, obj("received", botInbox))));
    }

    /** The bot that sent the request's message, in a conversation of the member; else fails the request. */
    JsonObject botOf(Context ctx, JsonObject request) {
        Store.Conversation c = store.conversations.get(request.get("conversation_id").getAsLong());
        Store.Message m = c == null || !c.members.contains(me(ctx)) ? null : store.findMessage(c.id, request.get("message_id").getAsLong());
        JsonObject bot = m == null ? null : store.users.get(m.userId);
        if (bot == null || !bot.has("bot_id")) {
            fail(ctx, 404, "message_not_found");
            return null;
        }
        return bot;
    }

    /** The bot gets the member's action or modal and answers in the conversation with what it got. */
    void received(Context ctx, String kind, JsonObject request) {
        JsonObject bot = botOf(ctx, request);
        if (bot == null) return;
        long botId = bot.get("id").getAsLong();
        JsonObject got = request.deepCopy();
        got.addProperty("kind", kind);
        got.addProperty("bot_id", botId);
        got.addProperty("user_id", me(ctx));
        botInbox.add(got);
        String what = request.has("modal_data") ? str(request, "value") + " " + request.get("modal_data") : str(request, "action_name")
                + (request.has("value") ? " " + str(request, "value") : "");
        botSays(store.conversations.get(request.get("conversation_id").getAsLong()), botId,
                "Received " + what + " from " + str(store.users.get(me(ctx)), "name"), null);
        json(ctx, obj("success", true));
    }

    /** A message of the bot in the conversation: plain text, or with blocks ("custom") as the bot's data gives them. */
    Store.Message botSays(Store.Conversation c, long botId, String text, JsonObject message) {
        Store.Message m = new Store.Message();
        m.id = store.ids.incrementAndGet();
        m.requestId = UUID.randomUUID().toString();
        m.conversationId = c.id;
        m.userId = botId;
        m.plainText = text;
        if (message != null && message.has("blocks")) {
            m.type = "custom";
            m.custom = message.getAsJsonArray("blocks");
        }
        server.realtime.deliver(c, m);
        return m;
    }
}

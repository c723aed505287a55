// The stand-in server's side of the comment SDK stand-in (com.sohu.cyan.android.sdk, host cyan.example):
// SSO users, a topic per source id (or url) with a stable topic_id, comments newest first, paged and counted.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class CommentRoutes {
    private static final String HOST = "cyan.example";

    private CommentRoutes() {
    }

    static void register(StubServer s) {
        s.on(HOST, "/api/user/sso", CommentRoutes::sso);
        s.on(HOST, "/api/topic/load", CommentRoutes::load);
        s.on(HOST, "/api/topic/comments", CommentRoutes::comments);
        s.on(HOST, "/api/topic/count", CommentRoutes::count);
        s.on(HOST, "/api/comment/submit", CommentRoutes::submit);
    }

    private static JsonObject data() {
        return Data.get("comments");
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }

    /** SSO login: the app's user (isv_refer_id) with nickname and avatar; answers the token posts are made with. */
    private static synchronized Object sso(Req r) {
        String id = r.param("isv_refer_id", "");
        if (id.isEmpty()) return error(10201, "isv_refer_id missing");
        JsonArray users = Data.arr(data(), "users");
        JsonObject u = Data.find(users, "isv_refer_id", id);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("isv_refer_id", id);
            u.addProperty("access_token", UUID.randomUUID().toString());
            users.add(u);
        }
        u.addProperty("nickname", r.param("nickname", ""));
        u.addProperty("img_url", r.param("img_url", ""));
        Data.save("comments");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", Data.str(u, "access_token"));
        return o;
    }

    /** The topic of a source id, else of a url (made when create is set), or null. */
    private static JsonObject topic(Req r, boolean create) {
        JsonArray topics = Data.arr(data(), "topics");
        String id = r.param("topic_id", "");
        if (!id.isEmpty() && !id.equals("-1") && !id.equals("0")) return Data.find(topics, "topic_id", id);
        String source = r.param("topic_source_id", "");
        String url = r.param("topic_url", "");
        if (source.isEmpty() && url.isEmpty()) return null;
        JsonObject t = source.isEmpty() ? Data.find(topics, "url", url) : Data.find(topics, "source_id", source);
        if (t == null && create) {
            long next = 1;
            for (JsonElement e : topics) next = Math.max(next, e.getAsJsonObject().get("topic_id").getAsLong() + 1);
            t = new JsonObject();
            t.addProperty("topic_id", next);
            t.addProperty("source_id", source);
            t.addProperty("url", url);
            t.addProperty("title", r.param("topic_title", ""));
            topics.add(t);
            Data.save("comments");
        }
        return t;
    }

    /** The topic's comments, newest first, each with its poster's passport as the SSO login last gave it. */
    private static JsonArray of(JsonObject topic) {
        JsonArray out = new JsonArray();
        String id = Data.str(topic, "topic_id");
        JsonArray users = Data.arr(data(), "users");
        for (JsonElement e : Data.arr(data(), "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!id.equals(Data.str(c, "topic_id"))) continue;
            JsonObject item = c.deepCopy();
            JsonObject u = Data.find(users, "isv_refer_id", Data.str(c, "user"));
            JsonObject passport = new JsonObject();
            passport.addProperty("isv_refer_id", Data.str(c, "user"));
            passport.addProperty("nickname", u == null ? "" : Data.str(u, "nickname"));
            passport.addProperty("img_url", u == null ? "" : Data.str(u, "img_url"));
            item.remove("user");
            item.add("passport", passport);
            out.add(item);
        }
        return out;
    }

    private static int pageSize(Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.param("page_size", "10")));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    private static synchronized Object load(Req r) {
        JsonObject t = topic(r, true);
        if (t == null) return error(10001, "topic_source_id or topic_url needed");
        JsonArray all = of(t);
        JsonObject o = new JsonObject();
        o.add("topic_id", t.get("topic_id"));
        o.addProperty("cmt_sum", all.size());
        o.add("comments", Data.page(all, "1", pageSize(r)));
        return o;
    }

    private static synchronized Object comments(Req r) {
        JsonObject t = topic(r, false);
        if (t == null) return error(10002, "no such topic");
        JsonArray all = of(t);
        JsonObject o = new JsonObject();
        o.addProperty("cmt_sum", all.size());
        o.add("comments", Data.page(all, r.param("page_no", "1"), pageSize(r)));
        return o;
    }

    private static synchronized Object count(Req r) {
        JsonObject t = topic(r, false);
        JsonObject o = new JsonObject();
        o.addProperty("count", t == null ? 0 : of(t).size());
        return o;
    }

    private static synchronized Object submit(Req r) {
        JsonObject u = Data.find(Data.arr(data(), "users"), "access_token", r.param("access_token", ""));
        if (u == null || r.param("access_token", "").isEmpty()) return error(10207, "not logged in");
        JsonObject t = topic(r, false);
        if (t == null) return error(10002, "no such topic");
        String content = r.param("content", "").trim();
        if (content.isEmpty()) return error(10003, "empty comment");
        JsonArray comments = Data.arr(data(), "comments");
        long next = 1;
        for (JsonElement e : comments) next = Math.max(next, e.getAsJsonObject().get("comment_id").getAsLong() + 1);
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", next);
        c.add("topic_id", t.get("topic_id"));
        c.addProperty("content", content);
        c.addProperty("create_time", System.currentTimeMillis());
        c.addProperty("ip_location", "");
        c.addProperty("user", Data.str(u, "isv_refer_id"));
        // newest first
        JsonArray reordered = new JsonArray();
        reordered.add(c);
        reordered.addAll(comments);
        data().add("comments", reordered);
        Data.save("comments");
        JsonObject o = new JsonObject();
        o.addProperty("id", next);
        return o;
    }
}

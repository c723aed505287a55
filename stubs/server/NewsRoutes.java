// Routes of the news area (channel feeds, articles, photo sets, topics, tag search, books, hot comments, row images)
// for the stand-in server. Data: stubs/server/data/news.json. Browse record / collect / praise: CollectRoutes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class NewsRoutes {
    static final String BASE = "http://app.newsportal.example/zjzsnew";
    private static final int ROWS = 10;

    private NewsRoutes() {
    }

    static void register(StubServer s) {
        s.on("/zjzsnew/zx/{cid}/{file}", r -> feed(r.var("cid"), r.var("file")));
        s.on("/zjzsnew/doc/{file}", r -> detail(doc(id(r.var("file")))));
        s.on("/zjzsnew/html/{file}", r -> html(doc(id(r.var("file")))));
        s.on("share.example", "/news/{file}", r -> html(doc(id(r.var("file")))));
        s.on("/zjzsnew/promote/{file}", r -> html(doc(id(r.var("file")))));
        s.on("/zjzsnew/zt/{file}", r -> topic(id(r.var("file"))));
        s.on("/zjzsnew/lhzt/{file}", r -> lhTopic(id(r.var("file"))));
        s.on("/zjzsnew/lhmore/{cid}/{file}", r -> lhMore(r.var("cid"), r.var("file")));
        s.on("/zjzsnew/yd/{file}", r -> book(id(r.var("file"))));
        s.on("/zjzsnew/ydlist/{file}", r -> bookList(r.var("file")));
        s.on("/zjzsnew/img/{file}", r -> Reply.of(200, "image/png", png(r.var("file"))));
        s.on("app.portal.example", "/search/zjzssearch.action", NewsRoutes::search);
        s.on("news.example", "/newsComment/getNewsComments.action", NewsRoutes::hotComments);
        s.on("news.example", "/newsComment/addNewsComment.action", NewsRoutes::addHotComment);
        s.on("app.news.example", "/ucnewsComment/addNewsCommentPraise.action", NewsRoutes::voteHotComment);
    }

    static JsonObject news() {
        return Data.get("news");
    }

    /** "D001.json" -> "D001". */
    private static String id(String file) {
        int dot = file.indexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }

    static JsonObject doc(String docid) {
        return Data.find(Data.arr(news(), "docs"), "docid", docid);
    }

    static String url(JsonObject d) {
        String u = Data.str(d, "url");
        return u.isEmpty() ? BASE + "/doc/" + Data.str(d, "docid") + ".json" : u;
    }

    /** A list row of a document, with every field the list screens read. */
    static JsonObject row(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"docid", "title", "cid", "cname", "source", "articletype", "listimgtype", "time", "abs",
                "type", "videolth", "imgurl", "followcount", "starttime", "endtime"}) {
            o.addProperty(k, Data.str(d, k));
        }
        o.addProperty("url", url(d));
        o.add("cimgs", Data.arr(d, "cimgs").deepCopy());
        return o;
    }

    private static JsonArray rows(JsonArray ids, int from, int to) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(to, ids.size()); i++) {
            JsonObject d = doc(ids.get(i).getAsString());
            if (d != null) out.add(row(d));
        }
        return out;
    }

    private static Object feed(String cid, String file) {
        JsonObject feeds = news().getAsJsonObject("feeds");
        if (feeds == null || !feeds.has(cid)) return null;
        JsonObject f = feeds.getAsJsonObject(cid);
        if (file.equals("lmt.txt")) return "2016-08-20 10:00:00";
        int page = Data.feedPage(file);
        if (page == 0) return null;
        JsonObject o = new JsonObject();
        if (page == 1) o.add("top_datas", rows(Data.arr(f, "top"), 0, Integer.MAX_VALUE));
        o.add("list_datas", rows(Data.arr(f, "list"), (page - 1) * ROWS, page * ROWS));
        return o;
    }

    private static Object detail(JsonObject d) {
        if (d == null) return null;
        JsonObject datas = d.deepCopy();
        String docid = Data.str(d, "docid");
        datas.addProperty("weburl", BASE + "/html/" + docid + ".html");
        datas.addProperty("shareLink", "http://share.example/news/" + docid + ".html");
        JsonArray cimgs = Data.arr(d, "cimgs");
        datas.addProperty("shareimg", cimgs.size() > 0 ? cimgs.get(0).getAsString() : "");
        datas.addProperty("url", url(d));
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        return o;
    }

    private static Object html(JsonObject d) {
        if (d == null) return null;
        return Reply.of(200, "text/html; charset=utf-8", "<html><head><title>" + Data.str(d, "title") + "</title></head><body><h3>"
                + Data.str(d, "title") + "</h3>" + Data.str(d, "body") + "</body></html>");
    }

    private static Object topic(String id) {
        JsonObject t = Data.find(Data.arr(news(), "topics"), "docid", id);
        if (t == null) return null;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"ztname", "ztcover", "shareimg", "shareLink"}) o.addProperty(k, Data.str(t, k));
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.arr(t, "ztlist")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("cid", Data.str(c, "cid"));
            g.addProperty("cname", Data.str(c, "cname"));
            g.add("list_datas", rows(Data.arr(c, "list"), 0, Integer.MAX_VALUE));
            list.add(g);
        }
        o.add("ztlist", list);
        return o;
    }

    private static Object lhTopic(String id) {
        JsonObject t = Data.find(Data.arr(news(), "lhtopics"), "docid", id);
        if (t == null) return null;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"ztname", "ztcover", "shareimg", "shareLink"}) o.addProperty(k, Data.str(t, k));
        o.add("zb_datas", rows(Data.arr(t, "zb"), 0, Integer.MAX_VALUE));
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.arr(t, "ztlist")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            for (String k : new String[]{"cid", "cname", "cdesc", "url", "jybucurl"}) {
                if (c.has(k)) g.addProperty(k, Data.str(c, k));
            }
            g.add("list_datas", rows(Data.arr(c, "list"), 0, Integer.MAX_VALUE));
            list.add(g);
        }
        o.add("ztlist", list);
        return o;
    }

    /** The "more" list of an LH topic channel, paged like a feed. */
    private static Object lhMore(String cid, String file) {
        for (JsonElement t : Data.arr(news(), "lhtopics")) {
            JsonObject c = Data.find(Data.arr(t.getAsJsonObject(), "ztlist"), "cid", cid);
            int page = Data.feedPage(file);
            if (c != null && page > 0) {
                JsonObject o = new JsonObject();
                o.add("list_datas", rows(Data.arr(c, "list"), (page - 1) * ROWS, page * ROWS));
                return o;
            }
        }
        return null;
    }

    private static Object book(String id) {
        JsonObject b = Data.find(Data.arr(news(), "books"), "docid", id);
        if (b == null) return null;
        JsonObject o = new JsonObject();
        o.add("datas", b.deepCopy());
        return o;
    }

    private static Object bookList(String file) {
        int page = Data.feedPage(file);
        if (page == 0) return null;
        JsonObject o = new JsonObject();
        o.add("list_datas", Data.page(Data.arr(news(), "books"), String.valueOf(page), ROWS));
        return o;
    }

    /** Documents whose keywords hold the keyword or whose title contains it, pageindex/pagesize. */
    private static Object search(Req r) {
        String kw = r.param("keyword", "").trim();
        JsonArray hits = new JsonArray();
        if (!kw.isEmpty()) {
            for (JsonElement e : Data.arr(news(), "docs")) {
                JsonObject d = e.getAsJsonObject();
                boolean hit = Data.str(d, "title").contains(kw);
                for (JsonElement k : Data.arr(d, "keywords")) hit |= kw.equals(k.getAsString());
                if (hit) hits.add(row(d));
            }
        }
        int size;
        try {
            size = Integer.parseInt(r.param("pagesize", "10"));
        } catch (NumberFormatException e) {
            size = ROWS;
        }
        JsonObject o = new JsonObject();
        o.add("data", Data.page(hits, r.param("pageindex"), Math.max(1, size)));
        return o;
    }

    private static JsonObject result(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "true" : "false");
        return o;
    }

    /** Hot comments of a news item (wcmnid), with the caller's own like (0) / dislike (1) as praiseType. */
    private static Object hotComments(Req r) {
        JsonObject account = Accounts.byToken(r.param("token"));
        JsonArray all = new JsonArray();
        for (JsonElement e : Data.arr(news(), "hotcomments")) {
            JsonObject c = e.getAsJsonObject();
            if (!Data.str(c, "newsId").equals(r.param("wcmnid", ""))) continue;
            JsonObject out = c.deepCopy();
            out.remove("votes");
            String vote = "";
            if (account != null && c.has("votes") && c.getAsJsonObject("votes").has(Data.str(account, "uid"))) {
                vote = Data.str(c.getAsJsonObject("votes"), Data.str(account, "uid"));
            }
            out.addProperty("praiseType", vote);
            all.add(out);
        }
        int rows;
        try {
            rows = Integer.parseInt(r.param("rows", "10"));
        } catch (NumberFormatException e) {
            rows = ROWS;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "success");
        o.add("data", Data.page(all, r.param("page"), Math.max(1, rows)));
        return o;
    }

    private static Object addHotComment(Req r) {
        JsonObject account = Accounts.byToken(r.param("token"));
        String content = r.param("content", "").trim();
        if (account == null || content.isEmpty()) return result(false);
        synchronized (NewsRoutes.class) {
            JsonArray list = Data.arr(news(), "hotcomments");
            JsonObject c = new JsonObject();
            c.addProperty("nid", "C" + (1000 + list.size()));
            c.addProperty("newsId", r.param("nid", ""));
            c.addProperty("content", content);
            c.addProperty("howLong", "刚刚");
            c.addProperty("nickName", Data.str(account, "nickname").isEmpty() ? Data.str(account, "loginname") : Data.str(account, "nickname"));
            c.addProperty("headPortrait", "");
            c.addProperty("praiseNum", "0");
            c.addProperty("treadNum", "0");
            list.add(c);
        }
        Data.save("news");
        return result(true);
    }

    /** Like (type 0) or dislike (type 1) of a hot comment, once per account. */
    private static Object voteHotComment(Req r) {
        JsonObject account = Accounts.byToken(r.param("token"));
        String type = r.param("type", "");
        if (account == null || !(type.equals("0") || type.equals("1"))) return result(false);
        synchronized (NewsRoutes.class) {
            JsonObject c = Data.find(Data.arr(news(), "hotcomments"), "nid", r.param("nid"));
            if (c == null) return result(false);
            if (!c.has("votes")) c.add("votes", new JsonObject());
            JsonObject votes = c.getAsJsonObject("votes");
            String uid = Data.str(account, "uid");
            if (votes.has(uid)) return result(false);
            votes.addProperty(uid, type);
            String key = type.equals("0") ? "praiseNum" : "treadNum";
            c.addProperty(key, String.valueOf(Integer.parseInt(Data.str(c, key).isEmpty() ? "0" : Data.str(c, key)) + 1));
        }
        Data.save("news");
        return result(true);
    }

    /** A small solid PNG (24x16) whose colour comes from the name: the placeholder picture of a row. */
    static byte[] png(String name) throws Exception {
        int w = 24, h = 16, rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        ihdr.write(new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}

// Routes of the media area for the stand-in server: the audio and live channel feeds (documents.json,
// next_N.json), audio / live / video-news details, albums, micro-lessons (微课) and the media files themselves.
// Data: stubs/server/data/media.json; the files under stubs/server/data/media/. Browse record, collect, praise and
// the thumb-up ranking are CollectRoutes' (every host); the audio articles are entered there as news records.
// Times of broadcasts and lessons are kept as minutes from now (offsetMin, lengthMin), so live stays live.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

final class MediaRoutes {
    static final String BASE = "http://app.newsportal.example/zjzsnew/media";
    static final String WK = "http://app.example/zjzsappnew/wk";
    private static final int ROWS = 5;

    private MediaRoutes() {
    }

    static void register(StubServer s) {
        s.on("/zjzsnew/media/audio/{cid}/{file}", r -> "doc".equals(r.var("cid"))
                ? audioDetail(id(r.var("file"))) : audioFeed(r.var("cid"), Data.feedPage(r.var("file"))));
        s.on("/zjzsnew/media/live/{cid}/{file}", r -> "doc".equals(r.var("cid"))
                ? liveDetail(id(r.var("file"))) : liveFeed(r.var("cid"), Data.feedPage(r.var("file"))));
        s.on("/zjzsnew/media/video/{file}", r -> videoDetail(id(r.var("file"))));
        s.on("/zjzsnew/media/album/{file}", r -> "list".equals(id(r.var("file")))
                ? albumList() : albumDetail(id(r.var("file"))));
        s.on("/zjzsnew/media/share/{file}", r -> sharePage(id(r.var("file"))));
        s.on("app.example", "/zjzsappnew/wk/wkzx/documents.json", r -> weikeLatest());
        s.on("app.example", "/zjzsappnew/wk/wkls/documents.json", r -> weikeHistory());
        s.on("app.example", "/zjzsappnew/wk/doc/{file}", r -> weikeDetail(id(r.var("file"))));
        s.on("app.example", "/zjzsappnew/wk/live/{file}", r -> weikeClassroom(id(r.var("file")), r));
        s.on("media.example", "/audio/{file}", r -> file("audio.mp3", "audio/mpeg"));
        s.on("media.example", "/video/{file}", r -> file("video.mp4", "video/mp4"));
        s.on("media.example", "/live/{file}", r -> file("live.flv", "video/x-flv"));
        seedNewsRecords();
    }

    private static JsonObject media() {
        return Data.get("media");
    }

    private static JsonArray list(String name) {
        return Data.arr(media(), name);
    }

    /** "A001.json" -> "A001". */
    private static String id(String file) {
        int dot = file.indexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }

    private static JsonArray pageOf(JsonArray all, int page) {
        return Data.page(all, String.valueOf(page), ROWS);
    }

    private static JsonObject copy(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            out.add(k, e == null ? new com.google.gson.JsonPrimitive("") : e.deepCopy());
        }
        return out;
    }

    // ---- audio ----

    static String audioUrl(String docid) {
        return BASE + "/audio/doc/" + docid + ".json";
    }

    private static JsonObject audioRow(JsonObject d) {
        JsonObject o = copy(d, "cimgs", "title", "time", "medialth", "mediaurl", "docid", "articletype", "listimgtype",
                "cname", "cid", "readcount");
        o.addProperty("url", audioUrl(Data.str(d, "docid")));
        return o;
    }

    private static Object audioFeed(String cid, int page) {
        if (page == 0) return null;
        JsonArray all = new JsonArray();
        for (JsonElement e : list("audio")) {
            if (cid.equals(Data.str(e.getAsJsonObject(), "cid"))) all.add(audioRow(e.getAsJsonObject()));
        }
        if (all.size() == 0) return null;
        JsonObject out = new JsonObject();
        JsonArray top = new JsonArray();
        for (JsonElement e : list("albums")) {
            if (top.size() == 3) break;
            JsonObject a = e.getAsJsonObject();
            JsonObject t = new JsonObject();
            JsonArray c = new JsonArray();
            c.add(Data.str(a, "ztcover"));
            t.add("cimgs", c);
            t.addProperty("title", Data.str(a, "ztname"));
            t.addProperty("url", BASE + "/album/" + Data.str(a, "id") + ".json");
            top.add(t);
        }
        out.add("top_datas", top);
        out.addProperty("top_more", BASE + "/album/list.json");
        out.add("list_datas", pageOf(all, page));
        return out;
    }

    private static Object audioDetail(String docid) {
        JsonObject d = Data.find(list("audio"), "docid", docid);
        if (d == null) return null;
        JsonObject out = new JsonObject();
        out.add("datas", copy(d, "title", "mediaurl", "shareLink", "shareimg", "docid", "cname", "cid", "bodyimgs",
                "articletype", "listimgtype", "body", "source", "time"));
        return out;
    }

    /** Audio articles are news records of the user centre from the start, so the ranking has them. */
    private static void seedNewsRecords() {
        JsonObject collect = Data.get("collect");
        synchronized (CollectRoutes.class) {
            JsonArray news = Data.arr(collect, "news");
            for (JsonElement e : list("audio")) {
                JsonObject d = e.getAsJsonObject();
                if (Data.find(news, "wcmnid", Data.str(d, "docid")) != null) continue;
                int seq = collect.has("seq") ? collect.get("seq").getAsInt() + 1 : 1;
                collect.addProperty("seq", seq);
                JsonObject n = new JsonObject();
                n.addProperty("nid", String.valueOf(seq));
                n.addProperty("wcmnid", Data.str(d, "docid"));
                n.addProperty("title", Data.str(d, "title"));
                n.addProperty("picture", Data.str(d, "shareimg"));
                n.addProperty("url", audioUrl(Data.str(d, "docid")));
                n.addProperty("source", "中教之声," + Data.str(d, "cname"));
                n.addProperty("columnId", Data.str(d, "cid"));
                n.addProperty("articleType", Data.str(d, "articletype"));
                n.addProperty("listImgType", Data.str(d, "listimgtype"));
                n.addProperty("type", "3");
                n.addProperty("browsenum", Data.str(d, "readcount"));
                n.addProperty("upnum", Data.str(d, "upnum"));
                news.add(n);
            }
        }
    }

    // ---- albums ----

    private static Object albumList() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list("albums")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            JsonArray c = new JsonArray();
            c.add(Data.str(a, "ztcover"));
            o.add("cimgs", c);
            o.addProperty("title", Data.str(a, "ztname"));
            o.addProperty("abs", Data.str(a, "abs"));
            o.addProperty("time", Data.str(a, "time"));
            o.addProperty("url", BASE + "/album/" + Data.str(a, "id") + ".json");
            rows.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list_datas", rows);
        return out;
    }

    private static Object albumDetail(String id) {
        JsonObject a = Data.find(list("albums"), "id", id);
        if (a == null) return null;
        JsonObject out = copy(a, "ztname", "ztcover", "ztabs", "sharelink");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Data.arr(a, "docs")) {
            JsonObject d = Data.find(list("audio"), "docid", e.getAsString());
            if (d != null) rows.add(audioRow(d));
        }
        out.add("list_datas", rows);
        return out;
    }

    // ---- live broadcasts ----

    private static String at(long offsetMin, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offsetMin * 60000L));
    }

    private static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(Data.str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The broadcast with its times filled in from now. */
    private static JsonObject timed(JsonObject d) {
        JsonObject o = d.deepCopy();
        long start = num(d, "offsetMin");
        o.addProperty("starttime", at(start, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("endtime", at(start + num(d, "lengthMin"), "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("time", at(start, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("videolth", String.valueOf(num(d, "lengthMin") * 60));
        return o;
    }

    private static Object liveFeed(String cid, int page) {
        if (page == 0) return null;
        JsonArray all = new JsonArray();
        for (JsonElement e : list("lives")) {
            JsonObject d = timed(e.getAsJsonObject());
            if (!cid.equals(Data.str(d, "cid"))) continue;
            JsonObject o = copy(d, "docid", "title", "cid", "cname", "source", "followcount", "videolth", "starttime",
                    "endtime", "time", "cimgs", "type");
            o.addProperty("url", BASE + "/live/doc/" + Data.str(d, "docid") + ".json");
            all.add(o);
        }
        if (all.size() == 0) return null;
        JsonObject out = new JsonObject();
        out.add("list_datas", pageOf(all, page));
        return out;
    }

    private static Object liveDetail(String docid) {
        JsonObject d = Data.find(list("lives"), "docid", docid);
        if (d == null) return null;
        JsonObject out = new JsonObject();
        out.add("datas", copy(timed(d), "docid", "title", "cid", "cname", "source", "followcount", "supportcount",
                "starttime", "endtime", "articletype", "listimgtype", "videocoverimg", "liveurl", "recorderurl", "type",
                "shareLink", "shareimg", "videoinfo", "abs", "speakerinfo"));
        return out;
    }

    // ---- video news ----

    private static Object videoDetail(String docid) {
        JsonObject d = Data.find(list("videos"), "docid", docid);
        if (d == null) return null;
        JsonObject out = new JsonObject();
        JsonObject datas = copy(d, "weburl", "shareLink", "title", "abs", "shareimg", "docid", "cname", "cid", "bodyimgs",
                "mediaurl", "body", "source", "time", "articletype", "listimgtype");
        datas.add("images", Data.arr(d, "bodyimgs").deepCopy());
        datas.add("keywords", new JsonArray());
        out.add("datas", datas);
        return out;
    }

    private static Object sharePage(String docid) {
        JsonObject d = null;
        for (String l : new String[]{"audio", "lives", "videos", "weike"}) {
            if (d == null) d = Data.find(list(l), "docid", docid);
        }
        if (d == null) d = Data.find(list("albums"), "id", docid);
        if (d == null) return null;
        String title = Data.str(d, "title").isEmpty() ? Data.str(d, "ztname") : Data.str(d, "title");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + Data.str(d, "body") + Data.str(d, "ztabs") + "</body></html>";
    }

    // ---- micro-lessons ----

    private static JsonObject lesson(JsonObject w, boolean detail) {
        long start = num(w, "offsetMin");
        JsonObject o = copy(w, "docid", "title", "cid", "cname", "type", "imgurl", "applaycount", "speaker");
        o.addProperty("url", WK + "/doc/" + Data.str(w, "docid") + ".json");
        o.addProperty("date", at(start, detail ? "yyyy-MM-dd" : "MM-dd"));
        o.addProperty("start", at(start, "HH:mm"));
        o.addProperty("end", at(start + num(w, "lengthMin"), "HH:mm"));
        return o;
    }

    private static Object weikeLatest() {
        JsonArray top = new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonElement e : list("weike")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("history").getAsBoolean()) continue;
            if (w.get("top").getAsBoolean()) top.add(lesson(w, false));
            rows.add(lesson(w, false));
        }
        JsonObject out = new JsonObject();
        out.add("top_datas", top);
        out.add("list_datas", rows);
        return out;
    }

    private static Object weikeHistory() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list("weike")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("history").getAsBoolean()) rows.add(lesson(w, false));
        }
        JsonObject out = new JsonObject();
        out.add("top_datas", new JsonArray());
        out.add("list_datas", rows);
        return out;
    }

    private static Object weikeDetail(String docid) {
        JsonObject w = Data.find(list("weike"), "docid", docid);
        if (w == null) return null;
        JsonObject d = lesson(w, true);
        for (String k : new String[]{"host", "coursedesc", "speakerdesc", "shareimg", "shareLink"}) {
            d.addProperty(k, Data.str(w, k));
        }
        d.addProperty("chatsurl", WK + "/live/" + docid + ".html?docid=" + docid);
        if (w.get("history").getAsBoolean()) d.addProperty("mp3url", Data.str(w, "mp3url"));
        JsonObject out = new JsonObject();
        out.add("datas", d);
        return out;
    }

    /** The in-app classroom page of a lesson; it greets whoever the link names. */
    private static Object weikeClassroom(String docid, Req r) {
        JsonObject w = Data.find(list("weike"), "docid", docid);
        if (w == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + Data.str(w, "title") + "</title></head><body><h1>"
                + Data.str(w, "title") + "</h1><p>主讲：" + Data.str(w, "speaker") + "</p><p>用户：" + r.param("uid", "")
                + "</p></body></html>";
    }

    // ---- media files ----

    private static Object file(String name, String type) throws IOException {
        File f = new File(new File(System.getProperty("stub.server.data", "stubs/server/data"), "media"), name);
        return f.isFile() ? Reply.of(200, type, Files.readAllBytes(f.toPath())) : null;
    }
}

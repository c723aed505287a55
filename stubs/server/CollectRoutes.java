// The user centre's news records for the stand-in server, shared by every area: browse record (getNewId / addNew /
// write), collects, praise and vote rankings, kept per logged-in account (token -> Accounts). Data:
// stubs/server/data/collect.json {seq, news[{nid, wcmnid, title, picture, url, source, columnId, articleType,
// listImgType, type, browsenum, upnum}], browse[{uid, nid, time}], collect[{uid, nid, time}], praise[{uid, nid}]}.
// The same paths are served under /uc, /appuc and /jybuc on any host (the code names several).
// History and favourites lists: browsed(uid) / collected(uid), also served as getNewsBrowse.do / getNewsCollect.do.
package server;

import static server.Data.answer;
import static server.Accounts.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CollectRoutes {
    private static final String[] PREFIXES = {"/uc", "/appuc", "/jybuc"};
    private static final int ROWS = 10;

    private CollectRoutes() {
    }

    static void register(StubServer s) {
        for (String p : PREFIXES) {
            s.on(p + "/news/getNewId.do", CollectRoutes::getNewId);
            s.on(p + "/news/addNew.do", CollectRoutes::addNew);
            s.on(p + "/news/write.do", CollectRoutes::write);
            s.on(p + "/news/ifCollect.do", CollectRoutes::ifCollect);
            s.on(p + "/newsCollect/addNewsCollect.do", CollectRoutes::addCollect);
            s.on(p + "/newsCollect/delNewsCollect.do", CollectRoutes::delCollect);
            s.on(p + "/news/praiseNewWithoutAuth.do", CollectRoutes::praiseWithoutAuth);
            s.on(p + "/news/praiseNew.do", r -> praise(r, true));
            s.on(p + "/news/praiseCleNew.do", r -> praise(r, false));
            s.on(p + "/news/ifPraiseNew.do", CollectRoutes::ifPraise);
            s.on(p + "/news/getNewsPraise.do", CollectRoutes::getPraise);
            s.on(p + "/readManage/getNewsByWcmnids.do", CollectRoutes::byWcmnids);
            s.on(p + "/readManage/getUsers.do", CollectRoutes::ranking);
            s.on(p + "/news/getNewsBrowse.do", r -> list(r, "browse"));
            s.on(p + "/news/getNewsCollect.do", r -> list(r, "collect"));
        }
    }

    private static JsonObject data() {
        return Data.get("collect");
    }

    /** The news record named by nid, or by wcmnid / docid. */
    static synchronized JsonObject record(Req r) {
        JsonArray news = Data.arr(data(), "news");
        if (r.param("nid") != null && !r.param("nid").isEmpty()) return Data.find(news, "nid", r.param("nid"));
        String w = r.param("wcmnid", r.param("docid"));
        return w == null ? null : Data.find(news, "wcmnid", w);
    }

    private static synchronized JsonObject create(String wcmnid, String columnId) {
        JsonObject d = data();
        int seq = d.has("seq") ? d.get("seq").getAsInt() + 1 : 1;
        d.addProperty("seq", seq);
        JsonObject n = new JsonObject();
        n.addProperty("nid", String.valueOf(seq));
        n.addProperty("wcmnid", wcmnid);
        n.addProperty("columnId", columnId == null ? "" : columnId);
        n.addProperty("browsenum", "0");
        n.addProperty("upnum", "0");
        JsonObject doc = NewsRoutes.doc(wcmnid);
        if (doc != null) {
            n.addProperty("title", Data.str(doc, "title"));
            n.addProperty("url", NewsRoutes.url(doc));
            n.addProperty("articleType", Data.str(doc, "articletype"));
            n.addProperty("listImgType", Data.str(doc, "listimgtype"));
            n.addProperty("type", Data.str(doc, "type"));
            JsonArray c = Data.arr(doc, "cimgs");
            n.addProperty("picture", c.size() > 0 ? c.get(0).getAsString() : "");
        }
        Data.arr(d, "news").add(n);
        return n;
    }

    private static int num(JsonObject o, String k) {
        try {
            return Integer.parseInt(Data.str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject mark(String list, String uid, String nid) {
        return findPair(Data.arr(data(), list), uid, nid);
    }

    private static JsonObject findPair(JsonArray a, String uid, String nid) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(Data.str(o, "uid")) && nid.equals(Data.str(o, "nid"))) return o;
        }
        return null;
    }

    private static Object getNewId(Req r) {
        JsonObject n = record(r);
        if (n == null) return answer("fail", "没有记录");
        JsonObject o = answer("success", "成功");
        JsonObject d = new JsonObject();
        d.addProperty("nid", Data.str(n, "nid"));
        d.addProperty("browsenum", String.valueOf(num(n, "browsenum")));
        d.addProperty("praisenum", String.valueOf(num(n, "upnum")));
        o.add("data", d);
        return o;
    }

    private static Object addNew(Req r) {
        String w = r.param("wcmnid", "");
        if (w.isEmpty()) return answer("fail", "缺少wcmnid");
        JsonObject n;
        synchronized (CollectRoutes.class) {
            n = Data.find(Data.arr(data(), "news"), "wcmnid", w);
            if (n == null) n = create(w, r.param("columnId"));
            for (String k : new String[]{"title", "picture", "url", "source", "articleType", "listImgType", "type"}) {
                if (r.param(k) != null && !r.param(k).isEmpty()) n.addProperty(k, r.param(k));
            }
        }
        Data.save("collect");
        JsonObject o = answer("success", "成功");
        o.addProperty("data", Data.str(n, "nid"));
        return o;
    }

    /** A read: counts it, and puts it first in the reader's history. */
    private static Object write(Req r) {
        JsonObject n = record(r);
        if (n == null) return answer("fail", "没有记录");
        String uid = uid(r);
        synchronized (CollectRoutes.class) {
            n.addProperty("browsenum", String.valueOf(num(n, "browsenum") + 1));
            if (uid != null) {
                JsonArray browse = Data.arr(data(), "browse");
                browse.remove(findPair(browse, uid, Data.str(n, "nid")));
                JsonObject b = new JsonObject();
                b.addProperty("uid", uid);
                b.addProperty("nid", Data.str(n, "nid"));
                b.addProperty("time", now());
                browse.add(b);
            }
        }
        Data.save("collect");
        return answer("success", "成功");
    }

    /** Answers every form the code reads: msg 已收藏 / code success / result true + data "1" when collected, else "2". */
    private static Object ifCollect(Req r) {
        String uid = uid(r);
        JsonObject o;
        if (uid == null) {
            o = answer("fail", "请先登录");
            o.addProperty("result", "false");
            return o;
        }
        JsonObject n = record(r);
        boolean on = n != null && mark("collect", uid, Data.str(n, "nid")) != null;
        o = on ? answer("success", "已收藏") : answer("fail", "未收藏");
        o.addProperty("result", "true");
        o.addProperty("data", "{\"status\":\"" + (on ? "1" : "2") + "\"}");
        return o;
    }

    private static Object addCollect(Req r) {
        String uid = uid(r);
        JsonObject o;
        if (uid == null) {
            o = answer("fail", "请先登录");
            o.addProperty("result", "false");
            return o;
        }
        JsonObject n;
        synchronized (CollectRoutes.class) {
            n = record(r);
            if (n == null && r.param("wcmjson") != null) {
                JsonObject w = JsonParser.parseString(r.param("wcmjson")).getAsJsonObject();
                n = Data.find(Data.arr(data(), "news"), "wcmnid", Data.str(w, "docid"));
                if (n == null) n = create(Data.str(w, "docid"), Data.str(w, "cid"));
                n.addProperty("title", Data.str(w, "title"));
                n.addProperty("picture", Data.str(w, "imgurl"));
                n.addProperty("url", Data.str(w, "url"));
                n.addProperty("type", Data.str(w, "type"));
                n.addProperty("source", Data.str(w, "cname"));
            }
            if (n == null) {
                o = answer("fail", "没有该新闻");
                o.addProperty("result", "false");
                return o;
            }
            if (mark("collect", uid, Data.str(n, "nid")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.addProperty("nid", Data.str(n, "nid"));
                c.addProperty("time", now());
                Data.arr(data(), "collect").add(c);
            }
        }
        Data.save("collect");
        o = answer("success", "收藏成功");
        o.addProperty("result", "true");
        return o;
    }

    private static Object delCollect(Req r) {
        String uid = uid(r);
        JsonObject n = record(r);
        JsonObject o;
        if (uid == null || n == null) {
            o = answer("fail", uid == null ? "请先登录" : "没有该新闻");
            o.addProperty("result", "false");
            return o;
        }
        synchronized (CollectRoutes.class) {
            Data.arr(data(), "collect").remove(mark("collect", uid, Data.str(n, "nid")));
        }
        Data.save("collect");
        o = answer("success", "已取消收藏");
        o.addProperty("result", "true");
        return o;
    }

    private static Object praiseWithoutAuth(Req r) {
        JsonObject n = record(r);
        if (n == null) return answer("fail", "没有该新闻");
        synchronized (CollectRoutes.class) {
            n.addProperty("upnum", String.valueOf(num(n, "upnum") + 1));
        }
        Data.save("collect");
        return answer("success", "点赞成功");
    }

    /** Praise (on) or take it back (off), once per account. */
    private static Object praise(Req r, boolean on) {
        String uid = uid(r);
        if (uid == null) return answer("fail", "请先登录");
        JsonObject n = record(r);
        if (n == null) return answer("fail", "没有该新闻");
        synchronized (CollectRoutes.class) {
            JsonObject p = mark("praise", uid, Data.str(n, "nid"));
            if (on == (p != null)) return answer("fail", on ? "已经点过赞了" : "尚未点赞");
            if (on) {
                JsonObject m = new JsonObject();
                m.addProperty("uid", uid);
                m.addProperty("nid", Data.str(n, "nid"));
                Data.arr(data(), "praise").add(m);
            } else {
                Data.arr(data(), "praise").remove(p);
            }
            n.addProperty("upnum", String.valueOf(Math.max(0, num(n, "upnum") + (on ? 1 : -1))));
        }
        Data.save("collect");
        return answer("success", on ? "已点赞" : "取消点赞");
    }

    private static Object ifPraise(Req r) {
        String uid = uid(r);
        JsonObject n = record(r);
        boolean on = uid != null && n != null && mark("praise", uid, Data.str(n, "nid")) != null;
        return on ? answer("success", "已点赞") : answer("fail", "未点赞");
    }

    private static Object getPraise(Req r) {
        JsonObject n = record(r);
        JsonObject o = answer(n == null ? "fail" : "success", "");
        o.addProperty("data", n == null ? "0" : String.valueOf(num(n, "upnum")));
        return o;
    }

    /** nid and praise count of each wcmnid, in the order asked (records are made for new ones). */
    private static Object byWcmnids(Req r) {
        JsonArray out = new JsonArray();
        int total = 0;
        synchronized (CollectRoutes.class) {
            for (String w : r.param("wcmnids", "").split(",")) {
                w = w.trim();
                if (w.isEmpty()) continue;
                JsonObject n = Data.find(Data.arr(data(), "news"), "wcmnid", w);
                if (n == null) n = create(w, r.param("columnid"));
                JsonObject o = new JsonObject();
                o.addProperty("wcmnid", w);
                o.addProperty("nid", Data.str(n, "nid"));
                o.addProperty("upnum", String.valueOf(num(n, "upnum")));
                total += num(n, "upnum");
                out.add(o);
            }
        }
        Data.save("collect");
        JsonObject o = answer("success", "成功");
        o.addProperty("totalUpnum", String.valueOf(total));
        o.add("data", out);
        return o;
    }

    /** The news of a column by praise, most first (the vote ranking). */
    private static Object ranking(Req r) {
        List<JsonObject> list = new ArrayList<>();
        int total = 0;
        synchronized (CollectRoutes.class) {
            for (JsonElement e : Data.arr(data(), "news")) {
                JsonObject n = e.getAsJsonObject();
                if (Data.str(n, "columnId").equals(r.param("columnId", ""))) {
                    list.add(n);
                    total += num(n, "upnum");
                }
            }
        }
        list.sort((a, b) -> num(b, "upnum") - num(a, "upnum"));
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"wcmnid", "url", "nid", "title", "upnum", "source"}) o.addProperty(k, Data.str(n, k));
            out.add(o);
        }
        JsonObject o = answer("success", "成功");
        o.addProperty("totalUpnum", String.valueOf(total));
        o.add("data", out);
        return o;
    }

    /** The account's browse or collect list, newest first: the news records plus docid and time. */
    public static synchronized JsonArray listOf(String uid, String which) {
        JsonArray out = new JsonArray();
        JsonArray marks = Data.arr(data(), which);
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (!uid.equals(Data.str(m, "uid"))) continue;
            JsonObject n = Data.find(Data.arr(data(), "news"), "nid", Data.str(m, "nid"));
            if (n == null) continue;
            JsonObject o = n.deepCopy();
            o.addProperty("docid", Data.str(n, "wcmnid"));
            o.addProperty("imgurl", Data.str(n, "picture"));
            o.addProperty("time", Data.str(m, "time"));
            out.add(o);
        }
        return out;
    }

    public static JsonArray browsed(String uid) {
        return listOf(uid, "browse");
    }

    public static JsonArray collected(String uid) {
        return listOf(uid, "collect");
    }

    private static Object list(Req r, String which) {
        String uid = uid(r);
        if (uid == null) return answer("fail", "请先登录");
        JsonObject o = answer("success", "成功");
        o.add("data", Data.page(listOf(uid, which), r.param("page"), ROWS));
        return o;
    }
}

// Routes of the reading section (智库): banners, the issues of 教育改革情报 and 教育决策参考 with their
// columns and articles, whole-book content, bookmarks, underlines/annotations, the issue collect and the login and
// member checks. Data: stubs/server/data/yuedu.json {banners[], poster{}, issues[{bookid, nid, bookname, year, month,
// bookyear, bookmonth, bookday, bookimgurl, columnList[{columnid, name, news[{wcmnid, newsid, title, digest, free,
// contenttag, taglist}]}]}], seq, bookmarks[{sqid, uid, bookid, newsid, wcmnid, sqindex, content, createtime}],
// underlines[{hxid, uid, ...}], annotations[{pzid, hxid, uid, pzcontent, createtime}]}.
// Articles not marked free are served to nobody: no account is a member (getUserKey.do always refuses), so their
// text is withheld everywhere. Collects go to collect.json (CollectRoutes' records), so the user's list shows them.
package server;

import static server.Data.answer;
import static server.Accounts.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class YueduRoutes {
    private static final String APP = "app.edu-daily.example";
    private static final String NEW = "new.edu-daily.example";
    private static final String REFORM = "教育改革情报";
    private static final String DECISION = "教育决策参考";
    private static final String WITHHELD = "trptag本文为智库会员内容，开通会员后即可阅读全文。\r\n";
    private static final int ROWS = 6;

    private YueduRoutes() {
    }

    static void register(StubServer s) {
        s.on(APP, "/usercenter/userLoginAndRegister/islogin.do",
                r -> uid(r) != null ? answer("success", "已登录") : answer("fail", "未登录"));
        s.on(APP, "/usercenter/keyCol/getUserKey.do", r -> {
            JsonObject o = answer("fail", "未激活");
            o.addProperty("data", "0");
            return o;
        });
        s.on(APP, "/zk/lbt/index.json", r -> data().get("banners"));
        s.on(APP, "/zk/qb/index.json", r -> data().get("poster"));
        s.on(APP, "/zk/img/{file}", r -> Reply.of(200, "image/png", NewsRoutes.png(r.var("file"))));
        s.on(APP, "/zk/wd/{file}", YueduRoutes::document);
        s.on(APP, "/zk/ml/{bookid}/index.json", YueduRoutes::catalogue);
        s.on(APP, "/zk/index.html", YueduRoutes::sharePage);
        String p = "/usercenter";
        s.on(NEW, p + "/ebook/bookdir.do", YueduRoutes::bookdir);
        s.on(NEW, p + "/ebook/bookcon.do", YueduRoutes::bookcon);
        s.on(NEW, p + "/ebook/downloadbook.do", YueduRoutes::downloadbook);
        s.on(NEW, p + "/ebooksq/addbooksq.do", YueduRoutes::addBookmark);
        s.on(NEW, p + "/ebooksq/deletebooksq.do", YueduRoutes::deleteBookmark);
        s.on(NEW, p + "/ebookpz/addbookpz.do", YueduRoutes::addAnnotation);
        s.on(NEW, p + "/news/ifCollect.do", YueduRoutes::ifCollect);
        s.on(NEW, p + "/newsCollect/addNewsCollect.do", r -> collect(r, true));
        s.on(NEW, p + "/newsCollect/delNewsCollect.do", r -> collect(r, false));
    }

    private static JsonObject data() {
        return Data.get("yuedu");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean free(JsonObject news) {
        return news.get("free").getAsBoolean();
    }

    /** Issues of one series, newest first. */
    private static JsonArray series(String bookname) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.arr(data(), "issues")) {
            if (Data.str(e.getAsJsonObject(), "bookname").equals(bookname)) out.add(e);
        }
        JsonArray sorted = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) sorted.add(out.get(i));
        return sorted;
    }

    /** The issue a request names: by bookid, else by bookname + bookyear + bookmonth (+ bookday when sent). */
    private static JsonObject issue(Req r) {
        String bookid = r.param("bookid", "");
        for (JsonElement e : Data.arr(data(), "issues")) {
            JsonObject b = e.getAsJsonObject();
            if (!bookid.isEmpty() ? Data.str(b, "bookid").equals(bookid)
                    : Data.str(b, "bookname").equals(r.param("bookname")) && Data.str(b, "bookyear").equals(r.param("bookyear"))
                    && Data.str(b, "bookmonth").equals(r.param("bookmonth"))
                    && (r.param("bookday") == null || Data.str(b, "bookday").equals(r.param("bookday")))) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject article(String wcmnid) {
        for (JsonElement e : Data.arr(data(), "issues")) {
            for (JsonElement c : Data.arr(e.getAsJsonObject(), "columnList")) {
                JsonObject n = Data.find(Data.arr(c.getAsJsonObject(), "news"), "wcmnid", wcmnid);
                if (n != null) return n;
            }
        }
        return null;
    }

    private static JsonObject issueOf(String wcmnid) {
        for (JsonElement e : Data.arr(data(), "issues")) {
            for (JsonElement c : Data.arr(e.getAsJsonObject(), "columnList")) {
                if (Data.find(Data.arr(c.getAsJsonObject(), "news"), "wcmnid", wcmnid) != null) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject head(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"bookid", "nid", "bookname", "bookyear", "bookmonth", "bookday", "bookimgurl"}) {
            o.addProperty(k, Data.str(b, k));
        }
        o.addProperty("status", "1");
        o.addProperty("booktype", Data.str(b, "bookname").equals(REFORM) ? "1" : "2");
        return o;
    }

    /** The user's rows of a per-user list (bookmarks, underlines) on one article. */
    private static JsonArray mine(String list, String uid, String wcmnid) {
        JsonArray out = new JsonArray();
        if (uid == null) return out;
        for (JsonElement e : Data.arr(data(), list)) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(Data.str(o, "uid")) && wcmnid.equals(Data.str(o, "wcmnid"))) out.add(bookmarkOut(o));
        }
        return out;
    }

    private static JsonObject bookmarkOut(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.addProperty("userid", Data.str(o, "uid"));
        c.addProperty("status", "1");
        c.remove("uid");
        return c;
    }

    /** An issue with its columns and articles, as bookdir.do answers it (with the user's marks when logged in). */
    private static JsonObject catalogueOf(JsonObject b, String uid) {
        JsonObject o = head(b);
        JsonArray first = new JsonArray();
        JsonArray columns = new JsonArray();
        int order = 0;
        for (JsonElement ce : Data.arr(b, "columnList")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray news = Data.arr(c, "news");
            JsonObject col = new JsonObject();
            col.addProperty("columnid", Data.str(c, "columnid"));
            col.addProperty("nid", Data.str(c, "columnid"));
            col.addProperty("name", Data.str(c, "name"));
            col.addProperty("ordernum", String.valueOf(++order));
            col.addProperty("status", "1");
            col.addProperty("standby2", news.size() > 0 && free(news.get(0).getAsJsonObject()) ? "1" : "0");
            col.addProperty("standby3", "0");
            JsonArray list = new JsonArray();
            for (JsonElement ne : news) {
                JsonObject n = ne.getAsJsonObject();
                JsonObject item = new JsonObject();
                String wc = Data.str(n, "wcmnid");
                item.addProperty("wcmnid", wc);
                item.addProperty("nid", Data.str(n, "newsid"));
                item.addProperty("columnid", Data.str(c, "columnid"));
                item.addProperty("title", Data.str(n, "title"));
                item.addProperty("digest", Data.str(n, "digest"));
                item.addProperty("content", Data.str(n, "digest"));
                item.addProperty("standby2", free(n) ? "1" : "0");
                item.addProperty("standby3", "0");
                item.addProperty("status", "1");
                item.add("bookSQList", mine("bookmarks", uid, wc));
                JsonArray hx = mine("underlines", uid, wc);
                JsonArray pz = new JsonArray();
                for (JsonElement h : hx) {
                    for (JsonElement a : Data.arr(data(), "annotations")) {
                        JsonObject ao = a.getAsJsonObject();
                        if (Data.str(ao, "hxid").equals(Data.str(h.getAsJsonObject(), "hxid"))) pz.add(bookmarkOut(ao));
                    }
                }
                item.add("bookHXList", hx);
                item.add("bookPZList", pz);
                list.add(item);
                if (first.size() == 0) first.add(item);
            }
            col.add("newsList", list);
            columns.add(col);
        }
        o.add("newsList", first);
        o.add("columnList", columns);
        return o;
    }

    /**
     * bookdir.do: one issue (bookid, or bookname + year + month [+ day]); a series (bookname: book1 its newest
     * issue, bookList its issues filtered by year/month, paged); or the home page (nothing: book1 the newest
     * 教育改革情报, book2 the newest 教育决策参考).
     */
    private static Object bookdir(Req r) {
        String uid = uid(r);
        JsonObject out = answer("success", "success");
        out.addProperty("page", r.param("page", "1"));
        if (r.param("bookid") != null || r.param("bookyear") != null) {
            JsonObject b = issue(r);
            if (b == null) return answer("fail", "没有这一期");
            out.add("book1", catalogueOf(b, uid));
            return out;
        }
        String name = r.param("bookname");
        if (name == null) {
            out.add("book1", catalogueOf(series(REFORM).get(0).getAsJsonObject(), uid));
            out.add("book2", catalogueOf(series(DECISION).get(0).getAsJsonObject(), uid));
            return out;
        }
        JsonArray all = series(name);
        if (all.size() == 0) return answer("fail", "没有这种刊物");
        out.add("book1", catalogueOf(all.get(0).getAsJsonObject(), uid));
        JsonArray picked = new JsonArray();
        for (JsonElement e : all) {
            JsonObject b = e.getAsJsonObject();
            if (r.param("year") != null && !r.param("year").equals(b.get("year").getAsString())) continue;
            if (r.param("month") != null && !r.param("month").equals(b.get("month").getAsString())) continue;
            picked.add(head(b));
        }
        out.addProperty("total", String.valueOf(picked.size()));
        out.add("bookList", Data.page(picked, r.param("page"), ROWS));
        return out;
    }

    /** bookcon.do: one article of a banner; only a free article is served. */
    private static Object bookcon(Req r) {
        JsonObject n = article(r.param("wcmnid", ""));
        if (n == null || !free(n)) return answer("fail", "暂无文档信息");
        JsonObject b = head(issueOf(Data.str(n, "wcmnid")));
        for (String k : new String[]{"wcmnid", "newsid", "title", "taglist", "contenttag"}) b.addProperty(k, Data.str(n, k));
        JsonObject out = answer("success", "success");
        out.addProperty("wcmnid", Data.str(n, "wcmnid"));
        out.add("book1", b);
        return out;
    }

    /** downloadbook.do: the whole issue, each article with its text (withheld unless free) and the user's bookmarks. */
    private static Object downloadbook(Req r) {
        JsonObject b = issue(r);
        if (b == null) return answer("fail", "没有这一期");
        String uid = uid(r);
        JsonObject book = head(b);
        JsonArray columns = new JsonArray();
        for (JsonElement ce : Data.arr(b, "columnList")) {
            JsonObject c = ce.getAsJsonObject();
            JsonObject col = new JsonObject();
            col.addProperty("name", Data.str(c, "name"));
            JsonArray list = new JsonArray();
            for (JsonElement ne : Data.arr(c, "news")) {
                JsonObject n = ne.getAsJsonObject();
                JsonObject h = new JsonObject();
                h.addProperty("wcmnid", Data.str(n, "wcmnid"));
                h.addProperty("newsid", Data.str(n, "newsid"));
                h.addProperty("bookid", Data.str(b, "bookid"));
                h.addProperty("flag", free(n) ? "1" : "0");
                h.addProperty("contenttag", free(n) ? Data.str(n, "contenttag") : WITHHELD);
                h.addProperty("taglist", free(n) ? Data.str(n, "taglist") : "{}");
                h.add("bookSqList", mine("bookmarks", uid, Data.str(n, "wcmnid")));
                JsonObject item = new JsonObject();
                item.addProperty("title", Data.str(n, "title"));
                item.addProperty("wcmnid", Data.str(n, "wcmnid"));
                item.add("hybasenews", h);
                list.add(item);
            }
            col.add("newsList", list);
            columns.add(col);
        }
        book.add("columnList", columns);
        JsonObject out = answer("success", "success");
        out.add("book", book);
        return out;
    }

    private static Object addBookmark(Req r) {
        String uid = uid(r);
        if (uid == null) return answer("fail", "请先登录");
        JsonObject n = article(r.param("wcmnid", ""));
        if (n == null) return answer("fail", "没有这篇文章");
        JsonObject m = new JsonObject();
        synchronized (YueduRoutes.class) {
            int seq = data().get("seq").getAsInt() + 1;
            data().addProperty("seq", seq);
            m.addProperty("sqid", "sq" + seq);
            m.addProperty("uid", uid);
            m.addProperty("bookid", Data.str(issueOf(Data.str(n, "wcmnid")), "bookid"));
            m.addProperty("newsid", Data.str(n, "newsid"));
            m.addProperty("wcmnid", Data.str(n, "wcmnid"));
            m.addProperty("sqindex", Integer.parseInt(r.param("sqindex", "0")));
            m.addProperty("content", r.param("content", ""));
            m.addProperty("createtime", now());
            Data.arr(data(), "bookmarks").add(m);
        }
        Data.save("yuedu");
        JsonObject o = answer("success", "添加书签成功");
        o.addProperty("sqid", Data.str(m, "sqid"));
        return o;
    }

    private static Object deleteBookmark(Req r) {
        String uid = uid(r);
        if (uid == null) return answer("fail", "请先登录");
        synchronized (YueduRoutes.class) {
            JsonObject m = Data.find(Data.arr(data(), "bookmarks"), "sqid", r.param("sqid", ""));
            if (m == null || !uid.equals(Data.str(m, "uid"))) return answer("fail", "没有这个书签");
            Data.arr(data(), "bookmarks").remove(m);
        }
        Data.save("yuedu");
        return answer("success", "删除书签成功");
    }

    /** An annotation on one of the user's underlines (hxid). */
    private static Object addAnnotation(Req r) {
        String uid = uid(r);
        if (uid == null) return answer("fail", "请先登录");
        JsonObject hx = Data.find(Data.arr(data(), "underlines"), "hxid", r.param("hxid", ""));
        if (hx == null || !uid.equals(Data.str(hx, "uid"))) return answer("fail", "没有这条划线");
        JsonObject pz = new JsonObject();
        synchronized (YueduRoutes.class) {
            int seq = data().get("seq").getAsInt() + 1;
            data().addProperty("seq", seq);
            pz.addProperty("pzid", "pz" + seq);
            pz.addProperty("hxid", Data.str(hx, "hxid"));
            pz.addProperty("uid", uid);
            pz.addProperty("pzcontent", r.param("pzcontent", ""));
            pz.addProperty("createtime", now());
            Data.arr(data(), "annotations").add(pz);
        }
        Data.save("yuedu");
        return answer("success", "添加批注成功");
    }

    /** The collect record (collect.json news) of an issue, made on first use so the user's list can show it. */
    private static JsonObject record(String nid) {
        JsonObject b = Data.find(Data.arr(data(), "issues"), "nid", nid == null ? "" : nid);
        if (b == null) return null;
        JsonArray news = Data.arr(Data.get("collect"), "news");
        JsonObject n = Data.find(news, "nid", nid);
        if (n == null) {
            n = new JsonObject();
            n.addProperty("nid", nid);
            n.addProperty("wcmnid", nid);
            n.addProperty("title", Data.str(b, "bookname") + Data.str(b, "bookyear") + Data.str(b, "bookmonth") + Data.str(b, "bookday"));
            n.addProperty("picture", Data.str(b, "bookimgurl"));
            n.addProperty("url", "http://" + APP + "/zk/index.html?bookid=" + Data.str(b, "bookid"));
            n.addProperty("source", "智库");
            n.addProperty("type", "1");
            n.addProperty("browsenum", "0");
            n.addProperty("upnum", "0");
            news.add(n);
        }
        return n;
    }

    private static JsonObject mark(String uid, String nid) {
        for (JsonElement e : Data.arr(Data.get("collect"), "collect")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(Data.str(o, "uid")) && nid.equals(Data.str(o, "nid"))) return o;
        }
        return null;
    }

    /** code success when the user has collected the issue (nid). */
    private static Object ifCollect(Req r) {
        String uid = uid(r);
        if (uid == null) return answer("fail", "请先登录");
        synchronized (CollectRoutes.class) {
            boolean on = record(r.param("nid")) != null && mark(uid, r.param("nid")) != null;
            JsonObject o = on ? answer("success", "已收藏") : answer("fail", "未收藏");
            o.addProperty("data", on ? "1" : "0");
            return o;
        }
    }

    private static Object collect(Req r, boolean on) {
        String uid = uid(r);
        if (uid == null) return answer("fail", "请先登录");
        synchronized (CollectRoutes.class) {
            if (record(r.param("nid")) == null) return answer("fail", "没有这一期");
            JsonObject m = mark(uid, r.param("nid"));
            if (on && m == null) {
                m = new JsonObject();
                m.addProperty("uid", uid);
                m.addProperty("nid", r.param("nid"));
                m.addProperty("time", now());
                Data.arr(Data.get("collect"), "collect").add(m);
            } else if (!on) {
                Data.arr(Data.get("collect"), "collect").remove(m);
            }
        }
        Data.save("collect");
        return answer("success", on ? "收藏成功" : "已取消收藏");
    }

    /** A banner document: the article it names. */
    private static Object document(Req r) {
        String wc = r.var("file").replace(".json", "");
        if (article(wc) == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("wcmnid", wc);
        return o;
    }

    /** A banner catalogue: the issue it names. */
    private static Object catalogue(Req r) {
        JsonObject b = Data.find(Data.arr(data(), "issues"), "bookid", r.var("bookid"));
        if (b == null) return null;
        JsonObject o = head(b);
        o.remove("nid");
        o.remove("bookid");
        return o;
    }

    /** The online reading page of an issue (shared links, the web banner). */
    private static Object sharePage(Req r) {
        JsonObject b = Data.find(Data.arr(data(), "issues"), "bookid", r.param("bookid", ""));
        if (b == null) b = series(REFORM).get(0).getAsJsonObject();
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(Data.str(b, "bookname")).append("</title></head><body><h1>").append(Data.str(b, "bookname"))
                .append("</h1><p>").append(Data.str(b, "bookyear")).append(Data.str(b, "bookmonth")).append(Data.str(b, "bookday"))
                .append("</p><ul>");
        for (JsonElement c : Data.arr(b, "columnList")) {
            for (JsonElement n : Data.arr(c.getAsJsonObject(), "news")) {
                h.append("<li>").append(Data.str(n.getAsJsonObject(), "title")).append("</li>");
            }
        }
        return Reply.of(200, "text/html; charset=utf-8", h.append("</ul></body></html>").toString());
    }
}

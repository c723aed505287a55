// Routes of the "Mine" tab (profile, password, history, favourites, feedback, activation) for the stand-in server.
// The 智库 key (actKey.do / getUserKey.do) and the magazine activation service always refuse: nothing activates.
package server;

import static server.Data.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MineRoutes {
    private static final int ROWS = 10;
    private static final String[] PROFILE_FIELDS = {"nickname", "standby1", "address", "duty", "unit"};

    private MineRoutes() {
    }

    static void register(StubServer s) {
        s.on("app.eduapp.example", "/uc/userLoginAndRegister/islogin.do", r ->
                Accounts.byToken(r.param("token")) != null ? answer("success", "已登录") : answer("fail", "未登录"));
        s.on("app.example", "/uc/userLoginAndRegister/updatapassword.do", MineRoutes::changePassword);
        s.on("app.example", "/uc/comUserManage/ifRepetNickName.do", MineRoutes::checkNickname);
        s.on("app.example", "/uc/comUserManage/updateReader.do", MineRoutes::updateReader);
        s.on("app.newsportal.example", "/uc/comUserManage/updateReader.do", MineRoutes::updateReader);
        s.on("app.service.example", "/uc/feedback/saveFeedback.do", MineRoutes::feedback);

        // 智库 key: no key exists, so no account ever has one and every key is wrong.
        s.on("app.eduapp.example", "/uc/keyCol/getUserKey.do", r -> {
            JsonObject o = answer(Accounts.byToken(r.param("token")) != null ? "success" : "fail", "未激活");
            o.addProperty("data", "0");
            return o;
        });
        s.on("app.example", "/uc/keyCol/actKey.do", r -> answer("fail", "激活码错误"));

        // Magazine service: never activated; every code is unknown (183), an unknown account is 146.
        s.on("magazine.eduapp.example", "/service/status.do", r -> {
            JsonObject status = new JsonObject();
            status.addProperty("activate_status", 0);
            status.addProperty("end_time", "");
            return result("activate_status", status);
        });
        s.on("magazine.eduapp.example", "/service/activate.do", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("status_code", Accounts.find(r.param("account")) == null ? 146 : 183);
            return result("status_info", info);
        });
    }

    private static Object changePassword(Req r) {
        JsonObject a = Accounts.byToken(r.param("token"));
        if (a == null) return answer("fail", "用户未登录");
        if (!Accounts.checkPassword(a, r.param("base64oldpad"))) return answer("fail", "原密码错误");
        String pw = Accounts.decode(r.param("base64newpad"));
        if (pw == null || !pw.equals(Accounts.decode(r.param("base64newagainpassword")))) {
            return answer("fail", "两次输入的新密码不一致");
        }
        if (pw.length() < 6 || pw.length() > 16) return answer("fail", "密码长度为6-16位");
        Accounts.setPassword(a, r.param("base64newpad"));
        return answer("success", "修改成功");
    }

    private static Object checkNickname(Req r) {
        JsonObject a = Accounts.byToken(r.param("token"));
        if (a == null) return answer("fail", "用户未登录");
        String name = r.param("name", "").trim();
        if (name.isEmpty()) return answer("fail", "昵称不能为空");
        synchronized (Accounts.class) {
            for (JsonElement e : Data.arr(Data.get("user"), "accounts")) {
                JsonObject o = e.getAsJsonObject();
                if (o != a && name.equals(Data.str(o, "nickname"))) return answer("fail", "该昵称已被使用");
            }
        }
        return answer("success", "昵称可用");
    }

    /** Profile fields, checked with the account's password. */
    private static Object updateReader(Req r) {
        JsonObject a = Accounts.byToken(r.param("token"));
        if (a == null) return answer("fail", "用户未登录");
        if (!Accounts.checkPassword(a, r.param("passwd"))) return answer("fail", "密码错误，请重新登录");
        synchronized (Accounts.class) {
            for (String f : PROFILE_FIELDS) {
                if (r.param(f) != null) a.addProperty(f, r.param(f));
            }
        }
        Data.save("user");
        return answer("success", "修改成功");
    }

    private static Object feedback(Req r) {
        String content = r.param("fbcontent", "").trim();
        if (content.isEmpty()) return answer("fail", "反馈内容不能为空");
        JsonObject a = Accounts.byToken(r.param("token"));
        JsonObject fb = new JsonObject();
        fb.addProperty("uid", a == null ? "" : Data.str(a, "uid"));
        fb.addProperty("os", r.param("os", ""));
        fb.addProperty("fbcontent", content);
        fb.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        synchronized (MineRoutes.class) {
            Data.arr(Data.get("mine"), "feedback").add(fb);
        }
        Data.save("mine");
        return answer("success", "提交成功");
    }

    private static JsonObject result(String name, JsonObject value) {
        JsonObject result = new JsonObject();
        result.add(name, value);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }
}

// Routes of the news channel list and the account login (dologin.do, any host).
package server;

import com.google.gson.JsonObject;

final class NetRoutes {
    private NetRoutes() {
    }

    static void register(StubServer s) {
        // ChannelManage.requestChannel: the channels the main screen shows (ncshows) and the others (ncmore)
        s.on("/zjzsnew/zx/channels.json", r -> Data.get("channels"));

        // MyApp.login (Ion GET, query) and the login screens (POST form): loginname + passwd (Base64)
        s.on("/uc/userLoginAndRegister/dologin.do", r -> {
            JsonObject account = Accounts.login(r.param("loginname"), r.param("passwd"));
            JsonObject out = new JsonObject();
            if (account == null) {
                out.addProperty("code", "fail");
                out.addProperty("msg", Accounts.find(r.param("loginname")) == null ? "用户不存在" : "密码错误");
            } else {
                out.addProperty("code", "success");
                out.addProperty("msg", "登录成功");
                out.add("data", Accounts.publicData(account));
            }
            return out;
        });
    }
}

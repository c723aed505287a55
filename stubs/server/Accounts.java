// Accounts of the stand-in server (data user.json: "accounts" and "tokens"): checked passwords and issued tokens.
// Passwords travel Base64-encoded (the app's Utils.encryptBASE64 / MyApp.login); the data file holds them plain.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

public final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    private static JsonObject data() {
        return Data.get("user");
    }

    /** The account with this login name (phone number or e-mail), or null. */
    public static synchronized JsonObject find(String loginname) {
        return loginname == null ? null : Data.find(Data.arr(data(), "accounts"), "loginname", loginname.trim());
    }

    public static synchronized JsonObject byUid(String uid) {
        return Data.find(Data.arr(data(), "accounts"), "uid", uid);
    }

    /** The account a token was issued to, or null (unknown, empty or the app's default literal "token"). */
    public static synchronized JsonObject byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        JsonElement uid = tokens().get(token);
        return uid == null ? null : byUid(uid.getAsString());
    }

    /** The plain text of a Base64 password, or null when it is no Base64. */
    public static String decode(String base64) {
        if (base64 == null) return null;
        try {
            // a '+' sent unescaped in a query string arrives as a space
            return new String(Base64.getMimeDecoder().decode(base64.trim().replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static synchronized boolean checkPassword(JsonObject account, String base64Passwd) {
        String plain = decode(base64Passwd);
        return account != null && plain != null && !plain.isEmpty() && plain.equals(Data.str(account, "password"));
    }

    /** Checks the password; on success issues a new token (also kept as the account's "token") and returns the account. */
    public static synchronized JsonObject login(String loginname, String base64Passwd) {
        JsonObject a = find(loginname);
        if (!checkPassword(a, base64Passwd)) return null;
        issueToken(a);
        a.addProperty("lastlogintime", now());
        Data.save("user");
        return a;
    }

    public static synchronized String issueToken(JsonObject account) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        String token = t.toString();
        tokens().addProperty(token, Data.str(account, "uid"));
        account.addProperty("token", token);
        return token;
    }

    /** A new account (the next uid), or null when the login name is taken or the password is no Base64 text. */
    public static synchronized JsonObject register(String loginname, String base64Passwd) {
        String plain = decode(base64Passwd);
        if (loginname == null || loginname.trim().isEmpty() || plain == null || plain.isEmpty() || find(loginname) != null) {
            return null;
        }
        JsonArray accounts = Data.arr(data(), "accounts");
        int uid = 0;
        for (JsonElement e : accounts) uid = Math.max(uid, Integer.parseInt(Data.str(e.getAsJsonObject(), "uid")));
        JsonObject a = new JsonObject();
        a.addProperty("uid", String.valueOf(uid + 1));
        a.addProperty("loginname", loginname.trim());
        a.addProperty("password", plain);
        for (String f : new String[]{"nickname", "headportrait", "contactsname", "contactsmail", "county", "city",
                "province", "standby1", "address", "duty", "unit"}) {
            a.addProperty(f, "");
        }
        a.addProperty("contactsphone", loginname.contains("@") ? "" : loginname.trim());
        a.addProperty("continuousdate", "0");
        a.addProperty("status", "1");
        a.addProperty("loginstatus", "0");
        a.addProperty("roleId", "2");
        a.addProperty("birthday", 0L);
        a.addProperty("createtime", now());
        a.addProperty("lastlogintime", now());
        accounts.add(a);
        Data.save("user");
        return a;
    }

    /** Sets a new password (Base64); false when it is no Base64 text. */
    public static synchronized boolean setPassword(JsonObject account, String base64Passwd) {
        String plain = decode(base64Passwd);
        if (plain == null || plain.isEmpty()) return false;
        account.addProperty("password", plain);
        Data.save("user");
        return true;
    }

    /** The account as dologin.do's "data" answers it: every field but the password. */
    public static synchronized JsonObject publicData(JsonObject account) {
        JsonObject d = account.deepCopy();
        d.remove("password");
        return d;
    }

    private static JsonObject tokens() {
        JsonObject d = data();
        if (!d.has("tokens")) d.add("tokens", new JsonObject());
        return d.getAsJsonObject("tokens");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The uid of the account whose token the request carries, or null. */
    public static String uid(Req r) {
        JsonObject a = byToken(r.param("token"));
        return a == null ? null : Data.str(a, "uid");
    }
}

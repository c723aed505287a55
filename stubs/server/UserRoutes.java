// Routes of login, registration and password reset for the stand-in server: the captcha image of a
// session key, the SMS code (not sent anywhere: the server writes it to stdout, where the user reads it), the
// checks of both, the phone check, registration, phone binding and password reset. Login (dologin.do) is in
// NetRoutes, islogin.do in MineRoutes. No third party signs anyone in, so third-party login is refused.
package server;

import static server.Data.answer;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** captcha session key -> the code its image shows */
    private static final Map<String, String> CAPTCHAS = new HashMap<>();
    /** phone -> the SMS code last sent to it */
    private static final Map<String, String> SMS = new HashMap<>();
    /** 5x7 glyphs of the digits, one row a string */
    private static final String[][] DIGITS = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
            {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
            {"11110", "00001", "00001", "01110", "00001", "00001", "11110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
            {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
            {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
            {"01110", "10001", "10001", "01111", "00001", "00010", "01100"}};

    private UserRoutes() {
    }

    static void register(StubServer s) {
        s.on("app.example", "/jybuc/image/getImage.do", UserRoutes::captchaImage);
        s.on("app.newsportal.example", "/uc/image/getImage.do", UserRoutes::captchaImage);
        s.on("app.example", "/jybuc/userLoginAndRegister/fPwdSendCoadone.do", UserRoutes::sendSms);
        s.on("app.newsportal.example", "/uc/userLoginAndRegister/fPwdSendCoadone.do", UserRoutes::sendSms);
        s.on("app.example", "/jybuc/userLoginAndRegister/validateSafecode.do", UserRoutes::checkCaptcha);
        s.on("app.newsportal.example", "/uc/userLoginAndRegister/validateSafecode.do", UserRoutes::checkCaptcha);
        s.on("app.example", "/jybuc/userLoginAndRegister/fPwdValiCoad.do",
                r -> smsOk(r.param("loginname"), r.param("identify")) ? answer("success", "验证成功") : answer("fail", "短信验证码错误"));
        s.on("app.newsportal.example", "/uc/userLoginAndRegister/fPwdValiCoad.do",
                r -> smsOk(r.param("loginname"), r.param("identify")) ? answer("success", "验证成功") : answer("fail", "短信验证码错误"));
        s.on("app.example", "/jybuc/comUserManage/ifRepetPhone.do",
                r -> Accounts.find(r.param("phone")) == null ? answer("success", "手机号可用") : answer("fail", "该手机号已注册"));
        s.on("app.example", "/uc/userLoginAndRegister/validatephonecode.do", UserRoutes::checkPhoneCode);
        s.on("app.service.example", "/uc/userLoginAndRegister/validatephonecode.do", UserRoutes::checkPhoneCode);
        s.on("app.example", "/uc/userLoginAndRegister/userPhoneRegister.do", UserRoutes::registerPhone);
        s.on("app.example", "/jybuc/login/bindphone.do", UserRoutes::bindPhone);
        s.on("app.example", "/uc/login/bindphone.do", UserRoutes::bindPhone);
        s.on("app.service.example", "/uc/login/findPassword.do", UserRoutes::findPassword);
        s.on("app.portal.example", "/uc/userLoginAndRegister/dothirdlogin.do",
                r -> answer("fail", "暂不支持第三方账号登录，请用手机号或邮箱登录"));
    }

    /** The code the captcha of this session key shows (made on first use), as the user reads it off the image. */
    public static synchronized String captchaCode(String sessionkey) {
        String code = CAPTCHAS.get(sessionkey);
        if (code == null) {
            code = String.format("%04d", RANDOM.nextInt(10000));
            CAPTCHAS.put(sessionkey, code);
        }
        return code;
    }

    /** The SMS code last "sent" to this phone, as the user reads it off the server log; null if none. */
    public static synchronized String smsCode(String phone) {
        return SMS.get(phone);
    }

    private static Object captchaImage(Req r) throws Exception {
        String key = r.param("sessionkey");
        if (key == null || key.isEmpty()) return null;
        String code = captchaCode(key);
        int scale = 4;
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 40; y++) img.setRGB(x, y, RANDOM.nextInt(12) == 0 ? 0xC0C0C0 : 0xF4F4F4);
        }
        for (int i = 0; i < code.length(); i++) {
            String[] glyph = DIGITS[code.charAt(i) - '0'];
            int left = 8 + i * 28, top = 4 + RANDOM.nextInt(6);
            int color = 0x202060 + RANDOM.nextInt(0x60) * 0x10000;
            for (int gy = 0; gy < 7; gy++) {
                for (int gx = 0; gx < 5; gx++) {
                    if (glyph[gy].charAt(gx) != '1') continue;
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) img.setRGB(left + gx * scale + dx, top + gy * scale + dy, color);
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return Reply.of(200, "image/png", png.toByteArray());
    }

    private static synchronized boolean captchaOk(String sessionkey, String safecode) {
        String code = sessionkey == null ? null : CAPTCHAS.get(sessionkey);
        return code != null && safecode != null && code.equalsIgnoreCase(safecode.trim());
    }

    private static synchronized boolean smsOk(String phone, String identify) {
        String code = phone == null ? null : SMS.get(phone.trim());
        return code != null && identify != null && code.equals(identify.trim());
    }

    private static boolean isAccountName(String s) {
        return s != null && (s.matches("1[3-9]\\d{9}") || s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}"));
    }

    private static Object sendSms(Req r) {
        String phone = r.param("loginname", "").trim();
        if (!isAccountName(phone)) return answer("fail", "请输入正确邮箱/手机");
        if (r.param("safecode", "").trim().isEmpty()) return answer("fail", "请输入图形验证码");
        if (!captchaOk(r.param("sessionkey"), r.param("safecode"))) return answer("fail", "图形验证码输入有误");
        if ("findpwd".equals(r.param("flag")) && Accounts.find(phone) == null) return answer("fail", "该用户不存在");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (UserRoutes.class) {
            SMS.put(phone, code);
        }
        System.out.println("[stub] SMS to " + phone + ": 您的验证码是 " + code);
        return answer("success", "发送成功");
    }

    private static Object checkCaptcha(Req r) {
        if (r.param("safecode", "").trim().isEmpty()) return answer("fail", "请输入图形验证码");
        return captchaOk(r.param("sessionkey"), r.param("safecode")) ? answer("success", "验证成功")
                : answer("fail", "图形验证码输入有误");
    }

    private static Object checkPhoneCode(Req r) {
        return smsOk(r.param("phone"), r.param("identify")) ? answer("success", "验证成功") : answer("fail", "手机验证码错误");
    }

    private static Object registerPhone(Req r) {
        String phone = r.param("phone", "").trim();
        if (!phone.matches("1[3-9]\\d{9}")) return answer("fail", "请输入正确的手机号");
        if (!captchaOk(r.param("sessionkey"), r.param("safecode"))) return answer("fail", "图形验证码输入有误");
        if (!smsOk(phone, r.param("identify"))) return answer("fail", "短信验证码错误");
        if (Accounts.find(phone) != null) return answer("fail", "该手机号已注册");
        String pw = Accounts.decode(r.param("passwd"));
        if (pw == null || pw.length() < 6 || pw.length() > 16) return answer("fail", "密码长度为6-16位");
        if (Accounts.register(phone, r.param("passwd")) == null) return answer("fail", "注册失败");
        forget(phone, r.param("sessionkey"));
        return answer("success", "注册成功");
    }

    /**
     * Binds a phone to the account of the token (a third-party account): the phone becomes its contact phone;
     * when the phone is no login yet and a password comes with it, phone + password log in to this account.
     */
    private static Object bindPhone(Req r) {
        JsonObject account = Accounts.byToken(r.param("token"));
        if (account == null) return answer("fail", "请先登录第三方账号再绑定手机");
        String phone = r.param("phone", "").trim();
        if (!phone.matches("1[3-9]\\d{9}")) return answer("fail", "请输入正确的手机号");
        if (!smsOk(phone, r.param("activationCode"))) return answer("fail", "短信验证码错误");
        String password = r.param("password", "");
        synchronized (Accounts.class) {
            if (!password.isEmpty() && Accounts.find(phone) == null) {
                if (!Accounts.setPassword(account, password)) return answer("fail", "密码格式有误");
                account.addProperty("loginname", phone);
            }
            account.addProperty("contactsphone", phone);
            Data.save("user");
        }
        forget(phone, null);
        return answer("success", "绑定成功");
    }

    private static Object findPassword(Req r) {
        String name = r.param("loginname", "").trim();
        JsonObject account = Accounts.find(name);
        if (account == null) return answer("fail", "该用户不存在");
        if (!smsOk(name, r.param("activationCode"))) return answer("fail", "短信验证码错误");
        String pw = Accounts.decode(r.param("password"));
        if (pw == null || pw.length() < 6 || pw.length() > 16) return answer("fail", "密码长度为6-16位");
        Accounts.setPassword(account, r.param("password"));
        forget(name, null);
        return answer("success", "密码修改成功");
    }

    /** A used SMS code (and captcha) is not accepted again. */
    private static synchronized void forget(String phone, String sessionkey) {
        SMS.remove(phone);
        if (sessionkey != null) CAPTCHAS.remove(sessionkey);
    }
}

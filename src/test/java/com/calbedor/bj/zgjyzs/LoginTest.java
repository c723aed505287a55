/*
 * Drives the account screens under Robolectric against a local test server that starts once per
 * class. Each test types into fields, clicks views, and then checks toasts, started intents,
 * shared preferences and the local user database. Every click drains the main looper, and server
 * replies are awaited by polling with waitFor. The server's Accounts store keeps state across the
 * tests in this class. The phone number registered in server() is reused, and tests that need a
 * fresh account register their own distinct number. Some tests snapshot TestSupport.connections
 * and then assert that the named request paths went over HTTPS.
 */
package com.calbedor.bj.zgjyzs;

import static com.calbedor.bj.zgjyzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.activity.UserFindPasswordOneActivity;
import com.calbedor.bj.zgjyzs.activity.UserHttpDealActivity;
import com.calbedor.bj.zgjyzs.activity.UserLoginActivity;
import com.calbedor.bj.zgjyzs.activity.UserRegActivity;
import com.calbedor.bj.zgjyzs.activity.UserRegYanZhengActivity;
import com.calbedor.bj.zgjyzs.activity.UserRegYanZhengActivity_FindPassword;
import com.calbedor.bj.zgjyzs.dao.UserDB;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.Base64;
import java.util.List;

import server.Accounts;
import server.UserRoutes;

/** Login, third-party login, registration, the agreement, phone binding and password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Application context through which the login flag, token, current account and UserDB rows are
	 * read after each flow.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() {
		// Runs before any test, so the account registered below exists for every test in the
		// class.
		TestSupport.startServer();
		// Accounts takes passwords Base64-encoded, which is why b64 is applied here and wherever
		// the tests call Accounts directly.
		Accounts.register("13800138000", b64("123456"));
	}

	private static String b64(String s) {
		// getBytes uses the default charset; the passwords in these tests are ASCII, so the bytes
		// are the same under any common charset.
		return Base64.getEncoder().encodeToString(s.getBytes());
	}

	/**
	 * setText fills the field in one step; no key or input-method events are sent.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		// performClick runs the listener synchronously; the idle below then runs whatever it
		// posted, so toasts and started intents are visible to the next assertion.
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button showing this text (the buttons wired by android:onClick in the layout). */
	private static void clickText(View v, String text) {
		// The whole tree is walked and every matching button is clicked, not only the first; these
		// buttons use android:onClick, so there is no id to look them up by.
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
		}
		// Runs after every recursive call, matching or not, so the looper is drained after each
		// click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitToast(String text) throws InterruptedException {
		// Passes as soon as the latest toast has this text, so an earlier toast with the same text
		// would satisfy it at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, and it is null if nothing was started, which
		// makes the next line fail.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// The started intent is reused so the new screen receives the same extras it would get on
		// a device.
		return Robolectric.buildActivity(type, i).setup().get();
	}

	private static UserLoginActivity login() {
		return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	private boolean loggedIn() {
		// The login flag is read with false as the default, so a fresh install counts as logged
		// out.
		return (Boolean) SharePreferences.getIsLoginApp(app, "isLogin", false);
	}

	/** Fills phone, captcha (read off the server, as off the image) and the SMS code (read off the server log). */
	private static void captchaAndSms(Activity a, int phoneId, String phone) throws InterruptedException {
		type(a, phoneId, phone);
		// The screen's yzCode field is read by reflection and handed to UserRoutes.captchaCode to
		// get the text the captcha image shows.
		type(a, R.id.et_yzm_number, UserRoutes.captchaCode((String) ReflectionHelpers.getField(a, "yzCode")));
		click(a, R.id.bt_getyanzhengma);
		// The SMS code can only be read from the server after a send succeeds, so the test waits
		// for the success toast before reading it.
		waitToast("发送成功");
		type(a, R.id.et_duanxin_number, UserRoutes.smsCode(phone));
	}

	@Test
	public void loginDialogLeadsToLoginByPhoneThenByEmail() throws Exception {
		// Connections are recorded from this point on, so the HTTPS check below covers only this
		// flow.
		List<URI> seen = TestSupport.connections();
		UserHttpDealActivity screen = Robolectric.buildActivity(UserHttpDealActivity.class).setup().get();
		screen.showStartDialog("您尚未登录，请先登录");
		// Confirming the not-logged-in dialog must start the login screen, which next() checks and
		// builds.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		UserLoginActivity a = next(screen, UserLoginActivity.class);
		type(a, R.id.et_username, "13800138000");
		type(a, R.id.et_psw, "123456");
		click(a, R.id.btn_login);
		// The login reply arrives off the main thread, so the test polls until the screen
		// finishes.
		waitFor(a::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(loggedIn());
		assertNotNull(Accounts.byToken((String) SharePreferences.getToken(app, "")));
		assertEquals("13800138000", UserDB.findAll(app, "user").get(0).getPhonenum());
		// The stored password must not be the plain text that was typed.
		assertNotEquals("123456", UserDB.findAll(app, "user").get(0).getPassword());
		TestSupport.assertOnlyOverHttps(seen, "/dologin.do");

		// The second half signs in by email, showing that the username field accepts an address as
		// well as a phone number.
		Accounts.register("reader@example.com", b64("secret12"));
		UserLoginActivity b = login();
		type(b, R.id.et_username, "reader@example.com");
		type(b, R.id.et_psw, "secret12");
		click(b, R.id.btn_login);
		waitFor(b::isFinishing);
		assertEquals("reader@example.com", SharePreferences.get(app, "current_account", ""));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		UserLoginActivity a = login();
		type(a, R.id.et_username, "13800138000");
		type(a, R.id.et_psw, "654321");
		click(a, R.id.btn_login);
		// The refusal comes from the server, so it is awaited; the screen stays open and the login
		// flag stays false.
		waitToast("密码错误");
		assertFalse(a.isFinishing());
		assertFalse(loggedIn());
	}

	@Test
	public void emptyOrMalformedFieldsAreCaughtBeforeAnyRequest() {
		UserLoginActivity a = login();
		// Each check runs before any request, so the toast is read right after the click with no
		// waiting. Each step fixes the previous fault, so the next rule is reached in turn: empty
		// phone, bad number format, then a password shorter than six characters.
		click(a, R.id.btn_login);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_username, "1000000");
		type(a, R.id.et_psw, "123456");
		click(a, R.id.btn_login);
		assertEquals("输入号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_username, "13800138000");
		type(a, R.id.et_psw, "123");
		click(a, R.id.btn_login);
		assertEquals("密码最少为6位", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void thirdPartyLoginAnswersAsAPhoneWithoutThoseApps() throws Exception {
		UserLoginActivity a = login();
		for (String button : new String[] {"微信", "QQ", "微博"}) {
			// Reset before each button so that waitToast cannot match the failure toast left by
			// the previous button.
			ShadowToast.reset();
			clickText(a.getWindow().getDecorView(), button);
			// All three third-party buttons are expected to end in the same failure toast and to
			// leave the screen open and logged out.
			waitToast("登录失败");
		}
		assertFalse(a.isFinishing());
		assertFalse(loggedIn());
	}

	@Test
	public void registrationWithCaptchaAndSmsThenLogsIn() throws Exception {
		List<URI> seen = TestSupport.connections();
		UserLoginActivity login = login();
		click(login, R.id.btn_register);
		UserRegActivity reg = next(login, UserRegActivity.class);
		assertEquals("注册", ((TextView) reg.findViewById(R.id.textView6)).getText().toString());
		type(reg, R.id.et_phone_number, "13900000001");
		// A wrong captcha is rejected before any SMS is sent.
		type(reg, R.id.et_yzm_number, "abcd");
		click(reg, R.id.bt_getyanzhengma);
		waitToast("图形验证码输入有误");

		captchaAndSms(reg, R.id.et_phone_number, "13900000001");
		click(reg, R.id.btn_register);
		// The next screen opens only after the server reply; peek leaves the intent in place so
		// next() can take it.
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		UserRegYanZhengActivity pwd = next(reg, UserRegYanZhengActivity.class);
		type(pwd, R.id.et_psw1, "newpass1");
		type(pwd, R.id.et_psw2, "newpass2");
		click(pwd, R.id.btn_register);
		// Mismatched passwords are refused locally, so no wait is needed.
		assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.et_psw2, "newpass1");
		click(pwd, R.id.btn_register);
		waitToast("注册成功");
		assertTrue(loggedIn());
		// A successful registration closes the login, registration and password screens and leaves
		// the new number signed in.
		assertTrue(login.isFinishing() && reg.isFinishing() && pwd.isFinishing());
		assertEquals("13900000001", SharePreferences.get(app, "current_account", ""));
		assertNotNull(Accounts.login("13900000001", b64("newpass1")));
		TestSupport.assertOnlyOverHttps(seen, "/fPwdSendCoadone.do", "/userPhoneRegister.do", "/dologin.do");
	}

	@Test
	public void agreementOpensFromRegistrationAndAnswersAgree() {
		// The type extra selects the mode; "register" shows the registration heading, while the
		// bind test passes "bind" and gets a different heading.
		UserRegActivity reg = Robolectric.buildActivity(UserRegActivity.class,
				new Intent(app, UserRegActivity.class).putExtra("type", "register")).setup().get();
		click(reg, R.id.tv_read_http_deal);
		// The agreement is opened for a result, which is checked below: RESULT_OK with isAgree
		// true.
		Intent open = shadowOf(reg).getNextStartedActivityForResult().intent;
		UserHttpDealActivity deal = Robolectric.buildActivity(UserHttpDealActivity.class, open).setup().get();
		assertEquals("用户协议", ((TextView) deal.findViewById(R.id.tv_usual_activity_head)).getText().toString());
		clickText(deal.getWindow().getDecorView(), "同意");
		assertTrue(deal.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());
		assertTrue(shadowOf(deal).getResultIntent().getBooleanExtra("isAgree", false));
	}

	@Test
	public void bindPhoneToTheAccountOfTheThirdPartyToken() throws Exception {
		// what a third-party login would leave behind (the stand-in SDKs sign nobody in)
		Accounts.register("wx-user@example.com", b64("secret12"));
		JsonObject wx = Accounts.login("wx-user@example.com", b64("secret12"));
		// A server token stored under weixinToken is what the bind flow attaches the phone number
		// to; the uid check at the end confirms it is the same account.
		SharePreferences.set(app, "weixinToken", wx.get("token").getAsString());

		UserRegActivity reg = Robolectric.buildActivity(UserRegActivity.class,
				new Intent(app, UserRegActivity.class).putExtra("type", "bind")).setup().get();
		assertEquals("绑定手机号", ((TextView) reg.findViewById(R.id.textView6)).getText().toString());
		captchaAndSms(reg, R.id.et_phone_number, "13700000002");
		click(reg, R.id.btn_register);
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		UserRegYanZhengActivity pwd = next(reg, UserRegYanZhengActivity.class);
		type(pwd, R.id.et_psw1, "bindpass");
		type(pwd, R.id.et_psw2, "bindpass");
		click(pwd, R.id.btn_register);
		waitToast("手机绑定成功");
		assertTrue(pwd.isFinishing() && reg.isFinishing());
		assertEquals(wx.get("uid").getAsString(), Accounts.login("13700000002", b64("bindpass")).get("uid").getAsString());
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		// The account is created with an old password so the end of the test can show that this
		// password stops working.
		Accounts.register("13600000003", b64("oldpass1"));
		List<URI> seen = TestSupport.connections();
		UserLoginActivity login = login();
		click(login, R.id.btn_find_psw);
		UserFindPasswordOneActivity find = next(login, UserFindPasswordOneActivity.class);
		captchaAndSms(find, R.id.edit_findpassword_one, "13600000003");
		click(find, R.id.btn_phone_mail);
		waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
		UserRegYanZhengActivity_FindPassword reset = next(find, UserRegYanZhengActivity_FindPassword.class);
		assertEquals("重置密码", ((TextView) reset.findViewById(R.id.tv_usual_activity_head)).getText().toString());
		type(reset, R.id.et_psw1, "newpass9");
		type(reset, R.id.et_psw2, "newpass9");
		click(reset, R.id.btn_register);
		waitToast("修改成功");
		// Only the find and reset screens close; the login screen stays open and is reused below.
		assertTrue(find.isFinishing() && reset.isFinishing());
		TestSupport.assertOnlyOverHttps(seen, "/fPwdSendCoadone.do", "/fPwdValiCoad.do", "/findPassword.do");

		type(login, R.id.et_username, "13600000003");
		type(login, R.id.et_psw, "oldpass1");
		click(login, R.id.btn_login);
		// The old password is now refused by the server, and the new one signs in.
		waitToast("密码错误");
		type(login, R.id.et_psw, "newpass9");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertTrue(loggedIn());
	}
}

/*
 * Exercises the log-in screen and the screens it leads to under Robolectric, using a FakeServer
 * that answers only paths given a reply and refuses the rest with code 1. Each test starts from a
 * fresh LoginActivity with the log-in status cleared. logIn fills the address, account and
 * password fields, and sent() waits until the server has seen a given number of requests on a path
 * before returning the latest body. A reply only affects requests made after it is registered.
 * Tests that need a different answer the second time, such as the second-factor log-in, replace
 * the reply between the two requests. tearDown closes activities through both AppDriver and the
 * app's ActivityManager before stopping the server.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.util.Base64;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnelio.web.AppDriver;
import com.telnelio.web.FakeServer;
import com.telnelio.web.MainActivity;
import com.telnelio.web.entity.Accounts;
import com.telnelio.web.entity.UserInfo;
import com.telnelio.web.utils.ActivityManager;
import com.telnelio.web.utils.AppUtils;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.DataBaseUtils;
import com.telnelio.web.utils.Md5Utils;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The %d is the response code: 0 for a plain success, 2 for the expiry warning and 3 for the
     * forced password change in the tests below.
     */
    private static final String OK_LOGIN = "{\"code\":%d,\"msg\":\"success\",\"token\":\"tk\",\"data\":[{\"id\":\"7\","
            + "\"user_name\":\"demo\",\"full_name\":\"Demo\",\"group_id\":\"1\",\"service_ip\":\"本地认证\"}]}";
    /** A path without a reply of its own is refused, so the screens behind the log-in load nothing. */
    private final FakeServer server = new FakeServer() {
        @Override
        protected String reply(String path, String body) {
            // Any path without a registered reply gets code 1, so screens opened after log-in fail
            // their loads instead of waiting.
            return replies.containsKey(path) ? replies.get(path) : "{\"code\":1,\"msg\":\"none\"}";
        }
    };
    private String address;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The fake server's base URL without its trailing slash is typed as the server address, so
        // the log-in request reaches it.
        address = GlobalVars.getInstance().getBaseUrl().replaceAll("/$", "");
        // Clearing the status first means the check that it is true after a log-in cannot pass on
        // state left by an earlier test.
        GlobalVars.getInstance().setCurrentLoginStatu(false);
        app = new AppDriver();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        app.finishAll();
        ActivityManager.getInstance().finishAllActivity();
        server.shutdown();
    }

    private void reply(String path, String body) {
        server.replies.put(path, body);
    }

    /** The body of the latest request to path once n have come, waiting up to 3 s; null if fewer came. */
    private String sent(String path, int n) {
        // At most 60 pumps of 50 ms, about 3 s, stopping as soon as n requests have arrived.
        for (int i = 0; i < 60 && server.count(path) < n; i++) {
            app.pump(50);
        }
        // The extra 300 ms lets the app handle the reply before the caller asserts on the screen.
        app.pump(300);
        // Strips the path and the following space from the recorded string, leaving only the body.
        return server.count(path) < n ? null : server.last(path).substring(path.length() + 1);
    }

    private JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /**
     * Does not pump. Callers wait through sent(), which also lets the request go out.
     */
    private void logIn(String user, String pwd) {
        app.type("login_tv_serverip", address);
        app.type("login_tv_account", user);
        app.type("login_tv_pwd", pwd);
        app.click(app.view("btn_login_btn"));
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void logInOpensMainActivityOnTheAppsTab() {
        reply("pg/login", String.format(OK_LOGIN, 0));
        logIn("demo", "demo1234");
        JsonObject body = json(sent("pg/login", 1));
        assertEquals("demo", body.get("name").getAsString());
        // The password goes out as MD5 of the typed text, and device_code is this device's unique
        // ID.
        assertEquals(Md5Utils.getMD5("demo1234"), body.get("password").getAsString());
        assertEquals(new AppUtils(app.top()).getUniqueID(), body.get("device_code").getAsString());
        app.pump(500);
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(((CompoundButton) app.view("main_menu_rb_apps")).isChecked());
        assertEquals("tk", GlobalVars.getInstance().getToken());
        assertTrue(GlobalVars.getInstance().getCurrentLoginStatu());
    }

    @Test
    public void serverArrowListsSavedServersAndAPickFillsTheField() {
        // Two accounts are saved to the database before the arrow is tapped, so the dropdown has
        // both addresses to list.
        for (String ip : new String[]{"10.1.2.3:8443", "127.0.0.1:8501"}) {
            Accounts a = new Accounts();
            a.setServerIp(ip);
            a.setUserAccount("demo");
            a.setPassword("demo1234");
            DataBaseUtils.getIntance().insertOrReplaceAccount(a);
        }
        app.click(app.view("login_iv_serverip_pull"));
        app.pump(700);
        // Looking up the first address checks it is listed; the second one is then picked.
        app.text("10.1.2.3:8443");
        app.click(app.text("127.0.0.1:8501"));
        assertEquals("127.0.0.1:8501", text("login_tv_serverip"));
    }

    @Test
    public void loginMenuOpensAccountManagerAboutAndDeviceId() {
        // Each menu label is paired with the simple name of the activity it should open.
        String[][] entries = {{"账号管理", "AccounManagerActivity"}, {"关于", "AboutActivity"}, {"设备号", "DevIdActivity"}};
        for (String[] e : entries) {
            app.click(app.view("login_pop_add"));
            app.click(app.text(e[0]));
            assertEquals(e[1], app.top().getClass().getSimpleName());
            // Going back each time returns to the log-in screen, so the next menu tap starts from
            // the same state.
            app.top().onBackPressed();
            app.pump(300);
            assertTrue(app.top() instanceof LoginActivity);
        }
    }

    // The sensor stand-in has no enrolled finger, so the stored touch info leads to no prompt
    @Test
    public void storedTouchInfoAsksTheSensorWhichHasNoFinger() {
        UserInfo info = new UserInfo();
        info.setUserName("demo");
        info.setPwd("demo1234");
        info.setServerIp("127.0.0.1:8501");
        // Stores touch info and then relaunches the log-in screen, so the fresh screen finds the
        // info when it starts.
        CommonUtils.setTouchInfo(app.top(), info);
        app.top().finish();
        app.pump(0);
        app.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.pump(500);
        assertFalse(app.screen().contains("请验证指纹以登录"));
        assertTrue(app.screen().contains("注册账号"));
        // null means no log-in request arrived within the wait, so nothing was sent automatically.
        assertNull(sent("pg/login", 1));
    }

    @Test
    public void sessionTimeoutShowsDialogThenRestartsAtSplash() {
        reply("pg/login", String.format(OK_LOGIN, 0));
        logIn("demo", "demo1234");
        assertNotNull(sent("pg/login", 1));
        app.pump(500);
        // The count is taken before the reply changes, so the wait below targets the request made
        // by tapping the terminal tab.
        int loads = server.count("admin/webTerminal/getTerminalList");
        reply("admin/webTerminal/getTerminalList", "{\"code\":1,\"msg\":\"sessiontimeout\"}");
        app.click(app.view("main_menu_rb_terminal"));
        assertNotNull(sent("admin/webTerminal/getTerminalList", loads + 1));
        assertEquals("会话已超时，请重新登录", text("tips_tv"));
        app.click(app.view("btn_ok"));
        // OK on the timeout dialog restarts at SplashActivity, which then leads to the log-in
        // screen after about 2.5 s.
        assertEquals("SplashActivity", app.top().getClass().getSimpleName());
        app.pump(2500);
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void anEmptyFieldToastsAndSendsNothing() {
        app.type("login_tv_serverip", "127.0.0.1:8501");
        app.type("login_tv_account", "demo");
        app.type("login_tv_pwd", "");
        app.click(app.view("btn_login_btn"));
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        app.pump(500);
        // An empty password stops the log-in before any request to any path.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void deviceCodeFailBindsThisDevice() {
        // A device_code failure brings up the prompt offering to bind this device.
        reply("pg/login", "{\"code\":1,\"msg\":\"device_code fail\"}");
        // Flag "0" shows the phone number in info_tv and sends the code by SMS with type 3.
        reply("admin/signature/auditType", "{\"code\":0,\"msg\":\"success\",\"data\":{\"flag\":\"0\",\"liveTime\":\"120\",\"tel\":\"13800000002\"}}");
        reply("mobile/sendMessage", "{\"code\":0,\"msg\":\"success\"}");
        reply("admin/signature/add", "{\"code\":0,\"msg\":\"success\",\"data\":0}");
        logIn("bind", "bind1234");
        sent("pg/login", 1);
        app.text("该设备尚未绑定，是否现在绑定？");
        app.click(app.view("btn_go_bind"));
        assertEquals("userName=bind", sent("admin/signature/auditType", 1));
        assertEquals("13800000002", text("info_tv"));
        app.click(app.view("btn_ok"));
        // Tapping OK without a code shows the empty-input toast and sends no add request.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        app.click(app.view("dev_id_tips"));
        app.click(app.view("token_tips"));
        assertEquals("name=bind&type=3", sent("mobile/sendMessage", 1));
        app.type("code_code_et", "123456");
        app.click(app.view("btn_ok"));
        JsonObject add = json(sent("admin/signature/add", 1));
        // The add request carries this device's unique ID as hdSignature and the SMS code under
        // smsCode.
        assertEquals(new AppUtils(app.top()).getUniqueID(), add.get("hdSignature").getAsString());
        assertEquals("123456", add.get("smsCode").getAsString());
        assertEquals("bind", add.get("userName").getAsString());
        assertEquals("设备绑定成功，请重新登录", text("bind_result_tips_tv"));
    }

    @Test
    public void haveAuAgnAsksForEachSecondFactorThenLogsIn() {
        // "have AuAgn" with all four second-factor types set to 1 asks for every code. The
        // dynamic_code here fills the code_tips image.
        reply("pg/login", "{\"code\":0,\"msg\":\"have AuAgn\",\"timer_sec\":120000,\"sec_type\":{\"sms_type\":1,"
                + "\"mail_type\":1,\"dynamic_token_type\":1,\"dynamic_type\":1},\"data\":[{\"id\":\"9\",\"user_name\":\"second\","
                + "\"dynamic_code\":\"AB12\"}]}");
        reply("client/user/createCode", "{\"code\":0,\"msg\":\"success\",\"dynamic_code\":\"CD34\"}");
        logIn("second", "second1234");
        sent("pg/login", 1);
        assertNotNull(((ImageView) app.view("code_tips")).getDrawable());
        app.click(app.view("phone_tips"));
        // Both the SMS and mail codes use type 2 here, where binding used type 3.
        assertEquals("name=second&type=2", sent("mobile/sendMessage", 1));
        app.click(app.view("email_tips"));
        assertEquals("name=second&type=2", sent("mail/sendMailForName", 1));
        app.click(app.view("code_tips"));
        // Tapping the image asks for a new dynamic code for user id 9, and the reply's CD34 is the
        // code typed below.
        assertEquals("id=9", sent("client/user/createCode", 1));
        app.type("phone_code_et", "111111");
        app.type("email_code_et", "222222");
        app.type("token_code_et", "333333");
        app.type("code_code_et", "CD34");
        // The reply is swapped before OK, so the second log-in request succeeds.
        reply("pg/login", String.format(OK_LOGIN, 0));
        app.click(app.view("ok"));
        // The second request repeats the MD5 password, echoes sec_type, and adds every code under
        // all_sec_code.
        JsonObject again = json(sent("pg/login", 2));
        assertEquals(Md5Utils.getMD5("second1234"), again.get("password").getAsString());
        assertEquals(1, again.getAsJsonObject("sec_type").get("dynamic_type").getAsInt());
        JsonObject codes = again.getAsJsonObject("all_sec_code");
        assertEquals("111111", codes.get("sms_code").getAsString());
        assertEquals("222222", codes.get("mail_code").getAsString());
        assertEquals("333333", codes.get("dynamic_token_code").getAsString());
        assertEquals("CD34", codes.get("dynamic_code").getAsString());
        app.pump(500);
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void code2WarnsOfExpiryAndLogsIn() {
        // Code 2 shows the expiry toast but still opens the main screen.
        reply("pg/login", String.format(OK_LOGIN, 2));
        logIn("expire", "expire1234");
        sent("pg/login", 1);
        app.pump(500);
        assertTrue(ShadowToast.showedToast("密码即将过期，请及时修改"));
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void code3AsksForANewPasswordCheckedAgainstTheRule() {
        // Only the lower-case user_name value "demo" becomes "init9"; full_name "Demo" is left as
        // it is.
        reply("pg/login", String.format(OK_LOGIN, 3).replace("demo", "init9"));
        String rule = "{\"code\":0,\"msg\":\"success\",\"data\":{\"count\":1,\"items\":[{\"is_number\":1,\"is_letter\":1,"
                + "\"is_special_symbol\":0,\"is_username_equal_pw\":0}]}}";
        reply("user/getRule", rule);
        reply("user/modify", "{\"code\":0,\"msg\":\"success\"}");
        logIn("init9", "init1234");
        sent("pg/login", 1);
        assertEquals("请修改初始密码", text("pwd_title"));
        assertTrue(app.top() instanceof LoginActivity);
        app.type("old_pwd_et", "init1234");
        String[][] tries = {{"newpass99", "newpass98", "两次输入的密码不一致"}, {"abcdefgh", "abcdefgh", "新密码需要包含数字、字母"},
                {"init9", "init9", "用户名和密码不能相同"}};
        // Counts rule fetches. A mismatched pair is rejected before any fetch, and a matching pair
        // fetches the rule once.
        int rules = 0;
        for (String[] t : tries) {
            app.type("new_pwd_et", t[0]);
            app.type("again_new_pwd_et", t[1]);
            app.click(app.view("ok"));
            if (!t[0].equals(t[1])) {
                // sent() returns null after its full wait when no further rule request came.
                assertNull(sent("user/getRule", rules + 1));
            } else {
                assertEquals("name=init9", sent("user/getRule", ++rules));
            }
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        app.type("new_pwd_et", "newpass99");
        app.type("again_new_pwd_et", "newpass99");
        app.click(app.view("ok"));
        // Waits for the final rule fetch first; the modify request follows it.
        sent("user/getRule", rules + 1);
        JsonObject modify = json(sent("user/modify", 1));
        assertEquals("init9", modify.get("name").getAsString());
        assertEquals(Md5Utils.getMD5("init1234"), modify.get("old_password").getAsString());
        assertEquals(Md5Utils.getMD5("newpass99"), modify.get("new_password").getAsString());
        // passwd_len is the 9 characters of "newpass99"; both passwords are sent as MD5.
        assertEquals("9", modify.get("passwd_len").getAsString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After a successful change the password field is cleared and the app stays off the main
        // screen.
        assertEquals("", text("login_tv_pwd"));
        assertFalse(app.top() instanceof MainActivity);
    }

    // encrypt on Android 7 and later: AES of the text under the seed as key, read back with the same key
    @Test
    public void encryptWorksOnThisAndroidAndReadsBackWithTheSeed() throws Exception {
        // Key and text are both 16 bytes, one AES block, so decrypting the Base64 output with the
        // same key and no padding must give back the text.
        String out = LoginActivity.encrypt("0123456789abcdef", "sixteen byte txt");
        assertNotNull(out);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(), "AES"));
        assertEquals("sixteen byte txt", new String(cipher.doFinal(Base64.decode(out, Base64.DEFAULT))));
    }
}

/*
 * Robolectric tests of the account tab: the saved-account manager, my accounts, personal info,
 * password change, system settings, language choice, the about pages and the device ID. Before
 * each test, a fresh MockWebServer becomes the base URL and HttpMethods is rebuilt for it. The
 * saved accounts are emptied and a logged-in user "demo" with id "7" is put into GlobalVars. Tests
 * that expect network calls queue replies in the order the screen sends its requests, then read
 * the recorded requests back in that same order.
 */
package com.telnelio.web.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnelio.web.AppDriver;
import com.telnelio.web.R;
import com.telnelio.web.SplashActivity;
import com.telnelio.web.entity.Accounts;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.utils.AppUtils;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.DataBaseUtils;
import com.telnelio.web.utils.Md5Utils;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved accounts and the screens of the account tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    static final String OK = "{\"code\":0,\"msg\":\"success\"}";
    /**
     * The %d fills is_special_symbol: String.format(RULE, 0) asks for digits and letters only, and
     * 1 also requires a special character.
     */
    static final String RULE = "{\"code\":0,\"msg\":\"success\",\"data\":{\"count\":1,\"items\":[{\"is_number\":1,"
            + "\"is_letter\":1,\"is_special_symbol\":%d,\"is_username_equal_pw\":0}]}}";
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        GlobalVars.getInstance().setBaseUrl(server.url("/").toString());
        HttpMethods.resetInstance(ctx);
        // Saved accounts persist in the database between tests, so each test starts from an empty
        // list.
        for (Accounts a : DataBaseUtils.getIntance().getAccountsList()) {
            DataBaseUtils.getIntance().deleteAccount(a);
        }
        GlobalVars g = GlobalVars.getInstance();
        g.setUserName("demo");
        g.setFullName("演示用户");
        g.setUserId("7");
        g.setUserInputUrl("127.0.0.1:8443");
        g.setPassword("demo1234");
        // The tel and email here are what the personal-info screen shows and sends back unchanged.
        g.setLoginResult(new Gson().fromJson("{\"code\":0,\"msg\":\"success\",\"data\":[{\"id\":\"7\",\"user_name\":\"demo\","
                + "\"full_name\":\"演示用户\",\"tel\":\"13800000001\",\"email\":\"demo@example.com\"}]}", LoginResult.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void open(Class<?> screen) {
        app.launch(new Intent(ctx, screen));
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the three fields of the add/edit form and saves; the form must already be open.
     */
    private void saveAccount(String server, String user, String pwd) {
        app.type("server_ip_tv", server);
        app.type("user_name_tv", user);
        app.type("user_pwd_tv", pwd);
        app.click(app.view("save_account_btn"));
    }

    private RecordedRequest request() throws InterruptedException {
        // With the timeout, a request that never arrives yields null and the test fails at getPath
        // instead of hanging.
        return server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void accountManagerAddsEditsDeletesAndATapFillsTheLoginScreen() throws Exception {
        open(LoginActivity.class);
        app.click(app.view("login_pop_add"));
        app.click(app.view("pop_account_mag"));
        app.click(app.view("add_account_rl"));
        saveAccount("10.0.0.1:8443", "ops", "ops12345");
        app.click(app.view("add_account_rl"));
        saveAccount("127.0.0.1:8443", "demo", "demo1234");
        app.click(app.view("add_account_rl"));
        // Same server and user as the entry before but another password: the save is refused with
        // has_same_account, so duplicates are judged without the password.
        saveAccount("127.0.0.1:8443", "demo", "other");
        assertEquals(ctx.getString(R.string.has_same_account), toast());
        app.run("back");

        // Edit mode: tapping "ops" opens its form with the saved password, which is renamed to
        // "ops2" before a remove and its confirmation.
        app.click(app.text(ctx.getString(R.string.account_edit)));
        app.click(app.text("ops"));
        assertEquals("ops12345", text("user_pwd_tv"));
        app.type("user_name_tv", "ops2");
        app.click(app.view("save_account_btn"));
        app.click(app.view("item_account_rm"));
        app.click(app.view("ok"));
        // Only "demo" is left, which shows the remove hit the renamed entry.
        List<Accounts> left = DataBaseUtils.getIntance().getAccountsList();
        assertEquals(1, left.size());
        assertEquals("demo", left.get(0).getUserAccount());

        // After leaving edit mode, a tap on an account fills the log-in screen with its server,
        // name and password.
        app.click(app.text(ctx.getString(R.string.account_edit_ok)));
        app.click(app.text("demo"));
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("127.0.0.1:8443", text("login_tv_serverip"));
        assertEquals("demo", text("login_tv_account"));
        assertEquals("demo1234", text("login_tv_pwd"));
    }

    @Test
    public void myAccountsMarksTheCurrentAccountAddsOneAndLogsOut() throws Exception {
        // Both accounts are inserted directly; "demo" matches the logged-in user, so only the
        // first row shows the selected mark.
        for (String user : new String[]{"demo", "ops"}) {
            Accounts a = new Accounts();
            a.setServerIp("127.0.0.1:8443");
            a.setUserAccount(user);
            a.setPassword(user + "1234");
            DataBaseUtils.getIntance().insertOrReplaceAccount(a);
        }
        GlobalVars.getInstance().setCurrentLoginStatu(true);
        open(MyAccounManagerActivity.class);
        RecyclerView list = (RecyclerView) app.view("my_account_rv");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_my_account_select).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_my_account_select).getVisibility());
        // Tapping an account other than the current one keeps this screen open.
        app.click(app.text("ops"));
        assertTrue(app.top() instanceof MyAccounManagerActivity);

        app.click(app.view("add_acount"));
        // Opened from my accounts, the add form hides its header.
        assertEquals(View.GONE, app.top().findViewById(R.id.account_add_head).getVisibility());
        saveAccount("10.0.0.1:8443", "third", "third1234");
        // Three rows: the two inserted accounts plus "third".
        assertEquals(3, ((RecyclerView) app.view("my_account_rv")).getAdapter().getItemCount());

        // The one queued reply answers logout, after which the user is logged out and the app is
        // back at the splash.
        server.enqueue(new MockResponse().setBody(OK));
        app.click(app.view("my_account_logout_tv"));
        app.pump(500);
        assertEquals("/api/enwas/pg/logout", request().getPath());
        assertFalse(GlobalVars.getInstance().getCurrentLoginStatu());
        assertTrue(app.top() instanceof SplashActivity);
    }

    @Test
    public void personInfoSendsTheChangedUser() throws Exception {
        open(PersonInfoActivity.class);
        assertEquals("demo", text("user_name_et"));
        assertEquals("13800000001", text("user_tel_et"));
        app.type("user_alias_et", "新名字");
        app.type("user_email_et", "new@example.com");
        server.enqueue(new MockResponse().setBody(OK));
        app.click(app.view("btn_modify_btn"));
        app.pump(500);

        RecordedRequest r = request();
        assertEquals("/api/enwas/user/modifyUserName", r.getPath());
        // The body carries the user id, the new name and email, and the phone kept from the log-in
        // result. The stored full name and email are then updated to match.
        assertEquals("{\"id\":\"7\",\"full_name\":\"新名字\",\"email\":\"new@example.com\",\"tel\":\"13800000001\"}", r.getBody().readUtf8());
        assertEquals("新名字", GlobalVars.getInstance().getFullName());
        assertEquals("new@example.com", ((LoginResult.Data) GlobalVars.getInstance().getLoginResult().getData().get(0)).getEmail());
        assertTrue(app.top() == null || !(app.top() instanceof PersonInfoActivity));
    }

    @Test
    public void personInfoChecksAliasPhoneAndMail() {
        open(PersonInfoActivity.class);
        // Each row gives alias, phone, email and the name of the string resource the toast must
        // show. The cases are an empty alias, a ten-digit phone starting with 2, and an email
        // ending at "@".
        String[][] cases = {{"", "13800000001", "a@b.com", "alias_is_null"}, {"x", "2380000000", "a@b.com", "tel_is_null"},
                {"x", "13800000001", "a@", "email_is_null"}};
        for (String[] c : cases) {
            app.type("user_alias_et", c[0]);
            app.type("user_tel_et", c[1]);
            app.type("user_email_et", c[2]);
            app.click(app.view("btn_modify_btn"));
            assertEquals(ctx.getString(ctx.getResources().getIdentifier(c[3], "string", ctx.getPackageName())), toast());
        }
        // No input in the cases was accepted, so no request left the screen.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void modifyPasswordSendsTheHashesAndRestarts() throws Exception {
        open(ModifyPwdActivity.class);
        app.type("old_pwd_et", "demo1234");
        app.type("new_pwd_et", "demo5678");
        app.type("new_pwd_again_et", "demo5678");
        // Two replies in send order: the password rule first, then the change itself.
        server.enqueue(new MockResponse().setBody(String.format(RULE, 0)));
        server.enqueue(new MockResponse().setBody(OK));
        app.click(app.view("btn_modify_btn"));
        app.pump(800);

        RecordedRequest rule = request();
        assertEquals("/api/enwas/user/getRule", rule.getPath());
        // getRule is sent as a form body holding only the user name.
        assertEquals("name=demo", rule.getBody().readUtf8());
        RecordedRequest modify = request();
        assertEquals("/api/enwas/user/modify", modify.getPath());
        // Both passwords are sent as MD5 hashes, and passwd_len is the new password's length:
        // "demo5678" has 8 characters.
        assertEquals("{\"name\":\"demo\",\"old_password\":\"" + Md5Utils.getMD5("demo1234") + "\",\"new_password\":\""
                + Md5Utils.getMD5("demo5678") + "\",\"passwd_len\":\"8\"}", modify.getBody().readUtf8());
        assertEquals(ctx.getString(R.string.modify_success), toast());
        assertTrue(app.top() instanceof SplashActivity);
    }

    /** The getRule policy: digits, letters, special characters, not the user name; a repeat must match. */
    @Test
    public void modifyPasswordFollowsTheRule() throws Exception {
        open(ModifyPwdActivity.class);
        app.type("new_pwd_et", "abc12345");
        // The repeat differs in its last digit, so the screen stops before asking for the rule.
        app.type("new_pwd_again_et", "abc12346");
        app.click(app.view("btn_modify_btn"));
        assertEquals(ctx.getString(R.string.pwd_not_equal), toast());
        assertEquals(0, server.getRequestCount());

        // Each row gives a new password, the rule's special-character flag and the expected toast.
        // "abcdefgh" has no digit and "12345678" no letter; "abc12345" passes digits and letters
        // but fails when special characters are required.
        String[][] cases = {{"abcdefgh", "0", "新密码需要包含数字、字母"}, {"abc12345", "1", "新密码需要包含数字、字母、特殊字符"},
                {"12345678", "0", "新密码需要包含数字、字母"}};
        for (String[] c : cases) {
            app.type("new_pwd_et", c[0]);
            app.type("new_pwd_again_et", c[0]);
            server.enqueue(new MockResponse().setBody(String.format(RULE, Integer.parseInt(c[1]))));
            app.click(app.view("btn_modify_btn"));
            app.pump(300);
            assertEquals(c[2], toast());
        }
        // The user name now equals the new password, so the rule check refuses it.
        GlobalVars.getInstance().setUserName("demo1234");
        app.type("new_pwd_et", "demo1234");
        app.type("new_pwd_again_et", "demo1234");
        server.enqueue(new MockResponse().setBody(String.format(RULE, 0)));
        app.click(app.view("btn_modify_btn"));
        app.pump(300);
        assertEquals("用户名和密码不能相同", toast());
        // Three rule requests from the cases plus one for the user-name case; the mismatch sent
        // none.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void systemSettingsKeepTheMessageSwitchOnAndClearTheImageCache() {
        open(SystemSettingActivity.class);
        // Clicking the message switch leaves it checked and shows the close_msg_notify toast.
        app.click(app.view("open_msg_notify_checkbox"));
        assertTrue(((CheckBox) app.view("open_msg_notify_checkbox")).isChecked());
        assertEquals(ctx.getString(R.string.close_msg_notify), toast());
        app.click(app.view("clean_cache_rl"));
        app.click(app.view("ok"));
        // After the clear is confirmed, the cache size reads "0.0Byte".
        assertEquals("0.0Byte", text("clean_tips_tv"));
        assertEquals(ctx.getString(R.string.clean_ok), toast());
        app.click(app.view("mult_language_rl"));
        assertTrue(app.top() instanceof MultiLanguageActivity);
    }

    @Test
    public void languageChoiceIsAppliedOnRestart() {
        GlobalVars.getInstance().setLanguageChanged(false);
        open(MultiLanguageActivity.class);
        assertEquals(View.VISIBLE, app.view("simple_chinease_imageview").getVisibility());
        app.click(app.view("tw_ischina_rl"));
        assertEquals(View.VISIBLE, app.view("tw_ischina_imageview").getVisibility());
        app.click(app.view("english_rl"));
        assertEquals(View.GONE, app.top().findViewById(R.id.tw_ischina_imageview).getVisibility());
        // The choice is stored as the text "Locale.ENGLISH", not as a Locale.
        assertEquals("Locale.ENGLISH", CommonUtils.getCurrentLanguage(ctx, ""));
        assertEquals("重启应用后生效", toast());
        // Not yet: the screens opened now keep the old language.
        open(DevIdActivity.class);
        assertEquals("设备号", text("base_activity_title"));

        // Only after a restart and 5000 of pumping does the log-in screen show English text.
        CommonUtils.restartApplication(app.top());
        app.pump(5000);
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("Log in", text("btn_login_btn"));
        // Puts simplified Chinese back so later tests do not start in English.
        CommonUtils.setCurrentLanguage(ctx, "Locale.SIMPLIFIED_CHINESE");
        CommonUtils.switchLanguage(ctx);
    }

    @Test
    public void aboutLeadsToHelpCopyrightAndTheBundledPolicies() throws Exception {
        open(AboutActivity.class);
        app.click(app.view("about_help_center"));
        assertTrue(text("tel_tv").endsWith("400-0000-000"));
        app.click(app.view("about_service_terms"));
        assertEquals("file:///android_asset/index.html", shadowOf((WebView) app.view("policyWebview")).getLastLoadedUrl());
        app.run("back; back");
        app.click(app.view("about_copyright_info"));
        assertEquals(ctx.getString(R.string.copyright_owner), text("about_copyright_info"));
        // performClick returns true only when a click listener ran, so the version row reacts to
        // taps.
        assertTrue(app.view("about_app_version").performClick());
        app.run("back");
        app.click(app.view("about_service_Privacy"));
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf((WebView) app.view("policyWebview")).getLastLoadedUrl());

        // With this title, the policy screen loads the user registration agreement instead of the
        // other two pages.
        Bundle extras = new Bundle();
        extras.putString("title", ctx.getString(R.string.telnelio_user_policy));
        app.launch(new Intent(ctx, PolicyActivity.class).putExtras(extras));
        assertEquals("file:///android_asset/UserRegistrationAgreement.html", shadowOf((WebView) app.view("policyWebview")).getLastLoadedUrl());
        // open throws if an asset is missing, so each page the WebView loads is really bundled.
        for (String page : new String[]{"index.html", "privacyPolicy.html", "UserRegistrationAgreement.html"}) {
            ctx.getAssets().open(page).close();
        }
    }

    @Test
    public void deviceIdScreenShowsThisDevicesIdOnRequest() {
        open(DevIdActivity.class);
        // The ID stays empty until the button is pressed, and then matches AppUtils.getUniqueID.
        assertEquals("", text("dev_id_tv"));
        app.click(app.view("btn_dev_btn"));
        assertEquals(new AppUtils(ctx).getUniqueID(), text("dev_id_tv"));
        assertFalse(text("dev_id_tv").isEmpty());
    }
}

/*
 * Walks the forgotten-password flow under Robolectric against an OkHttp MockWebServer, which
 * answers queued bodies in order and records every request. Tests enqueue a reply before the
 * action that sends the request, and take requests back in the order they were sent. Each queued
 * reply and each request() call must therefore line up with the screen's request sequence. The
 * flow runs from the first screen, which looks up the user's phone or mail on a server address, to
 * ForgetPwdActivity, where a code is sent. There submit() posts the code and the new password
 * after the screen first fetches the password rule.
 */
package com.telnelio.web.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.telnelio.web.AppDriver;
import com.telnelio.web.R;
import com.telnelio.web.SplashActivity;
import com.telnelio.web.utils.Md5Utils;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password reset by phone or mail code, under the getRule policy. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps the reply queue and the request count empty at the
        // start, which the count of 3 later relies on.
        server = new MockWebServer();
        server.start();
        // Before log-in: no user is known to the app.
        GlobalVars.getInstance().setUserName("");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * Replies are served first in, first out, one for each incoming request.
     */
    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private RecordedRequest request() throws InterruptedException {
        // Waits up to 5 s and returns null if no request arrived in that time.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /**
     * Fills the code and both password fields, taps submit and pumps 300 ms, so a local check's
     * toast is already showing when it returns.
     */
    private void submit(String code, String pwd, String again) {
        app.type("user_code_tv", code);
        app.type("user_pwd_tv", pwd);
        app.type("user_pwd_again_tv", again);
        app.click(app.view("btn_login_btn"));
        app.pump(300);
    }

    @Test
    public void byPhoneSendsACodeCountsDownAndSetsTheNewPassword() throws Exception {
        app.launch(new Intent(ctx, LoginActivity.class));
        app.click(app.view("forget_pwd"));
        app.click(app.text(ctx.getString(R.string.tel_find_back)));
        // The mock server's root URL ends in a slash, and the app's requests arrive under
        // /api/enwas/.
        app.type("server_ip_tv", server.url("/").toString());
        app.type("user_name_tv", "demo");
        reply("{\"code\":0,\"msg\":\"success\",\"phone\":\"13800000001\",\"mail\":\"demo@example.com\"}");
        app.click(app.view("btn_ip_btn"));
        app.pump(500);
        assertEquals("/api/enwas/user/query/getPhoneOrMail", request().getPath());
        assertTrue(app.top() instanceof ForgetPwdActivity);
        // The phone number is masked to its first three and last four digits.
        assertEquals("138****0001", text("user_connect_type_tv"));

        reply("{\"code\":0,\"msg\":\"success\"}");
        app.click(app.view("get_code_tv"));
        app.pump(500);
        RecordedRequest send = request();
        assertEquals("/api/enwas/mobile/sendMessage", send.getPath());
        // Type 1 is the code for a phone reset; type 2 and type 3 appear in the log-in tests.
        assertEquals("name=demo&type=1", send.getBody().readUtf8());
        assertFalse(app.view("get_code_tv").isEnabled());
        assertTrue(text("get_code_tv").endsWith(ctx.getString(R.string.after_second_again)));
        // Advancing the main looper by 120 s runs the countdown out, which re-enables the button
        // with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(app.view("get_code_tv").isEnabled());
        assertEquals(ctx.getString(R.string.get_tel_code), text("get_code_tv"));

        // Two replies are queued in the order the screen asks for them: first the rule, then the
        // reset.
        reply("{\"code\":0,\"msg\":\"success\",\"data\":{\"count\":1,\"items\":[{\"is_number\":1,\"is_letter\":1,"
                + "\"is_special_symbol\":0,\"is_username_equal_pw\":0}]}}");
        reply("{\"code\":0,\"msg\":\"success\"}");
        submit("123456", "New12345", "New12345");
        app.pump(500);
        // The first request of a submit is the rule fetch for this user.
        assertEquals("name=demo", request().getBody().readUtf8());
        RecordedRequest reset = request();
        assertEquals("/api/enwas/user/mobileModifyPasswd", reset.getPath());
        // The new password is sent as MD5, and passwd_len is the 8 characters of "New12345".
        assertEquals("{\"name\":\"demo\",\"auth_code\":\"123456\",\"new_password\":\"" + Md5Utils.getMD5("New12345")
                + "\",\"passwd_len\":\"8\"}", reset.getBody().readUtf8());
        assertTrue(app.top() instanceof SplashActivity);
    }

    /** First step: server, user, and a phone or mail on record; then the form's checks and the policy. */
    @Test
    public void checksTheFieldsAndThePolicyAgainstThisScreensUser() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("title", ctx.getString(R.string.email_find_back));
        // The title extra picks the mail path. The same bundle is reused below with the server,
        // user and mail added.
        app.launch(new Intent(ctx, ForgetPwdFirstActivity.class).putExtras(extras));
        app.click(app.view("btn_ip_btn"));
        // An empty server field gives input_is_null, then an empty user name gives
        // username_is_null; neither check sends anything.
        assertEquals(ctx.getString(R.string.input_is_null), ShadowToast.getTextOfLatestToast());
        app.type("server_ip_tv", server.url("/").toString());
        app.click(app.view("btn_ip_btn"));
        assertEquals(ctx.getString(R.string.username_is_null), ShadowToast.getTextOfLatestToast());
        app.type("user_name_tv", "user2024");
        // The lookup returns an empty mail while the title asks for mail, so email_is_invalide
        // shows and the screen stays put.
        reply("{\"code\":0,\"msg\":\"success\",\"phone\":\"13800000001\",\"mail\":\"\"}");
        app.click(app.view("btn_ip_btn"));
        app.pump(500);
        assertEquals(ctx.getString(R.string.email_is_invalide), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof ForgetPwdFirstActivity);

        extras.putString("server_ip", server.url("/").toString());
        extras.putString("user_name", "user2024");
        extras.putString("mail", "user2024@example.com");
        app.launch(new Intent(ctx, ForgetPwdActivity.class).putExtras(extras));
        // The mail's local part is masked down to its first and last character.
        assertEquals("u****4@example.com", text("user_connect_type_tv"));
        // Each case holds the code, the password, the repeated password and the expected string
        // resource name. All four fail locally, so none of them sends a request.
        String[][] cases = {{"1", "", "x", "pwd_is_null"}, {"1", "x", "", "input_new_pwd_agin"},
                {"", "x", "x", "code_is_null"}, {"1", "abc12345", "abc12346", "pwd_not_equal"}};
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            assertEquals(ctx.getString(ctx.getResources().getIdentifier(c[3], "string", ctx.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        String rule = "{\"code\":0,\"msg\":\"success\",\"data\":{\"count\":1,\"items\":[{\"is_number\":1,\"is_letter\":1,"
                + "\"is_special_symbol\":0,\"is_username_equal_pw\":0}]}}";
        reply(rule);
        // With is_number 1, a letters-only password is refused after the rule is fetched.
        submit("123456", "abcdefgh", "abcdefgh");
        assertEquals("新密码需要包含数字、字母", ShadowToast.getTextOfLatestToast());
        reply(rule);
        // With is_username_equal_pw 0, a password equal to the user name is refused.
        submit("123456", "user2024", "user2024");
        assertEquals("用户名和密码不能相同", ShadowToast.getTextOfLatestToast());
        // 3 requests: the lookup plus the two rule fetches.
        assertEquals(3, server.getRequestCount());

        reply(rule);
        reply("{\"code\":0,\"msg\":\"success\"}");
        submit("123456", "New12345", "New12345");
        app.pump(500);
        // Skips the four requests already recorded: the lookup, two rule fetches and this submit's
        // rule fetch. The fifth is the reset itself.
        for (int i = 0; i < 4; i++) {
            request();
        }
        assertEquals("/api/enwas/user/mailModifyPasswd", request().getPath());
    }
}

/*
 * Walks through registration starting from the login screen. The MockWebServer's root URL is typed
 * as the server address, and the address step makes two requests to it. The form takes user
 * fields, a group picked from a popup, an invitation code and an agreement box, and it is checked
 * before the register request goes out. openForm gets as far as the filled-in group list, and fill
 * and pickGroup set the form. Each test starts a fresh server in setUp and shuts it down in
 * tearDown.
 */
package com.telnelio.web.activity;

import android.app.Application;
import android.content.Intent;

import com.telnelio.web.AppDriver;
import com.telnelio.web.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Server address, then the groups, then the checked form sent to admin/register. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {
    /**
     * Group ids are 1 and 2. Picking the second name must send groupId 2.
     */
    static final String GROUPS = "{\"code\":0,\"msg\":\"success\",\"data\":[{\"groupId\":\"1\",\"groupName\":\"研发部\"},"
            + "{\"groupId\":\"2\",\"groupName\":\"运维部\"}]}";
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void openForm() {
        app.launch(new Intent(ctx, LoginActivity.class));
        app.click(app.view("register_account"));
        app.type("edit_ip", server.url("/").toString());
        server.enqueue(new MockResponse().setBody(GROUPS));
        // Two replies are queued because the address step makes two requests, which the count of 2
        // in the second test confirms.
        server.enqueue(new MockResponse().setBody(GROUPS));
        app.click(app.view("btn_ip_btn"));
        app.pump(800);
    }

    private void fill(String name, String pwd, String again, String alias, String email, String tel) {
        app.type("user_name_tv", name);
        app.type("user_pwd_tv", pwd);
        app.type("user_pwd_again_tv", again);
        app.type("user_alias_tv", alias);
        app.type("user_email_tv", email);
        app.type("user_tel_tv", tel);
    }

    private void pickGroup(String name) {
        app.click(app.view("pop_group_cb"));
        app.pump(700);
        app.click(app.text(name));
    }

    @Test
    public void registersWithTheChosenGroupAndGoesBackToLogIn() throws Exception {
        openForm();
        assertTrue(app.top() instanceof UserRegisterInfoActivity);
        // The first request of the address step is the audit listing.
        assertEquals("/api/enwas/admin/audit/all", server.takeRequest().getPath());
        fill("user2024", "Pass1234", "Pass1234", "新用户", "u@example.com", "13900000009");
        pickGroup("运维部");
        app.type("user_register_code_et", "OPS2024");
        app.click(app.view("user_protocal_checkbox"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"success\"}"));
        app.click(app.view("btn_register_btn"));
        app.pump(800);

        // Consumes the second request of the address step.
        server.takeRequest();
        // Waits up to 5 seconds for the register request.
        okhttp3.mockwebserver.RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/enwas/admin/register", r.getPath());
        // Compared as an exact string, so field order counts as well. The body carries auditType
        // Invitation_code with the typed code and the second group's id.
        assertEquals("{\"auditType\":\"Invitation_code\",\"code\":\"OPS2024\",\"userName\":\"user2024\",\"password\":\"Pass1234\","
                + "\"checkPass\":\"Pass1234\",\"fullName\":\"新用户\",\"groupId\":\"2\",\"tel\":\"13900000009\","
                + "\"email\":\"u@example.com\"}", r.getBody().readUtf8());
        assertEquals(ctx.getString(R.string.register_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof LoginActivity);
    }

    /** The checks run in order, one toast each; a server without groups is refused at the first step. */
    @Test
    public void checksTheFormInOrderAndRefusesAServerWithoutGroups() throws Exception {
        openForm();
        // Each row fixes the fault of the row before it, so the next check in order is the one
        // that fails. The faults are a space in the user name, an empty password, a password in
        // Chinese characters, a mismatch, an empty full name and no group.
        String[][] cases = {{"user 2024", "p", "p", "a", "u@example.com", "13900000009", "username_invalide"},
                {"u", "", "", "a", "u@example.com", "13900000009", "pwd_is_null"},
                {"u", "密码", "密码", "a", "u@example.com", "13900000009", "pwd_is_cn"},
                {"u", "p1", "p2", "a", "u@example.com", "13900000009", "pwd_not_equal"},
                {"u", "p1", "p1", "", "u@example.com", "13900000009", "full_name_is_null"},
                {"u", "p1", "p1", "a", "u@example.com", "13900000009", "group_is_null"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3], c[4], c[5]);
            app.click(app.view("btn_register_btn"));
            assertEquals(c[6], ctx.getString(ctx.getResources().getIdentifier(c[6], "string", ctx.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        pickGroup("研发部");
        // After the group is picked, the faults are a code in Chinese characters, an email of u@,
        // a 10-digit phone, and last the unticked box. An empty code gets past the code check.
        String[][] later = {{"邀请码", "u@example.com", "13900000009", "code_is_cn"}, {"", "u@", "13900000009", "email_is_null"},
                {"", "u@example.com", "1390000000", "tel_is_null"}, {"", "u@example.com", "13900000009", "protocal_is_null"}};
        for (String[] c : later) {
            app.type("user_register_code_et", c[0]);
            fill("u", "p1", "p1", "a", c[1], c[2]);
            app.click(app.view("btn_register_btn"));
            assertEquals(c[3], ctx.getString(ctx.getResources().getIdentifier(c[3], "string", ctx.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        // Only the two address-step requests were made, so no failed check reached the server.
        assertEquals(2, server.getRequestCount());

        // Back returns to the address screen. This time the group list is empty, which is refused
        // with a toast and keeps UserRegisterActivity on top.
        app.run("back");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"success\",\"data\":[]}"));
        app.click(app.view("btn_ip_btn"));
        app.pump(500);
        assertEquals(ctx.getString(R.string.inavalible_ip_to_regist), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof UserRegisterActivity);
    }
}

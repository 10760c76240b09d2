/*
 * Drives the device, service-status and plan screens under Robolectric against a fake HTTP server,
 * and checks what each screen shows and what it sends. Each test registers canned reply bodies by
 * request path in the server's replies map and opens a screen with open(). It then clicks, types
 * and pumps the main looper through AppDriver, and reads views by id name along with the last body
 * the server recorded for a path. setUp fills the shared GlobalVars singleton with a user id, a
 * name and a server address, and the tests expect those values back in requests and on screen.
 * tearDown closes every activity and stops the server.
 */
package com.telnelio.web.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnelio.web.AppDriver;
import com.telnelio.web.FakeServer;
import com.google.gson.Gson;
import com.telnelio.web.R;
import com.telnelio.web.adapter.ValidSetMealAdapter;
import com.telnelio.web.entity.SetMealManagerEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.utils.AppUtils;
import com.telnelio.web.utils.CommonUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Authorised devices, service status with its valid time and flow, devices used and plans. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndStatusTest {
    /**
     * Used to build intents and to resolve the string resources that the assertions compare
     * against.
     */
    final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * The asserts show that server.last(path) returns the path, a space, then the request body, as
     * in "admin/signature/del id=2".
     */
    final FakeServer server = new FakeServer();
    AppDriver app = new AppDriver();

    /**
     * Builds the auditType reply. In these tests flag "1" sends the code by mail, "0" sends it by
     * SMS with type=3, and "2" hides the code row. liveTime 300 sets the length of the countdown.
     */
    static String audit(String flag) {
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"flag\":\"" + flag
                + "\",\"liveTime\":\"300\",\"tel\":\"13800000001\",\"email\":\"demo@example.com\"}}";
    }

    @Before
    public void setUp() throws Exception {
        // Replies are put in before server.start(), so the first screen load already finds them.
        server.replies.put("admin/signature/list", "{\"code\":0,\"msg\":\"success\",\"data\":[{\"id\":2,\"termType\":\"iPhone\",\"hdName\":\"IPHONE-1\"}]}");
        // time_json is JSON nested as a string. Monday's hours are listed out of order
        // ("10","8","9") so the valid-time screen's sorted "8,9,10" can be checked, and Sunday is
        // empty.
        server.replies.put("client/user/userRule", "{\"code\":0,\"msg\":\"success\",\"user_rule_res\":{\"start_time\":\"08:00\",\"end_time\":\"22:00\","
                + "\"time_json\":\"{\\\"Mon\\\":[\\\"10\\\",\\\"8\\\",\\\"9\\\"],\\\"Sun\\\":[]}\","
                + "\"day_flow\":\"500\",\"day_flow_unit\":\"MB\",\"mon_flow\":\"10\",\"mon_flow_unit\":\"GB\"}}");
        // The flow screen reads these two numbers as "724.00MB/1024.00MB": remaining over total.
        server.replies.put("admin/charging/package/user/packageInfo", "{\"code\":0,\"msg\":\"success\",\"data\":{\"sumFollow\":1024,\"remainFollow\":724}}");
        server.start();
        GlobalVars g = GlobalVars.getInstance();
        g.setUserId("1");
        g.setUserName("demo");
        g.setUserInputUrl("127.0.0.1:8443");
        // Called last, after the server has started and the globals hold this test's user and
        // address.
        HttpMethods.resetInstance(ctx);
    }

    @After
    public void tearDown() throws Exception {
        app.finishAll();
        server.shutdown();
    }

    /**
     * Casts without a check, so an id naming a view that is not a TextView throws
     * ClassCastException.
     */
    String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    void open(Class<?> screen) {
        app.launch(new Intent(ctx, screen));
        // The 500 ms pump lets the screen's first requests and their replies land before any
        // assertion runs.
        app.pump(500);
    }

    @Test
    public void authorisedDevicesAddWithAMailCodeEditAndDelete() {
        open(AuthDevManagerActivity.class);
        assertEquals("IPHONE-1", text("item_dev_info_tv"));

        // With flag "1" the edit screen shows the mail address in info_tv and sends the code
        // through admin/signature/sendEmail.
        server.replies.put("admin/signature/auditType", audit("1"));
        app.click(app.view("base_activity_right_iv"));
        app.pump(300);
        assertTrue(app.top() instanceof EditAuthDevActivity);
        assertEquals("demo@example.com", text("info_tv"));
        app.type("phone_code_et", "PAD-1");
        app.click(app.view("token_tips"));
        app.pump(300);
        assertEquals("admin/signature/sendEmail userName=demo&mailType=1", server.last("admin/signature/sendEmail"));
        // The countdown runs for the server's code lifetime (300 s).
        assertTrue(text("token_tips"), text("token_tips").matches("(300|29\\d)\\D.*"));
        app.type("code_code_et", "123456");
        server.replies.put("admin/signature/add", "{\"code\":0,\"msg\":\"success\",\"data\":1}");
        app.click(app.view("btn_modify_btn"));
        app.pump(300);
        String add = server.last("admin/signature/add");
        // hdId is empty because this is a new device. An add reply with data 1 leads to
        // commit_wait_tips.
        assertTrue(add, add.contains("\"hdId\":\"\"") && add.contains("\"hdSignature\":\"PAD-1\"") && add.contains("\"mailCode\":\"123456\""));
        assertEquals(ctx.getString(R.string.commit_wait_tips), text("bind_result_tips_tv"));
        app.click(app.view("btn_go_login"));
        app.pump(300);
        assertTrue(app.top() instanceof AuthDevManagerActivity);

        // Opening an existing row with flag "0" shows the phone number in info_tv instead of the
        // mail address.
        server.replies.put("admin/signature/auditType", audit("0"));
        app.click(app.text("IPHONE-1"));
        app.pump(300);
        assertEquals("iPhone", text("dev_type_tv"));
        assertEquals("IPHONE-1", text("phone_code_et"));
        assertEquals("13800000001", text("info_tv"));
        // The right button asks for confirmation, and "ok" sends the delete with the id 2 taken
        // from the list reply.
        app.click(app.view("base_activity_right"));
        app.click(app.view("ok"));
        app.pump(300);
        assertEquals("admin/signature/del id=2", server.last("admin/signature/del"));
        assertTrue(app.top() instanceof AuthDevManagerActivity);
    }

    @Test
    public void theAuditFlagDecidesHowTheCodeIsSentAndWhetherOneIsNeeded() {
        open(AuthDevManagerActivity.class);
        server.replies.put("admin/signature/auditType", audit("0"));
        app.click(app.view("base_activity_right_iv"));
        app.pump(300);
        // With neither a device name nor a code filled in, input_is_null is shown; after the name
        // is typed the missing code still gives the same toast.
        app.click(app.view("btn_modify_btn"));
        assertEquals(ctx.getString(R.string.input_is_null), ShadowToast.getTextOfLatestToast());
        app.type("phone_code_et", "PAD-1");
        app.click(app.view("btn_modify_btn"));
        assertEquals(ctx.getString(R.string.input_is_null), ShadowToast.getTextOfLatestToast());
        app.click(app.view("token_tips"));
        app.pump(300);
        assertEquals("mobile/sendMessage name=demo&type=3", server.last("mobile/sendMessage"));
        // Since no valid submit happened, no add request was ever recorded.
        assertNull(server.last("admin/signature/add"));
        // Finishing the edit screen returns to the manager so the next tap opens a fresh editor
        // under the new flag.
        app.top().finish();
        app.pump(100);

        // Under flag "2" no code is needed, and an add reply with data 0 gives commit_ok_tips_2,
        // unlike data 1 in the first test.
        server.replies.put("admin/signature/auditType", audit("2"));
        server.replies.put("admin/signature/add", "{\"code\":0,\"msg\":\"success\",\"data\":0}");
        app.click(app.view("base_activity_right_iv"));
        app.pump(300);
        assertEquals(View.GONE, app.top().findViewById(R.id.code_rl).getVisibility());
        app.type("phone_code_et", "PAD-2");
        app.click(app.view("btn_modify_btn"));
        app.pump(300);
        assertTrue(server.last("admin/signature/add").contains("\"hdSignature\":\"PAD-2\""));
        assertEquals(ctx.getString(R.string.commit_ok_tips_2), text("bind_result_tips_tv"));
    }

    @Test
    public void serviceStatusShowsTheSessionAndLeadsToTheValidTimeAndFlowScreens() {
        server.replies.put("flow/list", "{\"code\":0,\"msg\":\"success\",\"data\":{\"items\":{\"flow_current\":2048}}}");
        // Login time 3,725,000 ms ago is 1 h 2 min 5 s. After about 1.7 s of pumping, the clock
        // reads between 1:02:05 and 1:02:07, hence the pattern 0?1:02:0\d.
        GlobalVars.getInstance().setLoginOkTime(SystemClock.elapsedRealtime() - 3725000);
        open(ServiceStatusActivity.class);
        app.pump(1200);
        assertEquals("127.0.0.1:8443", text("target_server_tv_tips"));
        assertEquals("demo", text("current_user_tv_tips"));
        assertTrue(text("along_time_tv_tips"), text("along_time_tv_tips").matches("0?1:02:0\\d"));
        // flow_current 2048 bytes is shown as 2.00KB.
        assertEquals("2.00KB", text("session_flow_tv_tips"));
        assertEquals(new AppUtils(ctx).getUniqueID(), text("dev_id_tv_tips"));
        assertEquals(Build.MODEL, text("dev_type_tv_tips"));

        app.click(app.view("account_valid_time_rl"));
        app.pump(300);
        assertEquals("08:00 - 22:00", text("allow_time_tips"));
        // The three Monday hours come back sorted ascending and joined with commas.
        assertEquals("8,9,10", text("monday_tips"));
        assertEquals("admin/charging/package/user/packageInfo userId=1", server.last("admin/charging/package/user/packageInfo"));

        open(AccountAvalideFlowActivity.class);
        // Both limits are shown with two decimals followed by their units.
        assertEquals("500.00MB", text("day_tips"));
        assertEquals("10.00GB", text("month_tips"));
        assertEquals("724.00MB/1024.00MB", text("setmeal_tips"));
    }

    @Test
    public void devicesUsedComeFromTheLoginTypesAndPlansFromTheUsersPackages() {
        server.replies.put("userLoginType/list", "{\"code\":0,\"msg\":\"success\",\"data\":{\"msg\":[],\"login_type\":["
                + "{\"login_type\":\"Windows PC\",\"time\":1796900000},{\"login_type\":\"Android\",\"time\":1796000000}]}}");
        open(DevManagerActivity.class);
        // The Windows entry shows its formatted time. Android shows now_used_dev because the test
        // itself runs as Android, and Mac, which has no entry, shows dev_not_used.
        assertEquals(CommonUtils.stampToDate2(1796900000L), text("windows_tips"));
        assertEquals(ctx.getString(R.string.now_used_dev), text("android_tips"));
        assertEquals(ctx.getString(R.string.dev_not_used), text("mac_tips"));

        server.replies.put("admin/charging/package/user/close/available", "{\"code\":0,\"msg\":\"success\",\"data\":[{\"packageName\":\"Standard\","
                + "\"state\":1,\"remainContent\":\"2 months\",\"packagePrice\":\"30\",\"packageValue\":\"1\",\"packageUnit\":\"GB\","
                + "\"endUseTime\":1798761600,\"sum\":4,\"usedNum\":1}]}");
        open(MyAccoutSetMealManagerActivity.class);
        assertEquals("admin/charging/package/user/close/available userId=1", server.last("admin/charging/package/user/close/available"));
        // A plan with state 1 shows its name followed by the "used" label in brackets.
        assertEquals("Standard(" + ctx.getString(R.string.used) + ")", text("valid_time_tv"));
        // The price, then 元, then the value and unit: "30" and "1"+"GB" give "30元/1GB".
        assertEquals("30元/1GB", text("valid_time_tv_tips"));
        assertEquals(CommonUtils.stampToDate(1798761600L), text("left_time_tv_tips"));
        // 75 matches the unused share of the plan: (sum 4 − usedNum 1) / 4.
        assertTrue(text("progress_count"), text("progress_count").startsWith("75"));
    }

    @Test
    public void aPlanWithNoTotalKeepsNoShareFromThePlanItsRowShowedBefore() {
        String plan = "{\"code\":0,\"msg\":\"success\",\"data\":[{\"packageName\":\"Standard\",\"state\":1,\"remainContent\":\"2 months\","
                + "\"packagePrice\":\"30\",\"packageValue\":\"1\",\"packageUnit\":\"GB\",\"endUseTime\":1798761600,\"sum\":4,\"usedNum\":1}]}";
        server.replies.put("admin/charging/package/user/close/available", plan);
        open(MyAccoutSetMealManagerActivity.class);
        assertTrue(text("progress_count"), text("progress_count").startsWith("75"));

        ((ValidSetMealAdapter) ((RecyclerView) app.view("valid_setmeal_lv")).getAdapter())
                .setData(new Gson().fromJson(plan.replace("\"sum\":4", "\"sum\":0"), SetMealManagerEntity.class).getData());
        app.pump(100);
        assertEquals("", text("progress_count"));
    }
}

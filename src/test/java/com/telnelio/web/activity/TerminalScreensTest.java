/*
 * Covers the terminal tab on the main screen, the terminal centre list with its selection and edit
 * bar, and the add and edit form. All of them are served by a FakeServer whose check endpoint
 * refuses any body that names TELNET. row(), list() and types() build the JSON for terminal rows,
 * list replies and protocol-type replies. setUp fills each of the two lists with one row owned by
 * user 1 and one owned by user 6. The tab fragments are reached through static fields, so setUp
 * clears those and the tests read them only after the terminal tab has been drawn. rows() and
 * flags() read titles and selection icons off the visible rows.
 */
package com.telnelio.web.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnelio.web.AppDriver;
import com.telnelio.web.FakeServer;
import com.telnelio.web.MainActivity;
import com.telnelio.web.R;
import com.telnelio.web.fragment.RemoteDeskFragment;
import com.telnelio.web.fragment.TerminalCtlFragment;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.webview.WebViewActivity;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terminal tab, the terminal centre and the terminal form. */
@RunWith(RobolectricTestRunner.class)
public class TerminalScreensTest {
    final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Only the check endpoint is overridden here. Every other path is left to the base reply.
     */
    final FakeServer server = new FakeServer() {
        @Override
        protected String reply(String path, String body) {
            // A check whose body names TELNET gets code 1 and a msg, and the tab shows that msg as
            // a toast.
            if (path.equals("admin/webTerminal/check") && body.contains("TELNET")) {
                return "{\"code\":1,\"msg\":\"no such protocol\"}";
            }
            return super.reply(path, body);
        }
    };
    AppDriver app = new AppDriver();

    /**
     * The id is also the last part of the address, which lets a check request be matched to its
     * row. Port, user name and passwords are the same for every row.
     */
    static String row(int id, int user, String name, String protocol) {
        return "{\"id\":" + id + ",\"userId\":" + user + ",\"name\":\"" + name + "\",\"protocol\":\"" + protocol
                + "\",\"ipAddr\":\"10.0.0." + id + "\",\"port\":\"22\",\"userName\":\"u\",\"password\":\"p\",\"vncPwd\":\"v\"}";
    }

    static String list(String... rows) {
        // With no rows, this gives an empty data array, which the last centre test uses to empty
        // both lists.
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"data\":[" + String.join(",", rows) + "]}}";
    }

    static String types(String... types) {
        // Joins the types into a quoted JSON array, so types("RDP") gives ["RDP"].
        return "{\"code\":0,\"msg\":\"success\",\"data\":[\"" + String.join("\",\"", types) + "\"]}";
    }

    @Before
    public void setUp() throws Exception {
        // User 1 is the user set below, and user 6's rows belong to someone else. Ownership
        // decides whether a row can be selected.
        server.replies.put("admin/webTerminal/getTerminalList", list(row(1, 1, "Dev", "SSH"), row(3, 6, "Jump", "TELNET")));
        server.replies.put("admin/webTerminal/getRemoteList", list(row(2, 1, "Desk", "VNC"), row(4, 6, "Shared", "RDP")));
        // These replies give the protocols the group may use, and editing a row is checked against
        // them.
        server.replies.put("admin/webTerminal/getTerminal", types("SSH", "TELNET"));
        server.replies.put("admin/webTerminal/getRemote", types("RDP", "VNC"));
        server.replies.put("go/apps/listAppsForTu", "{\"code\":0,\"msg\":\"success\",\"data\":{\"apps_res\":[]}}");
        server.start();
        GlobalVars.getInstance().setUserId("1");
        HttpMethods.resetInstance(ctx);
        // Cleared so that a fragment left by an earlier test cannot pass for this test's fragment.
        TerminalCtlFragment.terminalCtlFragment = null;
        RemoteDeskFragment.remoteDeskFragment = null;
    }

    @After
    public void tearDown() throws Exception {
        app.finishAll();
        server.shutdown();
    }

    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_app_title)).getText().toString());
        }
        return out;
    }

    void openCentre() {
        app.launch(new Intent(ctx, TerminalCenterActivity.class));
        app.pump(800);
    }

    /** Each row's flag: y selected, n not, x someone else's. */
    static String flags(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            int res = shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.item_flag)).getDrawable()).getCreatedFromResId();
            // Any icon other than the two check-box images is reported as x.
            out.append(res == R.mipmap.check_box_yes ? "y" : res == R.mipmap.check_box_no ? "n" : "x");
        }
        return out.toString();
    }

    @Test
    public void terminalTabListsBothKindsRefreshesAndOpensARowAfterItsCheck() {
        app.launch(new Intent(ctx, MainActivity.class));
        app.pump(1000);
        app.click(app.text(ctx.getString(R.string.main_tab_terminal)));
        app.pump(1000);
        // Both fragments are read through their static fields once the terminal tab has been
        // drawn.
        View terminals = TerminalCtlFragment.terminalCtlFragment.getView();
        View desks = RemoteDeskFragment.remoteDeskFragment.getView();
        assertEquals(Arrays.asList("Dev", "Jump"), rows((RecyclerView) terminals.findViewById(R.id.recyclerview)));
        assertEquals(Arrays.asList("Desk", "Shared"), rows((RecyclerView) desks.findViewById(R.id.recyclerview)));

        // A refused check toasts the reply and opens nothing.
        app.click(app.text("Jump"));
        app.pump(500);
        assertEquals("no such protocol", ShadowToast.getTextOfLatestToast());
        // After the refused check, the main screen is still on top.
        assertTrue(app.top() instanceof MainActivity);

        app.click(app.text("Dev"));
        app.pump(500);
        // The check body carries the row's address, ending in 1 for Dev. WebViewActivity starts
        // only once the check passes.
        assertTrue(server.last("admin/webTerminal/check"), server.last("admin/webTerminal/check").contains("\"ipAddr\":\"10.0.0.1\""));
        assertTrue(app.top() instanceof WebViewActivity);
        // The opened row is handed over as a serializable extra under WebApps.Res.
        assertEquals("Dev", ((TerminalCtlAppResult.AppData) app.top().getIntent().getSerializableExtra("WebApps.Res")).getName());
        app.top().finish();
        app.pump(300);

        // A new remote list reply followed by a pull on the desks page must replace that page's
        // rows.
        server.replies.put("admin/webTerminal/getRemoteList", list(row(5, 1, "New desk", "RDP")));
        app.pull((SmartRefreshLayout) desks.findViewById(R.id.refreshLayout));
        assertEquals(Arrays.asList("New desk"), rows((RecyclerView) desks.findViewById(R.id.recyclerview)));
    }

    @Test
    public void aNewMainScreenGetsItsOwnTerminalPagesAndTabSwitchesAddNoPageListeners() throws Exception {
        app.launch(new Intent(ctx, MainActivity.class));
        app.pump(1000);
        app.click(app.text(ctx.getString(R.string.main_tab_terminal)));
        app.pump(1000);
        // The main screen made again, as after a rotation: the terminal pages are drawn in the new one.
        app.finishAll();
        app.launch(new Intent(ctx, MainActivity.class));
        app.pump(1000);
        app.click(app.text(ctx.getString(R.string.main_tab_terminal)));
        app.pump(1000);
        // Both fragments' views belong to the new activity, not to the finished one.
        assertEquals(app.top(), TerminalCtlFragment.terminalCtlFragment.getView().getContext());
        assertEquals(app.top(), RemoteDeskFragment.remoteDeskFragment.getView().getContext());
        assertEquals(Arrays.asList("Dev", "Jump"), rows((RecyclerView) TerminalCtlFragment.terminalCtlFragment.getView().findViewById(R.id.recyclerview)));

        // Two round trips between the apps tab and the terminal tab. The ViewPager must still have
        // one page listener afterwards, so switching tabs adds none.
        for (int i = 0; i < 2; i++) {
            app.click(app.text(ctx.getString(R.string.main_tab_apps)));
            app.click(app.text(ctx.getString(R.string.main_tab_terminal)));
        }
        assertEquals(1, AppDriver.pageListeners((ViewPager) app.view("viewpage_app")));
    }

    @Test
    public void terminalCentreEditsAndDeletesTheUsersOwnTerminals() {
        openCentre();
        RecyclerView list = (RecyclerView) app.view("app_rv");
        // The centre lists terminals first, then remote desks, each in reply order.
        assertEquals(Arrays.asList("Dev", "Jump", "Desk", "Shared"), rows(list));

        // Tapping a row selects it, and edit then opens the form filled from that row.
        app.click(app.text("Dev"));
        app.click(app.view("edit_tv"));
        app.pump(500);
        assertTrue(app.top() instanceof WebTerminalConfigActivity);
        assertEquals("10.0.0.1", ((TextView) app.view("terminal_host_tv")).getText().toString());
        app.type("terminal_name_tv", "Dev 2");
        app.type("terminal_port_tv", "2222");
        // The reply is changed before confirming, so the reload after the modify shows the new
        // name.
        server.replies.put("admin/webTerminal/getTerminalList", list(row(1, 1, "Dev 2", "SSH"), row(3, 6, "Jump", "TELNET")));
        app.click(app.view("btn_confirm_btn"));
        app.pump(500);
        String modify = server.last("admin/webTerminal/modify");
        // The trailing comma keeps "id":1 from matching a longer id. The edited name and port must
        // be in the body.
        assertTrue(modify, modify.contains("\"id\":1,") && modify.contains("\"name\":\"Dev 2\"") && modify.contains("\"port\":\"2222\""));
        assertEquals(ctx.getString(R.string.modify_ok), ((TextView) app.view("tips_tv")).getText().toString());
        // Dismissing the success tip returns to the centre, which now shows the reloaded list.
        app.click(app.view("btn_ok"));
        app.pump(800);
        assertTrue(app.top() instanceof TerminalCenterActivity);
        assertEquals(Arrays.asList("Dev 2", "Jump", "Desk", "Shared"), rows((RecyclerView) app.view("app_rv")));

        app.click(app.text("Dev 2"));
        app.click(app.view("rm_selected_app_tv"));
        assertEquals(ctx.getString(R.string.del_message_tips), ((TextView) app.view("tips")).getText().toString());
        // Pressing delete only opens the confirm dialog; nothing is sent until ok.
        assertNull(server.last("admin/webTerminal/delete"));
        app.click(app.view("ok"));
        app.pump(500);
        // The selected id is sent as an ids form field.
        assertEquals("admin/webTerminal/delete ids=1", server.last("admin/webTerminal/delete"));
        assertEquals(ctx.getString(R.string.delete_ok), ((TextView) app.view("tips_tv")).getText().toString());

        // The last ones deleted: the reload comes back empty, and the rows and the edit bar go.
        app.click(app.view("btn_ok"));
        // Both lists are emptied before the next delete, so the reload that follows it returns
        // nothing.
        server.replies.put("admin/webTerminal/getTerminalList", list());
        server.replies.put("admin/webTerminal/getRemoteList", list());
        app.click(app.text(ctx.getString(R.string.select_all)));
        app.click(app.view("rm_selected_app_tv"));
        app.click(app.view("ok"));
        app.pump(500);
        app.click(app.view("btn_ok"));
        assertEquals(Arrays.asList(), rows((RecyclerView) app.top().findViewById(R.id.app_rv)));
        // With no rows left, the edit bar is hidden.
        assertEquals(View.GONE, app.top().findViewById(R.id.app_control_rl).getVisibility());
    }

    @Test
    public void selectionTakesOnlyOwnRowsAndEditNeedsAPermittedProtocol() {
        openCentre();
        RecyclerView list = (RecyclerView) app.view("app_rv");
        // Dev and Desk belong to user 1 and show n; Jump and Shared belong to user 6 and show x.
        assertEquals("nxnx", flags(list));
        app.click(app.text("Jump"));
        // Tapping another user's row only shows a toast and leaves every flag as it was.
        assertEquals(ctx.getString(R.string.modify_rdp_setting_notify), ShadowToast.getTextOfLatestToast());
        assertEquals("nxnx", flags(list));

        app.click(app.text(ctx.getString(R.string.select_all)));
        // Select all picks only the user's own rows.
        assertEquals("yxyx", flags(list));
        app.click(app.text(ctx.getString(R.string.select_all_no)));
        assertEquals("nxnx", flags(list));
        // With nothing selected, delete and edit each refuse with their own toast.
        app.click(app.view("rm_selected_app_tv"));
        assertEquals(ctx.getString(R.string.select_del_app), ShadowToast.getTextOfLatestToast());
        app.click(app.view("edit_tv"));
        assertEquals(ctx.getString(R.string.select_modify_app), ShadowToast.getTextOfLatestToast());

        // The group may no longer use VNC: its terminal cannot be edited.
        server.replies.put("admin/webTerminal/getRemote", types("RDP"));
        app.click(app.text("Desk"));
        app.click(app.view("edit_tv"));
        app.pump(500);
        // Desk is VNC, which the new getRemote reply no longer lists, so the form does not open.
        // The reply changes only after the centre has opened, so the permitted types are fetched
        // when edit is pressed.
        assertEquals(ctx.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof TerminalCenterActivity);
    }

    @Test
    public void terminalFormChecksItsFieldsThenAddsAndReloadsTheLists() {
        openCentre();
        // The picker offers the types the group may use (from getTerminal/getRemote), the first by default.
        app.launch(new Intent(ctx, WebTerminalConfigActivity.class)
                .putStringArrayListExtra("terminalctl", new ArrayList<>(Arrays.asList("SSH", "VNC"))));
        assertEquals("SSH", ((TextView) app.view("terminal_protocal_tv")).getText().toString());
        // Each case names the string resource of the expected toast. All three fields are retyped
        // every time, so only that case's fault is left. A 21-character name is too long, and both
        // 65536 and the non-digit 22a are illegal ports.
        String[][] cases = {
                {"", "10.0.0.9", "22", "name_is_null"},
                {"123456789012345678901", "10.0.0.9", "22", "name_too_long"},
                {"Box", "", "22", "host_is_null"},
                {"Box", "10.0.0.9", "", "port_is_null"},
                {"Box", "10.0.0.9", "65536", "port_is_illegal"},
                {"Box", "10.0.0.9", "22a", "port_is_illegal"},
        };
        for (String[] c : cases) {
            app.type("terminal_name_tv", c[0]);
            app.type("terminal_host_tv", c[1]);
            app.type("terminal_port_tv", c[2]);
            app.click(app.view("btn_confirm_btn"));
            // The resource is looked up by name, and the name is the assertion message so a
            // failure shows which case broke.
            int id = ctx.getResources().getIdentifier(c[3], "string", ctx.getPackageName());
            assertEquals(c[3], ctx.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // 65535 passes where 65536 did not.
        app.type("terminal_port_tv", "65535");
        app.click(app.view("pop_protocal_cb"));
        app.pump(700);
        String popup = app.screen();
        // The popup offers only the types from the terminalctl extra, so RDP is absent.
        assertTrue(popup, popup.contains("[item_popup_tv] SSH\n[item_popup_tv] VNC\n") && !popup.contains("[item_popup_tv] RDP"));
        app.click(app.text("VNC"));
        app.click(app.view("btn_confirm_btn"));
        // VNC needs a password, so this toast blocks the add.
        assertEquals(ctx.getString(R.string.ssh_termial_pwd_nil), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("admin/webTerminal/add"));

        app.type("ssh_terminal_pwd_tv", "v123");
        // List loads are counted before the add to prove that exactly one reload follows it.
        int loads = server.count("admin/webTerminal/getTerminalList");
        app.click(app.view("btn_confirm_btn"));
        app.pump(500);
        String add = server.last("admin/webTerminal/add");
        // A new terminal is sent with userId as the string 1, the chosen VNC, port 65535 and
        // vncPwd. It has no id field.
        assertTrue(add, add.contains("\"userId\":\"1\"") && add.contains("\"protocol\":\"VNC\"")
                && add.contains("\"port\":\"65535\"") && add.contains("\"vncPwd\":\"v123\"") && !add.contains("\"id\""));
        assertEquals(ctx.getString(R.string.add_ok), ((TextView) app.view("tips_tv")).getText().toString());
        app.pump(500);
        assertEquals(loads + 1, server.count("admin/webTerminal/getTerminalList"));
        app.click(app.view("btn_ok"));
        app.pump(300);
        assertTrue(app.top() instanceof TerminalCenterActivity);
    }
}

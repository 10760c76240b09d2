/*
 * Drives the message centre through AppDriver against a FakeServer that has canned replies keyed
 * by request path. State is read back from the drawn rows, from the account tab's badge, and from
 * the server's record of the last request sent to each path. setUp puts the replies in place and
 * starts the server before the user id is set and HttpMethods is reset. tearDown closes every
 * activity before the server shuts down. The first test follows a row into its detail screen and
 * back, and the second works the edit bar.
 */
package com.telnelio.web.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelio.web.AppDriver;
import com.telnelio.web.FakeServer;
import com.telnelio.web.MainActivity;
import com.telnelio.web.R;
import com.telnelio.web.fragment.AccountFragment;
import com.telnelio.web.http.HttpMethods;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, its read state and the unread count on the account tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    final Application ctx = RuntimeEnvironment.getApplication();
    final FakeServer server = new FakeServer();
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // The messages come with ids 1, 3, 2 and are not sorted by time. Status 1 is drawn unread
        // and status 0 read, so two of the three count toward the badge.
        server.replies.put("userLoginType/list", "{\"code\":0,\"msg\":\"success\",\"data\":{\"login_type\":[],\"msg\":["
                + "{\"id\":\"1\",\"msg\":\"Welcome\",\"time\":1796000000,\"status\":0},"
                + "{\"id\":\"3\",\"msg\":\"Flow used\",\"time\":1797000000,\"status\":1},"
                + "{\"id\":\"2\",\"msg\":\"Maintenance\",\"time\":1796800000,\"status\":1}]}}");
        server.replies.put("go/apps/listAppsForTu", "{\"code\":0,\"msg\":\"success\",\"data\":{\"apps_res\":[]}}");
        server.start();
        // User id 1 is the id= field that changeMsgStatus later carries.
        GlobalVars.getInstance().setUserId("1");
        HttpMethods.resetInstance(ctx);
    }

    @After
    public void tearDown() throws Exception {
        app.finishAll();
        server.shutdown();
    }

    /** Each row's text and its state: * unread, o read. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Tells read from unread by the mipmap the row's icon was created from. Any icon other
            // than msg_not_readed is reported as read.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.item_message_iv)).getDrawable()).getCreatedFromResId();
            // Text and marker are joined with no space between them, so a read row reads like
            // Welcomeo. The trailing space of the last row is trimmed off.
            out.append(((TextView) row.findViewById(R.id.msg_desc)).getText()).append(icon == R.mipmap.msg_not_readed ? "* " : "o ");
        }
        return out.toString().trim();
    }

    static AccountFragment accountTab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                return (AccountFragment) f;
            }
        }
        // Fails the test instead of returning null when the main screen holds no AccountFragment.
        throw new AssertionError("no account tab");
    }

    @Test
    public void messagesListNewestFirstAndOpeningOneMarksItReadOnTheAccountTab() throws Exception {
        app.launch(new Intent(ctx, MainActivity.class));
        app.pump(1000);
        FragmentActivity main = (FragmentActivity) app.top();
        app.click(app.text(ctx.getString(R.string.main_tab_account)));
        app.click(app.view("account_message_tv"));
        app.pump(500);
        RecyclerView list = (RecyclerView) app.view("message_rv");
        // The list is newest first by time: 1797000000 is Flow used, 1796800000 is Maintenance and
        // 1796000000 is Welcome.
        assertEquals("Flow used* Maintenance* Welcomeo", rows(list));
        AccountFragment tab = accountTab(main);
        assertEquals(View.VISIBLE, tab.msgCountTips.getVisibility());
        // The badge counts the two messages with status 1.
        assertEquals("2", tab.msgCountTips.getText().toString());

        app.click(app.text("Maintenance"));
        app.pump(500);
        // Opening a row reports it read with the user id and the message id, which is 2 for
        // Maintenance.
        assertEquals("userLoginType/changeMsgStatus id=1&msg_id=2", server.last("userLoginType/changeMsgStatus"));
        assertTrue(app.top() instanceof MessageCenterDetailActivity);
        assertEquals("Maintenance", ((TextView) app.view("message_detail")).getText().toString());
        app.run("back");
        // The same RecyclerView now shows Maintenance read, and the badge drops from 2 to 1.
        assertEquals("Flow used* Maintenanceo Welcomeo", rows(list));
        assertEquals("1", tab.msgCountTips.getText().toString());
    }

    @Test
    public void editModeMarksAllReadAndDeletesOnlyTheSelected() {
        app.launch(new Intent(ctx, MessageCenterActivity.class));
        app.pump(500);
        RecyclerView list = (RecyclerView) app.view("message_rv");
        // base_activity_right turns edit mode on. Deleting with nothing selected only shows a
        // toast.
        app.click(app.view("base_activity_right"));
        app.click(app.view("rm_selected_msg_tv"));
        assertEquals(ctx.getString(R.string.select_del_message), ShadowToast.getTextOfLatestToast());

        app.click(app.view("all_readed_tv"));
        app.pump(300);
        // Mark all read sends changeAllMsgStatus and turns every row to read.
        assertTrue(server.last("client/userLoginType/changeAllMsgStatus") != null);
        assertEquals("Flow usedo Maintenanceo Welcomeo", rows(list));

        // In edit mode a tap selects instead of opening.
        app.click(app.text("Welcome"));
        // Tapping Flow used twice selects it and then deselects it, so only Welcome (id 1) stays
        // selected.
        app.click(app.text("Flow used"));
        app.click(app.text("Flow used"));
        assertTrue(app.top() instanceof MessageCenterActivity);
        app.click(app.view("rm_selected_msg_tv"));
        // Cancelling the confirm dialog sends no delete.
        app.click(app.view("cancel"));
        assertEquals(null, server.last("client/userLoginType/delChooseMsg"));
        app.click(app.view("rm_selected_msg_tv"));
        // The reply is swapped before confirming, so the reload after the delete shows only
        // Maintenance, now with status 0.
        server.replies.put("userLoginType/list", "{\"code\":0,\"msg\":\"success\",\"data\":{\"login_type\":[],\"msg\":["
                + "{\"id\":\"2\",\"msg\":\"Maintenance\",\"time\":1796800000,\"status\":0}]}}");
        app.click(app.view("ok"));
        app.pump(500);
        // Only the remaining selection, id 1, is sent, as a JSON array.
        assertEquals("client/userLoginType/delChooseMsg {\"msg_id\":[\"1\"]}", server.last("client/userLoginType/delChooseMsg"));
        assertEquals("Maintenanceo", rows(list));

        app.click(app.view("base_activity_right"));
        // Pressing base_activity_right again leaves edit mode and hides the control bar.
        assertEquals(View.GONE, app.top().findViewById(R.id.message_control_rl).getVisibility());
    }
}

/*
 * Hosts AccountFragment in a bare FragmentActivity, with the user fields in GlobalVars and a
 * MockWebServer as the base URL. It checks what the fragment shows, and that it sends no request.
 * It then checks that a ModifyUserInfoEvent on the default EventBus refreshes the name, and that
 * the manager entry starts MyAccounManagerActivity.
 */
package com.telnelio.web.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.telnelio.web.AppDriver;
import com.telnelio.web.R;
import com.telnelio.web.activity.MyAccounManagerActivity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void showsTheUserAndOpensItsScreens() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        GlobalVars g = GlobalVars.getInstance();
        // Base URL and user fields are set before the fragment is built, so its views can show
        // them from the start.
        g.setBaseUrl(server.url("/").toString());
        g.setFullName("演示用户");
        g.setUserName("demo");
        g.setGroupName("研发部");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HttpMethods.resetInstance(host.get());
        AccountFragment fragment = AccountFragment.newInstance();
        // commitNow attaches the fragment at once, so getView is ready below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        new AppDriver().pump(300);

        View root = fragment.getView();
        assertEquals("演示用户", ((TextView) root.findViewById(R.id.account_full_name_tv)).getText().toString());
        assertEquals("demo", ((TextView) root.findViewById(R.id.account_user_name_tv)).getText().toString());
        assertEquals("研发部", ((TextView) root.findViewById(R.id.account_group_tv)).getText().toString());
        // No badge and no request of its own: the count comes from the message centre's event.
        assertEquals(View.GONE, fragment.msgCountTips.getVisibility());
        assertEquals(0, server.getRequestCount());

        g.setFullName("新名字");
        EventBus.getDefault().post(new Event.ModifyUserInfoEvent(true));
        // Read straight after post, so the name must be updated by the time post returns.
        assertEquals("新名字", ((TextView) root.findViewById(R.id.account_full_name_tv)).getText().toString());

        root.findViewById(R.id.account_manager_tv).performClick();
        assertEquals(MyAccounManagerActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        // The host is taken through pause, stop and destroy before the server shuts down.
        host.pause().stop().destroy();
        server.shutdown();
    }
}

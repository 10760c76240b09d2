/*
 * Robolectric tests of the splash screen's four paths: a normal launcher start shows the splash
 * image and then hands over to log-in, a brought-to-front launch ends at once, a browser link logs
 * out and restarts at the splash, and a failed image download leaves the saved image in place. The
 * link test shares the GlobalVars singleton with the app, so it sets the base URL and log-in state
 * before rebuilding HttpMethods on each pass.
 */
package com.telnelio.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.telnelio.web.activity.LoginActivity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.utils.ActivityManager;
import com.telnelio.web.utils.DownLoadImageService;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsTheSplashImageThenLoginAfterTwoSeconds() throws Exception {
        // Checks that the run uses the app's own Application class, which the screens below depend
        // on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EnwasApplication);
        AppDriver app = new AppDriver();
        Activity splash = app.launch();
        assertTrue(splash instanceof SplashActivity);
        // The two pump calls total 2300, so the hand-over to log-in must happen after the first
        // 1000 and by 2300.
        app.pump(1000);
        assertNotNull(((ImageView) splash.findViewById(R.id.back_iv)).getDrawable());
        assertTrue(app.top() instanceof SplashActivity);
        app.pump(1300);
        assertTrue(app.top() instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    // A launch that only brings the running app to the front ends the splash and opens no second log-in
    @Test
    public void broughtToFrontEndsTheSplashWithoutOpeningLogin() throws Exception {
        AppDriver app = new AppDriver();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a launch that only surfaces an app already running,
        // so the splash finishes during launch.
        Activity splash = app.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(splash.isFinishing());
        app.pump(2500);
        // Even after 2500 no screen is on top, so the splash's delayed switch to log-in never
        // fires.
        assertNull(app.top());
    }

    // A browser link logs out a logged-in user, then restarts the app at the splash
    @Test
    public void browserLinkLogsOutWhenLoggedInThenRestarts() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one reply is queued across both passes, because only the logged-in pass should call
        // logout, as the check on the request count confirms.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"success\"}"));
        server.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telnelio://open"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (boolean loggedIn : new boolean[]{true, false}) {
            // HttpMethods is reset after the base URL and log-in state are set, so what it builds
            // uses the mock server of this pass.
            GlobalVars.getInstance().setBaseUrl(server.url("/").toString());
            GlobalVars.getInstance().setCurrentLoginStatu(loggedIn);
            HttpMethods.resetInstance(RuntimeEnvironment.getApplication());
            // An open log-in screen lets the test check that the link finishes screens already
            // running.
            Activity open = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Robolectric.buildActivity(SplashActivity.class, link).setup();
            Intent next = null;
            // Up to 100 rounds of 20 ms give about two seconds for the logout reply, which arrives
            // off the main thread. Each round idles the main looper so queued work can start the
            // next activity.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(20);
            }
            // If nothing started within the polling window, next is null and the test fails here.
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(open.isFinishing());
            assertFalse(GlobalVars.getInstance().getCurrentLoginStatu());
            // Clearing every activity keeps this pass's screens from being counted in the next
            // one.
            ActivityManager.getInstance().finishAllActivity();
        }
        assertEquals(1, server.getRequestCount());
        assertEquals("/api/enwas/pg/logout", server.takeRequest().getPath());
        server.shutdown();
    }

    // The splash image saved from the gateway stays when a later download fails
    @Test
    public void aFailedDownloadKeepsTheSavedSplashImage() throws Exception {
        // External storage must report mounted for the service to use the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "default_mb_Login_load.png");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        // Nothing is expected to answer on port 1 of the loopback address, so this download fails.
        new DownLoadImageService(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/image.png").run();
        // The three bytes written above are still there, so the failure did not overwrite or
        // delete the file.
        assertEquals(3, saved.length());
    }
}

package com.telnelio.web;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app from its launcher as a phone would (not part of the test run; see README):
 * mvn -q test -Dtest=StartApp [-Dsteps="type login_tv_account demo; click btn_login_btn; wait 3000"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        // Long enough to pass the splash delay before printing.
        app.pump(2500);
        System.out.println(app.screen());
        String steps = System.getProperty("steps", "");
        if (!steps.isEmpty()) {
            app.run(steps);
            System.out.println(app.screen());
        }
        // The class runs in native graphics mode, so the drawing holds real pixels.
        app.shot(new File("target/screen.png"));
        System.out.println("screenshot: target/screen.png");
    }
}

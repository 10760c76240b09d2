/*
 * Stand-in for the RDP client library's GlobalApp: the Application base that opens the manual
 * bookmark store over the application context. Written from this project's callers only.
 */
package com.welnenia.freerdpcore.application;

import android.app.Application;

import com.welnenia.freerdpcore.services.ManualBookmarkGateway;

public class GlobalApp extends Application {
    private static ManualBookmarkGateway manualBookmarkGateway;

    @Override
    public void onCreate() {
        super.onCreate();
        manualBookmarkGateway = new ManualBookmarkGateway(getApplicationContext());
    }

    public static ManualBookmarkGateway getManualBookmarkGateway() {
        return manualBookmarkGateway;
    }
}

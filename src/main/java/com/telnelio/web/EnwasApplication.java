/*
 * Starts the application and provides a factory for HTTPS clients. After the base setup it applies
 * the saved language. It then makes Glide load GlideUrl images through an OkHttp client built by
 * getOkHttpClient(), hands the application context to the database helper and creates the crash
 * handler singleton.
 */
package com.telnelio.web;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.CrashHandler;
import com.telnelio.web.utils.DataBaseUtils;
import com.telnelio.web.utils.HttpsUtils;
import com.welnenia.freerdpcore.application.GlobalApp;

import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class EnwasApplication extends GlobalApp {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.switchLanguage(this);
        // Registering the OkHttp loader here, before any screen loads an image, makes every
        // GlideUrl fetch use this client's SSL setup.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(getOkHttpClient()));
        // The application context is passed rather than the Application itself, so the helper
        // holds a context that lives as long as the process.
        DataBaseUtils.getIntance().setContext(getApplicationContext());
        CrashHandler.getInstance();
    }

    /**
     * Builds the client in two passes. Each newBuilder() copies the current configuration, so the
     * second pass keeps the socket factory from the first and only adds the hostname check. The
     * certificate streams go straight to HttpsUtils.
     */
    public static OkHttpClient getOkHttpClient(InputStream... certificates) {
        SSLSocketFactory sslSocketFactory = HttpsUtils.getSslSocketFactory(certificates, null, null);
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().sslSocketFactory(sslSocketFactory).build();
        okHttpClient = okHttpClient.newBuilder().hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Hostname checking is left to OkHttp's own default verifier.
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        }).build();
        return okHttpClient;
    }

}

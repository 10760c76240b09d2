/*
 * Rebuilds every outgoing OkHttp request before passing it on down the chain. The rebuilt request
 * carries the cookie string saved in the app's private "cookies_prefs" preferences, but only when
 * that string is non-empty. It also always carries a fixed User-agent value that includes the
 * device's Android release.
 */
package com.telnelio.web.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    private static final String COOKIE_PREF = "cookies_prefs";
    private static final String COOKIE_KEY = "cookie_key";
    /**
     * Used only to open the preferences file on each request; the stored cookie is read fresh
     * every time rather than cached here.
     */
    private Context mContext;

    public AddCookiesInterceptor(Context context) {
        super();
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        String cookie = getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            System.out.println("Add Cookie");
            builder.addHeader("Cookie", cookie);
        }
        builder.addHeader("User-agent",
                "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + ";) TELNELIO CASB 1.2.0");

        return chain.proceed(builder.build());
    }

    /**
     * 取出存入在SharedPreferences中的Cookie
     */
    private String getCookie() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                COOKIE_PREF, Context.MODE_PRIVATE);
        // The "" default makes a missing cookie behave like an empty one, so intercept adds no
        // Cookie header in that case.
        return sharedPreferences.getString(COOKIE_KEY, "");
    }
}

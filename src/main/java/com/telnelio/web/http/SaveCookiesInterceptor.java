/*
 * Persists cookies from every HTTP response passing through an OkHttp chain into app-private
 * SharedPreferences. intercept forwards the request unchanged; when set-cookie headers are
 * present, encodeCookie merges them into one string and saveCookie stores it under one fixed key,
 * replacing any earlier value.
 */
package com.telnelio.web.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cookies拦截器
 */

public class SaveCookiesInterceptor implements Interceptor {

    /**
     * The preferences file name and key under which the merged cookie string is stored; any code
     * that reads the cookie back must use the same pair.
     */
    private static final String COOKIE_PREF = "cookies_prefs";
    private static final String COOKIE_KEY = "cookie_key";
    private Context mContext;

    public SaveCookiesInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Response originalResponse = chain.proceed(originalRequest);
        if (!originalResponse.headers("set-cookie").isEmpty()) {
            String cookie = encodeCookie(originalResponse.headers("set-cookie"));
            saveCookie(cookie);
        }

        return originalResponse;
    }

    // 合并所有 set-cookie 头，去掉重复的片段，用 ";" 连接
    private String encodeCookie(List<String> cookies) {
        StringBuilder sb = new StringBuilder();
        Set<String> set = new HashSet<>();

        for (String cookie : cookies) {
            String[] arr = cookie.split(";");
            for (String s : arr) {
                if (!set.contains(s)) {
                    set.add(s);
                }
            }
        }

        for (String cookie : set) {
            sb.append(cookie).append(";");
        }

        // Example: headers "a=1;Path=/" and "b=2;Path=/" give the fragments a=1, Path=/ and b=2,
        // joined in HashSet order, such as "a=1;Path=/;b=2;", and the trailing ";" is then
        // removed.
        int last = sb.lastIndexOf(";");
        if (sb.length() - 1 == last) {
            sb.deleteCharAt(last);
        }

        return sb.toString();
    }

    /**
     * 保存cookie到SharedPreferences
     *
     * @param cookie cookie
     */
    private void saveCookie(String cookie) {
        System.out.println("Save Cookie");
        SharedPreferences sp = mContext.getSharedPreferences(COOKIE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(COOKIE_KEY, cookie);
        editor.apply();
    }
}

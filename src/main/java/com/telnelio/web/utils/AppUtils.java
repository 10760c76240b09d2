/*
 * Gives a device identifier from the system ANDROID_ID, falling back to a generated value kept in
 * the app's preferences.
 */
package com.telnelio.web.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AppUtils {
    private Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * 设备唯一标识：取 ANDROID_ID，取不到时用第一次生成并保存在 SharedPreferences 中的 UUID，
     * 所以同一设备每次得到的值相同
     */
    public String getUniqueID() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences preferences = context.getSharedPreferences("device_id_pref", Context.MODE_PRIVATE);
            id = preferences.getString("device_id", null);
            if (id == null) {
                // A random UUID without hyphens, 32 hex characters; it is saved with apply(),
                // which writes asynchronously, and read back on later calls instead of making a
                // new one.
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }
}

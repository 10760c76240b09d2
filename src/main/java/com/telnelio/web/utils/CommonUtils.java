/*
 * Static helpers used across the app. They cover hiding the keyboard and starting activities,
 * regex checks on input strings, and formatting timestamps. They also read and write small values
 * in SharedPreferences files: a cookie, the language choice, the last server IP and a UserInfo
 * serialised as JSON. They apply the stored language to the resource configuration and tear down
 * the UI to restart from SplashActivity. setCurrentLanguage writes one stored string, which
 * isSameWithOldLanguage and switchLanguage map to a Locale with identical switches. The two
 * restart methods run the same teardown, either at once or after the user confirms a
 * session-timeout dialog.
 */
package com.telnelio.web.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.R;
import com.telnelio.web.SplashActivity;
import com.telnelio.web.entity.UserInfo;
import com.telnelio.web.fragment.AllAppsFragment;
import com.telnelio.web.fragment.FavAppsFragment;
import com.telnelio.web.fragment.LatestAppsFragment;
import com.telnelio.web.fragment.RemoteDeskFragment;
import com.telnelio.web.fragment.TerminalCtlFragment;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CommonUtils {
    public static boolean hideSoftInput(Context mContext, View view) {
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {

            // Any exception from this call, for example a NullPointerException from a null view,
            // is printed and swallowed, and the method still returns true.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void startTartgetActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        context.startActivity(intent);
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // 第1位为数字1，后面是10个0-9之间的数字
        String telRegex = "^(1)\\d{10}$";
        // The whole string must match: "12345678901" (eleven digits, starting with 1) passes, and
        // "+12345678901" fails. A null argument throws NullPointerException.
        return mobiles.matches(telRegex);
    }

    /**
     * 邮箱校验
     */
    public static boolean isEmail(String strEmail) {
        if (strEmail != null && !"".equals(strEmail)) {
            // The pattern needs word characters, optionally joined by -, + or ., then '@', then a
            // domain with at least one dot. For example, "a.b@c-d.com" passes and "a@b" fails.
            String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * 校验真实姓名
     */
    public static boolean isAvalibleName(String strName) {
        if (strName != null && !"".equals(strName)) {
            // Accepts 1 to 20 characters, none of which may be a CJK ideograph from U+4E00 to
            // U+9FA5, '@', '#', '%', '*', '&' or whitespace. For example, "abc_1" passes and "ab
            // c" fails on the space.
            String strPattern = "^[^\\u4e00-\\u9fa5@#%*&\\s]{1,20}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strName);
            return m.matches();
        } else {
            return false;
        }
    }


    /*
     * 判断是否包含数字
     * @return true 包含     false 不包含
     */
    public static boolean isContainNumber(String str) {
        // find() stops at the first ASCII digit anywhere in the string; a null str throws
        // NullPointerException.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /*
     * 判断是否包含字符
     * @return true 包含     false 不包含
     */
    public static boolean isContainStr(String str) {
        // The .* on both sides make matches() mean "contains an ASCII letter". Because . does not
        // cross line terminators, "12\nab" returns false.
        String regex = ".*[a-zA-Z]+.*";
        Matcher m = Pattern.compile(regex).matcher(str);
        return m.matches();
    }

    /**
     * 禁止输入以下特殊字符
     */
    public static boolean isContainSpecialChar(String str) {
        // The character class holds space, underscore and ASCII and full-width punctuation, with
        // newline, carriage return and tab as alternatives. find() returns true on the first such
        // character. '-' is not in the class, so "a-b" gives false, while "a b" gives true.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * 将时间戳转为时间字符串
     */

    public static String stampToDate(long cc_time) {
        // Zero and negative stamps both give "--".
        if (cc_time < 1) return "--";
        String res = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Values below 10,000,000,000 are taken as seconds and multiplied by 1000, and larger
            // values as milliseconds. For example, 1,600,000,000 and 1,600,000,000,000 format to
            // the same day. The device's default time zone is used.
            if (cc_time < 10000000000L)
                res = simpleDateFormat.format(new Date(cc_time * 1000));
            else
                res = simpleDateFormat.format(new Date(cc_time));
        } catch (Exception ex) {
            return "--";
        }

        return res;
    }

    /**
     * 将时间戳转为时间字符串
     */

    public static String stampToDate2(long cc_time) {
        if (cc_time < 1) return "--";
        String res = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Same seconds-or-milliseconds rule as stampToDate, with the time of day added in
            // 24-hour form.
            if (cc_time < 10000000000L)
                res = simpleDateFormat.format(new Date(cc_time * 1000));
            else
                res = simpleDateFormat.format(new Date(cc_time));
        } catch (Exception ex) {
            return "--";
        }

        return res;
    }

    public static void removeCookie(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("cookies_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is overwritten instead of removed, and apply() commits to disk asynchronously.
        editor.putString("cookie_key", "");
        editor.apply();
    }


    public static void setCurrentLanguage(Context context, String language) {
        SharedPreferences preferences = context.getSharedPreferences("current_language_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The switches in isSameWithOldLanguage and switchLanguage recognise only
        // "Locale.SIMPLIFIED_CHINESE", "Locale.TRADITIONAL_CHINESE" and "Locale.ENGLISH". Any
        // other stored string falls back to simplified Chinese there.
        editor.putString("current_language", language);
        editor.apply();

        System.out.println("setCurrentLanguage-->" + language);
    }


    public static String getCurrentLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = context.getSharedPreferences("current_language_pref", Context.MODE_PRIVATE);
        // defaultLanguage is returned only when nothing has been stored under the key.
        String language = preferences.getString("current_language", defaultLanguage);
        System.out.println("getCurrentLanguage-->" + language);
        return language;
    }


    public static void setLastServerIp(Context context, String ip) {
        SharedPreferences preferences = context.getSharedPreferences("last_server_ip_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_server_ip", ip);
        editor.apply();
    }


    /**
     * defaultIp is the value returned when no IP is stored.
     */
    public static String getLastServerIp(Context context, String defaultIp) {
        SharedPreferences preferences = context.getSharedPreferences("last_server_ip_pref", Context.MODE_PRIVATE);
        return preferences.getString("last_server_ip", defaultIp);
    }


    public static void setTouchInfo(Context context, UserInfo info) {
        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences("touch_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The whole UserInfo is stored as one JSON string. info must be non-null, because the log
        // line below calls its getters.
        editor.putString("touch_id_info", gson.toJson(info));
        editor.apply();

        System.out.println("setTouchInfo-->" + info.getUserName() + "@" + info.getServerIp());
    }


    public static UserInfo getTouchInfo(Context context) {
        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences("touch_info", Context.MODE_PRIVATE);
        String jsonStr = preferences.getString("touch_id_info", "");
        UserInfo userInfo = gson.fromJson(jsonStr, UserInfo.class);
        // When Gson yields null, a new UserInfo is returned, so this method does not hand back
        // null.
        if (userInfo == null) return new UserInfo();
        return userInfo;
    }


    public static boolean isSameWithOldLanguage(Context context) {

        Configuration sysConfig = context.getResources().getConfiguration();
        Locale newLocale;
        // The default argument is the same literal as the first case, so an unset preference
        // resolves to simplified Chinese.
        switch (getCurrentLanguage(context, "Locale.SIMPLIFIED_CHINESE")) {
            case "Locale.SIMPLIFIED_CHINESE":
                newLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "Locale.TRADITIONAL_CHINESE":
                //繁体字，台湾标识为 tw
                newLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case "Locale.ENGLISH":
                //英文
                newLocale = Locale.ENGLISH;
                break;
            default:
                newLocale = Locale.SIMPLIFIED_CHINESE;
        }
        // Compares the stored choice with the locale in the current configuration. For example,
        // with "Locale.ENGLISH" stored, a configuration locale of "en" gives true and "en_US"
        // gives false, because Locale.equals also compares the country.
        if (sysConfig.locale.equals(newLocale)) return true;
        else return false;
    }


    public static void switchLanguage(Context context) {

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale newLocale;
        switch (getCurrentLanguage(context, "Locale.SIMPLIFIED_CHINESE")) {
            case "Locale.SIMPLIFIED_CHINESE":
                newLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "Locale.TRADITIONAL_CHINESE":
                //繁体字，台湾标识为 tw
                newLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case "Locale.ENGLISH":
                //英文
                newLocale = Locale.ENGLISH;
                break;
            default:
                newLocale = Locale.SIMPLIFIED_CHINESE;
        }


        // Configuration.setLocale exists only from API 17, so older releases assign the public
        // locale field directly.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(newLocale);
        } else {
            config.locale = newLocale;
        }

        System.out.println("switchLanguage-->" + config.locale.getLanguage());
        System.out.println("switchLanguage-->" + config.locale.getCountry());


        // 更新配置
        resources.updateConfiguration(config, dm);
    }

    public static void restartApplication(Context context) {
        // Before the UI is torn down, the language-changed flag is reset and EventBus subscribers
        // are asked to stop the VPN.
        GlobalVars.getInstance().setLanguageChanged(false);
        EventBus.getDefault().post(new Event.StopTelnelioVpnEvent(true));

        ActivityManager.getInstance().finishAllActivity();
        // The static fragment references and the tunnel id are cleared along with the finished
        // activities, so these references do not outlive them.
        FavAppsFragment.favAppsFragment = null;
        AllAppsFragment.allAppsFragment = null;
        LatestAppsFragment.latestAppsFragment = null;
        TerminalCtlFragment.terminalCtlFragment = null;
        RemoteDeskFragment.remoteDeskFragment = null;
        TunnelVars.getInstance().setTunnelId("");

        final Intent intent = new Intent(context,SplashActivity.class);
        // CLEAR_TOP removes any activities above an existing SplashActivity in the task before it
        // is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static void restartApplicationSessionOut(Context context) {
        GlobalVars.getInstance().setLanguageChanged(false);
        EventBus.getDefault().post(new Event.StopTelnelioVpnEvent(true));


        // The last tracked activity hosts the dialog. The dialog is shown before findViewById
        // because its content view is set only in CustomerDialog.onCreate.
        Activity activity = ActivityManager.getInstance().getLastActivity();

        final CustomerDialog confirmDialog = new CustomerDialog(activity,R.style.EnwasDialog,R.layout.dialog_confirm);
        confirmDialog.show();

        TextView tipsTv = confirmDialog.findViewById(R.id.tips_tv);
        tipsTv.setText(R.string.session_timeout);

        // Back press and outside touches cannot dismiss the dialog; OK is the route to the
        // restart.
        confirmDialog.setCancelable(false);
        TextView okBtn = confirmDialog.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

                // Runs the same teardown as restartApplication, but only after the user presses
                // OK, using the context captured from the method parameter.
                ActivityManager.getInstance().finishAllActivity();
                FavAppsFragment.favAppsFragment = null;
                AllAppsFragment.allAppsFragment = null;
                LatestAppsFragment.latestAppsFragment = null;
                TerminalCtlFragment.terminalCtlFragment = null;
                RemoteDeskFragment.remoteDeskFragment = null;
                TunnelVars.getInstance().setTunnelId("");

                final Intent intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }


}

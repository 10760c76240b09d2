/*
 * A single static helper that turns bytes into Base64 text using Android's encoder.
 */
package com.telnelio.web.utils;

import android.util.Base64;

public class Base64Encoder {

    /*
        Base64编码，不换行
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

/*
 * Static string helpers: an emptiness test and a random alphanumeric generator.
 */
package com.telnelio.web.utils;

import java.util.Random;

public class StringUtils {
    private static final String NUM_LARGE_SMALL_LETTER =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * null 或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /*
        随机生成 size 位的数字、大写字母、小写字母组成的字符串
     */
    public static String getNumLargeSmallLetter(int size) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // nextInt of the alphabet length, 62, picks an index from 0 to 61; size 0 yields ""
            // and a negative size throws from the StringBuilder constructor.
            builder.append(NUM_LARGE_SMALL_LETTER.charAt(random.nextInt(NUM_LARGE_SMALL_LETTER.length())));
        }
        return builder.toString();
    }
}

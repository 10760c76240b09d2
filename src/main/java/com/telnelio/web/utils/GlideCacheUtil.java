/*
 * Reports and clears Glide's image disk cache: the size is the recursive byte total of Glide's
 * photo cache directory, formatted by getFormatSize, and clearing runs on a new background thread.
 */
package com.telnelio.web.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片磁盘缓存的大小与清理
 */
public class GlideCacheUtil {

    private static class GlideCacheUtilSingleton {
        private static final GlideCacheUtil instance = new GlideCacheUtil();
    }

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return GlideCacheUtilSingleton.instance;
    }

    /*
        清除图片磁盘缓存（从主线程调用），Glide要求在子线程中执行
     */
    public void clearImageDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /*
        图片磁盘缓存大小，已格式化
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return getFormatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    private long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file or an unreadable directory, which then adds
        // nothing to the total.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * Bytes to text: below 1 KB the raw value plus "Byte" (0 gives "0.0Byte"), otherwise KB, MB,
     * GB or TB with two decimals.
     */
    public static String getFormatSize(double size) {
        // Example: 1536 bytes gives 1.5 KB, not below 1 MB, so the result is "1.50KB"; 500 bytes
        // stays "500.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString keeps the decimal the value prints as, so 1.005 rounds
        // half up to 1.01 where the exact binary value would give 1.00; toPlainString avoids
        // exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

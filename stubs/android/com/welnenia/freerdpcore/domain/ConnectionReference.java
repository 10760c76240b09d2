/*
 * Stand-in for the RDP client library's ConnectionReference: the string that names the bookmark a
 * session connects to ("MBMID/" + the manual bookmark's id), built by the app and parsed back by
 * SessionActivity. Written from this project's callers only.
 */
package com.welnenia.freerdpcore.domain;

public class ConnectionReference {
    private static final String MANUAL_BOOKMARK_PREFIX = "MBMID/";

    public static String getManualBookmarkReference(long bookmarkId) {
        return MANUAL_BOOKMARK_PREFIX + bookmarkId;
    }

    public static boolean isManualBookmarkReference(String refStr) {
        return refStr != null && refStr.startsWith(MANUAL_BOOKMARK_PREFIX);
    }

    public static long getManualBookmarkId(String refStr) {
        return Long.parseLong(refStr.substring(MANUAL_BOOKMARK_PREFIX.length()));
    }
}

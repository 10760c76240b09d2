/*
 * Stand-in for the RDP client library's ManualBookmark: a bookmark entered by hand, i.e. one
 * with its own host name. Written from this project's callers only.
 */
package com.welnenia.freerdpcore.domain;

public class ManualBookmark extends BookmarkBase {
    private String hostname;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
}

package com.welnenia.freerdpcore.entity;

/**
 * Paging body of the app list calls; field names are the JSON keys.
 */
public class PageParam {
    /**
     * Both fields stay 0 until set.
     */
    private int page;
    private int page_size;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}

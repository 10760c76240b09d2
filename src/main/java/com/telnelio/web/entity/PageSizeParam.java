package com.telnelio.web.entity;

/**
 * Paging body of the web terminal lists, for one user.
 */
public class PageSizeParam {
    /**
     * Ints default to 0 when never set.
     */
    private int currentPage;
    private int pageSize;
    private String userId;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

package com.telnelio.web.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search text the user ran, kept in the SEARCH_HISTORY table through SearchHistoryDao. The id
 * grows with every insert, so a higher id is a later search.
 */
@Entity
public class SearchHistory {
    /**
     * Null until inserted; SearchHistoryDao then writes the new row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * SearchActivity stores it trimmed and never empty.
     */
    private String searchKey;

    public SearchHistory(Long id, String searchKey) {
        this.id = id;
        this.searchKey = searchKey;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchKey() {
        return this.searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}

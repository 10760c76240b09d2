package com.telnelio.web.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: its title. The callers give no icons (0 for both).
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    /**
     * The two icon arguments are not stored; only the title is kept.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}

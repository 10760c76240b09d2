/*
 * Stand-in for the FlycoTabLayout library's CustomTabEntity: what one tab of a CommonTabLayout
 * shows, its title.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /**
     * Only the title is declared. The library's interface also has selected and unselected icon
     * getters.
     */
    String getTabTitle();
}

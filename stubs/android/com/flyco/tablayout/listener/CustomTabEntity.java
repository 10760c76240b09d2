/*
 * Stand-in for the FlycoTabLayout library's CustomTabEntity: what one tab of a CommonTabLayout
 * shows (its title and, when not 0, its selected and unselected icon resources).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

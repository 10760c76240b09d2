/*
 * Stand-in for the FlycoTabLayout library's OnTabSelectListener: told when a tap selects another
 * tab (onTabSelect) or taps the tab already selected (onTabReselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

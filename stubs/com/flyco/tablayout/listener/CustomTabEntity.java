package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab layout library (not served by any registry): what one tab shows.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab layout library (not served by any registry): told when a tab is tapped.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);
}

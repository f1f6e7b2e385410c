// Stand-in for FlycoTabLayout's CustomTabEntity: the title and icons of one tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown above the title of the current tab; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown above the title of the other tabs; 0 for none. */
    int getTabUnselectedIcon();
}

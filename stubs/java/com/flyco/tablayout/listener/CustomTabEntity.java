/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: a tab's title and
 * icons, under the names the app calls (a the title, b the selected icon, c the unselected icon).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String a();

    int b();

    int c();
}

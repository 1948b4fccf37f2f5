/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: the tab entity
 * under the obfuscated name the app implements.
 */
package com.flyco.tablayout.a;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface a_2 extends CustomTabEntity {
}

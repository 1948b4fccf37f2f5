/*
 * Stand-in for the Mob SDK entry point that the share service needs first.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    /**
     * Empty here, unlike Mob's init, which sets up the SDK.
     */
    public static void init(Context context) {
    }
}

/*
 * Stand-in for the JPush client SDK's custom-layout notification style: it only holds the settings.
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public int layoutIconDrawable;

    /**
     * The layout and view ids are ignored here, unlike JPush, which builds notifications from
     * them.
     */
    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
        super(context);
    }
}

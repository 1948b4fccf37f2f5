/*
 * Relays each broadcast it receives to a single listener set through setListener; with no listener
 * set, broadcasts are ignored, and a later call replaces the earlier listener.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushRefreshReceiver extends BroadcastReceiver {

    private RefreshListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null){
            listener.onPush(context, intent);
        }
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void onPush(Context context, Intent intent);
    }
}

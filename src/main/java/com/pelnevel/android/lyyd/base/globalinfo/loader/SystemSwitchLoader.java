/*
 * Fetches the system switch configuration through SystemSwitchRemote and relays success, failure
 * and finish to one optional listener, without caching the result. setListener returns this, so it
 * can be chained before load.
 */
package com.pelnevel.android.lyyd.base.globalinfo.loader;

import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.globalinfo.remote.SystemSwitchRemote;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

public class SystemSwitchLoader {
    private SystemSwitchRemote remote;
    private NetCallback<SystemSwitch> listener;

    /**
     * Each loader owns its own remote instance.
     */
    public SystemSwitchLoader() {
        remote = new SystemSwitchRemote();
    }

    public SystemSwitchLoader setListener(
        NetCallback<SystemSwitch> listener) {
        this.listener = listener;
        return this;
    }

    public void load() {
        // The listener field is read when each callback fires, so a listener set after load but
        // before the reply still receives it.
        remote.fetchSystemSwitch(new NetCallback<SystemSwitch>(SystemSwitch.class) {
            @Override
            public void onSuccess(String status, String code, String msg, SystemSwitch system, Object extra) {
                // With no listener set, each outcome is dropped.
                if (listener != null) {
                    listener.onSuccess(status, code, msg, system, extra);
                }
            }

            @Override
            public void onFailure(String errorType, String errorCode, String errorInfo, Object extra) {
                if (listener != null) {
                    listener.onFailure(errorType, errorCode, errorInfo, extra);
                }
            }

            @Override
            public void onFinish(Object cache) {
                if (listener != null) {
                    listener.onFinish(cache);
                }
            }
        });
    }
}

/*
 * Persists the system switch as JSON in the "mobile_campus_common_global" preferences, under the
 * current LifeManagerKeys prefix plus "globalInfo", so a different prefix reads a different entry.
 */
package com.pelnevel.android.lyyd.base.globalinfo.local;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.store.LogSource;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * 系统开关配置
 */
public class SystemSwitchLocalStore extends PrefsBaseStore {
    public static SystemSwitch loadSystemSwitch() {
        try {
            String result = getPreferences("mobile_campus_common_global")
                .getString(LifeManagerKeys.getKeyPrefix() + "globalInfo", "");

            // Absent or empty entries give null, and the catch turns any read or parse error into
            // null too, so callers need only a null check.
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return JsonUtil.fromJson(result, SystemSwitch.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void saveSystemSwitch(SystemSwitch systemSwitch) {
        // A null switch is logged and ignored, which leaves any earlier saved value in place.
        if (systemSwitch == null) {
            LogUtil.d(LogSource.class, "method updateGlobalInfo()：result  = null.");
            return;
        }
        getEditor("mobile_campus_common_global").putString(LifeManagerKeys.getKeyPrefix() + "globalInfo",
            JsonUtil.toJson(systemSwitch)).commit();
    }
}

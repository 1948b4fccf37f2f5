/*
 * Holds app-wide settings in one lazily created instance: icon size, phone status, meeting
 * permission, a comma-separated app list and the system switch. The switch is read from
 * SystemSwitchLocalStore on first use, and any missing pages are filled with defaults; setting the
 * switch also saves it.
 */
package com.pelnevel.android.lyyd.base.globalinfo;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.globalinfo.local.SystemSwitchLocalStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GlobalParamInfo implements IEntity {
    private boolean isAppIconBig;
    private PhoneStatus phoneStatus = PhoneStatus.getDefaultStatus();

    private boolean canCreateMeeting;

    private SystemSwitch mSystemSwitch;

    private String bindPhoneAppList;

    public static GlobalParamInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private GlobalParamInfo() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures this happens only once.
     */
    private static final class InstanceHolder {
        private static GlobalParamInfo INSTANCE =
            new GlobalParamInfo();
    }

    //是否进行了初始化
    public boolean isUnInit() {
        // True only when phoneStatus is null and the app list is null or empty; the field starts
        // at PhoneStatus.getDefaultStatus().
        return phoneStatus == null && TextUtils.isEmpty(bindPhoneAppList);
    }

    public boolean isAppIconBig() {
        return isAppIconBig;
    }

    public void setAppIconBig(String appIconType) {
        // Only the exact string "big" sets the flag; null or any other value clears it.
        this.isAppIconBig = "big".equals(appIconType);
    }

    public boolean isCanCreateMeeting() {
        return canCreateMeeting;
    }

    public void setCanCreateMeeting(boolean canCreateMeeting) {
        this.canCreateMeeting = canCreateMeeting;
    }

    public PhoneStatus getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(PhoneStatus phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public SystemSwitch getSystemSwitch() {

        if (mSystemSwitch != null) {
            return mSystemSwitch;
        } else {
            mSystemSwitch = SystemSwitchLocalStore.loadSystemSwitch();
        }
        if (mSystemSwitch == null) {
            // Nothing was stored or it could not be read: a default switch is cached, but the
            // store receives the null argument and writes nothing.
            setSystemSwitch(null);
        } else {
            // A loaded switch is patched in place so that missing pages get defaults; it is not
            // written back here.
            checkDefaultSystemSwitch(mSystemSwitch);
        }
        return mSystemSwitch;
    }

    public void setSystemSwitch(SystemSwitch mSystemSwitch) {
        this.mSystemSwitch = checkDefaultSystemSwitch(mSystemSwitch);
        SystemSwitchLocalStore.saveSystemSwitch(mSystemSwitch);
    }

    /**
     * Null pages get defaults: applicationCache "0", and bindPhone and changePassword "1".
     * Existing pages are kept as they are, even if their fields are null.
     */
    private SystemSwitch checkDefaultSystemSwitch(SystemSwitch mSystemSwitch) {
        if (mSystemSwitch == null) {
            mSystemSwitch = new SystemSwitch();
        }
        if (mSystemSwitch.applicationPage == null) {
            mSystemSwitch.applicationPage = new SystemSwitch.ApplicationPageBean();
            mSystemSwitch.applicationPage.applicationCache = "0";
        }
        if (mSystemSwitch.personalDetailPage == null) {
            mSystemSwitch.personalDetailPage = new SystemSwitch.PersonalDetailPageBean();
            mSystemSwitch.personalDetailPage.bindPhone = "1";
            mSystemSwitch.personalDetailPage.changePassword = "1";
        }
        return mSystemSwitch;
    }

    public List<String> getBindPhoneAppList() {
        // Returns a new mutable list on each call: "a,b" gives [a, b], and null or "" gives [].
        // split drops trailing empty strings, so "a,b," also gives [a, b].
        return TextUtils.isEmpty(bindPhoneAppList) ? new ArrayList<String>()
            : new ArrayList<>(Arrays.asList(bindPhoneAppList.split(",")));
    }

    public void setBindPhoneAppList(String bindPhoneAppList) {
        this.bindPhoneAppList = bindPhoneAppList;
    }

    public void clearAllState() {
        // Leaves isAppIconBig and the cached switch untouched; the app list becomes "" rather than
        // null.
        phoneStatus = PhoneStatus.getDefaultStatus();
        bindPhoneAppList = "";
        canCreateMeeting = false;
    }
}

/*
 * Writes whether a contact group is expanded, one boolean per group under a key built from the
 * group name, in the "contact_expand_state" preferences.
 */
package com.pelnevel.android.lyyd.contact.cache;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;

/**
 * 通讯录各分组的展开状态，按分组名保存
 */
public class ExpandStateCache extends PrefsBaseStore {

    /**
     * Uses commit, so the write finishes before the method returns.
     */
    public void saveExpandState(String groupName, boolean expanded) {
        getEditor("contact_expand_state").putBoolean(buildKey(groupName), expanded).commit();
    }

}

/*
 * Passes user lists and an object between screens through static fields instead of the navigation
 * Bundle. The start methods put the mode, action type and context id in a Bundle, store the lists
 * here, and then navigate for a result, so the opened screen can take the lists. Each setter also
 * posts a main-thread task that clears its field after 5 * 1000, replacing any earlier task, and
 * each take method returns its value once and then nulls it. All of this state is static and
 * shared by every caller.
 */
package com.pelnevel.android.lyyd.base.selector.holder;

import android.os.Bundle;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;

import java.util.List;

public class SelectionHolder
{
    /**
     * Shared by takeSelectedUsers and takePendingUsers, so whichever runs first gets the list and
     * the other gets null.
     */
    private static List<SelectorUser> selectedUsers;
    private static Object pendingObject;
    private static List<SelectorUser> extraUsers;

    private static Runnable objectExpiry;
    private static Runnable usersExpiry;
    private static Runnable extraExpiry;

    public static void startSelector(BaseActivityEx activityEx, String contextYyid, List<SelectorUser> selectedUsers,
            boolean single, int requestCode)
    {
        Bundle bundle = new Bundle();
        // The mode defaults to multipleMode; single switches the string to singleMode.
        String selectorMode = "multipleMode";
        if (single)
        {
            selectorMode = "singleMode";
        }
        bundle.putString("selectorMode", selectorMode);
        bundle.putString("selectorActionType", "normalSelect");
        bundle.putString("contextYyid", contextYyid);
        // The list is stored before navigating, so it is already in place when the selector opens;
        // it expires if it is not taken in time.
        SelectionHolder.setSelectedUsers(selectedUsers);
        activityEx.navigateForResult(activityEx, RouteKeys.commonSelector, bundle, requestCode);
    }

    public static void startSearchSelected(BaseActivityEx activityEx, String contextYyid, List<SelectorUser> list1,
            List<SelectorUser> list2, boolean single, int requestCode)
    {
        // A null or empty first list shows a toast and returns without storing anything or
        // navigating.
        if (null == list1 || list1.size() == 0)
        {
            BaseToastUtil.showIfTopActivity(activityEx, "当前未选择用户");
            return;
        }
        Bundle bundle = new Bundle();
        String selectorMode = "multipleMode";
        if (single)
        {
            selectorMode = "singleMode";
        }
        bundle.putString("selectorMode", selectorMode);
        bundle.putString("selectorActionType", "searchSelectedPerson");
        bundle.putString("contextYyid", contextYyid);
        SelectionHolder.setSelectedUsers(list1);
        // list2 is stored even when it is null, which also restarts its expiry timer.
        SelectionHolder.setExtraUsers(list2);
        activityEx.navigateForResult(activityEx, RouteKeys.commonSelector, bundle, requestCode);
    }

    public static List<SelectorUser> takeSelectedUsers()
    {
        List<SelectorUser> users = selectedUsers;
        selectedUsers = null;
        return users;
    }

    public static List<SelectorUser> takePendingUsers()
    {
        List<SelectorUser> users = selectedUsers;
        selectedUsers = null;
        return users;
    }

    public static Object takePendingObject()
    {
        Object object = pendingObject;
        pendingObject = null;
        return object;
    }

    public static List<SelectorUser> takeExtraUsers()
    {
        List<SelectorUser> users = extraUsers;
        extraUsers = null;
        return users;
    }

    public static void setSelectedUsers(List<SelectorUser> users)
    {
        selectedUsers = users;

        // Removing the previous expiry stops an older timer from clearing this newer value early;
        // e.g. setting at 0s and again at 3s clears the field at 8s, not at 5s.
        if (null != usersExpiry)
        {
            MainThreadUtil.removeCallbacks(usersExpiry);
        }

        usersExpiry = new Runnable()
        {
            @Override
            public void run()
            {
                // The task also nulls its own reference, so the next setter has nothing left to
                // remove.
                selectedUsers = null;
                usersExpiry = null;
            }
        };

        MainThreadUtil.postDelayed(usersExpiry, 5 * 1000);
    }

    /**
     * Same store-and-expire pattern as setSelectedUsers, with its own timer.
     */
    public static void setPendingObject(Object object)
    {
        pendingObject = object;

        if (null != objectExpiry)
        {
            MainThreadUtil.removeCallbacks(objectExpiry);
        }

        objectExpiry = new Runnable()
        {
            @Override
            public void run()
            {
                pendingObject = null;
                objectExpiry = null;
            }
        };

        MainThreadUtil.postDelayed(objectExpiry, 5 * 1000);
    }

    public static void setExtraUsers(List<SelectorUser> users)
    {
        extraUsers = users;

        if (null != extraExpiry)
        {
            MainThreadUtil.removeCallbacks(extraExpiry);
        }

        extraExpiry = new Runnable()
        {
            @Override
            public void run()
            {
                extraUsers = null;
                extraExpiry = null;
            }
        };

        MainThreadUtil.postDelayed(extraExpiry, 5 * 1000);
    }
}

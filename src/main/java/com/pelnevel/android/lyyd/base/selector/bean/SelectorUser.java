/*
 * A selectable person in the selector tree whose check state feeds its parent's selected count.
 * check changes the flag only when it differs and then tells the parent to increase or decrease
 * its count. The department name and student status are read from the parent, which is cast to
 * SelectorDepartment, and identity is USERID.
 */
package com.pelnevel.android.lyyd.base.selector.bean;

import com.pelnevel.android.lyyd.base.selector.node.SelectorNode;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class SelectorUser extends SelectorNode implements IEntity
{
    public String USERID;
    public String USERNAME;
    private boolean isCheck;// 用户是否选中

    public boolean isStudent()
    {
        SelectorDepartment department = (SelectorDepartment) getParent();
        return "2".equals(department.TYPE);
    }

    public boolean isCheck()
    {
        return isCheck;
    }

    @Override
    public SelectorUser check(boolean check)
    {
        // Returning early on no change keeps repeated calls from counting the same user twice in
        // the parent.
        if (this.isCheck == check) { return this; }
        this.isCheck = check;

        if (check)
        {
            getParent().increaseSelectedCount();
        }
        else
        {
            getParent().decreaseSelectedCount();
        }
        return this;
    }

    public String getBMMC()
    {
        return ((SelectorDepartment) getParent()).BMMC;
    }

    @Override
    public int hashCode()
    {
        return USERID.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        SelectorUser user = (SelectorUser) obj;
        return this.USERID.equals(user.USERID);
    }
}

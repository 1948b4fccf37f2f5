/*
 * A department node in the selector tree, holding its own staff list and child departments, with
 * checking and counting that recurse through both. check walks the subtree, flips each user whose
 * state differs and who passes the optional filter, and returns those users; each flipped user
 * then adjusts its parent's selected count. getTotalUserCount caches a recursive head count, so
 * isAllCheck can compare the selected count against it. Equality and hashing use BMDM alone, so
 * two nodes with the same code act as the same key in sets and maps.
 */
package com.pelnevel.android.lyyd.base.selector.bean;

import com.pelnevel.android.lyyd.base.selector.node.SelectorGroupNode;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;

import java.util.LinkedList;
import java.util.List;

public class SelectorDepartment extends SelectorGroupNode implements IEntity
{
    public String BMDM;
    public String BMMC;
    public String TYPE;
    public List<SelectorUser> STAFF;
    public List<SelectorDepartment> CHILD;

    /**
     * 0 means not yet computed, so an empty department is counted again on every call.
     */
    private int totalUserCount;// 部门总人数

    @Override
    public List<SelectorUser> check(boolean checked)
    {
        return check(checked, null);
    }

    @Override
    public List<SelectorUser> check(boolean checked, SelectorGroupNode.SelectorUserFilter filter)
    {
        return checkDepartment(this, checked, filter);
    }

    // 遍历树形结构，设置人员是否选中
    private List<SelectorUser> checkDepartment(SelectorDepartment department, boolean checked,
            SelectorGroupNode.SelectorUserFilter filter)
    {
        LinkedList<SelectorUser> result = new LinkedList<>();

        // 部门下用户选中
        List<SelectorUser> staff = department.STAFF;
        if (staff != null)
        {
            boolean matched;
            for (SelectorUser user : staff)
            {
                // Users already in the requested state are skipped, so the result holds only users
                // that actually changed; e.g. with 3 staff, 1 already checked, checking returns 2
                // users.
                if (user.isCheck() != checked)
                {
                    matched = (filter == null || filter.matches(user));
                    if (matched)
                    {
                        result.add(user.check(checked));
                    }
                }
            }
        }

        // 递归节点
        List<SelectorDepartment> child = department.CHILD;
        if (child != null)
        {
            for (SelectorDepartment each : child)
            {
                // Results are gathered depth-first: this department's own staff come first, then
                // each child's subtree in list order.
                result.addAll(checkDepartment(each, checked, filter));
            }
        }

        return result;
    }

    public int getTotalUserCount()
    {
        if (totalUserCount > 0) { return totalUserCount; }
        // 计算部门总人数
        calculateUserCount();

        return totalUserCount;
    }

    public void setTotalUserCount(int totalUserCount)
    {
        this.totalUserCount = totalUserCount;
    }

    /**
     * Sums the direct staff plus each child's total, and each child caches its own count on the
     * way; e.g. 3 staff and children of 4 and 0 users give 7, while the child with 0 stays
     * uncached.
     */
    public void calculateUserCount()
    {
        int totalCount = 0;
        if (STAFF != null)
        {
            totalCount = STAFF.size();
        }
        if (CHILD != null && CHILD.size() > 0)
        {
            List<SelectorDepartment> departments = CHILD;
            for (SelectorDepartment department : departments)
            {
                int userCount = department.getTotalUserCount();
                totalCount += userCount;
            }
        }
        totalUserCount = totalCount;
    }

    @Override
    public boolean isAllCheck()
    {
        // Compares against the total, which is calculated first if it is not yet known.
        int total = getTotalUserCount();
        return getSelectedCount() >= total;
    }

    @Override
    public int getSelectedCount()
    {
        int selectedCount = super.getSelectedCount();
        if (selectedCount < 0)
        {
            BaseToastUtil.showIfTopActivity(BaseApplication.application, "选择人员计算出错:" + selectedCount);
        }
        else if (selectedCount > totalUserCount)
        {
            BaseToastUtil.showIfTopActivity(BaseApplication.application, "选择人员计算出错:" + selectedCount);
        }
        return selectedCount;
    }

    @Override
    public int hashCode()
    {
        return BMDM.hashCode();
    }

    @Override
    public boolean equals(Object object)
    {
        SelectorDepartment department = (SelectorDepartment) object;
        return BMDM.equals(department.BMDM);
    }
}

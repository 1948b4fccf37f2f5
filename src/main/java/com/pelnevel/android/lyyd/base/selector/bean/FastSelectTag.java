/*
 * Holds one quick-select entry returned by the fast-select request, with public fields filled from
 * the response.
 */
package com.pelnevel.android.lyyd.base.selector.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class FastSelectTag implements IEntity
{
    public String code;
    public String name;
    public String idSet;
}

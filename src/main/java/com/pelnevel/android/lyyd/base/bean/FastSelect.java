/*
 * Holds a code and a display name pair for a quick selection.
 */
package com.pelnevel.android.lyyd.base.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class FastSelect implements IEntity {

    public String code;
    public String name;

    public FastSelect(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

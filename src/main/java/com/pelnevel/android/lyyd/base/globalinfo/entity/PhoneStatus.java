/*
 * Plain entity with public fields. getDefaultStatus leaves message at its default false, so the
 * fallback also skips SMS verification.
 */
package com.pelnevel.android.lyyd.base.globalinfo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 手机绑定状态：是否已绑定，绑定要求（"0" 不要求，"1" 必须，"2" 提示），是否需要短信验证
 */
public class PhoneStatus implements IEntity {
    public boolean hasPhone;
    public String bindPhone;
    public boolean message;

    /**
     * 未获取到状态时按已绑定处理
     */
    public static PhoneStatus getDefaultStatus() {
        PhoneStatus status = new PhoneStatus();
        status.hasPhone = true;
        status.bindPhone = "0";
        return status;
    }
}

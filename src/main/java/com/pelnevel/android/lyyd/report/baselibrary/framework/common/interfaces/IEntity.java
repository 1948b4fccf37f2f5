package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

import java.io.Serializable;

/**
 * 实体类标记接口
 */
public interface IEntity extends Serializable {
}

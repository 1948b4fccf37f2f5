package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

/**
 * 标记不参与混淆的类（JS 交互等按名称调用的类）
 */
public interface INotProguard {
}
